/*
 * Draws a horizontal seek bar (grey track, faint secondary progress, red tag dots and a round
 * thumb) and turns touches into progress values. onSizeChanged fixes the geometry and builds the
 * three paints that onDraw then uses. Drawing and touch handling share one mapping, x = MARGIN +
 * SeekBar_Length * value / MAX, run in opposite directions: onDraw turns values into pixels, and
 * onTouchEvent turns the finger's x back into Progress. Setters store a value and request a
 * redraw, and a registered listener hears of each touch-driven change.
 */
package xueyuan.pingan.com.ijkplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import xueyuan.pingan.com.ijkplayer.R;

public class ZNSeekBar extends View {

    /**
     * Divisor of every value-to-pixel and pixel-to-value mapping, so Progress, SecondaryProgress
     * and tags are all read on this scale.
     */
    private int MAX = 100;//最大进度
    private int Progress = 20;//进度
    private int SecondaryProgress;//第二进度
    private Paint PAINT_BG;//背景画笔
    private Paint PAINT_PG;//进度画笔
    private Paint PAINT_TAG;//标签进度画笔
    int CENTER_Y = 0;//进度条中心y坐标
    int SeekBar_Length = 0;//进度条长度
    int SeekBar_width = 30;//进度条宽度
    int MARGIN = 30;//左右边距
    private String PAINT_PG_COLOR = "#34A4FE";//进度颜色
    private boolean CAN_TAG = false;
    List<Integer> List_TAG = new ArrayList<>();//标签集合，在进度条上显示
    /**
     * Thumb centre in pixels; onDraw recomputes it from Progress, and onTouchEvent sets it from
     * the finger.
     */
    private float Progress_X;
    private int Radius = 15;
    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    public ZNSeekBar(final Context context) {
        super(context);
    }

