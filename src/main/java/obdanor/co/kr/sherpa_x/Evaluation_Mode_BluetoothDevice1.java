/*
 * Drives the live display and scoring for one CPR practice device, slot 0 of the shared Global
 * arrays, inside a host that is Evaluation_Mode_Activity when Global.Evaluation_Mode is 1 and
 * Evaluation_Mode_WiFi_Activity otherwise. Each incoming packet goes through
 * Bluetooth_Message_Read_Action. It stores the bytes in Global.pf, rebuilds running counts from
 * upper*100+lower byte pairs, and compares them with Temp snapshots to find which category the
 * newest compression or breath fell into. It then updates icons, counters, the score and Global.
 * Global.UserAct[0] chooses between the compression path and the ventilation path, and breath peak
 * detection feeds the shared CPR count and lists. A self-repeating Handler keeps a hands-off
 * clock, two one-shot timers reset icons, TimeInfo1 turns ticks into timestamps for checklist
 * events, and COUNT_INIT and CheckListClear reset a session.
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
 * Most counters in this fragment come in pairs: a running value rebuilt from the latest packet and
 * a Temp copy from the previous processed packet. A category counts as hit by the newest
 * compression or breath exactly when its value differs from its Temp copy.
 */
public class Evaluation_Mode_BluetoothDevice1 extends Fragment {
    public ImageView imgCirle, imgCPR, imgRelease, imgCompCycle1;
    public TextView tvHandsOffTimeEval1, tvCprValue, tvCprVelocity, tvInReleaseCount;
    public TextView tvProgressComp, tvProgressResp;
    public TextView tvTotalScore;
    private ImageView imgTotalScore;
    public Button btnRotate1;
    private Button btnChecklist1, btnChecklist2, btnChecklist3, btnChecklist4;
    private TextView tvNotConnMsg1, tvLeftCount1, tvRightCount1, tvCenterCount1, tvDownCount1, tvUpCount1;
    /**
     * These fields are static, so every instance of this fragment writes the same two fields and
     * the last onCreateView wins; BringtoFrontView and ViewMode act on whichever layouts they hold
     * at that moment.
     */
    public static ScalableLayout ble1, checklist1;
    private View v;
    /**
     * CompScore and RespScore are the host's guideScore_Comp or guideScore_Resp times the matching
     * good count, and TotalScore is their sum, recomputed after each new compression or breath.
     */
    private double TotalScore = 0.0, CompScore = 0.0, RespScore = 0.0;
    Context context = null;
    /**
     * Supplies the timestamps for breath labels and checklist messages; its tick count is advanced
     * only through setTime.
     */
    public TimeInfo1 timeInfo = null;
    public int INIT_TEXT_FLAG = 0;
    /**
     * compression1 and respiration1 are read for the rate, depth, volume and time values printed
     * on screen, and getCompression_Data hands these same objects to Global.
     */
    public Compression1 compression1 = null;
    public Respiration1 respiration1 = null;

    /**
     * TotalCompCount and TotalRespCount are the device's running totals from the latest packet,
     * while the Temp versions hold the totals last processed, so a difference marks a new
     * compression or breath.
     */
    public int GoodCompCount = 0, TotalCompCount = 0, TempTotalCompCount = 0;
    public int GoodRespCount = 0, TotalRespCount = 0, TempTotalRespCount = 0;

    /**
     * Holds one entry per checklist button: an empty string means unchecked, otherwise the entry
     * holds the exact message added to eventList so it can later be removed. Entries start as null
     * until CheckListClear fills them.
     */
    public String[] checkedMessage = new String[4];

    /**
     * Insufficient and sufficient counts come from the packet and excessive is the rest of the
     * total; the if/else-if chains below react only to the first count in a chain that moved.
     */
    private int InsufficientRateCnt = 0, SufficientRateCnt = 0, ExcessiveRateCnt = 0, TempInsufficientRateCnt = 0, TempSufficientRateCnt = 0, TempExcessiveRateCnt = 0;
    private int InsufficientDepthCnt = 0, SufficientDepthCnt = 0, ExcessiveDepthCnt = 0, TempInsufficientDepthCnt = 0, TempSufficientDepthCnt = 0, TempExcessiveDepthCnt = 0;
    private int CompleteRelaxationCnt = 0, IncompleteRelaxationCnt = 0, TempCompleteRelaxationCnt = 0, TempIncompleteRelaxationCnt = 0;
    /**
     * The four direction counts come straight from single bytes; the center count is derived as
     * the remainder of the total.
     */
    private int CompPositionUpCnt = 0, CompPositionDownCnt = 0, CompPositionLeftCnt = 0, CompPositionRightCnt = 0, CompPositionCenterCnt = 0;
    private int TempCompPositionUpCnt = 0, TempCompPositionDownCnt = 0, TempCompPositionLeftCnt = 0, TempCompPositionRightCnt = 0, TempCompPositionCenterCnt = 0;
    private int InsufficientVolumeCnt = 0, SufficientVolumeCnt = 0, ExcessiveVolumeCnt = 0, TempInsufficientVolumeCnt = 0, TempSufficientVolumeCnt = 0, TempExcessiveVolumeCnt = 0;
    private int InsufficientTimeCnt = 0, SufficientTimeCnt = 0, ExcessiveTimeCnt = 0, TempInsufficientTimeCnt = 0, TempSufficientTimeCnt = 0, TempExcessiveTimeCnt = 0;
    private int GoodCheck = 0;
    /**
     * Holds the checklist messages currently checked, in the order they were checked.
     */
    public ArrayList<String> eventList = null;
    /**
     * Each recorded breath appends the same running Global.CPR_COUNT[0] value to both
     * CompressionList and VentilationList, and these lists are then published to Global by
     * reference.
     */
    public ArrayList<Integer> CompressionList = new ArrayList<>(), VentilationList = new ArrayList<>(), CompDepthList = new ArrayList<>();
    /**
     * VentilVolumeList holds the rising volume samples of the breath in progress;
     * MaxVentilVolumeList holds one peak per recorded breath.
     */
    private ArrayList<Integer> MaxCompDepthList = new ArrayList<>(), VentilVolumeList = new ArrayList<>(), MaxVentilVolumeList = new ArrayList<>();
    private int MaxVentilVolume = 0;
    public int MaxCompDepth = 0, GOOD_DEPTH_FLAG = 0, GOOD_RESP_VAL_FLAG = 0;
    private int tempDepth = 0;

