/*
 * Holds the task named hideLoading, which has no request or response fields of its own. It uses
 * the base ParamsIn and ParamsOut and hands its raw JSON and web view to BaseTask.
 */
package com.pingan.education.webview.task.notification;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "hideLoading")
public class HideLoadingTask extends BaseTask<TaskReq<ParamsIn>, ParamsOut>{
	

	public HideLoadingTask(String rawJson, EWebView webView) {
		super(rawJson, webView);
	}

}
