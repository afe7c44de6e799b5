/*
 * Builds the evaluation screen entirely in code on a ScalableLayout, placing every view in
 * 1280×800 design units scaled to the real display: six device panels, a row of control buttons, a
 * run-time label, per-slot user-name and Bluetooth-status labels, and a group selector. The
 * buttons drive a session. Start resets each active device object and shows a countdown image;
 * pause and stop set Action_Flag and start ETC_BLE_TIMER, stop after a one-second delay. Result
 * copies each device's event list into Global.eventList and opens ScoreActivity, and checklist
 * switches every panel's ViewMode. Global.BluetoothDevice_Number limits how many of the six slots
 * are touched, and Global.Selected_DeviceID records which slot a tap came from.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ssomai.android.scalablelayout.ScalableLayout;
import java.util.Locale;

/**
 * 실시간 데이터 처리 및 표현을 위한 화면.
 *
 */

public class Evaluation_Mode_Activity extends Activity {
    /*
     ** Calss Instance
     */
    public int width; //화면 가로 사이즈
    /**
     * Both sizes are filled from the default display in Evaluation_Mode_Control_Init and used as
     * the scale targets for every design-unit coordinate below; they stay 0 until that method
     * runs.
     */
    public int height; //화면 세로 사이즈
    /**
     * One object per slot, 1 to 6, matching loop index 0 to 5; all must be assigned before the
     * start, result or checklist buttons are pressed, because those listeners call them directly.
     */
    private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
    private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
    private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
    private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
    private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
    private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;
    /**
     * Supplies the target counts (getCompCount, getRespCount) that the start button writes into
     * every active panel's progress labels.
     */
    public GuideLine guideLine;
    /*
     * View 동적 정의를 위한 for Scalable 화면.
     */
    private ScalableLayout layoutEvaluation;

    /*
     * 사용자 UI 구성을 위한 변수 선언.
     */
    public Button btnGroup; //그룹정보
    /**
     * The group label sits beside btnGroup; the same screen area is shared with btnUserNameMul and
     * tvUserNameMul, and only one pair is visible at a time.
     */
    public TextView tvGroup; //그룹정보


    public Button btnUserNameMul; //사용자명(다중 모드인 경우 그룹명 표현)
    public TextView tvUserNameMul; //사용자명(다중 모드인 경우 그룹명 표현)


    public TextView tvUserName1; //사용자명1
    public TextView tvBleStatus1; //블루투스 상태1

    public TextView tvUserName2; //사용자명2
    public TextView tvBleStatus2; //블루투스 상태2

    public TextView tvUserName3; //사용자명3
    public TextView tvBleStatus3; //블루투스 상태3

    public TextView tvUserName4; //사용자명4
    public TextView tvBleStatus4; //블루투스 상태4

    public TextView tvUserName5; //사용자명5
    public TextView tvBleStatus5; //블루투스 상태5

    public TextView tvUserName6; //사용자명6
    public TextView tvBleStatus6; //블루투스 상태6


    /**
     * Both menu items are dereferenced from button listeners without a null check, so they must be
     * assigned before the start, pause or stop buttons can be pressed.
     */
    private MenuItem menuStats = null; //메뉴 비활성화를 위한 변수
    private MenuItem menuBluetoothControl = null; //메뉴 비활성화를 위한 변수


    /*
     * Event Mode View 구성 변수 선언.
     */

    private TextView tvTimeEval; //평가 소요 시간

    String group_name;
    /**
     * Set to true by the pause button; nothing in this class resets it to false.
     */
    boolean Pause;


    private Button btnStartEval; //시작 버튼

    private Button btnPauseEval; //일시정지 버튼
    private Button btnStopEval; //정지 버튼
    private Button btnResultEval; //평가표 버튼
    private Button btnChecklistEval; //Check List 버튼

    /**
     * None of the three timers is created in this class; they must exist before a start, pause,
     * stop or status tap, or the listeners fail on start()/cancel().
     */
    private CountDownTimer START_ALERT_TIMER;
    private CountDownTimer BLE_CONNECT_TIMER;
    /**
     * Shared by pause, stop and the status labels; each caller writes Action_Flag first and then
     * starts this one timer, so a new tap overwrites the pending action value.
     */
    private CountDownTimer ETC_BLE_TIMER;
    /**
     * Countdown overlay, hidden at creation and made visible by the start button.
     */
    private ImageView imgStartAlert;

    
    /**
     * Values written here: 3 from pause, 2 from stop (after a one-second delay), 5 from a
     * Bluetooth status tap.
     */
    private int Action_Flag;
    /**
     * 0 means panels are shown with ViewMode(true), 1 means ViewMode(false); the checklist button
     * flips between the two and swaps its background to match.
     */
    private int Checklist_Flag;

    /**
     * Must run after the content view is set, because it looks up layoutEvaluation and the six
     * device frames by id; everything else on the screen is created here and added to that layout.
     */
    private void Evaluation_Mode_Control_Init() {
        
        layoutEvaluation = findViewById(R.id.layoutEvaluation);

        // The display size in pixels becomes the scale target, so every position below is "design
        // value × actual / 1280" horizontally and "design value × actual / 800" vertically.
        Display disp = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);

