/*
 * Holds numeric constants shared by other classes.
 */
package com.pingan.education.parent.utils;

public class Constant {

    /**
     * 两次操作的时间间隔，过滤过快的点击
     */
    public static final long DOUBLE_CLICK_TIME = 1000L;
}
