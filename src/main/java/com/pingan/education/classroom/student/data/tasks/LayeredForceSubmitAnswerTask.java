/*
 * Declares the web-view task registered under the name "forceSubmitAnswer" and marked as a long
 * connection. Its request carries only a callback string and its response adds nothing to
 * ParamsOut. The constructor passes the raw JSON and the web view unchanged to BaseTask.
 */
package com.pingan.education.classroom.student.data.tasks;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "forceSubmitAnswer",
        isLongConnection = true
)
public class LayeredForceSubmitAnswerTask extends BaseTask<TaskReq<LayeredForceSubmitAnswerTask.Req>, LayeredForceSubmitAnswerTask.Resp> {

    public LayeredForceSubmitAnswerTask(String json, EWebView webView) {
        super(json, webView);
    }

    public static class Req extends ParamsIn {
        public String callback;
    }

    public static class Resp extends ParamsOut {

    }
}
