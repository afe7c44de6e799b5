/*
 * Shows the end-of-session scores on six score tiles, stores one row per connected device in a
 * SQLite table named after the current group, and lists every stored row for that group by
 * descending score. onCreate builds all views through Control_Init first and records the group
 * name in a separate group-list database. Then, for each device ID, SetTotalScore and
 * SetData_DataBase turn the received packet counters into shared string fields, the row is
 * inserted unless Global.Save_Database is set, and showList rebuilds the list. personList and
 * scoreList are kept in the same order, so a list position maps to a table _id. Picking a row asks
 * for confirmation through DialogQuestion, and onActivityResult deletes it. Tapping a score tile
 * or the save button hands over to MultiResultActivity through Global fields.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Input arrives through static Global fields such as DeviceName, TotalScore, GroupName and the
 * packet counters in Global.pf. Output leaves through USER_SELECT_ID, UserName, Saves_Mode,
 * Save_Database, mStrRuntime and ResultEnable.
 */
public class ScoreActivity extends Activity {
    private ScalableLayout layoutScore;
    /**
     * Screen size in pixels, read in Control_Init. Each view position is this size times a
     * coordinate on a 1280 by 800 grid, with integer division: on a 1920-pixel-wide screen, x 1150
     * becomes 1920 * 1150 / 1280 = 1725.
     */
    private int width, height;

    /**
     * Both buttons are created in Control_Init. Back leaves this screen and save opens
     * MultiResultActivity with Saves_Mode set.
     */
    Button btnScoreSaves;
    Button btnScoreBack;

    private TextView tvScore, tvScoretxt, tvScoreDate, tvUsertxt, tvScoreGroup, tvScoreRuntime, tvUserScore1, tvUserScore2, tvUserScore3, tvUserScore4, tvUserScore5, tvUserScore6,
            tvScoreUserName1, tvScoreUserName2, tvScoreUserName3, tvScoreUserName4, tvScoreUserName5, tvScoreUserName6;

    /**
     * Request code for the delete confirmation dialog; onActivityResult acts only on this code.
     */
    private static final int REQUEST_DIALOG_MSG1 = 1;

    private ListView list;
    /**
     * Rows shown by the list adapter, one map per stored score row, rebuilt by showList and
     * shortened by DeleteList.
     */
    private ArrayList<HashMap<String, String>> personList;
    SimpleAdapter adapter;

    private Activity ScoreAct;

    private int currentApiVersion;

    /**
     * _id of the row chosen in the list, looked up in scoreList on item click and used as the
     * delete key.
     */
    private int getScore;

    /**
     * Each use opens the database, does its work and closes it within the same method.
     */
    SQLiteDatabase sampleDB = null;
    SQLiteDatabase GroupDB = null;
    /**
     * Database file holding one score table per group name; dbNameTable is a second file whose
     * only table lists group names.
     */
    private final String dbName = "BT-SherpaPlus";
    private final String dbNameTable = "BT-SherpaPlus-GroupList";
    /**
     * Replaced by Global.GroupName in onCreate before any query, so this initial value is only a
     * default.
     */
    private String tableName = "SCORE";
    private String tableGroup = "GROUP_LIST";

    /**
     * Set by SetDate in yyyy-MM-dd form and stored in the today column.
     */
    private String cur_date;

    /**
     * One row's worth of column values, filled by SetData_DataBase for a single device and
     * overwritten for the next, so the fill must happen right before the insert that binds them.
     * showList also uses the current user_name and total_score strings as its map keys.
     */
    private String user_name;
    private String total_score;
    private String total_comp_count;
    private String total_resp_count;
    private String good_comp_count;
    private String good_resp_count;
    private String avr_volume;
    private String sufficient_volume;
    private String insufficient_volume;
    private String excessive_volume;
    private String avr_speed;
    private String avr_depth;
    private String position_accuracy;
    private String avr_time_accuracy;
    private String atony_accuracy;
    private String position_center;
    private String position_up;
    private String position_down;
    private String position_left;
    private String position_right;
    private String complete_atony;
    private String incomplete_atony;
    private String sufficient_depth;
    private String insufficient_depth;
    private String excessive_depth;
    private String sufficient_time;
    private String insufficient_time;
    private String excessive_time;

    /**
     * Per-device working values indexed by device ID and sized for six devices. The three float
     * arrays hold percentages.
     */
    private int[] TotalCompCount = new int[6];
    private int[] TotalRespCount = new int[6];
    private float[] CompPositionAccuracy = new float[6];
    private float[] CompRelaxationAccuracy = new float[6];
    private float[] RespTimeAccuracy = new float[6];

    /**
     * List position of the clicked row, used by DeleteList to index both personList and scoreList.
     */
    private int select_id = 0;

    /**
     * _id of each listed row, in the same order as personList.
     */
    private ArrayList<Integer> scoreList = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        ScoreAct = this;

        Global globalApp = (Global) getApplication();
        globalApp.hideStatusBar(getWindow());
        ActivityStacks.getInstance().addActivity(this);

        currentApiVersion = Build.VERSION.SDK_INT;

