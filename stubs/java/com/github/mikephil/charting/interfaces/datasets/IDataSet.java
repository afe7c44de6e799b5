/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** What a chart reads from any data set. */
public interface IDataSet {
    List<? extends Entry> getYVals();
    int getEntryCount();
    boolean addEntry(Entry e);
    String getLabel();
    int getColor(int index);
    YAxis.AxisDependency getAxisDependency();
    boolean isDrawValuesEnabled();
    void setDrawValues(boolean enabled);
    int getValueTextColor();
    void setValueTextColor(int color);
    float getValueTextSize();
    void setValueTextSize(float size);
}
