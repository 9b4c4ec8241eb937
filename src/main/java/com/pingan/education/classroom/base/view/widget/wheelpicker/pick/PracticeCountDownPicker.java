/*
 * A composite countdown picker that inflates a minute wheel, a colon view and a second wheel from
 * its own layout into this LinearLayout and drives them as one control. XML attributes are read
 * once at construction and applied through the same public setters that code can call, each setter
 * fanning its value out to the two wheels and, for text styling and spacing, to the colon view. A
 * selection on either wheel triggers one callback carrying both wheels' current positions. Only
 * item text, colors, gradual text, cyclic mode and half visible count come from XML here; spacing
 * is set only by code.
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
public class PracticeCountDownPicker extends LinearLayout implements PracticeMinutePicker.OnMinuteSelectedListener,
        PracticeSecondPicker.OnSecondSelectedListener {

    private PracticeSecondPicker mSecondPicker;
    private PracticeMinutePicker mMinutePicker;
    private ColonView mColonView;

    /**
     * Single external listener; while it is null, wheel selections are not reported.
     */
    private OnTimeSelectedListener mOnTimeSelectedListener;

    public PracticeCountDownPicker(Context context) {
        this(context, null);
    }

    public PracticeCountDownPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before initChild() finds the children, and initChild() must run
     * before initAttrs() because each setter dereferences the child fields.
     */
    public PracticeCountDownPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_practice_count_down, this);
        initChild();
        initAttrs(context, attrs);
    }

    /**
     * The passed value is ignored; both wheels are re-read so the listener gets a matching pair.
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

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PracticeCountDownPicker);
        int textSize = typedArray.getDimensionPixelSize(R.styleable.PracticeCountDownPicker_itemTextSize,
                getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize));
        // Both item and selected text colors default to white when the attribute is absent.
        int textColor = typedArray.getColor(R.styleable.PracticeCountDownPicker_itemTextColor,
                Color.parseColor("#ffffff"));
        boolean isTextGradual = typedArray.getBoolean(R.styleable.PracticeCountDownPicker_textGradual, true);
        boolean isCyclic = typedArray.getBoolean(R.styleable.PracticeCountDownPicker_wheelCyclic, true);
        int halfVisibleItemCount = typedArray.getInteger(R.styleable.PracticeCountDownPicker_halfVisibleItemCount, 2);
        int selectedItemTextColor = typedArray.getColor(R.styleable.PracticeCountDownPicker_selectedTextColor, Color.parseColor("#ffffff"));
        // The selected text size falls back to the same dimension as the item text size, so
        // without XML values selected and unselected items share one size.
        int selectedItemTextSize = typedArray.getDimensionPixelSize(R.styleable.PracticeCountDownPicker_selectedTextSize,
                getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize));
        // Recycled only after all values are copied into locals, since a recycled TypedArray must
        // not be read again.
        typedArray.recycle();

        setTextSize(textSize);
        setTextColor(textColor);
        setTextGradual(isTextGradual);
        setCyclic(isCyclic);
        setHalfVisibleItemCount(halfVisibleItemCount);
        setSelectedItemTextColor(selectedItemTextColor);
        setSelectedItemTextSize(selectedItemTextSize);
    }

    private void initChild() {
        // The casts expect the inflated layout to hold these Practice wheel types and a ColonView
        // under these ids; otherwise construction fails here.
        mSecondPicker = (PracticeSecondPicker) findViewById(R.id.secondPicker_layout_time);
        mSecondPicker.setOnSecondSelectedListener(this);
        mMinutePicker = (PracticeMinutePicker) findViewById(R.id.minutePicker_layout_time);
        mMinutePicker.setOnMinuteSelectedListener(this);
        mColonView = (ColonView) findViewById(R.id.colon_view);
    }

    /**
     * Reads both positions at callback time rather than using the value that triggered it.
     */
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

    public PracticeSecondPicker getSecondPicker() {
        return mSecondPicker;
    }

    public PracticeMinutePicker getMinutePicker() {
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

    /**
     * Applied to the two wheels only; the colon view is not passed this count here.
     */
    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        mSecondPicker.setHalfVisibleItemCount(halfVisibleItemCount);
        mMinutePicker.setHalfVisibleItemCount(halfVisibleItemCount);
    }

    /**
     * Not read from XML in this class; only code calls set item spacing.
     */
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
