/*
 * Binds one preview task card per row. The status, together with the overdue flag, chooses the
 * badge background and label and decides whether the task counts as finished. That decision shows
 * or hides the finish time and the bottom-left button. The completion percent is parsed from a
 * fraction string, and the deadline and finish timestamps are formatted with the year only when it
 * differs from the current year.
 */
package com.pingan.education.parent.preview.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.parent.R;
import com.pingan.education.parent.preview.PreviewCard;
import com.pingan.education.parent.preview.PreviewCards;
import com.pingan.education.ui.widget.ShapeTextView;
import com.pingan.education.utils.CommonUtils;

import java.util.Calendar;

/**
 * 家长端预习
 */

public class PreviewCardsAdapter extends BaseQuickAdapter<PreviewCards.PreviewTaskDetail, BaseViewHolder> {

    public PreviewCardsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreviewCards.PreviewTaskDetail item) {

        // Both values stay 0 when the status matches none of the four cases.
        int statusTextBg=0;
        int statusText=0;
        boolean isFinish=false;
        boolean isOvdure=item.getIsOverdue();
        switch (item.getStatus()) {
            // Not-started and started share one branch. Both count as unfinished, and the overdue
            // flag alone picks the overdue badge or the not-finished badge.
            case PreviewCard.CARD_STATUS_UNSTART:
            case PreviewCard.CARD_STATUS_START:
                if (isOvdure) {
                    statusTextBg=R.drawable.homework_state_overdue;

                    statusText=R.string.homework_overdue;

                } else {
                    statusTextBg=R.drawable.homework_state_no_submit;
                    statusText=R.string.preview_no_finish;
                }
                isFinish=false;
                break;
            case PreviewCard.CARD_STATUS_FINISH:
                statusTextBg=R.drawable.homework_state_hava_submit;
                statusText=R.string.homework_hava_finish;
                isFinish=true;
                break;
            // A task finished late still counts as finished, so its finish time is shown and the
            // button is hidden.
            case PreviewCard.CARD_STATUS_FINISH_OVERDURE:
                statusTextBg=R.drawable.homework_state_overdue_finish;
                statusText=R.string.preview_overdue_finish;
                isFinish=true;
                break;
        }

        TextView tvSubjectType=helper.getView(R.id.tv_subject);
        tvSubjectType.setText(item.getSubjectName());


        TextView tvPreviewState=helper.getView(R.id.tv_status);
        tvPreviewState.setBackgroundResource(statusTextBg);
        tvPreviewState.setText(statusText);

        TextView tvTitle=helper.getView(R.id.tv_title);
        tvTitle.setText(item.getChapterName());


        TextView tvTaskCount=helper.getView(R.id.tv_task_count);
        String taskCount=mContext.getString(R.string.preview_card_task_count,item.getTaskCount());
        tvTaskCount.setText(taskCount);

        TextView tvFinishCount=helper.getView(R.id.tv_finish_count);
        StringBuilder perBuider=new StringBuilder();
        String compePer=item.getCompeletPercent();
        if (compePer==null){
            perBuider.append("0");
        }else {
            // The value is a fraction. For example, "0.75" becomes 75.0, is cast to the int 75,
            // and shows as "75%". A null value shows "0%", and a non-numeric string makes
            // Float.valueOf throw NumberFormatException.
            int compPerInt =(int)( Float.valueOf(compePer)*100.0f);
            perBuider.append(String.valueOf(compPerInt));
        }
        perBuider.append("%");
        tvFinishCount.setText(perBuider.toString());


        TextView tvDeadlineTime=helper.getView(R.id.tv_deadline);
        tvDeadlineTime.setText(mContext.getString(R.string.preview_card_deadline,
                CommonUtils.checkNull(getTime(item.getDeadline()))));



        TextView tvFinishTime=helper.getView(R.id.tv_finish_time);

        // The view may be recycled, so both branches set the visibility explicitly.
        if (isFinish) {
            tvFinishTime.setText(mContext.getString(R.string.preview_card_finish_time,
                    CommonUtils.checkNull(getTime(item.getFinishTime()))));
            tvFinishTime.setVisibility(View.VISIBLE);
        }else {
            tvFinishTime.setVisibility(View.GONE);
        }

        ShapeTextView tvSuprivise=helper.getView(R.id.tv_bottom_left);
        if (isFinish){
            tvSuprivise.setVisibility(View.GONE);
        }else {
            // The click listener is registered only on unfinished cards; on finished cards the
            // button is hidden instead.
            helper.addOnClickListener(R.id.tv_bottom_left);
            tvSuprivise.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a millisecond timestamp string and returns null for null input. A non-numeric string
     * makes Long.valueOf throw NumberFormatException.
     */
    private String getTime(String time){

        if (time==null){
            return null;
        }

        Calendar cal1=Calendar.getInstance();
        Calendar cal2=Calendar.getInstance();
        cal2.setTimeInMillis(Long.valueOf(time));

        String format;
        boolean isSameYear=true;
        // Compares calendar years in the default time zone. A timestamp from the current year gets
        // the pattern without a year, and any other year gets the pattern that starts with the
        // year.
        if (cal1.get(Calendar.YEAR)!=cal2.get(Calendar.YEAR)){
            isSameYear=false;
        }

        if (isSameYear){
            format="M月d日 HH:mm:ss";
        }else {
            format="yyyy年M月d日 HH:mm:ss";
        }
        String deadTime= CommonUtils.timeStamp2Date(time,format);
        return deadTime;
    }


}
