/*
 * Runs whole evaluations of up to three scripted manikins through the app's screens, then checks
 * what the result screens show and save. The tests cover the score board and its database rows,
 * one trainee's result page with its PNGs, the statistics list with its chart and its XLS and PNG
 * exports, and a comparison of two groups. @Before clears Global's links, installs
 * MediaStoreStandIn and empties its ROOT. It also pairs each manikin and saves its address in
 * preferences, so every slot connects without DeviceList. evaluate goes from the main menu to
 * ScoreActivity and runAgain repeats a run on the evaluation screen already open. Helpers read
 * private views by reflection, query the app's database directly and list the files saved under
 * ROOT.
 */
package obdanor.co.kr.sherpa_x;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 17-20: score board, one trainee's result, statistics, comparison; each after a Bluetooth evaluation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Manikin.ShadowDevice.class, Manikin.ShadowSocket.class})
public class ResultsTest {
    // Slot i's trainee is given NAMES[i] by evaluate.
    private static final String[] NAMES = {"Kim", "Lee", "Park"};
    // Shared preferences, databases and the result screens all go through this application
    // context.
    private final Context app = RuntimeEnvironment.getApplication();
    // Slot 1 compresses deep at CENTER and breathes twice, slot 2 compresses shallow at UP and
    // breathes once, and slot 3 compresses shallow and slowly with no breaths; evaluate uses the
    // first n scripts.
    private final Manikin.Script[] scripts = {
            new Manikin.Script().rest(500).compress(10, 55, Manikin.CENTER, 110, true).breathe(2, 500, 1000),
            new Manikin.Script().rest(500).compress(6, 35, Manikin.UP, 110, true).breathe(1, 600, 1000),
            new Manikin.Script().rest(500).compress(3, 35, Manikin.LEFT, 80, false)};
    private Manikin[] manikins;
    private Evaluation_Mode_Activity eval;

