/*
 * Keeps one shared list of export download records loaded from DownloadDB and drives their
 * downloads through OkDownload, writing every status or size change back to the database.
 * checkTaskSparseArray walks the list: records without a URL ask the WrongExport API for one, and
 * pending records with a URL go to addRunningTask, which enqueues a task and stores it in
 * mTaskSparseArray under the download id tagged onto it. A single DownloadListener3 turns task
 * events into status codes. On completion, cancellation or error, removeTask frees the slot and
 * runs checkTaskSparseArray again so waiting records start. A record needs the id and local path
 * that addTask generates before it can be enqueued.
 */
package com.pingan.education.homework.student.download.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.homework.student.data.api.WrongExport;
import com.pingan.education.homework.student.download.db.DownloadDB;
import com.pingan.education.homework.student.download.db.WrongExportDownloadEntity;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;

public class DownloadManager {
    private final static String TAG = DownloadManager.class.getSimpleName();
    /**
     * Upper bound on entries in mTaskSparseArray; checkTaskSparseArray and addRunningTask both
     * stop adding tasks once it is reached.
     */
    private static int MAX_DOWNLOADING = 3;
    private DownloadDB mDownloadDB;
    /**
     * In-memory copy of the database records, reassigned by initDownloadingFileList on every
     * getDownloadFileList call.
     */
    private ArrayList<WrongExportDownloadEntity> mDownloadFileList;
    /**
     * One listener shared by every enqueued task; it finds the record through the id tag that
     * OkDownloadTagUtil stored on the task.
     */
    public  DownloadListener3 mDownloadListener3;
    /**
     * Holds the pending URL requests so onDestroy can clear them.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * When false, checkTaskSparseArray starts nothing.
     */
    private boolean mAutoDownload = true;
    /**
     * Running tasks keyed by download id; the size of this map is what counts against
     * MAX_DOWNLOADING.
     */
    private SparseArray<DownloadTask> mTaskSparseArray = new SparseArray<>();


