/*
 * Shows the installed app version and a check-update button. A tap shows a "checking" toast and starts
 * an upgrade query with this fragment as the receiver. The callback adds a "no update" toast only
 * when the query succeeds with upgradeType 0.
 */
package com.pingan.education.portal.setting.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.pingan.education.portal.R;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.toast.Toast;
import com.pingan.education.upgrade.UpgradeManager;
import com.pingan.education.upgrade.activity.AppUpgradeContract;
import com.pingan.education.upgrade.activity.AppUpgradePresenter;

public class AboutFragment extends BaseFragment implements AppUpgradeContract.View {

    @BindView(R.id.tv_version)
    TextView mVersionTextView;

    private AppUpgradeContract.Presenter mUpdatePresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.about_fragment_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // The version is the installed version name formatted into the resource string.
        String versionStr = getString(R.string.setting_about_app_version_code, AppUtils.getAppVersionName());
        mVersionTextView.setText(versionStr);
    }

    @OnClick(R.id.btn_check_update)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_check_update) {
            // This is the project's own Toast class, not android.widget.Toast, and it is called
            // with a duration of 0.
            Toast.ToastInternal toast = Toast
                    .makeText(getActivity(), getString(R.string.setting_about_update_checking), 0);
            boolean isPad = false;
            if (isPad) {
                int width = getResources().getDimensionPixelOffset(R.dimen.setting_item_width);
                width /= 2;
                toast.setOffset(width, 0);
            }
            toast.show();
            // Unlike the settings screen, this call passes true as the first flag; the result
            // arrives in onGetAppUpgradeComp.
            UpgradeManager.getInstance().queryAppUpgrade(getContext(), this, true, false);
        }
    }

    @Override
    public void onGetAppUpgradeComp(boolean isSucc, int upgradeType) {
        // A failed query or a non-zero status shows nothing here; only success with status 0 gives
        // the "none" toast.
        if (isSucc) {
            if (upgradeType == AppUpgradePresenter.UPDATE_TYPE_IGNORE) {
                Toast.ToastInternal toast = Toast
                        .makeText(getActivity(), getString(R.string.setting_about_update_none), 0);
                boolean isPad = false;
                if (isPad) {
                    int width = getResources().getDimensionPixelOffset(R.dimen.setting_item_width);
                    width /= 2;
                    toast.setOffset(width, 0);
                }
                toast.show();
            }
        }
    }

}
