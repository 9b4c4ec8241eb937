package com.pingan.education.classroom.teacher.practice.unified.rank;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Even gaps between the cells of the ranking grid: each cell gets its share of the column gaps so
 * that all columns stay the same width, and every row below the first keeps a gap above it.
 */
public class UnifiedRankingDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpace = ConvertUtils.dp2px(12);

    public UnifiedRankingDecoration(int spanCount) {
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
        if (position >= mSpanCount) {
            outRect.top = mSpace;
        }
    }
}
