/*
 * Reads the current chapter's image entities from the repository and passes them to the view.
 */
package com.pingan.education.classroom.teacher.play.image;

import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;

import java.util.ArrayList;

public class ImagePlayPresenter implements ImagePlayContract.Presenter{

    ImagePlayContract.View mView;
    DownloadCourseEntity mEntity;

    public ImagePlayPresenter(ImagePlayContract.View view, DownloadCourseEntity entity){
        this.mView = view;
        this.mEntity = entity;
    }

    @Override
    public void init() {
        // A synchronous read on the calling thread, which is the main thread when called from
        // onViewCreated.
        ArrayList<DownloadCourseEntity> downloadCourseEntities = ClassRoomRepository.getInstance().getCurrentChapterImages();
        // A null list leaves the view untouched, so the pager gets no adapter.
        if (downloadCourseEntities != null) {
            mView.setFullscreenImages(downloadCourseEntities);
        }
    }

    @Override
    public void destroy() {
    }
}
