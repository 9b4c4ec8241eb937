/*
 * Binds a child to the current user through the BindChild request and turns the reply code into
 * view updates. bindChild locks the bind button, runs the request and files its disposable in a
 * shared CompositeDisposable; most paths unlock the button again. On success it refreshes the user
 * info, switches to the newly bound child if one matches the entered code, posts a bind event and
 * closes the screen. destroy clears the shared disposables so pending replies stop reaching the
 * view.
 */
package com.pingan.education.parent.child.activity;

import android.text.TextUtils;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.child.data.api.BindChild;
import com.pingan.education.parent.event.BindChildEvent;
import com.pingan.education.parent.event.EventManager;
import com.pingan.education.parent.event.SwitchChildEvent;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

public class ChildBindPresenter implements ChildBindContract.Presenter {

    private static final String TAG = ChildBindPresenter.class.getSimpleName();
    private final ChildBindContract.View mView;
    /**
     * Holds both the bind request and the follow-up refresh, so destroy can cancel either.
     */
    private CompositeDisposable mDisposables;

    public ChildBindPresenter(ChildBindContract.View view) {
        mView = view;
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        if (mDisposables != null) {
            mDisposables.clear();
        }
    }

    @Override
    public void bindChild(String studentCode, String studentName, int relationShip, String corpId) {
        // The button is locked before the request so repeat taps cannot send a second bind while
        // one is pending.
        mView.disableBind();

        Disposable disposable = ApiExecutor.execute(new BindChild(studentCode, studentName, relationShip, corpId).build(), new ApiSubscriber<GenericResp<BindChild.Entity>>() {
            @Override
            public void onNext(GenericResp<BindChild.Entity> entityGenericResp) {
                // The reply code arrives as a string and is parsed to an int to pick a branch.
                int code = Integer.valueOf(entityGenericResp.getCode());
                String message = entityGenericResp.getMessage();
                switch (code) {
                    // request handled
                    case BindChild.BING_CHILD_OK:
                        BindChild.Entity data = entityGenericResp.getBody();
                        // There are three outcomes. bindSuccess true shows success and refreshes
                        // the user info. false with no schools shows the server message. false
                        // with, say, two schools lists both for the user.
                        if (data.bindSuccess || data.schools == null || data.schools.size() <= 0) {
                            if (!data.bindSuccess) {
                                mView.showToast(message);
                                mView.enableBind();
                            } else {
                                mView.showSuccess();
                                refreshUserInfo(studentCode);
                            }
                        } else {
                            mView.showSchoolList(data.schools);
                            mView.enableBind();
                        }
                        break;
                    // already bound by this user
                    case BindChild.BING_CHILD_ALREADY_BOUND_BY_YOURSELF_ERROR:
                        mView.showBoundBySelfError();
                        break;
                    // already bound by another user
                    case BindChild.BING_CHILD_ALREADY_BOUND_BY_OTHER_ERROR:
                        mView.showBoundByOtherError(message);
                        break;
                    // child does not exist
                    case BindChild.BING_CHILD_NOT_EXISTED_ERROR:
                        mView.showChildNotExistError();
                        break;
                    default:
                        mView.showToast(message);
                        break;
                }
                // Every non-OK code unlocks the button here, after its error is shown. The OK case
                // unlocked it itself where needed, so after a real success the button stays
                // locked.
                if (code != BindChild.BING_CHILD_OK) {
                    mView.enableBind();
                }

            }

            @Override
            public void onError(Throwable t) {
                // A failed request only unlocks the button; no message is shown here.
                mView.enableBind();
            }
        });

        mDisposables.add(disposable);
    }

    /**
     * Runs after a successful bind to reload the user and the children list.
     */
    private void refreshUserInfo(String newStudent) {
        mDisposables.add(UserCenter.refreshUserInfo().subscribeWith(new DisposableSubscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                List<UserInfo> childInfos = UserCenter.getChildrenInfo();
                if (childInfos != null && childInfos.size() > 0) {
                    for (UserInfo child : childInfos) {
                        String cNo = child.getCertificateNum();
                        String stuNo = child.getStuRollNo();
                        String personCode = child.getPersonCode();
                        // The entered code is matched against the certificate number, roll number
                        // and person code, skipping empty ones. For example, entering a roll
                        // number matches a child whose getStuRollNo equals it.
                        boolean matchCer = !TextUtils.isEmpty(cNo) && cNo.equals(newStudent);
                        boolean matchStuNo = !TextUtils.isEmpty(stuNo) && stuNo.equals(newStudent);
                        boolean matchCode = !TextUtils.isEmpty(personCode) && personCode.equals(newStudent);
                        if (matchCer || matchStuNo || matchCode) {
                            // Switches for each matching child and tags the switch as coming from
                            // a bind.
                            SwitchChildManager.getInstance()
                                    .switchChild(child.getPersonId(), SwitchChildEvent.FROM_BIND);
                        }
                    }
                }
                // The event is posted and the screen closed whether or not any child matched.
                EventManager.getInstance().postBindChildEvent(new BindChildEvent(BindChildEvent.BIND));
                mView.hideSoftInput();
                mView.close();
            }

            @Override
            public void onError(Throwable t) {
                // If the refresh fails, the screen stays open and the button is unlocked again.
                mView.enableBind();
            }

            @Override
            public void onComplete() {
            }
        }));
    }
}
