package com.pingan.education.push.event;

/**
 * <p>
 * APP的事件监听
 */

public interface AppEventListener {
}
