/*
 * Binds the top level of the chapter tree, whose node values are ChapterTree.Chapter objects, and
 * reports clicks back to the contract view. bindView shows the chapter name and selected state,
 * and puts a tag icon to the right of the text when the chapter's number string parses to a value
 * above zero. A toggle parses the chapter's resource, exercise and prepare counts and passes them
 * to returnSelectionResult, along with an InnerSection made from the chapter's name and id and the
 * chapter itself.
 */
package com.pingan.education.classroom.base.view.treeview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.api.ChapterTree;
import com.pingan.education.classroom.teacher.resourcepreparation.ResourcePreparationContract;
import com.pingan.education.core.log.ELog;
import com.pingan.education.ui.treeview.TreeNode;
import com.pingan.education.ui.treeview.base.BaseNodeViewBinder;

public class FirstLevelNodeViewBinder extends BaseNodeViewBinder
{

    private View mItemView;
    private TextView mTextView;
    private int     mLevel;    //tree level
    private final ResourcePreparationContract.View mView;

    public FirstLevelNodeViewBinder(View itemView, ResourcePreparationContract.View view, int level)
    {
        super(itemView);
        mLevel = level;
        mItemView = itemView;
        mView = view;
        mTextView = (TextView) itemView.findViewById(R.id.chapter_name);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.resource_resourcepreparation_list_item_first_level;
    }

    @Override
    public void bindView(TreeNode treeNode)
    {
        // fill the item from the chapter held by the node
        ChapterTree.Chapter chapter = (ChapterTree.Chapter) treeNode.getValue();
        // A node with no value returns before any view is touched, so the text and icon keep
        // whatever they last held.
        if (null == chapter)
        {
            return;
        }
        mTextView.setSelected(treeNode.isSelected());
        mTextView.setText(chapter.name);
        mTextView.setClickable(true);
        // The icon rule: "4" parses to 4 and shows the tag, while null, "", "0", "-2" or a
        // non-numeric string like "abc" all hide it; "abc" is logged first and num stays at 0.
        int num = 0;
        try
        {
            if (null != chapter.number && !"".equals(chapter.number))
            {
                num = Integer.parseInt(chapter.number);
            }
        } catch (NumberFormatException e)
        {
            ELog.e("TAG", e.getMessage());
        }

        if (num > 0)
        {
            showRightIcon(R.drawable.resource_preparation_resource_tag);
        } else
        {
            hideIcon();
        }
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand)
    {
        // runs when an item is clicked
        nodeToggledLevel0(treeNode);
    }

    @Override
    public int getToggleTriggerViewId()
    {
        return R.id.chapter_name;
    }

    private void showRightIcon(int iconRid)
    {
        Drawable drawable = mItemView.getResources().getDrawable(iconRid);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first; unset bounds would leave the icon with no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTextView.setCompoundDrawables(null, null, drawable, null);
    }

    private void hideIcon()
    {
        mTextView.setCompoundDrawables(null, null, null, null);
    }

    private void nodeToggledLevel0(TreeNode treeNode)
    {
        ChapterTree.Chapter chapter = (ChapterTree.Chapter) treeNode.getValue();
        if (null == chapter)
        {
            return;
        }
        // All three counts sit in one try block, so the first bad string stops the rest:
        // resourceNum "3", exerciseNum "x" and prepareNum "5" yield 3, 0, 0.
        int resourceNum = 0;
        int exerciseNum = 0;
        int prepareNum = 0;
        try
        {
            if (null != chapter.resourceNum && !"".equals(chapter.resourceNum))
            {
                resourceNum = Integer.parseInt(chapter.resourceNum);
            }
            if (null != chapter.exerciseNum && !"".equals(chapter.exerciseNum))
            {
                exerciseNum = Integer.parseInt(chapter.exerciseNum);
            }
            if (null != chapter.prepareNum && !"".equals(chapter.prepareNum))
            {
                prepareNum = Integer.parseInt(chapter.prepareNum);
            }
        } catch (NumberFormatException e)
        {
            ELog.e("TAG", e.getMessage());
        }

        // At the top level the chapter is passed twice: wrapped in an InnerSection as the selected
        // item, and again as its own parent chapter.
        mView.returnSelectionResult(treeNode, mLevel, new ChapterTree.InnerSection(chapter.name, chapter.id), chapter, resourceNum, exerciseNum, prepareNum);
    }
}
