/*
 * Draws two wave bitmaps that scroll sideways across the view and wrap around, the second layer
 * moving twice as fast as the first. Each onDraw paints both layers from their current offsets,
 * advances the offsets and, while canMove is set, posts a message so refreshHandler invalidates
 * the view again about 1 ms later, which keeps redrawing without end. pauseRollImg and setWaveType
 * stop that loop, resumeRollImg restarts it, and setWaveType also swaps in another pair of
 * drawables. The bitmaps are recycled when the view is detached and decoded again when it is
 * attached.
 */
package com.pingan.education.classroom.teacher.tool.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.tool.view.interf.RollLongImgControl;

public class RollLongImageView extends View implements RollLongImgControl {
    /**
     * Source and destination rectangles for the four draw calls: the wrapped tail and the head of
     * the first layer, then the same two for the second layer, reused every frame instead of
     * allocated in onDraw.
     */
    Rect mSrcRect, mDestRect;
    Rect mSrcRect1, mDestRect1;

    Rect mSrcRect2, mDestRect2;
    Rect mSrcRect3, mDestRect3;

    /**
     * Slow layer and fast layer; both are cut using the first layer's width and height.
     */
    private Bitmap source;
    private Bitmap source_s;
    private Paint paint;
    /**
     * Scroll distance in pixels of each layer, advanced after every frame and reset to 0 once it
     * reaches the bitmap width.
     */
    private int offset, offset_s;

    private int bitmapWidth, bitmapHeight;
    /**
     * View size taken from the measure specs; onDraw uses Width to decide how much of each layer
     * fits.
     */
    private int Width, Height;
    /**
     * When false, onDraw stops posting the next refresh, so the view stays still after its current
     * frame.
     */
    private boolean canMove = false;

    /**
     * Each message only invalidates the view; the next onDraw then queues another message, which
     * forms the loop.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };
    /**
     * Pixels each layer moves per frame.
     */
    private int speedUnit = 6;
    private int speedUnit_s = 12;

    public RollLongImageView(Context context) {
        super(context);
        mSrcRect = new Rect();
        mDestRect = new Rect();
        mSrcRect1 = new Rect();
        mDestRect1 = new Rect();
        mSrcRect2 = new Rect();
        mDestRect2 = new Rect();
        mSrcRect3 = new Rect();
        mDestRect3 = new Rect();
        initView();
    }

