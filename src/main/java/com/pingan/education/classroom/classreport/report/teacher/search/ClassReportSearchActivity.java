/*
 * Lets a teacher search their class reports by keyword and page through the results in a
 * pull-to-refresh list. The activity owns the adapter and refresh layout and hands paging to
 * ClassReportSearchPresenter, which calls back refreshData for page 1 and appendData for later
 * pages. An accepted keyword is stored both here, to highlight matches in row titles, and in the
 * presenter, which sends it with the query. The keyboard opens with the screen and is hidden after
 * a search or on pause.
 */
package com.pingan.education.classroom.classreport.report.teacher.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.report.ClassReportBean;
import com.pingan.education.classroom.classreport.report.ReportUtils;
import com.pingan.education.classroom.classreport.report.detail.ClassReportDetailActivity;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ClassReportSearchActivity extends BaseActivity implements ClassReportSearchContract.View<ClassReportBean> {

    private static final int PAGE_SIZE = 20;
    private static final String TAG = ClassReportSearchActivity.class.getSimpleName();

    @BindView(R.id.class_report_title_bar)
    CommonTitleBar classReportTitleBar;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * Keyword of the last accepted search, used only to highlight row titles. It stays null until
     * the first search, while the presenter's own copy starts as an empty string.
     */
    private String key;
    protected ClassReportSearchPresenter mListPresenter;
    protected BaseQuickAdapter<ClassReportBean, BaseViewHolder> mAdapter;

    @OnClick(R.id.clear)
    public void clear() {
        editText.setText("");
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        finish();
    }

    @Override protected int getContentViewId() {
        return R.layout.class_report_search_act;
    }

    @Override public int pageSize() {
        return PAGE_SIZE;
    }

    @Override public void pullListFailed(final String code, final String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onViewCreated(@Nullable final Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        initTitleBar();
        initialize();
        // The adapter must be built before initRecyclerView attaches it. initialize must create
        // the presenter before the refresh listeners can call it.
        initAdapter();
        initRecyclerView();
        initRefreshLayout();
        initClick();
        showSoftInputFromWindow();
    }

    private void initTitleBar() {
    }

    private int selectColor;

    private void initialize() {
        // Highlight colour that ReportUtils.fillColor applies to the keyword inside each row
        // title.
        selectColor = getResources().getColor(R.color.font_green_class_report_select);
        mListPresenter = new ClassReportSearchPresenter(this);
        mListPresenter.init();
    }

    protected void initAdapter() {
        mAdapter = new BaseQuickAdapter<ClassReportBean, BaseViewHolder>(R.layout.item_class_report_main_teacher) {
            @Override
            protected void convert(final BaseViewHolder helper, final ClassReportBean item) {
                ClassReportSearchActivity.this.convert(helper, item);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // The detail screen gets the same grade, class and subject title as the main list,
                // and the same trailing true flag.
                final ClassReportBean reportBean = (ClassReportBean) adapter.getItem(position);
                ClassReportDetailActivity.startActivity(ClassReportSearchActivity.this, reportBean,
                    String.format(getString(R.string.class_report_name), reportBean.getGradeName(), reportBean.getClassName(), reportBean.getSubjectName()), true);
            }
        });
    }

    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    protected void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads page 1 with whatever key the presenter holds. Before any
                // search, that key is empty.
                mListPresenter.getDataByPage(1, pageSize());
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more derives the next page from how many rows the adapter already holds, so
                // it relies on every earlier page having been full.
                mListPresenter.getDataByPage(currentPage() + 1, pageSize());
            }
        });
    }

    private void initClick() {

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. Other editor actions return
                // false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchClick();
                    return true;
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty and hides the clear button, matching
                // searchClick, which also rejects it after trimming.
                if (s.toString().trim().length() == 0) {
                    clear.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private int currentPage() {
        // With 40 rows and page size 20 this gives page 2, so load-more asks for 3. An empty list
        // gives 0, so load-more asks for page 1.
        return mAdapter.getItemCount() / pageSize();
    }

    protected void convert(BaseViewHolder helper, ClassReportBean reportBean) {
        helper.setText(R.id.report_name, ReportUtils.fillColor(selectColor, String.format(getString(R.string.class_report_name), reportBean.getGradeName(), reportBean.getClassName(), reportBean.getSubjectName()),key));
        helper.setText(R.id.teacher_name, reportBean.getTeacherName());
        helper.setText(R.id.time, new StringBuffer(reportBean.getStartDate()).append("-").append(reportBean.getEndDate()));
    }

    @Override
    public void appendData(List<ClassReportBean> data) {
        // Both spinners are stopped because either a refresh or a load-more may have started this
        // request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // An empty page adds nothing and turns off load-more. A short page, e.g. 7 rows with a
        // page size of 20, is added and also ends paging. Only a full page of 20 leaves load-more
        // on.
        if (data == null || data.size() == 0) {
            showNoMore();
        } else if (data.size() < pageSize()) {
            mAdapter.addData(data);
            showNoMore();
        } else {
            mAdapter.addData(data);
        }
    }

    @Override
    public void refreshData(List<ClassReportBean> data) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (data == null || data.size() == 0) {
            // With no results, the empty view replaces the list. The previous rows stay in the
            // adapter but hidden.
            showEmpty();
            mRecyclerView.setVisibility(View.GONE);
        } else if (data.size() < pageSize()) {
            mAdapter.replaceData(data);
            showNoMore();
            mRecyclerView.setVisibility(View.VISIBLE);
            hideEmptyAndFailed();
        } else {
            // A full first page must clear the no-more state and re-enable load-more, because an
            // earlier short or empty result may have switched both off through showNoMore.
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.setEnableLoadMore(true);
            mAdapter.replaceData(data);
            mRecyclerView.setVisibility(View.VISIBLE);
            hideEmptyAndFailed();
        }
    }

    private void showNoMore() {
        // Marks the end of the results and blocks further load-more gestures until refreshData
        // re-enables them.
        mRefreshLayout.setNoMoreData(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showNetworkErrorView() {
        super.showNetworkErrorView();
        // Spinners are stopped here too, because the presenter's error path calls neither
        // refreshData nor appendData.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        mListPresenter.destroy();
    }

    @Override
    protected int getEmptyDrawableId() {
        return R.drawable.default_empty_search;
    }

    @Override
    protected String getEmptyDesc() {
        return getResources().getString(R.string.search_empty);
    }


    private void searchClick() {
        final String input = editText.getText().toString().trim();
        // A blank keyword is rejected with a toast and no request, leaving the current results and
        // key unchanged.
        if (input.length() == 0) {
            toastMessage("请输入关键字");
            return;
        }
        key = input;
        // The presenter must receive the key before getDataByPage, since its getData reads the key
        // when building the request.
        mListPresenter.setKey(key);
        mListPresenter.getDataByPage(1, pageSize());
        hideSoftInputFromWindow();
        SE_classroom.reportP030102(key);
    }

    private void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        // Switching the window to always-hidden keeps the keyboard from coming back, undoing the
        // always-visible mode set when the screen opened.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void showSoftInputFromWindow() {
        // The field is made focusable and focused before the always-visible mode is set, so the
        // keyboard opens attached to it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding on pause keeps the keyboard from lingering when another screen, such as the
        // detail screen, comes to the front.
        hideSoftInputFromWindow();
    }
}
