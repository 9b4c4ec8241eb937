/*
 * Shows the signed-in user's class records as a paged, pull-to-refresh list under a row of subject
 * tabs, and opens a record's chapter notes when a row is tapped. On view creation it makes a
 * presenter, requests subjects (added later as tabs after a fixed "all" tab) and loads page 1 with
 * no subject filter. Refresh, load-more and tab selection all go through getDataByPage, which
 * reads currentPage, pageSize and mSubjectId. The presenter's refreshData and appendData callbacks
 * then fill the adapter and set whether more pages may load.
 */
package com.pingan.education.classroom.classreport.note.recordlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.util.DateHelper;
import com.pingan.education.classroom.classreport.note.NoteListProxy;
import com.pingan.education.classroom.classreport.report.data.entity.ClassRecordListBean;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.core.log.ELog;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.utils.RxQuickAdapter;
import com.pingan.education.user.UserCenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NoteRecordsFragment extends BaseFragment implements NoteRecordsContract.View, TabLayout.OnTabSelectedListener{
    private String TAG = "NoteRecordsFragment";
    @BindView(R2.id.rv_record)
    RecyclerView mRvRecord;

    private NoteRecordAdapter mNoteRecordAdapter;
    private NoteRecordsContract.Presenter mPresenter;
    @BindView(R2.id.ll_record)
    LinearLayout mllRecord;
    private View mEmptyView;
    @BindView(R2.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Pages count from 1; onViewCreated sets 1 before the first request, so this 0 is never sent
     * from there.
     */
    int currentPage = 0; //当前页码
    int pageSize = 10;  //每页返回数据

    /**
     * null means the "all" tab, so no subject filter is sent.
     */
    private String mSubjectId; //学科id，可能为空

    @BindView(R2.id.tl_subject_type)
    TabLayout mTlSubjecType;
    /**
     * Backs tabs 1 to n; tab 0 is "all", so tab position p maps to index p - 1.
     */
    private ArrayList<TeacherClassInfo.SubjectEntity> mSubjects;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getSubjectList and getDataByPage both go through the presenter, so it must be created
        // first.
        mPresenter = new NoteRecordsPresenter(this);
        mPresenter.getSubjectList();
        initView();
        initEmptyView();
        initRefreshLayout();
        currentPage = 1;
        mSubjectId = null;
        getDataByPage();
    }

    private void initEmptyView() {
        // The base fragment's default view serves as the empty page; it stays hidden until
        // showEmpty.
        mEmptyView = getMyDefaultView().getView();
        mEmptyView.setVisibility(View.GONE);
        mllRecord.addView(mEmptyView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared proxy's listener when this view goes away, so later relay calls do
        // nothing.
        NoteListProxy.get().clear();
    }

    public static NoteRecordsFragment newInstance() {
        NoteRecordsFragment fragment = new NoteRecordsFragment();
        return fragment;
    }

    private void initView() {

        setTabLayout("");
        // The listener is added after the "all" tab. TabLayout selects its first tab
        // automatically, and that selection therefore does not start a second load alongside the
        // one in onViewCreated.
        mTlSubjecType.addOnTabSelectedListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvRecord.setLayoutManager(layoutManager);
        mNoteRecordAdapter = new NoteRecordAdapter();
        mRvRecord.setAdapter(mNoteRecordAdapter);
        // Only the first click in any 500 ms window passes, so a double tap opens one page. The
        // subscription ends when the fragment is destroyed.
        RxQuickAdapter.onItemClicks(mNoteRecordAdapter)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Integer>bindUntilDestroy())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        onItemClick(integer);
                    }
                });
    }

    private void setTabLayout(String name) {
        TabLayout.Tab newTab = mTlSubjecType.newTab();
        View inflate = View.inflate(getActivity(), R.layout.class_note_subject_tab_item, null);
        TextView tvSubject = inflate.findViewById(R.id.tv_subject);
        // An empty or null name shows the "all" label; initView relies on this for position 0.
        tvSubject.setText(TextUtils.isEmpty(name)?getString(R.string.class_note_all):name);
        newTab.setCustomView(inflate);
        mTlSubjecType.addTab(newTab);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // The refresh layout is hidden as well, so the list and its pull gestures stay gone until
        // hideEmptyAndFailed.
        mEmptyView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyAndFailed() {
        mEmptyView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.class_report_fragment_note_record;
    }

    //点击课堂记录，跳转到章节笔记页面
    public void onItemClick(int point) {
        // point is the adapter position from the click stream. The row's subject id goes out under
        // the key textbookId, and its start date and index make the target page's title.
        String textbookId = mNoteRecordAdapter.getData().get(point).getSubjectId();
        String classRecordId = mNoteRecordAdapter.getData().get(point).getClassRecordId();
        mNoteRecordAdapter.getData().get(point).getClassRecordName();
        String startTime = mNoteRecordAdapter.getData().get(point).getClassStartDate();
        String index = mNoteRecordAdapter.getData().get(point).getIndex();
        ELog.i(TAG, "点击选中textbookId = " + textbookId + ";;;classRecordId=" + classRecordId);
        ARouter.getInstance().build("/class_report/note/ChapterNoteActivity")
                .withString("textbookId", textbookId)
                .withString("classRecordId", classRecordId)
                .withString("title", getTitleText(startTime, index))
                .navigation();
    }

    //把传过来的title 时间，改成到日期
    private String getTitleText(String startTime, String index) {
        // TimeUtils parses startTime with its default pattern, and the result keeps only the date.
        // For index 3 the title is the date, then " (3)", two spaces and the note label.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long millis = TimeUtils.string2Millis(startTime);
        String dateString = TimeUtils.millis2String(millis, simpleDateFormat);
        return dateString + " (" + index + ")" + "  " + getString(R.string.class_note_text);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page 1 makes the presenter answer through refreshData, which replaces the list.
                currentPage = 1;
                getDataByPage();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The next page is requested, but currentPage only advances in appendData once that
                // page has arrived.
                currentPage++;
                getDataByPage();
                // getDataByPage has already passed the number by value. On page 2, page 3 is
                // requested and currentPage goes back to 2 until appendData raises it.
                currentPage--;
            }
        });
    }

    private void getDataByPage() {
        if (mPresenter != null) {
            // User and class ids are read from UserCenter for every request.
            String userId = UserCenter.getUserInfo().getPersonId();
            String classId = UserCenter.getClassInfo().getClassId();
            mPresenter.loadRecordList(userId, classId, currentPage, pageSize, mSubjectId);
        }
    }

    //加载更多
    @Override
    public void appendData(List<ClassRecordListBean> data) {
        // Raised for every page delivered here, even an empty one. A request that ends in onError
        // never calls this, so the counter stays put and the next load-more asks for the same
        // page.
        currentPage++;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // A null or empty page adds nothing and switches load-more off.
        if ((data == null) || (data.size() == 0)) {//没有任何数据，分页逻辑
            showNoMore();
        } else { // 有数据
            // With pageSize 10, a page of 7 is added and marks the end, while a full page of 10
            // leaves load-more on.
            if ((data.size() < pageSize)) {
                mNoteRecordAdapter.addData(data);
                showNoMore();
            } else {
                mNoteRecordAdapter.addData(data);
            }
        }
    }

    @Override
    public void showNoData() {
        // Only the loading indicator is hidden; the tab row keeps just "all".
        hideLoading();
    }

    @Override
    public void updateSubjectList(ArrayList<TeacherClassInfo.SubjectEntity> subjects) {
        // The list is kept so onTabSelected can map positions. Each subject becomes a tab after
        // the existing ones, in list order.
        mSubjects = subjects;
        for (int i = 0; i < subjects.size(); i++) {
            TabLayout.Tab newTab = mTlSubjecType.newTab();
            View inflate = View.inflate(getActivity(), R.layout.class_note_subject_tab_item, null);
            TextView tvSubject = inflate.findViewById(R.id.tv_subject);
            tvSubject.setText(mSubjects.get(i).subjectName);
            newTab.setCustomView(inflate);
            mTlSubjecType.addTab(newTab);
        }
    }

    //重新加载数据
    @Override
    public void refreshData(List<ClassRecordListBean> data) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if ((data == null) || (data.size() == 0)) { //没有任何数据，没有数据的页面
            showEmpty();
            mRvRecord.setVisibility(View.GONE);
        } else { //有数据

            if ((data.size() < pageSize)) { //没有更多数据，分页逻辑
                mNoteRecordAdapter.replaceData(data);
                showNoMore();
                mRvRecord.setVisibility(View.VISIBLE);
                hideEmptyAndFailed();
            } else {
                // A full first page turns load-more back on, undoing showNoMore from an earlier
                // short page or another subject.
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
                mNoteRecordAdapter.replaceData(data);
                mRvRecord.setVisibility(View.VISIBLE);
                hideEmptyAndFailed();
            }
        }
    }

    private void showNoMore() {
        // Sets the no-more footer and blocks further load-more gestures until a full first page
        // arrives.
        mRefreshLayout.setNoMoreData(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showCommonView() {
        // Stops any refresh or load-more animation.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        currentPage = 1;
        // Rows from the previous subject are removed at once, before the new page 1 replaces them.
        mNoteRecordAdapter.clear();
        //加载数据
        int position = tab.getPosition();
        if(position == 0){
            mSubjectId = null;
        }else {
            // Tab 2, for example, maps to mSubjects index 1.
            mSubjectId = mSubjects.get(tab.getPosition() - 1).subjectId;
        }
        getDataByPage();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected String getCommonDesc() {
        return getResources().getString(R.string.class_report_message_no_any_note_tips);
    }

    private static class NoteRecordAdapter extends BaseQuickAdapter<ClassRecordListBean, BaseViewHolder> {

        public NoteRecordAdapter() {
            super(R.layout.class_report_item_record_note);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassRecordListBean item) {
            String name = item.getClassRecordName();
            // Names longer than 4 characters lose their first 4, so a 6-character name shows its
            // last 2; shorter names show whole.
            if(name.length() > 4){
                name = name.substring(4, name.length());
            }
            helper.setText(R.id.tv_date, name);
            helper.setText(R.id.tv_subject, item.getSubjectName());
            helper.setText(R.id.tv_type, mContext.getString(R.string.class_note_text));
            String time = getNoteTime(item.getClassStartDate(), item.getClassEndDate());
            helper.setText(R.id.tv_date_detal, time);
        }

        /**
         * Empties the backing list and redraws; used when the subject tab changes.
         */
        private void clear() {
            mData.clear();
            notifyDataSetChanged();
        }

        /**
         * Builds weekday, "yyyy-MM-dd", two spaces, start "HH:mm", "～" and end "HH:mm". A missing
         * end shows "--:--", and an empty start gives an empty string.
         */
        private String getNoteTime(@NonNull String classStartDate, String classEndDate) {
            if (TextUtils.isEmpty(classStartDate)) {
                return "";
            }
            String startDate;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long startTime = TimeUtils.string2Millis(classStartDate);
            String startDateString = TimeUtils.millis2String(startTime, simpleDateFormat);
            startDate = DateHelper.dateToWeek(classStartDate) + " " + startDateString + "  " + TimeUtils.millis2String(startTime, new SimpleDateFormat("HH:mm"));
            if (!TextUtils.isEmpty(classEndDate)) {
                startDate += "～" + TimeUtils.millis2String(TimeUtils.string2Millis(classEndDate), new SimpleDateFormat("HH:mm"));
            } else {
                startDate += "～--:--";
            }
            return startDate;
        }
    }
}
