/*
 * Web-view task named "initPage", the same name TeacherLayeredModifyPracticeTask uses. It has no
 * typed request fields, since it uses plain ParamsIn.
 */
package com.pingan.education.classroom.base.data.task;

import com.google.gson.JsonObject;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

/**
 * 条纹练习 初始化讲评界面
 *
 */
@TaskConfig(name = "initPage")
public class PracticeReviewInitTask extends BaseTask<TaskReq<ParamsIn>, PracticeReviewInitTask.Resp> {
    public PracticeReviewInitTask(String rawJson, EWebView eWebView) {
        super(rawJson, eWebView);
    }

    public static class Resp extends ParamsOut {
        /**
         * The caller builds the whole payload as a JsonObject and passes it straight to ParamsOut;
         * this class adds no fields.
         */
        public Resp(JsonObject paramsOut) {
            super(paramsOut);
        }
    }
}
