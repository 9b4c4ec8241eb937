/*
 * Shows the download tasks held by the DownloadService's manager as RecyclerView rows, with name,
 * subject and grade, a progress bar, sizes, status text and action and delete buttons.
 * onBindViewHolder works out a task's effective status from the manager and the model. It then
 * calls one of the holder's painters: updateDownloaded, updateNotDownloaded or updateDownloading.
 * Each painter also records a coarse row status in the holder. A single click listener serves both
 * buttons: it reads the holder back from the view tag set during binding and, depending on that
 * coarse status, resumes, pauses or removes the task. Row data and item count are read from the
 * manager on every call; no list is kept here.
 */
package com.pingan.education.classroom.base.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.event.DownloadTaskChangeEvent;
import com.pingan.education.classroom.base.data.event.EventManager;
import com.pingan.education.classroom.base.service.DownloadService;
import com.pingan.education.classroom.teacher.download.DownloadManager;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.toast.Toast;
import com.pingan.education.ui.widget.ProgressBarView;

import java.io.File;

/**
 * The STATUS_* constants are coarse row states kept in ItemViewHolder.status. They are separate
 * from FileDownloadStatus codes, and the click listener branches only on them.
 */
public class DownloadTaskItemAdapter extends RecyclerView.Adapter<DownloadTaskItemAdapter.ItemViewHolder> {

    //文件已下载
    private static final int STATUS_DOWNLOADED = 0;
    //文件未下载
    private static final int STATUS_NOT_DOWNLOAED = 1;
    //文件正在下载
    private static final int STATUS_DOWNLOADING = 2;


    /**
     * Holds one row's views plus the task's download id, adapter position and coarse status, which
     * the click listener reads back through the button tag.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Download id of the task. It is used to pause through FileDownloader and is passed to
         * updateViewHolder.
         */
        public int id;
        /**
         * Adapter position captured at bind time. The listener uses it to fetch and remove the
         * model, so it is only as current as the last bind.
         */
        public int position;
        /**
         * Holds one of the STATUS_* constants, written by the three update painters.
         */
        public int status;

        @BindView(R2.id.task_name_tv)
        public TextView taskNameTv;

        @BindView(R2.id.task_status_tv)
        public TextView taskStatusTv;

        @BindView(R2.id.task_pb)
        public ProgressBarView taskPb;

        @BindView(R2.id.task_action_btn)
        public ImageView taskActionBtn;

        @BindView(R2.id.single_delete_btn)
        public ImageView deleteBtn;

        @BindView(R2.id.task_total_file)
        public TextView totalFileSize;

        @BindView(R2.id.task_progress_tv)
        public TextView progressFileSize;

        @BindView(R2.id.subject_grade_name)
        public TextView subjectGradeName;

        @BindView(R2.id.file_size_layout)
        public LinearLayout fileSizeLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void update(int id, int position) {
            this.id = id;
            this.position = position;
        }

        /**
         * Marks the row finished with a full bar and the completed text. The action button
         * background and the size labels keep whatever they showed before.
         */
        public void updateDownloaded() {
            taskPb.setProgress(100);
            taskStatusTv.setText(R.string.tasks_manager_demo_status_completed);

            status = STATUS_DOWNLOADED;
        }

