package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Shows three Bluetooth devices (4, 5 and 6), each with its own handler. Device n uses slot n-1 of
 * the shared arrays and of ChangeDeviceName and restoreBluetooth, but passes n itself to
 * SEND_SHERPAX_DISCONNECT_DATA and Send_CBIT_Interval_Request.
 */
public class Evaluation_Mode_WiFi_Activity extends Activity{

    private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
    private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
    private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;

    public GuideLine guideLine;

    public TextView tvBleStatus4;
    public TextView tvBleStatus5;
    public TextView tvBleStatus6;


    /**
     * Indexed 3 to 5 by the handlers here, so the array needs at least six entries. An entry is
     * true only between a "connected" status and the next "lost or failed" one.
     */
    public boolean[] BluetoothStatus;

    /**
     * One field for all three handlers, so the name set by the most recent device-name message is
     * the one shown when any device connects.
     */
    private String connectedDeviceName = null;

    private int Action_Flag;

    boolean Pause;

    private Protocol pf;


    /**
     * Only slots 3 to 5 are written here, so both arrays need at least six entries.
     */
    private int[] TotalCompCount;
    private int[] TotalRespCount;


    /**
     * Runs on the looper it was created on. It takes the activity through mMainAct only for the
     * CBIT request; everything else goes through the enclosing instance.
     */
    private class BluetoothDevice4_Handler extends Handler {

        final WeakReference<Evaluation_Mode_WiFi_Activity> mMainAct;

        BluetoothDevice4_Handler(Evaluation_Mode_WiFi_Activity mainAct){
            mMainAct = new WeakReference<Evaluation_Mode_WiFi_Activity>(mainAct);
        }

