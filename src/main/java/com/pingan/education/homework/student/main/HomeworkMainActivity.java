/*
 * Runs the student's homework home. onViewCreated registers the three fragments with the container
 * and adds a custom tab view for each title in the same order, so a tab's index is its fragment's
 * index. It then hooks tab selection to replaceTabContent, starts the presenter and selects the
 * start tab. onResume asks the presenter to refresh the red point, which comes back through
 * setHomeWorkRedPointVisible.
 */
package com.pingan.education.homework.student.main;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.pingan.education.homework.HomeworkApi;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.main.exercise.ExerciseFragment;
import com.pingan.education.homework.student.main.homework.HomeworkFragment;
import com.pingan.education.homework.student.main.wrongbook.homewrongbook.HomeWrongBookFragment;
import com.pingan.education.ui.activity.BaseTabActivity;
import com.pingan.education.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's homework home: three tabs (homework, wrong-question book, practice) over one
 * container, the homework tab marked with a red point while there is new homework. The "position"
 * extra picks the first tab: an int from withInt, or a string from a route's "?position=1" query.
 */
@Route(path = HomeworkApi.PAGE_HOMEWORK_MAIN_PATH)
public class HomeworkMainActivity extends BaseTabActivity implements HomeworkMainContract.View {

    TextView mTvReturn;
    TabLayout mTabLayout;

    /**
     * A main-thread handler handed out through getHandler; onDestroy drops all its pending posts.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private HomeworkMainContract.Presenter mPresenter;
    private View mRedPoint;

    @Override
    protected int getContentViewId() {
        return R.layout.homework_main_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeworkFragment());
        fragments.add(new HomeWrongBookFragment());
        fragments.add(new ExerciseFragment());
        // Fragment order must match the titles below, since tab positions are used as fragment
        // indices.
        setFragments(fragments, R.id.fl_homework_main);

        int[] titles = {R.string.homework_main_tab_homework, R.string.homework_main_tab_wrongbook, R.string.homework_main_tab_exercise};
        for (int title : titles) {
            // Inflated without attaching, because addTab places the view in the tab.
            View tabView = LayoutInflater.from(this).inflate(R.layout.homework_main_tab_item, mTabLayout, false);
            ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText(title);
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabView));
        }
        // The red point is the one in the custom view of the tab at index
        // HOMEWORK_MAIN_POSITION_HOMEWORK_TYPE, so it can only be found after the tabs exist.
        mRedPoint = mTabLayout.getTabAt(HomeworkApi.HOMEWORK_MAIN_POSITION_HOMEWORK_TYPE).getCustomView().findViewById(R.id.v_tab_red_point);
        // Added after the tabs, so the automatic selection of the first added tab does not reach
        // replaceTabContent.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                replaceTabContent(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mPresenter = new HomeworkMainPresenter(this);
        mPresenter.init();
        // Runs last, once the tabs and the presenter exist.
        setCurrentTab(getStartPosition());
    }

    /**
     * The "position" extra as an int (withInt), or the "position" query of the route's uri
     * ("...HomeworkMainActivity?position=1", which ARouter hands over as the raw uri).
     */
    private int getStartPosition() {
        // get returns the raw extra, so an int from withInt and a string are both kept as they
        // come.
        Object position = getIntent().getExtras() == null ? null : getIntent().getExtras().get(HomeworkApi.PARAM_HOMEWORK_MAIN_POSITION);
        String rawUri = getIntent().getStringExtra(ARouter.RAW_URI);
        // The uri query is used only when there is no extra: "?position=2" gives "2", which parses
        // to 2.
        if (position == null && rawUri != null) {
            position = Uri.parse(rawUri).getQueryParameter(HomeworkApi.PARAM_HOMEWORK_MAIN_POSITION);
        }
        int value = HomeworkApi.HOMEWORK_MAIN_POSITION_HOMEWORK_TYPE;
        if (position instanceof Integer) {
            value = (Integer) position;
        } else if (position instanceof String) {
            try {
                value = Integer.parseInt((String) position);
            } catch (NumberFormatException ignored) {
                // not a tab number: the first tab
            }
        }
        // Out-of-range values also fall back to the default: with three tabs, 3 or -1 gives the
        // default tab, as does "abc" above.
        return value >= 0 && value < mTabLayout.getTabCount() ? value : HomeworkApi.HOMEWORK_MAIN_POSITION_HOMEWORK_TYPE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed every time the page comes back into view.
        mPresenter.updateHomeWorkRedpoint();
    }

    @Override
    public void setCurrentTab(int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab != null) {
            // If the tab is already selected, select only fires onTabReselected, so
            // replaceTabContent is called here as well.
            tab.select();
            replaceTabContent(position);
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.tv_return) {
            finish();
        }
    }

    @Override
    public void setHomeWorkRedPointVisible(boolean visible) {
        // mRedPoint is set in onViewCreated, so this must not run before it.
        mRedPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void gotoHomePage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending posts are dropped before the presenter is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mPresenter.destroy();
    }
}
