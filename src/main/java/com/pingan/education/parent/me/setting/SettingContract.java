/*
 * Declares the contract between the settings screen and its presenter: the presenter measures and
 * clears the cache, and the View shows the size and toggles a waiting state around the clearing.
 */
package com.pingan.education.parent.me.setting;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface SettingContract {

    interface View extends BaseView {
        /**
         * The activity formats size with FileUtils.getFormatSize and later compares that text with
         * the formatted zero value.
         */
        void updateCacheSize(Long size);

        /**
         * 显示等待图标
         */
        void showWaitingHandleCache();

        /**
         * 隐藏等待图标
         */
        void hideWaitingHandleCache();

    }

    interface Presenter extends BasePresenter {
        void getCacheSize();

        /**
         * Implementations are expected to bracket the work with showWaitingHandleCache and
         * hideWaitingHandleCache, since the View keeps the row disabled until hide is called.
         */
        void clearCache();

    }
}
