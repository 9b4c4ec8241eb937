/*
 * Shows a confirmation dialog before homework is committed, with two layouts chosen by the count
 * of undone items. Callers set the count, work id and callback before the first show. The content
 * is built in onCreate, so those values are read then, and later changes do not redraw the dialog.
 * The ok and cancel clicks first call the matching callback method. When the count is zero or less
 * they then report an event with the work id, and they always dismiss the dialog.
 */
package com.pingan.education.homework.student.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
import com.pingan.education.teacher.skyeye.SE_homework;

public class WorkCommitDialog extends Dialog {


    private IWorkCommit mCallBack;

    private final String TAG = "WorkCommitDialog";

    public interface IWorkCommit {
        void onConfirm();
        void onCancel();
    }


    @BindView(R2.id.work_commit_ok)
    TextView mOkTv;
    @BindView(R2.id.work_commit_cancel)
    TextView mCancelTv;
    @BindView(R2.id.tv_work_commit_content1)
    TextView mContent1Tv;
    @BindView(R2.id.tv_work_commit_content2)
    TextView mContent2Tv;
    @BindView(R2.id.iv_work_commit_top_bg)
    ImageView mBgIv;
    /**
     * Styled message for the undone case; it is rebuilt each time initView runs with a positive
     * count.
     */
    private SpannableString mSpanStr;

    /**
     * Number of undone items. A value above 0 selects the undone texts and image, and 0 or less
     * selects the done texts and image.
     */
    private int mCountUndo;
    private String mWorkId;

    public WorkCommitDialog(@NonNull Context context) {
        super(context);
    }

    public WorkCommitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WorkCommitDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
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
        setContentView(R.layout.homework_work_commit_dialog);
        // Outside taps do not close the dialog, so it ends only through the two buttons or other
        // dismiss calls.
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        // Height and width are written into the window's attribute object in place, using pixel
        // sizes from dimension resources.
        getWindow().getAttributes().height = getContext().getResources().getDimensionPixelSize(R.dimen.homework_commit_dialod_height);
        getWindow().getAttributes().width = getContext().getResources().getDimensionPixelSize(R.dimen.homework_commit_dialod_width);
        // Binding must come after setContentView so the views exist, and before initView, which
        // writes into the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        if (mCountUndo > 0) {
            // len is the count's digit count. For example, 12 gives len 2, so both spans cover
            // indexes 3 to 5, exclusive at the end.
            int len = String.valueOf(mCountUndo).length();
            // The string resource is formatted with the count as its argument, so the count's
            // digits appear in the message text.
            mSpanStr = new SpannableString(getContext().getString(R.string.homework_commit_undone_content1, mCountUndo));
            // Highlight the undone count, which starts at index 3 of the message
            mSpanStr.setSpan(new AbsoluteSizeSpan(28, true), 3, 3 + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour span covers the same range as the size span, so the count is both
            // enlarged and recoloured.
            mSpanStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.homework_3194FC)), 3, 3 + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mOkTv.setText(R.string.homework_commit_undone_ok1);
            mCancelTv.setText(R.string.homework_commit_undone_cancel1);
            mContent1Tv.setText(mSpanStr);
            mContent2Tv.setText(R.string.homework_commit_undone_content2);

            mBgIv.setImageResource(R.drawable.homework_work_commit_undone);

        } else {
            mOkTv.setText(R.string.homework_commit_done_ok1);
            mCancelTv.setText(R.string.homework_commit_done_cancel1);
            mContent1Tv.setText(R.string.homework_commit_done_content1);
            mContent2Tv.setText(R.string.homework_commit_done_content2);
            mBgIv.setImageResource(R.drawable.homework_work_commit_done);
        }

    }

    @OnClick(R2.id.work_commit_ok)
    public void onConfirm() {
        if (mCallBack != null) {
            mCallBack.onConfirm();
            // The report is sent only when there is a callback and nothing is undone; a negative
            // count also counts as done here.
            if (mCountUndo <= 0) {
                SE_homework.reportE02041005(mWorkId);
            }
        }
        // Dismisses even when no callback is set.
        dismiss();
    }

    @OnClick(R2.id.work_commit_cancel)
    public void onCancel() {
        if (mCallBack != null) {
            mCallBack.onCancel();
            if (mCountUndo <= 0) {
                // Same rules as onConfirm, but with the cancel event id.
                SE_homework.reportE02041006(mWorkId);
            }
        }
        dismiss();
    }

    /**
     * Must be set before the first show, because initView reads the count during onCreate.
     */
    public void setCountUndo(int mCountUndo) {
        this.mCountUndo = mCountUndo;
    }

    public void setCallBack(IWorkCommit mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Used only by the event reports in onConfirm and onCancel; a null id is passed on as it is.
     */
    public void setWorkId(String workId) {
        this.mWorkId = workId;
    }
}
