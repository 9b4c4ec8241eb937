/*
 * Drives playback of a local audio or video file on a PC through MQTT request/ack messages, acting
 * as the presenter behind a teacher's media control view. On construction it shows the file's size
 * and duration, then sends a prepare request that carries the file's MD5. If the PC refuses, the
 * file is uploaded and prepare is retried, and a start command follows either way. Play, pause,
 * seek, skip and volume actions each become an acknowledged command, while a local one-second
 * timer moves the seek bar between them. PC callbacks and sync replies reset or correct the bar,
 * atomic prepared/playing/wait-for-sync flags gate every action, and destroy cancels subscriptions
 * and stops the PC player.
 */
package com.pingan.education.classroom.teacher.projection.media;

import android.media.MediaMetadataRetriever;

import com.blankj.utilcode.util.EncryptUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.EndPoint;
import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.OnSelfOnlineStateListener;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.projection.media.AudioPreparePlay;
import com.pingan.education.classroom.base.data.topic.projection.media.MediaCallback;
import com.pingan.education.classroom.base.data.topic.projection.media.MediaPause;
import com.pingan.education.classroom.base.data.topic.projection.media.MediaSeek;
import com.pingan.education.classroom.base.data.topic.projection.media.MediaStart;
import com.pingan.education.classroom.base.data.topic.projection.media.MediaStop;
import com.pingan.education.classroom.base.data.topic.projection.media.MediaSyncProgress;
import com.pingan.education.classroom.base.data.topic.projection.media.MediaVolumn;
import com.pingan.education.classroom.base.data.topic.projection.media.VideoPreparePlay;
import com.pingan.education.classroom.base.util.DownloadUtil;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.teacher.upload.UploadManager;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaControlPresenter implements MediaControlContract.Presenter {

    private static final String TAG = MediaControlPresenter.class.getSimpleName();

    /**
     * Skip distances in milliseconds, the same unit as the view's progress and mTotalTime, so 15 *
     * 1000 moves the bar by fifteen seconds.
     */
    private static final int FAST_REWIND_DURATION = 15 * 1000;
    private static final int FAST_FORWARD_DURATION = 15 * 1000;
    /**
     * Timer period and per-tick progress increment in milliseconds; both use the same value, so
     * the bar advances in step with real time.
     */
    private static final int AUTO_SEEK_BAR_STEP = 1000;

    private static final int DEFAULT_VOLUME = 50;
    /**
     * Static, so a volume chosen in one presenter is reused by the next one created in the same
     * process rather than falling back to DEFAULT_VOLUME.
     */
    private static int mVolume = DEFAULT_VOLUME;

    private MediaControlContract.View mView;
    private ProjectionTask mTask;
    /**
     * Holds the disposables of most requests so destroy can cancel them in one clear; stopMedia
     * and the auto-seek timer are kept outside it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Disposable mAutoSeekTask;
    /**
     * Media length in milliseconds read from the local file; 0 when it could not be read, which
     * leaves the seek bar unset and clamps skip and timer progress to 0.
     */
    private int mTotalTime;
    /**
     * Progress captured when a drag starts, restored by afterProgress if the media turns out not
     * to be prepared.
     */
    private int mLatestProgressWhenTouch;
    /**
     * Receives drag positions in milliseconds; setupProgressThrottle turns them into at most one
     * seek request per 100 ms window.
     */
    private PublishSubject<Integer> mProgressThrottle = PublishSubject.create();

    /**
     * True once the PC acknowledged a prepare request, false again after a successful stop; every
     * user action except volume checks it first.
     */
    private AtomicBoolean mIsPrepared = new AtomicBoolean();
    /**
     * Mirrors the PC's playing state as reported by start/pause acks and callbacks, and drives
     * both the play icon and the auto-seek timer.
     */
    private AtomicBoolean mIsPlaying = new AtomicBoolean();
    /**
     * Set when a sync is requested while MQTT is offline; the reconnect handler consumes it so the
     * sync runs once after the link returns.
     */
    private AtomicBoolean mWait4Sync = new AtomicBoolean();
    /**
     * Set only by pauseWhenHide, so resumePlay restarts playback only when the pause came from
     * hiding, not from the user.
     */
    private boolean mIsInterrupted;

    private OnSelfOnlineStateListener mOnlineListener = new OnSelfOnlineStateListener() {
        @Override
        public void onDisconnect(EndPoint ep) {

        }

        @Override
        public void onConnect(EndPoint ep, boolean reconnect) {
            ELog.i(TAG, "onConnect: reconnect=" + reconnect);
            // compareAndSet clears the pending flag atomically, so repeated reconnect events
            // trigger at most one sync per pending request; a first connect (reconnect false) does
            // nothing.
            if (reconnect && checkIsReady() && mWait4Sync.compareAndSet(true, false)) {
                _syncProgress();
            }
        }
    };

    public MediaControlPresenter(MediaControlContract.View view, ProjectionTask task) {
        mView = view;
        mTask = task;

        initialize();
    }

    private void initialize() {
        // The local file is read here for its size and, below, its duration, so the task's local
        // path must already point at an existing file.
        File f = new File(mTask.entity.getLocalPath());
        mView.setSummary(mTask.fileName, mTask.entity.getChapterName(), convertFileLength(f.length()));

        mView.setCurrentTime(CoreConfig.getContext().getString(R.string.media_start_mm_ss));
        String sTime = getDuration(mTask.entity.getLocalPath());
        // getDuration returns milliseconds as text, e.g. "185000" for 3:05, or "0" when the
        // metadata is missing or unreadable.
        mTotalTime = Integer.valueOf(sTime);
        mView.setTotalTime(convertTime2String(mTotalTime));

        if (mTotalTime > 0) {
            mView.setupSeekBar(mTotalTime);
        }
        mView.setVolume(mVolume);

        // The waiting indicator stays up until updateViewStatusAfterPrepare cancels it, on success
        // or on error.
        mView.addWaiting();
        // Prepare runs asynchronously, so the callback subscription and the seek throttle below
        // are set up before any ack can arrive.
        prepare();

        registerCallback();
        setupProgressThrottle();
    }

    /**
     * Chooses the prepare flow by task type; any type other than AUDIO or VIDEO sends nothing,
     * which leaves the waiting indicator showing.
     */
    private void prepare() {
        if (mTask.type == ProjectionType.AUDIO) {
            prepareAudio();
            return;
        }

        if (mTask.type == ProjectionType.VIDEO) {
            prepareVideo();
        }
    }

    private void registerCallback() {
        // Listens on the "pc" topic for media callbacks from any sender; only callbacks whose file
        // name equals getPath(), ignoring case, reset the view to the stopped state.
        MQTT.get().subscribeTopic(
                "pc",
                "*",
                MediaCallback.class,
                new PayloadCallBack<Payload<PubJSON<MediaCallback.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<MediaCallback.Pub>> payload) {
                        MediaCallback.Pub p = payload.getJSON().getBody();
                        ELog.i(TAG, "media callback onReceived: state=" + p.state + ", fileName=" + p.fileName);
                        if (getPath().equalsIgnoreCase(p.fileName)) {
                            resetStatusWhenStop();
                        }
                    }
                })
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        ELog.i(TAG, "media callback onNext: " + aBoolean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ELog.i(TAG, "media callback onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Lets a sync that was requested while offline run after reconnection; destroy unregisters
        // the same listener instance.
        MQTT.get().registerOnlineListener(mOnlineListener);
    }

    /**
     * Brings flags and view back to the start: playing false, timer stopped, bar and time at zero
     * and the play icon shown. mIsPrepared is left unchanged, so a later play needs no new
     * prepare.
     */
    private void resetStatusWhenStop() {
        ELog.i(TAG, "resetStatusWhenStop: ");
        mIsPlaying.set(false);
        switchAutoMode(false);
        mView.setProgress(0);
        mView.setCurrentTime(convertTime2String(0));
        mView.switchPlayStatus(false);
    }

    /**
     * Used after play/pause requests, which disable controls first: re-enables them and sets icon
     * and timer from the playing flag that the ack just updated, undoing the optimistic icon set
     * in playOrPause when the request failed.
     */
    private void updateViewStatusAfterRequest() {
        ELog.i(TAG, "updateViewStatusAfterRequest: ");
        mView.enableMediaControl();
        mView.switchPlayStatus(checkIsPlay());
        switchAutoMode(checkIsPlay());
    }

    /**
     * Used after a prepare flow ends with a value or an error: hides the waiting indicator and
     * matches timer and icon to whatever playing state the start ack left.
     */
    private void updateViewStatusAfterPrepare() {
        ELog.i(TAG, "updateViewStatusAfterPrepare: ");
        mView.cancelWaiting();
        switchAutoMode(checkIsPlay());
        mView.switchPlayStatus(checkIsPlay());
    }

    /**
     * The MD5 is computed on subscription, on the io scheduler, not on the caller's thread.
     */
    private Observable<String> md5(final String path) {
        return Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return EncryptUtils.encryptMD5File2String(path);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * MD5 hashing runs on the io scheduler, the prepare ack is mapped to its success flag, and a
     * refusal switches to upload-and-retry. Only the final observeOn moves results to the main
     * thread for view updates.
     */
    private void prepareAudio() {
        final String path = mTask.entity.getLocalPath();
        // Read once when the chain is built; every publish in this flow targets this PC client id.
        final String sub = MQTT.get().getPCClientId();
        md5(path)
                .flatMap(new Function<String, ObservableSource<Payload<AckJSON<AudioPreparePlay.Ack>>>>() {
                    @Override
                    public ObservableSource<Payload<AckJSON<AudioPreparePlay.Ack>>> apply(@NonNull String s) throws Exception {
                        ELog.i(TAG, "prepareAudio apply: md5=" + s);
                        return MQTT.get().publishTopicWithAck(
                                sub,
                                new AudioPreparePlay(getPath(), s, mTask.entity.getChapterName(), getName())
                        );
                    }
                })
                .map(new Function<Payload<AckJSON<AudioPreparePlay.Ack>>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Payload<AckJSON<AudioPreparePlay.Ack>> ackJSONPayload) throws Exception {
                        return ackJSONPayload.getJSON().isSuccess();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        ELog.i(TAG, "first preparation for audio: " + aBoolean);
                        // On a successful ack the prepared flag is set before the start command is
                        // sent, so a start ack that arrives later finds the media ready.
                        if (aBoolean) {
                            mIsPrepared.set(true);
                            return startMedia();
                        }
                        return rePrepareAudioAfterUpload();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(@NonNull Boolean aBoolean) {
                                // With the upload path this can run once per emitted item (upload
                                // results, the second prepare and start), so view refresh and
                                // volume push may repeat; each pass only re-applies the same
                                // state.
                                ELog.i(TAG, "prepareAudio onNext: " + aBoolean);
                                updateViewStatusAfterPrepare();
                                // Sends the stored volume once playback has been started, so the
                                // PC uses the presenter's volume and not its own default.
                                setPCVolume(mVolume);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                ELog.i(TAG, "prepareAudio onError: " + e.toString());
                                updateViewStatusAfterPrepare();
                            }

                            @Override
                            public void onComplete() {
                                ELog.i(TAG, "prepareAudio onComplete: ");
                            }
                        }
                );
    }

    /**
     * Same flow as prepareAudio; the video prepare message carries no chapter name.
     */
    private void prepareVideo() {
        final String path = mTask.entity.getLocalPath();
        final String sub = MQTT.get().getPCClientId();
        md5(path)
                .flatMap(new Function<String, ObservableSource<Payload<AckJSON<VideoPreparePlay.Ack>>>>() {
                    @Override
                    public ObservableSource<Payload<AckJSON<VideoPreparePlay.Ack>>> apply(@NonNull String s) throws Exception {
                        ELog.i(TAG, "prepareVideo apply: md5=" + s);
                        return MQTT.get().publishTopicWithAck(
                                sub,
                                new VideoPreparePlay(getPath(), s, getName())
                        );
                    }
                })
                .map(new Function<Payload<AckJSON<VideoPreparePlay.Ack>>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Payload<AckJSON<VideoPreparePlay.Ack>> ackJSONPayload) throws Exception {
                        return ackJSONPayload.getJSON().isSuccess();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        ELog.i(TAG, "first preparation for video: " + aBoolean);
                        if (aBoolean) {
                            mIsPrepared.set(true);
                            return startMedia();
                        }
                        return rePrepareVideoAfterUpload();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(@NonNull Boolean aBoolean) {
                                ELog.i(TAG, "prepareVideo onNext: " + aBoolean);
                                updateViewStatusAfterPrepare();
                                setPCVolume(mVolume);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                ELog.i(TAG, "prepareVideo onError: " + e.toString());
                                updateViewStatusAfterPrepare();
                            }

                            @Override
                            public void onComplete() {
                                ELog.i(TAG, "prepareVideo onComplete: ");
                            }
                        }
                );
    }

    /**
     * Builds, without subscribing, the start request whose ack sets the playing flag; the prepare
     * flows, re-prepare concatenations and playMedia all use it.
     */
    private Observable<Boolean> startMedia() {
        String sub = MQTT.get().getPCClientId();
        return MQTT.get().publishTopicWithAck(
                sub,
                new MediaStart(getPath()))
                .map(new Function<Payload<AckJSON<MediaStart.Ack>>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Payload<AckJSON<MediaStart.Ack>> ackJSONPayload) throws Exception {
                        boolean isSuccess = ackJSONPayload.getJSON().isSuccess();
                        ELog.i(TAG, "start media: " + isSuccess);
                        // The flag follows the ack, so a refused start leaves the media marked as
                        // not playing.
                        mIsPlaying.set(isSuccess);
                        return isSuccess;
                    }
                });
    }

    /**
     * Play button path: controls were disabled by the caller, and both the ack and an error
     * re-enable them and refresh the icon from the playing flag.
     */
    private void playMedia() {
        ELog.i(TAG, "playMedia: ");
        startMedia().subscribe(
                new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        updateViewStatusAfterRequest();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        updateViewStatusAfterRequest();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void pauseMedia() {
        ELog.i(TAG, "pauseMedia: ");
        String sub = MQTT.get().getPCClientId();
        MQTT.get().publishTopicWithAck(
                sub,
                new MediaPause(getPath())
        )
                .map(new Function<Payload<AckJSON<MediaPause.Ack>>, Integer>() {
                    @Override
                    public Integer apply(@NonNull Payload<AckJSON<MediaPause.Ack>> ackJSONPayload) throws Exception {
                        boolean isSuccess = ackJSONPayload.getJSON().isSuccess();
                        ELog.i(TAG, "pause media: " + isSuccess);
                        // A successful pause clears the playing flag; a refused one leaves it
                        // true. The result is the PC's current time on success, or -1 as a marker
                        // meaning no position.
                        mIsPlaying.set(!isSuccess);
                        return isSuccess? ackJSONPayload.getJSON().getBody().time: -1;
                    }
                })
                .subscribe(
                        new Observer<Integer>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(@NonNull Integer progress) {
                                updateViewStatusAfterRequest();
                                // Only a real position from the PC moves the bar; e.g. a reported
                                // 42000 shows as 00:42.
                                if (progress != -1) {
                                    mView.setProgress(progress);
                                    mView.setCurrentTime(convertTime2String(progress));
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                updateViewStatusAfterRequest();
                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                );
    }

    /**
     * Sent from destroy; on success the media must be prepared again before the next play. The
     * view is reset whether the ack succeeds, fails or errors.
     */
    private void stopMedia() {
        ELog.i(TAG, "stopMedia: ");
        String sub = MQTT.get().getPCClientId();
        MQTT.get().publishTopicWithAck(
                sub,
                new MediaStop(getPath())
        )
                .map(new Function<Payload<AckJSON<MediaStop.Ack>>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Payload<AckJSON<MediaStop.Ack>> ackJSONPayload) throws Exception {
                        boolean isSuccess = ackJSONPayload.getJSON().isSuccess();
                        ELog.i(TAG, "stop media: " + isSuccess);
                        if (isSuccess) {
                            mIsPrepared.set(false);
                        }
                        return isSuccess;
                    }
                })
                .subscribe(
                        new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull Boolean aBoolean) {
                                ELog.i(TAG, "stop media onNext: " + aBoolean);
                                resetStatusWhenStop();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                ELog.i(TAG, "stop media onError: " + e.toString());
                                resetStatusWhenStop();
                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                );
    }

    private String getRemoteDir() {
        return DownloadUtil.createDirPath("", mTask.entity);
    }

    private String getRemoteFileName() {
        return DownloadUtil.getFileNameWithType(mTask.entity);
    }

    /**
     * Remote path built from the task entity, used as the media key in every command and compared
     * with incoming callback file names.
     */
    private String getPath() {
        return getRemoteDir() + "/" + getRemoteFileName();
    }

    private String getName() {
        return mTask.fileName;
    }

    /**
     * Uploads the file, sends prepare again, then starts, strictly in that order through concat.
     * The MD5 here is computed synchronously while the concat is built, which runs on the io
     * scheduler inside the caller's flatMap.
     */
    private Observable<Boolean> rePrepareAudioAfterUpload() {
        String sub = MQTT.get().getPCClientId();
        String path = mTask.entity.getLocalPath();
        return Observable.concat(
                UploadManager.getInstance().uploadFileToPC(mTask.entity),
                MQTT.get().publishTopicWithAck(
                        sub,
                        new AudioPreparePlay(
                                getPath(),
                                EncryptUtils.encryptMD5File2String(path),
                                mTask.entity.getChapterName(),
                                getName()
                        )
                )
                        .map(new Function<Payload<AckJSON<AudioPreparePlay.Ack>>, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull Payload<AckJSON<AudioPreparePlay.Ack>> ackJSONPayload) throws Exception {
                                boolean isSuccess = ackJSONPayload.getJSON().isSuccess();
                                ELog.i(TAG, "prepare for audio again: " + isSuccess);
                                // A second refusal becomes an error, so concat stops before
                                // startMedia and the subscriber's onError only hides the waiting
                                // indicator.
                                if (!isSuccess) {
                                    throw new Exception("prepare audio failed again");
                                }
                                mIsPrepared.set(true);
                                return true;
                            }
                        }),
                startMedia()
        );
    }

    /**
     * Video counterpart of rePrepareAudioAfterUpload, with the same order and the same error on a
     * second refusal.
     */
    private Observable<Boolean> rePrepareVideoAfterUpload() {
        String sub = MQTT.get().getPCClientId();
        String path = mTask.entity.getLocalPath();
        return Observable.concat(
                UploadManager.getInstance().uploadFileToPC(mTask.entity),
                MQTT.get().publishTopicWithAck(
                        sub,
                        new VideoPreparePlay(
                                getPath(),
                                EncryptUtils.encryptMD5File2String(path),
                                getName()
                        )
                )
                        .map(
                        new Function<Payload<AckJSON<VideoPreparePlay.Ack>>, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull Payload<AckJSON<VideoPreparePlay.Ack>> ackJSONPayload) throws Exception {
                                boolean isSuccess = ackJSONPayload.getJSON().isSuccess();
                                ELog.i(TAG, "prepare for video again: " + isSuccess);
                                if (!isSuccess) {
                                    throw new Exception("prepare video failed again");
                                }
                                mIsPrepared.set(true);
                                return true;
                            }
                        }
                ),
                startMedia()
        );
    }

    /**
     * Fire-and-forget volume command: the ack and any error are ignored, so the view keeps showing
     * the requested volume even if the PC refused it.
     */
    private void setPCVolume(int volume) {
        MQTT.get().publishTopicWithAck(
                MQTT.get().getPCClientId(),
                new MediaVolumn(getPath(), volume)
        )
                .subscribe(
                        new Observer<Payload<AckJSON<MediaVolumn.Ack>>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(@NonNull Payload<AckJSON<MediaVolumn.Ack>> ackJSONPayload) {

                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                );
    }

    /**
     * Bytes to mebibytes with one decimal, e.g. 5242880 bytes gives "5.0M"; String.format uses the
     * default locale, so the decimal separator can differ.
     */
    private String convertFileLength(long length) {
        float fLength = length / 1024f / 1024f;
        return String.format("%.1fM", fLength);
    }

    /**
     * Milliseconds to clock text: 3725000 gives h=1, m=62%60=2, s=3725%3600%60=5, so "01:02:05";
     * 65000 has h=0 and gives "01:05". Integer division drops the sub-second part.
     */
    private String convertTime2String(int time) {
        long h = time / 1000 / 3600;
        long m = time / 1000 / 60 % 60;
        long s = time / 1000 % 3600 % 60;

        if (h > 0) {
            return String.format("%1$02d:%2$02d:%3$02d", h, m, s);
        } else {
            return String.format("%1$02d:%2$02d", m, s);
        }
    }

    /**
     * Reads the duration from the file's metadata; any failure is logged and reported as "0"
     * instead of being thrown, and the retriever is released in every case.
     */
    private String getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();//创建MediaMetadataRetriever对象
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//获取时长
            ELog.i(TAG, "getDuration: " + duration);//获取的时长是毫秒数
            return duration == null ? "0" : duration;
        }catch (Exception e){
            ELog.e(TAG, "getDuration: " + e.toString());
            return "0";
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
    }

    private boolean checkIsReady() {
        ELog.i(TAG, "checkIsReady: " + mIsPrepared);
        return mIsPrepared.get();
    }

    private boolean checkIsPlay() {
        ELog.i(TAG, "checkIsPlay: " + mIsPlaying.get());
        return mIsPlaying.get();
    }

    /**
     * Single switch for the local progress timer, so callers pass the playing flag directly.
     */
    private void switchAutoMode(boolean auto) {
        ELog.i(TAG, "switchAutoMode: " + auto);
        if (auto) {
            startAutoSeekBar();
        } else {
            stopAutoSeekBar();
        }
    }

    /**
     * Asks the PC to seek to pos, in seconds. When resume is false only the controls are
     * re-enabled; otherwise a start command follows the ack whether or not the seek succeeded.
     */
    private void requestPCSeek(int pos, final boolean resume) {
        ELog.i(TAG, "requestPCSeek: " + pos + ", resume=" + resume);
        String sub = MQTT.get().getPCClientId();
        MQTT.get().publishTopicWithAck(
                sub,
                new MediaSeek(
                        getPath(),
                        pos)
        )
                .subscribe(
                        new Observer<Payload<AckJSON<MediaSeek.Ack>>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(@NonNull Payload<AckJSON<MediaSeek.Ack>> ackJSONPayload) {
                                ELog.i(TAG, "request pc seek result: " + ackJSONPayload.getJSON().isSuccess());
                                // On an error the resume step is skipped and only the controls are
                                // re-enabled.
                                if (!resume) {
                                    mView.enableMediaControl();
                                } else {
                                    playMedia();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                ELog.e(TAG, "request pc seek onError: " + e.toString());
                                mView.enableMediaControl();
                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                );
    }

    /**
     * throttleLast emits the latest drag position at the end of each 100 ms window, e.g. drags to
     * 30100, 30400 and 30900 within one window send a single seek to 30 seconds.
     */
    private void setupProgressThrottle() {
        mCompositeDisposable.add(mProgressThrottle
                .throttleLast(100, TimeUnit.MILLISECONDS)
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        SE_classroom.reportD010117();
                        // Dividing by 1000 turns view milliseconds into the seconds MediaSeek
                        // expects; resume false means a drag never starts playback by itself.
                        requestPCSeek(integer / 1000, false);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Called while the user drags: the time label always follows, but seeks are queued only when
     * prepared, so an unprepared drag moves nothing on the PC.
     */
    @Override
    public void updateProgress(int progress) {
        ELog.i(TAG, "updateProgress: " + progress);
        mView.setCurrentTime(convertTime2String(progress));
        if (checkIsReady()) {
            mProgressThrottle.onNext(progress);
        }
    }

    /**
     * Pushes the stored volume again and syncs the view to it.
     */
    @Override
    public void updateVolume() {
        setPCVolume(mVolume);
        mView.setVolume(mVolume);
    }

    @Override
    public void fastRewind() {
        SE_classroom.reportD010119();
        ELog.i(TAG, "fastRewind: ");
        // Without a prepared media nothing is sent and the bar does not move.
        if (!checkIsReady()) {
            return;
        }
        mView.disableMediaControl();
        int pos = mView.getProgress();
        // Clamps at the start: from 10000 ms the bar goes to 0, from 40000 ms to 25000 and a seek
        // to second 25 is sent.
        pos = pos < FAST_REWIND_DURATION ? 0 : pos - FAST_REWIND_DURATION;
        mView.setProgress(pos);
        mView.setCurrentTime(convertTime2String(pos));
        // resume is the inverse of playing, so skipping while paused also starts playback after
        // the seek ack.
        requestPCSeek(pos / 1000, !checkIsPlay());
    }

    @Override
    public void fastForward() {
        SE_classroom.reportD010118();
        ELog.i(TAG, "fastForward: ");
        if (!checkIsReady()) {
            return;
        }
        int pos = mView.getProgress() + FAST_FORWARD_DURATION;
        // Clamps at the end: with a 60000 ms duration, 50000 + 15000 becomes 60000.
        if (pos > mTotalTime) {
            pos = mTotalTime;
        }
        mView.disableMediaControl();
        mView.setProgress(pos);
        mView.setCurrentTime(convertTime2String(pos));
        requestPCSeek(pos / 1000, !checkIsPlay());
    }

    @Override
    public void playOrPause() {
        // Before preparation a tap restarts the whole prepare flow, showing the pause icon and the
        // waiting indicator until it finishes.
        if (!checkIsReady()) {
            mView.switchPlayStatus(true);
            mView.addWaiting();
            prepare();
            return;
        }

        mView.disableMediaControl();
        // The icon is flipped before the request; updateViewStatusAfterRequest restores it from
        // the ack result.
        mView.switchPlayStatus(!checkIsPlay());
        if (checkIsPlay()) {
            SE_classroom.reportD010121();
            pauseMedia();
        } else {
            SE_classroom.reportD010120();
            playMedia();
        }
    }

    @Override
    public void resumePlay() {
        // Runs only after a pause caused by pauseWhenHide; if the preference is off, the
        // interrupted flag stays set and a later call can still resume.
        if (mIsInterrupted) {
            if (ClassroomPreference.getInstance().getIsEnforcementRecoverProject()) {
                mIsInterrupted = false;
                if (checkIsReady() && !checkIsPlay()) {
                    playMedia();
                }
            }
        }
    }

    /**
     * Asks the PC for its current position when prepared; offline requests are deferred through
     * mWait4Sync until the online listener sees a reconnect.
     */
    @Override
    public void syncProgress() {
        ELog.i(TAG, "syncProgress: ");
        if (checkIsReady()) {
            if (MQTT.get().isConnected()) {
                _syncProgress();
            } else {
                mWait4Sync.set(true);
            }
        }
    }

    private void _syncProgress() {
        ELog.i(TAG, "_syncProgress: ");
        MQTT.get().publishTopicWithAck(
                MQTT.get().getPCClientId(),
                new MediaSyncProgress(getPath()))
        .subscribe(
                new Observer<Payload<AckJSON<MediaSyncProgress.Ack>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Payload<AckJSON<MediaSyncProgress.Ack>> ackJSONPayload) {
                        if (ackJSONPayload.getJSON().isSuccess()) {
                            int time = ackJSONPayload.getJSON().getBody().time;
                            ELog.i(TAG, "_syncProgress onNext: " + time);
                            // A reported time of 0 is treated as stopped and resets the view;
                            // other values move the bar and the label. Refused acks and errors
                            // leave the view unchanged.
                            if (time == 0) {
                                resetStatusWhenStop();
                            } else {
                                mView.setProgress(time);
                                mView.setCurrentTime(convertTime2String(time));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ELog.i(TAG, "_syncProgress onError: ");
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Pauses only when playing and records the interruption so resumePlay can undo it later.
     */
    @Override
    public void pauseWhenHide() {
        if (checkIsPlay()) {
            mIsInterrupted = true;
            pauseMedia();
        }
    }

    @Override
    public void setVolume(int volume) {
        ELog.i(TAG, "setVolume: " + volume);
        // Stored in the static field before sending, so updateVolume and later presenters reuse it
        // even if the command fails.
        mVolume = volume;
        setPCVolume(volume);
    }

    /**
     * Called when a drag begins: remembers the position and stops the timer so ticks do not fight
     * the user's finger.
     */
    @Override
    public void prepareProgress() {
        ELog.i(TAG, "prepareProgress: ");
        mLatestProgressWhenTouch = mView.getProgress();
        switchAutoMode(false);
    }

    @Override
    public void afterProgress() {
        ELog.i(TAG, "afterProgress: ");
        if (!checkIsReady()) {
            mView.setProgress(mLatestProgressWhenTouch);
            mView.setCurrentTime(convertTime2String(mLatestProgressWhenTouch));
            return;
        }

        // When playing, the timer simply restarts; when paused, releasing the bar sends a start
        // command, and the seek itself was already sent through the throttle.
        if (checkIsPlay()) {
            switchAutoMode(true);
        } else {
            playMedia();
        }
    }

    /**
     * Local subscriptions, the online listener and the timer are cancelled first. The stop command is sent afterwards
     * and is not tracked, so it still reaches the PC.
     */
    @Override
    public void destroy() {
        mCompositeDisposable.clear();
        MQTT.get().unregisterOnlineListener(mOnlineListener);
        stopAutoSeekBar();
        stopMedia();
    }

    /**
     * Guard keeps a single timer: a live one is left alone, and a disposed one is replaced. Each
     * tick adds one second to the view's current progress rather than counting from a start time,
     * so manual moves are respected.
     */
    private void startAutoSeekBar() {
        if (mAutoSeekTask != null && !mAutoSeekTask.isDisposed()) {
            return;
        }
        ELog.i(TAG, "startAutoSeekBar: ");
        mAutoSeekTask =
                Observable.interval(AUTO_SEEK_BAR_STEP, TimeUnit.MILLISECONDS)
                        .map(new Function<Long, Integer>() {
                            @Override
                            public Integer apply(Long aLong) {
                                return mView.getProgress() + AUTO_SEEK_BAR_STEP;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // Clamps at the duration and ends the timer, e.g. with 60000 ms
                                // total a tick computing 60500 sets 60000 and disposes; with an
                                // unknown duration of 0 the first tick stops it.
                                if (integer > mTotalTime) {
                                    integer = mTotalTime;
                                    ELog.i(TAG, "accept progress: " + integer + ", dispose");
                                    mAutoSeekTask.dispose();
                                }
                                mView.setProgress(integer);
                                mView.setCurrentTime(convertTime2String(integer));
                            }
                        });
    }

    /**
     * Disposing is enough for startAutoSeekBar to create a new timer later, because it checks
     * isDisposed.
     */
    private void stopAutoSeekBar() {
        ELog.i(TAG, "stopAutoSeekBar: ");
        if (mAutoSeekTask != null) {
            mAutoSeekTask.dispose();
        }
    }
}
