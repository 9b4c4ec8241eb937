/*
 * Gets a student ready for a unified practice. It downloads the practice zip when a remote path is
 * given, extracts it, publishes readiness over MQTT, and moves the view to answering once the
 * resources are ready and the teacher has started. Two flags coordinate this: isDownLoadOver is
 * set in downLoadSuccess, and isTeacherStart is set by the constructor or by a UnifiedReady
 * message. Whichever event comes second moves the view on. A late teacher start calls startAnswer,
 * and a late download calls startToAnswer after the completion publish. A UnifiedCancelPractice
 * message cancels the view at any point.
 */
package com.pingan.education.classroom.student.practice.unified.unifiedprepare;

import com.blankj.utilcode.util.StringUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCancelPractice;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCommitAnswer;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedPrepareComplete;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedReady;
import com.pingan.education.classroom.student.data.ClassRoomRepository;
import com.pingan.education.classroom.student.data.api.CommonJoinApi;
import com.pingan.education.classroom.student.data.entity.UnifiedInfoManager;
import com.pingan.education.classroom.student.practice.unified.answer.SimplenessDisposableObserver;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;

public class UnifiedPreparePresenter implements UnifiedPrepareContract.Presenter {

    private static final String TAG = UnifiedPreparePresenter.class.getSimpleName();

    private UnifiedPrepareContract.View mView;

    /**
     * True if the teacher had started before this presenter was built, or once a UnifiedReady
     * message arrives. It is read after the prepare-complete publish.
     */
    private boolean isTeacherStart;

    /**
     * Set only by downLoadSuccess. The UnifiedReady handler uses it to decide whether to call
     * startAnswer.
     */
    private boolean isDownLoadOver = false;

    private String mFilePath;

    /**
     * Local zip target derived from mFilePath by the repository. It is an empty string when there
     * is nothing to download.
     */
    private String localPath;

    private int mDownloadId;


