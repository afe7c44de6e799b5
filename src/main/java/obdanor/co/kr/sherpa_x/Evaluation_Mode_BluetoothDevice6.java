/*
 * Shows the live CPR evaluation for the sixth training slot, where most shared state sits at index
 * 5 of the Global arrays, and scores each new compression or breath as it arrives. The host
 * activity passes each received packet to Bluetooth_Message_Read_Action. That method copies the
 * bytes into Global.pf.packet_bluetooth_recv_data and rebuilds the counters, each stored as two
 * base-100 bytes. It then compares every counter with its Temp copy to find the category that the
 * latest compression or breath fell into, and turns the result into indicator images, penalties
 * and a score. onCreateView must run first, because it binds the views and creates the handler,
 * the timers and the data holders that every other method uses. COUNT_INIT resets a session, and
 * CheckListClear must run before the first checklist button press.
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
 * Global.Evaluation_Mode picks the host type for every cast in this class: 1 means
 * Evaluation_Mode_Activity and any other value means Evaluation_Mode_WiFi_Activity, and a host of
 * the other type makes the cast throw ClassCastException.
 */
public class Evaluation_Mode_BluetoothDevice6 extends Fragment {

    /**
     * Root of the inflated layout. onCreateView sets it before
     * Evaluation_Mode_Bluetooth6_Control_Init runs, because every findViewById there goes through
     * it.
     */
    View v;

    /**
     * Captions for the four checklist buttons, replaced with string resources in onCreateView;
     * position 0 to 3 matches the BtnNumber that Checklist_Action receives.
     */
    private String[] title = new String[4];
    private AssetManager assetManager;

    /**
     * The checklist panel and the live panel, which ViewMode shows one at a time. Both are static,
     * so a later instance's onCreateView rebinds them for every instance.
     */
    public static ScalableLayout checklist6;
    public static ScalableLayout ble6;

    private TextView tvNotConnMsg6, tvLeftCount6, tvRightCount6, tvCenterCount6, tvDownCount6, tvUpCount6;
    public TextView tvTotalScore;
    public TextView tvProgressComp, tvProgressResp, tvCprValue, tvCprVelocity, tvInReleaseCount, tvHandsOffTimeEval6;

    /**
     * Self-reposting handler that advances and shows the hands-off time every 500 ms;
     * HANDS_OFF_TIMER_ACTION starts and stops it.
     */
    public Handler HANDS_OFF_TIME_HANDLER;
    public Button btnRotate6;
    private Button btnChecklist1, btnChecklist2, btnChecklist3, btnChecklist4;

    public ImageView imgCirle, imgCPR, imgRelease, imgCompCycle6;
    private ImageView imgTotalScore;


    /**
     * Running score: CompScore is guideScore_Comp times GoodCompCount, RespScore is
     * guideScore_Resp times GoodRespCount, and TotalScore is their sum, recomputed after each
     * counted compression or breath.
     */
    private double TotalScore = 0.0, CompScore = 0.0, RespScore = 0.0;

    private String CurrScore;

    Context context = null;

    /**
     * Tick counter used to timestamp checklist entries and breath labels; each tick stands for 50
     * ms when formatted.
     */
    public TimeInfo6 timeInfo = null;
    /**
     * Cleared to 0 when INIT_TEXT_TIMER finishes.
     */
    public int INIT_TEXT_FLAG = 0;
    public Compression6 compression6 = null;
    public Respiration6 respiration6 = null;

    public int GOOD_DEPTH_FLAG = 0, GOOD_RESP_VAL_FLAG = 0;
    private int tempDepth = 0;

    /**
     * TotalCompCount is rebuilt from each packet, and TempTotalCompCount holds the last value that
     * was processed. A packet is handled as a new compression only when the two differ, so
     * repeated packets with the same total do nothing.
     */
    public int GoodCompCount = 0, TotalCompCount = 0, TempTotalCompCount = 0;
    /**
     * The same scheme for breaths. The Good counters grow only when a compression or breath passes
     * every criterion that is checked.
     */
    public int GoodRespCount = 0, TotalRespCount = 0, TempTotalRespCount = 0;

    /**
     * One entry per checklist button: an empty string means unchecked, otherwise it holds the
     * exact text added to eventList, so that remove can find it again. new String[4] starts with
     * null entries, which is why CheckListClear must fill them before Checklist_Action calls
     * isEmpty.
     */
    public String[] checkedMessage = new String[4];

    /**
     * Rate counters from the device, with Temp copies. After a new compression, the one counter
     * that differs from its Temp copy names the rate class of that compression.
     */
    private int InsufficientRateCnt = 0, SufficientRateCnt = 0, ExcessiveRateCnt = 0;
    private int TempInsufficientRateCnt = 0, TempSufficientRateCnt = 0, TempExcessiveRateCnt = 0;

    /**
     * Depth counters and Temp copies, compared in the same way as the rate counters.
     */
    private int InsufficientDepthCnt = 0, SufficientDepthCnt = 0, ExcessiveDepthCnt = 0;
    private int TempInsufficientDepthCnt = 0, TempSufficientDepthCnt = 0, TempExcessiveDepthCnt = 0;

    /**
     * Recoil counters: only the complete count arrives from the device, and the incomplete count
     * is the total minus it.
     */
    private int CompleteRelaxationCnt = 0, IncompleteRelaxationCnt = 0;
    private int TempCompleteRelaxationCnt = 0, TempIncompleteRelaxationCnt = 0;

    /**
     * Hand position counters: up, down, left and right come from the device, and center is
     * whatever remains of the total.
     */
    private int CompPositionUpCnt = 0, CompPositionDownCnt = 0;
    private int CompPositionLeftCnt = 0, CompPositionRightCnt = 0, CompPositionCenterCnt = 0;
    private int TempCompPositionUpCnt = 0, TempCompPositionDownCnt = 0;
    private int TempCompPositionLeftCnt = 0, TempCompPositionRightCnt = 0, TempCompPositionCenterCnt = 0;

    /**
     * Breath volume counters and Temp copies, compared once per new breath.
     */
    private int InsufficientVolumeCnt = 0, SufficientVolumeCnt = 0, ExcessiveVolumeCnt = 0;
    private int TempInsufficientVolumeCnt = 0, TempSufficientVolumeCnt = 0, TempExcessiveVolumeCnt = 0;

    /**
     * Breath duration counters and Temp copies, compared once per new breath.
     */
    private int InsufficientTimeCnt = 0, SufficientTimeCnt = 0, ExcessiveTimeCnt = 0;
    private int TempInsufficientTimeCnt = 0, TempSufficientTimeCnt = 0, TempExcessiveTimeCnt = 0;

    /**
     * Starts each packet at the number of criteria the host requires, either Evaluation_Comp_Count
     * or Evaluation_Vent_Count, and loses 1 per failed criterion. It still equals that number at
     * the end only if nothing failed.
     */
    private int GoodCheck = 0;

