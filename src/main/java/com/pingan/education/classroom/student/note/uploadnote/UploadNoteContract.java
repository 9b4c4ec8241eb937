/*
 * Links the note upload screen and its presenter. The presenter calls the View methods to report
 * the note id, upload success and errors. The View drives the upload through the Presenter
 * methods, from requesting a note id through uploading the picture to publishing the success
 * notice.
 */
package com.pingan.education.classroom.student.note.uploadnote;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface UploadNoteContract {

  interface View extends BaseView {
    void showError(String message);

    void saveNoteId(String cloudId);

    void showUploadSuccess();

    void showUploadError(String msg);

    void setUploadStatuSuccess(String photoId);
  }

  interface Presenter extends BasePresenter {

    /**
     * file is the local path of the image to upload; beginUploadPicture takes the same path.
     */
    void getUploadNoteId(String classRecordId, int isComment, String createdBy, int resourcesType, String file);

    void beginUploadPicture(String classRecordId, String cloudId, int isComment, String createdBy, String updatedBy, int resourcesType, String file);

    void sendUploadSuccessTopic();
  }
}