        // Hides the status and navigation bars and lets the layout extend under them. The sticky
        // immersive flag makes bars that are swiped in hide again on their own.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When the fullscreen bit is cleared, as when the bars reappear, the same flags
                // are applied again so the screen returns to full screen.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

                }
            }
        });

        // Must run before the loop because it creates the score tiles that SetTotalScore writes
        // into and sets cur_date, which the insert stores.
        Control_Init();

        // The group name doubles as the score table name, so each group keeps its own table;
        // quoteIdentifier lets names with spaces or quotes be used as table names.
        tableName = Global.GroupName;
        // Runs once per creation of this screen, so the group list gains a row on each visit.
        GroupList_Insert_DataBase(tableName);

        // IDs run from 0 to BluetoothDevice_Number - 1, and the six-element arrays throw for
        // anything past 5. With zero devices nothing is inserted and showList never runs, so the
        // list gets no adapter.
        for(int ID = 0; ID < Global.BluetoothDevice_Number; ID++) {
            // Fills the tile text and every column field for this ID, which must happen before the
            // insert below binds them.
            SetTotalScore(ID);
            Text_VisibleWindow(ID, true);
            // Both lists are reset on every pass and showList refills them from the whole table,
            // so after the last pass they hold every stored row of the group, including all rows
            // just inserted.
            personList = new ArrayList<HashMap<String, String>>();
            scoreList.clear();
            try {
                sampleDB = openOrCreateDatabase(dbName, MODE_PRIVATE, null);
                // Creates the group's table on first use; its columns match the insert below name
                // for name.
                sampleDB.execSQL("CREATE TABLE IF NOT EXISTS " + quoteIdentifier(tableName) + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR(20), today VARCHAR(20), score DOUBLE(20), comp_count DOUBLE(20), good_comp_count DOUBLE(20), " +
                        "avr_depth DOUBLE(20), sufficient_depth DOUBLE(20), insufficient_depth DOUBLE(20), excessive_depth DOUBLE(20), speed DOUBLE(20), position DOUBLE(20), position_center DOUBLE(20), position_up DOUBLE(20), " +
                        "position_down DOUBLE(20), position_left DOUBLE(20), position_right DOUBLE(20), atony DOUBLE(20), complete_atony DOUBLE(20), incomplete_atony DOUBLE(20), " +
                        "resp_count DOUBLE(20), good_resp_count DOUBLE(20),volume DOUBLE(20), sufficient_volume DOUBLE(20), insufficient_volume DOUBLE(20), excessive_volume DOUBLE(20), " +
                        "time DOUBLE(20), sufficient_time DOUBLE(20), insufficient_time DOUBLE(20), excessive_time DOUBLE(20));");

                // When Global.Save_Database is true, which the back button sets, the insert is
                // skipped and only the table creation and the list reading run.
                if(!Global.Save_Database) {
                    // Values are bound as arguments so names containing quotes cannot alter the statement
                    sampleDB.execSQL("INSERT INTO " + quoteIdentifier(tableName) + " (name, today, score, comp_count, good_comp_count, avr_depth, " +
                            "sufficient_depth, insufficient_depth, excessive_depth, speed, position, position_center, position_up, position_down, position_left, " +
                            "position_right, atony, complete_atony, incomplete_atony, resp_count, good_resp_count, " +
                            "volume, sufficient_volume, insufficient_volume, excessive_volume, time, " +
                            "sufficient_time , insufficient_time , excessive_time)" +

                            "Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                            "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                            "?, ?, ?, ?, ?, ?, ?, ?, ?);",
                            new Object[]{user_name, cur_date, total_score, total_comp_count, good_comp_count, avr_depth,
                            sufficient_depth, insufficient_depth, excessive_depth,
                            avr_speed, position_accuracy, position_center, position_up, position_down, position_left,
                            position_right, atony_accuracy, complete_atony, incomplete_atony,
                            total_resp_count, good_resp_count, avr_volume, sufficient_volume, insufficient_volume, excessive_volume,
                            avr_time_accuracy, sufficient_time, insufficient_time, excessive_time});
                }
                sampleDB.close();

            } catch (SQLiteException se) {
                // On an SQLite error the message is shown and logged, and the loop still goes on
                // to showList.
                Toast.makeText(getApplicationContext(), se.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("", se.getMessage());
            }
            showList();
        }
    }

    /**
     * Appends tableName to GROUP_LIST in its own database file. The table has no key or unique
     * constraint, so the same group name is stored again on each call.
     */
    private void GroupList_Insert_DataBase(String tableName) {
        try {
            GroupDB = openOrCreateDatabase(dbNameTable, MODE_PRIVATE, null);
            GroupDB.execSQL("CREATE TABLE IF NOT EXISTS " + tableGroup + " (name VARCHAR(20));");
            GroupDB.execSQL("INSERT INTO " + tableGroup + " (name)  Values (?);", new Object[]{tableName});
            GroupDB.close();
        } catch (SQLiteException se) {
            // A failure is reported only through a CustomToast with a localized message, and
            // nothing is retried.
            CustomToast toast = new CustomToast(this);
            toast.show(getResources().getString(R.string.alarm_msg23), 28, new int[]{0, 0}, 0);
        }
    }

    /**
     * Wraps a name in double quotes for use as an SQL identifier and doubles any quote inside it,
     * e.g. My"Group becomes "My""Group". A null name throws NullPointerException.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Builds every view in code on the ScalableLayout at positions on a 1280 by 800 grid scaled to
     * the screen, wires the click and touch handlers, then fills the date, run time and user
     * names.
     */
    private void Control_Init() {

        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        // Only the language code is read; it decides where the save button goes.
        Locale mLocale = new Locale(conf.locale.getLanguage());
        String language = mLocale.getLanguage();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        width = size.x;
        height = size.y;

        layoutScore = (ScalableLayout) findViewById(R.id.layoutScore);
        layoutScore.setScaleHeight(height);
        layoutScore.setScaleWidth(width);

        btnScoreBack = new Button(this);
        // The back button sits at the top right, at grid x 1150 and y 10.
        layoutScore.addView(btnScoreBack, width * 1150 / 1280, height * 10 / 800, width * 120 / 800, height * 50 / 800);
        btnScoreBack.setText(R.string.menu_txt_8);
        Drawable imgScoreBack = getResources().getDrawable(R.drawable.ic_menu_back);
        btnScoreBack.setCompoundDrawablesRelativeWithIntrinsicBounds(imgScoreBack, null, null, null);
        btnScoreBack.setGravity(Gravity.CENTER_VERTICAL);
        btnScoreBack.setTypeface(null, Typeface.BOLD);
        btnScoreBack.setTextColor(Color.WHITE);
        btnScoreBack.setBackgroundColor(Color.TRANSPARENT);
        // Button text sizes scale with width, 20 on a 1280-wide screen, and keep their fraction
        // through the float divisor. The label sizes below scale with height using integer
        // division, e.g. 25 * 700 / 800 = 21 on a 700-pixel-high screen.
        layoutScore.setScale_TextSize(btnScoreBack, 20 * width / 1280f);
        btnScoreBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreList.size();
                // While Global.Save_Database stays true, a later creation of this screen skips the
                // insert in onCreate; finish then returns to the previous screen.
                Global.Save_Database = true;
                finish();
            }
        });

        btnScoreSaves = new Button(this);
        // For language code pl the save button starts further left, at grid x 950 instead of 1010,
        // and is wider, 130 instead of 100.
        if (language.equals("pl")) {
            layoutScore.addView(btnScoreSaves, width * 950 / 1280, height * 10 / 800, width * 130 / 800, height * 50 / 800);
        } else {
            layoutScore.addView(btnScoreSaves, width * 1010 / 1280, height * 10 / 800, width * 100 / 800, height * 50 / 800);
        }
        btnScoreSaves.setText(R.string.menu_txt_15);
        Drawable imgScoreSaves = getResources().getDrawable(R.drawable.ic_menu_saves);
        btnScoreSaves.setCompoundDrawablesRelativeWithIntrinsicBounds(imgScoreSaves, null, null, null);
        btnScoreSaves.setGravity(Gravity.CENTER_VERTICAL);
        btnScoreSaves.setTypeface(null, Typeface.BOLD);
        btnScoreSaves.setTextColor(Color.WHITE);
        btnScoreSaves.setBackgroundColor(Color.TRANSPARENT);
        layoutScore.setScale_TextSize(btnScoreSaves, 20 * width / 1280f);
        btnScoreSaves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button sets Saves_Mode to true before opening MultiResultActivity,
                // while each tile sets it to false. The two ways in therefore differ in this flag
                // and in the tile's device selection.
                Global.Saves_Mode = true;
                Intent intent = new Intent(ScoreActivity.this, MultiResultActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        tvScore = new TextView(this);
        // Title strip across the full width at the top of the grid.
        layoutScore.addView(tvScore, width * 0 / 1280, height * 0 / 800, width * 1280 / 1280, height * 70 / 800);
        tvScore.setText(R.string.result_txt40);
        tvScore.setGravity(Gravity.CENTER);
        tvScore.setTypeface(null, Typeface.BOLD);
        tvScore.setTextColor(Color.WHITE);
        layoutScore.setScale_TextSize(tvScore, 50 * height / 800);

        tvScoretxt = new TextView(this);
        // Column headings above the list, with the score heading at grid x 1170 and the user
        // heading at x 740.
        layoutScore.addView(tvScoretxt, width * 1170 / 1280, height * 165 / 800, width * 100 / 1280, height * 40 / 800);
        tvScoretxt.setText(R.string.result_txt40);
        tvScoretxt.setGravity(Gravity.CENTER);
        tvScoretxt.setTypeface(null, Typeface.BOLD);
        tvScoretxt.setTextColor(Color.WHITE);
        layoutScore.setScale_TextSize(tvScoretxt, 25 * height / 800);

        tvUsertxt = new TextView(this);
        layoutScore.addView(tvUsertxt, width * 740 / 1280, height * 165 / 800, width * 100 / 1280, height * 40 / 800);
        tvUsertxt.setText(R.string.name_init);
        tvUsertxt.setGravity(Gravity.CENTER);
        tvUsertxt.setTypeface(null, Typeface.BOLD);
        tvUsertxt.setTextColor(Color.WHITE);
        layoutScore.setScale_TextSize(tvUsertxt, 25 * height / 800);

        tvScoreGroup = new TextView(this);
        // Header row at grid y 90: group name at x 90, date at x 385 and run time at x 675.
        layoutScore.addView(tvScoreGroup, width * 90 / 1280, height * 90 / 800, width * 200 / 1280, height * 40 / 800);
        tvScoreGroup.setText(R.string.group_name_init);
        tvScoreGroup.setGravity(Gravity.LEFT);
        tvScoreGroup.setTypeface(null, Typeface.BOLD);
        tvScoreGroup.setTextColor(Color.WHITE);
        // The resource text set just above is replaced at once by the current group name.
        tvScoreGroup.setText(Global.GroupName);
        layoutScore.setScale_TextSize(tvScoreGroup, 25 * height / 800);

        tvScoreDate = new TextView(this);
        layoutScore.addView(tvScoreDate, width * 385 / 1280, height * 90 / 800, width * 200 / 1280, height * 40 / 800);
        tvScoreDate.setText(R.string.date_init);
        tvScoreDate.setGravity(Gravity.LEFT);
        tvScoreDate.setTypeface(null, Typeface.BOLD);
        tvScoreDate.setTextColor(Color.WHITE);
        layoutScore.setScale_TextSize(tvScoreDate, 28 * height / 800);

        tvScoreRuntime = new TextView(this);
        layoutScore.addView(tvScoreRuntime, width * 675 / 1280, height * 90 / 800, width * 200 / 1280, height * 40 / 800);
        tvScoreRuntime.setText(R.string.run_time);
        tvScoreRuntime.setGravity(Gravity.LEFT);
        tvScoreRuntime.setTypeface(null, Typeface.BOLD);
        tvScoreRuntime.setTextColor(Color.WHITE);
        layoutScore.setScale_TextSize(tvScoreRuntime, 28 * height / 800);

        // Name labels and score tiles start invisible, and Text_VisibleWindow shows the pair for
        // each connected device. Labels 1 to 3 sit at x 90 and labels 4 to 6 at x 390, at y 190,
        // 395 and 595.
        tvScoreUserName1 = new TextView(this);
        layoutScore.addView(tvScoreUserName1, width * 90 / 1280, height * 190 / 800, width * 220 / 1280, height * 35 / 800);
        tvScoreUserName1.setText(R.string.user_name_init);
        tvScoreUserName1.setGravity(Gravity.CENTER);
        tvScoreUserName1.setTypeface(null, Typeface.BOLD);
        tvScoreUserName1.setTextColor(Color.WHITE);
        tvScoreUserName1.setVisibility(View.INVISIBLE);
        layoutScore.setScale_TextSize(tvScoreUserName1, 25 * height / 800);

        tvScoreUserName2 = new TextView(this);
        layoutScore.addView(tvScoreUserName2, width * 90 / 1280, height * 395 / 800, width * 220 / 1280, height * 35 / 800);
        tvScoreUserName2.setText(R.string.user_name_init);
        tvScoreUserName2.setGravity(Gravity.CENTER);
        tvScoreUserName2.setTypeface(null, Typeface.BOLD);
        tvScoreUserName2.setTextColor(Color.WHITE);
        tvScoreUserName2.setVisibility(View.INVISIBLE);
        layoutScore.setScale_TextSize(tvScoreUserName2, 25 * height / 800);

        tvScoreUserName3 = new TextView(this);
        layoutScore.addView(tvScoreUserName3, width * 90 / 1280, height * 595 / 800, width * 220 / 1280, height * 35 / 800);
        tvScoreUserName3.setText(R.string.user_name_init);
        tvScoreUserName3.setGravity(Gravity.CENTER);
        tvScoreUserName3.setTypeface(null, Typeface.BOLD);
        tvScoreUserName3.setTextColor(Color.WHITE);
        tvScoreUserName3.setVisibility(View.INVISIBLE);
        layoutScore.setScale_TextSize(tvScoreUserName3, 25 * height / 800);

        tvScoreUserName4 = new TextView(this);
        layoutScore.addView(tvScoreUserName4, width * 390 / 1280, height * 190 / 800, width * 220 / 1280, height * 35 / 800);
        tvScoreUserName4.setText(R.string.user_name_init);
        tvScoreUserName4.setGravity(Gravity.CENTER);
        tvScoreUserName4.setTypeface(null, Typeface.BOLD);
        tvScoreUserName4.setTextColor(Color.WHITE);
        tvScoreUserName4.setVisibility(View.INVISIBLE);
        layoutScore.setScale_TextSize(tvScoreUserName4, 25 * height / 800);

        tvScoreUserName5 = new TextView(this);
        layoutScore.addView(tvScoreUserName5, width * 390 / 1280, height * 395 / 800, width * 220 / 1280, height * 35 / 800);
        tvScoreUserName5.setText(R.string.user_name_init);
        tvScoreUserName5.setGravity(Gravity.CENTER);
        tvScoreUserName5.setTypeface(null, Typeface.BOLD);
        tvScoreUserName5.setTextColor(Color.WHITE);
        tvScoreUserName5.setVisibility(View.INVISIBLE);
        layoutScore.setScale_TextSize(tvScoreUserName5, 25 * height / 800);

        tvScoreUserName6 = new TextView(this);
        layoutScore.addView(tvScoreUserName6, width * 390 / 1280, height * 595 / 800, width * 220 / 1280, height * 35 / 800);
        tvScoreUserName6.setText(R.string.user_name_init);
        tvScoreUserName6.setGravity(Gravity.CENTER);
        tvScoreUserName6.setTypeface(null, Typeface.BOLD);
        tvScoreUserName6.setTextColor(Color.WHITE);
        tvScoreUserName6.setVisibility(View.INVISIBLE);
        layoutScore.setScale_TextSize(tvScoreUserName6, 25 * height / 800);

        tvUserScore1 = new TextView(this);
        // Score tiles are 272 by 130 grid units, in two columns at x 40 and x 340 and rows at y
        // 225, 430 and 630, each just under its name label.
        layoutScore.addView(tvUserScore1, width * 40 / 1280, height * 225 / 800, width * 272 / 1280, height * 130 / 800);
        tvUserScore1.setText(R.string.zero_init);
        tvUserScore1.setGravity(Gravity.CENTER);
        tvUserScore1.setTypeface(null, Typeface.BOLD);
        tvUserScore1.setTextColor(Color.WHITE);
        tvUserScore1.setVisibility(View.INVISIBLE);
        layoutScore.setScale_TextSize(tvUserScore1, 40 * height / 800);

        // Runs for each touch event the tile receives. It records device 0 as the selection,
        // copies its device name into Global.UserName and opens MultiResultActivity. Returning
        // false leaves the event unconsumed.
        tvUserScore1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Global.USER_SELECT_ID = 0;
                Global.Saves_Mode = false;
                Global.UserName = "";
                // Builds Global.UserName character by character from the device name, so the
                // result equals DeviceName[0].
                for (int t = 0; t < Global.DeviceName[0].length(); t++) {
                    Global.UserName += Global.DeviceName[0].charAt(t);
                }
                Intent intent = new Intent(ScoreActivity.this, MultiResultActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserScore2 = new TextView(this);
        layoutScore.addView(tvUserScore2, width * 40 / 1280, height * 430 / 800, width * 272 / 1280, height * 130 / 800);
        tvUserScore2.setText(R.string.zero_init);
        tvUserScore2.setGravity(Gravity.CENTER);
        tvUserScore2.setTypeface(null, Typeface.BOLD);
        tvUserScore2.setTextColor(Color.WHITE);
        tvUserScore2.setVisibility(View.INVISIBLE);
        layoutScore.setScale_TextSize(tvUserScore2, 40 * height / 800);
        // Works like tile 1 but for device index 1; tiles 3 to 6 follow the same pattern with
        // indexes 2 to 5.
        tvUserScore2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Global.USER_SELECT_ID = 1;
                Global.Saves_Mode = false;
                Global.UserName = "";
                for (int t = 0; t < Global.DeviceName[1].length(); t++) {
                    Global.UserName += Global.DeviceName[1].charAt(t);
                }
                Intent intent = new Intent(ScoreActivity.this, MultiResultActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserScore3 = new TextView(this);
        layoutScore.addView(tvUserScore3, width * 40 / 1280, height * 630 / 800, width * 272 / 1280, height * 130 / 800);
        tvUserScore3.setText(R.string.zero_init);
        tvUserScore3.setGravity(Gravity.CENTER);
        tvUserScore3.setTypeface(null, Typeface.BOLD);
        tvUserScore3.setTextColor(Color.WHITE);
        tvUserScore3.setVisibility(View.INVISIBLE);
        layoutScore.setScale_TextSize(tvUserScore3, 40 * height / 800);
        tvUserScore3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Global.USER_SELECT_ID = 2;
                Global.Saves_Mode = false;
                Global.UserName = "";
                for (int t = 0; t < Global.DeviceName[2].length(); t++) {
                    Global.UserName += Global.DeviceName[2].charAt(t);
                }
                Intent intent = new Intent(ScoreActivity.this, MultiResultActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserScore4 = new TextView(this);
        layoutScore.addView(tvUserScore4, width * 340 / 1280, height * 225 / 800, width * 272 / 1280, height * 130 / 800);
        tvUserScore4.setText(R.string.zero_init);
        tvUserScore4.setGravity(Gravity.CENTER);
        tvUserScore4.setTypeface(null, Typeface.BOLD);
        tvUserScore4.setTextColor(Color.WHITE);
        tvUserScore4.setVisibility(View.INVISIBLE);
        layoutScore.setScale_TextSize(tvUserScore4, 40 * height / 800);
        tvUserScore4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Global.USER_SELECT_ID = 3;
                Global.Saves_Mode = false;
                Global.UserName = "";
                for (int t = 0; t < Global.DeviceName[3].length(); t++) {
                    Global.UserName += Global.DeviceName[3].charAt(t);
                }
                Intent intent = new Intent(ScoreActivity.this, MultiResultActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserScore5 = new TextView(this);
        layoutScore.addView(tvUserScore5, width * 340 / 1280, height * 430 / 800, width * 272 / 1280, height * 130 / 800);
        tvUserScore5.setText(R.string.zero_init);
        tvUserScore5.setGravity(Gravity.CENTER);
        tvUserScore5.setTypeface(null, Typeface.BOLD);
        tvUserScore5.setTextColor(Color.WHITE);
        tvUserScore5.setVisibility(View.INVISIBLE);
        layoutScore.setScale_TextSize(tvUserScore5, 40 * height / 800);
        tvUserScore5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Global.USER_SELECT_ID = 4;
                Global.Saves_Mode = false;
                Global.UserName = "";
                for (int t = 0; t < Global.DeviceName[4].length(); t++) {
                    Global.UserName += Global.DeviceName[4].charAt(t);
                }
                Intent intent = new Intent(ScoreActivity.this, MultiResultActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserScore6 = new TextView(this);
        layoutScore.addView(tvUserScore6, width * 340 / 1280, height * 630 / 800, width * 272 / 1280, height * 130 / 800);
        tvUserScore6.setText(R.string.zero_init);
        tvUserScore6.setGravity(Gravity.CENTER);
        tvUserScore6.setTypeface(null, Typeface.BOLD);
        tvUserScore6.setTextColor(Color.WHITE);
        tvUserScore6.setVisibility(View.INVISIBLE);
        layoutScore.setScale_TextSize(tvUserScore6, 40 * height / 800);
        tvUserScore6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Global.USER_SELECT_ID = 5;
                Global.Saves_Mode = false;
                Global.UserName = "";
                for (int t = 0; t < Global.DeviceName[5].length(); t++) {
                    Global.UserName += Global.DeviceName[5].charAt(t);
                }
                Intent intent = new Intent(ScoreActivity.this, MultiResultActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        // The stored-score list fills the right side of the grid, from x 670 for 570 units and
        // from y 220 for 560 units.
        list = new ListView(this);
        layoutScore.addView(list, width * 670 / 1280, height * 220 / 800, width * 570 / 1280, height * 560 / 800);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ScoreActivity.this, DialogQuestion.class);
                String message = getResources().getString(R.string.alarm_msg11);
                intent.putExtra("MESSAGE", message);
                // SimpleAdapter returns the position as the item id, so select_id is the row
                // position and scoreList at that position gives the row's _id.
                select_id = (int) id;
                getScore = scoreList.get(select_id);
                // The row is deleted only after DialogQuestion returns; see onActivityResult.
                ScoreActivity.this.startActivityForResult(intent, REQUEST_DIALOG_MSG1);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });
        // These fill the header texts and names once. SetUserName writes all six names even when
        // fewer devices are connected, and the extra labels stay hidden.
        SetDate();
        SetRunTime();
        SetUserName();
    }

    /**
     * Turns the received packet counters for device ID into the string fields the insert binds.
     * Counters arrive as an upper and a lower part combined as 100 * upper + lower, so upper 3 and
     * lower 27 give 327. ID must be 0 to 5, because the six-element arrays throw for larger
     * values.
     */
    private void SetData_DataBase(int ID, String TotalScore) {
        user_name = Global.DeviceName[ID].toString();
        total_score = TotalScore;

        TotalCompCount[ID] = 100 * Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[ID] + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[ID];
        TotalRespCount[ID] = 100 * Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[ID] + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[ID];

        // Position accuracy is the percentage of compressions not counted as down, up, left or
        // right. With 327 compressions and 27 off position, (327 - 27) / 327 * 100 = 91.74. With
        // zero compressions the float division 0/0 gives NaN, which is reset to 0 further down.
        CompPositionAccuracy[ID] = ((((float) (TotalCompCount[ID] -
                (Global.pf.packet_bluetooth_recv_data.comp_down_position_count[ID] + Global.pf.packet_bluetooth_recv_data.comp_up_position_count[ID] +
                        Global.pf.packet_bluetooth_recv_data.comp_left_position_count[ID] + Global.pf.packet_bluetooth_recv_data.comp_right_position_count[ID]))) / TotalCompCount[ID])) * 100;

        // Relaxation accuracy divides complete relaxations by compressions, and time accuracy
        // divides sufficient-time breaths by breaths, e.g. 150 of 200 breaths gives 75.00.
        CompRelaxationAccuracy[ID] = (((float) (100 * Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[ID] + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[ID])) / TotalCompCount[ID]) * 100;
        RespTimeAccuracy[ID] = (((float) (100 * Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[ID] + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[ID])) / TotalRespCount[ID]) * 100;

        total_comp_count = String.valueOf(TotalCompCount[ID]);
        good_comp_count = String.valueOf(100 * Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[ID] + Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[ID]);
        sufficient_depth = String.valueOf(100 * Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[ID] + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[ID]);
        insufficient_depth = String.valueOf(100 * Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[ID] + Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[ID]);
        // The excessive count is what remains after the sufficient and insufficient counts are
        // taken from the total, e.g. 327 - 250 - 50 = 27. The same subtraction gives
        // position_center, incomplete_atony, excessive_volume and excessive_time.
        excessive_depth = String.valueOf(TotalCompCount[ID] - (100 * Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[ID] + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[ID]) - (100 * Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[ID] + Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[ID]));
        position_center = String.valueOf(TotalCompCount[ID] - (Global.pf.packet_bluetooth_recv_data.comp_down_position_count[ID] + Global.pf.packet_bluetooth_recv_data.comp_up_position_count[ID] + Global.pf.packet_bluetooth_recv_data.comp_left_position_count[ID] + Global.pf.packet_bluetooth_recv_data.comp_right_position_count[ID]));
        position_up = String.valueOf(Global.pf.packet_bluetooth_recv_data.comp_up_position_count[ID]);
        position_down = String.valueOf(Global.pf.packet_bluetooth_recv_data.comp_down_position_count[ID]);
        position_left = String.valueOf(Global.pf.packet_bluetooth_recv_data.comp_left_position_count[ID]);
        position_right = String.valueOf(Global.pf.packet_bluetooth_recv_data.comp_right_position_count[ID]);
        complete_atony = String.valueOf(100 * Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[ID] + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[ID]);
        incomplete_atony = String.valueOf(TotalCompCount[ID] - (100 * Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[ID] + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[ID]));
        total_resp_count = String.valueOf(TotalRespCount[ID]);
        good_resp_count = String.valueOf(100 * Global.pf.packet_bluetooth_recv_data.resp_good_count_upper[ID] + Global.pf.packet_bluetooth_recv_data.resp_good_count_lower[ID]);
        sufficient_volume = String.valueOf(100 * Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[ID] + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[ID]);
        insufficient_volume = String.valueOf(100 * Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[ID] + Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[ID]);
        excessive_volume = String.valueOf(TotalRespCount[ID] - (100 * Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[ID] + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[ID]) - (100 * Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[ID] + Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[ID]));
        sufficient_time = String.valueOf(100 * Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[ID] + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[ID]);
        insufficient_time = String.valueOf(100 * Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[ID] + Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[ID]);
        excessive_time = String.valueOf(TotalRespCount[ID] - (100 * Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[ID] + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[ID]) - (100 * Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[ID] + Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[ID]));

        // An empty rate list writes 0 without calling Global.average on it.
        if (Global.AverageRate[ID].size() == 0) {
            avr_speed = String.format(Locale.KOREA,"%d", 0);
        } else {
            avr_speed = String.format(Locale.KOREA,"%d", Global.average(Global.AverageRate[ID]));
        }

        // System_Unit 0 stores the average depth as a whole number. Any other unit multiplies it
        // by 0.03937 and keeps two decimals, e.g. 60 becomes 2.3622, written as 2.36.
        if (Global.System_Unit == 0) {
            if (ID == 0) {
                // Each device ID has its own compression object, so the chain picks one per ID;
                // the branches below pick the respiration object the same way.
                avr_depth = String.format(Locale.KOREA,"%d", Global.compression1.getCompressionData1().getAverageDepth());
            } else if (ID == 1) {
                avr_depth = String.format(Locale.KOREA,"%d", Global.compression2.getCompressionData2().getAverageDepth());
            } else if (ID == 2) {
                avr_depth = String.format(Locale.KOREA,"%d", Global.compression3.getCompressionData3().getAverageDepth());
            } else if (ID == 3) {
                avr_depth = String.format(Locale.KOREA,"%d", Global.compression4.getCompressionData4().getAverageDepth());
            } else if (ID == 4) {
                avr_depth = String.format(Locale.KOREA,"%d", Global.compression5.getCompressionData5().getAverageDepth());
            } else if (ID == 5) {
                avr_depth = String.format(Locale.KOREA,"%d", Global.compression6.getCompressionData6().getAverageDepth());
            }
        } else {
            if (ID == 0) {
                avr_depth = String.format(Locale.KOREA,"%.2f", (Global.compression1.getCompressionData1().getAverageDepth() * 0.03937));
            } else if (ID == 1) {
                avr_depth = String.format(Locale.KOREA,"%.2f", (Global.compression2.getCompressionData2().getAverageDepth() * 0.03937));
            } else if (ID == 2) {
                avr_depth = String.format(Locale.KOREA,"%.2f", (Global.compression3.getCompressionData3().getAverageDepth() * 0.03937));
            } else if (ID == 3) {
                avr_depth = String.format(Locale.KOREA,"%.2f", (Global.compression4.getCompressionData4().getAverageDepth() * 0.03937));
            } else if (ID == 4) {
                avr_depth = String.format(Locale.KOREA,"%.2f", (Global.compression5.getCompressionData5().getAverageDepth() * 0.03937));
            } else if (ID == 5) {
                avr_depth = String.format(Locale.KOREA,"%.2f", (Global.compression6.getCompressionData6().getAverageDepth() * 0.03937));
            }
        }

        // Each branch reads that device's average volume, replaces any NaN accuracy with 0 and
        // formats the three accuracies with two decimals, e.g. 91.7431 becomes 91.74. The branches
        // differ only in which respiration object they read. Locale.KOREA keeps the decimal
        // separator a dot whatever the device language.
        if (ID == 0) {
            avr_volume = String.format(Locale.KOREA,"%d", Global.respiration1.getRespirationData1().getAverageVolume());

            if (Float.isNaN(CompPositionAccuracy[ID])) {
                CompPositionAccuracy[ID] = 0;
            }
            if (Float.isNaN(CompRelaxationAccuracy[ID])) {
                CompRelaxationAccuracy[ID] = 0;
            }
            if (Float.isNaN(RespTimeAccuracy[ID])) {
                RespTimeAccuracy[ID] = 0;
            }

            avr_time_accuracy = String.format(Locale.KOREA,"%.2f", RespTimeAccuracy[ID]);
            position_accuracy = String.format(Locale.KOREA,"%.2f", CompPositionAccuracy[ID]);
            atony_accuracy = String.format(Locale.KOREA,"%.2f", CompRelaxationAccuracy[ID]);
        } else if (ID == 1) {
            avr_volume = String.format(Locale.KOREA,"%d", Global.respiration2.getRespirationData2().getAverageVolume());

            if (Float.isNaN(CompPositionAccuracy[ID])) {
                CompPositionAccuracy[ID] = 0;
            }
            if (Float.isNaN(CompRelaxationAccuracy[ID])) {
                CompRelaxationAccuracy[ID] = 0;
            }
            if (Float.isNaN(RespTimeAccuracy[ID])) {
                RespTimeAccuracy[ID] = 0;
            }

            avr_time_accuracy = String.format(Locale.KOREA,"%.2f", RespTimeAccuracy[ID]);
            position_accuracy = String.format(Locale.KOREA,"%.2f", CompPositionAccuracy[ID]);
            atony_accuracy = String.format(Locale.KOREA,"%.2f", CompRelaxationAccuracy[ID]);
        } else if (ID == 2) {
            avr_volume = String.format(Locale.KOREA,"%d", Global.respiration3.getRespirationData3().getAverageVolume());

            if (Float.isNaN(CompPositionAccuracy[ID])) {
                CompPositionAccuracy[ID] = 0;
            }
            if (Float.isNaN(CompRelaxationAccuracy[ID])) {
                CompRelaxationAccuracy[ID] = 0;
            }
            if (Float.isNaN(RespTimeAccuracy[ID])) {
                RespTimeAccuracy[ID] = 0;
            }

            avr_time_accuracy = String.format(Locale.KOREA, "%.2f", RespTimeAccuracy[ID]);
            position_accuracy = String.format(Locale.KOREA, "%.2f", CompPositionAccuracy[ID]);
            atony_accuracy = String.format(Locale.KOREA, "%.2f", CompRelaxationAccuracy[ID]);
        } else if (ID == 3) {
            avr_volume = String.format(Locale.KOREA, "%d", Global.respiration4.getRespirationData4().getAverageVolume());

            if (Float.isNaN(CompPositionAccuracy[ID])) {
                CompPositionAccuracy[ID] = 0;
            }
            if (Float.isNaN(CompRelaxationAccuracy[ID])) {
                CompRelaxationAccuracy[ID] = 0;
            }
            if (Float.isNaN(RespTimeAccuracy[ID])) {
                RespTimeAccuracy[ID] = 0;
            }

            avr_time_accuracy = String.format(Locale.KOREA, "%.2f", RespTimeAccuracy[ID]);
            position_accuracy = String.format(Locale.KOREA, "%.2f", CompPositionAccuracy[ID]);
            atony_accuracy = String.format(Locale.KOREA, "%.2f", CompRelaxationAccuracy[ID]);
        } else if (ID == 4) {
            avr_volume = String.format(Locale.KOREA, "%d", Global.respiration5.getRespirationData5().getAverageVolume());

            if (Float.isNaN(CompPositionAccuracy[ID])) {
                CompPositionAccuracy[ID] = 0;
            }
            if (Float.isNaN(CompRelaxationAccuracy[ID])) {
                CompRelaxationAccuracy[ID] = 0;
            }
            if (Float.isNaN(RespTimeAccuracy[ID])) {
                RespTimeAccuracy[ID] = 0;
            }

            avr_time_accuracy = String.format(Locale.KOREA, "%.2f", RespTimeAccuracy[ID]);
            position_accuracy = String.format(Locale.KOREA, "%.2f", CompPositionAccuracy[ID]);
            atony_accuracy = String.format(Locale.KOREA, "%.2f", CompRelaxationAccuracy[ID]);
        } else if (ID == 5) {
            avr_volume = String.format(Locale.KOREA, "%d", Global.respiration6.getRespirationData6().getAverageVolume());

            if (Float.isNaN(CompPositionAccuracy[ID])) {
                CompPositionAccuracy[ID] = 0;
            }
            if (Float.isNaN(CompRelaxationAccuracy[ID])) {
                CompRelaxationAccuracy[ID] = 0;
            }
            if (Float.isNaN(RespTimeAccuracy[ID])) {
                RespTimeAccuracy[ID] = 0;
            }

            avr_time_accuracy = String.format(Locale.KOREA, "%.2f", RespTimeAccuracy[ID]);
            position_accuracy = String.format(Locale.KOREA, "%.2f", CompPositionAccuracy[ID]);
            atony_accuracy = String.format(Locale.KOREA, "%.2f", CompRelaxationAccuracy[ID]);
        }
    }

    /**
     * Reads every row of the group's table, highest score first, into personList and scoreList at
     * matching positions and binds a new SimpleAdapter to the list. The map keys are the current
     * user_name and total_score strings, the same strings passed as the adapter's from array, so
     * each row's name and score land in txtUserName and txtUserScore.
     */
    protected void showList() {
        SQLiteDatabase ReadDB = null;
        try {
            ReadDB = openOrCreateDatabase(dbName, MODE_PRIVATE, null);
            // This ordering fixes the position each _id gets in scoreList, which the item click
            // and DeleteList rely on.
            Cursor c = ReadDB.query(quoteIdentifier(tableName), null, null, null, null, null, "score desc");
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        // Columns are found by name, so their order in the table does not matter.
                        String ID = c.getString(c.getColumnIndex("_id"));
                        String Name = c.getString(c.getColumnIndex("name"));
                        String Score = c.getString(c.getColumnIndex("score"));
                        HashMap<String, String> persons = new HashMap<String, String>();
                        persons.put(user_name, Name);
                        persons.put(total_score, Score);
                        personList.add(persons);
                        // _id is read as text and parsed, which works because the AUTOINCREMENT
                        // column holds integers.
                        scoreList.add(Integer.valueOf(ID));
                    } while (c.moveToNext());
                }
                c.close();
            }
            ReadDB.close();
            adapter = new SimpleAdapter(this, personList, R.layout.layout_list_item, new String[]{user_name, total_score}, new int[]{R.id.txtUserName, R.id.txtUserScore});
            list.setAdapter(adapter);
        } catch (SQLiteException se) {
            // The database is closed on failure as well, and the error is shown and logged; the
            // list keeps whatever adapter it had.
            if (ReadDB != null && ReadDB.isOpen()) {
                ReadDB.close();
            }
            Toast.makeText(getApplicationContext(), se.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("", se.getMessage());
        }
        QueryList();
        Global.ResultEnable = false;
    }

    protected void QueryList() {
        SQLiteDatabase ReadDB = openOrCreateDatabase(dbName, MODE_PRIVATE, null);
        ReadDB.query(quoteIdentifier(tableName), null, null, null, null, null, "score desc").close();
        ReadDB.close();
    }

    private void SetDate() {
        long curDate = System.currentTimeMillis(); // 현재의 시간을 ms로 저장한다
        Date date = new Date(curDate); // 현재 시간을 밀리세컨드단위에서 설정한 시간 형식으로 변경하기위해서 date형식으로 변경해야한다
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String getDate = sdf.format(date); // date 형식의 시간을 스트링으로 변경하고 미리 설정된 시간형식으로 변경해준다
        // cur_date keeps the same text, so the insert stores the date shown on screen.
        cur_date = getDate;
        tvScoreDate.setText(getDate);
    }

    /**
     * Formats Global.mPlayTime, read as milliseconds, as hours, minutes and seconds, and also
     * keeps the text in Global.mStrRuntime. UTC is set so no zone offset is added: 3,725,000 ms
     * gives 01:02:05. Durations of 24 hours or more wrap, so 25 hours shows 01:00:00.
     */
    private void SetRunTime() {
        SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        // java.sql.Date is built from the milliseconds only to be formatted; it is a Date
        // subclass, so the formatter accepts it.
        Date date = new java.sql.Date(Global.mPlayTime);
        Global.mStrRuntime = ssdf.format(date);
        tvScoreRuntime.setText(Global.mStrRuntime);
    }

    /**
     * Writes all six names whatever the device count, so DeviceName must hold at least six
     * entries.
     */
    private void SetUserName() {
        tvScoreUserName1.setText(Global.DeviceName[0]);
        tvScoreUserName2.setText(Global.DeviceName[1]);
        tvScoreUserName3.setText(Global.DeviceName[2]);
        tvScoreUserName4.setText(Global.DeviceName[3]);
        tvScoreUserName5.setText(Global.DeviceName[4]);
        tvScoreUserName6.setText(Global.DeviceName[5]);
    }

    /**
     * Formats the device's total score with two decimals and a trailing space, e.g. 87.456 becomes
     * 87.46 followed by a space. The same string goes to the tile and, through SetData_DataBase,
     * into the score column.
     */
    private void SetTotalScore(int ID) {
        String strScore = String.format(Locale.KOREAN, "%.2f ", Global.TotalScore[ID]);
        SetData_DataBase(ID, strScore);
        if (ID == 0) {
            tvUserScore1.setText(strScore);
        } else if (ID == 1) {
            tvUserScore2.setText(strScore);
        } else if (ID == 2) {
            tvUserScore3.setText(strScore);
        } else if (ID == 3) {
            tvUserScore4.setText(strScore);
        } else if (ID == 4) {
            tvUserScore5.setText(strScore);
        } else if (ID == 5) {
            tvUserScore6.setText(strScore);
        }
    }

    /**
     * Shows or hides the name label and score tile of one device; IDs outside 0 to 5 change
     * nothing.
     */
    private void Text_VisibleWindow(int ID, boolean isVisible) {
        if (ID == 0) {
            if (isVisible == true) {
                tvScoreUserName1.setVisibility(View.VISIBLE);
                tvUserScore1.setVisibility(View.VISIBLE);
            } else {
                tvScoreUserName1.setVisibility(View.INVISIBLE);
                tvUserScore1.setVisibility(View.INVISIBLE);
            }
        } else if (ID == 1) {
            if (isVisible == true) {
                tvScoreUserName2.setVisibility(View.VISIBLE);
                tvUserScore2.setVisibility(View.VISIBLE);
            } else {
                tvScoreUserName2.setVisibility(View.INVISIBLE);
                tvUserScore2.setVisibility(View.INVISIBLE);
            }
        } else if (ID == 2) {
            if (isVisible == true) {
                tvScoreUserName3.setVisibility(View.VISIBLE);
                tvUserScore3.setVisibility(View.VISIBLE);
            } else {
                tvScoreUserName3.setVisibility(View.INVISIBLE);
                tvUserScore3.setVisibility(View.INVISIBLE);
            }
        } else if (ID == 3) {
            if (isVisible == true) {
                tvScoreUserName4.setVisibility(View.VISIBLE);
                tvUserScore4.setVisibility(View.VISIBLE);
            } else {
                tvScoreUserName4.setVisibility(View.INVISIBLE);
                tvUserScore4.setVisibility(View.INVISIBLE);
            }
        } else if (ID == 4) {
            if (isVisible == true) {
                tvScoreUserName5.setVisibility(View.VISIBLE);
                tvUserScore5.setVisibility(View.VISIBLE);
            } else {
                tvScoreUserName5.setVisibility(View.INVISIBLE);
                tvUserScore5.setVisibility(View.INVISIBLE);
            }
        } else if (ID == 5) {
            if (isVisible == true) {
                tvScoreUserName6.setVisibility(View.VISIBLE);
                tvUserScore6.setVisibility(View.VISIBLE);
            } else {
                tvScoreUserName6.setVisibility(View.INVISIBLE);
                tvUserScore6.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Deletes the row whose _id is getScore, then removes position select_id from both lists. Both
     * lists must still describe the rows as they were listed when the item was clicked.
     */
    protected void DeleteList() {
        SQLiteDatabase ReadDB = openOrCreateDatabase(dbName, MODE_PRIVATE, null);
        // getScore is appended as an integer, so the WHERE clause matches a single _id.
        ReadDB.delete(quoteIdentifier(tableName), "_id=" + getScore, null);
        ReadDB.close();
        // Removes the same position from the adapter's data and the _id list so the screen and
        // the next delete match the table.
        personList.remove(select_id);
        scoreList.remove(select_id);
        // The refresh goes through a Handler created on the UI thread, which posts the adapter
        // notification 10 ms later.
        runOnUiThread(new Runnable() {
            public void run() {
                new Handler() {
                    public void handleMessage(Message msg) {
                        adapter.notifyDataSetChanged();
                    }
                }.sendEmptyMessageDelayed(0, 10);
            }
        });

        // Confirms the deletion with a localized CustomToast.
        CustomToast toast = new CustomToast(this);
        toast.show(getResources().getString(R.string.alarm_msg7), 22, new int[]{0, 0}, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed on key down, so leaving goes through the on-screen
        // back button. Other keys get the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the delete confirmation request is handled, and only a result code of 2 from
        // DialogQuestion deletes the chosen row. The dialog's data is then passed on as RESULT_OK
        // to whichever screen started this one; any other code changes nothing.
        switch (requestCode) {
            case REQUEST_DIALOG_MSG1:
                if (resultCode == 2) {
                    DeleteList();
                    setResult(RESULT_OK, data);
                }
                break;
        }
    }
}
