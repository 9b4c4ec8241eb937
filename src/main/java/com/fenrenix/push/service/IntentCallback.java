package com.fenrenix.push.service;

import android.content.Intent;

/**
 * Takes the intent that SocketClient made from a received message (its package is the target app).
 */
interface IntentCallback {
    void onIntent(Intent intent);
}
