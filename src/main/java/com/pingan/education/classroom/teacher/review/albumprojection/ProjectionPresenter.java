/*
 * Presenter for album projection. It turns selected media into grid cells for its view and drives
 * projection and screen recording through timed steps. Both timers are held in one
 * CompositeDisposable, which destroy clears so that no callback reaches a finished view. startMark
 * also clears that disposable when its own timer fires, which cancels a delay2Projection timer
 * that has not fired yet.
 */
package com.pingan.education.classroom.teacher.review.albumprojection;

import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.classroom.base.data.entity.ProjectionImagePath;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProjectionPresenter implements ProjectionContract.Presenter {
    private static final String TAG = ProjectionPresenter.class.getSimpleName();
    private final ProjectionContract.View mView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public ProjectionPresenter(ProjectionContract.View view) {
        mView = view;
    }


    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        mCompositeDisposable.clear();
    }

    @Override
    public void choiced2Projection(List<LocalMedia> compressMedias) {
        // The column count depends on the total number of images, not on the loop. With 3 images
        // every cell is a ProjectionImagePath(2) and spanCount becomes 2; with 5 images every cell
        // gets 3. An empty list skips the loop and sends an empty grid with spanCount 3.
        int imgCount = compressMedias.size();
        List<ProjectionImagePath> imagePaths = new ArrayList<>();

        int spanCount = 3;
        for (LocalMedia image : compressMedias) {
            String imageUrl = image.getPath();

            ProjectionImagePath imagePath;

            // Up to four images are shown in two columns, more in three
            if (imgCount <= 4) {
                imagePath = new ProjectionImagePath(ProjectionImagePath.ITEM_COUNT_TWO);
                spanCount = 2;
            } else {
                imagePath = new ProjectionImagePath(ProjectionImagePath.ITEM_COUNT_THREE);
                spanCount = 3;
            }

            imagePath.setPath(imageUrl);
            imagePaths.add(imagePath);
        }

        mView.dipalyProjection(imagePaths, spanCount);
    }

    @Override
    public void delay2Projection() {
        // Observable.timer emits on a computation thread, so the result is moved to the main
        // thread before projection through ViewManager is disabled and recording starts. Both
        // steps run 500 ms after the call.
        mCompositeDisposable.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ViewManager.getInstance().disableProjection();
                        ScreenRecorderManager.getInstance().start();
                    }
                }));

    }

    @Override
    public void startMark() {
        // One projection is triggered at once, and the graffiti dialog follows 300 ms later on the
        // main thread.
        ScreenRecorderManager.getInstance().projectionOnce();

        mCompositeDisposable.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mView.showGraffitiDialog();
                        // Clearing here disposes every tracked subscription, including any
                        // delay2Projection timer that is still pending.
                        mCompositeDisposable.clear();
                    }
                }));

    }
}
