/*
 * Header row for a chart module: a title, an info icon and left and right captions, filled from
 * XML attributes or the setters. The constructor runs initParams, initView and initExplanationView
 * in that order. The layout needs the parsed attributes, and the bubble padding needs the pixel
 * sizes computed in initParams. Once setOnClickImage supplies an activity, tapping the icon adds a
 * bubble TextView to that activity's decor view just below the icon. Tapping the bubble or calling
 * hideExplanationView removes it.
 */
package com.pingan.education.examination.base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.examination.R;
import com.pingan.education.ui.activity.BaseActivity;

public class LineChartTitle extends LinearLayout {

    private TextView titleTextView;
    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView titleImageView;
    private TextView explanationView;

    private String moduleTitle;
    /**
     * Boxed so it stays null when no attributes are given; initView treats null as hidden.
     */
    private Boolean showTitleImage;
    private String leftText;
    private String rightText;

    /**
     * These static sizes are shared by all instances and recomputed from dp each time an instance
     * is built.
     */
    public static int EXPLANATION_VIEW_SPACE; //说明气泡距离 imageView 的距离
    public static int EXPLANATION_VIEW_LEFT_SPACE; //说明气泡距离 imageView 的x的位置
    public static int EXPLANATION_VIEW_PADDING; //说明气泡的 padding
    public static int EXPLANATION_VIEW_PADDING_TOP; //说明气泡上边的 padding

    /**
     * Set only by setOnClickImage; while it is null, show and hide both return at once.
     */
    private BaseActivity baseActivity;

    // 点击说明气泡后的事件，主要是隐藏说明气泡
    private OnClickListener explanationClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hideExplanationView();
        }
    };

    public LineChartTitle(Context context) {
        this(context, null);
    }

    public LineChartTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs);
        initView(context);
        initExplanationView(context);
    }

    private void initParams(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LineChartTitle);
            moduleTitle = array.getString(R.styleable.LineChartTitle_title_module);
            showTitleImage = array.getBoolean(R.styleable.LineChartTitle_show_title_image_module, false);
            leftText = array.getString(R.styleable.LineChartTitle_left_text_module);
            rightText = array.getString(R.styleable.LineChartTitle_right_text_module);
            // Recycled only after all four values are read; the TypedArray must not be used after
            // this.
            array.recycle();
        }
        // Example: at screen density 2 these become 48, 36, 28 and 40 pixels.
        EXPLANATION_VIEW_SPACE = ConvertUtils.dp2px(24);
        EXPLANATION_VIEW_LEFT_SPACE = ConvertUtils.dp2px(18);
        EXPLANATION_VIEW_PADDING = ConvertUtils.dp2px(14);
        EXPLANATION_VIEW_PADDING_TOP = ConvertUtils.dp2px(20);
    }


    private void initView(Context context) {
        View mainView = View.inflate(context, R.layout.line_chart_title, null);
        titleTextView = mainView.findViewById(R.id.module_title);
        titleImageView = mainView.findViewById(R.id.title_image);
        leftTextView = mainView.findViewById(R.id.left_text);
        rightTextView = mainView.findViewById(R.id.right_text);


        if(moduleTitle != null){
            titleTextView.setText(moduleTitle);
        }

        // Invisible rather than gone, so the icon keeps its space in the row.
        titleImageView.setVisibility(showTitleImage != null && showTitleImage ? VISIBLE : INVISIBLE);

        // Missing or empty text hides the caption but keeps its space; setLeftText or setRightText
        // can show it later.
        if(TextUtils.isEmpty(leftText)){
            leftTextView.setVisibility(INVISIBLE);
        }else {
            leftTextView.setText(leftText);
            leftTextView.setVisibility(VISIBLE);
        }
        if(TextUtils.isEmpty(rightText)){
            rightTextView.setVisibility(INVISIBLE);
        }else {
            rightTextView.setText(rightText);
            rightTextView.setVisibility(VISIBLE);
        }

        // The inflated row fills the width and wraps its height.
        addView(mainView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
    }

    private void initExplanationView(Context context) {
        // The bubble is built once per instance and reused. It stays outside this view's hierarchy
        // until showExplanationView attaches it to the window.
        explanationView = new TextView(context);
        explanationView.setBackgroundResource(R.drawable.bg_exam_explanation);
        explanationView.setTextColor(ContextCompat.getColor(context, R.color.white));
        explanationView.setTextSize(12);
        // Relies on initParams having set the padding sizes first; before any instance has run
        // initParams, they are 0.
        explanationView.setPadding(EXPLANATION_VIEW_PADDING, EXPLANATION_VIEW_PADDING_TOP, EXPLANATION_VIEW_PADDING, EXPLANATION_VIEW_PADDING);
    }

    public void setTitle(String text) {
        if(text != null){
            titleTextView.setText(text);
        }
    }

    public void setExplanationVisibility(Boolean visibility) {
        // The Boolean is unboxed, so null throws here.
        titleImageView.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    public void setLeftText(String text) {
        // Null is ignored and keeps the current state. An empty string still makes the caption
        // visible, while the XML path hides empty text.
        if(text != null){
            leftTextView.setText(text);
            leftTextView.setVisibility(VISIBLE);
        }
    }

    public void setRightText(String text) {
        if(text != null){
            rightTextView.setText(text);
            rightTextView.setVisibility(VISIBLE);
        }
    }

    public void setExplanationText(String text) {
        if(text != null){
            explanationView.setText(text);
        }
    }

    /**
     * The icon does nothing until this is called, because the activity supplies the decor view the
     * bubble is added to.
     */
    public void setOnClickImage(BaseActivity activity) {
        baseActivity = activity;
        titleImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showExplanationView();
            }
        });
    }

    private void showExplanationView() {
        if (baseActivity == null) return;
        FrameLayout viewGroup = null;
        View decorView = baseActivity.getWindow().getDecorView();

        if (decorView instanceof FrameLayout) {
            viewGroup = (FrameLayout) decorView;
        }
        // 获取气泡显示控件，判断是否已经现实，如果已是显示，则先移除
        if (explanationView.getParent() != null && viewGroup != null) {
            viewGroup.removeView(explanationView);
        }
        // 用于存放坐标
        int[] location = new int[2];
        // 获取 imageview 在当前屏幕的坐标
        titleImageView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // 设置气泡控件的坐标
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Offsets from the icon's screen position: an icon at (300, 200), with the density-2 sizes
        // of 36 and 48 pixels, gives left and top margins of 264 and 248.
        params.setMargins(x - EXPLANATION_VIEW_LEFT_SPACE, y + EXPLANATION_VIEW_SPACE, 0, 0);
        params.gravity = Gravity.TOP;
        // 显示气泡控件
        if (viewGroup != null) {
            explanationView.setLayoutParams(params);
            viewGroup.addView(explanationView);
        }
        // 设置说明气泡的点击事件
        explanationView.setOnClickListener(explanationClick);
    }

    /**
     * Public so callers can dismiss the bubble themselves; it does nothing if no activity was
     * given or the bubble has no parent.
     */
    public void hideExplanationView() {
        if (baseActivity == null) return;
        FrameLayout viewGroup = null;
        View decorView = baseActivity.getWindow().getDecorView();

        if (decorView instanceof FrameLayout) {
            viewGroup = (FrameLayout) decorView;
        }
        // 判断是否已经现实,如果已是显示则移除
        if (explanationView.getParent() != null && viewGroup != null) {
            viewGroup.removeView(explanationView);
        }
    }
}
