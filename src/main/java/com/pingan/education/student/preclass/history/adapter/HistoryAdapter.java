/*
 * Binds each PreviewItem to a history card. convert fills in the subject, the chapter, the
 * formatted content count, the deadline and the participant count, and shows the sign icon only
 * for unfinished items. Before any text is set, updatePersonPhoto loads up to three circular
 * participant avatars with Glide and hides the unused slots. It then resizes the avatar group and
 * shifts the person-count text so the two stay aligned.
 */
package com.pingan.education.student.preclass.history.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.data.remote.entity.PreviewItem;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<PreviewItem, BaseViewHolder> {
    /**
     * One formatter per adapter is reused for every bound row and handed to the item, so every
     * deadline renders as year/month/day hour:minute.
     */
    private DateFormat deadlineFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    public HistoryAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreviewItem item) {

        // Photos are handled first because they set the left margin of the person-count view,
        // whose text is filled below.
        updatePersonPhoto(helper, item);

        helper.setText(R.id.tv_preview_subject, item.getSimpleSubjectName());
        helper.setText(R.id.tv_preview_title, item.getChapterName());
        // Each string resource is a format pattern that takes one value through String.format, so
        // its placeholder must match the type of the count or date string passed in.
        String mContentCount = mContext.getString(R.string.student_preclass_preview_card_content_count);
        helper.setText(R.id.tv_preview_content_count, String.format(mContentCount, item.getContentCount()));
        String mDeadlineTime = mContext.getString(R.string.student_preclass_preview_card_deadline_time);
        helper.setText(R.id.tv_preview_deadline_time, String.format(mDeadlineTime, item.getDeadlineStr(deadlineFormat)));
        String mPersonCount = mContext.getString(R.string.student_preclass_preview_card_person_count);
        helper.setText(R.id.tv_preview_person_count, String.format(mPersonCount, item.getParticipatorCount()));
        helper.setVisible(R.id.iv_preview_sign, !item.isFinished());
    }

    private void updatePersonPhoto(BaseViewHolder helper, PreviewItem item) {
        List<String> photos = item.getParticipatorPhoto();
        // With no photos the count text sits at zero left margin. With any photo it gets a 4dp gap
        // after the avatar group.
        if (ObjectUtils.isEmpty(photos)) {
            adjustPersonCount(helper, false);
        } else {
            adjustPersonCount(helper, true);
        }
        // Exactly three avatar slots exist, and photos past the third are not shown. Slots without
        // a photo are set GONE, so a reused row never keeps an avatar from its previous item.
        for (int i = 0; i < 3; i++) {
            int id = getPersonImageId(i);
            ImageView iv = helper.getView(id);
            if (i < photos.size()) {
                GlideApp.with(mContext)
                        .load(photos.get(i))
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.user_default_header)
                        .into(iv);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
        adjustIconLayout(helper, photos.size());
    }

    private void adjustIconLayout(BaseViewHolder helper, int personSize) {
        View groupLayout = helper.getView(R.id.group_icon_layout);
        groupLayout.setVisibility(personSize > 0 ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) groupLayout.getLayoutParams());
        // Each shown avatar adds 9dp, plus 7dp overall. One photo gives 16dp, and three or more
        // are capped at 34dp. With zero photos the group is GONE, so the 7dp width goes unseen.
        int count = personSize > 3 ? 3 : personSize;
        params.width = SizeUtils.dp2px(count * 9 + 7);
        groupLayout.setLayoutParams(params);
    }

    private int getPersonImageId(int i) {
        // Every index above 1 maps to the third slot. The loop in updatePersonPhoto only passes 0
        // to 2.
        if (i == 0) {
            return R.id.giv_preview_icon0;
        } else if (i == 1) {
            return R.id.giv_preview_icon1;
        } else {
            return R.id.giv_preview_icon2;
        }
    }

    private void adjustPersonCount(BaseViewHolder helper, boolean isShow) {
        View view = helper.getView(R.id.tv_preview_person_count);
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) view.getLayoutParams());
        params.leftMargin = isShow ? SizeUtils.dp2px(4f) : 0;
        view.setLayoutParams(params);
    }
}
