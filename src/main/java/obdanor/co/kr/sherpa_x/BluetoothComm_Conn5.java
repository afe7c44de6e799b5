package obdanor.co.kr.sherpa_x;

import android.content.Context;
import android.os.Handler;

// Link of evaluation slot 5 (Global.bluetooth_commConn5): the same link as BluetoothComm_Conn.
public class BluetoothComm_Conn5 extends BluetoothComm_Conn {
    public BluetoothComm_Conn5(Context context, Handler handler) { super(context, handler); }
}
