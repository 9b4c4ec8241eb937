/*
 * Shows the app's About screen, reached through the ARouter path declared on the class. After
 * BaseActivity setup, onCreate fills the version text from AppUtils. It then wires two click
 * streams, throttled to one per second: rating reports J0500501 and shows a toast, and privacy
 * opens the clause screen. The title-bar back icon closes the activity.
 */
package com.pingan.education.parent.about;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.parent.R;
import com.pingan.education.parent.SE_Parent;
import com.pingan.education.ui.activity.BaseActivity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@Route(path = "/patriarch/about/AboutActivity", name = "关于我们界面")
public class AboutActivity extends BaseActivity {
    /**
     * Bound by ButterKnife from the layout that getContentViewId returns. It stays unusable until
     * binding has run.
     */
    @BindView(R.id.tv_new_version)
    TextView mTvNewVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize reads bound views and calls findViewById, so it runs only after
        // super.onCreate has returned.
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.about_about_activity;
    }

    private void initialize() {
        // The version_info_name string is used as a format pattern, and the installed version name
        // fills its placeholder.
        mTvNewVersion.setText(String.format(getString(R.string.version_info_name), AppUtils.getAppVersionName()));
        initClicks();
    }

    /**
     * 初始化监听跳转事件
     */
    private void initClicks() {
        // throttleFirst passes the first click and drops any others for the next 1000 ms. For
        // example, taps at 0 ms and 400 ms report once, and a tap at 1200 ms reports again.
        RxView.clicks(findViewById(R.id.rl_comment_app)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SE_Parent.reportJ0500501();
                        // Shows the function_building message instead of opening any rating page.
                        toastMessage(getString(R.string.function_building));
                    }
                });

        //隐私协议监听
        RxView.clicks(findViewById(R.id.rl_privacy_policy)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Navigates by route path only; no analytics event is sent for this click.
                        ARouter.getInstance().build("/patriarch/about/clause/ClauseActivity").navigation();
                    }
                });
    }

    @OnClick(R.id.iv_title_bar_left)
    public void onIvTitleBarLeftClicked() {
        finish();
    }
}
