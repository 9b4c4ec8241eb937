/*
 * Declares the view and presenter pair behind the answer card. The presenter loads the list, saves
 * and uploads photos, checks completeness, submits and closes, and it reports each outcome through
 * the View callbacks.
 */
package com.pingan.education.parent.answercard;

import com.pingan.education.parent.data.AnswerItem;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface AnswerCardContract {

    interface View extends BaseView {
        void updateList(List<AnswerItem> list, String homeworkTitle);
        // 关闭答题卡失败、成功回调
        void closeFail();
        void closeSuc();
        // 提交答案失败、成功回调
        void submitSuc();
        void submitFail();
        /**
         * In the activity an empty longPath counts as a failed upload; otherwise the result is
         * passed on to uploadSuc.
         */
        void uploadDone(String shortPath, String longPath, String uploadPath);
        void uploadSuc(String shortPath, String longPath);
        void setAnswerFinish(boolean isFinish);
    }

    interface Presenter extends BasePresenter {
        // 获取列表
        void getListData(String homeworkId, int workStatus, int homeworkTotal, String childId, String corpId);
        // 关闭答题卡
        void closeScantron(List<AnswerItem> answerItems, String homeworkId, String childId, String corpId);
        // 提交答案
        void submit(String homeworkId, String endTime, String childId, String corpId,String overdue);

        // 保存并上传图片
        void saveAndUpload(String filePath);

        // 上传图片
        void uploadImage(String fileName);

        /**
         * Returns nothing; the activity learns completeness only through View.setAnswerFinish.
         */
        void checkAnswerFinish();
    }
}
