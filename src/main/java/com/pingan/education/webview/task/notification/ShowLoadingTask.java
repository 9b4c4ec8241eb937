/*
 * Holds the task named showLoading, which has no request or response fields of its own. It uses
 * the base ParamsIn and ParamsOut and hands its raw JSON and web view to BaseTask.
 */
package com.pingan.education.webview.task.notification;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "showLoading")
public class ShowLoadingTask extends BaseTask<TaskReq<ParamsIn>, ParamsOut>{

	public ShowLoadingTask(String rawJson, EWebView webView) {
		super(rawJson, webView);
	}

}
