/*
 * Draws a horizontal progress track: a light full-length line, a gradient segment up to the
 * current percentage, then a small tick and a name-plus-percentage caption for each FlowChart
 * node. setFlowCharts supplies the nodes and the current progress. onDraw recomputes the vertical
 * center from the view size before anything is drawn. Every x position comes from getProgressX,
 * which maps a 0–100 percentage onto the width left after the side paddings. Caption placement
 * relies on field state written while looping over the nodes from last to first, so the last
 * node's caption position is known before the second-to-last one is placed.
 */
package com.pingan.education.homework.base.view.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pingan.education.homework.R;
import com.pingan.education.homework.base.data.enity.FlowChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 流程图
 */
public class FLowLineView extends View {
    /**
     * Both paddings are subtracted from the width in getProgressX and in the caption-fitting
     * checks; paddingRight also pulls right-aligned captions in from the edge.
     */
    private int paddingRight = 40;

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Field initializers run before the constructor body, so 25 is already set when the
     * constructor uses it as the fallback for the textSize attribute.
     */
    private int textSize = 25;
    private int paddingLeft = 10;

    private Paint mPaint;
    private TextPaint tp;
    private int doneColor;
    private int doingColor;
    private int textColor;
    private int textProgressColor;
    private int startColor;

    private List<FlowChart> mFlowCharts = new ArrayList<>();

    private int CENTER_X;
    private int CENTER_Y;
    /**
     * Uses the same 0–100 scale as FlowChart.progress; it sets where the gradient ends, which
     * ticks count as done, and where the first node's caption goes.
     */
    private float mCurrentProgress;
    private int textPadding = 10;
    /**
     * Set in the node loop for the last node and read when the second-to-last node is placed, so
     * the two captions can be kept apart.
     */
    private int topRightTextStart;
    private int topLeftStart;


    public FLowLineView(Context context) {
        this(context, null);
    }

