/*
 * MVP contract for the all-weakness screen: the presenter fetches a subject's weakness list, and
 * the view gets the response body through requestSuccess. Loading, empty and toast calls come from
 * BaseView.
 */
package com.pingan.education.homework.student.main.wrongbook.allweakness;

import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllWeaknessListApi;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface AllWeaknessContract {

    interface View extends BaseView {

        void requestSuccess(GetAllWeaknessListApi.Entity entity);
    }

    interface Presenter extends BasePresenter {

        void getAllWeakness(int subjectId ,int isAll);
    }
}
