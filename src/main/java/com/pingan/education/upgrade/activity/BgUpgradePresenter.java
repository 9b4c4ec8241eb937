/*
 * Asks the server whether a background upgrade plan exists and shows a notice dialog for it. After
 * the first time it is shown, later queries in the same process return early. queryBgUpgrade shows
 * the view's loading state, runs the request bound to the view's lifecycle, and hides loading on
 * every response or error. A plan is shown only if the preference store still allows it for that
 * plan id. The dialog's checkbox writes back to the same store, so a plan whose box was ticked is
 * not shown again.
 */
package com.pingan.education.upgrade.activity;

import android.content.Context;
import android.widget.CompoundButton;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.upgrade.UpgradeManager;
import com.pingan.education.upgrade.data.api.BgUpgradeQuery;
import com.pingan.education.upgrade.view.BgUpgradeDialog;

public class BgUpgradePresenter implements BgUpgradeContract.Presenter {

    private static final String TAG = BgUpgradePresenter.class.getSimpleName();

    private BgUpgradeDialog mBgUpgradeDialog;

    private BgUpgradeContract.View mView;

    /**
     * Static, so it is shared by every instance: once any presenter shows a plan, later queries
     * return immediately.
     */
    private static boolean sHasShown = false;

    private String mPlanId;

    @Override
    public void init() {

    }

    @Override
    public void queryBgUpgrade(Context context, BgUpgradeContract.View view) {

        if (sHasShown) {
            return;
        }

        mView = view;
        // The view must be non-null here, since it drives the loading state and the lifecycle
        // binding.
        mView.showLoading();
        ApiExecutor.executeWithLifecycle(new BgUpgradeQuery().build(), new ApiSubscriber<GenericResp<BgUpgradeQuery.Entity>>() {

            @Override
            public void onNext(GenericResp<BgUpgradeQuery.Entity> resp) {
                if (resp != null && resp.isSuccess()) {
                    if (resp.getBody().hasPlan() && UpgradeManager.getInstance().getUpgradeSp().isBgUgShow(resp.getBody().getPlanId())) {
                        mPlanId = resp.getBody().getPlanId();
                        sHasShown = true;
                        showUpgradeDialog(context, resp.getBody().getContent());
                    }
                }

                mView.hideLoading();
            }

            @Override
            public void onError(Throwable t) {
                ELog.e(TAG, String.format("query upgrade failed: %s", t.getMessage()));
                mView.hideLoading();
            }

        }, mView.bindUntilDestroy());

    }

    public void showUpgradeDialog(Context context, String content) {

        if (mBgUpgradeDialog != null && mBgUpgradeDialog.isShowing()) {
            return;
        }

        if (mBgUpgradeDialog == null) {
            mBgUpgradeDialog = new BgUpgradeDialog(context);
            mBgUpgradeDialog.setContentText(content);
            mBgUpgradeDialog.setOnCheckChangedListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Ticking the box stores false for mPlanId, meaning do not show again; mPlanId
                    // is read at click time.
                    UpgradeManager.getInstance().getUpgradeSp().setBgUgShowAgain(mPlanId,!isChecked);
                }
            });
        }

        mBgUpgradeDialog.show();

    }

    public void hideUpgradeDialog() {
        if (mBgUpgradeDialog != null) {
            // hide keeps the instance, so a later showUpgradeDialog reuses it with its original
            // text.
            mBgUpgradeDialog.hide();
        }
    }

    @Override
    public void destroy() {
        if (mBgUpgradeDialog != null) {
            mBgUpgradeDialog.dismiss();
            mBgUpgradeDialog = null;
        }
        if (mView != null) {
            mView.hideLoading();
        }
    }

}
