package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This screen runs an evaluation with up to six Bluetooth devices. Device index 0 to 5 matches the
 * fields with suffix 1 to 6: fragment, handler, name label and status label.
 */
public class Evaluation_Mode_WiFi_Activity extends Activity {
    // Evaluation 모드 버튼 설정들
    private FrameLayout fmEvaluationBG;
    private ImageView   imgTabletID;
    private TextView    tvTimeEval;

    public  Button      btnUserNameMul;
    public  Button      btnGroup;
    private Button      btnStartEval, btnPauseEval, btnStopEval, btnChecklistEval, btnResultEval;

    private int         Checklist_Flag;

    // 각 bluetooth device의 사용자 이름과 연결 상태 표시
    public  TextView tvUserName1, tvUserName2, tvUserName3, tvUserName4, tvUserName5, tvUserName6;
    /**
     * The status labels turn grey while a device is being picked or after it is disconnected. They
     * turn white and enabled again when an evaluation stops.
     */
    public  TextView tvBleStatus1, tvBleStatus2, tvBleStatus3, tvBleStatus4, tvBleStatus5, tvBleStatus6;

    // Fragment 정의
    private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
    private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
    private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
    private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
    private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
    private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;

    // 핸들러 선언
    private BluetoothDevice1_Handler mHandler1;
    private BluetoothDevice2_Handler mHandler2;
    private BluetoothDevice3_Handler mHandler3;
    private BluetoothDevice4_Handler mHandler4;
    private BluetoothDevice5_Handler mHandler5;
    private BluetoothDevice6_Handler mHandler6;

    public GuideLine guideLine;


    // Running Time Handler (Count Timer)
    private Handler RUNNING_TIME_HANDLER;

    boolean Pause;

    private void Load_TabletID_Info() {
        SharedPreferences fileTabletID = this.getSharedPreferences("FILE_TABLET_ID", Context.MODE_PRIVATE);
        // The key is "CONTENT_TABLET_ID" followed by 0. When nothing is stored, the ID is 1. Only
        // IDs 1 to 5 change the badge and background. Any other value leaves both as they were,
        // but it is still kept in Global.TabletID.
        Global.TabletID = fileTabletID.getInt(String.format("%s%d", "CONTENT_TABLET_ID", 0), 1);
        if (Global.TabletID == 1) {
            imgTabletID.setBackground(getResources().getDrawable(R.drawable.radio1_checked));
            fmEvaluationBG.setBackgroundResource(R.drawable.multi_bg1);
        } else if (Global.TabletID == 2) {
            imgTabletID.setBackground(getResources().getDrawable(R.drawable.radio2_checked));
            fmEvaluationBG.setBackgroundResource(R.drawable.multi_bg2);
        } else if (Global.TabletID == 3) {
            imgTabletID.setBackground(getResources().getDrawable(R.drawable.radio3_checked));
            fmEvaluationBG.setBackgroundResource(R.drawable.multi_bg3);
        } else if (Global.TabletID == 4) {
            imgTabletID.setBackground(getResources().getDrawable(R.drawable.radio4_checked));
            fmEvaluationBG.setBackgroundResource(R.drawable.multi_bg4);
        } else if (Global.TabletID == 5) {
            imgTabletID.setBackground(getResources().getDrawable(R.drawable.radio5_checked));
            fmEvaluationBG.setBackgroundResource(R.drawable.multi_bg5);
        }
    }

