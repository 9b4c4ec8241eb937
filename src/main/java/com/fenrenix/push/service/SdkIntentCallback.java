/*
 * Callback given to the socket client. For each intent, it starts the push service of the intent's
 * target package. After 200 ms it posts a DelayedIntentTask for the same intent on the manager's
 * handler.
 */
package com.fenrenix.push.service;

import android.content.Context;
import android.content.Intent;

import com.fenrenix.push.util.PushUtil;

class SdkIntentCallback implements IntentCallback {
    final PushSdkManager owner;
    final Context context;

    SdkIntentCallback(PushSdkManager owner,Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onIntent(Intent intent) {
        PushUtil.startPushService(this.context, intent.getPackage());
        owner.handler.postDelayed(new DelayedIntentTask(this, intent), 200L);
    }
}