    public FLowLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FLowLineView);

        doneColor = typedArray.getColor(R.styleable.FLowLineView_doneColor, Color.parseColor("#FF4D7DF8"));
        doingColor = typedArray.getColor(R.styleable.FLowLineView_doingColor, Color.parseColor("#EDF6FE"));
        textColor = typedArray.getColor(R.styleable.FLowLineView_textColor, Color.parseColor("#FFB4B4B4"));
        textProgressColor = typedArray.getColor(R.styleable.FLowLineView_textProgressColor, Color.parseColor("#FF3CA9FF"));
        // getDimensionPixelSize converts a dimension attribute such as sp or dp to whole pixels.
        textSize = typedArray.getDimensionPixelSize(R.styleable.FLowLineView_textSize, textSize);
        typedArray.recycle();

        mPaint = new Paint();
        tp = new TextPaint();
        startColor = Color.parseColor("#FF66B4FB");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center must come from the current size on every draw, because the track, ticks and
        // captions are all placed relative to CENTER_Y.
        resetParams();
        drawDefalutProgressLine(canvas, mPaint);
        if (mCurrentProgress > 0) {
            drawCurrentProgressLine(canvas, mPaint, this.getProgressX(mCurrentProgress));
        }

        // Nodes are drawn last so their ticks and captions sit on top of both lines.
        init(canvas);
    }

    private void init(Canvas canvas) {
        int size = mFlowCharts.size();
        // Iterating from the end matters, because the last node's branch stores topRightTextStart
        // before the second-to-last node's branch compares against it. Nodes other than the first,
        // the last and the second-to-last get a tick only. With one or two nodes, an index matches
        // several branches, and each matching branch draws its caption.
        for (int i = size - 1; i >= 0; i--) {

            FlowChart flowChart = mFlowCharts.get(i);
            float progress = flowChart.progress;
            String content = flowChart.content;
            boolean isNeedLable = flowChart.isNeedLable;
            //需要时绘制结点刻度，当前进度已到达该结点则使用完成色
            if (isNeedLable) {
                drawLable(canvas, mPaint, this.getProgressX(progress), mCurrentProgress >= progress);
            }
            int startX = getProgressX(progress);
            int textWidth = getTextWidth(tp, content, true);
            // Width is measured with "  100%" appended so the percentage fits too; if the room
            // right of the node minus both paddings is smaller, the caption is right-aligned, else
            // centered on the node. Example: width 500, startX 450, textWidth 120 gives 0 < 120,
            // so start = 500-120-40+10 = 350.
            int startX1 = (getWidth() - startX) - (paddingLeft + paddingRight) < textWidth ? (getWidth() - textWidth) - paddingRight + textPadding : startX - textWidth / 2;

            //如果是最后一项
            if (i == size - 1) {
                topRightTextStart = startX1;
                // Nodes without a tick get their caption below the line; ticked nodes get it
                // above.
                drawText(canvas, tp, content, topRightTextStart, !isNeedLable);
                //开始绘制对应的进度文字
                int textWidth1 = getTextWidth(tp, content, false);
                // The percentage starts after the bare name plus textPadding, and progress is
                // truncated to an int, so 66.7 shows as 66%.
                int progressStartX = topRightTextStart + textWidth1 + textPadding;
                drawProgressText(canvas, tp, (int) progress + "%", progressStartX, !isNeedLable);
            }
            //倒数第二项
            if (i == size - 2) {
                //如果这个结点和最后一个结点文字重叠了就在左边绘制，坐标就是最后一个结点的文字起始坐标减去文字长度
                //如果不重叠就在对应的位置绘制
                if (topRightTextStart - startX1 < textWidth) {
                    topLeftStart = topRightTextStart - textWidth;
                } else {
                    topLeftStart = startX1;
                }
                // Clamped so a caption pushed left by the last node's caption never starts off the
                // left edge.
                if (topLeftStart < 0) {
                    topLeftStart = 0;
                }

                drawText(canvas, tp, content, topLeftStart, !isNeedLable);
                int textWidth1 = getTextWidth(tp, content, false);
                int progressStartX = topLeftStart + textWidth1 + textPadding;
                drawProgressText(canvas, tp, (int) progress + "%", progressStartX, !isNeedLable);
            }
            //第一项
            if (i == 0) {
                // The first node's caption follows the current progress position rather than the
                // node's own progress, so it moves with the gradient end.
                int progressstartX = this.getProgressX(mCurrentProgress);
                int textWidth1 = getTextWidth(tp, content, true);
                int bottomLeftX = (getWidth() - progressstartX) - (paddingLeft + paddingRight) < textWidth1 ? (getWidth() - textWidth) - paddingRight + textPadding : progressstartX - textWidth / 2;
                if (bottomLeftX < 0) {
                    bottomLeftX = 0;
                }
                int textWidth2 = getTextWidth(tp, content, false);
                drawText(canvas, tp, content, bottomLeftX, !isNeedLable);
                int progressStartX = bottomLeftX + textWidth2 + textPadding;
                drawProgressText(canvas, tp, (int) progress + "%", progressStartX, !isNeedLable);
            }
        }
    }

    private int getProgressX(float progress) {
        // Example: width 500 leaves 500-10-40 = 450 px, and progress 50 gives (int)(0.5 + 225) =
        // 225; adding 0.5 before the cast rounds non-negative values to the nearest pixel.
        int width = getWidth() - paddingLeft - paddingRight;
        return (int) (0.5 + ((progress / 100f) * width));
    }


    private void drawDefalutProgressLine(Canvas canvas, Paint paint) {
        initPaint(paint);
        paint.setColor(doingColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10f);
        canvas.drawLine(paddingLeft, CENTER_Y, this.getProgressX(100), CENTER_Y, paint);
    }

    private void drawCurrentProgressLine(Canvas canvas, Paint paint, int stopX) {
        initPaint(paint);
        // The gradient runs from startColor at paddingLeft to doneColor at stopX, and CLAMP keeps
        // the end colors beyond those points.
        LinearGradient linearGradient = new LinearGradient(paddingLeft, CENTER_Y, stopX, CENTER_Y, startColor, doneColor, Shader.TileMode.CLAMP);
        new Matrix();
        paint.setShader(linearGradient);
        paint.setColor(doneColor);
        paint.setStrokeWidth(10f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(paddingLeft, CENTER_Y, stopX, CENTER_Y, paint);
    }

    private void drawText(Canvas canvas, Paint paint, String content, int startX, boolean isBottom) {
        initPaint(paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        // Example: height 200, textSize 25 and textPadding 10 give CENTER_Y 100, a baseline of 65
        // above the line or 150 below it; values under 0 become 0 and values past the height
        // become height minus textSize.
        int startY = isBottom ? CENTER_Y + textSize * 2 :
                CENTER_Y - textPadding - textSize;

        if (startY < 0) {
            startY = 0;
        } else if (startY > getHeight()) {
            startY = getHeight() - textSize;
        }
        canvas.drawText(content, startX, startY, paint);
    }

    private void drawProgressText(Canvas canvas, Paint paint, String content, int startX, boolean isBottom) {
        initPaint(paint);
        paint.setColor(textProgressColor);
        paint.setTextSize(textSize);
        // Uses the same baseline rule as drawText so the name and the percentage share one row.
        int startY = isBottom ? CENTER_Y + textSize * 2 :
                CENTER_Y - textPadding - textSize;

        if (startY < 0) {
            startY = 0;
        } else if (startY > getHeight()) {
            startY = getHeight() - textSize;
        }

        canvas.drawText(content, startX, startY, paint);
    }

    private void drawLable(Canvas canvas, Paint paint, float x, boolean isOver) {
        initPaint(paint);

        // Ticks at or before the current progress use the done color; later ones use the track
        // color.
        if (isOver) {
            paint.setColor(doneColor);
        } else {
            paint.setColor(doingColor);
        }
        paint.setStrokeWidth(10f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The tick is shifted 1 px left when x > 1 and rises 10 px from the track center.
        x = x > 1 ? x - 1 : x;
        canvas.drawLine(x, CENTER_Y, x, CENTER_Y - 10, paint);
    }

    /**
     * Sums each character's width rounded up, so the result can exceed the exact text width; with
     * needPerch it measures str followed by "  100%". An empty string gives 0.
     */
    public static int getTextWidth(Paint paint, String str, boolean needPerch) {
        int iRet = 0;
        if (needPerch) {
            str = str.concat("  100%");
        }
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    private void resetParams() {
        CENTER_X = getWidth() / 2;
        CENTER_Y = getHeight() / 2;
    }

    private void initPaint(Paint paint) {
        // One Paint is shared by the line methods and one TextPaint by the text methods, so reset
        // clears the shader, color, stroke and size left by the previous call.
        paint.reset();
        paint.setAntiAlias(true);
    }


    public void setFlowCharts(List<FlowChart> flowCharts, float currentProgress) {
        // A null list becomes an empty one so onDraw can loop without checks. The given list is
        // stored as is, and the change shows on the next draw, since this method requests no
        // redraw.
        mFlowCharts = flowCharts == null ? new ArrayList<>() : flowCharts;
        mCurrentProgress = currentProgress;
    }

    public static String cleanString(String str) {
        // Gives "" for null, empty, or the text "null" in any letter case; other strings come back
        // unchanged.
        if (TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str)) {
            return "";
        }
        return str;
    }
}
