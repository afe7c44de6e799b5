package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Screen that drives three Bluetooth devices at once. Each device has its own handler class, and
 * the three classes are the same apart from the slot they use: array index 0, 1 or 2, and device
 * number 1, 2 or 3.
 */
public class Evaluation_Mode_WiFi_Activity extends Activity {

    private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
    private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
    private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
    /**
     * Shared by all three handlers. A what-4 message on any handler overwrites it, and a state-3
     * message on any handler displays it.
     */
    private String connectedDeviceName = null;

    /**
     * One slot per device, indexed 0 to 2. Both arrays are recomputed from Global.pf on every
     * accepted data frame.
     */
    private int TotalCompCount[], TotalRespCount[];

    private Protocol pf;

    boolean Pause;

    public GuideLine guideLine;

    /* 블루투스 상태 변수들 */
    private int Action_Flag = 0;    // 액션 처리 변수
    /**
     * Indexed 0 to 2. A slot is true from a state-3 message until a state-0 or state-1 message,
     * and it decides whether disconnect data is sent.
     */
    public boolean BluetoothStatus[];

    public TextView tvBleStatus1, tvBleStatus2, tvBleStatus3;

    private class BluetoothDevice1_Handler extends Handler {
        /**
         * Held weakly so a message still queued does not keep this activity alive by itself.
         */
        final WeakReference<Evaluation_Mode_WiFi_Activity> mMainAct;

