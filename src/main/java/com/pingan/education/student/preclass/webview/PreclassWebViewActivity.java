/*
 * Hosts a preclass web page inside an EWebView, with an optional title bar that slides away after
 * a delay and returns on a tap. Launch options arrive as intent extras injected into the annotated
 * fields. Setup builds the presenter, title bar, web view and page tasks in a fixed order, and the
 * presenter is then asked to load the resource URL. Page tasks open image previews, close the page
 * through the presenter or open a separate homework screen. One Handler schedules the auto-hide,
 * and onResume, touches and notifyTitleBar all reset it.
 */
package com.pingan.education.student.preclass.webview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.PictureSelectorManager;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.BoomMathFinishEvent;
import com.pingan.education.core.log.ELog;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.R2;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.SimpleOnPageListener;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.data.local.WebviewPreference;
import com.pingan.education.webview.core.util.OnTaskCallBack;
import com.pingan.education.webview.task.media.ShowPicTask;
import com.pingan.education.webview.task.webview.CloseAllWebViewTask;
import com.pingan.education.webview.task.webview.CloseWebViewTask;
import com.pingan.education.webview.task.webview.LoadURLTask;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

@Route(path = "/student_preclass/webview/PreclassWebViewActivity")
public class PreclassWebViewActivity extends BaseActivity implements PreclassWebViewContract.View {
    private static final String TAG = PreclassWebViewActivity.class.getSimpleName();
    // 页面最上方的状态综合显示栏
    @BindView(R2.id.titlebar)
    CommonTitleBar mTitleBar;
    // Y方向的触摸点坐标（作为两个点判一个点击事件用）
    private float mTouchUpY, mTouchDownY;
    // 需要加载的资源地址
    @Autowired(name = PARAM_KEY_RESOURCE_URL)
    String mResourceUrl;
    // 是否需要状态栏
    @Autowired(name = PARAM_KEY_WITH_TITLE)
    boolean mWithTitle;
    // 页面最上方的状态综合显示栏Title
    @Autowired(name = PARAM_KEY_WEBVIEW_TITLE)
    String mWebViewTitle;
    // 自动隐藏标志位
    @Autowired(name = PARAM_KEY_AUTO_HIDE)
    boolean mAutoHide;
    // 是否执行初始隐藏标志位
    @Autowired(name = PARAM_KEY_HIDE_TITLE)
    boolean mHideTitle = true;
    // 是否执行pk界面标志地位
    @Autowired(name = PARAM_KEY_PK)
    boolean mFlag_PK;
    // 标志头视图是否隐藏
    private boolean isHide;
    // 是否执行边界手势覆盖
    @BindView(R2.id.gesture_layout)
    View mGestureLayout;
    @Autowired(name = PARAM_KEY_PREVIEW_ID)
    String mPreviewId;
    // 题目ID
    @Autowired(name = PARAM_KEY_EXERCISE_ID)
    String mExerciseId;
    // Webview的容器视图
    @BindView(R2.id.wv_layout)
    FrameLayout mWebViewLayout;
    // 自动隐藏标题栏的计时Handler
    private Handler mHandler = new Handler();
    // 自动隐藏标题栏时间数
    private static final int DELAY_AUTO_HIDE = 3300;
    /**
     * Intent extra keys. The injector reads the same literal strings, so renaming a key here means
     * changing it there too.
     */
    public static final String PARAM_KEY_PREVIEW_ID = "previewId";
    public static final String PARAM_KEY_EXERCISE_ID = "exerciseId";
    public static final String PARAM_KEY_AUTO_HIDE = "auto_hide";
    public static final String PARAM_KEY_WITH_TITLE = "with_title";
    public static final String PARAM_KEY_WEBVIEW_TITLE = "webview_title";
    public static final String PARAM_KEY_HIDE_TITLE = "hide_title";
    public static final String PARAM_KEY_PK = "from_PK";


    public static final String PARAM_KEY_RESOURCE_URL = "resource_url";

    /**
     * Holds the finish-event subscription so that onDestroy can clear it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Created in initWebView. registerWebView, attachListener and loadUrl all assume it is already
     * set.
     */
    private EWebView mWebView;
    private PreclassWebViewContract.Presenter mPresenter;

