/*
 * Task named "nextInput" whose request carries only a callback field and whose Resp adds no fields
 * to ParamsOut.
 */
package com.pingan.education.homework.student.data.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskCallBack;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "nextInput")
public class NextInputTask extends BaseTask<TaskReq<NextInputTask.Req>, NextInputTask.Resp> {

    public NextInputTask(String json, EWebView webView) {
        super(json, webView);
    }


    /**
     * Empty, so a response carries only what ParamsOut defines.
     */
    public static class Resp extends ParamsOut {
    }

    public static class Req extends ParamsIn {
        @TaskCallBack
        public String callback;

    }

}
