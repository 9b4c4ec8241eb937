/*
 * Shows the confirmation screen after a successful reset, with the title set and the back arrow
 * hidden. Its single return button finishes the activity, which returns to the screen beneath it
 * in the back stack.
 */
package com.pingan.education.portal.password.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.utils.StatusBarUtils;

public class PwResetSuccActivity extends BaseActivity {
    private static String TAG = "tag_portal" + PwResetSuccActivity.class.getSimpleName();
    @BindView(R.id.iv_ab_back)
    ImageView mAbBackIv;
    @BindView(R.id.tv_ab_title)
    TextView mAbTitleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ELog.i(TAG, "onCreate()...");

        StatusBarUtils.setLightMode(this);

        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.login_pwreset_succ_activity;
    }

    private void initialize() {
        // The back arrow is hidden, so the return button is the on-screen way out.
        mAbBackIv.setVisibility(View.GONE);
        mAbTitleTv.setText(R.string.login_pwreset_ab_title);
    }

    @OnClick({R.id.tbtn_return_login})
    public void onReturnClick() {
        // Finishing returns to whatever activity is beneath this one, since PwResetActivity
        // finished itself before this screen opened.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ELog.i(TAG, "onDestroy()...");
    }
}
