/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.components;

/** The x labels, drawn above the chart, and vertical grid lines. */
public class XAxis extends AxisBase {
    private boolean mAvoidFirstLastClipping = false;

    /** Keeps the first and last label inside the chart instead of centring them on their x. */
    public void setAvoidFirstLastClipping(boolean enabled) { mAvoidFirstLastClipping = enabled; }

    public boolean isAvoidFirstLastClippingEnabled() { return mAvoidFirstLastClipping; }
}
