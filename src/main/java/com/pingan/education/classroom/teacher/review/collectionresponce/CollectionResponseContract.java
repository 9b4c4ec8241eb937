/*
 * Defines the contract for collecting student uploads. The presenter loads the class roster,
 * starts and stops an upload round through server calls and broadcast topics, and relays
 * per-student upload notices. The view renders each of these outcomes.
 */
package com.pingan.education.classroom.teacher.review.collectionresponce;

import com.pingan.education.classroom.base.data.entity.UploadStudentStatusInfo;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.ArrayList;

public interface CollectionResponseContract {

    interface View extends BaseView{


        void intStudentTableView(ArrayList<UploadStudentStatusInfo> studentStatusInfos);

        void showUploadBegined();

        /**
         * Called once per upload notice from a student, with the person id, photo id and cloud id
         * read from that notice.
         */
        void showUpdateStudentUpload(String studentId, String photoId, String cloudId);

        void showError(String errorMsg);

        void saveRoundId(String id);

        void showUploadStop();
    }

    interface Presenter extends BasePresenter{

        void getAllStudents(String classId);

        void beginUpload(String studentId, String teacherId);

        void sendBeginUploadTopic(String id,String classId);

        void stopUpload(String roundId,String teacherId,String commentId);

        void sendStopUploadTopic(String roundId, String teacherId, String commentId);

        void registStudentUploadTopic();

    }
}
