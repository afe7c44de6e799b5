/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.components;

/**
 * A value axis. Without a set minimum/maximum its range runs from the data (always including 0)
 * with 10% room at the open ends.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private boolean mInverted = false;
    private int mLabelCount = 6;
    private float mCustomMin = Float.NaN, mCustomMax = Float.NaN;
    private float mAxisMinimum = 0f, mAxisMaximum = 1f;

    public void setInverted(boolean enabled) { mInverted = enabled; }

    public boolean isInverted() { return mInverted; }

    /** Labels (and grid lines) are drawn evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) { mLabelCount = Math.max(count, 2); }

    public int getLabelCount() { return mLabelCount; }

    public void setAxisMinValue(float min) { mCustomMin = min; }

    public void setAxisMaxValue(float max) { mCustomMax = max; }

    /** Sets the range from the data's extremes (NaN when the chart has no data). */
    public void calculate(float dataMin, float dataMax) {
        if (Float.isNaN(dataMin)) dataMin = dataMax = 0f;
        float min = Float.isNaN(mCustomMin) ? Math.min(0f, dataMin) : mCustomMin;
        float max = Float.isNaN(mCustomMax) ? Math.max(0f, dataMax) : mCustomMax;
        float range = Math.abs(max - min);
        if (range == 0f) range = 1f;
        if (Float.isNaN(mCustomMax)) max += range * 0.1f;
        if (Float.isNaN(mCustomMin) && min < 0f) min -= range * 0.1f;
        if (max <= min) max = min + 1f;
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() { return mAxisMinimum; }

    public float getAxisMaximum() { return mAxisMaximum; }
}
