/*
 * Drives the homework detail screen. It maps the screen's work type to a web page address built
 * from the view's ids and asks the view to load it. When the page closes, it uses the page's
 * status to decide which refresh event or next screen to trigger. It also uploads answer images
 * through one shared disposable set, which destroy disposes and cancelUpload clears. setWorkType
 * must run before fetchData, because the address switch reads the stored type; types that keep a
 * preset address also need setUrl first.
 */
package com.pingan.education.homework.student.detail;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.h5.H5Const;
import com.pingan.education.homework.student.data.api.ImageUpload;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.data.event.EventManager;
import com.pingan.education.homework.student.data.event.RefreshNewWorkEvent;
import com.pingan.education.homework.student.data.event.RefreshUnSortListEvent;
import com.pingan.education.homework.student.data.event.RefreshWrongBookEvent;
import com.pingan.education.homework.student.data.task.ImageAsynUploadTask;
import com.pingan.education.teacher.skyeye.SE_homework;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Des 作业详情Presenter
 **/


public class WorkDetailPresenter implements WorkDetailContract.Presenter {

    private static final String TAG = WorkDetailPresenter.class.getSimpleName();
    // 作业详情页
    private final String HOST = String.format("%s/task/", H5Const.H5_PATRIARCH_STUDENT);

    /**
     * Fixed address with no ids appended.
     */
    private final String WRONGREDO = HOST + "wrongRevise?type=review";
    //新作业
    private final String NEWWORK = HOST + "homework?type=newwork&hid=";
    //留言本
    private final String NEW_WORK_MESSAGE = HOST + "homework?type=message&hid=";
    //补做作业
    private final String NEWWORK_DELAIED = HOST + "homework?type=delaywork&hid=";

    //专项练习详情
    private final String EXERCISE = HOST + "homework?type=practice&hid=%s&uid=%s";
    //专项练习报告
    private final String EXERCISE_REPORT = HOST + "report?type=exercise&qid=%s&index=%d&uid=%s";
    //作业报进入已阅详情
    private final String WORK_READ_REPORT = HOST + "markReport?type=read&qid=%s&group=%s&keyId=%s&index=%d";
    //作业报进入未阅列表
    private final String WORK_UNREAD_REPORT = HOST + "markReport?type=unread&qid=%s&group=%s&keyId=%s&index=%d";
    //错题订正
    private final String WRONG_CORRECT = HOST + "wrongRevise?type=revise&subjectId=%s";

    /**
     * Filled with the report's list key, e.g. key k1 gives an address ending in
     * wrongRevise?type=singRevise&hkey=k1.
     */
    private final String WRONG_CORRECT_FROM_REPORT = HOST + "wrongRevise?type=singRevise&hkey=%s";
    //错题本未整理
    private final String WRONG_UNSORT_LIST = HOST + "wrongwait?type=unsortlist";
    //错题整理
    private final String WRONG_SORT = HOST + "wrongwork?type=sort";
    //错题更多练习
    private final String WRONG_EXERCISE_MORE = HOST + "wrongRevise?type=exercise";
    //导出错题
    private final String WRONG_EXPORT = HOST + "wrongexport";
    /**
     * 按学科和章节整理错题
     */
    private final String WRONG_CHAPTERID = HOST + "wrongRevise?type=arrange&subjectId=%s&chapterId=%s";
    /**
     * Filled with the view's knowledge point id.
     */
    private final String WEAKNESS_EXERCISE_URL = HOST + "homework?type=weak&kid=%s";

    private final WorkDetailContract.View mView;
    /**
     * Null until setWorkType runs; the switch in loadUrl and the close handling both depend on it.
     */
    private WorkType mWorkType;
    /**
     * Holds either the address given to setUrl or the one loadUrl builds. loadUrl overwrites it
     * for every type except the three pass-through types.
     */
    private String mUrl;

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private final long MAX_PIC_SIZE = 10 * 1024 * 1024;

    /**
     * Shared by uploads and saveAndUpload; once disposed, later additions are disposed
     * immediately, so no upload can run after destroy. cancelUpload only clears it.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Path of the file last passed to saveAndUpload.
     */
    private String mChosenPath;
    /**
     * Set by saveImg only after the bitmap has been written successfully.
     */
    private String imgPath;

