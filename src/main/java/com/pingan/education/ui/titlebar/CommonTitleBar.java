package com.pingan.education.ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.education.ui.R;

/**
 * Title bar with a left, a centre and a right slot. What each slot holds comes from the layout
 * attributes (styleable CommonTitleBar):
 * <ul>
 * <li>ctb_leftType none | imageButton (default, a back arrow, ctb_leftImageResource) |
 * customView (ctb_leftCustomView, a layout);</li>
 * <li>ctb_centerType none | textView (default: ctb_centerText, ctb_centerTextColor,
 * ctb_centerTextSize) | customView (ctb_centerCustomView);</li>
 * <li>ctb_rightType none (default) | textView (ctb_rightText, ctb_rightTextColor,
 * ctb_rightTextSize) | imageButton (ctb_rightImageResource) | customView (ctb_rightCustomView).</li>
 * </ul>
 * A click on the left slot finishes the hosting activity until setLeftClickListener replaces
 * that. The bar is white unless the layout gives it a background.
 */
public class CommonTitleBar extends RelativeLayout {

    private static final int TYPE_NONE = 0;
    private static final int TYPE_TEXT_VIEW = 1;
    private static final int TYPE_IMAGE_BUTTON = 2;
    private static final int TYPE_CUSTOM_VIEW = 3;

    private ImageButton mLeftImageButton;
    private View mLeftCustomView;
    private TextView mCenterTextView;
    private View mCenterCustomView;
    private ImageButton mRightImageButton;
    private TextView mRightTextView;
    private View mRightCustomView;

    /**
     * The views now in the three slots, whatever their kind.
     */
    private View mLeftView;
    private View mCenterView;
    private View mRightView;

