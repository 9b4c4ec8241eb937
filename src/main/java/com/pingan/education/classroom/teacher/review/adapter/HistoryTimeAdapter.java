/*
 * Renders the round list as a row of relative times, either a span before now or a just-now label.
 * The selected round gets one colour and the others another. Position decides layout: the first
 * label is left-aligned, the last is right-aligned with its divider hidden, and any others are
 * centred with a visible divider.
 */
package com.pingan.education.classroom.teacher.review.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.UploadRoundId;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @Description 历史时间adapter
 */

public class HistoryTimeAdapter extends BaseQuickAdapter<UploadRoundId.RoundListBean, BaseViewHolder> {
    /**
     * Layout position of the highlighted round. It starts at 0, so the first round is highlighted
     * until this is set.
     */
    private int selectedPositon;

    public HistoryTimeAdapter(Context context, int layoutResId, @Nullable List<UploadRoundId.RoundListBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    public void setSelectedPositon(int selectedPositon) {
        this.selectedPositon = selectedPositon;
        // Redraws every row, since both the old and the new selection change colour.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadRoundId.RoundListBean item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        String time = item.getCreatedDate();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing uses the yyyy-MM-dd HH:mm:ss pattern; when it yields null, the text is not set
        // in this bind.
        Date s = TimeUtils.string2Date(time, formatter);
        if (s != null) {
            // Precision 3 lets the span show up to three units; the span is now minus the round's
            // time, so a past round gets no minus sign. When an hour unit is present, the text is
            // cut right after the two characters before it plus the unit, leaving only the hours
            // part.
            String str = TimeUtils.getFitTimeSpan(TimeUtils.getNowDate(), s, 3);
            int index = str.indexOf(mContext.getString(R.string.teacher_review_hour));
            if (index != -1) {
                str = str.substring(0, index + 2);
            }
            if (TextUtils.isEmpty(str)) {
                str = mContext.getString(R.string.teacher_review_justnow);
            } else {
                str += mContext.getString(R.string.teacher_review_before);
            }
            tvTime.setText(str);
        }

        // 不同状态
        int textColorId = helper.getLayoutPosition() == selectedPositon ? R.color.teacher_color_21CC65
                : R.color.teacher_color_999999;
        tvTime.setTextColor(ContextCompat.getColor(mContext, textColorId));
        // Gravity and divider are reset to the middle-row defaults on every bind because row views
        // are recycled, and are then overridden for the end rows.
        tvTime.setGravity(Gravity.CENTER);
        helper.getView(R.id.item_devider).setVisibility(View.VISIBLE);

        if (helper.getLayoutPosition() == 0) {
            tvTime.setGravity(Gravity.LEFT);
        } else if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.getView(R.id.item_devider).setVisibility(View.INVISIBLE);
            tvTime.setGravity(Gravity.RIGHT);
        }
        // With a single round, row 0 is left-aligned by the branch above, which leaves its divider
        // visible; this check hides it.
        if (getData().size() == 1) {
            helper.getView(R.id.item_devider).setVisibility(View.INVISIBLE);
        }
    }
}
