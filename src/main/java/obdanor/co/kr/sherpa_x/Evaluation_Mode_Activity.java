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
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.ssomai.android.scalablelayout.ScalableLayout;
import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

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

    /**
     * Builds the handler and all five timers but starts none of them; the caller starts the loop
     * by posting the first message.
     */
    private void INIT_RUNNING_TIME_HANDLER() {
        //500ms 마다 남은 시간을 갱신하고, 시작 전에는 시작 준비 상태를 확인한다
        RUNNING_TIME_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Uses UTC so a millisecond duration formats as elapsed time with no local offset,
                // e.g. 90,000 ms gives "00:01:30".
                SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
                ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                if (Global.Check_EvaluationStart) {
                    if (!Pause) {
                        // Takes off 500 ms per tick to match the re-post delay below.
                        Global.mRunTime = Global.mRunTime - 500L;
                    }
                    Date Rtime = new Date(Global.mRunTime);
                    Global.mStrRuntime = ssdf.format(Rtime);
                    tvTimeEval.setText(Global.mStrRuntime);
                } else {
                    READY_TO_START_CHECK();
                }
                // Re-posted before the zero check, so the loop keeps going even on the tick that
                // clicks stop.
                RUNNING_TIME_HANDLER.sendEmptyMessageDelayed(0, 500L);
                // Only an exact 0 triggers the stop click, which holds when mRunTime starts as a
                // multiple of 500.
                if (Global.mRunTime == 0) {
                    btnStopEval.performClick();
                }
            }
        };
        //블루투스 연결 카운트 다운
        BLE_CONNECT_TIMER = new CountDownTimer(Global.BluetoothDevice_Number * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                Ble_Connect(BleCount);
                BleCount++;
            }

            public void onFinish() {
                BleCount = 0;
            }
        };
        //블루투스 연결버튼 끄기/켜기 카운트 다운
        BLE_BUTTON_TIMER = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                menuBluetoothControl.setEnabled(true);
            }
        };
        //송신 카운트 다운
        SEND_BLE_TIMER = new CountDownTimer(1000, 100) {
            public void onTick(long millisUntilFinished) {
                // The loading dialog is shown on every tick and hidden once, in onFinish.
                CDialog.showLoading(act);
                if (Send_Count == 0) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 1) {
                    initialize((byte) 0, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 2) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 3) {
                    initialize((byte) 0, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 4) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 5) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 6) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 7) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 255);
                }
                Send_Count++;
            }

            public void onFinish() {
                Send_Count = 0;
                Start_Action_Init();
                CDialog.hideLoading();
            }
        };
        //시작 카운트 다운
        START_ALERT_TIMER = new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (Start_Count == 0) {
                    imgStartAlert.setBackground(getResources().getDrawable(R.drawable.count3));
                    Start_Count = 1;
                } else if (Start_Count == 1) {
                    imgStartAlert.setBackground(getResources().getDrawable(R.drawable.count2));
                    Start_Count = 2;
                } else if (Start_Count == 2) {
                    imgStartAlert.setBackground(getResources().getDrawable(R.drawable.count1));
                }
            }

            public void onFinish() {
                Start_Count = 0;
                imgStartAlert.setVisibility(View.INVISIBLE);

                CustomToast customToast = new CustomToast(act);
                // This toast appears both on a fresh start and on resume, before the branch below.
                customToast.show(getResources().getString(R.string.alarm_msg27),18.0F, new int[]{0, 0},0);

                //디바이스 갯수만큼 각 디바이스 뷰를 순서대로 앞으로 가져온다
                for(int i = 0; i< Global.BluetoothDevice_Number; i++) {
                    if(i == 0){
                        evaluation_mode_bluetoothDevice1.BringtoFrontView();
                    }
                    else if(i == 1){
                        evaluation_mode_bluetoothDevice2.BringtoFrontView();
                    }
                    else if(i == 2){
                        evaluation_mode_bluetoothDevice3.BringtoFrontView();
                    }
                    else if(i == 3){
                        evaluation_mode_bluetoothDevice4.BringtoFrontView();
                    }
                    else if(i == 4){
                        evaluation_mode_bluetoothDevice5.BringtoFrontView();
                    }
                    else if(i == 5){
                        evaluation_mode_bluetoothDevice6.BringtoFrontView();
                    }
                }

                // Resuming after a pause sets flag 1, which resends first-byte 1 commands through
                // ETC_BLE_TIMER, and clears Pause so the handler counts down again. A fresh start
                // uses the SEND_BLE_TIMER burst instead.
                if (Pause) {
                    Action_Flag = 1;
                    Pause = false;
                    ETC_BLE_TIMER.start();
                    Main_Button_Action(false, true, true, false, false);
                } else {
                    SEND_BLE_TIMER.start();
                }
            }
        };
        //기타 카운트 다운
        ETC_BLE_TIMER = new CountDownTimer(1000, 100) {
            public void onTick(long millisUntilFinished) {
                CDialog.showLoading(act);
                if (Action_Flag == 1) {
                    if (Etc_Count == 0) {
                        initialize((byte) 1, (byte) Global.FND_Mode, 255);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 1, (byte) Global.FND_Mode, 255);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 1, (byte) Global.FND_Mode, 255);
                    }
                } else if (Action_Flag == 2) {
                    if (Etc_Count == 0) {
                        initialize((byte) 0, (byte) 2, 255);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 0, (byte) 2, 255);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 0, (byte) 2, 255);
                    }
                } else if (Action_Flag == 3) {
                    if (Etc_Count == 0) {
                        initialize((byte) 2, (byte) Global.FND_Mode, 255);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 2, (byte) Global.FND_Mode, 255);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 2, (byte) Global.FND_Mode, 255);
                    }
                } else if (Action_Flag == 4) {
                    if (Etc_Count == 0) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                } else if (Action_Flag == 5) {
                    if (Etc_Count == 0) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                } else if (Action_Flag == 6) {
                    if (Etc_Count == 0) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                }
                Etc_Count++;
            }

            // Acts on the flag once the burst is done: 2 stops, 3 pauses, 4 opens
            // SelectModeActivity and clears, and 5 toggles a device. Flag 1, flag 6 and any other
            // value only reset the counter and the dialog.
            public void onFinish() {
                if (Action_Flag == 2) //정지
                {
                    StopEvent();
                } else if (Action_Flag == 3) //일시정지
                {
                    Pause = true;
                } else if (Action_Flag == 4) //종료
                {
                    Intent intentSuccess = new Intent(Evaluation_Mode_Activity.this, SelectModeActivity.class);
                    startActivity(intentSuccess);
                    clear();
                }
                else if (Action_Flag == 5) //BLE
                {
                    // Toggles the selected device's connection from its current BluetoothStatus
                    // entry. An id outside 0 to 5 does nothing, and BluetoothStatus must be longer
                    // than the selected id.
                    if (Global.Selected_DeviceID == 0) {
                        if (BluetoothStatus[0]) //연결된 블루투스
                        {
                            Bluetooth_Disable(0);
                        } else {
                            Bluetooth_Enable(0);
                        }
                    } else if (Global.Selected_DeviceID == 1) {
                        if (BluetoothStatus[1]) //연결된 블루투스
                        {
                            Bluetooth_Disable(1);
                        } else {
                            Bluetooth_Enable(1);
                        }
                    } else if (Global.Selected_DeviceID == 2) {
                        if (BluetoothStatus[2]) //연결된 블루투스
                        {
                            Bluetooth_Disable(2);
                        } else {
                            Bluetooth_Enable(2);
                        }
                    } else if (Global.Selected_DeviceID == 3) {
                        if (BluetoothStatus[3]) //연결된 블루투스
                        {
                            Bluetooth_Disable(3);
                        } else {
                            Bluetooth_Enable(3);
                        }
                    } else if (Global.Selected_DeviceID == 4) {
                        if (BluetoothStatus[4]) //연결된 블루투스
                        {
                            Bluetooth_Disable(4);
                        } else {
                            Bluetooth_Enable(4);
                        }
                    } else if (Global.Selected_DeviceID == 5) {
                        if (BluetoothStatus[5]) //연결된 블루투스
                        {
                            Bluetooth_Disable(5);
                        } else {
                            Bluetooth_Enable(5);
                        }
                    }
                }
                // Reset so the next ETC_BLE_TIMER run sends its commands again from the first
                // tick.
                Etc_Count = 0;
                CDialog.hideLoading();
            }
        };
    };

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
                BleCount = 0;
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
        tvBleStatus1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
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

	
	/**
	 * Hides all six fragments, each in a separate transaction, whatever the configured device
	 * count is.
	 */
	public void BluetoothDevice_GUI_INIT()
	{
		replaceFragment_BleDevice1(false);
		replaceFragment_BleDevice2(false);
		replaceFragment_BleDevice3(false);
		replaceFragment_BleDevice4(false);
		replaceFragment_BleDevice5(false);
		replaceFragment_BleDevice6(false);
	}	

	/**
	 * For ID 0 to 5 this shows the matching fragment and enables its name label; any other ID
	 * shows no fragment, and UserNameSET changes nothing unless the ID is 255.
	 */
	private void BluetoothDevice_GUI_SET(int ID)
	{
		UserNameSET(ID,true);
		
		if(ID==0)
		{
			replaceFragment_BleDevice1(true);
			UserNameSET(0,true);
		}
		else if(ID==1)
		{
			replaceFragment_BleDevice2(true);
			UserNameSET(1,true);
		}
		else if(ID==2)
		{
			replaceFragment_BleDevice3(true);
			UserNameSET(2,true);
		}
		else if(ID==3)
		{
			replaceFragment_BleDevice4(true);
			UserNameSET(3,true);
		}
		else if(ID==4)
		{
			replaceFragment_BleDevice5(true);
			UserNameSET(4,true);
		}
		else if(ID==5)
		{
			replaceFragment_BleDevice6(true);
			UserNameSET(5,true);
		}
	}
	
	/**
	 * For IDs 0 to 5 the label is always made visible, and OnOff only controls its enabled state.
	 * ID 255 acts on all six labels: each is set to OnOff, blanked and hidden. Any other ID
	 * changes nothing. For example, UserNameSET(255, false) leaves all six labels disabled, empty
	 * and invisible.
	 */
	private void UserNameSET(int ID, boolean OnOff)
	{
		if(ID==0)
		{
			tvUserName1.setEnabled(OnOff);
			tvUserName1.setVisibility(View.VISIBLE);
		}
		else if(ID==1)
		{
			tvUserName2.setEnabled(OnOff);
			tvUserName2.setVisibility(View.VISIBLE);
		}
		else if(ID==2)
		{
			tvUserName3.setEnabled(OnOff);
			tvUserName3.setVisibility(View.VISIBLE);
		}
		else if(ID==3)
		{
			tvUserName4.setEnabled(OnOff);
			tvUserName4.setVisibility(View.VISIBLE);
		}
		else if(ID==4)
		{
			tvUserName5.setEnabled(OnOff);
			tvUserName5.setVisibility(View.VISIBLE);
		}
		else if(ID==5)
		{
			tvUserName6.setEnabled(OnOff);
			tvUserName6.setVisibility(View.VISIBLE);
		}
		else if(ID==255)
		{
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
	 * Order matters here: the timer messages are removed before the play time is adjusted and the
	 * slots are reset, so no later tick repaints the views being reset.
	 */
	public void StopEvent()
	{
		// Group and user-name buttons unlock again, so the session can be reconfigured after a
		// stop.
		btnGroup.setEnabled(true);
		btnUserNameMul.setEnabled(true);
		// Time Runnable Message Flag False
		Pause = false;
		// 핸들러 종료
		RUNNING_TIME_HANDLER.removeMessages(0);
		
		// 현재 진행중인 시간 누적값 초기화
		Global.mPlayTime -= Global.mRunTime;
		
		// Stop_Button 누를시 Main_Button Action
		Main_Button_Action(true,false,false,true,true);
		
		// Only the first Global.BluetoothDevice_Number slots are reset. With 3 devices, slots 0 to
		// 2 reset and slots 3 to 5 keep their views; a count above 6 runs extra iterations that
		// match no branch.
		for(int i=0;i<Global.BluetoothDevice_Number;i++)
		{
			if(i==0)
			{
				// Hands-off 타이머 정지
				evaluation_mode_bluetoothDevice1.HANDS_OFF_TIMER_ACTION(false);

				// CPR 횟수 리셋 
				evaluation_mode_bluetoothDevice1.imgRelease.setVisibility(View.INVISIBLE);
				evaluation_mode_bluetoothDevice1.tvInReleaseCount.setVisibility(View.INVISIBLE);
				evaluation_mode_bluetoothDevice1.imgCPR.setImageResource(R.drawable.heart_init);
				evaluation_mode_bluetoothDevice1.imgCirle.setImageResource(R.drawable.circle_init);
				evaluation_mode_bluetoothDevice1.imgCompCycle1.setImageResource(R.drawable.comp_position_off);
				evaluation_mode_bluetoothDevice1.tvCprVelocity.setVisibility(View.INVISIBLE);
				
				// CPR Count = 0 
				evaluation_mode_bluetoothDevice1.tvCprValue.setVisibility(View.INVISIBLE);

				// ViewMode(true) is called after the CPR indicators are hidden and reset to their
				// initial images.
				evaluation_mode_bluetoothDevice1.ViewMode(true);		
				
				// The status label is re-enabled and turned white after being dimmed when its
				// connection was requested.
				tvBleStatus1.setEnabled(true);
				
				tvBleStatus1.setTextColor(Color.WHITE);						
				
				// The name label is disabled but colored orange, so it stays readable after the
				// stop.
				tvUserName1.setEnabled(false);
				tvUserName1.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
				
			}
			else if(i==1)
			{
				// Hands-off 타이머 정지
				evaluation_mode_bluetoothDevice2.HANDS_OFF_TIMER_ACTION(false);
				
				// CPR 횟수 리셋 
				evaluation_mode_bluetoothDevice2.imgRelease.setVisibility(View.INVISIBLE);
				evaluation_mode_bluetoothDevice2.tvInReleaseCount.setVisibility(View.INVISIBLE);
				evaluation_mode_bluetoothDevice2.imgCPR.setImageResource(R.drawable.heart_init);
				evaluation_mode_bluetoothDevice2.imgCirle.setImageResource(R.drawable.circle_init);
				evaluation_mode_bluetoothDevice2.imgCompCycle2.setImageResource(R.drawable.comp_position_off);
				evaluation_mode_bluetoothDevice2.tvCprVelocity.setVisibility(View.INVISIBLE);
				
				// CPR Count = 0 
				evaluation_mode_bluetoothDevice2.tvCprValue.setVisibility(View.INVISIBLE);

				evaluation_mode_bluetoothDevice2.ViewMode(true);		
				
				tvBleStatus2.setEnabled(true);
				
				tvBleStatus2.setTextColor(Color.WHITE);		
				
				tvUserName2.setEnabled(false);
				tvUserName2.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
				
			}	
			else if(i==2)
			{
				// Hands-off 타이머 정지
				evaluation_mode_bluetoothDevice3.HANDS_OFF_TIMER_ACTION(false);
				
				// CPR 횟수 리셋 
				evaluation_mode_bluetoothDevice3.imgRelease.setVisibility(View.INVISIBLE);
				evaluation_mode_bluetoothDevice3.tvInReleaseCount.setVisibility(View.INVISIBLE);
				evaluation_mode_bluetoothDevice3.imgCPR.setImageResource(R.drawable.heart_init);
				evaluation_mode_bluetoothDevice3.imgCirle.setImageResource(R.drawable.circle_init);
				evaluation_mode_bluetoothDevice3.imgCompCycle3.setImageResource(R.drawable.comp_position_off);
				evaluation_mode_bluetoothDevice3.tvCprVelocity.setVisibility(View.INVISIBLE);
				
				// CPR Count = 0 
				evaluation_mode_bluetoothDevice3.tvCprValue.setVisibility(View.INVISIBLE);

				evaluation_mode_bluetoothDevice3.ViewMode(true);	
				
				tvBleStatus3.setEnabled(true);				
				
				tvBleStatus3.setTextColor(Color.WHITE);				
				
				tvUserName3.setEnabled(false);
				tvUserName3.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));				
			}	
			else if(i==3)
			{
				// Hands-off 타이머 정지
				evaluation_mode_bluetoothDevice4.HANDS_OFF_TIMER_ACTION(false);
				
				// CPR 횟수 리셋 
				evaluation_mode_bluetoothDevice4.imgRelease.setVisibility(View.INVISIBLE);
				evaluation_mode_bluetoothDevice4.tvInReleaseCount.setVisibility(View.INVISIBLE);
				evaluation_mode_bluetoothDevice4.imgCPR.setImageResource(R.drawable.heart_init);
				evaluation_mode_bluetoothDevice4.imgCirle.setImageResource(R.drawable.circle_init);
				evaluation_mode_bluetoothDevice4.imgCompCycle4.setImageResource(R.drawable.comp_position_off);
				evaluation_mode_bluetoothDevice4.tvCprVelocity.setVisibility(View.INVISIBLE);
				
				// CPR Count = 0 
				evaluation_mode_bluetoothDevice4.tvCprValue.setVisibility(View.INVISIBLE);

				evaluation_mode_bluetoothDevice4.ViewMode(true);		
				
				tvBleStatus4.setEnabled(true);
				
				tvBleStatus4.setTextColor(Color.WHITE);
				
				tvUserName4.setEnabled(false);
				tvUserName4.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));				
			}	
			else if(i==4)
			{
				// Hands-off 타이머 정지
				evaluation_mode_bluetoothDevice5.HANDS_OFF_TIMER_ACTION(false);
				
				// CPR 횟수 리셋 
				evaluation_mode_bluetoothDevice5.imgRelease.setVisibility(View.INVISIBLE);
				evaluation_mode_bluetoothDevice5.tvInReleaseCount.setVisibility(View.INVISIBLE);
				evaluation_mode_bluetoothDevice5.imgCPR.setImageResource(R.drawable.heart_init);
				evaluation_mode_bluetoothDevice5.imgCirle.setImageResource(R.drawable.circle_init);
				evaluation_mode_bluetoothDevice5.imgCompCycle5.setImageResource(R.drawable.comp_position_off);
				evaluation_mode_bluetoothDevice5.tvCprVelocity.setVisibility(View.INVISIBLE);
				
				// CPR Count = 0 
				evaluation_mode_bluetoothDevice5.tvCprValue.setVisibility(View.INVISIBLE);

				evaluation_mode_bluetoothDevice5.ViewMode(true);		
				
				tvBleStatus5.setEnabled(true);
				
				tvBleStatus5.setTextColor(Color.WHITE);
				
				tvUserName5.setEnabled(false);
				tvUserName5.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
				
			}	
			else if(i==5)
			{
				// Hands-off 타이머 정지
				evaluation_mode_bluetoothDevice6.HANDS_OFF_TIMER_ACTION(false);
				
				// CPR 횟수 리셋 
				evaluation_mode_bluetoothDevice6.imgRelease.setVisibility(View.INVISIBLE);
				evaluation_mode_bluetoothDevice6.tvInReleaseCount.setVisibility(View.INVISIBLE);
				evaluation_mode_bluetoothDevice6.imgCPR.setImageResource(R.drawable.heart_init);
				evaluation_mode_bluetoothDevice6.imgCirle.setImageResource(R.drawable.circle_init);
				evaluation_mode_bluetoothDevice6.imgCompCycle6.setImageResource(R.drawable.comp_position_off);
				evaluation_mode_bluetoothDevice6.tvCprVelocity.setVisibility(View.INVISIBLE);
				
				// CPR Count = 0 
				evaluation_mode_bluetoothDevice6.tvCprValue.setVisibility(View.INVISIBLE);

				evaluation_mode_bluetoothDevice6.ViewMode(true);		
				
				tvBleStatus6.setEnabled(true);	
				
				tvBleStatus6.setTextColor(Color.WHITE);
				
				tvUserName6.setEnabled(false);
				tvUserName6.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));				
			}			
		}
		
		// The timer display goes back to the full limit, not to the time already elapsed.
		Runtime_SetText_Init();
		
		// Together with the background change below, this returns the checklist to its unchecked
		// state for the next run.
		Checklist_Flag = 0;
		
		btnChecklistEval.setBackgroundResource(R.drawable.bg_nonchecklist);
	}

	/**
	 * Turns the limit from guideLine into a clock string for the timer label and stores it in
	 * Global.mStrRuntime so other code can read it.
	 */
	public void Runtime_SetText_Init()
	{
		// Minutes become milliseconds: a 5-minute limit gives 300000 ms, which formats as
		// "00:05:00".
		long init_time = guideLine.getLimit_Runtime()*60000;

		// 제한 시간(분)을 HH:mm:ss 형식으로 표시
		SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
		// Formatting in UTC makes the millisecond count read as a duration; in a local zone the
		// device's UTC offset would be added to the hours. Limits of 24 hours (1440 minutes) or
		// more wrap, because HH counts from 0 to 23.
		ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		// java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it as a plain instant.
		Date date = new Date(init_time);

		Global.mStrRuntime = ssdf.format(date);

		tvTimeEval.setText(Global.mStrRuntime);	
	}
	
	/**
	 * Despite the name, this only shows or hides the existing fragment. commit() schedules the
	 * change for the main thread rather than applying it at once, and throws if called after the
	 * activity has saved its state.
	 */
	public void replaceFragment_BleDevice1(boolean isPlay){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		if (isPlay) {
			fragmentTransaction.show(evaluation_mode_bluetoothDevice1);
		} else {
			fragmentTransaction.hide(evaluation_mode_bluetoothDevice1);
		}        
		fragmentTransaction.commit();
	}
	
	public void replaceFragment_BleDevice2(boolean isPlay){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		if (isPlay) {
			fragmentTransaction.show(evaluation_mode_bluetoothDevice2);
		} else {
			fragmentTransaction.hide(evaluation_mode_bluetoothDevice2);
		}        
		fragmentTransaction.commit();
	}
	
	public void replaceFragment_BleDevice3(boolean isPlay){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		if (isPlay) {
			fragmentTransaction.show(evaluation_mode_bluetoothDevice3);
		} else {
			fragmentTransaction.hide(evaluation_mode_bluetoothDevice3);
		}        
		fragmentTransaction.commit();
	}	
	
	public void replaceFragment_BleDevice4(boolean isPlay){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		if (isPlay) {
			fragmentTransaction.show(evaluation_mode_bluetoothDevice4);
		} else {
			fragmentTransaction.hide(evaluation_mode_bluetoothDevice4);
		}        
		fragmentTransaction.commit();
	}
	
	public void replaceFragment_BleDevice5(boolean isPlay){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		if (isPlay) {
			fragmentTransaction.show(evaluation_mode_bluetoothDevice5);
		} else {
			fragmentTransaction.hide(evaluation_mode_bluetoothDevice5);
		}        
		fragmentTransaction.commit();
	}
	
	public void replaceFragment_BleDevice6(boolean isPlay){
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
	 * Start also drives the menuStats item, and the checklist button follows the stop flag, so one
	 * call sets the button row for each session phase. StopEvent passes
	 * (true,false,false,true,true), which leaves start and result enabled and pause, stop and
	 * checklist disabled.
	 */
	private void Main_Button_Action(boolean btnStart_Enable,boolean btnPause_Enable,boolean btnStop_Enable, boolean btnResult_Enable,
			boolean btnBluetooth_enable)
	{
		btnStartEval.setEnabled(btnStart_Enable);
		
		menuStats.setEnabled(btnStart_Enable);
		
		btnPauseEval.setEnabled(btnPause_Enable);
		
		btnStopEval.setEnabled(btnStop_Enable);
		
		btnChecklistEval.setEnabled(btnStop_Enable);
		
		btnResultEval.setEnabled(btnResult_Enable);		
	}
		
	
	
	/**
	 * Only slot 0 is handled; for any other ID this method changes nothing.
	 */
	private void HandOffTime_Text_SetVisible(int ID, boolean visible) 
	{
		if(ID==0)
		{
			if(visible)
			{
				evaluation_mode_bluetoothDevice1.tvHandsOffTimeEval1.setVisibility(View.VISIBLE);
			}
			else
			{
				evaluation_mode_bluetoothDevice1.tvHandsOffTimeEval1.setVisibility(View.INVISIBLE);
			}
		}
	}	
	
	/**
	 * Stores the new name and then rewrites all six labels from Global.DeviceName, so labels for
	 * other slots are refreshed as well. ID must be a valid index, or an
	 * ArrayIndexOutOfBoundsException is thrown, and the array must hold at least six entries.
	 */
	private void ChangeDeviceName(int ID, CharSequence DeviceName)
	{
		Global.DeviceName[ID] = DeviceName;
		
		tvUserName1.setText(Global.DeviceName[0]);
		tvUserName2.setText(Global.DeviceName[1]);
		tvUserName3.setText(Global.DeviceName[2]);
		tvUserName4.setText(Global.DeviceName[3]);
		tvUserName5.setText(Global.DeviceName[4]);
		tvUserName6.setText(Global.DeviceName[5]);
	}
	
	/**
	 * Counts the true flags, whatever their positions, and compares the count with the expected
	 * device count. For example, with 3 devices and three flags true, ready is 3, so start is
	 * enabled and menuBleStatus is 1. If one flag turns false, ready is 2 and only the icon and
	 * menuBleStatus change; this branch does not disable start.
	 */
	private void ReadyToStart_GUI_ACTION(boolean connect1, boolean connect2,
			boolean connect3, boolean connect4, boolean connect5,
			boolean connect6) 
	{
		int ready=0;
		
		if(connect1) {ready++;}
		if(connect2) {ready++;}
		if(connect3) {ready++;}
		if(connect4) {ready++;}
		if(connect5) {ready++;}
		if(connect6) {ready++;}

		if(Global.BluetoothDevice_Number == ready)
		{
			btnStartEval.setEnabled(true);
			menuStats.setEnabled(true);			
			btnGroup.setEnabled(true);
			btnUserNameMul.setEnabled(true);
			menuBleStatus = 1;
			
			menuBluetoothControl.setIcon(R.drawable.bg_ic_bluetooth);
		}
		else
		{
			menuBleStatus = 0;
			menuBluetoothControl.setIcon(R.drawable.bg_ic_bluetooth_disconn);
		}

		// The FND mode menu check follows Global.FND_Mode on every call, apart from any connection
		// change.
		if(Global.FND_Mode == 2)
		{
			mode_fnd = true;
			menuFnd.setIcon(R.drawable.checkbox_checked);
		}
		else
		{
			mode_fnd = false;
			menuFnd.setIcon(R.drawable.checkbox_enable);
		}
	}
	
	/**
	 * Each slot follows the same order: record the slot in Global.Selected_DeviceID (slots 1 to
	 * 5), create its handler, call SETUP_BLUETOOTH_COMM, dim its status label, then open
	 * DeviceList. All slots use request code 1, so the result alone does not say which slot the
	 * picked device belongs to.
	 */
	private void Bluetooth_Enable(int DeviceID)
	{
		if(DeviceID == 0)
		{
			// Handler Thread Message Allocate
			mHandler1 = new BluetoothDevice1_Handler(this);		
			SETUP_BLUETOOTH_COMM(0);
			tvBleStatus1.setEnabled(false);
			
			// ProgressBar Open
			setProgressBarIndeterminateVisibility(true);
	
			// Go to DeviceListActivity
			Intent intent = new Intent(this, DeviceList.class);
			// The device choice comes back asynchronously through the activity result; this method
			// returns as soon as the list is launched.
			startActivityForResult(intent, 1);
			
			tvBleStatus1.setTextColor(Color.GRAY);
		}
		else if(DeviceID == 1)
		{
			// Device ID Change 
			Global.Selected_DeviceID = 1;
			// Handler Thread Message Allocate
			mHandler2 = new BluetoothDevice2_Handler(this);		
			SETUP_BLUETOOTH_COMM(1);
			tvBleStatus2.setEnabled(false);
		
			// ProgressBar Open
			setProgressBarIndeterminateVisibility(true);
			
			// Go to DeviceListActivity
			Intent intent = new Intent(this, DeviceList.class);
			startActivityForResult(intent, 1);
			
			tvBleStatus2.setTextColor(Color.GRAY);
		}
		else if(DeviceID == 2)
		{
			// Device ID Change 
			Global.Selected_DeviceID = 2;
			// Handler Thread Message Allocate
			mHandler3 = new BluetoothDevice3_Handler(this);		
			SETUP_BLUETOOTH_COMM(2);
			tvBleStatus3.setEnabled(false);
		
			// ProgressBar Open
			setProgressBarIndeterminateVisibility(true);
			
			// Go to DeviceListActivity
			Intent intent = new Intent(this, DeviceList.class);
			startActivityForResult(intent, 1);
			
			tvBleStatus3.setTextColor(Color.GRAY);
		}
		else if(DeviceID == 3)
		{
			// Device ID Change 
			Global.Selected_DeviceID = 3;
			// Handler Thread Message Allocate
			mHandler4 = new BluetoothDevice4_Handler(this);		
			SETUP_BLUETOOTH_COMM(3);
			tvBleStatus4.setEnabled(false);
		
			// ProgressBar Open
			setProgressBarIndeterminateVisibility(true);
			
			// Go to DeviceListActivity
			Intent intent = new Intent(this, DeviceList.class);
			startActivityForResult(intent, 1);
			tvBleStatus4.setTextColor(Color.GRAY);			
		}
		else if(DeviceID == 4)
		{
			// Device ID Change 
			Global.Selected_DeviceID = 4;
			// Handler Thread Message Allocate
			mHandler5 = new BluetoothDevice5_Handler(this);		
			SETUP_BLUETOOTH_COMM(4);
			tvBleStatus5.setEnabled(false);
		
			// ProgressBar Open
			setProgressBarIndeterminateVisibility(true);
			
			// Go to DeviceListActivity
			Intent intent = new Intent(this, DeviceList.class);
			startActivityForResult(intent, 1);
			
			tvBleStatus5.setTextColor(Color.GRAY);
		}
		else if(DeviceID == 5)
		{
			// Device ID Change 
			Global.Selected_DeviceID = 5;
			// Handler Thread Message Allocate
			mHandler6 = new BluetoothDevice6_Handler(this);		
			SETUP_BLUETOOTH_COMM(5);
			tvBleStatus6.setEnabled(false);
		
			// ProgressBar Open
			setProgressBarIndeterminateVisibility(true);
			
			// Go to DeviceListActivity
			Intent intent = new Intent(this, DeviceList.class);
			startActivityForResult(intent, 1);
			
			tvBleStatus6.setTextColor(Color.GRAY);	
		}				
	}
	
	/**
	 * The connection is stopped before its Global reference is cleared, and the null checks make a
	 * second call for the same slot change nothing except the label color.
	 */
	private void Bluetooth_Disable(int DeviceID)
	{
		if(DeviceID == 0)
		{
			if (Global.bluetooth_commConn1 != null) 
			{
				// Stopping before setting the reference to null keeps an open connection from
				// being left running with no reference to it.
				Global.bluetooth_commConn1.stop();
				Global.bluetooth_commConn1 = null;
			}		
	
			if(mHandler1 != null) 
			{ 
				mHandler1 = null; 
			}
			
			// Gray marks the slot as disconnected; StopEvent sets it back to white.
			tvBleStatus1.setTextColor(Color.GRAY);
		}
		else if(DeviceID == 1)
		{
			if (Global.bluetooth_commConn2 != null) 
			{
				Global.bluetooth_commConn2.stop();
				Global.bluetooth_commConn2 = null;
			}		
	
			if(mHandler2 != null) 
			{ 
				mHandler2 = null; 
			}
			
			tvBleStatus2.setTextColor(Color.GRAY);
		}
		else if(DeviceID == 2)
		{
			if (Global.bluetooth_commConn3 != null) 
			{
				Global.bluetooth_commConn3.stop();
				Global.bluetooth_commConn3 = null;
			}		
	
			if(mHandler3 != null) 
			{ 
				mHandler3 = null; 
			}
			
			tvBleStatus3.setTextColor(Color.GRAY);
		}
		else if(DeviceID == 3)
		{
			if (Global.bluetooth_commConn4 != null) 
			{
				Global.bluetooth_commConn4.stop();
				Global.bluetooth_commConn4 = null;
			}		
	
			if(mHandler4 != null) 
			{ 
				mHandler4 = null; 
			}
			
			tvBleStatus4.setTextColor(Color.GRAY);
		}		
		else if(DeviceID == 4)
		{
			if (Global.bluetooth_commConn5 != null) 
			{
				Global.bluetooth_commConn5.stop();
				Global.bluetooth_commConn5 = null;
			}		
	
			if(mHandler5 != null) 
			{ 
				mHandler5 = null; 
			}
			
			tvBleStatus5.setTextColor(Color.GRAY);
		}		
		else if(DeviceID == 5)
		{
			if (Global.bluetooth_commConn6 != null) 
			{
				Global.bluetooth_commConn6.stop();
				Global.bluetooth_commConn6 = null;
			}		
	
			if(mHandler6 != null) 
			{ 
				mHandler6 = null; 
			}
			
			// The last slot ends the chain; an ID outside 0 to 5 stops nothing and changes no
			// label.
			tvBleStatus6.setTextColor(Color.GRAY);
		}		
	}
	
	/**
	 * Only slots below Global.BluetoothDevice_Number are visited; each live connection gets its
	 * label re-enabled in white and the packet init byte zeroed, then it is stopped and its Global
	 * field set to null. If BluetoothDevice_Number is 0, the loop body never runs, so neither the
	 * adapter nor the handler is touched.
	 */
	private void clear() {
		for (int i = 0; i < Global.BluetoothDevice_Number; i++) {
			if (i == 0) { if (Global.bluetooth_commConn1 != null) { tvBleStatus1.setEnabled(true); tvBleStatus1.setTextColor(Color.WHITE); pf.packet_bluetooth_send_data.init = 0; Global.bluetooth_commConn1.stop(); Global.bluetooth_commConn1 = null; } }
			else if (i == 1) { if (Global.bluetooth_commConn2 != null) { tvBleStatus2.setEnabled(true); tvBleStatus2.setTextColor(Color.WHITE); pf.packet_bluetooth_send_data.init = 0; Global.bluetooth_commConn2.stop(); Global.bluetooth_commConn2 = null; } }
			else if (i == 2) { if (Global.bluetooth_commConn3 != null) { tvBleStatus3.setEnabled(true); tvBleStatus3.setTextColor(Color.WHITE); pf.packet_bluetooth_send_data.init = 0; Global.bluetooth_commConn3.stop(); Global.bluetooth_commConn3 = null; } }
			else if (i == 3) { if (Global.bluetooth_commConn4 != null) { tvBleStatus4.setEnabled(true); tvBleStatus4.setTextColor(Color.WHITE); pf.packet_bluetooth_send_data.init = 0; Global.bluetooth_commConn4.stop(); Global.bluetooth_commConn4 = null; } }
			else if (i == 4) { if (Global.bluetooth_commConn5 != null) { tvBleStatus5.setEnabled(true); tvBleStatus5.setTextColor(Color.WHITE); pf.packet_bluetooth_send_data.init = 0; Global.bluetooth_commConn5.stop(); Global.bluetooth_commConn5 = null; } }
			else if (i == 5) { if (Global.bluetooth_commConn6 != null) { tvBleStatus6.setEnabled(true); tvBleStatus6.setTextColor(Color.WHITE); pf.packet_bluetooth_send_data.init = 0; Global.bluetooth_commConn6.stop(); Global.bluetooth_commConn6 = null; } }
			
			// Runs on every pass, which gives the same result as running once; with the adapter
			// null, later restoreBluetooth calls post nothing.
			Global.mBluetoothAdapter = null;
			RUNNING_TIME_HANDLER.removeMessages(0);
		}
	}
	
	/**
	 * enable is stored as Global.startEnable and sent as the packet init byte; display_mode goes
	 * into the packet unchanged. ID 255 sends to every slot whose isBluetoothSocketN flag is set,
	 * and any other ID goes straight to Send_Packet.
	 */
	public void initialize(byte enable, byte display_mode, int ID) {
		Global.startEnable = (byte) enable;
		// initPacket runs before any field is set, so each send starts from a reset packet and no
		// values carry over from the previous call.
		pf.packet_bluetooth_send_data.initPacket();
		if (Global.System_Unit == 0) pf.packet_bluetooth_send_data.depth_unit = 0; else pf.packet_bluetooth_send_data.depth_unit = 1;
		pf.packet_bluetooth_send_data.init = (byte) enable;
		pf.packet_bluetooth_send_data.display_mode = (byte) display_mode;
		// This overwrites the unit chosen two lines above with the raw System_Unit; for 0 and 1
		// the two give the same result.
		pf.packet_bluetooth_send_data.depth_unit = (byte) Global.System_Unit;
		if (Global.System_Unit == 0) {
			pf.packet_bluetooth_send_data.min_depth = (byte) guideLine.getCompDepthMin();
			pf.packet_bluetooth_send_data.max_depth = (byte) guideLine.getCompDepthMax();
		} else {
			// inch values are converted back to mm for the device
			pf.packet_bluetooth_send_data.min_depth = (byte) (guideLine.getCompDepthMin_inch() / 0.03937);
			pf.packet_bluetooth_send_data.max_depth = (byte) (guideLine.getCompDepthMax_inch() / 0.03937);
		}
		pf.packet_bluetooth_send_data.min_comp_velocity = (byte) guideLine.getCompVelocityMin();
		pf.packet_bluetooth_send_data.max_comp_velocity = (byte) guideLine.getCompVelocityMax();
		// The volume is sent in tens, so for example 500 becomes 50.
		pf.packet_bluetooth_send_data.min_volume = (byte) (guideLine.getRespVolumeMin() / 10);
		pf.packet_bluetooth_send_data.max_volume = (byte) (guideLine.getRespVolumeMax() / 10);
		// The time is sent in hundreds, so 1000 becomes 10.0f, which the byte cast truncates to
		// 10.
		pf.packet_bluetooth_send_data.min_resp_time = (byte) (guideLine.getRespTimeMin() / 100.0f);
		pf.packet_bluetooth_send_data.max_resp_time = (byte) (guideLine.getRespTimeMax() / 100.0f);
		if (ID == 255) {
			// Send_Packet takes slot numbers from 1 to 6 here, while the status labels, DeviceName
			// and the other methods number slots from 0.
			if (Global.isBluetoothSocket1) { pf.packet_bluetooth_send_data.Send_Packet(enable, 1); }
			if (Global.isBluetoothSocket2) { pf.packet_bluetooth_send_data.Send_Packet(enable, 2); }
			if (Global.isBluetoothSocket3) { pf.packet_bluetooth_send_data.Send_Packet(enable, 3); }
			if (Global.isBluetoothSocket4) { pf.packet_bluetooth_send_data.Send_Packet(enable, 4); }
			if (Global.isBluetoothSocket5) { pf.packet_bluetooth_send_data.Send_Packet(enable, 5); }
			if (Global.isBluetoothSocket6) { pf.packet_bluetooth_send_data.Send_Packet(enable, 6); }
		} else pf.packet_bluetooth_send_data.Send_Packet(enable, ID);
	}
	
	/**
	 * ID is 0-based. It writes Global.UserName into DeviceName[ID] and into that slot's label. An
	 * ID outside 0 to 5 changes neither of them.
	 */
	public void SetUserName(int ID) {
		if (ID == 0) { Global.DeviceName[0] = Global.UserName; tvUserName1.setText(Global.UserName); }
		else if (ID == 1) { Global.DeviceName[1] = Global.UserName; tvUserName2.setText(Global.UserName); }
		else if (ID == 2) { Global.DeviceName[2] = Global.UserName; tvUserName3.setText(Global.UserName); }
		else if (ID == 3) { Global.DeviceName[3] = Global.UserName; tvUserName4.setText(Global.UserName); }
		else if (ID == 4) { Global.DeviceName[4] = Global.UserName; tvUserName5.setText(Global.UserName); }
		else if (ID == 5) { Global.DeviceName[5] = Global.UserName; tvUserName6.setText(Global.UserName); }
		
		// Always updated, even when ID matched no slot.
		tvUserNameMul.setText(Global.UserName);
		
	}
	
	public void SetGroupName() { tvGroup.setText(Global.GroupName); }
	
	/**
	 * Counts the slots flagged in Global.isEvaluationStart and sets Global.Check_EvaluationStart
	 * only once every slot up to BluetoothDevice_Number is flagged. The flag is never set back to
	 * false here, so a true from an earlier call stays.
	 */
	private void READY_TO_START_CHECK() {	
		int ReadyToStartNum = 0;
		for ( int i=0; i<Global.BluetoothDevice_Number; i++ )
		{
			if ( Global.isEvaluationStart[i] == true) { ReadyToStartNum++; }
			
			// The count can only equal the total on the last pass, once every entry has been
			// counted true.
			if ( Global.BluetoothDevice_Number == ReadyToStartNum ) { Global.Check_EvaluationStart = true; }
		}
	}
	
	/**
	 * Creates the connection for 0-based slot i with that slot's handler and resets
	 * Global.mOutStringBuffer to empty. If the constructor throws, the exception is ignored, so
	 * neither the slot's Global field nor the buffer is changed.
	 */
	private void SETUP_BLUETOOTH_COMM(int i) {
		try {
			if (i == 0) { Global.bluetooth_commConn1 = new BluetoothComm_Conn1(this, mHandler1); } 
        else if (i == 1) { Global.bluetooth_commConn2 = new BluetoothComm_Conn2(this, mHandler2); } 
        else if (i == 2) { Global.bluetooth_commConn3 = new BluetoothComm_Conn3(this, mHandler3); } 
        else if (i == 3) { Global.bluetooth_commConn4 = new BluetoothComm_Conn4(this, mHandler4); } 
        else if (i == 4) { Global.bluetooth_commConn5 = new BluetoothComm_Conn5(this, mHandler5); } 
        else if (i == 5) { Global.bluetooth_commConn6 = new BluetoothComm_Conn6(this, mHandler6); }
			Global.mOutStringBuffer = new StringBuffer("");
		} catch(Exception e) { }
	}

	/**
	 * Does nothing unless Global.mBluetoothAdapter is set, so it has no effect after clear.
	 * Otherwise it re-enables the status label of 0-based slot DeviceID and turns it white after
	 * 3000 ms, and skips the label if it is still null by then.
	 */
	private void restoreBluetooth(final int DeviceID) {
		try {
        	if (Global.mBluetoothAdapter != null) {
	            // A Handler made with no arguments is tied to the calling thread's Looper. On a
	            // thread without one the constructor throws, and the catch below shows that
	            // message in a Toast.
	            new Handler().postDelayed(new Runnable() {
	                   @Override public void run() {
	                	   if (DeviceID == 0) { if (tvBleStatus1 != null) { tvBleStatus1.setEnabled(true); tvBleStatus1.setTextColor(Color.WHITE); } } 
			    	  else if (DeviceID == 1) { if (tvBleStatus2 != null) { tvBleStatus2.setEnabled(true); tvBleStatus2.setTextColor(Color.WHITE); } } 
			    	  else if (DeviceID == 2) { if (tvBleStatus3 != null) { tvBleStatus3.setEnabled(true); tvBleStatus3.setTextColor(Color.WHITE); } } 
			    	  else if (DeviceID == 3) { if (tvBleStatus4 != null) { tvBleStatus4.setEnabled(true); tvBleStatus4.setTextColor(Color.WHITE); } } 
			    	  else if (DeviceID == 4) { if (tvBleStatus5 != null) { tvBleStatus5.setEnabled(true); tvBleStatus5.setTextColor(Color.WHITE); } } 
			    	  else if (DeviceID == 5) { if (tvBleStatus6 != null) { tvBleStatus6.setEnabled(true); tvBleStatus6.setTextColor(Color.WHITE); } }
	                   }
	            }, 3000);
        	}
		} catch(Exception e) { Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show(); }
	}
	
	/**
	 * Loads the main settings, then the training values, inch values and evaluation flags for the
	 * guideline set 1, 2 or 3 named by Global.GuideLines, builds a GuideLine from them and shares
	 * it. For any other GuideLines value, values and inch stay all zero and the eval fields keep
	 * their earlier values.
	 */
	private void updateGuideline() {
		int[] values = new int[21];
		float[] inch = new float[4];
		int[] main_values = new int[5];
		SharedPreferences pref;
		SharedPreferences evalpref_mainvalue, evalpref;
		SharedPreferences inchpref;
		int[] evalist_value1 = new int[6];
		int[] evalist_value2 = new int[6];
		int[] evalist_value3 = new int[6];
		
		for (int i = 0; i < main_values.length; i++) {
			evalpref_mainvalue = getSharedPreferences("SEEM2_SET_MAIN_VALUE", Activity.MODE_PRIVATE);
			// Keys run from SET_MAIN_VALUE1 to SET_MAIN_VALUE5; a missing key falls back to
			// Global.MAIN_SETTINGS_VALUES at the same index.
			main_values[i] = evalpref_mainvalue.getInt(String.format("%s%d", "SET_MAIN_VALUE", i+1), Global.MAIN_SETTINGS_VALUES[i]);
			if (i == 0) Global.GameDifficulty = main_values[0];
			else if (i == 1) Global.GuideLines = main_values[1];
			else if (i == 2) Global.FND_Mode = main_values[2];
			else if (i == 3) Global.System_Unit = main_values[3];
			else if (i == 4) Global.Evaluation_Scoring = main_values[4];
		}

		// Set n writes index n-1 of the Global Step_* arrays, so set 1 uses index 0.
		if (Global.GuideLines == 1) {
			pref = getSharedPreferences("SEEM2_TRAINING_VALUE1", Activity.MODE_PRIVATE);
			inchpref = getSharedPreferences("SEEM2_SET_INCH_VALUE1", Activity.MODE_PRIVATE);
		     
			for (int i = 0; i < evalist_value1.length; i++) {
				evalpref = getSharedPreferences("SEEM2_SET_EVALIST_VALUE1", Activity.MODE_PRIVATE);
				// A missing key falls back to Global.EVALIST_VALUES; this gives keys
				// SET_EVALIST_VALUE11 to SET_EVALIST_VALUE16.
				evalist_value1[i] = evalpref.getInt(String.format("%s%d", "SET_EVALIST_VALUE1", i + 1), Global.EVALIST_VALUES[i]);
				if (i == 0) Global.Step_Comp_Depth[0] = evalist_value1[0];
				else if (i == 1) Global.Step_Comp_Position[0] = evalist_value1[1];
				else if (i == 2) Global.Step_Comp_Recoil[0] = evalist_value1[2];
				else if (i == 3) Global.Step_Comp_Rate[0] = evalist_value1[3];
				else if (i == 4) Global.Step_Vent_Time[0] = evalist_value1[4];
				else if (i == 5) Global.Step_Vent_Volume[0] = evalist_value1[5];
			}
			
			// With i + 1 appended to the prefix, keys run from SET_TRAINING_VALUE11 to
			// SET_TRAINING_VALUE121, with Global.DEFAULT_VALUES as the fallbacks.
			for (int i = 0; i < values.length; i++) values[i] = pref.getInt(String.format(Locale.KOREA, "%s%d", "SET_TRAINING_VALUE1", i + 1), Global.DEFAULT_VALUES[i]);
			// The key ends in j + 0.01 written with two decimals, so for j = 0 it is
			// SET_INCH_VALUE10.01 and for j = 1 it is SET_INCH_VALUE11.01.
			for (int j = 0; j < inch.length; j++) inch[j] = inchpref.getFloat(String.format("%s%.2f", "SET_INCH_VALUE1", j + 0.01f), Global.DEFAULT_INCH_VALUE[j]);
			
			evalDepth = Global.Step_Comp_Depth[0];
			evalPosition = Global.Step_Comp_Position[0];
			evalRecoil = Global.Step_Comp_Recoil[0];
			evalRate = Global.Step_Comp_Rate[0];
			evalVolume = Global.Step_Vent_Volume[0];
			evalTime = Global.Step_Vent_Time[0];
		}
        else if (Global.GuideLines == 2) {
        	pref = getSharedPreferences("SEEM2_TRAINING_VALUE2", Activity.MODE_PRIVATE);     
            inchpref = getSharedPreferences("SEEM2_SET_INCH_VALUE2", Activity.MODE_PRIVATE);
            
            for (int i = 0; i < evalist_value2.length; i++) {
            	evalpref = getSharedPreferences("SEEM2_SET_EVALIST_VALUE2", Activity.MODE_PRIVATE);
                // Same key scheme as set 1 with the suffix 2, written into index 1.
                evalist_value2[i] = evalpref.getInt(String.format("%s%d", "SET_EVALIST_VALUE2", i + 1), Global.EVALIST_VALUES[i]);       
                if (i == 0) Global.Step_Comp_Depth[1] = evalist_value2[0];
                else if (i == 1) Global.Step_Comp_Position[1] = evalist_value2[1];
                else if (i == 2) Global.Step_Comp_Recoil[1] = evalist_value2[2];
                else if (i == 3) Global.Step_Comp_Rate[1] = evalist_value2[3];
                else if (i == 4) Global.Step_Vent_Time[1] = evalist_value2[4];
                else if (i == 5) Global.Step_Vent_Volume[1] = evalist_value2[5];
            }
            
            for (int i = 0; i < values.length; i++) values[i] = pref.getInt(String.format(Locale.KOREA, "%s%d", "SET_TRAINING_VALUE2", i + 1), Global.DEFAULT_VALUES[i]);
            for (int j = 0; j < inch.length; j++) inch[j] = inchpref.getFloat(String.format("%s%.2f", "SET_INCH_VALUE2", j + 0.01f), Global.DEFAULT_INCH_VALUE[j]);
            
            evalDepth = Global.Step_Comp_Depth[1];
            evalPosition = Global.Step_Comp_Position[1];
            evalRecoil = Global.Step_Comp_Recoil[1];
            evalRate = Global.Step_Comp_Rate[1];
            evalVolume = Global.Step_Vent_Volume[1];
            evalTime = Global.Step_Vent_Time[1];
        }
        else if (Global.GuideLines == 3) {
        	pref = getSharedPreferences("SEEM2_TRAINING_VALUE3", Activity.MODE_PRIVATE);     
            inchpref = getSharedPreferences("SEEM2_SET_INCH_VALUE3", Activity.MODE_PRIVATE);
            
            for (int i = 0; i < evalist_value3.length; i++) {
            	evalpref = getSharedPreferences("SEEM2_SET_EVALIST_VALUE3", Activity.MODE_PRIVATE);
                // Same key scheme as set 1 with the suffix 3, written into index 2.
                evalist_value3[i] = evalpref.getInt(String.format("%s%d", "SET_EVALIST_VALUE3", i + 1), Global.EVALIST_VALUES[i]);       
                if (i == 0) Global.Step_Comp_Depth[2] = evalist_value3[0];
                else if (i == 1) Global.Step_Comp_Position[2] = evalist_value3[1];
                else if (i == 2) Global.Step_Comp_Recoil[2] = evalist_value3[2];
                else if (i == 3) Global.Step_Comp_Rate[2] = evalist_value3[3];
                else if (i == 4) Global.Step_Vent_Time[2] = evalist_value3[4];
                else if (i == 5) Global.Step_Vent_Volume[2] = evalist_value3[5];
            }
            
            for (int i = 0; i < values.length; i++) values[i] = pref.getInt(String.format(Locale.KOREA, "%s%d", "SET_TRAINING_VALUE3", i + 1), Global.DEFAULT_VALUES[i]);
            for (int j = 0; j < inch.length; j++) inch[j] = inchpref.getFloat(String.format("%s%.2f", "SET_INCH_VALUE3", j + 0.01f), Global.DEFAULT_INCH_VALUE[j]);
            
            evalDepth = Global.Step_Comp_Depth[2];
            evalPosition = Global.Step_Comp_Position[2];
            evalRecoil = Global.Step_Comp_Recoil[2];
            evalRate = Global.Step_Comp_Rate[2];
            evalVolume = Global.Step_Vent_Volume[2];
            evalTime = Global.Step_Vent_Time[2];
        }
		
		// Takes the 21 stored values in order, with the fixed arguments 10, 1000 and 100 placed
		// between them. The first two inch values are scaled by 1000, so 2.0 becomes 2000f; the
		// last two are passed unscaled.
		guideLine = new GuideLine(values[0],
                values[1],
                values[2],
                values[3],
                10,
                values[4],
                values[5],
                values[6],
                values[7],
                values[8],
                values[9],
                values[10],
                inch[0]*1000f,
                inch[1]*1000f,
                values[11],
                values[12],
                values[13],
                values[14],
                values[15],
                1000,
                100,
                values[16],
                values[17],
                values[18],
                values[19],
                values[20],
                inch[2],
                inch[3]);

		// For each slot, the device object itself must be non-null; only its compression and
		// respiration members are checked. Both members then get the same GuideLine instance, so
		// changes to it show in both.
		for (int i = 0; i < Global.BluetoothDevice_Number; i++) {
			if (i == 0) {
				if ((evaluation_mode_bluetoothDevice1.compression1 != null) && (evaluation_mode_bluetoothDevice1.respiration1 != null)) {
					evaluation_mode_bluetoothDevice1.compression1.guideLine = guideLine;
					evaluation_mode_bluetoothDevice1.respiration1.guideLine = guideLine;
				}
			} else if (i == 1) {
				if ((evaluation_mode_bluetoothDevice2.compression2 != null) && (evaluation_mode_bluetoothDevice2.respiration2 != null)) {
					evaluation_mode_bluetoothDevice2.compression2.guideLine = guideLine;
					evaluation_mode_bluetoothDevice2.respiration2.guideLine = guideLine;
				}
			} else if (i == 2) {
				if ((evaluation_mode_bluetoothDevice3.compression3 != null) && (evaluation_mode_bluetoothDevice3.respiration3 != null)) {
					evaluation_mode_bluetoothDevice3.compression3.guideLine = guideLine;
					evaluation_mode_bluetoothDevice3.respiration3.guideLine = guideLine;
				}
			} else if (i == 3) {
				if ((evaluation_mode_bluetoothDevice4.compression4 != null) && (evaluation_mode_bluetoothDevice4.respiration4 != null)) {
					evaluation_mode_bluetoothDevice4.compression4.guideLine = guideLine;
					evaluation_mode_bluetoothDevice4.respiration4.guideLine = guideLine;
				}
			} else if (i == 4) {
				if ((evaluation_mode_bluetoothDevice5.compression5 != null) && (evaluation_mode_bluetoothDevice5.respiration5 != null)) {
					evaluation_mode_bluetoothDevice5.compression5.guideLine = guideLine;
					evaluation_mode_bluetoothDevice5.respiration5.guideLine = guideLine;
				}
			} else if (i == 5) {
				if ((evaluation_mode_bluetoothDevice6.compression6 != null) && (evaluation_mode_bluetoothDevice6.respiration6 != null)) {
					evaluation_mode_bluetoothDevice6.compression6.guideLine = guideLine;
					evaluation_mode_bluetoothDevice6.respiration6.guideLine = guideLine;
				}
			}
			
			// This and the lines below give the same result on every pass. If
			// BluetoothDevice_Number is 0, none of them run, and Global.guideLine and the counts
			// keep their old values.
			Global.guideLine = guideLine;
			// Uses double division, so for example 50 / 30 ≈ 1.667; a zero count gives Infinity or
			// NaN rather than an exception.
			guideScore_Comp = Global.guideLine.getAllotCompResp_Min() / (double)Global.guideLine.getCompCount();
			guideScore_Resp = Global.guideLine.getAllotCompResp_Max() / (double)Global.guideLine.getRespCount();
			
			// Reset before counting so that repeated passes don't add up.
			Evaluation_Comp_Count = 0;
			Evaluation_Vent_Count = 0;
			
			// Counts only the items flagged 1, up to 4 for compression and 2 for ventilation; for
			// example, depth and rate flagged give Evaluation_Comp_Count = 2.
			if (evalDepth == 1) Evaluation_Comp_Count = Evaluation_Comp_Count + 1;
			if (evalPosition == 1) Evaluation_Comp_Count = Evaluation_Comp_Count + 1;
			if (evalRecoil == 1) Evaluation_Comp_Count = Evaluation_Comp_Count + 1;
			if (evalRate == 1) Evaluation_Comp_Count = Evaluation_Comp_Count + 1;
			if (evalVolume == 1) Evaluation_Vent_Count = Evaluation_Vent_Count + 1;
			if (evalTime == 1) Evaluation_Vent_Count = Evaluation_Vent_Count + 1;
		}
	}

	private	void Start_Action_Init()
	{
		Action_Flag = 1;
		// Global.BluetoothDevice_Number bounds the clearing, so a value of 3 resets only panels 1
		// to 3. Any index of 6 or more matches no branch and is skipped.
		for(int i = 0; i < Global.BluetoothDevice_Number; i++){// 장비 1~6 설정

			if(i == 0){//BT 디바이스 1 설정

				evaluation_mode_bluetoothDevice1.compression1.clear();
				evaluation_mode_bluetoothDevice1.respiration1.clear();
				evaluation_mode_bluetoothDevice1.timeInfo.clear();
				// Every slot is blanked in place rather than the array being replaced, so the
				// array keeps the length the panel gave it.
				for(int j =0; j<evaluation_mode_bluetoothDevice1.checkedMessage.length; j++){
					evaluation_mode_bluetoothDevice1.checkedMessage[j] = "";
				}
			}else if(i == 1){//BT 디바이스 2 설정
				evaluation_mode_bluetoothDevice2.compression2.clear();
				evaluation_mode_bluetoothDevice2.respiration2.clear();
				evaluation_mode_bluetoothDevice2.timeInfo.clear();
				for(int j =0; j<evaluation_mode_bluetoothDevice2.checkedMessage.length; j++){
					evaluation_mode_bluetoothDevice2.checkedMessage[j] = "";
				}
			}else if(i == 2){//BT 디바이스 3 설정
				evaluation_mode_bluetoothDevice3.compression3.clear();
				evaluation_mode_bluetoothDevice3.respiration3.clear();
				evaluation_mode_bluetoothDevice3.timeInfo.clear();
				for(int j =0; j<evaluation_mode_bluetoothDevice3.checkedMessage.length; j++){
					evaluation_mode_bluetoothDevice3.checkedMessage[j] = "";
				}
			}else if(i == 3){//BT 디바이스 4 설정
				evaluation_mode_bluetoothDevice4.compression4.clear();
				evaluation_mode_bluetoothDevice4.respiration4.clear();
				evaluation_mode_bluetoothDevice4.timeInfo.clear();
				for(int j =0; j<evaluation_mode_bluetoothDevice4.checkedMessage.length; j++){
					evaluation_mode_bluetoothDevice4.checkedMessage[j] = "";
				}
			}else if(i == 4){//BT 디바이스 5 설정
				evaluation_mode_bluetoothDevice5.compression5.clear();
				evaluation_mode_bluetoothDevice5.respiration5.clear();
				evaluation_mode_bluetoothDevice5.timeInfo.clear();
				for(int j =0; j<evaluation_mode_bluetoothDevice5.checkedMessage.length; j++){
					evaluation_mode_bluetoothDevice5.checkedMessage[j] = "";
				}
			}else if(i == 5){//BT 디바이스 6 설정
				evaluation_mode_bluetoothDevice6.compression6.clear();
				evaluation_mode_bluetoothDevice6.respiration6.clear();
				evaluation_mode_bluetoothDevice6.timeInfo.clear();
				for(int j =0; j<evaluation_mode_bluetoothDevice6.checkedMessage.length; j++){
					evaluation_mode_bluetoothDevice6.checkedMessage[j] = "";
				}
			}
		}

		//단일제어&단체제어 버튼 비활성화
		btnGroup.setEnabled(false);
        // Both control buttons are disabled here, and nothing in this method re-enables them.
        btnUserNameMul.setEnabled(false);

        RUNNING_TIME_HANDLER.sendEmptyMessage(0);

        // Resets the shared receive packet with the argument 255, which happens before the
        // per-panel counters are reset below.
        Global.pf.packet_bluetooth_recv_data.initPacket(255);
		Main_Button_Action(false,true,true,false,false);
		((Global)act.getApplication()).multi_init();
		// This second pass over the same panels re-enables rotation and switches the release,
		// heart and circle images to their enabled drawables. It also calls COUNT_INIT to reset
		// each panel's counts, and like the first pass it stops being effective beyond index 5.
		for(int i = 0; i < Global.BluetoothDevice_Number; i++){

			if(i == 0){
				//회전시키기 버튼 활성화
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

        // The guideline limit is converted to milliseconds, so a limit of 2 gives 2*60*1000 =
        // 120000. Both timers start from the same value, and they are assigned after the handler
        // message has already been queued.
        Global.mRunTime = guideLine.getLimit_Runtime()*60*1000;
        Global.mPlayTime = guideLine.getLimit_Runtime()*60*1000;
	}




    // Computes the total score of one device from the received Bluetooth counters and returns it
    // formatted with two decimals; "0" when multi mode is off or the device id is unknown.
    public String TotalScore(int DeviceID)     {


        // Per-aspect percentages for the device being scored, each a count of good events over the
        // matching total times 100. The chosen branch overwrites all of them before they are used.
        Double comp_depth_accuracy=0.0d;
        Double comp_position_accuracy=0.0d;
        Double comp_relaxation_accuracy=0.0d;
        Double comp_rate_accuracy=0.0d;
        Double comp_count_accuracy=0.0d;
        Double resp_volume_accuracy=0.0d;
        Double resp_time_accuracy=0.0d;
        Double resp_count_accuracy=0.0d;



        // 점수
        double Comp_Depth_Score=0;
        // Points earned per aspect, computed as that aspect's guideline allotment times its
        // accuracy divided by 100, so 100 percent accuracy earns the whole allotment.
        double Comp_Position_Score=0;
        double Comp_HandsOffTime_Score=0;
        double Comp_Atony_Score=0;
        double Comp_Velocity_Score=0;
        double Comp_Count_Score=0;

        double Resp_Val_Score=0;
        double Resp_Time_Score=0;
        double Resp_Count_Score=0;

        // Unrounded weighted sum. It is stored in Global.TotalScore for the device, while the
        // returned string carries its two-decimal form.
        double Total_Score=0;
        // Only a branch for ids 0 to 5 replaces this value, so the early-out cases leave the count
        // arrays and Global.TotalScore untouched.
        String SRTotalScore= "0";

        // Checked on every call. The six branches below repeat the same steps and differ only in
        // which device handler gives hands-off accuracy and which guideline object gives the count
        // targets.
        if(Global.MultiEnable) {
            // Index 0 pairs with evaluation_mode_bluetoothDevice1 and takes both its compression
            // and breath targets from Global.guideLine.
            if (DeviceID == 0) {
                // 전체 압박횟수
                TotalCompCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
                // 압박 위치(Top, Bottom, Left, Right, Center)
                CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0xff;
                // As with the up count, & 0xff keeps only the low eight bits, so each directional
                // count lies in 0..255. If the packet holds signed bytes, a raw -1 is read as 255
                // rather than as a negative number.
                CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0xff;
                CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0xff;
                CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff;
                // The total just above is upper*100 + lower, so upper 1 and lower 23 give 123
                // compressions. With up 5, down 2, left 0 and right 4, the center count here is
                // 123 - 11 = 112. If the directional counts add up to more than the total, the
                // center count goes negative.
                CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

                // 압박 중 감지 -------------------------
                comp_depth_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // Share of compressions placed at the center, so 112 of 123 gives about 91.06.
                // With no compressions received this is 0/0, which is NaN, and it is reset to 0
                // below.
                comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / TotalCompCount[DeviceID] * 100;

                // Uses the same upper*100 + lower pairing as depth and rate. The int sum is formed
                // before the cast and then divided by the total, so 1*100 + 10 = 110 of 123 gives
                // about 89.43.
                comp_relaxation_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / (TotalCompCount[DeviceID]) * 100.0;

                // Counts compressions at a sufficient rate over all compressions. Depth, position,
                // relaxation and rate all divide by the same total, so an empty total with zero
                // counts makes all four NaN together.
                comp_rate_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // 압박 횟수 감지 -------------------------S

                if (TotalCompCount[DeviceID] > Global.guideLine.getCompCount()) {
                    // 과압박일 경우
                    int Count = Global.guideLine.getCompCount() - (TotalCompCount[DeviceID] - Global.guideLine.getCompCount());
                    // Above the target, the excess is subtracted from the target: target 30 with
                    // 36 given gives Count = 30 - 6 = 24, which is 80. At twice the target or
                    // more, Count reaches zero or below and this percentage becomes 0 or negative.
                    // Going 6 under (24 of 30 in the else path) also gives 80.
                    comp_count_accuracy = (double) (Count / (double) Global.guideLine.getCompCount()) * 100;
                } else {
                    // 기준 안의 압박
                    comp_count_accuracy = (double) (TotalCompCount[DeviceID] / (double) Global.guideLine.getCompCount()) * 100;
                }


                // 인공호흡 감지 -------------------------
                // 전체 인공호흡횟수
                TotalRespCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

                // The breath total above is rebuilt as upper*100 + lower, like the compression
                // total. Volume accuracy is breaths with enough volume over all breaths, so 1 of 2
                // gives 50.
                resp_volume_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // Divides by the same breath total, so a device that sent no breaths gets 0/0 for
                // both volume and time.
                resp_time_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // 인공호흡 횟수 감지 -------------------------S
                resp_count_accuracy = ((double) TotalRespCount[DeviceID]) / (Global.guideLine.getRespCount()) * 100.0;

                // Only NaN is replaced, which covers the 0/0 cases from empty totals. Each reset
                // makes that aspect earn zero points instead of turning the whole total into NaN.
                if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
                if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
                if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
                if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
                if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;
                if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
                if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
                // Breath-count accuracy has no upper cap, so 3 breaths against a target of 2 gives
                // 150 and its score exceeds its allotment. A zero target with zero breaths is
                // caught here as NaN.
                if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

                // Allotments act as maximum points for each aspect, so an allotment of 20 with
                // depth accuracy 89.43 yields 17.886.
                Comp_Depth_Score = guideLine.getAllotComp_Depth() * comp_depth_accuracy / 100.0;
                Comp_Position_Score = guideLine.getAllotComp_Position() * comp_position_accuracy / 100.0;
                Comp_Atony_Score = guideLine.getAllotComp_Atony() * comp_relaxation_accuracy / 100;
                Comp_Velocity_Score = guideLine.getAllotComp_Velocity() * comp_rate_accuracy / 100.0;
                Comp_Count_Score = guideLine.getAllotComp_Count() * comp_count_accuracy / 100.0;
                // Hands-off accuracy comes from device handler 1, not from the packet. This line
                // dereferences evaluation_mode_bluetoothDevice1 and its compression1, so both must
                // exist before index 0 is scored. The returned value is treated as a percentage
                // like the others.
                Comp_HandsOffTime_Score = guideLine.getAllotComp_HandsOffTime() * (double) evaluation_mode_bluetoothDevice1.compression1.getCompressionData1().getHandsOffTimeAccuracy(guideLine) / 100.0;

                Resp_Val_Score = guideLine.getAllotResp_Val() * resp_volume_accuracy / 100.0;
                Resp_Time_Score = guideLine.getAllotResp_Time() * resp_time_accuracy / 100.0;
                Resp_Count_Score = guideLine.getAllotResp_Count() * resp_count_accuracy / 100.0;

                // The compression points are scaled by getAllotCompResp_Min() as a percentage, so
                // 90 compression points at 70 contribute 63.
                Double dtemp3 = (Comp_Depth_Score + Comp_Position_Score + Comp_Atony_Score + Comp_Velocity_Score + Comp_Count_Score + Comp_HandsOffTime_Score)
                        * guideLine.getAllotCompResp_Min() / 100.0;

                // The breath points are scaled by getAllotCompResp_Max() in the same way, so 80
                // breath points at 30 contribute 24, giving a total of 87.
                Double dtemp4 = (Resp_Val_Score + Resp_Time_Score + Resp_Count_Score)
                        * guideLine.getAllotCompResp_Max() / 100.0;

                // 총점
                Total_Score = dtemp3 + dtemp4;
                // Formatting uses the default locale, so the decimal separator may be a comma on
                // some devices. A total of 87.0 becomes "87.00".
                String Score = String.format("%.2f", Total_Score);

                SRTotalScore = String.valueOf(Score);
                // Shared result read outside this method. It keeps the full double, not the
                // rounded text.
                Global.TotalScore[DeviceID] = Total_Score;
            } else if (DeviceID == 1) {
                // 전체 압박횟수
                TotalCompCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
                // 압박 위치(Top, Bottom, Left, Right, Center)
                CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0xff;
                // Index 1 pairs with evaluation_mode_bluetoothDevice2 and reads slot 1 of each
                // packet array. From here on, both count targets come from the instance field
                // guideLine rather than Global.guideLine.
                CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0xff;
                CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0xff;
                CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff;
                // With 50 compressions and all four directional counts at 0, the center count is
                // 50 and position accuracy is 100.
                CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

                // 압박 중 감지 -------------------------
                comp_depth_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / TotalCompCount[DeviceID] * 100;

                // Divides by the total without the extra parentheses used in branch 0, and the
                // result is the same.
                comp_relaxation_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_rate_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // 압박 횟수 감지 -------------------------S

                if (TotalCompCount[DeviceID] > guideLine.getCompCount()) {
                    // 과압박일 경우
                    int Count = guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount());
                    // The same over-target rule as branch 0, but using the field guideLine. Target
                    // 30 with 45 given leaves Count = 15, so accuracy is 50.
                    comp_count_accuracy = (double) (Count / (double) guideLine.getCompCount()) * 100;
                } else {
                    // 기준 안의 압박
                    comp_count_accuracy = (double) (TotalCompCount[DeviceID] / (double) guideLine.getCompCount()) * 100;
                }


                // 인공호흡 감지 -------------------------
                // 전체 인공호흡횟수
                TotalRespCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

                // Slot 1 of the breath counters is read here. Upper 0 and lower 2 give a total of
                // 2 breaths.
                resp_volume_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                resp_time_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // 인공호흡 횟수 감지 -------------------------S
                resp_count_accuracy = ((double) TotalRespCount[DeviceID]) / (guideLine.getRespCount()) * 100.0;

                // A device that has reported no compressions or no breaths reaches the weighting
                // with those aspects at 0 rather than NaN.
                if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
                if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
                if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
                if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
                if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;
                if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
                if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
                if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

                Comp_Depth_Score = guideLine.getAllotComp_Depth() * comp_depth_accuracy / 100.0;
                Comp_Position_Score = guideLine.getAllotComp_Position() * comp_position_accuracy / 100.0;
                Comp_Atony_Score = guideLine.getAllotComp_Atony() * comp_relaxation_accuracy / 100;
                Comp_Velocity_Score = guideLine.getAllotComp_Velocity() * comp_rate_accuracy / 100.0;
                Comp_Count_Score = guideLine.getAllotComp_Count() * comp_count_accuracy / 100.0;
                // Hands-off accuracy for index 1 comes from
                // evaluation_mode_bluetoothDevice2.compression2, which must be set before this
                // branch runs.
                Comp_HandsOffTime_Score = guideLine.getAllotComp_HandsOffTime() * (double) evaluation_mode_bluetoothDevice2.compression2.getCompressionData2().getHandsOffTimeAccuracy(guideLine) / 100.0;

                Resp_Val_Score = guideLine.getAllotResp_Val() * resp_volume_accuracy / 100.0;
                Resp_Time_Score = guideLine.getAllotResp_Time() * resp_time_accuracy / 100.0;
                Resp_Count_Score = guideLine.getAllotResp_Count() * resp_count_accuracy / 100.0;

                Double dtemp3 = (Comp_Depth_Score + Comp_Position_Score + Comp_Atony_Score + Comp_Velocity_Score + Comp_Count_Score + Comp_HandsOffTime_Score)
                        * guideLine.getAllotCompResp_Min() / 100.0;

                Double dtemp4 = (Resp_Val_Score + Resp_Time_Score + Resp_Count_Score)
                        * guideLine.getAllotCompResp_Max() / 100.0;

                // 총점
                Total_Score = dtemp3 + dtemp4;
                // An empty device, with every accuracy reset to 0 and a hands-off accuracy of 0,
                // formats as "0.00" rather than the "0" returned by the early-out.
                String Score = String.format("%.2f", Total_Score);

                SRTotalScore = String.valueOf(Score);
                // Only slot 1 of Global.TotalScore changes, and the scores already held for other
                // devices stay as they were.
                Global.TotalScore[DeviceID] = Total_Score;
            } else if (DeviceID == 2) {
                // 전체 압박횟수
                TotalCompCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
                // 압박 위치(Top, Bottom, Left, Right, Center)
                CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0xff;
                // Index 2 pairs with evaluation_mode_bluetoothDevice3 and the guideLine field, and
                // otherwise repeats branch 1 step for step at slot 2.
                CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0xff;
                CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0xff;
                CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff;
                // With 40 compressions, up 3, down 3, left 2 and right 2, the center count is 30,
                // so position accuracy below is 75.
                CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

                // 압박 중 감지 -------------------------
                comp_depth_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / TotalCompCount[DeviceID] * 100;

                comp_relaxation_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_rate_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // 압박 횟수 감지 -------------------------S

                if (TotalCompCount[DeviceID] > guideLine.getCompCount()) {
                    // 과압박일 경우
                    int Count = guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount());
                    // Exactly on target takes the else path, so 30 of a target of 30 gives 100.
                    // The over-target path starts only at 31, where Count is 29 and accuracy is
                    // about 96.67.
                    comp_count_accuracy = (double) (Count / (double) guideLine.getCompCount()) * 100;
                } else {
                    // 기준 안의 압박
                    comp_count_accuracy = (double) (TotalCompCount[DeviceID] / (double) guideLine.getCompCount()) * 100;
                }


                // 인공호흡 감지 -------------------------
                // 전체 인공호흡횟수
                TotalRespCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

                resp_volume_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                resp_time_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // 인공호흡 횟수 감지 -------------------------S
                resp_count_accuracy = ((double) TotalRespCount[DeviceID]) / (guideLine.getRespCount()) * 100.0;

                if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
                if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
                if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
                if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
                if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;
                if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
                if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
                if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

                Comp_Depth_Score = guideLine.getAllotComp_Depth() * comp_depth_accuracy / 100.0;
                Comp_Position_Score = guideLine.getAllotComp_Position() * comp_position_accuracy / 100.0;
                Comp_Atony_Score = guideLine.getAllotComp_Atony() * comp_relaxation_accuracy / 100;
                Comp_Velocity_Score = guideLine.getAllotComp_Velocity() * comp_rate_accuracy / 100.0;
                Comp_Count_Score = guideLine.getAllotComp_Count() * comp_count_accuracy / 100.0;
                // Hands-off accuracy for index 2 comes from
                // evaluation_mode_bluetoothDevice3.compression3, which must exist before this
                // branch runs.
                Comp_HandsOffTime_Score = guideLine.getAllotComp_HandsOffTime() * (double) evaluation_mode_bluetoothDevice3.compression3.getCompressionData3().getHandsOffTimeAccuracy(guideLine) / 100.0;

                Resp_Val_Score = guideLine.getAllotResp_Val() * resp_volume_accuracy / 100.0;
                Resp_Time_Score = guideLine.getAllotResp_Time() * resp_time_accuracy / 100.0;
                Resp_Count_Score = guideLine.getAllotResp_Count() * resp_count_accuracy / 100.0;

                Double dtemp3 = (Comp_Depth_Score + Comp_Position_Score + Comp_Atony_Score + Comp_Velocity_Score + Comp_Count_Score + Comp_HandsOffTime_Score)
                        * guideLine.getAllotCompResp_Min() / 100.0;

                Double dtemp4 = (Resp_Val_Score + Resp_Time_Score + Resp_Count_Score)
                        * guideLine.getAllotCompResp_Max() / 100.0;

                // 총점
                Total_Score = dtemp3 + dtemp4;
                String Score = String.format("%.2f", Total_Score);

                SRTotalScore = String.valueOf(Score);
                // Writes slot 2 only, using the unrounded total.
                Global.TotalScore[DeviceID] = Total_Score;
            } else if (DeviceID == 3) {
                // 전체 압박횟수
                TotalCompCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
                // 압박 위치(Top, Bottom, Left, Right, Center)
                CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0xff;
                // Index 3 pairs with evaluation_mode_bluetoothDevice4 and reads slot 3 of the
                // packet arrays, scored against the guideLine field.
                CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0xff;
                CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0xff;
                CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff;
                // If no compressions were sent, every count is 0, the center count is 0, and the
                // later ratios become NaN before they are reset.
                CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

                // 압박 중 감지 -------------------------
                comp_depth_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / TotalCompCount[DeviceID] * 100;

                comp_relaxation_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_rate_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // 압박 횟수 감지 -------------------------S

                if (TotalCompCount[DeviceID] > guideLine.getCompCount()) {
                    // 과압박일 경우
                    int Count = guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount());
                    // With a target of 30, a total of 60 gives Count = 0 and accuracy 0, while 70
                    // gives Count = -10 and accuracy of about -33.33.
                    comp_count_accuracy = (double) (Count / (double) guideLine.getCompCount()) * 100;
                } else {
                    // 기준 안의 압박
                    comp_count_accuracy = (double) (TotalCompCount[DeviceID] / (double) guideLine.getCompCount()) * 100;
                }


                // 인공호흡 감지 -------------------------
                // 전체 인공호흡횟수
                TotalRespCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

                resp_volume_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                resp_time_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // 인공호흡 횟수 감지 -------------------------S
                resp_count_accuracy = ((double) TotalRespCount[DeviceID]) / (guideLine.getRespCount()) * 100.0;

                if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
                if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
                if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
                if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
                if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;
                if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
                if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
                if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

                Comp_Depth_Score = guideLine.getAllotComp_Depth() * comp_depth_accuracy / 100.0;
                Comp_Position_Score = guideLine.getAllotComp_Position() * comp_position_accuracy / 100.0;
                Comp_Atony_Score = guideLine.getAllotComp_Atony() * comp_relaxation_accuracy / 100;
                Comp_Velocity_Score = guideLine.getAllotComp_Velocity() * comp_rate_accuracy / 100.0;
                Comp_Count_Score = guideLine.getAllotComp_Count() * comp_count_accuracy / 100.0;
                // Hands-off accuracy for index 3 comes from
                // evaluation_mode_bluetoothDevice4.compression4.
                Comp_HandsOffTime_Score = guideLine.getAllotComp_HandsOffTime() * (double) evaluation_mode_bluetoothDevice4.compression4.getCompressionData4().getHandsOffTimeAccuracy(guideLine) / 100.0;

                Resp_Val_Score = guideLine.getAllotResp_Val() * resp_volume_accuracy / 100.0;
                Resp_Time_Score = guideLine.getAllotResp_Time() * resp_time_accuracy / 100.0;
                Resp_Count_Score = guideLine.getAllotResp_Count() * resp_count_accuracy / 100.0;

                // Any negative aspect score, such as an over-compressed count, lowers this sum
                // below what the other aspects earned.
                Double dtemp3 = (Comp_Depth_Score + Comp_Position_Score + Comp_Atony_Score + Comp_Velocity_Score + Comp_Count_Score + Comp_HandsOffTime_Score)
                        * guideLine.getAllotCompResp_Min() / 100.0;

                Double dtemp4 = (Resp_Val_Score + Resp_Time_Score + Resp_Count_Score)
                        * guideLine.getAllotCompResp_Max() / 100.0;

                // 총점
                Total_Score = dtemp3 + dtemp4;
                String Score = String.format("%.2f", Total_Score);

                SRTotalScore = String.valueOf(Score);
                // Writes slot 3 only.
                Global.TotalScore[DeviceID] = Total_Score;
            } else if (DeviceID == 4) {
                // 전체 압박횟수
                TotalCompCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
                // 압박 위치(Top, Bottom, Left, Right, Center)
                CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0xff;
                // Index 4 pairs with evaluation_mode_bluetoothDevice5 and slot 4 of the packet
                // arrays, scored against the guideLine field.
                CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0xff;
                CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0xff;
                CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff;
                // Each directional count is at most 255, while the total can reach beyond that
                // through the upper counter. For example, upper 3 and lower 0 give 300.
                CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

                // 압박 중 감지 -------------------------
                comp_depth_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / TotalCompCount[DeviceID] * 100;

                comp_relaxation_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_rate_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // 압박 횟수 감지 -------------------------S

                if (TotalCompCount[DeviceID] > guideLine.getCompCount()) {
                    // 과압박일 경우
                    int Count = guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount());
                    // Same over-target deduction as the other branches. Target 30 with 33 given
                    // leaves Count = 27, so accuracy is 90.
                    comp_count_accuracy = (double) (Count / (double) guideLine.getCompCount()) * 100;
                } else {
                    // 기준 안의 압박
                    comp_count_accuracy = (double) (TotalCompCount[DeviceID] / (double) guideLine.getCompCount()) * 100;
                }


                // 인공호흡 감지 -------------------------
                // 전체 인공호흡횟수
                TotalRespCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

                resp_volume_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                resp_time_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // 인공호흡 횟수 감지 -------------------------S
                resp_count_accuracy = ((double) TotalRespCount[DeviceID]) / (guideLine.getRespCount()) * 100.0;

                if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
                if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
                if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
                if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
                if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;
                if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
                if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
                if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

                Comp_Depth_Score = guideLine.getAllotComp_Depth() * comp_depth_accuracy / 100.0;
                Comp_Position_Score = guideLine.getAllotComp_Position() * comp_position_accuracy / 100.0;
                Comp_Atony_Score = guideLine.getAllotComp_Atony() * comp_relaxation_accuracy / 100;
                Comp_Velocity_Score = guideLine.getAllotComp_Velocity() * comp_rate_accuracy / 100.0;
                Comp_Count_Score = guideLine.getAllotComp_Count() * comp_count_accuracy / 100.0;
                // Hands-off accuracy for index 4 comes from
                // evaluation_mode_bluetoothDevice5.compression5.
                Comp_HandsOffTime_Score = guideLine.getAllotComp_HandsOffTime() * (double) evaluation_mode_bluetoothDevice5.compression5.getCompressionData5().getHandsOffTimeAccuracy(guideLine) / 100.0;

                Resp_Val_Score = guideLine.getAllotResp_Val() * resp_volume_accuracy / 100.0;
                Resp_Time_Score = guideLine.getAllotResp_Time() * resp_time_accuracy / 100.0;
                Resp_Count_Score = guideLine.getAllotResp_Count() * resp_count_accuracy / 100.0;

                Double dtemp3 = (Comp_Depth_Score + Comp_Position_Score + Comp_Atony_Score + Comp_Velocity_Score + Comp_Count_Score + Comp_HandsOffTime_Score)
                        * guideLine.getAllotCompResp_Min() / 100.0;

                Double dtemp4 = (Resp_Val_Score + Resp_Time_Score + Resp_Count_Score)
                        * guideLine.getAllotCompResp_Max() / 100.0;

                // 총점
                Total_Score = dtemp3 + dtemp4;
                String Score = String.format("%.2f", Total_Score);

                SRTotalScore = String.valueOf(Score);
                // Writes slot 4 only.
                Global.TotalScore[DeviceID] = Total_Score;
            } else if (DeviceID == 5) {
                // 전체 압박횟수
                TotalCompCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
                // 압박 위치(Top, Bottom, Left, Right, Center)
                CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0xff;
                // Index 5 is the last handled id and pairs with evaluation_mode_bluetoothDevice6.
                // Any id above 5 or below 0 falls through every branch.
                CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0xff;
                CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0xff;
                CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff;
                CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

                // 압박 중 감지 -------------------------
                comp_depth_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / TotalCompCount[DeviceID] * 100;

                comp_relaxation_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_rate_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // 압박 횟수 감지 -------------------------S

                if (TotalCompCount[DeviceID] > guideLine.getCompCount()) {
                    // 과압박일 경우
                    int Count = guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount());
                    // Same over-target deduction. Target 30 with 40 given leaves Count = 20, so
                    // accuracy is about 66.67.
                    comp_count_accuracy = (double) (Count / (double) guideLine.getCompCount()) * 100;
                } else {
                    // 기준 안의 압박
                    comp_count_accuracy = (double) (TotalCompCount[DeviceID] / (double) guideLine.getCompCount()) * 100;
                }


                // 인공호흡 감지 -------------------------
                // 전체 인공호흡횟수
                TotalRespCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

                resp_volume_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                resp_time_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // 인공호흡 횟수 감지 -------------------------S
                resp_count_accuracy = ((double) TotalRespCount[DeviceID]) / (guideLine.getRespCount()) * 100.0;

                if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
                if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
                if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
                if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
                if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;
                if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
                if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
                if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

                Comp_Depth_Score = guideLine.getAllotComp_Depth() * comp_depth_accuracy / 100.0;
                Comp_Position_Score = guideLine.getAllotComp_Position() * comp_position_accuracy / 100.0;
                Comp_Atony_Score = guideLine.getAllotComp_Atony() * comp_relaxation_accuracy / 100;
                Comp_Velocity_Score = guideLine.getAllotComp_Velocity() * comp_rate_accuracy / 100.0;
                Comp_Count_Score = guideLine.getAllotComp_Count() * comp_count_accuracy / 100.0;
                // Hands-off accuracy for index 5 comes from
                // evaluation_mode_bluetoothDevice6.compression6, the last handler field.
                Comp_HandsOffTime_Score = guideLine.getAllotComp_HandsOffTime() * (double) evaluation_mode_bluetoothDevice6.compression6.getCompressionData6().getHandsOffTimeAccuracy(guideLine) / 100.0;

                Resp_Val_Score = guideLine.getAllotResp_Val() * resp_volume_accuracy / 100.0;
                Resp_Time_Score = guideLine.getAllotResp_Time() * resp_time_accuracy / 100.0;
                Resp_Count_Score = guideLine.getAllotResp_Count() * resp_count_accuracy / 100.0;

                Double dtemp3 = (Comp_Depth_Score + Comp_Position_Score + Comp_Atony_Score + Comp_Velocity_Score + Comp_Count_Score + Comp_HandsOffTime_Score)
                        * guideLine.getAllotCompResp_Min() / 100.0;

                Double dtemp4 = (Resp_Val_Score + Resp_Time_Score + Resp_Count_Score)
                        * guideLine.getAllotCompResp_Max() / 100.0;

                // 총점
                Total_Score = dtemp3 + dtemp4;
                // The same locale-dependent two-decimal formatting as the other branches.
                String Score = String.format("%.2f", Total_Score);

                SRTotalScore = String.valueOf(Score);
                // Writes slot 5 of Global.TotalScore, so that array needs six slots as well.
                Global.TotalScore[DeviceID] = Total_Score;
            }
        }
        // SRTotalScore is already a String, so this returns the same text: either the two-decimal
        // total or "0".
        return String.valueOf(SRTotalScore);
    }

    /**
     * Connects the slot DeviceID to the address that the picker returned in the "DEVICE_ADDRESS"
     * extra. If the slot's link has not been created yet, it is built first. The address is saved
     * to that slot's preference file only after connect returns, so a throw at any step (missing
     * extras, a malformed address rejected by getRemoteDevice, a failing connect) is swallowed and
     * leaves the saved address unchanged. A DeviceID outside 0..5 does nothing.
     */
    private void connectDevice(int DeviceID, Intent data, boolean secure) {
        try {
            String address = data.getExtras().getString("DEVICE_ADDRESS");

            // getRemoteDevice validates the address format and throws on a malformed string, which
            // sends control to the catch below.
            BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);

            if (DeviceID == 0) {
                if (Global.bluetooth_commConn1 != null) {
                    Global.bluetooth_commConn1.connect(device, secure);

                    // The key inside the file repeats the file name, and Ble_Connect reads back
                    // exactly this pair, so both names must stay in step.
                    SharedPreferences pref_id1 = getSharedPreferences("SEEM2_BLUETOOTH_ID1", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID1 = pref_id1.edit();
                    BLUETOOTH_ID1.putString("BLUETOOTH_ID1", address);
                    // apply writes asynchronously; the new address is in memory at once, while the
                    // disk write may finish later.
                    BLUETOOTH_ID1.apply();

                } else {
                    // Lazily creates the link for slot 0 so that the connect on the next line has
                    // a non-null target.
                    SETUP_BLUETOOTH_COMM(0);
                    Global.bluetooth_commConn1.connect(device, secure);

                    SharedPreferences pref_id1 = getSharedPreferences("SEEM2_BLUETOOTH_ID1", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID1 = pref_id1.edit();
                    BLUETOOTH_ID1.putString("BLUETOOTH_ID1", address);
                    BLUETOOTH_ID1.apply();
                }
            } else if (DeviceID == 1) {
                if (Global.bluetooth_commConn2 != null) {
                    Global.bluetooth_commConn2.connect(device, secure);

                    SharedPreferences pref_id2 = getSharedPreferences("SEEM2_BLUETOOTH_ID2", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID2 = pref_id2.edit();
                    BLUETOOTH_ID2.putString("BLUETOOTH_ID2", address);
                    BLUETOOTH_ID2.apply();

                } else {
                    SETUP_BLUETOOTH_COMM(1);
                    Global.bluetooth_commConn2.connect(device, secure);

                    SharedPreferences pref_id2 = getSharedPreferences("SEEM2_BLUETOOTH_ID2", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID2 = pref_id2.edit();
                    BLUETOOTH_ID2.putString("BLUETOOTH_ID2", address);
                    BLUETOOTH_ID2.apply();
                }
            } else if (DeviceID == 2) {
                if (Global.bluetooth_commConn3 != null) {
                    Global.bluetooth_commConn3.connect(device, secure);

                    SharedPreferences pref_id3 = getSharedPreferences("SEEM2_BLUETOOTH_ID3", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID3 = pref_id3.edit();
                    BLUETOOTH_ID3.putString("BLUETOOTH_ID3", address);
                    BLUETOOTH_ID3.apply();

                } else {
                    SETUP_BLUETOOTH_COMM(2);
                    Global.bluetooth_commConn3.connect(device, secure);

                    SharedPreferences pref_id3 = getSharedPreferences("SEEM2_BLUETOOTH_ID3", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID3 = pref_id3.edit();
                    BLUETOOTH_ID3.putString("BLUETOOTH_ID3", address);
                    BLUETOOTH_ID3.apply();
                }
            } else if (DeviceID == 3) {
                if (Global.bluetooth_commConn4 != null) {
                    Global.bluetooth_commConn4.connect(device, secure);

                    SharedPreferences pref_id4 = getSharedPreferences("SEEM2_BLUETOOTH_ID4", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID4 = pref_id4.edit();
                    BLUETOOTH_ID4.putString("BLUETOOTH_ID4", address);
                    BLUETOOTH_ID4.apply();

                } else {
                    SETUP_BLUETOOTH_COMM(3);
                    Global.bluetooth_commConn4.connect(device, secure);

                    SharedPreferences pref_id4 = getSharedPreferences("SEEM2_BLUETOOTH_ID4", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID4 = pref_id4.edit();
                    BLUETOOTH_ID4.putString("BLUETOOTH_ID4", address);
                    BLUETOOTH_ID4.apply();
                }
            } else if (DeviceID == 4) {
                if (Global.bluetooth_commConn5 != null) {
                    Global.bluetooth_commConn5.connect(device, secure);

                    SharedPreferences pref_id5 = getSharedPreferences("SEEM2_BLUETOOTH_ID5", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID5 = pref_id5.edit();
                    BLUETOOTH_ID5.putString("BLUETOOTH_ID5", address);
                    BLUETOOTH_ID5.apply();

                } else {
                    SETUP_BLUETOOTH_COMM(4);
                    Global.bluetooth_commConn5.connect(device, secure);

                    SharedPreferences pref_id5 = getSharedPreferences("SEEM2_BLUETOOTH_ID5", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID5 = pref_id5.edit();
                    BLUETOOTH_ID5.putString("BLUETOOTH_ID5", address);
                    BLUETOOTH_ID5.apply();
                }
            } else if (DeviceID == 5) {
                if (Global.bluetooth_commConn6 != null) {
                    Global.bluetooth_commConn6.connect(device, secure);

                    SharedPreferences pref_id6 = getSharedPreferences("SEEM2_BLUETOOTH_ID6", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID6 = pref_id6.edit();
                    BLUETOOTH_ID6.putString("BLUETOOTH_ID6", address);
                    BLUETOOTH_ID6.apply();

                } else {
                    SETUP_BLUETOOTH_COMM(5);
                    Global.bluetooth_commConn6.connect(device, secure);

                    SharedPreferences pref_id6 = getSharedPreferences("SEEM2_BLUETOOTH_ID6", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID6 = pref_id6.edit();
                    BLUETOOTH_ID6.putString("BLUETOOTH_ID6", address);
                    BLUETOOTH_ID6.apply();
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Global.Selected_DeviceID has to be set before the picker was launched,
                    // because it alone decides which slot receives the result.
                    connectDevice(Global.Selected_DeviceID, data, true);
                } else {
                    // On cancel the slot's label is made usable again; for example,
                    // Selected_DeviceID 2 re-enables tvBleStatus3 and paints it white.
                    if (Global.Selected_DeviceID == 0) {
                        tvBleStatus1.setEnabled(true);
                        tvBleStatus1.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 1) {
                        tvBleStatus2.setEnabled(true);
                        tvBleStatus2.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 2) {
                        tvBleStatus3.setEnabled(true);
                        tvBleStatus3.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 3) {
                        tvBleStatus4.setEnabled(true);
                        tvBleStatus4.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 4) {
                        tvBleStatus5.setEnabled(true);
                        tvBleStatus5.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 5) {
                        tvBleStatus6.setEnabled(true);
                        tvBleStatus6.setTextColor(Color.WHITE);
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Same as case 1, except that the connection is requested with secure set to
                    // false.
                    connectDevice(Global.Selected_DeviceID, data, false);
                } else {
                    if (Global.Selected_DeviceID == 0) {
                        tvBleStatus1.setEnabled(true);
                        tvBleStatus1.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 1) {
                        tvBleStatus2.setEnabled(true);
                        tvBleStatus2.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 2) {
                        tvBleStatus3.setEnabled(true);
                        tvBleStatus3.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 3) {
                        tvBleStatus4.setEnabled(true);
                        tvBleStatus4.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 4) {
                        tvBleStatus5.setEnabled(true);
                        tvBleStatus5.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 5) {
                        tvBleStatus6.setEnabled(true);
                        tvBleStatus6.setTextColor(Color.WHITE);
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth was switched on, so a link is created and connected for every
                    // configured slot; indices above 5 match no slot in Ble_Connect.
                    for (int i = 0; i < Global.BluetoothDevice_Number; i++)
                        Ble_Connect(i);

                } else {
                    // Refusing to enable Bluetooth shows a message and closes the screen, because
                    // every feature here depends on the adapter.
                    CustomToast toast = new CustomToast(this);
                    toast.show(getResources().getText(R.string.bluetooth_msg_1).toString(), 22.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);
                    finish();
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    // The returned name is stored globally first, because SetUserName is called
                    // without it and takes only the slot number.
                    Global.UserName = data.getStringExtra("USER_NAME");

                    SetUserName(Global.Selected_DeviceID);
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    Global.GroupName = data.getStringExtra("GROUP_NAME");

                    SetGroupName();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (!Global.mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 3);

            } else {
                BLE_CONNECT_TIMER.start();
            }
        } catch (Exception e) {
        }
        updateGuideline();
        Runtime_SetText_Init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the Back key so that this screen cannot be left that way; leaving goes through
        // the Exit menu item instead.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Links are stopped before the process is killed; killProcess does not return, so nothing
        // placed after it would run, and all Global statics are lost with the process.
        Ble_Finish();
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Stops every link that exists for slots 0 to 5; missing slots are skipped, and loop indices
     * above 5 match no branch.
     */
    private void Ble_Finish() {
        for (int i = 0; i < Global.BluetoothDevice_Number; i++) {
            if (i == 0) {
                if (Global.bluetooth_commConn1 != null)
                    Global.bluetooth_commConn1.stop();
            } else if (i == 1) {
                if (Global.bluetooth_commConn2 != null)
                    Global.bluetooth_commConn2.stop();
            } else if (i == 2) {
                if (Global.bluetooth_commConn3 != null)
                    Global.bluetooth_commConn3.stop();
            } else if (i == 3) {
                if (Global.bluetooth_commConn4 != null)
                    Global.bluetooth_commConn4.stop();
            } else if (i == 4) {
                if (Global.bluetooth_commConn5 != null)
                    Global.bluetooth_commConn5.stop();
            } else if (i == 5) {
                if (Global.bluetooth_commConn6 != null)
                    Global.bluetooth_commConn6.stop();
            }
        }
    }

    /**
     * Called from onResume. It calls start only on existing links whose getState() is 0, so links
     * in any other state are left alone. Each slot has its own try, so a throw in one slot does
     * not stop the others from being checked.
     */
    private void Ble_Start() {
        for (int i = 0; i < Global.BluetoothDevice_Number; i++) {
            if (i == 0) {
                try {
                    if (Global.bluetooth_commConn1 != null) {
                        if (Global.bluetooth_commConn1.getState() == 0)
                            Global.bluetooth_commConn1.start();
                    }
                } catch (Exception e) {
                }
            } else if (i == 1) {
                try {
                    if (Global.bluetooth_commConn2 != null) {
                        if (Global.bluetooth_commConn2.getState() == 0)
                            Global.bluetooth_commConn2.start();
                    }
                } catch (Exception e) {
                }
            } else if (i == 2) {
                try {
                    if (Global.bluetooth_commConn3 != null) {
                        if (Global.bluetooth_commConn3.getState() == 0)
                            Global.bluetooth_commConn3.start();
                    }
                } catch (Exception e) {
                }
            } else if (i == 3) {
                try {
                    if (Global.bluetooth_commConn4 != null) {
                        if (Global.bluetooth_commConn4.getState() == 0)
                            Global.bluetooth_commConn4.start();
                    }
                } catch (Exception e) {
                }
            } else if (i == 4) {
                try {
                    if (Global.bluetooth_commConn5 != null) {
                        if (Global.bluetooth_commConn5.getState() == 0)
                            Global.bluetooth_commConn5.start();
                    }
                } catch (Exception e) {
                }
            } else if (i == 5) {
                try {
                    if (Global.bluetooth_commConn6 != null) {
                        if (Global.bluetooth_commConn6.getState() == 0)
                            Global.bluetooth_commConn6.start();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Creates the handler and link for DeviceID and connects to the address saved in that slot's
     * preference file. It does nothing if the slot's link already exists, so repeated calls do not
     * replace a live link. Without a saved address, the fixed default string is passed to
     * getRemoteDevice. Only the block whose DeviceID matches can run, and each block has its own
     * try so that a failure there is caught locally.
     */
    private void Ble_Connect(int DeviceID) {
        try {
            if (DeviceID == 0 && Global.bluetooth_commConn1 == null) {
                // The handler is assigned before SETUP_BLUETOOTH_COMM on the next line, keeping
                // the order of creation per slot.
                mHandler1 = new BluetoothDevice1_Handler(this);

                SETUP_BLUETOOTH_COMM(0);

                SharedPreferences pref_id1 = getSharedPreferences("SEEM2_BLUETOOTH_ID1", MODE_PRIVATE);
                String id1 = pref_id1.getString("BLUETOOTH_ID1", "00:00:00:00:00:00");

                BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(id1);
                Global.bluetooth_commConn1.connect(device, true);
            }
        } catch (Exception e) {
        }
        try {
            if (DeviceID == 1 && Global.bluetooth_commConn2 == null) {
                mHandler2 = new BluetoothDevice2_Handler(this);

                SETUP_BLUETOOTH_COMM(1);

                SharedPreferences pref_id2 = getSharedPreferences("SEEM2_BLUETOOTH_ID2", MODE_PRIVATE);
                String id2 = pref_id2.getString("BLUETOOTH_ID2", "00:00:00:00:00:00");

                BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(id2);
                Global.bluetooth_commConn2.connect(device, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (DeviceID == 2 && Global.bluetooth_commConn3 == null) {
                mHandler3 = new BluetoothDevice3_Handler(this);

                SETUP_BLUETOOTH_COMM(2);

                SharedPreferences pref_id3 = getSharedPreferences("SEEM2_BLUETOOTH_ID3", MODE_PRIVATE);
                String id3 = pref_id3.getString("BLUETOOTH_ID3", "00:00:00:00:00:00");

                BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(id3);
                Global.bluetooth_commConn3.connect(device, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (DeviceID == 3 && Global.bluetooth_commConn4 == null) {
                mHandler4 = new BluetoothDevice4_Handler(this);

                SETUP_BLUETOOTH_COMM(3);

                SharedPreferences pref_id4 = getSharedPreferences("SEEM2_BLUETOOTH_ID4", MODE_PRIVATE);
                String id4 = pref_id4.getString("BLUETOOTH_ID4", "00:00:00:00:00:00");

                BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(id4);
                Global.bluetooth_commConn4.connect(device, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (DeviceID == 4 && Global.bluetooth_commConn5 == null) {
                mHandler5 = new BluetoothDevice5_Handler(this);

                SETUP_BLUETOOTH_COMM(4);

                SharedPreferences pref_id5 = getSharedPreferences("SEEM2_BLUETOOTH_ID5", MODE_PRIVATE);
                String id5 = pref_id5.getString("BLUETOOTH_ID5", "00:00:00:00:00:00");


                BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(id5);
                Global.bluetooth_commConn5.connect(device, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (DeviceID == 5 && Global.bluetooth_commConn6 == null) {
                mHandler6 = new BluetoothDevice6_Handler(this);

                SETUP_BLUETOOTH_COMM(5);

                SharedPreferences pref_id6 = getSharedPreferences("SEEM2_BLUETOOTH_ID6", MODE_PRIVATE);
                String id6 = pref_id6.getString("BLUETOOTH_ID6", "00:00:00:00:00:00");

                BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(id6);
                Global.bluetooth_commConn6.connect(device, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sherpa_x_evaluation, menu);

        menuBluetoothControl = menu.getItem(0);
        menuBluetoothControl.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        menuFnd = menu.getItem(1);
        menuFnd.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        menuStats = menu.getItem(2);
        menuStats.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        MenuItem menuExit = menu.getItem(3);
        menuExit.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuBluetoothControl:
                // The Bluetooth item is disabled and BLE_BUTTON_TIMER started on every click,
                // before either branch runs, so rapid repeated taps cannot start a second toggle
                // at once.
                menuBluetoothControl.setEnabled(false);

                BLE_BUTTON_TIMER.start();

                // Toggle: from state 1 it turns links off, and from state 0 it turns them on. The
                // first click after launch finds 0 and goes to the connect branch.
                if (menuBleStatus == 1) {
                    menuBleStatus = 0;
                    menuBluetoothControl.setIcon(R.drawable.bg_ic_bluetooth_disconn);

                    try {
                        // The per-slot Bluetooth_Disable calls are posted to run 500 ms later on
                        // this thread's Handler, so this menu callback returns first; the exit
                        // flag and timer below start right away, before those calls run.
                        Handler delayHandler = new Handler();
                        Runnable runnable = new Runnable() {
                            public void run() {
                                for (int i = 0; i < Global.BluetoothDevice_Number; i++) {
                                    Bluetooth_Disable(i);
                                }
                            }
                        };
                        delayHandler.postDelayed(runnable, 500L);
                    } catch (Exception e) {
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    Action_Flag = 6;
                    ETC_BLE_TIMER.start();
                } else {
                    menuBleStatus = 1;
                    menuBluetoothControl.setIcon(R.drawable.bg_ic_bluetooth);

                    BLE_CONNECT_TIMER.start();
                }
                return true;
            case R.id.menuStats:
                Intent intent_stats = new Intent(this, StatsActivity.class);
                startActivity(intent_stats);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return true;
            case R.id.menuFnd:
                // The FND item flips between the checked mode 2 and unchecked mode 3, then saves
                // all main settings so that the new mode persists.
                if (!mode_fnd) {
                    menuFnd.setIcon(R.drawable.checkbox_checked);
                    mode_fnd = true;

                    Global.FND_Mode = 2;
                    Save_FndMode();
                } else {
                    menuFnd.setIcon(R.drawable.checkbox_enable);
                    mode_fnd = false;

                    Global.FND_Mode = 3;
                    Save_FndMode();
                }
                return true;
            case R.id.menuExit:
                // Exit only sets the action flag and starts ETC_BLE_TIMER; the screen is not
                // finished directly here.
                Action_Flag = 4;
                ETC_BLE_TIMER.start();
                return true;
        }
        return false;
    }

    /**
     * Copies five Global settings into main_value slots 0 to 4 and writes every entry of
     * main_value to SEEM2_SET_MAIN_VALUE under one-based keys. For example, position 2 holds
     * Global.FND_Mode and is saved as "SET_MAIN_VALUE3". If main_value has fewer than five
     * entries, only those are written; if it has more, the extra entries are saved with their
     * current values.
     */
    private void Save_FndMode() {
        SharedPreferences pref_main = getSharedPreferences("SEEM2_SET_MAIN_VALUE", MODE_PRIVATE);
        SharedPreferences.Editor main_edit = pref_main.edit();

        for (int position = 0; position < main_value.length; position++) {
            if (position == 0) {
                main_value[0] = Global.GameDifficulty;
            } else if (position == 1) {
                main_value[1] = Global.GuideLines;
            } else if (position == 2) {
                main_value[2] = Global.FND_Mode;
            } else if (position == 3) {
                main_value[3] = Global.System_Unit;
            } else if (position == 4) {
                main_value[4] = Global.Evaluation_Scoring;
            }
            // Keys are one-based (position + 1), so code reading these settings must use
            // SET_MAIN_VALUE1 to SET_MAIN_VALUE5 for slots 0 to 4.
            main_edit.putInt(String.format("%s%d", "SET_MAIN_VALUE", position + 1), main_value[position]);
        }
        main_edit.apply();
    }

    /**
     * Reads every row of the tableGroup table in the local group-list database, ordered by the
     * column named in Query in descending order. For example, Query "id" gives the order clause
     * "id desc". For each row it reads the value of the column named by group_name. An
     * SQLiteException (a missing table, or a bad column in Query) is swallowed.
     */
    protected void showList(String Query) {
        try {
            SQLiteDatabase ReadDB = openOrCreateDatabase("BT-SherpaPlus-GroupList", 0, null);
            Cursor c = null;
            try {
            c = ReadDB.query(tableGroup, null, null, null, null, null, Query + " desc");

            String tempName = "";

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        // getColumnIndex returns -1 when group_name names no column, and getString
                        // then throws an exception that is not an SQLiteException, so the catch
                        // below does not handle it.
                        String Name = c.getString(c.getColumnIndex(group_name));

                        HashMap<String, Object> persons = new HashMap<>();

                        persons.put(group_name, Name);

                        if (!tempName.equals(Name)) {
                            tempName = Name;
                        }
                    } while (c.moveToNext());
                }
            }
            } finally {
                if (c != null) c.close();
                ReadDB.close();
            }
        } catch (SQLiteException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts idle links each time the screen comes to the foreground, including after
        // returning from StatsActivity or a picker.
        Ble_Start();
    }

    /**
     * On API 23 and newer, all permissions are requested in one call with request code 1000. On
     * older platforms each denied permission that has a PERMISSIONS_REQUEST code is requested on
     * its own, using that code.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 1000);

        } else {
            for (int i = 0; i < PERMISSIONS_REQUEST.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this, new String[]{permissions[i]}, PERMISSIONS_REQUEST[i]);
                }
            }
        }
    }

	
    /**
     * Routes device 1 messages to slot 0. what 1 is a state change with the new state in arg1,
     * what 2 is a received packet in obj, what 4 carries a device name and what 5 a string
     * resource id for a toast. Other what values match no case and are ignored.
     */
    private class BluetoothDevice1_Handler extends Handler {
        final WeakReference<Evaluation_Mode_Activity> mMainAct;
        BluetoothDevice1_Handler ( Evaluation_Mode_Activity rt ) {
            mMainAct = new WeakReference<Evaluation_Mode_Activity>(rt);
        }
        @Override
        public void handleMessage(Message msg) {
            // Any exception thrown while handling a message is caught and ignored, so the handler
            // goes on to the next message.
            try{
            switch (msg.what) {
            case Global.MESSAGE_STATE_CHANGE: // 상태 변경
                switch (msg.arg1) {
                case 3: // Disconnect인 상태에서 연결된 상태로 되었을때
                    // The global socket flag is set true before ReadyToStart_GUI_ACTION is called.
                    // That method takes all six flags as arguments, so it would otherwise still
                    // see this slot as disconnected.
                    evaluation_mode_bluetoothDevice1.Bluetooth1_Connected_Mode(true);

                    // 연결 되었다는 상태를 설정 하기 위한 UI 업데이트.
                    ChangeDeviceName(0, connectedDeviceName);
                    tvBleStatus1.setTextColor(Color.WHITE);

                    tvBleStatus1.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.bg_bluetooth_enable, 0, 0, 0);
                    tvBleStatus1.setEnabled(true);
                    BluetoothStatus[0] = true;
                    Global.isBluetoothSocket1 = true; 
                    ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1,Global.isBluetoothSocket2,Global.isBluetoothSocket3,
                    		Global.isBluetoothSocket4,Global.isBluetoothSocket5,Global.isBluetoothSocket6);
                    break;

                // Only shows the waiting text and disables the view; no global flag, slot flag or
                // button state changes here.
                case 2: // 접속대기 상태에서 연결종 상태로 되었을때

                    ChangeDeviceName(0, getString(R.string.bluetooth_state_1));
                    tvBleStatus1.setEnabled(false);

                    break;

                case 0:
                case 1: // 연결종 or 접속 대기에서 접속해체가 되었을경우
                    // States 0 and 1 share the teardown. The global flag is cleared first so
                    // ReadyToStart_GUI_ACTION gets the updated flags. Then the name, connected
                    // mode, view and slot flag are reset, the buttons are chosen, and
                    // restoreBluetooth and initialize run last for slot 0.
                    Global.isBluetoothSocket1 = false; 
                    ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1,Global.isBluetoothSocket2,Global.isBluetoothSocket3,
                    		Global.isBluetoothSocket4,Global.isBluetoothSocket5,Global.isBluetoothSocket6);
                    ChangeDeviceName(0, getString(R.string.bluetooth_state_3));
                    evaluation_mode_bluetoothDevice1
                            .Bluetooth1_Connected_Mode(false);

                    tvBleStatus1.setEnabled(true);
                    tvBleStatus1.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.bg_bluetooth_disable, 0, 0, 0);
                    BluetoothStatus[0] = false;

                    // When startEnable is 1, the buttons get (false, true, true, false, true);
                    // otherwise every argument but the last is false.
                    if ( Global.startEnable == 1 ) {
                        Main_Button_Action(false, true, true, false, true);
                    } else {
                        Main_Button_Action(false, false, false, false, true);
                    }
                    restoreBluetooth(0);

                    initialize((byte)0, (byte)3, 1);
                    break;
                default:
                    break;
                }
                break;

            case Global.MESSAGE_READ: // 데이터 수신
            	// Tested before anything else, so paused packets are dropped even when Action_Flag
            	// and startEnable would allow work.
            	if(Pause) break; //Action_Flag값 받기 전에 되도록 보내지 않는다. Pause시 넘기지 않는다.
            	if(Action_Flag==1)//작업여부 판단
            	{
	                byte[] readBuf = (byte[]) msg.obj;
	                
	                if(Global.startEnable==1){
	                	
		                // A packet is used only when arg1 is 36 and byte 35 is 0x37; anything else
		                // is skipped silently.
		                if(msg.arg1 == Global.DATA_LENGTH)
		                {
			                if(readBuf[35] == Global.STOP_BIT){
				                evaluation_mode_bluetoothDevice1.timeInfo.setTime();
				                // Totals come from Global.pf for this slot, not from readBuf, as
				                // upper times 100 plus lower. For example, upper 2 and lower 35
				                // give 235.
				                TotalCompCount[0] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[0] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[0];
				                TotalRespCount[0] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[0] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[0];
				                // readBuf[0] is a signed byte, so Depth is 0 only when the byte is
				                // exactly 100; a raw value above 127 reads as negative, so -56
				                // gives Depth 156. The evaluation-start flag is only ever set true
				                // here, never cleared.
				                int Depth = 100 - readBuf[0]; //초기
				                
				                if(Depth == 0) {
				                	Global.isEvaluationStart[0] = true;
				                }
				                
				                // Compression updates stop once the total reaches the guideline.
				                // With a guideline of 30, a total of 29 still updates and 30 does
				                // not. The update gets bytes 0 and 1 and two event labels from
				                // resources.
				                if( TotalCompCount[0] < guideLine.getCompCount() ) {	
				                	evaluation_mode_bluetoothDevice1.compression1.update(new byte[] { readBuf[0], readBuf[1] }, evaluation_mode_bluetoothDevice1.timeInfo, new String[] { getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString() }, evaluation_mode_bluetoothDevice1);
				                }
				                
				                // Respiration gets bytes 20 and 14 in that order, one event label,
				                // and the same limit rule against the respiration guideline.
				                if( TotalRespCount[0] < guideLine.getRespCount() ) {
				                	evaluation_mode_bluetoothDevice1.respiration1.update(new byte[] { readBuf[20], readBuf[14] }, evaluation_mode_bluetoothDevice1.timeInfo,new String[] { getResources().getText(R.string.event_3).toString() }, evaluation_mode_bluetoothDevice1);
				                }
				                // Runs for every accepted packet, even after both guideline counts
				                // are reached, so the device object still sees all packets for
				                // slot 0.
				                evaluation_mode_bluetoothDevice1.Bluetooth_Message_Read_Action(0, readBuf, guideLine);
			                }
		                }
	            }
            	}

                break;

            case Global.MESSAGE_DEVICE_NAME: // 장치 이름
                // save the connected device's name

                connectedDeviceName = msg.getData().getString(
                        "DEVICE_NAME");
                // Shows the connected text followed by the stored name. With no break, control
                // then runs into case 5, so a second toast always follows.
                CustomToast customToast = new CustomToast(getApplicationContext());
                customToast.show(
                        String.format("%s %s",
                        		getString(R.string.bluetooth_state_2),
                                connectedDeviceName), 16, new int[]{0, 0}, 0);
                // falls through to the connection info toast

            case Global.MESSAGE_CONNECTION_INFO: // 연결 정보 토스트
            	// The int under CONNECTION_INFO is used as a string resource id. If the key is
            	// absent, Bundle.getInt returns 0, getText throws Resources.NotFoundException, and
            	// the outer catch drops it after the name toast has been shown.
            	CustomToast customToast_ = new CustomToast(getApplicationContext());
                customToast_.show(getResources()
                                .getText(
                                        msg.getData().getInt(
                                                "CONNECTION_INFO"))
                                .toString(), 16, new int[]{0, 0}, 0);
                break;
            }
            }catch(Exception e){}
        }
    };

    /**
     * Same routing as device 1's handler, bound to slot 1, evaluation_mode_bluetoothDevice2 and
     * tvBleStatus2.
     */
    private class BluetoothDevice2_Handler extends Handler {
        final WeakReference<Evaluation_Mode_Activity> mMainAct;
        BluetoothDevice2_Handler ( Evaluation_Mode_Activity rt ) {
            mMainAct = new WeakReference<Evaluation_Mode_Activity>(rt);
        }
        @Override
        public void handleMessage(Message msg) {
            try{
            switch (msg.what) {
            case Global.MESSAGE_STATE_CHANGE: // 상태 변경
                switch (msg.arg1) {
                case 3: // Disconnect인 상태에서 연결된 상태로 되었을때
                    // BluetoothStatus[1] is set before the view changes here, while slot 0 sets it
                    // after; nothing between them reads it.
                    evaluation_mode_bluetoothDevice2
                            .Bluetooth2_Connected_Mode(true);
                    // 연결 되었다는 상태를 설정 하기 위한 UI 업데이트.
                    ChangeDeviceName(1, connectedDeviceName);
                    BluetoothStatus[1] = true;
                    tvBleStatus2.setTextColor(Color.WHITE);

                    tvBleStatus2.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.bg_bluetooth_enable, 0, 0, 0);
                    tvBleStatus2.setEnabled(true);
                    Global.isBluetoothSocket2 = true; 
                    ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1,Global.isBluetoothSocket2,Global.isBluetoothSocket3,
                    		Global.isBluetoothSocket4,Global.isBluetoothSocket5,Global.isBluetoothSocket6);
                    break;

                case 2: // 접속대기 상태에서 연결종 상태로 되었을때
                	
                    ChangeDeviceName(1, getString(R.string.bluetooth_state_1));
                    tvBleStatus2.setEnabled(false);
                    break;

                case 0:
                case 1: // 연결종 or 접속 대기에서 접속해체가 되었을경우
                    // Cleared before ReadyToStart_GUI_ACTION so the call sees slot 1 as
                    // disconnected; then the same teardown as slot 0 runs with index 1.
                    Global.isBluetoothSocket2 = false; 
                    ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1,Global.isBluetoothSocket2,Global.isBluetoothSocket3,
                    		Global.isBluetoothSocket4,Global.isBluetoothSocket5,Global.isBluetoothSocket6);
                    ChangeDeviceName(1, getString(R.string.bluetooth_state_3));
                    evaluation_mode_bluetoothDevice2
                            .Bluetooth2_Connected_Mode(false);

                    tvBleStatus2.setEnabled(true);
                    tvBleStatus2.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.bg_bluetooth_disable, 0, 0, 0);
                    BluetoothStatus[1] = false;

                    if ( Global.startEnable == 1 )
                    {
                        Main_Button_Action(false, true, true, false, true);
                    } else 
                    {
                        Main_Button_Action(false, false, false, false, true);
                    }
                    
                    restoreBluetooth(1);
                    
                    initialize((byte)0, (byte)3, 2);

                    break;
                default:
                    break;
                }
                break;

            case Global.MESSAGE_READ: // 데이터 수신
            	if(Pause) break; //Action_Flag값 받기 전에 되도록 보내지 않는다. Pause시 넘기지 않는다.
            	
            	// startEnable is tested together with Action_Flag here instead of in a nested
            	// check as in slot 0; the packets accepted are the same.
            	if(Action_Flag==1 && Global.startEnable==1)//작업여부 판단
            	{
            	
	                byte[] readBuf = (byte[]) msg.obj;
	                
	                if(msg.arg1 == Global.DATA_LENGTH)
	                {
		                if(readBuf[35] == Global.STOP_BIT)
		                {
			                // Totals are computed before timeInfo.setTime here, the reverse of
			                // slot 0. Neither step uses the other's result, so the order has no
			                // effect.
			                TotalCompCount[1] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[1] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[1];
			                TotalRespCount[1] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[1] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[1];
			
			                evaluation_mode_bluetoothDevice2.timeInfo.setTime();
			
			                int Depth = 100 - readBuf[0]; //초기
			                
			                if(Depth == 0) {
			                	Global.isEvaluationStart[1] = true;
			                }
			                	
			                // Same limit rule as slot 0: updates continue only while the slot 1
			                // total is below the guideline count.
			                if( TotalCompCount[1] < guideLine.getCompCount() ) {	
			                	evaluation_mode_bluetoothDevice2.compression2.update(new byte[] { readBuf[0], readBuf[1] }, evaluation_mode_bluetoothDevice2.timeInfo, new String[] { getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString() }, evaluation_mode_bluetoothDevice2);
			                }
			                
			                if( TotalRespCount[1] < guideLine.getRespCount() ) {
			                	evaluation_mode_bluetoothDevice2.respiration2.update(new byte[] { readBuf[20], readBuf[14] }, evaluation_mode_bluetoothDevice2.timeInfo,new String[] { getResources().getText(R.string.event_3).toString() }, evaluation_mode_bluetoothDevice2);
			                }
			                // Called for every accepted slot 1 packet, whatever the counts.
			                evaluation_mode_bluetoothDevice2.Bluetooth_Message_Read_Action(1, readBuf, guideLine);
	                
	        			}
	                }
            	}

                break;

            case Global.MESSAGE_DEVICE_NAME: // 장치 이름
                // save the connected device's name

                connectedDeviceName = msg.getData().getString(
                        "DEVICE_NAME");
                
                    // Name toast as in slot 0. It falls through into the connection info toast,
                    // which fails quietly if the bundle has no CONNECTION_INFO.
                    CustomToast customToast = new CustomToast(getApplicationContext());
                    customToast.show(
                            String.format("%s %s",getString(R.string.bluetooth_state_2),
                                    connectedDeviceName), 16, new int[]{0, 0}, 0);
                // falls through to the connection info toast

            case Global.MESSAGE_CONNECTION_INFO: // 연결 정보 토스트
            	CustomToast customToast_ = new CustomToast(getApplicationContext());
                customToast_.show(getResources()
                                .getText(
                                        msg.getData().getInt(
                                                "CONNECTION_INFO"))
                                .toString(), 16, new int[]{0, 0}, 0);
                
                break;
            }
            }catch(Exception e){}
        }
    };

    /**
     * Same routing as the other two handlers, bound to slot 2, evaluation_mode_bluetoothDevice3
     * and tvBleStatus3.
     */
    private class BluetoothDevice3_Handler extends Handler {
        final WeakReference<Evaluation_Mode_Activity> mMainAct;
        BluetoothDevice3_Handler ( Evaluation_Mode_Activity rt ) {
            mMainAct = new WeakReference<Evaluation_Mode_Activity>(rt);
        }
        @Override
        public void handleMessage(Message msg) {
            try{
            switch (msg.what) {
            case Global.MESSAGE_STATE_CHANGE: // 상태 변경
                switch (msg.arg1) {
                case 3: // Disconnect인 상태에서 연결된 상태로 되었을때
                    evaluation_mode_bluetoothDevice3
                            .Bluetooth3_Connected_Mode(true);
                    // 연결 되었다는 상태를 설정 하기 위한 UI 업데이트.
                    ChangeDeviceName(2, connectedDeviceName);
                    tvBleStatus3.setTextColor(Color.WHITE);
                    tvBleStatus3.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.bg_bluetooth_enable, 0, 0, 0);
                    tvBleStatus3.setEnabled(true);
                    BluetoothStatus[2] = true;
                    
                    // Set before ReadyToStart_GUI_ACTION for the same reason as in the other
                    // slots: the method reads the flags from its arguments.
                    Global.isBluetoothSocket3 = true; 
                    ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1,Global.isBluetoothSocket2,Global.isBluetoothSocket3,
                    		Global.isBluetoothSocket4,Global.isBluetoothSocket5,Global.isBluetoothSocket6);

                    break;

                case 2: // 접속대기 상태에서 연결종 상태로 되었을때
                    ChangeDeviceName(2, getString(R.string.bluetooth_state_1));
                    tvBleStatus3.setEnabled(false);
                    break;

                case 0:
                case 1: // 연결종 or 접속 대기에서 접속해체가 되었을경우

                    // Teardown for slot 2 in the same order as the others: clear the flag, update
                    // the readiness GUI, then reset the name, mode, view, buttons,
                    // restoreBluetooth and initialize.
                    Global.isBluetoothSocket3 = false; 
                    ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1,Global.isBluetoothSocket2,Global.isBluetoothSocket3,
                    		Global.isBluetoothSocket4,Global.isBluetoothSocket5,Global.isBluetoothSocket6);
                    
                    ChangeDeviceName(2, getString(R.string.bluetooth_state_3));
                    evaluation_mode_bluetoothDevice3
                            .Bluetooth3_Connected_Mode(false);

                    tvBleStatus3.setEnabled(true);

                    tvBleStatus3.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.bg_bluetooth_disable, 0, 0, 0);
                    BluetoothStatus[2] = false;

                    if ( Global.startEnable == 1 )
                    {
                        Main_Button_Action(false, true, true, false, true);
                    } else 
                    {
                        Main_Button_Action(false, false, false, false, true);
                    }

                    restoreBluetooth(2);
                    
                    initialize((byte)0, (byte)3, 3);
                    break;
                default:
                    break;
                }
                break;

            case Global.MESSAGE_READ: // 데이터 수신
            	if(Pause) break; //Action_Flag값 받기 전에 되도록 보내지 않는다. Pause시 넘기지 않는다.
            	
            	// Pause is checked first; after that, both startEnable and Action_Flag must be 1
            	// for a packet to be read.
            	if(Global.startEnable==1 && Action_Flag==1)//작업여부 판단
            	{
                
                byte[] readBuf = (byte[]) msg.obj;
                
                if(msg.arg1 == Global.DATA_LENGTH)
                {
	                if(readBuf[35] == Global.STOP_BIT){
	                
	                // Slot 2 totals use index 2 of the Global.pf upper and lower arrays, combined
	                // as upper times 100 plus lower.
	                TotalCompCount[2] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[2] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[2];
	                TotalRespCount[2] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[2] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[2];
	
	
	                evaluation_mode_bluetoothDevice3.timeInfo.setTime();
	                
	                int Depth = 100 - readBuf[0]; //초기
	                
	                // Sets isEvaluationStart[2] only when readBuf[0] is exactly 100; other slots'
	                // flags are untouched.
	                if(Depth == 0) {
	                	Global.isEvaluationStart[2] = true;
	                }
	                	// Compression and respiration for slot 2 follow the same byte choice and
	                	// guideline limits as slots 0 and 1.
	                	if( TotalCompCount[2] < guideLine.getCompCount() ) {
	                		evaluation_mode_bluetoothDevice3.compression3.update(new byte[] { readBuf[0], readBuf[1] }, evaluation_mode_bluetoothDevice3.timeInfo, new String[] { getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString() }, evaluation_mode_bluetoothDevice3);
	                	}
	                	
	                	if( TotalRespCount[2] < guideLine.getRespCount() ) {
	                		evaluation_mode_bluetoothDevice3.respiration3.update(new byte[] { readBuf[20], readBuf[14] }, evaluation_mode_bluetoothDevice3.timeInfo,new String[] { getResources().getText(R.string.event_3).toString() }, evaluation_mode_bluetoothDevice3);
	                	}
	                	// Forwards every accepted slot 2 packet to the device object along with
	                	// the guideline.
	                	evaluation_mode_bluetoothDevice3.Bluetooth_Message_Read_Action(2, readBuf, guideLine);
                	}
                }
            }
                break;

            case Global.MESSAGE_DEVICE_NAME: // 장치 이름
                // save the connected device's name

                connectedDeviceName = msg.getData().getString(
                        "DEVICE_NAME");
                	// Overwrites the shared connectedDeviceName, so a connect message on another
                	// slot that arrives afterwards shows this name.
                	CustomToast customToast = new CustomToast(getApplicationContext());
                    customToast.show(
                            String.format("%s %s",
                            		getString(R.string.bluetooth_state_2),
                                    connectedDeviceName), 16, new int[]{0, 0}, 0);
                // falls through to the connection info toast

            case Global.MESSAGE_CONNECTION_INFO: // 연결 정보 토스트
            	// Reached from case 4 by fall-through as well as directly from what 5, so one name
            	// message yields two toasts.
            	CustomToast customToast_ = new CustomToast(getApplicationContext());
                customToast_.show(getResources()
                                .getText(
                                        msg.getData().getInt(
                                                "CONNECTION_INFO"))
                                .toString(), 16, new int[]{0, 0}, 0);

                break;

            }

            }catch(Exception e){}

        }
    };

private class BluetoothDevice4_Handler extends Handler {
	final WeakReference<Evaluation_Mode_Activity> mMainAct;

	BluetoothDevice4_Handler(Evaluation_Mode_Activity activity) {
		mMainAct = new WeakReference<Evaluation_Mode_Activity>(activity);
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case Global.MESSAGE_READ: // sensor data
				if (Pause)
					return;
				if (Global.startEnable == 1) {
					if (Action_Flag == 1) {
						byte[] readBuf = (byte[]) msg.obj;
						// Only 36-byte packets whose last byte (index 35) matches the marker are
						// accepted, and the length check comes first so that index 35 always
						// exists.
						if (msg.arg1 == Global.DATA_LENGTH) {
							if (readBuf[35] == (byte) 0x37) {
								// The device reports each total as two parts combined as
								// upper*100+lower. For example, upper 1 and lower 23 give 123.
								TotalCompCount[3] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[3] * 100
										+ Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[3];
								TotalRespCount[3] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[3] * 100
										+ Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[3];
								// The time stamp is taken before the display updates, which use
								// timeInfo.
								evaluation_mode_bluetoothDevice4.timeInfo.setTime();
								// readBuf[0] is a signed byte, so a value of 100 gives Depth 0,
								// which marks evaluation as started for slot 3. A negative byte
								// would give a Depth above 100.
								int Depth = 100 - readBuf[0];
								if (Depth == 0) {
									Global.isEvaluationStart[3] = true;
								}
								// Compression samples come from bytes 0 and 1, and respiration
								// samples from bytes 20 and then 14. Each is forwarded only while
								// its total is below the guideline count.
								if (TotalCompCount[3] < guideLine.getCompCount()) {
									evaluation_mode_bluetoothDevice4.compression4.update(new byte[]{readBuf[0], readBuf[1]}, evaluation_mode_bluetoothDevice4.timeInfo,
											new String[]{getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString()}, evaluation_mode_bluetoothDevice4);
								}
								if (TotalRespCount[3] < guideLine.getRespCount()) {
									evaluation_mode_bluetoothDevice4.respiration4.update(new byte[]{readBuf[20], readBuf[14]}, evaluation_mode_bluetoothDevice4.timeInfo,
											new String[]{getResources().getText(R.string.event_3).toString()}, evaluation_mode_bluetoothDevice4);
								}
								// The whole packet is passed on regardless of whether either
								// display was updated above.
								evaluation_mode_bluetoothDevice4.Bluetooth_Message_Read_Action(3, readBuf, guideLine);
							}
						}
					}
				}
				break;

					case Global.MESSAGE_STATE_CHANGE: //   State Change
						switch(msg.arg1){ // State
							case 0: // not connected status
							case 1: // disconnected
							// The Global flag is cleared before ReadyToStart_GUI_ACTION reads all
							// six flags, so the readiness check sees this device as gone.
							Global.isBluetoothSocket4 = false;
							ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1, Global.isBluetoothSocket2, Global.isBluetoothSocket3, Global.isBluetoothSocket4, Global.isBluetoothSocket5, Global.isBluetoothSocket6);
							ChangeDeviceName(3,getString(R.string.bluetooth_state_3));
							evaluation_mode_bluetoothDevice4.Bluetooth4_Connected_Mode(false);
							tvBleStatus4.setEnabled(true);
							tvBleStatus4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable,0,0,0);
							BluetoothStatus[3] = false;
							// The button pattern after a disconnect depends on whether a session
							// has already been started.
							if(Global.startEnable == 1)
								Main_Button_Action(false, true, true, false, true);
							else
								Main_Button_Action(false,false,false,false, true);
							restoreBluetooth(3);
							initialize((byte) 0, (byte) 3, 4);
						break;

							case 2: // connecting
							ChangeDeviceName(3,getString(R.string.bluetooth_state_1));
							tvBleStatus4.setEnabled(false);
							break;

							case 3: // connected
							evaluation_mode_bluetoothDevice4.Bluetooth4_Connected_Mode(true);
							// Labels slot 3 with the last name received from any device, not
							// necessarily this one.
							ChangeDeviceName(3, connectedDeviceName);
							tvBleStatus4.setTextColor(Color.WHITE);
							tvBleStatus4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable,0,0,0);
							tvBleStatus4.setEnabled(true);
							BluetoothStatus[3] = true;
							// The flag is set true only after the views and BluetoothStatus are
							// updated, and just before the readiness check that reads it.
							Global.isBluetoothSocket4 = true;
							ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1, Global.isBluetoothSocket2, Global.isBluetoothSocket3, Global.isBluetoothSocket4, Global.isBluetoothSocket5, Global.isBluetoothSocket6);
							break;
						}
						break;
				// connected device name; falls through to the connection info toast
					case Global.MESSAGE_DEVICE_NAME:
						// The name is kept in the shared field for the following connected-state
						// message and also shown at once in a toast.
						connectedDeviceName = msg.getData().getString("DEVICE_NAME");
						CustomToast toast = new CustomToast(getApplicationContext());
						toast.show(String.format("%s %s", getString(R.string.bluetooth_state_2), connectedDeviceName), 16.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);

				// toast message
					case Global.MESSAGE_CONNECTION_INFO:
						CustomToast toast1 = new CustomToast(getApplicationContext());
						// CONNECTION_INFO holds a string resource id that is resolved into the
						// toast text.
						toast1.show(getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString(), 16.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);
						break;
				}
		} catch (Exception e) {
			// errors while handling a message are ignored
		}
	}
}

	private class BluetoothDevice5_Handler extends Handler {
		final WeakReference<Evaluation_Mode_Activity> mMainAct;

		BluetoothDevice5_Handler(Evaluation_Mode_Activity activity) {
			mMainAct = new WeakReference<Evaluation_Mode_Activity>(activity);
		}

		public void handleMessage(Message msg) {
			try {
			switch (msg.what) {
				case Global.MESSAGE_READ: // sensor data
					if (Pause)
						return;
					if (Global.startEnable == 1) {
						if (Action_Flag == 1) {
							// This handler serves slot 4, covering TotalCompCount, TotalRespCount,
							// Global.pf's count arrays and Global.isEvaluationStart. It accepts
							// the same 36-byte packet with the marker in its last byte.
							byte[] readBuf = (byte[]) msg.obj;
							if (msg.arg1 == Global.DATA_LENGTH) {
								if (readBuf[35] == (byte) 0x37) {
									// The total is rebuilt as upper*100+lower from slot 4. For
									// example, upper 2 and lower 5 give 205.
									TotalCompCount[4] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[4] * 100
											+ Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[4];
									TotalRespCount[4] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[4] * 100
											+ Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[4];
									evaluation_mode_bluetoothDevice5.timeInfo.setTime();
									// A first byte of exactly 100 gives Depth 0 and marks slot 4
									// as started.
									int Depth = 100 - readBuf[0];
									if (Depth == 0) {
										Global.isEvaluationStart[4] = true;
									}
									// Each display is fed only while its slot-4 total is below the
									// guideline target. Once the target is reached, only
									// Bluetooth_Message_Read_Action below still sees the packet.
									if (TotalCompCount[4] < guideLine.getCompCount()) {
										evaluation_mode_bluetoothDevice5.compression5.update(new byte[]{readBuf[0], readBuf[1]}, evaluation_mode_bluetoothDevice5.timeInfo,
												new String[]{getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString()}, evaluation_mode_bluetoothDevice5);
									}
									if (TotalRespCount[4] < guideLine.getRespCount()) {
										evaluation_mode_bluetoothDevice5.respiration5.update(new byte[]{readBuf[20], readBuf[14]}, evaluation_mode_bluetoothDevice5.timeInfo,
												new String[]{getResources().getText(R.string.event_3).toString()}, evaluation_mode_bluetoothDevice5);
									}
									evaluation_mode_bluetoothDevice5.Bluetooth_Message_Read_Action(4, readBuf, guideLine);
								}
							}
						}
					}
					break;

				case Global.MESSAGE_STATE_CHANGE: //   State Change
					switch(msg.arg1){ // State
						case 0: // not connecting status
						case 1: // disconnected
							// The socket flag is cleared first so that ReadyToStart_GUI_ACTION
							// sees device 5 as disconnected.
							Global.isBluetoothSocket5 = false;
							ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1, Global.isBluetoothSocket2, Global.isBluetoothSocket3, Global.isBluetoothSocket4, Global.isBluetoothSocket5, Global.isBluetoothSocket6);
							ChangeDeviceName(4,getString(R.string.bluetooth_state_3));
							evaluation_mode_bluetoothDevice5.Bluetooth5_Connected_Mode(false);
							tvBleStatus5.setEnabled(true);
							tvBleStatus5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable,0,0,0);
							BluetoothStatus[4] = false;
							if(Global.startEnable == 1)
								Main_Button_Action(false, true, true, false, true);
							else
								Main_Button_Action(false,false,false,false, true);
							restoreBluetooth(4);
							initialize((byte) 0, (byte) 3, 5);
							break;

						case 2: // connecting
							ChangeDeviceName(4,getString(R.string.bluetooth_state_1));
							tvBleStatus5.setEnabled(false);
							break;

						case 3: // connected
							evaluation_mode_bluetoothDevice5.Bluetooth5_Connected_Mode(true);
							// Uses the shared name from the most recent what-4 message on any
							// handler.
							ChangeDeviceName(4, connectedDeviceName);
							tvBleStatus5.setTextColor(Color.WHITE);
							tvBleStatus5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable,0,0,0);
							tvBleStatus5.setEnabled(true);
							BluetoothStatus[4] = true;
							Global.isBluetoothSocket5 = true;
							ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1, Global.isBluetoothSocket2, Global.isBluetoothSocket3, Global.isBluetoothSocket4, Global.isBluetoothSocket5, Global.isBluetoothSocket6);
                        break;
                    }
                    break;

				// connected device name; falls through to the connection info toast
				case Global.MESSAGE_DEVICE_NAME:
					// Stores the name for a later connected-state message and shows it in a toast.
					connectedDeviceName = msg.getData().getString("DEVICE_NAME");
					CustomToast toast = new CustomToast(getApplicationContext());
					toast.show(String.format("%s %s", getString(R.string.bluetooth_state_2), connectedDeviceName), 16.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);

				// toast message
				case Global.MESSAGE_CONNECTION_INFO:
					CustomToast toast1 = new CustomToast(getApplicationContext());
					// The bundle's integer is treated as a string resource id.
					toast1.show(getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString(), 16.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);
					break;
			}
			} catch (Exception e) {
				// errors while handling a message are ignored
			}
		}
	}

	private class BluetoothDevice6_Handler extends Handler {
		final WeakReference<Evaluation_Mode_Activity> mMainAct;

		BluetoothDevice6_Handler(Evaluation_Mode_Activity activity) {
			mMainAct = new WeakReference<Evaluation_Mode_Activity>(activity);
		}

		public void handleMessage(Message msg) {
			try {
			switch (msg.what) {
				case Global.MESSAGE_READ: // sensor data
					if (Pause)
						return;
					if (Global.startEnable == 1) {
						if (Action_Flag == 1) {
							// This handler serves slot 5 and applies the same packet gate: not
							// paused, session started, Action_Flag 1, 36 bytes, and the marker at
							// index 35.
							byte[] readBuf = (byte[]) msg.obj;
							if (msg.arg1 == Global.DATA_LENGTH) {
								if (readBuf[35] == (byte) 0x37) {
									// Slot-5 totals are rebuilt from the two-part counters. For
									// example, upper 0 and lower 99 give 99, and upper 1 and lower
									// 0 give 100.
									TotalCompCount[5] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[5] * 100
											+ Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[5];
									TotalRespCount[5] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[5] * 100
											+ Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[5];
									evaluation_mode_bluetoothDevice6.timeInfo.setTime();
									// Depth 0, meaning a first byte of 100, sets
									// Global.isEvaluationStart[5].
									int Depth = 100 - readBuf[0];
									if (Depth == 0) {
										Global.isEvaluationStart[5] = true;
									}
									if (TotalCompCount[5] < guideLine.getCompCount()) {
										evaluation_mode_bluetoothDevice6.compression6.update(new byte[]{readBuf[0], readBuf[1]}, evaluation_mode_bluetoothDevice6.timeInfo,
												new String[]{getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString()}, evaluation_mode_bluetoothDevice6);
									}
									if (TotalRespCount[5] < guideLine.getRespCount()) {
										evaluation_mode_bluetoothDevice6.respiration6.update(new byte[]{readBuf[20], readBuf[14]}, evaluation_mode_bluetoothDevice6.timeInfo,
												new String[]{getResources().getText(R.string.event_3).toString()}, evaluation_mode_bluetoothDevice6);
									}
									// Slot 5's full packet is forwarded after the optional display
									// updates.
									evaluation_mode_bluetoothDevice6.Bluetooth_Message_Read_Action(5, readBuf, guideLine);
								}
							}
						}
					}
					break;

				case Global.MESSAGE_STATE_CHANGE: //   State Change
					switch(msg.arg1){ // State
						case 0: // not connecting status
						case 1: // disconnected
							// Cleared before the readiness check so that device 6 counts as
							// disconnected there.
							Global.isBluetoothSocket6 = false;
							ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1, Global.isBluetoothSocket2, Global.isBluetoothSocket3, Global.isBluetoothSocket4, Global.isBluetoothSocket5, Global.isBluetoothSocket6);
							ChangeDeviceName(5,getString(R.string.bluetooth_state_3));
							evaluation_mode_bluetoothDevice6.Bluetooth6_Connected_Mode(false);
							tvBleStatus6.setEnabled(true);
							tvBleStatus6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable,0,0,0);
							BluetoothStatus[5] = false;
							if(Global.startEnable == 1)
								Main_Button_Action(false, true, true, false, true);
							else
								Main_Button_Action(false,false,false,false, true);
							restoreBluetooth(5);
							initialize((byte) 0, (byte) 3, 6);
							break;

						case 2: // connecting
							ChangeDeviceName(5,getString(R.string.bluetooth_state_1));
							tvBleStatus6.setEnabled(false);
							break;

						case 3: // connected
							evaluation_mode_bluetoothDevice6.Bluetooth6_Connected_Mode(true);
							ChangeDeviceName(5, connectedDeviceName);
							tvBleStatus6.setTextColor(Color.WHITE);
							tvBleStatus6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable,0,0,0);
							tvBleStatus6.setEnabled(true);
							BluetoothStatus[5] = true;
							// Set after the connected visuals are applied, right before
							// ReadyToStart_GUI_ACTION reads all six flags.
							Global.isBluetoothSocket6 = true;
							ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1, Global.isBluetoothSocket2, Global.isBluetoothSocket3, Global.isBluetoothSocket4, Global.isBluetoothSocket5, Global.isBluetoothSocket6);
							break;
					}
					break;

				// connected device name; falls through to the connection info toast
				case Global.MESSAGE_DEVICE_NAME:
					// The name goes into the field shared by all three handlers and into a toast.
					connectedDeviceName = msg.getData().getString("DEVICE_NAME");
					CustomToast toast = new CustomToast(getApplicationContext());
					toast.show(String.format("%s %s", getString(R.string.bluetooth_state_2), connectedDeviceName), 16.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);

				// toast message
				case Global.MESSAGE_CONNECTION_INFO:
					CustomToast toast1 = new CustomToast(getApplicationContext());
					// Resolves the bundle's CONNECTION_INFO resource id into the toast text.
					toast1.show(getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString(), 16.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);
					break;
			}
			} catch (Exception e) {
				// errors while handling a message are ignored
			}
		}
	}
}
