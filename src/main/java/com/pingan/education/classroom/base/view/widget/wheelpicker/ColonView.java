/*
 * Colon view for the classroom's wheel package, adding no behaviour to the widget package's
 * ColonView. Each shorter constructor passes null attributes and then a zero default style
 * attribute down the chain to the base class.
 */
package com.pingan.education.classroom.base.view.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The ":" between the classroom's minute and second wheels: the widget package's colon.
 */
public class ColonView extends com.pingan.education.widget.wheelpicker.ColonView {

    public ColonView(Context context) {
        this(context, null);
    }

    public ColonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
