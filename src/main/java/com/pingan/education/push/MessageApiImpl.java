/*
 * Reacts to app lifecycle events for the push module. On main page open it replays a push message
 * saved in PushPreference, and on login it uploads the device push id, logging the result. The
 * other lifecycle callbacks do nothing.
 */
package com.pingan.education.push;

import android.app.Application;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.push.api.DeviceInfoUpload;
import com.pingan.education.push.manager.EPushManager;
import com.pingan.education.push.model.PushPreference;

/**
 * Description: 消息api
 */
public class MessageApiImpl implements MessageApi {
    private static final String TAG = "tag_login" + MessageApiImpl.class.getSimpleName();

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void onLoadingPageOpened() {

    }

    @Override
    public void onMainPageOpened() {
        PushPreference pushSp = new PushPreference();
        String bizType = pushSp.getBizType();
        String extJson = pushSp.getExtJson();
        // An empty type or payload means nothing is pending. The saved pair is cleared only after
        // it is handed to EPushManager, so if the manager is null the message stays for the next
        // main page open.
        if (!"".equals(bizType) && !"".equals(extJson)) {
            if (EPushManager.getInstance() != null) {
                EPushManager.getInstance().handlePushMessage("" + bizType, extJson);
                pushSp.setExtJson("");
                pushSp.setBizType("");
            }
        }
    }

    @Override
    public void onAppForeground() {

    }

    @Override
    public void onAppBackground() {

    }

    @Override
    public void onLogin() {
        String deviceId = EPushManager.getInstance().getDevicePushId();
        ELog.i(TAG, "deviceId = " + deviceId);
        // With no push id there is nothing to register, so the upload is skipped.
        if (deviceId == null) {
            return;
        }
        DeviceInfoUpload upload = new DeviceInfoUpload(deviceId);
        ApiExecutor.execute(upload.build(), new ApiSubscriber<Resp>() {
            @Override
            public void onError(Throwable e) {
                ELog.e(TAG, "onError(), t = " + e);
            }

            @Override
            public void onNext(Resp resp) {
                ELog.i(TAG, "onNext()");
                if (resp == null) {
                    ELog.e(TAG, "onNext(), resp is null");
                    return;
                }
                boolean result = resp.isSuccess();
                // A failed response is only logged with its code and message, and the upload is
                // not retried.
                if (!result) {
                    String errorCode = resp.getCode();
                    String msg = resp.getMessage();
                    ELog.w(TAG, "resp.code = " + errorCode);
                    ELog.w(TAG, "resp.message = " + msg);
                }
            }
        });
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onKickOut() {

    }

    @Override
    public void onUserInfoRefresh() {

    }

}
