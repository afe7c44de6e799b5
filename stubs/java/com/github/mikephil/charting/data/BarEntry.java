/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.data;

/** A bar's value at an x index (the app also uses it for pie slices). */
public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) { super(val, xIndex); }
}
