/*
 * Hosts three fragment pages in a pager under a bottom tab strip and a common title bar: the class
 * review list, the class report and the note records. initialize builds one tab and one fragment
 * per index in the same order, so the tab position, the index in fragments and the PAGE_*
 * constants all name the same page. Selecting a tab moves the pager. The pager's page listener
 * then records currentPage, retitles the bar, shows the search icon only on the report page and
 * makes the matching SE_classroom report call. The presenter is created before any page is built
 * and is destroyed with the activity.
 */
package com.pingan.education.classroom.classreport.classview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.classreport.croomreview.croomreviewlist.CroomReviewListFragment;
import com.pingan.education.classroom.classreport.note.recordlist.NoteRecordsFragment;
import com.pingan.education.classroom.classreport.report.student.main.ClassReportFragment;
import com.pingan.education.classroom.classreport.report.student.search.ClassReportSearchActivity;
import com.pingan.education.classroom.classreport.widget.NoScrollViewPager;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

@Route(name = "", path = "/class_report/student/ClassViewActivity")
public class ClassViewActivity extends BaseActivity implements ClassViewContract.View, TabLayout.OnTabSelectedListener {

    /**
     * Page indexes shared by the tab loop, the page listener and the search click; each must stay
     * equal to its fragment's position in fragments.
     */
    private static final int PAGE_CLASS_REVIEW = 0;
    private static final int PAGE_CLASS_REPORT = 1;
    private static final int PAGE_NOTE_RECORDS = 2;
    public static final int REQUEST_CLASS_SELECT = 110;

    private final static String TAG = ClassViewActivity.class.getSimpleName();
    @BindView(R2.id.tl_page_type)
    TabLayout mTlPageType;
    @BindView(R2.id.title_bar)
    CommonTitleBar titleBar;

    @BindView(R2.id.view_page_container)
    NoScrollViewPager mNoScrollViewPager;
    /**
     * Filled only in initialize, in tab order, and read directly by the pager adapter, so its
     * order decides which fragment each tab shows.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private ClassViewContract.Presenter mPresenter;
    /**
     * Index of the page last passed to onPageSelected. It starts at 0, and it drives
     * getTitleString and decides whether the search button acts.
     */
    private int currentPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.class_report_classview_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    private void initialize() {
        initPresenter();

        // The bound 3 matches the three switch cases; every tab and fragment is added inside a
        // case, so a fourth pass with no case would add nothing.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = mTlPageType.newTab();
            View inflate = View.inflate(this, R.layout.class_bottom_page_item, null);
            ImageView ivPage = inflate.findViewById(R.id.iv_page);
            TextView tvPage = inflate.findViewById(R.id.tv_page);
            switch (i) {
                case PAGE_CLASS_REVIEW:
                    fragments.add(new CroomReviewListFragment());
                    tvPage.setText(getString(R.string.class_view_text));
                    ivPage.setImageResource(R.drawable.class_page_view_selector);
                    tab.setCustomView(inflate);
                    mTlPageType.addTab(tab);
                    break;
                case PAGE_CLASS_REPORT:
                    fragments.add(new ClassReportFragment());
                    tvPage.setText(getString(R.string.class_report_text));
                    ivPage.setImageResource(R.drawable.class_page_report_selector);
                    tab.setCustomView(inflate);
                    mTlPageType.addTab(tab);
                    break;
                case PAGE_NOTE_RECORDS:
                    fragments.add(NoteRecordsFragment.newInstance());
                    tvPage.setText(getString(R.string.class_note_text));
                    ivPage.setImageResource(R.drawable.class_page_note_selector);
                    tab.setCustomView(inflate);
                    mTlPageType.addTab(tab);
                    break;
            }
        }
        // Attached only after all tabs exist, so TabLayout's automatic selection of the first
        // added tab does not reach onTabSelected.
        mTlPageType.addOnTabSelectedListener(this);
        mNoScrollViewPager.setNoScroll(true);
        // getItem returns the instance already held at that index instead of building a new one.
        // getPageTitle only turns the index into text, for example "1", because the tabs use their
        // own custom views for labels.
        mNoScrollViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position + "";
            }
        });
        // With three pages this is 2, so every page stays kept beside the current one and none is
        // torn down when switching.
        mNoScrollViewPager.setOffscreenPageLimit(fragments.size() - 1);

        mNoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;

                // The title follows the new currentPage, and the right icon is cleared with
                // resource 0, so only the report branch below puts the search icon back.
                titleBar.getCenterTextView().setText(getTitleString());

                titleBar.getRightImageButton().setImageResource(0);

                if (position == PAGE_CLASS_REVIEW) {
                    SE_classroom.reportP0401();
                    titleBar.getCenterTextView().setText(getTitleString());

                } else if (position == PAGE_CLASS_REPORT) {
                    SE_classroom.reportP0402();
                    titleBar.getRightImageButton().setImageResource(R.drawable.icon_class_report_search);
                    titleBar.getCenterTextView().setText(getTitleString());
                } else {
                    // Page 2, the notes page, keeps the cleared icon and the title already set
                    // above.
                    SE_classroom.reportP0403();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // currentPage is still 0 at this point, so this requests the first page.
        mNoScrollViewPager.setCurrentItem(currentPage);

        // The button stays clickable on every page, but only PAGE_CLASS_REPORT opens the report
        // search; elsewhere a click does nothing, which matches the icon showing only there.
        titleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage == PAGE_CLASS_REPORT) {
                    startActivity(new Intent(ClassViewActivity.this, ClassReportSearchActivity.class));
                }
            }
        });

        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * The presenter receives this activity as its view, and init runs before any tab or fragment
     * is built.
     */
    private void initPresenter() {
        mPresenter = new ClassViewPresenter(this);
        mPresenter.init();
    }

    /**
     * Maps currentPage to the bar's title. Page 0 and any unexpected index both use the
     * panoramic-observed string, and page 1 reuses the report tab's label.
     */
    private String getTitleString() {
        String content;
        switch (currentPage) {
            case PAGE_CLASS_REVIEW:
                content = getString(R.string.class_panoramic_observed);
                break;
            case PAGE_CLASS_REPORT:
                content = getString(R.string.class_report_text);
                break;
            case PAGE_NOTE_RECORDS:
                content = getString(R.string.class_note_text);
                break;
            default:
                content = getString(R.string.class_panoramic_observed);
                break;
        }
        return content;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // This is the only link between the two: tabs drive the pager, and nothing in the shown
        // code moves the tab selection when the pager changes.
        mNoScrollViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
