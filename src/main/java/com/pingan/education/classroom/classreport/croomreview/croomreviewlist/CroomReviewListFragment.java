/*
 * Shows the user's recorded lessons through the refresh-list base fragment. The presenter is
 * created in onLazyInitView, which requests page 1 at once; further page requests from the base
 * class reach the presenter through onLoad. The presenter answers through refreshData or
 * appendData. Each row shows the course name and the mark count, a tap opens
 * CroomReviewVideoActivity with the tapped bean, and onDestroy releases the presenter.
 */
package com.pingan.education.classroom.classreport.croomreview.croomreviewlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.croomreview.croomreviewplayer.CroomReviewVideoActivity;
import com.pingan.education.classroom.classreport.croomreview.data.CroomReviewBean;
import com.pingan.education.ui.fragment.BaseRefreshFragment;

/**
 * First page of the student's class view: the recorded lessons of the class, newest first, with
 * pull to refresh and load more. A tap plays the lesson in the review player.
 */
public class CroomReviewListFragment extends BaseRefreshFragment<CroomReviewBean> implements CroomReviewListContract.View {

    /**
     * Ten lessons per request; pageSize returns it both for the first load and for the base
     * class's later pages.
     */
    private static final int PAGE_SIZE = 10;

    private CroomReviewListContract.Presenter mPresenter;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The presenter is built only here, so it is null until the first lazy init; init runs
        // before the first loadData call.
        mPresenter = new CroomReviewListPresenter(this);
        mPresenter.init();
        mPresenter.loadData(1, pageSize());
    }

    @Override
    protected void onLoad(int page, int pageSize) {
        // The base class may ask for a page before lazy init has created the presenter, so such a
        // request is ignored.
        if (mPresenter != null) {
            mPresenter.loadData(page, pageSize);
        }
    }

    @Override
    protected int getItemResId() {
        return R.layout.classreport_croom_review_list_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, CroomReviewBean item) {
        helper.setText(R.id.classreport_review_course_name, item.getCourseName());
        // Fills the my_mark_with_count string with the lesson's tag count, for example 3 marks.
        helper.setText(R.id.classreport_review_mark_count, getString(R.string.my_mark_with_count, item.getTagCount()));
    }

    @Override
    protected void onItemClick(CroomReviewBean item, View view, int position) {
        // A null item opens nothing.
        if (item != null) {
            CroomReviewVideoActivity.intentTo(getActivity(), item);
        }
    }

    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void pullListFailed(String code, String msg) {
        // A failed page load shows only the server's message; the code is unused.
        toastMessage(msg);
    }

    @Override
    protected int getEmptyDrawableId() {
        return R.drawable.default_empty_content;
    }

    @Override
    protected String getEmptyDesc() {
        return getString(R.string.classreport_review_empty);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the view was never lazily initialised, there is no presenter to destroy.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
