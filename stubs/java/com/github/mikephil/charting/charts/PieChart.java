/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;
import java.util.Locale;

/**
 * A slice per entry, its angle its share of the sum, clockwise from the top, in the set's colours
 * in turn, around a hole; each slice shows its value and its x label.
 */
public class PieChart extends Chart<PieData> {
    private int mHoleColor = Color.WHITE;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setHoleColor(int color) { mHoleColor = color; }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        List<String> xVals = mData.getXVals();
        for (int j = 0; j < set.getEntryCount() && j < xVals.size(); j++) {
            labels.add(xVals.get(j));
            colors.add(set.getColor(j));
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        float sum = 0f;
        for (Entry e : entries) sum += Math.abs(e.getVal());
        float h = getHeight() - legendHeight();
        float r = Math.min(getWidth(), h) / 2f - dp(2f), cx = getWidth() / 2f, cy = h / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float angle = 270f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        for (int j = 0; j < entries.size(); j++) {
            float sweep = Math.abs(entries.get(j).getVal()) / sum * 360f * mPhaseY;
            mPaint.setColor(set.getColor(j));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        mPaint.setColor(mHoleColor);
        // Only the opaque hole at half the radius is drawn; MPAndroidChart by default also draws a
        // translucent ring around the hole, out to 55% of the radius.
        canvas.drawCircle(cx, cy, r * 0.5f, mPaint);
        if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0f) return;
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        List<String> xVals = mData.getXVals();
        angle = 270f;
        for (int j = 0; j < entries.size(); j++) {
            float v = entries.get(j).getVal(), sweep = Math.abs(v) / sum * 360f * mPhaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * r * 0.75f, y = cy + (float) Math.sin(mid) * r * 0.75f;
            canvas.drawText(String.format(Locale.US, "%.1f", v), x, y, mTextPaint);
            if (j < xVals.size()) canvas.drawText(xVals.get(j), x, y + mTextPaint.getFontSpacing(), mTextPaint);
            angle += sweep;
        }
    }
}
