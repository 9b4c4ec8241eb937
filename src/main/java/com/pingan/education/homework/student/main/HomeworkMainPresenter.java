/*
 * Asks the server for the count of new homework and tells the view whether to show the red dot.
 * The request receives the view's bindUntilDestroy value, which ties it to the view's lifecycle.
 * init and destroy do nothing, so the only state is the view reference.
 */
package com.pingan.education.homework.student.main;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.homework.student.data.api.CountNewHomework;

public class HomeworkMainPresenter implements HomeworkMainContract.Presenter {

    private static final String TAG = HomeworkMainPresenter.class.getSimpleName();

    private final HomeworkMainContract.View mView;

    public HomeworkMainPresenter(HomeworkMainContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void updateHomeWorkRedpoint() {
        ApiExecutor.executeWithLifecycle(new CountNewHomework().build(),
                new ApiSubscriber<GenericResp<CountNewHomework.Entity>>() {
                    @Override
                    public void onNext(GenericResp<CountNewHomework.Entity> entityGenericResp) {
                        // A null body leaves the red dot unchanged.
                        if(entityGenericResp.getBody() != null ){
                            int count =entityGenericResp.getBody().count;
                            // A count of 3 shows the dot, and 0 hides it.
                            mView.setHomeWorkRedPointVisible(count>0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any request error hides the dot rather than leaving a stale one.
                        mView.setHomeWorkRedPointVisible(false);
                    }
                }, mView.bindUntilDestroy());
    }
}
