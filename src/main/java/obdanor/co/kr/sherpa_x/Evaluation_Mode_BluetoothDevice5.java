/*
 * Shows live CPR feedback for one manikin connected over Bluetooth, using slot 4 of the shared
 * per-device arrays in Global, and keeps a running score for it. onCreateView binds the views and
 * builds a half-second hands-off clock handler and two one-shot timers, while
 * Bluetooth5_Connected_Mode and ViewMode decide which panels are visible. Each received packet
 * goes through Bluetooth_Message_Read_Action, which stores the raw bytes in Global.pf and rebuilds
 * the cumulative counters. By comparing each counter with its Temp copy from the previous packet,
 * it works out which category the latest compression or breath fell into, colors the indicators
 * and updates the score. COUNT_INIT resets a session, and CheckListClear must run before any
 * checklist button is pressed because checkedMessage starts with null entries.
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
 * The host activity is cast to Evaluation_Mode_Activity when Global.Evaluation_Mode is 1 and to
 * Evaluation_Mode_WiFi_Activity otherwise. A host of the other type would make every such cast
 * throw ClassCastException.
 */
public class Evaluation_Mode_BluetoothDevice5 extends Fragment {
    /**
     * TotalScore is always CompScore plus RespScore. It is recomputed only after a new compression
     * or breath is processed.
     */
    private double TotalScore = 0.0;
    private double CompScore = 0.0;
    private double RespScore = 0.0;
    Context context = null;
    /**
     * Static, so the last created instance's layout is what BringtoFrontView and ViewMode act on,
     * even through another instance.
     */
    public static ScalableLayout checklist5;
    /**
     * Drives the hands-off clock: each message adds 500 ms to Global.mHandsOffTime[4] and posts
     * the next message.
     */
    public Handler HANDS_OFF_TIME_HANDLER;
    public static ScalableLayout ble5;
    /**
     * A one-shot one-second timer whose finish calls COMPRESSION_ACTION_INIT.
     * HANDS_OFF_TIMER_ACTION(false) cancels it.
     */
    public CountDownTimer INIT_TEXT_TIMER;
    public int INIT_TEXT_FLAG = 0;
    private View v;
    /**
     * A one-shot 1.5 second timer, started after every new breath, that puts the ventilation
     * indicators back to neutral.
     */
    public CountDownTimer VENTILATION_INIT_TIMER;
    public Compression5 compression5 = null;
    public Respiration5 respiration5 = null;
    public int GOOD_DEPTH_FLAG = 0;
    public int GOOD_RESP_VAL_FLAG = 0;
    private int tempDepth = 0;
    private String CurrScore;
    private AssetManager assetManager;

    /**
     * GoodCompCount counts only compressions where no criterion was penalized. TotalCompCount is
     * rebuilt from each packet, and TempTotalCompCount is the total already processed, so a
     * repeated total is skipped.
     */
    public int GoodCompCount = 0;
    public int TotalCompCount = 0;
    public int TempTotalCompCount = 0;

    public int GoodRespCount = 0;
    public int TotalRespCount = 0;
    public int TempTotalRespCount = 0;

    /**
     * One entry per checklist button. An empty string means unchecked, and otherwise it holds the
     * exact text added to eventList so that it can be removed again.
     */
    public String[] checkedMessage = new String[4];

    /**
     * Each cumulative category count has a Temp copy holding its value from the last processed
     * packet. The first count whose value differs from its copy names the category of the newest
     * compression or breath.
     */
    private int InsufficientRateCnt = 0;
    private int SufficientRateCnt = 0;
    private int ExcessiveRateCnt = 0;
    private int TempInsufficientRateCnt = 0;
    private int TempSufficientRateCnt = 0;
    private int TempExcessiveRateCnt = 0;

    private int InsufficientDepthCnt = 0;
    private int SufficientDepthCnt = 0;
    private int ExcessiveDepthCnt = 0;
    private int TempInsufficientDepthCnt = 0;
    private int TempSufficientDepthCnt = 0;
    private int TempExcessiveDepthCnt = 0;

    /**
     * Only complete relaxations come from the packet; incomplete ones are the total minus the
     * complete ones.
     */
    private int CompleteRelaxationCnt = 0;
    private int IncompleteRelaxationCnt = 0;
    private int TempCompleteRelaxationCnt = 0;
    private int TempIncompleteRelaxationCnt = 0;

    /**
     * Up, down, left and right come from single bytes. Center is whatever remains of the total.
     */
    private int CompPositionUpCnt = 0;
    private int CompPositionDownCnt = 0;
    private int CompPositionLeftCnt = 0;
    private int CompPositionRightCnt = 0;
    private int CompPositionCenterCnt = 0;
    private int TempCompPositionUpCnt = 0;
    private int TempCompPositionDownCnt = 0;
    private int TempCompPositionLeftCnt = 0;
    private int TempCompPositionRightCnt = 0;
    private int TempCompPositionCenterCnt = 0;

    private int InsufficientVolumeCnt = 0;
    private int SufficientVolumeCnt = 0;
    private int ExcessiveVolumeCnt = 0;
    private int TempInsufficientVolumeCnt = 0;
    private int TempSufficientVolumeCnt = 0;
    private int TempExcessiveVolumeCnt = 0;

    private int InsufficientTimeCnt = 0;
    private int SufficientTimeCnt = 0;
    private int ExcessiveTimeCnt = 0;
    private int TempInsufficientTimeCnt = 0;
    private int TempSufficientTimeCnt = 0;
    private int TempExcessiveTimeCnt = 0;

    /**
     * Starts each packet at the number of active criteria and loses one per penalized category. A
     * compression or breath is good only if GoodCheck is still at that starting value.
     */
    private int GoodCheck = 0;
    /**
     * Holds time-stamped checklist messages in the order they were checked.
     */
    public ArrayList<String> eventList = null;
    /**
     * These lists are shared by reference with Global.CompressionList[4] and
     * Global.VentilationList[4], so later additions here are visible there too.
     */
    public ArrayList<Integer> CompressionList = new ArrayList<Integer>();
    public ArrayList<Integer> VentilationList = new ArrayList<Integer>();
    public ArrayList<Integer> CompDepthList = new ArrayList<Integer>();
    private ArrayList<Integer> MaxCompDepthList = new ArrayList<Integer>();
    /**
     * Volumes of the breath in progress, appended only while they keep rising. After a breath has
     * started and before the next zero reset, this list is never empty.
     */
    private ArrayList<Integer> VentilVolumeList = new ArrayList<Integer>();
    private ArrayList<Integer> MaxVentilVolumeList = new ArrayList<Integer>();
    private int MaxVentilVolume = 0;
    public int MaxCompDepth = 0;
    private String[] title = new String[4];
    int tempCompDepth = 0;
    int tempVentilVolume = 0;
    /**
     * oneFlag2 becomes 1 once the current breath has been recorded and goes back to 0 when a zero
     * volume arrives, so each breath is recorded at most once.
     */
    int oneFlag1 = 0;
    int oneFlag2 = 0;
    int oneFlag3 = 0;
    int ReleaseFlag = 1;
    ArrayList<String> TimeLabels = new ArrayList<>();
    /**
     * Turns a tick count into time stamps for the checklist messages and the ventilation chart
     * labels.
     */
    public TimeInfo5 timeInfo = null;

