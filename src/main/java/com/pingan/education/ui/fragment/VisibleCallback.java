package com.pingan.education.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Visibility callbacks driven by VisibleDelegate, so fragments can react to being seen or not.
 */
interface VisibleCallback {
    /**
     * fragment 第一次执行
     *
     * @param savedInstanceState
     */
    void onLazyInitView(@Nullable Bundle savedInstanceState);

    /**
     * fragment 可见
     */
    void onFragmentVisible();

    /**
     * fragment 不可见
     */
    void onFragmentInvisible();

    /**
     * @return fragment是否可见
     */
    boolean isFragmentVisible();
}