        width = size.x;
        height = size.y;

        // The layout's scale height is 710/800 of the screen; on a 1200-pixel-high display that is
        // 710*1200/800 = 1065.
        layoutEvaluation.setScaleHeight(710 * height / 800);
        layoutEvaluation.setScaleWidth(width);

        checkPermission();


        // Platform 화면의 background.
        FrameLayout fmBg = findViewById(R.id.fmEvaluationBG);
        // Multiplication comes before division so integer truncation happens only once; 0/1280 or
        // 600/800 evaluated first would round to 0.
        layoutEvaluation.moveChildView(fmBg, 0 * width / 1280, 110 * height / 800, 1280 * width / 1280, 600 * height / 800);

        FrameLayout fbBleDevice1 = findViewById(R.id.fmBleDevice1);
        // First row of device frames starts at y=146 and is 425 wide; on a 1920×1200 screen this
        // frame is 425*1920/1280 = 637 pixels wide (637.5 truncated) and its top is 146*1200/800 =
        // 219.
        layoutEvaluation.moveChildView(fbBleDevice1, 0 * width / 1280, 146 * height / 800, 425 * width / 1280, 265 * height / 800);

        FrameLayout fbBleDevice2 = findViewById(R.id.fmBleDevice2);
        layoutEvaluation.moveChildView(fbBleDevice2, 425 * width / 1280, 146 * height / 800, 425 * width / 1280, 265 * height / 800);

        FrameLayout fbBleDevice3 = findViewById(R.id.fmBleDevice3);
        layoutEvaluation.moveChildView(fbBleDevice3, 852 * width / 1280, 146 * height / 800, 425 * width / 1280, 265 * height / 800);

        FrameLayout fbBleDevice4 = findViewById(R.id.fmBleDevice4);
        // Second row starts at y=446, i.e. 300 design units below the first, with the same 425×265
        // size and the same three x columns 0, 425, 852.
        layoutEvaluation.moveChildView(fbBleDevice4, 0 * width / 1280, 446 * height / 800, 425 * width / 1280, 265 * height / 800);

        FrameLayout fbBleDevice5 = findViewById(R.id.fmBleDevice5);
        layoutEvaluation.moveChildView(fbBleDevice5, 425 * width / 1280, 446 * height / 800, 425 * width / 1280, 265 * height / 800);

        FrameLayout fbBleDevice6 = findViewById(R.id.fmBleDevice6);
        layoutEvaluation.moveChildView(fbBleDevice6, 852 * width / 1280, 446 * height / 800, 425 * width / 1280, 265 * height / 800);

        // The five control buttons are laid out 90 design units apart (x = 0, 90, 180, 270, 360)
        // but each is 100 wide, so neighbours overlap by 10.
        btnStartEval = new Button(this);
        layoutEvaluation.addView(btnStartEval, 0 * width / 1280, 0 * height / 800, 100 * width / 1280, 100 * height / 800);
        // setTextAppearance(int) exists only from API 23 (M); older devices need the deprecated
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            btnStartEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else {
            btnStartEval.setTextAppearance(R.style.customSmallButton);
        }
        btnStartEval.setText(R.string.menu_txt_1);
        btnStartEval.setGravity(Gravity.CENTER_HORIZONTAL); //중앙정렬
        btnStartEval.setTypeface(null, Typeface.BOLD);
        // Created disabled, like pause, stop, result and checklist; nothing in this method enables
        // any of them.
        btnStartEval.setEnabled(false); //비활성화 선언

        btnStartEval.setBackgroundResource(R.drawable.bg_start);
        // The top padding pushes the label below the icon drawn by the background; 60*1200/800 =
        // 90 pixels on a 1200-high screen.
        btnStartEval.setPadding(0, 60 * height / 800, 0, 0); //패딩값 조정.

        // Text size scales with height over 700 rather than 800; at height 1200 this is 24000/700
        // = 34 after truncation.
        layoutEvaluation.setScale_TextSize(btnStartEval, 20 * height / 700);



        // Start begins a session: it disables the main buttons, starts the countdown, stops the
        // connection timer and resets every active device slot before showing the countdown image.
        btnStartEval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Main_Button_Action(false, false, false, false, false);

                // Started before the per-device reset loop, which runs synchronously on this
                // thread, so the reset finishes before the timer can deliver its first callback.
                START_ALERT_TIMER.start();
                String msg = " ";
                String msg1 = " ";

                // The counts become labels such as " 30" that are appended to the event_4 string;
                // String.format uses the default locale for the digits.
                msg = String.format(" %d", guideLine.getCompCount());
                msg1 = String.format(" %d", guideLine.getRespCount());

                // Bluetooth control is locked while a session runs; only the stop button turns it
                // back on.
                menuBluetoothControl.setEnabled(false);
                // Cancelling the connection timer keeps it from acting on the devices during the
                // session.
                BLE_CONNECT_TIMER.cancel();
                /*
                 * Compression데이터, Checklist, 데이터 시간 정보 초기화(Init)
                 */

