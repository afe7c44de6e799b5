/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;
import java.util.Locale;

/**
 * A chart over x indexes with a left and a right value axis. The x values shown are set by the
 * touch matrix of the ViewPortHandler: one finger drags them, two fingers zoom them, and the
 * gesture listener is told after each change.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private boolean mDragEnabled = true, mScaleEnabled = true, mPinchZoom = false;
    private boolean mDrawGridBackground = true;
    /** Leftmost x value of the data and the x span that fills the content width at scale 1. */
    protected float mXChartMin = 0f, mDeltaX = 1f;
    /** The x index tapped last (highlighted), -1 for none. */
    protected int mHighlightX = -1;
    private float mPendingMoveX = Float.NaN;

    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private int mTouchMode = NONE;
    private final Matrix mSavedMatrix = new Matrix();
    private float mTouchStartX, mStartDist, mFocusX;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }

    /** true: any two-finger pinch zooms; false: only a mostly horizontal one. */
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    /** Half a slot of room on each side of the x indexes (bars), or none (lines). */
    protected abstract float xSlotOffset();

    @Override
    public void notifyDataSetChanged() {
        calcMinMax();
        calculateOffsets();
        super.notifyDataSetChanged();
    }

    protected void calcMinMax() {
        int count = mData == null ? 0 : mData.getXExtent();
        mXChartMin = -xSlotOffset();
        mDeltaX = Math.max(count - 1 + 2 * xSlotOffset(), 1f);
        float lMin = Float.NaN, lMax = Float.NaN, rMin = Float.NaN, rMax = Float.NaN;
        if (mData != null) {
            lMin = mData.getYExtreme(YAxis.AxisDependency.LEFT, false);
            lMax = mData.getYExtreme(YAxis.AxisDependency.LEFT, true);
            rMin = mData.getYExtreme(YAxis.AxisDependency.RIGHT, false);
            rMax = mData.getYExtreme(YAxis.AxisDependency.RIGHT, true);
        }
        // An axis without data of its own takes the other axis' data.
        if (Float.isNaN(lMin)) { lMin = rMin; lMax = rMax; }
        if (Float.isNaN(rMin)) { rMin = lMin; rMax = lMax; }
        mAxisLeft.calculate(lMin, lMax);
        mAxisRight.calculate(rMin, rMax);
    }

    /** Leaves room for the axis labels and the legend around the content area. */
    protected void calculateOffsets() {
        float left = dp(5f), right = dp(5f), top = dp(5f), bottom = dp(5f) + legendHeight();
        left += yLabelWidth(mAxisLeft);
        right += yLabelWidth(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() && mXAxis.getTextSize() > 0f) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            top += mTextPaint.getFontSpacing() + dp(4f);
        }
        mViewPortHandler.restrainViewPort(left, top, getWidth() - right, getHeight() - bottom);
        if (!Float.isNaN(mPendingMoveX) && mViewPortHandler.contentWidth() > 0f) {
            float x = mPendingMoveX;
            mPendingMoveX = Float.NaN;
            moveViewToX(x);
        }
    }

    private boolean drawsLabels(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled() && axis.getTextSize() > 0f;
    }

    private float yLabelWidth(YAxis axis) {
        if (!drawsLabels(axis)) return 0f;
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        return Math.max(mTextPaint.measureText(yLabel(axis, axis.getAxisMinimum())),
                mTextPaint.measureText(yLabel(axis, axis.getAxisMaximum()))) + dp(5f);
    }

    private String yLabel(YAxis axis, float v) {
        float step = (axis.getAxisMaximum() - axis.getAxisMinimum()) / (axis.getLabelCount() - 1);
        return String.format(Locale.US, step == (int) step && v == (int) v ? "%.0f" : "%.1f", v);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calcMinMax();
        calculateOffsets();
    }

    // ---- the visible x range

    /** Pixel x of an x value. */
    public float xToPixel(float x) {
        return mViewPortHandler.contentLeft() + mViewPortHandler.getTransX()
                + (x - mXChartMin) / mDeltaX * mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
    }

    /** x value at a pixel x. */
    public float pixelToX(float px) {
        float w = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
        return mXChartMin + (px - mViewPortHandler.contentLeft() - mViewPortHandler.getTransX()) / w * mDeltaX;
    }

    /** Pixel y of a value on the given axis. */
    public float yToPixel(YAxis axis, float v) {
        RectF c = mViewPortHandler.getContentRect();
        float f = (v - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum());
        return axis.isInverted() ? c.top + f * c.height() : c.bottom - f * c.height();
    }

    public int getLowestVisibleXIndex() {
        return (int) Math.ceil(pixelToX(mViewPortHandler.contentLeft()) - 1e-3f);
    }

    public int getHighestVisibleXIndex() {
        return (int) Math.floor(pixelToX(mViewPortHandler.getContentRect().right) + 1e-3f);
    }

    /** Shows at least minXRange and at most maxXRange x values (zoom limits). */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mViewPortHandler.setMaximumScaleX(mDeltaX / minXRange);
        mViewPortHandler.setMinimumScaleX(mDeltaX / maxXRange);
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mViewPortHandler.setMinimumScaleX(mDeltaX / maxXRange);
        invalidate();
    }

    /** Moves the left edge of the view to the x value (as far as the data allows). */
    public void moveViewToX(float xIndex) {
        if (mViewPortHandler.contentWidth() <= 0f) {
            mPendingMoveX = xIndex; // not laid out yet: done once it is
            return;
        }
        Matrix m = new Matrix(mViewPortHandler.getMatrixTouch());
        float[] v = new float[9];
        m.getValues(v);
        v[Matrix.MTRANS_X] = -(xIndex - mXChartMin) / mDeltaX * mViewPortHandler.contentWidth() * v[Matrix.MSCALE_X];
        m.setValues(v);
        mViewPortHandler.refresh(m, this, true);
    }

    /** Shows all x values again, zoomed out. */
    public void fitScreen() {
        Matrix m = new Matrix();
        mViewPortHandler.fitScreen(m);
        mViewPortHandler.refresh(m, this, true);
    }

    // ---- touch

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mTouchEnabled || mData == null) return false;
        // Only these six actions are handled here. The library also zooms on a double tap by
        // default and can move along y; neither happens in this stub.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(e.getX(), NONE);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mScaleEnabled && e.getPointerCount() >= 2) {
                    float dx = Math.abs(e.getX(0) - e.getX(1)), dy = Math.abs(e.getY(0) - e.getY(1));
                    // In the library, pinch zoom on scales x and y together, and off lets each
                    // axis scale separately. This stub only ever scales x. With pinch zoom off, it
                    // zooms only when the fingers are more than 10 dp apart and at least as far
                    // apart horizontally as vertically.
                    if (dx > dp(10f) && (mPinchZoom || dx >= dy)) {
                        startGesture(e.getX(0), ZOOM);
                        mStartDist = dx;
                        mFocusX = (e.getX(0) + e.getX(1)) / 2f - mViewPortHandler.contentLeft();
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == ZOOM && e.getPointerCount() >= 2) {
                    float scale = Math.abs(e.getX(0) - e.getX(1)) / mStartDist;
                    Matrix m = new Matrix(mSavedMatrix);
                    m.postScale(scale, 1f, mFocusX, 0f);
                    mViewPortHandler.refresh(m, this, true);
                    if (mGestureListener != null) mGestureListener.onChartScale(e, scale, 1f);
                } else if (mDragEnabled && mTouchMode != ZOOM) {
                    float dX = e.getX() - mTouchStartX;
                    if (mTouchMode == NONE && Math.abs(dX) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
                        mTouchMode = DRAG;
                    if (mTouchMode == DRAG) {
                        Matrix m = new Matrix(mSavedMatrix);
                        // This stub drags along x only; the library's drag also moves the view
                        // vertically when it is zoomed in on y.
                        m.postTranslate(dX, 0f);
                        mViewPortHandler.refresh(m, this, true);
                        if (mGestureListener != null) mGestureListener.onChartTranslate(e, dX, 0f);
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left on the chart drags on from here
                int rest = e.getActionIndex() == 0 ? 1 : 0;
                startGesture(e.getX(rest), DRAG);
                return true;
            case MotionEvent.ACTION_UP:
                if (mTouchMode == NONE) {
                    // A tap here only stores the rounded x index and calls performClick. The
                    // library instead finds the highlight for the touched entry and passes it to
                    // its value-selected listener.
                    mHighlightX = Math.round(pixelToX(e.getX()));
                    invalidate();
                    performClick();
                }
                mTouchMode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                return true;
        }
        return true;
    }

    private void startGesture(float x, int mode) {
        mSavedMatrix.set(mViewPortHandler.getMatrixTouch());
        mTouchStartX = x;
        mTouchMode = mode;
    }

    @Override
    public boolean performClick() { return super.performClick(); }

    // ---- drawing

    @Override
    protected void drawChart(Canvas canvas) {
        calcMinMax();
        calculateOffsets();
        RectF c = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        for (YAxis a : new YAxis[]{mAxisLeft, mAxisRight})
            if (a.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, a);
        canvas.save();
        canvas.clipRect(c);
        drawData(canvas);
        canvas.restore();
        for (YAxis a : new YAxis[]{mAxisLeft, mAxisRight})
            if (!a.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, a);
    }

    protected abstract void drawData(Canvas canvas);

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        RectF c = mViewPortHandler.getContentRect();
        int n = axis.getLabelCount();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setPathEffect(null);
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(left ? c.left : c.right, c.top, left ? c.left : c.right, c.bottom, mPaint);
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < n; i++) {
            float v = axis.getAxisMinimum() + i * (axis.getAxisMaximum() - axis.getAxisMinimum()) / (n - 1);
            float y = yToPixel(axis, v);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setStrokeWidth(dp(0.5f));
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(c.left, y, c.right, y, mPaint);
            }
            if (drawsLabels(axis))
                canvas.drawText(yLabel(axis, v), left ? c.left - dp(5f) : c.right + dp(5f),
                        y + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        RectF c = mViewPortHandler.getContentRect();
        List<String> xVals = mData.getXVals();
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float widest = 0f;
        for (String s : xVals) widest = Math.max(widest, mTextPaint.measureText(s));
        float slot = xToPixel(mXChartMin + 1f) - xToPixel(mXChartMin);
        int step = Math.max(1, (int) Math.ceil((widest + dp(4f)) / slot));
        int from = Math.max(0, getLowestVisibleXIndex()), to = Math.min(mData.getXExtent() - 1, getHighestVisibleXIndex());
        for (int i = from - from % step; i <= to; i += step) {
            if (i < from) continue;
            float x = xToPixel(i);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(0.5f));
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(x, c.top, x, c.bottom, mPaint);
            }
            if (i < xVals.size() && mXAxis.isDrawLabelsEnabled() && mXAxis.getTextSize() > 0f) {
                String s = xVals.get(i);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = mTextPaint.measureText(s) / 2f;
                    x = Math.max(c.left + half, Math.min(x, c.right - half));
                }
                canvas.drawText(s, x, c.top - dp(4f), mTextPaint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        RectF c = mViewPortHandler.getContentRect();
        for (LimitLine l : axis.getLimitLines()) {
            float y = yToPixel(axis, l.getLimit());
            if (y < c.top - 1f || y > c.bottom + 1f) continue;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(l.getLineColor());
            mPaint.setStrokeWidth(dp(l.getLineWidth()));
            mPaint.setPathEffect(l.getDashPathEffect());
            canvas.drawLine(c.left, y, c.right, y, mPaint);
            mPaint.setPathEffect(null);
            if (l.getLabel() != null && !l.getLabel().isEmpty() && l.getTextSize() > 0f) {
                mTextPaint.setTextSize(dp(l.getTextSize()));
                mTextPaint.setColor(l.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(l.getLabel(), c.right - dp(4f), y - dp(l.getLineWidth()) - dp(2f), mTextPaint);
            }
        }
    }

    /** Draws entry values above their points while fewer than 100 x values are visible. */
    protected boolean drawsValues(IDataSet set) {
        return set.isDrawValuesEnabled() && set.getValueTextSize() > 0f
                && getHighestVisibleXIndex() - getLowestVisibleXIndex() < 100;
    }

    protected void drawValue(Canvas canvas, IDataSet set, float v, float x, float y) {
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.format(Locale.US, v == (int) v ? "%.0f" : "%.1f", v), x, y, mTextPaint);
    }
}
