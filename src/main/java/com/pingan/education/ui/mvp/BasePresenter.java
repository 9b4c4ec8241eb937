/*
 * Minimal presenter lifecycle contract with init and destroy hooks.
 */
package com.pingan.education.ui.mvp;

public interface BasePresenter {
    void init();
    void destroy();
}
