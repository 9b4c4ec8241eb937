/*
 * Hosts the message list screen. It is registered with the router under "/push/message", inflates
 * push_message_main, locks the screen to portrait and puts a MessageFragment into the container
 * view. Pressing back sets RESULT_OK before normal back handling, so a caller that started it for
 * a result sees OK when the user leaves this way.
 */
package com.pingan.education.portal.message.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.portal.message.fragment.MessageFragment;
import com.pingan.education.ui.activity.BaseActivity;

/**
 * 我的消息
 */
@Route(path = "/push/message", name = "\u6211\u7684\u6d88\u606f")
public class MessageActivity extends BaseActivity {

    private static final String TAG = MessageActivity.class.getSimpleName();

    @Override
    protected int getContentViewId() {
        return R.layout.push_message_main;
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        ELog.i(TAG, "onViewCreated()...");
    }


    private void initView() {
        Fragment mainFragment = new MessageFragment();
        // replace swaps in a fresh fragment each time the view is created, and
        // commitAllowingStateLoss commits even after state has been saved instead of throwing.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, mainFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so it is recorded before the activity
        // finishes.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

}
