/*
 * View contract that selects the current tab by position.
 */
package com.pingan.education.ui.mvp;

public interface BaseTabView extends BaseView {

    void setCurrentTab(int mCurrentPos);
}
