package com.fenrenix.push.service;

import android.os.Binder;

/**
 * Binder PushService returns to clients that bind to it.
 */
class PushBinder extends Binder {
    final PushService service;

    PushBinder(PushService service) {
        this.service = service;
    }
}
