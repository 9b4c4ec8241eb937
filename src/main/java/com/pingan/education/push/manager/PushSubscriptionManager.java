/*
 * Keeps one PublishSubject per key and pushes raw strings into it; EPushManager uses handler class
 * names as keys. addSubscription replaces any subject under the same key, removeHander drops it,
 * and handlePushMessage emits only to an existing subject, ignoring unknown keys.
 */
package com.pingan.education.push.manager;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;

class PushSubscriptionManager {

    private static final String TAG = "PushSuscribeManager";

    private HashMap<String, PublishSubject<String>> mSubscriptionMap = new HashMap<>();

    PushSubscriptionManager() {
    }


    public PublishSubject<String> addSubscription(String messageType) {
        PublishSubject<String> publishSubject = PublishSubject.create();
        mSubscriptionMap.put(messageType, publishSubject);
        return publishSubject;
    }

    public void removeHander(String messageType) {
        if (mSubscriptionMap == null) return;
        if (!mSubscriptionMap.containsKey(messageType)) return;
        mSubscriptionMap.remove(messageType);
    }

    public void handlePushMessage(String messageType, String extJson) {
        if (!mSubscriptionMap.containsKey(messageType)) return;
        if (mSubscriptionMap.get(messageType) != null) {
            mSubscriptionMap.get(messageType).onNext(extJson);
        }
    }
}
