/*
 * Drives the app's Wi-Fi evaluation end to end under Robolectric, with a real InstructorServer
 * listening on loopback. menu() builds the main menu, starts its Receiver_Service and points it at
 * 127.0.0.1. Each test then clicks the evaluation button and runs the real network threads through
 * until(), which polls a condition while draining the main looper. Progress is read from two
 * places: the broadcasts the service has sent, and the lines the server prints into log. The
 * second test also steps the server's command script with server.go() and speeds up the tablet's
 * clock so that the manikin scripts finish.
 */
package obdanor.co.kr.sherpa_x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.InstructorServer;

/** Jobs 15-16: the Wi-Fi evaluation against the instructor server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class WiFiEvaluationTest {
    private static final String A = "00:11:22:33:44:01", B = "00:11:22:33:44:02";

    private ServiceController<Receiver_Service> service;
    private InstructorServer server;
    /**
     * Collects everything the server prints (autoflush is on), so until() and lastReport() can
     * read it while the server's threads are still writing.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @After
    public void tearDown() {
        // Both checks are needed: the first test creates the server only halfway through, and a
        // failed test may stop before either field is set.
        if (server != null) server.close();
        if (service != null) service.destroy();
    }

    /** Waits for the real network and link threads until the condition holds, running what they post. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall-clock time; once it passes, the assert fails with "timed out" and no
        // longer waits.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Runs whatever the background threads posted to the main thread, such as broadcasts
            // and handler messages; without this, a condition that depends on them would never
            // become true.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // When the condition first holds, the same thread may still be posting follow-up work, so
        // the loop waits one more short pause and drains once more.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many broadcasts of this action Receiver_Service has sent. */
    private static long received(String action) {
        // a copy (toArray), as the service's thread adds to the list meanwhile
        return Arrays.stream(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0]))
                .filter(i -> i != null && action.equals(i.getAction())).count();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null if none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The main menu with its Receiver_Service running, "1:30" chosen and the server's IP set to 127.0.0.1. */
    private SelectModeActivity menu() {
        SelectModeActivity menu = Robolectric.buildActivity(SelectModeActivity.class).setup().get();
        // Starts the service from the intent the menu itself asked for, so it is created the way
        // the app launches it.
        service = Robolectric.buildService(Receiver_Service.class, shadowOf(menu).getNextStartedService()).create().startCommand(0, 0);
        menu.cbWiFi.performClick();
        TextView version = findText(menu.findViewById(R.id.layoutSelectMode), "1.0.0");
        // Six taps on the "1.0.0" text come before tvIPAddr is clicked.
        for (int i = 0; i < 6; i++) version.performClick();
        menu.tvIPAddr.performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        DialogSetIP dialog = Robolectric.buildActivity(DialogSetIP.class, started).setup().get();
        dialog.editIPAddr.setText("127.0.0.1");
        dialog.findViewById(R.id.btnOk).performClick();
        // Hands the dialog's result code and intent back to the menu, as the system would through
        // onActivityResult.
        shadowOf(menu).receiveResult(started, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // Clears the dialog's intent so that later getNextStartedActivity calls see only the
        // evaluation screen.
        shadowOf(menu).clearNextStartedActivities();
        return menu;
    }

    @Test
    public void serverCheckOpensTheWiFiScreenOnlyWhenTheServerAnswers() throws Exception {
        SelectModeActivity menu = menu();
        menu.BtnEvaluationMode.performClick();
        // Nothing listens on loopback yet; three seconds of looper time let the server check give
        // up, leaving a toast and no new screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(menu.getString(R.string.server_msg_2), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // An empty command list: the server only answers the check.
        server = new InstructorServer(Arrays.asList(), new PrintStream(log, true)).start();
        menu.BtnEvaluationMode.performClick();
        until(() -> received("SERVER_CHECK_RESPONSE") == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Evaluation_Mode_WiFi_Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server's last result report for a slot, as it printed it. */
    private String lastReport(int slot) {
        String last = null;
        for (String line : log.toString().split("\n")) if (line.startsWith("0x72 tablet 1 slot " + slot + " ")) last = line;
        return last;
    }

    /**
     * Each "go" in the script holds the server until the test calls server.go(). The five calls
     * below release, in turn: setting and names, start, pause, stop, exit.
     */
    @Test
    @Config(shadows = {Manikin.ShadowDevice.class, Manikin.ShadowSocket.class})
    public void theServerRunsTheTabletAndGetsEachResult() throws Exception {
        Manikin kim = Manikin.pair(A, "SHERPA-1", new Manikin.Script().rest(200).compress(5, 55, Manikin.CENTER, 110, true)
                .rest(2000).compress(5, 55, Manikin.CENTER, 110, true).breathe(2, 550, 1200));
        Manikin lee = Manikin.pair(B, "SHERPA-2", new Manikin.Script().rest(200).compress(6, 40, Manikin.LEFT, 110, true)
                .breathe(1, 300, 1200));
        // Frames arrive every 10 ms instead of the manikins' usual pace; see the clock loop
        // further down.
        kim.framePeriodMs = lee.framePeriodMs = 10;
        // a fresh process has no links (Global's statics outlive a test here)
        Global.bluetooth_commConn1 = null; Global.bluetooth_commConn2 = null; Global.bluetooth_commConn3 = null;
        Global.bluetooth_commConn4 = null; Global.bluetooth_commConn5 = null; Global.bluetooth_commConn6 = null;
        // the tablet's Bluetooth is on and the two manikins' addresses are saved from an earlier session
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("SEEM2_BLUETOOTH_ID1", 0).edit().putString("BLUETOOTH_ID1", A).apply();
        app.getSharedPreferences("SEEM2_BLUETOOTH_ID2", 0).edit().putString("BLUETOOTH_ID2", B).apply();
        SelectModeActivity menu = menu();
        server = new InstructorServer(Arrays.asList("set CompCount_Min=10", "go", "setting", "names Kim Lee", "go", "start",
                "go", "pause", "go", "stop", "go", "exit"), new PrintStream(log, true)).start();
        menu.BtnEvaluationMode.performClick();
        until(() -> received("SERVER_CHECK_RESPONSE") == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ActivityController<Evaluation_Mode_WiFi_Activity> screen = Robolectric.buildActivity(Evaluation_Mode_WiFi_Activity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        Evaluation_Mode_WiFi_Activity tablet = screen.get();
        // Seven seconds of looper time let the screen's Bluetooth connection attempts run for all
        // six slots.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // slots 1-2 connect, slots 3-6 (no manikin) fail and listen
        until(() -> log.toString().contains("0x71 tablet 1 slot 2 manikin connected") && Global.bluetooth_commConn3.getState() == 1
                && Global.bluetooth_commConn4.getState() == 1 && Global.bluetooth_commConn5.getState() == 1
                && Global.bluetooth_commConn6.getState() == 1);
        assertTrue(log.toString().contains("0x73 tablet 1 registered"));

        server.go();
        until(() -> received("SERVER_GROUPNAME_REPORT") == 1);
        assertEquals("Kim", tablet.tvUserName1.getText().toString().trim());
        assertEquals("Lee", tablet.tvUserName2.getText().toString().trim());
        // a name dialog pauses the screen; back from it, the screen hears each server message once
        screen.pause().resume();
        // Counts how many times tablet.cmReceiver is registered for the action; exactly one shows
        // that resuming did not register it a second time.
        assertEquals(1, Collections.frequency(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("PROGRAM_CONTROL_REQUEST")), tablet.cmReceiver));

        server.go();
        until(() -> received("PROGRAM_CONTROL_REQUEST") == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the manikins' frames stand for 50 ms each and come every 10 ms: the tablet's clock runs 5 times as fast
        for (long t = System.currentTimeMillis(), now; !(kim.awaitScriptEnd(0) && lee.awaitScriptEnd(0)); t = now) {
            Thread.sleep(10);
            now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5 * (now - t)));
        }
        // Waits until each report carries its final breath count: 2 for Kim, 1 for Lee.
        until(() -> lastReport(1) != null && lastReport(1).contains("resp 2 ") && lastReport(2).contains("resp 1 "));
        // scored to the server's settings: Kim's all good (10 x 7 + 2 x 15 points), Lee's shallow, off-centre, weak
        assertTrue(lastReport(1), lastReport(1).matches(".* comp 10 \\(good 10\\) resp 2 \\(good 2\\) .* avg-volume 550 .* score 100.00 .*"));
        assertTrue(lastReport(2), lastReport(2).matches(".* comp 6 \\(good 0\\) resp 1 \\(good 0\\) .* score 0.00 up/down/left/right 0/0/6/0"));
        // Takes the token after " CCF " in slot 1's report; the check only requires it to be
        // strictly between 50 and 100.
        double ccf = Double.parseDouble(lastReport(1).replaceAll(".* CCF (\\S+) .*", "$1"));
        assertTrue(lastReport(1), ccf > 50 && ccf < 100);

        server.go();
        until(() -> received("PROGRAM_CONTROL_REQUEST") == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits until the first byte of each manikin's most recent command reads 2.
        until(() -> kim.lastCommand()[0] == 2 && lee.lastCommand()[0] == 2);
        assertTrue(tablet.Pause);
        // Remaining run time at the moment of the pause, used below to check the played time.
        long left = Global.mRunTime;

        server.go();
        until(() -> received("PROGRAM_CONTROL_REQUEST") == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        until(() -> kim.lastCommand()[0] == 0 && lee.lastCommand()[0] == 0);
        // Played time must be two minutes minus what was left at the pause. For example, 90000 ms
        // left gives 30000 ms played, so no time is counted while paused.
        assertEquals(2 * 60000 - left, Global.mPlayTime);

        server.go();
        until(() -> received("SERVER_EXIT_REPORT") == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tablet.isFinishing());
        // The slot 2 disconnect is awaited first; the tablet and slot 1 lines are then expected to
        // be in the log already.
        until(() -> log.toString().contains("0x74 tablet 1 slot 2 manikin disconnected"));
        assertTrue(log.toString().contains("0x75 tablet 1 disconnected") && log.toString().contains("0x74 tablet 1 slot 1 "));
    }
}
