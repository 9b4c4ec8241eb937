/*
 * Links the share screen to its presenter: the presenter downloads a homework file, and the view
 * receives either the file or a failure.
 */
package com.pingan.education.parent.share;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.io.File;

public interface ShareContract {
    interface View extends BaseView {

        void downloadSuc(File file);

        void downloadFail();

    }

    interface Presenter extends BasePresenter {

        void download(long homeworkId, int type, String name);
    }
}
