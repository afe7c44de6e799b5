/*
 * Drives the main menu, SelectModeActivity, through Robolectric and checks what it shows and
 * stores: its labels, the results folder, the permission request, the receiver it registers, the
 * evaluation link choice held in Global.Evaluation_Mode, the server IP entered through
 * DialogSetIP, and the Exit button. Each test builds a fresh activity with start(). Dialog round
 * trips are done by hand: the started Intent is taken from the shadow, the dialog is built from it
 * and clicked, and its result code and Intent are fed back with receiveResult.
 */
package obdanor.co.kr.sherpa_x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;

/** Jobs 1-4: the main menu. SelectModeActivity is never destroyed here (its onDestroy exits). */
@RunWith(RobolectricTestRunner.class)
public class SelectModeTest {

    /**
     * setup() runs create, start and resume. Idling the main looper afterwards lets anything the
     * menu posted during those steps run before the caller asserts.
     */
    private SelectModeActivity start() {
        SelectModeActivity activity = Robolectric.buildActivity(SelectModeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text exactly.
     * Buttons and checkboxes are TextViews, so their labels match too. Returns null when nothing
     * matches.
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

    @Test
    public void openShowsMenuCreatesFolderAndAsksPermissions() {
        SelectModeActivity activity = start();
        View root = activity.findViewById(R.id.layoutSelectMode);
        // Labels are matched against the text on screen, so a change in the string resources or
        // the version name fails this loop, and the label names the failing check.
        for (String label : new String[]{"CPR Training", "Game", "Training", "Evaluation", "Settings", "Exit", "1.0.0"}) {
            assertTrue(label, findText(root, label) != null);
        }
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SherpaX_Results").isDirectory());
        // Only the most recent permission request is checked, and only by its request code of
        // 1000.
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);

        // back from a mode, the menu listens for the server check's reply once
        ActivityController<SelectModeActivity> menu = Robolectric.buildActivity(SelectModeActivity.class).setup();
        // Pausing and resuming makes onResume run a second time. A frequency of exactly 1 means
        // cmReceiver is listed once among the receivers for SERVER_CHECK_RESPONSE, so a repeated
        // resume must not leave a duplicate registration.
        menu.pause().resume();
        assertEquals(1, Collections.frequency(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("SERVER_CHECK_RESPONSE")), menu.get().cmReceiver));

        // before Android 6 each missing permission is asked for on its own, the Bluetooth ones too
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is overwritten through reflection with LOLLIPOP_MR1 (API 22) so create() takes
        // the branch for releases before runtime permissions. This part of the test only requires
        // that create() does not throw.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            Robolectric.buildActivity(SelectModeActivity.class).create();
        } finally {
            // Restoring in finally keeps the changed SDK_INT from reaching later tests in the same
            // JVM, even when create() throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void evaluationLinkChoiceIsSavedAndReloaded() {
        SelectModeActivity activity = start();
        // Bluetooth is the default link. Clicking WiFi switches Global.Evaluation_Mode to 2.
        assertTrue(activity.cbBlutooth.isChecked());
        activity.cbWiFi.performClick();
        assertEquals(2, Global.Evaluation_Mode);
        // The global is set back to 1 so the second activity can show 2 only by reading the choice
        // from storage, not from the static that is still set.
        Global.Evaluation_Mode = 1;
        SelectModeActivity again = start();
        assertTrue(again.cbWiFi.isChecked());
        assertEquals(2, Global.Evaluation_Mode);
    }

    private void enterIp(SelectModeActivity activity, String ip) {
        TextView version = findText(activity.findViewById(R.id.layoutSelectMode), "1.0.0");
        // Six clicks on the version label reveal tvIPAddr. With fewer clicks it stays hidden and
        // the next assertion fails.
        for (int i = 0; i < 6; i++) version.performClick();
        assertEquals(View.VISIBLE, activity.tvIPAddr.getVisibility());
        activity.tvIPAddr.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogSetIP.class.getName(), started.getComponent().getClassName());
        DialogSetIP dialog = Robolectric.buildActivity(DialogSetIP.class, started).setup().get();
        dialog.editIPAddr.setText(ip);
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(dialog.isFinishing());
        // The dialog's result is delivered by hand because the two activities were built
        // separately.
        shadowOf(activity).receiveResult(started, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void serverIpIsShownAndSavedOnlyWhenValid() {
        SelectModeActivity activity = start();
        // Before any IP is saved, the label shows the alarm_msg33 string.
        assertEquals(activity.getString(R.string.alarm_msg33), activity.tvIPAddr.getText().toString());
        enterIp(activity, "127.0.0.1");
        assertEquals("127.0.0.1", activity.tvIPAddr.getText().toString());
        assertEquals("127.0.0.1", activity.getSharedPreferences("FILE_IP_ADDR", Context.MODE_PRIVATE)
                .getString("CONTENT_IP_ADDR", ""));

        // 300 is not a valid IPv4 octet, so the entry is refused. A toast shows alarm_msg32, and
        // both the label and the stored CONTENT_IP_ADDR keep the earlier 127.0.0.1.
        enterIp(activity, "300.1.2.3");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(activity.getString(R.string.alarm_msg32), ((TextView) toast.getView()).getText().toString());
        assertEquals("127.0.0.1", activity.tvIPAddr.getText().toString());
        assertEquals("127.0.0.1", activity.getSharedPreferences("FILE_IP_ADDR", Context.MODE_PRIVATE)
                .getString("CONTENT_IP_ADDR", ""));
    }

    @Test
    public void exitFinishesTheMenu() {
        SelectModeActivity activity = start();
        // Only isFinishing is checked. The activity is never driven on to destroy.
        activity.BtnExit.performClick();
        assertTrue(activity.isFinishing());
    }
}
