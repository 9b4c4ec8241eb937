/*
 * Shows a centred, one-button prompt dialog with the given text. The caller supplies drawable
 * resources for the button and the panel background. Tapping the button or outside the dialog
 * dismisses it.
 */
package com.pingan.education.parent.child.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.education.parent.R;

/**
 * 绑定通用弹出提示
 */
public class BindDialog extends Dialog {

    private final String mPromote;
    private final int mBgRsId;
    private final int mBtnRsid;
    private Context mContext;

    /**
     * The button background comes before the panel background in the argument order, which is the
     * reverse of the field order; swapping them paints the wrong views.
     */
    public BindDialog(@NonNull Context context, String promote, int btnBgRsid, int backgroundRsId) {
        super(context, R.style.DialogCommonStyle);
        mContext = context;
        mBgRsId = backgroundRsId;
        mBtnRsid = btnBgRsid;
        mPromote = promote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window gravity and animation are set in onCreate, so they apply when show() first
        // creates the dialog.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogBottomAnimation);
        setContentView(R.layout.parent_bind_remind_dialog);
        setCanceledOnTouchOutside(true);

        TextView tvPromote = findViewById(R.id.tv_remind);
        tvPromote.setText(mPromote);
        // Passing 0 for either resource removes that view's background, following Android's
        // setBackgroundResource behaviour.
        findViewById(R.id.btn_remind).setBackgroundResource(mBtnRsid);
        findViewById(R.id.ll_remind_dialog).setBackgroundResource(mBgRsId);
        findViewById(R.id.btn_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
