/*
 * Runs an evaluation session for up to six numbered slots (0 to 5) that talk to external units
 * through per-slot connection objects held in static Global fields. updateGuideline reads the
 * stored settings for the selected guideline set into one GuideLine, and also derives scoring
 * weights and item counts. initialize copies that GuideLine's limits into the shared outgoing
 * packet in pf and sends it to one slot or to every open slot, so updateGuideline has to run
 * first. SETUP_BLUETOOTH_COMM opens a slot, clear closes all of them, and restoreBluetooth
 * re-enables a slot's status label three seconds later.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;
import java.util.Locale;

public class Evaluation_Mode_Activity extends Activity {
	
	/**
	 * Each slot has a device object and a handler with the same number; the handler is given to
	 * that slot's connection when SETUP_BLUETOOTH_COMM builds it.
	 */
	private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
	private BluetoothDevice1_Handler mHandler1;
	private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
	private BluetoothDevice2_Handler mHandler2;
	private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
	private BluetoothDevice3_Handler mHandler3;
	private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
	private BluetoothDevice4_Handler mHandler4;
	private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
	private BluetoothDevice5_Handler mHandler5;
	private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;
	private BluetoothDevice6_Handler mHandler6;
	
	/**
	 * Its packet_bluetooth_send_data is a single outgoing packet shared by all slots, so every
	 * initialize call rewrites all of its fields before sending.
	 */
	private Protocol pf;
	public TextView tvUserName1, tvUserName2, tvUserName3, tvUserName4, tvUserName5, tvUserName6;
	public TextView tvBleStatus1, tvBleStatus2, tvBleStatus3, tvBleStatus4, tvBleStatus5, tvBleStatus6;
	public TextView tvUserNameMul;
	public TextView tvGroup;
	public GuideLine guideLine;
	/**
	 * clear removes its pending messages with what == 0.
	 */
	public Handler RUNNING_TIME_HANDLER;
	
	/**
	 * Copied from the Global Step_* arrays for the active guideline set; a value of 1 marks an
	 * item as scored and is counted by updateGuideline.
	 */
	public int evalDepth, evalPosition, evalRecoil, evalRate, evalVolume, evalTime;
	public int Evaluation_Comp_Count = 0, Evaluation_Vent_Count = 0;
	/**
	 * Points per compression and per ventilation, set by updateGuideline as an allotment divided
	 * by the matching count.
	 */
	public double guideScore_Comp, guideScore_Resp;
	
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
			else if (i == 4) main_values[4] = Global.Evaluation_Scoring;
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
}
