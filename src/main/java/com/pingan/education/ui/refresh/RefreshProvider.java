/*
 * Declares what a paged list supplies: refresh and load-more switches, page size and page counter,
 * its refresh layout, a page load callback, and appending or replacing of items.
 */
package com.pingan.education.ui.refresh;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public interface RefreshProvider {

    boolean hasNext();

    boolean isRefreshEnable();

    boolean isLoadMoreEnable();

    int pageSize();

    int getCurrentPage();

    void setCurrentPage(int currentPage);

    RefreshLayout getRefreshLayout();

    void onLoad(int page, int size);

    void addData(List data);

    void replaceData(List data);
}