    public ZNSeekBar(final Context context,
                     @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // The empty listener only makes the view clickable, as setOnClickListener does; no click
        // action runs.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public ZNSeekBar(final Context mContext,
                     @Nullable final AttributeSet attrs,
                     final int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(final int w, final int h,
                                 final int oldw, final int oldh) {
        CENTER_Y = h / 2;//进度条中心y坐标
        // The track runs from MARGIN to w - MARGIN; for example, w = 660 with MARGIN 30 gives
        // SeekBar_Length 600.
        SeekBar_Length = w - (2 * MARGIN);//进度条长度
        // The dimension resource replaces the default of 30 before any paint uses it as a stroke
        // width.
        SeekBar_width = getResources().getDimensionPixelOffset(
                R.dimen.seekBar_width);
        // All three paints share this stroke width and round caps, so lines end in half-circles
        // and drawPoint gives a round dot as wide as the track.
        PAINT_BG = new Paint();
        PAINT_BG.setColor(Color.parseColor("#cccccc"));
        PAINT_BG.setStrokeWidth(SeekBar_width);
        PAINT_BG.setAntiAlias(true);
        PAINT_BG.setStyle(Paint.Style.STROKE);
        PAINT_BG.setStrokeCap(Paint.Cap.ROUND);
        PAINT_PG = new Paint();
        PAINT_PG.setColor(Color.parseColor(PAINT_PG_COLOR));
        PAINT_PG.setStrokeWidth(SeekBar_width);
        PAINT_PG.setAntiAlias(true);
        PAINT_PG.setStyle(Paint.Style.STROKE);
        PAINT_PG.setStrokeCap(Paint.Cap.ROUND);

        PAINT_TAG = new Paint();
        PAINT_TAG.setColor(Color.parseColor("#FF0A0A"));
        PAINT_TAG.setStrokeWidth(SeekBar_width);
        PAINT_TAG.setAntiAlias(true);
        PAINT_TAG.setStyle(Paint.Style.STROKE);
        PAINT_TAG.setStrokeCap(Paint.Cap.ROUND);
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(MARGIN, CENTER_Y, getWidth() - MARGIN, CENTER_Y,
                PAINT_BG);//画进度条背景

        //画第二进度条
        if (0 < SecondaryProgress) {
            // One paint serves the secondary bar, the main bar and the thumb, so its alpha is set
            // before each use.
            PAINT_PG.setAlpha(55);
            // The long cast keeps SeekBar_Length * value within range for large values; for
            // example, 600 * 5,000,000 would overflow an int.
            canvas.drawLine(MARGIN, CENTER_Y, ((SeekBar_Length
                            * (long) SecondaryProgress)
                            / MAX) + MARGIN, CENTER_Y,
                    PAINT_PG);
        }
        //画当前进度
        Progress_X = ((SeekBar_Length * (long) Progress) / MAX) + MARGIN;
        // Restores full opacity after the faint line. Integer division truncates, so Progress 33
        // of 100 on a 600-pixel track ends at 198 + 30 = 228.
        PAINT_PG.setAlpha(255);
        canvas.drawLine(MARGIN, CENTER_Y, Progress_X, CENTER_Y,
                PAINT_PG);
        //画标签进度
        drawTAG(canvas);

        //画滑块
        canvas.drawCircle(Progress_X, CENTER_Y, 8, PAINT_PG);
        // The radius-8 ring was drawn opaque; the outer Radius ring follows at alpha 155.
        PAINT_PG.setAlpha(155);
        canvas.drawCircle(Progress_X, CENTER_Y,
                Radius, PAINT_PG);
    }

    private void drawTAG(final Canvas canvas) {
        float xpos;
        if (0 < List_TAG.size()) {
            for (Integer tag : List_TAG) {
                // Each tag is a progress value mapped like Progress, so a tag of 50 of 100 on a
                // 600-pixel track sits at 330.
                xpos = ((SeekBar_Length * (long) tag) / MAX) + MARGIN;
                canvas.drawPoint(xpos, CENTER_Y, PAINT_TAG);
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int actionType = event.getAction();
        switch (actionType) {
            case MotionEvent.ACTION_DOWN:
                Progress_X = event.getX();
                // Clamps the finger to the track ends so Progress stays within 0..MAX; with width
                // 660, x = 10 becomes 30 and x = 700 becomes 630.
                if (Progress_X < MARGIN) {
                    Progress_X = MARGIN;
                }
                if (Progress_X > getWidth() - MARGIN) {
                    Progress_X = getWidth() - MARGIN;
                }
                // Inverse of the drawing map, truncated: x = 330 on a 600-pixel track gives (330 -
                // 30) * 100 / 600 = 50.
                Progress = (int) ((Progress_X - MARGIN) * MAX / SeekBar_Length);
                postInvalidate();
                // Each down or move event reports a full start, change, stop sequence, while
                // ACTION_UP reports nothing.
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(this);
                    mOnSeekBarChangeListener.onProgressChanged(this, Progress);
                    mOnSeekBarChangeListener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                Progress_X = event.getX();
                if (Progress_X < MARGIN) {
                    Progress_X = MARGIN;
                }
                if (Progress_X > (getWidth() - MARGIN)) {
                    Progress_X = (getWidth() - MARGIN);
                }
                Progress = (int) ((Progress_X - MARGIN) * MAX / SeekBar_Length);
                postInvalidate();
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(this);
                    mOnSeekBarChangeListener.onProgressChanged(this, Progress);
                    mOnSeekBarChangeListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // The superclass still sees each event, but the view keeps the gesture whichever
        // constructor made it, so the moves after ACTION_DOWN are delivered.
        super.onTouchEvent(event);
        return true;
    }

    public void setEnableTAG(final boolean enable) {
        CAN_TAG = enable;
    }

    public void setList_TAG(final List<Integer> list) {
        // Tags are ignored unless setEnableTAG(true) was called first.
        if (!CAN_TAG) {
            return;
        }
        // A null list keeps the current tags; any other list is held by reference and read again
        // on each draw.
        if (null != list) {
            List_TAG = list;
        }
        postInvalidate();
    }

    public int getProgress() {
        return Progress;
    }

    public void setProgress(final int progress) {
        this.Progress = progress;
        postInvalidate();
    }

    public void setSecondaryProgress(final int progress) {
        // Values of 0 or less hide the secondary bar, because onDraw draws it only when it is
        // positive.
        this.SecondaryProgress = progress;
        postInvalidate();
    }

    public void setMax(final int max) {
        // Progress is not rescaled, so the thumb moves to match the new ratio.
        this.MAX = max;
        postInvalidate();
    }

    public void setOnSeekBarChangeListener(
            final OnSeekBarChangeListener mOnSeekBarChangeListener) {
        // A null argument leaves any earlier listener in place.
        if (mOnSeekBarChangeListener != null) {
            this.mOnSeekBarChangeListener = mOnSeekBarChangeListener;
        }
    }

    public void setColor(final String color) {
        this.PAINT_PG_COLOR = color;
        invalidate();
    }

    /**
     * 接口回调。
     */
    public interface OnSeekBarChangeListener {
        /**
         * Called on each touch-driven change, between start and stop, with the truncated Progress;
         * setProgress does not call it.
         */
        void onProgressChanged(ZNSeekBar seekBar, int progress);

        void onStartTrackingTouch(ZNSeekBar seekBar);

        void onStopTrackingTouch(ZNSeekBar seekBar);
    }
}
