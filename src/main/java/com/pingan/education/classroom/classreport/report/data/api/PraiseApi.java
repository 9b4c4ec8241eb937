/*
 * Posts a praise action for a note to /app/praise/add on the classroom host. It sends
 * getJsonBody() as the request body rather than query parameters. All four values come in through
 * the constructor, so the caller supplies the person id instead of having it read from UserCenter.
 */
package com.pingan.education.classroom.classreport.report.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PraiseApi extends BaseApi<GenericResp<PraiseApi.Entity>> {

    /**
     * Same path that PraiseNoteApi uses, held here in an instance field instead of inline.
     */
    private String URL = "/app/praise/add";

    @ApiParam
    private String notesId;

    @ApiParam
    private int type;
    @ApiParam
    private String personId;
    @ApiParam
    private int identity;


    public PraiseApi(int identity, String notesId, String personId, int type) {
        this.identity = identity;
        this.notesId = notesId;
        this.personId = personId;
        this.type = type;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(),  getUrl(AppConfig.HOST_CLASSROOM, URL), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody body);
    }

    /**
     * Empty, so the reply's data carries no fields this class reads.
     */
    public static class Entity {
    }
}
