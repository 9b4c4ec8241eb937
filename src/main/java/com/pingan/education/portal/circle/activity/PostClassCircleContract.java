/*
 * Contract pairing the posting screen's callbacks for success, error and restored draft text with
 * the presenter's draft-cache and post operations, all keyed by class id.
 */
package com.pingan.education.portal.circle.activity;

import com.pingan.education.core.http.api.UploadFile;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

/**
 * 发布班级圈帖子契约，包含view, presenter
 */
public interface PostClassCircleContract {
    interface View extends BaseView{
        void postSuccess();
        void showError(String msg);
        void showCache(String content);
    }
    interface Presenter extends BasePresenter{
        void saveCache(String classId, String content);
        void getCache(String classId);
        /**
         * type takes the activity's POST_TYPE_* code; images is empty for text posts.
         */
        void postMoments(String classId, String txt, int type, List<UploadFile> images);
        void removeCache(String classId);
    }
}
