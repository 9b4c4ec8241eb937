/*
 * Runs the teacher side of a classroom vote as a series of steps: choosing the number of options,
 * a live voting screen with elapsed time and participant progress, a bar-graph result, an optional
 * per-option list of student names, and finish. VotePresenter holds the current step. The activity
 * asks for every step change through mPresenter.setCurrentView. showCurrentView, hideCurrentView
 * and the data setters are the VoteContract.View callbacks it receives. Each step's layout is a
 * ViewStub that is inflated on its first visit and wrapped in an inner holder class; after that it
 * is only shown or hidden. The screen recording push stops on pause and restarts on resume
 * whenever the step is past the start.
 */
package com.pingan.education.classroom.teacher.tool.vote;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.view.widget.ClassRoomTitleBar;
import com.pingan.education.classroom.base.view.widget.wheelpicker.pick.NumberPicker;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.classroom.teacher.tool.home.HomeActivity;
import com.pingan.education.classroom.teacher.tool.utils.ToolsUtils;
import com.pingan.education.classroom.teacher.tool.view.BarGraphView;
import com.pingan.education.classroom.teacher.tool.view.SwitchButton;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.widget.ShapeTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Other modules open this screen by this ARouter path string, so changing it breaks any caller
 * that navigates by path.
 */
@Route(path = "/teacher_classroom/tool/vote/VoteActivity")
public class VoteActivity extends BaseActivity implements VoteContract.View {
    private static final String TAG = VoteActivity.class.getSimpleName();
    /**
     * Step ids compared with mPresenter.getCurrentStep() and passed to setCurrentView. Package
     * visibility lets VotePresenter, which sits in the same package, use them. showCurrentView
     * treats any value outside 0..3 like FINISH_STEP.
     */
    static final int START_STEP = 0;
    static final int VOTEING_STEP = 1;
    static final int END_STEP = 2;
    static final int VOTE_DETAIL_STEP = 3;
    static final int FINISH_STEP = 4;
    /**
     * Its right custom view is the button that opens the detail step. It is hidden on START_STEP
     * and shown on END_STEP only when openRegistered is true.
     */
    @BindView(R.id.titlebar)
    ClassRoomTitleBar titleBar;

    /**
     * Each stub is inflated at most once, in showCurrentView. After inflation, setVisibility on
     * the stub applies to the inflated view, so the same field keeps working for show and hide.
     */
    @BindView(R.id.vs_answering)
    ViewStub vsAnswering;

    @BindView(R.id.vs_end)
    ViewStub vsEnd;

    @BindView(R.id.vs_end_detail)
    ViewStub vsEndDetail;

    @BindView(R.id.vs_start)
    ViewStub vsStart;

    /**
     * Built in setEndData and attached in setDetailView. The detail list therefore has nothing to
     * show unless setEndData ran before it.
     */
    private BaseQuickAdapter studentAdapter;
    private VoteContract.Presenter mPresenter;
    /**
     * Holders for the inflated stubs. Each is null until its step is first shown and is then
     * reused for every later round.
     */
    private StartViewStub startViewStubParent;
    private VoteingViewStub voteingViewStubParent;
    private EndViewStub endViewStubParent;
    private VoteDetailViewStub voteDetailViewStubParent;
    private EDialog customDialog;
    /**
     * Follows the start screen's switch and is reset to false each time START_STEP is shown. It
     * decides whether END_STEP offers the detail button.
     */
    private Boolean openRegistered=false;
    /**
     * Last translationX given to the indicator, in the 0..1000 range that totalTime produces, so
     * each slide starts where the previous one ended.
     */
    private float old =0.0f;
    /**
     * Subscription to start-button clicks, made once in the StartViewStub constructor and disposed
     * in onDestroy.
     */
    private Disposable throttleFirstDisposable;
    private Disposable pushTimerDisposable;