    /**
     * Every panel starts hidden. BluetoothDevice_GUI_SET then shows panels one at a time.
     */
    public void BluetoothDevice_GUI_INIT() {
        replaceFragment_BleDevice1(false);
        replaceFragment_BleDevice2(false);
        replaceFragment_BleDevice3(false);
        replaceFragment_BleDevice4(false);
        replaceFragment_BleDevice5(false);
        replaceFragment_BleDevice6(false);
    }
    /**
     * ID 0 to 5 shows fragment 1 to 6 and its name label. Any other ID shows no fragment. Passing
     * 255 here clears and hides every name through UserNameSET.
     */
    private void BluetoothDevice_GUI_SET(int ID) {
        UserNameSET(ID, true);
        if (ID == 0) { replaceFragment_BleDevice1(true); UserNameSET(0, true); }
        else if (ID == 1) { replaceFragment_BleDevice2(true); UserNameSET(1, true); }
        else if (ID == 2) { replaceFragment_BleDevice3(true); UserNameSET(2, true); }
        else if (ID == 3) { replaceFragment_BleDevice4(true); UserNameSET(3, true); }
        else if (ID == 4) { replaceFragment_BleDevice5(true); UserNameSET(4, true); }
        else if (ID == 5) { replaceFragment_BleDevice6(true); UserNameSET(5, true); }
    }

