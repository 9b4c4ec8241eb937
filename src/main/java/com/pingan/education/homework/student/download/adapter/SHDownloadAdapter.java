/*
 * Shows export records in a RecyclerView and sends row actions back to the screen. Each row's
 * state text, retry button and size depend on whether the record has a URL and on its status. In
 * edit mode every row shows a check box, and a click reports the record with true. Outside edit
 * mode, only status -3 rows report a click, with false. setData must supply the list, and the
 * presenter and click listener must be set before rows are tapped.
 */
package com.pingan.education.homework.student.download.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.core.CoreConfig;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.download.StudentHomeworkDownloadContract;
import com.pingan.education.homework.student.download.db.WrongExportDownloadEntity;
import com.pingan.education.homework.student.download.utils.DownloadManager;
import com.pingan.education.teacher.skyeye.SE_homework_v2;

import java.util.ArrayList;
import java.util.List;

public class SHDownloadAdapter extends RecyclerView.Adapter<SHDownloadAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private List<WrongExportDownloadEntity> mDataList;
    private StudentHomeworkDownloadContract.View mView;
    private StudentHomeworkDownloadContract.Presenter mPresenter;
    private boolean isEdit;

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebinds every row, because both check box visibility and the meaning of a click depend
        // on this flag.
        notifyDataSetChanged();
    }

    public SHDownloadAdapter(StudentHomeworkDownloadContract.View mView) {
        this.mView = mView;
    }

    public void setPresenter(StudentHomeworkDownloadContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Matches by timeNode, not by position. The first record with the same value is replaced; if
     * none matches, the list is unchanged but still redrawn.
     */
    public void updateData(WrongExportDownloadEntity entity) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (entity.getTimeNode() == mDataList.get(i).getTimeNode()) {
                mDataList.set(i, entity);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout parameters are not applied on inflation.
        View view = View.inflate(parent.getContext(), R.layout.homework_download_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onBindViewHolder(SHDownloadAdapter.ViewHolder holder, int position) {
        WrongExportDownloadEntity entity = mDataList.get(position);
        if (isEdit) {
            holder.check_box.setVisibility(View.VISIBLE);
            if (entity.getSelect()) {
                holder.check_box.setImageResource(R.drawable.homework_download_selected);
            } else {
                holder.check_box.setImageResource(R.drawable.homework_download_unselected);
            }
        } else {
            holder.check_box.setVisibility(View.GONE);
        }

        // Hands this holder and the record's download id to DownloadManager on every bind,
        // including when a recycled holder is reused for another record.
        DownloadManager.getInstance().updateViewHolder(entity.getDownloadId(), holder);
        // A fresh listener on each bind keeps a recycled row from reporting the record it showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    mOnItemClickListener.onItemClick(entity, true);
                } else {
                    if (entity.getStatus() == -3) {
                        mOnItemClickListener.onItemClick(entity, false);
                    }
                }
            }
        });
        // With no URL, status -1 shows the path-request failure and a retry button, and any other
        // status shows the waiting text. With a URL, -1 shows the download failure and a retry
        // button, -3 shows the size, and any other status, such as 6, shows the downloading text.
        if (entity.getUrl() == null || entity.getUrl().equals("")) {
            if (entity.getStatus() == -1) {
                holder.mState.setText(R.string.homework_my_download_init_failed);
                holder.mState.setTextColor(getColor(R.color.homework_FF7D27));
                holder.mBtn.setText(R.string.homework_my_download_again_process);
                // The retry listener is set again on each bind; the other branches hide the
                // button, so a listener left from an earlier record cannot be tapped.
                holder.mBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.getDownloadUrlAgain(entity);
                        SE_homework_v2.reportA051702();
                    }
                });
                holder.mState.setVisibility(View.VISIBLE);
                holder.mBtn.setVisibility(View.VISIBLE);
                holder.mSize.setVisibility(View.GONE);
            } else {
                holder.mState.setText(R.string.homework_my_download_init);
                holder.mState.setTextColor(getColor(R.color.homework_3CA9FF));
                holder.mState.setVisibility(View.VISIBLE);
                holder.mBtn.setVisibility(View.GONE);
                holder.mSize.setVisibility(View.GONE);
            }
        } else {
            if (entity.getStatus() != -3 && entity.getStatus() != -1) {
                holder.mState.setText(R.string.homework_my_download_down);
                holder.mState.setTextColor(getColor(R.color.homework_3CA9FF));
                holder.mState.setVisibility(View.VISIBLE);
                holder.mBtn.setVisibility(View.GONE);
                holder.mSize.setVisibility(View.GONE);
            } else {
                if (entity.getStatus() == -1) {
                    holder.mState.setText(R.string.homework_my_download_down_failed);
                    holder.mState.setTextColor(getColor(R.color.homework_FF7D27));
                    holder.mBtn.setText(R.string.homework_my_download_again_down);
                    holder.mBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.downloadAgain(entity);
                            SE_homework_v2.reportA051703();

                        }
                    });
                    holder.mState.setVisibility(View.VISIBLE);
                    holder.mBtn.setVisibility(View.VISIBLE);
                    holder.mSize.setVisibility(View.GONE);
                } else {
                    holder.mState.setVisibility(View.GONE);
                    holder.mBtn.setVisibility(View.GONE);
                    holder.mSize.setVisibility(View.VISIBLE);
                    holder.mSize.setText(entity.getSize());
                }
            }
        }

        holder.mTitle.setText(entity.getTitle());
        holder.mTime.setText(entity.getTime());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 如果外部不调用本方法，mDataList为空，则mDataList.size()会抛出空指针异常
     */
    public void setData(List<WrongExportDownloadEntity> data) {
        mDataList = data;
    }

    public List<WrongExportDownloadEntity> getDataList() {
        // Creates and keeps an empty list when none was set, so callers get the same list the
        // adapter reads.
        if (mDataList == null) {
            mDataList = new ArrayList<WrongExportDownloadEntity>();
        }
        return mDataList;
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than failing while no list has been set.
        return mDataList == null ? 0 : mDataList.size();
    }

    public static final int getColor(@ColorRes int id) {
        // From API 23 the color comes from Context.getColor, and on older versions from Resources.
        // Both use CoreConfig's context, not the row's.
        if (Build.VERSION.SDK_INT >= 23) {
            return CoreConfig.getContext().getColor(id);
        } else {
            return CoreConfig.getContext().getResources().getColor(id);
        }
    }

    public interface OnItemClickListener {
        /**
         * isEdit tells the receiver whether the click happened in edit mode.
         */
        void onItemClick(WrongExportDownloadEntity entity, boolean isEdit);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mTime;
        TextView mSize;
        TextView mState;
        TextView mBtn;
        ImageView check_box;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.homework_download_item_txt_title);
            mTime = (TextView) itemView.findViewById(R.id.homework_download_item_txt_time);
            mSize = (TextView) itemView.findViewById(R.id.homework_download_item_txt_size);
            mState = (TextView) itemView.findViewById(R.id.homework_download_item_txt_state);
            mBtn = (TextView) itemView.findViewById(R.id.homework_download_item_txt_btn);
            // Views are looked up once per holder and reused on every bind.
            check_box = (ImageView) itemView.findViewById(R.id.check_box);
        }
    }
}
