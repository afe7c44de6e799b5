/*
 * Drives the fourth device panel of a CPR evaluation screen. Each received status packet (bytes 0
 * to 35) is copied into slot index of Global.pf.packet_bluetooth_recv_data and turned into
 * per-stroke verdicts on rate, depth, recoil, hand position, breath volume and breath time, which
 * colour the icons and build a score. The device sends running totals, so every category keeps a
 * Temp baseline, and the category whose total moved since the last packet is taken as the verdict
 * for the newest stroke. Global.UserAct[3] decides whether a packet is judged as compression or
 * ventilation. The parent activity, cast by Global.Evaluation_Mode, supplies the criteria flags,
 * expected pass counts and per-stroke scores. onCreateView must run first, because it binds every
 * view and builds the handler, timers and TimeInfo4 that the other methods use; slot 3 of the
 * Global arrays belongs to this panel.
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
 * Its state lives in the counters and Temp baselines below, which persist from packet to packet
 * and are zeroed together by COUNT_INIT.
 */
public class Evaluation_Mode_BluetoothDevice4 extends Fragment {

    /**
     * Static, so these two layouts are shared by every instance, and each onCreateView overwrites
     * them; BringtoFrontView and ViewMode act on whichever was bound last.
     */
    public static ScalableLayout ble4;
    public static ScalableLayout checklist4;
    private View v;
    private AssetManager assetManager;
    public TextView tvProgressComp, tvProgressResp, tvInReleaseCount,tvCprValue, tvCprVelocity, tvHandsOffTimeEval4;
    private TextView tvNotConnMsg4, tvUpCount4, tvDownCount4, tvCenterCount4, tvLeftCount4, tvRightCount4;
    public TextView tvTotalScore;
    private Button btnChecklist1, btnChecklist2, btnChecklist3, btnChecklist4;
    public ImageView imgCirle, imgCPR, imgRelease, imgCompCycle4;
    public Button btnRotate4;
    private ImageView imgTotalScore;
    private double TotalScore = 0, CompScore = 0, RespScore = 0;
    private String CurrScore;
    Context context = null;
    /**
     * Supplies the timestamps for checklist events and breath labels, from a tick count at 50 ms
     * per count.
     */
    public Evaluation_Mode_BluetoothDevice4.TimeInfo4 timeInfo = null;
    public int INIT_TEXT_FLAG = 0;
    public Compression4 compression4 = null;
    public Respiration4 respiration4 = null;
    public CountDownTimer INIT_TEXT_TIMER, VENTILATION_INIT_TIMER;
    public int GOOD_DEPTH_FLAG = 0, GOOD_RESP_VAL_FLAG = 0;
    private int tempDepth = 0;
    /**
     * GoodCompCount counts strokes that passed every enabled criterion, and TotalCompCount mirrors
     * the device total. TempTotalCompCount is the total at the last judged packet, so an unchanged
     * total means there is no new stroke to judge.
     */
    public int GoodCompCount = 0, TotalCompCount = 0,TempTotalCompCount = 0;
    /**
     * The same three roles as above, for breaths.
     */
    public int GoodRespCount = 0, TotalRespCount = 0,TempTotalRespCount = 0;
    /**
     * Holds one saved event text per checklist button, where an empty string means unchecked.
     * Entries start null until CheckListClear fills them with empty strings.
     */
    public String[] checkedMessage = new String[4];
    /*
    *  컴프레션 속도
    * */
    private int InsufficientRateCnt = 0, SufficientRateCnt = 0,ExcessiveRateCnt = 0, TempInsufficientRateCnt = 0, TempSufficientRateCnt = 0, TempExcessiveRateCnt = 0;
    /*
    * 컴프레션 깊이
    * */
    private int InsufficientDepthCnt = 0, SufficientDepthCnt = 0,ExcessiveDepthCnt = 0, TempInsufficientDepthCnt = 0, TempSufficientDepthCnt = 0, TempExcessiveDepthCnt = 0;
    /*
    * 컴플리트 릴렉션
    * */
    private int CompleteRelaxationCnt = 0,IncompleteRelaxationCnt = 0, TempCompleteRelaxationCnt = 0, TempIncompleteRelaxationCnt = 0;
    /*
    * 컴프레션 포지션
    * */
    private int CompPositionUpCnt = 0, CompPositionDownCnt = 0,CompPositionLeftCnt = 0, CompPositionRightCnt = 0,CompPositionCenterCnt = 0,
                TempCompPositionUpCnt = 0, TempCompPositionDownCnt = 0,TempCompPositionLeftCnt = 0, TempCompPositionRightCnt = 0,TempCompPositionCenterCnt = 0;
    /*
    * 호흡 Volume
    * */
    private int InsufficientVolumeCnt = 0, SufficientVolumeCnt = 0,ExcessiveVolumeCnt = 0, TempInsufficientVolumeCnt = 0, TempSufficientVolumeCnt = 0, TempExcessiveVolumeCnt = 0 ;
    /*
    * 호흡 Time
    * */
    private int InsufficientTimeCnt = 0, SufficientTimeCnt = 0,ExcessiveTimeCnt = 0, TempInsufficientTimeCnt = 0, TempSufficientTimeCnt = 0, TempExcessiveTimeCnt = 0;

    /**
     * Working pass counter. It is set to the parent's expected pass count at each packet and
     * lowered once per failed enabled criterion; a stroke is good only if it still equals that
     * count.
     */
    private int GoodCheck = 0;

    /**
     * Repeating 500 ms tick that advances and shows the hands-off time; built in onCreateView.
     */
    public Handler HANDS_OFF_TIME_HANDLER;
    public ArrayList<String> eventList = null;
    /**
     * Both lists receive the Global.CPR_COUNT[3] value of each recorded breath and are handed to
     * Global.CompressionList[3] and Global.VentilationList[3] as the same objects.
     */
    public ArrayList<Integer> CompressionList = new ArrayList<>();
    public ArrayList<Integer> VentilationList = new ArrayList<>();
    public ArrayList<Integer> CompDepthList = new ArrayList<>();
    private ArrayList<Integer> MaxCompDepthList = new ArrayList<>();
    private ArrayList<Integer> VentilVolumeList = new ArrayList<>();
    private ArrayList<Integer> MaxVentilVolumeList = new ArrayList<>();
    private int MaxVentilVolume = 0;
    public int MaxCompDepth = 0;
    private String [] title = new String[4];
    int tempCompDepth = 0;
    int tempVentilVolume = 0;
    /**
     * oneFlag2 lets Ventilation_Max_Volume_Action record a breath only once between zero-volume
     * resets.
     */
    int oneFlag1 = 0, oneFlag2 = 0,oneFlag3 = 0,ReleaseFlag = 1;
    /**
     * One HH:mm:ss label per recorded breath, taken from timeInfo's count at that moment.
     */
    ArrayList<String> TimeLabels = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every view lookup below reads this inflated tree, so inflation has to come before
        // Evaluation_Mode_Bluetooth4_Control_Init.
        v = inflater.inflate(R.layout.layout_evaluation_mode_bluetoothdevice4, container, false);

