/*
 * Wraps the user account network calls as Flowables and keeps the saved session token and login
 * record in step with their results. Each call goes through execApi or execApiWithCheck, which
 * build the request, subscribe on the io scheduler, deliver on the Android main thread and pass
 * upstream errors to the shared error consumer. execApiWithCheck also runs checkResp, so a failed
 * or bodiless reply reaches the caller as an error. The token lives in the nested UserPreference,
 * while login records and cached user data go through the UserRepository given to the constructor.
 */
package com.pingan.education.user;

import android.text.TextUtils;

import com.pingan.education.core.http.api.ApiErrorConsumer;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.exception.ConnectionException;
import com.pingan.education.core.utils.BasePreference;
import com.pingan.education.user.data.api.Login;
import com.pingan.education.user.data.api.Logout;
import com.pingan.education.user.data.api.ModifyUserInfo;
import com.pingan.education.user.data.api.PhoneBind;
import com.pingan.education.user.data.api.PhoneCheck;
import com.pingan.education.user.data.api.PhotoUpload;
import com.pingan.education.user.data.api.PwModify;
import com.pingan.education.user.data.api.PwNew;
import com.pingan.education.user.data.api.PwReset;
import com.pingan.education.user.data.api.SchoolList;
import com.pingan.education.user.data.api.SmsCodeGet;
import com.pingan.education.user.data.api.TokenRefresh;
import com.pingan.education.user.data.entity.LoginInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.reactivestreams.Publisher;

import retrofit2.Response;

class UserProfile {
    /**
     * Shared with doWhenLogout and login, which write login records and clear its cached copies.
     */
    private UserRepository mUserRepo;
    /**
     * Holds the session token that login sets, refreshToken replaces and doWhenLogout clears.
     */
    private UserPreference mUserSp = new UserPreference();

    UserProfile(UserRepository userRepo) {
        mUserRepo = userRepo;
    }

    /**
     * Uses execApi rather than execApiWithCheck because the token is read from the raw Retrofit
     * response headers; a null api returns an error stream without sending any request.
     */
    Flowable<Login.LoginEntity> login(final Login login) {
        if (login == null) {
            return Flowable.error(new Throwable("api cannot be null"));
        }

        return execApi(login)
                .flatMap(new Function<Response<GenericResp<Login.LoginEntity>>, Publisher<Login.LoginEntity>>() {
                    @Override
                    public Publisher<Login.LoginEntity> apply(Response<GenericResp<Login.LoginEntity>> responseResp) throws Exception {
                        // A missing response, body or header set fails before anything is stored.
                        if (responseResp == null || responseResp.body() == null || responseResp.headers() == null) {
                            throw new Exception("network error exception");
                        }

                        if (!responseResp.body().isSuccess()) {
                            throw new Exception(responseResp.body().getMessage());
                        }

                        // The token comes from the header named token, not the body; an empty one
                        // fails the login even when the body reports success. The token is saved
                        // before any login record is written.
                        String token = responseResp.headers().get("token");
                        if(TextUtils.isEmpty(token)){
                            throw new Exception(responseResp.body().getMessage());
                        }
                        mUserSp.setToken(token);

                        LoginInfo loginInfo = new LoginInfo();
                        loginInfo.setLoginType(login.loginType);

                        // 0: corp account login, 1: phone number login
                        if (login.loginType == Login.LOGIN_TYPE_ACCOUNT) {
                            loginInfo.setCorpId(login.corpId);
                            loginInfo.setCorpName(login.corpName);
                            loginInfo.setPersonCode(login.userName);
                        } else if (login.loginType == Login.LOGIN_TYPE_SMS_CODE) {
                            loginInfo.setPhoneNum(login.userName);
                        }
                        // Stamped with the local clock in epoch milliseconds; the single-identity
                        // branch copies this time onto the server's record.
                        loginInfo.setLoginTime(System.currentTimeMillis());

                        Login.LoginEntity loginBody = responseResp.body().getBody();
                        List<LoginInfo> identityList;

                        // Three outcomes: with no body or an empty identity list, the record built
                        // from the request is stored and the stream completes without emitting;
                        // with exactly one identity, that server record is stored as logged in;
                        // with two or more, nothing is stored and the body is emitted for the
                        // caller to handle.
                        if (loginBody == null || (identityList = loginBody.getIdentityList()) == null || identityList.size() < 1) {
                            mUserRepo.insertLoginInfo(loginInfo);
                            return Flowable.empty();
                        } else {
                            if (identityList.size() == 1) {
                                LoginInfo identityInfo = identityList.get(0);
                                // Only the login type and time come from the request; company and
                                // phone fields set above are not copied onto the server identity.
                                identityInfo.setLoginType(loginInfo.getLoginType());
                                identityInfo.setLoginTime(loginInfo.getLoginTime());
                                identityInfo.setLoginSucced(true);
                                identityInfo.setIsLogin(true);
                                mUserRepo.insertLoginInfo(identityInfo);
                            }
                            return Flowable.just(loginBody);
                        }
                    }
                });
    }

