/*
 * Web-view task named "handlePostil", with isLongConnection set to true in its TaskConfig. The
 * request carries a boolean status read through isShow, and the response reports a boolean isOpen.
 */
package com.pingan.education.classroom.base.data.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

/**
 * 判断 是否显示批注
 *
 */
@TaskConfig(name = "handlePostil", isLongConnection = true)
public class PostilStatusTask extends BaseTask<TaskReq<PostilStatusTask.Req>, PostilStatusTask.Resp> {
    public PostilStatusTask(String rawJson, EWebView eWebView) {
        super(rawJson, eWebView);
    }

    public static class Resp extends ParamsOut {
        boolean isOpen;

        /**
         * isOpen is package-private and set only here.
         */
        public Resp(boolean isOpen) {
            this.isOpen = isOpen;
        }
    }

    public static class Req extends ParamsIn {
        /**
         * False unless something sets it, so isShow returns false for a request that never had it
         * filled.
         */
        boolean status;

        public boolean isShow() {
            return status;
        }
    }
}
