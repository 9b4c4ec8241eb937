/*
 * Binds the middle level of the chapter tree, where each node holds a ChapterTree.Section and its
 * parent node holds the ChapterTree.Chapter it belongs to. bindView shows the section name and
 * selected state, and adds a tag icon when the section's number parses above zero. A toggle parses
 * the section's resource, exercise and prepare counts and reports them to the contract view, along
 * with an InnerSection built from the section's name and id and the parent chapter.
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

public class SecondLevelNodeViewBinder extends BaseNodeViewBinder
{

    private View mItemView;
    private TextView mTextView;
    private int mLevel;
    private final ResourcePreparationContract.View mView;

    public SecondLevelNodeViewBinder(View itemView, ResourcePreparationContract.View view, int level)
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
        return R.layout.resource_resourcepreparation_list_item_second_level;
    }

    @Override
    public void bindView(TreeNode treeNode)
    {
        ChapterTree.Section section = (ChapterTree.Section) treeNode.getValue();
        // bindView expects the node to be attached under a chapter node, and it returns early when
        // either the section value or the chapter value is null.
        ChapterTree.Chapter parentItem = (ChapterTree.Chapter) treeNode.getParent().getValue();
        if (null == section || null == parentItem)
        {
            return;
        }

        mTextView.setSelected(treeNode.isSelected());

        mTextView.setText(section.name);
        mTextView.setClickable(true);

        // A section number of "2" shows the tag, while "0", a negative, an empty or null string,
        // or an unparsable one (which is logged) leaves num at 0 and clears the icon.
        int num = 0;
        try
        {
            if (null != section.number && !"".equals(section.number))
            {
                num = Integer.parseInt(section.number);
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
        nodeToggledLevel1(treeNode);
    }

    @Override
    public int getToggleTriggerViewId()
    {
        return R.id.chapter_name;
    }

    private void showRightIcon(int iconRid)
    {
        Drawable drawable = mItemView.getResources().getDrawable(iconRid);
        // Bounds must be set before setCompoundDrawables, which uses them as the drawn size; the
        // drawable's minimum width and height serve here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTextView.setCompoundDrawables(null, null, drawable, null);
    }

    private void hideIcon()
    {
        mTextView.setCompoundDrawables(null, null, null, null);
    }

    private void nodeToggledLevel1(TreeNode treeNode)
    {
        // Unlike bindView, this path checks for a missing parent and ignores the click on such a
        // node.
        if (null == treeNode.getParent())
        {
            return;
        }

        ChapterTree.Section section = (ChapterTree.Section) treeNode.getValue();
        ChapterTree.Chapter parentItem = (ChapterTree.Chapter) treeNode.getParent().getValue();
        if (null == section || null == parentItem)
        {
            return;
        }
        // The counts parse in order inside one try block, so a bad exerciseNum leaves both
        // exerciseNum and prepareNum at 0, while resourceNum keeps its parsed value.
        int resourceNum = 0;
        int exerciseNum = 0;
        int prepareNum = 0;
        try
        {
            if (null != section.resourceNum && !"".equals(section.resourceNum))
            {
                resourceNum = Integer.parseInt(section.resourceNum);
            }
            if (null != section.exerciseNum && !"".equals(section.exerciseNum))
            {
                exerciseNum = Integer.parseInt(section.exerciseNum);
            }
            if (null != section.prepareNum && !"".equals(section.prepareNum))
            {
                prepareNum = Integer.parseInt(section.prepareNum);
            }
        } catch (NumberFormatException e)
        {
            ELog.e("TAG", e.getMessage());
        }

        // The receiver gets the level-1 node, its level, the section recast as an InnerSection,
        // and the chapter above it.
        mView.returnSelectionResult(treeNode, mLevel, new ChapterTree.InnerSection(section.name, section.id), parentItem, resourceNum, exerciseNum, prepareNum);
    }
}
