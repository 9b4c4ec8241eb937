package com.fenrenix.push.upload;

import com.fenrenix.push.net.HttpCallback;
import com.fenrenix.push.util.Logger;

/**
 * Logs the result of the screen upload; the screens stay stored under mpush_act either way.
 */
final class ScreenCallback implements HttpCallback {

	final ScreenUploadTask task;

	ScreenCallback(ScreenUploadTask task) {
		this.task = task;
	}

	@Override
	public void requestError(int responseCode, Exception e) {
		Logger.e(PushCore.TAG, "screen upload error: " + e.getMessage());
	}

	@Override
	public void requestSuccess(String response) {
		Logger.i(PushCore.TAG, "screen upload success: " + task.screens.keySet());
	}
}
