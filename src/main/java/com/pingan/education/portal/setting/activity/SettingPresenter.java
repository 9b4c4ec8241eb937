/*
 * A presenter for the settings screen that keeps the view, but whose init and destroy do nothing,
 * so the activity's lifecycle calls have no effect.
 */
package com.pingan.education.portal.setting.activity;

public class SettingPresenter implements SettingContract.Presenter {

    private static final String TAG = SettingPresenter.class.getSimpleName();

    private final SettingContract.View mView;

    public SettingPresenter(SettingContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
    }
}
