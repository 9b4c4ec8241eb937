package com.pingan.education.portal.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Picture grid of one class circle post. It sits inside a scrolling feed row, so it takes the
 * height of all its rows instead of scrolling on its own.
 */
public class MomentsGirdView extends GridView {

    public MomentsGirdView(Context context) {
        super(context);
    }

    public MomentsGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MomentsGirdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size lets GridView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
