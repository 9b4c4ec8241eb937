/*
 * Binds the rows of a grid of downloaded lesson-preparation packages, using a separate layout for
 * each of the three item types that PrepareBean reports. The header shows the package count, a
 * time title shows a group's time label, and a package card shows the title, an icon, group
 * details, a time, a size, and whether the card has been opened. The opened state is read from
 * per-user SPUtils storage keyed by the package id, which PrepareFragment writes on click. A
 * line-count check is posted to the name view because the wrapped line count is only known after
 * layout.
 */
package com.pingan.education.classroom.teacher.classbegin.prepare;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.GroupExerciseReportEntity;
import com.pingan.education.classroom.teacher.classbegin.common.ClassBeginTimeUtils;
import com.pingan.education.user.UserCenter;

import java.util.List;

public class PrepareAdapter extends BaseMultiItemQuickAdapter<PrepareBean, BaseViewHolder> {

    private Context mContext;

    public PrepareAdapter(Context mContext, List<PrepareBean> data) {
        super(data);
        this.mContext = mContext;

        // The type constants passed here must match what PrepareBean.getItemType returns, or rows
        // have no layout to inflate.
        addItemType(PrepareBean.TYPE_HEAD, R.layout.item_class_begin_resource_head);
        addItemType(PrepareBean.TYPE_TIME_TITLE, R.layout.item_class_begin_resource_time_title);
        addItemType(PrepareBean.TYPE_PREPARE, R.layout.item_class_begin_resource_prepare);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrepareBean item) {
        switch (helper.getItemViewType()) {
            case PrepareBean.TYPE_HEAD:
                // The header item is built with the total package count, and that number fills the
                // format string.
                helper.setText(R.id.tv_total_course, String.format(mContext.getString(R.string.class_begin_prepare_number), item.getTotalPrepareNum()));
                break;
            case PrepareBean.TYPE_TIME_TITLE:
                helper.setText(R.id.tv_time, item.getDownLoadTime());
                break;
            case PrepareBean.TYPE_PREPARE:
                final TextView mPrepareName = helper.getView(R.id.tv_prepare_name);
                // A unified package gets a two-line title and a hidden group line. INVISIBLE still
                // reserves the group line's space until the posted check below decides otherwise.
                if (item.getDownloadPrepareEntity().isUnified()) {
                    helper.setImageResource(R.id.iv_prepare_type,R.drawable.common_preparation_icon_prepare_unified);
                    helper.getView(R.id.tv_group_info).setVisibility(View.INVISIBLE);
                    mPrepareName.setMaxLines(2);
                } else {
                    mPrepareName.setMaxLines(1);
                    helper.setImageResource(R.id.iv_prepare_type,R.drawable.common_preparation_icon_prepare_layer);
                    helper.getView(R.id.tv_group_info).setVisibility(View.VISIBLE);
                    StringBuilder groupInfo = new StringBuilder();
                    List<GroupExerciseReportEntity> groupExerciseReportEntities = item.getDownloadPrepareEntity().getGroupExerciseReportList();
                    // Each group adds its name, a fixed label and its question count, followed by
                    // two tabs. For two groups with 3 and 5 questions the text reads
                    // "A<label>3\t\tB<label>5\t\t". A null group report list would throw here.
                    for (int i = 0; i < groupExerciseReportEntities.size(); i++) {
                        groupInfo.append(groupExerciseReportEntities.get(i).getStudentGroupName());
                        groupInfo.append(mContext.getResources().getString(R.string.class_begin_prepare_group));
                        groupInfo.append(groupExerciseReportEntities.get(i).getQuestionReportList().size());
                        groupInfo.append("\t\t");
                    }
                    helper.setText(R.id.tv_group_info, groupInfo);
                }

                mPrepareName.setEllipsize(TextUtils.TruncateAt.END);
                mPrepareName.setText(item.getDownloadPrepareEntity().getTitle());
                // The tag records which item this view was bound to. Recycled holders can be
                // rebound before the posted runnable runs, and the tag check makes a stale
                // runnable do nothing.
                mPrepareName.setTag(R.id.tv_prepare_name, item);
                mPrepareName.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPrepareName.getTag(R.id.tv_prepare_name) != item) {
                            return;
                        }
                        // For a unified package whose title wrapped to two lines, the group line
                        // becomes GONE so the second line has room. With one line it stays
                        // INVISIBLE.
                        int mLineCount = mPrepareName.getLineCount();
                        if (item.getDownloadPrepareEntity().isUnified()) {
                            helper.getView(R.id.tv_group_info).setVisibility(mLineCount > 1 ? View.GONE : View.INVISIBLE);
                        }
                    }
                });

                // The presenter clears the download time for every package that has a compress
                // URL, so those packages take this branch and show the local file's time. Packages
                // without a compress URL keep the push time the presenter set.
                if (StringUtils.isEmpty(item.getDownloadPrepareEntity().getDownloadTime())) {
                    helper.setText(R.id.tv_download_time, ClassBeginTimeUtils.getFileTime(item.getDownloadPrepareEntity().downloadCourseEntity.getLocalPath()));
                } else {
                    helper.setText(R.id.tv_download_time, ClassBeginTimeUtils.getCourseItemTime(item.getDownloadPrepareEntity().getDownloadTime()));
                }
                //判断是否点击过
                boolean somethingBoolean = SPUtils.getInstance(UserCenter.getUserInfo().getPersonId()).getBoolean(item.getDownloadPrepareEntity().getId(), false);
                // The flag defaults to false, so a package id that has never been clicked gets the
                // normal background and white text.
                if (somethingBoolean) {
                    helper.setBackgroundRes(R.id.ll_prepare, R.drawable.class_begin_practice_item_pressed_bg);
                    helper.setTextColor(R.id.tv_prepare_name, Color.parseColor("#FF6A6783"));
                    helper.setTextColor(R.id.tv_group_info, Color.parseColor("#FF6A6783"));
                } else {
                    helper.setBackgroundRes(R.id.ll_prepare, R.drawable.class_begin_practice_item_normal_bg);
                    helper.setTextColor(R.id.tv_prepare_name, Color.parseColor("#FFFFFFFF"));
                    helper.setTextColor(R.id.tv_group_info, Color.parseColor("#FFFFFFFF"));
                }

                // A package without a compress URL always shows the fixed size text "1 KB". Only
                // packages with a compress URL have their local file measured.
                if (StringUtils.isEmpty(item.getDownloadPrepareEntity().getFileCompressUrl())) {
                    helper.setText(R.id.tv_resource_size, "1 KB");
                } else {
                    helper.setText(R.id.tv_resource_size, ClassBeginTimeUtils.getFormatSize(item.getDownloadPrepareEntity().downloadCourseEntity.getLocalPath()));
                }

                break;
        }
    }


}