    /**
     * Holds the localized checklist titles, filled in onCreateView and used as the first line of
     * each checklist message.
     */
    private String[] title = new String[4];
    int tempCompDepth = 0, tempVentilVolume = 0;
    /**
     * oneFlag2 becomes 1 once the current breath's peak is recorded and returns to 0 when the
     * volume drops back to 0.
     */
    int oneFlag1 = 0, oneFlag2 = 0, oneFlag3 = 0;
    int ReleaseFlag = 1;

    private AssetManager assetManager;

    /**
     * Holds one formatted timestamp per recorded breath, taken from timeInfo; COUNT_INIT publishes
     * this list to Global.TimeLabels[0].
     */
    ArrayList<String> TimeLabels = new ArrayList<>();

    /**
     * Both timers are one-shot: the tick callbacks are empty and the work happens only in
     * onFinish.
     */
    public CountDownTimer INIT_TEXT_TIMER, VENTILATION_INIT_TIMER;
    /**
     * This handler uses message code 0 only, which HANDS_OFF_TIMER_ACTION posts and removes.
     */
    public Handler HANDS_OFF_TIME_HANDLER;
    private String CurrScore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // All findViewById calls in Evaluation_Mode_Bluetooth1_Control_Init read from v, so the
        // inflate must happen before that call.
        v = inflater.inflate(R.layout.layout_evaluation_mode_bluetoothdevice1, container, false);

        // The four titles are read in the same order as the four checklist buttons, index 0 to 3.
        title[0] = getResources().getString(R.string.checklist_1);
        title[1] = getResources().getString(R.string.checklist_2);
        title[2] = getResources().getString(R.string.checklist_3);
        title[3] = getResources().getString(R.string.checklist_4);

        assetManager = getResources().getAssets();

        // Binds every widget and hides most of them until Bluetooth1_Connected_Mode(true) shows
        // them.
        Evaluation_Mode_Bluetooth1_Control_Init();

        CompressionList = new ArrayList<>();
        VentilationList = new ArrayList<>();

