/*
 * Runs TrainingActivity end to end from the main menu. The Bluetooth device and socket are
 * replaced by the Manikin shadows, so a scripted run of rests, compressions and breaths reaches
 * the app as frames over Global.bluetooth_commConn. Time moves through run(), which sleeps in real
 * time while frames arrive and idles the main looper five times faster. until() repeats run()
 * until a condition holds, so assertions wait on what the screen shows rather than on fixed
 * delays. Dialogs (user name, device list, metronome) are played by building their activity from
 * the started Intent and handing the result back by hand. The settings from host() and the link
 * that hangUp() stops outlive the activity, which is why they are set and cleared around each
 * test.
 */
package obdanor.co.kr.sherpa_x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Jobs 7-10: TrainingActivity in game and training mode, from the main menu, on a stand-in manikin. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Manikin.ShadowDevice.class, Manikin.ShadowSocket.class})
public class TrainingTest {
    // Two addresses let one test switch from the saved manikin to a second paired one.
    private static final String A = "00:11:22:33:44:01", B = "00:11:22:33:44:02";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void host() {
        // Registers every sound resource the activity may load with a 500 ms duration and no
        // preparation delay, so the shadowed MediaPlayer can prepare and play it.
        for (int id : new int[]{R.raw.metronome_100bpm, R.raw.metronome_110bpm, R.raw.metronome_120bpm, R.raw.heart_sound})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        // Bluetooth must report enabled before any screen opens. Nulling bluetooth_commConn makes
        // open() wait for a link created in this test, not one left over from an earlier test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Global.bluetooth_commConn = null;
        Global.UserMotion = true;
        // the run's settings: target 30 compressions, game difficulty 2 (depth, rate, recoil)
        app.getSharedPreferences("SEEM2_TRAINING_VALUE1", 0).edit().putInt("SET_TRAINING_VALUE117", 30).commit();
        app.getSharedPreferences("SEEM2_SET_MAIN_VALUE", 0).edit().putInt("SET_MAIN_VALUE1", 2).commit();
    }

