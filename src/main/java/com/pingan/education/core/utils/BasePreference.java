/*
 * Base for preference holders: each subclass gets an SPUtils store opened under the name passed to
 * the constructor.
 */
package com.pingan.education.core.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * SharedPreferences基类
 */
public abstract class BasePreference {
    protected final SPUtils spUtils;

    public BasePreference(String preferenceName) {
        this.spUtils = SPUtils.getInstance(preferenceName);
    }
}
