/*
 * Wraps a call to PushCore.setDeviceTags in a Runnable, so it can run later with the stored
 * context, add-or-remove flag, caller callback and tags, each passed on unchanged.
 */
package com.fenrenix.push.upload;

import android.content.Context;

import com.fenrenix.push.net.CustomerPushSetCallback;

final class TagSetTask implements Runnable {

	final Context context;
	final boolean add;
	final CustomerPushSetCallback callback;
	final String[] tags;
	TagSetTask(Context context, boolean add, CustomerPushSetCallback callback, String[] tags) {
		this.context = context;
		this.add = add;
		this.callback = callback;
		this.tags = tags;
	}

	@Override
	public void run() {
		PushCore.setDeviceTags(context, add, callback, tags);
	}
}
