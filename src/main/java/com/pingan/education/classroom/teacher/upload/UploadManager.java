package com.pingan.education.classroom.teacher.upload;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.FileEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.base.data.event.ClassBeginEvent;
import com.pingan.education.classroom.base.data.event.ClassEndEvent;
import com.pingan.education.classroom.base.data.event.EventManager;
import com.pingan.education.classroom.base.data.topic.FileUploaded;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.service.DownloadService;
import com.pingan.education.classroom.base.util.DownloadUtil;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.core.log.ELog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传文件管理器
 * 处理下载到本地的课件上传到PC端的逻辑
 */
public class UploadManager {
    private final String TAG = UploadManager.class.getSimpleName();
    private ArrayList<DownloadCourseEntity> mUploadedFileList;
    private Observable<Boolean> mCurrentUploadingTask;
    /**
     * Guards autoStartUploadTask so only one upload runs at once; every terminal path of an upload
     * resets it before pulling the next entry.
     */
    private boolean isUploading = false;
    private CompositeDisposable mCompositeDisposable;
    private DownloadCourseEntity mUploadingEntity;
    private ArrayList<DownloadCourseEntity> mReadyToUploadFileList;
    private CompositeDisposable mClassEventDisposable;

    private UploadManager() {
        mCompositeDisposable = new CompositeDisposable();
        mClassEventDisposable = new CompositeDisposable();
        initData();
    }

    public static UploadManager getInstance() {

        return HolderClass.INSTANCE;
    }

    public void init() {
        registerClassState();
    }

    /**
     * Each class start re-reads the downloaded list and rebuilds the queue from scratch; the
     * class-end handler only logs.
     */
    private void registerClassState() {
        EventManager.getInstance().subscribeClassBeginEvent
                (new Consumer<ClassBeginEvent>() {
                    @Override
                    public void accept(ClassBeginEvent classBeginEvent) throws Exception {
                        ELog.i(TAG, "accept: ClassBeginEvent");
                        ArrayList<DownloadCourseEntity> dowloadList = DownloadService
                                .getDownloadManager().getDownloadedFileList();
                        startFirstUploadCourseEntity(dowloadList);
                    }
                }).addToCompositeDisposable(mClassEventDisposable);

        EventManager.getInstance().subscribeClassEndEvent(new Consumer<ClassEndEvent>() {
            @Override
            public void accept(ClassEndEvent classEndEvent) throws Exception {
                ELog.i(TAG, "accept: ClassEndEvent");
            }
        }).addToCompositeDisposable(mClassEventDisposable);
    }

    private void initData() {
        mUploadedFileList = new ArrayList<>();
        mReadyToUploadFileList = new ArrayList<>();
    }

    private void startFirstUploadCourseEntity(final ArrayList<DownloadCourseEntity> dowloadList) {
        // Cleared first so the rebuilt queue can start even if an earlier upload's flag was left
        // set.
        isUploading = false;
        if (dowloadList == null || dowloadList.size() == 0) {
            return;
        }

        // The remote directory comes from the first entity only, so the listing compared below
        // covers just that entity's directory.
        String remotePath = DownloadUtil.createDirPath("", dowloadList.get(0));
        initReadyToUploadFileList(dowloadList, remotePath);
    }

