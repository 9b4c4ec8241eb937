/*
 * Hosts a local HTML game page in an EWebView and keeps the screen awake while the activity is in
 * the foreground.
 * onCreate runs initialize, which creates the presenter, builds the web view with its page
 * listener and close tasks, wires the retry tap on the default view, loads the page and finally
 * acquires a wake lock. onDestroy undoes these steps and releases the lock. A finished load hides
 * the loading indicator, an SSL or load error swaps in the network error view, and a close request
 * from the page finishes the activity.
 */
package com.pingan.education.homework.student.main.exercise.exercisemathkingdom;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.pingan.education.h5.H5Presenter;
import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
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
import io.reactivex.subjects.PublishSubject;

public class ExerciseMathKingdomActivity extends BaseActivity implements ExerciseMathKingdomContract.View {

    /**
     * Created lazily by initWakelock on the first keepScreenOn call; stays null if the power
     * service is unavailable.
     */
    PowerManager.WakeLock mWakeLock;

    private ExerciseMathKingdomContract.Presenter mPresenter;
    private static final String TAG = ExerciseMathKingdomActivity.class.getSimpleName();

    @BindView(R2.id.wv_layout)
    FrameLayout mWebViewLayout;
    private EWebView mWebView;

    /**
     * Local file URL of the game page, built during field initialization, so the H5 folder path is
     * read once per activity instance.
     */
    private final String mExerciseMathKingdom = "file://" + H5Presenter.getH5FolderBommMath() + "/mathLevelGame/index.html?source=4#/";
    /**
     * Cleared in onDestroy together with the presenter and web view.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWebView adds its view to mWebViewLayout, so that bound field must already be filled
        // when this runs.
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        keepScreenOn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dontKeepScreenOn();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.homework_module_exercisemathkingdom_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        // Releases the screen lock; does nothing if the lock was never created.
        dontKeepScreenOn();
    }

    private void initialize() {
        initPresenter();
        // The web view must exist before loadData, which calls mWebView.loadUrl.
        initWebView();
        // The retry listener is wired before the first load, so an offline start can already be
        // retried by tapping.
        initExecptionView();
        loadData();
        keepScreenOn();
    }

    private void initPresenter() {
        mPresenter = new ExerciseMathKingdomPresenter(this);
        mPresenter.init();
    }

    private void loadData() {
        // When offline the page is never requested and no loading indicator shows; a retry comes
        // from the default view tap or the default button.
        if (!NetworkUtils.isConnected()){
            showNetworkErrorView();
            return ;
        }
        showLoading();
        mWebView.loadUrl(mExerciseMathKingdom);
    }

    private void initExecptionView() {
        // Tapping the default view hides the empty and failed states and then reruns loadData.
        getMyDefaultView().getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmptyAndFailed();
                loadData();
            }
        });
    }

    private void initWebView() {
        // One EWebView per activity instance; it is destroyed in onDestroy.
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        mWebViewLayout.addView(mWebView.getWebView());
        mWebView.setOnPageListener(new SimpleOnPageListener() {
            @Override
            public void onPageLoadComplete() {
                hideLoading();
            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                // SSL errors and load errors end the same way: loading is hidden and the network
                // error view is shown, whose tap calls loadData again.
                hideLoading();
                showNetworkErrorView();
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                hideLoading();
                showNetworkErrorView();
            }
        });


        // Close-all and single close requests from the page both just finish this activity;
        // nothing is emitted on the subject.
        mWebView.registerTask(CloseAllWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> req, PublishSubject<ParamsOut> subject) {
                finish();
            }
        });

        mWebView.registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> paramsInTaskReq, PublishSubject<ParamsOut> subject) {
                finish();
            }
        });
    }


    /**
     * 保持屏幕处于唤醒状态
     */
    private void keepScreenOn() {
        if (mWakeLock == null) {
            initWakelock();
        }
        // The isHeld check keeps a second call from acquiring again while the lock is active.
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    /**
     * 释放
     */
    private void dontKeepScreenOn() {
        if (mWakeLock == null) {
            return;
        }
        // Only an active lock is released, so calling this twice is harmless.
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * 初始化唤醒锁
     */
    private void initWakelock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, TAG);
            // Not reference counted, so one release frees the lock no matter how many times it was
            // acquired.
            mWakeLock.setReferenceCounted(false);
        }
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the button only shows a toast and leaves the current view as it is;
                // online, it reloads the page.
                if (!NetworkUtils.isConnected()) {
                    toastMessage(getResources().getString(com.pingan.education.ui.R.string.network_error_of_client));
                    return;
                }
                loadData();
            }
        };
    }

    @Override
    protected Boolean getDefaultShowBack() {
        return true;
    }


}
