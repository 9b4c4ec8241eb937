/*
 * Shows a two-page swipeable report of a student's preview battle results: a statistics page with
 * progress rings, a radar chart and count texts, and a ranking page with day, week and month tabs.
 * Both pages are inflated up front and given to the root ViewPager; BattleReportPresenter then
 * loads data and calls back setBattle, setBeatRate, setRankView or showErr. Tab and pager
 * listeners are attached only once ranking data arrives, and the selected tab is kept in INDEX so
 * it survives a saved-state restore.
 */
package com.pingan.education.student.preclass.battle;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.pingan.education.student.preclass.PreclassApi;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.battle.adapter.ReportRankAdapter;
import com.pingan.education.student.preclass.data.PreviewData;
import com.pingan.education.student.preclass.data.remote.entity.BattleRankResp;
import com.pingan.education.student.preclass.data.remote.entity.BattleStatisticResp;
import com.pingan.education.student.preclass.preview.helper.RecycleHelper;
import com.pingan.education.student.preclass.widget.BattleRuleDialog;
import com.pingan.education.student.preclass.widget.CircleProgressBar;
import com.pingan.education.student.preclass.widget.CustomPagerView;
import com.pingan.education.student.preclass.widget.RadarChartView;
import com.pingan.education.teacher.skyeye.SE_preclass;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.ui.tabbar.CommonTabBar;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

@Route(path = PreclassApi.PAGE_PRECLASS_PREVIEW_REPORT)
public class BattleReportActivity extends BaseActivity implements BattleReportContract.View, View.OnClickListener {

