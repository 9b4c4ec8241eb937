/*
 * Builds a URL by appending query parameters to one mutable buffer. newUrlHelper wraps the
 * starting URL, and each param call adds one key=value pair and returns the whole URL so far.
 * Because the buffer is kept, successive calls on the same helper add up.
 */
package com.pingan.education.student.preclass.webview;

import android.text.TextUtils;

public class UrlHelper {

    private static final String PARAM_KEY_LANGUAGE = "lang";
    private static final String PARAM_KEY_TOKEN = "token";

    private StringBuffer urlBuffer;

    private UrlHelper(String url) {
        urlBuffer = new StringBuffer(url);
        initParam();
    }

    private void initParam() {
    }

    public static final UrlHelper newUrlHelper(String url) {
        UrlHelper urlHelper = new UrlHelper(url);
        return urlHelper;
    }

    /**
     * add param
     *
     * @return the url with the param appended, or "" if the url is empty
     */
    public String param(String key, String value) {
        if (TextUtils.isEmpty(urlBuffer)) {
            return "";
        }
        // The separator depends on whether a '?' is already present: "a.com" then
        // param("lang","en") gives "a.com?lang=en", and a later param("token","t") gives
        // "a.com?lang=en&token=t". Keys and values are appended as given, with no encoding.
        if (getUrl().contains("?")) {
            urlBuffer.append("&");
        } else {
            urlBuffer.append("?");
        }
        urlBuffer.append(key).append("=").append(value);
        return urlBuffer.toString();
    }

    /**
     * get param url
     *
     * @return url
     */
    private String getUrl() {
        return urlBuffer.toString();
    }

}
