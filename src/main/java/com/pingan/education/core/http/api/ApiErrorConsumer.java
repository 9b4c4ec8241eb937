/*
 * Routes errors from HTTP streams to one app-wide listener by exception type, and keeps a registry
 * of server error codes. The Consumer field is what the executors attach with doOnError, so every
 * failed request passes through handle before reaching its own subscriber. Listener and codes are
 * static, so the singleton from getInstance only gives access to shared state.
 */
package com.pingan.education.core.http.api;

import com.pingan.education.core.http.core.exception.ApiException;
import com.pingan.education.core.http.core.exception.ConnectionException;
import com.pingan.education.core.http.core.exception.StatusCodeException;
import com.pingan.education.core.http.core.exception.UnhandledApiException;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class ApiErrorConsumer {

    private static ApiErrorConsumer sInstance;
    /**
     * Static, so setListener on any instance replaces the listener for all requests; while it is
     * null, errors are dropped here.
     */
    private static OnErrorListener sListener;

    /**
     * Kept in insertion order with duplicates allowed, and read only through containsCode.
     */
    private static ArrayList<String> sServerApiError = new ArrayList<>();

    public static Consumer<Throwable> sErrorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(@NonNull Throwable throwable) throws Exception {
            handle(throwable);
        }
    };

    private ApiErrorConsumer() {
    }

    public static ApiErrorConsumer getInstance() {
        if (sInstance == null) {
            sInstance = new ApiErrorConsumer();
        }
        return sInstance;
    }

    public void setListener(OnErrorListener listener) {
        sListener = listener;
    }

    /**
     * 注册Api异常错误码的错误拦截
     *
     * @param errorCode 错误码
     */
    public void registerApiErrorCode(String errorCode) {
        sServerApiError.add(errorCode);
    }

    public boolean containsCode(String errorCode) {
        return sServerApiError.contains(errorCode);
    }

    /**
     * The checks run in order and the first match wins. SocketTimeoutException is tested before
     * IOException because it is a subclass of it and would otherwise reach onIOException. A
     * throwable that matches none of the types is ignored.
     */
    private static void handle(@androidx.annotation.NonNull Throwable throwable) {
        if (sListener == null) {
            return;
        }
        if (throwable instanceof ConnectionException) {
            sListener.onConnectionException((ConnectionException) throwable);
        } else if (throwable instanceof SocketTimeoutException) {
            sListener.onSocketTimeoutException((SocketTimeoutException) throwable);
        } else if (throwable instanceof StatusCodeException) {
            sListener.onStatusCodeException((StatusCodeException) throwable);
        } else if (throwable instanceof ApiException) {
            sListener.onApiException((ApiException) throwable);
        } else if (throwable instanceof UnhandledApiException) {
            sListener.onUnhandledApiException((UnhandledApiException) throwable);
        } else if (throwable instanceof IOException) {
            sListener.onIOException((IOException) throwable);
        }
    }

    public interface OnErrorListener {

        void onConnectionException(ConnectionException e);

        void onSocketTimeoutException(SocketTimeoutException e);

        void onIOException(IOException e);

        void onStatusCodeException(StatusCodeException e);

        void onUnhandledApiException(UnhandledApiException e);

        void onApiException(ApiException e);

    }

}
