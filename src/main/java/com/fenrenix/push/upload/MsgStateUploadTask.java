/*
 * Reports one message's state number to the server: the state becomes a single form parameter, the
 * device id and message id fill the path, PushCore turns that path into a full URL, and
 * MsgStateCallback, given this task, handles the POST reply.
 */
package com.fenrenix.push.upload;

import android.content.Context;

import com.fenrenix.push.net.HttpParam;
import com.fenrenix.push.net.HttpRequest;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

final class MsgStateUploadTask implements Runnable {
	
	final int state;
	final Context context;
	final String msgId;
	
	MsgStateUploadTask(int state, Context context, String msgId) {
		this.state = state;
		this.context = context;
		this.msgId = msgId;
	}

	@Override
	public void run() {
		List<HttpParam> params = new ArrayList<HttpParam>();
		// The int is sent as its decimal text, so state 2 goes out as "2".
		params.add(new HttpParam("state", String.valueOf(state)));
		
		String path = String.format("/api/s/show/%s/%s", PushUtil.getDeviceId(context), msgId);
		String url = PushCore.getSpecifyURL(context, path);
		Logger.d(PushCore.TAG, "消息状态URL:" + url);
		new HttpRequest(url, new MsgStateCallback(this))
				.post(params);
	}
}
