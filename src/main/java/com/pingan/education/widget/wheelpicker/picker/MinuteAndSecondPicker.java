/*
 * A compound view that inflates a layout holding a minute wheel, a colon view and a second wheel,
 * and presents them as one minute-and-second picker. It registers itself as the listener of both
 * wheels, so a change on either one reports the current minute and second together to the
 * OnTimeSelectedListener. Values from the XML attributes, read in initAttrs, are passed through
 * public setters to both wheels, and the text and spacing setters also reach the colon view. The
 * constructor inflates and looks up the children before initAttrs because every setter uses them.
 */
package com.pingan.education.widget.wheelpicker.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.pingan.education.mqtt.R;
import com.pingan.education.widget.wheelpicker.ColonView;

/**
 * Implements both wheel listener interfaces so that initChild can register this instance with each
 * wheel.
 */
public class MinuteAndSecondPicker extends LinearLayout implements MinutePicker.OnMinuteSelectedListener,
        SecondPicker.OnSecondSelectedListener {
    private MinutePicker mMinutePicker;
    private SecondPicker mSecondPicker;
    private ColonView mColonView;
    private OnTimeSelectedListener mOnTimeSelectedListener;

    public MinuteAndSecondPicker(Context context) {
        this(context, null);
    }

    public MinuteAndSecondPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinuteAndSecondPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this view; initChild's lookups depend on it.
        LayoutInflater.from(context).inflate(R.layout.layout_minute_second, this);
        initChild();
        initAttrs(context, attrs);
    }

    /**
     * The index is ignored. onTimeSelected reads both wheels, so every report pairs the current
     * minute with the current second.
     */
    @Override
    public void onMinuteSelected(int index) {
        onTimeSelected();
    }

    @Override
    public void onSecondSelected(int index) {
        onTimeSelected();
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // A view created in code has no attributes, so the wheels and the colon keep the styling
        // from the layout and their own defaults.
        if (attrs == null) {
            return;
        }
        // Each attribute that is absent falls back to a dimension resource or a fixed color.
        // Gradual text and cyclic wheels default to on, and the half-visible item count defaults
        // to 2.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MinuteAndSecondPicker);

        int textSize = a.getDimensionPixelSize(R.styleable.MinuteAndSecondPicker_itemTextSize, getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize));
        int textColor = a.getColor(R.styleable.MinuteAndSecondPicker_itemTextColor, Color.parseColor("#888888"));

        boolean isTextGradual = a.getBoolean(R.styleable.MinuteAndSecondPicker_textGradual, true);
        boolean isCyclic = a.getBoolean(R.styleable.MinuteAndSecondPicker_wheelCyclic, true);

        int halfVisibleItemCount = a.getInteger(R.styleable.MinuteAndSecondPicker_halfVisibleItemCount, 2);

        int selectedItemTextColor = a.getColor(R.styleable.MinuteAndSecondPicker_selectedTextColor, Color.parseColor("#21CC65"));
        int selectedItemTextSize = a.getDimensionPixelSize(R.styleable.MinuteAndSecondPicker_selectedTextSize, getResources().getDimensionPixelSize(R.dimen.WheelSelectedItemTextSize));
        int itemWidthSpace = a.getDimensionPixelSize(R.styleable.MinuteAndSecondPicker_itemWidthSpace, getResources().getDimensionPixelOffset(R.dimen.WheelItemWidthSpace));
        int itemHeightSpace = a.getDimensionPixelSize(R.styleable.MinuteAndSecondPicker_itemHeightSpace, getResources().getDimensionPixelOffset(R.dimen.WheelItemHeightSpace));

        // The array is recycled once every value has been copied into a local; the setters below
        // need only those locals.
        a.recycle();

        setTextSize(textSize);
        setTextColor(textColor);
        setTextGradual(isTextGradual);
        setCyclic(isCyclic);
        setHalfVisibleItemCount(halfVisibleItemCount);
        setSelectedItemTextColor(selectedItemTextColor);
        setSelectedItemTextSize(selectedItemTextSize);
        setItemWidthSpace(itemWidthSpace);
        setItemHeightSpace(itemHeightSpace);
    }

    /**
     * The layout must contain views of these types under these ids. If an id is missing,
     * findViewById gives null and the listener registration that follows throws a
     * NullPointerException.
     */
    private void initChild() {
        mSecondPicker = (SecondPicker) findViewById(R.id.secondPicker_layout_time);
        mSecondPicker.setOnSecondSelectedListener(this);

        mMinutePicker = (MinutePicker) findViewById(R.id.minutePicker_layout_time);
        mMinutePicker.setOnMinuteSelectedListener(this);

        mColonView = (ColonView) findViewById(R.id.colon_view);
    }

    /**
     * The listener is optional; with none set, selections are simply not reported.
     */
    private void onTimeSelected() {
        if (mOnTimeSelectedListener != null) {
            mOnTimeSelectedListener.onTimeSelected(getMinute(), getSecond());
        }
    }

    /**
     * Scrolls both wheels smoothly.
     */
    public void setTime(int minute, int second) {
        setTime(minute, second, true);
    }

    /**
     * Each wheel is set on its own: seconds first, then minutes.
     */
    public void setTime(int minute, int second, boolean smoothScroll) {
        mSecondPicker.setSelectedSecond(second, smoothScroll);
        mMinutePicker.setSelectedMinute(minute, smoothScroll);
    }

    /**
     * Returns the second wheel's position as the second value; they match only when that wheel
     * lists values from 0 upward.
     */
    public int getSecond() {
        return mSecondPicker.getCurrentPosition();
    }

    public int getMinute() {
        return mMinutePicker.getCurrentPosition();
    }


    public SecondPicker getSecondPicker() {
        return mSecondPicker;
    }

    public MinutePicker getMinutePicker() {
        return mMinutePicker;
    }

    /**
     * The text setters also style the colon view so that it matches the two wheels.
     */
    public void setTextColor(@ColorInt int textColor) {
        mSecondPicker.setTextColor(textColor);
        mMinutePicker.setTextColor(textColor);
        mColonView.setTextColor(textColor);
    }

    public void setTextSize(int textSize) {
        mSecondPicker.setTextSize(textSize);
        mMinutePicker.setTextSize(textSize);
        mColonView.setTextSize(textSize);
    }

    public void setSelectedItemTextColor(@ColorInt int selectedItemTextColor) {
        mSecondPicker.setSelectedItemTextColor(selectedItemTextColor);
        mMinutePicker.setSelectedItemTextColor(selectedItemTextColor);
        mColonView.setSelectedItemTextColor(selectedItemTextColor);
    }

    public void setSelectedItemTextSize(int selectedItemTextSize) {
        mSecondPicker.setSelectedItemTextSize(selectedItemTextSize);
        mMinutePicker.setSelectedItemTextSize(selectedItemTextSize);
        mColonView.setSelectedItemTextSize(selectedItemTextSize);
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        mSecondPicker.setHalfVisibleItemCount(halfVisibleItemCount);
        mMinutePicker.setHalfVisibleItemCount(halfVisibleItemCount);
        mColonView.setHalfVisibleItemCount(halfVisibleItemCount);
    }

    public void setItemWidthSpace(int itemWidthSpace) {
        mSecondPicker.setItemWidthSpace(itemWidthSpace);
        mMinutePicker.setItemWidthSpace(itemWidthSpace);
        mColonView.setItemWidthSpace(itemWidthSpace);
    }

    public void setItemHeightSpace(int itemHeightSpace) {
        mSecondPicker.setItemHeightSpace(itemHeightSpace);
        mMinutePicker.setItemHeightSpace(itemHeightSpace);
        mColonView.setItemHeightSpace(itemHeightSpace);
    }

    /**
     * Cyclic scrolling, like textGradual below, applies only to the two wheels, not to the colon
     * view.
     */
    public void setCyclic(boolean cyclic) {
        mSecondPicker.setCyclic(cyclic);
        mMinutePicker.setCyclic(cyclic);
    }

    public void setTextGradual(boolean textGradual) {
        mSecondPicker.setTextGradual(textGradual);
        mMinutePicker.setTextGradual(textGradual);
    }

    /**
     * Takes the minute text first, though the second wheel is set first.
     */
    public void setIndicatorText(String minuteText, String secondText) {
        mSecondPicker.setIndicatorText(secondText);
        mMinutePicker.setIndicatorText(minuteText);
    }

    public void setIndicatorTextColor(@ColorInt int textColor) {
        mSecondPicker.setIndicatorTextColor(textColor);
        mMinutePicker.setIndicatorTextColor(textColor);
    }

    /**
     * Delegates to each wheel's setTextSize and does not touch the colon view, unlike setTextSize
     * above.
     */
    public void setIndicatorTextSize(int textSize) {
        mSecondPicker.setTextSize(textSize);
        mMinutePicker.setTextSize(textSize);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        mOnTimeSelectedListener = onTimeSelectedListener;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int minute, int second);
    }
}
