// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting; library not served by any registry):
// a pie (slices in the data set's colours from the rotation angle), with a hole, a translucent ring
// around it, a centre text (spans kept) and the slices' values (as percentages when asked).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Draws the pie by walking the slices clockwise from rotationAngle, each sweeping its absolute
 * value's share of the summed absolute values, scaled by phaseY, and then draws the translucent
 * ring, the hole, the values at each slice's mid-angle and the wrapped centre text. highlightAt
 * and markerPosition walk the same angles without phaseY.
 */
public class PieChart extends Chart<PieData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private int holeColor = Color.WHITE;
    private float transparentCircleRadiusPercent = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float centerTextRadiusPercent = 100f;
    private float centerOffsetX;
    private float centerOffsetY;
    private float rotationAngle = 270f;
    private float cx;
    private float cy;
    private float radius;

    public PieChart(Context context) {
        super(context);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextSize(dp(12));
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextSize(dp(12));
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
    }

    public void setCenterTextSizePixels(float size) {
        centerPaint.setTextSize(size);
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerPaint.setTypeface(typeface);
    }

    /** The share (percent) of the hole the centre text may use. */
    public void setCenterTextRadiusPercent(float percent) {
        centerTextRadiusPercent = percent;
    }

    /** In dp. */
    public void setCenterTextOffset(float x, float y) {
        centerOffsetX = x;
        centerOffsetY = y;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** Turning the pie by dragging is not offered. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Slice labels: the entries here carry none, so nothing more is drawn. */
    public void setDrawEntryLabels(boolean enabled) {
    }

    /**
     * An empty body in this stub, unlike MPAndroidChart, where this sets the colour of the
     * entry-label paint.
     */
    public void setEntryLabelColor(int color) {
    }

    /**
     * An empty body in this stub, unlike MPAndroidChart, where this sets the entry-label text size
     * (in dp).
     */
    public void setEntryLabelTextSize(float size) {
    }

    /**
     * An empty body in this stub, unlike MPAndroidChart, where this sets the typeface of the
     * entry-label paint.
     */
    public void setEntryLabelTypeface(Typeface typeface) {
    }

    private float total() {
        float sum = 0;
        for (PieEntry e : mData.getDataSet().getValues()) {
            sum += Math.abs(e.getValue());
        }
        return sum;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        RectF box = viewPortHandler.getContentRect();
        cx = box.centerX();
        cy = box.centerY();
        radius = Math.min(box.width(), box.height()) / 2f;
        float total = total();
        List<PieEntry> values = set.getValues();
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < values.size(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(values.get(i).getValue()) / total * 360f * phaseY;
            float shift = highlighted != null && (int) highlighted[0].getX() == i ? dp(set.getSelectionShift()) : 0;
            double mid = Math.toRadians(angle + sweep / 2);
            float ox = (float) Math.cos(mid) * shift;
            float oy = (float) Math.sin(mid) * shift;
            paint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - radius + ox, cy - radius + oy, cx + radius + ox, cy + radius + oy), angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
        }
        drawValues(canvas, set, total);
        if (drawCenterText && centerText.length() > 0) {
            int width = (int) Math.max(1, radius * 2 * (drawHole ? holeRadiusPercent / 100f : 1f) * centerTextRadiusPercent / 100f);
            StaticLayout layout = new StaticLayout(centerText, centerPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f + dp(centerOffsetX), cy - layout.getHeight() / 2f + dp(centerOffsetY));
            layout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total) {
        if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0) {
            return;
        }
        IValueFormatter formatter = set.getValueFormatter();
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float angle = rotationAngle;
        float r = drawHole ? radius * (1 + holeRadiusPercent / 100f) / 2f : radius * 0.7f;
        List<PieEntry> values = set.getValues();
        for (int i = 0; i < values.size(); i++) {
            float value = values.get(i).getValue();
            float sweep = total == 0 ? 0 : Math.abs(value) / total * 360f * phaseY;
            float shown = usePercentValues && total != 0 ? Math.abs(value) / total * 100f : value;
            String text = formatter != null ? formatter.getFormattedValue(shown, values.get(i), 0, viewPortHandler)
                    : Utils.formatNumber(shown, 1, false);
            double mid = Math.toRadians(angle + sweep / 2);
            canvas.drawText(text, cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r, paint);
            angle += sweep;
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        double dist = Math.hypot(x - cx, y - cy);
        if (dist > radius || (drawHole && dist < radius * holeRadiusPercent / 100f)) {
            return null;
        }
        float touch = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        float rel = ((touch - rotationAngle) % 360 + 360) % 360;
        float total = total();
        float acc = 0;
        List<PieEntry> values = mData.getDataSet().getValues();
        for (int i = 0; i < values.size(); i++) {
            acc += total == 0 ? 0 : Math.abs(values.get(i).getValue()) / total * 360f;
            if (rel <= acc) {
                return new Highlight(i, values.get(i).getValue(), 0);
            }
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        List<PieEntry> values = mData.getDataSet().getValues();
        int i = (int) h.getX();
        return i >= 0 && i < values.size() ? values.get(i) : null;
    }

    @Override
    protected float[] markerPosition(Highlight h) {
        float total = total();
        float angle = rotationAngle;
        List<PieEntry> values = mData.getDataSet().getValues();
        int index = (int) h.getX();
        for (int i = 0; i < index && i < values.size(); i++) {
            angle += total == 0 ? 0 : Math.abs(values.get(i).getValue()) / total * 360f;
        }
        float sweep = index < values.size() && total != 0 ? Math.abs(values.get(index).getValue()) / total * 360f : 0;
        double mid = Math.toRadians(angle + sweep / 2);
        float r = radius * 0.9f;
        return new float[]{cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r};
    }
}
