/*
 * Builds a full-screen settings screen with a main page and three guideline pages. It loads their
 * stored values from SharedPreferences into the page fragments and into static Global fields, and
 * writes them back when the user confirms. Settings_Control_Init lays out the tab buttons, a
 * column of action buttons and a five-way tablet selector on a ScalableLayout, then adds all four
 * fragments to one FrameLayout and switches pages by showing and hiding them. onStart decodes each
 * preference file into checkbox states, picker values and Global settings. The reset and save
 * buttons open a DialogQuestion, and onActivityResult then restores defaults or saves through
 * update; the save path also stores the tablet number and closes the activity.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.util.Locale;

/**
 * The activity is the click listener only for the five tablet radio buttons; every other control
 * gets its own anonymous listener.
 */
public class SettingsActivity extends Activity implements View.OnClickListener{

    /**
     * Request code for the reset confirmation dialog; onActivityResult matches on it to restore
     * and save the defaults.
     */
    private static final int REQUEST_DIALOG_MSG1 = 1;
    /**
     * Request code for the save confirmation dialog; a confirmed answer saves everything, stores
     * the tablet number and closes the screen.
     */
    private static final int REQUEST_DIALOG_MSG2 = 2;

    private Activity SettingsAct;

    /**
     * Root layout from activity_settings; every control shown below is created in code and added
     * to it with coordinates computed from width and height.
     */
    private ScalableLayout layoutSetting;
    Button btnExit;
    /**
     * The main tab sits at the left edge. The three guideline tabs share one slot to its right,
     * and BtnGuideline_SetEnable leaves only the one matching Global.GuideLines visible.
     */
    Button btnSettingMain;
    Button btnSettingGuideLine1;
    Button btnSettingGuideLine2;
    Button btnSettingGuideLine3;
    /**
     * Holds the five tablet-number radio buttons so only one can be checked at a time; onClick
     * reads which one is checked.
     */
    private RadioGroup groupTabletSelect;
    public RadioButton cdTabeltSelect1;
    public RadioButton cdTabeltSelect2;
    public RadioButton cdTabeltSelect3;
    public RadioButton cdTabeltSelect4;
    public RadioButton cdTabeltSelect5;


    Button btnResetMulti;   //초기화 버튼
    Button btnSaveMulti;    //저장 버튼
    Button btnSwitchSetting; //전환 버튼

    public Context mContext;

    /**
     * Screen size in pixels, read in onCreate before any layout math; every position, padding and
     * text size in Settings_Control_Init is scaled from these two numbers.
     */
    public int width, height;
    private int currentApiVersion;

    //flow 관련
    private SettingsMain settingsMain;
    /**
     * The three guideline fragments expose the same members (SETUP_SWITCHING_GUI, evaluation
     * checkboxes, numPickers, numberPickers_in), and slots 0, 1 and 2 of the Global step and limit
     * arrays belong to guideline 1, 2 and 3 in that order.
     */
    private SettingsGuideLine1 settingsGuideLine1;
    private SettingsGuideLine2 settingsGuideLine2;
    private SettingsGuideLine3 settingsGuideLine3;

    //페이지 관련
    private int Page = 1;

    //Frame 레이아웃 관련
    FrameLayout fmLayoutSettingsMode;

    //Value Save_Load,
    public int[] main_values = new int[5];

    /**
     * Guideline 1 state: 21 picker integers, six evaluation flags read as 0 for off and 1 for on,
     * and four floats for the inch pickers. Guidelines 2 and 3 use the matching arrays with the
     * same sizes and meanings.
     */
    public int[] values1 = new int[21];
    public int[] evalList1 = new int[6];
    public float[] inch1 = new float[4];

    public int[] values2 = new int[21];
    public int[] evalList2 = new int[6];
    public float[] inch2 = new float[4];

    public int[] values3 = new int[21];
    public int[] evalList3 = new int[6];
    public float[] inch3 = new float[4];

    public int[] min = new int[21];
    public int[] max = new int[21];
    public float[] fmin = new float[4];
    public float[] fmax = new float[4];

    private static final int LENGTH = 21;

    /**
     * View mode shared by all three guideline fragments. It starts true, is flipped by the switch
     * button and is forced back to true by Guideline_Init; each change is pushed to the fragments
     * through SETUP_SWITCHING_GUI.
     */
    private boolean ViewMode = true;



