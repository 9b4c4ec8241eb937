/*
 * Loads a course's slide images and hands them to the view. init shows loading and extracts the
 * images on an I/O thread. On the main thread it converts the files to absolute paths and passes
 * that one list to both the full-screen pager and the thumbnail list. A failure is logged, hides
 * loading and shows a toast. The step methods forward to the view's paging.
 */
package com.pingan.education.classroom.teacher.play.ppt;

import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;

import android.util.Log;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PPTPlayPresenter implements PPTPlayContract.Presenter
{
    PPTPlayContract.View mView;
    DownloadCourseEntity mEntity;

    public PPTPlayPresenter(PPTPlayContract.View view, DownloadCourseEntity courseEntity)
    {
        mView = view;
        mEntity = courseEntity;
    }

    @Override
    public void init()
    {
        mView.showLoading();

        // Extraction runs on the io scheduler, and results are delivered on the Android main
        // thread, where the view can be touched.
        ClassRoomRepository.getInstance().
            extractPPTImages(mEntity).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            compose(mView.<List<File>>bindUntilDestroy()).
            subscribe(new DisposableSubscriber<List<File>>()
            {
                @Override
                public void onNext(List<File> files)
                {
                    // Loading is hidden before the lists are set; each file becomes its absolute
                    // path, in the order extracted.
                    mView.hideLoading();
                    List<String> urls = new ArrayList<>();

                    for (File f: files) {
                        urls.add(f.getAbsolutePath());
                    }

                    mView.setFullscreenImages(urls);
                    mView.setPreveiwImages(urls);
                }

                @Override
                public void onError(Throwable t)
                {
                    Log.e("PPTPlayPresenter", "extractPPTImages failed", t);
                    mView.hideLoading();
                    mView.toastMessage("课件加载失败，请稍后重试", Toast.LENGTH_SHORT);
                }

                @Override
                public void onComplete()
                {

                }
            });
    }

    @Override
    public void destroy()
    {

    }

    @Override
    public void nextStep()
    {
        mView.nextPage();
    }

    @Override
    public void previousStep()
    {
        mView.lastPage();
    }

    @Override
    public void pageChanged(int index)
    {

    }
}
