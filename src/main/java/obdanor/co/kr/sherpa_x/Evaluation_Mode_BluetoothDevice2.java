/*
 * Turns packets from one connected device into live compression and ventilation feedback, using
 * slot index 1 of the shared Global arrays. onCreateView inflates the layout, hides every widget,
 * and builds the hands-off-time handler and two one-shot timers. Bluetooth2_Connected_Mode then
 * shows or hides those widgets. Each call to Bluetooth_Message_Read_Action copies the packet into
 * Global.pf, decodes the counters, and compares each with its Temp copy to see which category the
 * newest compression or breath fell into. It then adjusts the indicator images and the GoodCheck
 * tally, and adds passing events to a score. The thresholds come from the host activity, chosen by
 * Global.Evaluation_Mode, and COUNT_INIT resets the counting state.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Each per-device Global array used here (UserAct, mHandsOffTime, CPR_COUNT, TotalScore,
 * compFirst, first and the lists) is indexed with 1, so this fragment reads and writes only the
 * second entries. The host activity is cast to Evaluation_Mode_Activity when
 * Global.Evaluation_Mode is 1 and to Evaluation_Mode_WiFi_Activity otherwise.
 */
public class Evaluation_Mode_BluetoothDevice2 extends Fragment {

    private View v;

    /**
     * Per-direction hand-position counters, refreshed on every new compression from
     * CompPosition*Cnt and reset to "0" by COUNT_INIT.
     */
    private TextView
                     tvLeftCount2, tvRightCount2, tvCenterCount2, tvDownCount2, tvUpCount2;
    /**
     * Shows TotalScore formatted with two decimals when Global.Evaluation_Scoring is 1. Otherwise
     * it shows whatever the host activity's TotalScore(1) returns.
     */
    public TextView tvTotalScore;
    private Button
            btnChecklist1, btnChecklist2, btnChecklist3, btnChecklist4;
    public Button btnRotate2;
    private ImageView
            imgTotalScore;
    public ImageView
            imgCirle, imgCPR, imgRelease, imgCompCycle2 ;
    private TextView
            tvNotConnMsg2;
    public TextView
            tvProgressComp, tvProgressResp, tvInReleaseCount, tvCprValue, tvCprVelocity, tvHandsOffTimeEval2 ;
    /**
     * VENTILATION_INIT_TIMER fires once, 1500 ms after start, and resets the indicators after a
     * breath. INIT_TEXT_TIMER fires once after 1000 ms and calls COMPRESSION_ACTION_INIT. Both are
     * created in onCreateView, so they are null until the view exists.
     */
    public CountDownTimer
            INIT_VENT_TIMER, INIT_TEXT_TIMER, VENTILATION_INIT_TIMER ;
    /**
     * Self-rescheduling 500 ms ticker that advances and displays Global.mHandsOffTime[1]. It
     * starts with HANDS_OFF_TIMER_ACTION(true) and stops with HANDS_OFF_TIMER_ACTION(false).
     */
    public Handler HANDS_OFF_TIME_HANDLER ;

    private AssetManager assetManager;

    /**
     * These are static, so they hold the layouts from whichever instance last ran onCreateView.
     * ViewMode and BringtoFrontView act on those layouts.
     */
    public static ScalableLayout
            ble2, checklist2;

    public int
            INIT_TEXT_FLAG = 0, GOOD_DEPTH_FLAG = 0, GOOD_RESP_VAL_FLAG=0;
    private int tempDepth = 0;

    /**
     * GoodCompCount only grows when a new compression leaves GoodCheck at the activity's
     * Evaluation_Comp_Count. TempTotalCompCount holds the last total already processed, so each
     * packet with an unchanged total is skipped.
     */
    public int GoodCompCount = 0;
    public int TotalCompCount = 0;
    public int TempTotalCompCount = 0;
    /**
     * Same scheme for breaths. GoodRespCount grows only under Evaluation_Scoring 1 and while
     * TotalRespCount is within the guideline's breath count.
     */
    public int GoodRespCount = 0;
    public int TotalRespCount = 0;
    public int TempTotalRespCount = 0;

    /**
     * TotalScore is always recomputed as CompScore + RespScore. Each part is the activity's
     * per-event guide score times the matching good count, so it is replaced, not accumulated.
     */
    private double
            TotalScore = 0,
            CompScore = 0,
            RespScore = 0;
    private String CurrScore ;

    /**
     * Decoded from the packet as upper*100+lower. The excessive count is not sent; it is derived
     * as the total minus the other two.
     */
    private int InsufficientRateCnt = 0, SufficientRateCnt = 0, ExcessiveRateCnt = 0;
    /**
     * Last seen value of each counter. When a counter differs from its Temp copy, the newest
     * compression fell into that category, and the Temp copy is then updated so the same step is
     * not handled twice.
     */
    private int TempInsufficientRateCnt = 0, TempSufficientRateCnt = 0, TempExcessiveRateCnt = 0;
    private int InsufficientDepthCnt = 0, SufficientDepthCnt = 0, ExcessiveDepthCnt = 0;
    private int TempInsufficientDepthCnt = 0, TempSufficientDepthCnt = 0, TempExcessiveDepthCnt = 0;
    private int CompleteRelaxationCnt = 0, IncompleteRelaxationCnt = 0;
    private int TempCompleteRelaxationCnt = 0, TempIncompleteRelaxationCnt = 0;
    /**
     * Up, down, left and right are read directly from single packet bytes. Center is whatever
     * remains of TotalCompCount after those four.
     */
    private int CompPositionUpCnt = 0, CompPositionDownCnt = 0, CompPositionLeftCnt = 0, CompPositionRightCnt = 0, CompPositionCenterCnt = 0;
    private int TempCompPositionUpCnt = 0, TempCompPositionDownCnt = 0, TempCompPositionLeftCnt = 0, TempCompPositionRightCnt = 0, TempCompPositionCenterCnt = 0;

    /**
     * Breath counters, decoded and derived the same way as the compression ones, but compared only
     * while Global.UserAct[1] is false.
     */
    private int InsufficientVolumeCnt = 0, SufficientVolumeCnt = 0, ExcessiveVolumeCnt = 0;
    private int TempInsufficientVolumeCnt = 0, TempSufficientVolumeCnt = 0, TempExcessiveVolumeCnt = 0;
    private int InsufficientTimeCnt = 0, SufficientTimeCnt = 0, ExcessiveTimeCnt = 0;
    private int TempInsufficientTimeCnt = 0, TempSufficientTimeCnt = 0, TempExcessiveTimeCnt = 0;
    /**
     * Starts each event at the activity's required count (Evaluation_Comp_Count or
     * Evaluation_Vent_Count) and drops by one for each failed checked criterion. The event passes
     * only if it is still equal afterwards. Example: required 4, one rate miss gives 3, so the
     * compression is not counted good.
     */
    private int GoodCheck = 0;

    /**
     * Set from the container in onCreateView and used by TimeInfo2.message to build its toast.
     */
    Context context = null;
    public TimeInfo2 timeInfo = null;
    public Compression2 compression2 = null;
    public Respiration2 respiration2 = null;
    /**
     * CompressionList and VentilationList each receive Global.CPR_COUNT[1] once per detected
     * breath peak. The read action publishes these references to Global.CompressionList[1] and
     * Global.VentilationList[1].
     */
    public ArrayList<Integer>
            CompressionList = new ArrayList<>(), VentilationList = new ArrayList<>(), CompDepthList = new ArrayList<>();
    private ArrayList<Integer>
            MaxCompDepthList = new ArrayList<>(), VentilVolumeList = new ArrayList<>(), MaxVentilVolumeList = new ArrayList<>();
    public ArrayList<String>
            eventList = null;

