/*
 * Stores the error marker for each given tag that has no entry under mpush_db_tag_<tag>, then has
 * PushCore upload tags with the caller's callback.
 */
package com.fenrenix.push.upload;

import android.content.Context;

import com.fenrenix.push.net.CustomerPushSetCallback;
import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.EmptyChecker;

final class TagCheckTask implements Runnable {

	final Context context;
	final String[] tags;
	final CustomerPushSetCallback callback;
	
	TagCheckTask(String[] tags, Context context, CustomerPushSetCallback callback) {
		this.tags = tags;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		for(String tag : tags) {
			String tagDbKey = "mpush_db_tag_" + tag;
			// Tags that already have a stored value keep it.
			if(EmptyChecker.isEmpty(DbUtil.get(tagDbKey))) {
				DbUtil.put(tagDbKey, "mpush_db_tag_error");
			}
		}
		PushCore.uploadTags(context, callback);
	}
}
