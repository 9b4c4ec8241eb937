/*
 * Handler that gets a parsed request and the subject on which to emit its reply.
 */
package com.pingan.education.webview.core.util;

import io.reactivex.subjects.PublishSubject;

public interface OnTaskCallBack<Req, Resp> {
    void onReceive(Req o, PublishSubject<Resp> s);
}
