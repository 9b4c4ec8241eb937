/*
 * Records classroom audio from a wireless mic into files split at time points taken from the class
 * info, and hands each finished file to an upload queue. Recording starts when the service starts
 * with the mic recordable, or later when the mic becomes recordable. A timer fires at each next
 * time node, cuts the recording into a new file and queues the previous one. The class-end event,
 * or running out of nodes, stops recording and voice writing, uploads captions and the last file.
 * The service stops itself once uploads are done. Raw audio buffers are also streamed to the voice
 * manager.
 */
package com.pingan.education.classroom.base.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.event.ClassEndEvent;
import com.pingan.education.classroom.base.data.event.EventManager;
import com.pingan.education.classroom.base.view.widget.Tips;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.teacher.record.AudioUpload;
import com.pingan.education.classroom.teacher.record.WirelessMic;
import com.pingan.education.classroom.teacher.voice.VoiceManager;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.log.ELog;
import com.pingan.education.record.core.AbsRecorder;
import com.pingan.education.record.core.IRecord;
import com.pingan.education.record.core.SegmentedAACRecorder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 录音和音频片段上传
 */
public class RecordService extends Service implements WirelessMic.OnMicEventListener,
        AudioUpload.OnUploadListener, AbsRecorder.OnRecordEvent {
    private static final String TAG = RecordService.class.getSimpleName();

    private static final String RECORD_FILE_PREFIX = "edu_";
    /**
     * Evaluated once, when the class is initialised, under the app's external cache directory.
     */
    private static final String RECORD_DEST_DIRECTORY =
            CoreConfig.getContext().getExternalCacheDir().getAbsolutePath()
                    + File.separator + "mic_record";
    private AudioUpload mAudioUpload;
    private SegmentedAACRecorder mRecorder;
    private WirelessMic mMic;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Upload task for the file being written now. Its endTime stays -1 until its section or the
     * class ends.
     */
    private AudioUpload.Task mLatestTask;
    /**
     * Set at class end. It blocks mic-triggered restarts and lets doneAll stop the service.
     */
    private boolean mIsClassOver;
    /**
     * Pending split timer. It is disposed before a new recording starts and at class end, so a
     * stale split cannot fire.
     */
    private Disposable mSplitDisposable;

    public RecordService() {
        mCompositeDisposable = new CompositeDisposable();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 启动录音服务
     */
    public static void start() {
        CoreConfig.getContext().startService(new Intent( CoreConfig.getContext(), RecordService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
        checkMic();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start clears the class-over flag, so recording can begin again after an earlier
        // class ended.
        mIsClassOver = false;
        // If the mic cannot record yet, recording starts later from onMicRecordable.
        if (mMic.isMicRecordable()) {
            VoiceManager.getManager().prepareVoice();
            startRecord();
        }
        return START_NOT_STICKY;
    }

    private void init() {
        mAudioUpload = new AudioUpload();
        mAudioUpload.setOnUploadListener(this);
        mMic = WirelessMic.get();
        mMic.addOnMicAvailableListener(this);
        EventManager.getInstance().subscribeClassEndEvent(new Consumer<ClassEndEvent>() {
            @Override
            public void accept(ClassEndEvent classEndEvent) throws Exception {
                // Stamps the end time before doWhenClassOver queues this task for upload.
                if (mLatestTask != null) {
                    mLatestTask.endTime = getCurrentTime();
                }
                doWhenClassOver();
            }
        }).addToCompositeDisposable(mCompositeDisposable);
    }

    private void checkMic() {
        if (!mMic.isMicAvailable()) {
            showTips();
        }
    }

    private void showTips() {
        View textView = LayoutInflater.from(this).inflate(R.layout.layout_headset_wear_tips, null);
        new Tips.Builder(ActivityUtils.getTopActivity())
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ConvertUtils.dp2px(75))
                .setGravity(Gravity.TOP)
                .setAnimations(R.style.dialog_anim)
                .setDuration(3000)
                .setView(textView)
                .show();
    }

    /**
     * 生成文件名
     *
     * @param startTime 录制的开始时间
     * @return 文件的绝对路径
     */
    private String generatePath(long startTime) {
        // For example, class record id R and start 123456 give <cache>/mic_record/R_123456_.mp4.
        return String.format("%s%s%s_%s_.mp4", RECORD_DEST_DIRECTORY, File.separator
                , ClassRoomClassInfoRepository.getInstance().getClassRecordId(),startTime);
    }

    private void startRecord() {
        // A recording already in progress is kept, so repeated recordable events do not restart
        // it.
        if (mRecorder != null && mRecorder.getState() == IRecord.RECORDING) {
            ELog.i(TAG, "startRecord: already recording");
            return;
        }
        // A recorder in any other state is detached and stopped before it is replaced, so its
        // events stop reaching this service.
        if (mRecorder != null) {
            mRecorder.removeOnRecordEvent(this);
            mRecorder.stop();
        }
        if (mSplitDisposable != null) {
            mSplitDisposable.dispose();
        }
        long start = getCurrentTime();
        mLatestTask = AudioUpload.generateTask(generatePath(start), start, -1);
        ELog.i(TAG, "startRecord: task=" + mLatestTask);
        mRecorder = new SegmentedAACRecorder(MediaRecorder.AudioSource.MIC, 16000,
                16, 64000, 2, mLatestTask.localPath);
        mRecorder.addOnRecordEvent(this);
        mRecorder.start();
        // For example, start 1000 with nodes [500, 4000, 9000] gives 4000, so the split timer
        // waits 3000 ms. With no later node, the recording runs until class end.
        long nextTime = getNextTime(start);
        if (nextTime != -1) {
            recordNextSection(nextTime - start, nextTime);
        }
    }

    private void recordNextSection(long delay, final long startTime) {
        ELog.i(TAG, "recordNextSection: delay=" + delay + ", startTime=" + startTime);
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so a restart or class end can cancel this split. It is also added
                        // to the composite, so onDestroy clears it.
                        mSplitDisposable = d;
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        long start = getCurrentTime();
                        // The section ends at the actual fire time, which can be later than the
                        // scheduled node.
                        mLatestTask.endTime = start;
                        long nextTime = getNextTime(start);
                        ELog.i(TAG, "recordNextSection onNext: start=" + start + ", nextTime=" + nextTime);
                        if (nextTime == -1) {
                            ELog.i(TAG, "recordNextSection onNext: this last section, stop record");
                            doWhenClassOver();
                        } else {
                            ELog.i(TAG, "recordNextSection onNext: record next section");
                            // Order matters here: the recorder switches to the new file, the next
                            // split is scheduled, and the old task is queued before mLatestTask is
                            // replaced. The new task's path matches the one given to divide.
                            mRecorder.divide(generatePath(start));
                            recordNextSection(nextTime - start, nextTime);
                            upload(mLatestTask);
                            mLatestTask = AudioUpload.generateTask(generatePath(start), start, -1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "recordNextSection onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    private long getCurrentTime() {
        long current = System.currentTimeMillis();
        long offset = ClassRoomClassInfoRepository.getInstance().getPcTimeOffset();
        ELog.i(TAG, "getCurrentTime: pad=" + current + ", pc=" + (current - offset));
        // Subtracting the offset gives PC time, the same clock the time nodes use. For example,
        // device time 10000 with offset 200 gives 9800.
        return current - offset;
    }

    private long getNextTime(long startTime) {
        List<Long> times = ClassRoomClassInfoRepository.getInstance().getRecordTimeNodes();
        // With no node list there are no splits, and -1 tells callers there is no next section.
        if (times == null) {
            return -1;
        }
        // Returns the first node later than startTime, so nodes are expected in ascending order. A
        // node equal to startTime is skipped.
        for (long time : times) {
            if (startTime < time) {
                ELog.i(TAG, "getNextTime: " + time);
                return time;
            }
        }
        ELog.i(TAG, "getNextTime: -1");
        return -1;
    }

    private void stopRecord() {
        if (mRecorder != null) {
            mRecorder.stop();
        }
    }

    private void stopVoice() {
        VoiceManager.getManager().stopWrite();
    }

    private void doWhenClassOver() {
        mIsClassOver = true;
        // Cancels any pending split so that it cannot divide a recording that has stopped.
        if (mSplitDisposable != null) {
            mSplitDisposable.dispose();
        }
        stopRecord();
        stopVoice();
        uploadCaption();
        upload(mLatestTask);
        // If uploads are still running, doneAll stops the service later.
        if (mAudioUpload.isDone()) {
            stopSelf();
        }
    }

    private void upload(AudioUpload.Task task) {
        if (task != null) {
            ELog.i(TAG, "upload, task=" + task);
            mAudioUpload.addTask(task);
        }
    }

    private void uploadCaption() {
        ELog.i(TAG, "uploadCaption: ");
        VoiceManager.getManager().uploadRawText2Server();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.i(TAG, "onDestroy");
        mMic.removeOnMicAvailableListener(this);
        mCompositeDisposable.clear();
    }

    @Override
    public void onMicAvailable(boolean available) {
        // do nothing
    }

    @Override
    public void onMicRecordable(boolean recordable) {
        // Ignores loss of the mic and any event after class end. Otherwise it calls startRecord,
        // which keeps a recording already in progress.
        if (!recordable || mIsClassOver) {
            return;
        }
        startRecord();
    }

    @Override
    public void doneAll() {
        // Stops only when the upload queue is done and the class is over. Uploads that finish
        // mid-class leave the service running.
        if (mAudioUpload.isDone() && mIsClassOver){
            stopSelf();
        }
    }

    @Override
    public void onRecordStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onRecordDataReceive(byte[] data, int length) {
        // Streams each recorded buffer to the voice manager, from offset 0 for length bytes.
        VoiceManager.getManager().startWrite(data, 0, length);
    }
}
