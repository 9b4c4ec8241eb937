/*
 * Gives each grid cell left and right insets derived from its column, so the outer edges and every
 * gap between columns share the same spacing. The top offset is always 0, and type chooses a
 * bottom offset of -10 instead of 0.
 */
package com.pingan.education.examination.score.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean type;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean type) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.type = type;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (type) {
            // Example with spanCount 3 and spacing 30: column 0 gets 30/10, column 1 gets 20/20
            // and column 2 gets 10/30. Neighbouring right and left insets add up to 30, and the
            // integer division drops remainders.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.set(outRect.left, 0, outRect.right, -10);
        } else {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.set(outRect.left, 0, outRect.right, 0);
        }
    }
}
