/*
 * Base activity for teacher practice screens. It swallows the menu, home and back keys, shows one
 * fragment at a time in a container, and ignores empty toast messages. replaceFragment remembers
 * the fragment it last showed, so the next call can remove it in the same transaction that adds
 * the new one.
 */
package com.pingan.education.classroom.teacher.practice.common;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PracticeTeBaseActivity extends BaseActivity {
    private static final String TAG = PracticeTeBaseActivity.class.getSimpleName();
    /**
     * After a successful replaceFragment this list holds exactly the fragment just shown.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    @Override
    protected int getContentViewId() {
        // No layout of its own; 0 is returned as the content view id.
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these three keys. Other keys return false without reaching
        // super, so they are reported as unhandled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return false;
    }

    public void replaceFragment(Fragment mFragment, int containerViewId) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Earlier fragments are queued for removal in the same transaction as the replace, so the
        // container ends up with only the new one.
        if (fragmentList.size() > 0) {
            for (Fragment fragment:fragmentList) {
                transaction.remove(fragment);
            }
        }
        // A null fragment only hides the container and returns before any commit.
        if (mFragment == null) {
            findViewById(containerViewId).setVisibility(View.GONE);
            return;
        }
        transaction.replace(containerViewId, mFragment);
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
        fragmentList.clear();
        fragmentList.add(mFragment);
        findViewById(containerViewId).setVisibility(View.VISIBLE);
    }

    @Override
    public void toastMessage(String message, int duration) {
        // StringUtils.isEmpty is true for both null and "", so neither reaches the base toast.
        if (StringUtils.isEmpty(message)) {
            return;
        }
        super.toastMessage(message, duration);
    }

    @Override
    protected void toastMessage(String message) {
        // Same empty-message filter as the two-argument overload.
        if (StringUtils.isEmpty(message)) {
            return;
        }
        super.toastMessage(message);
    }
}
