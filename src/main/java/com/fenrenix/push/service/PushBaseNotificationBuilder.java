package com.fenrenix.push.service;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

import java.io.Serializable;

/**
 * Base of the app-defined notification builders that NotificationHelper stores. The fields are
 * transient here because each subclass writes and reads them itself (writeObject/readObject), in
 * its own order. An int of 0 means "not set".
 */
public abstract class PushBaseNotificationBuilder implements Serializable {
    private static final long serialVersionUID = 1L;

    protected transient int mStatusbarIcon;
    protected transient int mNotificationFlags;
    protected transient int mNotificationDefaults;
    protected transient String mNotificationsound;
    protected transient Uri mNotificationsoundUri;
    protected transient long[] mVibratePattern;
    protected transient String mNotificationTitle;
    protected transient String mNotificationText;

    public abstract Notification construct(Context context);
}
