package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import java.util.Locale;

public class Evaluation_Mode_WiFi_Activity extends Activity {

	public static Activity act;

	private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
	private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
	private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
	private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
	private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
	private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;

	private Handler RUNNING_TIME_HANDLER;
	private int Action_Flag;

	public TextView tvBleStatus1;
	public TextView tvBleStatus2;
	public TextView tvBleStatus3;
	public TextView tvBleStatus4;
	public TextView tvBleStatus5;
	public TextView tvBleStatus6;

	public Button btnUserNameMul;
	public Button btnGroup;

	/**
	 * Re-enables the status label of one device and turns it white 3 s after the call. DeviceID is
	 * zero-based: 0 to 5 map to tvBleStatus1 to tvBleStatus6, and any other ID does nothing.
	 * Nothing is scheduled while Global.mBluetoothAdapter is null.
	 */
	private void restoreBluetooth(final int DeviceID){

		try{
			if(Global.mBluetoothAdapter != null){

				// The Handler binds to the calling thread's Looper, so this must run on a thread
				// that has one. Otherwise the constructor throws, and the exception message is
				// shown as a toast.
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
			Toast.makeText(Evaluation_Mode_WiFi_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	public GuideLine guideLine;
	public int Evaluation_Comp_Count = 0;
	public int Evaluation_Vent_Count = 0;
    public int evalDepth, evalPosition, evalRecoil, evalRate, evalVolume, evalTime;

    public double guideScore_Comp, guideScore_Resp;

	private int CompRate_Min, CompRate_Max;
	private int CompDepth_Min, CompDepth_Max;
	private int HandsOffTime;
	private int RespTime_Min, RespTime_Max;
	private int RespVolume_Min, RespVolume_Max;
	private int CompCount_Min, CompCount_Max;
	private int RespCount_Min, RespCount_Max;
	
	private int Evaluation_Time;
	private int CompRatio, RespRatio;

	private void updateGuideline(){

		// Called first. The range fields passed to GuideLine are read only later, when it is
		// constructed.
		Load_TabletID_Info();
		int[] TRAINING_INIT_VALUES = new int[21];	// 트레이닝 평가 가이드라인
		float[] INDICATOR_INIT_VALUES = new float[4];
		int[] MAIN_INIT_VALUES = new int[5];
		int[] EVALIST_INIT_VALUES1 = new int[6];
		int[] EVALIST_INIT_VALUES2 = new int[6];
		int[] EVALIST_INIT_VALUES3 = new int[6];
		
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
            	// The array entry is overwritten from Global.Evaluation_Scoring, so the stored
            	// fifth value is not applied. Index 2 is read but assigned nowhere.
            	MAIN_INIT_VALUES[4] = Global.Evaluation_Scoring;
            }
		}
		
		// 최초 가이드 설정 
		if(Global.GuideLines == 1){
			
			// Set 1 uses the preference files ending in 1 and slot 0 of the Global.Step_* arrays.
			// Sets 2 and 3 follow the same pattern with slots 1 and 2.
			SharedPreferences pref = getSharedPreferences("SEEM2_TRAINING_VALUE1", Context.MODE_PRIVATE);
			SharedPreferences sharedpreferences = getSharedPreferences("SEEM2_SET_INCH_VALUE1", Context.MODE_PRIVATE);
			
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
			
			for(int i = 0; i < TRAINING_INIT_VALUES.length; i++){
				// Keys run from "SET_TRAINING_VALUE11" to "SET_TRAINING_VALUE121".
				// Global.DEFAULT_VALUES must hold at least 21 entries for the defaults.
				TRAINING_INIT_VALUES[i] = pref.getInt(String.format(Locale.KOREA, "%s%d", "SET_TRAINING_VALUE1", i + 1), Global.DEFAULT_VALUES[i]);
			}
			
			for(int j = 0; j < INDICATOR_INIT_VALUES.length; j++){
				// The key embeds j + 0.01 formatted to two decimals, so j = 0 gives
				// "SET_INCH_VALUE10.01" and j = 1 gives "SET_INCH_VALUE11.01". String.format
				// without a Locale uses the default one, so under a comma-decimal locale the key
				// becomes "SET_INCH_VALUE10,01" and the stored values are not found. Any code
				// writing these keys must format them the same way.
				INDICATOR_INIT_VALUES[j] = sharedpreferences.getFloat(String.format("%s%.2f", "SET_INCH_VALUE1", j + 0.01f), Global.DEFAULT_INCH_VALUE[j]);
			}

            evalDepth = Global.Step_Comp_Depth[0];
            evalPosition = Global.Step_Comp_Position[0];
            evalRecoil = Global.Step_Comp_Recoil[0];
            evalRate = Global.Step_Comp_Rate[0];
            evalVolume = Global.Step_Vent_Volume[0];
            evalTime = Global.Step_Vent_Time[0];

		}else if(Global.GuideLines == 2){

			SharedPreferences pref = getSharedPreferences("SEEM2_TRAINING_VALUE2", Context.MODE_PRIVATE);
			SharedPreferences sharedpreferences = getSharedPreferences("SEEM2_SET_INCH_VALUE2", Context.MODE_PRIVATE);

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

            evalDepth = Global.Step_Comp_Depth[1];
            evalPosition = Global.Step_Comp_Position[1];
            evalRecoil = Global.Step_Comp_Recoil[1];
            evalRate = Global.Step_Comp_Rate[1];
            evalVolume = Global.Step_Vent_Volume[1];
            evalTime = Global.Step_Vent_Time[1];
			
		}else if(Global.GuideLines == 3){
			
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

            evalDepth = Global.Step_Comp_Depth[2];
            evalPosition = Global.Step_Comp_Position[2];
            evalRecoil = Global.Step_Comp_Recoil[2];
            evalRate = Global.Step_Comp_Rate[2];
            evalVolume = Global.Step_Vent_Volume[2];
            evalTime = Global.Step_Vent_Time[2];
		}

		// RespTime_* is multiplied by 100 and RespVolume_* by 10, so a RespTime_Min of 5 is passed
		// as 500. Each count pair is packed as Max * 100 + Min, so max 30 and min 28 become 3028;
		// the two parts stay separable only while Min is below 100. Only TRAINING_INIT_VALUES 5-10
		// and 13-15 and INDICATOR_INIT_VALUES 2-3 reach the guideline. If GuideLines is not 1, 2
		// or 3, both arrays are still all zero here.
		guideLine = new GuideLine(
				CompRate_Min, CompRate_Max, CompDepth_Min, CompDepth_Max, 10, HandsOffTime, 
				TRAINING_INIT_VALUES[5], TRAINING_INIT_VALUES[6], TRAINING_INIT_VALUES[7], TRAINING_INIT_VALUES[8], TRAINING_INIT_VALUES[9], TRAINING_INIT_VALUES[10], 
				RespTime_Min * 100, RespTime_Max * 100, 
				RespVolume_Min * 10, RespVolume_Max * 10, 
				TRAINING_INIT_VALUES[13], TRAINING_INIT_VALUES[14], TRAINING_INIT_VALUES[15], 
				1000, 100,
				CompCount_Max * 100 + CompCount_Min, RespCount_Max * 100 + RespCount_Min, CompRatio, RespRatio, Evaluation_Time, 
				INDICATOR_INIT_VALUES[2], INDICATOR_INIT_VALUES[3]);

		// Only device slots 0-5 exist, and higher indices match no branch. A slot whose
		// compression or respiration object is still null keeps its previous guideline, but the
		// device object itself must not be null.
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

			// Every device and Global.guideLine share this one GuideLine instance. The scores and
			// evaluation counts are rebuilt from scratch on each pass, so looping gives the same
			// result as a single pass. With BluetoothDevice_Number of 0, none of them, nor
			// Global.guideLine, is updated.
			Global.guideLine = guideLine;
			// The cast makes this a floating-point division, so a count of zero gives Infinity or
			// NaN instead of throwing.
			guideScore_Comp = (double)guideLine.getAllotCompResp_Min()/Global.guideLine.getCompCount();
			guideScore_Resp = (double)guideLine.getAllotCompResp_Max()/Global.guideLine.getRespCount();


			// 평가항목
			Evaluation_Comp_Count = 0;
			Evaluation_Vent_Count = 0;
			
			// Only a flag value of exactly 1 counts. Evaluation_Comp_Count therefore ends between
			// 0 and 4, and Evaluation_Vent_Count between 0 and 2.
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
	 * Resets every connected device's recorded data, messages and counters, then starts the run
	 * timer. Unlike updateGuideline, this method dereferences compression, respiration and
	 * timeInfo without null checks, so each device slot below BluetoothDevice_Number must be fully
	 * built first.
	 */
	private void Start_Action_Init(){
		Action_Flag = 1;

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

		btnGroup.setEnabled(false);    // Button control
		btnUserNameMul.setEnabled(false);

		RUNNING_TIME_HANDLER.sendEmptyMessage(0);
		Global.pf.packet_bluetooth_recv_data.initPacket(255);
		Main_Button_Action(false,true,true,false,false);
		((Global)Evaluation_Mode_WiFi_Activity.act.getApplication()).multi_init();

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

		// Limit_Runtime is multiplied by 60000 to turn minutes into milliseconds, so 2 becomes
		// 120000. Run time and play time start from the same value.
		Global.mRunTime = guideLine.getLimit_Runtime() * 60000;
		Global.mPlayTime = guideLine.getLimit_Runtime() * 60000;
	}

}
