package com.pingan.education.widget.lqr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list that lays itself out when no layout manager is given, draws a thin divider between
 * two neighbouring data rows (the host says through OnComfirmViewType which rows hold data, so
 * header, footer, loading and empty rows get none), and can scroll a row to the top.
 */
public class LQRRecyclerView extends RecyclerView {

    private OnComfirmViewType mOnComfirmViewType;

    public LQRRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LQRRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LQRRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }
        int dividerSize = Math.max(1, (int) (0.5f * context.getResources().getDisplayMetrics().density + 0.5f));
        addItemDecoration(new DataItemDivider(dividerSize, 0xffededed));
    }

    public void setOnComfirmViewType(OnComfirmViewType onComfirmViewType) {
        mOnComfirmViewType = onComfirmViewType;
        invalidateItemDecorations();
    }

    /**
     * Scrolls smoothly until the row at position is the first one shown (or as far as the list
     * goes).
     */
    public void smoothMoveToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    /**
     * Without a callback every row counts as data.
     */
    private boolean isDataItem(int position) {
        return mOnComfirmViewType == null || mOnComfirmViewType.isDataItem(position);
    }

    /**
     * A divider goes under a data row only when the next row is data too.
     */
    private boolean hasDividerBelow(int position) {
        Adapter adapter = getAdapter();
        if (adapter == null || position == NO_POSITION || position + 1 >= adapter.getItemCount()) {
            return false;
        }
        return isDataItem(position) && isDataItem(position + 1);
    }

    public interface OnComfirmViewType {
        boolean isDataItem(int position);
    }

    private class DataItemDivider extends ItemDecoration {
        private final int mSize;
        private final Paint mPaint = new Paint();

        DataItemDivider(int size, int color) {
            mSize = size;
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            if (hasDividerBelow(parent.getChildAdapterPosition(view))) {
                outRect.set(0, 0, 0, mSize);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (!hasDividerBelow(parent.getChildAdapterPosition(child))) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + mSize, mPaint);
            }
        }
    }
}
