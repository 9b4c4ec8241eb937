/*
 * Builds a configurable Android dialog whose layout is chosen by a style and then filled with a
 * title, content, buttons and optional custom views. A Builder collects the settings, and build()
 * hands it to the constructor. The constructor copies the settings (buildData), inflates the
 * style's layout and looks up views by id (initView), shows or hides those views according to what
 * was set (updateView), and then wires the button clicks (attachListener). An id absent from the
 * chosen layout yields a null view, and every later step checks for null, so one class serves
 * layouts that contain only some of the views.
 */
package com.pingan.education.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.pingan.education.ui.R;

@SuppressWarnings("ALL")
public class EDialog extends Dialog {

    /**
     * Root of the inflated layout; also passed as the parent when inflating custom layouts so
     * their layout params resolve, without being attached to it.
     */
    private ViewGroup mRootView;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;
    private View mSpaceView;

    private String mTitle;
    private String mContent;
    /**
     * Rich content text; when both this and mContent are non-empty, this one wins because
     * updateView applies it second.
     */
    private CharSequence mCsContent;
    private String mPositiveText;
    private String mNegativeText;
    private Callback mPositiveCallback;
    private Callback mNegativeCallback;
    /**
     * Selects the layout in getInflateLayout, so it must be set before initView runs.
     */
    private Style mStyle;
    /**
     * Only toggles the whole button row; each button's own visibility still follows whether its
     * text is empty.
     */
    private boolean showButtons;

    /**
     * Each constant maps to one layout in getInflateLayout; those layouts differ in which of the
     * looked-up view ids they contain.
     */
    public enum Style {
        LOADING,
        EDU_LOADING,
        LOADING_CARTOON,
        LOADING_PATRIARCH,
        STANDARD,
        ENCOURAGE,
        CLASSROOM,
        CUSTOM,
        TIGER_EYE,
        TIGER_GLASS,
        TH_STANDARD;
    }

    private ViewGroup mBtnLayout;
    /**
     * Either the view given to the builder or, when mCustomLayoutRes is non-zero, a view inflated
     * from it that replaces the given one.
     */
    private View mCustomView;
    private ViewGroup mCustomLayout;
    private View mCustomBgView;
    private ViewGroup mCustomBgLayout;
    /**
     * Zero means no custom layout to inflate.
     */
    private @LayoutRes
    int mCustomLayoutRes;
    private @LayoutRes
    int mCustomLayoutBgRes;

    /**
     * Present only in the loading layouts; updateView starts whichever of these exist.
     */
    private ImageView mLoadingImageView;
    private ImageView mGifLoadingIMG;
    private ImageView mLoadingPatriarch;

    private LayoutInflater mInflater;
    private IEDialog mListener;

    public interface Callback {
        void onClick();
    }

    /**
     * Defaults give the ENCOURAGE style, empty texts and a visible button row; a button whose text
     * stays empty is hidden.
     */
    public static class Builder {

        private Style style = Style.ENCOURAGE;
        private String title = "";
        private String content = "";
        /**
         * Stays null unless set; TextUtils.isEmpty treats null as empty, so no rich content is
         * shown.
         */
        private CharSequence csContent;
        private String positiveText = "";
        private String negativeText = "";
        private boolean showButtons = true;

        private Callback positiveCallback;
        private Callback negativeCallback;

        private View customView;
        private @LayoutRes
        int customLayoutRes;
        private @LayoutRes
        int customLayoutBgRes;
        private Context context;
        private IEDialog listener;

        /**
         * The context resolves string resources in the int-taking setters, so it must be valid
         * before any of those are called.
         */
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

        public Builder title(@StringRes int titleRes) {
            this.title = context.getString(titleRes);
            return this;
        }

        /**
         * Plain text with no HTML parsing.
         */
        public Builder content(int contentId) {
            return content(contentId, false);
        }

        public Builder content(CharSequence csContent) {
            this.csContent = csContent;
            return this;
        }

        /**
         * Newlines become <br/> before parsing because HTML collapses line breaks; "a\nb" shows as
         * two lines instead of "a b".
         */
        public Builder content(int contentId, boolean html) {
            CharSequence csContent = context.getString(contentId);
            if (html) {
                csContent = Html.fromHtml(csContent.toString().replace("\n", "<br/>"));
            }
            return content(csContent);
        }

        /**
         * Formats first and always parses the result as HTML, so markup inside the arguments is
         * interpreted too; a pattern "%d points\nWell done" with 5 becomes "5 points<br/>Well
         * done". Arguments that do not match the pattern make String.format throw.
         */
        public Builder content(@StringRes int contentId, Object... formatArgs) {
            final String content = context.getString(contentId);
            final String str = String.format(content, formatArgs);
            return content(Html.fromHtml(str.replace("\n", "<br/>")));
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
         * Added only if the chosen layout has a custom_layout container and no customLayoutRes is
         * set.
         */
        public Builder customView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder customLayoutRes(@LayoutRes int layoutId) {
            this.customLayoutRes = layoutId;
            return this;
        }

        /**
         * Inflated into the custom_bg_layout container, if the layout has one.
         */
        public Builder customLayoutBgRes(@LayoutRes int layoutId) {
            this.customLayoutBgRes = layoutId;
            return this;
        }

        public Builder showButtons(boolean showButtons) {
            this.showButtons = showButtons;
            return this;
        }

        public EDialog build() {
            return new EDialog(context, this);
        }
    }