    Flowable<LoginInfo> logout() {
        // Local cleanup runs only after the server reply passes checkResp; a failed request leaves
        // the token and records untouched.
        return execApiWithCheck(new Logout())
                .flatMap(new Function<GenericResp<Boolean>, Publisher<LoginInfo>>() {
                    @Override
                    public Publisher<LoginInfo> apply(GenericResp<Boolean> booleanGenericResp) throws Exception {
                        return Flowable.just(doWhenLogout());
                    }
                });
    }

    /**
     * Order matters: the current record is read, possibly from the repository cache, and marked
     * logged out before clearCache drops the cached copies. The login row is updated rather than
     * deleted, while stored user info is removed and the token is cleared.
     */
    LoginInfo doWhenLogout(){
        LoginInfo loginInfo = mUserRepo.queryLoginInfo();
        loginInfo.setIsLogin(false);
        mUserRepo.updateLoginInfo(loginInfo);
        mUserRepo.clearCache();
        mUserRepo.delAllUserInfo();
        mUserSp.setToken(null);

        return loginInfo;
    }

    String getToken() {
        return mUserSp.getToken();
    }

    Flowable<Boolean> bindPhone(String newPhoneNum, String captcha, String password) {
        return execApiWithCheck(new PhoneBind(newPhoneNum, captcha, password))
                .flatMap(new Function<GenericResp<Boolean>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(GenericResp<Boolean> booleanGenericResp) throws Exception {

                        // checkResp has already rejected a null body, so Flowable.just never
                        // receives null here.
                        return Flowable.just(booleanGenericResp.getBody());
                    }
                });
    }

    Flowable<Boolean> checkPhone(String phone) {
        return execApiWithCheck(new PhoneCheck(phone))
                .flatMap(new Function<GenericResp<Boolean>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(GenericResp<Boolean> booleanGenericResp) throws Exception {
                        return Flowable.just(booleanGenericResp.getBody());
                    }
                });
    }

    Flowable<PhotoUpload.Entity> modifyAvatar(String photoPath) {
        return execApiWithCheck(new PhotoUpload(photoPath))
                .flatMap(new Function<GenericResp<PhotoUpload.Entity>, Publisher<PhotoUpload.Entity>>() {
                    @Override
                    public Publisher<PhotoUpload.Entity> apply(GenericResp<PhotoUpload.Entity> entityGenericResp) throws Exception {
                        return Flowable.just(entityGenericResp.getBody());
                    }
                });
    }

    Flowable<Boolean> modifyPassword(String oldPw, String newPw) {
        return execApiWithCheck(new PwModify(oldPw, newPw))
                .flatMap(new Function<GenericResp<Boolean>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(GenericResp<Boolean> booleanGenericResp) throws Exception {
                        return Flowable.just(booleanGenericResp.getBody());
                    }
                });
    }

    Flowable<Boolean> initPassword(String newPw) {
        return execApiWithCheck(new PwNew(newPw))
                .flatMap(new Function<GenericResp<Boolean>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(GenericResp<Boolean> booleanGenericResp) throws Exception {
                        return Flowable.just(booleanGenericResp.getBody());
                    }
                });
    }

    Flowable<Boolean> resetPassword(String phoneNum, String captcha, String newPw) {
        return execApiWithCheck(new PwReset(phoneNum, captcha, newPw))
                .flatMap(new Function<GenericResp<Boolean>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(GenericResp<Boolean> booleanGenericResp) throws Exception {
                        return Flowable.just(booleanGenericResp.getBody());
                    }
                });
    }

    /**
     * Page number, page size and search key pass straight through to the request.
     */
    Flowable<SchoolList.SchoolListEntity> getCorpList(int pageNum, int pageSize, String queryKey) {
        return execApiWithCheck(new SchoolList(pageNum, pageSize, queryKey))
                .flatMap(new Function<GenericResp<SchoolList.SchoolListEntity>, Publisher<SchoolList.SchoolListEntity>>() {
                    @Override
                    public Publisher<SchoolList.SchoolListEntity> apply(GenericResp<SchoolList.SchoolListEntity> schoolListEntityGenericResp) throws Exception {
                        return Flowable.just(schoolListEntityGenericResp.getBody());
                    }
                });
    }

    Flowable<Boolean> getSmsCode(int smsType, String phoneNum, String captcha) {
        // SmsCodeGet takes the captcha before the phone number, the reverse of this method's
        // parameter order.
        return execApiWithCheck(new SmsCodeGet(smsType, captcha, phoneNum))
                .flatMap(new Function<GenericResp<Boolean>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(GenericResp<Boolean> booleanGenericResp) throws Exception {
                        return Flowable.just(booleanGenericResp.getBody());
                    }
                });
    }

    Flowable<String> modifyUserInfo(ModifyUserInfo modifyUserInfo) {

        // Same guard as login: a null request becomes an error stream without a network call.
        if (modifyUserInfo == null) {
            return Flowable.error(new Throwable("api cannot be null"));
        }

        return execApiWithCheck(modifyUserInfo)
                .flatMap(new Function<GenericResp<String>, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(GenericResp<String> stringGenericResp) throws Exception {
                        return Flowable.just(stringGenericResp.getBody());
                    }
                });
    }

    Flowable<TokenRefresh.Entity> refreshToken() {
        // Read once when the stream is built, not when it is subscribed, and may be null if no
        // token was saved.
        final String originToken = mUserSp.getToken();

        return execApiWithCheck(new TokenRefresh(originToken))
                .flatMap(new Function<GenericResp<TokenRefresh.Entity>, Publisher<TokenRefresh.Entity>>() {
                    @Override
                    public Publisher<TokenRefresh.Entity> apply(GenericResp<TokenRefresh.Entity> entityGenericResp) throws Exception {
                        // An empty returned token counts as failure and flows into the doOnError
                        // below, so it also logs the user out locally.
                        String newToken = entityGenericResp.getBody().getToken();
                        if (TextUtils.isEmpty(newToken)) {
                            throw new Exception("refresh token fail");
                        }

                        mUserSp.setToken(newToken);
                        return Flowable.just(entityGenericResp.getBody());
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Connection errors, timeouts and unknown hosts leave the session intact;
                        // any other error, including a rejected refresh, runs doWhenLogout locally
                        // without calling the logout api.
                        if (!(throwable instanceof ConnectionException) && !(throwable instanceof SocketTimeoutException)
                                && !(throwable instanceof UnknownHostException)) {
                            doWhenLogout();
                        }
                    }
                });
    }

    /**
     * Emits whatever the api builds without inspecting it; errors pass through the shared consumer
     * and then on to the subscriber.
     */
    private <R,A extends BaseApi<R>> Flowable<R> execApi(A api){
        return api.build()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.sErrorConsumer);
    }

    private <R extends GenericResp,A extends BaseApi<R>> Flowable<R> execApiWithCheck(A api) {
        return api.build()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.sErrorConsumer)
                .doOnNext(new Consumer<R>() {
                    @Override
                    public void accept(R r) throws Exception {
                        checkResp(r);
                    }
                });
    }

    /**
     * Three separate failures: a null response, a reply not marked successful (carrying the server
     * message) and a successful reply with no body.
     */
    private void checkResp(GenericResp resp) throws Exception {
        if (resp == null) {
            throw new Exception("unknown exception");
        }
        if (!resp.isSuccess()) {
            throw new Exception(resp.getMessage());
        }
        if (resp.getBody() == null) {
            throw new Exception("unknown exception");
        }
    }

    /**
     * Stores the token under one key in its own named preference store; setToken(null) is how
     * logout clears it.
     */
    private static class UserPreference extends BasePreference {
        private static final String PREFERENCE_NAME = "__user_sp";
        private static final String KEY_TOKEN = "token";

        UserPreference() {
            super(PREFERENCE_NAME);
        }

        String getToken() {
            // Returns null when no token has been saved.
            return spUtils.getString(KEY_TOKEN, null);
        }

        void setToken(String token) {
            spUtils.put(KEY_TOKEN, token);
        }
    }
}
