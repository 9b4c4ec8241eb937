/*
 * Screen routed by ARouter that shows one exam question's paper detail in an EWebView. The exam,
 * subject, paper and question ids come from intent extras injected into the annotated fields. They
 * are formatted into the page URL together with the supervised child's id. onCreate builds the web
 * view before the presenter, because the presenter's init registers its page tasks on
 * getWebView(). The page listener shows loading when a load starts and hides it when it completes.
 * onDestroy releases the web view and presenter.
 */
package com.pingan.education.examination.paper.activity;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.examination.R;
import com.pingan.education.examination.base.util.ExamConstant;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;

@Route(path = "/examination/examquestions/ExamPaperQuestionsActivity/")
public class PaperDetailActivity extends BaseActivity implements PaperDetailContract.View {
    private PaperDetailContract.Presenter presenter;
    @BindView(R.id.wv_layout)
    FrameLayout mWebViewLayout;

    /**
     * Filled from intent extras by the ARouter injector, which writes these fields directly, so
     * they cannot be private.
     */
    @Autowired(name = "exam_id")
    String examId;
    @Autowired(name = "subject_id")
    String selectSubjectId;
    @Autowired(name = "paper_id")
    String paperId;
    @Autowired(name = "question_no")
    String questionId;

    private EWebView mWebView;

    /**
     * Of all callbacks, only load start and load complete act; they toggle the loading indicator.
     */
    private EWebView.OnPageListener onPageListener = new EWebView.OnPageListener() {
        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            return false;
        }
        
        @Override
        public void onPageLoadStart() {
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
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {
            return false;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            
        }
        
        @Override
        public void onReceivedError(int errorCode, String description, String url) {

        }

        @Override
        public void onReceivedSslError(SslErrorHandler handler, SslError error) {
            
        }
    };
    
    @Override
    protected int getContentViewId() {
        return R.layout.exam_questions_activity;
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initPresenter uses getWebView(), which is null until initWebView has run.
        initWebView();
        initPresenter();
    }

    private void initWebView() {
        // A missing extra is formatted as the text "null" in the query string.
        String url = String.format("%s/paperDetail?examId=%s&subjectId=%s&questionNo=%s&paperId=%s&studentId=%s", ExamConstant.EXAM_QUESTION_DETAIL,
                examId,selectSubjectId,questionId,paperId,SwitchChildManager.getInstance().getSuperviseChildId());
        // The engine is initialised with the application context before a web view is created from
        // it.
        EWebViewEngine.init(getApplicationContext());
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        mWebView.getWebView().setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));
        // The web view is placed inside the bound wv_layout container.
        mWebViewLayout.addView(mWebView.getWebView());
        mWebView.loadUrl(url);
        mWebView.setOnPageListener(onPageListener);
    }

    private void initPresenter() {
        presenter = new PaperDetailPresenter(this, this);
        presenter.init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks guard against teardown before creation finished.
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }
    
    @Override
    public EWebView getWebView() {
        return mWebView;
    }

    @Override
    public void closeView() {
        this.finish();
    }
}
