/*
 * Holds the task named setRightClickJs. Its request carries a single integer, btnOrder, and its
 * result is the base ParamsOut. The constructor only hands the raw JSON and web view to BaseTask.
 */
package com.pingan.education.webview.task.navigator;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "setRightClickJs")
public class SetRightClickJsTask extends BaseTask<TaskReq<SetRightClickJsTask.Req>, ParamsOut>{

	public SetRightClickJsTask(String rawJson, EWebView webView) {
		super(rawJson, webView);
	}
	
	public static class Req extends ParamsIn{
		public int btnOrder;
	}
}
