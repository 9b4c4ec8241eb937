/*
 * Loads the chapter list for the select-chapter screen and reports back to its view.
 * getChapterInfo shows loading, then runs a SelectChapterApi request through ApiExecutor with a
 * subscriber, passing along the view's bindUntilDestroy result. The subscriber either hands the
 * chapter list to the view or shows its empty state. init and destroy hold no logic.
 */
package com.pingan.education.homework.student.main.wrongbook.wrongbookselectchapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.homework.student.data.api.SelectChapterApi;

/**
 * @Description: 选择章节获取数据的 Presenter
 */

public class WrongBookSelectChapterPresenter implements WrongBookSelectChapterContract.Presenter {

    private final WrongBookSelectChapterContract.View mView;
    private static final String TAG = WrongBookSelectChapterPresenter.class.getSimpleName();

    public WrongBookSelectChapterPresenter(@NonNull WrongBookSelectChapterContract.View view) {
        mView = view;
    }


    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getChapterInfo(String subjectId,String categoryType) {
        mView.showLoading();
        ApiExecutor.executeWithLifecycle(new SelectChapterApi(subjectId, categoryType).build(),
                new ApiSubscriber<GenericResp<SelectChapterApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<SelectChapterApi.Entity> entityGenericResp) {
                        // Loading is hidden first on every path, so the indicator clears whether
                        // data, an unsuccessful response or an error arrives.
                        mView.hideLoading();
                        // A response counts only when isSuccess is true and a body exists.
                        // Otherwise the server message is toasted and the view shows its empty
                        // state.
                        if (entityGenericResp.isSuccess() && entityGenericResp.getBody() != null) {
                            mView.getChapterInfo(entityGenericResp.getBody().chapterAndCounts);
                        } else {
                            ToastUtils.showShort(entityGenericResp.getMessage());
                            mView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        // An error is handled like an unsuccessful response: its message is
                        // toasted and the empty state is shown.
                        ToastUtils.showShort(t.getMessage());
                        mView.showEmpty();

                    }
                }, mView.bindUntilDestroy());
    }
}
