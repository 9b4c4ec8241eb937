/*
 * Runs the classroom random-pick tool: a number picker sets how many students to draw, and a
 * second panel animates student cards and toggles between stopping and restarting the draw. Two
 * inner panel classes wrap layouts inflated from ViewStubs, the picker at creation and the run
 * panel on the first valid request, and the activity swaps their visibility. The presenter returns
 * online students through skipRandomQkEvent and plays or stops background music. Screen recording
 * follows the run panel and is driven only while MQTT reports a connection.
 */
package com.pingan.education.classroom.teacher.tool.randomqa;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.base.view.widget.wheelpicker.pick.NumberPicker;
import com.pingan.education.classroom.teacher.classroomsetting.prefrence.ClassroomSettingPrefrence;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.classroom.teacher.tool.home.HomeActivity;
import com.pingan.education.classroom.teacher.tool.view.RandomStuCardGridView;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.dialog.EDialog;

import java.util.List;

@Route(path = "/teacher_classroom/tool/randomqa/StudentExtractActivity")
public class StudentExtractActivity extends BaseActivity implements StudentExtractContract.View {
    private final static String TAG = StudentExtractContract.class.getSimpleName();
    @BindView(R.id.back)
    ImageButton ibtnback;

    @BindView(R.id.title_tool_title)
    TextView title_tool_title;

    @BindView(R.id.select_nums_view_stub)
    ViewStub vsSelectNum;
    @BindView(R.id.run_random_extract_view_stub)
    ViewStub vsRunRandomQa;

