/*
 * Runs the teacher's screen for a classroom answer race as four panels held in ViewStubs: a start
 * panel where the teacher picks how many students the result list keeps, a countdown, a live
 * answering panel and a result panel. The presenter owns the current step. It tells the activity
 * which panel to show or hide through showCurrentView and hideCurrentView, and it pushes data back
 * through totalTime, setEndData and the countdown setters. Each panel is inflated on first use and
 * wrapped in an inner holder class that binds its views and forwards button clicks to the
 * presenter. Screen pushing is started on resume and stopped on pause whenever the round is past
 * the start step.
 */
package com.pingan.education.classroom.teacher.tool.answer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.util.SpannableStringUtils;
import com.pingan.education.classroom.base.view.widget.ClassRoomTitleBar;
import com.pingan.education.classroom.base.view.widget.wheelpicker.pick.NumberPicker;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.classroom.teacher.tool.BaseToolActivity;
import com.pingan.education.classroom.teacher.tool.home.HomeActivity;
import com.pingan.education.classroom.teacher.tool.utils.ToolsUtils;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.ui.widget.ShapeTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/teacher_classroom/tool/answer/AnswerActivity")
public class AnswerActivity extends BaseToolActivity implements AnswerContract.View {

    private static final String TAG = AnswerActivity.class.getSimpleName();

    /**
     * Step codes shared with the presenter through getCurrentStep and setCurrentView.
     * showCurrentView treats any value other than 0 to 3, such as FINISH_STEP, as a request to
     * close the screen.
     */
    static final int START_STEP = 0;
    static final int COUNT_DOWN_STEP = 1;
    static final int ANSWERING_STEP = 2;
    static final int END_STEP = 3;
    static final int FINISH_STEP = 4;
    /**
     * Number of placeholder slots put into the answering list each time ANSWERING_STEP is shown;
     * totalTime then overwrites the first slots with real students.
     */
    static final int MAX_STUDENT = 8;

    @BindView(R2.id.ttb_tool_answer)
    ClassRoomTitleBar titleBar;

    @BindView(R2.id.vs_start)
    ViewStub vsStart;

    @BindView(R2.id.vs_count_down)
    ViewStub vsCountDown;

    @BindView(R2.id.vs_answering)
    ViewStub vsAnswering;

    @BindView(R2.id.vs_end)
    ViewStub vsEnd;

    /**
     * During the countdown or answering, title-bar back asks through the quit dialog first; at the
     * start or end step the presenter is destroyed and the screen closes at once.
     */
    @OnClick(R2.id.title_item_clicker)
    void backClick() {
        if (mPresenter.getCurrentStep() == COUNT_DOWN_STEP || mPresenter.getCurrentStep() == ANSWERING_STEP) {
            showDialog();
        } else {
            if (mPresenter != null) {
                mPresenter.destroy();
            }
            finish();
        }
    }

    /**
     * Student count picked on the start panel. It starts at 7, the count the picker shows, and
     * changes only when the picker listener fires; it is sent with the start click and caps the
     * result list in setEndData.
     */
    private int number = 7;
    private EDialog customDialog;
    private BaseQuickAdapter studentAnsweringAdapter;
    /**
     * Backing list of the answering adapter. It is created when the answering panel is first
     * inflated and refilled with MAX_STUDENT entries each time that step is shown.
     */
    private List<BaseStudentEntity> studentAnsweringData;
    private float old = 0;
    private AnswerContract.Presenter mPresenter;

    private BaseQuickAdapter studentAdapter;

    /**
     * Subscription for the throttled start button, disposed in onDestroy.
     */
    private Disposable throttleFirstDisposable;
    private Disposable pushTimerDisposable;
    private StartViewStub startViewStubParent;
    private EndViewStub endViewStubParent;
    private CountDownViewStub countDownViewStubParent;
    private AnsweringViewStub answeringViewStubParent;

    private EDialog loadingDialog;

    private void initAnsweringData() {
        studentAnsweringData = new ArrayList<>();
    }

