/*
 * Puts a database user store, a cloud user store and a database login store behind one class and
 * keeps in-memory copies of the current UserInfo and LoginInfo. Queries fill these copies lazily
 * from the database, inserts and cloud fetches overwrite them, and clearCache drops them so the
 * next query rereads storage.
 */
package com.pingan.education.user;

import com.pingan.education.user.data.entity.LoginInfo;
import com.pingan.education.user.data.entity.UserInfo;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.List;

class UserRepository {
    private UserDataStore mDbUserDataStore;
    private UserDataStore mCloudUserDataStore;
    private LoginDataStore mDbLoginDataStore;

    private UserInfo mUserInfo;
    private LoginInfo mLoginInfo;

    public UserRepository() {
        this.mCloudUserDataStore = new CloudUserDataStore();
        this.mDbUserDataStore = new DbUserDataStore();
        this.mDbLoginDataStore = new DbLoginDataStore();
    }

    /**
     * Once cached, later calls skip the database, so rows changed elsewhere are not seen until
     * clearCache runs.
     */
    public LoginInfo queryLoginInfo() {
        if (mLoginInfo == null) {
            mLoginInfo = mDbLoginDataStore.queryLoginInfo();
        }
        return mLoginInfo;
    }

    public List<LoginInfo> queryLoginInfoList() {
        return mDbLoginDataStore.queryLoginInfoList();
    }

    public List<LoginInfo> queryLoginInfoList(String field,String... value) {
        return mDbLoginDataStore.queryLoginInfoList(field,value);
    }

    /**
     * The cache is replaced before the write, so it holds the new record even if the insert fails.
     */
    public long insertLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        return mDbLoginDataStore.insertLoginInfo(loginInfo);
    }

    public void updateLoginInfo(LoginInfo loginInfo) {
        // Writes through only; the cached mLoginInfo is left as is.
        mDbLoginDataStore.updateLoginInfo(loginInfo);
    }

    public void delAllLoginInfo() {
        mDbLoginDataStore.delAllLoginInfo();
    }

    public UserInfo queryUserInfo() {
        if(mUserInfo == null){
            mUserInfo = mDbUserDataStore.queryUserInfo();
        }
        return mUserInfo;
    }

    public Flowable<UserInfo> fetchUserInfo(){
        return mCloudUserDataStore.queryUserInfoAsync()
                .doOnNext(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        // Each emitted cloud result replaces the stored user info and the cache,
                        // in that order.
                        mDbUserDataStore.delAllUserInfo();
                        mDbUserDataStore.insertUserInfo(userInfo);
                        mUserInfo = userInfo;
                    }
                });

    }

    public void delAllUserInfo(){
        mDbUserDataStore.delAllUserInfo();
    }

    public void clearCache(){
        // Only the memory copies are dropped; stored rows are kept.
        mUserInfo = null;
        mLoginInfo = null;
    }
}
