/*
 * Runs a timed evaluation session that drives up to six Bluetooth devices through a repeating
 * handler and a chain of countdown timers. The handler ticks every 500 ms, lowering the shared
 * Global.mRunTime while a session is started and not paused, or checking readiness before it
 * starts, and clicks the stop button when the time reaches zero. The timers stagger device
 * connections, show a 3-2-1 start countdown, then send bursts of initialize commands chosen by
 * Action_Flag. Each timer's onFinish moves the session on and resets the counters its ticks share.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class Evaluation_Mode_Activity extends Activity {
    private TextView tvTimeEval;
    private ImageView imgStartAlert;
    private Button btnStopEval;
    private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
    private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
    private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
    private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
    private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
    private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;
    /**
     * The timers are only built in INIT_RUNNING_TIME_HANDLER, so it must run before any of them is
     * started.
     */
    private CountDownTimer BLE_CONNECT_TIMER;
    private CountDownTimer BLE_BUTTON_TIMER;
    private CountDownTimer SEND_BLE_TIMER;
    private CountDownTimer START_ALERT_TIMER;
    private CountDownTimer ETC_BLE_TIMER;
    Activity act;
    private MenuItem menuBluetoothControl = null;
    /**
     * Index of the next device to connect; each BLE_CONNECT_TIMER tick moves it up by one.
     */
    private int BleCount;
    private int Etc_Count;
    private int Send_Count;
    private int Start_Count;
    /**
     * Chooses which command ETC_BLE_TIMER sends and what its onFinish does. It must be set before
     * ETC_BLE_TIMER.start().
     */
    private int Action_Flag;
    /**
     * Indexed by device id; true sends the ETC finish for flag 5 to Bluetooth_Disable, false to
     * Bluetooth_Enable.
     */
    public boolean[] BluetoothStatus;
    /**
     * While true, the handler still redraws the time but stops lowering it; START_ALERT_TIMER's
     * finish reads it to choose resume over a fresh start.
     */
    boolean Pause;
    public Handler RUNNING_TIME_HANDLER;
    /**
     * Builds the handler and all five timers but starts none of them; the caller starts the loop
     * by posting the first message.
     */
    private void INIT_RUNNING_TIME_HANDLER() {
        //500ms 마다 남은 시간을 갱신하고, 시작 전에는 시작 준비 상태를 확인한다
        RUNNING_TIME_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Uses UTC so a millisecond duration formats as elapsed time with no local offset,
                // e.g. 90,000 ms gives "00:01:30".
                SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
                ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                if (Global.Check_EvaluationStart) {
                    if (!Pause) {
                        // Takes off 500 ms per tick to match the re-post delay below.
                        Global.mRunTime = Global.mRunTime - 500L;
                    }
                    Date Rtime = new Date(Global.mRunTime);
                    Global.mStrRuntime = ssdf.format(Rtime);
                    tvTimeEval.setText(Global.mStrRuntime);
                } else {
                    READY_TO_START_CHECK();
                }
                // Re-posted before the zero check, so the loop keeps going even on the tick that
                // clicks stop.
                RUNNING_TIME_HANDLER.sendEmptyMessageDelayed(0, 500L);
                // Only an exact 0 triggers the stop click, which holds when mRunTime starts as a
                // multiple of 500.
                if (Global.mRunTime == 0) {
                    btnStopEval.performClick();
                }
            }
        };
        //블루투스 연결 카운트 다운
        BLE_CONNECT_TIMER = new CountDownTimer(Global.BluetoothDevice_Number * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                Ble_Connect(BleCount);
                BleCount++;
            }

            public void onFinish() {
                BleCount = 0;
            }
        };
        //블루투스 연결버튼 끄기/켜기 카운트 다운
        BLE_BUTTON_TIMER = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                menuBluetoothControl.setEnabled(true);
            }
        };
        //송신 카운트 다운
        SEND_BLE_TIMER = new CountDownTimer(1000, 100) {
            public void onTick(long millisUntilFinished) {
                // The loading dialog is shown on every tick and hidden once, in onFinish.
                CDialog.showLoading(act);
                if (Send_Count == 0) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 1) {
                    initialize((byte) 0, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 2) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 3) {
                    initialize((byte) 0, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 4) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 5) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 6) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 255);
                }
                if (Send_Count == 7) {
                    initialize((byte) 1, (byte) Global.FND_Mode, 255);
                }
                Send_Count++;
            }

            public void onFinish() {
                Send_Count = 0;
                Start_Action_Init();
                CDialog.hideLoading();
            }
        };
        //시작 카운트 다운
        START_ALERT_TIMER = new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (Start_Count == 0) {
                    imgStartAlert.setBackground(getResources().getDrawable(R.drawable.count3));
                    Start_Count = 1;
                } else if (Start_Count == 1) {
                    imgStartAlert.setBackground(getResources().getDrawable(R.drawable.count2));
                    Start_Count = 2;
                } else if (Start_Count == 2) {
                    imgStartAlert.setBackground(getResources().getDrawable(R.drawable.count1));
                }
            }

            public void onFinish() {
                Start_Count = 0;
                imgStartAlert.setVisibility(View.INVISIBLE);

                CustomToast customToast = new CustomToast(act);
                // This toast appears both on a fresh start and on resume, before the branch below.
                customToast.show(getResources().getString(R.string.alarm_msg27),18.0F, new int[]{0, 0},0);

                //디바이스 갯수만큼 각 디바이스 뷰를 순서대로 앞으로 가져온다
                for(int i = 0; i< Global.BluetoothDevice_Number; i++) {
                    if(i == 0){
                        evaluation_mode_bluetoothDevice1.BringtoFrontView();
                    }
                    else if(i == 1){
                        evaluation_mode_bluetoothDevice2.BringtoFrontView();
                    }
                    else if(i == 2){
                        evaluation_mode_bluetoothDevice3.BringtoFrontView();
                    }
                    else if(i == 3){
                        evaluation_mode_bluetoothDevice4.BringtoFrontView();
                    }
                    else if(i == 4){
                        evaluation_mode_bluetoothDevice5.BringtoFrontView();
                    }
                    else if(i == 5){
                        evaluation_mode_bluetoothDevice6.BringtoFrontView();
                    }
                }

                // Resuming after a pause sets flag 1, which resends first-byte 1 commands through
                // ETC_BLE_TIMER, and clears Pause so the handler counts down again. A fresh start
                // uses the SEND_BLE_TIMER burst instead.
                if (Pause) {
                    Action_Flag = 1;
                    Pause = false;
                    ETC_BLE_TIMER.start();
                    Main_Button_Action(false, true, true, false, false);
                } else {
                    SEND_BLE_TIMER.start();
                }
            }
        };
        //기타 카운트 다운
        ETC_BLE_TIMER = new CountDownTimer(1000, 100) {
            public void onTick(long millisUntilFinished) {
                CDialog.showLoading(act);
                if (Action_Flag == 1) {
                    if (Etc_Count == 0) {
                        initialize((byte) 1, (byte) Global.FND_Mode, 255);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 1, (byte) Global.FND_Mode, 255);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 1, (byte) Global.FND_Mode, 255);
                    }
                } else if (Action_Flag == 2) {
                    if (Etc_Count == 0) {
                        initialize((byte) 0, (byte) 2, 255);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 0, (byte) 2, 255);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 0, (byte) 2, 255);
                    }
                } else if (Action_Flag == 3) {
                    if (Etc_Count == 0) {
                        initialize((byte) 2, (byte) Global.FND_Mode, 255);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 2, (byte) Global.FND_Mode, 255);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 2, (byte) Global.FND_Mode, 255);
                    }
                } else if (Action_Flag == 4) {
                    if (Etc_Count == 0) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                } else if (Action_Flag == 5) {
                    if (Etc_Count == 0) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                } else if (Action_Flag == 6) {
                    if (Etc_Count == 0) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                    if (Etc_Count == 1) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                    if (Etc_Count == 2) {
                        initialize((byte) 3, (byte) 2, 255);
                    }
                }
                Etc_Count++;
            }

            // Acts on the flag once the burst is done: 2 stops, 3 pauses, 4 opens
            // SelectModeActivity and clears, and 5 toggles a device. Flag 1, flag 6 and any other
            // value only reset the counter and the dialog.
            public void onFinish() {
                if (Action_Flag == 2) //정지
                {
                    StopEvent();
                } else if (Action_Flag == 3) //일시정지
                {
                    Pause = true;
                } else if (Action_Flag == 4) //종료
                {
                    Intent intentSuccess = new Intent(Evaluation_Mode_Activity.this, SelectModeActivity.class);
                    startActivity(intentSuccess);
                    clear();
                }
                else if (Action_Flag == 5) //BLE
                {
                    // Toggles the selected device's connection from its current BluetoothStatus
                    // entry. An id outside 0 to 5 does nothing, and BluetoothStatus must be longer
                    // than the selected id.
                    if (Global.Selected_DeviceID == 0) {
                        if (BluetoothStatus[0]) //연결된 블루투스
                        {
                            Bluetooth_Disable(0);
                        } else {
                            Bluetooth_Enable(0);
                        }
                    } else if (Global.Selected_DeviceID == 1) {
                        if (BluetoothStatus[1]) //연결된 블루투스
                        {
                            Bluetooth_Disable(1);
                        } else {
                            Bluetooth_Enable(1);
                        }
                    } else if (Global.Selected_DeviceID == 2) {
                        if (BluetoothStatus[2]) //연결된 블루투스
                        {
                            Bluetooth_Disable(2);
                        } else {
                            Bluetooth_Enable(2);
                        }
                    } else if (Global.Selected_DeviceID == 3) {
                        if (BluetoothStatus[3]) //연결된 블루투스
                        {
                            Bluetooth_Disable(3);
                        } else {
                            Bluetooth_Enable(3);
                        }
                    } else if (Global.Selected_DeviceID == 4) {
                        if (BluetoothStatus[4]) //연결된 블루투스
                        {
                            Bluetooth_Disable(4);
                        } else {
                            Bluetooth_Enable(4);
                        }
                    } else if (Global.Selected_DeviceID == 5) {
                        if (BluetoothStatus[5]) //연결된 블루투스
                        {
                            Bluetooth_Disable(5);
                        } else {
                            Bluetooth_Enable(5);
                        }
                    }
                }
                // Reset so the next ETC_BLE_TIMER run sends its commands again from the first
                // tick.
                Etc_Count = 0;
                CDialog.hideLoading();
            }
        };
    };
}
