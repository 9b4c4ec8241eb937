/*
 * Feeds a ViewPager the fragments of the given list in order: page n is the list's n-th fragment,
 * and the page count is the list size, or zero when the list is null.
 */
package com.pingan.education.classroom.teacher.classbegin;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The in-class pages (prepare, courseware and, in interactive mode, practice) in list order.
 */
public class ClassBeginVpAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public ClassBeginVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
