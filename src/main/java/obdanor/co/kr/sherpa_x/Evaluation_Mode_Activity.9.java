/*
 * Runs the evaluation screen for three Bluetooth device slots, numbered 0, 1 and 2, with one
 * handler per device. Each handler gets messages from its device: state changes, received packets,
 * the device name and connection info. On a state change it updates that slot's status view, the
 * matching Global socket flag and the button states. On a received packet that passes its filters,
 * it sends selected bytes to the device object's compression and respiration parts while the
 * guideline counts allow. The handlers share connectedDeviceName, the count arrays, Pause,
 * Action_Flag and the Global flags, so a message on one device can change what another handler
 * later shows.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * The three handler classes are non-static inner classes, so they read and write this activity's
 * fields directly. Every array they index uses slot 0, 1 or 2 for device 1, 2 or 3.
 */
public class Evaluation_Mode_Activity extends Activity {
	/**
	 * Status views, one per slot. Each handler changes only its own view: on connect it gets the
	 * enable drawable and white text, and on disconnection it gets the disable drawable.
	 */
	public TextView tvBleStatus1, tvBleStatus2, tvBleStatus3;
	private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
	private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
	private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
	public GuideLine guideLine;
	
	/**
	 * Shared by all three handlers. Whichever handler last got a name message (what 4) overwrites
	 * it, and a later connect message (arg1 3) on any handler shows this value as that slot's
	 * name.
	 */
	private String connectedDeviceName = null;
	/**
	 * Per-slot totals rebuilt on each accepted packet, so this array and TotalRespCount need at
	 * least three elements.
	 */
	private int[] TotalCompCount;
	private int[] TotalRespCount;
	private Protocol pf;
	/**
	 * While true, every data message is dropped before its buffer is read; state, name and info
	 * messages still go through.
	 */
	boolean Pause; //활동 중지 값
	/**
	 * Data messages are processed only when this equals 1; any other value drops them the same way
	 * Pause does.
	 */
	private int Action_Flag; //작업 실행 플래그
	/**
	 * Per-slot connection flag, set true by a connect message and false by a disconnection, with
	 * index equal to the slot.
	 */
	public boolean[] BluetoothStatus;

	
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
            case 1: // 상태 변경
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

                    initialize((byte)0, (byte)3, 0);
                    break;
                default:
                    break;
                }
                break;

            case 2: // 데이터 수신
            	// Tested before anything else, so paused packets are dropped even when Action_Flag
            	// and startEnable would allow work.
            	if(Pause) break; //Action_Flag값 받기 전에 되도록 보내지 않는다. Pause시 넘기지 않는다.
            	if(Action_Flag==1)//작업여부 판단
            	{
	                byte[] readBuf = (byte[]) msg.obj;
	                
	                if(Global.startEnable==1){
	                	
		                // A packet is used only when arg1 is 36 and byte 35 is 0x37; anything else
		                // is skipped silently.
		                if(msg.arg1== 36)
		                {
			                if(readBuf[35] == 0x37){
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

            case 4: // 장치 이름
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

            case 5: // 연결 정보 토스트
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
            case 1: // 상태 변경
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
                    
                    initialize((byte)0, (byte)3, 1);

                    break;
                default:
                    break;
                }
                break;

            case 2: // 데이터 수신
            	if(Pause) break; //Action_Flag값 받기 전에 되도록 보내지 않는다. Pause시 넘기지 않는다.
            	
            	// startEnable is tested together with Action_Flag here instead of in a nested
            	// check as in slot 0; the packets accepted are the same.
            	if(Action_Flag==1 && Global.startEnable==1)//작업여부 판단
            	{
            	
	                byte[] readBuf = (byte[]) msg.obj;
	                
	                if(msg.arg1== 36)
	                {
		                if(readBuf[35] == 0x37)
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

            case 4: // 장치 이름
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

            case 5: // 연결 정보 토스트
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
            case 1: // 상태 변경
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
                    
                    initialize((byte)0, (byte)3, 2);
                    break;
                default:
                    break;
                }
                break;

            case 2: // 데이터 수신
            	if(Pause) break; //Action_Flag값 받기 전에 되도록 보내지 않는다. Pause시 넘기지 않는다.
            	
            	// Pause is checked first; after that, both startEnable and Action_Flag must be 1
            	// for a packet to be read.
            	if(Global.startEnable==1 && Action_Flag==1)//작업여부 판단
            	{
                
                byte[] readBuf = (byte[]) msg.obj;
                
                if(msg.arg1== 36)
                {
	                if(readBuf[35] == 0x37){
	                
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

            case 4: // 장치 이름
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

            case 5: // 연결 정보 토스트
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
    
}
