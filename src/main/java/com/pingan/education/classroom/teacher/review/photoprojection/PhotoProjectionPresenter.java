/*
 * Runs the timed and background work for the projection screen: the delayed restart of recording,
 * the pause before the note dialog opens, upload id requests, sequential picture uploads, and
 * writing edited bitmaps to disk followed by a media scan. Results go back through
 * PhotoProjectionContract.View. Timers and saves share one CompositeDisposable, which destroy()
 * clears. Uploads are tied to the view's lifetime through bindUntilDestroy instead.
 */
package com.pingan.education.classroom.teacher.review.photoprojection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.blankj.utilcode.util.FileUtils;
import com.pingan.education.classroom.base.data.api.UploadIdApi;
import com.pingan.education.classroom.base.data.api.UploadPictureApi;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.core.http.api.ApiErrorConsumer;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhotoProjectionPresenter implements PhotoProjectionContract.Presenter {
    private static final String TAG = PhotoProjectionPresenter.class.getSimpleName();
    private final PhotoProjectionContract.View mView;
    /**
     * clear() disposes every entry; startMark's callback removes only its own timer, so pending
     * delay2Projection timers and saves keep running.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public PhotoProjectionPresenter(PhotoProjectionContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        if (mCompositeDisposable != null) {
            // clear() rather than dispose() keeps the container usable, so later add() calls still
            // subscribe.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void startMark() {
        // Projects one frame first; the dialog opens on the main thread after 300 ms.
        ScreenRecorderManager.getInstance().projectionOnce();
        mCompositeDisposable.add(Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                mView.showGraffitiDialog();
                mCompositeDisposable.remove(this);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    @Override
    public void getUploadIds(String classId, String sessionId, int roundNumber, int totalNumber, int isSelected, String createrId, int type, List<String> uploadUrls) {
        mView.showLoading();
        UploadIdApi uploadIdApi = new UploadIdApi(classId,sessionId,roundNumber,createrId,totalNumber);
        ApiSubscriber<GenericResp<UploadIdApi.Entity>> subscriber = new ApiSubscriber<GenericResp<UploadIdApi.Entity>>() {
            @Override
            public void onNext(GenericResp<UploadIdApi.Entity> respResp) {
                mView.hideLoading();
                if (respResp.isSuccess()) {
                    // The ids are used for the upload at once and then stored on the view, so a
                    // later uploadData call can skip this request.
                    List<String> cloudIds = respResp.getBody().getCommentIds();
                    beginUploadPicture(classId,cloudIds,isSelected,createrId,createrId,type,uploadUrls);
                    mView.saveCloudId(cloudIds);
                } else {
                    String errMsg = respResp.getMessage();
                    ELog.w(TAG, "resp.code = " + errMsg);
                    if (mView != null) {
                        mView.showError(errMsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                String errMsg = e.getMessage();
                ELog.e(TAG, "onError(), e: " + errMsg);
                if (mView != null) {
                    mView.showError(errMsg);
                }
            }
        };

        // The request is bound to the view's lifetime, so its callbacks stop once the view is
        // destroyed.
        ApiExecutor.executeWithLifecycle(uploadIdApi.build(),subscriber,mView.bindUntilDestroy());
    }


    @Override
    public void beginUploadPicture(String classId, List<String> cloudIds, int isSelected, String createrId, String updaterId, int type, List<String> picturePath) {
        // Builds one upload request per path, paired with the id at the same index. For example, 3
        // paths use cloudIds 0, 1 and 2, and a shorter id list throws IndexOutOfBoundsException.
        Flowable[] flowableArray = new Flowable[picturePath.size()];
        for (int i = 0; i < picturePath.size(); i++) {
            UploadPictureApi apiExecutor = new UploadPictureApi(classId, cloudIds.get(i), isSelected, createrId, updaterId, type, picturePath.get(i));
            flowableArray[i] = apiExecutor.build();
        }
        // concatArray runs the uploads one after another in order. takeUntil stops at the first
        // non-success response, which is reported; success is reported only once every upload
        // has succeeded. An error from any upload still reaches onError.
        Flowable.concatArray(flowableArray)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(ApiErrorConsumer.sErrorConsumer)
                .compose(mView.bindUntilDestroy()).takeUntil(new Predicate<GenericResp<UploadPictureApi.Entity>>() {
                    @Override
                    public boolean test(GenericResp<UploadPictureApi.Entity> resp) {
                        return !resp.isSuccess();
                    }
                })
                .subscribe(new ApiSubscriber<GenericResp<UploadPictureApi.Entity>>() {
                    private int mSucceeded;

                    @Override
                    public void onNext(GenericResp<UploadPictureApi.Entity> genericResp) {
                        if (genericResp.isSuccess() && ++mSucceeded < picturePath.size()) {
                            return;
                        }
                        mView.hideLoading();
                        if (genericResp.isSuccess()) {
                            mView.setUploadStatuSuccess();

                        } else {
                            String errMsg = genericResp.getMessage();
                            ELog.w(TAG, "resp.code = " + errMsg);
                            if (mView != null) {
                                mView.showError(errMsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg = e.getMessage();
                        ELog.e(TAG, "onError(), e: " + errMsg);
                        if (mView != null) {
                            mView.showError(errMsg);
                        }
                    }
                });


    }

    @Override
    public void delay2Projection() {
        // After 500 ms on the main thread, turns off the current projection and starts screen
        // recording.
        mCompositeDisposable.add(Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                ViewManager.getInstance().disableProjection();
                ScreenRecorderManager.getInstance().start();
            }
        }));
    }

    @Override
    public void saveRotateImage(Context context, Bitmap bitmap, String savePath) {
        // The write runs inside the filter on an io thread. A "png" extension gives PNG; anything
        // else gives JPEG at quality 100. The bitmap is recycled in finally whether or not
        // compress succeeds, so callers must not use it afterwards. If compress returns false, the
        // path is filtered out: the broadcast is skipped, but onComplete still scans and reports
        // saveImageFinished. An IOException from opening or closing the stream goes to onError.
        mCompositeDisposable.add(Flowable.just(savePath).subscribeOn(Schedulers.io()).filter(new Predicate<String>() {
            @Override
            public boolean test(String s) throws IOException {
                File file = new File(s);
                boolean result = false;
                BufferedOutputStream bos = null;
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                String photoSuffix = FileUtils.getFileExtension(s);
                if ("png".equals(photoSuffix)) {
                    format = Bitmap.CompressFormat.PNG;
                }
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    result = bitmap.compress(format, 100, bos);
                    String threadName = Thread.currentThread().getName();
                    ELog.i(TAG, result + ":" + threadName);
                } finally {
                    bitmap.recycle();
                    if (bos != null) {
                        bos.close();
                    }
                }
                return result;
            }
        }).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSubscriber<String>() {

            @Override
            public void onNext(String s) {
                String threadName = Thread.currentThread().getName();
                ELog.i(TAG, "sendBroadcast:" + threadName);
                File file = new File(s);
                Uri uri = Uri.fromFile(file);
                // Asks the media scanner to index the rewritten file by broadcasting its file Uri.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }

            @Override
            public void onError(Throwable t) {
                // On failure only saveException runs, so saveImageFinished is not called and the
                // activity stays open.
                mView.saveException();
            }

            @Override
            public void onComplete() {
                // saveImageFinished is reached only through this scan callback, which runs after
                // the single path has passed or been filtered out.
                MediaScannerConnection.scanFile(context, new String[]{savePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        mView.saveImageFinished();
                    }
                });
            }
        }));


    }
}
