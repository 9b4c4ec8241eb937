/*
 * Contract for a tree view's node operations: listing all nodes, expanding or collapsing
 * everything, one level or one node, toggling, and adding or deleting nodes.
 */
package com.pingan.education.ui.treeview.base;

import com.pingan.education.ui.treeview.TreeNode;

import java.util.List;

/**
 * TreeView基础接口定义
 *
 */
public interface BaseTreeAction {

    List<TreeNode> getAllNodes();

    void expandAll();

    void collapseAll();

    void collapseLevel(int level);

    void expandLevel(int level);

    void expandNode(TreeNode node);

    void collapseNode(TreeNode node);

    void toggleNode(TreeNode node);

    void addNode(TreeNode parent, TreeNode node);

    void deleteNode(TreeNode node);

}
