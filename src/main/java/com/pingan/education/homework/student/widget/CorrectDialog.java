/*
 * Shows a fixed-size, centred confirmation dialog for homework report screens, with a title, a
 * background image, a done count, a total line and either a left/right button pair or a single
 * centre button. Callers set the type, the done and total strings and the callback before the
 * first show(), because onCreate runs on that show, binds the views and calls initView, which
 * picks the texts, image and visible buttons from those values. Every button click reports to the
 * callback and then dismisses.
 */
package com.pingan.education.homework.student.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pingan.education.homework.R;

/**
 * @title 弹窗-作业提交确认
 */
public class CorrectDialog extends Dialog {

    /**
     * Values for mType; any other value keeps the first type's texts and image but makes no button
     * area visible.
     */
    public static final int TYPE_REPORT_CORRECT = 1; // 从report进入报告--全对
    public static final int TYPE_REPORT_EXERCISE_MORE = 2;  // 从report-练习-还有更多的练习吗
    public static final int TYPE_REPORT_WRONG_REDO = 3; //从report-错题重做-是否完成错题重做

    @BindView(R.id.tv_work_correct_title)
    TextView mTitleTv;

    @BindView(R.id.tv_work_correct_content_done)
    TextView mContent1Tv;

    @BindView(R.id.tv_work_correct_content_total)
    TextView mContent2Tv;

    @BindView(R.id.iv_work_commit_top_bg)
    ImageView mBgIv;

    @BindView(R.id.work_commit_ok)
    TextView mOkTv;

    @BindView(R.id.work_commit_cancel)
    TextView mCancelTv;

    @BindView(R.id.work_commit)
    TextView mCommitTv;
    @BindView(R.id.work_commit_layout)
    LinearLayout mCommitLl;//作业提交区域

    private String mDone;
    private String mTotal;
    /**
     * Optional; when null the buttons still dismiss the dialog.
     */
    private ICorrectCommit mCallBack;
    private String mWorkId;
    private final String TAG = "WorkCommitDialog";
    private int mType = TYPE_REPORT_CORRECT;
    private boolean mIsLast = false;

    public CorrectDialog(@NonNull Context context) {
        super(context);
    }

    public CorrectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CorrectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_work_correct_dialog);
        // Only outside touches are blocked; a back-key cancel still closes the dialog without
        // going through onCancel, so the callback hears nothing.
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        // The size goes into the window's layout params before show() attaches the window, so the
        // dialog has these dimensions from its first appearance.
        getWindow().getAttributes().height = getContext().getResources().getDimensionPixelSize(R.dimen.homework_commit_dialod_height);
        getWindow().getAttributes().width = getContext().getResources().getDimensionPixelSize(R.dimen.homework_commit_dialod_width);
        // Binding looks the views up in the window's decor view, so it must follow setContentView,
        // and initView must follow it because it dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Public, so it can be rerun after the setters change; it only ever sets button areas visible
     * and never hides one.
     */
    public void initView() {
        int titleId = R.string.homework_correct_title;
        int bgId = R.drawable.homework_correct_bg_dialog;
        int okId = R.string.homework_correct_ok;
        int cancelId = R.string.homework_correct_cancel;

        switch (mType) {
            case TYPE_REPORT_CORRECT:
                titleId = R.string.homework_correct_title;
                bgId = R.drawable.homework_correct_bg_dialog;
                okId = R.string.homework_correct_ok;
                cancelId = R.string.homework_correct_cancel;
                mCommitLl.setVisibility(View.VISIBLE);
                break;
            case TYPE_REPORT_EXERCISE_MORE:
                bgId = R.drawable.homework_correct_bg2_dialog;
                titleId = R.string.homework_exercise_more_title;
                okId = R.string.homework_correct_ok;
                cancelId = R.string.homework_correct_btn_str1;
                // Completion is a string comparison: done "5" with total "5" gives the single
                // button, while "3" with "5", or a null or empty done, gives the pair.
                if(!TextUtils.isEmpty(mDone)&&mDone.equals(mTotal)) {//如果练习全部完成,则只显示中央的一个按钮
                    // Only the centre mCommitTv is shown here; it shares the cancel click binding,
                    // matching the label the cancel button carries in this type.
                    mCommitTv.setVisibility(View.VISIBLE);
                    mCommitTv.setText(R.string.homework_correct_btn_str1);

                }else{//如果练习未完成,则显示左右两个按钮
                    mCommitLl.setVisibility(View.VISIBLE);

                }
                break;

            case TYPE_REPORT_WRONG_REDO:
                mCommitLl.setVisibility(View.VISIBLE);
                bgId = R.drawable.homework_correct_bg2_dialog;
                titleId = R.string.homework_wrong_redo_title;

                // Same string test as above; when complete the confirm button carries the cancel
                // label and the cancel button another label, but clicks still reach onConfirm and
                // onCancel as bound.
                if(!TextUtils.isEmpty(mDone)&&mDone.equals(mTotal)) {//如果全部完成
                    okId = R.string.homework_correct_cancel;
                    cancelId = R.string.homework_correct_btn_str2;
                }else{//如果部分完成
                    okId = R.string.homework_correct_ok;
                    cancelId = R.string.homework_correct_cancel;
                }
                break;

        }
        mTitleTv.setText(titleId);
        mBgIv.setImageResource(bgId);
        mContent1Tv.setText(mDone);
        mContent2Tv.setText(getContext().getString(R.string.homework_correct_content, mTotal));

        mOkTv.setText(okId);
        mCancelTv.setText(cancelId);
    }

    /**
     * The callback runs before dismissing, so it runs while the dialog is still showing.
     */
    @OnClick(R.id.work_commit_ok)
    public void onConfirm() {
        if(mCallBack!=null) {
            mCallBack.onConfirm();
        }
        this.dismiss();
    }

    /**
     * Both the side cancel button and the centre single button end here.
     */
    @OnClick({R.id.work_commit_cancel, R.id.work_commit})
    public void onCancel() {
        if(mCallBack!=null) {
            mCallBack.onCancel();
        }
        this.dismiss();
    }

    public void setDone(String done) {
        this.mDone = done;
    }

    public void setTotal(String total) {
        this.mTotal = total;
    }

    public void setCallBack(ICorrectCommit commit) {
        this.mCallBack = commit;
    }

    public void setWorkId(String id) {
        this.mWorkId = id;
    }

    /**
     * Read only by initView, so a change after the first show needs initView to be called again.
     */
    public void setType(int type){
        this.mType = type;
    }

    public void setIsLast(boolean last){
        this.mIsLast = last;
    }

    public interface ICorrectCommit {
        void onConfirm();
        void onCancel();
    }
}
