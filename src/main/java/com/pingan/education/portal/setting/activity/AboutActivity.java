/*
 * Shows the about screen: it sets the title bar text, places an AboutFragment in the container and
 * closes when the back row is tapped.
 */
package com.pingan.education.portal.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.education.portal.R;
import com.pingan.education.portal.setting.fragment.AboutFragment;
import com.pingan.education.ui.activity.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_ab_title)
    TextView mAbTitleTv;

    @Override
    protected int getContentViewId() {
        return R.layout.about_activity_layout;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        mAbTitleTv.setText(R.string.setting_about);
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // at the cost of losing the transaction if the activity is then restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new AboutFragment()).commitAllowingStateLoss();
    }

    @OnClick({R.id.ll_ab_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_ab_back) {
            finish();
        }
    }

}