        /**
         * sofar and total drive only the bar, while status is a downloader code used only to pick
         * the text. For example, sofar 30 and total 120 give (int)(0.25 * 100) = 25. A sofar or
         * total of zero or less gives 0.
         */
        public void updateNotDownloaded(final int status, final long sofar, final long total) {
            if (sofar > 0 && total > 0) {
                final float percent = sofar
                        / (float) total;
                taskPb.setProgress((int) (percent * 100));
            } else {
                taskPb.setProgress(0);
            }

            this.status = STATUS_NOT_DOWNLOAED;
            taskActionBtn.setBackground(ContextCompat.getDrawable(taskActionBtn.getContext(), R.drawable.download_start_btn));


            // Only paused and error get their own text; every other code shows the not-downloaded
            // text.
            switch (status) {
                case FileDownloadStatus.paused:
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_paused);
                    break;
                case FileDownloadStatus.error:
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_error);
                    break;
                default:
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_not_downloaded);
            }
        }

        /**
         * As in updateNotDownloaded, a total of 0 leaves the progress at 0 instead of casting
         * sofar/0f.
         */
        public void updateDownloading(final int status, final long sofar,
                                      final long total) {
            final float percent = sofar
                    / (float) total;

            taskPb.setProgress(total > 0 ? (int) (percent * 100) : 0);

            // ConvertUtils turns the byte counts into short size strings with a unit chosen to fit
            // the value.
            progressFileSize.setText(ConvertUtils.byte2FitMemorySize(sofar));
            totalFileSize.setText(ConvertUtils.byte2FitMemorySize(total));
            //加这个原因是有的文件下载不到fileTotalSize时，设防显示0
            fileSizeLayout.setVisibility(total == 0 ? View.GONE : View.VISIBLE);

            // Shows the pause icon, and the recorded STATUS_DOWNLOADING makes the next tap take
            // the pause branch.
            this.status = STATUS_DOWNLOADING;
            taskActionBtn.setBackground(ContextCompat.getDrawable(taskActionBtn.getContext(), R.drawable.download_pause_btn));

            switch (status) {
                case FileDownloadStatus.pending:
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_pending);
                    break;
                case FileDownloadStatus.started:
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_started);
                    break;
                case FileDownloadStatus.connected:
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_connected);
                    break;
                case FileDownloadStatus.progress:

                    taskStatusTv.setText(R.string.tasks_manager_demo_status_progress);
                    break;
                // This code is set in onBindViewHolder for a completed file whose original PPT is
                // not yet downloaded. It overrides the percentage set above, holding the bar at 97
                // with the in-progress text.
                case DownloadManager.FILE_STATUS_PPT_UNDOWNLOAD:
                    taskPb.setProgress(97);
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_progress);
                    break;
                // Any other code is written as its decimal number into the generic downloading
                // string.
                default:
                    taskStatusTv.setText(CoreConfig.getContext().getString(
                            R.string.tasks_manager_demo_status_downloading, status + ""));
                    break;
            }
        }
    }


    /**
     * Shared by the action and delete buttons of every row. The holder tag is set in
     * onBindViewHolder, so a tap on a button that was never bound is ignored.
     */
    private View.OnClickListener taskActionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v.getTag() == null) {
                return;
            }
            final ItemViewHolder holder = (ItemViewHolder) v.getTag();
            // Removes the model at the holder's stored position and posts a
            // DownloadTaskChangeEvent. The adapter itself is not notified here.
            if (v.getId() == R.id.single_delete_btn) {
                SE_classroom.reportD010906();
                holder.taskActionBtn.setEnabled(true);
                DownloadService.getDownloadManager().remove(DownloadService.getDownloadManager().get(holder.position));
                EventManager.getInstance().postDownloadTaskChangeEvent(new DownloadTaskChangeEvent());
            } else {
                // Branches on the coarse row status, not the downloader code. There is no case for
                // STATUS_DOWNLOADED, so a tap on a finished row does nothing.
                final int status = holder.status;
                DownloadCourseEntity model = DownloadService.getDownloadManager().get(holder.position);

                switch (status) {
                    case STATUS_NOT_DOWNLOAED:
                        // Without a connection nothing is queued and the row is left unchanged.
                        if (!NetworkUtils.isConnected()) {
                            Toast.makeText(CoreConfig.getContext(), R.string.no_net_connect, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // to resume
                        if (model.isForcePaused()) {
                            SE_classroom.reportD010905();
                            // For a task the user paused, the row is repainted as downloading at
                            // once, using the current byte counts before the task is re-queued.
                            holder.updateDownloading(status,
                                    DownloadService.getDownloadManager().getSoFar(model.getDownloadId()),
                                    DownloadService.getDownloadManager().getTotal(model.getDownloadId()));
                        }

                        // Queues the model with the manager, then passes the holder to the manager
                        // under its download id.
                        DownloadService.getDownloadManager().addTask(model,false);
                        DownloadService.getDownloadManager().updateViewHolder(holder.id, holder, STATUS_DOWNLOADED);
                        break;
                    case STATUS_DOWNLOADING:
                        // A task that is complete but still waiting for its PPT cannot be paused
                        // from this button.
                        if (model.getStatus() == DownloadManager.FILE_STATUS_PPT_UNDOWNLOAD)
                            return;

                        SE_classroom.reportD010904();
                        // Pauses by download id and marks the model as force-paused. The next bind
                        // then resolves it to paused, which draws it as not downloaded, so a later
                        // tap takes the resume branch.
                        FileDownloader.getImpl().pause(holder.id);
                        model.setStatus(FileDownloadStatus.paused);
                        model.setForcePaused(true);
                        break;
                }
            }
        }
    };

    /**
     * Rebinds every row, which re-reads all state from the manager.
     */
    public void postNotifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemViewHolder holder = new ItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.download_tasks_dialog_item, parent, false));

        holder.taskActionBtn.setOnClickListener(taskActionOnClickListener);
        holder.deleteBtn.setOnClickListener(taskActionOnClickListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The model is looked up by adapter position, so row order must match the manager's task
        // order.
        DownloadCourseEntity model = DownloadService.getDownloadManager().get(position);

        holder.update(model.getDownloadId(), position);

        holder.taskActionBtn.setTag(holder);
        holder.deleteBtn.setTag(holder);

        holder.taskNameTv.setText(model.getName());
        holder.totalFileSize.setText(ConvertUtils.byte2FitMemorySize(DownloadService.getDownloadManager().getTotal(model.getDownloadId())));
        // Subject Math with grade Grade 3 gives "Math(Grade 3)"; an empty grade leaves the subject
        // alone.
        StringBuilder builder = new StringBuilder(model.getSubjectName());
        if(!StringUtils.isEmpty(model.getGradeName())){
            builder.append("(");
            builder.append(model.getGradeName());
            builder.append(")");
        }
        holder.subjectGradeName.setText(builder.toString());

        // Passes this holder to the manager under its download id before the branches below
        // repaint it.
        DownloadService.getDownloadManager().updateViewHolder(holder.id, holder, STATUS_DOWNLOADED);
        // Re-enables the button because a recycled holder may have been disabled by an earlier
        // bind made while the manager was not ready.
        holder.taskActionBtn.setEnabled(true);

        if (DownloadService.getDownloadManager().isReady()) {

            // Precedence for the effective status: a completed file without its original PPT
            // becomes FILE_STATUS_PPT_UNDOWNLOAD, then a force-pause, then a nonzero status stored
            // on the model, then the manager's status. A model status of 0 counts as unset.
            final int status = DownloadService.getDownloadManager().getStatus(model.getDownloadId(), model.getLocalPath());
            int finalStatus;
            if((status == FileDownloadStatus.completed) && !DownloadService.getDownloadManager().isOriginalPPTDownloaded(model)){
                finalStatus = DownloadManager.FILE_STATUS_PPT_UNDOWNLOAD;
            }else if (model.isForcePaused()) {
                finalStatus = FileDownloadStatus.paused;
            } else if (model.getStatus() != 0) {
                finalStatus = model.getStatus();
            } else {
                finalStatus = status;
            }

            // These four codes are drawn as downloading without checking the files on disk.
            if (finalStatus == FileDownloadStatus.pending || finalStatus == FileDownloadStatus.started
                    || finalStatus == DownloadManager.FILE_STATUS_PPT_UNDOWNLOAD || finalStatus == FileDownloadStatus.connected) {
                holder.updateDownloading(finalStatus, DownloadService.getDownloadManager().getSoFar(model.getDownloadId())
                        , DownloadService.getDownloadManager().getTotal(model.getDownloadId()));
            } else {
                // Other codes check both the target file and the downloader's temp file. If
                // neither exists, the row shows 0 progress whatever the code says.
                File file = new File(model.getLocalPath());
                File tempFile = new File(FileDownloadUtils.getTempPath(model.getLocalPath()));
                if (!file.exists() && !tempFile.exists()) {
                    holder.updateNotDownloaded(finalStatus, 0, DownloadService.getDownloadManager().getTotal(model.getDownloadId()));
                } else if (DownloadService.getDownloadManager().isDownloaded(finalStatus)) {
                    holder.updateDownloaded();
                } else if (finalStatus == FileDownloadStatus.progress) {
                    holder.updateDownloading(finalStatus, DownloadService.getDownloadManager().getSoFar(model.getDownloadId())
                            , DownloadService.getDownloadManager().getTotal(model.getDownloadId()));
                } else {
                    holder.updateNotDownloaded(finalStatus,  DownloadService.getDownloadManager().getSoFar(model.getDownloadId())
                            , DownloadService.getDownloadManager().getTotal(model.getDownloadId()));
                }
            }

        } else {
            // Until the manager is ready, the row shows loading text and the button is disabled. A
            // rebind after that re-enables it.
            holder.taskStatusTv.setText(R.string.tasks_manager_demo_status_loading);
            holder.taskActionBtn.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the manager each time, so when the manager adds or removes tasks
        // the adapter must be notified to stay in step.
        return DownloadService.getDownloadManager().getTaskCounts();
    }
}
