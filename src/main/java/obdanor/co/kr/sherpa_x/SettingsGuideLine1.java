/*
 * Builds a settings page of number pickers and radio buttons and keeps their values in arrays
 * shared with the hosting SettingsActivity (min, max, values1, fmin, fmax, inch1) and in static
 * Global arrays. onCreateView inflates the layout and calls GuideLine_Control_Init, which places
 * every panel on a ScalableLayout, creates the radio buttons in code and then calls
 * GuideLine_Value_Setup to set picker ranges, steps and change listeners. Afterwards,
 * Guideline_Init, SETUP_SWITCHING_GUI and Convert_Unit only change which panels are visible. Each
 * picker change re-applies every paired range and weight cap. Check_Sum_Value then tests the
 * Global weight values that those caps write.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.util.Locale;

/**
 * Must be hosted by SettingsActivity, because nearly every method casts getActivity() to it.
 * Another host gives a ClassCastException, and a call made while detached gets a null activity.
 * The visibility methods dereference fields that only GuideLine_Control_Init assigns, so they must
 * not run before onCreateView.
 */
public class SettingsGuideLine1 extends Fragment {
    /**
     * Root of the inflated layout, used for every findViewById here. Inside the click listeners
     * the onClick parameter is also named v and hides this field.
     */
    private View v;
    private ScalableLayout layoutGuideline1;

    private LinearLayout linearLayout1_Multi;     //깊이
    private LinearLayout linearLayout2_Multi_mm;  //mm
    private LinearLayout linearLayout2_Multi_in;  //in
    private LinearLayout linearLayout3_Multi;     //속도
    private LinearLayout linearLayout4_Multi;     //압박이완비
    private LinearLayout linearLayout5_Multi;     //감속한 손떼기 시간
    private LinearLayout linearLayout6_Multi;     //힘 전달 자세
    private LinearLayout linearLayout7_Multi;     //반동 없는 압박
    private LinearLayout linearLayout8_Multi;
    private LinearLayout linearLayout9_Multi;
    private LinearLayout linearLayout10_Multi;    //동시 환기 횟수
    private LinearLayout linearLayout11_Multi;    //총 환기 시간 범위
    private LinearLayout linearLayout12_Multi;    //압박 환기 비율
    private LinearLayout linearLayout13_Multi;    //환기 시간 범위
    private LinearLayout linearLayout14_Multi;    //총 압박 평가 점수
    private LinearLayout linearLayout15_Multi;    //총 환기 평가 점수
    private LinearLayout linearLayout30_Multi;    //압박 깊이 평가 점수
    private LinearLayout linearLayout31_Multi;    //압박 속도 평가 점수
    private LinearLayout linearLayout32_Multi;    //압박 이완 평가 점수
    private LinearLayout linearLayout40_Multi;    //환기량 범위

    /**
     * Label created in code rather than in the layout XML. Only the standards branch of
     * SETUP_SWITCHING_GUI makes it visible.
     */
    private TextView tvSCORE_Rate;
    /**
     * Screen size copied from SettingsActivity. Every position below is scaled as a fraction of a
     * 1280 by 800 reference: with width 1920, width*220/1280 gives 330.
     */
    private int width;
    private int height;

    /**
     * Each of these buttons flips one Global flag between 0 and 1 when clicked. They stay
     * invisible except in standards mode with Global.Evaluation_Scoring not 0.
     */
    public RadioButton cbEvaluationDepth;
    public RadioButton cbEvaluationRate;
    public RadioButton cbEvaluationPosition;
    public RadioButton cbEvaluationRecoil;
    public RadioButton cbEvaluationVTime;
    public RadioButton cbEvaluationVVolume;
    /**
     * Starts true before any mode method runs. Guideline_Init and SETUP_SWITCHING_GUI(true) set it
     * to false, and SETUP_SWITCHING_GUI(false) sets it to true, so its value is the opposite of
     * the argument last passed.
     */
    public boolean switching = true;

    /**
     * Matches the 21 entries of the step and resId arrays and min/max indices 0 to 20. The loop in
     * GuideLine_Value_Setup runs to values1.length, so values1 must not be longer than this.
     */
    private static final int LENGTH = 21;
    public CustomNumberPicker[] numPickers = new CustomNumberPicker[LENGTH];
    /**
     * Four decimal pickers. They are filled by index from fmin, fmax and inch1, so inch1 must not
     * have more than four entries.
     */
    public CustomNumberPicker_Inch[] numberPickers_in = new CustomNumberPicker_Inch[4];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view for the framework to attach.
        v = inflater.inflate(R.layout.fmlayout_settings_guideline1, container, false);

        // Runs after inflation because every lookup inside it goes through v.
        GuideLine_Control_Init();