    private OnClickListener mLeftClickListener;
    private OnClickListener mRightClickListener;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        if (getMinimumHeight() == 0) {
            setMinimumHeight(SizeUtils.dp2px(48));
        }
        mLeftClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        };

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);

        int leftType = a.getInt(R.styleable.CommonTitleBar_ctb_leftType, TYPE_IMAGE_BUTTON);
        if (leftType == TYPE_IMAGE_BUTTON) {
            mLeftImageButton = createImageButton(a.getResourceId(R.styleable.CommonTitleBar_ctb_leftImageResource,
                    R.drawable.common_titlebar_back));
            mLeftImageButton.setId(R.id.ctb_left_image_button);
            placeLeft(mLeftImageButton);
        } else if (leftType == TYPE_CUSTOM_VIEW) {
            mLeftCustomView = inflateCustom(a.getResourceId(R.styleable.CommonTitleBar_ctb_leftCustomView, 0));
            placeLeft(mLeftCustomView);
        }

        int centerType = a.getInt(R.styleable.CommonTitleBar_ctb_centerType, TYPE_TEXT_VIEW);
        if (centerType == TYPE_TEXT_VIEW) {
            mCenterTextView = new TextView(context);
            mCenterTextView.setText(a.getString(R.styleable.CommonTitleBar_ctb_centerText));
            mCenterTextView.setTextColor(a.getColor(R.styleable.CommonTitleBar_ctb_centerTextColor, 0xFF333333));
            mCenterTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(R.styleable.CommonTitleBar_ctb_centerTextSize, SizeUtils.sp2px(18)));
            mCenterTextView.setGravity(Gravity.CENTER);
            mCenterTextView.setSingleLine();
            mCenterTextView.setEllipsize(TextUtils.TruncateAt.END);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Keeps a long title clear of the side buttons while it stays centred.
            lp.leftMargin = SizeUtils.dp2px(56);
            lp.rightMargin = SizeUtils.dp2px(56);
            mCenterTextView.setLayoutParams(lp);
            placeCenter(mCenterTextView);
        } else if (centerType == TYPE_CUSTOM_VIEW) {
            mCenterCustomView = inflateCustom(a.getResourceId(R.styleable.CommonTitleBar_ctb_centerCustomView, 0));
            placeCenter(mCenterCustomView);
        }

        int rightType = a.getInt(R.styleable.CommonTitleBar_ctb_rightType, TYPE_NONE);
        if (rightType == TYPE_TEXT_VIEW) {
            mRightTextView = new TextView(context);
            mRightTextView.setText(a.getString(R.styleable.CommonTitleBar_ctb_rightText));
            mRightTextView.setTextColor(a.getColor(R.styleable.CommonTitleBar_ctb_rightTextColor, 0xFF333333));
            mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(R.styleable.CommonTitleBar_ctb_rightTextSize, SizeUtils.sp2px(15)));
            mRightTextView.setGravity(Gravity.CENTER);
            mRightTextView.setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);
            placeRight(mRightTextView);
        } else if (rightType == TYPE_IMAGE_BUTTON) {
            mRightImageButton = createImageButton(a.getResourceId(R.styleable.CommonTitleBar_ctb_rightImageResource, 0));
            mRightImageButton.setId(R.id.ctb_right_image_button);
            placeRight(mRightImageButton);
        } else if (rightType == TYPE_CUSTOM_VIEW) {
            mRightCustomView = inflateCustom(a.getResourceId(R.styleable.CommonTitleBar_ctb_rightCustomView, 0));
            placeRight(mRightCustomView);
        }

        a.recycle();
    }

    public ImageButton getLeftImageButton() {
        return mLeftImageButton;
    }

    public View getLeftCustomView() {
        return mLeftCustomView;
    }

    public TextView getCenterTextView() {
        return mCenterTextView;
    }

    public View getCenterCustomView() {
        return mCenterCustomView;
    }

    public ImageButton getRightImageButton() {
        return mRightImageButton;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public View getRightCustomView() {
        return mRightCustomView;
    }

    public void setCenterText(String text) {
        mCenterTextView.setText(text);
    }

    public void setRightTextColor(int color) {
        mRightTextView.setTextColor(color);
    }

    /**
     * Listener for whatever is in the left slot; null leaves a left click doing nothing.
     */
    public void setLeftClickListener(OnClickListener listener) {
        mLeftClickListener = listener;
        if (mLeftView != null) {
            mLeftView.setOnClickListener(listener);
        }
    }

    public void setRightClickListener(OnClickListener listener) {
        mRightClickListener = listener;
        if (mRightView != null) {
            mRightView.setOnClickListener(listener);
        }
    }

    /**
     * Puts the view in the left slot in place of what was there; it becomes the left custom view.
     */
    public void setLeftView(View view) {
        mLeftCustomView = view;
        placeLeft(view);
    }

    public void setCenterView(View view) {
        mCenterCustomView = view;
        placeCenter(view);
    }

    public void setRightView(View view) {
        mRightCustomView = view;
        placeRight(view);
    }

    private void placeLeft(View view) {
        LayoutParams lp = slotParams(view);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        mLeftView = replace(mLeftView, view, lp);
        if (mLeftClickListener != null) {
            view.setOnClickListener(mLeftClickListener);
        }
    }

    private void placeCenter(View view) {
        LayoutParams lp = slotParams(view);
        lp.addRule(CENTER_IN_PARENT);
        mCenterView = replace(mCenterView, view, lp);
    }

    private void placeRight(View view) {
        LayoutParams lp = slotParams(view);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        mRightView = replace(mRightView, view, lp);
        if (mRightClickListener != null) {
            view.setOnClickListener(mRightClickListener);
        }
    }

    /** Without an exact height from its layout the bar is its minimum height (its slots fill the bar's height). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View replace(View old, View view, LayoutParams lp) {
        if (old != null) {
            removeView(old);
        }
        addView(view, lp);
        return view;
    }

    /**
     * The view's own size and margins if it has them (as an inflated custom layout does),
     * otherwise wrap_content wide and as tall as the bar.
     */
    private static LayoutParams slotParams(View view) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        if (old == null) {
            return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (old instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) old);
        }
        return new LayoutParams(old);
    }

    private ImageButton createImageButton(int imageResId) {
        ImageButton button = new ImageButton(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setImageResource(imageResId);
        button.setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);
        return button;
    }

    private View inflateCustom(int layoutId) {
        // Inflated against this bar so the layout's own size and margins are kept.
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }
}