    public ImageView imgCPR;
    public TextView tvCprValue;
    public TextView tvCprVelocity;
    public TextView tvHandsOffTimeEval5;

    public TextView tvProgressComp;
    public TextView tvProgressResp;
    private TextView tvLeftCount5;
    private TextView tvRightCount5;
    private TextView tvCenterCount5;
    private TextView tvDownCount5;
    private TextView tvUpCount5;
    private TextView tvTotalScore;
    public ImageView imgCirle;
    public Button btnRotate5;
    private Button btnChecklist1;
    private Button btnChecklist2;
    private Button btnChecklist3;
    private Button btnChecklist4;
    private TextView tvNotConnMsg5;
    public ImageView imgRelease;
    public ImageView imgCompCycle5;
    public TextView tvInReleaseCount;
    private ImageView imgTotalScore;


    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Views have to be bound before the layout of the panels in
        // Evaluation_Mode_Bluetooth5_Control_Init, because that method reads them through v.
        v =  (View) inflater.inflate(R.layout.layout_evaluation_mode_bluetoothdevice5, container, false);
        // The checklist titles are loaded in button order, so title[i] belongs to
        // btnChecklist(i+1) in Checklist_Action.
        title = new String[]{getResources().getString(R.string.checklist_1), getResources().getString(R.string.checklist_2), getResources().getString(R.string.checklist_3), getResources().getString(R.string.checklist_4)};
        assetManager = getResources().getAssets();
        Evaluation_Mode_Bluetooth5_Control_Init();
        CompressionList = new ArrayList<Integer>();
        VentilationList = new ArrayList<Integer>();

        // Built with no Looper argument, so it is bound to the thread running onCreateView, which
        // lets handleMessage change views directly.
        HANDS_OFF_TIME_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // UTC is used so the accumulated milliseconds print as elapsed time. For example,
                // 65500 ms prints as 00:01:05 rather than as a local clock time.
                SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
                ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

                // Time is only added while the host activity is not paused. The label is still
                // rewritten on every tick, so a pause freezes the shown value.
                if (Global.Evaluation_Mode == 1) {
                    if (!((Evaluation_Mode_Activity) getActivity()).Pause)
                        Global.mHandsOffTime[4] = Global.mHandsOffTime[4] + 500;
                } else {
                    if (!((Evaluation_Mode_WiFi_Activity) getActivity()).Pause)
                        Global.mHandsOffTime[4] = Global.mHandsOffTime[4] + 500;
                }
                // java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it. Only the
                // millisecond count matters here.
                Date date = new Date(Global.mHandsOffTime[4]);
                String mStringHandsOffTime = ssdf.format(date);
                tvHandsOffTimeEval5.setText(mStringHandsOffTime);

