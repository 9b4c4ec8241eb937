/*
 * Web-view task named "handleMappingScreen". Its request carries one boolean status, read through
 * isStart, and its response declares no fields.
 */
package com.pingan.education.classroom.base.data.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

/**
 * 外呼投屏 开始或结束投屏 (老师端/学生端)
 *
 * <pre>
 *     @param status 开始或结束投屏
 * </pre>
 */
@TaskConfig(name = "handleMappingScreen")
public class HandleMappingScreenTask extends BaseTask<TaskReq<HandleMappingScreenTask.Req>, HandleMappingScreenTask.Resp> {
    public HandleMappingScreenTask(String rawJson, EWebView eWebView) {
        super(rawJson, eWebView);
    }

    public static class Req extends ParamsIn {
        /**
         * Package-private with no setter; isStart returns it unchanged, so true reads as start and
         * false as end. It is false unless something sets it.
         */
        boolean status;

        public boolean isStart() {
            return status;
        }
    }

    /**
     * Declares no fields of its own.
     */
    public static class Resp extends ParamsOut {
    }
}
