/*
 * A composite picker that inflates a minute wheel, a colon view and a second wheel into this
 * LinearLayout and drives them as one control. Styling setters fan each value out to the children,
 * some to all three and some to the two wheels only, and XML attributes are read once at
 * construction and pushed through those same setters. Whenever either wheel reports a selection,
 * both wheels' current positions are read and passed together to a single OnTimeSelectedListener.
 * Minute and second are never stored here; they are always read back from the wheels.
 */
package com.pingan.education.classroom.base.view.widget.wheelpicker.pick;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.view.widget.wheelpicker.ColonView;

/**
 * Registers itself in initChild() as the selection listener of both child wheels.
 */
public class MinuteAndSecondPicker extends LinearLayout implements MinutePicker.OnMinuteSelectedListener,
        SecondPicker.OnSecondSelectedListener {

    private SecondPicker mSecondPicker;
    private MinutePicker mMinutePicker;
    private ColonView mColonView;

    /**
     * Single external listener; while it is null, wheel selections are simply not reported.
     */
    private OnTimeSelectedListener mOnTimeSelectedListener;

    public MinuteAndSecondPicker(Context context) {
        this(context, null);
    }

    public MinuteAndSecondPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the layout must be inflated before initChild() can find the children, and
     * initChild() must run before initAttrs() because every setter it calls dereferences the child
     * fields.
     */
    public MinuteAndSecondPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_minute_second, this);
        initChild();
        initAttrs(context, attrs);
    }

    /**
     * The passed value is ignored; onTimeSelected() re-reads both wheels so the listener gets a
     * matching minute and second pair.
     */
    @Override
    public void onMinuteSelected(int minute) {
        onTimeSelected();
    }

    @Override
    public void onSecondSelected(int second) {
        onTimeSelected();
    }

    /**
     * With no AttributeSet, as from the one-argument constructor, nothing is applied and the
     * children keep their own defaults.
     */
    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MinuteAndSecondPicker);
        int textSize = typedArray.getDimensionPixelSize(R.styleable.MinuteAndSecondPicker_itemTextSize,
                getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize));
        int textColor = typedArray.getColor(R.styleable.MinuteAndSecondPicker_itemTextColor,
                Color.parseColor("#888888"));
        boolean isTextGradual = typedArray.getBoolean(R.styleable.MinuteAndSecondPicker_textGradual, true);
        boolean isCyclic = typedArray.getBoolean(R.styleable.MinuteAndSecondPicker_wheelCyclic, true);
        int halfVisibleItemCount = typedArray.getInteger(R.styleable.MinuteAndSecondPicker_halfVisibleItemCount, 2);
        int selectedItemTextColor = typedArray.getColor(R.styleable.MinuteAndSecondPicker_selectedTextColor, Color.parseColor("#21CC65"));
        int selectedItemTextSize = typedArray.getDimensionPixelSize(R.styleable.MinuteAndSecondPicker_selectedTextSize,
                getResources().getDimensionPixelSize(R.dimen.WheelSelectedItemTextSize));
        // Spacing defaults use getDimensionPixelOffset, which truncates, whereas text sizes use
        // getDimensionPixelSize, which rounds and keeps a non-zero size at least 1px; a 10.6px
        // dimension gives 10 here but 11 as a text size.
        int itemWidthSpace = typedArray.getDimensionPixelSize(R.styleable.MinuteAndSecondPicker_itemWidthSpace,
                getResources().getDimensionPixelOffset(R.dimen.WheelItemWidthSpace));
        int itemHeightSpace = typedArray.getDimensionPixelSize(R.styleable.MinuteAndSecondPicker_itemHeightSpace,
                getResources().getDimensionPixelOffset(R.dimen.WheelItemHeightSpace));
        // Recycled only after every value has been copied into locals, since a recycled TypedArray
        // must not be read again.
        typedArray.recycle();

        // Values are applied through the public setters so XML and code styling take the same path
        // to the children.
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

    private void initChild() {
        // The casts expect the inflated layout to hold these exact types under these ids;
        // otherwise construction fails here.
        mSecondPicker = (SecondPicker) findViewById(R.id.secondPicker_layout_time);
        mSecondPicker.setOnSecondSelectedListener(this);
        mMinutePicker = (MinutePicker) findViewById(R.id.minutePicker_layout_time);
        mMinutePicker.setOnMinuteSelectedListener(this);
        mColonView = (ColonView) findViewById(R.id.colon_view);
    }

    private void onTimeSelected() {
        if (mOnTimeSelectedListener != null) {
            mOnTimeSelectedListener.onTimeSelected(getMinute(), getSecond());
        }
    }

    public void setTime(int minute, int second) {
        setTime(minute, second, true);
    }

    /**
     * Moves the second wheel first, then the minute wheel, forwarding smoothScroll to both.
     */
    public void setTime(int minute, int second, boolean smoothScroll) {
        mSecondPicker.setSelectedSecond(second, smoothScroll);
        mMinutePicker.setSelectedMinute(minute, smoothScroll);
    }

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
     * Applied to the two wheels only; the colon view is left unchanged by this and by
     * setTextGradual.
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
     * Parameters come minute first while the calls go second first; each text goes to its own
     * wheel.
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
     * Forwards to the wheels' setTextSize, so it changes the same item text size that setTextSize
     * sets, while the colon view keeps its size.
     */
    public void setIndicatorTextSize(int textSize) {
        mSecondPicker.setTextSize(textSize);
        mMinutePicker.setTextSize(textSize);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        mOnTimeSelectedListener = onTimeSelectedListener;
    }

    /**
     * Receives minute and second together after a selection on either wheel.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(int minute, int second);
    }

}
