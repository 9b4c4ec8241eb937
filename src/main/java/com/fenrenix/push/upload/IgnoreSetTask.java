/*
 * Posts the device's ignore flag to the server when run: the flag becomes a single form parameter,
 * the device and app ids from PushUtil fill the path, PushCore turns that path into a full URL,
 * and IgnoreCallback, given this task, handles the reply.
 */
package com.fenrenix.push.upload;

import android.content.Context;

import com.fenrenix.push.net.CustomerPushSetCallback;
import com.fenrenix.push.net.HttpParam;
import com.fenrenix.push.net.HttpRequest;
import com.fenrenix.push.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

final class IgnoreSetTask implements Runnable {

	final boolean ignore;
	final Context context;
	final CustomerPushSetCallback callback;
	IgnoreSetTask(boolean ignore, Context context, CustomerPushSetCallback callback) {
		this.ignore = ignore;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		List<HttpParam> params = new ArrayList<HttpParam>();
		// true is sent as "1" and false as "0".
		params.add(new HttpParam("ignore", ignore ? "1" : "0"));
		
		
		String path = String.format("/api/dv/%s/%s/ignore", PushUtil.getDeviceId(context), PushUtil.getAppId(context));
		String url = PushCore.getSpecifyURL(context, path);
		new HttpRequest(url, new IgnoreCallback(this))
				.post(params);
	}
}
