/*
 * Shows a full-screen dialog with no title and a transparent window, built from the break-off
 * layout. The caller attaches the back button's click handler after the dialog is built. The
 * Builder only carries a Context into the constructor, which then drops the builder's reference to
 * it.
 */
package com.pingan.education.classroom.student.practice.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pingan.education.classroom.R;

public class BreakOffDialog extends Dialog {

    private LayoutInflater mInflater;

    private ViewGroup mRootView;

    public BreakOffDialog(Context context, Builder builder) {
        this(context, R.style.DialogCommonStyle, builder);
    }

    public BreakOffDialog(Context context, int theme, Builder builder) {
        super(context, theme);
        buildData(builder);
        initView();
    }

    private void initView() {
        // requestFeature has to run before setContentView, because a window feature cannot be
        // requested once content has been set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mInflater = LayoutInflater.from(getContext());
        mRootView = (ViewGroup) mInflater.inflate(R.layout.student_answer_break_off,null);
        setContentView(mRootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setBackClickListener(View.OnClickListener clickListener){
        // Works any time after the constructor, because mRootView is inflated there; each call
        // replaces the previous listener on bt_back.
        mRootView.findViewById(R.id.bt_back).setOnClickListener(clickListener);
    }

    private void buildData(Builder builder) {
        // The dialog's super constructor has already received the Context, so clearing it here
        // only stops the builder from holding it.
        builder.context = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static class Builder{
        private Context context;
        public Builder(Context context) {
            this.context = context;
        }
        public BreakOffDialog build() {
            BreakOffDialog dialog = new BreakOffDialog(context, this);
            return dialog;
        }
    }
    public interface Callback {
        void onClick();
    }
}
