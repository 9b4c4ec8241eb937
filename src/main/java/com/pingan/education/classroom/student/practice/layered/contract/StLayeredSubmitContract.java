/*
 * Declares the MVP pair for submitting layered-practice answers. The presenter checks the combine
 * type of the web page's answer, uploads local answer pictures to the cloud, submits the answers
 * and announces a normal or forced submission for a group, listening once for the podium and
 * practice-finish topics. The view caches answer info, lays itself out by combine type, takes the
 * submit result with its rank entity and moves on to the ranking list, the podium or closing.
 */
package com.pingan.education.classroom.student.practice.layered.contract;

import com.pingan.education.classroom.base.data.entity.AnswerCommitEntity;
import com.pingan.education.classroom.base.data.entity.AnswerSubmitFromH5Entity;
import com.pingan.education.classroom.base.data.entity.StudentCommitRankEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.HashMap;

public interface StLayeredSubmitContract {
    interface View extends BaseView {

        void initViews();

        void initPresenter();

        void startPodium();

        void finishAll();

        void cacheAnswerInfo();

        void startRankingList();

        void showViewByPracticeCombineView(int type);

        void submitAnswerSuccess(StudentCommitRankEntity rankEntity);

        void submitAnswerFailure();
    }

    interface Presenter extends BasePresenter {
        void subscribePodiumTopicOnce();

        void unsubscribePodiumTopicOnce();

        void subsribePracticeFinishTopicOnce();

        void unsubsribePracticeFinishTopicOnce();

        void checkPracticeCombineType(AnswerSubmitFromH5Entity answerSubmitFromH5Entity);

        /**
         * Takes two string-keyed maps, one of local picture paths and one of cloud paths.
         */
        void uploadAnswerPictureToCloudCenter(HashMap<String, String> localPicPathList, HashMap<String, String> cloudPicPathList);

        void submitAnswers(AnswerCommitEntity answerEntity);

        void publishAnswerSubmitOver(String groupId, String groupName);

        void removeRankingList();

        void publishForceSubmitDone(String groupId, String groupName);
    }
}
