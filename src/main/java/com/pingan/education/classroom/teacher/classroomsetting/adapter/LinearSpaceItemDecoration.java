/*
 * Gives every item but the last a right offset of mHorizontalSpace and a bottom offset of
 * mVerticalSpace, so the same class can space horizontal and vertical lists.
 */
package com.pingan.education.classroom.teacher.classroomsetting.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap after every item of a list but the last: horizontalSpace to its right, verticalSpace
 * below it.
 */
public class LinearSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    public LinearSpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the count is 0, so no item gets a gap; with 5 items, positions 0 to 3
        // get one and position 4 does not.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position < count - 1) {
            outRect.right = mHorizontalSpace;
            outRect.bottom = mVerticalSpace;
        }
    }
}
