/*
 * Uploads the stored shown message ids. The &-separated list under mpush_show_id becomes one msgid
 * parameter per id and is posted to a path built from the device id. ShowUploadCallback receives
 * the exact string that was sent.
 */
package com.fenrenix.push.upload;

import android.content.Context;
import android.os.Handler;

import com.fenrenix.push.net.HttpParam;
import com.fenrenix.push.net.HttpRequest;
import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

final class ShowUploadTask implements Runnable {

	final Context context;
	final Handler handler;
	
	ShowUploadTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		final String showIds = DbUtil.get("mpush_show_id");
		// The PushUtil enabled flag acts as a guard. It is cleared here and set again by
		// ShowHandler when the reply arrives, so a new run does nothing until then.
		if (!EmptyChecker.isEmpty(showIds) && PushUtil.isEnabled()) {
			PushUtil.setEnabled(false);
			String[] ids = showIds.split("&");
			List<HttpParam> params = new ArrayList<HttpParam>();
			for(String id : ids) {
				params.add(new HttpParam("msgid", id));
			}
			String path = String.format("/api/s/view/%s", PushUtil.getDeviceId(context));
			String url = PushCore.getSpecifyURL(context, path);
			Logger.i(PushCore.TAG, "展示上报URL:" + url);
			new HttpRequest(url, new ShowUploadCallback(this, showIds)).post(params);
		}
	}
}
