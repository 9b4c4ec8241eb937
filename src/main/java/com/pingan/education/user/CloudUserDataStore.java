/*
 * Remote UserDataStore: only the asynchronous query works, and the three synchronous operations
 * throw UnsupportedOperationException. queryUserInfoAsync runs the GetPersonDetail request on the
 * io scheduler and delivers results on the Android main thread. It unwraps the GenericResp into a
 * UserInfo and stamps every ClassInfo, both the user's and each child's, with its owner's personId
 * before emitting the user.
 */
package com.pingan.education.user;

import com.pingan.education.core.http.api.ApiErrorConsumer;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.user.data.api.GetPersonDetail;
import com.pingan.education.user.data.entity.ClassInfo;
import com.pingan.education.user.data.entity.UserInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Publisher;

class CloudUserDataStore implements UserDataStore {

    @Override
    public UserInfo queryUserInfo() {
        throw new UnsupportedOperationException("Operation is not available");
    }

    @Override
    public long insertUserInfo(UserInfo user) {
        throw new UnsupportedOperationException("Operation is not available");
    }

    @Override
    public void delAllUserInfo() {
        throw new UnsupportedOperationException("Operation is not available");
    }

    @Override
    public Flowable<UserInfo> queryUserInfoAsync() {
        // Because observeOn comes before flatMap, the unwrapping and personId stamping run on the
        // main thread.
        return new GetPersonDetail().build()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GenericResp<UserInfo>, Publisher<UserInfo>>() {
                    @Override
                    public Publisher<UserInfo> apply(GenericResp<UserInfo> resp) throws Exception {
                        // A null response, an unsuccessful response or a null body each become an
                        // error, so subscribers get either a full UserInfo or onError and never a
                        // null item.
                        if (resp == null) {
                            throw new Exception("unknown exception");
                        }
                        if (!resp.isSuccess()) {
                            // The server's message becomes the exception message, so it reaches
                            // the error consumer and the subscriber.
                            throw new Exception(resp.getMessage());
                        }

                        UserInfo user = resp.getBody();
                        if (user == null) {
                            throw new Exception("unknown exception");
                        }
                        // Tagging each class with its owner's personId lets DbUserDataStore reload
                        // the classes with "where PERSON_ID = ?" after insertUserInfo. A null
                        // class list is skipped, not treated as an error.
                        if (user.getClassInfoList() != null) {
                            for (ClassInfo clazz : user.getClassInfoList()) {
                                clazz.setPersonId(user.getPersonId());
                            }
                        }
                        List<UserInfo> children = user.getChildList();
                        if (children != null) {
                            // Children get the same treatment, each child's classes taking that
                            // child's personId rather than the parent's.
                            for (UserInfo child : children) {
                                if (child.getClassInfoList() != null) {
                                    for (ClassInfo clazz : child.getClassInfoList()) {
                                        clazz.setPersonId(child.getPersonId());
                                    }
                                }
                            }
                        }

                        return Flowable.just(user);
                    }
                })
                .doOnError(ApiErrorConsumer.sErrorConsumer);
    }
}
