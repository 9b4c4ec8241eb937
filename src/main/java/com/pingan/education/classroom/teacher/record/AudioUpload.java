/*
 * Queues recorded audio files and uploads them one at a time in the background. generateTask
 * builds a task whose remote path comes from the current user and class info. addTask queues it
 * and starts the upload chain when none is running. Each upload first puts the end time into the
 * local file name, then sends the file with the broker IP, class id and time range. On completion
 * (which also deletes the file) or error, the head is dropped and the next task starts; an empty
 * queue clears mUploading and fires doneAll. mTasks and mUploading are guarded by this instance's
 * monitor.
 */
package com.pingan.education.classroom.teacher.record;

import com.blankj.utilcode.util.FileUtils;
import com.pingan.education.classroom.base.data.api.AudioUploadApi;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.user.UserCenter;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;

public class AudioUpload {
    private static final String TAG = AudioUpload.class.getSimpleName();

    /**
     * isRenamed records that the end time is already in the file name, so a second pass through
     * renameLocalFile does not insert it again.
     */
    public static class Task {
        public String name;
        public String localPath;
        public String remotePath;
        public long startTime;
        public long endTime;
        public String classId;
        public boolean isRenamed;

        public Task(String name, String localPath, String remotePath, long startTime, long endTime, String classId) {
            this.name = name;
            this.localPath = localPath;
            this.remotePath = remotePath;
            this.startTime = startTime;
            this.endTime = endTime;
            this.classId = classId;
        }

        @Override
        public String toString() {
            return "Task: " +
                    "name=" + name +
                    ", localPath=" + localPath +
                    ", remotePath=" + remotePath +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", classId=" + classId;
        }
    }

    public interface OnUploadListener {
        void doneAll();
    }

    /**
     * The head is the task being uploaded; it is removed only in an upload callback.
     */
    private LinkedList<Task> mTasks = new LinkedList<>();
    private OnUploadListener mListener;
    /**
     * True from the first upload until a callback finds the queue empty, so addTask starts at most
     * one upload chain at a time.
     */
    private boolean mUploading;

    /**
     * Queues the task and starts an upload unless one is still running for an earlier
     * task.
     */
    public synchronized void addTask(Task task) {
        mTasks.offer(task);
        if (!mUploading) {
            upload();
        }
    }

    /**
     * Name and remote path are taken from the path as given, e.g. "/rec/a.aac" gives name "a.aac"
     * and remote path "<dir>/a.aac". A later rename changes name and localPath but not remotePath.
     */
    public static Task generateTask(String localPath, long startTime, long endTime) {
        String name = FileUtils.getFileName(localPath);
        String remotePath = getRemoteDir() + "/" + name;
        Task task = new Task(name, localPath, remotePath, startTime, endTime, ClassRoomClassInfoRepository.getInstance().getClassRecordId());
        ELog.i(TAG, "generateTask: " + task);
        return task;
    }

    /**
     * Segments are person id, subject id, grade id and class record id, read at call time,
     * followed by "audio".
     */
    private static String getRemoteDir() {
        return String.format("/%s/%s/%s/%s/audio",
                UserCenter.getUserInfo().getPersonId(),
                ClassRoomClassInfoRepository.getInstance().mSubjectId,
                ClassRoomClassInfoRepository.getInstance().mGradeId,
                ClassRoomClassInfoRepository.getInstance().getClassRecordId());
    }

    public void setOnUploadListener(OnUploadListener listener) {
        mListener = listener;
    }

    /**
     * Example: localPath "/rec/a_1.aac" with endTime 5000 becomes "/rec/a_15000.aac".
     * FileUtils.rename takes only the new file name. If it fails, localPath and name keep their
     * old values, isRenamed stays false, and the upload sends the unrenamed file.
     */
    private void renameLocalFile(Task task) {
        if (!task.isRenamed) {
            // insert the end time in front of the file extension
            StringBuilder sb = new StringBuilder(task.localPath);
            sb.insert(sb.lastIndexOf("."), task.endTime);
            String newPath = sb.toString();
            String newName = FileUtils.getFileName(newPath);

            task.isRenamed = FileUtils.rename(task.localPath, newName);
            if (task.isRenamed) {
                task.localPath = newPath;
                task.name = newName;
            }
        }
    }

    /**
     * Uploads one task at a time, always the head of the queue; the head stays queued until its
     * upload completes or fails. An empty queue makes the peeked task null and this method fails.
     */
    private void upload() {
        final Task task = mTasks.peek();
        mUploading = true;
        renameLocalFile(task);
        // The request runs on an io thread. There is no observeOn, so callbacks run on the
        // emitting thread, and they lock the outer instance before touching the queue.
        new AudioUploadApi(task.localPath,
                MQTT.get().getBrokerIP(),
                task.classId,
                task.startTime,
                task.endTime)
                .build()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<GenericResp<AudioUploadApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<AudioUploadApi.Entity> entityGenericResp) {
                        ELog.i(TAG, "upload onNext: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "upload onError: " + e.toString());
                        // The failed task leaves the queue (its file stays), so the queue goes on
                        // as after a completed upload.
                        boolean done;
                        synchronized (AudioUpload.this) {
                            // The file of a failed task is left on disk and is not retried.
                            mTasks.poll();
                            done = mTasks.size() == 0;
                            if (!done) {
                                // The next upload starts while the lock is still held, and
                                // mUploading stays true throughout.
                                upload();
                            } else {
                                mUploading = false;
                            }
                        }
                        // doneAll is called after the lock is released, so the listener never runs
                        // while holding this instance's monitor.
                        if (done) {
                            if (mListener != null) {
                                mListener.doneAll();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The finished task is removed and its file deleted.
                        Task t;
                        boolean done;
                        synchronized (AudioUpload.this) {
                            t = mTasks.poll();
                            ELog.i(TAG, String.format("upload onComplete: %s", t));
                            // The file is deleted only after a successful upload. Its path is the
                            // renamed one when the rename succeeded.
                            FileUtils.delete(t.localPath);

                            done = mTasks.size() == 0;
                            if (!done) {
                                upload();
                            } else {
                                mUploading = false;
                            }
                        }
                        if (done) {
                            if (mListener != null) {
                                mListener.doneAll();
                            }
                        }
                    }
                });
    }

    /**
     * A task still uploading is still queued, so this stays false until its callback has run.
     */
    public synchronized boolean isDone() {
        return mTasks.size() == 0;
    }
}
