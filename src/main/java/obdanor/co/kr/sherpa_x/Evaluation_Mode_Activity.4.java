/*
 * Runs an evaluation screen with up to six Bluetooth slots, indexed 0 to 5, each with a device
 * fragment, a status label and a user-name label. Bluetooth_Enable creates a slot's handler, calls
 * SETUP_BLUETOOTH_COMM and opens DeviceList for a result, while Bluetooth_Disable stops and clears
 * that slot's connection held in Global. ReadyToStart_GUI_ACTION compares the count of connected
 * slots with Global.BluetoothDevice_Number to unlock starting. StopEvent stops the running-time
 * handler, resets every active slot's fragment views and restores the countdown text through
 * Runtime_SetText_Init. State is shared through Global, and the menu items must be assigned before
 * any method that sets their state or icons runs.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Each of the six slots keeps its own fragment, handler, status label and name label fields, and
 * every per-slot method picks among them with an if-chain on the slot index.
 */
public class Evaluation_Mode_Activity extends Activity
{
	// GUI ENABUM
	private Button btnStartEval, btnStopEval, btnChecklistEval, btnResultEval, btnPauseEval;
	/**
	 * Both are re-enabled by StopEvent, and by ReadyToStart_GUI_ACTION once every expected device
	 * is connected.
	 */
	public Button btnUserNameMul, btnGroup;
	private TextView tvTimeEval;
	/**
	 * A status label turns gray, and is disabled when a connection is requested, in
	 * Bluetooth_Enable; StopEvent enables it again and turns it white.
	 */
	public TextView tvBleStatus1, tvBleStatus2, tvBleStatus3, tvBleStatus4, tvBleStatus5, tvBleStatus6;
	/**
	 * These take their text from Global.DeviceName through ChangeDeviceName; UserNameSET shows,
	 * hides or blanks them by slot index.
	 */
	public TextView tvUserName1, tvUserName2, tvUserName3, tvUserName4, tvUserName5, tvUserName6;
	

	// 옵션상태값 읽기 취득
	private MenuItem menuStats = null;
	/**
	 * Its icon shows whether all expected devices are connected, and it is set in
	 * ReadyToStart_GUI_ACTION.
	 */
	private MenuItem menuBluetoothControl = null;
	/**
	 * Shows a checked box when Global.FND_Mode equals 2, matching the mode_fnd field.
	 */
	private MenuItem menuFnd = null;
	
	// 체크리스트 Flag
	private int Checklist_Flag;

	// FND MODE ID
	private boolean mode_fnd;
	
	// 블루투스 연결 확인
	private int menuBleStatus;
	
	// Fragent Ble Connect
	private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
	/**
	 * Slot fragments are shown or hidden, never replaced, by the replaceFragment_BleDevice
	 * methods, and StopEvent resets their public views directly.
	 */
	private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
	private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
	private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
	private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
	private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;
	
	// Handler 메세지 선언
	private BluetoothDevice1_Handler mHandler1;
	/**
	 * A new handler is created each time Bluetooth_Enable runs for the slot; Bluetooth_Disable
	 * drops the reference.
	 */
	private BluetoothDevice2_Handler mHandler2;
	private BluetoothDevice3_Handler mHandler3;
	private BluetoothDevice4_Handler mHandler4;
	private BluetoothDevice5_Handler mHandler5;
	private BluetoothDevice6_Handler mHandler6;
	/**
	 * Supplies the time limit in minutes that Runtime_SetText_Init turns into the timer text.
	 */
	public GuideLine guideLine;
	
	// 진행 시간 갱신 핸들러
	public Handler RUNNING_TIME_HANDLER;
	
	/**
	 * StopEvent clears this flag together with the running-time messages.
	 */
	boolean Pause = false;

	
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

	
}
