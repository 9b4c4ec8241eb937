/*
 * Holds the task named callNative, through which H5 asks the native page for a named action.
 * The request's type names the action and the inherited paramsIn carries its arguments; what
 * is sent back is decided by the page that registers the task.
 */
package com.pingan.education.webview.task.media;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "callNative")
public class CallNativeTask extends BaseTask<TaskReq<CallNativeTask.Req>, ParamsOut> {

	public CallNativeTask(String rawJson, EWebView webView) {
		super(rawJson, webView);
	}

	public static class Req extends ParamsIn {
		public String type;

		public String getType() {
			return type;
		}
	}
}