        // Drives the hands-off clock. Each message adds 500 ms to Global.mHandsOffTime[0] unless
        // the host is paused, shows the total, and posts the next message 500 ms later. The loop
        // keeps itself running until HANDS_OFF_TIMER_ACTION(false) removes message 0.
        HANDS_OFF_TIME_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message message) {
                SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);

                // Formatting in UTC makes the millisecond total read as an elapsed clock with no
                // zone offset, so 65500 ms shows as 00:01:05.
                ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                // Picks the host class from Global.Evaluation_Mode: 1 means
                // Evaluation_Mode_Activity and any other value means
                // Evaluation_Mode_WiFi_Activity. A host of the other class would throw
                // ClassCastException here and in every similar cast below.
                if (Global.Evaluation_Mode == 1) {
                    if (!((Evaluation_Mode_Activity) getActivity()).Pause) {
                        Global.mHandsOffTime[0] += 500;
                    }
                } else {
                    if (!((Evaluation_Mode_WiFi_Activity) getActivity()).Pause) {
                        Global.mHandsOffTime[0] += 500;
                    }
                }
                // The accumulated milliseconds are wrapped in a Date only so SimpleDateFormat can
                // print them.
                Date date = new Date(Global.mHandsOffTime[0]);
                String mStringHandsOffTime = ssdf.format(date);
                tvHandsOffTimeEval1.setText(mStringHandsOffTime);
                // While Global.UserAct[0] is true, each tick also returns the compression icons to
                // their neutral look and hides the rate, depth and recoil widgets.
                if (Global.UserAct[0]) {
                    imgCirle.setImageResource(R.drawable.circle_enable);
                    imgCPR.setImageResource(R.drawable.heart_enable);
                    imgRelease.setVisibility(View.INVISIBLE);
                    tvInReleaseCount.setVisibility(View.INVISIBLE);
                    tvCprValue.setVisibility(View.INVISIBLE);
                    tvCprVelocity.setVisibility(View.INVISIBLE);
                    imgCompCycle1.setImageResource(R.drawable.comp_position_off);
                }
                // Re-posting at the end keeps the 500 ms cadence; removing message 0 is the only
                // way shown to stop it.
                HANDS_OFF_TIME_HANDLER.sendEmptyMessageDelayed(0, 500);
            }
        };

        timeInfo = new TimeInfo1();
        // The container must be non-null here, because context is later used by TimeInfo1.message
        // to build its toast.
        context = container.getContext();

        // This 1.5 s one-shot timer is restarted after every new breath, and its finish returns
        // the ventilation icons to neutral.
        VENTILATION_INIT_TIMER = new CountDownTimer(1500, 1500) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                VENTILATION_ACTION_INIT();
            }
        };

        // This 1 s one-shot timer finishes by clearing INIT_TEXT_FLAG and, if any compression has
        // been counted, starting the hands-off clock.
        INIT_TEXT_TIMER = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                COMPRESSION_ACTION_INIT();
            }
        };

        // These objects are created only here, and Bluetooth_Message_Read_Action dereferences
        // them, so packets must not be handled before onCreateView has run.
        compression1 = new Compression1();
        respiration1 = new Respiration1();

        return v;
    }

    public void BringtoFrontView() {
        // Raises the static ble1 layout above its siblings in their parent.
        ble1.bringToFront();
    }

    private void VENTILATION_ACTION_INIT() {
        // Skipped once Global.UserAct[0] is true, so a late timer does not paint lung icons over
        // the compression display.
        if (!Global.UserAct[0]) {
            imgCirle.setImageResource(R.drawable.circle_enable);
            imgCPR.setImageResource(R.drawable.lung_enable);
            tvCprValue.setVisibility(View.INVISIBLE);
            tvCprVelocity.setVisibility(View.INVISIBLE);
        }
    }

    private void COMPRESSION_ACTION_INIT() {
        INIT_TEXT_FLAG = 0;
        // With no compression counted yet, the clock stays off even though the flag is cleared.
        if (TotalCompCount > 0) HANDS_OFF_TIMER_ACTION(true);
    }

    /**
     * true shows the clock and posts the first handler message. false zeroes
     * Global.mHandsOffTime[0], cancels INIT_TEXT_TIMER, hides the clock and drops pending handler
     * messages, which ends the 500 ms loop.
     */
    public void HANDS_OFF_TIMER_ACTION(boolean isPlay) {
        if (isPlay) {
            tvHandsOffTimeEval1.setVisibility(View.VISIBLE);
            HANDS_OFF_TIME_HANDLER.sendEmptyMessage(0);
        } else {
            Global.mHandsOffTime[0] = 0;
            INIT_TEXT_TIMER.cancel();
            tvHandsOffTimeEval1.setVisibility(View.INVISIBLE);
            HANDS_OFF_TIME_HANDLER.removeMessages(0);
        }
    }

    /**
     * Binds every widget from v, hides everything except the not-connected message, wires all five
     * buttons to onClickListener and creates a fresh, empty eventList.
     */
    private void Evaluation_Mode_Bluetooth1_Control_Init() {
        ble1 = (ScalableLayout) v.findViewById(R.id.ble1);
        checklist1 = v.findViewById(R.id.checklist1);
        // Starts on the live display, with the checklist layout hidden until ViewMode(false).
        checklist1.setVisibility(View.INVISIBLE);
        eventList = new ArrayList<>();
        imgTotalScore = v.findViewById(R.id.imgTotalScore);
        imgTotalScore.setVisibility(View.INVISIBLE);

        tvNotConnMsg1 = v.findViewById(R.id.tvNotConnMsg1);
        tvNotConnMsg1.setVisibility(View.VISIBLE);

        imgCirle = v.findViewById(R.id.imgCircle);
        imgCirle.setVisibility(View.INVISIBLE);
        imgCPR = v.findViewById(R.id.imgCPR);
        imgCPR.setVisibility(View.INVISIBLE);
        imgRelease = v.findViewById(R.id.imgRelease);
        imgRelease.setVisibility(View.INVISIBLE);
        tvInReleaseCount = v.findViewById(R.id.tvInReleaseCount);
        tvInReleaseCount.setVisibility(View.INVISIBLE);
        tvCprValue = v.findViewById(R.id.tvCprValue);
        tvCprValue.setVisibility(View.INVISIBLE);
        tvCprVelocity = v.findViewById(R.id.tvCprVelocity);
        tvCprVelocity.setVisibility(View.INVISIBLE);
        tvHandsOffTimeEval1 = v.findViewById(R.id.tvHandsOffTimeEval1);
        tvHandsOffTimeEval1.setVisibility(View.INVISIBLE);
        imgCompCycle1 = v.findViewById(R.id.imgCompCycle1);
        imgCompCycle1.setVisibility(View.INVISIBLE);
        // Starts with the off position image so no direction shows before the first compression.
        imgCompCycle1.setImageResource(R.drawable.comp_position_off);

        btnRotate1 = v.findViewById(R.id.btnRotate1);
        btnRotate1.setVisibility(View.INVISIBLE);
        btnRotate1.setOnClickListener(onClickListener);

        btnChecklist1 = v.findViewById(R.id.btnChecklist1);
        btnChecklist1.setVisibility(View.INVISIBLE);
        btnChecklist1.setOnClickListener(onClickListener);

        btnChecklist2 = v.findViewById(R.id.btnChecklist2);
        btnChecklist2.setVisibility(View.INVISIBLE);
        btnChecklist2.setOnClickListener(onClickListener);

        btnChecklist3 = v.findViewById(R.id.btnChecklist3);
        btnChecklist3.setVisibility(View.INVISIBLE);
        btnChecklist3.setOnClickListener(onClickListener);

        btnChecklist4 = v.findViewById(R.id.btnChecklist4);
        btnChecklist4.setVisibility(View.INVISIBLE);
        btnChecklist4.setOnClickListener(onClickListener);

        tvProgressComp = v.findViewById(R.id.tvProgressComp);
        tvProgressComp.setVisibility(View.INVISIBLE);
        tvProgressResp = v.findViewById(R.id.tvProgressResp);
        tvProgressResp.setVisibility(View.INVISIBLE);

        tvLeftCount1 = v.findViewById(R.id.tvLeftCount1);
        tvLeftCount1.setVisibility(View.INVISIBLE);
        tvRightCount1 = v.findViewById(R.id.tvRightCount1);
        tvRightCount1.setVisibility(View.INVISIBLE);
        tvCenterCount1 = v.findViewById(R.id.tvCenterCount1);
        tvCenterCount1.setVisibility(View.INVISIBLE);
        tvDownCount1 = v.findViewById(R.id.tvDownCount1);
        tvDownCount1.setVisibility(View.INVISIBLE);
        tvUpCount1 = v.findViewById(R.id.tvUpCount1);
        tvUpCount1.setVisibility(View.INVISIBLE);

        tvTotalScore = v.findViewById(R.id.tvTotalScore);
        tvTotalScore.setVisibility(View.INVISIBLE);
    }

    public void getCompression_Data() {
        // Copies the references into Global so the detail dialog opened from btnRotate1 sees the
        // same objects this fragment reads.
        Global.compression1 = compression1;
        Global.respiration1 = respiration1;
    }

    /**
     * Detects one peak per breath from volume samples. For samples 0, 30, 80, 120, 110, 90, 0, the
     * values 30, 80 and 120 are stored. At 110 the peak 120 is recorded and Global.CPR_COUNT[0]
     * goes up by one. 90 is ignored because oneFlag2 is 1, and the final 0 resets for the next
     * breath. Negative samples change nothing.
     */
    public void Ventilation_Max_Volume_Action(int Volume) {
        // A volume of 0 marks the end of a breath, so all peak state resets and the next rise
        // starts a new breath.
        if (Volume == 0) {
            MaxVentilVolume = 0;
            tempVentilVolume = 0;
            oneFlag2 = 0;

            VentilVolumeList.clear();
        } else if (Volume > 0) {
            // tempVentilVolume follows only rising samples, so an equal or lower sample ends the
            // rise. After a reset, the first positive sample always lands here, so the list is
            // never empty when Collections.max runs.
            if (Volume > tempVentilVolume) {
                VentilVolumeList.add(Volume);

                tempVentilVolume = Volume;
            } else {
                MaxVentilVolume = Collections.max(VentilVolumeList);

                // Record each breath only once, at the first falling sample after its peak
                if (oneFlag2 == 0) {
                    Global.CPR_COUNT[0]++;

                    MaxVentilVolumeList.add(MaxVentilVolume);
                    // Adding a 0 depth keeps Global.MaxCompressionDepthList[0] at one entry per
                    // CPR event, in step with the breath entries.
                    Global.MaxCompressionDepthList[0].add(0);

                    // Both lists get the same event number, so a breath appears in the compression
                    // list as well.
                    VentilationList.add(Global.CPR_COUNT[0]);
                    CompressionList.add(Global.CPR_COUNT[0]);

                    // Assigns the list reference, so Global sees later additions without another
                    // assignment.
                    Global.MaxVentilationList[0] = MaxVentilVolumeList;

                    // Stamps the peak with timeInfo's current tick count, formatted at 50 ms per
                    // tick.
                    TimeLabels.add(timeInfo.getTime(timeInfo.getCount()));

                    // Blocks further recordings until a 0 sample resets the flag, so a slow fall
                    // over many samples still counts as one breath.
                    oneFlag2 = 1;
                }
            }
        }
    }

    /**
     * Handles one packet for device slot i: it stores the bytes, rebuilds the totals and, if the
     * total for the active phase changed, updates icons, counters, scores and Global. Buffer must
     * hold at least 36 bytes. GoodCheck starts at the host's Evaluation_Comp_Count or
     * Evaluation_Vent_Count and loses one for each failed category, and the compression or breath
     * is good only if it is unchanged at the end.
     */
    public void Bluetooth_Message_Read_Action(int i, byte[] Buffer, GuideLine guideLine) {
        final int j = i;
        // Storing stops once the total reaches the guideline count. The stored totals, and
        // TotalCompCount read back from them, then freeze at the first value that reached the
        // limit.
        if (TotalCompCount < guideLine.getCompCount()) {
            Global.pf.packet_bluetooth_recv_data.depth[j] = Buffer[0];
            Global.pf.packet_bluetooth_recv_data.hand_position[j] = Buffer[1];
            Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[j] = Buffer[2];
            Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[j] = Buffer[3];
            Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[j] = Buffer[4];
            Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[j] = Buffer[5];
            Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[j] = Buffer[6];
            Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[j] = Buffer[7];
            Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[j] = Buffer[8];
            Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[j] = Buffer[9];
            Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[j] = Buffer[10];
            Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[j] = Buffer[11];
            Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[j] = Buffer[12];
            Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[j] = Buffer[13];
            Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[j] = Buffer[14];
            Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[j] = Buffer[15];
            Global.pf.packet_bluetooth_recv_data.comp_up_position_count[j] = Buffer[16];
            Global.pf.packet_bluetooth_recv_data.comp_down_position_count[j] = Buffer[17];
            Global.pf.packet_bluetooth_recv_data.comp_left_position_count[j] = Buffer[19];
            Global.pf.packet_bluetooth_recv_data.comp_right_position_count[j] = Buffer[18];
        }

        // Respiration bytes follow the same freeze rule using guideLine.getRespCount().
        if (TotalRespCount < guideLine.getRespCount()) {
            Global.pf.packet_bluetooth_recv_data.resp_volume[j] = Buffer[20];
            Global.pf.packet_bluetooth_recv_data.resp_time[j] = Buffer[21];
            Global.pf.packet_bluetooth_recv_data.resp_good_count_lower[j] = Buffer[22];
            Global.pf.packet_bluetooth_recv_data.resp_good_count_upper[j] = Buffer[23];
            Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[j] = Buffer[24];
            Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[j] = Buffer[25];
            Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[j] = Buffer[26];
            Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[j] = Buffer[27];
            Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[j] = Buffer[28];
            Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[j] = Buffer[29];
            Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[j] = Buffer[30];
            Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[j] = Buffer[31];
            Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[j] = Buffer[32];
            Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[j] = Buffer[33];
            Global.pf.packet_bluetooth_recv_data.resp_send_byte_flag[j] = Buffer[34];
            Global.pf.packet_bluetooth_recv_data.stop_byte[j] = Buffer[35];

            // Byte 20 times 10 is the volume fed to peak detection, so byte 12 gives 120; this
            // runs only while breaths are below the guideline count.
            Ventilation_Max_Volume_Action(Buffer[20] * 10);
        }

        // Two-byte counts are decimal pairs computed as upper*100 + lower, so upper 1 and lower 23
        // give 123.
        TotalCompCount = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[j] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[j];
        TotalRespCount = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[j] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[j];

        // Published for other screens every packet, whether or not anything changed.
        Global.TotalCompCount = TotalCompCount;
        Global.TotalRespCount = TotalRespCount;

        String strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);

        // Scoring mode 1 shows the fragment's own TotalScore to two decimals, while other modes
        // show the text returned by the host's TotalScore(0).
        if (Global.Evaluation_Scoring == 1) {
            tvTotalScore.setText(strTotalScore);
        } else {
            if (Global.Evaluation_Mode == 1) {
                tvTotalScore.setText(((Evaluation_Mode_Activity) getActivity()).TotalScore(0));
            } else {
                tvTotalScore.setText(((Evaluation_Mode_WiFi_Activity) getActivity()).TotalScore(0));
            }
        }

        // When UserAct[0] is true, this block handles compressions; when it is false, the else
        // branch and the ventilation block further down handle breaths.
        if (Global.UserAct[0]) {
            if (Global.Evaluation_Mode == 1) {
                // Resets the budget for this packet; every failed compression criterion below
                // takes one from it.
                GoodCheck = ((Evaluation_Mode_Activity) getActivity()).Evaluation_Comp_Count;
            } else {
                GoodCheck = ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Comp_Count;
            }

            // Runs only for a nonzero total that differs from the last processed one, which means
            // once per new compression.
            if (TotalCompCount != 0) {
                if (TempTotalCompCount != TotalCompCount) {
                    // The first compression of a session stamps Global.mStartTime[0] from
                    // Global.mRunTime, and compFirst[0] keeps later ones from overwriting it.
                    if (Global.compFirst[0] == false) {
                        Global.mStartTime[0] = Global.mRunTime;
                        Global.compFirst[0] = true;
                    }

                    InsufficientRateCnt = Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[j] * 100 + Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[j];
                    SufficientRateCnt = Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[j] * 100 + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[j];
                    // Excessive is the remainder, so a total of 30 with 4 insufficient and 24
                    // sufficient gives 2 excessive.
                    ExcessiveRateCnt = TotalCompCount - (InsufficientRateCnt + SufficientRateCnt);

                    // The rate text comes from compression1, not from the packet, and is shown
                    // only when positive.
                    if (compression1.getCompressionData1().getVelocity() > 0) {
                        tvCprVelocity.setVisibility(View.VISIBLE);

                        String CprValue = String.format("%d bpm", compression1.getCompressionData1().getVelocity());

                        tvCprVelocity.setText(CprValue);
                    }

                    // Only the first changed rate category, in the order insufficient, sufficient,
                    // excessive, is handled. An insufficient or excessive rate costs one GoodCheck
                    // in scoring mode 0, or in scoring mode 1 when the host's evalRate is 1.
                    if (TempInsufficientRateCnt != InsufficientRateCnt) {
                        TempInsufficientRateCnt = InsufficientRateCnt;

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

                        // Scoring mode 0 counts every criterion regardless of the host's eval
                        // flags.
                        if (Global.Evaluation_Scoring == 0) GoodCheck--;
                        imgCirle.setImageResource(R.drawable.circle_yellow);
                    } else if (TempSufficientRateCnt != SufficientRateCnt) {
                        TempSufficientRateCnt = SufficientRateCnt;

                        // A sufficient rate costs nothing, so GoodCheck stays as it is.
                        imgCirle.setImageResource(R.drawable.circle_green);
                    } else if (TempExcessiveRateCnt != ExcessiveRateCnt) {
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

                        if (Global.Evaluation_Scoring == 0) GoodCheck--;
                        imgCirle.setImageResource(R.drawable.circle_red);
                    }

                    // Depth categories follow the same remainder rule as rate.
                    InsufficientDepthCnt = Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[j] * 100 + Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[j];
                    SufficientDepthCnt = Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[j] * 100 + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[j];
                    ExcessiveDepthCnt = TotalCompCount - (InsufficientDepthCnt + SufficientDepthCnt);

                    // The depth text uses millimetres when Global.System_Unit is 0, otherwise a
                    // one-decimal converted value, and is shown only for a positive depth.
                    if (compression1.getCompressionData1().getDepth() > 0) {
                        if (Global.System_Unit == 0) {
                            tvCprValue.setVisibility(View.VISIBLE);

                            String Value = String.format("%d " + getResources().getString(R.string.unit_init_mm), compression1.getCompressionData1().getDepth());

                            tvCprValue.setText(Value);
                        } else {
                            tvCprValue.setVisibility(View.VISIBLE);
                            // Depth in mm converted to inches
                            String Value = String.format("%.1f " + getResources().getString(2131755341), compression1.getCompressionData1().getDepth() * 0.03937);

                            tvCprValue.setText(Value);
                        }
                    }

                    // Uses the same pattern as rate, but with the host's evalDepth flag and the
                    // heart icon instead of the circle.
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

                        if (Global.Evaluation_Scoring == 0) GoodCheck--;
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

                        if (Global.Evaluation_Scoring == 0) GoodCheck--;
                        imgCPR.setImageResource(R.drawable.heart_red);
                    }

                    // Relaxation has two categories only: complete counts come from the packet,
                    // and incomplete counts are the rest of the total.
                    CompleteRelaxationCnt = Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[j] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[j];
                    IncompleteRelaxationCnt = TotalCompCount - CompleteRelaxationCnt;

                    // A new complete recoil hides the recoil warning. A new incomplete one shows
                    // the warning with the running incomplete count and costs one GoodCheck under
                    // the evalRecoil rule.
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

                        if (Global.Evaluation_Scoring == 0) GoodCheck--;
                    }

                    // The & 0xFF mask reads each direction byte as 0 to 255 rather than as a
                    // signed value.
                    CompPositionUpCnt = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[j] & 0xFF;
                    CompPositionDownCnt = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[j] & 0xFF;
                    CompPositionLeftCnt = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[j] & 0xFF;
                    CompPositionRightCnt = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[j] & 0xFF;
                    // Center is the rest of the total, so a total of 20 with up 1, down 2, left 0
                    // and right 1 gives center 16.
                    CompPositionCenterCnt = TotalCompCount - (CompPositionUpCnt + CompPositionDownCnt + CompPositionLeftCnt + CompPositionRightCnt);

                    // Center is checked first and is the only position that costs nothing. Any
                    // direction, or no position count moving at all in the final else, costs one
                    // GoodCheck under evalPosition and shows the matching icon.
                    if (TempCompPositionCenterCnt != CompPositionCenterCnt) {
                        TempCompPositionCenterCnt = CompPositionCenterCnt;

                        imgCompCycle1.setImageResource(R.drawable.comp_position_center);
                    } else if (TempCompPositionUpCnt != CompPositionUpCnt) {
                        TempCompPositionUpCnt = CompPositionUpCnt;

                        imgCompCycle1.setImageResource(R.drawable.comp_position_up);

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

                        if (Global.Evaluation_Scoring == 0) GoodCheck--;
                    } else if (TempCompPositionDownCnt != CompPositionDownCnt) {
                        TempCompPositionDownCnt = CompPositionDownCnt;

                        imgCompCycle1.setImageResource(R.drawable.comp_position_down);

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

                        if (Global.Evaluation_Scoring == 0) GoodCheck--;
                    } else if (TempCompPositionLeftCnt != CompPositionLeftCnt) {
                        TempCompPositionLeftCnt = CompPositionLeftCnt;

                        imgCompCycle1.setImageResource(R.drawable.comp_position_left);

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

                        if (Global.Evaluation_Scoring == 0) GoodCheck--;
                    } else if (TempCompPositionRightCnt != CompPositionRightCnt) {
                        TempCompPositionRightCnt = CompPositionRightCnt;

                        imgCompCycle1.setImageResource(R.drawable.comp_position_right);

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

                        if (Global.Evaluation_Scoring == 0) GoodCheck--;
                    } else {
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

                        if (Global.Evaluation_Scoring == 0) GoodCheck--;

                        imgCompCycle1.setImageResource(R.drawable.comp_position_off);
                    }

                    // Progress reads as done over target, for example 12 / 30.
                    String mStrProgressComp = String.format(Locale.KOREA, "%d / %d", TotalCompCount, guideLine.getCompCount());

                    tvProgressComp.setText(mStrProgressComp);

                    // Republishes the list reference so Global points at this fragment's list.
                    Global.CompressionList[0] = CompressionList;

                    // Only positive rates from compression1 enter Global.AverageRate[0].
                    if (compression1.getCompressionData1().getVelocity() > 0) {
                        Global.AverageRate[0].add(compression1.getCompressionData1().getVelocity());
                    }

                    // A compression is good when no criterion took anything off GoodCheck.
                    // GoodCompCount then grows and CompScore becomes guideScore_Comp times it, so
                    // 0.5 per compression with 6 good gives 3.0. GoodCompCount grows in both
                    // scoring modes.
                    if (Global.Evaluation_Mode == 1) {
                        if (GoodCheck == ((Evaluation_Mode_Activity) getActivity()).Evaluation_Comp_Count) {
                            GoodCompCount++;

                            imgCirle.setImageResource(R.drawable.circle_green);
                            imgCPR.setImageResource(R.drawable.heart_green);

                            CompScore = ((Evaluation_Mode_Activity) getActivity()).guideScore_Comp * GoodCompCount;
                        } else {
                            // On a miss, the icons return to neutral only while Global.first[0] is
                            // false.
                            if (Global.first[0] == false) {
                                imgCirle.setImageResource(R.drawable.circle_enable);
                                imgCPR.setImageResource(R.drawable.heart_enable);
                            }
                        }
                    } else {
                        if (GoodCheck == ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Comp_Count) {
                            GoodCompCount++;

                            imgCirle.setImageResource(R.drawable.circle_green);
                            imgCPR.setImageResource(R.drawable.heart_green);

                            CompScore = ((Evaluation_Mode_WiFi_Activity) getActivity()).guideScore_Comp * GoodCompCount;
                        } else {
                            if (Global.first[0] == false) {
                                imgCirle.setImageResource(R.drawable.circle_enable);
                                imgCPR.setImageResource(R.drawable.heart_enable);
                            }
                        }
                    }

                    // The five position counters are refreshed for every new compression,
                    // whichever category changed.
                    String mStrLeftCount = String.format(Locale.KOREA, "%d", CompPositionLeftCnt);
                    String mStrRightCount = String.format(Locale.KOREA, "%d", CompPositionRightCnt);
                    String mStrCenterCount = String.format(Locale.KOREA, "%d", CompPositionCenterCnt);
                    String mStrDownCount = String.format(Locale.KOREA, "%d", CompPositionDownCnt);
                    String mStrUpCount = String.format(Locale.KOREA, "%d", CompPositionUpCnt);

                    tvLeftCount1.setText(mStrLeftCount);
                    tvRightCount1.setText(mStrRightCount);
                    tvCenterCount1.setText(mStrCenterCount);
                    tvDownCount1.setText(mStrDownCount);
                    tvUpCount1.setText(mStrUpCount);

                    // Saving the total here makes the next packet with the same total skip this
                    // whole block.
                    TempTotalCompCount = TotalCompCount;

                    // Uses the latest RespScore, so compression and ventilation scores accumulate
                    // into one total.
                    TotalScore = CompScore + RespScore;

                    Global.TotalScore[0] = TotalScore;

                    // Each new compression moves the finish time forward to the current run time.
                    Global.mFinishTime[0] = Global.mRunTime;

                    // WiFi hosts (mode 2) report the new score, passing 0 as the second argument
                    // for compressions and 1 for breaths below.
                    if (Global.Evaluation_Mode == 2) {
                        strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);

                        ((Evaluation_Mode_WiFi_Activity) getActivity()).Send_Training_Result_Report(0, 0, strTotalScore);
                    }
                }
            }
        } else {
            // While ventilation is active, the compression snapshots take the last counts. The
            // next compression packet then registers only the categories that changed.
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
        }

        // Ventilation handling mirrors compression handling with volume and time categories, using
        // the host's Evaluation_Vent_Count as the starting GoodCheck.
        if (!Global.UserAct[0]) {
            if (Global.Evaluation_Mode == 1) {
                GoodCheck = ((Evaluation_Mode_Activity) getActivity()).Evaluation_Vent_Count;
            } else {
                GoodCheck = ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Vent_Count;
            }

            // A zero breath total syncs the Temp snapshots to the current counts and clears
            // TempTotalRespCount, so the first breath after it is detected as a change.
            if (TotalRespCount == 0) {
                TempInsufficientVolumeCnt = InsufficientVolumeCnt;
                TempSufficientVolumeCnt = SufficientVolumeCnt;
                TempExcessiveVolumeCnt = ExcessiveVolumeCnt;
                TempInsufficientTimeCnt = InsufficientTimeCnt;
                TempSufficientTimeCnt = SufficientTimeCnt;
                TempExcessiveTimeCnt = ExcessiveTimeCnt;

                TempTotalRespCount = 0;
            } else {
                // Runs once per new breath total.
                if (TempTotalRespCount != TotalRespCount) {
                    TempTotalRespCount = TotalRespCount;

                    InsufficientVolumeCnt = Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[j] * 100 + Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[j];
                    SufficientVolumeCnt = Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[j] * 100 + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[j];
                    // Excessive volume is the remainder, so a total of 5 with 1 insufficient and 3
                    // sufficient gives 1 excessive.
                    ExcessiveVolumeCnt = TotalRespCount - (InsufficientVolumeCnt + SufficientVolumeCnt);

                    // Volume and time text come from respiration1 and are shown only when
                    // positive.
                    if (respiration1.getRespirationData1().getAverageVolume() > 0) {
                        tvCprValue.setVisibility(View.VISIBLE);

                        String Value = String.format("%d ml", respiration1.getRespirationData1().getAverageVolume());

                        tvCprValue.setText(Value);
                    }

                    // Volume categories use the host's evalVolume and the lung icon; the time
                    // categories below use evalTime and the circle icon.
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

                        if (Global.Evaluation_Scoring == 0) GoodCheck--;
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

                        if (Global.Evaluation_Scoring == 0) GoodCheck--;
                        imgCPR.setImageResource(R.drawable.lung_red);
                    }

                    // Breath-time categories follow the same remainder rule as volume.
                    InsufficientTimeCnt = Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[j] * 100 + Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[j];
                    SufficientTimeCnt = Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[j] * 100 + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[j];
                    ExcessiveTimeCnt = TotalRespCount - (InsufficientTimeCnt + SufficientTimeCnt);

                    if (respiration1.getRespirationData1().getTime() > 0) {
                        tvCprVelocity.setVisibility(View.VISIBLE);

                        // Time is held in milliseconds and shown as seconds to one decimal, so
                        // 1200 ms gives 1.2.
                        String Value = String.format("%.1f " + getResources().getString(R.string.unit_init_sec), (float) respiration1.getRespirationData1().getTime() / 1000);

                        tvCprVelocity.setText(Value);
                    }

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

                        if (Global.Evaluation_Scoring == 0) GoodCheck--;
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

                        if (Global.Evaluation_Scoring == 0) GoodCheck--;
                        imgCirle.setImageResource(R.drawable.circle_red);
                    }

                    // Breath progress reads as done over target, for example 2 / 5.
                    String mStrProgressResp = String.format(Locale.KOREA, "%d / %d", TotalRespCount, guideLine.getRespCount());

                    tvProgressResp.setText(mStrProgressResp);

                    Global.CompressionList[0] = CompressionList;

                    Global.VentilationList[0] = VentilationList;

                    // A breath is good when GoodCheck is unchanged, scoring mode is 1 and the
                    // total has not passed the guideline count. RespScore then becomes
                    // guideScore_Resp times GoodRespCount, so in scoring mode 0 no breath adds to
                    // RespScore.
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
                        } else {
                            if (Global.first[0] == false) {
                                imgCirle.setImageResource(R.drawable.circle_enable);
                                imgCPR.setImageResource(R.drawable.lung_enable);
                            }
                        }
                    } else {
                        if (GoodCheck == ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Vent_Count) {
                            if (Global.Evaluation_Scoring == 1) {
                                if (TotalRespCount <= guideLine.getRespCount()) {
                                    GoodRespCount++;

                                    imgCirle.setImageResource(R.drawable.circle_green);
                                    imgCPR.setImageResource(R.drawable.lung_green);

                                    RespScore = ((Evaluation_Mode_WiFi_Activity) getActivity()).guideScore_Resp * GoodRespCount;
                                }
                            }
                        } else {
                            if (Global.first[0] == false) {
                                imgCirle.setImageResource(R.drawable.circle_enable);
                                imgCPR.setImageResource(R.drawable.lung_enable);
                            }
                        }
                    }

                    // Starts the 1.5 s timer whose finish returns the ventilation icons to
                    // neutral.
                    VENTILATION_INIT_TIMER.start();

                    TempTotalRespCount = TotalRespCount;

                    // Compression and ventilation scores are summed here and published in
                    // Global.TotalScore[0].
                    TotalScore = CompScore + RespScore;

                    Global.TotalScore[0] = TotalScore;

                    if (Global.Evaluation_Mode == 2) {
                        strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);

                        ((Evaluation_Mode_WiFi_Activity) getActivity()).Send_Training_Result_Report(0, 1, strTotalScore);
                    }
                }
            }
        }
    }

    /**
     * Resets every count, Temp snapshot, score and list for a new session, zeroes
     * Global.CPR_COUNT[0] and shows 0 in the counter texts. Widgets must already be bound, so this
     * needs onCreateView to have run.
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
        TotalRespCount = 0;
        TotalCompCount = 0;

        tvLeftCount1.setText("0");
        tvRightCount1.setText("0");
        tvCenterCount1.setText("0");
        tvDownCount1.setText("0");
        tvUpCount1.setText("0");
        tvTotalScore.setText("0");
        tvInReleaseCount.setText("0");

        TempTotalCompCount = 0;

        GoodRespCount = 0;
        GoodCompCount = 0;

        TotalScore = 0.0;
        RespScore = 0.0;
        CompScore = 0.0;

        // Clearing keeps the same list objects, so the references held in Global see the empty
        // lists.
        CompressionList.clear();
        VentilationList.clear();

        MaxCompDepthList.clear();
        MaxVentilVolumeList.clear();

        // Restarts the shared event numbering used by Ventilation_Max_Volume_Action.
        Global.CPR_COUNT[0] = 0;

        // Publishes the TimeLabels reference, the same list that Ventilation_Max_Volume_Action
        // appends to.
        Global.TimeLabels[0] = TimeLabels;
    }

    public void SET_TEXT_HANDS_OFF_TIME(String mStrTime) {
        // Lets the host write the clock text directly, bypassing the handler's own formatting.
        tvHandsOffTimeEval1.setText(mStrTime);
    }

    /**
     * true shows the device widgets and hides the not-connected message. false hides them and
     * stops and zeroes the hands-off clock through HANDS_OFF_TIMER_ACTION(false). The recoil icon
     * and count are left hidden on connect and appear only when an incomplete recoil is counted.
     */
    public void Bluetooth1_Connected_Mode(boolean Connected) {
        if (Connected) {
            tvNotConnMsg1.setVisibility(View.INVISIBLE);

            imgCompCycle1.setVisibility(View.VISIBLE);
            btnRotate1.setVisibility(View.VISIBLE);
            btnChecklist1.setVisibility(View.VISIBLE);
            btnChecklist2.setVisibility(View.VISIBLE);
            btnChecklist3.setVisibility(View.VISIBLE);
            btnChecklist4.setVisibility(View.VISIBLE);

            tvProgressComp.setVisibility(View.VISIBLE);
            tvProgressResp.setVisibility(View.VISIBLE);
            tvLeftCount1.setVisibility(View.VISIBLE);
            tvRightCount1.setVisibility(View.VISIBLE);
            tvCenterCount1.setVisibility(View.VISIBLE);
            tvDownCount1.setVisibility(View.VISIBLE);
            tvUpCount1.setVisibility(View.VISIBLE);
            tvTotalScore.setVisibility(View.VISIBLE);
            imgTotalScore.setVisibility(View.VISIBLE);
            imgCirle.setVisibility(View.VISIBLE);
            imgCPR.setVisibility(View.VISIBLE);
        } else {
            tvNotConnMsg1.setVisibility(View.VISIBLE);
            imgCirle.setVisibility(View.INVISIBLE);
            imgCPR.setVisibility(View.INVISIBLE);
            imgRelease.setVisibility(View.INVISIBLE);
            tvInReleaseCount.setVisibility(View.INVISIBLE);
            imgCompCycle1.setVisibility(View.INVISIBLE);

            btnRotate1.setVisibility(View.INVISIBLE);
            btnChecklist1.setVisibility(View.INVISIBLE);
            btnChecklist2.setVisibility(View.INVISIBLE);
            btnChecklist3.setVisibility(View.INVISIBLE);
            btnChecklist4.setVisibility(View.INVISIBLE);

            tvProgressComp.setVisibility(View.INVISIBLE);
            tvProgressResp.setVisibility(View.INVISIBLE);
            tvLeftCount1.setVisibility(View.INVISIBLE);
            tvRightCount1.setVisibility(View.INVISIBLE);
            tvCenterCount1.setVisibility(View.INVISIBLE);
            tvDownCount1.setVisibility(View.INVISIBLE);
            tvUpCount1.setVisibility(View.INVISIBLE);
            tvTotalScore.setVisibility(View.INVISIBLE);
            imgTotalScore.setVisibility(View.INVISIBLE);
            HANDS_OFF_TIMER_ACTION(false);
        }
    }

    /**
     * The checklist buttons toggle entries 0 to 3. btnRotate1 selects device 0, publishes
     * compression1 and respiration1, opens Dialog_Evaluation_Detail from the host's act activity,
     * then sets Global.VIEW_PAGE to 1.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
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
                case R.id.btnRotate1:
                    Global.Selected_DeviceID = 0;
                    getCompression_Data();

                    if (Global.Evaluation_Mode == 1) {
                        // The detail dialog is launched from the host's act field, cast by the
                        // same Evaluation_Mode rule as elsewhere.
                        Activity act = ((Evaluation_Mode_Activity) getActivity()).act;
                        Intent intent = new Intent(act, Dialog_Evaluation_Detail.class);

                        startActivity(intent);
                    } else {
                        Activity act = ((Evaluation_Mode_WiFi_Activity) getActivity()).act;
                        Intent intent = new Intent(act, Dialog_Evaluation_Detail.class);

                        startActivity(intent);
                    }

                    Global.VIEW_PAGE = 1;

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * true shows the live layout and hides the checklist layout; false does the reverse.
     */
    public void ViewMode(boolean mode) {
        if (mode) {
            ble1.setVisibility(View.VISIBLE);
            checklist1.setVisibility(View.INVISIBLE);
        } else {
            ble1.setVisibility(View.INVISIBLE);
            checklist1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles one checklist entry. An empty entry means not checked, so a click stamps a message
     * with timeInfo, shows it as a toast, stores it and adds it to eventList. A second click
     * removes that same string from eventList and empties the slot. CheckListClear must run first,
     * because isEmpty on the initial null entries throws.
     */
    private void Checklist_Action(int BtnNumber) {
        if (BtnNumber == 0) {
            if (checkedMessage[0].isEmpty()) {
                btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_on));

                // Uses delay 0, so the stamp is the current tick count.
                checkedMessage[0] = timeInfo.message(title[0], 0, true);

                eventList.add(checkedMessage[0]);
            } else {
                btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_off));

                // ArrayList.remove(Object) drops the first equal string, which is the one added on
                // the earlier click.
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
     * Unchecks all four entries, empties eventList and sets every button to its off image; it is
     * also what first replaces the null entries in checkedMessage.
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
     * A tick counter whose ticks are turned into HH:mm:ss timestamps at 50 ms each; setTime
     * advances it and clear zeroes it.
     */
    class TimeInfo1 {
        private long count = 0;

        private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);

        TimeInfo1() {
            // UTC keeps the formatted value a plain elapsed time with no local offset added.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
            clear();
        }

        long getCount() {
            return count;
        }

        String getTime(long count) {
            // (100 * count) / 2 gives 50 ms per tick, so count 1300 gives 65000 ms, shown as
            // 00:01:05.
            Date date = new Date((100 * count) / 2);
            return simpleDateFormat.format(date);
        }

        void setTime() {
            count++;
        }

        String message(String title, int delay, boolean visible) {
            String message;
            // Subtracts delay ticks from the current count and uses 0 when the count is not above
            // delay, so the stamp never goes negative. For example, count 100 and delay 40 give
            // tick 60, which is 3000 ms or 00:00:03.
            if (count > delay) {
                message = String.format("%s.\n%s", title, getTime(count - delay));
            } else {
                message = String.format("%s.\n%s", title, getTime(0));
            }
            if (visible) {
                // Uses the fragment's context field, which is set in onCreateView, so this must
                // not run before it.
                CustomToast customToast = new CustomToast(context);

                customToast.show(message, 18, new int[]{0, 0}, 0);
            }
            return message;
        }

        void clear() {
            count = 0;
        }
    }
}
