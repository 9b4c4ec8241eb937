/*
 * Process-wide entry point for upgrade checks, holding one lazily created instance of each
 * presenter and of the preference store. Callers go through getInstance and then a query method.
 * The presenter objects persist across calls, so the app-upgrade presenter keeps the last fetched
 * entity and its dialog state between queries. Both presenters read and write the same
 * UpgradePreference returned by getUpgradeSp.
 */
package com.pingan.education.upgrade;

import android.content.Context;

import com.pingan.education.pgyer.PgyerUpgrade;
import com.pingan.education.upgrade.activity.AppUpgradeContract;
import com.pingan.education.upgrade.activity.AppUpgradePresenter;
import com.pingan.education.upgrade.activity.BgUpgradeContract;
import com.pingan.education.upgrade.activity.BgUpgradePresenter;
import com.pingan.education.upgrade.data.entity.AppUpgradeEntity;
import com.pingan.education.upgrade.data.sp.UpgradePreference;

public class UpgradeManager {

    private static UpgradeManager sUpgradeManager;

    private AppUpgradePresenter mAppUpgradePresenter;

    private BgUpgradePresenter mBgUpgradePresenter;

    private UpgradePreference mUpgradePreference;

    public static UpgradeManager getInstance() {
        if (sUpgradeManager == null) {
            sUpgradeManager = new UpgradeManager();
        }
        return sUpgradeManager;
    }

    public void queryAppUpgrade(Context context, AppUpgradeContract.View view, boolean isShowDialog, boolean isSkipIgnore) {
        if (mAppUpgradePresenter == null) {
            mAppUpgradePresenter = new AppUpgradePresenter();
        }
        mAppUpgradePresenter.queryAppUpgrade(context, view, isShowDialog, isSkipIgnore);
    }

    public void queryPgyerUpgrade() {
        // A new PgyerUpgrade is built on every call; nothing is kept here.
        new PgyerUpgrade().queryPgyerUpgrade();
    }

    public void queryBgUpgrade(Context context, BgUpgradeContract.View view) {
        if (mBgUpgradePresenter == null) {
            mBgUpgradePresenter = new BgUpgradePresenter();
        }
        mBgUpgradePresenter.queryBgUpgrade(context, view);
    }

    public UpgradePreference getUpgradeSp() {
        if (mUpgradePreference == null) {
            mUpgradePreference = new UpgradePreference();
        }
        return mUpgradePreference;
    }

    /**
     * Returns null until queryAppUpgrade has run at least once, and stays null until a response
     * succeeds.
     */
    public AppUpgradeEntity getAppUpgradeInfo(){
        if (mAppUpgradePresenter!=null){
            return mAppUpgradePresenter.getAppUpgradeEntity();
        } else {
            return null;
        }
    }

}
