/*
 * Fetches the weakness list and drives the view's loading, empty and result states. getAllWeakness
 * shows loading, builds GetAllWeaknessListApi with the subject and isAll values, and runs it with
 * ApiExecutor bound to the view's lifecycle. Every callback path first hides loading, then either
 * delivers the body or shows the empty state with a toast.
 */
package com.pingan.education.homework.student.main.wrongbook.allweakness;

import android.widget.Toast;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllWeaknessListApi;

public class AllWeaknessPresenter implements AllWeaknessContract.Presenter {

    private static final String TAG = AllWeaknessPresenter.class.getSimpleName();

    private final AllWeaknessContract.View mView;

    public AllWeaknessPresenter(AllWeaknessContract.View view) {
        mView = view;
    }

    /**
     * Neither init nor destroy has work to do, because the presenter holds nothing but the view
     * reference.
     */
    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getAllWeakness(int subjectId ,int isAll) {
        mView.showLoading();
        GetAllWeaknessListApi getAllWeaknessListApi = new GetAllWeaknessListApi(subjectId, isAll);
        ApiExecutor.executeWithLifecycle(getAllWeaknessListApi.build(),
                new ApiSubscriber<GenericResp<GetAllWeaknessListApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<GetAllWeaknessListApi.Entity> entityGenericResp) {
                        mView.hideLoading();
                        // A response counts as a result only when it is marked successful and also
                        // carries a body; a failure flag or a null body both fall through to the
                        // empty state with the server message.
                        if (entityGenericResp.isSuccess() && entityGenericResp.getBody() != null) {
                            mView.hideEmptyAndFailed();
                            mView.requestSuccess(entityGenericResp.getBody());
                        } else {
                            mView.showEmpty();
                            mView.toastMessage(entityGenericResp.getMessage() ,Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable thr) {
                        mView.hideLoading();
                        mView.showEmpty();
                        mView.toastMessage(thr.getMessage(), Toast.LENGTH_SHORT);
                    }
                }, mView.bindUntilDestroy());
    }
}
