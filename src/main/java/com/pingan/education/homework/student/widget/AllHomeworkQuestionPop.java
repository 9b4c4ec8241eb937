/*
 * A fixed-size popup that only shows a static hint layout. Its sizes come from dimension
 * resources, and touching outside dismisses it.
 */
package com.pingan.education.homework.student.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.pingan.education.homework.R;

/**
 * Description   :全部作业-提示
 */
public class AllHomeworkQuestionPop extends PopupWindow {
    public AllHomeworkQuestionPop(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(final Context context) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.homework_allhomework_qustion_pop, null);
        setContentView(popupView);

        // getDimensionPixelSize rounds each dimension to whole pixels, and the popup uses these
        // exact sizes instead of wrapping its content.
        int width = context.getResources().getDimensionPixelSize(R.dimen.homework_question_pop_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.homework_question_pop_height);
        setWidth(width);
        setHeight(height);
        // The background drawable is needed for outside touches to dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.homework_00000000)));
        setOutsideTouchable(true);
        setClippingEnabled(false);
    }
}
