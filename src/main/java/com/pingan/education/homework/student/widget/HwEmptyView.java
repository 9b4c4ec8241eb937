/*
 * Implements EmptyView with one inflated placeholder that holds an image and a text. showEmpty and
 * showFailed both just replace those two, while hide and show switch the whole root between GONE
 * and VISIBLE.
 */
package com.pingan.education.homework.student.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.education.homework.R;
import com.pingan.education.ui.emptyview.EmptyView;

public class HwEmptyView implements EmptyView {

    private Context mContext;
    private View mRootView;
    private ImageView mIv;
    private TextView mTv;
    private View mEmptyView;

    public HwEmptyView(Context context) {
        mContext = context;
        init();
    }


    /**
     * Neither showEmpty nor showFailed touches visibility, so after hide() the caller must also
     * call show().
     */
    @Override
    public void showEmpty(int drawTop, String text) {
        mIv.setImageResource(drawTop);
        mTv.setText(text);
    }

    @Override
    public void showFailed(int drawTop, String text) {
        mIv.setImageResource(drawTop);
        mTv.setText(text);
    }

    @Override
    public void hide() {
        mRootView.setVisibility(View.GONE);
    }

    public void show() {
        mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public View getView() {
        return mRootView;
    }

    private void init() {
        // Inflated with no parent, so the caller must add getView() to a container itself. Until
        // then the root has no layout params.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.homework_empty, null);
        mIv = (ImageView) mRootView.findViewById(R.id.hw_error_img);
        mTv = (TextView) mRootView.findViewById(R.id.hw_error_tx);
        mEmptyView = mRootView.findViewById(R.id.ll_homework_empty);
    }

    /**
     * The listener goes on the inner ll_homework_empty view, not on the whole root.
     */
    public void setEmptyClick(View.OnClickListener listener) {
        mEmptyView.setOnClickListener(listener);
    }
}
