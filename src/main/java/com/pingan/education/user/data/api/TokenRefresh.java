/*
 * Exchanges a token for a new one with a GET to the login host, receiving the new token, its
 * expiry and a password-change flag. Unlike the other calls, the token header comes from the value
 * given to the constructor rather than from getToken(), so the caller decides which token is
 * refreshed. getRequestMap() is also sent as query parameters, although this class declares no
 * @ApiParam field.
 */
package com.pingan.education.user.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class TokenRefresh extends BaseApi<GenericResp<TokenRefresh.Entity>> {
    private static final String URL = "/app/usercenter/refreshToken";

    private String mToken;

    public TokenRefresh(String token) {
        mToken = token;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // mToken is sent exactly as passed in, so a null token given to the constructor reaches
        // Api.of unchanged.
        return createApi(Api.class).of(getHeaderMap(), mToken, getUrl(AppConfig.HOST_LOGIN, URL), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @QueryMap Map<String, Object> requestMap);
    }

    /**
     * Unlike the entities in Login, PhotoUpload and SchoolList, this one is a non-static inner
     * class, so each instance is tied to an enclosing TokenRefresh.
     */
    public class Entity {
        private String expireAt;
        private Boolean needUpdatePassword;
        private String token;

        public String getExpireAt() {
            return expireAt;
        }

        /**
         * The flag is a boxed Boolean and can be null, and unboxing a null Boolean into a boolean
         * throws NullPointerException.
         */
        public Boolean isNeedUpdatePassword() {
            return needUpdatePassword;
        }

        public String getToken() {
            return token;
        }
    }
}
