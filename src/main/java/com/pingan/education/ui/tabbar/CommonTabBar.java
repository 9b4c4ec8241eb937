/*
 * Builds a row of text tabs from XML attributes, with a thin full-width base line and a focus line
 * that slides under the chosen tab. The constructor reads the attributes and tab titles, builds
 * the views in a fixed order, then hooks click handlers; attachListener depends on initTabViews
 * having added one TextView per TabItem at the same index. Each tab's TextView carries its TabItem
 * as its tag, so clicks and setSelected recover the item from the view. After a tab's first layout
 * its x is cached in its TabItem, and refreshFocus moves the focus line to that cached x and
 * recolours every tab's text.
 */
package com.pingan.education.ui.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pingan.education.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CommonTabBar extends RelativeLayout {

    private static final int DEFAULT_FOCUS = 0;

    /**
     * Tab models in display order; entry i matches child i of mTabLayout, which refreshFocus and
     * attachListener rely on.
     */
    private List<TabItem> items = new ArrayList<>();

    private float mTextSize = 13f;
    private int mDefaultFocus = DEFAULT_FOCUS;
    private int mBackgroundColor = Color.WHITE;
    private int mTextFocusColor = Color.WHITE;
    private int mTextNormalColor = Color.WHITE;
    private int mLineFocusColor = Color.WHITE;
    private int mLineNormalColor = Color.WHITE;
    /**
     * MATCH_PARENT makes createTabView share the row by weight; any other value is a fixed width
     * for each tab.
     */
    private int mTabItemWidth = LayoutParams.MATCH_PARENT;
    private int mTabItemMarginLeft = 0;
    private int mTabItemMarginRight = 0;
    /**
     * Pixel heights of the base line and the focus line; both default to 0.4dp but never less than
     * 1 pixel.
     */
    private int mTabLineNormalHeight;
    private int mTabLineFocusHeight;

    private RelativeLayout mMainLayout = null;
    private LinearLayout mTabLayout = null;
    private View mBottomGrayLineView = null;
    private View mBottomFocusLineView = null;
    private OnTabListener mTabListener = null;
    private Drawable mTabLineDrawble = null;

    /**
     * Attributes must be loaded before the views are built from them, and click listeners can only
     * be attached once the tab views exist.
     */
    public CommonTabBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(context, attributeSet);
        initViews();
        attachListener();
    }

    public void setOnTabListener(OnTabListener onTabListener) {
        mTabListener = onTabListener;
    }

    /**
     * Makes one TabItem per title in the string array named by tabNames, with its array position
     * as index, then reads styling; colours are read as raw ints and sizes as pixels.
     */
    private void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CommonTabBar);
        int tabNamesId = typedArray.getResourceId(R.styleable.CommonTabBar_tabNames, 0);
        String[] tabNames = getContext().getResources().getStringArray(tabNamesId);
        if (ObjectUtils.isNotEmpty(tabNames)) {
            for (int i = 0; i < tabNames.length; i++) {
                String title = tabNames[i];
                TabItem tabItem = new TabItem(title);
                tabItem.setIndex(i);
                items.add(tabItem);
            }
        }
        // The fallback is a dimension resource in pixels; createTabView applies it with
        // COMPLEX_UNIT_PX so it is not scaled again.
        mTextSize = typedArray.getDimension(R.styleable.CommonTabBar_tabTextSize, getResources().getDimensionPixelSize(R.dimen.common_tabbar_text_size));
        mBackgroundColor = typedArray.getInt(R.styleable.CommonTabBar_tabBackgroundColor, getResources().getColor(R.color.common_tabbar_background_color));
        mDefaultFocus = typedArray.getInt(R.styleable.CommonTabBar_tabDefaultFocus, DEFAULT_FOCUS);
        mTextFocusColor = typedArray.getInt(R.styleable.CommonTabBar_tabTextFocusColor, getResources().getColor(R.color.common_tabbar_text_focus_color));
        mTextNormalColor = typedArray.getInt(R.styleable.CommonTabBar_tabTextNormalColor, getResources().getColor(R.color.common_tabbar_text_normal_color));
        mLineFocusColor = typedArray.getInt(R.styleable.CommonTabBar_tabLineFocusColor, getResources().getColor(R.color.common_tabbar_line_focus_color));
        mLineNormalColor = typedArray.getInt(R.styleable.CommonTabBar_tabLineNormalColor, getResources().getColor(R.color.common_tabbar_line_normal_color));
        mTabLineDrawble = typedArray.getDrawable(R.styleable.CommonTabBar_tabLineDrawble);
        // getLayoutDimension accepts match_parent or wrap_content as well as a size, falling back
        // to MATCH_PARENT.
        mTabItemWidth = typedArray.getLayoutDimension(R.styleable.CommonTabBar_tabItemWidth, LayoutParams.MATCH_PARENT);
        mTabItemMarginLeft = typedArray.getDimensionPixelSize(R.styleable.CommonTabBar_tabItemMarginStart, 0);
        mTabItemMarginRight = typedArray.getDimensionPixelSize(R.styleable.CommonTabBar_tabItemMarginEnd, 0);
        mTabLineNormalHeight = typedArray.getDimensionPixelSize(R.styleable.CommonTabBar_tabLineNormalHeight, Math.max(1, SizeUtils.dp2px(0.4F)));
        mTabLineFocusHeight = typedArray.getDimensionPixelSize(R.styleable.CommonTabBar_tabLineFocusHeight, Math.max(1, SizeUtils.dp2px(0.4F)));

        // Returns the TypedArray to the system, so it must come after the last read.
        typedArray.recycle();
    }

    /**
     * The order sets drawing order in mMainLayout, so the focus line is added last and sits on
     * top. The focus line can be created after the tabs because adjustBottomFocusLine only touches
     * it later, after layout.
     */
    private void initViews() {
        initMainLayout();
        initTabLayout();
        initBottomGrayLine();
        initTabViews();
        initBottomFocusLine();
    }

    /**
     * Wrapper that fills this view; its generated id is passed to the rules of the lines below.
     */
    private void initMainLayout() {
        mMainLayout = new RelativeLayout(getContext());
        mMainLayout.setId(generateViewId());
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mMainLayout.setLayoutParams(mainParams);
        addView(mMainLayout);
    }

    private void initTabLayout() {
        mTabLayout = new LinearLayout(getContext());
        mTabLayout.setId(generateViewId());
        mTabLayout.setBackgroundColor(mBackgroundColor);

        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTabLayout.setLayoutParams(mainParams);
        mMainLayout.addView(mTabLayout);
    }

    private void initBottomGrayLine() {
        mBottomGrayLineView = new View(getContext());
        mBottomGrayLineView.setBackgroundColor(mLineNormalColor);
        LayoutParams bottomLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, mTabLineNormalHeight);
        // ALIGN_PARENT_BOTTOM only checks for a nonzero value, so the id acts as true and the line
        // sits at the bottom of mMainLayout.
        bottomLineParams.addRule(ALIGN_PARENT_BOTTOM, mMainLayout.getId());
        mBottomGrayLineView.setLayoutParams(bottomLineParams);
        mMainLayout.addView(mBottomGrayLineView);
    }

    /**
     * The tab at mDefaultFocus is marked focused before its view is made, so createTabView picks
     * the focus colour; an index outside the list leaves no tab focused.
     */
    private void initTabViews() {
        for (int i = 0; i < items.size(); i++) {
            TabItem tabItem = items.get(i);
            if (i == mDefaultFocus) {
                tabItem.setFocus(true);
            }

            TextView textView = createTabView(tabItem);
            // Registered now, but it runs only after the first layout, once widths and x positions
            // are known.
            adjustBottomFocusLine(textView, tabItem);
            mTabLayout.addView(textView);
        }
    }

    /**
     * The colour is a fallback that a tabLineDrawble drawable replaces; the full width set here is
     * replaced by a tab's width once the tabs are laid out.
     */
    private void initBottomFocusLine() {
        mBottomFocusLineView = new View(getContext());
        mBottomFocusLineView.setBackgroundColor(mLineFocusColor);

        if (mTabLineDrawble != null) {
            mBottomFocusLineView.setBackground(mTabLineDrawble);
        }


        LayoutParams bottomLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, mTabLineFocusHeight);
        bottomLineParams.addRule(ALIGN_PARENT_LEFT, mMainLayout.getId());
        bottomLineParams.addRule(ALIGN_PARENT_BOTTOM, mMainLayout.getId());
        mBottomFocusLineView.setLayoutParams(bottomLineParams);
        mMainLayout.addView(mBottomFocusLineView);
    }

    /**
     * Once the tab has had its first layout, sets the focus line to the tab's measured width and
     * caches the tab's x for refreshFocus.
     */
    private void adjustBottomFocusLine(View focusView, TabItem tabItem) {
        ViewTreeObserver vto = focusView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removed at once so this runs only on the first layout pass; later layouts do not
                // update the cached x.
                focusView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int width = focusView.getMeasuredWidth();
                LayoutParams bottomLineParams = (LayoutParams) mBottomFocusLineView.getLayoutParams();
                bottomLineParams.width = width;
                // The tab's x is cached here for refreshFocus; the line moves to it at once when
                // this tab is the focused one.
                tabItem.setPositionX((int) focusView.getX());
                if (tabItem.isFocus()) {
                    mBottomFocusLineView.setX(tabItem.getPositionX());
                }
                // Setting the params again makes the view apply the new width on its next layout.
                mBottomFocusLineView.setLayoutParams(bottomLineParams);

            }
        });
    }

    /**
     * Child i of mTabLayout is the view for items[i]; the handler reads the TabItem back from the
     * view's tag rather than from the loop index.
     */
    private void attachListener() {
        for (int i = 0; i < items.size(); i++) {

            View view = mTabLayout.getChildAt(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    //将点击后的选项设置成选择状态
                    TabItem tabItem = (TabItem) view.getTag();
                    refreshFocus(tabItem);

                    // The listener is told even when the clicked tab was already focused.
                    if (mTabListener != null)
                        mTabListener.onTabClick(tabItem.getIndex());
                }
            });
        }
    }

    /**
     * Makes clickItem's index the only focused tab, recolours every tab and moves the line to the
     * focused tab's cached x. Example: with three tabs and index 2, tabs 0 and 1 get the normal
     * colour, tab 2 the focus colour, and the line moves to tab 2's x; before its first layout
     * that x is still 0, the left edge.
     */
    private void refreshFocus(TabItem clickItem) {
        for (int i = 0; i < items.size(); i++) {
            TabItem tabItem = items.get(i);
            if (i == clickItem.getIndex())
                tabItem.setFocus(true);
            else
                tabItem.setFocus(false);


            TextView textView = (TextView) mTabLayout.getChildAt(i);
            textView.setTextColor(tabItem.isFocus() ? mTextFocusColor : mTextNormalColor);

            if (tabItem.isFocus()) {
                LayoutParams bottomLineParams = (LayoutParams) mBottomFocusLineView.getLayoutParams();
                // setX moves the line by changing its translation, so no new layout is needed for
                // the move.
                mBottomFocusLineView.setX(tabItem.getPositionX());
                mBottomFocusLineView.setLayoutParams(bottomLineParams);
            }
        }
    }

    public int getTabSize() {
        return this.items.size();
    }

    /**
     * 设置index选项为选中状态.
     */
    public void setSelected(int index) {
        // Out-of-range indexes are ignored. This int overload does not change the view's selected
        // state, and unlike a click it does not notify the tab listener.
        if (index < 0 || index >= mTabLayout.getChildCount()) {
            return;
        }
        View view = mTabLayout.getChildAt(index);
        if (view.getTag() != null && view.getTag() instanceof TabItem) {
            TabItem tabItem = (TabItem) view.getTag();
            refreshFocus(tabItem);
        }
    }

    /**
     * Builds one tab label; margins apply in both width modes, and the TabItem is stored as the
     * tag that clicks and setSelected read back.
     */
    private TextView createTabView(TabItem item) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mTabItemWidth, LayoutParams.MATCH_PARENT);
        if (mTabItemWidth == LayoutParams.MATCH_PARENT) {
            params.weight = 1f;
        }
        params.leftMargin = mTabItemMarginLeft;
        params.rightMargin = mTabItemMarginRight;
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText(item.getTitle());
        textView.setTextColor(item.isFocus() ? mTextFocusColor : mTextNormalColor);
        // The size is already in pixels, so COMPLEX_UNIT_PX avoids scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setTag(item);
        textView.setClickable(true);

        return textView;
    }

    /**
     * Receives the clicked tab's index, which is its position in the tabNames array.
     */
    public interface OnTabListener {
        public void onTabClick(int position);
    }

    /**
     * Holds one tab's index, title, focus flag and the x cached after its first layout; positionX
     * stays 0 until then.
     */
    private static class TabItem {
        private int index = 0;
        private String title = "";
        private boolean isFocus = false;
        private int positionX = 0;

        public TabItem(String title) {
            this.title = title;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isFocus() {
            return isFocus;
        }

        public void setFocus(boolean focus) {
            isFocus = focus;
        }

        public int getPositionX() {
            return positionX;
        }

        public void setPositionX(int positionX) {
            this.positionX = positionX;
        }
    }
}
