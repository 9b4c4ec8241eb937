/*
 * Builds a full-area placeholder view for empty or error states from an inflated layout. The
 * placeholder holds an image, a message line, an optional back button and any extra views stacked
 * in the main container. The nested Builder inflates the layout as soon as it is constructed and
 * collects settings. build() hands its views and values to the private constructor, which applies
 * them all in one pass. Afterwards the object can toggle the root's visibility, append more views
 * and expose the root through the EmptyView methods.
 */
package com.pingan.education.ui.defaultview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pingan.education.ui.R;
import com.pingan.education.ui.emptyview.EmptyView;

public class CommonDefaultView implements EmptyView {
    private Context mContext;

    private View mRootView;

    private ImageView mImageView;

    private TextView mMsgInfo;

    private LinearLayout mMainView;

    /**
     * The constructor unboxes this flag, so build() needs showBack to have been given a non-null
     * value.
     */
    private Boolean isShowBack;

    private int textColor;

    /**
     * Holds a dimension resource id, not a pixel value; it is resolved to pixels only in the
     * constructor.
     */
    private int textSize;

    private int imageResource;

    /**
     * Both are dimension resource ids too; the constructor resolves them into the image's
     * LinearLayout width and height in pixels.
     */
    private int imageWidth;
    private int imageHeight;
    private String text;
    private ImageView mBack;

    /**
     * Finishes the host only when the context is a FragmentActivity; with any other context a
     * click on the back button does nothing.
     */
    private View.OnClickListener backClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mContext != null && mContext instanceof FragmentActivity) {
                ((FragmentActivity) mContext).finish();
            }
        }
    };
    public static class Builder {
        private Context mContext;
        private View mRootView;
        private ImageView mImageView;
        private TextView mMsgInfo;
        private LinearLayout mMainView;

        private int imageResource;

        private int imageWidth;
        private int imageHeight;

        private int textSize;
        private int textColor;
        private String text;

        private Boolean isShowBack;
        private ImageView mBack;

        /**
         * Inflates the layout with no parent straight away, so the child views exist before any
         * setter runs and addView can append to the main container while building.
         */
        public Builder(Context context) {
            mContext = context;
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.view_common_empty2, null);
            mMainView = mRootView.findViewById(R.id.main_view);
            mImageView = mRootView.findViewById(R.id.empty_image);
            mMsgInfo = mRootView.findViewById(R.id.msg_info);
            mBack=mRootView.findViewById(R.id.back);
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }


        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public CommonDefaultView.Builder showBack(Boolean showBack) {
            isShowBack = showBack;
            return this;
        }

        public CommonDefaultView.Builder imageResource(int imageResource) {
            this.imageResource = imageResource;
            return this;
        }

        public CommonDefaultView.Builder imageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }

        public CommonDefaultView.Builder imageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        /**
         * Appends to the same container the built view will own, so added views appear after the
         * layout's own children, in call order; a null view is skipped.
         */
        public Builder addView(View view) {
            if (mMainView != null && view!=null) {
                mMainView.addView(view);
            }
            return this;
        }

        /**
         * Every build shares the views inflated by this one Builder, so building twice applies the
         * later settings to the same views.
         */
        public CommonDefaultView build() {
            return new CommonDefaultView(this);
        }

    }

    /**
     * Applies every setting at once. imageWidth, imageHeight and textSize are looked up as
     * dimension resources, so each must hold a valid dimen id, and showBack must have been set to
     * true or false.
     */
    private CommonDefaultView(CommonDefaultView.Builder builder) {
        mContext = builder.mContext;
        mRootView = builder.mRootView;
        mImageView = builder.mImageView;
        mMsgInfo = builder.mMsgInfo;
        mMainView = builder.mMainView;
        textColor = builder.textColor;
        textSize = builder.textSize;
        imageResource = builder.imageResource;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        text = builder.text;
        mBack =  builder.mBack;
        isShowBack = builder.isShowBack;
        mImageView.setLayoutParams(new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(imageWidth),
                mContext.getResources().getDimensionPixelSize(imageHeight)));
        mImageView.setImageResource(imageResource);
        // getDimension already returns pixels, so the size is given in pixel units to avoid
        // scaling it a second time.
        mMsgInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(textSize));
        mMsgInfo.setTextColor(textColor);
        mMsgInfo.setText(text);
        // A hidden back arrow is GONE, so it takes no space in the layout rather than just being
        // invisible.
        mBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        mBack.setOnClickListener(backClick);
    }

    /**
     * Appends after build; unlike Builder.addView it passes the view on without a null check.
     */
    public void addView(View view){
        if(mMainView!=null){
            mMainView.addView(view);
        }
    }

    public void showView() {
        if(mRootView!=null){
            mRootView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * GONE lets the placeholder give its space back to the surrounding layout.
     */
    @Override
    public void hide() {
        if(mRootView!=null){
            mRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public void showEmpty(int drawableId, String msg) {
        showView();

    }

    @Override
    public void showFailed(int drawableId, String msg) {

    }
}
