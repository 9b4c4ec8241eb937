/*
 * Declares the view and presenter pair for waiting on students before a unified practice. The
 * presenter drives resource upload, roster loading, round setup and MQTT notices. The view
 * receives the student list and per-student updates keyed by student id.
 */
package com.pingan.education.classroom.teacher.practice.unified.waitstudent;

import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface WaitStudentContract {
    interface View extends BaseView {
        void addStudentData(List<WaitStudentEntity> waitStudentEntities);

        void exitUnified();

        void upDateRecyclerView(String studentId);

        void haveStudentReady();

    }

    interface Presenter extends BasePresenter {
        void createPracticeZipDownloadDir();

        void initStudentData();

        void startProjectionScreen(int millSecond);

        void notifyPcPlayBgm();

        void stopBgmA1();

        void notifyStudentExit();

        void getStudentList();

        void unzipResource(DownloadPracticeEntity entity);

        void removeRetained();

        void notifyStudentDownLoad();

        void uploadPracticeSourceZip();

        void startAnswer();

        void subStudentReadyTopic();

        /**
         * WaitStudentPresenter returns the index of the matching entry in the given list, or -1
         * when no entry has that id.
         */
        int getStudentPosition(List<WaitStudentEntity> waitStudentEntityList, String studentId);

        void startGetRoundId();

        void notifyStudentStartReady();

        void initializeInfo();
    }
}
