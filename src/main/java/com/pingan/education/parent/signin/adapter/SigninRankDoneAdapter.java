/*
 * Binds the same rank rows and layout as the plain rank adapter: rank number, round avatar,
 * display name built from the relation, and day count. It also sets the rank, name and day texts
 * to the white color resource. The crown shows only at position 0. Each bind reads
 * datas.get(position) several times, so the list must not change while a row is being bound.
 */
package com.pingan.education.parent.signin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.education.parent.R;
import com.pingan.education.parent.data.SigninRankBean;
import com.pingan.education.ui.glideimageview.GlideImageLoader;
import com.pingan.education.widget.wheelpicker.bean.ParentRelationEnum;

import java.util.List;

public class SigninRankDoneAdapter extends BaseRecycleAdapter<SigninRankBean> {
    private Context mContext;

    public SigninRankDoneAdapter(List<SigninRankBean> list, Context mContext) {
        super(list);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.tv_rank_num)).setText(String.valueOf(datas.get(position).getClockRank()));
        ((TextView) holder.getView(R.id.tv_rank_num)).setTextColor(mContext.getResources().getColor(R.color.white));
        GlideImageLoader.create(((ImageView) holder.getView(R.id.iv_avatar))).loadCircleImage(datas.get(position).getHeadPhoto(), R.drawable.parent_child_avatar);
        // The enum value only chooses the name format below; the appended relation text is looked
        // up again from the raw relation code.
        ParentRelationEnum parentRelationEnum = ParentRelationEnum.intToEnum(datas.get(position).getRelationType());
        // For an OTHER relation, the student name is passed through the profile_nick_name_other
        // format instead of having a relation name appended. A null name shows as "null".
        if (!ParentRelationEnum.OTHER.equals(parentRelationEnum)) {
            ((TextView) holder.getView(R.id.tv_sign_in_parent_name)).setText(datas.get(position).getStudentName() + ParentRelationEnum.getRelationNameByIndex(datas.get(position).getRelationType()));
        } else {
            ((TextView) holder.getView(R.id.tv_sign_in_parent_name)).setText(String.format(mContext.getString(R.string.profile_nick_name_other), String.valueOf(datas.get(position).getStudentName())));
        }
        ((TextView) holder.getView(R.id.tv_sign_in_parent_name)).setTextColor(mContext.getResources().getColor(R.color.white));
        ((TextView) holder.getView(R.id.tv_sign_in_day)).setText(String.format(mContext.getResources().getString(R.string.sign_in_day_str), datas.get(position).getClockCountDay()));
        ((TextView) holder.getView(R.id.tv_sign_in_day)).setTextColor(mContext.getResources().getColor(R.color.white));
        // Only position 0 sets the crown visible. Other rows hide it.
        if(position == 0){
            holder.getView(R.id.iv_crown).setVisibility(View.VISIBLE);
        } else {
            // Hiding the crown on every other row stops a reused row from showing the crown left
            // over from position 0.
            holder.getView(R.id.iv_crown).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_in_rank_item;
    }
}
