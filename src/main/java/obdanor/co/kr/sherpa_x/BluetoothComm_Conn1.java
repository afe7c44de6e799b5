package obdanor.co.kr.sherpa_x;

import android.content.Context;
import android.os.Handler;

// Link of evaluation slot 1 (Global.bluetooth_commConn1): the same link as BluetoothComm_Conn.
public class BluetoothComm_Conn1 extends BluetoothComm_Conn {
    public BluetoothComm_Conn1(Context context, Handler handler) { super(context, handler); }
}
