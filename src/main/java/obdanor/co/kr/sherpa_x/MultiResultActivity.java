/*
 * Shows the evaluation result of one device slot, chosen by Global.USER_SELECT_ID, on a screen
 * built entirely in code, and saves that screen as two PNG images. onCreate sets immersive full
 * screen and a save timer, then Result_Control_Init creates every view on CaptureLayout and fills
 * them through Result_SetText_Gui_Action, Result_Detail_SetText and Evaluation_Mode_Additional.
 * Those three read per-device counters from Global.pf and Global's per-device compression and
 * respiration objects, and share the count arrays and eventList held in this class. The detail
 * button flips ViewMode between a summary page with two pie charts and a detail page with two bar
 * charts, through ResultViewMode. SAVE_RESULT_PAPER captures CaptureLayout once per page, through
 * MediaStore on Android Q and later or into a folder on external storage before that. In
 * Global.Saves_Mode, SaveTimer repeats the fill-and-save steps for each device index about once a
 * second and then leaves the screen.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.ssomai.android.scalablelayout.ScalableLayout;
import java.util.ArrayList;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import androidx.core.content.ContextCompat;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

//////////////////////////////////////평가 결과////////////////////////////////////////////////

public class MultiResultActivity extends Activity  {

    //레이아웃
    private ScalableLayout layoutMultiResult;
    private Activity MultiResultAct;

    /**
     * Which page CaptureLayout shows: 0 is the summary with pie charts, 1 is the detail page with
     * bar charts. btnDetail toggles it, and the save methods set it to 0 and 1 in turn so that
     * each page can be captured.
     */
    int ViewMode = 0;

    //스케일 사이즈
    private int width;
    /**
     * Together with width, the display size in pixels read once in Result_Control_Init. Every view
     * rectangle below is computed from these two against a 1280 by 800 design, so they must be set
     * before any view is added.
     */
    private  int height;

    //API version
    private int currentApiVersion;

    /**
     * Countdown of Global.BluetoothDevice_Number seconds with a one-second interval, started only
     * when Global.Saves_Mode is on; each tick fills and saves the device at Ble_Count, and the
     * finish leaves the screen.
     */
    private CountDownTimer SaveTimer;
    /**
     * Device index that the next SaveTimer tick works on; starts at 0, goes up by one after each
     * tick, and is set back to 0 when the timer finishes.
     */
    private int Ble_Count = 0;
    private int Ble_Number = 0;
    // 정확도 정보
    private double comp_depth_accuracy = 0;
    /**
     * The eight accuracy fields are percentages for the device last filled by
     * Result_SetText_Gui_Action; each is recomputed there, and a 0/0 division, which gives NaN, is
     * turned into 0 before the value is shown or scored.
     */
    private double comp_position_accuracy = 0;
    private double comp_relaxation_accuracy = 0;
    private double comp_rate_accuracy = 0;
    /**
     * Compression count accuracy against the guideline target; counts above the target are
     * penalised by the excess, so it falls again after 100 percent (worked example in
     * Result_SetText_Gui_Action).
     */
    private double comp_count_accuracy = 0;
    private double resp_volume_accuracy = 0;
    private double resp_time_accuracy = 0;
    private double resp_count_accuracy = 0;


    /**
     * Today's date as yyyy-MM-dd, written by Result_SetText_Gui_Action each time a device is
     * filled and shown in tvResultDate.
     */
    String getDate = "";

    //통합결과창 카운트 정보
    private int[] TotalCompCount = new int[6];
    /**
     * Per-device counters indexed by DeviceID; each array has six slots, matching the six device
     * branches in Result_SetText_Gui_Action. Totals and good counts are rebuilt from an upper and
     * a lower packet value as upper times 100 plus lower.
     */
    private int[] TotalRespCount = new int[6];
    private int[] GoodCompCount = new int[6];
    private int[] GoodRespCount = new int[6];
    /**
     * Compression position counts per device. The four side counts are the packet bytes masked to
     * 0 to 255; the center count is whatever is left of the total after subtracting the four
     * sides.
     */
    private int[] CompPositionUpCnt = new int[6];
    private int[] CompPositionDownCnt = new int[6];
    private int[] CompPositionLeftCnt = new int[6];
    private int[] CompPositionRightCnt = new int[6];
    private int[] CompPositionCenterCnt = new int[6];

    /**
     * Slice values and labels of the compression pie; both lists are replaced on each
     * Set_Depth_PieGraph call, and Add_Depth_Value keeps them the same length by adding one label
     * per slice.
     */
    ArrayList<String> PressureAccuracy_PieEntryLabels;
    ArrayList<Entry> PressureAccuracy_entries;
    PieDataSet PressureAccuracy_pieDataSet;
    PieData PressureAccuracy_pieData;
    private PieChart PieChart_PressureAccuracy;

    /**
     * Slice values and labels of the ventilation pie, rebuilt by Set_Resp_PieGraph and filled by
     * Add_Resp_Value in the same way as the compression pie.
     */
    ArrayList<String> RespAccuracy_PieEntryLabels;
    ArrayList<Entry> RespAccuracy_entries;
    PieDataSet RespAccuracy_pieDataSet;
    PieData RespAccuracy_pieData;
    private PieChart PieChart_RespAccuracy;

    /**
     * X-axis labels shared by both bar charts; getXAxisValues replaces this list with a fresh one
     * built from Global.TimeLabels of the selected user.
     */
    private ArrayList<String> labels = new ArrayList<String>();

    private LineDataSet lineDataSet;
    private LineData lineData;
    private BarDataSet barDataSet;
    /**
     * BarData objects of the two bar charts; each refresh builds a new one, and the chart keeps
     * the one passed to setData.
     */
    private BarData data, CompressionbarData, VentilationbarData;
    /**
     * Bar entries of the compression chart; replaced on every Set_Compression_HistoryBarChart call
     * so bars from the previous device do not remain.
     */
    private ArrayList<BarEntry> CompressionDepth = new ArrayList<>();
    private ArrayList<BarEntry> VentilationVolume = new ArrayList<>();

    /**
     * Scores from Evaluation_Mode_Additional: the good count divided by the guideline's target
     * count, times the compression share (CompScore) or ventilation share (RespScore) of the
     * guideline.
     */
    private double CompScore = 0;
    private double RespScore = 0;

    /**
     * Event strings of the shown device, taken from Global.eventList by Result_SetText_Gui_Action
     * and split into up to four detail columns by Result_Detail_SetText; it starts as an empty
     * list so the split loop does nothing before a device is filled.
     */
    private ArrayList<String> eventList = null;

    /* 변수 선언 */
    //버튼
    private Button btnResultSave;
    private Button btnResultBack;

    //결과창 관련 변수 (상세내용)
    /*이미지 뷰*/
    private ImageView imgResultDetailBG;
    /*TextView 관련*/
    //깊이 레이블
    private TextView tvResultExcess, tvResultInSufficient, tvResultSufficient; //레이블
    /**
     * Each scoring-table row has three cells: Acc shows the percent accuracy, Wgt the guideline
     * weight and Scr the weighted score, all written by Result_SetText_Gui_Action.
     */
    private TextView tvResultDepthWgt, tvResultDepthAcc;
    //위치 레이블
    private TextView tvResultUp, tvResultDown, tvResultLeft, tvResultRight, tvResultCenter, tvResultComplete,tvResultInComplete;
    /**
     * Position row of the scoring table; the accuracy is the center count divided by the
     * compression total.
     */
    private TextView tvResultPositionWgt, tvResultPositionAcc;
    //relaxation 레이블
    private TextView tvResultSufficientRate, tvResultExcessiveRate, tvResultInsufficientRate; //레이블
    /**
     * Relaxation row of the scoring table; the accuracy is the complete-relaxation count divided
     * by the compression total, and its weight comes from getAllotComp_Atony.
     */
    private TextView tvResultRelaxationWgt, tvResultRelaxationAcc;
    //Chest Recoil 레이블
    private TextView tvResultTimeSufficient, tvResultTimeExcess, tvResultTimeInSufficient;
    private TextView tvResultVolumeSufficient, tvResultVolumeExcess, tvResultVolumeInSufficient;
    /**
     * Hands-off time row; its accuracy comes from the device's compression data and sits in the
     * first row of the right-hand table.
     */
    private TextView tvResultHandsOffTimeWgt, tvResultHandsOffTimeAcc;
    /*사용자 정보*/
    private TextView tvResultName;
    /**
     * Date and run time of the session, both overwritten in Result_SetText_Gui_Action before the
     * page is shown or saved.
     */
    private TextView tvResultDate;
    private TextView tvResultRuntime;

    //속도 레이블
    private TextView  tvResultCountWgt;
    private TextView tvResultCountScr;
    private TextView tvResultCountAcc;
    private TextView tvResultRateWgt, tvResultRateScr, tvResultRateAcc;
    //깊이 레이블
    private TextView tvResultDepthScr;
    /**
     * Shows "good / total" compression counts, for example "103 / 120".
     */
    private TextView tvResultCompressionCount;
    private TextView tvResultDepth;
    private TextView tvResultRate;
    private TextView tvResultGoodCompCount;
    private TextView tvResultGoodVentCount;

    //결과 값 텍스트
    private TextView tvResult0, tvResult1, tvResult2, tvResult3, tvResult4, tvResult5, tvResult6, tvResult7, tvResult8, tvResult9;
    private TextView tvResult10, tvResult11, tvResult12, tvResult13, tvResult14, tvResult15, tvResult16, tvResult17, tvResult18, tvResult19;
    private TextView tvResult20, tvResult21, tvResult22, tvResult23, tvResult24, tvResult25, tvResult26, tvResult27, tvResult28, tvResult29;
    private TextView tvResult30, tvResult31, tvResult32, tvResult33, tvResult34, tvResult35, tvResult36, tvResult37, tvResult38, tvResult39;
    private TextView tvResult40, tvResult41, tvResult42, tvResult43, tvResult44, tvResult45, tvResult46, tvResult47, tvResult48, tvResult49;
    private TextView tvResult50, tvResult51, tvResult52, tvResult53, tvResult54, tvResult55, tvResult56, tvResult57, tvResult58, tvResult59;
    private TextView tvResult60, tvResult61, tvResult62, tvResult63, tvResult64, tvResult65, tvResult66, tvResult67, tvResult68;

    /*TextView 관련*/
    private ImageView imgEvaluationCPR;
    /**
     * Compression fraction as a percent with two decimals, written only when Global.MultiEnable is
     * set.
     */
    private TextView tvCCF;

    /**
     * Formula texts of the scoring overlay, built from coloured spans by CompScoreSetText; they
     * are emptied on the detail page and rebuilt when the summary returns.
     */
    private TextView tvCompressionGoodCount;
    private TextView tvCompressionScore;
    private TextView tvCompressionRate;
    /**
     * Lists the compression checks that the current guideline includes, one per block, separated
     * by blank lines.
     */
    private TextView tvCompressionList;

    /*Split Text (Heart)*/
    private TextView tvDetail1, tvDetail2, tvDetail3, tvDetail4, tvDetail5, tvDetail6, tvDetail7, tvDetail8, tvDetail9, tvDetail10;
    /**
     * Detail-page percentage cells, written by Result_Detail_SetText with two decimals and hidden
     * until ViewMode is 1.
     */
    private TextView tvDetailInsufficientRate, tvDetailSufficientRate, tvDetailExcessiveRate;
    private TextView tvDetailUp, tvDetailDown, tvDetailLeft, tvDetailRight, tvDetailCenter, tvDetailComplete,tvDetailIncomplete;
    private TextView tvDetailInsufficientDepth, tvDetailSufficientDepth, tvDetailExcessiveDepth;

    //Split Text (Lung)
    private TextView tvDetail11, tvDetail12, tvDetail13, tvDetail14, tvDetail15, tvDetail16, tvDetail17, tvDetail18, tvDetail19, tvDetail20;
    private TextView tvDetailInsufficientTime, tvDetailSufficientTime, tvDetailExcessiveTime;
    private TextView tvDetailInsufficientVolume, tvDetailSufficientVolume, tvDetailExcessiveVolume;

    //Split Text (Detail Info)
    private TextView tvDetail21, tvDetail22, tvDetail23, tvDetail24, tvDetail25, tvDetail26, tvDetail27, tvDetail28, tvDetail29, tvDetail30;
    /**
     * Button over the top-right corner that switches between the summary page and the detail page;
     * its background image shows which page is active.
     */
    private Button btnDetail;
    /**
     * Four event checklist cells that show a hyphen until Result_Detail_SetText writes the second
     * part of an event string into them.
     */
    private TextView tvDetailChecklist1, tvDetailChecklist2, tvDetailChecklist3, tvDetailChecklist4;

    //Split Text(Weighted Scoring Method)
    private TextView tvTotalScore;
    private TextView tvDetail31, tvDetail32;
    /**
     * Holds the weighted total from the scoring table, formatted with two decimals.
     */
    private TextView tvEvaluationTotalScore;
    private TextView tvVentilationList;
    private TextView tvVentilationRate;
    private TextView tvVentilationGoodCount;
    private TextView tvVentilationScore;
    private TextView tvUserName;

    /*Chart*/
    private BarChart compressionChart;
    /**
     * The two bar charts of the detail page, stacked one above the other and coupled through their
     * gesture listeners.
     */
    private BarChart respirationChart;

    //캡쳐
    private ScalableLayout CaptureLayout;
    private int Page = 1;

    //Resp 결과창 변수
    private TextView tvResultRespirationCount;
    private TextView tvResultRespirationVolume;
    //호흡 레이블
    private TextView tvResultVentilationTimeWgt, tvResultVentilationTimeScr, tvResultVentilationTimeAcc;
    private TextView tvResultVentilationCountWgt, tvResultVentilationCountScr, tvResultVentilationCountAcc;
    private TextView tvResultVentilationVolWgt, tvResultVentilationVolScr, tvResultVentilationVolAcc;
    private TextView tvResultHandsOffTime, tvResultHandsOffTimeScr;
    //포지션 레이블
    private TextView tvResultPositionScr; //레이블
    //relaxation 레이블
    private TextView tvResultRelaxationScr; //레이블


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content layout must contain the two ScalableLayouts with ids layoutMultiResult and
        // CaptureLayout, which Result_Control_Init looks up.
        setContentView(R.layout.activity_multi_result);

        //액티비티 정의
        MultiResultAct = this;

        ((Global)getApplication()).hideStatusBar(getWindow());

