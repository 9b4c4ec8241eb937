/*
 * Builds a Notification with a custom RemoteViews layout from resource ids given to the
 * constructor, on top of the inherited sound, vibration, icon, flag and text fields. The
 * serialized form starts with the same fields in the same order as PushBasicNotificationBuilder,
 * then appends the six layout ints, so readObject and writeObject must change together. construct
 * fills in the layout only when a layout id is set.
 */
package com.fenrenix.push.service;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.widget.RemoteViews;

import com.fenrenix.push.util.PushUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;

public class PushNotificationBuilder extends PushBaseNotificationBuilder {
    /**
     * Layout resource id; zero means no custom content view is built.
     */
    private int mLayoutId;
    /**
     * Ids of the views inside mLayoutId that receive the icon, title, text and time.
     */
    private int mLayoutIconId;
    private int mLayoutTitleId;
    private int mLayoutTextId;
    private int mLayoutTimeId;
    /**
     * Drawable for the layout's icon view; it is not a constructor argument, so it stays zero
     * until setLayoutDrawable is called.
     */
    private int mLayoutIconDrawable;

    public PushNotificationBuilder(int mLayoutId, int mLayoutIconId,
            int mLayoutTitleId, int mLayoutTextId, int mLayoutTimeId) {
        this.mLayoutId = mLayoutId;
        this.mLayoutIconId = mLayoutIconId;
        this.mLayoutTitleId = mLayoutTitleId;
        this.mLayoutTextId = mLayoutTextId;
        this.mLayoutTimeId = mLayoutTimeId;
    }

    /**
     * Restores the builder's fields, including the layout ids, from the serialized stream
     */
    private void readObject(ObjectInputStream ois) throws IOException,
            ClassNotFoundException {
        // Reads in exactly the order writeObject writes. As in the basic builder, the sound URI is
        // rebuilt from the string and a null vibration pattern returns as an empty array.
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

        // The layout ids come last, after the title and text objects.
        mLayoutId = ois.readInt();
        mLayoutIconId = ois.readInt();
        mLayoutTitleId = ois.readInt();
        mLayoutTextId = ois.readInt();
        mLayoutTimeId = ois.readInt();
        mLayoutIconDrawable = ois.readInt();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeInt(mStatusbarIcon);
        oos.writeInt(mNotificationFlags);
        oos.writeInt(mNotificationDefaults);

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

        oos.writeInt(mLayoutId);
        oos.writeInt(mLayoutIconId);
        oos.writeInt(mLayoutTitleId);
        oos.writeInt(mLayoutTextId);
        oos.writeInt(mLayoutTimeId);
        oos.writeInt(mLayoutIconDrawable);
    }

    @Override
    public Notification construct(Context context) {
        Notification n = new Notification();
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

        // Without a layout id the result matches what PushBasicNotificationBuilder produces.
        if (mLayoutId != 0) {
            RemoteViews view = new RemoteViews(context.getPackageName(),
                    mLayoutId);
            // The icon view shows mLayoutIconDrawable if it is set, and otherwise the status bar
            // icon; if both are zero the view keeps whatever the layout defines.
            if (mLayoutIconDrawable != 0) {
                view.setImageViewResource(mLayoutIconId, mLayoutIconDrawable);
            } else if (mStatusbarIcon != 0) {
                view.setImageViewResource(mLayoutIconId, mStatusbarIcon);
            }

            // A null title or text leaves the layout's own text in place.
            if (mNotificationTitle != null) {
                view.setTextViewText(mLayoutTitleId, mNotificationTitle);
            }

            if (mNotificationText != null) {
                view.setTextViewText(mLayoutTextId, mNotificationText);
            }

            // Shows the time construct runs, as 24-hour hours and minutes; at 9:05 in the evening
            // it reads "21:05".
            String formatTime = PushUtil.formatDate(
                    System.currentTimeMillis(), new SimpleDateFormat("HH:mm"));
            view.setTextViewText(mLayoutTimeId, formatTime);
            n.contentView = view;
        }
        return n;
    }

    public void setLayoutDrawable(int layoutDrawable) {
        this.mLayoutIconDrawable = layoutDrawable;
    }
}
