/*
 * Shows a fixed-size, centered dialog in one of two modes chosen by setType before it is shown.
 * ENSURE shows a confirm/cancel button row and RESULT hides that row and shows a result text
 * instead. The mode and callback are kept in fields and read in onCreateView to pick the
 * background, message and which views are visible. The confirm and cancel buttons dismiss the
 * dialog and then forward to the callback. Each onStart locks the dialog against cancelation and
 * sizes its window from dimension resources.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * 主要实现功能:作业提交/作业结果弹窗
 * </pre>
 */
public class HomeworkCommitDialog extends DialogFragment {

    /**
     * Mode values read by the switch in onCreateView; mType defaults to 0, so a dialog whose type
     * was never set shows as ENSURE.
     */
    public static final int ENSURE = 0;
    public static final int RESULT = 1;
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogType{}
    private IHomeworkCommit mCallback;
    private int mType;
    public void setCallback(IHomeworkCommit callback) {
        mCallback = callback;
    }
    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelable only until onStart, which turns it off each time the dialog becomes visible.
        setCancelable(true);
        setStyle(STYLE_NO_TITLE,R.style.dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.homework_submit_dialog,container,false);
        ImageView ivDialogBg = root.findViewById(R.id.iv_dialog_bg);
        RelativeLayout rlBtn = root.findViewById(R.id.rl_btn);
        TextView tvHomeworkDialog = root.findViewById(R.id.tv_homework_dialog);
        TextView tvResult = root.findViewById(R.id.tv_result);
        TextView tvSure = root.findViewById(R.id.tv_sure);
        TextView tvCancel = root.findViewById(R.id.tv_cancel);
        // Both buttons dismiss first and then call the callback without a null check, so
        // setCallback must have been called before either button is tapped.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mCallback.onSure();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mCallback.onCancel();
            }
        });

        // Any value other than ENSURE or RESULT falls to default and leaves the layout's own
        // background, text and visibility untouched.
        switch (mType){
            case ENSURE:
                ivDialogBg.setBackgroundResource(R.drawable.homework_card_no_commited);
                tvHomeworkDialog.setText(CoreConfig.getContext()
                        .getString(R.string.homework_dilog_no_answer));
                rlBtn.setVisibility(View.VISIBLE);
                tvResult.setVisibility(View.GONE);
                break;
            case RESULT:
                ivDialogBg.setBackgroundResource(R.drawable.homework_card_commited);
                tvHomeworkDialog.setText(CoreConfig.getContext()
                        .getString(R.string.homework_dilog_result));
                rlBtn.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                break;
                default:
                    break;
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once shown, back presses and outside touches no longer close the dialog, so the two
        // buttons are the only user controls that dismiss it.
        setCancelable(false);
        requestViewLayout();
    }

    /**
     * Runs from onStart, when getDialog() and getActivity() are available. It first gives the
     * window a transparent background, as the existing comment requires, and then centers the
     * window. It finally applies a fixed pixel width and height from dimension resources, which
     * replace the layout's own size.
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
     * Applies a fade transition and then commits through the transaction-based show with an empty
     * tag, so the caller supplies the transaction from its own fragment manager.
     */
    public void show(FragmentTransaction transition) {
        transition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        show(transition, "");
    }

    /**
     * 作业提交
     */
    public interface IHomeworkCommit{
        /**
         * Called after the confirm button has dismissed the dialog; onCancel is the same for the
         * cancel button.
         */
        public void onSure();
        public void onCancel();
    }
}
