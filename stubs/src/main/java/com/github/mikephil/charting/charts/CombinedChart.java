// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting; library not served by any registry):
// bars and lines over an x axis and a left and a right y axis: grid, axis lines and labels (through
// the axes' formatters), bars (BarData width), lines with circles and icons, value texts and a
// legend. Data sets are drawn against the axis they name.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class CombinedChart extends Chart<CombinedData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private boolean drawGridBackground;
    private boolean drawBorders;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Pinch zoom and drag are not offered; the chart always shows its whole range. */
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * The flag is ignored. In MPAndroidChart it switches pinch and double-tap zoom, and
     * setDragEnabled switches dragging.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    private YAxis axisOf(IDataSet<?> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    /** Axis ranges from the data (the other axis' range when one has no data), then the content box. */
    private void prepare() {
        float[] xr = mData.getXRange();
        float half = getBarData() != null ? getBarData().getBarWidth() / 2f : 0f;
        xAxis.calculate(xr == null ? 0 : xr[0] - half, xr == null ? 1 : xr[1] + half);
        float[] all = mData.getYRange(null);
        float[] left = mData.getYRange(YAxis.AxisDependency.LEFT);
        float[] right = mData.getYRange(YAxis.AxisDependency.RIGHT);
        left = left == null ? all : left;
        right = right == null ? all : right;
        // The minimum passed here is never above 0, so every y range reaches down to 0. For
        // example, values from 50 to 80 give a range of 0 to 80. MPAndroidChart's axes follow the
        // data's own minimum, so the same data would not be forced down to 0.
        axisLeft.calculate(Math.min(0, left[0]), left[1]);
        axisRight.calculate(Math.min(0, right[0]), right[1]);
        float leftWidth = axisWidth(axisLeft);
        float rightWidth = axisWidth(axisRight);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? paint.getTextSize() + dp(xAxis.getYOffset()) : 0;
        float legendHeight = legend.isEnabled() && legend.getForm() != Legend.LegendForm.NONE ? dp(legend.getTextSize()) + dp(8) : 0;
        float top = dp(extraOffsets[1]) + dp(10);
        content.set(dp(extraOffsets[0]) + Math.max(leftWidth, dp(10)), top,
                getWidth() - dp(extraOffsets[2]) - Math.max(rightWidth, dp(10)),
                getHeight() - dp(extraOffsets[3]) - xLabels - legendHeight - dp(4));
        viewPortHandler.setContentRect(content.left, content.top, content.right, content.bottom);
    }

    private float axisWidth(YAxis axis) {
        if (!axis.isEnabled()) {
            return 0;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        float widest = 0;
        if (axis.isDrawLabelsEnabled()) {
            for (float v : axis.labelValues()) {
                widest = Math.max(widest, paint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
            }
        }
        return Math.max(dp(axis.getMinWidth()), widest + dp(axis.getXOffset()) * 2);
    }

    private float px(float x) {
        float range = xAxis.mAxisMaximum - xAxis.mAxisMinimum;
        return content.left + (x - xAxis.mAxisMinimum) / range * content.width();
    }

    private float py(YAxis axis, float y) {
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        float f = (y - axis.mAxisMinimum) / range;
        if (axis.isInverted()) {
            f = 1 - f;
        }
        return content.bottom - f * content.height();
    }

    @Override
    protected void drawData(Canvas canvas) {
        prepare();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawAxes(canvas);
        List<IDataSet<? extends Entry>> sets = mData.getDataSets();
        BarData bars = getBarData();
        if (bars != null) {
            for (IBarDataSet set : bars.getDataSets()) {
                drawBars(canvas, set, bars.getBarWidth());
            }
        }
        LineData lines = getLineData();
        if (lines != null) {
            for (ILineDataSet set : lines.getDataSets()) {
                drawLine(canvas, set);
            }
        }
        for (int i = 0; i < sets.size(); i++) {
            drawValues(canvas, sets.get(i), i);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        drawLegend(canvas, sets);
    }

    private void drawAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean isLeft = axis == axisLeft;
            paint.setTextSize(dp(axis.getTextSize()));
            for (float v : axis.labelValues()) {
                float y = py(axis, v);
                if (axis.isDrawGridLinesEnabled()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(axis.getGridColor());
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
                if (axis.isDrawLabelsEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(axis.getTextColor());
                    paint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    float x = isLeft ? content.left - dp(axis.getXOffset()) : content.right + dp(axis.getXOffset());
                    canvas.drawText(axis.getValueFormatter().getFormattedValue(v, axis), x, y + paint.getTextSize() / 3, paint);
                }
            }
            if (axis.isDrawAxisLineEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axis.getAxisLineColor());
                float x = isLeft ? content.left : content.right;
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(xAxis.getTextSize()));
        // Any position other than TOP is drawn at the bottom here. In MPAndroidChart, TOP_INSIDE
        // and BOTTOM_INSIDE place the labels inside the content area, and BOTH_SIDED draws them on
        // both edges.
        boolean bottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        for (float v : xAxis.labelValues()) {
            float x = px(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                String label = xAxis.getValueFormatter().getFormattedValue(v, xAxis);
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = paint.measureText(label) / 2;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                float y = bottom ? content.bottom + dp(xAxis.getYOffset()) + paint.getTextSize() * 0.8f
                        : content.top - dp(xAxis.getYOffset());
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
                canvas.drawText(label, x, y, paint);
                canvas.restore();
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.getAxisLineColor());
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawBars(Canvas canvas, IBarDataSet set, float barWidth) {
        YAxis axis = axisOf(set);
        paint.setStyle(Paint.Style.FILL);
        List<? extends Entry> values = set.getValues();
        for (int i = 0; i < values.size(); i++) {
            Entry e = values.get(i);
            paint.setColor(set.getColor(i));
            float base = Math.max(axis.mAxisMinimum, Math.min(axis.mAxisMaximum, 0f));
            float top = py(axis, base + (e.getY() - base) * phaseY);
            canvas.drawRect(px(e.getX() - barWidth / 2), Math.min(top, py(axis, base)),
                    px(e.getX() + barWidth / 2), Math.max(top, py(axis, base)), paint);
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set) {
        YAxis axis = axisOf(set);
        List<Entry> values = set.getValues();
        int count = (int) Math.ceil(values.size() * phaseX);
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = values.get(i);
            float x = px(e.getX());
            float y = py(axis, e.getY() * phaseY);
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.isCubic()) {
                Entry prev = values.get(i - 1);
                float px0 = px(prev.getX());
                float py0 = py(axis, prev.getY() * phaseY);
                float mid = (px0 + x) / 2;
                // Both control points sit at the x midpoint, one at the previous height and one at
                // the current height. MPAndroidChart's cubic mode derives them from the
                // neighbouring points and the set's cubic intensity, so the curves take a
                // different shape.
                path.cubicTo(mid, py0, mid, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        // The line is always 1 dp wide here. MPAndroidChart strokes it with the data set's own
        // line width.
        paint.setStrokeWidth(dp(1));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        for (int i = 0; i < count; i++) {
            Entry e = values.get(i);
            float x = px(e.getX());
            float y = py(axis, e.getY() * phaseY);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, set.getCircleRadius(), paint);
                if (set.getCircleHoleRadius() > 0 && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleHoleRadius(), paint);
                }
            }
            Drawable icon = e.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(8);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(8);
                icon.setBounds((int) x - w / 2, (int) y - h / 2, (int) x + w / 2, (int) y + h / 2);
                icon.draw(canvas);
            }
        }
    }

    private void drawValues(Canvas canvas, IDataSet<? extends Entry> set, int index) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        YAxis axis = axisOf(set);
        IValueFormatter formatter = set.getValueFormatter();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : set.getValues()) {
            String text = formatter != null ? formatter.getFormattedValue(e.getY(), e, index, viewPortHandler)
                    : Utils.formatNumber(e.getY(), 1, false);
            canvas.drawText(text, px(e.getX()), py(axis, e.getY() * phaseY) - dp(5), paint);
        }
    }

    private void drawLegend(Canvas canvas, List<IDataSet<? extends Entry>> sets) {
        if (!legend.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float x = content.left;
        float y = getHeight() - dp(extraOffsets[3]) - dp(4);
        for (IDataSet<? extends Entry> set : sets) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            // Every form other than NONE draws a filled square here. MPAndroidChart draws a circle
            // for CIRCLE and a short line for LINE.
            if (legend.getForm() != Legend.LegendForm.NONE) {
                float s = dp(legend.getTextSize()) * 0.8f;
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - s, x + s, y, paint);
                x += s + dp(4);
            }
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + dp(12);
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        List<IDataSet<? extends Entry>> sets = mData.getDataSets();
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                float dx = Math.abs(px(e.getX()) - x);
                float dy = Math.abs(py(axisOf(set), e.getY()) - y);
                float d = dx * 4 + dy;
                if (dx <= content.width() / Math.max(1, set.getValues().size()) && d < bestDist) {
                    bestDist = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        List<IDataSet<? extends Entry>> sets = mData.getDataSets();
        if (h.getDataSetIndex() >= sets.size()) {
            return null;
        }
        for (Entry e : sets.get(h.getDataSetIndex()).getValues()) {
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    @Override
    protected float[] markerPosition(Highlight h) {
        List<IDataSet<? extends Entry>> sets = mData.getDataSets();
        if (h.getDataSetIndex() >= sets.size()) {
            return null;
        }
        return new float[]{px(h.getX()), py(axisOf(sets.get(h.getDataSetIndex())), h.getY())};
    }
}
