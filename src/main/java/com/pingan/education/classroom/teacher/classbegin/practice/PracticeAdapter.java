/*
 * Renders the practice list as three row kinds registered in the constructor: a header with the
 * total count, a time title that groups downloads, and a course card for one downloaded practice.
 * The presenter builds the rows and the fragment passes them in, and convert picks the binding
 * from the row's view type. A course card reads the per-user viewed flag that the fragment writes
 * on click to choose its pressed or normal look, and reads the download time the presenter stored
 * to choose how its date text is made.
 */
package com.pingan.education.classroom.teacher.classbegin.practice;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.teacher.classbegin.common.ClassBeginTimeUtils;
import com.pingan.education.user.UserCenter;

import java.util.List;

public class PracticeAdapter extends BaseMultiItemQuickAdapter<PracticeBean, BaseViewHolder> {

    /**
     * Used only for string resources while binding rows.
     */
    private Context mContext;

    public PracticeAdapter(Context context, List<PracticeBean> data) {
        super(data);
        mContext = context;
        // getItemType on each PracticeBean selects among these three layouts.
        addItemType(PracticeBean.TYPE_HEAD, R.layout.item_class_begin_resource_head);
        addItemType(PracticeBean.TYPE_TIME_TITLE, R.layout.item_class_begin_practice_time_title);
        addItemType(PracticeBean.TYPE_COURSE, R.layout.item_class_begin_resource_practice);
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeBean item) {
        switch (helper.getItemViewType()) {
            case PracticeBean.TYPE_HEAD:
                // The header's format string receives the number of practices counted by the
                // presenter.
                helper.setText(R.id.tv_total_course,
                        String.format(mContext.getString(R.string.class_begin_practice_number), item.getTotalCourseNum()));
                break;

            case PracticeBean.TYPE_TIME_TITLE:
                helper.setText(R.id.tv_time, item.getDownLoadTime());
                // A title at index 1 sits directly under the header at index 0, so it gets a
                // smaller top padding (11dp) than later titles (26dp), which follow course cards.
                if (getData().indexOf(item) == 1) {
                    helper.getView(R.id.tv_time).setPadding(0, ConvertUtils.dp2px(11), 0, 0);
                } else {
                    helper.getView(R.id.tv_time).setPadding(0, ConvertUtils.dp2px(26), 0, 0);
                }
                break;

            case PracticeBean.TYPE_COURSE:
                TextView mPracticeName = helper.getView(R.id.tv_practice_name);
                // Unified practice: unify icon, group text hidden but keeping its space, and up to
                // two lines of title; layered practice gets one title line and the group text.
                if (item.getDownloadPracticeEntity().isUnified()) {
                    helper.setImageResource(R.id.iv_practice_type, R.drawable.class_begin_practice_type_unify);
                    helper.getView(R.id.tv_group_info).setVisibility(View.INVISIBLE);
                    mPracticeName.setMaxLines(2);
                } else {
                    mPracticeName.setMaxLines(1);
                    helper.setImageResource(R.id.iv_practice_type, R.drawable.class_begin_practice_type_layer);
                    helper.getView(R.id.tv_group_info).setVisibility(View.VISIBLE);
                    // Builds one entry per exercise as group name, the group label and the
                    // question count, each followed by two tabs; exercises for groups A with 3
                    // questions and B with 5 give "A<label>3\t\tB<label>5\t\t".
                    StringBuilder groupInfo = new StringBuilder();
                    List<ExerciseEntity> exerciseEntities = item.getDownloadPracticeEntity().getExercises();
                    for (int i = 0; i < exerciseEntities.size(); i++) {
                        groupInfo.append(exerciseEntities.get(i).getGroupName());
                        groupInfo.append(mContext.getResources().getString(R.string.class_begin_practice_group));
                        groupInfo.append(exerciseEntities.get(i).getTeachingPlanQuestions().size());
                        groupInfo.append("\t\t");
                    }
                    helper.setText(R.id.tv_group_info, groupInfo);
                }
                mPracticeName.setEllipsize(TextUtils.TruncateAt.END);
                mPracticeName.setText(item.getDownloadPracticeEntity().getTitle());
                // The tag records which row this view is bound to, so the posted check can tell
                // whether the view has since been rebound to another item.
                mPracticeName.setTag(R.id.tv_practice_name, item);
                // The line count is known only after layout, so the check runs later on the view's
                // message queue.
                mPracticeName.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPracticeName.getTag(R.id.tv_practice_name) != item) {
                            return;
                        }
                        int mLineCount = mPracticeName.getLineCount();
                        if (item.getDownloadPracticeEntity().isUnified()) {
                            // A two-line unified title takes the group text's space by making it
                            // GONE; a one-line title leaves it INVISIBLE so the space stays.
                            helper.getView(R.id.tv_group_info).setVisibility(mLineCount > 1 ? View.GONE : View.INVISIBLE);
                        }
                    }
                });

                // The presenter stores a download time only for practices without a compressed
                // file URL and clears it for the rest, so an empty time means the date comes from
                // the local file.
                if (StringUtils.isEmpty(item.getDownloadPracticeEntity().getDownLoadTime())) {
                    helper.setText(R.id.tv_download_time, ClassBeginTimeUtils.getFileTime(item.getDownloadPracticeEntity().downloadCourseEntity.getLocalPath()));
                } else {
                    helper.setText(R.id.tv_download_time, ClassBeginTimeUtils.getCourseItemTime(item.getDownloadPracticeEntity().getDownLoadTime()));
                }
                // The viewed flag is kept under the practice ID in a preferences file named by the
                // current user's person ID, written by PracticeFragment.onItemClick; it defaults
                // to false.
                if (SPUtils.getInstance(UserCenter.getUserInfo().getPersonId()).getBoolean(item.getDownloadPracticeEntity().getId(), false)) {
                    helper.setBackgroundRes(R.id.ll_practice, R.drawable.class_begin_practice_item_pressed_bg);
                    helper.setTextColor(R.id.tv_practice_name, Color.parseColor("#FF6A6783"));
                    helper.setTextColor(R.id.tv_group_info, Color.parseColor("#FF6A6783"));
                } else {
                    helper.setBackgroundRes(R.id.ll_practice, R.drawable.class_begin_practice_item_normal_bg);
                    helper.setTextColor(R.id.tv_practice_name, Color.parseColor("#FFFFFFFF"));
                    helper.setTextColor(R.id.tv_group_info, Color.parseColor("#FFFFFFFF"));
                }
                // Without a compressed file URL the card shows the fixed text "1 KB"; otherwise it
                // shows the size of the file at the local path.
                if (StringUtils.isEmpty(item.getDownloadPracticeEntity().getFileCompressUrl())) {
                    helper.setText(R.id.tv_resource_size, "1 KB");
                } else {
                    helper.setText(R.id.tv_resource_size, ClassBeginTimeUtils.getFormatSize(item.getDownloadPracticeEntity().downloadCourseEntity.getLocalPath()));
                }
                break;
        }
    }
}
