package com.pingan.education.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.mvp.BasePagerView;

import java.util.List;

/**
 * Activity whose pages are fragments in a ViewPager. The subclass assigns mViewPager from its
 * layout, then calls setFragments; pages keep their fragments while the activity lives.
 */
public abstract class BasePagerActivity extends BaseActivity implements BasePagerView {

    protected ViewPager mViewPager;

    protected void setFragments(final List<BaseFragment> fragments) {
        // The user-visible hint tells each page's VisibleDelegate when it is the current page.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    /**
     * Moves the pager to the page; smoothScroll animates the change.
     */
    @Override
    public void setCurrentPage(int position, boolean smoothScroll) {
        mViewPager.setCurrentItem(position, smoothScroll);
    }
}
