package com.pingan.education.classroom.teacher.practice.unified.waitstudent;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Even gaps between the student tiles of the waiting grid: each tile gets its share of the column
 * gaps, so that all columns stay the same width, and a gap below it.
 */
public class WaitItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpace = ConvertUtils.dp2px(10);

    public WaitItemDecoration(int spanCount) {
        this.mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % mSpanCount;
        outRect.left = column * mSpace / mSpanCount;
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        outRect.bottom = mSpace;
    }
}
