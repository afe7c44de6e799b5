/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * A bar per entry, from zero (or the nearer axis end) to its value, centred on its x index; the
 * data sets stand side by side in each x slot. Bars take the set's colours in turn.
 */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected float xSlotOffset() { return 0.5f; }

    @Override
    protected void drawData(Canvas canvas) {
        List<BarDataSet> sets = mData.getDataSets();
        float width = 0.85f / sets.size();
        int low = getLowestVisibleXIndex() - 1, high = getHighestVisibleXIndex() + 1;
        int lastX = (int) Math.ceil(mPhaseX * (mData.getXExtent() - 1));
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            YAxis axis = getAxis(set.getAxisDependency());
            float base = yToPixel(axis, Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum())));
            boolean values = drawsValues(set);
            List<BarEntry> entries = set.getYVals();
            for (int j = 0; j < entries.size(); j++) {
                BarEntry e = entries.get(j);
                int xi = e.getXIndex();
                if (xi < low || xi > high || xi > lastX) continue;
                float left = xToPixel(xi - 0.425f + s * width), right = xToPixel(xi - 0.425f + (s + 1) * width);
                float top = yToPixel(axis, e.getVal() * mPhaseY);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                if (values) drawValue(canvas, set, e.getVal(), (left + right) / 2f,
                        top < base ? top - dp(3f) : top + dp(3f) + dp(set.getValueTextSize()));
            }
        }
    }
}
