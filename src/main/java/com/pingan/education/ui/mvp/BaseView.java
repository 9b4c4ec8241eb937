/*
 * View contract used by presenters: it switches between content, loading, empty and network-error
 * states, provides a lifecycle transformer bound to destruction, and shows toasts.
 */
package com.pingan.education.ui.mvp;

import com.pingan.education.ui.emptyview.EmptyView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface BaseView {

    /**
     * 通用界面
     */
    void showCommonView();

    /**
     * 展示只有一个单独按钮的界面
     */
    void showCommonViewWithBtn();

    /**
     * 自定义view
     */
    void showCustomView();


    /**
     * 显示loading
     */
    void showLoading(int resId);

    void showLoading();

    /**
     * 隐藏loading
     */
    void hideLoading();


    /**
     * 展示空界面
     */
    void showEmpty();

    /**
     * 隐藏空界面以及网络失败界面
     */
    void hideEmptyAndFailed();


    /**
     * 显示网络异常界面
     */
    void showNetworkErrorView();

    EmptyView getMyDefaultView();

    <T> LifecycleTransformer<T> bindUntilDestroy();

    /**
     * Toasts take either a message string or a string resource id, plus a duration.
     */
    void toastMessage(String msg, int duration);

    void toastMessage(int stringId, int duration);
}
