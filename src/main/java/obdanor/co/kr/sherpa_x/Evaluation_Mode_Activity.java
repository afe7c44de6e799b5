/*
 * Hosts the evaluation screen, which shows six Bluetooth device slots side by side and keeps
 * per-slot counters and status for them. onCreate runs in a fixed order: it registers the activity
 * and sets up the controls, and stops early if the device has no Bluetooth adapter. Otherwise it
 * attaches one fragment per slot, builds and fills the per-slot display, clears the per-slot
 * counters, and starts the running-time handler last. Most state lives in parallel six-element
 * arrays indexed by slot, plus the shared static fields on Global.
 */
package obdanor.co.kr.sherpa_x;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ssomai.android.scalablelayout.ScalableLayout;

/**
 * The six fragment fields, six handler fields and six-element arrays all assume exactly six device
 * slots, matching the containers fmBleDevice1 to fmBleDevice6 in activity_evaluation.
 */
public class Evaluation_Mode_Activity extends Activity {

	Activity act;
	
	private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
	private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
	private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
	private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
	private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
	private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;
	
	private ScalableLayout layoutEvaluation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);
		act = this;

		// This is set on every creation, before the adapter check, so it stays true even when the
		// activity finishes straight away for lack of an adapter.
		Global.MultiEnable = true;
		
		((Global)act.getApplication()).hideStatusBar(getWindow());
		
        // The activity is registered before the adapter check, so an instance that finishes at
        // once has still been added to ActivityStacks.
        ActivityStacks.getInstance().addActivity(this);
        
		Evaluation_Mode_Control_Init();
		
		Global.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// getDefaultAdapter returns null on hardware without Bluetooth. Returning here skips the
		// fragment, GUI and timer setup, so none of the later fields are filled in for that
		// instance.
		if(Global.mBluetoothAdapter == null) {
            this.finish();
            return;
        }
		
		evaluation_mode_bluetoothDevice1 = (Evaluation_Mode_BluetoothDevice1)getFragmentManager().findFragmentById(R.id.fmBleDevice1);
		evaluation_mode_bluetoothDevice2 = (Evaluation_Mode_BluetoothDevice2)getFragmentManager().findFragmentById(R.id.fmBleDevice2);
		evaluation_mode_bluetoothDevice3 = (Evaluation_Mode_BluetoothDevice3)getFragmentManager().findFragmentById(R.id.fmBleDevice3);
		evaluation_mode_bluetoothDevice4 = (Evaluation_Mode_BluetoothDevice4)getFragmentManager().findFragmentById(R.id.fmBleDevice4);
		evaluation_mode_bluetoothDevice5 = (Evaluation_Mode_BluetoothDevice5)getFragmentManager().findFragmentById(R.id.fmBleDevice5);
		evaluation_mode_bluetoothDevice6 = (Evaluation_Mode_BluetoothDevice6)getFragmentManager().findFragmentById(R.id.fmBleDevice6);
		
		// Attach a fresh fragment to each of the six device slots
		evaluation_mode_bluetoothDevice1 = new Evaluation_Mode_BluetoothDevice1();
		// Each slot gets its own transaction. commit() only schedules the add, so the fragment
		// views may not exist yet when BluetoothDevice_GUI_INIT and the loop below run in this
		// same call.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.fmBleDevice1, evaluation_mode_bluetoothDevice1);
		fragmentTransaction.commit();
		
		evaluation_mode_bluetoothDevice2 = new Evaluation_Mode_BluetoothDevice2();
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.fmBleDevice2, evaluation_mode_bluetoothDevice2);
		fragmentTransaction.commit();
		
		evaluation_mode_bluetoothDevice3 = new Evaluation_Mode_BluetoothDevice3();
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.fmBleDevice3, evaluation_mode_bluetoothDevice3);
		fragmentTransaction.commit();
		
		evaluation_mode_bluetoothDevice4 = new Evaluation_Mode_BluetoothDevice4();
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.fmBleDevice4, evaluation_mode_bluetoothDevice4);
		fragmentTransaction.commit();
		
		evaluation_mode_bluetoothDevice5 = new Evaluation_Mode_BluetoothDevice5();
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.fmBleDevice5, evaluation_mode_bluetoothDevice5);
		fragmentTransaction.commit();
		
		evaluation_mode_bluetoothDevice6 = new Evaluation_Mode_BluetoothDevice6();
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.fmBleDevice6, evaluation_mode_bluetoothDevice6);
		fragmentTransaction.commit();
		
		BluetoothDevice_GUI_INIT();
		
		// Global.BluetoothDevice_Number must not exceed 6, because TempComp, TempResp and
		// BluetoothStatus have six elements. A value of 7 would throw
		// ArrayIndexOutOfBoundsException at i = 6. Java already zeroes these arrays, so the loop
		// only matters when they have been written to before.
		for(int i =0; i < Global.BluetoothDevice_Number; i++)
		{
			BluetoothDevice_GUI_SET(i);
			
			TempComp[i] = 0;
			TempResp[i] = 0;
			
			BluetoothStatus[i] = false;
		}
		
		// This runs last, after every slot's display and counters are set, so the running-time
		// logic starts from cleared state.
		INIT_RUNNING_TIME_HANDLER();
	}
	
	private String connectedDeviceName = null;
	private MenuItem menuStats = null;
	private MenuItem menuBluetoothControl = null;
	private MenuItem menuFnd = null;
	public int Evaluation_Comp_Count = 0;
	public int Evaluation_Vent_Count = 0;
	
	public Button btnUserNameMul;
	private Button btnPauseEval;
	private Button btnResultEval;
	private Button btnStartEval;
	private Button btnStopEval;
	private Button btnChecklistEval;
	public Button btnGroup;
	
	private TextView tvTimeEval;
	public TextView tvGroup;
	
	public TextView tvUserName1, tvUserName2, tvUserName3, tvUserName4, tvUserName5, tvUserName6, tvUserNameMul;
	
	public GuideLine guideLine;
	
	public RadioButton cbFND;
	
	public int width;
	public int height;

	private final String dbName = "BT-SherpaPlus-GroupList";
	private String tableGroup = "GROUP_LIST";
	String group_name = "name";
	
	public TextView tvBleStatus1, tvBleStatus2, tvBleStatus3, tvBleStatus4, tvBleStatus5, tvBleStatus6;
	
	private Fragment fr;
	/**
	 * Each of these counter arrays holds one entry per device slot, index 0 to 5, the same
	 * indexing the onCreate loop uses.
	 */
	private int[] TotalCompCount = new int[6];
	private int[] TotalRespCount = new int[6];
	private int[] CompPositionUpCnt = new int[6];
	private int[] CompPositionDownCnt = new int[6];
	private int[] CompPositionLeftCnt = new int[6];
	private int[] CompPositionRightCnt = new int[6];
	private int[] CompPositionCenterCnt = new int[6];
	
	/**
	 * The float literal 0.f widens to a double 0.0, so both scores start at zero.
	 */
	public double guideScore_Comp = 0.f;
	public double guideScore_Resp = 0.f;
	
	private Protocol pf = new Protocol();
	
	private BluetoothDevice1_Handler mHandler1 = null;
	private BluetoothDevice2_Handler mHandler2 = null;
	private BluetoothDevice3_Handler mHandler3 = null;
	private BluetoothDevice4_Handler mHandler4 = null;
	private BluetoothDevice5_Handler mHandler5 = null;
	private BluetoothDevice6_Handler mHandler6 = null;
	
	/**
	 * A Handler built in a field initializer is created while the activity is constructed on the
	 * main thread, so it posts to the main Looper, where touching views is allowed.
	 */
	public Handler RUNNING_TIME_HANDLER = new Handler();
	
	private CountDownTimer BLE_BUTTON_TIMER;
	private CountDownTimer BLE_CONNECT_TIMER;
	private CountDownTimer START_ALERT_TIMER;
	private CountDownTimer ETC_BLE_TIMER;
	
	private CountDownTimer SEND_BLE_TIMER;
	
	private int[] TempComp = new int[6];
	private int[] TempResp = new int[6];
	
	/**
	 * Starts false, so a new instance always begins not paused.
	 */
	boolean Pause = false;
	
	private int Send_Count = 0;
	private int Etc_Count = 0;
	private int Start_Count = 0;
	private int BleCount = 0;
	
	private ImageView imgStartAlert;
	private int Action_Flag = 0;
	private int Checklist_Flag = 0;
	
	public int evalDepth = 0;
	public int evalPosition = 0;
	public int evalRecoil = 0;
	public int evalRate = 0;
	public int evalVolume = 0;
	public int evalTime = 0;
	
	/**
	 * onCreate sets one flag per slot to false for each of the first Global.BluetoothDevice_Number
	 * slots. Java would give the same value to any slots it skips.
	 */
	public boolean BluetoothStatus[] = new boolean[6];
	
	private int menuBleStatus = 0;
	
	private boolean mode_fnd = false;
	
	public int[] main_value = new int[5];
	
	private final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 0;
    private final int PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;
    private final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 2;

    /**
     * These request codes match the first three entries of permissions by position: 0 is storage
     * write, 1 is coarse location and 2 is fine location.
     */
    private final int[] PERMISSIONS_REQUEST = {
            PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE,
            PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION,
            PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION
    };

    /**
     * BLUETOOTH_SCAN, BLUETOOTH_CONNECT and BLUETOOTH_ADVERTISE are runtime permissions only on
     * newer Android releases; older releases do not define them as runtime grants.
     */
    private final String permissions[] = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE
    };
}
