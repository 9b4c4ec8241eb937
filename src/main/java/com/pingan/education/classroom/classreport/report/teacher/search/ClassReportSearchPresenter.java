/*
 * Runs keyword searches over the current teacher's class reports, page by page, and reports each
 * outcome to the search view. The view sets the keyword with setKey, then asks for a page. Page 1
 * replaces the list and later pages are appended.
 */
package com.pingan.education.classroom.classreport.report.teacher.search;

import com.pingan.education.classroom.classreport.report.ClassReportBean;
import com.pingan.education.classroom.classreport.report.data.api.SearchTeacherClassReportList;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericListResp;
import com.pingan.education.core.http.core.exception.ApiException;
import com.pingan.education.ui.mvp.BaseListPresenter;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

public class ClassReportSearchPresenter implements BaseListPresenter, ClassReportSearchContract.Presenter {

    private static final String TAG = ClassReportSearchPresenter.class.getSimpleName();
    private ClassReportSearchContract.View<ClassReportBean> mListView;
    /**
     * Becomes true once any non-empty page arrives and is never reset, even by a new search.
     */
    private Boolean hasData = false;
    private String key;

    ClassReportSearchPresenter(ClassReportSearchContract.View<ClassReportBean> listView) {
        this.mListView = listView;
        // Starts empty, so a refresh before any search sends an empty keyword rather than null.
        this.key = "";
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public final void getDataByPage(final int page, int pageSize) {
        ApiExecutor.executeWithLifecycle(getData(page, pageSize), new ApiSubscriber<List<ClassReportBean>>() {
            @Override
            public void onNext(List<ClassReportBean> data) {
                mListView.hideLoading();
                mListView.hideEmptyAndFailed();
                // Page 1 always goes to refreshData, even when empty, so the view can show its
                // empty state. Any other page goes to appendData.
                if (page == 1) {
                    mListView.refreshData(data);
                } else {
                    mListView.appendData(data);
                }
                if (data != null && data.size() > 0) {
                    hasData = true;
                }
            }

            @Override
            public void onError(Throwable t) {
                mListView.hideLoading();
                // Only ApiException errors carry a code and are shown as a message. Other failures
                // go straight to the error-view check.
                if (t instanceof ApiException) {
                    mListView.pullListFailed(((ApiException) t).getCode(), t.getMessage());
                }
                // The full error view appears only if no results have ever loaded. After one
                // success, a failed load-more or a failed new search keeps the current list on
                // screen.
                if (!hasData) {
                    mListView.showNetworkErrorView();
                }
            }
        }, mListView.bindUntilDestroy());
    }

    protected Flowable<List<ClassReportBean>> getData(int page, int pageSize) {
        return new SearchTeacherClassReportList(
                String.valueOf(UserCenter.getUserInfo().getPersonId()),
                page,
                pageSize,
                this.key).build()
                .flatMap(new Function<GenericListResp<ClassReportBean>, Publisher<List<ClassReportBean>>>() {
                    @Override
                    public Publisher<List<ClassReportBean>> apply(final GenericListResp<ClassReportBean> classReportBeanGenericListResp) throws Exception {
                        return Flowable.just(classReportBeanGenericListResp.getList());
                    }
                });
    }

    public void setKey(String key) {
        this.key = key;
    }
}
