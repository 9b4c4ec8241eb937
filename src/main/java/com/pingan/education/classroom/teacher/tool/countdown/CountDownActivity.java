/*
 * Runs a classroom countdown screen that switches between a time-picking panel and a running-timer
 * panel, each inflated from a ViewStub into an inner class. The picking panel turns wheel
 * positions into milliseconds and calls skipStartCountDownTime. That method makes a new
 * countDownId and shows the running panel. It then either sends the countdown to the presenter
 * (floating-window switch on) or disables projection and starts local screen capture (switch off).
 * The running panel keeps a state tag (pause, stop, starting) that drives its buttons, colours and
 * animations, and it tells the presenter about pause, resume and stop only in floating mode.
 * Lifecycle callbacks, the Home key and Back all go through these same pause, stop and finish
 * paths, and an MQTT connect listener resends the start after a failed connection check.
 */
package com.pingan.education.classroom.teacher.tool.countdown;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.OnConnectStateListener;
import com.pingan.education.classroom.base.view.widget.wheelpicker.pick.MinuteAndSecondPicker;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.classroom.teacher.tool.home.HomeActivity;
import com.pingan.education.classroom.teacher.tool.view.CountdownTextView;
import com.pingan.education.classroom.teacher.tool.view.RollLongImageView;
import com.pingan.education.classroom.teacher.tool.view.RotateImageView;
import com.pingan.education.classroom.teacher.tool.view.SwitchButton;
import com.pingan.education.classroom.teacher.tool.view.interf.CountDownControl;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.dialog.EDialog;

/**
 * Registered under this ARouter path so it can be opened by route string. It implements the
 * contract View because the presenter is built with this activity.
 */
@Route(path = "/teacher_classroom/tool/count_down/CountDownActivity")
public class CountDownActivity extends BaseActivity implements CountDownContract.View {
    private static final String TAG = CountDownActivity.class.getSimpleName();
    /**
     * Written only by the picking panel's switch listener. When true, countdown state goes through
     * mPresenter and the screen-capture methods return without doing anything.
     */
    private Boolean isShowFloatingWindow = false;
    /**
     * Becomes true once projection has been disabled for a local run. This lets
     * skipStartCountDownTime disable projection only once, and stop image projection when a later
     * run uses floating mode.
     */
    private Boolean isAlreadyStartFullScreen = false;
    private CountDownContract.Presenter mPresenter;

    @BindView(R.id.ibtn_back)
    ImageButton ibtnback;
    @BindView(R.id.title_tool_title)
    TextView title_tool_title;
    @BindView(R.id.vs_run_countdown)
    ViewStub vsRunCountDown;
    /**
     * Stays null until the first start inflates the running stub, which is why so many checks
     * below test it before use.
     */
    private RunCountDownTimeViewStub mRunCountDownTimeViewStub;
    @BindView(R.id.vs_select_time)
    ViewStub vsSelectTime;
    private SelectTimeViewStub mSelectTimeViewStub;

