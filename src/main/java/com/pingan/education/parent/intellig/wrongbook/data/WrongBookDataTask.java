/*
 * Declares a web view task named isHaveData. Its request carries a single boolean, data, and its
 * response adds nothing to ParamsOut.
 */
package com.pingan.education.parent.intellig.wrongbook.data;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "isHaveData")
public class WrongBookDataTask extends BaseTask<TaskReq<WrongBookDataTask.Req>, WrongBookDataTask.Resp> {

    public WrongBookDataTask(String rawJson, EWebView eWebView) {
        super(rawJson, eWebView);
    }

    public static class Resp extends ParamsOut {

    }

    public static class Req extends ParamsIn {
        /**
         * Exposed only through isData. It is false unless the request fills it in.
         */
        private boolean data;

        public boolean isData() {
            return data;
        }
    }
}
