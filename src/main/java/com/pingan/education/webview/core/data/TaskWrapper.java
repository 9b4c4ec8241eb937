/*
 * Pairs a BaseTask subclass with the OnTaskCallBack that is to receive its requests. Both are set
 * in the constructor and read through getters.
 */
package com.pingan.education.webview.core.data;

import com.pingan.education.webview.core.util.OnTaskCallBack;

public class TaskWrapper {
    Class<? extends BaseTask> taskClass;
    OnTaskCallBack callBack;
    public TaskWrapper(Class<? extends BaseTask> taskClass, OnTaskCallBack callBack) {
        this.taskClass = taskClass;
        this.callBack = callBack;
    }

    public Class<? extends BaseTask> getTaskClass() {
        return taskClass;
    }

    public OnTaskCallBack getCallBack() {
        return callBack;
    }
}
