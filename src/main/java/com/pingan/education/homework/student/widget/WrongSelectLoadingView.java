/*
 * Plain holder, not itself a View, that inflates the loading layout once in its constructor and
 * toggles the root's visibility. The caller must attach getView() to a parent, as
 * WrongBookSelectBaseDialog.showLoading does.
 */
package com.pingan.education.homework.student.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pingan.education.homework.R;

public class WrongSelectLoadingView {
    private View mRootView;
    private Context mContext;

    public WrongSelectLoadingView(Context context) {
        mContext = context;
        init();
    }

    public void hide() {
        mRootView.setVisibility(View.GONE);
    }

    public void show() {
        mRootView.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return mRootView;
    }

    private void init() {
        // Inflated with no parent, so the root's XML layout params are dropped and whoever adds
        // the view supplies its size.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.homework_wrong_select_dialog_loading, null);
    }
}
