/*
 * Renders the leaf rows of the tree, which hold an InnerSection, and reports them as the
 * selection. No badge or arrow is drawn at this level, and any toggle of the row, expand or
 * collapse alike, sends the InnerSection and its ancestor Chapter to the contract view.
 */
package com.pingan.education.classroom.classreport.classselect.treeview;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.api.ChapterTree;
import com.pingan.education.classroom.classreport.classselect.ClassSelectContract;
import com.pingan.education.ui.treeview.TreeNode;
import com.pingan.education.ui.treeview.base.BaseNodeViewBinder;

/**
 * Binds the deepest row; it assumes the node sits three levels down, so its great-grandparent holds the
 * Chapter.
 */
public class FourthLevelNodeViewBinder extends BaseNodeViewBinder {
    TextView mTextView;
    private final ClassSelectContract.View mView;

    int mType = 0;

    public FourthLevelNodeViewBinder(View itemView, ClassSelectContract.View view, int type) {
        super(itemView);
        mView = view;
        mTextView = (TextView) itemView.findViewById(R.id.chapter_name);
        mType = type;
    }

    /**
     * One layout serves both types; mType only changes the text colour.
     */
    @Override
    public int getLayoutId() {
        return R.layout.class_select_section_list_item_fourth_level;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        ChapterTree.InnerSection innerSection = (ChapterTree.InnerSection) treeNode.getValue();
        // Throws if the node has fewer than three ancestors, since getParent() is called three times
        // without a check.
        ChapterTree.Chapter chapter = (ChapterTree.Chapter) treeNode.getParent().getParent().getParent().getValue();
        if (innerSection == null || chapter == null) return;
        mTextView.setSelected(treeNode.isSelected());
        mTextView.setText(innerSection.name);
        mTextView.setClickable(true);

        // Type 0 draws white text and every other type draws 0xFF4A4A4A.
        mTextView.setTextColor(mType == 0 ? Color.WHITE : 0xFF4A4A4A);
        if (treeNode.isSelected() && mType == 1) {
            mTextView.setTextColor(0xFF4A4A4A);
        }
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        ChapterTree.InnerSection innerSection = (ChapterTree.InnerSection) treeNode.getValue();
        // The same three-step ancestor walk as in bindView, so the same depth rule applies here.
        ChapterTree.Chapter chapter = (ChapterTree.Chapter) treeNode.getParent().getParent().getParent().getValue();
        if (innerSection == null || chapter == null) return;
        // There is no hasChild test here, so every toggle of this row reports the selection.
        mView.returnSelectionResult(innerSection, chapter);
    }

    @Override
    public int getToggleTriggerViewId() {
        return R.id.chapter_name;
    }
}
