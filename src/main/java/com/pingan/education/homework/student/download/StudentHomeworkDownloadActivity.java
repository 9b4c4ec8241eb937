/*
 * Lists the student's wrong-question export records, held by a presenter. The screen has a
 * pull-to-refresh list, an edit mode for picking and deleting records, and a viewer launch for
 * finished files. onViewCreated wires the adapter and title bar, creates the presenter and loads
 * the records; when question ids came in the intent, it also asks for a new export. The presenter
 * pushes records back through setData, and a one-second main-thread timer redraws the list. Each
 * record's select flag is the state shared by the rows, the select-all label and delete.
 */
package com.pingan.education.homework.student.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.homework.HomeworkApi;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.download.adapter.SHDownloadAdapter;
import com.pingan.education.homework.student.download.db.WrongExportDownloadEntity;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * "My downloads": the wrong-question exports and their download state. Opened with DOWNLOAD_IDS
 * (question ids), DOWNLOAD_TYPE and DOWNLOAD_SUBJECT it first asks for a new export of those
 * questions. A finished file opens in a viewer; in edit mode records can be picked and deleted.
 */
@Route(path = HomeworkApi.PAGE_MY_DOWNLOAD_PATH)
public class StudentHomeworkDownloadActivity extends BaseActivity implements StudentHomeworkDownloadContract.View {

    /**
     * The view fields are used from onViewCreated on, so they must be set before it runs.
     */
    TextView mStudentHomeworkEditSelectAll;
    TextView mStudentHomeworkEditDelete;
    View mStudentHomeworkEditContainer;
    CommonTitleBar mCommonTitleBar;
    RecyclerView mRecyclerView;
    RefreshLayout mRefreshLayout;

    /**
     * Assigned in onViewCreated after the listeners that use it are set up. The listeners only
     * reach it later, on user action, so they see it assigned.
     */
    private StudentHomeworkDownloadContract.Presenter mPresenter;
    private SHDownloadAdapter mAdapter;
    /**
     * Null when the intent carries no subject, in which case getSubjectId falls back to the
     * default subject.
     */
    private String mSubjectId;
    private boolean mIsEdit;
    private Disposable mRefreshTimer;

    @Override
    protected int getContentViewId() {
        return R.layout.homework_student_download_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mSubjectId = getIntent().getStringExtra(HomeworkApi.DOWNLOAD_SUBJECT);
        mAdapter = new SHDownloadAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // In edit mode a tap toggles the row's select flag and updates the select-all label.
        // Outside edit mode the tap opens the record's file.
        mAdapter.setOnItemClickListener((entity, isEdit) -> {
            if (isEdit) {
                entity.setSelect(!entity.getSelect());
                mAdapter.notifyDataSetChanged();
                showSelectAll();
            } else {
                openFile(entity);
            }
        });
        // The right title text switches edit mode on and off. setData hides it when there are no
        // records.
        mCommonTitleBar.setRightClickListener(v -> setEdit(!mIsEdit));
        mRefreshLayout.setEnableLoadMore(false);
        // Refresh only asks the presenter to reload, and the spinner stops at once without waiting
        // for an answer.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.init();
            mRefreshLayout.finishRefresh();
        });
        mPresenter = new StudentHomeworkDownloadPresenter(this);
        mAdapter.setPresenter(mPresenter);
        mPresenter.init();
        // Without ids the screen only lists existing records. The type is 0 when its extra is
        // missing.
        ArrayList<String> ids = getIntent().getStringArrayListExtra(HomeworkApi.DOWNLOAD_IDS);
        if (ids != null) {
            mPresenter.getData(ids, getIntent().getIntExtra(HomeworkApi.DOWNLOAD_TYPE, 0), getSubjectId());
        }
        // Records change state as their downloads go on: the list is redrawn every second.
        mRefreshTimer = Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(tick -> mAdapter.notifyDataSetChanged());
    }

    @Override
    public void setData(List<WrongExportDownloadEntity> data) {
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
        // Edit mode can only be entered while at least one record exists.
        mCommonTitleBar.getRightTextView().setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getSubjectId() {
        // A missing subject extra means the default subject id from HomeworkApi.
        return mSubjectId == null ? HomeworkApi.SUBJECT_MA_ID : mSubjectId;
    }

    private void setEdit(boolean edit) {
        mIsEdit = edit;
        mCommonTitleBar.getRightTextView().setText(edit ? R.string.homework_my_download_done : R.string.homework_my_download_edit);
        mStudentHomeworkEditContainer.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Leaving edit mode clears every select flag, so old picks do not show up in the next edit
        // session.
        if (!edit) {
            for (WrongExportDownloadEntity entity : mAdapter.getDataList()) {
                entity.setSelect(false);
            }
        }
        mAdapter.setEdit(edit);
        showSelectAll();
    }

    /**
     * True only if at least one record exists and every record is selected. An empty list counts
     * as not all selected, so the label offers select all.
     */
    private boolean allSelected() {
        for (WrongExportDownloadEntity entity : mAdapter.getDataList()) {
            if (!entity.getSelect()) {
                return false;
            }
        }
        return !mAdapter.getDataList().isEmpty();
    }

    private void showSelectAll() {
        mStudentHomeworkEditSelectAll.setText(allSelected() ? R.string.homework_my_download_unselect_all : R.string.homework_my_download_select_all);
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.student_homework_edit_select_all) {
            // Toggles the whole list: if any record is unselected, all become selected; if all are
            // selected, all are cleared.
            boolean select = !allSelected();
            for (WrongExportDownloadEntity entity : mAdapter.getDataList()) {
                entity.setSelect(select);
            }
            mAdapter.notifyDataSetChanged();
            showSelectAll();
        } else if (id == R.id.student_homework_edit_delete) {
            // Loops over a copy, so the loop keeps working even if removing a record changes the
            // adapter's list.
            for (WrongExportDownloadEntity entity : new ArrayList<>(mAdapter.getDataList())) {
                if (entity.getSelect()) {
                    mPresenter.remove(entity);
                }
            }
            // After the removals, edit mode ends and the list is reloaded from the presenter.
            setEdit(false);
            mPresenter.init();
        }
    }

    /** Opens the downloaded file in an app that shows it. */
    private void openFile(WrongExportDownloadEntity entity) {
        File file = new File(entity.getLocalPath());
        // A record can exist without its file. Then a toast is shown and nothing opens.
        if (!file.exists()) {
            toastMessage(getString(R.string.homework_my_download_file_missing));
            return;
        }
        // The FileProvider authority is the package name plus ".provider" and must match a
        // provider the app declares for this path. The grant flag gives the viewer temporary read
        // access to the file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            toastMessage(getString(R.string.homework_my_download_no_viewer));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the timer stops the once-a-second redraws from reaching an adapter of a
        // destroyed screen. The presenter is released after that.
        mRefreshTimer.dispose();
        mPresenter.destroy();
    }
}
