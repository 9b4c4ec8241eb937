/*
 * Holds one login's organisation, person, phone and login-state values as plain fields with
 * getters and setters, and LoginInfoDao copies its twelve fields to and from the LOGIN_INFO
 * columns. The id is a boxed Long so it can be null until the first insert; every other number and
 * flag is primitive, so a value never set stays 0 or false.
 */
package com.pingan.education.user.data.entity;

/**
 * One login record, stored by LoginInfoDao in "LOGIN_INFO" and also read by Gson from the
 * identityList of the login reply. The newest row is the current login.
 */
public class LoginInfo {

    private Long id;

    private String corpId;
    private String corpName;
    private String personId;
    private String personName;
    private String personCode;
    private String phoneNum;
    //0 教师, 1 学生, 2 家长
    private int identity;
    //0 账号登录, 1 手机号登录
    private int loginType;
    /**
     * Stored as a 64-bit INTEGER through bindLong and read back with getLong, so the full long
     * range is kept.
     */
    private long loginTime;
    /**
     * Stored as INTEGER 1 or 0 in the IS_LOGIN column.
     */
    private boolean isLogin;
    private boolean isLoginSucced;

    public LoginInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCorpId() {
        return this.corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getCorpName() {
        return this.corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getPersonId() {
        return this.personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return this.personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonCode() {
        return this.personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getIdentity() {
        return this.identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getLoginType() {
        return this.loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public long getLoginTime() {
        return this.loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public boolean isLogin() {
        return this.isLogin;
    }

    /**
     * The setter is named setIsLogin while the getter is isLogin; LoginInfoDao uses both names.
     */
    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLoginSucced() {
        return this.isLoginSucced;
    }

    /**
     * Returns the same value as isLoginSucced; LoginInfoDao binds the flag through this getter and
     * restores it through setLoginSucced.
     */
    public boolean getIsLoginSucced() {
        return this.isLoginSucced;
    }

    public void setLoginSucced(boolean loginSucced) {
        this.isLoginSucced = loginSucced;
    }
}
