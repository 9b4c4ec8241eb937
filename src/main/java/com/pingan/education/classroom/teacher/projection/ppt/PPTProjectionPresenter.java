/*
 * Drives slide playback on a PC client over MQTT for one PPT projection task. The constructor
 * derives the remote file path, shows the waiting indicator and starts preparePPT. preparePPT
 * hashes the local file and asks the PC to prepare it; if the PC refuses, it uploads the file and
 * asks again, then asks the PC to start playing. nextStep, preStep and seekPage each publish one
 * command and pass the acknowledged page back to the view. Every subscription is held in one
 * CompositeDisposable, which destroy clears.
 */
package com.pingan.education.classroom.teacher.projection.ppt;

import com.blankj.utilcode.util.FileUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.projection.ppt.PPTNextStep;
import com.pingan.education.classroom.base.data.topic.projection.ppt.PPTPreparePlay;
import com.pingan.education.classroom.base.data.topic.projection.ppt.PPTPreviousStep;
import com.pingan.education.classroom.base.data.topic.projection.ppt.PPTSeekPage;
import com.pingan.education.classroom.base.data.topic.projection.ppt.PPTStartPlay;
import com.pingan.education.classroom.base.service.DownloadService;
import com.pingan.education.classroom.base.util.DownloadUtil;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.upload.UploadManager;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.toast.Toast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class PPTProjectionPresenter implements PPTProjectionContract.Presenter {

    private static final String TAG = "PPTProjectionPresenter";

    /**
     * Holds the prepare chain and every page-command subscription. clear() disposes them all but
     * leaves the composite usable, so later commands can still be added.
     */
    private CompositeDisposable mCompositeDisposable;

    private PPTProjectionContract.View mView;

    /**
     * The original PPT entity, resolved from the task's entity by the download manager. Its local
     * path is hashed, and it is the entity passed to the upload.
     */
    private DownloadCourseEntity mPPTEntity;

    /**
     * Path of the file on the PC side. It is sent with every command so the PC knows which
     * presentation to act on.
     */
    private String mRemoteFile;

    /**
     * MD5 of the local file as a string. It is set inside preparePPT before the first prepare
     * request and reused by the second one after upload.
     */
    private String mFileMd5;

    /**
     * Set true once the PC acknowledges a prepare request. mIsPlaying follows the success flag of
     * the start-play acknowledgement.
     */
    private AtomicBoolean mIsPrepared = new AtomicBoolean();
    private AtomicBoolean mIsPlaying = new AtomicBoolean();

    public PPTProjectionPresenter(PPTProjectionContract.View view, ProjectionTask task) {
        mCompositeDisposable = new CompositeDisposable();
        mView = view;
        mPPTEntity = DownloadService.getDownloadManager().getOriginalPPTEntity(task.entity);
        // Joins directory, separator and file name. For example, a directory of a/b and a name of
        // c.pptx give a/b/c.pptx on Android.
        mRemoteFile = String.format("%s%s%s", DownloadUtil.createDirPath("", mPPTEntity), File.separator, DownloadUtil.getFileNameWithType(mPPTEntity));

        // The waiting indicator shown here is hidden by preparePPT's observer on a false result,
        // on error or on completion.
        mView.addWaiting();
        preparePPT();
    }

    public void preparePPT() {

        // Starts from the local path, so hashing and the first prepare request run inside the
        // chain, which is subscribed on an io thread.
        Observable.just(mPPTEntity.getLocalPath()).flatMap(new Function<String, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(String s) {

                // Hashing happens before the request is built, because the PC is given the hash
                // along with the remote path. It is stored for a possible second prepare.
                mFileMd5 = FileUtils.getFileMD5ToString(s);

                return MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new PPTPreparePlay(mRemoteFile, mFileMd5))
                        .flatMap(new Function<Payload<AckJSON<PPTPreparePlay.Ack>>, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(Payload<AckJSON<PPTPreparePlay.Ack>> ackJSONPayload) throws Exception {
                                // Reduces the acknowledgement to its success flag, which then
                                // chooses between starting playback and uploading first.
                                return Observable.just(ackJSONPayload.getJSON().isSuccess());
                            }
                        });

            }
        }).subscribeOn(Schedulers.io()).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                ELog.i(TAG, "first preparation for PPT: " + aBoolean);
                // On true, the PC already has a usable file, so the chain goes straight to
                // start-play. On false, it uploads the file, prepares again, then starts.
                if (aBoolean) {
                    mIsPrepared.set(true);
                    return startProjection();
                } else {
                    return rePreparePPTAfterUpload();
                }
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the disposable lets destroy cancel the chain while it waits on
                // acknowledgements or the upload.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Boolean result) {
                ELog.i(TAG, " onNext: " + result);
                // A false value can come from a refused start-play or from the upload step. It
                // hides the waiting indicator but does not close the view.
                if (!result) {
                    Toast.makeText(CoreConfig.getContext(), R.string.ppt_play_error, Toast.LENGTH_SHORT).show();
                    mView.cancelWaiting();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any exception closes the current projection view and shows the play-error toast.
                // This includes the one thrown when the second prepare fails.
                ELog.i(TAG, "preparePPT onError: " + e.toString());
                mView.cancelWaiting();
                ViewManager.getInstance().closeCurrent();
                Toast.makeText(CoreConfig.getContext(), R.string.ppt_play_error, Toast.LENGTH_SHORT).show();
                // Clearing here also disposes any page-command subscriptions still held in the
                // composite.
                mCompositeDisposable.clear();
            }

            @Override
            public void onComplete() {
                // After a successful start the chain completes, so this is the normal path that
                // hides the waiting indicator.
                mView.cancelWaiting();
                mCompositeDisposable.clear();
            }
        });
    }

    /**
     * Asks the PC to start playing the remote file and emits the acknowledged success flag, also
     * recording it in mIsPlaying.
     */
    private Observable<Boolean> startProjection() {
        final String sub = MQTT.get().getPCClientId();
        return MQTT.get().publishTopicWithAck(sub, new PPTStartPlay(mRemoteFile))
                .map(new Function<Payload<AckJSON<PPTStartPlay.Ack>>, Boolean>() {
                    @Override
                    public Boolean apply(Payload<AckJSON<PPTStartPlay.Ack>> ackJSONPayload) throws Exception {
                        boolean r = ackJSONPayload.getJSON().isSuccess();
                        ELog.i(TAG, "start media: " + r);
                        mIsPlaying.set(r);
                        return r;
                    }
                });
    }

    /**
     * Fallback when the first prepare is refused. concat subscribes to the upload, then a second
     * prepare, then start-play, each only after the previous one completes. This way the PC is
     * asked to prepare only once the upload has finished. A refused second prepare throws and ends
     * the chain in onError; a successful one emits true, which onNext ignores.
     */
    private Observable<Boolean> rePreparePPTAfterUpload() {
        final String sub = MQTT.get().getPCClientId();
        return Observable.concat(UploadManager.getInstance().uploadFileToPC(mPPTEntity),
                MQTT.get().publishTopicWithAck(sub, new PPTPreparePlay(mRemoteFile, mFileMd5))
                        .map(new Function<Payload<AckJSON<PPTPreparePlay.Ack>>, Boolean>() {
                            @Override
                            public Boolean apply(Payload<AckJSON<PPTPreparePlay.Ack>> ackJSONPayload) throws Exception {
                                boolean r = ackJSONPayload.getJSON().isSuccess();
                                ELog.i(TAG, "prepare for PPT again: " + r);
                                if (r) {
                                    mIsPrepared.set(true);
                                } else {
                                    // Throwing turns the refusal into onError, so
                                    // startProjection's result is never subscribed and the view is
                                    // closed.
                                    throw new Exception("prepare PPT failed again");
                                }
                                return true;
                            }
                        }), startProjection());
    }

    @Override
    public void nextStep() {
        // Each command shows the waiting indicator, which onNext or onError hides again.
        mView.addWaiting();
        SE_classroom.reportD010109();
        // This subscription is added to mCompositeDisposable, so destroy() cancels it.
        mCompositeDisposable.add(MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new PPTNextStep(mRemoteFile))
                .subscribeWith(new DisposableObserver<Payload<AckJSON<PPTNextStep.Ack>>>() {
                    @Override
                    public void onNext(Payload<AckJSON<PPTNextStep.Ack>> ackJSONPayload) {
                        mView.cancelWaiting();
                        if (ackJSONPayload.getJSON().isSuccess()) {
                            // The acknowledged page goes to the view with isForward true. The view
                            // reads a page of -1 as already being on the last page.
                            mView.setPage(ackJSONPayload.getJSON().getBody().page, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelWaiting();
                        Toast.makeText(CoreConfig.getContext(), R.string.ppt_play_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    @Override
    public void preStep() {
        mView.addWaiting();
        SE_classroom.reportD010110();
        mCompositeDisposable.add(MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new PPTPreviousStep(mRemoteFile))
                .subscribeWith(new DisposableObserver<Payload<AckJSON<PPTPreviousStep.Ack>>>() {
                    @Override
                    public void onNext(Payload<AckJSON<PPTPreviousStep.Ack>> ackJSONPayload) {
                        mView.cancelWaiting();
                        if (ackJSONPayload.getJSON().isSuccess()) {
                            // Same as nextStep but with isForward false, so a page of -1 makes the
                            // view report the first page.
                            mView.setPage(ackJSONPayload.getJSON().getBody().page, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelWaiting();
                        Toast.makeText(CoreConfig.getContext(), R.string.ppt_play_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));


    }

    @Override
    public void seekPage(int page) {
        mView.addWaiting();
        SE_classroom.reportD010115();
        // The view moves its pager before calling this, so the acknowledgement only hides the
        // waiting indicator and its body is not read.
        mCompositeDisposable.add(MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new PPTSeekPage(page, mRemoteFile))
                .subscribeWith(new DisposableObserver<Payload<AckJSON<PPTSeekPage.Ack>>>() {
                    @Override
                    public void onNext(Payload<AckJSON<PPTSeekPage.Ack>> ackJSONPayload) {
                        mView.cancelWaiting();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelWaiting();
                        Toast.makeText(CoreConfig.getContext(), R.string.ppt_play_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    @Override
    public void destroy() {
        // Uses clear() rather than dispose(), which cancels all pending chains and commands while
        // leaving the composite open.
        mCompositeDisposable.clear();
    }

}