    /**
     * On-screen back arrow. It is ignored on the detail step and asks for confirmation while
     * voting. On any other step it tears down the presenter and closes the activity.
     */
    @OnClick(R.id.iv_back)
    void backClick() {
        if (mPresenter.getCurrentStep() == VOTE_DETAIL_STEP) {
            return;
        }
        if (mPresenter.getCurrentStep() == VOTEING_STEP) {
            showDialog();
        } else {
            if (mPresenter != null) {
                mPresenter.destroy();
            }
            finish();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initialize reads titleBar and the stub fields, so it runs only after super.onCreate.
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        // Layout holding the title bar and the four step stubs bound above.
        return R.layout.tool_vote_activity_tea;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (throttleFirstDisposable != null) {
            throttleFirstDisposable.dispose();
        }
    }

    private void initialize() {
        // The presenter is created and initialised before the first step is requested. The title
        // bar's right view jumps straight to the detail step.
        initPresenter();
        mPresenter.setCurrentView(START_STEP);
        titleBar.getRightCustomView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setCurrentView(VoteActivity.VOTE_DETAIL_STEP);
            }
        });

    }

    private void initPresenter() {
        // The presenter keeps this activity as its view, and init runs before any step is set.
        mPresenter = new VotePresenter(this);
        mPresenter.init();
    }


    @Override
    public void showCurrentView(final int position) {
        // ViewStub.inflate works only once, so each holder is created on the first visit and kept.
        // Later visits just reset state and show the stub again.
        switch (position) {
            case START_STEP:
                // The first visit sets the picker with resetNumbser(2, 6). Later visits only put
                // the selection back to 4, the presenter's default option count.
                if (startViewStubParent == null) {
                    startViewStubParent = new StartViewStub(vsStart.inflate());
                    startViewStubParent.numberPicker.resetNumbser(2, 6);
                } else {
                    startViewStubParent.numberPicker.setSelectedNumber(4);
                }
                vsStart.setVisibility(View.VISIBLE);
                // Every new round starts with the switch off and the detail button hidden.
                openRegistered=false;
                startViewStubParent.my_switch.setChecked(false);
                titleBar.getRightCustomView().setVisibility(View.GONE);
                break;
            case VOTEING_STEP:
                if (voteingViewStubParent == null) {
                    voteingViewStubParent = new VoteingViewStub(vsAnswering.inflate());

                }
                vsAnswering.setVisibility(View.VISIBLE);
                break;
            case END_STEP:
                if (endViewStubParent == null) {
                    endViewStubParent = new EndViewStub(vsEnd.inflate());
                }
                vsEnd.setVisibility(View.VISIBLE);
                // The detail button appears only if the switch was left on at the start screen.
                if (openRegistered) {
                    titleBar.getRightCustomView().setVisibility(View.VISIBLE);
                }
                break;
            case VOTE_DETAIL_STEP:
                if (voteDetailViewStubParent == null) {
                    voteDetailViewStubParent = new VoteDetailViewStub(vsEndDetail.inflate());
                }
                vsEndDetail.setVisibility(View.VISIBLE);
                break;
            // FINISH_STEP and any unknown step tear down the presenter and close the activity.
            case FINISH_STEP:
            default:
                if (mPresenter != null) {
                    mPresenter.destroy();
                }
                finish();
                break;
        }


    }

    @Override
    public void hideCurrentView(int currentStep) {
        // Leaving START_STEP also hides the title bar's right view. Leaving VOTEING_STEP cancels a
        // showing quit dialog, so it does not stay over the next step.
        switch (currentStep) {
            case START_STEP:
                vsStart.setVisibility(View.GONE);
                if (titleBar.getRightCustomView() != null) {
                    titleBar.getRightCustomView().setVisibility(View.GONE);
                }
                break;
            case VOTEING_STEP:
                vsAnswering.setVisibility(View.GONE);
                cancelDialog();
                break;
            case END_STEP:
                vsEnd.setVisibility(View.GONE);
                break;
            case VOTE_DETAIL_STEP:
                vsEndDetail.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void initStartData() {
        // Needs startViewStubParent, so it only works after START_STEP has been shown. It resets
        // the picker to 4, the count the presenter sends until told otherwise, and forwards each
        // later choice to mPresenter.setNumber.
        startViewStubParent.numberPicker.setSelectedNumber(4);
        startViewStubParent.numberPicker.setCyclic(false);
        startViewStubParent.numberPicker.setOnNumberSelectedListener(new NumberPicker.OnNumberSelectedListener() {
            @Override
            public void onNumberSelected(int number) {
                mPresenter.setNumber(number);
            }
        });
    }

    @Override
    public void totalTime(Long time, int registeredNumber, int totalNum) {
        // The indicator slides to registeredNumber / totalNum of 1000 px along X. With 12 of 30, i
        // = 0.4, so it animates from old to 400 and old becomes 400. With 0 it slides back to 0
        // and old becomes 0.
        if (registeredNumber == 0) {
            startIndicatorAnimaator(old, 0);
            old = 0;
        } else {
            // The float cast keeps the fraction; int division would give 0 for any count below the
            // total.
            float i =((float)registeredNumber / totalNum);
            startIndicatorAnimaator(old, 1000 * i);
            old=1000*i;
        }
        // 设置总时间以及完成人数
        if (voteingViewStubParent != null) {
            voteingViewStubParent.tvTotalTime.setText(ToolsUtils.getTimeString(VoteActivity.this, time));
            voteingViewStubParent.tvPersonNumber1.setText(String.valueOf(registeredNumber));
            voteingViewStubParent.tvPersonNumber2.setText(String.format(getString(R.string.person_number_answering), totalNum));
            // The max is the total and the progress is the count, so the bar fills in the same
            // proportion as the indicator moves.
            voteingViewStubParent.progressBar.setMax(totalNum);
            voteingViewStubParent.progressBar.setProgress(registeredNumber);
        }
    }


    private void startIndicatorAnimaator(float from, float to) {
        // Equal offsets are skipped, so an unchanged count starts no animation. Otherwise the
        // indicator slides along X over one second.
        if (from == to) {
            return;
        }
        ObjectAnimator animatorIndicator = ObjectAnimator.ofFloat(voteingViewStubParent.indicator, "translationX", from, to);
        animatorIndicator.setDuration(1000);
        animatorIndicator.start();
    }


    @Override
    public void setEndData(List<VoteBean> voteBeanList) {
        // m tracks the largest per-option student count, and array gets one column value per
        // option in list order.
        int m = 0;
        int array[] = new int[voteBeanList.size()];
        for (int i = 0; i < voteBeanList.size(); i++) {
            m = Math.max(m, voteBeanList.get(i).getStudentList().size());
            array[i] = voteBeanList.get(i).getStudentList().size();
        }
        // The Y axis goes to the next multiple of 10 above the tallest column. A max of 12 gives
        // (12 / 10 + 1) * 10 = 20 and a max of 10 also gives 20. An empty list or all-zero counts
        // give 10.
        endViewStubParent.barGraphView.setAxisY((m / 10 + 1) * 10);
        endViewStubParent.barGraphView.setTitle2(String.valueOf(mPresenter.getVoteNumber()));
        endViewStubParent.barGraphView.setColumnInfo(array);
        // A new adapter is built on every call. Each row shows the option's count, its text and
        // its colour, and adds one white 14sp TextView per student name to the row's
        // FlexboxLayout.
        studentAdapter = new BaseQuickAdapter<VoteBean, BaseViewHolder>(R.layout.item_tool_vote_detaill, voteBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, VoteBean item) {
                helper.setText(R.id.total_number, String.format(getString(R.string.total_number_person), item.getStudentList().size()));
                helper.setText(R.id.select_item, item.getSelectItem());
                helper.setBackgroundRes(R.id.select_item, item.getColor());
                FlexboxLayout flexboxLayout = helper.getView(R.id.flexbox);
                flexboxLayout.removeAllViews();
                for (BaseStudentEntity mStudentBean : item.getStudentList()) {
                    TextView text = new TextView(VoteActivity.this);
                    text.setTextColor(getResources().getColor(R.color.font_white));
                    text.setTextSize(14);
                    text.setText(mStudentBean.getPersonName());
                    flexboxLayout.addView(text);
                }
            }
        };
    }

    @Override
    public void setDetailView() {
        // Requires the detail stub to be inflated. It attaches whatever adapter the latest
        // setEndData call built.
        voteDetailViewStubParent.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        voteDetailViewStubParent.recyclerView.setAdapter(studentAdapter);
    }

    @Override
    public ImageView getAnimationIndicator() {
        // Reads the voting holder's indicator, so VOTEING_STEP must have been shown first.
        return voteingViewStubParent.indicator;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed on the detail step. While voting, it shows the quit
        // dialog and consumes the event.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (mPresenter.getCurrentStep() == VOTE_DETAIL_STEP) {
                return true;
            }
            if (mPresenter.getCurrentStep() == VOTEING_STEP) {
                showDialog();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showDialog() {
        // The dialog is built once and reused. Confirming calls stopVote(true), while the voting
        // screen's stop button calls stopVote(false). Cancelling only closes the dialog.
        if (customDialog == null) {
            customDialog = new EDialog.Builder(this)
                    .style(EDialog.Style.CLASSROOM)
                    .content(getString(R.string.quit_from_vote))
                    .positiveText(getString(R.string.confirm))
                    .onPositive(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            mPresenter.stopVote(true);
                        }
                    })
                    .negativeText(getString(R.string.cancel))
                    .onNegative(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            customDialog.cancel();
                        }
                    })
                    .build();
        }
        customDialog.show();
    }

    private void cancelDialog() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.cancel();
        }
    }

    @Override
    public void setResultCode() {
        // Closes open HomeActivity instances through ActivityUtils; this activity stays open.
        ActivityUtils.finishActivity(HomeActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Past the start step, screen recording restarts 500 ms after resume on the main thread.
        // bindUntilDestroy drops the timer if the activity is destroyed first.
        if (mPresenter.getCurrentStep() != START_STEP) {
            pushTimerDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilDestroy())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            ScreenRecorderManager.getInstance().start();
                        }
                    });

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pushTimerDisposable != null) {
            pushTimerDisposable.dispose();
        }
        // Uses the same condition as onResume, so push is only stopped for the steps where it gets
        // restarted.
        if (mPresenter.getCurrentStep() != START_STEP) {
            ScreenRecorderManager.getInstance().stopPush();
        }
    }

    /**
     * vote进行中view的数据绑定
     */
    public class VoteingViewStub {
        @BindView(R.id.total_time)
        TextView tvTotalTime;
        @BindView(R.id.person_number1)
        TextView tvPersonNumber1;
        @BindView(R.id.person_number2)
        TextView tvPersonNumber2;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.btn_stop)
        ShapeTextView btntop;
        @BindView(R.id.indicator)
        ImageView indicator;

        /**
         * ButterKnife.bind fills the fields above from the inflated voting layout and wires the
         * stop button to ck.
         */
        private VoteingViewStub(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.btn_stop)
        public void ck() {
            // Stops the vote without the confirmation dialog, passing false where the dialog
            // passes true.
            mPresenter.stopVote(false);
        }

    }

    /**
     * Holder for the start layout, created once. Its constructor wires the switch, the picker's
     * label and the start button.
     */
    public class StartViewStub {
        @BindView(R.id.number_picker)
        NumberPicker numberPicker;
        @BindView(R.id.btn_start)
        ShapeTextView btnStart;
        @BindView(R.id.my_switch)
        SwitchButton my_switch;

        private StartViewStub(View view) {

            ButterKnife.bind(this, view);
            // Keeps openRegistered in step with the switch.
            my_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    openRegistered = isChecked;
                }
            });

            // Label shown next to the picker's number.
            numberPicker.setIndicatorText("个");

            // Only the first click in any 500 ms window reaches startVote, so a double tap starts
            // one vote. bindUntilDestroy also ends the subscription along with the activity.
            throttleFirstDisposable = RxView.clicks(btnStart).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .compose(bindUntilDestroy())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            mPresenter.startVote();
                        }
                    });

        }

    }


    /**
     * Holder for the result layout with the bar graph. Its again button returns to START_STEP,
     * where the existing start holder is reused and reset.
     */
    public class EndViewStub {
        @BindView(R.id.bar_graph_view)
        BarGraphView barGraphView;

        private EndViewStub(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.btn_again)
        public void setText() {
            mPresenter.setCurrentView(START_STEP);
        }

    }

    /**
     * Holder for the per-option student list. Closing it returns to END_STEP instead of ending the
     * activity.
     */
    public class VoteDetailViewStub {
        @BindView(R.id.img_close)
        ImageView imageClose;
        @BindView(R.id.recycler_view_detail)
        RecyclerView recyclerView;

        private VoteDetailViewStub(View vsCountDown) {
            ButterKnife.bind(this, vsCountDown);
        }

        @OnClick(R.id.img_close)
        public void closeView() {
            mPresenter.setCurrentView(END_STEP);
        }

    }
}
