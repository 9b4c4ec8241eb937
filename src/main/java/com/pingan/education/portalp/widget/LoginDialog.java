/*
 * Shows a message dialog for the login flow, built from a Builder, with an optional title,
 * content, result text and up to two buttons. The constructor copies the Builder values, inflates
 * the layout, applies the values in updateView, then attaches the click handlers. updateView only
 * turns views on, so a view keeps its layout state when its value is empty. In RESULT style the
 * result text and a success or error background are applied; with any other style, including the
 * default null, both are skipped. Each button runs its callback and then dismisses the dialog.
 */
package com.pingan.education.portalp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.pingan.education.ui.R;

public class LoginDialog extends Dialog {
    private LayoutInflater mInflater;

    private Style mStyle;
    private String mTitle;
    private String mContent;
    private String mResult;
    private String mPositiveText;
    private String mNegativeText;
    private boolean mShowButtons;
    private boolean mIsSucc;
    private TextView mPositiveButton;
    private TextView mNegativeButton;
    private Callback mPositiveCallback;
    private Callback mNegativeCallback;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private TextView mResultTextView;
    private LinearLayout mBtnLayout;
    private Drawable mBackground;
    private ViewGroup mRootView;
    private IEDialog mListener;


    public LoginDialog(Context context, Builder builder) {
        this(context, R.style.DialogCommonStyle, builder);
    }

