/*
 * Shows a swipeable pager of picture fragments built from JSON passed in the launching intent,
 * with a text showing the current page and the total. onViewCreated parses the extra with Gson and
 * creates one fragment per list entry. It gives the pager an adapter that serves those fragments
 * from mFragments. A page listener and one initial call keep the counter in step. A fragment
 * closes the screen through the listener method, which finishes the activity.
 */
package com.pingan.education.homework.student.showpic;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.pingan.education.homework.HomeworkApi;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.entity.AnnotatedPics;
import com.pingan.education.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of answer pictures (the teacher's annotations and pinned comments on them), one
 * ShowPicFragment a picture, with "n/total" on top. Opened by the homework page with the
 * AnnotatedPics in the "WORK_PICTURE_OBJ" extra (as JSON, ARouter's withObject).
 */
@Route(path = HomeworkApi.PAGE_HOMEWORK_WRONG_NOTE)
public class ShowPicActivity extends BaseActivity implements ShowPicFragment.OnFragmentInteractionListener {

    ViewPager mViewPager;
    TextView mTvCount;

    private final List<ShowPicFragment> mFragments = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.homework_show_pic_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // A missing extra makes fromJson return null. With a null object or a null list the pager
        // has no pages and both counter numbers are 0.
        AnnotatedPics pics = new Gson().fromJson(getIntent().getStringExtra(HomeworkApi.PICTURE_OBJ), AnnotatedPics.class);
        if (pics != null && pics.getList() != null) {
            for (AnnotatedPics.entity pic : pics.getList()) {
                mFragments.add(ShowPicFragment.newInstance(pic.originImgUrl, pic.annoImgUrl, pic.qid, pic.comments));
            }
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // Fragments are all created up front, so the adapter returns the same instance for
                // a given position every time.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        showCount(0);
    }

    private void showCount(int position) {
        // Position is zero-based: on the first of 3 pages the numbers are 1 and 3. An empty list
        // shows 0 rather than 1.
        mTvCount.setText(getString(R.string.homework_show_pic_count, mFragments.isEmpty() ? 0 : position + 1, mFragments.size()));
    }

    @Override
    public void onCloseActivity() {
        finish();
    }
}