    private SelectNumViewStub mSelectNumViewStub;
    /**
     * Stays null until the first request that passes every check in
     * requestskipRandomSelectStudents, which is why every other use checks it first.
     */
    private RunRandomQaViewStub mRunRandomQaViewStub;
    private StudentExtractContract.Presenter mPresenter;
    /**
     * Created in onCreate, so it is bound to the main thread's Looper and its delayed runnables
     * run on the UI thread.
     */
    private Handler mHandler;
    private EDialog customDialog;
    private final Runnable mStartCaptureRunnable = new Runnable() {
        @Override
        public void run() {
            ScreenRecorderManager.getInstance().start();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        // initialize() calls vsSelectNum.inflate(), so the view fields must already be bound when
        // super.onCreate returns.
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tool_random_qa_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mStartCaptureRunnable);
        if (mRunRandomQaViewStub != null) {
            mRunRandomQaViewStub.destroy();
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        SE_classroom.reportD01040201();
    }

    private void initialize() {
        initPresenter();
        mHandler = new Handler();
        // The picker panel wraps its layout as soon as the activity is created, while the run
        // panel's stub stays uninflated until a draw is requested.
        mSelectNumViewStub = new StudentExtractActivity.SelectNumViewStub(vsSelectNum.inflate());
    }

    private void initPresenter() {
        mPresenter = new StudentExtractPresenter(this);
        mPresenter.init();
    }

    @Override
    public void requestskipRandomSelectStudents(int num) {
        // A count of zero shows a hint and changes nothing.
        if (num == 0) {
            toastMessage(getResources().getString(R.string.hint_set_people_no_zero_str));
            return;
        }

        // When disconnected, only a network-error toast appears and both panels stay as they are.
        if (!MQTT.get().isConnected()) {
            toastMessage("网络错误,请重试!", Toast.LENGTH_SHORT);
        } else {
            //在线学生设备存在判断
            if(Constant.CLASS_ROOM_MODE_INTERACT == ClassroomSettingPrefrence.getInstance().getClassMode().getModeType()){
                if (!mPresenter.isExistStudent()) {
                    toastMessage("暂无在线学生！", Toast.LENGTH_SHORT);
                    return;
                }
            }

            // Inflated once and reused afterwards, because a ViewStub cannot be inflated twice; it
            // is hidden at once so it appears only after the swap below.
            if (mRunRandomQaViewStub == null) {
                mRunRandomQaViewStub = new StudentExtractActivity.RunRandomQaViewStub(vsRunRandomQa.inflate());
                mRunRandomQaViewStub.setVisibility(false);
            }
            SE_classroom.reportD01040202(num + "");//设置的抽选人数
            SE_classroom.reportD01040203();//上课-工具-随机抽选
            // The count is stored before students are requested, because setRandomStuCard reads it
            // when the list arrives.
            mRunRandomQaViewStub.setNum(num);
            mPresenter.startgetOnLineStudents();
            mSelectNumViewStub.setVisibility(false);
            mRunRandomQaViewStub.setVisibility(true);
        }
    }

    @OnClick({R.id.back, R.id.title_tool_title})
    public void onBack(){
        if(mRunRandomQaViewStub != null && mRunRandomQaViewStub.isVisibility() && mRunRandomQaViewStub.getTag_State() != 7){

            destroyScreenCapture();
            mPresenter.onStopBGM();
            setResultCode();
            finish();
        }else {
            onClickBackEvent();
        }
    }

    /**
     * android手机硬件按键PressPress事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 gets exactly the same handling as onBack and is consumed; every other key
        // takes the default path.
        if (4 == event.getKeyCode()) {
            if(mRunRandomQaViewStub != null && mRunRandomQaViewStub.isVisibility() && mRunRandomQaViewStub.getTag_State() != 7){
                destroyScreenCapture();
                mPresenter.onStopBGM();
                setResultCode();
                finish();
            }else {
                onClickBackEvent();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickBackEvent() {
        if (null != mRunRandomQaViewStub && mRunRandomQaViewStub.isVisibility()) {
            if (mRunRandomQaViewStub.getTag_State() == 7) {
                showDialog();
            } else {
                mRunRandomQaViewStub.onStopRandomQa();
                mRunRandomQaViewStub.clearSelectStatus();
                stopScreenCapture();
                mRunRandomQaViewStub.setVisibility(false);
                mSelectNumViewStub.setVisibility(true);
            }
        } else {
            destroyScreenCapture();
            finish();
        }
    }

    @Override
    public void skipRandomQkEvent(List<StudentBean> students) {
        if (null != mRunRandomQaViewStub) {
            startScreenCapture();
            mRunRandomQaViewStub.setRandomStuCard(students);
            mRunRandomQaViewStub.onStartRandomQa();
        }
    }

    @Override
    public void startScreenCapture() {
        if (!MQTT.get().isConnected()) {
            toastMessage("网络错误,请重试!", Toast.LENGTH_SHORT);
        } else {
            // Recording starts 300 ms after the call instead of at once, and the call is repeated
            // by every onResume while the run panel shows.
            mHandler.postDelayed(mStartCaptureRunnable, 300);
        }

    }

    @Override
    public void stopScreenCapture() {
        mHandler.removeCallbacks(mStartCaptureRunnable);
        if (!MQTT.get().isConnected()) {
            toastMessage("网络错误,请重试!", Toast.LENGTH_SHORT);
        } else {
            // Only the push is stopped; a later onResume or a new draw calls startScreenCapture
            // again.
            ScreenRecorderManager.getInstance().stopPush();
        }

    }
    @Override
    public void destroyScreenCapture() {
        if (!MQTT.get().isConnected()) {
            toastMessage("网络错误,请重试!", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void setResultCode() {
        // Closes HomeActivity and sets result code 10101; every caller calls finish() right after.
        ActivityUtils.finishActivity(HomeActivity.class);
        setResult(10101);
    }

    private void showDialog() {
        if (customDialog == null) {
            // Confirming hides the run panel, stops the animation and capture, and shows the
            // picker. Cancelling only dismisses the dialog, so the draw keeps running.
            customDialog = new EDialog.Builder(this).style(EDialog.Style.CLASSROOM)
                .content(getString(R.string.quit_from_random_qa))
                .positiveText(getString(R.string.confirm))
                .onPositive(new EDialog.Callback() {
                    @Override
                    public void onClick() {
                        mRunRandomQaViewStub.setVisibility(false);
                        mRunRandomQaViewStub.onStopRandomQa();
                        mSelectNumViewStub.setVisibility(true);
                        stopScreenCapture();
                    }
                })
                .negativeText(getString(R.string.cancel))
                .onNegative(new EDialog.Callback() {
                    @Override
                    public void onClick() {
                        customDialog.cancel();
                    }
                }).build();
        }
        customDialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // On Home key-down, the run panel is paused and capture is stopped if it is showing. The
        // thread is then held for 200 ms before the event is passed on. Every other event goes
        // straight to the default dispatch.
        if (KeyEvent.ACTION_DOWN == event.getAction() && KeyEvent.KEYCODE_HOME == keyCode) {
            if (mRunRandomQaViewStub != null && mRunRandomQaViewStub.isVisibility()) {
                mRunRandomQaViewStub.onPause();
                stopScreenCapture();
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return super.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mStartCaptureRunnable);
        // Capture follows the run panel: it stops on pause and is scheduled again on resume, but
        // only while the run panel is showing.
        if (mRunRandomQaViewStub != null && mRunRandomQaViewStub.isVisibility()) {
            mRunRandomQaViewStub.onPause();
            stopScreenCapture();
        }
    }

    @Override

    protected void onResume() {
        super.onResume();
        if (mRunRandomQaViewStub != null && mRunRandomQaViewStub.isVisibility()) {
            mRunRandomQaViewStub.onResume();
            startScreenCapture();
        }
    }


    public class SelectNumViewStub implements StudentExtractContract.SelectNumView {

        @BindView(R.id.btn_random_qa_start)
        Button btnstartrandomqa;
        @BindView(R.id.view_number_picker)
        NumberPicker view_number_picker;
        private View view;
        /**
         * Last value reported by the picker's listener; it starts at 7, the count the picker
         * shows, and changes only when that listener fires.
         */
        private int setnum = 7;

        private SelectNumViewStub(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
            initView();
        }

        @Override
        public void initView() {
            view_number_picker.setSelectedNumber(7);
            view_number_picker.setCyclic(false);//设置是否允许滚动
            view_number_picker.setOnNumberSelectedListener(new NumberPicker.OnNumberSelectedListener() {
                @Override
                public void onNumberSelected(int number) {
                    setnum = number;
                }
            });
        }

        @OnClick({R.id.btn_random_qa_start})
        public void onClickStartRandomQa() {
            // Validation and panel switching happen in the activity; this method only forwards the
            // stored count.
            requestskipRandomSelectStudents(setnum);
        }

        @Override
        public void setVisibility(boolean isShow) {
            if (isShow) {
                view.setVisibility(View.VISIBLE);
                // Each time the picker is shown again, its wheel returns to 7.
                view_number_picker.setSelectedNumber(7);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public class RunRandomQaViewStub implements StudentExtractContract.RunRandomQaView {

        @BindView(R.id.btn_random_qa_stop_restart)
        Button btn_stop_restart;
        @BindView(R.id.random_qa_gridview)
        RandomStuCardGridView mGridView;

        /**
         * Number of students to pick, set through setNum before the student list arrives.
         */
        private int mRandomnumber = 1;
        private final int TAG_BTN_STOP_STATE = 7;
        private final int TAG_BTN_RESTART_STATE = 8;
        private View view;

        private RunRandomQaViewStub(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
            mGridView.initAdapter();
            initLintener();
        }

        private void initLintener() {
            //设置标志位
            btn_stop_restart.setTag(TAG_BTN_STOP_STATE);
            btn_stop_restart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the stop state, music plays, and the button is disabled and relabelled at
                    // once. One second later the animation stops, the tag flips to restart, and
                    // the button is enabled again, so clicks during that second are blocked. In
                    // the restart state, onClickBackEvent sees tag 8, resets the grid and returns
                    // to the picker; the tag is then set back to stop for the next run.
                    switch ((int) (btn_stop_restart.getTag())) {
                        case TAG_BTN_STOP_STATE:
                            mPresenter.onPlayBGM();
                            btn_stop_restart.setEnabled(false);
                            btn_stop_restart.setText("重新抽取");
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mGridView.stopRandomAnim();
                                    btn_stop_restart.setTag(TAG_BTN_RESTART_STATE);
                                    btn_stop_restart.setEnabled(true);
                                    SE_classroom.reportD01040204();
                                }
                            }, 1000);
                            break;
                        case TAG_BTN_RESTART_STATE:
                            onClickBackEvent();
                            btn_stop_restart.setTag(TAG_BTN_STOP_STATE);
                            break;
                    }
                }
            });

            // The grid also reports its own start and stop, which keeps the tag and label in step
            // with the animation.
            mGridView.setOnRandomStuCardListener(new RandomStuCardGridView.OnRandomStuCardListener() {
                @Override
                public void onStopRandom() {
                    btn_stop_restart.setTag(TAG_BTN_RESTART_STATE);
                    btn_stop_restart.setText("重新抽取");
                }

                @Override
                public void onStartRadom() {
                    btn_stop_restart.setTag(TAG_BTN_STOP_STATE);
                    btn_stop_restart.setText("停止抽取");
                }
            });
        }

        @Override
        public void setNum(int num) {
            mRandomnumber = num;
        }

        @Override
        public void setVisibility(boolean isShow) {
            if (isShow)
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);
        }

        @Override
        public boolean isVisibility() {
            // Returns true for both VISIBLE and INVISIBLE; only GONE counts as hidden.
            return view.getVisibility() == View.GONE ? false : true;
        }

        @Override
        public int getTag_State() {
            // Unboxes the Integer tag; the code here only ever sets it to 7 or 8, starting with 7
            // in initLintener.
            return (int) btn_stop_restart.getTag();
        }

        @Override
        public void setRandomStuCard(List<StudentBean> students) {
            mGridView.setRandomStudents(students, mRandomnumber);
        }

        @Override
        public void onStartRandomQa() {
            mGridView.startRandomAnim();
        }

        @Override
        public void onStopRandomQa() {
            mGridView.stopRandomAnim();
        }

        public void clearSelectStatus() {
            mGridView.clearSelectStatus();
        }

        public void destroy() {

        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

    }
}
