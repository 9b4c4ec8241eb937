/*
 * On/off switch of the tool screens (the vote's "show names" switch, the countdown's floating
 * window switch): a rounded track with a round thumb at its left (off) or right (on) end. A tap
 * flips it; setChecked sets it. Either way a change is reported to the OnCheckedChangeListener.
 */
package com.pingan.education.classroom.teacher.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

public class SwitchButton extends View implements View.OnClickListener {

    private static final int COLOR_ON = Color.parseColor("#21CC65");
    private static final int COLOR_OFF = Color.parseColor("#5C5970");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view registers itself as its own click listener. A later setOnClickListener on this
        // view would replace it, and taps would then stop flipping the switch.
        setClickable(true);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setChecked(!mChecked);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Setting the current state again returns early, so neither a redraw nor a listener call
        // happens.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        // Checked state and listener are updated together, so a programmatic setChecked reports to
        // the listener just as a tap does.
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 50x28 dp. resolveSize uses it unless the parent gives an exact size
        // or a smaller limit.
        int w = resolveSize(ConvertUtils.dp2px(50), widthMeasureSpec);
        int h = resolveSize(ConvertUtils.dp2px(28), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // Both ends of the track are half-circles, so a 28 px tall track gets a corner radius of
        // 14.
        float radius = h / 2f;
        mTrack.set(0, 0, w, h);
        mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        // The thumb is smaller than the track's end by a tenth of the height. With h = 28 its
        // radius is 14 - 2.8 = 11.2, centred at x = 14 when off or at w - 14 when on.
        float inset = h / 10f;
        float cx = mChecked ? w - radius : radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - inset, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
