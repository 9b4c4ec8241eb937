/*
 * Shows a teacher the student answer images uploaded in earlier rounds of the current class
 * record. On create, the activity builds a HistoryPresenter, which fetches the round data and
 * hands it back through updateHistoryRv. That response fills a horizontal list of rounds and a
 * paged grid of uploads for the selected round, with one dot per page. Choosing a round swaps the
 * grid contents, and choosing a student asks the presenter to open the answer browser. The empty
 * state is a ViewStub that is inflated on first use. A round's position in the time list is also
 * used as its index into the record list, so both lists are assumed to line up.
 */
package com.pingan.education.classroom.teacher.review.history;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.UploadRoundId;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.teacher.review.adapter.HistoryPageAdapter;
import com.pingan.education.classroom.teacher.review.adapter.HistoryTimeAdapter;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.utils.RxQuickAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/teacher_classroom/review/history/HistoryActivity")
public class HistoryActivity extends BaseActivity implements HistoryContract.View, ViewPager.OnPageChangeListener,
        HistoryPageAdapter.OnItemClickListener {
    private static final String TAG = HistoryActivity.class.getSimpleName();
    @BindView(R2.id.tv_history_back)
    TextView tvHistoryBack;
    @BindView(R2.id.rv_time)
    RecyclerView rvTime;
    @BindView(R2.id.ll_dot)
    LinearLayout llDot;
    @BindView(R2.id.tv_num_upload)
    TextView tvNumUpload;
    @BindView(R2.id.vp_student_answer_list)
    ViewPager vpStudentAnswerList;
    @BindView(R2.id.tv_answer_right)
    TextView tvAnswerRight;
    @BindView(R2.id.vs_no_history)
    ViewStub vsNoHistory;
    /**
     * Stays null until showNoHistory first inflates the stub, and is reused after that.
     */
    private NoHistoryViewSub noHistoryViewSub;
    private HistoryPageAdapter historyPageAdapter;
    private HistoryContract.Presenter mPresenter;
    /**
     * Passed to HistoryPageAdapter and used again in onItemClick to turn a page and slot into a
     * list index, so the two uses must stay in step.
     */
    private final int COLUM_COUNT = 2;
    private final int ITEM_COUNT = 4;
    /**
     * The uploads of the round shown now; a student's tap position from the pager indexes into
     * this list.
     */
    private ArrayList<UploadRoundId.RecodeListBean.CommentListBean> commentList;
    /**
     * Starts at 0, so the first response shows the first round.
     */
    private int selectedTimePosition;
    /**
     * Comes from the same response as roundList and is indexed with positions taken from the time
     * adapter.
     */
    private List<UploadRoundId.RecodeListBean> recodeList;
    private HistoryTimeAdapter historyTimeAdapter;
    private List<UploadRoundId.RoundListBean> roundList;
    private int pageCount;

    /**
     * Receives the inflated empty-state view; it declares no bound fields of its own.
     */
    public class NoHistoryViewSub {
        NoHistoryViewSub(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initViews, because initViews uses it to start the
        // request.
        initialize();
        initViews();
    }

    private void initViews() {
        tvAnswerRight.setVisibility(View.GONE);
        String classRecordId = ClassRoomClassInfoRepository.getInstance().getClassRecordId();
        mPresenter.getRoudIdList(classRecordId);
    }

    /**
     * Builds the pager for the first round that has uploads, on the first data load or through
     * onItemClick. Later round changes reuse this adapter through onItemClick.
     */
    private void resetAnswerRecycleview(int position) {
        selectedTimePosition = position;
        // With no records, or a null entry at this position, the empty state is shown instead of
        // the grid.
        if (recodeList == null || recodeList.size() == 0 || recodeList.get(position) == null) {
            showNoHistory();
            return;
        }
        commentList = recodeList.get(position).getCommentList();
        // A round with no uploads only logs and returns, so the pager is left without an adapter.
        if (commentList == null || commentList.isEmpty()) {
            ELog.e(TAG, "当前时间段没有学生上传图片");
            return;
        }
        tvNumUpload.setText(String.format(getString(R.string.teacher_upload_count), commentList.size()));
        historyPageAdapter = new HistoryPageAdapter(this, commentList, COLUM_COUNT, ITEM_COUNT);
        vpStudentAnswerList.setAdapter(historyPageAdapter);
        // The activity listens for page changes so that it can move the selected dot.
        vpStudentAnswerList.addOnPageChangeListener(this);
        vpStudentAnswerList.setOffscreenPageLimit(0);
        historyPageAdapter.setOnItemClickListener(this);
        // The adapter's page count drives both the dots and the checks in onPageSelected.
        pageCount = historyPageAdapter.getCount();
        initPoints(pageCount);
    }

    /**
     * Rebuilds the page indicator with one dot per page. Each dot is 7dp square with 10px margins,
     * and its look comes from the selector drawable's selected state.
     */
    private void initPoints(int count) {
        if (llDot == null) {
            return;
        }
        // Old dots are cleared first, so that moving to a round with fewer pages leaves no stale
        // ones.
        llDot.removeAllViews();
        // A single page, or none, gets no indicator at all.
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(7), SizeUtils.dp2px(7));
            params.setMargins(10, 10, 10, 10);
            view.setBackgroundResource(R.drawable.review_dot_selector);
            view.setLayoutParams(params);
            llDot.addView(view);
        }
        ELog.i("TAG", ":" + llDot.getChildCount());
        // The pager starts on page 0, so the first dot starts out selected.
        llDot.getChildAt(0).setSelected(true);
    }

    private void initTimeRv(List<UploadRoundId.RoundListBean> timeList) {
        if (timeList == null || timeList.isEmpty()) {
            return;
        }
        historyTimeAdapter = new HistoryTimeAdapter(this, R.layout.review_history_time_item, timeList);
        rvTime.setAdapter(historyTimeAdapter);
        rvTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Round taps go through a stream that keeps only the first tap in each 500 ms window. The
        // subscription is disposed when the activity is destroyed, which keeps fast repeat taps
        // from reloading the grid twice.
        RxQuickAdapter.onItemClicks(historyTimeAdapter)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Integer>bindUntilDestroy())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        onItemClick(integer);
                    }
                });
    }

    @Override
    protected int getContentViewId() {
        // Layout resource for BaseActivity; its view ids must match the R2 ids bound above.
        return R.layout.review_history_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released first, and then any subscriptions the pager adapter holds are
        // cleared.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (historyPageAdapter != null){
            historyPageAdapter.clearDisposable();
        }
    }

    private void initialize() {
        initPresenter();
    }


    private void initPresenter() {
        mPresenter = new HistoryPresenter(this);
        mPresenter.init();
    }

    @OnClick(R2.id.tv_history_back)
    public void onBackClicked() {
        finish();
    }

    /**
     * Switches the grid to another round. It updates the highlighted round, reports the round id,
     * and either shows the empty state or pushes the new uploads into the existing adapter and
     * rebuilds the dots.
     */
    public void onItemClick(int position) {
        ELog.i(TAG, "点击时间列表" + position);
        selectedTimePosition = position;
        historyTimeAdapter.setSelectedPositon(selectedTimePosition);
        if (recodeList.get(selectedTimePosition) == null) {
            showNoHistory();
            return;
        }
        commentList = recodeList.get(selectedTimePosition).getCommentList();
        SE_classroom.reportD01030301(recodeList.get(selectedTimePosition).getRoundId());
        if (commentList == null || commentList.isEmpty()) {
            showNoHistory();
        } else {
            // The empty state may have been shown for an earlier round, so it is hidden and the
            // pager is shown again.
            vsNoHistory.setVisibility(View.GONE);
            vpStudentAnswerList.setVisibility(View.VISIBLE);
            if (historyPageAdapter == null) {
                resetAnswerRecycleview(selectedTimePosition);
                return;
            }
            historyPageAdapter.notifyDataChanged(commentList);
            historyPageAdapter.notifyDataSetChanged();
            tvNumUpload.setText(String.format(getString(R.string.teacher_upload_count), commentList.size()));
            // The page count is read again after the data change, because the new round may need a
            // different number of pages.
            pageCount = historyPageAdapter.getCount();
            initPoints(pageCount);
        }
    }

    @Override
    public void updateHistoryRv(UploadRoundId uploadRoundIdBean) {
        // The round list fills the time row before the records are stored, and then the grid is
        // built for the current selection.
        roundList = uploadRoundIdBean.getRoundList();
        initTimeRv(roundList);
        recodeList = uploadRoundIdBean.getRecodeList();
        resetAnswerRecycleview(selectedTimePosition);
    }

    @Override
    public void showError(String e) {
        toastMessage(e);
        showNoHistory();
    }

    private void showNoHistory() {
        // A ViewStub can be inflated only once, so the holder records that this step is done.
        // Later setVisibility calls on the stub then apply to the view that was inflated.
        if (noHistoryViewSub == null) {
            noHistoryViewSub = new NoHistoryViewSub(vsNoHistory.inflate());
        }
        vpStudentAnswerList.setVisibility(View.GONE);
        vsNoHistory.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With one page or fewer there are no dots to update.
        if (pageCount <= 1 || llDot == null || llDot.getChildCount() <= 1) {
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            View point = llDot.getChildAt(i);
            // The walk stops if pageCount is larger than the number of dots built.
            if (point == null) {
                return;
            }
            if (i != position) {
                point.setSelected(false);
            } else {
                point.setSelected(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onItemClick(int pagerPos, int studentPos) {
        int position = pagerPos * COLUM_COUNT * ITEM_COUNT + studentPos;
        ELog.i(TAG, "点击学生" + studentPos);
        mPresenter.goAnswerBrowse(commentList, position);
        SE_classroom.reportD01030302(commentList.get(position).getPersonId());
    }
}
