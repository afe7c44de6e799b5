package obdanor.co.kr.sherpa_x;

import android.content.Context;
import android.os.Handler;

// Link of evaluation slot 6 (Global.bluetooth_commConn6): the same link as BluetoothComm_Conn.
public class BluetoothComm_Conn6 extends BluetoothComm_Conn {
    public BluetoothComm_Conn6(Context context, Handler handler) { super(context, handler); }
}
