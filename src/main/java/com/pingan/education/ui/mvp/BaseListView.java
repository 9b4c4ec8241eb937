/*
 * View contract for paged lists: page size, replace or append rows, and failure reporting.
 */
package com.pingan.education.ui.mvp;

import java.util.List;

/**
 * 列表V层
 */
public interface BaseListView<M> extends BaseView {
    void pullListFailed(String code, String msg);

    int pageSize();

    void refreshData(List<M> list);

    void appendData(List<M> list);


}
