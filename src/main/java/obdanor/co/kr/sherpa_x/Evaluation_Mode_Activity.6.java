/*
 * Starts an evaluation run across up to six Bluetooth device panels. Start_Action_Init first
 * clears the recorded compression, respiration and time data and the checked messages of each
 * active panel. It then disables the group and user-name buttons, signals the running-time
 * handler, and resets the shared receive packet and the application-wide multi state. After that
 * it re-enables each panel's rotate button and indicator images, resets its counters, and finally
 * loads both timers from the guideline limit.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.os.Handler;
import android.widget.Button;

public class Evaluation_Mode_Activity extends Activity{

	/**
	 * Supplies the Application instance that is cast to Global for multi_init, so it must be set
	 * before Start_Action_Init runs.
	 */
	Activity act;
    /**
     * Set to 1 when a run starts; no other value is assigned in this class.
     */
    private int Action_Flag;
	public Button btnUserNameMul;
    public Button btnGroup;

	/**
	 * Each panel exposes its own numbered compression and respiration lists and rotate button, so
	 * each one gets a separate branch instead of sharing one loop body. A panel is touched only
	 * when its index is below Global.BluetoothDevice_Number.
	 */
	private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
	private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
	private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
	private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
	private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
	private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;
	public GuideLine guideLine;
    /**
     * Receives an empty message with what = 0 each time a run starts.
     */
    public Handler RUNNING_TIME_HANDLER;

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
}
