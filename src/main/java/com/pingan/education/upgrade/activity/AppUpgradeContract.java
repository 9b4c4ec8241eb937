package com.pingan.education.upgrade.activity;

import android.content.Context;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface AppUpgradeContract {
    interface View extends BaseView {

        /**
         * 获取更新信息完成
         *
         * @param result  true:获取升级信息成功,false:获取失败
         * @param errType 成功时为升级类型(0:忽略,1:强制,2:可选)
         *                -1：升级信息获取失败
         *                -2：网络原因访问不到内容
         */
        void onGetAppUpgradeComp(boolean result, int errType);
    }

    interface Presenter extends BasePresenter {
        /**
         * 请求获取升级信息
         *
         * @param view         结果回调
         * @param isShowDlg    是否显示升级提示框
         * @param isSkipIgnore 是否跳过已忽略的版本
         */
        void queryAppUpgrade(Context context, View view, boolean isShowDlg, boolean isSkipIgnore);
    }
}
