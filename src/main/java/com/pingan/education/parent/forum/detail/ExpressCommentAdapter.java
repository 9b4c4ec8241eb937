/*
 * Binds forum comments to list rows. Each row gets a circle-cropped sender avatar, a sender label,
 * the comment text with an optional reply prefix, the formatted time and a handle button. Both the
 * sender label and the reply prefix are chosen by the comment's send type, and for some types the
 * child's name comes from UserCenter by the comment's student id. Taps on a row's handle button go
 * to the single listener set through setListener, together with the row's current adapter
 * position.
 */
package com.pingan.education.parent.forum.detail;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.parent.R;
import com.pingan.education.parent.data.ExpressComment;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.user.UserCenter;
import com.pingan.education.utils.IsNullUtils;
import com.pingan.education.widget.wheelpicker.bean.ParentRelationEnum;

import java.util.List;

public class ExpressCommentAdapter extends BaseQuickAdapter<ExpressComment, BaseViewHolder> {
    /**
     * The listener is optional; while it is null, handle taps do nothing.
     */
    private OnHandleClickListener mListener;
    /**
     * The caller supplies the row layout, which must contain iv_avatar, tv_name, tv_comment,
     * tv_time and iv_handle.
     */
    public ExpressCommentAdapter(@Nullable List<ExpressComment> data,int layoutId) {
        super(layoutId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ExpressComment item) {
        ImageView imageView = holder.getView(R.id.iv_avatar);
        GlideApp.with(mContext)
                .load(item.getSenderImage())
                .apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.me_def_avatar)
                .into(imageView);
        setName((TextView)holder.getView(R.id.tv_name),item);
        setContent((TextView)holder.getView(R.id.tv_comment),item);
        ((TextView)holder.getView(R.id.tv_time)).setText(item.getFormatedTime());
        // A fresh listener is set on every bind so it captures this row's item rather than one
        // from an earlier use of the recycled view. getAdapterPosition is read at tap time, so it
        // reflects moves made since binding.
        holder.getView(R.id.iv_handle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(mListener != null){
                   mListener.onHandleClick(holder.getAdapterPosition(),item);
               }
            }
        });
    }

    private void setName(TextView tvName, ExpressComment item) {
        StringBuilder builder = new StringBuilder();
        // Send types 1 and 3 are labelled by relation to a child: for type 3 with student id 12,
        // the label is child 12's name, the "of" string, then the sender's relation name. Every
        // other type, including 2, shows the sender's name followed by the teacher suffix.
        switch (item.getSendType()){
            case 1:
            case 3:
                builder.append(UserCenter.getChildInfo(String.valueOf(item.getStudentId())).getPersonName());
                builder.append(mContext.getString(R.string.of));
                builder.append(item.getSenderRelationName());
                break;
            default:
                builder.append(item.getSenderName());
                builder.append(mContext.getString(R.string.forum_teacher));
                break;
        }
        tvName.setText(builder.toString());
    }

    private void setContent(TextView tvContent, ExpressComment item) {
        StringBuilder builder = new StringBuilder();
        // A non-zero dialogParentId marks the comment as a reply, so the prefix becomes the reply
        // word, a receiver label and ": ". A top-level comment, with id 0, shows only its content.
        if(item.getDialogParentId() != 0){
            builder.append(mContext.getString(R.string.reply));
            // The receiver label treats types 2 and 3 as the child-relation case, unlike setName,
            // which uses 1 and 3.
            switch (item.getSendType()){
                case 2:
                case 3:
                    // With no receiver name, the label is built from the child's name and the
                    // receiver's relation type. A type above 5, such as 7, uses the
                    // R.string.master text; 5 or below is looked up through ParentRelationEnum.
                    if(IsNullUtils.isNull(item.getReceiverName())){
                        builder.append(UserCenter.getChildInfo(String.valueOf(item.getStudentId())).getPersonName());
                        builder.append(mContext.getString(R.string.of));
                        builder.append(item.getReceiverRelationType()>5?mContext.getString(R.string.master): ParentRelationEnum.getRelationNameByIndex(item.getReceiverRelationType()));

                    }else {
                        builder.append(item.getReceiverName());
                    }
                    break;
                // All other send types show the receiver name followed by the teacher suffix.
                default:
                    builder.append(item.getReceiverName());
                    builder.append(mContext.getString(R.string.forum_teacher));
                    break;
            }
            builder.append(": ");
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString senderName = new SpannableString(builder.toString());
        SpannableString content = new SpannableString(item.getContent());
        // Only the prefix is coloured black; the content keeps the TextView's own text colour.
        senderName.setSpan(new ForegroundColorSpan(Color.BLACK),0,senderName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(senderName).append(content);
        tvContent.setText(stringBuilder);
        // LinkMovementMethod lets clickable spans in the text respond to taps. The transparent
        // highlight hides the press colour on those links.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Receives the adapter position and the comment whose handle button was tapped.
     */
    public interface OnHandleClickListener{
        void onHandleClick(int position,ExpressComment item);
    }

    public void setListener(OnHandleClickListener listener){
        this.mListener = listener;
    }
}
