/*
 * Gives paging defaults: 15 items per page, refresh and load-more on, hasNext always true, and a
 * page counter; subclasses supply the layout, the load callback and the data methods.
 */
package com.pingan.education.ui.refresh;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class BaseRefreshProvider implements RefreshProvider {
    /**
     * Starts at 1 and only setCurrentPage changes it; nothing here advances the page.
     */
    private int currentPage = 1;
    protected static final int PAGE_SIZE = 15;

    @Override
    public boolean hasNext() {
        return true;
    }

    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return true;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public abstract RefreshLayout getRefreshLayout();

    @Override
    public abstract void onLoad(int page, int total);
}
