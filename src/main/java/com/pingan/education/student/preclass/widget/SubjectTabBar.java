/*
 * Draws a row of title tabs with a sliding underline that marks the focused tab, and reports user
 * taps to a listener. setTabNames turns titles into TabItem records and rebuilds the TextViews and
 * spacers in initTabViews, which also measures text widths and each tab's left x; it then rewires
 * the click handlers. A tap or switchTab goes through refreshFocus, which restyles the tabs that
 * gain and lose focus and calls adjustFocusView to animate the underline's left margin. These
 * steps share the items list, the measured widths and each TabItem's initX, so setTabNames must
 * run before switchTab.
 */
package com.pingan.education.student.preclass.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pingan.education.student.preclass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab菜单栏
 */
public class SubjectTabBar extends RelativeLayout {

    private static final String TAG = SubjectTabBar.class.getSimpleName();
    /**
     * Used as the starting focus when the XML attribute tabDefaultFocus is not set.
     */
    private static final int DEFAULT_FOCUS = 0;//默认获得焦点的选项卡

    /**
     * One TabItem per title, in display order; an item's position in this list equals its index,
     * and its TextView sits at child slot index*2 in mTabLayout.
     */
    private List<TabItem> items = new ArrayList<TabItem>();
    private LinearLayout mTabLayout;
    private RelativeLayout mMainLayout;
    private View mBottomLineView;
    private View mFocusView;
    private OnTabListener mTabListener;
    /**
     * The initial values below are replaced in loadAttributes by XML attributes or resource
     * values, with sizes in pixels.
     */
    private float mTextSize = 17;
    private float mTextFocusSize = 30;
    private int mDefaultFocus = 0;
    private int mBackgroundColor = 0xffffffff;
    private int mFocusColor = 0xffffffff;
    private int mTextFocusColor = 0xffffffff;
    private int mTextNormalColor = 0xffffffff;
    private int mLineNormalColor = 0xffffffff;
    private float mTabItemSpace = 66;//选项卡文字之间间隔

    private int mTabItemX = SizeUtils.dp2px(0);//每个选项卡起始位置（包含前置间隔）
    /**
     * Text widths without padding, written by createTabView from the last focused and the last
     * unfocused tab measured; the focus line is always mFocusTextWidth wide.
     */
    private int mFocusTextWidth = 0;
    private int mNormalTextWidth = 0;
    /**
     * Set in refreshFocus to the index of the tab that just lost focus.
     */
    private int mLastFocus = 0;//记录失去焦点的选项卡index

    /**
     * Only the XML constructor exists. Attributes are loaded before initView because the views
     * read the colors and sizes; the attachListener call here finds no items and attaches nothing.
     */
    public SubjectTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
        initView();

