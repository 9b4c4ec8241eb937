/*
 * Shows a full-screen overlay dialog for a pushed system notice and reports the notice as read
 * when the user confirms. A single instance holds the current dialog, its view and context, and an
 * isShown flag. showDialog dismisses any dialog it is still showing, inflates one of two layouts
 * based on the message's background style, and places the dialog in an overlay window type that
 * suits the Android release. The positive button sends a read request without waiting for it,
 * hides the dialog, then calls the caller's listener; the negative button only hides the dialog.
 */
package com.pingan.education.portal.message;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.portal.R;
import com.pingan.education.push.api.SetPushMsgRead;
import com.pingan.education.push.model.BaseMessageInfo;

/**
 * 系统通知窗口
 */
public class PushDialogUtils {
    private static final String LOG_TAG = "PushDialogUtils";

    private View mView = null;
    private Context mContext = null;
    private Dialog mDialog;
    /**
     * Set true by showDialog and set back to false only when hideDialog actually dismisses a
     * dialog that is showing.
     */
    private boolean isShown = false;

    private PushDialogUtils() {
    }

    public static PushDialogUtils getInstance() {
        return DialogUtilsInstance.INSTANCE;
    }

    /**
     * The class loader creates INSTANCE once, the first time getInstance touches this holder
     * class.
     */
    private static class DialogUtilsInstance {
        private static final PushDialogUtils INSTANCE = new PushDialogUtils();
    }

    public void showDialog(final Context context, final BaseMessageInfo windowInfo, @NonNull OnPositiveClickListener onPositiveClickListener) {
        if (isShown) {
            // The old dialog is dismissed before a new one is built, so this instance shows at
            // most one notice at a time.
            hideDialog();
        }
        isShown = true;
        // The context stays in the single instance until the next showDialog call replaces it.
        this.mContext = context;

        mView = setUpView(context, windowInfo, onPositiveClickListener);

        mDialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
        Window mWindow = mDialog.getWindow();
        // From Android 8.0 (API 26) apps must use TYPE_APPLICATION_OVERLAY for overlay windows;
        // older releases use TYPE_SYSTEM_ALERT here.
        int type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // The window type is set before show, while the window is not yet attached.
        mWindow.setType(type);
        mDialog.setContentView(mView);
        mDialog.show();
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // If the dialog was dismissed some other way, isShown stays true; the next showDialog
            // then calls hideDialog, which does nothing.
            isShown = false;
        }
    }

    private View setUpView(final Context context, final BaseMessageInfo windowInfo, OnPositiveClickListener onPositiveClickListener) {
        View view;
        // Only the exact string "tiger-A" selects the animated layout; any other value, including
        // null, uses the plain one. Each step of the getter chain has to return an object.
        if ("tiger-A".equals(windowInfo.getExBean().getExWindowBean().getMsgStyle().getBackgroundimg())) {
            view = LayoutInflater.from(context).inflate(R.layout.popup_sys_notice_tiger, null);
            ImageView tigerView = (ImageView) view.findViewById(R.id.iv_tiger_bg);
            // The cast requires the iv_tiger_bg background to be an AnimationDrawable; starting it
            // makes the frames play while the notice is shown.
            AnimationDrawable animationDrawable = (AnimationDrawable)tigerView.getBackground();
            animationDrawable.start();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.popup_sys_notice, null);
        }

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(windowInfo.getTitle());
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        content.setText(windowInfo.getContent());


        TextView positiveBtn = (TextView) view.findViewById(R.id.tv_positive);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 标记推送消息已读
                setPushMsgRead(String.valueOf(windowInfo.getExBean().getExContentBean().getBatchId()));

                // The read request runs in the background, so the dialog closes and the listener
                // runs without waiting for it, whether the request succeeds or fails.
                hideDialog();
                onPositiveClickListener.onClicked();
            }
        });

        TextView negativeBtn = (TextView) view.findViewById(R.id.tv_negative);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
        return view;
    }

    private void setPushMsgRead(String batchId) {
        // Both callbacks are empty, so the response and any error from the read request are
        // dropped.
        ApiSubscriber<Resp> apiSubscriber = new ApiSubscriber<Resp>() {
            @Override
            public void onNext(Resp resp) {

            }

            @Override
            public void onError(Throwable t) {
            }
        };

        ApiExecutor.execute(new SetPushMsgRead(batchId).build(), apiSubscriber);
    }

    /**
     * Called once per positive click, after the dialog has been hidden.
     */
    public interface OnPositiveClickListener {
        void onClicked();
    }
}