    /**
     * Uses the common dialog theme.
     */
    public EDialog(Context context, Builder builder) {
        this(context, R.style.DialogCommonStyle, builder);
    }

    public EDialog(Context context, int themeId, Builder builder) {
        super(context, themeId);
        // A null style reaches the switch in getInflateLayout and throws a NullPointerException.
        buildData(builder);
        initView();
        updateView();
        attachListener();
    }

    @Override
    public void onBackPressed() {
        // The superclass cancels the dialog if it is cancelable; the listener is notified either
        // way.
        super.onBackPressed();
        if (mListener != null) {
            mListener.backPressed();
        }
    }

    private void initView() {
        mInflater = LayoutInflater.from(getContext());
        // With a null parent the root's layout_* attributes are not applied; setContentView below
        // gives it the window's params.
        mRootView = (ViewGroup) mInflater.inflate(getInflateLayout(), null);
        mLoadingImageView = mRootView.findViewById(R.id.iv_loading);
        mGifLoadingIMG = mRootView.findViewById(R.id.common_edu_loading_gif);
        mLoadingPatriarch = mRootView.findViewById(R.id.iv_loading_patriarch);
        mTitleTextView = mRootView.findViewById(R.id.tv_title);
        mContentTextView = mRootView.findViewById(R.id.tv_content);
        mPositiveButton = mRootView.findViewById(R.id.tv_positive);
        mNegativeButton = mRootView.findViewById(R.id.tv_negative);
        mSpaceView = mRootView.findViewById(R.id.view_space);
        mCustomLayout = mRootView.findViewById(R.id.custom_layout);
        mCustomBgLayout = mRootView.findViewById(R.id.custom_bg_layout);
        mBtnLayout = mRootView.findViewById(R.id.layout_btn);
        setContentView(mRootView);

    }

    private void updateView() {
        // The drawable must be an animation list, since it is cast to AnimationDrawable and
        // started here and stopped again in dismiss.
        if (mLoadingImageView != null) {
            mLoadingImageView.setImageResource(R.drawable.loading_person_anim);
            AnimationDrawable animDrawable = (AnimationDrawable) mLoadingImageView.getDrawable();
            animDrawable.start();
        }

        // Glide decodes and plays the animated GIF into the view.
        if (null != mGifLoadingIMG) {
            Glide
                    .with(getContext())
                    .asGif()
                    .load(R.drawable.common_edu_loading)
                    .into(mGifLoadingIMG);
        }

        if (mLoadingPatriarch != null) {
            // Only the patriarch loading layout has this view, so only that style removes the
            // dimmed background.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mLoadingPatriarch.setImageResource(R.drawable.loading_patriarch_anim);
            AnimationDrawable animDrawable = (AnimationDrawable) mLoadingPatriarch.getDrawable();
            animDrawable.start();
        }

        // An empty title leaves the view at whatever visibility the layout declares.
        if (!TextUtils.isEmpty(mTitle) && mTitleTextView != null) {
            mTitleTextView.setText(mTitle);
            mTitleTextView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mContent) && mContentTextView != null) {
            mContentTextView.setText(mContent);
            mContentTextView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mCsContent) && mContentTextView != null) {
            mContentTextView.setText(mCsContent);
            mContentTextView.setVisibility(View.VISIBLE);
        }
        if (mBtnLayout != null) {

            if (showButtons) {
                mBtnLayout.setVisibility(View.VISIBLE);
            } else {
                mBtnLayout.setVisibility(View.GONE);
            }
        }
        if (mPositiveButton != null) {
            boolean hasPositive = !TextUtils.isEmpty(mPositiveText);
            if (hasPositive) {
                mPositiveButton.setVisibility(View.VISIBLE);
            } else {
                mPositiveButton.setVisibility(View.GONE);
            }
            mPositiveButton.setText(mPositiveText);
        }

        // Superseded by the block below, which decides the final visibility of the spacer.
        if (mSpaceView != null) {
            boolean hasPositive = !TextUtils.isEmpty(mPositiveText);
            mSpaceView.setVisibility(hasPositive ? View.VISIBLE : View.GONE);
        }

        if (mNegativeButton != null) {
            boolean hasNegative = !TextUtils.isEmpty(mNegativeText);
            if (hasNegative) {
                mNegativeButton.setVisibility(View.VISIBLE);
            } else {
                mNegativeButton.setVisibility(View.GONE);
            }
            mNegativeButton.setText(mNegativeText);
        }

