/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** A line through its entries; widths and sizes in dp. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth = 1f;
    private float mCircleSize = 4f;
    private boolean mDrawCircles = true;
    private boolean mDrawFilled = false;
    private int mHighLightColor = Color.rgb(255, 187, 115);

    public LineDataSet(List<Entry> yVals, String label) { super(yVals, label); }

    public void setLineWidth(float width) { mLineWidth = width; }

    @Override public float getLineWidth() { return mLineWidth; }

    /** Radius of the circle drawn at each entry. */
    public void setCircleSize(float size) { mCircleSize = size; }

    @Override public float getCircleSize() { return mCircleSize; }

    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }

    @Override public boolean isDrawCirclesEnabled() { return mDrawCircles; }

    /** Fills the area between the line and the zero line (or the nearer axis end). */
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }

    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }

    /** Colour of the line drawn at the x index the user tapped. */
    public void setHighLightColor(int color) { mHighLightColor = color; }

    @Override public int getHighLightColor() { return mHighLightColor; }
}
