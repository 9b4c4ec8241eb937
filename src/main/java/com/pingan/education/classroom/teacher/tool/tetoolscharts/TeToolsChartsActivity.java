/*
 * Shows the class roster as a paged grid that marks each student online or offline, with total and
 * online counts and a row of dots tracking the current page. onCreate copies every repository
 * student into a StudentsEntity and hands the list to TeToolsChartsPresenter, which calls back
 * updateListView with offline students first, together with the online count. updateListView
 * builds the adapter, a 3 by 8 horizontal page layout and a snap helper; the page count is read in
 * a posted runnable once the list is laid out, and the dots are built from it. Leaving by the back
 * key or the back icon sets result code 10101.
 */
package com.pingan.education.classroom.teacher.tool.tetoolscharts;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.classroom.teacher.review.recycleviewhelper.HorizontalPageLayoutManager;
import com.pingan.education.classroom.teacher.review.recycleviewhelper.ViewPagerSnapHelper;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/teacher_classroom/tool/tetoolscharts/TeToolsChartsActivity")
public class TeToolsChartsActivity extends BaseActivity implements TeToolsChartsContract.View, ViewPagerSnapHelper.PageListener {

    private static final String TAG = TeToolsChartsActivity.class.getSimpleName();
    @BindView(R2.id.rcv_student_online_state)
    RecyclerView mStudentsRecyclerView;
    @BindView(R2.id.tv_student_online_count)
    TextView mStudentOnlineCount;
    @BindView(R2.id.tv_student_total)
    TextView mStudentTotal;

    @BindView(R2.id.ll_dot)
    LinearLayout llDot;
    private TeToolsChartsContract.Presenter mPresenter;
    private List<StudentsEntity> mStudentsList;
    private TeToolsChartsAdapter mTeToolsChartsAdapter;
    /**
     * Set only after the posted layout pass; onPageSelector and the dot row both depend on it.
     */
    private int pageCount;
    /**
     * With MAX_GRID_COLS this sets the grid per page: 3 rows by 8 columns gives 24 cells.
     */
    private static final int MAX_GRID_ROWS = 3;
    private static final int MAX_GRID_COLS = 8;

    @Override
    protected int getContentViewId() {
        return R.layout.module_tetoolscharts_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mStudentsList = new ArrayList<>();
        // Copies each roster entry's photo, name and id; isOnline is left unset here and is set by
        // the presenter only for online students.
        for (BaseStudentEntity studentEntity : ClassRoomRepository.getInstance().getStudentList()) {
            StudentsEntity studentsEntity = new StudentsEntity();
            studentsEntity.setEntity(studentEntity);
            studentsEntity.setPhoto(studentEntity.getPhoto());
            studentsEntity.setPersonName(studentEntity.getPersonName());
            studentsEntity.setPersonId(studentEntity.getPersonId());
            mStudentsList.add(studentsEntity);
        }

        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter stays null if onCreate never reached initPresenter, hence the check.
        if (mPresenter != null) {
            mPresenter.destroy();
        }

        SE_classroom.reportD01040601();
    }

    @Override
    public void onBackPressed() {
        // Uses the same result code as the back icon, so the caller sees one code for both ways
        // out.
        setResult(10101);
        super.onBackPressed();
    }

    private void initialize() {
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new TeToolsChartsPresenter(this);
        mPresenter.init();
        // Must run after mStudentsList is filled, because the presenter reads and reorders that
        // list and calls updateListView before returning.
        mPresenter.fetchStudentsOnlineCount(mStudentsList);
    }

    @Override
    public void updateListView(List<StudentsEntity> list, int onlineCounts) {
        // The presenter always passes a list here; for an empty roster it shows a toast instead of
        // calling this method.
        if (null != list) {
            //学生总数
            mStudentTotal.setText(String.valueOf(String.format(this.getString(R.string.te_tools_student_total), list.size())));
            //在线学生数
            mStudentOnlineCount.setText(String.valueOf(onlineCounts));
            mTeToolsChartsAdapter = new TeToolsChartsAdapter(list, this);

            HorizontalPageLayoutManager horizontalPageLayoutManager = new HorizontalPageLayoutManager(MAX_GRID_ROWS, MAX_GRID_COLS);
            mStudentsRecyclerView.setLayoutManager(horizontalPageLayoutManager);
            mStudentsRecyclerView.setAdapter(mTeToolsChartsAdapter);
            mStudentsRecyclerView.setHasFixedSize(true);
            ((SimpleItemAnimator) mStudentsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            /**
             * 在recyclerview上增加viewpager的滑动效果
             */
            final ViewPagerSnapHelper snapHelper = new ViewPagerSnapHelper(MAX_GRID_COLS * MAX_GRID_ROWS);
            snapHelper.attachToRecyclerView(mStudentsRecyclerView);
            // Posted so it runs after the RecyclerView has been laid out, when the snap helper can
            // report the page count.
            mStudentsRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    pageCount = snapHelper.getPageCount();
                    initPoints(pageCount);
                }
            });
            // set page change listener
            snapHelper.setPageListener(this);
        }
    }

    @Override
    public void onPageSelector(int pos) {
        // A single page gets no dots, because initPoints skips it, so there is nothing to select;
        // llDot is null once the views are unbound.
        if (pageCount == 1 || llDot == null) {
            return;
        }
        // Exactly one dot, the one at pos, ends up selected.
        for (int i = 0; i < pageCount; i++) {
            if (i != pos) {
                llDot.getChildAt(i).setSelected(false);
            } else {
                llDot.getChildAt(i).setSelected(true);
            }
        }
    }

    /**
     * 初始化底部cursor
     *
     * @param count 页数
     */
    private void initPoints(int count) {
        // One page needs no indicator, so no dots are added.
        if (count == 1) {
            return;
        }
        // Each dot is 7 dp square with a 5 dp margin on every side and a selector background whose
        // selected state marks the current page.
        for (int i = 0; i < count; i++) {
            View view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    SizeUtils.dp2px(7), SizeUtils.dp2px(7));
            params.setMargins(ConvertUtils.dp2px(5), ConvertUtils.dp2px(5), ConvertUtils.dp2px(5), ConvertUtils.dp2px(5));
            view.setBackgroundResource(R.drawable.review_dot_selector);
            view.setLayoutParams(params);
            llDot.addView(view);
        }
        // The first page shows first, so its dot starts selected.
        llDot.getChildAt(0).setSelected(true);
    }

    @OnClick(R2.id.iv_back)
    public void onViewClicked() {
        setResult(10101);
        finish();
    }
}
