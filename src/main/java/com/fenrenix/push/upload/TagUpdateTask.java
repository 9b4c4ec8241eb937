/*
 * Wraps a call to PushCore.updateDeviceTags, with the context, add-or-remove flag and tags, in a
 * Runnable that takes no caller callback.
 */
package com.fenrenix.push.upload;

import android.content.Context;

final class TagUpdateTask implements Runnable {

	final Context context;
	final boolean add;
	final String[] tags;
	TagUpdateTask(Context context, boolean add, String[] tags) {
		this.context = context;
		this.add = add;
		this.tags = tags;
	}

	@Override
	public void run() {
		PushCore.updateDeviceTags(context, add, tags);
	}
}
