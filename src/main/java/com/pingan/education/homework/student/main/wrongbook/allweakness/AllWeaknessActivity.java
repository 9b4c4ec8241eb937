/*
 * Shows a scrollable list of the student's weak knowledge points for the math subject and the
 * total weakness count in the title bar. Data flows from loadData through AllWeaknessPresenter,
 * which calls back requestSuccess. requestSuccess rebuilds mData as typed Data items and hands it
 * to WeaknessAdapter for display. Pull-to-refresh and the base class's default retry button both
 * hide the empty/failed state and call loadData again. The empty and network-error states hide the
 * refresh layout's content and show mEmptyViewContainer, and hideEmptyAndFailed reverses both.
 */
package com.pingan.education.homework.student.main.wrongbook.allweakness;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ObjectUtils;
import com.pingan.education.homework.R;
import com.pingan.education.homework.base.data.enity.Data;
import com.pingan.education.homework.base.view.widght.WeaknessHeader;
import com.pingan.education.homework.student.main.wrongbook.allweakness.adapter.WeaknessAdapter;
import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllWeaknessListApi;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/homework/student/main/wrongbook/allweakness/AllWeaknessActivity")
public class AllWeaknessActivity extends BaseActivity implements AllWeaknessContract.View {
    private static final String TAG = AllWeaknessActivity.class.getSimpleName();

    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.new_tip_container)
    ConstraintLayout mNewTipContainer;

    @BindView(R.id.delete)
    TextView mDelete;

    @BindView(R.id.tv_new_tip)
    TextView mTvNewTip;

    //数学
    public static final int MATHSUBJECTID = 2;

    private WeaknessAdapter mWeaknessAdapter;

    /**
     * The same list instance is given to the adapter at construction and again through setData,
     * and requestSuccess clears and refills it in place rather than replacing it.
     */
    private ArrayList<Data> mData;

    @BindView(R.id.empty_view_container)
    FrameLayout mEmptyViewContainer;

    /**
     * Created in initPresenter; loadData dereferences it directly, so initPresenter must run
     * before any loadData call, which initialize guarantees by its call order.
     */
    private AllWeaknessContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        initAdapter();
    }

    /**
     * Sets up a vertical list and a refresh layout that only supports pull-down refresh with a
     * custom header showing the pull tip text; load-more is off, so all items arrive in one
     * request.
     */
    private void initAdapter(){
        mData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mWeaknessAdapter = new WeaknessAdapter(this,mData);
        mRecyclerView.setAdapter(mWeaknessAdapter);
        mRecyclerView.setHasFixedSize(true);

        final String contend = getString(R.string.homework_home_wrongbook_all_weakness_pull_tips);
        WeaknessHeader weaknessHeader = new WeaknessHeader(this);
        weaknessHeader.setContend(contend);

        mRefreshLayout.setRefreshHeader(weaknessHeader);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableFooterTranslationContent(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // The header animation is ended at once rather than after the reload, and the loading
            // indicator from the presenter's showLoading covers the request instead.
            mRefreshLayout.finishRefresh();
            hideEmptyAndFailed();
            loadData();
        });

    }

    /**
     * The dataType tag must be a view type WeaknessAdapter can build a holder for;
     * TYPE_WRONG_WEAKNESS is the only one it handles.
     */
    private void addItem(int dataType, Object object) {
        Data data = Data.createData(dataType, object);
        mData.add(data);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.homework_st_allweakness_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before initPresenter has assigned the presenter.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // INVISIBLE hides the list but keeps its space in the layout, unlike GONE used for the
        // empty container elsewhere.
        mRefreshLayout.getLayout().setVisibility(View.INVISIBLE);
        mEmptyViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyAndFailed() {
        super.hideEmptyAndFailed();
        mEmptyViewContainer.setVisibility(View.GONE);
        mRefreshLayout.getLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkErrorView() {
        super.showNetworkErrorView();
        // A network error reuses the same empty container as the empty state, so both states look
        // the same here.
        mRefreshLayout.getLayout().setVisibility(View.INVISIBLE);
        mEmptyViewContainer.setVisibility(View.VISIBLE);
    }

    private void initialize() {
        initView();
        initPresenter();
        loadData();
    }

    private void loadData() {
        // The second argument, 1, is sent as isAll.
        mPresenter.getAllWeakness(MATHSUBJECTID, 1);
    }

    private void initPresenter() {
        mPresenter = new AllWeaknessPresenter(this);
        mPresenter.init();
    }

    private void initView() {
        mTitleBar.getCenterTextView().setOnClickListener(v -> {
            if (ObjectUtils.isEmpty(mData)) {
                showEmpty();
            }
        });
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return v -> {
            hideEmptyAndFailed();
            loadData();
        };
    }

    @OnClick({R.id.delete, R.id.tv_new_tip})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Only the delete view is handled: it hides the new-tip container for as long as this
        // activity lives.
        if (id == R.id.delete) {
            mNewTipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestSuccess(GetAllWeaknessListApi.Entity entity) {

        if (!ObjectUtils.isEmpty(mData)){
            mData.clear();
        }
        List<GetAllWeaknessListApi.Entity.KnowledgePointDto> knowledgePointDtoList = entity.knowledgePoints;
        int totalCount = entity.totalCount;

        mTitleBar.getCenterTextView().setText(getString(R.string.homework_home_wrongbook_all_weakness_count ,String.valueOf(totalCount)));

        if (!ObjectUtils.isEmpty(knowledgePointDtoList)) {
            for (int index = 0, size = knowledgePointDtoList.size(); index < size; index++) {
                GetAllWeaknessListApi.Entity.KnowledgePointDto knowledgePointDto = knowledgePointDtoList.get(index);
                // The basic and skilled values come once per response, but each row's holder reads
                // them from its own KnowledgePointDto to draw the two threshold marks, so they are
                // copied onto every item.
                knowledgePointDto.basic = entity.basic;
                knowledgePointDto.skilled = entity.skilled;
                addItem(WeaknessAdapter.TYPE_WRONG_WEAKNESS, knowledgePointDto);
            }
            mWeaknessAdapter.setData(mData);
        } else {
            showEmpty();
        }
    }
}