    /**
     * Extra key and WORK_TYPE value sent with the homework detail route when a page asks to open a
     * URL in a new window.
     */
    private static final String WRONT_BOOK_URL = "WRONT_BOOK_URL";
    private static final int WORK_FAULTS = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup reads bound views such as mTitleBar, so they must exist by the time super.onCreate
        // returns.
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.student_preclass_webview_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 开始执行重置时间
        if (mAutoHide && !isHide) {
            resetHideTask(1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending hide tasks are dropped first, so no title animation starts against a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The web view gets the first chance to consume back. Only if it declines is the presenter
        // told and the activity closed. With no web view the press is ignored.
        if (mWebView != null && !mWebView.interceptBackPressed()) {
            mPresenter.finishCurrentActivity();
            super.onBackPressed();
        }
    }

    private void initialize() {
        // Order matters here. The presenter must exist before initView registers tasks that call
        // it and before initData asks it to load. The web view must exist before attachListener
        // sets its touch listener.
        initPresenter();
        initView();
        initData();
        attachListener();
        acceptFinish();
    }

    private void initView() {
        initTitle();
        initWebView();
        registerWebView();
    }

    private void acceptFinish() {
        // A finish event posted anywhere in the app closes this screen. The subscription lasts
        // until onDestroy clears the composite.
        AppEventManager
                .getInstance()
                .subscribeBoomMathFinishEvent(new Consumer<BoomMathFinishEvent>() {
                    @Override
                    public void accept(BoomMathFinishEvent boomMathFinishEvent) throws Exception {
                        finish();
                    }
                })
                .addToCompositeDisposable(mCompositeDisposable);

    }

    private void initData() {
        mPresenter.loadUrl(mResourceUrl);
    }

    /**
     * 重新执行标题栏隐藏回调函数，避免进行刷新处理避免被意外提前隐藏
     *
     * @param off 相对时间差
     */
    private void resetHideTask(int off) {
        // Clearing every message cancels any earlier hide, so only the latest schedule fires. With
        // off 0 the bar hides after 3300 ms.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTitleBar(true);
            }
        }, off + DELAY_AUTO_HIDE);
    }

    private void initTitle() {
        // 顶部状态栏视图状态切换判断
        mTitleBar.setVisibility(mWithTitle ? View.VISIBLE : View.GONE);
        mTitleBar.getCenterTextView().setText(mWebViewTitle);
    }

    /**
     * 顶部状态栏显示/隐藏动画
     *
     * @param hide 是否需要隐藏
     */
    private void updateTitleBar(final boolean hide) {
        // 获取布局文件参数设置对象
        final RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) mTitleBar.getLayoutParams();
        // 标题栏高度
        final int titleHeight = SizeUtils.dp2px(58);
        // 计算开始移动动画的起始位置和终止位置
        int startValue = hide ? 0 : -titleHeight;
        // With the bar height h taken from 58 dp, hiding animates the top margin from 0 to -h,
        // moving the bar fully above the screen. Showing runs from -h back to 0.
        int endValue = hide ? -titleHeight : 0;
        // 根据起止位置创建动画
        ValueAnimator anim = ValueAnimator.ofFloat(startValue, endValue);
        // 300毫秒内执行完毕动画
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 更新值的同时更新视图的位置
                Float value = (Float) animation.getAnimatedValue();
                // The float is truncated to whole pixels. The null check skips updates once the
                // bound view has been cleared.
                titleParams.topMargin = value.intValue();
                if (mTitleBar != null) {
                    mTitleBar.setLayoutParams(titleParams);
                }
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // isHide changes only when the slide finishes, so during a 300 ms hide the bar
                // still counts as shown.
                isHide = hide;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();
    }

    private void initStatuBarMargin(){
        // A negative top margin equal to the status bar height draws the web content up under the
        // status bar for the PK layout.
        int statusBar = BarUtils.getStatusBarHeight();
        RelativeLayout.LayoutParams waveLayoutParams = (RelativeLayout.LayoutParams) mWebViewLayout.getLayoutParams();
        waveLayoutParams.topMargin = -statusBar;
        mWebViewLayout.requestLayout();
    }

    private void initWebView() {
        // 单题识别后手势效果
        if (!StringUtils.isEmpty(mExerciseId)) {
            // The gesture hint appears only on single-exercise pages, and only while the stored
            // gesture state is true. Dismissing the hint saves that state.
            mGestureLayout.setVisibility(WebviewPreference.getInstance().getGestureState() ? View.VISIBLE : View.GONE);
        }
        if(mFlag_PK){
            initStatuBarMargin();
        }

        // The engine's web view is attached to this activity as its base view and then placed in
        // the container.
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        mWebViewLayout.addView(mWebView.getWebView());
        mWebView.setOnPageListener(new SimpleOnPageListener() {
            @Override
            public void onPageLoadStart() {
                // Completion and every error both hide the loading indicator shown at load start,
                // so it cannot stay up after a failure.
                showLoading();
            }

            @Override
            public void onLocalJSInject() {

            }

            @Override
            public void onPageLoadComplete() {
                hideLoading();
            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                hideLoading();
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                // Returning false lets every URL load normally inside this web view.
                return false;
            }
        });
    }

    private void registerWebView() {
        mWebView.registerTask(ShowPicTask.class, new OnTaskCallBack<TaskReq<ShowPicTask.Req>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ShowPicTask.Req> req, PublishSubject<ParamsOut> publishSubject) {
                // Opens the image preview at index 0 and answers the page with an empty result.
                // When imgs is null, nothing is opened and no answer is sent.
                if (req.getData().imgs != null) {
                    PictureSelectorManager.getInstance().openHttpPhotoPreview(PreclassWebViewActivity.this, 0, req.getData().imgs);
                    publishSubject.onNext(new ParamsOut());
                    publishSubject.onComplete();
                }
            }
        });

        mWebView.registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> paramsInTaskReq, PublishSubject<ParamsOut> publishSubject) {
                // Passes the page's JSON payload to the presenter, which decides what closing
                // means. No answer is sent back to the page.
                mPresenter.onWebViewClosed(paramsInTaskReq.getData().paramsIn);
            }
        });

        mWebView.registerTask(CloseAllWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> req, PublishSubject<ParamsOut> subject) {
                // Closes the whole activity through the presenter, not just a single page.
                mPresenter.finishCurrentActivity();
            }
        });

        mWebView.registerTask(LoadURLTask.class, new OnTaskCallBack<TaskReq<LoadURLTask.Req>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<LoadURLTask.Req> reqTaskReq, PublishSubject<ParamsOut> paramsOutPublishSubject) {
                // Only new-window requests are handled, by opening the homework detail screen with
                // the URL. Other load requests are ignored here.
                if (reqTaskReq.getData().isNewWindow) {
                    ARouter
                            .getInstance()
                            .build("/student_homework/homework/HomeworkDetailActivity")
                            .withInt("WORK_TYPE", WORK_FAULTS)
                            .withString(WRONT_BOOK_URL, reqTaskReq.getData().url)
                            .navigation();
                }
            }
        });
    }


    private void attachListener() {
        mWebView.getWebView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchDownY = event.getY();
                        // Pressing down cancels the pending hide, so the bar stays while a finger
                        // is on the page.
                        mHandler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_UP:
                        //滑动切换状态栏可见性的开关
                        if (mHideTitle && mAutoHide) {
                            // On release the hide countdown restarts at 3300 ms when mHideTitle and
                            // mAutoHide are set, and mHideTitle defaults to true.
                            resetHideTask(0);
                        }
                        mTouchUpY = event.getY();
                        // Less than 10 px of vertical travel counts as a tap. Down at 200 and up
                        // at 206 brings the bar back in, while up at 215 counts as a scroll.
                        if (Math.abs(mTouchUpY - mTouchDownY) < 10) {
                            notifyTitleBar();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the web view still handle scrolls and clicks itself, so the
                // listener only observes.
                return false;
            }
        });
    }

    private void notifyTitleBar() {
        // Brings the bar back only when auto-hide is on and the bar is hidden. isHide is cleared
        // before the animation, so repeated taps do not start it twice.
        if (mAutoHide && isHide) {
            isHide = false;
            updateTitleBar(false);
            // 恢复后需要执行动画
            resetHideTask(0);
        }
    }

    private void initPresenter() {
        // Keeps the screen awake for as long as this window is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPresenter = new PreclassWebViewPresenter(this);
        mPresenter.init();
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void close() {
        ELog.e(TAG, "close in");
        finish();
    }

    @OnClick(R2.id.gesture_layout)
    public void onClickGesture() {
        // Dismissing the gesture hint also saves that choice through WebviewPreference.
        mGestureLayout.setVisibility(View.GONE);
        WebviewPreference.getInstance().saveGestureState();
    }
}
