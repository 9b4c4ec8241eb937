/*
 * Holds the teacher-side classroom state in one shared instance and turns downloaded courseware
 * archives into usable local files. Callers first hand over the current chapter and class resource
 * lists. The image getters then filter those lists against DownloadManager's download state. The
 * extract methods unzip an entity's archive into the folder named by DownloadUtil, or into a
 * per-user practice path, and emit the ordered PPT slides, the H5 entry page or the practice
 * folder. It also stores a student map and list that callers read and replace directly.
 */
package com.pingan.education.classroom.base.data;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.base.util.DownloadUtil;
import com.pingan.education.classroom.teacher.download.DownloadManager;
import com.pingan.education.user.UserCenter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * @Describe 教师数据仓库
 */
public class ClassRoomRepository implements ClassroomDatasource {
    /**
     * volatile lets the unlocked first null check in getInstance see a fully built instance
     * published by another thread.
     */
    private static volatile ClassRoomRepository sInstance;

    /**
     * Double-checked locking: the lock is taken only while sInstance is still null, and the second
     * check inside it stops two racing threads from each creating an instance.
     */
    public static ClassRoomRepository getInstance() {
        if (sInstance == null) {
            synchronized (ClassRoomRepository.class) {
                if (sInstance == null) {
                    sInstance = new ClassRoomRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Source lists for the two image getters; both start empty and are replaced, not merged, by
     * the setters.
     */
    private ArrayList<DownloadCourseEntity> mCurrentChapterRes = new ArrayList<>();
    private ArrayList<DownloadCourseEntity> mCurrentClassRes = new ArrayList<>();
    public DownloadCourseEntity mCurrentPlayingEntity;

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up in
     * getCurrentChapterImages; a null list is allowed and yields an empty result.
     */
    public void setChapterRes(ArrayList<DownloadCourseEntity> mCurrentChapterRes) {
        this.mCurrentChapterRes = mCurrentChapterRes;
    }

    public void setCurrentClassRes(ArrayList<DownloadCourseEntity> mCurrentClassRes) {
        this.mCurrentClassRes = mCurrentClassRes;
    }

    /**
     * Builds a new list on each call. It keeps, in their original order, the chapter entries that
     * have a non-empty local path, have projection type IMAGE and are reported as downloaded by
     * DownloadManager; a null source list gives an empty list.
     */
    @Override
    public ArrayList<DownloadCourseEntity> getCurrentChapterImages() {
        ArrayList<DownloadCourseEntity> images = new ArrayList<>();
        if (mCurrentChapterRes != null) {
            for (DownloadCourseEntity res : mCurrentChapterRes) {
                if (!TextUtils.isEmpty(res.getLocalPath())
                        && res.getTypeProjectionType() == ProjectionType.IMAGE) {
                    if (DownloadManager.getInstance().isDownloaded(res)) {
                        images.add(res);
                    }
                }
            }
        }
        return images;
    }

    /**
     * Same three-part filter as getCurrentChapterImages, applied to the class-level list instead.
     */
    @Override
    public ArrayList<DownloadCourseEntity> getCurrentClassImages() {
        ArrayList<DownloadCourseEntity> images = new ArrayList<>();
        if (mCurrentClassRes != null) {
            for (DownloadCourseEntity res : mCurrentClassRes) {
                if (!TextUtils.isEmpty(res.getLocalPath())
                        && res.getTypeProjectionType() == ProjectionType.IMAGE) {
                    if (DownloadManager.getInstance().isDownloaded(res)) {
                        images.add(res);
                    }
                }
            }
        }
        return images;
    }

    /**
     * Emits a single list of slide files. Nothing here sets a scheduler, so the unzip and file
     * listing run on the subscribing thread, and any exception thrown inside subscribe reaches the
     * subscriber through onError.
     */
    @Override
    public Flowable<List<File>> extractPPTImages(final DownloadCourseEntity entity) {
        return Flowable.create(new FlowableOnSubscribe<List<File>>() {
            @Override
            public void subscribe(FlowableEmitter<List<File>> emitter) throws Exception {
                // An entity not yet downloaded yields an empty list rather than an error.
                if (DownloadManager.getInstance().isDownloaded(entity)) {
                    String extractPath = DownloadUtil.createExtractPath(entity);
                    // An existing extract folder is reused as is, so the archive is unzipped only
                    // when its extract path is absent.
                    if (!FileUtils.isFileExists(extractPath)) {
                        ZipUtils.unzipFile(entity.getLocalPath(), extractPath);
                    }
                    if (FileUtils.isFileExists(extractPath)) {
                        List<File> list = FileUtils.listFilesInDir(extractPath);
                        // The slides are listed from inside the first entry of the extract folder,
                        // one level below it; which entry counts as first depends on the order
                        // FileUtils lists them in.
                        if (list.size() > 0) {
                            list = FileUtils.listFilesInDir(list.get(0));
                            if (list == null) {
                                list = new ArrayList<File>();
                            }
                            // 根据文件名称排序
                            Collections.sort(list, new Comparator<File>() {
                                @Override
                                public int compare(File o1, File o2) {
                                    String name1, name2;
                                    name1 = o1.getName().split("\\.")[0];
                                    name2 = o2.getName().split("\\.")[0];
                                    return Integer.valueOf(name1).compareTo(Integer.valueOf(name2));
                                }
                            });
                            emitter.onNext(list);
                        } else {
                            emitter.onNext(new ArrayList<File>());
                        }
                    } else {
                        // Reached only when the folder is still missing after unzipping; returns
                        // the unzip result as is, without the numeric sort.
                        List<File> files = ZipUtils.unzipFile(entity.getLocalPath(), DownloadUtil.createExtractPath(entity));
                        emitter.onNext(files);
                    }
                } else {
                    emitter.onNext(new ArrayList<File>());
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Emits the absolute path of an H5 page from the entity's archive; an entity not yet
     * downloaded ends in onError with an IOException.
     */
    @Override
    public Flowable<String> extractH5Resource(final DownloadCourseEntity entity) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                if (DownloadManager.getInstance().isDownloaded(entity)) {
                    String extractPath = DownloadUtil.createExtractPath(entity);
                    List<File> list = null;
                    // With an existing extract folder, the search looks one level down inside its
                    // first entry; otherwise the archive is unzipped now and the files ZipUtils
                    // returns are searched instead.
                    if (FileUtils.isFileExists(extractPath)) {
                        list = FileUtils.listFilesInDir(extractPath);
                        if (list.size() > 0) {
                            list = FileUtils.listFilesInDir(list.get(0));
                        }
                    } else {
                        list = ZipUtils.unzipFile(entity.getLocalPath(), DownloadUtil.createExtractPath(entity));
                    }
                    String entryFile = null;
                    // Takes the first name ending in .html in listing order, so when there are
                    // several pages the pick follows the file-system order.
                    if (list != null && list.size() > 0) {
                        for (File file : list) {
                            if (file.getName().endsWith(".html")) {
                                entryFile = file.getAbsolutePath();
                                break;
                            }
                        }
                    }
                    emitter.onNext(entryFile);
                } else {
                    throw new IOException("h5 file is not downloaded!!");
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Unzips a practice archive into a per-user folder and emits that folder's path; the work runs
     * on the io scheduler and the result is delivered on the Android main thread.
     */
    @Override
    public Observable<String> extractPracticeResource(final DownloadCourseEntity entity) {
        return Observable.just(entity).flatMap(new Function<DownloadCourseEntity, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(DownloadCourseEntity entity) throws Exception {
                String extractPath;
                // A missing archive file aborts with an IOException, which reaches the subscriber
                // as onError.
                if (!FileUtils.isFileExists(entity.getLocalPath())) {

                    throw new IOException("practice file is not exists!!");
                }
                StringBuilder builder = new StringBuilder();
                // The root is external storage when SDCardUtils reports it enabled, otherwise the
                // app path.
                if (SDCardUtils.isSDCardEnableByEnvironment()) {
                    builder.append(SDCardUtils.getSDCardPathByEnvironment());
                } else {
                    builder.append(AppUtils.getAppPath());
                }
                // Path segments are a fixed practice folder, the current user's person id, then
                // subject, grade, chapter and entity id, then unzip. For example, person p1,
                // subject 3, grade 7, chapter 12 and id 45 end in p1/3/7/12/45/unzip. A segment
                // becomes unknown only when String.valueOf of its id is empty.
                builder.append("/pingan/education/classroom/practice").append(File.separator).append(UserCenter.getUserInfo().getPersonId()).append(File.separator).
                        append(TextUtils.isEmpty(String.valueOf(entity.getSubjectId())) ? "unknown" : entity.getSubjectId()).append(File.separator).
                        append(TextUtils.isEmpty(String.valueOf(entity.getGradeId())) ? "unknown" : entity.getGradeId()).append(File.separator).
                        append(TextUtils.isEmpty(String.valueOf(entity.getChapterId())) ? "unknown" : entity.getChapterId()).append(File.separator).
                        append(String.valueOf(entity.getId())).append(File.separator)
                        .append("unzip");
                    extractPath = builder.toString();
                // Both branches unzip, so every call extracts the archive again over whatever the
                // folder already holds; only a missing folder is created first.
                if(!FileUtils.isFileExists(extractPath)){
                    FileUtils.createOrExistsDir(extractPath);
                    ZipUtils.unzipFile(entity.getLocalPath(), extractPath);
                }else {
                    ZipUtils.unzipFile(entity.getLocalPath(), extractPath);
                }
                    return Observable.just(extractPath);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the string FileUtils.getFileMD5ToString builds for the file at filepath, computed on
     * the subscribing thread at subscription.
     */
    @Override
    public Flowable<String> getMd5(final String filepath) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {
                emitter.onNext(FileUtils.getFileMD5ToString(new File(filepath)));
            }
        }, BackpressureStrategy.BUFFER);
    }


    /**
     * The getters return these same objects, so a caller that edits them changes what every user
     * of the singleton sees; the setters swap in the caller's own objects.
     */
    private HashMap<String, BaseStudentEntity> studentHashMap = new HashMap<>();
    private List<BaseStudentEntity> studentList = new ArrayList<>();

    public void setStudentHashMap(HashMap<String, BaseStudentEntity> studentHashMap) {
        this.studentHashMap = studentHashMap;
    }

    public HashMap<String, BaseStudentEntity> getStudentHashMap() {
        return studentHashMap;
    }

    public List<BaseStudentEntity> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<BaseStudentEntity> studentList) {
        this.studentList = studentList;
    }
}
