/*
 * Fetches the math wrong-question summary by chaining three requests. The count response starts
 * the chapter request, whose response starts the weakness request, and only that last step hides
 * loading and notifies the view. Each step stores its result in a field, with 0 or null on
 * failure, and the chain goes on either way. The view then reads the fields through the getters.
 * All requests are tied to the view's lifecycle through bindUntilDestroy.
 */
package com.pingan.education.homework.student.main.wrongbook.math;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllChapterListApi;
import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllWeaknessListApi;
import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllWrongBookCountApi;

public class MathWrongBookPresenter implements MathWrongBookContract.Presenter {
    private static final String TAG = MathWrongBookPresenter.class.getSimpleName();
    /**
     * Target of loading, toast and completion calls from every request callback.
     */
    private final MathWrongBookContract.View mView;

    public MathWrongBookPresenter(MathWrongBookContract.View View) {
        mView = View;
    }

    /**
     * Latest results, kept across reloads; the view reads them only after requestLastSuccess.
     */
    private int mWrongTotalCount;
    private GetAllChapterListApi.Entity mChapterEntity;
    private GetAllWeaknessListApi.Entity mWeaknessEntity;

    @Override
    public void init() {

    }


    @Override
    public void destroy() {

    }


    @Override
    public void getWrongBookCount(int subjectId, int isRrqueRry) {
        // Loading is shown here and hidden only in the weakness request's callbacks, so it covers
        // the whole chain.
        mView.showLoading();
        ApiExecutor.executeWithLifecycle(new GetAllWrongBookCountApi(subjectId, isRrqueRry).build()
                , new ApiSubscriber<GenericResp<GetAllWrongBookCountApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<GetAllWrongBookCountApi.Entity> genericResp) {
                        //此处通知查询章节与薄弱点数据
                        getAllChapterList(subjectId, 0);

                        // With a null response the count field keeps its value from the previous
                        // load.
                        if (genericResp != null) {
                            if (genericResp.isSuccess() && genericResp.getBody() != null) {
                                setTotalWrongCount(genericResp.getBody().count);
                                ELog.i(TAG, "onNext: " + genericResp.getBody().count);
                            } else {
                                // A failed response counts as zero wrong questions, which the view
                                // treats as having none.
                                setTotalWrongCount(0);
                                mView.toastMessage(genericResp.getMessage(), 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setTotalWrongCount(0);
                        // Errors also continue the chain, so the view still gets a completion
                        // call.
                        getAllChapterList(subjectId, 0);

                        mView.toastMessage(e.getMessage(), 0);
                    }
                }, mView.bindUntilDestroy());
    }

    @Override
    public void getAllChapterList(int subjectId, int getNumberOfWrongQuestions) {

        ApiExecutor.executeWithLifecycle(new GetAllChapterListApi(subjectId, getNumberOfWrongQuestions).build()
                , new ApiSubscriber<GenericResp<GetAllChapterListApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<GetAllChapterListApi.Entity> entityGenericResp) {
                        // Starts the last request before storing chapters; it also passes 0 as the
                        // second argument.
                        getWeaknessList(subjectId, 0);
                        if (entityGenericResp.isSuccess() && entityGenericResp.getBody() != null) {
                            setAllChapterData(entityGenericResp.getBody());
                        } else {
                            // Null makes the view show the no-chapter placeholder.
                            setAllChapterData(null);
                            mView.toastMessage(entityGenericResp.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setAllChapterData(null);
                        getWeaknessList(subjectId, 0);
                        mView.toastMessage(e.getMessage(), 0);
                    }
                }, mView.bindUntilDestroy());
    }


    @Override
    public void getWeaknessList(int subjectId, int getNumberOfWrongQuestions) {
        ApiExecutor.executeWithLifecycle(new GetAllWeaknessListApi(subjectId, getNumberOfWrongQuestions).build()
                , new ApiSubscriber<GenericResp<GetAllWeaknessListApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<GetAllWeaknessListApi.Entity> entityGenericResp) {
                        // Ends the loading that getWrongBookCount started.
                        mView.hideLoading();
                        if (entityGenericResp.isSuccess() && entityGenericResp.getBody() != null) {
                            setAllWeaknessData(entityGenericResp.getBody());
                            // Tells the view that all three fields are set for this load.
                            mView.requestLastSuccess(true);
                        } else {
                            setAllWeaknessData(null);
                            // The view is still notified on failure, so it rebuilds with null
                            // weakness data.
                            mView.requestLastSuccess(false);
                            mView.toastMessage(entityGenericResp.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setAllWeaknessData(null);
                        // Completion is also reported on error, so the page is redrawn from
                        // whatever the earlier steps stored.
                        mView.requestLastSuccess(false);
                        mView.hideLoading();
                        mView.toastMessage(e.getMessage(), 0);
                    }
                }, mView.bindUntilDestroy());
    }

    @Override
    public int getTotalCount() {
        return mWrongTotalCount;
    }

    @Override
    public void setTotalWrongCount(int wrongCount) {
        mWrongTotalCount = wrongCount;
    }

    @Override
    public GetAllChapterListApi.Entity getAllChapterData() {
        return mChapterEntity;
    }

    @Override
    public void setAllChapterData(GetAllChapterListApi.Entity chapterEntity) {
        mChapterEntity = chapterEntity;
    }

    @Override
    public GetAllWeaknessListApi.Entity getAllWeaknessData() {
        return mWeaknessEntity;
    }

    @Override
    public void setAllWeaknessData(GetAllWeaknessListApi.Entity weaknessEntity) {
        mWeaknessEntity = weaknessEntity;
    }

}
