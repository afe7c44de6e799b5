package obdanor.co.kr.sherpa_x;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.OnChartGestureListener;

// 차트 연동 리스너
// When the source chart is zoomed or dragged, its x zoom and x position are copied to every target
// chart, so paired charts (compression / respiration) keep showing the same part of the session.
public class CoupleChartGestureListener implements OnChartGestureListener {

    // 사용자가 조작하는 차트
    private Chart srcChart;

    // 따라 움직일 차트들
    private Chart[] dstCharts;

    public CoupleChartGestureListener(Chart srcChart, Chart[] dstCharts) {
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
    }

    // The translation is in pixels, so it is carried over in proportion to each chart's width.
    public void syncCharts() {
        float[] srcVals = new float[9];
        srcChart.getViewPortHandler().getMatrixTouch().getValues(srcVals);
        float srcWidth = srcChart.getViewPortHandler().contentWidth();

        for (Chart dstChart : dstCharts) {
            if (dstChart == srcChart) continue;
            Matrix dstMatrix = new Matrix(dstChart.getViewPortHandler().getMatrixTouch());
            float[] dstVals = new float[9];
            dstMatrix.getValues(dstVals);
            dstVals[Matrix.MSCALE_X] = srcVals[Matrix.MSCALE_X];
            dstVals[Matrix.MTRANS_X] = srcWidth > 0 ? srcVals[Matrix.MTRANS_X] * dstChart.getViewPortHandler().contentWidth() / srcWidth : 0;
            dstMatrix.setValues(dstVals);
            dstChart.getViewPortHandler().refresh(dstMatrix, dstChart, true);
        }
    }
}
