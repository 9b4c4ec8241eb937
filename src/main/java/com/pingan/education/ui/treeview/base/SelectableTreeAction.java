/*
 * Adds selection to the tree node operations: reading selected nodes and selecting or deselecting
 * one node or all.
 */
package com.pingan.education.ui.treeview.base;

import com.pingan.education.ui.treeview.TreeNode;

import java.util.List;

/**
 * TreeView可选择节点接口定义
 *
 */
public interface SelectableTreeAction extends BaseTreeAction {

    List<TreeNode> getSelectedNodes();

    void selectAll();

    void deselectAll();

    void selectNode(TreeNode node);

    void deselectNode(TreeNode node);
}
