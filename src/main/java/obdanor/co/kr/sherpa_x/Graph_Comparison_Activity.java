/*
 * Shows a screen that compares one metric between two groups of results, each on its own chosen
 * date, as two lists and a two-line chart, and can save a picture of that screen. The user picks a
 * group (request 7) and a date (request 8) for the left or right side, as recorded in comparison,
 * then a metric (request 9). onActivityResult checks the picks, maps the metric name to Section,
 * loads the left list at once, and loads the right list and the chart two seconds later. Each list
 * load reads a table named after its group from the local SQLite database, keeps only rows whose
 * date equals that side's date label, and fills shared lists on Global that addEntry_MaxDepth then
 * plots. Return_Flag carries the outcome of the last load or save and gates the next metric query,
 * while the capture button renders CaptureLayout to a 1280 by 800 PNG through MediaStore or
 * straight to external storage, depending on the Android version.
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
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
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

/**
 * Apart from the two ScalableLayouts taken from the XML layout, every view is created in code and
 * placed in pixels computed from the screen size.
 */
public class Graph_Comparison_Activity extends Activity {

    /**
     * Screen size in pixels, read in Control_Init; every view position and size below is scaled
     * from a 1280 by 800 design to these values.
     */
    private int width;
    private int height;

    /**
     * The back button is added here rather than to CaptureLayout, so it is never part of the
     * drawing cache taken for saved pictures.
     */
    private ScalableLayout layoutComparison;
    /**
     * Holds everything that goes into a saved picture: headings, selectors, chart, both lists, the
     * legend squares and the capture button itself.
     */
    private ScalableLayout CaptureLayout;

    private Activity ComparisonAct;
    private int currentApiVersion;
    /**
     * Today's date as yyyy.MM.dd, set in DATE_SET_TEXT and compared against both date labels when
     * a metric is chosen.
     */
    private String getDate; // 오늘 날짜

    /**
     * Database opened, and created if absent, by both list loaders; each group is a table in it.
     */
    private final String dbName = "BT-SherpaPlus";

    /**
     * Per-side columns of the rows that matched the side's date, refilled on each load; entries at
     * the same index in name, date and score belong to the same row.
     */
    ArrayList<String> UserName1 = new ArrayList<>();
    ArrayList<String> UserDate1 = new ArrayList<>();
    ArrayList<String> UserScore1 = new ArrayList<>();
    ArrayList<String> UserName2 = new ArrayList<>();
    ArrayList<String> UserDate2 = new ArrayList<>();
    ArrayList<String> UserScore2 = new ArrayList<>();

    /**
     * These strings serve at once as database column names, as HashMap keys read by the list
     * adapters and as the metric names expected back from the evaluation dialog, so changing one
     * affects all three uses.
     */
    String user_name = "name";
    String cur_date = "today";
    String total_score = "score";
    String avr_depth = "avr_depth";
    String avr_speed = "speed";
    String position_accuracy = "position";
    String atony_accuracy = "atony";
    String avr_volume = "volume";
    String avr_time_accuracy = "time";
    /**
     * Metric tag written into saved file names; set by whichever list load last matched a row, and
     * empty until the first match.
     */
    String Action = "";
    /**
     * Metric chosen in onActivityResult: 1 score, 2 avr_depth, 3 speed, 4 position, 5 atony, 6
     * volume, 7 time; it stays 0 until a name first matches.
     */
    int Section=0;

    /**
     * Row maps for the two SimpleAdapters; each map has the name, the date and one metric key
     * whose value carries its unit suffix.
     */
    private ArrayList<HashMap<String, Object>> personList1 = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> personList2 = new ArrayList<>();

    private ListView listComparison1;
    private ListView listComparison2;

    /**
     * Running sums of the plotted values per side, reset to zero before each metric query and
     * divided by the point count in addEntry_MaxDepth.
     */
    float avg_value1 = (float) 0.00;
    float avg_value2 = (float) 0.00;

    /**
     * Shared by both loaders and replaced on each call; each ListView keeps the adapter it was
     * given.
     */
    ListAdapter adapter;

    Button btnCategory;
    Button btnComparisonBack;
    Button btnGroupComparison;
    Button btnCarlendarComparison;
    Button btnGroupComparison2;
    Button btnCarlendarComparison2;
    Button btnCaptureComparison;

    TextView tvComparisonGroup;
    TextView tvComparisonDate;
    TextView tvComparisonGroup2;
    TextView tvComparisonDate2;
    TextView tvComparison1;
    TextView tvComparison2;
    TextView tvComparison3;
    TextView tvComparison4;
    TextView tvComparisonAVR1;
    TextView tvComparisonAVR2;
    TextView tvComparisonTitle;

    ImageView imgRedQuad;
    ImageView imgBlueQuad;

    /**
     * Side that the next group or date dialog result is written to: 0 left, 1 right.
     */
    int comparison=0;
    int category=0;
    /**
     * 0 after the last list load, image encoding or file save succeeded, 1 after it failed; a
     * metric query runs only while it is 0, and it returns to 0 only on a later success.
     */
    private int Return_Flag=0;

