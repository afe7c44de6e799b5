/*
 * Builds a settings panel in code inside a scalable layout and copies the user's radio choices
 * into static fields of Global. onCreateView inflates the layout and then runs one long init
 * method. That method sizes the layout from the host SettingsActivity's width and height, then
 * places five row titles, five horizontal radio groups, three help buttons and three hidden help
 * panels, all at positions given on a 1280 by 800 grid. Three boolean flags are shared between a
 * title's touch listener and the matching help button, so either one shows or hides the same
 * panel. Every radio button reports to the fragment's onClick, which rereads all twelve buttons
 * and writes the matching Global values.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.util.Locale;

/**
 * Registered as the click listener of each of the twelve radio buttons, so one onClick method
 * handles every choice and cannot assume which button was clicked.
 */
public class SettingsMain extends Fragment  implements View.OnClickListener{

    /**
     * Root view inflated in onCreateView; the init method looks up layoutFragMain from it, so it
     * must be set before Settings_Main_Control_Init runs.
     */
    private View v;
    /**
     * Container for every control built here; its addView takes x, y, width and height in the
     * units set by setScaleWidth and setScaleHeight, and children added later draw over earlier
     * ones.
     */
    private ScalableLayout layoutFragMain;

    /**
     * Copied from the host activity each time the view is created; every position below is
     * (n*width)/1280 or (n*height)/800, so if either is still 0 all those sizes collapse to 0.
     */
    private int width, height;
    private int con_X, con_Y;


    /**
     * One RadioGroup per setting row; each keeps at most one of its buttons checked, which onClick
     * relies on when it reads isChecked on every button.
     */
    private RadioGroup groupGameDiff, groupGuideline, groupEvaluationScoringMethod, groupFND, groupUnit;

    private Button btnGameHelp, btnStandardHelp, btnFNDHelp;

    /**
     * Public, so code outside this class can read or check them; nothing in this file checks one,
     * so until a button in a group is checked, onClick leaves that setting's Global value as it
     * was.
     */
    public RadioButton cbGameDifficultyEasy, cbGameDifficultyNormal, cbGameDifficultyHard;
    public RadioButton cbGuideLines1, cbGuideLines2, cbGuideLines3;
    public RadioButton cbFndOn, cbFndOff;
    public RadioButton cbUnitMm, cbUnitInch;
    public RadioButton cbEvaluationScoring_Standard, cbEvaluationScoring_Accuracy;

    int currentHours = 0;

    /**
     * Visibility state of the three help panels; each flag is flipped both by a title's touch
     * listener and by a help button, so the two controls stay in step instead of each keeping its
     * own state.
     */
    private boolean GameHelpMode = false;
    private boolean StandardHelpMode = false;
    private boolean FNDHelpMode = false;

    /**
     * Background image of each help panel; each starts INVISIBLE and is always shown or hidden
     * together with its text view.
     */
    private ImageView HelpBG1, HelpBG2, HelpBG3;
    /**
     * Row labels in the left column, stacked every 140 units of the 800-unit height.
     */
    private TextView tvSettingTitle1, tvSettingTitle2, tvSettingTitle3, tvSettingTitle4, tvSettingTitle5;
    private TextView tvHelpGameDiff, tvHelpStandard, tvHelpFND;


