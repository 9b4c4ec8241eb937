/*
 * Keeps the open projections, each ProjectionTask mapped to a BaseProjectionView in an LRU cache
 * of up to twenty, and stacks their content views in one FrameLayout, tagged by task so they can
 * be found. initActivity must come first: view operations return early when the weakly held
 * activity or frame is missing. Showing a task hides the current one, creates or reuses its view
 * and gives it focus; closing removes it and shows the most recently used survivor. Slide, video
 * and audio changes are published to the PC client over MQTT, and listeners hear of count and
 * content changes.
 */
package com.pingan.education.classroom.teacher.projection;

import android.util.LruCache;
import android.view.View;
import android.widget.FrameLayout;

import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.projection.ProjectionTaskClose;
import com.pingan.education.classroom.base.data.topic.projection.ProjectionTaskSelect;
import com.pingan.education.classroom.base.service.DownloadService;
import com.pingan.education.classroom.base.util.DownloadUtil;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.teacher.classbegin.ClassBeginActivity;
import com.pingan.education.classroom.teacher.projection.h5.H5ProjectionView;
import com.pingan.education.classroom.teacher.projection.media.MediaControlView;
import com.pingan.education.classroom.teacher.projection.pdf.PDFProjectionView;
import com.pingan.education.classroom.teacher.projection.picture.PictureView;
import com.pingan.education.classroom.teacher.projection.ppt.PPTProjectionView;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ViewManager {
    private static final String TAG = "ViewManager";
    /**
     * Capacity of mCacheViews; LruCache counts each entry as 1 unless sizeOf is overridden, so
     * this caps open projections at 20 and putting a 21st distinct task evicts the least recently
     * used one.
     */
    private static final int MAX_PROJECTION_COUT = 20;
    private static ViewManager sInstance;
    private List<OnProjectionListener> mProjectionListeners = new ArrayList<>();
    private WeakReference<ClassBeginActivity> mActivityReference;
    private WeakReference<FrameLayout> mProjectionFlReference;
    private ProjectionTask mCurrentProjectionTask;
    /**
     * Access order matters here: get moves a task to the most-recent end while snapshot reads do
     * not, which getProjectionTasks and closeCurrentTask rely on.
     */
    private LruCache<ProjectionTask, BaseProjectionView> mCacheViews = new LruCache<ProjectionTask, BaseProjectionView>(MAX_PROJECTION_COUT) {
        // Runs on eviction, remove, replacement and trimToSize. Only eviction (including
        // trimToSize in clear) pulls the view out of the frame here, because cancelProjectionTask
        // removes its own view first; in every case the old view is destroyed. An evicted task
        // gets no PC cancel and no count notification.
        @Override
        protected void entryRemoved(boolean evicted, ProjectionTask key, BaseProjectionView oldValue, BaseProjectionView newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (evicted) {
                removeProjectionViewQuietly(key);
            }
            oldValue.destory();
        }
    };
    /**
     * Set by onPause and cleared by onResume; while true, a newly shown or recovered projection
     * gets onFocusInVisiable instead of onFocusVisiable.
     */
    private boolean mActivityPaused;

    /**
     * Lazily creates the single shared instance under a class lock; all projection state lives in
     * it.
     */
    public static ViewManager getInstance() {
        if (sInstance == null) {
            synchronized (ViewManager.class) {
                if (sInstance == null) {
                    sInstance = new ViewManager();
                }
            }
        }

        return sInstance;
    }

    private ViewManager() {

    }

    /**
     * Reads a snapshot, so asking does not change the task's recency.
     */
    public boolean isProjectionExist(ProjectionTask task) {
        return mCacheViews.snapshot().keySet().contains(task);
    }

    /**
     * snapshot orders keys from least to most recently used; adding each at the front reverses
     * that, so index 0 is the most recently used task. Example: after using A, B, then A again,
     * the result is [A, B].
     */
    public List<ProjectionTask> getProjectionTasks() {
        Set<ProjectionTask> projectionTasks = mCacheViews.snapshot().keySet();
        LinkedList<ProjectionTask> tasks = new LinkedList<>();
        for (ProjectionTask projectionTask : projectionTasks) {
            tasks.addFirst(projectionTask);
        }

        return tasks;
    }

    /**
     * A hit returns the cached view and marks the task as recently used; a miss builds a view by
     * type, caches it and reports the new count. Word, Excel and text files share the H5 view,
     * both slide formats share the PPT view, and video and audio share the media view.
     */
    public BaseProjectionView getProjectionView(ProjectionTask task) {
        BaseProjectionView view = mCacheViews.get(task);
        if (view != null) {
            return view;
        }

        switch (task.type) {
            case DOC:
                view = new H5ProjectionView();
                break;
            case DOCX:
                view = new H5ProjectionView();
                break;
            case XLS:
                view = new H5ProjectionView();
                break;
            case XLSX:
                view = new H5ProjectionView();
                break;
            case PPT:
                view = new PPTProjectionView();
                break;
            case PDF:
                view = new PDFProjectionView();
                break;
            case PPTX:
                view = new PPTProjectionView();
                break;
            case TXT:
                view = new H5ProjectionView();
                break;
            case IMAGE:
                view = new PictureView();
                break;
            case VIDEO:
                view = new MediaControlView();
                break;
            case AUDIO:
                view = new MediaControlView();
                break;
            default:
                break;
        }

        mCacheViews.put(task, view);

        notifyTaskCount(mCacheViews.size());

        return view;
    }

    /**
     * Must be called before showProjectionTask and the other view operations; both references are
     * weak, so once the activity or frame is collected those methods do nothing.
     */
    public void initActivity(ClassBeginActivity activity, FrameLayout frameLayout) {
        mActivityReference = new WeakReference<>(activity);
        mProjectionFlReference = new WeakReference<>(frameLayout);
    }

    /**
     * Brings a task to the front. The first projection, when nothing is current or cached, is
     * reported as a start. An existing view found by its tag is made visible and the PC is told to
     * select it; otherwise the view is initialised and its content view added full-size to the
     * frame. The task then becomes current, its entity is recorded as the playing one in
     * ClassRoomRepository, focus follows mActivityPaused, and listeners hear of the content
     * change.
     */
    public void showProjectionTask(ProjectionTask task) {
        if (mActivityReference == null || mActivityReference.get() == null) {
            return;
        }

        if (mProjectionFlReference == null || mProjectionFlReference.get() == null) {
            return;
        }

        if (task.type == ProjectionType.PPT || task.type == ProjectionType.PPTX) {
            addToolBtnMargin();
        } else {
            resetToolBtnMargin();
        }

        if (mCurrentProjectionTask == null && mCacheViews.size() == 0) {
            ELog.i(TAG, "report: start projecting");
            SE_classroom.reportD010408(String.valueOf(System.currentTimeMillis()));
        }

        // Image tasks share one view: reuse the cached image task with the new entity
        if (task.type == ProjectionType.IMAGE) {
            // Swapping in the cached key makes the tag lookup below find the existing picture
            // view, which then shows the new entity.
            for (ProjectionTask projectionTask : mCacheViews.snapshot().keySet()) {
                if (projectionTask.type == ProjectionType.IMAGE) {
                    projectionTask.entity = task.entity;
                    task = projectionTask;
                }
            }
        }

        // Only a different task is hidden; re-showing the current one leaves its view in place.
        if (mCurrentProjectionTask != null && !mCurrentProjectionTask.equals(task)) {
            hideCurrent();
        }

        // findViewWithTag compares tags with equals, so lookup depends on ProjectionTask equality.
        View target = mProjectionFlReference.get().findViewWithTag(task);
        BaseProjectionView view = getProjectionView(task);

        if (target != null) {
            target.setVisibility(View.VISIBLE);
            notifyPCSelectTask(task);
        } else {
            view.init(mActivityReference.get(), task);

            View contentView = view.getContentView();
            // Setting a click listener makes the content view clickable, so taps stop at the top
            // projection instead of reaching views stacked beneath it in the frame.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ELog.d(TAG, "");
                }
            });
            contentView.setTag(task);

            mProjectionFlReference.get().addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mCurrentProjectionTask = task;
        // 开始投影
        ClassRoomRepository.getInstance().mCurrentPlayingEntity = task.entity;

        // A projection opened while the activity is paused stays out of visible focus until
        // onResume.
        if (mActivityPaused) {
            view.onFocusInVisiable(task);
        } else {
            view.onFocusVisiable(task);
        }

        notifyContentChanged();
    }

    /**
     * Hides the current projection without closing it: it loses focus and turns invisible but
     * stays current and cached, so a later onResume sees it as not visible and keeps it unfocused.
     */
    public void minimalCurrent() {
        if (mCurrentProjectionTask != null) {
            BaseProjectionView pv = getProjectionView(mCurrentProjectionTask);
            if (pv != null) {
                pv.onFocusInVisiable(mCurrentProjectionTask);
                if (pv.getContentView() != null) {
                    pv.getContentView().setVisibility(View.INVISIBLE);
                }
            }
            resetToolBtnMargin();

            //SE_classroom : 点击最小化总的投影的按钮
            SE_classroom.reportD010105(mCurrentProjectionTask.entity.getId(),mCurrentProjectionTask.entity.getName());
        }
    }

    /**
     * Closes the current task, then shows the most recently used remaining task, which also makes
     * it current and notifies the PC; with none left it resets the tool button margin.
     */
    private void closeCurrentTask() {
        cancelProjectionTask(mCurrentProjectionTask);

        List<ProjectionTask> tasks = getProjectionTasks();
        if (!tasks.isEmpty()) {
            ViewManager.getInstance().showProjectionTask(tasks.get(0));
        } else {
            resetToolBtnMargin();
        }
    }

    /**
     * Reports and notifies the PC before removing the task, since both need the task and its
     * entity.
     */
    public void closeCurrent() {
        if (mCurrentProjectionTask != null) {
            SE_classroom.reportD010106(mCurrentProjectionTask.entity.getId(), mCurrentProjectionTask.entity.getName(),String.valueOf(System.currentTimeMillis()));
            notifyPCCancelTask(mCurrentProjectionTask);
        }
        closeCurrentTask();
    }

    /**
     * Returns true when the closed task was the current one, in which case another task is brought
     * forward; otherwise the current projection stays and only the given task is removed. The PC
     * is notified before removal in both cases.
     */
    public boolean closeTask(ProjectionTask task) {
        notifyPCCancelTask(task);
        if (mCurrentProjectionTask.equals(task)) {
            closeCurrentTask();
            return true;
        }
        cancelProjectionTask(task);
        return false;
    }

    /**
     * Hides the current view and calls onHide but keeps it cached; the snapshot read avoids
     * bumping its recency. mCurrentProjectionTask is cleared even if no tagged view was found.
     */
    private void hideCurrent() {
        if (mCurrentProjectionTask != null && mProjectionFlReference != null && mProjectionFlReference.get() != null) {
            View view = mProjectionFlReference.get().findViewWithTag(mCurrentProjectionTask);
            if (view != null) {
                BaseProjectionView current = mCacheViews.snapshot().get(mCurrentProjectionTask);
                view.setVisibility(View.INVISIBLE);
                current.onHide();
            }

            mCurrentProjectionTask = null;
        }
    }

    /**
     * Removes the view and the cache entry (entryRemoved then destroys the view), reports the new
     * count, reports a stop when the last one goes, and clears the current task when it is this
     * same object, compared by identity.
     */
    private void cancelProjectionTask(ProjectionTask task) {
        if (task == null || mProjectionFlReference == null || mProjectionFlReference.get() == null) {
            return;
        }

        View view = mProjectionFlReference.get().findViewWithTag(task);
        if (view != null) {
            mProjectionFlReference.get().removeView(view);
        }
        mCacheViews.remove(task);

        notifyTaskCount(mCacheViews.size());

        if (mCacheViews.size() == 0) {
            ELog.i(TAG, "report: stop projecting");
            SE_classroom.reportD010409(String.valueOf(System.currentTimeMillis()));
        }

        if (mCurrentProjectionTask == task) {
            mCurrentProjectionTask = null;
        }
    }

    public ProjectionTask getCurrentProjectionTask() {
        return mCurrentProjectionTask;
    }

    /**
     * Takes only the view out of the frame, with no PC notice or count update; used on LRU
     * eviction.
     */
    private void removeProjectionViewQuietly(ProjectionTask task) {
        if (mProjectionFlReference == null || mProjectionFlReference.get() == null) {
            return;
        }

        View view = mProjectionFlReference.get().findViewWithTag(task);
        if (view != null) {
            mProjectionFlReference.get().removeView(view);
        }
    }

    /**
     * Empties the frame first, then trimToSize(0) evicts every entry so each view is destroyed.
     * The zero count and stop report go out only if something was open, so clearing an empty
     * manager is silent.
     */
    public void clear() {
        if (mProjectionFlReference != null && mProjectionFlReference.get() != null) {
            mProjectionFlReference.get().removeAllViews();
        }

        boolean wasProjecting = mCacheViews.size() > 0;
        mCacheViews.trimToSize(0);

        mCurrentProjectionTask = null;
        ClassRoomRepository.getInstance().mCurrentPlayingEntity = null;

        if (wasProjecting) {
            notifyTaskCount(0);
            ELog.i(TAG, "report: stop projecting");
            SE_classroom.reportD010409(String.valueOf(System.currentTimeMillis()));
        }
    }

    private void addToolBtnMargin() {
        if (mActivityReference == null || mActivityReference.get() == null) {
            return;
        }

    }

    public void resetToolBtnMargin() {
        if (mActivityReference == null || mActivityReference.get() == null) {
            return;
        }

    }

    /**
     * Acts only while a class is on; a visible current projection loses focus, while one already
     * minimised is left alone.
     */
    public void onPause() {
        mActivityPaused = true;

        if (!ClassRoomClassInfoRepository.getInstance().mIsClassOnboard) {
            return;
        }

        if (mCurrentProjectionTask == null) {
            return;
        }

        BaseProjectionView view = getProjectionView(mCurrentProjectionTask);
        if (view == null) {
            return;
        }

        if (view.getContentView() == null) {
            return;
        }

        if (view.getContentView().getVisibility() == View.VISIBLE) {
            view.onFocusInVisiable(mCurrentProjectionTask);
        }
    }

    /**
     * Reselects the current task on the PC, then restores focus only if its view is visible. With
     * no current task, image projection by the screen recorder is stopped instead.
     */
    public void onResume() {
        mActivityPaused = false;

        if (!ClassRoomClassInfoRepository.getInstance().mIsClassOnboard) {
            return;
        }

        if (mCurrentProjectionTask != null) {
            BaseProjectionView view = getProjectionView(mCurrentProjectionTask);

            notifyPCSelectTask(mCurrentProjectionTask);

            if (view == null) {
                return;
            }

            if (view.getContentView() == null) {
                return;
            }

            if (view.getContentView().getVisibility() == View.VISIBLE) {
                view.onFocusVisiable(mCurrentProjectionTask);
            } else {
                view.onFocusInVisiable(mCurrentProjectionTask);
            }
        } else {
            ScreenRecorderManager.getInstance().stopImageProjection();
        }
    }

    /**
     * Calls onHide on the current view without changing visibility, cache or current task;
     * recoverProjection is the counterpart.
     */
    public void disableProjection() {
        if (mCurrentProjectionTask != null) {
            BaseProjectionView view = getProjectionView(mCurrentProjectionTask);
            view.onHide();
        }
    }

    /**
     * Acts only while the activity is paused: it reselects the task on the PC and returns the view
     * to the unfocused state used during a pause.
     */
    public void recoverProjection() {
        if (mCurrentProjectionTask != null && mActivityPaused) {
            BaseProjectionView view = getProjectionView(mCurrentProjectionTask);
            notifyPCSelectTask(mCurrentProjectionTask);
            view.onFocusInVisiable(mCurrentProjectionTask);
        }
    }

    /**
     * Builds the downloaded file path as directory, separator and file name. For slide tasks the
     * path is that of the original PPT entity from the download manager rather than the task's own
     * entity.
     */
    private String getPath(ProjectionTask task) {
        if (task.type == ProjectionType.PPT || task.type == ProjectionType.PPTX) {
            DownloadCourseEntity originalPPTEntity = DownloadService.getDownloadManager().getOriginalPPTEntity(task.entity);

            return String.format("%s%s%s", DownloadUtil.createDirPath("", originalPPTEntity),
                    File.separator, DownloadUtil.getFileNameWithType(originalPPTEntity));
        }

        return String.format("%s%s%s", DownloadUtil.createDirPath("", task.entity),
                File.separator, DownloadUtil.getFileNameWithType(task.entity));
    }

    /**
     * Only slide, video and audio tasks are sent to the PC client, with the task type name and
     * local path; the ack is ignored and errors are only logged, so a failed publish does not stop
     * the local projection.
     */
    private void notifyPCSelectTask(ProjectionTask task) {
        switch (task.type) {
            case PPT:
            case PPTX:
            case VIDEO:
            case AUDIO:
                MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new ProjectionTaskSelect(task.type.toString(),
                        getPath(task))).subscribe(new DisposableObserver<Payload<AckJSON<ProjectionTaskSelect.Ack>>>() {
                            @Override
                            public void onNext(Payload<AckJSON<ProjectionTaskSelect.Ack>> ackJSONPayload) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ELog.e(TAG, "notifyPCSelectTask onError: " + e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors notifyPCSelectTask with a close message for the same four types.
     */
    private void notifyPCCancelTask(ProjectionTask task) {
        switch (task.type) {
            case PPT:
            case PPTX:
            case VIDEO:
            case AUDIO:
                MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new ProjectionTaskClose(task.type.toString(),
                        getPath(task))).subscribe(new DisposableObserver<Payload<AckJSON<ProjectionTaskClose.Ack>>>() {
                    @Override
                    public void onNext(Payload<AckJSON<ProjectionTaskClose.Ack>> ackJSONPayload) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.e(TAG, "notifyPCCancelTask onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Calls listeners synchronously on the calling thread in registration order.
     */
    private void notifyTaskCount(int count) {
        ELog.i(TAG, "notifyTaskCount: " + count);
        for (OnProjectionListener listener : mProjectionListeners) {
            listener.onProjectionCountChanged(count);
        }
    }

    /**
     * Ignores null and already registered listeners, so each is notified once per event.
     */
    public void addOnProjectionListener(OnProjectionListener listener) {
        if (listener != null && !mProjectionListeners.contains(listener)) {
            mProjectionListeners.add(listener);
        }
    }

    public void removeOnProjectionListener(OnProjectionListener listener) {
        if (listener != null && mProjectionListeners.contains(listener)) {
            mProjectionListeners.remove(listener);
        }
    }

    public void notifyContentChanged() {
        for (OnProjectionListener listener : mProjectionListeners) {
            listener.onProjectionContentChanged();
        }
    }

    /**
     * Count changes come from adding, removing and clearing tasks; content changes fire after each
     * showProjectionTask.
     */
    public interface OnProjectionListener {
        void onProjectionCountChanged(int count);
        void onProjectionContentChanged();
    }
}
