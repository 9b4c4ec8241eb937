/*
 * Shows a list of strings in a wheel picker inside a dialog that stays open on outside touches,
 * and reports the chosen index to a listener passed in by the caller. The index lives in one
 * field. Either setCurrentPosition or the wheel's change callback writes it, and only the positive
 * button reads it. The negative button just dismisses.
 */
package com.pingan.education.classroom.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.view.widget.wheelpicker.WheelPicker;
import com.pingan.education.ui.widget.ShapeTextView;

import java.util.List;

public class BookSelectDialog extends Dialog implements WheelPicker.OnWheelChangeListener {


    private OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Starts at 0, so confirming without scrolling or calling setCurrentPosition reports the first
     * item.
     */
    private int mCurrentPosition;

    @BindView(R2.id.picker_book)
    WheelPicker pickerBook;
    @BindView(R2.id.tv_negative)
    ShapeTextView tvNegative;
    @BindView(R2.id.tv_positive)
    TextView tvPositive;

    public BookSelectDialog(@NonNull Context context, @NonNull List<String> datas, OnItemSelectedListener onItemSelectedListener) {
        super(context);
        // The layout must be set before ButterKnife.bind, because binding looks up the picker and
        // buttons in the window's decor view.
        setContentView(R.layout.book_select_layout);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
        mOnItemSelectedListener = onItemSelectedListener;
        pickerBook.setDataList(datas);
        pickerBook.setOnWheelChangeListener(this);
    }

    @OnClick(R2.id.tv_negative)
    public void onTvNegativeClicked() {
        dismiss();
    }

    @OnClick(R2.id.tv_positive)
    public void onTvPositiveClicked() {
        mOnItemSelectedListener.onBookSelected(mCurrentPosition);
        dismiss();
    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        pickerBook.setCurrentPosition(currentPosition);
    }

    @Override
    public void onWheelSelected(Object item, int position) {
        mCurrentPosition = position;
    }

    public interface OnItemSelectedListener {
        void onBookSelected(int position);
    }

}
