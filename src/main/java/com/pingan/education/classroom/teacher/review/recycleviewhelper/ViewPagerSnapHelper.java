/*
 * When scrolling goes idle, it rounds the offset to the nearest multiple of the extent, which
 * HorizontalPageLayoutManager reports as one page width, and smooth-scrolls there. The idle state
 * that ends that snap finds no distance left and only then reports the page, if it differs from
 * the last one.
 */
package com.pingan.education.classroom.teacher.review.recycleviewhelper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a paged RecyclerView (HorizontalPageLayoutManager) stop on whole pages, like a ViewPager:
 * when a scroll settles, it scrolls on to the nearest page and reports it.
 */
public class ViewPagerSnapHelper extends RecyclerView.OnScrollListener {

    /**
     * Items per page, used only by getPageCount.
     */
    private final int mPageSize;
    private RecyclerView mRecyclerView;
    private PageListener mPageListener;
    /**
     * Starts at 0, so settling on the first page never notifies.
     */
    private int mCurrentPage;

    public ViewPagerSnapHelper(int pageSize) {
        mPageSize = pageSize;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);
    }

    public int getPageCount() {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
            return 0;
        }
        int count = mRecyclerView.getAdapter().getItemCount();
        return (count + mPageSize - 1) / mPageSize;
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int pageWidth = recyclerView.computeHorizontalScrollExtent();
        if (pageWidth <= 0) {
            return;
        }
        int offset = recyclerView.computeHorizontalScrollOffset();
        // With a 1000 px page, offset 1600 rounds to page 2 and scrolls 400 forward, while offset
        // 1400 rounds to page 1 and scrolls 400 back.
        int page = Math.round((float) offset / pageWidth);
        int dx = page * pageWidth - offset;
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
            return;
        }
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mPageListener != null) {
                mPageListener.onPageSelector(page);
            }
        }
    }

    public interface PageListener {
        void onPageSelector(int pos);
    }
}
