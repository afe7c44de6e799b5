package obdanor.co.kr.sherpa_x;

import android.content.Context;
import android.os.Handler;

// Link of evaluation slot 4 (Global.bluetooth_commConn4): the same link as BluetoothComm_Conn.
public class BluetoothComm_Conn4 extends BluetoothComm_Conn {
    public BluetoothComm_Conn4(Context context, Handler handler) { super(context, handler); }
}
