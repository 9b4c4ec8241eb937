/*
 * Builds a standalone list view. initView inflates the layout, finds its RecyclerView, applies the
 * stored layout manager and adapter, and sets the stored margins. That configuration is read only
 * once, inside initView, so setLayoutManager and setMargins must be called before it.
 * refreshLayout and scrollBottom use the RecyclerView that initView assigns, so they must be
 * called after it.
 */
package com.pingan.education.student.preclass.preview.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.education.student.preclass.R;

public class RecycleHelper {
    private RecyclerView mRecyclerView;
    private View mRootView;
    private RecyclerView.Adapter mAdapter;
    private Context mContext;
    /**
     * Margins in dp, converted to pixels in adjustRecyclerView; they stay 0 when setMargins is
     * never called.
     */
    private int left, top, right, bottom;
    private RecyclerView.LayoutManager mLayoutManager;

    public RecycleHelper(Context context, RecyclerView.Adapter adapter) {
        this.mContext = context;
        this.mAdapter = adapter;
    }

    public View initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.student_preclass_recycle_layout, null);
        initHelperView();
        attachListener();
        return mRootView;
    }

    private void initHelperView() {
        mRecyclerView = mRootView.findViewById(R.id.rv_preview_list);
        // With no stored manager, the RecyclerView keeps whatever the inflated layout gave it.
        if (mLayoutManager != null) {
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        mRecyclerView.setAdapter(mAdapter);
        adjustRecyclerView();
    }

    private void attachListener() {
    }

    private void adjustRecyclerView() {
        // The cast requires the RecyclerView's parent in the inflated layout to be a
        // RelativeLayout. On a 2.0-density screen, a 16 dp margin becomes about 32 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.leftMargin = SizeUtils.dp2px(left);
        params.rightMargin = SizeUtils.dp2px(right);
        params.topMargin = SizeUtils.dp2px(top);
        params.bottomMargin = SizeUtils.dp2px(bottom);
        mRecyclerView.setLayoutParams(params);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    /**
     * Replaces the manager on the live RecyclerView, so unlike setLayoutManager it takes effect
     * after initView.
     */
    public void refreshLayout(RecyclerView.LayoutManager layoutManager) {
        this.mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setMargins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Subtracts one so a caller can pass the item count: with 10 items, pos 10 scrolls to index 9,
     * the last row.
     */
    public void scrollBottom(int pos) {
        mRecyclerView.scrollToPosition(pos - 1);
    }
}
