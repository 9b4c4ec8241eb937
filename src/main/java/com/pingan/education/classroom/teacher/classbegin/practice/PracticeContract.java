/*
 * Pairs the practice screen's presenter and view: the presenter loads downloaded practices and the
 * group student lists, and hands results back through the view's three callbacks.
 */
package com.pingan.education.classroom.teacher.classbegin.practice;

import com.pingan.education.classroom.base.data.api.GroupStudentInfo;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface PracticeContract {

    interface Presenter extends BasePresenter {

        void getLocalCourseWareData(String mSubjectId);

        void getGroupStudentInfo(boolean isToPractice);
    }

    interface View extends BaseView {

        void setNewListData(List<PracticeBean> mPracticeBeanList);

        void setGroupStudentInfo(List<GroupStudentInfo.Entity> data);

        void updateStudentsError();
    }
}
