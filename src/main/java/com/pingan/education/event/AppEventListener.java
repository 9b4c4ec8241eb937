/*
 * Callback contract for app-wide events: login, forced kick-out, logout, user info refresh,
 * application creation, opening the loading and main pages, and going to foreground or background.
 */
package com.pingan.education.event;

import android.app.Application;

public interface AppEventListener {
    /**
     * 登录
     */
    void onLogin();

    /**
     * 强制踢出
     */
    void onKickOut();

    /**
     * 登出
     */
    void onLogout();

    /**
     * 更新用户信息
     */
    void onUserInfoRefresh();

    /**
     * application onCreate
     */
    void onApplicationCreate(Application app);

    /**
     * 进入加载页
     */
    void onLoadingPageOpened();

    /**
     * 进入主页
     */
    void onMainPageOpened();

    /**
     * 进入前台
     */
    void onAppForeground();

    /**
     * 退到后台
     */
    void onAppBackground();

}
