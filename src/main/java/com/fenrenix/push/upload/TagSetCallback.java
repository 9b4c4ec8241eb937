/*
 * Applies the server's reply to a tag add or remove request. It updates the entries keyed
 * mpush_db_tag_<tag>, notifies the caller's callback if there is one, and on success saves
 * PushCore.sharedTags through SharedCounter.
 */
package com.fenrenix.push.upload;

import com.fenrenix.push.net.CustomerPushSetCallback;
import com.fenrenix.push.net.HttpCallback;
import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.SharedCounter;

final class TagSetCallback implements HttpCallback {

	final String[] tags;
	final boolean add;
	final CustomerPushSetCallback callback;
	TagSetCallback(String[] tags, boolean add, CustomerPushSetCallback callback) {
		this.tags = tags;
		this.add = add;
		this.callback = callback;
	}

	@Override
	public void requestError(int responseCode, Exception e) {
		Logger.e(PushCore.TAG, e.getMessage());
		for (String tag : tags) {
			Logger.i(PushCore.TAG, "set tag error: " + tag);
		}
		// A failed add drops its tag entries only when a callback was given. Failed removals keep
		// their entries.
		if(callback != null) {
			for (String tag : tags) {
				if(add) {
					DbUtil.remove("mpush_db_tag_" + tag);
					Logger.i(PushCore.TAG, "添加tag出现异常");
				} else {
					Logger.i(PushCore.TAG, "删除tag出现异常");
				}
			}
			callback.customerPushSetError(responseCode, e.getMessage());
		}
	}

	@Override
	public void requestSuccess(String response) {
		for (String tag : tags) {
			Logger.i(PushCore.TAG, "set tag success: " + tag);
			if(add) {
				DbUtil.put("mpush_db_tag_" + tag, "mpush_db_tag_success");
				Logger.i(PushCore.TAG, "添加tag成功");
			} else {
				DbUtil.remove("mpush_db_tag_" + tag);
				Logger.i(PushCore.TAG, "删除tag成功");
			}
		}
		if(callback != null) {
			callback.customerPushSetSuccess(response);
		}
		// This runs after the callback, so it saves whatever PushCore.sharedTags holds at that
		// point.
		SharedCounter.put("mpush_shared_tags", PushCore.sharedTags);
	}
}
