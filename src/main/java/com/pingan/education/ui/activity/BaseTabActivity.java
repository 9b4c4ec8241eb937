/*
 * Switches tab fragments inside one container by hiding and showing them instead of replacing
 * them, so each fragment keeps its state. setFragments must run first: it stores the list and
 * container id and adds fragment 0 as the current one. replaceTabContent then hides the current
 * fragment and shows or adds the one at the given index. Fragments are added only on their first
 * display.
 */
package com.pingan.education.ui.activity;

import androidx.fragment.app.FragmentTransaction;

import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.mvp.BaseTabView;

import java.util.List;

public abstract class BaseTabActivity extends BaseActivity implements BaseTabView {
    private List<BaseFragment> mFragments = null;
    private BaseFragment mCurrentFragment;
    private int mContentId;

    protected void replaceTabContent(int index) {
        BaseFragment targetFragment = mFragments.get(index);
        // Selecting the tab already shown does nothing, and no empty transaction is committed.
        if (targetFragment != mCurrentFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mCurrentFragment);
            if (targetFragment.isAdded()) {
                transaction.show(targetFragment);
            } else {
                transaction.add(mContentId, targetFragment);
            }
            transaction.commit();
            mCurrentFragment = targetFragment;
        }
    }

    protected void setFragments(List<BaseFragment> fragments, int contentId) {
        mFragments = fragments;
        mContentId = contentId;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The list must hold at least one fragment; the first one becomes the visible tab.
        BaseFragment firstFragment = fragments.get(0);
        transaction.add(contentId, firstFragment);
        mCurrentFragment = firstFragment;
        transaction.commit();
    }
}
