/*
 * Shows the math wrong-question summary as a list: a total-count card, a titled chapter section
 * with one row, and a titled weak-point section with up to three rows, plus placeholder rows where
 * a section has nothing. Loading starts when the activity is created, on pull-to-refresh, on
 * tapping the empty view, and on resume after the user tapped into a related page. Each load goes
 * through the presenter, which chains three requests and then calls requestLastSuccess. That
 * method rebuilds mData from the presenter's stored results and passes it to the adapter. The item
 * decoration indexes the same mData by adapter position, so the list must match what the adapter
 * shows.
 */
package com.pingan.education.homework.student.main.wrongbook.math;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
import com.pingan.education.homework.base.data.enity.Data;
import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllChapterListApi;
import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllWeaknessListApi;
import com.pingan.education.homework.student.main.wrongbook.math.adapter.MathWrongBookAdapter;
import com.pingan.education.homework.student.main.wrongbook.math.data.enity.EmptyData;
import com.pingan.education.homework.student.main.wrongbook.math.data.enity.TitleBean;
import com.pingan.education.homework.student.main.wrongbook.math.data.enity.WrongBookCount;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.widget.SwipeItemLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class MathWrongBookFragment extends BaseFragment implements MathWrongBookContract.View {
    private static final String TAG = MathWrongBookFragment.class.getSimpleName();

    /**
     * Rows shared by the adapter and the item decoration; requestLastSuccess clears and refills
     * this list on every completed load.
     */
    private ArrayList<Data> mData;
    private MathWrongBookAdapter mMathWrongBookAdapter;
    private MathWrongBookContract.Presenter mPresenter;
    @BindView(R2.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.home_wrongbook_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.empty_view_container)
    FrameLayout mEmptyViewContainer;
    /**
     * Every callback sets isNeedRequest so the summary reloads when the user comes back;
     * onCountClick also opens the full wrong-question list through ARouter.
     */
    private MathWrongBookAdapter.IClickListener iClickListener = new MathWrongBookAdapter.IClickListener() {
        @Override
        public void onCountClick() {
            isNeedRequest = true;
            ARouter.getInstance().build(Uri.parse("/student_homework/homework/WrongBookActivity")).navigation();
        }

        @Override
        public void onChapterClick() {
            isNeedRequest = true;
        }

        @Override
        public void onAllChapterClick() {
            isNeedRequest = true;

        }
    };
    /**
     * Set by the adapter callbacks; onResume clears it and reloads once, so an ordinary resume
     * does not trigger a request.
     */
    private boolean isNeedRequest;
    /**
     * Subject id sent with every request started from this page.
     */
    public static final int MATH_SUBJECTID = 2;
    /**
     * Passed as the second argument of the count request.
     */
    public static final int IS_REQUEST_ALL = 1;
    public static final int IS_NOT_REQUEST_ALL = 0;
    /**
     * 全部章节显示的数量
     */
    public static final int SHOW_MAX_CHAPTER_COUNT = 1;
    /**
     * 全部的薄弱点显示的数量
     */
    public static final int SHOW_MAX_WEAKNESS_COUNT = 3;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, not in a view-creation callback, because initView uses the bound RecyclerView
        // and refresh layout.
        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        //从错题相关页面返回本页面时重新请求网络
        if (isNeedRequest) {
            isNeedRequest = false;
            // Restores the list layout that showEmpty or showNetworkErrorView may have hidden
            // before the new results arrive.
            hideEmptyAndFailed();
            // Unlike loaddataByConnect, this path starts the request without a connectivity check.
            loaddata();
        }
    }


    private void initView() {
        initAdapter();
    }


    private void initAdapter() {
        // The adapter receives this same list instance; later rebuilds clear and refill it instead
        // of replacing it.
        mData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMathWrongBookAdapter = new MathWrongBookAdapter(getContext(), mData, iClickListener);
        RecyclerView.ItemDecoration itemOffsetDecoration = getItemOffsetDecoration();
        mRecyclerView.addItemDecoration(itemOffsetDecoration);
        mRecyclerView.setAdapter(mMathWrongBookAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setEnableLastTime(false));
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableFooterTranslationContent(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(true);

        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // The header closes right away; progress during the load comes from the presenter's
            // showLoading and hideLoading calls.
            mRefreshLayout.finishRefresh();
            hideEmptyAndFailed();
            loaddata();
        });
    }


    @Override
    protected int getContentViewId() {
        return R.layout.homework_st_math_wrongbook_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }


    /**
     * Order matters: views exist before any presenter callback can touch the adapter, and
     * mPresenter exists before loaddata dereferences it.
     */
    private void initialize() {
        initView();
        initPresenter();
        loaddataByConnect();
    }

    private void loaddata() {
        // Starts the chain count, then chapters, then weaknesses; the page is rebuilt only when
        // the last request finishes.
        mPresenter.getWrongBookCount(MATH_SUBJECTID, IS_REQUEST_ALL);
    }

    /**
     * The type stored with each row picks the adapter's row layout and the decoration's offsets.
     */
    private void addItem(int type, Object item) {
        Data data = Data.createData(type, item);
        mData.add(data);
    }


    private void initPresenter() {
        mPresenter = new MathWrongBookPresenter(this);
        mPresenter.init();
    }

    @Override
    protected String getEmptyDesc() {
        return getString(R.string.homework_home_wrongbook_no_question_weakness_question);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void showEmpty() {
        super.showEmpty();

        // INVISIBLE keeps the list's space in the layout while the empty container is shown over
        // it.
        mRefreshLayout.getLayout().setVisibility(View.INVISIBLE);

        mEmptyViewContainer.setVisibility(View.VISIBLE);
        // Clearing first stops repeated calls from stacking several default views in the
        // container.
        mEmptyViewContainer.removeAllViews();
        View view = getMyDefaultView().getView();
        // Tapping the empty view retries, going through the connectivity check.
        view.setOnClickListener(v -> loaddataByConnect());
        mEmptyViewContainer.addView(view);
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
        mRefreshLayout.getLayout().setVisibility(View.INVISIBLE);
        mEmptyViewContainer.setVisibility(View.VISIBLE);
        mEmptyViewContainer.removeAllViews();
        // Unlike showEmpty, no click listener is set on this view here.
        View view = getMyDefaultView().getView();
        mEmptyViewContainer.addView(view);
    }

    @NonNull
    private RecyclerView.ItemDecoration getItemOffsetDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Used directly as an index into mData, so the position must be a valid index into
                // that list.
                int position = parent.getChildAdapterPosition(view);
                // 0: 空数据, 1: 错题个数, 2: 标题
                switch (mData.get(position).type) {
                    case MathWrongBookAdapter.TYPE_EMPTY:
                        outRect.top = 0;
                        outRect.bottom = 0;
                        break;
                    case MathWrongBookAdapter.TYPE_WRONG_BOOK_COUNT:
                        outRect.top = 50;
                        outRect.bottom = 0;
                        break;
                    case MathWrongBookAdapter.TYPE_WRONG_BOOK_TITLE:
                        outRect.left = 30;
                        break;
                }
            }
        };
    }

    @Override
    public void requestLastSuccess(boolean isSuccess) {
        hideEmptyAndFailed();
        int totalCount = mPresenter.getTotalCount();
        GetAllChapterListApi.Entity chapterData = mPresenter.getAllChapterData();
        GetAllWeaknessListApi.Entity weaknessData = mPresenter.getAllWeaknessData();
        if (!ObjectUtils.isEmpty(mData)) {
            // Rows from the previous load are dropped so a refresh does not append duplicates.
            mData.clear();
        }
        /*
          错题个数的bean
         */
        if (totalCount > 0) {
            // A zero or negative count, including the 0 the presenter stores on failure, shows a
            // placeholder instead of the count card.
            addWrongBookCountBean(totalCount);
        } else {
            addEmptyData(getString(R.string.homework_home_wrongbook_no_wrong_question));
        }

        /*
          章节错题的bean
         */
        if (totalCount > 0) {
            // Chapters are considered only with a positive count; a null entity or an empty list
            // both give the placeholder.
            if (ObjectUtils.isEmpty(chapterData) || ObjectUtils.isEmpty(chapterData.chapterAndCounts)) {
                addEmptyData(getString(R.string.homework_home_wrongbook_no_tidy_question));
            } else {
                List<GetAllChapterListApi.Entity.CountByChapter> chapterAndCounts = chapterData.chapterAndCounts;
                int totalCount1 = chapterData.totalCount;
                // The title uses the server total, not the list size, to decide whether a show-all
                // link is needed.
                addTitleBean(totalCount1, SHOW_MAX_CHAPTER_COUNT, getString(R.string.homework_home_wrongbook_un_tidy), TitleBean.ALL_CHAPTER);
                int chapterSize = chapterAndCounts.size();
                // Bounded by both the list size and the maximum: five chapters give one row, and
                // an empty list never reaches this branch.
                for (int i = 0; i < chapterSize && i < SHOW_MAX_CHAPTER_COUNT; i++) {
                    addItem(MathWrongBookAdapter.TYPE_WRONG_BOOK, chapterAndCounts.get(i));
                }
            }
        }


        /*
         薄弱点的bean
         */
        if (ObjectUtils.isEmpty(weaknessData) || ObjectUtils.isEmpty(weaknessData.knowledgePoints)) {
            // The weakness section is built whatever the count is.
            addEmptyData(getString(R.string.homework_home_wrongbook_no_weakness_question));
        } else {
            List<GetAllWeaknessListApi.Entity.KnowledgePointDto> knowledgePoints = weaknessData.knowledgePoints;
            int totalCount1 = weaknessData.totalCount;
            addTitleBean(totalCount1, SHOW_MAX_WEAKNESS_COUNT, getString(R.string.homework_home_wrongbook_weakness), TitleBean.ALL_WEAKNESS);
            int weekSize = knowledgePoints.size();
            // Two points give two rows, and seven give three.
            for (int i = 0; i < weekSize && i < SHOW_MAX_WEAKNESS_COUNT; i++) {
                addWeaknessBean(weaknessData, knowledgePoints, i);
            }
        }

        if (totalCount > 0 && chapterIsEmpty(chapterData) && weaknessIsEmpty(weaknessData)) {
            // With a positive count the first row is always the count card. Example: [count,
            // no-chapter, no-weakness] becomes [count, combined placeholder].
            Data data = mData.get(0);
            mData.clear();
            mData.add(data);
            addEmptyData(getString(R.string.homework_home_wrongbook_no_tidy_weakness_question));
            mMathWrongBookAdapter.setData(mData);
        } else if (totalCount <= 0 && chapterIsEmpty(chapterData) && weaknessIsEmpty(weaknessData)) {
            if (NetworkUtils.isConnected()) {
                showEmpty();
            } else {
                showNetworkErrorView();
            }
        } else {
            mMathWrongBookAdapter.setData(mData);
        }
    }

    private void addWeaknessBean(GetAllWeaknessListApi.Entity weaknessData, List<GetAllWeaknessListApi.Entity.KnowledgePointDto> knowledgePoints, int i) {
        GetAllWeaknessListApi.Entity.KnowledgePointDto item = knowledgePoints.get(i);
        // Copies the entity-level basic and skilled values onto each point so a row has them; this
        // changes the response object in place.
        item.basic = weaknessData.basic;
        item.skilled = weaknessData.skilled;
        addItem(MathWrongBookAdapter.TYPE_WRONG_BOOK_WEAKNESS, item);
    }

    private void addWrongBookCountBean(int totalCount) {
        WrongBookCount wrongBookBean = new WrongBookCount();
        wrongBookBean.count = totalCount;
        addItem(MathWrongBookAdapter.TYPE_WRONG_BOOK_COUNT, wrongBookBean);
    }

    /**
     * A null entity and an empty chapter list count the same.
     */
    private boolean chapterIsEmpty(GetAllChapterListApi.Entity entity) {
        if (ObjectUtils.isEmpty(entity)) {
            return true;
        }
        return ObjectUtils.isEmpty(entity.chapterAndCounts);
    }

    /**
     * A null entity and an empty point list count the same.
     */
    private boolean weaknessIsEmpty(GetAllWeaknessListApi.Entity entity) {
        if (ObjectUtils.isEmpty(entity)) {
            return true;
        }
        return ObjectUtils.isEmpty(entity.knowledgePoints);
    }

    private void addTitleBean(int totalCount, int showMaxChapterCount, String title, int chapterType) {
        TitleBean bean = new TitleBean();
        // The flag is set only when the total exceeds the rows shown: a weakness total of 3 with a
        // maximum of 3 leaves it false, and 4 sets it.
        if (totalCount > showMaxChapterCount) {
            bean.isNeedShowAll = true;
        }
        bean.title = title;
        bean.type = chapterType;
        addItem(MathWrongBookAdapter.TYPE_WRONG_BOOK_TITLE, bean);
    }

    /**
     * 此处为空bean的构造
     */
    private void addEmptyData(String str) {
        EmptyData emptyData = new EmptyData();
        emptyData.content = str;
        addItem(MathWrongBookAdapter.TYPE_EMPTY, emptyData);
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        // The default retry button reloads through the connectivity check.
        return v -> loaddataByConnect();
    }

    private void loaddataByConnect() {
        if (NetworkUtils.isConnected()) {
            loaddata();
        } else {
            showNetworkErrorView();
        }

    }


}