    public WorkDetailPresenter(WorkDetailContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void setWorkType(int workTypeValue) {
        mWorkType = WorkType.valueOf(workTypeValue);
        ELog.i(TAG,"mWorkType "+mWorkType);

        if (mWorkType == WorkType.WORK_NEW_MESSAGE) {
            //统计留言本打开次数
            SE_homework.reportA02020101(mView.getWorkId());
        }
    }

    @Override
    public void setCurQsnId(String qid) {

    }

    @Override
    public void setUrl(String url) {
        mUrl = url;
    }


    @Override
    public void onWebViewClosed(JsonObject param) {
        // Each branch acts only when the page returns status 1. A null param or any other status
        // just falls through to closing the screen.
        ELog.d(TAG,"onWebViewClosed in");
        if (mWorkType == WorkType.WORK_FAULTS ||
                mWorkType == WorkType.WORK_UNSORT_LIST) {
            //错题整理
            if(param != null) {
                int status = getStatus(param);
                ELog.e(TAG, "CloseWebViewTask status" + status);
                if (1 == status) {
                    //刷新错题本
                    EventManager.getInstance().postRefreshWrongBookEvent(new RefreshWrongBookEvent(mView.getSubjectId()));
                }
            }
        } else if (mWorkType == WorkType.WORK_EXERCISE) {
            if (param != null) {
                int status = getStatus(param);
                if(1 == status) {
                    // After a finished practice, opens its report for the same exercise uid.
                    ARouter.getInstance().build("/student_homework/homework/ExerciseReportActivity")
                            .withString("WORK_EXERCISE_UID", mView.getExerciseUid())
                            .navigation();
                }
                ELog.e(TAG, "CloseWebViewTask status" + status);
            }
        } else if (mWorkType == WorkType.WORK_EXERCISE_REPORT) {
            //练习批错
        } else if (mWorkType == WorkType.WORK_NEW || mWorkType == WorkType.WORK_DELAIED) {
            if (param != null) {
                int status = getStatus(param);
                if(1 == status) {
                    //刷新新作业列表
                    EventManager.getInstance().postRefreshNewWorkEvent(new RefreshNewWorkEvent());
                }
                ELog.e(TAG, "CloseWebViewTask status" + status);
            }
        } else if (mWorkType == WorkType.WORK_UNSORT_DETAIL) {
            if(param != null) {
                int status = getStatus(param);
                ELog.e(TAG, "CloseWebViewTask status" + status);
                if (1 == status) {
                    //刷新未整理列表
                    EventManager.getInstance().postRefreshUnSortListEvent(new RefreshUnSortListEvent());
                }
            }
        }
        // Runs for every type, including the report type that has no branch handling.
        mView.close();
    }

    /**
     * Reads the integer status field and returns 0 when it is absent, e.g. {"status":1} gives 1
     * and {} gives 0.
     */
    private int getStatus(JsonObject param) {
        int status = 0;
        JsonElement jsonStatus = param.get("status");
        if(jsonStatus != null) {
            status = jsonStatus.getAsInt();
        }
        return status;
    }

    /**
     * Replaces mUrl with the page for the current type and hands it to the view. Ids are appended
     * or formatted from the view's getters, so the view must already hold its extras.
     */
    private void loadUrl() {
        switch (mWorkType) {
            case WORK_FAULTS_REDO:
                mUrl = WRONGREDO;
                break;
            case WORK_DELAIED:
                mUrl = NEWWORK_DELAIED + mView.getWorkId();
                break;
            case WORK_NEW:
                mUrl = NEWWORK + mView.getWorkId();
                break;
            case WORK_NEW_MESSAGE:
                mUrl = NEW_WORK_MESSAGE + mView.getWorkId();
                break;
            case WORK_EXERCISE:
                // e.g. work id w1 and uid u1 give an address ending in
                // homework?type=practice&hid=w1&uid=u1.
                mUrl = String.format(EXERCISE,mView.getWorkId(),mView.getExerciseUid());
                break;
            case WORK_EXERCISE_REPORT:
                // The argument order matches the placeholders qid, index and uid; the index must
                // be an int for %d.
                mUrl = String.format(EXERCISE_REPORT,mView.getWorkItemId(),mView.getExerciseIndex(),mView.getExerciseUid());
                break;
            case WORK_REPORT_READ:
                // Arguments follow the placeholder order qid, group, keyId, index; the unread case
                // below uses the same order.
                mUrl = String.format(WORK_READ_REPORT,mView.getWorkItemId(),mView.getWorkReportGroupType(),mView.getWorkReportGroupKey(),mView.getExerciseIndex());
                break;
            case WORK_REPORT_UNREAD:
                mUrl = String.format(WORK_UNREAD_REPORT,mView.getWorkItemId(),mView.getWorkReportGroupType(),mView.getWorkReportGroupKey(),mView.getExerciseIndex());
                break;
            case WORK_CORRECT:
                mUrl = String.format(WRONG_CORRECT,mView.getSubjectId());
                break;
            case WORK_CORRECT_FROM_REPORT:
                mUrl = String.format(WRONG_CORRECT_FROM_REPORT,mView.getListKeyFromReport());
                break;
            case WORK_UNSORT_LIST:
                mUrl = WRONG_UNSORT_LIST;
                break;
            case WORK_SORT:
                mUrl = WRONG_SORT;
                break;
            case WORK_FAULTS:
            case WORK_UNSORT_DETAIL:
            // These types need setUrl to have been called, or mUrl stays null when it is loaded.
            case WORK_EXERCISE_MORE:
                // 沿用 setUrl 设置的地址
                break;
            case WORK_WRONG_EXPORT:
                mUrl = WRONG_EXPORT;
                break;
            case WORK_CHAPTER:
                mUrl = String.format(WRONG_CHAPTERID, mView.getSubjectId(), mView.getChapterId());
                break;
            case WEAKNESS_EXERCISE:
                mUrl = String.format(WEAKNESS_EXERCISE_URL, mView.getKnowleagePointId());
                break;
            // Any type not listed falls back to the new-work address with no id appended.
            default:
                mUrl = NEWWORK;
                break;
        }
        mView.loadUrl(mUrl);
    }

    @Override
    public void fetchData() {
        loadUrl();
    }

    @Override
    public void destroy() {
        // Stops pending upload results from reaching a view that is being torn down.
        if(mDisposable != null){
            mDisposable.dispose();
        }
    }
    @Override
    public void uploadImg(ImageAsynUploadTask.QuesMsgObj quesMsgObj) {
        // Every outcome ends in uploadDone. The access URL and answer path are passed only when
        // the response reports success, and null for both on failure or error. The upload is
        // tracked in mDisposable, so cancelUpload and destroy can stop it.
        mDisposable.add(new ImageUpload(quesMsgObj.filePath)
                .execute(new ApiSubscriber<GenericResp<ImageUpload.Entity>>() {
                    @Override
                    public void onError(Throwable t) {
                        mView.uploadDone(null,null,quesMsgObj);
                    }

                    @Override
                    public void onNext(GenericResp<ImageUpload.Entity> entityGenericResp) {
                        if (entityGenericResp.isSuccess()) {
                            mView.uploadDone(entityGenericResp.getBody().getAccessUrl(),entityGenericResp.getBody().getAnswerPath(),quesMsgObj);
                        } else {
                            mView.uploadDone(null,null,quesMsgObj);
                        }
                    }
                }));
    }

    @Override
    public void cancelUpload() {
        if(mDisposable != null) {
            // Clear disposes the running uploads but keeps the composite usable, so later uploads
            // through this presenter still run.
            mDisposable.clear();
        }
    }

    @Override
    public void releaseBmp(Bitmap bmp) {
        // Skips null or already recycled bitmaps, so calling twice is harmless.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    @Override
    public void saveAndUpload(final Bitmap bmp, final ImageAsynUploadTask.QuesMsgObj quesMsgObj) {
        // Runs on the io scheduler: it records the chosen path, starts uploadImg and completes at
        // once. The upload is added to mDisposable on its own, so this chain finishing does not
        // end the upload. The bitmap argument is not read here.
        mDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                mChosenPath = quesMsgObj.filePath;
                uploadImg(quesMsgObj);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe());
    }


    /**
     * Writes the bitmap as a JPEG at quality 80 to a fixed selectedImg.jpg in the compress folder
     * and records that path in imgPath. It returns false for a null bitmap or any exception, and
     * in that case imgPath keeps its old value.
     */
    private boolean saveImg(Bitmap b) {
        boolean isSave = false;

        if (b != null) {
            FileOutputStream fos = null;
            try {
                File file = new File(PictureFileUtils.PATH_COMPRESS_SAVE + "/selectedImg.jpg");
                // Removes the earlier selection so the new image replaces it under the same name.
                if (file.exists()) {
                    boolean delete = file.delete();
                }

                boolean newFile = file.createNewFile();
                // 压缩保存
                fos = new FileOutputStream(file);
                b.compress(Bitmap.CompressFormat.JPEG, 80, fos);

                imgPath = PictureFileUtils.PATH_COMPRESS_SAVE + "/selectedImg.jpg";
                isSave = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream after both success and failure; a close error is only printed.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return isSave;
    }

    @Override
    public boolean isFileTooLarge(String filePath) {
        long fileLength =
                FileUtils.getFileLength(filePath);

        // Strictly greater, so a file of exactly MAX_PIC_SIZE bytes is not too large.
        if (fileLength > MAX_PIC_SIZE) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isAsynImageLoad() {
        // Any other type, including an unset one, returns false.
        if(mWorkType == WorkType.WORK_NEW
                ||mWorkType == WorkType.WORK_NEW_MESSAGE
                ||mWorkType == WorkType.WORK_DELAIED
                ||mWorkType == WorkType.WEAKNESS_EXERCISE){
            return true;
        }
        return false;
    }
}
