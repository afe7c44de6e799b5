/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A part of a chart that can be hidden and has text (size in dp). */
public abstract class ComponentBase {
    private boolean mEnabled = true;
    private int mTextColor = Color.BLACK;
    private float mTextSize = 10f;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public boolean isEnabled() { return mEnabled; }

    public void setTextColor(int color) { mTextColor = color; }

    public int getTextColor() { return mTextColor; }

    public void setTextSize(float size) { mTextSize = size; }

    public float getTextSize() { return mTextSize; }
}
