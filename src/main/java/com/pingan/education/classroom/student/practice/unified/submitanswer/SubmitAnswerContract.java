/*
 * Defines the submit screen's MVP pair: the view asks the presenter to submit answers, publish and
 * subscribe to classroom topics, upload answer pictures and check the combine type. The presenter
 * answers through the view's callbacks for success, failure, navigation, caching and the summary
 * layout.
 */
package com.pingan.education.classroom.student.practice.unified.submitanswer;

import com.pingan.education.classroom.base.data.entity.AnswerCommitEntity;
import com.pingan.education.classroom.base.data.entity.AnswerSubmitFromH5Entity;
import com.pingan.education.classroom.base.data.entity.StudentCommitRankEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.HashMap;

public interface SubmitAnswerContract {
    interface Presenter extends BasePresenter {
        void publishAnswerSubmitOver(String personId, String groupId);

        /**
         * Each subscribe…Once method has an unsubscribe…Once partner, and the view calls the
         * unsubscribe half before it leaves the screen.
         */
        void subscribePodiumTopicOnce();

        void unsubscribePodiumTopicOnce();

        void submitAnswers(AnswerCommitEntity answerCommitEntity);

        void subsribePracticeFinishTopicOnce();

        void unsubsribePracticeFinishTopicOnce();

        void publishForceSubmitDone(String personId, String groupId);

        void uploadAnswerPictureToCloudCenter(HashMap<String, String> pictures, HashMap<String, String> cloudIds);

        void removeRankingList();

        void checkPracticeCombineType(AnswerSubmitFromH5Entity entity);
    }

    interface View extends BaseView {
        void initPresenter();

        void initViews();

        void submitAnswerSuccess(StudentCommitRankEntity rankItemEntity);

        void submitAnswerFailure();

        void startPodium();

        void startRankingList();

        void finishAll();

        void cacheAnswerInfo();

        void showViewByPracticeCombineView(int type);
    }
}