    /**
     * Inflates without attaching to container (attachToRoot false), since the fragment framework
     * attaches the returned view itself; all controls are built before returning, so the view is
     * complete when it is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fmlayout_settings_main, container, false);
        Settings_Main_Control_Init();

        return v;
    }

    /**
     * Must run after v is inflated and while the fragment is attached to a SettingsActivity,
     * because it casts getActivity() to that class for width, height and mContext; another host
     * throws ClassCastException, and a detached fragment gives null.
     */
    private void Settings_Main_Control_Init() {
        layoutFragMain = (ScalableLayout)v.findViewById(R.id.layoutFragMain);

        // The language code picks per-language offsets for the help buttons and text sizes for the
        // help panels below.
        final Locale mLocale = this.getResources().getConfiguration().locale;
        String language = mLocale.getLanguage();

        // The host must have set width and height before this view is created; they are read once
        // here and are not read again anywhere in this file.
        width = ((SettingsActivity)getActivity()).width;
        height = ((SettingsActivity)getActivity()).height;
        // Sets the coordinate space to the full width by 7/8 of the height, e.g. 1280 by 700 units
        // on a 1280x800 screen or 1920 by 945 on 1920x1080. The last title starts at
        // (560*height)/800 and is 140 tall, so it ends at 700/800 of the height, exactly this
        // bottom edge.
        layoutFragMain.setScaleHeight((height*700)/800);
        layoutFragMain.setScaleWidth(width);

        // Views are created in code with the activity's mContext and positioned only by the
        // rectangle passed to ScalableLayout's addView.
        tvSettingTitle1 = new TextView(((SettingsActivity)getActivity()).mContext);
        // The title column is 200/1280 of the width and 140/800 of the height; at 1920x1080 that
        // is 300 by 189 units at the origin.
        layoutFragMain.addView(tvSettingTitle1, 0, 0, (200*width)/1280, (140*height)/800);
        tvSettingTitle1.setText(R.string.menu_txt_20);
        tvSettingTitle1.setGravity(Gravity.CENTER);
        tvSettingTitle1.setTypeface(null, Typeface.BOLD);
        tvSettingTitle1.setTextColor(Color.WHITE);

        // Text size also scales with height: 25 at height 800, and (1080*25)/800 = 33 at height
        // 1080 after integer division.
        layoutFragMain.setScale_TextSize(tvSettingTitle1, (height*25)/800);

        // Touching the first title toggles the game-difficulty help panel exactly like
        // btnGameHelp. The listener reads HelpBG1 and tvHelpGameDiff only when a touch arrives;
        // they are assigned later in this method, before the view is returned and can receive
        // touches.
        tvSettingTitle1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event){
                // Flipped on each touch event this listener receives, not once per completed tap.
                GameHelpMode = !GameHelpMode;
                if(GameHelpMode){
                    HelpBG1.setVisibility(View.VISIBLE);
                    tvHelpGameDiff.setVisibility(View.VISIBLE);
                }
                else{
                    HelpBG1.setVisibility(View.INVISIBLE);
                    tvHelpGameDiff.setVisibility(View.INVISIBLE);
                }
                // Returning false leaves the event unconsumed, so it passes on to the TextView's
                // own touch handling.
                return false;
            }
        });

        tvSettingTitle2 = new TextView(((SettingsActivity)getActivity()).mContext);
        // The second row starts at y = 140/800 of the height. Titles 2 and 4 get no touch
        // listener, so only rows 1, 3 and 5 open help.
        layoutFragMain.addView(tvSettingTitle2, 0, (140*height)/800, (200*width)/1280, (140*height)/800);
        tvSettingTitle2.setText(R.string.menu_txt_22);
        tvSettingTitle2.setGravity(Gravity.CENTER);
        tvSettingTitle2.setTypeface(null, Typeface.BOLD);
        tvSettingTitle2.setTextColor(Color.WHITE);

        layoutFragMain.setScale_TextSize(tvSettingTitle2, (height*25)/800);

        tvSettingTitle3 = new TextView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(tvSettingTitle3, 0, (280*height)/800, (200*width)/1280, (140*height)/800);
        tvSettingTitle3.setText(R.string.menu_txt_28);
        tvSettingTitle3.setGravity(Gravity.CENTER);
        tvSettingTitle3.setTypeface(null, Typeface.BOLD);
        tvSettingTitle3.setTextColor(Color.WHITE);

        layoutFragMain.setScale_TextSize(tvSettingTitle3, (height*25)/800);

        // The third title shares StandardHelpMode with btnStandardHelp, so both toggle the
        // tvHelpStandard and HelpBG2 panel.
        tvSettingTitle3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event){
                StandardHelpMode = !StandardHelpMode;
                if(StandardHelpMode){
                    tvHelpStandard.setVisibility(View.VISIBLE);
                    HelpBG2.setVisibility(View.VISIBLE);
                }
                else{
                    tvHelpStandard.setVisibility(View.INVISIBLE);
                    HelpBG2.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });

        // Fourth row at y 420/800; title 5 follows at 560, keeping the 140-unit step.
        tvSettingTitle4 = new TextView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(tvSettingTitle4, 0, (420*height)/800, (200*width)/1280, (140*height)/800);
        tvSettingTitle4.setText(R.string.menu_txt_23);
        tvSettingTitle4.setGravity(Gravity.CENTER);
        tvSettingTitle4.setTypeface(null, Typeface.BOLD);
        tvSettingTitle4.setTextColor(Color.WHITE);

        layoutFragMain.setScale_TextSize(tvSettingTitle4, (height*25)/800);

        tvSettingTitle5 = new TextView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(tvSettingTitle5, 0, (560*height)/800, (200*width)/1280, (140*height)/800);
        tvSettingTitle5.setText(R.string.menu_txt_21);
        tvSettingTitle5.setGravity(Gravity.CENTER);
        tvSettingTitle5.setTypeface(null, Typeface.BOLD);
        tvSettingTitle5.setTextColor(Color.WHITE);

        layoutFragMain.setScale_TextSize(tvSettingTitle5, (height*25)/800);

        // The fifth title shares FNDHelpMode with btnFNDHelp, so both toggle HelpBG3 and
        // tvHelpFND.
        tvSettingTitle5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event){
                FNDHelpMode = !FNDHelpMode;
                if(FNDHelpMode){
                    HelpBG3.setVisibility(View.VISIBLE);
                    tvHelpFND.setVisibility(View.VISIBLE);
                }
                else{
                    tvHelpFND.setVisibility(View.INVISIBLE);
                    HelpBG3.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });

        // All groups start at x 280/1280, right of the 200-unit title column, at y 40, 180, 330,
        // 465 and 610 out of 800. Top to bottom the order is difficulty, guideline, scoring, unit
        // and FND, each inside the vertical band of titles 1 to 5.
        groupGameDiff = new RadioGroup(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(groupGameDiff, (280*width)/1280, (40*height)/800, (900*width)/1280, (80*height)/800);
        groupGameDiff.setOrientation(RadioGroup.HORIZONTAL);
        groupGuideline = new RadioGroup(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(groupGuideline, (280*width)/1280, (180*height)/800, (900*width)/1280, (80*height)/800);
        groupGuideline.setOrientation(RadioGroup.HORIZONTAL);
        groupEvaluationScoringMethod = new RadioGroup(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(groupEvaluationScoringMethod, (280*width)/1280, (330*height)/800, (700*width)/1280, (80*height)/800);
        groupEvaluationScoringMethod.setOrientation(RadioGroup.HORIZONTAL);
        groupUnit = new RadioGroup(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(groupUnit, (280*width)/1280, (465*height)/800, (600*width)/1280, (80*height)/800);
        groupUnit.setOrientation(RadioGroup.HORIZONTAL);
        groupFND = new RadioGroup(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(groupFND, (280*width)/1280, (610*height)/800, (700*width)/1280, (80*height)/800);
        groupFND.setOrientation(RadioGroup.HORIZONTAL);
        ((SettingsActivity)getActivity()).BtnGuideline_SetEnable();

        // The loop only fixes creation order: passes 0, 1 and 2 build Easy, Normal and Hard, and
        // that order is their left-to-right order in the horizontal group.
        for (int i=0;i<3;i++) {
            if(i==0){
                cbGameDifficultyEasy = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbGameDifficultyEasy.setButtonDrawable(R.drawable.radio_btn);
                // Gives each button a fresh unique id; RadioGroup tracks its checked child by id,
                // so buttons in a group must not share one.
                cbGameDifficultyEasy.setId(View.generateViewId());
                cbGameDifficultyEasy.setText(R.string.game_txt_1);
                // setTextSize with one argument uses scaled pixels (sp), and it is not passed
                // through setScale_TextSize, so unlike the titles it does not follow the
                // height-based scaling.
                cbGameDifficultyEasy.setTextSize(25);
                cbGameDifficultyEasy.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbGameDifficultyEasy.setTypeface(null, Typeface.BOLD);
                // WRAP_CONTENT sizes each button to its text inside the group; the first button
                // gets no left margin, so it lines up with the group's left edge.
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                groupGameDiff.addView(cbGameDifficultyEasy, Rprms);
            }
            else if(i==1){
                cbGameDifficultyNormal = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbGameDifficultyNormal.setButtonDrawable(R.drawable.radio_btn);
                cbGameDifficultyNormal.setId(View.generateViewId());
                cbGameDifficultyNormal.setText(R.string.game_txt_2);
                cbGameDifficultyNormal.setTextSize(25);
                cbGameDifficultyNormal.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbGameDifficultyNormal.setTypeface(null, Typeface.BOLD);
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Gap before the second and third buttons is 20/1280 of the width, e.g. 30 px at
                // width 1920; integer division truncates it on widths that are not multiples of
                // 64.
                Rprms.leftMargin = (20*width)/1280;
                groupGameDiff.addView(cbGameDifficultyNormal, Rprms);
            }
            else{
                cbGameDifficultyHard = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbGameDifficultyHard.setButtonDrawable(R.drawable.radio_btn);
                cbGameDifficultyHard.setId(View.generateViewId());
                cbGameDifficultyHard.setText(R.string.game_txt_3);
                cbGameDifficultyHard.setTextSize(25);
                cbGameDifficultyHard.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbGameDifficultyHard.setTypeface(null, Typeface.BOLD);
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                Rprms.leftMargin = (20*width)/1280;
                groupGameDiff.addView(cbGameDifficultyHard, Rprms);
            }
        }

        // Same pattern for the three guideline buttons, written as separate if tests; since i
        // takes each value once, exactly one branch runs per pass.
        for(int i=0;i<3;i++) {
            if(i==0) {
                cbGuideLines1 = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbGuideLines1.setButtonDrawable(R.drawable.radio_btn);
                cbGuideLines1.setId(View.generateViewId());
                cbGuideLines1.setText(R.string.menu_txt_17);
                cbGuideLines1.setTextSize(25);
                cbGuideLines1.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbGuideLines1.setTypeface(null, Typeface.BOLD);
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                groupGuideline.addView(cbGuideLines1, Rprms);
            }
            if(i==1) {
                cbGuideLines2 = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbGuideLines2.setButtonDrawable(R.drawable.radio_btn);
                cbGuideLines2.setId(View.generateViewId());
                cbGuideLines2.setText(R.string.menu_txt_18);
                cbGuideLines2.setTextSize(25);
                cbGuideLines2.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbGuideLines2.setTypeface(null, Typeface.BOLD);
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                Rprms.leftMargin = (20*width)/1280;
                groupGuideline.addView(cbGuideLines2, Rprms);
            }
            if(i==2) {
                cbGuideLines3 = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbGuideLines3.setButtonDrawable(R.drawable.radio_btn);
                cbGuideLines3.setId(View.generateViewId());
                cbGuideLines3.setText(R.string.menu_txt_19);
                cbGuideLines3.setTextSize(25);
                cbGuideLines3.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbGuideLines3.setTypeface(null, Typeface.BOLD);
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                Rprms.leftMargin = (20*width)/1280;
                groupGuideline.addView(cbGuideLines3, Rprms);
            }
        }

        // The FND group adds Off first and On second, so Off is on the left. The On button gets a
        // wider 50/1280 gap, 75 px at width 1920.
        for(int i=0;i<2;i++){
            if(i==0){
                cbFndOff = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbFndOff.setButtonDrawable(R.drawable.radio_btn);
                cbFndOff.setId(View.generateViewId());
                cbFndOff.setText(R.string.menu_txt_25);
                cbFndOff.setTextSize(25);
                cbFndOff.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbFndOff.setTypeface(null, Typeface.BOLD);
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                groupFND.addView(cbFndOff, Rprms);
            }
            else {
                cbFndOn = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbFndOn.setButtonDrawable(R.drawable.radio_btn);
                cbFndOn.setId(View.generateViewId());
                cbFndOn.setText(R.string.menu_txt_24);
                cbFndOn.setTextSize(25);
                cbFndOn.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbFndOn.setTypeface(null, Typeface.BOLD);
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                Rprms.leftMargin = (50*width)/1280;
                groupFND.addView(cbFndOn, Rprms);
            }
        }

        // Millimetre button first and inch second, with the same 50/1280 gap as the FND row.
        for(int i=0;i<2;i++){
            if(i==0){
                cbUnitMm = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbUnitMm.setButtonDrawable(R.drawable.radio_btn);
                cbUnitMm.setId(View.generateViewId());
                cbUnitMm.setText(R.string.menu_txt_26);
                cbUnitMm.setTextSize(25);
                cbUnitMm.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbUnitMm.setTypeface(null, Typeface.BOLD);
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                groupUnit.addView(cbUnitMm, Rprms);
            }
            else {
                cbUnitInch = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbUnitInch.setButtonDrawable(R.drawable.radio_btn);
                cbUnitInch.setId(View.generateViewId());
                cbUnitInch.setText(R.string.menu_txt_27);
                cbUnitInch.setTextSize(25);
                cbUnitInch.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbUnitInch.setTypeface(null, Typeface.BOLD);
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                Rprms.leftMargin = (50*width)/1280;
                groupUnit.addView(cbUnitInch, Rprms);
            }
        }

        // Standard scoring first and accuracy second; the order does not change what onClick
        // writes, since values are tied to each button field, not to its position.
        for(int i=0;i<2;i++){
            if(i==0){
                cbEvaluationScoring_Standard = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbEvaluationScoring_Standard.setButtonDrawable(R.drawable.radio_btn);
                cbEvaluationScoring_Standard.setId(View.generateViewId());
                cbEvaluationScoring_Standard.setText(R.string.menu_txt_38);
                cbEvaluationScoring_Standard.setTextSize(25);
                cbEvaluationScoring_Standard.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbEvaluationScoring_Standard.setTypeface(null, Typeface.BOLD);
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                groupEvaluationScoringMethod.addView(cbEvaluationScoring_Standard, Rprms);
            }
            else {
                cbEvaluationScoring_Accuracy = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbEvaluationScoring_Accuracy.setButtonDrawable(R.drawable.radio_btn);
                cbEvaluationScoring_Accuracy.setId(View.generateViewId());
                cbEvaluationScoring_Accuracy.setText(R.string.menu_txt_39);
                cbEvaluationScoring_Accuracy.setTextSize(25);
                cbEvaluationScoring_Accuracy.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbEvaluationScoring_Accuracy.setTypeface(null, Typeface.BOLD);
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                Rprms.leftMargin = (50*width)/1280;
                groupEvaluationScoringMethod.addView(cbEvaluationScoring_Accuracy, Rprms);
            }
        }

        // A small 17 by 17 unit help icon beside the first title. Its x and y depend on the
        // language: at width 1280 the icon sits at x 160, y 50 for "ko" or "zh", and at x 180, y
        // 45 otherwise.
        btnGameHelp = new Button(((SettingsActivity)getActivity()).mContext);
        if(language.equals("ko") || language.equals("zh")){
            layoutFragMain.addView(btnGameHelp, (160*width)/1280, (50*height)/800, (17*width)/1280, (17*height)/800);
        }
        else{
            layoutFragMain.addView(btnGameHelp, (180*width)/1280, (45*height)/800, (17*width)/1280, (17*height)/800);
        }
        btnGameHelp.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        btnGameHelp.setTypeface(null, Typeface.BOLD);
        btnGameHelp.setTextColor( Color.GRAY );
        btnGameHelp.setBackgroundResource(R.drawable.bg_button_dlg_help);
        // Same toggle as the first title's touch listener, through the shared GameHelpMode, so
        // touching one and then clicking the other shows and then hides the same panel.
        btnGameHelp.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v){
                GameHelpMode = !GameHelpMode;
                if(GameHelpMode){
                    HelpBG1.setVisibility(View.VISIBLE);
                    tvHelpGameDiff.setVisibility(View.VISIBLE);
                }
                else{
                    HelpBG1.setVisibility(View.INVISIBLE);
                    tvHelpGameDiff.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Placed by the third title at (175, 330) for "ko" or "zh" and (180, 310) for any other
        // language, in 1280 by 800 units.
        btnStandardHelp = new Button(((SettingsActivity)getActivity()).mContext);
        if(language.equals("ko") || language.equals("zh")){
            layoutFragMain.addView(btnStandardHelp, (175*width)/1280, (330*height)/800, (17*width)/1280, (17*height)/800);
        }
        else{
            layoutFragMain.addView(btnStandardHelp, (180*width)/1280, (310*height)/800, (17*width)/1280, (17*height)/800);
        }
        btnStandardHelp.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        btnStandardHelp.setTypeface(null, Typeface.BOLD);
        btnStandardHelp.setTextColor( Color.GRAY );
        btnStandardHelp.setBackgroundResource(R.drawable.bg_button_dlg_help);
        btnStandardHelp.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v){
                StandardHelpMode = !StandardHelpMode;
                if(StandardHelpMode){
                    tvHelpStandard.setVisibility(View.VISIBLE);
                    HelpBG2.setVisibility(View.VISIBLE);
                }
                else{
                    tvHelpStandard.setVisibility(View.INVISIBLE);
                    HelpBG2.setVisibility(View.INVISIBLE);
                }

            }
        });

        // Three placements for the FND help icon, all at x 180: y 610 for "ko" or "zh", 575 for
        // "ru" and 595 for any other language.
        btnFNDHelp = new Button(((SettingsActivity)getActivity()).mContext);
        if(language.equals("ko") || language.equals("zh")){
            layoutFragMain.addView(btnFNDHelp, (180*width)/1280, (610*height)/800, (17*width)/1280, (17*height)/800);
        }
        else if(language.equals("ru")){
            layoutFragMain.addView(btnFNDHelp, (180*width)/1280, (575*height)/800, (17*width)/1280, (17*height)/800);
        }
        else {
            layoutFragMain.addView(btnFNDHelp, (180*width)/1280, (595*height)/800, (17*width)/1280, (17*height)/800);
        }
        btnFNDHelp.setBackgroundColor(Color.TRANSPARENT);
        btnFNDHelp.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        btnFNDHelp.setTypeface(null, Typeface.BOLD);
        btnFNDHelp.setTextColor( Color.GRAY );
        // This background resource replaces the transparent colour set a few lines above, so all
        // three help buttons end up with the same drawable.
        btnFNDHelp.setBackgroundResource(R.drawable.bg_button_dlg_help);
        btnFNDHelp.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v){
                FNDHelpMode = !FNDHelpMode;
                if(FNDHelpMode){
                    HelpBG3.setVisibility(View.VISIBLE);
                    tvHelpFND.setVisibility(View.VISIBLE);
                }
                else{
                    tvHelpFND.setVisibility(View.INVISIBLE);
                    HelpBG3.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Help panels are added after every other control, so they draw on top of the radio groups
        // they overlap. Panel 1 spans x 690 to 1170 and y 5 to 135, covering the right part of the
        // difficulty group (x 280 to 1180, y 40 to 120).
        HelpBG1 = new ImageView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(HelpBG1, (690*width)/1280, (5*height)/800, (480*width)/1280, (130*height)/800);
        HelpBG1.setVisibility(View.INVISIBLE);
        // Each background is added before its text view, so the text draws above the image.
        HelpBG1.setBackground(this.getResources().getDrawable(R.drawable.help_bg));

        tvHelpGameDiff = new TextView(((SettingsActivity)getActivity()).mContext);
        // The text is inset 30 units right of its background (720 versus 690) and is 140 units
        // tall, slightly taller than the 130-unit image.
        layoutFragMain.addView(tvHelpGameDiff, (720*width)/1280, 0, (455*width)/1280, (140*height)/800);
        tvHelpGameDiff.setText(R.string.HelpTxtGameDiff);
        tvHelpGameDiff.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvHelpGameDiff.setTypeface(null, Typeface.BOLD);
        tvHelpGameDiff.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
        tvHelpGameDiff.setVisibility(View.INVISIBLE);
        // Russian and Italian get a smaller help font, 15 instead of 18 per 800 of height, e.g. 20
        // instead of 24 at height 1080 after integer division.
        if(language.equals("ru") || language.equals("it")){
            layoutFragMain.setScale_TextSize(tvHelpGameDiff, (height*15)/800);
        }
        else{
            layoutFragMain.setScale_TextSize(tvHelpGameDiff, (height*18)/800);
        }

        HelpBG2 = new ImageView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(HelpBG2, (690*width)/1280, (285*height)/800, (480*width)/1280, (130*height)/800);
        HelpBG2.setVisibility(View.INVISIBLE);
        HelpBG2.setBackground(this.getResources().getDrawable(R.drawable.help_bg));

        // The second panel's text is 435 units wide, 20 narrower than the first, and starts at the
        // third row's y of 280.
        tvHelpStandard = new TextView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(tvHelpStandard, (720*width)/1280, (280*height)/800, (435*width)/1280, (140*height)/800);
        tvHelpStandard.setText(R.string.HelpTxtStandard);
        tvHelpStandard.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvHelpStandard.setTypeface(null, Typeface.BOLD);
        tvHelpStandard.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
        tvHelpStandard.setVisibility(View.INVISIBLE);
        if(language.equals("ru") || language.equals("it")){
            layoutFragMain.setScale_TextSize(tvHelpStandard, (height*15)/800);
        }
        else{
            layoutFragMain.setScale_TextSize(tvHelpStandard, (height*18)/800);
        }

        // The third panel lies over the FND rows: the image starts at y 565 and the text at y 550,
        // with the same x as the other panels.
        HelpBG3 = new ImageView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(HelpBG3, (690*width)/1280, (565*height)/800, (480*width)/1280, (130*height)/800);
        HelpBG3.setVisibility(View.INVISIBLE);
        HelpBG3.setBackground(this.getResources().getDrawable(R.drawable.help_bg));

        tvHelpFND = new TextView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(tvHelpFND, (720*width)/1280, (550*height)/800, (435*width)/1280, (140*height)/800);
        tvHelpFND.setText(R.string.HelpTxtFND);
        tvHelpFND.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvHelpFND.setTypeface(null, Typeface.BOLD);
        tvHelpFND.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
        tvHelpFND.setVisibility(View.INVISIBLE);
        // The same language rule sets the font size for all three help texts.
        if(language.equals("ru") || language.equals("it")){
            layoutFragMain.setScale_TextSize(tvHelpFND, (height*15)/800);
        }
        else{
            layoutFragMain.setScale_TextSize(tvHelpFND, (height*18)/800);
        }

        // Listeners are attached last, once every button exists. Each click triggers onClick,
        // which then reads every button, not just the clicked one.
        cbGameDifficultyEasy.setOnClickListener(this);
        cbGameDifficultyNormal.setOnClickListener(this);
        cbGameDifficultyHard.setOnClickListener(this);
        cbGuideLines1.setOnClickListener(this);
        cbGuideLines2.setOnClickListener(this);
        cbGuideLines3.setOnClickListener(this);
        cbFndOn.setOnClickListener(this);
        cbFndOff.setOnClickListener(this);
        cbUnitMm.setOnClickListener(this);
        cbUnitInch.setOnClickListener(this);
        cbEvaluationScoring_Standard.setOnClickListener(this);
        cbEvaluationScoring_Accuracy.setOnClickListener(this);
    }

    /**
     * RadioButton toggles its checked state before calling the click listener, so isChecked
     * already reflects the tap. For each setting, the checked button writes its Global value; a
     * group with nothing checked leaves that value alone. For example, tapping Hard while mm is
     * checked sets GameDifficulty to 3 and writes System_Unit = 0 again.
     */
    @Override
    public void onClick(View v) {
        // Difficulty is stored as 1, 2 or 3 for Easy, Normal or Hard.
        if(cbGameDifficultyEasy.isChecked()) {Global.GameDifficulty = 1;}
        if(cbGameDifficultyNormal.isChecked()) {Global.GameDifficulty = 2;}
        if(cbGameDifficultyHard.isChecked()) {Global.GameDifficulty = 3;}
        // This block runs whenever guideline 1 is checked, on a click of any of the twelve
        // buttons. It calls BtnGuideline_SetEnable and Guideline_Init on the activity, sets its
        // three guideline button labels to menu_txt_17 to 19, and sets its switch button's
        // background and text. The blocks for guidelines 2 and 3 differ only in the number stored.
        if(cbGuideLines1.isChecked()) {
            Global.GuideLines = 1;
            ((SettingsActivity)getActivity()).BtnGuideline_SetEnable();

            ((SettingsActivity)getActivity()).Guideline_Init();
            ((SettingsActivity)getActivity()).btnSettingGuideLine1.setText(getResources().getString(R.string.menu_txt_17));
            ((SettingsActivity)getActivity()).btnSettingGuideLine2.setText(getResources().getString(R.string.menu_txt_18));
            ((SettingsActivity)getActivity()).btnSettingGuideLine3.setText(getResources().getString(R.string.menu_txt_19));
            ((SettingsActivity)getActivity()).btnSwitchSetting.setBackgroundResource(R.drawable.bg_switching_point);
            ((SettingsActivity)getActivity()).btnSwitchSetting.setText(R.string.button_text_2);

        }
        // Only one guideline button can be checked in the group, so at most one of the three
        // guideline blocks runs per click.
        if(cbGuideLines2.isChecked()) {
            Global.GuideLines = 2;
            ((SettingsActivity)getActivity()).BtnGuideline_SetEnable();

            ((SettingsActivity)getActivity()).Guideline_Init();
            ((SettingsActivity)getActivity()).btnSettingGuideLine1.setText(getResources().getString(R.string.menu_txt_17));
            ((SettingsActivity)getActivity()).btnSettingGuideLine2.setText(getResources().getString(R.string.menu_txt_18));
            ((SettingsActivity)getActivity()).btnSettingGuideLine3.setText(getResources().getString(R.string.menu_txt_19));
            ((SettingsActivity)getActivity()).btnSwitchSetting.setBackgroundResource(R.drawable.bg_switching_point);
            ((SettingsActivity)getActivity()).btnSwitchSetting.setText(R.string.button_text_2);
        }
        if(cbGuideLines3.isChecked()) {
            Global.GuideLines = 3;
            ((SettingsActivity)getActivity()).BtnGuideline_SetEnable();

            ((SettingsActivity)getActivity()).Guideline_Init();
            ((SettingsActivity)getActivity()).btnSettingGuideLine1.setText(getResources().getString(R.string.menu_txt_17));
            ((SettingsActivity)getActivity()).btnSettingGuideLine2.setText(getResources().getString(R.string.menu_txt_18));
            ((SettingsActivity)getActivity()).btnSettingGuideLine3.setText(getResources().getString(R.string.menu_txt_19));
            ((SettingsActivity)getActivity()).btnSwitchSetting.setBackgroundResource(R.drawable.bg_switching_point);
            ((SettingsActivity)getActivity()).btnSwitchSetting.setText(R.string.button_text_2);
        }
        // FND is stored as 2 for On and 3 for Off.
        if(cbFndOn.isChecked()) {Global.FND_Mode = 2;}
        if(cbFndOff.isChecked()) {Global.FND_Mode = 3;}
        // Units are stored as 0 for millimetres and 1 for inches.
        if(cbUnitMm.isChecked()) {Global.System_Unit = 0;}
        if(cbUnitInch.isChecked()) {Global.System_Unit = 1;}
        // Scoring is stored as 0 for standard and 1 for accuracy.
        if(cbEvaluationScoring_Standard.isChecked()) {Global.Evaluation_Scoring = 0;}
        if(cbEvaluationScoring_Accuracy.isChecked()) {Global.Evaluation_Scoring = 1;}
    }
}
