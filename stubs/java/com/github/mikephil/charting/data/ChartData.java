/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** The x labels and the data sets of one chart. Both lists are kept by reference. */
public abstract class ChartData<S extends IDataSet> {
    protected final List<String> mXVals;
    protected final List<S> mDataSets;

    public ChartData(List<String> xVals) { this(xVals, new ArrayList<S>()); }

    public ChartData(List<String> xVals, List<S> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<S>() : dataSets;
    }

    protected static <S> List<S> listOf(S set) {
        List<S> l = new ArrayList<>();
        l.add(set);
        return l;
    }

    public List<String> getXVals() { return mXVals; }

    public int getXValCount() { return mXVals.size(); }

    public void addXValue(String xVal) { mXVals.add(xVal); }

    public List<S> getDataSets() { return mDataSets; }

    /** The set at index, or null when there is none. */
    public S getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public void addDataSet(S set) { mDataSets.add(set); }

    public void addEntry(Entry e, int dataSetIndex) { mDataSets.get(dataSetIndex).addEntry(e); }

    /** Number of entries in all sets. */
    public int getYValCount() {
        int n = 0;
        for (S s : mDataSets) n += s.getEntryCount();
        return n;
    }

    /** Number of x slots: the x labels, or more when an entry's x index lies beyond them. */
    public int getXExtent() {
        int n = mXVals.size();
        for (S s : mDataSets)
            for (Entry e : s.getYVals()) n = Math.max(n, e.getXIndex() + 1);
        return n;
    }

    /** Smallest (max=false) or largest value of the sets on that axis; NaN when they have none. */
    public float getYExtreme(YAxis.AxisDependency axis, boolean max) {
        float r = Float.NaN;
        for (S s : mDataSets) {
            if (s.getAxisDependency() != axis) continue;
            for (Entry e : s.getYVals()) {
                float v = e.getVal();
                if (Float.isNaN(r) || (max ? v > r : v < r)) r = v;
            }
        }
        return r;
    }

    public void setValueTextColor(int color) { for (S s : mDataSets) s.setValueTextColor(color); }

    public void setValueTextSize(float size) { for (S s : mDataSets) s.setValueTextSize(size); }

    public void setDrawValues(boolean enabled) { for (S s : mDataSets) s.setDrawValues(enabled); }
}
