/*
 * Merges two lists into one RecyclerView of study items. Resources come first, with those of type
 * "15" ahead of the rest, and exercises follow. A position below mResources.size() is a resource,
 * and any other position maps to exercise index position minus that size. setData rebuilds this
 * order and refreshes the list. Binding chooses the image, title, content text and state-icon
 * visibility for each item. A click stores the row's position before forwarding the bean to the
 * callback given to setItemCallback, so the callback can read getClickPosition.
 */
package com.pingan.education.student.preclass.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.data.remote.entity.PreviewDetailResp;
import com.pingan.education.student.preclass.detail.PreviewDetailContract;
import com.pingan.education.student.preclass.utils.PreviewUtils;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class StudyTypeAdapter extends RecyclerView.Adapter<StudyTypeAdapter.ViewHolder> {

    Context mContext;
    /**
     * Owned by the adapter and refilled on every setData; mExercises, by contrast, is replaced
     * with the caller's list.
     */
    List<PreviewDetailResp.PreviewDetailResourceRespsBean> mResources = new ArrayList<>();
    List<PreviewDetailResp.PreviewDetailExerciseRespsBean> mExercises = new ArrayList<>();
    PreviewDetailContract.ItemClickCallback mCallback;
    /**
     * The last clicked adapter position; it stays 0 until a row is clicked.
     */
    int mClickPosition = 0;
    /**
     * Shared with mFormatter, which writes into this builder; stringForTime clears it before each
     * use.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;

    public StudyTypeAdapter(Context context){
        mContext = context;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    /**
     * Reorders resources while keeping their relative order. Types ["3","15","7","15"] for items
     * A,B,C,D give B,D,A,C. An empty rs leaves no resources.
     */
    public void setData (List<PreviewDetailResp.PreviewDetailResourceRespsBean> rs,
                         List<PreviewDetailResp.PreviewDetailExerciseRespsBean> es){

        mResources.clear();
        if(rs.size() > 0){
            // resources of type "15" are listed first, the rest after them
            for(int i = 0 ; i < rs.size();i++){
                if( rs.get(i).getResourceTypeId().equals("15"))
                    mResources.add(rs.get(i));
            }

            for(int i = 0 ; i < rs.size();i++){
                if(!rs.get(i).getResourceTypeId().equals("15"))
                    mResources.add(rs.get(i));
            }
        }

        // The caller's exercise list is used directly, so getItemCount depends on it staying in
        // step.
        mExercises = es;
        // A full refresh is needed because both lists and their order may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view = View.inflate(parent.getContext(), R.layout.student_preclass_detail_study_item,null);
        ViewHolder holder = new StudyTypeAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final  int position) {

        // Splits the adapter position between the two lists, using resources first.
        if(position < mResources.size()){
            final PreviewDetailResp.PreviewDetailResourceRespsBean r = mResources.get(position);

            // Type "15" items get the wk title prefix and image, and show the play marker; all
            // other types hide it.
            if(r.getResourceTypeId().equals("15")){

                StringBuilder title = new StringBuilder(mContext.getString(R.string.student_preclass_preview_detail_item_wk))
                        .append("-")
                        .append(r.getResourceTypeName());
                holder.mTitle.setText(title);
                holder.mImg.setImageResource(R.drawable.student_preclass_preview_detail_wk);
                holder.mPlay.setVisibility(View.VISIBLE);

                // Media files show a duration and a tag count; other files hide the tag and show a
                // page count instead.
                if(r.isMediaFile()){
                    holder.mTag.setVisibility(View.VISIBLE);
                    StringBuilder content = new StringBuilder(mContext.getString(R.string.student_preclass_preview_detail_item_time));
                    // PreviewUtils.getIntValue is called with 0 as the fallback, and the result is
                    // formatted by stringForTime.
                    content.append(stringForTime(PreviewUtils.getIntValue(r.getPlaySecond(),0)));
                    holder.mContent.setText(content);

                    StringBuilder tag = new StringBuilder(mContext.getString(R.string.student_preclass_preview_detail_item_tag));
                    tag.append(r.getTagCount());
                    holder.mTag.setText(tag);
                }else{
                    holder.mTag.setVisibility(View.GONE);
                    holder.mContent.setText(String.format(mContext.getString(R.string.student_preclass_preview_detail_item_kj_num),r.getPageCount()));
                }



            }else {
                StringBuilder title = new StringBuilder(mContext.getString(R.string.student_preclass_preview_detail_item_kj))
                        .append("-")
                        .append(r.getResourceTypeName());
                holder.mTitle.setText(title);
                holder.mImg.setImageResource(R.drawable.student_preclass_preview_detail_kj);
                holder.mPlay.setVisibility(View.GONE);

                if(r.isMediaFile()){
                    holder.mTag.setVisibility(View.VISIBLE);
                    StringBuilder content = new StringBuilder(mContext.getString(R.string.student_preclass_preview_detail_item_time));
                    content.append(stringForTime(PreviewUtils.getIntValue(r.getPlaySecond(),0)));
                    holder.mContent.setText(content);

                    StringBuilder tag = new StringBuilder(mContext.getString(R.string.student_preclass_preview_detail_item_tag));
                    tag.append(r.getTagCount());
                    holder.mTag.setText(tag);

                }else{
                    holder.mTag.setVisibility(View.GONE);
                    holder.mContent.setText(String.format(mContext.getString(R.string.student_preclass_preview_detail_item_kj_num),r.getPageCount()));
                }

            }

            // The listener captures the position at bind time, and mClickPosition is set before
            // the callback runs.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickPosition =  position;
                    mCallback.onResourceCallback(r);
                }
            });

            // STATE_NO_START and STATE_DOING show the state icon; INVISIBLE keeps its space so rows
            // stay aligned.
            if( r.getStatus() == PreviewDetailResp.PreviewDetailResourceRespsBean.STATE_NO_START || r.getStatus() == PreviewDetailResp.PreviewDetailResourceRespsBean.STATE_DOING  ){
                holder.mIcon_state.setVisibility(View.VISIBLE);
            }else{
                holder.mIcon_state.setVisibility(View.INVISIBLE);
            }

        }else {
            // With three resources, position 4 gives exercise index 1, which is titled with suffix
            // 2 when there is more than one exercise.
            final int i = position -  mResources.size();
            final PreviewDetailResp.PreviewDetailExerciseRespsBean e =  mExercises.get(i);

            holder.mTag.setVisibility(View.GONE);
            holder.mPlay.setVisibility(View.GONE);
            holder.mImg.setImageResource(R.drawable.student_preclass_preview_detail_lx);
            // A lone exercise has no number in its title; otherwise exercises are numbered from 1.
            if(mExercises.size() == 1 )
                holder.mTitle.setText(mContext.getString(R.string.student_preclass_preview_detail_item_lx));
            else{
                holder.mTitle.setText(mContext.getString(R.string.student_preclass_preview_detail_item_lx)+(i+1));
            }
            holder.mContent.setText(String.format(mContext.getString(R.string.student_preclass_preview_detail_item_lx_num),e.getQuestionCount()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickPosition = position;
                    mCallback.onLXCallback( e);
                }
            });

            // Exercise status 1 or 2 shows the state icon; INVISIBLE keeps row alignment, as it
            // does for resources.
            if( e.getStatus() == 1 || e.getStatus() == 2 ){
                holder.mIcon_state.setVisibility(View.VISIBLE);
            }else{
                holder.mIcon_state.setVisibility(View.INVISIBLE);
            }

        }
    }
    /**
     * The argument is treated as whole seconds: 3725 gives "01:02:05". Hours are not wrapped, so
     * 90000 gives "25:00:00".
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        // Clearing the builder keeps earlier output from accumulating, since the Formatter appends
        // to it.
        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }
    @Override
    public int getItemCount() {
        // Resources and exercises together, matching the position split used in onBindViewHolder.
        return mResources.size()+ mExercises.size();
    }

    public void setItemCallback(PreviewDetailContract.ItemClickCallback call){
        // A null argument is ignored and the previous callback is kept.
        if(call != null)
        mCallback = call;
    }

    public int getClickPosition(){
        return  mClickPosition;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        TextView mContent;
        TextView mTag;
        ImageView mImg;
        /**
         * mPlay and mIcon_state are plain Views because only their visibility is changed.
         */
        View mPlay;
        View mIcon_state;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.preclass_item_study_tv_title);
            mContent = itemView.findViewById(R.id.preclass_item_study_tv_content);
            mTag = itemView.findViewById(R.id.preclass_item_study_tv_tag);
            mImg = itemView.findViewById(R.id.preclass_item_study_type);
            mPlay = itemView.findViewById(R.id.preclass_item_study_play);
            mIcon_state = itemView.findViewById(R.id.preclass_item_study_state_icon);
        }
    }
}
