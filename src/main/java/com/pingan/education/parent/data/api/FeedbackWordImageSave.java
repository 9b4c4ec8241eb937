/*
 * Posts a parent's feedback, a comment with a list of image strings and the parent id, to
 * /app/parent/feedbackWordImageSave. The values go as the request body from getJsonBody, with the
 * header string and token as headers.
 */
package com.pingan.education.parent.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Objects;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class FeedbackWordImageSave extends BaseApi<GenericResp<Objects>> {
    @ApiParam
    private String parentId;
    @ApiParam
    private List<String> imageList;
    @ApiParam
    private String comment;

    /**
     * The arguments come in the order comment, imageList, parentId, which differs from the field
     * order, so callers must not swap them by position. The list is stored by reference, not
     * copied.
     */
    public FeedbackWordImageSave(String comment, List<String> imageList, String parentId) {
        this.parentId = parentId;
        this.imageList = imageList;
        this.comment = comment;
    }

    @Override
    public Flowable<GenericResp<Objects>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_PARENT, "/app/parent/feedbackWordImageSave"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Objects>> of(@Header("headerMap") String headerMap, @Header("token") String token,
                @Url String url, @Body RequestBody body);
    }

}
