package obdanor.co.kr.sherpa_x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.InstructorServer;

/** Jobs 15-16: the Wi-Fi evaluation against the instructor server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class WiFiEvaluationTest {

    private ServiceController<Receiver_Service> service;
    private InstructorServer server;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @After
    public void tearDown() {
        if (server != null) server.close();
        if (service != null) service.destroy();
    }

    /** Waits for the real network threads until the condition holds, then runs what they posted. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many broadcasts of this action Receiver_Service has sent. */
    private static long received(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction())).count();
    }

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
        service = Robolectric.buildService(Receiver_Service.class, shadowOf(menu).getNextStartedService()).create().startCommand(0, 0);
        menu.cbWiFi.performClick();
        TextView version = findText(menu.findViewById(R.id.layoutSelectMode), "1.0.0");
        for (int i = 0; i < 6; i++) version.performClick();
        menu.tvIPAddr.performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        DialogSetIP dialog = Robolectric.buildActivity(DialogSetIP.class, started).setup().get();
        dialog.editIPAddr.setText("127.0.0.1");
        dialog.findViewById(R.id.btnOk).performClick();
        shadowOf(menu).receiveResult(started, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        shadowOf(menu).clearNextStartedActivities();
        return menu;
    }

    @Test
    public void serverCheckOpensTheWiFiScreenOnlyWhenTheServerAnswers() throws Exception {
        SelectModeActivity menu = menu();
        menu.BtnEvaluationMode.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(menu.getString(R.string.server_msg_2), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        server = new InstructorServer(Arrays.asList(), new PrintStream(log, true)).start();
        menu.BtnEvaluationMode.performClick();
        until(() -> received("SERVER_CHECK_RESPONSE") == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Evaluation_Mode_WiFi_Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
