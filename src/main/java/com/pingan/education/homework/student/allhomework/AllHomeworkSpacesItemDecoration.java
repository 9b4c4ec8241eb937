/*
 * Puts a fixed pixel gap below each homework row except the final one, so no space trails after
 * the list.
 */
package com.pingan.education.homework.student.allhomework;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap (pixels) under every item but the last, as the line between list rows.
 */
public class AllHomeworkSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public AllHomeworkSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With 5 items, only position 4 gets 0 and the others get the gap. A view that is being
        // removed reports -1, which matches only when the adapter is empty.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : space);
    }
}
