/*
 * Drives the evaluation screen from the main menu with three scripted manikins, with Bluetooth
 * device and socket classes replaced by shadows from Manikin. @Before clears Global's static links
 * and pairs a fresh script per manikin, and @After switches the manikins off. Waits alternate
 * short real sleeps, which let the manikin threads run, with main-looper idling, which advances
 * the app's timers. Child screens are built from the intent the screen started, and their results
 * are handed back by hand. The tests cover connecting each slot, names, a full run with its
 * counters, scores and detail dialog, pause and resume, the time limit, a dropped link and the
 * options menu.
 */
package obdanor.co.kr.sherpa_x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Jobs 11-14: Bluetooth evaluation of three stand-in manikins, from the main menu on. Slots 1 and 2
 * connect by their saved addresses, slot 3 through its status label and DeviceList. The screen is
 * never destroyed (its onDestroy kills the process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Manikin.ShadowDevice.class, Manikin.ShadowSocket.class})
public class EvaluationBluetoothTest {
    // Each test replaces these; a test may re-pair a slot with its own script before open() runs.
    private Manikin m1, m2, m3;
    private Evaluation_Mode_Activity ev;

    @Before
    public void manikins() {
        // A fresh process has no links (Global's statics outlive a test here).
        Global.bluetooth_commConn1 = null;
        Global.bluetooth_commConn2 = null;
        Global.bluetooth_commConn3 = null;
        Global.isBluetoothSocket1 = Global.isBluetoothSocket2 = Global.isBluetoothSocket3 = false;
        Global.Check_EvaluationStart = false;
        BluetoothAdapter.getDefaultAdapter().enable();
        // Slot 1 gets twelve compressions of depth 55 at CENTER, which the run test later reads
        // back as 12 / 150, 55 mm and 12 centre counts.
        m1 = Manikin.pair("00:11:22:33:44:01", "SHERPA-1", new Manikin.Script().rest(500)
                .compress(12, 55, Manikin.CENTER, 110, true));
        // Slot 2 gets five shallower compressions at UP; its scores must come out lowest of the
        // three.
        m2 = Manikin.pair("00:11:22:33:44:02", "SHERPA-2", new Manikin.Script().rest(500)
                .compress(5, 40, Manikin.UP, 100, false));
        // Slot 3's two breaths of 500 reappear in its detail dialog as 2 breaths and 500 ml.
        m3 = Manikin.pair("00:11:22:33:44:03", "SHERPA-3", new Manikin.Script().rest(4000) // after the pause
                .compress(3, 60, Manikin.LEFT, 130, true).breathe(2, 500, 1000));
    }

    /** The manikins go off with the test, so no link of this screen outlives it. */
    @After
    public void switchOff() {
        // Switching every manikin off before idling lets the screen handle its lost links within
        // this test instead of in a later one.
        m1.switchOff();
        m2.switchOff();
        m3.switchOff();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Real time passes for the manikins, virtual time (5 times as fast) for the app's timers. */
    private static void step() throws InterruptedException {
        // Each step costs 10 ms of real time and advances the looper by 50 ms.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void until(BooleanSupplier done, long realMs) throws InterruptedException {
        // Polls until the condition holds or realMs of wall time pass; the final assert makes a
        // timeout fail the test instead of letting it go on silently.
        for (long end = System.currentTimeMillis() + realMs; !done.getAsBoolean() && System.currentTimeMillis() < end; ) step();
        assertTrue(done.getAsBoolean());
    }

    private static void run(long ms) throws InterruptedException {
        // ms counts virtual time in 50 ms steps, so run(5000) is 100 steps or about one real
        // second of sleep.
        for (long t = 0; t < ms; t += 50) step();
    }

    private static TextView find(View v, String text) {
        // Depth-first search for the first view whose whole text equals the argument; Button
        // extends TextView, so buttons are found by label too.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            TextView f = find(((ViewGroup) v).getChildAt(k), text);
            if (f != null) return f;
        }
        return null;
    }

    private Button button(int text) {
        // Finds a button by its localized label, so it depends on no view id.
        return (Button) find(ev.getWindow().getDecorView(), ev.getString(text));
    }

    private String text(int slot, int id) {
        // Slot 1, 2 or 3 selects that slot's fragment; any other slot number throws
        // ArrayIndexOutOfBoundsException.
        return ((TextView) ev.getFragmentManager().findFragmentById(new int[]{R.id.fmBleDevice1,
                R.id.fmBleDevice2, R.id.fmBleDevice3}[slot - 1]).getView().findViewById(id)).getText().toString();
    }

