/*
 * Static entry point for the signed-in user, built at class load from one UserRepository and a
 * UserProfile that wraps the same repository. Synchronous getters read stored data and are
 * synchronized on the class; the login and user getters substitute empty objects when nothing is
 * stored, while the list getters return null. The Flowable methods are not synchronized and mostly
 * delegate to UserProfile, attaching side effects that run when their streams emit. After login or
 * refreshToken, the token is pushed into HttpDataSource for later requests. Profile-changing calls
 * chain into refreshUserInfo, which posts USER_INFO_REFRESH, and logout and kickOut post their own
 * events.
 */
package com.pingan.education.user;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.LoginEvent;
import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.user.data.api.Login;
import com.pingan.education.user.data.api.ModifyUserInfo;
import com.pingan.education.user.data.api.PhotoUpload;
import com.pingan.education.user.data.api.SchoolList;
import com.pingan.education.user.data.api.TokenRefresh;
import com.pingan.education.user.data.entity.ClassInfo;
import com.pingan.education.user.data.entity.LoginInfo;
import com.pingan.education.user.data.entity.UserInfo;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

public final class UserCenter {

    private static UserRepository mUserRepo;
    private static UserProfile mUserProfile;

    static {
        mUserRepo = new UserRepository();
        // UserProfile receives the same repository instance, so reads here and writes made through
        // the profile go to one store.
        mUserProfile = new UserProfile(mUserRepo);
    }

    //LoginInfo
    public static synchronized LoginInfo getLoginInfo() {
        // Never returns null: with nothing stored, callers get a fresh empty LoginInfo and must
        // check its fields instead.
        LoginInfo login = mUserRepo.queryLoginInfo();
        if (login == null) {
            login = new LoginInfo();
        }
        return login;
    }

