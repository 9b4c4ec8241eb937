/*
 * Declares both sides of the homework screen's MVP pair: each of the presenter's three request
 * methods leads to a matching view callback that receives the loaded entity.
 */
package com.pingan.education.homework.student.main.homework;

import com.pingan.education.homework.student.data.api.LatestReadHomework;
import com.pingan.education.homework.student.data.api.UnCompleteHomework;
import com.pingan.education.homework.student.data.api.WrongAssignmentNewTip;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface HomeworkFragmentContract {

    interface IView extends BaseView {
        void updateLatestReadData(LatestReadHomework.Entity entity);

        void updateUnCompleteHomeworkData(UnCompleteHomework.Entity entity);

        /**
         * Also called with a null entity when the request fails, together with the subject the
         * request was made for.
         */
        void getErrorSourceAndCountData(WrongAssignmentNewTip.Entity entity, String subject);
    }

    interface Presenter extends BasePresenter {
        void requestLatestReadData();

        void requestUnCompletedData();

        void requestErrorSourceAndCount(String bool, String subject);
    }

}
