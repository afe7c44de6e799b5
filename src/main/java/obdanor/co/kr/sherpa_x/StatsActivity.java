/*
 * Shows one group's recorded training results for the chosen day as a sortable table and a line
 * chart, and exports them as a spreadsheet and a chart image. onCreate builds every view in code
 * through Control_Init, then showList reads the group's table sorted by one column, keeps only
 * rows whose date equals Global.Date, and fills the parallel User* lists, the list adapter and the
 * shared Global chart lists before addEntry_MaxDepth draws the chart. Tapping a header sets the
 * `action` field and calls showList with a column and a section number: `action` picks the chart's
 * axis range and `Section` picks which column is plotted. The capture button writes the User*
 * lists to an .xls file and the capture area to a PNG, through MediaStore on API 29 and up and to
 * direct paths below it. Group-name and date dialogs report back through onActivityResult.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ssomai.android.scalablelayout.ScalableLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * State lives in instance fields that must stay in step: personList, the User* lists and the
 * Global chart lists are refilled together by showList, and the save methods read the User* lists
 * by the same row index.
 */
public class StatsActivity extends Activity {

	@SuppressWarnings("unused")
	private Activity act;

	/**
	 * Rebuilt on every showList call over personList and then attached to listStats; it binds nine
	 * map keys, which are the column-name fields, so a row map built with a different key shows a
	 * blank cell.
	 */
	ListAdapter adapter;

	/**
	 * File name of the private SQLite database opened by showList and QueryList; each group is a
	 * separate table inside it, named by Global.GroupName.
	 */
	private final String dbName = "BT-SherpaPlus";

	private String tableName = "SCORE";
	/**
	 * Column names of the group table, each used three ways: as the column read from the cursor,
	 * as the ORDER BY column passed to showList, and as the key of each personList row map.
	 */
	String user_name = "name";
	String cur_date = "today";
	/**
	 * The default sort column: onCreate and the date dialog result both reload the list with it
	 * and plot section 1.
	 */
	String total_score = "score";

	String comp_count = "comp_count";
	String good_comp_count = "good_comp_count";

	/**
	 * Read as a whole number of millimetres when Global.System_Unit is 0 and as a decimal inch
	 * value otherwise, because showList parses it with parseInt or parseFloat accordingly.
	 */
	String avr_depth = "avr_depth";
	String sufficient_depth = "sufficient_depth";
	String insufficient_depth = "insufficient_depth";
	String excessive_depth = "excessive_depth";

	/**
	 * Parsed with Integer.parseInt when section 3 is plotted, so stored values must be whole
	 * numbers; the table shows them with " bpm" appended.
	 */
	String avr_speed = "speed";

	/**
	 * The list shows this column with " %" appended; the five directional counts below are carried
	 * into the spreadsheet only.
	 */
	String position_accuracy = "position";
	String position_center = "position_center";
	String position_up = "position_up";
	String position_down = "position_down";
	String position_left = "position_left";
	String position_right = "position_right";

	/**
	 * Shown in the list with " %" appended and plotted as section 4 with parseFloat; the complete
	 * and incomplete counts go to the spreadsheet only.
	 */
	String atony_accuracy = "atony";
	String complete_atony = "complete_atony";
	String incomplete_atony = "incomplete_atony";

	String resp_count = "resp_count";
	String good_resp_count = "good_resp_count";

	/**
	 * Shown with " ml" appended and plotted as section 6; its guideline range comes from the
	 * respiration volume limits.
	 */
	String avr_volume = "volume";
	String sufficient_volume = "sufficient_volume";
	String insufficient_volume = "insufficient_volume";
	String excessive_volume = "excessive_volume";

	/**
	 * Shown with " %" appended and plotted as section 7; the three sufficient, insufficient and
	 * excessive counts are exported only.
	 */
	String avr_time_accuracy = "time";
	String sufficient_time = "sufficient_time";
	String insufficient_time = "insufficient_time";
	String excessive_time = "excessive_time";

	/**
	 * A running sum, not an average: showList resets it to 0, addEntry_MaxDepth adds each plotted
	 * value and then divides by the count to place the AVG line. Without the reset every reload
	 * would add onto the previous sum.
	 */
	float avg_value = 0;

	/**
	 * The order matters: Control_Init must run first because DATE_SET_TEXT, the group label and
	 * showList all use the views and chart it creates; showList then draws the initial total-score
	 * view.
	 */
	@Override
	protected void onCreate(Bundle savesInstanceState) {
		super.onCreate(savesInstanceState);
		setContentView(R.layout.activity_stats);

		act = this;
		// 상태바 없애기
		((Global)getApplication()).hideStatusBar(getWindow());
		// 현재 액티비티 스택에 추가
		ActivityStacks.getInstance().addActivity(this);

		// 객체 초기화.
		Control_Init();
		// Puts today's date in the date label, while the list itself is filtered by Global.Date
		// until the date dialog replaces it.
		DATE_SET_TEXT();
		tvStatsGroup.setText(Global.GroupName);
		showList(total_score, 1);
	}

	Button btnStatsBack;
	Button btnCarlendarStats;
	Button btnCaptureStats;
	Button btnGraphComparison;
	Button btnGroupStats;

	TextView tvStatsTitle;
	TextView tvStatsDate;
	TextView tvStatsGroup;
	TextView tvGuideline;

	/**
	 * layoutStats holds the title, top buttons, sort label, header row and list; CaptureLayout
	 * holds only what is saved as the chart image: group and date labels, group, calendar and
	 * capture buttons, guideline text and the chart.
	 */
	ScalableLayout layoutStats;
	ScalableLayout CaptureLayout;

	// 점수 순위표 관련 클래스
	TextView tvTotalScore;
	TextView tvName;
	TextView tvDate;
	TextView tvAvrDepth;
	TextView tvAvrVelocity;
	TextView tvAvgVolume;
	TextView tvAccTime;
	TextView tvAccPosition;
	TextView tvAccAtony;
	TextView tvSortInfo;

	/**
	 * Created in code rather than from the layout file; its adapter is replaced on every showList
	 * call.
	 */
	private ListView listStats;   // 리스트뷰

	/**
	 * Selected header, 1 to 9 as set by the touch listeners: 1 score, 2 name, 3 date, 4 depth, 5
	 * speed, 6 position, 7 relaxation, 8 volume, 9 time. addEntry_MaxDepth reads it for the axis
	 * range, so each listener sets it before calling showList.
	 */
	private int action = 1;

	/**
	 * Display size in pixels, read once in Control_Init; every position below is scaled from a
	 * 1280 by 800 reference grid with these two values.
	 */
	private int height;
	private int width;

