/*
 * Declares the MVP pair for preparing a layered practice. The presenter fetches student info,
 * downloads and unzips the course resources, uploads the joined student and watches the cancel
 * topic. The view is told of the fetch result, download progress, the download outcome and a
 * cancelled practice.
 */
package com.pingan.education.classroom.student.practice.layered.contract;

import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface LayeredPrepareContract {

    interface View extends BaseView {
        void initViews();

        void initPresenter();

        void fetchPracticeSucess(ExerciseEntity exerciseEntity);

        void fetchPracticeFail();

        void updateLoadingProgress(int downloadLength);

        void courseDownloadSucess();

        void courseDownloadFail();

        void cancelPractice();
    }

    interface Presenter extends BasePresenter{
        void downloadSource(String downloadUrl);

        void unzipCourseZip();

        void joinStudentsUpload();

        void subscribeLayeredCancelPractice();

        void unsubcribeLayeredCancelTopic();

        void fetchStudentInfo(PracticeEntity practiceEntity);
    }
}
