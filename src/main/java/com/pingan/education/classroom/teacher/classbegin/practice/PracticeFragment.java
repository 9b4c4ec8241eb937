/*
 * Hosts the practice list on the class-begin screen. It creates a PracticePresenter, whose init
 * fetches the group student lists, and reloads the list from local downloads each time the refresh
 * base calls onLoad. Results arrive through setNewListData and setGroupStudentInfo and are copied
 * into lists this fragment owns. A click on a course card marks it viewed, then opens the unified
 * waiting screen or, for layered practice, fills each exercise's students from the cached groups
 * before opening the layered preparation screen.
 */
package com.pingan.education.classroom.teacher.classbegin.practice;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.api.GroupStudentInfo;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.teacher.classbegin.common.ClassBeginRefreshFragment;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.user.UserCenter;

import java.util.ArrayList;
import java.util.List;

public class PracticeFragment extends ClassBeginRefreshFragment<PracticeBean> implements PracticeContract.View {

    private static final String TAG = PracticeFragment.class.getSimpleName();

    private PracticeContract.Presenter mPresenter;

    /**
     * Backing list shared by the adapter and the span lookup; it is refilled in place so both keep
     * reading the same object.
     */
    private List<PracticeBean> mPracticeList;

    /**
     * Group student lists from the presenter, matched by group ID on layered clicks; empty until
     * the request started at init succeeds.
     */
    private List<GroupStudentInfo.Entity> groupStudentInfo;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the presenter's init, since its callback clears and refills this list.
        groupStudentInfo = new ArrayList<>();
        mPresenter = new PracticePresenter(this);
        mPresenter.init();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.teacher_class_begin_practice_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }

        if (mPracticeList != null) {
            mPracticeList = null;
        }
        if(groupStudentInfo!=null){
            groupStudentInfo=null;
        }
    }

    @Override
    protected void onLoad(int page, int pageSize) {
        super.onLoad(page, pageSize);
        // Paging values are not passed on; each load rebuilds the whole list from local downloads.
        mPresenter.getLocalCourseWareData(mSubjectId);
    }

    @Override
    protected void initAdapter() {
        mPracticeList = new ArrayList<>();
        mAdapter = new PracticeAdapter(getActivity(), mPracticeList);
        ((PracticeAdapter) mAdapter).setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mPracticeList.get(position).getItemType() == PracticeBean.TYPE_COURSE ? 1 : 2;
            }
        });
    }

    @Override
    protected String getNullDesc() {
        return mActivity.getString(R.string.class_begin_practice_empty);
    }

    @Override
    protected void onItemClick(PracticeBean item, View view, int position) {
        super.onItemClick(item, view, position);
        if (item.getItemType() == PracticeBean.TYPE_COURSE) {
            // The practice is marked viewed before any check, so even a practice with no exercises
            // is redrawn with the pressed look after this notify.
            SPUtils.getInstance(UserCenter.getUserInfo().getPersonId()).put(item.getDownloadPracticeEntity().getId(), true);
            mAdapter.notifyItemChanged(mPracticeList.indexOf(item));
            DownloadPracticeEntity practiceEntity = item.getDownloadPracticeEntity();
            if (practiceEntity.getExercises() == null || practiceEntity.getExercises().size() == 0) {
                toastMessage(getString(R.string.common_practice_is_null));
                return;
            }

            if (practiceEntity.isUnified()) {
                Bundle bundle = new Bundle();
                // The unified screen gets the entity under "practiceEntity" inside a bundle that
                // is itself passed under "practiceEntity".
                bundle.putParcelable("practiceEntity", practiceEntity);
                ARouter.getInstance()
                        .build("/teacher_classroom/practice/unified/WaitStudentActivity")
                        .withBundle("practiceEntity", bundle)
                        .navigation();
                // Reports the first exercise's ID; the empty check above already returned for a
                // missing or empty exercise list.
                if(practiceEntity.getExercises() != null && practiceEntity.getExercises().size() > 0) {
                    if(practiceEntity.getExercises().get(0) != null) {
                        SE_classroom.reportD01020104(practiceEntity.getExercises().get(0).getId());
                    }
                }
            } else if (practiceEntity.isLayeredPractice()) {
                // Layered practice needs the cached group lists; if none have arrived, a toast
                // says there are no students.
                if(groupStudentInfo!=null&&groupStudentInfo.size()>0){
                    boolean checkStudent=false;
                    // Copies each matching group's students onto every exercise with the same
                    // group ID, and checkStudent turns true once any matched group has a student;
                    // exercises for groups g1 and g2, with g1 holding 3 students and g2 none, give
                    // checkStudent true.
                    for(int i=0;i<practiceEntity.getExercises().size();i++){
                        for(int j=0;j<groupStudentInfo.size();j++){
                            if(groupStudentInfo.get(j).getGroupId().equals(practiceEntity.getExercises().get(i).getGroupId())){
                                practiceEntity.getExercises().get(i).setStudents(groupStudentInfo.get(j).getStudentInfoList());
                                if(groupStudentInfo.get(j).getStudentInfoList()!=null&&groupStudentInfo.get(j).getStudentInfoList().size()>0) {
                                    checkStudent = true;
                                }
                            }
                        }
                    }
                    if(!checkStudent){
                        toastMessage(getString(R.string.classroom_teacher_student_null));
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The layered screen gets the entity under "data" in a bundle passed with the
                    // key "bunlde".
                    bundle.putParcelable("data", practiceEntity);
                    ARouter.getInstance()
                            .build("/teacher_classroom/practice/layered/TeacherLayeredPrepareActivity")
                            .withBundle("bunlde", bundle)
                            .navigation();
                    if(practiceEntity.getId()!=null) {
                        SE_classroom.reportD01020104(practiceEntity.getId());
                    }
                }else{
                    toastMessage(getString(R.string.classroom_teacher_student_null));
                }

            }

        }

    }

    @Override
    public void setNewListData(List<PracticeBean> mPracticeBeanList) {
        // A null list, sent by the presenter on error, keeps the current rows; finishing the load
        // and the empty check run either way.
        if (mPracticeBeanList != null) {
            mPracticeList.clear();
            mPracticeList.addAll(mPracticeBeanList);
            mAdapter.setNewData(mPracticeList);
        }
        finishLoad();
        showEmpty();

    }

    @Override
    public void setGroupStudentInfo(List<GroupStudentInfo.Entity> groupStudentInfo) {
        // Copies into the fragment's own list rather than keeping the caller's.
        this.groupStudentInfo.clear();
        this.groupStudentInfo.addAll(groupStudentInfo);
    }

    @Override
    public void updateStudentsError() {
        toastMessage(getString(R.string.classroom_teacher_student_error));
    }
}
