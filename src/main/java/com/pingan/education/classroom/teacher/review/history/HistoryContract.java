/*
 * Defines the contract between the history screen and its presenter. The presenter loads the
 * rounds for a class record and opens the answer browser, and the view shows the result or an
 * error.
 */
package com.pingan.education.classroom.teacher.review.history;

import com.pingan.education.classroom.base.data.entity.UploadRoundId;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.ArrayList;

/**
 * @Description 历史答案contract
 */
public interface HistoryContract {
    interface View extends BaseView {

        void updateHistoryRv(UploadRoundId uploadRoundIdBean);

        void showError(String e);
    }

    interface Presenter extends BasePresenter {

        void getRoudIdList(String classId);

        void goAnswerBrowse(ArrayList<UploadRoundId.RecodeListBean.CommentListBean> commentList, int
                position);
    }
}
