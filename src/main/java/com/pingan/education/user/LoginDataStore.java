/*
 * Storage contract for LoginInfo records: insert, clear all, read the current record, list all or
 * by a raw where clause, and update.
 */
package com.pingan.education.user;

import com.pingan.education.user.data.entity.LoginInfo;

import java.util.List;

interface LoginDataStore {

    long insertLoginInfo(LoginInfo login);

    void delAllLoginInfo();

    LoginInfo queryLoginInfo();

    List<LoginInfo> queryLoginInfoList();

    List<LoginInfo> queryLoginInfoList(String where, String... selectionArg);

    void updateLoginInfo(LoginInfo info);

}