    /**
     * IDs 0 to 5 make one label visible and set its enabled state, and the text is kept. ID 255
     * empties and hides all six labels. Any other ID does nothing. INVISIBLE keeps each label's
     * space in the layout, so the other views do not shift.
     */
    private void UserNameSET(int ID, boolean OnOff) {
        if (ID == 0) {
            tvUserName1.setEnabled(OnOff);
            tvUserName1.setVisibility(View.VISIBLE);
        }
        else if (ID == 1) {
            tvUserName2.setEnabled(OnOff);
            tvUserName2.setVisibility(View.VISIBLE);
        }
        else if (ID == 2) {
            tvUserName3.setEnabled(OnOff);
            tvUserName3.setVisibility(View.VISIBLE);
        }
        else if (ID == 3) {
            tvUserName4.setEnabled(OnOff);
            tvUserName4.setVisibility(View.VISIBLE);
        }
        else if (ID == 4) {
            tvUserName5.setEnabled(OnOff);
            tvUserName5.setVisibility(View.VISIBLE);
        }
        else if (ID == 5) {
            tvUserName6.setEnabled(OnOff);
            tvUserName6.setVisibility(View.VISIBLE);
        }
        else if (ID == 255) {
            // 모든 UserName을 비우고 숨긴다

            tvUserName1.setEnabled(OnOff);
            tvUserName1.setText("");
            tvUserName1.setVisibility(View.INVISIBLE);

            tvUserName2.setEnabled(OnOff);
            tvUserName2.setText("");
            tvUserName2.setVisibility(View.INVISIBLE);

            tvUserName3.setEnabled(OnOff);
            tvUserName3.setText("");
            tvUserName3.setVisibility(View.INVISIBLE);

            tvUserName4.setEnabled(OnOff);
            tvUserName4.setText("");
            tvUserName4.setVisibility(View.INVISIBLE);

            tvUserName5.setEnabled(OnOff);
            tvUserName5.setText("");
            tvUserName5.setVisibility(View.INVISIBLE);

            tvUserName6.setEnabled(OnOff);
            tvUserName6.setText("");
            tvUserName6.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    /**
     * Stopping resets the timer, unlocks group and user-name selection, clears the pause state and
     * returns each active panel to its initial CPR view.
     */
    public void StopEvent() {
        RunTime_Init();

        btnGroup.setEnabled(true);
        btnUserNameMul.setEnabled(true);

        // Pause is cleared so the next start does not begin in the paused state.
        Pause = false;

        /// Evaluation 종료
        RUNNING_TIME_HANDLER.removeMessages(0);
        // RunTime_Init has already run by this point, so this subtraction uses whatever value
        // Global.mRunTime holds after that call. Reordering these steps changes the result.
        Global.mPlayTime -= Global.mRunTime;

        // Start and Result become enabled, and Pause and Stop become disabled. The Checklist
        // button follows the Stop flag, so it is disabled too.
        Main_Button_Action(true, false, false, true, true);

        // Only the first Global.BluetoothDevice_Number panels are reset. Each of those fragments
        // must already exist. Indices of 6 or more match no branch and are skipped.
        for (int i=0; i<Global.BluetoothDevice_Number; i++)
        {
            if (i==0) {
                // The hands-off timer is stopped first, before the release and CPR views are reset
                // for this panel.
                evaluation_mode_bluetoothDevice1.HANDS_OFF_TIMER_ACTION(false);
                evaluation_mode_bluetoothDevice1.imgRelease.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice1.tvInReleaseCount.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice1.imgCPR.setImageResource(R.drawable.heart_init);
                evaluation_mode_bluetoothDevice1.imgCirle.setImageResource(R.drawable.circle_init);
                evaluation_mode_bluetoothDevice1.imgCompCycle1.setImageResource(R.drawable.comp_position_off);

                evaluation_mode_bluetoothDevice1.tvCprVelocity.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice1.tvCprValue.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice1.ViewMode(true); // True == CPR Mode

                tvBleStatus1.setEnabled(true);
                tvBleStatus1.setTextColor(Color.WHITE);

                // 사용자 설정 버튼 초기화
                tvUserName1.setEnabled(false);
                tvUserName1.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
            }
            else if (i==1) {
                evaluation_mode_bluetoothDevice2.HANDS_OFF_TIMER_ACTION(false);
                evaluation_mode_bluetoothDevice2.imgRelease.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice2.tvInReleaseCount.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice2.imgCPR.setImageResource(R.drawable.heart_init);
                evaluation_mode_bluetoothDevice2.imgCirle.setImageResource(R.drawable.circle_init);
                evaluation_mode_bluetoothDevice2.imgCompCycle2.setImageResource(R.drawable.comp_position_off);

                evaluation_mode_bluetoothDevice2.tvCprVelocity.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice2.tvCprValue.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice2.ViewMode(true); // True == CPR Mode

                tvBleStatus2.setEnabled(true);
                tvBleStatus2.setTextColor(Color.WHITE);

                // 사용자 설정 버튼 초기화
                tvUserName2.setEnabled(false);
                tvUserName2.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
            }
            else if (i==2) {
                evaluation_mode_bluetoothDevice3.HANDS_OFF_TIMER_ACTION(false);
                evaluation_mode_bluetoothDevice3.imgRelease.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice3.tvInReleaseCount.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice3.imgCPR.setImageResource(R.drawable.heart_init);
                evaluation_mode_bluetoothDevice3.imgCirle.setImageResource(R.drawable.circle_init);
                evaluation_mode_bluetoothDevice3.imgCompCycle3.setImageResource(R.drawable.comp_position_off);

                evaluation_mode_bluetoothDevice3.tvCprVelocity.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice3.tvCprValue.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice3.ViewMode(true); // True == CPR Mode

                tvBleStatus3.setEnabled(true);
                tvBleStatus3.setTextColor(Color.WHITE);

                // 사용자 설정 버튼 초기화
                tvUserName3.setEnabled(false);
                tvUserName3.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
            }
            else if (i==3) {
                evaluation_mode_bluetoothDevice4.HANDS_OFF_TIMER_ACTION(false);
                evaluation_mode_bluetoothDevice4.imgRelease.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice4.tvInReleaseCount.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice4.imgCPR.setImageResource(R.drawable.heart_init);
                evaluation_mode_bluetoothDevice4.imgCirle.setImageResource(R.drawable.circle_init);
                evaluation_mode_bluetoothDevice4.imgCompCycle4.setImageResource(R.drawable.comp_position_off);

                evaluation_mode_bluetoothDevice4.tvCprVelocity.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice4.tvCprValue.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice4.ViewMode(true); // True == CPR Mode

                tvBleStatus4.setEnabled(true);
                tvBleStatus4.setTextColor(Color.WHITE);

                // 사용자 설정 버튼 초기화
                tvUserName4.setEnabled(false);
                tvUserName4.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
            }
            else if (i==4) {
                evaluation_mode_bluetoothDevice5.HANDS_OFF_TIMER_ACTION(false);
                evaluation_mode_bluetoothDevice5.imgRelease.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice5.tvInReleaseCount.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice5.imgCPR.setImageResource(R.drawable.heart_init);
                evaluation_mode_bluetoothDevice5.imgCirle.setImageResource(R.drawable.circle_init);
                evaluation_mode_bluetoothDevice5.imgCompCycle5.setImageResource(R.drawable.comp_position_off);

                evaluation_mode_bluetoothDevice5.tvCprVelocity.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice5.tvCprValue.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice5.ViewMode(true); // True == CPR Mode

                tvBleStatus5.setEnabled(true);
                tvBleStatus5.setTextColor(Color.WHITE);

                // 사용자 설정 버튼 초기화
                tvUserName5.setEnabled(false);
                tvUserName5.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
            }
            else if (i==5) {
                evaluation_mode_bluetoothDevice6.HANDS_OFF_TIMER_ACTION(false);
                evaluation_mode_bluetoothDevice6.imgRelease.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice6.tvInReleaseCount.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice6.imgCPR.setImageResource(R.drawable.heart_init);
                evaluation_mode_bluetoothDevice6.imgCirle.setImageResource(R.drawable.circle_init);
                evaluation_mode_bluetoothDevice6.imgCompCycle6.setImageResource(R.drawable.comp_position_off);

                evaluation_mode_bluetoothDevice6.tvCprVelocity.setVisibility(View.INVISIBLE);
                evaluation_mode_bluetoothDevice6.tvCprValue.setVisibility(View.INVISIBLE);

                evaluation_mode_bluetoothDevice6.ViewMode(true); // True == CPR Mode

                tvBleStatus6.setEnabled(true);
                tvBleStatus6.setTextColor(Color.WHITE);

                // 사용자 설정 버튼 초기화
                tvUserName6.setEnabled(false);
                tvUserName6.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
            }
        }

        // Stop clears the checklist state and shows the non-checklist background, so the next run
        // starts without a checklist.
        Checklist_Flag = 0;
        btnChecklistEval.setBackgroundResource(R.drawable.bg_nonchecklist);
    }

    public void Runtime_SetText_Init() {
        // The limit is read in minutes and turned into milliseconds. For example, 5 minutes gives
        // 5*60*1000 = 300000 ms, which shows as "00:05:00".
        long init_time = guideLine.getLimit_Runtime()*60*1000;
        String timeZone = "Etc/UTC";
        final SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);

        // 시간 저장 형식 기존 형태
        ssdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        final Date date = new Date(init_time);

        Global.mStrRuntime = ssdf.format(date);
        tvTimeEval.setText(Global.mStrRuntime);
    }


    /**
     * The fragment is shown or hidden, not replaced. Its instance and view state survive between
     * runs. commit() is queued and applied later on the main thread, and it throws
     * IllegalStateException if called after the activity state has been saved.
     */
    public void replaceFragment_BleDevice1(boolean isPlay) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isPlay) {
            fragmentTransaction.show(evaluation_mode_bluetoothDevice1);
        } else {
            fragmentTransaction.hide(evaluation_mode_bluetoothDevice1);
        }
        fragmentTransaction.commit();
    }
    public void replaceFragment_BleDevice2(boolean isPlay) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isPlay) {
            fragmentTransaction.show(evaluation_mode_bluetoothDevice2);
        } else {
            fragmentTransaction.hide(evaluation_mode_bluetoothDevice2);
        }
        fragmentTransaction.commit();
    }
    public void replaceFragment_BleDevice3(boolean isPlay) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isPlay) {
            fragmentTransaction.show(evaluation_mode_bluetoothDevice3);
        } else {
            fragmentTransaction.hide(evaluation_mode_bluetoothDevice3);
        }
        fragmentTransaction.commit();
    }
    public void replaceFragment_BleDevice4(boolean isPlay) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isPlay) {
            fragmentTransaction.show(evaluation_mode_bluetoothDevice4);
        } else {
            fragmentTransaction.hide(evaluation_mode_bluetoothDevice4);
        }
        fragmentTransaction.commit();
    }
    public void replaceFragment_BleDevice5(boolean isPlay) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isPlay) {
            fragmentTransaction.show(evaluation_mode_bluetoothDevice5);
        } else {
            fragmentTransaction.hide(evaluation_mode_bluetoothDevice5);
        }
        fragmentTransaction.commit();
    }
    public void replaceFragment_BleDevice6(boolean isPlay) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isPlay) {
            fragmentTransaction.show(evaluation_mode_bluetoothDevice6);
        } else {
            fragmentTransaction.hide(evaluation_mode_bluetoothDevice6);
        }
        fragmentTransaction.commit();
    }

    /**
     * The last flag is not read by this method.
     */
    private void Main_Button_Action(boolean btnStart_Enable, boolean btnPause_Enable, boolean btnStop_Enable, boolean btnResult_Enable, boolean btnBluetooth_enable) {
        btnStartEval.setEnabled(btnStart_Enable);
        btnPauseEval.setEnabled(btnPause_Enable);
        btnStopEval.setEnabled(btnStop_Enable);
        // The Checklist button has no flag of its own. It is enabled exactly when Stop is.
        btnChecklistEval.setEnabled(btnStop_Enable);
        btnResultEval.setEnabled(btnResult_Enable);
    }
    /**
     * Only id 0 has a hands-off time label here. Other ids have no effect.
     */
    private void HandOffTime_Text_SetVisible(int id, boolean isVisible) {
        if(id == 0) {
            if(isVisible){evaluation_mode_bluetoothDevice1.tvHandsOffTimeEval1.setVisibility(View.VISIBLE);}
            else{evaluation_mode_bluetoothDevice1.tvHandsOffTimeEval1.setVisibility(View.INVISIBLE);}
        }
    }

    /**
     * ID must be a valid index into Global.DeviceName. All six labels are rewritten, so the array
     * needs at least six entries.
     */
    private void ChangeDeviceName(int ID, CharSequence DeviceName) {
        // 이름을 변경하고 나면 해당 값의 저장이 필요할 것 같음
        Global.DeviceName[ID] = DeviceName;

        tvUserName1.setText(Global.DeviceName[0]);
        tvUserName2.setText(Global.DeviceName[1]);
        tvUserName3.setText(Global.DeviceName[2]);
        tvUserName4.setText(Global.DeviceName[3]);
        tvUserName5.setText(Global.DeviceName[4]);
        tvUserName6.setText(Global.DeviceName[5]);
    }

    /**
     * DeviceID 0 to 5 maps to handler, connection and status label 1 to 6. The handler is created
     * before SETUP_BLUETOOTH_COMM runs, so it already exists during that call.
     */
    private void Bluetooth_Enable(int DeviceID) {
        if (DeviceID == 0) {
            mHandler1 = new BluetoothDevice1_Handler(this);
            SETUP_BLUETOOTH_COMM(0);

            // The status label is disabled and greyed while the device list is open, so it reads
            // as not connected.
            tvBleStatus1.setEnabled(false);
            setProgressBarIndeterminateVisibility(true);

            Intent intent = new Intent(this, DeviceList.class);
            // Every device uses request code 1. The result cannot tell devices apart by code, so
            // the chosen device has to be known from other state.
            startActivityForResult(intent, 1);
            tvBleStatus1.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 1)
        {
            Global.Selected_DeviceID = 1;

            mHandler2 = new BluetoothDevice2_Handler(this);
            SETUP_BLUETOOTH_COMM(1);

            tvBleStatus2.setEnabled(false);
            setProgressBarIndeterminateVisibility(true);

            Intent intent = new Intent(this, DeviceList.class);
            startActivityForResult(intent, 1);
            tvBleStatus2.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 2)
        {
            Global.Selected_DeviceID = 2;

            mHandler3 = new BluetoothDevice3_Handler(this);
            SETUP_BLUETOOTH_COMM(2);

            tvBleStatus3.setEnabled(false);
            setProgressBarIndeterminateVisibility(true);

            Intent intent = new Intent(this, DeviceList.class);
            startActivityForResult(intent, 1);
            tvBleStatus3.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 3)
        {
            Global.Selected_DeviceID = 3;

            mHandler4 = new BluetoothDevice4_Handler(this);
            SETUP_BLUETOOTH_COMM(3);

            tvBleStatus4.setEnabled(false);
            setProgressBarIndeterminateVisibility(true);

            Intent intent = new Intent(this, DeviceList.class);
            startActivityForResult(intent, 1);
            tvBleStatus4.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 4)
        {
            Global.Selected_DeviceID = 4;

            mHandler5 = new BluetoothDevice5_Handler(this);
            SETUP_BLUETOOTH_COMM(4);

            tvBleStatus5.setEnabled(false);
            setProgressBarIndeterminateVisibility(true);

            Intent intent = new Intent(this, DeviceList.class);
            startActivityForResult(intent, 1);
            tvBleStatus5.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 5)
        {
            Global.Selected_DeviceID = 5;

            mHandler6 = new BluetoothDevice6_Handler(this);
            SETUP_BLUETOOTH_COMM(5);

            tvBleStatus6.setEnabled(false);
            setProgressBarIndeterminateVisibility(true);

            Intent intent = new Intent(this, DeviceList.class);
            startActivityForResult(intent, 1);
            tvBleStatus6.setTextColor(Color.GRAY);
        }
    }
    /**
     * The connection is stopped before its reference is cleared. The null checks make repeated
     * calls for the same device harmless.
     */
    private void Bluetooth_Disable(int DeviceID) {
        if (DeviceID == 0) {
            if (Global.bluetooth_commConn1 != null) {
                Global.bluetooth_commConn1.stop();
                Global.bluetooth_commConn1 = null;
            }
            if (mHandler1 != null) {
                mHandler1 = null;
            }

            tvBleStatus1.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 1)
        {
            if (Global.bluetooth_commConn2 != null) {
                Global.bluetooth_commConn2.stop();
                Global.bluetooth_commConn2 = null;
            }
            if (mHandler2 != null) {
                mHandler2 = null;
            }

            tvBleStatus2.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 2)
        {
            if (Global.bluetooth_commConn3 != null) {
                Global.bluetooth_commConn3.stop();
                Global.bluetooth_commConn3 = null;
            }
            if (mHandler3 != null) {
                mHandler3 = null;
            }

            tvBleStatus3.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 3)
        {
            if (Global.bluetooth_commConn4 != null) {
                Global.bluetooth_commConn4.stop();
                Global.bluetooth_commConn4 = null;
            }
            if (mHandler4 != null) {
                mHandler4 = null;
            }

            tvBleStatus4.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 4)
        {
            if (Global.bluetooth_commConn5 != null) {
                Global.bluetooth_commConn5.stop();
                Global.bluetooth_commConn5 = null;
            }
            if (mHandler5 != null) {
                mHandler5 = null;
            }

            tvBleStatus5.setTextColor(Color.GRAY);
        }
        else if (DeviceID == 5)
        {
            if (Global.bluetooth_commConn6 != null) {
                Global.bluetooth_commConn6.stop();
                Global.bluetooth_commConn6 = null;
            }
            if (mHandler6 != null) {
                mHandler6 = null;
            }

            tvBleStatus6.setTextColor(Color.GRAY);
        }
    }

}
