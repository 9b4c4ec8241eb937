/*
 * Splits a student list into ViewPager pages of rows × columns cells. Each page is a non-scrolling
 * grid RecyclerView with its own ReviewStudentsAdapter over a subList of the students. Pages are
 * built once in the constructor and never rebuilt, so the notify methods only refresh the grids'
 * adapters. Clicks are throttled and reported as (page, index within page), and clearDisposable
 * ends those subscriptions.
 */
package com.pingan.education.classroom.teacher.review.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.UploadStudentStatusInfo;
import com.pingan.education.ui.utils.RxQuickAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description 复盘页列表adapter
 */

public class StudentsPageAdapter extends PagerAdapter {
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private ReviewStudentsAdapter reviewStudentsAdapter;

    List<RecyclerView> recyclerViews;
    private ArrayList<UploadStudentStatusInfo> datas;

    /**
     * rows * columns. It must be above zero, since getCount and notifyItemChanged divide by it.
     */
    private int pageChildCount;
    private OnItemClickListener mOnItemClickListener;

    public StudentsPageAdapter(Context context, ArrayList<UploadStudentStatusInfo> datas, int rows, int columns) {
        this.datas = datas;
        pageChildCount = rows * columns;
        initStudentRecycleView(context, columns);

    }

    private void initStudentRecycleView(Context context, int columns) {
        recyclerViews = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            int startIndex = pageChildCount * i;
            // Example: 6 cells per page and 14 students give pages 0..5, 6..11 and 12..13, with
            // the last end capped at the list size.
            int endIndex = (i + 1) * pageChildCount > datas.size() ? datas.size() : (i + 1) * pageChildCount;
            // subList is a view into datas, so edits to student entries show after a notify, but a
            // size change in datas makes these views unusable.
            List<UploadStudentStatusInfo> tempList = datas.subList(startIndex, endIndex);
            RecyclerView recyclerView = new RecyclerView(context);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columns) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };

            recyclerView.setVerticalScrollBarEnabled(false);
            recyclerView.setHorizontalScrollBarEnabled(false);
            recyclerView.setScrollBarSize(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            recyclerView.setLayoutManager(gridLayoutManager);

            reviewStudentsAdapter = new ReviewStudentsAdapter(R.layout.review_stutent_list_item, tempList);
            recyclerView.setAdapter(reviewStudentsAdapter);
            final int page = i;
            // The first click passes and further clicks on this page are dropped for 500 ms.
            // position indexes the page's sublist, so the list index is page * pageChildCount +
            // position.
            mCompositeDisposable.add(RxQuickAdapter.onItemClicks(reviewStudentsAdapter)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer position) throws Exception {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(page, position);
                            }
                        }
                    }));
            recyclerViews.add(recyclerView);
        }
    }

    @Override
    public int getCount() {
        // Ceiling division: 14 students at 6 per page give 2 remainder 2, so 3 pages; no students
        // gives 0 pages.
        int count = datas.size() % pageChildCount;
        int divide = datas.size() / pageChildCount;
        return count == 0 ? divide : divide + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void notifyItemChanged(int position) {
        // position indexes the whole list, so 13 at 6 per page refreshes page 2.
        int divide = position / pageChildCount;
        recyclerViews.get(divide).getAdapter().notifyDataSetChanged();
        // getItemPosition is not overridden, so ViewPager keeps its current pages and the visible
        // refresh comes from the grid adapter.
        notifyDataSetChanged();
    }

    public void notifyAllChanged() {
        for (RecyclerView recyclerView : recyclerViews) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = recyclerViews.get(position);
        // destroyItem never removes pages, so a page may still be attached. It is detached first
        // because addView rejects a child that already has a parent.
        if (recyclerView.getParent() != null) {
            ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        }
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public interface OnItemClickListener {
        void onItemClick(int page, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
