/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.data;

import java.util.List;

/** One pie data set; the x labels name the slices. */
public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) { super(xVals, listOf(dataSet)); }

    public PieDataSet getDataSet() { return getDataSetByIndex(0); }
}
