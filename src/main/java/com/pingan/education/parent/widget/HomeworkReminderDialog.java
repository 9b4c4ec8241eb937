/*
 * Shows a fixed-size, centered notice dialog whose image and message depend on the mode set
 * through setType, either SUBMIT or SURPERVISE. A single acknowledge button closes it and then
 * notifies the IHomeworkReminder callback if one was set. onStart makes the dialog non-cancelable,
 * so that button is the only user control that closes it. The window is sized from the same width
 * and height dimension resources that HomeworkCommitDialog uses.
 */
package com.pingan.education.parent.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.pingan.education.core.CoreConfig;
import com.pingan.education.parent.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <big>内容摘要</big>
 * <pre>
 * 主要实现功能:作业提醒
 * </pre>
 */
public class HomeworkReminderDialog extends DialogFragment {

    /**
     * Values for mType; the field defaults to 0, so a dialog whose type was never set shows as
     * SUBMIT.
     */
    public static final int SUBMIT = 0;
    public static final int SURPERVISE = 1;
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogType{}
    private int mType;
    private HomeworkReminderDialog.IHomeworkReminder mCallback;

    public void setCallback(HomeworkReminderDialog.IHomeworkReminder callback) {
        mCallback = callback;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelable only until onStart switches it off for as long as the dialog is shown.
        setCancelable(true);
        setStyle(STYLE_NO_TITLE,R.style.dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.homework_reminder_dialog,container,false);
        ImageView ivDialogBg = root.findViewById(R.id.iv_dialog_bg);
        TextView tvHomeworkDialog = root.findViewById(R.id.tv_homework_dialog);
        Button btnKnow = root.findViewById(R.id.btn_know);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the tap close the dialog even after the host has
                // saved its state; the callback is optional and is skipped when none was set.
                dismissAllowingStateLoss();
                if (null != mCallback){
                    mCallback.onDisMiss();
                }}
        });
        // Any other value hits default and keeps the layout's own image and text.
        switch (mType){
            case SUBMIT:
                ivDialogBg.setBackgroundResource(R.drawable.homework_submit_suc);
                tvHomeworkDialog.setText(CoreConfig.getContext()
                        .getString(R.string.homework_submit_suc));
                break;
            case SURPERVISE:
                ivDialogBg.setBackgroundResource(R.drawable.homework_surpervise_suc_bg);
                tvHomeworkDialog.setText(CoreConfig.getContext()
                        .getString(R.string.homework_surpervise_suc));
                break;
            default:
                break;
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turned off on every start, so back presses and outside touches do not close the notice.
        setCancelable(false);
        requestViewLayout();
    }

    /**
     * Called from onStart once the dialog window exists. The transparent background must be set
     * before the attributes take effect, as the comment below notes. Then gravity, width and
     * height are taken from the shared commit-dialog dimensions and written back to the window.
     */
    public void requestViewLayout() {
        Window win = getDialog().getWindow();
        // 一定要设置Background，如果不设置，window属性设置无效
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params =  win.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width= CoreConfig.getContext().getResources().getDimensionPixelOffset(R.dimen.homework_commit_dialog_width);
        params.height= CoreConfig.getContext().getResources().getDimensionPixelOffset(R.dimen.homework_commit_dialog_height);
        win.setAttributes(params);
    }

    /**
     * Sets a fade transition on the caller's transaction and shows the dialog with an empty tag.
     */
    public void show(FragmentTransaction transition) {
        transition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        show(transition, "");
    }

    /**
     * 作业提醒关闭回调
     */
    public interface IHomeworkReminder {
        /**
         * Called after the acknowledge button has already closed the dialog.
         */
        public void onDisMiss();
    }
}
