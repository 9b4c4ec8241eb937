/*
 * Places each item from its index and one pixel scroll offset alone: a page is the padded width,
 * and a cell is a columns-th of that and a rows-th of the padded height. Every layout pass and
 * every scroll scraps all attached views and adds back just those overlapping the view; offset,
 * range and extent are reported in the same pixels, with one page as the extent.
 */
package com.pingan.education.classroom.teacher.review.recycleviewhelper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns that follow each other horizontally (row by row
 * inside a page); the list scrolls sideways across the pages.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int mRows;
    private final int mColumns;
    /**
     * Pixels scrolled from the first page's left edge, held between 0 and maxOffset.
     */
    private int mOffsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        mRows = rows;
        mColumns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageCount() {
        int perPage = mRows * mColumns;
        // Rounds up: 13 items at 2 rows by 3 columns give (13+5)/6 = 3 pages, and 0 items give 0.
        return (getItemCount() + perPage - 1) / perPage;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        // Reclamps because the item count or the width may have shrunk since the last scroll.
        mOffsetX = Math.max(0, Math.min(mOffsetX, maxOffset()));
        fill(recycler);
    }

    private int maxOffset() {
        return Math.max(0, (pageCount() - 1) * pageWidth());
    }

    /** Lays out the items of the pages that show at the current offset. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0 || pageWidth() <= 0) {
            return;
        }
        int perPage = mRows * mColumns;
        int itemWidth = pageWidth() / mColumns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / mRows;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / perPage;
            // With 2 rows, 3 columns, a 900 px page, no padding and offset 900, item 7 is on page
            // 1 in column 1: left = 900 + 300 - 900 = 300.
            int left = getPaddingLeft() + page * pageWidth() + (i % mColumns) * itemWidth - mOffsetX;
            // Items wholly left of the view or starting at its right edge are skipped, though the
            // loop still visits every index.
            if (left + itemWidth <= 0 || left >= getWidth()) {
                continue;
            }
            int top = getPaddingTop() + ((i % perPage) / mColumns) * itemHeight;
            View child = recycler.getViewForPosition(i);
            addView(child);
            // These used amounts leave the child exactly itemWidth by itemHeight to measure into,
            // less its margins and decoration insets.
            int widthUsed = getWidth() - itemWidth;
            int heightUsed = getHeight() - itemHeight;
            measureChildWithMargins(child, widthUsed, heightUsed);
            layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(mOffsetX + dx, maxOffset()));
        // Returning less than dx at either end tells RecyclerView the edge was reached.
        int consumed = target - mOffsetX;
        mOffsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mOffsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return pageCount() * pageWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }
}
