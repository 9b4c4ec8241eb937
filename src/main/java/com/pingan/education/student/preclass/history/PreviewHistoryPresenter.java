/*
 * Runs the subject-list and history-page requests for the view and passes successful bodies back
 * to it. Both requests are tied to the view's lifecycle through bindUntilDestroy. A subject-list
 * failure hides loading and shows the network error view only while no non-empty list has yet
 * arrived. Page requests hand on only successful bodies, with their subject id and pageNo, and
 * have no error callback to the view.
 */
package com.pingan.education.student.preclass.history;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.student.preclass.data.remote.api.GetHistorySubject;
import com.pingan.education.student.preclass.data.remote.api.GetPreviewHistory;
import com.pingan.education.student.preclass.data.remote.entity.HistorySubject;
import com.pingan.education.ui.mvp.api.CustomApiSubscriber;

import java.util.List;

public class PreviewHistoryPresenter implements PreviewHistoryContract.Presenter {
    private final static String TAG = PreviewHistoryPresenter.class.getSimpleName();

    /**
     * Becomes true once a non-empty subject list has arrived and is never reset; it stops later
     * failures from covering loaded tabs with the error view.
     */
    private Boolean hasData = false;

    //视图回调
    private final PreviewHistoryContract.View mView;

    public PreviewHistoryPresenter(PreviewHistoryContract.View mView) {
        this.mView = mView;
    }


    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void fetchHistorySubject(String filter) {
        ApiSubscriber apiSubscriber = new CustomApiSubscriber<GenericResp<List<GetHistorySubject.Entity>>>(mView) {
            @Override
            public void onNext(GenericResp<List<GetHistorySubject.Entity>> listGenericResp) {
                final boolean isSuccess = listGenericResp.isSuccess();
                if (isSuccess) {
                    final List<GetHistorySubject.Entity> body = listGenericResp.getBody();
                    // An empty body is still delivered, and the view then hides the unfinished
                    // button and the tab bar.
                    mView.onHistorySubject(body);
                    if (body.size() != 0) {
                        hasData = true;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideLoading();
                if (!hasData)mView.showNetworkErrorView();
            }
        };
        ApiExecutor.executeWithLifecycle(new GetHistorySubject(filter).build(), apiSubscriber, mView.bindUntilDestroy());

    }

    @Override
    public void fetchHistoryData(String subjectId, String filter, final int pageNo) {
        // A null id becomes "", the same id the "all" tab uses.
        if (subjectId == null) {
            subjectId = "";
        }
        final String requestSubjectId = subjectId;
        ApiSubscriber apiSubscriber = new ApiSubscriber<GenericResp<HistorySubject>>() {
            @Override
            public void onNext(GenericResp<HistorySubject> historyOfAssistSubjectGenericResp) {
                final boolean isSuccess = historyOfAssistSubjectGenericResp.isSuccess();
                if (isSuccess) {
                    final HistorySubject body = historyOfAssistSubjectGenericResp.getBody();
                    mView.onSubjectData(body, requestSubjectId, pageNo);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };
        ApiExecutor.executeWithLifecycle(new GetPreviewHistory(subjectId, filter, pageNo).build(), apiSubscriber,
                mView.bindUntilDestroy());
    }

    @Override
    public String[] getTabNames(List<GetHistorySubject.Entity> data) {
        // The array follows the order of data, so each name matches the index of its entity.
        String[] ret = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            final GetHistorySubject.Entity entity = data.get(i);
            ret[i] = entity.subjectName;
        }
        return ret;
    }
}
