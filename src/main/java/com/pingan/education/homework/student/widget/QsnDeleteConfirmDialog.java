/*
 * A centered, fixed-size confirmation dialog with OK and cancel buttons. Each button calls the
 * matching IWorkCommit method, if a callback is set, and then dismisses. The layout, size and view
 * binding are set up in onCreate, which runs when the dialog is first shown.
 */
package com.pingan.education.homework.student.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;

public class QsnDeleteConfirmDialog extends Dialog {
    private final String TAG = "WorkCommitDialog";

    private IWorkCommit mCallBack;
    private SpannableString mSpanStr;
    private int mCountUndo;
    @BindView(R2.id.work_commit_ok)
    TextView mOkTv;
    @BindView(R2.id.work_commit_cancel)
    TextView mCancelTv;


    public QsnDeleteConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public QsnDeleteConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected QsnDeleteConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog布局背景
        setContentView(R.layout.homework_del_comfirm_dialog);
        // 设置窗口外部点击取消
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);

        // The window size comes from dimension resources rather than the content.
        getWindow().getAttributes().height = getContext().getResources().getDimensionPixelSize(R.dimen.homework_del_dialog_height);
        getWindow().getAttributes().width = getContext().getResources().getDimensionPixelSize(R.dimen.homework_del_dialog_width);
        // 初始化控件
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {

    }


    @OnClick(R2.id.work_commit_ok)
    public void onConfirm() {
        // With no callback set, the tap only dismisses the dialog.
        if (mCallBack != null) {
            mCallBack.onConfirm();
        }
        dismiss();
    }

    @OnClick(R2.id.work_commit_cancel)
    public void onCancel() {
        if (mCallBack != null) {
            mCallBack.onCancel();
        }
        dismiss();
    }


    /**
     * Can be set before or after show(), since the callback is read only at click time.
     */
    public void setCallBack(IWorkCommit mCallBack) {
        this.mCallBack = mCallBack;
    }


    public interface IWorkCommit {
        void onConfirm();

        void onCancel();
    }


}
