/*
 * Defines the MVP roles for image playback: the presenter gives the view the chapter's image
 * entities to display.
 */
package com.pingan.education.classroom.teacher.play.image;

import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface ImagePlayContract {
    interface View extends BaseView{
        /**
         * The view opens on whichever entity equals its own current course.
         */
        void setFullscreenImages(List<DownloadCourseEntity> entities);
    }

    interface Presenter extends BasePresenter{

    }
}
