/*
 * Base binder for checkable tree node rows: subclasses supply their checkable view's id and may
 * override the empty selection callback.
 */
package com.pingan.education.ui.treeview.base;

import android.view.View;

import com.pingan.education.ui.treeview.TreeNode;

/**
 * TreeView可选中节点View抽象父类
 */
public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    @Override
    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {

    }

    public abstract int getCheckableViewId();
}
