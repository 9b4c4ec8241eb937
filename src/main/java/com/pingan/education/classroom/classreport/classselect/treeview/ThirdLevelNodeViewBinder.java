/*
 * Renders a third-level InnerSection row, whose grandparent node holds the Chapter, and handles
 * taps on it. bindView sets the name, a level-specific background selector, the badge and the
 * arrow, and onNodeToggled returns the InnerSection itself as the selection when the row has no
 * children, otherwise only redrawing the arrow. mType chooses the teacher or student layout,
 * selector and badge drawable.
 */
package com.pingan.education.classroom.classreport.classselect.treeview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.api.ChapterTree;
import com.pingan.education.classroom.classreport.classselect.ClassSelectContract;
import com.pingan.education.core.log.ELog;
import com.pingan.education.ui.treeview.TreeNode;
import com.pingan.education.ui.treeview.base.BaseNodeViewBinder;

public class ThirdLevelNodeViewBinder extends BaseNodeViewBinder {
    TextView mTextView;
    TextView mNumView;
    private View mItemView;
    private final ClassSelectContract.View mView;

    int mType = 0;

    /**
     * The row layout must supply chapter_name and chapter_num; a missing id leaves the field null
     * and bindView then throws.
     */
    public ThirdLevelNodeViewBinder(View itemView, ClassSelectContract.View view, int type) {
        super(itemView);
        mItemView = itemView;
        mView = view;
        mTextView = (TextView) itemView.findViewById(R.id.chapter_name);
        mNumView = (TextView) itemView.findViewById(R.id.chapter_num);
        mType = type;
    }

    @Override
    public int getLayoutId() {
        // Only type 0 selects the teacher layout; every other value selects the student one.
        if (mType == 0) {
            return R.layout.class_select_teacher_section_list_item_third_level;
        } else {
            return R.layout.class_select_student_section_list_item_third_level;
        }
    }

    @Override
    public void bindView(TreeNode treeNode) {
        ChapterTree.InnerSection innerSection = (ChapterTree.InnerSection) treeNode.getValue();
        // The walk takes two parents, so the node must sit two levels below a Chapter node or the
        // call or the cast fails.
        ChapterTree.Chapter chapter = (ChapterTree.Chapter) treeNode.getParent().getParent().getValue();
        if (innerSection == null || chapter == null) return;
        mTextView.setSelected(treeNode.isSelected());
        mTextView.setText(innerSection.name);
        mTextView.setClickable(true);

        // The name gets a type-specific selector drawable, which the setSelected call above
        // drives.
        mTextView.setBackgroundResource(mType == 0 ? R.drawable.class_select_setction_teacher_level_3_selector : R.drawable.class_select_setction_student_level_3_selector);
        mNumView.setBackgroundResource(mType == 0 ? R.drawable.class_select_teacher_setction_notes_num_bg : R.drawable.class_select_student_setction_notes_num_bg);
        // Selection removes the badge background and turns the digits white; otherwise the type's
        // badge drawable and 0xFF7171C6 text are used.
        if (treeNode.isSelected()) {
            mNumView.setBackground(null);
            mNumView.setTextColor(Color.WHITE);
        } else {
            mNumView.setBackgroundResource(mType == 0 ? R.drawable.class_select_teacher_setction_notes_num_bg : R.drawable.class_select_student_setction_notes_num_bg);
            mNumView.setTextColor(0xFF7171C6);
        }

        // Rows with children show an up arrow when expanded and a down arrow when collapsed, and
        // leaf rows show no icon.
        if (!treeNode.hasChild()) {
            hideIcon();
        } else {
            if (treeNode.isExpanded()) {
                showRightIcon(R.drawable.icon_arrow_up);
            } else {
                showRightIcon(R.drawable.icon_arrow_down);
            }
        }
        // A null or empty count leaves num at 0, so the badge is hidden by the num == 0 branch
        // instead of the catch block.
        int num = 0;
        try {
            if (innerSection.number != null && !"".equals(innerSection.number)) {
                num = Integer.parseInt(innerSection.number);
            }
        } catch (NumberFormatException e) {
            ELog.e("TAG", e.getMessage());
            // Unlike the other levels, an unparsable count returns early, with the badge hidden.
            mNumView.setVisibility(View.INVISIBLE);
            return;
        }
        // For example "100" shows "99+", "99" shows "99", and "0" hides the badge with INVISIBLE,
        // which keeps its space in the row.
        if (num > 99) {
            mNumView.setText("99+");
            mNumView.setVisibility(View.VISIBLE);
        } else if (num == 0) {
            mNumView.setVisibility(View.INVISIBLE);
        } else {
            mNumView.setText(num + "");
            mNumView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        ChapterTree.InnerSection innerSection = (ChapterTree.InnerSection) treeNode.getValue();
        ChapterTree.Chapter chapter = (ChapterTree.Chapter) treeNode.getParent().getParent().getValue();
        if (innerSection == null || chapter == null) return;

        // A leaf row reports its own InnerSection unchanged, with no wrapping, together with the
        // grandparent Chapter.
        if (!treeNode.hasChild()) {
            mView.returnSelectionResult(innerSection, chapter);
        } else {
            if (expand) {
                showRightIcon(R.drawable.icon_arrow_up);
            } else {
                showRightIcon(R.drawable.icon_arrow_down);
            }
        }
    }

    @Override
    public int getToggleTriggerViewId() {
        return R.id.chapter_name;
    }

    /**
     * The drawable is given its minimum size as bounds before setCompoundDrawables, which draws it
     * with those bounds to the right of the text.
     */
    private void showRightIcon(int drawerId) {
        Drawable drawable = mItemView.getResources().getDrawable(drawerId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTextView.setCompoundDrawables(null, null, drawable, null);
    }

    private void hideIcon() {
        mTextView.setCompoundDrawables(null, null, null, null);
    }
}
