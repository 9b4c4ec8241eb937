/*
 * Task named "wrongBS" whose Req carries filter, total and new counts plus a subject id, and whose
 * response type is plain ParamsOut.
 */
package com.pingan.education.homework.student.data.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "wrongBS")
public class WrongBSTask extends BaseTask<TaskReq<WrongBSTask.Req>, ParamsOut> {


    public WrongBSTask(String json, EWebView webView) {
        super(json, webView);
    }

    /**
     * Plain public fields read from the request JSON; the ints default to 0 and subjectId to null
     * when absent.
     */
    public static class Req extends ParamsIn {
        public int filterNum;
        public int totalNum;
        public String subjectId;
        public int newNum;
    }
}