    /**
     * Builds a new adapter over studentAnsweringData on every call, so the answering row is
     * rebuilt whenever that step is shown. Each cell loads the student photo cropped to a circle,
     * with the default header image shown while it loads.
     */
    private void showAnsweringViews() {
        studentAnsweringAdapter = new BaseQuickAdapter<BaseStudentEntity, BaseViewHolder>
                (R.layout.item_tool_answer_end, studentAnsweringData) {
            @Override
            protected void convert(BaseViewHolder helper, BaseStudentEntity item) {
                ImageView header = helper.getView(R.id.header);
                GlideApp.with(AnswerActivity.this).load(item.getPhoto())
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.default_header_94)
                        .into(header);
                helper.setText(R.id.tv_student_name, item.getPersonName());
            }
        };
        answeringViewStubParent.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        answeringViewStubParent.recyclerView.setAdapter(studentAnsweringAdapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tool_answer_activity_tea;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (throttleFirstDisposable != null) {
            throttleFirstDisposable.dispose();
        }
    }

    /**
     * The presenter must exist before setCurrentView is called, and START_STEP is the first panel
     * shown.
     */
    private void initialize() {
        initPresenter();
        //设置第一个要展现的界面
        mPresenter.setCurrentView(START_STEP);
    }

    private void initPresenter() {
        mPresenter = new AnswerPresenter(this);
        mPresenter.init();
    }

    /**
     * ViewStub.inflate works only once, so each panel holder is created on first display and
     * reused afterwards. Later setVisibility calls on an inflated stub are applied to the inflated
     * panel, which is how hideCurrentView hides it.
     */
    @Override
    public void showCurrentView(final int position) {
        // Only the start panel shows the tool title; every other step shows the back title.
        if (position == START_STEP) {
            titleBar.setLeftTitle(getString(R.string.title_tool_answer));
        } else {
            titleBar.setLeftTitle(getString(R.string.title_tool_back));
        }
        switch (position) {
            case START_STEP:
                // On first display the holder is built and the presenter is asked to fill the
                // start data. On later returns, for example from the end panel's again button,
                // only the picker is reset to 7.
                if (startViewStubParent == null) {
                    startViewStubParent = new StartViewStub(vsStart.inflate());
                    //初始化数据
                    mPresenter.initStartData();
                } else {
                    //重置为默认人数
                    startViewStubParent.numberPicker.setSelectedNumber(7);
                }
                vsStart.setVisibility(View.VISIBLE);
                break;
            case COUNT_DOWN_STEP:
                if (countDownViewStubParent == null) {
                    countDownViewStubParent = new CountDownViewStub(vsCountDown.inflate());
                }
                vsCountDown.setVisibility(View.VISIBLE);
                break;
            case ANSWERING_STEP:
                if (answeringViewStubParent == null) {
                    answeringViewStubParent = new AnsweringViewStub(vsAnswering.inflate());
                }
                vsAnswering.setVisibility(View.VISIBLE);
                // One shared empty entity is added MAX_STUDENT times, so the row starts with 8
                // identical placeholder cells until totalTime replaces them.
                studentAnsweringData.clear();
                BaseStudentEntity studentInfo = new BaseStudentEntity();
                for (int i = 0; i < MAX_STUDENT; i++) {
                    studentAnsweringData.add(studentInfo);
                }
                showAnsweringViews();
                break;
            case END_STEP:
                if (endViewStubParent == null) {
                    endViewStubParent = new EndViewStub(vsEnd.inflate());
                }
                vsEnd.setVisibility(View.VISIBLE);
                break;
            // FINISH_STEP, or any unknown step, releases the presenter and closes the screen.
            default:
                //关闭界面
                if (mPresenter != null) {
                    mPresenter.destroy();
                }
                finish();
                break;
        }
    }

