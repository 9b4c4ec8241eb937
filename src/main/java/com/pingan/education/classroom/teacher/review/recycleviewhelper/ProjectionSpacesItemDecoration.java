/*
 * Adds gaps between projection thumbnail cells in a RecyclerView grid, only for two or three
 * columns; RecyclerView asks getItemOffsets for each child and insets it by outRect. The column is
 * the position modulo columnCount, and only the first row (two columns) or the first two rows
 * (three columns) keep a bottom gap.
 */
package com.pingan.education.classroom.teacher.review.recycleviewhelper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 单独添加投屏尺寸间隔的东西
 */
public class ProjectionSpacesItemDecoration extends
        RecyclerView.ItemDecoration {
    private static final int NO_MARGIN = 0;   //尺寸间隔,单位px
    private int columnCount;

    /**
     * 构造方法，这里接收的参数为每行有多少个
     */
    public ProjectionSpacesItemDecoration(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // A child whose adapter position is gone returns -1 here, and -1 % columnCount is negative
        // in Java, so no branch sets outRect.
        int position = parent.getChildAdapterPosition(view);
        if (columnCount == 2) {
            if (position % columnCount == 0) {
                outRect.left = NO_MARGIN;
                outRect.right = SizeUtils.dp2px(6.8f);
                outRect.bottom = SizeUtils.dp2px(4.5f);
                outRect.top = NO_MARGIN;
            } else if (position % columnCount == 1) {
                outRect.left = NO_MARGIN;
                outRect.right = NO_MARGIN;
                outRect.bottom = NO_MARGIN;
                outRect.top = NO_MARGIN;
            }
            if (position >= columnCount) {
                outRect.bottom = NO_MARGIN;// 不是第一行的底部不需要设置，第一行一定要设置底部，否则顶部和中间的图片间距就跟预期不符
            }
        }
        // Example: position 5 gives 5 % 3 = 2, the right column, so it gets a 4.5 dp left gap and
        // a 3 dp bottom gap; position 6 is past the first two rows, so its bottom drops to 0.
        if (columnCount == 3) {
            if (position % columnCount == 0) {
                outRect.left = NO_MARGIN;
                outRect.right = SizeUtils.dp2px(4.5f);
                outRect.bottom = SizeUtils.dp2px(3f);
                outRect.top = NO_MARGIN;
            } else if (position % columnCount == 1) {
                outRect.left = NO_MARGIN;
                outRect.right = NO_MARGIN;
                outRect.bottom = SizeUtils.dp2px(3f);
                outRect.top = NO_MARGIN;
            } else if (position % columnCount == 2) {
                outRect.left = SizeUtils.dp2px(4.5f);
                outRect.right = NO_MARGIN;
                outRect.bottom = SizeUtils.dp2px(3f);
                outRect.top = NO_MARGIN;
            }

            if (position >= columnCount * 2) {
                outRect.bottom = NO_MARGIN;
            }
        }
    }
}
