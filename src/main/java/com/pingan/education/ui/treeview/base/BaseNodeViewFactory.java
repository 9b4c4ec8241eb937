package com.pingan.education.ui.treeview.base;

import android.view.View;

/**
 * TreeView基础节点View抽象工厂类
 *
 */
public abstract class BaseNodeViewFactory {

    /**
     * 根据ViewType生成View对象
     */
    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int viewType);
}
