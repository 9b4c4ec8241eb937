/*
 * Shows one student's answer to a question in an embedded web page and lets the teacher draw marks
 * over it. Intent extras fill the public fields, then onCreate builds the web view and, after it,
 * the presenter, which registers the tasks the page uses to get the question data and to close the
 * screen. Tapping the mark button hides it, and the presenter, after a short delay, stops screen
 * push and calls back here to open the graffiti dialog. Closing that dialog shows the button again
 * and restarts the recorder; the dialog reference is shared by opening, closing and onDestroy.
 */
package com.pingan.education.classroom.teacher.practice.review.reviewquestiondetail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.QuestionsEntity;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.teacher.practice.common.PracticeTeBaseActivity;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.classroom.teacher.tool.graffiti.GraffitiDialog;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.SimpleOnPageListener;

import java.util.concurrent.TimeUnit;

@Route(path = "/teacher_classroom/practice/review/student/ReviewQuestionDetailActivity")
public class ReviewQuestionDetailActivity extends PracticeTeBaseActivity implements ReviewQuestionDetailContract.View, GraffitiDialog.DialogEventListener{

    private static final String TAG = ReviewQuestionDetailActivity.class.getSimpleName();

    private EWebView mWebView;

    private ReviewQuestionDetailContract.Presenter mPresenter;

    @BindView(R2.id.wv_layout) FrameLayout mWebViewLayout;
    @BindView(R2.id.iv_mark) ImageView mMark;

    /**
     * These are filled from intent extras with the same keys; isReview decides whether the mark
     * button is shown once the page has loaded.
     */
    @Autowired(name = "isReview") public boolean isReview;
    @Autowired(name = "isUnified") public boolean isUnified;
    @Autowired(name = "mQuestion") public QuestionsEntity mQuestion;
    @Autowired(name = "answerPic") public String answerPic;
    @Autowired(name = "name") public String name;
    @Autowired(name = "No") public int No;
    @Autowired(name = "cloundId") public String cloundId;

    @Override
    protected int getContentViewId() {
        return R.layout.practice_reviewquestiondetail_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web view has to exist before the presenter is built, because the presenter's init
        // registers its tasks on getWebView().
        initialize();

        // Only the first click in each 1000 ms window gets through, so a quick double tap starts
        // one marking session, not two.
        RxView.clicks(findViewById(R.id.iv_mark))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new SimplenessDisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // The button stays hidden until close() shows it again, so it cannot be
                        // tapped while a dialog is open.
                        mMark.setVisibility(View.INVISIBLE);
                        mPresenter.startMark();
                        // The report is sent only in review mode outside the unified flow.
                        if (isReview && !isUnified){
                            SE_classroom.reportD01020314(cloundId);
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.destroy();
        mWebView.destroy();

        // Dismissing here keeps an open dialog from outliving the activity's window.
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    private void initialize(){
        initWebView();
        initPresenter();
    }

    private void initWebView() {
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        // A transparent background lets the layout behind the web view show through.
        mWebView.getWebView().setBackgroundColor(Color.TRANSPARENT);
        mWebViewLayout.addView(mWebView.getWebView());
        mWebView.loadUrl(Constant.TEACHER_ANSWER_QUSDETAIL);
        mWebView.setOnPageListener(new SimpleOnPageListener(){
            @Override
            public void onPageLoadComplete() {
                super.onPageLoadComplete();
                // The mark button is made visible only in review mode, and only after the page has
                // finished loading.
                if (isReview){
                    mMark.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initPresenter() {
        mPresenter = new ReviewQuestionDetailPresenter(this, mQuestion, answerPic, name, No, isUnified);
        mPresenter.init();
    }

    @Override
    public EWebView getWebView() {
        return mWebView;
    }

    @Override
    public void closeView() {
        finish();
    }

    /**
     * This holds the graffiti dialog that is open, or null; GraffitiDialog() sets it, and close()
     * and onDestroy clear it.
     */
    private GraffitiDialog dialog;
    @Override
    public void GraffitiDialog() {
        dialog = new GraffitiDialog(this, this);
        dialog.show();
    }

    @Override
    public void close() {
        // This undoes what startMark did: it shows the mark button, restarts screen recording and
        // releases the dialog.
        mMark.setVisibility(View.VISIBLE);
        ScreenRecorderManager.getInstance().start();
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void save(Bitmap bitmap) {

    }
}