//        액티비티 작업 작업 관리자에 현재 엑티비티 추가
        ActivityStacks.getInstance().addActivity(this);

        currentApiVersion = Build.VERSION.SDK_INT;

        // Immersive sticky full screen: hides the navigation and status bars and lays the content
        // out behind them, so a swipe shows the bars only for a while.
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        // The flags are applied once here and applied again by the listener below whenever the
        // system drops full screen.
        getWindow().getDecorView().setSystemUiVisibility(flags);

        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // When the fullscreen bit has been cleared, for example after the user
                        // revealed the bars, the same flags are set again so the screen goes back
                        // to full screen.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(flags);
                        }
                    }
                });

        //결과분석 저장은 블루투스 갯수 * 1초 -> Ex) 5개 * 1초 = 5초로 처리..0.5초 * 5개 x
        SaveTimer = new CountDownTimer(Global.BluetoothDevice_Number * 1000 , 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ble_Count is passed by value before it is incremented, so each tick keeps its
                // own index even though the work is posted to the UI thread and runs later.
                All_Saves_Action(Ble_Count);
                Ble_Count++;
            }
            @Override
            public void onFinish() {
                // Reset so a later start of the timer begins with device 0 again.
                Ble_Count = 0;
                // Called directly because onKeyDown below swallows only the hardware back key;
                // this call still leaves the screen after the batch save.
                onBackPressed();
                CustomToast mCustomToast = new CustomToast(MultiResultActivity.this);
                // The toast is shown after the last device has been processed, on the message text
                // used for the single save as well.
                mCustomToast.show(getResources().getString(R.string.alarm_msg7), 22f,new int[]{0, 0},0);
            }
        };

        // Builds all views and fills them for the selected device; nothing in the layout is
        // populated before this call.
        Result_Control_Init();
    }

    // Builds every view of the result screen on the scalable layouts.
    private void Result_Control_Init() {
        // A fresh empty list, so Result_Detail_SetText has something to loop over even before
        // Result_SetText_Gui_Action replaces it with the device's event list.
        eventList = new ArrayList<>();

        Locale mLocale = getResources().getConfiguration().locale;
        // Two-letter language code of the current locale, such as "ko" or "ru"; the branches below
        // pick smaller text sizes or other positions for some languages.
        String DEVICE_Language = mLocale.getLanguage();

        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // width and height are the base for every rectangle below: x is design_x times width
        // divided by 1280, y is design_y times height divided by 800. On a 1920 by 1200 screen, x
        // 512 becomes 768 and y 198 becomes 297.
        display.getSize(point);
        width = point.x;
        height = point.y;

        layoutMultiResult = (ScalableLayout) findViewById(R.id.layoutMultiResult);
        CaptureLayout = (ScalableLayout) findViewById(R.id.CaptureLayout);

        // Both layouts get the same scale size, the screen size in pixels, which is the unit the
        // rectangles below are given in.
        layoutMultiResult.setScaleHeight(height);
        layoutMultiResult.setScaleWidth(width);
        CaptureLayout.setScaleHeight(height);
        CaptureLayout.setScaleWidth(width);


        //result_name
        tvResultName = new TextView(this);
        // Title row across the full design width; 1280 * width / 1280 is exactly width, and y 10
        // stays an absolute pixel offset because it is not scaled.
        CaptureLayout.addView(tvResultName, 0, 10, 1280 * width / 1280, 60 * height / 800);
        tvResultName.setText(R.string.menu_txt_4);
        tvResultName.setGravity(Gravity.CENTER);
        tvResultName.setTypeface(null, Typeface.BOLD);
        tvResultName.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultName, 50 * height / 800);

        //user_name_init
        tvUserName = new TextView(this);
        // Two lines allowed here because Result_SetText_Gui_Action replaces the placeholder with
        // the device name, which can be long.
        CaptureLayout.addView(tvUserName, 85 * width / 1280, 75 * height / 800, 170 * width / 1280f, 55 * height / 800);
        tvUserName.setText(R.string.user_name_init);
        tvUserName.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        tvUserName.setTypeface(null, Typeface.BOLD);
        tvUserName.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        tvUserName.setMaxLines(2);
        CaptureLayout.setScale_TextSize(tvUserName, 25 * height / 800);

        //Date_init
        tvResultDate = new TextView(this);
        // setMaxEms(14) limits the width in characters; the yyyy-MM-dd date written later fits
        // well inside it.
        CaptureLayout.addView(tvResultDate, 240 * width / 1280, 88 * height / 800, 200 * width / 1280f, 40 * height / 800);
        tvResultDate.setText(R.string.date_init);
        tvResultDate.setGravity(Gravity.RIGHT);
        tvResultDate.setTypeface(null, Typeface.BOLD);
        tvResultDate.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        tvResultDate.setMaxEms(14);
        CaptureLayout.setScale_TextSize(tvResultDate, 25 * height / 800);


        //run_time
        tvResultRuntime = new TextView(this);
        // Placeholder for the run time, later replaced with an HH:mm:ss string built from
        // Global.mPlayTime.
        CaptureLayout.addView(tvResultRuntime, 430 * width / 1280, 85 * height / 800, 200 * width / 1280f, 40 * height / 800);
        tvResultRuntime.setText(R.string.run_time);
        tvResultRuntime.setGravity(Gravity.RIGHT);
        tvResultRuntime.setTypeface(null, Typeface.BOLD);
        tvResultRuntime.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvResultRuntime, 28 * height / 800);


        //count_init
        tvResultCompressionCount = new TextView(this);
        // Value column of the left summary block at x 512 with width 118, right aligned; its
        // labels sit in the column at x 337.
        CaptureLayout.addView(tvResultCompressionCount, 512 * width / 1280, 198 * height / 800, 118 * width / 1280f, 27 * height / 800);
        tvResultCompressionCount.setText(R.string.count_init);
        tvResultCompressionCount.setGravity(Gravity.RIGHT);
        tvResultCompressionCount.setTypeface(null, Typeface.BOLD);
        tvResultCompressionCount.setTextColor(Color.BLUE);
        CaptureLayout.setScale_TextSize(tvResultCompressionCount, 20 * height / 800);

        //depth_init
        tvResultDepth = new TextView(this);
        // Average depth, shown in mm or in inches depending on Global.System_Unit.
        CaptureLayout.addView(tvResultDepth, 512 * width / 1280, 231 * height / 800, 118 * width / 1280f, 27 * height / 800);
        tvResultDepth.setText(R.string.depth_init);
        tvResultDepth.setGravity(Gravity.RIGHT);
        tvResultDepth.setTypeface(null, Typeface.BOLD);
        tvResultDepth.setTextColor(Color.BLUE);
        CaptureLayout.setScale_TextSize(tvResultDepth, 20 * height / 800);


        //comp_velocity_init
        tvResultRate = new TextView(this);
        // Average compression rate in bpm; the final value always comes from Global.AverageRate.
        CaptureLayout.addView(tvResultRate, 512 * width / 1280, 264 * height / 800, 118 * width / 1280f, 27 * height / 800);
        tvResultRate.setText(R.string.comp_velocity_init);
        tvResultRate.setGravity(Gravity.RIGHT);
        tvResultRate.setTypeface(null, Typeface.BOLD);
        tvResultRate.setTextColor(Color.BLUE);
        CaptureLayout.setScale_TextSize(tvResultRate, 20 * height / 800);

        //hands-off time
        tvResultHandsOffTime = new TextView(this);
        // Starts with the same placeholder resource as the run time and is overwritten with the
        // device's total hands-off time.
        CaptureLayout.addView(tvResultHandsOffTime, 512 * width / 1280, 297 * height / 800, 118 * width / 1280f, 27 * height / 800);
        tvResultHandsOffTime.setText(R.string.run_time);
        tvResultHandsOffTime.setGravity(Gravity.RIGHT);
        tvResultHandsOffTime.setTypeface(null, Typeface.BOLD);
        tvResultHandsOffTime.setTextColor(Color.BLUE);
        CaptureLayout.setScale_TextSize(tvResultHandsOffTime, 20 * height / 800);

        //CCF
        tvCCF = new TextView(this);
        // Fifth value of the left block, the compression fraction in percent.
        CaptureLayout.addView(tvCCF, 512 * width / 1280, 330 * height / 800, 118 * width / 1280f, 27 * height / 800);
        tvCCF.setText(R.string.percent_init);
        tvCCF.setGravity(Gravity.RIGHT);
        tvCCF.setTypeface(null, Typeface.BOLD);
        tvCCF.setTextColor(Color.BLUE);
        CaptureLayout.setScale_TextSize(tvCCF, 20 * height / 800);

        //tvResultSufficient
        tvResultSufficient = new TextView(this);
        // Depth row at y 391 with three cells each 152 wide: insufficient at x 170, sufficient at
        // x 322 and excess at x 474. The sufficient count is blue, the other two use the
        // disabled-button colour.
        CaptureLayout.addView(tvResultSufficient, 322 * width / 1280, 391 * height / 800, 152 * width / 1280f, 24 * height / 800);
        tvResultSufficient.setText(R.string.zero_init);
        tvResultSufficient.setGravity(Gravity.CENTER);
        tvResultSufficient.setTypeface(null, Typeface.BOLD);
        tvResultSufficient.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvResultSufficient, 20 * height / 800);


        //tvResultInSufficient
        tvResultInSufficient = new TextView(this);
        // Insufficient depth count of the left depth row.
        CaptureLayout.addView(tvResultInSufficient, 170 * width / 1280, 391 * height / 800, 152 * width / 1280f, 24 * height / 800);
        tvResultInSufficient.setText(R.string.zero_init);
        tvResultInSufficient.setGravity(Gravity.CENTER);
        tvResultInSufficient.setTypeface(null, Typeface.BOLD);
        tvResultInSufficient.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResultInSufficient, 20 * height / 800);

        //tvResultExcess
        tvResultExcess = new TextView(this);
        // Excess depth count, computed later as total minus sufficient minus insufficient.
        CaptureLayout.addView(tvResultExcess, 474 * width / 1280, 391 * height / 800, 152 * width / 1280f, 24 * height / 800);
        tvResultExcess.setText(R.string.zero_init);
        tvResultExcess.setGravity(Gravity.CENTER);
        tvResultExcess.setTypeface(null, Typeface.BOLD);
        tvResultExcess.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResultExcess, 20 * height / 800);

        //tvResultSufficientRate
        tvResultSufficientRate = new TextView(this);
        // Rate row at y 436, in the same three columns as the depth row; only the sufficient cell
        // is blue.
        CaptureLayout.addView(tvResultSufficientRate, 322 * width / 1280, 436 * height / 800, 152 * width / 1280f, 24 * height / 800);
        tvResultSufficientRate.setText(R.string.zero_init);
        tvResultSufficientRate.setGravity(Gravity.CENTER);
        tvResultSufficientRate.setTypeface(null, Typeface.BOLD);
        tvResultSufficientRate.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvResultSufficientRate, 20 * height / 800);


        //tvResultInsufficientRate
        tvResultInsufficientRate = new TextView(this);
        // Insufficient rate count, read directly from the packet counters.
        CaptureLayout.addView(tvResultInsufficientRate, 170 * width / 1280, 436 * height / 800, 152 * width / 1280f, 24 * height / 800);
        tvResultInsufficientRate.setText(R.string.zero_init);
        tvResultInsufficientRate.setGravity(Gravity.CENTER);
        tvResultInsufficientRate.setTypeface(null, Typeface.BOLD);
        tvResultInsufficientRate.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResultInsufficientRate, 20 * height / 800);

        //tvResultExcessiveRate
        tvResultExcessiveRate = new TextView(this);
        // Excessive rate count, the remainder of the compression total after the sufficient and
        // insufficient rate counts.
        CaptureLayout.addView(tvResultExcessiveRate, 474 * width / 1280, 436 * height / 800, 152 * width / 1280f, 24 * height / 800);
        tvResultExcessiveRate.setText(R.string.zero_init);
        tvResultExcessiveRate.setGravity(Gravity.CENTER);
        tvResultExcessiveRate.setTypeface(null, Typeface.BOLD);
        tvResultExcessiveRate.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResultExcessiveRate, 20 * height / 800);


        //tvResultComplete
        tvResultComplete = new TextView(this);
        // Relaxation row at y 481 with two 228-wide cells: incomplete on the left at x 170 and
        // complete on the right at x 398.
        CaptureLayout.addView(tvResultComplete, 398 * width / 1280, 481 * height / 800, 228 * width / 1280f, 24 * height / 800);
        tvResultComplete.setText(R.string.zero_init);
        tvResultComplete.setGravity(Gravity.CENTER);
        tvResultComplete.setTypeface(null, Typeface.BOLD);
        tvResultComplete.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvResultComplete, 20 * height / 800);

        //tvResultInComplete
        tvResultInComplete = new TextView(this);
        // Incomplete relaxation count, computed as the compression total minus the complete count.
        CaptureLayout.addView(tvResultInComplete, 170 * width / 1280, 481 * height / 800, 228 * width / 1280f, 24 * height / 800);
        tvResultInComplete.setText(R.string.zero_init);
        tvResultInComplete.setGravity(Gravity.CENTER);
        tvResultInComplete.setTypeface(null, Typeface.BOLD);
        tvResultInComplete.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResultInComplete, 20 * height / 800);


        //tvResultUp
        tvResultUp = new TextView(this);
        // Position row at y 526 with five cells about 91 wide: up at x 170, down at 261, center at
        // 352, left at 444 and right at 535; only center is blue.
        CaptureLayout.addView(tvResultUp, 170 * width / 1280, 526 * height / 800, 91 * width / 1280f, 24 * height / 800);
        tvResultUp.setText(R.string.zero_init);
        tvResultUp.setGravity(Gravity.CENTER);
        tvResultUp.setTypeface(null, Typeface.BOLD);
        tvResultUp.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResultUp, 20 * height / 800);
        //tvResultDown
        tvResultDown = new TextView(this);
        // Down position count of the position row.
        CaptureLayout.addView(tvResultDown, 261 * width / 1280, 526 * height / 800, 91 * width / 1280f, 24 * height / 800);
        tvResultDown.setText(R.string.zero_init);
        tvResultDown.setGravity(Gravity.CENTER);
        tvResultDown.setTypeface(null, Typeface.BOLD);
        tvResultDown.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResultDown, 20 * height / 800);
        //tvResultCenter
        tvResultCenter = new TextView(this);
        // Center position count, the part of the total not counted in any of the four side
        // directions.
        CaptureLayout.addView(tvResultCenter, 352 * width / 1280, 526 * height / 800, 92 * width / 1280f, 24 * height / 800);
        tvResultCenter.setText(R.string.zero_init);
        tvResultCenter.setGravity(Gravity.CENTER);
        tvResultCenter.setTypeface(null, Typeface.BOLD);
        tvResultCenter.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvResultCenter, 20 * height / 800);
        //tvResultLeft
        tvResultLeft = new TextView(this);
        // Left cell of the position row, filled from the packet's right-position counter.
        CaptureLayout.addView(tvResultLeft, 444 * width / 1280, 526 * height / 800, 91 * width / 1280f, 24 * height / 800);
        tvResultLeft.setText(R.string.zero_init);
        tvResultLeft.setGravity(Gravity.CENTER);
        tvResultLeft.setTypeface(null, Typeface.BOLD);
        tvResultLeft.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResultLeft, 20 * height / 800);
        //tvResultRight
        tvResultRight = new TextView(this);
        // Right cell of the position row, filled from the packet's left-position counter.
        CaptureLayout.addView(tvResultRight, 535 * width / 1280, 526 * height / 800, 91 * width / 1280f, 24 * height / 800);
        tvResultRight.setText(R.string.zero_init);
        tvResultRight.setGravity(Gravity.CENTER);
        tvResultRight.setTypeface(null, Typeface.BOLD);
        tvResultRight.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResultRight, 20 * height / 800);

        //respiration count
        tvResultRespirationCount = new TextView(this);
        // Value column of the right summary block at x 1150; first value is the total ventilation
        // count.
        CaptureLayout.addView(tvResultRespirationCount, 1150 * width / 1280, 198 * height / 800, 118 * width / 1280f, 27 * height / 800);
        tvResultRespirationCount.setText(R.string.zero_init);
        tvResultRespirationCount.setGravity(Gravity.RIGHT);
        tvResultRespirationCount.setTypeface(null, Typeface.BOLD);
        tvResultRespirationCount.setTextColor(Color.BLUE);
        CaptureLayout.setScale_TextSize(tvResultRespirationCount, 20 * height / 800);


        //good ventilation count
        tvResultGoodVentCount = new TextView(this);
        // Good ventilation count, placed in the second row of the right block.
        CaptureLayout.addView(tvResultGoodVentCount, 1150 * width / 1280, 231 * height / 800, 118 * width / 1280f, 27 * height / 800);
        tvResultGoodVentCount.setText(R.string.zero_init);
        tvResultGoodVentCount.setGravity(Gravity.RIGHT);
        tvResultGoodVentCount.setTypeface(null, Typeface.BOLD);
        tvResultGoodVentCount.setTextColor(Color.BLUE);
        CaptureLayout.setScale_TextSize(tvResultGoodVentCount, 20 * height / 800);


        //vol_init
        tvResultRespirationVolume = new TextView(this);
        // Average ventilation volume in ml, from the device's respiration data.
        CaptureLayout.addView(tvResultRespirationVolume, 1150 * width / 1280, 264 * height / 800, 118 * width / 1280f, 27 * height / 800);
        tvResultRespirationVolume.setText(R.string.volume_init);
        tvResultRespirationVolume.setGravity(Gravity.RIGHT);
        tvResultRespirationVolume.setTypeface(null, Typeface.BOLD);
        tvResultRespirationVolume.setTextColor(Color.BLUE);
        CaptureLayout.setScale_TextSize(tvResultRespirationVolume, 20 * height / 800);

        //tvResultVolumeSufficient
        tvResultVolumeSufficient = new TextView(this);
        // Ventilation volume row at y 436 with cells at x 809 (insufficient), 961 (sufficient) and
        // 1112 (excess), each 152 wide.
        CaptureLayout.addView(tvResultVolumeSufficient, 961 * width / 1280, 436 * height / 800, 152 * width / 1280f, 24 * height / 800);
        tvResultVolumeSufficient.setText(R.string.zero_init);
        tvResultVolumeSufficient.setGravity(Gravity.CENTER);
        tvResultVolumeSufficient.setTypeface(null, Typeface.BOLD);
        tvResultVolumeSufficient.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvResultVolumeSufficient, 20 * height / 800);


        //tvResultVolumeInSufficient
        tvResultVolumeInSufficient = new TextView(this);
        // Insufficient volume count, read from the packet counters.
        CaptureLayout.addView(tvResultVolumeInSufficient, 809 * width / 1280, 436 * height / 800, 152 * width / 1280f, 24 * height / 800);
        tvResultVolumeInSufficient.setText(R.string.zero_init);
        tvResultVolumeInSufficient.setGravity(Gravity.CENTER);
        tvResultVolumeInSufficient.setTypeface(null, Typeface.BOLD);
        tvResultVolumeInSufficient.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResultVolumeInSufficient, 20 * height / 800);

        //tvResultVolumeExcess
        tvResultVolumeExcess = new TextView(this);
        // Excess volume count, the remainder of the ventilation total after sufficient and
        // insufficient.
        CaptureLayout.addView(tvResultVolumeExcess, 1112 * width / 1280, 436 * height / 800, 152 * width / 1280f, 24 * height / 800);
        tvResultVolumeExcess.setText(R.string.zero_init);
        tvResultVolumeExcess.setGravity(Gravity.CENTER);
        tvResultVolumeExcess.setTypeface(null, Typeface.BOLD);
        tvResultVolumeExcess.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResultVolumeExcess, 20 * height / 800);


        //tvResultTimeSufficient
        tvResultTimeSufficient = new TextView(this);
        // Ventilation time row at y 391, above the volume row, using the same three columns.
        CaptureLayout.addView(tvResultTimeSufficient, 961 * width / 1280, 391 * height / 800, 152 * width / 1280f, 24 * height / 800);
        tvResultTimeSufficient.setText(R.string.zero_init);
        tvResultTimeSufficient.setGravity(Gravity.CENTER);
        tvResultTimeSufficient.setTypeface(null, Typeface.BOLD);
        tvResultTimeSufficient.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvResultTimeSufficient, 20 * height / 800);


        //tvResultTimeInSufficient
        tvResultTimeInSufficient = new TextView(this);
        // Insufficient time count of the ventilation time row.
        CaptureLayout.addView(tvResultTimeInSufficient, 809 * width / 1280, 391 * height / 800, 152 * width / 1280f, 24 * height / 800);
        tvResultTimeInSufficient.setText(R.string.zero_init);
        tvResultTimeInSufficient.setGravity(Gravity.CENTER);
        tvResultTimeInSufficient.setTypeface(null, Typeface.BOLD);
        tvResultTimeInSufficient.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResultTimeInSufficient, 20 * height / 800);

        //tvResultTimeExcess
        tvResultTimeExcess = new TextView(this);
        // Excess time count, computed as the ventilation total minus the sufficient and
        // insufficient time counts.
        CaptureLayout.addView(tvResultTimeExcess, 1112 * width / 1280, 391 * height / 800, 152 * width / 1280f, 24 * height / 800);
        tvResultTimeExcess.setText(R.string.zero_init);
        tvResultTimeExcess.setGravity(Gravity.CENTER);
        tvResultTimeExcess.setTypeface(null, Typeface.BOLD);
        tvResultTimeExcess.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResultTimeExcess, 20 * height / 800);

        //percent_init
        tvResultDepthAcc = new TextView(this);
        // Left scoring table, accuracy column at x 291; rows at y 627, 659, 691, 723 and 755 are
        // depth, position, relaxation, rate and count.
        CaptureLayout.addView(tvResultDepthAcc, 291 * width / 1280, 627 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultDepthAcc.setText(R.string.percent_init);
        tvResultDepthAcc.setGravity(Gravity.CENTER);
        tvResultDepthAcc.setTypeface(null, Typeface.BOLD);
        tvResultDepthAcc.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultDepthAcc, 15 * height / 800);

        //percent_init
        tvResultPositionAcc = new TextView(this);
        // Position accuracy cell, second row of the left table.
        CaptureLayout.addView(tvResultPositionAcc, 291 * width / 1280, 659 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultPositionAcc.setText(R.string.percent_init);
        tvResultPositionAcc.setGravity(Gravity.CENTER);
        tvResultPositionAcc.setTypeface(null, Typeface.BOLD);
        tvResultPositionAcc.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultPositionAcc, 15 * height / 800);

        //percent_init
        tvResultRelaxationAcc = new TextView(this);
        // Relaxation accuracy cell, third row of the left table.
        CaptureLayout.addView(tvResultRelaxationAcc, 291 * width / 1280, 691 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultRelaxationAcc.setText(R.string.percent_init);
        tvResultRelaxationAcc.setGravity(Gravity.CENTER);
        tvResultRelaxationAcc.setTypeface(null, Typeface.BOLD);
        tvResultRelaxationAcc.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultRelaxationAcc, 15 * height / 800);

        //percent_init
        tvResultRateAcc = new TextView(this);
        // Rate accuracy cell, fourth row of the left table.
        CaptureLayout.addView(tvResultRateAcc, 291 * width / 1280, 723 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultRateAcc.setText(R.string.percent_init);
        tvResultRateAcc.setGravity(Gravity.CENTER);
        tvResultRateAcc.setTypeface(null, Typeface.BOLD);
        tvResultRateAcc.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultRateAcc, 15 * height / 800);

        //percent_init
        tvResultCountAcc = new TextView(this);
        // Count accuracy cell, last row of the left table.
        CaptureLayout.addView(tvResultCountAcc, 291 * width / 1280, 755 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultCountAcc.setText(R.string.percent_init);
        tvResultCountAcc.setGravity(Gravity.CENTER);
        tvResultCountAcc.setTypeface(null, Typeface.BOLD);
        tvResultCountAcc.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultCountAcc, 15 * height / 800);

        //zero_init
        tvResultDepthWgt = new TextView(this);
        // Weight column at x 405, showing each guideline weight with a percent sign.
        CaptureLayout.addView(tvResultDepthWgt, 405 * width / 1280, 627 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultDepthWgt.setText(R.string.zero_init);
        tvResultDepthWgt.setGravity(Gravity.CENTER);
        tvResultDepthWgt.setTypeface(null, Typeface.BOLD);
        tvResultDepthWgt.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultDepthWgt, 15 * height / 800);

        //zero_init
        tvResultPositionWgt = new TextView(this);
        // Weight of the position row.
        CaptureLayout.addView(tvResultPositionWgt, 405 * width / 1280, 659 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultPositionWgt.setText(R.string.zero_init);
        tvResultPositionWgt.setGravity(Gravity.CENTER);
        tvResultPositionWgt.setTypeface(null, Typeface.BOLD);
        tvResultPositionWgt.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultPositionWgt, 15 * height / 800);

        //zero_init
        tvResultRelaxationWgt = new TextView(this);
        // Weight of the relaxation row.
        CaptureLayout.addView(tvResultRelaxationWgt, 405 * width / 1280, 691 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultRelaxationWgt.setText(R.string.zero_init);
        tvResultRelaxationWgt.setGravity(Gravity.CENTER);
        tvResultRelaxationWgt.setTypeface(null, Typeface.BOLD);
        tvResultRelaxationWgt.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultRelaxationWgt, 15 * height / 800);

        //zero_init
        tvResultRateWgt = new TextView(this);
        // Weight of the rate row.
        CaptureLayout.addView(tvResultRateWgt, 405 * width / 1280, 723 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultRateWgt.setText(R.string.zero_init);
        tvResultRateWgt.setGravity(Gravity.CENTER);
        tvResultRateWgt.setTypeface(null, Typeface.BOLD);
        tvResultRateWgt.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultRateWgt, 15 * height / 800);

        //zero_init
        tvResultCountWgt = new TextView(this);
        // Weight of the count row.
        CaptureLayout.addView(tvResultCountWgt, 405 * width / 1280, 755 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultCountWgt.setText(R.string.zero_init);
        tvResultCountWgt.setGravity(Gravity.CENTER);
        tvResultCountWgt.setTypeface(null, Typeface.BOLD);
        tvResultCountWgt.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultCountWgt, 15 * height / 800);

        //zero_init
        tvResultDepthScr = new TextView(this);
        // Score column at x 519: accuracy times weight divided by 100, with two decimals.
        CaptureLayout.addView(tvResultDepthScr, 519 * width / 1280, 627 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultDepthScr.setText(R.string.zero_init);
        tvResultDepthScr.setGravity(Gravity.CENTER);
        tvResultDepthScr.setTypeface(null, Typeface.BOLD);
        tvResultDepthScr.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultDepthScr, 15 * height / 800);

        //zero_init
        tvResultPositionScr = new TextView(this);
        // Weighted score of the position row.
        CaptureLayout.addView(tvResultPositionScr, 519 * width / 1280, 659 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultPositionScr.setText(R.string.zero_init);
        tvResultPositionScr.setGravity(Gravity.CENTER);
        tvResultPositionScr.setTypeface(null, Typeface.BOLD);
        tvResultPositionScr.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultPositionScr, 15 * height / 800);

        //zero_init
        tvResultRelaxationScr = new TextView(this);
        // Weighted score of the relaxation row.
        CaptureLayout.addView(tvResultRelaxationScr, 519 * width / 1280, 691 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultRelaxationScr.setText(R.string.zero_init);
        tvResultRelaxationScr.setGravity(Gravity.CENTER);
        tvResultRelaxationScr.setTypeface(null, Typeface.BOLD);
        tvResultRelaxationScr.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultRelaxationScr, 15 * height / 800);

        //zero_init
        tvResultRateScr = new TextView(this);
        // Weighted score of the rate row.
        CaptureLayout.addView(tvResultRateScr, 519 * width / 1280, 723 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultRateScr.setText(R.string.zero_init);
        tvResultRateScr.setGravity(Gravity.CENTER);
        tvResultRateScr.setTypeface(null, Typeface.BOLD);
        tvResultRateScr.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultRateScr, 15 * height / 800);

        //zero_init
        tvResultCountScr = new TextView(this);
        // Weighted score of the count row.
        CaptureLayout.addView(tvResultCountScr, 519 * width / 1280, 755 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultCountScr.setText(R.string.zero_init);
        tvResultCountScr.setGravity(Gravity.CENTER);
        tvResultCountScr.setTypeface(null, Typeface.BOLD);
        tvResultCountScr.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultCountScr, 15 * height / 800);

        //percent_init
        tvResultHandsOffTimeAcc = new TextView(this);
        // Right scoring table, accuracy column at x 930; rows at y 627, 659, 691 and 723 are
        // hands-off time, volume, time and count.
        CaptureLayout.addView(tvResultHandsOffTimeAcc, 930 * width / 1280, 627 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultHandsOffTimeAcc.setText(R.string.percent_init);
        tvResultHandsOffTimeAcc.setGravity(Gravity.CENTER);
        tvResultHandsOffTimeAcc.setTypeface(null, Typeface.BOLD);
        tvResultHandsOffTimeAcc.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultHandsOffTimeAcc, 15 * height / 800);

        //percent_init
        tvResultVentilationVolAcc = new TextView(this);
        // Ventilation volume accuracy cell.
        CaptureLayout.addView(tvResultVentilationVolAcc, 930 * width / 1280, 659 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultVentilationVolAcc.setText(R.string.percent_init);
        tvResultVentilationVolAcc.setGravity(Gravity.CENTER);
        tvResultVentilationVolAcc.setTypeface(null, Typeface.BOLD);
        tvResultVentilationVolAcc.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultVentilationVolAcc, 15 * height / 800);

        //percent_init
        tvResultVentilationTimeAcc = new TextView(this);
        // Ventilation time accuracy cell.
        CaptureLayout.addView(tvResultVentilationTimeAcc, 930 * width / 1280, 691 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultVentilationTimeAcc.setText(R.string.percent_init);
        tvResultVentilationTimeAcc.setGravity(Gravity.CENTER);
        tvResultVentilationTimeAcc.setTypeface(null, Typeface.BOLD);
        tvResultVentilationTimeAcc.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultVentilationTimeAcc, 15 * height / 800);

        //percent_init
        tvResultVentilationCountAcc = new TextView(this);
        // Ventilation count accuracy cell.
        CaptureLayout.addView(tvResultVentilationCountAcc, 930 * width / 1280, 723 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultVentilationCountAcc.setText(R.string.percent_init);
        tvResultVentilationCountAcc.setGravity(Gravity.CENTER);
        tvResultVentilationCountAcc.setTypeface(null, Typeface.BOLD);
        tvResultVentilationCountAcc.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultVentilationCountAcc, 15 * height / 800);

        //zero_init
        tvResultHandsOffTimeWgt = new TextView(this);
        // Weight column of the right table at x 1044.
        CaptureLayout.addView(tvResultHandsOffTimeWgt, 1044 * width / 1280, 627 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultHandsOffTimeWgt.setText(R.string.zero_init);
        tvResultHandsOffTimeWgt.setGravity(Gravity.CENTER);
        tvResultHandsOffTimeWgt.setTypeface(null, Typeface.BOLD);
        tvResultHandsOffTimeWgt.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultHandsOffTimeWgt, 15 * height / 800);

        //zero_init
        tvResultVentilationVolWgt = new TextView(this);
        // Weight of the ventilation volume row.
        CaptureLayout.addView(tvResultVentilationVolWgt, 1044 * width / 1280, 659 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultVentilationVolWgt.setText(R.string.zero_init);
        tvResultVentilationVolWgt.setGravity(Gravity.CENTER);
        tvResultVentilationVolWgt.setTypeface(null, Typeface.BOLD);
        tvResultVentilationVolWgt.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultVentilationVolWgt, 15 * height / 800);

        //zero_init
        tvResultVentilationTimeWgt = new TextView(this);
        // Weight of the ventilation time row.
        CaptureLayout.addView(tvResultVentilationTimeWgt, 1044 * width / 1280, 691 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultVentilationTimeWgt.setText(R.string.zero_init);
        tvResultVentilationTimeWgt.setGravity(Gravity.CENTER);
        tvResultVentilationTimeWgt.setTypeface(null, Typeface.BOLD);
        tvResultVentilationTimeWgt.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultVentilationTimeWgt, 15 * height / 800);

        //zero_init
        tvResultVentilationCountWgt = new TextView(this);
        // Weight of the ventilation count row.
        CaptureLayout.addView(tvResultVentilationCountWgt, 1044 * width / 1280, 723 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultVentilationCountWgt.setText(R.string.zero_init);
        tvResultVentilationCountWgt.setGravity(Gravity.CENTER);
        tvResultVentilationCountWgt.setTypeface(null, Typeface.BOLD);
        tvResultVentilationCountWgt.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultVentilationCountWgt, 15 * height / 800);

        //zero_init
        tvResultHandsOffTimeScr = new TextView(this);
        // Score column of the right table at x 1157.
        CaptureLayout.addView(tvResultHandsOffTimeScr, 1157 * width / 1280, 627 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultHandsOffTimeScr.setText(R.string.zero_init);
        tvResultHandsOffTimeScr.setGravity(Gravity.CENTER);
        tvResultHandsOffTimeScr.setTypeface(null, Typeface.BOLD);
        tvResultHandsOffTimeScr.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultHandsOffTimeScr, 15 * height / 800);

        //zero_init
        tvResultVentilationVolScr = new TextView(this);
        // Weighted score of the ventilation volume row.
        CaptureLayout.addView(tvResultVentilationVolScr, 1157 * width / 1280, 659 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultVentilationVolScr.setText(R.string.zero_init);
        tvResultVentilationVolScr.setGravity(Gravity.CENTER);
        tvResultVentilationVolScr.setTypeface(null, Typeface.BOLD);
        tvResultVentilationVolScr.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultVentilationVolScr, 15 * height / 800);

        //zero_init
        tvResultVentilationTimeScr = new TextView(this);
        // Weighted score of the ventilation time row.
        CaptureLayout.addView(tvResultVentilationTimeScr, 1157 * width / 1280, 691 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultVentilationTimeScr.setText(R.string.zero_init);
        tvResultVentilationTimeScr.setGravity(Gravity.CENTER);
        tvResultVentilationTimeScr.setTypeface(null, Typeface.BOLD);
        tvResultVentilationTimeScr.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultVentilationTimeScr, 15 * height / 800);

        //zero_init
        tvResultVentilationCountScr = new TextView(this);
        // Weighted score of the ventilation count row.
        CaptureLayout.addView(tvResultVentilationCountScr, 1157 * width / 1280, 723 * height / 800, 115 * width / 1280f, 32 * height / 800);
        tvResultVentilationCountScr.setText(R.string.zero_init);
        tvResultVentilationCountScr.setGravity(Gravity.CENTER);
        tvResultVentilationCountScr.setTypeface(null, Typeface.BOLD);
        tvResultVentilationCountScr.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResultVentilationCountScr, 15 * height / 800);

        //const print text Evaluation total score
        tvEvaluationTotalScore = new TextView(this);
        // Last row of the right table, 340 wide; the placeholder text is replaced by the weighted
        // total from Result_SetText_Gui_Action.
        CaptureLayout.addView(tvEvaluationTotalScore, 930 * width / 1280, 756 * height / 800, 340 * width / 1280f, 32 * height / 800);
        tvEvaluationTotalScore.setText(R.string.result_txt46);
        tvEvaluationTotalScore.setGravity(Gravity.CENTER);
        tvEvaluationTotalScore.setTypeface(null, Typeface.BOLD);
        tvEvaluationTotalScore.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvEvaluationTotalScore, 18 * height / 800);

        // Compression pie, 160 design rows square; both sides are scaled by height so the pie
        // stays round on screens of any aspect ratio.
        PieChart_PressureAccuracy = new PieChart(this);
        CaptureLayout.addView(PieChart_PressureAccuracy, 70 * width / 1280, 190 * height / 800, 160 * height / 800, 160 * height / 800);
        // Empty description and no legend; Add_Depth_Value sets a description once it adds a
        // slice.
        PieChart_PressureAccuracy.setDescription("");
        PieChart_PressureAccuracy.getLegend().setEnabled(false);

        PieChart_RespAccuracy = new PieChart(this);
        // Ventilation pie at x 700, mirroring the compression pie in the right half.
        CaptureLayout.addView(PieChart_RespAccuracy, 700 * width / 1280, 190 * height / 800, 160 * height / 800, 160 * height / 800);
        PieChart_RespAccuracy.setDescription("");
        PieChart_RespAccuracy.getLegend().setEnabled(false);

        // Heading over the left half, 630 wide and centered.
        tvResult1 = new TextView(this);
        CaptureLayout.addView(tvResult1, 10 * width / 1280, 165 * height / 800, 630 * width / 1280f, 30 * height / 800);
        tvResult1.setText(R.string.result_txt1);
        tvResult1.setGravity(Gravity.CENTER);
        tvResult1.setTypeface(null, Typeface.BOLD);
        tvResult1.setTextColor(getResources().getColor(R.color.COLOR_PURPLE));
        CaptureLayout.setScale_TextSize(tvResult1, 22 * height / 800);

        tvResult2 = new TextView(this);
        // Label column of the left block at x 337, on the same rows as the value column at x 512.
        CaptureLayout.addView(tvResult2, 337 * width / 1280, 198 * height / 800, 173 * width / 1280f, 27 * height / 800);
        tvResult2.setText(R.string.result_txt0);
        tvResult2.setGravity(Gravity.LEFT);
        tvResult2.setTypeface(null, Typeface.BOLD);
        tvResult2.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResult2, 18 * height / 800);

        tvResult3 = new TextView(this);
        CaptureLayout.addView(tvResult3, 337 * width / 1280, 231 * height / 800, 173 * width / 1280f, 27 * height / 800);
        tvResult3.setText(R.string.result_txt3);
        tvResult3.setGravity(Gravity.LEFT);
        tvResult3.setTypeface(null, Typeface.BOLD);
        tvResult3.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        // Smaller text for languages listed here, so the label fits the 173-wide cell.
        if(DEVICE_Language.equals("it") || DEVICE_Language.equals("cs") || DEVICE_Language.equals("pl"))
        {
            CaptureLayout.setScale_TextSize(tvResult3, 12 * height / 800);

        }else if(DEVICE_Language.equals("ru"))
        {
            CaptureLayout.setScale_TextSize(tvResult3, 12 * height / 800);

        }
        else if(DEVICE_Language.equals("sk"))
        {
            CaptureLayout.setScale_TextSize(tvResult3, 13 * height / 800);

        }else{
            CaptureLayout.setScale_TextSize(tvResult3, 18 * height / 800);
        }

        // System_Unit 0 keeps the metric label; any other value switches to the inch label,
        // matching the mm or inch choice in Result_SetText_Gui_Action, so the text set above is
        // replaced here.
        if(Global.System_Unit==0)
            tvResult3.setText(R.string.result_txt3);
        else
            tvResult3.setText(R.string.result_txt_in3);

        tvResult4 = new TextView(this);
        // Rate label, 185 wide, slightly wider than the labels above it.
        CaptureLayout.addView(tvResult4, 337 * width / 1280, 264 * height / 800, 185 * width / 1280f, 27 * height / 800);
        tvResult4.setText(R.string.result_txt4);
        tvResult4.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvResult4.setTypeface(null, Typeface.BOLD);
        tvResult4.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        // Same language-based sizing as the depth label.
        if(DEVICE_Language.equals("it") || DEVICE_Language.equals("cs") || DEVICE_Language.equals("pl"))
        {
            CaptureLayout.setScale_TextSize(tvResult4, 12 * height / 800);

        }else if(DEVICE_Language.equals("ru"))
        {
            CaptureLayout.setScale_TextSize(tvResult4, 12 * height / 800);

        }
        else if(DEVICE_Language.equals("sk"))
        {
            CaptureLayout.setScale_TextSize(tvResult4, 13 * height / 800);

        }else{
            CaptureLayout.setScale_TextSize(tvResult4, 18 * height / 800);
        }

        tvResult5 = new TextView(this);
        // Hands-off time label on the row at y 297.
        CaptureLayout.addView(tvResult5, 337 * width / 1280, 297 * height / 800, 185 * width / 1280f, 27 * height / 800);
        tvResult5.setText(R.string.result_txt5);
        tvResult5.setGravity(Gravity.LEFT);
        tvResult5.setTypeface(null, Typeface.BOLD);
        tvResult5.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResult5, 18 * height / 800);

        tvResult0 = new TextView(this);
        // CCF label on the row at y 330.
        CaptureLayout.addView(tvResult0, 337 * width / 1280, 330 * height / 800, 173 * width / 1280f, 27 * height / 800);
        tvResult0.setText(R.string.result_txt55);
        tvResult0.setGravity(Gravity.LEFT);
        tvResult0.setTypeface(null, Typeface.BOLD);
        tvResult0.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        // This label also shrinks for English, unlike the labels above.
        if(DEVICE_Language.equals("en"))
        {
            CaptureLayout.setScale_TextSize(tvResult0, 12 * height / 800);

        }else if(DEVICE_Language.equals("cs"))
        {
            CaptureLayout.setScale_TextSize(tvResult0, 12 * height / 800);

        }
        else if(DEVICE_Language.equals("it"))
        {
            CaptureLayout.setScale_TextSize(tvResult0, 12 * height / 800);

        }
        else if(DEVICE_Language.equals("ru"))
        {
            CaptureLayout.setScale_TextSize(tvResult0, 12 * height / 800);

        }
        else if(DEVICE_Language.equals("sk"))
        {
            CaptureLayout.setScale_TextSize(tvResult0, 12 * height / 800);

        }else{
            CaptureLayout.setScale_TextSize(tvResult0, 18 * height / 800);
        }

        tvResult6 = new TextView(this);
        // Row headings of the left half at x 14: y 375, 420, 464 and 510 line up with the value
        // rows at 391, 436, 481 and 526.
        CaptureLayout.addView(tvResult6, 14 * width / 1280, 375 * height / 800, 150 * width / 1280f, 40 * height / 800);
        tvResult6.setText(R.string.result_txt6);
        tvResult6.setGravity(Gravity.CENTER);
        tvResult6.setTypeface(null, Typeface.BOLD);
        tvResult6.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        // Smaller heading text for the listed languages.
        if(DEVICE_Language.equals("it") || DEVICE_Language.equals("cs") || DEVICE_Language.equals("pl"))
        {
            CaptureLayout.setScale_TextSize(tvResult6, 18 * height / 800);

        }else if(DEVICE_Language.equals("ru"))
        {
            CaptureLayout.setScale_TextSize(tvResult6, 16 * height / 800);

        }else{
            CaptureLayout.setScale_TextSize(tvResult6, 20 * height / 800);
        }

        tvResult7 = new TextView(this);
        // Heading for the relaxation row at y 464.
        CaptureLayout.addView(tvResult7, 14 * width / 1280, 464 * height / 800, 150 * width / 1280f, 40 * height / 800);
        tvResult7.setText(R.string.result_txt7);
        tvResult7.setGravity(Gravity.CENTER);
        tvResult7.setTypeface(null, Typeface.BOLD);
        tvResult7.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        if(DEVICE_Language.equals("it") || DEVICE_Language.equals("cs") || DEVICE_Language.equals("pl"))
        {
            CaptureLayout.setScale_TextSize(tvResult7, 18 * height / 800);

        }else if(DEVICE_Language.equals("ru"))
        {
            CaptureLayout.setScale_TextSize(tvResult7, 16 * height / 800);

        }else{
            CaptureLayout.setScale_TextSize(tvResult7, 20 * height / 800);
        }
        tvResult63 = new TextView(this);
        // Heading for the rate row at y 420, between the depth and relaxation headings.
        CaptureLayout.addView(tvResult63, 14 * width / 1280, 420 * height / 800, 150 * width / 1280f, 40 * height / 800);
        tvResult63.setText(R.string.result_txt36);
        tvResult63.setGravity(Gravity.CENTER);
        tvResult63.setTypeface(null, Typeface.BOLD);
        tvResult63.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        if(DEVICE_Language.equals("it") || DEVICE_Language.equals("cs") || DEVICE_Language.equals("pl"))
        {
            CaptureLayout.setScale_TextSize(tvResult63, 18 * height / 800);

        }else if(DEVICE_Language.equals("ru"))
        {
            CaptureLayout.setScale_TextSize(tvResult63, 16 * height / 800);

        }else{
            CaptureLayout.setScale_TextSize(tvResult63, 20 * height / 800);
        }

        tvResult8 = new TextView(this);
        // Heading for the position row at y 510.
        CaptureLayout.addView(tvResult8, 14 * width / 1280, 510 * height / 800, 150 * width / 1280f, 40 * height / 800);
        tvResult8.setText(R.string.result_txt8);
        tvResult8.setGravity(Gravity.CENTER);
        tvResult8.setTypeface(null, Typeface.BOLD);
        tvResult8.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        if(DEVICE_Language.equals("it") || DEVICE_Language.equals("cs") || DEVICE_Language.equals("pl"))
        {
            CaptureLayout.setScale_TextSize(tvResult8, 18 * height / 800);

        }else if(DEVICE_Language.equals("ru"))
        {
            CaptureLayout.setScale_TextSize(tvResult8, 16 * height / 800);

        }else{
            CaptureLayout.setScale_TextSize(tvResult8, 20 * height / 800);
        }
        tvResult9 = new TextView(this);
        // Small captions 14 rows tall sitting just above each depth value cell at y 377, in the
        // same three columns.
        CaptureLayout.addView(tvResult9, 170 * width / 1280, 377 * height / 800, 152 * width / 1280f, 14 * height / 800);
        tvResult9.setText(R.string.result_txt10);
        tvResult9.setGravity(Gravity.CENTER);
        tvResult9.setTypeface(null, Typeface.BOLD);
        tvResult9.setTextColor(getResources().getColor(R.color.COLOR_SCAN_PRESSED));
        CaptureLayout.setScale_TextSize(tvResult9, 12 * height / 800);

        tvResult10 = new TextView(this);
        // Middle caption of the depth row.
        CaptureLayout.addView(tvResult10, 322 * width / 1280, 377 * height / 800, 152 * width / 1280f, 14 * height / 800);
        tvResult10.setText(R.string.result_txt9);
        tvResult10.setGravity(Gravity.CENTER);
        tvResult10.setTypeface(null, Typeface.BOLD);
        tvResult10.setTextColor(getResources().getColor(R.color.COLOR_SCAN_PRESSED));
        CaptureLayout.setScale_TextSize(tvResult10, 12 * height / 800);

        tvResult11 = new TextView(this);
        // Right caption of the depth row.
        CaptureLayout.addView(tvResult11, 474 * width / 1280, 377 * height / 800, 152 * width / 1280f, 14 * height / 800);
        tvResult11.setText(R.string.result_txt11);
        tvResult11.setGravity(Gravity.CENTER);
        tvResult11.setTypeface(null, Typeface.BOLD);
        tvResult11.setTextColor(getResources().getColor(R.color.COLOR_SCAN_PRESSED));
        CaptureLayout.setScale_TextSize(tvResult11, 12 * height / 800);

        tvResult64 = new TextView(this);
        // Captions of the rate row at y 422, in the same columns as the values at y 436.
        CaptureLayout.addView(tvResult64, 322 * width / 1280, 422 * height / 800, 152 * width / 1280f, 14 * height / 800);
        tvResult64.setText(R.string.result_txt9);
        tvResult64.setGravity(Gravity.CENTER);
        tvResult64.setTypeface(null, Typeface.BOLD);
        tvResult64.setTextColor(getResources().getColor(R.color.COLOR_SCAN_PRESSED));
        CaptureLayout.setScale_TextSize(tvResult64, 12 * height / 800);

        tvResult65 = new TextView(this);
        // Left caption of the rate row.
        CaptureLayout.addView(tvResult65, 170 * width / 1280, 422 * height / 800, 152 * width / 1280f, 14 * height / 800);
        tvResult65.setText(R.string.result_txt51);
        tvResult65.setGravity(Gravity.CENTER);
        tvResult65.setTypeface(null, Typeface.BOLD);
        tvResult65.setTextColor(getResources().getColor(R.color.COLOR_SCAN_PRESSED));
        CaptureLayout.setScale_TextSize(tvResult65, 12 * height / 800);

        tvResult66 = new TextView(this);
        // Right caption of the rate row.
        CaptureLayout.addView(tvResult66, 474 * width / 1280, 422 * height / 800, 152 * width / 1280f, 14 * height / 800);
        tvResult66.setText(R.string.result_txt52);
        tvResult66.setGravity(Gravity.CENTER);
        tvResult66.setTypeface(null, Typeface.BOLD);
        tvResult66.setTextColor(getResources().getColor(R.color.COLOR_SCAN_PRESSED));
        CaptureLayout.setScale_TextSize(tvResult66, 12 * height / 800);

        tvResult12 = new TextView(this);
        // Captions of the relaxation row at y 467: complete on the right at x 398 and incomplete
        // on the left at x 170.
        CaptureLayout.addView(tvResult12, 398 * width / 1280, 467 * height / 800, 228 * width / 1280f, 14 * height / 800);
        tvResult12.setText(R.string.result_txt12);
        tvResult12.setGravity(Gravity.CENTER);
        tvResult12.setTypeface(null, Typeface.BOLD);
        tvResult12.setTextColor(getResources().getColor(R.color.COLOR_SCAN_PRESSED));
        CaptureLayout.setScale_TextSize(tvResult12, 12 * height / 800);

        tvResult13 = new TextView(this);
        // Left caption of the relaxation row.
        CaptureLayout.addView(tvResult13, 170 * width / 1280, 467 * height / 800, 228 * width / 1280f, 14 * height / 800);
        tvResult13.setText(R.string.result_txt13);
        tvResult13.setGravity(Gravity.CENTER);
        tvResult13.setTypeface(null, Typeface.BOLD);
        tvResult13.setTextColor(getResources().getColor(R.color.COLOR_SCAN_PRESSED));
        CaptureLayout.setScale_TextSize(tvResult13, 12 * height / 800);

        tvResult14 = new TextView(this);
        // Captions of the position row at y 511 and 512, one per 91-wide position cell.
        CaptureLayout.addView(tvResult14, 352 * width / 1280, 512 * height / 800, 92 * width / 1280f, 14 * height / 800);
        tvResult14.setText(R.string.result_txt14);
        tvResult14.setGravity(Gravity.CENTER);
        tvResult14.setTypeface(null, Typeface.BOLD);
        tvResult14.setTextColor(getResources().getColor(R.color.COLOR_SCAN_PRESSED));
        CaptureLayout.setScale_TextSize(tvResult14, 12 * height / 800);

        tvResult15 = new TextView(this);
        // Caption of the up cell.
        CaptureLayout.addView(tvResult15, 170 * width / 1280, 511 * height / 800, 91 * width / 1280f, 14 * height / 800);
        tvResult15.setText(R.string.result_txt15);
        tvResult15.setGravity(Gravity.CENTER);
        tvResult15.setTypeface(null, Typeface.BOLD);
        tvResult15.setTextColor(getResources().getColor(R.color.COLOR_SCAN_PRESSED));
        CaptureLayout.setScale_TextSize(tvResult15, 12 * height / 800);

        tvResult16 = new TextView(this);
        // Caption of the down cell.
        CaptureLayout.addView(tvResult16, 261 * width / 1280, 511 * height / 800, 91 * width / 1280f, 14 * height / 800);
        tvResult16.setText(R.string.result_txt16);
        tvResult16.setGravity(Gravity.CENTER);
        tvResult16.setTypeface(null, Typeface.BOLD);
        tvResult16.setTextColor(getResources().getColor(R.color.COLOR_SCAN_PRESSED));
        CaptureLayout.setScale_TextSize(tvResult16, 12 * height / 800);

        tvResult17 = new TextView(this);
        // Caption of the left cell, at size 13 rather than 12.
        CaptureLayout.addView(tvResult17, 444 * width / 1280, 511 * height / 800, 91 * width / 1280f, 14 * height / 800);
        tvResult17.setText(R.string.result_txt17);
        tvResult17.setGravity(Gravity.CENTER);
        tvResult17.setTypeface(null, Typeface.BOLD);
        tvResult17.setTextColor(getResources().getColor(R.color.COLOR_SCAN_PRESSED));
        CaptureLayout.setScale_TextSize(tvResult17, 13 * height / 800);

        tvResult18 = new TextView(this);
        // Caption of the right cell, at size 13 rather than 12.
        CaptureLayout.addView(tvResult18, 535 * width / 1280, 511 * height / 800, 91 * width / 1280f, 14 * height / 800);
        tvResult18.setText(R.string.result_txt18);
        tvResult18.setGravity(Gravity.CENTER);
        tvResult18.setTypeface(null, Typeface.BOLD);
        tvResult18.setTextColor(getResources().getColor(R.color.COLOR_SCAN_PRESSED));
        CaptureLayout.setScale_TextSize(tvResult18, 13 * height / 800);

        tvResult19 = new TextView(this);
        // Heading over the right half, starting at x 640.
        CaptureLayout.addView(tvResult19, 640 * width / 1280, 165 * height / 800, 630 * width / 1280f, 30 * height / 800);
        tvResult19.setText(R.string.result_txt19);
        tvResult19.setGravity(Gravity.CENTER);
        tvResult19.setTypeface(null, Typeface.BOLD);
        tvResult19.setTextColor(getResources().getColor(R.color.COLOR_PURPLE));
        CaptureLayout.setScale_TextSize(tvResult19, 22 * height / 800);

        tvResult20 = new TextView(this);
        // Label column of the right block at x 974.
        CaptureLayout.addView(tvResult20, 974 * width / 1280, 198 * height / 800, 173 * width / 1280f, 27 * height / 800);
        tvResult20.setText(R.string.result_txt2);
        tvResult20.setGravity(Gravity.LEFT);
        tvResult20.setTypeface(null, Typeface.BOLD);
        tvResult20.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResult20, 18 * height / 800);

        tvResult68 = new TextView(this);
        // Good ventilation label, shrunk only for Russian.
        CaptureLayout.addView(tvResult68, 974 * width / 1280, 231 * height / 800, 173 * width / 1280f, 27 * height / 800);
        tvResult68.setText(R.string.result_txt50);
        tvResult68.setGravity(Gravity.LEFT);
        tvResult68.setTypeface(null, Typeface.BOLD);
        tvResult68.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        if(DEVICE_Language.equals("ru"))
        {
        CaptureLayout.setScale_TextSize(tvResult68, 12 * height / 800);
        }else{
            CaptureLayout.setScale_TextSize(tvResult68, 18 * height / 800);

        }

        tvResult21 = new TextView(this);
        // Average volume label, 193 wide.
        CaptureLayout.addView(tvResult21, 974 * width / 1280, 264 * height / 800, 193 * width / 1280f, 27 * height / 800);
        tvResult21.setText(R.string.result_txt21);
        tvResult21.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvResult21.setTypeface(null, Typeface.BOLD);
        tvResult21.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        // Same language-based sizing as the left-block labels.
        if(DEVICE_Language.equals("it") || DEVICE_Language.equals("cs") || DEVICE_Language.equals("pl"))
        {
            CaptureLayout.setScale_TextSize(tvResult21, 12 * height / 800);

        }else if(DEVICE_Language.equals("ru"))
        {
            CaptureLayout.setScale_TextSize(tvResult21, 12 * height / 800);

        }
        else if(DEVICE_Language.equals("sk"))
        {
            CaptureLayout.setScale_TextSize(tvResult21, 13 * height / 800);

        }else{
            CaptureLayout.setScale_TextSize(tvResult21, 18 * height / 800);
        }

        tvResult22 = new TextView(this);
        // Row headings of the right half at x 654: y 375 for the time row and y 420 for the volume
        // row.
        CaptureLayout.addView(tvResult22, 654 * width / 1280, 375 * height / 800, 150 * width / 1280f, 40 * height / 800);
        tvResult22.setText(R.string.result_txt23);
        tvResult22.setGravity(Gravity.CENTER);
        tvResult22.setTypeface(null, Typeface.BOLD);
        tvResult22.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        if(DEVICE_Language.equals("it") || DEVICE_Language.equals("cs") || DEVICE_Language.equals("pl"))
        {
            CaptureLayout.setScale_TextSize(tvResult22, 18 * height / 800);

        }else if(DEVICE_Language.equals("ru"))
        {
            CaptureLayout.setScale_TextSize(tvResult22, 16 * height / 800);

        }else{
            CaptureLayout.setScale_TextSize(tvResult22, 20 * height / 800);
        }

        tvResult23 = new TextView(this);
        // Heading of the volume row.
        CaptureLayout.addView(tvResult23, 654 * width / 1280, 420 * height / 800, 150 * width / 1280f, 40 * height / 800);
        tvResult23.setText(R.string.result_txt22);
        tvResult23.setGravity(Gravity.CENTER);
        tvResult23.setTypeface(null, Typeface.BOLD);
        tvResult23.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        if(DEVICE_Language.equals("it") || DEVICE_Language.equals("cs") || DEVICE_Language.equals("pl"))
        {
            CaptureLayout.setScale_TextSize(tvResult23, 18 * height / 800);

        }else if(DEVICE_Language.equals("ru"))
        {
            CaptureLayout.setScale_TextSize(tvResult23, 16 * height / 800);

        }else{
            CaptureLayout.setScale_TextSize(tvResult23, 20 * height / 800);
        }
        tvResult24 = new TextView(this);
        // Captions above the ventilation time cells at y 377; these use the disabled-button colour
        // rather than the caption colour of the left half.
        CaptureLayout.addView(tvResult24, 961 * width / 1280, 377 * height / 800, 152 * width / 1280f, 14 * height / 800);
        tvResult24.setText(R.string.result_txt9);
        tvResult24.setGravity(Gravity.CENTER);
        tvResult24.setTypeface(null, Typeface.BOLD);
        tvResult24.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResult24, 12 * height / 800);

        tvResult25 = new TextView(this);
        // Left caption of the time row.
        CaptureLayout.addView(tvResult25, 809 * width / 1280, 377 * height / 800, 152 * width / 1280f, 14 * height / 800);
        tvResult25.setText(R.string.result_txt51);
        tvResult25.setGravity(Gravity.CENTER);
        tvResult25.setTypeface(null, Typeface.BOLD);
        tvResult25.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResult25, 12 * height / 800);

        tvResult26 = new TextView(this);
        // Right caption of the time row.
        CaptureLayout.addView(tvResult26, 1113 * width / 1280, 377 * height / 800, 152 * width / 1280f, 14 * height / 800);
        tvResult26.setText(R.string.result_txt52);
        tvResult26.setGravity(Gravity.CENTER);
        tvResult26.setTypeface(null, Typeface.BOLD);
        tvResult26.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResult26, 12 * height / 800);

        tvResult27 = new TextView(this);
        // Captions above the volume cells at y 422.
        CaptureLayout.addView(tvResult27, 961 * width / 1280, 422 * height / 800, 152 * width / 1280f, 14 * height / 800);
        tvResult27.setText(R.string.result_txt9);
        tvResult27.setGravity(Gravity.CENTER);
        tvResult27.setTypeface(null, Typeface.BOLD);
        tvResult27.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResult27, 12 * height / 800);

        tvResult28 = new TextView(this);
        // Left caption of the volume row.
        CaptureLayout.addView(tvResult28, 809 * width / 1280, 422 * height / 800, 152 * width / 1280f, 14 * height / 800);
        tvResult28.setText(R.string.result_txt53);
        tvResult28.setGravity(Gravity.CENTER);
        tvResult28.setTypeface(null, Typeface.BOLD);
        tvResult28.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResult28, 12 * height / 800);

        tvResult29 = new TextView(this);
        // Right caption of the volume row.
        CaptureLayout.addView(tvResult29, 1113 * width / 1280, 422 * height / 800, 152 * width / 1280f, 14 * height / 800);
        tvResult29.setText(R.string.result_txt54);
        tvResult29.setGravity(Gravity.CENTER);
        tvResult29.setTypeface(null, Typeface.BOLD);
        tvResult29.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvResult29, 12 * height / 800);


        tvResult30 = new TextView(this);
        // Heading of the scoring tables at y 564, across the full width.
        CaptureLayout.addView(tvResult30, 10 * width / 1280, 564 * height / 800, 1280 * width / 1280, 28 * height / 800);
        tvResult30.setText(R.string.result_txt30);
        tvResult30.setGravity(Gravity.CENTER);
        tvResult30.setTypeface(null, Typeface.BOLD);
        tvResult30.setTextColor(getResources().getColor(R.color.COLOR_PURPLE));
        CaptureLayout.setScale_TextSize(tvResult30, 22 * height / 800);


        tvResult31 = new TextView(this);
        // Number column of the left table: a header at y 602, then rows 1 to 5.
        CaptureLayout.addView(tvResult31, 13 * width / 1280, 602 * height / 800, 26 * width / 1280, 24 * height / 800);
        tvResult31.setText(R.string.result_txt31);
        tvResult31.setGravity(Gravity.CENTER);
        tvResult31.setTypeface(null, Typeface.BOLD);
        tvResult31.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult31, 15 * height / 800);


        tvResult32 = new TextView(this);
        // Row number 1, on the depth row.
        CaptureLayout.addView(tvResult32, 13 * width / 1280, 627 * height / 800, 26 * width / 1280, 24 * height / 800);
        tvResult32.setText("1");
        tvResult32.setGravity(Gravity.CENTER);
        tvResult32.setTypeface(null, Typeface.BOLD);
        tvResult32.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult32, 15 * height / 800);


        tvResult33 = new TextView(this);
        // Row number 2, on the position row.
        CaptureLayout.addView(tvResult33, 13 * width / 1280, 659 * height / 800, 26 * width / 1280, 24 * height / 800);
        tvResult33.setText("2");
        tvResult33.setGravity(Gravity.CENTER);
        tvResult33.setTypeface(null, Typeface.BOLD);
        tvResult33.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult33, 15 * height / 800);


        tvResult34 = new TextView(this);
        // Row number 3, on the relaxation row.
        CaptureLayout.addView(tvResult34, 13 * width / 1280, 691 * height / 800, 26 * width / 1280, 24 * height / 800);
        tvResult34.setText("3");
        tvResult34.setGravity(Gravity.CENTER);
        tvResult34.setTypeface(null, Typeface.BOLD);
        tvResult34.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult34, 15 * height / 800);


        tvResult35 = new TextView(this);
        // Row number 4, on the rate row.
        CaptureLayout.addView(tvResult35, 13 * width / 1280, 723 * height / 800, 26 * width / 1280, 24 * height / 800);
        tvResult35.setText("4");
        tvResult35.setGravity(Gravity.CENTER);
        tvResult35.setTypeface(null, Typeface.BOLD);
        tvResult35.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult35, 15 * height / 800);


        tvResult36 = new TextView(this);
        // Row number 5, on the count row.
        CaptureLayout.addView(tvResult36, 13 * width / 1280, 755 * height / 800, 26 * width / 1280, 24 * height / 800);
        tvResult36.setText("5");
        tvResult36.setGravity(Gravity.CENTER);
        tvResult36.setTypeface(null, Typeface.BOLD);
        tvResult36.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult36, 15 * height / 800);

        tvResult37 = new TextView(this);
        // Item-name column of the left table at x 41, 251 wide.
        CaptureLayout.addView(tvResult37, 41 * width / 1280, 602 * height / 800, 251 * width / 1280, 24 * height / 800);
        tvResult37.setText(R.string.result_txt32);
        tvResult37.setGravity(Gravity.CENTER);
        tvResult37.setTypeface(null, Typeface.BOLD);
        tvResult37.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult37, 15 * height / 800);


        tvResult38 = new TextView(this);
        // Name of the depth row.
        CaptureLayout.addView(tvResult38, 41 * width / 1280, 627 * height / 800, 251 * width / 1280, 32 * height / 800);
        tvResult38.setText(R.string.result_txt33);
        tvResult38.setGravity(Gravity.CENTER);
        tvResult38.setTypeface(null, Typeface.BOLD);
        tvResult38.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult38, 17 * height / 800);


        tvResult39 = new TextView(this);
        // Name of the position row.
        CaptureLayout.addView(tvResult39, 41 * width / 1280, 659 * height / 800, 251 * width / 1280, 32 * height / 800);
        tvResult39.setText(R.string.result_txt34);
        tvResult39.setGravity(Gravity.CENTER);
        tvResult39.setTypeface(null, Typeface.BOLD);
        tvResult39.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult39, 17 * height / 800);


        tvResult40 = new TextView(this);
        // Name of the relaxation row.
        CaptureLayout.addView(tvResult40, 41 * width / 1280, 691 * height / 800, 251 * width / 1280, 32 * height / 800);
        tvResult40.setText(R.string.result_txt35);
        tvResult40.setGravity(Gravity.CENTER);
        tvResult40.setTypeface(null, Typeface.BOLD);
        tvResult40.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult40, 17 * height / 800);


        tvResult41 = new TextView(this);
        // Name of the rate row.
        CaptureLayout.addView(tvResult41, 41 * width / 1280, 723 * height / 800, 251 * width / 1280, 32 * height / 800);
        tvResult41.setText(R.string.result_txt36);
        tvResult41.setGravity(Gravity.CENTER);
        tvResult41.setTypeface(null, Typeface.BOLD);
        tvResult41.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult41, 17 * height / 800);

        tvResult42 = new TextView(this);
        // Name of the count row.
        CaptureLayout.addView(tvResult42, 41 * width / 1280, 755 * height / 800, 251 * width / 1280, 32 * height / 800);
        tvResult42.setText(R.string.result_txt37);
        tvResult42.setGravity(Gravity.CENTER);
        tvResult42.setTypeface(null, Typeface.BOLD);
        tvResult42.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult42, 17 * height / 800);

        tvResult43 = new TextView(this);
        // Column headers above the accuracy, weight and score columns at x 290, 404 and 519.
        CaptureLayout.addView(tvResult43, 290 * width / 1280, 602 * height / 800, 115 * width / 1280, 24 * height / 800);
        tvResult43.setText(R.string.result_txt38);
        tvResult43.setGravity(Gravity.CENTER);
        tvResult43.setTypeface(null, Typeface.BOLD);
        tvResult43.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult43, 15 * height / 800);


        tvResult44 = new TextView(this);
        // Header of the weight column.
        CaptureLayout.addView(tvResult44, 404 * width / 1280, 602 * height / 800, 115 * width / 1280, 24 * height / 800);
        tvResult44.setText(R.string.result_txt39);
        tvResult44.setGravity(Gravity.CENTER);
        tvResult44.setTypeface(null, Typeface.BOLD);
        tvResult44.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult44, 15 * height / 800);


        tvResult45 = new TextView(this);
        // Header of the score column.
        CaptureLayout.addView(tvResult45, 519 * width / 1280, 602 * height / 800, 115 * width / 1280, 24 * height / 800);
        tvResult45.setText(R.string.result_txt40);
        tvResult45.setGravity(Gravity.CENTER);
        tvResult45.setTypeface(null, Typeface.BOLD);
        tvResult45.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult45, 15 * height / 800);


        tvResult46 = new TextView(this);
        // Number column of the right table at x 652, continuing with rows 6 to 9.
        CaptureLayout.addView(tvResult46, 652 * width / 1280, 602 * height / 800, 26 * width / 1280, 24 * height / 800);
        tvResult46.setText(R.string.result_txt31);
        tvResult46.setGravity(Gravity.CENTER);
        tvResult46.setTypeface(null, Typeface.BOLD);
        tvResult46.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult46, 15 * height / 800);


        tvResult47 = new TextView(this);
        // Row number 6, on the hands-off time row.
        CaptureLayout.addView(tvResult47, 652 * width / 1280, 627 * height / 800, 26 * width / 1280, 32 * height / 800);
        tvResult47.setText("6");
        tvResult47.setGravity(Gravity.CENTER);
        tvResult47.setTypeface(null, Typeface.BOLD);
        tvResult47.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult47, 15 * height / 800);


        tvResult48 = new TextView(this);
        // Row number 7, on the volume row.
        CaptureLayout.addView(tvResult48, 652 * width / 1280, 659 * height / 800, 26 * width / 1280, 24 * height / 800);
        tvResult48.setText("7");
        tvResult48.setGravity(Gravity.CENTER);
        tvResult48.setTypeface(null, Typeface.BOLD);
        tvResult48.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult48, 15 * height / 800);


        tvResult49 = new TextView(this);
        // Row number 8, on the time row.
        CaptureLayout.addView(tvResult49, 652 * width / 1280, 691 * height / 800, 26 * width / 1280, 24 * height / 800);
        tvResult49.setText("8");
        tvResult49.setGravity(Gravity.CENTER);
        tvResult49.setTypeface(null, Typeface.BOLD);
        tvResult49.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult49, 15 * height / 800);


        tvResult50 = new TextView(this);
        // Row number 9, on the count row.
        CaptureLayout.addView(tvResult50, 652 * width / 1280, 723 * height / 800, 26 * width / 1280, 32 * height / 800);
        tvResult50.setText("9");
        tvResult50.setGravity(Gravity.CENTER);
        tvResult50.setTypeface(null, Typeface.BOLD);
        tvResult50.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult50, 15 * height / 800);


        tvResult51 = new TextView(this);
        // Item-name header of the right table.
        CaptureLayout.addView(tvResult51, 679 * width / 1280, 602 * height / 800, 251 * width / 1280, 24 * height / 800);
        tvResult51.setText(R.string.result_txt32);
        tvResult51.setGravity(Gravity.CENTER);
        tvResult51.setTypeface(null, Typeface.BOLD);
        tvResult51.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult51, 15 * height / 800);


        tvResult52 = new TextView(this);
        // Column headers of the right table at x 930, 1044 and 1158.
        CaptureLayout.addView(tvResult52, 930 * width / 1280, 602 * height / 800, 115 * width / 1280, 24 * height / 800);
        tvResult52.setText(R.string.result_txt38);
        tvResult52.setGravity(Gravity.CENTER);
        tvResult52.setTypeface(null, Typeface.BOLD);
        tvResult52.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult52, 15 * height / 800);


        tvResult53 = new TextView(this);
        // Header of the right weight column.
        CaptureLayout.addView(tvResult53, 1044 * width / 1280, 602 * height / 800, 115 * width / 1280, 24 * height / 800);
        tvResult53.setText(R.string.result_txt39);
        tvResult53.setGravity(Gravity.CENTER);
        tvResult53.setTypeface(null, Typeface.BOLD);
        tvResult53.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult53, 15 * height / 800);


        tvResult54 = new TextView(this);
        // Header of the right score column.
        CaptureLayout.addView(tvResult54, 1158 * width / 1280, 602 * height / 800, 115 * width / 1280, 24 * height / 800);
        tvResult54.setText(R.string.result_txt40);
        tvResult54.setGravity(Gravity.CENTER);
        tvResult54.setTypeface(null, Typeface.BOLD);
        tvResult54.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult54, 15 * height / 800);


        tvResult55 = new TextView(this);
        // Label on the bottom row of the right table, to the left of the total score cell.
        CaptureLayout.addView(tvResult55, 651 * width / 1280, 756 * height / 800, 280 * width / 1280, 32 * height / 800);
        tvResult55.setText(R.string.result_txt41);
        tvResult55.setGravity(Gravity.CENTER);
        tvResult55.setTypeface(null, Typeface.BOLD);
        tvResult55.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult55, 15 * height / 800);


        tvResult56 = new TextView(this);
        // Item names of the right table at x 680, 250 wide.
        CaptureLayout.addView(tvResult56, 680 * width / 1280, 627 * height / 800, 250 * width / 1280, 34 * height / 800);
        tvResult56.setText(R.string.result_txt42);
        tvResult56.setGravity(Gravity.CENTER);
        tvResult56.setTypeface(null, Typeface.BOLD);
        tvResult56.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult56, 17 * height / 800);


        tvResult57 = new TextView(this);
        // Name of the volume row.
        CaptureLayout.addView(tvResult57, 680 * width / 1280, 659 * height / 800, 250 * width / 1280, 34 * height / 800);
        tvResult57.setText(R.string.result_txt43);
        tvResult57.setGravity(Gravity.CENTER);
        tvResult57.setTypeface(null, Typeface.BOLD);
        tvResult57.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult57, 17 * height / 800);


        tvResult58 = new TextView(this);
        // Name of the time row.
        CaptureLayout.addView(tvResult58, 680 * width / 1280, 692 * height / 800, 250 * width / 1280, 34 * height / 800);
        tvResult58.setText(R.string.result_txt44);
        tvResult58.setGravity(Gravity.CENTER);
        tvResult58.setTypeface(null, Typeface.BOLD);
        tvResult58.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult58, 17 * height / 800);


        tvResult59 = new TextView(this);
        // Name of the count row.
        CaptureLayout.addView(tvResult59, 680 * width / 1280, 724 * height / 800, 250 * width / 1280, 34 * height / 800);
        tvResult59.setText(R.string.result_txt45);
        tvResult59.setGravity(Gravity.CENTER);
        tvResult59.setTypeface(null, Typeface.BOLD);
        tvResult59.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult59, 17 * height / 800);


        imgEvaluationCPR = new ImageView(this);
        // Background of the scoring overlay covering y 560 to 800. Children added after it, from
        // tvResult60 on, are drawn above it, so these overlay texts stay readable while the table
        // texts added earlier lie below it.
        CaptureLayout.addView(imgEvaluationCPR, 0, 560 * height / 800, width, 240 * height / 800);
        imgEvaluationCPR.setBackground(getResources().getDrawable(R.drawable.multi_result_cpr_bg));

        tvResult60 = new TextView(this);
        // Overlay headings over the two halves, visible only in scoring mode or on the detail
        // page.
        CaptureLayout.addView(tvResult60, 12 * width / 1280, 602 * height / 800, 620 * width / 1280, 25 * height / 800);
        tvResult60.setText(R.string.button_text_7);
        tvResult60.setGravity(Gravity.CENTER);
        tvResult60.setTypeface(null, Typeface.BOLD);
        tvResult60.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult60, 20 * height / 800);


        tvResult61 = new TextView(this);
        // Right overlay heading, starting at x 651.
        CaptureLayout.addView(tvResult61, 651 * width / 1280, 602 * height / 800, 620 * width / 1280, 25 * height / 800);
        tvResult61.setText(R.string.button_text_8);
        tvResult61.setGravity(Gravity.CENTER);
        tvResult61.setTypeface(null, Typeface.BOLD);
        tvResult61.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvResult61, 20 * height / 800);

        tvCompressionList = new TextView(this);
        // The listed languages get a slightly shifted position for the compression list.
        if(DEVICE_Language.equals("pl") || DEVICE_Language.equals("cs") || DEVICE_Language.equals("ru")) {
            CaptureLayout.addView(tvCompressionList, 15 * width / 1280, 640 * height / 800, 180 * width / 1280, 165 * height / 800);
        }
        else {
            CaptureLayout.addView(tvCompressionList, 10 * width / 1280, 630 * height / 800, 180 * width / 1280, 165 * height / 800);
        }
        tvCompressionList.setText(R.string.result_txt45);
        tvCompressionList.setGravity(Gravity.CENTER_HORIZONTAL);
        tvCompressionList.setTypeface(null, Typeface.BOLD);
        tvCompressionList.setTextColor(Color.BLACK);
        // Text size of the compression list by language.
        if(DEVICE_Language.equals("it"))
        {
            CaptureLayout.setScale_TextSize(tvCompressionList, 17 * height / 800);
        }else if(DEVICE_Language.equals("pl") || DEVICE_Language.equals("cs"))
        {
            CaptureLayout.setScale_TextSize(tvCompressionList, 18 * height / 800);

        }else if(DEVICE_Language.equals("ru"))
        {
            CaptureLayout.setScale_TextSize(tvCompressionList, 16 * height / 800);

        }
        else{
            CaptureLayout.setScale_TextSize(tvCompressionList, 19 * height / 800);
        }

        tvCompressionGoodCount = new TextView(this);
        // Good-count formula line of the compression overlay, filled by CompScoreSetText.
        CaptureLayout.addView(tvCompressionGoodCount, 198 * width / 1280, 632 * height / 800, 320 * width / 1280, 80 * height / 800);
        tvCompressionGoodCount.setGravity(Gravity.CENTER);
        tvCompressionGoodCount.setTypeface(null, Typeface.BOLD);
        tvCompressionGoodCount.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvCompressionGoodCount, 18 * height / 800);

        tvCompressionRate = new TextView(this);
        // Rate formula line of the compression overlay, filled by CompScoreSetText.
        CaptureLayout.addView(tvCompressionRate, 198 * width / 1280, 712 * height / 800, 320 * width / 1280, 80 * height / 800);
        tvCompressionRate.setGravity(Gravity.CENTER);
        tvCompressionRate.setTypeface(null, Typeface.BOLD);
        tvCompressionRate.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvCompressionRate, 18 * height / 800);

        tvCompressionScore = new TextView(this);
        // Tall compression score cell at x 517, written by Evaluation_Mode_Additional in purple.
        CaptureLayout.addView(tvCompressionScore, 517 * width / 1280, 631 * height / 800, 115 * width / 1280, 163 * height / 800);
        tvCompressionScore.setText(R.string.zero_init);
        tvCompressionScore.setGravity(Gravity.CENTER);
        tvCompressionScore.setTypeface(null, Typeface.BOLD);
        tvCompressionScore.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvCompressionScore, 25 * height / 800);

        // Lists the ventilation checks that the current guideline includes.
        tvVentilationList = new TextView(this);
        if(DEVICE_Language.equals("ru"))
        {
            CaptureLayout.addView(tvVentilationList, 650 * width / 1280, 648 * height / 800, 180 * width / 1280, 100 * height / 800);
        }else {
            CaptureLayout.addView(tvVentilationList, 650 * width / 1280, 648 * height / 800, 180 * width / 1280, 100 * height / 800);
        }
        tvVentilationList.setText(R.string.result_txt45);
        tvVentilationList.setGravity(Gravity.CENTER_HORIZONTAL);
        tvVentilationList.setTypeface(null, Typeface.BOLD);
        tvVentilationList.setTextColor(Color.BLACK);
       // Russian gets a smaller size for the ventilation list.
       if(DEVICE_Language.equals("ru")){
            CaptureLayout.setScale_TextSize(tvVentilationList, 16 * height / 800);

        }else{
           CaptureLayout.setScale_TextSize(tvVentilationList, 19 * height / 800);

       }

        tvVentilationGoodCount = new TextView(this);
        // Good-count formula line of the ventilation overlay, filled by VentScoreSetText.
        CaptureLayout.addView(tvVentilationGoodCount, 836 * width / 1280, 632 * height / 800, 320 * width / 1280, 58 * height / 800);
        tvVentilationGoodCount.setGravity(Gravity.CENTER);
        tvVentilationGoodCount.setTypeface(null, Typeface.BOLD);
        tvVentilationGoodCount.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvVentilationGoodCount, 18 * height / 800);

        tvVentilationRate = new TextView(this);
        // Rate formula line of the ventilation overlay, filled by VentScoreSetText.
        CaptureLayout.addView(tvVentilationRate, 836 * width / 1280, 690 * height / 800, 320 * width / 1280, 58 * height / 800);
        tvVentilationRate.setGravity(Gravity.CENTER);
        tvVentilationRate.setTypeface(null, Typeface.BOLD);
        tvVentilationRate.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvVentilationRate, 18 * height / 800);

        tvVentilationScore = new TextView(this);
        // Ventilation score cell at x 1156, written by Evaluation_Mode_Additional.
        CaptureLayout.addView(tvVentilationScore, 1156 * width / 1280, 630 * height / 800, 115 * width / 1280, 120 * height / 800);
        tvVentilationScore.setText(R.string.zero_init);
        tvVentilationScore.setGravity(Gravity.CENTER);
        tvVentilationScore.setTypeface(null, Typeface.BOLD);
        tvVentilationScore.setTextColor(Color.BLACK);
        CaptureLayout.setScale_TextSize(tvVentilationScore, 25 * height / 800);

        tvResult62 = new TextView(this);
        // Grey label next to the overlay total score.
        CaptureLayout.addView(tvResult62, 1050 * width / 1280, 762 * height / 800, 100 * width / 1280, 30 * height / 800);
        tvResult62.setText(R.string.result_txt41);
        tvResult62.setGravity(Gravity.CENTER);
        tvResult62.setTypeface(null, Typeface.BOLD);
        tvResult62.setTextColor(Color.GRAY);
        CaptureLayout.setScale_TextSize(tvResult62, 25 * height / 800);


        tvTotalScore = new TextView(this);
        // Overlay total, the sum of CompScore and RespScore, in dark green.
        CaptureLayout.addView(tvTotalScore, 1150 * width / 1280, 762 * height / 800, 100 * width / 1280, 30 * height / 800);
        tvTotalScore.setText(R.string.score_init);
        tvTotalScore.setGravity(Gravity.CENTER);
        tvTotalScore.setTypeface(null, Typeface.BOLD);
        tvTotalScore.setTextColor(getResources().getColor(R.color.COLOR_DK_GREEN));
        CaptureLayout.setScale_TextSize(tvTotalScore, 25 * height / 800);

        // Shows or hides the scoring overlay according to Global.Evaluation_Scoring; every view it
        // touches has been created above, so this call must stay after them.
        Evaluation_Result_Method_View(Global.USER_SELECT_ID);

        imgResultDetailBG = new ImageView(this);
        // Detail-page background covering y 133 to 800; added after the summary views so it hides
        // them while visible.
        CaptureLayout.addView(imgResultDetailBG, 0, 133 * height / 800, width, 667 * height / 800);
        imgResultDetailBG.setBackground(getResources().getDrawable(R.drawable.multi_result_detail_bg));
        imgResultDetailBG.setVisibility(View.INVISIBLE);

        tvDetail1 = new TextView(this);
        // Detail heading across the top of the detail page, white on the background.
        CaptureLayout.addView(tvDetail1, 10 * width / 1280, 130 * height / 800, 1280 * width / 1280, 23 * height / 800);
        tvDetail1.setText(getResources().getString(R.string.menu_txt_31) + " / " + getResources().getString(R.string.button_text_5));
        tvDetail1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvDetail1.setTypeface(null, Typeface.BOLD);
        tvDetail1.setTextColor(Color.WHITE);
        CaptureLayout.setScale_TextSize(tvDetail1, 20 * height / 800);
        tvDetail1.setVisibility(View.INVISIBLE);


        tvDetail2 = new TextView(this);
        // Heading between the tables and the charts at y 465.
        CaptureLayout.addView(tvDetail2, 10 * width / 1280, 465 * height / 800, 1280 * width / 1280, 23 * height / 800);
        tvDetail2.setText(getResources().getString(R.string.menu_txt_37));
        tvDetail2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvDetail2.setTypeface(null, Typeface.BOLD);
        tvDetail2.setTextColor(Color.WHITE);
        CaptureLayout.setScale_TextSize(tvDetail2, 20 * height / 800);
        tvDetail2.setVisibility(View.INVISIBLE);
        // Touching this heading resets zoom and pan on both bar charts; returning false lets the
        // touch continue normally.
        tvDetail2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                compressionChart.fitScreen();
                respirationChart.fitScreen();
                return false;
            }
        });

        tvDetail3 = new TextView(this);
        // Row headings on the left of the detail page at y 180, 246, 312 and 378, one per
        // compression category.
        CaptureLayout.addView(tvDetail3, 15 * width / 1280, 180 * height / 800, 155 * width / 1280, 60 * height / 800);
        tvDetail3.setText(getResources().getString(R.string.compression_text_12));
        tvDetail3.setGravity(Gravity.CENTER);
        tvDetail3.setTypeface(null, Typeface.BOLD);
        tvDetail3.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail3, 19 * height / 800);
        tvDetail3.setVisibility(View.INVISIBLE);

        tvDetail4 = new TextView(this);
        // Second compression row heading, at y 246.
        CaptureLayout.addView(tvDetail4, 15 * width / 1280, 246 * height / 800, 155 * width / 1280, 60 * height / 800);
        tvDetail4.setText(getResources().getString(R.string.compression_text_11));
        tvDetail4.setGravity(Gravity.CENTER);
        tvDetail4.setTypeface(null, Typeface.BOLD);
        tvDetail4.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail4, 19 * height / 800);
        tvDetail4.setVisibility(View.INVISIBLE);

        tvDetail5 = new TextView(this);
        // Third compression row heading, at y 312.
        CaptureLayout.addView(tvDetail5, 15 * width / 1280, 312 * height / 800, 155 * width / 1280, 60 * height / 800);
        tvDetail5.setText(getResources().getString(R.string.compression_text_14));
        tvDetail5.setGravity(Gravity.CENTER);
        tvDetail5.setTypeface(null, Typeface.BOLD);
        tvDetail5.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail5, 19 * height / 800);
        tvDetail5.setVisibility(View.INVISIBLE);

        tvDetail6 = new TextView(this);
        // Fourth compression row heading, at y 378.
        CaptureLayout.addView(tvDetail6, 15 * width / 1280, 378 * height / 800, 155 * width / 1280, 60 * height / 800);
        tvDetail6.setText(getResources().getString(R.string.compression_text_16));
        tvDetail6.setGravity(Gravity.CENTER);
        tvDetail6.setTypeface(null, Typeface.BOLD);
        tvDetail6.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail6, 19 * height / 800);
        tvDetail6.setVisibility(View.INVISIBLE);

        tvDetail7 = new TextView(this);
        // Row headings on the right of the detail page at x 660 for the ventilation rows.
        CaptureLayout.addView(tvDetail7, 660 * width / 1280, 180 * height / 800, 155 * width / 1280, 60 * height / 800);
        tvDetail7.setText(getResources().getString(R.string.respiration_text_9));
        tvDetail7.setGravity(Gravity.CENTER);
        tvDetail7.setTypeface(null, Typeface.BOLD);
        tvDetail7.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail7, 19 * height / 800);
        tvDetail7.setVisibility(View.INVISIBLE);

        tvDetail8 = new TextView(this);
        // Second ventilation row heading, at y 246.
        CaptureLayout.addView(tvDetail8, 660 * width / 1280, 246 * height / 800, 155 * width / 1280, 60 * height / 800);
        tvDetail8.setText(getResources().getString(R.string.respiration_text_10));
        tvDetail8.setGravity(Gravity.CENTER);
        tvDetail8.setTypeface(null, Typeface.BOLD);
        tvDetail8.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail8, 19 * height / 800);
        tvDetail8.setVisibility(View.INVISIBLE);

        tvDetail9 = new TextView(this);
        // Heading over the event columns, 600 wide.
        CaptureLayout.addView(tvDetail9, 660 * width / 1280, 310 * height / 800, 600 * width / 1280, 30 * height / 800);
        tvDetail9.setText(getResources().getString(R.string.button_text_5));
        tvDetail9.setGravity(Gravity.CENTER);
        tvDetail9.setTypeface(null, Typeface.BOLD);
        tvDetail9.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail9, 20 * height / 800);
        tvDetail9.setVisibility(View.INVISIBLE);

        tvDetail10 = new TextView(this);
        // Captions of the depth row at y 182, above the depth percentages at y 204.
        CaptureLayout.addView(tvDetail10, 169 * width / 1280, 182 * height / 800, 148 * width / 1280, 22 * height / 800);
        tvDetail10.setText(getResources().getString(R.string.result_txt10));
        tvDetail10.setGravity(Gravity.CENTER);
        tvDetail10.setTypeface(null, Typeface.BOLD);
        tvDetail10.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail10, 19 * height / 800);
        tvDetail10.setVisibility(View.INVISIBLE);

        tvDetail11 = new TextView(this);
        // Middle caption of the detail depth row.
        CaptureLayout.addView(tvDetail11, 317 * width / 1280, 182 * height / 800, 148 * width / 1280, 22 * height / 800);
        tvDetail11.setText(getResources().getString(R.string.result_txt9));
        tvDetail11.setGravity(Gravity.CENTER);
        tvDetail11.setTypeface(null, Typeface.BOLD);
        tvDetail11.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail11, 19 * height / 800);
        tvDetail11.setVisibility(View.INVISIBLE);

        tvDetail12 = new TextView(this);
        // Right caption of the detail depth row.
        CaptureLayout.addView(tvDetail12, 465 * width / 1280, 182 * height / 800, 148 * width / 1280, 22 * height / 800);
        tvDetail12.setText(getResources().getString(R.string.result_txt11));
        tvDetail12.setGravity(Gravity.CENTER);
        tvDetail12.setTypeface(null, Typeface.BOLD);
        tvDetail12.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail12, 19 * height / 800);
        tvDetail12.setVisibility(View.INVISIBLE);

        tvDetail13 = new TextView(this);
        // Captions of the rate row at y 247, above the rate percentages at y 271.
        CaptureLayout.addView(tvDetail13, 169 * width / 1280, 247 * height / 800, 148 * width / 1280, 22 * height / 800);
        tvDetail13.setText(getResources().getString(R.string.result_txt51));
        tvDetail13.setGravity(Gravity.CENTER);
        tvDetail13.setTypeface(null, Typeface.BOLD);
        tvDetail13.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail13, 19 * height / 800);
        tvDetail13.setVisibility(View.INVISIBLE);

        tvDetail14 = new TextView(this);
        // Middle caption of the detail rate row.
        CaptureLayout.addView(tvDetail14, 317 * width / 1280, 247 * height / 800, 148 * width / 1280, 22 * height / 800);
        tvDetail14.setText(getResources().getString(R.string.result_txt9));
        tvDetail14.setGravity(Gravity.CENTER);
        tvDetail14.setTypeface(null, Typeface.BOLD);
        tvDetail14.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail14, 19 * height / 800);
        tvDetail14.setVisibility(View.INVISIBLE);

        tvDetail15 = new TextView(this);
        // Right caption of the detail rate row.
        CaptureLayout.addView(tvDetail15, 465 * width / 1280, 247 * height / 800, 148 * width / 1280, 22 * height / 800);
        tvDetail15.setText(getResources().getString(R.string.result_txt52));
        tvDetail15.setGravity(Gravity.CENTER);
        tvDetail15.setTypeface(null, Typeface.BOLD);
        tvDetail15.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail15, 19 * height / 800);
        tvDetail15.setVisibility(View.INVISIBLE);

        tvDetail16 = new TextView(this);
        // Captions of the relaxation row at y 314, 222 wide, above the values at y 340.
        CaptureLayout.addView(tvDetail16, 169 * width / 1280, 314 * height / 800, 222 * width / 1280, 22 * height / 800);
        tvDetail16.setText(getResources().getString(R.string.result_txt13));
        tvDetail16.setGravity(Gravity.CENTER);
        tvDetail16.setTypeface(null, Typeface.BOLD);
        tvDetail16.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail16, 19 * height / 800);
        tvDetail16.setVisibility(View.INVISIBLE);

        tvDetail17 = new TextView(this);
        // Right caption of the detail relaxation row.
        CaptureLayout.addView(tvDetail17, 391 * width / 1280, 314 * height / 800, 222 * width / 1280, 22 * height / 800);
        tvDetail17.setText(getResources().getString(R.string.result_txt12));
        tvDetail17.setGravity(Gravity.CENTER);
        tvDetail17.setTypeface(null, Typeface.BOLD);
        tvDetail17.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail17, 19 * height / 800);
        tvDetail17.setVisibility(View.INVISIBLE);

        tvDetail18 = new TextView(this);
        // Captions of the position row at y 381, 89 wide, above the values at y 407.
        CaptureLayout.addView(tvDetail18, 169 * width / 1280, 381 * height / 800, 89 * width / 1280, 22 * height / 800);
        tvDetail18.setText(getResources().getString(R.string.result_txt15));
        tvDetail18.setGravity(Gravity.CENTER);
        tvDetail18.setTypeface(null, Typeface.BOLD);
        tvDetail18.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail18, 19 * height / 800);
        tvDetail18.setVisibility(View.INVISIBLE);

        tvDetail19 = new TextView(this);
        // Caption of the down cell.
        CaptureLayout.addView(tvDetail19, 258 * width / 1280, 381 * height / 800, 89 * width / 1280, 22 * height / 800);
        tvDetail19.setText(getResources().getString(R.string.result_txt16));
        tvDetail19.setGravity(Gravity.CENTER);
        tvDetail19.setTypeface(null, Typeface.BOLD);
        tvDetail19.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail19, 19 * height / 800);
        tvDetail19.setVisibility(View.INVISIBLE);

        tvDetail20 = new TextView(this);
        // Caption of the center cell.
        CaptureLayout.addView(tvDetail20, 347 * width / 1280, 381 * height / 800, 89 * width / 1280, 22 * height / 800);
        tvDetail20.setText(getResources().getString(R.string.result_txt14));
        tvDetail20.setGravity(Gravity.CENTER);
        tvDetail20.setTypeface(null, Typeface.BOLD);
        tvDetail20.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail20, 19 * height / 800);
        tvDetail20.setVisibility(View.INVISIBLE);

        tvDetail21 = new TextView(this);
        // Caption of the left cell.
        CaptureLayout.addView(tvDetail21, 436 * width / 1280, 381 * height / 800, 89 * width / 1280, 22 * height / 800);
        tvDetail21.setText(getResources().getString(R.string.result_txt17));
        tvDetail21.setGravity(Gravity.CENTER);
        tvDetail21.setTypeface(null, Typeface.BOLD);
        tvDetail21.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail21, 19 * height / 800);
        tvDetail21.setVisibility(View.INVISIBLE);

        tvDetail22 = new TextView(this);
        // Caption of the right cell.
        CaptureLayout.addView(tvDetail22, 525 * width / 1280, 381 * height / 800, 89 * width / 1280, 22 * height / 800);
        tvDetail22.setText(getResources().getString(R.string.result_txt18));
        tvDetail22.setGravity(Gravity.CENTER);
        tvDetail22.setTypeface(null, Typeface.BOLD);
        tvDetail22.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail22, 19 * height / 800);
        tvDetail22.setVisibility(View.INVISIBLE);


        tvDetail23 = new TextView(this);
        // Captions of the ventilation time row at y 182, in columns at x 814, 964 and 1111.
        CaptureLayout.addView(tvDetail23, 814 * width / 1280, 182 * height / 800, 148 * width / 1280, 22 * height / 800);
        tvDetail23.setText(getResources().getString(R.string.result_txt51));
        tvDetail23.setGravity(Gravity.CENTER);
        tvDetail23.setTypeface(null, Typeface.BOLD);
        tvDetail23.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail23, 19 * height / 800);
        tvDetail23.setVisibility(View.INVISIBLE);

        tvDetail24 = new TextView(this);
        // Middle caption of the detail time row.
        CaptureLayout.addView(tvDetail24, 964 * width / 1280, 182 * height / 800, 148 * width / 1280, 22 * height / 800);
        tvDetail24.setText(getResources().getString(R.string.result_txt9));
        tvDetail24.setGravity(Gravity.CENTER);
        tvDetail24.setTypeface(null, Typeface.BOLD);
        tvDetail24.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail24, 19 * height / 800);
        tvDetail24.setVisibility(View.INVISIBLE);

        tvDetail25 = new TextView(this);
        // Right caption of the detail time row.
        CaptureLayout.addView(tvDetail25, 1111 * width / 1280, 182 * height / 800, 148 * width / 1280, 22 * height / 800);
        tvDetail25.setText(getResources().getString(R.string.result_txt52));
        tvDetail25.setGravity(Gravity.CENTER);
        tvDetail25.setTypeface(null, Typeface.BOLD);
        tvDetail25.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail25, 19 * height / 800);
        tvDetail25.setVisibility(View.INVISIBLE);

        tvDetail26 = new TextView(this);
        // Captions of the ventilation volume row at y 247.
        CaptureLayout.addView(tvDetail26, 814 * width / 1280, 247 * height / 800, 148 * width / 1280, 22 * height / 800);
        tvDetail26.setText(getResources().getString(R.string.result_txt53));
        tvDetail26.setGravity(Gravity.CENTER);
        tvDetail26.setTypeface(null, Typeface.BOLD);
        tvDetail26.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail26, 19 * height / 800);
        tvDetail26.setVisibility(View.INVISIBLE);

        tvDetail27 = new TextView(this);
        // Middle caption of the detail volume row.
        CaptureLayout.addView(tvDetail27, 964 * width / 1280, 247 * height / 800, 148 * width / 1280, 22 * height / 800);
        tvDetail27.setText(getResources().getString(R.string.result_txt9));
        tvDetail27.setGravity(Gravity.CENTER);
        tvDetail27.setTypeface(null, Typeface.BOLD);
        tvDetail27.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail27, 19 * height / 800);
        tvDetail27.setVisibility(View.INVISIBLE);

        tvDetail28 = new TextView(this);
        // Right caption of the detail volume row.
        CaptureLayout.addView(tvDetail28, 1111 * width / 1280, 247 * height / 800, 148 * width / 1280, 22 * height / 800);
        tvDetail28.setText(getResources().getString(R.string.result_txt54));
        tvDetail28.setGravity(Gravity.CENTER);
        tvDetail28.setTypeface(null, Typeface.BOLD);
        tvDetail28.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetail28, 19 * height / 800);
        tvDetail28.setVisibility(View.INVISIBLE);

        tvDetail29 = new TextView(this);
        // Event title cells at y 338, four columns of 151 starting at x 660; their text is the
        // first part of each eventList entry.
        CaptureLayout.addView(tvDetail29, 660 * width / 1280, 338 * height / 800, 151 * width / 1280, 30 * height / 800);
        tvDetail29.setGravity(Gravity.CENTER);
        tvDetail29.setTypeface(null, Typeface.BOLD);
        tvDetail29.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        // Korean and Chinese titles use size 19; other languages use 14.
        if(DEVICE_Language.contains("ko")||DEVICE_Language.contains("zh"))
        {
            CaptureLayout.setScale_TextSize(tvDetail29, 19 * height / 800);

        }else{

            CaptureLayout.setScale_TextSize(tvDetail29, 14 * height / 800);
        }
        tvDetail29.setVisibility(View.INVISIBLE);

        tvDetail30 = new TextView(this);
        // Second event title column at x 811.
        CaptureLayout.addView(tvDetail30, 811 * width / 1280, 338 * height / 800, 151 * width / 1280, 30 * height / 800);
        tvDetail30.setGravity(Gravity.CENTER);
        tvDetail30.setTypeface(null, Typeface.BOLD);
        tvDetail30.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        tvDetail30.setVisibility(View.INVISIBLE);
        if(DEVICE_Language.contains("ko")||DEVICE_Language.contains("zh"))
        {
            CaptureLayout.setScale_TextSize(tvDetail30, 19 * height / 800);

        }else{

            CaptureLayout.setScale_TextSize(tvDetail30, 14 * height / 800);
        }

        tvDetail31 = new TextView(this);
        // Third event title column at x 963.
        CaptureLayout.addView(tvDetail31, 963 * width / 1280, 338 * height / 800, 151 * width / 1280, 30 * height / 800);
        tvDetail31.setGravity(Gravity.CENTER);
        tvDetail31.setTypeface(null, Typeface.BOLD);
        tvDetail31.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        if(DEVICE_Language.contains("ko")||DEVICE_Language.contains("zh"))
        {
            CaptureLayout.setScale_TextSize(tvDetail31, 19 * height / 800);

        }else{

            CaptureLayout.setScale_TextSize(tvDetail31, 14 * height / 800);
        }
        tvDetail31.setVisibility(View.INVISIBLE);

        tvDetail32 = new TextView(this);
        // Fourth event title column at x 1116.
        CaptureLayout.addView(tvDetail32, 1116 * width / 1280, 338 * height / 800, 151 * width / 1280, 30 * height / 800);
        tvDetail32.setGravity(Gravity.CENTER);
        tvDetail32.setTypeface(null, Typeface.BOLD);
        tvDetail32.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        if(DEVICE_Language.contains("ko")||DEVICE_Language.contains("zh"))
        {
            CaptureLayout.setScale_TextSize(tvDetail32, 19 * height / 800);

        }else{

            CaptureLayout.setScale_TextSize(tvDetail32, 14 * height / 800);
        }
        tvDetail32.setVisibility(View.INVISIBLE);

        tvDetailInsufficientDepth = new TextView(this);
        // Depth percentages of the detail page at y 204, in columns at x 171, 319 and 467.
        CaptureLayout.addView(tvDetailInsufficientDepth, 171 * width / 1280, 204 * height / 800, 148 * width / 1280, 34 * height / 800);
        tvDetailInsufficientDepth.setText(getResources().getString(R.string.zero_init));
        tvDetailInsufficientDepth.setGravity(Gravity.CENTER);
        tvDetailInsufficientDepth.setTypeface(null, Typeface.BOLD);
        tvDetailInsufficientDepth.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetailInsufficientDepth, 20 * height / 800);
        tvDetailInsufficientDepth.setVisibility(View.INVISIBLE);

        tvDetailSufficientDepth = new TextView(this);
        // Sufficient depth percentage, in blue.
        CaptureLayout.addView(tvDetailSufficientDepth, 319 * width / 1280, 204 * height / 800, 148 * width / 1280, 34 * height / 800);
        tvDetailSufficientDepth.setText(getResources().getString(R.string.zero_init));
        tvDetailSufficientDepth.setGravity(Gravity.CENTER);
        tvDetailSufficientDepth.setTypeface(null, Typeface.BOLD);
        tvDetailSufficientDepth.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvDetailSufficientDepth, 20 * height / 800);
        tvDetailSufficientDepth.setVisibility(View.INVISIBLE);

        tvDetailExcessiveDepth = new TextView(this);
        // Excessive depth percentage.
        CaptureLayout.addView(tvDetailExcessiveDepth, 467 * width / 1280, 204 * height / 800, 148 * width / 1280, 34 * height / 800);
        tvDetailExcessiveDepth.setText(getResources().getString(R.string.zero_init));
        tvDetailExcessiveDepth.setGravity(Gravity.CENTER);
        tvDetailExcessiveDepth.setTypeface(null, Typeface.BOLD);
        tvDetailExcessiveDepth.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetailExcessiveDepth, 20 * height / 800);
        tvDetailExcessiveDepth.setVisibility(View.INVISIBLE);

        tvDetailInsufficientRate = new TextView(this);
        // Rate percentages at y 271.
        CaptureLayout.addView(tvDetailInsufficientRate, 171 * width / 1280, 271 * height / 800, 148 * width / 1280, 34 * height / 800);
        tvDetailInsufficientRate.setText(getResources().getString(R.string.zero_init));
        tvDetailInsufficientRate.setGravity(Gravity.CENTER);
        tvDetailInsufficientRate.setTypeface(null, Typeface.BOLD);
        tvDetailInsufficientRate.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetailInsufficientRate, 20 * height / 800);
        tvDetailInsufficientRate.setVisibility(View.INVISIBLE);

        tvDetailSufficientRate = new TextView(this);
        // Sufficient rate percentage, in blue.
        CaptureLayout.addView(tvDetailSufficientRate, 319 * width / 1280, 271 * height / 800, 148 * width / 1280, 34 * height / 800);
        tvDetailSufficientRate.setText(getResources().getString(R.string.zero_init));
        tvDetailSufficientRate.setGravity(Gravity.CENTER);
        tvDetailSufficientRate.setTypeface(null, Typeface.BOLD);
        tvDetailSufficientRate.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvDetailSufficientRate, 20 * height / 800);
        tvDetailSufficientRate.setVisibility(View.INVISIBLE);

        tvDetailExcessiveRate = new TextView(this);
        // Excessive rate percentage.
        CaptureLayout.addView(tvDetailExcessiveRate, 467 * width / 1280, 271 * height / 800, 148 * width / 1280, 34 * height / 800);
        tvDetailExcessiveRate.setText(getResources().getString(R.string.zero_init));
        tvDetailExcessiveRate.setGravity(Gravity.CENTER);
        tvDetailExcessiveRate.setTypeface(null, Typeface.BOLD);
        tvDetailExcessiveRate.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetailExcessiveRate, 20 * height / 800);
        tvDetailExcessiveRate.setVisibility(View.INVISIBLE);

        tvDetailIncomplete = new TextView(this);
        // Relaxation percentages at y 340: incomplete on the left, complete on the right.
        CaptureLayout.addView(tvDetailIncomplete, 171 * width / 1280, 340 * height / 800, 222 * width / 1280, 34 * height / 800);
        tvDetailIncomplete.setText(getResources().getString(R.string.zero_init));
        tvDetailIncomplete.setGravity(Gravity.CENTER);
        tvDetailIncomplete.setTypeface(null, Typeface.BOLD);
        tvDetailIncomplete.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetailIncomplete, 20 * height / 800);
        tvDetailIncomplete.setVisibility(View.INVISIBLE);

        tvDetailComplete = new TextView(this);
        // Complete relaxation percentage, in blue.
        CaptureLayout.addView(tvDetailComplete, 393 * width / 1280, 340 * height / 800, 222 * width / 1280, 34 * height / 800);
        tvDetailComplete.setText(getResources().getString(R.string.zero_init));
        tvDetailComplete.setGravity(Gravity.CENTER);
        tvDetailComplete.setTypeface(null, Typeface.BOLD);
        tvDetailComplete.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvDetailComplete, 20 * height / 800);
        tvDetailComplete.setVisibility(View.INVISIBLE);

        tvDetailUp = new TextView(this);
        // Position percentages at y 407, in the same order as their captions: up, down, center,
        // left, right.
        CaptureLayout.addView(tvDetailUp, 171 * width / 1280, 407 * height / 800, 89 * width / 1280, 34 * height / 800);
        tvDetailUp.setText(getResources().getString(R.string.zero_init));
        tvDetailUp.setGravity(Gravity.CENTER);
        tvDetailUp.setTypeface(null, Typeface.BOLD);
        tvDetailUp.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetailUp, 20 * height / 800);
        tvDetailUp.setVisibility(View.INVISIBLE);

        tvDetailDown = new TextView(this);
        // Down position percentage.
        CaptureLayout.addView(tvDetailDown, 260 * width / 1280, 407 * height / 800, 89 * width / 1280, 30 * height / 800);
        tvDetailDown.setText(getResources().getString(R.string.zero_init));
        tvDetailDown.setGravity(Gravity.CENTER);
        tvDetailDown.setTypeface(null, Typeface.BOLD);
        tvDetailDown.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetailDown, 20 * height / 800);
        tvDetailDown.setVisibility(View.INVISIBLE);

        tvDetailCenter = new TextView(this);
        // Center position percentage, in blue.
        CaptureLayout.addView(tvDetailCenter, 349 * width / 1280, 407 * height / 800, 89 * width / 1280, 30 * height / 800);
        tvDetailCenter.setText(getResources().getString(R.string.zero_init));
        tvDetailCenter.setGravity(Gravity.CENTER);
        tvDetailCenter.setTypeface(null, Typeface.BOLD);
        tvDetailCenter.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvDetailCenter, 20 * height / 800);
        tvDetailCenter.setVisibility(View.INVISIBLE);

        tvDetailLeft = new TextView(this);
        // Left position percentage.
        CaptureLayout.addView(tvDetailLeft, 438 * width / 1280, 407 * height / 800, 89 * width / 1280, 30 * height / 800);
        tvDetailLeft.setText(getResources().getString(R.string.zero_init));
        tvDetailLeft.setGravity(Gravity.CENTER);
        tvDetailLeft.setTypeface(null, Typeface.BOLD);
        tvDetailLeft.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetailLeft, 20 * height / 800);
        tvDetailLeft.setVisibility(View.INVISIBLE);

        tvDetailRight = new TextView(this);
        // Right position percentage.
        CaptureLayout.addView(tvDetailRight, 527 * width / 1280, 407 * height / 800, 89 * width / 1280, 30 * height / 800);
        tvDetailRight.setText(getResources().getString(R.string.zero_init));
        tvDetailRight.setGravity(Gravity.CENTER);
        tvDetailRight.setTypeface(null, Typeface.BOLD);
        tvDetailRight.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetailRight, 20 * height / 800);
        tvDetailRight.setVisibility(View.INVISIBLE);

        tvDetailInsufficientVolume = new TextView(this);
        // Ventilation volume percentages at y 271, in the right-hand columns.
        CaptureLayout.addView(tvDetailInsufficientVolume, 814 * width / 1280, 271 * height / 800, 148 * width / 1280, 34 * height / 800);
        tvDetailInsufficientVolume.setText(getResources().getString(R.string.zero_init));
        tvDetailInsufficientVolume.setGravity(Gravity.CENTER);
        tvDetailInsufficientVolume.setTypeface(null, Typeface.BOLD);
        tvDetailInsufficientVolume.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetailInsufficientVolume, 20 * height / 800);
        tvDetailInsufficientVolume.setVisibility(View.INVISIBLE);

        tvDetailSufficientVolume = new TextView(this);
        // Sufficient volume percentage, in blue.
        CaptureLayout.addView(tvDetailSufficientVolume, 964 * width / 1280, 271 * height / 800, 148 * width / 1280, 34 * height / 800);
        tvDetailSufficientVolume.setText(getResources().getString(R.string.zero_init));
        tvDetailSufficientVolume.setGravity(Gravity.CENTER);
        tvDetailSufficientVolume.setTypeface(null, Typeface.BOLD);
        tvDetailSufficientVolume.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvDetailSufficientVolume, 20 * height / 800);
        tvDetailSufficientVolume.setVisibility(View.INVISIBLE);

        tvDetailExcessiveVolume = new TextView(this);
        // Excessive volume percentage.
        CaptureLayout.addView(tvDetailExcessiveVolume, 1111 * width / 1280, 271 * height / 800, 148 * width / 1280, 34 * height / 800);
        tvDetailExcessiveVolume.setText(getResources().getString(R.string.zero_init));
        tvDetailExcessiveVolume.setGravity(Gravity.CENTER);
        tvDetailExcessiveVolume.setTypeface(null, Typeface.BOLD);
        tvDetailExcessiveVolume.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetailExcessiveVolume, 20 * height / 800);
        tvDetailExcessiveVolume.setVisibility(View.INVISIBLE);

        tvDetailInsufficientTime = new TextView(this);
        // Ventilation time percentages at y 204, one size smaller than the other detail values.
        CaptureLayout.addView(tvDetailInsufficientTime, 814 * width / 1280, 204 * height / 800, 148 * width / 1280, 34 * height / 800);
        tvDetailInsufficientTime.setText(getResources().getString(R.string.zero_init));
        tvDetailInsufficientTime.setGravity(Gravity.CENTER);
        tvDetailInsufficientTime.setTypeface(null, Typeface.BOLD);
        tvDetailInsufficientTime.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetailInsufficientTime, 19 * height / 800);
        tvDetailInsufficientTime.setVisibility(View.INVISIBLE);

        tvDetailSufficientTime = new TextView(this);
        // Sufficient time percentage, in blue.
        CaptureLayout.addView(tvDetailSufficientTime, 964 * width / 1280, 204 * height / 800, 148 * width / 1280, 34 * height / 800);
        tvDetailSufficientTime.setText(getResources().getString(R.string.zero_init));
        tvDetailSufficientTime.setGravity(Gravity.CENTER);
        tvDetailSufficientTime.setTypeface(null, Typeface.BOLD);
        tvDetailSufficientTime.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvDetailSufficientTime, 19 * height / 800);
        tvDetailSufficientTime.setVisibility(View.INVISIBLE);

        tvDetailExcessiveTime = new TextView(this);
        // Excessive time percentage.
        CaptureLayout.addView(tvDetailExcessiveTime, 1111 * width / 1280, 204 * height / 800, 148 * width / 1280, 34 * height / 800);
        tvDetailExcessiveTime.setText(getResources().getString(R.string.zero_init));
        tvDetailExcessiveTime.setGravity(Gravity.CENTER);
        tvDetailExcessiveTime.setTypeface(null, Typeface.BOLD);
        tvDetailExcessiveTime.setTextColor(getResources().getColor(R.color.COLOR_DLG_BUTTON_DISABLE));
        CaptureLayout.setScale_TextSize(tvDetailExcessiveTime, 19 * height / 800);
        tvDetailExcessiveTime.setVisibility(View.INVISIBLE);

        tvDetailChecklist1 = new TextView(this);
        // Event checklist cells under the event titles, 73 rows tall; each shows a hyphen until an
        // event fills it.
        CaptureLayout.addView(tvDetailChecklist1, 660 * width / 1280, 368 * height / 800, 151 * width / 1280, 73 * height / 800);
        tvDetailChecklist1.setText(getResources().getString(R.string.hyphen));
        tvDetailChecklist1.setGravity(Gravity.CENTER);
        tvDetailChecklist1.setTypeface(null, Typeface.BOLD);
        tvDetailChecklist1.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvDetailChecklist1, 21 * height / 800);
        tvDetailChecklist1.setVisibility(View.INVISIBLE);

        tvDetailChecklist2 = new TextView(this);
        // Second checklist cell.
        CaptureLayout.addView(tvDetailChecklist2, 811 * width / 1280, 368 * height / 800, 151 * width / 1280, 73 * height / 800);
        tvDetailChecklist2.setText(getResources().getString(R.string.hyphen));
        tvDetailChecklist2.setGravity(Gravity.CENTER);
        tvDetailChecklist2.setTypeface(null, Typeface.BOLD);
        tvDetailChecklist2.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvDetailChecklist2, 21 * height / 800);
        tvDetailChecklist2.setVisibility(View.INVISIBLE);

        tvDetailChecklist3 = new TextView(this);
        // Third checklist cell.
        CaptureLayout.addView(tvDetailChecklist3, 963 * width / 1280, 368 * height / 800, 151 * width / 1280, 73 * height / 800);
        tvDetailChecklist3.setText(getResources().getString(R.string.hyphen));
        tvDetailChecklist3.setGravity(Gravity.CENTER);
        tvDetailChecklist3.setTypeface(null, Typeface.BOLD);
        tvDetailChecklist3.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvDetailChecklist3, 21 * height / 800);
        tvDetailChecklist3.setVisibility(View.INVISIBLE);

        tvDetailChecklist4 = new TextView(this);
        // Fourth checklist cell.
        CaptureLayout.addView(tvDetailChecklist4, 1116 * width / 1280, 368 * height / 800, 151 * width / 1280, 73 * height / 800);
        tvDetailChecklist4.setText(getResources().getString(R.string.hyphen));
        tvDetailChecklist4.setGravity(Gravity.CENTER);
        tvDetailChecklist4.setTypeface(null, Typeface.BOLD);
        tvDetailChecklist4.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureLayout.setScale_TextSize(tvDetailChecklist4, 21 * height / 800);
        tvDetailChecklist4.setVisibility(View.INVISIBLE);

        // Compression bar chart spanning y 492 to 646; both y axes are inverted, so bars grow
        // downward from the top of the chart.
        compressionChart = new BarChart(this);
        CaptureLayout.addView(compressionChart, 0, 492 * height / 800, width * 1265 / 1280, 154 * height / 800);
        compressionChart.setVisibility(View.INVISIBLE);
        compressionChart.getAxisLeft().setInverted(true);
        compressionChart.getAxisRight().setInverted(true);
        // Text shown when the chart has no data, which is also the state after clear() when no
        // depths were recorded.
        compressionChart.setNoDataText(getResources().getString(R.string.alarm_msg26));

        respirationChart = new BarChart(this);
        // Ventilation bar chart below the compression chart, spanning y 646 to 800, with normal
        // axes so its bars grow upward.
        CaptureLayout.addView(respirationChart, 0, 646 * height / 800, width * 1280 / 1280, 154 * height / 800);
        respirationChart.setVisibility(View.INVISIBLE);
        respirationChart.moveViewToX(1000f);
        respirationChart.setNoDataText(getResources().getString(R.string.alarm_msg26));


        // Each chart gets a CoupleChartGestureListener built with itself as the source and both
        // charts in the array; the pairing is mirrored for the other chart.
        compressionChart.setOnChartGestureListener(new CoupleChartGestureListener(compressionChart, new Chart[]{compressionChart, respirationChart}));
        respirationChart.setOnChartGestureListener(new CoupleChartGestureListener(respirationChart, new Chart[]{respirationChart, compressionChart}));


        btnDetail = new Button(this);
        // Placed over the top-right corner, 340 by 134 design units; txtSummarized and txtDetailed
        // are drawn over its two halves.
        CaptureLayout.addView(btnDetail, 940 * width / 1280, 0 * height / 800, 340 * width / 1280, 134 * height / 800);
        btnDetail.setBackgroundResource(R.drawable.result_left_btn_bg);
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flips ViewMode and applies it; the field and the page shown are kept in step
                // here.
                if (ViewMode == 0) {
                    ViewMode = 1;
                    ResultViewMode(1);
               } else {
                    ViewMode = 0;
                    ResultViewMode(0);
               }
            }
        });

        btnResultBack = new Button(this);
        // Back and save buttons are placed on layoutMultiResult rather than CaptureLayout.
        layoutMultiResult.addView(btnResultBack, 1110 * width / 1280, 20 * height / 800, 175 * width / 1280, 50 * height / 800);
        btnResultBack.setText(R.string.menu_txt_8);
        Drawable imgResultBack = getResources().getDrawable(R.drawable.ic_menu_back_gray);
        btnResultBack.setCompoundDrawablesRelativeWithIntrinsicBounds(imgResultBack, null, null, null);
        btnResultBack.setGravity(Gravity.CENTER_VERTICAL);
        btnResultBack.setTypeface(null, Typeface.BOLD);
        btnResultBack.setTextColor(Color.BLACK);
        btnResultBack.setBackgroundColor(Color.TRANSPARENT);
        // Text size is 13 times width over 800; on a 1280-wide screen that is 20.8.
        layoutMultiResult.setScale_TextSize(btnResultBack, width * 13f / 800);

        btnResultBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the screen; the hardware back key is swallowed by onKeyDown, so this
                // button is the in-screen way out.
                finish();

            }

        });

        btnResultSave = new Button(this);
        // Save button to the left of the back button, with the same styling.
        layoutMultiResult.addView(btnResultSave, 935 * width / 1280, 20 * height / 800, 175 * width / 1280, 50 * height / 800);
        btnResultSave.setText(R.string.menu_txt_7);
        Drawable imgResultSave = getResources().getDrawable(R.drawable.ic_menu_save);
        btnResultSave.setCompoundDrawablesRelativeWithIntrinsicBounds(imgResultSave, null, null, null);
        btnResultSave.setGravity(Gravity.CENTER_VERTICAL);
        btnResultSave.setTypeface(null, Typeface.BOLD);
        btnResultSave.setTextColor(Color.BLACK);
        btnResultSave.setBackgroundColor(Color.TRANSPARENT);
        layoutMultiResult.setScale_TextSize(btnResultSave, width * 13f / 800);

        btnResultSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // SAVE_RESULT_PAPER captures both pages and disables the button; it is enabled
                // again the next time Result_SetText_Gui_Action runs.
                SAVE_RESULT_PAPER();
                CustomToast Final_Toast = new CustomToast(MultiResultActivity.this);
                Final_Toast.show(getResources().getString(R.string.alarm_msg7), 22.0f, new int[]{0, 0}, 0);
                btnResultSave.setEnabled(false);

            }

        });


        // In batch save mode the timer starts here; its ticks run after onCreate has returned and
        // the views below have been filled.
        if(Global.Saves_Mode) {
            Ble_Count=0;
            SaveTimer.start();
        }

        // Result_SetText_Gui_Action must run first, because the other two read TotalCompCount,
        // GoodCompCount, GoodRespCount and eventList that it sets.
        Result_SetText_Gui_Action(Global.USER_SELECT_ID);
        Result_Detail_SetText(Global.USER_SELECT_ID);
        Evaluation_Mode_Additional(Global.USER_SELECT_ID);

        TextView txtSummarized = new TextView(this);
        // Labels drawn over the two halves of btnDetail, naming the summary and detail pages.
        CaptureLayout.addView(txtSummarized, 945 * width / 1280, 88 * height / 800, 160 * width / 1280, 40 * height / 800);
        txtSummarized.setText(R.string.button_text_6);
        txtSummarized.setGravity(Gravity.CENTER);
        txtSummarized.setTypeface(null, Typeface.BOLD);
        txtSummarized.setTextColor(Color.WHITE);
        // Korean and Chinese use size 20, other languages 17.
        if(DEVICE_Language.contains("ko")||DEVICE_Language.contains("zh"))
        {
            CaptureLayout.setScale_TextSize(txtSummarized, 20 * height / 800);

        }else{
            CaptureLayout.setScale_TextSize(txtSummarized, 17 * height / 800);

        }


        TextView txtDetailed = new TextView(this);
        // Label over the right half of btnDetail.
        CaptureLayout.addView(txtDetailed, 1110 * width / 1280, 88 * height / 800, 160 * width / 1280, 40 * height / 800);
        txtDetailed.setText(R.string.button_text_9);
        txtDetailed.setGravity(Gravity.CENTER);
        txtDetailed.setTypeface(null, Typeface.BOLD);
        txtDetailed.setTextColor(Color.WHITE);
        if(DEVICE_Language.contains("ko")||DEVICE_Language.contains("zh"))
        {
            CaptureLayout.setScale_TextSize(txtDetailed, 20 * height / 800);

        }else{
            CaptureLayout.setScale_TextSize(txtDetailed, 17 * height / 800);

        }

    }

    /**
     * Puts one label per entry of the selected user's TimeLabels list into a new labels list and
     * returns it.
     */
    private ArrayList<String> getXAxisValues() {
        // Assigns the field as well, so labels always holds the list from the latest call.
        labels = new ArrayList<String>();
        for (int i = 0; i< Global.TimeLabels[Global.USER_SELECT_ID].size(); i++){
            // %s uses each element's toString, so the list may hold any type; a null element
            // becomes the text "null".
            String strLabel = String.format("%s",Global.TimeLabels[Global.USER_SELECT_ID].get(i));
            labels.add(strLabel);
        }
        return labels;
    }

    /**
     * Although a new thread is started, all of the work is posted back to the UI thread, since
     * every step touches views.
     */
    private void All_Saves_Action(final int Ble_Count) {
        Thread All_Saves_Thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MultiResultActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A device slot with an empty name is skipped, so no result is filled or
                        // saved for it.
                        if(Global.DeviceName[Ble_Count].length() < 1){
                            return;
                        }
                        // Copies the device name into Global.UserName, which the save methods put
                        // into the file names.
                        StringBuilder sb = new StringBuilder(Global.DeviceName[Ble_Count].length());
                        sb.append(Global.DeviceName[Ble_Count]);
                        // UserName and the selected user (read by the chart labels and the
                        // summary view) are set to this device before the result, detail and save
                        // steps run.
                        Global.UserName = sb.toString();
                        Global.USER_SELECT_ID = Ble_Count;
                        // Fills the summary first, then the score overlay and the detail page,
                        // then captures both pages with the current device's data.
                        Result_SetText_Gui_Action(Ble_Count);
                        Evaluation_Mode_Additional(Ble_Count);
                        Result_Detail_SetText(Ble_Count);
                        SAVE_RESULT_PAPER();
                    }
                });
            }
        });
        All_Saves_Thread.start();

    }

    private void Evaluation_Result_Method_View(int DeviceID) {
        // Evaluation_Scoring 0 hides the whole scoring overlay; any other value shows it.
        if(Global.Evaluation_Scoring == 0) { //일반 모드
            imgEvaluationCPR.setVisibility(View.INVISIBLE);
            tvCompressionList.setVisibility(View.INVISIBLE);
            tvCompressionGoodCount.setVisibility(View.INVISIBLE);
            tvCompressionRate.setVisibility(View.INVISIBLE);
            tvCompressionScore.setVisibility(View.INVISIBLE);
            tvVentilationGoodCount.setVisibility(View.INVISIBLE);
            tvVentilationRate.setVisibility(View.INVISIBLE);
            tvVentilationScore.setVisibility(View.INVISIBLE);
            tvVentilationList.setVisibility(View.INVISIBLE);
            tvTotalScore.setVisibility(View.INVISIBLE);
            tvResult60.setVisibility(View.INVISIBLE);
            tvResult61.setVisibility(View.INVISIBLE);
            tvResult62.setVisibility(View.INVISIBLE);
        } else {
            imgEvaluationCPR.setVisibility(View.VISIBLE);
            tvCompressionList.setVisibility(View.VISIBLE);
            // imgEvaluationCPR is set visible twice; the second call has no further effect.
            imgEvaluationCPR.setVisibility(View.VISIBLE);
            tvCompressionGoodCount.setVisibility(View.VISIBLE);
            tvCompressionRate.setVisibility(View.VISIBLE);
            tvCompressionScore.setVisibility(View.VISIBLE);
            tvVentilationGoodCount.setVisibility(View.VISIBLE);
            tvVentilationRate.setVisibility(View.VISIBLE);
            tvVentilationScore.setVisibility(View.VISIBLE);
            tvVentilationList.setVisibility(View.VISIBLE);
            tvTotalScore.setVisibility(View.VISIBLE);
            tvResult60.setVisibility(View.VISIBLE);
            tvResult61.setVisibility(View.VISIBLE);
            tvResult62.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds the two compression formula texts from spans. For GoodCompCount 24, a target of 30
     * and CompProgress 0.8, the first text reads label(24), a newline after "/", label(30) =
     * (80.00%), and the second reads label(80.00) X, a newline, then the compression share in
     * percent.
     */
    private void CompScoreSetText(int DeviceID, double CompProgress) {

        //====================Compression score Display====================

        tvCompressionGoodCount.setText("");
        tvCompressionRate.setText("");

        Locale mLocale = getResources().getConfiguration().locale;
        String language = mLocale.getLanguage();
//Good Compression (**)
        String strGoodCount = String.format("%s", GoodCompCount[DeviceID]);
        // Each offset below is the index just after the opening bracket in that language's
        // result_txt50 text; if a translation changes length, the offset must change with it, or
        // the colour lands on the wrong characters, and setSpan throws if the end passes the text
        // length.
        String strChange = getResources().getString(R.string.result_txt50) + "(" + strGoodCount + ")";
        SpannableStringBuilder stringBuild = new SpannableStringBuilder(strChange);
        // contains is tested in this order; a language not listed gets the text without colour.
        if (language.contains("ko")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 6, 6 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("en")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 19, 19 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("it")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 19, 19 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("pl")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 18, 18 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("cs")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 16, 16 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("ru")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 28, 28 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("sk")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 16, 16 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("zh")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 3, 3 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvCompressionGoodCount.append(stringBuild);


//선택한 모드의 컴프레션 총 카운트 , Good Compression = 정상 컴프레션 카운트/선택한 모드의 컴프레션 카드 카운트
        String strCompCount = String.format("%s", Global.guideLine.getCompCount());
        // Target compression count from the guideline, shown in blue inside the brackets after
        // button_text_1.
        String strChange2 = "/\n" + getResources().getString(R.string.button_text_1) + "(" + strCompCount + ") = (";
        SpannableStringBuilder stringBuild2 = new SpannableStringBuilder(strChange2);
        // Offsets here point inside the text after the leading "/" and newline, so they count
        // those two characters too.
        if (language.contains("ko")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 8, 8 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("en")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 12, 12 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("it")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 14, 14 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("pl")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 11, 11 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("cs")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 10, 10 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("ru")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 15, 15 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("sk")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 12, 12 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("zh")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 5, 5 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvCompressionGoodCount.append(stringBuild2);

//good comp 값
        String strCalcuScore = String.format(Locale.KOREAN, "%.2f", CompProgress * 100);
        String strChange3 = strCalcuScore + "%)";
        SpannableStringBuilder stringBuild3 = new SpannableStringBuilder(strChange3);
        // Only the number is coloured; the "%)" suffix keeps the default colour.
        stringBuild3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 0, strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCompressionGoodCount.append(stringBuild3);


//Compression Rate(%) = Good Compression(*) X 100
        String strChange4 = getResources().getString(R.string.compression_text_5) + "(" + strCalcuScore + ") X";
        SpannableStringBuilder stringBuild4 = new SpannableStringBuilder(strChange4);
        // Offsets are the index just after the bracket in each language's compression_text_5.
        if (language.contains("ko")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 7, 7 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("en")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 18, 18 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("it")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 22, 22 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("pl")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 20, 20 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("cs")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 28, 28 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("ru")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 16, 16 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("sk")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 19, 19 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("zh")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 6, 6 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvCompressionRate.append(stringBuild4);

        // Compression share of the guideline, the same value Evaluation_Mode_Additional multiplies
        // into CompScore.
        String strCompRate = String.format("%s", Global.guideLine.getAllotCompResp_Min());
        String strChange5 = "\n" + getResources().getString(R.string.menu_txt_35) + "(" + strCompRate + "%)";
        SpannableStringBuilder stringBuild5 = new SpannableStringBuilder(strChange5);
        // Offsets count the leading newline plus the length of menu_txt_35 and its bracket in each
        // language.
        if (language.contains("ko")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 12, 12 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("en")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 33, 33 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("it")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 43, 43 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("pl")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 25, 25 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("cs")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 29, 29 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("ru")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 31, 31 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("sk")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 26, 26 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("zh")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 9, 9 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvCompressionRate.append(stringBuild5);
    }

    /**
     * Ventilation counterpart of CompScoreSetText: same layout of texts, using GoodRespCount, the
     * guideline's respiration count and the ventilation share.
     */
    private void VentScoreSetText(int DeviceID ,double RespProgress){
        //string parsing
        tvVentilationGoodCount.setText("");
        tvVentilationRate.setText("");

        Locale mLocale = getResources().getConfiguration().locale;
        String str = mLocale.getLanguage();

        //ventilation success quantity
        String array_spinner1=String.format("%s",GoodRespCount[DeviceID]);
        String strChange=getResources().getString(R.string.result_txt50)+"("+array_spinner1+")";
        SpannableStringBuilder text1 = new SpannableStringBuilder(strChange);
        // Same offsets as the compression good-count text, since both start with result_txt50.
        if(str.contains("ko")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN) ), 6, 6 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        }else if(str.contains("en")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 19, 19 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("it")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 19, 19 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("pl")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 18, 18 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("cs")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 16, 16 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("ru")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 28, 28 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("sk")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 16, 16 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("zh")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 3, 3 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvVentilationGoodCount.append(text1);

        //ventilation total quantity
        String strList=String.format("%s",Global.guideLine.getRespCount());
        // Target ventilation count from the guideline.
        String strChange1="/\n"+ getResources().getString(R.string.button_text_1)+"("+strList+") = (";
        SpannableStringBuilder textList = new SpannableStringBuilder(strChange1);

        if(str.contains("ko")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 8, 8 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("en")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 12, 12 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("it")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 14, 14 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("pl")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 11, 11 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("cs")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 10, 10 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("ru")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 15, 15 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("sk")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 12, 12 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("zh")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 5, 5 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvVentilationGoodCount.append(textList);

        //ventilation success rate
        String Change2=String.format(Locale.KOREAN,"%.2f",(RespProgress*100));
        String strScore1=Change2+"%)";
        SpannableStringBuilder textScore1 = new SpannableStringBuilder(strScore1);

        textScore1.setSpan(new ForegroundColorSpan(getResources().getColor( R.color.COLOR_BLUE)), 0, Change2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVentilationGoodCount.append(textScore1);

        //ventilation quantity score parsing
        String array_Score1=Change2;
        // The rate line uses respiration_text_4, so its offsets differ from the compression line.
        String strScoreChange=getResources().getString(R.string.respiration_text_4)+"(" + array_Score1+ ") X";
        SpannableStringBuilder textScore = new SpannableStringBuilder(strScoreChange);

        // Offsets are the index just after the bracket in each language's respiration_text_4.
        if(str.contains("ko")){
            textScore.setSpan(new ForegroundColorSpan( getResources().getColor( R.color.COLOR_BLUE) ), 10, 10 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        }else if(str.contains("en")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 24, 24 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("it")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 22, 22 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("pl")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 22, 22 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("cs")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 19, 19 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("ru")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 20, 20 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("sk")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 20, 20 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("zh")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 6, 6 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvVentilationRate.append(textScore);

        //ventilation configuration ratio
        String arrayList=String.format("%s",Global.guideLine.getAllotCompResp_Max());
        String strChanges="\n"+getResources().getString(R.string.menu_txt_36)+"(" + arrayList+ "%)";
        SpannableStringBuilder text = new SpannableStringBuilder(strChanges);

        // Offsets count the leading newline plus menu_txt_36 and its bracket.
        if(str.contains("ko")){
            text.setSpan(new ForegroundColorSpan( Color.BLUE), 12, 12 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        }else if(str.contains("en")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 33, 33 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("it")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 43, 43 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("pl")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 27, 27 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("cs")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 30, 30 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("ru")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 31, 31 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("sk")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 27, 27 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("zh")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 9, 9 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvVentilationRate.append(text);
    }

    private void ResultViewMode(int ViewMode) {
        // Mode 0 is the summary: every detail view and the overlay are hidden, the pies are shown
        // and the bar charts hidden.
        if (ViewMode == 0) {
            btnDetail.setBackgroundResource(R.drawable.result_left_btn_bg);
            tvResult60.setVisibility(View.INVISIBLE);
            tvResult61.setVisibility(View.INVISIBLE);
            tvResult62.setVisibility(View.INVISIBLE);
            tvCompressionList.setVisibility(View.INVISIBLE);
            tvCompressionGoodCount.setVisibility(View.INVISIBLE);
            tvCompressionRate.setVisibility(View.INVISIBLE);
            tvCompressionScore.setVisibility(View.INVISIBLE);
            tvVentilationList.setVisibility(View.INVISIBLE);
            tvVentilationGoodCount.setVisibility(View.INVISIBLE);
            tvVentilationRate.setVisibility(View.INVISIBLE);
            tvVentilationScore.setVisibility(View.INVISIBLE);
            tvTotalScore.setVisibility(View.INVISIBLE);
            imgEvaluationCPR.setVisibility(View.INVISIBLE);
            imgResultDetailBG.setVisibility(View.INVISIBLE);
            tvDetail1.setVisibility(View.INVISIBLE);
            tvDetail2.setVisibility(View.INVISIBLE);
            tvDetail3.setVisibility(View.INVISIBLE);
            tvDetail4.setVisibility(View.INVISIBLE);
            tvDetail5.setVisibility(View.INVISIBLE);
            tvDetail6.setVisibility(View.INVISIBLE);
            tvDetail7.setVisibility(View.INVISIBLE);
            tvDetail8.setVisibility(View.INVISIBLE);
            tvDetail9.setVisibility(View.INVISIBLE);
            tvDetail10.setVisibility(View.INVISIBLE);
            tvDetail11.setVisibility(View.INVISIBLE);
            tvDetail12.setVisibility(View.INVISIBLE);
            tvDetail13.setVisibility(View.INVISIBLE);
            tvDetail14.setVisibility(View.INVISIBLE);
            tvDetail15.setVisibility(View.INVISIBLE);
            tvDetail16.setVisibility(View.INVISIBLE);
            tvDetail17.setVisibility(View.INVISIBLE);
            tvDetail18.setVisibility(View.INVISIBLE);
            tvDetail19.setVisibility(View.INVISIBLE);
            tvDetail20.setVisibility(View.INVISIBLE);
            tvDetail21.setVisibility(View.INVISIBLE);
            tvDetail22.setVisibility(View.INVISIBLE);
            tvDetail23.setVisibility(View.INVISIBLE);
            tvDetail24.setVisibility(View.INVISIBLE);
            tvDetail25.setVisibility(View.INVISIBLE);
            tvDetail26.setVisibility(View.INVISIBLE);
            tvDetail27.setVisibility(View.INVISIBLE);
            tvDetail28.setVisibility(View.INVISIBLE);
            tvDetail29.setVisibility(View.INVISIBLE);
            tvDetail30.setVisibility(View.INVISIBLE);
            tvDetail31.setVisibility(View.INVISIBLE);
            tvDetail32.setVisibility(View.INVISIBLE);
            tvDetailInsufficientDepth.setVisibility(View.INVISIBLE);
            tvDetailSufficientDepth.setVisibility(View.INVISIBLE);
            tvDetailExcessiveDepth.setVisibility(View.INVISIBLE);
            tvDetailInsufficientRate.setVisibility(View.INVISIBLE);
            tvDetailSufficientRate.setVisibility(View.INVISIBLE);
            tvDetailExcessiveRate.setVisibility(View.INVISIBLE);
            tvDetailIncomplete.setVisibility(View.INVISIBLE);
            tvDetailComplete.setVisibility(View.INVISIBLE);
            tvDetailUp.setVisibility(View.INVISIBLE);
            tvDetailDown.setVisibility(View.INVISIBLE);
            tvDetailCenter.setVisibility(View.INVISIBLE);
            tvDetailLeft.setVisibility(View.INVISIBLE);
            tvDetailRight.setVisibility(View.INVISIBLE);
            tvDetailInsufficientVolume.setVisibility(View.INVISIBLE);
            tvDetailSufficientVolume.setVisibility(View.INVISIBLE);
            tvDetailExcessiveVolume.setVisibility(View.INVISIBLE);
            tvDetailInsufficientTime.setVisibility(View.INVISIBLE);
            tvDetailSufficientTime.setVisibility(View.INVISIBLE);
            tvDetailExcessiveTime.setVisibility(View.INVISIBLE);
            tvDetailChecklist1.setVisibility(View.INVISIBLE);
            tvDetailChecklist2.setVisibility(View.INVISIBLE);
            tvDetailChecklist3.setVisibility(View.INVISIBLE);
            tvDetailChecklist4.setVisibility(View.INVISIBLE);

            // Pie charts belong to the summary page and bar charts to the detail page; the two
            // pairs are never visible at the same time.
            PieChart_PressureAccuracy.setVisibility(View.VISIBLE);
            PieChart_RespAccuracy.setVisibility(View.VISIBLE);
            compressionChart.setVisibility(View.INVISIBLE);
            respirationChart.setVisibility(View.INVISIBLE);

            // Brings the scoring overlay back only when scoring mode is on, since the lines above
            // hid it unconditionally.
            Evaluation_Result_Method_View(Global.USER_SELECT_ID);

            // Rebuilds the formula texts that mode 1 emptied, so the overlay shows them again on
            // the summary page.
            Evaluation_Mode_Additional(Global.USER_SELECT_ID);
        } else {
            // Mode 1 is the detail page; the overlay views are made visible here whatever
            // Global.Evaluation_Scoring is.
            btnDetail.setBackgroundResource(R.drawable.result_right_btn_bg);

            PieChart_PressureAccuracy.setVisibility(View.INVISIBLE);
            PieChart_RespAccuracy.setVisibility(View.INVISIBLE);
            compressionChart.setVisibility(View.VISIBLE);
            respirationChart.setVisibility(View.VISIBLE);

            tvResult60.setVisibility(View.VISIBLE);
            tvResult61.setVisibility(View.VISIBLE);
            tvResult62.setVisibility(View.VISIBLE);
            tvCompressionList.setVisibility(View.VISIBLE);
            tvCompressionGoodCount.setVisibility(View.VISIBLE);
            tvCompressionRate.setVisibility(View.VISIBLE);
            tvCompressionScore.setVisibility(View.VISIBLE);
            tvVentilationList.setVisibility(View.VISIBLE);
            tvVentilationGoodCount.setVisibility(View.VISIBLE);
            tvVentilationRate.setVisibility(View.VISIBLE);
            tvVentilationScore.setVisibility(View.VISIBLE);
            tvTotalScore.setVisibility(View.VISIBLE);
            imgEvaluationCPR.setVisibility(View.VISIBLE);
            imgResultDetailBG.setVisibility(View.VISIBLE);
            tvDetail1.setVisibility(View.VISIBLE);
            tvDetail2.setVisibility(View.VISIBLE);
            tvDetail3.setVisibility(View.VISIBLE);
            tvDetail4.setVisibility(View.VISIBLE);
            tvDetail5.setVisibility(View.VISIBLE);
            tvDetail6.setVisibility(View.VISIBLE);
            tvDetail7.setVisibility(View.VISIBLE);
            tvDetail8.setVisibility(View.VISIBLE);
            tvDetail9.setVisibility(View.VISIBLE);
            tvDetail10.setVisibility(View.VISIBLE);
            tvDetail11.setVisibility(View.VISIBLE);
            tvDetail12.setVisibility(View.VISIBLE);
            tvDetail13.setVisibility(View.VISIBLE);
            tvDetail14.setVisibility(View.VISIBLE);
            tvDetail15.setVisibility(View.VISIBLE);
            tvDetail16.setVisibility(View.VISIBLE);
            tvDetail17.setVisibility(View.VISIBLE);
            tvDetail18.setVisibility(View.VISIBLE);
            tvDetail19.setVisibility(View.VISIBLE);
            tvDetail20.setVisibility(View.VISIBLE);
            tvDetail21.setVisibility(View.VISIBLE);
            tvDetail22.setVisibility(View.VISIBLE);
            tvDetail23.setVisibility(View.VISIBLE);
            tvDetail24.setVisibility(View.VISIBLE);
            tvDetail25.setVisibility(View.VISIBLE);
            tvDetail26.setVisibility(View.VISIBLE);
            tvDetail27.setVisibility(View.VISIBLE);
            tvDetail28.setVisibility(View.VISIBLE);
            tvDetail29.setVisibility(View.VISIBLE);
            tvDetail30.setVisibility(View.VISIBLE);
            tvDetail31.setVisibility(View.VISIBLE);
            tvDetail32.setVisibility(View.VISIBLE);
            tvDetailInsufficientDepth.setVisibility(View.VISIBLE);
            tvDetailSufficientDepth.setVisibility(View.VISIBLE);
            tvDetailExcessiveDepth.setVisibility(View.VISIBLE);
            tvDetailInsufficientRate.setVisibility(View.VISIBLE);
            tvDetailSufficientRate.setVisibility(View.VISIBLE);
            tvDetailExcessiveRate.setVisibility(View.VISIBLE);
            tvDetailIncomplete.setVisibility(View.VISIBLE);
            tvDetailComplete.setVisibility(View.VISIBLE);
            tvDetailUp.setVisibility(View.VISIBLE);
            tvDetailDown.setVisibility(View.VISIBLE);
            tvDetailCenter.setVisibility(View.VISIBLE);
            tvDetailLeft.setVisibility(View.VISIBLE);
            tvDetailRight.setVisibility(View.VISIBLE);
            tvDetailInsufficientVolume.setVisibility(View.VISIBLE);
            tvDetailSufficientVolume.setVisibility(View.VISIBLE);
            tvDetailExcessiveVolume.setVisibility(View.VISIBLE);
            tvDetailInsufficientTime.setVisibility(View.VISIBLE);
            tvDetailSufficientTime.setVisibility(View.VISIBLE);
            tvDetailExcessiveTime.setVisibility(View.VISIBLE);
            tvDetailChecklist1.setVisibility(View.VISIBLE);
            tvDetailChecklist2.setVisibility(View.VISIBLE);
            tvDetailChecklist3.setVisibility(View.VISIBLE);
            tvDetailChecklist4.setVisibility(View.VISIBLE);


            // The four formula texts are emptied on the detail page; Evaluation_Mode_Additional
            // writes them again when mode 0 returns.
            tvCompressionGoodCount.setText("");
            tvVentilationGoodCount.setText("");
            tvCompressionRate.setText("");
            tvVentilationRate.setText("");
        }
    }

    // Fills the result screen for one device: timing, rate, depth, position, ventilation,
    // accuracy and score figures, then refreshes the charts.
    private void Result_SetText_Gui_Action(int DeviceID) {
        String mStr = "";

        // Re-enables saving for each device filled, including during the batch save, where
        // SAVE_RESULT_PAPER disables it again.
        btnResultSave.setEnabled(true);

        long curDate = System.currentTimeMillis();
        Date date = new Date(curDate);
        // The date is the time of filling, not of the session.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        getDate = simpleDateFormat.format(date);
        tvResultDate.setText(getDate);

        SimpleDateFormat ssdf;
        // Formatting in UTC makes the millisecond duration read as elapsed time with no zone
        // offset: 83000 ms becomes 00:01:23.
        ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        date = new java.sql.Date(Global.mPlayTime);
        Global.mStrRuntime = ssdf.format(date);
        tvResultRuntime.setText(Global.mStrRuntime);

        // The field now refers to the device's own list object in Global.eventList.
        eventList = Global.eventList[DeviceID];

        //CPR : Lower + Upper * 100
        TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID]*100 +
                                   Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
        // Same pairing for good compressions: upper 1 and lower 23 give 123.
        GoodCompCount[DeviceID] =  Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[DeviceID] *100 +
                                   Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[DeviceID];

        // Both stay 0 when MultiEnable is off, so the hands-off score adds nothing and the CCF
        // text keeps its placeholder.
        double HandsOffTime_score = 0;
        double CompCCF_Fraction = 0;
        // Held as a double, so the CCF division below is done in floating point.
        double RealCompTime = Global.mStartTime[DeviceID] - Global.mFinishTime[DeviceID];
        // Picks the per-device objects compression1 to compression6 and respiration1 to
        // respiration6 by DeviceID 0 to 5; any other DeviceID leaves these texts unchanged.
        if (Global.MultiEnable){
            if(DeviceID == 0) {
                // The rate written here is replaced further down by the AverageRate value.
                mStr = String.format(Locale.KOREA, "%d bpm", Global.compression1.getCompressionData1().getAverageVelocity());
                tvResultRate.setText(mStr);
                mStr = String.format(Locale.KOREA, "%s", Global.compression1.getCompressionData1().getTotalHandsOffTime());
                tvResultHandsOffTime.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d ml", Global.respiration1.getRespirationData1().getAverageVolume());
                tvResultRespirationVolume.setText(mStr);
                // %% prints a literal percent sign.
                mStr = String.format(Locale.KOREA, "%d %%", Global.compression1.getCompressionData1().getHandsOffTimeAccuracy(Global.guideLine));
                tvResultHandsOffTimeAcc.setText(mStr);
                // Hands-off score is accuracy times the hands-off weight over 100: 80 percent with
                // weight 10 gives 8.00.
                HandsOffTime_score = (double) Global.compression1.getCompressionData1().getHandsOffTimeAccuracy(Global.guideLine) * Global.guideLine.getAllotComp_HandsOffTime() / 100;
                // Multiplied by 1000 to put the hands-off total in the same millisecond unit as
                // RealCompTime.
                long HandsOffTime = Global.compression1.getCompressionData1().getTotalHandsOffTime_Long() * 1000L;
                // CCF is the share of the session without hands-off time: a RealCompTime of 120000
                // and a hands-off total of 12 give 12000, and (108000 / 120000) times 100 is
                // 90.00.
                CompCCF_Fraction = ((RealCompTime - HandsOffTime) / RealCompTime) * 100;
                if(Global.System_Unit == 0) {
                    mStr = String.format(Locale.KOREA, "%d mm", Global.compression1.getCompressionData1().getAverageDepth());
                    tvResultDepth.setText(mStr);
                }
                else{
                    // 0.03937 inches per millimetre: an average of 52 mm shows as 2.05 in.
                    mStr = String.format(Locale.KOREA, "%.2f in", (float) Global.compression1.getCompressionData1().getAverageDepth() * 0.03937);
                    tvResultDepth.setText(mStr);
                }
            }
            else if(DeviceID == 1) {
                // Device 1, the same steps with compression2 and respiration2.
                mStr = String.format(Locale.KOREA, "%d bpm", Global.compression2.getCompressionData2().getAverageVelocity());
                tvResultRate.setText(mStr);
                mStr = String.format(Locale.KOREA, "%s", Global.compression2.getCompressionData2().getTotalHandsOffTime());
                tvResultHandsOffTime.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d ml", Global.respiration2.getRespirationData2().getAverageVolume());
                tvResultRespirationVolume.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d %%", Global.compression2.getCompressionData2().getHandsOffTimeAccuracy(Global.guideLine));
                tvResultHandsOffTimeAcc.setText(mStr);
                HandsOffTime_score = (double) Global.compression2.getCompressionData2().getHandsOffTimeAccuracy(Global.guideLine) * Global.guideLine.getAllotComp_HandsOffTime() / 100;
                long HandsOffTime = Global.compression2.getCompressionData2().getTotalHandsOffTime_Long() * 1000L;
                CompCCF_Fraction = ((RealCompTime - HandsOffTime) / RealCompTime) * 100;
                if(Global.System_Unit == 0) {
                    mStr = String.format(Locale.KOREA, "%d mm", Global.compression2.getCompressionData2().getAverageDepth());
                    tvResultDepth.setText(mStr);
                }
                else{
                    mStr = String.format(Locale.KOREA, "%.2f in", (float) Global.compression2.getCompressionData2().getAverageDepth() * 0.03937);
                    tvResultDepth.setText(mStr);
                }
            }
            else if(DeviceID == 2) {
                // Device 2, the same steps with compression3 and respiration3.
                mStr = String.format(Locale.KOREA, "%d bpm", Global.compression3.getCompressionData3().getAverageVelocity());
                tvResultRate.setText(mStr);
                mStr = String.format(Locale.KOREA, "%s", Global.compression3.getCompressionData3().getTotalHandsOffTime());
                tvResultHandsOffTime.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d ml", Global.respiration3.getRespirationData3().getAverageVolume());
                tvResultRespirationVolume.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d %%", Global.compression3.getCompressionData3().getHandsOffTimeAccuracy(Global.guideLine));
                tvResultHandsOffTimeAcc.setText(mStr);
                HandsOffTime_score = (double) Global.compression3.getCompressionData3().getHandsOffTimeAccuracy(Global.guideLine) * Global.guideLine.getAllotComp_HandsOffTime() / 100;
                long HandsOffTime = Global.compression3.getCompressionData3().getTotalHandsOffTime_Long() * 1000L;
                CompCCF_Fraction = ((RealCompTime - HandsOffTime) / RealCompTime) * 100;
                if(Global.System_Unit == 0) {
                    mStr = String.format(Locale.KOREA, "%d mm", Global.compression3.getCompressionData3().getAverageDepth());
                    tvResultDepth.setText(mStr);
                }
                else{
                    mStr = String.format(Locale.KOREA, "%.2f in", (float) Global.compression3.getCompressionData3().getAverageDepth() * 0.03937);
                    tvResultDepth.setText(mStr);
                }
            }
            else if(DeviceID == 3) {
                // Device 3, the same steps with compression4 and respiration4.
                mStr = String.format(Locale.KOREA, "%d bpm", Global.compression4.getCompressionData4().getAverageVelocity());
                tvResultRate.setText(mStr);
                mStr = String.format(Locale.KOREA, "%s", Global.compression4.getCompressionData4().getTotalHandsOffTime());
                tvResultHandsOffTime.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d ml", Global.respiration4.getRespirationData4().getAverageVolume());
                tvResultRespirationVolume.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d %%", Global.compression4.getCompressionData4().getHandsOffTimeAccuracy(Global.guideLine));
                tvResultHandsOffTimeAcc.setText(mStr);
                HandsOffTime_score = (double) Global.compression4.getCompressionData4().getHandsOffTimeAccuracy(Global.guideLine) * Global.guideLine.getAllotComp_HandsOffTime() / 100;
                long HandsOffTime = Global.compression4.getCompressionData4().getTotalHandsOffTime_Long() * 1000L;
                CompCCF_Fraction = ((RealCompTime - HandsOffTime) / RealCompTime) * 100;
                if(Global.System_Unit == 0) {
                    mStr = String.format(Locale.KOREA, "%d mm", Global.compression4.getCompressionData4().getAverageDepth());
                    tvResultDepth.setText(mStr);
                }
                else{
                    mStr = String.format(Locale.KOREA, "%.2f in", (float) Global.compression4.getCompressionData4().getAverageDepth() * 0.03937);
                    tvResultDepth.setText(mStr);
                }
            }
            else if(DeviceID == 4) {
                // Device 4, the same steps with compression5 and respiration5.
                mStr = String.format(Locale.KOREA, "%d bpm", Global.compression5.getCompressionData5().getAverageVelocity());
                tvResultRate.setText(mStr);
                mStr = String.format(Locale.KOREA, "%s", Global.compression5.getCompressionData5().getTotalHandsOffTime());
                tvResultHandsOffTime.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d ml", Global.respiration5.getRespirationData5().getAverageVolume());
                tvResultRespirationVolume.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d %%", Global.compression5.getCompressionData5().getHandsOffTimeAccuracy(Global.guideLine));
                tvResultHandsOffTimeAcc.setText(mStr);
                HandsOffTime_score = (double) Global.compression5.getCompressionData5().getHandsOffTimeAccuracy(Global.guideLine) * Global.guideLine.getAllotComp_HandsOffTime() / 100;
                long HandsOffTime = Global.compression5.getCompressionData5().getTotalHandsOffTime_Long() * 1000L;
                CompCCF_Fraction = ((RealCompTime - HandsOffTime) / RealCompTime) * 100;
                if(Global.System_Unit == 0) {
                    mStr = String.format(Locale.KOREA, "%d mm", Global.compression5.getCompressionData5().getAverageDepth());
                    tvResultDepth.setText(mStr);
                }
                else{
                    mStr = String.format(Locale.KOREA, "%.2f in", (float) Global.compression5.getCompressionData5().getAverageDepth() * 0.03937);
                    tvResultDepth.setText(mStr);
                }
            }
            else if(DeviceID == 5) {
                // Device 5, the same steps with compression6 and respiration6.
                mStr = String.format(Locale.KOREA, "%d bpm", Global.compression6.getCompressionData6().getAverageVelocity());
                tvResultRate.setText(mStr);
                mStr = String.format(Locale.KOREA, "%s", Global.compression6.getCompressionData6().getTotalHandsOffTime());
                tvResultHandsOffTime.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d ml", Global.respiration6.getRespirationData6().getAverageVolume());
                tvResultRespirationVolume.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d %%", Global.compression6.getCompressionData6().getHandsOffTimeAccuracy(Global.guideLine));
                tvResultHandsOffTimeAcc.setText(mStr);
                HandsOffTime_score = (double) Global.compression6.getCompressionData6().getHandsOffTimeAccuracy(Global.guideLine) * Global.guideLine.getAllotComp_HandsOffTime() / 100;
                long HandsOffTime = Global.compression6.getCompressionData6().getTotalHandsOffTime_Long() * 1000L;
                CompCCF_Fraction = ((RealCompTime - HandsOffTime) / RealCompTime) * 100;
                if(Global.System_Unit == 0) {
                    mStr = String.format(Locale.KOREA, "%d mm", Global.compression6.getCompressionData6().getAverageDepth());
                    tvResultDepth.setText(mStr);
                }
                else{
                    mStr = String.format(Locale.KOREA, "%.2f in", (float) Global.compression6.getCompressionData6().getAverageDepth() * 0.03937);
                    tvResultDepth.setText(mStr);
                }
            }
            // CCF with two decimals, written only inside the MultiEnable branch.
            mStr = String.format(Locale.KOREA, "%.2f %%", CompCCF_Fraction);
            tvCCF.setText(mStr);
        }

        // Both branches write tvResultRate, so the shown rate always comes from
        // Global.AverageRate; an empty list shows 0 bpm and keeps average() from dividing by zero.
        if (Global.AverageRate[DeviceID].size() == 0) {
            mStr = "0 bpm";
            tvResultRate.setText(mStr);
        }
        else {
            mStr = String.format(Locale.KOREA, "%d bpm", average(Global.AverageRate[DeviceID]));
            tvResultRate.setText(mStr);
        }

        // Masking with 0xFF reads each counter as an unsigned byte: a stored -56 becomes 200.
        CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0x000000FF;
        CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0x000000FF;
        // The left count is taken from the right-position counter and the right count from the
        // left-position counter; Result_Detail_SetText uses the same pairing, so both pages agree.
        CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0x000000FF;
        CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0x000000FF;
        // Center is the remainder: a total of 123 with up 10, down 5, left 3 and right 2 leaves
        // 103.
        CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

        // Depth accuracy is sufficient depth over total times 100: 96 of 120 gives 80. With no
        // compressions this is 0/0, NaN, which is reset to 0 further down.
        comp_depth_accuracy = (double) ( Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] *100 +
                Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;
        // Position accuracy is center over total: 103 of 123 gives about 83.7, shown as 83.
        comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / (double) TotalCompCount[DeviceID] * 100;
        comp_relaxation_accuracy = (double) ( Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] *100 +
                Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;
        comp_rate_accuracy = (double) ( Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID]*100 +
                Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

        comp_count_accuracy = 0.0;

        // Counts above the target are penalised by the excess: a target of 30 and 33 done give 30
        // - 3 = 27, so 90 percent; 24 done gives 24 / 30, so 80 percent.
        if (TotalCompCount[DeviceID] > Global.guideLine.getCompCount()) {
            int CompCount = Global.guideLine.getCompCount() - (TotalCompCount[DeviceID] - Global.guideLine.getCompCount());
            comp_count_accuracy = ((double) CompCount / (double) Global.guideLine.getCompCount()) * 100.0;
        }
        else {
            comp_count_accuracy = ((double) TotalCompCount[DeviceID] / (double) Global.guideLine.getCompCount()) * 100.0;
        }

        // Ventilation totals use the same upper times 100 plus lower pairing as the compression
        // totals.
        TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID]*100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
        GoodRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_good_count_upper[DeviceID]*100 + Global.pf.packet_bluetooth_recv_data.resp_good_count_lower[DeviceID];

        resp_volume_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID]*100 +
                Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;
        resp_time_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]*100 +
                Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;
        // No penalty above the target here, unlike the compression count: 12 ventilations against
        // a target of 10 give 120.
        resp_count_accuracy = (double) TotalRespCount[DeviceID] / (double) Global.guideLine.getRespCount() * 100.0;

        // The device name is shown as the user name on the page.
        tvUserName.setText(Global.DeviceName[DeviceID]);

        mStr = String.format(Locale.KOREA, "%d / %d", GoodCompCount[DeviceID], TotalCompCount[DeviceID]);
        tvResultCompressionCount.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", TotalRespCount[DeviceID]);
        tvResultRespirationCount.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", GoodRespCount[DeviceID]);
        tvResultGoodVentCount.setText(mStr);

        // Sufficient depth count rebuilt from its upper and lower parts.
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);
        tvResultSufficient.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[DeviceID]);
        tvResultInSufficient.setText(mStr);
        // Excess depth is whatever remains of the total after the sufficient and insufficient
        // counts.
        mStr = String.format(Locale.KOREA, "%d", TotalCompCount[DeviceID] - (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID]*100 +
                                                                             Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) -
                                                                            (Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[DeviceID]*100 +
                                                                             Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[DeviceID]));
        tvResultExcess.setText(mStr);

        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]);
        tvResultComplete.setText(mStr);
        // Incomplete relaxation is the total minus the complete count.
        mStr = String.format(Locale.KOREA, "%d", TotalCompCount[DeviceID] - (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID]*100 +
                                                                             Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]));
        tvResultInComplete.setText(mStr);

        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);
        tvResultSufficientRate.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[DeviceID]);
        tvResultInsufficientRate.setText(mStr);
        // Excessive rate is the total minus the sufficient and insufficient rate counts, as in the
        // depth row.
        mStr = String.format(Locale.KOREA, "%d", (TotalCompCount[DeviceID] - Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID]*100 -
                                                  Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) -
                                                  Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[DeviceID]*100 -
                                                  Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[DeviceID]);
        tvResultExcessiveRate.setText(mStr);

        // Position counts are unsigned bytes
        mStr = String.format(Locale.KOREA, "%d", CompPositionCenterCnt[DeviceID]);
        // Center comes from CompPositionCenterCnt, computed above from the masked side counts.
        tvResultCenter.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0x000000FF);
        tvResultUp.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0x000000FF);
        tvResultDown.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0x000000FF);
        tvResultLeft.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0x000000FF);
        tvResultRight.setText(mStr);

        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);
        tvResultVolumeSufficient.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[DeviceID]*100 +
                Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[DeviceID]);
        tvResultVolumeInSufficient.setText(mStr);
        // Excess volume is the ventilation total minus the sufficient and insufficient volume
        // counts.
        mStr = String.format(Locale.KOREA, "%d", TotalRespCount[DeviceID] - (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID]*100 +
                                         Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) -
                                        (Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[DeviceID]*100 +
                                         Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[DeviceID]));
        tvResultVolumeExcess.setText(mStr);

        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
        tvResultTimeSufficient.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[DeviceID]*100 +
                Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[DeviceID]);
        tvResultTimeInSufficient.setText(mStr);
        // Excess time is the ventilation total minus the sufficient and insufficient time counts.
        mStr = String.format(Locale.KOREA, "%d", TotalRespCount[DeviceID] - (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]*100 +
                                         Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) -
                                        (Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[DeviceID]*100 +
                                         Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[DeviceID]));
        tvResultTimeExcess.setText(mStr);

        // A zero total gives 0/0, which is NaN; these resets must come before the values are
        // formatted and scored, or NaN would show and spread into every score.
        if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
        if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
        if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
        if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
        if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;

        if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
        if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
        if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

        // The cast truncates: 79.9 percent shows as 79 %.
        mStr = String.format(Locale.KOREA, "%d %%", (int) comp_depth_accuracy);
        tvResultDepthAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) comp_position_accuracy);
        tvResultPositionAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) comp_relaxation_accuracy);
        tvResultRelaxationAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) comp_rate_accuracy);
        tvResultRateAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) comp_count_accuracy);
        tvResultCountAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) resp_volume_accuracy);
        tvResultVentilationVolAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) resp_time_accuracy);
        tvResultVentilationTimeAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) resp_count_accuracy);
        tvResultVentilationCountAcc.setText(mStr);

        // Each score is accuracy times weight over 100: 80 percent depth accuracy with a depth
        // weight of 30 gives 24.00.
        double comp_depth_score = (comp_depth_accuracy * Global.guideLine.getAllotComp_Depth()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", comp_depth_score);
        tvResultDepthScr.setText(mStr);
        double comp_position_score = (comp_position_accuracy * Global.guideLine.getAllotComp_Position()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", comp_position_score);
        tvResultPositionScr.setText(mStr);
        double comp_relaxation_score = (comp_relaxation_accuracy * Global.guideLine.getAllotComp_Atony()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", comp_relaxation_score);
        tvResultRelaxationScr.setText(mStr);
        double comp_rate_score = (comp_rate_accuracy * Global.guideLine.getAllotComp_Velocity()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", comp_rate_score);
        tvResultRateScr.setText(mStr);
        double comp_count_score = (comp_count_accuracy * Global.guideLine.getAllotComp_Count()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", comp_count_score);
        tvResultCountScr.setText(mStr);
        mStr = String.format(Locale.KOREA, "%.2f ", HandsOffTime_score);
        tvResultHandsOffTimeScr.setText(mStr);


        double resp_volume_score = (resp_volume_accuracy * Global.guideLine.getAllotResp_Val()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", resp_volume_score);
        tvResultVentilationVolScr.setText(mStr);
        double resp_time_score = (resp_time_accuracy * Global.guideLine.getAllotResp_Time()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", resp_time_score);
        tvResultVentilationTimeScr.setText(mStr);
        double resp_count_score = (resp_count_accuracy * Global.guideLine.getAllotResp_Count()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", resp_count_score);
        tvResultVentilationCountScr.setText(mStr);
        // Compression scores are scaled by the compression share and ventilation scores by the
        // ventilation share: a compression sum of 80 with share 70 gives 56, a ventilation sum of
        // 60 with share 30 gives 18, so the total is 74.00.
        double total_score = ((comp_depth_score + comp_position_score + comp_relaxation_score + comp_rate_score + comp_count_score + HandsOffTime_score) * Global.guideLine.getAllotCompResp_Min()) / 100
                + ((resp_volume_score + resp_time_score + resp_count_score) * Global.guideLine.getAllotCompResp_Max()) / 100;

        mStr = String.format(Locale.KOREA, "%.2f ", total_score);
        tvEvaluationTotalScore.setText(mStr);

        // Weights are shown as the guideline's integer values followed by a percent sign.
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotComp_Depth());
        tvResultDepthWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotComp_Position());
        tvResultPositionWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotComp_Atony());
        tvResultRelaxationWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotComp_Velocity());
        tvResultRateWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotComp_Count());
        tvResultCountWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotComp_HandsOffTime());
        tvResultHandsOffTimeWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotResp_Val());
        tvResultVentilationVolWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotResp_Time());
        tvResultVentilationTimeWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotResp_Count());
        tvResultVentilationCountWgt.setText(mStr);

        // 심폐소생술 정확도 히스토리 그래프
        Set_Depth_PieGraph(TotalCompCount[DeviceID], GoodCompCount[DeviceID]);
        // 호흡 정확도 히스토리 그래프
        Set_Resp_PieGraph(TotalRespCount[DeviceID], GoodRespCount[DeviceID]);

        // 심폐소생술 Bar 히스토리 그래프
        Set_Compression_HistoryBarChart(DeviceID);
        // 호흡 Bar 히스토리 그래프
        Set_Respiration_HistoryBarChart(DeviceID);
    }

    /**
     * Fills the scoring overlay; it reads GoodCompCount and GoodRespCount, so
     * Result_SetText_Gui_Action must have run for this DeviceID first, while the totals are
     * recomputed here.
     */
    private void Evaluation_Mode_Additional(int DeviceID){
        Locale mLocale = getResources().getConfiguration().locale;

        mLocale.getLanguage();

        // GuideLines is 1-based: the Step arrays below are read at guideline - 1, so a value of 0
        // would index -1.
        int guideline = Global.GuideLines;

        //Confirm Total Count of CPR and Ventilation.
        TotalCompCount [DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 +
                Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];

        TotalRespCount [DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 +
                Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

        // Progress is the good count over the guideline target: 24 of 30 gives 0.8, and with a
        // compression share of 70 CompScore is 56.00.
        double CompProgress = ((double) GoodCompCount[DeviceID] / Global.guideLine.getCompCount());
        CompScore = ( CompProgress * Global.guideLine.getAllotCompResp_Min());
        double RespProgress = ((double) GoodRespCount[DeviceID] / Global.guideLine.getRespCount());
        RespScore = ( RespProgress * Global.guideLine.getAllotCompResp_Max());

        // A zero target with no good counts gives 0/0; the resets keep NaN out of the texts.
        if(Double.isNaN(CompProgress)) CompProgress = 0;
        if(Double.isNaN(RespProgress)) RespProgress = 0;
        if(Double.isNaN(CompScore)) CompScore = 0;
        if(Double.isNaN(RespScore)) RespScore = 0;

        // The formula texts are built from the cleaned progress values, so they show 0.00 rather
        // than NaN.
        CompScoreSetText(DeviceID, CompProgress);
        VentScoreSetText(DeviceID, RespProgress);

        String strScore = String.format(Locale.KOREAN, "%.2f", CompScore);
        String strScoreVent = String.format(Locale.KOREAN, "%.2f", RespScore);
        // This total uses the good-count progress only and is separate from the weighted table
        // total in tvEvaluationTotalScore: 56.00 plus 18.00 gives 74.00.
        String strTotalScore = String.format(Locale.KOREAN, "%.2f", CompScore + RespScore);

        // Each list item ends with blank lines as spacing; position and time come last and have
        // none after them.
        String strEvaluationListDepth = getResources().getString(R.string.result_txt33) + "\n\n";
        String strEvaluationListRate = getResources().getString(R.string.result_txt36) + "\n\n";

        String strEvaluationListRecoil = getResources().getString(R.string.result_txt35) + "\n\n";
        String strEvaluationListPosition = getResources().getString(R.string.result_txt34);


        String strEvaluationListVolume = "";
        String strEvaluationListTime = "";

        strEvaluationListVolume =  getResources().getString(R.string.result_txt43) + "\n\n\n";
        strEvaluationListTime = getResources().getString(R.string.result_txt44);


        String SumStr = "";
        String SumStr_Vent = "";

        // A Step flag of 1 adds that check to the list; the order of the checks in the text
        // follows the order of these lines.
        if(Global.Step_Comp_Depth[guideline-1]==1) SumStr = SumStr + strEvaluationListDepth;

        if(Global.Step_Comp_Rate[guideline-1]==1) SumStr = SumStr + strEvaluationListRate;

        if(Global.Step_Comp_Recoil[guideline-1]==1) SumStr = SumStr + strEvaluationListRecoil;

        if(Global.Step_Comp_Position[guideline-1]==1) SumStr = SumStr + strEvaluationListPosition;

        if(Global.Step_Vent_Volume[guideline-1]==1) SumStr_Vent = SumStr_Vent + strEvaluationListVolume;

        if(Global.Step_Vent_Time[guideline-1]==1) SumStr_Vent = SumStr_Vent + strEvaluationListTime;

        // Scores are shown in purple with two decimals.
        tvCompressionScore.setText(strScore);
        tvCompressionScore.setTextColor(getResources().getColor(R.color.COLOR_PURPLE));

        tvVentilationScore.setText(strScoreVent);
        tvVentilationScore.setTextColor(getResources().getColor(R.color.COLOR_PURPLE));

        // An empty string is shown when the guideline enables none of the checks.
        tvCompressionList.setText(SumStr);
        tvVentilationList.setText(SumStr_Vent);

        tvTotalScore.setText(strTotalScore);
    }

    //Result Detailed Text Variables SetText.
    private void Result_Detail_SetText(int DeviceID){
        String InsufficientDepth;
        String SufficientDepth;
        String ExcessiveDepth;

        Locale mLocale = getResources().getConfiguration().locale;
        mLocale.getLanguage();

        //Compression Depth Instiction(Deficient,Adequate.)

        double InsufficientCount = (double) Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[DeviceID];

        // Percent of compressions with insufficient depth: 12 of 120 gives 10.00. A zero total
        // makes 0/0, which formats as "NaN" and is replaced by "0".
        InsufficientDepth = String.format(Locale.KOREA, "%.2f", (InsufficientCount / (double) TotalCompCount[DeviceID] * 100f));

        if (InsufficientDepth.equals("NaN")) {
            InsufficientDepth = "0";
        }

        tvDetailInsufficientDepth.setText(InsufficientDepth);

        double SufficientCount = (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID];

        // Sufficient depth percent, with the same NaN handling.
        SufficientDepth = String.format(Locale.KOREA, "%.2f", (SufficientCount / (double) TotalCompCount[DeviceID] * 100f));

        if (SufficientDepth.equals("NaN")) {
            SufficientDepth = "0";
        }

        tvDetailSufficientDepth.setText(SufficientDepth);

        // Excessive depth is the remainder of the total, so the three depth percentages add up to
        // 100 apart from rounding.
        double ExcessiveCount = (double) TotalCompCount[DeviceID] - InsufficientCount - SufficientCount;
        ExcessiveDepth = String.format(Locale.KOREA, "%.2f", (ExcessiveCount / (double) TotalCompCount[DeviceID] * 100f));

        if (ExcessiveDepth.equals("NaN")) {
            ExcessiveDepth = "0";
        }

        tvDetailExcessiveDepth.setText(ExcessiveDepth);

        //Compression Rate Instiction(Deficient,Adequate.)
        String InsufficientRate;
        String SufficientRate;
        String ExcessiveRate;

        double InsufficientRateCount = (double) Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[DeviceID];

        // Insufficient rate percent of all compressions.
        InsufficientRate = String.format(Locale.KOREA, "%.2f", (InsufficientRateCount / (double) TotalCompCount[DeviceID] * 100f));

        if (InsufficientRate.equals("NaN")) {
            InsufficientRate = "0";
        }

        tvDetailInsufficientRate.setText(InsufficientRate);

        double SufficientRateCount = (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID];

        // Sufficient rate percent of all compressions.
        SufficientRate = String.format(Locale.KOREA, "%.2f", (SufficientRateCount / (double) TotalCompCount[DeviceID] * 100f));

        if (SufficientRate.equals("NaN")) {
            SufficientRate = "0";
        }

        tvDetailSufficientRate.setText(SufficientRate);

        // Excessive rate is the remainder after the insufficient and sufficient rate counts.
        double ExcessiveRateCount = (double) TotalCompCount[DeviceID] - InsufficientRateCount - SufficientRateCount;
        ExcessiveRate = String.format(Locale.KOREA, "%.2f", (ExcessiveRateCount / (double) TotalCompCount[DeviceID] * 100f));

        if (ExcessiveRate.equals("NaN")) {
            ExcessiveRate = "0";
        }

        tvDetailExcessiveRate.setText(ExcessiveRate);

        //Complete,Incomplete를 검사 하고 UP,DOWN, LEFT,RIGHT, Center를 검사합니다.
        String Complete;
        String IncompleteStr;

        //Complete ,Incomplete 계산



        double CompleteCount = (double) Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID];

        // Complete relaxation percent: 90 of 120 gives 75.00.
        Complete = String.format(Locale.KOREA, "%.2f", (CompleteCount / (double) TotalCompCount[DeviceID] * 100f));

        if (Complete.equals("NaN")) {
            Complete = "0";
        }

        tvDetailComplete.setText(Complete);

        // Incomplete is the remainder, so complete and incomplete together make 100.
        double InCompleteCount = (double) TotalCompCount[DeviceID] - CompleteCount;

        IncompleteStr = String.format(Locale.KOREA, "%.2f", (InCompleteCount / (double) TotalCompCount[DeviceID] * 100f));

        if (IncompleteStr.equals("NaN")) {
            IncompleteStr = "0";
        }

        tvDetailIncomplete.setText(IncompleteStr);

        //UP,DOWN 계산
        String UpStr;
        String DownStr;
        String RightStr;
        String LeftStr;

        // Position percentages divide the raw counter values by the compression total: 10 of 120
        // gives 8.33.
        double UpCount = (double) Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID];

        UpStr = String.format(Locale.KOREA, "%.2f", (UpCount / (double) TotalCompCount[DeviceID] * 100f));

        if (UpStr.equals("NaN")) {
            UpStr = "0";
        }

        tvDetailUp.setText(UpStr);

        double DownCount = (double) Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID];

        // Down position percent of all compressions.
        DownStr = String.format(Locale.KOREA, "%.2f", (DownCount / (double) TotalCompCount[DeviceID] * 100f));

        if (DownStr.equals("NaN")) {
            DownStr = "0";
        }

        tvDetailDown.setText(DownStr);

        // As in the summary page, the left value comes from the right-position counter.
        double LeftCount = (double) Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID];

        LeftStr = String.format(Locale.KOREA, "%.2f", (LeftCount / (double) TotalCompCount[DeviceID] * 100f));

        if (LeftStr.equals("NaN")) {
            LeftStr = "0";
        }

        tvDetailLeft.setText(LeftStr);

        // The right value comes from the left-position counter.
        double RightCount = (double) Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID];

        RightStr = String.format(Locale.KOREA, "%.2f", (RightCount / (double) TotalCompCount[DeviceID] * 100f));

        if (RightStr.equals("NaN")) {
            RightStr = "0";
        }

        tvDetailRight.setText(RightStr);

        String CenterStr;

        // Center is the total minus the four side counts, shown as a percent.
        double CenterCount = (double) TotalCompCount[DeviceID] - UpCount - DownCount - LeftCount - RightCount;

        CenterStr = String.format(Locale.KOREA, "%.2f", (CenterCount / (double) TotalCompCount[DeviceID] * 100f));

        if (CenterStr.equals("NaN")) {
            CenterStr = "0";
        }

        tvDetailCenter.setText(CenterStr);

        //Ventilation Detail

        String InsufficientVolume;
        String SufficientVolume;
        String ExcessiveVolume;

        double InsufficientVolumeCount = (double) Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[DeviceID];

        // Ventilation percentages divide by TotalRespCount rather than the compression total.
        InsufficientVolume = String.format(Locale.KOREA, "%.2f", (InsufficientVolumeCount / (double) TotalRespCount[DeviceID] * 100f));

        if (InsufficientVolume.equals("NaN")) {
            InsufficientVolume = "0";
        }

        tvDetailInsufficientVolume.setText(InsufficientVolume);

        double SufficientVolumeCount = (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID];

        // Sufficient volume percent of all ventilations.
        SufficientVolume = String.format(Locale.KOREA, "%.2f", (SufficientVolumeCount / (double) TotalRespCount[DeviceID] * 100f));

        if (SufficientVolume.equals("NaN")) {
            SufficientVolume = "0";
        }

        tvDetailSufficientVolume.setText(SufficientVolume);

        // Excessive volume is the remainder after the insufficient and sufficient volume counts.
        double ExcessiveVolumeCount = (double) TotalRespCount[DeviceID] - InsufficientVolumeCount - SufficientVolumeCount;
        ExcessiveVolume = String.format(Locale.KOREA, "%.2f", (ExcessiveVolumeCount / (double) TotalRespCount[DeviceID] * 100f));

        if (ExcessiveVolume.equals("NaN")) {
            ExcessiveVolume = "0";
        }

        tvDetailExcessiveVolume.setText(ExcessiveVolume);

        String InsufficientTime;
        String SufficientTime;
        String ExcessiveTime;

        double InsufficientTimeCount = (double) Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[DeviceID];

        // Insufficient ventilation time percent.
        InsufficientTime = String.format(Locale.KOREA, "%.2f", (InsufficientTimeCount / (double) TotalRespCount[DeviceID] * 100f));

        if (InsufficientTime.equals("NaN")) {
            InsufficientTime = "0";
        }

        tvDetailInsufficientTime.setText(InsufficientTime);

        double SufficientTimeCount = (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID];

        // Sufficient ventilation time percent.
        SufficientTime = String.format(Locale.KOREA, "%.2f", (SufficientTimeCount / (double) TotalRespCount[DeviceID] * 100f));

        if (SufficientTime.equals("NaN")) {
            SufficientTime = "0";
        }

        tvDetailSufficientTime.setText(SufficientTime);

        // Excessive time is the remainder after the insufficient and sufficient time counts.
        double ExcessiveTimeCount = (double) TotalRespCount[DeviceID] - InsufficientTimeCount - SufficientTimeCount;
        ExcessiveTime = String.format(Locale.KOREA, "%.2f", (ExcessiveTimeCount / (double) TotalRespCount[DeviceID] * 100f));

        if (ExcessiveTime.equals("NaN")) {
            ExcessiveTime = "0";
        }

        tvDetailExcessiveTime.setText(ExcessiveTime);

        // Each event entry holds a title and a checklist text separated by ".\n"
        for(int i=0; i<eventList.size(); i++) {
            // Entries 0 to 2 go to their own columns; every later index writes the fourth column
            // from entry 3.
            if(i == 0) {
                // split takes a regular expression, so "." matches any character before the
                // newline; index 1 needs at least one such break, so every entry must contain one.
                tvDetailChecklist1.setText(eventList.get(0).split(".\n")[1]);
                tvDetail29.setText(eventList.get(0).split(".\n")[0]);
            } else if(i == 1) {
                // Second event: checklist text into the second cell, title into tvDetail30.
                tvDetailChecklist2.setText(eventList.get(1).split(".\n")[1]);
                tvDetail30.setText(eventList.get(1).split(".\n")[0]);
            } else if(i == 2) {
                // Third event: checklist text into the third cell, title into tvDetail31.
                tvDetailChecklist3.setText(eventList.get(2).split(".\n")[1]);
                tvDetail31.setText(eventList.get(2).split(".\n")[0]);
            } else {
                // With more than four events, the fourth column is rewritten with entry 3 on each
                // extra pass, so only four events are ever shown.
                tvDetailChecklist4.setText(eventList.get(3).split(".\n")[1]);
                tvDetail32.setText(eventList.get(3).split(".\n")[0]);
            }
        }
    }

    private void Set_Compression_HistoryBarChart(int ID){
        //chart_compression_history BarChart Drawing.
        data = new BarData(getXAxisValues());

        // With no recorded depths, the chart is emptied.
        if(Global.MaxCompressionDepthList[ID].size() == 0) { compressionChart.clear(); return; }

        int i;

        // A new list each time so bars of the previously shown device do not remain.
        CompressionDepth = new ArrayList<>();

        for (i = 0; i < Global.MaxCompressionDepthList[ID].size(); i++) {
            // In this chart API BarEntry takes the bar value first and the x index second: the
            // value is the recorded maximum depth and the x index comes from CompressionList,
            // which must hold at least as many items.
            CompressionDepth.add(new BarEntry(Global.MaxCompressionDepthList[ID].get(i).intValue(), Global.CompressionList[ID].get(i).intValue()));
        }

        barDataSet = new BarDataSet(CompressionDepth, getResources().getString(R.string.result_txt33));
        barDataSet.setColors(new int[]{ContextCompat.getColor(this, R.color.COLOR_RED)});
        // Labels are rebuilt from the selected user's TimeLabels, so the x axis follows
        // Global.USER_SELECT_ID.
        CompressionbarData = new BarData(getXAxisValues(), barDataSet);

        // Values are not drawn on the bars.
        CompressionbarData.setDrawValues(false);

        // Dashed green limit lines at the guideline's maximum and minimum depth mark the target
        // band.
        LimitLine up_line = new LimitLine(Global.guideLine.getCompDepthMax());
        up_line.setLineColor(Color.GREEN);
        up_line.setLineWidth(2f);
        up_line.enableDashedLine(1f, 1f, 1f);

        LimitLine down_line = new LimitLine(Global.guideLine.getCompDepthMin());
        down_line.setLineColor(Color.GREEN);
        down_line.setLineWidth(2f);
        down_line.enableDashedLine(1f, 1f, 1f);

        YAxis yl = compressionChart.getAxisLeft();
        // The left axis labels are hidden with size 0 and colour 0, which is fully transparent.
        yl.setTextSize(0f);
        yl.setTextColor(0);
        yl.setAxisMinValue(0f);
        yl.setLabelCount(5, true);
        yl.setAxisMinValue(0f);
        // Fixed range 0 to 80 with five forced labels, so the ticks fall at 0, 20, 40, 60 and 80.
        yl.setAxisMaxValue(80f);

        yl.setDrawGridLines(true);
        yl.setDrawLimitLinesBehindData(true);

        yl.addLimitLine(down_line);
        yl.addLimitLine(up_line);

        // Grid lines are switched off for the left axis after the limit lines have been added.
        yl.setDrawGridLines(false);

        YAxis ylr = compressionChart.getAxisRight();
        ylr.setLabelCount(5, true);
        ylr.setAxisMinValue(0f);
        ylr.setAxisMaxValue(80f);

        ylr.setDrawGridLines(true);
        ylr.setDrawLimitLinesBehindData(true);

        // The same limit line objects are added to both axes.
        ylr.addLimitLine(down_line);
        ylr.addLimitLine(up_line);

        compressionChart.getXAxis().setDrawGridLines(false);
        compressionChart.getAxisLeft().setDrawGridLines(false);


        // Setting the data replaces any earlier device's bars; invalidate below redraws the chart.
        compressionChart.setData(CompressionbarData);

        compressionChart.setDescription("");

        compressionChart.invalidate();
    }

    /**
     * Fills the ventilation bar chart for entry ID and empties the chart when
     * MaxVentilationList[ID] is empty. Item i of MaxVentilationList is paired with item i of
     * VentilationList, so VentilationList[ID] must hold at least as many items.
     */
    private void Set_Respiration_HistoryBarChart(int ID){
        if(Global.MaxVentilationList[ID].size() == 0){ respirationChart.clear(); return; }

        VentilationVolume = new ArrayList<BarEntry>();
        // The data set is created over the still-empty list, which the loop below then fills.
        barDataSet = new BarDataSet(VentilationVolume, getResources().getString(R.string.result_txt43));
        barDataSet.setColors(new int[] { ContextCompat.getColor(this,R.color.COLOR_BLUE)});

        for(int i=0;i<Global.MaxVentilationList[ID].size();i++){
            // The value is the recorded maximum volume and the x index comes from VentilationList
            // at the same position.
            VentilationVolume.add(new BarEntry(Global.MaxVentilationList[ID].get(i).intValue(),Global.VentilationList[ID].get(i).intValue()));
        }

        VentilationbarData = new BarData(getXAxisValues(),barDataSet);

        VentilationbarData.setDrawValues(false);

        // Dashed green limit lines at the guideline's maximum and minimum volume.
        LimitLine up_line = new LimitLine(Global.guideLine.getRespVolumeMax());
        up_line.setLineColor(Color.GREEN);
        up_line.setLineWidth(2f);
        up_line.enableDashedLine(1f, 1f, 1f);

        LimitLine down_line = new LimitLine(Global.guideLine.getRespVolumeMin());
        down_line.setLineColor(Color.GREEN);
        down_line.setLineWidth(2f);
        down_line.enableDashedLine(1f, 1f, 1f);

        YAxis yl = respirationChart.getAxisLeft();
        yl.setTextSize(0f);
        // Left axis labels are hidden by a transparent colour and size 0.
        yl.setTextColor(Color.TRANSPARENT);
        // Six forced labels over 0 to 1000 give ticks every 200.
        yl.setLabelCount(6,true);
        yl.setAxisMaxValue(1000);
        yl.setAxisMinValue(0);

        YAxis ylr = respirationChart.getAxisRight();
        ylr.setLabelCount(6,true);
        ylr.setAxisMaxValue(1000);
        ylr.setAxisMinValue(0);
        ylr.setDrawGridLines(true);
        // Here the limit lines go on the right axis only.
        ylr.addLimitLine(down_line);
        ylr.addLimitLine(up_line);


        respirationChart.getXAxis();
        respirationChart.getXAxis().setDrawGridLines(false);
        respirationChart.getAxisLeft().setDrawGridLines(false);
        respirationChart.setData(VentilationbarData);
        // X labels are off on this chart.
        respirationChart.getXAxis().setDrawLabels(false);
        respirationChart.setDescription("");
        respirationChart.invalidate();
    }

    /**
     * Builds the compression pie from the good and total counts: GOOD 18 of TOTAL 24 gives slices
     * of 75 and 25.
     */
    private void Set_Depth_PieGraph(float TOTAL,float GOOD){

        float AccuracyPressure = 0;
        float inAccuracyPressure = 0;
        PressureAccuracy_entries = new ArrayList<>();
        PressureAccuracy_PieEntryLabels = new ArrayList<String>();

        // When MultiEnable is off both values stay 0, and Add_Depth_Value then adds no slice at
        // all.
        if(Global.MultiEnable){
            AccuracyPressure = (GOOD/TOTAL*100);
            inAccuracyPressure = 100-AccuracyPressure;
        }

        // A zero total gives 0/0, which is NaN; the pie then shows a single full inaccurate slice.
        if(Float.isNaN(AccuracyPressure)){
            AccuracyPressure = 0;
            inAccuracyPressure = 100;
        }
        //If there is a division error as there is no data

        Add_Depth_Value(AccuracyPressure,inAccuracyPressure);

        PressureAccuracy_pieDataSet = new PieDataSet(PressureAccuracy_entries, "");
        // Labels and entries are parallel lists, filled together by Add_Depth_Value.
        PressureAccuracy_pieData = new PieData(PressureAccuracy_PieEntryLabels, PressureAccuracy_pieDataSet);
        // Blue is for the accurate slice and red for the inaccurate one, in that order.
        PressureAccuracy_pieDataSet.setColors( new int[] { getResources().getColor(R.color.COLOR_BLUE), getResources().getColor(R.color.COLOR_RED)});

        PieChart_PressureAccuracy.setHoleColor(Color.WHITE);

        PressureAccuracy_pieDataSet.setValueTextColor(Color.BLACK);

        PieChart_PressureAccuracy.setData(PressureAccuracy_pieData);

        // With no accurate slice only the inaccurate one exists, so a single red colour is used.
        if(AccuracyPressure == 0)
            PressureAccuracy_pieDataSet.setColors( new int[] {  getResources().getColor(R.color.COLOR_RED)});

        float numberAsFloat = AccuracyPressure;
        String AccuracyText = String.format(Locale.KOREA, "%.1f %%", numberAsFloat);



    }

    /**
     * Adds a slice only for a positive value, each with x index 0 and its label, and sets the pie
     * description whenever a slice is added.
     */
    public void Add_Resp_Value(float Accuracy,float inAccuracy) {
        if(Accuracy>0){
            RespAccuracy_entries.add(new BarEntry(Accuracy, 0));
            RespAccuracy_PieEntryLabels.add(getResources().getString(R.string.HistoryValue31));
            PieChart_RespAccuracy.setDescription(getString(R.string.metronome_title_5)+"/"+getString(R.string.result_txt2));
        }
        // At 100 percent accuracy the inaccurate slice is skipped, leaving one slice.
        if(inAccuracy>0) {
            RespAccuracy_entries.add(new BarEntry(inAccuracy, 0));
            RespAccuracy_PieEntryLabels.add(getResources().getString(R.string.HistoryValue32));
            PieChart_RespAccuracy.setDescription(getString(R.string.metronome_title_5)+"/"+getString(R.string.result_txt2));
        }
    }

    /**
     * Ventilation counterpart of Set_Depth_PieGraph: GOOD 6 of TOTAL 10 gives slices of 60 and 40.
     */
    private void Set_Resp_PieGraph(float TOTAL,float GOOD){

        float AccuracyResp = 0;
        float inAccuracyResp = 0;

        RespAccuracy_entries = new ArrayList<>();
        RespAccuracy_PieEntryLabels = new ArrayList<String>();

        // When MultiEnable is off no slice is added.
        if(Global.MultiEnable){
            AccuracyResp = (GOOD/TOTAL*100);
            inAccuracyResp = 100-AccuracyResp;
        }

        // 0/0 becomes a single full inaccurate slice, as in the compression pie.
        if(Float.isNaN(AccuracyResp)){
            AccuracyResp = 0;
            inAccuracyResp = 100;
        }
        //If there is a division error as there is no data

        Add_Resp_Value(AccuracyResp,inAccuracyResp);

        RespAccuracy_pieDataSet = new PieDataSet(RespAccuracy_entries, "");
        RespAccuracy_pieData = new PieData(RespAccuracy_PieEntryLabels, RespAccuracy_pieDataSet);
        // Blue for the accurate slice, then red.
        RespAccuracy_pieDataSet.setColors( new int[] { getResources().getColor(R.color.COLOR_BLUE), getResources().getColor(R.color.COLOR_RED)});

        // A single red colour when only the inaccurate slice exists.
        if(AccuracyResp == 0)
            RespAccuracy_pieDataSet.setColors( new int[] {  getResources().getColor(R.color.COLOR_RED)});

        PieChart_RespAccuracy.setHoleColor(Color.WHITE);

        RespAccuracy_pieDataSet.setValueTextColor(Color.BLACK);

        PieChart_RespAccuracy.setData(RespAccuracy_pieData);

        if(Float.isNaN(AccuracyResp))return;

        float numberAsFloat = AccuracyResp;
        String AccuracyText = String.format(Locale.KOREA, "%.1f %%", numberAsFloat);

    }

    /**
     * Adds positive slices to the compression pie with their labels, in the same way as
     * Add_Resp_Value.
     */
    public void Add_Depth_Value(float Accuracy,float inAccuracy) {
        if(Accuracy>0){
            PressureAccuracy_entries.add(new BarEntry(Accuracy, 0));
            PressureAccuracy_PieEntryLabels.add(getResources().getString(R.string.HistoryValue31));
            PieChart_PressureAccuracy.setDescription(getString(R.string.metronome_title_5)+"/"+getString(R.string.result_txt2));
        }
        // At 100 percent accuracy only the accurate slice is added.
        if(inAccuracy>0) {
            PressureAccuracy_entries.add(new BarEntry(inAccuracy, 0));
            PressureAccuracy_PieEntryLabels.add(getResources().getString(R.string.HistoryValue32));
            PieChart_PressureAccuracy.setDescription(getString(R.string.metronome_title_5)+"/"+getString(R.string.result_txt2));
        }

    }


    /**
     * Captures the summary page first and the detail page second, then returns to the summary and
     * disables the save button.
     */
    private void SAVE_RESULT_PAPER(){
        // Android Q and later write through MediaStore; earlier versions write files directly into
        // external storage.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            SAVE_RESULT_SUMMARY();
            SAVE_RESULT_DETAIL();
        }
        else{
            CaptureSummary();
            CaptureDetail();
        }
        ViewMode = 0;
        ResultViewMode(ViewMode);
        btnResultSave.setEnabled(false);
    }

    private void SAVE_RESULT_SUMMARY(){
        // Switches to the summary page before capturing, so the saved image shows the pies and
        // scores.
        ViewMode = 0;
        ResultViewMode(ViewMode);

        String folderName;
        String subfolderName;

        String RelativePath;

        Configuration _config = getResources().getConfiguration();
        Locale mLocale = _config.locale;

        // Chinese locales use Chinese folder names; all other languages share the English ones.
        if (mLocale.getLanguage().contains("zh")){
            folderName = "SherpaX_结果";
            subfolderName = "训练结果";
        }
        else{
            folderName="SherpaX_Results";
            subfolderName = "EVALUATION_RESULT";
        }

        // Relative path under Downloads, in the form Download/folder/subfolder.
        RelativePath = Environment.DIRECTORY_DOWNLOADS+File.separator+folderName+File.separator+subfolderName;

        long curDate = System.currentTimeMillis();
        Date date=new Date(curDate);
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        // A second-resolution timestamp starts the file name, so two saves in the same second
        // produce the same name.
        String WriteDate=simpleDateFormat.format(date);

        ContentValues values = new ContentValues();
        // The file name ends with the current Global.UserName, which the batch save sets per
        // device.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME,WriteDate+"_Summary_"+Global.UserName+".png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, RelativePath);

        // Keep the entry pending until the image has been written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        ContentResolver contentResolver = getContentResolver();
        Uri collection = null;

        // Only API Q and later reach this method, so collection is the Downloads collection of the
        // primary external volume.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

        // Inserting creates the entry with IS_PENDING set to 1, which hides it from other apps
        // until it is cleared.
        Uri item = contentResolver.insert(collection, values);
        try {
            // Opens the new entry for writing; the PNG bytes go straight into its file descriptor.
            ParcelFileDescriptor pdf = contentResolver.openFileDescriptor(item, "w", null);
            if (pdf == null) {

            } else {
                // The capture happens here, after the page switch at the start of the method.
                InputStream inputStream = getImageInputStram();
                byte[] strToByte = getBytes(inputStream);
                FileOutputStream fos = new FileOutputStream(pdf.getFileDescriptor());
                fos.write(strToByte);
                fos.close();
                inputStream.close();
                pdf.close();
                // This update still carries IS_PENDING 1, so the entry stays hidden until the
                // lines after the try block run.
                contentResolver.update(item, values, null, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing IS_PENDING publishes the entry; this runs after the try block whether or not
        // the write succeeded.
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        contentResolver.update(item, values, null, null);
    }

    private void SAVE_RESULT_DETAIL(){
        // Switches to the detail page before capturing, so the saved image shows the bar charts
        // and percentages.
        ViewMode = 1;
        ResultViewMode(ViewMode);
        String folderName;
        String subfolderName;

        String RelativePath;

        Configuration _config = getResources().getConfiguration();
        Locale mLocale = _config.locale;

        // Same folder choice as the summary save.
        if (mLocale.getLanguage().contains("zh")){
            folderName = "SherpaX_结果";
            subfolderName = "训练结果";
        }
        else{
            folderName="SherpaX_Results";
            subfolderName = "EVALUATION_RESULT";
        }

        RelativePath = Environment.DIRECTORY_DOWNLOADS+File.separator+folderName+File.separator+subfolderName;

        long curDate = System.currentTimeMillis();
        Date date=new Date(curDate);
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        String WriteDate=simpleDateFormat.format(date);

        ContentValues values = new ContentValues();
        // Same naming as the summary with "_Detail_" in place of "_Summary_".
        values.put(MediaStore.MediaColumns.DISPLAY_NAME,WriteDate+"_Detail_"+Global.UserName+".png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, RelativePath);

        // Keep the entry pending until the image has been written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        ContentResolver contentResolver = getContentResolver();
        Uri collection = null;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

        // Creates the detail entry in the Downloads collection.
        Uri item = contentResolver.insert(collection, values);
        try {
            ParcelFileDescriptor pdf = contentResolver.openFileDescriptor(item, "w", null);
            if (pdf == null) {

            } else {
                // Captures the detail page shown by the ResultViewMode call above.
                InputStream inputStream = getImageInputStram();
                byte[] strToByte = getBytes(inputStream);
                FileOutputStream fos = new FileOutputStream(pdf.getFileDescriptor());
                fos.write(strToByte);
                fos.close();
                inputStream.close();
                pdf.close();
                // Still pending at this point; the update after the try block clears it.
                contentResolver.update(item, values, null, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Publishes the entry by clearing the pending flag.
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        contentResolver.update(item, values, null, null);
    }

    /**
     * Draws CaptureLayout into its drawing cache, scales it to 1280 by 800 and returns the PNG
     * bytes as an in-memory stream.
     */
    private InputStream getImageInputStram(){
        Bitmap bitmap = null;

        CaptureLayout.invalidate();
        CaptureLayout.buildDrawingCache();
        bitmap = CaptureLayout.getDrawingCache();
        // Scaling to a fixed 1280 by 800 makes every saved image the same size: a 1920 by 1200
        // capture is reduced to two thirds, and true requests filtering.
        bitmap = Bitmap.createScaledBitmap(bitmap,1280,800,true);

        byte[] bitmapData = new byte[0];
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

            bitmapData = bytes.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // If compressing failed, the stream is over an empty array and an empty file is written.
        ByteArrayInputStream bs = new ByteArrayInputStream(bitmapData);
        return bs;
    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1 and returns all bytes read.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        // Writes only the len bytes actually read, so a short last chunk adds no stale bytes.
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Save path before Android Q: switches to the summary page, captures it and writes a PNG into
     * a folder under external storage.
     */
    private void CaptureSummary() {

        ViewMode = 0;
        ResultViewMode(ViewMode);
        CaptureLayout.invalidate();
        CaptureLayout.buildDrawingCache();
        Bitmap bitmap = CaptureLayout.getDrawingCache();
        // The summary image keeps the screen size, while CaptureDetail scales to 1280 by 800.
        bitmap = Bitmap.createScaledBitmap(bitmap,width,height,true);

        String Path;

        Configuration _config = getResources().getConfiguration();
        Locale mLocale = _config.locale;

        // Chinese locales use Chinese folder names; all other languages share the English ones.
        if (mLocale.getLanguage().contains("zh"))
            Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_结果//竞赛结果/";
        else
            Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_Results//EVALUATION_RESULT/";

        File file = new File(Path);
        long curDate = System.currentTimeMillis();
        Date date=new Date(curDate);
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        String WriteDate=simpleDateFormat.format(date);
        // Creates the folder and any missing parents on first use.
        if (!file.exists()) file.mkdirs();
        // The timestamp comes first, then "Summary_" and the user name.
        File pngFile = new File(Path + WriteDate+"Summary_"+Global.UserName+".png");

        try (FileOutputStream os = new FileOutputStream(pngFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Path+WriteDate+"Summary_"+Global.UserName+".png")));
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Save path before Android Q for the detail page: switches to mode 1, captures it and writes
     * the PNG into the same folder.
     */
    private void CaptureDetail() {

        ViewMode = 1;
        ResultViewMode(ViewMode);
        CaptureLayout.invalidate();
        CaptureLayout.buildDrawingCache();
        Bitmap bitmap = CaptureLayout.getDrawingCache();
        // The detail image is scaled to 1280 by 800.
        bitmap = Bitmap.createScaledBitmap(bitmap,1280,800,true);

        String Path;

        Configuration _config = getResources().getConfiguration();
        Locale mLocale = _config.locale;

        // Same folder choice as CaptureSummary.
        if (mLocale.getLanguage().contains("zh"))
            Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_结果//竞赛结果/";
        else
            Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_Results//EVALUATION_RESULT/";

        File file = new File(Path);
        long curDate = System.currentTimeMillis();
        Date date=new Date(curDate);
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        String WriteDate=simpleDateFormat.format(date);
        if (!file.exists()) file.mkdirs();
        // Same naming as the summary with "Detail_" in place of "Summary_".
        File pngFile = new File(Path + WriteDate+"Detail_"+Global.UserName+".png");

        try (FileOutputStream os = new FileOutputStream(pngFile)) {

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Integer mean of the list: 100, 110 and 115 sum to 325, and 325 / 3 is 108 because the
     * division truncates.
     */
    private int average(ArrayList array){
        int sum = 0;
        for(int i =0;i<array.size();i++){
            // Each element is cast to int through Integer, so the list must hold Integer values.
            sum = sum+(int)array.get(i);
        }

        // The caller checks for an empty list before calling, since size 0 would divide by zero.
        return sum/array.size();
    }


    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // A back key press is consumed here, so the hardware back key does nothing on this screen;
        // other keys take the default path.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (KeyCode) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.onKeyDown(KeyCode, event);
    }
}