        // These titles become the first line of the event text that Checklist_Action creates, one
        // title per button.
        title[0] = getResources().getString(R.string.checklist_1);
        title[1] = getResources().getString(R.string.checklist_2);
        title[2] = getResources().getString(R.string.checklist_3);
        title[3] = getResources().getString(R.string.checklist_4);

        assetManager = getResources().getAssets();
        Evaluation_Mode_Bluetooth4_Control_Init();
        // Fresh lists replace the ones created with the fields, so anything holding the earlier
        // objects no longer sees entries added after this point.
        CompressionList = new ArrayList<>();
        VentilationList = new ArrayList<>();
        // Each message adds 500 ms to Global.mHandsOffTime[3] unless the parent reports Pause,
        // then shows the total and re-posts message 0 after 500 ms. The loop therefore keeps
        // ticking until HANDS_OFF_TIMER_ACTION(false) removes message 0.
        HANDS_OFF_TIME_HANDLER = new Handler(){
            @Override
            public void handleMessage(Message msg)
            {
                SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
                String mStringHandsOffTime = null;
                // Formatting in UTC makes the millisecond total read as an elapsed duration rather
                // than a clock time: 90500 ms shows 00:01:30.
                ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

                // A mode of 1 means the parent is Evaluation_Mode_Activity and any other value
                // means Evaluation_Mode_WiFi_Activity. The cast throws ClassCastException if the
                // fragment sits in some other activity, and the same pattern recurs throughout.
                if(Global.Evaluation_Mode==1){
                    if(!((Evaluation_Mode_Activity)getActivity()).Pause) {
                        Global.mHandsOffTime[3] += 500;
                    }
                }
                else {
                    if (!((Evaluation_Mode_WiFi_Activity) getActivity()).Pause) {
                        Global.mHandsOffTime[3] += 500;
                    }
                }
                Date date = new Date(Global.mHandsOffTime[3]);
                mStringHandsOffTime = ssdf.format(date);
                tvHandsOffTimeEval4.setText(mStringHandsOffTime);
                // During the compression phase each tick sets the icons back to neutral and hides
                // the per-stroke readouts, so the last stroke's feedback clears within about 500
                // ms.
                if(Global.UserAct[3]){
                    imgCirle.setImageResource(R.drawable.circle_enable);
                    imgCPR.setImageResource(R.drawable.heart_enable);
                    imgRelease.setVisibility(View.INVISIBLE);
                    tvInReleaseCount.setVisibility(View.INVISIBLE);
                    tvCprValue.setVisibility(View.INVISIBLE);
                    tvCprVelocity.setVisibility(View.INVISIBLE);
                    imgCompCycle4.setImageResource(R.drawable.comp_position_off);
                }
                HANDS_OFF_TIME_HANDLER.sendEmptyMessageDelayed(0, 500);
            }
        };
        timeInfo = new TimeInfo4();
        // The container's context is kept for TimeInfo4.message, which needs it to build its
        // toast.
        context = container.getContext();

