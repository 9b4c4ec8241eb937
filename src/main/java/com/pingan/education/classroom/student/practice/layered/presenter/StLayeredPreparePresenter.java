/*
 * Drives the student's preparation screen for a layered practice. It resolves the local course
 * path from shared static student state, finds the exercise that contains the current student,
 * downloads and extracts the course package, reports that the student joined, and listens for the
 * practice-end MQTT message. init must run before downloadSource and unzipCourseZip, because both
 * read mLocalPath and only init sets it. Results go back to the view, and every Rx stream except
 * the unsubscribe call is composed with the view's bindUntilDestroy.
 */
package com.pingan.education.classroom.student.practice.layered.presenter;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticeEnd;
import com.pingan.education.classroom.student.data.ClassRoomRepository;
import com.pingan.education.classroom.student.data.api.JoinStudentsUploadApi;
import com.pingan.education.classroom.student.practice.layered.contract.LayeredPrepareContract;
import com.pingan.education.classroom.student.utils.LocalStudentInfoManager;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

/**
 * 分层练习准备界面presenter
 */
public class StLayeredPreparePresenter implements LayeredPrepareContract.Presenter {
    private static final String TAG = StLayeredPreparePresenter.class.getSimpleName();
    /**
     * Local path of the course package. It is null until init finds a non-empty PC download path,
     * and it serves both as the download target and as the input to extraction.
     */
    private String mLocalPath;

    private LayeredPrepareContract.View mView;

    public StLayeredPreparePresenter(LayeredPrepareContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        // When no PC download path is known, this is skipped, so mLocalPath stays null and the
        // shared sCourseLocalPath keeps its old value.
        if (!TextUtils.isEmpty(LocalStudentInfoManager.sCoursePCDownloadPath)) {
            mLocalPath = ClassRoomRepository.getInstance().getPracticeDownloadPath(LocalStudentInfoManager.sCoursePCDownloadPath);
            LocalStudentInfoManager.sCourseLocalPath = mLocalPath;
        }
        // The practice-end listener starts on every init, whether or not a download path was
        // found.
        subscribeLayeredCancelPractice();
    }

    @Override
    public void destroy() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void fetchStudentInfo(PracticeEntity entity) {
        // The person id to search for is the current student id held in the shared static state.
        String studentId = LocalStudentInfoManager.sStudentId;
        fetchPracticeFromGroupInfo(entity, studentId);
    }

