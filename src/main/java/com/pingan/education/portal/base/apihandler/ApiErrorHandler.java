/*
 * Turns failures reported by the shared ApiErrorConsumer into reactions the user sees: a forced
 * logout, a server shutdown dialog, or a short toast. The single INSTANCE must get init with a
 * Context before any toast callback runs, because each toast reads mContext; init also installs
 * this object as the consumer's listener and registers the business codes it wants routed to
 * onApiException. That method compares the code string against the constants and calls
 * PortalManager, while each other callback maps one exception type to one toast.
 */
package com.pingan.education.portal.base.apihandler;

import android.content.Context;

import com.pingan.education.core.http.api.ApiErrorConsumer;
import com.pingan.education.core.http.core.exception.ApiException;
import com.pingan.education.core.http.core.exception.ConnectionException;
import com.pingan.education.core.http.core.exception.StatusCodeException;
import com.pingan.education.core.http.core.exception.UnhandledApiException;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.PortalManager;
import com.pingan.education.portal.R;
import com.pingan.education.ui.toast.Toast;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ApiErrorHandler implements ApiErrorConsumer.OnErrorListener {

    private static final String TAG = ApiErrorHandler.class.getSimpleName();

    private static final ApiErrorHandler INSTANCE = new ApiErrorHandler();

    private static final String CODE_LOGIN_TIME_OUT = "-4";

    private static final String CODE_LOGIN_TOKEN_VALID = "300001013";
    private static final String CODE_LOGIN_TOKEN_VERB = "300001005";
    private static final String CODE_LOGIN_TOKEN_NO_USER = "300001011";
    /**
     * Held as a string so the leading zeros stay; codes are matched with equals, never parsed as
     * numbers.
     */
    private static final String CODE_SERVER_SHUT_DOWN = "000000010";

    private Context mContext;

    public static ApiErrorHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        ApiErrorConsumer.getInstance().setListener(this);
        // -4 身份过期
        ApiErrorConsumer.getInstance().registerApiErrorCode(CODE_LOGIN_TIME_OUT);
        ApiErrorConsumer.getInstance().registerApiErrorCode(CODE_LOGIN_TOKEN_VERB);
        ApiErrorConsumer.getInstance().registerApiErrorCode(CODE_LOGIN_TOKEN_VALID);
        // 停机了
        ApiErrorConsumer.getInstance().registerApiErrorCode(CODE_SERVER_SHUT_DOWN);
    }

    @Override
    public void onApiException(ApiException e) {
        String code = e.getCode();
        // equals is called on the code itself, so this expects getCode to return a non-null
        // string.
        if (code.equals(CODE_LOGIN_TIME_OUT)
                || code.equals(CODE_LOGIN_TOKEN_VERB)
                || code.equals(CODE_LOGIN_TOKEN_VALID)
                || code.equals(CODE_LOGIN_TOKEN_NO_USER)) {
            // 登录过期处理
            ELog.i(TAG, "-4, token overdue, valid");
            // Any of the four login codes lands here: the user is logged out through PortalManager
            // first, then a login-timeout message from resources is toasted.
            PortalManager.getInstance().logout(true);
            Toast.makeText(mContext,
                    mContext.getResources().getString(R.string.mqtt_api_error_login_timeout),
                    0).show();
        } else if (code.equals(CODE_SERVER_SHUT_DOWN)) {
            //停机了
            PortalManager.getInstance().showServerShutDownDialog(e.getMessage());
        }
    }

    @Override
    public void onConnectionException(ConnectionException e) {
        Toast.makeText(mContext,
                mContext.getResources().getString(R.string.network_error_of_client),
                0).show();
    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException e) {
        // Timeouts and I/O errors show the same server-side network message, while connection
        // failures show the client-side one.
        Toast.makeText(mContext,
                mContext.getResources().getString(R.string.network_error_of_server),
                0).show();
    }

    @Override
    public void onUnhandledApiException(UnhandledApiException e) {
        Toast.makeText(mContext, e.getMessage(), 0).show();
    }

    @Override
    public void onIOException(IOException e) {
        Toast.makeText(mContext,
                mContext.getResources().getString(R.string.network_error_of_server),
                0).show();
    }

    @Override
    public void onStatusCodeException(StatusCodeException e) {
        // The exception's own message is shown as-is, with no resource lookup.
        Toast.makeText(mContext, e.getMessage(), 0).show();
    }

}
