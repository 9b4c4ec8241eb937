/*
 * Fetches the server's background upgrade notice with a GET request that carries only the
 * "headerMap" header, with no token and no query parameters. The body maps to the nested Entity,
 * whose flag, content and planId tell whether an upgrade plan exists, what text to show and which
 * plan it is.
 */
package com.pingan.education.upgrade.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public class BgUpgradeQuery extends BaseApi<GenericResp<BgUpgradeQuery.Entity>> {

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getUrl(AppConfig.HOST, "home/app/upgrade/notice/queryUpgradeNotice"));
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Url String url);
    }

    public static class Entity {

        int flag;
        String content;
        String planId;

        /**
         * Only a flag of exactly 1 counts as a plan; every other value means there is no plan.
         */
        public boolean hasPlan() {
            return 1 == flag;
        }

        public String getContent() {
            return content;
        }

        public String getPlanId() {
            return planId;
        }
    }
}
