/*
 * Contract for reviewing a unified practice. The presenter can clear retained MQTT messages, tell
 * students to exit and start marking. The view exposes its web view, closing, the graffiti dialog
 * and the annotation toggle.
 */
package com.pingan.education.classroom.teacher.practice.review;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.webview.core.EWebView;

/**
 * des: 统一练习作业预览
 */
public interface PracticeReviewContract {
  interface Presenter extends BasePresenter {
    void removeRetained();
    void notifyStudentExit();
    void startMark();
  }

  interface View extends BaseView {
    EWebView getWebView();
    void closeView();
    /**
     * Called by the presenter's startMark after a short delay.
     */
    void GraffitiDialog();
    /**
     * Receives the show flag sent by the page's PostilStatusTask.
     */
    void changePostilStatus(boolean status);
  }
}