        return v;
    }

    private void GuideLine_Control_Init()
    {
        // The ScalableLayout is the parent that all the panels below are moved into with scaled
        // coordinates.
        layoutGuideline1 = (ScalableLayout) v.findViewById(R.id.layoutGuideline1);
        // The language is only used for a String.contains("it") test, so any language code
        // containing "it" takes the wider branches below.
        Locale mLocale = getResources().getConfiguration().locale;
        String curr_Lang = mLocale.getLanguage();
        // Both sizes must be set in SettingsActivity before this fragment's view is created, or
        // every scaled position comes out as 0.
        width = ((SettingsActivity)getActivity()).width;
        height = ((SettingsActivity)getActivity()).height;

        // The reference height of 700 out of 800 is scaled by the real height: with height 1200
        // the layout's scale height is 1050.
        layoutGuideline1.setScaleHeight(700*height/800);
        layoutGuideline1.setScaleWidth(width);

        // Every lookup must find its view in fmlayout_settings_guideline1. A missing id would make
        // the removeView/addView pairs below act on null.
        linearLayout1_Multi     = (LinearLayout)v.findViewById(R.id.linearLayout1_Multi);
        linearLayout2_Multi_mm  = (LinearLayout)v.findViewById(R.id.linearLayout2_Multi_mm);
        linearLayout2_Multi_in  = (LinearLayout)v.findViewById(R.id.linearLayout2_Multi_in);
        linearLayout3_Multi     = (LinearLayout)v.findViewById(R.id.linearLayout3_Multi);
        linearLayout4_Multi     = (LinearLayout)v.findViewById(R.id.linearLayout4_Multi);
        linearLayout5_Multi     = (LinearLayout)v.findViewById(R.id.linearLayout5_Multi);
        linearLayout6_Multi     = (LinearLayout)v.findViewById(R.id.linearLayout6_Multi);
        linearLayout7_Multi     = (LinearLayout)v.findViewById(R.id.linearLayout7_Multi);
        linearLayout8_Multi     = (LinearLayout)v.findViewById(R.id.linearLayout8_Multi);
        linearLayout9_Multi     = (LinearLayout)v.findViewById(R.id.linearLayout9_Multi);
        linearLayout10_Multi    = (LinearLayout)v.findViewById(R.id.linearLayout10_Multi);
        linearLayout11_Multi    = (LinearLayout)v.findViewById(R.id.linearLayout11_Multi);
        linearLayout12_Multi    = (LinearLayout)v.findViewById(R.id.linearLayout12_Multi);
        linearLayout13_Multi    = (LinearLayout)v.findViewById(R.id.linearLayout13_Multi);
        linearLayout14_Multi    = (LinearLayout)v.findViewById(R.id.linearLayout14_Multi);
        linearLayout15_Multi    = (LinearLayout)v.findViewById(R.id.linearLayout15_Multi);
        linearLayout30_Multi    = (LinearLayout)v.findViewById(R.id.linearLayout30_Multi);
        linearLayout31_Multi    = (LinearLayout)v.findViewById(R.id.linearLayout31_Multi);
        linearLayout32_Multi    = (LinearLayout)v.findViewById(R.id.linearLayout32_Multi);
        linearLayout40_Multi    = (LinearLayout)v.findViewById(R.id.linearLayout40_Multi);

        // Each panel is removed and re-added because the inflated view already has a parent, and
        // ViewGroup.addView throws IllegalStateException for a child that still has one. The four
        // numbers are left, top, width and height in scale units: on a 1280 by 800 screen this
        // panel gets 220, 60, 350 and 200.
        layoutGuideline1.removeView(linearLayout1_Multi);
        layoutGuideline1.addView(linearLayout1_Multi    , width*220/1280, height*60/800 ,width*350/1280  ,height*200/800);   //깊이
        layoutGuideline1.removeView(linearLayout2_Multi_mm);
        layoutGuideline1.addView(linearLayout2_Multi_mm, width*580/1280, height*60/800 ,width*350/1280  ,height*200/800);     //mm
        layoutGuideline1.removeView(linearLayout2_Multi_in);
        // The mm and inch panels take the same box. Only one of them is made visible at a time,
        // chosen by Global.System_Unit or Convert_Unit.
        layoutGuideline1.addView(linearLayout2_Multi_in, width*580/1280, height*60/800 ,width*350/1280  ,height*200/800);      //in
        layoutGuideline1.removeView(linearLayout3_Multi);
        layoutGuideline1.addView(linearLayout3_Multi    , width*920/1280, height*60/800 ,width*250/1280  ,height*200/800);   //속도

        layoutGuideline1.removeView(linearLayout4_Multi);
        layoutGuideline1.addView(linearLayout4_Multi    , width*220/1280, height*20/800 ,width*250/1280  ,height*200/800);   //압박이완비
        layoutGuideline1.removeView(linearLayout5_Multi);
        // The Italian branch moves the box 20 units left and makes it 50 wider than the default.
        if (curr_Lang.contains("it"))  //이탈어
            layoutGuideline1.addView(linearLayout5_Multi    , width*500/1280, height*20/800 ,width*300/1280  ,height*200/800);   //감속한 손떼기 시간
        else
            layoutGuideline1.addView(linearLayout5_Multi    , width*520/1280, height*20/800 ,width*250/1280  ,height*200/800);   //감속한 손떼기 시간
        layoutGuideline1.removeView(linearLayout6_Multi);
        layoutGuideline1.addView(linearLayout6_Multi    , width*820/1280, height*20/800 ,width*300/1280  ,height*200/800);   //힘 전달자세
        layoutGuideline1.removeView(linearLayout8_Multi);
        // Panels 8 and 10 share the origin 220, 290 (width*220/1280, height*290/800). They do not
        // show together because every visibility method shows panel 8 only in guideline mode and
        // panel 10 only in standards mode.
        layoutGuideline1.addView(linearLayout8_Multi    , width*220/1280, height*290/800 ,width*600/1280  ,height*200/800);
        layoutGuideline1.removeView(linearLayout9_Multi);
        layoutGuideline1.addView(linearLayout9_Multi    , width*620/1280, height*290/800 ,width*600/1280  ,height*200/800);
        layoutGuideline1.removeView(linearLayout7_Multi);
        layoutGuideline1.addView(linearLayout7_Multi    , width*220/1280, height*130/800 ,width*250/1280  ,height*200/800);   //반동없는 압박
        layoutGuideline1.removeView(linearLayout30_Multi);
        layoutGuideline1.addView(linearLayout30_Multi    , width*520/1280, height*130/800 ,width*250/1280  ,height*200/800);   //깊이 평가 점수
        layoutGuideline1.removeView(linearLayout31_Multi);
        layoutGuideline1.addView(linearLayout31_Multi    , width*820/1280, height*130/800 ,width*300/1280  ,height*200/800);  //속도 평가 점수
        layoutGuideline1.removeView(linearLayout12_Multi);
        layoutGuideline1.addView(linearLayout12_Multi    , width*220/1280, height*530/800 ,width*250/1280  ,height*200/800);   //압박 환기 비율
        layoutGuideline1.removeView(linearLayout13_Multi);
        layoutGuideline1.addView(linearLayout13_Multi    , width*560/1280, height*530/800 ,width*250/1280  ,height*200/800);   //환기시간범위
        layoutGuideline1.removeView(linearLayout40_Multi);
        layoutGuideline1.addView(linearLayout40_Multi    , width*910/1280, height*530/800 ,width*250/1280  ,height*200/800);   //환기량 범위
        layoutGuideline1.removeView(linearLayout10_Multi);
        layoutGuideline1.addView(linearLayout10_Multi    , width*220/1280, height*290/800 ,width*250/1280  ,height*200/800);   //동시 환기 횟수
        layoutGuideline1.removeView(linearLayout11_Multi);
        layoutGuideline1.addView(linearLayout11_Multi, width*520/1280, height*290/800 ,width*250/1280  ,200);   //총환기 시간 범위
        layoutGuideline1.removeView(linearLayout32_Multi);
        layoutGuideline1.addView(linearLayout32_Multi    , width*820/1280, height*290/800 ,width*250/1280  ,200);    //이완평가
        layoutGuideline1.removeView(linearLayout14_Multi);
        layoutGuideline1.addView(linearLayout14_Multi    , width*450/1280, height*560/800 ,width*250/1280  ,200);   //총 압박 평가 점수
        layoutGuideline1.removeView(linearLayout15_Multi);
        layoutGuideline1.addView(linearLayout15_Multi    , width*700/1280, height*560/800 ,width*250/1280  ,200);     //총 환기 평가 점수

        // Created from the activity's mContext and added at 500, 500 with size 400 by 50 in scale
        // units, below the score panels.
        tvSCORE_Rate = new TextView(((SettingsActivity)getActivity()).mContext);
        layoutGuideline1.addView(tvSCORE_Rate    , width*500/1280, height*500/800 ,width*400/1280  ,height*50/800);   //점수 산정 기준 점수
        tvSCORE_Rate.setText(R.string.c_r_text_1);
        tvSCORE_Rate.setGravity(Gravity.CENTER);
        tvSCORE_Rate.setTypeface(null, Typeface.BOLD);
        tvSCORE_Rate.setTextColor(Color.WHITE);
        // Text size is scaled by height the same way: 25*height/800 gives 25 at height 800 and 37
        // at height 1200 (integer division).
        layoutGuideline1.setScale_TextSize(tvSCORE_Rate,25*height/800);

        // Created invisible. SETUP_SWITCHING_GUI shows it only in standards mode when
        // Global.Evaluation_Scoring is not 0, and Guideline_Init hides it again.
        cbEvaluationDepth = new RadioButton(((SettingsActivity)getActivity()).mContext);
        if (curr_Lang.contains("it"))   //이탈어
            layoutGuideline1.addView(cbEvaluationDepth    , width*280/1280, height*75/800 , width*220/1280  ,height*80/800);     //깊이  평가
        else
            layoutGuideline1.addView(cbEvaluationDepth    , width*280/1280, height*75/800 , width*200/1280  ,height*80/800);     //깊이  평가
        cbEvaluationDepth.setButtonDrawable(R.drawable.radio_btn);
        // A view built in code has no id, so a generated one keeps it from clashing with ids from
        // the layout.
        cbEvaluationDepth.setId(View.generateViewId());
        cbEvaluationDepth.setText(R.string.result_txt6);
        cbEvaluationDepth.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        cbEvaluationDepth.setTypeface(null, Typeface.BOLD);
        layoutGuideline1.setScale_TextSize(cbEvaluationDepth,26*height/800);
        cbEvaluationDepth.setVisibility(View.INVISIBLE);
        // A RadioButton click can only check it, never uncheck it, so this listener sets the state
        // itself from Global.Step_Comp_Depth[0]. If the flag is 1 the button is unchecked and 0 is
        // stored, otherwise it is checked and 1 is stored, so successive clicks alternate 0, 1, 0.
        cbEvaluationDepth.setOnClickListener(new View.OnClickListener() {
            Intent intent;
            @Override
            public void onClick(View v) {
                if(Global.Step_Comp_Depth[0] == 1)
                {
                    cbEvaluationDepth.setChecked(false);
                    Global.Step_Comp_Depth[0] = 0;
                }
                else
                {
                    cbEvaluationDepth.setChecked(true);
                    Global.Step_Comp_Depth[0] = 1;
                }
            }
        });

        // Same toggle pattern as the depth button, backed by Global.Step_Comp_Position[0]. It sits
        // one 200-unit column to the right, or 220 units in the Italian branch.
        cbEvaluationPosition = new RadioButton(((SettingsActivity)getActivity()).mContext);
        if (curr_Lang.contains("it"))  //이탈어
            layoutGuideline1.addView(cbEvaluationPosition    , width*500/1280, height*75/800 , width*220/1280  ,height*80/800);     //힘전달 평가
        else
            layoutGuideline1.addView(cbEvaluationPosition    , width*480/1280, height*75/800 , width*200/1280  ,height*80/800);     //힘전달 평가
        cbEvaluationPosition.setButtonDrawable(R.drawable.radio_btn);
        cbEvaluationPosition.setId(View.generateViewId());
        cbEvaluationPosition.setText(R.string.result_txt34);
        cbEvaluationPosition.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        cbEvaluationPosition.setTypeface(null, Typeface.BOLD);
        layoutGuideline1.setScale_TextSize(cbEvaluationPosition,26*height/800);
        cbEvaluationPosition.setVisibility(View.INVISIBLE);
        cbEvaluationPosition.setOnClickListener(new View.OnClickListener() {
            Intent intent;
            @Override
            public void onClick(View v) {
                if(Global.Step_Comp_Position[0] == 1)
                {
                    cbEvaluationPosition.setChecked(false);
                    Global.Step_Comp_Position[0] = 0;
                }
                else
                {
                    cbEvaluationPosition.setChecked(true);
                    Global.Step_Comp_Position[0] = 1;
                }
            }
        });
        // Same toggle pattern, backed by Global.Step_Comp_Recoil[0], in the third column of the
        // top row.
        cbEvaluationRecoil = new RadioButton(((SettingsActivity)getActivity()).mContext);
        if (curr_Lang.contains("it"))  //이탈어
            layoutGuideline1.addView(cbEvaluationRecoil    , width*720/1280, height*75/800 , width*220/1280  ,height*80/800);     //반동 평가
        else
            layoutGuideline1.addView(cbEvaluationRecoil    , width*680/1280, height*75/800 , width*200/1280  ,height*80/800);     //반동 평가
        cbEvaluationRecoil.setButtonDrawable(R.drawable.radio_btn);
        cbEvaluationRecoil.setId(View.generateViewId());
        cbEvaluationRecoil.setText(R.string.result_txt35);
        cbEvaluationRecoil.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        cbEvaluationRecoil.setTypeface(null, Typeface.BOLD);
        layoutGuideline1.setScale_TextSize(cbEvaluationRecoil,26*height/800);
        cbEvaluationRecoil.setVisibility(View.INVISIBLE);
        cbEvaluationRecoil.setOnClickListener(new View.OnClickListener() {
            Intent intent;
            @Override
            public void onClick(View v) {
                if(Global.Step_Comp_Recoil[0] == 1)
                {
                    cbEvaluationRecoil.setChecked(false);
                    Global.Step_Comp_Recoil[0] = 0;
                }
                else
                {
                    cbEvaluationRecoil.setChecked(true);
                    Global.Step_Comp_Recoil[0] = 1;
                }
            }
        });
        // Same toggle pattern, backed by Global.Step_Comp_Rate[0], in the fourth column. The
        // Italian branch again uses 220-unit widths and spacing.
        cbEvaluationRate = new RadioButton(((SettingsActivity)getActivity()).mContext);
        if (curr_Lang.contains("it"))  //이탈어
            layoutGuideline1.addView(cbEvaluationRate    , width*940/1280, height*75/800 , width*220/1280  ,height*80/800);
        else
            layoutGuideline1.addView(cbEvaluationRate    , width*880/1280, height*75/800 , width*200/1280  ,height*80/800);
        cbEvaluationRate.setButtonDrawable(R.drawable.radio_btn);
        cbEvaluationRate.setId(View.generateViewId());
        cbEvaluationRate.setText(R.string.result_txt36);
        cbEvaluationRate.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        cbEvaluationRate.setTypeface(null, Typeface.BOLD);
        layoutGuideline1.setScale_TextSize(cbEvaluationRate,26*height/800);
        cbEvaluationRate.setVisibility(View.INVISIBLE);
        cbEvaluationRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Global.Step_Comp_Rate[0] == 1)
                {
                    cbEvaluationRate.setChecked(false);
                    Global.Step_Comp_Rate[0] = 0;
                }
                else
                {
                    cbEvaluationRate.setChecked(true);
                    Global.Step_Comp_Rate[0] = 1;
                }
            }
        });
        // The ventilation buttons use the same position for every language, in a second row at
        // height 300. This one is backed by Global.Step_Vent_Time[0].
        cbEvaluationVTime = new RadioButton(((SettingsActivity)getActivity()).mContext);
        layoutGuideline1.addView(cbEvaluationVTime    , width*280/1280, height*300/800 , width*200/1280  ,height*80/800);     //환기시간 범위
        cbEvaluationVTime.setButtonDrawable(R.drawable.radio_btn);
        cbEvaluationVTime.setId(View.generateViewId());
        cbEvaluationVTime.setText(R.string.result_txt44);
        cbEvaluationVTime.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        cbEvaluationVTime.setTypeface(null, Typeface.BOLD);
        layoutGuideline1.setScale_TextSize(cbEvaluationVTime,26*height/800);
        cbEvaluationVTime.setVisibility(View.INVISIBLE);
        cbEvaluationVTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Global.Step_Vent_Time[0] == 1)
                {
                    cbEvaluationVTime.setChecked(false);
                    Global.Step_Vent_Time[0] = 0;
                }
                else
                {
                    cbEvaluationVTime.setChecked(true);
                    Global.Step_Vent_Time[0] = 1;
                }
            }
        });

        // Same toggle pattern, backed by Global.Step_Vent_Volume[0], one column right of the
        // ventilation time button.
        cbEvaluationVVolume = new RadioButton(((SettingsActivity)getActivity()).mContext);
        layoutGuideline1.addView(cbEvaluationVVolume    , width*480/1280, height*300/800 , width*200/1280  ,height*80/800);     //환기량 범위
        cbEvaluationVVolume.setButtonDrawable(R.drawable.radio_btn);
        cbEvaluationVVolume.setId(View.generateViewId());
        cbEvaluationVVolume.setText(R.string.result_txt43);
        cbEvaluationVVolume.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        cbEvaluationVVolume.setTypeface(null, Typeface.BOLD);
        layoutGuideline1.setScale_TextSize(cbEvaluationVVolume,26*height/800);
        cbEvaluationVVolume.setVisibility(View.INVISIBLE);
        cbEvaluationVVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Global.Step_Vent_Volume[0] == 1)
                {
                    cbEvaluationVVolume.setChecked(false);
                    Global.Step_Vent_Volume[0] = 0;
                }
                else
                {
                    cbEvaluationVVolume.setChecked(true);
                    Global.Step_Vent_Volume[0] = 1;
                }
            }
        });

        // Runs last because its listeners and caps refer to views located above and assume the
        // layout has been built.
        GuideLine_Value_Setup();
    }

    /**
     * Writes fixed limits into SettingsActivity.min/max (index 0 to 20) and fmin/fmax (index 0 to
     * 3), then binds each picker to its index, range, saved value and step. Any earlier limits
     * stored at those indices are overwritten each time this runs.
     */
    public void GuideLine_Value_Setup()
    {
        ((SettingsActivity)getActivity()).min[0] = 0; ((SettingsActivity)getActivity()).max[0] = 220;
        ((SettingsActivity)getActivity()).min[1] = 0; ((SettingsActivity)getActivity()).max[1] = 220;
        ((SettingsActivity)getActivity()).min[2] = 10; ((SettingsActivity)getActivity()).max[2] = 70;      //압박 깊이(min,max)
        ((SettingsActivity)getActivity()).min[3] = 10; ((SettingsActivity)getActivity()).max[3] = 70;      //압박 깊이(min,max)
        ((SettingsActivity)getActivity()).min[4] = 0; ((SettingsActivity)getActivity()).max[4] = 60;       //압박 이완(min,max)
        ((SettingsActivity)getActivity()).min[5] = 0; ((SettingsActivity)getActivity()).max[5] = 100;      //총 압박 평가 비율 - 속도
        ((SettingsActivity)getActivity()).min[6] = 0; ((SettingsActivity)getActivity()).max[6] = 100;      //총 압박 평가 비율 - 깊이
        ((SettingsActivity)getActivity()).min[7] = 0; ((SettingsActivity)getActivity()).max[7] = 100;      //총 압박 평가 비율 - 이완
        ((SettingsActivity)getActivity()).min[8] = 0; ((SettingsActivity)getActivity()).max[8] = 100;      //총 압박 평가 비율 - 손떼기 시간
        ((SettingsActivity)getActivity()).min[9] = 0; ((SettingsActivity)getActivity()).max[9] = 100;      //총 압박 평가 비율 - 위치
        ((SettingsActivity)getActivity()).min[10] = 0; ((SettingsActivity)getActivity()).max[10] = 100;     //총 압박 평가 비율 - 횟수
        ((SettingsActivity)getActivity()).min[11] = 100; ((SettingsActivity)getActivity()).max[11] = 1000;  //환기 시간 범위(min,max)
        ((SettingsActivity)getActivity()).min[12] = 100; ((SettingsActivity)getActivity()).max[12] = 1000;  //환기 시간 범위(min, max)
        ((SettingsActivity)getActivity()).min[13] = 0; ((SettingsActivity)getActivity()).max[13] = 100;     //총 환기 평가 비율 - 시간
        ((SettingsActivity)getActivity()).min[14] = 0; ((SettingsActivity)getActivity()).max[14] = 100;     //총 환기 평가 비율 - 량
        ((SettingsActivity)getActivity()).min[15] = 0; ((SettingsActivity)getActivity()).max[15] = 100;     //총 환기 평가 비율 - 횟수
        ((SettingsActivity)getActivity()).min[16] = 0; ((SettingsActivity)getActivity()).max[16] = 999;
        ((SettingsActivity)getActivity()).min[17] = 0; ((SettingsActivity)getActivity()).max[17] = 999;
        ((SettingsActivity)getActivity()).min[18] = 0; ((SettingsActivity)getActivity()).max[18] = 100;     //전체 평가 비율 - 압박
        ((SettingsActivity)getActivity()).min[19] = 0; ((SettingsActivity)getActivity()).max[19] = 100;     //전체 평가 비율 - 환기
        ((SettingsActivity)getActivity()).min[20] = 1; ((SettingsActivity)getActivity()).max[20] = 10;

        ((SettingsActivity)getActivity()).fmin[0] = 0.0f; ((SettingsActivity)getActivity()).fmax[0] = 3000.0f;
        ((SettingsActivity)getActivity()).fmin[1] = 0.0f; ((SettingsActivity)getActivity()).fmax[1] = 3000.0f;
        ((SettingsActivity)getActivity()).fmin[2] = 0.4f; ((SettingsActivity)getActivity()).fmax[2] = 2.75f;        //압박 깊이 - 최소인치
        ((SettingsActivity)getActivity()).fmin[3] = 0.4f; ((SettingsActivity)getActivity()).fmax[3] = 2.75f;        //압박 깊이 - 최대인치

        // Indexed like numPickers, so picker i moves by step[i]. For example, pickers 0 and 1 move
        // by 10 and pickers 2 and 3 by 1.
        final int[] step = {10,10,1,1,1,5,5,5,5,5,5,10,10,5,5,5,10,1,5,5,1};    // value spinner 간격
        // Step sizes for the four inch pickers, in the same order as resId_in.
        final float[] step_in = {0.1f,0.1f, 0.01f,0.01f};

        // Maps picker index to view id, and the order is not the numeric order of the ids. For
        // example, index 8 is numberPickers19_Multi and index 20 is numberPickers40_Multi, so new
        // pickers must be placed here by index.
        final int resId[] = {
                R.id.numberPickers1_Multi
                , R.id.numberPickers2_Multi
                , R.id.numberPickers3_Multi
                , R.id.numberPickers4_Multi
                , R.id.numberPickers5_Multi
                , R.id.numberPickers6_Multi
                , R.id.numberPickers7_Multi
                , R.id.numberPickers8_Multi
                , R.id.numberPickers19_Multi
                , R.id.numberPickers30_Multi
                , R.id.numberPickers31_Multi
                , R.id.numberPickers11_Multi
                , R.id.numberPickers12_Multi
                , R.id.numberPickers13_Multi
                , R.id.numberPickers14_Multi
                , R.id.numberPickers32_Multi
                , R.id.numberPickers15_Multi
                , R.id.numberPickers16_Multi
                , R.id.numberPickers17_Multi
                , R.id.numberPickers18_Multi
                , R.id.numberPickers40_Multi
        };

        // Maps inch picker index 0 to 3 to its view id, matching fmin, fmax and inch1.
        final int resId_in[] = {
                R.id.numberPickers9_Multi
                , R.id.numberPickers10_Multi
                , R.id.numberPickers20_Multi
                , R.id.numberPickers21_Multi
        };

        // Bounded by values1.length rather than LENGTH. A longer values1 would overrun resId, step
        // and numPickers.
        for(int i=0; i < ((SettingsActivity)getActivity()).values1.length ; i++)
        {
            numPickers[i] = (CustomNumberPicker)v.findViewById(resId[i]);

            // The picker hands this index back to its listener, which uses it to write the new
            // value into values1.
            numPickers[i].setIndex(i);
            numPickers[i].setMax(((SettingsActivity)getActivity()).max[i]);
            numPickers[i].setMin(((SettingsActivity)getActivity()).min[i]);
            // The value is applied after the range so it is checked against this picker's own min
            // and max.
            numPickers[i].setValue(((SettingsActivity)getActivity()).values1[i]);
            numPickers[i].setStep(step[i]);

            // Every picker gets the same listener. Any change re-applies all the paired ranges and
            // all three weight caps before the new value is saved, cast to int, into values1 at
            // the picker's index.
            numPickers[i].setValueChangedListener(new CustomNumberPicker.OnValueChangedListener() {
                @Override
                public void onValueChanged(float value, Integer index)
                {
                    // Each pair is treated as a lower and an upper picker (0/1, 2/3, 11/12) kept
                    // at least one step apart.
                    setMaxRange(numPickers[0], numPickers[1]);
                    setMaxRange(numPickers[2], numPickers[3]);                        // 압박 깊이 범위
                    setMaxRange(numPickers[11], numPickers[12]);                         // 환기시간

                    // Weight groups: indices 5 to 10 are capped together to 100, 13 to 15 to 100,
                    // and 18 with 19 to 100.
                    setMultiCompMaxRange(numPickers[5], numPickers[6],numPickers[7],numPickers[8],numPickers[9],numPickers[10]);
                    setMultiRespMaxRange(numPickers[13], numPickers[14],numPickers[15]);
                    setCompRespRatioRange(numPickers[18], numPickers[19]);
                    ((SettingsActivity)getActivity()).values1[index] = (int)value;
                }
            });
        }
        // 점수산정 기준 잡기
        setMultiCompMaxRange(numPickers[5],numPickers[6],numPickers[7],numPickers[8],numPickers[9],numPickers[10]);
        // These caps are applied once after the loop so the weight limits hold before the first
        // change. The paired lower/upper ranges are first applied only when a picker changes.
        setMultiRespMaxRange(numPickers[13],numPickers[14],numPickers[15]);
        setCompRespRatioRange(numPickers[18],numPickers[19]);

        // Bounded by inch1.length, which must not exceed the four entries of resId_in, step_in and
        // numberPickers_in.
        for(int i=0; i < ((SettingsActivity)getActivity()).inch1.length ; i++)
        {
            numberPickers_in[i] = (CustomNumberPicker_Inch)v.findViewById(resId_in[i]);
            numberPickers_in[i].setIndex(i);
            numberPickers_in[i].setMax(((SettingsActivity)getActivity()).fmax[i]);
            numberPickers_in[i].setMin(((SettingsActivity)getActivity()).fmin[i]);
            // setValueInch is used here in place of setValue and runs after the range is set, as
            // for the integer pickers.
            numberPickers_in[i].setValueInch(((SettingsActivity)getActivity()).inch1[i]);
            numberPickers_in[i].setStep(step_in[i]);
            numberPickers_in[i].setValueChangedListener(new CustomNumberPicker_Inch.OnValueChangedListener() {
                @Override
                public void onValueChanged(float value, Integer index)
                {
                    // Only the inch pairs 0/1 and 2/3 are re-ranged here; the integer weight caps
                    // are not touched by inch changes.
                    setMaxRange_Inch(numberPickers_in[0], numberPickers_in[1]);
                    setMaxRange_Inch(numberPickers_in[2], numberPickers_in[3]);                        // 압박 깊이 범위
                    ((SettingsActivity)getActivity()).inch1[index] = value;
                }
            });
        }
    }

    /**
     * Puts the panels into guideline mode, as SETUP_SWITCHING_GUI(true) does, but leaves the
     * activity's buttons, their labels and the switch button unchanged.
     */
    public void Guideline_Init()
    {
        linearLayout1_Multi.setVisibility(View.VISIBLE);    //baseline1
        // A System_Unit of 0 shows the mm panel, and any other value shows the inch panel.
        if(Global.System_Unit == 0) {
            linearLayout2_Multi_mm.setVisibility(View.VISIBLE); //mm
            linearLayout2_Multi_in.setVisibility(View.INVISIBLE); //inch
        }
        else{
            linearLayout2_Multi_mm.setVisibility(View.INVISIBLE);
            linearLayout2_Multi_in.setVisibility(View.VISIBLE);
        }
        linearLayout3_Multi.setVisibility(View.VISIBLE);    //baseline2
        linearLayout4_Multi.setVisibility(View.INVISIBLE);    //baseline3
        linearLayout5_Multi.setVisibility(View.INVISIBLE);    //baseline4
        linearLayout6_Multi.setVisibility(View.INVISIBLE);    //baseline5
        linearLayout7_Multi.setVisibility(View.INVISIBLE);    //baseline6

        linearLayout8_Multi.setVisibility(View.VISIBLE);    //baseline7
        linearLayout9_Multi.setVisibility(View.VISIBLE);    //baseline8
        linearLayout10_Multi.setVisibility(View.INVISIBLE); // -- baseline9
        linearLayout11_Multi.setVisibility(View.INVISIBLE); // -- baseline10
        linearLayout12_Multi.setVisibility(View.VISIBLE);   // baseline11
        linearLayout13_Multi.setVisibility(View.VISIBLE);   // baseline12

        linearLayout14_Multi.setVisibility(View.INVISIBLE);  // -- 총압박 평가 점수
        linearLayout15_Multi.setVisibility(View.INVISIBLE);  // -- 총환기 평가 점수
        linearLayout30_Multi.setVisibility(View.INVISIBLE);  // -- 깊이 평가 점수
        linearLayout31_Multi.setVisibility(View.INVISIBLE);  // -- 속도 평가 점수
        linearLayout32_Multi.setVisibility(View.INVISIBLE);  // -- 이완 평가 점수
        linearLayout40_Multi.setVisibility(View.VISIBLE);    // 환기량 범위

        // In guideline mode the score label and all six evaluation buttons are hidden.
        tvSCORE_Rate.setVisibility(View.INVISIBLE);
        cbEvaluationDepth.setVisibility(View.INVISIBLE);      //깊이
        cbEvaluationRate.setVisibility(View.INVISIBLE);
        cbEvaluationPosition.setVisibility(View.INVISIBLE);          //힘전달
        cbEvaluationRecoil.setVisibility(View.INVISIBLE);    //반동
        cbEvaluationVTime.setVisibility(View.INVISIBLE);    //환기 시간
        cbEvaluationVVolume.setVisibility(View.INVISIBLE);      //환기량
        layoutGuideline1.setBackgroundResource(R.drawable.guideline_setting_bg);
        // Leaves switching false, the same value the guideline branch of SETUP_SWITCHING_GUI
        // leaves.
        switching = false; //일반가이드라인
    }

    /**
     * true shows the guideline panels, false shows the standards panels. Both branches also
     * relabel the three guideline buttons and the switch button on SettingsActivity, so that
     * activity must have them set up before this is called.
     */
    public void SETUP_SWITCHING_GUI(boolean OnOff)
    {
        // true == GuideLine
        // false == Standards

        if(OnOff) {
            // The guideline set shows depth, the unit panel, rate, panels 8, 9, 12, 13 and 40, and
            // hides every score panel and radio button.
            linearLayout1_Multi.setVisibility(View.VISIBLE);    //가이드라인 깊이
            ((SettingsActivity)getActivity()).btnSettingGuideLine1.setText(getResources().getString(R.string.menu_txt_17));
            ((SettingsActivity)getActivity()).btnSettingGuideLine2.setText(getResources().getString(R.string.menu_txt_18));
            ((SettingsActivity)getActivity()).btnSettingGuideLine3.setText(getResources().getString(R.string.menu_txt_19));
            if(Global.System_Unit == 0) {
                linearLayout2_Multi_mm.setVisibility(View.VISIBLE);
                linearLayout2_Multi_in.setVisibility(View.INVISIBLE);
            }
            else{
                linearLayout2_Multi_mm.setVisibility(View.INVISIBLE);
                linearLayout2_Multi_in.setVisibility(View.VISIBLE);

            }
            linearLayout3_Multi.setVisibility(View.VISIBLE);    // 속도
            linearLayout4_Multi.setVisibility(View.INVISIBLE);
            linearLayout5_Multi.setVisibility(View.INVISIBLE);
            linearLayout6_Multi.setVisibility(View.INVISIBLE);
            linearLayout7_Multi.setVisibility(View.INVISIBLE);

            linearLayout8_Multi.setVisibility(View.VISIBLE);
            linearLayout9_Multi.setVisibility(View.VISIBLE);
            linearLayout10_Multi.setVisibility(View.INVISIBLE);
            linearLayout11_Multi.setVisibility(View.INVISIBLE);
            linearLayout12_Multi.setVisibility(View.VISIBLE);
            linearLayout13_Multi.setVisibility(View.VISIBLE);

            linearLayout14_Multi.setVisibility(View.INVISIBLE);
            linearLayout15_Multi.setVisibility(View.INVISIBLE);
            linearLayout30_Multi.setVisibility(View.INVISIBLE);
            linearLayout31_Multi.setVisibility(View.INVISIBLE);
            linearLayout32_Multi.setVisibility(View.INVISIBLE);
            linearLayout40_Multi.setVisibility(View.VISIBLE);

            tvSCORE_Rate.setVisibility(View.INVISIBLE);
            cbEvaluationDepth.setVisibility(View.INVISIBLE);      //깊이
            cbEvaluationRate.setVisibility(View.INVISIBLE);
            cbEvaluationPosition.setVisibility(View.INVISIBLE);          //힘전달
            cbEvaluationRecoil.setVisibility(View.INVISIBLE);    //반동
            cbEvaluationVTime.setVisibility(View.INVISIBLE);    //환기 시간
            cbEvaluationVVolume.setVisibility(View.INVISIBLE);      //환기량

            // The background image also marks the mode, and the switch button gets the label and
            // background for switching to the other mode.
            layoutGuideline1.setBackgroundResource(R.drawable.guideline_setting_bg);
            ((SettingsActivity) getActivity()).btnSwitchSetting.setBackgroundResource(R.drawable.bg_switching_point);
            ((SettingsActivity) getActivity()).btnSwitchSetting.setText(R.string.button_text_2);

            // switching ends up false in this branch even though the argument was true.
            switching = false; //가이드라인
        }
        else {
            ((SettingsActivity)getActivity()).btnSettingGuideLine1.setText(getResources().getString(R.string.menu_txt_32));
            ((SettingsActivity)getActivity()).btnSettingGuideLine2.setText(getResources().getString(R.string.menu_txt_33));
            ((SettingsActivity)getActivity()).btnSettingGuideLine3.setText(getResources().getString(R.string.menu_txt_34));

            // Evaluation_Scoring 0 shows the per-item standard and score panels. Any other value
            // hides them all, leaving only the total score panels 14 and 15, the score label and
            // the six toggle buttons.
            if(Global.Evaluation_Scoring == 0)
            {
                linearLayout1_Multi.setVisibility(View.INVISIBLE);
                linearLayout2_Multi_mm.setVisibility(View.INVISIBLE);
                linearLayout2_Multi_in.setVisibility(View.INVISIBLE);
                linearLayout3_Multi.setVisibility(View.INVISIBLE);
                linearLayout4_Multi.setVisibility(View.VISIBLE);
                linearLayout5_Multi.setVisibility(View.VISIBLE);
                linearLayout6_Multi.setVisibility(View.VISIBLE);
                linearLayout7_Multi.setVisibility(View.VISIBLE);

                linearLayout8_Multi.setVisibility(View.INVISIBLE);
                linearLayout9_Multi.setVisibility(View.INVISIBLE);
                linearLayout10_Multi.setVisibility(View.VISIBLE);
                linearLayout11_Multi.setVisibility(View.VISIBLE);
                linearLayout12_Multi.setVisibility(View.INVISIBLE);
                linearLayout13_Multi.setVisibility(View.INVISIBLE);

                linearLayout14_Multi.setVisibility(View.VISIBLE);
                linearLayout15_Multi.setVisibility(View.VISIBLE);
                linearLayout30_Multi.setVisibility(View.VISIBLE);
                linearLayout31_Multi.setVisibility(View.VISIBLE);
                linearLayout32_Multi.setVisibility(View.VISIBLE);
                linearLayout40_Multi.setVisibility(View.INVISIBLE);

                tvSCORE_Rate.setVisibility(View.VISIBLE);
                cbEvaluationDepth.setVisibility(View.INVISIBLE);      //깊이
                cbEvaluationRate.setVisibility(View.INVISIBLE);
                cbEvaluationPosition.setVisibility(View.INVISIBLE);          //힘전달
                cbEvaluationRecoil.setVisibility(View.INVISIBLE);    //반동
                cbEvaluationVTime.setVisibility(View.INVISIBLE);    //환기 시간
                cbEvaluationVVolume.setVisibility(View.INVISIBLE);      //환기량
            }
            else
            {
                // Every range panel is hidden in this case, so only totals and the toggle buttons
                // are left to edit.
                linearLayout1_Multi.setVisibility(View.INVISIBLE);
                linearLayout2_Multi_mm.setVisibility(View.INVISIBLE);
                linearLayout2_Multi_in.setVisibility(View.INVISIBLE);
                linearLayout3_Multi.setVisibility(View.INVISIBLE);
                linearLayout4_Multi.setVisibility(View.INVISIBLE);
                linearLayout5_Multi.setVisibility(View.INVISIBLE);
                linearLayout6_Multi.setVisibility(View.INVISIBLE);
                linearLayout7_Multi.setVisibility(View.INVISIBLE);

                linearLayout8_Multi.setVisibility(View.INVISIBLE);
                linearLayout9_Multi.setVisibility(View.INVISIBLE);
                linearLayout10_Multi.setVisibility(View.INVISIBLE);
                linearLayout11_Multi.setVisibility(View.INVISIBLE);
                linearLayout12_Multi.setVisibility(View.INVISIBLE);
                linearLayout13_Multi.setVisibility(View.INVISIBLE);

                linearLayout14_Multi.setVisibility(View.VISIBLE);
                linearLayout15_Multi.setVisibility(View.VISIBLE);
                linearLayout30_Multi.setVisibility(View.INVISIBLE);  // -- 깊이 평가 점수
                linearLayout31_Multi.setVisibility(View.INVISIBLE);  // -- 속도 평가 점수
                linearLayout32_Multi.setVisibility(View.INVISIBLE);  // -- 이완 평가 점수
                linearLayout40_Multi.setVisibility(View.INVISIBLE);    // 환기량 범위

                tvSCORE_Rate.setVisibility(View.VISIBLE);
                cbEvaluationDepth.setVisibility(View.VISIBLE);      //깊이
                cbEvaluationDepth.setVisibility(View.VISIBLE);      //깊이
                cbEvaluationRate.setVisibility(View.VISIBLE);
                cbEvaluationPosition.setVisibility(View.VISIBLE);          //힘전달
                cbEvaluationRecoil.setVisibility(View.VISIBLE);     //반동
                cbEvaluationVTime.setVisibility(View.VISIBLE);    //환기 시간
                cbEvaluationVVolume.setVisibility(View.VISIBLE);      //환기량
            }

            // Applied in both scoring cases, together with the switch button change that offers a
            // return to guideline mode.
            layoutGuideline1.setBackgroundResource(R.drawable.standards_setting_bg);
            ((SettingsActivity)getActivity()).btnSwitchSetting.setBackgroundResource(R.drawable.bg_switching_guideline);
            ((SettingsActivity)getActivity()).btnSwitchSetting.setText(R.string.button_text_1);

            // switching ends up true, the opposite of the false argument.
            switching = true;
        }
    }

    /**
     * true shows the mm panel and false the inch panel. This is the reverse of Global.System_Unit,
     * where 0 means mm, so callers must convert between the two.
     */
    public void Convert_Unit(boolean unit)
    {
        if(unit) {
            linearLayout2_Multi_mm.setVisibility(View.VISIBLE);  //mm
            linearLayout2_Multi_in.setVisibility(View.INVISIBLE);

        }
        else{
            linearLayout2_Multi_mm.setVisibility(View.INVISIBLE);
            linearLayout2_Multi_in.setVisibility(View.VISIBLE);  //in
        }
    }

    /**
     * Reads the Global weight totals last written by the three cap methods, not the pickers
     * directly. Returns true only when all three groups total exactly 100, and otherwise shows one
     * toast per failing group, so up to three toasts.
     */
    public boolean Check_Sum_Value()
    {
        int CompValue = Global.Max_Comp_Rate_Standard[0] + Global.Max_Comp_Depth_Standard[0] + Global.Max_Comp_Relaxation_Standard[0]+
                Global.Max_Comp_HandsOffTime_Standard[0] + Global.Max_Comp_Position_Standard[0]+Global.Max_Comp_Count_Standard[0];
        int RespValue = Global.Max_Resp_Time_Standard[0] + Global.Max_Resp_Volume_Standard[0] + Global.Max_Resp_Count_Standard[0];
        // The compression and ventilation share of the overall score, which must also total 100.
        int RatioValue = Global.Max_Comp_Ratio_Standard[0] + Global.Max_Resp_Ratio_Standard[0];

        // Example: compression weights 20, 20, 20, 20, 10 and 5 total 95, so the first toast is
        // shown and false is returned even if the other two groups are correct.
        if(100 == CompValue && 100 == RespValue && 100 == RatioValue)
            return true;
        else
        {
            if(100 != CompValue) {
                CustomToast mToast = new CustomToast(getActivity());
                mToast.show(getString(R.string.alarm_msg12), 22, new int[]{0, 0}, Toast.LENGTH_SHORT);
            }
            if(100 != RespValue)
            {
                CustomToast mToast = new CustomToast(getActivity());
                mToast.show(getString(R.string.alarm_msg13), 22, new int[]{0, 0}, Toast.LENGTH_SHORT);
            }
            if(100 != RatioValue)
            {
                CustomToast mToast = new CustomToast(getActivity());
                mToast.show(getString(R.string.alarm_msg14), 22, new int[]{0, 0}, Toast.LENGTH_SHORT);
            }
            return false;
        }
    }
    /**
     * Caps each of the six compression weight pickers so the six weights can total at most 100.
     * Each cap is 100 minus the other five weights as the pickers now show them. For
     * example, with depth 30, relaxation 20, hands-off 10, position 10 and count 10 stored, the
     * rate picker's max becomes 100 - 80 = 20.
     */
    private void setMultiCompMaxRange(CustomNumberPicker Max_Rate, CustomNumberPicker Max_Depth,CustomNumberPicker Max_Recoil,CustomNumberPicker Max_HandsOffTime,CustomNumberPicker Max_Position, CustomNumberPicker Max_Count)
    {
        // Stores the pickers' current values in Global first, so the caps below use the value
        // just changed. Check_Sum_Value and the next call of this method read them from there.
        Global.Max_Comp_Rate_Standard[0] = (int)Max_Rate.getValue();
        Global.Max_Comp_Depth_Standard[0] = (int)Max_Depth.getValue();
        Global.Max_Comp_Relaxation_Standard[0] = (int)Max_Recoil.getValue();
        Global.Max_Comp_HandsOffTime_Standard[0] = (int)Max_HandsOffTime.getValue();
        Global.Max_Comp_Position_Standard[0] = (int)Max_Position.getValue();
        Global.Max_Comp_Count_Standard[0] = (int)Max_Count.getValue();

        // Each cap leaves out only the picker's own weight. With rate 20 and the other five at 80
        // in total, the rate cap is 20, so it can stay but not rise.
        Max_Rate.setMax(100 -(Global.Max_Comp_Depth_Standard[0]+ Global.Max_Comp_Relaxation_Standard[0] + Global.Max_Comp_HandsOffTime_Standard[0] +Global.Max_Comp_Position_Standard[0] + Global.Max_Comp_Count_Standard[0]));
        Max_Depth.setMax(100 -(Global.Max_Comp_Rate_Standard[0]+ Global.Max_Comp_Relaxation_Standard[0] + Global.Max_Comp_HandsOffTime_Standard[0] +Global.Max_Comp_Position_Standard[0] + Global.Max_Comp_Count_Standard[0]));
        Max_Recoil.setMax(100 -(Global.Max_Comp_Depth_Standard[0]+ Global.Max_Comp_Rate_Standard[0] + Global.Max_Comp_HandsOffTime_Standard[0] +Global.Max_Comp_Position_Standard[0] + Global.Max_Comp_Count_Standard[0]));
        Max_HandsOffTime.setMax(100 -(Global.Max_Comp_Depth_Standard[0]+ Global.Max_Comp_Relaxation_Standard[0] + Global.Max_Comp_Rate_Standard[0] +Global.Max_Comp_Position_Standard[0] + Global.Max_Comp_Count_Standard[0]));
        Max_Position.setMax(100 -(Global.Max_Comp_Depth_Standard[0]+ Global.Max_Comp_Relaxation_Standard[0] + Global.Max_Comp_HandsOffTime_Standard[0] +Global.Max_Comp_Rate_Standard[0] + Global.Max_Comp_Count_Standard[0]));
        Max_Count.setMax(100 -(Global.Max_Comp_Depth_Standard[0]+ Global.Max_Comp_Relaxation_Standard[0] + Global.Max_Comp_HandsOffTime_Standard[0] +Global.Max_Comp_Position_Standard[0] + Global.Max_Comp_Rate_Standard[0]));
    }

    /**
     * Same pattern for the three ventilation weights. With time 40, volume 30 and count 20, the
     * caps become time 50, volume 40 and count 30, so the total cannot pass 100.
     */
    private void setMultiRespMaxRange(CustomNumberPicker Max_Time, CustomNumberPicker Max_Volume, CustomNumberPicker Max_Count)
    {
        Global.Max_Resp_Time_Standard[0] = (int)Max_Time.getValue();
        Global.Max_Resp_Volume_Standard[0] = (int)Max_Volume.getValue();
        Global.Max_Resp_Count_Standard[0] = (int)Max_Count.getValue();

        // Each cap subtracts only the other two weights, so a picker can always rise into whatever
        // is left of the 100.
        Max_Time.setMax(100 - (Global.Max_Resp_Volume_Standard[0] + Global.Max_Resp_Count_Standard[0]));
        Max_Volume.setMax(100 - (Global.Max_Resp_Time_Standard[0] + Global.Max_Resp_Count_Standard[0]));
        Max_Count.setMax(100 - (Global.Max_Resp_Volume_Standard[0] + Global.Max_Resp_Time_Standard[0]));
    }

    /**
     * Like the two methods above, this stores the picker values first and caps afterwards, so the
     * caps always use the current values. For example, a compression ratio of 70 gives
     * the ventilation ratio picker a max of 30.
     */
    private void setCompRespRatioRange(CustomNumberPicker Max_CompRatio, CustomNumberPicker Max_RespRatio)
    {
        // The two ratios are stored before either cap is set, so each cap uses the other's current
        // value.
        Global.Max_Comp_Ratio_Standard[0] = (int)Max_CompRatio.getValue();
        Global.Max_Resp_Ratio_Standard[0] = (int)Max_RespRatio.getValue();
        Max_CompRatio.setMax(100 - Global.Max_Resp_Ratio_Standard[0]);
        Max_RespRatio.setMax(100 - Global.Max_Comp_Ratio_Standard[0]);
    }

    /**
     * Keeps the lower picker at least one step below the upper one. With lower 100 and upper 150
     * in steps of 10, the lower max becomes 140 and the upper min becomes 110. Each picker's own
     * step is used, so both must have the step that belongs to the pair.
     */
    private void setMaxRange(CustomNumberPicker nPickerDown, CustomNumberPicker nPickerUp){
        nPickerDown.setMax(nPickerUp.getValue()-nPickerDown.getStep());
        nPickerUp.setMin(nPickerDown.getValue()+nPickerUp.getStep());
    }

    /**
     * The same rule on float values. With 1.50 and 2.00 in 0.01 steps, the lower max becomes about
     * 1.99 and the upper min about 1.51; float arithmetic may leave them a little off these
     * decimals.
     */
    private void setMaxRange_Inch(CustomNumberPicker_Inch nPickerDown, CustomNumberPicker_Inch nPickerUp){
        nPickerDown.setMax(nPickerUp.getValue()-nPickerDown.getStep());
        nPickerUp.setMin(nPickerDown.getValue()+nPickerUp.getStep());
    }
}
