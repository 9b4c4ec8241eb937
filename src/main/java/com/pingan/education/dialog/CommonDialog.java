/*
 * Builds a centered dialog from up to three caller-supplied views, placed into the title, content
 * and bottom slots of a shared layout. Builder collects the pieces and build passes them to the
 * constructor, which copies them into fields. onCreate then inflates the layout, fills the slots,
 * applies the background and calls the initListener hook last, so subclasses see a populated view
 * tree.
 */
package com.pingan.education.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pingan.education.mqtt.R;
import com.pingan.education.utils.IsNullUtils;

public class CommonDialog extends Dialog {
    protected Drawable mBackground;
    protected View mTitle;
    protected View mContent;
    protected View mBottom;
    protected Builder.OnClickListener mListener;
    protected boolean mIsCloseOutsideTouch;

    /**
     * The builder's context goes straight to Dialog, so setContext must be called before build.
     */
    protected CommonDialog(Builder builder) {
        super(builder.mContext, R.style.DialogCommonStyle);
        init(builder);
    }

    private void init(Builder builder) {
        this.mIsCloseOutsideTouch = builder.mIsCloseOutsideTouch;
        this.mBackground = builder.mBackground;
        this.mTitle = builder.mTitle;
        this.mContent = builder.mContent;
        this.mBottom = builder.mBottom;
        this.mListener = builder.mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.DialogBottomAnimation);
        initView();
        initListener();
    }

    protected  void initListener(){

    }

    protected void initView() {

        setCanceledOnTouchOutside(mIsCloseOutsideTouch);
        // Inflated without a parent, so the root's layout params from the XML only take effect
        // once setContentView attaches it.
        final ViewGroup view = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_common_layout, null);
        Drawable background = mBackground;
        // Falls back to the rounded white drawable when IsNullUtils.isNull reports that no
        // background was given.
        view.setBackground(IsNullUtils.isNull(background) ? ContextCompat.getDrawable(getContext(), R.drawable.round_white_bg) : background);
        // Each slot is optional, and a null view leaves its FrameLayout empty. A view that already
        // has a parent cannot be added again, so one view cannot sit in two live dialogs.
        if (mTitle != null) {
            ((FrameLayout) view.findViewById(R.id.fl_title)).addView(mTitle);
        }
        if (mContent != null) {
            ((FrameLayout) view.findViewById(R.id.fl_content)).addView(mContent);
        }
        if (mBottom != null) {
            ((FrameLayout) view.findViewById(R.id.fl_bottom)).addView(mBottom);
        }
        setContentView(view);
    }

    /**
     * Each setter returns this builder so calls can chain, and no setter checks its argument.
     */
    public static class Builder {
        protected Context mContext;
        protected Drawable mBackground;
        protected View mTitle;
        protected View mContent;
        protected View mBottom;
        protected OnClickListener mListener;
        protected boolean mIsCloseOutsideTouch;

        public interface OnClickListener {
            /**
             * This method will be invoked when a button in the dialog is clicked.
             *
             * @param dialog The dialog that received the click.
             */
            void onClick(CommonDialog dialog, View v);
        }

        public CommonDialog.Builder setContext(Context context) {
            Builder.this.mContext = context;
            return Builder.this;
        }

        public CommonDialog.Builder setIsCloseOutsideTouch(boolean isCloseOutsideTouch) {
            mIsCloseOutsideTouch = isCloseOutsideTouch;
            return Builder.this;
        }

        public CommonDialog.Builder setBackground(Drawable mBackground) {
            Builder.this.mBackground = mBackground;
            return Builder.this;
        }

        public CommonDialog.Builder setTitle(View view) {
            Builder.this.mTitle = view;
            return Builder.this;
        }

        public CommonDialog.Builder setOnClickListener(CommonDialog.Builder.OnClickListener mListener) {
            Builder.this.mListener = mListener;
            return Builder.this;
        }

        public CommonDialog.Builder setContent(View view) {
            Builder.this.mContent = view;
            return Builder.this;
        }

        public CommonDialog.Builder setBottom(View view) {
            Builder.this.mBottom = view;
            return Builder.this;
        }

        /**
         * Each call makes a new dialog from the builder's current values; the views are passed by
         * reference, not copied.
         */
        public CommonDialog build() {
            return new CommonDialog(Builder.this);
        }

    }


}
