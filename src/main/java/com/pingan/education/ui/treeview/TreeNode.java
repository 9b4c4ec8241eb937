package com.pingan.education.ui.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the tree shown by TreeView. The value is whatever the row binders cast it to; the
 * level is set by the caller and picks the row binder (see BaseNodeViewFactory). A node is only
 * drawn while every ancestor below the root is expanded.
 */
public class TreeNode {

    private Object mValue;
    private TreeNode mParent;
    private final List<TreeNode> mChildren = new ArrayList<>();
    private int mLevel;
    private boolean mExpanded;
    private boolean mSelected;

    public TreeNode(Object value) {
        mValue = value;
    }

    /**
     * The invisible root: it holds no value and only its descendants are drawn.
     */
    public static TreeNode root() {
        return new TreeNode(null);
    }

    public Object getValue() {
        return mValue;
    }

    public TreeNode getParent() {
        return mParent;
    }

    public void addChild(TreeNode child) {
        child.mParent = this;
        mChildren.add(child);
    }

    public boolean hasChild() {
        return !mChildren.isEmpty();
    }

    /**
     * The live list, so callers may clear it to drop every child.
     */
    public List<TreeNode> getChildren() {
        return mChildren;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
