/*
 * Shows the logged-in student's class reports as a paged list, with the base list fragment driving
 * loading and this class supplying the row layout, row binding, container views and empty-state
 * content. Each row title and the detail screen title are built from one format string, filled
 * with the student's name and the report's subject. Tapping a row opens the detail screen with
 * that same title and false as its last argument. Pages hold 20 items.
 */
package com.pingan.education.classroom.classreport.report.student.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.report.ClassReportBean;
import com.pingan.education.classroom.classreport.report.detail.ClassReportDetailActivity;
import com.pingan.education.classroom.classreport.report.main.ClassReportMainContract;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.ui.fragment.BaseListFragment;
import com.pingan.education.ui.fragment.BaseRefreshFragment;
import com.pingan.education.user.UserCenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ClassReportFragment extends BaseListFragment<ClassReportBean, ClassReportMainPresenter> implements ClassReportMainContract.View<ClassReportBean> {

    /**
     * Student name read once in the constructor and reused for every row and title, so it stays
     * fixed for the fragment's lifetime.
     */
    private String myName;

    public ClassReportFragment() {
        this.myName = UserCenter.getUserInfo().getPersonName();
    }

    @Override
    protected int getItemResId() {
        return R.layout.item_class_report_main_teacher;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassReportBean reportBean) {
        // The title format takes two arguments in order: the student's name, then the subject
        // name.
        helper.setText( R.id.report_name ,  String.format(getString(R.string.class_report_name_student),
                myName,reportBean.getSubjectName()) );
        helper.setText( R.id.teacher_name , reportBean.getTeacherName() );
        // Time text fills a second format string with the report's start day and the student end
        // day.
        helper.setText( R.id.time , String.format(getString(R.string.class_report_time_student),
                reportBean.getStartDay() , reportBean.getStudentEndDay()));
    }

    @Override
    protected void onItemClick(ClassReportBean reportBean, View view , int position) {
        // Rebuilds the same title string the row shows, so the list and the detail screen show
        // matching titles.
        ClassReportDetailActivity.startActivity(getActivity() , reportBean,
                String.format(getString(R.string.class_report_name_student),
                        myName, reportBean.getSubjectName()),false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base setup and replaces the refresh layout's header with a
        // ClassicsHeader.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        // Calls SE_classroom.reportP04020101 each time the view is created, so recreating the view
        // calls it again.
        SE_classroom.reportP04020101();
    }

    @Override
    protected BaseRefreshFragment.ViewProvider getViewProvider() {
        // Maps the shared common_view_list layout's ids to the refresh layout, recycler view and
        // empty view the base fragment asks for; a different layout must keep these ids or the
        // lookups return null.
        BaseRefreshFragment.ViewProvider viewProvider = new BaseRefreshFragment.ViewProvider() {
            @Override
            public int getContentViewId() {
                return com.pingan.education.ui.R.layout.common_view_list;
            }

            @Override
            public RefreshLayout getRefreshLayout(View container) {
                return (RefreshLayout) container.findViewById(com.pingan.education.ui.R.id.smart_refresh_layout);
            }

            @Override
            public RecyclerView getRecyclerView(View container) {
                return (RecyclerView) container.findViewById(com.pingan.education.ui.R.id.recycler_view);

            }

            @Override
            public EmptyView getEmptyView() {
                return getMyDefaultView();
            }

        };
        return viewProvider;
    }

    /**
     * Page size 20, the same value the search screen uses.
     */
    @Override
    public int pageSize() { return 20; }

    @Override
    protected int getEmptyDrawableId() {
        return R.drawable.default_empty_content;
    }

    @Override
    protected String getEmptyDesc() {
        return getResources().getString(R.string.class_report_message_no_data_tip);
    }
}
