/*
 * Uploads a chosen photo as the user's avatar. uploadPhoto() picks the compressed copy when the
 * original file exceeds MAX_SIZE, and otherwise the original path. upload() then sends it through
 * UserCenter.modifyAvatar. The view is told of success with the returned big photo URL, or of
 * failure with null. destroy disposes an upload still under way.
 */
package com.pingan.education.portal.personal.activity;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.log.ELog;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class IconChangePresenter implements IconChangeContract.Presenter {

    private static final String TAG = "tag_portal" + IconChangePresenter.class.getSimpleName();

    private final IconChangeContract.View mView;
    private static final int MAX_SIZE = 2048;//kb
    private Disposable mUploadDisposable;

    public IconChangePresenter(IconChangeContract.View view) {
        mView = view;
    }

    @Override
    public void uploadPhoto(LocalMedia localMedia, Context context) {
        ELog.i(TAG, "uploadPhoto");
        if (isNeedCompress(MAX_SIZE, localMedia.getPath())) {
            upload(localMedia.getCompressPath());
        } else {
            upload(localMedia.getPath());
        }
    }

    /**
     * Compression is needed only for an existing file larger than maxSize kilobytes. A missing
     * file keeps the original path, and a maxSize of zero or less always selects compression.
     */
    static boolean isNeedCompress(int maxSize, String path) {
        if (maxSize > 0) {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
            // Shifting left by 10 converts kilobytes to bytes: 2048 << 10 is 2,097,152, so a
            // 3,000,000-byte file returns true.
            if (file.length() <= maxSize << 10) {
                return false;
            }
        }
        return true;
    }

    private void upload(String path) {
        mUploadDisposable = UserCenter.modifyAvatar(path).subscribeWith(new ApiSubscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                if (mView != null) {
                    mView.onUploadPhotoComp(true, userInfo.getBigPhoto());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView != null) {
                    mView.onUploadPhotoComp(false, null);
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (mUploadDisposable != null) {
            mUploadDisposable.dispose();
        }
    }

}
