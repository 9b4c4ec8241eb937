/*
 * Holds the request and response shapes for the task that the annotation names selectPic_forum,
 * and passes its raw JSON and web view to BaseTask. The request carries limit as a String. The
 * response wraps a list of entity records, each with two paths and two URLs for an image and its
 * thumbnail.
 */
package com.pingan.education.webview.task.media;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

import java.util.List;

@TaskConfig(name = "selectPic_forum")
public class SelectPicForumTask extends BaseTask<TaskReq<SelectPicForumTask.Req>,SelectPicForumTask.Resp>{

	public SelectPicForumTask(String rawJson, EWebView webView) {
		super(rawJson, webView);
	}
	
	public static class Req extends ParamsIn{
		public String limit;
	}
	
	public static class Resp extends ParamsOut{
		public List<entity> list;
		
		public List<entity> getList() {
			return list;
		}

		public void setList(List<entity> list) {
			this.list = list;
		}
		public void setData(List<entity> datas){}
		
		/**
		 * There is no no-argument constructor, so every Resp must be built with its list. A null
		 * list is stored as given.
		 */
		public Resp(List<entity> list) {
			super();
			this.list = list;
		}
	}
	
	public static class entity{
		public String imagePath;
		public String thumbnailPath;
		public String imageUrl;
		public String thumbnailUrl;
	}

}