        /**
         * Message codes: 1 is a status change (arg1 gives the state), 2 is a data packet (arg1 is
         * its length, obj its bytes), 4 is a device name, and 5 only shows the connection toast.
         * An exception at any step is dropped by the catch, so the steps after it are skipped for
         * that message.
         */
        public void handleMessage(Message msg){
            try{
                switch(msg.what){
                    case 1: // Message of changing status of Bluetooth connection

                        final Evaluation_Mode_WiFi_Activity theMain = mMainAct.get();

                        switch(msg.arg1){
                            // States 0 and 1 get the same handling.
                            case	0:
                            case	1: // Bluetooth connection is lost or failed

                                Global.isBluetoothSocket4 = false;
                                ChangeDeviceName(3, getString(R.string.bluetooth_state_3));
                                evaluation_mode_bluetoothDevice4.Bluetooth4_Connected_Mode(false);
                                tvBleStatus4.setEnabled(true);
                                tvBleStatus4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);

                                // The flag is tested before it is cleared, so the disconnect data
                                // goes out once per connection even if several lost or failed
                                // states arrive in a row.
                                if(BluetoothStatus[3]==true){
                                    SEND_SHERPAX_DISCONNECT_DATA(4);
                                }
                                BluetoothStatus[3]=false;

                                restoreBluetooth(3);

                                initialize((byte)0x00, (byte)0x03, 0x01); //When Bluetooth is disconnected, all are initialized
                                break;

                            case	3: // Bluetooth device is connected

                                evaluation_mode_bluetoothDevice4.Bluetooth4_Connected_Mode(true);
                                // Uses the name stored by an earlier message 4. If none came
                                // first, the text is null or the name of another device.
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
                                // Disabled while connecting. It is enabled again only by a lost,
                                // failed or connected state.
                                tvBleStatus4.setEnabled(false);

                                break;

                            default:
                                break;
                        }

                        return;

                    case 2://Data receiving

                        // While paused, packets are dropped, not queued. A packet is also dropped
                        // unless startEnable and Action_Flag are both 1.
                        if(Pause) return;

                        if(Global.startEnable==1){
                            if(Action_Flag == 1){

                                byte[] readBuf = (byte[])msg.obj;

                                //Only a 36-byte packet whose last byte is 0x37 is handled, as idx == 3
                                if((msg.arg1 == 36)&&(readBuf[35] == 0x37)){
                                    // The totals come from Global.pf as it is when the packet
                                    // arrives, not from readBuf. With upper 2 and lower 35 the
                                    // total is 2*100+35 = 235.
                                    TotalCompCount[3] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[3]*100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[3];
                                    TotalRespCount[3] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[3]*100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[3];

                                    evaluation_mode_bluetoothDevice4.timeInfo.setTime();

                                    // readBuf[0] is a signed byte. A value of 100 gives Depth 0,
                                    // while 0xFF reads as -1 and gives 101. Only Depth 0 sets the
                                    // start flag, and nothing here clears it.
                                    int Depth = 100 - readBuf[0];

                                    if(Depth == 0)
                                        Global.isEvaluationStart[3] = true;

                                    // Compression updates stop once the total reaches the
                                    // guideline count. The respiration check below and the read
                                    // action still run.
                                    if(TotalCompCount[3] < guideLine.getCompCount()){
                                        evaluation_mode_bluetoothDevice4.compression4.update( new byte[] { readBuf[0] ,  readBuf[1]  }, evaluation_mode_bluetoothDevice4.timeInfo,
                                                new String[] {
                                                        getResources().getText(R.string.event_1).toString(),
                                                        getResources().getText(R.string.event_2).toString()
                                                }, evaluation_mode_bluetoothDevice4);
                                    }

                                    if(TotalRespCount[3] < guideLine.getRespCount()){
                                        // Respiration gets byte 20 first and byte 14 second, in
                                        // that order.
                                        evaluation_mode_bluetoothDevice4.respiration4.update( new byte[] { readBuf[20] , readBuf[14]  }, evaluation_mode_bluetoothDevice4.timeInfo,
                                                new String[] {
                                                        getResources().getText(R.string.event_3).toString()
                                                }, evaluation_mode_bluetoothDevice4);
                                    }


                                    // Runs for every accepted packet, even after both guideline
                                    // counts are reached.
                                    evaluation_mode_bluetoothDevice4.Bluetooth_Message_Read_Action(3, readBuf, guideLine);

                                }
                            }

                        }

                        return;

                    case 4://Save the connected device for Bluetooth connection and output the message
                        // Message 4 shows this toast and then breaks to the CONNECTION_INFO toast
                        // below, so the Bundle needs both keys.
                        connectedDeviceName = msg.getData().getString("DEVICE_NAME");

                        CustomToast customToast = new CustomToast(getApplicationContext());
                        customToast.show(String.format("%s %s",
                                getString(R.string.bluetooth_state_2), connectedDeviceName
                        ), 16, new int[]{0, 0}, 0);

                        break;

                    case 5:
                        break;

                    default:
                        return;
                }

                // Reached only by messages 4 and 5. Codes 1, 2 and unknown codes return before
                // this point.
                final CustomToast customToast = new CustomToast(getApplicationContext());
                customToast.show(getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString(), 16, new int[]{0,0}, 0);
            }catch(Exception e){

            }

        }
    }

    /**
     * Same flow as the device 4 handler, using slot 4, device number 5 and the fields of device 5.
     */
    private class BluetoothDevice5_Handler extends Handler {

        final WeakReference<Evaluation_Mode_WiFi_Activity> mMainAct;

        BluetoothDevice5_Handler(Evaluation_Mode_WiFi_Activity mainAct){
            mMainAct = new WeakReference<Evaluation_Mode_WiFi_Activity>(mainAct);
        }

        public void handleMessage(Message msg){
            try{
                switch(msg.what){
                    case 1: // Message of changing of connection status of Bluetooth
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

                                initialize((byte)0x00, (byte)0x03, 0x04);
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

                        return;

                    case 2://receiving data
                        if(Pause) return;

                        if(Global.startEnable==1){
                            if(Action_Flag == 1){
                                byte[] readBuf = (byte[])msg.obj;

                                //Only a 36-byte packet whose last byte is 0x37 is handled, as idx == 4
                                if((msg.arg1 == 36)&&(readBuf[35] == 0x37)){
                                    // With upper 1 and lower 7 the total is 107.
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

                    case 4://Saving the connected device for Bluetooth connection and output of message
                        connectedDeviceName = msg.getData().getString("DEVICE_NAME");

                        CustomToast customToast = new CustomToast(getApplicationContext());
                        customToast.show(String.format("%s %s",
                                getString(R.string.bluetooth_state_2), connectedDeviceName), 16, new int[]{0, 0}, 0);

                        break;

                    case 5:
                        break;

                    default:
                        return;
                }

                final CustomToast customToast = new CustomToast(getApplicationContext());
                customToast.show(getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString(), 16, new int[]{0,0}, 0);
            }catch(Exception e){ }

        }
    }

    /**
     * Same flow as the device 4 handler, using slot 5, device number 6 and the fields of device 6.
     */
    private class BluetoothDevice6_Handler extends Handler {

        final WeakReference<Evaluation_Mode_WiFi_Activity> mMainAct;

        BluetoothDevice6_Handler(Evaluation_Mode_WiFi_Activity mainAct){
            mMainAct = new WeakReference<Evaluation_Mode_WiFi_Activity>(mainAct);
        }

        public void handleMessage(Message msg){
            try{
                switch(msg.what){
                    case 1: // Message of changing Bluetooth connection status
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

                                initialize((byte)0x00, (byte)0x03, 0x05);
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

                    case 2://receiving data
                        if(Pause) return;

                        if(Global.startEnable==1){
                            if(Action_Flag == 1){

                                byte[] readBuf = (byte[])msg.obj;

                                // Only a 36-byte packet whose last byte is 0x37 is handled, as idx
                                // == 5.
                                if((msg.arg1 == 36)&&(readBuf[35] == 0x37)){
                                    // The totals come from Global.pf, not from readBuf. With upper
                                    // 3 and lower 0 the total is 300.
                                    TotalCompCount[5] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[5]*100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[5];
                                    TotalRespCount[5] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[5]*100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[5];

                                    evaluation_mode_bluetoothDevice6.timeInfo.setTime();

                                    int Depth = 100 - readBuf[0];

                                    if(Depth == 0)
                                        Global.isEvaluationStart[5] = true;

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

                    case 4://Saving the connected device for Bluetooth connection and output of message
                        connectedDeviceName = msg.getData().getString("DEVICE_NAME");

                        CustomToast customToast = new CustomToast(getApplicationContext());
                        customToast.show(String.format("%s %s",
                                getString(R.string.bluetooth_state_2), connectedDeviceName), 16, new int[]{0, 0}, 0);

                        break;

                    case 5:
                        break;

                    default:
                        return;
                }

                final CustomToast customToast = new CustomToast(getApplicationContext());
                customToast.show(getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString(), 16, new int[]{0,0}, 0);
            }catch(Exception e){ }

        }
    }
}
