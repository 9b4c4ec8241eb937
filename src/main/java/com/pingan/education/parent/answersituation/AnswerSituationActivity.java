/*
 * Shows the child's answers as an H5 page in an EWebView that the activity builds itself.
 * onViewCreated creates the presenter, points the title bar's back arrow at finish, builds and
 * wires the web view, then loads the page URL. The URL is made from the passed homeworkId, the
 * supervised child's id and that child's corpId. A loading indicator stays up from loadUrl until
 * the page completes or reports an error, and the page itself can close the screen through
 * CloseWebViewTask. onDestroy tears down the presenter and the web view.
 */
package com.pingan.education.parent.answersituation;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.h5.H5Const;
import com.pingan.education.parent.R;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.data.preference.ModulePreference;
import com.pingan.education.utils.IsNullUtils;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;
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
 * 答题情况：the supervised child's answers to one submitted homework, shown by the household H5
 * page /task/answersituation. Opened with a Bundle "bundle" holding the homeworkId.
 */
@Route(path = "/module/answersituationactivity/", name = "答题情况页面")
public class AnswerSituationActivity extends BaseActivity implements AnswerSituationContract.View {

    @BindView(R.id.ctb_layout)
    CommonTitleBar ctb_layout;
    @BindView(R.id.wv_layout)
    FrameLayout mWebViewLayout;

    /**
     * Created in initWebView and added into mWebViewLayout; it is null before that, hence the
     * check in onDestroy.
     */
    private EWebView mWebView;
    private AnswerSituationContract.Presenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.answer_situation_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        mPresenter = new AnswerSituationPresenter(this);
        mPresenter.init();
        ctb_layout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before loadPage, which calls mWebView.loadUrl.
        initWebView();
        loadPage();
    }

    private void initWebView() {
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        mWebViewLayout.addView(mWebView.getWebView());
        // The indicator shown in loadPage is hidden on completion and on both kinds of error, so a
        // failed load does not leave it showing.
        mWebView.setOnPageListener(new SimpleOnPageListener() {
            @Override
            public void onPageLoadComplete() {
                hideLoading();
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                hideLoading();
            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                hideLoading();
            }
        });
        // Lets the page close this screen: a CloseWebViewTask request simply finishes the
        // activity, and nothing is emitted on the subject.
        mWebView.registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> req, PublishSubject<ParamsOut> subject) {
                finish();
            }
        });
    }

    private void loadPage() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // With no bundle, homeworkId is null; it still goes into the URL, where String.format
        // writes it as the text "null".
        String homeworkId = bundle == null ? null : bundle.getString("homeworkId");
        String childId = SwitchChildManager.getInstance().getSuperviseChildId();
        // The home page's "answer situation" entry opens the last one opened (ModulePreference,
        // key child id + ANSWER_SITUATION).
        if (!IsNullUtils.isNull(homeworkId)) {
            // Skipped when IsNullUtils reports homeworkId as null, so opening without an id keeps
            // the id saved earlier.
            new ModulePreference().setData(childId + ModulePreference.ANSWER_SITUATION, homeworkId);
        }
        UserInfo child = UserCenter.getChildInfo(childId);
        // An unknown child gives an empty corpId, so the URL carries "corpId=&".
        String corpId = child == null ? "" : child.getCorpId();
        showLoading();
        // For example, corpId c1, child 7 and homework h9 give base +
        // "/task/answersituation?corpId=c1&childId=7&homeworkId=h9". The values are inserted
        // without URL encoding.
        mWebView.loadUrl(String.format("%s/task/answersituation?corpId=%s&childId=%s&homeworkId=%s",
                H5Const.H5_PATRIARCH_HOUSEHOLD, corpId, childId, homeworkId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are null-checked because each is only assigned in onViewCreated.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
