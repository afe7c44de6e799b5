/* Stand-in for MPAndroidChart 2.x (charting library not served by Maven Central), written from the app's calls. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws its data, or the no-data text while it has no entries, with a legend at the
 * bottom left and the description at the bottom right.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {
    protected T mData;
    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    protected boolean mTouchEnabled = true;
    protected final Legend mLegend = new Legend();
    protected OnChartGestureListener mGestureListener;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    /** Share of the x values (phaseX) and of each value's height (phaseY) drawn, for animateXY. */
    protected float mPhaseX = 1f, mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) { super(context); }

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(T data) {
        mData = data;
        // This only redraws the view; in MPAndroidChart, notifyDataSetChanged also recalculates
        // the data's value ranges, the axes and the legend before redrawing.
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    /** Drops the data; the no-data text shows again. */
    public void clear() {
        mData = null;
        invalidate();
    }

    /** Call after entries or x values were added to the data. */
    public void notifyDataSetChanged() { invalidate(); }

    public void setDescription(String desc) { mDescription = desc; }

    public void setNoDataText(String text) { mNoDataText = text; }

    public void setNoDataTextDescription(String text) { mNoDataTextDescription = text; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }

    public Legend getLegend() { return mLegend; }

    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }

    /** Draws the x values in over durationMillisX and grows the values over durationMillisY. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator x = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillisX);
        x.addUpdateListener(a -> { mPhaseX = (float) a.getAnimatedValue(); invalidate(); });
        ValueAnimator y = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillisY);
        y.addUpdateListener(a -> { mPhaseY = (float) a.getAnimatedValue(); invalidate(); });
        mPhaseX = mPhaseY = 0f;
        x.start();
        y.start();
    }

    protected float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getYValCount() <= 0) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            if (mNoDataTextDescription != null && !mNoDataTextDescription.isEmpty())
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f,
                        getHeight() / 2f + mTextPaint.getFontSpacing(), mTextPaint);
            return;
        }
        drawChart(canvas);
        drawLegend(canvas);
        if (mDescription != null && !mDescription.isEmpty()) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(dp(9f));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - dp(10f), getHeight() - dp(10f), mTextPaint);
        }
    }

    protected abstract void drawChart(Canvas canvas);

    /** The legend's labels with their colours: one per data set that has a label. */
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (IDataSet s : mData.getDataSets()) {
            if (s.getLabel() == null || s.getLabel().isEmpty()) continue;
            labels.add(s.getLabel());
            colors.add(s.getColor(0));
        }
    }

    /** Height the legend takes at the bottom (0 when hidden or empty). */
    protected float legendHeight() {
        if (mData == null || !mLegend.isEnabled() || mLegend.getTextSize() <= 0f) return 0f;
        List<String> labels = new ArrayList<>();
        collectLegend(labels, new ArrayList<Integer>());
        if (labels.isEmpty()) return 0f;
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        return mTextPaint.getFontSpacing() + dp(6f);
    }

    private void drawLegend(Canvas canvas) {
        if (legendHeight() <= 0f) return;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(mLegend.getTextColor());
        float form = dp(8f), y = getHeight() - dp(4f) - mTextPaint.descent();
        float mid = y - mTextPaint.getTextSize() / 3f, x = dp(5f);
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setColor(colors.get(i));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setPathEffect(null);
            switch (mLegend.getForm()) {
                case LINE:
                    mPaint.setStrokeWidth(dp(3f));
                    canvas.drawLine(x, mid, x + form, mid, mPaint);
                    break;
                case CIRCLE:
                    canvas.drawCircle(x + form / 2f, mid, form / 2f, mPaint);
                    break;
                default:
                    canvas.drawRect(x, mid - form / 2f, x + form, mid + form / 2f, mPaint);
            }
            x += form + dp(4f);
            canvas.drawText(labels.get(i), x, y, mTextPaint);
            x += mTextPaint.measureText(labels.get(i)) + dp(10f);
        }
    }
}
