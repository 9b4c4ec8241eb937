/*
 * Base fragment for the class-begin resource lists: a two-column grid with pull-to-refresh and no
 * paging, plus an empty-state layout. That layout's download button opens the lesson-preparation
 * resource screen for the current subject. getViewProvider copies mSubjectId from the hosting
 * ClassBeginActivity, and onViewCreated binds the empty layout and starts the first refresh.
 * refresh hides the empty layout and re-enables pulling. showEmpty shows the layout and disables
 * pulling only when the adapter holds no data, so the two alternate as loads finish.
 */
package com.pingan.education.classroom.teacher.classbegin.common;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.classbegin.ClassBeginActivity;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.ui.defaultview.DefaultUtils;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.ui.fragment.BaseRefreshFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.concurrent.TimeUnit;

public class ClassBeginRefreshFragment<M> extends BaseRefreshFragment<M> {

    protected RelativeLayout mRootView;
    protected String mSubjectId;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mRootView has to be found before startRefreshPageData below, because refresh() sets its
        // visibility.
        mRootView = view.findViewById(R.id.rl_empty);
        // throttleFirst keeps only the first tap in any one-second window, so a quick double tap
        // does not open the resource screen twice.
        RxView.clicks(view.findViewById(R.id.tv_current_download))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimplenessDisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        onClickDownLoad();
                    }
                });
        startRefreshPageData();
    }

    public void startRefreshPageData() {
        refresh();
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setEnableLastTime(false));
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The span count must match the GridLayoutManager's 2, because the decoration derives
        // columns from it. The 30dp gap is converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new ClassBeginItemDecoration(2, ConvertUtils.dp2px(30)));
    }

    @Override
    protected void onLoad(int page, int pageSize) {

    }

    @Override
    protected int getItemResId() {
        return 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }

    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    protected BaseRefreshFragment.ViewProvider getViewProvider() {
        // The subject id is read here. The cast assumes the host activity is ClassBeginActivity
        // and throws ClassCastException for any other host.
        initData();
        return new BaseRefreshFragment.ViewProvider() {
            @Override
            public int getContentViewId() {
                return getContentViewLayout();
            }

            @Override
            public RefreshLayout getRefreshLayout(View container) {
                return container.findViewById(R.id.smart_refresh_layout);
            }

            @Override
            public RecyclerView getRecyclerView(View container) {
                return container.findViewById(R.id.recycler_view);
            }

            @Override
            public EmptyView getEmptyView() {
                return null;
            }
        };
    }

    private void initData() {
        mSubjectId = ((ClassBeginActivity) getActivity()).mSubjectId;
    }


    protected int getContentViewLayout() {
        return R.layout.teacher_class_begin_course_ware_fragment;
    }

    /**
     * 点击下载按钮, 跳转备课资源界面,
     */
    protected void onClickDownLoad() {
        // Navigates by route path with the subject id as an extra. The activity and 56 are passed
        // so that the screen is started with 56 as its request code.
        ARouter
                .getInstance()
                .build(Uri.parse("/teacher/resource/preparation"))
                .withString("subject_id", mSubjectId)
                .navigation(getActivity(), 56);
    }


    @Override
    protected void refresh() {
        // Undoes what showEmpty did for an empty list, so the list can be pulled again and the
        // empty page does not cover newly loaded rows.
        mRefreshLayout.setEnableRefresh(true);
        mRootView.setVisibility(View.GONE);
        super.refresh();
    }


    @Override
    protected void resetAdapterEmptyView() {
        // The empty state is handled by mRootView in showEmpty, so this override calls finishLoad
        // rather than attaching an empty view to the adapter.
        finishLoad();
    }

    @Override
    public void showEmpty() {
        // The page is hidden first and shown only for an empty adapter. A load that keeps existing
        // rows therefore leaves the list visible and pullable.
        showCommonViewWithBtn();
        mRootView.setVisibility(View.GONE);
        if (mAdapter.getData().size() == 0) {
            mRootView.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDownLoad();
            }
        };
    }

    @Override
    protected String getDefaultBtnText() {
        return mActivity.getResources().getString(R.string.class_begin_resource_download);
    }

    @Override
    protected String getCommonDesc() {
        return getNullDesc();
    }

    /**
     * getCommonDesc delegates to this method, so overriding it changes the empty-state text in one
     * place.
     */
    protected String getNullDesc() {
        return mActivity.getString(R.string.class_begin_course_ware_empty);
    }

    @Override
    protected DefaultUtils.Background getDefaultBackground() {
        return DefaultUtils.Background.BLACK;
    }
}
