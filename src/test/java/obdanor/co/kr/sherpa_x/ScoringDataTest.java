package obdanor.co.kr.sherpa_x;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Known sequences graded by CompressionData / RespirationData / Compression against numbers worked out by hand. */
@RunWith(RobolectricTestRunner.class)
public class ScoringDataTest {
    // depth 50-60 mm, valid line 10, hands-off 5 s; breath 500-1500 ms, 400-600 ml
    private static final GuideLine G = new GuideLine(100, 120, 50, 60, 10, 5, 25, 35, 20, 0, 10, 10,
            500f, 1500f, 400, 600, 45, 45, 10, 1000, 100, 30, 10, 100, 0, 10, 2.0f, 2.4f);

    /** One counted peak, in Compression1's order; released: the depth went under the valid line since the last peak. */
    private static void peak(CompressionData d, int depth, boolean released) {
        if (released) d.setReleaseTable(0);
        int before = d.getIncompleteRelease();
        d.setCount(d.getCount() + 1);
        d.setDepth(depth);
        d.setDepthTable(d.getDepth(), G);
        d.setReleaseTable(1);
        if (before == d.getIncompleteRelease()) d.setAccurateCount(G);
    }

    @Test
    public void gradesDepthReleaseAndAccuracy() {
        CompressionData d = new CompressionData3();
        peak(d, 44, true);   // shallow
        peak(d, 55, true);   // good
        peak(d, 58, false);  // no full release
        peak(d, 62, true);   // too deep
        peak(d, 50, true);   // good (bounds inclusive)
        peak(d, 60, false);  // no full release
        assertArrayEquals(new int[]{4, 1, 1}, d.depthTable);
        assertEquals(54, d.getAverageDepth());       // 329 / 6, truncated
        assertEquals(2, d.getIncompleteRelease());
        assertEquals(33, d.getTotalAccuracy());      // 2 of 6

        d.clear();
        peak(d, 55, false);  // first peak after clear has nothing to be unreleased from
        assertEquals(0, d.getIncompleteRelease());
        assertEquals(55, d.getAverageDepth());
        assertEquals(100, d.getTotalAccuracy());
    }

    @Test
    public void gradesHandsOffTime() {
        CompressionData d = new CompressionData();
        assertEquals(0, d.getHandsOffTimeAccuracy(G));   // nothing done yet
        d.setCount(10);
        d.setTotalHandsOffTime(250);                      // frames of 50 ms
        d.setHandsOffTime(1300);
        assertEquals(12, d.getTotalHandsOffTime_Long());
        assertEquals("00:00:12", d.getTotalHandsOffTime());
        assertEquals("00:01:05", d.getHandsOffTime());
        long[] average = {100, 145, 200, 300};           // limit 5 s = 100 frames
        int[] expected = {100, 55, 0, 0};
        for (int i = 0; i < average.length; i++) {
            d.setAverageHandsOffTime(average[i]);
            assertEquals(expected[i], d.getHandsOffTimeAccuracy(G));
        }
    }

    @Test
    public void gradesBreathsUnderNewName() {
        RespirationData1 r = new RespirationData1();
        int[][] breaths = {{350, 1000}, {500, 1000}, {650, 1500}, {600, 2000}};   // ml, ms
        for (int[] b : breaths) {   // Respiration2's order
            r.setCount(r.getCount() + 1);
            r.setVolume(b[0]);
            r.setTime(b[1]);
            r.setVolTable(r.getVolume(), G);
            r.setAccurateCount(G);
            r.setTimeTable(r.getTime(), G);
        }
        assertArrayEquals(new int[]{2, 1, 1}, r.getVolTable());
        assertArrayEquals(new int[]{3, 0, 1}, r.getTimeTable());
        assertEquals(525, r.getAverageVolume());      // 2100 / 4
        assertEquals(1375, r.getAverageTime());       // 5500 / 4
        assertEquals(25, r.getTotalAccuracy());       // only 500 ml in 1000 ms
    }

    /** Frames of depth (mm) through the training Compression of a running TrainingActivity, 20 a second. */
    @Test
    public void trainingCompressionCountsRunsAndPauses() {
        TrainingActivity activity = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TrainingActivity.TimeInfo time = activity.new TimeInfo();
        Compression c = new Compression();
        c.guideLine = G;
        Global.UserMotion = false;
        // peaks 45 | 55 | 58 without release | 62 | 50 | 60, each seen the frame after its deepest
        int[][] run1 = {{0, 30, 45, 30, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 30, 55, 30, 20, 30, 58, 30, 0, 0, 0, 0},
                {0, 30, 62, 30, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 30, 50, 30, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 30, 60, 30, 0}};
        for (int[] stroke : run1) for (int depth : stroke) feed(c, time, activity, depth);   // frames 1-53, peaks at 4 16 20 28 40 52
        assertEquals(133, c.getCompressionData().getVelocity());     // 4 * 1200 / (52 - 16)
        assertTrue(activity.graph_mode.tvCompDepth.getText().toString().startsWith("60 "));
        assertTrue(Global.UserMotion);
        while (time.getCount() < 199) feed(c, time, activity, 0);      // run ends at 74 (backdated to 54)
        for (int depth : new int[]{30, 55, 30}) feed(c, time, activity, depth);   // run 2 from 200 (start 199)
        while (time.getCount() < 230) feed(c, time, activity, 0);      // ends at 224 (backdated to 204)

        CompressionData d = c.getCompressionData();
        assertEquals(7, d.getCount());
        assertArrayEquals(new int[]{5, 1, 1}, d.depthTable);
        assertEquals(55, d.getAverageDepth());           // 385 / 7
        assertEquals(1, d.getIncompleteRelease());
        assertEquals(57, c.getAccuracy());               // 55 50 60 55 of 7
        assertEquals(150, d.getAverageVelocity());       // 7 * 1200 / (52 + 4)
        assertEquals("00:00:07", d.getTotalHandsOffTime());   // 199 - 54 = 145 frames
        assertEquals(7, d.getTotalHandsOffTime_Long());
        assertEquals("00:00:01", d.getHandsOffTime());   // 230 - 204 = 26 frames
        assertEquals(55, d.getHandsOffTimeAccuracy(G));  // 145 against 100

        Respiration r = new Respiration();
        r.guideLine = G;
        for (int v : new int[]{0, 20, 45, 50, 30, 0}) r.update(new byte[]{(byte) v, 0}, time, new String[0], activity);
        assertFalse(Global.UserMotion);
        assertEquals(1, r.getRespirationData().getCount());
    }

    private static void feed(Compression c, TrainingActivity.TimeInfo time, TrainingActivity activity, int depth) {
        time.setTime();
        c.update(new byte[]{(byte) (100 - depth), 0}, time, new String[0], activity);
    }
}
