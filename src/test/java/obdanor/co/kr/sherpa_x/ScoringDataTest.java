package obdanor.co.kr.sherpa_x;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Known sequences graded by CompressionData / RespirationData against numbers worked out by hand. */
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
}
