/*
 * Local LoginDataStore that keeps LoginInfo rows in a table through the DAO obtained from
 * DaoProvider. The current login is taken to be the last row of an unfiltered query, and updates
 * and raw filtered queries go straight to the DAO.
 */
package com.pingan.education.user;

import com.blankj.utilcode.util.ObjectUtils;
import com.pingan.education.user.data.entity.LoginInfo;
import com.pingan.education.user.data.entity.LoginInfoDao;

import java.util.List;

class DbLoginDataStore implements LoginDataStore {

    private LoginInfoDao mDao = DaoProvider.get().getLoginInfoDao();

    @Override
    public long insertLoginInfo(LoginInfo info) {
        return mDao.insert(info);
    }

    @Override
    public void delAllLoginInfo() {
        mDao.deleteAll();
    }

    private List<LoginInfo>queryAll(){
       return mDao.queryBuilder().build().list();
    }

    @Override
    public LoginInfo queryLoginInfo() {
        List<LoginInfo> list = queryAll();
        if(ObjectUtils.isEmpty(list)){
            return null;
        }
        // Returns the last row in the query's result order, or null when the table is empty or the
        // list is null.
        return list.get(list.size() -1);
    }

    @Override
    public List<LoginInfo> queryLoginInfoList() {
        return queryAll();
    }

    /**
     * The where string is a raw clause with "?" placeholders bound in order from selectionArg, the
     * same form DbUserDataStore uses with "where PERSON_ID = ?".
     */
    @Override
    public List<LoginInfo> queryLoginInfoList(String where, String... selectionArg) {
        return mDao.queryRaw(where,selectionArg);
    }

    @Override
    public void updateLoginInfo(LoginInfo info) {
        mDao.update(info);
    }
}
