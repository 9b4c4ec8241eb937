package com.pingan.education.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubs.server.BackendServer;
import stubs.server.Store;

/**
 * Plays the host's part for the app under Robolectric: opens the launcher activity, follows every
 * activity the app starts (ARouter ends in startActivity), runs the services it starts, delivers
 * activity results, and plays user steps: tap by text or id name, type into a field by id name,
 * back, wait (bounded) until a text shows. The app's own classes do the rest.
 */
public class AppDriver {
    private static BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private final List<ActivityController<? extends Activity>> reported = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private File shots;
    /** The user allows the screen capture when the system asks (the consent screen). */
    public boolean grantScreenCapture;
    private int shotCount;

    /**
     * ARouter keeps the first Application for the JVM's life, so an app booted afresh by a later
     * test would navigate from a dead one: reset it and initialise it again for this app.
     */
    private void resetRouter() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        if (context.get(null) == app) {
            return;
        }
        for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter",
                "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field f = Class.forName(name).getDeclaredField("hasInit");
            f.setAccessible(true);
            f.set(null, false);
        }
        com.alibaba.android.arouter.launcher.ARouter.init(app);
    }

    /** Starts the backend replacement on the port the proxy setting names, unless one runs there. */
    public static void ensureBackend() throws Exception {
        int port = Integer.getInteger("http.proxyPort", BackendServer.DEFAULT_PORT);
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            // a backend replacement already listens there
        } catch (Exception notRunning) {
            backend = new BackendServer(Store.load(BackendServer.DEFAULT_SEED));
            backend.start(port);
        }
        stubs.push.PushGateway.ensure();
    }

    /**
     * What the host gives the teacher's downloads at the process start: the manifest's okdownload
     * provider created (it gives okdownload its context), the shared storage mounted (the students'
     * practice packages are unzipped there) with free space on it (okdownload checks it before writing).
     */
    public static void downloadsReady() {
        org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class,
                "com.pingan.education.teacher.com.liulishuo.okdownload");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
    }

    /** The SMS code the backend replacement last sent to a phone, as the phone would show it. */
    public static String smsCode(String phone, int bizType) {
        return backendStore().lastSmsCode(phone, bizType);
    }

    /** The state of the backend replacement that ensureBackend started in this process. */
    public static Store backendStore() {
        if (backend == null) {
            throw new IllegalStateException("the backend runs in another process: read its log");
        }
        return backend.store();
    }

    /** The notifications shown, as the notification shade lists them: "title: text". */
    public List<String> notifications() {
        List<String> out = new ArrayList<>();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            Bundle extras = sbn.getNotification().extras;
            out.add(extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return out;
    }

    /** Taps the notification with this title in the shade: its content intent runs (an auto-cancel one goes). */
    public void tapNotification(String title) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            Notification n = sbn.getNotification();
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    nm.cancel(sbn.getTag(), sbn.getId());
                }
                n.contentIntent.send();
                settle();
                return;
            }
        }
        throw new AssertionError("no notification " + title + ": " + notifications());
    }

    public AppDriver shotsTo(File dir) {
        shots = dir;
        dir.mkdirs();
        return this;
    }

    /** Grants the permissions the manifest asks for. */
    static void grantAsked(Application app) throws Exception {
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) {
            shadowOf(app).grantPermissions(asked);
        }
    }

    /** Opens the manifest's MAIN/LAUNCHER activity. */
    public AppDriver launch() throws Exception {
        resetRouter();
        // The user grants the permissions the manifest asks for, as on a device's prompts.
        grantAsked(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        main.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(main, -1);
        settle();
        return this;
    }

    /** The user closes the app (its task and activities go) and opens it again from its icon. */
    public AppDriver relaunch() throws Exception {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop();
            requestCodes.pop();
            c.get().finish();
            c.pause().stop().destroy();
        }
        return launch();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (bringToFront(cls, intent)) {
            return;
        }
        Activity top = current();
        if (top != null && !top.isFinishing()) {
            stack.peek().pause().stop();
        }
        // The system hands the started activity a copy of the intent, not the caller's object.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.push(controller);
        requestCodes.push(requestCode);
        controller.setup();
        log.add("opened " + cls.getName());
    }

    /**
     * A singleTask activity (or one started with FLAG_ACTIVITY_CLEAR_TOP) that is already in the
     * stack comes back to the front as the system brings it: the activities above it finish and it
     * gets the intent through onNewIntent.
     */
    private boolean bringToFront(Class<? extends Activity> cls, Intent intent) throws Exception {
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        try {
            ActivityInfo info = app.getPackageManager().getActivityInfo(
                    new android.content.ComponentName(app.getPackageName(), cls.getName()), 0);
            clearTop |= info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (android.content.pm.PackageManager.NameNotFoundException notDeclared) {
            // not in the manifest: opened as it is
        }
        if (!clearTop) {
            return false;
        }
        ActivityController<? extends Activity> found = null;
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass() == cls && !c.get().isFinishing()) {
                found = c;
                break;
            }
        }
        if (found == null) {
            return false;
        }
        while (stack.peek() != found) {
            ActivityController<? extends Activity> above = stack.pop();
            requestCodes.pop();
            above.get().finish();
            above.pause().stop().destroy();
            log.add("finished " + above.get().getClass().getName());
        }
        found.newIntent(intent);
        found.start().resume();
        log.add("brought to front " + cls.getName());
        return true;
    }

    /** A screen of the system's (not the app's), e.g. the screen-capture consent. */
    private boolean isSystemScreen(Intent intent) {
        try {
            Class.forName(intent.getComponent().getClassName());
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    /** Runs the main looper and the clock until the app is quiet, following activities and services. */
    public void settle() throws Exception {
        settle(2000);
    }

    public void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 5) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            boolean moved = follow();
            quiet = moved ? 0 : quiet + 1;
            Thread.sleep(40);
        }
    }

    @SuppressWarnings("unchecked")
    private boolean follow() throws Exception {
        boolean moved = false;
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent() == null) {
                continue;
            }
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            Robolectric.buildService(cls, service).create().startCommand(0, 1);
            log.add("started service " + cls.getName());
            moved = true;
        }
        ShadowActivity.IntentForResult next;
        Activity top = current();
        while (top != null && (next = shadowOf(top).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() == null) {
                log.add("not followed (no component): " + next.intent);
                continue;
            }
            if (isSystemScreen(next.intent)) {
                // the user dismisses it (its requester gets RESULT_CANCELED), but grants the screen capture once asked to
                boolean grant = grantScreenCapture && next.intent.getComponent().getClassName().contains("MediaProjection");
                log.add("system screen " + (grant ? "granted: " : "dismissed: ") + next.intent.getComponent().getClassName());
                if (next.requestCode >= 0) {
                    shadowOf(top).receiveResult(next.intent, grant ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                            grant ? new Intent() : null);
                }
                moved = true;
                continue;
            }
            open(next.intent, next.requestCode);
            top = current();
            moved = true;
        }
        while (!stack.isEmpty() && current().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            int requestCode = requestCodes.pop();
            Activity finished = done.get();
            done.pause().stop().destroy();
            log.add("finished " + finished.getClass().getName());
            if (!stack.isEmpty()) {
                if (requestCode >= 0) {
                    shadowOf(current()).receiveResult(new Intent(finished, finished.getClass()),
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                stack.peek().start().resume();
            }
            moved = true;
        }
        return moved;
    }

    /** Taps the visible view whose text (or content description) or id name is given. */
    public void tap(String what) throws Exception {
        View v = find(what);
        if (v == null) {
            throw new AssertionError("nothing to tap: " + what + "\n" + screen());
        }
        View clickable = v;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        settle();
    }

    public void type(String idName, String text) throws Exception {
        View v = find(idName);
        if (!(v instanceof EditText)) {
            throw new AssertionError("no field " + idName + "\n" + screen());
        }
        ((EditText) v).setText(text);
        settle();
    }

    public void back() throws Exception {
        current().onBackPressed();
        settle();
    }

    /** Waits, at most the given seconds, until a text shows; false if it never does. */
    public boolean waitFor(String text, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            settle(300);
            if (screen().contains(text)) {
                return true;
            }
        }
        return false;
    }

    public View find(String what) {
        Activity top = current();
        int id = top.getResources().getIdentifier(what, "id", app.getPackageName());
        View root = top.getWindow().getDecorView();
        if (id != 0) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return byText(root, what);
    }

    private View byText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (text.equals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible text of the current screen, a line a view, with each view's id name. */
    public String screen() {
        Activity top = current();
        if (top == null) {
            return "(no activity)";
        }
        StringBuilder out = new StringBuilder("== " + top.getClass().getName() + "\n");
        collect(top.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The shown texts under this view (a dialog's, a popup's), as screen() lists them. */
    public String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private void collect(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        String text = null;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t == null || t.length() == 0) {
                t = ((TextView) v).getHint();
                text = t == null || t.length() == 0 ? null : "(hint) " + t;
            } else {
                text = t.toString();
            }
        } else if (v.getContentDescription() != null) {
            text = "(desc) " + v.getContentDescription();
        }
        if (text != null) {
            String id = "";
            if (v.getId() != View.NO_ID) {
                try {
                    id = " [" + v.getResources().getResourceEntryName(v.getId()) + "]";
                } catch (Exception ignored) {
                    id = "";
                }
            }
            out.append("  ").append(text.replace('\n', ' ')).append(id).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Saves a PNG of the current screen; returns its file (null when no folder is set). */
    public File shot() throws Exception {
        Activity top = current();
        if (shots == null || top == null) {
            return null;
        }
        View root = top.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 540;
        int h = root.getHeight() > 0 ? root.getHeight() : 960;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(shots, String.format("%02d-%s.png", ++shotCount, top.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public List<String> log() {
        return log;
    }
}
