/*
 * One page of list results with its page number, size and total.
 */
package com.pingan.education.core.http.api;

import java.util.List;

public class PageBody<T> {
    public List<T> list;
    public int pageNum;
    public int pageSize;
    public long total;
}