                for (int blnt_num = 0; blnt_num < Global.BluetoothDevice_Number; blnt_num++) {

                    // Indices past 5 match no branch, so at most six slots are reset even if
                    // Global.BluetoothDevice_Number is larger; a count of 0 skips the loop
                    // entirely.
                    if (blnt_num == 0) {
                        // ViewMode(true) is the same mode the checklist button restores;
                        // Checklist_Flag is not changed here.
                        evaluation_mode_bluetoothDevice1.ViewMode(true);

                        // The checklist and the time labels are cleared before COUNT_INIT so the
                        // new session starts with no data left from the previous one.
                        evaluation_mode_bluetoothDevice1.CheckListClear();
                        evaluation_mode_bluetoothDevice1.TimeLabels.clear();

                        evaluation_mode_bluetoothDevice1.tvProgressComp.setText(getResources().getString(R.string.event_4) + msg);
                        evaluation_mode_bluetoothDevice1.tvProgressResp.setText(getResources().getString(R.string.event_4) + msg1);

                        evaluation_mode_bluetoothDevice1.COUNT_INIT();

                        // Status and name labels of active slots are greyed and disabled during
                        // the session; the name label's touch listener stays attached.
                        tvBleStatus1.setEnabled(false);
                        tvBleStatus1.setTextColor(Color.GRAY);

                        tvUserName1.setEnabled(false);
                        tvUserName1.setTextColor(Color.GRAY);

                    } else if (blnt_num == 1) {
                        evaluation_mode_bluetoothDevice2.ViewMode(true);

                        evaluation_mode_bluetoothDevice2.CheckListClear();
                        evaluation_mode_bluetoothDevice2.TimeLabels.clear();

                        evaluation_mode_bluetoothDevice2.tvProgressComp.setText(getResources().getString(R.string.event_4) + msg);
                        evaluation_mode_bluetoothDevice2.tvProgressResp.setText(getResources().getString(R.string.event_4) + msg1);

                        evaluation_mode_bluetoothDevice2.COUNT_INIT();

                        tvBleStatus2.setEnabled(false);
                        tvBleStatus2.setTextColor(Color.GRAY);

                        tvUserName2.setEnabled(false);
                        tvUserName2.setTextColor(Color.GRAY);

                    } else if (blnt_num == 2) {
                        evaluation_mode_bluetoothDevice3.ViewMode(true);

                        evaluation_mode_bluetoothDevice3.CheckListClear();
                        evaluation_mode_bluetoothDevice3.TimeLabels.clear();

                        evaluation_mode_bluetoothDevice3.tvProgressComp.setText(getResources().getString(R.string.event_4) + msg);
                        evaluation_mode_bluetoothDevice3.tvProgressResp.setText(getResources().getString(R.string.event_4) + msg1);

                        evaluation_mode_bluetoothDevice3.COUNT_INIT();

                        tvBleStatus3.setEnabled(false);
                        tvBleStatus3.setTextColor(Color.GRAY);

                        tvUserName3.setEnabled(false);
                        tvUserName3.setTextColor(Color.GRAY);

                    } else if (blnt_num == 3) {
                        evaluation_mode_bluetoothDevice4.ViewMode(true);

                        evaluation_mode_bluetoothDevice4.CheckListClear();
                        evaluation_mode_bluetoothDevice4.TimeLabels.clear();

                        evaluation_mode_bluetoothDevice4.tvProgressComp.setText(getResources().getString(R.string.event_4) + msg);
                        evaluation_mode_bluetoothDevice4.tvProgressResp.setText(getResources().getString(R.string.event_4) + msg1);

                        evaluation_mode_bluetoothDevice4.COUNT_INIT();

                        tvBleStatus4.setEnabled(false);
                        tvBleStatus4.setTextColor(Color.GRAY);

                        tvUserName4.setEnabled(false);
                        tvUserName4.setTextColor(Color.GRAY);


                    }else if (blnt_num == 4){
                        evaluation_mode_bluetoothDevice5.ViewMode(true);

                        evaluation_mode_bluetoothDevice5.CheckListClear();
                        evaluation_mode_bluetoothDevice5.TimeLabels.clear();

                        evaluation_mode_bluetoothDevice5.tvProgressComp.setText(getResources().getString(R.string.event_4) + msg);
                        evaluation_mode_bluetoothDevice5.tvProgressResp.setText(getResources().getString(R.string.event_4) + msg1);

                        evaluation_mode_bluetoothDevice5.COUNT_INIT();

                        tvBleStatus5.setEnabled(false);
                        tvBleStatus5.setTextColor(Color.GRAY);

                        tvUserName5.setEnabled(false);
                        tvUserName5.setTextColor(Color.GRAY);


                    }else if (blnt_num == 5){
                        evaluation_mode_bluetoothDevice6.ViewMode(true);

                        evaluation_mode_bluetoothDevice6.CheckListClear();
                        evaluation_mode_bluetoothDevice6.TimeLabels.clear();

                        evaluation_mode_bluetoothDevice6.tvProgressComp.setText(getResources().getString(R.string.event_4) + msg);
                        evaluation_mode_bluetoothDevice6.tvProgressResp.setText(getResources().getString(R.string.event_4) + msg1);

                        evaluation_mode_bluetoothDevice6.COUNT_INIT();

                        tvBleStatus6.setEnabled(false);
                        tvBleStatus6.setTextColor(Color.GRAY);

                        tvUserName6.setEnabled(false);
                        tvUserName6.setTextColor(Color.GRAY);


                    }
                }

