/*
 * Builds a settings screen that puts two sets of panels on one ScalableLayout: guideline range
 * pickers and scoring-standard weight pickers, with SETUP_SWITCHING_GUI showing one set at a time.
 * onCreateView inflates the layout, and GuideLine_Control_Init places each panel and creates the
 * score label and six toggle buttons. It ends by calling GuideLine_Value_Setup, which loads bounds
 * and current values from the hosting SettingsActivity into the pickers. Every picker change
 * writes back into the activity's values2 or inch2 array and re-applies the ordering and weight
 * caps, mirroring the weights into slot 1 of the Global arrays. Check_Sum_Value later reads those
 * Global weights to confirm that each weight group adds up to 100.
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
 * Assumes its host is a SettingsActivity: nearly every method casts getActivity() to it and reads
 * or writes its public fields, so any other host would fail with a ClassCastException.
 */
public class SettingsGuideLine2 extends Fragment{
	
	/**
	 * Root view returned by onCreateView; every findViewById in this class searches it, so it must
	 * be set before either init method runs.
	 */
	private View v;
	/**
	 * Container that every panel, the score label and the toggle buttons are positioned on, using
	 * coordinates scaled from a 1280 by 800 design grid.
	 */
	private ScalableLayout layoutGuideline2;

	/**
	 * Holds 21 pickers, matching the 21 entries of step and numberPickerResId in
	 * GuideLine_Value_Setup. Index i here also indexes the activity's min, max and values2 arrays.
	 */
	public CustomNumberPicker numPickers[] = new CustomNumberPicker[21];
	private static final int LENGTH = 21;

	/**
	 * Four inch pickers; GuideLine_Value_Setup treats indices 0 and 1, and 2 and 3, as lower and
	 * upper pairs.
	 */
	public CustomNumberPicker_Inch numberPickers_in[] = new CustomNumberPicker_Inch[4];

	private LinearLayout linearLayout1_Multi;
	private LinearLayout linearLayout2_Multi_mm, linearLayout2_Multi_in;
	private LinearLayout linearLayout3_Multi, linearLayout4_Multi, linearLayout5_Multi, linearLayout6_Multi,linearLayout7_Multi,linearLayout8_Multi,linearLayout9_Multi,linearLayout10_Multi,linearLayout11_Multi,linearLayout12_Multi,linearLayout13_Multi,linearLayout14_Multi,linearLayout15_Multi;
	private LinearLayout linearLayout30_Multi,linearLayout31_Multi,linearLayout32_Multi,linearLayout40_Multi;

	/**
	 * Copied from SettingsActivity; each position below is written as design units times
	 * width/1280 or height/800.
	 */
	private int width, height;
	/**
	 * Starts true, becomes false whenever the guideline panels are shown and true again when the
	 * scoring panels are shown.
	 */
	public boolean switching = true;

	private TextView tvSCORE_Rate;
	public RadioButton cbEvaluationDepth, cbEvaluationPosition, cbEvaluationRecoil, cbEvaluationRate, cbEvaluationVTime, cbEvaluationVVolume;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		v = inflater.inflate(R.layout.fmlayout_settings_guideline2, container, false);
		
		// Must run after inflation, since it looks up every child view inside v.
		GuideLine_Control_Init();
		
