/*
 * Splits a flat list of history answer entries into ViewPager pages of rows × columns cells. Each
 * page is a non-scrolling grid RecyclerView with its own HistoryAnswerAdapter over a subList of
 * the data. initStudentRecycleView builds all pages up front and runs again whenever
 * notifyDataChanged swaps in a new list. Clicks on any page are throttled and reported as (page,
 * index within page). Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged
 * makes ViewPager re-instantiate its pages from the prebuilt list.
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
import com.pingan.education.classroom.base.data.entity.UploadRoundId;
import com.pingan.education.ui.utils.RxQuickAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description 历史答案adapter
 */

public class HistoryPageAdapter extends PagerAdapter {
    private Context mContext;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private HistoryAnswerAdapter historyAnswerAdapter;
    private int mColumns;

    List<RecyclerView> recyclerViews;
    private List<UploadRoundId.RecodeListBean.CommentListBean> datas;

    /**
     * Cells per page (rows * columns). It must be above zero, since getCount and notifyItemChanged
     * divide by it.
     */
    private int pageChildCount;
    private OnItemClickListener mOnItemClickListener;

    public HistoryPageAdapter(Context context, List<UploadRoundId.RecodeListBean.CommentListBean> datas,
                              int rows, int columns) {
        this.datas = datas;
        mContext = context;
        mColumns = columns;
        pageChildCount = rows * columns;
        initStudentRecycleView(context, columns);

    }

    private void initStudentRecycleView(Context context, int columns) {
        // destroyItem never removes pages, so old pages may still sit in the ViewPager; they are
        // detached before being replaced.
        if (recyclerViews != null) {
            for (RecyclerView recyclerView : recyclerViews) {
                if (recyclerView.getParent() != null) {
                    ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
                }
            }
        }
        // Drops the click subscriptions of the previous pages so their clicks no longer reach the
        // listener.
        mCompositeDisposable.clear();
        recyclerViews = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            int startIndex = pageChildCount * i;
            // Example: 8 cells per page and 19 entries give pages 0..7, 8..15 and 16..18, with the
            // last end capped at the list size.
            int endIndex = (i + 1) * pageChildCount > datas.size() ? datas.size() : (i + 1) * pageChildCount;
            // subList is a view of datas, not a copy, so changing the size of datas without
            // rebuilding makes these views unusable.
            List<UploadRoundId.RecodeListBean.CommentListBean> tempList = datas.subList(startIndex, endIndex);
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
            historyAnswerAdapter = new HistoryAnswerAdapter(R.layout.review_history_answer_item, tempList);
            recyclerView.setAdapter(historyAnswerAdapter);
            final int page = i;
            // throttleFirst passes the first click and drops further clicks on this page for 500
            // ms. position indexes the page's sublist, so the overall index is page *
            // pageChildCount + position.
            mCompositeDisposable.add(RxQuickAdapter.onItemClicks(historyAnswerAdapter)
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
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Ceiling division: 19 entries at 8 per page give 2 remainder 3, so 3 pages; an empty list
        // gives 0.
        int count = datas.size() % pageChildCount;
        int divide = datas.size() / pageChildCount;
        return count == 0 ? divide : divide + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void notifyItemChanged(int position) {
        // position indexes the whole list, so 17 at 8 per page refreshes page 2.
        int divide = position / pageChildCount;
        recyclerViews.get(divide).getAdapter().notifyDataSetChanged();
        notifyDataSetChanged();
    }

    public void notifyAllChanged() {
        for (RecyclerView recyclerView : recyclerViews) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    public void notifyDataChanged(List<UploadRoundId.RecodeListBean.CommentListBean> datas) {
        this.datas = datas;
        initStudentRecycleView(mContext, mColumns);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = recyclerViews.get(position);
        // Pages are never removed in destroyItem, so a page may still be attached. It is detached
        // first because addView rejects a child that already has a parent.
        if (recyclerView.getParent() != null) {
            ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        }
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is reported as changed, so each notifyDataSetChanged re-instantiates the
        // shown pages from recyclerViews.
        return POSITION_NONE;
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

    /**
     * Must be called when the owner goes away, or click subscriptions keep this adapter alive.
     * Subscriptions from earlier rebuilds are cleared when the pages are rebuilt.
     */
    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
