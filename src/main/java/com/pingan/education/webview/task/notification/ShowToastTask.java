/*
 * Holds the task named toast, whose request carries a text string and an integer timeout. It
 * returns the base ParamsOut, and the constructor only forwards its raw JSON and web view to
 * BaseTask.
 */
package com.pingan.education.webview.task.notification;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "toast")
public class ShowToastTask extends BaseTask<TaskReq<ShowToastTask.Req>, ParamsOut>{

	public ShowToastTask(String rawJson, EWebView webView) {
		super(rawJson, webView);
	}
	
	public static class Req extends ParamsIn{
		public String text;
		public int timeout;
	}
}