    LineChart HistoryChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph_comparison);
        ComparisonAct = this;
        ((Global)this.getApplication()).hideStatusBar(this.getWindow());
        ActivityStacks.getInstance().addActivity(this);


        currentApiVersion = Build.VERSION.SDK_INT;
        // Immersive sticky mode: content is laid out under the system bars and both status and
        // navigation bars stay hidden until swiped in.
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        this.getWindow().getDecorView()
                .setSystemUiVisibility(flags);

        // 시스템 바가 다시 나타나면 다시 숨김
        final View decorView = this.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Changes that keep the fullscreen bit need nothing; reapplying the whole flag set
                // restores the navigation and layout flags along with it.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(flags);
                }
            }
        });

        // Order matters: DATE_SET_TEXT writes into date labels that only exist once Control_Init
        // has built them.
        Control_Init();
        DATE_SET_TEXT();    //첫 nTh 날짜&시간 설정
    }

    private void Control_Init() {
        // The display size drives all placement, and both ScalableLayouts are given the same size,
        // so coordinates passed to addView are in the same pixel units as the screen.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;

        layoutComparison = findViewById(R.id.layoutComparison);
        CaptureLayout = findViewById(R.id.CaptureLayout);

        layoutComparison.setScaleHeight(height);
        layoutComparison.setScaleWidth(width);

        CaptureLayout.setScaleHeight(height);
        CaptureLayout.setScaleWidth(width);

        TextView tvStatsTitle = new TextView(this);
        // Positions follow design*width/1280 and design*height/800 with the multiplication done
        // first so integer division loses little; on a 1920 by 1200 screen this title is 1920 wide
        // and 67*1200/800 = 100 high.
        CaptureLayout.addView(tvStatsTitle,0,0,1280*width/1280,67*height/800);
        tvStatsTitle.setText(R.string.button_text_3);
        tvStatsTitle.setGravity(Gravity.CENTER);
        tvStatsTitle.setTypeface(null,Typeface.BOLD);
        tvStatsTitle.setTextColor(Color.GRAY);          //set Text Color
        CaptureLayout.setScale_TextSize(tvStatsTitle,35*height/800);    //set Text Size

        btnComparisonBack = new Button(this);
        // Placed in layoutComparison, so the back button stays out of every captured picture.
        layoutComparison.addView(btnComparisonBack, 1150*width/1280, 10*height/800,150*width/800,50*height/800);
        btnComparisonBack.setText(R.string.menu_txt_8);
        Drawable imgComparisonBack = getResources().getDrawable(R.drawable.ic_menu_back_gray);
        btnComparisonBack.setCompoundDrawablesRelativeWithIntrinsicBounds(imgComparisonBack, null, null, null);
        btnComparisonBack.setGravity(Gravity.CENTER_VERTICAL);
        btnComparisonBack.setTypeface(null, Typeface.BOLD);
        btnComparisonBack.setTextColor(Color.GRAY);          //set Text Color
        btnComparisonBack.setBackgroundColor(Color.TRANSPARENT);
        layoutComparison.setScale_TextSize(btnComparisonBack,width*20.0F/1280.0F);    //set Text Size
        btnComparisonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 첫번째 그룹
        btnGroupComparison = new Button(this);
        // Group and calendar buttons take both sides from height, so they stay square on any
        // aspect ratio.
        CaptureLayout.addView(btnGroupComparison, 160 * width/1280, 70*height/800,72*height/800,72*height/800) ;
        btnGroupComparison.setBackground(getResources().getDrawable(R.drawable.bg_group));
		btnGroupComparison.setEnabled(true);
		btnGroupComparison.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // comparison must be set before the dialog starts, because onActivityResult reads
                // it to decide which side's label receives the result.
                comparison = 0;
                Intent GroupNameDlg = new Intent(Graph_Comparison_Activity.this, DialogGroupName.class);
                // Request code 7 is handled as a group pick in onActivityResult.
                startActivityForResult(GroupNameDlg, 7);
                //팝업창 애니메이션
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        btnCarlendarComparison = new Button(this);
        CaptureLayout.addView(btnCarlendarComparison, 380 * width/1280, 70*height/800,72*height/800,72*height/800) ;
        btnCarlendarComparison.setBackground(getResources().getDrawable(R.drawable.bg_carlendar));
        btnCarlendarComparison.setEnabled(true);
        btnCarlendarComparison.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comparison = 0;
                Intent calendarDialog = new Intent(Graph_Comparison_Activity.this, DialogSelectQuery.class);
                // Request code 8 is handled as a date pick in onActivityResult.
                startActivityForResult(calendarDialog, 8);
                //팝업창 애니메이션
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        // 두번째 그룹
        btnGroupComparison2 = new Button(this);
        CaptureLayout.addView(btnGroupComparison2, 775 * width/1280, 70*height/800,72*height/800,72*height/800) ;
        btnGroupComparison2.setBackground(getResources().getDrawable(R.drawable.bg_group));
        btnGroupComparison2.setEnabled(true);
        btnGroupComparison2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog as the left group button; only comparison = 1 differs, so the result
                // lands in the right-hand label.
                comparison = 1;
                Intent GroupNameDlg= new Intent(Graph_Comparison_Activity.this, DialogGroupName.class);
                startActivityForResult(GroupNameDlg, 7);
                //팝업창 애니메이션
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        btnCarlendarComparison2 = new Button(this);
        CaptureLayout.addView(btnCarlendarComparison2, 995 * width/1280, 70*height/800,72*height/800,72*height/800) ;
        btnCarlendarComparison2.setBackground(getResources().getDrawable(R.drawable.bg_carlendar));
        btnCarlendarComparison2.setEnabled(true);
        btnCarlendarComparison2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comparison = 1;
                Intent calendarDialog = new Intent(Graph_Comparison_Activity.this, DialogSelectQuery.class);
                startActivityForResult(calendarDialog, 8);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        // 카테고리
        btnCategory = new Button(this);
        CaptureLayout.addView(btnCategory, 1220 * width/1280, 70*height/800,72*height/800,72*height/800) ;
        btnCategory.setBackground(getResources().getDrawable(R.drawable.bg_category));
        btnCategory.setEnabled(true);
        btnCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category result handler never reads comparison; request 9 starts the loads
                // for both sides.
                comparison = 1;
                Intent CategoryDlg= new Intent(Graph_Comparison_Activity.this, DialogEvaluationList.class);
                // Request code 9 returns a metric name that triggers both list loads and the
                // chart.
                startActivityForResult(CategoryDlg, 9);
                //팝업창 애니메이션
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        // 첫번째 날짜, 그룹
        tvComparisonGroup = new TextView(this);
        CaptureLayout.addView(tvComparisonGroup,190*width/1280,70*height/800,180*width/1280,72*height/800);
        // The placeholder text doubles as a "no group chosen" marker: onActivityResult compares
        // both group labels against it and refuses to load while either still shows it.
        tvComparisonGroup.setText(R.string.dialog_title_3);
        tvComparisonGroup.setGravity(Gravity.CENTER);
        tvComparisonGroup.setTypeface(null,Typeface.BOLD);
        tvComparisonGroup.setTextColor(Color.GRAY);          //set Text Color
        tvComparisonGroup.setBackground(getResources().getDrawable(R.drawable.bg_group_name));
        CaptureLayout.setScale_TextSize(tvComparisonGroup,height*20/800);    //set Text Size
        // Returning false leaves the event unconsumed, and the dialog starts from the touch event
        // itself rather than from a completed click.
        tvComparisonGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                comparison = 0;
                Intent GroupNameDlg = new Intent(Graph_Comparison_Activity.this, DialogGroupName.class);
                startActivityForResult(GroupNameDlg, 7);
                //팝업창 애니메이션
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvComparisonDate = new TextView(this);
        CaptureLayout.addView(tvComparisonDate,410*width/1280,70*height/800,180*width/1280,72*height/800);
        // The loaders compare this label's text with each row's date column, so it must hold
        // exactly the form stored in the database for any row to match.
        tvComparisonDate.setText(R.string.date_init);
        tvComparisonDate.setGravity(Gravity.CENTER);
        tvComparisonDate.setTypeface(null,Typeface.BOLD);
        tvComparisonDate.setTextColor(Color.GRAY);          //set Text Color
        tvComparisonDate.setBackground(getResources().getDrawable(R.drawable.bg_group_name));
        CaptureLayout.setScale_TextSize(tvComparisonDate,height*20/800);    //set Text Size
        tvComparisonDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                comparison = 0;
                Intent calendarDialog = new Intent(Graph_Comparison_Activity.this, DialogSelectQuery.class);
                startActivityForResult(calendarDialog, 8);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });


        // 두번째 날짜, 그룹
        tvComparisonGroup2 = new TextView(this);
        CaptureLayout.addView(tvComparisonGroup2, 805*width/1280,70*height/800,180*width/1280,72*height/800);
        tvComparisonGroup2.setText(R.string.dialog_title_3);
        tvComparisonGroup2.setGravity(Gravity.CENTER);
        tvComparisonGroup2.setTypeface(null,Typeface.BOLD);
        tvComparisonGroup2.setTextColor(Color.GRAY);          //set Text Color
        tvComparisonGroup2.setBackground(getResources().getDrawable(R.drawable.bg_group_name));
        CaptureLayout.setScale_TextSize(tvComparisonGroup2, height * 20 / 800);    //set Text Size
        tvComparisonGroup2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                comparison = 1;
                Intent GroupNameDlg= new Intent(Graph_Comparison_Activity.this, DialogGroupName.class);
                startActivityForResult(GroupNameDlg, 7);
                //팝업창 애니메이션
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvComparisonDate2 = new TextView(this);
        CaptureLayout.addView(tvComparisonDate2, 1025*width/1280,70*height/800,180*width/1280,72*height/800);
        tvComparisonDate2.setText(R.string.date_init);
        tvComparisonDate2.setGravity(Gravity.CENTER);
        tvComparisonDate2.setTypeface(null,Typeface.BOLD);
        tvComparisonDate2.setTextColor(Color.GRAY);          //set Text Color
        tvComparisonDate2.setBackground(getResources().getDrawable(R.drawable.bg_group_name));
        CaptureLayout.setScale_TextSize(tvComparisonDate2, height * 20 / 800);    //set Text Size
        tvComparisonDate2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                comparison = 1;
                Intent calendarDialog = new Intent(Graph_Comparison_Activity.this, DialogSelectQuery.class);
                startActivityForResult(calendarDialog, 8);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        // 비교
        tvComparisonTitle = new TextView(this);
        // Shows the chosen metric's title; only the left loader changes it.
        CaptureLayout.addView(tvComparisonTitle,10*width/1280,130*height/800,200*width/1280.0F,30*height/800);
        tvComparisonTitle.setText(R.string.action);
        tvComparisonTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvComparisonTitle.setTypeface(null,Typeface.BOLD);
        tvComparisonTitle.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));          //set Text Color
        CaptureLayout.setScale_TextSize(tvComparisonTitle,height*22/800);    //set Text Size

        tvComparison1 = new TextView(this);
        CaptureLayout.addView(tvComparison1,20*width/1280,90*height/800,160*width/1280.0F,30*height/800);
        tvComparison1.setText(R.string.menu_txt_9);
        tvComparison1.setGravity(Gravity.CENTER_HORIZONTAL);
        tvComparison1.setTypeface(null,Typeface.BOLD);
        tvComparison1.setTextColor(Color.GRAY);          //set Text Color
        CaptureLayout.setScale_TextSize(tvComparison1, height * 20 / 800);    //set Text Size

        tvComparison2 = new TextView(this);
        CaptureLayout.addView(tvComparison2, 635*width/1280,90*height/800,160*width/1280.0F,30*height/800);
        tvComparison2.setText(R.string.menu_txt_10);
        tvComparison2.setGravity(Gravity.CENTER_HORIZONTAL);
        tvComparison2.setTypeface(null,Typeface.BOLD);
        tvComparison2.setTextColor(Color.GRAY);          //set Text Color
        CaptureLayout.setScale_TextSize(tvComparison2, height * 20 / 800);    //set Text Size

        tvComparison3 = new TextView(this);
        CaptureLayout.addView(tvComparison3, 0*width/1280,425*height/800,170*width/1280.0F,30*height/800);
        tvComparison3.setText(R.string.menu_txt_11);
        tvComparison3.setGravity(Gravity.CENTER_HORIZONTAL);
        tvComparison3.setTypeface(null,Typeface.BOLD);
        tvComparison3.setTextColor(Color.GRAY);          //set Text Color
        CaptureLayout.setScale_TextSize(tvComparison3, height * 20 / 800);    //set Text Size

        tvComparison4 = new TextView(this);
        CaptureLayout.addView(tvComparison4, 635*width/1280,425*height/800,170*width/1280.0F,30*height/800);
        tvComparison4.setText(R.string.menu_txt_12);
        tvComparison4.setGravity(Gravity.CENTER_HORIZONTAL);
        tvComparison4.setTypeface(null,Typeface.BOLD);
        tvComparison4.setTextColor(Color.GRAY);          //set Text Color
        CaptureLayout.setScale_TextSize(tvComparison4, height * 20 / 800);    //set Text Size

        tvComparisonAVR1 = new TextView(this);
        // Average for the left series, rewritten by addEntry_MaxDepth; its blue matches the left
        // line.
        CaptureLayout.addView(tvComparisonAVR1, 420*width/1280,420*height/800,200*width/1280.0F,30*height/800);
        tvComparisonAVR1.setText(R.string.action);
        tvComparisonAVR1.setGravity(Gravity.CENTER_HORIZONTAL);
        tvComparisonAVR1.setTypeface(null,Typeface.BOLD);
        tvComparisonAVR1.setTextColor(getResources().getColor(R.color.COLOR_BLUE));          //set Text Color
        CaptureLayout.setScale_TextSize(tvComparisonAVR1, height * 22 / 800);    //set Text Size

        tvComparisonAVR2 = new TextView(this);
        // Average for the right series; its red matches the right line.
        CaptureLayout.addView(tvComparisonAVR2, 1060*width/1280,420*height/800,200*width/1280.0F,30*height/800);
        tvComparisonAVR2.setText(R.string.action);
        tvComparisonAVR2.setGravity(Gravity.CENTER_HORIZONTAL);
        tvComparisonAVR2.setTypeface(null,Typeface.BOLD);
        tvComparisonAVR2.setTextColor(Color.RED);          //set Text Color
        CaptureLayout.setScale_TextSize(tvComparisonAVR2, height * 22 / 800);    //set Text Size

        // SCORE1 목록
        listComparison1 = new ListView(this);
        // Lists take the lower part of the screen, 600 by 292 design units each, the left one at x
        // 20 and the right one at x 660.
        CaptureLayout.addView(listComparison1, 20*width/1280, 500*height/800,600*width/1280,292*height/800);

        // SCORE2 목록
        listComparison2 = new ListView(this);
        CaptureLayout.addView(listComparison2,660*width/1280, 500*height/800,600*width/1280,292*height/800);

        // Chart
        HistoryChart = new LineChart(this);
        // The chart spans the full width between the column headings and the average labels.
        CaptureLayout.addView(HistoryChart,0, 160*height/800,width,260*height/800);

        // Capture
        btnCaptureComparison = new Button(this);
        // Because it sits inside CaptureLayout, the capture button also appears in every saved
        // picture.
        CaptureLayout.addView(btnCaptureComparison, 1200*width/1280,160*height/800,80*height/800,80*height/800);
        btnCaptureComparison.setBackgroundResource(R.drawable.bg_capture);
        btnCaptureComparison.setEnabled(true);
        btnCaptureComparison.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android 10 and later write through MediaStore Downloads; earlier versions write
                // a file path under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {   // android 10 버전 이상
                    // File names are built from the four label texts and Action, so a picture
                    // saved before any metric load carries the placeholder texts and an empty
                    // Action.
                    SAVE_GRAPH_FILE(tvComparisonDate.getText().toString(),tvComparisonGroup.getText().toString(),tvComparisonDate2.getText().toString(),tvComparisonGroup2.getText().toString(),Action);
                } else {
                    SAVE_GRAPH(tvComparisonDate.getText().toString(),tvComparisonGroup.getText().toString(),tvComparisonDate2.getText().toString(),tvComparisonGroup2.getText().toString(),Action);
                }
                // The confirmation toast is shown once either save call returns, independent of
                // Return_Flag.
                CustomToast mCustomToast = new CustomToast(Graph_Comparison_Activity.this);
                mCustomToast.show(getResources().getString(R.string.alarm_msg7), 22, new int[] {0,0}, 0);
            }
        });

        // RED QUAD
        imgRedQuad = new ImageView(this);
        // The coloured squares beside the headings act as the chart's legend, since
        // addEntry_MaxDepth turns the chart's own legend off.
        CaptureLayout.addView(imgRedQuad, 620*width/1280,90*height/800,25*width/1280,25*height/800);
        imgRedQuad.setImageResource(R.drawable.red_quad);

        // BLUE QUAD
        imgBlueQuad = new ImageView(this);
        CaptureLayout.addView(imgBlueQuad, 5*width/1280,90*height/800,25*width/1280,25*height/800);
        imgBlueQuad.setImageResource(R.drawable.blue_quad);
    }

    private void DATE_SET_TEXT() {
        // The date uses dots (yyyy.MM.dd); onActivityResult compares the date labels with it as
        // plain text.
        long curDate = System.currentTimeMillis();
        Date date = new Date(curDate);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA); //변환하기 원하는 패턴
        this.getDate = simpleDateFormat.format(date);

        // Resets both labels to the same placeholder Control_Init gave them.
        tvComparisonDate.setText(getResources().getString(R.string.date_init));
        tvComparisonDate2.setText(getResources().getString(R.string.date_init));
    }

    /**
     * Plots the values already in Global.list_Score_Value1 and list_Score_Value2 as two lines and
     * writes each side's average; it must run after both loaders, which clear and refill those
     * lists and clear the chart.
     */
    private void addEntry_MaxDepth() {
        int index_size1 = Global.list_Score_Value1.size();
        int index_size2 = Global.list_Score_Value2.size();

        // One empty label is added per point of both series, so the x axis shows no text and the
        // label list holds size1 + size2 entries.
        ArrayList<String> labels = new ArrayList<>(); // 라벨 = x 축 이름

        for (int i = 0; i < index_size1; i++) {	//데이터 개수

            // The label is rewritten on every pass with the running sum over the full count, so
            // only the last pass shows the mean: values 80, 90 and 70 give 26.67, 56.67 and
            // finally 80.00; with no points the label keeps its earlier text.
            float val = Global.list_Score_Value1.get(i).floatValue();
            avg_value1 = avg_value1 + val;
            String Label = String.format(Locale.KOREA,"AVR: %.2f",avg_value1/index_size1);
            tvComparisonAVR1.setText(Label);
            labels.add("");
            // Point i goes to x index i; both series start at index 0, so the left and right
            // points line up one for one.
            Global.list_Score1.add(new Entry(val, i));	// 차트 값 ,

        }

        for (int i = 0; i < index_size2; i++) {	//데이터 개수
            float val = Global.list_Score_Value2.get(i).floatValue();
            avg_value2 = avg_value2 + val;
            String Label = String.format(Locale.KOREA,"AVR: %.2f",avg_value2/index_size2);
            tvComparisonAVR2.setText(Label);
            labels.add("");
            Global.list_Score2.add(new Entry(val, i));	// 차트 값 ,

        }


        ArrayList<ILineDataSet> lines = new ArrayList<>();

        // Left series: a blue line of width 6 with no point markers and no value text.
        LineDataSet lineDataSet1 = new LineDataSet(Global.list_Score1,getResources().getString(R.string.menu_txt_11));
        lineDataSet1.setColor(getResources().getColor(R.color.COLOR_BLUE));
        lineDataSet1.setLineWidth(6);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setDrawValues(false);
        // The legend is hidden; the coloured squares placed in Control_Init take its place.
        HistoryChart.getLegend().setEnabled(false);       // Hide the legend
        HistoryChart.setDescription("");    // 설명
        lineDataSet1.setValueTextSize(0); 		// 차트 값 크기
        lineDataSet1.setValueTextColor(Color.WHITE);		// 차트 값 컬러

        LineDataSet lineDataSet2 = new LineDataSet(Global.list_Score2,getResources().getString(R.string.menu_txt_12));
        lineDataSet2.setColor(getResources().getColor(R.color.COLOR_RED));
        // Right series: a red line at half the left width; values are not switched off but drawn
        // at size 0.
        lineDataSet2.setLineWidth(3);
        lineDataSet2.setDrawCircles(false);
        lineDataSet2.setValueTextSize(0); 		// 차트 값 크기
        lineDataSet2.setValueTextColor(Color.WHITE);		// 차트 값 컬러

        lines.add(lineDataSet1);
        lines.add(lineDataSet2);
        // Both series are listed left first, then right.
        LineData lineData = new LineData(labels,lines);
        HistoryChart.getAxisLeft().setTextColor(Color.GRAY);
        YAxis yl2 = HistoryChart.getAxisRight();
        yl2.setTextColor(Color.GRAY);

        XAxis xl = HistoryChart.getXAxis();
        xl.setTextColor(Color.WHITE);

        HistoryChart.getLegend().setTextColor(Color.WHITE);
        HistoryChart.setData(lineData);

        // Lets the longer series fit in the view: with 12 left points and 8 right points the
        // visible maximum is 12.
        if(index_size1 > index_size2)
            HistoryChart.setVisibleXRangeMaximum(index_size1);
        else
            HistoryChart.setVisibleXRangeMaximum(index_size2);

        // Animates both axes over 1000 ms; invalidate redraws the chart with the new data.
        HistoryChart.animateXY(1000,1000);
        HistoryChart.invalidate();

    }

    /**
     * Pre-Android 10 save: renders CaptureLayout from its drawing cache, scales it to 1280 by 800
     * and writes a PNG under the external storage root.
     */
    private void SAVE_GRAPH(String Comparison1_Date, String Comparison1_GroupName, String Comparison2_Date, String Comparison2_GroupName, String Action) {
        // invalidate, then buildDrawingCache, so the cached bitmap reflects the current chart and
        // lists before it is read.
        CaptureLayout.invalidate();
        CaptureLayout.buildDrawingCache();
        Bitmap bm =  CaptureLayout.getDrawingCache();

        // A fixed 1280 by 800 output gives saved pictures the same size on every screen, stretched
        // when the screen's aspect differs.
        Bitmap resized = Bitmap.createScaledBitmap(bm, 1280, 800, true);
        String dirpath = "";

        Locale mLocale = getResources().getConfiguration().locale;
        String strlang = mLocale.getLanguage();
        // Only the language code is checked, so any Chinese locale gets the Chinese-named top
        // folder; every other language shares the English one.
        if (strlang.contains("zh")) {
            // 중국어
            dirpath = Environment.getExternalStorageDirectory().getAbsolutePath() +  "/SherpaX_" + "结果" + "//" + "COMPARISON" + "/";
        } else {
            // 다국어
            dirpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_" + "Results" + "//" + "COMPARISON" + "/";
        }

        File file = new File(dirpath);
        // Creates the whole folder chain on the first save.
        if (!file.exists()) {
            file.mkdirs();
        }
        // For groups A and B, date labels d1 and d2 and metric TOTAL_SCORE the file is
        // A_d1_B_d2_TOTAL_SCORE.png; saving the same selection again overwrites it.
        File pngFile = new File(dirpath + Comparison1_GroupName +"_" + Comparison1_Date + "_" + Comparison2_GroupName + "_" + Comparison2_Date + "_" + Action + ".png");
        try (FileOutputStream os = new FileOutputStream(pngFile)) {
            // The quality value is ignored for PNG, which is lossless.
            resized.compress(Bitmap.CompressFormat.PNG, 100, os);
            // Success clears Return_Flag, which reopens metric queries after an earlier failure.
            Return_Flag = 0;
        } catch (IOException e) {
            Log.e("", e.getMessage());
            CustomToast mCustomToast = new CustomToast(this);
            mCustomToast.show(getString(R.string.alarm_msg23),22, new int[] {0,0}, 0);
            // Failure sets Return_Flag, so the next metric selection does not query until a later
            // success.
            Return_Flag = 1;
        }
    }

    /**
     * Android 10+ save: inserts a pending Downloads entry, writes the PNG bytes through a file
     * descriptor and then clears the pending flag so the image becomes visible.
     */
    private void SAVE_GRAPH_FILE(String Comparison1_Date, String Comparison1_GroupName, String Comparison2_Date, String Comparison2_GroupName, String Action)
    {
        String dirpath1 = "";
        String dirpath2 = "";
        Locale mLocale = getResources().getConfiguration().locale;
        String strlang = mLocale.getLanguage();
        // Unlike SAVE_GRAPH, the subfolder name is localized here as well as the top folder.
        if (strlang.contains("zh")) {
            // 중국어
            dirpath1 = "SherpaX_" + "结果";
            dirpath2 = "训练结果";
        } else {
            // 다국어
            dirpath1 = "SherpaX_" + "Results";
            dirpath2 = "COMPARISON";
        }

        // Relative path inside the shared Downloads collection, of the form Download/<results
        // folder>/COMPARISON.
        String relativeLocation = Environment.DIRECTORY_DOWNLOADS + File.separator + dirpath1 + File.separator + dirpath2;

        long curDate = System.currentTimeMillis();
        Date date = new Date(curDate);
        // A timestamp with seconds prefixes the name, so repeated saves of the same selection get
        // distinct names when they are at least a second apart.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA); //변환하기 원하는 패턴
        String WriteDate = simpleDateFormat.format(date);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Downloads.DISPLAY_NAME, WriteDate + "_" + Comparison1_GroupName +"_" + Comparison1_Date + "_" + Comparison2_GroupName + "_" + Comparison2_Date + "_" + Action + ".png");
        values.put(MediaStore.Downloads.MIME_TYPE, "image/*");
        values.put(MediaStore.Downloads.RELATIVE_PATH, relativeLocation);
        // IS_PENDING 1 keeps the entry hidden from other apps while its bytes are written.
        values.put(MediaStore.Downloads.IS_PENDING, 1);

        ContentResolver contentResolver = getContentResolver();
        Uri collection = null;
        // The caller uses this method only on Android 10+, so the branch is always taken; the
        // check guards the API 29 collection call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            collection = MediaStore.Downloads.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }

        // insert creates the entry and returns the Uri that the descriptor and both updates
        // address.
        Uri item = contentResolver.insert(collection, values);

        try {
            // Mode "w" opens the new entry for writing; null means no cancellation signal.
            ParcelFileDescriptor pdf = contentResolver.openFileDescriptor(item, "w", null);

            if (pdf != null) {
                byte[] inputData = new byte[0];
                // The whole PNG is rendered into memory first and copied out with getBytes.
                InputStream inputStream = getImageInputStream_GRAPH();
                inputData = getBytes(inputStream);
                // Now we can write input data.
                FileOutputStream fos = new FileOutputStream(pdf.getFileDescriptor());
                fos.write(inputData);
                fos.close();
                inputStream.close();
                pdf.close();

                // Re-sends the same values, still pending, once the bytes are written; the update
                // below clears the flag.
                contentResolver.update(item, values, null, null);
            }
        } catch (FileNotFoundException e) {
            // On either failure the stack trace is printed and the flow continues to the final
            // update below.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Now that we're finished, release the "pending" status, and allow other apps
        // to view the image.
        values.clear();
        // Runs whether or not the write succeeded, so the entry always leaves the pending state.
        values.put(MediaStore.Downloads.IS_PENDING, 0);
        contentResolver.update(item, values, null, null);
    }

    /**
     * Renders CaptureLayout the same way SAVE_GRAPH does, but encodes the PNG into memory and
     * returns it as a stream; if encoding fails the stream is empty.
     */
    private InputStream getImageInputStream_GRAPH()
    {
        CaptureLayout.invalidate();
        CaptureLayout.buildDrawingCache();
        Bitmap bm = CaptureLayout.getDrawingCache();
        Bitmap resized = Bitmap.createScaledBitmap(bm, 1280, 800, true);

        byte[] bitmapData = new byte[0];
        try(ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
            resized.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            bitmapData = bytes.toByteArray();
            // Success here also clears Return_Flag, as a file save does.
            Return_Flag = 0;
        } catch (IOException e) {
            e.printStackTrace();
            CustomToast mCustomToast = new CustomToast(this);
            mCustomToast.show(getString(R.string.alarm_msg23),22, new int[] {0,0}, 0);
            Return_Flag = 1;
        }

        // The stream reads straight from the byte array, so closing it loses no data.
        ByteArrayInputStream bs = new ByteArrayInputStream(bitmapData);
        return bs;
    }

    /**
     * Drains any stream into a byte array in 1024-byte chunks until read returns -1; a 3000-byte
     * PNG takes reads of 1024, 1024 and 952 bytes, then -1.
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

    /**
     * Loads the left side: reads every row of the table named by the left group label, ordered by
     * the chosen metric column descending, keeps rows whose date equals the left date label, shows
     * them in listComparison1 and collects their numeric values for the chart.
     */
    protected void showListComparison1(String Query, int Section){
        SQLiteDatabase ReadDB = null;
        Cursor c = null;
        try {
            // Opened per call and closed in finally; mode 0 is private to the app.
            ReadDB = openOrCreateDatabase(dbName, 0, null);
            String getGroupName = tvComparisonGroup.getText().toString();
            String getDate = tvComparisonDate.getText().toString();

            // The group label becomes the table name and Query the sort column, so both must name
            // existing database objects; a missing table raises SQLiteException, which is caught
            // below.
            c = ReadDB.query(getGroupName, null, null,null,null,null,Query+" desc");

            // The local lists, the shared Global series and the chart are all cleared before
            // reading, so a failed query leaves this side empty rather than showing stale points.
            personList1.clear();
            Global.list_Score1.clear();
            Global.list_Score_Value1.clear();
            HistoryChart.clear();
            UserName1.clear();
            UserDate1.clear();
            UserScore1.clear();

            // Returning here skips the adapter update and leaves Return_Flag unchanged; finally
            // still closes the database.
            if(c == null)
                return;

            // Holds the metric text of the current row; with a Section outside 1 to 7 no metric
            // column is read and no value is collected.
            String index = "";
            if (c.moveToFirst()) {
                do {
                    // Every row gets a map with name and date; the metric is added below under its
                    // column name, the same string as Query, so the adapter's Query key finds it.
                    String Name = c.getString(c.getColumnIndex(user_name));
                    String Today = c.getString(c.getColumnIndex(cur_date));

                    HashMap<String, Object> persons = new HashMap<>();
                    persons.put(user_name,Name);
                    persons.put(cur_date,Today);

                    if(Section == 1) {
                        index = c.getString(c.getColumnIndex(total_score));
                        persons.put(total_score,index);
                    }
                    else if(Section == 2) {
                        index = c.getString(c.getColumnIndex(avr_depth));
                        // Depth gets an mm or in suffix by the unit setting; the stored number
                        // itself is not converted.
                        if(Global.System_Unit == 0)
                            persons.put(avr_depth,index + " mm");
                        else
                            persons.put(avr_depth,index + " in");
                    }
                    else if(Section == 3) {
                        index = c.getString(c.getColumnIndex(avr_speed));
                        persons.put(avr_speed,index + " bpm");
                    }
                    else if(Section == 4) {
                        index = c.getString(c.getColumnIndex(position_accuracy));
                        persons.put(position_accuracy,index + " %");
                    }
                    else if(Section == 5) {
                        index = c.getString(c.getColumnIndex(atony_accuracy));
                        persons.put(atony_accuracy,index + " %");
                    }
                    else if(Section == 6) {
                        index = c.getString(c.getColumnIndex(avr_volume));
                        persons.put(avr_volume,index + " ml");
                    }
                    else if(Section == 7) {
                        index = c.getString(c.getColumnIndex(avr_time_accuracy));
                        persons.put(avr_time_accuracy,index + " %");
                    }

                    // Only rows whose date text equals the left date label exactly are listed and
                    // plotted; because rows arrive in descending metric order, the chart line runs
                    // from highest to lowest value.
                    if(getDate.equals(Today)) {
                        personList1.add(persons);
                        UserName1.add(Name);
                        UserDate1.add(Today);
                        if(Section == 1) {
                            UserScore1.add(index);
                            // Metric text must parse as a number; only SQLiteException is caught,
                            // so a NumberFormatException from non-numeric text propagates out of
                            // this method.
                            float conScore = Float.parseFloat(index);
                            Global.list_Score_Value1.add(conScore);
                            // Action and the title reflect the side that loaded last; with no
                            // matching rows both keep their earlier values.
                            Action = "TOTAL_SCORE";
                            tvComparisonTitle.setText(R.string.HistoryValue3);
                        }
                        else if(Section == 2) {
                            UserScore1.add(index);
                            float conDepth;
                            // Both unit branches store the same parsed value; only the list suffix
                            // above depends on the unit.
                            if (Global.System_Unit == 0) {
                                conDepth = Float.parseFloat(index);
                                Global.list_Score_Value1.add(conDepth);
                            } else {
                                conDepth = Float.parseFloat(index);
                                Global.list_Score_Value1.add(conDepth);
                            }
                            Action = "AVR_DEPTH";
                            tvComparisonTitle.setText(R.string.HistoryValue4);
                        }
                        else if(Section == 3) {
                            UserScore1.add(index);
                            // Speed must be whole-number text here, since it passes through
                            // Integer.parseInt before becoming a float.
                            int conSpeed = Integer.parseInt(index);
                            Global.list_Score_Value1.add((float) conSpeed);
                            Action = "AVR_COMPRESSION_VELOCITY";
                            tvComparisonTitle.setText(R.string.HistoryValue5);
                        }
                        else if(Section == 4) {
                            UserScore1.add(index);
                            float conAtony = Float.parseFloat(index);
                            Global.list_Score_Value1.add(conAtony);
                            Action = "ACCURACY_OF_COMPRESSED POSITION";
                            tvComparisonTitle.setText(R.string.HistoryValue6);
                        }
                        else if(Section == 5) {
                            UserScore1.add(index);
                            float conPosition = Float.parseFloat(index);
                            Global.list_Score_Value1.add(conPosition);
                            Action = "ACCURACY_OF_RELAXATION";
                            tvComparisonTitle.setText(R.string.HistoryValue7);
                        }
                        else if(Section == 6) {
                            UserScore1.add(index);
                            float conVolume = Float.parseFloat(index);
                            Global.list_Score_Value1.add(conVolume);
                            // The trailing space is part of the tag and appears in saved file
                            // names just before ".png".
                            Action = "AVR_VENTILATION_VOLUME ";
                            tvComparisonTitle.setText(R.string.HistoryValue8);
                        }
                        else if(Section == 7) {
                            UserScore1.add(index);
                            float conTime = Float.parseFloat(index);
                            Global.list_Score_Value1.add(conTime);
                            Action = "AVR_VENTILATION_TIME ";
                            tvComparisonTitle.setText(R.string.HistoryValue9);
                        }
                    }
                } while (c.moveToNext());

            }
            // Binds name, date and the Query key to the three text views of each row; the total
            // score shows no unit, while the other metrics carry the suffix added above.
            adapter = new SimpleAdapter(this, personList1,
                    R.layout.layout_comparison_item,
                    new String[]{user_name,cur_date,Query},
                    new int[]{R.id.txtUserName,
                            R.id.txtDate,
                            R.id.txtUserScore});

            listComparison1.setAdapter(adapter);
            // Marks success so the next metric query may run.
            Return_Flag = 0;

        } catch (SQLiteException ex) {
            Log.e("", ex.getMessage());
            CustomToast mCustomToast = new CustomToast(this);
            mCustomToast.show(getString(R.string.alarm_msg23), 22, new int[]{0, 0}, 0);
            Return_Flag = 1;
        } finally {
            if (c != null)
                c.close();
            if (ReadDB != null)
                ReadDB.close();
        }
    }

    /**
     * Right-side twin of showListComparison1, working over the right labels, personList2,
     * listComparison2 and Global's second series; unlike the left loader it never changes
     * tvComparisonTitle.
     */
    protected void showListComparison2(String Query, int Section){
        SQLiteDatabase ReadDB = null;
        Cursor c = null;
        try {
            ReadDB = openOrCreateDatabase(dbName, 0, null);
            String getGroupName = tvComparisonGroup2.getText().toString();
            String getDate = tvComparisonDate2.getText().toString();

            // Runs about two seconds after the left load, from a message posted in
            // onActivityResult.
            c = ReadDB.query(getGroupName, null, null,null,null,null,Query+" desc");

            personList2.clear();
            Global.list_Score2.clear();
            Global.list_Score_Value2.clear();
            // Clears the chart again; addEntry_MaxDepth, queued to run just after this method,
            // redraws it from both series.
            HistoryChart.clear();
            UserName2.clear();
            UserDate2.clear();
            UserScore2.clear();

            if(c == null)
                return;

            String index = "";
            if (c.moveToFirst()) {
                do {
                    String Name = c.getString(c.getColumnIndex(user_name));
                    String Today = c.getString(c.getColumnIndex(cur_date));

                    HashMap<String, Object> persons = new HashMap<>();
                    persons.put(user_name,Name);
                    persons.put(cur_date,Today);

                    if(Section == 1) {
                        index = c.getString(c.getColumnIndex(total_score));
                        persons.put(total_score,index);
                    }
                    else if(Section == 2) {
                        index = c.getString(c.getColumnIndex(avr_depth));
                        if(Global.System_Unit == 0)
                            persons.put(avr_depth,index + " mm");
                        else
                            persons.put(avr_depth,index + " in");
                    }
                    else if(Section == 3) {
                        index = c.getString(c.getColumnIndex(avr_speed));
                        persons.put(avr_speed,index + " bpm");
                    }
                    else if(Section == 4) {
                        index = c.getString(c.getColumnIndex(position_accuracy));
                        persons.put(position_accuracy,index + " %");
                    }
                    else if(Section == 5) {
                        index = c.getString(c.getColumnIndex(atony_accuracy));
                        persons.put(atony_accuracy,index + " %");
                    }
                    else if(Section == 6) {
                        index = c.getString(c.getColumnIndex(avr_volume));
                        persons.put(avr_volume,index + " ml");
                    }
                    else if(Section == 7) {
                        index = c.getString(c.getColumnIndex(avr_time_accuracy));
                        persons.put(avr_time_accuracy,index + " %");
                    }

                    // The same exact-match rule applies against the right date label.
                    if(getDate.equals(Today)) {
                        personList2.add(persons);
                        UserName2.add(Name);
                        UserDate2.add(Today);
                        if(Section == 1) {
                            UserScore2.add(index);
                            float conScore = Float.parseFloat(index);
                            Global.list_Score_Value2.add(conScore);
                            // Action set here replaces the left loader's tag with the same value.
                            Action = "TOTAL_SCORE";
                        }
                        else if(Section == 2) {
                            UserScore2.add(index);
                            float conDepth;
                            if (Global.System_Unit == 0) {
                                conDepth = Float.parseFloat(index);
                                Global.list_Score_Value2.add(conDepth);
                            } else {
                                conDepth = Float.parseFloat(index);
                                Global.list_Score_Value2.add(conDepth);
                            }
                            Action = "AVR_DEPTH";
                        }
                        else if(Section == 3) {
                            UserScore2.add(index);
                            int conSpeed = Integer.parseInt(index);
                            Global.list_Score_Value2.add((float) conSpeed);
                            Action = "AVR_COMPRESSION_VELOCITY";
                        }
                        else if(Section == 4) {
                            UserScore2.add(index);
                            float conAtony = Float.parseFloat(index);
                            Global.list_Score_Value2.add(conAtony);
                            Action = "ACCURACY_OF_COMPRESSED POSITION";
                        }
                        else if(Section == 5) {
                            UserScore2.add(index);
                            float conPosition = Float.parseFloat(index);
                            Global.list_Score_Value2.add(conPosition);
                            Action = "ACCURACY_OF_RELAXATION";
                        }
                        else if(Section == 6) {
                            UserScore2.add(index);
                            float conVolume = Float.parseFloat(index);
                            Global.list_Score_Value2.add(conVolume);
                            Action = "AVR_VENTILATION_VOLUME ";
                        }
                        else if(Section == 7) {
                            UserScore2.add(index);
                            float conTime = Float.parseFloat(index);
                            Global.list_Score_Value2.add(conTime);
                            Action = "AVR_VENTILATION_TIME ";
                        }
                    }
                } while (c.moveToNext());

            }
            adapter = new SimpleAdapter(this, personList2,
                    R.layout.layout_comparison_item,
                    new String[]{user_name,cur_date,Query},
                    new int[]{R.id.txtUserName,
                            R.id.txtDate,
                            R.id.txtUserScore});

            listComparison2.setAdapter(adapter);
            // Success here clears Return_Flag just as the left loader does.
            Return_Flag = 0;

        } catch (SQLiteException ex) {
            Log.e("", ex.getMessage());
            CustomToast mCustomToast = new CustomToast(this);
            mCustomToast.show(getString(R.string.alarm_msg23), 22, new int[]{0, 0}, 0);
            // A failure on the right side also blocks later metric queries.
            Return_Flag = 1;
        } finally {
            if (c != null)
                c.close();
            if (ReadDB != null)
                ReadDB.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch(requestCode){
            case 7:
                if(resultCode == RESULT_OK) {
                    // The global is updated too, but the loaders read the labels, not
                    // Global.GroupName.
                    Global.GroupName = data.getStringExtra("GROUP_NAME");

                    if(comparison == 0)
                        tvComparisonGroup.setText(Global.GroupName);    //그룹이름 핸드폰 표시
                    else
                        tvComparisonGroup2.setText(Global.GroupName);    //그룹이름 핸드폰 표시

                }
                break;
            case 8:
                if(resultCode == RESULT_OK) {
                    // The date comes back under this fixed extra key and is shown as returned; it
                    // must match the row date text exactly for rows to be listed.
                    Global.Date = data.getStringExtra("2018-05-28");
                    if(comparison == 0)
                        tvComparisonDate.setText(Global.Date);
                    else
                        tvComparisonDate2.setText(Global.Date);
                }
                break;
            case 9:
                if(resultCode==RESULT_OK) {
                    Global.EvaluationName = data.getStringExtra("EVALUATION_NAME");

                    // Old values and sums are reset here, but the Entry lists are cleared only by
                    // the loaders, which run only if every check below passes.
                    Global.list_Score_Value1.clear();
                    Global.list_Score_Value2.clear();
                    avg_value1 = (float) 0.00;
                    avg_value2 = (float) 0.00;

                    // Each of the four checks shows the same error toast and stops: a group label
                    // still showing its placeholder, or a date label equal to today's text from
                    // DATE_SET_TEXT.
                    if(tvComparisonGroup.getText().toString().equals(getString(R.string.dialog_title_3))) {
                        CustomToast mCustomToast = new CustomToast(Graph_Comparison_Activity.this);
                        mCustomToast.show(getString(R.string.alarm_msg23), 22, new int[]{0, 0}, 0);
                        return;
                    }

                    if(tvComparisonGroup2.getText().toString().equals(getString(R.string.dialog_title_3))) {
                        CustomToast mCustomToast = new CustomToast(Graph_Comparison_Activity.this);
                        mCustomToast.show(getString(R.string.alarm_msg23), 22, new int[]{0, 0}, 0);
                        return;
                    }

                    // The date labels are compared with today's yyyy.MM.dd text, so a selection of
                    // today's date stops here.
                    if(tvComparisonDate.getText().toString().equals(getDate)) {
                        CustomToast mCustomToast = new CustomToast(Graph_Comparison_Activity.this);
                        mCustomToast.show(getString(R.string.alarm_msg23), 22, new int[]{0, 0}, 0);
                        return;
                    }

                    if(tvComparisonDate2.getText().toString().equals(getDate)) {
                        CustomToast mCustomToast = new CustomToast(Graph_Comparison_Activity.this);
                        mCustomToast.show(getString(R.string.alarm_msg23), 22, new int[]{0, 0}, 0);
                        return;
                    }

                    // The query is skipped without any message while Return_Flag is 1 from an
                    // earlier failure.
                    if(Return_Flag == 0) {
                            // For example, EvaluationName "speed" equals avr_speed, so Section
                            // becomes 3; a name matching none of the seven leaves Section at its
                            // previous value.
                            if (Global.EvaluationName.equals(total_score))
                                Section = 1;
                            else if (Global.EvaluationName.equals(avr_depth)) {
                                Section = 2;
                            } else if (Global.EvaluationName.equals(avr_speed)) {
                                Section = 3;
                            } else if (Global.EvaluationName.equals(position_accuracy)) {
                                Section = 4;
                            } else if (Global.EvaluationName.equals(atony_accuracy)) {
                                Section = 5;
                            } else if (Global.EvaluationName.equals(avr_volume)) {
                                Section = 6;
                            } else if (Global.EvaluationName.equals(avr_time_accuracy)) {
                                Section = 7;
                            }

                        // The left side loads synchronously on the main thread.
                        showListComparison1(Global.EvaluationName, Section);
                        // A Handler built with no looper binds to the main thread's looper, so the
                        // delayed work also runs on the UI thread.
                        Handler handler1 = new Handler(){
                                @Override
                            public void handleMessage(Message msg) {
                                showListComparison2(Global.EvaluationName, Section);
                            }
                        };
                        // Both messages are due 2000 ms from now and handler2's is queued second,
                        // so the right list loads before addEntry_MaxDepth plots both series.
                        handler1.sendEmptyMessageDelayed(0,2000);

                        Handler handler2 = new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                addEntry_MaxDepth();
                            }
                        };
                        handler2.sendEmptyMessageDelayed(0,2000);

                    }
                }
                break;
        }
    }

}
