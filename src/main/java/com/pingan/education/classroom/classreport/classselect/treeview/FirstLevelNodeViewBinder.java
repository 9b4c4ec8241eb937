/*
 * Renders a top-level Chapter row of the class-selection tree and handles taps on it. bindView
 * copies the chapter's name, selection state, expand arrow and count badge into the row, while
 * onNodeToggled either returns a childless chapter as the selection or updates the arrow and
 * reports the expand or collapse. The mType fixed at construction chooses between the teacher and
 * student layouts and badge backgrounds.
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
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.treeview.TreeNode;
import com.pingan.education.ui.treeview.base.BaseNodeViewBinder;

public class FirstLevelNodeViewBinder extends BaseNodeViewBinder {
    TextView mTextView;
    TextView mNumView;
    private View mItemView;
    private final ClassSelectContract.View mView;

    int mType = 0;

    /**
     * Both chapter_name and chapter_num must exist in the row; findViewById returns null for a
     * missing id, and bindView would then throw.
     */
    public FirstLevelNodeViewBinder(View itemView, ClassSelectContract.View view, int type) {
        super(itemView);
        mItemView = itemView;
        mView = view;
        mTextView = (TextView) itemView.findViewById(R.id.chapter_name);
        mNumView = (TextView) itemView.findViewById(R.id.chapter_num);
        mType = type;
    }

    @Override
    public int getLayoutId() {
        // Only type 0 selects the teacher layout; 1 and any other value fall through to the
        // student layout.
        if (mType == 0) {
            return R.layout.class_select_teacher_section_list_item_first_level;
        } else {
            return R.layout.class_select_student_section_list_item_first_level;
        }
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // The node value must be a Chapter or this cast throws ClassCastException; a null value
        // leaves the row as it was.
        ChapterTree.Chapter innerSection = (ChapterTree.Chapter) treeNode.getValue();
        if (innerSection == null) return;
        mTextView.setSelected(treeNode.isSelected());
        mTextView.setText(innerSection.name);
        mTextView.setClickable(true);

        // A selected row drops the badge background and shows white digits, and an unselected one
        // restores the type's badge background with 0xFF7171C6 text.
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
        // Null, empty or unparsable text (logged) leaves num at 0, which hides the badge: "250"
        // shows "99+", "7" shows "7", and "0" hides it with INVISIBLE so the row keeps its layout
        // space.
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
        ChapterTree.Chapter innerSection = (ChapterTree.Chapter) treeNode.getValue();
        if (innerSection == null) return;

        // A chapter with no children is itself the selection: its name and id are wrapped in an
        // InnerSection and sent together with the Chapter.
        if (!treeNode.hasChild()) {
            mView.returnSelectionResult(new ChapterTree.InnerSection(innerSection.name, innerSection.id), innerSection);
        } else {
            // Expanding calls SE_classroom.reportD010503 and collapsing calls reportD010504, each
            // followed by redrawing the arrow to match.
            if (expand) {
                SE_classroom.reportD010503();
                showRightIcon(R.drawable.icon_arrow_up);
            } else {
                SE_classroom.reportD010504();
                showRightIcon(R.drawable.icon_arrow_down);
            }
        }
    }

    @Override
    public int getToggleTriggerViewId() {
        return R.id.chapter_name;
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size first; the icon sits to the right of the name.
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
