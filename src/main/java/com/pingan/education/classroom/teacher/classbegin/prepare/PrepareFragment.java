/*
 * Shows the downloaded preparation packages in a refreshable grid. Each load asks PreparePresenter
 * to rebuild the list, and the result comes back through setNewListData into the list the adapter
 * holds. Clicking a package card marks it as opened for the current user, then either opens the
 * preparation screen directly or first extracts the course archive and passes the extracted path.
 * Header and title rows span two grid columns, and package cards span one.
 */
package com.pingan.education.classroom.teacher.classbegin.prepare;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.DownloadPrepareEntity;
import com.pingan.education.classroom.teacher.classbegin.common.ClassBeginRefreshFragment;
import com.pingan.education.core.log.ELog;
import com.pingan.education.user.UserCenter;

import java.util.ArrayList;
import java.util.List;

public class PrepareFragment extends ClassBeginRefreshFragment<PrepareBean> implements PrepareContract.View {

    private static final String TAG = PrepareFragment.class.getSimpleName();
    private PrepareContract.Presenter mPresenter;
    private List<PrepareBean> mPrepareList;

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created only after the base class has set up the view. onLoad relies on
        // it being non-null.
        mPresenter = new PreparePresenter(this);
        mPresenter.init();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.teacher_class_begin_prepare_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the presenter drops its view reference, so a load that finishes later is
        // ignored rather than delivered to this fragment.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mPrepareList != null) {
            mPrepareList = null;
        }
    }

    @Override
    protected void onLoad(int page, int pageSize) {
        super.onLoad(page, pageSize);
        // The paging arguments are not used here, because every load rebuilds the full local list.
        mPresenter.getLocalPrepareData(mSubjectId);

    }

    @Override
    protected void initAdapter() {
        mPrepareList = new ArrayList<>();
        mAdapter = new PrepareAdapter(getActivity(), mPrepareList);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The lookup reads the same list instance handed to the adapter, so positions line
                // up only while setNewListData refills that instance in place rather than
                // replacing it.
                return mPrepareList.get(position).getItemType() == PrepareBean.TYPE_PREPARE ? 1 : 2;
            }
        });
    }

    @Override
    protected String getNullDesc() {
        return mActivity.getString(R.string.class_begin_prepare_empty);
    }


    @Override
    protected void onItemClick(PrepareBean item, android.view.View view, int position) {
        super.onItemClick(item, view, position);
        switch (item.getItemType()) {
            case PrepareBean.TYPE_PREPARE:
                // Writes the same per-user, per-id flag the adapter reads. Notifying the item then
                // rebinds the card with the opened background straight away.
                SPUtils.getInstance(UserCenter.getUserInfo().getPersonId()).put(item.getDownloadPrepareEntity().getId(), true);
                mAdapter.notifyItemChanged(mPrepareList.indexOf(item));
                DownloadPrepareEntity mPrepareEntity = item.getDownloadPrepareEntity();
                // A package with no group exercise reports gets a toast and opens nothing.
                if (mPrepareEntity.getGroupExerciseReportList() == null || mPrepareEntity.getGroupExerciseReportList().size() == 0) {//判空判断 防止没有习题卡 直接上课的数据走到这
                    toastMessage(getString(R.string.common_prepare_is_null));
                    break;
                }
                // When there is no archive URL, or no local path, the screen opens with an empty
                // local path and skips extraction.
                if (StringUtils.isEmpty(mPrepareEntity.getFileCompressUrl()) || StringUtils.isEmpty(mPrepareEntity.downloadCourseEntity.getLocalPath())) {
                    ARouter.getInstance().build("/teacher_classroom/preparation/PreparationActivity")
                            .withParcelable("prepareEntity", mPrepareEntity)
                            .withString("localPath", "") //在线不存的题目
                            .withBoolean("isInClass", true)
                            .navigation();
                } else {
                    // Extraction errors are logged and reported to the user with a toast; nothing
                    // opens.
                    ClassRoomRepository.getInstance().extractPracticeResource(mPrepareEntity.downloadCourseEntity)
                            .subscribe(
                                    localPath -> {
                                        ARouter.getInstance().build("/teacher_classroom/preparation/PreparationActivity")
                                                .withParcelable("prepareEntity", mPrepareEntity)
                                                .withString("localPath", localPath)
                                                .withBoolean("isInClass", true)
                                                .navigation();
                                    },
                                    throwable -> {
                                        ELog.e(TAG, String.format("create pc download path faild:%s", throwable));
                                        toastMessage("课件解压失败，请重新下载后再试");
                                    });
                }
                break;
        }
    }

    @Override
    public void setNewListData(List<PrepareBean> mPrepareBeanList) {
        // On a null list, such as after a presenter error, the previous rows stay in place, but
        // loading still finishes and the empty state is still checked.
        if (mPrepareBeanList != null) {
            mPrepareList.clear();
            mPrepareList.addAll(mPrepareBeanList);
            mAdapter.setNewData(mPrepareList);
        }
        finishLoad();
        showEmpty();

    }
}