    public RollLongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSrcRect = new Rect();
        mDestRect = new Rect();
        mSrcRect1 = new Rect();
        mDestRect1 = new Rect();
        mSrcRect2 = new Rect();
        mDestRect2 = new Rect();
        mSrcRect3 = new Rect();
        mDestRect3 = new Rect();
        initView();
    }

    public RollLongImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSrcRect = new Rect();
        mDestRect = new Rect();
        mSrcRect1 = new Rect();
        mDestRect1 = new Rect();
        mSrcRect2 = new Rect();
        mDestRect2 = new Rect();
        mSrcRect3 = new Rect();
        mDestRect3 = new Rect();
        initView();
    }

    private void initView() {
        // Starts with the same pair that TAG_STARTING_STATE selects; bitmapWidth and bitmapHeight
        // come from the first bitmap only.
        source = BitmapFactory.decodeResource(getResources(), R.drawable.countdown_wave_green_bg);
        source_s = BitmapFactory.decodeResource(getResources(), R.drawable.countdown_wave_green_s_bg);
        bitmapHeight = source.getHeight();
        bitmapWidth = source.getWidth();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Motion is on from construction, so the loop starts with the first draw.
        canMove = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Width = MeasureSpec.getSize(widthMeasureSpec);
        Height = MeasureSpec.getSize(heightMeasureSpec);
        //mode：UNSPECIFIED(未指定),父元素部队自元素施加任何束缚，子元素可以得到任意想要的大小;
        //EXACTLY(完全)，父元素决定自元素的确切大小，子元素将被限定在给定的边界里而忽略它本身大小；
        //AT_MOST(至多)，子元素至多达到指定大小的值。
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // When both sides are only bounded, the view takes the bitmap's own size; in any other
            // mode the size set by super.onMeasure stays.
            Width = bitmapWidth;
            Height = bitmapHeight;
            setMeasuredDimension(Width, Height);
        } else {
            // This sample size is computed but never passed to a decode, so no bitmap changes
            // size. It is skipped when Width or Height is 0.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            //取值为1时候，图片的宽度和高度和原图一样
            //取值为2时，图片的宽度和高度都为原图的1/2，图片大小为原图的1/4，
            //取值为3时，图片的宽度和高度都为原图的1/3，图片大小为原图的1/9，
            // 例如4、5、6、7、8和其他值的相同。
            if (Width > 0 && Height > 0) {
                opts.inSampleSize = Math.max(bitmapWidth / Width, bitmapHeight / Height);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Re-read every frame, so a bitmap swapped in by setWaveType or onAttachedToWindow is cut
        // with its own size.
        bitmapWidth = source.getWidth();
        bitmapHeight = source.getHeight();

        // Wraps before drawing, so a layer is drawn with an offset from 0 up to one less than
        // bitmapWidth.
        if (offset >= bitmapWidth) {
            offset = 0;
        }

        if (offset_s >= bitmapWidth) {
            offset_s = 0;
        }

        /**
         * 一般滚动是分为两块，那就是图片第一段为原来的左边，第二段为原来的右边
         * 所以左边部分，是用原来的左边-滚动值就是左边所需的图片，但是这样只有左边部分，
         * 而绘制图片需要的是左右同时，所以分两个部分，先从左边-----滚动值处跳转
         * 开始画，第二部分则直接从屏幕最左边（0）开始画
         * 其中左边为类似于延伸出去的部分
         * ------------------------------------------------------||||||||||
         * 按照图示，其中||||为绘制时矩形大小，可以随意改变改变，
         * 当不改变时，矩形为图片本身大小，此时为了效果，屏幕显示的是两个一样动画效果
         * Rect(left, top, right, bottom)（其中参数可以随意改变， 猜测为图片放大缩小操作）
         * 接着分析，这次先分析左边，这时候我们只需要关注矩形就好了，外面的范围其实暂且不用考虑
         * 当前宽度（矩形）由左向右，x轴分别是   1，2，3，4，.....
         * 则滚动是逆向插入的，左边为延长的部分，同样   1，2，3，4，
         * Rect(left, top, right, bottom)
         * 因此可以得到左右值为（bitmapWidth - offset（滚动的距离），bitmapWidth）
         * 然后在看屏幕区域，屏幕最左边为绘制起点，所以 rect(0, 0, offset, top)
         * 但是如果当屏幕宽度小于图片真实长度呢，我们不能就这样绘制，因为肯定不够宽，所以不一定要绘制完全
         * 所以需要分情况判断。
         */

        int srcleft = bitmapWidth - offset <= 0 ? 0 : bitmapWidth - offset;
        // When the view is at least offset wide, the right edge uses the whole bitmap width;
        // otherwise it ends one view width past the left edge.
        int srcwidth = Width - offset >= 0 ? bitmapWidth : bitmapWidth - offset + Width;
        // Example with bitmapWidth 1000 and Width 400: at offset 100, source 900 to 1000 goes to
        // destination 0 to 100, and the block below draws source 0 to 300 into 100 to 400, so the
        // bitmap's tail enters from the left. At offset 600 the source is 400 to 800 drawn into
        // the full 0 to 400, and the block below is skipped.
        int destRectw = offset >= Width ? Width : offset;

        mSrcRect.left = srcleft;
        mSrcRect.top = 0;
        mSrcRect.right = srcwidth;
        mSrcRect.bottom = bitmapHeight;
        mDestRect.left = 0;
        mDestRect.top = 0;
        mDestRect.right = destRectw;
        mDestRect.bottom = bitmapHeight;
        canvas.drawBitmap(source, mSrcRect, mDestRect, paint);


        // Fills the rest of the view with the start of the bitmap, only when the tail has not
        // already covered the whole width.
        if (offset < Width) {

            mSrcRect1.left = 0;
            mSrcRect1.top = 0;
            mSrcRect1.right = Width - offset;
            mSrcRect1.bottom = bitmapHeight;
            mDestRect1.left = offset;
            mDestRect1.top = 0;
            mDestRect1.right = Width;
            mDestRect1.bottom = bitmapHeight;
            canvas.drawBitmap(source, mSrcRect1, mDestRect1, paint);
        }

        // Same cut for the fast layer, driven by offset_s.
        int srcleft2 = bitmapWidth - offset_s <= 0 ? 0 : bitmapWidth - offset_s;
        int srcwidth2 = Width - offset_s >= 0 ? bitmapWidth : bitmapWidth - offset_s + Width;
        int destRectw2 = offset_s >= Width ? Width : offset_s;

        mSrcRect2.left = srcleft2;
        mSrcRect2.top = 0;
        mSrcRect2.right = srcwidth2;
        mSrcRect2.bottom = bitmapHeight;
        mDestRect2.left = 0;
        mDestRect2.top = 0;
        mDestRect2.right = destRectw2;
        mDestRect2.bottom = bitmapHeight;
        canvas.drawBitmap(source_s, mSrcRect2, mDestRect2, paint);

        if (offset_s < Width) {

            mSrcRect3.left = 0;
            mSrcRect3.top = 0;
            mSrcRect3.right = Width - offset_s;
            mSrcRect3.bottom = bitmapHeight;
            mDestRect3.left = offset_s;
            mDestRect3.top = 0;
            mDestRect3.right = Width;
            mDestRect3.bottom = bitmapHeight;
            canvas.drawBitmap(source_s, mSrcRect3, mDestRect3, paint);
        }

        // Offsets move after drawing, so the first frame shows both layers unshifted.
        offset += speedUnit;
        offset_s += speedUnit_s;
        if (canMove) {
            refreshHandler.sendEmptyMessageDelayed(0, 1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decodes again after a detach recycled and cleared the bitmaps; this always loads the
        // pair that TAG_STARTING_STATE selects, whatever wave type was set before.
        if (source == null || source_s == null) {
            source = BitmapFactory.decodeResource(getResources(), R.drawable.countdown_wave_green_bg);
            source_s = BitmapFactory.decodeResource(getResources(), R.drawable.countdown_wave_green_s_bg);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycling frees the pixel memory at once; the fields are nulled so onAttachedToWindow
        // knows to decode again.
        if (source != null) {
            source.recycle();
            source = null;
        }
        if (source_s != null) {
            source_s.recycle();
            source_s = null;
        }
    }

    @Override
    public void pauseRollImg() {
        // A refresh already posted still draws one more frame, and that frame posts nothing
        // further.
        canMove = false;
    }

    @Override
    public void resumeRollImg() {
        canMove = true;
        // Needed to restart the loop, because no refresh message is pending while paused.
        invalidate();
    }
    /**
     * Values accepted by setWaveType to choose the wave drawables.
     */
    public final int TAG_PAUSE_STATE = 5;
    public final int TAG_STOP_STATE = 6;
    public final int TAG_STARTING_STATE = 7;

    @Override
    public void setWaveType(int wavetype) {
        // Changing type also stops the motion, so only the single redraw below runs until
        // resumeRollImg is called; an unknown value keeps the current bitmaps.
        canMove = false;
        switch (wavetype) {
            case TAG_PAUSE_STATE:
                source = BitmapFactory.decodeResource(getResources(), R.drawable.countdown_wave_yellow_bg);
                source_s = BitmapFactory.decodeResource(getResources(), R.drawable.countdown_wave_yellow_s_bg);
                bitmapHeight = source.getHeight();
                bitmapWidth = source.getWidth();
                break;
            case TAG_STOP_STATE:
                source = BitmapFactory.decodeResource(getResources(), R.drawable.countdown_wave_while_bg);
                source_s = BitmapFactory.decodeResource(getResources(), R.drawable.countdown_wave_while_s_bg);
                bitmapHeight = source.getHeight();
                bitmapWidth = source.getWidth();
                break;
            case TAG_STARTING_STATE:
                source = BitmapFactory.decodeResource(getResources(), R.drawable.countdown_wave_green_bg);
                source_s = BitmapFactory.decodeResource(getResources(), R.drawable.countdown_wave_green_s_bg);
                bitmapHeight = source.getHeight();
                bitmapWidth = source.getWidth();
                break;
            default:
                break;
        }
        invalidate();
    }
}
