/*
 * Reviews a finished practice with the class: the local statistics page (H5) shows, question by
 * question, how the students answered; its tasks (registered by the presenter) open a question's
 * students, push the screen to the PC and close the review. The mark icon opens the drawing
 * dialog over the page. "isUnified" tells a unified practice from a layered one; the practice
 * itself comes in bundle "BUNDLE_DATA" under "layeredPractice".
 */
package com.pingan.education.classroom.teacher.practice.review;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.teacher.practice.common.PracticeTeBaseActivity;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.classroom.teacher.tool.graffiti.GraffitiDialog;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;

import java.util.concurrent.TimeUnit;

@Route(path = "/teacher_classroom/practice/review/PracticeReviewActivity")
public class PracticeReviewActivity extends PracticeTeBaseActivity implements PracticeReviewContract.View,
        GraffitiDialog.DialogEventListener {

    private static final String TAG = PracticeReviewActivity.class.getSimpleName();

    @BindView(R2.id.wv_layout)
    FrameLayout mWebViewLayout;
    @BindView(R2.id.iv_mark)
    ImageView mMark;

    private EWebView mWebView;
    private PracticeReviewContract.Presenter mPresenter;
    private GraffitiDialog dialog;

    @Override
    protected int getContentViewId() {
        return R.layout.classroom_practice_review_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isUnified = getIntent().getBooleanExtra("isUnified", false);
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_DATA");
        Parcelable practice = bundle == null ? null : bundle.getParcelable("layeredPractice");
        // The web view must exist before the presenter registers its tasks on it.
        initWebView();
        mPresenter = new PracticeReviewPresenter(this, isUnified,
                practice instanceof PracticeEntity ? (PracticeEntity) practice : null);
        mPresenter.init();

        RxView.clicks(mMark)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new SimplenessDisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        mMark.setVisibility(View.INVISIBLE);
                        mPresenter.startMark();
                    }
                });
    }

    private void initWebView() {
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        mWebView.getWebView().setBackgroundColor(Color.TRANSPARENT);
        mWebViewLayout.addView(mWebView.getWebView());
        mWebView.loadUrl(Constant.TEACHER_ANSWER_REVIEW);
    }

    @Override
    public EWebView getWebView() {
        return mWebView;
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void GraffitiDialog() {
        dialog = new GraffitiDialog(this, this);
        dialog.show();
    }

    @Override
    public void changePostilStatus(boolean status) {
        mMark.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    @Override
    public void close() {
        // Undoes startMark: the icon returns and the screen is pushed to the PC again.
        mMark.setVisibility(View.VISIBLE);
        ScreenRecorderManager.getInstance().start();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void save(Bitmap bitmap) {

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
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
