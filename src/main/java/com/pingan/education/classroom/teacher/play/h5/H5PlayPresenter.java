/*
 * Extracts the course's H5 resource off the main thread and passes the resulting index file path
 * to the view. While that runs it shows loading, and on failure it shows a toast.
 */
package com.pingan.education.classroom.teacher.play.h5;

import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;

import android.util.Log;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class H5PlayPresenter implements H5PlayContract.Presenter {

    H5PlayContract.View mView;
    DownloadCourseEntity mEntity;

    /**
     * The entity is the course to extract, taken from the activity's mCourse.
     */
    H5PlayPresenter(H5PlayContract.View view,DownloadCourseEntity entity){
        this.mView = view;
        this.mEntity = entity;
    }

    @Override
    public void init() {
        // Loading is shown before subscribing; onNext and onError each hide it again.
        mView.showLoading();

        // Extraction runs on the IO scheduler and results come back on the main thread, because
        // loadUrl touches the web view. The view's bindUntilDestroy transformer ties the stream to
        // the view's lifecycle.
        ClassRoomRepository.getInstance().extractH5Resource(mEntity).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(mView.bindUntilDestroy())
                .subscribe(new DisposableSubscriber<String>() {
                    @Override
                    public void onNext(String indexFile) {
                        mView.hideLoading();
                        mView.loadUrl(indexFile);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the loading indicator is cleared and an error is shown;
                        // nothing is loaded.
                        Log.e("H5PlayPresenter", "extractH5Resource failed", t);
                        mView.hideLoading();
                        mView.toastMessage("课件加载失败，请稍后重试", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void destroy() {

    }
}
