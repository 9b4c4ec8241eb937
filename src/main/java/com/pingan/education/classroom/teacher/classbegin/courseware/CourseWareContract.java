/*
 * Pairs the resource-list view, which accepts a fresh row list or a redraw request, with the
 * presenter that loads local courseware for a subject id.
 */
package com.pingan.education.classroom.teacher.classbegin.courseware;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

/**
 * 上课-资源Contract描述
 */

public interface CourseWareContract {

    interface View extends BaseView {
        void setNewListData(List<CourseWareBean> mCourseWareBeanList);

        void notifyDataResourceChange();

    }

    interface Presenter extends BasePresenter {
        void getLocalCourseWareData(String subjectId);
    }
}
