/*
 * Sends the homework report request and an UpdateHomeworkRepeat request through ApiExecutor,
 * passing mView.bindUntilDestroy() as the lifecycle argument for each. Report results reach the
 * view through updateData whether the request succeeds or fails, while the outcome of the update
 * request is ignored.
 */
package com.pingan.education.homework.student.main.report;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.homework.student.data.api.HomeworkReport;
import com.pingan.education.homework.student.data.api.UpdateHomeworkRepeat;
import com.pingan.education.homework.student.data.entity.HomeworkReportEntity;

public class HomeworkReportPresenter implements HomeworkReportContract.Presenter {
    private static final String TAG = HomeworkReportPresenter.class.getSimpleName();
    /**
     * The view is the only state. It is held for the presenter's whole life and is not cleared,
     * since destroy does nothing.
     */
    private final HomeworkReportContract.View mView;

    public HomeworkReportPresenter(HomeworkReportContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void requestData(String hwId) {
        ApiExecutor.executeWithLifecycle(new HomeworkReport(hwId).build(),
                new ApiSubscriber<GenericResp<HomeworkReportEntity>>() {
                    @Override
                    public void onNext(GenericResp<HomeworkReportEntity> entityGenericResp) {
                        // The body is passed on unchecked, so updateData must accept a null entity
                        // here as well.
                        HomeworkReportEntity entity = entityGenericResp.getBody();
                        mView.updateData(entity);

                    }

                    @Override
                    public void onError(Throwable t) {
                    // A failure reaches the view as updateData(null), the same call used for
                    // success, so the view must treat null as the failed or empty case.
                    mView.updateData(null);
                    }
                }, mView.bindUntilDestroy());

    }

    @Override
    public void requestMarkUnReadItem(String hwId) {
        ApiExecutor.executeWithLifecycle(new UpdateHomeworkRepeat(hwId).build(),
                new ApiSubscriber<GenericResp<UpdateHomeworkRepeat.Entity>>() {
                    // Neither callback acts, so the response entity is dropped and the view is
                    // never told the result.
                    @Override
                    public void onNext(GenericResp<UpdateHomeworkRepeat.Entity> entityGenericResp) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        //此处无需对此接口进行错误处理
                    }
                }, mView.bindUntilDestroy());
    }
}
