/*
 * Shows a ranking list in a RecyclerView where a row's position is its rank. The top three rows
 * get a medal icon, and every row shows a 1-based number, a circle-cropped avatar loaded with
 * Glide, a name cut to four characters and a formatted time. The Context is captured in
 * onCreateViewHolder and then reused by onBindViewHolder for Glide, so binding depends on creation
 * having run first, which RecyclerView guarantees.
 */
package com.pingan.education.student.preclass.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.data.remote.entity.PreviewDetailRankResp;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class PreviewRankAdapter extends RecyclerView.Adapter<PreviewRankAdapter.ViewHolder> {

    private static final String TAG = PreviewRankAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Stored exactly as passed to the constructor, not copied, so the caller's list is what
     * getItemCount and binding read.
     */
    List<PreviewDetailRankResp.PreviewDetailRankItemResp> mData;
    /**
     * Formats times as month/day hour:minute:second, for example "03/07 14:05:09".
     */
    private DateFormat timeFormat = new SimpleDateFormat("MM/dd HH:mm:ss");

    public PreviewRankAdapter(List<PreviewDetailRankResp.PreviewDetailRankItemResp> data){
        mData = data;
    }

    @Override
    public PreviewRankAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept in a field because onBindViewHolder needs a Context for Glide and receives none
        // itself.
        mContext = parent.getContext();
        // Inflated with a null parent, so the item root's layout params are not resolved against
        // the RecyclerView.
        View view = View.inflate(mContext, R.layout.student_preclass_report_rank_content_recycle_item,null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PreviewRankAdapter.ViewHolder holder, int position) {
        // The default branch hides the icon so that a recycled holder from a top-three row does
        // not keep its medal.
        switch (position){
            case 0:
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.student_preclass_rank_first);
                break;
            case 1:
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.student_preclass_rank_second);
                break;
            case 2:
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.student_preclass_rank_third);
                break;
            default:
                holder.icon.setVisibility(View.GONE);
                break;
        }
        // Rank is 1-based: position 0 shows "1", and position 9 shows "10".
        holder.number.setText(position+1+"");

        GlideApp.with(mContext)
                .load(mData.get(position).getPhoto())
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.user_default_header)
                .into(holder.headView);

        // Names longer than four characters are cut, so "Alexander" becomes "Alex", while "Li"
        // stays unchanged.
        holder.name.setText(mData.get(position).getStudentName().length() > 4 ?
                mData.get(position).getStudentName().subSequence(0, 4) :
                mData.get(position).getStudentName());

        // getTime is passed to TimeUtils.millis2String, which treats it as epoch milliseconds.
        holder.time.setText(TimeUtils.millis2String(mData.get(position).getTime(), timeFormat));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView number;
        TextView time;
        TextView name;
        ImageView icon;
        ImageView headView;

        public ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tv_number);
            name = itemView.findViewById(R.id.tv_name);
            // The time text goes into the view with id tv_score.
            time = itemView.findViewById(R.id.tv_score);
            icon = itemView.findViewById(R.id.iv_icon);
            headView = itemView.findViewById(R.id.giv_head);
        }
    }
}