    private void initReadyToUploadFileList(final ArrayList<DownloadCourseEntity> dowloadList, String remotePath) {
        Observable<ArrayList<FileEntity>> observable = MQTT.get().listFilesInDir
                (MQTT.get().getPCClientId(), remotePath);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ArrayList<FileEntity>>() {
                    @Override
                    public void onNext(ArrayList<FileEntity> fileEntities) {
                        compareLocalAndRemoteFiles(dowloadList, fileEntities);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Works on a copy so the caller's list is untouched. A local file whose MD5 matches any remote
     * file is dropped from the copy; if the remote list is null or empty, every local file stays
     * queued.
     */
    private void compareLocalAndRemoteFiles(ArrayList<DownloadCourseEntity> dowloadList,final ArrayList<FileEntity> fileEntities) {
        final ArrayList<DownloadCourseEntity> tmpDowloadList = new ArrayList<>();
        tmpDowloadList.addAll(dowloadList);
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                boolean flag = false;
                if(fileEntities!=null&&fileEntities.size()>0){
                    for (int i = 0; i < fileEntities.size(); i++) {
                        for (int j = 0; j < tmpDowloadList.size(); j++) {
                            // Hashes the local file on the io scheduler because reading whole
                            // files for MD5 is too slow for the main thread.
                            String localMd5 = FileUtils.getFileMD5ToString(tmpDowloadList.get(j).getLocalPath());
                            if (localMd5.equals(fileEntities.get(i).md5)) {
                                // Removing at j shifts the next entry into slot j and j then
                                // advances, so that entry is not compared against this remote
                                // file.
                                tmpDowloadList.remove(j);
                                flag = true;
                            }
                        }
                    }
                }
                if(!observableEmitter.isDisposed()) {
                    observableEmitter.onNext(flag);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {

                        // Replaces the whole queue on the main thread, where autoStartUploadTask
                        // and the upload callbacks also run, so the list is only touched from one
                        // thread.
                        mReadyToUploadFileList.clear();
                        mReadyToUploadFileList.addAll(tmpDowloadList);
                        autoStartUploadTask();
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Takes the head of the queue only when idle; if the entity is rejected, addUploadTaskEntity
     * calls back here, so skipped entries drain one after another until one uploads or the queue
     * is empty.
     */
    private void autoStartUploadTask() {
        ELog.d(TAG, "autoStartUploadTask isUploading = " + isUploading);
        if(isUploading) {
            return;
        }

        if (mReadyToUploadFileList != null && mReadyToUploadFileList.size() > 0) {

            final DownloadCourseEntity entity = mReadyToUploadFileList.get(0);
            mReadyToUploadFileList.remove(0);
            addUploadTaskEntity(entity);
        }
    }

    /**
     * True when a current section id is set and differs from the entity's chapter id, or when the
     * entity has no file extension. With no section id set, any chapter passes.
     */
    private boolean isNotAllowedUpload(DownloadCourseEntity entity){
        return (!StringUtils.isEmpty(ClassRoomClassInfoRepository.getInstance().mSectionId
        )&&!ClassRoomClassInfoRepository.getInstance().mSectionId.equals(entity.
                getChapterId())||StringUtils.isEmpty(entity.getFileExtension()));

    }

    /**
     * Accepts only entities not yet sent (by flag or by download id) of type PPT/PPTX original,
     * AUDIO, VIDEO or PRACTICE.
     */
    private boolean checkUploadEntity(final DownloadCourseEntity entity) {

        // 只上传当前章节且有扩展名的文件
        if(isNotAllowedUpload(entity)){
            return false;
        }

        if(entity.isUploadToPC()){
            return false;
        }
        for (int i = 0; i < mUploadedFileList.size(); i++) {
            if(entity.getDownloadId() == mUploadedFileList.get(i).getDownloadId()) {
                return false;
            }
        }
        ProjectionType type = entity.getTypeProjectionType();
        if (type == ProjectionType.PPT || type == ProjectionType.PPTX) {
            // 如果是PPT类型，只上传原文件
            if(!entity.isPPTOriginal()) {
                return false;
            }
        } else if (type == ProjectionType.AUDIO || type == ProjectionType.VIDEO
                ||type == ProjectionType.PRACTICE){

        } else {
            // 其它类型暂不支持
            return false;
        }
        return true;
    }

    public void addUploadTaskEntity(final DownloadCourseEntity entity) {
        // Reset before the check so a rejected entity leaves the manager idle and the recursive
        // autoStartUploadTask can pick the next one.
        isUploading = false;
        if(!checkUploadEntity(entity)) {
            // 如果不满足需要上传的类型，则自动进行上传队列中下一个任务
            autoStartUploadTask();
            return;
        }

        ELog.d(TAG, "开始上传：" + entity.getName());
        isUploading = true;
        mUploadingEntity = entity;
        // share() lets uploadFileToPC hand the same running stream to another subscriber instead
        // of starting a second transfer of the same file.
        mCurrentUploadingTask = uploadToPC(entity).share();
        mCurrentUploadingTask.subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Only marks the entity as done; the next task starts in onComplete, which follows
                // a successful onNext.
                isUploading = false;
                addCompleteFile(entity);
            }

            @Override
            public void onError(Throwable e) {
                ELog.e(TAG, String.format("upload file failed : %s", e));
                isUploading = false;
                mUploadingEntity = null;
                mCurrentUploadingTask = null;
                // clear() disposes this upload's subscription; the next task then adds its own
                // disposable.
                mCompositeDisposable.clear();
                autoStartUploadTask();
            }

            @Override
            public void onComplete() {
                // onComplete 时认为任务结束，并且开始下一个任务
                ELog.d(TAG, "upload file onComplete: " + entity.getName());
                isUploading = false;
                mCurrentUploadingTask = null;
                mCompositeDisposable.clear();
                autoStartUploadTask();
            }
        });
    }

    /**
     * 上传文件，如果文件正在上传，则返回当前上传的Observable
     */
    public Observable<Boolean> uploadFileToPC(DownloadCourseEntity entity) {
        if(mUploadingEntity == entity && mCurrentUploadingTask != null) {
            return mCurrentUploadingTask;
        }

        if(mReadyToUploadFileList != null){
            mReadyToUploadFileList.remove(entity);
        }
        return uploadToPC(entity);
    }

    /**
     * First asks the PC, through an acked FileUploaded message carrying the path and MD5, whether
     * it already holds the file. The real transfer runs only when the ack reports false.
     */
    private Observable<Boolean> uploadToPC(final DownloadCourseEntity entity) {
        // For example, a directory "a/b" and a name "x.pptx" give "a/b" + separator + "x.pptx".
        final String remotePath = String.format("%s%s%s",
                DownloadUtil.createDirPath("", entity), File.separator,
                DownloadUtil.getFileNameWithType(entity));
        return Observable.just(entity.getLocalPath())
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String path) {
                        return MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(),
                                new FileUploaded(remotePath, FileUtils.getFileMD5ToString(path)))
                        .flatMap(new Function<Payload<AckJSON<FileUploaded.Ack>>, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(
                                    Payload<AckJSON<FileUploaded.Ack>> ackJSONPayload) throws Exception {
                                return Observable.just(ackJSONPayload.getJSON().isSuccess());
                            }
                        });

                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean exist) throws Exception {
                        ELog.d(TAG, "upload file exist:" + exist);
                        if(exist){
                        	return Observable.just(true);
                        }else{
                            return MQTT.get().uploadFile(MQTT.get().getPCClientId(),
                                    entity.getLocalPath(),
                                    DownloadUtil.createDirPath("", entity),
                                    DownloadUtil.getFileNameWithType(entity),null);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        ELog.d(TAG, "upload file onNext:");
                        // Runs for both the already-present and the freshly uploaded case, so
                        // checkUploadEntity skips this entity later.
                        entity.setUploadToPC(true);
                    }
                });
    }

    /**
     * Skips duplicates by download id, so the same file never appears twice in the list.
     */
    private void addCompleteFile(DownloadCourseEntity entity) {
        for (int i = 0; i < mUploadedFileList.size(); i++) {
            if(entity.getDownloadId() == mUploadedFileList.get(i).getDownloadId()) {
                return;
            }
        }
        mUploadedFileList.add(entity);
    }


    /**
     * Clears but does not dispose the containers, so they stay usable; class event subscriptions
     * are dropped, and init must be called again to receive them.
     */
    public void onDestory() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

        if (mClassEventDisposable != null) {
            mClassEventDisposable.clear();
        }
    }

    private static final class HolderClass {
        private static final UploadManager INSTANCE = new UploadManager();
    }
}
