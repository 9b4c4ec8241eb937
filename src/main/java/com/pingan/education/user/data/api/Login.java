/*
 * Builds a login request for either account-and-password or phone-and-SMS-code sign-in, and posts
 * it as a JSON body to the login host. The two static factories fill the twelve-argument
 * constructor for their case and pass null for the fields they do not use. The constructor is also
 * where the password is prepared, since it alone looks at loginType. build() attaches no token
 * header, and the reply is wrapped in a Retrofit Response, so callers can read the HTTP status and
 * headers as well as the LoginEntity body.
 */
package com.pingan.education.user.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.ApiParseFactory;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.core.log.ELog;
import com.pingan.education.user.data.entity.LoginInfo;
import com.pingan.education.user.data.entity.UserInfo;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class Login extends BaseApi<Response<GenericResp<Login.LoginEntity>>> {
    private static final String TAG = "Login";
    private static final String URL = "/app/usercenter/login";

    /**
     * These are the values for loginType. The constructor tests only for LOGIN_TYPE_ACCOUNT, so
     * any other value, not just LOGIN_TYPE_SMS_CODE, leaves the password as given.
     */
    public static final int LOGIN_TYPE_ACCOUNT = 0;
    public static final int LOGIN_TYPE_SMS_CODE = 1;

    /**
     * Identity codes that callers can place in loginIdentityList.
     */
    public static final int IDENTITY_TEACHER = 0;
    public static final int IDENTITY_STUDENT = 1;
    public static final int IDENTITY_PARENT = 2;

    @ApiParam(required = false)
    public String aiFaceImgBase64;

    @ApiParam(required = false)
    public String aiVoiceAppId;

    @ApiParam(required = false)
    public String aiVoiceCompareId;

    @ApiParam(required = false)
    public String aiVoiceScene;

    @ApiParam(required = false)
    public String captcha;

    @ApiParam(required = false)
    public String corpId;

    public String corpName;

    @ApiParam(required = false)
    public int[] loginIdentityList;

    @ApiParam
    public int loginType;

    /**
     * After construction this holds the RSA-encoded password for account logins but the raw SMS
     * code for phone logins.
     */
    @ApiParam
    public String password;

    @ApiParam(required = false)
    public String userId;

    /**
     * Holds the account name for account logins and the phone number for SMS logins.
     */
    @ApiParam
    public String userName;

    public Login(String aiFaceImgBase64, String aiVoiceAppId, String aiVoiceCompareId, String aiVoiceScene,
                  String captcha, String corpId, String corpName, int[] loginIdentityList, int loginType, String password,
                  String userId, String userName) {
        // The log line includes loginType, corpId and userName, but never the password, captcha or
        // face image.
        ELog.i(TAG, "loginType = " + loginType + ", corpId = " + corpId + ", userName = " + userName);
        this.aiFaceImgBase64 = aiFaceImgBase64;
        this.aiVoiceAppId = aiVoiceAppId;
        this.aiVoiceCompareId = aiVoiceCompareId;
        this.aiVoiceScene = aiVoiceScene;
        this.captcha = captcha;
        this.corpId = corpId;
        this.corpName = corpName;
        this.loginIdentityList = loginIdentityList;
        this.loginType = loginType;
        // Only account passwords are RSA-encrypted; SMS codes are sent as they are
        this.password = (loginType == LOGIN_TYPE_ACCOUNT ? ApiParseFactory.rsaEncode(password) : password);
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * For an account login, the account goes into userName and captcha, corpId, corpName and the
     * identity list are kept. The password is RSA-encoded by the constructor because loginType is
     * LOGIN_TYPE_ACCOUNT.
     */
    public static Login loginByAccount(String account, String password, String captcha, String corpId, String corpName, int[] loginIdentityList) {
        return new Login(null, null, null, null, captcha, corpId, corpName, loginIdentityList, LOGIN_TYPE_ACCOUNT, password, null, account);
    }

    /**
     * For a phone login, the phone goes into userName and the SMS code into password, where it
     * stays unencoded because loginType is LOGIN_TYPE_SMS_CODE. The captcha, corpId and corpName
     * fields are null.
     */
    public static Login loginByPhone(String phone, String smsCode, int[] loginIdentityList) {
        return new Login(null, null, null, null, null, null, null, loginIdentityList, LOGIN_TYPE_SMS_CODE, smsCode, null, phone);
    }

    @Override
    public Flowable<Response<GenericResp<LoginEntity>>> build() {
        // Only the header map, URL and JSON body are passed; unlike the profile and
        // password-change calls, no token header is sent.
        return createApi(Api.class).of(getHeaderMap(), getUrl(AppConfig.HOST_LOGIN, URL), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<Response<GenericResp<LoginEntity>>> of(@Header("headerMap") String headerMap,
                                                        @Url String url,
                                                        @Body RequestBody body);
    }

    /**
     * Has only getters and no setters, so its values come from deserializing the response body.
     */
    public static class LoginEntity {
        private List<UserInfo> childList;
        private List<LoginInfo> identityList;
        private boolean needUpdatePassword;

        public List<UserInfo> getChildList() {
            return childList;
        }

        public List<LoginInfo> getIdentityList() {
            return identityList;
        }

        public boolean isNeedUpdatePassword() {
            return needUpdatePassword;
        }
    }
}
