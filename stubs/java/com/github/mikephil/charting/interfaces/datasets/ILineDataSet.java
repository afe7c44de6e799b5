/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.interfaces.datasets;

/** What a LineChart reads from a line data set. */
public interface ILineDataSet extends IDataSet {
    float getLineWidth();
    boolean isDrawCirclesEnabled();
    float getCircleSize();
    boolean isDrawFilledEnabled();
    int getHighLightColor();
}
