/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * The chart's content area and its touch matrix: x scale (zoom, 1 = all x values shown) and x
 * translation in pixels (0 = first x value at the left edge, down to -width * (scale - 1)).
 */
public class ViewPortHandler {
    private final Matrix mMatrixTouch = new Matrix();
    private final RectF mContentRect = new RectF();
    private final float[] mValues = new float[9];
    private float mMinScaleX = 1f, mMaxScaleX = Float.MAX_VALUE;

    public Matrix getMatrixTouch() { return mMatrixTouch; }

    public RectF getContentRect() { return mContentRect; }

    public float contentLeft() { return mContentRect.left; }

    public float contentWidth() { return mContentRect.width(); }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, Math.max(left, right), Math.max(top, bottom));
        limitTransAndScale(mMatrixTouch);
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getTransX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MTRANS_X];
    }

    public void setMinimumScaleX(float xScale) {
        mMinScaleX = Math.max(xScale, 1f);
        limitTransAndScale(mMatrixTouch);
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale;
        limitTransAndScale(mMatrixTouch);
    }

    /** Lifts the zoom floor and puts the unzoomed matrix into out. */
    public void fitScreen(Matrix out) {
        mMinScaleX = 1f;
        out.reset();
    }

    /** Takes newMatrix (kept within the limits) as the touch matrix and gives it back. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch);
        if (invalidate) chart.invalidate();
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    private void limitTransAndScale(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        float scale = Math.max(mMinScaleX, Math.min(v[Matrix.MSCALE_X], mMaxScaleX));
        float maxTrans = -mContentRect.width() * (scale - 1f);
        v[Matrix.MSCALE_X] = scale;
        v[Matrix.MTRANS_X] = Math.max(maxTrans, Math.min(v[Matrix.MTRANS_X], 0f));
        v[Matrix.MSKEW_X] = v[Matrix.MSKEW_Y] = v[Matrix.MTRANS_Y] = 0f;
        v[Matrix.MSCALE_Y] = 1f;
        m.setValues(v);
    }
}
