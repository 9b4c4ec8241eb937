/*
 * A centered, fixed-size dialog that lists question index numbers from an upload task list in a
 * five-column grid. It offers either an exit/cancel pair or a single OK button. setIsSubmit picks
 * the title and which buttons show. setUploadingTaskList sorts and stores the list that the
 * adapter reads. The ICommit callback gets onConfirm from tv_exit and onCancel from tv_cancel or
 * tv_ok, and each path then dismisses. Views and the adapter are created in onCreate, so the
 * setters and notifyData must run after the dialog is first shown, or they hit null fields.
 */
package com.pingan.education.homework.student.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
import com.pingan.education.homework.student.data.task.ImageAsynUploadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageUpLoadTipDialog extends Dialog {
    private final String TAG = "ImageUpLoadTipDialog";
    private ICommit mCallBack;
    @BindView(R2.id.tv_ok)
    TextView mOkTv;
    private boolean mIsSubmit;
    /**
     * Starts as an empty list, so the grid shows nothing until setUploadingTaskList is called.
     */
    private List<ImageAsynUploadTask.QuesMsgObj> mUploadingTaskList = new ArrayList<>();
    private QuestionGridAdapter mQuestionGridAdapter;
    @BindView(R2.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R2.id.tv_title)
    TextView mTitleTv;
    @BindView(R2.id.rv_sort)
    RecyclerView mRv;

    private String mWorkId;

    public ImageUpLoadTipDialog(@NonNull Context context) {
        super(context);
    }

    public ImageUpLoadTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ImageUpLoadTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog布局背景
        setContentView(R.layout.homework_image_upload_tip_dialog);
        // 设置窗口外部点击取消
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);

        // Height and width come from dimension resources, which fixes the dialog size regardless
        // of its content.
        getWindow().getAttributes().height = getContext().getResources().getDimensionPixelSize(R.dimen.homework_image_upload_tip_height);
        getWindow().getAttributes().width = getContext().getResources().getDimensionPixelSize(R.dimen.homework_image_upload_tip_width);
        // 初始化控件
        ButterKnife.bind(this);
        mQuestionGridAdapter = new QuestionGridAdapter();
        // The layout manager is set before the adapter, so onAttachedToRecyclerView finds a
        // GridLayoutManager to cast.
        GridLayoutManager highFrequencyGManager = new GridLayoutManager(getContext(), 5);
        mRv.setLayoutManager(highFrequencyGManager);
        mRv.setAdapter(mQuestionGridAdapter);
    }


    /**
     * Only tv_exit leads to onConfirm.
     */
    @OnClick(R2.id.tv_exit)
    public void onConfirm() {
        if (mCallBack != null) {
            mCallBack.onConfirm();
        }
        dismiss();
    }

    /**
     * tv_ok is routed to onCancel as well; in submit mode it is the only button shown.
     */
    @OnClick({R2.id.tv_cancel, R2.id.tv_ok})
    public void onCancel() {
        if (mCallBack != null) {
            mCallBack.onCancel();
        }
        dismiss();
    }

    /**
     * Sorts the caller's list in place by QuesMsgObj's natural ordering and keeps the same
     * reference, so later changes the caller makes show up after notifyData. A null list throws a
     * NullPointerException in Collections.sort.
     */
    public void setUploadingTaskList(List<ImageAsynUploadTask.QuesMsgObj> uploadingTaskList) {
        Collections.sort(uploadingTaskList);
        mUploadingTaskList = uploadingTaskList;
        mQuestionGridAdapter.notifyDataSetChanged();
    }

    /**
     * true selects the submit tip title, hides the bottom button bar and shows tv_ok. false shows
     * the bottom bar and hides tv_ok.
     */
    public void setIsSubmit(boolean isSubmit) {
        this.mIsSubmit = isSubmit;
        if (mIsSubmit) {
            mTitleTv.setText(getContext().getString(R.string.homework_image_upload_submit_tip));
            mRlBottom.setVisibility(View.GONE);
            mOkTv.setVisibility(View.VISIBLE);
        } else {
            mTitleTv.setText(getContext().getString(R.string.homework_image_upload_tip));
            mRlBottom.setVisibility(View.VISIBLE);
            mOkTv.setVisibility(View.GONE);
        }
    }

    public void setCallBack(ICommit mCallBack) {
        this.mCallBack = mCallBack;
    }


    public void setWorkId(String workId) {
        mWorkId = workId;
    }


    public interface ICommit {
        void onConfirm();

        void onCancel();
    }


    /**
     * Redraws the grid after the caller has changed the list it passed to setUploadingTaskList.
     */
    public void notifyData() {
        mQuestionGridAdapter.notifyDataSetChanged();
    }

    class QuestionGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public QuestionGridAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(createItemTv(parent));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemHolder contentHolder = (ItemHolder) holder;

            ImageAsynUploadTask.QuesMsgObj item = mUploadingTaskList.get(position);
            // String concatenation turns the index into its text form, for example 3 becomes "3".
            contentHolder.mTvItem.setText("" + item.index);

        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Every cell spans one of the five columns, so items fill rows of five. The cast
            // relies on onCreate having set a GridLayoutManager.
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mUploadingTaskList == null ? 0 : mUploadingTaskList.size();
        }

    }

    @NonNull
    TextView createItemTv(ViewGroup parent) {
        GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ConvertUtils.dp2px(10);
        params.bottomMargin = params.leftMargin;

        TextView tvTitle = new TextView(parent.getContext());
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.homework_999999));
        tvTitle.setTextSize(15);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setBackgroundResource(R.drawable.homework_image_upload_tip_subject_shape);

        tvTitle.setLayoutParams(params);
        return tvTitle;
    }

    /**
     * The item view itself is the TextView, so the holder just casts it.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView mTvItem;

        public ItemHolder(View itemView) {
            super(itemView);
            mTvItem = (TextView) itemView;
        }
    }

}
