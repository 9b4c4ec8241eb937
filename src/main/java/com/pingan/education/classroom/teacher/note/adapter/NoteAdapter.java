/*
 * Binds one note into a grid cell of the note pager: the student's name, the note image and how
 * long ago the note was created. The name is looked up in ClassRoomRepository's student map by the
 * note's personId, the image URL comes from ImageUrlHelper applied to the note id, and DateHelper
 * turns the created date into the time text.
 */
package com.pingan.education.classroom.teacher.note.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.util.DateHelper;
import com.pingan.education.classroom.base.util.ImageUrlHelper;
import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.ui.glideimageview.ShapeImageView;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.HashMap;
import java.util.List;

public class NoteAdapter extends BaseQuickAdapter<NoteInfo, BaseViewHolder> {
    public NoteAdapter(int layoutResId, @Nullable List<NoteInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteInfo item) {
        // The review_test_student string is shown when the map is missing or lacks this student.
        String studentName = mContext.getString(R.string.review_test_student);
        //更新学生姓名
        HashMap<String, BaseStudentEntity> hashMap = ClassRoomRepository.getInstance().getStudentHashMap();
        if (hashMap != null) {
            BaseStudentEntity entity = hashMap.get(item.getPersonId());
            if(entity != null){
                studentName = entity.getPersonName();
            }
        }
        helper.setText(R.id.tv_student_name, studentName);
        ShapeImageView stuImage = helper.getView(R.id.iv_student_answer);
        String imageUrl = ImageUrlHelper.getImageUrlByCloudId(item.getId());
        // Glide shows class_report_note_empty until the image loads into the ShapeImageView.
        GlideApp.with(mContext)
                .load(imageUrl)
                .placeholder(R.drawable.class_report_note_empty)
                .into(stuImage);
        TextView timeTv = helper.getView(R.id.tv_note_time);
        // Made visible on every bind because cells are recycled and may arrive in any state.
        timeTv.setVisibility(View.VISIBLE);
        // The minutes-ago string resource is handed to DateHelper together with the created date.
        String time = DateHelper.convertTime(item.getCreatedDate(), mContext.getString(R.string.class_report_note_detail_minutes_ago));
        timeTv.setText(time);
    }
}
