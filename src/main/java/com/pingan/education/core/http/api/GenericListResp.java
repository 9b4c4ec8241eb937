/*
 * A response whose body wraps a list; getList returns null instead of failing when the body is
 * absent.
 */
package com.pingan.education.core.http.api;

import java.util.List;

/**
 * @Desc 主Body体是List情况的请求
 */
public class GenericListResp<T> extends GenericResp<GenericListResp.Body<T>> {

    public List<T> getList() {
        return getBody() != null ? getBody().list : null;
    }

    public static class Body<T> {
        public List<T> list;
    }

}
