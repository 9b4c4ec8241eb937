/*
 * Builds file-download URLs on the school center host and sends HTTP HEAD requests through the
 * shared OkHttp client, wrapping the blocking call in an RxJava Observable.
 */
package com.pingan.education.classroom.base.util;

import com.pingan.education.classroom.base.data.topic.MQTTConfig;
import com.pingan.education.core.http.core.HttpCore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUrlHelper {

    /**
     * 拼接图片地址
     *
     */
    public static String getImageUrlById(String id) {
        // Example: id 42 gives SCHOOL_CENTER_HOST followed by /file/downloadFile.do?id=42; the id
        // is appended as is, without URL encoding.
        return String.format("%s%s", MQTTConfig.SCHOOL_CENTER_HOST, "/file/downloadFile.do?id=" + id);
    }

    public static String getImageUrlByCloudId(String cloudId){
        // Looks files up by cloudId instead of id and always adds isComment=0.
        return String.format("%s%s%s", MQTTConfig.SCHOOL_CENTER_HOST, "/file/downloadFile.do?cloudId=" + cloudId, "&isComment=0");
    }
    /**
     * 发送Head请求，返回请求结果
     *
     * @param url 请求地址
     */
    public static Observable<Response> headRequest(final String url) {
        Request request       = new Request.Builder()
                .url(url)
                .head()
                .build();
        // The Call is created when headRequest is invoked, but execute() runs only on
        // subscription, on the io scheduler; the Response is delivered on the main thread, and the
        // subscriber owns it, closing included.
        return Observable.just(HttpCore.getInstance().getOkHttpClient().newCall(request))
                .map(new Function<Call, Response>() {
                    @Override
                    public Response apply(Call call) throws Exception {
                        return call.execute();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
