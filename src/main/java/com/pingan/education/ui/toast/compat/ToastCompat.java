package com.pingan.education.ui.toast.compat;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.pingan.education.core.log.ELog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A Toast that survives android 7.1 (API 25): there the toast window can be added after its
 * token has expired, and WindowManager.addView throws BadTokenException in the app process. The
 * wrapped toast's view is inflated with a context whose window manager catches that exception
 * and reports it to a BadTokenListener instead.
 */
public final class ToastCompat extends Toast {

    private static final String TAG = "ToastCompat";

    private final Toast mToast;

    private ToastCompat(Context context, Toast toast) {
        super(context);
        mToast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        SafeToastContext safeContext = new SafeToastContext(context);
        // The system toast inflates its view through this context, and shows it through the
        // window manager of the view context's application context.
        Toast toast = Toast.makeText(safeContext, text, duration);
        safeContext.setBadTokenListener(new BadTokenListener() {
            @Override
            public void onBadTokenCaught(@NonNull Toast toast) {
                ELog.w(TAG, "toast dropped, its window token is no longer valid");
            }
        }, toast);
        return new ToastCompat(context, toast);
    }

    @Override
    public void show() {
        mToast.show();
    }

    @Override
    public void cancel() {
        mToast.cancel();
    }

    @Override
    public void setText(CharSequence s) {
        mToast.setText(s);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setDuration(int duration) {
        mToast.setDuration(duration);
    }

    private static final class SafeToastContext extends ContextWrapper {

        private BadTokenListener mListener;
        private Toast mToast;

        SafeToastContext(Context base) {
            super(base);
        }

        void setBadTokenListener(BadTokenListener listener, Toast toast) {
            mListener = listener;
            mToast = toast;
        }

        @Override
        public Context getApplicationContext() {
            // The toast looks up its window manager here, so this must stay the safe wrapper.
            return this;
        }

        @Override
        public Object getSystemService(String name) {
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                // Views inflated through this inflater keep this wrapper as their context.
                return LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            if (WINDOW_SERVICE.equals(name)) {
                return safeWindowManager((WindowManager) getBaseContext().getSystemService(name));
            }
            return super.getSystemService(name);
        }

        private WindowManager safeWindowManager(final WindowManager windowManager) {
            return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                    new Class<?>[]{WindowManager.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            try {
                                return method.invoke(windowManager, args);
                            } catch (InvocationTargetException e) {
                                Throwable cause = e.getCause();
                                if ("addView".equals(method.getName())
                                        && cause instanceof WindowManager.BadTokenException) {
                                    if (mListener != null) {
                                        mListener.onBadTokenCaught(mToast);
                                    }
                                    return null;
                                }
                                throw cause;
                            }
                        }
                    });
        }
    }
}
