package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.widget.TextView;

/**
 * Evaluation-mode screen for up to six Bluetooth devices. It sends guideline settings to the
 * devices and reports each trainee's result over the WiFi socket.
 */
public class Evaluation_Mode_WiFi_Activity extends Activity {

	/**
	 * Static so other classes can reach this activity. Send_Training_Result_Report uses it to get
	 * the Application.
	 */
	public static Activity act;
	
	public TextView tvGroup;

	private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
	private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
	private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
	private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
	private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
	private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;
	
	/** Other Device Attributes ------------------------------------------- */	
	public TextView tvUserName1;
	public TextView tvUserName2;
	public TextView tvUserName3;
	public TextView tvUserName4;
	public TextView tvUserName5;
	public TextView tvUserName6;
	public TextView tvUserNameMul;

	
	
	public GuideLine guideLine;
	
	private Protocol pf;
	
	private BluetoothDevice1_Handler mHandler1;
	private BluetoothDevice2_Handler mHandler2;
	private BluetoothDevice3_Handler mHandler3;
	private BluetoothDevice4_Handler mHandler4;
	private BluetoothDevice5_Handler mHandler5;
	private BluetoothDevice6_Handler mHandler6;
	
	
	/* Chest compression fraction per device, in percent */
	private double[] CompCCF_Fraction;

	
	/** -------- 학습결과 송신 -------- */
	// <1> 학습결과 보고 송신
	public void Send_Training_Result_Report(int Motion, int flag, String strTotalScore) {
		// Motion 100 sends nothing. Every other value is used directly as the index into each
		// per-device array below, in both packets.
		if(Motion == 100)
			return;
		// Called before any field is filled in, so every assignment below lands after it.
		pf.packet_wifi_send_training_result.initPacket();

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
		// An empty list is sent as zero instead of being averaged.
		if(Global.AverageRate[Motion].size() == 0) {
			pf.packet_wifi_send_training_result.comp_average_rate_lower[Motion] = 0;
			pf.packet_wifi_send_training_result.comp_average_rate_upper[Motion] = 0;
		} else {
			// A value is sent as two bytes, hundreds and remainder. For example, an average of 112
			// gives lower 12 and upper 1.
			pf.packet_wifi_send_training_result.comp_average_rate_lower[Motion] = (byte) (average(Global.AverageRate[Motion])  % 100);
			pf.packet_wifi_send_training_result.comp_average_rate_upper[Motion] = (byte) (average(Global.AverageRate[Motion])  / 100);
		}
		
		double RealCompTime = Global.mFinishTime[Motion] - Global.mStartTime[Motion];
		double HandsOffTime;
		// Motion 0 to 5 selects device 1 to 6. Any other Motion skips this block, so these fields
		// are not written here and CompCCF_Fraction[Motion] keeps its previous value.
		if(Motion == 0) {
			pf.packet_wifi_send_training_result.comp_average_depth[Motion] = (byte)evaluation_mode_bluetoothDevice1.compression1.getCompressionData1().getAverageDepth();
			// Average volume is split into hundreds and remainder, so 550 gives lower 50 and upper
			// 5.
			pf.packet_wifi_send_training_result.resp_average_volume_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice1.respiration1.getRespirationData1().getAverageVolume() % 100);
			pf.packet_wifi_send_training_result.resp_average_volume_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice1.respiration1.getRespirationData1().getAverageVolume() / 100);
			// Hands-off time is sent as minutes and seconds, split by 60. For example, 75 gives
			// lower 15 and upper 1.
			pf.packet_wifi_send_training_result.comp_HandsOffTime_lower[Motion] = (byte) (evaluation_mode_bluetoothDevice1.compression1.getCompressionData1().getTotalHandsOffTime_Long() % 60L);
			pf.packet_wifi_send_training_result.comp_HandsOffTime_upper[Motion] = (byte) (evaluation_mode_bluetoothDevice1.compression1.getCompressionData1().getTotalHandsOffTime_Long() / 60L);
			// Multiplied by 1000 so it is subtracted in the same units as mFinishTime -
			// mStartTime; the split above treats the value as seconds.
			HandsOffTime = evaluation_mode_bluetoothDevice1.compression1.getCompressionData1().getTotalHandsOffTime_Long() * 1000L;
			// Compression fraction is the share of the run not spent hands-off. For example,
			// RealCompTime 120000 and HandsOffTime 30000 give 75.0.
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
		