        attachListener();
    }

    /**
     * Moves focus to the tab at index without calling the listener. The index must name an
     * existing tab, because its TextView is found by child slot and its tag is read back. Unlike a
     * click, it reruns the focus styling and animations even when that tab already has focus.
     */
    public void switchTab(int index) {
        TextView textView = getChildTextView(index);
        TabItem tabItem = (TabItem) textView.getTag();
        refreshFocus(tabItem);
    }

    /**
     * Scans the items in order for the focused one; it returns 0 both when tab 0 has focus and
     * when no tab does, including when the list is empty.
     */
    public int getFocusIndex() {
        TabItem item;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            if (item.hasFocus()) {
                return i;
            }
        }
        return 0;
    }

    public void setOnTabListener(OnTabListener listener) {
        this.mTabListener = listener;
    }

    private void loadAttributes(Context context, AttributeSet attrs) {

        // Values not set in XML fall back to the module's dimen and color resources. The
        // TypedArray is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SubjectTabBar);

        // getDimension returns pixels, so the text sizes are later applied with COMPLEX_UNIT_PX.
        mTextSize = a.getDimension(R.styleable.SubjectTabBar_tabTextSize,
                getResources().getDimensionPixelSize(R.dimen.subject_tabbar_text_size));

        mTextFocusSize = a.getDimension(R.styleable.SubjectTabBar_tabTextFocusSize,
                getResources().getDimensionPixelSize(R.dimen.subject_tabbar_text_focus_size));

        // Colors are read with getInt, so the attribute must hold a color integer; otherwise the
        // resource color is used.
        mBackgroundColor = a.getInt(R.styleable.SubjectTabBar_tabBackgroundColor,
                getResources().getColor(R.color.subject_tabbar_background_color));

        mFocusColor = a.getInt(R.styleable.SubjectTabBar_tabFocusColor, getResources().getColor(R.color.subject_tabbar_focus_color));

        mDefaultFocus = a.getInt(R.styleable.SubjectTabBar_tabDefaultFocus, DEFAULT_FOCUS);

        mTextFocusColor = a.getInt(R.styleable.SubjectTabBar_tabTextFocusColor,
                getResources().getColor(R.color.subject_tabbar_text_focus_color));

        mTextNormalColor = a.getInt(R.styleable.SubjectTabBar_tabTextNormalColor,
                getResources().getColor(R.color.subject_tabbar_text_normal_color));

        mLineNormalColor = a.getInt(R.styleable.SubjectTabBar_tabLineNormalColor,
                getResources().getColor(R.color.subject_tabbar_line_normal_color));

        mTabItemSpace = a.getDimension(R.styleable.SubjectTabBar_tabTextSpace,
                getResources().getDimensionPixelSize(R.dimen.subject_tabbar_text_space));
        a.recycle();
    }

    /**
     * 设置分页卡名称
     */
    public void setTabNames(String[] tabNames) {
        // Keep the current focus index across a rename. When no tab has focus, getFocusIndex
        // returns 0, so the first new tab takes focus. On the first fill the configured default
        // focus is used instead. An index past the new length leaves no tab focused.
        boolean firstFill = items.isEmpty();
        int focus = firstFill ? mDefaultFocus : getFocusIndex();//默认焦点

        mTabItemX = SizeUtils.dp2px(0);
        // The old items are dropped; the new TabItems get indexes 0 to n-1, and at most one is
        // marked focused.
        items.clear();
        if (ObjectUtils.isNotEmpty(tabNames)) {
            TabItem item;
            for (int i = 0; i < tabNames.length; i++) {
                String title = tabNames[i];
                item = new TabItem(title);
                item.setIndex(i);
                if (focus == i) {
                    item.setFocus(true);
                }
                items.add(item);
            }
        }

        // Rebuilding the views also remeasures the text widths and recomputes every initX from the
        // new titles.
        initTabViews();

        mBottomLineView.setVisibility(items.size() > 0 ? VISIBLE : GONE);//面板无分页时不显示

        // On first fill the focus line has to be placed by hand, because no click has moved it
        // yet. This runs on the first fill, and when index 0 holds focus, either because it was
        // focused or because none was.
        if (items.size() > 0 && (firstFill || getFocusIndex() == 0)) {
            adjustFocusView(items.get(getFocusIndex()));
        }

        // The TextViews were recreated, so the click handlers must be attached again.
        attachListener();
    }

    /**
     * Order matters here. The main layout must exist and have its id before the lines use it, and
     * views added later draw above earlier ones, so the tab row is drawn over the focus line and
     * the bottom line. initTabViews builds nothing yet, since items is still empty.
     */
    private void initView() {
        initMainLayout();

        initFocusView();

        initBottomLine();

        initTabLayout();

        initTabViews();
    }

    private void initMainLayout() {
        mMainLayout = new RelativeLayout(getContext());

        // The generated id is non-zero, which is what lets the ALIGN_PARENT_BOTTOM rules below
        // take effect.
        mMainLayout.setId(generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mMainLayout.setLayoutParams(params);

        addView(mMainLayout);
    }

    private void initTabLayout() {
        mTabLayout = new LinearLayout(getContext());
        mTabLayout.setId(generateViewId());
        // Only the tab row gets the background color; it wraps its content, so any area to its
        // right shows the parent instead.
        mTabLayout.setBackgroundColor(mBackgroundColor);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        mTabLayout.setLayoutParams(params);

        mMainLayout.addView(mTabLayout);
    }

    private void initFocusView() {
        mFocusView = new View(getContext());
        mFocusView.setId(generateViewId());
        mFocusView.setBackgroundResource(R.drawable.preclass_tabbar_focus_bg);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // mFocusTextWidth is still 0 at construction, so the line has no width until
        // adjustFocusView sizes it.
        params.width = mFocusTextWidth;
        params.height = SizeUtils.dp2px(6);

        params.bottomMargin = SizeUtils.dp2px(5);
        params.addRule(ALIGN_PARENT_BOTTOM, mMainLayout.getId());

        mFocusView.setLayoutParams(params);

        mMainLayout.addView(mFocusView);
    }

    /**
     * 在选项卡底部添加一条线
     */
    private void initBottomLine() {
        mBottomLineView = new View(getContext());
        mBottomLineView.setBackgroundColor(mLineNormalColor);

        // One pixel high, across the full width.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        1);
        params.addRule(ALIGN_PARENT_BOTTOM, mMainLayout.getId());

        mBottomLineView.setLayoutParams(params);
        mBottomLineView.setVisibility(GONE);//默认不可见
        mMainLayout.addView(mBottomLineView);
    }

    private void initTabViews() {
        // Views built for a previous set of titles are discarded before the new ones are added.
        mTabLayout.removeAllViews();

        TabItem item;
        TextView textView;
        View spaceView;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            textView = createTabView(item);
            spaceView = createSpaceView();

            mTabLayout.addView(textView);

            // Children alternate tab, spacer, tab, so n tabs give 2n-1 children, and
            // getChildTextView finds tab i at slot 2i.
            if (i < items.size() - 1) {
                mTabLayout.addView(spaceView);//最后一个不需要分隔符
            }
        }

        // This second pass runs after every tab view has been created, so all positions use the
        // final mFocusTextWidth measured for the focused tab; if no tab is focused, that width
        // keeps its previous value.
        int leftX = 0;
        // Precompute each tab's left x for the focus line. The step for each tab after the first
        // uses mFocusTextWidth plus paddings, not that tab's own width. Example: with a focus text
        // width of 60, paddings 10+10 and a space of 66, tab 1 starts at 146 and tab 2 at 292. Every
        // step, the last one too, adds the space.
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            if (i == 0) {
                item.initX = leftX;
            } else {
                int leftPadding = item.getLeftPadding();
                int rightPadding = item.getRightPadding();
                int textWidth = mFocusTextWidth + leftPadding + rightPadding;

                leftX += (textWidth + mTabItemSpace);

                if (i > 0) {
                    item.initX = leftX;
                }
            }
        }
    }

    /**
     * 子View赋值点击事件
     */
    private void attachListener() {
        // Each handler reads its TabItem from the view tag. A tap on the tab that already has
        // focus does nothing; otherwise focus moves first and the listener then gets the tab's
        // index.
        for (int i = 0; i < items.size(); i++) {
            TextView textView = getChildTextView(i);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabItem item = (TabItem) v.getTag();
                    if (item.hasFocus()) {
                        return;
                    }
                    refreshFocus(item);

                    if (mTabListener != null) {
                        mTabListener.onTabClick(item.getIndex());
                    }
                }
            });
        }
    }

    /**
     * Gives focus to the item's index and clears it from whichever other tab held it. Tabs that
     * were not focused are left untouched, so at most two views are restyled. The target is
     * restyled even if it already had focus.
     */
    private void refreshFocus(TabItem item) {
        TabItem itemTmp;
        TextView textView;
        for (int i = 0; i < items.size(); i++) {
            itemTmp = items.get(i);
            textView = getChildTextView(i);
            if (i == item.getIndex()) {
                itemTmp.setFocus(true);
                onGainFocus(textView, item);
            } else {
                if (itemTmp.hasFocus()) {
                    mLastFocus = itemTmp.getIndex();
                    itemTmp.setFocus(false);
                    onLoseFocus(textView);
                }
            }
        }
    }

    private TextView getChildTextView(int index) {
        // Example: tab 2 sits at child 4, after tab 0, a spacer, tab 1 and another spacer.
        return (TextView) mTabLayout.getChildAt(index * 2);//Tab与分隔View交替排列
    }

    /**
     * 设置Tab获取焦点，改变文字颜色，然后再移动焦点线到Tab对应的X轴位置
     */
    private void onGainFocus(final TextView textView, TabItem item) {
        //1.改变文字焦点颜色
        textView.setTextColor(mTextFocusColor);
        // The size jumps to the focus size here, but the animator below starts from the normal
        // size. The first frame therefore sets the text back near the normal size, and it then
        // grows over 300 ms.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextFocusSize);
        textView.getPaint().setFakeBoldText(true);

        //2.焦点View偏移到相应位置
        adjustFocusView(item);

        //3.文字焦点放大动画
        ValueAnimator animator = ValueAnimator.ofFloat(mTextSize, mTextFocusSize);
        animator.setDuration(300);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float curValue = (Float) animation.getAnimatedValue();
                // intValue truncates, so the size steps in whole pixels; going from 17 to 30, the
                // halfway point gives 23.5 and then 23.
                int textSize = (int) curValue.intValue();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        animator.start();
    }

    /**
     * 设置Tab失去焦点，恢复文字颜色
     */
    private void onLoseFocus(final TextView textView) {
        textView.setTextColor(mTextNormalColor);
        // As in onGainFocus, the size is set to the normal size at once and then animated down
        // from the focus size, so the first frame enlarges the text again before it shrinks.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.getPaint().setFakeBoldText(false);

        //文字缩小动画
        ValueAnimator animator = ValueAnimator.ofFloat(mTextFocusSize, mTextSize);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float curValue = (Float) animation.getAnimatedValue();
                int textSize = (int) curValue.intValue();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        animator.start();
    }

    /**
     * 调整焦点View
     */
    private void adjustFocusView(final TabItem nextItem) {

        // Example: with a focus width of 60 and a normal width of 40 this is 10, so tab 1, with an
        // initX of 146, moves the line to 136; tab 0 keeps its initX of 0 unchanged.
        int focusToNormal = mFocusTextWidth - mNormalTextWidth - 10;//防止有些人眼可盖的偏差
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFocusView.getLayoutParams();

        // The animation starts from wherever the line sits now, even partway through an earlier
        // animation.
        final int curLeftX = params.leftMargin;//当前位置

        int endLeftX = 0;//移动到的位置
        //1.获取需要的长度(initX已经含前置间隔)
        if (nextItem.getIndex() == 0) {//第一个Tab无偏移
            endLeftX = nextItem.initX;
        } else {
            endLeftX = nextItem.initX - focusToNormal;
        }


        // The width and height change at once; only the left margin is animated.
        params.width = mFocusTextWidth;//焦点线一直取获得焦点的文字宽度
        params.height = SizeUtils.dp2px(6);
        params.bottomMargin = SizeUtils.dp2px(5);
        mFocusView.setLayoutParams(params);

        // Each frame writes the new leftMargin and reassigns the params, so the line is laid out
        // again.
        ValueAnimator animator = ValueAnimator.ofInt(curLeftX, endLeftX);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer curValue = (Integer) animation.getAnimatedValue();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFocusView.getLayoutParams();
                params.leftMargin = curValue.intValue();

                mFocusView.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * 创建一个TextView展示Tab标题
     */
    private TextView createTabView(TabItem item) {
        TextView textView = new TextView(getContext());
        // The vertical padding is 2 px. The horizontal padding comes from TabItem: 0 on the left
        // of tab 0 and 10 px otherwise.
        textView.setPadding(item.getLeftPadding(), 2, item.getRightPadding(), 2);//弱行上下padding，否则设置背景后背景过大
        textView.setGravity(Gravity.CENTER);
        textView.setText(item.getTitle());
        // This styling matches onGainFocus, so after a rebuild the focused tab looks focused
        // without any animation.
        if (item.hasFocus()) {
            textView.setTextColor(mTextFocusColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextFocusSize);
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.setTextColor(mTextNormalColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            textView.getPaint().setFakeBoldText(false);
        }
        textView.setSingleLine();
        // The tag is how the click handlers and switchTab get back to the TabItem.
        textView.setTag(item);
        textView.setClickable(true);
        textView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is measured before its layout params are set, at the text size chosen above, so
        // a focused tab yields the wider focus width. Example: a full width of 80 for tab 1, with
        // paddings of 10 and 10, leaves 60.
        int fullWidth = SizeUtils.getMeasuredWidth(textView);//含有padding,所以不对，需要减去
        if (item.hasFocus()) {
            mFocusTextWidth = fullWidth - item.getLeftPadding() - item.getRightPadding();
        } else {
            mNormalTextWidth = fullWidth - item.getLeftPadding() - item.getRightPadding();
        }

        textView.setLayoutParams(params);


        return textView;
    }

    private View createSpaceView() {
        View view = new View(getContext());

        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        // The float spacing is truncated to whole pixels here.
        params.width = (int) mTabItemSpace;
        // In the horizontal LinearLayout, this explicit 10dp height replaces the MATCH_PARENT
        // given above.
        params.height = SizeUtils.dp2px(10);

        view.setLayoutParams(params);

        return view;
    }

    /**
     * Called only after a user tap moves focus, with the new tab's index; switchTab and
     * setTabNames do not call it.
     */
    public interface OnTabListener {
        public void onTabClick(int index);
    }

    /**
     * Holds each tab's state: its position, title and focus flag, plus the left x of the focus
     * line, which initTabViews computes and adjustFocusView reads.
     */
    private static class TabItem {
        private int index = 0;
        private String title = "";
        private boolean isFocus = false;
        private int initX = 0;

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

        public boolean hasFocus() {
            return isFocus;
        }

        public void setFocus(boolean focus) {
            isFocus = focus;
        }

        /**
         * The paddings are fixed pixel values, not dp.
         */
        public int getLeftPadding() {
            return index == 0 ? 0 : 10;//第一个Tab左侧无间隔
        }

        public int getRightPadding() {
            return 10;
        }
    }
}
