/*
 * Shows the teacher's class reports as a paged list on top of BaseListActivity, with loading
 * driven through ClassReportMainPresenter. This class supplies the layout, the row binding, the
 * page size and the click handling. The title bar's right button opens the search screen. Tapping
 * a row opens ClassReportDetailActivity with the same formatted title that the row shows.
 */
package com.pingan.education.classroom.classreport.report.teacher.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.report.ClassReportBean;
import com.pingan.education.classroom.classreport.report.detail.ClassReportDetailActivity;
import com.pingan.education.classroom.classreport.report.main.ClassReportMainContract;
import com.pingan.education.classroom.classreport.report.teacher.search.ClassReportSearchActivity;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseListActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

@Route(path = "/class_report/teacher/ClassReportActivity")
public class ClassReportMainActivity extends BaseListActivity<ClassReportBean, ClassReportMainPresenter> implements ClassReportMainContract.View<ClassReportBean> {

    private static final String TAG = ClassReportMainActivity.class.getSimpleName();

    @BindView(R.id.class_report_title_bar)
    CommonTitleBar titleBar;

    @Override
    protected void onViewCreated(@Nullable final Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        titleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startActivity(new Intent(ClassReportMainActivity.this, ClassReportSearchActivity.class));
            }
        });
        // Both SE_classroom report calls run each time the view is created, after the search
        // button is wired.
        SE_classroom.reportP0301();
        SE_classroom.reportP030101();
    }

    @Override
    protected int getItemResId() {
        return R.layout.item_class_report_main_teacher;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassReportBean reportBean) {
        // The title fills the class_report_name format string with grade, class and subject, in
        // that order. The detail screen receives the same string, so changing it in one place
        // means changing it in both.
        helper.setText(R.id.report_name, String.format(getString(R.string.class_report_name), reportBean.getGradeName(), reportBean.getClassName(), reportBean.getSubjectName()));
        helper.setText(R.id.teacher_name, reportBean.getTeacherName());
        // The period is shown as the start date, a hyphen, then the end date, joined exactly as
        // they arrive from the bean with no reformatting.
        helper.setText(R.id.time, new StringBuffer(reportBean.getStartDate()).append("-").append(reportBean.getEndDate()));
    }

    /**
     * Only the message is shown; the error code is ignored.
     */
    @Override public void pullListFailed(final String code, final String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void initRecyclerView() {
        // A vertical linear layout gives one report per row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onItemClick(ClassReportBean reportBean, View view, int position) {

        // The trailing true is passed unchanged to the detail screen, as the search screen also
        // does for its rows.
        ClassReportDetailActivity.startActivity(this, reportBean,String.format(getString(R.string.class_report_name),
                reportBean.getGradeName(),reportBean.getClassName(),reportBean.getSubjectName()),true);
    }

    @Override
    protected ViewProvider getViewProvider() {
        return new ViewProvider() {
            @Override
            public int getContentViewId() {
                return R.layout.class_report_main_act;
            }

            @Override public RefreshLayout getRefreshLayout(final Activity activity) {
                // Both lookups go through the activity's own findViewById, so these views must
                // exist in class_report_main_act.
                return (RefreshLayout) findViewById(R.id.smart_refresh_layout);
            }

            @Override public RecyclerView getRecyclerView(final Activity activity) {
                return (RecyclerView) findViewById(R.id.recycler_view);
            }
        };
    }

    @Override
    public int pageSize() {
        // Each request asks getData for 20 reports per page.
        return 20;
    }
}
