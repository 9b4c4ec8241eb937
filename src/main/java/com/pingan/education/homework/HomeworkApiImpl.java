/*
 * Module implementation of HomeworkApi that acts on only two app events. On kick-out and on logout
 * it clears the wrong-book selection cache and calls DownloadDatabaseManager.clear(); every other
 * callback is empty.
 */
package com.pingan.education.homework;

import android.app.Application;

import com.pingan.education.homework.student.download.db.DownloadDatabaseManager;
import com.pingan.education.homework.student.main.wrongbook.WrongBookSelectDataManager;

public class HomeworkApiImpl implements HomeworkApi {

    @Override
    public void onLogin() {

    }

    @Override
    public void onKickOut() {
        // 清除错题选择状态的缓存
        WrongBookSelectDataManager.getInstance().clear();
        // Kept identical to onLogout, so either way of ending a session resets both managers.
        DownloadDatabaseManager.clear();
    }

    @Override
    public void onLogout() {
        // 清除错题选择状态的缓存
        WrongBookSelectDataManager.getInstance().clear();
        DownloadDatabaseManager.clear();
    }

    @Override
    public void onUserInfoRefresh() {

    }

    @Override
    public void onApplicationCreate(final Application application) {
    }

    @Override
    public void onLoadingPageOpened() {

    }

    @Override
    public void onMainPageOpened() {

    }

    @Override
    public void onAppForeground() {

    }

    @Override
    public void onAppBackground() {

    }

}
