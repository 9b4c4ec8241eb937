/*
 * Holds the task named setNaviJSBack, which has no parameters or result of its own. It uses the
 * base ParamsIn and ParamsOut types and only passes its raw JSON and web view to BaseTask.
 */
package com.pingan.education.webview.task.navigator;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "setNaviJSBack")
public class SetNaviJSBackTask  extends BaseTask<TaskReq<ParamsIn>, ParamsOut>{

	public SetNaviJSBackTask(String rawJson, EWebView webView) {
		super(rawJson, webView);
	}

}
