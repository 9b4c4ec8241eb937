/*
 * Binds the flattened preview rows to two RecyclerView layouts, day headers and preview cards. A
 * header shows a today, tomorrow or yesterday label with the date field hidden, or for any other
 * day a weekday plus an MM月dd日 date. A card fills subject, chapter, content count, deadline and
 * participant count from format strings, and marks unfinished items with a sign icon. It also
 * shows up to three circular participant avatars, and their container's width grows with the
 * avatar count.
 */
package com.pingan.education.student.preclass.preview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.data.remote.entity.PreviewItem;
import com.pingan.education.student.preclass.utils.PreviewUtils;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PreviewAdapter extends BaseMultiItemQuickAdapter<PreviewItem, BaseViewHolder> {

    /**
     * Used for string resources and as the Glide loading context.
     */
    private Context mContext;

    /**
     * Day headers use month and day; card deadlines show only the time of day.
     */
    private DateFormat dayFormat = new SimpleDateFormat("MM月dd日");
    private DateFormat deadlineFormat = new SimpleDateFormat("HH:mm:ss");

    public PreviewAdapter(Context context, List<PreviewItem> data) {
        super(data);

        mContext = context;

        // TYPE_DAY: day header, TYPE_CARD: preview card
        addItemType(PreviewItem.TYPE_DAY, R.layout.student_preclass_preview_day_recycle_item);
        addItemType(PreviewItem.TYPE_CARD, R.layout.student_preclass_preview_card_recycle_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreviewItem item) {
        // Dispatches on the view type registered in the constructor; any other type binds nothing.
        switch (helper.getItemViewType()) {
            case PreviewItem.TYPE_DAY:
                if(item.isToday()){
                    helper.setText(R.id.tv_date,mContext.getString(R.string.student_preclass_preview_today));
                    helper.setVisible(R.id.tv_date,true);
                    // With false, setGone hides tv_day. Views are recycled, so each branch sets
                    // both text views explicitly to undo what a previous binding left.
                    helper.setGone(R.id.tv_day,false);
                }else if(item.isTomorrow()){
                    helper.setText(R.id.tv_date,mContext.getString(R.string.student_preclass_preview_tomorrow));
                    helper.setVisible(R.id.tv_date,true);
                    helper.setGone(R.id.tv_day,false);
                }else if(item.isYesterday()){
                    helper.setText(R.id.tv_date,mContext.getString(R.string.student_preclass_preview_yesterday));
                    helper.setVisible(R.id.tv_date,true);
                    helper.setGone(R.id.tv_day,false);
                }else{
                    // getDayValue is read as epoch milliseconds to get the weekday.
                    Date dayDate = TimeUtils.millis2Date(item.getDayValue());
                    helper.setText(R.id.tv_date, PreviewUtils.getWeekOfDate(mContext,dayDate));
                    helper.setText(R.id.tv_day,item.getDayStr(dayFormat));
                    helper.setVisible(R.id.tv_date,true);
                    helper.setVisible(R.id.tv_day,true);
                }
                break;
            case PreviewItem.TYPE_CARD:
                updatePersonPhoto(helper, item);
                helper.setText(R.id.tv_preview_subject, item.getSimpleSubjectName());
                helper.setText(R.id.tv_preview_title, item.getChapterName());
                String contentCount = mContext.getString(R.string.student_preclass_preview_card_content_count);
                // Each card text is a resource format string filled with the item's value.
                String newString = String.format(contentCount, item.getContentCount());
                helper.setText(R.id.tv_preview_content_count, newString);
                String deadlineTime = mContext.getString(R.string.student_preclass_preview_card_deadline_time);
                String newDeadlineTime = String.format(deadlineTime, item.getDeadlineStr(deadlineFormat));
                helper.setText(R.id.tv_preview_deadline_time, newDeadlineTime);

                String personCount = mContext.getString(R.string.student_preclass_preview_card_person_count);
                String newPersonCount = String.format(personCount, item.getParticipatorCount());
                helper.setText(R.id.tv_preview_person_count, newPersonCount);

                // setVisible hides the sign once the preview is finished but keeps its space.
                helper.setVisible(R.id.iv_preview_sign, !item.isFinished());
                break;
        }
    }

    /**
     * Slot i loads photo i with a circle crop and the default header placeholder. Slots beyond the
     * photo count are set GONE, so at most the first three photos appear.
     */
    private void updatePersonPhoto(BaseViewHolder helper, PreviewItem item) {
        List<String> participatorPhoto = item.getParticipatorPhoto();
        if (ObjectUtils.isEmpty(participatorPhoto)) {
            adjustPersonCount(helper,false);
        } else {
            adjustPersonCount(helper,true);
        }
        ImageView imageView = null;
        for (int i = 0; i < 3; i++) {
            imageView = helper.getView(getPersonImageId(i));
            if (i < participatorPhoto.size()) {
                GlideApp.with(mContext)
                        .load(participatorPhoto.get(i))
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.user_default_header)
                        .into(imageView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        int personCount = participatorPhoto.size();
        adjustIconLayout(helper, personCount);
    }

    /**
     * The container is hidden for zero photos. Otherwise its width is 7 + 9 × min(count, 3) dp, so
     * 2 photos give 25dp and 5 photos give 34dp.
     */
    private void adjustIconLayout(BaseViewHolder helper, int personCount) {
        View giv = helper.getView(R.id.group_icon_layout);
        giv.setVisibility(personCount > 0 ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giv.getLayoutParams();
        int count = personCount > 3 ? 3 : personCount;
        int width = 7 + 9 * count;
        params.width = SizeUtils.dp2px(width);
        giv.setLayoutParams(params);
    }

    /**
     * Any index other than 0 or 1 maps to the third slot.
     */
    private int getPersonImageId(int index) {
        if (index == 0) return R.id.giv_preview_icon0;
        if (index == 1) return R.id.giv_preview_icon1;
        return R.id.giv_preview_icon2;
    }

    private void adjustPersonCount(BaseViewHolder helper, boolean hasPerson) {
        View view = helper.getView(R.id.tv_preview_person_count);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The count text gets a 4dp gap only when avatars are shown next to it.
        params.leftMargin = hasPerson ? SizeUtils.dp2px(4) : 0;
        view.setLayoutParams(params);
    }
}
