/*
 * Builds a vertical list of centered, clickable text rows from HandleBean items, and rebuilds
 * every child view each time setHandles is called. Each non-null bean becomes a TextView styled
 * from the bean's text, size in sp, color and bold flag. A thin light-gray divider is added above
 * each row whose list index is above zero. A tap on a row goes to the one listener stored by
 * setOnHandleClickedListener, which is read at click time rather than when rows are built.
 */
package com.pingan.education.widget.handle;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HandleListView extends LinearLayout {
    private List<HandleBean> list = new ArrayList<>();
    /**
     * Divider height in pixels: half a dp, converted once in initParams, so it depends on screen
     * density.
     */
    private int mDevideSize = 0;
    private OnHandleClickedListener mOnHandleSelectedListener;

    public HandleListView(Context context) {
        this(context, null);
    }

    public HandleListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandleListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initParams();
    }

    private void initParams() {
        mDevideSize = ConvertUtils.dp2px(0.5f);
    }

    public void setOnHandleClickedListener(@NotNull OnHandleClickedListener listener){
        mOnHandleSelectedListener = listener;
    }

    /**
     * Replaces every previous item with the given handles and rebuilds the rows. The caller's list
     * is copied, so later changes to it show only after another call.
     */
    public void setHandles(@NotNull List<? extends HandleBean> handles) {
        list.clear();
        list.addAll(handles);
        notifyDataChanged();
    }

    /**
     * Removes all children first, so repeated calls replace rows instead of stacking them. The two
     * LayoutParams objects are shared by every row and every divider added in this pass.
     */
    private void notifyDataChanged() {
        removeAllViews();
        LayoutParams tvlp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams svlp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDevideSize);

        for (int i=0; i<list.size(); i++) {
            final HandleBean bean = list.get(i);

            final View child = getView(bean);
            if (child != null) {
                // Dividers depend on the list index, not on how many rows were added. A row at
                // index 1 gets a divider above it even when the bean at index 0 was null and
                // produced nothing.
                if (i > 0) {
                    View separate = getSeparateView();
                    addView(separate, svlp);
                }
                addView(child,tvlp);
            }
        }
    }

    private View getSeparateView() {
        View view = new View(getContext());
        view.setBackgroundColor(0xffededed);
        return view;
    }

    /**
     * A null bean gives null, which notifyDataChanged skips. Rows get 18 dp of padding above and
     * below the text.
     */
    private View getView(final HandleBean bean) {
        if (bean != null) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(bean.getText());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.getSize());
            tv.setTextColor(bean.getColor());
            TextPaint paint = tv.getPaint();
            paint.setFakeBoldText(bean.isBold());
            int px = ConvertUtils.dp2px(18);
            tv.setPadding(0, px, 0, px);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at the moment of the click, so a listener set
                    // after setHandles still receives taps on rows already built.
                    mOnHandleSelectedListener.onHandleClicked(v, bean);
                }
            });
            return tv;
        }
        return null;
    }

    public interface OnHandleClickedListener {
        void onHandleClicked(View view, HandleBean bean);
    }
}
