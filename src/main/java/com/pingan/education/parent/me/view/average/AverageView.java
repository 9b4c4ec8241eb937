/*
 * Lays out a number of equal-weight FrameLayout slots along this LinearLayout's orientation and
 * fills them from an AverageAdapter. The slot count comes from the den attribute, 4 by default,
 * when the view is inflated from XML, and setAverageDen can change it later. setAdapter registers
 * an inner observer. Each notifyDataChanged on the adapter empties every slot, puts item views
 * into the first getCount slots and places the tail view in the next slot. Click listeners and the
 * tail must be set before that notify to take effect.
 */
package com.pingan.education.parent.me.view.average;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pingan.education.parent.R;

public class AverageView extends LinearLayout {

    public static final int DEFAULT_DEN = 4;

    private int mDen;
    private AverageAdapter mAdapter;

    private AverageObserver mObserver;

    private OnClickListener mOnItemClickListener;
    private OnLongClickListener mOnItemLongClickListener;
    private View mTail;

    public AverageView(Context context) {
        // This constructor skips initParams, so mDen stays 0 and no slots exist until
        // setAverageDen is called.
        super(context);
    }

    public AverageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs);
    }

    public AverageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
    }

    private void initParams(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AverageView);
        if (typedArray != null) {
            mDen = typedArray.getInt(R.styleable.AverageView_den, DEFAULT_DEN);
            typedArray.recycle();
        }
        addChildren(this.getOrientation());
    }

    private void addChildren(int orientation) {
        for (int i = 0; i < mDen; i++) {
            addChild(orientation);
        }
    }

    private void addChild(int orientation) {
        FrameLayout layout = new FrameLayout(getContext());
        // Size 1 on the main axis plus weight 1 lets the weight split the free space evenly. For
        // example, with 4 horizontal slots in width W, each slot gets 1 + (W - 4) / 4, which
        // equals W / 4.
        int width = orientation == LinearLayout.VERTICAL ? LinearLayout.LayoutParams.MATCH_PARENT : 1;
        int height = orientation == LinearLayout.VERTICAL ? 1 : LinearLayout.LayoutParams.MATCH_PARENT;
        LayoutParams params = new LayoutParams(width, height, 1);
        addView(layout, params);
    }

    public void setAverageDen(int den) {
        int lastDen = mDen;
        mDen = den;
        // add view
        if (mDen > lastDen) {
            // New slots start empty and are only filled on the adapter's next notify.
            for (int i = lastDen; i < mDen; i++) {
                addChild(this.getOrientation());
            }
        }
        // remove view
        else if (mDen < lastDen) {
            // Slots are removed from the end. Going from 5 to 3 removes the children at indexes 3
            // and 4, together with any item views inside them.
            removeViews(mDen, lastDen - mDen);
        }
    }

    public int gerAverageDen() {
        return mDen;
    }

    public void setAdapter(AverageAdapter adapter) {
        // Unregistering the old observer stops the previous adapter from driving this view. The
        // adapter passed in must be non-null, because registerObserver is called on it.
        if (mAdapter != null && mObserver != null) {
            mAdapter.unregisterObserver(mObserver);
        }
        mAdapter = adapter;
        mObserver = new AverageObserver();
        mAdapter.registerObserver(mObserver);
    }

    public void setItemOnClickListener(OnClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setItemOnLongClickListener(OnLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void addTailView(View tail) {
        mTail = tail;
    }

    public class AverageObserver {
        public void onChanged() {
            for (int index = 0; index < getChildCount(); index++) {
                final ViewGroup view = (ViewGroup) getChildAt(index);
                view.removeAllViews();
                // Slots past getCount stay empty, and items beyond the slot count are never shown.
                if (index < mAdapter.getCount()) {
                    View child = mAdapter.getView(index, null, view);
                    child.setOnClickListener(mOnItemClickListener);
                    child.setOnLongClickListener(mOnItemLongClickListener);
                    view.addView(child);
                }
            }
            // With 2 items and 4 slots, the tail goes into slot 2. With as many items as slots,
            // the tail is not shown. Every slot was emptied above, so the tail has no parent here
            // even if it was shown before.
            if (mAdapter.getCount() < getChildCount() && mTail != null) {
                ViewGroup view = (ViewGroup) getChildAt(mAdapter.getCount());
                view.addView(mTail);
            }
        }
    }
}
