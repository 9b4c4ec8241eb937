/*
 * Holds the task named trackData. Its request keeps an event id, an event label and a map of
 * detail content as private fields, reached only through plain getters and setters.
 */
package com.pingan.education.webview.task.statistic;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

import java.util.Map;

@TaskConfig(name = "trackData")
public class StatisticTask extends BaseTask<TaskReq<StatisticTask.Req>, ParamsOut>{

	public StatisticTask(String rawJson, EWebView webView) {
		super(rawJson, webView);
	}
	
	public static class Req extends ParamsIn{
		private String eventId;
		private String eventLabel;
		/**
		 * The values are typed as Object, so readers must check or cast each entry. The getter
		 * returns this same map rather than a copy, so any change made through it shows up in the
		 * request.
		 */
		private Map<String, Object> detailContent;
		public String getEventId() {
			return eventId;
		}
		public void setEventId(String eventId) {
			this.eventId = eventId;
		}
		public String getEventLabel() {
			return eventLabel;
		}
		public void setEventLabel(String eventLabel) {
			this.eventLabel = eventLabel;
		}
		public Map<String, Object> getDetailContent() {
			return detailContent;
		}
		public void setDetailContent(Map<String, Object> detailContent) {
			this.detailContent = detailContent;
		}
	}
}
