/*
 * Previews a downloaded practice outside class: the local practice page (H5) asks, through its
 * initPage task, for the practice ("practiceEntity") and the folder its package was unzipped to
 * ("localPath"), and closes the screen through its close task.
 */
package com.pingan.education.classroom.teacher.practice.preview;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;

@Route(path = "/teacher_classroom/practice/preview/PracticePreviewActivity")
public class PracticePreviewActivity extends BaseActivity implements PracticePreviewContract.View {

    private static final String TAG = PracticePreviewActivity.class.getSimpleName();

    @BindView(R2.id.wv_layout)
    FrameLayout mWebViewLayout;

    private EWebView mWebView;
    private PracticePreviewContract.Presenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.classroom_practice_preview_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PracticeEntity practiceEntity = getIntent().getParcelableExtra("practiceEntity");
        String localPath = getIntent().getStringExtra("localPath");
        // The web view must exist before the presenter registers its tasks on it.
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        mWebView.getWebView().setBackgroundColor(Color.TRANSPARENT);
        mWebViewLayout.addView(mWebView.getWebView());
        mWebView.loadUrl(Constant.TEACHER_PRACTICE_PREVIEW);
        mPresenter = new PracticePreviewPresenter(this, practiceEntity, localPath);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
