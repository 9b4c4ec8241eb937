package com.fenrenix.push.upload;

import com.fenrenix.push.net.HttpCallback;
import com.fenrenix.push.util.Logger;

/**
 * Logs the result of a message state report; a failed report is not retried.
 */
final class MsgStateCallback implements HttpCallback {

	final MsgStateUploadTask task;

	MsgStateCallback(MsgStateUploadTask task) {
		this.task = task;
	}

	@Override
	public void requestError(int responseCode, Exception e) {
		Logger.e(PushCore.TAG, "msg state upload error: " + task.msgId + " " + e.getMessage());
	}

	@Override
	public void requestSuccess(String response) {
		Logger.i(PushCore.TAG, "msg state upload success: " + task.msgId + " state " + task.state);
	}
}
