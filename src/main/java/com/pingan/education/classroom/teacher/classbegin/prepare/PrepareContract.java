/*
 * Defines the view and presenter contract for loading the downloaded preparation packages into a
 * list.
 */
package com.pingan.education.classroom.teacher.classbegin.prepare;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface PrepareContract {
    interface View extends BaseView {
        void setNewListData(List<PrepareBean> mPrepareBeanList);
    }

    interface Presenter extends BasePresenter {

        void getLocalPrepareData(String mSubjectId);
    }
}
