/*
 * Defines the contract between the ranking screen and its presenter. The presenter pushes counts,
 * rank lists, champion and UFO animations, forced-commit results and error cases to the View. The
 * View drives the presenter's topic subscriptions, retained-message removal and podium step.
 */
package com.pingan.education.classroom.teacher.practice.unified.rank;

import com.pingan.education.classroom.base.data.entity.GroupRankEntity;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface UnifiedRankContract {

    /**
     * Callbacks the presenter makes to update the ranking screen or leave it.
     */
    interface View extends BaseView {
        void showExercisesError();

        void upDateAnsweredNum(int answeredStudent);

        void startChampionBoardAnimation(StudentsEntity studentsEntity);

        void stopChampionBoardAnimation();

        /**
         * Moves the UFO by these offsets from its current target; the values are not absolute
         * positions.
         */
        void startUpdateUFOAnimation(int centerOffsetX, int centerOffsetY);

        void stopUFOAnimation();

        void updateRankList(GroupRankEntity groupRankEntity);

        /**
         * beginTime is compared with System.currentTimeMillis, and the activity moves to the
         * podium about 3 s after it.
         */
        void forceCommitSuccess(long beginTime);

        void forceCommitNoResponse();

        void teacherPodiumIsNull();
    }

    /**
     * Operations the View calls, for example in the collect-button order removeRetained,
     * unsubscribeStudentCommitTopic, subscribeStudentForceCommitDone, publishCollectAnswerTopic.
     */
    interface Presenter extends BasePresenter {
        void stopUFOAnimation();

        void startUFOAnimation();

        void subscribeStudentSubmitAnswerTopic();

        void requestRanks(String groupId);

        void queryChampionListByTimer();

        boolean isAllCommitAnswer();

        void subscribeStudentForceCommitDone();

        void fetchGroupChampion(GroupRankEntity groupRankEntity);

        void notifyRankChangeToStudent(String groupId);

        void removeRetained();

        void unsubscribeStudentCommitTopic();

        void unsubscribeStudentForceCommitDone();

        void getTeacherPodium();

        void toTeacherPodium();

        void notifyStudentExit();

        void publishCollectAnswerTopic();

        void pushPlayTone();
    }
}