		return v;
	}
	
	private void GuideLine_Control_Init() {
		
		layoutGuideline2 = (ScalableLayout) v.findViewById(R.id.layoutGuideline2);
		// The language code is used only to choose a wider slot for linearLayout5_Multi.
		Locale mLocale = getResources().getConfiguration().locale;
		String language = mLocale.getLanguage();
		width = ((SettingsActivity)getActivity()).width;
		height = ((SettingsActivity)getActivity()).height;
		// The layout's scale height is 700/800 of the activity height, so an 800 pixel tall
		// activity gives a 700 unit scale height.
		layoutGuideline2.setScaleHeight(height*700/800);
		layoutGuideline2.setScaleWidth(width);

		// Each panel below is fetched from the inflated XML and then re-added with explicit scaled
		// bounds.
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

		// Every panel is detached before it is re-added, because addView throws
		// IllegalStateException for a child that already has a parent. Worked example for this
		// slot: with width 1920 and height 1200, left is 220*1920/1280 = 330 and top is
		// 60*1200/800 = 90, using truncating integer division.
		layoutGuideline2.removeView(linearLayout1_Multi);
		layoutGuideline2.addView(linearLayout1_Multi, 220*width/1280, 60*height/800, 350*width/1280, 200*height/800);
		
		layoutGuideline2.removeView(linearLayout2_Multi_mm);
		// The mm and inch panels share the same slot; only one of them is visible at a time,
		// chosen by Global.System_Unit or Convert_Unit.
		layoutGuideline2.addView(linearLayout2_Multi_mm, 580*width/1280, 60*height/800, 350*width/1280, 200*height/800);
		
		layoutGuideline2.removeView(linearLayout2_Multi_in);
		layoutGuideline2.addView(linearLayout2_Multi_in, 580*width/1280, 60*height/800, 350*width/1280, 200*height/800);

		layoutGuideline2.removeView(linearLayout3_Multi);
		layoutGuideline2.addView(linearLayout3_Multi, 920*width/1280, 60*height/800, 250*width/1280, 200*height/800);

		layoutGuideline2.removeView(linearLayout4_Multi);
		// Panels 4 to 7, 10, 11, 14, 15 and 30 to 32 form the scoring set and overlap the
		// guideline panels (for example, 8 and 10 both start at 220, 290). Visibility alone
		// decides which set the user sees.
		layoutGuideline2.addView(linearLayout4_Multi, 220*width/1280, 20*height/800, 250*width/1280, 200*height/800);

		layoutGuideline2.removeView(linearLayout5_Multi);
		// When the language code contains "it", this panel gets 300 units of width instead of 250
		// and starts 20 units further left, so its right edge lands at 800 instead of 770.
		if (language.contains("it")) {
			layoutGuideline2.addView(linearLayout5_Multi, 500*width/1280, 20*height/800, 300*width/1280, 200*height/800);
		} else {
			layoutGuideline2.addView(linearLayout5_Multi, 520*width/1280, 20*height/800, 250*width/1280, 200*height/800);
		}


		layoutGuideline2.removeView(linearLayout6_Multi);
		layoutGuideline2.addView(linearLayout6_Multi, 820*width/1280, 20*height/800, 300*width/1280, 200*height/800);

		layoutGuideline2.removeView(linearLayout8_Multi);
		layoutGuideline2.addView(linearLayout8_Multi, 220*width/1280, 290*height/800, 600*width/1280, 200*height/800);

		layoutGuideline2.removeView(linearLayout9_Multi);
		layoutGuideline2.addView(linearLayout9_Multi, 620 * width / 1280, 290 * height / 800, 600 * width / 1280, 200 * height / 800);

		layoutGuideline2.removeView(linearLayout7_Multi);
		layoutGuideline2.addView(linearLayout7_Multi, 220 * width / 1280, 130 * height / 800, 250 * width / 1280, 200 * height / 800);

		layoutGuideline2.removeView(linearLayout30_Multi);
		layoutGuideline2.addView(linearLayout30_Multi, 520 * width / 1280, 130 * height / 800, 250 * width / 1280, 200 * height / 800);

		layoutGuideline2.removeView(linearLayout31_Multi);
		layoutGuideline2.addView(linearLayout31_Multi, 820 * width / 1280, 130 * height / 800, 300 * width / 1280, 200 * height / 800);

		layoutGuideline2.removeView(linearLayout12_Multi);
		layoutGuideline2.addView(linearLayout12_Multi, 220*width/1280, 530*height/800, 250*width/1280, 200*height/800);

		layoutGuideline2.removeView(linearLayout13_Multi);
		layoutGuideline2.addView(linearLayout13_Multi, 560*width/1280, 530*height/800, 250*width/1280, 200*height/800);

		layoutGuideline2.removeView(linearLayout40_Multi);
		layoutGuideline2.addView(linearLayout40_Multi, 910*width/1280, 530*height/800, 250*width/1280, 200*height/800);


		layoutGuideline2.removeView(linearLayout10_Multi);
		layoutGuideline2.addView(linearLayout10_Multi, 220*width/1280, 290*height/800, 250*width/1280, 200*height/800);

		layoutGuideline2.removeView(linearLayout11_Multi);
		layoutGuideline2.addView(linearLayout11_Multi, 520*width/1280, 290*height/800, 250*width/1280, 200);

		layoutGuideline2.removeView(linearLayout32_Multi);
		layoutGuideline2.addView(linearLayout32_Multi, 820*width/1280, 290*height/800, 250*width/1280, 200);


		layoutGuideline2.removeView(linearLayout14_Multi);
		layoutGuideline2.addView(linearLayout14_Multi, 450*width/1280, 560*height/800, 250*width/1280, 200);

		layoutGuideline2.removeView(linearLayout15_Multi);
		layoutGuideline2.addView(linearLayout15_Multi, 700*width/1280, 560*height/800, 250*width/1280, 200);

		// Built in code rather than in the XML, using the activity's context, and added on top of
		// the panels at 500, 500.
		tvSCORE_Rate = new TextView(((SettingsActivity)getActivity()).mContext);
		layoutGuideline2.addView(tvSCORE_Rate, 500*width/1280, 500*height/800, 400*width/1280, 50*height/800);

		tvSCORE_Rate.setText(R.string.c_r_text_1);
		tvSCORE_Rate.setGravity(Gravity.CENTER);
		tvSCORE_Rate.setTypeface(null, Typeface.BOLD);
		tvSCORE_Rate.setTextColor(Color.WHITE);
		// The text size scales with height, so an 800 pixel height gives a size of 25.
		layoutGuideline2.setScale_TextSize(tvSCORE_Rate, height*25/800);

		// Each of the six toggle buttons starts invisible; only SETUP_SWITCHING_GUI(false) shows
		// them, and only when Global.Evaluation_Scoring is not 0.
		cbEvaluationDepth = new RadioButton(((SettingsActivity)getActivity()).mContext);
		layoutGuideline2.addView(cbEvaluationDepth, 280* width /1280, 75*height/800, 200 * width /1280, 80 * height /800);
		cbEvaluationDepth.setButtonDrawable(R.drawable.radio_btn);
		// A generated id gives the code-built view an identifier that will not clash with ids from
		// the XML layout.
		cbEvaluationDepth.setId(View.generateViewId());
		cbEvaluationDepth.setText(R.string.result_txt6);
		cbEvaluationDepth.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
		cbEvaluationDepth.setTypeface(null, Typeface.BOLD);
		layoutGuideline2.setScale_TextSize(cbEvaluationDepth, height*26/800);
		cbEvaluationDepth.setVisibility(View.INVISIBLE);
		// The handler ignores the button's own checked state and flips slot 1 of
		// Global.Step_Comp_Depth between 0 and 1, then sets checked to match. A second click
		// therefore unchecks the button, which a plain RadioButton click would not do.
		cbEvaluationDepth.setOnClickListener(new View.OnClickListener()
		{
			Intent intent;

			@Override
			public void onClick(View v)
			{
				if(Global.Step_Comp_Depth[1] == 1)
				{
					cbEvaluationDepth.setChecked(false);
					Global.Step_Comp_Depth[1] = 0;
				}
				else
				{
					cbEvaluationDepth.setChecked(true);
					Global.Step_Comp_Depth[1] = 1;
				}
			}
		});


		// Same pattern as the depth button: placed one 200 unit column to the right, and it
		// toggles slot 1 of Global.Step_Comp_Position.
		cbEvaluationPosition = new RadioButton(((SettingsActivity)getActivity()).mContext);
		layoutGuideline2.addView(cbEvaluationPosition, 480* width /1280, 75*height/800, 200 * width /1280, 80 * height /800);
		cbEvaluationPosition.setButtonDrawable(R.drawable.radio_btn);
		cbEvaluationPosition.setId(View.generateViewId());
		cbEvaluationPosition.setText(R.string.result_txt34);
		cbEvaluationPosition.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
		cbEvaluationPosition.setTypeface(null, Typeface.BOLD);
		layoutGuideline2.setScale_TextSize(cbEvaluationPosition, height*26/800);
		cbEvaluationPosition.setVisibility(View.INVISIBLE);
		cbEvaluationPosition.setOnClickListener(new View.OnClickListener()
		{
			Intent intent;

			@Override
			public void onClick(View v)
			{
				if(Global.Step_Comp_Position[1] == 1)
				{
					cbEvaluationPosition.setChecked(false);
					Global.Step_Comp_Position[1] = 0;
				}
				else
				{
					cbEvaluationPosition.setChecked(true);
					Global.Step_Comp_Position[1] = 1;
				}
			}
		});

		// Third button in the top row; it toggles slot 1 of Global.Step_Comp_Recoil.
		cbEvaluationRecoil = new RadioButton(((SettingsActivity)getActivity()).mContext);
		layoutGuideline2.addView(cbEvaluationRecoil, 680* width /1280, 75*height/800, 200 * width /1280, 80 * height /800);
		cbEvaluationRecoil.setButtonDrawable(R.drawable.radio_btn);
		cbEvaluationRecoil.setId(View.generateViewId());
		cbEvaluationRecoil.setText(R.string.result_txt35);
		cbEvaluationRecoil.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
		cbEvaluationRecoil.setTypeface(null, Typeface.BOLD);
		layoutGuideline2.setScale_TextSize(cbEvaluationRecoil, height*26/800);
		cbEvaluationRecoil.setVisibility(View.INVISIBLE);
		cbEvaluationRecoil.setOnClickListener(new View.OnClickListener()
		{
			Intent intent;

			@Override
			public void onClick(View v)
			{
				if(Global.Step_Comp_Recoil[1] == 1)
				{
					cbEvaluationRecoil.setChecked(false);
					Global.Step_Comp_Recoil[1] = 0;
				}
				else
				{
					cbEvaluationRecoil.setChecked(true);
					Global.Step_Comp_Recoil[1] = 1;
				}
			}
		});

		// Fourth button in the top row, at 880; it toggles slot 1 of Global.Step_Comp_Rate.
		cbEvaluationRate = new RadioButton(((SettingsActivity)getActivity()).mContext);
		layoutGuideline2.addView(cbEvaluationRate, 880* width /1280, 75*height/800, 200 * width /1280, 80 * height /800);
		cbEvaluationRate.setButtonDrawable(R.drawable.radio_btn);
		cbEvaluationRate.setId(View.generateViewId());
		cbEvaluationRate.setText(R.string.result_txt36);
		cbEvaluationRate.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
		cbEvaluationRate.setTypeface(null,Typeface.BOLD);
		layoutGuideline2.setScale_TextSize(cbEvaluationRate, height*26/800);
		cbEvaluationRate.setVisibility(View.INVISIBLE);
		cbEvaluationRate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Global.Step_Comp_Rate[1] == 1)
				{
					cbEvaluationRate.setChecked(false);
					Global.Step_Comp_Rate[1] = 0;
				}
				else
				{
					cbEvaluationRate.setChecked(true);
					Global.Step_Comp_Rate[1] = 1;
				}
			}
		});

		// Starts the second row at a top of 300; it toggles slot 1 of Global.Step_Vent_Time.
		cbEvaluationVTime = new RadioButton(((SettingsActivity)getActivity()).mContext);
		layoutGuideline2.addView(cbEvaluationVTime, 280* width /1280, 300*height/800, 200 * width /1280, 80 * height /800);
		cbEvaluationVTime.setButtonDrawable(R.drawable.radio_btn);
		cbEvaluationVTime.setId(View.generateViewId());
		cbEvaluationVTime.setText(R.string.result_txt44);
		cbEvaluationVTime.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
		cbEvaluationVTime.setTypeface(null, Typeface.BOLD);
		layoutGuideline2.setScale_TextSize(cbEvaluationVTime, height*26/800);
		cbEvaluationVTime.setVisibility(View.INVISIBLE);
		cbEvaluationVTime.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Global.Step_Vent_Time[1] == 1)
				{
					cbEvaluationVTime.setChecked(false);
					Global.Step_Vent_Time[1] = 0;
				}
				else
				{
					cbEvaluationVTime.setChecked(true);
					Global.Step_Vent_Time[1] = 1;
				}
			}
		});

		// Second button of the lower row; it toggles slot 1 of Global.Step_Vent_Volume.
		cbEvaluationVVolume = new RadioButton(((SettingsActivity)getActivity()).mContext);
		layoutGuideline2.addView(cbEvaluationVVolume, 480* width /1280, 300*height/800, 200 * width /1280, 80 * height /800);
		cbEvaluationVVolume.setButtonDrawable(R.drawable.radio_btn);
		cbEvaluationVVolume.setId(View.generateViewId());
		cbEvaluationVVolume.setText(R.string.result_txt43);
		cbEvaluationVVolume.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
		cbEvaluationVVolume.setTypeface(null, Typeface.BOLD);
		layoutGuideline2.setScale_TextSize(cbEvaluationVVolume, height*26/800);
		cbEvaluationVVolume.setVisibility(View.INVISIBLE);
		cbEvaluationVVolume.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Global.Step_Vent_Volume[1] == 1)
				{
					cbEvaluationVVolume.setChecked(false);
					Global.Step_Vent_Volume[1] = 0;
				}
				else
				{
					cbEvaluationVVolume.setChecked(true);
					Global.Step_Vent_Volume[1] = 1;
				}
			}
		});
		
		// Runs last, after all views exist, because its listeners and range helpers touch the
		// pickers placed above.
		GuideLine_Value_Setup();
		
	}
	
	/**
	 * Public, so it can be called again to reload the activity's bounds and values into the
	 * pickers. It writes 21 integer bounds and 4 float bounds into the activity, then binds each
	 * picker to them.
	 */
	public void GuideLine_Value_Setup() {
		
		/* GuideLine_Values */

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

		
		((SettingsActivity)getActivity()).fmin[0] = (float)0;
		((SettingsActivity)getActivity()).fmax[0] = (float)3000;
		((SettingsActivity)getActivity()).fmin[1] = (float)0;
		((SettingsActivity)getActivity()).fmax[1] = (float)3000;
		((SettingsActivity)getActivity()).fmin[2] = (float)0.4;
		((SettingsActivity)getActivity()).fmax[2] = (float)2.75;
		((SettingsActivity)getActivity()).fmin[3] = (float)0.4;
		((SettingsActivity)getActivity()).fmax[3] = (float)2.75;

		/* GuideLines Number picker Init */
		int step[] = {10,10,1,1,1,5,5,5,5,5,5,10,10,5,5,5,10,1,5,5,1}; //Steps On Button Settings
		// Inch steps follow the same index as fmin and fmax: 0.1 for the pair that runs from 0 to
		// 3000, and 0.01 for the pair that runs from 0.4 to 2.75.
		float step_in[] = {(float)0.1, (float)0.1, (float)0.01, (float)0.01};
		// Maps picker index to layout id. The order is not numeric (index 8 is
		// numberPickers19_Multi), and the index decides which min, max, step and values2 entry
		// each picker uses.
		int[] numberPickerResId = {R.id.numberPickers1_Multi, R.id.numberPickers2_Multi, R.id.numberPickers3_Multi,
				R.id.numberPickers4_Multi, R.id.numberPickers5_Multi, R.id.numberPickers6_Multi, R.id.numberPickers7_Multi,
				R.id.numberPickers8_Multi, R.id.numberPickers19_Multi, R.id.numberPickers30_Multi, R.id.numberPickers31_Multi,
				R.id.numberPickers11_Multi, R.id.numberPickers12_Multi, R.id.numberPickers13_Multi, R.id.numberPickers14_Multi,
				R.id.numberPickers32_Multi, R.id.numberPickers15_Multi, R.id.numberPickers16_Multi, R.id.numberPickers17_Multi,
				R.id.numberPickers18_Multi, R.id.numberPickers40_Multi};
		// Layout ids for inch pickers 0 to 3, in the same order as fmin, fmax and step_in.
		int[] numberPickerResId2 = {R.id.numberPickers9_Multi, R.id.numberPickers10_Multi, R.id.numberPickers20_Multi, R.id.numberPickers21_Multi};	

		// The loop bound comes from the activity's values2, so values2 must have at most 21
		// entries to stay inside numPickers, step and numberPickerResId.
		for (int i = 0; i < ((SettingsActivity)getActivity()).values2.length; i++) {
			
			numPickers[i] = (CustomNumberPicker) v.findViewById(numberPickerResId[i]);
			// The index set here is what onValueChanged receives back, so it selects the values2
			// slot that gets written.
			numPickers[i].setIndex(i);
			numPickers[i].setMax(((SettingsActivity)getActivity()).max[i]);
			numPickers[i].setMin(((SettingsActivity)getActivity()).min[i]);			
			// Value is set after min and max so it falls inside bounds already set on the picker.
			numPickers[i].setValue(((SettingsActivity)getActivity()).values2[i]);
			numPickers[i].setStep(step[i]);
			// Any change re-applies every constraint group, not only the one the changed picker
			// belongs to. The constraints run before the new value is stored, and the stored value
			// is truncated to int.
			numPickers[i].setValueChangedListener(new CustomNumberPicker.OnValueChangedListener() {
				
				@Override
				public void onValueChanged(float value, Integer index) {
					
					// Lower and upper pairs are indices 0 and 1, 2 and 3, and 11 and 12.
					setMaxRange(numPickers[0], numPickers[1]);
					setMaxRange(numPickers[2], numPickers[3]);
					setMaxRange(numPickers[11], numPickers[12]);
					// Indices 5 to 10 are the six compression weights, 13 to 15 the three
					// ventilation weights, and 18 and 19 the two ratio weights; each group is
					// capped so that it cannot exceed 100.
					setMultiCompMaxRange(numPickers[5], numPickers[6], numPickers[7], numPickers[8], numPickers[9], numPickers[10]);
					setMultiRespMaxRange(numPickers[13], numPickers[14], numPickers[15]);
					setCompRespRatioRange(numPickers[18], numPickers[19]);
					
					((SettingsActivity)getActivity()).values2[index] = (int) value;
				}
			});
		}

		// Applied once after all pickers exist so the initial caps and the Global slot 1 weights
		// reflect the loaded values. The lower and upper pairs are first enforced on the next
		// value change.
		setMultiCompMaxRange(numPickers[5], numPickers[6], numPickers[7], numPickers[8], numPickers[9], numPickers[10]);
		setMultiRespMaxRange(numPickers[13], numPickers[14], numPickers[15]);
		setCompRespRatioRange(numPickers[18], numPickers[19]);
		
		// Loop bound is the activity's inch2 length, which must not exceed 4, the size of
		// numberPickers_in and numberPickerResId2.
		for (int i2 = 0; i2 < ((SettingsActivity)getActivity()).inch2.length; i2++) {
			
			numberPickers_in[i2] = (CustomNumberPicker_Inch) v.findViewById(numberPickerResId2[i2]);
			numberPickers_in[i2].setIndex(i2);
			numberPickers_in[i2].setMax(((SettingsActivity)getActivity()).fmax[i2]);
			numberPickers_in[i2].setMin(((SettingsActivity)getActivity()).fmin[i2]);
			// The value goes in through setValueInch, unlike the integer pickers, which use
			// setValue.
			numberPickers_in[i2].setValueInch(((SettingsActivity)getActivity()).inch2[i2]);
			numberPickers_in[i2].setStep(step_in[i2]);
			// Keeps both inch pairs ordered on every change, then stores the float value unchanged
			// into inch2 at the picker's index.
			numberPickers_in[i2].setValueChangedListener(new CustomNumberPicker_Inch.OnValueChangedListener() {
				
				@Override
				public void onValueChanged(float value, Integer index) {
					setMaxRange_Inch(numberPickers_in[0], numberPickers_in[1]);
					setMaxRange_Inch(numberPickers_in[2], numberPickers_in[3]);	
					
					((SettingsActivity)getActivity()).inch2[index] = value;
				}
			});
		}
		

	}

	/**
	 * Resets to the guideline set with the same visibility as SETUP_SWITCHING_GUI(true), but it
	 * leaves the activity's buttons and their labels untouched.
	 */
	public void Guideline_Init() {

		linearLayout1_Multi.setVisibility(View.VISIBLE);

		// A System_Unit of 0 selects the mm panel; any other value selects the inch panel.
		if(Global.System_Unit == 0) {
			linearLayout2_Multi_mm.setVisibility(View.VISIBLE);
			linearLayout2_Multi_in.setVisibility(View.INVISIBLE);
		}
		else
		{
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
		// Panel 40 belongs to the guideline set even though its number falls in the 30s and 40s
		// range of the scoring panels.
		linearLayout40_Multi.setVisibility(View.VISIBLE);

		tvSCORE_Rate.setVisibility(View.INVISIBLE);
		cbEvaluationDepth.setVisibility(View.INVISIBLE);
		cbEvaluationRate.setVisibility(View.INVISIBLE);
		cbEvaluationPosition.setVisibility(View.INVISIBLE);
		cbEvaluationRecoil.setVisibility(View.INVISIBLE);
		cbEvaluationVTime.setVisibility(View.INVISIBLE);
		cbEvaluationVVolume.setVisibility(View.INVISIBLE);

		// Each set has its own background drawable, so the background changes together with the
		// panels.
		layoutGuideline2.setBackgroundResource(R.drawable.guideline_setting_bg);

		// Recording false here means the guideline set is showing.
		switching = false;

	}
	
	/**
	 * true shows the guideline set and relabels the activity's buttons with menu_txt_17 to 19;
	 * false shows a scoring set and relabels them with menu_txt_32 to 34. The flag stored in
	 * switching ends up as the opposite of OnOff.
	 */
	public void SETUP_SWITCHING_GUI(boolean OnOff) {
		
		if(OnOff == true)
		{
			linearLayout1_Multi.setVisibility(View.VISIBLE);
			((SettingsActivity)getActivity()).btnSettingGuideLine1.setText(getResources().getString(R.string.menu_txt_17));
			((SettingsActivity)getActivity()).btnSettingGuideLine2.setText(getResources().getString(R.string.menu_txt_18));
			((SettingsActivity)getActivity()).btnSettingGuideLine3.setText(getResources().getString(R.string.menu_txt_19));

			if(Global.System_Unit == 0) {
				linearLayout2_Multi_mm.setVisibility(View.VISIBLE);
				linearLayout2_Multi_in.setVisibility(View.INVISIBLE);
			}
			else
			{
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

			layoutGuideline2.setBackgroundResource(R.drawable.guideline_setting_bg);
			((SettingsActivity)getActivity()).btnSwitchSetting.setBackgroundResource(R.drawable.bg_switching_point);
			((SettingsActivity)getActivity()).btnSwitchSetting.setText(R.string.button_text_2);

			switching = false;
		}
		else
		{
			((SettingsActivity)getActivity()).btnSettingGuideLine1.setText(getResources().getString(R.string.menu_txt_32));
			((SettingsActivity)getActivity()).btnSettingGuideLine2.setText(getResources().getString(R.string.menu_txt_33));
			((SettingsActivity)getActivity()).btnSettingGuideLine3.setText(getResources().getString(R.string.menu_txt_34));

			// A scoring mode of 0 shows the full weight panels. Any other mode shows only panels
			// 14 and 15, the score label and the six toggle buttons.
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
				cbEvaluationDepth.setVisibility(View.INVISIBLE);
				cbEvaluationRate.setVisibility(View.INVISIBLE);
				cbEvaluationPosition.setVisibility(View.INVISIBLE);
				cbEvaluationRecoil.setVisibility(View.INVISIBLE);
				cbEvaluationVTime.setVisibility(View.INVISIBLE);
				cbEvaluationVVolume.setVisibility(View.INVISIBLE);
			}
			else
			{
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
				cbEvaluationRate.setVisibility(View.VISIBLE);
				cbEvaluationPosition.setVisibility(View.VISIBLE);
				cbEvaluationRecoil.setVisibility(View.VISIBLE);
				cbEvaluationVTime.setVisibility(View.VISIBLE);
				cbEvaluationVVolume.setVisibility(View.VISIBLE);

				cbEvaluationDepth.setVisibility(View.VISIBLE);

			}

			// Both scoring modes share this background and switch-button state.
			layoutGuideline2.setBackgroundResource(R.drawable.standards_setting_bg);
			((SettingsActivity)getActivity()).btnSwitchSetting.setBackgroundResource(R.drawable.bg_switching_guideline);
			((SettingsActivity)getActivity()).btnSwitchSetting.setText(R.string.button_text_1);

			switching = true;
		}
	}
	
	/**
	 * Swaps only which of the two unit panels is visible; no picker value is changed here.
	 */
	public  void Convert_Unit(boolean mmUnit) {
		if (mmUnit == true) {
			linearLayout2_Multi_mm.setVisibility(View.VISIBLE);
			linearLayout2_Multi_in.setVisibility(View.INVISIBLE);
		} else {
			linearLayout2_Multi_mm.setVisibility(View.INVISIBLE);
			linearLayout2_Multi_in.setVisibility(View.VISIBLE);
		}
	}	
	
	
	/**
	 * Checks that the compression, ventilation and ratio weights each add up to 100,
	 * showing a toast for every group that does not.
	 */	
	public boolean Check_Sum_Value() {
		// Only the branch where all three totals are 100 returns true; every other path reaches
		// the final return, where result is still false.
		boolean result = false;
		
		// Slot 1 of these Global arrays is filled from pickers 5 to 10 by setMultiCompMaxRange, so
		// the check reflects the values last applied there.
		int CompValue = Global.Max_Comp_Rate_Standard[1] + Global.Max_Comp_Depth_Standard[1] + Global.Max_Comp_Relaxation_Standard[1] + Global.Max_Comp_HandsOffTime_Standard[1] +
						Global.Max_Comp_Position_Standard[1] + Global.Max_Comp_Count_Standard[1];

		// Filled from pickers 13 to 15 by setMultiRespMaxRange.
		int RespValue = Global.Max_Resp_Time_Standard[1] + Global.Max_Resp_Volume_Standard[1] + Global.Max_Resp_Count_Standard[1];

		// Filled from pickers 18 and 19 by setCompRespRatioRange.
		int RatioValue = Global.Max_Comp_Ratio_Standard[1] + Global.Max_Resp_Ratio_Standard[1];
			
		if(100 == CompValue && 100 == RespValue && 100 == RatioValue) {
			return true;
		} else {
			// Each group that misses 100 shows its own toast, so up to three toasts can appear at
			// once.
			if(100 != CompValue) { //가슴압박 구간 100% 맞지 않을 때
				CustomToast mToast = new CustomToast(getActivity());
				mToast.show(getString(R.string.alarm_msg15), 22,new int[]{0,0},Toast.LENGTH_SHORT);
			}
			if(100 != RespValue) { //인공호흡 구간 100% 맞지 않을 때
				CustomToast mToast = new CustomToast(getActivity());
				mToast.show(getString(R.string.alarm_msg16), 22,new int[]{0,0},Toast.LENGTH_SHORT);
			}
			if(100 != RatioValue) { //가슴압박/ 인공호흡 구간 100% 맞지 않을 때
				CustomToast mToast = new CustomToast(getActivity());
				mToast.show(getString(R.string.alarm_msg17), 22,new int[]{0,0},Toast.LENGTH_SHORT);
			}
		}
		
		return result;
	}
	
	/**
	 * Each weight's cap is 100 minus the other five weights, so the six compression weights can
	 * never total more than 100. For example, if the other five hold 20, 20, 10, 10 and 10, this
	 * picker's max becomes 30. The pickers' values are stored in Global first, so the
	 * caps use the value just changed.
	 */
	private void setMultiCompMaxRange(CustomNumberPicker nPickerRate, CustomNumberPicker nPickerDepth, CustomNumberPicker nPickerRelaxation, CustomNumberPicker nPickerHandsOff, CustomNumberPicker nPickerPositioning, CustomNumberPicker nPickerCompleteRate) {
		
		// Picker values are floats; the int cast truncates them before they are stored and summed.
		Global.Max_Comp_Rate_Standard[1] = (int) nPickerRate.getValue();
		Global.Max_Comp_Depth_Standard[1] = (int) nPickerDepth.getValue(); 
		Global.Max_Comp_Relaxation_Standard[1] = (int) nPickerRelaxation.getValue(); 
		Global.Max_Comp_HandsOffTime_Standard[1] = (int) nPickerHandsOff.getValue(); 
		Global.Max_Comp_Position_Standard[1] = (int) nPickerPositioning.getValue(); 
		Global.Max_Comp_Count_Standard[1] = (int) nPickerCompleteRate.getValue();
				
		nPickerRate.setMax(100 - (Global.Max_Comp_Depth_Standard[1] + Global.Max_Comp_Relaxation_Standard[1] + Global.Max_Comp_HandsOffTime_Standard[1] + Global.Max_Comp_Position_Standard[1] + Global.Max_Comp_Count_Standard[1]));
		nPickerDepth.setMax(100 - (Global.Max_Comp_Rate_Standard[1] + Global.Max_Comp_Relaxation_Standard[1] + Global.Max_Comp_HandsOffTime_Standard[1] + Global.Max_Comp_Position_Standard[1] + Global.Max_Comp_Count_Standard[1]));
		nPickerRelaxation.setMax(100 - (Global.Max_Comp_Depth_Standard[1] + Global.Max_Comp_Rate_Standard[1] + Global.Max_Comp_HandsOffTime_Standard[1] + Global.Max_Comp_Position_Standard[1] + Global.Max_Comp_Count_Standard[1]));
		nPickerHandsOff.setMax(100 - (Global.Max_Comp_Depth_Standard[1] + Global.Max_Comp_Relaxation_Standard[1] + Global.Max_Comp_Rate_Standard[1] + Global.Max_Comp_Position_Standard[1] + Global.Max_Comp_Count_Standard[1]));
		nPickerPositioning.setMax(100 - (Global.Max_Comp_Depth_Standard[1] + Global.Max_Comp_Relaxation_Standard[1] + Global.Max_Comp_HandsOffTime_Standard[1] + Global.Max_Comp_Rate_Standard[1] + Global.Max_Comp_Count_Standard[1]));
		nPickerCompleteRate.setMax(100 - (Global.Max_Comp_Depth_Standard[1] + Global.Max_Comp_Relaxation_Standard[1] + Global.Max_Comp_HandsOffTime_Standard[1] + Global.Max_Comp_Position_Standard[1] + Global.Max_Comp_Rate_Standard[1]));
		
	}
	
	/**
	 * Caps the three ventilation weights the same way as the compression group: time, volume and
	 * count are first copied into Global slot 1, then each picker's max is set to 100 minus the
	 * other two. For example, time 40 and volume 30 cap count at 30, and count 30 with volume 30
	 * caps time at 40.
	 */
	private void setMultiRespMaxRange(CustomNumberPicker nPickerTime, CustomNumberPicker nPickerVolumn, CustomNumberPicker nPickerCount) {
		Global.Max_Resp_Time_Standard[1] = (int) nPickerTime.getValue(); 
		Global.Max_Resp_Volume_Standard[1] = (int) nPickerVolumn.getValue(); 
		Global.Max_Resp_Count_Standard[1] = (int) nPickerCount.getValue();
				
		nPickerTime.setMax(100 - (Global.Max_Resp_Volume_Standard[1] + Global.Max_Resp_Count_Standard[1]));
		nPickerVolumn.setMax(100 - (Global.Max_Resp_Time_Standard[1] + Global.Max_Resp_Count_Standard[1]));
		nPickerCount.setMax(100 - (Global.Max_Resp_Volume_Standard[1] + Global.Max_Resp_Time_Standard[1]));

	}
	
	/**
	 * Like the other two groups, this one reads the picker values first and then caps each
	 * picker at 100 minus the other. For example, a compression ratio of 70 caps the ventilation
	 * ratio at 30.
	 */
	private void setCompRespRatioRange(CustomNumberPicker CompRatio, CustomNumberPicker RespRatio) {
		Global.Max_Comp_Ratio_Standard[1] = (int) CompRatio.getValue();
		Global.Max_Resp_Ratio_Standard[1] = (int) RespRatio.getValue();

		CompRatio.setMax(100 - Global.Max_Resp_Ratio_Standard[1]);
		RespRatio.setMax(100 - Global.Max_Comp_Ratio_Standard[1]);
	}
	
	/**
	 * Keeps the lower picker at least one step below the upper picker.
	 * @param nPickerDown lower bound picker
	 * @param nPickerUp	upper bound picker
	 */
	private void setMaxRange(CustomNumberPicker nPickerDown, CustomNumberPicker nPickerUp) {
		// Uses each picker's own step. Example with pickers 0 and 1 (step 10): an upper value of
		// 120 caps the lower picker at 110, and a lower value of 100 raises the upper picker's min
		// to 110.
		nPickerDown.setMax(nPickerUp.getValue()-nPickerDown.getStep());
		nPickerUp.setMin(nPickerDown.getValue()+nPickerUp.getStep());
	}
	
	/**
	 * Keeps the lower inch picker at least one step below the upper inch picker.
	 * @param nPickerDown_ lower bound picker
	 * @param nPickerUp_	upper bound picker
	 */
	private void setMaxRange_Inch(CustomNumberPicker_Inch nPickerDown_, CustomNumberPicker_Inch nPickerUp_) {
		// Same rule in floats. Example for inch pickers 2 and 3 (step 0.01): an upper value of
		// 2.00 caps the lower picker near 1.99, and a lower value of 1.50 sets the upper min near
		// 1.51. Float arithmetic can leave small rounding differences in these bounds.
		nPickerDown_.setMax(nPickerUp_.getValue()-nPickerDown_.getStep());
		nPickerUp_.setMin(nPickerDown_.getValue()+nPickerUp_.getStep());
	}
	

	
}
