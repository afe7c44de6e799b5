/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public BarData(List<String> xVals) { super(xVals); }

    public BarData(List<String> xVals, BarDataSet dataSet) { super(xVals, listOf(dataSet)); }
}