    /**
     * One entry per checklist button; an empty string means unchecked. The entries start as null
     * and Checklist_Action calls isEmpty on them, so CheckListClear must fill them with empty
     * strings before the first button press.
     */
    public String[] checkedMessage = new String[4];
    /**
     * Checklist titles loaded in onCreateView; each becomes the first line of the matching
     * checklist message.
     */
    private String[] title = new String[4];

    /**
     * Peak breath volume from Ventilation_Max_Volume_Action. It is taken from VentilVolumeList
     * when the volume stops rising.
     */
    private int MaxVentilVolume = 0;
    public int MaxCompDepth = 0;
    /**
     * tempVentilVolume is the highest volume sample so far in the current breath. oneFlag2 makes
     * sure each breath's peak is recorded only once, until a zero sample resets it.
     */
    int tempCompDepth = 0, tempVentilVolume = 0, oneFlag1=0, oneFlag2=0, oneFlag3=0, ReleaseFlag = 1;

    /**
     * Each entry is TimeInfo2's "HH:mm:ss" text with the first three characters dropped. For
     * example, "00:01:05" is stored as "01:05".
     */
    ArrayList<String> TimeLabels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // v must be set before Evaluation_Mode_Bluetooth2_Control_Init runs, since that method
        // looks up every widget through it.
        v = inflater.inflate(R.layout.layout_evaluation_mode_bluetoothdevice2, container, false);

        // Resolved once here so Checklist_Action can prefix its timestamped messages with them.
        title[0] = getResources().getString(R.string.checklist_1);
        title[1] = getResources().getString(R.string.checklist_2);
        title[2] = getResources().getString(R.string.checklist_3);
        title[3] = getResources().getString(R.string.checklist_4);

        assetManager = getResources().getAssets();

        Evaluation_Mode_Bluetooth2_Control_Init();

        // Fresh list objects on every view creation. The Global slots only pick up these new
        // references when the read action next assigns them.
        CompressionList = new ArrayList<Integer>();
        VentilationList = new ArrayList<Integer>();

        // Each handled message adds 500 ms of elapsed time, redraws it, and posts the next message
        // 500 ms later, so the count advances in step with real time while running.
        HANDS_OFF_TIME_HANDLER = new Handler() {

            public void handleMessage(Message msg) {
                // With the zone fixed to UTC, a millisecond count formats as a plain elapsed
                // duration instead of a wall-clock time. For example, 65000 ms gives "00:01:05".
                final SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
                ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

                // Time only accumulates while the host activity's Pause flag is false. The display
                // is still refreshed during a pause, so it holds its last value.
                if(Global.Evaluation_Mode == 1) {
                if (!((Evaluation_Mode_Activity) Evaluation_Mode_BluetoothDevice2.this.getActivity()).Pause) {
                    Global.mHandsOffTime[1] += 500;
                }}
                else {
                    if (!((Evaluation_Mode_WiFi_Activity) Evaluation_Mode_BluetoothDevice2.this.getActivity()).Pause) {
                        Global.mHandsOffTime[1] += 500;
                    }
                }
                // java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it like any
                // other Date built from a millisecond value.
                Date ddt = new Date(Global.mHandsOffTime[1]);
                String mStringHandsOffTime = ssdf.format(ddt);

                tvHandsOffTimeEval2.setText(mStringHandsOffTime);

                // While Global.UserAct[1] is true, every tick puts the rate and depth indicators
                // back to their neutral images and hides the release and value texts. A colored
                // result from the read action therefore stays visible for at most about 500 ms.
                if (Global.UserAct[1]) {
                    imgCirle.setImageResource(R.drawable.circle_enable);
                    imgCPR.setImageResource(R.drawable.heart_enable);
                    imgRelease.setVisibility(View.INVISIBLE);
                    tvInReleaseCount.setVisibility(View.INVISIBLE);
                    tvCprValue.setVisibility(View.INVISIBLE);
                    tvCprVelocity.setVisibility(View.INVISIBLE);
                    imgCompCycle2.setImageResource(R.drawable.comp_position_off);
                }

                // Keeps the chain going. HANDS_OFF_TIMER_ACTION(false) stops it by removing this
                // pending message.
                HANDS_OFF_TIME_HANDLER.sendEmptyMessageDelayed(0, 500);
            }
        };


        timeInfo = new TimeInfo2();
        // The toasts from TimeInfo2.message use this context.
        context = container.getContext();

