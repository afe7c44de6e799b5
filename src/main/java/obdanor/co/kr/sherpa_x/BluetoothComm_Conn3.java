package obdanor.co.kr.sherpa_x;

import android.content.Context;
import android.os.Handler;

// Link of evaluation slot 3 (Global.bluetooth_commConn3): the same link as BluetoothComm_Conn.
public class BluetoothComm_Conn3 extends BluetoothComm_Conn {
    public BluetoothComm_Conn3(Context context, Handler handler) { super(context, handler); }
}
