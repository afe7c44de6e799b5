package obdanor.co.kr.sherpa_x;

import android.content.Context;
import android.os.Handler;

// Link of evaluation slot 2 (Global.bluetooth_commConn2): the same link as BluetoothComm_Conn.
public class BluetoothComm_Conn2 extends BluetoothComm_Conn {
    public BluetoothComm_Conn2(Context context, Handler handler) { super(context, handler); }
}
