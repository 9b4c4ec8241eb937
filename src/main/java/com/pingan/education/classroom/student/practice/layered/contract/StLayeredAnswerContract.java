/*
 * Declares the MVP pair for answering a layered practice inside a web view. The presenter
 * registers the exercise with the web view, subscribes to the collect-answer topic, can force the
 * page to submit, reports a mid-way join and passes camera results or picture URLs back to the
 * page. The view supplies the EWebView, opens the camera and receives the result of a forced
 * submission.
 */
package com.pingan.education.classroom.student.practice.layered.contract;

import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.classroom.base.data.entity.AnswerSubmitFromH5Entity;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.webview.core.EWebView;

import java.util.HashMap;
import java.util.List;

public interface StLayeredAnswerContract {

    interface View extends BaseView {

        void initViews();

        void initPresenter();

        void openCamera();

        EWebView getWebView();

        void finishAll();

        void forceWebViewSubmitAnswerSuccess(AnswerSubmitFromH5Entity answerSubmitFromH5Entity, HashMap<String, String> hasMap);
    }

    interface Presenter extends BasePresenter{
        void unsubcribCollectAnswerTopic();

        void registerWebViewTask(ExerciseEntity exerciseEntity);

        void forceWebViewSubmitAnswer();

        void subscribCollectAnswerTopic();

        void publishStudentMiddleJoin(String mRoundId, String mStudentId);

        void notifyWebviewPicUrl(String picUrl);

        /**
         * Receives the media chosen in the camera or picture picker, as a list of LocalMedia.
         */
        void onActivityOpenCameraResult(List<LocalMedia> mediaList);
    }
}
