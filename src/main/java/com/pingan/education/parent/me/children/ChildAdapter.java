/*
 * Fills each list row from a ChildCard: the child's photo, a fixed school logo, school, name,
 * gender, grade and class, student code, and a certified or uncertified status. Empty text fields
 * show "-". A tap on a row goes to the OnEditClickListener set through setListener, if there is
 * one.
 */
package com.pingan.education.parent.me.children;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.parent.R;
import com.pingan.education.parent.data.ChildCard;
import com.pingan.education.parent.data.Gender;
import com.pingan.education.ui.glideimageview.GlideImageLoader;
import com.pingan.education.utils.IsNullUtils;

import java.util.List;

public class ChildAdapter extends BaseQuickAdapter<ChildCard, BaseViewHolder> {

    public interface OnEditClickListener {
        void onEdit(ChildCard child);
    }

    private OnEditClickListener mListener;

    /**
     * The arguments are passed to the base constructor in the opposite order, layout first and
     * then the list.
     */
    public ChildAdapter(@Nullable List<ChildCard> data, int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, ChildCard child) {

        GlideImageLoader.create((ImageView) holder.getView(R.id.iv_avatar))
                .loadCornerImage(child.getMediumPhoto(), R.drawable.parent_child_avatar, 4);

        // The school picture is always the same local drawable, whatever school the child attends.
        GlideImageLoader.create((ImageView) holder.getView(R.id.iv_school_avatar))
                .loadLocalCornerImage(R.drawable.supervise_logo, R.drawable.supervise_logo, 2);

        ((TextView) holder.getView(R.id.tv_school)).setText(IsNullUtils.isNull(child.getCorpName()) ? "-" : child.getCorpName());

        ((TextView) holder.getView(R.id.tv_name)).setText(IsNullUtils.isNull(child.getStudentName()) ? "-" : child.getStudentName());

        // An unrecognised sex code maps to UNKNOWN and shows "-" in place of a description.
        Gender gender = Gender.intToGender(child.getSex());
        ((TextView) holder.getView(R.id.tv_gender)).setText(holder.itemView.getContext().getString(R.string.student_gender, gender == Gender.UNKNOWN ? "-" : gender.getDescription()));

        // Grade and class are joined with no separator, so "三年级" and "2班" give "三年级2班".
        String stdClass = (child.getGradeName() == null ? "" : child.getGradeName())
                + (child.getClassName() == null ? "" : child.getClassName());

        ((TextView) holder.getView(R.id.tv_class)).setText(holder.itemView.getContext().getString(R.string.student_class, IsNullUtils.isNull(stdClass) ? "-" : stdClass));

        ((TextView) holder.getView(R.id.tv_code)).setText(holder.itemView.getContext().getString(R.string.student_code_num, child.getStudentCode()));
        // A resource type of "1" marks a certified child, which shows the status icon and the
        // certified text. Any other value hides the icon and shows the uncertified text.
        if ("1".equals(child.getResouceType())) {
            ((ImageView) holder.getView(R.id.iv_status)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_status)).setText(R.string.surpervise_certify);
        } else {
            ((ImageView) holder.getView(R.id.iv_status)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_status)).setText(R.string.surpervise_no_certify);
        }

        // The listener field is read when the tap happens, not when the row is bound, so
        // setListener still works for rows that are already on screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onEdit(child);
                }
            }
        });
    }

    /**
     * Passing null makes row taps do nothing.
     */
    public void setListener(OnEditClickListener listener) {
        mListener = listener;
    }

}
