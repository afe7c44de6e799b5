/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** Grid lines, labels and limit lines of an axis. */
public abstract class AxisBase extends ComponentBase {
    private boolean mDrawGridLines = true;
    private boolean mDrawLabels = true;
    private boolean mDrawLimitLinesBehindData = false;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }

    public void removeAllLimitLines() { mLimitLines.clear(); }

    public List<LimitLine> getLimitLines() { return mLimitLines; }

    public void setDrawLimitLinesBehindData(boolean enabled) { mDrawLimitLinesBehindData = enabled; }

    public boolean isDrawLimitLinesBehindDataEnabled() { return mDrawLimitLinesBehindData; }
}
