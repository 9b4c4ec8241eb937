/*
 * Shows a centred, fixed-size confirmation dialog with two buttons and forwards the user's choice
 * to an OnCleanUpTopicListener. onCreate inflates the layout, sizes the window to 356 by 338 dp
 * and turns off dismissal by outside touch, then wires the buttons. Each button dismisses the
 * dialog before calling the listener.
 */
package com.pingan.education.homework.student.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.pingan.education.homework.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 清理弹窗
 */

public class WrongBookRetrainDialog extends Dialog {
    OnCleanUpTopicListener mListener;

    /**
     * onRetrain is fired by the stv_clean_up button and onCancel by the stv_cancel button.
     */
    public interface OnCleanUpTopicListener {
        void onCancel();

        void onRetrain();
    }

    public WrongBookRetrainDialog(@NonNull Context context, OnCleanUpTopicListener l) {
        super(context, R.style.homework_commit_dialog);
        mListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.homework_wrongbook_retain_dialog, null);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = DensityUtil.dp2px(356);
        wl.height = DensityUtil.dp2px(338);
        wl.gravity = Gravity.CENTER;
        // The edited attributes take effect only through this call.
        onWindowAttributesChanged(wl);
        // Only outside touches are blocked; the back key can still cancel the dialog, and then
        // neither listener method is called.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        // With a null listener no click handlers are attached, so both buttons do nothing.
        if (mListener != null) {
            findViewById(R.id.stv_clean_up).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WrongBookRetrainDialog.this.dismiss();
                    mListener.onRetrain();
                }
            });
            findViewById(R.id.stv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WrongBookRetrainDialog.this.dismiss();
                    mListener.onCancel();
                }
            });
        }
    }
}
