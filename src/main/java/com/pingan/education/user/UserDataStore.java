/*
 * Contract shared by the local and remote user stores; each throws UnsupportedOperationException
 * for the operations it does not support.
 */
package com.pingan.education.user;

import com.pingan.education.user.data.entity.UserInfo;

import io.reactivex.Flowable;

interface UserDataStore {

    UserInfo queryUserInfo();

    long insertUserInfo(UserInfo user);

    void delAllUserInfo();

    Flowable<UserInfo> queryUserInfoAsync();

}
