/*
 * Runs one request object through the shared API executor and turns the outcome into listener
 * callbacks. Successful responses go to onSendDataSucc; server-side failures and transport errors
 * go to onError. The optional view gets a toast for server-side failures and has its loading state
 * hidden on a null response. The caller decides whether the request is tied to the view's
 * lifecycle.
 */
package com.pingan.education.portal.base.data.remote;

import android.widget.Toast;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.core.exception.ConnectionException;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.ui.mvp.BaseView;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class PortalRemoteDataSource {
    private static final String TAG = "tag_portal" + PortalRemoteDataSource.class.getSimpleName();

    /**
     * When isExcuteWithLifeCycle is true, baseView must not be null, because its
     * bindUntilDestroy() supplies the lifecycle binding.
     */
    public <Response extends Resp> void sendData(boolean isExcuteWithLifeCycle,
                                                 final BaseView baseView,
                                                 final BaseApi<Response> baseApi,
                                                 final OnSendDataListener<Response> onSendDataListener) {
        ApiSubscriber<Response> subscriber = new ApiSubscriber<Response>() {
            @Override
            public void onNext(Response response) {
                ELog.i(TAG, "onNext()");
                // A null response hides the loading indicator but calls neither listener method,
                // so the caller gets no callback at all.
                if (response == null) {
                    ELog.e(TAG, "onNext(), resp is null");
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    return;
                }
                // This is the only place onSendDataSucc is called; this class does not hide the
                // loading indicator on success.
                if (response.isSuccess()) {
                    if (onSendDataListener != null) {
                        onSendDataListener.onSendDataSucc(response);
                    }
                } else {
                    String errorCode = response.getCode();
                    String msg = response.getMessage();

                    ELog.w(TAG, "resp.code = " + errorCode);
                    ELog.w(TAG, "resp.message = " + msg);


                    // The toast appears only when a listener exists; without one, a failed
                    // response is only logged. A null message falls back to a generic string
                    // resource.
                    if (onSendDataListener != null) {
                        onSendDataListener.onError(msg);
                        if (baseView != null) {
                            if (msg != null) {
                                baseView.toastMessage(msg, Toast.LENGTH_SHORT);
                            } else {
                                baseView.toastMessage(R.string.login_unknown_trouble, Toast.LENGTH_SHORT);
                            }

                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ELog.e(TAG, "onError(), t = " + throwable);

                // Without a listener a transport error is only logged, and this path never shows a
                // toast.
                if (onSendDataListener == null) {
                    return;
                }
                String errorMessage = null;
                if (throwable != null) {
                    // Example: a timeout gives onError(null), while any other exception with
                    // message m gives onError(m), so listeners must accept a null message.
                    if (throwable instanceof ConnectionException
                            || throwable instanceof SocketTimeoutException
                            || throwable instanceof UnknownHostException) {
                        // network failures are reported without a message
                    } else {
                        errorMessage = throwable.getMessage();
                    }
                }
                onSendDataListener.onError(errorMessage);
            }
        };
        // build() is called on each send, so every call creates a new Flowable from the request's
        // current fields.
        if (isExcuteWithLifeCycle) {
            ApiExecutor.executeWithLifecycle(baseApi.build(), subscriber,
                    baseView.bindUntilDestroy());
        } else {
            ApiExecutor.execute(baseApi.build(), subscriber);
        }

    }

    /**
     * For a non-null response exactly one method is called: onSendDataSucc on success, onError
     * otherwise. A null response calls neither.
     */
    public interface OnSendDataListener<Response extends Resp> {
        void onError(String errorMessage);
        
        void onSendDataSucc(Response response);
    }
}
