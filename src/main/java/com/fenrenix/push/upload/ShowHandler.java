/*
 * Handles, on the given Looper, the result of a shown-ids upload sent by ShowUploadCallback. In
 * both outcomes it re-enables uploads through PushUtil.setEnabled(true).
 */
package com.fenrenix.push.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.PushUtil;

final class ShowHandler extends Handler {

	final Context context;
	ShowHandler(Looper looper, Context context) {
		super(looper);
		this.context = context;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
			// upload of shown message ids succeeded
			case 3:
				PushUtil.setEnabled(true);
				Object obj = msg.obj;
				final String showIds = DbUtil.get("mpush_show_id");
				// msg.obj holds the ids that were sent. PushCore.withoutSent keeps the stored ids
				// that were not part of that upload, and the next upload then starts. If either
				// value is empty, the stored list is cleared.
				if(!EmptyChecker.isEmpty(showIds) && !EmptyChecker.isEmpty(obj)) {
					DbUtil.put("mpush_show_id", PushCore.withoutSent(showIds, obj.toString()));
					PushCore.uploadShowIds(context);
				} else {
					DbUtil.remove("mpush_show_id");
				}
				
				break;
				
			// upload of shown message ids failed
			case 4:
				PushUtil.setEnabled(true);
				break;
	
			default:
				break;
		}
	}
}
