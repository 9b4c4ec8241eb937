/*
 * Holds the task named showConfirm. Its request carries a title, a message and two button labels.
 * Its response records the user's answer as one private integer state.
 */
package com.pingan.education.webview.task.notification;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "showConfirm")
public class ShowConfirmTask extends BaseTask<TaskReq<ShowConfirmTask.Req>,ShowConfirmTask.Resp>{

	public ShowConfirmTask(String rawJson, EWebView webView) {
		super(rawJson, webView);
	}
	
	public static class Req extends ParamsIn{
		public String confirmBtnName;
		public String cancelBtnName;
		public String message;
		public String title;
	}
	
	public static class Resp extends ParamsOut{
		private static final int CANCEL = 0;
		private static final int OK = 1;
		private int state;
		
		public Resp(boolean isOK) {
			super();
			// Turns the boolean into the stored state: true gives OK, which is 1, and false gives
			// CANCEL, which is 0.
			state = isOK ? OK : CANCEL;
		}
	}
}
