/*
 * Owns the single OkHttpClient and Retrofit used for HTTP calls and keeps the client clock aligned
 * with the server. initialize must run before getRetrofit or getOkHttpClient return anything but
 * null. It builds the client, then Retrofit on top of it, then starts one asynchronous timestamp
 * request whose result sets HttpDataSource's clock offset. The log flag is read only while the
 * client is built, so setLogEnabled takes effect only when called before initialize.
 */
package com.pingan.education.core.http.core;

import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.file.FileStorage;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GetGlobalTimeStamp;
import com.pingan.education.core.http.core.converters.GsonConverterFactory;
import com.pingan.education.core.http.core.converters.GsonNullOnEmptyConverterFactory;
import com.pingan.education.core.http.core.interceptors.DefaultInterceptor;
import com.pingan.education.core.http.core.interceptors.HttpLogInterceptor;
import com.pingan.education.core.http.core.interceptors.StatusCodeInterceptor;
import com.pingan.education.core.log.ELog;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpCore {

    public final static String TAG = HttpCore.class.getSimpleName();

    private static boolean isDebug = true;
    private static boolean isLogEnabled = true;

    // 向服务端获取时间戳最大重试次数
    private final static int GET_TIMESTAMP_MAX_RETRY = 3;

    // 默认连接超时时间
    private static final int DEFAULT_CONNECTION_TIMEOUT = 10;

    private volatile Retrofit mRetrofit;
    private volatile OkHttpClient mOkHttpClient;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of on-disk response cache in the external cache
     * directory.
     */
    private static final int CACHE_SIZE = 10 * 1024 * 1024;

    private static HttpCore sInstance;

    /**
     * Creates the instance lazily under the class lock; the constructor does no work, so the first
     * call returns a core that is not yet initialized.
     */
    public static HttpCore getInstance() {
        synchronized (HttpCore.class) {
            if (sInstance == null) {
                sInstance = new HttpCore();
            }
            return sInstance;
        }
    }

    private HttpCore() {
    }

    public void initialize() {
        mOkHttpClient = createClient();
        // Retrofit asks converter factories in the order they were added, so
        // GsonNullOnEmptyConverterFactory gets the first chance at each body before the plain Gson
        // factory.
        mRetrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new GsonNullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(CoreConfig.getHttpHost())
                .client(mOkHttpClient)
                .build();
        // Makes sure the HttpDataSource singleton exists, with a zero clock offset, before the
        // timestamp request is sent.
        HttpDataSource.getInstance();
        updateTimeStamp();
    }


    public static void setDebug(boolean isDebug) {
        HttpCore.isDebug = isDebug;
    }

    public static void setLogEnabled(boolean isLogEnabled) {
        HttpCore.isLogEnabled = isLogEnabled;
    }

    public boolean isIsDebug() {
        return isDebug;
    }

    public boolean isLogEnabled() {
        return isLogEnabled;
    }

    public Retrofit getRetrofit() {
        synchronized (HttpCore.class) {
            return mRetrofit;
        }
    }

    public OkHttpClient getOkHttpClient() {
        synchronized (HttpCore.class) {
            return mOkHttpClient;
        }
    }

    /**
     * Fetches the server time and resubscribes up to 3 more times on error, for at most 4
     * attempts. Only a successful response updates the offset; after the last failure the error is
     * only logged and the previous offset stays.
     */
    public void updateTimeStamp() {
        ApiExecutor.execute(new GetGlobalTimeStamp()
                        .build().retry(GET_TIMESTAMP_MAX_RETRY),
                new ApiSubscriber<GetGlobalTimeStamp.Entity>() {
                    @Override
                    public void onNext(GetGlobalTimeStamp.Entity entity) {
                        if (entity.isSuccess()) {
                            HttpDataSource.getInstance().setServerTimeStamp(entity.body);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ELog.e(HttpCore.TAG, String.format("get timestamp failed : %s", t.toString()));
                    }
                });
    }

    private OkHttpClient createClient() {
        // Application interceptors run in the order added, DefaultInterceptor before
        // StatusCodeInterceptor. The logging interceptor runs at network level and logs full
        // bodies only when logging was enabled at build time.
        return new OkHttpClient.Builder()
                .cache(new Cache(FileStorage.getExternalCacheDir(TAG), CACHE_SIZE))
                .connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                // 默认拦截器
                .addInterceptor(new DefaultInterceptor())
                // 状态码拦截器
                .addInterceptor(new StatusCodeInterceptor())
                // 网络日志拦截器
                .addNetworkInterceptor(new HttpLogInterceptor(
                        isLogEnabled ? HttpLogInterceptor.Level.BODY : HttpLogInterceptor.Level.NONE))
                .build();
    }

}
