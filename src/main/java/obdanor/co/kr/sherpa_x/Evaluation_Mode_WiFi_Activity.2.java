package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class Evaluation_Mode_WiFi_Activity extends Activity {

    /**
     * Context for the toast and the loading dialog.
     */
    public static Activity act;

    private Handler RUNNING_TIME_HANDLER;
    private CountDownTimer START_ALERT_TIMER;
    private CountDownTimer SEND_BLE_TIMER;
    private CountDownTimer ETC_BLE_TIMER;
    private CountDownTimer BLE_CONNECT_TIMER;

    private Button btnStopEval;
    private TextView tvTimeEval;

    private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
    private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
    private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
    private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
    private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
    private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;

    /**
     * Indexed by device 0 to 5; decides whether action 5 disables or enables.
     */
    public boolean BluetoothStatus[];

    /**
     * While true, the running-time countdown is frozen.
     */
    boolean Pause;

    private int Start_Count;
    private int Send_Count;
    private int Etc_Count;
    private int BleCount;
    /**
     * Chooses what ETC_BLE_TIMER sends and what it does when it finishes.
     */
    private int Action_Flag;


    private void INIT_RUNNING_TIME_HANDLER(){

        // Counts the remaining evaluation time down every 500 ms and stops the evaluation at zero
        RUNNING_TIME_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);

                // UTC keeps the remaining milliseconds from being shifted by the local offset, so
                // the count reads as a duration, e.g. 90500 ms shows "00:01:30".
                ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

                // While paused the time is not reduced, but the display still refreshes.
                if(!Pause) {
                    Global.mRunTime -= 500;
                }

                Date date = new Date(Global.mRunTime);

                Global.mStrRuntime = ssdf.format(date);

                tvTimeEval.setText(Global.mStrRuntime);

                // The handler posts its own next message before the zero check, so the loop keeps
                // running until its messages are removed.
                RUNNING_TIME_HANDLER.sendEmptyMessageDelayed(0, 500);

                // Only an exact zero stops the evaluation, so mRunTime must be a multiple of 500
                // ms for this to fire.
                if(Global.mRunTime == 0)
                    btnStopEval.performClick();
            }
        };

        // Used only for its onFinish, about 10 ms after start.
        START_ALERT_TIMER = new CountDownTimer(10, 10) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                Start_Count = 0;

                CustomToast mCustomToast = new CustomToast(act);
                mCustomToast.show(getResources().getString(R.string.alarm_msg27), 18.0F, new int[] {0,0}, 0);

                // Indices 0 to 5 map to devices 1 to 6; a count above 6 brings no extra view
                // forward.
                for(int i = 0 ; i < Global.BluetoothDevice_Number ; i++){
                    if(i == 0)
                        evaluation_mode_bluetoothDevice1.BringtoFrontView();
                    else if(i == 1)
                        evaluation_mode_bluetoothDevice2.BringtoFrontView();
                    else if(i == 2)
                        evaluation_mode_bluetoothDevice3.BringtoFrontView();
                    else if(i == 3)
                        evaluation_mode_bluetoothDevice4.BringtoFrontView();
                    else if(i == 4)
                        evaluation_mode_bluetoothDevice5.BringtoFrontView();
                    else if(i == 5)
                        evaluation_mode_bluetoothDevice6.BringtoFrontView();
                }

                // When paused, this resumes with the single command for Action_Flag 1 instead of
                // replaying the full start sequence.
                if(Pause) {
                    Action_Flag = 1;
                    Pause = false;
                    ETC_BLE_TIMER.start();
                    Main_Button_Action(false,true,true,false,false);
                }
                else
                    SEND_BLE_TIMER.start();
            }
        };

        // Ten 100 ms ticks, but only ticks with Etc_Count 0 to 2 send, so each command goes out
        // three times.
        ETC_BLE_TIMER = new CountDownTimer(1000, 100) {

            public void onTick(long millisUntilFinished) {

                // Shown on every tick and hidden only in onFinish.
                CDialog.showLoading(act);

                // Action_Flag picks the command: 1, 2 and 3 send 1, 0 and 2 with FND_Mode, while 4
                // and 5 both send 3 with mode 2.
                if(Action_Flag == 1){
                    if (Etc_Count == 0) {
                        initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                    }
                } else if(Action_Flag == 2){
                    if (Etc_Count == 0) {
                        initialize((byte) 0, (byte) Global.FND_Mode, 0xFF);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 0, (byte) Global.FND_Mode, 0xFF);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 0, (byte) Global.FND_Mode, 0xFF);
                    }
                } else if(Action_Flag == 3){
                    if (Etc_Count == 0) {
                        initialize((byte) 2, (byte) Global.FND_Mode, 0xFF);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 2, (byte) Global.FND_Mode, 0xFF);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 2, (byte) Global.FND_Mode, 0xFF);
                    }
                }  else if(Action_Flag == 4){
                    if (Etc_Count == 0) {
                        initialize((byte) 3, (byte) 2, 0xFF);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 3, (byte) 2, 0xFF);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 3, (byte) 2, 0xFF);
                    }
                }  else if(Action_Flag == 5){
                    if (Etc_Count == 0) {
                        initialize((byte) 3, (byte) 2, 0xFF);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 3, (byte) 2, 0xFF);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 3, (byte) 2, 0xFF);
                    }
                }
                Etc_Count++;
            }

            // Runs after the three sends: 2 stops, 3 freezes the clock, 4 clears, 5 toggles the
            // selected device's Bluetooth, and 1 has no follow-up.
            public void onFinish() {
                if(Action_Flag == 2){
                    StopEvent();
                } else if(Action_Flag == 3){
                    Pause = true;
                } else if(Action_Flag == 4){
                    clear();
                } else if(Action_Flag == 5){
                    // A Selected_DeviceID outside 0 to 5 toggles nothing.
                    if(Global.Selected_DeviceID == 0){
                        if(BluetoothStatus[0])
                            Bluetooth_Disable(0);
                        else
                            Bluetooth_Enable(0);
                    } else if(Global.Selected_DeviceID == 1){
                        if(BluetoothStatus[1])
                            Bluetooth_Disable(1);
                        else
                            Bluetooth_Enable(1);
                    } else if(Global.Selected_DeviceID == 2){
                        if(BluetoothStatus[2])
                            Bluetooth_Disable(2);
                        else
                            Bluetooth_Enable(2);
                    } else if(Global.Selected_DeviceID == 3){
                        if(BluetoothStatus[3])
                            Bluetooth_Disable(3);
                        else
                            Bluetooth_Enable(3);
                    } else if(Global.Selected_DeviceID == 4){
                        if(BluetoothStatus[4])
                            Bluetooth_Disable(4);
                        else
                            Bluetooth_Enable(4);
                    } else if(Global.Selected_DeviceID == 5){
                        if(BluetoothStatus[5])
                            Bluetooth_Disable(5);
                        else
                            Bluetooth_Enable(5);
                    }
                }

                // Reset so the next start begins with the first send.
                Etc_Count = 0;
                CDialog.hideLoading();
            }
        };

        // Sends the pattern 1,0,1,0,1,1,1,1 on the first eight ticks, then starts the action in
        // onFinish.
        SEND_BLE_TIMER = new CountDownTimer(1000, 100) {

            public void onTick(long millisUntilFinished) {

                CDialog.showLoading(act);

                if (Send_Count == 0) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 1) {
                    initialize((byte) 0, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 2) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 3) {
                    initialize((byte) 0, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 4) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 5) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 6) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                }
                if (Send_Count == 7) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 0xFF);
                }

                Send_Count++;
            }

            public void onFinish() {
                // Reset so the next start replays the sequence from the beginning.
                Send_Count = 0;
                Start_Action_Init();

                CDialog.hideLoading();
            }
        };

        // Connects one Bluetooth device per second
        BLE_CONNECT_TIMER = new CountDownTimer(Global.BluetoothDevice_Number * 1000, 1000) {

            // BleCount is the 0-based device index; the timer length is fixed when this method
            // runs, e.g. 3 devices give 3000 ms.
            public void onTick(long millisUntilFinished) {

                Ble_Connect(BleCount);

                BleCount++;
            }

            public void onFinish() {
                // Reset so the next connect run starts at device 0.
                BleCount = 0;
            }
        };

    }

}
