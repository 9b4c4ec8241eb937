/*
 * Turns the HTTP result of a shown-ids upload into a message for the task's handler: what 4 on
 * failure, and what 3 carrying the sent ids on success.
 */
package com.fenrenix.push.upload;

import android.os.Message;

import com.fenrenix.push.net.HttpCallback;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.SharedCounter;

class ShowUploadCallback implements HttpCallback {

	final ShowUploadTask task;
	final String showIds;
	ShowUploadCallback(ShowUploadTask task, String showIds) {
		this.task = task;
		this.showIds = showIds;
	}

	@Override
	public void requestError(int responseCode, Exception e) {
		// 4: upload failed
		task.handler.sendEmptyMessage(4);
		Logger.e(PushCore.TAG, e.getMessage());
	}

	@Override
	public void requestSuccess(String response) {
		// Stores the time of the last successful upload, in milliseconds, under
		// statics-showId-lastTime.
		SharedCounter.put("statics-showId-lastTime", System.currentTimeMillis());
		Message msg = new Message();
		// 3: upload succeeded
		msg.what = 3;
		msg.obj = showIds;
		task.handler.sendMessage(msg);
		Logger.i(PushCore.TAG, "msg show upload success ...");
	}
}