    @Override
    public void hideCurrentView(int currentStep) {
        switch (currentStep) {
            case START_STEP:
                vsStart.setVisibility(View.GONE);
                break;
            case COUNT_DOWN_STEP:
                vsCountDown.setVisibility(View.GONE);
                break;
            case ANSWERING_STEP:
                vsAnswering.setVisibility(View.GONE);
                // Leaving the answering step also closes the quit dialog, so it is not left over
                // the next panel.
                cancelDialog();
                break;
            case END_STEP:
                vsEnd.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The picker starts at 7, does not wrap past its ends, and stores every selection in number.
     */
    @Override
    public void initStartData() {
        startViewStubParent.numberPicker.setSelectedNumber(7);
        startViewStubParent.numberPicker.setCyclic(false);
        startViewStubParent.numberPicker.setOnNumberSelectedListener(new NumberPicker.OnNumberSelectedListener() {
            @Override
            public void onNumberSelected(int number) {
                //选择人数
                AnswerActivity.this.number = number;
            }
        });
    }

    /**
     * Shows the elapsed time, the answered count size and the class total formatted into
     * person_number_answering; nothing happens before the answering panel exists. Cells are
     * replaced only when a list is given and size is above 0, and size must not exceed
     * studentEntities or the MAX_STUDENT slots. For example, size 3 replaces slots 0 to 2 and
     * leaves 5 placeholders.
     */
    @Override
    public void totalTime(Long time, List<BaseStudentEntity> studentEntities, int size, int totalNumberOfStudent) {
        if (answeringViewStubParent != null) {
            answeringViewStubParent.tvTotalTime.setText(ToolsUtils.getTimeString(this, time));
            answeringViewStubParent.tvPersonNumber1.setText(String.valueOf(size));
            answeringViewStubParent.tvPersonNumber2.setText(
                    String.format(getString(R.string.person_number_answering), totalNumberOfStudent));
            if (studentEntities ==  null || size <= 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                studentAnsweringData.set(i, studentEntities.get(i));
            }
            studentAnsweringAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void setEndData(List<BaseStudentEntity> studentData) {
        // A null or empty list shows the empty text instead of the result list.
        if (studentData != null && studentData.size() != 0) {
            endViewStubParent.showListView();
            // The list shown is cut to the picked count. With 12 answers and number 7 it holds the
            // first 7, the title reports 7, and the total line reports 12.
            studentAdapter = new BaseQuickAdapter<BaseStudentEntity, BaseViewHolder>
                    (R.layout.item_tool_answer_end, studentData.size() > number ? studentData.subList(0, number) : studentData) {
                @Override
                protected void convert(BaseViewHolder helper, BaseStudentEntity item) {
                    ImageView header = helper.getView(R.id.header);
                    GlideApp.with(AnswerActivity.this).load(item.getPhoto())
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(R.drawable.default_header_94)
                            .into(header);
                    helper.setText(R.id.tv_student_name, item.getPersonName());
                }
            };
            endViewStubParent.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            endViewStubParent.recyclerView.setAdapter(studentAdapter);
            endViewStubParent.title.setText(String.format(getResources().getString(R.string.right_to_answer), studentAdapter.getItemCount()));
            // The participant count is drawn green at 1.5 times the surrounding text size, between
            // the two fixed halves of the sentence.
            endViewStubParent.totalNunber.setText(SpannableStringUtils.getBuilder("本轮共", this).append(studentData.size() + "")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.font_tool_green)).setProportion(1.5f).append("位同学参与了抢答").create());
        } else {
            endViewStubParent.showEmpty();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During the countdown or answering, the back key opens the quit dialog and is consumed;
        // otherwise the event is passed to the superclass.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && (mPresenter.getCurrentStep() == COUNT_DOWN_STEP || mPresenter.getCurrentStep() == ANSWERING_STEP)) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is built once and reused. Confirming calls stopAnswer(true), while the stop
     * button on the answering panel calls stopAnswer(false).
     */
    private void showDialog() {
        if (customDialog == null) {
            customDialog = new EDialog.Builder(this).style(EDialog.Style.CLASSROOM).content(getString(R.string.quit_from_answering))
                    .positiveText(getString(R.string.confirm))
                    .onPositive(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            mPresenter.stopAnswer(true);
                        }
                    }).negativeText(getString(R.string.cancel)).onNegative(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            customDialog.cancel();
                        }
                    }).build();
        }
        customDialog.show();
    }
    private void cancelDialog () {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.cancel();
        }
    }

    /**
     * Returns null until the countdown panel has been inflated.
     */
    @Override
    public TextView getCountDownTextView() {
        return countDownViewStubParent == null ? null : countDownViewStubParent.timeCountDown;
    }

    /**
     * Returns null until the answering panel has been inflated.
     */
    @Override
    public AnsweringViewStub getAnsweringViewStub() {
        return answeringViewStubParent;
    }

    @Override
    public void setCountDownTextView(String count) {
        if (countDownViewStubParent != null) {
            countDownViewStubParent.timeCountDown.setText(count);
        }
    }

    @Override
    public void setResultCode() {
        // Finishes any open HomeActivity.
        ActivityUtils.finishActivity(HomeActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a round is under way, screen pushing restarts 500 ms after resume on the main
        // thread. bindUntilDestroy drops the timer if the activity is destroyed first.
        if (mPresenter.getCurrentStep() != START_STEP) {
            //延时500ms后开始推屏
            pushTimerDisposable = Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilDestroy()).subscribe(
                    new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            ScreenRecorderManager.getInstance().start();
                        }
                    }
            );
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pushTimerDisposable != null) {
            pushTimerDisposable.dispose();
        }
        // Uses the same step check as onResume, so starting and stopping the push stay paired.
        if (mPresenter.getCurrentStep() != START_STEP) {
            //停止推屏
            ScreenRecorderManager.getInstance().stopPush();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Created on first use and reused for every show and hide pair.
        if (loadingDialog == null) {
            loadingDialog = new EDialog.Builder(this).style(EDialog.Style.LOADING).build();
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * Holder for the countdown panel; tapping the countdown number abandons the round and returns
     * to the start step.
     */
    public class CountDownViewStub {

        @BindView(R2.id.time_count_down)
        TextView timeCountDown;

        @OnClick(R2.id.time_count_down)
        public void ck() {
            mPresenter.setCurrentView(START_STEP);
        }

        private CountDownViewStub(View vsCountDown) {
            ButterKnife.bind(this, vsCountDown);
        }
    }

    /**
     * Holder for the start panel, created once by showCurrentView.
     */
    public class StartViewStub {
        @BindView(R2.id.number_picker)
        NumberPicker numberPicker;
        @BindView(R2.id.btn_start)
        ShapeTextView btnStart;

        private StartViewStub(View view) {
            ButterKnife.bind(this, view);
            // throttleFirst lets through one click per 500 ms, so a double tap cannot start two
            // countdowns. Each accepted click reports the picked count and then starts the
            // countdown with it.
            throttleFirstDisposable = RxView.clicks(btnStart).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .compose(AnswerActivity.this.bindUntilDestroy())
                    .subscribe(
                            new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    //上报点击事件 人数
                                    SE_classroom.reportD01040302(String.valueOf(number));
                                    mPresenter.startCountDown(number);
                                }
                            }
                    );
        }
    }

    /**
     * Holder for the answering panel. Its constructor also creates studentAnsweringData, so the
     * list exists before showCurrentView refills it.
     */
    public class AnsweringViewStub {
        @BindView(R2.id.total_time)
        TextView tvTotalTime;
        @BindView(R2.id.person_number1)
        TextView tvPersonNumber1;
        @BindView(R2.id.person_number2)
        TextView tvPersonNumber2;
        @BindView(R2.id.recycler_view_ing)
        RecyclerView recyclerView;
        @BindView(R2.id.btn_stop)
        ShapeTextView btntop;

        private AnsweringViewStub(View view) {
            ButterKnife.bind(this, view);
            initAnsweringData();
        }

        /**
         * The stop button ends the round with stopAnswer(false), unlike the quit dialog, which
         * passes true.
         */
        @OnClick(R2.id.btn_stop)
        public void ck() {
            mPresenter.stopAnswer(false);
        }
    }

    /**
     * Holder for the result panel. setEndData chooses between showListView and showEmpty, which
     * toggle the same four views in opposite ways.
     */
    public class EndViewStub {
        @BindView(R2.id.tv_end_title)
        TextView title;
        @BindView(R2.id.tv_end_total_number)
        TextView totalNunber;
        @BindView(R2.id.recycler_view_end)
        RecyclerView recyclerView;
        @BindView(R2.id.btn_again)
        ShapeTextView shapeTextView;
        @BindView(R2.id.tv_empty)
        TextView tvEmpty;

        private EndViewStub(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The again button starts a new round from the start panel.
         */
        @OnClick(R2.id.btn_again)
        public void ck() {
            mPresenter.setCurrentView(START_STEP);
        }

        void showEmpty () {
            tvEmpty.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            totalNunber.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        void showListView () {
            tvEmpty.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            totalNunber.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
