/*
 * Declares the view and presenter roles for getting a layered practice ready before answering
 * starts. The presenter side syncs the practice, sets up its environment, unpacks its material and
 * fills the student list, and it subscribes to student course downloads and unsubscribes again. It
 * also sends tone, cancel and ready-go messages and can delay the start screen. The view side gets
 * the joined-student count, status text and success signals, and it can move on to the ready-go
 * screen or finish everything.
 */
package com.pingan.education.classroom.teacher.practice.layered.contract;

import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

/**
 * @desc: 练习准备
 */

public interface TeLayeredPrepareContract {

    interface View extends BaseView {

        void initViews();

        void initPresenter();

        void updateJoinStudentCount(int count);

        void showStartButtonStatus();

        void finishAll();

        void startReadyGoFragment();

        void notifyStatusChange(String lesonName, String statusMsg);

        void initPracticeEnvironmentSuccess();

        void uploadPracticeSuccess();

        void delayStartScreenTimeout();

    }

    interface Presenter extends BasePresenter {

        /**
         * Each preparation step takes its own entity type: a PracticeEntity here, a
         * DownloadCourseEntity for the environment and a DownloadPracticeEntity for unpacking.
         */
        void syncPractice(PracticeEntity practiceEntity);

        void subscribeStudentCourseDownload();

        void unsubsribeStudentCourseDownload();

        void initPracticeEnvironment(DownloadCourseEntity entity);

        void unzipPracticeSource(DownloadPracticeEntity entity);

        void initStudentsList(PracticeEntity entity);

        void clearLayeredTopic();

        void publishPlayTone();

        void stopPlayTone();

        void publishCancelTopic();

        void publishReadyGoTopic(PracticeEntity practiceEntity, boolean isForgeStart);

        void delayStartScreen();

        void enableAllExercised(PracticeEntity practiceEntity);
    }
}
