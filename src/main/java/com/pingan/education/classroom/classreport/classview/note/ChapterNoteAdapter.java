/*
 * Feeds a two-column grid of note thumbnails split into two sections, the user's own notes and
 * recommended notes. Each section sits under a title row, and a tips row takes the place of its
 * notes when that section is flagged empty. The two lists and two empty flags are the only state:
 * getItemViewType turns a flat position into a row kind from them, and onBindViewHolder reverses
 * the same offsets to find the index inside the right list. Callers fill it through addMine,
 * addRecommended and the two show...Empty methods, and attach getNoteLayoutManager so title and
 * tips rows span both columns.
 */
package com.pingan.education.classroom.classreport.classview.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.note.NoteUtils;
import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class ChapterNoteAdapter extends RecyclerView.Adapter{
    private static final String TAG = ChapterNoteAdapter.class.getSimpleName();

    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder, onBindViewHolder and the span
     * lookup. Title and tips rows share one layout per pair and differ only in the text bound to
     * them.
     */
    private static final int MINE_TITLE = 1;
    private static final int RECOMMENDED_TITLE = 2;
    private static final int MINE_EMPTY = 3;
    private static final int RECOMMENDED_EMPTY = 4;
    private static final int MINE_NOTE = 5;
    private static final int REC_NOTE = 6;
    private static final int EMPTY = 7;

    private List<NoteInfo> mMyNotes = new ArrayList<>();
    private List<NoteInfo> mRecommendedNotes = new ArrayList<>();

    private OnItemClickEvent mItemClickEvent;
    private Context mContext;
    /**
     * When set, the mine section shows one tips row instead of notes. The position math then
     * ignores mMyNotes.size(), so this flag is expected only while the mine list has no items.
     */
    private boolean mMineEmpty;
    private boolean mRecommendedEmpty;


    public ChapterNoteAdapter(Context context, OnItemClickEvent onItemClickEvent) {
        this.mContext = context;
        mItemClickEvent = onItemClickEvent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case MINE_TITLE:
            case RECOMMENDED_TITLE:
                return new TitleHolder(inflater.inflate(R.layout.class_report_item_chapter_title, parent, false));
            case MINE_EMPTY:
            case RECOMMENDED_EMPTY:
                return new EmptyHolder(inflater.inflate(R.layout.class_report_item_chapter_empty, parent, false));
            case MINE_NOTE:
            case REC_NOTE:
                return new NoteHolder(inflater.inflate(R.layout.class_report_item_chapter_note, parent, false));
            case EMPTY:
                return  new AllEmptyHolder(inflater.inflate(R.layout.class_report_note_list_empty, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType){
            case MINE_TITLE:
                ((TitleHolder)holder).setTitle(R.string.my_note);
                break;
            case RECOMMENDED_TITLE:
                ((TitleHolder)holder).setTitle(R.string.recommend_note);
                break;
            case MINE_EMPTY:
                ((EmptyHolder)holder).setTips(R.string.class_report_message_no_my_note_tips);
                break;
            case RECOMMENDED_EMPTY:
                ((EmptyHolder)holder).setTips(R.string.class_report_message_no_recommended_note_tips);
                break;
            case MINE_NOTE:
                // Position 0 is the mine title, so mine note k sits at position k+1.
                int minePos = position - 1;
                ((NoteHolder)holder).setMineView(mMyNotes.get(minePos), minePos);
                break;
            case REC_NOTE:
                // With mine empty, the three rows before the first recommended note are title,
                // tips and title. Otherwise they are the mine title, every mine note and the
                // recommended title. Example: with 3 mine notes the first recommended note is at
                // position 5, giving index 5-3-2 = 0.
                int recPos = mMineEmpty? position - 3: position - mMyNotes.size() - 2;
                ((NoteHolder)holder).setRecView(mRecommendedNotes.get(recPos), recPos);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Two title rows always exist, plus one row per note and one per set flag. Example: 3 mine
        // and 2 recommended with no flags gives 7, while both flags with empty lists gives 4.
        return mMyNotes.size() + mRecommendedNotes.size() + 2 + (mMineEmpty ? 1 : 0) + (mRecommendedEmpty? 1 : 0);
    }

    /**
     * Only sets the flag and does not remove notes already added; it stays on until clear.
     */
    public void showMineEmpty(){
        mMineEmpty = true;
        notifyDataSetChanged();
    }

    public void showRecommendedEmpty(){
        mRecommendedEmpty = true;
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so a reload must call clear first or the notes appear twice.
     */
    public void addMine(List<NoteInfo> notes){
        mMyNotes.addAll(notes);
        notifyDataSetChanged();
    }

    public void addRecommended(List<NoteInfo> recNotes){
        mRecommendedNotes.addAll(recNotes);
        notifyDataSetChanged();
    }

    /**
     * Resets both lists and both flags, leaving just the two title rows.
     */
    public void clear(){
        mMyNotes.clear();
        mMineEmpty = false;
        mRecommendedEmpty = false;
        mRecommendedNotes.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, which the click receiver can index with the position it
     * gets; edits made through it are not shown until a notify.
     */
    public List<NoteInfo> getMyNotes() {
        return mMyNotes;
    }

    public List<NoteInfo> getRecommendedNotes() {
        return mRecommendedNotes;
    }

    private class TitleHolder extends RecyclerView.ViewHolder{
        private TextView title;

        private TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }

        private void setTitle(int resId) {
            title.setText(resId);
        }
    }

    private class EmptyHolder extends RecyclerView.ViewHolder{
        private TextView tips;

        private EmptyHolder(View itemView) {
            super(itemView);
            tips = itemView.findViewById(R.id.tv_tips);
        }

        private void setTips(int resId) {
            tips.setText(resId);
        }
    }

    private class NoteHolder extends RecyclerView.ViewHolder{
        private ImageView noteView;
        private TextView author;
        private TextView time;
        private View copy;

        /**
         * Built per holder: center-crops the image and shows the same drawable both while loading
         * and when the load fails.
         */
        private RequestOptions options;

        private NoteHolder(View itemView) {
            super(itemView);
            noteView = itemView.findViewById(R.id.iv_note);
            author = itemView.findViewById(R.id.tv_author);
            time = itemView.findViewById(R.id.tv_time);
            copy = itemView.findViewById(R.id.iv_copy_label);
            options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.class_report_note_empty)
                    .error(R.drawable.class_report_note_empty);
        }

        private void setMineView(NoteInfo noteInfo, final int pos){
            GlideApp.with(mContext)
                    .load(noteInfo.getFilePath())
                    .apply(options)
                    .into(noteView);
            // type 1 marks a note copied from someone else
            copy.setVisibility(noteInfo.getType() == 1? View.VISIBLE : View.GONE);
            // Author is set to an empty string for non-copied notes so that a recycled holder does
            // not keep the name from an earlier bind.
            author.setText(noteInfo.getType() == 1? noteInfo.getFromPersonName(): "");
            time.setText(NoteUtils.cutTime(noteInfo.getCreatedDate()));
            // The listener is replaced on every bind and captures pos, the index inside mMyNotes,
            // not the adapter position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickEvent.onMineClick(pos);
                }
            });
        }

        private void setRecView(NoteInfo noteInfo, final int pos){
            GlideApp.with(mContext)
                    .load(noteInfo.getFilePath())
                    .apply(options)
                    .into(noteView);
            // Recommended notes always show their author and take the copy label from isCopy, not
            // from the type code used for own notes.
            author.setText(noteInfo.getPersonName());
            copy.setVisibility(noteInfo.isCopy()? View.VISIBLE : View.GONE);
            time.setText(NoteUtils.cutTime(noteInfo.getCreatedDate()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickEvent.onRecClick(pos);
                }
            });
        }
    }

    private class AllEmptyHolder extends RecyclerView.ViewHolder{
        private AllEmptyHolder(View itemView) {
            super(itemView);
        }
    }

    public GridLayoutManager getNoteLayoutManager() {
        // Two columns: each note takes one span so notes pair up per row, while title and tips
        // rows take both spans and sit alone.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (getItemViewType(position)) {
                    case MINE_TITLE:
                    case MINE_EMPTY:
                    case RECOMMENDED_TITLE:
                    case RECOMMENDED_EMPTY:
                    case EMPTY:
                        return 2;
                    case MINE_NOTE:
                    case REC_NOTE:
                        return 1;
                }
                return 0;
            }
        });
        return gridLayoutManager;
    }

    // Layout: mine title, mine notes (or mine empty), recommended title, recommended notes (or recommended empty)
    @Override
    public int getItemViewType(int position) {
        int mineSize = mMyNotes.size();
        int viewType = MINE_NOTE;
        if(position == 0){
            viewType = MINE_TITLE;
        }else if(mMineEmpty && position == 1){
            viewType = MINE_EMPTY;
        }else if(position == (mMineEmpty? 2 : mineSize + 1)){
            viewType = RECOMMENDED_TITLE;
        }else if(mRecommendedEmpty && position == (mMineEmpty? 3 : mineSize + 2)){
            viewType = RECOMMENDED_EMPTY;
        }else if(mMineEmpty){
            viewType = REC_NOTE;
        }else if(mRecommendedEmpty){
            viewType = MINE_NOTE;
        }else{
            // Both sections have notes: positions 1 through mineSize are mine, and everything
            // after the recommended title is recommended.
            if(position < mMyNotes.size() + 1){
                viewType = MINE_NOTE;
            }else{
                viewType = REC_NOTE;
            }
        }
        return viewType;
    }


    /**
     * Each callback gets the index within getMyNotes or getRecommendedNotes, respectively.
     */
    public interface OnItemClickEvent{
        void onMineClick(int pos);
        void onRecClick(int pos);
    }
}
