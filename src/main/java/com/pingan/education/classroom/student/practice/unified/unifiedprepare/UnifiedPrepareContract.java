/*
 * Contract for the unified-practice prepare screen. The presenter handles joining, the teacher's
 * start and cancel messages, and the resource download. The view shows download progress, errors
 * and the move to answering.
 */
package com.pingan.education.classroom.student.practice.unified.unifiedprepare;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface UnifiedPrepareContract {
  interface Presenter extends BasePresenter
  {
    void notifyJoin();

    void subTeacherStartAnswer();

    void subTeacherCancel();

    void startDownLoad();

    void zipDownLoad();

    void downLoadSuccess();
  }
  interface View extends BaseView
  {
    void startToAnswer();

    void startAnswer();

    void cancelAnswer();

    void downLoading(int progress);

    void downLoadError();

  }
}
