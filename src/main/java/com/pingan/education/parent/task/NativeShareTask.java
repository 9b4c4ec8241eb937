/*
 * Declares the web-view task registered under nativeShare: the constructor hands the raw JSON and
 * its EWebView to BaseTask, and Req names the fields the request carries, which are fileUrl, id
 * and name.
 */
package com.pingan.education.parent.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

/**
 * 预览分享
 */
@TaskConfig(name = "nativeShare")
public class NativeShareTask extends BaseTask<TaskReq<NativeShareTask.Req>, ParamsOut> {

    public NativeShareTask(String json, EWebView webView) {
        super(json, webView);
    }

    public static class Req extends ParamsIn {
        public String fileUrl;
        public String id;
        public String name;
    }
}
