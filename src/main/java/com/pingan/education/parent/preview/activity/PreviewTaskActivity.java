/*
 * Shows one preview's detail page. onViewCreated wires the back button, creates the presenter and
 * asks it for the tasks by the supervised child's id, the child's root id and the preview id. The
 * presenter answers through onGetTaskComp, which either shows a placeholder or fills the title,
 * deadline, the child's progress, the class counts and the task grid. The placeholder's default
 * button runs the same load again. The presenter is released in onDestroy.
 */
package com.pingan.education.parent.preview.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.parent.R;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.preview.PreviewTask;
import com.pingan.education.parent.preview.adapter.PreviewTaskAdapter;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 预习任务：the tasks of one preview (exercises, micro-lessons, courseware) with the supervised
 * child's state of each, the child's progress and how many of the class have finished. Opened
 * with "previewId" (the preview's root id, from a card or a push) and, from a card, the child's
 * "childRootId".
 */
@Route(path = "/module/supervise/preview/detail/", name = "预习任务页面")
public class PreviewTaskActivity extends BaseActivity implements PreviewTaskContract.View {

    @BindView(R.id.ctb_layout)
    CommonTitleBar mCtbLayout;
    @BindView(R.id.ll_comp_view)
    LinearLayout mCompLl;
    @BindView(R.id.ll_task_process)
    LinearLayout mTaskProcessLl;
    @BindView(R.id.tv_student_count)
    TextView mStudentCountTv;
    @BindView(R.id.pb_percent_finish)
    ProgressBar mFinishedPb;
    @BindView(R.id.tv_deadline_time)
    TextView mDeadlineTv;
    @BindView(R.id.tv_fini_percent)
    TextView mFinishedPerTv;
    @BindView(R.id.cv_preview)
    GridView mGvPreview;
    @BindView(R.id.tv_finish_student)
    TextView mFinishStudentCountTv;

    private PreviewTaskContract.Presenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.preview_task_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        mCtbLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter must exist and be initialised before load, because load calls it straight
        // away.
        mPresenter = new PreviewTaskPresenter(this);
        mPresenter.init();
        load();
    }

    private void load() {
        // A null supervised child id is sent as "0". childRootId comes back null when the intent
        // did not carry it.
        String childId = SwitchChildManager.getInstance().getSuperviseChildId();
        mPresenter.getTask(childId == null ? "0" : childId, getIntent().getStringExtra("childRootId"),
                getIntent().getStringExtra("previewId"));
    }

    @Override
    public void onGetTaskComp(boolean success, PreviewTask.Entity bean, boolean isNetWorkError) {
        // A failed call and a missing body end the same way, and isNetWorkError only picks which
        // placeholder replaces the content.
        if (!success || bean == null) {
            if (isNetWorkError) {
                showNetworkErrorView();
            } else {
                showEmpty();
            }
            return;
        }
        // Clears any placeholder a previous failed load left on screen before the content is
        // filled.
        hideEmptyAndFailed();
        mCtbLayout.setCenterText(CommonUtils.checkNull(bean.getSubjectName()) + " · " + CommonUtils.checkNull(bean.getChapterName()));
        mDeadlineTv.setText(getString(R.string.preview_card_deadline,
                CommonUtils.timeStamp2Date(bean.getDeadLine(), "M月d日 HH:mm")));

        // The child's own progress over the preview's tasks.
        int taskCount = bean.getTaskCount();
        int finished = bean.getFinishTaskCount();
        // Integer division rounds down, so 2 of 3 tasks gives 200 / 3 = 66. A preview with no
        // tasks shows 0 instead of dividing by zero.
        int percent = taskCount == 0 ? 0 : finished * 100 / taskCount;
        // A max of 100 lets the percentage go in as the progress value unchanged.
        mFinishedPb.setMax(100);
        mFinishedPb.setProgress(percent);
        mFinishedPerTv.setText(getString(R.string.preview_task_finish_percent, finished, taskCount));
        mTaskProcessLl.setVisibility(View.VISIBLE);

        // How the class is doing.
        mStudentCountTv.setText(getString(R.string.preview_task_student_count, bean.getparticipateNum()));
        mFinishStudentCountTv.setText(getString(R.string.preview_task_finish_student, bean.getCompleteNum()));
        mCompLl.setVisibility(View.VISIBLE);

        // A null task list becomes an empty one, so the adapter always gets a list. Each
        // successful load sets a new adapter.
        mGvPreview.setAdapter(new PreviewTaskAdapter(this, bean.getPreviewTaskList() == null
                ? new ArrayList<PreviewTask.PreviewCardDetail>() : bean.getPreviewTaskList()));
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying clears the placeholder and reloads with the same intent extras.
                hideEmptyAndFailed();
                load();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is still null if the activity is destroyed before onViewCreated ran.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
