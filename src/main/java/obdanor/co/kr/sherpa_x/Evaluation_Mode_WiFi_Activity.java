package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ssomai.android.scalablelayout.ScalableLayout;

/**
 * Evaluation screen that hosts six Bluetooth device panels and reacts to server broadcasts. All
 * per-device arrays are fixed at six slots, indexed 0 to 5.
 */
public class Evaluation_Mode_WiFi_Activity extends Activity {

    public static Activity   act;
    private String TAG;

    private Fragment fr;
    public GuideLine guideLine;
    private FrameLayout fmEvaluationBG;
    private ScalableLayout layoutEvaluation;

    // Evaluation Name, TableID, Time Text GUI ------------------------------------------------------
    public Button btnGroup;
    public Button btnUserNameMul;
    public TextView tvUserNameMul;

    private TextView tvTimeEval;
    private ImageView imgTabletID;

    // Evaluation Button GUI ------------------------------------------------------------------------
    private Button btnStartEval, btnPauseEval, btnStopEval, btnResultEval, btnChecklistEval;

    // Evaluation BluetoothDevice GUI ---------------------------------------------------------------
    private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
    private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
    private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
    private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
    private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
    private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;

    public TextView tvBleStatus1, tvBleStatus2, tvBleStatus3, tvBleStatus4, tvBleStatus5, tvBleStatus6;
    public TextView tvUserName1, tvUserName2, tvUserName3, tvUserName4, tvUserName5, tvUserName6;

    public TextView tvGroup;

    private String connectedDeviceName = null;
    private MenuItem menuStats = null;

    // Evaluation Control Define --------------------------------------------------------------------
    public int  Evaluation_Comp_Count = 0;
    public int  Evaluation_Vent_Count = 0;

    private final String dbName = "BT-SherpaPlus-GroupList";
    private String tableGroup = "GROUP_LIST";
    String group_name = "name";

    /**
     * The totals are kept per device, in the same slot order as the six fragments.
     */
    private int[]    TotalCompCount   = new int[6];
    private int[]    TotalRespCount   = new int[6];

    private int[]    CompPositionUpCnt = new int[6];
    private int[]    CompPositionDownCnt = new int[6];
    private int[]    CompPositionLeftCnt = new int[6];
    private int[]    CompPositionRightCnt = new int[6];
    private int[]    CompPositionCenterCnt = new int[6];
    /**
     * The CCF fraction is kept per device as a double.
     */
    private double[] CompCCF_Fraction = new double[6];

    public int width, height;
    public double guideScore_Comp = 0, guideScore_Resp = 0;

    // Evaluation Time-Counter ----------------------------------------------------------------------
    private CountDownTimer  BLE_CONNECT_TIMER;
    private CountDownTimer  START_ALERT_TIMER;
    private CountDownTimer  SEND_BLE_TIMER;
    private CountDownTimer  ETC_BLE_TIMER;

    private Protocol pf = new Protocol();
    private boolean Ble_Enable = false;
    private BluetoothDevice1_Handler mHandler1 = null;
    private BluetoothDevice2_Handler mHandler2 = null;
    private BluetoothDevice3_Handler mHandler3 = null;
    private BluetoothDevice4_Handler mHandler4 = null;
    private BluetoothDevice5_Handler mHandler5 = null;
    private BluetoothDevice6_Handler mHandler6 = null;
    /**
     * This handler is created on the thread that constructs the activity, so its posted work runs
     * on that thread.
     */
    private Handler RUNNING_TIME_HANDLER       = new Handler();

    private int[]    TempComp   = new int[6];
    private int[]    TempResp   = new int[6];

    boolean Pause = false;

    private int Send_Count, Etc_Count, Start_Count, BleCount;
    private int Action_Flag = 0, Checklist_Flag = 0;
    public int evalDepth = 0, evalPosition = 0, evalRecoil = 0, evalRate = 0;
    public int evalVolume = 0, evalTime = 0;
    /**
     * These flags hold the connected state of each of the six devices. All of them are cleared to
     * false in onCreate.
     */
    public boolean[] BluetoothStatus = new boolean[6];

