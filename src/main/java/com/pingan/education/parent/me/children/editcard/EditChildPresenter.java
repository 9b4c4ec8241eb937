/*
 * Runs the child-card network calls and reports results to the view. Load and edit share one
 * handling: success hides loading and pushes the body to updateCard, a failed response shows its
 * message, and an error only hides loading. Edit also refreshes user info. Delete chains the
 * unbind with a user-info refresh and then notifies other parts of the app. Subscriptions held in
 * mDisposables are cleared by destroy, which the activity calls in onDestroy.
 */
package com.pingan.education.parent.me.children.editcard;

import android.widget.Toast;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.data.ChildCard;
import com.pingan.education.parent.data.api.EditChildCard;
import com.pingan.education.parent.data.api.QueryChildCard;
import com.pingan.education.parent.data.api.UnbindChild;
import com.pingan.education.parent.data.api.UploadChildAvatar;
import com.pingan.education.parent.event.BindChildEvent;
import com.pingan.education.parent.event.EventManager;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

public class EditChildPresenter implements EditChildContract.Presenter{

    private static final String TAG = EditChildPresenter.class.getSimpleName();
    private final EditChildContract.View mView;
    /**
     * Collects the load, edit and upload subscriptions so that destroy can cancel them together.
     */
    private CompositeDisposable mDisposables;


    public EditChildPresenter(EditChildContract.View view) {
        mView = view;
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        // clear disposes every held subscription but, unlike dispose, still accepts new ones
        // afterwards.
        if(mDisposables != null) {
            mDisposables.clear();
        }
    }

    @Override
    public void editChildCard(String id,String studentId, int resourceType, String className, String corpName, String gradeName,
                                           int relationType, int sex, String smallTarget) {
        // Sends the full card each time; the activity passes its parentId as id and changes only
        // smallTarget.
        Disposable disposable = ApiExecutor.execute(new EditChildCard(id, studentId, resourceType, className, corpName, gradeName,
                relationType, sex, smallTarget).build(),
                new ApiSubscriber<GenericResp<ChildCard>>() {
                    @Override
                    public void onNext(GenericResp<ChildCard> resp) {
                        if (resp.isSuccess()) {
                            if(mView != null){
                                mView.hideLoading();
                                mView.updateCard(resp.getBody());

                            }
                            // After a successful edit, user info is refreshed, and both its
                            // results and its errors are ignored.
                            UserCenter.refreshUserInfo().subscribe(new DisposableSubscriber<UserInfo>() {
                                @Override
                                public void onNext(UserInfo userInfo) {
                                }

                                @Override
                                public void onError(Throwable t) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                        } else {
                            if(mView != null){
                                mView.hideLoading();
                                mView.toastMessage(resp.getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if(mView != null){
                            mView.hideLoading();
                        }
                    }
                });

        mDisposables.add(disposable);
    }

    @Override
    public void getChildCard(String parentId, String studentId, int resouceType) {
        // Same result handling as editChildCard, but without the user-info refresh.
        Disposable disposable = ApiExecutor.execute(new QueryChildCard(parentId, studentId, resouceType).build(),
                new ApiSubscriber<GenericResp<ChildCard>>() {
                    @Override
                    public void onNext(GenericResp<ChildCard> resp) {
                        if (resp.isSuccess()) {
                            if(mView != null){
                                mView.hideLoading();
                                mView.updateCard(resp.getBody());
                            }
                        } else {
                            if(mView != null){
                                mView.hideLoading();
                                mView.toastMessage(resp.getMessage(),Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if(mView != null){
                            mView.hideLoading();
                        }
                    }
                });

        mDisposables.add(disposable);
    }

    @Override
    public void deleteChildCard(String id) {
        // The request runs on the io scheduler and its response is handled on the main thread. The
        // flatMap turns a true body into a user-info refresh, so onNext fires only after both the
        // unbind and the refresh succeed.
        mDisposables.add(new UnbindChild(id).build()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GenericResp<Boolean>, Publisher<UserInfo>>() {
                    @Override
                    public Publisher<UserInfo> apply(GenericResp<Boolean> booleanGenericResp) throws Exception {
                        if (Boolean.TRUE.equals(booleanGenericResp.getBody())) {
                            //刷新用户信息
                            return UserCenter.refreshUserInfo();
                        } else {
                            // A false or missing body becomes an Exception carrying the response message, which reaches onError below.
                            throw new Exception(booleanGenericResp.getMessage());
                        }
                    }
                })
                .subscribeWith(new DisposableSubscriber<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userEntity) {
                        mView.hideLoading();
                        mView.deleteSuccess();
                        // After the page is told to close, the supervised child is rechecked and an
                        // UNBIND BindChildEvent is posted.
                        SwitchChildManager.getInstance().checkSuperviseChild();
                        EventManager.getInstance().postBindChildEvent(new BindChildEvent(BindChildEvent.UNBIND));
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network failures and a false unbind result both end here.
                        mView.hideLoading();
                        mView.toastMessage(t.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * 上传图片
     *
     * @param sourcePath
     */
    @Override
    public void saveAndUploadChildAvatar(String studentId, String sourcePath) {
        // Unlike the other calls, the upload shows the loading indicator itself, and every outcome
        // hides it again.
        mView.showLoading();

        mDisposables.add(new UploadChildAvatar(studentId, sourcePath).execute(new ApiSubscriber<GenericResp<UploadChildAvatar.Entity>>() {
            @Override
            public void onNext(GenericResp<UploadChildAvatar.Entity> entityGenericResp) {
                mView.hideLoading();
                // On success the body's photo is passed as both URLs; a failed response or an
                // error passes null URLs with the original sourcePath.
                if (entityGenericResp.isSuccess())
                    mView.uploadDone(entityGenericResp.getBody().photo, entityGenericResp.getBody().photo, sourcePath);
                else {
                    mView.uploadDone(null, null, sourcePath);
                }
            }

            @Override
            public void onError(Throwable t){
                mView.hideLoading();
                mView.uploadDone(null, null, sourcePath);
            }
        }));
    }
}
