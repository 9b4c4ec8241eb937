/*
 * Shows a toast's view as a window added directly through WindowManager, with a main-looper
 * Handler that removes it after a delay. All state is in static fields, so there is one such toast
 * at a time. Calling show again with the same context only replaces the text; a different context
 * removes the old window and adds a new one. Each show cancels the pending hide and schedules a
 * fresh one, and hide removes the window and clears all state so the next show starts over.
 */
package com.pingan.education.ui.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pingan.education.core.log.ELog;

import java.lang.ref.WeakReference;

/*
 *  +----------------------------------------------------------------------
 *  | 专用于弹出悬浮层
 *  +----------------------------------------------------------------------
 */
class EToast {

    private static final String TAG = "EToast";

    /**
     * The message code for the auto-hide; the delays are in milliseconds.
     */
    private static final int MSG_HIDE = 0x001;
    private static final long SHORT_DELAY = 2000L; // 2 seconds
    private static final long LONG_DELAY = 3500L; // 3.5 seconds

    private static WindowManager sWindowManager;
    private static Handler sHandler;
    private static android.widget.Toast sToast;
    /**
     * Held weakly so this class does not keep a context such as an Activity alive; a cleared
     * reference counts as no toast shown.
     */
    private static WeakReference<Context> sContext;

    /**
     * type is the WindowManager window type. LENGTH_SHORT gives a 2000 ms delay and any other
     * duration 3500 ms; the Handler is made on first use and runs hide on the main thread.
     */
    public static void show(Context context, CharSequence text, int duration, int type) {
        if (sHandler == null)
            sHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_HIDE) {
                        hide();
                    }
                }
            };
        // Cancels the previous auto-hide so the new text gets its full time on screen.
        sHandler.removeMessages(MSG_HIDE);
        if (sContext == null || sContext.get() == null) {
            hide();
            addToast(context, text, duration, type);
        } else {
            // 同一个activity中连续显示，只需要更改文字
            if (sContext.get() == context) {
                if (sToast != null) {
                    sToast.setText(text);
                } else {
                    addToast(context, text, duration, type);
                }
            } else {
                // 不同activity中连续显示，需要删除view，然后重新add
                hide();
                addToast(context, text, duration, type);
            }
        }
        // Stored after showing so the next call can compare contexts by identity.
        sContext = new WeakReference<>(context);
        sHandler.sendEmptyMessageDelayed(MSG_HIDE, duration == Toast.LENGTH_SHORT ? SHORT_DELAY : LONG_DELAY);
    }

    /**
     * Does nothing unless a window manager and a toast are both held. A failed removal is only
     * logged, and the state is cleared either way, so it is not retried.
     */
    public static void hide() {
        ELog.d(TAG, "hide");
        if (sWindowManager != null && sToast != null) {
            ELog.d(TAG, "hide toast");
            try {
                sWindowManager.removeView(sToast.getView());
            } catch (Exception e) {
                ELog.d(TAG, "hide Exception " + e.getMessage());
            }
            sWindowManager = null;
            sContext = null;
            sToast = null;
        }
    }

    /**
     * The platform toast only builds the view and supplies offsets and margins; the view is added
     * as a window instead of through Toast.show. A failed addView is only logged and the fields
     * stay set.
     */
    private static void addToast(Context context, CharSequence text, int duration, int type) {
        ELog.d(TAG, "addToast");
        sToast = android.widget.Toast.makeText(context, text, duration);
        sWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            sWindowManager.addView(sToast.getView(), getParams(type));
        } catch (Exception e) {
            ELog.d(TAG, "addToast Exception " + e.getMessage());
        }
    }

    /**
     * Reads offsets and margins from sToast, so sToast must be set first. FLAG_NOT_TOUCHABLE lets
     * touches pass through and FLAG_NOT_FOCUSABLE leaves input focus with the window below.
     */
    private static WindowManager.LayoutParams getParams(int type) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = type;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.x = sToast.getXOffset();
        params.y = sToast.getYOffset();
        params.verticalMargin = sToast.getVerticalMargin();
        params.horizontalMargin = sToast.getHorizontalMargin();
        params.gravity = Gravity.CENTER;
        params.windowAnimations = -1;
        params.setTitle(TAG);
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.gravity = Gravity.CENTER;
        return params;
    }


}