        // One-shot 1.5 s timer whose only work is in onFinish. The ventilation branch starts it
        // after each judged breath so that VENTILATION_ACTION_INIT can return the icons to
        // neutral.
        VENTILATION_INIT_TIMER = new CountDownTimer(1500, 1500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                VENTILATION_ACTION_INIT();
            }
        };

        // One-shot 1 s timer that ends in COMPRESSION_ACTION_INIT; HANDS_OFF_TIMER_ACTION(false)
        // cancels it.
        INIT_TEXT_TIMER = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                COMPRESSION_ACTION_INIT();
            }
        };

        // These objects hold this panel's latest compression and respiration readings, which the
        // packet handler reads for velocity, depth, volume and time; getCompression_Data publishes
        // them to Global.
        compression4 = new Compression4();
        respiration4 = new Respiration4();
        return v;
    }

    public void BringtoFrontView() {

        ble4.bringToFront();
    }

    /**
     * Acts only if the panel is still in the ventilation phase when the timer ends. It then puts
     * the neutral lung icon back and hides the volume and time readouts left by the last breath.
     */
    private void VENTILATION_ACTION_INIT() {

        if (Global.UserAct[3] == false) {

            imgCirle.setImageResource(R.drawable.circle_enable);
            imgCPR.setImageResource(R.drawable.lung_enable);
            tvCprValue.setVisibility(View.INVISIBLE);
            tvCprVelocity.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Clears INIT_TEXT_FLAG, and starts the hands-off clock only once at least one compression has
     * been counted, so an idle device does not start it.
     */
    private void COMPRESSION_ACTION_INIT() {

        INIT_TEXT_FLAG = 0;
        if(TotalCompCount > 0) {

            HANDS_OFF_TIMER_ACTION(true);
        }
    }

    /**
     * With true it shows the readout and runs the first tick at once, after which the handler
     * keeps re-posting itself. With false it zeroes the stored time, cancels INIT_TEXT_TIMER,
     * hides the readout and drops any queued tick, which ends the loop.
     */
    public void HANDS_OFF_TIMER_ACTION(boolean isPlay) {
        if(isPlay) {

            tvHandsOffTimeEval4.setVisibility(View.VISIBLE);
            HANDS_OFF_TIME_HANDLER.sendEmptyMessage(0);
        }
        else {

            Global.mHandsOffTime[3] = 0;
            INIT_TEXT_TIMER.cancel();
            tvHandsOffTimeEval4.setVisibility(View.INVISIBLE);
            HANDS_OFF_TIME_HANDLER.removeMessages(0);
        }
    }

    /**
     * Binds every view of the panel and hides all of them except the not-connected message;
     * Bluetooth4_Connected_Mode later switches them on. The checklist buttons and the rotate
     * button all share onClickListener, which tells them apart by id.
     */
    private void Evaluation_Mode_Bluetooth4_Control_Init(){

        ble4 = (ScalableLayout)v.findViewById(R.id.ble4);
        checklist4 = (ScalableLayout)v.findViewById(R.id.checklist4);
        checklist4.setVisibility(View.INVISIBLE);
        eventList = new ArrayList<>();
        imgTotalScore = (ImageView) v.findViewById(R.id.imgTotalScore);
        imgTotalScore.setVisibility(View.INVISIBLE);
        tvNotConnMsg4 = (TextView)v.findViewById(R.id.tvNotConnMsg4);
        tvNotConnMsg4.setVisibility(View.VISIBLE);
        imgCirle = (ImageView) v.findViewById(R.id.imgCircle);
        imgCirle.setVisibility(View.INVISIBLE);
        imgCPR = (ImageView) v.findViewById(R.id.imgCPR);
        imgCPR.setVisibility(View.INVISIBLE);
        imgRelease = (ImageView) v.findViewById(R.id.imgRelease);
        imgRelease.setVisibility(View.INVISIBLE);
        tvInReleaseCount = (TextView) v.findViewById(R.id.tvInReleaseCount);
        tvInReleaseCount.setVisibility(View.INVISIBLE);
        tvCprValue = (TextView) v.findViewById(R.id.tvCprValue);
        tvCprValue.setVisibility(View.INVISIBLE);
        tvCprVelocity = (TextView) v.findViewById(R.id.tvCprVelocity);
        tvCprVelocity.setVisibility(View.INVISIBLE);
        tvHandsOffTimeEval4 = (TextView)v.findViewById(R.id.tvHandsOffTimeEval4);
        tvHandsOffTimeEval4.setVisibility(View.INVISIBLE);
        imgCompCycle4 = (ImageView)v.findViewById(R.id.imgCompCycle4);
        imgCompCycle4.setVisibility(View.INVISIBLE);
        imgCompCycle4.setImageResource(R.drawable.comp_position_off);
        btnRotate4 = (Button)v.findViewById(R.id.btnRotate4);
        btnRotate4.setVisibility(View.INVISIBLE);
        btnRotate4.setOnClickListener(onClickListener);
        btnChecklist1 = (Button)v.findViewById(R.id.btnChecklist1);
        btnChecklist1.setVisibility(View.INVISIBLE);
        btnChecklist1.setOnClickListener(onClickListener);
        btnChecklist2 = (Button)v.findViewById(R.id.btnChecklist2);
        btnChecklist2.setVisibility(View.INVISIBLE);
        btnChecklist2.setOnClickListener(onClickListener);
        btnChecklist3 = (Button)v.findViewById(R.id.btnChecklist3);
        btnChecklist3.setVisibility(View.INVISIBLE);
        btnChecklist3.setOnClickListener(onClickListener);
        btnChecklist4 = (Button)v.findViewById(R.id.btnChecklist4);
        btnChecklist4.setVisibility(View.INVISIBLE);
        btnChecklist4.setOnClickListener(onClickListener);
        tvProgressComp = (TextView)v.findViewById(R.id.tvProgressComp);
        tvProgressComp.setVisibility(View.INVISIBLE);
        tvProgressResp = (TextView)v.findViewById(R.id.tvProgressResp);
        tvProgressResp.setVisibility(View.INVISIBLE);
        tvLeftCount4 = (TextView)v.findViewById(R.id.tvLeftCount4);
        tvLeftCount4.setVisibility(View.INVISIBLE);
        tvRightCount4 = (TextView)v.findViewById(R.id.tvRightCount4);
        tvRightCount4.setVisibility(View.INVISIBLE);
        tvCenterCount4 = (TextView)v.findViewById(R.id.tvCenterCount4);
        tvCenterCount4.setVisibility(View.INVISIBLE);
        tvDownCount4 = (TextView)v.findViewById(R.id.tvDownCount4);
        tvDownCount4.setVisibility(View.INVISIBLE);
        tvUpCount4 = (TextView)v.findViewById(R.id.tvUpCount4);
        tvUpCount4.setVisibility(View.INVISIBLE);
        tvTotalScore = (TextView)v.findViewById(R.id.tvTotalScore);
        tvTotalScore.setVisibility(View.INVISIBLE);
    }

    /**
     * Publishes this panel's reading objects to Global so that the detail dialog opened by the
     * rotate button can read them.
     */
    public void getCompression_Data(){

        Global.compression4 = compression4;
        Global.respiration4 = respiration4;
    }

    /**
     * Finds one breath's peak from successive volume samples. A zero resets the tracking, a value
     * above the previous one is stored, and the first value not above it ends the rise, so the
     * peak comes from the stored values. For example, 0, 120, 340, 450, 450 yields a peak of 450
     * on the fifth call. Negative values match neither branch and change nothing.
     */
    public void Ventilation_Max_Volume_Action(int Volume) {

        if(Volume==0) {
            MaxVentilVolume = 0;
            tempVentilVolume = 0;
            oneFlag2 = 0;
            VentilVolumeList.clear();
        }
        else if(Volume>0) {
            if(Volume>tempVentilVolume){
                VentilVolumeList.add(Volume);
                tempVentilVolume = Volume;
            }
            else{
                // The list cannot be empty here, because after a reset tempVentilVolume is 0 and
                // the first positive sample always enters the branch above and gets stored.
                MaxVentilVolume = Collections.max(VentilVolumeList);
                // Recording happens once per breath; later non-rising samples only recompute the
                // peak until a zero clears oneFlag2. Each record raises Global.CPR_COUNT[3],
                // stores the peak, adds a 0 depth entry, and writes the new count into both event
                // lists.
                if(oneFlag2 == 0) {
                    Global.CPR_COUNT[3]++;
                    MaxVentilVolumeList.add(MaxVentilVolume);
                    Global.MaxCompressionDepthList[3].add(0);
                    VentilationList.add(Global.CPR_COUNT[3]);
                    CompressionList.add(Global.CPR_COUNT[3]);
                    Global.MaxVentilationList[3] = MaxVentilVolumeList;
                    // The label comes from the tick count at 50 ms per count, so a count of 20 is
                    // labelled 00:00:01.
                    TimeLabels.add(timeInfo.getTime(timeInfo.getCount()));
                    oneFlag2 = 1;
                }
            }
        }
    }

    /**
     * Handles one packet for this panel. It copies the fields into slot index of the shared
     * receive tables, rebuilds the totals, and then judges the newest stroke in the compression or
     * the ventilation branch, chosen by Global.UserAct[3]. guideLine supplies the target
     * compression and breath counts used for the guards and the progress text.
     */
    public void Bluetooth_Message_Read_Action(int index, byte[] Buffer, GuideLine guideLine) {

        // The guard compares against the total from the previous packet. Once the compression
        // target is reached, the compression fields in the table keep their last values, and later
        // packets only refresh the ventilation fields.
        if (TotalCompCount < guideLine.getCompCount()) {
            // Compression fields of the received packet
            Global.pf.packet_bluetooth_recv_data.depth[index]= Buffer[0];
            Global.pf.packet_bluetooth_recv_data.hand_position[index]= Buffer[1];
            Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[index] = Buffer[2];
            Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[index] = Buffer[3];
            Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[index] = Buffer[4];
            Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[index] = Buffer[5];
            Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[index] = Buffer[6];
            Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[index] = Buffer[7];
            Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[index] = Buffer[8];
            Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[index] = Buffer[9];
            Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[index] = Buffer[10];
            Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[index] = Buffer[11];
            Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[index] = Buffer[12];
            Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[index] = Buffer[13];
            Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[index] = Buffer[14];
            Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[index] = Buffer[15];
            Global.pf.packet_bluetooth_recv_data.comp_up_position_count[index] = Buffer[16];
            Global.pf.packet_bluetooth_recv_data.comp_down_position_count[index] = Buffer[17];
            Global.pf.packet_bluetooth_recv_data.comp_left_position_count[index] = Buffer[19];
            Global.pf.packet_bluetooth_recv_data.comp_right_position_count[index] = Buffer[18];

        }
        // Applies the same guard to breaths. The volume byte is multiplied by 10 before peak
        // tracking, so a byte of 45 feeds 450.
        if (TotalRespCount < guideLine.getRespCount()) {
            // Respiration fields of the received packet
            Global.pf.packet_bluetooth_recv_data.resp_volume[index]= Buffer[20];
            Global.pf.packet_bluetooth_recv_data.resp_time[index] = Buffer[21];
            Global.pf.packet_bluetooth_recv_data.resp_good_count_lower[index] = Buffer[22];
            Global.pf.packet_bluetooth_recv_data.resp_good_count_upper[index] = Buffer[23];
            Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[index] = Buffer[24];
            Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[index] = Buffer[25];
            Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[index] = Buffer[26];
            Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[index] = Buffer[27];
            Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[index] = Buffer[28];
            Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[index] = Buffer[29];
            Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[index] = Buffer[30];
            Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[index] = Buffer[31];
            Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[index] = Buffer[32];
            Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[index] = Buffer[33];
            Global.pf.packet_bluetooth_recv_data.resp_send_byte_flag[index] = Buffer[34];
            Global.pf.packet_bluetooth_recv_data.stop_byte[index] = Buffer[35];
            Ventilation_Max_Volume_Action(Buffer[20]*10);

        }

        /***************************************************************************************************************
         *
         *  소생술 점수 계산을 위한 횟수값 계산 (Compression / Ventilation Count)
         *
         ***************************************************************************************************************/
        /**
         *  소생술 점수 계산을 위한 횟수값 계산 (Compression / Ventilation Count)
         */

        Global.TotalCompCount = TotalCompCount = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[index] * 100) + (Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[index]);
        // Each total arrives as two bytes joined as upper*100+lower, so upper 1 and lower 23 give
        // 123. Both totals are written to Global and to the fields that the branch checks below
        // compare.
        Global.TotalRespCount = TotalRespCount = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[index] * 100) + (Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[index]);

        // This string is formatted from TotalScore as it stood before this packet. Scoring mode 1
        // shows it; otherwise the text comes from the parent's TotalScore(3).
        String strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);
        if(Global.Evaluation_Scoring==1) tvTotalScore.setText(strTotalScore);
        else {
            if(Global.Evaluation_Mode==1)tvTotalScore.setText(((Evaluation_Mode_Activity)getActivity()).TotalScore(3));
            else tvTotalScore.setText(((Evaluation_Mode_WiFi_Activity)getActivity()).TotalScore(3));
        }

        // Compression phase: GoodCheck starts at the parent's expected compression pass count.
        if (Global.UserAct[3] == true) {

            if(Global.Evaluation_Mode==1) GoodCheck =  ((Evaluation_Mode_Activity)getActivity()).Evaluation_Comp_Count;
            else GoodCheck =  ((Evaluation_Mode_WiFi_Activity)getActivity()).Evaluation_Comp_Count;

            // A zero total, or a total equal to the last judged one, means there is no new stroke,
            // so nothing is judged or redrawn.
            if (TotalCompCount != 0) {
                if (TempTotalCompCount != TotalCompCount) {
                    // Global.mStartTime[3] is taken from Global.mRunTime at the first judged
                    // stroke only, since compFirst[3] is set right after.
                    if(!Global.compFirst[3])
                    {
                        Global.mStartTime[3] = Global.mRunTime;
                        Global.compFirst[3] = true;
                    }
                    InsufficientRateCnt = (Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[index] * 100) + (Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[index]);
                    SufficientRateCnt = (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[index] * 100) + (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[index]);
                    // Excessive is whatever the other two rate counts leave over: a total of 30
                    // with 5 insufficient and 22 sufficient gives 3.
                    ExcessiveRateCnt = TotalCompCount  - (InsufficientRateCnt + SufficientRateCnt);
                    if (compression4.getCompressionData4().getVelocity() > 0) {
                        tvCprVelocity.setVisibility(View.VISIBLE);
                        String CprValue = String.format("%d bpm", compression4.getCompressionData4().getVelocity());
                        tvCprVelocity.setText(CprValue);
                    }

                    // Whichever rate count moved since the last packet gives the newest stroke's
                    // verdict. The checks run in the order insufficient, sufficient, excessive;
                    // only the first match is taken, and only that branch's baseline moves on.
                    if (TempInsufficientRateCnt != InsufficientRateCnt) {
                        TempInsufficientRateCnt = InsufficientRateCnt;

                        // A failed criterion costs a pass only when it is enabled. In scoring mode
                        // 1 the parent's evalRate flag must be 1; in scoring mode 0 it always
                        // counts. Depth, recoil, position, volume and time repeat this pattern
                        // with their own flags.
                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalRate == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalRate == 1) {
                                    GoodCheck--;
                                }
                            }
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                        imgCirle.setImageResource(R.drawable.circle_yellow);
                    }
                    else if (TempSufficientRateCnt != SufficientRateCnt) {
                        TempSufficientRateCnt = SufficientRateCnt;
                        imgCirle.setImageResource(R.drawable.circle_green);
                    }
                    else if (TempExcessiveRateCnt != ExcessiveRateCnt) {
                        TempExcessiveRateCnt = ExcessiveRateCnt;
                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalRate == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalRate == 1) {
                                    GoodCheck--;
                                }
                            }
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                        imgCirle.setImageResource(R.drawable.circle_red);
                    }

                    // Depth counts are built the same way, and excessive depth is again the
                    // remainder of the total.
                    InsufficientDepthCnt = (Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[index] * 100) + (Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[index]);
                    SufficientDepthCnt = (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[index] * 100) + (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[index]);
                    ExcessiveDepthCnt =TotalCompCount  - (InsufficientDepthCnt + SufficientDepthCnt);

                    // Unit mode 0 shows depth in whole millimetres. Otherwise the millimetres are
                    // multiplied by 0.03937 and shown to one decimal, so 50 mm shows 2.0.
                    if (compression4.getCompressionData4().getDepth() > 0) {

                        if (Global.System_Unit == 0) {
                            tvCprValue.setVisibility(View.VISIBLE);
                            String Value = String.format("%d " + getResources().getString(R.string.unit_init_mm), compression4.getCompressionData4().getDepth());
                            tvCprValue.setText(Value);
                        } else {
                            tvCprValue.setVisibility(View.VISIBLE);
                            String Value = String.format("%.1f " + getResources().getString(R.string.unit_init_inch), compression4.getCompressionData4().getDepth() * 0.03937);
                            tvCprValue.setText(Value);
                        }
                    }

                    // The same first-match choice for depth drives the heart icon: yellow for
                    // insufficient, green for sufficient, red for excessive.
                    if (TempInsufficientDepthCnt != InsufficientDepthCnt) {
                        TempInsufficientDepthCnt = InsufficientDepthCnt;

                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalDepth == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalDepth == 1) {
                                    GoodCheck--;
                                }
                            }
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
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalDepth == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalDepth == 1) {
                                    GoodCheck--;
                                }
                            }
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                        imgCPR.setImageResource(R.drawable.heart_red);
                    }

                    // Recoil works differently. A rise in complete relaxations hides the release
                    // marker. Otherwise a rise in the incomplete count (total minus complete, so
                    // 30 and 27 give 3) shows that count and costs a pass when evalRecoil applies.
                    CompleteRelaxationCnt = (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[index] * 100) + (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[index]);
                    IncompleteRelaxationCnt = TotalCompCount - CompleteRelaxationCnt;
                    if (TempCompleteRelaxationCnt != CompleteRelaxationCnt) {
                        TempCompleteRelaxationCnt = CompleteRelaxationCnt;
                        tvInReleaseCount.setVisibility(View.INVISIBLE);
                        imgRelease.setVisibility(View.INVISIBLE);
                    } else if (TempIncompleteRelaxationCnt != IncompleteRelaxationCnt) {
                        TempIncompleteRelaxationCnt = IncompleteRelaxationCnt;
                        imgRelease.setVisibility(View.VISIBLE);
                        tvInReleaseCount.setVisibility(View.VISIBLE);
                        String mStrReleaseCount = String.format(Locale.KOREA, "%d", IncompleteRelaxationCnt);
                        tvInReleaseCount.setText(mStrReleaseCount);
                        imgRelease.setImageResource(R.drawable.release_on);

                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalRecoil == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalRecoil == 1) {
                                    GoodCheck--;
                                }
                            }
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                    }

                    // Each position count is a single byte masked with 0xff, so it reads 0 to 255
                    // rather than going negative.
                    CompPositionUpCnt = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[index] & 0xff;
                    CompPositionDownCnt = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[index] & 0xff;
                    CompPositionLeftCnt = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[index] & 0xff;
                    CompPositionRightCnt = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[index] & 0xff;
                    // Center is the remainder of the total: 30 with up 2, down 1, left 0 and right
                    // 3 gives 24.
                    CompPositionCenterCnt = TotalCompCount - (CompPositionUpCnt + CompPositionDownCnt +CompPositionLeftCnt +CompPositionRightCnt);

                    // Center is checked first and is the only position outcome that keeps the
                    // pass. The final else, reached when no position count moved, also costs a
                    // pass and shows the off image.
                    if (TempCompPositionCenterCnt != CompPositionCenterCnt) {
                        TempCompPositionCenterCnt = CompPositionCenterCnt;
                        imgCompCycle4.setImageResource(R.drawable.comp_position_center);
                    }
                    else if (TempCompPositionUpCnt != CompPositionUpCnt) {
                        TempCompPositionUpCnt = CompPositionUpCnt;
                        imgCompCycle4.setImageResource(R.drawable.comp_position_up);

                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalPosition == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1) {
                                    GoodCheck--;
                                }
                            }
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                    }
                    else if (TempCompPositionDownCnt != CompPositionDownCnt) {
                        TempCompPositionDownCnt = CompPositionDownCnt;
                        imgCompCycle4.setImageResource(R.drawable.comp_position_down);
                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalPosition == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1) {
                                    GoodCheck--;
                                }
                            }
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                    }
                    else if (TempCompPositionLeftCnt != CompPositionLeftCnt) {
                        TempCompPositionLeftCnt = CompPositionLeftCnt;
                        imgCompCycle4.setImageResource(R.drawable.comp_position_left);
                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalPosition == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1) {
                                    GoodCheck--;
                                }
                            }
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                    }
                    else if (TempCompPositionRightCnt != CompPositionRightCnt) {
                        TempCompPositionRightCnt = CompPositionRightCnt;
                        imgCompCycle4.setImageResource(R.drawable.comp_position_right);
                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalPosition == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1) {
                                    GoodCheck--;
                                }
                            }
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                    }
                    else {
                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalPosition == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1) {
                                    GoodCheck--;
                                }
                            }
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                        imgCompCycle4.setImageResource(R.drawable.comp_position_off);
                    }
                    // Shows progress as total against target, for example "30 / 30".
                    String mStrProgressComp = String.format(Locale.KOREA, "%d / %d", TotalCompCount, guideLine.getCompCount());
                    tvProgressComp.setText(mStrProgressComp);
                    Global.CompressionList[3] = CompressionList;

                    // Each positive velocity reading is appended to Global.AverageRate[3].
                    if(compression4.getCompressionData4().getVelocity() > 0){
                        Global.AverageRate[3].add(compression4.getCompressionData4().getVelocity());
                    }

                    // A stroke is good only if no enabled criterion lowered GoodCheck. CompScore
                    // is then recomputed as the per-stroke score times the good strokes, so 0.5
                    // and 12 give 6.0. A failed stroke resets the icons to neutral only while
                    // Global.first[3] is false; otherwise the verdict colours stay.
                    if(Global.Evaluation_Mode==1) {
                        if (GoodCheck == ((Evaluation_Mode_Activity)getActivity()).Evaluation_Comp_Count) {
                            imgCirle.setImageResource(R.drawable.circle_green);
                            imgCPR.setImageResource(R.drawable.heart_green);
                            GoodCompCount++;
                            CompScore = ((Evaluation_Mode_Activity)getActivity()).guideScore_Comp * GoodCompCount;
                        } else if (!Global.first[3]) {
                            imgCirle.setImageResource(R.drawable.circle_enable);
                            imgCPR.setImageResource(R.drawable.heart_enable);
                        }
                    }else{
                        if (GoodCheck == ((Evaluation_Mode_WiFi_Activity)getActivity()).Evaluation_Comp_Count) {
                            GoodCompCount++;
                            imgCirle.setImageResource(R.drawable.circle_green);
                            imgCPR.setImageResource(R.drawable.heart_green);
                            CompScore = ((Evaluation_Mode_WiFi_Activity)getActivity()).guideScore_Comp * GoodCompCount;
                        }
                        else if (!Global.first[3]) {
                            imgCirle.setImageResource(R.drawable.circle_enable);
                            imgCPR.setImageResource(R.drawable.heart_enable);
                        }
                    }
                    // The five position readouts show the cumulative counts, including the derived
                    // center count.
                    String mStrLeftCount = String.format(Locale.KOREA, "%d", CompPositionLeftCnt);
                    String mStrRightCount = String.format(Locale.KOREA, "%d", CompPositionRightCnt);
                    String mStrCenterCount = String.format(Locale.KOREA, "%d", CompPositionCenterCnt);
                    String mStrDownCount = String.format(Locale.KOREA, "%d", CompPositionDownCnt);
                    String mStrUpCount = String.format(Locale.KOREA, "%d", CompPositionUpCnt);
                    tvLeftCount4.setText(mStrLeftCount);
                    tvRightCount4.setText(mStrRightCount);
                    tvCenterCount4.setText(mStrCenterCount);
                    tvDownCount4.setText(mStrDownCount);
                    tvUpCount4.setText(mStrUpCount);
                    // Storing the total here means a later packet carrying the same total is
                    // skipped by the check above.
                    TempTotalCompCount = TotalCompCount;

                    // The shown total adds both phases' scores. In mode 2 it is also passed to the
                    // parent's Send_Training_Result_Report, with 0 as the second argument here and
                    // 1 in the ventilation branch.
                    TotalScore = CompScore + RespScore;
                    Global.TotalScore[3] = TotalScore;
                    if(Global.Evaluation_Mode == 2) {
                        strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);
                        ((Evaluation_Mode_WiFi_Activity)getActivity()).Send_Training_Result_Report(3,0,strTotalScore);
                    }
                }
            }
        }
        else{
            // Leaving the compression phase syncs the baselines to the last counts, so the next
            // compression phase compares against those.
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
            TempTotalCompCount = TotalCompCount;

            /*
            이전 카운트 초기화
            */
        }

        // Ventilation phase: GoodCheck starts at the parent's expected ventilation pass count.
        if (Global.UserAct[3] == false) {

            if(Global.Evaluation_Mode==1) GoodCheck =  ((Evaluation_Mode_Activity)getActivity()).Evaluation_Vent_Count;
            else GoodCheck =  ((Evaluation_Mode_WiFi_Activity)getActivity()).Evaluation_Vent_Count;

            // With no breaths counted yet, control goes to the else below, which keeps the
            // baselines in step with the counts.
            if (TotalRespCount != 0) {
                if (TempTotalRespCount != TotalRespCount) {
                    // The total baseline is advanced at the start, so the same total is never
                    // judged twice.
                    TempTotalRespCount = TotalRespCount;
                    InsufficientVolumeCnt = (Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[index] * 100) + (Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[index]);
                    SufficientVolumeCnt = (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[index] * 100) + (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[index]);
                    // Excessive volume is the remainder: 10 breaths with 2 insufficient and 7
                    // sufficient give 1.
                    ExcessiveVolumeCnt = TotalRespCount  - (InsufficientVolumeCnt + SufficientVolumeCnt);

                    // Shows the average breath volume in ml whenever the reading object reports a
                    // positive value.
                    if (respiration4.getRespirationData4().getAverageVolume() > 0) {

                        tvCprValue.setVisibility(View.VISIBLE);
                        String Value = String.format("%d ml", respiration4.getRespirationData4().getAverageVolume());
                        tvCprValue.setText(Value);
                    }

                    // The volume verdict drives the lung icon, using the same first-match order as
                    // the compression checks.
                    if (TempInsufficientVolumeCnt != InsufficientVolumeCnt) {
                        TempInsufficientVolumeCnt = InsufficientVolumeCnt;

                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalVolume == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalVolume == 1) {
                                    GoodCheck--;
                                }
                            }
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                        imgCPR.setImageResource(R.drawable.lung_yellow);
                    } else if (TempSufficientVolumeCnt != SufficientVolumeCnt) {
                        TempSufficientVolumeCnt = SufficientVolumeCnt;

                        imgCPR.setImageResource(R.drawable.lung_green);
                    } else if (TempExcessiveVolumeCnt != ExcessiveVolumeCnt) {
                        TempExcessiveVolumeCnt = ExcessiveVolumeCnt;

                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalVolume == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalVolume == 1) {
                                    GoodCheck--;
                                }
                            }
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                        imgCPR.setImageResource(R.drawable.lung_red);
                    }

                    // Breath-time counts follow the same upper*100+lower scheme, with excessive as
                    // the remainder.
                    InsufficientTimeCnt = (Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[index] * 100) + (Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[index]);
                    SufficientTimeCnt = (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[index] * 100) + (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[index]);
                    ExcessiveTimeCnt = TotalRespCount - (InsufficientTimeCnt + SufficientTimeCnt);

                    // Breath time is in milliseconds and shown in seconds to one decimal, so 1200
                    // shows 1.2.
                    if (respiration4.getRespirationData4().getTime() > 0) {
                        tvCprVelocity.setVisibility(View.VISIBLE);
                        String Value = String.format("%.1f "+ getResources().getString(R.string.unit_init_sec), respiration4.getRespirationData4().getTime() / 1000f);
                        tvCprVelocity.setText(Value);
                    }

                    // The time verdict drives the circle icon, which the compression phase uses
                    // for rate.
                    if (TempInsufficientTimeCnt != InsufficientTimeCnt) {
                        TempInsufficientTimeCnt = InsufficientTimeCnt;

                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalTime == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalTime == 1) {
                                    GoodCheck--;
                                }
                            }
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                        imgCirle.setImageResource(R.drawable.circle_yellow);
                    } else if (TempSufficientTimeCnt != SufficientTimeCnt) {
                        TempSufficientTimeCnt = SufficientTimeCnt;
                        imgCirle.setImageResource(R.drawable.circle_green);
                    } else if (TempExcessiveTimeCnt != ExcessiveTimeCnt) {
                        TempExcessiveTimeCnt = ExcessiveTimeCnt;

                        if (Global.Evaluation_Mode == 1) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_Activity) getActivity()).evalTime == 1) {
                                    GoodCheck--;
                                }
                            }
                        } else {
                            if (Global.Evaluation_Scoring == 1) {
                                if (((Evaluation_Mode_WiFi_Activity) getActivity()).evalTime == 1) {
                                    GoodCheck--;
                                }
                            }
                        }
                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }
                        imgCirle.setImageResource(R.drawable.circle_red);
                    }

                    String mStrProgressResp = String.format(Locale.KOREA, "%d / %d", TotalRespCount, guideLine.getRespCount());
                    tvProgressResp.setText(mStrProgressResp);
                    Global.CompressionList[3] = CompressionList;
                    Global.VentilationList[3] = VentilationList;

                    // A breath counts as good only in scoring mode 1, when no enabled criterion
                    // failed and the total has not passed the target. RespScore is then the
                    // per-breath score times the good breaths. In scoring mode 0 this branch never
                    // raises the good count.
                    if (Global.Evaluation_Mode == 1) {
                        if (GoodCheck == ((Evaluation_Mode_Activity) getActivity()).Evaluation_Vent_Count) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (TotalRespCount <= guideLine.getRespCount()) {
                                    GoodRespCount++;
                                    imgCirle.setImageResource(R.drawable.circle_green);
                                    imgCPR.setImageResource(R.drawable.lung_green);
                                    RespScore = ((Evaluation_Mode_Activity) getActivity()).guideScore_Resp * GoodRespCount;
                                }
                            }
                        } else if (!Global.first[3]) {
                            imgCirle.setImageResource(R.drawable.circle_enable);
                            imgCPR.setImageResource(R.drawable.lung_enable);
                        }
                    } else {
                        if (GoodCheck == ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Vent_Count) {
                            if (Global.Evaluation_Scoring == 1){
                                if (TotalRespCount <= guideLine.getRespCount()) {
                                    GoodRespCount++;
                                    imgCirle.setImageResource(R.drawable.circle_green);
                                    imgCPR.setImageResource(R.drawable.lung_green);
                                    RespScore = ((Evaluation_Mode_WiFi_Activity) getActivity()).guideScore_Resp * GoodRespCount;
                                }
                            }
                        } else if (!Global.first[3]) {
                            imgCirle.setImageResource(R.drawable.circle_enable);
                            imgCPR.setImageResource(R.drawable.lung_enable);
                        }
                    }
                    // Starts the 1.5 s timer that later calls VENTILATION_ACTION_INIT to return
                    // the icons to neutral.
                    VENTILATION_INIT_TIMER.start();

                    TempTotalRespCount = TotalRespCount;
                    TotalScore = CompScore + RespScore;
                    Global.TotalScore[3] = TotalScore;
                    // Each judged breath moves the panel's finish time to the current run time.
                    Global.mFinishTime[3] = Global.mRunTime;
                    if(Global.Evaluation_Mode == 2) {
                        strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);
                        ((Evaluation_Mode_WiFi_Activity)getActivity()).Send_Training_Result_Report(3,1,strTotalScore);
                    }
                }
            }
            else{
                // With no breath counted, the baselines follow the current counts and the total
                // baseline goes to 0, so the first nonzero total is judged.
                TempInsufficientVolumeCnt = InsufficientVolumeCnt;
                TempSufficientVolumeCnt = SufficientVolumeCnt;
                TempExcessiveVolumeCnt = ExcessiveVolumeCnt;
                TempInsufficientTimeCnt = InsufficientTimeCnt;
                TempSufficientTimeCnt = SufficientTimeCnt;
                TempExcessiveTimeCnt = ExcessiveTimeCnt;
                TempTotalRespCount = 0;
                /*
                 이전 카운트 초기화
                  */
            }
        }
    }

    /**
     * Zeroes every count, baseline, good count and score, resets the readouts and clears the event
     * and max-value lists, then resets Global.CPR_COUNT[3]. TimeLabels is not cleared here; it is
     * handed to Global.TimeLabels[3] as the same list object. The peak-tracking state and timeInfo
     * are left as they are.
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
        ExcessiveTimeCnt = 0;
        TempExcessiveTimeCnt = 0;
        TempTotalRespCount = 0;
        TotalRespCount = 0;
        TotalCompCount = 0;
        tvLeftCount4.setText("0");
        tvRightCount4.setText("0");
        tvCenterCount4.setText("0");
        tvDownCount4.setText("0");
        tvUpCount4.setText("0");
        tvTotalScore.setText("0");
        tvInReleaseCount.setText("0");
        TempTotalCompCount = 0;
        GoodRespCount = 0;
        GoodCompCount = 0;
        TotalScore = 0;
        RespScore = 0;
        CompScore = 0;
        CompressionList.clear();
        VentilationList.clear();
        MaxCompDepthList.clear();
        MaxVentilVolumeList.clear();
        Global.CPR_COUNT[3] = 0;
        Global.TimeLabels[3] = TimeLabels;
    }

    public void SET_TEXT_HANDS_OFF_TIME(String mStrTime) {

        tvHandsOffTimeEval4.setText(mStrTime);

    }

    /**
     * With true it shows the live readouts and buttons; imgRelease and tvInReleaseCount stay
     * hidden until the recoil check shows them. With false it hides everything again and stops the
     * hands-off clock, which also zeroes Global.mHandsOffTime[3].
     */
    public void Bluetooth4_Connected_Mode(boolean Connected) {
        if(Connected) {

            tvNotConnMsg4.setVisibility(View.INVISIBLE);
            imgCompCycle4.setVisibility(View.VISIBLE);
            btnRotate4.setVisibility(View.VISIBLE);
            btnChecklist1.setVisibility(View.VISIBLE);
            btnChecklist2.setVisibility(View.VISIBLE);
            btnChecklist3.setVisibility(View.VISIBLE);
            btnChecklist4.setVisibility(View.VISIBLE);
            tvProgressComp.setVisibility(View.VISIBLE);
            tvProgressResp.setVisibility(View.VISIBLE);
            tvLeftCount4.setVisibility(View.VISIBLE);
            tvRightCount4.setVisibility(View.VISIBLE);
            tvCenterCount4.setVisibility(View.VISIBLE);
            tvDownCount4.setVisibility(View.VISIBLE);
            tvUpCount4.setVisibility(View.VISIBLE);
            tvTotalScore.setVisibility(View.VISIBLE);
            imgTotalScore.setVisibility(View.VISIBLE);
            imgCirle.setVisibility(View.VISIBLE);
            imgCPR.setVisibility(View.VISIBLE);
        } else
        {
            tvNotConnMsg4.setVisibility(View.VISIBLE);
            imgCirle.setVisibility(View.INVISIBLE);
            imgCPR.setVisibility(View.INVISIBLE);
            imgRelease.setVisibility(View.INVISIBLE);
            tvInReleaseCount.setVisibility(View.INVISIBLE);
            imgCompCycle4.setVisibility(View.INVISIBLE);
            btnRotate4.setVisibility(View.INVISIBLE);
            btnChecklist1.setVisibility(View.INVISIBLE);
            btnChecklist2.setVisibility(View.INVISIBLE);
            btnChecklist3.setVisibility(View.INVISIBLE);
            btnChecklist4.setVisibility(View.INVISIBLE);
            tvProgressComp.setVisibility(View.INVISIBLE);
            tvProgressResp.setVisibility(View.INVISIBLE);
            tvLeftCount4.setVisibility(View.INVISIBLE);
            tvRightCount4.setVisibility(View.INVISIBLE);
            tvCenterCount4.setVisibility(View.INVISIBLE);
            tvDownCount4.setVisibility(View.INVISIBLE);
            tvUpCount4.setVisibility(View.INVISIBLE);
            tvTotalScore.setVisibility(View.INVISIBLE);
            imgTotalScore.setVisibility(View.INVISIBLE);
            HANDS_OFF_TIMER_ACTION(false);
        }
    }

    /**
     * Switches between the live panel (true) and the checklist panel (false); after each call
     * exactly one of the two is visible.
     */
    public void ViewMode(boolean mode) {

        if(mode) {
            ble4.setVisibility(View.VISIBLE);
            checklist4.setVisibility(View.INVISIBLE);
        }
        else
        {
            ble4.setVisibility(View.INVISIBLE);
            checklist4.setVisibility(View.VISIBLE);
        }
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            switch (v.getId()) {

                case R.id.btnChecklist1: Checklist_Action(0);break;
                case R.id.btnChecklist2: Checklist_Action(1);break;
                case R.id.btnChecklist3: Checklist_Action(2);break;
                case R.id.btnChecklist4: Checklist_Action(3);break;
                // Sets Selected_DeviceID to 3 and publishes this panel's readings before starting
                // the detail dialog, so the dialog finds both ready. The intent is built on the
                // parent's act field, which depends on the mode cast.
                case R.id.btnRotate4: {

                    Global.Selected_DeviceID = 3;
                    getCompression_Data();
                    if(Global.Evaluation_Mode==1) {
                        Activity act = ((Evaluation_Mode_Activity)getActivity()).act;
                        Intent intent = new Intent(act, Dialog_Evaluation_Detail.class);
                        startActivity(intent);
                    }
                    else
                    {
                        Activity act = ((Evaluation_Mode_WiFi_Activity)getActivity()).act;
                        Intent intent = new Intent(act, Dialog_Evaluation_Detail.class);
                        startActivity(intent);
                    }
                    // Global.VIEW_PAGE is set to 4 after the dialog is started.
                    Global.VIEW_PAGE = 4;
                }
                break;
            }
        }
    };

    /**
     * Each button toggles its own entry. An empty entry means unchecked, so a tap builds a
     * timestamped message, shows it as a toast and appends it to eventList. A second tap removes
     * the first equal string from eventList and empties the entry. The isEmpty check needs
     * non-null entries, which CheckListClear provides.
     */
    private void Checklist_Action(int BtnNumber) {

        if (BtnNumber == 0) {
            if (checkedMessage[0].isEmpty()) {
                btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_on));
                checkedMessage[0] = timeInfo.message(title[0], 0, true);
                eventList.add(checkedMessage[0]);
            } else {
                btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_off));
                /*Message Delete*/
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
     * Unchecks all four buttons by emptying their entries, clearing eventList and restoring the
     * off backgrounds. It must run before the first checklist tap, because the entries start as
     * null.
     */
    public void CheckListClear(){
        for (int  i = 0; i < checkedMessage.length; i++) {
            checkedMessage[i] = "";
        }
        eventList.clear();
        btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_off));
        btnChecklist2.setBackground(getResources().getDrawable(R.drawable.checklist_2_off));
        btnChecklist3.setBackground(getResources().getDrawable(R.drawable.checklist_3_off));
        btnChecklist4.setBackground(getResources().getDrawable(R.drawable.checklist_4_off));



    }

    /**
     * Keeps a tick count and formats counts as HH:mm:ss in UTC at 50 ms per count (count*100/2
     * milliseconds), so a count of 40 becomes 2000 ms, or 00:00:02. setTime advances the count by
     * one, and clear sets it back to zero.
     */
    class TimeInfo4 {
        private long count;
        private final SimpleDateFormat simpleDateFormat;

        TimeInfo4() {

            count = 0;
            simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
            this.clear();
        }

        long getCount() {

            return count;
        }

        String getTime(final long sec) {

            return simpleDateFormat.format(new java.sql.Date(sec * 100 / 2));
        }

        void setTime() {

            count++;
        }

        /**
         * Builds "title." plus a newline and the time of count minus delay, falling back to time 0
         * when count is not above delay: a count of 10 with a delay of 30 gives 00:00:00. With
         * show true it also toasts the text using the fragment's context, which onCreateView sets.
         */
        String message(final String title, final int delay, final boolean show) {

            String message;

            if (count > delay)
                message = String.format("%s.\n%s", title, this.getTime(count - delay));
            else
                message = String.format("%s.\n%s", title, this.getTime(0));

            if (show) {
                final CustomToast customToast = new CustomToast(context);
                customToast.show(message, 18f, new int[] {0, 0}, 0);
            }

            return message;
        }

        void clear() {

            count = 0;
        }
    }
}
