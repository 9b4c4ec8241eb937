/*
 * Hosts a full-screen web page for the math review round and sends the student back to the onboard
 * screen when the teacher ends it. onCreate builds a presenter that subscribes to the stop
 * message, then creates a web view, adds it to flParent, loads the page and shows a loading
 * indicator until the page finishes or fails. When the presenter reports the stop, the activity
 * posts a status event, navigates by route and finishes itself. Back presses are swallowed, and
 * onDestroy tears down the presenter and the web view.
 */
package com.pingan.education.classroom.student.reviews.explosionmath;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.event.ClassOnboardStatusEvent;
import com.pingan.education.classroom.base.data.event.EventManager;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.SimpleOnPageListener;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.util.OnTaskCallBack;
import com.pingan.education.webview.task.webview.CloseWebViewTask;

import io.reactivex.subjects.PublishSubject;

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/student_classroom/reviews/explosionmath/ExplosionMathActivity")
public class ExplosionMathActivity extends BaseActivity implements ExplosionMathContract.View {
    private static final String TAG = ExplosionMathActivity.class.getSimpleName();
    /**
     * Read once from the shared constant and loaded only in initWebView.
     */
    private final String URL = Constant.STUDENT_MATH;

    /**
     * Injected by ExplosionMathActivity_ViewBinding and used as the container for the web view.
     */
    @BindView(R.id.fl_parent)
    FrameLayout flParent;

    private ExplosionMathContract.Presenter mPresenter;
    private EWebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because initWebView adds the web view to flParent, which has
        // to be bound by then.
        initialize();
    }

    /**
     * Besides returning the layout, this sets the keep-screen-on window flag, so the display stays
     * awake while the window is shown.
     */
    @Override
    protected int getContentViewId() {
        //设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return R.layout.student_review_explosionmath_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are null-checked, so teardown still works when initialization did not
        // finish.
        if (mPresenter != null) {
            mPresenter.destroy();
        }

        if (mWebView != null) {
            mWebView.destroy();
        }

        // Clears the indicator in case the page never reported completion or an error, so it does
        // not outlive the screen.
        hideLoading();
    }

    private void initialize() {
        // The presenter starts first, so the stop subscription is requested before the page begins
        // to load.
        initPresenter();
        initWebView();
        //首页面的sky
        SE_classroom.reportD01020701();
    }

    private void initWebView() {
        //进行加载
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        // A transparent background lets the parent layout show through until the page paints.
        mWebView.getWebView().setBackgroundColor(Color.TRANSPARENT);
        flParent.addView(mWebView.getWebView());
        mWebView.loadUrl(URL);
        // Each of the three listener callbacks below hides the indicator, so a finished load, an
        // SSL error or a load error all end it.
        showLoading();
        mWebView.setOnPageListener(new SimpleOnPageListener() {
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
        });
        mWebView.registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> req, PublishSubject<ParamsOut> subject) {

            }
        });
    }

    private void initPresenter() {
        //进行MVP相关操作逻辑
        mPresenter = new ExplosionMathPresenter(this);
        // Calls init before registMathFinished, matching the contract's setup order.
        mPresenter.init();
        mPresenter.registMathFinished();
    }

    @Override
    public void receiveMathFinished() {
        //收到消息结束 ===》ClassOnboardActivity
        ClassOnboardStatusEvent classOnboardStatusEvent = new ClassOnboardStatusEvent();
        // The event carries status 0, as set here, and is posted before navigating, so it is sent
        // before the next screen opens.
        classOnboardStatusEvent.setStatus(0);
        EventManager.getInstance().postClassOnboardStatusEvent(classOnboardStatusEvent);//入场
        ARouter.getInstance().build("/student_classroom/classonboard/ClassOnboardActivity").navigation();
        // Finishing removes this screen, so the onboard screen is not left stacked above it.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int eventKeyCode = event.getKeyCode();
        // Back is consumed here, so the student cannot leave the page with it; every other key
        // gets the default handling.
        if (KeyEvent.KEYCODE_BACK == eventKeyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
