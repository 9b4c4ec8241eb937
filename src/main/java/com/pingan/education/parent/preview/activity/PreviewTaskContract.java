/*
 * Pairs the view and presenter for loading one preview task: getTask takes three ids, and the
 * result comes back through onGetTaskComp.
 */
package com.pingan.education.parent.preview.activity;

import com.pingan.education.parent.preview.PreviewTask;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

/**
 * @description PreviewTaskContract
 */
public interface PreviewTaskContract {

    interface View extends BaseView {

        /**
         * On failure, bean is null, and isNetWorkError is true only for connection-type errors.
         */
        void onGetTaskComp(boolean success, PreviewTask.Entity bean,boolean isNetWorkError);
    }

    interface Presenter extends BasePresenter {


        void getTask(String childId,String childRootId,String rootId);
    }
}
