/*
 * Local UserDataStore that flattens a user and its children into one user table and their classes
 * into a class table. insertUserInfo writes the main user, its classes, then each child and that
 * child's classes. queryUserInfo rebuilds the tree by treating the first row as the main user and
 * any further rows as its children, then reattaching classes by personId. The asynchronous query
 * is not supported here.
 */
package com.pingan.education.user;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.pingan.education.user.data.entity.ClassInfo;
import com.pingan.education.user.data.entity.ClassInfoDao;
import com.pingan.education.user.data.entity.UserInfo;
import com.pingan.education.user.data.entity.UserInfoDao;

import io.reactivex.Flowable;

import java.util.List;

class DbUserDataStore implements UserDataStore {

    private UserInfoDao mUserInfoDao = DaoProvider.get().getUserInfoDao();
    private ClassInfoDao mClassInfoDao = DaoProvider.get().getClassInfoDao();

    @Override
    public UserInfo queryUserInfo() {
        List<UserInfo> userInfoList = mUserInfoDao.queryBuilder().build().list();
        if (ObjectUtils.isEmpty(userInfoList)) {
            return null;
        }

        int size = userInfoList.size();
        // With three rows, row 0 becomes the user and rows 1 and 2 become its children, via
        // subList, a view backed by the queried list. With one row, the child list is left as it
        // was on the entity.
        UserInfo user = userInfoList.get(0);
        List<UserInfo> children = null;
        if (size > 1) {
            children = userInfoList.subList(1, size);
            user.setChildList(children);
        }

        // The classes are found by PERSON_ID, which only works if the ClassInfo rows were saved
        // with that owner's personId.
        user.setClassInfoList(queryClassInfoList(user.getPersonId()));

        if (children != null) {
            for (UserInfo child : children) {
                child.setClassInfoList(queryClassInfoList(child.getPersonId()));
            }
        }
        return user;
    }

    private List<ClassInfo> queryClassInfoList(String personId) {
        // An empty or null personId yields null, not an empty list, so callers of getClassInfoList
        // must handle null.
        if (TextUtils.isEmpty(personId)) {
            return null;
        }
        return mClassInfoDao.queryRaw("where PERSON_ID = ?", personId);
    }

    @Override
    public Flowable<UserInfo> queryUserInfoAsync() {
        throw new UnsupportedOperationException("Operation is not available");
    }

    @Override
    public long insertUserInfo(UserInfo user) {
        // The returned value is the insert result for the main user's row only; the child and
        // class inserts are not reported.
        long index = mUserInfoDao.insert(user);
        if (user.getClassInfoList() != null) {
            for (ClassInfo clazz : user.getClassInfoList()) {
                mClassInfoDao.insert(clazz);
            }
        }
        List<UserInfo> children = user.getChildList();
        if (children != null) {
            for (UserInfo child : children) {
                mUserInfoDao.insert(child);
                if (child.getClassInfoList() != null) {
                    for (ClassInfo clazz : child.getClassInfoList()) {
                        mClassInfoDao.insert(clazz);
                    }
                }
            }
        }

        return index;
    }

    @Override
    public void delAllUserInfo() {
        mUserInfoDao.deleteAll();
        mClassInfoDao.deleteAll();
    }
}
