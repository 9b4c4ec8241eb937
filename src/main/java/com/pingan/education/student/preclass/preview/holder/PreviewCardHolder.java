/*
 * Holds the child views of one preview card. Each is looked up once in the constructor, so binding
 * code can set these public fields directly instead of searching the view tree on every bind.
 */
package com.pingan.education.student.preclass.preview.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.student.preclass.R;

public class PreviewCardHolder extends RecyclerView.ViewHolder {
    public TextView mSubjectTextView;
    public TextView mTitleTextView;
    public TextView mContentCountTextView;
    public TextView mDeadlineTimeTextView;
    /**
     * Has exactly three slots, filled from icon0 to icon2, so binding code may index only 0 to 2.
     */
    public ImageView mPersonImageViews[] = new ImageView[3];
    public TextView mPersonCountTextView;
    public ImageView mSignImageView;

    public PreviewCardHolder(View itemView) {
        super(itemView);
        mSubjectTextView = itemView.findViewById(R.id.tv_preview_subject);
        mTitleTextView = itemView.findViewById(R.id.tv_preview_title);
        mContentCountTextView = itemView.findViewById(R.id.tv_preview_content_count);
        mDeadlineTimeTextView = itemView.findViewById(R.id.tv_preview_deadline_time);
        mPersonImageViews[0] = itemView.findViewById(R.id.giv_preview_icon0);
        mPersonImageViews[1] = itemView.findViewById(R.id.giv_preview_icon1);
        mPersonImageViews[2] = itemView.findViewById(R.id.giv_preview_icon2);
        mPersonCountTextView = itemView.findViewById(R.id.tv_preview_person_count);
        mSignImageView = itemView.findViewById(R.id.iv_preview_sign);
    }
}
