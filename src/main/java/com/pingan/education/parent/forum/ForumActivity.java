/*
 * Routed screen that hosts one ForumFragment in its main container. It passes activity results
 * down to that fragment and closes when the return button is tapped.
 */
package com.pingan.education.parent.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.parent.R;
import com.pingan.education.parent.R2;
import com.pingan.education.ui.activity.BaseActivity;

@Route(path = "/parent/forum/ForumActivity")
public class ForumActivity extends BaseActivity {
    private ForumFragment mForumFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is kept in a field so onActivityResult can reach it. A new one is created
        // on every onCreate, including after a recreate, and it replaces whatever the container
        // already holds.
        mForumFragment = new ForumFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.main, mForumFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment opens the post's detail through this activity, so its result is handed on.
        mForumFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentViewId() {
        // The layout must supply the R.id.main container and the tv_return view. Without them, the
        // fragment transaction or the required-view lookup in the binding fails.
        return R.layout.homework_forum_activity;
    }

    @OnClick({R2.id.tv_return})
    public void onViewClicked(View view) {
        finish();
    }
}