    public UnifiedPreparePresenter(UnifiedPrepareContract.View view, boolean isTeacherStart, String filePath) {
        this.mView = view;
        this.isTeacherStart = isTeacherStart;
        this.mFilePath = filePath;
        // An empty remote path means no download, so the local zip path is recorded as empty.
        if (StringUtils.isEmpty(mFilePath)) {
            localPath = "";
        } else {
            localPath = ClassRoomRepository.getInstance().getPracticeDownloadPath(filePath);
        }
        // Records the zip path and the started flag in the shared UnifiedInfoManager state.
        UnifiedInfoManager.getInstance().getLocalRequestInfo().setLocalZipPath(localPath);
        UnifiedInfoManager.getInstance().getLocalRequestInfo().setStartUnified(true);
        // clear the retained UnifiedCommitAnswer message
        MQTT.get().removeRetainedTopic("*", UnifiedCommitAnswer.class)
          .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void init() {
        // With no file to fetch, downLoadSuccess runs at once and publishes readiness straight
        // away.
        if (!StringUtils.isEmpty(mFilePath)) {
            startDownLoad();
        } else {
            downLoadSuccess();
        }

        // Subscriptions and the join call are made on both paths. They run after the download has
        // been started, or after the immediate success call.
        subTeacherStartAnswer();
        subTeacherCancel();
        notifyJoin();
    }

    @Override
    public void destroy() {
        if (mView != null) mView = null;
        MQTT.get().unsubscribeTopic("te", "*", UnifiedReady.class)
          .subscribe(new SimplenessDisposableObserver());
        MQTT.get().unsubscribeTopic("te", "*", UnifiedCancelPractice.class)
          .subscribe(new SimplenessDisposableObserver());
        if (mDownloadId != 0) FileDownloader.getImpl().pause(mDownloadId);
    }

    @Override
    public void notifyJoin() {
        // Reports the join with retry and ignores both the result and any error. bindUntilDestroy
        // ties the request to the view's lifecycle, so mView must still be set here.
        ApiExecutor.executeWithLifecycle(new CommonJoinApi().build().retry(),
          new ApiSubscriber<GenericResp<CommonJoinApi.Entity>>() {
              @Override
              public void onNext(GenericResp<CommonJoinApi.Entity> entityGenericResp) {
              }

              @Override
              public void onError(Throwable t) {
              }
          }, mView.bindUntilDestroy());
    }

    @Override
    public void subTeacherStartAnswer() {
        // Listens for the teacher's UnifiedReady message. If setting up the subscription fails, it
        // is retried once.
        MQTT.get().subscribeTopic("te", "*", UnifiedReady.class, new PayloadCallBack<Payload<PubJSON<UnifiedReady.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<UnifiedReady.Pub>> pubJSONPayload) {
                                // Unsubscribes on the first message, so later UnifiedReady
                                // messages are not delivered.
                                MQTT.get().unsubscribeTopic("te", "*", UnifiedReady.class)
                                  .subscribe(new SimplenessDisposableObserver());
                                isTeacherStart = true;
                                // If the download is still running, nothing more happens here.
                                // downLoadSuccess will later see isTeacherStart and call
                                // startToAnswer.
                                if (isDownLoadOver && mView != null) {
                                    mView.startAnswer();
                                }
                            }
                        }
        ).retry(1).subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void subTeacherCancel() {
        MQTT.get().subscribeTopic("te", "*", UnifiedCancelPractice.class, new PayloadCallBack<Payload<PubJSON<UnifiedCancelPractice.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<UnifiedCancelPractice.Pub>> pubJSONPayload) {
                        // Tells the view to cancel, then calls onDestroy on the shared
                        // UnifiedInfoManager.
                        if (mView != null) mView.cancelAnswer();
                        UnifiedInfoManager.getInstance().onDestroy();
                    }
                }
        ).retry(1).subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void startDownLoad() {
        // Downloads from the URL that MQTT builds from mFilePath into localPath, with up to five
        // automatic retries. The listener reports progress and passes a finished file to
        // zipDownLoad.
        mDownloadId = FileDownloader.getImpl().create(MQTT.get().getPCDownloadURL(mFilePath)).setPath(localPath).setAutoRetryTimes(5).setListener(new FileDownloadSampleListener() {
                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.progress(task, soFarBytes, totalBytes);
                                ELog.i(TAG, "download : currentLength = " + soFarBytes + " | contentLength = " + totalBytes);
                                // Uses long arithmetic so large files do not overflow an int. For
                                // example, 30,000,000 of 40,000,000 bytes gives 3,000,000,000 /
                                // 40,000,000 = 75. A total of 0 or less shows 0.
                                int round = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                                if (mView != null) mView.downLoading(round);
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                super.completed(task);
                                if (mView != null) zipDownLoad();
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.paused(task, soFarBytes, totalBytes);
                                // On pause, the percentage reached so far is shown, computed the
                                // same way.
                                int round = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                                if (mView != null) mView.downLoading(round);
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                super.error(task, e);
                                ELog.e(TAG, "download failed : " + e);
                                // Only the view is told. No retry is made beyond the downloader's
                                // automatic ones.
                                if (mView != null) mView.downLoadError();
                            }
                        }
        ).start();
    }

    @Override
    public void zipDownLoad() {
        // Shows 100% before extraction starts, because the transfer itself is finished.
        mView.downLoading(100);
        ClassRoomRepository.getInstance().extractPracticeResource(localPath)
                .compose(mView.bindUntilDestroy()).subscribe(new SimplenessDisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // Each value the repository emits after extraction calls downLoadSuccess. The
                // chain is bound to the view's lifecycle.
                downLoadSuccess();
            }
        });
    }

    @Override
    public void downLoadSuccess() {
        // Marks the resources as ready first, so a UnifiedReady message arriving from now on calls
        // startAnswer directly.
        isDownLoadOver = true;
        mView.downLoading(100);
        // Publishes UnifiedPrepareComplete with this student's id, retrying up to three times.
        MQTT.get().publishTopic("*", new UnifiedPrepareComplete(UnifiedInfoManager.getStudentId())).retry(3)
          .subscribe(new SimplenessDisposableObserver<Boolean>() {
              @Override
              public void onNext(Boolean aBoolean) {
                  super.onNext(aBoolean);
                  // If the teacher had already started, the session is marked as a half join and
                  // the view moves to answering.
                  if (isTeacherStart) {
                      UnifiedInfoManager.getInstance().getLocalRequestInfo().setHalfJoin(true);
                      mView.startToAnswer();
                  }
              }
          });
    }
}
