/*
 * Runs keyword searches over the current student's class reports for the search activity,
 * implementing the list presenter interface directly rather than extending a base presenter.
 * getDataByPage builds the request from the stored key and runs it bound to the view's lifecycle.
 * Page 1 goes to refreshData and later pages to appendData. setKey must be called before loading
 * for the request to carry the keyword; until then the key is an empty string.
 */
package com.pingan.education.classroom.classreport.report.student.search;

import com.pingan.education.classroom.classreport.report.ClassReportBean;
import com.pingan.education.classroom.classreport.report.data.api.SearchStudentClassReportList;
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

public class ClassReportSearchPresenter  implements BaseListPresenter,ClassReportSearchContract.Presenter {

    private static final String TAG = ClassReportSearchPresenter.class.getSimpleName();

    private ClassReportSearchContract.View<ClassReportBean> mListView;
    /**
     * Set to true after any non-empty page and never reset, so once a search has returned rows,
     * later failures skip the network error view.
     */
    private Boolean hasData = false;
    private String key;

    ClassReportSearchPresenter(ClassReportSearchContract.View<ClassReportBean> listView) {
        this.mListView = listView;
        key = "";
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
    }

    /**
     * Loads one page; page 1 replaces the list, later pages are appended.
     * @param page
     * @param pageSize
     */
    @Override
    public final void getDataByPage(int page, int pageSize) {
        // The subscription is tied to the view through bindUntilDestroy, so results no longer
        // arrive once the view is destroyed.
        ApiExecutor.executeWithLifecycle(getData(page, pageSize), new ApiSubscriber<List<ClassReportBean>>() {
            @Override
            public void onNext(List<ClassReportBean> data) {
                // Loading and the empty/failed views are hidden before the data is delivered, so
                // the view's own empty handling in refreshData has the final say.
                mListView.hideLoading();
                mListView.hideEmptyAndFailed();
                if (page == 1) {
                    mListView.refreshData(data);
                } else {
                    mListView.appendData(data);
                }
                if (null != data && data.size() > 0){
                    hasData = true;
                }
            }
            @Override
            public void onError(Throwable t) {
                mListView.hideLoading();
                // Only an ApiException reaches pullListFailed with its code and message; other
                // errors produce no toast.
                if(t instanceof ApiException){
                    mListView.pullListFailed(((ApiException) t).getCode(),t.getMessage());
                }
                if(!hasData){
                    mListView.showNetworkErrorView();
                }
            }
        },mListView.bindUntilDestroy());
    }
    protected Flowable<List<ClassReportBean>> getData(int page, final int pageSize) {
        // The person id is passed as a String here, while the main list passes it straight to its
        // request.
        return new SearchStudentClassReportList(String.valueOf(UserCenter.getUserInfo().getPersonId())
                , page, pageSize,key).build()
                .flatMap(new Function<GenericListResp<ClassReportBean>, Publisher<List<ClassReportBean>>>() {

                    @Override
                    public Publisher<List<ClassReportBean>> apply(GenericListResp<ClassReportBean> classReportBeanGenericListResp) throws Exception {
                        return Flowable.just(classReportBeanGenericListResp.getList());
                    }
                });
    }

    /**
     * Only stores the keyword; the caller must request page 1 itself to run the search.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