    /**
     * Created in initialize and used to delay the capture start and the stop handling by 300 ms.
     */
    private Handler mHandler;
    private final Runnable mStartCaptureRunnable = new Runnable() {
        @Override
        public void run() {
            ScreenRecorderManager.getInstance().start();
        }
    };
    /**
     * Copy of countDownId taken when the MQTT connection check fails; on a later success it is
     * compared with the current id.
     */
    private String oldCountDownId;
    /**
     * Start time in milliseconds, as a string, set on every start. It names the countdown in every
     * presenter start, stop, pause/resume and close call, and it stays null until the first start.
     */
    private String countDownId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as the countdown screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tool_countdown_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mStartCaptureRunnable);
        if (mRunCountDownTimeViewStub != null) {
            mRunCountDownTimeViewStub.destroy();
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    /**
     * The presenter is created before the MQTT listener because onConnectSuccess calls
     * mPresenter.start. The picking panel is inflated at once, while the running panel waits for
     * the first start.
     */
    private void initialize() {
        initPresenter();
        initMqttConnect();
        mHandler = new Handler();
        // ViewStub.inflate works only once, so the inflated view is kept inside the wrapper for
        // later show and hide calls.
        mSelectTimeViewStub = new SelectTimeViewStub(vsSelectTime.inflate());
    }

    private void initMqttConnect() {
        MQTT.get().checkConnect(new OnConnectStateListener() {
            @Override
            public void onConnectFailed() {
                // Records the id only if a countdown has already been started; otherwise
                // oldCountDownId stays empty and no restart can happen.
                if (!TextUtils.isEmpty(countDownId)) {
                    oldCountDownId = countDownId;
                }
            }

            @Override
            public void onConnectSuccess() {
                // Example: a run with id A is going, the check fails (old = A), and the teacher
                // starts again with id B; on success A differs from B, so B is sent using the
                // total miltime. With no new start the ids match and nothing is sent.
                if (!TextUtils.isEmpty(oldCountDownId) && !TextUtils.isEmpty(countDownId) && !countDownId.equals(oldCountDownId) && mRunCountDownTimeViewStub != null
                        && isShowFloatingWindow && mRunCountDownTimeViewStub.getTag_State() != mRunCountDownTimeViewStub.TAG_STOP_STATE) {
                    mPresenter.start(mRunCountDownTimeViewStub.miltime, countDownId);
                }
                oldCountDownId = null;
            }
        });
    }

    private void initPresenter() {
        mPresenter = new CountDownPresenter(this);
        mPresenter.init();
    }

    /**
     * Called by the picking panel's start button with a duration in milliseconds.
     */
    @Override
    public void skipStartCountDownTime(long time) {
        // A zero duration is refused with a toast before any report, id or view change happens.
        if (time == 0) {
            toastMessage(getResources().getString(R.string.hint_set_time_no_zero_str));
            return;
        }

        SE_classroom.reportD01040102(String.valueOf(time));
        SE_classroom.reportD01040103();

        // Each start gets a fresh timestamp, so a start made after a connection failure differs
        // from oldCountDownId.
        countDownId = String.valueOf(System.currentTimeMillis());
        mSelectTimeViewStub.setVisibility(false);
        // The stub can be inflated only once, so later starts just show the existing panel again.
        if (mRunCountDownTimeViewStub == null) {
            mRunCountDownTimeViewStub = new RunCountDownTimeViewStub(vsRunCountDown.inflate());
        } else {
            mRunCountDownTimeViewStub.setVisibility(true);
        }
        // setTime must come before StartTime, because StartTime reloads the text view from
        // miltime.
        mRunCountDownTimeViewStub.setTime(time);
        mRunCountDownTimeViewStub.StartTime();
        // Floating mode: stop image projection if a local run had disabled it, recover projection
        // with the enforcement flag set to true only for that call, then send the start to the
        // presenter.
        if (isShowFloatingWindow) {
            if (isAlreadyStartFullScreen) {
                ScreenRecorderManager.getInstance().stopImageProjection();
                isAlreadyStartFullScreen = false;
            }
            ClassroomPreference.getInstance().setIsEnforcementRecoverProject(true);
            ViewManager.getInstance().recoverProjection();
            ClassroomPreference.getInstance().setIsEnforcementRecoverProject(false);
            mPresenter.start(mRunCountDownTimeViewStub.miltime, countDownId);
        } else {
            // Local mode: disable projection once and leave the enforcement flag false, so the
            // presenter is not told about this run.
            if (!isAlreadyStartFullScreen) {
                ViewManager.getInstance().disableProjection();
                isAlreadyStartFullScreen = true;
            }
            ClassroomPreference.getInstance().setIsEnforcementRecoverProject(false);
        }
        // Called in both modes; startScreenCapture itself returns early in floating mode.
        startScreenCapture();
    }

    /**
     * The title and the back button act the same as the hardware Back key.
     */
    @OnClick({R.id.ibtn_back, R.id.title_tool_title})
    public void onBack() {
        // A visible, stopped timer finishes the whole screen here and also closes HomeActivity
        // with a result code. Any other state lets onClickBackEvent decide.
        if (mRunCountDownTimeViewStub != null && mRunCountDownTimeViewStub.isVisibility() && mRunCountDownTimeViewStub.getTag_State() == mRunCountDownTimeViewStub.TAG_STOP_STATE) {
            destroyScreenCapture();
            setResultCode();
            finishThis();
        } else {
            onClickBackEvent();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checks the event's key code and consumes Back by returning true, so the default Back
        // finish never runs.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (mRunCountDownTimeViewStub != null && mRunCountDownTimeViewStub.isVisibility() && mRunCountDownTimeViewStub.getTag_State() == mRunCountDownTimeViewStub.TAG_STOP_STATE) {
                destroyScreenCapture();
                setResultCode();
                finishThis();
            } else {
                onClickBackEvent();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * There are three outcomes. A running or paused timer asks for confirmation. A stopped timer
     * returns to the picker, with capture stopped and the presenter closed. With no timer panel
     * showing, the screen finishes without setting a result.
     */
    @Override
    public void onClickBackEvent() {
        if (mRunCountDownTimeViewStub != null && mRunCountDownTimeViewStub.isVisibility()) {
            if (mRunCountDownTimeViewStub.getTag_State() != mRunCountDownTimeViewStub.TAG_STOP_STATE) {
                showDialog();
            } else {
                mRunCountDownTimeViewStub.onCancelTime();
                stopScreenCapture();
                mRunCountDownTimeViewStub.setVisibility(false);
                mSelectTimeViewStub.setVisibility(true);
                mSelectTimeViewStub.my_switch.setChecked(false);
                mPresenter.close(countDownId);
            }
        } else {
            destroyScreenCapture();
            finishThis();
        }
    }

    /**
     * Capture starts only in local mode and only while MQTT is connected; the recorder start is
     * posted 300 ms later on mHandler.
     */
    @Override
    public void startScreenCapture() {
        if (!isShowFloatingWindow) {
            if (!MQTT.get().isConnected()) {
                toastMessage("网络错误,请重试!", Toast.LENGTH_SHORT);
                return;
            }
            mHandler.postDelayed(mStartCaptureRunnable, 300);
        }
    }

    /**
     * Local-mode counterpart of startScreenCapture: it stops the push right away, after the same
     * connectivity check.
     */
    @Override
    public void stopScreenCapture() {
        mHandler.removeCallbacks(mStartCaptureRunnable);
        if (!isShowFloatingWindow) {
            if (!MQTT.get().isConnected()) {
                toastMessage("网络错误,请重试!", Toast.LENGTH_SHORT);
                return;
            }
            ScreenRecorderManager.getInstance().stopPush();
        }
    }

    /**
     * Shows the network toast when MQTT is disconnected and does nothing else in either case.
     */
    @Override
    public void destroyScreenCapture() {
        if (!MQTT.get().isConnected()) {
            toastMessage("网络错误,请重试!", Toast.LENGTH_SHORT);
            return;
        }
    }

    /**
     * Finishes any HomeActivity instance through ActivityUtils, then sets result 10101 for this
     * activity's caller.
     */
    @Override
    public void setResultCode() {
        ActivityUtils.finishActivity(HomeActivity.class);
        setResult(10101);
    }

    /**
     * Built on first use and reused, so repeated Back presses show the same dialog.
     */
    private EDialog customDialog;
    private void showDialog() {
        if (customDialog == null) {
            customDialog = new EDialog.Builder(this)
                    .style(EDialog.Style.CLASSROOM)
                    .content(getString(R.string.quit_from_countdown))
                    .positiveText(getString(R.string.confirm))
                    .onPositive(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            // On confirm: hide the running panel and cancel it (which forces stop
                            // state), and show the picker reset to its default position. Then
                            // close on the presenter in floating mode, or stop capture in local
                            // mode, and turn the switch off.
                            mRunCountDownTimeViewStub.setVisibility(false);
                            mRunCountDownTimeViewStub.onCancelTime();
                            mSelectTimeViewStub.setVisibility(true);
                            if (isShowFloatingWindow) {
                                mPresenter.close(countDownId);
                            } else {
                                stopScreenCapture();
                            }
                            mSelectTimeViewStub.my_switch.setChecked(false);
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        event.getKeyCode();
        // On a Home key-down, a visible timer is paused and capture stopped, then the UI thread
        // sleeps 200 ms before the event is passed on.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            if (mRunCountDownTimeViewStub != null && mRunCountDownTimeViewStub.isVisibility()) {
                mRunCountDownTimeViewStub.onPause();
                stopScreenCapture();
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause pauses the timer only if it was running, and marks that pause so onResume undoes
        // only that one.
        if (mRunCountDownTimeViewStub != null && mRunCountDownTimeViewStub.isVisibility()) {
            mRunCountDownTimeViewStub.onPause();
            stopScreenCapture();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is passed on only when onPause made the pause; capture restarts only in local
        // mode.
        if (mRunCountDownTimeViewStub != null && mRunCountDownTimeViewStub.isVisibility()) {
            mRunCountDownTimeViewStub.onResume();
            if (!isShowFloatingWindow) {
                startScreenCapture();
            }
        }
    }

    /**
     * Closes the countdown on the presenter and sends the report before finishing; countDownId is
     * still null if no countdown was ever started.
     */
    private void finishThis() {
        mPresenter.close(countDownId);
        SE_classroom.reportD01040101();
        finish();
    }

    /**
     * Wraps the inflated picking layout: it keeps the chosen duration in settime and writes the
     * floating-window choice into the activity.
     */
    public class SelectTimeViewStub implements CountDownContract.SelectTimeView {
        @BindView(R.id.btn_countdown_start)
        Button btnstartcountdown;
        @BindView(R.id.view_minuteandsecond_picker)
        MinuteAndSecondPicker view_minuteandsecond_picker;
        @BindView(R.id.my_switch)
        SwitchButton my_switch;
        /**
         * The default of 300000 ms matches the picker position 54,59 set in initView under the
         * formula in onTimeSelected.
         */
        private long settime = 300000;
        private View view;

        private SelectTimeViewStub(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
            initView();
        }

        @Override
        public void initView() {
            // The picker index runs against the value shown: minute 54 and second 59 mean (59-54)
            // minutes and (59-59) seconds, so 5 minutes.
            view_minuteandsecond_picker.setTime(54, 59);
            // 设置是否循环滚动
            view_minuteandsecond_picker.setCyclic(false);
            view_minuteandsecond_picker.setOnTimeSelectedListener(new MinuteAndSecondPicker.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(int minute, int second) {
                    // Example: minute 50, second 30 gives 9*60000 + 29*1000 = 569000 ms. Minute
                    // 59, second 59 gives 0, which disables the start button.
                    settime = (59 - minute) * 60 * 1000 + (59 - second) * 1000;
                    if (settime == 0) {
                        btnstartcountdown.setEnabled(false);
                        btnstartcountdown.setBackgroundResource(R.drawable.countdown_btn_start_press);
                    } else {
                        btnstartcountdown.setEnabled(true);
                        btnstartcountdown.setBackgroundResource(R.drawable.countdown_btn_pause_normal);
                    }
                }
            });

            my_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // This is the only place isShowFloatingWindow is changed.
                    isShowFloatingWindow = isChecked;
                }
            });
        }

        @OnClick(R.id.btn_countdown_start)
        public void onClickStartCountDown() {
            skipStartCountDownTime(settime);
        }

        @Override
        public void setVisibility(boolean isShow) {
            if (isShow) {
                // Each time the panel is shown again, the picker goes back to the 5-minute
                // position.
                view_minuteandsecond_picker.setTime(54, 59);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wraps the inflated running layout and keeps the timer state: tag for the current mode,
     * miltime for the total duration, and the accurate fields that make up for sub-second runs.
     */
    public class RunCountDownTimeViewStub implements CountDownControl, CountDownContract.RunCountDownTimeView {
        @BindView(R.id.v_wave_bg)
        RollLongImageView rollLongImageView;
        @BindView(R.id.tv_time)
        CountdownTextView textView;
        @BindView(R.id.btn_countdown_pause)
        Button mPauseBtn;
        @BindView(R.id.btn_countdown_stop)
        Button mStopBtn;
        @BindView(R.id.btn_countdown_restart)
        Button mStartBtn;
        @BindView(R.id.img_oval)
        ImageView img_oval;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.image_rotate)
        RotateImageView imageView;
        private View view;
        /**
         * The three state values are also passed as wave types to rollLongImageView in
         * refreshViewState.
         */
        private final int TAG_PAUSE_STATE = 5;
        private final int TAG_STOP_STATE = 6;
        private final int TAG_STARTING_STATE = 7;
        /**
         * Starts in stop state, so the first refreshViewState(TAG_STARTING_STATE) passes its
         * not-already-in-state guard.
         */
        private int tag = 6;
        /**
         * Set only by onPause, so onResume does not resume a timer that the user paused by hand.
         */
        private boolean background_pause_tag = false;
        /**
         * Total duration of the current run; restart and the reconnect resend both use it rather
         * than the time left.
         */
        private long miltime = 0;
        /**
         * Running total of runs shorter than LIMIT_TIME, in milliseconds.
         */
        private long accurateTime = 0;
        private long accurateStartTime = 0;
        private long accuratePauseTime = 0;
        private final long LIMIT_TIME = 1000;
        private Drawable mPauseDrawable;
        private Drawable mStartDrawable;

        private RunCountDownTimeViewStub(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
            init();
            initListener();
        }

        private void init() {
            mPauseDrawable = getResources().getDrawable(R.drawable.countdown_btn_pause_block);
            mPauseDrawable.setBounds(0, 0, mPauseDrawable.getMinimumWidth(), mPauseDrawable.getMinimumHeight());
            mStartDrawable = getResources().getDrawable(R.drawable.countdown_btn_start_block);
            mStartDrawable.setBounds(0, 0, mStartDrawable.getMinimumWidth(), mStartDrawable.getMinimumHeight());
        }

        private void initListener() {
            mPauseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pause button's tag holds the state it was last set to; any value other
                    // than starting means the click resumes.
                    if ((Integer) (mPauseBtn.getTag()) != TAG_STARTING_STATE) {
                        ResumeTime();
                        refreshViewState(TAG_STARTING_STATE);
                    } else {
                        onPauseTime();
                        refreshViewState(TAG_PAUSE_STATE);
                    }
                }
            });

            mStopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stop plays the BGM through the presenter, then cancels 300 ms later on
                    // mHandler and forces stop state.
                    mPresenter.onPlayBGM();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onCancelTime();
                            refreshViewState(TAG_STOP_STATE);
                        }
                    },300);
                }
            });

            mStartBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the full duration into the text view, then goes through
                    // onClickBackEvent, which in stop state returns to the picker.
                    textView.setMillisIntime(miltime);
                    onClickBackEvent();
                }
            });

            // Natural expiry takes the same path as pressing stop.
            textView.setOnFinishListener(new CountdownTextView.OnFinishListener() {
                @Override
                public void onFinish() {
                    mPresenter.onPlayBGM();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onCancelTime();
                            refreshViewState(TAG_STOP_STATE);
                        }
                    }, 300);
                }
            });
        }

        @Override
        public void refreshViewState(int state) {
            // Each case does nothing if the timer is already in that state, so repeated calls
            // neither reset timestamps nor repeat reports.
            switch (state) {
                case TAG_PAUSE_STATE:
                    if (TAG_PAUSE_STATE != tag) {
                        accuratePauseTime = System.currentTimeMillis();
                        ELog.d(TAG, "TAG_PAUSE_STATE" + accurateTime);
                        // Short runs are accumulated so the lost partial second can be corrected on resume
                        if (accuratePauseTime - accurateStartTime < LIMIT_TIME) {
                            // Example: a 400 ms run then pause gives 400, and a further 700 ms run
                            // gives 1100. Because 1100 reaches LIMIT_TIME, the next start calls
                            // setAccratetime and clears it. Any run of 1000 ms or more clears the
                            // total instead.
                            accurateTime += accuratePauseTime - accurateStartTime;
                        } else {
                            accurateTime = 0;
                        }
                        ELog.d(TAG, "TAG_PAUSE_STATE" + accurateTime);
                        tag = TAG_PAUSE_STATE;
                        mStartBtn.setVisibility(View.GONE);
                        mPauseBtn.setVisibility(View.VISIBLE);
                        mStopBtn.setVisibility(View.VISIBLE);
                        mPauseBtn.setTag(TAG_PAUSE_STATE);
                        mPauseBtn.setText("继续计时");
                        mPauseBtn.setCompoundDrawables(mStartDrawable, null, null, null);
                        img_oval.setBackgroundResource(R.drawable.countdown_circle_pause_bg);
                        textView.setTextColor(ContextCompat.getColor(CountDownActivity.this, R.color.countdown_pause_state_color));
                        tv_state.setTextColor(ContextCompat.getColor(CountDownActivity.this, R.color.countdown_pause_state_color));
                        tv_state.setText(R.string.countdown_remain_time);
                        rollLongImageView.setWaveType(5);
                        if (imageView.isStarted() && imageView.isRunning() && !imageView.isPaused()) {
                            imageView.pauseRotateImg();
                        }
                        rollLongImageView.pauseRollImg();
                    }
                    break;
                case TAG_STOP_STATE:
                    if (tag != TAG_STOP_STATE) {
                        // The stop report is sent once per change into stop state.
                        SE_classroom.reportD01040104();
                        tag = TAG_STOP_STATE;
                        accurateTime = 0;
                        mStartBtn.setVisibility(View.VISIBLE);
                        mPauseBtn.setVisibility(View.GONE);
                        mStopBtn.setVisibility(View.GONE);
                        mPauseBtn.setCompoundDrawables(mPauseDrawable, null, null, null);
                        img_oval.setBackgroundResource(R.drawable.countdown_circle_stop_bg);
                        textView.setTextColor(ContextCompat.getColor(CountDownActivity.this, R.color.countdown_stop_state_color));
                        tv_state.setTextColor(ContextCompat.getColor(CountDownActivity.this, R.color.countdown_stop_state_color));
                        tv_state.setText(R.string.countdown_total_time);
                        rollLongImageView.setWaveType(6);
                        if (imageView.isStarted() && imageView.isRunning() && !imageView.isPaused()) {
                            imageView.pauseRotateImg();
                        }
                        rollLongImageView.pauseRollImg();
                    }
                    break;
                case TAG_STARTING_STATE:
                    if (TAG_STARTING_STATE != tag) {
                        tag = TAG_STARTING_STATE;
                        // tag is set to starting before this check, so the nested stop call passes
                        // its own guard and a zero duration ends in stop state.
                        if (miltime == 0) {
                            refreshViewState(TAG_STOP_STATE);
                            break;
                        }

                        accurateStartTime = System.currentTimeMillis();
                        ELog.d(TAG, "TAG_STARTING_STATE " + accurateTime);
                        // The correction is applied only once the short runs add up to at least
                        // LIMIT_TIME.
                        if (accurateTime >= LIMIT_TIME) {
                            textView.setAccratetime();
                            accurateTime = 0;
                            ELog.d(TAG, "TAG_STARTING_STATE accurateTime = 0 ");
                        }
                        ELog.d(TAG, "TAG_STARTING_STATE" + accurateTime);
                        mStartBtn.setVisibility(View.GONE);
                        mPauseBtn.setVisibility(View.VISIBLE);
                        mStopBtn.setVisibility(View.VISIBLE);
                        mPauseBtn.setText("暂停计时");
                        mPauseBtn.setTag(TAG_STARTING_STATE);
                        mPauseBtn.setCompoundDrawables(mPauseDrawable, null, null, null);
                        img_oval.setBackgroundResource(R.drawable.countdown_circle_start_bg);
                        textView.setTextColor(ContextCompat.getColor(CountDownActivity.this, R.color.countdown_start_state_color));
                        tv_state.setTextColor(ContextCompat.getColor(CountDownActivity.this, R.color.countdown_start_state_color));
                        tv_state.setText(R.string.countdown_remain_time);
                        rollLongImageView.setWaveType(7);
                        // The first start begins the rotation; later starts resume it only if it
                        // is started, running and paused.
                        if (!imageView.isStarted()) {
                            imageView.startRotateImg();
                        } else if (imageView.isStarted() && imageView.isRunning() && imageView.isPaused()) {
                            imageView.resumeRotateImg();
                        }
                        rollLongImageView.resumeRollImg();
                    }

                    break;
                default:
                    break;
            }
        }

        @Override
        public void setTime(long time) {
            miltime = time;
            textView.setMillisIntime(miltime);
        }

        @Override
        public void setVisibility(boolean isShow) {
            if (isShow) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean isVisibility() {
            // INVISIBLE counts as visible here; only GONE returns false.
            return view.getVisibility() == View.GONE ? false : true;
        }

        @Override
        public int getTag_State() {
            return tag;
        }

        @Override
        public void onPause() {
            // Only a running timer is paused, so background_pause_tag never marks a pause the user
            // made.
            if (isVisibility() && tag == TAG_STARTING_STATE) {
                onPauseTime();
                background_pause_tag = true;
            }
        }

        @Override
        public void onResume() {
            if (isVisibility() && background_pause_tag) {
                ResumeTime();
                background_pause_tag = false;
            }
        }

        public void destroy() {
        }

        @Override
        public void onCancelTime() {
            // The text view stops first; the presenter hears about it only in floating mode, and
            // then the view state becomes stop.
            textView.onCancelTime();
            if (isShowFloatingWindow) {
                mPresenter.stop(countDownId);
            }
            refreshViewState(TAG_STOP_STATE);
        }

        @Override
        public void onPauseTime() {
            // The text view pauses before the remaining time is read, so the presenter gets the
            // frozen value.
            textView.onPauseTime();
            if (isShowFloatingWindow) {
                mPresenter.pauseOrResume(countDownId, true, textView.getRemainingTime());
            }
            refreshViewState(TAG_PAUSE_STATE);
        }

        @Override
        public void StartTime() {
            // The text view is reloaded with the full duration before it starts, then the view
            // state goes to starting.
            textView.setMillisIntime(miltime);
            textView.StartTime();
            refreshViewState(TAG_STARTING_STATE);
        }

        @Override
        public void ResumeTime() {
            // The remaining time is sent while the text view is still paused, and it resumes only
            // after the state change.
            if (isShowFloatingWindow) {
                mPresenter.pauseOrResume(countDownId, false, textView.getRemainingTime());
            }
            refreshViewState(TAG_STARTING_STATE);
            textView.ResumeTime();
        }
    }

}
