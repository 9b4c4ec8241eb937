/*
 * Hosts a web view that loads the AI report page and answers its AiReportInitTask request with the
 * parent id, supervised child id and relation role. onReceive keeps the request's subject in
 * mWebRefreshInterface, and refreshWeb emits the data into it. Child-switch and login events only
 * set mWillRefresh. The next time the fragment becomes visible, the task is registered again and
 * the page reloaded, so the page asks for fresh data. Event subscriptions are collected in
 * mWebRefreshTasks and disposed with the web view in onDestroyView.
 */
package com.pingan.education.parent.aireport;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.LoginEvent;
import com.pingan.education.core.log.ELog;
import com.pingan.education.h5.H5Const;
import com.pingan.education.parent.R;
import com.pingan.education.parent.aireport.data.task.AiReportInitTask;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.event.EventManager;
import com.pingan.education.parent.event.SwitchChildEvent;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.user.UserCenter;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.util.OnTaskCallBack;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.atomic.AtomicBoolean;

public class AiReportFragment extends BaseFragment {
    private static final String TAG = AiReportFragment.class.getSimpleName();
    @BindView(R.id.fl_webview)
    FrameLayout mWebViewContainer;
    private EWebView mWebView;
    /**
     * Subject from the latest init request; it is null until the page first asks, and while it is
     * null refreshWeb emits nothing.
     */
    private PublishSubject<AiReportInitTask.Resp> mWebRefreshInterface;
    /**
     * Set by events and consumed when the fragment becomes visible, so several events while
     * hidden, such as a child switch then a login, give a single reload.
     */
    private AtomicBoolean mWillRefresh = new AtomicBoolean();
    private CompositeDisposable mWebRefreshTasks = new CompositeDisposable();

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // This branch runs only after an event has set the flag. Those subscriptions are made in
        // onCreateView after mWebView is assigned, so mWebView is non-null here.
        if (mWillRefresh.getAndSet(false)) {
            mWebView.registerTask(AiReportInitTask.class, new OnTaskCallBack<TaskReq<AiReportInitTask.Req>, AiReportInitTask.Resp>() {
                @Override
                public void onReceive(TaskReq<AiReportInitTask.Req> reqTaskReq, PublishSubject<AiReportInitTask.Resp> publishSubject) {
                    ELog.i(TAG, "onReceive: ");
                    mWebRefreshInterface = publishSubject;
                    refreshWeb();
                }
            });
            mWebView.reload();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView must have inflated the layout and bound mWebViewContainer, or the
        // addView call below would throw.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mWebView = EWebViewEngine.getInstance().createWebView(mActivity);
        mWebView.attachBaseView(this);
        mWebViewContainer.addView(mWebView.getWebView());
        // Registered before loadUrl so the page's first init request finds a handler.
        mWebView.registerTask(AiReportInitTask.class,
                new OnTaskCallBack<TaskReq<AiReportInitTask.Req>, AiReportInitTask.Resp>() {
                    @Override
                    public void onReceive(TaskReq<AiReportInitTask.Req> reqTaskReq, PublishSubject<AiReportInitTask.Resp> publishSubject) {
                        ELog.i(TAG, "onReceive: ");
                        mWebRefreshInterface = publishSubject;
                        refreshWeb();
                    }
                });
        EventManager.getInstance()
                .subscribeSwitchChildEvent(new Consumer<SwitchChildEvent>() {
                    @Override
                    public void accept(SwitchChildEvent switchChildEvent) throws Exception {
                        mWillRefresh.compareAndSet(false, true);
                    }
                })
                .addToCompositeDisposable(mWebRefreshTasks);

        AppEventManager.getInstance()
                .subscribeLoginEvent(new Consumer<LoginEvent>() {
                    @Override
                    public void accept(LoginEvent loginEvent) throws Exception {
                        mWillRefresh.compareAndSet(false, true);
                    }
                })
                .addToCompositeDisposable(mWebRefreshTasks);
        mWebView.loadUrl(H5Const.H5_PARENT_AI_REPORT);
        return v;
    }

    private void refreshWeb() {
        boolean isLogin = UserCenter.isLogin();
        // Each value falls back to -1 on its own. Logged out gives "-1", "-1" and -1. Logged in
        // with no supervised child gives the real parent id, child id "-1", and a role only if
        // child info exists for "-1".
        String childId = "-1";
        String parentId = "-1";
        int role = -1;
        if (isLogin && !TextUtils.isEmpty(SwitchChildManager.getInstance().getSuperviseChildId())) {
            childId = SwitchChildManager.getInstance().getSuperviseChildId();
        }

        if (isLogin && UserCenter.getUserInfo() != null) {
            parentId = UserCenter.getUserInfo().getPersonId();
        }

        if (isLogin && UserCenter.getChildInfo(childId) != null){
            role = UserCenter.getChildInfo(childId).getRelationType();
        }

        if (mWebRefreshInterface != null) {
            mWebRefreshInterface.onNext(new AiReportInitTask.Resp(parentId, childId, role));
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.parent_fragment_ai_report;
    }

    @OnClick(R.id.fl_weekly_report)
    void gotoWeeklyReport() {
        // TextUtils.isEmpty treats a null token as empty, so a missing token also routes to the
        // SMS login page, flagged as coming from home.
        if (TextUtils.isEmpty(UserCenter.getToken())) {
            ARouter.getInstance().build("/portalp/login/smscode/LoginSmsCodeActivity")
                    .withBoolean("isFromHome", true)
                    .navigation(getContext());
        } else {
            ARouter.getInstance().build("/patriarch/intellig/weeklyreportactivity").navigation();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops login and child-switch events from touching the flag once the web
        // view is destroyed.
        if (mWebRefreshTasks != null) {
            mWebRefreshTasks.clear();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}
