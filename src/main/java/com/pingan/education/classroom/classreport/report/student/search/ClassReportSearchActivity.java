/*
 * Search screen for the student's class reports. The user types a keyword and presses the
 * keyboard's search action, and the presenter loads matching reports page by page into a
 * RecyclerView with pull-to-refresh and load-more. The presenter calls refreshData for page 1 and
 * appendData for later pages, and these two methods also switch load-more on or off. The next page
 * number comes from how many items the adapter already holds. The submitted keyword is passed to
 * each row's title formatting. The soft keyboard is shown on entry and hidden on search and on
 * pause.
 */
package com.pingan.education.classroom.classreport.report.student.search;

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
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.classreport.report.ClassReportBean;
import com.pingan.education.classroom.classreport.report.ReportUtils;
import com.pingan.education.classroom.classreport.report.detail.ClassReportDetailActivity;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ClassReportSearchActivity extends BaseActivity implements ClassReportSearchContract.View<ClassReportBean> {

    private static final String TAG = ClassReportSearchActivity.class.getSimpleName();

    /**
     * Used both as the request size and as the threshold below which a page counts as the last
     * one.
     */
    private static final int PAGE_SIZE = 20;
    protected BaseQuickAdapter<ClassReportBean , BaseViewHolder> mAdapter;
    protected ClassReportSearchPresenter mListPresenter;

    @BindView(R2.id.set_classroom_title_bar)
    CommonTitleBar classReportTitleBar;
    @BindView(R2.id.edit_text)
    EditText editText;
    @BindView(R2.id.clear_text)
    ImageView clear;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.smart_refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * Last submitted keyword, null until the first search; rows are formatted with this rather
     * than the text being typed.
     */
    private String key;
    /**
     * Highlight colour, loaded in initialize before any row can be bound.
     */
    private int selectColor;
    private String myName;

    public ClassReportSearchActivity() {
        this.myName =  UserCenter.getUserInfo().getPersonName();
    }

    @OnClick(R2.id.clear_text)
    public void clear() {
        // Clearing fires afterTextChanged, which hides the clear icon; the key and the loaded list
        // stay as they were.
        editText.setText("");
    }

    @OnClick(R2.id.cancel)
    public void cancel() {
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.class_report_search_act;
    }

    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void pullListFailed(String code, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Order matters: initAdapter must run before initRecyclerView, which attaches mAdapter,
        // and initialize sets selectColor and the presenter before any row binding or listener can
        // use them.
        initTitleBar();
        initialize();
        initAdapter();
        initRecyclerView();
        initRefreshLayout();
        initClick();
        showSoftInputFromWindow();
    }

    private void initTitleBar() {

    }


    private void initialize() {
        selectColor = getResources().getColor(R.color.font_green_class_report_select);
        // The presenter keeps this activity as its view and calls refreshData, appendData and the
        // error methods back on it.
        mListPresenter = new ClassReportSearchPresenter(this);
        mListPresenter.init();
    }

    protected void initAdapter(){
        // Binding is delegated to the activity's own convert, so a subclass can change rows by
        // overriding that one method.
        mAdapter = new BaseQuickAdapter<ClassReportBean, BaseViewHolder>(R.layout.item_class_report_main_teacher) {

            @Override
            protected void convert(BaseViewHolder helper, ClassReportBean item) {
                ClassReportSearchActivity.this.convert(helper, item);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassReportBean reportBean = (ClassReportBean) adapter.getItem(position);
                ClassReportDetailActivity.startActivity(ClassReportSearchActivity.this,
                        reportBean, String.format(getString( R.string.class_report_name_student) , myName , reportBean.getSubjectName()),false);
            }
        });
    }

    protected void initRecyclerView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    protected void initRefreshLayout() {
        // Both actions start enabled; showNoMore later disables load-more, and a full first page
        // in refreshData turns it back on.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always reloads page 1 with the current key, so the presenter
                // routes the result to refreshData and the list is replaced.
                mListPresenter.getDataByPage(1 , pageSize());
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Next page is currentPage() + 1, so the page number depends on the adapter's item
                // count at that moment.
                mListPresenter.getDataByPage(currentPage() + 1 , pageSize());
            }
        });
    }

    private void initClick() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search; returning true consumes it, while other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchClick();
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so the clear icon stays hidden for it.
                if (s.toString().trim().length() == 0){
                    clear.setVisibility(View.GONE);
                }else{
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Page number of the data already loaded, derived from the adapter's item count.
     */
    private int currentPage(){
        // Uses integer division: with 45 items and 20 per page this gives 2, so the next load asks
        // for page 3. With 0 items it gives 0, so load-more asks for page 1.
        return mAdapter.getItemCount()/pageSize();
    }

    protected void convert(BaseViewHolder helper, ClassReportBean reportBean) {
        // Title fills the format with grade, class and subject, then ReportUtils.fillColor gets
        // selectColor and the submitted key along with that text, and its result becomes the
        // title.
        helper.setText( R.id.report_name ,
                ReportUtils.fillColor(selectColor,String.format(getString(R.string.class_report_name),
                reportBean.getGradeName(),
                reportBean.getClassName(),
                reportBean.getSubjectName()) ,
                key));
        helper.setText( R.id.teacher_name , reportBean.getTeacherName() );
        // Time text is the start date, a hyphen, then the student end day, using getStartDate
        // where the main list uses getStartDay.
        helper.setText( R.id.time , new StringBuffer(reportBean.getStartDate()).
                append("-").append(reportBean.getStudentEndDay()));
    }


    @Override
    public void appendData(List<ClassReportBean> data) {
        // Both spinners are stopped whichever action started the load, so neither is left running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // An empty later page ends paging and leaves the rows already shown untouched.
        if (data == null || data.size() == 0) {
            showNoMore();
        } else {
            // With PAGE_SIZE 20, a page of 13 is appended and load-more is switched off; a page of
            // exactly 20 keeps it on, and if the next page comes back empty the branch above
            // switches it off.
            if (data.size() < pageSize()){
                mAdapter.addData(data);
                showNoMore();
            }else{
                mAdapter.addData(data);
            }
        }
    }

    @Override
    public void refreshData(List<ClassReportBean> data) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // An empty first page shows the empty view and hides the list; the adapter's old rows
        // remain but stay hidden.
        if (data == null || data.size()==0){
            showEmpty();
            mRecyclerView.setVisibility(View.GONE);
        }else{
            if (data.size() < pageSize()){
                mAdapter.replaceData(data);
                showNoMore();
                mRecyclerView.setVisibility(View.VISIBLE);
                hideEmptyAndFailed();
            }else{
                // A full first page clears any no-more state left by an earlier search, so
                // load-more works again for the new keyword.
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
                mAdapter.replaceData(data);
                mRecyclerView.setVisibility(View.VISIBLE);
                hideEmptyAndFailed();
            }
        }
    }

    /**
     * Sets the no-more flag and also disables load-more, so the user cannot pull for another page.
     */
    private void showNoMore() {
        mRefreshLayout.setNoMoreData(true);
        mRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void showNetworkErrorView() {
        // Also stops both spinners, which would otherwise keep running after a failed load.
        super.showNetworkErrorView();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown.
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
        // Blank input only shows a toast; the key, the presenter and the list stay as they were.
        if (input.length() == 0) {
            toastMessage("请输入关键字");
            return;
        }
        // The key is stored on the activity and given to the presenter before page 1 is requested,
        // so the request and the row titles use the same word.
        key = input;
        //搜索
        mListPresenter.setKey(key);
        mListPresenter.getDataByPage(1 , pageSize());
        hideSoftInputFromWindow();
        // Calls SE_classroom.reportP04020103 with the submitted keyword after the search has been
        // started.
        SE_classroom.reportP04020103(key);

    }

    private void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        // Besides hiding the keyboard now, sets the window to ALWAYS_HIDDEN, overriding the
        // ALWAYS_VISIBLE mode set on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void showSoftInputFromWindow() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused.
        hideSoftInputFromWindow();
    }
}
