/*
 * Registers the app's screens with the server. It turns the given map of screen names to classes
 * into a map of names to class names and saves it as JSON under mpush_act. It then posts each
 * screen name as a repeated "screen" parameter to a path built from the device and app ids, and
 * ScreenCallback handles the reply.
 */
package com.fenrenix.push.upload;

import android.content.Context;

import com.fenrenix.push.net.HttpParam;
import com.fenrenix.push.net.HttpRequest;
import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

final class ScreenUploadTask implements Runnable {

	final Map screens;
	final Context context;
	ScreenUploadTask(Map screens, Context context) {
		this.screens = screens;
		this.context = context;
	}

	@Override
	public void run() {
		Map map = new HashMap();

		Set<String> keys = screens.keySet();
		for (String key : keys) {
			// Each value must be a Class; any other type throws ClassCastException here.
			map.put(key, ((Class)screens.get(key)).getName());
		}

		String mapStr = new JSONObject(map).toString();
		Logger.i(PushCore.TAG, "mapStr: " + mapStr);

		DbUtil.put("mpush_act", mapStr);

		List<HttpParam> params = new ArrayList<HttpParam>();

		Set<String> actKeys = map.keySet();
		for (String key : actKeys) {
			params.add(new HttpParam("screen", key));
		}


		String path = String.format("/api/dv/%s/screen/%s", PushUtil.getDeviceId(context), PushUtil.getAppId(context));
		String url = PushCore.getSpecifyURL(context, path);
		new HttpRequest(url, new ScreenCallback(this))
				.post(params);
	}
}
