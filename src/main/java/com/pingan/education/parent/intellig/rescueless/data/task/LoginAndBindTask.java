/*
 * Declares a web view task registered under the name loginAndBind. Its request carries a plain
 * ParamsIn, and its response reports two flags, login and bind, together with a JSON object passed
 * to ParamsOut.
 */
package com.pingan.education.parent.intellig.rescueless.data.task;

import com.google.gson.JsonObject;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "loginAndBind")
public class LoginAndBindTask extends BaseTask<TaskReq<ParamsIn>, LoginAndBindTask.Resp> {


    /**
     * Hands the raw JSON and the web view to BaseTask unchanged.
     */
    public LoginAndBindTask(String rawJson, EWebView webView) {
        super(rawJson, webView);
    }

    public static class Resp extends ParamsOut {

        private boolean login;
        private boolean bind;

        /**
         * Stores both flags exactly as given and passes the JSON object to the ParamsOut
         * constructor.
         */
        public Resp(boolean login, boolean bind, JsonObject paramsOut) {
            super(paramsOut);
            this.login = login;
            this.bind = bind;
        }
    }
}
