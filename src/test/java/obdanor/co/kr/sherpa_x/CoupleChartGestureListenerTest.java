/*
 * Checks that dragging one bar chart also moves the chart it is coupled to, so both end on the
 * same visible x range. Each chart gets a CoupleChartGestureListener that names itself as the
 * source and both charts as targets, as the result screen's pair does. The chart helper builds
 * each chart with 300 bars and its own pixel width, so the two charts map pixels to bars
 * differently. Touch events reach the first chart only, and the second chart must follow through
 * the listener.
 */
package obdanor.co.kr.sherpa_x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CoupleChartGestureListenerTest {

    // The result screen's pair: compression over respiration, of different widths, each
    // registered with itself as source and both as targets.
    @Test
    public void dragOnSourceChartMovesCoupledChartToSameRange() {
        // The widths differ by 15 px, so a drag of the same pixel length covers a different number
        // of bars on each chart.
        BarChart comp = chart(1265), resp = chart(1280);
        comp.setOnChartGestureListener(new CoupleChartGestureListener(comp, new Chart[]{comp, resp}));
        resp.setOnChartGestureListener(new CoupleChartGestureListener(resp, new Chart[]{resp, comp}));
        // Only the source is zoomed to 50 bars, so the second chart ends on equal lowest and
        // highest indices only if the coupling carries the scale as well as the offset.
        comp.setVisibleXRangeMaximum(50);

        long t = SystemClock.uptimeMillis();
        // Sends down at x 900, then moves to 600 and 300, then up, all at y 100 and the same event
        // time: a 600 px leftward drag.
        for (int[] ev : new int[][]{{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 600},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}})
            comp.dispatchTouchEvent(MotionEvent.obtain(t, t, ev[0], ev[1], 100, 0));

        // A leftward drag scrolls toward later bars, so the first visible index must leave 0
        // before the equality checks mean anything.
        assertTrue(comp.getLowestVisibleXIndex() > 0);
        assertEquals(comp.getLowestVisibleXIndex(), resp.getLowestVisibleXIndex());
        assertEquals(comp.getHighestVisibleXIndex(), resp.getHighestVisibleXIndex());
    }

    /**
     * Without an exact measure and layout the chart has no content area, and the touch handler
     * would have no viewport to scroll.
     */
    private static BarChart chart(int width) {
        BarChart chart = new BarChart(RuntimeEnvironment.getApplication());
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < 300; i++) {
            // Bar heights cycle through 20 to 59 (i = 40 gives 20 again), and each bar's x index
            // is its position, labelled with the same number.
            entries.add(new BarEntry(20 + i % 40, i));
            labels.add(String.valueOf(i));
        }
        chart.setData(new BarData(labels, new BarDataSet(entries, "depth")));
        chart.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, width, 300);
        return chart;
    }
}