        // Both intervals equal the duration, so onTick does nothing useful and only onFinish
        // matters. The read action restarts this timer after each new breath.
        VENTILATION_INIT_TIMER = new CountDownTimer(1500, 1500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                VENTILATION_ACTION_INIT();
            }
        };

        // Once its one second ends, COMPRESSION_ACTION_INIT clears INIT_TEXT_FLAG and may resume
        // the hands-off count.
        INIT_TEXT_TIMER = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                COMPRESSION_ACTION_INIT();
            }
        };

        // The read action takes the bpm, depth, average volume and breath time it displays from
        // these objects. getCompression_Data publishes them to Global.
        compression2 = new Compression2();
        respiration2 = new Respiration2();

        return v;
    }

    /**
     * ble2 is static, so this raises the layout from the instance that most recently created its
     * view.
     */
    public void BringtoFrontView() {
       ble2.bringToFront();
    }

    /**
     * The hands-off ticker restarts only when at least one compression has already been counted.
     * With TotalCompCount 0 the flag is cleared and nothing else happens.
     */
    private void COMPRESSION_ACTION_INIT() {
        INIT_TEXT_FLAG = 0;

        if (TotalCompCount > 0) {
            HANDS_OFF_TIMER_ACTION(true);
        }
    }

    /**
     * Runs after the ventilation timer expires. It changes the images only outside the compression
     * phase, so a timer that finishes after compressions resume leaves the compression indicators
     * alone.
     */
    private void VENTILATION_ACTION_INIT() {
        if (!Global.UserAct[1]) {
            imgCirle.setImageResource(R.drawable.circle_enable);
            imgCPR.setImageResource(R.drawable.lung_enable);
            tvCprValue.setVisibility(View.INVISIBLE);
            tvCprVelocity.setVisibility(View.INVISIBLE);
        }
    }

    ///// INIT TIMER ACTION /////
    public void HANDS_OFF_TIMER_ACTION(boolean isPlay) {

        if(isPlay) {
            tvHandsOffTimeEval2.setVisibility(View.VISIBLE);
            HANDS_OFF_TIME_HANDLER.sendEmptyMessage(0);
        }
        else {
            // Zeroing here means the next start counts from 00:00:00 rather than resuming.
            Global.mHandsOffTime[1] = 0;
            INIT_TEXT_TIMER.cancel();
            tvHandsOffTimeEval2.setVisibility(View.INVISIBLE);
            HANDS_OFF_TIME_HANDLER.removeMessages(0);
        }
    }


    /**
     * Binds every widget and hides all of them except the not-connected message.
     * Bluetooth2_Connected_Mode(true) later reveals the working set.
     */
    private void Evaluation_Mode_Bluetooth2_Control_Init() {
        ble2 = (ScalableLayout) v.findViewById(R.id.ble2) ;

        checklist2 = (ScalableLayout) v.findViewById(R.id.checklist2);
        checklist2.setVisibility(View.INVISIBLE);

        final Locale mLocale = getResources().getConfiguration().locale;

        mLocale.getLanguage();
        // Created here and emptied by CheckListClear. Checklist_Action adds and removes the
        // timestamped checklist messages in it.
        eventList = new ArrayList<String>();

        imgTotalScore = (ImageView)v.findViewById(R.id.imgTotalScore); imgTotalScore.setVisibility(View.INVISIBLE);

        tvNotConnMsg2 = (TextView)v.findViewById(R.id.tvNotConnMsg2); tvNotConnMsg2.setVisibility(View.VISIBLE);

        imgCirle = (ImageView)v.findViewById(R.id.imgCircle) ; imgCirle.setVisibility(View.INVISIBLE);
        imgCPR = (ImageView)v.findViewById(R.id.imgCPR) ; imgCPR.setVisibility(View.INVISIBLE);
        imgRelease = (ImageView)v.findViewById(R.id.imgRelease) ; imgRelease.setVisibility(View.INVISIBLE);

        tvInReleaseCount = (TextView)v.findViewById(R.id.tvInReleaseCount); tvInReleaseCount.setVisibility(View.INVISIBLE);
        tvCprValue = (TextView)v.findViewById(R.id.tvCprValue); tvCprValue.setVisibility(View.INVISIBLE);
        tvCprVelocity = (TextView)v.findViewById(R.id.tvCprVelocity); tvCprVelocity.setVisibility(View.INVISIBLE);
        tvHandsOffTimeEval2 = (TextView)v.findViewById(R.id.tvHandsOffTimeEval2); tvHandsOffTimeEval2.setVisibility(View.INVISIBLE);

        imgCompCycle2 = (ImageView)v.findViewById(R.id.imgCompCycle2); imgCompCycle2.setVisibility(View.INVISIBLE);
        // Starts on the neutral position image so that the first shown state does not suggest a
        // hand position.
        imgCompCycle2.setImageResource(R.drawable.comp_position_off);

        btnRotate2 = (Button) v.findViewById(R.id.btnRotate2) ; btnRotate2.setVisibility(View.INVISIBLE);
        // All five buttons share one listener, which dispatches on the view id.
        btnRotate2.setOnClickListener(onClickListener);
        btnChecklist1 = (Button) v.findViewById(R.id.btnChecklist1) ; btnChecklist1.setVisibility(View.INVISIBLE);
        btnChecklist1.setOnClickListener(onClickListener);
        btnChecklist2 = (Button) v.findViewById(R.id.btnChecklist2) ; btnChecklist2.setVisibility(View.INVISIBLE);
        btnChecklist2.setOnClickListener(onClickListener);
        btnChecklist3 = (Button) v.findViewById(R.id.btnChecklist3) ; btnChecklist3.setVisibility(View.INVISIBLE);
        btnChecklist3.setOnClickListener(onClickListener);
        btnChecklist4 = (Button) v.findViewById(R.id.btnChecklist4) ; btnChecklist4.setVisibility(View.INVISIBLE);
        btnChecklist4.setOnClickListener(onClickListener);

        tvProgressComp = (TextView)v.findViewById(R.id.tvProgressComp); tvProgressComp.setVisibility(View.INVISIBLE);
        tvProgressResp = (TextView)v.findViewById(R.id.tvProgressResp); tvProgressResp.setVisibility(View.INVISIBLE);
        tvLeftCount2 = (TextView)v.findViewById(R.id.tvLeftCount2); tvLeftCount2.setVisibility(View.INVISIBLE);
        tvRightCount2 = (TextView)v.findViewById(R.id.tvRightCount2); tvRightCount2.setVisibility(View.INVISIBLE);
        tvCenterCount2 = (TextView)v.findViewById(R.id.tvCenterCount2); tvCenterCount2.setVisibility(View.INVISIBLE);
        tvDownCount2 = (TextView)v.findViewById(R.id.tvDownCount2); tvDownCount2.setVisibility(View.INVISIBLE);
        tvUpCount2 = (TextView)v.findViewById(R.id.tvUpCount2); tvUpCount2.setVisibility(View.INVISIBLE);
        tvTotalScore= (TextView)v.findViewById(R.id.tvTotalScore); tvTotalScore.setVisibility(View.INVISIBLE);

    }

    /**
     * Exposes this fragment's compression and respiration objects through Global. onClick calls it
     * right before opening Dialog_Evaluation_Detail, so the dialog sees the current instances.
     */
    public void getCompression_Data() {
        Global.compression2 = compression2;
        Global.respiration2 = respiration2;
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.btnRotate2:

                    // Marks slot 1 as the device the detail dialog should present.
                    Global.Selected_DeviceID = 1;
                    getCompression_Data();

                    // The launching Activity reference comes from the host activity's act field,
                    // through an instance cast in mode 1 and through a static field in WiFi mode.
                    if(Global.Evaluation_Mode == 1) {
                        Activity act = ((Evaluation_Mode_Activity)getActivity()).act;
                        Intent i = new Intent(act, Dialog_Evaluation_Detail.class);
                        startActivity(i);
                    }else{
                        Evaluation_Mode_WiFi_Activity activity = (Evaluation_Mode_WiFi_Activity)getActivity();
                        Activity wifi = Evaluation_Mode_WiFi_Activity.act;
                        Intent i = new Intent(wifi, Dialog_Evaluation_Detail.class);
                        startActivity(i);
                    }

                    // Set after startActivity returns, before the dialog is actually shown.
                    Global.VIEW_PAGE = 2;
                    break;

                case R.id.btnChecklist1:
                    Checklist_Action(0);
                    break;

                case R.id.btnChecklist2:
                    Checklist_Action(1);
                    break;

                case R.id.btnChecklist3:
                    Checklist_Action(2);
                    break;

                case R.id.btnChecklist4:
                    Checklist_Action(3);
                    break;
            }
        }
    };

    /**
     * Turns a stream of volume samples into one peak per breath. A zero sample resets the state.
     * Each rising sample is appended. The first sample that does not rise records the maximum
     * once, guarded by oneFlag2. Example: 120, 250, 300, 280, 260, 0 records 300 at the 280
     * sample, ignores 260, then resets.
     */
    public void Ventilation_Max_Volume_Action(int Volume) {

        if(Volume == 0) {

            // Clearing here lets the next breath start from an empty list with tempVentilVolume 0.
            MaxVentilVolume = 0;
            tempVentilVolume = 0;

            oneFlag2 = 0;
            VentilVolumeList.clear();

        } else if(Volume > 0) {

            // A sample equal to the current high is treated as the start of the fall, not as a
            // rise.
            if(Volume > tempVentilVolume) {

                VentilVolumeList.add(Volume);
                tempVentilVolume = Volume;

            } else {

                // The list cannot be empty here. Any positive sample after a reset, or after
                // construction, exceeds tempVentilVolume 0 and is appended first.
                MaxVentilVolume  = Collections.max(VentilVolumeList);

                if(oneFlag2 == 0) {
                    // The shared CPR counter grows once per breath peak, and the same value goes
                    // into both CompressionList and VentilationList below.
                    Global.CPR_COUNT[1]++;

                    MaxVentilVolumeList.add(MaxVentilVolume);
                    // Adds a zero depth entry for this breath in the shared per-slot depth list.
                    Global.MaxCompressionDepthList[1].add(0);
                    VentilationList.add(Global.CPR_COUNT[1]);
                    CompressionList.add(Global.CPR_COUNT[1]);

                    String AddTime;

                    // Publishes the list reference, so later additions are visible through Global
                    // without reassigning.
                    Global.MaxVentilationList[1] = MaxVentilVolumeList;
                    // Uses TimeInfo2's count, which only setTime advances, so the label reflects
                    // that counter rather than the wall clock.
                    AddTime = timeInfo.getTime(timeInfo.getCount());
                    TimeLabels.add(AddTime.substring(3));

                    oneFlag2 = 1;
                }
            }
        }
    }

    ///// DATA READ ACTION /////

    public void Bluetooth_Message_Read_Action(int deviceIndex, byte[] Buffer, GuideLine guideLine) {

        // depth , hand position
        if(TotalCompCount < guideLine.getCompCount()) {
            // Compression fields are copied only while the counted total is below the guideline's
            // compression target. After the target is reached, the stored fields and every count
            // derived from them stop changing.
            Global.pf.packet_bluetooth_recv_data.depth[deviceIndex] = Buffer[0];
            Global.pf.packet_bluetooth_recv_data.hand_position[deviceIndex] = Buffer[1];

            // good count, total count
            Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[deviceIndex] = Buffer[2];
            Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[deviceIndex] = Buffer[3];
            Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[deviceIndex] = Buffer[4];
            Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[deviceIndex] = Buffer[5];

            // comp insufficient rate, comp sufficient rate
            Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[deviceIndex] = Buffer[6];
            Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[deviceIndex] = Buffer[7];
            Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[deviceIndex] = Buffer[8];
            Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[deviceIndex] = Buffer[9];

            // comp insufficient depth, comp sufficient depth
            Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[deviceIndex] = Buffer[10];
            Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[deviceIndex] = Buffer[11];
            Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[deviceIndex] = Buffer[12];
            Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[deviceIndex] = Buffer[13];

            // comp complete relaxation, incomplete relaxation
            Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[deviceIndex] = Buffer[14];
            Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[deviceIndex] = Buffer[15];

            // comp position count
            Global.pf.packet_bluetooth_recv_data.comp_up_position_count[deviceIndex] = Buffer[16];
            Global.pf.packet_bluetooth_recv_data.comp_down_position_count[deviceIndex] = Buffer[17];
            // Left is taken from byte 19 and right from byte 18.
            Global.pf.packet_bluetooth_recv_data.comp_left_position_count[deviceIndex] = Buffer[19];
            Global.pf.packet_bluetooth_recv_data.comp_right_position_count[deviceIndex] = Buffer[18];

        }

        // Breath fields follow the same gate against the guideline's breath count. When this gate
        // runs, the buffer must hold at least 36 bytes, up to index 35.
        if(TotalRespCount < guideLine.getRespCount()) {
            // volume, time
            Global.pf.packet_bluetooth_recv_data.resp_volume[deviceIndex] = Buffer[20];
            Global.pf.packet_bluetooth_recv_data.resp_time[deviceIndex] = Buffer[21];

            // good resp count, total resp count
            Global.pf.packet_bluetooth_recv_data.resp_good_count_lower[deviceIndex] = Buffer[22];
            Global.pf.packet_bluetooth_recv_data.resp_good_count_upper[deviceIndex] = Buffer[23];

            Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[deviceIndex] = Buffer[24];
            Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[deviceIndex] = Buffer[25];

            // resp insufficient volume, sufficient volume
            Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[deviceIndex] = Buffer[26];
            Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[deviceIndex] = Buffer[27];

            Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[deviceIndex] = Buffer[28];
            Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[deviceIndex] = Buffer[29];

            // resp insufficient time, sufficient time
            Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[deviceIndex] = Buffer[30];
            Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[deviceIndex] = Buffer[31];
            Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[deviceIndex] = Buffer[32];
            Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[deviceIndex] = Buffer[33];

            Global.pf.packet_bluetooth_recv_data.resp_send_byte_flag[deviceIndex] = Buffer[34];
            Global.pf.packet_bluetooth_recv_data.stop_byte[deviceIndex] = Buffer[35];

            // The volume byte is scaled by 10, so 25 becomes 250. Java bytes are signed, so raw
            // values from 128 to 255 arrive negative, and Ventilation_Max_Volume_Action ignores
            // negative volumes.
            Ventilation_Max_Volume_Action(Buffer[20] * 10);
        }

        String strTotalScore;

        // Two-byte counts are combined in base 100, not 256. For example, upper 1 and lower 23
        // give 123. This runs on every packet, even when the gates above skipped the copy, so it
        // reflects the last stored values.
        Global.TotalCompCount = TotalCompCount = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[deviceIndex] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[deviceIndex];
        Global.TotalRespCount = TotalRespCount = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[deviceIndex] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[deviceIndex];

        // The local score is formatted with two decimals on every packet, but it is only shown
        // when Evaluation_Scoring is 1.
        strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);

        if (Global.Evaluation_Scoring == 1) {
            tvTotalScore.setText(strTotalScore);
        } else {
            if (Global.Evaluation_Mode == 1) {
                tvTotalScore.setText(((Evaluation_Mode_Activity) Evaluation_Mode_BluetoothDevice2.this.getActivity()).TotalScore(1));
            } else {
                tvTotalScore.setText(((Evaluation_Mode_WiFi_Activity) Evaluation_Mode_BluetoothDevice2.this.getActivity()).TotalScore(1));
            }
        }


        // evaluation check point
        if(Global.UserAct[1]) {
            // Global.UserAct[1] true selects the compression phase. GoodCheck is reloaded on every
            // packet, so penalties never carry over between compressions.
            if(Global.Evaluation_Mode == 1) {
                GoodCheck = ((Evaluation_Mode_Activity) getActivity()).Evaluation_Comp_Count;
            }else{
                GoodCheck = ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Comp_Count;
            }

            // Processing happens only when a nonzero total has changed since the last handled
            // packet, that is, once per new compression.
            if (TotalCompCount != 0 ) {
                if (TempTotalCompCount != TotalCompCount) {

                    // The run time of the first compression is stored once per slot, until
                    // something resets compFirst.
                    if (!Global.compFirst[1]) {
                        Global.mStartTime[1] = Global.mRunTime;
                        Global.compFirst[1] = true;
                    }

                    InsufficientRateCnt = (Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[deviceIndex] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[deviceIndex];
                    SufficientRateCnt = (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[deviceIndex] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[deviceIndex];
                    // Example: total 10, insufficient 2, sufficient 7 gives excessive 1. A packet
                    // whose parts exceed the total yields a negative count here.
                    ExcessiveRateCnt = TotalCompCount - (InsufficientRateCnt + SufficientRateCnt);

                    if (compression2.getCompressionData2().getVelocity() > 0) {
                        tvCprVelocity.setVisibility(View.VISIBLE);
                        String CprValue = String.format("%d bpm", compression2.getCompressionData2().getVelocity());
                        tvCprVelocity.setText(CprValue);
                    }

                    // Only the first changed counter in the order insufficient, sufficient,
                    // excessive is handled. With Evaluation_Scoring 1 a miss costs a point only if
                    // the activity's evalRate is 1. With 0 it always costs one, and any other
                    // scoring value never does.
                    if (TempInsufficientRateCnt != InsufficientRateCnt) {
                        TempInsufficientRateCnt = InsufficientRateCnt;

                        if(Global.Evaluation_Mode == 1) {

                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalRate == 1) {
                                GoodCheck--;
                            }
                        }else{
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalRate == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }

                        // Yellow marks too slow, green marks good and red marks too fast, matching
                        // the three rate counters.
                        imgCirle.setImageResource(R.drawable.circle_yellow);
                    }
                    else if (TempSufficientRateCnt != SufficientRateCnt) {
                        TempSufficientRateCnt = SufficientRateCnt;

                        imgCirle.setImageResource(R.drawable.circle_green);
                    }
                    else if (TempExcessiveRateCnt != ExcessiveRateCnt) {
                        TempExcessiveRateCnt = ExcessiveRateCnt;

                        if(Global.Evaluation_Mode == 1) {

                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalRate == 1) {
                                GoodCheck--;
                            }
                        }else{
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalRate == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }

                        imgCirle.setImageResource(R.drawable.circle_red);
                    }

                    InsufficientDepthCnt = (Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[deviceIndex] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[deviceIndex];
                    SufficientDepthCnt = (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[deviceIndex] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[deviceIndex];
                    ExcessiveDepthCnt = TotalCompCount - (InsufficientDepthCnt + SufficientDepthCnt);

                    if (compression2.getCompressionData2().getDepth() > 0) {
                        // System_Unit 0 shows millimetres. Any other value multiplies by 0.03937,
                        // the millimetre-to-inch factor, so a depth of 50 displays as "2.0".
                        if (Global.System_Unit == 0) {
                            tvCprValue.setVisibility(View.VISIBLE);
                            String Value = String.format("%d " + getResources().getString(R.string.unit_init_mm), compression2.getCompressionData2().getDepth()) ;

                            tvCprValue.setText(Value);
                        } else {
                            tvCprValue.setVisibility(View.VISIBLE);
                            String Value = String.format("%.1f " + getResources().getString(2131755341), compression2.getCompressionData2().getDepth() * 0.03937) ;
                            tvCprValue.setText(Value);
                        }
                    }

                    // Same first-changed rule as for rate, with the activity's evalDepth deciding
                    // whether a miss counts when Evaluation_Scoring is 1. The heart image turns
                    // yellow, green or red.
                    if (TempInsufficientDepthCnt != InsufficientDepthCnt) {
                        TempInsufficientDepthCnt = InsufficientDepthCnt;

                        if(Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalDepth == 1) {
                                GoodCheck--;
                            }
                        }else{
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalDepth == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }

                        imgCPR.setImageResource(R.drawable.heart_yellow);
                    }
                    else if (TempSufficientDepthCnt != SufficientDepthCnt) {
                        TempSufficientDepthCnt = SufficientDepthCnt;
                        imgCPR.setImageResource(R.drawable.heart_green);

                    }
                    else if (TempExcessiveDepthCnt != ExcessiveDepthCnt) {
                        TempExcessiveDepthCnt = ExcessiveDepthCnt;

                        if(Global.Evaluation_Mode == 1) {

                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalDepth == 1) {
                                GoodCheck--;
                            }
                        }else{
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalDepth == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                        imgCPR.setImageResource(R.drawable.heart_red);
                    }

                    CompleteRelaxationCnt = (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[deviceIndex] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[deviceIndex];
                    // Incomplete relaxations are derived as the total minus the complete ones, so
                    // they are never read from the packet.
                    IncompleteRelaxationCnt = TotalCompCount - CompleteRelaxationCnt;

                    // A rise in complete relaxations hides the release warning. Only a rise in the
                    // derived incomplete count shows it with the running count and can cost a
                    // point under evalRecoil.
                    if (TempCompleteRelaxationCnt != CompleteRelaxationCnt) {
                        TempCompleteRelaxationCnt = CompleteRelaxationCnt;
                        tvInReleaseCount.setVisibility(View.INVISIBLE);
                        imgRelease.setVisibility(View.INVISIBLE);
                    }
                    else if (TempIncompleteRelaxationCnt != IncompleteRelaxationCnt) {

                        TempIncompleteRelaxationCnt = IncompleteRelaxationCnt;

                        imgRelease.setVisibility(View.VISIBLE);
                        tvInReleaseCount.setVisibility(View.VISIBLE);

                        String releaseCnt = String.format(Locale.KOREA, "%d", IncompleteRelaxationCnt);
                        tvInReleaseCount.setText(releaseCnt);
                        imgRelease.setImageResource(R.drawable.release_on);

                        if(Global.Evaluation_Mode == 1) {

                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalRecoil == 1) {
                                GoodCheck--;
                            }
                        }else{
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalRecoil == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                    }

                    // Masking with 0xFF reads each position byte as 0 to 255, so a stored -1
                    // counts as 255.
                    CompPositionUpCnt = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[deviceIndex] & 0xFF;
                    CompPositionDownCnt = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[deviceIndex] & 0xFF;
                    CompPositionLeftCnt = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[deviceIndex] & 0xFF;
                    CompPositionRightCnt = (Global.pf.packet_bluetooth_recv_data.comp_right_position_count[deviceIndex] & 0xFF);

                    // Example: total 20 with up 1, down 2, left 0, right 1 leaves center 16.
                    CompPositionCenterCnt = TotalCompCount - (CompPositionUpCnt + CompPositionDownCnt + CompPositionLeftCnt + CompPositionRightCnt);

                    // Center is checked first and costs nothing. Each off-center direction costs a
                    // point under evalPosition or when Evaluation_Scoring is 0.
                    if (TempCompPositionCenterCnt != CompPositionCenterCnt) {
                        TempCompPositionCenterCnt = CompPositionCenterCnt;
                        imgCompCycle2.setImageResource(R.drawable.comp_position_center);
                    }
                    else if (TempCompPositionUpCnt != CompPositionUpCnt) {
                        TempCompPositionUpCnt = CompPositionUpCnt;
                        imgCompCycle2.setImageResource(R.drawable.comp_position_up);

                        if(Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalPosition == 1) {
                                GoodCheck--;
                            }
                        }else{
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                    }
                    else if (TempCompPositionDownCnt != CompPositionDownCnt) {
                        TempCompPositionDownCnt = CompPositionDownCnt;

                        imgCompCycle2.setImageResource(R.drawable.comp_position_down);

                        if(Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalPosition == 1) {
                                GoodCheck--;
                            }
                        }else{
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                    }
                    else if (TempCompPositionLeftCnt != CompPositionLeftCnt) {
                        TempCompPositionLeftCnt = CompPositionLeftCnt;
                        imgCompCycle2.setImageResource(R.drawable.comp_position_left);

                        if(Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalPosition == 1) {
                                GoodCheck--;
                            }
                        }else{
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                    }
                    else if (TempCompPositionRightCnt != CompPositionRightCnt) {
                        TempCompPositionRightCnt = CompPositionRightCnt;
                        imgCompCycle2.setImageResource(R.drawable.comp_position_right);

                        if(Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalPosition == 1) {
                                GoodCheck--;
                            }
                        }else{
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                    }
                    else {

                        if(Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalPosition == 1) {
                                GoodCheck--;
                            }
                        }else{
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }

                        imgCompCycle2.setImageResource(R.drawable.comp_position_off);
                    }

                    // Progress reads as counted over target, for example "12 / 30".
                    String mStrProgressComp = String.format(Locale.KOREA, "%d / %d", TotalCompCount, guideLine.getCompCount());
                    tvProgressComp.setText(mStrProgressComp);
                    Global.CompressionList[1] = CompressionList;

                    // Stores one bpm sample per compression with a positive velocity, for
                    // averaging elsewhere.
                    if(compression2.getCompressionData2().getVelocity() > 0) {
                        Global.AverageRate[1].add(compression2.getCompressionData2().getVelocity());
                    }


                    if(Global.Evaluation_Mode == 1) {

                        // Passes only if no penalty was applied. Then the indicators are forced
                        // green and CompScore becomes guideScore_Comp times GoodCompCount; for
                        // example, 0.5 × 20 gives 10.0.
                        if (GoodCheck == ((Evaluation_Mode_Activity) getActivity()).Evaluation_Comp_Count) {

                            GoodCompCount++;
                            imgCirle.setImageResource(R.drawable.circle_green);
                            imgCPR.setImageResource(R.drawable.heart_green);
                            CompScore = ((Evaluation_Mode_Activity) getActivity()).guideScore_Comp * GoodCompCount;
                        }else{
                            // On a failed compression the indicators return to neutral unless
                            // Global.first[1] is set, in which case the colored result stays.
                            if(!Global.first[1]) {
                                imgCirle.setImageResource(R.drawable.circle_enable);
                                imgCPR.setImageResource(R.drawable.heart_enable);
                            }
                        }
                    }else{
                        if (GoodCheck == ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Comp_Count) {

                            GoodCompCount++;
                            imgCirle.setImageResource(R.drawable.circle_green);
                            imgCPR.setImageResource(R.drawable.heart_green);
                            CompScore = ((Evaluation_Mode_WiFi_Activity) getActivity()).guideScore_Comp * GoodCompCount;
                        }else{
                            if(!Global.first[1]) {
                                imgCirle.setImageResource(R.drawable.circle_enable);
                                imgCPR.setImageResource(R.drawable.heart_enable);
                            }
                        }
                    }

                    String mStrLeftCount = String.format(Locale.KOREA, "%d", CompPositionLeftCnt);
                    String mStrRightCount = String.format(Locale.KOREA, "%d", CompPositionRightCnt);
                    String mStrCenterCount = String.format(Locale.KOREA, "%d", CompPositionCenterCnt);
                    String mStrDownCount = String.format(Locale.KOREA, "%d", CompPositionDownCnt);
                    String mStrUpCount = String.format(Locale.KOREA, "%d", CompPositionUpCnt);

                    tvLeftCount2.setText(mStrLeftCount);
                    tvRightCount2.setText(mStrRightCount);
                    tvCenterCount2.setText(mStrCenterCount);
                    tvDownCount2.setText(mStrDownCount);
                    tvUpCount2.setText(mStrUpCount);

                    // Recording the handled total keeps later packets with the same total from
                    // re-scoring this compression.
                    TempTotalCompCount = TotalCompCount;

                    // The finish time is refreshed on every scored compression, so it ends up at
                    // the run time of the last one.
                    TotalScore = CompScore + RespScore;
                    Global.TotalScore[1] = TotalScore;
                    Global.mFinishTime[1] = Global.mRunTime;

                    // Only WiFi mode sends a report. The second argument is 0 for a compression
                    // update and 1 for a breath update.
                    if (Global.Evaluation_Mode == 2) {
                        strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);
                        ((Evaluation_Mode_WiFi_Activity) getActivity()).Send_Training_Result_Report(1,0, strTotalScore);
                    }
                }
            }
        } else {

            // Syncs the Temp copies to the last compression counts while in the ventilation
            // phase. The next compression phase then compares against those, and its first
            // changed counter is the one handled.
            TempInsufficientRateCnt = InsufficientRateCnt;
            TempSufficientRateCnt = SufficientRateCnt;
            TempExcessiveRateCnt = ExcessiveRateCnt;

            TempInsufficientDepthCnt = InsufficientDepthCnt;
            TempSufficientDepthCnt = SufficientDepthCnt;
            TempExcessiveDepthCnt = ExcessiveDepthCnt;

            TempCompleteRelaxationCnt = CompleteRelaxationCnt;
            TempIncompleteRelaxationCnt = IncompleteRelaxationCnt;

            TempCompPositionUpCnt = CompPositionUpCnt;
            TempCompPositionDownCnt = CompPositionDownCnt;
            TempCompPositionLeftCnt = CompPositionLeftCnt;
            TempCompPositionRightCnt = CompPositionRightCnt;
            TempCompPositionCenterCnt = CompPositionCenterCnt;
            // Matching the total here keeps the next compression-phase packet from being handled
            // unless its total actually changes.
            TempTotalCompCount = TotalCompCount;
        }

        // Ventilation phase. GoodCheck starts from the activity's Evaluation_Vent_Count instead of
        // the compression count.
        if (!Global.UserAct[1]) {

            if(Global.Evaluation_Mode == 1) {
                GoodCheck = ((Evaluation_Mode_Activity) getActivity()).Evaluation_Vent_Count;
            }else{
                GoodCheck = ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Vent_Count;
            }

            if (TotalRespCount != 0) {

                // One pass per new breath, detected by a change in the decoded breath total.
                if (TempTotalRespCount != TotalRespCount) {

                    TempTotalRespCount = TotalRespCount;

                    InsufficientVolumeCnt = (Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[deviceIndex] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[deviceIndex];
                    SufficientVolumeCnt = (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[deviceIndex] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[deviceIndex];
                    // Excessive volume is derived like the compression counters: the total minus
                    // insufficient and sufficient.
                    ExcessiveVolumeCnt = TotalRespCount - (InsufficientVolumeCnt + SufficientVolumeCnt);

                    // Shows the average volume in millilitres, replacing the depth text used
                    // during compressions.
                    if (respiration2.getRespirationData2().getAverageVolume() > 0) {
                        tvCprValue.setVisibility(View.VISIBLE);

                        String Value = String.format("%d ml", respiration2.getRespirationData2().getAverageVolume());
                        tvCprValue.setText(Value);
                    }

                    // First changed counter wins, as in the compression checks. Misses count under
                    // evalVolume and colour the lung image yellow or red.
                    if (TempInsufficientVolumeCnt != InsufficientVolumeCnt) {
                        TempInsufficientVolumeCnt = InsufficientVolumeCnt;
                        if(Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalVolume == 1) {
                                GoodCheck--;
                            }
                        }else{
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalVolume == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                        imgCPR.setImageResource(R.drawable.lung_yellow);
                    }
                    else if (TempSufficientVolumeCnt != SufficientVolumeCnt) {
                        TempSufficientVolumeCnt = SufficientVolumeCnt;
                        imgCPR.setImageResource(R.drawable.lung_green);
                    }
                    else if (TempExcessiveVolumeCnt != ExcessiveVolumeCnt) {
                        TempExcessiveVolumeCnt = ExcessiveVolumeCnt;
                        if(Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalVolume == 1) {
                                GoodCheck--;
                            }
                        }else{
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalVolume == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                        imgCPR.setImageResource(R.drawable.lung_red);
                    }



                    InsufficientTimeCnt = (Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[deviceIndex] * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[deviceIndex];
                    SufficientTimeCnt = (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[deviceIndex] * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[deviceIndex];
                    ExcessiveTimeCnt = TotalRespCount - (InsufficientTimeCnt + SufficientTimeCnt);

                    // Breath time is kept in milliseconds and shown in seconds with one decimal,
                    // so 1200 becomes 1.2 followed by the unit string.
                    if (respiration2.getRespirationData2().getTime() > 0) {
                        tvCprVelocity.setVisibility(View.VISIBLE);

                        String Value = String.format("%.1f " + getResources().getString(R.string.unit_init_sec), respiration2.getRespirationData2().getTime() / 1000.0f);
                        tvCprVelocity.setText(Value);
                    }

                    // Breath-time misses use evalTime and colour the circle image, since the lung
                    // image already shows the volume result.
                    if (TempInsufficientTimeCnt != InsufficientTimeCnt) {
                        TempInsufficientTimeCnt = InsufficientTimeCnt;
                        if(Global.Evaluation_Mode == 1) {

                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalTime == 1) {
                                GoodCheck--;
                            }
                        }else{
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalTime == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }

                        imgCirle.setImageResource(R.drawable.circle_yellow);
                    }
                    else if (TempSufficientTimeCnt != SufficientTimeCnt) {
                        TempSufficientTimeCnt = SufficientTimeCnt;

                        imgCirle.setImageResource(R.drawable.circle_green);

                    }
                    else if (TempExcessiveTimeCnt != ExcessiveTimeCnt) {
                        TempExcessiveTimeCnt = ExcessiveTimeCnt;

                        if(Global.Evaluation_Mode == 1) {

                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalTime == 1) {
                                GoodCheck--;
                            }
                        }else {
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalTime == 1) {
                                GoodCheck--;
                            }
                        }

                        if(Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }

                        imgCirle.setImageResource(R.drawable.circle_red);
                    }

                    String mStrProgressResp = String.format(Locale.KOREA, "%d / %d", TotalRespCount, guideLine.getRespCount());
                    tvProgressResp.setText(mStrProgressResp);
                    // Publishes both list references, so the breath entries from
                    // Ventilation_Max_Volume_Action become visible through Global.
                    Global.CompressionList[1] = CompressionList;
                    Global.VentilationList[1] = VentilationList;

                    if(Global.Evaluation_Mode == 1) {

                        if (GoodCheck == ((Evaluation_Mode_Activity) getActivity()).Evaluation_Vent_Count) {
                            // A good breath scores only under Evaluation_Scoring 1 and while the
                            // total is within the guideline's breath count. With scoring 0,
                            // GoodRespCount and RespScore never grow.
                            if (Global.Evaluation_Scoring == 1 && TotalRespCount <= guideLine.getRespCount()) {

                                GoodRespCount++;
                                imgCirle.setImageResource(R.drawable.circle_green);
                                imgCPR.setImageResource(R.drawable.lung_green);
                                RespScore = ((Evaluation_Mode_Activity) getActivity()).guideScore_Resp * GoodRespCount;
                            }
                        }else{
                            if(!Global.first[1]) {
                                imgCirle.setImageResource(R.drawable.circle_enable);
                                imgCPR.setImageResource(R.drawable.lung_enable);
                            }
                        }

                    }else{

                        if (GoodCheck == ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Vent_Count) {
                            if (Global.Evaluation_Scoring == 1 && TotalRespCount <= guideLine.getRespCount()) {

                                GoodRespCount++;
                                imgCirle.setImageResource(R.drawable.circle_green);
                                imgCPR.setImageResource(R.drawable.lung_green);
                                RespScore = ((Evaluation_Mode_WiFi_Activity) getActivity()).guideScore_Resp * GoodRespCount;
                            }
                        }else{
                            if(!Global.first[1]) {
                                imgCirle.setImageResource(R.drawable.circle_enable);
                                imgCPR.setImageResource(R.drawable.lung_enable);
                            }
                        }
                    }

                    // Resets the indicators to neutral 1.5 s after each breath unless compressions
                    // have resumed by then.
                    VENTILATION_INIT_TIMER.start();

                    TempTotalRespCount = TotalRespCount;

                    TotalScore = CompScore + RespScore;
                    Global.TotalScore[1] = TotalScore;

                    if (Global.Evaluation_Mode == 2) {
                        strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);
                        ((Evaluation_Mode_WiFi_Activity) getActivity()).Send_Training_Result_Report(1,1, strTotalScore);
                    }
                }
            }
            else {
                TempInsufficientVolumeCnt = InsufficientVolumeCnt;
                TempSufficientVolumeCnt = SufficientVolumeCnt;
                TempExcessiveVolumeCnt = ExcessiveVolumeCnt;

                TempInsufficientTimeCnt = InsufficientTimeCnt;
                TempSufficientTimeCnt = SufficientTimeCnt;
                TempExcessiveTimeCnt = ExcessiveTimeCnt;
                TempTotalRespCount = 0;
            }
        }
    }

    /**
     * Zeroes every counter, Temp copy, good count and score, blanks the count texts and empties
     * the per-breath lists. The peak-detection state (MaxVentilVolume, tempVentilVolume, oneFlag2)
     * and Global.TotalCompCount are left as they are.
     */
    public void COUNT_INIT() {

        TempInsufficientRateCnt = 0;
        InsufficientRateCnt = 0;
        TempSufficientRateCnt = 0;
        SufficientRateCnt = 0;
        TempExcessiveRateCnt = 0;
        ExcessiveRateCnt = 0;

        TempInsufficientDepthCnt = 0;
        InsufficientDepthCnt = 0;
        TempSufficientDepthCnt = 0;
        SufficientDepthCnt = 0;
        TempExcessiveDepthCnt = 0;
        ExcessiveDepthCnt = 0;

        TempCompleteRelaxationCnt = 0;
        CompleteRelaxationCnt = 0;
        TempIncompleteRelaxationCnt = 0;
        IncompleteRelaxationCnt = 0;

        TempCompPositionUpCnt = 0;
        CompPositionUpCnt = 0;
        TempCompPositionDownCnt = 0;
        CompPositionDownCnt = 0;
        TempCompPositionLeftCnt = 0;
        CompPositionLeftCnt = 0;
        TempCompPositionRightCnt = 0;
        CompPositionRightCnt = 0;
        TempCompPositionCenterCnt = 0;
        CompPositionCenterCnt = 0;
        TempTotalCompCount = 0;
        InsufficientVolumeCnt = 0;
        TempInsufficientVolumeCnt = 0;
        SufficientVolumeCnt = 0;
        TempSufficientVolumeCnt = 0;
        ExcessiveVolumeCnt = 0;
        TempExcessiveVolumeCnt = 0;
        InsufficientTimeCnt = 0;
        TempInsufficientTimeCnt = 0;
        SufficientTimeCnt = 0;
        TempSufficientTimeCnt = 0;
        ExcessiveTimeCnt = 0;
        TempExcessiveTimeCnt = 0;
        TempTotalRespCount = 0;

        // Zeroing the totals makes the next packet with a nonzero total count as a change and be
        // processed.
        TotalRespCount = 0;
        TotalCompCount = 0;


        tvLeftCount2.setText("0");
        tvRightCount2.setText("0");
        tvCenterCount2.setText("0");
        tvDownCount2.setText("0");
        tvUpCount2.setText("0");
        tvTotalScore.setText("0");
        tvInReleaseCount.setText("0");

        TempTotalCompCount = 0;
        GoodCompCount = 0;
        GoodRespCount = 0;

        TotalScore = 0;
        RespScore = 0;
        CompScore = 0;

        Global.CPR_COUNT[1] = 0;
        // clear() keeps the same list objects, so references already stored in Global see the
        // emptied contents.
        CompressionList.clear();
        VentilationList.clear();
        MaxCompDepthList.clear();
        MaxVentilVolumeList.clear();
        // TimeLabels is not cleared here. Global.TimeLabels[1] is pointed at the same list, so
        // both see later additions.
        Global.TimeLabels[1] = TimeLabels;
    }

    /**
     * Overwrites the displayed time directly. While the handler is running, its next tick replaces
     * this text with Global.mHandsOffTime[1].
     */
    public void SET_TEXT_HANDS_OFF_TIME(String mStrTime) {
        tvHandsOffTimeEval2.setText(mStrTime);
    }


    public void Bluetooth2_Connected_Mode(boolean Connected) {   // Bluetooth 연결 이후 동작하도록 지정

        // The release image and count are not revealed here. They appear only when the read action
        // detects an incomplete relaxation.
        if (Connected) {   // Bluetooth 연결 된 상황일 때 행동

            tvNotConnMsg2.setVisibility(View.INVISIBLE);
            imgCirle.setVisibility(View.VISIBLE);
            imgCPR.setVisibility(View.VISIBLE);
            imgCompCycle2.setVisibility(View.VISIBLE);
            btnRotate2.setVisibility(View.VISIBLE);
            btnChecklist1.setVisibility(View.VISIBLE);
            btnChecklist2.setVisibility(View.VISIBLE);
            btnChecklist3.setVisibility(View.VISIBLE);
            btnChecklist4.setVisibility(View.VISIBLE);
            tvProgressComp.setVisibility(View.VISIBLE);
            tvProgressResp.setVisibility(View.VISIBLE);
            tvLeftCount2.setVisibility(View.VISIBLE);
            tvRightCount2.setVisibility(View.VISIBLE);
            tvCenterCount2.setVisibility(View.VISIBLE);
            tvDownCount2.setVisibility(View.VISIBLE);
            tvUpCount2.setVisibility(View.VISIBLE);
            tvTotalScore.setVisibility(View.VISIBLE);
            imgTotalScore.setVisibility(View.VISIBLE);

        } else {  // 연결되지 않은 상황일때 행동

            tvNotConnMsg2.setVisibility(View.VISIBLE);

            imgCirle.setVisibility(View.INVISIBLE);
            imgCPR.setVisibility(View.INVISIBLE);;
            imgRelease.setVisibility(View.INVISIBLE);
            tvInReleaseCount.setVisibility(View.INVISIBLE);

            imgCompCycle2.setVisibility(View.INVISIBLE);
            btnRotate2.setVisibility(View.INVISIBLE);
            btnChecklist1.setVisibility(View.INVISIBLE);
            btnChecklist2.setVisibility(View.INVISIBLE);
            btnChecklist3.setVisibility(View.INVISIBLE);
            btnChecklist4.setVisibility(View.INVISIBLE);
            tvProgressComp.setVisibility(View.INVISIBLE);
            tvProgressResp.setVisibility(View.INVISIBLE);
            tvLeftCount2.setVisibility(View.INVISIBLE);
            tvRightCount2.setVisibility(View.INVISIBLE);
            tvCenterCount2.setVisibility(View.INVISIBLE);
            tvDownCount2.setVisibility(View.INVISIBLE);
            tvUpCount2.setVisibility(View.INVISIBLE);
            tvTotalScore.setVisibility(View.INVISIBLE);
            imgTotalScore.setVisibility(View.INVISIBLE);

            // Disconnecting also stops the hands-off ticker and zeros Global.mHandsOffTime[1].
            HANDS_OFF_TIMER_ACTION(false);
        }
    }

    public void ViewMode(boolean mode) { // 블루투스 or 체크리스트로 Layout 전환

        // ble2 and checklist2 are static, so this switches the layouts from the instance that
        // created its view last.
        if (mode) { // true

            Evaluation_Mode_BluetoothDevice2.ble2.setVisibility(View.VISIBLE);
            Evaluation_Mode_BluetoothDevice2.checklist2.setVisibility(View.INVISIBLE);

        } else { // false

            Evaluation_Mode_BluetoothDevice2.ble2.setVisibility(View.INVISIBLE);
            Evaluation_Mode_BluetoothDevice2.checklist2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each button toggles its slot. The first press builds a timestamped message, shows it as a
     * toast and appends it to eventList. The next press removes that same string from eventList
     * and marks the slot empty again.
     */
    private void Checklist_Action(int BtnNumber) {
        if(BtnNumber==0){
            if (checkedMessage[0].isEmpty()) {
                btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_on));
                checkedMessage[0] = timeInfo.message(title[0], 0, true);
                eventList.add(checkedMessage[0]);
            } else {
                btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_off));
                // ArrayList.remove(Object) drops the first element equal to the stored message, so
                // the string must be the exact one added earlier.
                eventList.remove(checkedMessage[0]);
                checkedMessage[0] = "";
            }
        }
        if(BtnNumber==1){
            if (checkedMessage[1].isEmpty()) {
                btnChecklist2.setBackground(getResources().getDrawable(R.drawable.checklist_2_on));
                checkedMessage[1] = timeInfo.message(title[1], 0, true);
                eventList.add(checkedMessage[1]);
            } else {
                btnChecklist2.setBackground(getResources().getDrawable(R.drawable.checklist_2_off));
                eventList.remove(checkedMessage[BtnNumber]);
                checkedMessage[BtnNumber] = "";
            }
        }
        if(BtnNumber==2){
            if (checkedMessage[2].isEmpty()) {
                btnChecklist3.setBackground(getResources().getDrawable(R.drawable.checklist_3_on));
                checkedMessage[2] = timeInfo.message(title[2], 0, true);
                eventList.add(checkedMessage[2]);
            } else {
                btnChecklist3.setBackground(getResources().getDrawable(R.drawable.checklist_3_off));
                eventList.remove(checkedMessage[2]);
                checkedMessage[2] = "";
            }
        }
        if(BtnNumber==3){
            if (checkedMessage[3].isEmpty()) {
                btnChecklist4.setBackground(getResources().getDrawable(R.drawable.checklist_4_on));
                checkedMessage[3] = timeInfo.message(title[3], 0, true);
                eventList.add(checkedMessage[3]);
            } else {
                btnChecklist4.setBackground(getResources().getDrawable(R.drawable.checklist_4_off));
                eventList.remove(checkedMessage[3]);
                checkedMessage[3] = "";
            }
        }
    }

    /**
     * Puts every checklist slot back to unchecked, which also prepares the array for
     * Checklist_Action's isEmpty checks, and turns all four buttons to their off images.
     */
    public void CheckListClear() {
        for (int i = 0; i < checkedMessage.length; i++) {
            checkedMessage[i] = "";
        }
        eventList.clear();
        btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_off));
        btnChecklist2.setBackground(getResources().getDrawable(R.drawable.checklist_2_off));
        btnChecklist3.setBackground(getResources().getDrawable(R.drawable.checklist_3_off));
        btnChecklist4.setBackground(getResources().getDrawable(R.drawable.checklist_4_off));
    }

    /**
     * Converts an externally advanced tick count into "HH:mm:ss" text and builds the checklist
     * messages. Each tick stands for 50 ms of elapsed time.
     */
    class TimeInfo2 {
        private long count = 0;
        /**
         * UTC is set in the constructor so that counts format as durations, as in the handler's
         * formatter.
         */
        private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);

        TimeInfo2() {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
            clear();
        }

        long getCount() {
            return count;
        }

        String getTime(long count) {
            // count × 100 / 2 = 50 ms per tick, with integer division. For example, 1300 ticks
            // give 65000 ms, which formats as "00:01:05".
            long l = 100 * count;
            Date d1 = new Date(l / 2);
            return simpleDateFormat.format(d1);
        }

        void setTime() {
            count += 1;
        }

        /**
         * Subtracts delay ticks from the current count, clamping at zero when count is not above
         * delay. With count 40 and delay 0 the text is the title, a period, a newline and
         * "00:00:02".
         */
        String message(String title, int delay, boolean visible) {
            String message;
            if (count > delay) {
                message = String.format("%s.\n%s", title, getTime(count - delay));
            } else {
                message = String.format("%s.\n%s", title, getTime(0));
            }
            // When visible is true, the same text is also shown as a horizontally centred
            // CustomToast built on the fragment's context.
            if (visible) {
                CustomToast customToast = new CustomToast(context);
                customToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                customToast.show(message, 21.0f, new int[]{0, 0}, 0);
            }
            return message;
        }

        /**
         * Restarts the tick count at zero. The constructor calls it, so a new instance starts from
         * "00:00:00".
         */
        void clear() {
            count = 0;
        }

    }

}
