/*
 * Settings screen that shows the user's phone number and cache size and offers cache clearing,
 * phone-number change and logout. onCreate creates the presenter, registers an Rx click listener
 * on the phone and cache rows, and asks for the cache size; the presenter reports back through
 * updateCacheSize and the show/hide waiting callbacks. The two rows are handled in onRxViewClick,
 * while the back icon and quit text use ButterKnife @OnClick handlers. The phone number is read
 * again in onResume, so a change made in the launched phone screen shows on return.
 */
package com.pingan.education.parent.me.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.ModuleManager;
import com.pingan.education.dialog.CommonDialog;
import com.pingan.education.parent.R;
import com.pingan.education.parent.SE_Parent;
import com.pingan.education.parent.me.view.dialog.ClearCacheDialog;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.user.UserCenter;
import com.pingan.education.utils.FileUtils;
import com.pingan.education.utils.RxClickUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Registers this activity with ARouter under this path so other modules can open it by path.
 */
@Route(name = "设置页面", path = "/module/me/setting/")
public class SettingActivity extends BaseActivity implements SettingContract.View,
        RxClickUtils.OnViewClickListener {
    private static final String TAG = SettingActivity.class.getSimpleName();

    private SettingContract.Presenter mPresenter;
    /**
     * Holds the click subscription from RxClickUtils; it is cleared in onDestroy so the rows stop
     * delivering clicks.
     */
    private CompositeDisposable mDisposables;
    /**
     * Request code for the phone-number screen opened from the phone row.
     */
    private static final int REQUEST_CODE_MODIFY_PHONE = 200; //修改手机号码

    @BindView(R.id.rl_modify_phone)
    RelativeLayout rlModifyPhone;

    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;

    @BindView(R.id.tv_quit)
    TextView rlQuit;

    @BindView(R.id.tv_user_value_phone)
    TextView tvUserValuePhone;

    @BindView(R.id.tv_cache_size)
    TextView tvClearCache;

    @BindView(R.id.psb_cache)
    ProgressBar psbCache;

    public SettingActivity() {
        // Created in the constructor, so the container exists before onCreate and onDestroy can
        // clear it without a null check.
        mDisposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because initPresenter and initView read @BindView fields,
        // which must already be bound by then.
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.me_setting_activity;
    }

    private void initialize() {
        // Order matters: the presenter must exist before initData calls getCacheSize, and the
        // click listener is registered before any data arrives.
        initPresenter();
        initView();
        initData();
    }

    private void initPresenter() {
        Disposable disposable = RxClickUtils.setRxClickListener(this, rlModifyPhone, rlClearCache);
        mDisposables.add(disposable);

        mPresenter = new SettingPresenter(this);
        mPresenter.init();
    }

    private void initView() {
        // Shows the stored phone number; onResume repeats this, so both calls must read the same
        // source.
        tvUserValuePhone.setText(UserCenter.getUserInfo().getPhoneNum());
    }

    private void initData() {
        mPresenter.getCacheSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            // The presenter is destroyed before the click subscription is cleared; both are
            // guarded or created up front, so an early failure in onCreate does not crash here.
            mPresenter.destroy();
        }
        mDisposables.clear();
    }

    @OnClick(R.id.iv_custom_tb_left)
    public void onIvTitleBarLeftClicked() {
        finish();
    }

    @Override
    public void updateCacheSize(Long size) {
        // Formats the raw size for display; onRxViewClick later compares this text with the
        // formatted zero value.
        tvClearCache.setText(FileUtils.getFormatSize(size));
    }

    @OnClick(R.id.tv_quit)
    public void onBtnQuitClicked() {
        ModuleManager.getPortalApi().logout(false);
    }

    @Override
    public void onRxViewClick(View view) {
        if (view == rlClearCache) {
            //埋点
            SE_Parent.reportJ0500302();

            CharSequence curSize = tvClearCache.getText();
            if (!TextUtils.isEmpty(curSize)) {
                // If the shown size equals the formatted zero value there is nothing to clear, so
                // no dialog opens; empty text, such as before the size arrives, still opens it.
                if (FileUtils.getFormatSize(0.0).equals(curSize.toString())) {
                    return;
                }
            }

            new ClearCacheDialog.Builder(this)
                    .setOnClickListener(new CommonDialog.Builder.OnClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog, View view) {
                            // Clearing starts only after the user confirms in the dialog; the
                            // presenter then drives showWaitingHandleCache and
                            // hideWaitingHandleCache.
                            mPresenter.clearCache();
                        }
                    })
                    .build()
                    .show();
        }

        if (view == rlModifyPhone) {
            //埋点
            SE_Parent.reportJ0500301();

            // Opens the phone-number screen by route with request code 200; the new number is
            // picked up in onResume.
            ARouter.getInstance().build("/portalp/personal/activity/PhoneNumActivity")
                    .navigation(this, REQUEST_CODE_MODIFY_PHONE);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the phone number each time the screen returns to the foreground, covering a
        // change made in the phone-number screen.
        tvUserValuePhone.setText(UserCenter.getUserInfo().getPhoneNum());
    }

    @Override
    public void showWaitingHandleCache() {
        // While clearing runs, the size text is swapped for a spinner and the row is disabled, so
        // a second clear cannot start until hideWaitingHandleCache re-enables it.
        tvClearCache.setVisibility(View.GONE);
        psbCache.setVisibility(View.VISIBLE);

        rlClearCache.setEnabled(false);
    }

    @Override
    public void hideWaitingHandleCache() {
        tvClearCache.setVisibility(View.VISIBLE);
        psbCache.setVisibility(View.GONE);

        rlClearCache.setEnabled(true);
    }
}
