/*
 * Popup shown over a highlighted chart value. For candle entries it prints the high value.
 * Otherwise it reads the highlight's x as an index: 0 shows the lost score with its icon and 1 the
 * gained score. This matches PieChartModeView, which adds the loss slice before the gained slice.
 * getOffset places the popup centred above the touched point.
 */
package com.pingan.education.examination.base.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.pingan.education.examination.R;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private final ImageView ivColor = (ImageView) findViewById(R.id.iv_color);
    private final TextView tvContent = (TextView) findViewById(R.id.tvContent);

    private String getScore;
    private String lossScore;
    private final int getScoreColor;
    private final int lossScoreColor;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // Both labels are read once here instead of on every redraw.
        getScore = context.getResources().getString(R.string.exam_detail_get_score);
        lossScore = context.getResources().getString(R.string.exam_detail_loss_score);
        getScoreColor = context.getResources().getColor(R.color.color_green_2CD182);
        lossScoreColor = context.getResources().getColor(R.color.color_red_F96969);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            // Formatted with no decimal digits and with thousands grouping.
            tvContent.setText(Utils.formatNumber(ce.getHigh(), 0, true));

        } else {
            // Any x other than 0 or 1 leaves the previous icon and text on screen.
            switch ((int) highlight.getX()) {
                case 0:
                    ivColor.setImageResource(R.drawable.exam_detail_report_lossscore_ic_bg);
                    tvContent.setText(lossScore + ":" + Utils.formatNumber(e.getY(), 0, true));
                    break;
                case 1:
                    ivColor.setImageResource(R.drawable.exam_detail_report_getscore_ic_bg);
                    tvContent.setText(getScore + ":" + Utils.formatNumber(e.getY(), 0, true));
                    break;
                default:
                    break;
            }

        }


        // Called after the text is set, so the library measures and lays out the marker with its
        // new content.
        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {
        // Integer division: a 101 by 40 pixel marker gets offset (-50, -40), which puts its bottom
        // edge on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
