// Stand-in for PictureSelector 2.2.x's com.luck.picture.lib.tools.ToastManage (library not served by
// any registry): a short toast.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastManage {

    public static void s(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
