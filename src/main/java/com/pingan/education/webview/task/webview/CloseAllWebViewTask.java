/*
 * Holds the task named closeAllWebView, which has no request or response fields of its own. It
 * uses the base ParamsIn and ParamsOut and passes its raw JSON and web view to BaseTask.
 */
package com.pingan.education.webview.task.webview;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "closeAllWebView")
public class CloseAllWebViewTask extends BaseTask<TaskReq<ParamsIn>, ParamsOut>{

	public CloseAllWebViewTask(String rawJson, EWebView webView) {
		super(rawJson, webView);
	}

}
