/*
 * Web task that the page calls under the name initPage, as set by TaskConfig. The page's request
 * is parsed into Req, and the reply is a Resp holding the practice entity, the local resource root
 * and the practice type.
 */
package com.pingan.education.classroom.teacher.practice.preview;

import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

/**
 * 预览题目task
 */
@TaskConfig(name = "initPage")
public class PracticePreviewTask extends BaseTask<TaskReq<PracticePreviewTask.Req>, PracticePreviewTask.Resp> {

    /**
     * Takes the raw JSON of the call and the web view it came from and passes both to BaseTask.
     */
    public PracticePreviewTask(String rawJson, EWebView eWebView) {
        super(rawJson, eWebView);
    }

    public static class Resp extends ParamsOut {
        PracticeEntity entity;
        String appUrlRoot;
        int type; //1-表示统一练习 2-表示课中自由练习

        /**
         * The path argument becomes appUrlRoot; PracticePreviewPresenter passes its local path
         * here.
         */
        public Resp(PracticeEntity practiceEntity, String path, int type) {
            entity = practiceEntity;
            appUrlRoot = path;
            this.type = type;
        }
    }

    public static class Req extends ParamsIn {
        public String callback;
    }
}
