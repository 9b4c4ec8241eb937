/*
 * Hosts a web page for checking layered practice inside the fragment's FrameLayout. initViews
 * creates an EWebView through the engine singleton, attaches it to this fragment, makes its
 * background transparent and adds it to the layout. The presenter is then created, initialised and
 * asked to register its web-view tasks. The close button and closeReviewFragment both leave
 * through the activity's back press.
 */
package com.pingan.education.classroom.teacher.practice.layered.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.teacher.practice.common.TePracticeBaseFragment;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredReviewContract;
import com.pingan.education.classroom.teacher.practice.layered.presenter.TeLayeredReviewPresenter;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;

/**
 * 分层练习检查页面
 **/
public class TeLayeredReviewFragment extends TePracticeBaseFragment implements TeLayeredReviewContract.View {

    private static final String TAG = TeLayeredReviewFragment.class.getSimpleName();
    private static final String REQUEST_INFO = "request_info";

    /**
     * Null until initViews runs; getWebview hands this same instance to the presenter side.
     */
    private EWebView mReviewWebView;

    private TeLayeredReviewPresenter mTeLayeredReviewPresenter;
    @BindView(R2.id.layout_webview)
    FrameLayout mWebviewLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The web view is created before the presenter, so getWebview already returns it when
        // registWebviewTask runs.
        initViews();
        initPresenters();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.teacher_layered_review_fragmemt;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view rather than in onDestroy. The null reset lets
        // initPresenters build a fresh one for a later view.
        if (mTeLayeredReviewPresenter != null) {
            mTeLayeredReviewPresenter.destroy();
            mTeLayeredReviewPresenter = null;
        }
    }

    @Override
    public void initViews() {
        mReviewWebView = EWebViewEngine.getInstance().createWebView(getContext());
        mReviewWebView.attachBaseView(this);
        // A transparent background lets the fragment layout show through wherever the page draws
        // nothing.
        mReviewWebView.getWebView().setBackgroundColor(Color.TRANSPARENT);
        mWebviewLayout.addView(mReviewWebView.getWebView());
    }

    @Override
    public void initPresenters() {
        if (mTeLayeredReviewPresenter == null) {
            mTeLayeredReviewPresenter = new TeLayeredReviewPresenter(this);
            mTeLayeredReviewPresenter.init();
            mTeLayeredReviewPresenter.registWebviewTask();
        }
    }

    @Override
    public EWebView getWebview() {
        return mReviewWebView;
    }

    @Override
    public void closeReviewFragment() {
        getActivity().onBackPressed();
    }

    /**
     * The arguments are an empty bundle, and nothing in this class reads them.
     */
    public static TeLayeredReviewFragment Instance() {
        Bundle bund = new Bundle();
        TeLayeredReviewFragment contentFragment = new TeLayeredReviewFragment();
        contentFragment.setArguments(bund);
        return contentFragment;
    }

    @OnClick(R2.id.iv_review_close)
    public void onViewClicked() {
        getActivity().onBackPressed();
    }
}