    private static void touch(View v) {
        // Sends only a press at (0, 0) with no release, so it reaches listeners that act on
        // ACTION_DOWN and not click listeners.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private <T extends Activity> T started(Activity from, Class<T> cls) {
        // Pops the next intent the screen started, checks its target class and builds that
        // activity through setup from the same intent, so the extras arrive as the app sent them.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void result(Activity from, Activity dialog) {
        // Passing the dialog's own intent lets the shadow match it to the request the parent made,
        // so the parent's onActivityResult receives the dialog's code and data.
        shadowOf(from).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(),
                shadowOf(dialog).getResultIntent());
    }

    /** Main menu ("1:6" is the default) -> Evaluation -> DialogBluetoothDevice: 3 -> OK. */
    private void open() {
        SelectModeActivity menu = Robolectric.buildActivity(SelectModeActivity.class).setup().get();
        // Saved addresses exist only for slots 1 and 2; slot 3 must be connected by hand in
        // connectSlot3.
        menu.getSharedPreferences("SEEM2_BLUETOOTH_ID1", 0).edit().putString("BLUETOOTH_ID1", "00:11:22:33:44:01").commit();
        menu.getSharedPreferences("SEEM2_BLUETOOTH_ID2", 0).edit().putString("BLUETOOTH_ID2", "00:11:22:33:44:02").commit();
        menu.BtnEvaluationMode.performClick();
        DialogBluetoothDevice dialog = started(menu, DialogBluetoothDevice.class);
        // Two presses raise the device count to 3, which pickThreeManikinsAndConnectEachSlot
        // asserts.
        dialog.findViewById(R.id.btnPickerUp).performClick();
        dialog.findViewById(R.id.btnPickerUp).performClick();
        ViewGroup layout = dialog.findViewById(R.id.layoutBluetoothDevice);
        for (int k = 0; k < layout.getChildCount(); k++) {
            // The dialog's buttons have no ids to find, so OK is taken as the first Button child
            // that has a background.
            if (layout.getChildAt(k).getBackground() != null && layout.getChildAt(k) instanceof Button) {
                layout.getChildAt(k).performClick(); // OK, the first of the two buttons
                break;
            }
        }
        ev = started(dialog, Evaluation_Mode_Activity.class);
    }

    /** Slot 3 has no saved address: tap its status label, pick SHERPA-3 in DeviceList. */
    private void connectSlot3() throws InterruptedException {
        until(() -> ev.tvBleStatus3.isEnabled(), 3000);    // its connect to the default address (no manikin) has failed
        // The label accepts a touch only once it is enabled again, which is why the wait above
        // comes first.
        touch(ev.tvBleStatus3);
        // Gives the screen 1.2 s of virtual time to start DeviceList after the touch.
        run(1200);
        DeviceList list = started(ev, DeviceList.class);
        // Position 2 picks the third entry of the paired list.
        shadowOf((ListView) list.findViewById(R.id.lvPairedDevices)).performItemClick(2);
        result(ev, list);
        // The connect runs on manikin threads, so this waits in real time for slot 3's flag.
        until(() -> Global.isBluetoothSocket3, 5000);
    }

    private void openAndConnect() throws InterruptedException {
        open();
        until(() -> Global.isBluetoothSocket1 && Global.isBluetoothSocket2, 5000);
        connectSlot3();
    }

    @Test
    public void pickThreeManikinsAndConnectEachSlot() throws InterruptedException {
        open();
        // The count picked in the dialog reaches the screen through Global.
        assertEquals(3, Global.BluetoothDevice_Number);
        until(() -> Global.isBluetoothSocket1 && Global.isBluetoothSocket2, 5000);
        assertEquals("SHERPA-1", ev.tvUserName1.getText().toString());
        assertEquals("SHERPA-2", ev.tvUserName2.getText().toString());
        // With three devices, slot 3's status label shows and slot 4's stays hidden.
        assertEquals(View.VISIBLE, ev.tvBleStatus3.getVisibility());
        assertEquals(View.INVISIBLE, ev.tvBleStatus4.getVisibility());
        assertEquals(View.VISIBLE, ev.getFragmentManager().findFragmentById(R.id.fmBleDevice3).getView()
                .findViewById(R.id.tvNotConnMsg3).getVisibility());
        // Start stays disabled while any of the three slots lacks a link.
        assertFalse(button(R.string.menu_txt_1).isEnabled());

        connectSlot3();
        assertEquals("SHERPA-3", ev.tvUserName3.getText().toString());
        assertTrue(button(R.string.menu_txt_1).isEnabled());
        // The address picked in DeviceList is stored, so slot 3 can reconnect by address on a
        // later visit.
        assertEquals("00:11:22:33:44:03", ev.getSharedPreferences("SEEM2_BLUETOOTH_ID3", 0).getString("BLUETOOTH_ID3", ""));
    }

    @Test
    public void groupNameAndUserNamePerSlot() throws InterruptedException {
        openAndConnect();
        // The group dialog's result must set the group label on the screen.
        ev.btnGroup.performClick();
        DialogGroupName group = started(ev, DialogGroupName.class);
        ((TextView) group.findViewById(R.id.editText)).setText("TeamA");
        group.findViewById(R.id.btnOk).performClick();
        result(ev, group);
        assertEquals("TeamA", ev.tvGroup.getText().toString());

        // Touching slot 2's name opens the name dialog for that slot only; slot 1 keeps its
        // manikin name, as the last check shows.
        touch(ev.tvUserName2);
        DialogUserName user = started(ev, DialogUserName.class);
        ((TextView) user.findViewById(R.id.editText)).setText("Kim");
        user.findViewById(R.id.btnOk).performClick();
        result(ev, user);
        assertEquals("Kim", ev.tvUserName2.getText().toString());
        assertEquals("SHERPA-1", ev.tvUserName1.getText().toString());
    }

    @Test
    public void switchingBluetoothOnAtThePromptConnectsTheSavedManikins() throws InterruptedException {
        // With the adapter off, the screen has to ask the user to switch Bluetooth on before it
        // connects.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        open();
        Intent ask;
        do ask = shadowOf(ev).getNextStartedActivity();   // passes over permission requests
        while (!BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(ask.getAction()));
        // The adapter is switched on before RESULT_OK is delivered, so the screen's connect
        // attempts after the answer find it enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(ev).receiveResult(ask, Activity.RESULT_OK, null);
        until(() -> Global.isBluetoothSocket1 && Global.isBluetoothSocket2, 5000);
    }

    @Test
    public void groupDialogOpensAfterItsLastGroupIsDeleted() {
        // Before any score is saved there is no group table, and Delete must still finish the
        // dialog.
        DialogGroupName group = Robolectric.buildActivity(DialogGroupName.class).setup().get();   // no group saved yet
        ((TextView) group.findViewById(R.id.editText)).setText("TeamA");
        group.findViewById(R.id.btnDelete).performClick();
        assertTrue(group.isFinishing());

        // These two databases hold what a saved score leaves: the list of group names and a table
        // named after the group.
        SQLiteDatabase db = group.openOrCreateDatabase("BT-SherpaPlus-GroupList", 0, null);   // as a saved score leaves it
        db.execSQL("CREATE TABLE GROUP_LIST (name VARCHAR(20))");
        db.execSQL("INSERT INTO GROUP_LIST (name) VALUES ('TeamA')");
        db.close();
        db = group.openOrCreateDatabase("BT-SherpaPlus", 0, null);
        db.execSQL("CREATE TABLE TeamA (name VARCHAR(20))");
        db.close();
        group = Robolectric.buildActivity(DialogGroupName.class).setup().get();
        // A reopened dialog offers the last saved group.
        assertEquals("TeamA", ((TextView) group.findViewById(R.id.editText)).getText().toString());
        group.findViewById(R.id.btnDelete).performClick();
        group = Robolectric.buildActivity(DialogGroupName.class).setup().get();
        // After that group is deleted, a new dialog opens empty instead of failing on the missing
        // group.
        assertEquals("", ((TextView) group.findViewById(R.id.editText)).getText().toString());
    }

    private String progress(int slot) {
        // The compression progress reads as count, space, slash, space, target, e.g. "12 / 150".
        return text(slot, R.id.tvProgressComp);
    }

    private double score(int slot) {
        return Double.parseDouble(text(slot, R.id.tvTotalScore));
    }

    @Test
    public void runShowsEachSlotFromItsOwnManikin() throws InterruptedException {
        openAndConnect();
        // Start opens with a count-in; the 5 s run below covers it before the toast is read.
        button(R.string.menu_txt_1).performClick();
        run(5000); // 3-2-1
        assertEquals(ev.getString(R.string.alarm_msg27), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // A first command byte of 1 on every manikin shows that each link received the start.
        until(() -> m1.lastCommand()[0] == 1 && m2.lastCommand()[0] == 1 && m3.lastCommand()[0] == 1, 3000);
        assertEquals(50, m1.lastCommand()[3]); // the guideline's depth minimum (mm) reaches the manikin

        // Pause in the middle of slot 1's script: the counts hold; Start resumes.
        until(() -> Integer.parseInt(progress(1).split(" ")[0]) >= 4, 8000);
        button(R.string.menu_txt_2).performClick();
        // A first command byte of 2 marks the pause reaching the manikin.
        until(() -> m1.lastCommand()[0] == 2, 3000);
        String held = progress(1);
        run(1500);
        // 1.5 s of virtual time passes while paused, and the count must not move.
        assertEquals(held, progress(1));
        button(R.string.menu_txt_1).performClick();
        run(5500);
        // Slot 1 gets the longest wait because the pause held back the rest of its script.
        assertTrue(m1.awaitScriptEnd(15000) && m2.awaitScriptEnd(5000) && m3.awaitScriptEnd(5000));
        // The last frames from the manikins are handled on the looper before the counts are read.
        run(500);

        assertEquals("12 / 150", progress(1));
        assertEquals("55 mm", text(1, R.id.tvCprValue));
        assertEquals("109 bpm", text(1, R.id.tvCprVelocity));
        assertEquals("12", text(1, R.id.tvCenterCount1));
        assertEquals("5 / 150", progress(2));
        assertEquals("40 mm", text(2, R.id.tvCprValue));
        assertEquals("5", text(2, R.id.tvUpCount2));
        assertEquals("5", text(2, R.id.tvInReleaseCount));
        assertEquals("3 / 150", progress(3));
        assertEquals("3", text(3, R.id.tvLeftCount3));
        assertEquals("2 / 10", text(3, R.id.tvProgressResp));
        // Twelve good compressions outscore three deep ones, which outscore five shallow ones, and
        // even slot 2 scores above zero.
        assertTrue(score(1) > score(3) && score(3) > score(2) && score(2) > 0);

        ((Evaluation_Mode_BluetoothDevice3) ev.getFragmentManager().findFragmentById(R.id.fmBleDevice3)).btnRotate3.performClick();
        Dialog_Evaluation_Detail detail = started(ev, Dialog_Evaluation_Detail.class);
        run(1000);
        // The expected values pair in order with the ids below: total compressions, total breaths,
        // average depth, rate, volume and the excessive-rate count.
        String[] shown = {"3", "2", "60 mm", "133 bpm", "500 ml", "3"};
        int[] ids = {R.id.tvDlgTotalComp, R.id.tvDlgTotalResp, R.id.tvDlgAvrDepth, R.id.tvDlgAvrRate,
                R.id.tvDlgAvrVolume, R.id.tvDlgExcessiveRate};
        for (int k = 0; k < ids.length; k++)
            assertEquals(shown[k], ((TextView) detail.findViewById(ids[k])).getText().toString());
        detail.findViewById(R.id.btnDlgExit).performClick();

        // This button shows each slot's checklist; checklist item 2 is then ticked in slot 1.
        button(R.string.button_text_5).performClick();
        Evaluation_Mode_BluetoothDevice1 slot1 = (Evaluation_Mode_BluetoothDevice1) ev.getFragmentManager().findFragmentById(R.id.fmBleDevice1);
        assertEquals(View.VISIBLE, slot1.checklist1.getVisibility());
        slot1.getView().findViewById(R.id.btnChecklist2).performClick();

        button(R.string.menu_txt_3).performClick();
        // Stop sends a first command byte of 0 to the manikins.
        until(() -> m1.lastCommand()[0] == 0 && m3.lastCommand()[0] == 0, 3000);
        run(1500);
        // Result is enabled only after the stop has been processed, hence the wait above.
        assertTrue(button(R.string.menu_txt_4).isEnabled());
        button(R.string.menu_txt_4).performClick();
        started(ev, ScoreActivity.class);
        // The ticked checklist item is the first event recorded for slot 1.
        assertTrue(Global.eventList[0].get(0).startsWith(ev.getString(R.string.checklist_2)));
    }

    @Test
    public void aCompressionAfterBreathsIsJudgedByWhatItChanged() throws InterruptedException {
        // Re-pairing slot 1's address before open() gives it a script with two slow compressions,
        // two breaths and a 3.5 s rest, then one compression at 110.
        m1 = Manikin.pair("00:11:22:33:44:01", "SHERPA-1", new Manikin.Script().rest(500)
                .compress(2, 55, Manikin.CENTER, 80, true)   // too slow
                .breathe(2, 500, 1000)
                .rest(3500)                                  // the breath figures go after 60 frames
                .compress(1, 55, Manikin.CENTER, 110, true));
        openAndConnect();
        button(R.string.menu_txt_1).performClick();
        run(5000);
        assertTrue(m1.awaitScriptEnd(15000));
        run(500);
        // All three compressions count toward progress.
        assertEquals("3 / 150", progress(1));
        // Only the compression after the breaths counts as good; the two slow ones before them do
        // not.
        assertEquals(1, ((Evaluation_Mode_BluetoothDevice1) ev.getFragmentManager().findFragmentById(R.id.fmBleDevice1)).GoodCompCount);
    }

    @Test
    public void aDroppedSlotLeavesTheOtherManikinsRunning() throws InterruptedException {
        openAndConnect();
        button(R.string.menu_txt_1).performClick();
        run(5000);
        // Slot 1 has made two compressions when slot 2's manikin goes away.
        until(() -> Integer.parseInt(progress(1).split(" ")[0]) >= 2, 8000);
        m2.switchOff(); // slot 2's stop frame goes to its own link, not to slot 1's manikin
        // Slot 2's link flag must drop once its manikin is gone.
        until(() -> !Global.isBluetoothSocket2, 3000);
        assertTrue(m1.awaitScriptEnd(15000));
        // Slot 1 still finishes its script, and its last command is still the start, not a stop.
        assertEquals(1, m1.lastCommand()[0]);
    }

    @Test
    public void runEndsAtTheTimeLimit() throws InterruptedException {
        openAndConnect();
        button(R.string.menu_txt_1).performClick();
        run(5000);
        // The run must be under way on both sides before the limit is skipped.
        until(() -> m1.lastCommand()[0] == 1 && Global.Check_EvaluationStart, 3000);
        // Idles the looper for the guideline's whole time limit in minutes of virtual time at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(ev.guideLine.getLimit_Runtime()));
        // Reaching the limit must send the stop byte 0 to all three manikins.
        until(() -> m1.lastCommand()[0] == 0 && m2.lastCommand()[0] == 0 && m3.lastCommand()[0] == 0, 3000);
        run(1500);
        assertTrue(button(R.string.menu_txt_4).isEnabled());
    }

    @Test
    public void menuSavesFndOpensStatsTogglesLinksAndExits() throws InterruptedException {
        openAndConnect();
        shadowOf(ev).clickMenuItem(R.id.menuFnd);
        // Each press flips the stored value, 2 after the first press and 3 after the second.
        assertEquals(2, ev.getSharedPreferences("SEEM2_SET_MAIN_VALUE", 0).getInt("SET_MAIN_VALUE3", 0));
        shadowOf(ev).clickMenuItem(R.id.menuFnd);
        assertEquals(3, ev.getSharedPreferences("SEEM2_SET_MAIN_VALUE", 0).getInt("SET_MAIN_VALUE3", 0));

        shadowOf(ev).clickMenuItem(R.id.menuStats);
        assertEquals(StatsActivity.class.getName(), shadowOf(ev).getNextStartedActivity().getComponent().getClassName());

        // The first press finds the links on (all up), the second turns them all off, the third on.
        shadowOf(ev).clickMenuItem(R.id.menuBluetoothControl);
        // 10.5 s of virtual time pass before the next press.
        run(10500);
        shadowOf(ev).clickMenuItem(R.id.menuBluetoothControl);
        until(() -> !Global.isBluetoothSocket1 && !Global.isBluetoothSocket2 && !Global.isBluetoothSocket3, 3000);
        run(10500);
        shadowOf(ev).clickMenuItem(R.id.menuBluetoothControl);
        until(() -> Global.isBluetoothSocket1 && Global.isBluetoothSocket2 && Global.isBluetoothSocket3, 5000);

        shadowOf(ev).clickMenuItem(R.id.menuExit);
        run(1500);
        // Exit sends a first command byte of 3 to slot 1's manikin, opens the main menu and clears
        // slot 1's link.
        assertEquals(3, m1.lastCommand()[0]);
        assertEquals(SelectModeActivity.class.getName(), shadowOf(ev).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, Global.bluetooth_commConn1);
    }
}
