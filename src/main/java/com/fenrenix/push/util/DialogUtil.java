package com.fenrenix.push.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Dialogs the SDK's own screens show.
 */
public final class DialogUtil {
    private DialogUtil() {
    }

    /** Shows and returns a loading dialog; the caller dismisses it. */
    public static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("正在加载...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
