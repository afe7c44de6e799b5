/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.data;

import java.util.List;

/** Bars, coloured in turn by the set's colours. */
public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> yVals, String label) { super(yVals, label); }
}
