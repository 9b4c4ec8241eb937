/*
 * Pairs a view that only inherits BaseView with a presenter that queries background upgrade info
 * for a context.
 */
package com.pingan.education.upgrade.activity;

import android.content.Context;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface BgUpgradeContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

        void queryBgUpgrade(Context context, View view);
    }
}