    /**
     * Searches the practice for the first exercise that lists student id and moves that student to
     * the front of its student list. The search runs on an io thread and the result is delivered
     * on the main thread. For example, with exercises A [s1, s2] and B [s3, me, s4] and id "me", B
     * becomes [me, s3, s4] and only B is emitted.
     */
    private void fetchPracticeFromGroupInfo(final PracticeEntity entity, final String id) {
        Observable.create(new ObservableOnSubscribe<ExerciseEntity>() {
            @Override
            public void subscribe(ObservableEmitter<ExerciseEntity> e) throws Exception {
                // If entity is null, nothing is emitted, so neither fetchPracticeSucess nor
                // fetchPracticeFail reaches the view.
                if (entity != null) {
                    boolean isIncludePractice = false;
                        // The break leaves only the student loop, so later exercises are still
                        // scanned and a matching student is still moved to their front. The
                        // emitter has already completed by then, so Rx drops any later onNext and
                        // only the first match reaches the view.
                        for (ExerciseEntity exerciseEntity : entity.getExercises()) {
                            for (Iterator<BaseStudentEntity> it = exerciseEntity.getStudents().iterator(); it.hasNext(); ) {
                                BaseStudentEntity currentStudent = it.next();
                                if (currentStudent.getPersonId().equals(id)) {
                                    // The student is removed through the iterator before being
                                    // re-added at index 0. Adding while iterating without the
                                    // removal would break the iteration, and the break right after
                                    // keeps the loop from touching the modified list again.
                                    it.remove();
                                    exerciseEntity.getStudents().add(0, currentStudent);
                                    isIncludePractice = true;
                                    e.onNext(exerciseEntity);
                                    e.onComplete();
                                    break;
                                }
                            }
                        }
                    // When no exercise lists the id, the view gets fetchPracticeFail. The
                    // onComplete after onError is ignored by Rx.
                    if (!isIncludePractice) {
                        e.onError(new Throwable("Not Found Person Id."));
                        e.onComplete();
                    }
                }
            }
        }).compose(mView.<ExerciseEntity>bindUntilDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ExerciseEntity>() {
                    @Override
                    public void onNext(ExerciseEntity exerciseEntity) {
                        // observeOn(mainThread) delivers this on the main thread, so the view can
                        // update its widgets directly.
                        mView.fetchPracticeSucess(exerciseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.fetchPracticeFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void downloadSource(String path) {
        // The relative path is turned into a full URL on the PC side through the MQTT helper.
        String downloadUrl = MQTT.get().getPCDownloadURL(path);
        ELog.i(TAG, "downloadUrl:" + downloadUrl);
        // The file is saved to mLocalPath, which is where unzipCourseZip later reads it from.
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(mLocalPath)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // An unknown total size (zero or negative) skips the update, which also
                        // prevents a division by zero.
                        if (totalBytes > 0) {
                            // The 100L makes the product a long so large files don't overflow int.
                            // For example, 30,000,000 of 60,000,000 bytes gives 3,000,000,000 /
                            // 60,000,000 = 50.
                            int progress = (int) (soFarBytes * 100L / totalBytes);
                            mView.updateLoadingProgress(progress);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // Completion always reports 100, even when the last progress callback
                        // showed less.
                        mView.updateLoadingProgress(100);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                        // Pausing reports the percentage reached so far, using the same long
                        // arithmetic as progress.
                        if (totalBytes > 0) {
                            int progress = (int) (soFarBytes * 100L / totalBytes);
                            mView.updateLoadingProgress(progress);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        ELog.i(TAG, "Throwable:e" + e.toString());
                        // The download error is shown to the user as a toast with the throwable's
                        // message, and nothing is retried.
                        mView.toastMessage(e.getMessage(), 1);
                    }
                })
                .start();
    }

    @Override
    public void unzipCourseZip() {
        // Extracts the package at mLocalPath. No scheduler is set here, so threading depends on
        // the repository's observable.
        ClassRoomRepository.getInstance().extractPracticeResource(mLocalPath)
                .compose(mView.<String>bindUntilDestroy())
                .subscribe(new DisposableObserver<String>() {

                    @Override
                    public void onNext(String s) {
                        // Success is reported once for each item the extraction emits, and the
                        // emitted string itself is ignored.
                        mView.courseDownloadSucess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.courseDownloadFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void joinStudentsUpload() {
        // Reads the class-record, round and student ids from shared static state at call time.
        JoinStudentsUploadApi api = new JoinStudentsUploadApi(LocalStudentInfoManager.sClassRecordId, LocalStudentInfoManager.sRoundId, LocalStudentInfoManager.sStudentId);
        // retry(3) re-subscribes on failure up to three more times, so the request can run up to
        // four times before onError.
        ApiExecutor.executeWithLifecycle(api.build().retry(3L), new ApiSubscriber<GenericResp<JoinStudentsUploadApi.Entity>>() {
            @Override
            public void onError(Throwable t) {
                ELog.i(TAG, "joinStudentsUpload  is error! Throwable:" + t);
            }

            @Override
            public void onNext(GenericResp<JoinStudentsUploadApi.Entity> genericResp) {
                // The outcome is only logged; the view is not told whether the join report
                // succeeded.
                if (genericResp.isSuccess()) {
                    ELog.i(TAG, "joinStudentsUpload  is succsss!");
                } else {
                    ELog.i(TAG, "joinStudentsUpload  is error!");
                }
            }
        }, mView.bindUntilDestroy());
    }

    @Override
    public void subscribeLayeredCancelPractice() {
        // A one-shot subscription to the practice-end message, passing "te" and "*" as the topic
        // arguments. The returned Boolean stream only reports whether subscribing worked.
        MQTT.get().subscribeTopicOnce("te",
                "*",
                LayeredPracticeEnd.class,
                new PayloadCallBack<Payload<PubJSON<LayeredPracticeEnd.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<LayeredPracticeEnd.Pub>> payload) {
                        // The topic is unsubscribed before the view cancels the practice, so the
                        // same listener does not stay registered after the screen reacts.
                        unsubcribeLayeredCancelTopic();
                        mView.cancelPractice();
                    }
                }).compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Logs the Boolean the subscribe call reports; the practice-end message
                        // itself arrives through onReceived.
                        ELog.i(TAG, "subscribeLayeredCancelPractice:" + aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "subscribeLayeredCancelPractice error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unsubcribeLayeredCancelTopic() {
        // Unlike the other streams here, this one is not composed with the view's lifecycle, so it
        // does not read mView and can still run during teardown.
        MQTT.get().unsubscribeTopic("te", "*", LayeredPracticeEnd.class)
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "unsubcribeLayeredCancelTopic sucess!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "unsubcribeLayeredCancelTopic error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
