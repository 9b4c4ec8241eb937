/*
 * Implements the examination module API with every app event callback left empty, so the module
 * does not react to any of these events.
 */
package com.pingan.education.examination;

import android.app.Application;

/**
 * This class is named by the ModuleApi annotation on ExaminationApi, so its name and package must
 * stay in step with that string.
 */
public class ExaminationApiImpl implements ExaminationApi {
    @Override
    public void onLogin() {

    }

    @Override
    public void onKickOut() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onUserInfoRefresh() {

    }

    @Override
    public void onApplicationCreate(Application app) {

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
