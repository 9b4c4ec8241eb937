package com.fenrenix.push.upload;

import com.fenrenix.push.net.HttpCallback;
import com.fenrenix.push.util.Logger;

/**
 * Passes the result of the ignore setting on to the app's callback, if it gave one.
 */
final class IgnoreCallback implements HttpCallback {

	final IgnoreSetTask task;

	IgnoreCallback(IgnoreSetTask task) {
		this.task = task;
	}

	@Override
	public void requestError(int responseCode, Exception e) {
		Logger.e(PushCore.TAG, "set ignore error: " + e.getMessage());
		if (task.callback != null) {
			task.callback.customerPushSetError(responseCode, e.getMessage());
		}
	}

	@Override
	public void requestSuccess(String response) {
		Logger.i(PushCore.TAG, "set ignore success: " + task.ignore);
		if (task.callback != null) {
			task.callback.customerPushSetSuccess(response);
		}
	}
}
