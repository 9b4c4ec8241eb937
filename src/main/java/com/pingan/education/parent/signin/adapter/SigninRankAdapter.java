/*
 * Fills one row of a sign-in rank list for each SigninRankBean in the base adapter's datas list,
 * using the sign_in_rank_item layout. For each position it writes the rank number, loads a round
 * avatar from the bean's photo, builds a display name from the student name and relation, and
 * formats the day count. The crown shows only on the first row.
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

public class SigninRankAdapter extends BaseRecycleAdapter<SigninRankBean> {
    private Context mContext;

    public SigninRankAdapter(List<SigninRankBean> list, Context mContext) {
        super(list);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.tv_rank_num)).setText(String.valueOf(datas.get(position).getClockRank()));
        GlideImageLoader.create(((ImageView) holder.getView(R.id.iv_avatar))).loadCircleImage(datas.get(position).getHeadPhoto(), R.drawable.parent_child_avatar);
        // The enum is used only to pick a branch; the relation text itself comes from
        // getRelationNameByIndex, called with the raw relation code.
        ParentRelationEnum parentRelationEnum = ParentRelationEnum.intToEnum(datas.get(position).getRelationType());
        // When the relation is not OTHER, the relation name is appended directly to the student
        // name. When it is OTHER, the name fills the profile_nick_name_other format string, and
        // String.valueOf turns a null name into the text "null".
        if (!ParentRelationEnum.OTHER.equals(parentRelationEnum)) {
            ((TextView) holder.getView(R.id.tv_sign_in_parent_name)).setText(datas.get(position).getStudentName() + ParentRelationEnum.getRelationNameByIndex(datas.get(position).getRelationType()));
        } else {
            ((TextView) holder.getView(R.id.tv_sign_in_parent_name)).setText(String.format(mContext.getString(R.string.profile_nick_name_other), String.valueOf(datas.get(position).getStudentName())));
        }
        ((TextView) holder.getView(R.id.tv_sign_in_day)).setText(String.format(mContext.getResources().getString(R.string.sign_in_day_str), datas.get(position).getClockCountDay()));
        // Only the first row, position 0, shows the crown. Other rows hide it.
        if(position == 0){
            holder.getView(R.id.iv_crown).setVisibility(View.VISIBLE);
        } else {
            // Both branches set the visibility, so a holder that is bound again at another
            // position never keeps a crown from an earlier bind.
            holder.getView(R.id.iv_crown).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_in_rank_item;
    }
}
