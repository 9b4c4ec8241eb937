/*
 * Holds the request for the task named showPic: a list of image strings plus a defaultActive
 * string. The task defines no response type of its own and uses the base ParamsOut instead.
 */
package com.pingan.education.webview.task.media;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

import java.util.List;

@TaskConfig(name = "showPic")
public class ShowPicTask extends BaseTask<TaskReq<ShowPicTask.Req>, ParamsOut>{

	public ShowPicTask(String rawJson, EWebView webView) {
		super(rawJson, webView);
	}
	
	public static class Req extends ParamsIn{
		public List<String> imgs;
		public String defaultActive;
	}

}
