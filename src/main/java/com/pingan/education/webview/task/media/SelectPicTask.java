/*
 * Holds the request and response types for the task named selectPic. The request's type field
 * picks how picture selection starts, and item and limited are sent along with it. The response
 * holds entity records, each with a display string and a save string.
 */
package com.pingan.education.webview.task.media;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

import java.util.List;

@TaskConfig(name = "selectPic")
public class SelectPicTask extends BaseTask<TaskReq<SelectPicTask.Req>,SelectPicTask.Resp>{
	/**
	 * Two public error codes, 100 and 101, that stay distinct from each other.
	 */
	public static final int  ERROR_CODE_CANCELED=100;
	public static final int  ERROR_CODE_OTHER=101;

	public SelectPicTask(String rawJson, EWebView webView) {
		super(rawJson, webView);
	}

	public static class Req extends ParamsIn{
		private static final int TYPE_DIALOG = 0;
		private static final int TYPE_CAMERA = 1;
		private static final int TYPE_ALBUM = 2;

		public List<Integer> item;
		public int limited;
		/**
		 * Only 0, 1 and 2 match a mode, and the three checks below compare against them. For
		 * example, type 1 makes isOpenCamera true and the other two false, while a value such as 3
		 * makes all three return false.
		 */
		public int type;
		
		//如果返回true ,直接打开相机
		public boolean isOpenCamera() {
			return TYPE_CAMERA == type;
		}
		
		//如果返回true ,直接打开相册
		public boolean isOpenAlbum() {
			return TYPE_ALBUM == type;
		}
		
		//如果返回true ,先让选择
		public boolean isOpenDialog() {
			return TYPE_DIALOG == type;
		}
	}
	
	public static class Resp extends ParamsOut{
		public List<entity> list;
		
		public List<entity> getList() {
			return list;
		}

		public void setList(List<entity> list) {
			this.list = list;
		}

		public void setData(List<entity> datas) {
		}
		
		public Resp(List<entity> list) {
			super();
			this.list = list;
		}
	}
	
	public static class entity{
		public String showImg;
		public String saveImg;
	}

}
