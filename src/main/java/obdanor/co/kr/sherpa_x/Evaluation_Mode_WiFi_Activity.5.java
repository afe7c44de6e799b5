package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * All sends reach the socket through the static act, which must be set before any request goes
 * out, or getApplication() throws NullPointerException.
 */
public class Evaluation_Mode_WiFi_Activity extends Activity {

    private Protocol pf;
    public TextView tvBleStatus1;
    public TextView tvBleStatus2;
    public TextView tvBleStatus3;
    public TextView tvBleStatus4;
    public TextView tvBleStatus5;
    public TextView tvBleStatus6;

    public boolean[] BluetoothStatus;

    public static Activity act;

    public GuideLine guideLine;
    private TextView tvTimeEval;
    private Handler RUNNING_TIME_HANDLER;

    /**
     * Sends the tablet disconnect first, then stops each open link and reports each flagged user.
     * User IDs are 1-based: slot i sends i+1.
     */
    private void clear() {
        REQUEST_DISCONNECT_TABLET();

        for(int i=0;i<Global.BluetoothDevice_Number;i++){
            if(i==0){
                if (Global.bluetooth_commConn1 != null) {
                    tvBleStatus1.setEnabled(true);
                    tvBleStatus1.setTextColor(Color.WHITE);
                    pf.packet_bluetooth_send_data.init = 0;
                    // Stop the link before dropping the reference so its work ends.
                    Global.bluetooth_commConn1.stop();
                    Global.bluetooth_commConn1 = null;
                }
                if(BluetoothStatus[0]==true){
                    SEND_SHERPAX_DISCONNECT_DATA(1);
                    BluetoothStatus[0]=false;
                }
            }else if(i==1){
                if (Global.bluetooth_commConn2 != null) {
                    tvBleStatus2.setEnabled(true);
                    tvBleStatus2.setTextColor(Color.WHITE);
                    pf.packet_bluetooth_send_data.init = 0;
                    Global.bluetooth_commConn2.stop();
                    Global.bluetooth_commConn2 = null;
                }
                if(BluetoothStatus[1]==true){
                    SEND_SHERPAX_DISCONNECT_DATA(2);
                    BluetoothStatus[1]=false;
                }
            }else if(i==2){
                if (Global.bluetooth_commConn3 != null) {
                    tvBleStatus3.setEnabled(true);
                    tvBleStatus3.setTextColor(Color.WHITE);
                    pf.packet_bluetooth_send_data.init = 0;
                    Global.bluetooth_commConn3.stop();
                    Global.bluetooth_commConn3 = null;
                }
                if(BluetoothStatus[2]==true){
                    SEND_SHERPAX_DISCONNECT_DATA(3);
                    BluetoothStatus[2]=false;
                }
            }else if(i==3){
                if (Global.bluetooth_commConn4 != null) {
                    tvBleStatus4.setEnabled(true);
                    tvBleStatus4.setTextColor(Color.WHITE);
                    pf.packet_bluetooth_send_data.init = 0;
                    Global.bluetooth_commConn4.stop();
                    Global.bluetooth_commConn4 = null;
                }
                if(BluetoothStatus[3]==true){
                    SEND_SHERPAX_DISCONNECT_DATA(4);
                    BluetoothStatus[3]=false;
                }
            }else if(i==4){
                if (Global.bluetooth_commConn5 != null) {
                    tvBleStatus5.setEnabled(true);
                    tvBleStatus5.setTextColor(Color.WHITE);
                    pf.packet_bluetooth_send_data.init = 0;
                    Global.bluetooth_commConn5.stop();
                    Global.bluetooth_commConn5 = null;
                }
                if(BluetoothStatus[4]==true){
                    SEND_SHERPAX_DISCONNECT_DATA(5);
                    BluetoothStatus[4]=false;
                }
            }else if(i==5){
                if (Global.bluetooth_commConn6 != null) {
                    tvBleStatus6.setEnabled(true);
                    tvBleStatus6.setTextColor(Color.WHITE);
                    pf.packet_bluetooth_send_data.init = 0;
                    Global.bluetooth_commConn6.stop();
                    Global.bluetooth_commConn6 = null;
                }
                if(BluetoothStatus[5]==true){
                    SEND_SHERPAX_DISCONNECT_DATA(6);
                    BluetoothStatus[5]=false;
                }
            }
            Global.mBluetoothAdapter = null;

            RUNNING_TIME_HANDLER.removeMessages(0);
            onBackPressed();
        }
    }

