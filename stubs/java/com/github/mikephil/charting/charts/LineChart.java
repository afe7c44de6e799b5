/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Each data set as a line through its entries (x index, value), in the set's colour. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected float xSlotOffset() { return 0f; }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        int low = getLowestVisibleXIndex() - 1, high = getHighestVisibleXIndex() + 1;
        int lastX = (int) Math.ceil(mPhaseX * (mData.getXExtent() - 1));
        for (ILineDataSet set : mData.getDataSets()) {
            YAxis axis = getAxis(set.getAxisDependency());
            float base = yToPixel(axis, Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum())));
            Path line = new Path();
            float firstPx = 0f, lastPx = 0f;
            int n = 0;
            for (Entry e : set.getYVals()) {
                int xi = e.getXIndex();
                if (xi < low || xi > high || xi > lastX) continue;
                float x = xToPixel(xi), y = yToPixel(axis, e.getVal() * mPhaseY);
                if (n++ == 0) { line.moveTo(x, y); firstPx = x; } else line.lineTo(x, y);
                lastPx = x;
            }
            if (n == 0) continue;
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(lastPx, base);
                fill.lineTo(firstPx, base);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(0));
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(null);
            mPaint.setColor(set.getColor(0));
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, mPaint);
            boolean values = drawsValues(set);
            for (Entry e : set.getYVals()) {
                int xi = e.getXIndex();
                if (xi < low || xi > high || xi > lastX) continue;
                float x = xToPixel(xi), y = yToPixel(axis, e.getVal() * mPhaseY);
                // Each circle is a solid dot in the line's colour with no hole; MPAndroidChart by
                // default uses the set's separate circle colour and draws a hole in the middle.
                if (set.isDrawCirclesEnabled() && set.getCircleSize() > 0f) {
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x, y, dp(set.getCircleSize()), mPaint);
                }
                if (values) drawValue(canvas, set, e.getVal(), x, y - dp(set.getCircleSize()) - dp(3f));
                // Only a vertical line marks the highlighted x index; MPAndroidChart by default
                // also draws a horizontal line through the value.
                if (xi == mHighlightX) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(dp(1f));
                    mPaint.setColor(set.getHighLightColor());
                    canvas.drawLine(x, c.top, x, c.bottom, mPaint);
                    mPaint.setColor(set.getColor(0));
                }
            }
        }
    }
}
