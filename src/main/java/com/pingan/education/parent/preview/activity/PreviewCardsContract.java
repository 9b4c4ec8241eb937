/*
 * Pairs the preview card screen's presenter with its view, and each Presenter request is answered
 * by exactly one View callback. getPreviewCards answers through onGetCardsComp, getPreSubject
 * through onGetSubjectsComp, surpervise through onSuperviseComp and getSingleCard through
 * onGetSingleCardComp.
 */
package com.pingan.education.parent.preview.activity;

import com.pingan.education.parent.data.api.GetSubjectList;
import com.pingan.education.parent.preview.PreviewCards;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

/**
 * 家长端
 * 预习卡片列表
 */

public interface PreviewCardsContract {
    /**
     * position takes no part in the request itself. The presenter hands it back in the callback,
     * so the view can find which card the reply belongs to.
     */
    interface Presenter extends BasePresenter {
        /**
         * 预习列表
         *
         * @param childId
         * @param classId
         * @param queryTime
         * @param status
         * @param subjectId
         * @param pageNo
         * @param pageSize
         */
        void getPreviewCards(String childId, String classId, String queryTime, int status, String subjectId, int pageNo, int pageSize);

        /**
         * @param childId
         */
        void getPreSubject(String childId);

        /**
         * 监督
         *
         * @param position
         * @param childId
         * @param classId
         * @param bizId
         * @param name
         * @param type
         */
        void surpervise(int position, String childId, String classId, String bizId, String name, int type);


        /**
         * @param childId
         * @param classId
         * @param queryTime
         */
        void getSingleCard(int position, String childId, String classId, String queryTime, String rootId);
    }

    /**
     * isNetworkError is true only for connection failures, socket timeouts and unknown hosts. On
     * failure the list arguments are null, and in PreviewCardsPresenter the card passed to
     * onSuperviseComp is always null.
     */
    interface View extends BaseView {
        /**
         * 获取科目列表回调
         *
         * @param isSuccess
         * @param subjectList
         */
        void onGetSubjectsComp(boolean isSuccess, List<GetSubjectList.SubjectRespList> subjectList, boolean isNetworkError);

        /**
         * 获取预习列表
         *
         * @param isSuccess
         * @param cardList
         * @param pageNo
         * @param isNetworkError
         */
        void onGetCardsComp(boolean isSuccess, List<PreviewCards.PreviewTaskDetail> cardList, int pageNo, boolean isNetworkError);

        /**
         * 监督结果回调
         *
         * @param isSuccess
         */
        void onSuperviseComp(boolean isSuccess, int position, PreviewCards.PreviewTaskDetail card);


        /**
         * 获取单个预习卡片回调
         *
         * @param isSuccess
         */
        void onGetSingleCardComp(boolean isSuccess, int position, PreviewCards.PreviewTaskDetail card);
    }
}