    /**
     * The where clause and its arguments pass through unchanged to the repository's raw query.
     */
    public static synchronized List<LoginInfo> getLoginInfoList(String where, String... selectionArg) {
        return mUserRepo.queryLoginInfoList(where, selectionArg);
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static synchronized UserInfo getUserInfo() {
        // Like getLoginInfo, an empty UserInfo stands in when no user is stored, so a null check
        // cannot detect a logged-out state.
        UserInfo user = mUserRepo.queryUserInfo();
        if (user == null) {
            user = new UserInfo();
        }
        return user;
    }

    /**
     * 刷新用户信息
     *
     * @return
     */
    public static Flowable<UserInfo> refreshUserInfo() {
        // Posts LoginEvent.USER_INFO_REFRESH after every successful refresh, including refreshes chained from
        // login, binding, avatar and profile changes.
        return mUserRepo.fetchUserInfo().doOnNext(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                AppEventManager.getInstance().postLoginEvent(new LoginEvent(LoginEvent.USER_INFO_REFRESH));
            }
        });
    }


    /**
     * 获取班级信息
     *
     * @return
     */
    public static synchronized ClassInfo getClassInfo() {
        // Only the main user's first class is returned; children's classes are ignored, and an
        // empty or null list yields a new empty ClassInfo.
        List<ClassInfo> classInfoList = getClassInfoList();
        if (ObjectUtils.isEmpty(classInfoList)) {
            return new ClassInfo();
        }
        return classInfoList.get(0);
    }

    /**
     * 获取班级列表
     *
     * @return
     */
    public static synchronized List<ClassInfo> getClassInfoList() {

        // Each call queries the repository again instead of caching.
        UserInfo userInfo = mUserRepo.queryUserInfo();
        // Returns null when no user is stored, and also passes through a null class list from the
        // stored user.
        if (userInfo == null) {
            return null;
        }

        return userInfo.getClassInfoList();
    }

    /**
     * 获取子女信息
     *
     * @return
     */
    public static synchronized List<UserInfo> getChildrenInfo() {
        UserInfo userInfo = mUserRepo.queryUserInfo();
        if (userInfo == null) {
            return null;
        }
        return userInfo.getChildList();
    }

    /**
     * 获取指定personId的子女信息
     *
     * @return
     */
    public static synchronized UserInfo getChildInfo(String personId) {
        // An empty id returns null at once, without reading the store.
        if (StringUtils.isEmpty(personId)) {
            return null;
        }

        List<UserInfo> children = getChildrenInfo();
        if (ObjectUtils.isEmpty(children)) {
            return null;
        }

        // Linear scan; the first child whose personId equals the argument wins.
        for (UserInfo child : children) {
            if (personId.equals(child.getPersonId())) {
                return child;
            }
        }

        return null;
    }

    /**
     * 获取token
     *
     * @return
     */
    public static synchronized String getToken() {
        return mUserProfile.getToken();
    }

    /**
     * "Logged in" means only that UserProfile holds a non-empty token; this does not check with
     * the server or test for expiry.
     */
    public static synchronized boolean isLogin() {
        return !TextUtils.isEmpty(mUserProfile.getToken());
    }


    /**
     * 用户登陆
     *
     * @param login
     * @return
     */
    public static Flowable<Login.LoginEntity> login(Login login) {
        return mUserProfile.login(login)
                .doOnNext(new Consumer<Login.LoginEntity>() {
                    @Override
                    public void accept(Login.LoginEntity loginEntity) throws Exception {
                        // The token is read from mUserProfile after login emits, not from
                        // loginEntity, so this relies on UserProfile having stored it by then.
                        // Setting it on HttpDataSource lets the requests that follow carry the new
                        // token.
                        HttpDataSource.getInstance().setToken(mUserProfile.getToken());
                    }
                });
    }

    public static Flowable<UserInfo> loginAndRefreshUserInfo(Login login) {
        // The user-info fetch starts only after login emits, so it runs with the new token; a
        // failed login never triggers a refresh.
        return login(login)
                .flatMap(new Function<Login.LoginEntity, Publisher<UserInfo>>() {
                    @Override
                    public Publisher<UserInfo> apply(Login.LoginEntity loginEntity) throws Exception {
                        return refreshUserInfo();
                    }
                });
    }


    /**
     * 用户注销
     *
     * @return
     */
    public static Flowable<LoginInfo> logout() {
        // Posts LoginEvent.LOGOUT when logout emits.
        return mUserProfile.logout().doOnNext(new Consumer<LoginInfo>() {
            @Override
            public void accept(LoginInfo loginInfo) throws Exception {
                // Posted only when the logout stream emits; if it errors or completes without
                // emitting, no LOGOUT event goes out.
                AppEventManager.getInstance().postLoginEvent(new LoginEvent(LoginEvent.LOGOUT));
            }
        });
    }


    /**
     * Forced logout (token rejected, H5 forceLogout): ends the local session without asking the
     * server, then posts LoginEvent.KICK_OUT.
     */
    public static synchronized void kickOut() {
        // Local session cleanup runs synchronously before the event, so KICK_OUT listeners already
        // see the logged-out state.
        mUserProfile.doWhenLogout();
        AppEventManager.getInstance().postLoginEvent(new LoginEvent(LoginEvent.KICK_OUT));
    }


    /**
     * 绑定手机
     *
     * @param mobile
     * @param captcha
     * @param password
     * @return
     */
    public static Flowable<Boolean> bindPhone(String mobile, String captcha, String password) {
        // Arguments go on in the same mobile, captcha, password order that UserProfile.bindPhone
        // takes.
        return mUserProfile.bindPhone(mobile, captcha, password);
    }

    /**
     * Takes phone, password, captcha, a different order from bindPhone; keep
     * callers consistent with each method's own order.
     */
    public static Flowable<UserInfo> bindPhoneAndRefreshUserInfo(String phone, String password, String captcha) {
        // Parameters are rearranged here to pass captcha before password. flatMap ignores the
        // Boolean, so a false result still triggers a refresh.
        return mUserProfile.bindPhone(phone, captcha, password)
                .flatMap(new Function<Boolean, Publisher<UserInfo>>() {
                    @Override
                    public Publisher<UserInfo> apply(Boolean aBoolean) throws Exception {
                        return refreshUserInfo();
                    }
                });
    }

    /**
     * 校验手机号码
     *
     * @param mobile
     * @return
     */
    public static Flowable<Boolean> checkPhone(String mobile) {
        return mUserProfile.checkPhone(mobile);
    }

    public static Flowable<UserInfo> modifyAvatar(String file) {
        // The upload's returned entity is discarded; the new avatar reaches callers through the
        // refreshed UserInfo.
        return mUserProfile.modifyAvatar(file)
                .flatMap(new Function<PhotoUpload.Entity, Publisher<UserInfo>>() {
                    @Override
                    public Publisher<UserInfo> apply(PhotoUpload.Entity entity) throws Exception {
                        return refreshUserInfo();
                    }
                });
    }

    /**
     * 修改密码
     *
     * @param oldPassword
     * @param password
     * @return
     */
    public static Flowable<Boolean> modifyPassword(String oldPassword, String password) {
        return mUserProfile.modifyPassword(oldPassword, password);
    }

    /**
     * 初始化密码
     *
     * @param password
     * @return
     */
    public static Flowable<Boolean> initPassword(String password) {
        return mUserProfile.initPassword(password);
    }

    /**
     * 重置密码
     *
     * @param mobile   手机号
     * @param captcha  验证码
     * @param password 密码
     * @return
     */
    public static Flowable<Boolean> resetPassword(String mobile, String captcha, String password) {
        return mUserProfile.resetPassword(mobile, captcha, password);
    }

    /**
     * 获取学校列表
     *
     * @param page
     * @param pageSize
     * @param corpName
     * @return
     */
    public static Flowable<SchoolList.SchoolListEntity> getCorpList(int page, int pageSize, String corpName) {
        // Page number, page size and the name filter pass through unchanged.
        return mUserProfile.getCorpList(page, pageSize, corpName);
    }

    /**
     * 获取验证码
     *
     * @param type    验证码类型
     * @param mobile
     * @param captcha
     * @return
     */
    public static Flowable<Boolean> getSmsCode(int type, String mobile, String captcha) {
        return mUserProfile.getSmsCode(type, mobile, captcha);
    }

    /**
     * 刷新token
     *
     * @return
     */
    public static Flowable<TokenRefresh.Entity> refreshToken() {
        // Unlike login, the new token is taken straight from the response entity and pushed to
        // HttpDataSource on every emission.
        return mUserProfile.refreshToken().doOnNext(new Consumer<TokenRefresh.Entity>() {
            @Override
            public void accept(TokenRefresh.Entity entity) throws Exception {
                HttpDataSource.getInstance().setToken(entity.getToken());
            }
        });
    }


    /**
     * 修改用户
     *
     * @param userInfo
     * @return
     */
    public static Flowable<UserInfo> modifyUserInfo(ModifyUserInfo userInfo) {
        // The returned String is ignored; each emission causes one user-info refresh, whose result
        // is what callers receive.
        return mUserProfile.modifyUserInfo(userInfo)
                .flatMap(new Function<String, Publisher<UserInfo>>() {
                    @Override
                    public Publisher<UserInfo> apply(String entity) throws Exception {
                        return refreshUserInfo();
                    }
                });
    }

}