    @Before
    public void pairManikins() {
        // as a new process has them (the evaluation screen ends the process when it closes)
        Global.bluetooth_commConn1 = null;
        Global.bluetooth_commConn2 = null;
        Global.bluetooth_commConn3 = null;
        Global.isBluetoothSocket1 = Global.isBluetoothSocket2 = Global.isBluetoothSocket3 = false;
        MediaStoreStandIn.install();
        // Files saved by an earlier test would upset the file counts checked later.
        deleteTree(MediaStoreStandIn.ROOT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        manikins = new Manikin[scripts.length];
        for (int i = 0; i < scripts.length; i++) {
            manikins[i] = Manikin.pair("00:11:22:33:44:0" + (i + 1), "SHERPA-" + (i + 1), scripts[i]);
            manikins[i].framePeriodMs = 10;
            // With a saved address for every slot, each link connects by address once the
            // evaluation screen opens.
            app.getSharedPreferences("SEEM2_BLUETOOTH_ID" + (i + 1), Context.MODE_PRIVATE).edit()
                    .putString("BLUETOOTH_ID" + (i + 1), "00:11:22:33:44:0" + (i + 1)).commit();
        }
    }

    private static void deleteTree(File f) {
        // listFiles returns null for a plain file, which ends the recursion; children go first
        // because File.delete removes only an empty directory.
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees private fields but only those declared on the object's own class,
        // not inherited ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 3000 rounds of 10 ms real sleep plus 20 ms of virtual time, about 30 s of wall
        // time, before the final assert fails the test.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    // Holds the last intent open() used, so answer() can return the dialog's result against that
    // same request.
    private Intent request;

    private <T extends Activity> T open(Activity from, Class<T> cls) {
        // Intents without a component are skipped, such as permission requests.
        do request = shadowOf(from).getNextStartedActivity();   // passes over permission requests
        while (request.getComponent() == null);
        assertEquals(cls.getName(), request.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, request).setup().get();
        // Work the new activity posted in setup runs before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private void answer(Activity from, Activity dialog) {
        shadowOf(from).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v) {
        // A press with no release, enough for labels whose touch listeners act on ACTION_DOWN.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private void pickGroup(Activity from, String group) {
        DialogGroupName g = open(from, DialogGroupName.class);
        ((EditText) g.findViewById(R.id.editText)).setText(group);
        g.findViewById(R.id.btnOk).performClick();
        answer(from, g);
    }

    private void pickFirstDate(Activity from) {
        DialogSelectQuery q = open(from, DialogSelectQuery.class);
        ListView dates = q.findViewById(R.id.listGroup);
        // Row 0 is the first date the query dialog lists.
        dates.performItemClick(null, 0, 0);
        answer(from, q);
    }

    /** From the app's start: evaluation of the first n manikins in group, Start, Stop, Result. */
    private ScoreActivity evaluate(String group, int n) throws Exception {
        SelectModeActivity main = Robolectric.buildActivity(SelectModeActivity.class).setup().get();
        ((View) field(main, "BtnEvaluationMode")).performClick();
        DialogBluetoothDevice count = open(main, DialogBluetoothDevice.class);
        // The picker starts at 1, so n - 1 presses select n devices.
        for (int i = 1; i < n; i++) count.findViewById(R.id.btnPickerUp).performClick();
        ((View) field(count, "btnOk")).performClick();
        eval = open(count, Evaluation_Mode_Activity.class);
        // Start is waited for first because it is enabled only once the links are up.
        waitFor(((Button) field(eval, "btnStartEval"))::isEnabled);
        TextView[] labels = {eval.tvUserName1, eval.tvUserName2, eval.tvUserName3};
        for (int i = 0; i < n; i++) {
            // Touching each name label opens its name dialog, and the typed name becomes that
            // slot's trainee.
            touch(labels[i]);
            DialogUserName u = open(eval, DialogUserName.class);
            ((EditText) u.findViewById(R.id.editText)).setText(NAMES[i]);
            u.findViewById(R.id.btnOk).performClick();
            answer(eval, u);
        }
        return runAgain(group, n);
    }

    private ScoreActivity runAgain(String group, int n) throws Exception {
        Button start = (Button) field(eval, "btnStartEval");
        // Start is waited on again because a new run may follow a previous one's stop.
        waitFor(start::isEnabled);
        ((View) field(eval, "btnGroup")).performClick();
        // The group is picked on every run, so each run's scores are saved under that group's
        // table.
        pickGroup(eval, group);
        start.performClick();
        for (int i = 0; i < n; i++) {
            Manikin m = manikins[i];
            // awaitScriptEnd(1) only polls, so waitFor keeps idling the looper between checks; an
            // interruption counts as not done yet.
            waitFor(() -> { try { return m.awaitScriptEnd(1); } catch (InterruptedException e) { return false; } });
        }
        ((View) field(eval, "btnStopEval")).performClick();
        Button result = (Button) field(eval, "btnResultEval");
        // Result becomes clickable only after the stop has been processed.
        waitFor(result::isEnabled);
        result.performClick();
        return open(eval, ScoreActivity.class);
    }

    private List<String> rows(String table, String column, String order) {
        List<String> out = new ArrayList<>();
        SQLiteDatabase db = app.openOrCreateDatabase("BT-SherpaPlus", Context.MODE_PRIVATE, null);
        // The table name is quoted because group names become table names; with order "_id" the
        // rows come back in insertion order.
        try (Cursor c = db.query("\"" + table + "\"", new String[]{column}, null, null, null, null, order)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        db.close();
        return out;
    }

    /** The texts that the list's rows show in the view with this id. */
    private static List<String> listed(ListView list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Each row is built through the adapter with no recycled view, so the texts are exactly
        // what the adapter binds for that position.
        for (int i = 0; i < a.getCount(); i++) out.add(((TextView) a.getView(i, null, list).findViewById(id)).getText().toString());
        return out;
    }

    private static List<File> saved(String folder) {
        List<File> out = new ArrayList<>();
        // A folder that does not exist yet gives null from listFiles, which becomes an empty list.
        File[] files = new File(MediaStoreStandIn.ROOT, "Download/SherpaX_Results/" + folder).listFiles();
        if (files != null) for (File f : files) out.add(f);
        return out;
    }

    private static void assertPng(File f) throws Exception {
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(f)) {
            assertEquals(4, in.read(head));
        }
        // These are the first four bytes of the PNG file signature; the file name is in the
        // failure message.
        assertArrayEquals(f.getName(), new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    // Job 17
    @Test
    public void scoreBoardSavesEachManikinListsByScoreAndDeletesTheTappedRow() throws Exception {
        ScoreActivity score = evaluate("TeamA", 3);
        TextView[] tiles = {(TextView) field(score, "tvUserScore1"), (TextView) field(score, "tvUserScore2"), (TextView) field(score, "tvUserScore3")};
        // Each tile shows its score with two decimals and a trailing space, formatted in the
        // default locale.
        for (int i = 0; i < 3; i++) assertEquals(String.format("%.2f ", Global.TotalScore[i]), tiles[i].getText().toString());
        assertTrue(Global.TotalScore[0] > Global.TotalScore[1] && Global.TotalScore[1] > Global.TotalScore[2]);

        assertEquals(List.of("Kim", "Lee", "Park"), rows("TeamA", "name", "_id"));
        // Only slot 1 compresses to 55, so only it has sufficient depth; slots 2 and 3 compress to
        // 35 and count all 6 and 3 as insufficient.
        assertEquals(List.of("10", "0", "0"), rows("TeamA", "sufficient_depth", "_id"));
        assertEquals(List.of("0", "6", "3"), rows("TeamA", "insufficient_depth", "_id"));
        ListView list = (ListView) field(score, "list");
        // The list is ordered by score, which here matches the order of the slots.
        assertEquals(List.of("Kim", "Lee", "Park"), listed(list, R.id.txtUserName));

        for (List<String> left : List.of(List.of("Lee", "Park"), List.of("Park"))) {
            // Each pass taps the top row and confirms the question; the row goes from both the
            // table and the list, leaving the next expected names.
            list.performItemClick(null, 0, 0);
            DialogQuestion ask = open(score, DialogQuestion.class);
            ask.findViewById(R.id.btnYes).performClick();
            answer(score, ask);
            assertEquals(left, rows("TeamA", "name", "_id"));
            assertEquals(left, listed(list, R.id.txtUserName));
        }
    }

    private static String text(Object activity, String view) throws Exception {
        return ((TextView) field(activity, view)).getText().toString();
    }

    /** The y values of data set i of a chart. */
    private static List<Float> values(Object chart, int i) {
        List<Float> out = new ArrayList<>();
        for (Object e : ((ChartData<?>) ((Chart<?>) chart).getData()).getDataSetByIndex(i).getYVals()) out.add(((Entry) e).getVal());
        return out;
    }

    private static List<Float> numbers(List<String> texts) {
        List<Float> out = new ArrayList<>();
        for (String t : texts) out.add(Float.parseFloat(t.replaceAll("[^0-9.]", "")));
        return out;
    }

    private static List<String> texts(Object activity, String... views) throws Exception {
        List<String> out = new ArrayList<>();
        for (String v : views) out.add(text(activity, v));
        return out;
    }

    // Job 18
    @Test
    public void oneTraineesResultShowsItsRunAndSavesImagesAndBatchSaveWritesEveryTrainee() throws Exception {
        // guideline 1 scores depth and recoil, not position or rate; ventilation volume, not time
        int[] flags = {1, 0, 1, 0, 0, 1};
        // Keys run SET_EVALIST_VALUE11 to SET_EVALIST_VALUE16, since the index is appended after
        // the 1.
        for (int i = 0; i < flags.length; i++)
            app.getSharedPreferences("SEEM2_SET_EVALIST_VALUE1", Context.MODE_PRIVATE).edit().putInt("SET_EVALIST_VALUE1" + (i + 1), flags[i]).commit();
        scripts[1].items.clear();   // one too-small breath in good time
        // The items list is refilled in place, so the Script object given to Manikin.pair in
        // @Before is kept.
        scripts[1].items.addAll(new Manikin.Script().rest(500).compress(6, 35, Manikin.UP, 110, true).breathe(1, 300, 1000).items);
        ScoreActivity score = evaluate("TeamB", 3);
        // The second tile opens the second trainee's result.
        touch((View) field(score, "tvUserScore2"));
        MultiResultActivity lee = open(score, MultiResultActivity.class);
        assertEquals("Lee", text(lee, "tvUserName"));
        // None of slot 2's six 35 mm compressions is sufficient.
        assertEquals("0 / 6", text(lee, "tvResultCompressionCount"));
        assertEquals("6", text(lee, "tvResultInSufficient"));
        assertEquals(app.getString(R.string.result_txt33) + "\n\n" + app.getString(R.string.result_txt35) + "\n\n", text(lee, "tvCompressionList"));
        assertEquals(app.getString(R.string.result_txt43) + "\n\n\n", text(lee, "tvVentilationList"));
        // each label names the row it stands by (summary y 391/436, detail y 204/271)
        assertEquals(List.of("Time", "0", "1", "0"), texts(lee, "tvResult22", "tvResultTimeInSufficient", "tvResultTimeSufficient", "tvResultTimeExcess"));
        assertEquals(List.of("Volume", "1", "0", "0"), texts(lee, "tvResult23", "tvResultVolumeInSufficient", "tvResultVolumeSufficient", "tvResultVolumeExcess"));
        // One breath in good time but too small: 100 % of breaths fall under sufficient time and
        // 100 % under insufficient volume.
        assertEquals(List.of("Time", "0.00", "100.00", "0.00"), texts(lee, "tvDetail7", "tvDetailInsufficientTime", "tvDetailSufficientTime", "tvDetailExcessiveTime"));
        assertEquals(List.of("Volume", "100.00", "0.00", "0.00"), texts(lee, "tvDetail8", "tvDetailInsufficientVolume", "tvDetailSufficientVolume", "tvDetailExcessiveVolume"));
        Chart<?> depthChart = (Chart<?>) field(lee, "compressionChart");
        // The depth chart has one x value for each time label of slot index 1.
        assertEquals(Global.TimeLabels[1].size(), ((ChartData<?>) depthChart.getData()).getXValCount());

        ((View) field(lee, "btnResultSave")).performClick();
        // One save writes two images for that trainee, a summary and a detail.
        List<File> images = saved("EVALUATION_RESULT");
        assertEquals(2, images.size());
        for (File f : images) {
            assertTrue(f.getName(), f.getName().endsWith("_Summary_Lee.png") || f.getName().endsWith("_Detail_Lee.png"));
            assertPng(f);
        }

        ((View) field(score, "btnScoreSaves")).performClick();
        MultiResultActivity all = open(score, MultiResultActivity.class);
        for (int i = 0; i < 3; i++) {   // each trainee's charts as its images were drawn; Park has no breaths
            // Two files already exist, and each trainee adds two more: 4 after trainee 0, 6 after
            // trainee 1, 8 after trainee 2.
            int files = 4 + 2 * i;
            waitFor(() -> saved("EVALUATION_RESULT").size() >= files);
            Chart<?> depth = (Chart<?>) field(all, "compressionChart"), breaths = (Chart<?>) field(all, "respirationChart");
            assertEquals(Global.TimeLabels[i], ((ChartData<?>) depth.getData()).getXVals());
            assertEquals(Global.MaxCompressionDepthList[i].size(), values(depth, 0).size());
            // A chart with no data counts as zero breaths, as for the third trainee.
            assertEquals(Global.MaxVentilationList[i].size(), breaths.getData() == null ? 0 : values(breaths, 0).size());
        }
        int kim = 0;
        for (File f : saved("EVALUATION_RESULT")) if (f.getName().endsWith("_Kim.png")) kim++;
        // The first trainee's name ends exactly two files, so the batch save wrote its summary and
        // detail once.
        assertEquals(2, kim);
    }

    // Job 19
    @Test
    public void statsListTheChosenDateByMetricAndExportXlsAndPng() throws Exception {
        ScoreActivity score = evaluate("TeamC", 3);
        ((View) field(score, "btnScoreBack")).performClick();
        shadowOf(eval).clickMenuItem(R.id.menuStats);
        StatsActivity stats = open(eval, StatsActivity.class);
        ((View) field(stats, "btnCarlendarStats")).performClick();
        pickFirstDate(stats);
        ListView list = (ListView) field(stats, "listStats");
        assertEquals(List.of("Kim", "Lee", "Park"), listed(list, R.id.txtUserName));

        touch((View) field(stats, "tvAvgVolume"));
        // Touching the volume header reorders by average volume: slot 2's 600 ml breath, then slot
        // 1's 500 ml, then slot 3 with none.
        assertEquals(List.of("Lee", "Kim", "Park"), listed(list, R.id.txtUserName));
        List<String> volumes = listed(list, R.id.txtVolume);
        // Stripping everything but digits and dots turns "600 ml" into 600, and the chart's bars
        // follow the list's order.
        assertEquals(numbers(volumes), values(field(stats, "HistoryScoreChart"), 0));

        ((View) field(stats, "btnCaptureStats")).performClick();
        // One capture writes a PNG to GRAPH and an XLS workbook to EXCEL.
        assertPng(saved("GRAPH").get(0));
        HSSFSheet sheet;
        try (FileInputStream in = new FileInputStream(saved("EXCEL").get(0))) {
            sheet = new HSSFWorkbook(in).getSheetAt(0);
        }
        List<String> scores = listed(list, R.id.txtUserScore);
        for (int i = 0; i < 3; i++) {
            // Row 0 of the sheet is skipped, so list row i is sheet row i + 1; columns 0, 2 and 21
            // hold name, score and volume.
            assertEquals(listed(list, R.id.txtUserName).get(i), sheet.getRow(i + 1).getCell(0).getStringCellValue());
            assertEquals(scores.get(i), sheet.getRow(i + 1).getCell(2).getStringCellValue());
            // The sheet stores the volume without the " ml" the list shows.
            assertEquals(volumes.get(i), sheet.getRow(i + 1).getCell(21).getStringCellValue() + " ml");
        }
    }

    // Job 20
    @Test
    public void comparisonShowsTwoGroupsLinesAndListsAndSavesPng() throws Exception {
        // The first group is run with only two slots, both at their @Before scripts.
        ScoreActivity first = evaluate("TeamD", 2);
        ((View) field(first, "btnScoreBack")).performClick();
        // For the second group, slot 1 makes 3 CENTER and 1 LEFT compressions and slot 2 makes 1
        // CENTER and 3 UP.
        scripts[0].items.clear();
        scripts[0].items.addAll(new Manikin.Script().rest(500).compress(3, 55, Manikin.CENTER, 110, true).compress(1, 55, Manikin.LEFT, 110, true).items);
        scripts[1].items.clear();
        scripts[1].items.addAll(new Manikin.Script().rest(500).compress(1, 55, Manikin.CENTER, 110, true).compress(3, 55, Manikin.UP, 110, true).items);
        ((View) field(runAgain("TeamE", 2), "btnScoreBack")).performClick();

        shadowOf(eval).clickMenuItem(R.id.menuStats);
        StatsActivity stats = open(eval, StatsActivity.class);
        ((View) field(stats, "btnGraphComparison")).performClick();
        Graph_Comparison_Activity cmp = open(stats, Graph_Comparison_Activity.class);
        ((View) field(cmp, "btnGroupComparison")).performClick();
        pickGroup(cmp, "TeamD");
        ((View) field(cmp, "btnCarlendarComparison")).performClick();
        pickFirstDate(cmp);
        ((View) field(cmp, "btnGroupComparison2")).performClick();
        pickGroup(cmp, "TeamE");
        ((View) field(cmp, "btnCarlendarComparison2")).performClick();
        pickFirstDate(cmp);
        ((View) field(cmp, "btnCategory")).performClick();
        DialogEvaluationList metric = open(cmp, DialogEvaluationList.class);
        NumberPicker picker = metric.findViewById(R.id.npEvaluationList);
        // setValue on a NumberPicker does not call its change listener, so the listener is called
        // directly with value 3.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 3);   // POSITION
        metric.findViewById(R.id.btnOk).performClick();
        answer(cmp, metric);
        // Three seconds of virtual time let the comparison lists and chart fill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(List.of("Kim", "Lee"), listed((ListView) field(cmp, "listComparison1"), R.id.txtUserName));
        // In the first group slot 1's 10 CENTER compressions score 100 % and slot 2's UP ones 0 %.
        assertEquals(List.of("100 %", "0 %"), listed((ListView) field(cmp, "listComparison1"), R.id.txtUserScore));
        // In the second group 3 of 4 CENTER compressions give 75 % and 1 of 4 give 25 %.
        assertEquals(List.of("75 %", "25 %"), listed((ListView) field(cmp, "listComparison2"), R.id.txtUserScore));
        assertEquals(List.of(100f, 0f), values(field(cmp, "HistoryChart"), 0));
        // Data set 0 holds the first group's values and data set 1 the second's.
        assertEquals(List.of(75f, 25f), values(field(cmp, "HistoryChart"), 1));

        ((View) field(cmp, "btnCaptureComparison")).performClick();
        File png = saved("COMPARISON").get(0);
        // The file name ends with the title of the chosen metric.
        assertTrue(png.getName(), png.getName().endsWith("_ACCURACY_OF_COMPRESSED POSITION.png"));
        assertPng(png);
    }
}
