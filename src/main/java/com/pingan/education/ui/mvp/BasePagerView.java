/*
 * View contract that switches to a page, with a flag passed through.
 */
package com.pingan.education.ui.mvp;

public interface BasePagerView extends BaseView {
    void setCurrentPage(int mPosition, boolean rxbusPlay);
}
