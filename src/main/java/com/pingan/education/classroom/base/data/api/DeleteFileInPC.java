/*
 * Sends a bare HTTP DELETE to the full URL passed in, without the header map or token the other
 * requests add, and expects no response body.
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.core.http.api.BaseApi;

import io.reactivex.Flowable;

import retrofit2.http.DELETE;
import retrofit2.http.Url;

public class DeleteFileInPC extends BaseApi<Void> {
    private String url;

    public DeleteFileInPC(String filePath) {
        url = filePath;
    }

    @Override
    public Flowable<Void> build() {
        return createApi(Api.class).of(url);
    }

    public interface Api {
        @DELETE
        Flowable<Void> of(@Url String url);
    }
}
