/*
 * Declares the album projection presenter-view pair: the presenter lays out chosen media,
 * schedules projection and recording, and starts marking, while the view draws the image grid and
 * shows the graffiti dialog.
 */
package com.pingan.education.classroom.teacher.review.albumprojection;

import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.classroom.base.data.entity.ProjectionImagePath;
import com.pingan.education.ui.mvp.BasePresenter;

import java.util.List;

public interface ProjectionContract {

    interface Presenter extends BasePresenter {

        void choiced2Projection(List<LocalMedia> compressMedias);

        void delay2Projection();

        void startMark();
    }

    interface View {

        void dipalyProjection(List<ProjectionImagePath> paths, int columNum);

        void showGraffitiDialog();
    }
}
