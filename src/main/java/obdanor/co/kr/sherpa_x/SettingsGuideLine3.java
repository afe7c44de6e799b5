/*
 * Builds a settings page of number pickers and toggle buttons, placing every panel on a 1280×800
 * reference grid that is scaled to the host SettingsActivity's width and height. onCreateView
 * inflates the layout and calls GuideLine_Control_Init, which places the panels, creates a label
 * and six radio buttons, and ends by calling GuideLine_Value_Setup to bind the pickers to the
 * activity's min, max, values3 and inch3 arrays. Picker listeners keep paired pickers ordered and
 * hold three groups of pickers to a total of at most 100. They also copy those values into slot 2
 * of the Global standard arrays, which Check_Sum_Value later tests. Guideline_Init,
 * SETUP_SWITCHING_GUI and Convert_Unit only change which views are visible and how the activity's
 * buttons are labelled.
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

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.util.Locale;

/**
 * Every method after onCreateView casts getActivity() to SettingsActivity and uses views found
 * during onCreateView, so the fragment must be hosted by that activity and its view must already
 * be created.
 */
public class SettingsGuideLine3 extends Fragment {
	/*-------------------------------------------------------
	 * Layout
	 *-------------------------------------------------------*/
	private ScalableLayout layoutGuideline3;


	/*-------------------------------------------------------
	 * Picker
	 *-------------------------------------------------------*/
	public CustomNumberPicker[] numPickers = new CustomNumberPicker[21];
    /**
     * Float pickers indexed like fmin, fmax, inch3 and step_in; setMaxRange_Inch keeps pairs 0/1
     * and 2/3 ordered.
     */
    public CustomNumberPicker_Inch[] numberPickers_in = new CustomNumberPicker_Inch[4];
	/*-------------------------------------------------------
	 * Declare RadioButton
	 *-------------------------------------------------------*/
	public RadioButton cbEvaluationDepth;
	public RadioButton cbEvaluationPosition;
	public RadioButton cbEvaluationRecoil;
	public RadioButton cbEvaluationRate;
	public RadioButton cbEvaluationVTime;
	public RadioButton cbEvaluationVVolume;


    /*-------------------------------------------------------
     * TextView
	 *-------------------------------------------------------*/
	private TextView tvSCORE_Rate;


	/*-------------------------------------------------------
	 * Layout
	 *-------------------------------------------------------*/
	private LinearLayout linearLayout1_Multi;
	/**
	 * The mm and in panels get the same position; Guideline_Init, SETUP_SWITCHING_GUI and
	 * Convert_Unit show at most one of them at a time.
	 */
	private LinearLayout linearLayout2_Multi_mm;
	private LinearLayout linearLayout2_Multi_in;
	private LinearLayout linearLayout3_Multi;
	private LinearLayout linearLayout4_Multi;
	private LinearLayout linearLayout5_Multi;
	private LinearLayout linearLayout6_Multi;
	private LinearLayout linearLayout7_Multi;
	private LinearLayout linearLayout8_Multi;
	private LinearLayout linearLayout9_Multi;
	private LinearLayout linearLayout10_Multi;
	private LinearLayout linearLayout11_Multi;
	private LinearLayout linearLayout12_Multi;
	private LinearLayout linearLayout13_Multi;
	private LinearLayout linearLayout14_Multi;
	private LinearLayout linearLayout15_Multi;
	private LinearLayout linearLayout30_Multi;
	private LinearLayout linearLayout31_Multi;
	private LinearLayout linearLayout32_Multi;
    private LinearLayout linearLayout40_Multi;


	/*-------------------------------------------------------
	 * 스위칭 설정
	 *-------------------------------------------------------*/
	public boolean switching = true;

	private static final int LENGTH = 21;

	/**
	 * Copied from SettingsActivity; each position below scales a reference coordinate by
	 * width/1280 or height/800, so reference x 220 becomes 440 on a 2560-pixel-wide screen.
	 */
	private int width;
	private int height;


	/**
	 * Root of the inflated layout, set in onCreateView; every findViewById in this class searches
	 * it.
	 */
	private View v;