    /**
     * initView must come before updateView and attachListener, which both use the views it looks
     * up. buildData comes first so that updateView sees the Builder values.
     */
    public LoginDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        buildData(builder);
        initView();
        updateView();
        attachListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mListener != null) {
            mListener.backPressed();
        }
    }

    private void initView() {
        mInflater = LayoutInflater.from(getContext());
        mRootView = (ViewGroup) mInflater.inflate(com.pingan.education.portal.R.layout.plogin_standard_dialog, null);
        mTitleTextView = (TextView) mRootView.findViewById(com.pingan.education.portal.R.id.tv_title);
        mContentTextView = (TextView) mRootView.findViewById(com.pingan.education.portal.R.id.tv_content);
        mResultTextView = (TextView) mRootView.findViewById(com.pingan.education.portal.R.id.tv_result);
        mPositiveButton = (TextView) mRootView.findViewById(com.pingan.education.portal.R.id.tv_positive);
        mNegativeButton = (TextView) mRootView.findViewById(com.pingan.education.portal.R.id.tv_negative);
        mBtnLayout = (LinearLayout) mRootView.findViewById(com.pingan.education.portal.R.id.layout_btn);
        setContentView(mRootView);
    }

    private void updateView() {
        // The Builder defaults title and content to "", so when they are unset these views are
        // left as the layout defines them.
        if (!TextUtils.isEmpty(mTitle) && mTitleTextView != null) {
            mTitleTextView.setText(mTitle);
            mTitleTextView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mContent) && mContentTextView != null) {
            mContentTextView.setText(mContent);
            mContentTextView.setVisibility(View.VISIBLE);
        }

        // Result text is shown only in RESULT style; calling result() on a STANDARD dialog stores
        // the text without displaying it.
        if (mStyle == Style.RESULT) {
            if (!TextUtils.isEmpty(mResult) && mResultTextView != null) {
                mResultTextView.setText(mResult);
                mResultTextView.setVisibility(View.VISIBLE);
            }
        }

        if (mStyle == Style.RESULT && mRootView != null) {
            if (mIsSucc) {
                // mIsSucc comes from the builder, whose isSucc defaults to true and is set by
                // result().
                mRootView.setBackground(getContext().getDrawable(com.pingan.education.portal.R.drawable.plogin_bg_dialog_succ));
            } else {
                mRootView.setBackground(getContext().getDrawable(com.pingan.education.portal.R.drawable.plogin_bg_dialog_error));
            }
        }

        if (mBtnLayout != null) {
            if (mShowButtons) {
                mBtnLayout.setVisibility(View.VISIBLE);

                // With buttons shown, an empty label falls back to the confirm or cancel string. A
                // caller who sets no text therefore still gets labelled buttons, while with
                // buttons hidden the labels stay as given.
                if (TextUtils.isEmpty(mPositiveText)) {
                    mPositiveText = getContext().getString(com.pingan.education.portal.R.string.confirm);
                }
                if (TextUtils.isEmpty(mNegativeText)) {
                    mNegativeText = getContext().getString(com.pingan.education.portal.R.string.cancel);
                }
            } else {
                mBtnLayout.setVisibility(View.GONE);
            }
        }

        // The visibility test uses the label after the fallback above. When showButtons is false,
        // neither button's text or visibility is touched; only the parent row is hidden.
        if (mPositiveButton != null && mShowButtons) {
            boolean visible = !TextUtils.isEmpty(mPositiveText);
            mPositiveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            mPositiveButton.setText(mPositiveText);
        }

        if (mNegativeButton != null && mShowButtons) {
            boolean visible = !TextUtils.isEmpty(mNegativeText);
            mNegativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            mNegativeButton.setText(mNegativeText);
        }
    }

    private void attachListener() {
        if (mPositiveButton != null) {
            mPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPositiveCallback != null) {
                        mPositiveCallback.onClick();
                    }
                    // Dismisses after the callback, so the callback runs while the dialog is still
                    // showing.
                    dismiss();
                }
            });
        }

        if (mNegativeButton != null) {
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNegativeCallback != null) {
                        mNegativeCallback.onClick();
                    }
                    dismiss();
                }
            });
        }
    }

    private void buildData(Builder builder) {
        mStyle = builder.style;
        mTitle = builder.title;
        mContent = builder.content;
        mResult = builder.result;
        mPositiveText = builder.positiveText;
        mNegativeText = builder.negativeText;
        mPositiveCallback = builder.positiveCallback;
        mNegativeCallback = builder.negativeCallback;
        mShowButtons = builder.showButtons;
        mIsSucc = builder.isSucc;
        mListener = builder.listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * RESULT turns on the result text and the success or error background. STANDARD gets no
     * special handling in updateView, the same as leaving the style unset.
     */
    public enum Style {
        RESULT, STANDARD
    }

    public interface Callback {
        void onClick();
    }

    public interface IEDialog {
        void backPressed();
    }

    public static class Builder {
        private Context context;
        private Drawable backgroud;
        private Style style;
        /**
         * Empty-string defaults let updateView skip unset fields through TextUtils.isEmpty;
         * passing null to the String setters gives the same result.
         */
        private String title = "";
        private String content = "";
        private Callback positiveCallback;
        private Callback negativeCallback;
        private String result = "";
        private String positiveText = "";
        private String negativeText = "";
        /**
         * By default the success background is used and the buttons are shown, unless result() or
         * showButtons(false) changes that.
         */
        private boolean isSucc = true;
        private boolean showButtons = true;
        private IEDialog listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder listener(IEDialog listener) {
            this.listener = listener;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Resource overloads resolve the string right away through the Builder's context, so that
         * context must be non-null.
         */
        public Builder title(@StringRes int titleRes) {
            this.title = context.getString(titleRes);
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder content(@StringRes int contentRes) {
            this.content = context.getString(contentRes);
            return this;
        }

        /**
         * Stores the result text and whether it is a success.
         */
        public Builder result(boolean isSucc, String result) {
            // isSucc matters only in RESULT style, where it picks the success or error background.
            this.isSucc = isSucc;
            this.result = result;
            return this;
        }

        public Builder background(@DrawableRes int drawableRes) {
            this.backgroud = context.getDrawable(drawableRes);
            return this;
        }

        public Builder positiveText(@StringRes int positiveTextRes) {
            this.positiveText = context.getString(positiveTextRes);
            return this;
        }

        public Builder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(@StringRes int negativeTextRes) {
            this.negativeText = context.getString(negativeTextRes);
            return this;
        }

        public Builder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(Callback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder onNegative(Callback callback) {
            this.negativeCallback = callback;
            return this;
        }

        public Builder style(Style style) {
            this.style = style;
            return this;
        }

        /**
         * Passing false hides the whole button row and skips the label fallback.
         */
        public Builder showButtons(boolean showButtons) {
            this.showButtons = showButtons;
            return this;
        }

        public LoginDialog build() {
            return new LoginDialog(context, this);
        }
    }
}
