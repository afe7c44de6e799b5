/*
 * Exercises SettingsActivity, reached from the menu's Settings button, and its fragment pages
 * SettingsMain and SettingsGuideLine1-3. It covers checkbox choices, pickers that step metric and
 * inch values within bounds, reset and save behind a DialogQuestion confirmation, and the page
 * checks that block a save. The tests seed and read SharedPreferences files directly by name and
 * key, so the stored layout is part of what is tested: SEEM2_SET_MAIN_VALUE,
 * SEEM2_TRAINING_VALUEg, SEEM2_SET_INCH_VALUEg, SEEM2_SET_EVALIST_VALUEg and FILE_TABLET_ID. Every
 * test enters through open(), which empties the started-activity queue. Because of that, later
 * getNextStartedActivity calls see only what Settings launches, and confirm() can take the
 * question dialog from the queue, answer it and return its result.
 */
package obdanor.co.kr.sherpa_x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 5-6: the settings screen, opened from the main menu's Settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Goes through the real menu click so the Intent is the one the menu builds. Its class name is
     * checked before SettingsActivity is built from it.
     */
    private SettingsActivity open() {
        SelectModeActivity menu = Robolectric.buildActivity(SelectModeActivity.class).setup().get();
        menu.BtnSetting.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the menu's permission request, so the queue holds only what Settings starts.
        while (shadowOf(settings).getNextStartedActivity() != null) { }
        return settings;
    }

    /**
     * Returns the first attached fragment of the given class. Tests look up pages they never
     * showed, so every page is attached while hidden. A page that is not attached fails the test
     * with the class name.
     */
    private static <T extends Fragment> T page(SettingsActivity s, Class<T> cls) {
        List<Fragment> pages = s.getFragmentManager().getFragments();
        for (Fragment f : pages) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls.getName());
    }

    /**
     * Each click is one step. The picker itself refuses a step past its bound, so pressing more
     * times than the range allows is how the bound tests work.
     */
    private static void press(View picker, boolean up, int times) {
        for (int i = 0; i < times; i++) picker.findViewById(up ? R.id.btnPickerUp : R.id.btnPickerDown).performClick();
    }

    /**
     * Reads the formatted value on screen: whole numbers such as 51 for metric pickers, two
     * decimals such as 2.01 for inch pickers.
     */
    private static String shown(View picker) {
        return ((TextView) picker.findViewById(R.id.tvPickerValue)).getText().toString();
    }

    /** Presses the button, answers DialogQuestion, hands its result back. */
    private static void confirm(SettingsActivity s, View button, boolean yes) {
        // The click only starts DialogQuestion. The answer takes effect once receiveResult hands
        // back the dialog's result code.
        button.performClick();
        Intent question = shadowOf(s).getNextStartedActivity();
        assertEquals(DialogQuestion.class.getName(), question.getComponent().getClassName());
        DialogQuestion dialog = Robolectric.buildActivity(DialogQuestion.class, question).setup().get();
        // The dialog must show exactly the MESSAGE extra the settings screen put in its Intent.
        assertEquals(question.getStringExtra("MESSAGE"),
                ((TextView) dialog.findViewById(R.id.tvQuestion)).getText().toString());
        dialog.findViewById(yes ? R.id.btnYes : R.id.btnNo).performClick();
        assertTrue(dialog.isFinishing());
        // The settings screen acts on the answer only here, so a Yes that never reaches
        // receiveResult saves nothing.
        shadowOf(s).receiveResult(question, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void changesAreSavedAfterConfirmAndShownOnReopen() {
        SettingsActivity s = open();
        SettingsMain main = page(s, SettingsMain.class);
        // With no stored preferences, Easy is the default difficulty.
        assertTrue(main.cbGameDifficultyEasy.isChecked());
        main.cbGameDifficultyHard.performClick();
        main.cbUnitInch.performClick();
        main.cbEvaluationScoring_Accuracy.performClick();
        s.cdTabeltSelect3.performClick();

        // Idling after the page button lets the fragment transaction commit, so the guideline-1
        // page reports isVisible.
        s.btnSettingGuideLine1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsGuideLine1 gl1 = page(s, SettingsGuideLine1.class);
        assertTrue(gl1.isVisible());
        // One up step takes the depth minimum from 50 to 51 mm and the inch minimum from 2.00 to
        // 2.01. Both values are checked after reopening.
        press(gl1.numPickers[2], true, 1);
        press(gl1.numberPickers_in[2], true, 1);
        // The switch button puts the page into switching mode, where evaluation checkboxes such as
        // cbEvaluationRate show. Clicking cbEvaluationRate unticks rate evaluation.
        s.btnSwitchSetting.performClick();
        assertTrue(gl1.switching);
        assertEquals(View.VISIBLE, gl1.cbEvaluationRate.getVisibility());
        gl1.cbEvaluationRate.performClick();

        // "No" keeps the screen and stores nothing.
        confirm(s, s.btnSaveMulti, false);
        assertFalse(s.isFinishing());
        // The preferences start empty in each test, so SET_MAIN_VALUE1 being absent shows that No
        // wrote nothing.
        assertFalse(prefs("SEEM2_SET_MAIN_VALUE").contains("SET_MAIN_VALUE1"));
        // Yes saves all pages and finishes the screen.
        confirm(s, s.btnSaveMulti, true);
        assertTrue(s.isFinishing());

        // A second open builds new fragments, so the values below can only have come from
        // SharedPreferences.
        SettingsActivity again = open();
        SettingsMain main2 = page(again, SettingsMain.class);
        assertTrue(main2.cbGameDifficultyHard.isChecked());
        assertTrue(main2.cbUnitInch.isChecked());
        assertTrue(main2.cbEvaluationScoring_Accuracy.isChecked());
        assertTrue(again.cdTabeltSelect3.isChecked());
        SettingsGuideLine1 gl1b = page(again, SettingsGuideLine1.class);
        assertEquals("51", shown(gl1b.numPickers[2]));
        assertEquals("2.01", shown(gl1b.numberPickers_in[2]));
        assertFalse(gl1b.cbEvaluationRate.isChecked());
        // The unticked rate evaluation also reaches Global: Step_Comp_Rate[0] is 0 for guideline
        // 1.
        assertEquals(0, Global.Step_Comp_Rate[0]);
    }

    @Test
    public void resetBringsDefaultsBackAndStoresThem() {
        // Seeds values the reset must undo: difficulty 3, shown as Hard; SET_MAIN_VALUE4 = 1,
        // which reset turns to 0 with mm ticked; and a guideline-1 depth minimum of 40 instead of
        // 50.
        SharedPreferences.Editor e = prefs("SEEM2_SET_MAIN_VALUE").edit();
        e.putInt("SET_MAIN_VALUE1", 3).putInt("SET_MAIN_VALUE4", 1).commit();
        prefs("SEEM2_TRAINING_VALUE1").edit().putInt("SET_TRAINING_VALUE13", 40).commit();
        SettingsActivity s = open();
        SettingsMain main = page(s, SettingsMain.class);
        SettingsGuideLine1 gl1 = page(s, SettingsGuideLine1.class);
        assertTrue(main.cbGameDifficultyHard.isChecked());
        assertEquals("40", shown(gl1.numPickers[2]));

        // Reset changes the shown pages and storage at once, with no reopen. Difficulty returns to
        // 1, SET_MAIN_VALUE4 to 0 and the depth minimum to 50, and a toast with alarm_msg2
        // confirms it.
        confirm(s, s.btnResetMulti, true);
        assertEquals(s.getString(R.string.alarm_msg2), latestToast());
        assertTrue(main.cbGameDifficultyEasy.isChecked());
        assertTrue(main.cbUnitMm.isChecked());
        assertEquals("50", shown(gl1.numPickers[2]));
        assertEquals(1, prefs("SEEM2_SET_MAIN_VALUE").getInt("SET_MAIN_VALUE1", 0));
        assertEquals(0, prefs("SEEM2_SET_MAIN_VALUE").getInt("SET_MAIN_VALUE4", -1));
        assertEquals(50, prefs("SEEM2_TRAINING_VALUE1").getInt("SET_TRAINING_VALUE13", 0));
    }

    @Test
    public void pickersStepOnlyWithinTheirBounds() {
        SettingsActivity s = open();
        s.btnSettingGuideLine1.performClick();
        SettingsGuideLine1 gl1 = page(s, SettingsGuideLine1.class);
        // Depth min (50) stops one step under depth max (60); the max stops one step above.
        press(gl1.numPickers[2], true, 20);
        // Twenty up steps from 50 stop at 59, one under the maximum of 60, and values1[2] holds
        // the same 59 the picker shows.
        assertEquals(59, (int) gl1.numPickers[2].getValue());
        assertEquals(59, s.values1[2]);
        // The maximum cannot step down from 60, because 59 is now taken by the minimum and the
        // maximum stays one step above it.
        press(gl1.numPickers[3], false, 5);
        assertEquals(60, (int) gl1.numPickers[3].getValue());
        // Inch depth max (2.40) goes down by 0.01 to just above the min (2.00).
        press(gl1.numberPickers_in[3], false, 60);
        // Sixty steps of 0.01 down from 2.40 would reach 1.80, but the maximum stops at 2.01, one
        // step above the 2.00 minimum, and inch1[3] follows it.
        assertEquals("2.01", shown(gl1.numberPickers_in[3]));
        assertEquals(2.01f, s.inch1[3], 0.0001f);
        // Run time sits at its max of 10; a weight at 100 in total can't grow.
        press(gl1.numPickers[20], true, 1);
        assertEquals("10", shown(gl1.numPickers[20]));
        press(gl1.numPickers[6], true, 1);
        assertEquals("35", shown(gl1.numPickers[6]));
        // Nor after another weight goes down and back up.
        press(gl1.numPickers[5], false, 1);
        press(gl1.numPickers[5], true, 1);
        // Stepping picker 5 down and back up restores the same total, so picker 6 still cannot
        // grow past 35.
        press(gl1.numPickers[6], true, 1);
        assertEquals("35", shown(gl1.numPickers[6]));
    }

    @Test
    public void failingPageCheckGivesItsToastAndSavesNothing() {
        SettingsActivity s = open();
        s.btnSettingGuideLine1.performClick();
        // One down step on picker 5 makes the page check fail. Save then shows alarm_msg12 instead
        // of asking, so no DialogQuestion is started.
        press(page(s, SettingsGuideLine1.class).numPickers[5], false, 1);
        s.btnSaveMulti.performClick();
        assertEquals(s.getString(R.string.alarm_msg12), latestToast());
        assertNull(shadowOf(s).getNextStartedActivity());

        // Guideline 3: compression share 95 + ventilation share 0.
        page(s, SettingsMain.class).cbGuideLines3.performClick();
        // The guideline-1 change is undone first so only the guideline-3 check can fail.
        press(page(s, SettingsGuideLine1.class).numPickers[5], true, 1);
        s.btnSettingGuideLine3.performClick();
        // With guideline 3 chosen, its page is the one checked on save. One down step on picker 18
        // gives the failing pair of shares, and alarm_msg20 is shown.
        press(page(s, SettingsGuideLine3.class).numPickers[18], false, 1);
        s.btnSaveMulti.performClick();
        assertEquals(s.getString(R.string.alarm_msg20), latestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        // When the check fails, neither the guideline-3 values nor the guideline choice under
        // SET_MAIN_VALUE2 reach storage.
        assertFalse(prefs("SEEM2_TRAINING_VALUE3").contains("SET_TRAINING_VALUE319"));
        assertFalse(prefs("SEEM2_SET_MAIN_VALUE").contains("SET_MAIN_VALUE2"));
    }

    @Test
    public void everyStoredGroupLoadsAndSavesBackUnchanged() {
        // Seeds non-default values in every group. Keys are built by concatenation: for g = 2,
        // SET_EVALIST_VALUE22 = 0 (one evaluation turned off), SET_TRAINING_VALUE23 = 42,
        // SET_TRAINING_VALUE219 = 90, SET_TRAINING_VALUE220 = 10 and SET_INCH_VALUE21.01 = 1.4.
        prefs("SEEM2_SET_MAIN_VALUE").edit().putInt("SET_MAIN_VALUE1", 2).putInt("SET_MAIN_VALUE2", 2)
                .putInt("SET_MAIN_VALUE3", 2).putInt("SET_MAIN_VALUE5", 1).commit();
        for (int g = 1; g <= 3; g++) {
            prefs("SEEM2_SET_EVALIST_VALUE" + g).edit().putInt("SET_EVALIST_VALUE" + g + g, 0).commit();
            prefs("SEEM2_TRAINING_VALUE" + g).edit().putInt("SET_TRAINING_VALUE" + g + "3", 40 + g)
                    .putInt("SET_TRAINING_VALUE" + g + "19", 90).putInt("SET_TRAINING_VALUE" + g + "20", 10).commit();
            prefs("SEEM2_SET_INCH_VALUE" + g).edit().putFloat("SET_INCH_VALUE" + g + "1.01", 1.2f + g / 10f).commit();
        }
        // Tablet 4 stored under CONTENT_TABLET_ID0 must tick cdTabeltSelect4.
        prefs("FILE_TABLET_ID").edit().putInt("CONTENT_TABLET_ID0", 4).commit();

        SettingsActivity s = open();
        SettingsMain main = page(s, SettingsMain.class);
        assertTrue(main.cbGameDifficultyNormal.isChecked());
        assertTrue(main.cbGuideLines2.isChecked());
        assertTrue(main.cbFndOn.isChecked());
        assertTrue(main.cbEvaluationScoring_Accuracy.isChecked());
        // Only the chosen guideline's page button is visible, here guideline 2.
        assertEquals(View.VISIBLE, s.btnSettingGuideLine2.getVisibility());
        assertEquals(View.INVISIBLE, s.btnSettingGuideLine1.getVisibility());
        assertTrue(s.cdTabeltSelect4.isChecked());
        assertFalse(page(s, SettingsGuideLine1.class).cbEvaluationDepth.isChecked());
        assertFalse(page(s, SettingsGuideLine2.class).cbEvaluationPosition.isChecked());
        assertFalse(page(s, SettingsGuideLine3.class).cbEvaluationRecoil.isChecked());
        // SET_TRAINING_VALUE23 = 40 + 2 is shown on the guideline-2 depth picker.
        // SET_INCH_VALUE31.01 = 1.2 + 3/10 is shown with two decimals as 1.50.
        assertEquals("42", shown(page(s, SettingsGuideLine2.class).numPickers[2]));
        assertEquals("1.50", shown(page(s, SettingsGuideLine3.class).numberPickers_in[1]));
        for (int g = 0; g < 3; g++) {
            // Loading alone copies the stored shares 90 and 10 into Global for all three
            // guidelines.
            assertEquals(90, Global.Max_Comp_Ratio_Standard[g]);
            assertEquals(10, Global.Max_Resp_Ratio_Standard[g]);
        }

        // Saving with no edits must write back every value that was loaded.
        confirm(s, s.btnSaveMulti, true);
        assertTrue(s.isFinishing());
        SharedPreferences m = prefs("SEEM2_SET_MAIN_VALUE");
        // Joining the five main values into one string lets one assertion show them all.
        // SET_MAIN_VALUE4 was never seeded, and it must come back as 0 rather than the -1
        // fallback, so save writes it too.
        assertEquals("2 2 2 0 1", m.getInt("SET_MAIN_VALUE1", 0) + " " + m.getInt("SET_MAIN_VALUE2", 0) + " "
                + m.getInt("SET_MAIN_VALUE3", 0) + " " + m.getInt("SET_MAIN_VALUE4", -1) + " " + m.getInt("SET_MAIN_VALUE5", 0));
        for (int g = 1; g <= 3; g++) {
            SharedPreferences eval = prefs("SEEM2_SET_EVALIST_VALUE" + g);
            assertEquals(0, eval.getInt("SET_EVALIST_VALUE" + g + g, -1));
            // Key 6 of each evaluation group was never seeded yet is saved as 1, so a save writes
            // the whole group, defaults included.
            assertEquals(1, eval.getInt("SET_EVALIST_VALUE" + g + "6", -1));
            SharedPreferences t = prefs("SEEM2_TRAINING_VALUE" + g);
            assertEquals(40 + g, t.getInt("SET_TRAINING_VALUE" + g + "3", 0));
            assertEquals(90, t.getInt("SET_TRAINING_VALUE" + g + "19", 0));
            assertEquals(10, t.getInt("SET_TRAINING_VALUE" + g + "20", 0));
            // Floats go through the float editor both ways, so they are compared within 0.0001.
            assertEquals(1.2f + g / 10f, prefs("SEEM2_SET_INCH_VALUE" + g).getFloat("SET_INCH_VALUE" + g + "1.01", 0), 0.0001f);
        }
        assertEquals(4, prefs("FILE_TABLET_ID").getInt("CONTENT_TABLET_ID0", 0));
    }
}
