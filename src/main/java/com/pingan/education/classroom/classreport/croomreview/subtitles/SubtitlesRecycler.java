/*
 * Shows a video's subtitles as a list that follows playback, and can swap to a list of search hits
 * with the query highlighted. initAdapter must run first: it installs a LinearLayoutManager and
 * both adapters, then shows the full list. setData and seekTo scroll the row of the subtitle found
 * for a position to the top. setSearching suppresses that auto-scroll while setSearchRecyclerView
 * shows results, and resumeSubtitlesRecyclerView switches back. Touches are blocked unless
 * setScrollEnable(true) is called.
 */
package com.pingan.education.classroom.classreport.croomreview.subtitles;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubtitlesRecycler extends RecyclerView implements ISubtitleControl {
    /**
     * Backs the main adapter; setData stores the caller's list itself, so clearData also empties
     * that list.
     */
    private ArrayList<SubtitlesModel> data = new ArrayList<SubtitlesModel>();
    private List<SubtitlesModel> searchdata = new ArrayList<SubtitlesModel>();
    /**
     * Last subtitle found by seekTo; resumeSubtitlesRecyclerView scrolls back to it.
     */
    private SubtitlesModel model=null;
    /**
     * False by default, so the list ignores touches until setScrollEnable(true) is called.
     */
    private boolean isScroll=false;//设置是否可以滚动
    private Context context;

    private LinearLayoutManager linearLayoutManager;
    private SubtitlesAdapter subtitlesAdapter;
    private SearchSubtitlesAdapter searchSubtitlesAdapter;


    public SubtitlesRecycler(Context context) {
        this(context,null);
    }

    public SubtitlesRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setItemSubtitle(SubtitlesModel item) {
        // node is taken as 1-based: node 5 scrolls to row 4, and node 0 to row 0. Nothing happens
        // before initAdapter sets a layout manager.
        if(getLayoutManager()!=null)
            SubtitlesRecycler.MoveToPosition((LinearLayoutManager) getLayoutManager(), this, item.node == 0 ? 0 : item.node - 1);
    }



    /**
     * 是否允许滚动
     * @param isScroll
     */
    public void setScrollEnable(boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.dispatchTouchEvent(ev);
        } else {
            // Returning false without calling super means neither the list nor its rows get the
            // gesture: no drag, fling or row click.
            return false;
        }
    }

    @Override
    public void seekTo(int position) {
        if (data!=null && !data.isEmpty()) {
            // If the list is empty, model keeps its previous value and may be scrolled to again.
            model = SubtitlesCoding.searchSub(data,position);
        }
        // While searching, the found subtitle is still remembered, but the search list is left
        // where it is.
        if (model!=null && !isSearching) {
            setItemSubtitle(model);
        }
    }

    @Override
    public void onRefreshItemPosition(int n) {
        seekTo(n);
    }

    @Override
    public void setData(ArrayList<SubtitlesModel> mData) {
        // A null or empty list is ignored and the old data stays; otherwise the list scrolls to
        // the subtitle found for position 0.
        if (mData != null && mData.size() > 0) {
            data = mData;
            seekTo(0);

        } else {
            return;
        }
    }

    public ArrayList<SubtitlesModel> getData() {
        return data;
    }

    public void setSearchdata(List<SubtitlesModel> searchdata) {
        this.searchdata = searchdata;
    }

    private boolean isSearching = false;
    private String searchstr;
    public void setSearching(boolean isSearching, String searchstr){
        // The flag stops auto-scrolling in seekTo and resume; searchstr drives highlighting in the
        // search adapter.
        this.isSearching = isSearching;
        this.searchstr = searchstr;
    }

    public void setSearchRecyclerView(List<SubtitlesModel> subtitlesModelLists){
        // Null or empty results leave the current adapter in place.
        if(subtitlesModelLists == null || subtitlesModelLists.size()<= 0){
            // 参数为空穿null 直接return
            Log.e("SubtitleDebug","subtitle data is empty");
            return;
        }
        searchdata = subtitlesModelLists;
        // Needs initAdapter to have run so that the search adapter exists.
        setAdapter(searchSubtitlesAdapter);
    }

    public void resumeSubtitlesRecyclerView(){
        setAdapter(subtitlesAdapter);
        // Call setSearching(false, ...) first to get the jump back to the current subtitle.
        if (model!=null && !isSearching) {
            setItemSubtitle(model);
        }
    }

    /**
     * Brings row n to the top when it is on screen. With rows 3 to 10 visible and n = 6, the top
     * offset of child 3, say 240 px, is scrolled by. Otherwise scrollToPosition only makes row n
     * visible. On an empty list both visible positions are -1, so the last branch runs.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem){
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * Creates both adapters and the layout manager once, then shows the full subtitle list.
     */
    public void initAdapter(){
        subtitlesAdapter = new SubtitlesAdapter();
        searchSubtitlesAdapter = new SearchSubtitlesAdapter();

        linearLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(linearLayoutManager);
        setAdapter(subtitlesAdapter);
    }

    class SubtitlesAdapter extends Adapter<SubTitleViewHolder>{

        @Override
        public SubTitleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.croom_review_subtitle_item, viewGroup, false);
            return new SubTitleViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SubTitleViewHolder subTitleViewHolder, int i) {
            // Each row shows the start time formatted by SubtitlesCoding and the subtitle text.
            subTitleViewHolder.tv_croom_review_item_time.setText(SubtitlesCoding.getFormatTime(data.get(i).star) );
            subTitleViewHolder.tv_croom_review_coursename.setText(data.get(i).context);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    class SearchSubtitlesAdapter extends Adapter<SubTitleViewHolder> {

        @Override
        public SubTitleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.croom_review_search_st_item, viewGroup, false);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in onBindViewHolder gives the row's current position, so a
                    // recycled view reports the item it now shows.
                    if (mItemClickListener != null){
                        mItemClickListener.onItemClick(searchdata.get((Integer) v.getTag()));
                    }
                }
            });
            return new SubTitleViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SubTitleViewHolder subTitleViewHolder, int i) {
            subTitleViewHolder.tv_croom_review_item_time.setText(SubtitlesCoding.getFormatTime(searchdata.get(i).star));
            if (isSearching && !StringUtils.isEmpty(searchstr)) {
                // 高亮
                SpannableString s = new SpannableString(searchdata.get(i).context);
                // Pattern.quote makes the query literal, so 'a.b' matches only 'a.b'. Matching is
                // case-sensitive, and each non-overlapping hit gets a background span.
                Pattern p = Pattern.compile(Pattern.quote(searchstr));
                Matcher m = p.matcher(s);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    s.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.subitiles_search_key_bg_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                subTitleViewHolder.tv_croom_review_coursename.setText(s);
            } else {
                subTitleViewHolder.tv_croom_review_coursename.setText(searchdata.get(i).context);
            }
            subTitleViewHolder.itemView.setTag(i);
        }

        @Override
        public int getItemCount() {
            return searchdata.size();
        }
    }

    class SubTitleViewHolder extends ViewHolder {
        private View itemView;
        private TextView tv_croom_review_coursename;
        private TextView tv_croom_review_item_time;

        public SubTitleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            initView();
        }

        private void initView() {
            tv_croom_review_coursename = (TextView) itemView.findViewById(R.id.tv_croom_review_coursename);
            tv_croom_review_item_time = (TextView) itemView.findViewById(R.id.tv_croom_review_item_time);
        }
    }

    //自定义item点击事件
    private OnItemClickListener mItemClickListener;

    /**
     * Only search-result rows call this listener.
     */
    public void setItemClickListener(OnItemClickListener listener){
        this.mItemClickListener = listener;
    }

    //定义item点击的接口
    public interface OnItemClickListener{
        void onItemClick(SubtitlesModel item);
    }

    public void clearData() {
        data.clear();
        searchdata.clear();
    }
}
