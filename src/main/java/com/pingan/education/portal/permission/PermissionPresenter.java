/*
 * Asks for the app's runtime permissions and checks notification access. getPermission() takes the
 * current top activity and requests storage, camera, audio and phone-state permissions through
 * RxPermissions. It then hands the same activity to the notification check. That check creates the
 * notification channel on Android O and later, and prompts with a dialog when notifications are
 * off.
 */
package com.pingan.education.portal.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.push.presenter.NotificationUtils;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.toast.Toast;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionPresenter implements PermissionConstract.Presenter {

    private static final String TAG = "tag_portal" + PermissionPresenter.class.getSimpleName();

    /**
     * All five are requested together in one call, and the grant results are not read here.
     */
    String[] mPermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    public void getPermission() {
        ELog.i(TAG, "getPermission()");

        Activity activity = ActivityUtils.getTopActivity();
        // RxPermissions needs a FragmentActivity, so a finishing or non-fragment top activity
        // skips the request, while the notification check below still runs.
        if (activity != null && !activity.isFinishing() && activity instanceof FragmentActivity) {
            RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
            rxPermissions.request(mPermissions).subscribe();
        }
        requirNotificationPermission(activity);
    }

    private void requirNotificationPermission(Activity activity) {
        // Notification channels exist only from Android O, so older versions skip creation and go
        // straight to the checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.getInstance(activity).createChannel();
        }
        // The dialog appears if either the permission check or the channel check fails. OK opens
        // the notification settings, while No and the dialog listener both show the failure toast.
        if (!NotificationUtils.getInstance(activity).checkNotifyPermission()
                || !NotificationUtils.getInstance(activity).checkNotifyChannel()) {
            EDialog dialog = new EDialog.Builder(activity)
                    .style(EDialog.Style.STANDARD)
                    .title(R.string.welcome_notify_permission_requir)
                    .negativeText(R.string.about_dialog_no)
                    .positiveText(R.string.about_dialog_ok)
                    .onNegative(() -> Toast.makeText(activity, activity.getString(R.string.welcome_notify_permission_failed), 0).show())
                    .onPositive(() -> NotificationUtils.getInstance(activity).toSettingNotify())
                    .listener(() -> Toast.makeText(activity, activity.getString(R.string.welcome_notify_permission_failed), 0).show())
                    .build();
            dialog.show();
        }
    }

}
