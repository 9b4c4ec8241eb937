/*
 * Hosts a local HTML mini-app in a web view and closes itself when the page, the back key or a
 * finish event asks it to. onViewCreated sets everything up in order: it shifts the web view frame
 * under the status bar, creates the web view, then loads the page once the network check passes.
 * Page-listener callbacks switch between the loading view and the network-error view. Closing from
 * the page's close-all task and from the back key posts a finish event, and the subscription made
 * in acceptFinish turns that event into finish. A full wake lock keeps the screen on: it is taken
 * in onViewCreated and onResume and released in onPause and onDestroy.
 */
package com.pingan.education.homework.student.main.exercise;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.BoomMathFinishEvent;
import com.pingan.education.h5.H5Presenter;
import com.pingan.education.homework.R;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.SimpleOnPageListener;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.util.OnTaskCallBack;
import com.pingan.education.webview.task.webview.CloseAllWebViewTask;
import com.pingan.education.webview.task.webview.CloseWebViewTask;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * 小程序练习
 */
public class ExerciseMiniAppActivity extends BaseActivity {
    private static final String TAG = ExerciseMiniAppActivity.class.getSimpleName();
    /**
     * Built once per instance from the folder path returned by H5Presenter; the query and hash
     * route are passed to the page unchanged.
     */
    private final String mExerciseMiniAppUrl = "file://" + H5Presenter.getH5FolderBommMath()
            + "/boomMath/index.html?source=4#/";

    /**
     * Assigned by the generated binding from R.id.wv_layout; initStatuBarMargin and initWebView
     * both read it.
     */
    @BindView(R.id.wv_layout)
    FrameLayout mWebViewLayout;

    private EWebView mWebView;

    /**
     * Created lazily by initWakelock on the first keepScreenOn call.
     */
    PowerManager.WakeLock mWakeLock;

    /**
     * Holds the finish-event subscription from acceptFinish so onDestroy can drop it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    @Override
    protected int getContentViewId() {
        return R.layout.homework_exercise_mini_app_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        initStatuBarMargin();

        // Must come before loadData, which calls loadUrl on mWebView.
        initWebView();

        initExecptionView();

        loadData();

        // 保持屏幕常亮
        keepScreenOn();

        acceptFinish();
    }

    /**
     * 加载小程序的数据
     */
    private void loadData() {
        // 先校验网络，再加载webview
        if (!NetworkUtils.isConnected()) {
            // Returns before showLoading, so an offline start shows only the error view.
            showNetworkErrorView();
            return;
        }

        showLoading();

        // The page listener hides the loading view on completion, on an SSL error or on a load
        // error.
        mWebView.loadUrl(mExerciseMiniAppUrl);
    }

    private void initExecptionView() {
        // Tapping the default error view hides it and reloads; loadData shows the error view
        // again if still offline.
        getMyDefaultView().getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmptyAndFailed();
                loadData();
            }
        });
    }

    private void initStatuBarMargin() {

        int statusBarHeight = BarUtils.getStatusBarHeight();

        RelativeLayout.LayoutParams waveLayoutParams = (RelativeLayout.LayoutParams) mWebViewLayout.getLayoutParams();
        // A negative margin equal to the status bar height pulls the frame up beneath it; for
        // example, a 72 px bar gives topMargin -72. The cast requires the frame's parent to be a
        // RelativeLayout.
        waveLayoutParams.topMargin = -statusBarHeight;
        mWebViewLayout.requestLayout();
    }

    private void initWebView() {
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        // The engine's underlying view is what goes into the layout, after attachBaseView has
        // linked the wrapper to this activity.
        mWebViewLayout.addView(mWebView.getWebView());

        mWebView.setOnPageListener(new SimpleOnPageListener() {
            @Override
            public void onPageLoadComplete() {
                hideLoading();
            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                hideLoading();
                showNetworkErrorView();
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                hideLoading();
                showNetworkErrorView();
            }
        });

        // Close-all posts the finish event instead of calling finish directly, so the event
        // subscription does the closing; the subject is never emitted to.
        mWebView.registerTask(CloseAllWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> req, PublishSubject<ParamsOut> subject) {
                finishCurrentActivity();
            }
        });

        // Close only finishes this activity and posts no event.
        mWebView.registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> paramsInTaskReq, PublishSubject<ParamsOut> subject) {
                finish();
            }
        });

    }

    /**
     * 保持屏幕高亮
     */
    private void keepScreenOn() {
        if (mWakeLock == null) {
            initWakelock();
        }

        // The isHeld check keeps a second acquire from firing when onViewCreated and onResume both
        // run.
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    /**
     * 解除屏幕保持
     */
    private void dontKeepScreenOn() {
        if (mWakeLock == null) {
            return;
        }

        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * 初始化 WakeLock
     */
    private void initWakelock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, TAG);
            // With reference counting off, one release undoes any number of acquires.
            mWakeLock.setReferenceCounted(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored until initWebView has created the web view.
        if (mWebView == null) {
            return;
        }

        // The web view gets the first chance to consume back; only when it declines does the
        // activity post the finish event and then fall through to the default back handling.
        if (!mWebView.interceptBackPressed()) {
            // 通知小程序
            finishCurrentActivity();
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 保持屏幕常亮
        keepScreenOn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 解除屏幕常亮
        dontKeepScreenOn();
    }

    @Override
    protected void onDestroy() {
        // The lock is released while paused and on destroy, and taken again on resume.
        super.onDestroy();

        if (mWebView != null) {
            mWebView.destroy();
        }

        if (mCompositeDisposable != null) {
            // Clearing disposes the finish-event subscription, so a later event no longer calls
            // finish on this destroyed activity.
            mCompositeDisposable.clear();
        }


        // 解除屏幕常亮
        dontKeepScreenOn();
    }

    /**
     * 发送通知 小程序关闭
     */
    private void finishCurrentActivity() {

        // Consumed by the subscription registered in acceptFinish, which calls finish.
        AppEventManager.getInstance().postBoomMathFinishEvent(new BoomMathFinishEvent());
    }

    /**
     * 接收通知，进行关闭
     */
    private void acceptFinish() {
        // Subscribed once from onViewCreated; the returned disposable joins mCompositeDisposable
        // so that onDestroy can clear it.
        AppEventManager.getInstance().subscribeBoomMathFinishEvent(new Consumer<BoomMathFinishEvent>() {
            @Override
            public void accept(BoomMathFinishEvent subscription) throws Exception {
                finish();
            }
        }).addToCompositeDisposable(mCompositeDisposable);
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        // Unlike loadData's own check, an offline tap here shows a toast and leaves the current
        // view in place.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先校验网络，再加载webview
                if (!NetworkUtils.isConnected()) {
                    toastMessage(getResources().getString(com.pingan.education.ui.R.string.network_error_of_client));
                    return;
                }

                loadData();
            }
        };
    }

    /**
     * 显示顶部的返回按钮
     *
     * @return true 显示，false 不显示
     */
    @Override
    protected Boolean getDefaultShowBack() {
        return true;
    }
}
