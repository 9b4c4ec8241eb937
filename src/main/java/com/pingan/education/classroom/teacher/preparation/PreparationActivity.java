/*
 * Hosts a lesson-preparation page in a web view and lets the teacher annotate over it. onCreate
 * builds the web view, then the presenter, which registers the page's request handlers on that web
 * view. Taps on the mark icon go to the presenter, and the presenter calls back through the View
 * contract to show or hide the icon, open the drawing dialog or finish the screen. The three
 * autowired values are only passed on to the presenter, which hands them back to the page.
 */
package com.pingan.education.classroom.teacher.preparation;

import android.graphics.Bitmap;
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
import com.pingan.education.classroom.base.data.entity.PrepareEntity;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.classroom.teacher.tool.graffiti.GraffitiDialog;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;

import java.util.concurrent.TimeUnit;

@Route(path = "/teacher_classroom/preparation/PreparationActivity")
public class PreparationActivity extends BaseActivity implements PreparationContract.View,
        GraffitiDialog.DialogEventListener {

    private static final String TAG = PreparationActivity.class.getSimpleName();

    /**
     * Filled from intent extras by ARouter's autowired injection, keyed by field name; all three
     * go to the presenter unchanged.
     */
    @Autowired
    public PrepareEntity prepareEntity;
    @Autowired
    public String localPath;
    @Autowired
    public boolean isInClass;

    private EWebView mWebView;

    @BindView(R2.id.wv_layout)
    FrameLayout mWebViewLayout;
    @BindView(R2.id.iv_mark)
    ImageView mMark;

    private PreparationContract.Presenter mPresenter;
    private GraffitiDialog dialog;

    @Override
    protected int getContentViewId() {
        return R.layout.preparation_preview_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();

        // Taps within one second of an accepted tap are dropped, so a burst of taps starts marking
        // once; the icon is hidden before the presenter is told to start.
        RxView.clicks(findViewById(R.id.iv_mark))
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mWebView.destroy();
        if (dialog != null) {
            // Dismissed and set to null so a later close() finds no dialog to dismiss again.
            dialog.dismiss();
            dialog = null;
        }
    }

    private void initialize() {
        // Order matters: the presenter's init registers handlers through getWebView(), which stays
        // null until initWebView has run.
        initWebView();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new PreparationPresenter(this, prepareEntity, localPath, isInClass);
        mPresenter.init();
    }

    private void initWebView() {
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        // Fully transparent, so whatever sits behind the page in the layout shows through.
        mWebView.getWebView().setBackgroundColor(0x00000000);
        mWebViewLayout.addView(mWebView.getWebView());
        mWebView.loadUrl(Constant.TEACHER_PREPARATION_PREVIEW);
    }

    @Override
    public EWebView getWebView() {
        return mWebView;
    }

    @Override
    public void closeWebView() {
        finish();
    }

    @Override
    public void changePostilStatus(boolean isShow) {
        // Hiding uses GONE, while a tap on the icon uses INVISIBLE, so only this path also gives
        // up the icon's layout space.
        mMark.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void GraffitiDialog() {
        // A new dialog is made on each call, with this activity as listener, so the dialog's
        // close() and save() calls come back here.
        dialog = new GraffitiDialog(this, this);
        dialog.show();
    }

    @Override
    public void close() {
        // Undoes startMark: the icon returns, the page is told annotation ended, and the dialog is
        // dismissed and released.
        mMark.setVisibility(View.VISIBLE);
        mPresenter.closeMark();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void save(Bitmap bitmap) {

    }

}
