/*
 * Shows the class-begin resource list as a grid in which course rows are one span wide and head
 * and time-title rows are two spans wide. Each load asks the presenter for local courseware.
 * Results come back through setNewListData, which copies them into the one list that both the
 * adapter and the span lookup read. Tapping a course row projects its entity unless the projection
 * type is INVALID.
 */
package com.pingan.education.classroom.teacher.classbegin.courseware;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.teacher.classbegin.common.ClassBeginRefreshFragment;
import com.pingan.education.classroom.teacher.projection.CourseProjectionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课-资源Fragment
 */
public class CourseWareFragment extends ClassBeginRefreshFragment<CourseWareBean> implements CourseWareContract.View {

    private static final String TAG = CourseWareFragment.class.getSimpleName();
    private CourseWareContract.Presenter mPresenter;
    private List<CourseWareBean> mCourseWareList;

    @Override
    protected int getContentViewLayout() {
        return R.layout.teacher_class_begin_course_ware_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init fetches the repository that the presenter's background loading writes to, so it
        // must run before getLocalCourseWareData.
        mPresenter = new CourseWarePresenter(this);
        mPresenter.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mCourseWareList != null) {
            mCourseWareList = null;
        }
    }

    @Override
    protected void onLoad(int page, int pageSize) {
        // The page and page size are not passed on; every load fetches the full list.
        super.onLoad(page, pageSize);
        mPresenter.getLocalCourseWareData(mSubjectId);
    }

    @Override
    protected void initAdapter() {
        if (mCourseWareList == null) {
            mCourseWareList = new ArrayList<>();
        }
        // The same list object is kept and cleared because the adapter and the span lookup below
        // both read it by reference.
        mCourseWareList.clear();
        mAdapter = new CourseWareAdapter(getActivity(), mCourseWareList);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Position i indexes mCourseWareList directly, which holds only while that list is
                // the adapter's data. setNewListData keeps it so by passing this same list to
                // setNewData.
                return mCourseWareList.get(i).getItemType() == CourseWareBean.TYPE_COURSE ? 1 : 2;
            }
        });
    }

    @Override
    protected String getNullDesc() {
        return mActivity.getString(R.string.class_begin_course_ware_empty);
    }

    @Override
    protected void onItemClick(CourseWareBean item, View view, int position) {
        super.onItemClick(item, view, position);
        // Head and time-title rows do nothing when tapped.
        if (item.getItemType() != CourseWareBean.TYPE_COURSE) {
            return;
        }
        if (item.getDownloadCourseEntity().getTypeProjectionType() == ProjectionType.INVALID) {
            toastMessage(getString(R.string.not_available_resource));
            return;
        }
        CourseProjectionHelper.projectionCourse(item.getDownloadCourseEntity());
    }

    @Override
    public void setNewListData(List<CourseWareBean> mCourseWareBeanList) {
        // A null list, which the presenter sends on error, leaves the current rows in place but
        // still ends the load and updates the empty state.
        if (mCourseWareBeanList != null) {
            mCourseWareList.clear();
            mCourseWareList.addAll(mCourseWareBeanList);
            mAdapter.setNewData(mCourseWareList);
        }
        finishLoad();
        showEmpty();
    }

    @Override
    public void notifyDataResourceChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