    // 状态值：6 开始，2 已连接，3 下载中，-3 已完成，-2 已取消，-1 出错
    private void setDownloadStatus(int downloadId, int status) {
        // Linear search for the first record with this id; an id not in the list changes nothing
        // and writes nothing.
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            if (downloadId == mDownloadFileList.get(i).getDownloadId()) {
                //已完成的记录不再修改状态
                if (mDownloadFileList.get(i).getStatus() != -3) {
                    mDownloadFileList.get(i).setStatus(status);
                }
                // Only -3 and -1 set state_content; other codes leave the previous label in place.
                if (status == -3) {
                    mDownloadFileList.get(i).setState_content("completed");
                } else if (status == -1) {
                    mDownloadFileList.get(i).setState_content("error");
                }

                // The record goes through insertTask after each change, so the database copy
                // follows every callback.
                mDownloadDB.insertTask(mDownloadFileList.get(i));
                break;
            }
        }
    }

    /**
     * Stores the server-reported total length in whole kilobytes; integer division truncates, e.g.
     * 1536000 bytes becomes 1500KB and 1000 bytes becomes 0KB.
     */
    private void setFileSize(int downloadId, long length) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(length / 1024);
        buffer.append("KB");

        for (int i = 0; i < mDownloadFileList.size(); i++) {
            if (downloadId == mDownloadFileList.get(i).getDownloadId()) {
                mDownloadFileList.get(i).setSize(buffer.toString());
                mDownloadDB.insertTask(mDownloadFileList.get(i));
                break;
            }
        }
    }
    /**
     * After completion the size is read again from the file on disk. A record with no local path
     * is left unchanged, and a missing file is recorded as 20KB.
     */
    private void setFileSize(int downloadId) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            if (downloadId == mDownloadFileList.get(i).getDownloadId()) {
                if(TextUtils.isEmpty(mDownloadFileList.get(i).getLocalPath())){
                    break;
                }
                File mf=new File(mDownloadFileList.get(i).getLocalPath());
                if (mf.exists()) {
                    buffer.append(mf.length() / 1024);
                } else {
                    buffer.append(20);
                }
                buffer.append("KB");
                mDownloadFileList.get(i).setSize(buffer.toString());
                mDownloadDB.insertTask(mDownloadFileList.get(i));
                break;
            }
        }
    }

    /**
     * Construction loads the stored records and may start downloads or URL requests at once
     * through initDownloadingFileList.
     */
    private DownloadManager() {
        initData();
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and the JVM runs class
     * initialization only once, even with concurrent callers.
     */
    private static final class HolderClass{
        private static final  DownloadManager INSTANCE =new DownloadManager();
    }

    public static DownloadManager getInstance(){
        return HolderClass.INSTANCE;
    }


    private void initData() {
        mDownloadDB=new DownloadDB();
        // initDownloadingFileList replaces this list a few lines later; the empty list only covers
        // the time until then.
        if (mDownloadFileList == null) {
            mDownloadFileList = new ArrayList<>();
        }
        // Maps OkDownload events to the status codes above: started 6, connected 2, progress 3,
        // completed -3, canceled -2, error -1. retry and warn do nothing.
        mDownloadListener3 = new DownloadListener3() {
            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {

                // The size is stored before the status, so the record written for the connected
                // state already carries the total length.
                setFileSize(OkDownloadTagUtil.getTaskId(task),totalLength);
                setDownloadStatus(OkDownloadTagUtil.getTaskId(task), 2);
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {

                // Runs on each progress callback, throttled by the 200 ms interval set in
                // addRunningTask, and writes the record each time.
                setDownloadStatus(OkDownloadTagUtil.getTaskId(task), 3);
            }

            @Override
            protected void started(@NonNull DownloadTask task) {

                setDownloadStatus(OkDownloadTagUtil.getTaskId(task), 6);
            }

            @Override
            protected void completed(@NonNull DownloadTask task) {

                // On completion the size comes from the finished file, not from the length
                // reported at connect.
                setFileSize(OkDownloadTagUtil.getTaskId(task));
                // The completed status is set only when a record with this id is still in the
                // list, for example not after remove() took it out.
                WrongExportDownloadEntity wrongExportDownloadEntity = getDownloadFileListItemByDownloadId(OkDownloadTagUtil.getTaskId(task));
                if (wrongExportDownloadEntity != null) {
                    setDownloadStatus(OkDownloadTagUtil.getTaskId(task), -3);
                }
                // Freeing the slot runs checkTaskSparseArray, which starts the next pending
                // record.
                removeTask(OkDownloadTagUtil.getTaskId(task));
            }

            @Override
            protected void canceled(@NonNull DownloadTask task) {

                setDownloadStatus(OkDownloadTagUtil.getTaskId(task), -2);
                // Cancelled records keep a status other than -3 and -1, so a later
                // checkTaskSparseArray pass enqueues them again.
                removeTask(OkDownloadTagUtil.getTaskId(task));
            }

            @Override
            protected void error(@NonNull DownloadTask task, @NonNull Exception e) {

                // Status -1 keeps a record that has a URL out of later automatic starts in
                // checkTaskSparseArray.
                setDownloadStatus(OkDownloadTagUtil.getTaskId(task), -1);
                removeTask(OkDownloadTagUtil.getTaskId(task));
            }

            @Override
            protected void warn(@NonNull DownloadTask task) {

            }
        };

        // Because of this, the first getInstance call can already enqueue downloads.
        initDownloadingFileList();

    }


    private void initDownloadingFileList() {
        // The list is reloaded from the database on each call and earlier in-memory objects are
        // dropped; status changes survive only because each one was written through insertTask.
        mDownloadFileList = (ArrayList<WrongExportDownloadEntity>) mDownloadDB.getAllTasks();
        if (mDownloadFileList == null) {
            mDownloadFileList = new ArrayList<>();
        }
        checkTaskSparseArray();

    }

    /**
     * Each call reloads from the database and may start more downloads as a side effect.
     */
    public ArrayList<WrongExportDownloadEntity> getDownloadFileList(){
        initDownloadingFileList();
        return mDownloadFileList;
    }
    public void addToDB(WrongExportDownloadEntity downloadFileListItem){
        mDownloadDB.insertTask(downloadFileListItem);
    }

    private void checkTaskSparseArray() {
        // Records without a URL first request one from the server; the others that are not
        // completed, failed or already running are queued, subject to the running-task limit.
        if (!mAutoDownload || mTaskSparseArray.size() >= MAX_DOWNLOADING) {
            return;
        }
        // The limit is checked only before the loop; inside it, addRunningTask refuses records
        // once the map is full, while URL requests are not limited at all.
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            WrongExportDownloadEntity downloadFileListItem = mDownloadFileList.get(i);
            if (downloadFileListItem == null) {
                continue;
            }
            if (TextUtils.isEmpty(downloadFileListItem.getUrl())) {
                getDownloadUrl(downloadFileListItem);
            } else if (downloadFileListItem.getStatus() != -3 && downloadFileListItem.getStatus() != -1
                    && mTaskSparseArray.get(downloadFileListItem.getDownloadId()) == null) {
                addRunningTask(downloadFileListItem);
            }
        }
    }
    /**
     * Replaces the task's general tag, which is separate from the keyed id tag, so the caller can
     * attach its own object. Ids with no running task are ignored.
     */
    public void updateViewHolder(final int id, final Object tag) {
        final DownloadTask task = mTaskSparseArray.get(id);
        if (task == null) {
            return;
        }
        task.setTag(tag);
    }
    /**
     * Sets every record whose status is not 0 to -2 in memory only, with no database write, and
     * cancels any running task. It then empties both the list and the map; the next
     * getDownloadFileList reloads from the database.
     */
    public void releaseTask() {
        for (int i = 0; i < mDownloadFileList.size(); i++) {

            if (mDownloadFileList.get(i).getStatus() != 0) {
                mDownloadFileList.get(i).setStatus(-2);
            }
            DownloadTask task = mTaskSparseArray.get(mDownloadFileList.get(i).getDownloadId());
            if (task != null) {
                task.cancel();

            }
        }
        mDownloadFileList.clear();
        mTaskSparseArray.clear();
    }

    /**
     * Clearing the disposables drops pending URL responses, so those records are not updated
     * afterwards.
     */
    public void onDestroy() {
        releaseTask();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }




    private void addRunningTask(WrongExportDownloadEntity downloadFileListItem) {
        // No new task is started once MAX_DOWNLOADING tasks are in the map.
        if (mTaskSparseArray.size() >= MAX_DOWNLOADING) {
            return;
        }
        // setPassIfAlreadyCompleted lets OkDownload report completion without downloading again
        // when the file is already complete; progress callbacks come at most every 200 ms.
        DownloadTask task = new DownloadTask.Builder(downloadFileListItem.getUrl(), new File(downloadFileListItem.getLocalPath()))
                .setMinIntervalMillisCallbackProcess(200).setPassIfAlreadyCompleted(true).build();
        task.enqueue(mDownloadListener3);
        // The map key is read back from the tag saved here, so it equals the record's download id.
        OkDownloadTagUtil.saveTaskId(task,downloadFileListItem.getDownloadId());
        mTaskSparseArray.put(OkDownloadTagUtil.getTaskId(task), task);

    }
    /**
     * Id 0 counts as unset and never matches. Otherwise the first record with that id is returned.
     */
    private WrongExportDownloadEntity getDownloadFileListItemByDownloadId(final int downloadId) {
        if (downloadId == 0) { return null; }
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            if (downloadId == mDownloadFileList.get(i).getDownloadId()) {
                return mDownloadFileList.get(i);
            }
        }
        return null;
    }
    /**
     * 移除任务
     *
     * @param downloadId
     */
    private void removeTask(int downloadId) {
        // Also called with ids that have no running task. Removing a missing key does nothing, but
        // checkTaskSparseArray still runs.
        DownloadTask task = mTaskSparseArray.get(downloadId);

        if (task != null) {
            // With the tag cleared, later callbacks of this task read id 0 from
            // OkDownloadTagUtil.getTaskId.
            OkDownloadTagUtil.clearProceedTask(task);
        }
        mTaskSparseArray.remove(downloadId);
        checkTaskSparseArray();
    }
    /**
     * 删除任务记录及其本地文件
     *
     * @param downloadFileListItem
     */
    public void remove(WrongExportDownloadEntity downloadFileListItem) {
        mDownloadDB.removeTask(downloadFileListItem);
        // The list is cleared of both the passed object and any entry with the same id, because
        // the caller's object may be a different instance from the one in the list.
        mDownloadFileList.remove(downloadFileListItem);
        mDownloadFileList.remove(getDownloadFileListItemByDownloadId(downloadFileListItem.getDownloadId()));
        // A record with no id and no URL has no task to cancel; its file deletion is skipped as
        // well.
        if (downloadFileListItem.getDownloadId() == 0&&downloadFileListItem.getUrl()==null) {
            return;
        }
        SparseArray<DownloadTask> taskSparseArray = mTaskSparseArray;
        // Tasks are matched here by file path, not by id.
        for (int i = 0; i < taskSparseArray.size(); i++) {
            DownloadTask keyAt = taskSparseArray.valueAt(i);
            if (keyAt.getFile().getPath().equals(downloadFileListItem.getLocalPath())) {
                OkDownloadTagUtil.clearProceedTask(keyAt);
                taskSparseArray.removeAt(i);
                keyAt.cancel();
            }
        }
        // removeTask then refills free slots from the remaining records.
        removeTask(downloadFileListItem.getDownloadId());
        removeFile(downloadFileListItem);
    }

    //删除本地文件
    private void removeFile( WrongExportDownloadEntity wrongExportDownloadEntity) {
        // Deletes both the target file and the temporary file that OkDownloadUtils derives from
        // the same path.
        if (StringUtils.isEmpty(wrongExportDownloadEntity.getLocalPath())) {
            return;
        }
        File mf = new File(wrongExportDownloadEntity.getLocalPath());
        if (mf.exists()) {
            mf.delete();
        }
        mf = new File(OkDownloadUtils.getTempPath(wrongExportDownloadEntity.getLocalPath()));
        if (mf.exists()) {
            mf.delete();
        }
    }

    public void addTask(WrongExportDownloadEntity downloadFileListItem) {
        //下面这句很重要，生成任务ID，不然无法下载
        boolean state = downloadFileListItem.updateDownloadedIdAndLocalPath();
        // Returns without saving or enqueuing when the id or path could not be generated.
        if (!state)return;
        // The record is stored as started (6) before its task exists. If addRunningTask finds the
        // limit reached, it stays at 6 and a later checkTaskSparseArray pass enqueues it.
        downloadFileListItem.setStatus(6);
        mDownloadDB.insertTask(downloadFileListItem);
        addRunningTask(downloadFileListItem);
    }

    //获取下载链接
    private void getDownloadUrl(final WrongExportDownloadEntity downloadFileListItem) {
        // The time node is set on the first request and reused, so repeated requests for the same
        // record send the same value.
        if (downloadFileListItem.getTimeNode() == 0) {
            downloadFileListItem.setTimeNode(System.currentTimeMillis());
        }
        // Saved before the request so the time node is kept in the database.
        getInstance().addToDB(downloadFileListItem);
        mCompositeDisposable.add(ApiExecutor.execute(new WrongExport(downloadFileListItem.getQuestionIds(), downloadFileListItem.getTypes(),
                downloadFileListItem.getTitle(), downloadFileListItem.getTimeNode()+"").build(), new ApiSubscriber<GenericResp<WrongExport.Entity>>() {

            @Override
            public void onNext(GenericResp<WrongExport.Entity> baseDownLoadUrlEntity) {
                // A success without file_path changes nothing. The record keeps an empty URL and
                // is requested again on the next checkTaskSparseArray pass.
                if (baseDownLoadUrlEntity.isSuccess()) {
                    if (baseDownLoadUrlEntity.getBody().file_path!= null) {
                        downloadFileListItem.setStatus(6);
                        downloadFileListItem.setUrl(baseDownLoadUrlEntity.getBody().file_path);
                        DownloadManager.getInstance().addTask(downloadFileListItem);
                    }
                } else {
                    // Status -1 does not stop a new request, because checkTaskSparseArray tests
                    // for an empty URL before it looks at the status.
                    downloadFileListItem.setStatus(-1);
                    DownloadManager.getInstance().addToDB(downloadFileListItem);
                }
            }

            @Override
            public void onError(Throwable t) {
                downloadFileListItem.setStatus(-1);
                DownloadManager.getInstance().addToDB(downloadFileListItem);
            }
        }));
    }
}