                // Shown only after every active slot has been reset, so the countdown image
                // appears over an already-cleared screen.
                imgStartAlert.setVisibility(View.VISIBLE);

            }
        });



        btnPauseEval = new Button(this);
        // Pause button at x=90, overlapping the start button by 10 design units.
        layoutEvaluation.addView(btnPauseEval, 90 * width / 1280, 0 * height / 800, 100 * width / 1280, 100 * height / 800);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            btnPauseEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else {
            btnPauseEval.setTextAppearance(R.style.customSmallButton);
        }
        btnPauseEval.setText(R.string.menu_txt_2);
        btnPauseEval.setGravity(Gravity.CENTER_HORIZONTAL); //중앙정렬
        btnPauseEval.setTypeface(null, Typeface.BOLD);
        btnPauseEval.setEnabled(false); //비활성화 선언

        btnPauseEval.setBackgroundResource(R.drawable.bg_pause);
        btnPauseEval.setPadding(0, 60 * height / 800, 0, 0); //패딩값 조정.

        layoutEvaluation.setScale_TextSize(btnPauseEval, 20 * height / 700);


        // Pause hands the work to ETC_BLE_TIMER with action 3 and swaps which buttons are usable:
        // start and stats on, pause off.
        btnPauseEval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before the timer starts, the same order every caller of
                // ETC_BLE_TIMER follows.
                Action_Flag=3;
                ETC_BLE_TIMER.start();
                Pause = true;

                // Re-enabling start lets a paused session be started again, which runs the full
                // reset in the start listener.
                btnStartEval.setEnabled(true); //활성화 선언

                menuStats.setEnabled(true); //활성화 선언
                btnPauseEval.setEnabled(false); //비활성화 선언
            }
        });


        // Stop button at x=180.
        btnStopEval = new Button(this);
        layoutEvaluation.addView(btnStopEval, 180 * width / 1280, 0 * height / 800, 100 * width / 1280, 100 * height / 800);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            btnStopEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else {
            btnStopEval.setTextAppearance(R.style.customSmallButton);
        }
        btnStopEval.setText(R.string.menu_txt_3);
        btnStopEval.setGravity(Gravity.CENTER_HORIZONTAL); //중앙정렬
        btnStopEval.setEnabled(false); //비활성화 선언
        btnStopEval.setTypeface(null, Typeface.BOLD);


        btnStopEval.setBackgroundResource(R.drawable.bg_stop);
        btnStopEval.setPadding(0, 60 * height / 800, 0, 0); //패딩값 조정.

        layoutEvaluation.setScale_TextSize(btnStopEval, 20 * height / 700);



        // Stop re-enables Bluetooth control immediately but defers the stop action by one second.
        btnStopEval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Undoes the lock applied by the start button.
                menuBluetoothControl.setEnabled(true);
                /*
                 * 1초 후 정지 동작(Action_Flag 2)을 타이머로 수행함.
                 */
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Runs one second after the click on the thread whose Looper the Handler
                        // was created with, the UI thread here, so it may start the timer
                        // directly.
                        Action_Flag=2;
                        ETC_BLE_TIMER.start();
                    }
                };


                // The message what-value 0 is ignored by handleMessage; the 1000 ms delay is the
                // only thing that matters.
                handler.sendEmptyMessageDelayed(0, 1000);



            }
        });




        // Result button at x=270.
        btnResultEval = new Button(this);
        layoutEvaluation.addView(btnResultEval, 270 * width / 1280, 0 * height / 800, 100 * width / 1280, 100 * height / 800);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            btnResultEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else {
            btnResultEval.setTextAppearance(R.style.customSmallButton);
        }
        btnResultEval.setText(R.string.menu_txt_4);
        btnResultEval.setGravity(Gravity.CENTER_HORIZONTAL); //중앙정렬
        btnResultEval.setEnabled(false); //비활성화 선언
        btnResultEval.setTypeface(null, Typeface.BOLD);


        btnResultEval.setBackgroundResource(R.drawable.bg_result);
        btnResultEval.setPadding(0, 60 * height / 800, 0, 0); //패딩값 조정.
        // Single-line text keeps a long label from wrapping inside the 100-wide button.
        btnResultEval.setSingleLine();

        layoutEvaluation.setScale_TextSize(btnResultEval, 20 * height / 700);


        // Gathers every active slot's event list into Global.eventList by slot index, then opens
        // ScoreActivity.
        btnResultEval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Global.eventList must have at least BluetoothDevice_Number entries; only indices
                // 0 to 5 are written.
                for (int blnt_Index = 0; blnt_Index < Global.BluetoothDevice_Number; blnt_Index++) {
                    if (blnt_Index == 0) {


                        // getCompression_Data is called before eventList is read so the list
                        // copied to Global reflects the latest data.
                        evaluation_mode_bluetoothDevice1.getCompression_Data();
                        Global.eventList[0] = evaluation_mode_bluetoothDevice1.eventList;

                    } else if (blnt_Index == 1) {
                        evaluation_mode_bluetoothDevice2.getCompression_Data();

                        Global.eventList[1] = evaluation_mode_bluetoothDevice2.eventList;

                    } else if (blnt_Index == 2) {

                        evaluation_mode_bluetoothDevice3.getCompression_Data();
                        Global.eventList[2] = evaluation_mode_bluetoothDevice3.eventList;

                    } else if (blnt_Index == 3) {

                        evaluation_mode_bluetoothDevice4.getCompression_Data();

                        Global.eventList[3] = evaluation_mode_bluetoothDevice4.eventList;

                    }else if (blnt_Index == 4) {
                        evaluation_mode_bluetoothDevice5.getCompression_Data();
                        Global.eventList[4] = evaluation_mode_bluetoothDevice5.eventList;

                    }else if (blnt_Index == 5) {

                        evaluation_mode_bluetoothDevice6.getCompression_Data();

                        Global.eventList[5] = evaluation_mode_bluetoothDevice6.eventList;

                    }
                }

                // Global.eventList is filled before the score screen is launched, which is the
                // data it reads from Global.
                Intent myResultIntent = new Intent(Evaluation_Mode_Activity.this, ScoreActivity.class);
                startActivity(myResultIntent);

                // Set right after launching the score screen.
                Global.ResultEnable = true;


            }
        });


        // Checklist button at x=360, moved to 380 below for every language except Korean and
        // Chinese.
        btnChecklistEval = new Button(this);
        layoutEvaluation.addView(btnChecklistEval, 360 * width / 1280, 0 * height / 800, 100 * width / 1280, 100 * height / 800);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            btnChecklistEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else {
            btnChecklistEval.setTextAppearance(R.style.customSmallButton);
        }
        btnChecklistEval.setText(R.string.button_text_5);
        btnChecklistEval.setGravity(Gravity.CENTER_HORIZONTAL); //중앙정렬
        btnChecklistEval.setEnabled(false); //비활성화 선언
        btnChecklistEval.setTypeface(null, Typeface.BOLD);

        // Starts with the "non-checklist" background, matching Checklist_Flag's initial value 0.
        btnChecklistEval.setBackgroundResource(R.drawable.bg_nonchecklist);
        btnChecklistEval.setPadding(0, 60 * height / 800, 0, 0); //패딩값 조정.



        // The language code picks the checklist label's size and position, since its text length
        // differs by translation.
        Locale lc = getResources().getConfiguration().locale;
        String language = lc.getLanguage();
        // contains() is used for ko and zh, while the others use equals(); a language code such as
        // "ko" matches both ways.
        if (language.contains("ko") == true || language.contains("zh") == true) {
            layoutEvaluation.setScale_TextSize(btnChecklistEval, 20 * height / 700);
        }
        else if(language.equals("pl")){
            // Polish gets the smallest size, 14*height/700; at height 1200 that is 24.
            layoutEvaluation.moveChildView(btnChecklistEval, 380 * width / 1280, 0 * height / 800, 100 * width / 1280, 100 * height / 800);
            layoutEvaluation.setScale_TextSize(btnChecklistEval, 14 * height / 700);
        }
        else if(language.equals("ja")){
            layoutEvaluation.moveChildView(btnChecklistEval, 380 * width / 1280, 0 * height / 800, 100 * width / 1280, 100 * height / 800);
            layoutEvaluation.setScale_TextSize(btnChecklistEval, 16 * height / 700);
        }
        else {
            // All other languages use x=380 and size 19*height/700.
            layoutEvaluation.moveChildView(btnChecklistEval, 380 * width / 1280, 0 * height / 800, 100 * width / 1280, 100 * height / 800);
            layoutEvaluation.setScale_TextSize(btnChecklistEval, 19 * height / 700);
        }


        // Toggle between checklist view and normal view for every active slot; the flag and
        // background always change together.
        btnChecklistEval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flag 0 means panels are in normal view, so this press switches them to
                // ViewMode(false).
                if (Checklist_Flag == 0) {

                    Checklist_Flag = 1;


                    btnChecklistEval.setBackgroundResource(R.drawable.bg_checklist);
                    for (int blnt_index = 0; blnt_index < Global.BluetoothDevice_Number; blnt_index++) {
                        if (blnt_index == 0) {
                            evaluation_mode_bluetoothDevice1.ViewMode(false);
                        } else if (blnt_index == 1) {
                            evaluation_mode_bluetoothDevice2.ViewMode(false);
                        } else if (blnt_index == 2) {
                            evaluation_mode_bluetoothDevice3.ViewMode(false);
                        } else if (blnt_index == 3) {
                            evaluation_mode_bluetoothDevice4.ViewMode(false);
                        } else if (blnt_index == 4) {
                            evaluation_mode_bluetoothDevice5.ViewMode(false);
                        } else if (blnt_index == 5) {
                            evaluation_mode_bluetoothDevice6.ViewMode(false);
                        }
                    }


                } else {

                    // Any value other than 0 falls here and is reset to 0, restoring
                    // ViewMode(true).
                    Checklist_Flag = 0;

                    btnChecklistEval.setBackgroundResource(R.drawable.bg_nonchecklist);

                    for (int blnt_index = 0; blnt_index < Global.BluetoothDevice_Number; blnt_index++) {
                        if (blnt_index == 0) {
                            evaluation_mode_bluetoothDevice1.ViewMode(true);
                        } else if (blnt_index == 1) {
                            evaluation_mode_bluetoothDevice2.ViewMode(true);
                        } else if (blnt_index == 2) {
                            evaluation_mode_bluetoothDevice3.ViewMode(true);
                        } else if (blnt_index == 3) {
                            evaluation_mode_bluetoothDevice4.ViewMode(true);
                        } else if (blnt_index == 4) {
                            evaluation_mode_bluetoothDevice5.ViewMode(true);
                        } else if (blnt_index == 5) {
                            evaluation_mode_bluetoothDevice6.ViewMode(true);
                        }
                    }


                }
            }
        });

        /***
         *   Run Time - tvTimeEval
         *
         *
         */

        tvTimeEval = new TextView(this);
        // The run-time label spans the full screen width in pixels and is added after the buttons,
        // so it is drawn above them in the top 90 design units.
        layoutEvaluation.addView(tvTimeEval, 0, 0 * height / 800, width, 90 * height / 800);

        tvTimeEval.setText(R.string.run_time);

        tvTimeEval.setGravity(Gravity.CENTER_HORIZONTAL);
        tvTimeEval.setTypeface(null, Typeface.BOLD);

        tvTimeEval.setTextColor(Color.WHITE);
        // Large text: 60*height/800, e.g. 90 at height 1200.
        layoutEvaluation.setScale_TextSize(tvTimeEval, 60 * height / 800);



        /****
         *   사용자명 및 블루투스 상태 정보를 동적으로 구성함.
         *
         */

        tvUserName1 = new TextView(this);

        // Name labels sit at y=110 above the first row of frames and y=410 above the second, at x
        // = 55, 480, 905.
        layoutEvaluation.addView(tvUserName1, 55 * width / 1280, 110 * height / 800, 200 * width / 1280, 35 * height / 800);
        tvUserName1.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName1.setTypeface(null, Typeface.BOLD);
        layoutEvaluation.setScale_TextSize(tvUserName1, 20 * height / 800);

        // The listener runs for each touch event it receives, not only on release, and returns
        // false so the event is not consumed.
        tvUserName1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Records which slot (0 to 5) was tapped before the dialog opens, so the name
                // dialog applies to that slot.
                Global.Selected_DeviceID = 0;

                Intent myIntent = new Intent(Evaluation_Mode_Activity.this, DialogUserName.class);
                // Request code 6 is shared by every user-name dialog on this screen, and 7 by the
                // group-name dialog, so results are told apart only by code.
                startActivityForResult(myIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });


        tvUserName2 = new TextView(this);

        layoutEvaluation.addView(tvUserName2, 480 * width / 1280, 110 * height / 800, 200 * width / 1280, 35 * height / 800);
        tvUserName2.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName2.setTypeface(null, Typeface.BOLD);
        layoutEvaluation.setScale_TextSize(tvUserName2, 20 * height / 800);


        tvUserName2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Global.Selected_DeviceID = 1;

                Intent myIntent = new Intent(Evaluation_Mode_Activity.this, DialogUserName.class);
                startActivityForResult(myIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserName3 = new TextView(this);

        layoutEvaluation.addView(tvUserName3, 905 * width / 1280, 110 * height / 800, 200 * width / 1280, 35 * height / 800);
        tvUserName3.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName3.setTypeface(null, Typeface.BOLD);
        layoutEvaluation.setScale_TextSize(tvUserName3, 20 * height / 800);


        tvUserName3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Global.Selected_DeviceID = 2;

                Intent myIntent = new Intent(Evaluation_Mode_Activity.this, DialogUserName.class);
                startActivityForResult(myIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserName4 = new TextView(this);

        layoutEvaluation.addView(tvUserName4, 55 * width / 1280, 410 * height / 800, 200 * width / 1280, 35 * height / 800);
        tvUserName4.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName4.setTypeface(null, Typeface.BOLD);
        layoutEvaluation.setScale_TextSize(tvUserName4, 20 * height / 800);


        tvUserName4.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Global.Selected_DeviceID = 3;

                Intent myIntent = new Intent(Evaluation_Mode_Activity.this, DialogUserName.class);
                startActivityForResult(myIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });


        tvUserName5 = new TextView(this);

        layoutEvaluation.addView(tvUserName5, 480 * width / 1280, 410 * height / 800, 200 * width / 1280, 35 * height / 800);
        tvUserName5.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName5.setTypeface(null, Typeface.BOLD);
        layoutEvaluation.setScale_TextSize(tvUserName5, 20 * height / 800);


        tvUserName5.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Global.Selected_DeviceID = 4;

                Intent myIntent = new Intent(Evaluation_Mode_Activity.this, DialogUserName.class);
                startActivityForResult(myIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });


        tvUserName6 = new TextView(this);

        layoutEvaluation.addView(tvUserName6, 905 * width / 1280, 410 * height / 800, 200 * width / 1280, 35 * height / 800);
        tvUserName6.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName6.setTypeface(null, Typeface.BOLD);
        layoutEvaluation.setScale_TextSize(tvUserName6, 20 * height / 800);


        tvUserName6.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Global.Selected_DeviceID = 5;

                Intent myIntent = new Intent(Evaluation_Mode_Activity.this, DialogUserName.class);
                startActivityForResult(myIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvBleStatus1 = new TextView(this);

        // Status labels sit right of each name label at x = 295, 720, 1150 and are 160 design
        // units wide.
        layoutEvaluation.addView(tvBleStatus1, 295 * width / 1280, 110 * height / 800, 160 * width / 1280, 35 * height / 800);
        tvBleStatus1.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus1.setTypeface(null, Typeface.BOLD);
        // The Bluetooth icon is drawn to the left of the text through the compound drawable.
        tvBleStatus1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
        tvBleStatus1.setText(R.string.bluetooth_title_1);
        // Hidden until the loop at the end of this method shows the first BluetoothDevice_Number
        // labels.
        tvBleStatus1.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus1, 20 * height / 800);

        // A status tap selects the slot and asks ETC_BLE_TIMER to run action 5 for it.
        tvBleStatus1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Selected_DeviceID is written before the timer starts so the timer-driven action
                // has the slot in place.
                Global.Selected_DeviceID = 0;

                Action_Flag=5;

                ETC_BLE_TIMER.start();

                return false;
            }
        });


        tvBleStatus2 = new TextView(this);

        layoutEvaluation.addView(tvBleStatus2, 720 * width / 1280, 110 * height / 800, 160 * width / 1280, 35 * height / 800);
        tvBleStatus2.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus2.setTypeface(null, Typeface.BOLD);
        tvBleStatus2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
        tvBleStatus2.setText(R.string.bluetooth_title_1);
        tvBleStatus2.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus2, 20 * height / 800);

        tvBleStatus2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Global.Selected_DeviceID = 1;

                Action_Flag=5;

                ETC_BLE_TIMER.start();

                return false;
            }
        });

        tvBleStatus3 = new TextView(this);

        layoutEvaluation.addView(tvBleStatus3, 1150 * width / 1280, 110 * height / 800, 160 * width / 1280, 35 * height / 800);
        tvBleStatus3.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus3.setTypeface(null, Typeface.BOLD);
        tvBleStatus3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
        tvBleStatus3.setText(R.string.bluetooth_title_1);
        tvBleStatus3.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus3, 20 * height / 800);

        tvBleStatus3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Global.Selected_DeviceID = 2;

                Action_Flag=5;

                ETC_BLE_TIMER.start();


                return false;
            }
        });




        tvBleStatus4 = new TextView(this);
        layoutEvaluation.addView(tvBleStatus4, 295 * width / 1280, 410 * height / 800, 160 * width / 1280, 35 * height / 800);
        tvBleStatus4.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus4.setTypeface(null, Typeface.BOLD);
        tvBleStatus4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
        tvBleStatus4.setText(R.string.bluetooth_title_1);
        tvBleStatus4.setVisibility(View.INVISIBLE);
        layoutEvaluation.setScale_TextSize(tvBleStatus4, 20 * height / 800);


        tvBleStatus4.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Global.Selected_DeviceID = 3;

                Action_Flag=5;

                ETC_BLE_TIMER.start();

                return false;
            }
        });


        tvBleStatus5 = new TextView(this);

        layoutEvaluation.addView(tvBleStatus5, 720 * width / 1280, 410 * height / 800, 160 * width / 1280, 35 * height / 800);
        tvBleStatus5.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus5.setTypeface(null, Typeface.BOLD);
        tvBleStatus5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
        tvBleStatus5.setText(R.string.bluetooth_title_1);
        tvBleStatus5.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus5, 20 * height / 800);

        tvBleStatus5.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Global.Selected_DeviceID = 4;

                Action_Flag=5;

                ETC_BLE_TIMER.start();


                return false;
            }
        });




        tvBleStatus6 = new TextView(this);

        layoutEvaluation.addView(tvBleStatus6, 1150 * width / 1280, 410 * height / 800, 160 * width / 1280, 35 * height / 800);
        tvBleStatus6.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus6.setTypeface(null, Typeface.BOLD);
        tvBleStatus6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
        tvBleStatus6.setText(R.string.bluetooth_title_1);
        tvBleStatus6.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus6, 20 * height / 800);

        tvBleStatus6.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Global.Selected_DeviceID = 5;

                Action_Flag=5;

                ETC_BLE_TIMER.start();


                return false;
            }
        });


        // Called after all six name and status labels exist.
        UserNameSET(255, false);


        // The group button's width and height both come from the screen height (72*height/800),
        // which keeps it square on any aspect ratio; at height 1200 it is 108×108.
        btnGroup = new Button(this);
        layoutEvaluation.addView(btnGroup, 1030 * width / 1280, 25 * height / 800, 72 * height / 800, 72 * height / 800);
        btnGroup.setBackgroundResource(R.drawable.bg_group);

        btnGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(Evaluation_Mode_Activity.this, DialogGroupName.class);
                startActivityForResult(myIntent, 7);

                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });



        // Same rectangle and background as btnGroup; the visibility settings near the end of this
        // method decide which of the two is shown.
        btnUserNameMul = new Button(this);
        layoutEvaluation.addView(btnUserNameMul, 1030 * width / 1280, 25 * height / 800, 72 * height / 800, 72 * height / 800);
        btnUserNameMul.setBackgroundResource(R.drawable.bg_group);

        btnUserNameMul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(Evaluation_Mode_Activity.this, DialogUserName.class);
                startActivityForResult(myIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

            }
        });



        /****
         *   그룹 선택창
         *
         */


        tvGroup = new TextView(this);
        // The group label starts just right of the group icon, at x=1100.
        layoutEvaluation.addView(tvGroup, 1100 * width / 1280, 25 * height / 800, 178 * height / 1280, 72 * height / 800);
        tvGroup.setText(R.string.run_time);
        tvGroup.setGravity(Gravity.CENTER);
        tvGroup.setTypeface(null, Typeface.BOLD);
        tvGroup.setTextColor(Color.WHITE);
        tvGroup.setText(R.string.group_name_init);
        layoutEvaluation.setScale_TextSize(tvGroup, 22 * height / 800);

        // Tapping the group label opens the same group dialog as btnGroup, with request code 7.
        tvGroup.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                Intent myIntent = new Intent(Evaluation_Mode_Activity.this, DialogGroupName.class);
                startActivityForResult(myIntent, 7);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserNameMul = new TextView(this);
        layoutEvaluation.addView(tvUserNameMul, 1100 * width / 1280, 25 * height / 800, 178 * height / 1280, 72 * height / 800);
        tvUserNameMul.setText(R.string.run_time);
        tvUserNameMul.setGravity(Gravity.CENTER);
        tvUserNameMul.setTypeface(null, Typeface.BOLD);
        tvUserNameMul.setTextColor(Color.WHITE);
        tvUserNameMul.setText(R.string.group_name_init);
        layoutEvaluation.setScale_TextSize(tvUserNameMul, 22 * height / 800);

        tvUserNameMul.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                Intent myIntent = new Intent(Evaluation_Mode_Activity.this, DialogUserName.class);
                startActivityForResult(myIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });





        // The label now holds the group_name_init string; that text becomes the starting value of
        // Global.GroupName and is written back to the label.
        Global.GroupName = tvGroup.getText().toString();
        tvGroup.setText(Global.GroupName);
        tvGroup.invalidate();



        // Group mode is the initial state: group button and label visible, the overlapping
        // multi-user pair hidden.
        btnGroup.setVisibility(View.VISIBLE);
        tvGroup.setVisibility(View.VISIBLE);

        btnUserNameMul.setVisibility(View.INVISIBLE);
        tvUserNameMul.setVisibility(View.INVISIBLE);


        showList(group_name);

        /*
         * 시작 버튼 타이머 부분.
         */

        imgStartAlert = new ImageView(this);
        // The countdown image is 480×480 design units with its left edge at 400, so it spans x 400
        // to 880, centred on the 1280-wide design.
        layoutEvaluation.addView(imgStartAlert, 400 * width / 1280, 160 * height / 800, 480 * width / 1280, 480 * height / 800);
        imgStartAlert.setBackgroundResource(R.drawable.count3);
        imgStartAlert.setAdjustViewBounds(true);
        // Added last among the overlays and hidden until the start button shows it.
        imgStartAlert.setVisibility(View.INVISIBLE);


        /*
         * 사용하는 디바이스 수만큼 블루투스 상태 View를 표시함.
         */
        for (int blnt_index = 0; blnt_index < Global.BluetoothDevice_Number; blnt_index++) {
            // Only the first BluetoothDevice_Number status labels become visible; with a count of
            // 2, labels 1 and 2 show and 3 to 6 stay hidden.
            if (blnt_index == 0) {
                tvBleStatus1.setVisibility(View.VISIBLE);
            } else if (blnt_index == 1) {
                tvBleStatus2.setVisibility(View.VISIBLE);
            } else if (blnt_index == 2) {
                tvBleStatus3.setVisibility(View.VISIBLE);
            } else if (blnt_index == 3) {
                tvBleStatus4.setVisibility(View.VISIBLE);
            } else if(blnt_index == 4) {
                tvBleStatus5.setVisibility(View.VISIBLE);
            }else if(blnt_index == 5) {
                tvBleStatus6.setVisibility(View.VISIBLE);
            }
        }


    }

}
