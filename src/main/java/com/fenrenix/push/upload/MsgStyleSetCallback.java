/*
 * Applies the server's reply to a msg-style add or remove request to the local entries keyed
 * no_push_msg_style_<style>, then passes the outcome to the caller's callback.
 */
package com.fenrenix.push.upload;

import com.fenrenix.push.net.CustomerPushSetCallback;
import com.fenrenix.push.net.HttpCallback;
import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.Logger;

final class MsgStyleSetCallback implements HttpCallback {

	final String[] tags;
	final boolean add;
	final CustomerPushSetCallback callback;
	
	MsgStyleSetCallback(String[] tags, boolean add, CustomerPushSetCallback callback) {
		this.tags = tags;
		this.add = add;
		this.callback = callback;
	}

	@Override
	public void requestError(int responseCode, Exception e) {
		Logger.e(PushCore.TAG, e.getMessage());
		// Local cleanup on failure happens only when a callback was given. A failed add drops each
		// style's entry, and a failed removal keeps it.
		if(callback != null) {
			for (String style : tags) {
				if(add) {
					DbUtil.remove("no_push_msg_style_" + style);
					Logger.i(PushCore.TAG, "上报msg_style异常,删除本地数据库中");
				} else {
					Logger.i(PushCore.TAG, "删除style出现异常,请稍后重试");
				}
			}
			callback.customerPushSetError(responseCode, e.getMessage());
		}
	}

	@Override
	public void requestSuccess(String response) {
		// Added styles get the success marker and removed styles lose their entry; this runs
		// whether or not a callback was given.
		for (String style : tags) {
			Logger.i(PushCore.TAG, "set msg_styles success: " + style);
			if(add) {
				DbUtil.put("no_push_msg_style_" + style, "mpush_db_msg_no_push_success");
				Logger.i(PushCore.TAG, "添加style成功");
			} else {
				DbUtil.remove("no_push_msg_style_" + style);
				Logger.i(PushCore.TAG, "删除style成功");
			}
		}
		if(callback != null) {
			callback.customerPushSetSuccess(response);
		}
	}
}
