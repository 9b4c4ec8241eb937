/*
 * Adds horizontal gaps to the grid cells of the class-begin lists. For each laid-out child,
 * getItemOffsets finds its adapter position and checks whether the adapter is the courseware,
 * practice or preparation adapter. For entries of the course or prepare type, it passes the
 * entry's isCourseSpanSize flag to setSpan, which turns a column into left and right offsets.
 * Entries of any other type get no offset from this class.
 */
package com.pingan.education.classroom.teacher.classbegin.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.classroom.teacher.classbegin.courseware.CourseWareAdapter;
import com.pingan.education.classroom.teacher.classbegin.courseware.CourseWareBean;
import com.pingan.education.classroom.teacher.classbegin.practice.PracticeAdapter;
import com.pingan.education.classroom.teacher.classbegin.practice.PracticeBean;
import com.pingan.education.classroom.teacher.classbegin.prepare.PrepareAdapter;
import com.pingan.education.classroom.teacher.classbegin.prepare.PrepareBean;

public class ClassBeginItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 每一列的间隔
     */
    private int spacing;
    /**
     * 每行多少列
     */
    private int spanCount;

    public ClassBeginItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A child that is being removed or is not yet bound reports NO_POSITION, and indexing
        // getData() with it would throw, so it is skipped.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        if (parent.getAdapter() instanceof CourseWareAdapter) {
            CourseWareAdapter adapter = (CourseWareAdapter) parent.getAdapter();
            if (adapter.getData().get(position).getItemType() == CourseWareBean.TYPE_COURSE) {
                setSpan(adapter.getData().get(position).isCourseSpanSize(), outRect);
            }
        }

        if (parent.getAdapter() instanceof PracticeAdapter) {
            PracticeAdapter adapter = (PracticeAdapter) parent.getAdapter();
            if (adapter.getData().get(position).getItemType() == PracticeBean.TYPE_COURSE) {
                setSpan(adapter.getData().get(position).isCourseSpanSize(), outRect);
            }
        }

        if (parent.getAdapter() instanceof PrepareAdapter) {
            PrepareAdapter adapter = (PrepareAdapter) parent.getAdapter();
            if (adapter.getData().get(position).getItemType() == PrepareBean.TYPE_PREPARE) {
                setSpan(adapter.getData().get(position).isCourseSpanSize(), outRect);
            }
        }
    }

    /**
     * 按列设置左右间隔
     */
    public void setSpan(int position, Rect outRect) {
        // The column is the position within its row. For example, position 5 with spanCount 2
        // gives column 1.
        int column = position % spanCount; // item column

        // Multiplying before dividing keeps integer rounding to one step. With spacing 60 and
        // spanCount 2, column 0 gets left 60 and right 30, and column 1 gets left 30 and right 60.
        // Both outer edges and the gap between the cells are therefore 60 wide.
        outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
        outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
    }

    /**
     * 按列设置左右间隔
     */
    public void setSpan(boolean isCourseSpanSize, Rect outRect) {
        // A true flag is treated as the second column and false as the first, and the offsets then
        // follow the same formula as the position-based overload.
        int column = isCourseSpanSize ? 1 : 0;
        outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
        outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
    }
}
