/*
 * Declares the calls between the class-record list screen and its presenter. The presenter loads
 * paged class records, optionally filtered by subject id, plus a subject list. It answers through
 * the view: refreshData for a first page, appendData for later pages, showNoData, and
 * updateSubjectList to build subject tabs.
 */
package com.pingan.education.classroom.classreport.note.recordlist;

import com.pingan.education.classroom.classreport.report.data.entity.ClassRecordListBean;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 我的笔记
 */
public interface NoteRecordsContract {
    interface View extends BaseView {
        void appendData(List<ClassRecordListBean> classRecordList); //上拉加载

        void refreshData(List<ClassRecordListBean> classRecordList); //下拉刷新

        void showNoData(); //没数据

        void updateSubjectList(ArrayList<TeacherClassInfo.SubjectEntity> materials);
    }

    interface Presenter extends BasePresenter {
        void loadRecordList(String userId, String classId, int page, int size, String subjectId);

        void getSubjectList();
    }
}
