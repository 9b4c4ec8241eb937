/*
 * Declares the web-view task named classReportToWrongB, which takes a generic ParamsIn request and
 * returns a plain ParamsOut. It only passes the JSON string and web view to BaseTask.
 */
package com.pingan.education.classroom.classreport.report.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "classReportToWrongB")
public class GotoWrongTask extends BaseTask<TaskReq<ParamsIn>,ParamsOut> {

    public GotoWrongTask(final String jsonStr, final EWebView webview) {
        super(jsonStr, webview);
    }
}
