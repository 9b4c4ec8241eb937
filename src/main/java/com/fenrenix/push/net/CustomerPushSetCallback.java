package com.fenrenix.push.net;

/**
 * The app's callback for a device setting sent to the gateway (tags, message styles, ignore).
 */
public interface CustomerPushSetCallback {
    void customerPushSetSuccess(String response);

    void customerPushSetError(int errorCode, String errorMsg);
}
