/*
 * Loads the homework screen's data over the network and passes each result to the view given at
 * construction. Every request runs through ApiExecutor.executeWithLifecycle with the view's
 * bindUntilDestroy transformer, which ties it to the view's lifecycle. Both success and error
 * callbacks report back to the view. Latest-read and wrong-assignment failures pass null to the
 * normal callback, while an unfinished-homework failure switches the view to its common view
 * instead.
 */
package com.pingan.education.homework.student.main.homework;

import android.util.ArrayMap;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.homework.student.data.api.LatestReadHomework;
import com.pingan.education.homework.student.data.api.UnCompleteHomework;
import com.pingan.education.homework.student.data.api.WrongAssignmentNewTip;

import java.util.Map;

public class HomeworkFragmentPresenter implements HomeworkFragmentContract.Presenter {
    private static final String TAG = HomeworkFragmentPresenter.class.getSimpleName();
    /**
     * Receives every callback from every request in this class.
     */
    private final HomeworkFragmentContract.IView mView;
    public static Map<String, WrongAssignmentNewTip.Entity> sWrongAssingmentNewTip = new ArrayMap<>();

    public HomeworkFragmentPresenter(HomeworkFragmentContract.IView view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void requestLatestReadData() {
        ApiExecutor.executeWithLifecycle(new LatestReadHomework().build(), new ApiSubscriber<GenericResp<LatestReadHomework.Entity>>() {
            @Override
            public void onNext(GenericResp<LatestReadHomework.Entity> entityGenericResp) {
                LatestReadHomework.Entity e = entityGenericResp.getBody();
                mView.updateLatestReadData(e);
            }

            @Override
            public void onError(Throwable t) {
                // A null entity here means the load failed, so the view must accept null.
                mView.updateLatestReadData(null);
            }
        }, mView.bindUntilDestroy());
    }

    @Override
    public void requestUnCompletedData() {
        ApiExecutor.executeWithLifecycle(new UnCompleteHomework().build(), new ApiSubscriber<GenericResp<UnCompleteHomework.Entity>>() {
            @Override
            public void onNext(GenericResp<UnCompleteHomework.Entity> entityGenericResp) {
                mView.updateUnCompleteHomeworkData(entityGenericResp.getBody());
            }

            @Override
            public void onError(Throwable t) {
                // Unlike the other two requests, this failure never reaches
                // updateUnCompleteHomeworkData.
                mView.showCommonView();
            }
        }, mView.bindUntilDestroy());
    }

    @Override
    public void requestErrorSourceAndCount(String bool, final String subject) {
        // This subscriber receives the entity directly rather than a GenericResp, so no getBody
        // step is needed. subject is final so that both callbacks can pass it back.
        ApiExecutor.executeWithLifecycle(new WrongAssignmentNewTip(bool, subject).build(), new ApiSubscriber<WrongAssignmentNewTip.Entity>() {
            @Override
            public void onNext(WrongAssignmentNewTip.Entity entityGenericResp) {
                mView.getErrorSourceAndCountData(entityGenericResp, subject);
            }

            @Override
            public void onError(Throwable t) {
                mView.getErrorSourceAndCountData(null, subject);
            }
        }, mView.bindUntilDestroy());
    }
}
