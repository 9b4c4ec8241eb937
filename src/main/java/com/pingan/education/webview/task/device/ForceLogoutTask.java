/*
 * Task forceLogout with plain ParamsIn data and a bare ParamsOut reply. It adds nothing to
 * BaseTask beyond its name and types.
 */
package com.pingan.education.webview.task.device;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "forceLogout")
public class ForceLogoutTask extends BaseTask<TaskReq<ParamsIn>, ParamsOut> {

    public ForceLogoutTask(String rawJson, EWebView webView) {
        super(rawJson, webView);
    }
}