    /**
     * Timestamped messages of the checked checklist items, in the order they were checked.
     */
    public ArrayList<String> eventList;
    /**
     * One entry per counted breath, holding the breath's CPR_COUNT[5] number, appended by
     * Ventilation_Max_Volume_Action. The packet handler stores these list objects in
     * Global.CompressionList[5] and Global.VentilationList[5].
     */
    public ArrayList<Integer> CompressionList = new ArrayList<>(), VentilationList = new ArrayList<>(), CompDepthList = new ArrayList<>();
    /**
     * VentilVolumeList holds the rising volume samples of the current breath, and
     * MaxVentilVolumeList holds one peak volume per counted breath.
     */
    private ArrayList<Integer> MaxCompDepthList = new ArrayList<>(), VentilVolumeList = new ArrayList<>(), MaxVentilVolumeList = new ArrayList<>();

    /**
     * One-shot timers whose interval equals their duration, so only onFinish does work: 1.5 s for
     * the ventilation indicators, 1 s for restarting the hands-off clock.
     */
    public CountDownTimer VENTILATION_INIT_TIMER, INIT_TEXT_TIMER;

    /**
     * Peak volume of the current breath, taken from VentilVolumeList once the volume stops rising.
     */
    private int MaxVentilVolume = 0;

    public int MaxCompDepth = 0;

    /**
     * tempVentilVolume is the highest volume seen in the current breath; a sample above it counts
     * as still rising.
     */
    int tempCompDepth = 0, tempVentilVolume = 0;

    /**
     * oneFlag2 becomes 1 once the current breath is recorded and goes back to 0 when a volume of 0
     * arrives, so each breath is recorded exactly once.
     */
    int oneFlag1 = 0, oneFlag2 = 0, oneFlag3 = 0;
    int ReleaseFlag = 1;

    /**
     * Time label for each counted breath, taken from timeInfo; COUNT_INIT stores this list object
     * in Global.TimeLabels[5].
     */
    ArrayList<String> TimeLabels = new ArrayList<>();

    /**
     * Shared by the four checklist buttons and the rotate button, dispatching on the clicked
     * view's id.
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
                case R.id.btnRotate6:
                    // Marks slot 5 as selected and stores this fragment's compression6 and
                    // respiration6 in Global before the detail dialog activity is started.
                    Global.Selected_DeviceID = 5;
                    getCompression_Data();
                    // The dialog intent is built from the host's act field, read through the host
                    // type that matches the evaluation mode.
                    if (Global.Evaluation_Mode == 1) {
                        Activity act = ((Evaluation_Mode_Activity) getActivity()).act;
                        Intent intent = new Intent(act, Dialog_Evaluation_Detail.class);
                        startActivity(intent);
                    } else {
                        Activity act = ((Evaluation_Mode_WiFi_Activity) getActivity()).act;
                        Intent intent = new Intent(act, Dialog_Evaluation_Detail.class);
                        startActivity(intent);
                    }

                    // Set after startActivity returns, which only queues the new activity.
                    Global.VIEW_PAGE = 6;
                    break;
            }
        }
    };


    /**
     * Builds the view and every object the other methods depend on. Calling any of them before
     * this has run finds null views, a null handler or null timers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.layout_evaluation_mode_bluetoothdevice6, container, false);

        v = view;

        // Resources are read here rather than in the field initializer, because a fragment has no
        // resources until it is attached.
        title = new String[]{getResources().getString(R.string.checklist_1),
                getResources().getString(R.string.checklist_2),
                getResources().getString(R.string.checklist_3),
                getResources().getString(R.string.checklist_4)};

        assetManager = getResources().getAssets();

        // Requires v to be set already, since every view lookup goes through it.
        Evaluation_Mode_Bluetooth6_Control_Init();

        // Fresh lists each time the view is created, so a recreated view starts with empty
        // compression and ventilation histories.
        CompressionList = new ArrayList<>();
        VentilationList = new ArrayList<>();

        // Hands-off clock: each message adds 500 ms to slot 5 unless the host activity is paused,
        // shows the total, and posts the next message 500 ms later. The loop runs until
        // HANDS_OFF_TIMER_ACTION(false) removes message 0.
        HANDS_OFF_TIME_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Formatting in UTC prints the millisecond total as elapsed time with no zone
                // offset; for example 65,500 ms prints as 00:01:05.
                SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
                ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

                // While the host reports Pause, the time stays the same, but the loop keeps
                // reposting and the display is still refreshed.
                if (Global.Evaluation_Mode == 1) {
                    if (!((Evaluation_Mode_Activity) getActivity()).Pause)
                        Global.mHandsOffTime[5] += 500;
                } else {
                    if (!((Evaluation_Mode_WiFi_Activity) getActivity()).Pause)
                        Global.mHandsOffTime[5] += 500;
                }

                // The Date only carries the millisecond count for the formatter.
                Date date = new Date(Global.mHandsOffTime[5]);
                String mStringHandsOffTime = ssdf.format(date);

                tvHandsOffTimeEval6.setText(mStringHandsOffTime);

                // In compression mode every tick returns the circle and heart to their neutral
                // images and hides the release warning, the readouts and the position marker, so
                // stale feedback disappears while hands are off.
                if (Global.UserAct[5]) {
                    imgCirle.setImageResource(R.drawable.circle_enable);
                    imgCPR.setImageResource(R.drawable.heart_enable);
                    imgRelease.setVisibility(View.INVISIBLE);
                    tvInReleaseCount.setVisibility(View.INVISIBLE);
                    tvCprValue.setVisibility(View.INVISIBLE);
                    tvCprVelocity.setVisibility(View.INVISIBLE);
                    imgCompCycle6.setImageResource(R.drawable.comp_position_off);
                }

                // Each HANDS_OFF_TIMER_ACTION(true) call starts its own chain of messages, so two
                // running chains add 1000 ms per 500 ms of real time.
                HANDS_OFF_TIME_HANDLER.sendEmptyMessageDelayed(0, 500);
            }
        };

        // A new tick counter per view, starting at 0; callers advance it through setTime.
        timeInfo = new TimeInfo6();

        // Kept for the CustomToast built in TimeInfo6.message. It requires a non-null container.
        context = container.getContext();

        // Started after each counted breath; 1.5 s later it returns the ventilation indicators to
        // neutral unless compression mode has begun.
        VENTILATION_INIT_TIMER = new CountDownTimer(1500, 1500) {
            @Override
            public void onTick(long lFinishTime) {
            }

            @Override
            public void onFinish() {
                VENTILATION_ACTION_INIT();
            }
        };

        // When it runs to the end it restarts the hands-off clock; HANDS_OFF_TIMER_ACTION(false)
        // cancels it, so a stop is not undone a moment later.
        INIT_TEXT_TIMER = new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                COMPRESSION_ACTION_INIT();
            }
        };

        // Data holders whose getCompressionData6 and getRespirationData6 values feed the rate,
        // depth, volume and time readouts.
        compression6 = new Compression6();
        respiration6 = new Respiration6();

        return view;
    }

    /**
     * Raises the live panel above its siblings inside the parent layout.
     */
    public void BringtoFrontView() {
        ble6.bringToFront();
    }

