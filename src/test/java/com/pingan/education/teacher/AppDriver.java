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
    /** Taps only what a user can tap (the launcher); tests written before taps were checked are not strict. */
    public boolean strict;
    /** The user allows the screen capture when the system asks (the consent screen). */
    public boolean grantScreenCapture;
    /**
     * Due AlarmManager alarms fire as the clock moves, as on a device (Paho's keep-alive pings: without
     * them a class held on a slow machine is quiet for the broker's 45 s and dropped).
     */
    public boolean fireAlarms = true;
    private int pageCalls;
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
            for (int frame = 0; frame < 5; frame++) { // a frame each 20 ms of the clock
                ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
                drawFrame();
            }
            if (fireAlarms) {
                fireDueAlarms();
            }
            boolean moved = follow();
            quiet = moved ? 0 : quiet + 1;
            Thread.sleep(40);
        }
    }

    /**
     * As a device draws a frame: each shown window something asked to redraw (an invalidated view) is drawn, so
     * what moves on a step per draw moves on; the screen capture mirrors the activity's window.
     */
    private void drawFrame() {
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (!root.isDirty() || !root.isShown() || root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo"),
                    "mDrawingTime", android.os.SystemClock.uptimeMillis()); // the frame's time, as the window's root sets it
            if (current() == null || root != top() || !stubs.device.ShadowClassroomScreenCapture.mirror(root)) {
                root.draw(new android.graphics.Picture().beginRecording(root.getWidth(), root.getHeight()));
            }
        }
    }

    /** Fires the alarms whose time has come (RTC ones by the wall clock, as the app's code reads it). */
    private void fireDueAlarms() {
        org.robolectric.shadows.ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean rtc = alarm.type == android.app.AlarmManager.RTC || alarm.type == android.app.AlarmManager.RTC_WAKEUP;
            long now = rtc ? System.currentTimeMillis() : android.os.SystemClock.elapsedRealtime();
            if (alarm.triggerAtTime <= now && alarms.getScheduledAlarms().contains(alarm)) {
                alarms.fireAlarm(alarm);
            }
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

    /**
     * Taps, as a finger can, the view whose text (or content description) or id name is given, TEXT#N the
     * N-th of several: a shown, enabled view of the topmost window (the screen, or a dialog or popup over it),
     * on screen (scrolled to as the user scrolls, a list's row not bound yet by drags across the list; not 0 px,
     * not on a hidden pager page). Else it says why ("!! ...") and, when strict, taps nothing.
     */
    public boolean tap(String what) throws Exception {
        View clickable = reachable(what, false);
        if (clickable != null) {
            click(clickable);
        }
        return clickable != null;
    }

    /** A finger's tap on the view, or on the row of a list (ListView, GridView) holding it: the list takes that tap (its item click). */
    public void click(View v) throws Exception {
        v = clickableFor(v, false);
        if (!v.isClickable() && v.getParent() instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        settle();
    }

    /** Presses and holds the view as tap finds it (its long-click). */
    public boolean longTap(String what) throws Exception {
        View v = reachable(what, true);
        if (v != null) {
            v.performLongClick();
            settle();
        }
        return v != null;
    }

    /**
     * The clickable (long-clickable) view a finger reaches for this text or id name; else, after saying why
     * not, null (a test that is not strict gets the view all the same).
     */
    private View reachable(String what, boolean longClick) throws Exception {
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.*)#(\\d+)").matcher(what);
        String name = nth.matches() ? nth.group(1) : what;
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        View v = null;
        String why = null;
        for (View root : windows()) {
            List<View> found = findAll(root, name);
            int flags = ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).flags;
            if (found.size() < n && (flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0 && root != top()) {
                found = findAll(top(), name);
                why = "is under an open dialog or popup";
            }
            if (found.size() >= n) {
                v = found.get(n - 1);
                break;
            }
        }
        if (v == null && why == null) {
            List<View> found = scrolledTo(windows().get(0), name, n); // a list's row not bound yet: the finger scrolls the list to it
            v = found.size() >= n ? found.get(n - 1) : null;
        }
        if (v == null) {
            throw new AssertionError("nothing to tap: " + what + "\n" + screen());
        }
        View clickable = clickableFor(v, longClick);
        View root = v.getRootView();
        for (View p = v; strict && p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            p.computeScroll(); // as a frame drawn moves a scrolling parent on (a pager going to the page chosen)
        }
        if (strict) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true); // the user scrolls to it
        }
        why = why != null ? why : !clickable.isEnabled() ? "is disabled" : root.isLaidOut() && !onScreen(v) ? "is not on screen (0 px, or off the shown page)" : null;
        if (why != null) {
            System.out.println("!! " + what + " " + why + (strict ? "" : " (the test taps it all the same)"));
        }
        return why == null || !strict ? clickable : null;
    }

    /** The view itself or the nearest parent a finger's (long) tap on it reaches; for a tap, a list's row stops the search (the list takes it). */
    private static View clickableFor(View v, boolean longClick) {
        while (!(longClick ? v.isLongClickable() : v.isClickable()) && v.getParent() instanceof View
                && (longClick || !(v.getParent() instanceof android.widget.AbsListView))) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * A finger's drags across the lists shown in the window (RecyclerView, ListView), on to their end and then
     * back to their start, until n views with this text or id name show; the views shown then.
     */
    private List<View> scrolledTo(View root, String name, int n) throws Exception {
        List<View> found = new ArrayList<>();
        for (int direction = 1; direction >= -1 && found.size() < n; direction -= 2) {
            View list;
            for (int i = 0; i < 30 && found.size() < n && (list = scrollingList(root, direction)) != null; i++) {
                drag(list, 0.5f, direction > 0 ? 0.7f : 0.3f, 0.5f, direction > 0 ? 0.3f : 0.7f);
                settle();
                found = findAll(root, name);
            }
        }
        return found;
    }

    /** The first shown list under v that a finger can scroll on (direction 1) or back (-1). */
    private static View scrollingList(View v, int direction) {
        return firstShown(v, list -> (list instanceof androidx.recyclerview.widget.RecyclerView || list instanceof android.widget.AbsListView)
                && list.canScrollVertically(direction));
    }

    /** Whether some of the view shows within each of its parents (not 0 px, not on a pager's other page, not scrolled out). */
    private static boolean onScreen(View v) {
        android.graphics.Rect r = new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight());
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            r.offset((int) (c.getLeft() + c.getTranslationX()) - p.getScrollX(), (int) (c.getTop() + c.getTranslationY()) - p.getScrollY());
            if (!r.intersect(0, 0, p.getWidth(), p.getHeight())) {
                return false;
            }
        }
        return !r.isEmpty();
    }

    /** The touchable windows of the current activity shown, topmost first: dialogs and popups over its own. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            Context c = root.getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if ((root == top() || c == current()) && root.isShown() && root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && (((android.view.WindowManager.LayoutParams) root.getLayoutParams()).flags
                    & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
                out.add(0, root);
            }
        }
        return out;
    }

    private View top() {
        return current().getWindow().getDecorView();
    }

    /** The shown views under root with this id name, else with this text or content description. */
    private List<View> findAll(View root, String what) {
        List<View> out = new ArrayList<>();
        int id = root.getResources().getIdentifier(what, "id", app.getPackageName());
        collectAll(root, what, id, out);
        if (out.isEmpty() && id != 0) {
            collectAll(root, what, 0, out);
        }
        return out;
    }

    private void collectAll(View v, String what, int id, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (what == null || (id != 0 ? v.getId() == id : (v instanceof TextView && what.equals(String.valueOf(((TextView) v).getText()).trim()))
                || what.equals(String.valueOf(v.getContentDescription())))) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectAll(((ViewGroup) v).getChildAt(i), what, id, out);
            }
        }
    }

    /** The keyboard's action key (the field's imeOptions action, DONE when it names none) on the field with this id name. */
    public void imeAction(String idName) throws Exception {
        View v = find(idName);
        if (!(v instanceof EditText)) {
            throw new AssertionError("no field " + idName + "\n" + screen());
        }
        int action = ((EditText) v).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        ((EditText) v).onEditorAction(action == 0 ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
        settle();
    }

    /**
     * A finger's swipe across the pager holding the view named (or the topmost pager shown) to its next or
     * previous page; says the page (from 1) it goes to, or that it stays. A horizontal scroll view holding the
     * view named scrolls its content on (next: further right) or back.
     */
    public void swipe(boolean next, String what) throws Exception {
        View root = windows().get(0);
        View pager = what == null ? root : findAll(root, what).get(0);
        while (pager != null && !hasPage(pager)) {
            if (pager instanceof android.widget.HorizontalScrollView) { // no pages: the finger scrolls its content on
                drag(pager, next ? 0.8f : 0.2f, 0.5f, next ? 0.2f : 0.8f, 0.5f);
                settle();
                return;
            }
            pager = pager.getParent() instanceof View ? (View) pager.getParent() : null;
        }
        if (pager == null) {
            pager = topPager(root);
        }
        if (pager == null) {
            throw new AssertionError("no pager shown\n" + screen());
        }
        Object before = pager.getClass().getMethod("getCurrentItem").invoke(pager);
        drag(pager, next ? 0.8f : 0.2f, 0.5f, next ? 0.2f : 0.8f, 0.5f);
        settle();
        Object after = pager.getClass().getMethod("getCurrentItem").invoke(pager);
        System.out.println(before.equals(after) ? "!! the pager stays on page " + ((Integer) after + 1)
                : "(the pager goes to page " + ((Integer) after + 1) + ")");
    }

    private static boolean hasPage(View v) {
        try {
            v.getClass().getMethod("getCurrentItem");
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** The topmost pager on screen, as a finger meets it: drawn last, a pager inside another before the one holding it. */
    private static View topPager(View v) {
        if (!v.isShown()) {
            return null;
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = topPager(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return hasPage(v) && onScreen(v) ? v : null;
    }

    /**
     * A finger's sideways swipe, to the left or right, across the list row holding the view named (found as tap
     * finds it), e.g. to slide out a row's menu.
     */
    public void swipeRow(boolean left, String what) throws Exception {
        View v = reachable(what, false);
        View row = v;
        while (row != null && row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView
                || row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        if (row != null) {
            drag(row.getParent() instanceof View ? row : v, left ? 0.8f : 0.2f, 0.5f, left ? 0.2f : 0.8f, 0.5f); // in no list: across the view
            settle();
        }
    }

    /** Taps the link (a ClickableSpan) with this text inside a shown text of the topmost window, where it is drawn. */
    public void tapLink(String text) throws Exception {
        List<View> all = new ArrayList<>();
        collectAll(windows().get(0), null, 0, all);
        for (View v : all) {
            CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
            if (!(t instanceof android.text.Spanned)) {
                continue;
            }
            android.text.Spanned spanned = (android.text.Spanned) t;
            for (android.text.style.ClickableSpan span : spanned.getSpans(0, t.length(), android.text.style.ClickableSpan.class)) {
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                if (text.equals(t.subSequence(start, end).toString().trim())) {
                    android.text.Layout layout = ((TextView) v).getLayout();
                    int line = layout.getLineForOffset(start);
                    float x = (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(line == layout.getLineForOffset(end)
                            ? end : layout.getLineEnd(line))) / 2 + ((TextView) v).getTotalPaddingLeft() - v.getScrollX();
                    float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + ((TextView) v).getTotalPaddingTop() - v.getScrollY();
                    drag(v, x / v.getWidth(), y / v.getHeight(), x / v.getWidth(), y / v.getHeight());
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no link " + text + "\n" + screen());
    }

    /** A stroke drawn across the view with this id name or text: finger down, moves, up. */
    public void stroke(String what) throws Exception {
        List<View> found = findAll(windows().get(0), what);
        if (found.isEmpty()) {
            throw new AssertionError("nothing to draw on: " + what + "\n" + screen());
        }
        drag(found.get(0), 0.25f, 0.3f, 0.75f, 0.7f);
        settle();
    }

    /**
     * Touch events as a finger gives them to the view's window, from one point of the view to another
     * (fractions of its size): down, ten moves 10 ms apart, up; a tap when both points are the same.
     */
    private void drag(View v, float fx0, float fy0, float fx1, float fy1) {
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        int moves = fx0 == fx1 && fy0 == fy1 ? 0 : 10;
        for (int i = -1; i <= moves + 1; i++) {
            int step = Math.max(0, Math.min(moves, i));
            float f = moves == 0 ? 0 : step / (float) moves;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + 10L * (i + 1),
                    i < 0 ? android.view.MotionEvent.ACTION_DOWN : i > moves ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE,
                    at[0] + v.getWidth() * (fx0 + (fx1 - fx0) * f), at[1] + v.getHeight() * (fy0 + (fy1 - fy0) * f), 0);
            e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    public void type(String idName, String text) throws Exception {
        View v = find(idName);
        if (!(v instanceof EditText)) {
            throw new AssertionError("no field " + idName + "\n" + screen());
        }
        ((EditText) v).setText(text);
        settle();
    }

    /** Presses back: the window on top that takes keys (a dialog, a focusable popup) gets it first, else the screen. */
    public void back() throws Exception {
        for (View root : windows()) {
            if (root == top()) {
                break;
            }
            if ((((android.view.WindowManager.LayoutParams) root.getLayoutParams()).flags
                    & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                settle();
                return;
            }
        }
        current().onBackPressed();
        settle();
    }

    /** Waits, at most the given seconds, until a text shows (on the screen or a dialog or popup over it); false if it never does. */
    public boolean waitFor(String text, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            settle(300);
            if (screen().contains(text)) {
                return true;
            }
            for (View root : current() == null ? new ArrayList<View>() : windows()) {
                if (texts(root).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The current screen's web view (some screens build theirs a moment after they open). */
    public android.webkit.WebView webView() throws Exception {
        android.webkit.WebView found = webViewIn(current().getWindow().getDecorView());
        for (int i = 0; i < 20 && found == null; i++) {
            settle(300);
            found = webViewIn(current().getWindow().getDecorView());
        }
        if (found == null) {
            throw new AssertionError("no web view on " + current());
        }
        return found;
    }

    /** The first shown web view under v (not one on a hidden tab or page). */
    static android.webkit.WebView webViewIn(View v) {
        return (android.webkit.WebView) firstShown(v, view -> view instanceof android.webkit.WebView);
    }

    /** The first shown view under v (v itself, else its children's, depth first) that matches. */
    public static View firstShown(View v, java.util.function.Predicate<View> matches) {
        if (!v.isShown()) {
            return null;
        }
        if (matches.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = firstShown(((ViewGroup) v).getChildAt(i), matches);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The page calls a bridge handler with its data, as its script would (WebViewJavascriptBridge.js
     * queues {handlerName, data, callback ids} and logs the queue for the app to read); the app runs.
     * What the app sends back, it loads into the web view (javascript:WebViewJavascriptBridge._handleMessageFromNative(...)).
     */
    public void pageCalls(android.webkit.WebView web, String handler, String dataJson) throws Exception {
        String queue = "[{\"handlerName\":\"" + handler + "\",\"data\":" + dataJson + ",\"successCallbackId\":\"cb_"
                + (++pageCalls) + "_success\",\"failCallbackId\":\"cb_" + pageCalls + "_fail\"}]";
        shadowOf(web).getWebChromeClient().onConsoleMessage(new android.webkit.ConsoleMessage("zhiniao://return/_fetchQueue/"
                + java.net.URLEncoder.encode(queue, "UTF-8"), "", 0, android.webkit.ConsoleMessage.MessageLevel.LOG));
        settle();
    }

    /** The shown view with this id name or text, in the topmost window holding one (a dialog's or popup's over the screen). */
    public View find(String what) {
        int id = current().getResources().getIdentifier(what, "id", app.getPackageName());
        List<View> roots = windows();
        roots.add(top());
        for (View root : roots) {
            View v = id == 0 ? null : root.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
            v = byText(root, what);
            if (v != null) {
                return v;
            }
        }
        return null;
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
