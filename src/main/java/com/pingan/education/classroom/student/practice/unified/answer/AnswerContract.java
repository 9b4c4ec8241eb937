/*
 * Defines the contract between the unified answer screen and its presenter: the view exposes its
 * web view and reacts to camera and submission events, while the presenter manages the
 * collect-answer topic, forces web view submissions and handles camera results.
 */
package com.pingan.education.classroom.student.practice.unified.answer;

import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.classroom.base.data.entity.AnswerSubmitFromH5Entity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.webview.core.EWebView;

import java.util.HashMap;
import java.util.List;

public interface AnswerContract {
    interface View extends BaseView {
        EWebView getWebView();

        /**
         * invoke forceWebViewSubmitAnswer success
         */
        void forceWebViewSubmitAnswerSuccess(AnswerSubmitFromH5Entity exercise, HashMap<String, String> detailsMap);

        /**
         * open camera to take photo
         */
        void openCamera();
    }

    /**
     * AnswerActivity calls init, destroy, unsubcribCollectAnswerTopic and
     * onActivityOpenCameraResult on this side.
     */
    interface Presenter extends BasePresenter {
        /**
         * subscribe collect answer topic
         */
        void subscribCollectAnswerTopic();

        /**
         * unsubcribe collect answer topic
         */
        void unsubcribCollectAnswerTopic();

        /**
         * force the webview to submit its answers
         */
        void forceWebViewSubmitAnswer();

        /**
         * pass a picture url to the webview
         */
        void notifyWebviewPicUrl(String picUrl);

        /**
         * onActivityResult take picture
         */
        void onActivityOpenCameraResult(List<LocalMedia> selectList);
    }
}
