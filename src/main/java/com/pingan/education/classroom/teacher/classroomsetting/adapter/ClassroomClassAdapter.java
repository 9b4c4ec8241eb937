/*
 * Shows each class as a row with its class name and subject name. A single stored position marks
 * the selected row, which shows a visible background frame and green text. Every other row gets an
 * invisible frame and the main text color.
 */
package com.pingan.education.classroom.teacher.classroomsetting.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;

import java.util.List;

public class ClassroomClassAdapter extends BaseQuickAdapter<TeacherClassInfo.ClassDetail, BaseViewHolder> {

  /**
   * Starts at 0, so the first row appears selected until setSelectPosition is called.
   */
  private int mSelectPosition;
  private Context mContext;

  public ClassroomClassAdapter(Context context, List<TeacherClassInfo.ClassDetail> mSubjectList) {
    super(R.layout.setting_classroomsetting_class_item, mSubjectList);
    mContext = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, TeacherClassInfo.ClassDetail item) {
    TextView mGradeClassName = helper.getView(R.id.tv_class_type);
    if (!TextUtils.isEmpty(item.className)) {
      mGradeClassName.setText(item.className);
    }
  }

  /**
   * Context.getColor(int) exists only from API 23, which is why this method is limited to M and
   * above.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    TextView mClassName = (TextView) holder.getView(R.id.tv_class_type);
    FrameLayout selectBg = (FrameLayout) holder.getView(R.id.fl_class_select);
    // An empty or null class name writes "" so a recycled row does not keep the previous class's
    // name.
    if (!TextUtils.isEmpty(getItem(position).className)) {
      mClassName.setText(getItem(position).className);
    } else {
      mClassName.setText("");
    }
    ((TextView) holder.getView(R.id.tv_subject_select)).setText(getItem(position).classSubjectName);
    // Example: with mSelectPosition 2, only the row at position 2 shows the frame and green text,
    // and rows 0, 1 and 3 use the main color.
    if (mSelectPosition == position) {
      selectBg.setVisibility(View.VISIBLE);
      mClassName.setTextColor(mContext.getColor(R.color.common_rectangle_green));
      ((TextView) holder.getView(R.id.tv_subject_select)).setTextColor(mContext.getColor(R.color.common_rectangle_green));
    } else {
      selectBg.setVisibility(View.INVISIBLE);
      mClassName.setTextColor(mContext.getColor(R.color.class_view_text_main_color));
      ((TextView) holder.getView(R.id.tv_subject_select)).setTextColor(mContext.getColor(R.color.class_view_text_main_color));
    }
  }

  public int getSelectPosition() {
    return mSelectPosition;
  }

  /**
   * Only stores the index; rows are repainted with the new selection only after the adapter is
   * notified of a change.
   */
  public void setSelectPosition(int postion) {
    mSelectPosition = postion;
  }

}
