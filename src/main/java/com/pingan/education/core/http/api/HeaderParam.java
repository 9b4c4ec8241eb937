/*
 * Header names bound by @Header parameters of Retrofit Api interfaces such as
 * GetGlobalTimeStamp.Api.
 */
package com.pingan.education.core.http.api;

public class HeaderParam {

    public final static String HEADER_MAP = "headerMap";
    public final static String LANGUAGE_LOCALE = "locale";
    public final static String TOKEN = "token";

}
