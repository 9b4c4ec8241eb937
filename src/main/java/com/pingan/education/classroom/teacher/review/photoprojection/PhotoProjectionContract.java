/*
 * Declares both sides of the photo projection screen: the view callbacks the presenter invokes
 * after marking, uploading and saving files, and the presenter calls the activity makes.
 * showLoading, hideLoading and bindUntilDestroy, which the presenter also uses, come from
 * BaseView.
 */
package com.pingan.education.classroom.teacher.review.photoprojection;

import android.content.Context;
import android.graphics.Bitmap;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface PhotoProjectionContract {
    interface View extends BaseView {
        void showError(String message);

        void showGraffitiDialog();

        void setUploadStatuSuccess();

        void saveCloudId(List<String> cloudIds);

        void saveImageFinished();

        void saveException();
    }

    interface Presenter extends BasePresenter {
        void startMark();

        /**
         * On success this passes the returned ids to beginUploadPicture and then to saveCloudId.
         */
        void getUploadIds(String classId, String sessionId, int roundNumber, int totalNumber, int isSelected, String createrId, int type, List<String> uploadUrls);

        /**
         * Uploads picturePath[i] with cloudIds[i], so cloudIds needs at least as many entries as
         * picturePath.
         */
        void beginUploadPicture(String classId, List<String> cloudIds, int isSelected, String createrId, String updaterId, int type, List<String> picturePath);

        void delay2Projection();

        void saveRotateImage(Context context, Bitmap bitmap, String path);
    }
}