		// If RealCompTime was 0, the division above gives NaN or Infinity rather than throwing.
		// Casting NaN to int gives 0.
		int CompCCF_Fraction_upper = (int)CompCCF_Fraction[Motion];
		double CompCCF_Fraction_lower = (double)Math.round((CompCCF_Fraction[Motion]) * 100)/100 - CompCCF_Fraction_upper;
		byte byte_CompCCF_Fraction_upper = (byte)CompCCF_Fraction_upper;
		byte byte_CompCCF_Fraction_lower = (byte)(CompCCF_Fraction_lower * 100);
		pf.packet_wifi_send_training_result.comp_CCF_fraction_lower[Motion] = byte_CompCCF_Fraction_lower;
		pf.packet_wifi_send_training_result.comp_CCF_fraction_upper[Motion] = byte_CompCCF_Fraction_upper;
		
		
		// strTotalScore must contain a '.' with digits on both sides. Without a '.', indexOf gives
		// -1 and substring throws StringIndexOutOfBoundsException, and an empty side makes
		// parseInt throw. The digits after the point are parsed as a whole integer, so "85.25"
		// gives upper 85 and lower 25.
		int total_score_upper = Integer.parseInt(strTotalScore.substring(0, strTotalScore.indexOf(".")));
		int total_score_lower = Integer.parseInt(strTotalScore.substring(strTotalScore.indexOf(".")+1));
		byte byte_total_score_upper = (byte)total_score_upper;
		byte byte_total_score_lower = (byte)total_score_lower;
		pf.packet_wifi_send_training_result.total_score_upper[Motion] = byte_total_score_upper;
		pf.packet_wifi_send_training_result.total_score_lower[Motion] = byte_total_score_lower;
		
		pf.packet_wifi_send_training_result.resp_send_byte_flag[Motion] = (byte)flag;
		pf.packet_wifi_send_training_result.stop_byte[Motion] = Global.pf.packet_bluetooth_recv_data.stop_byte[Motion];
		pf.packet_wifi_send_training_result.tablet_id[Motion] = (byte) Global.TabletID;
		// Sends over the socket held by the Application reached through the static act, so act
		// must be set before this runs.
		pf.packet_wifi_send_training_result.Send_Packet(((Global) act.getApplication()).mSocket, Motion);
	}


	/**
	 * Builds one settings packet from guideLine and sends it either to device ID or, for 255, to
	 * every device whose socket flag is set. Here devices are numbered 1 to 6.
	 */
	public void initialize(byte enable, byte display_mode, int ID) {
		Global.startEnable = enable;
		pf.packet_bluetooth_send_data.initPacket();

		/* System Unit */
		if(Global.System_Unit == 0)
			pf.packet_bluetooth_send_data.depth_unit = 0;
		else
			pf.packet_bluetooth_send_data.depth_unit = 1;

		pf.packet_bluetooth_send_data.init = enable;
		pf.packet_bluetooth_send_data.display_mode = display_mode;
		// Overwrites depth_unit with System_Unit directly. For System_Unit 0 or 1 this matches
		// what the if above chose.
		pf.packet_bluetooth_send_data.depth_unit = (byte)Global.System_Unit;
		/* Depth */
		if(Global.System_Unit == 0) {
			pf.packet_bluetooth_send_data.min_depth = (byte)guideLine.getCompDepthMin();
			pf.packet_bluetooth_send_data.max_depth = (byte)guideLine.getCompDepthMax();
		} else {
			// Converts the inch guideline to millimetres at 0.03937 inch per mm and truncates it.
			// For example, 2.0 inch gives 50.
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
			// ID is passed as is, so callers use the same 1 to 6 numbering as the loop above.
			pf.packet_bluetooth_send_data.Send_Packet(enable, ID);
		}
	}

	/** -------- 사용자 이름 설정 ------- */
	public void SetUserName(int ID) {
		// ID 0 to 5 fills DeviceName slot 0 to 5 and label 1 to 6. The combined label is updated
		// for every ID, even one outside that range.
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
		// i 0 to 5 creates connection 1 to 6 with its matching handler. If a constructor throws,
		// the exception is dropped, the previous Global connection stays, and mOutStringBuffer is
		// not reset. For any other i, only the buffer is reset.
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
			Global.mOutStringBuffer = new StringBuffer("");

		} catch(Exception e) {

		}
	}

}
