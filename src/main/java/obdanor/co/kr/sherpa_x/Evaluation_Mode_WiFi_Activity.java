/*
 * Runs a timed evaluation screen in which up to six Bluetooth devices, one per slot below
 * Global.BluetoothDevice_Number, feed per-slot fragments with compression and respiration data,
 * while broadcasts from the server connection deliver settings and start, pause and stop commands.
 * onCreate builds the scaled views and fragments, onStart connects saved device addresses and
 * rebuilds the GuideLine, and onResume registers the receiver. Every command goes through a
 * countdown timer that resends a settings packet to the devices, with Action_Flag choosing the
 * packet and the follow-up. Pause, Action_Flag and Global.startEnable together decide whether slot
 * handlers accept data, and TotalScore turns received counts into weighted scores.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class Evaluation_Mode_WiFi_Activity extends Activity {

    /**
     * Static handle to the live instance, set in onCreate. The timers, packet senders and
     * Start_Action_Init use it as the context for toasts and the loading dialog, and to reach the
     * application object that owns mSocket.
     */
    public static Activity   act;
    private String TAG;

    private Fragment fr;
    /**
     * Thresholds and score weights for the current evaluation, rebuilt by updateGuideline on every
     * onStart and after each settings or control packet. It is null until the first onStart, so
     * the start button, RunTime_Init and the MESSAGE_READ branches of the slot handlers depend on
     * onStart having run.
     */
    public GuideLine guideLine;
    /**
     * Background frame whose image is picked by the stored tablet ID in Load_TabletID_Info.
     */
    private FrameLayout fmEvaluationBG;
    /**
     * Root layout; moveChildView and addView take positions and sizes in its scale units, which
     * this screen computes from a 1280 by 800 reference grid.
     */
    private ScalableLayout layoutEvaluation;

    // Evaluation Name, TableID, Time Text GUI ------------------------------------------------------
    public Button btnGroup;
    /**
     * Shares its position with btnGroup; both start hidden, and each opens a dialog whose result
     * comes back through onActivityResult.
     */
    public Button btnUserNameMul;
    public TextView tvUserNameMul;

    /**
     * Shows the remaining run time as HH:mm:ss; written by the running-time handler, RunTime_Init
     * and Runtime_SetText_Init.
     */
    private TextView tvTimeEval;
    /**
     * Image showing the tablet ID loaded from preferences.
     */
    private ImageView imgTabletID;

    // Evaluation Button GUI ------------------------------------------------------------------------
    private Button btnStartEval, btnPauseEval, btnStopEval, btnResultEval, btnChecklistEval;

    // Evaluation BluetoothDevice GUI ---------------------------------------------------------------
    private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
    /**
     * Fragments for slots two to six, with slot one in the field above. In every loop of this
     * class, index i maps to fragment i + 1, handler i + 1, tvBleStatus i + 1 and tvUserName i +
     * 1.
     */
    private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
    private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
    private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
    private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
    private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;

    /**
     * Per-slot connection toggles. A touch queues Action_Flag 5 on ETC_BLE_TIMER, and the slot's
     * handler swaps the icon between the enable and disable drawables as the link goes up or down.
     */
    public TextView tvBleStatus1, tvBleStatus2, tvBleStatus3, tvBleStatus4, tvBleStatus5, tvBleStatus6;
    /**
     * Per-slot name labels; they also carry connection status text, because the handlers pass
     * status strings through ChangeDeviceName.
     */
    public TextView tvUserName1, tvUserName2, tvUserName3, tvUserName4, tvUserName5, tvUserName6;

    /**
     * Group name label, created hidden; SetGroupName copies Global.GroupName into it.
     */
    public TextView tvGroup;

    /**
     * Name from the latest MESSAGE_DEVICE_NAME of any slot. All six handlers share this one field,
     * and their connected branch copies whatever it holds at that moment into that slot's label.
     */
    private String connectedDeviceName = null;
    private MenuItem menuStats = null;

    // Evaluation Control Define --------------------------------------------------------------------
    public int  Evaluation_Comp_Count = 0;
    /**
     * Count of enabled ventilation items (volume and time) out of two, while the compression count
     * above covers four items; both are rebuilt from the eval flags whenever updateGuideline or
     * Report_BuiltInTest_Message runs.
     */
    public int  Evaluation_Vent_Count = 0;

    private final String dbName = "BT-SherpaPlus-GroupList";
    private String tableGroup = "GROUP_LIST";
    String group_name = "name";

    /**
     * Per-slot totals indexed 0 to 5, each rebuilt as upper * 100 + lower from the received count
     * bytes; for example upper 1 and lower 35 give 135.
     */
    private int[]    TotalCompCount   = new int[6];
    private int[]    TotalRespCount   = new int[6];

    /**
     * Per-slot off-centre hand position counts; TotalScore subtracts their sum from the
     * compression total to get the centred count.
     */
    private int[]    CompPositionUpCnt = new int[6];
    private int[]    CompPositionDownCnt = new int[6];
    private int[]    CompPositionLeftCnt = new int[6];
    private int[]    CompPositionRightCnt = new int[6];
    private int[]    CompPositionCenterCnt = new int[6];
    /**
     * Per-slot percentage of run time not spent hands off, filled by Send_Training_Result_Report
     * just before it is split into two bytes.
     */
    private double[] CompCCF_Fraction = new double[6];

    /**
     * Screen size in pixels, read in Evaluation_Mode_Control_Init; every coordinate on this screen
     * is written as reference * width / 1280 or reference * height / 800.
     */
    public int width, height;
    /**
     * Points per required compression and per required breath, set in updateGuideline as the
     * compression and respiration allotments divided by the target counts.
     */
    public double guideScore_Comp = 0, guideScore_Resp = 0;

    // Evaluation Time-Counter ----------------------------------------------------------------------
    private CountDownTimer  BLE_CONNECT_TIMER;
    /**
     * The four timers are created in INIT_RUNNING_TIME_HANDLER. START_ALERT_TIMER leads into
     * SEND_BLE_TIMER or ETC_BLE_TIMER, ETC_BLE_TIMER carries every Action_Flag command, and
     * BLE_CONNECT_TIMER connects saved devices one slot per tick.
     */
    private CountDownTimer  START_ALERT_TIMER;
    private CountDownTimer  SEND_BLE_TIMER;
    private CountDownTimer  ETC_BLE_TIMER;

    /**
     * Builder for outgoing packets, both the device settings packet and the socket reports;
     * received device data lives separately in Global.pf.
     */
    private Protocol pf = new Protocol();
    private boolean Ble_Enable = false;
    /**
     * One handler per slot. Bluetooth_Enable replaces it with a new instance, Bluetooth_Disable
     * drops it, and SETUP_BLUETOOTH_COMM hands the current one to the slot's connection object.
     */
    private BluetoothDevice1_Handler mHandler1 = null;
    private BluetoothDevice2_Handler mHandler2 = null;
    private BluetoothDevice3_Handler mHandler3 = null;
    private BluetoothDevice4_Handler mHandler4 = null;
    private BluetoothDevice5_Handler mHandler5 = null;
    private BluetoothDevice6_Handler mHandler6 = null;
    /**
     * Replaced in INIT_RUNNING_TIME_HANDLER by the 500 ms countdown handler; message what 0 is the
     * only one it uses, so removeMessages(0) stops the countdown.
     */
    private Handler RUNNING_TIME_HANDLER       = new Handler();

    /**
     * Zeroed for the shown slots in onCreate.
     */
    private int[]    TempComp   = new int[6];
    private int[]    TempResp   = new int[6];

    /**
     * True while paused: the countdown stops subtracting and every slot handler returns early on
     * MESSAGE_READ. START_ALERT_TIMER reads it to tell a resume from a fresh start.
     */
    boolean Pause = false;

    /**
     * Tick counters for SEND_BLE_TIMER, ETC_BLE_TIMER and BLE_CONNECT_TIMER, each reset to 0 in
     * the matching onFinish so the next run of that timer starts from its first step.
     */
    private int Send_Count, Etc_Count, Start_Count, BleCount;
    /**
     * Action_Flag picks the ETC_BLE_TIMER command and its follow-up: 1 resume, and after
     * Start_Action_Init the running state in which handlers accept data; 2 stop; 3 pause; 4 exit;
     * 5 toggle the selected slot's connection. Checklist_Flag 1 means the fragments show their
     * checklist view.
     */
    private int Action_Flag = 0, Checklist_Flag = 0;
    /**
     * Evaluation item flags; a value of 1 counts the item in Evaluation_Comp_Count or
     * Evaluation_Vent_Count. Report_BuiltInTest_Message sets them from the control packet, and
     * updateGuideline overwrites them from preferences when GuideLines is 1, 2 or 3.
     */
    public int evalDepth = 0, evalPosition = 0, evalRecoil = 0, evalRate = 0;
    public int evalVolume = 0, evalTime = 0;
    /**
     * True for a slot from its connected state change until the link is lost or clear() runs; it
     * decides whether a disconnect report is sent and whether a tap on the status label
     * disconnects or connects.
     */
    public boolean[] BluetoothStatus = new boolean[6];

    /**
     * Guideline values received in the server packets and fed to the GuideLine constructor;
     * response time and volume are scaled by 100 and 10 there, and each count is rebuilt as Max *
     * 100 + Min.
     */
    private int CompRate_Min = 0, CompRate_Max = 0;
    private int CompDepth_Max = 0, CompDepth_Min = 0;
    private int HandsOffTime = 0;
    private int RespTime_Min = 0, RespTime_Max = 0;
    private int RespVolume_Min = 0, RespVolume_Max = 0;
    private int CompCount_Min = 0, CompCount_Max = 0;
    private int RespCount_Min = 0, RespCount_Max = 0;
    /**
     * Also taken from the packets; Evaluation_Time and the two ratios go to the GuideLine
     * constructor unchanged.
     */
    private int Evaluation_Time = 0, CompRatio = 0, RespRatio = 0;

    /**
     * Latches that make a repeated control command act once: each is set when its command runs and
     * cleared when a different command arrives.
     */
    private boolean duplicateCheckStart = false;
    private boolean duplicateCheckPause = false;
    private boolean duplicateCheckStop  = false;

    private int MESSAGE_ID = 0;
    /**
     * Released and cleared on the exit menu item when it is not null.
     */
    private PowerManager.WakeLock wakeLock = null;

    // Dispatches messages received from the server connection by their "mode" extra
    BroadcastReceiver cmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null when the broadcast carries no mode extra, and
            // mode.equals would then throw; buffer is handed to the parsers as received.
            String mode = intent.getStringExtra("mode");
            byte[] buffer = intent.getByteArrayExtra("buffer");
            // Control packets carry start, pause and stop commands together with guideline values
            // and evaluation flags.
            if (mode.equals("PROGRAM_CONTROL")) {
                Report_BuiltInTest_Message(buffer);
            } else if (mode.equals("PROGRAM_SETTING")) {
                // Settings packets update thresholds and targets without changing the run state.
                Response_Program_Setting_Data(buffer);
            } else if (mode.equals("SERVER_EXIT")) {
                CustomToast customToast = new CustomToast(getApplicationContext());
                customToast.show(getString(R.string.server_msg_1), 22.0F, new int[]{0, 0}, 0);
                // Server exit takes the same path as the exit menu item: ETC_BLE_TIMER sends the
                // exit command and then calls clear() in its onFinish.
                Action_Flag = 4;
                ETC_BLE_TIMER.start();
            } else if (mode.equals("SERVER_GROUPNAME")) {
                // Group name packets carry the user names for every tablet; only this tablet's six
                // are shown.
                Response_GroupName_Data(buffer);
            }
        }
    };

    /**
     * Request codes matched by position to the permissions array below; checkPermission uses them
     * only below API 23.
     */
    private final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 0;
    private final int PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;
    private final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 2;
    private final int[] PERMISSIONS_REQUEST = new int[]{0, 1, 2};
    private final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before Evaluation_Mode_Control_Init, which looks up
        // layoutEvaluation, the background and the fragment containers.
        setContentView(R.layout.activity_evaluation_wifi);

        // Set before anything else so the timers and packet senders created below can use act.
        act = this;
        TAG = "SherpaX";
        // Lets TotalScore compute scores; with MultiEnable false it returns "0" for every slot.
        Global.MultiEnable = true;
        ((Global)act.getApplication()).hideStatusBar(getWindow());

        // Registered here and removed again in onDestroy.
        ActivityStacks.getInstance().addActivity(this);

        ////////////////////////////////////////////////////////////////////////////////////////////////////
        ////  Initialization Variable ///////////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////
        Evaluation_Mode_Control_Init();

        ////////////////////////////////////////////////////////////////////////////////////////////////////
        ////  BLE Adapter Initialization    ////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////
        Global.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the activity ends; the views built above are already in place, but no
        // handlers, fragments or timers are created.
        if (Global.mBluetoothAdapter == null) {
            finish();
            return;
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////////
        ////  Fragment Initialization  //////////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////
        mHandler1 = new BluetoothDevice1_Handler(this);
        // All six handlers exist before any connection object, because SETUP_BLUETOOTH_COMM passes
        // the slot's handler into it.
        mHandler2 = new BluetoothDevice2_Handler(this);
        mHandler3 = new BluetoothDevice3_Handler(this);
        mHandler4 = new BluetoothDevice4_Handler(this);
        mHandler5 = new BluetoothDevice5_Handler(this);
        mHandler6 = new BluetoothDevice6_Handler(this);

        // These lookups are overwritten right below by new fragment instances, so the fields end
        // up pointing at the fragments added in the transactions that follow.
        evaluation_mode_bluetoothDevice1 = (Evaluation_Mode_BluetoothDevice1) getFragmentManager().findFragmentById(R.id.fmBleDevice1);
        evaluation_mode_bluetoothDevice2 = (Evaluation_Mode_BluetoothDevice2) getFragmentManager().findFragmentById(R.id.fmBleDevice2);
        evaluation_mode_bluetoothDevice3 = (Evaluation_Mode_BluetoothDevice3) getFragmentManager().findFragmentById(R.id.fmBleDevice3);
        evaluation_mode_bluetoothDevice4 = (Evaluation_Mode_BluetoothDevice4) getFragmentManager().findFragmentById(R.id.fmBleDevice4);
        evaluation_mode_bluetoothDevice5 = (Evaluation_Mode_BluetoothDevice5) getFragmentManager().findFragmentById(R.id.fmBleDevice5);
        evaluation_mode_bluetoothDevice6 = (Evaluation_Mode_BluetoothDevice6) getFragmentManager().findFragmentById(R.id.fmBleDevice6);

        ////////////////////////////////////////////////////////////////////////////////////////////////////
        ////  Fragment Display     //////////////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////
        evaluation_mode_bluetoothDevice1 = new Evaluation_Mode_BluetoothDevice1();
        // Each fragment is added in its own transaction. commit() is asynchronous, so the fragment
        // views exist only once the transactions run, and the show and hide transactions queued
        // next run after them in order.
        FragmentManager     fragmentManager1 = getFragmentManager();
        FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
        fragmentTransaction1.add(R.id.fmBleDevice1, evaluation_mode_bluetoothDevice1);
        fragmentTransaction1.commit();

        evaluation_mode_bluetoothDevice2= new Evaluation_Mode_BluetoothDevice2();
        FragmentManager     fragmentManager2 = getFragmentManager();
        FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
        fragmentTransaction2.add(R.id.fmBleDevice2, evaluation_mode_bluetoothDevice2);
        fragmentTransaction2.commit();

        evaluation_mode_bluetoothDevice3 = new Evaluation_Mode_BluetoothDevice3();
        FragmentManager     fragmentManager3 = getFragmentManager();
        FragmentTransaction fragmentTransaction3 = fragmentManager3.beginTransaction();
        fragmentTransaction3.add(R.id.fmBleDevice3, evaluation_mode_bluetoothDevice3);
        fragmentTransaction3.commit();

        evaluation_mode_bluetoothDevice4 = new Evaluation_Mode_BluetoothDevice4();
        FragmentManager     fragmentManager4 = getFragmentManager();
        FragmentTransaction fragmentTransaction4 = fragmentManager4.beginTransaction();
        fragmentTransaction4.add(R.id.fmBleDevice4, evaluation_mode_bluetoothDevice4);
        fragmentTransaction4.commit();

        evaluation_mode_bluetoothDevice5 = new Evaluation_Mode_BluetoothDevice5();
        FragmentManager     fragmentManager5 = getFragmentManager();
        FragmentTransaction fragmentTransaction5 = fragmentManager5.beginTransaction();
        fragmentTransaction5.add(R.id.fmBleDevice5, evaluation_mode_bluetoothDevice5);
        fragmentTransaction5.commit();

        evaluation_mode_bluetoothDevice6 = new Evaluation_Mode_BluetoothDevice6();
        FragmentManager     fragmentManager6 = getFragmentManager();
        FragmentTransaction fragmentTransaction6 = fragmentManager6.beginTransaction();
        fragmentTransaction6.add(R.id.fmBleDevice6, evaluation_mode_bluetoothDevice6);
        fragmentTransaction6.commit();

        ////////////////////////////////////////////////////////////////////////////////////////////////////
        ////  DEFINITION OBJECT LIST   //////////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////
        BluetoothDevice_GUI_INIT();
        // Only slots below BluetoothDevice_Number are shown and get their name label; the rest
        // stay hidden from BluetoothDevice_GUI_INIT. With 3 devices, slots 0 to 2 appear and 3 to
        // 5 do not.
        for(int i = 0; i < Global.BluetoothDevice_Number; i++) {
            BluetoothDevice_GUI_SET(i);

            // Resets the slot's scratch values and marks it as not connected before any connection
            // can report.
            TempComp[i] = 0;
            TempResp[i] = 0;
            BluetoothStatus[i] = false;
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////////
        ////  RUNNING TIME HANDLER    ////////////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////
        INIT_RUNNING_TIME_HANDLER();
    }


    /**
     * Builds the countdown handler and the four timers; it runs once at the end of onCreate, so
     * nothing can start a timer before then.
     */
    private void INIT_RUNNING_TIME_HANDLER(){

        // Counts the remaining evaluation time down every 500 ms and stops the evaluation at zero
        RUNNING_TIME_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // UTC keeps the formatter from adding the device's time-zone offset, so a count of
                // milliseconds prints as a plain duration: 119500 ms shows as 00:01:59.
                SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);

                ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

                // While paused the display is refreshed but the remaining time does not change.
                if(!Pause) {
                    Global.mRunTime -= 500;
                }

                Date date = new Date(Global.mRunTime);

                Global.mStrRuntime = ssdf.format(date);

                tvTimeEval.setText(Global.mStrRuntime);

                // Each message posts the next one 500 ms later, so the countdown keeps running
                // until removeMessages(0) in StopEvent or clear().
                RUNNING_TIME_HANDLER.sendEmptyMessageDelayed(0, 500);

                // Reaching zero presses the stop button in code, which leads through the
                // one-second delay and ETC_BLE_TIMER to StopEvent.
                if(Global.mRunTime == 0)
                    btnStopEval.performClick();
            }
        };

        // A 10 ms timer whose onFinish runs almost at once, on a later main-thread message than
        // the click or packet that started it.
        START_ALERT_TIMER = new CountDownTimer(10, 10) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                Start_Count = 0;

                CustomToast mCustomToast = new CustomToast(act);
                mCustomToast.show(getResources().getString(R.string.alarm_msg27), 18.0F, new int[] {0,0}, 0);

                // Brings each shown slot's fragment view to the front before any command is sent.
                for(int i = 0 ; i < Global.BluetoothDevice_Number ; i++){
                    if(i == 0)
                        evaluation_mode_bluetoothDevice1.BringtoFrontView();
                    else if(i == 1)
                        evaluation_mode_bluetoothDevice2.BringtoFrontView();
                    else if(i == 2)
                        evaluation_mode_bluetoothDevice3.BringtoFrontView();
                    else if(i == 3)
                        evaluation_mode_bluetoothDevice4.BringtoFrontView();
                    else if(i == 4)
                        evaluation_mode_bluetoothDevice5.BringtoFrontView();
                    else if(i == 5)
                        evaluation_mode_bluetoothDevice6.BringtoFrontView();
                }

                // Pause still set means this start is a resume: the devices get the enable command
                // again through ETC_BLE_TIMER with Action_Flag 1 and the collected data is kept.
                // Otherwise SEND_BLE_TIMER runs the full start sequence ending in
                // Start_Action_Init, which clears the data.
                if(Pause) {
                    Action_Flag = 1;
                    Pause = false;
                    ETC_BLE_TIMER.start();
                    // Start disabled, pause and stop enabled, result disabled.
                    Main_Button_Action(false,true,true,false,false);
                }
                else
                    SEND_BLE_TIMER.start();
            }
        };

        // Runs about one second with 100 ms ticks. The first three ticks send the same settings
        // packet to every connected slot (ID 0xFF), the remaining ticks only keep the loading
        // dialog up, and onFinish carries out the follow-up for Action_Flag.
        ETC_BLE_TIMER = new CountDownTimer(1000, 100) {

            public void onTick(long millisUntilFinished) {

                // Called on every tick; hideLoading in onFinish closes it.
                CDialog.showLoading(act);

                // The enable byte per flag is 1 for resume, 0 for stop, 2 for pause and 3 for exit
                // and connection toggle; each command is sent three times, on ticks 0, 1 and 2.
                if(Action_Flag == 1){
                    if (Etc_Count == 0) {
                        initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                    }
                } else if(Action_Flag == 2){
                    if (Etc_Count == 0) {
                        initialize((byte) 0, (byte) Global.FND_Mode, 0xFF);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 0, (byte) Global.FND_Mode, 0xFF);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 0, (byte) Global.FND_Mode, 0xFF);
                    }
                } else if(Action_Flag == 3){
                    if (Etc_Count == 0) {
                        initialize((byte) 2, (byte) Global.FND_Mode, 0xFF);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 2, (byte) Global.FND_Mode, 0xFF);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 2, (byte) Global.FND_Mode, 0xFF);
                    }
                }  else if(Action_Flag == 4){
                    // Exit and toggle send display mode 2 instead of the FND_Mode received from
                    // the server.
                    if (Etc_Count == 0) {
                        initialize((byte) 3, (byte) 2, 0xFF);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 3, (byte) 2, 0xFF);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 3, (byte) 2, 0xFF);
                    }
                }  else if(Action_Flag == 5){
                    if (Etc_Count == 0) {
                        initialize((byte) 3, (byte) 2, 0xFF);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 3, (byte) 2, 0xFF);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 3, (byte) 2, 0xFF);
                    }
                }
                // Counts ticks so each command index fires once per run; onFinish returns it to 0.
                Etc_Count++;
            }

            // Stop finishes in StopEvent, pause sets Pause (already set by the button or the pause
            // command), exit runs clear(), and toggle acts on Global.Selected_DeviceID.
            public void onFinish() {
                if(Action_Flag == 2){
                    StopEvent();
                } else if(Action_Flag == 3){
                    Pause = true;
                } else if(Action_Flag == 4){
                    clear();
                } else if(Action_Flag == 5){
                    // A connected slot is disconnected and any other slot opens the device picker;
                    // for example a tap on slot 2's label while BluetoothStatus[2] is false ends
                    // in Bluetooth_Enable(2).
                    if(Global.Selected_DeviceID == 0){
                        if(BluetoothStatus[0])
                            Bluetooth_Disable(0);
                        else
                            Bluetooth_Enable(0);
                    } else if(Global.Selected_DeviceID == 1){
                        if(BluetoothStatus[1])
                            Bluetooth_Disable(1);
                        else
                            Bluetooth_Enable(1);
                    } else if(Global.Selected_DeviceID == 2){
                        if(BluetoothStatus[2])
                            Bluetooth_Disable(2);
                        else
                            Bluetooth_Enable(2);
                    } else if(Global.Selected_DeviceID == 3){
                        if(BluetoothStatus[3])
                            Bluetooth_Disable(3);
                        else
                            Bluetooth_Enable(3);
                    } else if(Global.Selected_DeviceID == 4){
                        if(BluetoothStatus[4])
                            Bluetooth_Disable(4);
                        else
                            Bluetooth_Enable(4);
                    } else if(Global.Selected_DeviceID == 5){
                        if(BluetoothStatus[5])
                            Bluetooth_Disable(5);
                        else
                            Bluetooth_Enable(5);
                    }
                }

                // Reset so the next command starts from tick 0 again.
                Etc_Count = 0;
                CDialog.hideLoading();
            }
        };

        // The start sequence: over about one second, ticks 0 to 7 send enable values 1, 0, 1, 0
        // and then 1 four more times to every connected slot, and onFinish puts the screen into
        // the running state.
        SEND_BLE_TIMER = new CountDownTimer(1000, 100) {

            public void onTick(long millisUntilFinished) {

                CDialog.showLoading(act);

                if (Send_Count == 0) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 1) {
                    initialize((byte) 0, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 2) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 3) {
                    initialize((byte) 0, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 4) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 5) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 6) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 7) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                }

                Send_Count++;
            }

            public void onFinish() {
                // Reset before Start_Action_Init so a later start repeats the full sequence.
                Send_Count = 0;
                Start_Action_Init();

                CDialog.hideLoading();
            }
        };

        // Connects one Bluetooth device per second
        BLE_CONNECT_TIMER = new CountDownTimer(Global.BluetoothDevice_Number * 1000, 1000) {

            // BleCount is the slot to connect on this tick; the timer's length,
            // BluetoothDevice_Number seconds, is fixed when it is built. Ble_Connect skips a slot
            // whose connection object already exists.
            public void onTick(long millisUntilFinished) {

                Ble_Connect(BleCount);

                BleCount++;
            }

            // Reset so the next onStart runs the timer again from slot 0.
            public void onFinish() {
                BleCount = 0;
            }
        };

    }

    /**
     * Sets up the scaled layout and permissions, then creates every control of the screen in code
     * (panel frames, action buttons, time label, per-slot name and status labels, group and name
     * controls, tablet ID views) and finally loads and sends the tablet ID.
     */
    private void Evaluation_Mode_Control_Init(){
        // Evaluation_Scoring is 1 from here on; updateGuideline copies it into its local settings
        // array.
        Global.Evaluation_Scoring = 1;
        layoutEvaluation = (ScalableLayout)findViewById(R.id.layoutEvaluation);
        Display mDisplay = getWindowManager().getDefaultDisplay();
        Point mSize = new Point();
        mDisplay.getSize(mSize);
        width = mSize.x;
        height = mSize.y;
        // Scale height is 710/800 of the screen height, so an 800-pixel screen gets 710 units; the
        // scale width is the screen width.
        layoutEvaluation.setScaleHeight(710 * height / 800);
        layoutEvaluation.setScaleWidth(width);

        // requestPermissions is asynchronous, so setup continues without waiting for the user's
        // answer.
        checkPermission();

        ///////////////////////////////////////////////////////////////////////////////////////////
        //버튼및 텍스트생성
        ///////////////////////////////////////////////////////////////////////////////////////////
        fmEvaluationBG = (FrameLayout) findViewById(R.id.fmEvaluationBG);
        // Positions follow the 1280 by 800 reference grid: on a 1920 by 1200 screen this frame
        // starts at y = 110 * 1200 / 800 = 165 and is 900 high, ending at reference y 710, the
        // scaled height. Integer division truncates each value.
        layoutEvaluation.moveChildView(fmEvaluationBG, 0, 110*height/800, 1280*width/1280, 600*height/800);

        FrameLayout main_bluetooth_device1 = (FrameLayout) findViewById(R.id.fmBleDevice1);
        // The six device panels sit in two rows of three, at reference y 146 and 446, each 425
        // wide and 265 high.
        layoutEvaluation.moveChildView(main_bluetooth_device1, 0, 146*height/800, 425*width/1280, 265*height/800);

        FrameLayout main_bluetooth_device2 = (FrameLayout) findViewById(R.id.fmBleDevice2);
        layoutEvaluation.moveChildView(main_bluetooth_device2, 425*width/1280, 146*height/800, 425*width/1280, 265*height/800);

        FrameLayout main_bluetooth_device3 = (FrameLayout) findViewById(R.id.fmBleDevice3);
        layoutEvaluation.moveChildView(main_bluetooth_device3, 852*width/1280, 146*height/800, 425*width/1280, 265*height/800);

        FrameLayout main_bluetooth_device4 = (FrameLayout) findViewById(R.id.fmBleDevice4);
        layoutEvaluation.moveChildView(main_bluetooth_device4, 0, 446*height/800, 425*width/1280, 265*height/800);

        FrameLayout main_bluetooth_device5 = (FrameLayout) findViewById(R.id.fmBleDevice5);
        layoutEvaluation.moveChildView(main_bluetooth_device5, 425*width/1280, 446*height/800, 425*width/1280, 265*height/800);

        FrameLayout main_bluetooth_device6 = (FrameLayout) findViewById(R.id.fmBleDevice6);
        layoutEvaluation.moveChildView(main_bluetooth_device6, 852*width/1280, 446*height/800, 425*width/1280, 265*height/800);


        // The five action buttons share style and size and start invisible; they sit 90 reference
        // units apart along the top edge.
        btnStartEval = new Button(this);
        layoutEvaluation.addView(btnStartEval, 0, 0, 100*width/1280, 100*height/800);
        // setTextAppearance(int) needs API 23; older systems take the Context overload.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            btnStartEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else{
            btnStartEval.setTextAppearance(R.style.customSmallButton);
        }
        btnStartEval.setText(R.string.menu_txt_1);
        btnStartEval.setGravity(Gravity.CENTER_HORIZONTAL);
        btnStartEval.setTypeface(null, Typeface.BOLD);
        btnStartEval.setVisibility(View.INVISIBLE);
        btnStartEval.setBackgroundResource(R.drawable.bg_start);
        btnStartEval.setPadding(0, 60*height/800, 0, 0);
        // Button text is scaled by height / 700, while the labels below use height / 800.
        layoutEvaluation.setScale_TextSize(btnStartEval, 20*height/700);
        // Prepares each shown slot for a new run and then, through START_ALERT_TIMER, either
        // resumes or starts the devices. guideLine must already exist, which onStart ensures.
        btnStartEval.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v){
                // The timer's onFinish runs on a later message, after this loop has reset the
                // panels.
                START_ALERT_TIMER.start();

                String StrComp, StrResp;

                // Target counts for the progress labels; with a target of 120 each label reads the
                // event_4 text followed by " 120".
                StrComp = String.format(" %d",guideLine.getCompCount());
                StrResp = String.format(" %d",guideLine.getRespCount());

                for(int i=0; i< Global.BluetoothDevice_Number; i++){
                    if(i==0) {
                        evaluation_mode_bluetoothDevice1.ViewMode(true);
                        evaluation_mode_bluetoothDevice1.CheckListClear();
                        evaluation_mode_bluetoothDevice1.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice1.tvProgressComp.setText(getResources().getString(R.string.event_4) + StrComp);
                        evaluation_mode_bluetoothDevice1.tvProgressResp.setText(getResources().getString(R.string.event_4) + StrResp);

                        evaluation_mode_bluetoothDevice1.COUNT_INIT();
                        // Connection toggles and name labels are greyed and disabled during the
                        // run; StopEvent turns the toggles back on.
                        tvBleStatus1.setEnabled(false);
                        tvBleStatus1.setTextColor(Color.GRAY);
                        tvUserName1.setEnabled(false);
                        tvUserName1.setTextColor(Color.GRAY);
                    }else if(i==1) {
                        evaluation_mode_bluetoothDevice2.ViewMode(true);
                        evaluation_mode_bluetoothDevice2.CheckListClear();
                        evaluation_mode_bluetoothDevice2.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice2.tvProgressComp.setText(getResources().getString(R.string.event_4) + StrComp);
                        evaluation_mode_bluetoothDevice2.tvProgressResp.setText(getResources().getString(R.string.event_4) + StrResp);

                        evaluation_mode_bluetoothDevice2.COUNT_INIT();
                        tvBleStatus2.setEnabled(false);
                        tvBleStatus2.setTextColor(Color.GRAY);
                        tvUserName2.setEnabled(false);
                        tvUserName2.setTextColor(Color.GRAY);
                    }else if(i==2) {
                        evaluation_mode_bluetoothDevice3.ViewMode(true);
                        evaluation_mode_bluetoothDevice3.CheckListClear();
                        evaluation_mode_bluetoothDevice3.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice3.tvProgressComp.setText(getResources().getString(R.string.event_4) + StrComp);
                        evaluation_mode_bluetoothDevice3.tvProgressResp.setText(getResources().getString(R.string.event_4) + StrResp);

                        evaluation_mode_bluetoothDevice3.COUNT_INIT();
                        tvBleStatus3.setEnabled(false);
                        tvBleStatus3.setTextColor(Color.GRAY);
                        tvUserName3.setEnabled(false);
                        tvUserName3.setTextColor(Color.GRAY);
                    }else if(i==3) {
                        evaluation_mode_bluetoothDevice4.ViewMode(true);
                        evaluation_mode_bluetoothDevice4.CheckListClear();
                        evaluation_mode_bluetoothDevice4.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice4.tvProgressComp.setText(getResources().getString(R.string.event_4) + StrComp);
                        evaluation_mode_bluetoothDevice4.tvProgressResp.setText(getResources().getString(R.string.event_4) + StrResp);

                        evaluation_mode_bluetoothDevice4.COUNT_INIT();
                        tvBleStatus4.setEnabled(false);
                        tvBleStatus4.setTextColor(Color.GRAY);
                        tvUserName4.setEnabled(false);
                        tvUserName4.setTextColor(Color.GRAY);
                    }else if(i==4) {
                        evaluation_mode_bluetoothDevice5.ViewMode(true);
                        evaluation_mode_bluetoothDevice5.CheckListClear();
                        evaluation_mode_bluetoothDevice5.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice5.tvProgressComp.setText(getResources().getString(R.string.event_4) + StrComp);
                        evaluation_mode_bluetoothDevice5.tvProgressResp.setText(getResources().getString(R.string.event_4) + StrResp);

                        evaluation_mode_bluetoothDevice5.COUNT_INIT();
                        tvBleStatus5.setEnabled(false);
                        tvBleStatus5.setTextColor(Color.GRAY);
                        tvUserName5.setEnabled(false);
                        tvUserName5.setTextColor(Color.GRAY);
                    }else if(i==5) {
                        evaluation_mode_bluetoothDevice6.ViewMode(true);
                        evaluation_mode_bluetoothDevice6.CheckListClear();
                        evaluation_mode_bluetoothDevice6.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice6.tvProgressComp.setText(getResources().getString(R.string.event_4) + StrComp);
                        evaluation_mode_bluetoothDevice6.tvProgressResp.setText(getResources().getString(R.string.event_4) + StrResp);

                        evaluation_mode_bluetoothDevice6.COUNT_INIT();
                        tvBleStatus6.setEnabled(false);
                        tvBleStatus6.setTextColor(Color.GRAY);
                        tvUserName6.setEnabled(false);
                        tvUserName6.setTextColor(Color.GRAY);
                    }
                }
            }
        });

        // Pause leaves start enabled, and START_ALERT_TIMER treats the next start as a resume
        // because Pause is true.
        btnPauseEval = new Button(this);
        layoutEvaluation.addView(btnPauseEval, 90*width/1280, 0, 100*width/1280, 100*height/800);
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            btnPauseEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else{
            btnPauseEval.setTextAppearance(R.style.customSmallButton);
        }
        btnPauseEval.setText(R.string.menu_txt_2);
        btnPauseEval.setGravity(Gravity.CENTER_HORIZONTAL);
        btnPauseEval.setTypeface(null, Typeface.BOLD);
        btnPauseEval.setVisibility(View.INVISIBLE);
        btnPauseEval.setBackgroundResource(R.drawable.bg_pause);
        btnPauseEval.setPadding(0, 60*height/800, 0, 0);
        layoutEvaluation.setScale_TextSize(btnPauseEval, 20*height/700);
        btnPauseEval.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action_Flag 3 makes ETC_BLE_TIMER send enable byte 2 and then set Pause again in
                // onFinish.
                Action_Flag = 3;
                ETC_BLE_TIMER.start();

                // Pause takes effect at once, so incoming data is dropped and the countdown holds
                // while the command is still being sent.
                Pause = true;
                btnStartEval.setEnabled(true);
                btnPauseEval.setEnabled(false);
            }
        });

        // Stop waits one second before the stop command is sent, and StopEvent follows when
        // ETC_BLE_TIMER finishes, so about two seconds pass before the screen resets.
        btnStopEval = new Button(this);
        layoutEvaluation.addView(btnStopEval, 180*width/1280, 0, 100*width/1280, 100*height/800);
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            btnStopEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else{
            btnStopEval.setTextAppearance(R.style.customSmallButton);
        }
        btnStopEval.setText(R.string.menu_txt_3);
        btnStopEval.setGravity(Gravity.CENTER_HORIZONTAL);
        btnStopEval.setVisibility(View.INVISIBLE);
        btnStopEval.setTypeface(null, Typeface.BOLD);
        btnStopEval.setBackgroundResource(R.drawable.bg_stop);
        btnStopEval.setPadding(0, 60*height/800, 0, 0);
        layoutEvaluation.setScale_TextSize(btnStopEval, 20*height/700);
        btnStopEval.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v){
                // A new Handler per click, bound to the main thread, carries the one-second delay.
                Handler m1Handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        Action_Flag = 2;
                        ETC_BLE_TIMER.start();
                    }
                };
                m1Handler.sendEmptyMessageDelayed(0,1000);


            }
        });

        // Created disabled; StopEvent enables it once a run has ended.
        btnResultEval = new Button(this);
        layoutEvaluation.addView(btnResultEval, 270*width/1280, 0, 100*width/1280, 100*height/800);
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            btnResultEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else{
            btnResultEval.setTextAppearance(R.style.customSmallButton);
        }
        btnResultEval.setText(R.string.menu_txt_4);
        btnResultEval.setGravity(Gravity.CENTER_HORIZONTAL);
        btnResultEval.setEnabled(false);
        btnResultEval.setTypeface(null, Typeface.BOLD);
        btnResultEval.setBackgroundResource(R.drawable.bg_result);
        btnResultEval.setPadding(0, 60*height/800, 0, 0);
        btnResultEval.setVisibility(View.INVISIBLE);
        layoutEvaluation.setScale_TextSize(btnResultEval, 20*height/700);
        btnResultEval.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects each shown slot's compression summary and event list into
                // Global.eventList at the slot's index before ScoreActivity opens.
                for(int i=0; i< Global.BluetoothDevice_Number; i++) {
                    if (i == 0) {
                        evaluation_mode_bluetoothDevice1.getCompression_Data();
                        Global.eventList[0] = evaluation_mode_bluetoothDevice1.eventList;
                    }else if(i == 1){
                        evaluation_mode_bluetoothDevice2.getCompression_Data();
                        Global.eventList[1] = evaluation_mode_bluetoothDevice2.eventList;
                    }else if(i == 2){
                        evaluation_mode_bluetoothDevice3.getCompression_Data();
                        Global.eventList[2] = evaluation_mode_bluetoothDevice3.eventList;
                    }else if(i == 3){
                        evaluation_mode_bluetoothDevice4.getCompression_Data();
                        Global.eventList[3] = evaluation_mode_bluetoothDevice4.eventList;
                    }else if(i == 4){
                        evaluation_mode_bluetoothDevice5.getCompression_Data();
                        Global.eventList[4] = evaluation_mode_bluetoothDevice5.eventList;
                    }else if(i == 5){
                        evaluation_mode_bluetoothDevice6.getCompression_Data();
                        Global.eventList[5] = evaluation_mode_bluetoothDevice6.eventList;
                    }
                }

                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, ScoreActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                // Set after startActivity, which returns before ScoreActivity starts.
                Global.ResultEnable = true;
            }
        });
        // Created disabled; Main_Button_Action enables it together with the stop button.
        btnChecklistEval = new Button(this);
        layoutEvaluation.addView(btnChecklistEval, 360*width/1280, 0, 100*width/1280, 100*height/800);
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            btnChecklistEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else{
            btnChecklistEval.setTextAppearance(R.style.customSmallButton);
        }
        btnChecklistEval.setText(R.string.button_text_5);
        btnChecklistEval.setGravity(Gravity.CENTER_HORIZONTAL);
        btnChecklistEval.setEnabled(false);
        btnChecklistEval.setTypeface(null, Typeface.BOLD);
        btnChecklistEval.setBackgroundResource(R.drawable.bg_nonchecklist);
        btnChecklistEval.setPadding(0, 60*height/800, 0, 0);
        btnChecklistEval.setVisibility(View.INVISIBLE);

        // Korean and Chinese keep the default spot and size 20; Polish moves the button to x 380
        // with size 14, and every other language moves it with size 19.
        Locale mLocale = getResources().getConfiguration().locale;
        String strLanguage = mLocale.getLanguage();
        if (strLanguage.contains("ko") || strLanguage.contains("zh")) {
            layoutEvaluation.setScale_TextSize(btnChecklistEval, 20*height/700);
        }else if(strLanguage.equals("pl")){
            layoutEvaluation.moveChildView(btnChecklistEval, 380 * width / 1280, 0, 100 * width / 1280, 100 * height / 800);
            layoutEvaluation.setScale_TextSize(btnChecklistEval, 14*height/700);
        } else {
            layoutEvaluation.moveChildView(btnChecklistEval, 380 * width / 1280, 0, 100 * width / 1280, 100 * height / 800);
            layoutEvaluation.setScale_TextSize(btnChecklistEval, 19*height/700);
        }

        btnChecklistEval.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles every shown fragment between ViewMode(false), the checklist, and
                // ViewMode(true), the mode the start path and StopEvent return to.
                if (Checklist_Flag == 0) {
                    Checklist_Flag = 1;
                    btnChecklistEval.setBackgroundResource(R.drawable.bg_checklist);
                    for(int i=0; i< Global.BluetoothDevice_Number; i++){
                        if(i==0) {
                            evaluation_mode_bluetoothDevice1.ViewMode(false);
                        }else if(i==1) {
                            evaluation_mode_bluetoothDevice2.ViewMode(false);
                        }else if(i==2) {
                            evaluation_mode_bluetoothDevice3.ViewMode(false);
                        }else if(i==3) {
                            evaluation_mode_bluetoothDevice4.ViewMode(false);
                        }else if(i==4) {
                            evaluation_mode_bluetoothDevice5.ViewMode(false);
                        }else if(i==5) {
                            evaluation_mode_bluetoothDevice6.ViewMode(false);
                        }
                    }
                } else {
                    Checklist_Flag = 0;
                    btnChecklistEval.setBackgroundResource(R.drawable.bg_nonchecklist);
                    for(int i=0; i< Global.BluetoothDevice_Number; i++){
                        if(i==0) {
                            evaluation_mode_bluetoothDevice1.ViewMode(true);
                        }else if(i==1) {
                            evaluation_mode_bluetoothDevice2.ViewMode(true);
                        }else if(i==2) {
                            evaluation_mode_bluetoothDevice3.ViewMode(true);
                        }else if(i==3) {
                            evaluation_mode_bluetoothDevice4.ViewMode(true);
                        }else if(i==4) {
                            evaluation_mode_bluetoothDevice5.ViewMode(true);
                        }else if(i==5) {
                            evaluation_mode_bluetoothDevice6.ViewMode(true);
                        }
                    }
                }

            }
        });

        // Spans the full width above the buttons, with text sized to 60/800 of the height.
        tvTimeEval = new TextView(this);
        layoutEvaluation.addView(tvTimeEval, 0, 0, width, 90*height/800);
        tvTimeEval.setText(R.string.run_time);
        tvTimeEval.setGravity(Gravity.CENTER_HORIZONTAL);
        tvTimeEval.setTypeface(null, Typeface.BOLD);
        tvTimeEval.setTextColor(Color.WHITE);

        layoutEvaluation.setScale_TextSize(tvTimeEval, 60*height/800);


        ///////////////////////////////////////////////////////////////////////////////////////////
        //기기번호별 사용자이름
        ///////////////////////////////////////////////////////////////////////////////////////////
        tvUserName1 = new TextView(this);
        layoutEvaluation.addView(tvUserName1, 55*width/1280, 110*height/800, 200*width/1280, 35*height/800);
        tvUserName1.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName1.setTypeface(null, Typeface.BOLD);

        layoutEvaluation.setScale_TextSize(tvUserName1, 20*height/800);
        // Touching a name selects its slot and opens DialogUserName with request code 6;
        // onActivityResult then writes the returned name into the slot stored in
        // Selected_DeviceID.
        tvUserName1.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 0;
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                // Returning false leaves the touch unconsumed, so the view's own handling still
                // runs.
                return false;
            }
        });

        tvUserName2 = new TextView(this);
        layoutEvaluation.addView(tvUserName2, 480*width/1280, 110*height/800, 200*width/1280, 35*height/800);
        tvUserName2.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName2.setTypeface(null, Typeface.BOLD);

        layoutEvaluation.setScale_TextSize(tvUserName2, 20*height/800);
        tvUserName2.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 1;
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserName3 = new TextView(this);
        layoutEvaluation.addView(tvUserName3, 905*width/1280, 110*height/800, 200*width/1280, 35*height/800);
        tvUserName3.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName3.setTypeface(null, Typeface.BOLD);

        layoutEvaluation.setScale_TextSize(tvUserName3, 20*height/800);
        tvUserName3.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 2;
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });


        tvUserName4 = new TextView(this);
        layoutEvaluation.addView(tvUserName4, 55*width/1280, 410*height/800, 200*width/1280, 35*height/800);
        tvUserName4.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName4.setTypeface(null, Typeface.BOLD);

        layoutEvaluation.setScale_TextSize(tvUserName4, 20*height/800);
        tvUserName4.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 3;
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserName5 = new TextView(this);
        layoutEvaluation.addView(tvUserName5, 480*width/1280, 410*height/800, 200*width/1280, 35*height/800);
        tvUserName5.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName5.setTypeface(null, Typeface.BOLD);

        layoutEvaluation.setScale_TextSize(tvUserName5, 20*height/800);
        tvUserName5.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 4;
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserName6 = new TextView(this);
        layoutEvaluation.addView(tvUserName6, 905*width/1280, 410*height/800, 200*width/1280, 35*height/800);
        tvUserName6.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName6.setTypeface(null, Typeface.BOLD);

        layoutEvaluation.setScale_TextSize(tvUserName6, 20*height/800);
        tvUserName6.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 5;
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        //--------------------------------------------//
        // BLE 이름표현
        //--------------------------------------------//
        tvBleStatus1 = new TextView(this);
        // Status labels sit at reference x 295, 720 and 1150 on rows y 110 and 410, beside the
        // name labels, and stay invisible until the loop below shows the first
        // BluetoothDevice_Number of them.
        layoutEvaluation.addView(tvBleStatus1, 295*width/1280, 110*height/800, 160*width/1280, 35*height/800);
        tvBleStatus1.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus1.setTypeface(null, Typeface.BOLD);
        tvBleStatus1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
        tvBleStatus1.setText(R.string.bluetooth_title_1);
        tvBleStatus1.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus1, 20*height/800);
        // Touching a status label selects the slot and queues Action_Flag 5, so about one second
        // later ETC_BLE_TIMER connects or disconnects that slot according to BluetoothStatus.
        tvBleStatus1.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 0;
                Action_Flag = 5;
                ETC_BLE_TIMER.start();
                return false;
            }
        });

        tvBleStatus2 = new TextView(this);
        layoutEvaluation.addView(tvBleStatus2, 720*width/1280, 110*height/800, 160*width/1280, 35*height/800);
        tvBleStatus2.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus2.setTypeface(null, Typeface.BOLD);
        tvBleStatus2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
        tvBleStatus2.setText(R.string.bluetooth_title_1);
        tvBleStatus2.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus2, 20*height/800);
        tvBleStatus2.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 1;
                Action_Flag = 5;
                ETC_BLE_TIMER.start();
                return false;
            }
        });

        tvBleStatus3 = new TextView(this);
        layoutEvaluation.addView(tvBleStatus3, 1150*width/1280, 110*height/800, 160*width/1280, 35*height/800);
        tvBleStatus3.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus3.setTypeface(null, Typeface.BOLD);
        tvBleStatus3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
        tvBleStatus3.setText(R.string.bluetooth_title_1);
        tvBleStatus3.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus3, 20*height/800);
        tvBleStatus3.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 2;
                Action_Flag = 5;
                ETC_BLE_TIMER.start();
                return false;
            }
        });

        tvBleStatus4 = new TextView(this);
        layoutEvaluation.addView(tvBleStatus4, 295*width/1280, 410*height/800, 160*width/1280, 35*height/800);
        tvBleStatus4.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus4.setTypeface(null, Typeface.BOLD);
        tvBleStatus4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
        tvBleStatus4.setText(R.string.bluetooth_title_1);
        tvBleStatus4.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus4, 20*height/800);
        tvBleStatus4.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 3;
                Action_Flag = 5;
                ETC_BLE_TIMER.start();
                return false;
            }
        });

        tvBleStatus5 = new TextView(this);
        layoutEvaluation.addView(tvBleStatus5, 720*width/1280, 410*height/800, 160*width/1280, 35*height/800);
        tvBleStatus5.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus5.setTypeface(null, Typeface.BOLD);
        tvBleStatus5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
        tvBleStatus5.setText(R.string.bluetooth_title_1);
        tvBleStatus5.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus5, 20*height/800);
        tvBleStatus5.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 4;
                Action_Flag = 5;
                ETC_BLE_TIMER.start();
                return false;
            }
        });

        tvBleStatus6 = new TextView(this);
        layoutEvaluation.addView(tvBleStatus6, 1150*width/1280, 410*height/800, 160*width/1280, 35*height/800);
        tvBleStatus6.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus6.setTypeface(null, Typeface.BOLD);
        tvBleStatus6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
        tvBleStatus6.setText(R.string.bluetooth_title_1);
        tvBleStatus6.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus6, 20*height/800);
        tvBleStatus6.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 5;
                Action_Flag = 5;
                ETC_BLE_TIMER.start();
                return false;
            }
        });
        // 0xFF is 255, the branch of UserNameSET that empties and hides all six name labels;
        // onCreate later shows the ones in use.
        UserNameSET(0xFF, false);

        //--------------------------------------------//
        // Visible State of Group/UserName connection
        //--------------------------------------------//
        btnGroup = new Button(this);
        // btnGroup and btnUserNameMul occupy the same place, with width and height both computed
        // as 72 * height / 800.
        layoutEvaluation.addView(btnGroup, 1030*width/1280, 25*height/800, 72*height/800, 72*height/800);
        btnGroup.setBackgroundResource(R.drawable.bg_group);
        btnGroup.setVisibility(View.INVISIBLE);
        // Opens DialogGroupName with request code 7; its result sets Global.GroupName and the
        // group label.
        btnGroup.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DialogGroupName 액티비티 시작

                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogGroupName.class);
                startActivityForResult(mIntent, 7);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        btnUserNameMul = new Button(this);
        layoutEvaluation.addView(btnUserNameMul, 1030*width/1280, 25*height/800, 72*height/800, 72*height/800);
        btnUserNameMul.setBackgroundResource(R.drawable.bg_group);
        // Opens DialogUserName without setting Selected_DeviceID, so the returned name goes to
        // whichever slot was selected last.
        btnUserNameMul.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        tvGroup = new TextView(this);
        // tvGroup and tvUserNameMul also share one spot, to the right of the group button.
        layoutEvaluation.addView(tvGroup, 1100*width/1280, 25*height/800, 178*height/1280, 72*height/800);
        tvGroup.setText(R.string.run_time);
        tvGroup.setGravity(Gravity.CENTER);
        tvGroup.setTypeface(null, Typeface.BOLD);
        tvGroup.setTextColor(Color.WHITE);
        // This second setText replaces the run_time text set just above.
        tvGroup.setText(R.string.group_name_init);
        tvGroup.setVisibility(View.INVISIBLE);
        layoutEvaluation.setScale_TextSize(tvGroup, 22*height/800);
        tvGroup.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogGroupName.class);
                startActivityForResult(mIntent, 7);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserNameMul = new TextView(this);
        layoutEvaluation.addView(tvUserNameMul, 1100*width/1280, 25*height/800, 178*height/1280, 72*height/800);
        tvUserNameMul.setText(R.string.run_time);
        tvUserNameMul.setGravity(Gravity.CENTER);
        tvUserNameMul.setTypeface(null, Typeface.BOLD);
        tvUserNameMul.setTextColor(Color.WHITE);
        tvUserNameMul.setText(R.string.group_name_init);
        layoutEvaluation.setScale_TextSize(tvUserNameMul, 22*height/800);
        tvUserNameMul.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        // Global.GroupName starts as the group_name_init text, which the label then shows again.
        Global.GroupName = tvGroup.getText().toString();
        tvGroup.setText(Global.GroupName);
        tvGroup.invalidate();

        // Both the name button and its label start hidden.
        btnUserNameMul.setVisibility(View.INVISIBLE);
        tvUserNameMul.setVisibility(View.INVISIBLE);

        // 사용 가능한 Device visible 처리
        for(int i = 0; i< Global.BluetoothDevice_Number; i++){
            // Shows the status labels of the slots in use, matching the loop in onCreate that
            // shows their panels.
            if(i==0) {
                tvBleStatus1.setVisibility(View.VISIBLE);
            }else if(i==1) {
                tvBleStatus2.setVisibility(View.VISIBLE);
            }else if(i==2) {
                tvBleStatus3.setVisibility(View.VISIBLE);
            }else if(i==3) {
                tvBleStatus4.setVisibility(View.VISIBLE);
            }else if(i==4) {
                tvBleStatus5.setVisibility(View.VISIBLE);
            }else if(i==5) {
                tvBleStatus6.setVisibility(View.VISIBLE);
            }
        }

        //--------------------------------------------//
        // Tablet ID
        //--------------------------------------------//
        final TextView tvSetTabletID = new TextView(this);
        // Caption for the tablet ID image beside it; it has no listener.
        layoutEvaluation.addView(tvSetTabletID, 1000*width/1280, 40*height/800, 200*width/1280, 40*height/800);
        tvSetTabletID.setText(R.string.alarm_msg30);
        tvSetTabletID.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CLIP_VERTICAL);
        tvSetTabletID.setTypeface(null, Typeface.BOLD);
        tvSetTabletID.setTextColor(Color.WHITE);
        layoutEvaluation.setScale_TextSize(tvSetTabletID, 30*height/800);

        imgTabletID = new ImageView(this);
        layoutEvaluation.addView(imgTabletID, 1200*width/1280, 40*height/800, 40*width/1280, 40*height/800);//X, Y, Width, Height

        // The stored ID must be loaded before Send_Tablet_ID puts it in the packet.
        Load_TabletID_Info();
        Send_Tablet_ID();

    }

    /**
     * Reads the tablet ID from preferences (key CONTENT_TABLET_ID0, default 1) into
     * Global.TabletID and shows the matching image and background. IDs 1 to 5 each have their own
     * pair; any other value leaves both views unchanged.
     */
    private void Load_TabletID_Info() {
        SharedPreferences fileTabletID = this.getSharedPreferences("FILE_TABLET_ID", Context.MODE_PRIVATE);
        Global.TabletID = fileTabletID.getInt(String.format("%s%d", "CONTENT_TABLET_ID", 0), 1);
        if (Global.TabletID == 1) {
            imgTabletID.setBackground(getResources().getDrawable(R.drawable.radio1_checked));
            fmEvaluationBG.setBackgroundResource(R.drawable.multi_bg1);
        } else if (Global.TabletID == 2) {
            imgTabletID.setBackground(getResources().getDrawable(R.drawable.radio2_checked));
            fmEvaluationBG.setBackgroundResource(R.drawable.multi_bg2);
        } else if (Global.TabletID == 3) {
            imgTabletID.setBackground(getResources().getDrawable(R.drawable.radio3_checked));
            fmEvaluationBG.setBackgroundResource(R.drawable.multi_bg3);
        } else if (Global.TabletID == 4) {
            imgTabletID.setBackground(getResources().getDrawable(R.drawable.radio4_checked));
            fmEvaluationBG.setBackgroundResource(R.drawable.multi_bg4);
        } else if (Global.TabletID == 5) {
            imgTabletID.setBackground(getResources().getDrawable(R.drawable.radio5_checked));
            fmEvaluationBG.setBackgroundResource(R.drawable.multi_bg5);
        }
    }

    /**
     * Hides all six panels; BluetoothDevice_GUI_SET then shows the ones in use.
     */
    public void BluetoothDevice_GUI_INIT() {
        replaceFragment_BleDevice1(false);
        replaceFragment_BleDevice2(false);
        replaceFragment_BleDevice3(false);
        replaceFragment_BleDevice4(false);
        replaceFragment_BleDevice5(false);
        replaceFragment_BleDevice6(false);
    }
    /**
     * Shows slot ID's panel and enables and shows its name label; the label step runs twice, once
     * before and once inside the branch, with the same effect.
     */
    private void BluetoothDevice_GUI_SET(int ID) {
        UserNameSET(ID, true);
        if (ID == 0) { replaceFragment_BleDevice1(true); UserNameSET(0, true); }
        else if (ID == 1) { replaceFragment_BleDevice2(true); UserNameSET(1, true); }
        else if (ID == 2) { replaceFragment_BleDevice3(true); UserNameSET(2, true); }
        else if (ID == 3) { replaceFragment_BleDevice4(true); UserNameSET(3, true); }
        else if (ID == 4) { replaceFragment_BleDevice5(true); UserNameSET(4, true); }
        else if (ID == 5) { replaceFragment_BleDevice6(true); UserNameSET(5, true); }
    }

    /**
     * IDs 0 to 5 set one label's enabled state and always make it visible; 255 clears and hides
     * all six with the given enabled state. Other IDs change nothing.
     */
    private void UserNameSET(int ID, boolean OnOff) {
        if (ID == 0) {
            tvUserName1.setEnabled(OnOff);
            tvUserName1.setVisibility(View.VISIBLE);
        }
        else if (ID == 1) {
            tvUserName2.setEnabled(OnOff);
            tvUserName2.setVisibility(View.VISIBLE);
        }
        else if (ID == 2) {
            tvUserName3.setEnabled(OnOff);
            tvUserName3.setVisibility(View.VISIBLE);
        }
        else if (ID == 3) {
            tvUserName4.setEnabled(OnOff);
            tvUserName4.setVisibility(View.VISIBLE);
        }
        else if (ID == 4) {
            tvUserName5.setEnabled(OnOff);
            tvUserName5.setVisibility(View.VISIBLE);
        }
        else if (ID == 5) {
            tvUserName6.setEnabled(OnOff);
            tvUserName6.setVisibility(View.VISIBLE);
        }
        else if (ID == 255) {
            // 모든 UserName을 비우고 숨긴다

            tvUserName1.setEnabled(OnOff);
            tvUserName1.setText("");
            tvUserName1.setVisibility(View.INVISIBLE);

            tvUserName2.setEnabled(OnOff);
            tvUserName2.setText("");
            tvUserName2.setVisibility(View.INVISIBLE);

            tvUserName3.setEnabled(OnOff);
            tvUserName3.setText("");
            tvUserName3.setVisibility(View.INVISIBLE);

            tvUserName4.setEnabled(OnOff);
            tvUserName4.setText("");
            tvUserName4.setVisibility(View.INVISIBLE);

            tvUserName5.setEnabled(OnOff);
            tvUserName5.setText("");
            tvUserName5.setVisibility(View.INVISIBLE);

            tvUserName6.setEnabled(OnOff);
            tvUserName6.setText("");
            tvUserName6.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pairs with the registration in onResume, so server broadcasts are handled only while this
     * screen is in front.
     */
    @Override
    public synchronized void onPause() {
        super.onPause();
        // onResume registers the receiver again.
        unregisterReceiver(cmReceiver);
    }

    /**
     * Returns the screen to the idle state after the stop command: the countdown stops, the
     * elapsed time is kept in Global.mPlayTime, and each shown slot's panel, status label and name
     * label are reset. ETC_BLE_TIMER calls it when Action_Flag is 2.
     */
    public void StopEvent() {
        btnGroup.setEnabled(true);
        btnUserNameMul.setEnabled(true);

        // Cleared so the next start runs the full start sequence rather than a resume.
        Pause = false;

        /// Evaluation 종료
        RUNNING_TIME_HANDLER.removeMessages(0);
        // The time left is taken off the play time before RunTime_Init resets it.
        Global.mPlayTime -= Global.mRunTime;
        // Example: a 2-minute limit gives mPlayTime 120000; stopping with 30000 left stores 90000,
        // the time actually run, before the display returns to 00:02:00.
        RunTime_Init();

        // Start and result enabled; pause, stop and checklist disabled.
        Main_Button_Action(true, false, false, true, true);

        for (int i=0; i<Global.BluetoothDevice_Number; i++)
        {
            if (i==0) {
                // Stops the slot's hands-off timer and hides the release indicators left from the
                // run.
                evaluation_mode_bluetoothDevice1.HANDS_OFF_TIMER_ACTION(false);
                evaluation_mode_bluetoothDevice1.imgRelease.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice1.tvInReleaseCount.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice1.imgCPR.setImageResource(R.drawable.heart_init);
                evaluation_mode_bluetoothDevice1.imgCirle.setImageResource(R.drawable.circle_init);
                evaluation_mode_bluetoothDevice1.imgCompCycle1.setImageResource(R.drawable.comp_position_off);

                evaluation_mode_bluetoothDevice1.tvCprVelocity.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice1.tvCprValue.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice1.ViewMode(true); // True == CPR Mode

                // The connection toggle is usable again once the run is over.
                tvBleStatus1.setEnabled(true);
                tvBleStatus1.setTextColor(Color.WHITE);

                // 사용자 설정 버튼 초기화
                tvUserName1.setEnabled(false);
                // The name label gets its orange colour back but stays disabled.
                tvUserName1.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
            }
            else if (i==1) {
                evaluation_mode_bluetoothDevice2.HANDS_OFF_TIMER_ACTION(false);
                evaluation_mode_bluetoothDevice2.imgRelease.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice2.tvInReleaseCount.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice2.imgCPR.setImageResource(R.drawable.heart_init);
                evaluation_mode_bluetoothDevice2.imgCirle.setImageResource(R.drawable.circle_init);
                evaluation_mode_bluetoothDevice2.imgCompCycle2.setImageResource(R.drawable.comp_position_off);

                evaluation_mode_bluetoothDevice2.tvCprVelocity.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice2.tvCprValue.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice2.ViewMode(true); // True == CPR Mode

                tvBleStatus2.setEnabled(true);
                tvBleStatus2.setTextColor(Color.WHITE);

                // 사용자 설정 버튼 초기화
                tvUserName2.setEnabled(false);
                tvUserName2.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
            }
            else if (i==2) {
                evaluation_mode_bluetoothDevice3.HANDS_OFF_TIMER_ACTION(false);
                evaluation_mode_bluetoothDevice3.imgRelease.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice3.tvInReleaseCount.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice3.imgCPR.setImageResource(R.drawable.heart_init);
                evaluation_mode_bluetoothDevice3.imgCirle.setImageResource(R.drawable.circle_init);
                evaluation_mode_bluetoothDevice3.imgCompCycle3.setImageResource(R.drawable.comp_position_off);

                evaluation_mode_bluetoothDevice3.tvCprVelocity.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice3.tvCprValue.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice3.ViewMode(true); // True == CPR Mode

                tvBleStatus3.setEnabled(true);
                tvBleStatus3.setTextColor(Color.WHITE);

                // 사용자 설정 버튼 초기화
                tvUserName3.setEnabled(false);
                tvUserName3.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
            }
            else if (i==3) {
                evaluation_mode_bluetoothDevice4.HANDS_OFF_TIMER_ACTION(false);
                evaluation_mode_bluetoothDevice4.imgRelease.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice4.tvInReleaseCount.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice4.imgCPR.setImageResource(R.drawable.heart_init);
                evaluation_mode_bluetoothDevice4.imgCirle.setImageResource(R.drawable.circle_init);
                evaluation_mode_bluetoothDevice4.imgCompCycle4.setImageResource(R.drawable.comp_position_off);

                evaluation_mode_bluetoothDevice4.tvCprVelocity.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice4.tvCprValue.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice4.ViewMode(true); // True == CPR Mode

                tvBleStatus4.setEnabled(true);
                tvBleStatus4.setTextColor(Color.WHITE);

                // 사용자 설정 버튼 초기화
                tvUserName4.setEnabled(false);
                tvUserName4.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
            }
            else if (i==4) {
                evaluation_mode_bluetoothDevice5.HANDS_OFF_TIMER_ACTION(false);
                evaluation_mode_bluetoothDevice5.imgRelease.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice5.tvInReleaseCount.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice5.imgCPR.setImageResource(R.drawable.heart_init);
                evaluation_mode_bluetoothDevice5.imgCirle.setImageResource(R.drawable.circle_init);
                evaluation_mode_bluetoothDevice5.imgCompCycle5.setImageResource(R.drawable.comp_position_off);

                evaluation_mode_bluetoothDevice5.tvCprVelocity.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice5.tvCprValue.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice5.ViewMode(true); // True == CPR Mode

                tvBleStatus5.setEnabled(true);
                tvBleStatus5.setTextColor(Color.WHITE);

                // 사용자 설정 버튼 초기화
                tvUserName5.setEnabled(false);
                tvUserName5.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
            }
            else if (i==5) {
                evaluation_mode_bluetoothDevice6.HANDS_OFF_TIMER_ACTION(false);
                evaluation_mode_bluetoothDevice6.imgRelease.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice6.tvInReleaseCount.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice6.imgCPR.setImageResource(R.drawable.heart_init);
                evaluation_mode_bluetoothDevice6.imgCirle.setImageResource(R.drawable.circle_init);
                evaluation_mode_bluetoothDevice6.imgCompCycle6.setImageResource(R.drawable.comp_position_off);

                evaluation_mode_bluetoothDevice6.tvCprVelocity.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice6.tvCprValue.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice6.ViewMode(true); // True == CPR Mode

                tvBleStatus6.setEnabled(true);
                tvBleStatus6.setTextColor(Color.WHITE);

                // 사용자 설정 버튼 초기화
                tvUserName6.setEnabled(false);
                tvUserName6.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
            }
        }

        // Matches the ViewMode(true) set on each panel above, so the next checklist tap shows the
        // checklist.
        Checklist_Flag = 0;
        btnChecklistEval.setBackgroundResource(R.drawable.bg_nonchecklist);
    }

    /**
     * Shows the full limit without changing Global.mRunTime; for a 2-minute limit init_time is
     * 120000 ms, shown as 00:02:00.
     */
    public void Runtime_SetText_Init() {
        long init_time = guideLine.getLimit_Runtime()*60*1000;
        String timeZone = "Etc/UTC";
        final SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);

        // 시간 저장 형식 기존 형태
        ssdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        final Date date = new Date(init_time);

        Global.mStrRuntime = ssdf.format(date);
        tvTimeEval.setText(Global.mStrRuntime);
    }


    /**
     * Shows or hides slot one's panel in a transaction of its own; the five methods below do the
     * same for their slots.
     */
    public void replaceFragment_BleDevice1(boolean isPlay) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isPlay) {
            fragmentTransaction.show(evaluation_mode_bluetoothDevice1);
        } else {
            fragmentTransaction.hide(evaluation_mode_bluetoothDevice1);
        }
        fragmentTransaction.commit();
    }
    public void replaceFragment_BleDevice2(boolean isPlay) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isPlay) {
            fragmentTransaction.show(evaluation_mode_bluetoothDevice2);
        } else {
            fragmentTransaction.hide(evaluation_mode_bluetoothDevice2);
        }
        fragmentTransaction.commit();
    }
    public void replaceFragment_BleDevice3(boolean isPlay) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isPlay) {
            fragmentTransaction.show(evaluation_mode_bluetoothDevice3);
        } else {
            fragmentTransaction.hide(evaluation_mode_bluetoothDevice3);
        }
        fragmentTransaction.commit();
    }
    public void replaceFragment_BleDevice4(boolean isPlay) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isPlay) {
            fragmentTransaction.show(evaluation_mode_bluetoothDevice4);
        } else {
            fragmentTransaction.hide(evaluation_mode_bluetoothDevice4);
        }
        fragmentTransaction.commit();
    }
    public void replaceFragment_BleDevice5(boolean isPlay) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isPlay) {
            fragmentTransaction.show(evaluation_mode_bluetoothDevice5);
        } else {
            fragmentTransaction.hide(evaluation_mode_bluetoothDevice5);
        }
        fragmentTransaction.commit();
    }
    public void replaceFragment_BleDevice6(boolean isPlay) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isPlay) {
            fragmentTransaction.show(evaluation_mode_bluetoothDevice6);
        } else {
            fragmentTransaction.hide(evaluation_mode_bluetoothDevice6);
        }
        fragmentTransaction.commit();
    }

    /**
     * Sets the enabled state of the action buttons; the checklist button follows the stop flag.
     */
    private void Main_Button_Action(boolean btnStart_Enable, boolean btnPause_Enable, boolean btnStop_Enable, boolean btnResult_Enable, boolean btnBluetooth_enable) {
        btnStartEval.setEnabled(btnStart_Enable);
        btnPauseEval.setEnabled(btnPause_Enable);
        btnStopEval.setEnabled(btnStop_Enable);
        btnChecklistEval.setEnabled(btnStop_Enable);
        btnResultEval.setEnabled(btnResult_Enable);
    }
    /**
     * Shows or hides slot one's hands-off time label; other IDs change nothing.
     */
    private void HandOffTime_Text_SetVisible(int id, boolean isVisible) {
        if(id == 0) {
            if(isVisible){evaluation_mode_bluetoothDevice1.tvHandsOffTimeEval1.setVisibility(View.VISIBLE);}
            else{evaluation_mode_bluetoothDevice1.tvHandsOffTimeEval1.setVisibility(View.INVISIBLE);}
        }
    }

    /**
     * Stores the text for one slot, then rewrites all six name labels from Global.DeviceName, so
     * text placed on a label without going through DeviceName, as Response_GroupName_Data does, is
     * replaced on the next call.
     */
    private void ChangeDeviceName(int ID, CharSequence DeviceName) {
        // 이름을 변경하고 나면 해당 값의 저장이 필요할 것 같음
        Global.DeviceName[ID] = DeviceName;

        tvUserName1.setText(Global.DeviceName[0]);
        tvUserName2.setText(Global.DeviceName[1]);
        tvUserName3.setText(Global.DeviceName[2]);
        tvUserName4.setText(Global.DeviceName[3]);
        tvUserName5.setText(Global.DeviceName[4]);
        tvUserName6.setText(Global.DeviceName[5]);
    }

    /**
     * Starts connecting one slot: a fresh handler and connection object are made, the status label
     * is greyed and disabled, and DeviceList opens with request code 1. Slot 0 keeps the
     * Selected_DeviceID set by its caller; the other slots set it here.
     */
    private void Bluetooth_Enable(int DeviceID) {
        if (DeviceID == 0) {
            mHandler1 = new BluetoothDevice1_Handler(this);
            SETUP_BLUETOOTH_COMM(0);

            tvBleStatus1.setEnabled(false);
            setProgressBarIndeterminateVisibility(true);

            // The picker's result comes back to onActivityResult with request code 1, which
            // connects the chosen address securely.
            Intent intent = new Intent(this, DeviceList.class);
            startActivityForResult(intent, 1);
            tvBleStatus1.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 1)
        {
            // Set again so the picker's result is applied to this slot.
            Global.Selected_DeviceID = 1;

            mHandler2 = new BluetoothDevice2_Handler(this);
            SETUP_BLUETOOTH_COMM(1);

            tvBleStatus2.setEnabled(false);
            setProgressBarIndeterminateVisibility(true);

            Intent intent = new Intent(this, DeviceList.class);
            startActivityForResult(intent, 1);
            tvBleStatus2.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 2)
        {
            Global.Selected_DeviceID = 2;

            mHandler3 = new BluetoothDevice3_Handler(this);
            SETUP_BLUETOOTH_COMM(2);

            tvBleStatus3.setEnabled(false);
            setProgressBarIndeterminateVisibility(true);

            Intent intent = new Intent(this, DeviceList.class);
            startActivityForResult(intent, 1);
            tvBleStatus3.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 3)
        {
            Global.Selected_DeviceID = 3;

            mHandler4 = new BluetoothDevice4_Handler(this);
            SETUP_BLUETOOTH_COMM(3);

            tvBleStatus4.setEnabled(false);
            setProgressBarIndeterminateVisibility(true);

            Intent intent = new Intent(this, DeviceList.class);
            startActivityForResult(intent, 1);
            tvBleStatus4.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 4)
        {
            Global.Selected_DeviceID = 4;

            mHandler5 = new BluetoothDevice5_Handler(this);
            SETUP_BLUETOOTH_COMM(4);

            tvBleStatus5.setEnabled(false);
            setProgressBarIndeterminateVisibility(true);

            Intent intent = new Intent(this, DeviceList.class);
            startActivityForResult(intent, 1);
            tvBleStatus5.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 5)
        {
            Global.Selected_DeviceID = 5;

            mHandler6 = new BluetoothDevice6_Handler(this);
            SETUP_BLUETOOTH_COMM(5);

            tvBleStatus6.setEnabled(false);
            setProgressBarIndeterminateVisibility(true);

            Intent intent = new Intent(this, DeviceList.class);
            startActivityForResult(intent, 1);
            tvBleStatus6.setTextColor(Color.GRAY);
        }
    }
    /**
     * Stops and drops one slot's connection and handler and greys its label; BluetoothStatus is
     * not changed here.
     */
    private void Bluetooth_Disable(int DeviceID) {
        if (DeviceID == 0) {
            if (Global.bluetooth_commConn1 != null) {
                Global.bluetooth_commConn1.stop();
                Global.bluetooth_commConn1 = null;
            }
            if (mHandler1 != null) {
                mHandler1 = null;
            }

            tvBleStatus1.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 1)
        {
            if (Global.bluetooth_commConn2 != null) {
                Global.bluetooth_commConn2.stop();
                Global.bluetooth_commConn2 = null;
            }
            if (mHandler2 != null) {
                mHandler2 = null;
            }

            tvBleStatus2.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 2)
        {
            if (Global.bluetooth_commConn3 != null) {
                Global.bluetooth_commConn3.stop();
                Global.bluetooth_commConn3 = null;
            }
            if (mHandler3 != null) {
                mHandler3 = null;
            }

            tvBleStatus3.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 3)
        {
            if (Global.bluetooth_commConn4 != null) {
                Global.bluetooth_commConn4.stop();
                Global.bluetooth_commConn4 = null;
            }
            if (mHandler4 != null) {
                mHandler4 = null;
            }

            tvBleStatus4.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 4)
        {
            if (Global.bluetooth_commConn5 != null) {
                Global.bluetooth_commConn5.stop();
                Global.bluetooth_commConn5 = null;
            }
            if (mHandler5 != null) {
                mHandler5 = null;
            }

            tvBleStatus5.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 5)
        {
            if (Global.bluetooth_commConn6 != null) {
                Global.bluetooth_commConn6.stop();
                Global.bluetooth_commConn6 = null;
            }
            if (mHandler6 != null) {
                mHandler6 = null;
            }

            tvBleStatus6.setTextColor(Color.GRAY);
        }
    }

    /**
     * Shuts down for exit: tells the server this tablet is leaving, then for each shown slot stops
     * its connection, re-enables its label and, if it was connected, reports its disconnect with
     * the slot number counted from 1.
     */
    private void clear() {
        REQUEST_DISCONNECT_TABLET();

        for(int i=0;i<Global.BluetoothDevice_Number;i++){
            if(i==0){
                if (Global.bluetooth_commConn1 != null) {
                    tvBleStatus1.setEnabled(true);
                    tvBleStatus1.setTextColor(Color.WHITE);
                    // Resets the init field of the shared settings packet; the same field is reset
                    // for each slot whose connection exists.
                    pf.packet_bluetooth_send_data.init = 0;
                    Global.bluetooth_commConn1.stop();
                    Global.bluetooth_commConn1 = null;
                }
                // Only slots marked connected are reported, so a slot that never connected sends
                // nothing.
                if(BluetoothStatus[0]==true){
                    SEND_SHERPAX_DISCONNECT_DATA(1);
                    BluetoothStatus[0]=false;
                }
            }else if(i==1){
                if (Global.bluetooth_commConn2 != null) {
                    tvBleStatus2.setEnabled(true);
                    tvBleStatus2.setTextColor(Color.WHITE);
                    pf.packet_bluetooth_send_data.init = 0;
                    Global.bluetooth_commConn2.stop();
                    Global.bluetooth_commConn2 = null;
                }
                if(BluetoothStatus[1]==true){
                    SEND_SHERPAX_DISCONNECT_DATA(2);
                    BluetoothStatus[1]=false;
                }
            }else if(i==2){
                if (Global.bluetooth_commConn3 != null) {
                    tvBleStatus3.setEnabled(true);
                    tvBleStatus3.setTextColor(Color.WHITE);
                    pf.packet_bluetooth_send_data.init = 0;
                    Global.bluetooth_commConn3.stop();
                    Global.bluetooth_commConn3 = null;
                }
                if(BluetoothStatus[2]==true){
                    SEND_SHERPAX_DISCONNECT_DATA(3);
                    BluetoothStatus[2]=false;
                }
            }else if(i==3){
                if (Global.bluetooth_commConn4 != null) {
                    tvBleStatus4.setEnabled(true);
                    tvBleStatus4.setTextColor(Color.WHITE);
                    pf.packet_bluetooth_send_data.init = 0;
                    Global.bluetooth_commConn4.stop();
                    Global.bluetooth_commConn4 = null;
                }
                if(BluetoothStatus[3]==true){
                    SEND_SHERPAX_DISCONNECT_DATA(4);
                    BluetoothStatus[3]=false;
                }
            }else if(i==4){
                if (Global.bluetooth_commConn5 != null) {
                    tvBleStatus5.setEnabled(true);
                    tvBleStatus5.setTextColor(Color.WHITE);
                    pf.packet_bluetooth_send_data.init = 0;
                    Global.bluetooth_commConn5.stop();
                    Global.bluetooth_commConn5 = null;
                }
                if(BluetoothStatus[4]==true){
                    SEND_SHERPAX_DISCONNECT_DATA(5);
                    BluetoothStatus[4]=false;
                }
            }else if(i==5){
                if (Global.bluetooth_commConn6 != null) {
                    tvBleStatus6.setEnabled(true);
                    tvBleStatus6.setTextColor(Color.WHITE);
                    pf.packet_bluetooth_send_data.init = 0;
                    Global.bluetooth_commConn6.stop();
                    Global.bluetooth_commConn6 = null;
                }
                if(BluetoothStatus[5]==true){
                    SEND_SHERPAX_DISCONNECT_DATA(6);
                    BluetoothStatus[5]=false;
                }
            }
            // These three steps sit inside the loop, so they run once per shown slot; with
            // BluetoothDevice_Number 0 they do not run at all.
            Global.mBluetoothAdapter = null;

            RUNNING_TIME_HANDLER.removeMessages(0);
            onBackPressed();
        }
    }

    /**
     * Resets Global.mRunTime to the full limit and shows it; a 3-minute limit gives 180000 ms,
     * displayed as 00:03:00.
     */
    private void RunTime_Init(){
        SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        Global.mRunTime = guideLine.getLimit_Runtime() * 1000 * 60;
        Date date = new Date(Global.mRunTime);
        Global.mStrRuntime = ssdf.format(date);
        tvTimeEval.setText(Global.mStrRuntime);
    }

    /**
     * Sends the 0x71 request for one device over the server socket; callers pass the slot number
     * counted from 1, for example 0x01 for slot 0.
     */
    public void Send_CBIT_Interval_Request(byte ID)
    {
        pf.packet_wifi_send_connect_info.initPacket();
        pf.packet_wifi_send_connect_info.start_byte1 = 0x11;
        pf.packet_wifi_send_connect_info.start_byte2 = 0x22;
        pf.packet_wifi_send_connect_info.msg_id = 0x71;
        pf.packet_wifi_send_connect_info.module_id = (byte)ID;
        pf.packet_wifi_send_connect_info.tablet_id = (byte)Global.TabletID;
        pf.packet_wifi_send_connect_info.len = 0x05;
        pf.packet_wifi_send_connect_info.Send_Packet(((Global)act.getApplication()).mSocket);
    }

    /**
     * Sends the 0x75 notice that this tablet is disconnecting; clear() sends it before closing the
     * device links.
     */
    public void REQUEST_DISCONNECT_TABLET()
    {
        pf.packet_wifi_send_tablet_disconnect_data.initPacket();
        pf.packet_wifi_send_tablet_disconnect_data.start_byte1 = 0x11;
        pf.packet_wifi_send_tablet_disconnect_data.start_byte2 = 0x22;
        pf.packet_wifi_send_tablet_disconnect_data.msg_id = 0x75;
        pf.packet_wifi_send_tablet_disconnect_data.len = 0x05;
        pf.packet_wifi_send_tablet_disconnect_data.tablet_id = (byte)Global.TabletID;
        pf.packet_wifi_send_tablet_disconnect_data.Send_Packet(((Global)act.getApplication()).mSocket);
        Log.d("Receiver_Service","SEND_REQUEST_DISCONNECT_TABLET");
    }

    /**
     * Sends the 0x73 packet carrying the tablet ID in the module_id field, the field that
     * Send_CBIT_Interval_Request uses for the device number.
     */
    public void Send_Tablet_ID()
    {
        pf.packet_wifi_send_connect_info.initPacket();
        pf.packet_wifi_send_connect_info.start_byte1 = 0x11;
        pf.packet_wifi_send_connect_info.start_byte2 = 0x22;
        pf.packet_wifi_send_connect_info.msg_id = 0x73;
        pf.packet_wifi_send_connect_info.module_id = (byte)Global.TabletID;
        pf.packet_wifi_send_connect_info.len = 0x05;
        pf.packet_wifi_send_connect_info.Send_Packet(((Global)act.getApplication()).mSocket);
    }

    /**
     * Reports one device's disconnect with message 0x74; User_ID is the slot number counted from
     * 1, so slot 0 sends 1.
     */
    public void SEND_SHERPAX_DISCONNECT_DATA(int User_ID)
    {
        pf.packet_wifi_send_sherpax_disconnect_data.initPacket();
        pf.packet_wifi_send_sherpax_disconnect_data.start_byte1 = 0x11;
        pf.packet_wifi_send_sherpax_disconnect_data.start_byte2 = 0x22;
        pf.packet_wifi_send_sherpax_disconnect_data.msg_id = 0x74;
        pf.packet_wifi_send_sherpax_disconnect_data.len = 0x06;
        pf.packet_wifi_send_sherpax_disconnect_data.tablet_id = (byte)Global.TabletID;
        pf.packet_wifi_send_sherpax_disconnect_data.user_id = (byte)User_ID;
        pf.packet_wifi_send_sherpax_disconnect_data.Send_Packet(((Global)act.getApplication()).mSocket);
        Log.d("SEND_DATA","SEND_REQUEST_DISCONNECT_SHERPAX");
    }

    /**
     * Integer mean of a list whose elements are cast to int; the division truncates, so [98, 103,
     * 110] gives 311 / 3 = 103. An empty list would divide by zero, which is why the caller checks
     * size() first.
     */
    private int average(ArrayList array){
        int sum = 0;
        for(int i=0;i<array.size();i++){
            sum = sum + (int)array.get(i);
        }
        return sum/array.size();
    }

	
	/** -------- 학습결과 송신 -------- */
	// <1> 학습결과 보고 송신
	public void Send_Training_Result_Report(int Motion, int flag, String strTotalScore) {
		// Motion 100 means there is no slot to report.
		if(Motion == 100)
			return;
		// Motion is the slot index 0 to 5, used to index every array of the outgoing result
		// packet.
		pf.packet_wifi_send_training_result.initPacket();

		// Most fields are copied straight from the received device data for the same slot.
		pf.packet_wifi_send_training_result.user_id[Motion] = (byte) Motion;
		pf.packet_wifi_send_training_result.depth[Motion] = Global.pf.packet_bluetooth_recv_data.depth[Motion];
		pf.packet_wifi_send_training_result.hand_position[Motion] = Global.pf.packet_bluetooth_recv_data.hand_position[Motion];
		pf.packet_wifi_send_training_result.comp_good_count_lower[Motion] = Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[Motion];
		pf.packet_wifi_send_training_result.comp_good_count_upper[Motion] = Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[Motion];
		pf.packet_wifi_send_training_result.comp_total_count_lower[Motion] = Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[Motion];
		pf.packet_wifi_send_training_result.comp_total_count_upper[Motion] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[Motion];
		pf.packet_wifi_send_training_result.comp_rate_insufficient_lower[Motion] = Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[Motion];
		pf.packet_wifi_send_training_result.comp_rate_insufficient_upper[Motion] = Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[Motion];
		pf.packet_wifi_send_training_result.comp_rate_sufficient_lower[Motion] = Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[Motion];
		pf.packet_wifi_send_training_result.comp_rate_sufficient_upper[Motion] = Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[Motion];
		pf.packet_wifi_send_training_result.comp_depth_insufficient_lower[Motion] = Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[Motion];
		pf.packet_wifi_send_training_result.comp_depth_insufficient_upper[Motion] = Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[Motion];
		pf.packet_wifi_send_training_result.comp_depth_sufficient_lower[Motion] = Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[Motion];
		pf.packet_wifi_send_training_result.comp_depth_sufficient_upper[Motion] = Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[Motion];
		pf.packet_wifi_send_training_result.comp_relaxation_complete_lower[Motion] = Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[Motion];
		pf.packet_wifi_send_training_result.comp_relaxation_complete_upper[Motion] = Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[Motion];
		pf.packet_wifi_send_training_result.comp_up_position_count[Motion] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[Motion];
		pf.packet_wifi_send_training_result.comp_down_position_count[Motion] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[Motion];
		pf.packet_wifi_send_training_result.comp_left_position_count[Motion] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[Motion];
		pf.packet_wifi_send_training_result.comp_right_position_count[Motion] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[Motion];
		pf.packet_wifi_send_training_result.resp_volume[Motion] = Global.pf.packet_bluetooth_recv_data.resp_volume[Motion];
		pf.packet_wifi_send_training_result.resp_time[Motion] = Global.pf.packet_bluetooth_recv_data.resp_time[Motion];
		pf.packet_wifi_send_training_result.resp_good_count_lower[Motion] = Global.pf.packet_bluetooth_recv_data.resp_good_count_lower[Motion];
		pf.packet_wifi_send_training_result.resp_good_count_upper[Motion] = Global.pf.packet_bluetooth_recv_data.resp_good_count_upper[Motion];
		pf.packet_wifi_send_training_result.resp_total_count_lower[Motion] = Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[Motion];
		pf.packet_wifi_send_training_result.resp_total_count_upper[Motion] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[Motion];
		pf.packet_wifi_send_training_result.resp_time_insufficient_lower[Motion] = Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[Motion];
		pf.packet_wifi_send_training_result.resp_time_insufficient_upper[Motion] = Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[Motion];
		pf.packet_wifi_send_training_result.resp_time_sufficient_lower[Motion] = Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[Motion];
		pf.packet_wifi_send_training_result.resp_time_sufficient_upper[Motion] = Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[Motion];
		pf.packet_wifi_send_training_result.resp_volume_insufficient_lower[Motion] = Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[Motion];
		pf.packet_wifi_send_training_result.resp_volume_insufficient_upper[Motion] = Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[Motion];
		pf.packet_wifi_send_training_result.resp_volume_sufficient_lower[Motion] = Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[Motion];
		pf.packet_wifi_send_training_result.resp_volume_sufficient_upper[Motion] = Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[Motion];
		// With no rate samples both bytes are 0 and average is not called.
		if(Global.AverageRate[Motion].size() == 0) {
			pf.packet_wifi_send_training_result.comp_average_rate_lower[Motion] = 0;
			pf.packet_wifi_send_training_result.comp_average_rate_upper[Motion] = 0;
		} else {
			// Values are split into hundreds and remainder: an average of 112 sends lower 12 and
			// upper 1. Average volume below uses the same split.
			pf.packet_wifi_send_training_result.comp_average_rate_lower[Motion] = (byte) (average(Global.AverageRate[Motion])  % 100);
			pf.packet_wifi_send_training_result.comp_average_rate_upper[Motion] = (byte) (average(Global.AverageRate[Motion])  / 100);
		}
		
		// When RealCompTime is zero the fraction below becomes NaN or infinite instead of
		// throwing, since it is double arithmetic.
		double RealCompTime = Global.mStartTime[Motion] - Global.mFinishTime[Motion];
		double HandsOffTime;
		if(Motion == 0) {
			pf.packet_wifi_send_training_result.comp_average_depth[Motion] = (byte)evaluation_mode_bluetoothDevice1.compression1.getCompressionData1().getAverageDepth();
			pf.packet_wifi_send_training_result.resp_average_volume_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice1.respiration1.getRespirationData1().getAverageVolume() % 100);
			pf.packet_wifi_send_training_result.resp_average_volume_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice1.respiration1.getRespirationData1().getAverageVolume() / 100);
			pf.packet_wifi_send_training_result.comp_HandsOffTime_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice1.compression1.getCompressionData1().getTotalHandsOffTime_Long() % 60L);
			pf.packet_wifi_send_training_result.comp_HandsOffTime_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice1.compression1.getCompressionData1().getTotalHandsOffTime_Long() / 60L);
			// Multiplied by 1000 so it is subtracted in the same units as mStartTime -
			// mFinishTime; the split above treats the value as seconds.
			HandsOffTime = evaluation_mode_bluetoothDevice1.compression1.getCompressionData1().getTotalHandsOffTime_Long() * 1000L;
			// Example: RealCompTime 120000 with 12 s hands off gives (120000 - 12000) / 120000 *
			// 100 = 90.0 percent.
			CompCCF_Fraction[Motion] = (RealCompTime - HandsOffTime) / RealCompTime * 100.0;
		} else if(Motion == 1) {
			pf.packet_wifi_send_training_result.comp_average_depth[Motion] = (byte)evaluation_mode_bluetoothDevice2.compression2.getCompressionData2().getAverageDepth();
			pf.packet_wifi_send_training_result.resp_average_volume_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice2.respiration2.getRespirationData2().getAverageVolume() % 100);
			pf.packet_wifi_send_training_result.resp_average_volume_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice2.respiration2.getRespirationData2().getAverageVolume() / 100);
			pf.packet_wifi_send_training_result.comp_HandsOffTime_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice2.compression2.getCompressionData2().getTotalHandsOffTime_Long() % 60L);
			pf.packet_wifi_send_training_result.comp_HandsOffTime_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice2.compression2.getCompressionData2().getTotalHandsOffTime_Long() / 60L);
			HandsOffTime = evaluation_mode_bluetoothDevice2.compression2.getCompressionData2().getTotalHandsOffTime_Long() * 1000L;
			CompCCF_Fraction[Motion] = (RealCompTime - HandsOffTime) / RealCompTime * 100.0;
		} else if(Motion == 2) {
			pf.packet_wifi_send_training_result.comp_average_depth[Motion] = (byte)evaluation_mode_bluetoothDevice3.compression3.getCompressionData3().getAverageDepth();
			pf.packet_wifi_send_training_result.resp_average_volume_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice3.respiration3.getRespirationData3().getAverageVolume() % 100);
			pf.packet_wifi_send_training_result.resp_average_volume_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice3.respiration3.getRespirationData3().getAverageVolume() / 100);
			pf.packet_wifi_send_training_result.comp_HandsOffTime_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice3.compression3.getCompressionData3().getTotalHandsOffTime_Long() % 60L);
			pf.packet_wifi_send_training_result.comp_HandsOffTime_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice3.compression3.getCompressionData3().getTotalHandsOffTime_Long() / 60L);
			HandsOffTime = evaluation_mode_bluetoothDevice3.compression3.getCompressionData3().getTotalHandsOffTime_Long() * 1000L;
			CompCCF_Fraction[Motion] = (RealCompTime - HandsOffTime) / RealCompTime * 100.0;
		} else if(Motion == 3) {
			pf.packet_wifi_send_training_result.comp_average_depth[Motion] = (byte)evaluation_mode_bluetoothDevice4.compression4.getCompressionData4().getAverageDepth();
			pf.packet_wifi_send_training_result.resp_average_volume_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice4.respiration4.getRespirationData4().getAverageVolume() % 100);
			pf.packet_wifi_send_training_result.resp_average_volume_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice4.respiration4.getRespirationData4().getAverageVolume() / 100);
			pf.packet_wifi_send_training_result.comp_HandsOffTime_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice4.compression4.getCompressionData4().getTotalHandsOffTime_Long() % 60L);
			pf.packet_wifi_send_training_result.comp_HandsOffTime_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice4.compression4.getCompressionData4().getTotalHandsOffTime_Long() / 60L);
			HandsOffTime = evaluation_mode_bluetoothDevice4.compression4.getCompressionData4().getTotalHandsOffTime_Long() * 1000L;
			CompCCF_Fraction[Motion] = (RealCompTime - HandsOffTime) / RealCompTime * 100.0;
		} else if(Motion == 4) {
			pf.packet_wifi_send_training_result.comp_average_depth[Motion] = (byte)evaluation_mode_bluetoothDevice5.compression5.getCompressionData5().getAverageDepth();
			pf.packet_wifi_send_training_result.resp_average_volume_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice5.respiration5.getRespirationData5().getAverageVolume() % 100);
			pf.packet_wifi_send_training_result.resp_average_volume_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice5.respiration5.getRespirationData5().getAverageVolume() / 100);
			pf.packet_wifi_send_training_result.comp_HandsOffTime_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice5.compression5.getCompressionData5().getTotalHandsOffTime_Long() % 60L);
			pf.packet_wifi_send_training_result.comp_HandsOffTime_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice5.compression5.getCompressionData5().getTotalHandsOffTime_Long() / 60L);
			HandsOffTime = evaluation_mode_bluetoothDevice5.compression5.getCompressionData5().getTotalHandsOffTime_Long() * 1000L;
			CompCCF_Fraction[Motion] = (RealCompTime - HandsOffTime) / RealCompTime * 100.0;
		} else if(Motion == 5) {
			pf.packet_wifi_send_training_result.comp_average_depth[Motion] = (byte)evaluation_mode_bluetoothDevice6.compression6.getCompressionData6().getAverageDepth();
			pf.packet_wifi_send_training_result.resp_average_volume_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice6.respiration6.getRespirationData6().getAverageVolume() % 100);
			pf.packet_wifi_send_training_result.resp_average_volume_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice6.respiration6.getRespirationData6().getAverageVolume() / 100);
			pf.packet_wifi_send_training_result.comp_HandsOffTime_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice6.compression6.getCompressionData6().getTotalHandsOffTime_Long() % 60L);
			pf.packet_wifi_send_training_result.comp_HandsOffTime_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice6.compression6.getCompressionData6().getTotalHandsOffTime_Long() / 60L);
			HandsOffTime = evaluation_mode_bluetoothDevice6.compression6.getCompressionData6().getTotalHandsOffTime_Long() * 1000L;
			CompCCF_Fraction[Motion] = (RealCompTime - HandsOffTime) / RealCompTime * 100.0;
		}
		
		// The fraction is sent as a whole part and two decimal digits: 87.5 gives upper 87 and
		// lower 50.
		int CompCCF_Fraction_upper = (int)CompCCF_Fraction[Motion];
		// Math.round of value * 100, divided by 100, keeps two decimals before the whole part is
		// subtracted.
		double CompCCF_Fraction_lower = (double)Math.round((CompCCF_Fraction[Motion]) * 100)/100 - CompCCF_Fraction_upper;
		byte byte_CompCCF_Fraction_upper = (byte)CompCCF_Fraction_upper;
		byte byte_CompCCF_Fraction_lower = (byte)(CompCCF_Fraction_lower * 100);
		pf.packet_wifi_send_training_result.comp_CCF_fraction_lower[Motion] = byte_CompCCF_Fraction_lower;
		pf.packet_wifi_send_training_result.comp_CCF_fraction_upper[Motion] = byte_CompCCF_Fraction_upper;
		
		
		// strTotalScore must contain a '.': "83.47" gives upper 83 and lower 47, while text
		// without a dot makes substring throw StringIndexOutOfBoundsException.
		int total_score_upper = Integer.parseInt(strTotalScore.substring(0, strTotalScore.indexOf(".")));
		int total_score_lower = Integer.parseInt(strTotalScore.substring(strTotalScore.indexOf(".")+1));
		byte byte_total_score_upper = (byte)total_score_upper;
		byte byte_total_score_lower = (byte)total_score_lower;
		pf.packet_wifi_send_training_result.total_score_upper[Motion] = byte_total_score_upper;
		pf.packet_wifi_send_training_result.total_score_lower[Motion] = byte_total_score_lower;
		
		// flag goes into the packet's flag byte unchanged.
		pf.packet_wifi_send_training_result.resp_send_byte_flag[Motion] = (byte)flag;
		pf.packet_wifi_send_training_result.stop_byte[Motion] = Global.pf.packet_bluetooth_recv_data.stop_byte[Motion];
		pf.packet_wifi_send_training_result.tablet_id[Motion] = (byte) Global.TabletID;
		pf.packet_wifi_send_training_result.Send_Packet(((Global) act.getApplication()).mSocket, Motion);
	}


	/**
	 * Fills the device settings packet from guideLine and sends it to one device (ID 1 to 6) or,
	 * with ID 255, to every device whose socket flag is set. enable becomes Global.startEnable,
	 * which every handler checks before accepting data, so a call with enable 0 stops data
	 * handling on all slots until a later call sends 1.
	 */
	public void initialize(byte enable, byte display_mode, int ID) {
		Global.startEnable = enable;
		pf.packet_bluetooth_send_data.initPacket();

		/* System Unit */
		if(Global.System_Unit == 0)
			pf.packet_bluetooth_send_data.depth_unit = 0;
		else
			pf.packet_bluetooth_send_data.depth_unit = 1;

		// depth_unit is set again just below from System_Unit, which decides its final value.
		pf.packet_bluetooth_send_data.init = enable;
		pf.packet_bluetooth_send_data.display_mode = display_mode;
		pf.packet_bluetooth_send_data.depth_unit = (byte)Global.System_Unit;
		/* Depth */
		if(Global.System_Unit == 0) {
			pf.packet_bluetooth_send_data.min_depth = (byte)guideLine.getCompDepthMin();
			pf.packet_bluetooth_send_data.max_depth = (byte)guideLine.getCompDepthMax();
		} else {
			// Imperial depths are converted from inches to millimetres: 2.0 in / 0.03937 = 50.8,
			// sent as 50.
			pf.packet_bluetooth_send_data.min_depth = (byte)(int)(guideLine.getCompDepthMin_inch() / 0.03937);
			pf.packet_bluetooth_send_data.max_depth = (byte)(int)(guideLine.getCompDepthMax_inch() / 0.03937);
		}	
		/* Velocity */
		pf.packet_bluetooth_send_data.min_comp_velocity = (byte)guideLine.getCompVelocityMin();
		pf.packet_bluetooth_send_data.max_comp_velocity = (byte)guideLine.getCompVelocityMax();
		/* Volume */
		pf.packet_bluetooth_send_data.min_volume = (byte)(guideLine.getRespVolumeMin() / 10);
		pf.packet_bluetooth_send_data.max_volume = (byte)(guideLine.getRespVolumeMax() / 10);
		/* Time */
		pf.packet_bluetooth_send_data.min_resp_time = (byte)(guideLine.getRespTimeMin() / 100.0f);
		pf.packet_bluetooth_send_data.max_resp_time = (byte)(guideLine.getRespTimeMax() / 100.0f);

		// ID 255 sends to every connected device
		if(ID == 255) {
			// Device numbers in Send_Packet are counted from 1.
			if(Global.isBluetoothSocket1) {
				pf.packet_bluetooth_send_data.Send_Packet(enable, 1);
			}
			if(Global.isBluetoothSocket2) {
				pf.packet_bluetooth_send_data.Send_Packet(enable, 2);
			}
			if(Global.isBluetoothSocket3) {
				pf.packet_bluetooth_send_data.Send_Packet(enable, 3);
			}
			if(Global.isBluetoothSocket4) {
				pf.packet_bluetooth_send_data.Send_Packet(enable, 4);
			}
			if(Global.isBluetoothSocket5) {
				pf.packet_bluetooth_send_data.Send_Packet(enable, 5);
			}
			if(Global.isBluetoothSocket6) {
				pf.packet_bluetooth_send_data.Send_Packet(enable, 6);
			}
		} else {
			// A single ID is sent without checking its socket flag.
			pf.packet_bluetooth_send_data.Send_Packet(enable, ID);
		}
	}

	/** -------- 사용자 이름 설정 ------- */
	public void SetUserName(int ID) {
		// Stores the dialog's Global.UserName for slot ID and shows it on that slot's label; the
		// shared name label is updated for any ID, and IDs outside 0 to 5 change nothing else.
		if(ID == 0) {
			Global.DeviceName[0] = Global.UserName;
			tvUserName1.setText(Global.UserName);
		} else if(ID == 1) {
			Global.DeviceName[1] = Global.UserName;
			tvUserName2.setText(Global.UserName);
		} else if(ID == 2) {
			Global.DeviceName[2] = Global.UserName;
			tvUserName3.setText(Global.UserName);
		} else if(ID == 3) {
			Global.DeviceName[3] = Global.UserName;
			tvUserName4.setText(Global.UserName);
		} else if(ID == 4) {
			Global.DeviceName[4] = Global.UserName;
			tvUserName5.setText(Global.UserName);
		} else if(ID == 5) {
			Global.DeviceName[5] = Global.UserName;
			tvUserName6.setText(Global.UserName);
		}
		tvUserNameMul.setText(Global.UserName);
	}
	
	/** ------- 그룹 이름 설정 ------- */
	public void SetGroupName() {
		tvGroup.setText(Global.GroupName);
	}
	
	/** -------------------------------------------------------------
	 * Functional Method
	 * ------------------------------------------------------------- */
	private void SETUP_BLUETOOTH_COMM(int i)  {
		// Creates the connection object for slot i with that slot's current handler, replacing
		// whatever Global held; an exception during construction is discarded and leaves the
		// Global field as it was.
		try {		
			if(i == 0) {
				Global.bluetooth_commConn1 = new BluetoothComm_Conn1(this, mHandler1);
			}
			else if(i == 1) {
				Global.bluetooth_commConn2 = new BluetoothComm_Conn2(this, mHandler2);
			}
			else if(i == 2) {
				Global.bluetooth_commConn3 = new BluetoothComm_Conn3(this, mHandler3);			
			}
			else if(i == 3) {
				Global.bluetooth_commConn4 = new BluetoothComm_Conn4(this, mHandler4);
			}
			else if(i == 4) {
				Global.bluetooth_commConn5 = new BluetoothComm_Conn5(this, mHandler5);
			}
			else if(i == 5) {
				Global.bluetooth_commConn6 = new BluetoothComm_Conn6(this, mHandler6);
			}
			// The shared output buffer is reset on every setup of any slot.
			Global.mOutStringBuffer = new StringBuffer("");

		} catch(Exception e) {

		}
	}

	/**
	 * Re-enables a slot's status label three seconds later, provided an adapter exists at the time
	 * of the call; the handlers call it when a link is lost or fails.
	 */
	private void restoreBluetooth(final int DeviceID){

		try{
			if(Global.mBluetoothAdapter != null){

				// Created on the calling thread, the main thread for the handlers, so the label
				// change runs on the UI thread after the delay.
				final Handler handler = new Handler();
				final Runnable r = new Runnable(){
					public void run(){

						if(DeviceID == 0){
							if(tvBleStatus1 != null){
								tvBleStatus1.setEnabled(true);
								tvBleStatus1.setTextColor(Color.WHITE);
							}
						}else if(DeviceID == 1){
							if(tvBleStatus2 != null){
								tvBleStatus2.setEnabled(true);
								tvBleStatus2.setTextColor(Color.WHITE);
							}
						}else if(DeviceID == 2){
							if(tvBleStatus3 != null){
								tvBleStatus3.setEnabled(true);
								tvBleStatus3.setTextColor(Color.WHITE);
							}
						}else if(DeviceID == 3){
							if(tvBleStatus4 != null){
								tvBleStatus4.setEnabled(true);
								tvBleStatus4.setTextColor(Color.WHITE);
							}
						}else if(DeviceID == 4){
							if(tvBleStatus5 != null){
								tvBleStatus5.setEnabled(true);
								tvBleStatus5.setTextColor(Color.WHITE);
							}
						}else if(DeviceID == 5){
							if(tvBleStatus6 != null){
								tvBleStatus6.setEnabled(true);
								tvBleStatus6.setTextColor(Color.WHITE);
							}
						}
					}
				};handler.postDelayed(r,3000);
			}
		}catch(Exception e){
			// Shows the exception message if scheduling fails.
			Toast.makeText(Evaluation_Mode_WiFi_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reloads the tablet ID and stored settings, builds a new GuideLine from the values last
	 * received from the server and the stored training values, and hands it to every shown slot's
	 * compression and respiration objects and to Global.guideLine.
	 */
	private void updateGuideline(){

		// Keeps the background and Global.TabletID in step with preferences each time the
		// guideline is rebuilt.
		Load_TabletID_Info();
		// Only TRAINING_INIT_VALUES indices 5 to 10 and 13 to 15 and INDICATOR_INIT_VALUES 2 and 3
		// reach the GuideLine constructor.
		int[] TRAINING_INIT_VALUES = new int[21];	// 트레이닝 평가 가이드라인
		float[] INDICATOR_INIT_VALUES = new float[4];
		int[] MAIN_INIT_VALUES = new int[5];
		int[] EVALIST_INIT_VALUES1 = new int[6];
		int[] EVALIST_INIT_VALUES2 = new int[6];
		int[] EVALIST_INIT_VALUES3 = new int[6];
		
		// MAIN values come from keys SET_MAIN_VALUE1 to SET_MAIN_VALUE5 with
		// Global.MAIN_SETTINGS_VALUES as defaults; index 0 sets GameDifficulty, 1 GuideLines, 3
		// System_Unit, and index 4 is replaced by Evaluation_Scoring in the local array only.
		for(int i = 0; i < MAIN_INIT_VALUES.length; i++){
			MAIN_INIT_VALUES[i] = 
					getSharedPreferences("SEEM2_SET_MAIN_VALUE", Activity.MODE_PRIVATE).getInt(String.format("%s%d", "SET_MAIN_VALUE", i + 1), 
					Global.MAIN_SETTINGS_VALUES[i]);
			
			if(i == 0){     // 트레이닝 수준 설정
				Global.GameDifficulty = MAIN_INIT_VALUES[0];
			}else if(i == 1){
                Global.GuideLines = MAIN_INIT_VALUES[1];
            }else if(i == 2){

			}else if(i == 3){
                Global.System_Unit = MAIN_INIT_VALUES[3];
            }else if(i == 4){
            	MAIN_INIT_VALUES[4] = Global.Evaluation_Scoring;
            }
		}
		
		// 최초 가이드 설정 
		if(Global.GuideLines == 1){
			
			// GuideLines 1, 2 and 3 each read their own preference files and fill index 0, 1 or 2
			// of the Global Step arrays; any other value leaves the local training and indicator
			// arrays at zero and the eval flags as they were.
			SharedPreferences pref = getSharedPreferences("SEEM2_TRAINING_VALUE1", Context.MODE_PRIVATE);
			SharedPreferences sharedpreferences = getSharedPreferences("SEEM2_SET_INCH_VALUE1", Context.MODE_PRIVATE);
			
			// Six item flags in the order depth, position, recoil, rate, ventilation time,
			// ventilation volume, read from keys SET_EVALIST_VALUE1 followed by 1 to 6, with
			// Global.EVALIST_VALUES as defaults.
			for(int i = 0; i < EVALIST_INIT_VALUES1.length; i++){
				EVALIST_INIT_VALUES1[i] = 
						getSharedPreferences("SEEM2_SET_EVALIST_VALUE1", Activity.MODE_PRIVATE).getInt(String.format("%s%d", "SET_EVALIST_VALUE1", i + 1), 
						Global.EVALIST_VALUES[i]);
				
				if(i == 0){    
					Global.Step_Comp_Depth[0] = EVALIST_INIT_VALUES1[0];
				}else if(i == 1){
					Global.Step_Comp_Position[0] = EVALIST_INIT_VALUES1[1];
				}else if(i == 2){
					Global.Step_Comp_Recoil[0] = EVALIST_INIT_VALUES1[2];
				}else if(i == 3){     
					Global.Step_Comp_Rate[0] = EVALIST_INIT_VALUES1[3];
				}else if(i == 4){
					Global.Step_Vent_Time[0] = EVALIST_INIT_VALUES1[4];
				}else if(i == 5){
					Global.Step_Vent_Volume[0] = EVALIST_INIT_VALUES1[5];
				}
			}
			
			// Keys are SET_TRAINING_VALUE1 followed by 1 to 21, with Global.DEFAULT_VALUES as
			// defaults.
			for(int i = 0; i < TRAINING_INIT_VALUES.length; i++){
				TRAINING_INIT_VALUES[i] = pref.getInt(String.format(Locale.KOREA, "%s%d", "SET_TRAINING_VALUE1", i + 1), Global.DEFAULT_VALUES[i]);
			}
			
			// The key suffix is j + 0.01 printed with two decimals, giving 0.01, 1.01, 2.01 and
			// 3.01 where the default locale uses a dot.
			for(int j = 0; j < INDICATOR_INIT_VALUES.length; j++){
				INDICATOR_INIT_VALUES[j] = sharedpreferences.getFloat(String.format("%s%.2f", "SET_INCH_VALUE1", j + 0.01f), Global.DEFAULT_INCH_VALUE[j]);
			}

            // The flags stored for this guideline set replace whatever eval values were set before
            // the call, including those from a control packet.
            evalDepth = Global.Step_Comp_Depth[0];
            evalPosition = Global.Step_Comp_Position[0];
            evalRecoil = Global.Step_Comp_Recoil[0];
            evalRate = Global.Step_Comp_Rate[0];
            evalVolume = Global.Step_Vent_Volume[0];
            evalTime = Global.Step_Vent_Time[0];

		}else if(Global.GuideLines == 2){

			// Guideline set 2 repeats the same steps with its own files and index 1 of the Step
			// arrays.
			SharedPreferences pref = getSharedPreferences("SEEM2_TRAINING_VALUE2", Context.MODE_PRIVATE);
			SharedPreferences sharedpreferences = getSharedPreferences("SEEM2_SET_INCH_VALUE2", Context.MODE_PRIVATE);

			// The loop bound uses the first array's length, which is also 6.
			for(int i = 0; i < EVALIST_INIT_VALUES1.length; i++){
				EVALIST_INIT_VALUES2[i] = 
						getSharedPreferences("SEEM2_SET_EVALIST_VALUE2", Activity.MODE_PRIVATE).getInt(String.format("%s%d", "SET_EVALIST_VALUE2", i + 1), 
						Global.EVALIST_VALUES[i]);
				
				if(i == 0){    
					Global.Step_Comp_Depth[1] = EVALIST_INIT_VALUES2[0];
				}else if(i == 1){
					Global.Step_Comp_Position[1] = EVALIST_INIT_VALUES2[1];
				}else if(i == 2){
					Global.Step_Comp_Recoil[1] = EVALIST_INIT_VALUES2[2];
				}else if(i == 3){     
					Global.Step_Comp_Rate[1] = EVALIST_INIT_VALUES2[3];
				}else if(i == 4){
					Global.Step_Vent_Time[1] = EVALIST_INIT_VALUES2[4];
				}else if(i == 5){
					Global.Step_Vent_Volume[1] = EVALIST_INIT_VALUES2[5];
				}
			}

			for(int i = 0; i < TRAINING_INIT_VALUES.length; i++){
				TRAINING_INIT_VALUES[i] = pref.getInt(String.format(Locale.KOREA, "%s%d", "SET_TRAINING_VALUE2", i + 1), Global.DEFAULT_VALUES[i]);
			}

			for(int j = 0; j < INDICATOR_INIT_VALUES.length; j++){
				INDICATOR_INIT_VALUES[j] = sharedpreferences.getFloat(String.format("%s%.2f", "SET_INCH_VALUE2", j + 0.01f), Global.DEFAULT_INCH_VALUE[j]);
			}

            // Index 1 of the Step arrays belongs to guideline set 2.
            evalDepth = Global.Step_Comp_Depth[1];
            evalPosition = Global.Step_Comp_Position[1];
            evalRecoil = Global.Step_Comp_Recoil[1];
            evalRate = Global.Step_Comp_Rate[1];
            evalVolume = Global.Step_Vent_Volume[1];
            evalTime = Global.Step_Vent_Time[1];
			
		}else if(Global.GuideLines == 3){
			
			// Guideline set 3 uses its own files and index 2 of the Step arrays.
			SharedPreferences pref = getSharedPreferences("SEEM2_TRAINING_VALUE3", Context.MODE_PRIVATE);
			SharedPreferences sharedpreferences = getSharedPreferences("SEEM2_SET_INCH_VALUE3", Context.MODE_PRIVATE);
			
			for(int i = 0; i < EVALIST_INIT_VALUES3.length; i++){
				EVALIST_INIT_VALUES3[i] = 
					getSharedPreferences("SEEM2_SET_EVALIST_VALUE3", Activity.MODE_PRIVATE).getInt(String.format("%s%d", "SET_EVALIST_VALUE3", i + 1), 
					Global.EVALIST_VALUES[i]);
				
				if(i == 0){    
					Global.Step_Comp_Depth[2] = EVALIST_INIT_VALUES3[0];
				}else if(i == 1){
					Global.Step_Comp_Position[2] = EVALIST_INIT_VALUES3[1];
				}else if(i == 2){
					Global.Step_Comp_Recoil[2] = EVALIST_INIT_VALUES3[2];
				}else if(i == 3){     
					Global.Step_Comp_Rate[2] = EVALIST_INIT_VALUES3[3];
				}else if(i == 4){
					Global.Step_Vent_Time[2] = EVALIST_INIT_VALUES3[4];
				}else if(i == 5){
					Global.Step_Vent_Volume[2] = EVALIST_INIT_VALUES3[5];
				}
			}

			for(int i = 0; i < TRAINING_INIT_VALUES.length; i++){
				TRAINING_INIT_VALUES[i] = pref.getInt(String.format(Locale.KOREA, "%s%d", "SET_TRAINING_VALUE3", i + 1), Global.DEFAULT_VALUES[i]);
			}

			for(int j = 0; j < INDICATOR_INIT_VALUES.length; j++){
				INDICATOR_INIT_VALUES[j] = sharedpreferences.getFloat(String.format("%s%.2f", "SET_INCH_VALUE3", j + 0.01f), Global.DEFAULT_INCH_VALUE[j]);
			}

            // Index 2 of the Step arrays belongs to guideline set 3.
            evalDepth = Global.Step_Comp_Depth[2];
            evalPosition = Global.Step_Comp_Position[2];
            evalRecoil = Global.Step_Comp_Recoil[2];
            evalRate = Global.Step_Comp_Rate[2];
            evalVolume = Global.Step_Vent_Volume[2];
            evalTime = Global.Step_Vent_Time[2];
		}

		// Server values are rescaled here: RespTime_Min 10 becomes 1000, RespVolume_Min 50 becomes
		// 500, and CompCount_Max 1 with CompCount_Min 20 becomes a target of 120.
		guideLine = new GuideLine(
				CompRate_Min, CompRate_Max, CompDepth_Min, CompDepth_Max, 10, HandsOffTime, 
				TRAINING_INIT_VALUES[5], TRAINING_INIT_VALUES[6], TRAINING_INIT_VALUES[7], TRAINING_INIT_VALUES[8], TRAINING_INIT_VALUES[9], TRAINING_INIT_VALUES[10], 
				RespTime_Min * 100, RespTime_Max * 100, 
				RespVolume_Min * 10, RespVolume_Max * 10, 
				TRAINING_INIT_VALUES[13], TRAINING_INIT_VALUES[14], TRAINING_INIT_VALUES[15], 
				1000, 100,
				CompCount_Max * 100 + CompCount_Min, RespCount_Max * 100 + RespCount_Min, CompRatio, RespRatio, Evaluation_Time, 
				INDICATOR_INIT_VALUES[2], INDICATOR_INIT_VALUES[3]);

		// A slot whose compression or respiration object is null keeps whatever guideline it had.
		for(int i = 0; i < Global.BluetoothDevice_Number; i++){
			// 평가 모드, 트레이닝 모드 가이드라인 설정 함수
			if(i == 0){
				if(evaluation_mode_bluetoothDevice1.compression1 != null && evaluation_mode_bluetoothDevice1.respiration1 != null){
					evaluation_mode_bluetoothDevice1.compression1.guideLine = guideLine;
					evaluation_mode_bluetoothDevice1.respiration1.guideLine = guideLine;
				}
			}else if(i == 1){
				if(evaluation_mode_bluetoothDevice2.compression2 != null && evaluation_mode_bluetoothDevice2.respiration2 != null){
					evaluation_mode_bluetoothDevice2.compression2.guideLine = guideLine;
					evaluation_mode_bluetoothDevice2.respiration2.guideLine = guideLine;
				}
			}else if(i == 2){
				if(evaluation_mode_bluetoothDevice3.compression3 != null && evaluation_mode_bluetoothDevice3.respiration3 != null){
					evaluation_mode_bluetoothDevice3.compression3.guideLine = guideLine;
					evaluation_mode_bluetoothDevice3.respiration3.guideLine = guideLine;
				}
			}else if(i == 3){
				if(evaluation_mode_bluetoothDevice4.compression4 != null && evaluation_mode_bluetoothDevice4.respiration4 != null){
					evaluation_mode_bluetoothDevice4.compression4.guideLine = guideLine;
					evaluation_mode_bluetoothDevice4.respiration4.guideLine = guideLine;
				}
			}else if(i == 4){
				if(evaluation_mode_bluetoothDevice5.compression5 != null && evaluation_mode_bluetoothDevice5.respiration5 != null){
					evaluation_mode_bluetoothDevice5.compression5.guideLine = guideLine;
					evaluation_mode_bluetoothDevice5.respiration5.guideLine = guideLine;
				}
			}else if(i == 5){
				if(evaluation_mode_bluetoothDevice6.compression6 != null && evaluation_mode_bluetoothDevice6.respiration6 != null){
					evaluation_mode_bluetoothDevice6.compression6.guideLine = guideLine;
					evaluation_mode_bluetoothDevice6.respiration6.guideLine = guideLine;
				}
			}

			// Global.guideLine, the score weights and the item counts are set inside the loop, so
			// they are recomputed once per slot with the same result; with BluetoothDevice_Number
			// 0 none of them change.
			Global.guideLine = guideLine;
			// Example: a compression allotment of 70 and a target of 120 compressions give about
			// 0.583 points per compression.
			guideScore_Comp = (double)guideLine.getAllotCompResp_Min()/Global.guideLine.getCompCount();
			guideScore_Resp = (double)guideLine.getAllotCompResp_Max()/Global.guideLine.getRespCount();


			// 평가항목
			Evaluation_Comp_Count = 0;
			// Recounts enabled items from the flags chosen above: depth, position, recoil and rate
			// for compression, volume and time for ventilation.
			Evaluation_Vent_Count = 0;
			
			if(evalDepth == 1){	/* 깊이 */
				Evaluation_Comp_Count += 1;
			}
			if(evalPosition == 1){    /* 위치 */
				Evaluation_Comp_Count += 1;
			}
			if(evalRecoil == 1){    /* 손떼기 */
				Evaluation_Comp_Count += 1;
			}
			if(evalRate == 1){    /* 속도 */
				Evaluation_Comp_Count += 1;
			}
			if(evalVolume == 1){    /* 환기량 */
				Evaluation_Vent_Count += 1;
			}
			if(evalTime == 1){    /* 환기시간 */
				Evaluation_Vent_Count += 1;
			}
		}
	}

	/**
	 * Puts the screen into the running state at the end of SEND_BLE_TIMER: Action_Flag 1 lets the
	 * handlers accept data, each shown slot's records and checklist messages are cleared, the
	 * countdown starts, and run and play time are set to the full limit.
	 */
	private void Start_Action_Init(){
		Action_Flag = 1;

		// Records are cleared before the countdown starts, so the new run begins with empty
		// compression, respiration and time data.
		for(int i = 0; i < Global.BluetoothDevice_Number; i++){
			if(i == 0){
				evaluation_mode_bluetoothDevice1.compression1.clear();
				evaluation_mode_bluetoothDevice1.respiration1.clear();
				evaluation_mode_bluetoothDevice1.timeInfo.clear();

				for(int j = 0; j < evaluation_mode_bluetoothDevice1.checkedMessage.length; j++){
					evaluation_mode_bluetoothDevice1.checkedMessage[j] = "";
				}

			}else if(i == 1){
				evaluation_mode_bluetoothDevice2.compression2.clear();
				evaluation_mode_bluetoothDevice2.respiration2.clear();
				evaluation_mode_bluetoothDevice2.timeInfo.clear();

				for(int j = 0; j < evaluation_mode_bluetoothDevice2.checkedMessage.length; j++){
					evaluation_mode_bluetoothDevice2.checkedMessage[j] = "";
				}

			}else if(i == 2){
				evaluation_mode_bluetoothDevice3.compression3.clear();
				evaluation_mode_bluetoothDevice3.respiration3.clear();
				evaluation_mode_bluetoothDevice3.timeInfo.clear();

				for(int j = 0; j < evaluation_mode_bluetoothDevice3.checkedMessage.length; j++){
					evaluation_mode_bluetoothDevice3.checkedMessage[j] = "";
				}

			}else if(i == 3){
				evaluation_mode_bluetoothDevice4.compression4.clear();
				evaluation_mode_bluetoothDevice4.respiration4.clear();
				evaluation_mode_bluetoothDevice4.timeInfo.clear();

				for(int j = 0; j < evaluation_mode_bluetoothDevice4.checkedMessage.length; j++){
					evaluation_mode_bluetoothDevice4.checkedMessage[j] = "";
				}

			}else if(i == 4){
				evaluation_mode_bluetoothDevice5.compression5.clear();
				evaluation_mode_bluetoothDevice5.respiration5.clear();
				evaluation_mode_bluetoothDevice5.timeInfo.clear();

				for(int j = 0; j < evaluation_mode_bluetoothDevice5.checkedMessage.length; j++){
					evaluation_mode_bluetoothDevice5.checkedMessage[j] = "";
				}

			}else if(i == 5){
				evaluation_mode_bluetoothDevice6.compression6.clear();
				evaluation_mode_bluetoothDevice6.respiration6.clear();
				evaluation_mode_bluetoothDevice6.timeInfo.clear();

				for(int j = 0; j < evaluation_mode_bluetoothDevice6.checkedMessage.length; j++){
					evaluation_mode_bluetoothDevice6.checkedMessage[j] = "";
				}
			}
		}

		// Group and name buttons stay locked until StopEvent.
		btnGroup.setEnabled(false);    // Button control
		btnUserNameMul.setEnabled(false);

		// The countdown message is queued on the main thread and handled after this method
		// returns, by which time mRunTime has been set at the end.
		RUNNING_TIME_HANDLER.sendEmptyMessage(0);
		Global.pf.packet_bluetooth_recv_data.initPacket(255);
		Main_Button_Action(false,true,true,false,false);
		((Global)Evaluation_Mode_WiFi_Activity.act.getApplication()).multi_init();

		// Enables each shown slot's rotate button, switches its indicator images to the enabled
		// set and zeroes its counters.
		for(int i = 0; i < Global.BluetoothDevice_Number; i++){
			if(i == 0){

				evaluation_mode_bluetoothDevice1.btnRotate1.setEnabled(true);
				evaluation_mode_bluetoothDevice1.imgRelease.setImageResource(R.drawable.release_enable);
				evaluation_mode_bluetoothDevice1.imgCPR.setImageResource(R.drawable.heart_enable);
				evaluation_mode_bluetoothDevice1.imgCirle.setImageResource(R.drawable.circle_enable);
				evaluation_mode_bluetoothDevice1.COUNT_INIT();

			}else if(i == 1){

				evaluation_mode_bluetoothDevice2.btnRotate2.setEnabled(true);
				evaluation_mode_bluetoothDevice2.imgRelease.setImageResource(R.drawable.release_enable);
				evaluation_mode_bluetoothDevice2.imgCPR.setImageResource(R.drawable.heart_enable);
				evaluation_mode_bluetoothDevice2.imgCirle.setImageResource(R.drawable.circle_enable);
				evaluation_mode_bluetoothDevice2.COUNT_INIT();

			}else if(i == 2){

				evaluation_mode_bluetoothDevice3.btnRotate3.setEnabled(true);
				evaluation_mode_bluetoothDevice3.imgRelease.setImageResource(R.drawable.release_enable);
				evaluation_mode_bluetoothDevice3.imgCPR.setImageResource(R.drawable.heart_enable);
				evaluation_mode_bluetoothDevice3.imgCirle.setImageResource(R.drawable.circle_enable);
				evaluation_mode_bluetoothDevice3.COUNT_INIT();

			}else if(i == 3){

				evaluation_mode_bluetoothDevice4.btnRotate4.setEnabled(true);
				evaluation_mode_bluetoothDevice4.imgRelease.setImageResource(R.drawable.release_enable);
				evaluation_mode_bluetoothDevice4.imgCPR.setImageResource(R.drawable.heart_enable);
				evaluation_mode_bluetoothDevice4.imgCirle.setImageResource(R.drawable.circle_enable);
				evaluation_mode_bluetoothDevice4.COUNT_INIT();

			}else if(i == 4){

				evaluation_mode_bluetoothDevice5.btnRotate5.setEnabled(true);
				evaluation_mode_bluetoothDevice5.imgRelease.setImageResource(R.drawable.release_enable);
				evaluation_mode_bluetoothDevice5.imgCPR.setImageResource(R.drawable.heart_enable);
				evaluation_mode_bluetoothDevice5.imgCirle.setImageResource(R.drawable.circle_enable);
				evaluation_mode_bluetoothDevice5.COUNT_INIT();

			}else if(i == 5){

				evaluation_mode_bluetoothDevice6.btnRotate6.setEnabled(true);
				evaluation_mode_bluetoothDevice6.imgRelease.setImageResource(R.drawable.release_enable);
				evaluation_mode_bluetoothDevice6.imgCPR.setImageResource(R.drawable.heart_enable);
				evaluation_mode_bluetoothDevice6.imgCirle.setImageResource(R.drawable.circle_enable);
				evaluation_mode_bluetoothDevice6.COUNT_INIT();
			}
		}

		// Both start at the limit in milliseconds, 60000 per minute; StopEvent later subtracts the
		// time left from mPlayTime.
		Global.mRunTime = guideLine.getLimit_Runtime() * 60000;
		Global.mPlayTime = guideLine.getLimit_Runtime() * 60000;
	}
	
	/**
	 * Computes one slot's weighted score from its received counts, stores it in Global.TotalScore
	 * and returns it with two decimals. Each item earns its allotment times accuracy / 100, and
	 * the compression and respiration sums are weighted by AllotCompResp_Min and
	 * AllotCompResp_Max. Returns "0" when MultiEnable is false or DeviceID is outside 0 to 5.
	 */
	public String TotalScore(int DeviceID) {
		if(Global.MultiEnable) {
			// The six branches differ in the slot index and the fragment whose hands-off accuracy
			// is read; slot 0 reads its target counts from Global.guideLine, the others from the
			// guideLine field, which updateGuideline points at the same object when any slot is
			// shown.
			if(DeviceID == 0) { 
				/* total compression count */
				TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
				
				/* compression UP,DOWN,LEFT,RIGHT position count */
				CompPositionUpCnt[DeviceID] 		= (int)(Global.pf.packet_bluetooth_recv_data.comp_up_position_count	 [DeviceID] & 0xff);
				// & 0xff reads each count byte as unsigned, so a byte of -56 counts as 200.
				CompPositionDownCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_down_position_count [DeviceID] & 0xff);
				CompPositionLeftCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_left_position_count [DeviceID] & 0xff);
				CompPositionRightCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff);
				// Compressions not counted in any of the four off-centre directions are taken as
				// centred: 135 total with 10, 5, 3 and 2 off-centre leaves 115.
				CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] -(CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);		
				/* compression 5 parameters */
				double comp_depth_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);				
				// With 120 compressions of which 96 reached the depth range, depth accuracy is 80
				// percent. A total of 0 gives NaN when the numerator is also 0, or infinity when
				// it is not; only NaN is replaced below.
				double CompDepthAccuracy = (comp_depth_sufficient/(double)TotalCompCount[DeviceID])*100; // depth accuracy 구하기 
				double CompPositionAccuracy = ((double)CompPositionCenterCnt[DeviceID]/(double)TotalCompCount[DeviceID])*100;
				double CompAtonyAccuracy = (double)((Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID])/(double)TotalCompCount[DeviceID]*100;
				
				double comp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);				
				double CompVelocityAccuracy = (comp_velocity_sufficient/(double)TotalCompCount[DeviceID])*100;
				
				double CompCountAccuracy = 0;				
				// Going over the target costs as much as falling short: target 120 with 130 done
				// gives (120 - 10) / 120 = 91.67 percent, and 100 done gives 83.33 percent.
				if(TotalCompCount[DeviceID] > Global.guideLine.getCompCount()) {		
					CompCountAccuracy = ((double)(Global.guideLine.getCompCount() - (TotalCompCount[DeviceID] - Global.guideLine.getCompCount()))/(double)Global.guideLine.getCompCount())*100;
				} else {
					CompCountAccuracy = ((double)TotalCompCount[DeviceID]/(double)Global.guideLine.getCompCount()) * 100;
				}
				
				/* respiration total count */
				TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
	
				/* respiration 3 parameters */
				double resp_volume_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);				
				double RespVolumeAccuracy = (resp_volume_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double resp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]  * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
				double RespVelocityAccuracy = (resp_velocity_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				// Breath count accuracy has no upper limit, so more breaths than the target give
				// over 100 percent.
				double RespCountAccuracy = ((double)TotalRespCount[DeviceID]/(double)Global.guideLine.getRespCount())*100;
				
				// 0 / 0 divisions, as when a slot sent no counts, produce NaN; each is replaced by
				// 0 so the score stays a number.
				if (Double.isNaN(CompDepthAccuracy  ))   CompDepthAccuracy   = 0.0;
				if (Double.isNaN(CompPositionAccuracy  ))   CompPositionAccuracy   = 0.0;
				if (Double.isNaN(CompAtonyAccuracy  ))   CompAtonyAccuracy   = 0.0;
				if (Double.isNaN(CompVelocityAccuracy  ))   CompVelocityAccuracy   = 0.0;
				if (Double.isNaN(CompCountAccuracy  ))   CompCountAccuracy   = 0.0;
				if (Double.isNaN(RespVolumeAccuracy  ))   RespVolumeAccuracy   = 0.0;				
				if (Double.isNaN(RespVelocityAccuracy  ))   RespVelocityAccuracy   = 0.0;
				if (Double.isNaN(RespCountAccuracy  ))   RespCountAccuracy   = 0.0;
				
				/* 세부항목별 점수 계산 */
				/* compression 6 parameters*/
				double CompDepthScore 					 =  (double)(guideLine.getAllotComp_Depth() 					* CompDepthAccuracy / 100);
				double CompPositionScore 				 =  (double)(guideLine.getAllotComp_Position() 					* CompPositionAccuracy/ 100);
				double CompAtonyScore 					 =  (double)(guideLine.getAllotComp_Atony() 					* CompAtonyAccuracy / 100);
				double CompVelocityScore 				 =  (double)(guideLine.getAllotComp_Velocity() 					* CompVelocityAccuracy / 100);
				double CompCountScore 					 =  (double)(guideLine.getAllotComp_Count() 					* CompCountAccuracy / 100);
				// Hands-off accuracy comes from the slot's fragment data rather than from the
				// received packet.
				double CompHandOffTimeScore = (double)evaluation_mode_bluetoothDevice1.compression1.getCompressionData1().getHandsOffTimeAccuracy(guideLine) * guideLine.getAllotComp_HandsOffTime() 	/ 100.0;
				
				/* respiration 3 parameters */
				double RespVolumeScore  				 =  (double)(guideLine.getAllotResp_Val() 						* RespVolumeAccuracy / 100);
				double RespVelocityScore  				 =  (double)(guideLine.getAllotResp_Time() 						* RespVelocityAccuracy / 100);
				double RespCountScore 					 =  (double)(guideLine.getAllotResp_Count() 					* RespCountAccuracy / 100);
				
				/* 항목별 TotalScore */
				double CompTotalScore  = ((CompDepthScore + CompPositionScore + CompAtonyScore + CompVelocityScore + CompCountScore +CompHandOffTimeScore) * guideLine.getAllotCompResp_Min()/100);
				// Example: compression item scores summing to 80 with AllotCompResp_Min 70 give a
				// compression part of 56.
				double RespTotalScore  = ((RespVolumeScore + RespVelocityScore + RespCountScore) * guideLine.getAllotCompResp_Max() /100);
				
				double TScore 			 			 =  CompTotalScore + RespTotalScore;		
							
				// Two decimals in the default locale's format, for example 83.47.
				String TotalScore_fraction2 = String.format("%.2f", TScore);
				
				// The unrounded score is kept in Global.TotalScore for the slot.
				Global.TotalScore[DeviceID] = TScore;				
				return String.valueOf(TotalScore_fraction2);				
			}
			else if(DeviceID == 1) {      
				/* total compression count */
				TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
	            
				/* compression UP,DOWN,LEFT,RIGHT position count */
				CompPositionUpCnt[DeviceID] 		= (int)(Global.pf.packet_bluetooth_recv_data.comp_up_position_count	 [DeviceID] & 0xff);
				CompPositionDownCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_down_position_count [DeviceID] & 0xff);
				CompPositionLeftCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_left_position_count [DeviceID] & 0xff);
				CompPositionRightCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff);
				CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] -(CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);		
	            
				/* compression 5 parameters */
				double comp_depth_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);				
				double CompDepthAccuracy = (comp_depth_sufficient/(double)TotalCompCount[DeviceID])*100; // depth accuracy 구하기 
				double CompPositionAccuracy = ((double)CompPositionCenterCnt[DeviceID]/(double)TotalCompCount[DeviceID])*100;
					 
				double CompAtonyAccuracy = (double)((Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID])/(double)TotalCompCount[DeviceID]*100;
					 
				double comp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);				
				double CompVelocityAccuracy = (comp_velocity_sufficient/(double)TotalCompCount[DeviceID])*100;
				
				double CompCountAccuracy = 0;				
				// Slots 1 to 5 compare against the guideLine field; target 100 with 90 done gives
				// 90 percent.
				if(TotalCompCount[DeviceID] > guideLine.getCompCount()) {		
					CompCountAccuracy = ((double)(guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount()))/(double)guideLine.getCompCount())*100;
				}
				else {
					CompCountAccuracy = ((double)TotalCompCount[DeviceID]/(double)guideLine.getCompCount()) * 100;
				}
				
				/* respiration total count */
				TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
				
				/* respiration 3 parameters */
				double resp_volume_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);				
				double RespVolumeAccuracy = (resp_volume_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double resp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]  * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
				double RespVelocityAccuracy = (resp_velocity_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double RespCountAccuracy = ((double)TotalRespCount[DeviceID]/(double)guideLine.getRespCount())*100;
						
				if (Double.isNaN(CompDepthAccuracy  ))   CompDepthAccuracy   = 0.0;
				if (Double.isNaN(CompPositionAccuracy  ))   CompPositionAccuracy   = 0.0;
				if (Double.isNaN(CompAtonyAccuracy  ))   CompAtonyAccuracy   = 0.0;
				if (Double.isNaN(CompVelocityAccuracy  ))   CompVelocityAccuracy   = 0.0;
				if (Double.isNaN(CompCountAccuracy  ))   CompCountAccuracy   = 0.0;
				if (Double.isNaN(RespVolumeAccuracy  ))   RespVolumeAccuracy   = 0.0;				
				if (Double.isNaN(RespVelocityAccuracy  ))   RespVelocityAccuracy   = 0.0;
				if (Double.isNaN(RespCountAccuracy  ))   RespCountAccuracy   = 0.0;		
				
				/* 세부항목별 점수 계산 */
				/* compression 6 parameters*/
				double CompDepthScore 					 =  (double)(guideLine.getAllotComp_Depth() 					* CompDepthAccuracy / 100);
				double CompPositionScore 				 =  (double)(guideLine.getAllotComp_Position() 					* CompPositionAccuracy/ 100);
				double CompAtonyScore 					 =  (double)(guideLine.getAllotComp_Atony() 					* CompAtonyAccuracy / 100);
				double CompVelocityScore 				 =  (double)(guideLine.getAllotComp_Velocity() 					* CompVelocityAccuracy / 100);
				double CompCountScore 					 =  (double)(guideLine.getAllotComp_Count() 					* CompCountAccuracy / 100);
				// Slot 1 reads hands-off accuracy from its own fragment, as each branch does for
				// its slot.
				double CompHandOffTimeScore = (double)evaluation_mode_bluetoothDevice2.compression2.getCompressionData2().getHandsOffTimeAccuracy(guideLine) * guideLine.getAllotComp_HandsOffTime() 	/ 100.0;
				
				/* respiration 3 parameters */
				double RespVolumeScore  				 =  (double)(guideLine.getAllotResp_Val() 						* RespVolumeAccuracy / 100);
				double RespVelocityScore  				 =  (double)(guideLine.getAllotResp_Time() 						* RespVelocityAccuracy / 100);
				double RespCountScore 					 =  (double)(guideLine.getAllotResp_Count() 					* RespCountAccuracy / 100);
				
				/* 항목별 TotalScore */
				double CompTotalScore  = ((CompDepthScore + CompPositionScore + CompAtonyScore + CompVelocityScore + CompCountScore +CompHandOffTimeScore) * guideLine.getAllotCompResp_Min()/100);
				double RespTotalScore  = ((RespVolumeScore + RespVelocityScore + RespCountScore) * guideLine.getAllotCompResp_Max() /100);
				
				double TScore 			 			 =  CompTotalScore + RespTotalScore;		
						
				String TotalScore_fraction2 = String.format("%.2f", TScore);
				
				Global.TotalScore[DeviceID] = TScore;				
				return String.valueOf(TotalScore_fraction2);	
			}
			else if(DeviceID == 2) {      
				/* total compression count */
				TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
	            
				/* compression UP,DOWN,LEFT,RIGHT position count */
				CompPositionUpCnt[DeviceID] 		= (int)(Global.pf.packet_bluetooth_recv_data.comp_up_position_count	 [DeviceID] & 0xff);
				CompPositionDownCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_down_position_count [DeviceID] & 0xff);
				CompPositionLeftCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_left_position_count [DeviceID] & 0xff);
				CompPositionRightCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff);
				CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] -(CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);		
	            
				/* compression 5 parameters */
				double comp_depth_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);				
				double CompDepthAccuracy = (comp_depth_sufficient/(double)TotalCompCount[DeviceID])*100; // depth accuracy 구하기 
				double CompPositionAccuracy = ((double)CompPositionCenterCnt[DeviceID]/(double)TotalCompCount[DeviceID])*100;
					 
				double CompAtonyAccuracy = (double)((Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID])/(double)TotalCompCount[DeviceID]*100;
					 
				double comp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);				
				double CompVelocityAccuracy = (comp_velocity_sufficient/(double)TotalCompCount[DeviceID])*100;
				
				double CompCountAccuracy = 0;				
				// Same overshoot rule for slot 2: target 100 with 110 done gives (100 - 10) / 100
				// = 90 percent.
				if(TotalCompCount[DeviceID] > guideLine.getCompCount()) {		
					CompCountAccuracy = ((double)(guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount()))/(double)guideLine.getCompCount())*100;
				}
				else {
					CompCountAccuracy = ((double)TotalCompCount[DeviceID]/(double)guideLine.getCompCount()) * 100;
				}
				
				/* respiration total count */
				TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
				
				/* respiration 3 parameters */
				double resp_volume_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);				
				double RespVolumeAccuracy = (resp_volume_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double resp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]  * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
				double RespVelocityAccuracy = (resp_velocity_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double RespCountAccuracy = ((double)TotalRespCount[DeviceID]/(double)guideLine.getRespCount())*100;
						
				if (Double.isNaN(CompDepthAccuracy  ))   CompDepthAccuracy   = 0.0;
				if (Double.isNaN(CompPositionAccuracy  ))   CompPositionAccuracy   = 0.0;
				if (Double.isNaN(CompAtonyAccuracy  ))   CompAtonyAccuracy   = 0.0;
				if (Double.isNaN(CompVelocityAccuracy  ))   CompVelocityAccuracy   = 0.0;
				if (Double.isNaN(CompCountAccuracy  ))   CompCountAccuracy   = 0.0;
				if (Double.isNaN(RespVolumeAccuracy  ))   RespVolumeAccuracy   = 0.0;				
				if (Double.isNaN(RespVelocityAccuracy  ))   RespVelocityAccuracy   = 0.0;
				if (Double.isNaN(RespCountAccuracy  ))   RespCountAccuracy   = 0.0;		
				
				/* 세부항목별 점수 계산 */
				/* compression 6 parameters*/
				double CompDepthScore 					 =  (double)(guideLine.getAllotComp_Depth() 					* CompDepthAccuracy / 100);
				double CompPositionScore 				 =  (double)(guideLine.getAllotComp_Position() 					* CompPositionAccuracy/ 100);
				double CompAtonyScore 					 =  (double)(guideLine.getAllotComp_Atony() 					* CompAtonyAccuracy / 100);
				double CompVelocityScore 				 =  (double)(guideLine.getAllotComp_Velocity() 					* CompVelocityAccuracy / 100);
				double CompCountScore 					 =  (double)(guideLine.getAllotComp_Count() 					* CompCountAccuracy / 100);
				// Slot 2's hands-off accuracy comes from the third fragment.
				double CompHandOffTimeScore = (double)evaluation_mode_bluetoothDevice3.compression3.getCompressionData3().getHandsOffTimeAccuracy(guideLine) * guideLine.getAllotComp_HandsOffTime() 	/ 100.0;
				
				/* respiration 3 parameters */
				double RespVolumeScore  				 =  (double)(guideLine.getAllotResp_Val() 						* RespVolumeAccuracy / 100);
				double RespVelocityScore  				 =  (double)(guideLine.getAllotResp_Time() 						* RespVelocityAccuracy / 100);
				double RespCountScore 					 =  (double)(guideLine.getAllotResp_Count() 					* RespCountAccuracy / 100);
				
				/* 항목별 TotalScore */
				double CompTotalScore  = ((CompDepthScore + CompPositionScore + CompAtonyScore + CompVelocityScore + CompCountScore +CompHandOffTimeScore) * guideLine.getAllotCompResp_Min()/100);
				double RespTotalScore  = ((RespVolumeScore + RespVelocityScore + RespCountScore) * guideLine.getAllotCompResp_Max() /100);
				
				double TScore 			 			 =  CompTotalScore + RespTotalScore;		
						
				String TotalScore_fraction2 = String.format("%.2f", TScore);
				
				Global.TotalScore[DeviceID] = TScore;				
				return String.valueOf(TotalScore_fraction2);
			}
			else if(DeviceID == 3) {      
				/* total compression count */
				TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
	            
				/* compression UP,DOWN,LEFT,RIGHT position count */
				CompPositionUpCnt[DeviceID] 		= (int)(Global.pf.packet_bluetooth_recv_data.comp_up_position_count	 [DeviceID] & 0xff);
				CompPositionDownCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_down_position_count [DeviceID] & 0xff);
				CompPositionLeftCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_left_position_count [DeviceID] & 0xff);
				CompPositionRightCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff);
				CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] -(CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);		
	            
				/* compression 5 parameters */
				double comp_depth_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);				
				double CompDepthAccuracy = (comp_depth_sufficient/(double)TotalCompCount[DeviceID])*100; // depth accuracy 구하기 
				double CompPositionAccuracy = ((double)CompPositionCenterCnt[DeviceID]/(double)TotalCompCount[DeviceID])*100;
					 
				double CompAtonyAccuracy = (double)((Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID])/(double)TotalCompCount[DeviceID]*100;
					 
				double comp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);				
				double CompVelocityAccuracy = (comp_velocity_sufficient/(double)TotalCompCount[DeviceID])*100;
				
				double CompCountAccuracy = 0;				
				// Slot 3: target 150 with 165 done gives (150 - 15) / 150 = 90 percent.
				if(TotalCompCount[DeviceID] > guideLine.getCompCount()) {		
					CompCountAccuracy = ((double)(guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount()))/(double)guideLine.getCompCount())*100;
				}
				else {
					CompCountAccuracy = ((double)TotalCompCount[DeviceID]/(double)guideLine.getCompCount()) * 100;
				}
				
				/* respiration total count */
				TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
				
				/* respiration 3 parameters */
				double resp_volume_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);				
				double RespVolumeAccuracy = (resp_volume_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double resp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]  * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
				double RespVelocityAccuracy = (resp_velocity_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double RespCountAccuracy = ((double)TotalRespCount[DeviceID]/(double)guideLine.getRespCount())*100;
						
				if (Double.isNaN(CompDepthAccuracy  ))   CompDepthAccuracy   = 0.0;
				if (Double.isNaN(CompPositionAccuracy  ))   CompPositionAccuracy   = 0.0;
				if (Double.isNaN(CompAtonyAccuracy  ))   CompAtonyAccuracy   = 0.0;
				if (Double.isNaN(CompVelocityAccuracy  ))   CompVelocityAccuracy   = 0.0;
				if (Double.isNaN(CompCountAccuracy  ))   CompCountAccuracy   = 0.0;
				if (Double.isNaN(RespVolumeAccuracy  ))   RespVolumeAccuracy   = 0.0;				
				if (Double.isNaN(RespVelocityAccuracy  ))   RespVelocityAccuracy   = 0.0;
				if (Double.isNaN(RespCountAccuracy  ))   RespCountAccuracy   = 0.0;		
				
				/* 세부항목별 점수 계산 */
				/* compression 6 parameters*/
				double CompDepthScore 					 =  (double)(guideLine.getAllotComp_Depth() 					* CompDepthAccuracy / 100);
				double CompPositionScore 				 =  (double)(guideLine.getAllotComp_Position() 					* CompPositionAccuracy/ 100);
				double CompAtonyScore 					 =  (double)(guideLine.getAllotComp_Atony() 					* CompAtonyAccuracy / 100);
				double CompVelocityScore 				 =  (double)(guideLine.getAllotComp_Velocity() 					* CompVelocityAccuracy / 100);
				double CompCountScore 					 =  (double)(guideLine.getAllotComp_Count() 					* CompCountAccuracy / 100);
				// Slot 3's hands-off accuracy comes from the fourth fragment.
				double CompHandOffTimeScore = (double)evaluation_mode_bluetoothDevice4.compression4.getCompressionData4().getHandsOffTimeAccuracy(guideLine) * guideLine.getAllotComp_HandsOffTime() 	/ 100.0;
				
				/* respiration 3 parameters */
				double RespVolumeScore  				 =  (double)(guideLine.getAllotResp_Val() 						* RespVolumeAccuracy / 100);
				double RespVelocityScore  				 =  (double)(guideLine.getAllotResp_Time() 						* RespVelocityAccuracy / 100);
				double RespCountScore 					 =  (double)(guideLine.getAllotResp_Count() 					* RespCountAccuracy / 100);
				
				/* 항목별 TotalScore */
				double CompTotalScore  = ((CompDepthScore + CompPositionScore + CompAtonyScore + CompVelocityScore + CompCountScore +CompHandOffTimeScore) * guideLine.getAllotCompResp_Min()/100);
				double RespTotalScore  = ((RespVolumeScore + RespVelocityScore + RespCountScore) * guideLine.getAllotCompResp_Max() /100);
				
				double TScore 			 			 =  CompTotalScore + RespTotalScore;		
						
				String TotalScore_fraction2 = String.format("%.2f", TScore);
				Global.TotalScore[DeviceID] = TScore;				
				return String.valueOf(TotalScore_fraction2);				
			}
			else if(DeviceID == 4) {      
				/* total compression count */
				TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
	            
				/* compression UP,DOWN,LEFT,RIGHT position count */
				CompPositionUpCnt[DeviceID] 		= (int)(Global.pf.packet_bluetooth_recv_data.comp_up_position_count	 [DeviceID] & 0xff);
				CompPositionDownCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_down_position_count [DeviceID] & 0xff);
				CompPositionLeftCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_left_position_count [DeviceID] & 0xff);
				CompPositionRightCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff);
				CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] -(CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);		
	            
				/* compression 5 parameters */
				double comp_depth_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);				
				double CompDepthAccuracy = (comp_depth_sufficient/(double)TotalCompCount[DeviceID])*100; // depth accuracy 구하기 
				double CompPositionAccuracy = ((double)CompPositionCenterCnt[DeviceID]/(double)TotalCompCount[DeviceID])*100;
					 
				double CompAtonyAccuracy = (double)((Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID])/(double)TotalCompCount[DeviceID]*100;
					 
				double comp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);				
				double CompVelocityAccuracy = (comp_velocity_sufficient/(double)TotalCompCount[DeviceID])*100;
				
				double CompCountAccuracy = 0;				
				// Slot 4 applies the same rule; exactly hitting the target gives 100 percent.
				if(TotalCompCount[DeviceID] > guideLine.getCompCount()) {		
					CompCountAccuracy = ((double)(guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount()))/(double)guideLine.getCompCount())*100;
				}
				else {
					CompCountAccuracy = ((double)TotalCompCount[DeviceID]/(double)guideLine.getCompCount()) * 100;
				}
				
				/* respiration total count */
				TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
				
				/* respiration 3 parameters */
				double resp_volume_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);				
				double RespVolumeAccuracy = (resp_volume_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double resp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]  * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
				double RespVelocityAccuracy = (resp_velocity_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double RespCountAccuracy = ((double)TotalRespCount[DeviceID]/(double)guideLine.getRespCount())*100;
						
				if (Double.isNaN(CompDepthAccuracy  ))   CompDepthAccuracy   = 0.0;
				if (Double.isNaN(CompPositionAccuracy  ))   CompPositionAccuracy   = 0.0;
				if (Double.isNaN(CompAtonyAccuracy  ))   CompAtonyAccuracy   = 0.0;
				if (Double.isNaN(CompVelocityAccuracy  ))   CompVelocityAccuracy   = 0.0;
				if (Double.isNaN(CompCountAccuracy  ))   CompCountAccuracy   = 0.0;
				if (Double.isNaN(RespVolumeAccuracy  ))   RespVolumeAccuracy   = 0.0;				
				if (Double.isNaN(RespVelocityAccuracy  ))   RespVelocityAccuracy   = 0.0;
				if (Double.isNaN(RespCountAccuracy  ))   RespCountAccuracy   = 0.0;		
				
				/* 세부항목별 점수 계산 */
				/* compression 6 parameters*/
				double CompDepthScore 					 =  (double)(guideLine.getAllotComp_Depth() 					* CompDepthAccuracy / 100);
				double CompPositionScore 				 =  (double)(guideLine.getAllotComp_Position() 					* CompPositionAccuracy/ 100);
				double CompAtonyScore 					 =  (double)(guideLine.getAllotComp_Atony() 					* CompAtonyAccuracy / 100);
				double CompVelocityScore 				 =  (double)(guideLine.getAllotComp_Velocity() 					* CompVelocityAccuracy / 100);
				double CompCountScore 					 =  (double)(guideLine.getAllotComp_Count() 					* CompCountAccuracy / 100);
				// Slot 4's hands-off accuracy comes from the fifth fragment.
				double CompHandOffTimeScore = (double)evaluation_mode_bluetoothDevice5.compression5.getCompressionData5().getHandsOffTimeAccuracy(guideLine) * guideLine.getAllotComp_HandsOffTime() 	/ 100.0;
				
				/* respiration 3 parameters */
				double RespVolumeScore  				 =  (double)(guideLine.getAllotResp_Val() 						* RespVolumeAccuracy / 100);
				double RespVelocityScore  				 =  (double)(guideLine.getAllotResp_Time() 						* RespVelocityAccuracy / 100);
				double RespCountScore 					 =  (double)(guideLine.getAllotResp_Count() 					* RespCountAccuracy / 100);
				
				/* 항목별 TotalScore */
				double CompTotalScore  = ((CompDepthScore + CompPositionScore + CompAtonyScore + CompVelocityScore + CompCountScore +CompHandOffTimeScore) * guideLine.getAllotCompResp_Min()/100);
				double RespTotalScore  = ((RespVolumeScore + RespVelocityScore + RespCountScore) * guideLine.getAllotCompResp_Max() /100);
				
				double TScore 			 			 =  CompTotalScore + RespTotalScore;		
						
				String TotalScore_fraction2 = String.format("%.2f", TScore);
				
				Global.TotalScore[DeviceID] = TScore;				
				return String.valueOf(TotalScore_fraction2);	
			}
			else if(DeviceID == 5) {      
				/* total compression count */
				TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
	            
				/* compression UP,DOWN,LEFT,RIGHT position count */
				CompPositionUpCnt[DeviceID] 		= (int)(Global.pf.packet_bluetooth_recv_data.comp_up_position_count	 [DeviceID] & 0xff);
				CompPositionDownCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_down_position_count [DeviceID] & 0xff);
				CompPositionLeftCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_left_position_count [DeviceID] & 0xff);
				CompPositionRightCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff);
				CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] -(CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);		
	            
				/* compression 5 parameters */
				double comp_depth_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);				
				double CompDepthAccuracy = (comp_depth_sufficient/(double)TotalCompCount[DeviceID])*100; // depth accuracy 구하기 
				double CompPositionAccuracy = ((double)CompPositionCenterCnt[DeviceID]/(double)TotalCompCount[DeviceID])*100;
					 
				double CompAtonyAccuracy = (double)((Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID])/(double)TotalCompCount[DeviceID]*100;
					 
				double comp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);				
				double CompVelocityAccuracy = (comp_velocity_sufficient/(double)TotalCompCount[DeviceID])*100;
				
				double CompCountAccuracy = 0;				
				// Slot 5: twice the target or more gives 0 percent or a negative value, since
				// nothing clamps it.
				if(TotalCompCount[DeviceID] > guideLine.getCompCount()) {		
					CompCountAccuracy = ((double)(guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount()))/(double)guideLine.getCompCount())*100;
				}
				else {
					CompCountAccuracy = ((double)TotalCompCount[DeviceID]/(double)guideLine.getCompCount()) * 100;
				}
				
				/* respiration total count */
				TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
				
				/* respiration 3 parameters */
				double resp_volume_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);				
				double RespVolumeAccuracy = (resp_volume_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double resp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]  * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
				double RespVelocityAccuracy = (resp_velocity_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double RespCountAccuracy = ((double)TotalRespCount[DeviceID]/(double)guideLine.getRespCount())*100;
						
				if (Double.isNaN(CompDepthAccuracy  ))   CompDepthAccuracy   = 0.0;
				if (Double.isNaN(CompPositionAccuracy  ))   CompPositionAccuracy   = 0.0;
				if (Double.isNaN(CompAtonyAccuracy  ))   CompAtonyAccuracy   = 0.0;
				if (Double.isNaN(CompVelocityAccuracy  ))   CompVelocityAccuracy   = 0.0;
				if (Double.isNaN(CompCountAccuracy  ))   CompCountAccuracy   = 0.0;
				if (Double.isNaN(RespVolumeAccuracy  ))   RespVolumeAccuracy   = 0.0;				
				if (Double.isNaN(RespVelocityAccuracy  ))   RespVelocityAccuracy   = 0.0;
				if (Double.isNaN(RespCountAccuracy  ))   RespCountAccuracy   = 0.0;		
				
				/* 세부항목별 점수 계산 */
				/* compression 6 parameters*/
				double CompDepthScore 					 =  (double)(guideLine.getAllotComp_Depth() 					* CompDepthAccuracy / 100);
				double CompPositionScore 				 =  (double)(guideLine.getAllotComp_Position() 					* CompPositionAccuracy/ 100);
				double CompAtonyScore 					 =  (double)(guideLine.getAllotComp_Atony() 					* CompAtonyAccuracy / 100);
				double CompVelocityScore 				 =  (double)(guideLine.getAllotComp_Velocity() 					* CompVelocityAccuracy / 100);
				double CompCountScore 					 =  (double)(guideLine.getAllotComp_Count() 					* CompCountAccuracy / 100);
				// Slot 5's hands-off accuracy comes from the sixth fragment.
				double CompHandOffTimeScore = (double)evaluation_mode_bluetoothDevice6.compression6.getCompressionData6().getHandsOffTimeAccuracy(guideLine) * guideLine.getAllotComp_HandsOffTime() 	/ 100.0;
				
				/* respiration 3 parameters */
				double RespVolumeScore  				 =  (double)(guideLine.getAllotResp_Val() 						* RespVolumeAccuracy / 100);
				double RespVelocityScore  				 =  (double)(guideLine.getAllotResp_Time() 						* RespVelocityAccuracy / 100);
				double RespCountScore 					 =  (double)(guideLine.getAllotResp_Count() 					* RespCountAccuracy / 100);
				
				/* 항목별 TotalScore */
				double CompTotalScore  = ((CompDepthScore + CompPositionScore + CompAtonyScore + CompVelocityScore + CompCountScore +CompHandOffTimeScore) * guideLine.getAllotCompResp_Min()/100);
				double RespTotalScore  = ((RespVolumeScore + RespVelocityScore + RespCountScore) * guideLine.getAllotCompResp_Max() /100);
				
				double TScore 			 			 =  CompTotalScore + RespTotalScore;		
						
				String TotalScore_fraction2 = String.format("%.2f", TScore);
				
				Global.TotalScore[DeviceID] = TScore;				
				return String.valueOf(TotalScore_fraction2);	
			}
		}
		else {
			// MultiEnable false skips scoring.
			return String.valueOf("0");	
		}
		// Reached only for a DeviceID outside 0 to 5.
		return String.valueOf("0");	
	}


    // 내장 Test
    private void Report_BuiltInTest_Message(byte[] buffer) {
        // Parses a control packet, applies its guideline values, evaluation flags and display
        // mode, rebuilds the guideline, then acts on ControlData: 1 start or resume, 2 pause, 3
        // stop, each mirroring its on-screen button.
        pf.packet_wifi_program_control_recv_data.initPacket();
        pf.packet_wifi_program_control_recv_data
                .Recv_Packet(buffer);
        int ControlData = pf.packet_wifi_program_control_recv_data.ControlData;
        // FND_Mode is the display mode that later settings packets send for every command except
        // exit and toggle.
        Global.FND_Mode = pf.packet_wifi_program_control_recv_data.FND_MODE;

        CompRate_Min = pf.packet_wifi_program_control_recv_data.CompRate_Min;
        CompRate_Max = pf.packet_wifi_program_control_recv_data.CompRate_Max;
        CompDepth_Max = pf.packet_wifi_program_control_recv_data.CompDepth_Max;
        CompDepth_Min = pf.packet_wifi_program_control_recv_data.CompDepth_Min;
        HandsOffTime = pf.packet_wifi_program_control_recv_data.HandsOffTime;
        RespTime_Min = pf.packet_wifi_program_control_recv_data.RespTime_Min;
        RespTime_Max = pf.packet_wifi_program_control_recv_data.RespTime_Max;
        RespVolume_Min = pf.packet_wifi_program_control_recv_data.RespVolume_Min;
        RespVolume_Max = pf.packet_wifi_program_control_recv_data.RespVolume_Max;
        CompCount_Min = pf.packet_wifi_program_control_recv_data.CompCount_Min;
        CompCount_Max = pf.packet_wifi_program_control_recv_data.CompCount_Max;
        RespCount_Min = pf.packet_wifi_program_control_recv_data.RespCount_Min;
        RespCount_Max = pf.packet_wifi_program_control_recv_data.RespCount_Max;
        Evaluation_Time = pf.packet_wifi_program_control_recv_data.Evaluation_Time;
        CompRatio = pf.packet_wifi_program_control_recv_data.CompRatio;
        RespRatio = pf.packet_wifi_program_control_recv_data.RespRatio;

        // These flags are set before updateGuideline, which replaces them with stored ones when
        // GuideLines is 1, 2 or 3.
        evalDepth = pf.packet_wifi_program_control_recv_data.Evaluation_CompDepth;
        evalPosition = pf.packet_wifi_program_control_recv_data.Evaluation_CompPosition;
        evalRecoil = pf.packet_wifi_program_control_recv_data.Evaluation_CompRelaxation;
        evalRate = pf.packet_wifi_program_control_recv_data.Evaluation_CompRate;
        evalVolume = pf.packet_wifi_program_control_recv_data.Evaluation_RespVolume;
        evalTime = pf.packet_wifi_program_control_recv_data.Evaluation_RespTime;

        // The thresholds above must be stored first, since updateGuideline builds the GuideLine
        // from them.
        updateGuideline();

        // Recounted after updateGuideline, from whichever flags remain.
        Evaluation_Comp_Count = 0;
        Evaluation_Vent_Count = 0;

        if (evalDepth == 1)
            Evaluation_Comp_Count += 1;
        if (evalPosition == 1)
            Evaluation_Comp_Count += 1;
        if (evalRecoil == 1)
            Evaluation_Comp_Count += 1;
        if (evalRate == 1)
            Evaluation_Comp_Count += 1;
        if (evalVolume == 1)
            Evaluation_Vent_Count += 1;
        if (evalTime == 1)
            Evaluation_Vent_Count += 1;

        // A second start in a row is ignored until a pause or stop clears the latch; start, pause,
        // start runs both starts.
        if (ControlData == 1) {
            // 평가 시작시 모두 처리.. 한꺼번에...... 작동하게..
            if (duplicateCheckStart == false) {

                START_ALERT_TIMER.start();


                // Counts come straight from the packet values: max 1 and min 20 show " 120".
                String getCompCount = String.format(" %d",
                        (CompCount_Max * 100) + CompCount_Min);

                String getRespCount = String.format(" %d",
                        (RespCount_Max * 100) + RespCount_Min);

                for (int i = 0; i < Global.BluetoothDevice_Number; i++) { // 현재 기기 수

                    if (i == 0) {
                        // Same panel reset as the start button, using the packet's target counts.
                        evaluation_mode_bluetoothDevice1.ViewMode(true);
                        evaluation_mode_bluetoothDevice1.CheckListClear();
                        evaluation_mode_bluetoothDevice1.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice1.tvProgressComp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getCompCount);
                        evaluation_mode_bluetoothDevice1.tvProgressResp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getRespCount);


                        evaluation_mode_bluetoothDevice1.COUNT_INIT();

                        // The slot's controls are locked for the run.
                        tvBleStatus1.setEnabled(false);
                        tvBleStatus1.setTextColor(Color.GRAY);
                        tvUserName1.setEnabled(false);
                        tvUserName1.setTextColor(Color.GRAY);
                    } else if (i == 1) {
                        evaluation_mode_bluetoothDevice2.ViewMode(true);
                        evaluation_mode_bluetoothDevice2.CheckListClear();
                        evaluation_mode_bluetoothDevice2.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice2.tvProgressComp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getCompCount);
                        evaluation_mode_bluetoothDevice2.tvProgressResp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getRespCount);

                        evaluation_mode_bluetoothDevice2.COUNT_INIT();

                        tvBleStatus2.setEnabled(false);
                        tvBleStatus2.setTextColor(Color.GRAY);
                        tvUserName2.setEnabled(false);
                        tvUserName2.setTextColor(Color.GRAY);

                    } else if (i == 2) {
                        evaluation_mode_bluetoothDevice3.ViewMode(true);
                        evaluation_mode_bluetoothDevice3.CheckListClear();
                        evaluation_mode_bluetoothDevice3.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice3.tvProgressComp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getCompCount);
                        evaluation_mode_bluetoothDevice3.tvProgressResp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getRespCount);

                        evaluation_mode_bluetoothDevice3.COUNT_INIT();

                        tvBleStatus3.setEnabled(false);
                        tvBleStatus3.setTextColor(Color.GRAY);
                        tvUserName3.setEnabled(false);
                        tvUserName3.setTextColor(Color.GRAY);

                    } else if (i == 3) {
                        evaluation_mode_bluetoothDevice4.ViewMode(true);
                        evaluation_mode_bluetoothDevice4.CheckListClear();
                        evaluation_mode_bluetoothDevice4.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice4.tvProgressComp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getCompCount);
                        evaluation_mode_bluetoothDevice4.tvProgressResp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getRespCount);

                        evaluation_mode_bluetoothDevice4.COUNT_INIT();

                        tvBleStatus4.setEnabled(false);
                        tvBleStatus4.setTextColor(Color.GRAY);
                        tvUserName4.setEnabled(false);
                        tvUserName4.setTextColor(Color.GRAY);

                    } else if (i == 4) {
                        evaluation_mode_bluetoothDevice5.ViewMode(true);
                        evaluation_mode_bluetoothDevice5.CheckListClear();
                        evaluation_mode_bluetoothDevice5.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice5.tvProgressComp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getCompCount);
                        evaluation_mode_bluetoothDevice5.tvProgressResp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getRespCount);

                        evaluation_mode_bluetoothDevice5.COUNT_INIT();

                        tvBleStatus5.setEnabled(false);
                        tvBleStatus5.setTextColor(Color.GRAY);
                        tvUserName5.setEnabled(false);
                        tvUserName5.setTextColor(Color.GRAY);

                    } else if (i == 5) {
                        evaluation_mode_bluetoothDevice6.ViewMode(true);
                        evaluation_mode_bluetoothDevice6.CheckListClear();
                        evaluation_mode_bluetoothDevice6.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice6.tvProgressComp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getCompCount);
                        evaluation_mode_bluetoothDevice6.tvProgressResp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getRespCount);

                        evaluation_mode_bluetoothDevice6.COUNT_INIT();

                        tvBleStatus6.setEnabled(false);
                        tvBleStatus6.setTextColor(Color.GRAY);
                        tvUserName6.setEnabled(false);
                        tvUserName6.setTextColor(Color.GRAY);
                    }

                }

                // The toast texts in this method are fixed strings, not resources.
                Toast.makeText(act, "평가를 시작 합니다.", Toast.LENGTH_SHORT).show();

                duplicateCheckStart = true;
            }

            // Any start clears the other two latches, so the next pause or stop is acted on.
            duplicateCheckPause = false;
            duplicateCheckStop = false;

        } else if (ControlData == 2) {
            // 평가 일시 정지..
            if (duplicateCheckPause == false) {
                // Same steps as the pause button.
                Action_Flag = 3;
                ETC_BLE_TIMER.start();

                Pause = true;
                btnStartEval.setEnabled(true);
                btnPauseEval.setEnabled(false);


                Toast.makeText(act, "평가를 일시정지 합니다.", Toast.LENGTH_SHORT).show();

                duplicateCheckPause = true;
            }

            // A pause clears the other latches, so a following start or stop acts again.
            duplicateCheckStart = false;
            duplicateCheckStop = false;

        } else if (ControlData == 3) {

            // 평가 종료
            if (duplicateCheckStop == false) {
                // As with the stop button, the stop command runs one second later through a new
                // main-thread Handler.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        Action_Flag = 2;
                        ETC_BLE_TIMER.start();
                    }
                };

                handler.sendEmptyMessageDelayed(0, 1000);

                Toast.makeText(act, "평가를 종료 합니다.", Toast.LENGTH_SHORT).show();
                duplicateCheckStop = true;
            }

            // Any stop clears the start and pause latches.
            duplicateCheckStart = false;
            duplicateCheckPause = false;
        }
    }

    // BLE마다 이름 띄우기
    private void Response_GroupName_Data(byte[] buffer) {
        // Shows the six names meant for this tablet; the packet carries 30 names and tablet k
        // takes names 6(k-1)+1 to 6k, so tablet 3 shows UserName13 to UserName18.
        pf.packet_wifi_program_groupname_recv_data.initPacket();
        pf.packet_wifi_program_groupname_recv_data.Recv_Packet(buffer);

        String UserName1 = null;
        String UserName2 = null;
        String UserName3 = null;
        String UserName4 = null;
        String UserName5 = null;
        String UserName6 = null;

        // Only TabletID values 1 to 5 select a block of names.
        if (Global.TabletID == 1) {
            UserName1 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName1);
            UserName2 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName2);
            UserName3 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName3);
            UserName4 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName4);
            UserName5 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName5);
            UserName6 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName6);
        } else if (Global.TabletID == 2) {
            UserName1 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName7);
            UserName2 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName8);
            UserName3 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName9);
            UserName4 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName10);
            UserName5 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName11);
            UserName6 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName12);
        } else if (Global.TabletID == 3) {
            UserName1 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName13);
            UserName2 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName14);
            UserName3 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName15);
            UserName4 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName16);
            UserName5 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName17);
            UserName6 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName18);
        } else if (Global.TabletID == 4) {
            UserName1 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName19);
            UserName2 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName20);
            UserName3 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName21);
            UserName4 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName22);
            UserName5 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName23);
            UserName6 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName24);
        } else if (Global.TabletID == 5) {
            UserName1 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName25);
            UserName2 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName26);
            UserName3 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName27);
            UserName4 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName28);
            UserName5 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName29);
            UserName6 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName30);
        }

        // For a TabletID outside 1 to 5 all six are null and each TextView shows empty text. These
        // labels are not written to Global.DeviceName, so the next ChangeDeviceName call replaces
        // them.
        tvUserName1.setText(UserName1);
        tvUserName2.setText(UserName2);
        tvUserName3.setText(UserName3);
        tvUserName4.setText(UserName4);
        tvUserName5.setText(UserName5);
        tvUserName6.setText(UserName6);

    }

    // WiFi data
    private void Response_Program_Setting_Data(byte[] buffer) {
        // Parses a settings packet holding thresholds and counts only, without the ratios, flags
        // or display mode of the control packet, then rebuilds the guideline and refreshes each
        // shown slot's target labels.
        pf.packet_wifi_program_setting_recv_data.initPacket();
        pf.packet_wifi_program_setting_recv_data.Recv_Packet(buffer);

        CompRate_Min = pf.packet_wifi_program_setting_recv_data.CompRate_Min;
        CompRate_Max = pf.packet_wifi_program_setting_recv_data.CompRate_Max;
        CompDepth_Max = pf.packet_wifi_program_setting_recv_data.CompDepth_Max;
        CompDepth_Min = pf.packet_wifi_program_setting_recv_data.CompDepth_Min;
        HandsOffTime = pf.packet_wifi_program_setting_recv_data.HandsOffTime;
        RespTime_Min = pf.packet_wifi_program_setting_recv_data.RespTime_Min;
        RespTime_Max = pf.packet_wifi_program_setting_recv_data.RespTime_Max;
        RespVolume_Min = pf.packet_wifi_program_setting_recv_data.RespVolume_Min;
        RespVolume_Max = pf.packet_wifi_program_setting_recv_data.RespVolume_Max;
        CompCount_Min = pf.packet_wifi_program_setting_recv_data.CompCount_Min;
        CompCount_Max = pf.packet_wifi_program_setting_recv_data.CompCount_Max;
        RespCount_Min = pf.packet_wifi_program_setting_recv_data.RespCount_Min;
        RespCount_Max = pf.packet_wifi_program_setting_recv_data.RespCount_Max;
        Evaluation_Time = pf.packet_wifi_program_setting_recv_data.Evaluation_Time;

        // Formatted as in the start path: max 2 and min 0 give " 200".
        String getCompCount = String.format(" %d", (CompCount_Max * 100)
                + CompCount_Min);
        String getRespCount = String.format(" %d", (RespCount_Max * 100)
                + RespCount_Min);

        // Called after the fields are stored, since it reads them.
        updateGuideline();

        // Only shown slots' labels change.
        for (int i = 0; i < Global.BluetoothDevice_Number; i++) { // 현재 기기 수

            if (i == 0) {

                evaluation_mode_bluetoothDevice1.tvProgressComp
                        .setText(getResources().getString(R.string.event_4)
                                + getCompCount);
                evaluation_mode_bluetoothDevice1.tvProgressResp
                        .setText(getResources().getString(R.string.event_4)
                                + getRespCount);

            } else if (i == 1) {
                evaluation_mode_bluetoothDevice2.tvProgressComp
                        .setText(getResources().getString(R.string.event_4)
                                + getCompCount);
                evaluation_mode_bluetoothDevice2.tvProgressResp
                        .setText(getResources().getString(R.string.event_4)
                                + getRespCount);

            } else if (i == 2) {

                evaluation_mode_bluetoothDevice3.tvProgressComp
                        .setText(getResources().getString(R.string.event_4)
                                + getCompCount);
                evaluation_mode_bluetoothDevice3.tvProgressResp
                        .setText(getResources().getString(R.string.event_4)
                                + getRespCount);

            } else if (i == 3) {
                evaluation_mode_bluetoothDevice4.tvProgressComp
                        .setText(getResources().getString(R.string.event_4)
                                + getCompCount);
                evaluation_mode_bluetoothDevice4.tvProgressResp
                        .setText(getResources().getString(R.string.event_4)
                                + getRespCount);

            } else if (i == 4) {
                evaluation_mode_bluetoothDevice5.tvProgressComp
                        .setText(getResources().getString(R.string.event_4)
                                + getCompCount);
                evaluation_mode_bluetoothDevice5.tvProgressResp
                        .setText(getResources().getString(R.string.event_4)
                                + getRespCount);

            } else if (i == 5) {
                evaluation_mode_bluetoothDevice6.tvProgressComp
                        .setText(getResources().getString(R.string.event_4)
                                + getCompCount);
                evaluation_mode_bluetoothDevice6.tvProgressResp
                        .setText(getResources().getString(R.string.event_4)
                                + getRespCount);
            }
        }
    }

	// Connects the chosen slot to the picked device and remembers its address
	private void connectDevice(int DeviceID, Intent data, boolean secure)
	{
		// Any failure, such as an address that getRemoteDevice rejects, is discarded without
		// connecting or saving.
		try
		{
			// DeviceList returns the chosen address in the DEVICE_ADDRESS extra.
			String address = data.getExtras().getString("DEVICE_ADDRESS");
			BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
			
			if(DeviceID==0)
			{
				// A slot whose connection was dropped gets a new one before connecting.
				if( Global.bluetooth_commConn1 == null)
				{
					SETUP_BLUETOOTH_COMM(0);
				}
				Global.bluetooth_commConn1.connect(device, secure);
				// The address is saved per slot in its own preference file, where Ble_Connect
				// reads it on a later start.
				SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID1", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = Bluetooth_Address.edit();
				editor.putString("BLUETOOTH_ID1", address);
				// apply() writes to disk in the background; readers in this process see the new
				// value at once.
				editor.apply();
			}
			else if(DeviceID==1)
			{
				if( Global.bluetooth_commConn2 == null)
				{
					SETUP_BLUETOOTH_COMM(1);
				}
				Global.bluetooth_commConn2.connect(device, secure);
				SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID2", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = Bluetooth_Address.edit();
				editor.putString("BLUETOOTH_ID2", address);
				editor.apply();
			}
			else if(DeviceID==2)
			{
				if( Global.bluetooth_commConn3 == null)
				{
					SETUP_BLUETOOTH_COMM(2);
				}
				Global.bluetooth_commConn3.connect(device, secure);
				SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID3", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = Bluetooth_Address.edit();
				editor.putString("BLUETOOTH_ID3", address);
				editor.apply();
			}
			else if(DeviceID==3)
			{
				if( Global.bluetooth_commConn4 == null)
				{
					SETUP_BLUETOOTH_COMM(3);
				}
				Global.bluetooth_commConn4.connect(device, secure);
				SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID4", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = Bluetooth_Address.edit();
				editor.putString("BLUETOOTH_ID4", address);
				editor.apply();
			}
			else if(DeviceID==4)
			{
				if( Global.bluetooth_commConn5 == null)
				{
					SETUP_BLUETOOTH_COMM(4);
				}
				Global.bluetooth_commConn5.connect(device, secure);
				SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID5", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = Bluetooth_Address.edit();
				editor.putString("BLUETOOTH_ID5", address);
				editor.apply();
			}
			else if(DeviceID==5)
			{
				if( Global.bluetooth_commConn6 == null)
				{
					SETUP_BLUETOOTH_COMM(5);
				}
				Global.bluetooth_commConn6.connect(device, secure);
				SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID6", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = Bluetooth_Address.edit();
				editor.putString("BLUETOOTH_ID6", address);
				editor.apply();
			}
		}
		catch(Exception e)
		{
			
		}
	}

	/**
	 * Request codes: 6 user name, 7 group name, 1 secure connect, 2 insecure connect, 3 Bluetooth
	 * enable.
	 */
	@Override
	public void onActivityResult(int Request_Code, int Result_Code, Intent Device_Data) 
	{
		switch (Request_Code) 
		{
			// The returned name goes to the slot in Selected_DeviceID.
			case 6:
				if (Result_Code == Activity.RESULT_OK)
				{
					Global.UserName = Device_Data.getStringExtra("USER_NAME");
					SetUserName(Global.Selected_DeviceID);
				}
				break;
			case 7:
				if (Result_Code == Activity.RESULT_OK)
				{
					Global.GroupName = Device_Data.getStringExtra("GROUP_NAME");
					SetGroupName();
				}
				break;
				
			// A cancelled picker re-enables the selected slot's status label, which
			// Bluetooth_Enable had greyed and disabled.
			case 1:
				if (Result_Code == Activity.RESULT_OK) 
				{
					connectDevice(Global.Selected_DeviceID, Device_Data, true);
				}
				else
				{
					if(Global.Selected_DeviceID==0)
					{
						tvBleStatus1.setEnabled(true);	
						tvBleStatus1.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==1)
					{
						tvBleStatus2.setEnabled(true);	
						tvBleStatus2.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==2)
					{
						tvBleStatus3.setEnabled(true);	
						tvBleStatus3.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==3)
					{
						tvBleStatus4.setEnabled(true);	
						tvBleStatus4.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==4)
					{
						tvBleStatus5.setEnabled(true);	
						tvBleStatus5.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==5)
					{
						tvBleStatus6.setEnabled(true);	
						tvBleStatus6.setTextColor(Color.WHITE);
					}
				}	
				break;
				
			// Same as request 1, connecting insecurely.
			case 2:
				if (Result_Code == Activity.RESULT_OK) 
				{
					connectDevice(Global.Selected_DeviceID, Device_Data, false);
				}
				else
				{
					if(Global.Selected_DeviceID==0)
					{
						tvBleStatus1.setEnabled(true);	
						tvBleStatus1.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==1)
					{
						tvBleStatus2.setEnabled(true);	
						tvBleStatus2.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==2)
					{
						tvBleStatus3.setEnabled(true);	
						tvBleStatus3.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==3)
					{
						tvBleStatus4.setEnabled(true);	
						tvBleStatus4.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==4)
					{
						tvBleStatus5.setEnabled(true);	
						tvBleStatus5.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==5)
					{
						tvBleStatus6.setEnabled(true);	
						tvBleStatus6.setTextColor(Color.WHITE);
					}
				}
				break;
				
			case 3: 
				if (Result_Code == Activity.RESULT_OK) 
				{
					// Once Bluetooth is on, every slot below BluetoothDevice_Number is connected.
					for(int i=0;i<Global.BluetoothDevice_Number;i++)
						Ble_Connect(i);				
				} 
				else 
				{
					
					// When the user declines to turn Bluetooth on, a message is shown and the
					// activity ends.
					CustomToast customToast = new CustomToast(this);
					customToast.show(getResources().getText(R.string.bluetooth_msg_1).toString(), 
							22, new int[]{0,0}, 0); 
					
					finish();
				}
			break;
		}
	}

	/**
	 * Each start connects saved devices or asks to turn Bluetooth on, then rebuilds the guideline;
	 * this is the first point at which guideLine exists.
	 */
	@Override
	public void onStart() 
	{
		super.onStart();
		
		try
		{
			// Exceptions from either branch are dropped, and updateGuideline still runs
			// afterwards.
			if (!Global.mBluetoothAdapter.isEnabled()) 
			{
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, 3);
			} 
			else
			{
				// With Bluetooth already on, BLE_CONNECT_TIMER connects each saved device;
				// otherwise request code 3 connects them once the user turns Bluetooth on.
				BLE_CONNECT_TIMER.start();
			}
		}
		catch(Exception e)
		{		
			
		}
			
		// Runs whether or not the Bluetooth step succeeded, and again every time the activity
		// comes back to the front.
		updateGuideline();
		
	}
	
	/**
	 * Consumes the back key press, so the hardware back key does not leave this screen; the exit
	 * menu item and the server exit message end it through clear().
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if ((event.getAction()==KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
		{
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	 
	/**
	 * Unregisters the instance from ActivityStacks after the platform teardown.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		ActivityStacks.getInstance().removeActivity(this);
		
		finish();
		
	}

	/**
	 * Stops each shown slot's existing connection but keeps the object in Global, whereas clear()
	 * also drops it.
	 */
	private void Ble_Finish()
	{
		for(int i=0;i<Global.BluetoothDevice_Number;i++)
		{
			if(i==0)
			{
				if( Global.bluetooth_commConn1 != null)
				{
					Global.bluetooth_commConn1.stop();
				}
			}
			else if(i==1)
			{
				if( Global.bluetooth_commConn2 != null)
				{
					Global.bluetooth_commConn2.stop();
				}
			}
			else if(i==2)
			{
				if( Global.bluetooth_commConn3 != null)
				{
					Global.bluetooth_commConn3.stop();
				}
			}
			else if(i==3)
			{
				if( Global.bluetooth_commConn4 != null)
				{
					Global.bluetooth_commConn4.stop();
				}
			}
			else if(i==4)
			{
				if( Global.bluetooth_commConn5 != null)
				{
					Global.bluetooth_commConn5.stop();
				}
			}
			else if(i==5)
			{
				if( Global.bluetooth_commConn6 != null)
				{
					Global.bluetooth_commConn6.stop();
				}
			}
		}
	}
	
	/**
	 * Restarts each shown slot's connection whose getState() is 0; onResume calls it, so objects
	 * in any other state are left alone. Each slot has its own try so one failure does not stop
	 * the rest.
	 */
	private void Ble_Start()
	{
		for(int i=0;i<Global.BluetoothDevice_Number;i++)
		{
			if(i==0)
			{
				try
				{
					if( Global.bluetooth_commConn1 != null)
					{
						if (Global.bluetooth_commConn1.getState() == 0) 
						{
							Global.bluetooth_commConn1.start();
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}
			else if(i==1)
			{
				try
				{
					if( Global.bluetooth_commConn2 != null)
					{
						if (Global.bluetooth_commConn2.getState() == 0) 
						{
							Global.bluetooth_commConn2.start();
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}
			else if(i==2)
			{
				try
				{
					if( Global.bluetooth_commConn3 != null)
					{
						if (Global.bluetooth_commConn3.getState() == 0) 
						{
							Global.bluetooth_commConn3.start();
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}
			else if(i==3)
			{
				try
				{
					if( Global.bluetooth_commConn4 != null)
					{
						if (Global.bluetooth_commConn4.getState() == 0) 
						{
							Global.bluetooth_commConn4.start();
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}
			else if(i==4)
			{
				try
				{
					if( Global.bluetooth_commConn5 != null)
					{
						if (Global.bluetooth_commConn5.getState() == 0) 
						{
							Global.bluetooth_commConn5.start();
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}
			else if(i==5)
			{
				try
				{
					if( Global.bluetooth_commConn6 != null)
					{
						if (Global.bluetooth_commConn6.getState() == 0) 
						{
							Global.bluetooth_commConn6.start();
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}
		}
	}
	
	/**
	 * Connects one slot to its saved address if the slot has no connection object yet;
	 * BLE_CONNECT_TIMER calls it once per slot and request code 3 calls it for all slots.
	 * Exceptions are caught per slot.
	 */
	private void Ble_Connect(int Deviceid)
	{
		int i=Deviceid;
		
		try
		{
			if(i==0)
			{
				if( Global.bluetooth_commConn1 == null)
				{
					SETUP_BLUETOOTH_COMM(0);
					SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID1", Activity.MODE_PRIVATE);
			    	// A fixed fallback address is used when nothing has been saved for the slot.
			    	String address = Bluetooth_Address.getString("BLUETOOTH_ID1", "00:00:00:00:00:00");
			    	
			    	BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
					// Saved addresses are always connected securely.
					Global.bluetooth_commConn1.connect(device, true);
				}
			}
		}
		catch(Exception e)
		{
			
		}
		
		
		try
		{
			if(i==1)
			{
				if( Global.bluetooth_commConn2 == null)
				{
					SETUP_BLUETOOTH_COMM(1);
					SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID2", Activity.MODE_PRIVATE);
			    	String address = Bluetooth_Address.getString("BLUETOOTH_ID2", "00:00:00:00:00:00");
	
			    	BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
					Global.bluetooth_commConn2.connect(device, true);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			if(i==2)
			{
				if( Global.bluetooth_commConn3 == null)
				{
					SETUP_BLUETOOTH_COMM(2);
					SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID3", Activity.MODE_PRIVATE);
			    	String address = Bluetooth_Address.getString("BLUETOOTH_ID3", "00:00:00:00:00:00");
			    	
					BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
					Global.bluetooth_commConn3.connect(device, true);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			if(i==3)
			{
				if( Global.bluetooth_commConn4 == null)
				{
					SETUP_BLUETOOTH_COMM(3);
					SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID4", Activity.MODE_PRIVATE);
			    	String address = Bluetooth_Address.getString("BLUETOOTH_ID4", "00:00:00:00:00:00");
	
			    	BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
					Global.bluetooth_commConn4.connect(device, true);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			if(i==4)
			{
				if( Global.bluetooth_commConn5 == null)
				{
					SETUP_BLUETOOTH_COMM(4);
					SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID5", Activity.MODE_PRIVATE);
			    	String address = Bluetooth_Address.getString("BLUETOOTH_ID5", "00:00:00:00:00:00");
			    	
			    	BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
					Global.bluetooth_commConn5.connect(device, true);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			if(i==5)
			{
				if( Global.bluetooth_commConn6 == null)
				{
					SETUP_BLUETOOTH_COMM(5);
					SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID6", Activity.MODE_PRIVATE);
			    	String address = Bluetooth_Address.getString("BLUETOOTH_ID6", "00:00:00:00:00:00");
			    	
			    	BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
					Global.bluetooth_commConn6.connect(device, true);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	

	/**
	 * Inflates the menu with the exit item; the first item appears in the action bar with its text
	 * when there is room.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu_sherpa_x_evaluation_wifi, menu);
		menu.getItem(0).setShowAsActionFlags ( MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT );
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{ 
			case R.id.menuExit:
				
				// Exit sends the exit command through ETC_BLE_TIMER, whose onFinish runs clear().
				Action_Flag = 4;
				ETC_BLE_TIMER.start();
				
				// Released on exit if this screen holds one.
				if(wakeLock!=null)
				{
					wakeLock.release();
					wakeLock=null;		
				}
				
				return true;
				
			default:
				return false;
		}
	}
	
	/**
	 * Restarts idle connections, then registers the receiver again.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		Ble_Start();
		
		// The receiver dispatches on the mode extra, not the action; these four actions only
		// decide which broadcasts arrive.
		IntentFilter filter = new IntentFilter();
		filter.addAction("PROGRAM_CONTROL_REQUEST");
		filter.addAction("PROGRAM_SETTING_RESPONSE");
		filter.addAction("SERVER_EXIT_REPORT");
		filter.addAction("SERVER_GROUPNAME_REPORT");
		// The receiver is registered on every resume for these four actions, and unregistered on
		// pause.
		ContextCompat.registerReceiver(this, cmReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		
	}
	
	/**
	 * Below API 23 each denied permission is requested alone with its own code; from API 23 all
	 * three are requested together with code 1000.
	 */
	private void checkPermission()
	{
		
		if(Build.VERSION.SDK_INT < 23)
		{
			for (int i = 0; i < permissions.length; i++) 
			{
				if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_DENIED) 
				{
					ActivityCompat.requestPermissions(this, new String[]{permissions[i]}, PERMISSIONS_REQUEST[i]);
				}
			}
		}
		else
        {
            requestPermissions(permissions, 1000);
        }
	}

    /**
     * Handles slot 0's connection messages on the main thread: state changes update the slot's UI,
     * socket flag and BluetoothStatus, read messages feed compression and respiration updates
     * while a run is active, and device-name and info messages show toasts. Any exception in a
     * message is swallowed.
     */
    private class BluetoothDevice1_Handler extends Handler {
        /**
         * The activity is held weakly and fetched per message; it is used only to send the
         * interval request.
         */
        final WeakReference<Evaluation_Mode_WiFi_Activity> mMainAct;

        BluetoothDevice1_Handler(Evaluation_Mode_WiFi_Activity mMainActRef) {
            mMainAct = new WeakReference<Evaluation_Mode_WiFi_Activity>(mMainActRef);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // If the activity has been collected this is null, and the later call on it throws
                // into the empty catch, skipping the rest of that branch.
                final Evaluation_Mode_WiFi_Activity theMain = mMainAct.get();

                byte[] readBuf;

                switch (msg.what) {
                    case Global.MESSAGE_STATE_CHANGE:
                        switch (msg.arg1) {
                            // State 3 is connected: the panel switches to connected mode, the
                            // label takes the name from the last MESSAGE_DEVICE_NAME, and the
                            // server gets an interval request for device 1.
                            case 3:
                                evaluation_mode_bluetoothDevice1.Bluetooth1_Connected_Mode(true);
                                ChangeDeviceName(0, connectedDeviceName);
                                tvBleStatus1.setTextColor(Color.WHITE);
                                theMain.Send_CBIT_Interval_Request((byte) 0x01);
                                tvBleStatus1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
                                tvBleStatus1.setEnabled(true);
                                // BluetoothStatus marks the slot for disconnect reporting and
                                // toggling; the socket flag adds it to ID 255 sends.
                                BluetoothStatus[0] = true;
                                Global.isBluetoothSocket1 = true;
                                break;

                            // State 2 shows the connecting text and blocks taps until the state
                            // changes again.
                            case 2:
                                ChangeDeviceName(0, getString(R.string.bluetooth_state_1));
                                tvBleStatus1.setEnabled(false);
                                break;

                            // States 1 and 0 both mean the link is down: the slot leaves ID 255
                            // sends, the server is told only if it had been connected, the label
                            // comes back after three seconds, and the slot is sent enable 0.
                            case 1:
                            case 0:
                                Global.isBluetoothSocket1 = false;
                                ChangeDeviceName(0, getString(R.string.bluetooth_state_3));
                                evaluation_mode_bluetoothDevice1.Bluetooth1_Connected_Mode(false);
                                tvBleStatus1.setEnabled(true);
                                tvBleStatus1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
                                if (BluetoothStatus[0]) {
                                    SEND_SHERPAX_DISCONNECT_DATA(1);
                                }

                                BluetoothStatus[0] = false;
                                restoreBluetooth(0);
                                // This sets Global.startEnable to 0, so MESSAGE_READ on every slot
                                // is ignored until a later settings packet sends enable 1.
                                initialize((byte) 0x00, (byte) 0x03, 1);
                                break;
                        }
                        break;

                    // Data counts only when not paused, Action_Flag is 1 and the last settings
                    // packet sent enable 1, and only for a full-length packet ending in the stop
                    // byte.
                    case Global.MESSAGE_READ:
                        // A packet arriving while paused is dropped, not kept for later.
                        if (Pause)
                            return;
                        if (Action_Flag == 1) {
                            readBuf = (byte[]) msg.obj;
                            if (Global.startEnable == 1) {
                                if (msg.arg1 == Global.DATA_LENGTH && readBuf[35] == Global.STOP_BIT) {
                                    evaluation_mode_bluetoothDevice1.timeInfo.setTime();

                                    TotalCompCount[0] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[0] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[0];
                                    TotalRespCount[0] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[0] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[0];

                                    // Depth is 0 when the first byte is 100, which marks the
                                    // slot's evaluation as started.
                                    int Depth = 100 - readBuf[0];
                                    if (Depth == 0) {
                                        Global.isEvaluationStart[0] = true;
                                    }

                                    // Compression events are recorded only while the total is
                                    // below the target, so with a target of 120 the 121st
                                    // compression is not added; breaths follow the same rule.
                                    if (TotalCompCount[0] < guideLine.getCompCount()) {
                                        evaluation_mode_bluetoothDevice1.compression1.update(new byte[]{readBuf[0], readBuf[1]},
                                                evaluation_mode_bluetoothDevice1.timeInfo,
                                                new String[]{getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString()},
                                                evaluation_mode_bluetoothDevice1);
                                    }

                                    // Respiration uses bytes 20 and 14, in that order.
                                    if (TotalRespCount[0] < guideLine.getRespCount()) {
                                        evaluation_mode_bluetoothDevice1.respiration1.update(new byte[]{readBuf[20], readBuf[14]},
                                                evaluation_mode_bluetoothDevice1.timeInfo,
                                                new String[]{getResources().getText(R.string.event_3).toString()},
                                                evaluation_mode_bluetoothDevice1);
                                    }

                                    // The fragment's own handling runs for every accepted packet,
                                    // whether or not the targets were reached.
                                    evaluation_mode_bluetoothDevice1.Bluetooth_Message_Read_Action(0, readBuf, guideLine);
                                }
                            }
                        }
                        break;

                    // The name is stored for the next state-3 message, which may come for any
                    // slot.
                    case Global.MESSAGE_DEVICE_NAME:

                        // save the connected device's name
                        connectedDeviceName = msg.getData().getString("DEVICE_NAME");

                        CustomToast customToast = new CustomToast(getApplicationContext());
                        customToast.show(String.format("%s %s", getString(R.string.bluetooth_state_2), connectedDeviceName), 16, new int[]{0, 0}, Toast.LENGTH_SHORT);
                        // falls through to the connection info toast
                    case Global.MESSAGE_CONNECTION_INFO:
                        customToast = new CustomToast(getApplicationContext());
                        // The info text is a string resource ID from the bundle; a device-name
                        // message without it yields 0, getText throws, and the catch drops only
                        // this second toast.
                        String str_info = getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString();
                        customToast.show(str_info, 16, new int[]{0, 0}, Toast.LENGTH_SHORT);

                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /****************************************************    Handler    *********************************************************************/

    private class BluetoothDevice2_Handler extends Handler {
        /**
         * Handler for slot 1, following slot 0's flow with index 1 and device number 2; the
         * activity is held weakly here too.
         */
        final WeakReference<Evaluation_Mode_WiFi_Activity> mMainAct;

        BluetoothDevice2_Handler(Evaluation_Mode_WiFi_Activity mMainActRef) {
            mMainAct = new WeakReference<Evaluation_Mode_WiFi_Activity>(mMainActRef);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                final Evaluation_Mode_WiFi_Activity theMain = mMainAct.get();
                byte[] readBuf;

                switch (msg.what) {
                    case Global.MESSAGE_STATE_CHANGE:
                        switch (msg.arg1) {
                            case 3:
                                evaluation_mode_bluetoothDevice2.Bluetooth2_Connected_Mode(true);
                                ChangeDeviceName(1, connectedDeviceName);
                                // Here BluetoothStatus is set before the interval request is sent.
                                BluetoothStatus[1] = true;
                                tvBleStatus2.setTextColor(Color.WHITE);
                                theMain.Send_CBIT_Interval_Request((byte) 0x02);
                                tvBleStatus2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
                                tvBleStatus2.setEnabled(true);
                                Global.isBluetoothSocket2 = true;
                                break;

                            case 2:
                                ChangeDeviceName(1, getString(R.string.bluetooth_state_1));
                                tvBleStatus2.setEnabled(false);
                                break;

                            case 1:
                            case 0:
                                Global.isBluetoothSocket2 = false;

                                ChangeDeviceName(1, getString(R.string.bluetooth_state_3));
                                evaluation_mode_bluetoothDevice2.Bluetooth2_Connected_Mode(false);
                                tvBleStatus2.setEnabled(true);
                                tvBleStatus2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
                                if (BluetoothStatus[1]) {
                                    SEND_SHERPAX_DISCONNECT_DATA(2);
                                }
                                BluetoothStatus[1] = false;
                                restoreBluetooth(1);
                                initialize((byte) 0x00, (byte) 0x03, 2);
                                break;
                        }
                        break;

                    case Global.MESSAGE_READ:
                        if (Pause)
                            return;

                        // Both gates are checked together before the packet is read.
                        if (Action_Flag == 1 && Global.startEnable == 1) {
                            readBuf = (byte[]) msg.obj;
                            if (msg.arg1 == Global.DATA_LENGTH && readBuf[35] == Global.STOP_BIT) {
                                // Totals are read from Global.pf before timeInfo.setTime(), the
                                // reverse of slot 0's order.
                                TotalCompCount[1] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[1] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[1];
                                TotalRespCount[1] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[1] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[1];

                                evaluation_mode_bluetoothDevice2.timeInfo.setTime();

                                int Depth = 100 - readBuf[0];
                                if (Depth == 0) {
                                    Global.isEvaluationStart[1] = true;
                                }

                                if (TotalCompCount[1] < guideLine.getCompCount()) {
                                    evaluation_mode_bluetoothDevice2.compression2.update(new byte[]{readBuf[0], readBuf[1]},
                                            evaluation_mode_bluetoothDevice2.timeInfo,
                                            new String[]{getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString()},
                                            evaluation_mode_bluetoothDevice2);
                                }

                                if (TotalRespCount[1] < guideLine.getRespCount()) {
                                    evaluation_mode_bluetoothDevice2.respiration2.update(new byte[]{readBuf[20], readBuf[14]},
                                            evaluation_mode_bluetoothDevice2.timeInfo,
                                            new String[]{getResources().getText(R.string.event_3).toString()},
                                            evaluation_mode_bluetoothDevice2);
                                }

                                evaluation_mode_bluetoothDevice2.Bluetooth_Message_Read_Action(1, readBuf, guideLine);
                            }
                        }
                        break;

                    // Falls into the info toast as in slot 0's handler.
                    case Global.MESSAGE_DEVICE_NAME:
                        // save the connected device's name
                        connectedDeviceName = msg.getData().getString("DEVICE_NAME");

                        CustomToast customToast = new CustomToast(getApplicationContext());
                        customToast.show(String.format("%s %s", getString(R.string.bluetooth_state_2), connectedDeviceName), 16, new int[]{0, 0}, Toast.LENGTH_SHORT);
                        // falls through to the connection info toast
                    case Global.MESSAGE_CONNECTION_INFO:
                        customToast = new CustomToast(getApplicationContext());
                        String str_info = getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString();
                        customToast.show(str_info, 16, new int[]{0, 0}, Toast.LENGTH_SHORT);

                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /*********************************************    Bluetooth2_Handler    **********************************************************************/

    private class BluetoothDevice3_Handler extends Handler {
        /**
         * Handler for slot 2; the activity is fetched only inside the state-change case, the one
         * place it is used.
         */
        final WeakReference<Evaluation_Mode_WiFi_Activity> mMainAct;

        BluetoothDevice3_Handler(Evaluation_Mode_WiFi_Activity mMainActRef) {
            mMainAct = new WeakReference<Evaluation_Mode_WiFi_Activity>(mMainActRef);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                byte[] readBuf;

                switch (msg.what) {
                    case Global.MESSAGE_STATE_CHANGE:
                        final Evaluation_Mode_WiFi_Activity theMain = mMainAct.get();
                        switch (msg.arg1) {
                            case 3:
                                evaluation_mode_bluetoothDevice3.Bluetooth3_Connected_Mode(true);
                                ChangeDeviceName(2, connectedDeviceName);
                                tvBleStatus3.setTextColor(Color.WHITE);
                                theMain.Send_CBIT_Interval_Request((byte) 0x03);

                                tvBleStatus3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
                                tvBleStatus3.setEnabled(true);
                                BluetoothStatus[2] = true;
                                Global.isBluetoothSocket3 = true;
                                break;

                            case 2:
                                ChangeDeviceName(2, getString(R.string.bluetooth_state_1));
                                tvBleStatus3.setEnabled(false);
                                break;

                            case 1:
                            case 0:
                                Global.isBluetoothSocket3 = false;
                                ChangeDeviceName(2, getString(R.string.bluetooth_state_3));
                                evaluation_mode_bluetoothDevice3.Bluetooth3_Connected_Mode(false);
                                tvBleStatus3.setEnabled(true);
                                tvBleStatus3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
                                if (BluetoothStatus[2]) {
                                    SEND_SHERPAX_DISCONNECT_DATA(3);
                                }
                                BluetoothStatus[2] = false;
                                restoreBluetooth(2);
                                initialize((byte) 0x00, (byte) 0x03, 3);
                                break;
                        }
                        break;

                    case Global.MESSAGE_READ:

                        if (Pause)
                            return;

                        // startEnable is tested before Action_Flag; both must hold, as for slot 0.
                        if (Global.startEnable == 1 && Action_Flag == 1) {
                            readBuf = (byte[]) msg.obj;
                            if (msg.arg1 == Global.DATA_LENGTH && readBuf[35] == Global.STOP_BIT) {
                                TotalCompCount[2] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[2] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[2];
                                TotalRespCount[2] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[2] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[2];

                                evaluation_mode_bluetoothDevice3.timeInfo.setTime();

                                int Depth = 100 - readBuf[0];
                                if (Depth == 0) {
                                    Global.isEvaluationStart[2] = true;
                                }

                                if (TotalCompCount[2] < guideLine.getCompCount()) {
                                    evaluation_mode_bluetoothDevice3.compression3.update(new byte[]{readBuf[0], readBuf[1]},
                                            evaluation_mode_bluetoothDevice3.timeInfo,
                                            new String[]{getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString()},
                                            evaluation_mode_bluetoothDevice3);
                                }

                                if (TotalRespCount[2] < guideLine.getRespCount()) {
                                    evaluation_mode_bluetoothDevice3.respiration3.update(new byte[]{readBuf[20], readBuf[14]},
                                            evaluation_mode_bluetoothDevice3.timeInfo,
                                            new String[]{getResources().getText(R.string.event_3).toString()},
                                            evaluation_mode_bluetoothDevice3);
                                }

                                evaluation_mode_bluetoothDevice3.Bluetooth_Message_Read_Action(2, readBuf, guideLine);
                            }
                        }
                        break;

                    case Global.MESSAGE_DEVICE_NAME:

                        // save the connected device's name
                        connectedDeviceName = msg.getData().getString("DEVICE_NAME");

                        CustomToast customToast = new CustomToast(getApplicationContext());
                        customToast.show(String.format("%s %s", getString(R.string.bluetooth_state_2), connectedDeviceName), 16, new int[]{0, 0}, Toast.LENGTH_SHORT);
                        // falls through to the connection info toast
                    case Global.MESSAGE_CONNECTION_INFO:
                        customToast = new CustomToast(getApplicationContext());
                        String str_info = getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString();
                        customToast.show(str_info, 16, new int[]{0, 0}, Toast.LENGTH_SHORT);

                        break;
                }
            } catch (Exception e) {
            }
        }
    }
    /******************************************    Bluetooth3_Handler    **********************************************/


    private class BluetoothDevice4_Handler extends Handler {

        /**
         * Handler for slot 3; its cases return, so only MESSAGE_DEVICE_NAME and
         * MESSAGE_CONNECTION_INFO reach the info toast after the switch.
         */
        final WeakReference<Evaluation_Mode_WiFi_Activity> mMainAct;

        BluetoothDevice4_Handler(Evaluation_Mode_WiFi_Activity mainAct){
            mMainAct = new WeakReference<Evaluation_Mode_WiFi_Activity>(mainAct);
        }

        public void handleMessage(Message msg){
            try{
                switch(msg.what){
                    case Global.MESSAGE_STATE_CHANGE: // Message of changing status of Bluetooth connection

                        final Evaluation_Mode_WiFi_Activity theMain = mMainAct.get();

                        switch(msg.arg1){
                            case	0:
                            case	1: // Bluetooth connection is lost or failed

                                Global.isBluetoothSocket4 = false;
                                ChangeDeviceName(3, getString(R.string.bluetooth_state_3));
                                evaluation_mode_bluetoothDevice4.Bluetooth4_Connected_Mode(false);
                                tvBleStatus4.setEnabled(true);
                                tvBleStatus4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);

                                if(BluetoothStatus[3]==true){
                                    SEND_SHERPAX_DISCONNECT_DATA(4);
                                }
                                BluetoothStatus[3]=false;

                                restoreBluetooth(3);

                                // The ID 0x04 sends to device 4, slot 3, alone; only 255 reaches
                                // every connected slot, though the enable 0 still resets
                                // Global.startEnable for all of them.
                                initialize((byte)0x00, (byte)0x03, 0x04); //When Bluetooth is disconnected, all are initialized
                                break;

                            case	3: // Bluetooth device is connected

                                evaluation_mode_bluetoothDevice4.Bluetooth4_Connected_Mode(true);
                                ChangeDeviceName(3, connectedDeviceName);
                                tvBleStatus4.setTextColor(Color.WHITE);
                                theMain.Send_CBIT_Interval_Request((byte)0x04); //Setting interval of CBIT
                                tvBleStatus4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);

                                tvBleStatus4.setEnabled(true);
                                BluetoothStatus[3]=true;//If Bluetooth is connected successfully, changing status into true

                                Global.isBluetoothSocket4 = true;
                                break;

                            case	2: // Attempt of trying to connect Bluetooth device

                                ChangeDeviceName(3, getString(R.string.bluetooth_state_1));
                                tvBleStatus4.setEnabled(false);

                                break;

                            default:
                                break;
                        }

                        // Returning skips the toast code after the switch.
                        return;

                    case Global.MESSAGE_READ://Data receiving

                        if(Pause) return;

                        if(Global.startEnable==1){
                            if(Action_Flag == 1){

                                byte[] readBuf = (byte[])msg.obj;

                                //Only a 36-byte packet whose last byte is 0x37 is handled, as idx == 3
                                if((msg.arg1 == Global.DATA_LENGTH)&&(readBuf[35] == Global.STOP_BIT)){
                                    // Totals use index 3 of the received data.
                                    TotalCompCount[3] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[3]*100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[3];
                                    TotalRespCount[3] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[3]*100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[3];

                                    evaluation_mode_bluetoothDevice4.timeInfo.setTime();

                                    int Depth = 100 - readBuf[0];

                                    if(Depth == 0)
                                        Global.isEvaluationStart[3] = true;

                                    if(TotalCompCount[3] < guideLine.getCompCount()){
                                        evaluation_mode_bluetoothDevice4.compression4.update( new byte[] { readBuf[0] ,  readBuf[1]  }, evaluation_mode_bluetoothDevice4.timeInfo,
                                                new String[] {
                                                        getResources().getText(R.string.event_1).toString(),
                                                        getResources().getText(R.string.event_2).toString()
                                                }, evaluation_mode_bluetoothDevice4);
                                    }

                                    if(TotalRespCount[3] < guideLine.getRespCount()){
                                        evaluation_mode_bluetoothDevice4.respiration4.update( new byte[] { readBuf[20] , readBuf[14]  }, evaluation_mode_bluetoothDevice4.timeInfo,
                                                new String[] {
                                                        getResources().getText(R.string.event_3).toString()
                                                }, evaluation_mode_bluetoothDevice4);
                                    }


                                    evaluation_mode_bluetoothDevice4.Bluetooth_Message_Read_Action(3, readBuf, guideLine);

                                }
                            }

                        }

                        return;

                    case Global.MESSAGE_DEVICE_NAME://Save the connected device for Bluetooth connection and output the message
                        connectedDeviceName = msg.getData().getString("DEVICE_NAME");

                        CustomToast customToast = new CustomToast(getApplicationContext());
                        customToast.show(String.format("%s %s",
                                getString(R.string.bluetooth_state_2), connectedDeviceName
                        ), 16, new int[]{0, 0}, 0);

                        // The break leads to the info toast below, as the fall-through does in the
                        // handlers for slots 0 to 2.
                        break;

                    case Global.MESSAGE_CONNECTION_INFO:
                        break;

                    default:
                        return;
                }

                // Shown for MESSAGE_DEVICE_NAME and MESSAGE_CONNECTION_INFO; an absent
                // CONNECTION_INFO key makes getText throw into the empty catch.
                final CustomToast customToast = new CustomToast(getApplicationContext());
                customToast.show(getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString(), 16, new int[]{0,0}, 0);
            }catch(Exception e){

            }

        }
    }

    private class BluetoothDevice5_Handler extends Handler {

        /**
         * Handler for slot 4, laid out like slot 3's with index 4 and device number 5.
         */
        final WeakReference<Evaluation_Mode_WiFi_Activity> mMainAct;

        BluetoothDevice5_Handler(Evaluation_Mode_WiFi_Activity mainAct){
            mMainAct = new WeakReference<Evaluation_Mode_WiFi_Activity>(mainAct);
        }

        /**
         * Overrides Handler.handleMessage by signature.
         */
        public void handleMessage(Message msg){
            try{
                switch(msg.what){
                    case Global.MESSAGE_STATE_CHANGE: // Message of changing of connection status of Bluetooth
                        final Evaluation_Mode_WiFi_Activity theMain = mMainAct.get();

                        switch(msg.arg1){
                            case	0:
                            case	1: // Bluetooth connection is lost or failed

                                Global.isBluetoothSocket5 = false;
                                ChangeDeviceName(4 ,getString(R.string.bluetooth_state_3));
                                evaluation_mode_bluetoothDevice5.Bluetooth5_Connected_Mode(false);
                                tvBleStatus5.setEnabled(true);
                                tvBleStatus5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);

                                if(BluetoothStatus[4]==true){
                                    SEND_SHERPAX_DISCONNECT_DATA(5);
                                }
                                BluetoothStatus[4]=false;

                                restoreBluetooth(4);

                                // Sends enable 0 to device 5 only, which still resets
                                // Global.startEnable for every slot.
                                initialize((byte)0x00, (byte)0x03, 0x05);
                                break;

                            case	3: // Bluetooth is connected

                                evaluation_mode_bluetoothDevice5.Bluetooth5_Connected_Mode(true); //evaluation_mode_bluetoothDevice5 is started
                                ChangeDeviceName(4, connectedDeviceName);
                                tvBleStatus5.setTextColor(Color.WHITE);
                                theMain.Send_CBIT_Interval_Request((byte)0x05);
                                tvBleStatus5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);

                                tvBleStatus5.setEnabled(true);
                                BluetoothStatus[4]=true;//If Bluetooth is successfully connected, this status will be true

                                Global.isBluetoothSocket5 = true;
                                break;

                            case	2: // Trying to connect Bluetooth

                                ChangeDeviceName(4, getString(R.string.bluetooth_state_1));
                                tvBleStatus5.setEnabled(false);

                                break;

                            default:
                                break;

                        }

                        // Returning skips the info toast.
                        return;

                    case Global.MESSAGE_READ://receiving data
                        if(Pause) return;

                        if(Global.startEnable==1){
                            if(Action_Flag == 1){
                                byte[] readBuf = (byte[])msg.obj;

                                //Only a 36-byte packet whose last byte is 0x37 is handled, as idx == 4
                                if((msg.arg1 == Global.DATA_LENGTH)&&(readBuf[35] == Global.STOP_BIT)){
                                    TotalCompCount[4] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[4]*100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[4];
                                    TotalRespCount[4] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[4]*100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[4];

                                    evaluation_mode_bluetoothDevice5.timeInfo.setTime();

                                    int Depth = 100 - readBuf[0];

                                    if(Depth == 0)
                                        Global.isEvaluationStart[4] = true;

                                    if(TotalCompCount[4] < guideLine.getCompCount()){
                                        evaluation_mode_bluetoothDevice5.compression5.update( new byte[] { readBuf[0] ,  readBuf[1]  }, evaluation_mode_bluetoothDevice5.timeInfo,
                                                new String[] {
                                                        getResources().getText(R.string.event_1).toString(),
                                                        getResources().getText(R.string.event_2).toString()
                                                }, evaluation_mode_bluetoothDevice5);
                                    }

                                    if(TotalRespCount[4] < guideLine.getRespCount()){
                                        evaluation_mode_bluetoothDevice5.respiration5.update( new byte[] { readBuf[20] , readBuf[14]  }, evaluation_mode_bluetoothDevice5.timeInfo,
                                                new String[] {
                                                        getResources().getText(R.string.event_3).toString()
                                                }, evaluation_mode_bluetoothDevice5);
                                    }

                                    evaluation_mode_bluetoothDevice5.Bluetooth_Message_Read_Action(4, readBuf, guideLine);

                                }
                            }

                        }

                        return;

                    case Global.MESSAGE_DEVICE_NAME://Saving the connected device for Bluetooth connection and output of message
                        connectedDeviceName = msg.getData().getString("DEVICE_NAME");

                        CustomToast customToast = new CustomToast(getApplicationContext());
                        customToast.show(String.format("%s %s",
                                getString(R.string.bluetooth_state_2), connectedDeviceName), 16, new int[]{0, 0}, 0);

                        break;

                    case Global.MESSAGE_CONNECTION_INFO:
                        break;

                    default:
                        return;
                }

                // Common info toast for the two message types that break out of the switch.
                final CustomToast customToast = new CustomToast(getApplicationContext());
                customToast.show(getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString(), 16, new int[]{0,0}, 0);
            }catch(Exception e){ }

        }
    }

    private class BluetoothDevice6_Handler extends Handler {

        /**
         * Handler for slot 5, laid out like slots 3 and 4 with index 5 and device number 6.
         */
        final WeakReference<Evaluation_Mode_WiFi_Activity> mMainAct;

        BluetoothDevice6_Handler(Evaluation_Mode_WiFi_Activity mainAct){
            mMainAct = new WeakReference<Evaluation_Mode_WiFi_Activity>(mainAct);
        }

        /**
         * Runs on the looper of the thread that created the handler, the main thread both in
         * onCreate and in Bluetooth_Enable.
         */
        public void handleMessage(Message msg){
            try{
                switch(msg.what){
                    case Global.MESSAGE_STATE_CHANGE: // Message of changing Bluetooth connection status
                        final Evaluation_Mode_WiFi_Activity theMain = mMainAct.get();

                        switch(msg.arg1){
                            case	0:
                            case	1: // Bluetooth connection is lost or failed

                                Global.isBluetoothSocket6 = false;
                                ChangeDeviceName(5 ,getString(R.string.bluetooth_state_3));
                                evaluation_mode_bluetoothDevice6.Bluetooth6_Connected_Mode(false);
                                tvBleStatus6.setEnabled(true);
                                tvBleStatus6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);

                                if(BluetoothStatus[5]==true){
                                    SEND_SHERPAX_DISCONNECT_DATA(6);
                                }
                                BluetoothStatus[5]=false;

                                restoreBluetooth(5);

                                // Device number 6 for slot 5; as with the other slots, this enable
                                // 0 halts data handling everywhere until enable 1 is sent again.
                                initialize((byte)0x00, (byte)0x03, 0x06);
                                break;

                            case	3: // Bluetooth is connected

                                evaluation_mode_bluetoothDevice6.Bluetooth6_Connected_Mode(true);
                                ChangeDeviceName(5, connectedDeviceName);
                                tvBleStatus6.setTextColor(Color.WHITE);
                                theMain.Send_CBIT_Interval_Request((byte)0x06);
                                tvBleStatus6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);

                                tvBleStatus6.setEnabled(true);
                                BluetoothStatus[5]=true;//If Bluetooth is connected successfully, this status is changed to true

                                Global.isBluetoothSocket6 = true;
                                break;

                            case	2: // trying to connect Bluetooth

                                ChangeDeviceName(5 ,getString(R.string.bluetooth_state_1));
                                tvBleStatus6.setEnabled(false);
                                break;

                            default:
                                break;
                        }
                        return;

                    case Global.MESSAGE_READ://receiving data
                        if(Pause) return;

                        if(Global.startEnable==1){
                            if(Action_Flag == 1){

                                byte[] readBuf = (byte[])msg.obj;

                                // Packets of another length or without the stop byte at index 35
                                // are dropped.
                                if((msg.arg1 == Global.DATA_LENGTH)&&(readBuf[35] == Global.STOP_BIT)){
                                    TotalCompCount[5] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[5]*100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[5];
                                    TotalRespCount[5] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[5]*100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[5];

                                    evaluation_mode_bluetoothDevice6.timeInfo.setTime();

                                    int Depth = 100 - readBuf[0];

                                    if(Depth == 0)
                                        Global.isEvaluationStart[5] = true;

                                    // Once the slot reaches its compression target, only
                                    // Bluetooth_Message_Read_Action sees further packets for
                                    // compression.
                                    if(TotalCompCount[5] < guideLine.getCompCount()){
                                        evaluation_mode_bluetoothDevice6.compression6.update( new byte[] { readBuf[0] ,  readBuf[1]  }, evaluation_mode_bluetoothDevice6.timeInfo,
                                                new String[] {
                                                        getResources().getText(R.string.event_1).toString(),
                                                        getResources().getText(R.string.event_2).toString()
                                                }, evaluation_mode_bluetoothDevice6);
                                    }

                                    if(TotalRespCount[5] < guideLine.getRespCount()){
                                        evaluation_mode_bluetoothDevice6.respiration6.update( new byte[] { readBuf[20] , readBuf[14]  }, evaluation_mode_bluetoothDevice6.timeInfo,
                                                new String[] {
                                                        getResources().getText(R.string.event_3).toString()
                                                }, evaluation_mode_bluetoothDevice6);
                                    }

                                    evaluation_mode_bluetoothDevice6.Bluetooth_Message_Read_Action(5, readBuf, guideLine);

                                }
                            }
                        }

                        return;

                    case Global.MESSAGE_DEVICE_NAME://Saving the connected device for Bluetooth connection and output of message
                        // Overwrites the shared name that the next state-3 message of any slot
                        // will show.
                        connectedDeviceName = msg.getData().getString("DEVICE_NAME");

                        CustomToast customToast = new CustomToast(getApplicationContext());
                        customToast.show(String.format("%s %s",
                                getString(R.string.bluetooth_state_2), connectedDeviceName), 16, new int[]{0, 0}, 0);

                        break;

                    case Global.MESSAGE_CONNECTION_INFO:
                        break;

                    default:
                        return;
                }

                // Reached after MESSAGE_DEVICE_NAME or MESSAGE_CONNECTION_INFO.
                final CustomToast customToast = new CustomToast(getApplicationContext());
                customToast.show(getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString(), 16, new int[]{0,0}, 0);
            }catch(Exception e){ }

        }
    }

}
