/*
 * Stores an error marker for each given msg-style tag that has no local entry yet, then asks
 * PushCore to upload msg styles with the caller's callback.
 */
package com.fenrenix.push.upload;

import android.content.Context;

import com.fenrenix.push.net.CustomerPushSetCallback;
import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.EmptyChecker;

final class MsgStyleCheckTask implements Runnable {

	final Context context;
	final String[] tags;
	final CustomerPushSetCallback callback;
	
	MsgStyleCheckTask(String[] tags, Context context, CustomerPushSetCallback callback) {
		this.tags = tags;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		for(String tag : tags) {
			String msgStyleDbKey = "no_push_msg_style_" + tag;
			// Entries that already hold a value, such as a success marker, are left unchanged.
			if(EmptyChecker.isEmpty(DbUtil.get(msgStyleDbKey))) {
				DbUtil.put(msgStyleDbKey, "mpush_db_msg_no_push_error");
			}
		}
		PushCore.uploadMsgStyles(context, callback);
	}
}
