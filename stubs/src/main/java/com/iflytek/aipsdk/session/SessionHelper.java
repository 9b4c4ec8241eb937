/*
 * Stand-in for the iFlytek AIP SDK's SessionHelper (com.iflytek.aipsdk, served by no registry):
 * opens the log session that ties a recognition to its scene; the answer is the session's id.
 */
package com.iflytek.aipsdk.session;

import java.util.UUID;

public class SessionHelper {

    private String mParams;

    public String initSession(String params, Object callback) {
        mParams = params;
        return UUID.randomUUID().toString().replace("-", "");
    }
}