                //사용자의 동작이 없을 때
                if (Global.UserAct[4]){
                    // On every tick while UserAct[4] is set, the indicators go back to their
                    // neutral compression images and the release, value and speed readouts are
                    // hidden.
                    imgCirle.setImageResource(R.drawable.circle_enable);
                    imgCPR.setImageResource(R.drawable.heart_enable);
                    imgRelease.setVisibility(View.INVISIBLE);
                    tvInReleaseCount.setVisibility(View.INVISIBLE);
                    tvCprValue.setVisibility(View.INVISIBLE);
                    tvCprVelocity.setVisibility(View.INVISIBLE);
                    imgCompCycle5.setImageResource(R.drawable.comp_position_off);
                }
                // Re-posting from inside the handler forms the loop. removeMessages(0) in
                // HANDS_OFF_TIMER_ACTION(false) is what stops it.
                HANDS_OFF_TIME_HANDLER.sendEmptyMessageDelayed(0, 500);
            }
        };
        timeInfo = new TimeInfo5();
        // Kept for TimeInfo5.message, which needs a Context to build its toast.
        context = container.getContext();

        // Interval and duration are equal, so onTick does nothing useful and only onFinish
        // matters, 1.5 s after start.
        VENTILATION_INIT_TIMER = new CountDownTimer(1500, 1500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                VENTILATION_ACTION_INIT();
            }
        };

        // Same pattern with one second: after the delay the hands-off clock restarts if any
        // compression has been counted.
        INIT_TEXT_TIMER = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                COMPRESSION_ACTION_INIT();
            }
        };
        // Compression5 and Respiration5 supply the latest speed, depth, volume and time values
        // shown next to the indicators.
        compression5 = new Compression5();
        respiration5 = new Respiration5();

        return v;
    }

    public void BringtoFrontView(){
        ble5.bringToFront();
    }

    /**
     * Acts only while UserAct[4] is false, that is in the ventilation phase. If compressions have
     * already resumed when the timer fires, their icons are left alone.
     */
    private void VENTILATION_ACTION_INIT(){
        if(!Global.UserAct[4]) {
            imgCirle.setImageResource(R.drawable.circle_enable);
            imgCPR.setImageResource(R.drawable.lung_enable);
            tvCprValue.setVisibility(View.INVISIBLE);
            tvCprVelocity.setVisibility(View.INVISIBLE);
        }
    }

    private void COMPRESSION_ACTION_INIT(){
        // Clears INIT_TEXT_FLAG first. The clock restarts only once at least one compression has
        // been counted, so an untouched manikin shows no hands-off time.
        INIT_TEXT_FLAG = 0;
        if(TotalCompCount>0) {
            HANDS_OFF_TIMER_ACTION(true);
        }
    }

    /**
     * true shows the clock and posts one message, which starts the repeating loop. false zeroes
     * Global.mHandsOffTime[4], cancels the one-second timer, hides the clock and removes any
     * queued tick, so the next start counts from zero.
     */
    public void HANDS_OFF_TIMER_ACTION(boolean isPlay){
        if(isPlay){
            tvHandsOffTimeEval5.setVisibility(View.VISIBLE);
            HANDS_OFF_TIME_HANDLER.sendEmptyMessage(0);
        }
        else{
            Global.mHandsOffTime[4] = 0;
            INIT_TEXT_TIMER.cancel();
            tvHandsOffTimeEval5.setVisibility(View.INVISIBLE);
            HANDS_OFF_TIME_HANDLER.removeMessages(0);
        }
    }

    /**
     * Every indicator, button and counter starts invisible with only the not-connected message
     * shown. Bluetooth5_Connected_Mode(true) reveals them later.
     */
    private void Evaluation_Mode_Bluetooth5_Control_Init(){
        ble5 =(ScalableLayout)v.findViewById(R.id.ble5);


        checklist5 =(ScalableLayout)v.findViewById(R.id.checklist5);
        checklist5.setVisibility(View.INVISIBLE);

        eventList = new ArrayList<String>();
        imgTotalScore = (ImageView)v.findViewById(R.id.imgTotalScore);
        imgTotalScore.setVisibility(View.INVISIBLE);
        tvNotConnMsg5 =(TextView) v.findViewById(R.id.tvNotConnMsg5);
        tvNotConnMsg5.setVisibility(View.VISIBLE);

        tvHandsOffTimeEval5 =(TextView)v.findViewById(R.id.tvHandsOffTimeEval5);
        tvHandsOffTimeEval5.setVisibility(View.INVISIBLE);

        imgCirle = (ImageView) v.findViewById(R.id.imgCircle);
        imgCirle.setVisibility(View.INVISIBLE);
        imgCPR =(ImageView) v.findViewById(R.id.imgCPR);
        imgCPR.setVisibility(View.INVISIBLE);

        imgRelease =(ImageView)v.findViewById(R.id.imgRelease);
        imgRelease.setVisibility(View.INVISIBLE);
        tvInReleaseCount =(TextView)v.findViewById(R.id.tvInReleaseCount);
        tvInReleaseCount.setVisibility(View.INVISIBLE);

        tvCprValue =(TextView)v.findViewById(R.id.tvCprValue);
        tvCprValue.setVisibility(View.INVISIBLE);
        tvCprVelocity =(TextView)v.findViewById(R.id.tvCprVelocity);
        tvCprVelocity.setVisibility(View.INVISIBLE);

        imgCompCycle5 =(ImageView)v.findViewById(R.id.imgCompCycle5);
        imgCompCycle5.setVisibility(View.INVISIBLE);
        // The neutral position image is set now so the cycle view never shows a stale position
        // when it first appears.
        imgCompCycle5.setImageResource(R.drawable.comp_position_off);

        btnRotate5 =(Button)v.findViewById(R.id.btnRotate5);
        btnRotate5.setVisibility(View.INVISIBLE);
        // All five buttons share the one listener, which dispatches on the view id.
        btnRotate5.setOnClickListener(onClickListener);
        btnChecklist1 =(Button)v.findViewById(R.id.btnChecklist1);
        btnChecklist1.setVisibility(View.INVISIBLE);
        btnChecklist1.setOnClickListener(onClickListener);
        btnChecklist2 =(Button)v.findViewById(R.id.btnChecklist2);
        btnChecklist2.setVisibility(View.INVISIBLE);
        btnChecklist2.setOnClickListener(onClickListener);
        btnChecklist3 =(Button)v.findViewById(R.id.btnChecklist3);
        btnChecklist3.setVisibility(View.INVISIBLE);
        btnChecklist3.setOnClickListener(onClickListener);
        btnChecklist4 =(Button)v.findViewById(R.id.btnChecklist4);
        btnChecklist4.setVisibility(View.INVISIBLE);
        btnChecklist4.setOnClickListener(onClickListener);

        tvProgressComp = (TextView)v.findViewById(R.id.tvProgressComp);
        tvProgressComp.setVisibility(View.INVISIBLE);
        tvProgressResp = (TextView)v.findViewById(R.id.tvProgressResp);
        tvProgressResp.setVisibility(View.INVISIBLE);
        tvLeftCount5 = (TextView)v.findViewById(R.id.tvLeftCount5);
        tvLeftCount5.setVisibility(View.INVISIBLE);
        tvRightCount5 =(TextView)v.findViewById(R.id.tvRightCount5);
        tvRightCount5.setVisibility(View.INVISIBLE);
        tvCenterCount5 =(TextView)v.findViewById(R.id.tvCenterCount5);
        tvCenterCount5.setVisibility(View.INVISIBLE);
        tvDownCount5 =(TextView)v.findViewById(R.id.tvDownCount5);
        tvDownCount5.setVisibility(View.INVISIBLE);
        tvUpCount5 =(TextView)v.findViewById(R.id.tvUpCount5);
        tvUpCount5.setVisibility(View.INVISIBLE);
        tvTotalScore = (TextView)v.findViewById(R.id.tvTotalScore);
        tvTotalScore.setVisibility(View.INVISIBLE);
    }


    /**
     * Publishes this fragment's data holders through Global. The listener calls this before
     * opening Dialog_Evaluation_Detail, which can then read them.
     */
    public void getCompression_Data(){
        Global.compression5 = this.compression5;
        Global.respiration5 = this.respiration5;
    }

    /**
     * Tracks one breath from its volume stream. A zero resets the tracking, and a rising value is
     * appended as the new peak candidate. The first value that does not rise closes the breath:
     * its maximum is recorded once, CPR_COUNT[4] grows by one, and the count is added to both the
     * ventilation and compression lists with a time label. For example, 200, 400, 500, 480 records
     * 500, a following 470 records nothing, and a 0 starts a new breath. Negative values match
     * neither branch and are ignored.
     */
    public void Ventilation_Max_Volume_Action(int volume){
        if(volume==0){
            MaxVentilVolume = 0;
            tempVentilVolume = 0;
            oneFlag2 = 0;
            VentilVolumeList.clear();
        }
        else if(volume > 0){
            if(volume > tempVentilVolume){
                VentilVolumeList.add(volume);
                tempVentilVolume = volume;
            }
            else{
                // The list cannot be empty here. The first positive value after a reset always
                // exceeds tempVentilVolume, which is 0, so it was appended before any fall can
                // reach this branch.
                MaxVentilVolume = Collections.max(VentilVolumeList);
                if(oneFlag2 == 0){
                    Global.CPR_COUNT[4]++;
                    MaxVentilVolumeList.add(MaxVentilVolume);
                    // A 0 depth is added at the same count as each breath, so index positions in
                    // the depth and ventilation data stay lined up per CPR_COUNT.
                    Global.MaxCompressionDepthList[4].add(0);
                    VentilationList.add(Global.CPR_COUNT[4]);
                    CompressionList.add(Global.CPR_COUNT[4]);
                    // This assigns the list reference, so Global sees all later breaths without
                    // being assigned again.
                    Global.MaxVentilationList[4] = MaxVentilVolumeList;
                    // The chart label uses the TimeInfo5 tick count at the moment the breath is
                    // recorded, converted by getTime at 50 ms per tick.
                    TimeLabels.add(timeInfo.getTime(timeInfo.getCount()));
                    oneFlag2 = 1;
                }
            }
        }
    }


    /**
     * Buffer needs at least 36 bytes once the ventilation branch runs, or 20 bytes for the
     * compression branch alone. Id selects the per-device slot in Global.pf.
     */
    public void Bluetooth_Message_Read_Action(int Id, byte[] Buffer, GuideLine GuideLine){
        // Raw fields are copied only while the session total is below the guideline count. After
        // the target is reached the stored fields stop changing, so the totals rebuilt below stop
        // there as well.
        if(TotalCompCount < GuideLine.getCompCount()) {
            Global.pf.packet_bluetooth_recv_data.depth[Id] = Buffer[0];
            Global.pf.packet_bluetooth_recv_data.hand_position[Id] = Buffer[1];
            Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[Id] = Buffer[2];
            Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[Id] = Buffer[3];
            Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[Id] = Buffer[4];
            Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[Id] = Buffer[5];
            Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[Id] = Buffer[6];
            Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[Id] = Buffer[7];
            Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[Id] = Buffer[8];
            Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[Id] = Buffer[9];
            Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[Id] = Buffer[10];
            Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[Id] = Buffer[11];
            Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[Id] = Buffer[12];
            Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[Id] = Buffer[13];
            Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[Id] = Buffer[14];
            Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[Id] = Buffer[15];
            Global.pf.packet_bluetooth_recv_data.comp_up_position_count[Id] = Buffer[16];
            Global.pf.packet_bluetooth_recv_data.comp_down_position_count[Id] = Buffer[17];
            // The left count is read from index 19 and the right count from index 18.
            Global.pf.packet_bluetooth_recv_data.comp_left_position_count[Id] = Buffer[19];
            Global.pf.packet_bluetooth_recv_data.comp_right_position_count[Id] = Buffer[18];
        }

        if(TotalRespCount < GuideLine.getRespCount()) {

            Global.pf.packet_bluetooth_recv_data.resp_volume[Id] = Buffer[20];
            Global.pf.packet_bluetooth_recv_data.resp_time[Id] = Buffer[21];
            Global.pf.packet_bluetooth_recv_data.resp_good_count_lower[Id] = Buffer[22];
            Global.pf.packet_bluetooth_recv_data.resp_good_count_upper[Id] = Buffer[23];
            Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[Id] = Buffer[24];
            Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[Id] = Buffer[25];
            Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[Id] = Buffer[26];
            Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[Id] = Buffer[27];
            Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[Id] = Buffer[28];
            Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[Id] = Buffer[29];
            Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[Id] = Buffer[30];
            Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[Id] = Buffer[31];
            Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[Id] = Buffer[32];
            Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[Id] = Buffer[33];
            Global.pf.packet_bluetooth_recv_data.resp_send_byte_flag[Id] = Buffer[34];
            Global.pf.packet_bluetooth_recv_data.stop_byte[Id] = Buffer[35];
            // Buffer[20] is scaled by ten before peak tracking. For example, a byte of 45 becomes
            // a volume of 450.
            Ventilation_Max_Volume_Action(Buffer[20]*10);
        }

        // Two-digit split counts: the upper field holds hundreds and the lower field the
        // remainder. For example, upper 2 and lower 15 give 215. It is rebuilt from the stored
        // fields on every packet, even when the copy above was skipped.
        TotalCompCount = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[Id] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[Id];
        Global.TotalCompCount = TotalCompCount;

        TotalRespCount = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[Id] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[Id];
        Global.TotalRespCount = TotalRespCount;

        // Formatted before this packet updates TotalScore, so the text shows the score as of the
        // previous processed packet.
        String strTotalScore = String.format(Locale.KOREAN, "%.1f", TotalScore);

        // With Evaluation_Scoring 1 the local score is shown to one decimal. Otherwise the host
        // activity supplies the text for device 4.
        if(Global.Evaluation_Scoring == 1)
            tvTotalScore.setText(strTotalScore);
        else
        {
            if(Global.Evaluation_Mode == 1 ) {
                tvTotalScore.setText(((Evaluation_Mode_Activity) getActivity()).TotalScore(4));
            } else {
                tvTotalScore.setText(((Evaluation_Mode_WiFi_Activity) getActivity()).TotalScore(4));
            }
        }

        // UserAct[4] set means the compression phase; the ventilation phase further down runs only
        // when it is clear.
        if(Global.UserAct[4])
        {
            if(Global.Evaluation_Mode == 1) {
                // GoodCheck starts at the number of active compression criteria, and each penalty
                // below lowers it by one.
                GoodCheck = ((Evaluation_Mode_Activity) getActivity()).Evaluation_Comp_Count;
            } else {
                GoodCheck = ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Comp_Count;
            }

            // Nothing is graded until the first compression, and a packet repeating the last
            // processed total is ignored.
            if(TotalCompCount != 0) {
                if (TempTotalCompCount != TotalCompCount) {

                    // The first graded compression of the session stamps the start time, and
                    // compFirst keeps it from being overwritten.
                    if(Global.compFirst[4] == false){
                        Global.mStartTime[4] = Global.mRunTime;
                        Global.compFirst[4] = true;
                    }

                    InsufficientRateCnt = Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[Id] * 100 + Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[Id];
                    SufficientRateCnt = Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[Id] * 100 + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[Id];
                    // Excessive is derived, not received. For example, a total of 30 with 5
                    // insufficient and 20 sufficient gives 5 excessive.
                    ExcessiveRateCnt = TotalCompCount - (InsufficientRateCnt + SufficientRateCnt);

                    if(compression5.getCompressionData5().getVelocity() > 0){
                        tvCprVelocity.setVisibility(View.VISIBLE);
                        String CprValue = String.format("%d bpm", compression5.getCompressionData5().getVelocity());
                        tvCprVelocity.setText(CprValue);
                    }

                    // Only the first changed category in this chain is taken as the newest
                    // compression's rate. Insufficient and excessive both cost a point, while
                    // sufficient only turns the circle green.
                    if (TempInsufficientRateCnt != InsufficientRateCnt) {
                        TempInsufficientRateCnt = InsufficientRateCnt;
                        if(Global.Evaluation_Mode == 1) {
                            // In scoring mode 1 a fault costs a point only if the host enables
                            // that criterion. In scoring mode 0 it always costs one.
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity)getActivity()).evalRate == 1)
                                GoodCheck--;
                        } else {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity)getActivity()).evalRate == 1)
                                GoodCheck--;
                        }
                        if(Global.Evaluation_Scoring == 0){
                            GoodCheck--;
                        }
                        imgCirle.setImageResource(R.drawable.circle_yellow);
                    } else if (TempSufficientRateCnt != SufficientRateCnt) {
                        TempSufficientRateCnt = SufficientRateCnt;
                        imgCirle.setImageResource(R.drawable.circle_green);
                    } else if (TempExcessiveRateCnt != ExcessiveRateCnt) {
                        TempExcessiveRateCnt = ExcessiveRateCnt;
                        if(Global.Evaluation_Mode == 1) {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity)getActivity()).evalRate == 1)
                                GoodCheck--;
                        } else {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity)getActivity()).evalRate == 1)
                                GoodCheck--;
                        }
                        if(Global.Evaluation_Scoring == 0){
                            GoodCheck--;
                        }
                        imgCirle.setImageResource(R.drawable.circle_red);
                    }

                    InsufficientDepthCnt = Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[Id] * 100 + Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[Id];
                    SufficientDepthCnt = Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[Id] * 100 + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[Id];
                    ExcessiveDepthCnt = TotalCompCount - (InsufficientDepthCnt + SufficientDepthCnt);

                    if(compression5.getCompressionData5().getDepth() > 0){
                        if(Global.System_Unit == 0) {
                            tvCprValue.setVisibility(View.VISIBLE);
                            String Value = String.format("%d " + getResources().getString(R.string.unit_init_mm), compression5.getCompressionData5().getDepth());
                            tvCprValue.setText(Value);
                        } else {
                            tvCprValue.setVisibility(View.VISIBLE);
                            // Depth arrives in millimetres and 0.03937 converts it to inches. For
                            // example, 50 mm gives 1.9685, shown as 2.0.
                            String Value = String.format("%.1f " + getResources().getString(R.string.unit_init_inch), (double)compression5.getCompressionData5().getDepth()*0.03937);
                            tvCprValue.setText(Value);
                        }
                    }

                    // Same category test for depth, shown on the heart image: yellow for shallow,
                    // green for sufficient and red for excessive.
                    if (TempInsufficientDepthCnt != InsufficientDepthCnt) {
                        TempInsufficientDepthCnt = InsufficientDepthCnt;
                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity) getActivity()).evalDepth == 1)
                                GoodCheck--;
                        } else {
                            if (Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity) getActivity()).evalDepth == 1)
                                GoodCheck--;
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                        imgCPR.setImageResource(R.drawable.heart_yellow);
                    } else if (TempSufficientDepthCnt != SufficientDepthCnt) {
                        TempSufficientDepthCnt = SufficientDepthCnt;
                        imgCPR.setImageResource(R.drawable.heart_green);
                    } else if (TempExcessiveDepthCnt != ExcessiveDepthCnt) {
                        TempExcessiveDepthCnt = ExcessiveDepthCnt;
                        if (Global.Evaluation_Mode == 1) {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity)getActivity()).evalDepth == 1)
                                GoodCheck--;
                        } else {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity)getActivity()).evalDepth == 1)
                                GoodCheck--;
                        }
                        if(Global.Evaluation_Scoring == 0){
                            GoodCheck--;
                        }
                        imgCPR.setImageResource(R.drawable.heart_red);
                    }

                    CompleteRelaxationCnt = Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[Id] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[Id];
                    // For example, 30 compressions with 27 complete relaxations give 3 incomplete,
                    // which is the number shown beside the release icon.
                    IncompleteRelaxationCnt = TotalCompCount - CompleteRelaxationCnt;

                    // A rise in the complete count hides the release warning. A rise in the
                    // incomplete count shows the running number and costs a point.
                    if (TempCompleteRelaxationCnt != CompleteRelaxationCnt) {
                        TempCompleteRelaxationCnt = CompleteRelaxationCnt;
                        tvInReleaseCount.setVisibility(View.INVISIBLE);
                        imgRelease.setVisibility(View.INVISIBLE);
                    } else if (TempIncompleteRelaxationCnt != IncompleteRelaxationCnt) {
                        TempIncompleteRelaxationCnt = IncompleteRelaxationCnt;
                        imgRelease.setVisibility(View.VISIBLE);
                        tvInReleaseCount.setVisibility(View.VISIBLE);
                        String releaseCnt = String.format(Locale.KOREA, "%d", IncompleteRelaxationCnt);
                        tvInReleaseCount.setText(releaseCnt);
                        imgRelease.setImageResource(R.drawable.release_on);
                        if (Global.Evaluation_Mode == 1) {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity)getActivity()).evalRecoil == 1)
                                GoodCheck--;
                        } else {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity)getActivity()).evalRecoil == 1)
                                GoodCheck--;
                        }
                        if(Global.Evaluation_Scoring == 0){
                            GoodCheck--;
                        }
                    }

                    // The mask reads each byte as 0..255, so a byte of -56 counts as 200 instead
                    // of a negative value.
                    CompPositionUpCnt = (int) Global.pf.packet_bluetooth_recv_data.comp_up_position_count[Id] & 0xFF;
                    CompPositionDownCnt = (int) Global.pf.packet_bluetooth_recv_data.comp_down_position_count[Id] & 0xFF;
                    CompPositionLeftCnt = (int) Global.pf.packet_bluetooth_recv_data.comp_left_position_count[Id] & 0xFF;
                    CompPositionRightCnt = (int) Global.pf.packet_bluetooth_recv_data.comp_right_position_count[Id] & 0xFF;
                    // Center is whatever the four off-center counts do not cover. For example, a
                    // total of 40 with 2 up, 1 down, 3 left and 0 right gives 34 center.
                    CompPositionCenterCnt = TotalCompCount - (CompPositionUpCnt + CompPositionDownCnt + CompPositionLeftCnt + CompPositionRightCnt);
                    // Center is tested first and is the only position that costs nothing. When no
                    // position count changed, the final else branch also costs a point and shows
                    // the off image.
                    if (TempCompPositionCenterCnt != CompPositionCenterCnt) {
                        TempCompPositionCenterCnt = CompPositionCenterCnt;
                        imgCompCycle5.setImageResource(R.drawable.comp_position_center);
                    } else if (TempCompPositionUpCnt != CompPositionUpCnt) {
                        TempCompPositionUpCnt = CompPositionUpCnt;
                        imgCompCycle5.setImageResource(R.drawable.comp_position_up);
                        if (Global.Evaluation_Mode == 1) {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity)getActivity()).evalPosition == 1)
                                GoodCheck--;
                        } else {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity)getActivity()).evalPosition == 1)
                                GoodCheck--;
                        }
                        if(Global.Evaluation_Scoring == 0){
                            GoodCheck--;
                        }
                    } else if (TempCompPositionDownCnt != CompPositionDownCnt) {
                        TempCompPositionDownCnt = CompPositionDownCnt;
                        imgCompCycle5.setImageResource(R.drawable.comp_position_down);
                        if (Global.Evaluation_Mode == 1) {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity)getActivity()).evalPosition == 1)
                                GoodCheck--;
                        } else {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity)getActivity()).evalPosition == 1)
                                GoodCheck--;
                        }
                        if(Global.Evaluation_Scoring == 0){
                            GoodCheck--;
                        }
                    } else if (TempCompPositionLeftCnt != CompPositionLeftCnt) {
                        TempCompPositionLeftCnt = CompPositionLeftCnt;
                        imgCompCycle5.setImageResource(R.drawable.comp_position_left);
                        if (Global.Evaluation_Mode == 1) {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity)getActivity()).evalPosition == 1)
                                GoodCheck--;
                        } else {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity)getActivity()).evalPosition == 1)
                                GoodCheck--;
                        }
                        if(Global.Evaluation_Scoring == 0){
                            GoodCheck--;
                        }
                    } else if (TempCompPositionRightCnt != CompPositionRightCnt) {
                        TempCompPositionRightCnt = CompPositionRightCnt;
                        imgCompCycle5.setImageResource(R.drawable.comp_position_right);
                        if (Global.Evaluation_Mode == 1) {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity)getActivity()).evalPosition == 1)
                                GoodCheck--;
                        } else {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity)getActivity()).evalPosition == 1)
                                GoodCheck--;
                        }
                        if(Global.Evaluation_Scoring == 0){
                            GoodCheck--;
                        }
                    } else {
                        if (Global.Evaluation_Mode == 1) {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity)getActivity()).evalPosition == 1)
                                GoodCheck--;
                        } else {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity)getActivity()).evalPosition == 1)
                                GoodCheck--;
                        }
                        if(Global.Evaluation_Scoring == 0){
                            GoodCheck--;
                        }
                        imgCompCycle5.setImageResource(R.drawable.comp_position_off);
                    }

                    String mStrProgressComp = String.format(Locale.KOREA, "%d / %d", TotalCompCount, GuideLine.getCompCount());
                    tvProgressComp.setText(mStrProgressComp);
                    // Shares the same list object with Global, as the ventilation path does.
                    Global.CompressionList[4] = CompressionList;

                    // Only positive speeds are collected, so the average that is built from
                    // AverageRate[4] leaves out packets without a speed.
                    if(compression5.getCompressionData5().getVelocity() > 0)
                        Global.AverageRate[4].add(compression5.getCompressionData5().getVelocity());

                    if ( Global.Evaluation_Mode == 1 ) {
                        // GoodCheck still equal to the criteria count means no criterion was
                        // penalized. For example, a guideScore_Comp of 0.5 with 12 good
                        // compressions gives a CompScore of 6.0.
                        if (GoodCheck == ((Evaluation_Mode_Activity) getActivity()).Evaluation_Comp_Count) {
                            imgCirle.setImageResource(R.drawable.circle_green);
                            imgCPR.setImageResource(R.drawable.heart_green);
                            GoodCompCount++;
                            CompScore = ((Evaluation_Mode_Activity)getActivity()).guideScore_Comp * GoodCompCount;
                        } else {
                            // On a faulty compression the icons go back to neutral only while
                            // Global.first[4] is false. Otherwise the category colors set above
                            // stay.
                            if (Global.first[4] == false) {
                                imgCirle.setImageResource(R.drawable.circle_enable);
                                imgCPR.setImageResource(R.drawable.heart_enable);
                            }
                        }
                    }  else {
                        if(GoodCheck == ((Evaluation_Mode_WiFi_Activity)getActivity()).Evaluation_Comp_Count){
                            GoodCompCount++;
                            imgCirle.setImageResource(R.drawable.circle_green);
                            imgCPR.setImageResource(R.drawable.heart_green);
                            CompScore = ((Evaluation_Mode_WiFi_Activity)getActivity()).guideScore_Comp * GoodCompCount;
                        }
                        else{
                            if (Global.first[4] == false) {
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
                    tvLeftCount5.setText(mStrLeftCount);
                    tvRightCount5.setText(mStrRightCount);
                    tvCenterCount5.setText(mStrCenterCount);
                    tvDownCount5.setText(mStrDownCount);
                    tvUpCount5.setText(mStrUpCount);

                    // Recording the processed total last makes a repeat packet with the same total
                    // skip all of the grading above.
                    TempTotalCompCount = TotalCompCount;
                    TotalScore = CompScore+RespScore;
                    Global.TotalScore[4] = TotalScore;

                    // Only the WiFi host reports results. The second argument is 0 for compression
                    // results and 1 for ventilation results, and the score goes out with two
                    // decimals.
                    if (Global.Evaluation_Mode == 2) {
                        strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);
                        ((Evaluation_Mode_WiFi_Activity) getActivity()).Send_Training_Result_Report(4, 0, strTotalScore);
                    }
                }
            }
        } else {
            // While UserAct[4] is false, all compression Temp copies are synced to the last
            // values. The next compression phase then compares against those values, not zero.
            TempInsufficientRateCnt = InsufficientRateCnt;
            // Syncing these copies also keeps a later phase change from mistaking counts gathered
            // in the other phase for a new compression.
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
            TempTotalCompCount = TotalCompCount;
        }

        // Ventilation phase. Its GoodCheck starts from the ventilation criteria count, separately
        // from the compression phase.
        if(!Global.UserAct[4]) {
            if(Global.Evaluation_Mode == 1) {
                GoodCheck = ((Evaluation_Mode_Activity) getActivity()).Evaluation_Vent_Count;
            } else {
                GoodCheck = ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Vent_Count;
            }

            if(TotalRespCount != 0) {
                // The processed total is stored at once and again after grading, so a repeated
                // total is skipped just as in the compression path.
                if (TempTotalRespCount != TotalRespCount) {
                    TempTotalRespCount = TotalRespCount;

                    InsufficientVolumeCnt = Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[Id] * 100 + Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[Id];
                    SufficientVolumeCnt = Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[Id] * 100 + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[Id];
                    // For example, 6 breaths with 1 insufficient and 4 sufficient volumes give 1
                    // excessive.
                    ExcessiveVolumeCnt = TotalRespCount - (InsufficientVolumeCnt + SufficientVolumeCnt);

                    if(respiration5.getRespirationData5().getAverageVolume() > 0)
                    {
                        tvCprValue.setVisibility(View.VISIBLE);
                        String Value = String.format("%d ml", respiration5.getRespirationData5().getAverageVolume());
                        tvCprValue.setText(Value);
                    }

                    // Volume faults show on the lung image and time faults on the circle, so both
                    // criteria stay visible for the same breath.
                    if (TempInsufficientVolumeCnt != InsufficientVolumeCnt) {
                        TempInsufficientVolumeCnt = InsufficientVolumeCnt;

                        if (Global.Evaluation_Mode == 1) {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity)getActivity()).evalVolume == 1)
                                GoodCheck--;
                        } else {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity)getActivity()).evalVolume == 1)
                                GoodCheck--;
                        }
                        if(Global.Evaluation_Scoring == 0){
                            GoodCheck--;
                        }
                        imgCPR.setImageResource(R.drawable.lung_yellow);
                    }  else if (TempSufficientVolumeCnt != SufficientVolumeCnt) {
                        TempSufficientVolumeCnt = SufficientVolumeCnt;
                        imgCPR.setImageResource(R.drawable.lung_green);
                    } else if (TempExcessiveVolumeCnt != ExcessiveVolumeCnt) {
                        TempExcessiveVolumeCnt = ExcessiveVolumeCnt;
                        if(Global.Evaluation_Mode == 1) {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity)getActivity()).evalVolume == 1)
                                GoodCheck--;
                        } else {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity)getActivity()).evalVolume == 1)
                                GoodCheck--;
                        }
                        if(Global.Evaluation_Scoring == 0){
                            GoodCheck--;
                        }
                        imgCPR.setImageResource(R.drawable.lung_red);
                    }

                    InsufficientTimeCnt = Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[Id] * 100 + Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[Id];
                    SufficientTimeCnt = Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[Id] * 100 + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[Id];
                    ExcessiveTimeCnt = TotalRespCount - (InsufficientTimeCnt + SufficientTimeCnt);

                    if(respiration5.getRespirationData5().getTime() > 0){
                        tvCprVelocity.setVisibility(View.VISIBLE);
                        // Time arrives in milliseconds and is shown in seconds to one decimal. For
                        // example, 1200 ms shows as 1.2.
                        String Value = String.format("%.1f " + getResources().getString(R.string.unit_init_sec), (float)respiration5.getRespirationData5().getTime() / 1000.0f);
                        tvCprVelocity.setText(Value);}

                    if (TempInsufficientTimeCnt != InsufficientTimeCnt) {
                        TempInsufficientTimeCnt = InsufficientTimeCnt;
                        if (Global.Evaluation_Mode == 1 ) {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity)getActivity()).evalTime == 1)
                                GoodCheck--;
                        } else {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity)getActivity()).evalTime == 1)
                                GoodCheck--;
                        }
                        if(Global.Evaluation_Scoring == 0){
                            GoodCheck--;
                        }
                        imgCirle.setImageResource(R.drawable.circle_yellow);
                    }  else if (TempSufficientTimeCnt != SufficientTimeCnt) {
                        TempSufficientTimeCnt = SufficientTimeCnt;
                        imgCirle.setImageResource(R.drawable.circle_green);
                    } else if (TempExcessiveTimeCnt != ExcessiveTimeCnt) {
                        TempExcessiveTimeCnt = ExcessiveTimeCnt;
                        if ( Global.Evaluation_Mode == 1 ) {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_Activity)getActivity()).evalTime == 1)
                                GoodCheck--;
                        } else {
                            if(Global.Evaluation_Scoring == 1 && ((Evaluation_Mode_WiFi_Activity)getActivity()).evalTime == 1)
                                GoodCheck--;
                        }
                        if(Global.Evaluation_Scoring == 0){
                            GoodCheck--;
                        }
                        imgCirle.setImageResource(R.drawable.circle_red);
                    }

                    String mStrProgressResp = String.format(Locale.KOREA, "%d / %d", TotalRespCount, GuideLine.getRespCount());
                    tvProgressResp.setText(mStrProgressResp);
                    Global.CompressionList[4] = this.CompressionList;
                    Global.VentilationList[4] = this.VentilationList;

                    if ( Global.Evaluation_Mode == 1 ) {
                        if (GoodCheck == ((Evaluation_Mode_Activity)getActivity()).Evaluation_Vent_Count) {
                            // A breath counts as good only in scoring mode 1 and only up to the
                            // guideline breath count, so in scoring mode 0 RespScore stays at
                            // zero.
                            if(Global.Evaluation_Scoring == 1 && TotalRespCount <= GuideLine.getRespCount()) {
                                GoodRespCount++;
                                imgCirle.setImageResource(R.drawable.circle_green);
                                imgCPR.setImageResource(R.drawable.lung_green);
                                RespScore = ((Evaluation_Mode_Activity)getActivity()).guideScore_Resp * GoodRespCount;
                            }
                        } else {
                            if(Global.first[4] == false){
                                imgCirle.setImageResource(R.drawable.circle_enable);
                                imgCPR.setImageResource(R.drawable.lung_enable);
                            }
                        }
                    }  else {
                        if (GoodCheck == ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Vent_Count) {
                            if (Global.Evaluation_Scoring == 1 && TotalRespCount <= GuideLine.getRespCount()) {
                                GoodRespCount++;
                                imgCirle.setImageResource(R.drawable.circle_green);
                                imgCPR.setImageResource(R.drawable.lung_green);
                                RespScore = ((Evaluation_Mode_WiFi_Activity) getActivity()).guideScore_Resp * GoodRespCount;
                            }
                        } else {
                            if (Global.first[4] == false) {
                                imgCirle.setImageResource(R.drawable.circle_enable);
                                imgCPR.setImageResource(R.drawable.lung_enable);
                            }
                        }
                    }

                    // Returns the lung and circle to neutral 1.5 s later if the user is still in
                    // the ventilation phase.
                    VENTILATION_INIT_TIMER.start();

                    TempTotalRespCount = TotalRespCount;
                    TotalScore = CompScore+RespScore;
                    Global.TotalScore[4] = TotalScore;
                    // The finish time moves forward with every new breath, so it ends up at the
                    // last graded breath.
                    Global.mFinishTime[4] = Global.mRunTime;

                    if (Global.Evaluation_Mode == 2) {
                        strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);
                        ((Evaluation_Mode_WiFi_Activity) getActivity()).Send_Training_Result_Report(4, 1, strTotalScore);
                    }
                }
            } else {
                // Before the first breath, the Temp copies follow the current counts, so the first
                // real breath is compared against these values and not against older ones.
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
     * Every counter and its Temp copy are zeroed together, so the first nonzero count in the next
     * session shows up as a change. The score texts and lists are reset too, and CPR_COUNT[4] goes
     * back to zero.
     */
    public void COUNT_INIT(){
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
        ExcessiveTimeCnt  = 0;
        TempExcessiveTimeCnt = 0;
        TempTotalRespCount = 0;

        TotalRespCount = 0;
        TotalCompCount = 0;

        tvLeftCount5.setText("0");
        tvRightCount5.setText("0");
        tvCenterCount5.setText("0");
        tvDownCount5.setText("0");
        tvUpCount5.setText("0");
        tvTotalScore.setText("0");
        tvInReleaseCount.setText("0");
        TempTotalCompCount = 0;
        GoodRespCount = 0;
        GoodCompCount = 0;

        TotalScore = 0.0;
        RespScore = 0.0;
        CompScore = 0.0;

        CompressionList.clear();
        VentilationList.clear();
        MaxCompDepthList.clear();
        MaxVentilVolumeList.clear();
        Global.CPR_COUNT[4] = 0;
        // Hands Global this fragment's label list by reference, so labels added later by
        // Ventilation_Max_Volume_Action appear there without being assigned again.
        Global.TimeLabels[4] = this.TimeLabels;
    }

    public void SET_TEXT_HANDS_OFF_TIME(String mStrTime){
        tvHandsOffTimeEval5.setText(mStrTime);
    }

    /**
     * true reveals the readouts and buttons. false hides them and stops the hands-off clock, which
     * also zeroes its accumulated time.
     */
    public void Bluetooth5_Connected_Mode(boolean Connected){
        if(Connected) {
            tvNotConnMsg5.setVisibility(View.INVISIBLE);
            imgCompCycle5.setVisibility(View.VISIBLE);
            btnRotate5.setVisibility(View.VISIBLE);
            btnChecklist1.setVisibility(View.VISIBLE);
            btnChecklist2.setVisibility(View.VISIBLE);
            btnChecklist3.setVisibility(View.VISIBLE);
            btnChecklist4.setVisibility(View.VISIBLE);

            tvProgressComp.setVisibility(View.VISIBLE);
            tvProgressResp.setVisibility(View.VISIBLE);
            tvLeftCount5.setVisibility(View.VISIBLE);
            tvRightCount5.setVisibility(View.VISIBLE);
            tvCenterCount5.setVisibility(View.VISIBLE);
            tvDownCount5.setVisibility(View.VISIBLE);
            tvUpCount5.setVisibility(View.VISIBLE);
            tvTotalScore.setVisibility(View.VISIBLE);
            imgTotalScore.setVisibility(View.VISIBLE);
            imgCirle.setVisibility(View.VISIBLE);
            imgCPR.setVisibility(View.VISIBLE);
        } else {
            tvNotConnMsg5.setVisibility(View.VISIBLE);
            imgCirle.setVisibility(View.INVISIBLE);
            imgCPR.setVisibility(View.INVISIBLE);
            imgRelease.setVisibility(View.INVISIBLE);
            tvInReleaseCount.setVisibility(View.INVISIBLE);
            imgCompCycle5.setVisibility(View.INVISIBLE);
            btnRotate5.setVisibility(View.INVISIBLE);
            btnChecklist1.setVisibility(View.INVISIBLE);
            btnChecklist2.setVisibility(View.INVISIBLE);
            btnChecklist3.setVisibility(View.INVISIBLE);
            btnChecklist4.setVisibility(View.INVISIBLE);

            tvProgressComp.setVisibility(View.INVISIBLE);
            tvProgressResp.setVisibility(View.INVISIBLE);
            tvLeftCount5.setVisibility(View.INVISIBLE);
            tvRightCount5.setVisibility(View.INVISIBLE);
            tvCenterCount5.setVisibility(View.INVISIBLE);
            tvDownCount5.setVisibility(View.INVISIBLE);
            tvUpCount5.setVisibility(View.INVISIBLE);
            tvTotalScore.setVisibility(View.INVISIBLE);
            imgTotalScore.setVisibility(View.INVISIBLE);

            HANDS_OFF_TIMER_ACTION(false);
        }
    }

    /**
     * true shows the live feedback panel and false shows the checklist panel, always one at a
     * time.
     */
    public void ViewMode(boolean mode){
        if(mode == true){
            ble5.setVisibility(View.VISIBLE);
            checklist5.setVisibility(View.INVISIBLE);
        }else{
            ble5.setVisibility(View.INVISIBLE);
            checklist5.setVisibility(View.VISIBLE);
        }
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnRotate5:
                    // Device slot 4 is selected and the data holders are published before the
                    // detail dialog starts, so the dialog opens on this fragment's data.
                    Global.Selected_DeviceID = 4;
                    getCompression_Data();

                    if(Global.Evaluation_Mode == 1) {
                        Evaluation_Mode_Activity activity = (Evaluation_Mode_Activity) getActivity();
                        Activity act = activity.act;
                        Intent intent = new Intent(act, Dialog_Evaluation_Detail.class);
                        // The Intent is built from the host's act field, but it is started through
                        // the fragment.
                        startActivity(intent);
                    } else {
                        Evaluation_Mode_WiFi_Activity activity = (Evaluation_Mode_WiFi_Activity) getActivity();
                        final Activity act = activity.act;
                        Intent intent = new Intent(act, Dialog_Evaluation_Detail.class);
                        startActivity(intent);
                    }
                    Global.VIEW_PAGE = 5;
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
     * Each button toggles its entry. If the entry is empty, a time-stamped message is created, a
     * toast shows it and it is added to eventList. Otherwise the stored text is removed from
     * eventList by equality and the entry is emptied. isEmpty throws on a null entry, so
     * CheckListClear has to fill the array first.
     */
    private void Checklist_Action(int BtnNumber) {
        if (BtnNumber == 0) {
            if (checkedMessage[0].isEmpty()) {
                btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_on));
                checkedMessage[0] = timeInfo.message(title[0], 0, true);
                eventList.add(checkedMessage[0]);
            } else {
                btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_off));
                eventList.remove(checkedMessage[0]);
                checkedMessage[0] = "";
            }
        }

        if (BtnNumber == 1) {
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

        if (BtnNumber == 2) {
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

        if (BtnNumber == 3) {
            if (checkedMessage[3].isEmpty()) {
                btnChecklist4.setBackground(getResources().getDrawable(R.drawable.checklist_4_on));
                // A delay of 0 stamps the message with the current TimeInfo5 tick count.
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
     * Fills every entry with an empty string, which Checklist_Action treats as unchecked, then
     * clears eventList and puts every button back to its off image.
     */
    public void CheckListClear(){
        for(int i=0;i<checkedMessage.length;i++){
            checkedMessage[i] = "";
        }
        eventList.clear();
        btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_off));
        btnChecklist2.setBackground(getResources().getDrawable(R.drawable.checklist_2_off));
        btnChecklist3.setBackground(getResources().getDrawable(R.drawable.checklist_3_off));
        btnChecklist4.setBackground(getResources().getDrawable(R.drawable.checklist_4_off));
    }

    /**
     * Keeps a tick count that some caller advances with setTime, and formats count times 50 ms as
     * HH:mm:ss in UTC.
     */
    class TimeInfo5 {

        private long count;
        private final SimpleDateFormat simpleDateFormat;

        TimeInfo5() {
            this.count = 0;
            this.simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
            clear();
        }

        long getCount() {
            return count;
        }

        String getTime(long count) {
            // 100 * count / 2 is 50 ms per tick. For example, a count of 1200 gives 60000 ms,
            // shown as 00:01:00.
            Date date = new Date((100 * count) / 2);
            return simpleDateFormat.format(date);
        }

        void setTime() {
            count++;
        }

        String message(String title, int delay, boolean visible) {
            String message;
            // The stamp is moved back by delay ticks but never below zero. For example, count 10
            // with delay 20 gives 00:00:00.
            if (count > delay) message = String.format("%s.\n%s", title, getTime(count - delay));
            else message = String.format("%s.\n%s", title, getTime(0));

            if (visible) {
                // The toast is built from the context saved in onCreateView.
                CustomToast toast = new CustomToast(context);
                toast.show(message, 18, new int[]{0, 0}, 0);
            }
            return message;
        }

        void clear() {
            count = 0;
        }
    }

}
