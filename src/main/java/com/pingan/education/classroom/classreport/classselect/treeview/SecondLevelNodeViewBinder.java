/*
 * Renders a second-level Section row, whose parent node holds the Chapter, and handles taps on it.
 * bindView shows the section name, selection state, arrow and count badge in the same way as the
 * first level, and onNodeToggled returns a childless section as the selection or only redraws the
 * arrow. mType chooses between the teacher and student layouts and badge backgrounds.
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

public class SecondLevelNodeViewBinder extends BaseNodeViewBinder {
    TextView mTextView;
    TextView mNumView;
    private View mItemView;
    private final ClassSelectContract.View mView;

    int mType = 0;

    /**
     * The row layout must contain chapter_name and chapter_num, or these fields stay null and
     * bindView throws.
     */
    public SecondLevelNodeViewBinder(View itemView, ClassSelectContract.View view, int type) {
        super(itemView);
        mItemView = itemView;
        mView = view;
        mTextView = (TextView) itemView.findViewById(R.id.chapter_name);
        mNumView = (TextView) itemView.findViewById(R.id.chapter_num);
        mType = type;
    }

    @Override
    public int getLayoutId() {
        // Type 0 selects the teacher layout; any other value selects the student layout.
        if (mType == 0) {
            return R.layout.class_select_teacher_section_list_item_second_level;
        } else {
            return R.layout.class_select_student_section_list_item_second_level;
        }
    }

    @Override
    public void bindView(TreeNode treeNode) {
        ChapterTree.Section innerSection = (ChapterTree.Section) treeNode.getValue();
        // The direct parent must hold a Chapter; a root-level node or a parent of another type
        // fails here before the null check is reached.
        ChapterTree.Chapter chapter = (ChapterTree.Chapter) treeNode.getParent().getValue();
        if (innerSection == null || chapter == null) return;
        mTextView.setSelected(treeNode.isSelected());
        mTextView.setText(innerSection.name);
        mTextView.setClickable(true);

        // Selected rows show white digits on no background; unselected rows get the type's badge
        // drawable and 0xFF7171C6 text.
        if (treeNode.isSelected()) {
            mNumView.setBackground(null);
            mNumView.setTextColor(Color.WHITE);
        } else {
            mNumView.setBackgroundResource(mType == 0 ? R.drawable.class_select_teacher_setction_notes_num_bg : R.drawable.class_select_student_setction_notes_num_bg);
            mNumView.setTextColor(0xFF7171C6);
        }
        if (!treeNode.hasChild()) {
            hideIcon();
        } else {
            if (treeNode.isExpanded()) {
                showRightIcon(R.drawable.icon_arrow_up);
            } else {
                showRightIcon(R.drawable.icon_arrow_down);
            }
        }
        // A null, empty or unparsable count (logged) stays 0 and hides the badge, while "120"
        // shows "99+" and "12" shows "12". A negative count such as "-3" takes the last branch and
        // is shown as "-3".
        int num = 0;
        try {
            if (innerSection.number != null && !"".equals(innerSection.number)) {
                num = Integer.parseInt(innerSection.number);
            }
        } catch (NumberFormatException e) {
            ELog.e("TAG", e.getMessage());
        }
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
        ChapterTree.Section innerSection = (ChapterTree.Section) treeNode.getValue();
        ChapterTree.Chapter chapter = (ChapterTree.Chapter) treeNode.getParent().getValue();
        if (innerSection == null || chapter == null) return;

        // A leaf Section is turned into an InnerSection carrying its name and id, so the contract
        // view receives the same type it gets from deeper levels.
        if (!treeNode.hasChild()) {
            mView.returnSelectionResult(new ChapterTree.InnerSection(innerSection.name, innerSection.id), chapter);
        } else {
            // Unlike the first level, expanding or collapsing here only redraws the arrow and
            // reports no event.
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
     * The bounds must be set because setCompoundDrawables uses them as given; they are sized to
     * the drawable's minimum width and height.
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
