/*
 * RecyclerView adapter that renders a ranking list. Each row shows its one-based position, a medal
 * icon for the first three rows, a circular avatar loaded with Glide, the student name cut to four
 * characters, and the score. The list given to the constructor is held by reference, so the caller
 * owns its contents and must notify the adapter after changing it. The context used for image
 * loading is taken from the parent when holders are created.
 */
package com.pingan.education.student.preclass.battle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.data.remote.entity.BattleRankResp;
import com.pingan.education.student.preclass.detail.adapter.PreviewRankAdapter;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.List;

public class ReportRankAdapter extends RecyclerView.Adapter<ReportRankAdapter.ViewHolder> {
    private static final String TAG = PreviewRankAdapter.class.getSimpleName();

    List<BattleRankResp.PreviewRankCeItemResp> mData;
    private Context mContext;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here so that onBindViewHolder can load images, which means binding relies on this
        // method having run first.
        mContext = parent.getContext();
        // Inflated with a null parent, so the item root's layout parameters are not resolved
        // against the RecyclerView.
        View view =  View.inflate(mContext, R.layout.student_preclass_report_rank_content_recycle_item, null);
        ReportRankAdapter.ViewHolder holder = new ReportRankAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Medals follow the adapter position rather than any rank field, so the list must already
        // be sorted. The GONE branch hides a medal left on a recycled holder.
        switch (position) {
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
        // Position 0 is displayed as 1.
        holder.number.setText(""+ (position + 1));
        GlideApp.with(mContext)
                .load(mData.get(position).getPhoto())
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.user_default_header)
                .into(holder.headView);
        CharSequence name;//  4个字符以内
        // A five-character name keeps only its first four characters, and a name of four or fewer
        // characters is shown unchanged.
        if (mData.get(position).getStudentName().length() > 4) {
            name = mData.get(position).getStudentName().subSequence(0,4);
        } else {
            name = mData.get(position).getStudentName();
        }
        holder.name.setText(name);
        holder.score.setText("" + mData.get(position).getCe());
        // The score color is set to a fixed parsed color on every bind.
        holder.score.setTextColor(Color.parseColor("#3CA9FF"));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView number;
        TextView name;
        TextView score;
        ImageView icon;
        ImageView headView;

        public ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tv_number);
            name = itemView.findViewById(R.id.tv_name);
            score = itemView.findViewById(R.id.tv_score);
            icon = itemView.findViewById(R.id.iv_icon);
            headView = itemView.findViewById(R.id.giv_head);
        }
    }

    public ReportRankAdapter(List<BattleRankResp.PreviewRankCeItemResp> data) {
        mData = data;
    }

}
