/*
 * Declares the web-view task registered under navigateTo: the constructor hands the raw JSON and
 * its EWebView to BaseTask, Req names the request fields hasNew, id and dateType, and results are
 * typed as plain ParamsOut.
 */
package com.pingan.education.parent.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "navigateTo")
public class NavigateToTask extends BaseTask<TaskReq<NavigateToTask.Req>, ParamsOut> {

    public NavigateToTask(String json, EWebView webView) {
        super(json, webView);
    }

    public static class Req extends ParamsIn {
        public boolean hasNew;
        public int id;
        public int dateType;
    }
}
