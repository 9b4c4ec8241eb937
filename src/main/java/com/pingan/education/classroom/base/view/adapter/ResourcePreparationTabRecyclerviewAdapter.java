/*
 * Presents one of three lists as download rows in a RecyclerView: course resources, practice
 * packages or preparation packages, with the list chosen once by the type passed to the
 * constructor. onBindViewHolder combines each entity's stored state with the shared download
 * manager's queue and status to put the row holder into one of three states: downloaded, not
 * downloaded or downloading. The holder's update methods then set the icon, the progress ring and
 * the text colors. Clicks arrive through one-second throttled streams at clickView, which recovers
 * the entity through the holder stored as the view tag and then starts, pauses, deletes or
 * previews it. Download manager add and remove calls run on the io scheduler, and
 * postNotifyDataChanged moves refreshes onto the main thread.
 */
package com.pingan.education.classroom.base.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPrepareEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.base.data.event.DownloadTaskChangeEvent;
import com.pingan.education.classroom.base.data.event.EventManager;
import com.pingan.education.classroom.base.service.DownloadService;
import com.pingan.education.classroom.base.view.widget.CircleProgressBar;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.teacher.download.DownloadManager;
import com.pingan.education.classroom.teacher.play.CoursePlayHelper;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.toast.Toast;
import com.pingan.education.ui.widget.SwipeItemLayout;
import com.pingan.education.user.UserCenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ResourcePreparationTabRecyclerviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ResourcePreparationTabRecyclerviewAdapter.class.getSimpleName();
    /**
     * The tab constants are not in list order: 0 selects resources, 1 practice and 2 preparation.
     * The same value chooses the list, the row layout, the item count and the click handling.
     */
    public static final int TYPE_RESOURCE_TAB  = 0;
    public static final int TYPE_PREPARE_TAB  = 2;
    public static final int TYPE_PRACTICE_TAB = 1;
    
    /**
     * Fixed by the constructor; no setter changes it later, so one adapter instance always serves
     * a single tab.
     */
    private int mType = TYPE_RESOURCE_TAB;
    /**
     * Row states kept in ItemViewHolder.status, separate from the FileDownloadStatus codes kept on
     * the entity; clickView branches on these three values.
     */
    private static final int STATUS_DOWNLOADED = 0;
    private static final int STATUS_NOT_DOWNLOAED = 1;
    private static final int STATUS_DOWNLOADING = 2;
    private ArrayList<DownloadCourseEntity> mResourceFileList;
    private ArrayList<DownloadPracticeEntity> mPracticeFileList;
    private ArrayList<DownloadPrepareEntity> mPrepareFileList;
    /**
     * Maps entity id to entity from the previous setResourceFileList call, so a refreshed list can
     * keep an existing instance and the download state it carries.
     */
    private HashMap<String, DownloadCourseEntity> mResourceFileMap = new HashMap<>();
    private Context mContext;

    public ResourcePreparationTabRecyclerviewAdapter(int type, Context context) {
        mType = type;
        mContext = context;
        mResourceFileList = new ArrayList<>();
        mPracticeFileList = new ArrayList<>();
        mPrepareFileList= new ArrayList<>();
    }

    public ArrayList<DownloadCourseEntity> getResourceFileList() {
        return mResourceFileList;
    }

    /**
     * Replaces the rows in place, so the list returned by the getter stays the same object. None
     * of the three setters notify the adapter, so the caller has to refresh afterwards. A null
     * argument leaves the list empty and the id map unchanged.
     */
    public void setResourceFileList(ArrayList<DownloadCourseEntity> resourceFileList) {
        mResourceFileList.clear();
        if (resourceFileList != null) {
            HashMap<String, DownloadCourseEntity> tmpMap = new HashMap<>();
            for (DownloadCourseEntity entity: resourceFileList) {
                DownloadCourseEntity oldEntity = mResourceFileMap.get(entity.getId());
                // Example: if the previous list held id "a" with URL u and the new list has id "a"
                // with URL u again, the old instance is kept in the row list; if the URL differs,
                // the new instance is used instead.
                if (oldEntity != null && entity.getOriginalUrl().equals(oldEntity.getOriginalUrl())) {
                    mResourceFileList.add(oldEntity);
                } else {
                    mResourceFileList.add(entity);
                }
                // The map is rebuilt from the incoming entities, so ids left out of the new list
                // are forgotten on the next call.
                tmpMap.put(entity.getId(), entity);
            }
            mResourceFileMap = tmpMap;
        }
    }

    public ArrayList<DownloadPracticeEntity> getPracticeFileList() {
        return mPracticeFileList;
    }

    /**
     * Copies the elements into the existing list, so a list passed in can be changed later by the
     * caller without affecting the rows.
     */
    public void setPracticeFileList(ArrayList<DownloadPracticeEntity> practiceFileList) {
        mPracticeFileList.clear();
        if (practiceFileList != null) {
            mPracticeFileList.addAll(practiceFileList);
        }
    }

    public ArrayList<DownloadPrepareEntity> getPrepareFileList() {
        return mPrepareFileList;
    }

    public void setPrepareFileList(ArrayList<DownloadPrepareEntity> prepareFileList) {
        mPrepareFileList.clear();
        if (prepareFileList != null) {
            mPrepareFileList.addAll(prepareFileList);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the adapter's tab type, not on viewType. Every row of one adapter therefore
        // uses the same layout, and all layouts share the ItemViewHolder bindings.
        switch (mType) {
            case TYPE_RESOURCE_TAB:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.resource_preparation_resource_item, parent, false));

            case TYPE_PRACTICE_TAB:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.resource_preparation_practice_item, parent, false));

            case TYPE_PREPARE_TAB:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.resource_preparation_prepare_item, parent, false));
            default:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.resource_preparation_resource_item, parent, false));
        }
    }

    /**
     * 获取当前操作的资源控件的实体类
     */
    private DownloadCourseEntity initDownloadCourseEntity(View view){
        DownloadCourseEntity entity = null;
        // Views get the holder as tag in onBindViewHolder; an untagged view, or an unknown tab
        // type, yields null and the click is ignored.
        if(view.getTag() != null){
            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            switch (mType){
                case TYPE_RESOURCE_TAB:
                    // Uses the position recorded at the last bind, not the adapter's live
                    // position; for practice and preparation rows it returns the wrapped download
                    // entity.
                    entity = mResourceFileList.get(holder.position);
                    break;
                case TYPE_PRACTICE_TAB:
                    entity = mPracticeFileList.get(holder.position).downloadCourseEntity;
                    break;
                case TYPE_PREPARE_TAB:
                    entity = mPrepareFileList.get(holder.position).downloadCourseEntity;
                    break;
                default:
                    break;
            }
        }
        return entity;
    }

    /**
     * 点击删除单个资源
     * @param holder
     */
    private void clickSingleDeleteBtn(ItemViewHolder holder,DownloadCourseEntity entity){
        // The swipe menu is closed before the check below, so the row snaps back even when
        // deleting is refused.
        holder.mSwipeItemLayout.close();
        // Deleting is refused with a notice while a class is on board.
        if (ClassRoomClassInfoRepository.getInstance().mIsClassOnboard) {
            Toast.makeText(mContext, R.string.resource_preparation_delete_notice, Toast.LENGTH_SHORT).show();
            return;
        }
        // A running download is paused and the row redrawn as paused before the task is removed.
        if (holder.status == STATUS_DOWNLOADING) {
            DownloadService.getDownloadManager().pauseTask(holder.id);
            entity.setForcePaused(true);
            entity.setStatus(FileDownloadStatus.paused);
            holder.updateNotDownloaded(FileDownloadStatus.paused, DownloadService.getDownloadManager().getSoFar(entity.getDownloadId()),
                    DownloadService.getDownloadManager().getTotal(entity.getDownloadId()));
        }

        SE_classroom.reportD010137(entity.getId());
        if (entity.getTypeProjectionType() == ProjectionType.PRACTICE || entity.getTypeProjectionType() == ProjectionType.PREPARE) {
            // For practice and preparation items, a per-user preferences entry keyed by the entity
            // id is reset to false; the file is keyed by the user's person id.
            SPUtils.getInstance(UserCenter.getUserInfo().getPersonId()).put(entity.getId(), false);
        }
        // Removal only asks the download manager and runs in the background; the row list itself
        // is not changed here.
        removeEntity(entity);
    }

    /**
     * 当资源是未被下载的时候
     * @param holder
     */
    private void clickStatusNotDownloaded(ItemViewHolder holder,DownloadCourseEntity entity){
        // Without a network connection nothing is queued and the row keeps its current state.
        if(!NetworkUtils.isConnected()){
            Toast.makeText(CoreConfig.getContext(), R.string.no_net_connect, Toast.LENGTH_SHORT).show();
            return ;
        }
        // These branches only send usage reports and do not affect the download. For unified
        // practice packages the first exercise's id is reported; for layered practice the
        // package's own id is reported.
        if (mType == TYPE_RESOURCE_TAB) { // 资源tab进入下载
            SE_classroom.reportD010102(entity.getId(), entity.getName());
        } else if (mType == TYPE_PRACTICE_TAB) {
            DownloadPracticeEntity practiceEntity = mPracticeFileList.get(holder.position);
            if (practiceEntity != null && practiceEntity.isUnified()) { // 作业tab进入习题包下载
                if (practiceEntity.getExercises() != null && practiceEntity.getExercises().size() > 0 && practiceEntity.getExercises().get(0) != null) {
                    SE_classroom.reportD01020102(practiceEntity.getExercises().get(0).getId());
                }
            } else if (practiceEntity != null && practiceEntity.isLayeredPractice() && practiceEntity.getId() != null) {
                SE_classroom.reportD01020102(practiceEntity.getId());
            }
        }
        // A paused entity is marked started and redrawn with its saved progress before it is
        // queued again. addEntity returns at once, and the task is added on the io thread.
        if (entity.getStatus() == FileDownloadStatus.paused) {
            entity.setStatus(FileDownloadStatus.started);
            addEntity(entity, false);
            holder.updateDownloading(FileDownloadStatus.started, DownloadService.getDownloadManager().getSoFarEx(entity), DownloadService.getDownloadManager().getTotalEx(entity));
        } else {
            addEntity(entity, false);
        }
        // Hands this holder to the download manager under the entity's download id, so progress
        // updates can reach this row.
        DownloadService.getDownloadManager().updateViewHolder(entity.getDownloadId(), holder, STATUS_DOWNLOADING);
        EventManager.getInstance().postDownloadTaskChangeEvent(new DownloadTaskChangeEvent());
        // A fresh entity (status 0) or one that failed earlier is marked started and shown as
        // downloading from zero progress.
        if (entity.getStatus() == 0 || entity.getStatus() == FileDownloadStatus.error) {
            entity.setStatus(FileDownloadStatus.started);
            holder.updateDownloading(FileDownloadStatus.started, 0, 0);
        }
    }

    /**
     * 点击正在下载中的资源icon
     * @param holder
     */
    private void clickStatusDownloading(ItemViewHolder holder , DownloadCourseEntity entity){
        // An entity in the PPT-conversion state only shows progress, so a tap on it does nothing.
        if (entity.getStatus() == DownloadManager.FILE_STATUS_PPT_UNDOWNLOAD) { //提示的转码中的，可以不用处理
            return;
        }
        SE_classroom.reportD010103(entity.getId(), entity.getName());
        // Pauses by the holder's id; clickView has already checked that it equals the entity's
        // download id. The force-pause flag lets later binds show this row as paused while the
        // task is still queued.
        DownloadService.getDownloadManager().pauseTask(holder.id);
        entity.setForcePaused(true);
        entity.setStatus(FileDownloadStatus.paused);
        holder.updateNotDownloaded(FileDownloadStatus.paused, DownloadService.getDownloadManager().getSoFarEx(entity),
                DownloadService.getDownloadManager().getTotalEx(entity));
        EventManager.getInstance().postDownloadTaskChangeEvent(new DownloadTaskChangeEvent());
    }

    /**
     * 点击的，见具体方法
     * @param view
     */
    private void clickView(View view) {
        // Every clickable view of a row routes here; the holder tag and the row's current state
        // decide the action.
        DownloadCourseEntity entity = initDownloadCourseEntity(view);
        if (entity == null) {
            return;
        }

        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        // If the holder was rebound to another item after the click was queued, the ids differ and
        // the click is dropped.
        if (holder.id != entity.getDownloadId()) {// 防爆
            return;
        }

        // Deleting ends click handling, so a delete tap never also triggers a preview.
        if (view.getId() == R.id.single_delete_btn) { //右滑点击删除
            clickSingleDeleteBtn(holder,entity);
            return;
        }
        // The icon branch does not return. The preview check below therefore also runs for icon
        // taps, and on a downloaded row the icon, which then shows the preview drawable, opens the
        // preview.
        if (view.getId() == R.id.resource_download_status_icon) {// 图标
            switch (holder.status) {
                case STATUS_NOT_DOWNLOAED: //未下载
                    clickStatusNotDownloaded(holder,entity);
                    break;
                case STATUS_DOWNLOADING:  //正在下载中
                    clickStatusDownloading(holder,entity);
                    break;
                default:
                    break;
            }
        }
        // Only rows in the downloaded state open a preview. A tap that has just started a download
        // leaves the holder in the downloading state, so no preview opens.
        if (holder.status == STATUS_DOWNLOADED) {
            switch (mType) {
                case TYPE_RESOURCE_TAB:
                    clickResourcePreview(entity);
                    break;
                case TYPE_PRACTICE_TAB:
                    clickPracticePreview(holder, entity);
                    break;
                case TYPE_PREPARE_TAB:
                    clickPreparePreview(holder, entity);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type for every position, so all rows share one view type; the
        // differences between tabs come from the tab type in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DownloadCourseEntity entity = null;
        switch (mType) {
            case TYPE_RESOURCE_TAB:
                entity = mResourceFileList.get(position);
                break;
            case TYPE_PRACTICE_TAB:
                entity = mPracticeFileList.get(position).downloadCourseEntity;
                break;
            case TYPE_PREPARE_TAB:
                entity = mPrepareFileList.get(position).downloadCourseEntity;
                break;
            default:
                break;
        }

        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.mFileName.setText(entity.getName());
        if (mType == TYPE_PREPARE_TAB) {
            // Only the text before the first space is shown, so a value holding a date and a time
            // keeps just its first part. Preparation rows show the deadline, the other tabs show
            // the creation date.
            if (!StringUtils.isEmpty(entity.getDeadlineTime())) {
                holder.mFileDate.setText(entity.getDeadlineTime().split(" ")[0]);
            }
        } else {
            if (!StringUtils.isEmpty(entity.getCreatedDate())) {
                holder.mFileDate.setText(entity.getCreatedDate().split(" ")[0]);
            }
        }

        if(mType == TYPE_PREPARE_TAB){
            String grade = entity.getGradeName();
            String className = entity.getClassName();
            // Grade and class name are joined directly with no separator.
            holder.mClassName.setText(grade + className);
        }

        // Sizes below 1024 bytes are shown as 1024; see getStringFileSize.
        holder.mFileSize.setText(getStringFileSize(entity));
        ProjectionType type = entity.getTypeProjectionType();
        // Must run before any update method, because those pass the holder's projection type to
        // setIconEnable, which switches on it.
        holder.setTypeCoverImage(type, entity.getPracticeCover());
        // Records the download id and position that clickView and the download manager later use
        // to find this row again.
        holder.update(entity.getDownloadId(), position);
        // The holder is stored as tag on each clickable view, so the click handlers can recover
        // it.
        holder.mClickViewHolder.setTag(holder);
        holder.deleteBtn.setTag(holder);
        holder.mDownloadIcon.setTag(holder);
        // throttleFirst passes the first click and drops any further click within one second, so a
        // double tap starts or pauses a download only once.
        RxView.clicks(holder.mClickViewHolder).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimplenessDisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                clickView(holder.mClickViewHolder);
            }
        });

        RxView.clicks(holder.deleteBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimplenessDisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                clickView(holder.deleteBtn);
            }
        });

        RxView.clicks(holder.mDownloadIcon).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimplenessDisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                clickView(holder.mDownloadIcon);
            }
        });

        if (mType == TYPE_PRACTICE_TAB) {
            // Practice items of type 1 get the unified icon and all others the layered icon.
            // setIconEnable leaves the icon alone for PRACTICE and PREPARE projection types, so
            // this icon survives the update calls below.
            if (mPracticeFileList.get(position) != null && mPracticeFileList.get(position).getType() == 1) {
                holder.mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.mFileTypeIcon.getContext(),
                        R.drawable.common_preparation_icon_unified));
            } else {
                holder.mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.mFileTypeIcon.getContext(),
                        R.drawable.common_preparation_icon_layer));
            }
        }


        if(mType == TYPE_PREPARE_TAB){
            if (mPrepareFileList.get(position) != null && mPrepareFileList.get(position).isUnified()) {
                holder.mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.mFileTypeIcon.getContext(),
                        R.drawable.common_preparation_icon_prepare_unified));
            } else {
                holder.mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.mFileTypeIcon.getContext(),
                        R.drawable.common_preparation_icon_prepare_layer));
            }
        }
        
        // A practice entity with no URL has nothing to download, so it is shown as downloaded at
        // once.
        if(entity.getTypeProjectionType() == ProjectionType.PRACTICE && StringUtils.isEmpty(entity.getUrl())) {
            holder.updateDownloaded();
            return;
        }
        // An entity without a local path or with download id 0 has not been resolved yet, so its
        // id and path are recalculated first.
        if (StringUtils.isEmpty((entity.getLocalPath())) || entity.getDownloadId() == 0) { // 未被下载
            // A true result means an id and path now exist, so the holder is updated again with
            // the new id before the manager is queried.
            if(entity.updateDownloadedIdAndLocalPath()) { // 去特意重新计算下是否数据库中要添加
                holder.update(entity.getDownloadId(), position);
                // Until the download manager is ready, the row shows the status stored on the
                // entity with no progress.
                if (DownloadService.getDownloadManager().isReady()) {
                    int status = DownloadService.getDownloadManager().getStatus(
                            entity.getDownloadId(), entity.getLocalPath());
                    // 此处判断是否是已经有在下载列表中。
                    int listPosition = DownloadService.getDownloadManager().getDownloadingListPosition(entity.getDownloadId());
                    // A task found in the manager's queue counts as started, unless the queued
                    // copy was force-paused; then both the row entity and its status become
                    // paused.
                    if (listPosition >= 0) { // 在下载列表中
                        status = FileDownloadStatus.started;
                        DownloadCourseEntity queuedEntity = DownloadService.getDownloadManager().get(listPosition);
                        if (queuedEntity != null && queuedEntity.isForcePaused()) {
                            entity.setForcePaused(true);
                            status = FileDownloadStatus.paused;
                        }
                    } else { // 不在下载列表中，要去看是否原始文件如pdf是完成的或者错误的。
                        // Outside the queue, any stored force-pause is cleared.
                        entity.setForcePaused(false);
                        // Example: a task that last reported paused or error but is no longer
                        // queued collapses to 0 and is drawn as not downloaded; only 0 and
                        // completed pass through.
                        if (status != 0 && status != FileDownloadStatus.completed) {
                            status = 0;
                        }
                    }
                    // A completed download whose original PPT is not yet on disk is shown as still
                    // downloading in the conversion state instead of as finished.
                    if (status == FileDownloadStatus.completed && !DownloadService.getDownloadManager().isOriginalPPTDownloaded(entity)) {//防止出现ppt转码中但是还没下完的状态
                        status = DownloadManager.FILE_STATUS_PPT_UNDOWNLOAD;
                    }
                    entity.setStatus(status);
                    // Force-pause is checked before completion, so a paused row is always drawn
                    // paused with its saved progress.
                    if (entity.isForcePaused()) {
                        holder.updateNotDownloaded(FileDownloadStatus.paused, DownloadService.getDownloadManager().getSoFarEx(entity),
                                DownloadService.getDownloadManager().getTotalEx(entity));

                    } else if (status == FileDownloadStatus.completed) { //转码中显示已下载完成状态
                        holder.updateDownloaded();
                    } else if (status == FileDownloadStatus.started
                            || status == FileDownloadStatus.pending 
                            || status == FileDownloadStatus.connected
                            || status == DownloadManager.FILE_STATUS_PPT_UNDOWNLOAD) {
                        holder.updateDownloading(status, DownloadService.getDownloadManager().getSoFarEx(entity),
                                DownloadService.getDownloadManager().getTotalEx(entity));

                    } else {
                        // With neither the target file nor the downloader's temp file on disk, the
                        // row is shown as not downloaded with zero progress. Otherwise any partial
                        // progress found on disk is shown.
                        if (!new File(entity.getLocalPath()).exists()
                                && !new File(FileDownloadUtils.getTempPath(entity.getLocalPath())).exists()) { // 删除文件
                            holder.updateNotDownloaded(0, 0, 0);
                        } else { // File.download有临时文件，但是entity中没有的流程
                            if (status == FileDownloadStatus.progress) {
                                holder.updateDownloading(status, DownloadService.getDownloadManager().getSoFarEx(entity),
                                        DownloadService.getDownloadManager().getTotalEx(entity));
                            } else {
                            	holder.updateNotDownloaded(status, DownloadService.getDownloadManager().getSoFarEx(entity),
                                        DownloadService.getDownloadManager().getTotalEx(entity));
                            }

                        }
                    }

                } else {
                    // 未准备好的，按照数据库表里去操作。
                    holder.updateNotDownloaded(entity.getStatus(), 0, 0);
                }
                // 更新holder
                DownloadService.getDownloadManager().updateViewHolder(
                        holder.id, holder, STATUS_DOWNLOADING);

            } else { // 没有加入数据库，不是合法的链接。
                // Recalculation found no id and path, so the row is shown in the error state.
                holder.updateNotDownloaded(FileDownloadStatus.error, 0, 0);
            }

        } else {
            // The same status resolution as above, for an entity that already has a local path and
            // a download id.
            if (DownloadService.getDownloadManager().isReady()) {
                int status = DownloadService.getDownloadManager().getStatus(
                        entity.getDownloadId(), entity.getLocalPath());
                // 此处判断是否是已经有在下载列表中。
                int listPosition = DownloadService.getDownloadManager().getDownloadingListPosition(entity.getDownloadId());
                if (listPosition >= 0) { // 在下载列表中
                    status = FileDownloadStatus.started;
                    DownloadCourseEntity queuedEntity = DownloadService.getDownloadManager().get(listPosition);
                    if (queuedEntity != null && queuedEntity.isForcePaused()) {
                        entity.setForcePaused(true);
                        status = FileDownloadStatus.paused;
                    }
                } else { // 不在下载列表中，要去看是否原始文件如pdf是完成的或者错误的。
                    entity.setForcePaused(false);
                    if (status != 0 && status != FileDownloadStatus.completed) {
                        status = 0;
                    }
                }
                if (status == FileDownloadStatus.completed && !DownloadService.getDownloadManager().isOriginalPPTDownloaded(entity)) {//防止出现ppt转码中但是还没下完的状态
                    status = DownloadManager.FILE_STATUS_PPT_UNDOWNLOAD;
                }
                entity.setStatus(status);
                if (entity.isForcePaused()) {
                    holder.updateNotDownloaded(FileDownloadStatus.paused, DownloadService.getDownloadManager().getSoFarEx(entity),
                            DownloadService.getDownloadManager().getTotalEx(entity));
                } else if (status == FileDownloadStatus.completed) { //转码中显示已下载完成状态
                    holder.updateDownloaded();
                } else if (status == FileDownloadStatus.started
                            || status == FileDownloadStatus.pending 
                            || status == FileDownloadStatus.connected
                            || status == DownloadManager.FILE_STATUS_PPT_UNDOWNLOAD) {
                    holder.updateDownloading(status, DownloadService.getDownloadManager().getSoFarEx(entity),
                            DownloadService.getDownloadManager().getTotalEx(entity));

                } else {
                    if (!new File(entity.getLocalPath()).exists()
                            && !new File(FileDownloadUtils.getTempPath(entity.getLocalPath())).exists()) {
                        holder.updateNotDownloaded(0, 0, 0);
                    } else {
                        if (status == FileDownloadStatus.progress) {
                            holder.updateDownloading(status, DownloadService.getDownloadManager().getSoFarEx(entity),
                                    DownloadService.getDownloadManager().getTotalEx(entity));
                        } else {
                            holder.updateNotDownloaded(status, DownloadService.getDownloadManager().getSoFarEx(entity),
                                    DownloadService.getDownloadManager().getTotalEx(entity));
                        }
                    }
                }
            } else {
                // 未准备好的，按照数据库表里去操作。
                holder.updateNotDownloaded(entity.getStatus(), 0, 0);
            }
            // 更新holder
            DownloadService.getDownloadManager().updateViewHolder(
                    holder.id, holder, STATUS_DOWNLOADING);
        }
    }

    /**
     * 获取当前资源文件的大小
     * @param entity
     * @return
     */
    private String getStringFileSize(DownloadCourseEntity entity) {
        // Unparsable sizes, including a null value, are logged and leave size at 0.
        long size = 0;
        try {
            size = Long.parseLong(entity.getSize());
        } catch (NumberFormatException e) {
            ELog.e("TAG", e.getMessage());
        }

        // Example: "300" and an unparsable value both become 1024, so every row shows at least one
        // kilobyte.
        if (size < 1024) {
            size = 1024;
        }
        return ConvertUtils.byte2FitMemorySize(size);
    }

    /**
     * 点击普通课程文件
     * @param entity
     */
    private void clickResourcePreview(DownloadCourseEntity entity) {
        // Invalid file types show a notice instead of starting playback.
        if (entity.getTypeProjectionType() == ProjectionType.INVALID) {
            Toast.makeText(CoreConfig.getContext(), R.string.not_available_resource, Toast.LENGTH_LONG).show();
            return;
        }
        CoursePlayHelper.playCourse(entity);
    }

    /**
     * 点击习题资源文件
     * @param holder
     * @param entity
     */
    private void clickPracticePreview(ItemViewHolder holder, DownloadCourseEntity entity) {
        DownloadPracticeEntity practiceEntity = mPracticeFileList.get(holder.position);
        // A package with no exercises shows a notice and does not open the preview.
        if (practiceEntity.getExercises() == null || practiceEntity.getExercises().size() == 0){
            Toast.makeText(CoreConfig.getContext(), R.string.common_practice_is_null, Toast.LENGTH_LONG).show();
            return;
        }
        // When the package has a compressed file and a local copy, it is extracted first and the
        // preview opens with the extracted path. On failure the error is logged and a notice is
        // shown.
        if (!StringUtils.isEmpty(practiceEntity.getFileCompressUrl()) && !StringUtils.isEmpty(practiceEntity.downloadCourseEntity.getLocalPath())) {

            ClassRoomRepository.getInstance().extractPracticeResource(practiceEntity.downloadCourseEntity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String localPath) throws Exception {
                            ARouter.getInstance()
                                    .build("/teacher_classroom/practice/preview/PracticePreviewActivity")
                                    .withParcelable("practiceEntity", practiceEntity)
                                    .withString("localPath", localPath)
                                    .navigation();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ELog.e(TAG, String.format("create pc download path faild:%s", throwable));
                            Toast.makeText(CoreConfig.getContext(), R.string.not_available_resource, Toast.LENGTH_LONG).show();
                        }
                    });
            return;
        }
        // Without a compressed file or local copy, the preview opens with an empty local path.
        ARouter.getInstance()
                .build("/teacher_classroom/practice/preview/PracticePreviewActivity")
                .withParcelable("practiceEntity", practiceEntity)
                .withString("localPath", "")
                .navigation();
    }

    /**
     * 点击预备文件
     * @param holder
     * @param entity
     */
    private void clickPreparePreview(ItemViewHolder holder, DownloadCourseEntity entity) {
        DownloadPrepareEntity mPrepareEntity = mPrepareFileList.get(holder.position);
        // Same flow as the practice preview, but for the preparation screen. It opens outside
        // class, and no exercise check is made first.
        if(!StringUtils.isEmpty(mPrepareEntity.getFileCompressUrl()) && !StringUtils.isEmpty(mPrepareEntity.downloadCourseEntity.getLocalPath())){

            ClassRoomRepository.getInstance().extractPracticeResource(mPrepareEntity.downloadCourseEntity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(localPath -> {
                        ARouter.getInstance()
                                .build("/teacher_classroom/preparation/PreparationActivity")
                                .withParcelable("prepareEntity", mPrepareEntity)
                                .withString("localPath", localPath)
                                .withBoolean("isInClass", false)
                                .navigation();
                    }, throwable -> {
                        ELog.e(TAG, String.format("create pc download path faild:%s", throwable));
                        Toast.makeText(CoreConfig.getContext(), R.string.not_available_resource, Toast.LENGTH_LONG).show();
                    });
            return;
        }
        ARouter.getInstance()
                .build("/teacher_classroom/preparation/PreparationActivity")
                .withParcelable("prepareEntity", mPrepareEntity)
                .withString("localPath", "")
                .withBoolean("isInClass", false)
                .navigation();
    }

    /**
     * 刷新Adapter， 如果downloadId为-1，全部刷新，否则只刷新对应的item
     * @param downloadId
     */
    public void postNotifyDataChanged(final int downloadId) {
        // Passing through Observable.just with observeOn main lets this be called from any thread;
        // the notify calls below always run on the main thread.
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // -1 refreshes every row; any other id refreshes only the first row with
                        // that download id, and an id not in the list refreshes nothing.
                        if(downloadId == -1){
                            notifyDataSetChanged();
                            return;
                        }
                        int position = getPositionFromDownloadedId(downloadId);
                        if (position < 0) {
                            return;
                        }
                        notifyItemChanged(position);
                    }
                });
    }

    /**
     * Linear search over the current tab's list that returns the first index whose download id
     * matches, or -1. Any type other than resource or practice searches the preparation list.
     */
    private int getPositionFromDownloadedId(int dowloadedId) {
        if(mType == TYPE_RESOURCE_TAB) {
            for (int i = 0; i < mResourceFileList.size(); i++) {
                if (dowloadedId == mResourceFileList.get(i).getDownloadId()) {
                    return i;
                }
            }
        } else if(mType == TYPE_PRACTICE_TAB) {
            for (int i = 0; i < mPracticeFileList.size(); i++) {
                if(dowloadedId == mPracticeFileList.get(i).downloadCourseEntity.getDownloadId()){
                    return i;
                }
            }
        } else {
            for (int i = 0; i < mPrepareFileList.size(); i++) {
                if(dowloadedId == mPrepareFileList.get(i).downloadCourseEntity.getDownloadId()){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 更改holder里选中状态的颜色
     * @param holder
     */
    private void changeColorForSelected(ItemViewHolder holder) {
        if(holder == null){
            return;
        }
        holder.mFileName.setTextColor(Color.parseColor("#21CC65"));
        holder.mFileDate.setTextColor(Color.parseColor("#21CC65"));
        holder.mFileSize.setTextColor(Color.parseColor("#21CC65"));
    }

    /**
     * 更改holder里未选中状态的颜色
     * @param holder
     */
    private void changeColorForNotSelected(ItemViewHolder holder) {
        if(holder == null){
            return;
        }
        holder.mFileName.setTextColor(Color.parseColor("#4A4A4A"));
        holder.mFileDate.setTextColor(Color.parseColor("#9B9B9B"));
        holder.mFileSize.setTextColor(Color.parseColor("#9B9B9B"));
    }

    /**
     * 更改holder里文字的默认颜色
     * @param holder
     */
    private void changeColorOriginal(ItemViewHolder holder) {
        if(holder == null){
            return;
        }
        holder.mFileName.setTextColor(Color.parseColor("#9B9B9B"));
        holder.mFileDate.setTextColor(Color.parseColor("#9B9B9B"));
        holder.mFileSize.setTextColor(Color.parseColor("#9B9B9B"));
    }

    /**
     * 依据资源文件类型来更新文件的图标，并且对文件名、大小等做相应的颜色改动
     * @param type 资源文件的类型
     * @param enable 是否可用
     * @param holder
     * @param coverImg 习题或预备的封面图
     */
    private void setIconEnable(ProjectionType type, boolean enable, ItemViewHolder holder, String coverImg) {
        // enable true applies the normal text colors and false the dimmed default colors;
        // downloaded and paused rows pass true, the other states pass false.
        if (enable) {
            changeColorForNotSelected(holder);
        } else {
            changeColorOriginal(holder);
        }
        // The holder's projection type must be set first, since switching on a null enum throws
        // NullPointerException.
        switch (type) {
            case DOC:
            case DOCX: {
                holder.mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.mFileTypeIcon.getContext(),
                        R.drawable.common_preparation_icon_word));
                break;
            }
            case XLS:
            case XLSX: {
                holder.mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.mFileTypeIcon.getContext(),
                        R.drawable.common_preparation_icon_excel));
                break;
            }
            case PPT:
            case PPTX: {
                holder.mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.mFileTypeIcon.getContext(),
                        R.drawable.common_preparation_icon_ppt));
                break;
            }
            case TXT: {
                holder.mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.mFileTypeIcon.getContext(),
                        R.drawable.common_preparation_icon_txt));
                break;
            }
            case PDF: {
                holder.mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.mFileTypeIcon.getContext(),
                        R.drawable.common_preparation_icon_pdf));
                break;
            }
            case IMAGE: {
                holder.mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.mFileTypeIcon.getContext(),
                        R.drawable.common_preparation_icon_pic));
                break;
            }
            case VIDEO: {
                holder.mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.mFileTypeIcon.getContext(),
                        R.drawable.common_preparation_icon_video));
                break;
            }
            case AUDIO: {
                holder.mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.mFileTypeIcon.getContext(),
                        R.drawable.common_preparation_icon_audio));
                break;
            }
            // Practice and preparation rows keep the tab-specific icon set in onBindViewHolder.
            case PRACTICE:
            case PREPARE:{
                break;
            }
            // Every type not listed above gets the unknown-file icon.
            default: {
                holder.mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.mFileTypeIcon.getContext(),
                        R.drawable.common_preparation_icon_unknown));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // An unknown tab type reports zero rows.
        int count = 0;
        switch (mType){
            case TYPE_RESOURCE_TAB:
                count = mResourceFileList.size();
                break;

            case TYPE_PRACTICE_TAB:
                count = mPracticeFileList.size();
                break;
            case TYPE_PREPARE_TAB:
                count = mPrepareFileList.size();
                break;
            default:
                break;
        }
        return count;
    }

    /**
     * 移除任务列表中的资源
     * @param entity
     */
    private void removeEntity(final DownloadCourseEntity entity){
        if (entity == null) {
            return;
        }
        // Fire-and-forget: the work runs on the io thread and the emitter is never signalled, so
        // the caller learns nothing about completion.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                DownloadService.getDownloadManager().remove(entity);
            }
        })
        .subscribeOn(Schedulers.io())
        .subscribe();

    }

    /**
     * Queues the entity with the download manager on the io thread and returns at once;
     * forceUpdate is passed straight to addTask.
     */
    private void addEntity(final DownloadCourseEntity entity, final boolean forceUpdate){
        if (entity == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                DownloadService.getDownloadManager().addTask(entity,forceUpdate);
            }
        })
        .subscribeOn(Schedulers.io())
        .subscribe();

    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.resource_swipe_item_layout)
        SwipeItemLayout mSwipeItemLayout;
        @BindView(R.id.resource_item_layout)
        RelativeLayout mClickViewHolder;//点击事件的

        @BindView(R.id.resource_filetype_icon)
        ImageView mFileTypeIcon;
        @BindView(R.id.resource_filename)
        TextView mFileName;
        @BindView(R.id.resource_class)
        TextView mClassName;
        @BindView(R.id.resource_file_date)
        TextView mFileDate;
        @BindView(R.id.resource_file_size)
        TextView mFileSize;
        @BindView(R.id.resource_download_status_icon)
        ImageView mDownloadIcon;
        @BindView(R.id.resource_download_error)
        TextView mDownloadError;
        @BindView(R.id.file_progress)
        CircleProgressBar mProgressBar;
        @BindView(R.id.single_delete_btn)
        ImageView deleteBtn;
        /**
         * id is the download id, position is the list index at the last bind, and status is one of
         * the three row-state constants; clickView relies on all three.
         */
        public int id;
        public int position;
        public int status;
        /**
         * 文件类型以及封面图
         */
        private ProjectionType mType;
        private String mCoverImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields; this throws if the inflated layout lacks any of the
            // bound ids.
            ButterKnife.bind(this, itemView);

        }

        public void update(int id, int position) {
            this.id = id;
            this.position = position;
        }

        public void setTypeCoverImage(ProjectionType mType, String mCoverImage){
            this.mType = mType;
            this.mCoverImage = mCoverImage;
        }

        /**
         * Sets the row to the downloaded state: the icon becomes the preview image and the
         * progress ring is hidden but left full.
         */
        public void updateDownloaded() {
            status = STATUS_DOWNLOADED;
            mProgressBar.setVisibility(View.INVISIBLE);
            mDownloadIcon.setImageResource(R.drawable.resource_preparation_preview);
            mDownloadError.setVisibility(View.INVISIBLE);
            mProgressBar.setMax(1);
            mProgressBar.setProgress(1);
            ResourcePreparationTabRecyclerviewAdapter.this.setIconEnable(mType, true, this, mCoverImage);
        }

        /**
         * Always sets the row to the not-downloaded state; the status argument only chooses how it
         * looks: error, paused, or not started for any other code.
         */
        public void updateNotDownloaded(int status, final long sofar, final long total) {
            this.status = STATUS_NOT_DOWNLOAED;
            // Example: sofar 30 and total 120 give 0.25, so the progress is 25 of 100. If either
            // value is 0 or less, the ring is reset to empty.
            if (sofar > 0 && total > 0) {
                final float percent = sofar
                        / (float) total;
                mProgressBar.setMax(100);
                mProgressBar.setProgress((int) (percent * 100));
            } else {
                mProgressBar.setMax(1);
                mProgressBar.setProgress(0);
            }
            // Only the paused case keeps the progress ring visible and the normal colors; error
            // also shows the error label.
            switch (status) {
                case FileDownloadStatus.error:
                    mDownloadIcon.setImageResource(R.drawable.resource_preparation_download_notstart);
                    mDownloadError.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.INVISIBLE);
                    ResourcePreparationTabRecyclerviewAdapter.this.setIconEnable(mType, false, this, mCoverImage);
                    break;
                case FileDownloadStatus.paused:
                    mDownloadIcon.setImageResource(R.drawable.resource_preparation_download_pause);
                    mDownloadError.setVisibility(View.INVISIBLE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    ResourcePreparationTabRecyclerviewAdapter.this.setIconEnable(mType, true, this, mCoverImage);
                    break;
                default:
                    mDownloadIcon.setImageResource(R.drawable.resource_preparation_download_notstart);
                    mDownloadError.setVisibility(View.INVISIBLE);
                    mProgressBar.setVisibility(View.INVISIBLE);
                    ResourcePreparationTabRecyclerviewAdapter.this.setIconEnable(mType, false, this, mCoverImage);
            }
        }

        /**
         * Sets the row to the downloading state with the start icon, a visible ring and dimmed
         * colors.
         */
        public void updateDownloading(int status, long sofar, long total) {
            this.status = STATUS_DOWNLOADING;
            mDownloadIcon.setImageResource(R.drawable.resource_preparation_download_start);
            mDownloadError.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            ResourcePreparationTabRecyclerviewAdapter.this.setIconEnable(mType, false, this, mCoverImage);
            // Float division by zero does not throw, and percent is used only when both values are
            // positive.
            final float percent = sofar
                    / (float) total;
            mProgressBar.setMax(100);
            // The PPT-conversion state is shown at a fixed 97 of 100, whatever the byte counts
            // are.
            if (status == DownloadManager.FILE_STATUS_PPT_UNDOWNLOAD) {
                mProgressBar.setProgress(97);
            } else if (sofar > 0 && total > 0) {
                mProgressBar.setProgress((int) (percent * 100));
            } else {
                mProgressBar.setProgress(0);
            }
        }
    }
}
