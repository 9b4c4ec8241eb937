/*
 * Runs one shared manager that downloads course files, keeps them in lists, and tells the list
 * views about progress. Entries come from the local database at start-up and from the
 * section-resource and practice APIs. Each entry is queued in mDownloadFileList and started as an
 * okdownload task, with at most MAX_DOWNLOADING running at once. Listener callbacks write the task
 * state back into the queued entity, update any bound view holder, and free the slot so the next
 * queued entry can start. A finished file moves to mDownloadedFileList, is saved to the database
 * and is queued for upload. A PPT that has an original URL also needs its original-PPT file, which
 * is tracked in mDowloadPPTList before the parent counts as finished.
 */
package com.pingan.education.classroom.teacher.download;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.pingan.education.classroom.base.data.api.GetSectionPractice;
import com.pingan.education.classroom.base.data.api.GetSectionResource;
import com.pingan.education.classroom.base.data.db.DownloadDB;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPrepareEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.base.data.event.DownloadTaskChangeEvent;
import com.pingan.education.classroom.base.data.event.DownloadTaskFinderNotifyEvent;
import com.pingan.education.classroom.base.data.event.EventManager;
import com.pingan.education.classroom.base.util.DownloadUtil;
import com.pingan.education.classroom.base.view.adapter.ResourcePreparationTabRecyclerviewAdapter;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.teacher.resourcepreparation.IResourceApi;
import com.pingan.education.classroom.teacher.upload.UploadManager;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private static final String TAG = DownloadManager.class.getSimpleName();

    /**
     * Built lazily by getInstance and set back to null by onDestroy, so the next getInstance
     * builds fresh lists and reloads them from the database.
     */
    private static DownloadManager sInstance;
    /**
     * 下载列表清单
     */
    public static final int TAG_DOWNLOAD_LIST_KEY = 0;

    /**
     * 备课列表清单
     */
    public static final int TAG_RESOURCE_PREPARATION_KEY = 2;

    /**
     * 文件状态为PPT未下载
     */
    public static final int FILE_STATUS_PPT_UNDOWNLOAD = 1001;

    /**
     * 最多下载文件个数
     */
    private static int MAX_DOWNLOADING = 3;
    /**
     * Running main-file tasks keyed by download id. Its size is the running count checked against
     * MAX_DOWNLOADING, and a key's presence is what isDownloading and getStatus treat as running.
     */
    private SparseArray<DownloadTask> mTaskSparseArray;
    /**
     * Running original-PPT tasks keyed by download id, started by addPPTRunningTask and removed on
     * completion, error or removeTask.
     */
    private SparseArray<DownloadTask> mPPTTaskSparseArray;
    private DownloadListener3 mTaskDownloadListener;
    private DownloadListener3 mPPTTaskDownloadListener;
    /**
     * Holds the API subscriptions; clearDisposable disposes all of them, including a pending
     * requestAllCourseResource chain.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * 正在下载的文件列表
     */
    private ArrayList<DownloadCourseEntity> mDownloadFileList;
    /**
     * 下载完成的本地文件列表
     */
    private ArrayList<DownloadCourseEntity> mDownloadedFileList;

    /**
     * Rebuilt in place by getDownloadedPracticeList and requestAllPracticeResourceForClassRoom, so
     * a list returned earlier changes when either runs again.
     */
    private ArrayList<DownloadPracticeEntity> mDownloadedPracticeList;

    private ArrayList<DownloadPrepareEntity> mDownloadedPrepareList;

    /**
     * Original-PPT entities whose download is pending; entries are matched to their parent course
     * file by getId, since creatPPTORiginalEntity copies the parent's id.
     */
    private ArrayList<DownloadCourseEntity> mDowloadPPTList;

    /**
     * Entities flagged as deleted, at most one per download id (addDeleteList replaces
     * duplicates); addListTask and requestAllPracticeResource skip anything found here.
     */
    private ArrayList<DownloadCourseEntity> mDeleteFileList;

    /**
     * Maps a download id to the view holder last bound to it; bind keeps each holder under a
     * single id.
     */
    private SparseArray<Object> holderMap;
    /**
     * While false, checkTaskSparseArray starts nothing; pauseAllTask clears it and startAllTask
     * sets it.
     */
    private boolean mAutoDownload = true;
    private DownloadDB mDownloadDB;
    private FileDownloadConnectListener listener;

    private IResourceApi mRequestAllPracticeListener;

    /**
     * The sparse arrays must exist before initData, because initData reloads the database and
     * addTask then puts tasks into mTaskSparseArray straight away. Because mAutoDownload starts
     * true, unfinished entries begin downloading as soon as the singleton is built.
     */
    private DownloadManager() {
        mCompositeDisposable = new CompositeDisposable();
        mTaskSparseArray = new SparseArray<>();
        mPPTTaskSparseArray = new SparseArray<>();
        holderMap = new SparseArray<>();
        initData();
    }

    /**
     * 设置课件和习题集网络数据请求监听器
     * */
    public void setRequestAllPracticeListener(IResourceApi l){
        mRequestAllPracticeListener = l;
    }

    /***
     * 本地文件相关信息补充和分类
     * @param list
     */
    public ArrayList<DownloadCourseEntity> updateAndSortDownloadEntityList(ArrayList<DownloadCourseEntity> list) {
        if (list == null || list.size() == 0) {
            return list;
        }
        ArrayList<DownloadCourseEntity> completeList = new ArrayList<>();
        ArrayList<DownloadCourseEntity> otherList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).updateDownloadedIdAndLocalPath();
            updateDownloadStatus(list.get(i));
            // completed here is the finished state set by updateDownloadStatus below.
            if (list.get(i).getStatus() == FileDownloadStatus.completed) {
                completeList.add(list.get(i));
            } else {
                otherList.add(list.get(i));
            }
        }
        list.clear();
        list.addAll(completeList);
        list.addAll(otherList);
        return list;
    }
    /***
     * 本地文件相关信息补充和分类
     * @param list
     */
    public ArrayList<DownloadPracticeEntity> updateAndSortPracticeEntityList(ArrayList<DownloadPracticeEntity> list) {
        if (list == null || list.size() == 0) {
            return list;
        }
        ArrayList<DownloadPracticeEntity> completeList = new ArrayList<>();
        ArrayList<DownloadPracticeEntity> otherList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // downloadCourseEntity is read right after this call, so it must run first for each
            // item.
            list.get(i).updateDownloadCourseEntity();
            updateDownloadStatus(list.get(i).downloadCourseEntity);
            if (list.get(i).downloadCourseEntity.getStatus() == FileDownloadStatus.completed) {
                completeList.add(list.get(i));
            } else {
                otherList.add(list.get(i));
            }
        }
        list.clear();
        list.addAll(completeList);
        list.addAll(otherList);
        return list;
    }

    /***
     * 本地文件相关信息补充和分类
     * @param list
     */
    public ArrayList<DownloadPrepareEntity> updateAndSortPrepareEntityList(ArrayList<DownloadPrepareEntity> list) {
        if (list == null || list.size() == 0) {
            return list;
        }
        ArrayList<DownloadPrepareEntity> completeList = new ArrayList<>();
        ArrayList<DownloadPrepareEntity> otherList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // As in the practice variant, downloadCourseEntity is used only after
            // updateDownloadCourseEntity has run.
            list.get(i).updateDownloadCourseEntity();
            updateDownloadStatus(list.get(i).downloadCourseEntity);
            if (list.get(i).downloadCourseEntity.getStatus() == FileDownloadStatus.completed) {
                completeList.add(list.get(i));
            } else {
                otherList.add(list.get(i));
            }
        }
        list.clear();
        list.addAll(completeList);
        list.addAll(otherList);
        return list;
    }

    /**
     * 根据下载任务列表配置下载信息
     *
     * @param entity
     */
    private void updateDownloadStatus(DownloadCourseEntity entity) {
        // Takes the state of the matching running item, reporting a plain 0 as started so a listed but
        // not yet reported item shows as queued.
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            if (entity.getDownloadId() == mDownloadFileList.get(i).getDownloadId()) {
                entity.setStatus((mDownloadFileList.get(i).getStatus() == 0) ? FileDownloadStatus.started : mDownloadFileList.get(i).getStatus());
                break;
            }
        }
        //重新检查下当前文件下载状态
        if (isDownloaded(entity)) {
            entity.setStatus(FileDownloadStatus.completed);
        }
    }

    /**
     * 设置下载任务的下载状态
     *
     * @param downloadId
     * @param status
     */
    private void setDownloadStatus(int downloadId, int status) {
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            if (downloadId == mDownloadFileList.get(i).getDownloadId()) {
                mDownloadFileList.get(i).setStatus(status);
                break;
            }
        }
    }

    /**
     * 设置下载任务的主动暂停状态
     *
     * @param downloadId
     * @param isForcePause
     */
    private void setDownloadForcePause(int downloadId, boolean isForcePause) {
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            if (downloadId == mDownloadFileList.get(i).getDownloadId()) {
                mDownloadFileList.get(i).setForcePaused(isForcePause);
                break;
            }
        }
    }

    /**
     * Double-checked creation on the class monitor, so concurrent first calls construct the
     * manager once.
     */
    public static DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each list is created only if still null. Both listeners are built before
     * initDownloadingFileList, because reloading the database can enqueue tasks that report to
     * mTaskDownloadListener.
     */
    private void initData() {
        mDownloadDB = new DownloadDB();
        if (mDownloadFileList == null) {
            mDownloadFileList = new ArrayList<>();
        }
        if (mDownloadedFileList == null) {
            mDownloadedFileList = new ArrayList<>();
        }
        if (mDownloadedPracticeList == null) {
            mDownloadedPracticeList = new ArrayList<>();
        }
        if (mDownloadedPrepareList == null) {
            mDownloadedPrepareList = new ArrayList<>();
        }
        if (mDowloadPPTList == null) {
            mDowloadPPTList = new ArrayList<>();
        }
        if (mDeleteFileList == null) {
            mDeleteFileList = new ArrayList<>();
        }
        // Callbacks for main-file tasks. Each one finds its entity by the id stored on the task,
        // saves the state on the task through DownloadTagUtil, and copies it into
        // mDownloadFileList. The bound holder is updated only while holder.id still equals that
        // download id, since bind may have moved the holder to another row.
        mTaskDownloadListener = new DownloadListener3() {
            @Override
            protected void started(@NonNull DownloadTask task) {
                DownloadTagUtil.saveStatus(task, FileDownloadStatus.started);
                setDownloadStatus(DownloadTagUtil.getTaskId(task), FileDownloadStatus.started);
                ResourcePreparationTabRecyclerviewAdapter.ItemViewHolder holder = (ResourcePreparationTabRecyclerviewAdapter.ItemViewHolder) holderMap.get(DownloadTagUtil.getTaskId(task));
                DownloadCourseEntity downloadCourseEntity = getDownloadFileListItemByDownloadId(DownloadTagUtil.getTaskId(task));
                if (holder != null && downloadCourseEntity != null && downloadCourseEntity.getDownloadId() == holder.id) {
                    // Passes -1 for offset and total because sizes are not known until connected
                    // reports them.
                    holder.updateDownloading(FileDownloadStatus.started, -1L, -1L);
                }
                EventManager.getInstance().postDownloadTaskFinderNotifyEvent(new DownloadTaskFinderNotifyEvent(DownloadTagUtil.getTaskId(task)));
            }

            @Override
            protected void completed(@NonNull DownloadTask task) {
                DownloadTagUtil.saveStatus(task, FileDownloadStatus.completed);
                DownloadCourseEntity downloadCourseEntity = getDownloadFileListItemByDownloadId(DownloadTagUtil.getTaskId(task));
                if (downloadCourseEntity != null) {
                    // For a PPT whose original file has not been downloaded, this call also starts
                    // the original-PPT download and marks the entity FILE_STATUS_PPT_UNDOWNLOAD.
                    // The parent then waits in mDownloadFileList until
                    // mPPTTaskDownloadListener.completed finishes it.
                    if (isOriginalPPTDownloaded(downloadCourseEntity)) {
                        //只有PPT 和 原始PPT都下载后才算完成
                        setDownloadStatus(DownloadTagUtil.getTaskId(task), FileDownloadStatus.completed);
                    } else {
                        setDownloadStatus(DownloadTagUtil.getTaskId(task), FILE_STATUS_PPT_UNDOWNLOAD);
                    }
                    // downloadCourseEntity is the list's own object, so this reads the status that
                    // setDownloadStatus has just written.
                    if (downloadCourseEntity.getStatus() == FileDownloadStatus.completed) {
                        //下载完成
                        removeCompleteEntity(DownloadTagUtil.getTaskId(task));
                    }
                }
                ResourcePreparationTabRecyclerviewAdapter.ItemViewHolder holder = (ResourcePreparationTabRecyclerviewAdapter.ItemViewHolder) holderMap.get(DownloadTagUtil.getTaskId(task));
                // The entity was captured before removeCompleteEntity took it out of the list, so
                // the holder is still refreshed after the move.
                if (holder != null && downloadCourseEntity != null && downloadCourseEntity.getDownloadId() == holder.id) {
                    if(downloadCourseEntity != null && downloadCourseEntity.getStatus() == FILE_STATUS_PPT_UNDOWNLOAD){
                        // Shows 97 out of 100 so the row looks nearly done while the original PPT
                        // is still downloading.
                        holder.updateDownloading(FILE_STATUS_PPT_UNDOWNLOAD, 97L, 100L);
                    }else {
                        holder.updateDownloaded();
                    }

                }
                // Frees the running slot; removeTask then calls checkTaskSparseArray, which starts
                // the next queued entry.
                removeTask(DownloadTagUtil.getTaskId(task));

            }

            @Override
            protected void canceled(@NonNull DownloadTask task) {
                DownloadTagUtil.saveStatus(task, FileDownloadStatus.paused);
                setDownloadStatus(DownloadTagUtil.getTaskId(task), FileDownloadStatus.paused);
                ResourcePreparationTabRecyclerviewAdapter.ItemViewHolder holder = (ResourcePreparationTabRecyclerviewAdapter.ItemViewHolder) holderMap.get(DownloadTagUtil.getTaskId(task));
                DownloadCourseEntity downloadCourseEntity = getDownloadFileListItemByDownloadId(DownloadTagUtil.getTaskId(task));
                if (holder != null && downloadCourseEntity != null && downloadCourseEntity.getDownloadId() == holder.id) {
                    // Progress is read before removeTask, because getSoFar and getTotal return 0
                    // once the task has left mTaskSparseArray. The holder gets -2 here, while
                    // error passes -1.
                    holder.updateNotDownloaded(-2, getSoFar(DownloadTagUtil.getTaskId(task)),
                            getTotal(DownloadTagUtil.getTaskId(task)));
                }
                // 主动取消
                setDownloadForcePause(DownloadTagUtil.getTaskId(task), true);
                // 任务结束需要 移除任务
                removeTask(DownloadTagUtil.getTaskId(task));
                EventManager.getInstance().postDownloadTaskFinderNotifyEvent(new DownloadTaskFinderNotifyEvent(DownloadTagUtil.getTaskId(task)));

            }

            @Override
            protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
                DownloadTagUtil.saveStatus(task, FileDownloadStatus.error);
                setDownloadStatus(DownloadTagUtil.getTaskId(task), FileDownloadStatus.error);
                ResourcePreparationTabRecyclerviewAdapter.ItemViewHolder holder = (ResourcePreparationTabRecyclerviewAdapter.ItemViewHolder) holderMap.get(DownloadTagUtil.getTaskId(task));
                DownloadCourseEntity downloadCourseEntity = getDownloadFileListItemByDownloadId(DownloadTagUtil.getTaskId(task));
                if (holder != null && downloadCourseEntity != null && downloadCourseEntity.getDownloadId() == holder.id) {
                    holder.updateNotDownloaded(-1, getSoFar(DownloadTagUtil.getTaskId(task)),
                            getTotal(DownloadTagUtil.getTaskId(task)));
                }
                // 错误停止
                setDownloadForcePause(DownloadTagUtil.getTaskId(task), true);
                // 任务结束需要 移除任务
                removeTask(DownloadTagUtil.getTaskId(task));

            }

            @Override
            protected void warn(@NonNull DownloadTask task) {
                // 任务跳过结束 不管
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
                // 重试
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                // Offset and total are kept on the task so getSoFar and getTotal can report them
                // to holders between progress callbacks.
                DownloadTagUtil.saveStatus(task, FileDownloadStatus.connected);
                DownloadTagUtil.saveOffset(task, currentOffset);
                DownloadTagUtil.saveTotal(task, totalLength);
                setDownloadStatus(DownloadTagUtil.getTaskId(task), FileDownloadStatus.connected);
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                DownloadTagUtil.saveStatus(task, FileDownloadStatus.progress);
                DownloadTagUtil.saveOffset(task, currentOffset);
                DownloadTagUtil.saveTotal(task, totalLength);
                setDownloadStatus(DownloadTagUtil.getTaskId(task), FileDownloadStatus.progress);
                ResourcePreparationTabRecyclerviewAdapter.ItemViewHolder holder = (ResourcePreparationTabRecyclerviewAdapter.ItemViewHolder) holderMap.get(DownloadTagUtil.getTaskId(task));
                DownloadCourseEntity downloadCourseEntity = getDownloadFileListItemByDownloadId(DownloadTagUtil.getTaskId(task));
                if (holder != null && downloadCourseEntity != null && downloadCourseEntity.getDownloadId() == holder.id) {
                    holder.updateDownloading(FileDownloadStatus.progress, currentOffset, totalLength);
                }
            }
        };
        // Listener for original-PPT downloads; an error stops the waiting parent as a failed main
        // download is stopped, and other outcomes leave the entity in mDowloadPPTList.
        mPPTTaskDownloadListener = new DownloadListener3() {
            @Override
            protected void started(@NonNull DownloadTask task) {
            }

            @Override
            protected void completed(@NonNull DownloadTask task) {
                // Taken out of the PPT map first, so the slot is gone even when no pending entity
                // matches this id.
                mPPTTaskSparseArray.remove(DownloadTagUtil.getTaskId(task));
                // 原始ppt下载完成
                for (int i = 0; i < mDowloadPPTList.size(); i++) {
                    if (mDowloadPPTList.get(i).getDownloadId() == DownloadTagUtil.getTaskId(task)) {
                        for (int j = 0; j < mDownloadFileList.size(); j++) {
                            // A parent counts only if it is still waiting on this original file
                            // (status FILE_STATUS_PPT_UNDOWNLOAD). It then goes through the same
                            // completion path as an ordinary finished file.
                            if (mDowloadPPTList.get(i).getId().equals(mDownloadFileList.get(j).getId()) && mDownloadFileList.get(j).getStatus() == FILE_STATUS_PPT_UNDOWNLOAD) {
                                mDownloadFileList.get(j).setStatus(FileDownloadStatus.completed);
                                removeCompleteEntity(mDownloadFileList.get(j).getDownloadId());
                            }
                        }
                        for (int j = 0; j < mDownloadedFileList.size(); j++) {
                            if (mDownloadedFileList.get(j).getDownloadId() == DownloadTagUtil.getTaskId(task)) {
                                //发现本地数据库已经存在这个下载文件的数据
                                mDownloadedFileList.remove(j);
                                break;
                            }
                        }
                        // An entry with the same download id is replaced first, so
                        // getOriginalPPTEntity finds exactly one original for this resource.
                        mDownloadedFileList.add(mDowloadPPTList.get(i));
                        // Unlike removeCompleteEntity, which always queues an upload, an original
                        // PPT is queued only when its chapter equals the current section id.
                        if (!StringUtils.isEmpty(ClassRoomClassInfoRepository.getInstance().mSectionId) && ClassRoomClassInfoRepository.getInstance().mSectionId
                                .equals(mDowloadPPTList.get(i).getChapterId())) {
                            //当前章节添加本地文件加入到上传队列中
                            UploadManager.getInstance().addUploadTaskEntity(mDowloadPPTList.get(i));
                        }
                        // Safe to remove by index here because the loop breaks right after.
                        mDowloadPPTList.remove(i);
                        break;
                    }
                }
            }

            @Override
            protected void canceled(@NonNull DownloadTask task) {
            }

            @Override
            protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
                // 原始ppt下载失败：父任务与主文件下载失败时一样错误停止
                for (int i = 0; i < mDowloadPPTList.size(); i++) {
                    if (mDowloadPPTList.get(i).getDownloadId() == DownloadTagUtil.getTaskId(task)) {
                        for (int j = 0; j < mDownloadFileList.size(); j++) {
                            if (mDowloadPPTList.get(i).getId().equals(mDownloadFileList.get(j).getId()) && mDownloadFileList.get(j).getStatus() == FILE_STATUS_PPT_UNDOWNLOAD) {
                                mDownloadFileList.get(j).setStatus(FileDownloadStatus.error);
                                mDownloadFileList.get(j).setForcePaused(true);
                            }
                        }
                        break;
                    }
                }
                // 任务结束需要 移除任务
                removeTask(DownloadTagUtil.getTaskId(task));
            }

            @Override
            protected void warn(@NonNull DownloadTask task) {
                // 任务跳过结束 不管
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
                // 重试
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
            }

        };
        // Runs last, after every list and both listeners exist.
        initDownloadingFileList();
    }


    /***
     * 加载数据库，过滤已存在的文件列表
     */
    private void initDownloadingFileList() {
        // The null guard below means a missing result is treated like an empty table.
        List<DownloadCourseEntity> mAllDownloadFileList = mDownloadDB.getAllTasks();
        if (mAllDownloadFileList == null) {
            mAllDownloadFileList = new ArrayList<>();
        }
        if (mAllDownloadFileList == null || mAllDownloadFileList.size() == 0) {
            return;
        }
        for (int i = 0; i < mAllDownloadFileList.size(); i++) {
            DownloadCourseEntity o1 = mAllDownloadFileList.get(i);
            if (o1 == null) {
                continue;
            }
            // Deleted records stay in the database with the delete flag set, and this is where
            // they reach mDeleteFileList after a restart.
            if (o1.isDelete()) {
                //该文件已删除，放在删除清单中
                addDeleteList(o1);
                continue;
            }
            //本地数据库的文件未必已下载完毕，需要根据当前文件下载状态（例如临时文件是否存在）
            if (!isDownloaded(o1)) {
                // forceUpdate is false, so an entry already queued is not re-added; the first
                // MAX_DOWNLOADING unfinished entries start here.
                addTask(o1, false);
            } else {
                mDownloadedFileList.add(o1);
            }
        }
    }

    /**
     * 将数据库中要删除的文件添加到列表
     */
    private void addDeleteList(DownloadCourseEntity o1) {
        // Replaces any earlier entry with the same download id, so the list holds the most recent
        // entity for each id.
        for (int i = 0; i < mDeleteFileList.size(); i++) {
            if (o1.getDownloadId() == mDeleteFileList.get(i).getDownloadId()) {
                mDeleteFileList.remove(i);
                break;
            }
        }
        mDeleteFileList.add(o1);
    }

    /**
     * Matched by download id, not resource id, so a file under a different URL or path for the
     * same resource is not treated as deleted.
     */
    private boolean isInDeleteList(DownloadCourseEntity o1) {
        if (o1 == null) {
            return false;
        }
        for (int i = 0; i < mDeleteFileList.size(); i++) {
            if (o1.getDownloadId() == mDeleteFileList.get(i).getDownloadId()) {
                return true;
            }
        }
        return false;
    }

    /***
     * 动态下载完成项处理逻辑
     * @param downloadId
     */
    private void removeCompleteEntity(int downloadId) {
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            if (mDownloadFileList.get(i).getDownloadId() == downloadId) {
                for (int j = 0; j < mDownloadedFileList.size(); j++) {
                    if (mDownloadedFileList.get(j).getDownloadId() == downloadId) {
                        //发现本地数据库已经存在这个下载文件的数据
                        ELog.i(TAG, "download complete !! URL:" + mDownloadedFileList.get(j).getUrl() + "  subject:" + mDownloadedFileList.get(j).getSubjectName() + "  chapterName:" + mDownloadedFileList.get(j).getChapterName());
                        mDownloadedFileList.remove(j);
                        break;
                    }
                }
                mDownloadedFileList.add(mDownloadFileList.get(i));
                mDownloadFileList.get(i).setDelete(false);
                //更新数据库中下载完成的列表
                mDownloadDB.insertTask(mDownloadFileList.get(i));
                UploadManager.getInstance().addUploadTaskEntity(mDownloadFileList.get(i));
                mDownloadFileList.remove(i);
                break;
            }
        }
    }

    /**
     * 获取下载完成的课程列表
     *
     * @return
     */
    public ArrayList<DownloadCourseEntity> getDownloadedFileList() {
        // Returns the field itself, so callers share and can change the manager's list.
        return mDownloadedFileList;
    }

    /**
     * 获取下载中的课程列表大小
     *
     * @return
     */
    public int getDownloadFileListSize() {
        // Counts queued and running entries alike, including ones that are force-paused.
        return mDownloadFileList.size();
    }

    /**
     * 根据课程资源列表，解析出课程习题列表
     *
     * @return
     */
    public ArrayList<DownloadPracticeEntity> getDownloadedPracticeList() {
        // The shared list is cleared before rebuilding, so it is empty whenever nothing has been
        // downloaded.
        mDownloadedPracticeList.clear();
        if (mDownloadedFileList == null || mDownloadedFileList.size() <= 0) {
            return mDownloadedPracticeList;
        }
        for (int i = 0; i < mDownloadedFileList.size(); i++) {
            DownloadCourseEntity entity = mDownloadedFileList.get(i);
            // Only downloaded entries of projection type PRACTICE become practice entities; others
            // are skipped.
            if (entity.getTypeProjectionType() == ProjectionType.PRACTICE) {
                DownloadPracticeEntity practiceEntity = getDownloadPracticeEntity(entity);
                if (practiceEntity != null) {
                    mDownloadedPracticeList.add(practiceEntity);
                }
            }
        }
        return mDownloadedPracticeList;
    }

    /**
     * 根据课程资源entity，获取课程习题entity
     *
     * @param entity
     * @return
     */
    private DownloadPracticeEntity getDownloadPracticeEntity(DownloadCourseEntity entity) {
        if (entity == null) {
            return null;
        }
        DownloadPracticeEntity practiceEntity = new DownloadPracticeEntity();
        practiceEntity.setId(entity.getId());
        practiceEntity.setTitle(entity.getName());
        practiceEntity.setCoverImage(entity.getPracticeCover());
        practiceEntity.setChapterId(entity.getChapterId());
        practiceEntity.setChapterName(entity.getChapterName());
        practiceEntity.setSubjectId(entity.getSubjectId());
        practiceEntity.setSubjectName(entity.getSubjectName());
        practiceEntity.setGradeId(entity.getGradeId());
        practiceEntity.setGradeName(entity.getGradeName());
        // The course entity's HTML zip URL becomes the practice entity's compressed-file URL,
        // which requestAllPracticeResourceForClassRoom checks when deciding availability.
        practiceEntity.setFileCompressUrl(entity.getHtmlZipUrl());
        practiceEntity.setType(entity.getDType());
        practiceEntity.setCreatedDate(entity.getCreatedDate());
        practiceEntity.setSize(entity.getSize());
        practiceEntity.setTextbookId(entity.getTextbookId());
        practiceEntity.setExercises(entity.getTeachingPlanExercises());
        // Run last, after every copied field is set, as the update methods above do before reading
        // downloadCourseEntity.
        practiceEntity.updateDownloadCourseEntity();
        return practiceEntity;
    }

    /**
     * 根据课程资源列表，解析出课程备课列表
     *
     * @return
     */
    public ArrayList<DownloadPrepareEntity> getDownloadedPrepareList() {
        mDownloadedPrepareList.clear();
        if (mDownloadedFileList == null || mDownloadedFileList.size() <= 0) {
            return mDownloadedPrepareList;
        }
        for (int i = 0; i < mDownloadedFileList.size(); i++) {
            DownloadCourseEntity entity = mDownloadedFileList.get(i);
            // Only PREPARE entries are converted; the list is rebuilt from scratch on every call.
            if (entity.getTypeProjectionType() == ProjectionType.PREPARE ) {
                DownloadPrepareEntity prepareEntity = getDownloadPrepareEntity(entity);
                if (prepareEntity != null) {
                    mDownloadedPrepareList.add(prepareEntity);
                }
            }
        }
        return mDownloadedPrepareList;
    }

    /**
     * 根据课程资源entity，获取课程备课entity
     *
     * @param entity
     * @return
     */
    private DownloadPrepareEntity getDownloadPrepareEntity(DownloadCourseEntity entity) {
        if (entity == null) {
            return null;
        }
        DownloadPrepareEntity prepareEntity = new DownloadPrepareEntity();
        prepareEntity.setId(entity.getId());
        prepareEntity.setTitle(entity.getName());
        prepareEntity.setChapterId(entity.getChapterId());
        prepareEntity.setChapterName(entity.getChapterName());
        prepareEntity.setSubjectId(entity.getSubjectId());
        prepareEntity.setSubjectName(entity.getSubjectName());
        prepareEntity.setGradeId(entity.getGradeId());
        prepareEntity.setGradeName(entity.getGradeName());
        prepareEntity.setFileCompressUrl(entity.getHtmlZipUrl());
        prepareEntity.setType(entity.getDType());
        prepareEntity.setCreatedDate(entity.getCreatedDate());
        prepareEntity.setSize(entity.getSize());
        prepareEntity.setTextbookId(entity.getTextbookId());
        prepareEntity.setClassId(entity.getClassId());
        prepareEntity.setClassName(entity.getClassName());
        prepareEntity.setDeadlineTime(entity.getDeadlineTime());
        prepareEntity.setPushTime(entity.getPushTime());
        prepareEntity.setGroupExerciseReportList(entity.getGroupExerciseReportList());
        // Runs after all fields are copied, so the derived course entity sees them.
        prepareEntity.updateDownloadCourseEntity();
        return prepareEntity;
    }
    /**
     * 根据章节id从数据库中找到符合type的历史纪录
     *
     * @param chapter
     * @return
     */
    private List<DownloadCourseEntity> queryDownloadCourseEntitiesByChapterId(String chapter, int type) {
        // The type code is passed through unchanged: 0 from synChapterResource, 1 from
        // synChapterPractice and 2 from synChapterPrepare.
        return mDownloadDB.getTasksByChapterId(chapter, type);
    }

    /***
     * 课堂场景用来同步当前会话的课件数据
     * 不在上课时，删除不在远程列表中的本地课件
     * @param list
     * @param chapter 课堂会话的章节id
     */
    public synchronized void synChapterResource(ArrayList<DownloadCourseEntity> list, String chapter) {
        List<DownloadCourseEntity> downloadCourseEntities = queryDownloadCourseEntitiesByChapterId(chapter, 0);
        if (downloadCourseEntities == null || downloadCourseEntities.size() <= 0) {
            return;
        }
        for (DownloadCourseEntity entity : downloadCourseEntities) {
            boolean exits = false;
            if (list != null && list.size() > 0) {
                for (DownloadCourseEntity courseEntity : list) {
                    // Matched by resource id, so every stored record with that id is kept,
                    // whatever its URL.
                    if (courseEntity.getId().equals(entity.getId())) {
                        exits = true;
                        break;
                    }
                }
            }
            if (!exits && !ClassRoomClassInfoRepository.getInstance().mIsClassOnboard) {
                //不存在于当前创建的章节列表，则进行老化
                remove(entity);
            }
        }
    }

    /***
     * 课堂场景用来同步当前会话的习题数据
     * 不在上课时，删除不在远程列表中的本地习题
     * @param list
     * @param chapter 课堂会话的章节id
     */
    public synchronized void synChapterPractice(ArrayList<DownloadPracticeEntity> list, String chapter) {
        List<DownloadCourseEntity> downloadCourseEntities = queryDownloadCourseEntitiesByChapterId(chapter, 1);
        if (downloadCourseEntities == null || downloadCourseEntities.size() <= 0) {
            return;
        }
        for (DownloadCourseEntity entity : downloadCourseEntities) {
            boolean exits = false;
            if (list != null && list.size() > 0) {
                for (DownloadPracticeEntity practice : list) {
                    // Same matching as synChapterResource, by resource id against the practice
                    // list.
                    if (practice.getId().equals(entity.getId())) {
                        exits = true;
                        break;
                    }
                }
            }
            if (!exits && !ClassRoomClassInfoRepository.getInstance().mIsClassOnboard) {
                //不存在于当前创建的章节列表，则进行老化
                remove(entity);
            }
        }
    }

    /***
     * 课堂场景用来同步当前会话的备课数据
     * 不在上课时，删除不在远程列表中的本地备课
     * @param list
     * @param chapter 课堂会话的章节id
     */
    public synchronized void synChapterPrepare(ArrayList<DownloadPrepareEntity> list, String chapter) {
        List<DownloadCourseEntity> downloadCourseEntities = queryDownloadCourseEntitiesByChapterId(chapter, 2);
        if (downloadCourseEntities == null || downloadCourseEntities.size() <= 0) {
            return;
        }
        for (DownloadCourseEntity entity : downloadCourseEntities) {
            boolean exits = false;
            if (list != null && list.size() > 0) {
                for (DownloadPrepareEntity prepare : list) {
                    // Same matching as the other two sync methods, against the prepare list.
                    if (prepare.getId().equals(entity.getId())) {
                        exits = true;
                        break;
                    }
                }
            }
            if (!exits && !ClassRoomClassInfoRepository.getInstance().mIsClassOnboard) {
                //不存在于当前创建的章节列表，则进行老化
                remove(entity);
            }
        }
    }

    /**
     * Disposes every pending request, then rebuilds mDownloadedPracticeList from the server. A
     * practice is kept when it has no compressed file to fetch or its file is already complete.
     * The listener gets the shared list on success; it gets the null callback for a missing body
     * or a failed response, and the error callback on a network error.
     */
    public void requestAllPracticeResourceForClassRoom() {
        clearDisposable();
        mDownloadedPracticeList.clear();
        ApiSubscriber<GenericResp<GetSectionPractice.Entity>> resource = new ApiSubscriber<GenericResp<GetSectionPractice.Entity>>() {
            @Override
            public void onNext(GenericResp<GetSectionPractice.Entity> entity) {
                if(entity.getBody() == null){
                    if(mRequestAllPracticeListener != null){
                        mRequestAllPracticeListener.onGetAllPracticeResourceNull();
                    }
                    return;
                }
                if (entity.isSuccess() && entity.getBody().practices != null) {
                    for (DownloadPracticeEntity practiceEntity : entity.getBody().practices) {
                        practiceEntity.updateDownloadCourseEntity();
                        // An empty compressed-file URL means nothing to download, so the practice
                        // counts as available without a local file.
                        if(practiceEntity.downloadCourseEntity != null && (StringUtils.isEmpty(practiceEntity.getFileCompressUrl())||
                                isDownloaded(practiceEntity.downloadCourseEntity))) {
                            mDownloadedPracticeList.add(practiceEntity);
                        }
                    }
                    if(mRequestAllPracticeListener != null){
                        mRequestAllPracticeListener.onGetAllPracticeResourceForClassRoom(mDownloadedPracticeList);
                    }
                }else{
                    if(mRequestAllPracticeListener != null){
                        mRequestAllPracticeListener.onGetAllPracticeResourceNull();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(mRequestAllPracticeListener != null){
                    mRequestAllPracticeListener.onGetAllPracticeResourceError();
                }
            }
        };
        // The three "0" arguments are passed unchanged to the request builder.
        mCompositeDisposable.add(ApiExecutor.execute(new GetSectionPractice("0", "0", "0").build(), resource));
    }

    /**
     * 将课件列表中未下载且未删除的项加入下载任务
     */
    private void addListTask(List<DownloadCourseEntity> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            DownloadCourseEntity downloadCourseEntity = list.get(i);
            if (downloadCourseEntity == null) {
                continue;
            }
            boolean isDowloaded = isDownloaded(downloadCourseEntity);
            boolean isInDeleteList = isInDeleteList(downloadCourseEntity);
            if (isDowloaded || isInDeleteList) {
                continue;
            }
            addTask(downloadCourseEntity, false);

        }
    }


    /**
     * 请求所有的知识点下的课件列表
     */
    public void requestAllCourseResource() {
        ApiSubscriber<GenericResp<GetSectionResource.Entity>> resource = new ApiSubscriber<GenericResp<GetSectionResource.Entity>>() {
            @Override
            public void onNext(GenericResp<GetSectionResource.Entity> entity) {
                if(entity.getBody() == null){
                    return;
                }
                if (entity.isSuccess()) {
                    addListTask(entity.getBody().resources);
                    //添加文件后，需要检查下
                }
                // Runs even when the response failed, so entries already queued can fill free
                // slots.
                checkTaskSparseArray();
                requestAllPracticeResource();
            }

            @Override
            public void onError(Throwable e) {
                requestAllPracticeResource();
            }
        };
        mCompositeDisposable.add(ApiExecutor.execute(new GetSectionResource("0").build(), resource));

    }

    /**
     * 请求所有的知识点下的习题列表
     */
    private void requestAllPracticeResource() {
        // Failures are ignored here. Slots are refilled only after a successful response.
        ApiSubscriber<GenericResp<GetSectionPractice.Entity>> practice = new ApiSubscriber<GenericResp<GetSectionPractice.Entity>>() {
            @Override
            public void onNext(GenericResp<GetSectionPractice.Entity> entity) {
                if(entity.getBody() == null){
                    return;
                }
                if (entity.isSuccess() && entity.getBody().practices != null) {
                    for (DownloadPracticeEntity practiceEntity : entity.getBody().practices) {
                        practiceEntity.updateDownloadCourseEntity();
                        // Like addListTask, this skips items in the delete list.
                        if(practiceEntity.downloadCourseEntity != null && !isDownloaded(practiceEntity.downloadCourseEntity)
                                && !isInDeleteList(practiceEntity.downloadCourseEntity)) {
                            addTask(practiceEntity.downloadCourseEntity, false);
                        }
                    }
                    checkTaskSparseArray();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        };
        mCompositeDisposable.add(ApiExecutor.execute(new GetSectionPractice("0", "0", "0").build(), practice));


    }

    /**
     * 添加 原始PPT文件
     *
     * @param courseFileEntity
     */
    private void addPPTRunningTask(DownloadCourseEntity courseFileEntity) {
        // The parent folder is created first, as addRunningTask does before enqueuing.
        new File(courseFileEntity.getLocalPath()).getParentFile().mkdirs();
        DownloadTask task = new DownloadTask.Builder(courseFileEntity.getUrl(), new File(courseFileEntity.getLocalPath()))
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build();
        // Storing the id on the task is what lets each callback map back to its entity.
        DownloadTagUtil.saveTaskId(task, courseFileEntity.getDownloadId());
        mPPTTaskSparseArray.put(DownloadTagUtil.getTaskId(task), task);
        task.enqueue(mPPTTaskDownloadListener);
    }

    /**
     * 开始下载资源
     */
    public void startAllTask() {
        mAutoDownload = true;
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            mDownloadFileList.get(i).setForcePaused(false);
        }
        checkTaskSparseArray();
    }

    /**
     * 暂停下载资源
     */
    public void pauseAllTask() {
        // Entries that never reported a status keep 0, so updateDownloadStatus still shows them as
        // started. The canceled callbacks arrive after the map is cleared; they mark the entries
        // force-paused, and their checkTaskSparseArray returns early because mAutoDownload is
        // false.
        mAutoDownload = false;
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            if (mDownloadFileList.get(i).getStatus() != 0) {
                mDownloadFileList.get(i).setStatus(FileDownloadStatus.paused);
            }
            mDownloadFileList.get(i).setForcePaused(true);
            DownloadTask task = mTaskSparseArray.get(mDownloadFileList.get(i).getDownloadId());
            if (task != null) {
                task.cancel();
                // 任务结束需要 移除任务
                DownloadTagUtil.clearProceedTask(task);
            }
        }
        // Cleared even though each task was canceled, so the next checkTaskSparseArray sees every
        // slot free.
        mTaskSparseArray.clear();
        EventManager.getInstance().postDownloadTaskChangeEvent(new DownloadTaskChangeEvent());
    }


    /***
     * 检查并,载入新增的下载项
     */
    private void checkTaskSparseArray() {
        // Starts every eligible queued item; the MAX_DOWNLOADING limit is tested once on entry,
        // and addRunningTask rejects once the map holds MAX_DOWNLOADING tasks.
        if (!mAutoDownload) {
            //处于暂停模式，不再增加新的下载项
            return;
        }
        if (mTaskSparseArray.size() >= MAX_DOWNLOADING) {
            //超过最大下载数量，不再增加新项
            return;
        }
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            DownloadCourseEntity courseFileEntity = mDownloadFileList.get(i);
            // Finished, force-paused and already running items are skipped.
            if (courseFileEntity == null || isDownloaded(courseFileEntity) || courseFileEntity.isForcePaused()
                    || mTaskSparseArray.get(courseFileEntity.getDownloadId()) != null) {
                continue;
            }
            addRunningTask(courseFileEntity);
        }
    }


    /**
     * A holder is bound only while a task is running for this id; rows without a running task get
     * no listener updates. bindKey is not read.
     */
    public void updateViewHolder(final int id, Object holder, int bindKey) {
        DownloadTask task = mTaskSparseArray.get(id);
        if (task == null) {
            return;
        }
        bind(task, holder);
    }

    /**
     * pauseAllTask cancels only main-file tasks, so original-PPT tasks are canceled separately
     * below.
     */
    private void releaseTask() {
        pauseAllTask();
        mDownloadFileList.clear();
        mDownloadedFileList.clear();
        mDownloadedPracticeList.clear();
        mDownloadedPrepareList.clear();
        mTaskSparseArray.clear();
        for (int i = 0; i < mPPTTaskSparseArray.size(); i++) {
            mPPTTaskSparseArray.valueAt(i).cancel();
        }
        mPPTTaskSparseArray.clear();
    }

    /**
     * Any earlier listener is removed first, so only one is registered. The weak reference keeps
     * the listener from holding the IDownloadManager alive, and both connect and disconnect ask it
     * to refresh.
     */
    private void registerServiceConnectionListener(final WeakReference<IDownloadManager> weakReference) {
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }
        listener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                if (weakReference == null || weakReference.get() == null) {
                    return;
                }
                weakReference.get().postNotifyDataChanged();
            }

            @Override
            public void disconnected() {
                if (weakReference == null || weakReference.get() == null) {
                    return;
                }
                weakReference.get().postNotifyDataChanged();
            }
        };
        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    /**
     * Clearing the field lets a later registerServiceConnectionListener skip the removal step.
     */
    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }

    /**
     * 管理器创建 接口调用
     */
    public void onCreate(WeakReference<IDownloadManager> activityWeakReference) {
        registerServiceConnectionListener(activityWeakReference);
    }

    /**
     * 管理器销毁 接口调用
     */
    public void onDestroy() {
        unregisterServiceConnectionListener();
        releaseTask();
        clearDisposable();
        if (sInstance != null) {
            sInstance = null;
        }
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Reports the FileDownloader service connection, although the transfers in this class use
     * okdownload tasks.
     */
    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public DownloadCourseEntity get(int position) {
        if (position < 0 || position >= mDownloadFileList.size()) {
            return null;
        }
        return mDownloadFileList.get(position);
    }

    public boolean isDownloaded(int status) {
        return status == FileDownloadStatus.completed;
    }

    public boolean isDownloaded(DownloadCourseEntity entity) {
        return getStatus(entity) == FileDownloadStatus.completed;
    }

    /**
     * True only while a main-file task for the id is in mTaskSparseArray and the status is not
     * completed; original-PPT tasks are not counted.
     */
    public boolean isDownloading(DownloadCourseEntity entity) {
        int status = getStatus(entity);
        if (status != FileDownloadStatus.completed) {
            DownloadTask task = mTaskSparseArray.get(entity.getDownloadId());
            if (task != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills in an empty local path and a zero download id on the entity itself before looking up
     * the status, so later calls reuse the same id and path.
     */
    public int getStatus(DownloadCourseEntity entity) {
        if (StringUtils.isEmpty(entity.getLocalPath())) {
            String path = DownloadUtil.createPath(entity);
            entity.setLocalPath(path);
        }
        if (entity.getDownloadId() == 0) {
            // FileDownloader derives the id from URL and path, so the same file always gets the
            // same id, and that id keys every list and map here.
            int downloadId = FileDownloadUtils.generateId(entity.getUrl(), entity.getLocalPath());
            entity.setDownloadId(downloadId);
        }
        return getStatus(entity.getDownloadId(), entity.getLocalPath());
    }


    /**
     * A running task's saved status wins. Only when it is 0 is an existing file at the path
     * reported as completed. Example: a running task in progress reports progress even though its
     * partial file exists; with no task, the same existing file reports completed.
     */
    public int getStatus(final int id, String path) {
        int status = 0;
        DownloadTask task = mTaskSparseArray.get(id);
        if (task != null) {
            status = DownloadTagUtil.getStatus(task);
        }
        if (path != null && status == 0 && FileDownloadUtils.isFilenameConverted(FileDownloadHelper.getAppContext())) {
            File file = new File(path);
            if (file.exists()) {
                status = FileDownloadStatus.completed;
            }
        }
        return status;
    }

    /**
     * Reads the total saved by connected or progress; 0 when no task is running.
     */
    public long getTotal(final int id) {
        DownloadTask task = mTaskSparseArray.get(id);
        if (task == null) {
            return 0;
        }
        return DownloadTagUtil.getTotal(task);
    }

    /**
     * Reads the offset saved by the callbacks; 0 once the task has left mTaskSparseArray.
     */
    public long getSoFar(final int id) {
        DownloadTask task = mTaskSparseArray.get(id);
        if (task == null) {
            return 0;
        }
        return DownloadTagUtil.getOffset(task);
    }

    /**
     * Builds a task that is never enqueued, only to read okdownload's stored breakpoint info, so
     * it works for entries with no running task; 0 when no info is stored.
     */
    public long getTotalEx(DownloadCourseEntity downloadCourseEntity) {
        DownloadTask task = new DownloadTask.Builder(downloadCourseEntity.getUrl(), new File(downloadCourseEntity.getLocalPath()))
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build();
        BreakpointInfo info = StatusUtil.getCurrentInfo(task);
        if (info != null) {
            return info.getTotalLength();
        }
        return 0;
    }

    /**
     * Same throwaway-task lookup as getTotalEx, returning the offset stored in the breakpoint
     * info.
     */
    public long getSoFarEx(DownloadCourseEntity downloadCourseEntity) {
        DownloadTask task = new DownloadTask.Builder(downloadCourseEntity.getUrl(), new File(downloadCourseEntity.getLocalPath()))
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build();
        BreakpointInfo info = StatusUtil.getCurrentInfo(task);
        if (info != null) {
            return info.getTotalOffset();
        }
        return 0;
    }

    /**
     * Only cancels. The canceled callback then marks the entry force-paused and removes the task,
     * so it is not restarted on its own.
     */
    public void pauseTask(int id) {
        DownloadTask task = mTaskSparseArray.get(id);
        if (task != null) {
            task.cancel();
        }
    }


    /**
     * Same value as getDownloadFileListSize.
     */
    public int getTaskCounts() {
        return mDownloadFileList.size();
    }

    private void addRunningTask(final DownloadCourseEntity courseFileEntity) {
        // Compared with >=, so this rejects a task once the map holds MAX_DOWNLOADING.
        if (mTaskSparseArray.size() >= MAX_DOWNLOADING) {
            //超过最大下载数量，不再添加新的下载项
            return;
        }
        // okdownload makes a missing folder itself (exists, then mkdirs), so two tasks starting
        // together in a new folder race there and the loser fails: the folder is made first.
        new File(courseFileEntity.getLocalPath()).getParentFile().mkdirs();
        // A 16 ms minimum interval throttles progress callbacks. Turning off the pass-if-completed
        // skip means a file okdownload sees as complete is fetched again instead of being skipped.
        DownloadTask task = new DownloadTask.Builder(courseFileEntity.getUrl(), new File(courseFileEntity.getLocalPath()))
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build();
        DownloadTagUtil.saveTaskId(task, courseFileEntity.getDownloadId());
        // Keyed by the entity's download id, the same key mDownloadFileList and holderMap use.
        mTaskSparseArray.put(DownloadTagUtil.getTaskId(task), task);
        task.enqueue(mTaskDownloadListener);
    }

    /**
     * A zero id means no id has been assigned yet, so -1 is returned without searching.
     */
    public int getDownloadingListPosition(int downloadId) {
        if (downloadId == 0) {
            return -1;
        }
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            if (downloadId == mDownloadFileList.get(i).getDownloadId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the list's own object, so setting fields on it changes the queued entry.
     */
    private DownloadCourseEntity getDownloadFileListItemByDownloadId(int downloadId) {
        if (downloadId == 0) {
            return null;
        }
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            if (downloadId == mDownloadFileList.get(i).getDownloadId()) {
                return mDownloadFileList.get(i);
            }
        }
        return null;
    }

    /**
     * 根据下载任务的id移除任务，并检查新的下载项
     *
     * @param id
     */
    public void removeTask(int id) {
        DownloadTask task = mTaskSparseArray.get(id);
        if (task != null) {
            DownloadTagUtil.clearProceedTask(task);
        }
        mTaskSparseArray.remove(id);
        mPPTTaskSparseArray.remove(id);
        checkTaskSparseArray();
    }

    /**
     * 暂停并删除所有下载中的任务
     */
    public void removeAll() {
        pauseAllTask();
        // Iterates over a copy because remove takes entries out of mDownloadFileList.
        ArrayList<DownloadCourseEntity> list = new ArrayList<>(mDownloadFileList);
        for (int i = 0; i < list.size(); i++) {
            DownloadCourseEntity entity = list.get(i);
            remove(entity);
        }
        mDownloadFileList.clear();
        EventManager.getInstance().postDownloadTaskChangeEvent(new DownloadTaskChangeEvent());
        // Posts -1 instead of a single download id, as the one notification covers every removed
        // entry.
        EventManager.getInstance().postDownloadTaskFinderNotifyEvent(new DownloadTaskFinderNotifyEvent(-1));
    }

    /**
     * 删除下载项：标记数据库记录为已删除，移除相关任务和本地文件
     */
    public synchronized void remove(DownloadCourseEntity entity) {
        // The id and path must be set first, since every list and task below is matched by
        // download id or local path.
        if (entity.getDownloadId() == 0) {
            entity.updateDownloadedIdAndLocalPath();
        }
        // The record stays in the database flagged as deleted, so after a restart
        // initDownloadingFileList puts it straight into the delete list.
        entity.setDelete(true);
        mDownloadDB.insertTask(entity);
        addDeleteList(entity);
        if (entity.getTypeProjectionType() == ProjectionType.PPT || entity.getTypeProjectionType() == ProjectionType.PPTX) {
            //说明有原始ppt需要从下载列表中删除
            for (int i = 0; i < mDowloadPPTList.size(); i++) {
                if (mDowloadPPTList.get(i).getId().equals(entity.getId())) {
                    mDowloadPPTList.remove(i);
                    break;
                }
            }
        }
        // Downloaded entries are matched by resource id, so the main file and its original PPT are
        // both dropped and their files deleted. i is stepped back after each removal so the next
        // entry is not skipped.
        for (int i = 0; i < mDownloadedFileList.size(); i++) {
            if (mDownloadedFileList.get(i).getId().equals(entity.getId())) {
                if (!StringUtils.isEmpty(mDownloadedFileList.get(i).getLocalPath())) {
                    removeFile(mDownloadedFileList.get(i));
                }
                mDownloadedFileList.remove(i);
                i--;
            }
        }
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            if (entity.getDownloadId() == mDownloadFileList.get(i).getDownloadId()) {
                mDownloadFileList.remove(i);
            }
        }
        for (int i = 0; i < mDowloadPPTList.size(); i++) {
            if (entity.getDownloadId() == mDowloadPPTList.get(i).getDownloadId()) {
                mDowloadPPTList.remove(i);
            }
        }
        // Running tasks are matched by local file path, not by id.
        for (int i = 0; i < mTaskSparseArray.size(); i++) {
            DownloadTask downloadTask = mTaskSparseArray.valueAt(i);
            if (downloadTask.getFile().getPath().equals(entity.getLocalPath())) {
                downloadTask.cancel();
                // As in pauseAllTask, the tag is cleared so the canceled callback cannot touch a
                // new task or entry under the same id.
                DownloadTagUtil.clearProceedTask(downloadTask);
                mTaskSparseArray.removeAt(i);
            }
        }
        for (int i = 0; i < mPPTTaskSparseArray.size(); i++) {
            DownloadTask downloadTask = mPPTTaskSparseArray.valueAt(i);
            if (downloadTask.getFile().getPath().equals(entity.getLocalPath())) {
                downloadTask.cancel();
                mPPTTaskSparseArray.removeAt(i);
            }
        }
        // Also refills free slots through checkTaskSparseArray once this entry's task is gone.
        removeTask(entity.getDownloadId());
        removeFile(entity);
        EventManager.getInstance().postDownloadTaskFinderNotifyEvent(new DownloadTaskFinderNotifyEvent(entity.getDownloadId()));
    }

    /**
     * Deletes both the finished file and FileDownloader's temporary file for the same path; an
     * empty path is a no-op.
     */
    public void removeFile(DownloadCourseEntity entity) {
        if (StringUtils.isEmpty(entity.getLocalPath())) {
            return;
        }
        File originFile = new File(entity.getLocalPath());
        if (originFile.exists()) {
            originFile.delete();
        }
        //同时删除临时文件
        File tempFile = new File(FileDownloadUtils.getTempPath(entity.getLocalPath()));
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    /***
     * 新增下载项
     * 1. 原始PPT直接加入PPT列表；PPT文件则创建并下载对应的原始PPT
     * 2. 判断下载项是否已存在于下载列表，如存在且强制更新，则删除后重新添加
     * 3. 将下载项添加到下载列表
     * @param entity
     */
    public synchronized void addTask(DownloadCourseEntity entity, boolean forceUpdate) {
        if (entity.isPPTOriginal()) {
            mDowloadPPTList.add(entity);
        } else if (!StringUtils.isEmpty(entity.getOriginalUrl()) && DownloadUtil.isPPT(entity)) {
            //说明是PPT文件，判断是否是原始PPT
            boolean isContain = false;
            for (int i = 0; i < mDowloadPPTList.size(); i++) {
                // A pending original is found by resource id, so each course file gets at most one
                // pending original unless forceUpdate replaces it.
                if (entity.getId().equals(mDowloadPPTList.get(i).getId())) {
                    isContain = true;
                    if (forceUpdate) {
                        mDowloadPPTList.remove(i);
                        remove(entity);
                        isContain = false;
                    }
                    break;
                }
            }
            if (!isContain) {
                //初始化原始ppt的对应entity
                DownloadCourseEntity pptEntity = creatPPTORiginalEntity(entity);
                addPPTRunningTask(pptEntity);
                mDownloadDB.insertTask(pptEntity);
                mDowloadPPTList.add(pptEntity);
            }
        }
        // When no id or path can be set, the entity is not queued at all.
        if (!entity.updateDownloadedIdAndLocalPath()) {
            return;
        }
        boolean isContain = false;
        for (int i = 0; i < mDownloadFileList.size(); i++) {
            if (entity.getDownloadId() == mDownloadFileList.get(i).getDownloadId()) {
                isContain = true;
                if (forceUpdate) {
                    mDownloadFileList.remove(i);
                    remove(entity);
                    isContain = false;
                } else if (entity.isForcePaused()) {
                    entity.setForcePaused(false);
                    mDownloadFileList.get(i).setForcePaused(false);
                    //恢复暂停任务
                    addRunningTask(entity);
                }
                break;
            }
        }
        if (!isContain) {
            // addRunningTask may refuse when the slots are full; the entry is still queued and
            // starts later through checkTaskSparseArray.
            addRunningTask(entity);
            mDownloadFileList.add(entity);
            entity.setDelete(false);
            mDownloadDB.insertTask(entity);
            // The started status is set after the database save, so the saved record does not carry it.
            entity.setStatus(FileDownloadStatus.started);
        }
    }

    /***
     * 创建原始PPT文件属性
     * @param entity
     * @return
     */
    private DownloadCourseEntity creatPPTORiginalEntity(DownloadCourseEntity entity) {
        DownloadCourseEntity pptEntity = new DownloadCourseEntity();
        pptEntity.setPPTOriginal(true);
        pptEntity.setFileExtension(entity.getFileExtension());
        pptEntity.setTypeProjectionType(entity.getTypeProjectionType());
        pptEntity.setUrl(entity.getOriginalUrl());
        pptEntity.setName(entity.getName());
        pptEntity.setId(entity.getId());
        pptEntity.setChapterId(entity.getChapterId());
        pptEntity.setChapterName(entity.getChapterName());
        pptEntity.setSubjectId(entity.getSubjectId());
        pptEntity.setSubjectName(entity.getSubjectName());
        pptEntity.setGradeName(entity.getGradeName());
        pptEntity.setGradeId(entity.getGradeId());
        pptEntity.setLocalPath(DownloadUtil.createPath(pptEntity));
        pptEntity.setDownloadId(FileDownloadUtils.generateId(pptEntity.getUrl(), pptEntity.getLocalPath()));
        return pptEntity;
    }

    /**
     * 根据课件信息，确定是否存在该课程的原始ppt
     *
     * @param courseFileEntity
     * @return
     */
    public DownloadCourseEntity getOriginalPPTEntity(DownloadCourseEntity courseFileEntity) {
        for (int i = 0; i < mDownloadedFileList.size(); i++) {
            if (!mDownloadedFileList.get(i).isPPTOriginal()) {
                continue;
            }
            if (mDownloadedFileList.get(i).getId().equals(courseFileEntity.getId())) {
                //原始PPT已经下载保存
                return mDownloadedFileList.get(i);
            }
        }
        return null;
    }


    /**
     * 判断原始PPT资源是否存在，false:不存在，触发ppt下载，true，存在，不额外触发
     */
    public boolean isOriginalPPTDownloaded(DownloadCourseEntity courseFileEntity) {
        if (!DownloadUtil.isPPT(courseFileEntity)) {
            return true;
        }
        if (getOriginalPPTEntity(courseFileEntity) != null) {
            return true;
        }
        //不存在，则在DM中加入原始PPT
        DownloadCourseEntity entity = creatPPTORiginalEntity(courseFileEntity);
        entity.updateDownloadedIdAndLocalPath();
        if (!StringUtils.isEmpty(entity.getLocalPath()) && entity.getDownloadId() != 0) {
            // The task is enqueued either way; this only keeps a second copy out of the database
            // and the pending list when one with the same id is already pending.
            boolean shouldSaveDB = true;
            for (int i = 0; i < mDowloadPPTList.size(); i++) {
                if (entity.getDownloadId() == mDowloadPPTList.get(i).getDownloadId()) {
                    shouldSaveDB = false;
                }
            }
            addPPTRunningTask(entity);
            //动态显示父任务状态正在下载PPT文件
            courseFileEntity.setStatus(FILE_STATUS_PPT_UNDOWNLOAD);
            if (shouldSaveDB) {
                mDownloadDB.insertTask(entity);
                mDowloadPPTList.add(entity);
            }
            return false;
        }
        return true;
    }

    /**
     * Any earlier mapping of the same holder is removed before it is put under the task's id, so a
     * reused holder gets callbacks only for the row it now shows.
     */
    private void bind(DownloadTask task, Object holder) {
        ELog.i(TAG, "bind " + DownloadTagUtil.getTaskId(task) + " with " + holder);
        final int size = holderMap.size();
        for (int i = 0; i < size; i++) {
            if (holderMap.valueAt(i) == holder) {
                holderMap.removeAt(i);
                break;
            }
        }
        holderMap.put(DownloadTagUtil.getTaskId(task), holder);
    }

}
