/*
 * Shows a flat list of score items as month header rows or score entry rows. The constructor maps
 * view type 0 to the month layout and type 1 to the entry layout, and convert fills the text views
 * of whichever layout the row uses.
 */
package com.pingan.education.homework.student.score.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.entity.HomeworkScoreItem;

import java.util.List;

public class HomeworkScoreAdapter extends BaseMultiItemQuickAdapter<HomeworkScoreItem, BaseViewHolder> {


    public HomeworkScoreAdapter(List<HomeworkScoreItem> data) {
        super(data);
        // 0: month header, 1: score entry
        addItemType(0, R.layout.homework_score_month_recycle_item);
        addItemType(1, R.layout.homework_score_content_recycle_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkScoreItem item) {
        // The view type comes from the item as registered in the constructor, and any type other
        // than 0 or 1 binds no text.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_score_month,item.getMonth());
                break;
            case 1:
                helper.setText(R.id.tv_action,item.getAction());
                helper.setText(R.id.tv_time,item.getDate());
                // The score is shown with a leading plus sign, so a score of 5 displays as "+5".
                helper.setText(R.id.tv_score,"+"+item.getScore());
                break;
            default:
                break;

        }
    }
}
