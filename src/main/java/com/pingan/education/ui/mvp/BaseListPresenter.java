/*
 * Presenter contract adding a request for one page of list data.
 */
package com.pingan.education.ui.mvp;

public interface BaseListPresenter extends BasePresenter {
    void getDataByPage(int page, int pageSize);
}
