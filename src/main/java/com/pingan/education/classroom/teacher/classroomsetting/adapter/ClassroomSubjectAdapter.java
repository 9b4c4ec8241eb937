/*
 * Shows each subject as a row with the subject's name. It also keeps a selection index that
 * callers can set and read.
 */
package com.pingan.education.classroom.teacher.classroomsetting.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;

import java.util.List;

public class ClassroomSubjectAdapter extends BaseQuickAdapter<TeacherClassInfo.SubjectEntity, BaseViewHolder> {

  private Context mContext;
  /**
   * Starts at 0, meaning the first subject, until a caller sets it.
   */
  private int mSelectPosition = 0;

  public ClassroomSubjectAdapter(Context context, List<TeacherClassInfo.SubjectEntity> mSubjectList) {
    super(R.layout.setting_classroomsetting_subject_item, mSubjectList);
    mContext = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, TeacherClassInfo.SubjectEntity item) {

  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    TextView mSubjectName = (TextView) holder.getView(R.id.tv_subject_type);
    holder.getView(R.id.fl_subject_select);
    // An empty name clears the recycled row's previous text.
    if (!TextUtils.isEmpty(getItem(position).subjectName)) {
      mSubjectName.setText(getItem(position).subjectName);
    } else {
      mSubjectName.setText("");
    }
  }

  /**
   * Only stores the index; no row is redrawn by this call.
   */
  public void setSelectPosition(int postion) {
    mSelectPosition = postion;
  }

  public int getSelectPosition() {
    return mSelectPosition;
  }

}
