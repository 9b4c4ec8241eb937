package com.pingan.education.ui.treeview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.ui.treeview.TreeNode;

/**
 * TreeView节点View抽象父类：一个binder对应一行，由BaseNodeViewFactory按节点层级创建。
 */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    /**
     * Layout inflated for rows of this binder's level.
     */
    public abstract int getLayoutId();

    /**
     * Fills the row from the node; called on every bind, so recycled rows must be reset here.
     */
    public abstract void bindView(TreeNode treeNode);

    /**
     * Id of the view inside the row whose click toggles the node; 0 means the whole row.
     */
    public int getToggleTriggerViewId() {
        return 0;
    }

    /**
     * Called after a click flipped the node's expanded state; expand is the new state.
     */
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }

    /**
     * Called after the node's selection was changed from its checkable view.
     */
    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
    }
}
