/*
 * Exposes a page count and the frame layout shown at each page.
 */
package com.pingan.education.classroom.teacher.review.adapter;

import android.widget.FrameLayout;

/**
 * @Description cardAdapterInterface
 */

public interface CardAdapterInterface {

    int getCount();

    FrameLayout getCardViewAt(int position);
}
