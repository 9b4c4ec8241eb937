/*
 * Help screen for the score page; its only behavior is closing itself when either title-bar back
 * control is tapped.
 */
package com.pingan.education.homework.student.score;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class HomeworkScoreHelpActivity extends BaseActivity implements  View.OnClickListener {
    @BindView(R2.id.ctb_layout)
    CommonTitleBar mCtbLayout;


    @Override
    protected int getContentViewId() {
        return R.layout.homework_score_help_activity;
    }

    @Override
    protected int getLayoutScreenChanged(boolean isLand) {
        return getContentViewId();
    }

    @Override
    protected void onScreenChanged(boolean isLand) {
        // The layout is reloaded from the same resource, so the back listeners are attached again
        // to the new title bar.
        super.onScreenChanged(isLand);
        initListener();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // Listeners are attached after the base class has set up the views, since mCtbLayout has
        // to be bound by then.
        super.onViewCreated(savedInstanceState);
        initListener();
    }

    private void initListener() {
        mCtbLayout.findViewById(R.id.iv_homework_tb_left).setOnClickListener(this);
        mCtbLayout.findViewById(R.id.tv_homework_tb_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

}