    /** The screen stays open; its link would go on feeding Global in the next test. */
    @After
    public void hangUp() {
        // The link is null in tests that never connected. Idling after stop runs whatever the stop
        // posted to the main looper.
        if (Global.bluetooth_commConn != null) Global.bluetooth_commConn.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Frames come every 10 ms; each stands for 50 ms, so the app's clock moves 50 ms per frame.
    private static Manikin manikin(String address, String name, Manikin.Script script) {
        Manikin m = Manikin.pair(address, name, script);
        // 10 ms of real time becomes 50 ms of looper time under run()'s fivefold pacing, which
        // keeps the app's clock in step with what each frame represents.
        m.framePeriodMs = 10;
        return m;
    }

    // Advances the main looper by ms of its own time while real time passes at a fifth of that
    // rate. Each pass sleeps about 5 ms and divides the elapsed nanoseconds by 200 000, so a 5 ms
    // pass gives a 25 ms step. The step is at least 1 so the loop always ends, and the last step
    // may overshoot ms.
    private static void run(long ms) throws InterruptedException {
        long last = System.nanoTime();
        for (long done = 0; done < ms; ) {
            Thread.sleep(5);
            long now = System.nanoTime(), step = Math.max(1, (now - last) / 200_000);   // 5 x real time
            last = now;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            done += step;
        }
    }

    // Polls with 50 ms runs and gives up after 3000 of them, 150 s of looper time or about 30 s of
    // real time. The final assertion then fails if the condition still does not hold.
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) run(50);
        assertTrue(done.getAsBoolean());
    }

    // Reads a private field by name. Only fields declared on the object's own class are found, not
    // inherited ones. The cast to T is unchecked, so a wrong type fails at the caller's
    // assignment.
    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Drawables are identified by the resource id they were created from, so images compare as
    // R.drawable ids.
    private static int drawn(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    private static int image(Activity a, int id) {
        return drawn(((ImageView) a.findViewById(id)).getDrawable());
    }

    // The action bar subtitle carries the connection status. This returns null while no subtitle
    // is set.
    private String subtitle(Activity a) {
        CharSequence s = a.getActionBar().getSubtitle();
        return s == null ? null : s.toString();
    }

    /** The main menu's Game (false) or Training (true) button, with address saved as the last manikin. */
    private TrainingActivity open(boolean training, String address) throws InterruptedException {
        if (address != null)
            app.getSharedPreferences("SEEM2_BLUETOOTH_ID", 0).edit().putString("BLUETOOTH_ID", address).commit();
        SelectModeActivity menu = Robolectric.buildActivity(SelectModeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        (training ? menu.BtnTrainingMode : menu.BtnGameMode).performClick();
        // TrainingActivity is built from the Intent the menu started, so whatever the menu put in
        // it reaches the activity.
        TrainingActivity t = Robolectric.buildActivity(TrainingActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        if (address != null) until(() -> Global.bluetooth_commConn != null && Global.bluetooth_commConn.getState() == 3);
        run(500);
        return t;
    }

    /** Start, then the name dialog: OK with name, or Cancel when name is null. */
    private void start(TrainingActivity t, String name) throws InterruptedException {
        ((Button) field(t, "btnStart")).performClick();
        // Start must first ask for a name through DialogUserName.
        Intent asked = shadowOf(t).getNextStartedActivity();
        assertEquals(DialogUserName.class.getName(), asked.getComponent().getClassName());
        DialogUserName dialog = Robolectric.buildActivity(DialogUserName.class, asked).setup().get();
        if (name != null) ((TextView) dialog.findViewById(R.id.editText)).setText(name);
        // Cancel is pressed when name is null. The metronome test still expects a session to run
        // after it.
        dialog.findViewById(name != null ? R.id.btnOk : R.id.btnCancel).performClick();
        assertTrue(dialog.isFinishing());
        shadowOf(t).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // Gives the started session 1100 ms of looper time before the caller checks anything.
        run(1100);
    }

    // Presses a button held in a private field of the activity, then lets ms of looper time pass.
    private static void click(TrainingActivity t, String button, long ms) throws InterruptedException {
        ((Button) field(t, button)).performClick();
        run(ms);
    }

    @Test
    public void connectsTheSavedManikinAndOthersThroughTheMenu() throws Exception {
        // Both manikins are paired, but only A is saved, so A connects on open and B can be
        // reached only through the device list.
        manikin(A, "SHERPA-1", new Manikin.Script());
        manikin(B, "SHERPA-2", new Manikin.Script());
        TrainingActivity t = open(false, A);
        MenuItem bluetooth = field(t, "menuBluetooth");
        assertEquals("Connected: SHERPA-1", subtitle(t));
        assertEquals(R.drawable.bg_ic_bluetooth, drawn(bluetooth.getIcon()));
        assertTrue(((Button) field(t, "btnStart")).isEnabled());

        // With a link up, the Bluetooth item disconnects: the subtitle, the icon and the Start
        // button all change.
        shadowOf(t).clickMenuItem(R.id.menuBluetooth);
        run(1500);
        assertEquals("Not connected", subtitle(t));
        assertEquals(R.drawable.bg_ic_bluetooth_disconn, drawn(bluetooth.getIcon()));
        assertFalse(((Button) field(t, "btnStart")).isEnabled());

        // Without a link, the same item opens DeviceList. Item 1 is SHERPA-2, and choosing it both
        // connects B and saves B's address.
        shadowOf(t).clickMenuItem(R.id.menuBluetooth);
        run(1500);
        Intent pick = shadowOf(t).getNextStartedActivity();
        DeviceList list = Robolectric.buildActivity(DeviceList.class, pick).setup().get();
        shadowOf((ListView) list.findViewById(R.id.lvPairedDevices)).performItemClick(1);
        shadowOf(t).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        until(() -> "Connected: SHERPA-2".equals(subtitle(t)));
        assertEquals(B, app.getSharedPreferences("SEEM2_BLUETOOTH_ID", 0).getString("BLUETOOTH_ID", null));
    }

    @Test
    public void gameCountsEachCompressionStopsAtTheTargetAndRanksTheGamesKept() throws Exception {
        // Each start replays the script: a 1.5 s rest, then 8 good, 4 shallow and 4 unreleased
        // compressions, a 4 s rest, and 20 good ones. That is 36 in all against a target of 30.
        Manikin m = manikin(A, "SHERPA-1", new Manikin.Script().rest(1500)
                .compress(8, 55, Manikin.CENTER, 110, true)
                .compress(4, 40, Manikin.CENTER, 110, true)    // too shallow
                .compress(4, 55, Manikin.CENTER, 110, false)   // no full release
                .rest(4000)
                .compress(20, 55, Manikin.CENTER, 110, true));
        TrainingActivity t = open(false, A);
        // Game mode shows the animation view and hides the graph view.
        AnimationMode game = field(t, "animation_mode");
        assertTrue(game.isVisible());
        assertFalse(t.graph_mode.isVisible());
        start(t, "Park");    // a first game, stopped after the 8 good compressions
        until(() -> game.tvGoodCompressionCount.getText().toString().equals("8"));
        // Park's stopped game is kept and appears in the ranking with 8 good.
        click(t, "btnStop", 3500);
        start(t, "Kim");
        assertEquals("Kim", ((TextView) field(t, "tvUserName")).getText().toString());

        // the recoil signal turns bad at the first compression without full release
        until(() -> drawn(game.imgSign3.getDrawable()) == R.drawable.signal_bad);
        // At this point only the first 8 compressions count as good; the shallow and unreleased
        // ones add none.
        assertEquals(R.drawable.signal_good, drawn(game.imgSign1.getDrawable()));
        assertEquals("8", game.tvGoodCompressionCount.getText().toString());
        assertNotNull(game.imgGoodMsgAction.getBackground());
        assertNotNull(game.imgBadMsgAction.getBackground());
        // 8 + 4 + 4 = 16 compressions come before the rest.
        until(() -> game.tvCount.getText().toString().equals("16 / 30"));
        // The first value of the manikin's last command is 2 after Pause and 1 after Start.
        click(t, "btnPause", 1500);
        assertEquals(2, m.lastCommand()[0]);
        click(t, "btnStart", 1500);
        assertEquals(1, m.lastCommand()[0]);

        // After the rest only 14 of the last 20 are needed to reach the target: 16 + 14 = 30. Good
        // ones are 8 + 14 = 22, and 22 / 30 = 73.3 %.
        until(() -> game.imgGameOverAction.getVisibility() == View.VISIBLE);
        assertEquals("30 / 30", game.tvCount.getText().toString());
        assertEquals("22", game.tvGoodCompressionCount.getText().toString());
        assertEquals("73.3 %", game.tvGoodCompressionPer.getText().toString());
        // 2.5 s after game over, the last command sent to the manikin is 0.
        run(2500);
        assertEquals(0, m.lastCommand()[0]);

        ((Button) field(t, "btnResult")).performClick();
        Intent result = shadowOf(t).getNextStartedActivity();
        assertEquals(GameRankActivity.class.getName(), result.getComponent().getClassName());
        GameRankActivity rank = Robolectric.buildActivity(GameRankActivity.class, result).setup().get();
        assertEquals("Kim", text(rank, R.id.tvRankName));
        assertEquals("22", text(rank, R.id.tvRankGood));
        assertEquals("30", text(rank, R.id.tvRankTarget));
        assertEquals("73.3 %", text(rank, R.id.tvRankAchievement));
        // Kim's 22 ranks above Park's 8, and 8 / 30 gives 26.7 %.
        assertEquals("1. Kim  22 / 30  73.3 %\n2. Park  8 / 30  26.7 %", text(rank, R.id.tvRankList));
        rank.findViewById(R.id.btnBack).performClick();
        assertTrue(rank.isFinishing());
    }

    @Test
    public void trainingShowsChartsBarsRatePositionAndHandsOffThenTheResult() throws Exception {
        // Fourteen compressions before the first rest (6 center, 2 left, 1 up, 2 shallow, 2
        // unreleased, 1 center), then two 500 ml breaths of 1000 ms. After the second rest come
        // six more, the last one unreleased: 20 in all, under the target of 30.
        manikin(A, "SHERPA-1", new Manikin.Script().rest(1500)
                .compress(6, 55, Manikin.CENTER, 110, true)
                .compress(2, 55, Manikin.LEFT, 110, true)
                .compress(1, 55, Manikin.UP, 110, true)
                .compress(2, 40, Manikin.CENTER, 110, true)    // too shallow
                .compress(2, 55, Manikin.CENTER, 110, false)   // no full release
                .compress(1, 55, Manikin.CENTER, 110, true)
                .rest(4000)                                    // hands off
                .breathe(2, 500, 1000)
                .rest(3500)
                .compress(5, 55, Manikin.CENTER, 110, true)
                .compress(1, 55, Manikin.CENTER, 110, false));  // the chest stays at 20 mm
        TrainingActivity t = open(true, A);
        GraphMode graph = t.graph_mode;
        assertTrue(graph.isVisible());
        start(t, "Lee");

        // The 2 left and 1 up leave 14 - 3 = 11 at the center.
        until(() -> graph.tvCompCount.getText().toString().equals("14 / 30"));
        assertEquals("109 bpm", graph.tvVelocity.getText().toString());
        assertEquals("55 mm", graph.tvCompDepth.getText().toString());
        assertEquals("2", graph.tvLeftCount.getText().toString());
        assertEquals("1", graph.tvUpCount.getText().toString());
        assertEquals("11", graph.tvCenterCount.getText().toString());
        run(1500);
        // a second after the last release the hands-off clock shows and the position goes dark
        assertEquals(View.VISIBLE, graph.tvHandsOffTimeGraph.getVisibility());
        assertEquals(R.drawable.position_off, image(t, R.id.imgPosition));

        // The two breaths count against a breath target of 10.
        until(() -> graph.tvRespCount.getText().toString().equals("2 / 10"));
        assertEquals("500 ml", graph.tvRespVolume.getText().toString());
        until(() -> graph.tvCompCount.getText().toString().equals("20 / 30"));
        // the held 20 mm lights three bars, orange (below the guideline)
        until(() -> image(t, R.id.imgLeftBar3) == R.drawable.bar_orange && image(t, R.id.imgLeftBar4) == R.drawable.bar_white);
        // Compression depth is plotted downward, so the deepest point is the minimum, -55. On the
        // volume chart the fullest point is the 500 ml breath.
        LineChart comp = t.findViewById(R.id.CompChart), resp = t.findViewById(R.id.RespChart);
        float deepest = 0, fullest = 0;
        for (Entry e : comp.getData().getDataSetByIndex(0).getYVals()) deepest = Math.min(deepest, e.getVal());
        for (Entry e : resp.getData().getDataSetByIndex(0).getYVals()) fullest = Math.max(fullest, e.getVal());
        assertEquals(-55f, deepest, 0f);
        assertEquals(500f, fullest, 0f);
        click(t, "btnPause", 1500);
        click(t, "btnStart", 1500);
        // Result becomes available only after Stop.
        click(t, "btnStop", 3500);
        assertTrue(((Button) field(t, "btnResult")).isEnabled());

        ((Button) field(t, "btnResult")).performClick();
        Intent result = shadowOf(t).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        ResultActivity r = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("Lee", text(r, R.id.tvResultName));
        // 12 good, 20 done, 30 target. The 12 match the centered 55 mm compressions whose chest
        // was released: 6 + 1 + 5.
        assertEquals("12 / 20 / 30", text(r, R.id.tvResultComp));
        // (18 x 55 + 2 x 40) / 20 = 53.5, shown as 53.
        assertEquals("53 mm", text(r, R.id.tvResultDepth));
        assertEquals("109 bpm", text(r, R.id.tvResultRate));
        assertEquals("2", text(r, R.id.tvResultIncomplete));         // seen at the peak after each unreleased one
        assertEquals("2 / 2", text(r, R.id.tvResultBreaths));
        assertEquals("500 ml", text(r, R.id.tvResultVolume));
        assertEquals("100 %", text(r, R.id.tvResultRespAccuracy));
        assertEquals("80 %", text(r, R.id.tvResultCompAccuracy));    // 16 of 20: in depth range, released before
        assertEquals("00:00:11", text(r, R.id.tvResultHandsOff));    // the rests and breaths between the blocks
        // The CCF value is the number before the first space of the label.
        float ccf = Float.parseFloat(text(r, R.id.tvResultCCF).split(" ")[0]);

        // A second session: the manikin plays the script again. The app times the CCF by the wall
        // clock (frames run 5 x faster here), so sessions differ by a few points; timed from the
        // first session's first compression it would be over 100 points higher.
        start(t, "Lee");
        until(() -> graph.tvCompCount.getText().toString().equals("20 / 30"));
        click(t, "btnStop", 3500);
        ((Button) field(t, "btnResult")).performClick();
        r = Robolectric.buildActivity(ResultActivity.class, shadowOf(t).getNextStartedActivity()).setup().get();
        // The second session's CCF must lie within 50 points of the first.
        assertEquals(ccf, Float.parseFloat(text(r, R.id.tvResultCCF).split(" ")[0]), 50f);
    }

    @Test
    public void metronomeChoiceIsKeptAndPlays() throws Exception {
        // Three compressions after a 4 s rest give the GOOD mode something to react to.
        manikin(A, "SHERPA-1", new Manikin.Script().rest(4000).compress(3, 55, Manikin.CENTER, 110, true).rest(5000));
        TrainingActivity t = open(false, A);
        shadowOf(t).clickMenuItem(R.id.menuMetronome);
        Intent asked = shadowOf(t).getNextStartedActivity();
        DialogMetronomeSetting dialog = Robolectric.buildActivity(DialogMetronomeSetting.class, asked).setup().get();
        // The metronome is off by default. Choosing 120 bpm also renames the menu item.
        assertTrue(dialog.RadBtnMetronome_OFF.isChecked());
        dialog.RadBtnMetronome120bpm.performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        shadowOf(t).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals("120 bpm", ((MenuItem) field(t, "menuMetronome")).getTitle().toString());

        start(t, null);
        MediaPlayer played = field(t, "metronomeSound");
        assertEquals(R.raw.metronome_120bpm, shadowOf(played).getSourceResId());
        // The metronome must be both playing and looping once the session starts.
        assertTrue(played.isPlaying() && played.isLooping());
        click(t, "btnPause", 1500);
        assertFalse(played.isPlaying());
        click(t, "btnStart", 1500);
        // The field is read again after resuming because it may hold a different player by then.
        // Either way it must use the 120 bpm resource.
        played = field(t, "metronomeSound");
        assertEquals(R.raw.metronome_120bpm, shadowOf(played).getSourceResId());
        assertTrue(played.isPlaying());
        click(t, "btnStop", 3500);
        // Stop halts the player that was read last.
        assertFalse(played.isPlaying());

        shadowOf(t).clickMenuItem(R.id.menuMetronome);
        asked = shadowOf(t).getNextStartedActivity();
        dialog = Robolectric.buildActivity(DialogMetronomeSetting.class, asked).setup().get();
        // In GOOD mode the heart sound is loaded instead of a metronome. This is checked only
        // after a good compression has been counted.
        dialog.RadBtnMetronome_GOOD.performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        shadowOf(t).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        start(t, null);
        AnimationMode game = field(t, "animation_mode");
        until(() -> !game.tvGoodCompressionCount.getText().toString().equals("0"));
        assertEquals(R.raw.heart_sound, shadowOf((MediaPlayer) field(t, "metronomeSound")).getSourceResId());
    }
}