    private void RunTime_Init(){
        SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        // UTC keeps the duration from shifting by the device's zone offset. HH wraps past 24
        // hours, so 1500 minutes shows "01:00:00".
        ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        // Limit is in minutes, stored in milliseconds: 90 minutes gives 5,400,000 ms, shown as
        // "01:30:00".
        Global.mRunTime = guideLine.getLimit_Runtime() * 1000 * 60;
        Date date = new Date(Global.mRunTime);
        Global.mStrRuntime = ssdf.format(date);
        tvTimeEval.setText(Global.mStrRuntime);
    }

    public void Send_CBIT_Interval_Request(byte ID)
    {
        pf.packet_wifi_send_connect_info.initPacket();
        // Every request starts with the 0x11 0x22 header bytes.
        pf.packet_wifi_send_connect_info.start_byte1 = 0x11;
        pf.packet_wifi_send_connect_info.start_byte2 = 0x22;
        pf.packet_wifi_send_connect_info.msg_id = 0x71;
        pf.packet_wifi_send_connect_info.module_id = (byte)ID;
        pf.packet_wifi_send_connect_info.tablet_id = (byte)Global.TabletID;
        pf.packet_wifi_send_connect_info.len = 0x05;
        pf.packet_wifi_send_connect_info.Send_Packet(((Global)act.getApplication()).mSocket);
    }

    public void REQUEST_DISCONNECT_TABLET()
    {
        pf.packet_wifi_send_tablet_disconnect_data.initPacket();
        pf.packet_wifi_send_tablet_disconnect_data.start_byte1 = 0x11;
        pf.packet_wifi_send_tablet_disconnect_data.start_byte2 = 0x22;
        pf.packet_wifi_send_tablet_disconnect_data.msg_id = 0x75;
        pf.packet_wifi_send_tablet_disconnect_data.len = 0x05;
        pf.packet_wifi_send_tablet_disconnect_data.tablet_id = (byte)Global.TabletID;
        pf.packet_wifi_send_tablet_disconnect_data.Send_Packet(((Global)act.getApplication()).mSocket);
        Log.d("Receiver_Service","SEND_REQUEST_DISCONNECT_TABLET");
    }

    public void Send_Tablet_ID()
    {
        pf.packet_wifi_send_connect_info.initPacket();
        pf.packet_wifi_send_connect_info.start_byte1 = 0x11;
        pf.packet_wifi_send_connect_info.start_byte2 = 0x22;
        pf.packet_wifi_send_connect_info.msg_id = 0x73;
        // The tablet ID goes in the module_id field. initPacket runs first, so each request starts
        // from a reset packet before its fields are set.
        pf.packet_wifi_send_connect_info.module_id = (byte)Global.TabletID;
        pf.packet_wifi_send_connect_info.len = 0x05;
        pf.packet_wifi_send_connect_info.Send_Packet(((Global)act.getApplication()).mSocket);
    }

    public void SEND_SHERPAX_DISCONNECT_DATA(int User_ID)
    {
        pf.packet_wifi_send_sherpax_disconnect_data.initPacket();
        pf.packet_wifi_send_sherpax_disconnect_data.start_byte1 = 0x11;
        pf.packet_wifi_send_sherpax_disconnect_data.start_byte2 = 0x22;
        pf.packet_wifi_send_sherpax_disconnect_data.msg_id = 0x74;
        // len is 6 here, one more than the other requests, which set no user_id.
        pf.packet_wifi_send_sherpax_disconnect_data.len = 0x06;
        pf.packet_wifi_send_sherpax_disconnect_data.tablet_id = (byte)Global.TabletID;
        pf.packet_wifi_send_sherpax_disconnect_data.user_id = (byte)User_ID;
        pf.packet_wifi_send_sherpax_disconnect_data.Send_Packet(((Global)act.getApplication()).mSocket);
        Log.d("SEND_DATA","SEND_REQUEST_DISCONNECT_SHERPAX");
    }

    /**
     * Elements must be Integers, or the cast throws ClassCastException. An empty list throws
     * ArithmeticException on the division. Integer division truncates: {3, 4} gives 3.
     */
    private int average(ArrayList array){
        int sum = 0;
        for(int i=0;i<array.size();i++){
            sum = sum + (int)array.get(i);
        }
        return sum/array.size();
    }

}
