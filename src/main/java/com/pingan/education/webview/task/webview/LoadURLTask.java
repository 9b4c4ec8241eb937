/*
 * Holds the task named loadURL, whose request carries a url string and an isNewWindow flag. It
 * returns the base ParamsOut, and the constructor forwards its raw JSON and web view to BaseTask.
 */
package com.pingan.education.webview.task.webview;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "loadURL")
public class LoadURLTask extends BaseTask<TaskReq<LoadURLTask.Req>, ParamsOut>{

	public LoadURLTask(String rawJson, EWebView webView) {
		super(rawJson, webView);
	}

	public static class Req extends ParamsIn{
		public String url;
		public boolean isNewWindow;
	}
}
