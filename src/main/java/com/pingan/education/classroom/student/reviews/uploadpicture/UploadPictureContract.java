/*
 * Declares the photo-upload screen contract. The presenter fetches an upload id, uploads the photo
 * with it, announces the upload to the teacher over MQTT and listens for the teacher's stop
 * message. The view receives the id, upload status, success and error reports, and the finish
 * signal.
 */
package com.pingan.education.classroom.student.reviews.uploadpicture;

import com.pingan.education.ui.mvp.BasePresenter;

public interface UploadPictureContract {
    interface View {
        void showError(String message);
        void showUploadError(String message);

        void saveCloudId(String cloudId);

        void setUploadStatuSuccess(String id);
        void showUploadSuccess();

        void uploadFinished();
    }

    interface Presenter extends BasePresenter {
        //获取拍照上传的id
        void getUploadId(String classRecordId, String commentRoundId, int identity, int commentNum, int isComment, String createdBy, int resourcesType, String file);

        //开始拍照上传
        void beginUploadPicture(String classRecordId, String cloudId, int isComment, String createdBy, String updatedBy, int resourcesType, String file);

        //拍照上传成功之后发送mqtt 消息
        void sendUploadTopic(String photoId, String personId, String cloudId);

        //订阅老师端 停止上传 的消息
        void registStopUploadTopic();


    }
}
