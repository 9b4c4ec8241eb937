/*
 * Chooses how a toast is shown. makeText returns a ToastInternal holding text, duration and
 * offsets; show uses the system toast when the app's notifications are enabled, and otherwise an
 * EToast window of application type for an Activity, an overlay window when overlay permission is
 * granted on API 23 and up, and the system toast in the remaining cases. System toasts are kept in
 * static fields, so the newest one replaces the handle that cancel uses.
 */
package com.pingan.education.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.MainThread;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationManagerCompat;

import com.pingan.education.ui.toast.compat.ToastCompat;

/*
 *  +----------------------------------------------------------------------
 *  | Toast类
 *  +----------------------------------------------------------------------
 */
public class Toast {

    public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

    /**
     * Latest system toasts, shared by every ToastInternal, so cancel on any of them reaches the
     * newest; mToastCompat is only used on API 25.
     */
    private static android.widget.Toast mToast;
    private static android.widget.Toast mToastCompat;

    public static ToastInternal makeText(Context context, CharSequence text, int duration) {
        return new ToastInternal(context, text, duration);
    }

    /**
     * The string is resolved at once through context, so a null context fails here, while show on
     * a null context just returns.
     */
    public static ToastInternal makeText(Context context, @StringRes int textId, int duration) {
        return new ToastInternal(context, context.getString(textId), duration);
    }

    public static class ToastInternal {

        Context context;
        CharSequence text;
        int duration;
        // 默认偏移量为零
        int xOffset = 0;
        int yOffset = 0;
        /**
         * Set once the system path is taken; cancel uses it to choose between system toasts and
         * EToast.
         */
        boolean isSystemToast;

        ToastInternal(Context context, CharSequence text, int duration) {
            this.context = context;
            this.text = text;
            this.duration = duration;
        }

        @MainThread
        public void show() {
            if (context == null) return;
            // 如果app的通知权限被打开
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                systemToast();
                return;
            }

            // 如果app的通知权限被禁>使用activity的dialog模式
            if (context instanceof Activity) {
                EToast.show(context, text, duration, WindowManager.LayoutParams.TYPE_APPLICATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 6.0以上判断是否有权限显示到顶部
                if (Settings.canDrawOverlays(context)) {
                    // From API 26 overlay windows use TYPE_APPLICATION_OVERLAY; on API 23 to 25
                    // TYPE_PHONE is used.
                    EToast.show(context, text, duration, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE);
                } else {
                    systemToast();
                }
            } else {
                systemToast();
            }

        }

        /**
         * Uses the application context so the system toast does not hold onto this object's
         * context.
         */
        private void systemToast() {
            isSystemToast = true;
            // API 25 goes through ToastCompat and reuses one instance, changing its text and duration.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                if (mToastCompat == null)
                    mToastCompat = ToastCompat.makeText(context.getApplicationContext(), text, duration);
                else {
                    mToastCompat.setText(text);
                    mToastCompat.setDuration(duration);
                }
                mToastCompat.setGravity(Gravity.CENTER, xOffset, yOffset);
                mToastCompat.show();
            } else {
                // A new platform toast is made on each call and kept in mToast so cancel can reach
                // it.
                mToast = android.widget.Toast.makeText(context.getApplicationContext(), null, duration);
                mToast.setText(text);
                mToast.setGravity(Gravity.CENTER, xOffset, yOffset);
                mToast.show();
            }
        }

        /**
         * Offsets are used only on the system path; EToast takes its offsets from its own platform
         * toast, not from here.
         */
        public void setOffset(int xOffset, int yOffset) {
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        /**
         * Cancels the path this object last used: both static system toasts, or the EToast window.
         * Before show, isSystemToast is false, so cancel hides whatever EToast is currently shown.
         */
        public void cancel() {
            if (isSystemToast) {
                if (mToastCompat != null) mToastCompat.cancel();
                if (mToast != null) mToast.cancel();
            } else {
                EToast.hide();
            }
        }

    }

}