        // The spacer ends up shown only when both texts are non-empty; with positive "OK" and
        // negative "" the block above sets VISIBLE and this one sets GONE.
        if (mSpaceView != null) {
            boolean hasNegative = !TextUtils.isEmpty(mNegativeText) && !TextUtils.isEmpty(mPositiveText);
            mSpaceView.setVisibility(hasNegative ? View.VISIBLE : View.GONE);
        }

        adjustButton();

        if (mCustomLayout != null) {
            if (mCustomLayoutRes != 0) {
                // attachToRoot is false so the root only supplies layout params; the view is added
                // to the container just below.
                mCustomView = mInflater.inflate(mCustomLayoutRes, mRootView, false);
            }
            if (mCustomView != null) {
                mCustomLayout.addView(mCustomView);
            }
        }

        if (mCustomBgLayout != null) {
            if (mCustomLayoutBgRes != 0) {
                mCustomBgView = mInflater.inflate(mCustomLayoutBgRes, mRootView, false);
            }
            if (mCustomBgView != null) {
                mCustomBgLayout.addView(mCustomBgView);
            }
        }

    }

    private void adjustButton() {
        // True when either text is empty, meaning at most one button is showing; both buttons then
        // get a fixed 200dp width, so a lone "OK" button is 200dp wide. The cast requires the
        // buttons' parent to be a LinearLayout.
        boolean isBothEmpty = TextUtils.isEmpty(mPositiveText) || TextUtils.isEmpty(mNegativeText);
        if (isBothEmpty) {
            if (mPositiveButton != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPositiveButton.getLayoutParams();
                lp.width = SizeUtils.dp2px(200);
                mPositiveButton.setLayoutParams(lp);
            }
            if (mNegativeButton != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mNegativeButton.getLayoutParams();
                lp.width = SizeUtils.dp2px(200);
                mNegativeButton.setLayoutParams(lp);
            }
        }
    }

    /**
     * Null when no view was supplied or inflated; available right after construction because
     * updateView has already run.
     */
    @SuppressWarnings("ALL")
    public View getCustomView() {
        return mCustomView;
    }

    private @LayoutRes
    int getInflateLayout() {
        // Every current Style constant has a case, so this initial value only applies to constants
        // without one.
        @LayoutRes int id = R.layout.common_standard_dialog;
        switch (mStyle) {
            case LOADING:
                id = R.layout.zhiniao_loading_dialog;
                break;
            case EDU_LOADING:
                id = R.layout.common_edu_loading_dialog;
                break;
            case LOADING_CARTOON:
                id = R.layout.cartoon_loading_dialog;
                break;
            case ENCOURAGE:
                id = R.layout.encourage_dialog;
                break;
            case STANDARD:
                id = R.layout.common_standard_dialog;
                break;
            case LOADING_PATRIARCH:
                id = R.layout.patriarch_loading_dialog;
                break;
            case CUSTOM:
                id = R.layout.common_custom_dialog;
                break;
            case CLASSROOM:
                id = R.layout.classroom_dialog;
                break;
            case TIGER_EYE:
                id = R.layout.common_tiger_eye_dialog;
                break;

            case TIGER_GLASS:
                id = R.layout.common_tiger_glass_dialog;
                break;
            case TH_STANDARD:
                id = R.layout.common_th_standard_dialog;
                break;

            default:
                break;
        }
        return id;
    }

    /**
     * Each button runs its callback before dismissing, so the callback sees the dialog still
     * showing; a button with no callback just dismisses.
     */
    private void attachListener() {
        if (mPositiveButton != null) {
            mPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPositiveCallback != null) {
                        mPositiveCallback.onClick();
                    }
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

    /**
     * Copies every builder field, so later changes to the builder do not affect this dialog.
     */
    private void buildData(Builder builder) {
        mStyle = builder.style;
        mTitle = builder.title;
        mContent = builder.content;
        mCsContent = builder.csContent;
        mPositiveText = builder.positiveText;
        mNegativeText = builder.negativeText;
        mPositiveCallback = builder.positiveCallback;
        mNegativeCallback = builder.negativeCallback;
        mCustomView = builder.customView;
        mCustomLayoutRes = builder.customLayoutRes;
        mCustomLayoutBgRes = builder.customLayoutBgRes;
        showButtons = builder.showButtons;
        mListener = builder.listener;
    }

    @Override
    public void dismiss() {
        // mLoadingImageView exists only in layouts with the iv_loading view; its frame animation
        // is stopped before the dialog closes.
        if (mLoadingImageView != null) {
            AnimationDrawable animDrawable = (AnimationDrawable) mLoadingImageView.getDrawable();
            if (animDrawable.isRunning()) {
                animDrawable.stop();
            }
        }
        super.dismiss();
    }

    /**
     * Notified from onBackPressed after the default back handling.
     */
    public interface IEDialog {
        void backPressed();
    }

}
