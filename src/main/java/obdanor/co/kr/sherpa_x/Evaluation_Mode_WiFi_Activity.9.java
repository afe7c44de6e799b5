package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Evaluation_Mode_WiFi_Activity extends Activity {

    public static Activity act;

    private CountDownTimer ETC_BLE_TIMER;
    private CountDownTimer START_ALERT_TIMER;

    private Button btnPauseEval;
    private Button btnStartEval;

    // 평가 모드 소환 BLE_1
    private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
    private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
    private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
    private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
    private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
    private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;

    public TextView tvBleStatus1;
    public TextView tvBleStatus2;
    public TextView tvBleStatus3;
    public TextView tvBleStatus4;
    public TextView tvBleStatus5;
    public TextView tvBleStatus6;

    public TextView tvUserName1;
    public TextView tvUserName2;
    public TextView tvUserName3;
    public TextView tvUserName4;
    public TextView tvUserName5;
    public TextView tvUserName6;

    /**
     * Number of compression criteria switched on by the last control packet, from 0 to 4.
     * Evaluation_Vent_Count likewise counts the two ventilation criteria, from 0 to 2.
     */
    public int Evaluation_Comp_Count = 0;
    public int Evaluation_Vent_Count = 0;

    private Protocol pf;

    boolean Pause;

    /**
     * Set just before ETC_BLE_TIMER starts: 3 on pause, 2 on stop.
     */
    private int Action_Flag;

    public int evalDepth;
    public int evalPosition;
    public int evalRecoil;
    public int evalRate;
    public int evalVolume;
    public int evalTime;

    // EVAL - WiFi
    private int CompRate_Min;
    private int CompRate_Max;
    private int CompDepth_Max;
    private int CompDepth_Min;
    private int HandsOffTime;
    private int RespTime_Min;
    private int RespTime_Max;
    private int RespVolume_Min;
    private int RespVolume_Max;
    private int CompCount_Min;
    private int CompCount_Max;
    private int RespCount_Min;
    private int RespCount_Max;
    private int Evaluation_Time;
    private int CompRatio;
    private int RespRatio;

    /**
     * Each flag makes its command act once per run of identical packets. A repeated start, pause
     * or stop is ignored until a different command arrives, which re-arms the other two.
     */
    private boolean duplicateCheckStart;
    private boolean duplicateCheckPause;
    private boolean duplicateCheckStop;


    // 내장 Test
    private void Report_BuiltInTest_Message(byte[] buffer) {
        // Applies a program-control packet. It stores the thresholds and criteria flags, then acts
        // on ControlData: 1 starts, 2 pauses, 3 stops. Any other value only updates the stored
        // values.
        pf.packet_wifi_program_control_recv_data.initPacket();
        pf.packet_wifi_program_control_recv_data
                .Recv_Packet(buffer);
        int ControlData = pf.packet_wifi_program_control_recv_data.ControlData;
        // Global.FND_Mode follows every control packet, even when the command itself is a repeat.
        Global.FND_Mode = pf.packet_wifi_program_control_recv_data.FND_MODE;

        CompRate_Min = pf.packet_wifi_program_control_recv_data.CompRate_Min;
        CompRate_Max = pf.packet_wifi_program_control_recv_data.CompRate_Max;
        CompDepth_Max = pf.packet_wifi_program_control_recv_data.CompDepth_Max;
        CompDepth_Min = pf.packet_wifi_program_control_recv_data.CompDepth_Min;
        HandsOffTime = pf.packet_wifi_program_control_recv_data.HandsOffTime;
        RespTime_Min = pf.packet_wifi_program_control_recv_data.RespTime_Min;
        RespTime_Max = pf.packet_wifi_program_control_recv_data.RespTime_Max;
        RespVolume_Min = pf.packet_wifi_program_control_recv_data.RespVolume_Min;
        RespVolume_Max = pf.packet_wifi_program_control_recv_data.RespVolume_Max;
        CompCount_Min = pf.packet_wifi_program_control_recv_data.CompCount_Min;
        CompCount_Max = pf.packet_wifi_program_control_recv_data.CompCount_Max;
        RespCount_Min = pf.packet_wifi_program_control_recv_data.RespCount_Min;
        RespCount_Max = pf.packet_wifi_program_control_recv_data.RespCount_Max;
        Evaluation_Time = pf.packet_wifi_program_control_recv_data.Evaluation_Time;
        // CompRatio and RespRatio come only from this packet; the setting packet leaves them as
        // they are.
        CompRatio = pf.packet_wifi_program_control_recv_data.CompRatio;
        RespRatio = pf.packet_wifi_program_control_recv_data.RespRatio;

        evalDepth = pf.packet_wifi_program_control_recv_data.Evaluation_CompDepth;
        evalPosition = pf.packet_wifi_program_control_recv_data.Evaluation_CompPosition;
        evalRecoil = pf.packet_wifi_program_control_recv_data.Evaluation_CompRelaxation;
        evalRate = pf.packet_wifi_program_control_recv_data.Evaluation_CompRate;
        evalVolume = pf.packet_wifi_program_control_recv_data.Evaluation_RespVolume;
        evalTime = pf.packet_wifi_program_control_recv_data.Evaluation_RespTime;

        updateGuideline();

        // The counts are rebuilt from zero on every packet, and a flag counts only when it is
        // exactly 1.
        Evaluation_Comp_Count = 0;
        Evaluation_Vent_Count = 0;

        if (evalDepth == 1)
            Evaluation_Comp_Count += 1;
        if (evalPosition == 1)
            Evaluation_Comp_Count += 1;
        if (evalRecoil == 1)
            Evaluation_Comp_Count += 1;
        if (evalRate == 1)
            Evaluation_Comp_Count += 1;
        if (evalVolume == 1)
            Evaluation_Vent_Count += 1;
        if (evalTime == 1)
            Evaluation_Vent_Count += 1;

        // The fields above are updated on every packet; only the command below is gated by the
        // duplicate flags.
        if (ControlData == 1) {
            // 평가 시작시 모두 처리.. 한꺼번에...... 작동하게..
            if (duplicateCheckStart == false) {

                START_ALERT_TIMER.start();


                // Max and Min are packed into one number, shown after the label with a leading
                // space. For example, Max 1 and Min 30 gives " 130". It reads as two parts only
                // while Min stays within 0..99.
                String getCompCount = String.format(" %d",
                        (CompCount_Max * 100) + CompCount_Min);

                String getRespCount = String.format(" %d",
                        (RespCount_Max * 100) + RespCount_Min);

                // Only slots 0 to 5 have a device view, so indices beyond that do nothing. A count
                // of 0 skips the per-slot reset entirely.
                for (int i = 0; i < Global.BluetoothDevice_Number; i++) { // 현재 기기 수

                    if (i == 0) {
                        evaluation_mode_bluetoothDevice1.ViewMode(true);
                        evaluation_mode_bluetoothDevice1.CheckListClear();
                        evaluation_mode_bluetoothDevice1.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice1.tvProgressComp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getCompCount);
                        evaluation_mode_bluetoothDevice1.tvProgressResp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getRespCount);


                        evaluation_mode_bluetoothDevice1.COUNT_INIT();

                        // Once the evaluation starts, this slot's status and name labels are
                        // greyed out and disabled.
                        tvBleStatus1.setEnabled(false);
                        tvBleStatus1.setTextColor(Color.GRAY);
                        tvUserName1.setEnabled(false);
                        tvUserName1.setTextColor(Color.GRAY);
                    } else if (i == 1) {
                        evaluation_mode_bluetoothDevice2.ViewMode(true);
                        evaluation_mode_bluetoothDevice2.CheckListClear();
                        evaluation_mode_bluetoothDevice2.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice2.tvProgressComp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getCompCount);
                        evaluation_mode_bluetoothDevice2.tvProgressResp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getRespCount);

                        evaluation_mode_bluetoothDevice2.COUNT_INIT();

                        tvBleStatus2.setEnabled(false);
                        tvBleStatus2.setTextColor(Color.GRAY);
                        tvUserName2.setEnabled(false);
                        tvUserName2.setTextColor(Color.GRAY);

                    } else if (i == 2) {
                        evaluation_mode_bluetoothDevice3.ViewMode(true);
                        evaluation_mode_bluetoothDevice3.CheckListClear();
                        evaluation_mode_bluetoothDevice3.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice3.tvProgressComp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getCompCount);
                        evaluation_mode_bluetoothDevice3.tvProgressResp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getRespCount);

                        evaluation_mode_bluetoothDevice3.COUNT_INIT();

                        tvBleStatus3.setEnabled(false);
                        tvBleStatus3.setTextColor(Color.GRAY);
                        tvUserName3.setEnabled(false);
                        tvUserName3.setTextColor(Color.GRAY);

                    } else if (i == 3) {
                        evaluation_mode_bluetoothDevice4.ViewMode(true);
                        evaluation_mode_bluetoothDevice4.CheckListClear();
                        evaluation_mode_bluetoothDevice4.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice4.tvProgressComp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getCompCount);
                        evaluation_mode_bluetoothDevice4.tvProgressResp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getRespCount);

                        evaluation_mode_bluetoothDevice4.COUNT_INIT();

                        tvBleStatus4.setEnabled(false);
                        tvBleStatus4.setTextColor(Color.GRAY);
                        tvUserName4.setEnabled(false);
                        tvUserName4.setTextColor(Color.GRAY);

                    } else if (i == 4) {
                        evaluation_mode_bluetoothDevice5.ViewMode(true);
                        evaluation_mode_bluetoothDevice5.CheckListClear();
                        evaluation_mode_bluetoothDevice5.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice5.tvProgressComp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getCompCount);
                        evaluation_mode_bluetoothDevice5.tvProgressResp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getRespCount);

                        evaluation_mode_bluetoothDevice5.COUNT_INIT();

                        tvBleStatus5.setEnabled(false);
                        tvBleStatus5.setTextColor(Color.GRAY);
                        tvUserName5.setEnabled(false);
                        tvUserName5.setTextColor(Color.GRAY);

                    } else if (i == 5) {
                        evaluation_mode_bluetoothDevice6.ViewMode(true);
                        evaluation_mode_bluetoothDevice6.CheckListClear();
                        evaluation_mode_bluetoothDevice6.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice6.tvProgressComp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getCompCount);
                        evaluation_mode_bluetoothDevice6.tvProgressResp
                                .setText(getResources().getString(
                                        R.string.event_4)
                                        + getRespCount);

                        evaluation_mode_bluetoothDevice6.COUNT_INIT();

                        tvBleStatus6.setEnabled(false);
                        tvBleStatus6.setTextColor(Color.GRAY);
                        tvUserName6.setEnabled(false);
                        tvUserName6.setTextColor(Color.GRAY);
                    }

                }

                Toast.makeText(act, "평가를 시작 합니다.", Toast.LENGTH_SHORT).show();

                // This is set after the slots are reset, so a second start packet will not clear
                // the checklists again or restart START_ALERT_TIMER.
                duplicateCheckStart = true;
            }

            // A start re-arms pause and stop, even when the start itself was a repeat.
            duplicateCheckPause = false;
            duplicateCheckStop = false;

        } else if (ControlData == 2) {
            // 평가 일시 정지..
            if (duplicateCheckPause == false) {
                // Pause sets the flag and starts the timer at once, while stop waits one second.
                Action_Flag = 3;
                ETC_BLE_TIMER.start();

                Pause = true;
                // While paused, only the start button is enabled.
                btnStartEval.setEnabled(true);
                btnPauseEval.setEnabled(false);


                Toast.makeText(act, "평가를 일시정지 합니다.", Toast.LENGTH_SHORT).show();

                duplicateCheckPause = true;
            }

            duplicateCheckStart = false;
            duplicateCheckStop = false;

        } else if (ControlData == 3) {

            // 평가 종료
            if (duplicateCheckStop == false) {
                // new Handler() binds to the calling thread's Looper, so this method must run on a
                // thread that has one.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        Action_Flag = 2;
                        ETC_BLE_TIMER.start();
                    }
                };

                // The toast appears now, but Action_Flag = 2 and the timer start follow 1000 ms
                // later. A pause arriving within that second sets Action_Flag to 3 and starts the
                // timer first; the delayed message then overwrites it with 2.
                handler.sendEmptyMessageDelayed(0, 1000);

                Toast.makeText(act, "평가를 종료 합니다.", Toast.LENGTH_SHORT).show();
                // The stop is marked done at once, so repeated stop packets during the delay do
                // not queue a second message.
                duplicateCheckStop = true;
            }

            duplicateCheckStart = false;
            duplicateCheckPause = false;
        }
    }

    // BLE마다 이름 띄우기
    private void Response_GroupName_Data(byte[] buffer) {
        // Fills the six name labels with the names that belong to this tablet.
        pf.packet_wifi_program_groupname_recv_data.initPacket();
        pf.packet_wifi_program_groupname_recv_data.Recv_Packet(buffer);

        String UserName1 = null;
        String UserName2 = null;
        String UserName3 = null;
        String UserName4 = null;
        String UserName5 = null;
        String UserName6 = null;

        // Each tablet owns six consecutive names: tablet n uses UserName(6n-5) to UserName(6n).
        // For example, TabletID 3 maps UserName13..UserName18 to slots 1..6. Any other ID leaves
        // all six null.
        if (Global.TabletID == 1) {
            // The bytes are decoded with the platform default charset, and nothing trims the
            // result.
            UserName1 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName1);
            UserName2 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName2);
            UserName3 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName3);
            UserName4 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName4);
            UserName5 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName5);
            UserName6 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName6);
        } else if (Global.TabletID == 2) {
            UserName1 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName7);
            UserName2 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName8);
            UserName3 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName9);
            UserName4 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName10);
            UserName5 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName11);
            UserName6 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName12);
        } else if (Global.TabletID == 3) {
            UserName1 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName13);
            UserName2 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName14);
            UserName3 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName15);
            UserName4 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName16);
            UserName5 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName17);
            UserName6 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName18);
        } else if (Global.TabletID == 4) {
            UserName1 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName19);
            UserName2 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName20);
            UserName3 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName21);
            UserName4 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName22);
            UserName5 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName23);
            UserName6 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName24);
        } else if (Global.TabletID == 5) {
            UserName1 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName25);
            UserName2 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName26);
            UserName3 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName27);
            UserName4 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName28);
            UserName5 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName29);
            UserName6 = new String(
                    pf.packet_wifi_program_groupname_recv_data.UserName30);
        }

        // All six labels are set whatever Global.BluetoothDevice_Number is. A null name shows as
        // empty text.
        tvUserName1.setText(UserName1);
        tvUserName2.setText(UserName2);
        tvUserName3.setText(UserName3);
        tvUserName4.setText(UserName4);
        tvUserName5.setText(UserName5);
        tvUserName6.setText(UserName6);

    }

    // WiFi data
    private void Response_Program_Setting_Data(byte[] buffer) {
        // Applies a setting packet. It refreshes the thresholds and progress labels, but leaves
        // the criteria flags, counters, ratios and duplicate flags untouched.
        pf.packet_wifi_program_setting_recv_data.initPacket();
        pf.packet_wifi_program_setting_recv_data.Recv_Packet(buffer);

        CompRate_Min = pf.packet_wifi_program_setting_recv_data.CompRate_Min;
        CompRate_Max = pf.packet_wifi_program_setting_recv_data.CompRate_Max;
        CompDepth_Max = pf.packet_wifi_program_setting_recv_data.CompDepth_Max;
        CompDepth_Min = pf.packet_wifi_program_setting_recv_data.CompDepth_Min;
        HandsOffTime = pf.packet_wifi_program_setting_recv_data.HandsOffTime;
        RespTime_Min = pf.packet_wifi_program_setting_recv_data.RespTime_Min;
        RespTime_Max = pf.packet_wifi_program_setting_recv_data.RespTime_Max;
        RespVolume_Min = pf.packet_wifi_program_setting_recv_data.RespVolume_Min;
        RespVolume_Max = pf.packet_wifi_program_setting_recv_data.RespVolume_Max;
        CompCount_Min = pf.packet_wifi_program_setting_recv_data.CompCount_Min;
        CompCount_Max = pf.packet_wifi_program_setting_recv_data.CompCount_Max;
        RespCount_Min = pf.packet_wifi_program_setting_recv_data.RespCount_Min;
        RespCount_Max = pf.packet_wifi_program_setting_recv_data.RespCount_Max;
        Evaluation_Time = pf.packet_wifi_program_setting_recv_data.Evaluation_Time;

        // Same packing as the start branch; for example, Max 0 and Min 30 gives " 30".
        String getCompCount = String.format(" %d", (CompCount_Max * 100)
                + CompCount_Min);
        String getRespCount = String.format(" %d", (RespCount_Max * 100)
                + RespCount_Min);

        updateGuideline();

        // The labels are rewritten unconditionally, even mid-evaluation, and no per-slot state is
        // reset here.
        for (int i = 0; i < Global.BluetoothDevice_Number; i++) { // 현재 기기 수

            if (i == 0) {

                evaluation_mode_bluetoothDevice1.tvProgressComp
                        .setText(getResources().getString(R.string.event_4)
                                + getCompCount);
                evaluation_mode_bluetoothDevice1.tvProgressResp
                        .setText(getResources().getString(R.string.event_4)
                                + getRespCount);

            } else if (i == 1) {
                evaluation_mode_bluetoothDevice2.tvProgressComp
                        .setText(getResources().getString(R.string.event_4)
                                + getCompCount);
                evaluation_mode_bluetoothDevice2.tvProgressResp
                        .setText(getResources().getString(R.string.event_4)
                                + getRespCount);

            } else if (i == 2) {

                evaluation_mode_bluetoothDevice3.tvProgressComp
                        .setText(getResources().getString(R.string.event_4)
                                + getCompCount);
                evaluation_mode_bluetoothDevice3.tvProgressResp
                        .setText(getResources().getString(R.string.event_4)
                                + getRespCount);

            } else if (i == 3) {
                evaluation_mode_bluetoothDevice4.tvProgressComp
                        .setText(getResources().getString(R.string.event_4)
                                + getCompCount);
                evaluation_mode_bluetoothDevice4.tvProgressResp
                        .setText(getResources().getString(R.string.event_4)
                                + getRespCount);

            } else if (i == 4) {
                evaluation_mode_bluetoothDevice5.tvProgressComp
                        .setText(getResources().getString(R.string.event_4)
                                + getCompCount);
                evaluation_mode_bluetoothDevice5.tvProgressResp
                        .setText(getResources().getString(R.string.event_4)
                                + getRespCount);

            } else if (i == 5) {
                evaluation_mode_bluetoothDevice6.tvProgressComp
                        .setText(getResources().getString(R.string.event_4)
                                + getCompCount);
                evaluation_mode_bluetoothDevice6.tvProgressResp
                        .setText(getResources().getString(R.string.event_4)
                                + getRespCount);
            }
        }
    }
}
