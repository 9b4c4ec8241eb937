/*
 * Defines the two-way contract between the homework detail screen and its presenter. The view
 * supplies the ids and parameters that the presenter reads to build a web page address, and it
 * receives loadUrl, close and upload results back. The presenter takes the work type, plus an
 * address for types that reuse one, before fetchData. It then reacts to the page closing and
 * handles image upload, cancellation and size checks.
 */
package com.pingan.education.homework.student.detail;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.data.task.ImageAsynUploadTask;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

/**
 * Des 作业详情的契约类
 **/


public interface WorkDetailContract {

    interface View extends BaseView {

        /**
         * 获取作业报告id
         */
        public String getExerciseUid();

        /**
         * 获取专项练习作业ID
         */
        public String getWorkId();

        /**
         * 错题本单词答案id
         */
        public String getWorkItemId();

        /**
         * 练习批错index
         */
        public int getExerciseIndex();

        /**
         * 作业工作组年级或班级
         */
        public String getWorkReportGroupType();

        /**
         * 作业工作组年级或班级ID
         */
        public String getWorkReportGroupKey();

        public String getWrongBookUrl();


        public String getSubjectId();

        public String getKnowleagePointId();

        public String getChapterId();

        public String getListKeyFromReport();

        WorkType getWorkType();

        void showGuide();


        /**
         * Receives the uploaded image's access URL and answer path, or null for both when the
         * upload failed or the response was not a success. The question object passed to the
         * upload comes back unchanged, so the view can tell which question the result belongs to.
         */
        void uploadDone(String accessUrl, String answerPath, ImageAsynUploadTask.QuesMsgObj quesMsgObj);

        /**
         * 加载作业详情
         */
        void loadUrl(String url);

        /**
         * 重新加载
         */
        void reload();

        /**
         * 关闭界面
         */
        void close();

    }


    /**
     * Call setWorkType, and setUrl for types that keep a given address, before fetchData, because
     * fetchData chooses the page from the stored type.
     */
    interface Presenter extends BasePresenter {

        /**
         * 设置作业类型
         *
         * @param workTypeValue {@link com.pingan.education.homework.student.data.entity.WorkType}
         */
        void setWorkType(int workTypeValue);

        /**
         * 设置ques（题目）ID
         */
        void setCurQsnId(String qid);

        /**
         * 设置url
         */
        void setUrl(String url);

        /**
         * WebView关闭时调用
         */
        void onWebViewClosed(JsonObject param);

        void saveAndUpload(Bitmap bmp, ImageAsynUploadTask.QuesMsgObj quesMsgObj);

        void uploadImg(ImageAsynUploadTask.QuesMsgObj quesMsgObj);

        void cancelUpload();

        void releaseBmp(Bitmap bmp);

        /**
         * True only when the file is larger than 10 MB; a file of exactly that size is accepted.
         */
        boolean isFileTooLarge(String filePath);

        /**
         * True only for new, message, delayed and weakness-exercise work.
         */
        boolean isAsynImageLoad();

        void fetchData();
    }

}