    /**
     * Bundle key under which the selected ranking tab index is saved and restored.
     */
    private static final String RANK_INDEX = "rank_index";
    private BattleReportPresenter mPresenter;
    View mView_rank;
    View mView_statistic;
    ImageView mUsr_icon;
    TextView mUsr_name;
    TextView mTxt_continuityDays;
    TextView mTxt_darenTimes;
    TextView mTxt_defeatRate;
    TextView mTxt_pointsRecovered;
    TextView mTxt_shafaTimes;
    TextView mTxt_subjectsRecovered;
    CircleProgressBar mProgress_inTimeRate;
    CircleProgressBar mProgress_participateDegree;
    CircleProgressBar mProgress_inRankListRate;
    CircleProgressBar mProgress_finishRate;
    RadarChartView mRadarCharView;
    CommonTabBar mRankTabBar;
    CustomPagerView mContentPagerView;
    @BindView(R.id.view_err)
    View mView_Err;
    @BindView(R.id.cl_battle)
    View mRoot;
    @BindView(R.id.vp_page)
    ViewPager mRootPagerView;
    /**
     * Selected ranking tab, 0 for day, 1 for week, 2 for month; updated by both tab clicks and
     * page swipes, and applied to the tab bar in attachListener.
     */
    private int INDEX;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before initialize, so when the rankings arrive attachListener reselects the tab
        // the user had open.
        if(savedInstanceState!=null){
            INDEX = savedInstanceState.getInt(RANK_INDEX,0);
        }
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.student_preclass_preview_battle_activity;
    }

    private void initialize() {
        // Reports the page-open event with the current person id; assumes UserCenter already holds
        // user info, as do the later calls that read it.
        SE_preclass.reportC050601(UserCenter.getUserInfo().getPersonId());
        // Both pages are inflated without a parent because the pager adapter adds them to its
        // container itself.
        mView_statistic = LayoutInflater.from(this).inflate(R.layout.student_preclass_preview_battle_statistic_view, null);
        mView_rank = LayoutInflater.from(this).inflate(R.layout.student_preclass_preview_battle_rank_view, null);

        mProgress_inTimeRate = mView_statistic.findViewById(R.id.student_preclass_battle_progress_inTimeRate);
        mProgress_participateDegree = mView_statistic.findViewById(R.id.student_preclass_battle_progress_participateDegree);
        mProgress_inRankListRate = mView_statistic.findViewById(R.id.student_preclass_battle_progress_inRankListRate);
        mProgress_finishRate = mView_statistic.findViewById(R.id.student_preclass_battle_progress_finishRate);
        mRadarCharView = mView_statistic.findViewById(R.id.student_perclass_battle_radar);
        mTxt_continuityDays = mView_statistic.findViewById(R.id.student_perclass_battle_txt_continuityDays);
        mTxt_darenTimes = mView_statistic.findViewById(R.id.student_perclass_battle_txt_darenTimes);
        mTxt_defeatRate = mView_statistic.findViewById(R.id.student_perclass_battle_txt_defeatRate);
        mTxt_pointsRecovered = mView_statistic.findViewById(R.id.student_perclass_battle_txt_pointsRecovered);
        mTxt_shafaTimes = mView_statistic.findViewById(R.id.student_perclass_battle_txt_shafaTimes);
        mTxt_subjectsRecovered = mView_statistic.findViewById(R.id.student_perclass_battle_txt_subjectsRecovered);
        mUsr_icon = mView_statistic.findViewById(R.id.preclass_battle_usr_icon);
        mUsr_name = mView_statistic.findViewById(R.id.preclass_battle_usr_name);
        mView_statistic.findViewById(R.id.preclass_battle_pk_btn).setOnClickListener(this);

        mRankTabBar = mView_rank.findViewById(R.id.tb_rank);
        mContentPagerView = mView_rank.findViewById(R.id.student_preclass_battle_cpv_rank);
        mView_rank.findViewById(R.id.preclass_battle_rule).setOnClickListener(this);

        // Index 0 is the statistics page and index 1 the ranking page; the adapter serves these
        // same two view objects every time.
        final List<View> viewList = new ArrayList<>();
        viewList.add(mView_statistic);
        viewList.add(mView_rank);

        // Together with a page width of 0.98, the negative pixel margin pulls the next page in so
        // a sliver of it shows at the edge.
        mRootPagerView.setPageMargin(-20);
        mRootPagerView.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public float getPageWidth(int position) {
                return 0.98f;
            }

            // The same view object is added again in instantiateItem, so it must be removed from
            // the container here; otherwise it would still have a parent and adding it again would
            // fail.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View view = (View) object;
                ((ViewPager) container).removeView(view);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

        });

        // Fills the header on the statistics page with the user's photo, cropped to a circle with
        // a default placeholder, and the user's name.
        UserInfo usr = UserCenter.getUserInfo();

        GlideApp.with(this).load(usr.getPhoto()).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.user_default_header).into(mUsr_icon);
        mUsr_name.setText(usr.getPersonName());

        initPresenter();
    }

    /**
     * INDEX is written before super so it is in the bundle that onCreate later reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(RANK_INDEX, INDEX);

        super.onSaveInstanceState(outState);
    }

    private void initPresenter() {
        mPresenter = new BattleReportPresenter(this);
        mPresenter.init();
    }

    @Override
    public void setBattle(BattleStatisticResp data) {
        mProgress_inTimeRate.setValue((int) data.getInTimeRate());
        mProgress_participateDegree.setValue((int) data.getParticipateDegree());
        mProgress_inRankListRate.setValue((int) data.getInRankListRate());
        mProgress_finishRate.setValue((int) data.getFinishRate());
        // Radar axes run in the order participation, finish, in-rank-list, in-time, with 100 as
        // the scale maximum, so the rates are treated as percentages.
        mRadarCharView.setValue(new double[]{data.getParticipateDegree(), data.getFinishRate(), data.getInRankListRate(), data.getInTimeRate(),}, 100);
        // Each text is a leading label, a line break, the number enlarged in blue, then a trailing
        // label, all built from HTML.
        mTxt_continuityDays.setText(Html.fromHtml(getString(R.string.student_preclass_preview_battle_continuityDays_1) + "<br /> <big><font color='#3CA9FF'>" + data.getContinuityDays() + "</font></big>" + getString(R.string.student_preclass_preview_battle_continuityDays_2)));
        mTxt_darenTimes.setText(Html.fromHtml(getString(R.string.student_preclass_preview_battle_darenTimes_1) + "<br /> <big><font color='#3CA9FF'>" + data.getDarenTimes() + "</font></big></big>" + getString(R.string.student_preclass_preview_battle_darenTimes_2)));
        mTxt_pointsRecovered.setText(Html.fromHtml(getString(R.string.student_preclass_preview_battle_pointsRecovered_1) + "<br /> <big><font color='#3CA9FF'>" + data.getPointsRecovered() + "</font></big>" + getString(R.string.student_preclass_preview_battle_pointsRecovered_2)));
        mTxt_shafaTimes.setText(Html.fromHtml(getString(R.string.student_preclass_preview_battle_shafaTimes_1) + "<br /> <big><font color='#3CA9FF'>" + data.getShafaTimes() + "</font></big>" + getString(R.string.student_preclass_preview_battle_shafaTimes_2)));
        mTxt_subjectsRecovered.setText(Html.fromHtml(getString(R.string.student_preclass_preview_battle_subjectsRecovered_1) + "<br /> <big><font color='#3CA9FF'>" + data.getSubjectsRecovered() + "</font></big>" + getString(R.string.student_preclass_preview_battle_subjectsRecovered_2)));
    }

    @Override
    public void setBeatRate(int beatRate) {
        // Same label-number-label format as the statistics texts, filled by a separate presenter
        // callback.
        mTxt_defeatRate.setText(Html.fromHtml(getString(R.string.student_preclass_preview_battle_defeatRate_1) + "<br /> <big><font color='#3CA9FF'>" + beatRate + "</font></big>" + getString(R.string.student_preclass_preview_battle_defeatRate_2)));
    }

    @Override
    public void setRankView(List<BattleRankResp.PreviewRankCeItemResp> day, List<BattleRankResp.PreviewRankCeItemResp> week, List<BattleRankResp.PreviewRankCeItemResp> month) {
        List<View> viewList = new ArrayList<>();
        View no_data;
        RecycleHelper helper_day;
        RecycleHelper helper_week;
        RecycleHelper helper_month;
        ReportRankAdapter adapter_day;
        ReportRankAdapter adapter_week;
        ReportRankAdapter adapter_month;

        if (day.size() == 0) {
            no_data = LayoutInflater.from(this).inflate(R.layout.student_preclass_preview_rank_no_data, null);
            viewList.add(no_data);
        } else {
            adapter_day = new ReportRankAdapter(day);
            helper_day = new RecycleHelper(this, adapter_day);
            helper_day.setLayoutManager(new LinearLayoutManager(this));
            viewList.add(helper_day.initView());
        }

        if (week.size() == 0) {
            no_data = LayoutInflater.from(this).inflate(R.layout.student_preclass_preview_rank_no_data, null);
            viewList.add(no_data);
        } else {
            adapter_week = new ReportRankAdapter(week);
            helper_week = new RecycleHelper(this, adapter_week);
            helper_week.setLayoutManager(new LinearLayoutManager(this));
            viewList.add(helper_week.initView());
        }

        if (month.size() == 0) {
            no_data = LayoutInflater.from(this).inflate(R.layout.student_preclass_preview_rank_no_data, null);
            viewList.add(no_data);
        } else {
            adapter_month = new ReportRankAdapter(month);
            helper_month = new RecycleHelper(this, adapter_month);
            helper_month.setLayoutManager(new LinearLayoutManager(this));
            viewList.add(helper_month.initView());
        }

        // Replaces the ranking pages with these three, then wires the tabs; listeners are attached
        // only here, so tabs do nothing until ranking data has loaded.
        mContentPagerView.refresh(viewList);
        attachListener();
    }

    @Override
    public void showErr() {
        // Only makes the error view visible; other content is left as it is.
        mView_Err.setVisibility(View.VISIBLE);
    }

    private void attachListener() {
        mRankTabBar.setOnTabListener(new CommonTabBar.OnTabListener() {
            @Override
            public void onTabClick(int tabIndex) {
                // For example, tapping tab 2 switches to the month page, stores 2 in INDEX and
                // reports the month event; tab 0 reports nothing.
                mContentPagerView.switchPage(tabIndex);
                INDEX = tabIndex;
                switch (tabIndex) {
                    case 1:
                        SE_preclass.reportC050602(UserCenter.getUserInfo().getPersonId());
                        break;
                    case 2:
                        SE_preclass.reportC050603(UserCenter.getUserInfo().getPersonId());
                        break;
                }
            }
        });
        mContentPagerView.setOnPagerListener(new CustomPagerView.OnPagerListener() {
            @Override
            public void onSwitchPage(int index) {
                // Keeps the tab bar and INDEX in step when the user swipes instead of tapping a
                // tab.
                mRankTabBar.setSelected(index);
                INDEX = index;
            }
        });
        // Applies the restored or last selected tab once the listeners exist.
        mRankTabBar.setSelected(INDEX);
    }

    @Override
    public void onClick(View v) {
        // The PK button opens the preclass web view with the PK address and a from_PK flag set to
        // true.
        if(v.getId() == R.id.preclass_battle_pk_btn){
            SE_preclass.reportC050604(UserCenter.getUserInfo().getPersonId());

            ARouter.getInstance()
                    .build(PreclassApi.PAGE_PRECLASS_PREVIEW_WEBVIEW)
                    .withString("resource_url", PreviewData.URL_PK)
                    .withBoolean("from_PK", true)
                    .navigation();
        }
        // The rule link opens a new BattleRuleDialog on each tap.
        if(v.getId() == R.id.preclass_battle_rule){
            BattleRuleDialog dialog = new BattleRuleDialog(this);
            dialog.show();
        }
    }
}
