/*
 * Pairs the roster screen's view, which receives the ordered student list and the online count,
 * with its presenter, which works out both from the full list.
 */
package com.pingan.education.classroom.teacher.tool.tetoolscharts;

import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface TeToolsChartsContract {


    interface View extends BaseView {

        void updateListView(List<StudentsEntity> list,int studentOnlineCount);
    }

    interface Presenter extends BasePresenter {

        void fetchStudentsOnlineCount(List<StudentsEntity> studentEntityList);
    }
}