        BluetoothDevice1_Handler(Evaluation_Mode_WiFi_Activity mMainActRef) {
            mMainAct = new WeakReference<Evaluation_Mode_WiFi_Activity>(mMainActRef);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any exception ends handling of the current message silently, so the steps after the
            // failing one do not run for it.
            try {
                final Evaluation_Mode_WiFi_Activity theMain = mMainAct.get();

                byte[] readBuf;

                // Codes acted on: 1 is a state change (arg1), 2 is a data frame (obj, length in
                // arg1), 4 is a device name and 5 is connection info. Other codes are ignored.
                switch (msg.what) {
                    case 1:
                        switch (msg.arg1) {
                            case 3:
                                evaluation_mode_bluetoothDevice1.Bluetooth1_Connected_Mode(true);
                                ChangeDeviceName(0, connectedDeviceName);
                                tvBleStatus1.setTextColor(Color.WHITE);
                                // Takes the 1-based device number, while the arrays above use
                                // index 0.
                                theMain.Send_CBIT_Interval_Request((byte) 0x01);
                                tvBleStatus1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
                                tvBleStatus1.setEnabled(true);
                                BluetoothStatus[0] = true;
                                Global.isBluetoothSocket1 = true;
                                break;

                            case 2:
                                ChangeDeviceName(0, getString(R.string.bluetooth_state_1));
                                tvBleStatus1.setEnabled(false);
                                break;

                            // States 1 and 0 are both handled as a disconnect.
                            case 1:
                            case 0:
                                Global.isBluetoothSocket1 = false;
                                ChangeDeviceName(0, getString(R.string.bluetooth_state_3));
                                evaluation_mode_bluetoothDevice1.Bluetooth1_Connected_Mode(false);
                                tvBleStatus1.setEnabled(true);
                                tvBleStatus1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
                                // Must run before BluetoothStatus[0] is cleared. Because of the
                                // flag, repeated 0/1 states send the disconnect data only once per
                                // connection.
                                if (BluetoothStatus[0]) {
                                    SEND_SHERPAX_DISCONNECT_DATA(1);
                                }

                                BluetoothStatus[0] = false;
                                restoreBluetooth(0);
                                initialize((byte) 0x00, (byte) 0x03, 0);
                                break;
                        }
                        break;

                    case 2:
                        // Frames that arrive while paused are dropped, not kept for later.
                        if (Pause)
                            return;
                        if (Action_Flag == 1) {
                            readBuf = (byte[]) msg.obj;
                            if (Global.startEnable == 1) {
                                // Only 36-byte frames whose last byte is 0x37 are processed. The
                                // index 35 read is only reached once the length check passes.
                                if (msg.arg1 == 36 && readBuf[35] == 0x37) {
                                    evaluation_mode_bluetoothDevice1.timeInfo.setTime();

                                    // The total is split into hundreds, e.g. upper 3 and lower 25
                                    // give 325.
                                    TotalCompCount[0] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[0] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[0];
                                    TotalRespCount[0] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[0] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[0];

                                    // Java bytes are signed, so Depth runs from -27 to 228 and is
                                    // 0 only when readBuf[0] is 100.
                                    int Depth = 100 - readBuf[0];
                                    if (Depth == 0) {
                                        Global.isEvaluationStart[0] = true;
                                    }

                                    // The compression chart stops updating once the device's total
                                    // reaches the guideline count. The same applies to respiration
                                    // below.
                                    if (TotalCompCount[0] < guideLine.getCompCount()) {
                                        evaluation_mode_bluetoothDevice1.compression1.update(new byte[]{readBuf[0], readBuf[1]},
                                                evaluation_mode_bluetoothDevice1.timeInfo,
                                                new String[]{getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString()},
                                                evaluation_mode_bluetoothDevice1);
                                    }

                                    if (TotalRespCount[0] < guideLine.getRespCount()) {
                                        // Byte 20 goes first and byte 14 second, in that order.
                                        evaluation_mode_bluetoothDevice1.respiration1.update(new byte[]{readBuf[20], readBuf[14]},
                                                evaluation_mode_bluetoothDevice1.timeInfo,
                                                new String[]{getResources().getText(R.string.event_3).toString()},
                                                evaluation_mode_bluetoothDevice1);
                                    }

                                    // Runs for every accepted frame, even after both guideline
                                    // counts are reached.
                                    evaluation_mode_bluetoothDevice1.Bluetooth_Message_Read_Action(0, readBuf, guideLine);
                                }
                            }
                        }
                        break;

                    case 4:

                        // save the connected device's name
                        connectedDeviceName = msg.getData().getString("DEVICE_NAME");

                        CustomToast customToast = new CustomToast(getApplicationContext());
                        customToast.show(String.format("%s %s", getString(R.string.bluetooth_state_2), connectedDeviceName), 16, new int[]{0, 0}, Toast.LENGTH_SHORT);
                        // falls through to the connection info toast
                    case 5:
                        customToast = new CustomToast(getApplicationContext());
                        // A what-4 message must also carry CONNECTION_INFO. Without it, getInt
                        // gives 0, the resource lookup throws, and only the name toast is shown.
                        String str_info = getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString();
                        customToast.show(str_info, 16, new int[]{0, 0}, Toast.LENGTH_SHORT);

                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /****************************************************    Handler    *********************************************************************/

    private class BluetoothDevice2_Handler extends Handler {
        final WeakReference<Evaluation_Mode_WiFi_Activity> mMainAct;

        BluetoothDevice2_Handler(Evaluation_Mode_WiFi_Activity mMainActRef) {
            mMainAct = new WeakReference<Evaluation_Mode_WiFi_Activity>(mMainActRef);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Same flow as the device-1 handler, using index 1 and device number 2.
                final Evaluation_Mode_WiFi_Activity theMain = mMainAct.get();
                byte[] readBuf;

                switch (msg.what) {
                    case 1:
                        switch (msg.arg1) {
                            case 3:
                                evaluation_mode_bluetoothDevice2.Bluetooth2_Connected_Mode(true);
                                ChangeDeviceName(1, connectedDeviceName);
                                BluetoothStatus[1] = true;
                                tvBleStatus2.setTextColor(Color.WHITE);
                                // Device number 2 for array slot 1.
                                theMain.Send_CBIT_Interval_Request((byte) 0x02);
                                tvBleStatus2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
                                tvBleStatus2.setEnabled(true);
                                Global.isBluetoothSocket2 = true;
                                break;

                            case 2:
                                ChangeDeviceName(1, getString(R.string.bluetooth_state_1));
                                tvBleStatus2.setEnabled(false);
                                break;

                            case 1:
                            case 0:
                                Global.isBluetoothSocket2 = false;

                                ChangeDeviceName(1, getString(R.string.bluetooth_state_3));
                                evaluation_mode_bluetoothDevice2.Bluetooth2_Connected_Mode(false);
                                tvBleStatus2.setEnabled(true);
                                tvBleStatus2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
                                // Checked before BluetoothStatus[1] is cleared so the disconnect
                                // data is sent once per connection.
                                if (BluetoothStatus[1]) {
                                    SEND_SHERPAX_DISCONNECT_DATA(2);
                                }
                                BluetoothStatus[1] = false;
                                restoreBluetooth(1);
                                initialize((byte) 0x00, (byte) 0x03, 1);
                                break;
                        }
                        break;

                    case 2:
                        // Paused frames are dropped.
                        if (Pause)
                            return;

                        if (Action_Flag == 1 && Global.startEnable == 1) {
                            readBuf = (byte[]) msg.obj;
                            // Accepts only 36-byte frames ending in 0x37.
                            if (msg.arg1 == 36 && readBuf[35] == 0x37) {
                                // Hundreds split, e.g. upper 1 and lower 7 give 107.
                                TotalCompCount[1] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[1] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[1];
                                TotalRespCount[1] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[1] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[1];

                                evaluation_mode_bluetoothDevice2.timeInfo.setTime();

                                // Zero only when the signed byte readBuf[0] equals 100.
                                int Depth = 100 - readBuf[0];
                                if (Depth == 0) {
                                    Global.isEvaluationStart[1] = true;
                                }

                                // Chart updates stop at the guideline counts.
                                if (TotalCompCount[1] < guideLine.getCompCount()) {
                                    evaluation_mode_bluetoothDevice2.compression2.update(new byte[]{readBuf[0], readBuf[1]},
                                            evaluation_mode_bluetoothDevice2.timeInfo,
                                            new String[]{getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString()},
                                            evaluation_mode_bluetoothDevice2);
                                }

                                if (TotalRespCount[1] < guideLine.getRespCount()) {
                                    evaluation_mode_bluetoothDevice2.respiration2.update(new byte[]{readBuf[20], readBuf[14]},
                                            evaluation_mode_bluetoothDevice2.timeInfo,
                                            new String[]{getResources().getText(R.string.event_3).toString()},
                                            evaluation_mode_bluetoothDevice2);
                                }

                                // Runs for every accepted frame, whatever the counts.
                                evaluation_mode_bluetoothDevice2.Bluetooth_Message_Read_Action(1, readBuf, guideLine);
                            }
                        }
                        break;

                    case 4:
                        // save the connected device's name
                        connectedDeviceName = msg.getData().getString("DEVICE_NAME");

                        CustomToast customToast = new CustomToast(getApplicationContext());
                        customToast.show(String.format("%s %s", getString(R.string.bluetooth_state_2), connectedDeviceName), 16, new int[]{0, 0}, Toast.LENGTH_SHORT);
                        // falls through to the connection info toast
                    case 5:
                        customToast = new CustomToast(getApplicationContext());
                        // getInt gives 0 when CONNECTION_INFO is absent; the lookup then throws
                        // and the catch drops this toast.
                        String str_info = getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString();
                        customToast.show(str_info, 16, new int[]{0, 0}, Toast.LENGTH_SHORT);

                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /*********************************************    Bluetooth2_Handler    **********************************************************************/

    private class BluetoothDevice3_Handler extends Handler {
        final WeakReference<Evaluation_Mode_WiFi_Activity> mMainAct;

        BluetoothDevice3_Handler(Evaluation_Mode_WiFi_Activity mMainActRef) {
            mMainAct = new WeakReference<Evaluation_Mode_WiFi_Activity>(mMainActRef);
        }

        @Override
        public void handleMessage(Message msg) {
            // Same flow as the device-1 handler, using index 2 and device number 3.
            try {
                byte[] readBuf;

                switch (msg.what) {
                    case 1:
                        // The activity reference is fetched only for state changes, the one branch
                        // here that uses it.
                        final Evaluation_Mode_WiFi_Activity theMain = mMainAct.get();
                        switch (msg.arg1) {
                            case 3:
                                evaluation_mode_bluetoothDevice3.Bluetooth3_Connected_Mode(true);
                                ChangeDeviceName(2, connectedDeviceName);
                                tvBleStatus3.setTextColor(Color.WHITE);
                                // Device number 3 for array slot 2.
                                theMain.Send_CBIT_Interval_Request((byte) 0x03);

                                tvBleStatus3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
                                tvBleStatus3.setEnabled(true);
                                BluetoothStatus[2] = true;
                                Global.isBluetoothSocket3 = true;
                                break;

                            case 2:
                                ChangeDeviceName(2, getString(R.string.bluetooth_state_1));
                                tvBleStatus3.setEnabled(false);
                                break;

                            case 1:
                            case 0:
                                Global.isBluetoothSocket3 = false;
                                ChangeDeviceName(2, getString(R.string.bluetooth_state_3));
                                evaluation_mode_bluetoothDevice3.Bluetooth3_Connected_Mode(false);
                                tvBleStatus3.setEnabled(true);
                                tvBleStatus3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
                                // Checked before BluetoothStatus[2] is cleared so the disconnect
                                // data is sent once per connection.
                                if (BluetoothStatus[2]) {
                                    SEND_SHERPAX_DISCONNECT_DATA(3);
                                }
                                BluetoothStatus[2] = false;
                                restoreBluetooth(2);
                                initialize((byte) 0x00, (byte) 0x03, 2);
                                break;
                        }
                        break;

                    case 2:

                        // Paused frames are dropped.
                        if (Pause)
                            return;

                        if (Global.startEnable == 1 && Action_Flag == 1) {
                            readBuf = (byte[]) msg.obj;
                            // Accepts only 36-byte frames ending in 0x37.
                            if (msg.arg1 == 36 && readBuf[35] == 0x37) {
                                // Hundreds split, e.g. upper 2 and lower 40 give 240.
                                TotalCompCount[2] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[2] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[2];
                                TotalRespCount[2] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[2] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[2];

                                evaluation_mode_bluetoothDevice3.timeInfo.setTime();

                                // Zero only when the signed byte readBuf[0] equals 100.
                                int Depth = 100 - readBuf[0];
                                if (Depth == 0) {
                                    Global.isEvaluationStart[2] = true;
                                }

                                // Chart updates stop at the guideline counts.
                                if (TotalCompCount[2] < guideLine.getCompCount()) {
                                    evaluation_mode_bluetoothDevice3.compression3.update(new byte[]{readBuf[0], readBuf[1]},
                                            evaluation_mode_bluetoothDevice3.timeInfo,
                                            new String[]{getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString()},
                                            evaluation_mode_bluetoothDevice3);
                                }

                                if (TotalRespCount[2] < guideLine.getRespCount()) {
                                    evaluation_mode_bluetoothDevice3.respiration3.update(new byte[]{readBuf[20], readBuf[14]},
                                            evaluation_mode_bluetoothDevice3.timeInfo,
                                            new String[]{getResources().getText(R.string.event_3).toString()},
                                            evaluation_mode_bluetoothDevice3);
                                }

                                // Runs for every accepted frame, whatever the counts.
                                evaluation_mode_bluetoothDevice3.Bluetooth_Message_Read_Action(2, readBuf, guideLine);
                            }
                        }
                        break;

                    case 4:

                        // save the connected device's name
                        connectedDeviceName = msg.getData().getString("DEVICE_NAME");

                        CustomToast customToast = new CustomToast(getApplicationContext());
                        customToast.show(String.format("%s %s", getString(R.string.bluetooth_state_2), connectedDeviceName), 16, new int[]{0, 0}, Toast.LENGTH_SHORT);
                        // falls through to the connection info toast
                    case 5:
                        customToast = new CustomToast(getApplicationContext());
                        // getInt gives 0 when CONNECTION_INFO is absent; the lookup then throws
                        // and the catch drops this toast.
                        String str_info = getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString();
                        customToast.show(str_info, 16, new int[]{0, 0}, Toast.LENGTH_SHORT);

                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /******************************************    Bluetooth3_Handler    **********************************************/

}