    private int CompRate_Min = 0, CompRate_Max = 0;
    private int CompDepth_Max = 0, CompDepth_Min = 0;
    private int HandsOffTime = 0;
    private int RespTime_Min = 0, RespTime_Max = 0;
    private int RespVolume_Min = 0, RespVolume_Max = 0;
    private int CompCount_Min = 0, CompCount_Max = 0;
    private int RespCount_Min = 0, RespCount_Max = 0;
    private int Evaluation_Time = 0, CompRatio = 0, RespRatio = 0;

    /**
     * These flags track Start, Pause and Stop separately, one flag per control.
     */
    private boolean duplicateCheckStart = false;
    private boolean duplicateCheckPause = false;
    private boolean duplicateCheckStop  = false;

    private int MESSAGE_ID = 0;
    private PowerManager.WakeLock wakeLock = null;

    // Dispatches messages received from the server connection by their "mode" extra
    BroadcastReceiver cmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mode = intent.getStringExtra("mode");
            byte[] buffer = intent.getByteArrayExtra("buffer");
            // A broadcast without a "mode" extra throws here. Modes not listed are ignored, and
            // "buffer" is read but not used for SERVER_EXIT.
            if (mode.equals("PROGRAM_CONTROL")) {
                Report_BuiltInTest_Message(buffer);
            } else if (mode.equals("PROGRAM_SETTING")) {
                Response_Program_Setting_Data(buffer);
            } else if (mode.equals("SERVER_EXIT")) {
                CustomToast customToast = new CustomToast(getApplicationContext());
                customToast.show(getString(R.string.server_msg_1), 22.0F, new int[]{0, 0}, 0);
                // The action code is set before the timer starts. ETC_BLE_TIMER is not created in
                // this constructor path, so it must exist before any SERVER_EXIT broadcast
                // arrives.
                Action_Flag = 4;
                ETC_BLE_TIMER.start();
            } else if (mode.equals("SERVER_GROUPNAME")) {
                Response_GroupName_Data(buffer);
            }
        }
    };

    private final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 0;
    private final int PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;
    private final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 2;
    /**
     * The request codes line up by index with the permissions array. For example, code 1 belongs
     * to ACCESS_COARSE_LOCATION.
     */
    private final int[] PERMISSIONS_REQUEST = new int[]{0, 1, 2};
    private final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluation_wifi);

        // Other classes reach this activity through the static reference. It must be assigned
        // before the act.getApplication() call on the next lines.
        act = this;
        TAG = "SherpaX";
        Global.MultiEnable = true;
        ((Global)act.getApplication()).hideStatusBar(getWindow());

        // The activity registers itself in the shared activity stack on every creation.
        ActivityStacks.getInstance().addActivity(this);

        ////////////////////////////////////////////////////////////////////////////////////////////////////
        ////  Initialization Variable ///////////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////
        Evaluation_Mode_Control_Init();

        ////////////////////////////////////////////////////////////////////////////////////////////////////
        ////  BLE Adapter Initialization    ////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////
        Global.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter the activity closes before any handler, fragment or timer is
        // built. Evaluation_Mode_Control_Init has already run by then.
        if (Global.mBluetoothAdapter == null) {
            finish();
            return;
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////////
        ////  Fragment Initialization  //////////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////
        mHandler1 = new BluetoothDevice1_Handler(this);
        mHandler2 = new BluetoothDevice2_Handler(this);
        mHandler3 = new BluetoothDevice3_Handler(this);
        mHandler4 = new BluetoothDevice4_Handler(this);
        mHandler5 = new BluetoothDevice5_Handler(this);
        mHandler6 = new BluetoothDevice6_Handler(this);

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
        // Global.BluetoothDevice_Number must not exceed 6. TempComp, TempResp and BluetoothStatus
        // are sized 6, so a larger count overflows them.
        for(int i = 0; i < Global.BluetoothDevice_Number; i++) {
            BluetoothDevice_GUI_SET(i);

            TempComp[i] = 0;
            TempResp[i] = 0;
            BluetoothStatus[i] = false;
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////////
        ////  RUNNING TIME HANDLER    ////////////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////
        INIT_RUNNING_TIME_HANDLER();
    }

}
