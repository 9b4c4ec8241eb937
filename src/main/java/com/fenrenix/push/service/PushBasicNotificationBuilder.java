/*
 * Builds a plain Notification from fields inherited from PushBaseNotificationBuilder and defines
 * its own serialized form for those fields. writeObject and readObject must write and read the
 * same values in the same order. construct then copies only the fields that are set onto a new
 * Notification.
 */
package com.fenrenix.push.service;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PushBasicNotificationBuilder extends PushBaseNotificationBuilder {
    /**
     * Restores the builder's fields from the serialized stream
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        mStatusbarIcon = ois.readInt();
        mNotificationFlags = ois.readInt();
        mNotificationDefaults = ois.readInt();

        boolean isPresent;
        isPresent = ois.readBoolean();
        if (isPresent) {
            mNotificationsound = (String) ois.readObject();
            mNotificationsoundUri = Uri.parse(mNotificationsound);
        }
        int vibratePatternLength = ois.readInt();
        mVibratePattern = new long[vibratePatternLength];
        for (int i = 0; i < vibratePatternLength; i++) {
            mVibratePattern[i] = ois.readLong();
        }
        mNotificationTitle = (String) ois.readObject();
        mNotificationText = (String) ois.readObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeInt(mStatusbarIcon);
        oos.writeInt(mNotificationFlags);
        oos.writeInt(mNotificationDefaults);

        // A boolean marker comes before the sound string so readObject knows whether to read it.
        if (mNotificationsound != null) {
            oos.writeBoolean(true);
            oos.writeObject(mNotificationsound);
        } else {
            oos.writeBoolean(false);
        }
        if (mVibratePattern != null) {
            oos.writeInt(mVibratePattern.length);
            for (int i = 0; i < mVibratePattern.length; i++) {
                oos.writeLong(mVibratePattern[i]);
            }
        } else {
            oos.writeInt(0);
        }
        oos.writeObject(mNotificationTitle);
        oos.writeObject(mNotificationText);
    }

    @Override
    public Notification construct(Context context) {
        Notification n = new Notification();
        // Zero and null mean "not set", so the Notification keeps its own default for that field;
        // for example, a zero icon leaves n.icon untouched.
        if (mNotificationDefaults != 0) {
            n.defaults = mNotificationDefaults;
        }
        if (mNotificationsoundUri != null) {
            n.sound = mNotificationsoundUri;
        }
        if (mVibratePattern != null) {
            n.vibrate = mVibratePattern;
        }

        if (mStatusbarIcon != 0)
            n.icon = mStatusbarIcon;

        if (mNotificationFlags != 0)
            n.flags = mNotificationFlags;

        return n;
    }
}