	/**
	 * attachToRoot is false, so the fragment framework attaches the returned view itself; all
	 * fields are initialised before the view is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fmlayout_settings_guideline3, container, false);
		GuideLine_Control_Init();
		return v;
	}


	/*-------------------------------------------------------
	 * 함수: void GuideLine_Control_Init()
	 *-------------------------------------------------------*/
	private void GuideLine_Control_Init() {
		/*-------------------------------------------------------
		 * 화면 정보 불러오기.
		 *-------------------------------------------------------*/
		layoutGuideline3 = (ScalableLayout) v.findViewById(R.id.layoutGuideline3);

		// Only used to choose where linearLayout5 is placed.
		Locale aLocale = getResources().getConfiguration().locale;
        String language = aLocale.getLanguage();

		// The cast throws ClassCastException if the host activity is not a SettingsActivity.
		width = ((SettingsActivity)getActivity()).width;
		height = ((SettingsActivity)getActivity()).height;


		/*-------------------------------------------------------
		 * 레이아웃 재설정
		 *-------------------------------------------------------*/
		layoutGuideline3.setScaleHeight(height * 700 / 800);
		// The scale height is 7/8 of the screen height (800 gives 700), while the width is used
		// unchanged.
		layoutGuideline3.setScaleWidth(width);


		// Each panel is looked up in the inflated root and then removed and re-added below, so its
		// final position comes from the code, not the XML.
		linearLayout1_Multi = (LinearLayout) v.findViewById(R.id.linearLayout1_Multi);
		linearLayout2_Multi_mm = (LinearLayout) v.findViewById(R.id.linearLayout2_Multi_mm);
		linearLayout2_Multi_in = (LinearLayout) v.findViewById(R.id.linearLayout2_Multi_in);
		linearLayout3_Multi = (LinearLayout) v.findViewById(R.id.linearLayout3_Multi);
		linearLayout4_Multi = (LinearLayout) v.findViewById(R.id.linearLayout4_Multi);
		linearLayout5_Multi = (LinearLayout) v.findViewById(R.id.linearLayout5_Multi);
		linearLayout6_Multi = (LinearLayout) v.findViewById(R.id.linearLayout6_Multi);
		linearLayout7_Multi = (LinearLayout) v.findViewById(R.id.linearLayout7_Multi);
		linearLayout8_Multi = (LinearLayout) v.findViewById(R.id.linearLayout8_Multi);
		linearLayout9_Multi = (LinearLayout) v.findViewById(R.id.linearLayout9_Multi);
		linearLayout10_Multi = (LinearLayout) v.findViewById(R.id.linearLayout10_Multi);
		linearLayout11_Multi = (LinearLayout) v.findViewById(R.id.linearLayout11_Multi);
		linearLayout12_Multi = (LinearLayout) v.findViewById(R.id.linearLayout12_Multi);
		linearLayout13_Multi = (LinearLayout) v.findViewById(R.id.linearLayout13_Multi);
		linearLayout14_Multi = (LinearLayout) v.findViewById(R.id.linearLayout14_Multi);
		linearLayout15_Multi = (LinearLayout) v.findViewById(R.id.linearLayout15_Multi);
		linearLayout30_Multi = (LinearLayout) v.findViewById(R.id.linearLayout30_Multi);
		linearLayout31_Multi = (LinearLayout) v.findViewById(R.id.linearLayout31_Multi);
		linearLayout32_Multi = (LinearLayout) v.findViewById(R.id.linearLayout32_Multi);
		linearLayout40_Multi = (LinearLayout) v.findViewById(R.id.linearLayout40_Multi);

		// ScalableLayout.addView takes left, top, width and height. Multiplying before dividing
		// keeps integer truncation to the end: on a 1000-pixel width, 220*1000/1280 gives 171
		// (from 171.875), and on a 1920×1200 screen this panel lands at 330,90 with size 525×300.
		layoutGuideline3.removeView(linearLayout1_Multi);
		layoutGuideline3.addView(linearLayout1_Multi, 220 * width / 1280, 60 * height / 800, 350 * width / 1280, 200 * height/ 800);

		// The mm and inch panels share one spot because only one of them is ever made visible.
		layoutGuideline3.removeView(linearLayout2_Multi_mm);
		layoutGuideline3.addView(linearLayout2_Multi_mm, 580 * width / 1280, 60 * height / 800, 350 * width / 1280, 200 * height/ 800);

		layoutGuideline3.removeView(linearLayout2_Multi_in);
		layoutGuideline3.addView(linearLayout2_Multi_in, 580 * width / 1280, 60 * height / 800, 350 * width / 1280, 200 * height/ 800);

		layoutGuideline3.removeView(linearLayout3_Multi);
		// linearLayout1, the unit panel and linearLayout3 form the top row of the guideline view
		// at reference y 60.
		layoutGuideline3.addView(linearLayout3_Multi, 920 * width / 1280, 60 * height / 800, 250 * width / 1280, 200 * height / 800);

		layoutGuideline3.removeView(linearLayout4_Multi);
		layoutGuideline3.addView(linearLayout4_Multi, 220 * width / 1280, 20 * height / 800, 250 * width / 1280, 200 * height / 800);

		layoutGuideline3.removeView(linearLayout5_Multi);
		// contains("it") matches any language code that includes those two letters; in that case
		// panel 5 starts 20 units further left (500 instead of 520) and is 300 units wide instead
		// of 250.
		if(language.contains("it")) {
			layoutGuideline3.addView(linearLayout5_Multi, 500 * width / 1280, 20 * height / 800, 300 * width / 1280, 200 * height / 800);
		}
		else {
			layoutGuideline3.addView(linearLayout5_Multi, 520 * width / 1280, 20 * height / 800, 250 * width / 1280, 200 * height / 800);
		}

		layoutGuideline3.removeView(linearLayout6_Multi);
		layoutGuideline3.addView(linearLayout6_Multi, 820 * width / 1280, 20 * height / 800, 300 * width / 1280, 200 * height/ 800);


		// Panels 8 and 10 share reference position 220,290. Panel 8 shows only in the guideline
		// view, and panel 10 shows only in the standards view when Evaluation_Scoring is 0.
		layoutGuideline3.removeView(linearLayout8_Multi);
		layoutGuideline3.addView(linearLayout8_Multi, 220 * width / 1280, 290 * height / 800, 600 * width / 1280, 200 * height/ 800);

		layoutGuideline3.removeView(linearLayout9_Multi);
		// Panel 9 is 600 units wide starting at x 620, so it covers the area that panels 11 and 32
		// take in the standards view.
		layoutGuideline3.addView(linearLayout9_Multi, 620 * width / 1280, 290 * height / 800, 600 * width / 1280, 200 * height/ 800);

		layoutGuideline3.removeView(linearLayout7_Multi);
		// Panels 4–6 (y 20) and 7, 30, 31 (y 130) form the two upper rows of the standards view
		// and are hidden in the guideline view.
		layoutGuideline3.addView(linearLayout7_Multi, 220 * width / 1280, 130 * height / 800, 250 * width / 1280, 200 * height/ 800);


		layoutGuideline3.removeView(linearLayout30_Multi);
		layoutGuideline3.addView(linearLayout30_Multi, 520 * width / 1280, 130 * height / 800, 250 * width / 1280, 200 * height/ 800);

		layoutGuideline3.removeView(linearLayout31_Multi);
		layoutGuideline3.addView(linearLayout31_Multi, 820 * width / 1280, 130 * height / 800, 300 * width / 1280, 200 * height/ 800);


		// Panels 12, 13 and 40 make up the bottom row of the guideline view; panels 14 and 15 use
		// a nearby area at y 560 in the standards view.
		layoutGuideline3.removeView(linearLayout12_Multi);
		layoutGuideline3.addView(linearLayout12_Multi, 220 * width / 1280, 530 * height / 800, 250 * width / 1280, 200 * height/ 800);

		layoutGuideline3.removeView(linearLayout13_Multi);
		layoutGuideline3.addView(linearLayout13_Multi, 560 * width / 1280, 530 * height / 800, 250 * width / 1280, 200 * height/ 800);

        layoutGuideline3.removeView(linearLayout40_Multi);
        layoutGuideline3.addView(linearLayout40_Multi, 910 * width / 1280, 530 * height / 800, 250 * width / 1280, 200 * height/ 800);


		// Panels 10, 11 and 32 form the y-290 row of the standards view, at x 220, 520 and 820.
		layoutGuideline3.removeView(linearLayout10_Multi);
		layoutGuideline3.addView(linearLayout10_Multi, 220 * width / 1280, 290 * height / 800, 250 * width / 1280, 200 * height/ 800);

		layoutGuideline3.removeView(linearLayout11_Multi);
		layoutGuideline3.addView(linearLayout11_Multi, 520 * width / 1280, 290 * height / 800, 250 * width / 1280, 200);

		layoutGuideline3.removeView(linearLayout32_Multi);
		layoutGuideline3.addView(linearLayout32_Multi, 820 * width / 1280, 290 * height / 800, 250 * width / 1280, 200);


		// Panels 14 and 15 are the only panels visible in both standards layouts.
		layoutGuideline3.removeView(linearLayout14_Multi);
		layoutGuideline3.addView(linearLayout14_Multi, 450 * width / 1280, 560 * height / 800, 250 * width / 1280, 200);

		layoutGuideline3.removeView(linearLayout15_Multi);
		layoutGuideline3.addView(linearLayout15_Multi, 700 * width / 1280, 560 * height / 800, 250 * width / 1280, 200);


		/*-------------------------------------------------------
		 * 텍스트 뷰 설정.
		 *-------------------------------------------------------*/
		tvSCORE_Rate = new TextView(((SettingsActivity)getActivity()).mContext);
		// The score label is created in code. It is hidden by Guideline_Init and by the guideline
		// branch of SETUP_SWITCHING_GUI, and shown in both standards branches.
		layoutGuideline3.addView(tvSCORE_Rate, 500 * width / 1280, 500 * height / 800, 400 * width / 1280, 50 * height / 800);
		tvSCORE_Rate.setText(R.string.c_r_text_1);
		tvSCORE_Rate.setGravity(Gravity.CENTER);
		tvSCORE_Rate.setTypeface(null, Typeface.BOLD);
		tvSCORE_Rate.setTextColor(Color.WHITE);
		// The text size scales with height: 25 at 800 pixels high, 37 at 1200 (37.5 truncated).
		layoutGuideline3.setScale_TextSize(tvSCORE_Rate, 25 * height / 800);


		// The six radio buttons are created in code, 200 reference units apart across two rows,
		// and start hidden; only the standards view with Global.Evaluation_Scoring nonzero shows
		// them.
		cbEvaluationDepth = new RadioButton(((SettingsActivity)getActivity()).mContext);
		layoutGuideline3.addView(cbEvaluationDepth, 280 * width/ 1280, 75 * height/ 800, 200*width/1280, 80*height/800);
		cbEvaluationDepth.setButtonDrawable(R.drawable.radio_btn);
		// generateViewId returns an id that does not clash with ids generated for the layout
		// resources.
		cbEvaluationDepth.setId(View.generateViewId());
		cbEvaluationDepth.setText(R.string.result_txt6);
		cbEvaluationDepth.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
		cbEvaluationDepth.setTypeface(null, Typeface.BOLD);
		layoutGuideline3.setScale_TextSize(cbEvaluationDepth, 26 * height / 800);
		cbEvaluationDepth.setVisibility(View.INVISIBLE);
		cbEvaluationDepth.setOnClickListener(new View.OnClickListener() {
			Intent intent;
			@Override
			public void onClick(View view) {
				// A RadioButton click cannot uncheck itself on its own, so the handler sets the
				// checked state from the Global flag instead: a flag of 1 becomes 0 and unchecked,
				// and any other value becomes 1 and checked. Each button uses index 2, the slot
				// every Global write in this class uses.
				if(Global.Step_Comp_Depth[2] == 1){
					cbEvaluationDepth.setChecked(false);
					Global.Step_Comp_Depth[2] = 0;
				}
				else {
					cbEvaluationDepth.setChecked(true);
					Global.Step_Comp_Depth[2] = 1;
				}
			}
		});

		cbEvaluationPosition = new RadioButton(((SettingsActivity)getActivity()).mContext);
		// Second button of the top row, at reference x 480.
		layoutGuideline3.addView(cbEvaluationPosition, 480 * width/ 1280, 75 * height/ 800, 200*width/1280, 80*height/800);
		cbEvaluationPosition.setButtonDrawable(R.drawable.radio_btn);
		cbEvaluationPosition.setId(View.generateViewId());
		cbEvaluationPosition.setText(R.string.result_txt34);
		cbEvaluationPosition.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
		cbEvaluationPosition.setTypeface(null, Typeface.BOLD);
		layoutGuideline3.setScale_TextSize(cbEvaluationPosition, 26 * height / 800);
		cbEvaluationPosition.setVisibility(View.INVISIBLE);
		cbEvaluationPosition.setOnClickListener(new View.OnClickListener() {
			Intent intent;
			@Override
			public void onClick(View view) {
                // Same toggle as the depth button, applied to Global.Step_Comp_Position[2].
                if(Global.Step_Comp_Position[2] == 1){
					cbEvaluationPosition.setChecked(false);
					Global.Step_Comp_Position[2] = 0;
				}
				else {
					cbEvaluationPosition.setChecked(true);
					Global.Step_Comp_Position[2] = 1;
				}
			}
		});

		cbEvaluationRecoil = new RadioButton(((SettingsActivity)getActivity()).mContext);
		// Third button of the top row, at reference x 680.
		layoutGuideline3.addView(cbEvaluationRecoil, 680 * width/ 1280, 75 * height/ 800, 200*width/1280, 80*height/800);
		cbEvaluationRecoil.setButtonDrawable(R.drawable.radio_btn);
		cbEvaluationRecoil.setId(View.generateViewId());
		cbEvaluationRecoil.setText(R.string.result_txt35);
		cbEvaluationRecoil.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
		cbEvaluationRecoil.setTypeface(null, Typeface.BOLD);
		layoutGuideline3.setScale_TextSize(cbEvaluationRecoil, 26 * height / 800);
		cbEvaluationRecoil.setVisibility(View.INVISIBLE);
		cbEvaluationRecoil.setOnClickListener(new View.OnClickListener() {
			Intent intent;
			@Override
			public void onClick(View view) {
				// Same toggle, applied to Global.Step_Comp_Recoil[2].
				if(Global.Step_Comp_Recoil[2] == 1){
					cbEvaluationRecoil.setChecked(false);
					Global.Step_Comp_Recoil[2] = 0;
				}
				else {
					cbEvaluationRecoil.setChecked(true);
					Global.Step_Comp_Recoil[2] = 1;
				}
			}
		});

		cbEvaluationRate = new RadioButton(((SettingsActivity)getActivity()).mContext);
		// Last button of the top row, at reference x 880.
		layoutGuideline3.addView(cbEvaluationRate, 880 * width/ 1280, 75 * height/ 800, 200*width/1280, 80*height/800);
		cbEvaluationRate.setButtonDrawable(R.drawable.radio_btn);
		cbEvaluationRate.setId(View.generateViewId());
		cbEvaluationRate.setText(R.string.result_txt36);
		cbEvaluationRate.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
		cbEvaluationRate.setTypeface(null, Typeface.BOLD);
		layoutGuideline3.setScale_TextSize(cbEvaluationRate, 26 * height / 800);
		cbEvaluationRate.setVisibility(View.INVISIBLE);
		cbEvaluationRate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Same toggle, applied to Global.Step_Comp_Rate[2].
                if(Global.Step_Comp_Rate[2] == 1){
					cbEvaluationRate.setChecked(false);
					Global.Step_Comp_Rate[2] = 0;
				}
				else {
					cbEvaluationRate.setChecked(true);
					Global.Step_Comp_Rate[2] = 1;
				}
			}
		});

		cbEvaluationVTime = new RadioButton(((SettingsActivity)getActivity()).mContext);
		// The second row starts at reference y 300 and lines up under the depth and position
		// buttons at x 280 and 480.
		layoutGuideline3.addView(cbEvaluationVTime, 280 * width/ 1280, 300 * height/ 800, 200*width/1280, 80*height/800);
		cbEvaluationVTime.setButtonDrawable(R.drawable.radio_btn);
		cbEvaluationVTime.setId(View.generateViewId());
		cbEvaluationVTime.setText(R.string.result_txt44);
		cbEvaluationVTime.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
		cbEvaluationVTime.setTypeface(null, Typeface.BOLD);
		layoutGuideline3.setScale_TextSize(cbEvaluationVTime, 26 * height / 800);
		cbEvaluationVTime.setVisibility(View.INVISIBLE);
		cbEvaluationVTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same toggle, applied to Global.Step_Vent_Time[2].
				if(Global.Step_Vent_Time[2] == 1){
					cbEvaluationVTime.setChecked(false);
					Global.Step_Vent_Time[2] = 0;
				}
				else {
					cbEvaluationVTime.setChecked(true);
					Global.Step_Vent_Time[2] = 1;
				}
			}
		});

		cbEvaluationVVolume = new RadioButton(((SettingsActivity)getActivity()).mContext);
		// Second button of the lower row, under the position button.
		layoutGuideline3.addView(cbEvaluationVVolume, 480 * width/ 1280, 300 * height/ 800, 200*width/1280, 80*height/800);
		cbEvaluationVVolume.setButtonDrawable(R.drawable.radio_btn);
		cbEvaluationVVolume.setId(View.generateViewId());
		cbEvaluationVVolume.setText(R.string.result_txt43);
		cbEvaluationVVolume.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
		cbEvaluationVVolume.setTypeface(null, Typeface.BOLD);
		layoutGuideline3.setScale_TextSize(cbEvaluationVVolume, 26 * height / 800);
		cbEvaluationVVolume.setVisibility(View.INVISIBLE);
		cbEvaluationVVolume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Same toggle, applied to Global.Step_Vent_Volume[2].
                if(Global.Step_Vent_Volume[2] == 1){
					cbEvaluationVVolume.setChecked(false);
					Global.Step_Vent_Volume[2] = 0;
				}
				else {
					cbEvaluationVVolume.setChecked(true);
					Global.Step_Vent_Volume[2] = 1;
				}
			}
		});

		// Runs last, once every panel and button exists, so the pickers are bound after all views
		// are placed.
		GuideLine_Value_Setup();
	}

    /**
     * Writes the shared min, max, fmin and fmax tables on SettingsActivity first, then reads them
     * back to set up each picker, so the limits come from this method rather than from the XML.
     * Pickers 0–20 take their start values from values3 and the inch pickers from inch3.
     */
    public void GuideLine_Value_Setup() {
        ((SettingsActivity)getActivity()).min[0] = 0;
        ((SettingsActivity)getActivity()).max[0] = 220;

        ((SettingsActivity)getActivity()).min[1] = 0;
        ((SettingsActivity)getActivity()).max[1] = 220;

        ((SettingsActivity)getActivity()).min[2] = 10;
        ((SettingsActivity)getActivity()).max[2] = 70;

        ((SettingsActivity)getActivity()).min[3] = 10;
        ((SettingsActivity)getActivity()).max[3] = 70;

        ((SettingsActivity)getActivity()).min[4] = 0;
        ((SettingsActivity)getActivity()).max[4] = 60;

        ((SettingsActivity)getActivity()).min[5] = 0;
        ((SettingsActivity)getActivity()).max[5] = 100;

        ((SettingsActivity)getActivity()).min[6] = 0;
        ((SettingsActivity)getActivity()).max[6] = 100;

        ((SettingsActivity)getActivity()).min[7] = 0;
        ((SettingsActivity)getActivity()).max[7] = 100;

        ((SettingsActivity)getActivity()).min[8] = 0;
        ((SettingsActivity)getActivity()).max[8] = 100;

        ((SettingsActivity)getActivity()).min[9] = 0;
        ((SettingsActivity)getActivity()).max[9] = 100;

        ((SettingsActivity)getActivity()).min[10] = 0;
        ((SettingsActivity)getActivity()).max[10] = 100;

        ((SettingsActivity)getActivity()).min[11] = 100;
        ((SettingsActivity)getActivity()).max[11] = 1000;

        ((SettingsActivity)getActivity()).min[12] = 100;
        ((SettingsActivity)getActivity()).max[12] = 1000;

        ((SettingsActivity)getActivity()).min[13] = 0;
        ((SettingsActivity)getActivity()).max[13] = 100;

        ((SettingsActivity)getActivity()).min[14] = 0;
        ((SettingsActivity)getActivity()).max[14] = 100;

        ((SettingsActivity)getActivity()).min[15] = 0;
        ((SettingsActivity)getActivity()).max[15] = 100;

        ((SettingsActivity)getActivity()).min[16] = 0;
        ((SettingsActivity)getActivity()).max[16] = 999;

        ((SettingsActivity)getActivity()).min[17] = 0;
        ((SettingsActivity)getActivity()).max[17] = 999;

        ((SettingsActivity)getActivity()).min[18] = 0;
        ((SettingsActivity)getActivity()).max[18] = 100;

        ((SettingsActivity)getActivity()).min[19] = 0;
        ((SettingsActivity)getActivity()).max[19] = 100;

        ((SettingsActivity)getActivity()).min[20] = 1;
        ((SettingsActivity)getActivity()).max[20] = 10;

        ((SettingsActivity)getActivity()).fmin[0] = 0f;
        ((SettingsActivity)getActivity()).fmax[0] = 3000f;

        ((SettingsActivity)getActivity()).fmin[1] = 0f;
        ((SettingsActivity)getActivity()).fmax[1] = 3000f;

        ((SettingsActivity)getActivity()).fmin[2] = 0.4f;
        ((SettingsActivity)getActivity()).fmax[2] = 2.75f;

        ((SettingsActivity)getActivity()).fmin[3] = 0.4f;
        ((SettingsActivity)getActivity()).fmax[3] = 2.75f;

        // Step for each picker index: for example, index 0 moves by 10 within 0..220 and index 20
        // moves by 1 within 1..10. The array has 21 entries, matching the pickers.
        int[] step = {10, 10, 1, 1, 1, 5, 5, 5, 5, 5, 5, 10, 10, 5, 5, 5, 10, 1, 5, 5, 1};
        // Inch steps: 0.1 for the two 0..3000 pickers and 0.01 for the two 0.4..2.75 pickers.
        float[] step_in = {0.1f, 0.1f, 0.01f, 0.01f};

        // Maps picker index to view id in a non-numeric order (index 8 is numberPickers19_Multi,
        // index 15 is numberPickers32_Multi). Index i must keep matching min[i], max[i], step[i]
        // and values3[i].
        int[] numberPickerResId = new int[]{
                R.id.numberPickers1_Multi, R.id.numberPickers2_Multi, R.id.numberPickers3_Multi, R.id.numberPickers4_Multi, R.id.numberPickers5_Multi, R.id.numberPickers6_Multi,
                R.id.numberPickers7_Multi, R.id.numberPickers8_Multi, R.id.numberPickers19_Multi, R.id.numberPickers30_Multi, R.id.numberPickers31_Multi, R.id.numberPickers11_Multi,
                R.id.numberPickers12_Multi, R.id.numberPickers13_Multi, R.id.numberPickers14_Multi, R.id.numberPickers32_Multi, R.id.numberPickers15_Multi, R.id.numberPickers16_Multi,
                R.id.numberPickers17_Multi, R.id.numberPickers18_Multi, R.id.numberPickers40_Multi
        };

        // Inch pickers 0 and 1 use numberPickers9 and 10; inch pickers 2 and 3 use numberPickers20
        // and 21.
        int[] numberPickerResId2 = new int[]{
                R.id.numberPickers9_Multi, R.id.numberPickers10_Multi, R.id.numberPickers20_Multi, R.id.numberPickers21_Multi
        };

        // The loop is bounded by values3.length, so values3 must not be longer than 21, or the
        // accesses to numPickers, step and numberPickerResId throw ArrayIndexOutOfBoundsException.
        for(int i = 0 ; i < ((SettingsActivity)getActivity()).values3.length; i++) {
            final int InitIndex = i;
            numPickers[i] = (CustomNumberPicker) v.findViewById(numberPickerResId[i]);
            numPickers[i].setIndex(InitIndex);
            numPickers[i].setMax(((SettingsActivity)getActivity()).max[i]);
            numPickers[i].setMin(((SettingsActivity)getActivity()).min[i]);
            numPickers[i].setValue(((SettingsActivity) getActivity()).values3[i]);
            numPickers[i].setStep(step[i]);
            numPickers[i].setValueChangedListener(new CustomNumberPicker.OnValueChangedListener() {
                @Override
                public void onValueChanged(float value, Integer index) {
                    // Any change recomputes every coupled limit, not only those of the changed
                    // picker's group: pairs 0/1, 2/3 and 11/12 stay ordered, each picker in 5–10
                    // and in 13–15 gets a max of 100 minus its group's other values, and the same
                    // is done for 18 and 19. The value is then stored in values3 truncated to int,
                    // so 42.0 is stored as 42.
                    setMaxRange(numPickers[0], numPickers[1]);
                    setMaxRange(numPickers[2], numPickers[3]);
                    setMaxRange(numPickers[11], numPickers[12]);
                    setMultiCompMaxRange(numPickers[5], numPickers[6], numPickers[7], numPickers[8], numPickers[9], numPickers[10]);
                    setMultiRespMaxRange(numPickers[13], numPickers[14], numPickers[15]);
                    setCompRespRatioRange(numPickers[18], numPickers[19]);

                    ((SettingsActivity) getActivity()).values3[index] = (int) value;
                }
            });
        }

        // This first pass applies the sum-based limits and copies the current picker values into
        // Global slot 2 before any user input. The paired limits from setMaxRange are first
        // applied when a picker first changes.
        setMultiCompMaxRange(numPickers[5], numPickers[6], numPickers[7], numPickers[8], numPickers[9], numPickers[10]);
        setMultiRespMaxRange(numPickers[13], numPickers[14], numPickers[15]);
        setCompRespRatioRange(numPickers[18], numPickers[19]);

        // Bounded by inch3.length, which must not exceed 4 because numberPickers_in, step_in and
        // numberPickerResId2 each have four entries.
        for(int j = 0 ; j < ((SettingsActivity)getActivity()).inch3.length; j++) {
            final int inThrdInitIndex = j;
            numberPickers_in[j] = (CustomNumberPicker_Inch) v.findViewById(numberPickerResId2[j]);
            numberPickers_in[j].setIndex(inThrdInitIndex);
            numberPickers_in[j].setMax(((SettingsActivity)getActivity()).fmax[j]);
            numberPickers_in[j].setMin(((SettingsActivity)getActivity()).fmin[j]);
            numberPickers_in[j].setValueInch(((SettingsActivity) getActivity()).inch3[j]);
            numberPickers_in[j].setStep(step_in[j]);
            numberPickers_in[j].setValueChangedListener(new CustomNumberPicker_Inch.OnValueChangedListener() {
                @Override
                public void onValueChanged(float value, Integer index) {

                    // Only pairs 0/1 and 2/3 are constrained; the float value is stored in inch3
                    // without rounding.
                    setMaxRange_Inch(numberPickers_in[0], numberPickers_in[1]);
                    setMaxRange_Inch(numberPickers_in[2], numberPickers_in[3]);

                    ((SettingsActivity) getActivity()).inch3[index] = value;
                }
            });

        }
    }

	/**
	 * Puts the page into the guideline view without touching the activity's buttons. It shows
	 * panels 1, 3, 8, 9, 12, 13 and 40 plus the mm or inch panel, hides everything else and sets
	 * switching to false. It uses views found in GuideLine_Control_Init, so it must not run before
	 * onCreateView.
	 */
	public void Guideline_Init() {
		linearLayout1_Multi.setVisibility(View.VISIBLE);
		// Global.System_Unit 0 selects the mm panel; any other value selects the inch panel.
		if(Global.System_Unit == 0) {
			linearLayout2_Multi_mm.setVisibility(View.VISIBLE);
			linearLayout2_Multi_in.setVisibility(View.INVISIBLE);
		}
		else {
			linearLayout2_Multi_mm.setVisibility(View.INVISIBLE);
			linearLayout2_Multi_in.setVisibility(View.VISIBLE);
		}
		linearLayout3_Multi.setVisibility(View.VISIBLE);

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

        // The score label and all six radio buttons are hidden in the guideline view.
        tvSCORE_Rate.setVisibility(View.INVISIBLE);

		cbEvaluationDepth.setVisibility(View.INVISIBLE);
		cbEvaluationRate.setVisibility(View.INVISIBLE);
		cbEvaluationPosition.setVisibility(View.INVISIBLE);
		cbEvaluationRecoil.setVisibility(View.INVISIBLE);
		cbEvaluationVTime.setVisibility(View.INVISIBLE);
		cbEvaluationVVolume.setVisibility(View.INVISIBLE);

		layoutGuideline3.setBackgroundResource(R.drawable.guideline_setting_bg);
		switching = false;
	}

	/**
	 * true gives the same visibility as Guideline_Init and also relabels the activity's three
	 * guideline buttons and its switch button. false relabels them with other strings and shows
	 * one of two standards layouts chosen by Global.Evaluation_Scoring. switching ends false after
	 * true and true after false.
	 */
	public void SETUP_SWITCHING_GUI(boolean OnOff) {

		if(OnOff) {

			linearLayout1_Multi.setVisibility(View.VISIBLE);
			((SettingsActivity)getActivity()).btnSettingGuideLine1.setText(getResources().getString(R.string.menu_txt_17));
			((SettingsActivity)getActivity()).btnSettingGuideLine2.setText(getResources().getString(R.string.menu_txt_18));
			((SettingsActivity)getActivity()).btnSettingGuideLine3.setText(getResources().getString(R.string.menu_txt_19));

			// The unit panel follows Global.System_Unit here, just as in Guideline_Init.
			if(Global.System_Unit == 0) {
				linearLayout2_Multi_mm.setVisibility(View.VISIBLE);
				linearLayout2_Multi_in.setVisibility(View.INVISIBLE);
			}
			else {
				linearLayout2_Multi_mm.setVisibility(View.INVISIBLE);
				linearLayout2_Multi_in.setVisibility(View.VISIBLE);
			}
			linearLayout3_Multi.setVisibility(View.VISIBLE);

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

			cbEvaluationDepth.setVisibility(View.INVISIBLE);
			cbEvaluationRate.setVisibility(View.INVISIBLE);
			cbEvaluationPosition.setVisibility(View.INVISIBLE);
			cbEvaluationRecoil.setVisibility(View.INVISIBLE);
			cbEvaluationVTime.setVisibility(View.INVISIBLE);
			cbEvaluationVVolume.setVisibility(View.INVISIBLE);

			layoutGuideline3.setBackgroundResource(R.drawable.guideline_setting_bg);
			((SettingsActivity)getActivity()).btnSwitchSetting.setBackgroundResource(R.drawable.bg_switching_point);
			((SettingsActivity)getActivity()).btnSwitchSetting.setText(R.string.button_text_2);

			switching = false;
		}
		else {
			((SettingsActivity)getActivity()).btnSettingGuideLine1.setText(getResources().getString(R.string.menu_txt_32));
			((SettingsActivity)getActivity()).btnSettingGuideLine2.setText(getResources().getString(R.string.menu_txt_33));
			((SettingsActivity)getActivity()).btnSettingGuideLine3.setText(getResources().getString(R.string.menu_txt_34));

			// With Evaluation_Scoring 0, panels 4–7, 10, 11, 14, 15 and 30–32 are shown along with
			// the score label, and the radio buttons stay hidden.
			if(Global.Evaluation_Scoring == 0) {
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

                cbEvaluationDepth.setVisibility(View.INVISIBLE);
                cbEvaluationRate.setVisibility(View.INVISIBLE);
                cbEvaluationPosition.setVisibility(View.INVISIBLE);
                cbEvaluationRecoil.setVisibility(View.INVISIBLE);
                cbEvaluationVTime.setVisibility(View.INVISIBLE);
                cbEvaluationVVolume.setVisibility(View.INVISIBLE);

			}
			else {
                // Any nonzero Evaluation_Scoring hides every panel except 14 and 15 and shows the
                // six radio buttons instead.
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

                linearLayout30_Multi.setVisibility(View.INVISIBLE);
                linearLayout31_Multi.setVisibility(View.INVISIBLE);
				linearLayout32_Multi.setVisibility(View.INVISIBLE);

				linearLayout40_Multi.setVisibility(View.INVISIBLE);

                tvSCORE_Rate.setVisibility(View.VISIBLE);

				cbEvaluationDepth.setVisibility(View.VISIBLE);
				cbEvaluationDepth.setVisibility(View.VISIBLE);
				cbEvaluationRate.setVisibility(View.VISIBLE);
				cbEvaluationPosition.setVisibility(View.VISIBLE);
				cbEvaluationRecoil.setVisibility(View.VISIBLE);
				cbEvaluationVTime.setVisibility(View.VISIBLE);
				cbEvaluationVVolume.setVisibility(View.VISIBLE);
			}

			// Both standards layouts share this background and this switch-button style and text.
			layoutGuideline3.setBackgroundResource(R.drawable.standards_setting_bg);
			((SettingsActivity)getActivity()).btnSwitchSetting.setBackgroundResource(R.drawable.bg_switching_guideline);
			((SettingsActivity)getActivity()).btnSwitchSetting.setText(R.string.button_text_1);
			// switching is true only after this branch and false after the guideline branch or
			// Guideline_Init.
			switching = true;
		}

	}

	/**
	 * Shows the mm panel when mmUnit is true and the inch panel otherwise; it does not check
	 * switching or which view is showing.
	 */
	public void Convert_Unit(boolean mmUnit){
		if(mmUnit) {
			linearLayout2_Multi_mm.setVisibility(View.VISIBLE);
			linearLayout2_Multi_in.setVisibility(View.INVISIBLE);
		}
		else {
			linearLayout2_Multi_mm.setVisibility(View.INVISIBLE);
			linearLayout2_Multi_in.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the weights from Global slot 2, which the range methods refresh from the pickers.
	 * Returns true only when the compression group, the respiration group and the ratio pair each
	 * total exactly 100. Example: compression 100, respiration 90 and ratio 100 shows only the
	 * alarm_msg19 toast and returns false.
	 */
	public boolean Check_Sum_Value() {
		int CompValue = Global.Max_Comp_Rate_Standard[2]+Global.Max_Comp_Depth_Standard[2]+Global.Max_Comp_Relaxation_Standard[2]
						+Global.Max_Comp_HandsOffTime_Standard[2]+Global.Max_Comp_Position_Standard[2]+Global.Max_Comp_Count_Standard[2];

		int RespValue = Global.Max_Resp_Time_Standard[2]+Global.Max_Resp_Volume_Standard[2]+Global.Max_Resp_Count_Standard[2];
		int RatioValue = Global.Max_Comp_Ratio_Standard[2]+Global.Max_Resp_Ratio_Standard[2];

		if(100 == CompValue && 100 == RespValue && 100 == RatioValue) {
			return true;
		}
		else {
		    // The three checks are separate ifs, not else-if, so every group that misses 100 gets
		    // its own toast, up to three.
		    if(CompValue != 100)
			{
            CustomToast customToast = new CustomToast(getActivity());
            customToast.show(getString(R.string.alarm_msg18), (float)22, new int[]{0,0}, 0);
			}
		    if(RespValue != 100)
			{
			CustomToast customToast = new CustomToast(getActivity());
            customToast.show(getString(R.string.alarm_msg19), (float)22, new int[]{0,0}, 0);
			}
		    if(RatioValue != 100)
			{
            CustomToast customToast = new CustomToast(getActivity());
            customToast.show(getString(R.string.alarm_msg20), (float)22, new int[]{0,0}, 0);
			}
			return false;
		}
	}


	/**
	 * Each picker's max becomes 100 minus the other five values, so no single picker can push the
	 * group total past 100. Example: rate 20, depth 30, relaxation 10, hands-off 10, position 10
	 * and count 0 give a rate max of 40 and a count max of 20, each being its current value plus
	 * the 20 still unused.
	 */
	private void setMultiCompMaxRange(CustomNumberPicker rate, CustomNumberPicker depth, CustomNumberPicker relaxation,
									  CustomNumberPicker handsOffTime, CustomNumberPicker position, CustomNumberPicker count) {
		// Picker values are written back to Global before the limits are set, so the maximums
		// use the value just changed. The cast to int drops any fraction.
		Global.Max_Comp_Rate_Standard[2] = (int)rate.getValue();
		Global.Max_Comp_Depth_Standard[2] = (int)depth.getValue();
		Global.Max_Comp_Relaxation_Standard[2]= (int)relaxation.getValue();
		Global.Max_Comp_HandsOffTime_Standard[2] = (int)handsOffTime.getValue();
		Global.Max_Comp_Position_Standard[2] = (int)position.getValue();
		Global.Max_Comp_Count_Standard[2] = (int)count.getValue();

		rate.setMax(100 - (Global.Max_Comp_Depth_Standard[2] + Global.Max_Comp_Relaxation_Standard[2] + Global.Max_Comp_HandsOffTime_Standard[2] + Global.Max_Comp_Position_Standard[2] + Global.Max_Comp_Count_Standard[2]));
		depth.setMax(100 - (Global.Max_Comp_Rate_Standard[2] + Global.Max_Comp_Relaxation_Standard[2] + Global.Max_Comp_HandsOffTime_Standard[2] + Global.Max_Comp_Position_Standard[2] + Global.Max_Comp_Count_Standard[2]));
		relaxation.setMax(100 - (Global.Max_Comp_Depth_Standard[2] + Global.Max_Comp_Rate_Standard[2] + Global.Max_Comp_HandsOffTime_Standard[2] + Global.Max_Comp_Position_Standard[2] + Global.Max_Comp_Count_Standard[2]));
		handsOffTime.setMax(100 - (Global.Max_Comp_Depth_Standard[2] + Global.Max_Comp_Relaxation_Standard[2] + Global.Max_Comp_Rate_Standard[2] + Global.Max_Comp_Position_Standard[2] + Global.Max_Comp_Count_Standard[2]));
		position.setMax(100 - (Global.Max_Comp_Depth_Standard[2] + Global.Max_Comp_Relaxation_Standard[2] + Global.Max_Comp_HandsOffTime_Standard[2] + Global.Max_Comp_Rate_Standard[2] + Global.Max_Comp_Count_Standard[2]));
		count.setMax(100 - (Global.Max_Comp_Depth_Standard[2] + Global.Max_Comp_Relaxation_Standard[2] + Global.Max_Comp_HandsOffTime_Standard[2] + Global.Max_Comp_Position_Standard[2] + Global.Max_Comp_Rate_Standard[2]));
	}

	/**
	 * Same rule for three pickers: time 40, volume 30 and count 20 give maxima of 50, 40 and 30,
	 * each 10 above its value because 10 of the 100 is still unused.
	 */
	private void setMultiRespMaxRange(CustomNumberPicker time, CustomNumberPicker volume, CustomNumberPicker count) {
		Global.Max_Resp_Time_Standard[2] = (int)time.getValue();
		Global.Max_Resp_Volume_Standard[2] = (int)volume.getValue();
		Global.Max_Resp_Count_Standard[2] = (int)count.getValue();

		time.setMax(100 - (Global.Max_Resp_Volume_Standard[2] + Global.Max_Resp_Count_Standard[2]));
		volume.setMax(100 - (Global.Max_Resp_Time_Standard[2] + Global.Max_Resp_Count_Standard[2]));
		count.setMax(100 - (Global.Max_Resp_Volume_Standard[2] + Global.Max_Resp_Time_Standard[2]));
	}

	/**
	 * With two pickers, each max is 100 minus the other's value; for example, compression 70 and
	 * respiration 20 give maxima of 80 and 30.
	 */
	private void setCompRespRatioRange(CustomNumberPicker CompRatio, CustomNumberPicker RespRatio) {
		Global.Max_Comp_Ratio_Standard[2] = (int)CompRatio.getValue();
		Global.Max_Resp_Ratio_Standard[2] = (int)RespRatio.getValue();
		CompRatio.setMax(100 - Global.Max_Resp_Ratio_Standard[2]);
		RespRatio.setMax(100 - Global.Max_Comp_Ratio_Standard[2]);
	}

	/**
	 * Keeps the lower picker at least one step below the upper one. The lower picker's max is the
	 * upper value minus the lower step, and the upper picker's min is the lower value plus the
	 * upper step. Pickers 0 and 1 at 50 and 120 with step 10 get a lower max of 110 and an upper
	 * min of 60.
	 */
	private void setMaxRange(CustomNumberPicker nPickerDown, CustomNumberPicker nPickerUp) {
		nPickerDown.setMax(nPickerUp.getValue() - nPickerDown.getStep());
		nPickerUp.setMin(nPickerDown.getValue() + nPickerUp.getStep());
	}

	/**
	 * Float version for the inch pickers: with step 0.01, a lower value of 1.00 and an upper value
	 * of 1.50 give a lower max of 1.49 and an upper min of 1.01, subject to float rounding.
	 */
	private void setMaxRange_Inch(CustomNumberPicker_Inch nPickerDown, CustomNumberPicker_Inch nPickerUp) {
		nPickerDown.setMax(nPickerUp.getValue() - nPickerDown.getStep());
		nPickerUp.setMin(nPickerDown.getValue() + nPickerUp.getStep());
	}

}