    /**
     * Sets up the window, registers the activity, measures the screen and then builds the
     * controls. width and height must be set before Settings_Control_Init runs, because it
     * computes every position from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before Settings_Control_Init, which looks up
        // layoutSetting by id.
        setContentView(R.layout.activity_settings);
        this.SettingsAct = this;

        //상태바, navigationbar 숨기는 코드
        Global myApp = (Global) getApplication();
        // Global is this app's Application subclass; the cast succeeds only if the manifest names
        // that class as the application.
        myApp.hideStatusBar(getWindow());

        ActivityStacks activityStacks = ActivityStacks.getInstance();
        activityStacks.addActivity(this);

        //Display 사용
        mContext = getApplicationContext();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Fills size with the display's width and height in pixels, which become the scaling base
        // for the whole screen.
        display.getSize(size);
        this.width = size.x;
        this.height = size.y;

        currentApiVersion = Build.VERSION.SDK_INT;

        // Immersive sticky mode: the layout flags let the content extend under the system bars,
        // the hide flags remove the navigation and status bars, and the sticky flag lets a swipe
        // show them only briefly.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN| // hide status bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Held in a final local so the anonymous listener below can call back into it.
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int visibility)
            {
                // When the system brings the bars back it clears SYSTEM_UI_FLAG_FULLSCREEN, and
                // re-applying the same flags hides them again. If the bit is still set nothing is
                // done, which also keeps the listener from reacting to its own change in a loop.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                                    View.SYSTEM_UI_FLAG_FULLSCREEN| // hide status bar
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        });

        Settings_Control_Init();
    }

    /**
     * Builds every control in code on layoutSetting using a 1280×800 design grid: each x and width
     * is multiplied by the screen width and divided by 1280, each y and height is multiplied by
     * the screen height and divided by 800. The fragments are created last and the main page is
     * shown first.
     */
    private void Settings_Control_Init() {
        layoutSetting = findViewById(R.id.layoutSetting);

        Locale mLocale = getResources().getConfiguration().locale;
        String language = mLocale.getLanguage();

        // The scale base is the screen's own pixel size, matching the units that the addView calls
        // below compute in.
        layoutSetting.setScaleHeight(height);
        layoutSetting.setScaleWidth(width);

        btnSettingMain = new Button(this);
        // Multiplying before dividing keeps the integer math usable: on a 1920×1200 screen the
        // width is 1920*205/1280 = 307 (307.5 truncated) and the height 1200*100/800 = 150,
        // whereas 205/1280 on its own would be 0.
        layoutSetting.addView(btnSettingMain,
                width * (0)  / 1280,
                height * (0) / 800,
                width * (205)   / 1280,
                height * (100)  / 800);
        btnSettingMain.setText(R.string.menu_txt_16); //메인 설정
        btnSettingMain.setGravity(Gravity.CENTER_HORIZONTAL |
                Gravity.CENTER_VERTICAL);
        // A null typeface keeps the default family and only applies the bold style.
        btnSettingMain.setTypeface(null, Typeface.BOLD);
        btnSettingMain.setTextColor(Color.WHITE);
        btnSettingMain.setBackgroundResource(R.drawable.select_btn_off);
        // Top padding of 20/800 of the screen height pushes the label down inside the tab, which
        // is 30 pixels on a 1200-pixel-high screen.
        btnSettingMain.setPadding(0, height * 20/800,
                0, 0);
        // Text size scales with height too: 25 on the grid gives 1200*25/800 = 37 on a
        // 1200-pixel-high screen.
        layoutSetting.setScale_TextSize(btnSettingMain, height * 25 / 800);
        btnSettingMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_Settings_Action();
            }
        });
        //--------------------------------------------------------------------------------------//
        btnSettingGuideLine1 = new Button(this);
        // Guideline tab 1 starts at grid x 206, one unit past the main tab's 205-wide slot. Tabs 2
        // and 3 below use exactly the same rectangle, so the three overlap and only visibility
        // decides which one the user sees.
        layoutSetting.addView(btnSettingGuideLine1,
                width  * 206  / 1280,
                height * (0)/ 800,
                width  * 205   / 1280,
                height * 100  / 800);
        btnSettingGuideLine1.setText(R.string.menu_txt_17);
        btnSettingGuideLine1.setGravity(Gravity.CENTER_HORIZONTAL |
                Gravity.CENTER_VERTICAL);
        btnSettingGuideLine1.setTypeface(null, Typeface.BOLD);
        btnSettingGuideLine1.setTextColor(Color.WHITE);
        btnSettingGuideLine1.setBackgroundResource(R.drawable.select_btn_off);
        btnSettingGuideLine1.setPadding(0, height * 20/800,
                0, 0);
        layoutSetting.setScale_TextSize(btnSettingGuideLine1, height * 25 / 800);
        btnSettingGuideLine1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current ViewMode is pushed to all three guideline fragments before the page
                // switch, so whichever page appears matches the switch button's state. Tabs 2 and
                // 3 repeat this before opening their own pages.
                settingsGuideLine1.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine2.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine3.SETUP_SWITCHING_GUI(ViewMode);

                GuideLine1_Settings_Action();
            }
        });
        //--------------------------------------------------------------------------------------//
        btnSettingGuideLine2 = new Button(this);
        layoutSetting.addView(btnSettingGuideLine2,
                width  * 206  / 1280,
                height * (0)/ 800,
                width  * 205   / 1280,
                height * 100   / 800);
        btnSettingGuideLine2.setText(R.string.menu_txt_18);
        btnSettingGuideLine2.setGravity(Gravity.CENTER_HORIZONTAL |
                Gravity.CENTER_VERTICAL);
        btnSettingGuideLine2.setTypeface(null, Typeface.BOLD);
        btnSettingGuideLine2.setTextColor(Color.WHITE);
        btnSettingGuideLine2.setBackgroundResource(R.drawable.select_btn_off);
        btnSettingGuideLine2.setPadding(0, height * 20/800,
                0, 0);
        layoutSetting.setScale_TextSize(btnSettingGuideLine2, height * 25 / 800);
        btnSettingGuideLine2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                settingsGuideLine1.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine2.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine3.SETUP_SWITCHING_GUI(ViewMode);

                GuideLine2_Settings_Action();
            }
        });
        //--------------------------------------------------------------------------------------//
        btnSettingGuideLine3 = new Button(this);
        layoutSetting.addView(btnSettingGuideLine3,
                width  * 206  / 1280,
                height * (0)/ 800,
                width  * 205   / 1280,
                height * 100   / 800);
        btnSettingGuideLine3.setText(R.string.menu_txt_19);
        btnSettingGuideLine3.setGravity(Gravity.CENTER_HORIZONTAL |
                Gravity.CENTER_VERTICAL);
        btnSettingGuideLine3.setTypeface(null, Typeface.BOLD);
        btnSettingGuideLine3.setTextColor(Color.WHITE);
        btnSettingGuideLine3.setBackgroundResource(R.drawable.select_btn_off);
        btnSettingGuideLine3.setPadding(0, height * 20/800,
                0, 0);
        layoutSetting.setScale_TextSize(btnSettingGuideLine3, height * 25 / 800);
        btnSettingGuideLine3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                settingsGuideLine1.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine2.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine3.SETUP_SWITCHING_GUI(ViewMode);

                GuideLine3_Settings_Action();
            }
        });
        //--------------------------------------------------------------------------------------//
        fmLayoutSettingsMode = new FrameLayout(this);
        // The frame has no XML id, and fragment transactions address their container by id, so it
        // gets a generated one.
        fmLayoutSettingsMode.setId(View.generateViewId());
        // The frame fills the area under the tab row, grid y 100 to 800 at full width, and hosts
        // all four fragments on top of each other.
        layoutSetting.addView(fmLayoutSettingsMode,
                width  * 0    / 1280,
                height * 100  / 800,
                width  * 1280 / 1280,
                height * 700  / 800);
        //--------------------------------------------------------------------------------------//
        btnSwitchSetting = new Button(this);
        // The right-hand column shares x 1180 and width 100: switch sits lowest at y 520, then
        // reset at 380, save at 240 and exit at 100.
        layoutSetting.addView(btnSwitchSetting,
                width  * 1180 / 1280,
                height * 520  / 800,
                width  * 100  / 1280,
                height * 90   / 800);

        // >= API 23 부터는 그냥  인자 job 하나 줄임.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
            // The setTextAppearance overload taking only a style id exists from API 23 (M); older
            // systems need the deprecated one that also takes a Context. The reset, save and exit
            // buttons repeat this branch.
            btnSwitchSetting.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        } else {
            btnSwitchSetting.setTextAppearance(R.style.customSmallButton);
        }

        btnSwitchSetting.setText(R.string.button_text_2);
        btnSwitchSetting.setGravity(Gravity.CENTER_HORIZONTAL);

        btnSwitchSetting.setTypeface(null, Typeface.BOLD);
        btnSwitchSetting.setTextColor(Color.WHITE);
        btnSwitchSetting.setBackgroundResource(R.drawable.bg_switching_point);
        // A top padding of 60/800 of the height pushes the label toward the bottom of the button,
        // 90 pixels on a 1200-pixel-high screen.
        btnSwitchSetting.setPadding(0, height * 60/800,
                0, 0);
        if(language.equals("ru")) {
            layoutSetting.setScale_TextSize(btnSwitchSetting, height * 15 / 800); //Ru 경우 텍스트가 길어서 일부러 작게
        } else {
            layoutSetting.setScale_TextSize(btnSwitchSetting, height * 22 / 800);
        }

        btnSwitchSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flipping first and then broadcasting keeps all three fragments in the same mode;
                // the page on screen updates at once and the hidden ones are already in step when
                // opened.
                ViewMode = !ViewMode;

                settingsGuideLine1.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine2.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine3.SETUP_SWITCHING_GUI(ViewMode);
            }
        });
        //--------------------------------------------------------------------------------------//
        btnResetMulti = new Button(this);
        layoutSetting.addView(btnResetMulti,
                width  * 1180 / 1280,
                height * 380  / 800,
                width  * 100  / 1280,
                height * 100  / 800);
        // >= API 23 부터는 그냥  인자 job 하나 줄임.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
            btnResetMulti.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        } else {
            btnResetMulti.setTextAppearance(R.style.customSmallButton);
        }

        btnResetMulti.setText(R.string.menu_txt_6);
        btnResetMulti.setGravity(Gravity.CENTER_HORIZONTAL);
        btnResetMulti.setTypeface(null, Typeface.BOLD);
        btnResetMulti.setTextColor(Color.WHITE);
        btnResetMulti.setBackgroundResource(R.drawable.bg_setting_initialize);
        btnResetMulti.setPadding(0, height * 60/800,
                0, 0);
        // The float form gives fractional sizes: 1200*22.0f/800.0f = 33.0.
        layoutSetting.setScale_TextSize(btnResetMulti,
                height * 22.0f / 800.0f);
        btnResetMulti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The dialog text travels in the MESSAGE extra. The answer returns to
                // onActivityResult under REQUEST_DIALOG_MSG1, where only result code 2 resets
                // anything.
                Intent intent = new Intent(SettingsActivity.this, DialogQuestion.class);
                String message = getResources().getString(R.string.alarm_msg1);
                intent.putExtra("MESSAGE", message);
                startActivityForResult(intent, REQUEST_DIALOG_MSG1);
                // The zoom transition replaces the default animation for the dialog just started,
                // so it has to follow startActivityForResult directly.
                overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
            }
        });
        //--------------------------------------------------------------------------------------//
        btnSaveMulti = new Button(this);
        layoutSetting.addView(btnSaveMulti,
                width  * 1180 / 1280,
                height * 240  / 800,
                width  * 100  / 1280,
                height * 100  / 800);
        // >= API 23 부터는 그냥  인자 job 하나 줄임.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
            btnSaveMulti.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        } else {
            btnSaveMulti.setTextAppearance(R.style.customSmallButton);
        }
        btnSaveMulti.setText(R.string.menu_txt_7);
        btnSaveMulti.setGravity(Gravity.CENTER_HORIZONTAL);

        btnSaveMulti.setTypeface(null, Typeface.BOLD);
        btnSaveMulti.setTextColor(Color.WHITE);
        btnSaveMulti.setBackgroundResource(R.drawable.bg_setting_save);
        btnSaveMulti.setPadding(0, height * 60/800,
                0, 0);
        // Russian labels use 18 instead of 22 on the grid, as the switch button above uses 15.
        if(language.equals("ru")) {
            layoutSetting.setScale_TextSize(btnSaveMulti, height * 18.0f / 800.0f);
        } else {
            layoutSetting.setScale_TextSize(btnSaveMulti, height * 22.0f / 800.0f);
        }


        btnSaveMulti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                // All three guideline fragments must pass Check_Sum_Value before the save dialog
                // opens. The nesting stops at the first false result, so the later fragments are
                // not checked, and nothing more happens in this listener.
                if (settingsGuideLine1.Check_Sum_Value() == true) {
                    if (settingsGuideLine2.Check_Sum_Value() == true) {
                        if (settingsGuideLine3.Check_Sum_Value() == true) {
                            Intent intent = new Intent(SettingsActivity.this, DialogQuestion.class);
                            String message = getResources().getString(R.string.alarm_msg3);
                            intent.putExtra("MESSAGE", message);
                            // The answer comes back under REQUEST_DIALOG_MSG2, and result code 2
                            // then saves everything and closes the screen.
                            startActivityForResult(intent, REQUEST_DIALOG_MSG2);
                            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                        }
                    }
                }
            }
        });
        //--------------------------------------------------------------------------------------//
        btnExit = new Button(this);
        layoutSetting.addView(btnExit,
                width  * 1180 / 1280,
                height * (100)  / 800,
                width  * (100)   / 1280,
                height * (100)  / 800);
        // >= API 23 부터는 그냥  인자 job 하나 줄임.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
            btnExit.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        } else {
            btnExit.setTextAppearance(R.style.customSmallButton);
        }
        btnExit.setText(R.string.exit);
        btnExit.setGravity(Gravity.CENTER_HORIZONTAL);
        btnExit.setTypeface(null, Typeface.BOLD);
        btnExit.setTextColor(Color.WHITE);
        btnExit.setBackgroundResource(R.drawable.bg_setting_exit);
        btnExit.setPadding(0, height * 60/800,
                0, 0);
        layoutSetting.setScale_TextSize(btnExit,
                height * 22.0f / 800.0f);

        btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // onBackPressed is called directly, so this button closes the screen even though
                // onKeyDown swallows the hardware Back key. No preferences are written on this
                // path.
                onBackPressed();
            }
        });

        //----- Tablet ID
        TextView tvGetTabletID = new TextView(this);
        // Label for the tablet selector, placed at grid x 640 in the tab row next to the radio
        // group.
        layoutSetting.addView(tvGetTabletID,
                width  * (640)  / 1280,
                height * (40)   / 800 ,
                width  * 300    / 1280,
                height * 40     / 800);
        tvGetTabletID.setText(R.string.alarm_msg30);
        tvGetTabletID.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CLIP_VERTICAL);
        tvGetTabletID.setTypeface(null, Typeface.BOLD);
        tvGetTabletID.setTextColor(Color.WHITE);
        layoutSetting.setScale_TextSize(tvGetTabletID, height * 30/800);

        groupTabletSelect       = new RadioGroup(this);
        // The radio group spans grid x 900 to 1200 in the tab row, and HORIZONTAL lays the five
        // buttons out left to right.
        layoutSetting.addView(groupTabletSelect,
                width * 900  / 1280,
                height * 40  / 800,
                width * 300  / 1280,
                height * 60  / 800);
        groupTabletSelect.setOrientation(RadioGroup.HORIZONTAL);


        // Builds the five radio buttons in order, each with its own drawable and a generated id.
        // Every button after the first gets a left margin of 20 grid units, which is 30 pixels on
        // a 1920-pixel-wide screen.
        for (int i = 0; i < 5; i++) {
            if(i == 0) {
                this.cdTabeltSelect1 = new RadioButton(this);
                this.cdTabeltSelect1.setButtonDrawable(R.drawable.radio_btn1); //라디오버튼 이미지설정
                cdTabeltSelect1.setId(View.generateViewId());

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                // The first button has no margin, so the row starts flush at the group's left
                // edge.
                groupTabletSelect.addView(cdTabeltSelect1, Rprms);
            } else if (i == 1) {
                this.cdTabeltSelect2 = new RadioButton(this);
                this.cdTabeltSelect2.setButtonDrawable(R.drawable.radio_btn2); //라디오버튼 이미지설정
                cdTabeltSelect2.setId(View.generateViewId());

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                Rprms.leftMargin = width  * 20 / 1280;
                groupTabletSelect.addView(cdTabeltSelect2, Rprms);
            } else if (i == 2) {
                this.cdTabeltSelect3 = new RadioButton(this);
                this.cdTabeltSelect3.setButtonDrawable(R.drawable.radio_btn3); //라디오버튼 이미지설정
                cdTabeltSelect3.setId(View.generateViewId());

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                Rprms.leftMargin = width  * 20 / 1280;
                groupTabletSelect.addView(cdTabeltSelect3, Rprms);
            } else if (i == 3) {
                this.cdTabeltSelect4 = new RadioButton(this);
                this.cdTabeltSelect4.setButtonDrawable(R.drawable.radio_btn4); //라디오버튼 이미지설정
                cdTabeltSelect4.setId(View.generateViewId());

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                Rprms.leftMargin = width  * 20 / 1280;
                groupTabletSelect.addView(cdTabeltSelect4, Rprms);
            } else {
                this.cdTabeltSelect5 = new RadioButton(this);
                this.cdTabeltSelect5.setButtonDrawable(R.drawable.radio_btn5); //라디오버튼 이미지설정
                cdTabeltSelect5.setId(View.generateViewId());

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                Rprms.leftMargin = width  * 20 / 1280;
                groupTabletSelect.addView(cdTabeltSelect5, Rprms);
            }
        }

        // The activity handles these clicks itself; onClick maps whichever button is checked to
        // Global.TabletID 1 to 5.
        cdTabeltSelect1.setOnClickListener(this);
        cdTabeltSelect2.setOnClickListener(this);
        cdTabeltSelect3.setOnClickListener(this);
        cdTabeltSelect4.setOnClickListener(this);
        cdTabeltSelect5.setOnClickListener(this);

        settingsMain           = (SettingsMain)getFragmentManager().findFragmentById(fmLayoutSettingsMode.getId());
        settingsGuideLine1     = (SettingsGuideLine1)getFragmentManager().findFragmentById(fmLayoutSettingsMode.getId());
        settingsGuideLine2     = (SettingsGuideLine2)getFragmentManager().findFragmentById(fmLayoutSettingsMode.getId());
        settingsGuideLine3     = (SettingsGuideLine3)getFragmentManager().findFragmentById(fmLayoutSettingsMode.getId());


        /********************************----SETTINGS MAIN MENU----******************************/
        settingsMain = new SettingsMain();
        // Each fragment is added to the same frame in its own transaction, in the order main,
        // guideline 1, 2, 3. All four stay attached and pages are later switched only by show and
        // hide, so each keeps its widgets and values while hidden.
        FragmentManager fmSettingsMain = getFragmentManager();
        FragmentTransaction fmTransSettingsMain = fmSettingsMain.beginTransaction();   // 프래그먼트매니저를 이용해서 트랜젝션 시작
        fmTransSettingsMain.add(fmLayoutSettingsMode.getId(), settingsMain);
        // commit schedules the transaction instead of running it at once, so the fragments' views
        // are built later. onStart reads their widgets and therefore depends on them being ready
        // by the time it runs.
        fmTransSettingsMain.commit();   // commit() 메소드로 작업 종료

        /********************************----SETTINGS GuideLine1 MENU----******************************/
        settingsGuideLine1 = new SettingsGuideLine1();
        FragmentManager fmSettingGuideLine1 = getFragmentManager();
        FragmentTransaction fmTransSettingGuideLine1 = fmSettingGuideLine1.beginTransaction();   // 프래그먼트매니저를 이용해서 트랜젝션 시작
        fmTransSettingGuideLine1.add(fmLayoutSettingsMode.getId(), settingsGuideLine1);
        fmTransSettingGuideLine1.commit();   // commit() 메소드로 작업 종료

        /********************************----SETTINGS GuideLine2 MENU----******************************/
        settingsGuideLine2 = new SettingsGuideLine2();
        FragmentManager fmSettingGuideLine2 = getFragmentManager();
        FragmentTransaction fmTransSettingGuideLine2 = fmSettingGuideLine2.beginTransaction();   // 프래그먼트매니저를 이용해서 트랜젝션 시작
        fmTransSettingGuideLine2.add(fmLayoutSettingsMode.getId(), settingsGuideLine2);
        fmTransSettingGuideLine2.commit();   // commit() 메소드로 작업 종료

        /********************************----SETTINGS GuideLine3 MENU----******************************/
        settingsGuideLine3 = new SettingsGuideLine3();
        FragmentManager fmSettingGuideLine3 = getFragmentManager();
        FragmentTransaction fmTransSettingGuideLine3 = fmSettingGuideLine3.beginTransaction();   // 프래그먼트매니저를 이용해서 트랜젝션 시작
        fmTransSettingGuideLine3.add(fmLayoutSettingsMode.getId(), settingsGuideLine3);
        fmTransSettingGuideLine3.commit();   // commit() 메소드로 작업 종료

        // The screen opens on the main page, with the main tab lit and the other fragments hidden.
        Main_Settings_Action();
    }

    /**
     * Since the three guideline tabs share one position, exactly one is visible when
     * Global.GuideLines is 1, 2 or 3. Any other value leaves their visibility as it was, which
     * after creation means all three are visible.
     */
    public void BtnGuideline_SetEnable() {
        if(Global.GuideLines == 1) {
            btnSettingGuideLine1.setVisibility(View.VISIBLE);
            btnSettingGuideLine2.setVisibility(View.INVISIBLE);
            btnSettingGuideLine3.setVisibility(View.INVISIBLE);
        } else if (Global.GuideLines == 2) {
            btnSettingGuideLine1.setVisibility(View.INVISIBLE);
            btnSettingGuideLine2.setVisibility(View.VISIBLE);
            btnSettingGuideLine3.setVisibility(View.INVISIBLE);
        } else if (Global.GuideLines == 3) {
            btnSettingGuideLine1.setVisibility(View.INVISIBLE);
            btnSettingGuideLine2.setVisibility(View.INVISIBLE);
            btnSettingGuideLine3.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Main page: lights only the main tab and hides the switch button, because ViewMode is only
     * sent to the guideline fragments. Then it shows the main fragment and hides the other three.
     */
    private void Main_Settings_Action() {

        btnSettingMain.setBackgroundResource(R.drawable.select_btn_on);
        btnSettingGuideLine1.setBackgroundResource(R.drawable.select_btn_off);
        btnSettingGuideLine2.setBackgroundResource(R.drawable.select_btn_off);
        btnSettingGuideLine3.setBackgroundResource(R.drawable.select_btn_off);

        btnSwitchSetting.setVisibility(View.INVISIBLE);

        // Each replaceFragment call runs its own transaction, and the four commits are queued in
        // this order.
        replaceFragment_SettingsMain(true);
        replaceFragment_SettingsGuideLine1(false);
        replaceFragment_SettingsGuideLine2(false);
        replaceFragment_SettingsGuideLine3(false);
    }

    /**
     * Public reset of the view mode: ViewMode goes back to true and each guideline fragment runs
     * its own Guideline_Init. SETUP_SWITCHING_GUI is not called from here.
     */
    public void Guideline_Init() {

        ViewMode = true;

        settingsGuideLine1.Guideline_Init();
        settingsGuideLine2.Guideline_Init();
        settingsGuideLine3.Guideline_Init();
    }

    /**
     * Opens guideline page 1: lights its tab, shows the switch button, shows only fragment 1 and
     * then has it refresh its displayed values. Pages 2 and 3 follow the same steps with their own
     * tab and fragment.
     */
    private void GuideLine1_Settings_Action()
    {
        Page = 1;

        btnSettingMain.setBackgroundResource(R.drawable.select_btn_off);
        btnSettingGuideLine1.setBackgroundResource(R.drawable.select_btn_on);
        btnSettingGuideLine2.setBackgroundResource(R.drawable.select_btn_off);
        btnSettingGuideLine3.setBackgroundResource(R.drawable.select_btn_off);

        // The switch button is visible only while a guideline page is open.
        btnSwitchSetting.setVisibility(View.VISIBLE);

        replaceFragment_SettingsMain(false);
        replaceFragment_SettingsGuideLine1(true);
        replaceFragment_SettingsGuideLine2(false);
        replaceFragment_SettingsGuideLine3(false);

        // Runs last so page 1's values are refreshed each time it is opened, including the opening
        // that onStart triggers.
        settingsGuideLine1.GuideLine_Value_Setup();
    }

    private void GuideLine2_Settings_Action()
    {
        Page = 2;
        btnSettingMain.setBackgroundResource(R.drawable.select_btn_off);
        btnSettingGuideLine1.setBackgroundResource(R.drawable.select_btn_off);
        btnSettingGuideLine2.setBackgroundResource(R.drawable.select_btn_on);
        btnSettingGuideLine3.setBackgroundResource(R.drawable.select_btn_off);

        btnSwitchSetting.setVisibility(View.VISIBLE);
        
        replaceFragment_SettingsMain(false);
        replaceFragment_SettingsGuideLine1(false);
        replaceFragment_SettingsGuideLine2(true);
        replaceFragment_SettingsGuideLine3(false);

        // Same refresh for fragment 2 after it is shown.
        settingsGuideLine2.GuideLine_Value_Setup();


    }

    private void GuideLine3_Settings_Action()
    {
        Page = 3;
        btnSettingMain.setBackgroundResource(R.drawable.select_btn_off);
        btnSettingGuideLine1.setBackgroundResource(R.drawable.select_btn_off);
        btnSettingGuideLine2.setBackgroundResource(R.drawable.select_btn_off);
        btnSettingGuideLine3.setBackgroundResource(R.drawable.select_btn_on);

        btnSwitchSetting.setVisibility(View.VISIBLE);
        replaceFragment_SettingsMain(false);
        replaceFragment_SettingsGuideLine1(false);
        replaceFragment_SettingsGuideLine2(false);
        replaceFragment_SettingsGuideLine3(true);

        // Same refresh for fragment 3 after it is shown.
        settingsGuideLine3.GuideLine_Value_Setup();
    }

    /**
     * Shows the fragment when isPlay is true and hides it otherwise, each time in a separate
     * transaction. Hiding keeps the fragment attached, so its widget state survives until it is
     * shown again.
     */
    private void replaceFragment_SettingsMain(boolean isPlay) {

        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isPlay == true) {

            fragmentTransaction.show(settingsMain);
        } else {

            fragmentTransaction.hide(settingsMain);
        }

        // commit queues the change, and it runs later on the main thread, not inside this call.
        fragmentTransaction.commit();
    }

    /**
     * Same show or hide step as replaceFragment_SettingsMain, for guideline fragment 1.
     */
    private void replaceFragment_SettingsGuideLine1(boolean isPlay) {

        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        if (isPlay == true) {

            fragmentTransaction.show(settingsGuideLine1);
        } else {

            fragmentTransaction.hide(settingsGuideLine1);
        }

        fragmentTransaction.commit();
    }

    /**
     * Same show or hide step, for guideline fragment 2.
     */
    private void replaceFragment_SettingsGuideLine2(boolean isPlay) {

        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        if (isPlay == true) {

            fragmentTransaction.show(settingsGuideLine2);
        } else {

            fragmentTransaction.hide(settingsGuideLine2);
        }
        fragmentTransaction.commit();
    }

    /**
     * Same show or hide step, for guideline fragment 3.
     */
    private void replaceFragment_SettingsGuideLine3(boolean isPlay) {

        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        if (isPlay == true) {

            fragmentTransaction.show(settingsGuideLine3);
        } else {

            fragmentTransaction.hide(settingsGuideLine3);
        }
        fragmentTransaction.commit();
    }


    /**
     * Reloads every stored setting each time the activity becomes visible, so returning here
     * replaces in-memory edits with what the preferences hold. The order is main settings first,
     * since they pick the guideline tab, then for each guideline its evaluation flags, its 21
     * picker values and its four inch values, and last the tablet number.
     */
    @Override
    public void onStart() {

        super.onStart();

        int i, j;

        // main_values holds, by index, difficulty (0), guideline number (1), FND mode (2), unit
        // (3) and scoring (4).
        for (i = 0; i < main_values.length; i++) {

            // Mode 0 opens the file as private to the app. The keys are SET_MAIN_VALUE1 to
            // SET_MAIN_VALUE5, and a missing key falls back to Global.MAIN_SETTINGS_VALUES[i].
            main_values[i] = this.getSharedPreferences("SEEM2_SET_MAIN_VALUE", 0).getInt(String.format("%s%d", "SET_MAIN_VALUE", i + 1), Global.MAIN_SETTINGS_VALUES[i]);

            // The decoding sits inside the read loop, so it runs after each key is read. Entries
            // not yet read still hold their earlier in-memory values (all 0 on the first start),
            // and the pass with i = 4 is the first to see all five stored values, which fixes the
            // final state.
            if (main_values[0] == 1) {

                //Easy
                settingsMain.cbGameDifficultyEasy.setChecked(true);
                Global.GameDifficulty = 1;

            } else if (main_values[0] == 2) {

                //Normal
                settingsMain.cbGameDifficultyNormal.setChecked(true);
                Global.GameDifficulty = 2;

            }else if (main_values[0] == 3) {

                //Hard
                settingsMain.cbGameDifficultyHard.setChecked(true);
                Global.GameDifficulty = 3;

            }

            // A stored guideline number of 1 sets Global.GuideLines and pushes ViewMode to the
            // fragments. Because this sits inside the loop, the whole sequence can repeat on
            // several passes.
            if (main_values[1] == 1) {

                Global.GuideLines = 1;

                settingsGuideLine1.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine2.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine3.SETUP_SWITCHING_GUI(ViewMode);

                // Page 1 is opened first so its fragment refreshes its values, then
                // Main_Settings_Action brings the main page back to the front and
                // BtnGuideline_SetEnable leaves only tab 1 visible. The screen therefore still
                // opens on the main page.
                GuideLine1_Settings_Action();
                Main_Settings_Action();
                BtnGuideline_SetEnable();

                settingsMain.cbGuideLines1.setChecked(true);

            } else if (main_values[1] == 2) {

                Global.GuideLines = 2;

                settingsGuideLine1.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine2.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine3.SETUP_SWITCHING_GUI(ViewMode);

                // Same sequence for guideline 2: page 2 refreshes, the main page comes back to the
                // front and only tab 2 stays visible.
                GuideLine2_Settings_Action();
                Main_Settings_Action();
                BtnGuideline_SetEnable();

                settingsMain.cbGuideLines2.setChecked(true);

            } else if(main_values[1] == 3) {

                Global.GuideLines = 3;

                settingsGuideLine1.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine2.SETUP_SWITCHING_GUI(ViewMode);
                settingsGuideLine3.SETUP_SWITCHING_GUI(ViewMode);

                // Same sequence for guideline 3.
                GuideLine3_Settings_Action();
                Main_Settings_Action();
                BtnGuideline_SetEnable();

                settingsMain.cbGuideLines3.setChecked(true);

            }

            // Only FND values 2 and 3 are decoded; any other stored value leaves both checkboxes
            // and Global.FND_Mode unchanged.
            if (main_values[2] == 2) {

                settingsMain.cbFndOn.setChecked(true);
                Global.FND_Mode = 2;

            }else if (main_values[2] == 3) {

                settingsMain.cbFndOff.setChecked(true);
                Global.FND_Mode = 3;
            }


            // Unit 0 checks the mm box and 1 the inch box; any other value changes neither.
            if (main_values[3] == 0) {
                //Setting_UNIT!!
                settingsMain.cbUnitMm.setChecked(true);
                Global.System_Unit = 0;
            } else if (main_values[3] == 1) {
                settingsMain.cbUnitInch.setChecked(true);
                Global.System_Unit = 1;
            }

            // Scoring 0 checks the standard box and 1 the accuracy box; any other value changes
            // neither.
            if(main_values[4] == 0) {
                //Standard 설정
                settingsMain.cbEvaluationScoring_Standard.setChecked(true);
                Global.Evaluation_Scoring = 0;
            } else if (main_values[4] == 1) {
                settingsMain.cbEvaluationScoring_Accuracy.setChecked(true);
                Global.Evaluation_Scoring = 1;
            }
        }

        for (i = 0; i < evalList1.length; i++) {
            // Guideline 1's six flags come from keys SET_EVALIST_VALUE11 to SET_EVALIST_VALUE16,
            // defaulting to Global.EVALIST_VALUES. Each flag sets one checkbox on fragment 1 and
            // slot 0 of its Global step array: 0 unchecks, 1 checks and any other value changes
            // neither. As in the main loop, the checks repeat on every pass.
            evalList1[i] = this.getSharedPreferences("SEEM2_SET_EVALIST_VALUE1", 0).getInt(String.format("%s%d", "SET_EVALIST_VALUE1", i + 1), Global.EVALIST_VALUES[i]);

            if (evalList1[0] == 0) {
                settingsGuideLine1.cbEvaluationDepth.setChecked(false);
                Global.Step_Comp_Depth[0] = 0;
            } else if (evalList1[0] == 1) {
                settingsGuideLine1.cbEvaluationDepth.setChecked(true);
                Global.Step_Comp_Depth[0] = 1;

            }
            if (evalList1[1] == 0) {
                settingsGuideLine1.cbEvaluationPosition.setChecked(false);
                Global.Step_Comp_Position[0] = 0;
            } else if (evalList1[1] == 1) {
                settingsGuideLine1.cbEvaluationPosition.setChecked(true);
                Global.Step_Comp_Position[0] = 1;
            }
            if (evalList1[2] == 0) {
                settingsGuideLine1.cbEvaluationRecoil.setChecked(false);
                Global.Step_Comp_Recoil[0] = 0;
            } else if (evalList1[2] == 1) {
                settingsGuideLine1.cbEvaluationRecoil.setChecked(true);
                Global.Step_Comp_Recoil[0] = 1;
            }
            if (evalList1[3] == 0) {
                settingsGuideLine1.cbEvaluationRate.setChecked(false);
                Global.Step_Comp_Rate[0] = 0;
            } else if (evalList1[3] == 1) {
                settingsGuideLine1.cbEvaluationRate.setChecked(true);
                Global.Step_Comp_Rate[0] = 1;
            }

            if (evalList1[4] == 0) {
                settingsGuideLine1.cbEvaluationVTime.setChecked(false);
                Global.Step_Vent_Time[0] = 0;
            } else if (evalList1[4] == 1) {
                settingsGuideLine1.cbEvaluationVTime.setChecked(true);
                Global.Step_Vent_Time[0] = 1;
            }
            if (evalList1[5] == 0) {
                settingsGuideLine1.cbEvaluationVVolume.setChecked(false);
                Global.Step_Vent_Volume[0] = 0;
            } else if (evalList1[5] == 1) {
                settingsGuideLine1.cbEvaluationVVolume.setChecked(true);
                Global.Step_Vent_Volume[0] = 1;
            }
        }

        for (j = 0; j < values1.length; j++) {

            // The key is the prefix with j+1 appended and no separator: j=0 gives
            // SET_TRAINING_VALUE11 and j=10 gives SET_TRAINING_VALUE111, which stay distinct
            // because the prefix is fixed. Defaults come from Global.DEFAULT_VALUES, and each
            // value also goes into fragment 1's numPickers[j], so both need at least 21 entries.
            values1[j] = this.getSharedPreferences("SEEM2_TRAINING_VALUE1", 0).getInt(String.format("%s%d", "SET_TRAINING_VALUE1", j + 1), Global.DEFAULT_VALUES[j]);

//--------------------------------------------------------------------------------------------------
            //STEP1
            if (j == 5){
                // Only indexes 5 to 10, 13 to 15, 18 and 19 are copied into slot 0 of the Global
                // limit arrays; indexes 0 to 4, 11, 12, 16, 17 and 20 reach only the pickers.
                Global.Max_Comp_Rate_Standard[0] = values1[5];   //분당 압박횟수
            } else if (j == 6) {
                Global.Max_Comp_Depth_Standard[0]  = values1[6];   //가슴압박 깊이
            } else if (j == 7) {
                Global.Max_Comp_Relaxation_Standard[0]  = values1[7];  //복원율
            } else if (j == 8){
                Global.Max_Comp_HandsOffTime_Standard[0]  = values1[8];  //압박중단 Hands-off
            } else if (j == 9){
                Global.Max_Comp_Position_Standard[0]  = values1[9];   //가슴압박 위치
            } else if (j == 10){
                Global.Max_Comp_Count_Standard[0]  = values1[10];    //분당 최대 가슴압박 횟수
            } else if (j == 13){
                Global.Max_Resp_Time_Standard[0]  = values1[13];    //흡기 최대 시간
            } else if (j == 14){
                Global.Max_Resp_Volume_Standard[0]  = values1[14];    //공기량
            } else if (j == 15){
                Global.Max_Resp_Count_Standard[0]  = values1[15];     //Resp Count
            } else if(j == 19){
                Global.Max_Resp_Ratio_Standard[0]  = values1[19];      //최소 인공호흡지속시간 (%)
            } else if(j == 18){
                Global.Max_Comp_Ratio_Standard[0]  = values1[18];      //최소 가슴압박 지속 시간 (%)
            }

//--------------------------------------------------------------------------------------------------------
            settingsGuideLine1.numPickers[j].setValue(values1[j]);
        }

        for (j = 0; j < inch1.length; j++) {

            // The key formats j + 0.01 with %.2f, so j=0 gives SET_INCH_VALUE10.01 and j=3 gives
            // SET_INCH_VALUE13.01. String.format follows the default locale, so where the decimal
            // separator is a comma the key reads SET_INCH_VALUE10,01. update builds the key with
            // the same expression.
            inch1[j] = this.getSharedPreferences("SEEM2_SET_INCH_VALUE1", 0).getFloat(String.format("%s%.2f", "SET_INCH_VALUE1", j + 0.01f), Global.DEFAULT_INCH_VALUE[j]);

            // Fragment 1's four inch pickers take these floats; a missing key yields
            // Global.DEFAULT_INCH_VALUE[j].
            settingsGuideLine1.numberPickers_in[j].setValueInch(inch1[j]);
        }

        for (i = 0; i < evalList2.length; i++) {

            // Guideline 2 repeats guideline 1's loading with file and key names ending in 2, and
            // it writes slot 1 of the Global step arrays.
            evalList2[i] = this.getSharedPreferences("SEEM2_SET_EVALIST_VALUE2", 0).getInt(String.format("%s%d", "SET_EVALIST_VALUE2", i + 1), Global.EVALIST_VALUES[i]);

            if (evalList2[0] == 0) {
                settingsGuideLine2.cbEvaluationDepth.setChecked(false);
                Global.Step_Comp_Depth[1] = 0;
            } else if (evalList2[0] == 1) {
                settingsGuideLine2.cbEvaluationDepth.setChecked(true);
                Global.Step_Comp_Depth[1] = 1;
            }
            if (evalList2[1] == 0) {
                settingsGuideLine2.cbEvaluationPosition.setChecked(false);
                Global.Step_Comp_Position[1] = 0;
            } else if (evalList2[1] == 1) {
                settingsGuideLine2.cbEvaluationPosition.setChecked(true);
                Global.Step_Comp_Position[1] = 1;
            }
            if (evalList2[2] == 0) {
                settingsGuideLine2.cbEvaluationRecoil.setChecked(false);
                Global.Step_Comp_Recoil[1] = 0;
            } else if (evalList2[2] == 1) {
                settingsGuideLine2.cbEvaluationRecoil.setChecked(true);
                Global.Step_Comp_Recoil[1] = 1;
            }
            if (evalList2[3] == 0) {
                settingsGuideLine2.cbEvaluationRate.setChecked(false);
                Global.Step_Comp_Rate[1] = 0;
            } else if (evalList2[3] == 1) {
                settingsGuideLine2.cbEvaluationRate.setChecked(true);
                Global.Step_Comp_Rate[1] = 1;
            }
            if (evalList2[4] == 0) {
                settingsGuideLine2.cbEvaluationVTime.setChecked(false);
                Global.Step_Vent_Time[1] = 0;
            } else if (evalList2[4] == 1) {
                settingsGuideLine2.cbEvaluationVTime.setChecked(true);
                Global.Step_Vent_Time[1] = 1;
            }
            if (evalList2[5] == 0) {
                settingsGuideLine2.cbEvaluationVVolume.setChecked(false);
                Global.Step_Vent_Volume[1] = 0;
            } else if (evalList2[5] == 1) {
                settingsGuideLine2.cbEvaluationVVolume.setChecked(true);
                Global.Step_Vent_Volume[1] = 1;
            }
        }

        for(j=0; j<values2.length; j++) {

            // Keys run from SET_TRAINING_VALUE21 to SET_TRAINING_VALUE221, and the same indexes as
            // for guideline 1 go into slot 1 of the Global limit arrays.
            values2[j] = this.getSharedPreferences("SEEM2_TRAINING_VALUE2", 0).getInt(String.format("%s%d", "SET_TRAINING_VALUE2", j+1), Global.DEFAULT_VALUES[j]);
//--------------------------------------------------------------------------------------------------
            //STEP2
            if (j == 5){
                Global.Max_Comp_Rate_Standard[1] = values2[5];   //분당 압박횟수
            } else if (j == 6) {
                Global.Max_Comp_Depth_Standard[1]  = values2[6];   //가슴압박 깊이
            } else if (j == 7) {
                Global.Max_Comp_Relaxation_Standard[1]  = values2[7];  //복원율
            } else if (j == 8){
                Global.Max_Comp_HandsOffTime_Standard[1] = values2[8];  //압박중단 Hands-off
            } else if (j == 9){
                Global.Max_Comp_Position_Standard[1] = values2[9];   //가슴압박 위치
            } else if (j == 10){
                Global.Max_Comp_Count_Standard[1] = values2[10];    //분당 최대 가슴압박 횟수
            } else if (j == 13){
                Global.Max_Resp_Time_Standard[1] = values2[13];    //흡기 최대 시간
            } else if (j == 14){
                Global.Max_Resp_Volume_Standard[1] = values2[14];    //공기량
            } else if (j == 15){
                Global.Max_Resp_Count_Standard[1] = values2[15];     //Resp Count
            } else if(j == 19){
                Global.Max_Resp_Ratio_Standard[1] = values2[19];      //최소 인공호흡지속시간 (%)
            } else if(j == 18){
                Global.Max_Comp_Ratio_Standard[1] = values2[18];      //최소 가슴압박 지속 시간 (%)
            }
//--------------------------------------------------------------------------------------------------

            settingsGuideLine2.numPickers[j].setValue(values2[j]);
        }

        for(j=0; j<inch2.length; j++) {

            // Same key scheme as guideline 1, here SET_INCH_VALUE20.01 to SET_INCH_VALUE23.01 for
            // fragment 2's inch pickers.
            inch2[j] = this.getSharedPreferences("SEEM2_SET_INCH_VALUE2", 0).getFloat(String.format("%s%.2f", "SET_INCH_VALUE2" ,j + 0.01f), Global.DEFAULT_INCH_VALUE[j]);

            settingsGuideLine2.numberPickers_in[j].setValueInch(inch2[j]);
        }

        for(i=0; i < evalList3.length; i++) {

            // Guideline 3 uses file and key names ending in 3 and writes slot 2 of the Global step
            // arrays.
            evalList3[i] = this.getSharedPreferences("SEEM2_SET_EVALIST_VALUE3", 0).getInt(String.format("%s%d", "SET_EVALIST_VALUE3", i + 1), Global.EVALIST_VALUES[i]);

            if(evalList3[0] == 0) {
                settingsGuideLine3.cbEvaluationDepth.setChecked(false);
                Global.Step_Comp_Depth[2] = 0;
            } else if(evalList3[0] == 1) {
                settingsGuideLine3.cbEvaluationDepth.setChecked(true);
                Global.Step_Comp_Depth[2] = 1;
            }
            if(evalList3[1] == 0) {
                settingsGuideLine3.cbEvaluationPosition.setChecked(false);
                Global.Step_Comp_Position[2] = 0;
            }else if(evalList3[1] == 1) {
                settingsGuideLine3.cbEvaluationPosition.setChecked(true);
                Global.Step_Comp_Position[2] = 1;
            }
            if(evalList3[2] == 0) {
                settingsGuideLine3.cbEvaluationRecoil.setChecked(false);
                Global.Step_Comp_Recoil[2] = 0;

            }else if(evalList3[2] == 1) {
                settingsGuideLine3.cbEvaluationRecoil.setChecked(true);
                Global.Step_Comp_Recoil[2] = 1;

            }
            if(evalList3[3] == 0) {
                settingsGuideLine3.cbEvaluationRate.setChecked(false);
                Global.Step_Comp_Rate[2] = 0;
            }else if(evalList3[3] == 1) {
                settingsGuideLine3.cbEvaluationRate.setChecked(true);
                Global.Step_Comp_Rate[2] = 1;
            }
            if(evalList3[4] == 0) {
                settingsGuideLine3.cbEvaluationVTime.setChecked(false);
                Global.Step_Vent_Time[2] = 0;
            }else if(evalList3[4] == 1) {
                settingsGuideLine3.cbEvaluationVTime.setChecked(true);
                Global.Step_Vent_Time[2] = 1;
            }
            if(evalList3[5] == 0) {
                settingsGuideLine3.cbEvaluationVVolume.setChecked(false);
                Global.Step_Vent_Volume[2] = 0;
            }else if(evalList3[5] == 1) {
                settingsGuideLine3.cbEvaluationVVolume.setChecked(true);
                Global.Step_Vent_Volume[2] = 1;
            }
        }

        for(j=0; j<values3.length; j++) {

            // Keys run from SET_TRAINING_VALUE31 to SET_TRAINING_VALUE321, and the selected
            // indexes go into slot 2 of the Global limit arrays.
            values3[j] = getSharedPreferences("SEEM2_TRAINING_VALUE3", 0).getInt(String.format("%s%d", "SET_TRAINING_VALUE3", j+1), Global.DEFAULT_VALUES[j]);
//--------------------------------------------------------------------------------------------------
            //STEP3
            if (j == 5){
                Global.Max_Comp_Rate_Standard[2] = values3[5];   //분당 압박횟수
            } else if (j == 6) {
                Global.Max_Comp_Depth_Standard[2]  = values3[6];   //가슴압박 깊이
            } else if (j == 7) {
                Global.Max_Comp_Relaxation_Standard[2]  = values3[7];  //복원율
            } else if (j == 8){
                Global.Max_Comp_HandsOffTime_Standard[2] = values3[8];  //압박중단 Hands-off
            } else if (j == 9){
                Global.Max_Comp_Position_Standard[2] = values3[9];   //가슴압박 위치
            } else if (j == 10){
                Global.Max_Comp_Count_Standard[2] = values3[10];    //분당 최대 가슴압박 횟수
            } else if (j == 13){
                Global.Max_Resp_Time_Standard[2] = values3[13];    //흡기 최대 시간
            } else if (j == 14){
                Global.Max_Resp_Volume_Standard[2] = values3[14];    //공기량
            } else if (j == 15){
                Global.Max_Resp_Count_Standard[2] = values3[15];     //Resp Count
            } else if(j == 19){
                Global.Max_Resp_Ratio_Standard[2] = values3[19];      //최소 인공호흡지속시간 (%)
            } else if(j == 18){
                Global.Max_Comp_Ratio_Standard[2] = values3[18];      //최소 가슴압박 지속 시간 (%)
            }
//--------------------------------------------------------------------------------------------------
            settingsGuideLine3.numPickers[j].setValue(values3[j]);
        }

        for(j=0; j<inch3.length; j++) {

            // Keys SET_INCH_VALUE30.01 to SET_INCH_VALUE33.01 feed fragment 3's inch pickers.
            inch3[j] = getSharedPreferences("SEEM2_SET_INCH_VALUE3", 0).getFloat(String.format("%s%.2f", "SET_INCH_VALUE3" ,j + 0.01f), Global.DEFAULT_INCH_VALUE[j]);

            settingsGuideLine3.numberPickers_in[j].setValueInch(inch3[j]);
        }

        // The tablet number is loaded last; the radio buttons it checks already exist from
        // Settings_Control_Init.
        Load_TabletID_Info();
    }


    /**
     * Only forwards to the framework. No settings are written when the activity pauses, so changes
     * reach the preferences only through update.
     */
    @Override
    public synchronized void onPause() {

        super.onPause();
    }

    /**
     * Writes the in-memory state to ten preference files, using the same file names and key scheme
     * that onStart reads. Main settings and evaluation flags are first refreshed from the Global
     * fields, so they save what the checkboxes last set. The 21 training values and four inch
     * values per guideline are saved exactly as the public arrays hold them; the pickers are not
     * read here.
     */
    private void update() {

        int i, j;

        /********************----SET MAIN SETTINGS----********************/

        SharedPreferences pref_main  = getSharedPreferences("SEEM2_SET_MAIN_VALUE", 0);
        SharedPreferences pref_eval1 = getSharedPreferences("SEEM2_SET_EVALIST_VALUE1", 0);
        SharedPreferences pref_eval2 = getSharedPreferences("SEEM2_SET_EVALIST_VALUE2", 0);
        SharedPreferences pref_eval3 = getSharedPreferences("SEEM2_SET_EVALIST_VALUE3", 0);
        // pref, pref3 and pref5 hold the training values of guidelines 1, 2 and 3, and pref2,
        // pref4 and pref6 hold their inch values.
        SharedPreferences pref       = getSharedPreferences("SEEM2_TRAINING_VALUE1", 0);
        SharedPreferences pref2      = getSharedPreferences("SEEM2_SET_INCH_VALUE1", 0);
        SharedPreferences pref3      = getSharedPreferences("SEEM2_TRAINING_VALUE2", 0);
        SharedPreferences pref4      = getSharedPreferences("SEEM2_SET_INCH_VALUE2", 0);
        SharedPreferences pref5      = getSharedPreferences("SEEM2_TRAINING_VALUE3", 0);
        SharedPreferences pref6      = getSharedPreferences("SEEM2_SET_INCH_VALUE3", 0);

        /************************************************************************************************/
        SharedPreferences.Editor main_edit  = pref_main.edit();
        // Each editor collects its puts, and nothing is stored until the apply calls at the end.
        SharedPreferences.Editor eval_edit1 = pref_eval1.edit();
        SharedPreferences.Editor eval_edit2 = pref_eval2.edit();
        SharedPreferences.Editor eval_edit3 = pref_eval3.edit();
        SharedPreferences.Editor edit  = pref.edit();
        SharedPreferences.Editor edit2 = pref2.edit();
        SharedPreferences.Editor edit3 = pref3.edit();
        SharedPreferences.Editor edit4 = pref4.edit();
        SharedPreferences.Editor edit5 = pref5.edit();
        SharedPreferences.Editor edit6 = pref6.edit();

        /**************************************************************************/
        for (i = 0; i < main_values.length; i++) {

            // Copies the Global settings into main_values by index (0 difficulty, 1 guideline, 2
            // FND mode, 3 unit, 4 scoring) before each is staged under SET_MAIN_VALUE1 to
            // SET_MAIN_VALUE5.
            if (i == 0) main_values[0] = Global.GameDifficulty;
            else if (i == 1) main_values[1] = Global.GuideLines;
            else if (i == 2) main_values[2] = Global.FND_Mode;
            else if (i == 3) main_values[3] = Global.System_Unit;
            else if (i == 4) main_values[4] = Global.Evaluation_Scoring;
            main_edit.putInt(String.format("%s%d", "SET_MAIN_VALUE", i + 1), main_values[i]);
        }
        //평가리스트 설정
        for (i = 0; i < evalList1.length; i++) {

            // Slot 0 of each Global step array belongs to guideline 1; the loops for guidelines 2
            // and 3 use slots 1 and 2.
            if (i == 0) evalList1[0] = Global.Step_Comp_Depth[0];
            else if (i == 1) evalList1[1] = Global.Step_Comp_Position[0];
            else if (i == 2) evalList1[2] = Global.Step_Comp_Recoil[0];
            else if (i == 3) evalList1[3] = Global.Step_Comp_Rate[0];
            else if (i == 4) evalList1[4] = Global.Step_Vent_Time[0];
            else if (i == 5) evalList1[5] = Global.Step_Vent_Volume[0];

            eval_edit1.putInt(String.format("%s%d", "SET_EVALIST_VALUE1", i+1), evalList1[i]);
        }

        for(j=0; j<values1.length; j++) {
            edit.putInt(String.format("%s%d", "SET_TRAINING_VALUE1",j+1), values1[j]);
        }

        for(j=0; j < inch1.length; j++) {
            // The key uses the same %.2f expression as onStart, so a save and a later load under
            // the same locale agree.
            edit2.putFloat(String.format("%s%.2f", "SET_INCH_VALUE1",j+0.01f), inch1[j]);
        }


        for (i = 0; i < evalList2.length; i++) {

            if (i == 0) evalList2[0] = Global.Step_Comp_Depth[1];
            else if (i == 1) evalList2[1] = Global.Step_Comp_Position[1];
            else if (i == 2) evalList2[2] = Global.Step_Comp_Recoil[1];
            else if (i == 3) evalList2[3] = Global.Step_Comp_Rate[1];
            else if (i == 4) evalList2[4] = Global.Step_Vent_Time[1];
            else if (i == 5) evalList2[5] = Global.Step_Vent_Volume[1];

            eval_edit2.putInt(String.format("%s%d", "SET_EVALIST_VALUE2", i+1), evalList2[i]);
        }

        for(j=0; j<values2.length; j++) {
            edit3.putInt(String.format("%s%d", "SET_TRAINING_VALUE2",j+1), values2[j]);
        }

        for(j=0; j < inch2.length; j++) {
            edit4.putFloat(String.format("%s%.2f", "SET_INCH_VALUE2",j+0.01f), inch2[j]);
        }

        for (i = 0; i < evalList3.length; i++) {

            if (i == 0) evalList3[0] = Global.Step_Comp_Depth[2];
            else if (i == 1) evalList3[1] = Global.Step_Comp_Position[2];
            else if (i == 2) evalList3[2] = Global.Step_Comp_Recoil[2];
            else if (i == 3) evalList3[3] = Global.Step_Comp_Rate[2];
            else if (i == 4) evalList3[4] = Global.Step_Vent_Time[2];
            else if (i == 5) evalList3[5] = Global.Step_Vent_Volume[2];

            eval_edit3.putInt(String.format("%s%d", "SET_EVALIST_VALUE3", i+1), evalList3[i]);
        }

        for(j=0; j<values3.length; j++) {
            edit5.putInt(String.format("%s%d", "SET_TRAINING_VALUE3",j+1), values3[j]);
        }

        for(j=0; j < inch3.length; j++) {
            edit6.putFloat(String.format("%s%.2f","SET_INCH_VALUE3", j+0.01f), inch3[j]);
        }

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following onStart already sees the new values. The ten files are applied one after
        // another, not as a single unit.
        main_edit.apply();
        eval_edit1.apply();
        eval_edit2.apply();
        eval_edit3.apply();
        edit.apply();
        edit2.apply();
        edit3.apply();
        edit4.apply();
        edit5.apply();
        edit6.apply();
    }


    /**
     * Handles the answers from the two DialogQuestion launches. Only result code 2 acts; any other
     * code, including RESULT_CANCELED (0), changes nothing and sets no result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        int i, k;

        switch (requestCode) {

            case REQUEST_DIALOG_MSG1:

                if (resultCode == 2) {

                    /********************----SET MAIN SETTINGS----********************/
                    for(i=0; i<main_values.length; i++) {

                        // Reset takes defaults from Global.MAIN_SETTINGS_VALUES and decodes them
                        // as onStart does, again inside the loop so the last pass settles the
                        // state. Unlike onStart, the guideline branch here only checks the box and
                        // sets Global.GuideLines; tab visibility and the page on screen stay as
                        // they were.
                        main_values[i] = Global.MAIN_SETTINGS_VALUES[i];

                        if (main_values[0] == 1) {

                            //Easy
                            settingsMain.cbGameDifficultyEasy.setChecked(true);
                            Global.GameDifficulty = 1;

                        } else if(main_values[0] == 2) {

                            //Normal
                            settingsMain.cbGameDifficultyNormal.setChecked(true);
                            Global.GameDifficulty = 2;
                        } else if(main_values[0] == 3) {

                            //Hard
                            settingsMain.cbGameDifficultyHard.setChecked(true);
                            Global.GameDifficulty = 3;
                        }

                        if (main_values[1] == 1) {

                            settingsMain.cbGuideLines1.setChecked(true);
                            Global.GuideLines = 1;
                        } else if (main_values[1] == 2) {
                            settingsMain.cbGuideLines2.setChecked(true);
                            Global.GuideLines = 2;
                        } else if(main_values[1] == 3) {
                            settingsMain.cbGuideLines3.setChecked(true);
                            Global.GuideLines = 3;
                        }

                        if (main_values[2] == 2) {

                            settingsMain.cbFndOn.setChecked(true);
                            Global.FND_Mode = 2;
                        } else if(main_values[2] == 3) {

                            settingsMain.cbFndOff.setChecked(true);
                            Global.FND_Mode = 3;
                        }

                        if (main_values[3] == 0) {

                            settingsMain.cbUnitMm.setChecked(true);
                            Global.System_Unit = 0;

                        } else if(main_values[3] == 1) {

                            settingsMain.cbUnitInch.setChecked(true);
                            Global.System_Unit = 1;
                        }

                        if(main_values[4] == 0) {
                            //Standard 설정
                            settingsMain.cbEvaluationScoring_Standard.setChecked(true);
                            Global.Evaluation_Scoring = 0;

                        } else if(main_values[4] == 1) {
                            //Accuracy 설정
                            settingsMain.cbEvaluationScoring_Accuracy.setChecked(true);
                            Global.Evaluation_Scoring = 1;
                        }
                    }

                    /********************----SET GUIDELINE1 SETTINGS----********************/
                    //평가 리스트 설정!!!!
                    for(i=0; i<evalList1.length; i++) {

                        // Guideline 1's flags reset to Global.EVALIST_VALUES and update fragment
                        // 1's checkboxes and slot 0 of the step arrays, as in onStart.
                        evalList1[i] = Global.EVALIST_VALUES[i];

                        if (evalList1[0] == 0) {
                            settingsGuideLine1.cbEvaluationDepth.setChecked(false);
                            Global.Step_Comp_Depth[0] = 0;
                        } else if (evalList1[0] == 1) {
                            settingsGuideLine1.cbEvaluationDepth.setChecked(true);
                            Global.Step_Comp_Depth[0] = 1;

                        }
                        if (evalList1[1] == 0) {
                            settingsGuideLine1.cbEvaluationPosition.setChecked(false);
                            Global.Step_Comp_Position[0] = 0;
                        } else if (evalList1[1] == 1) {
                            settingsGuideLine1.cbEvaluationPosition.setChecked(true);
                            Global.Step_Comp_Position[0] = 1;
                        }
                        if (evalList1[2] == 0) {
                            settingsGuideLine1.cbEvaluationRecoil.setChecked(false);
                            Global.Step_Comp_Recoil[0] = 0;
                        } else if (evalList1[2] == 1) {
                            settingsGuideLine1.cbEvaluationRecoil.setChecked(true);
                            Global.Step_Comp_Recoil[0] = 1;
                        }
                        if (evalList1[3] == 0) {
                            settingsGuideLine1.cbEvaluationRate.setChecked(false);
                            Global.Step_Comp_Rate[0] = 0;
                        } else if (evalList1[3] == 1) {
                            settingsGuideLine1.cbEvaluationRate.setChecked(true);
                            Global.Step_Comp_Rate[0] = 1;
                        }

                        if (evalList1[4] == 0) {
                            settingsGuideLine1.cbEvaluationVTime.setChecked(false);
                            Global.Step_Vent_Time[0] = 0;
                        } else if (evalList1[4] == 1) {
                            settingsGuideLine1.cbEvaluationVTime.setChecked(true);
                            Global.Step_Vent_Time[0] = 1;
                        }
                        if (evalList1[5] == 0) {
                            settingsGuideLine1.cbEvaluationVVolume.setChecked(false);
                            Global.Step_Vent_Volume[0] = 0;
                        } else if (evalList1[5] == 1) {
                            settingsGuideLine1.cbEvaluationVVolume.setChecked(true);
                            Global.Step_Vent_Volume[0] = 1;
                        }
                    }


                    for (k = 0; k < values1.length; k++) {

                        // Only the arrays and the pickers take the defaults here; the Global limit
                        // fields filled in onStart keep their values until the next onStart reads
                        // the saved defaults.
                        values1[k] = Global.DEFAULT_VALUES[k];

                        settingsGuideLine1.numPickers[k].setValue(values1[k]);
                    }

                    for (k = 0; k < inch1.length; k++) {

                        inch1[k] = Global.DEFAULT_INCH_VALUE[k];

                        settingsGuideLine1.numberPickers_in[k].setValueInch(inch1[k]);
                    }


                    /********************----SET GUIDELINE2 SETTINGS----********************/
                    //평가 리스트 설정!!!
                    for(i=0; i < evalList2.length; i++) {

                        // Guideline 2's flags reset the same way and write slot 1 of the step
                        // arrays.
                        evalList2[i] = Global.EVALIST_VALUES[i];

                        if((evalList2[0] == 0)) {
                            settingsGuideLine2.cbEvaluationDepth.setChecked(false);
                            Global.Step_Comp_Depth[1] = 0;
                        } else if(evalList2[0] == 1) {
                            settingsGuideLine2.cbEvaluationDepth.setChecked(true);
                            Global.Step_Comp_Depth[1] = 1;
                        }
                        if((evalList2[1] == 0)) {
                            settingsGuideLine2.cbEvaluationPosition.setChecked(false);
                            Global.Step_Comp_Position[1] = 0;
                        }else if(evalList2[1] == 1) {
                            settingsGuideLine2.cbEvaluationPosition.setChecked(true);
                            Global.Step_Comp_Position[1] = 1;
                        }
                        if((evalList2[2] == 0)) {
                            settingsGuideLine2.cbEvaluationRecoil.setChecked(false);
                            Global.Step_Comp_Recoil[1] = 0;

                        }else if(evalList2[2] == 1) {
                            settingsGuideLine2.cbEvaluationRecoil.setChecked(true);
                            Global.Step_Comp_Recoil[1] = 1;

                        }
                        if((evalList2[3] == 0)) {
                            settingsGuideLine2.cbEvaluationRate.setChecked(false);
                            Global.Step_Comp_Rate[1] = 0;
                        }else if(evalList2[3] == 1) {
                            settingsGuideLine2.cbEvaluationRate.setChecked(true);
                            Global.Step_Comp_Rate[1] = 1;
                        }
                        if((evalList2[4] == 0)) {
                            settingsGuideLine2.cbEvaluationVTime.setChecked(false);
                            Global.Step_Vent_Time[1] = 0;
                        }else if(evalList2[4] == 1) {
                            settingsGuideLine2.cbEvaluationVTime.setChecked(true);
                            Global.Step_Vent_Time[1] = 1;
                        }
                        if((evalList2[5] == 0)) {
                            settingsGuideLine2.cbEvaluationVVolume.setChecked(false);
                            Global.Step_Vent_Volume[1] = 0;
                        }else if(evalList2[5] == 1) {
                            settingsGuideLine2.cbEvaluationVVolume.setChecked(true);
                            Global.Step_Vent_Volume[1] = 1;
                        }
                    }

                    for (k = 0; k < values2.length; k++) {

                        // Guideline 2's picker values and inch values take the same defaults as
                        // guideline 1.
                        values2[k] = Global.DEFAULT_VALUES[k];

                        settingsGuideLine2.numPickers[k].setValue(values2[k]);
                    }

                    for (k = 0; k < inch2.length; k++) {

                        inch2[k] = Global.DEFAULT_INCH_VALUE[k];

                        settingsGuideLine2.numberPickers_in[k].setValueInch(inch2[k]);
                    }

                    /********************----SET GUIDELINE3 SETTINGS----********************/
                    //평가 리스트 설정!!!
                    for(i=0; i < evalList3.length; i++) {

                        // Guideline 3's flags reset the same way and write slot 2 of the step
                        // arrays.
                        evalList3[i] = Global.EVALIST_VALUES[i];

                        if((evalList3[0] == 0)) {
                            settingsGuideLine3.cbEvaluationDepth.setChecked(false);
                            Global.Step_Comp_Depth[2] = 0;
                        } else if(evalList3[0] == 1) {
                            settingsGuideLine3.cbEvaluationDepth.setChecked(true);
                            Global.Step_Comp_Depth[2] = 1;
                        }
                        if((evalList3[1] == 0)) {
                            settingsGuideLine3.cbEvaluationPosition.setChecked(false);
                            Global.Step_Comp_Position[2] = 0;
                        }else if(evalList3[1] == 1) {
                            settingsGuideLine3.cbEvaluationPosition.setChecked(true);
                            Global.Step_Comp_Position[2] = 1;
                        }
                        if((evalList3[2] == 0)) {
                            settingsGuideLine3.cbEvaluationRecoil.setChecked(false);
                            Global.Step_Comp_Recoil[2] = 0;

                        }else if(evalList3[2] == 1) {
                            settingsGuideLine3.cbEvaluationRecoil.setChecked(true);
                            Global.Step_Comp_Recoil[2] =1;

                        }
                        if((evalList3[3] == 0)) {
                            settingsGuideLine3.cbEvaluationRate.setChecked(false);
                            Global.Step_Comp_Rate[2] = 0;
                        }else if(evalList3[3] == 1) {
                            settingsGuideLine3.cbEvaluationRate.setChecked(true);
                            Global.Step_Comp_Rate[2] = 1;
                        }
                        if((evalList3[4] == 0)) {
                            settingsGuideLine3.cbEvaluationVTime.setChecked(false);
                            Global.Step_Vent_Time[2] = 0;
                        }else if(evalList3[4] == 1) {
                            settingsGuideLine3.cbEvaluationVTime.setChecked(true);
                            Global.Step_Vent_Time[2] = 1;
                        }
                        if((evalList3[5] == 0)) {
                            settingsGuideLine3.cbEvaluationVVolume.setChecked(false);
                            Global.Step_Vent_Volume[2] = 0;
                        }else if(evalList3[5] == 1) {
                            settingsGuideLine3.cbEvaluationVVolume.setChecked(true);
                            Global.Step_Vent_Volume[2] = 1;
                        }
                    }

                    for (k = 0; k < values3.length; k++) {

                        // Guideline 3's picker values and inch values take the same defaults.
                        values3[k] = Global.DEFAULT_VALUES[k];

                        settingsGuideLine3.numPickers[k].setValue(values3[k]);
                    }

                    for (k = 0; k < inch3.length; k++) {

                        inch3[k] = Global.DEFAULT_INCH_VALUE[k];

                        settingsGuideLine3.numberPickers_in[k].setValueInch(inch3[k]);
                    }

                    // Confirms the reset to the user with a custom toast of alarm_msg2 at text
                    // size 22.
                    CustomToast custom_toast = new CustomToast(this);
                    custom_toast.show(getResources().getString(R.string.alarm_msg2), 22.0f, new int[]{0, 0}, 0);

                    // Writes the defaults at once, so the reset is kept without pressing save.
                    update();
                    // Sets RESULT_OK for whoever started this activity and forwards the dialog's
                    // Intent; after a reset the activity stays open.
                    setResult(RESULT_OK, data);
                }

                break;

            case REQUEST_DIALOG_MSG2:

                if (resultCode == 2) {

                    // Confirmed save: the result is set first so it is in place when finish
                    // delivers it, then all settings are written, then the tablet number, and the
                    // activity closes.
                    setResult(RESULT_OK, data);

                    update();

                    Save_TabletID_Info();

                    //종료
                    finish();

                }

                break;
        }
    }

    /**
     * Stores Global.TabletID in file FILE_TABLET_ID under key CONTENT_TABLET_ID0, the prefix with
     * 0 appended. Only the confirmed save path calls this, so a radio choice made without saving
     * lives only in Global.
     */
    private void Save_TabletID_Info() {

        SharedPreferences pref_main  = getSharedPreferences("FILE_TABLET_ID", 0);
        SharedPreferences.Editor main_edit  = pref_main.edit();

        main_edit.putInt(String.format("%s%d", "CONTENT_TABLET_ID", 0), Global.TabletID);

        main_edit.apply();
    }

    private void Load_TabletID_Info() {

        // A missing key defaults to tablet 1. Values 1 to 5 check the matching radio button; any
        // other stored value checks none, while Global.TabletID still holds it.
        Global.TabletID = this.getSharedPreferences("FILE_TABLET_ID", 0).getInt(String.format("%s%d", "CONTENT_TABLET_ID", 0), 1);

        if(Global.TabletID == 1) {
            this.cdTabeltSelect1.setChecked(true);
        } else if(Global.TabletID == 2) {
            this.cdTabeltSelect2.setChecked(true);
        } else if(Global.TabletID == 3) {
            this.cdTabeltSelect3.setChecked(true);
        } else if(Global.TabletID == 4) {
            this.cdTabeltSelect4.setChecked(true);
        } else if(Global.TabletID == 5) {
            this.cdTabeltSelect5.setChecked(true);
        }

    }


    /**
     * Swallows the hardware Back key on its down event, so Back does not leave this screen; the
     * exit button and a confirmed save close it instead. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {

        int Action = event.getAction();

        if (Action == KeyEvent.ACTION_DOWN) {
            if (KeyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.onKeyDown(KeyCode, event);
    }

    /**
     * Clicking a radio button checks it before this listener runs, and the RadioGroup unchecks the
     * others, so the clicked button's number lands in Global.TabletID. The checks are separate
     * ifs; if none is checked, the value is left as it was.
     */
    @Override
    public void onClick(View v) {

        if(this.cdTabeltSelect1.isChecked()) {
            Global.TabletID = 1;
        }

        if(this.cdTabeltSelect2.isChecked()) {
            Global.TabletID = 2;
        }

        if(this.cdTabeltSelect3.isChecked()) {
            Global.TabletID = 3;
        }

        if(this.cdTabeltSelect4.isChecked()) {
            Global.TabletID = 4;
        }

        if(this.cdTabeltSelect5.isChecked()) {
            Global.TabletID = 5;
        }
    }

}