    /**
     * Acts only in ventilation mode. It sets the neutral circle and lung images and hides both
     * readouts, undoing the colours of the previous breath.
     */
    private void VENTILATION_ACTION_INIT() {
        if (!Global.UserAct[5]) {
            imgCirle.setImageResource(R.drawable.circle_enable);
            imgCPR.setImageResource(R.drawable.lung_enable);
            tvCprValue.setVisibility(View.INVISIBLE);
            tvCprVelocity.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs when INIT_TEXT_TIMER finishes.
     */
    private void COMPRESSION_ACTION_INIT() {

        INIT_TEXT_FLAG = 0;

        // The clock starts only after at least one compression has been counted in the session, so
        // it does not run before the first compression.
        if (TotalCompCount > 0) {
            HANDS_OFF_TIMER_ACTION(true);
        }
    }

    /**
     * true shows the time and starts the 500 ms loop; false zeroes slot 5's time, cancels the
     * pending restart timer, hides the text and drops any queued tick.
     */
    public void HANDS_OFF_TIMER_ACTION(boolean isPlay) {

        if (isPlay) {
            tvHandsOffTimeEval6.setVisibility(View.VISIBLE);
            HANDS_OFF_TIME_HANDLER.sendEmptyMessage(0);
        } else {
            // Zeroed on stop, so the next start counts from 00:00:00.
            Global.mHandsOffTime[5] = 0;
            INIT_TEXT_TIMER.cancel();
            tvHandsOffTimeEval6.setVisibility(View.INVISIBLE);
            HANDS_OFF_TIME_HANDLER.removeMessages(0);
        }
    }

    /**
     * Binds every control and hides all of them except the not-connected message;
     * Bluetooth6_Connected_Mode(true) reveals them later. All five buttons share onClickListener.
     */
    private void Evaluation_Mode_Bluetooth6_Control_Init() {
        ble6 = (ScalableLayout) v.findViewById(R.id.ble6);
        checklist6 = (ScalableLayout) v.findViewById(R.id.checklist6);

        checklist6.setVisibility(View.INVISIBLE);
        // Created here so that each new view starts with an empty checklist.
        eventList = new ArrayList<String>();
        imgTotalScore = (ImageView) v.findViewById(R.id.imgTotalScore);
        imgTotalScore.setVisibility(View.INVISIBLE);

        tvNotConnMsg6 = (TextView) v.findViewById(R.id.tvNotConnMsg6);
        tvNotConnMsg6.setVisibility(View.VISIBLE);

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

        tvHandsOffTimeEval6 = (TextView) v.findViewById(R.id.tvHandsOffTimeEval6);
        tvHandsOffTimeEval6.setVisibility(View.INVISIBLE);

        imgCompCycle6 = (ImageView) v.findViewById(R.id.imgCompCycle6);
        imgCompCycle6.setVisibility(View.INVISIBLE);
        imgCompCycle6.setImageResource(R.drawable.comp_position_off);

        btnRotate6 = (Button) v.findViewById(R.id.btnRotate6);
        btnRotate6.setVisibility(View.INVISIBLE);
        btnRotate6.setOnClickListener(onClickListener);

        //check list button
        btnChecklist1 = (Button) v.findViewById(R.id.btnChecklist1);
        btnChecklist1.setVisibility(View.INVISIBLE);
        btnChecklist1.setOnClickListener(onClickListener);
        btnChecklist2 = (Button) v.findViewById(R.id.btnChecklist2);
        btnChecklist2.setVisibility(View.INVISIBLE);
        btnChecklist2.setOnClickListener(onClickListener);
        btnChecklist3 = (Button) v.findViewById(R.id.btnChecklist3);
        btnChecklist3.setVisibility(View.INVISIBLE);
        btnChecklist3.setOnClickListener(onClickListener);
        btnChecklist4 = (Button) v.findViewById(R.id.btnChecklist4);
        btnChecklist4.setVisibility(View.INVISIBLE);
        btnChecklist4.setOnClickListener(onClickListener);

        tvProgressComp = (TextView) v.findViewById(R.id.tvProgressComp);
        tvProgressComp.setVisibility(View.INVISIBLE);

        tvProgressResp = (TextView) v.findViewById(R.id.tvProgressResp);
        tvProgressResp.setVisibility(View.INVISIBLE);

        tvLeftCount6 = (TextView) v.findViewById(R.id.tvLeftCount6);
        tvLeftCount6.setVisibility(View.INVISIBLE);

        tvRightCount6 = (TextView) v.findViewById(R.id.tvRightCount6);
        tvRightCount6.setVisibility(View.INVISIBLE);

        tvCenterCount6 = (TextView) v.findViewById(R.id.tvCenterCount6);
        tvCenterCount6.setVisibility(View.INVISIBLE);

        tvDownCount6 = (TextView) v.findViewById(R.id.tvDownCount6);
        tvDownCount6.setVisibility(View.INVISIBLE);

        tvUpCount6 = (TextView) v.findViewById(R.id.tvUpCount6);
        tvUpCount6.setVisibility(View.INVISIBLE);

        tvTotalScore = (TextView) v.findViewById(R.id.tvTotalScore);
        tvTotalScore.setVisibility(View.INVISIBLE);
    }

    /**
     * Publishes this fragment's data holders through Global for the rotate-button path.
     */
    public void getCompression_Data() {
        Global.compression6 = compression6;
        Global.respiration6 = respiration6;
    }

    /**
     * Finds the peak of each breath from a stream of volume samples. A volume of 0 ends the breath
     * and resets everything. A sample above the running high is stored as rising; the first sample
     * that is not higher records the breath. Example: 0, 200, 450, 500, 480, 480, 0 stores 200,
     * 450 and 500, records one breath with peak 500 at the first 480, skips the second 480 because
     * oneFlag2 is 1, and resets at the final 0. A negative Volume matches neither branch and is
     * ignored.
     */
    public void Ventilation_Max_Volume_Action(int Volume) {
        // COUNT_INIT does not touch this state, so only a zero sample separates one breath from
        // the next.
        if (Volume == 0) {
            MaxVentilVolume = 0;
            tempVentilVolume = 0;
            oneFlag2 = 0;
            VentilVolumeList.clear();
        } else if (Volume > 0) {
            // A sample equal to the running high counts as not rising, so 500 followed by 500
            // records the breath at the second one.
            if (Volume > tempVentilVolume) {
                VentilVolumeList.add(Volume);
                tempVentilVolume = Volume;
            } else {
                // The list is never empty here: this branch needs tempVentilVolume above 0, which
                // is only set together with an add, and both are cleared together.
                MaxVentilVolume = Collections.max(VentilVolumeList);

                // Record one ventilation per breath, once its peak volume is known
                if (oneFlag2 == 0) {
                    // CPR_COUNT[5] numbers the breaths of slot 5, and the same number is appended
                    // to VentilationList and CompressionList.
                    Global.CPR_COUNT[5]++;

                    MaxVentilVolumeList.add(MaxVentilVolume);
                    // A depth of 0 is added for each breath, so Global.MaxCompressionDepthList[5]
                    // also gains one entry per counted breath.
                    Global.MaxCompressionDepthList[5].add(0);
                    VentilationList.add(Global.CPR_COUNT[5]);
                    CompressionList.add(Global.CPR_COUNT[5]);
                    // Assigns the list object itself, so peaks added later are seen through
                    // Global.MaxVentilationList[5] as well.
                    Global.MaxVentilationList[5] = MaxVentilVolumeList;
                    // Labels the breath with the current tick time; for example a count of 1200
                    // becomes 60,000 ms, printed as 00:01:00.
                    TimeLabels.add(timeInfo.getTime(timeInfo.getCount()));

                    oneFlag2 = 1;
                }

            }
        }
    }

    /**
     * Handles one received packet for slot Index. Buffer must hold at least 20 bytes while
     * compressions remain and 36 while breaths remain. The method stores the bytes and rebuilds
     * the totals. In compression mode (UserAct[5] true) it grades the newest compression on rate,
     * depth, recoil and position; in ventilation mode it grades the newest breath on volume and
     * time. Only a change in the total marks something new, and the Temp copies pick the category
     * that grew.
     */
    public void Bluetooth_Message_Read_Action(int Index, byte[] Buffer, GuideLine guideLine) {
        int temp = 0;

        // Once the compression total reaches the guideline target, compression bytes stop being
        // copied, so the stored counters freeze at their last values and later packets leave the
        // compression results as they are.
        if (TotalCompCount < guideLine.getCompCount()) {
            Global.pf.packet_bluetooth_recv_data.depth[Index] = Buffer[0];
            Global.pf.packet_bluetooth_recv_data.hand_position[Index] = Buffer[1];
            Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[Index] = Buffer[2];
            Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[Index] = Buffer[3];
            Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[Index] = Buffer[4];
            Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[Index] = Buffer[5];
            Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[Index] = Buffer[6];
            Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[Index] = Buffer[7];
            Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[Index] = Buffer[8];
            Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[Index] = Buffer[9];
            Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[Index] = Buffer[10];
            Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[Index] = Buffer[11];
            Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[Index] = Buffer[12];
            Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[Index] = Buffer[13];
            Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[Index] = Buffer[14];
            Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[Index] = Buffer[15];
            Global.pf.packet_bluetooth_recv_data.comp_up_position_count[Index] = Buffer[16];
            Global.pf.packet_bluetooth_recv_data.comp_down_position_count[Index] = Buffer[17];
            // Byte 18 holds the right-hand count and byte 19 the left-hand count.
            Global.pf.packet_bluetooth_recv_data.comp_left_position_count[Index] = Buffer[19];
            Global.pf.packet_bluetooth_recv_data.comp_right_position_count[Index] = Buffer[18];
        }

        // Breath bytes are likewise copied only until the guideline's breath count is reached.
        if (TotalRespCount < guideLine.getRespCount()) {
            Global.pf.packet_bluetooth_recv_data.resp_volume[Index] = Buffer[20];
            Global.pf.packet_bluetooth_recv_data.resp_time[Index] = Buffer[21];
            Global.pf.packet_bluetooth_recv_data.resp_good_count_lower[Index] = Buffer[22];
            Global.pf.packet_bluetooth_recv_data.resp_good_count_upper[Index] = Buffer[23];
            Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[Index] = Buffer[24];
            Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[Index] = Buffer[25];
            Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[Index] = Buffer[26];
            Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[Index] = Buffer[27];
            Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[Index] = Buffer[28];
            Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[Index] = Buffer[29];
            Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[Index] = Buffer[30];
            Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[Index] = Buffer[31];
            Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[Index] = Buffer[32];
            Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[Index] = Buffer[33];
            Global.pf.packet_bluetooth_recv_data.resp_send_byte_flag[Index] = Buffer[34];
            Global.pf.packet_bluetooth_recv_data.stop_byte[Index] = Buffer[35];

            // The raw volume byte is scaled by 10, so a raw 45 reaches the peak detector as 450. A
            // raw byte of 0x80 or more is negative in Java and is then ignored there.
            Ventilation_Max_Volume_Action(Buffer[20] * 10);
        }

        // Totals come in two base-100 halves, so upper 3 and lower 27 give 327. They are rebuilt
        // from the stored arrays, which keep their last values once copying stops. The results
        // also go to Global.TotalCompCount and Global.TotalRespCount.
        Global.TotalCompCount = TotalCompCount = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[Index] * 100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[Index];
        Global.TotalRespCount = TotalRespCount = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[Index] * 100) + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[Index];

        // Formatted before this packet updates TotalScore, so the label shows the score as of the
        // previous counted event.
        String strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);

        // With Evaluation_Scoring 1 the fragment's own score is shown; otherwise the host's
        // TotalScore(5) text is shown.
        if (Global.Evaluation_Scoring == 1) {
            tvTotalScore.setText(strTotalScore);
        } else {
            if (Global.Evaluation_Mode == 1) {  //BLE
                tvTotalScore.setText(((Evaluation_Mode_Activity) getActivity()).TotalScore(5));
            } else {    //Wi-Fi
                tvTotalScore.setText(((Evaluation_Mode_WiFi_Activity) getActivity()).TotalScore(5));
            }
        }

        // Compression mode: the host's required criteria count becomes GoodCheck's starting value.
        if (Global.UserAct[5]) {
            if (Global.Evaluation_Mode == 1) {  //BLE
                temp = ((Evaluation_Mode_Activity) getActivity()).Evaluation_Comp_Count;
                GoodCheck = temp;
            } else {
                temp = ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Comp_Count;
                GoodCheck = temp;
            }

            // Runs once per new compression: a total of 0 or a total already handled skips the
            // whole block.
            if ((TotalCompCount != 0) && (TempTotalCompCount != TotalCompCount)) {

                // The first compression of slot 5 stamps the start time; compFirst[5] keeps later
                // compressions from moving it.
                if (!Global.compFirst[5]) {
                    Global.mStartTime[5] = Global.mRunTime;
                    Global.compFirst[5] = true;
                }

                //CompInsufficientRate
                InsufficientRateCnt = (Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[Index] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[Index];
                SufficientRateCnt = (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[Index] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[Index];
                // Excessive is what remains of the total; for example a total of 30 with 4
                // insufficient and 24 sufficient gives 2 excessive.
                ExcessiveRateCnt = TotalCompCount - (InsufficientRateCnt + SufficientRateCnt);

                // The rate readout changes only for a positive velocity, so a 0 keeps the previous
                // value on screen.
                if (compression6.getCompressionData6().getVelocity() > 0) {
                    String CprValue;
                    tvCprVelocity.setVisibility(View.VISIBLE);
                    CprValue = String.format("%d bpm", compression6.getCompressionData6().getVelocity());
                    tvCprVelocity.setText(CprValue);
                }

                // A new compression raises one of the three rate counts, and the first changed
                // count in the order insufficient, sufficient, excessive sets the circle colour.
                // Insufficient and excessive cost one point of GoodCheck: always in mode 0, and in
                // mode 1 only when the host's evalRate is 1.
                if (TempInsufficientRateCnt != InsufficientRateCnt) {
                    TempInsufficientRateCnt = InsufficientRateCnt;

                    if (Global.Evaluation_Mode == 1) {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalRate == 1)) {
                            GoodCheck--;
                        }
                    } else {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalRate == 1)) {
                            GoodCheck--;
                        }
                    }

                    if (Global.Evaluation_Scoring == 0) {
                        GoodCheck--;
                    }

                    imgCirle.setImageResource(R.drawable.circle_yellow);
                } else if (TempSufficientRateCnt != SufficientRateCnt) {
                    TempSufficientRateCnt = SufficientRateCnt;

                    imgCirle.setImageResource(R.drawable.circle_green);
                } else if (TempExcessiveRateCnt != ExcessiveRateCnt) {
                    TempExcessiveRateCnt = ExcessiveRateCnt;

                    if (Global.Evaluation_Mode == 1) {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalRate == 1)) {
                            GoodCheck--;
                        }
                    } else {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalRate == 1)) {
                            GoodCheck--;
                        }
                    }

                    if (Global.Evaluation_Scoring == 0) {
                        GoodCheck--;
                    }

                    imgCirle.setImageResource(R.drawable.circle_red);
                }

                //CompInsufficientDepth
                InsufficientDepthCnt = (Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[Index] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[Index];
                SufficientDepthCnt = (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[Index] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[Index];
                // Excessive depth is derived from the total in the same way as excessive rate.
                ExcessiveDepthCnt = TotalCompCount - (InsufficientDepthCnt + SufficientDepthCnt);

                // System_Unit 0 shows the millimetre value; any other unit multiplies it by
                // 0.03937 and prints one decimal, so 50 mm becomes 2.0.
                if (compression6.getCompressionData6().getDepth() > 0) {
                    if (Global.System_Unit == 0) {
                        tvCprValue.setVisibility(View.VISIBLE);
                        String Value = String.format("%d " + getResources().getString(R.string.unit_init_mm), compression6.getCompressionData6().getDepth());
                        tvCprValue.setText(Value);
                    } else {
                        tvCprValue.setVisibility(View.VISIBLE);
                        String Value = String.format("%.1f " + getResources().getString(2131755341), compression6.getCompressionData6().getDepth() * 0.03937);
                        tvCprValue.setText(Value);
                    }
                }

                // Depth follows the same ordered comparison and penalty rule as rate, gated by
                // evalDepth and shown through the heart image.
                if (TempInsufficientDepthCnt != InsufficientDepthCnt) {
                    TempInsufficientDepthCnt = InsufficientDepthCnt;
                    if (Global.Evaluation_Mode == 1) {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalDepth == 1)) {
                            GoodCheck--;
                        }
                    } else {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalDepth == 1)) {
                            GoodCheck--;
                        }
                    }

                    if (Global.Evaluation_Scoring == 0) {
                        GoodCheck--;
                    }

                    imgCPR.setImageResource(R.drawable.heart_yellow);
                } else {
                    if (TempSufficientDepthCnt != SufficientDepthCnt) {
                        TempSufficientDepthCnt = SufficientDepthCnt;

                        imgCPR.setImageResource(R.drawable.heart_green);
                    } else {
                        if (TempExcessiveDepthCnt != ExcessiveDepthCnt) {
                            TempExcessiveDepthCnt = ExcessiveDepthCnt;
                            if (Global.Evaluation_Mode == 1) {
                                if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalDepth == 1)) {
                                    GoodCheck--;
                                }
                            } else {
                                if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalDepth == 1)) {
                                    GoodCheck--;
                                }
                            }

                            if (Global.Evaluation_Scoring == 0) {
                                GoodCheck--;
                            }

                            imgCPR.setImageResource(R.drawable.heart_red);
                        }
                    }
                }

                //CompRelaxationComplete
                CompleteRelaxationCnt = (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[Index] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[Index];
                // Incomplete recoil is the total minus the complete count.
                IncompleteRelaxationCnt = TotalCompCount - (CompleteRelaxationCnt);

                // A rise in the complete count hides the release warning. Otherwise a rise in the
                // incomplete count shows the warning with the running incomplete count and may
                // cost a point under the evalRecoil rule.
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
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalRecoil == 1)) {
                            GoodCheck--;
                        }
                    } else {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalRecoil == 1)) {
                            GoodCheck--;
                        }
                    }

                    if (Global.Evaluation_Scoring == 0) {
                        GoodCheck--;
                    }
                }

                //Compression Position
                CompPositionUpCnt = (Global.pf.packet_bluetooth_recv_data.comp_up_position_count[Index]) & 0x000000FF;
                // Position counts are single bytes masked to 0 to 255 rather than base-100 pairs.
                CompPositionDownCnt = (Global.pf.packet_bluetooth_recv_data.comp_down_position_count[Index]) & 0x000000FF;
                CompPositionLeftCnt = (Global.pf.packet_bluetooth_recv_data.comp_left_position_count[Index]) & 0x000000FF;
                CompPositionRightCnt = (Global.pf.packet_bluetooth_recv_data.comp_right_position_count[Index]) & 0x000000FF;
                // Center is the remainder; for example a total of 40 with up 2, down 1, left 3 and
                // right 0 gives center 34.
                CompPositionCenterCnt = TotalCompCount - (CompPositionUpCnt + CompPositionDownCnt + CompPositionLeftCnt + CompPositionRightCnt);

                // Checked in the order center, up, down, left, right. Only center is free of
                // penalty; a shift in any other direction costs a point under the evalPosition
                // rule.
                if (TempCompPositionCenterCnt != CompPositionCenterCnt) {
                    TempCompPositionCenterCnt = CompPositionCenterCnt;

                    imgCompCycle6.setImageResource(R.drawable.comp_position_center);
                } else if (TempCompPositionUpCnt != CompPositionUpCnt) {
                    TempCompPositionUpCnt = CompPositionUpCnt;

                    imgCompCycle6.setImageResource(R.drawable.comp_position_up);
                    if (Global.Evaluation_Mode == 1) {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalPosition == 1)) {
                            GoodCheck--;
                        }
                    } else {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1)) {
                            GoodCheck--;
                        }
                    }

                    if (Global.Evaluation_Scoring == 0) {
                        GoodCheck--;
                    }
                } else if (TempCompPositionDownCnt != CompPositionDownCnt) {
                    TempCompPositionDownCnt = CompPositionDownCnt;

                    imgCompCycle6.setImageResource(R.drawable.comp_position_down);

                    if (Global.Evaluation_Mode == 1) {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalPosition == 1)) {
                            GoodCheck--;
                        }
                    } else {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1)) {
                            GoodCheck--;
                        }
                    }

                    if (Global.Evaluation_Scoring == 0) {
                        GoodCheck--;
                    }
                } else if (TempCompPositionLeftCnt != CompPositionLeftCnt) {
                    TempCompPositionLeftCnt = CompPositionLeftCnt;

                    imgCompCycle6.setImageResource(R.drawable.comp_position_left);
                    if (Global.Evaluation_Mode == 1) {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalPosition == 1)) {
                            GoodCheck--;
                        }
                    } else {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1)) {
                            GoodCheck--;
                        }
                    }

                    if (Global.Evaluation_Scoring == 0) {
                        GoodCheck--;
                    }
                } else if (TempCompPositionRightCnt != CompPositionRightCnt) {
                    TempCompPositionRightCnt = CompPositionRightCnt;

                    imgCompCycle6.setImageResource(R.drawable.comp_position_right);
                    if (Global.Evaluation_Mode == 1) {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalPosition == 1)) {
                            GoodCheck--;
                        }
                    } else {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1)) {
                            GoodCheck--;
                        }
                    }

                    if (Global.Evaluation_Scoring == 0) {
                        GoodCheck--;
                    }
                } else {
                    // When no position count changed, the compression also costs a point under the
                    // same rule, and the position marker shows off.
                    if (Global.Evaluation_Mode == 1) {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalPosition == 1)) {
                            GoodCheck--;
                        }
                    } else {
                        if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition == 1)) {
                            GoodCheck--;
                        }
                    }

                    if (Global.Evaluation_Scoring == 0) {
                        GoodCheck--;
                    }

                    imgCompCycle6.setImageResource(R.drawable.comp_position_off);
                }

                // Progress text such as 27 / 30: compressions so far against the guideline target.
                String mStrProgressComp = String.format(Locale.KOREA, "%d / %d", TotalCompCount, guideLine.getCompCount());
                tvProgressComp.setText(mStrProgressComp);

                // Stores the list object itself in Global, so later breath entries are seen
                // through it too.
                Global.CompressionList[5] = CompressionList;

                // Adds each positive velocity of a new compression to Global.AverageRate[5].
                if (compression6.getCompressionData6().getVelocity() > 0) {
                    Global.AverageRate[5].add(compression6.getCompressionData6().getVelocity());
                }

                // GoodCheck is still equal to the required count only if no criterion failed. Then
                // the compression counts as good and CompScore is rebuilt from the good count; for
                // example a guideScore_Comp of 0.5 with 20 good compressions gives 10.0. Otherwise
                // the images return to neutral unless Global.first[5] is set.
                if (Global.Evaluation_Mode == 1) {
                    if (GoodCheck == ((Evaluation_Mode_Activity) getActivity()).Evaluation_Comp_Count) {
                        GoodCompCount++;
                        imgCirle.setImageResource(R.drawable.circle_green);
                        imgCPR.setImageResource(R.drawable.heart_green);
                        CompScore = ((Evaluation_Mode_Activity) getActivity()).guideScore_Comp * GoodCompCount;
                    } else {
                        if (!Global.first[5]) {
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
                        if (!Global.first[5]) {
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

                tvLeftCount6.setText(mStrLeftCount);
                tvRightCount6.setText(mStrRightCount);
                tvCenterCount6.setText(mStrCenterCount);
                tvDownCount6.setText(mStrDownCount);
                tvUpCount6.setText(mStrUpCount);

                // Marks this total as handled, so the next packet with the same total skips the
                // block.
                TempTotalCompCount = TotalCompCount;

                // Wi-Fi mode sends the new score for slot 5 with 0 as the second argument here and
                // 1 in the breath branch.
                TotalScore = CompScore + RespScore;
                Global.TotalScore[5] = TotalScore;

                if (Global.Evaluation_Mode == 2) {
                    strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);
                    ((Evaluation_Mode_WiFi_Activity) getActivity()).Send_Training_Result_Report(5, 0, strTotalScore);
                }
            }

        } else {    //평가시작~ 초기화
            // Outside the compression phase the Temp copies follow the last counts, so the first
            // compression after switching back is compared against those.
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

        // Ventilation mode. This is a separate check, so the same packet can finish the
        // compression branch with else-copies and then be graded here.
        if (!Global.UserAct[5]) {
            if (Global.Evaluation_Mode == 1) {  //BLE
                temp = ((Evaluation_Mode_Activity) getActivity()).Evaluation_Vent_Count;
                GoodCheck = temp;
            } else {    //Wi-Fi
                temp = ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Vent_Count;
                GoodCheck = temp;
            }

            // A total of 0 means no breath yet in this session; the else branch then keeps the
            // Temp copies in line with the counters.
            if (TotalRespCount != 0) {


                // Runs once per new breath, storing the total at once so a repeated packet is
                // skipped.
                if (TempTotalRespCount != TotalRespCount) {
                    TempTotalRespCount = TotalRespCount;

                    //RespInsufficientVolume
                    InsufficientVolumeCnt = (Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[Index] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[Index];
                    SufficientVolumeCnt = (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[Index] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[Index];
                    // Excessive volume is the total minus the insufficient and sufficient counts,
                    // as with compressions.
                    ExcessiveVolumeCnt = TotalRespCount - (InsufficientVolumeCnt + SufficientVolumeCnt);

                    // Shows the average volume in ml only when it is positive, so a 0 keeps the
                    // previous value.
                    if (respiration6.getRespirationData6().getAverageVolume() > 0) {
                        tvCprValue.setVisibility(View.VISIBLE);
                        String Value = String.format("%d ml", respiration6.getRespirationData6().getAverageVolume());
                        tvCprValue.setText(Value);
                    }

                    // Volume uses the ordered comparison and penalty rule of depth, gated by
                    // evalVolume and shown through the lung image.
                    if (TempInsufficientVolumeCnt != InsufficientVolumeCnt) {
                        TempInsufficientVolumeCnt = InsufficientVolumeCnt;
                        if (Global.Evaluation_Mode == 1) {
                            if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalVolume == 1)) {
                                GoodCheck--;
                            }
                        } else {
                            if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalVolume == 1)) {
                                GoodCheck--;
                            }
                        }

                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }

                        imgCPR.setImageResource(R.drawable.lung_yellow);
                    } else {
                        if (TempSufficientVolumeCnt != SufficientVolumeCnt) {
                            TempSufficientVolumeCnt = SufficientVolumeCnt;

                            imgCPR.setImageResource(R.drawable.lung_green);
                        } else {
                            if (TempExcessiveVolumeCnt != ExcessiveVolumeCnt) {
                                TempExcessiveVolumeCnt = ExcessiveVolumeCnt;
                                if (Global.Evaluation_Mode == 1) {
                                    if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalVolume == 1)) {
                                        GoodCheck--;
                                    }
                                } else {
                                    if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalVolume == 1)) {
                                        GoodCheck--;
                                    }
                                }

                                if (Global.Evaluation_Scoring == 0) {
                                    GoodCheck--;
                                }

                                imgCPR.setImageResource(R.drawable.lung_red);
                            }
                        }
                    }

                    //RespInsufficientTime
                    InsufficientTimeCnt = (Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[Index] * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[Index];
                    SufficientTimeCnt = (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[Index] * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[Index];
                    // Excessive time is derived from the breath total in the same way.
                    ExcessiveTimeCnt = TotalRespCount - (InsufficientTimeCnt + SufficientTimeCnt);

                    // Milliseconds are shown as seconds with one decimal; for example 1500 shows
                    // as 1.5 followed by the unit string.
                    if (respiration6.getRespirationData6().getTime() > 0) {
                        tvCprVelocity.setVisibility(View.VISIBLE);
                        String Value = String.format("%.1f " + getResources().getString(R.string.unit_init_sec), respiration6.getRespirationData6().getTime() / 1000.f);
                        tvCprVelocity.setText(Value);
                    }

                    // Time uses the same rule, gated by evalTime and shown through the circle
                    // image.
                    if (TempInsufficientTimeCnt != InsufficientTimeCnt) {
                        TempInsufficientTimeCnt = InsufficientTimeCnt;
                        if (Global.Evaluation_Mode == 1) {
                            if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalTime == 1)) {
                                GoodCheck--;
                            }
                        } else {
                            if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalTime == 1)) {
                                GoodCheck--;
                            }
                        }

                        if (Global.Evaluation_Scoring == 0) {
                            GoodCheck--;
                        }

                        imgCirle.setImageResource(R.drawable.circle_yellow);
                    } else {
                        if (TempSufficientTimeCnt != SufficientTimeCnt) {
                            TempSufficientTimeCnt = SufficientTimeCnt;

                            imgCirle.setImageResource(R.drawable.circle_green);
                        } else {
                            if (TempExcessiveTimeCnt != ExcessiveTimeCnt) {
                                TempExcessiveTimeCnt = ExcessiveTimeCnt;
                                if (Global.Evaluation_Mode == 1) {
                                    if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_Activity) getActivity()).evalTime == 1)) {
                                        GoodCheck--;
                                    }
                                } else {
                                    if ((Global.Evaluation_Scoring == 1) && (((Evaluation_Mode_WiFi_Activity) getActivity()).evalTime == 1)) {
                                        GoodCheck--;
                                    }
                                }

                                if (Global.Evaluation_Scoring == 0) {
                                    GoodCheck--;
                                }

                                imgCirle.setImageResource(R.drawable.circle_red);
                            }
                        }
                    }

                    // Progress text for breaths, such as 2 / 2.
                    String mStrProgressResp = String.format(Locale.KOREA, "%d / %d", TotalRespCount, guideLine.getRespCount());
                    tvProgressResp.setText(mStrProgressResp);

                    Global.CompressionList[5] = CompressionList;
                    Global.VentilationList[5] = VentilationList;

                    // A breath with no failed criterion adds to GoodRespCount only when
                    // Evaluation_Scoring is 1 and the total has not passed the guideline count.
                    // With scoring 0 the breath score stays 0.
                    if (Global.Evaluation_Mode == 1) {
                        if (GoodCheck == ((Evaluation_Mode_Activity) getActivity()).Evaluation_Vent_Count) {
                            // RespScore is guideScore_Resp times the good breath count; for
                            // example 1.0 with 2 good breaths gives 2.0.
                            if ((Global.Evaluation_Scoring == 1) && (TotalRespCount <= guideLine.getRespCount())) {
                                GoodRespCount++;
                                imgCirle.setImageResource(R.drawable.circle_green);
                                imgCPR.setImageResource(R.drawable.lung_green);
                                RespScore = ((Evaluation_Mode_Activity) getActivity()).guideScore_Resp * GoodRespCount;
                            }

                        } else {
                            if (!Global.first[5]) {
                                imgCirle.setImageResource(R.drawable.circle_enable);
                                imgCPR.setImageResource(R.drawable.lung_enable);
                            }
                        }
                    } else { //Wi-Fi
                        if (GoodCheck == ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Vent_Count) {
                            if ((Global.Evaluation_Scoring == 1) && (TotalRespCount <= guideLine.getRespCount())) {
                                GoodRespCount++;
                                imgCirle.setImageResource(R.drawable.circle_green);
                                imgCPR.setImageResource(R.drawable.lung_green);
                                RespScore = ((Evaluation_Mode_WiFi_Activity) getActivity()).guideScore_Resp * GoodRespCount;
                            }
                        } else {
                            if (!Global.first[5]) {
                                imgCirle.setImageResource(R.drawable.circle_enable);
                                imgCPR.setImageResource(R.drawable.lung_enable);
                            }

                        }
                    }

                    // Starts the 1.5 s reset of the circle and lung images after each new breath.
                    VENTILATION_INIT_TIMER.start();

                    TempTotalRespCount = TotalRespCount;

                    TotalScore = CompScore + RespScore;
                    Global.TotalScore[5] = TotalScore;

                    // Updated on every new breath, so the finish time ends up at the run time of
                    // the last breath.
                    Global.mFinishTime[5] = Global.mRunTime;

                    if (Global.Evaluation_Mode == 2) {
                        strTotalScore = String.format(Locale.KOREAN, "%.2f", TotalScore);
                        ((Evaluation_Mode_WiFi_Activity) getActivity()).Send_Training_Result_Report(5, 1, strTotalScore);
                    }
                }
            } else {    //평가시작~ 초기화
                // While no breath has been counted, the Temp copies follow the counters, so the
                // first real breath is compared against current values.
                TempInsufficientVolumeCnt = InsufficientVolumeCnt;
                TempSufficientVolumeCnt = SufficientVolumeCnt;
                TempExcessiveVolumeCnt = ExcessiveVolumeCnt;

                TempInsufficientTimeCnt = InsufficientTimeCnt;
                TempSufficientTimeCnt = SufficientTimeCnt;
                TempExcessiveTimeCnt = ExcessiveTimeCnt;

                // Keeps the first nonzero breath total recognised as new.
                TempTotalRespCount = 0;
            }
        }
    }

    /**
     * Starts a new session for this slot: it zeroes every counter and Temp copy, the totals, the
     * good counts and scores, resets the on-screen counts to "0", empties the history lists and
     * resets CPR_COUNT[5]. The hands-off time and the Global score copies are left as they are.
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
        tvLeftCount6.setText("0");
        tvRightCount6.setText("0");
        tvCenterCount6.setText("0");
        tvDownCount6.setText("0");
        tvUpCount6.setText("0");
        tvTotalScore.setText("0");
        tvInReleaseCount.setText("0");
        TempTotalCompCount = 0;

        GoodRespCount = 0;
        GoodCompCount = 0;

        TotalScore = 0.0;
        RespScore = 0.0;
        CompScore = 0.0;

        // The lists are cleared in place, so the Global slots that hold the same objects see them
        // empty too.
        CompressionList.clear();
        VentilationList.clear();
        MaxCompDepthList.clear();
        MaxVentilVolumeList.clear();

        Global.CPR_COUNT[5] = 0;
        // Stores the TimeLabels list object in Global, so labels added later are seen through it.
        Global.TimeLabels[5] = TimeLabels;
    }

    /**
     * Sets the shown hands-off time directly; a running loop replaces it on its next tick.
     */
    public void SET_TEXT_HANDS_OFF_TIME(String mStrTime) {
        tvHandsOffTimeEval6.setText(mStrTime);
    }

    /**
     * true reveals the controls hidden in Control_Init; the release warning, the readouts and the
     * hands-off time stay hidden until data shows them. false hides everything again and stops the
     * hands-off clock, which zeroes its time.
     */
    public void Bluetooth6_Connected_Mode(boolean Connected) {

        if (Connected) {
            tvNotConnMsg6.setVisibility(View.INVISIBLE);
            imgCompCycle6.setVisibility(View.VISIBLE);
            btnRotate6.setVisibility(View.VISIBLE);
            btnChecklist1.setVisibility(View.VISIBLE);
            btnChecklist2.setVisibility(View.VISIBLE);
            btnChecklist3.setVisibility(View.VISIBLE);
            btnChecklist4.setVisibility(View.VISIBLE);
            tvProgressComp.setVisibility(View.VISIBLE);
            tvProgressResp.setVisibility(View.VISIBLE);
            tvLeftCount6.setVisibility(View.VISIBLE);
            tvRightCount6.setVisibility(View.VISIBLE);
            tvCenterCount6.setVisibility(View.VISIBLE);
            tvDownCount6.setVisibility(View.VISIBLE);
            tvUpCount6.setVisibility(View.VISIBLE);
            tvTotalScore.setVisibility(View.VISIBLE);
            imgTotalScore.setVisibility(View.VISIBLE);
            imgCirle.setVisibility(View.VISIBLE);
            imgCPR.setVisibility(View.VISIBLE);
        } else {
            tvNotConnMsg6.setVisibility(View.VISIBLE);
            imgCirle.setVisibility(View.INVISIBLE);
            imgCPR.setVisibility(View.INVISIBLE);
            imgRelease.setVisibility(View.INVISIBLE);
            tvInReleaseCount.setVisibility(View.INVISIBLE);
            imgCompCycle6.setVisibility(View.INVISIBLE);
            btnRotate6.setVisibility(View.INVISIBLE);
            btnChecklist1.setVisibility(View.INVISIBLE);
            btnChecklist2.setVisibility(View.INVISIBLE);
            btnChecklist3.setVisibility(View.INVISIBLE);
            btnChecklist4.setVisibility(View.INVISIBLE);
            tvProgressComp.setVisibility(View.INVISIBLE);
            tvProgressResp.setVisibility(View.INVISIBLE);
            tvLeftCount6.setVisibility(View.INVISIBLE);
            tvRightCount6.setVisibility(View.INVISIBLE);
            tvCenterCount6.setVisibility(View.INVISIBLE);
            tvDownCount6.setVisibility(View.INVISIBLE);
            tvUpCount6.setVisibility(View.INVISIBLE);
            tvTotalScore.setVisibility(View.INVISIBLE);
            imgTotalScore.setVisibility(View.INVISIBLE);

            // Stopping here also cancels a pending clock restart from INIT_TEXT_TIMER.
            HANDS_OFF_TIMER_ACTION(false);
        }
    }

    /**
     * true shows the live panel and hides the checklist; false does the reverse.
     */
    public void ViewMode(boolean mode)
    {
        if(mode) {
            ble6.setVisibility(View.VISIBLE);
            checklist6.setVisibility(View.INVISIBLE);
        }
        else {
            ble6.setVisibility(View.INVISIBLE);
            checklist6.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles checklist item BtnNumber, 0 to 3. Checking it stores a message built from its title
     * and the current tick time, shows it as a toast and appends it to eventList. Unchecking it
     * restores the off background, removes that message and empties the slot. The four blocks
     * differ only in the button and drawables they use.
     */
    private void Checklist_Action(int BtnNumber) {
        if (BtnNumber == 0) {
            // Throws NullPointerException on a null entry, which is why CheckListClear has to run
            // first.
            if (checkedMessage[BtnNumber].isEmpty()) {
                btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_on));
                // With a delay of 0, the message carries the tick time as it is when the button is
                // pressed.
                checkedMessage[BtnNumber] = timeInfo.message(title[0], 0, true);
                eventList.add(checkedMessage[0]);
            } else {
                btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_off));
                // remove(Object) uses equals and removes only the first match, so with two
                // identical messages the earlier one goes.
                eventList.remove(checkedMessage[BtnNumber]);
                checkedMessage[BtnNumber] = "";
            }
        }


        if (BtnNumber == 1) {
            if (checkedMessage[BtnNumber].isEmpty()) {
                btnChecklist2.setBackground(getResources().getDrawable(R.drawable.checklist_2_on));
                checkedMessage[BtnNumber] = timeInfo.message(title[1], 0, true);
                eventList.add(checkedMessage[BtnNumber]);
            } else {
                btnChecklist2.setBackground(getResources().getDrawable(R.drawable.checklist_2_off));
                eventList.remove(checkedMessage[BtnNumber]);
                checkedMessage[BtnNumber] = "";
            }
        }


        if (BtnNumber == 2) {
            if (checkedMessage[BtnNumber].isEmpty()) {
                btnChecklist3.setBackground(getResources().getDrawable(R.drawable.checklist_3_on));
                checkedMessage[BtnNumber] = timeInfo.message(title[2], 0, true);
                eventList.add(checkedMessage[BtnNumber]);
            } else {
                btnChecklist3.setBackground(getResources().getDrawable(R.drawable.checklist_3_off));
                eventList.remove(checkedMessage[BtnNumber]);
                checkedMessage[BtnNumber] = "";
            }
        }


        if (BtnNumber == 3) {
            if (checkedMessage[BtnNumber].isEmpty()) {
                btnChecklist4.setBackground(getResources().getDrawable(R.drawable.checklist_4_on));
                checkedMessage[BtnNumber] = timeInfo.message(title[3], 0, true);
                eventList.add(checkedMessage[BtnNumber]);
            } else {
                btnChecklist4.setBackground(getResources().getDrawable(R.drawable.checklist_4_off));
                eventList.remove(checkedMessage[BtnNumber]);
                checkedMessage[BtnNumber] = "";
            }
        }
    }

    /**
     * Empties every checklist slot and eventList and sets all four buttons to their off
     * backgrounds.
     */
    public void CheckListClear() {
        int i;
        // Writing "" rather than null lets the isEmpty checks in Checklist_Action work afterwards.
        for (i = 0; i < checkedMessage.length; i++)
            checkedMessage[i] = "";

        eventList.clear();

        btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_off));
        btnChecklist2.setBackground(getResources().getDrawable(R.drawable.checklist_2_off));
        btnChecklist3.setBackground(getResources().getDrawable(R.drawable.checklist_3_off));
        btnChecklist4.setBackground(getResources().getDrawable(R.drawable.checklist_4_off));
    }

    /**
     * Counts ticks of 50 ms and formats a tick count as HH:mm:ss elapsed time; for example 1234
     * ticks are 61,700 ms, printed as 00:01:01.
     */
    class TimeInfo6 {

        /**
         * Set to UTC in the constructor, so a millisecond count prints as elapsed time with no
         * zone offset.
         */
        private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "HH:mm:ss", Locale.KOREA );
        /**
         * Number of setTime calls since the last clear.
         */
        private long count = 0;

        TimeInfo6() {

            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

            clear();
        }

        /**
         * Returns the raw tick count, which Ventilation_Max_Volume_Action passes back to getTime.
         */
        long getCount() {

            return count;
        }

        /**
         * Converts a tick count to text; the formatter drops the milliseconds, so times under a
         * second print as 00:00:00.
         */
        String getTime(final long count) {

            // The multiplication happens before the division in long arithmetic, so each tick is
            // exactly 50 ms; for example count 3 gives 150 ms.
            final Date date = new Date(100 * count / 2);

            return simpleDateFormat.format(date);
        }

        /**
         * Adds one 50 ms tick.
         */
        void setTime() {

            count += 1;
        }

        /**
         * Builds the title, a period, a newline and the time, shown as a toast when visible is
         * true. The toast uses the context saved in onCreateView, so it must not run before that.
         */
        String message(String title, final int delay, final boolean visible) {
            String message;
            // delay is in ticks and is taken off the count; when the count is not above it,
            // 00:00:00 is used.
            if (count > delay) {
                message = String.format("%s.\n%s", title, getTime(count - delay));
            } else {
                message = String.format("%s.\n%s", title, getTime(0));
            }

            // The message is returned in either case, so a caller can record it without showing
            // it.
            if (visible) {
                CustomToast toast = new CustomToast(context);
                toast.show(message, 18.0f, new int[]{0, 0}, 0);
            }

            return message;
        }

        /**
         * Returns the tick count to 0; the constructor calls it so a new counter starts there.
         */
        void clear() {

            count = 0;
        }
    }
}
