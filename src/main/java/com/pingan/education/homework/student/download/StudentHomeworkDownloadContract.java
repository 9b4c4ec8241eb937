/*
 * Declares both sides of the download screen. The presenter creates records, requests their paths
 * again, restarts their downloads and removes them. The view takes the record list and supplies
 * the current subject id.
 */
package com.pingan.education.homework.student.download;

import com.pingan.education.homework.student.download.db.WrongExportDownloadEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface StudentHomeworkDownloadContract {
    interface Presenter extends BasePresenter {
        void getData(List<String> questionIds, int types, String subjectId);

        /**
         * Requests the file path again, while downloadAgain restarts the download from the URL
         * already on the record.
         */
        void getDownloadUrlAgain(WrongExportDownloadEntity entity);

        void downloadAgain(WrongExportDownloadEntity entity);

        void remove(WrongExportDownloadEntity entity);
    }

    interface View extends BaseView {
        void setData(List<WrongExportDownloadEntity> data);

        String getSubjectId();
    }
}
