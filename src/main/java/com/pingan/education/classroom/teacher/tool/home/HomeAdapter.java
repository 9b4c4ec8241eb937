/*
 * Grid adapter of the tool home screen: each tile shows its HomeBean's icon above its label. Taps
 * are handled by the item click listener HomeActivity sets, which reads the same list.
 */
package com.pingan.education.classroom.teacher.tool.home;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public HomeAdapter(int layoutResId, @Nullable List<HomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        helper.setImageResource(R.id.iv_tool_icon, item.getImageResourceId());
        helper.setText(R.id.tv_tool_name, item.getStringResourceId());
    }
}
