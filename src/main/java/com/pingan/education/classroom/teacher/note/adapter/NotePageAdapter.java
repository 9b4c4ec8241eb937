/*
 * Splits a note list into ViewPager pages of lines × columns cells, each page a non-scrolling grid
 * RecyclerView with its own NoteAdapter over one slice of the list. All pages are built up front
 * in initStudentRecycleView, both at construction and whenever notifyDataChanged swaps the list,
 * and instantiateItem only attaches the prebuilt view. Item clicks are throttled and reported as a
 * page plus a position within that page. Their subscriptions live in one CompositeDisposable that
 * each rebuild and clearDisposable clear.
 */
package com.pingan.education.classroom.teacher.note.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.ui.utils.RxQuickAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotePageAdapter extends PagerAdapter {

    /**
     * Ends up holding the adapter of the last page built.
     */
    private NoteAdapter noteAdapter;
    /**
     * Each page's slice is a subList view of this list, so it must not be structurally changed
     * except through notifyDataChanged, or the slices become invalid.
     */
    private List<NoteInfo> datas;
    private List<RecyclerView> recyclerViews;
    /**
     * Cells per page, lines × columns; lines and columns must be positive because getCount divides
     * by this value.
     */
    private int pageChildCount;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Kept so notifyDataChanged can rebuild with the same column count.
     */
    private int mColumns;
    private Context mContext;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public interface OnItemClickListener {
        void onItemClick(int page, int position);
    }

    public NotePageAdapter(Context mContext,List<NoteInfo> datas, int lines, int columns) {
        this.datas = datas;
        this.mContext = mContext;
        this.mColumns = columns;
        pageChildCount = lines * columns;
        initStudentRecycleView(mContext,columns);
    }

    private void initStudentRecycleView(Context context,int columns) {
        // Detaches the previous grids from their container so no stale page remains shown once the
        // new grids replace them.
        if(recyclerViews!=null){
            for (RecyclerView recyclerView : recyclerViews) {
                if(recyclerView.getParent()!=null){
                    ((ViewGroup)recyclerView.getParent()).removeView(recyclerView);
                }
            }
        }
        // Drops click subscriptions of the previous grids before new ones are added.
        mCompositeDisposable.clear();
        recyclerViews = new ArrayList<RecyclerView>();
        for (int i = 0; i < getCount(); i++) {

            // Slice bounds: with 13 notes and 6 cells per page, page 2 starts at 12 and ends at
            // min(18, 13) = 13.
            int begin = pageChildCount * i;
            int end = pageChildCount * (i + 1) > datas.size() ? datas.size() : (i + 1) * pageChildCount;
            List<NoteInfo> tempList = datas.subList(begin, end);
            RecyclerView recyclerView = new RecyclerView(context);
            // Scrolling is off in both directions, so each grid only shows its own slice.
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

            noteAdapter = new NoteAdapter(R.layout.note_list_item, tempList);
            recyclerView.setAdapter(noteAdapter);

            // Captured so each page's click handler reports its own page index.
            final int page = i;

            // throttleFirst lets only the first click in any 500 ms window through; the emitted
            // integer is the position within this page.
            Disposable disposable = RxQuickAdapter.onItemClicks(noteAdapter).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(page, integer);
                            }
                        }
                    });
            // Subscriptions from earlier rebuilds are cleared at the start of each rebuild; the
            // rest stay in the composite until clearDisposable is called.
            mCompositeDisposable.add(disposable);
            recyclerViews.add(recyclerView);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds up: 13 notes at 6 per page give 13 / 6 + 1 = 3 pages; an empty list gives 0.
        int pages = (datas.size() % pageChildCount) == 0 ? (datas.size() / pageChildCount) : (datas.size() / pageChildCount + 1);
        return pages;    //总页数
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Takes a position in the whole list, e.g. 7 with 6 per page is page 1, and refreshes that
     * entire page.
     */
    public void notifyItemChanged(int position) {
        int page = position / pageChildCount;
        recyclerViews.get(page).getAdapter().notifyDataSetChanged();
        notifyDataSetChanged();
    }

    public void notifyAllChanged() {
        for (RecyclerView recyclerView : recyclerViews) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }


    /**
     * Rebuilds every page and click subscription for the new list.
     */
    public void notifyDataChanged(List<NoteInfo> datas){
        this.datas = datas;
        initStudentRecycleView(mContext,mColumns);
        notifyDataSetChanged();
    }


    public View getItem(int page, int position) {
        // Index into the page grid's attached children; ViewGroup returns null when nothing is
        // attached at that index.
        return recyclerViews.get(page).getChildAt(position);
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as changed, so on notifyDataSetChanged the ViewPager instantiates pages
        // again and picks up rebuilt grids.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public RecyclerView instantiateItem(ViewGroup container, int position) {
        // A grid may still hang under an earlier container, so it is removed there before being
        // added again.
        RecyclerView recyclerView = recyclerViews.get(position);
        if(recyclerView.getParent()!=null){
            ((ViewGroup)recyclerView.getParent()).removeView(recyclerView);
        }
        container.addView(recyclerView);
        return recyclerView;
    }

    /**
     * Views are kept in recyclerViews for reuse; instantiateItem does the re-parenting.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void clearDisposable(){
        if(mCompositeDisposable != null){
            // clear rather than dispose, so the composite stays usable for later rebuilds.
            mCompositeDisposable.clear();
        }
    }

}
