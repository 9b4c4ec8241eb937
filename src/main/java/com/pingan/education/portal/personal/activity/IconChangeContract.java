/*
 * Connects the avatar upload presenter to its view, which receives the outcome and, on success,
 * the new big photo URL.
 */
package com.pingan.education.portal.personal.activity;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.ui.mvp.BaseView;

public interface IconChangeContract {

    interface Presenter {

        void uploadPhoto(LocalMedia localMedia, Context context);

        void destroy();

    }

    interface View extends BaseView {

        void onUploadPhotoComp(boolean isSucc, String big);

    }

}
