/*
 * Defines both sides of the preview screen: the presenter fetches subjects and a day count and
 * returns them through onPreviewData and onPreviewTip. It also supplies tab names, per-subject
 * item lists and the tip-date check the view consults before it shows the dialog.
 */
package com.pingan.education.student.preclass.preview;

import com.pingan.education.student.preclass.data.remote.entity.PreviewItem;
import com.pingan.education.student.preclass.data.remote.entity.PreviewSubject;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface PreviewContract {

  interface View extends BaseView {

    void onPreviewData(List<PreviewSubject> data);

    void onPreviewTip(int days);
  }

  interface Presenter extends BasePresenter {
    void fetchPreviewData(String subjectId);

    void fetchPreviewDataWithoutDialog(String subjectId);

    void fetchPreviewTip();

    String[] getTabNames(List<PreviewSubject> data);

    List<PreviewItem> getItemList(PreviewSubject subject);

    void recordPreviewTipDate();

    boolean isTipShowToday();
  }
}
