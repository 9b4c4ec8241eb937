/*
 * Pairs the class-list presenter with the view that receives the classes: the view calls
 * getClassList, and the presenter answers through onGetClassList.
 */
package com.pingan.education.portal.circle.activity;

import com.pingan.education.portal.base.data.remote.entity.ClassEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

/**
 * description: 班级圈合同类型
 */
public interface ClassCircleContract {

    interface View extends BaseView {
        void onGetClassList(List<ClassEntity> entities);
    }

    interface Presenter extends BasePresenter {
        void getClassList();
    }

}