	/**
	 * Builds the whole screen in code, positioning each view as a fraction of the display size,
	 * and wires the listeners that change the sort, open dialogs or save files. The language code
	 * is read once to shift a few widgets whose label length differs by locale.
	 */
	private void Control_Init() {

		// Only the language code is checked, and with contains(), so e.g. "en", "pl", "sk" and
		// "zh" each select their own placement below.
		Locale mLocale = getResources().getConfiguration().locale;
		String language = mLocale.getLanguage();

		// 시스템 해상도 구하기

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// getSize fills the Point with the display width and height in pixels.
		display.getSize(size);

		width = size.x;
		height = size.y;

		layoutStats = (ScalableLayout)findViewById(R.id.layoutStats);
		CaptureLayout = (ScalableLayout)findViewById(R.id.CaptureLayout);

		layoutStats.setScaleHeight(height);
		layoutStats.setScaleWidth(width);

		listStats = new ListView(this);
		// Placed at the bottom of the screen: on a 1920 by 1080 display it starts at y =
		// 1080*487/800 = 657 and is 1080*300/800 = 405 pixels tall, across the full width.
		layoutStats.addView(listStats, 0, height * 487 / 800, width * 1280 / 1280, height * 300 / 800);

		TextView tvStatsTitle = new TextView(this);
		// The title spans the full width and the top 67/800 of the height; its text size is
		// 35*height/800 with integer division, e.g. 47 on a 1080-pixel-tall display.
		layoutStats.addView(tvStatsTitle, 0, 0, width * 1280 / 1280, height * 67 / 800);
		tvStatsTitle.setText(R.string.action_bar_title_4);
		tvStatsTitle.setGravity(Gravity.CENTER);
		tvStatsTitle.setTypeface(null, Typeface.BOLD);
		tvStatsTitle.setTextColor(Color.GRAY);
		layoutStats.setScale_TextSize(tvStatsTitle, 35 * height / 800);

		// 백버튼
		btnStatsBack = new Button(this);
		// The x offset is scaled on the 1280 grid but the width on the 800 grid: on a 1920-wide
		// display the button starts at 1920*1150/1280 = 1725 and is 1920*150/800 = 360 wide.
		layoutStats.addView(btnStatsBack, width * 1150 / 1280, height * 10 / 800, width * 150 / 800, height * 50 / 800);
		btnStatsBack.setText(R.string.menu_txt_8);
		Drawable imgStatsBack = getResources().getDrawable(R.drawable.ic_menu_back_gray);
		btnStatsBack.setCompoundDrawablesRelativeWithIntrinsicBounds(imgStatsBack, null, null, null);
		btnStatsBack.setGravity(Gravity.CENTER_VERTICAL);
		btnStatsBack.setTypeface(null, Typeface.BOLD);
		btnStatsBack.setTextColor(Color.GRAY);
		btnStatsBack.setBackgroundColor(Color.TRANSPARENT);
		layoutStats.setScale_TextSize(btnStatsBack, width * 20f / 1280f);
		// finish() comes first; the shared Global chart lists and the chart are then cleared so no
		// points from this screen stay in the shared lists after it closes.
		btnStatsBack.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {

				StatsActivity.this.finish();

				Global.list_Score1.clear();
				Global.list_Score_Value1.clear();
				HistoryScoreChart.clear();

			}
		});

		btnGraphComparison = new Button(this);

		// Placement depends on language: English at x 930/1280, Polish and Slovak at 950, every
		// other language at 1010 with a narrower 100/800 width.
		if (language.contains("en")) {
			layoutStats.addView(btnGraphComparison, width * 930 / 1280, height * 10 / 800, width * 150 / 800, height * 50 / 800);
		} else if (language.contains("pl")) {
			layoutStats.addView(btnGraphComparison, width * 950 / 1280, height * 10 / 800, width * 150 / 800, height * 50 / 800);
		} else if (language.contains("sk")) {
			layoutStats.addView(btnGraphComparison, width * 950 / 1280, height * 10 / 800, width * 150 / 800, height * 50 / 800);
		} else {
			layoutStats.addView(btnGraphComparison, width * 1010 / 1280, height * 10 / 800, width * 100 / 800, height * 50 / 800);
		}
		btnGraphComparison.setText(R.string.button_text_3);
		Drawable imgComparison = getResources().getDrawable(R.drawable.ic_menu_list);
		btnGraphComparison.setCompoundDrawablesRelativeWithIntrinsicBounds(imgComparison, null, null, null);
		btnGraphComparison.setGravity(Gravity.CENTER_VERTICAL);
		btnGraphComparison.setTypeface(null, Typeface.BOLD);
		btnGraphComparison.setTextColor(Color.GRAY);
		btnGraphComparison.setBackgroundColor(Color.TRANSPARENT);
		layoutStats.setScale_TextSize(btnGraphComparison, width * 20f / 1280f);
		btnGraphComparison.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Finishing this screen before starting the comparison screen removes it from the
				// back stack, and the shared chart lists are left as they are here.
				StatsActivity.this.finish();

				Intent intentComparison;
				intentComparison = new Intent(StatsActivity.this, Graph_Comparison_Activity.class);
				startActivity(intentComparison);

				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

			}
		});

		// 캡처 레이아웃
		CaptureLayout.setScaleHeight(height);
		// Uses the same display size as layoutStats so both layouts line up with the same 1280 by
		// 800 grid.
		CaptureLayout.setScaleWidth(width);

		// 그룹명 불러오기
		btnGroupStats = new Button(this);
		// Width and height are both taken from height*80/800, so the button is square, e.g. 108 by
		// 108 pixels on a 1080-tall display.
		CaptureLayout.addView(btnGroupStats, width * 10 / 1280, height * 65 / 800, height * 80 / 800, height * 80 / 800);
		btnGroupStats.setBackgroundResource(R.drawable.bg_group);
		CaptureLayout.setScale_TextSize(btnGroupStats, width * 25f / 1280f);
		btnGroupStats.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StatsActivity.this, DialogGroupName.class);
				// Request code 7 marks the group dialog; onActivityResult reads its GROUP_NAME
				// extra.
				startActivityForResult(intent, 7);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

			}
		});

		// 달력
		btnCarlendarStats = new Button(this);
		CaptureLayout.addView(btnCarlendarStats, width * 330 / 1280, height * 65 / 800, height * 80 / 800, height * 80 / 800);
		btnCarlendarStats.setBackgroundResource(R.drawable.bg_carlendar);
		btnCarlendarStats.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StatsActivity.this, DialogSelectQuery.class);
				// Request code 8 marks the date dialog; onActivityResult reloads the list for the
				// date it returns.
				startActivityForResult(intent, 8);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});

		// 그래프 저장장
		btnCaptureStats = new Button(this);
		CaptureLayout.addView(btnCaptureStats, width * 1200 / 1280, height * 65 / 800, height * 80 / 800, height * 80 / 800);
		btnCaptureStats.setBackgroundResource(R.drawable.bg_capture);
		CaptureLayout.setScale_TextSize(btnCaptureStats, width * 25f / 1280f);
		btnCaptureStats.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {

				// On API 29 and up both files go through MediaStore into Downloads; below that
				// they are written straight under the external storage directory. Both paths
				// export the rows from the last showList, and the Action string names the plotted
				// metric in the file names.
				if(Build.VERSION.SDK_INT >= 29){
					SAVE_EXCEL_FILE(Global.GroupName, Action);
					SAVE_GRAPH_FILE(Global.GroupName, Action);
				}else{
					SAVE_GRAPH(Global.Date, Global.GroupName, Action);
					SAVE_EXCEL(Global.Date, Global.GroupName);
				}
				// The toast appears after both save calls return, whatever they wrote, because
				// their IO errors are only printed.
				CustomToast customToast = new CustomToast(StatsActivity.this);
				customToast.show(getResources().getString(R.string.alarm_msg7), 22, new int[]{0,0}, 0);

			}
		});

		tvStatsDate = new TextView(this);
		// Sits beside the calendar button and shows the selected day; onCreate fills it with
		// today's date and the date dialog result replaces it.
		CaptureLayout.addView(tvStatsDate, width * 370 / 1280, height * 65 / 800, width * 178 / 1280, height * 80 / 800);
		tvStatsDate.setText(R.string.date_init);
		tvStatsDate.setGravity(Gravity.CENTER);
		tvStatsDate.setTypeface(null, Typeface.BOLD);
		tvStatsDate.setTextColor(Color.GRAY);
		tvStatsDate.setBackground(getResources().getDrawable(R.drawable.bg_group_name));
		CaptureLayout.setScale_TextSize(tvStatsDate, 21 * height / 800);
		tvStatsDate.setOnTouchListener(new TextView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Intent intent = new Intent(StatsActivity.this, DialogSelectQuery.class);
				startActivityForResult(intent, 8);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				// Returning false leaves the touch event unconsumed; the listener opens the same
				// date dialog as the calendar button.
				return false;
			}
		});


		tvGuideline = new TextView(this);
		CaptureLayout.addView(tvGuideline, width * 930 / 1280, height * 105 / 800, width * 300 / 1280, height * 40 / 800);
		tvGuideline.setText(R.string.date_init);
		tvGuideline.setGravity(Gravity.CENTER);
		tvGuideline.setTypeface(null, Typeface.BOLD);
		tvGuideline.setTextColor(Color.GRAY);
		CaptureLayout.setScale_TextSize(tvGuideline, 17 * height / 800);
		// min and max are still 0 at this point; the depth, speed and volume header listeners
		// rewrite this text with real limits and make it visible.
		strGuideline = String.format(getResources().getString(R.string.button_text_1) + " - MAX : %d     MIN : %d", min, max);
		tvGuideline.setText(strGuideline);
		tvGuideline.setVisibility(View.INVISIBLE);

		tvSortInfo = new TextView(this);
		layoutStats.addView(tvSortInfo, width * 10 / 1280, height * 133 / 800, width * 300 / 1280, height * 25 / 800);
		// Starts with the total-score label to match the sort onCreate loads first; SET_SortInfo
		// replaces it on every header tap.
		tvSortInfo.setText(R.string.HistoryValue3);
		tvSortInfo.setTypeface(null, Typeface.BOLD);
		tvSortInfo.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
		layoutStats.setScale_TextSize(tvSortInfo, 21 * height / 800);

		tvTotalScore = new TextView(this);
		// First of the nine header labels, all placed on y 450/800 just above the list at 487/800;
		// their x positions on the 1280 grid are name 7, date 140, score 273, depth 407, speed
		// 540, position 666, relaxation 840 or 830 for Chinese, volume 983, time 1140.
		layoutStats.addView(tvTotalScore, width * 273 / 1280, height * 450 / 800, width * 133 / 1280, height * 40 / 800);
		tvTotalScore.setText(R.string.HistoryValue3);
		tvTotalScore.setGravity(Gravity.CENTER);
		tvTotalScore.setTypeface(null, Typeface.BOLD);
		tvTotalScore.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
		layoutStats.setScale_TextSize(tvTotalScore, 20 * height / 800);
		// Each header listener follows one order: set guideline visibility, set action, call
		// showList with the sort column and the section to plot, then SET_SortInfo. action must be
		// set before showList because the chart reads it during the reload.
		tvTotalScore.setOnTouchListener(new TextView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tvGuideline.setVisibility(View.INVISIBLE);
				action = 1;
				showList(total_score, 1);
				SET_SortInfo(getString(R.string.HistoryValue3));
				return false;
			}
		});

		tvName = new TextView(this);
		layoutStats.addView(tvName, width * 7 / 1280, height * 450 / 800, width * 133 / 1280, height * 40 / 800);
		tvName.setText(R.string.HistoryValue1);
		tvName.setGravity(Gravity.CENTER);
		tvName.setTypeface(null, Typeface.BOLD);
		tvName.setTextColor(Color.BLACK);

		// Polish gets a smaller text size, 15 instead of 20 on the 800 grid.
		if (language.contains("pl")) {
			CaptureLayout.setScale_TextSize(tvName, 15 * height / 800);
		} else {
			CaptureLayout.setScale_TextSize(tvName, 20 * height / 800);
		}

		tvName.setOnTouchListener(new TextView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tvGuideline.setVisibility(View.INVISIBLE);
				action = 2;
				// Sorts by name descending but still plots section 1, the total score, in that
				// order.
				showList(user_name, 1);
				SET_SortInfo(getString(R.string.HistoryValue1));
				return false;
			}
		});

		// 실시날짜

		tvDate = new TextView(this);
		layoutStats.addView(tvDate, width * 140 / 1280, height * 450 / 800, width * 133 / 1280, height * 40 / 800);
		tvDate.setText(R.string.HistoryValue2);
		tvDate.setGravity(Gravity.CENTER);
		tvDate.setTypeface(null, Typeface.BOLD);
		tvDate.setTextColor(Color.BLACK);
		layoutStats.setScale_TextSize(tvDate, 20 * height / 800);
		tvDate.setOnTouchListener(new TextView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tvGuideline.setVisibility(View.INVISIBLE);
				action = 3;
				// Sorts by the date column descending and plots the total score in that order.
				showList(cur_date, 1);
				SET_SortInfo(getString(R.string.HistoryValue2));
				return false;
			}
		});

		tvAvrDepth = new TextView(this);

		layoutStats.addView(tvAvrDepth, width * 407 / 1280, height * 450 / 800, width * 133 / 1280, height * 40 / 800);
		tvAvrDepth.setText(R.string.HistoryValue4);
		tvAvrDepth.setGravity(Gravity.CENTER);
		tvAvrDepth.setTypeface(null, Typeface.BOLD);
		tvAvrDepth.setTextColor(Color.BLACK);
		CaptureLayout.setScale_TextSize(tvAvrDepth, 20 * height / 800);
		tvAvrDepth.setOnTouchListener(new TextView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// System_Unit 0 shows whole-millimetre limits with %d; any other value shows inch
				// limits with one decimal through %.1f, taken from the inch getters.
				if (Global.System_Unit == 0) {

					min = Global.guideLine.getCompDepthMin();
					max = Global.guideLine.getCompDepthMax();

					strGuideline = String.format(getResources().getString(R.string.button_text_1) + " - MIN : %d     MAX : %d", min, max);
					tvGuideline.setText(strGuideline);
				} else {
					fmin = Global.guideLine.getCompDepthMin_inch();
					fmax = Global.guideLine.getCompDepthMax_inch();

					strGuideline = String.format(getResources().getString(R.string.button_text_1) + " - MIN : %.1f     MAX : %.1f", fmin, fmax);
					tvGuideline.setText(strGuideline);
				}
				tvGuideline.setVisibility(View.VISIBLE);

				action = 4;
				// Section 2 plots depth; with action 4 the chart uses a 0 to 80 axis with the
				// depth limits as guide lines.
				showList(avr_depth, 2);
				SET_SortInfo(getString(R.string.HistoryValue4));
				return false;
			}
		});

		// 평균속도

		tvAvrVelocity = new TextView(this);
		layoutStats.addView(tvAvrVelocity, width * 540 / 1280, height * 450 / 800, width * 133 / 1280, height * 40 / 800);
		tvAvrVelocity.setText(R.string.HistoryValue5);
		tvAvrVelocity.setGravity(Gravity.CENTER);
		tvAvrVelocity.setTypeface(null, Typeface.BOLD);
		tvAvrVelocity.setTextColor(Color.BLACK);
		layoutStats.setScale_TextSize(tvAvrVelocity, 20 * height / 800);
		tvAvrVelocity.setOnTouchListener(new TextView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Speed limits are always whole numbers, so this text has no unit branch.
				min = Global.guideLine.getCompVelocityMin();
				max = Global.guideLine.getCompVelocityMax();

				strGuideline = String.format(getResources().getString(R.string.button_text_1) + " - MIN : %d     MAX : %d", min, max);
				tvGuideline.setText(strGuideline);

				tvGuideline.setVisibility(View.VISIBLE);

				action = 5;
				// Section 3 plots speed; with action 5 the axis runs 0 to 220 with the speed
				// limits drawn.
				showList(avr_speed, 3);
				SET_SortInfo(getString(R.string.HistoryValue5));
				return false;
			}
		});

		// 정확도 위치

		tvAccPosition = new TextView(this);
		layoutStats.addView(tvAccPosition, width * 666 / 1280, height * 450 / 800, width * 150 / 1280, height * 40 / 800);
		tvAccPosition.setText(R.string.HistoryValue6);
		tvAccPosition.setGravity(Gravity.CENTER);
		tvAccPosition.setTypeface(null, Typeface.BOLD);
		tvAccPosition.setTextColor(Color.BLACK);
		tvAccPosition.setSingleLine(true);
		layoutStats.setScale_TextSize(tvAccPosition, 20 * height / 800);
		tvAccPosition.setOnTouchListener(new TextView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Sorts and plots position accuracy, section 5, on the default 0 to 100 axis, and
				// hides the guideline text.
				tvGuideline.setVisibility(View.INVISIBLE);
				action = 6;
				showList(position_accuracy, 5);
				SET_SortInfo(getString(R.string.HistoryValue6));
				return false;
			}
		});

		// 평균 복부이완

		tvAccAtony = new TextView(this);

		// Chinese labels get a slightly wider box starting 10 units further left.
		if (language.contains("zh")) {
			layoutStats.addView(tvAccAtony, width * 830 / 1280, height * 450 / 800, width * 143 / 1280, height * 40 / 800);
		} else {
			layoutStats.addView(tvAccAtony, width * 840 / 1280, height * 450 / 800, width * 133 / 1280, height * 40 / 800);
		}
		tvAccAtony.setText(R.string.HistoryValue7);
		tvAccAtony.setGravity(Gravity.CENTER);
		tvAccAtony.setTypeface(null, Typeface.BOLD);
		tvAccAtony.setTextColor(Color.BLACK);
		layoutStats.setScale_TextSize(tvAccAtony, 20 * height / 800);
		tvAccAtony.setOnTouchListener(new TextView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tvGuideline.setVisibility(View.INVISIBLE);
				action = 7;
				// Note the pairing: action 7 goes with section 4, so the relaxation column is
				// plotted on the default 0 to 100 axis.
				showList(atony_accuracy, 4);
				SET_SortInfo(getString(R.string.HistoryValue7));
				return false;
			}
		});

		// 평균 호흡량

		tvAvgVolume = new TextView(this);

		layoutStats.addView(tvAvgVolume, width * 983 / 1280, height * 450 / 800, width * 133 / 1280, height * 40 / 800);
		tvAvgVolume.setText(R.string.HistoryValue8);
		tvAvgVolume.setGravity(Gravity.CENTER);
		tvAvgVolume.setTypeface(null, Typeface.BOLD);
		tvAvgVolume.setTextColor(Color.BLACK);
		layoutStats.setScale_TextSize(tvAvgVolume, 20 * height / 800);
		tvAvgVolume.setOnTouchListener(new TextView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				min = Global.guideLine.getRespVolumeMin();
				max = Global.guideLine.getRespVolumeMax();

				strGuideline = String.format(getResources().getString(R.string.button_text_1) + " - MIN : %d     MAX : %d", min, max);
				tvGuideline.setText(strGuideline);

				tvGuideline.setVisibility(View.VISIBLE);

				action = 8;
				// Section 6 plots volume; with action 8 the axis runs 0 to 1000 with the volume
				// limits drawn.
				showList(avr_volume, 6);
				SET_SortInfo(getString(R.string.HistoryValue8));
				return false;
			}
		});

		// 정확도 시간
		tvAccTime = new TextView(this);
		layoutStats.addView(tvAccTime, width * 1140 / 1280, height * 450 / 800, width * 133 / 1280, height * 40 / 800);
		tvAccTime.setText(R.string.HistoryValue9);
		tvAccTime.setGravity(Gravity.CENTER);
		tvAccTime.setTypeface(null, Typeface.BOLD);
		tvAccTime.setTextColor(Color.BLACK);
		layoutStats.setScale_TextSize(tvAccTime, 20 * height / 800);
		tvAccTime.setOnTouchListener(new TextView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tvGuideline.setVisibility(View.INVISIBLE);
				action = 9;
				// Section 7 plots the time accuracy on the default 0 to 100 axis.
				showList(avr_time_accuracy, 7);
				SET_SortInfo(getString(R.string.HistoryValue9));
				return false;
			}
		});

		tvStatsGroup = new TextView(this);
		CaptureLayout.addView(tvStatsGroup, width * 50 / 1280, height * 65 / 800, width * 178 / 1280, height * 80 / 800);
		// This placeholder text is replaced by Global.GroupName in onCreate right after
		// Control_Init returns.
		tvStatsGroup.setText(R.string.HistoryValue9);
		tvStatsGroup.setGravity(Gravity.CENTER);
		tvStatsGroup.setTypeface(null, Typeface.BOLD);
		tvStatsGroup.setTextColor(Color.GRAY);
		tvStatsGroup.setBackground(getResources().getDrawable(R.drawable.bg_group_name));
		CaptureLayout.setScale_TextSize(tvStatsGroup, 21 * height / 800);
		tvStatsGroup.setOnTouchListener(new TextView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Intent intent = new Intent(StatsActivity.this, DialogGroupName.class);
				// Opens the same group dialog as the group button, with the same request code 7.
				startActivityForResult(intent, 7);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

				return false;
			}
		});

		// Created last, at y 150/800 with full width and 320/800 height inside CaptureLayout; it
		// must exist before showList runs, because showList clears it.
		HistoryScoreChart = new LineChart(this);
		CaptureLayout.addView(HistoryScoreChart, 0, height * 150 / 800, width, height * 320 / 800);
	}

	// 필드들 초기화
	private float fmax = 0;
	private float fmin = 0;
	private int max = 0;
	private int min = 0;

	/**
	 * Paints the header whose localized label equals Sort in deep purple and the other eight
	 * black, then shows Sort in tvSortInfo. Matching is by string, so callers pass getString of
	 * the same resource the header displays; a string matching no header changes no colour but
	 * still updates tvSortInfo.
	 */
	private void SET_SortInfo(String Sort) {

		if (Sort.equals(getString(R.string.HistoryValue1))) {
			tvName.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
			tvDate.setTextColor(Color.BLACK);
			tvTotalScore.setTextColor(Color.BLACK);
			tvAvrDepth.setTextColor(Color.BLACK);
			tvAvrVelocity.setTextColor(Color.BLACK);
			tvAccPosition.setTextColor(Color.BLACK);
			tvAccAtony.setTextColor(Color.BLACK);
			tvAvgVolume.setTextColor(Color.BLACK);
			tvAccTime.setTextColor(Color.BLACK);
		} else if (Sort.equals(getString(R.string.HistoryValue2))) {
			tvDate.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
			tvName.setTextColor(Color.BLACK);
			tvTotalScore.setTextColor(Color.BLACK);
			tvAvrDepth.setTextColor(Color.BLACK);
			tvAvrVelocity.setTextColor(Color.BLACK);
			tvAccPosition.setTextColor(Color.BLACK);
			tvAccAtony.setTextColor(Color.BLACK);
			tvAvgVolume.setTextColor(Color.BLACK);
			tvAccTime.setTextColor(Color.BLACK);
		} else if (Sort.equals(getString(R.string.HistoryValue3))) {
			tvTotalScore.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
			tvDate.setTextColor(Color.BLACK);
			tvName.setTextColor(Color.BLACK);
			tvAvrDepth.setTextColor(Color.BLACK);
			tvAvrVelocity.setTextColor(Color.BLACK);
			tvAccPosition.setTextColor(Color.BLACK);
			tvAccAtony.setTextColor(Color.BLACK);
			tvAvgVolume.setTextColor(Color.BLACK);
			tvAccTime.setTextColor(Color.BLACK);
		} else if (Sort.equals(getString(R.string.HistoryValue4))) {
			tvAvrDepth.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
			tvDate.setTextColor(Color.BLACK);
			tvName.setTextColor(Color.BLACK);
			tvTotalScore.setTextColor(Color.BLACK);
			tvAvrVelocity.setTextColor(Color.BLACK);
			tvAccPosition.setTextColor(Color.BLACK);
			tvAccAtony.setTextColor(Color.BLACK);
			tvAvgVolume.setTextColor(Color.BLACK);
			tvAccTime.setTextColor(Color.BLACK);
		} else if (Sort.equals(getString(R.string.HistoryValue5))) {
			tvAvrVelocity.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
			tvDate.setTextColor(Color.BLACK);
			tvName.setTextColor(Color.BLACK);
			tvTotalScore.setTextColor(Color.BLACK);
			tvAvrDepth.setTextColor(Color.BLACK);
			tvAccPosition.setTextColor(Color.BLACK);
			tvAccAtony.setTextColor(Color.BLACK);
			tvAvgVolume.setTextColor(Color.BLACK);
			tvAccTime.setTextColor(Color.BLACK);
		} else if (Sort.equals(getString(R.string.HistoryValue6))) {
			tvAccPosition.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
			tvDate.setTextColor(Color.BLACK);
			tvName.setTextColor(Color.BLACK);
			tvTotalScore.setTextColor(Color.BLACK);
			tvAvrDepth.setTextColor(Color.BLACK);
			tvAvrVelocity.setTextColor(Color.BLACK);
			tvAccAtony.setTextColor(Color.BLACK);
			tvAvgVolume.setTextColor(Color.BLACK);
			tvAccTime.setTextColor(Color.BLACK);
		} else if (Sort.equals(getString(R.string.HistoryValue7))) {
			tvAccAtony.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
			tvDate.setTextColor(Color.BLACK);
			tvName.setTextColor(Color.BLACK);
			tvTotalScore.setTextColor(Color.BLACK);
			tvAvrDepth.setTextColor(Color.BLACK);
			tvAvrVelocity.setTextColor(Color.BLACK);
			tvAccPosition.setTextColor(Color.BLACK);
			tvAvgVolume.setTextColor(Color.BLACK);
			tvAccTime.setTextColor(Color.BLACK);
		} else if (Sort.equals(getString(R.string.HistoryValue8))) {
			tvAvgVolume.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
			tvDate.setTextColor(Color.BLACK);
			tvName.setTextColor(Color.BLACK);
			tvTotalScore.setTextColor(Color.BLACK);
			tvAvrDepth.setTextColor(Color.BLACK);
			tvAvrVelocity.setTextColor(Color.BLACK);
			tvAccPosition.setTextColor(Color.BLACK);
			tvAccAtony.setTextColor(Color.BLACK);
			tvAccTime.setTextColor(Color.BLACK);
		} else if (Sort.equals(getString(R.string.HistoryValue9))) {
			tvAccTime.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
			tvDate.setTextColor(Color.BLACK);
			tvName.setTextColor(Color.BLACK);
			tvTotalScore.setTextColor(Color.BLACK);
			tvAvrDepth.setTextColor(Color.BLACK);
			tvAvrVelocity.setTextColor(Color.BLACK);
			tvAccPosition.setTextColor(Color.BLACK);
			tvAccAtony.setTextColor(Color.BLACK);
			tvAvgVolume.setTextColor(Color.BLACK);
		}

		tvSortInfo.setText(Sort);
	}

	private void DATE_SET_TEXT() {

		long curDate = System.currentTimeMillis();
		Date date = new Date(curDate);
		// Formats the current time as four-digit year, month and day separated by dots; the Korean
		// locale only fixes the digits and separators used.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
		String getDate = simpleDateFormat.format(date);

		tvStatsDate.setText(getDate);
	}

	/**
	 * Row count for the export loops, set from UserName.size() right before each loop.
	 */
	int UserSize = 0;

	// 엑셀

	HSSFWorkbook workbook = new HSSFWorkbook();
	HSSFRow row;
	HSSFCell cell;
	HSSFSheet sheet;

	LineChart HistoryScoreChart;

	/**
	 * Turns Global.list_Score_Value1 into chart points and draws them with axis bounds chosen by
	 * action. showList calls it only when the cursor had at least one row, after resetting
	 * Global.list_Score1 and avg_value, because this method appends to both.
	 */
	private void addEntry_MaxDepth() {

		int index_size = Global.list_Score_Value1.size();

		ArrayList<String> labels = new ArrayList<>();

		float val;

		// The x index is each value's position in the filtered, sorted result, so the chart runs
		// in the same order as the table.
		for (int i = 0; i < index_size; i++) {

			val = Global.list_Score_Value1.get(i);

			// turn your data into Entry objects
			avg_value += val;

			// LineData takes one x label per point; empty strings keep the x axis unlabelled.
			labels.add("");
			Global.list_Score1.add(new Entry(val, i));

		}

		// create a dataset and give it a type
		LineDataSet lineDataSet = new LineDataSet(Global.list_Score1, null);
		lineDataSet.setDrawFilled(true);
		lineDataSet.setDrawValues(false);

		HistoryScoreChart.getLegend().setEnabled(false);
		HistoryScoreChart.setDescription("");

		lineDataSet.setValueTextSize(13);
		lineDataSet.setValueTextColor(Color.WHITE);

		// Axis Limite Line
		String label = String.format(Locale.KOREA, "AVG = %.2f", (float) avg_value / (float) index_size);
		LimitLine up_line = new LimitLine((float) avg_value / (float) index_size, label);

		up_line.setLineColor(Color.GRAY);
		up_line.setLineWidth(2f);
		up_line.enableDashedLine(10, 10, 0);
		up_line.setTextSize(15f);
		up_line.setTextColor(Color.RED);

		LineData lineData = new LineData(labels, lineDataSet);

		YAxis leftAxis = HistoryScoreChart.getAxisLeft();
		// The left axis is hidden with zero-size transparent text, but its range is still set
		// below to match the right axis so both scales agree.
		leftAxis.setTextSize(0f);
		leftAxis.setTextColor(Color.TRANSPARENT);
		leftAxis.setDrawGridLines(false);

		YAxis rightAxis = HistoryScoreChart.getAxisRight();
		rightAxis.setDrawGridLines(true);
		// Clearing first stops repeated showList calls from piling up guide and AVG lines from
		// earlier metrics on the right axis.
		rightAxis.removeAllLimitLines();

		// Axis table by action: 1 gives 0 to 100 in six labels, 4 gives 0 to 80, 5 gives 0 to 220,
		// 8 gives 0 to 1000, each of those three in five labels, and any other action gives 0 to
		// 100.
		if (action == 1) { // 총 점수 1
			leftAxis.setLabelCount(6, true);
			leftAxis.setAxisMaxValue(100f);
			leftAxis.setAxisMinValue(0f);

			rightAxis.setLabelCount(6, true);
			rightAxis.setAxisMaxValue(100f);
			rightAxis.setAxisMinValue(0f);
		} else if (action == 4) { // 평균 깊이 4

			leftAxis.setLabelCount(5, true);
			leftAxis.setAxisMaxValue(80f);
			leftAxis.setAxisMinValue(0f);

			rightAxis.setLabelCount(5, true);
			rightAxis.setAxisMaxValue(80f);
			rightAxis.setAxisMinValue(0f);

			// Depth guide lines are green dotted lines at the guideline's depth limits, drawn
			// behind the data so the plotted line stays on top.
			LimitLine max_line = new LimitLine(Global.guideLine.getCompDepthMax());

			max_line.setLineColor(Color.GREEN);
			max_line.setLineWidth(2f);
			max_line.enableDashedLine(1, 1, 1);

			LimitLine min_line = new LimitLine(Global.guideLine.getCompDepthMin());

			min_line.setLineColor(Color.GREEN);
			min_line.setLineWidth(2f);
			min_line.enableDashedLine(1, 1, 1);

			rightAxis.setDrawLimitLinesBehindData(true);
			rightAxis.addLimitLine(max_line);
			rightAxis.addLimitLine(min_line);

		} else if (action == 5) { // 평균 속도 5

			leftAxis.setLabelCount(5, true);
			leftAxis.setAxisMaxValue(220f);
			leftAxis.setAxisMinValue(0f);

			rightAxis.setLabelCount(5, true);
			rightAxis.setAxisMaxValue(220f);
			rightAxis.setAxisMinValue(0f);

			LimitLine max_line = new LimitLine(Global.guideLine.getCompVelocityMax());

			max_line.setLineColor(Color.GREEN);
			max_line.setLineWidth(2f);
			max_line.enableDashedLine(1, 1, 1);

			LimitLine min_line = new LimitLine(Global.guideLine.getCompVelocityMin());

			min_line.setLineColor(Color.GREEN);
			min_line.setLineWidth(2f);
			min_line.enableDashedLine(1, 1, 1);

			rightAxis.setDrawLimitLinesBehindData(true);
			rightAxis.addLimitLine(max_line);
			rightAxis.addLimitLine(min_line);

		} else if (action == 8) { // 평균 호흡량 8
			leftAxis.setLabelCount(5, true);
			leftAxis.setAxisMaxValue(1000f);
			leftAxis.setAxisMinValue(0f);

			rightAxis.setLabelCount(5, true);
			rightAxis.setAxisMaxValue(1000f);
			rightAxis.setAxisMinValue(0f);

			LimitLine max_line = new LimitLine(Global.guideLine.getRespVolumeMax());

			max_line.setLineColor(Color.GREEN);
			max_line.setLineWidth(2f);
			max_line.enableDashedLine(1, 1, 1);

			LimitLine min_line = new LimitLine(Global.guideLine.getRespVolumeMin());

			min_line.setLineColor(Color.GREEN);
			min_line.setLineWidth(2f);
			min_line.enableDashedLine(1, 1, 1);

			rightAxis.setDrawLimitLinesBehindData(true);
			rightAxis.addLimitLine(max_line);
			rightAxis.addLimitLine(min_line);

		} else {
			leftAxis.setLabelCount(6, true);
			leftAxis.setAxisMaxValue(100f);
			leftAxis.setAxisMinValue(0);

			rightAxis.setLabelCount(6, true);
			rightAxis.setAxisMaxValue(100f);
			rightAxis.setAxisMinValue(0f);
		}

		// The AVG line is added last, for every action, after any guide lines.
		rightAxis.addLimitLine(up_line);
		// set data
		HistoryScoreChart.setData(lineData);
		// Animates both axes over 1000 ms; invalidate asks the chart to redraw with the new data.
		HistoryScoreChart.animateXY(1000, 1000);

		HistoryScoreChart.invalidate();

	}

	/**
	 * Starts a fresh workbook with one sheet and writes the 29-column header row, columns 0 to 28,
	 * in the same order SAVE_EXCEL and getImageInputStream_EXCEL fill data cells. It also creates
	 * the results folder under the external storage directory, with a Chinese folder name when the
	 * language is zh.
	 */
	private void EXCEL_INIT() {
		workbook = new HSSFWorkbook();
		sheet = workbook.createSheet();

		Locale mLocale = getResources().getConfiguration().locale;
		String dirPath;
		if (mLocale.getLanguage().contains("zh")) {
			dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_结果/";
		} else {
			dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_Results/";
		}

		File subDirectoryfile = new File(dirPath);
		if(!subDirectoryfile.exists())
			subDirectoryfile.mkdirs();

		row = sheet.createRow(0);
		// Each column is (1000*30)/4 = 7500 units wide; the sheet measures widths in 1/256 of a
		// character, so this is about 29 characters.
		sheet.setColumnWidth(0, (1000 * 30)/4);
		cell = row.createCell(0);
		cell.setCellValue(getResources().getString(R.string.HistoryValue1));
		sheet.setColumnWidth(1, (1000 * 30)/4);
		cell = row.createCell(1);
		cell.setCellValue(getResources().getString(R.string.dialog_title_4));
		sheet.setColumnWidth(2, (1000 * 30)/4);
		cell = row.createCell(2);
		cell.setCellValue(getResources().getString(R.string.HistoryValue10));
		sheet.setColumnWidth(3, (1000 * 30)/4);
		cell = row.createCell(3);
		cell.setCellValue(getResources().getString(R.string.HistoryValue11));
		sheet.setColumnWidth(4, (1000 * 30)/4);
		cell = row.createCell(4);
		cell.setCellValue(getResources().getString(R.string.HistoryValue12));
		sheet.setColumnWidth(5, (1000 * 30)/4);
		cell = row.createCell(5);
		cell.setCellValue(getResources().getString(R.string.HistoryValue13));
		sheet.setColumnWidth(6, (1000 * 30)/4);
		cell = row.createCell(6);
		cell.setCellValue(getResources().getString(R.string.HistoryValue14));
		sheet.setColumnWidth(7, (1000 * 30)/4);
		cell = row.createCell(7);
		cell.setCellValue(getResources().getString(R.string.HistoryValue15));
		sheet.setColumnWidth(8, (1000 * 30)/4);
		cell = row.createCell(8);
		cell.setCellValue(getResources().getString(R.string.HistoryValue16));
		sheet.setColumnWidth(9, (1000 * 30)/4);
		cell = row.createCell(9);
		cell.setCellValue(getResources().getString(R.string.compression_text_7));
		sheet.setColumnWidth(10, (1000 * 30)/4);
		cell = row.createCell(10);
		cell.setCellValue(getResources().getString(R.string.compression_text_9));
		sheet.setColumnWidth(11, (1000 * 30)/4);
		cell = row.createCell(11);
		cell.setCellValue(getResources().getString(R.string.HistoryValue17));
		sheet.setColumnWidth(12, (1000 * 30)/4);
		cell = row.createCell(12);
		cell.setCellValue(getResources().getString(R.string.HistoryValue18));
		sheet.setColumnWidth(13, (1000 * 30)/4);
		cell = row.createCell(13);
		cell.setCellValue(getResources().getString(R.string.HistoryValue19));
		sheet.setColumnWidth(14, (1000 * 30)/4);
		cell = row.createCell(14);
		cell.setCellValue(getResources().getString(R.string.HistoryValue20));
		sheet.setColumnWidth(15, (1000 * 30)/4);
		cell = row.createCell(15);
		cell.setCellValue(getResources().getString(R.string.HistoryValue21));

		sheet.setColumnWidth(16, (1000 * 30)/4);
		cell = row.createCell(16);
		cell.setCellValue(getResources().getString(R.string.compression_text_10));
		sheet.setColumnWidth(17, (1000 * 30)/4);
		cell = row.createCell(17);
		cell.setCellValue(getResources().getString(R.string.HistoryValue22));
		sheet.setColumnWidth(18, (1000 * 30)/4);
		cell = row.createCell(18);
		cell.setCellValue(getResources().getString(R.string.HistoryValue23));
		sheet.setColumnWidth(19, (1000 * 30)/4);
		cell = row.createCell(19);
		cell.setCellValue(getResources().getString(R.string.respiration_text_3));
		sheet.setColumnWidth(20, (1000 * 30)/4);
		cell = row.createCell(20);
		cell.setCellValue(getResources().getString(R.string.HistoryValue24));
		sheet.setColumnWidth(21, (1000 * 30)/4);
		cell = row.createCell(21);
		cell.setCellValue(getResources().getString(R.string.respiration_text_5));
		sheet.setColumnWidth(22, (1000 * 30)/4);
		cell = row.createCell(22);
		cell.setCellValue(getResources().getString(R.string.HistoryValue25));

		sheet.setColumnWidth(23, (1000 * 30)/4);
		cell = row.createCell(23);
		cell.setCellValue(getResources().getString(R.string.HistoryValue26));
		sheet.setColumnWidth(24, (1000 * 30)/4);
		cell = row.createCell(24);
		cell.setCellValue(getResources().getString(R.string.HistoryValue27));
		sheet.setColumnWidth(25, (1000 * 30)/4);
		cell = row.createCell(25);
		cell.setCellValue(getResources().getString(R.string.respiration_text_8));
		sheet.setColumnWidth(26, (1000 * 30)/4);
		cell = row.createCell(26);
		cell.setCellValue(getResources().getString(R.string.HistoryValue28));
		sheet.setColumnWidth(27, (1000 * 30)/4);
		cell = row.createCell(27);
		cell.setCellValue(getResources().getString(R.string.HistoryValue29));
		sheet.setColumnWidth(28, (1000 * 30)/4);
		cell = row.createCell(28);
		cell.setCellValue(getResources().getString(R.string.HistoryValue30));

	}

	/**
	 * Appends one row per filtered record to the sheet EXCEL_INIT prepared during the last
	 * showList, so that showList must have reached EXCEL_INIT first. Every User* list must hold at
	 * least UserName.size() entries, which showList keeps by adding to all of them together.
	 */
	private void SAVE_EXCEL(String Date, String GroupName) {
	//row, cell data

		UserSize = UserName.size();
		for(int i = 0; i < UserSize; i++){

			// Row i + 1 because row 0 is the header: three records fill rows 1 to 3.
			row = sheet.createRow(i + 1);
			cell = row.createCell(0);
			cell.setCellValue(UserName.get(i));
			cell = row.createCell(1);
			cell.setCellValue(UserDate.get(i));
			cell = row.createCell(2);
			// Every value is written as a text cell, since the lists hold the strings read from
			// the cursor.
			cell.setCellValue(UserScore.get(i));
			cell = row.createCell(3);
			cell.setCellValue(UserTotalCompCount.get(i));
			cell = row.createCell(4);
			cell.setCellValue(UserGoodCompCount.get(i));
			cell = row.createCell(5);
			cell.setCellValue(UserDepth.get(i));
			cell = row.createCell(6);
			cell.setCellValue(UserSufficientDepth.get(i));
			cell = row.createCell(7);
			cell.setCellValue(UserInsufficientDepth.get(i));
			cell = row.createCell(8);
			cell.setCellValue(UserExcessiveDepth.get(i));
			cell = row.createCell(9);
			cell.setCellValue(UserSpeed.get(i));
			cell = row.createCell(10);
			cell.setCellValue(UserPosition.get(i));
			cell = row.createCell(11);
			cell.setCellValue(UserPositionCenter.get(i));
			cell = row.createCell(12);
			cell.setCellValue(UserPositionUp.get(i));
			cell = row.createCell(13);
			cell.setCellValue(UserPositionDown.get(i));
			cell = row.createCell(14);
			cell.setCellValue(UserPositionLeft.get(i));
			cell = row.createCell(15);
			cell.setCellValue(UserPositionRight.get(i));
			cell = row.createCell(16);
			cell.setCellValue(UserRelaxation.get(i));
			cell = row.createCell(17);
			cell.setCellValue(UserRelaxationComplete.get(i));
			cell = row.createCell(18);
			cell.setCellValue(UserRelaxationIncomplete.get(i));
			cell = row.createCell(19);
			cell.setCellValue(UserTotalRespCount.get(i));
			cell = row.createCell(20);
			cell.setCellValue(UserGoodRespCount.get(i));
			cell = row.createCell(21);
			cell.setCellValue(UserVolume.get(i));
			cell = row.createCell(22);
			cell.setCellValue(UserSufficientVolume.get(i));
			cell = row.createCell(23);
			cell.setCellValue(UserInsufficientVolume.get(i));
			cell = row.createCell(24);
			cell.setCellValue(UserExcessiveVolume.get(i));
			cell = row.createCell(25);
			cell.setCellValue(UserTime.get(i));
			cell = row.createCell(26);
			cell.setCellValue(UserSufficientTime.get(i));
			cell = row.createCell(27);
			cell.setCellValue(UserInsufficientTime.get(i));
			cell = row.createCell(28);
			cell.setCellValue(UserExcessiveTime.get(i));

		}

		Locale mLocale = getResources().getConfiguration().locale;
		String dirPath;

		// The Chinese folder name is used for zh; both branches save into an EXCEL subfolder
		// created if missing.
		if (mLocale.getLanguage().contains("zh")) {
			dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_结果//EXCEL/";
		} else {
			dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_Results//EXCEL/";
		}

		File file = new File(dirPath);
		if (!file.exists())
			file.mkdirs();

		// Named from the date and group, so saving again for the same date and group replaces the
		// earlier file, as FileOutputStream truncates it.
		File xlsFile = new File(dirPath + Date + "_" + GroupName + ".xls");

		// try-with-resources closes the stream on both success and failure; an IOException is only
		// printed.
		try (FileOutputStream os = new FileOutputStream(xlsFile)) {
			workbook.write(os);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the capture area as a PNG on devices below API 29: the layout's drawing cache is
	 * scaled to 1280 by 500 and written to a GRAPH folder, named by date, group and the metric in
	 * GraphName.
	 */
	private void SAVE_GRAPH(String Date, String GroupName, String GraphName) {

		CaptureLayout.invalidate();
		// buildDrawingCache renders the layout into a bitmap that getDrawingCache returns on the
		// next line.
		CaptureLayout.buildDrawingCache();

		Bitmap resized = Bitmap.createScaledBitmap(CaptureLayout.getDrawingCache(),1280, 500, true);

		Locale mLocale = getResources().getConfiguration().locale;
		String dirPath;

		if (mLocale.getLanguage().contains("zh")) {
			dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_结果//GRAPH/";
		} else {
			dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_Results//GRAPH/";
		}

		File file = new File(dirPath);
		if (!file.exists())
			file.mkdirs();

		File pngFile = new File(dirPath + Date + "_" + GroupName + "_" + GraphName + ".png");

		FileOutputStream os;

		try {
			os= new FileOutputStream(pngFile);

			// PNG is lossless, so the quality value 100 does not change the output.
			resized.compress(Bitmap.CompressFormat.PNG, 100, os);
			os.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Saves the capture area as a PNG through MediaStore into Downloads, under
	 * SherpaX_Results/GRAPH, or under the Chinese folder pair for zh. GraphName is the Action
	 * string of the plotted metric, and the file name starts with a write timestamp down to the
	 * second.
	 */
	private void SAVE_GRAPH_FILE(String GroupName, String GraphName) {
		String dirPath2; // 결과를 저장할 새로운 패키지 경로
		String dirPath1;

		Locale mLocale = getResources().getConfiguration().locale;
		if (mLocale.getLanguage().contains("zh")) {
			dirPath1 = "SherpaX_结果"; // 새로운 패키지 경로
			dirPath2 = "训练结果"; // 새로운 패키지 경로
		} else {
			dirPath1 = "SherpaX_Results"; // 새로운 패키지 경로
			dirPath2 = "GRAPH"; // 새로운 패키지 경로
		}


		// With DIRECTORY_DOWNLOADS this is e.g. Download/SherpaX_Results/GRAPH, which MediaStore
		// stores as the item's relative path.
		String relativeLocation = Environment.DIRECTORY_DOWNLOADS + File.separator + dirPath1 + File.separator +dirPath2; // 새로운 패키지 경로

		long curDate = System.currentTimeMillis();
		Date date = new Date(curDate);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
		String WriteDate = simpleDateFormat.format(date);

		// file property values
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, WriteDate + "_" + GroupName + "_" + GraphName + ".png");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
		// Marking the item pending keeps it hidden from other apps until IS_PENDING is set back to
		// 0 at the end.
		values.put(MediaStore.MediaColumns.IS_PENDING, 1);

		ContentResolver contentResolver = getContentResolver();
		Uri collection = null;

		// The capture button only calls this on API 29 (Q) and up, so collection is always set on
		// that path.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
		}

		Uri item = contentResolver.insert(collection, values);
		try {
			// Opening in "w" mode gives a descriptor for the new item; the bytes come from
			// getImageInputStream_GRAPH, read fully by getBytes before writing.
			ParcelFileDescriptor pdf = contentResolver.openFileDescriptor(item, "w", null);
			if (pdf != null) {
				// Copy file
				InputStream inputStream = getImageInputStream_GRAPH();
				byte[] strToByte = getBytes(inputStream);
				FileOutputStream fos = new FileOutputStream(pdf.getFileDescriptor());
				fos.write(strToByte);
				fos.close();
				inputStream.close();
				pdf.close();
				// This update still carries IS_PENDING 1; the item becomes visible only through
				// the update after the try block.
				contentResolver.update(item, values, null, null);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Runs after the try block whether or not writing succeeded, so the item is always
		// released from pending.
		values.clear();
		values.put(MediaStore.MediaColumns.IS_PENDING, 0);

		contentResolver.update(item, values, null, null);
	}


	/**
	 * Saves the current rows as an .xls file through MediaStore into Downloads, under
	 * SherpaX_Results/EXCEL, using the same pending-then-publish steps as SAVE_GRAPH_FILE. For zh
	 * it uses the same Chinese folder pair as the graph export, so both files land together.
	 */
	private void SAVE_EXCEL_FILE(String GroupName, String GraphName) {
		String dirPath2; // 결과를 저장할 새로운 패키지 경로
		String dirPath1;

		Locale mLocale = getResources().getConfiguration().locale;
		if (mLocale.getLanguage().contains("zh")) {
			dirPath1 = "SherpaX_结果"; // 새로운 패키지 경로
			dirPath2 = "训练结果"; // 새로운 패키지 경로
		} else {
			dirPath1 = "SherpaX_Results"; // 새로운 패키지 경로
			dirPath2 = "EXCEL"; // 새로운 패키지 경로
		}


		String relativeLocation = Environment.DIRECTORY_DOWNLOADS + File.separator + dirPath1 + File.separator +dirPath2; // 새로운 패키지 경로

		long curDate = System.currentTimeMillis();
		Date date = new Date(curDate);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
		String WriteDate = simpleDateFormat.format(date);

		// file property values
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, WriteDate + "_" + GroupName + "_" + GraphName + ".xls");
		// The MIME type is the Excel 97 binary type, matching the HSSF workbook built by
		// getImageInputStream_EXCEL.
		values.put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.ms-excel");
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
		values.put(MediaStore.MediaColumns.IS_PENDING, 1);

		ContentResolver contentResolver = getContentResolver();
		Uri collection = null;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
		}

		Uri item = contentResolver.insert(collection, values);
		try {
			ParcelFileDescriptor pdf = contentResolver.openFileDescriptor(item, "w", null);
			if (pdf != null) {
				// Copy file
				InputStream inputStream = getImageInputStream_EXCEL();
				byte[] strToByte = getBytes(inputStream);
				FileOutputStream fos = new FileOutputStream(pdf.getFileDescriptor());
				fos.write(strToByte);
				fos.close();
				inputStream.close();
				pdf.close();
				contentResolver.update(item, values, null, null);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		values.clear();
		values.put(MediaStore.MediaColumns.IS_PENDING, 0);

		contentResolver.update(item, values, null, null);
	}


	/**
	 * Rebuilds the workbook from scratch, with the same header as EXCEL_INIT and the same data
	 * rows as SAVE_EXCEL, replacing the workbook and sheet fields. It then serialises it in memory
	 * and returns a stream over those bytes, and creates no folders.
	 */
	private InputStream getImageInputStream_EXCEL() {

		// EXCEL
		workbook = new HSSFWorkbook();
		sheet = workbook.createSheet();

		row = sheet.createRow(0);
		sheet.setColumnWidth(0, (1000 * 30)/4);
		cell = row.createCell(0);
		cell.setCellValue(getResources().getString(R.string.HistoryValue1));
		sheet.setColumnWidth(1, (1000 * 30)/4);
		cell = row.createCell(1);
		cell.setCellValue(getResources().getString(R.string.dialog_title_4));
		sheet.setColumnWidth(2, (1000 * 30)/4);
		cell = row.createCell(2);
		cell.setCellValue(getResources().getString(R.string.HistoryValue10));
		sheet.setColumnWidth(3, (1000 * 30)/4);
		cell = row.createCell(3);
		cell.setCellValue(getResources().getString(R.string.HistoryValue11));
		sheet.setColumnWidth(4, (1000 * 30)/4);
		cell = row.createCell(4);
		cell.setCellValue(getResources().getString(R.string.HistoryValue12));
		sheet.setColumnWidth(5, (1000 * 30)/4);
		cell = row.createCell(5);
		cell.setCellValue(getResources().getString(R.string.HistoryValue13));
		sheet.setColumnWidth(6, (1000 * 30)/4);
		cell = row.createCell(6);
		cell.setCellValue(getResources().getString(R.string.HistoryValue14));
		sheet.setColumnWidth(7, (1000 * 30)/4);
		cell = row.createCell(7);
		cell.setCellValue(getResources().getString(R.string.HistoryValue15));
		sheet.setColumnWidth(8, (1000 * 30)/4);
		cell = row.createCell(8);
		cell.setCellValue(getResources().getString(R.string.HistoryValue16));
		sheet.setColumnWidth(9, (1000 * 30)/4);
		cell = row.createCell(9);
		cell.setCellValue(getResources().getString(R.string.compression_text_7));
		sheet.setColumnWidth(10, (1000 * 30)/4);
		cell = row.createCell(10);
		cell.setCellValue(getResources().getString(R.string.compression_text_9));
		sheet.setColumnWidth(11, (1000 * 30)/4);
		cell = row.createCell(11);
		cell.setCellValue(getResources().getString(R.string.HistoryValue17));
		sheet.setColumnWidth(12, (1000 * 30)/4);
		cell = row.createCell(12);
		cell.setCellValue(getResources().getString(R.string.HistoryValue18));
		sheet.setColumnWidth(13, (1000 * 30)/4);
		cell = row.createCell(13);
		cell.setCellValue(getResources().getString(R.string.HistoryValue19));
		sheet.setColumnWidth(14, (1000 * 30)/4);
		cell = row.createCell(14);
		cell.setCellValue(getResources().getString(R.string.HistoryValue20));
		sheet.setColumnWidth(15, (1000 * 30)/4);
		cell = row.createCell(15);
		cell.setCellValue(getResources().getString(R.string.HistoryValue21));

		sheet.setColumnWidth(16, (1000 * 30)/4);
		cell = row.createCell(16);
		cell.setCellValue(getResources().getString(R.string.compression_text_10));
		sheet.setColumnWidth(17, (1000 * 30)/4);
		cell = row.createCell(17);
		cell.setCellValue(getResources().getString(R.string.HistoryValue22));
		sheet.setColumnWidth(18, (1000 * 30)/4);
		cell = row.createCell(18);
		cell.setCellValue(getResources().getString(R.string.HistoryValue23));
		sheet.setColumnWidth(19, (1000 * 30)/4);
		cell = row.createCell(19);
		cell.setCellValue(getResources().getString(R.string.respiration_text_3));
		sheet.setColumnWidth(20, (1000 * 30)/4);
		cell = row.createCell(20);
		cell.setCellValue(getResources().getString(R.string.HistoryValue24));
		sheet.setColumnWidth(21, (1000 * 30)/4);
		cell = row.createCell(21);
		cell.setCellValue(getResources().getString(R.string.respiration_text_5));
		sheet.setColumnWidth(22, (1000 * 30)/4);
		cell = row.createCell(22);
		cell.setCellValue(getResources().getString(R.string.HistoryValue25));

		sheet.setColumnWidth(23, (1000 * 30)/4);
		cell = row.createCell(23);
		cell.setCellValue(getResources().getString(R.string.HistoryValue26));
		sheet.setColumnWidth(24, (1000 * 30)/4);
		cell = row.createCell(24);
		cell.setCellValue(getResources().getString(R.string.HistoryValue27));
		sheet.setColumnWidth(25, (1000 * 30)/4);
		cell = row.createCell(25);
		cell.setCellValue(getResources().getString(R.string.respiration_text_8));
		sheet.setColumnWidth(26, (1000 * 30)/4);
		cell = row.createCell(26);
		cell.setCellValue(getResources().getString(R.string.HistoryValue28));
		sheet.setColumnWidth(27, (1000 * 30)/4);
		cell = row.createCell(27);
		cell.setCellValue(getResources().getString(R.string.HistoryValue29));
		sheet.setColumnWidth(28, (1000 * 30)/4);
		cell = row.createCell(28);
		cell.setCellValue(getResources().getString(R.string.HistoryValue30));

		// Reads the same parallel lists as SAVE_EXCEL; row i + 1 holds record i, below the header
		// row 0.
		UserSize = UserName.size();

		for (int i = 0; i < UserSize; i++) {

			row = sheet.createRow(i + 1);
			cell = row.createCell(0);
			cell.setCellValue(UserName.get(i));
			cell = row.createCell(1);
			cell.setCellValue(UserDate.get(i));
			cell = row.createCell(2);
			cell.setCellValue(UserScore.get(i));
			cell = row.createCell(3);
			cell.setCellValue(UserTotalCompCount.get(i));
			cell = row.createCell(4);
			cell.setCellValue(UserGoodCompCount.get(i));
			cell = row.createCell(5);
			cell.setCellValue(UserDepth.get(i));
			cell = row.createCell(6);
			cell.setCellValue(UserSufficientDepth.get(i));
			cell = row.createCell(7);
			cell.setCellValue(UserInsufficientDepth.get(i));
			cell = row.createCell(8);
			cell.setCellValue(UserExcessiveDepth.get(i));
			cell = row.createCell(9);
			cell.setCellValue(UserSpeed.get(i));
			cell = row.createCell(10);
			cell.setCellValue(UserPosition.get(i));
			cell = row.createCell(11);
			cell.setCellValue(UserPositionCenter.get(i));
			cell = row.createCell(12);
			cell.setCellValue(UserPositionUp.get(i));
			cell = row.createCell(13);
			cell.setCellValue(UserPositionDown.get(i));
			cell = row.createCell(14);
			cell.setCellValue(UserPositionLeft.get(i));
			cell = row.createCell(15);
			cell.setCellValue(UserPositionRight.get(i));
			cell = row.createCell(16);
			cell.setCellValue(UserRelaxation.get(i));
			cell = row.createCell(17);
			cell.setCellValue(UserRelaxationComplete.get(i));
			cell = row.createCell(18);
			cell.setCellValue(UserRelaxationIncomplete.get(i));
			cell = row.createCell(19);
			cell.setCellValue(UserTotalRespCount.get(i));
			cell = row.createCell(20);
			cell.setCellValue(UserGoodRespCount.get(i));
			cell = row.createCell(21);
			cell.setCellValue(UserVolume.get(i));
			cell = row.createCell(22);
			cell.setCellValue(UserSufficientVolume.get(i));
			cell = row.createCell(23);
			cell.setCellValue(UserInsufficientVolume.get(i));
			cell = row.createCell(24);
			cell.setCellValue(UserExcessiveVolume.get(i));
			cell = row.createCell(25);
			cell.setCellValue(UserTime.get(i));
			cell = row.createCell(26);
			cell.setCellValue(UserSufficientTime.get(i));
			cell = row.createCell(27);
			cell.setCellValue(UserInsufficientTime.get(i));
			cell = row.createCell(28);
			cell.setCellValue(UserExcessiveTime.get(i));

		}

		// Starting with an empty array means an IOException yields a zero-length stream rather
		// than null.
		byte[] bitmapData = new byte[0];
		try (ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
			workbook.write(bytes);

			bitmapData = bytes.toByteArray();

		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteArrayInputStream bs = new ByteArrayInputStream(bitmapData);
		return bs;
	}

	/**
	 * Captures CaptureLayout through its drawing cache, scales it to 1280 by 800 and returns the
	 * PNG bytes as an in-memory stream for SAVE_GRAPH_FILE.
	 */
	private InputStream getImageInputStream_GRAPH() {

		// 그래프 영역 캡처
		CaptureLayout.invalidate();

		CaptureLayout.buildDrawingCache();
		Bitmap resized = Bitmap.createScaledBitmap(CaptureLayout.getDrawingCache(), 1280, 800, true);

		// 그래프 이미지를 PNG 바이트로 변환
		byte[] bitmapData = new byte[0];
		try (ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
			resized.compress(Bitmap.CompressFormat.PNG, 100, bytes);

			bitmapData = bytes.toByteArray();

		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteArrayInputStream bs = new ByteArrayInputStream(bitmapData);

		return bs;
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks: e.g. 2500 bytes arrive as 1024, 1024 and
	 * 452 before read returns -1. The caller closes the stream.
	 */
	public byte[] getBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];

		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}
		return byteBuffer.toByteArray();
	}

	// 그룹 테이블을 날짜 내림차순으로 조회
	protected void QueryList() {

		// Opens the database, runs a date-descending query on the group table and closes cursor
		// and database without reading a row. showList calls it inside its try, so an
		// SQLiteException from here reaches showList's handler.
		SQLiteDatabase ReadDB = null;
		ReadDB = openOrCreateDatabase(dbName, MODE_PRIVATE, null);

		Cursor c = ReadDB.query(Global.GroupName, null, null, null, null, null, "today desc");
		c.close();
		ReadDB.close();

	}// QueryList

	// 데이터 베이스 데이터를 리스트화
	private ArrayList<HashMap<String, Object>> personList = new ArrayList<HashMap<String, Object>>();

	/**
	 * Reloads the screen's data. Query is the ORDER BY column and Section chooses the plotted
	 * column: 1 score, 2 depth, 3 speed, 4 relaxation, 5 position, 6 volume, 7 time. Each call
	 * clears all lists, refills them from matching rows, sets Action, redraws the chart if the
	 * table has rows and installs a new adapter.
	 */
	protected void showList(String Query, int Section) {

		SQLiteDatabase ReadDB = null;
		Cursor c = null;

		try {
			ReadDB = openOrCreateDatabase(dbName, MODE_PRIVATE, null);
			// The ORDER BY text is the column name plus " desc", e.g. "score desc"; a missing
			// group table or column raises SQLiteException, caught below with a toast.
			c = ReadDB.query(Global.GroupName, null, null, null, null, null, Query + " desc");
			// Resetting the workbook here gives SAVE_EXCEL a header-only sheet for each new result
			// set.
			EXCEL_INIT();

			// Every list is cleared together so index i keeps pointing at the same record across
			// them.
			personList.clear();
			Global.list_Score1.clear();
			Global.list_Score_Value1.clear();
			HistoryScoreChart.clear();
			UserName.clear();
			UserDate.clear();
			UserScore.clear();
			UserTotalCompCount.clear();
			UserGoodCompCount.clear();
			UserDepth.clear();
			UserSufficientDepth.clear();
			UserInsufficientDepth.clear();
			UserExcessiveDepth.clear();
			UserSpeed.clear();
			UserPosition.clear();
			UserPositionCenter.clear();
			UserPositionUp.clear();
			UserPositionDown.clear();
			UserPositionLeft.clear();
			UserPositionRight.clear();
			UserRelaxation.clear();
			UserRelaxationComplete.clear();
			UserRelaxationIncomplete.clear();
			UserTotalRespCount.clear();
			UserGoodRespCount.clear();
			UserVolume.clear();
			UserSufficientVolume.clear();
			UserInsufficientVolume.clear();
			UserExcessiveVolume.clear();
			UserTime.clear();
			UserSufficientTime.clear();
			UserInsufficientTime.clear();
			UserExcessiveTime.clear();
			avg_value = 0;

			if (c == null) {
				// An early return still runs the finally block, which closes the database.
				return;
			}

			// moveToFirst is false for an empty table: the chart is not redrawn, and the list
			// still gets an adapter over the empty personList.
			if (c.moveToFirst()) {
				do {
					// Every column named by the fields must exist in the group table, because each
					// is looked up by name for every row.
					String Name = c.getString(c.getColumnIndex(user_name));
					String Today = c.getString(c.getColumnIndex(cur_date));
					String Score = c.getString(c.getColumnIndex(total_score));
					String TotalCompCount = c.getString(c.getColumnIndex(comp_count));
					String GoodCompCount = c.getString(c.getColumnIndex(good_comp_count));
					String Depth = c.getString(c.getColumnIndex(avr_depth));
					String SufficientDepth = c.getString(c.getColumnIndex(sufficient_depth));
					String InsufficientDepth = c.getString(c.getColumnIndex(insufficient_depth));
					String ExcessiveDepth = c.getString(c.getColumnIndex(excessive_depth));
					String Speed = c.getString(c.getColumnIndex(avr_speed));
					String Position = c.getString(c.getColumnIndex(position_accuracy));
					String PositionCenter = c.getString(c.getColumnIndex(position_center));
					String PositionUp = c.getString(c.getColumnIndex(position_up));
					String PositionDown = c.getString(c.getColumnIndex(position_down));
					String PositionLeft = c.getString(c.getColumnIndex(position_left));
					String PositionRight = c.getString(c.getColumnIndex(position_right));
					String Atony = c.getString(c.getColumnIndex(atony_accuracy));
					String CompleteAtony = c.getString(c.getColumnIndex(complete_atony));
					String IncompleteAtony = c.getString(c.getColumnIndex(incomplete_atony));
					String TotalRespCount = c.getString(c.getColumnIndex(resp_count));
					String GoodRespCount = c.getString(c.getColumnIndex(good_resp_count));

					String Volume = c.getString(c.getColumnIndex(avr_volume));
					String SufficientVolume = c.getString(c.getColumnIndex(sufficient_volume));
					String InsufficientVolume = c.getString(c.getColumnIndex(insufficient_volume));
					String ExcessiveVolume = c.getString(c.getColumnIndex(excessive_volume));

					String Time = c.getString(c.getColumnIndex(avr_time_accuracy));
					String SufficientTime = c.getString(c.getColumnIndex(sufficient_time));
					String InsufficientTime = c.getString(c.getColumnIndex(insufficient_time));
					String ExcessiveTime = c.getString(c.getColumnIndex(excessive_time));

					HashMap<String, Object> persons = new HashMap<String, Object>();
					persons.put(user_name, Name);
					persons.put(cur_date, Today);
					persons.put(total_score, Score);
					persons.put(comp_count, TotalCompCount);
					persons.put(good_comp_count, GoodCompCount);
					persons.put(sufficient_depth, SufficientDepth);
					persons.put(insufficient_depth, InsufficientDepth);
					persons.put(excessive_depth, ExcessiveDepth);

					if (Global.System_Unit == 0) {
						// The unit suffix follows Global.System_Unit: 0 shows millimetres, any
						// other value inches.
						persons.put(avr_depth, Depth + " mm");
					} else {
						persons.put(avr_depth, Depth + " in");
					}
					persons.put(avr_speed, Speed + " bpm");
					persons.put(position_accuracy, Position + " %");
					persons.put(position_center, PositionCenter);
					persons.put(position_up, PositionUp);
					persons.put(position_down, PositionDown);
					persons.put(position_left, PositionLeft);
					persons.put(position_right, PositionRight);
					persons.put(atony_accuracy, Atony + " %");
					persons.put(complete_atony, CompleteAtony);
					persons.put(incomplete_atony, IncompleteAtony);
					persons.put(resp_count, TotalRespCount);
					persons.put(good_resp_count, GoodRespCount);
					persons.put(avr_volume, Volume + " ml");
					persons.put(sufficient_volume, SufficientVolume);
					persons.put(insufficient_volume, InsufficientVolume);
					persons.put(excessive_volume, ExcessiveVolume);
					persons.put(avr_time_accuracy, Time + " %");
					persons.put(sufficient_time, SufficientTime);
					persons.put(insufficient_time, InsufficientTime);
					persons.put(excessive_time, ExcessiveTime);

					// 선택한 날짜의 기록만 목록에 추가
					if (Global.Date.equals(Today)) {

						// Reached only for rows whose stored date string equals Global.Date
						// exactly, so the date format must match; other rows are read and dropped,
						// and the table, spreadsheet and chart show the same filtered rows in the
						// same sorted order.
						personList.add(persons);

						UserName.add(Name);
						UserDate.add(Today);
						UserScore.add(Score);
						UserTotalCompCount.add(TotalCompCount);

						UserGoodCompCount.add(GoodCompCount);

						UserDepth.add(Depth);
						UserSufficientDepth.add(SufficientDepth);
						UserInsufficientDepth.add(InsufficientDepth);
						UserExcessiveDepth.add(ExcessiveDepth);

						UserSpeed.add(Speed);

						UserPosition.add(Position);
						UserPositionCenter.add(PositionCenter);
						UserPositionUp.add(PositionUp);

						UserPositionDown.add(PositionDown);

						UserPositionLeft.add(PositionLeft);
						UserPositionRight.add(PositionRight);
						UserRelaxation.add(Atony);

						UserRelaxationComplete.add(CompleteAtony);

						UserRelaxationIncomplete.add(IncompleteAtony);

						UserTotalRespCount.add(TotalRespCount);
						UserGoodRespCount.add(GoodRespCount);

						UserVolume.add(Volume);

						UserSufficientVolume.add(SufficientVolume);
						UserInsufficientVolume.add(InsufficientVolume);
						UserExcessiveVolume.add(ExcessiveVolume);

						UserTime.add(Time);
						UserSufficientTime.add(SufficientTime);
						UserInsufficientTime.add(InsufficientTime);
						UserExcessiveTime.add(ExcessiveTime);


						// Only the chosen section's value is parsed and plotted, and Action is set
						// to that metric's name for the export file names.
						if (Section == 1) {

							// Score must be a numeric string; parseFloat throws
							// NumberFormatException otherwise, which the SQLiteException handler
							// below does not catch.
							float conScore = Float.parseFloat(Score);
							Global.list_Score_Value1.add(conScore);

							Action = "TOTAL_SCORE";

						} else if (Section == 2) {
							// 시스템 단위에 따라 mm(정수) 또는 inch(실수)로 변환
							if (Global.System_Unit == 0) {

								// In millimetre mode the depth must be a whole number such as
								// "52"; a value like "52.5" makes parseInt throw.
								int conDepth = Integer.parseInt(Depth);
								Global.list_Score_Value1.add((float)conDepth);

							} else {

								float conDepth = Float.parseFloat(Depth);
								Global.list_Score_Value1.add(conDepth);

							}
							Action = "AVR_DEPTH";

						} else if (Section == 3) {

							// Speed is parsed as a whole number, so a stored decimal value makes
							// parseInt throw.
							int conSpeed = Integer.parseInt(Speed);
							Global.list_Score_Value1.add((float)conSpeed);

							Action = "AVR_COMPRESSION_VELOCITY";

						} else if (Section == 4) {

							float conAtony = Float.parseFloat(Atony);
							Global.list_Score_Value1.add(conAtony);

							Action = "ACCURACY_OF_RELAXATION";

						} else if (Section == 5) {

							float conPosition = Float.parseFloat(Position);
							Global.list_Score_Value1.add(conPosition);

							Action = "ACCURACY_OF_COMPRESSED POSITION";

						} else if (Section == 6) {

							float conVolume = Float.parseFloat(Volume);
							Global.list_Score_Value1.add(conVolume);

							Action = "AVR_VENTILATION_VOLUME ";

						} else if (Section == 7) {

							float conTime = Float.parseFloat(Time);
							Global.list_Score_Value1.add(conTime);

							Action = "AVR_VENTILATION_TIME ";

						}

					}

				} while (c.moveToNext());

				// Runs once after all rows are read, so the chart gets the full filtered list and
				// the AVG divides by its final count.
				addEntry_MaxDepth();
			}


			// The nine keys and nine view ids pair up by position: name, date, score, depth,
			// speed, position, relaxation, volume, time.
			adapter = new SimpleAdapter(this, personList, R.layout.layout_score_list_item, new String[]{user_name, cur_date, total_score, avr_depth, avr_speed, position_accuracy, atony_accuracy, avr_volume, avr_time_accuracy}, new int[]{R.id.txtUserName, R.id.txtDate, R.id.txtUserScore, R.id.txtAvrDepth, R.id.txtAvrSpeed, R.id.txtPosition, R.id.txtAtony, R.id.txtVolume, R.id.txtTime});

			// Runs inside the same try, so its errors share the handler below.
			QueryList();
			listStats.setAdapter(adapter);   // 리스트와 ListAdapter(여기서는 SimpleAdapter)를 연결

		} catch (SQLiteException se) {
			// The log uses an empty tag; the toast tells the user the query failed.
			Log.e("", se.getMessage());
			CustomToast customToast = new CustomToast(this);
			customToast.show(getString(R.string.alarm_msg23), 22, new int[]{0,0}, 0);
		} finally {
			// Closes cursor and database on every exit path, including the early return and the
			// caught exception.
			if (c != null) c.close();
			if (ReadDB != null) ReadDB.close();
		}

	}

	// 기기 백키 동작 정의
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The hardware back key is consumed, so this screen closes only through the on-screen back
		// button, which also clears the shared chart data; other keys go to the default handling.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {

			//창이 사라지지 않게 처리
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Name of the plotted metric, set by showList for each matching row and used in saved file
	 * names; it stays "" until some showList call finds a matching row.
	 */
	String Action = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 7 is the group dialog and 8 the date dialog; any other code or a result
		// other than RESULT_OK changes nothing.
		switch (requestCode) {

		case 7: // 그루명 설정

			if (resultCode == RESULT_OK) {

				// The new group is stored globally and shown, but the list is not reloaded here;
				// the next showList queries the new group's table.
				Global.GroupName = data.getStringExtra("GROUP_NAME");
				tvStatsGroup.setText(Global.GroupName);
			}
			break;

		case 8: // 달력

			if (resultCode == RESULT_OK) {

				// The new date is read from the intent extra, then the list reloads sorted and
				// plotted by total score; action is not changed here, so the axis range stays as
				// the last header tap set it.
				Global.Date = data.getStringExtra("2018-05-28");
				showList(total_score, 1);
				tvStatsDate.setText(Global.Date);

			}

		}
	}

	/**
	 * Guideline text last built by the depth, speed or volume header listener.
	 */
	String strGuideline = "";

	// 데이터셋 변수

	ArrayList<String> UserName = new ArrayList<>();
	/**
	 * UserName above and these lists are parallel: index i in each belongs to the same filtered
	 * record. showList clears and fills them together, and both spreadsheet builders read them by
	 * index up to UserName.size().
	 */
	ArrayList<String> UserDate = new ArrayList<>();
	ArrayList<String> UserScore = new ArrayList<>();

	ArrayList<String> UserTotalCompCount = new ArrayList<>();
	ArrayList<String> UserGoodCompCount = new ArrayList<>();

	ArrayList<String> UserDepth = new ArrayList<>();
	ArrayList<String> UserSufficientDepth = new ArrayList<>();
	ArrayList<String> UserInsufficientDepth = new ArrayList<>();
	ArrayList<String> UserExcessiveDepth = new ArrayList<>();

	ArrayList<String> UserSpeed = new ArrayList<>();

	ArrayList<String> UserPosition = new ArrayList<>();
	ArrayList<String> UserPositionCenter = new ArrayList<>();
	ArrayList<String> UserPositionUp = new ArrayList<>();
	ArrayList<String> UserPositionDown = new ArrayList<>();
	ArrayList<String> UserPositionLeft = new ArrayList<>();
	ArrayList<String> UserPositionRight = new ArrayList<>();
	ArrayList<String> UserRelaxation = new ArrayList<>();
	ArrayList<String> UserRelaxationComplete = new ArrayList<>();
	ArrayList<String> UserRelaxationIncomplete = new ArrayList<>();

	ArrayList<String> UserTotalRespCount = new ArrayList<>();
	ArrayList<String> UserGoodRespCount = new ArrayList<>();

	ArrayList<String> UserVolume = new ArrayList<>();
	ArrayList<String> UserSufficientVolume = new ArrayList<>();
	ArrayList<String> UserInsufficientVolume = new ArrayList<>();
	ArrayList<String> UserExcessiveVolume = new ArrayList<>();

	ArrayList<String> UserTime = new ArrayList<>();
	ArrayList<String> UserSufficientTime = new ArrayList<>();
	ArrayList<String> UserInsufficientTime = new ArrayList<>();
	ArrayList<String> UserExcessiveTime = new ArrayList<>();
}
