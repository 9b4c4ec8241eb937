/*
 * Binds the deepest level of the chapter tree, where each node holds a ChapterTree.InnerSection
 * and its grandparent node holds the ChapterTree.Chapter. bindView shows the inner section name
 * and selected state, and adds a tag icon when its number parses above zero. A toggle walks two
 * levels up to find the chapter and parses the inner section's resource, exercise and prepare
 * counts. It then passes the inner section itself, not a new wrapper, to returnSelectionResult.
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

public class ThirdLevelNodeViewBinder extends BaseNodeViewBinder
{

    private View mItemView;
    private TextView mTextView;
    private int mLevel;
    private final ResourcePreparationContract.View mView;

    public ThirdLevelNodeViewBinder(View itemView, ResourcePreparationContract.View view, int level)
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
        return R.layout.resource_resourcepreparation_list_item_third_level;
    }

    @Override
    public void bindView(TreeNode treeNode)
    {
        ChapterTree.InnerSection innerSection = (ChapterTree.InnerSection) treeNode.getValue();
        // assumes the node has a parent and a grandparent
        ChapterTree.Chapter parentChapter = (ChapterTree.Chapter) treeNode.getParent().getParent().getValue();
        // If either value is null, binding is skipped and the text view is left unchanged.
        if (null == innerSection || null == parentChapter)
        {
            return;
        }

        mTextView.setSelected(treeNode.isSelected());
        mTextView.setText(innerSection.name);
        mTextView.setClickable(true);

        // For example, number "7" parses to 7 and shows the tag, while "abc" throws, is logged,
        // and leaves num at 0, so the icon is cleared.
        int num = 0;
        try
        {
            if (null != innerSection.number && !"".equals(innerSection.number))
            {
                num = Integer.parseInt(innerSection.number);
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
        nodeToggledLevel2(treeNode);
    }

    @Override
    public int getToggleTriggerViewId()
    {
        return R.id.chapter_name;
    }

    private void showRightIcon(int iconRid)
    {
        Drawable drawable = mItemView.getResources().getDrawable(iconRid);
        // setCompoundDrawables draws at the bounds already on the drawable, so they are sized to
        // its minimum dimensions first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTextView.setCompoundDrawables(null, null, drawable, null);
    }

    private void hideIcon()
    {
        mTextView.setCompoundDrawables(null, null, null, null);
    }
    
    private void nodeToggledLevel2(TreeNode treeNode)
    {
        // Both ancestor links are checked before the grandparent value is read, so a click on a
        // node that is not yet two levels deep is ignored.
        if (null == treeNode.getParent() || null == treeNode.getParent().getParent())
        {
            return;
        }

        ChapterTree.InnerSection innerSection = (ChapterTree.InnerSection) treeNode.getValue();
        ChapterTree.Chapter parentChapter = (ChapterTree.Chapter) treeNode.getParent().getParent().getValue();
        if (null == innerSection || null == parentChapter)
        {
            return;
        }
        // Counts default to 0, and a null or empty string keeps 0. A parse failure in one count
        // stops the ones after it: "1", "2", "z" gives 1, 2, 0.
        int resourceNum = 0;
        int exerciseNum = 0;
        int prepareNum = 0;
        try
        {
            if (null != innerSection.resourceNum && !"".equals(innerSection.resourceNum))
            {
                resourceNum = Integer.parseInt(innerSection.resourceNum);
            }
            if (null != innerSection.exerciseNum && !"".equals(innerSection.exerciseNum))
            {
                exerciseNum = Integer.parseInt(innerSection.exerciseNum);
            }
            if (null != innerSection.prepareNum && !"".equals(innerSection.prepareNum))
            {
                prepareNum = Integer.parseInt(innerSection.prepareNum);
            }
        } catch (NumberFormatException e)
        {
            ELog.e("TAG", e.getMessage());
        }

        // The node value is already an InnerSection, so it goes to the receiver as is, along with
        // the grandparent chapter as the parent.
        mView.returnSelectionResult(treeNode, mLevel, innerSection, parentChapter, resourceNum, exerciseNum, prepareNum);
    }
}
