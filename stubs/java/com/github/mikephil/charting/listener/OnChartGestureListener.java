/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/** Told by a chart after the user has zoomed or dragged its x range. */
public interface OnChartGestureListener {
    /** scaleX/scaleY: the zoom factor since the gesture began. */
    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    /** dX/dY: the distance in pixels dragged since the gesture began. */
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
