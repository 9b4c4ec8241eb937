/*
 * Declares the MVP pair for the live ranking list. The presenter subscribes to rank updates and,
 * by their names one time only, to the podium and practice-finish topics, and it requests a
 * ranking list for two ids. The view refreshes the list, shows the result or a failure, moves on
 * to the podium or closes everything.
 */
package com.pingan.education.classroom.student.practice.layered.contract;

import com.pingan.education.classroom.base.data.entity.StudentRankEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface StLayeredRankListContract {
    interface View extends BaseView {
        void initViews();

        void initPresenter();

        void finishAll();

        void startPodium();

        void freshRankList(String partnerId);

        void requestRankListFailure();

        void requestRankListSuccess(StudentRankEntity rankEntity);
    }

    interface Presenter extends BasePresenter {
        void subscribePodiumTopicOnce();

        void unsubscribePodiumTopicOnce();

        void subsribePracticeFinishTopicOnce();

        void unsubsribePracticeFinishTopicOnce();

        void subscribeRankUpdateTopic();

        void unsubsribeRankUpdateTopic();

        void requestRankingList(String eId, String sId);
    }
}
