/*
 * Declares the view and presenter roles for the live ranking screen of a layered practice. The
 * presenter side subscribes to and unsubscribes from student join, forced-commit and answer-submit
 * messages, requests ranks per team and looks up group champions. It also publishes collect-answer
 * and rank-change notices. The view side redraws the rank list, starts and stops the champion and
 * UFO animations, and tracks which online students have not submitted. Students are named by
 * string ids, paired with a team id where a group matters.
 */
package com.pingan.education.classroom.teacher.practice.layered.contract;

import com.pingan.education.classroom.base.data.entity.GroupRankEntity;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

/**
 * @desc: 实时排行榜
 */

public interface TeLayeredRankContract {

    interface View extends BaseView {

        void initViews();

        void initPresenters();

        void updateRankList(GroupRankEntity entity);

        void startChampionBoardAnimation(StudentsEntity entity, String teamId);

        void stopChampionBoardAnimation();

        void startUpdateUFOAnimation(int curStudentCount, int totalStudentCount);

        void stopUFOAnimation();

        void updateStudentOnlineUndoList(String studentId);

        void updateSubmitOverStudentsCount();

        /**
         * This is the result side of countUndoOnlineStudentList, carrying a list of student id
         * strings.
         */
        void countUndoOnlineStudentSuccess(List<String> studentIds);

        void forceCommitSuccess(String teamId, String studentId);

        void forceCommitNoResponse();

        void receiveStudentSubmmitAnswerDone(String teamId, String studentId);

    }

    interface Presenter extends BasePresenter {

        void subscribeStudentMiddleJoinTopic();

        void unsubscribeStudentMiddleJoinTopic();

        void requestRanks(String teamId);

        void fetchGroupChampion(GroupRankEntity groupRankEntity);

        void queryChampionListByTimer();

        void subscribeStudentForceCommitDone();

        void clearReadyTopic();

        void startUFOAnimation();

        void stopUFOAnimaiton();

        void unsubscribeStudentForceCommitDone();

        void countUndoOnlineStudentList();

        void nofityRankChangeToStudent(String currentGroupId);

        void pushPlayTone();

        void unsubsrcibeStudentCommitTopic();

        void publishCollectAnswerTopic();

        void subscribeStudentSubmitAnswerTopic();
    }
}
