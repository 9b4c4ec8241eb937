/*
 * Reads the layout attributes into one normal colour per part (background, border, text) plus
 * optional pressed and disabled overrides, which are null when not set. It turns them into a
 * StateListDrawable for the background and a ColorStateList for the text. Every setter stores its
 * value and rebuilds the affected drawable or list, so an unset override follows a new normal
 * colour.
 */
package com.pingan.education.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.education.ui.R;

/**
 * TextView that draws its own rounded background and border, with colours for the normal,
 * pressed and disabled states (pressed and disabled follow normal unless set). Layout attributes
 * (styleable ShapeTextView): stv_cornerRadius, stv_borderWidth (default 1dp),
 * stv_backgroundColorNormal/Pressed/Disabled, stv_borderColorNormal/Pressed/Disabled,
 * stv_textColorNormal/Pressed/Disabled (text colours default to the view's own text colour).
 */
public class ShapeTextView extends AppCompatTextView {

    /**
     * Both the state list and the colour list use the first entry that matches. The empty set
     * matches any state, so it must come last. Disabled comes before pressed, so a view that is
     * disabled and also pressed shows its disabled colours.
     */
    private static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    private static final int[] STATE_NORMAL = {};

    private float mCornerRadius;
    private int mBorderWidth;
    private int mBackgroundColorNormal;
    /**
     * A null value means the attribute was absent; the or() helper then falls back to the normal
     * colour.
     */
    private Integer mBackgroundColorPressed;
    private Integer mBackgroundColorDisabled;
    private int mBorderColorNormal;
    private Integer mBorderColorPressed;
    private Integer mBorderColorDisabled;
    private int mTextColorNormal;
    private Integer mTextColorPressed;
    private Integer mTextColorDisabled;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
        mCornerRadius = a.getDimension(R.styleable.ShapeTextView_stv_cornerRadius, 0);
        // The border is 1dp, converted to pixels, when no width is given.
        mBorderWidth = a.getDimensionPixelSize(R.styleable.ShapeTextView_stv_borderWidth, SizeUtils.dp2px(1));
        mBackgroundColorNormal = a.getColor(R.styleable.ShapeTextView_stv_backgroundColorNormal, Color.TRANSPARENT);
        mBackgroundColorPressed = optColor(a, R.styleable.ShapeTextView_stv_backgroundColorPressed);
        mBackgroundColorDisabled = optColor(a, R.styleable.ShapeTextView_stv_backgroundColorDisabled);
        mBorderColorNormal = a.getColor(R.styleable.ShapeTextView_stv_borderColorNormal, Color.TRANSPARENT);
        mBorderColorPressed = optColor(a, R.styleable.ShapeTextView_stv_borderColorPressed);
        mBorderColorDisabled = optColor(a, R.styleable.ShapeTextView_stv_borderColorDisabled);
        // The default is read after the super constructor has applied android:textColor, so the
        // view's own text colour becomes the normal state.
        mTextColorNormal = a.getColor(R.styleable.ShapeTextView_stv_textColorNormal, getCurrentTextColor());
        mTextColorPressed = optColor(a, R.styleable.ShapeTextView_stv_textColorPressed);
        mTextColorDisabled = optColor(a, R.styleable.ShapeTextView_stv_textColorDisabled);
        // The typed array is recycled before any rebuild; the values it held now live in the
        // fields.
        a.recycle();
        updateBackground();
        updateTextColor();
    }

    /**
     * Only the normal colour changes; overrides stay as they are, and any unset ones pick up the
     * new colour when the background is rebuilt.
     */
    public void setBackgroundColorNormal(int color) {
        mBackgroundColorNormal = color;
        updateBackground();
    }

    public void setBorderColorNormal(int color) {
        mBorderColorNormal = color;
        updateBackground();
    }

    public void setTextColorNormal(int color) {
        mTextColorNormal = color;
        updateTextColor();
    }

    /**
     * Corner radius in pixels.
     */
    public void setCornerRadius(int radius) {
        // Stored as a float pixel value and applied to all corners of every state's shape.
        mCornerRadius = radius;
        updateBackground();
    }

    private static Integer optColor(TypedArray a, int index) {
        // hasValue tells an absent attribute apart from an explicit colour 0 (transparent), so a
        // transparent override is kept.
        return a.hasValue(index) ? a.getColor(index, 0) : null;
    }

    private static int or(Integer color, int fallback) {
        return color != null ? color : fallback;
    }

    private GradientDrawable shape(int fillColor, int borderColor) {
        // A new drawable is made per state and per rebuild; the stroke width and corner radius are
        // the same in all states.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(mCornerRadius);
        drawable.setColor(fillColor);
        drawable.setStroke(mBorderWidth, borderColor);
        return drawable;
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(STATE_DISABLED, shape(or(mBackgroundColorDisabled, mBackgroundColorNormal),
                or(mBorderColorDisabled, mBorderColorNormal)));
        background.addState(STATE_PRESSED, shape(or(mBackgroundColorPressed, mBackgroundColorNormal),
                or(mBorderColorPressed, mBorderColorNormal)));
        background.addState(STATE_NORMAL, shape(mBackgroundColorNormal, mBorderColorNormal));
        // Replaces whatever background was set before, including one from XML.
        setBackground(background);
    }

    private void updateTextColor() {
        // The three arrays are parallel, so each state set lines up with its colour in the same
        // order as the background states.
        setTextColor(new ColorStateList(new int[][]{STATE_DISABLED, STATE_PRESSED, STATE_NORMAL},
                new int[]{or(mTextColorDisabled, mTextColorNormal), or(mTextColorPressed, mTextColorNormal), mTextColorNormal}));
    }
}
