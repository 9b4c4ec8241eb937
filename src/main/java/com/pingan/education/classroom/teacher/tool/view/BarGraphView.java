/*
 * Draws a vote bar chart: a fixed-size plot centred in the view, dashed grid lines with head-count
 * labels, one coloured bar per option with a letter pill under the axis and its count above, and a
 * title line with the vote count. Callers set the counts, the y maximum and the count text;
 * onMeasure fixes the axis origin from the measured size, and onDraw paints the layers so the axes
 * lie over the bars.
 */
package com.pingan.education.classroom.teacher.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.core.log.ELog;

public class BarGraphView extends View {

    private final String TAG =BarGraphView.class.getName();
    private Context mContext;
    private Paint mPaint;
    //x & y axis
    private int originX;
    private int originY;
    private int width; // x axis length
    private int height; // y  axis length
    private int PX_100;
    private int PX_1100;

    /**
     * One colour per bar; its six entries cap how many columns are drawn.
     */
    private int[] colors;
    private int[] columnInfo; //column value
    private final int axisDivideSizeY = 5; //number of y axis divisions
    /**
     * Value at the top grid line; bar heights are counts divided by it, so it must not be zero.
     */
    private float maxAxisValueY ;//max value of y axis
    private String title;//draw title
    private String title2;
    private int titleColor;
    private float titleSize;
    public BarGraphView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.mContext=context;
        initPx();
        mPaint = new Paint();
        colors = new int[]{Color.parseColor("#34A4FE"),Color.parseColor("#FFC362"),Color.parseColor("#FF6482"),
                Color.parseColor("#50E3C2"),Color.parseColor("#E06EFC"),Color.parseColor("#6688FD")};
        this.title = "投票结果动态示意图：" ;
        this.title2 = "0";
        this.titleColor = Color.WHITE;
        this.titleSize = 30;
    }
    /**
     * Plot size and margins are fixed in dp and do not follow the view's size; only the origin
     * moves with it.
     */
    private void initPx() {
        this.maxAxisValueY = 350;
        this.width = ConvertUtils.dp2px(680) ;
        this.height = ConvertUtils.dp2px(255);
        this.PX_100= ConvertUtils.dp2px(50);
        this.PX_1100= ConvertUtils.dp2px(550);              
    }

    //set max value of y axis
    public void setAxisY(float maxAxisValueY){
        this.maxAxisValueY = maxAxisValueY;
    }

    //set column attr list
    public void setColumnInfo(int[] columnInfo){
        // The array is kept, not copied, and nothing here redraws the view, so changes show on the
        // next draw.
        this.columnInfo = columnInfo;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ELog.i(TAG,"wid:"+MeasureSpec.getSize(widthMeasureSpec)+" height:"+heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Centres the plot plus a PX_100 left margin for labels in the view's own size (in a
        // horizontal scroll view the spec's size is the viewport's): with 1000 px, a width of 680
        // and a margin of 50 give (1000-50-680)/2+50 = 185.
        originX = (getMeasuredWidth() - PX_100 - width) / 2 + PX_100;
        // Puts the x axis at the bottom of the centred plot plus half the margin; e.g. a 400 px
        // view with height 255 and margin 50 gives (400-50-255)/2+255+25 = 327.
        originY = (getMeasuredHeight() - PX_100 - height) / 2 + height + (PX_100/2);
        ELog.i(TAG,"originX:"+originX+" origin:"+originY);
    }


    @Override
    public void onDraw(Canvas canvas)
    {
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(3f);
        mPaint.setAntiAlias(true);
        // Grid lines and value labels go first and the axes after the columns, so the axis lines
        // are drawn over the bars.
        drawAxisScaleMarkY(canvas,mPaint);
        drawAxisScaleMarkValueY(canvas,mPaint);
        drawColumn(canvas,mPaint);
        drawAxisY(canvas,mPaint);
        drawAxisX(canvas,mPaint);
        drawTitle(canvas,mPaint);

    }

    //draw x
    private void drawAxisX(Canvas canvas, Paint paint) {
        paint.setColor(getResources().getColor(R.color.font_tool_green));
        canvas.drawLine(originX, originY, originX + width, originY, paint);
    }
    //draw y
    private void drawAxisY(Canvas canvas, Paint paint) {
        canvas.drawLine(originX, originY, originX, originY - height - 20, paint);
    }
    //draw coordinate
    private void drawAxisScaleMarkY(Canvas canvas, Paint paint) {
        // Integer division happens before the float: a height of 255 gives 51 px per cell, and the
        // five dashed lines lie 51, 102 and so on up to 255 px above the axis, the last on the
        // plot top.
        float cellHeight = height/axisDivideSizeY;
        Paint painted = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置画笔风格为空心
        painted.setStyle(Paint.Style.STROKE);
        // 设置空心的边框宽度
        painted.setStrokeWidth(1);
        // 设置画笔的颜色
        painted.setColor(Color.WHITE);
        // 设置当前画笔的样式为虚线。3:实下多少，3：虚下多少
        painted.setPathEffect(new DashPathEffect(new float[] {3,3}, 0));
        for(int i=0;i<axisDivideSizeY;i++){
            canvas.drawLine(originX, originY-(i+1)*cellHeight, originX+width, originY-(i+1)*cellHeight,painted);
        }

    }
    //draw value Y
    private void drawAxisScaleMarkValueY(Canvas canvas, Paint paint) {
        paint.setTextSize(20);
        float cellHeight = height/axisDivideSizeY;
        // Truncated to an int: a maximum of 350 gives labels 70, 140, up to 350, while 352 also
        // gives 70 per step and a top label of 350.
        int cellValue = (int)(maxAxisValueY/axisDivideSizeY);
        ELog.d(TAG,"maxAxisValueY" + maxAxisValueY + "cellValue"+cellValue);

        for(int i=1;i<axisDivideSizeY+1;i++){
            canvas.drawText(String.valueOf(cellValue*i)+"人", originX-60, originY-i*cellHeight+10, paint);
        }

    }
    //draw column
    private void drawColumn(Canvas c, Paint paint) {
        if(columnInfo==null){
            return;
        }
        if(columnInfo.length>colors.length){
            return;
        }

        int cell = 100 ;
        // Bars are 100 px wide with equal gaps, including at both ends; e.g. width 680 and four
        // bars give (680-400)/5 = 56 px gaps, so bar i spans from 56(i+1)+100i to 156(i+1) past
        // the origin.
        int space = (width - columnInfo.length * cell) / (columnInfo.length+1);

        for(int i=0;i<columnInfo.length;i++){
            paint.setColor(colors[i]);
            float startX = (float) (originX + (i+1)*space+cell*i);
            float startY = originY - height * columnInfo[i]/maxAxisValueY;
            float endX = (float) (originX + (space+cell)*(i+1));
            // Zero counts skip the bar but still get a pill and a count label.
            if (columnInfo[i]!=0) {
                //draw background effect
                Paint paint2 = new Paint(mPaint);
                paint2.setAlpha(60);
                c.drawRect(startX, startY + 10, endX, originY, paint2);
                //draw column
                Path path = new Path();
                RectF rect = new RectF(startX, startY, endX, startY + 10);
                float f = 10f;
                float[] rids = {f, f, f, f, 0, 0, 0, 0};
                path.addRoundRect(rect, rids, Path.Direction.CCW);
                c.drawPath(path, mPaint);
            }
            //draw x axis option labels A,B,C... and vote counts
            paint.setTextSize(30);
            paint.setFakeBoldText(true);
            RectF rectF=new RectF(startX,originY+20,endX,originY+80);
            // The pill spans the bar's width from 20 to 80 px below the axis, in the bar's colour
            // before the paint turns white for the text.
            c.drawRoundRect(rectF,30,30,mPaint);
            paint.setColor(Color.WHITE);
            String[] selectS=new String[]{"A","B","C","D","E","F","G","H"};
            c.drawText(selectS[i],startX+(cell/2)-10,originY + 60, paint);
            // The count sits 20 px above the bar top, which for zero is 20 px above the axis.
            c.drawText(String.valueOf(columnInfo[i])+"人",startX+20, Math.min(startY - 20,startY - 5), paint);
        }
    }


    private void drawTitle(Canvas c, Paint paint) {
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(titleSize);
        mPaint.setFakeBoldText(true);
        float y=originY - height - (PX_100/2);
        if(title!=null){
            c.drawText(title,originX, y,paint);
        }
        if (title2!=null){
            // The count part starts PX_1100 past the origin and is built from three pieces, each
            // placed after the measured width of the previous one, with the count itself in green.
            float  x1=originX+PX_1100;
            String startText="已有";
            float x2=x1+getTextWidth(startText);
            c.drawText(startText,x1,y,paint);
            mPaint.setColor(ContextCompat.getColor(mContext, R.color.font_tool_green));
            c.drawText(title2,x2,y,paint);
            mPaint.setColor(Color.WHITE);
            String endstarText="学生投票   ";
            c.drawText(endstarText,x2+getTextWidth(title2),y,paint);
        }

    }

    public float getTextWidth(String text) {
        TextPaint FONTPAINT = new TextPaint();
        FONTPAINT.setTextSize(titleSize);
        return FONTPAINT.measureText(text);
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
}
