/*
 * Shows a live summary of chest compressions and breaths for one selected device in a popup
 * activity. onCreate binds the views through Dlg_Control_Init, then starts a background thread
 * that posts Dlg_Set_Text_Action to the UI thread through the shared handler every 500 ms. Each
 * refresh reads shared Global state for the selected device, rebuilds counts from paired upper and
 * lower fields, and writes them into the text views. The exit button and onDestroy both clear flag
 * to end that loop, and onDestroy also drops any refreshes still queued on the handler.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class Dialog_Evaluation_Detail extends Activity {

    private Activity Dlg_Evaluation_Detail_Act;

    private Button btnDlgExit;			// 팝업창 닫기버튼
    private TextView tvDlgGroup;		// 단체 or 개인이름
    private TextView tvDlgUser;			// 그룹내 유저이름
    private TextView tvDlgTotalComp;	// 총 압박 수
    private TextView tvDlgTotalResp;	// 총 호흡 수
    private TextView tvDlgAvrDepth;		// 평균 깊이
    private TextView tvDlgAvrRate;		// 평균 비율
    private TextView tvDlgHandsOffTime;	// 손 떼는 시간
    private TextView tvDlgAvrVolume;	// 평균 용적

    private TextView tvDlgAdequateDepth;	// 적절한 깊이
    private TextView tvDlgInsufficientDepth;// 부족한 깊이
    private TextView tvDlgExcessiveDepth;// 과한 깊이

    private TextView tvDlgComplete;		// 이완 완전
    private TextView tvDlgInComplete;	// 이완 불완전

    private TextView tvDlgUp;			// 위치 위
    private TextView tvDlgDown;			// 위치 아래
    private TextView tvDlgCenter;		// 위치 가운데
    private TextView tvDlgLeft;			// 위치 좌
    private TextView tvDlgRight;		// 위치 우

    private TextView tvUnitName;		// 용적 단위

    private TextView tvDlgAdequateVolume;	// 적절한 용적
    private TextView tvDlgInsufficientVolume;// 부족한 용적
    private TextView tvDlgExcessiveVolume;	// 과한 용적

    private TextView tvDlgAdequateTime;		// 적절한 시간
    private TextView tvDlgInsufficientTime;	// 부족한 시간
    private TextView tvDlgExcessiveTime;	// 과한 시간

    private TextView tvDlgGoodComp;			// 압박 GOOD
    private TextView tvDlgGoodResp;			// 호흡 GOOD

    private TextView tvDlgAdequateRate;		// 적절한 비율
    private TextView tvDlgInsufficientRate;	// 부족한 비율
    private TextView tvDlgExcessiveRate;	// 과한 비율

    /**
     * One slot per device id 0..5, indexed by Global.Selected_DeviceID. Each refresh writes only
     * the selected slot, so the other slots keep what an earlier refresh left there, starting at
     * zero.
     */
    private int[] TotalCompCount = new int[6];

    private int[] TotalRespCount = new int[6];

    /**
     * Filled the same way as TotalCompCount, from the good-compression upper and lower fields of
     * the selected device.
     */
    private int[] GoodCompCount = new int[6];

    /**
     * Breath counterpart of GoodCompCount, one slot per device id, rewritten only for the selected
     * device on each refresh.
     */
    private int[] GoodRespCount = new int[6];

    /**
     * Hold the position counts from the latest refresh. They are overwritten on every tick for the
     * selected device, so one refresh never mixes values from two devices.
     */
    private int CompPositionUpCnt;
    private int CompPositionDownCnt;
    private int CompPositionLeftCnt;
    private int CompPositionRightCnt;
    private int CompPositionCenterCnt;


    /**
     * Written on the UI thread by the exit button and at destroy, and read by the refresh thread
     * before each post; the loop runs while it is true.
     */
    volatile boolean flag = true;

    /**
     * Created by the field initialiser while the activity is built on the main thread, so it is
     * bound to the main looper. Every posted refresh therefore runs on the UI thread, where the
     * views may be touched.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before Dlg_Control_Init, because findViewById searches the
        // content view and finds nothing without it.
        setContentView(R.layout.layout_dialog_evaluation_detail);

        Dlg_Evaluation_Detail_Act = this;

        // Binding happens here, before any posted refresh can run, because refreshes use every
        // bound field without null checks.
        Dlg_Control_Init();

        // 0.5초마다 화면 갱신
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The background loop only posts work and sleeps and never touches views itself. A
                // refresh is queued roughly every 500 ms, and once flag turns false the loop ends
                // at its next check, at most one sleep later.
                while(flag){
                    try {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                               Dlg_Set_Text_Action();
                            }
                        });
                        // An interrupt cuts short only the current sleep. The exception is printed
                        // and the loop keeps going while flag stays true.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The thread is not kept in any field, so clearing flag is the only way it ends.
        thread.start();
    }

    @Override
    protected void onDestroy() {
        flag = false;
        // Run after flag is cleared, so that refreshes already queued on the main looper are
        // discarded instead of running during teardown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Caches all display views, chooses the volume unit label, wires the exit button and sizes
     * five labels by language. Refreshes depend on every field bound here.
     */
    private void Dlg_Control_Init(){
        tvDlgGroup = (TextView)findViewById(R.id.tvDlgGroup);
        tvDlgUser = (TextView)findViewById(R.id.tvDlgUser);
        tvDlgTotalComp = (TextView)findViewById(R.id.tvDlgTotalComp);
        tvDlgAvrDepth = (TextView)findViewById(R.id.tvDlgAvrDepth);
        tvDlgAvrRate = (TextView)findViewById(R.id.tvDlgAvrRate);
        tvDlgHandsOffTime = (TextView)findViewById(R.id.tvDlgHandsOffTime);

        tvDlgAdequateDepth = (TextView)findViewById(R.id.tvDlgAdequateDepth);
        tvDlgInsufficientDepth = (TextView)findViewById(R.id.tvDlgInsufficientDepth);
        tvDlgExcessiveDepth = (TextView)findViewById(R.id.tvDlgExcessiveDepth);
        tvDlgComplete = (TextView)findViewById(R.id.tvDlgComplete);
        tvDlgInComplete = (TextView)findViewById(R.id.tvDlgInComplete);
        tvDlgUp = (TextView)findViewById(R.id.tvDlgUp);
        tvDlgDown = (TextView)findViewById(R.id.tvDlgDown);
        tvDlgCenter = (TextView)findViewById(R.id.tvDlgCenter);
        tvDlgLeft = (TextView)findViewById(R.id.tvDlgLeft);
        tvDlgRight = (TextView)findViewById(R.id.tvDlgRight);
        tvUnitName = (TextView)findViewById(R.id.tvUnitName);
        tvDlgTotalResp = (TextView)findViewById(R.id.tvDlgTotalResp);
        tvDlgAvrVolume = (TextView)findViewById(R.id.tvDlgAvrVolume);
        tvDlgAdequateVolume = (TextView)findViewById(R.id.tvDlgAdequateVolume);
        tvDlgInsufficientVolume = (TextView)findViewById(R.id.tvDlgInsufficientVolume);
        tvDlgExcessiveVolume = (TextView)findViewById(R.id.tvDlgExcessiveVolume);
        tvDlgAdequateTime = (TextView)findViewById(R.id.tvDlgAdequateTime);
        tvDlgInsufficientTime = (TextView)findViewById(R.id.tvDlgInsufficientTime);
        tvDlgExcessiveTime = (TextView)findViewById(R.id.tvDlgExcessiveTime);
        tvDlgGoodComp = (TextView)findViewById(R.id.tvDlgGoodComp);
        tvDlgAdequateRate = (TextView)findViewById(R.id.tvDlgAdequateRate);
        tvDlgInsufficientRate = (TextView)findViewById(R.id.tvDlgInsufficientRate);
        tvDlgExcessiveRate = (TextView)findViewById(R.id.tvDlgExcessiveRate);
        tvDlgGoodResp = (TextView)findViewById(R.id.tvDlgGoodResp);

        // System_Unit 0 is the metric case here: refreshes show depth in mm for 0 and convert it
        // to inches for any other value, and the unit label follows the same split.
        if(Global.System_Unit == 0) {
            tvUnitName.setText(R.string.result_txt3);
        }
        else {
            tvUnitName.setText(R.string.result_txt_in3);
        }

        // onClickListener is a field initialised when the instance is built, before onCreate runs,
        // so it is already set when it is attached here.
        btnDlgExit = (Button)findViewById(R.id.btnDlgExit);
        btnDlgExit.setOnClickListener(onClickListener);

        TextView tvTxtGoodComp = (TextView)findViewById(R.id.tvTxtGoodComp);
        TextView tvTxtGoodVent = (TextView)findViewById(R.id.tvTxtGoodVent);
        TextView tvTxtAvrRate = (TextView)findViewById(R.id.tvTxtAvrRate);
        TextView tvTxtAvrVolume = (TextView)findViewById(R.id.tvTxtAvrVolume);

        // The configuration locale decides font sizes. A language code containing "en" gets 10 and
        // 12 sp, and every other language gets 13 sp.
        Locale mLocale = getResources().getConfiguration().locale;

        if (mLocale.getLanguage().contains("en")) {
            tvTxtGoodComp.setTextSize(12);
            tvUnitName.setTextSize(10);
            tvTxtAvrRate.setTextSize(10);
            tvTxtGoodVent.setTextSize(12);
            tvTxtAvrVolume.setTextSize(12);
        }
        else {
            tvTxtGoodComp.setTextSize(13);
            tvUnitName.setTextSize(13);
            tvTxtAvrRate.setTextSize(13);
            tvTxtGoodVent.setTextSize(13);
            tvTxtAvrVolume.setTextSize(13);
        }
    }

    /**
     * Rebuilds every figure for the selected device from Global on the UI thread, once per tick.
     * The group label is always set, but everything else runs only when Global.MultiEnable is
     * true. Global.Selected_DeviceID must lie in 0..5, because it indexes the six-slot arrays.
     */
    private void Dlg_Set_Text_Action(){
        // Evaluation_Mode 1 shows the group name. Any other mode shows the tablet id as a decimal,
        // formatted with the default locale.
        if(Global.Evaluation_Mode == 1){
            tvDlgGroup.setText(Global.GroupName);
        }
        else{
            String str = String.format("%d", Global.TabletID);
            tvDlgGroup.setText(str);
        }

        if(Global.MultiEnable) {
            // DeviceName is indexed by the same selected id, so the user label and all counts
            // below refer to one device.
            tvDlgUser.setText(Global.DeviceName[Global.Selected_DeviceID]);
            // Counts arrive split across two fields and are joined as upper * 100 + lower; for
            // example, upper 3 and lower 47 give 347.
            TotalCompCount[Global.Selected_DeviceID] =
                    (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[Global.Selected_DeviceID] * 100) +
                            Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[Global.Selected_DeviceID];

            GoodCompCount[Global.Selected_DeviceID] =
                    (Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[Global.Selected_DeviceID] * 100) +
                            Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[Global.Selected_DeviceID];

            // depth_dif counts the compressions outside the insufficient-depth bucket. For
            // example, 347 total with 40 insufficient gives 307, and CompAccuracy turns that into
            // 307 / 347 * 100, about 88.5 percent.
            double depth_dif = TotalCompCount[Global.Selected_DeviceID] -
                    ((Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[Global.Selected_DeviceID] * 100) +
                            Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[Global.Selected_DeviceID]);
            double position_dif = TotalCompCount[Global.Selected_DeviceID] -
                    (Global.pf.packet_bluetooth_recv_data.comp_down_position_count[Global.Selected_DeviceID] +
                            Global.pf.packet_bluetooth_recv_data.comp_up_position_count[0] +
                            Global.pf.packet_bluetooth_recv_data.comp_left_position_count[0] +
                            Global.pf.packet_bluetooth_recv_data.comp_right_position_count[0]);
            // relax_dif is the complete-relaxation count itself, not a difference.
            // RelaxCompAccuracy divides it by the compression total.
            double relax_dif = (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[Global.Selected_DeviceID] * 100) +
                    Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[Global.Selected_DeviceID];
            // compRate_dif is likewise the joined sufficient-rate count, which CPRAccuracy divides
            // by the compression total.
            double compRate_dif = (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[Global.Selected_DeviceID] * 100) +
                    Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[Global.Selected_DeviceID];

            // All of these ratios use double division, so a zero total yields NaN for 0/0 or
            // infinity for a positive count instead of throwing.
            double CompAccuracy = ((double)depth_dif/(double)TotalCompCount[Global.Selected_DeviceID]) * 100.0;
            double PositionAccuracy = ((double)position_dif/(double)TotalCompCount[Global.Selected_DeviceID]) * 100.0;
            double RelaxCompAccuracy = ((double)relax_dif/(double)TotalCompCount[Global.Selected_DeviceID]) * 100.0;
            double CPRAccuracy = ((double)compRate_dif/(double)TotalCompCount[Global.Selected_DeviceID]) * 100.0;
            // Compares the total with the guideline target; with a target of 300 and 347 done, it
            // comes to about 115.7, so it can exceed 100.
            double Count_Accuracy = ((double)TotalCompCount[Global.Selected_DeviceID]/(double) Global.guideLine.getCompCount()) * 100.0;

            // Breath totals use the same upper * 100 + lower join; for example, upper 0 and lower
            // 28 give 28.
            TotalRespCount[Global.Selected_DeviceID] =
                    (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[Global.Selected_DeviceID] * 100) +
                            Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[Global.Selected_DeviceID];

            GoodRespCount[Global.Selected_DeviceID] =
                    (Global.pf.packet_bluetooth_recv_data.resp_good_count_upper[Global.Selected_DeviceID] * 100) +
                            Global.pf.packet_bluetooth_recv_data.resp_good_count_lower[Global.Selected_DeviceID];

            double volume_dif = (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[Global.Selected_DeviceID] * 100) +
                    Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[Global.Selected_DeviceID];
            double time_dif = (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[Global.Selected_DeviceID] * 100) +
                    Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[Global.Selected_DeviceID];
            // volume_dif and time_dif are doubles, so these divisions are also floating point and
            // give NaN or infinity when the breath total is zero.
            double RespAccuracy = (volume_dif/TotalRespCount[Global.Selected_DeviceID]) * 100.0;
            double TimeAccuracy = (time_dif/TotalRespCount[Global.Selected_DeviceID]) * 100.0;
            // Breath counterpart of Count_Accuracy, measured against the guideline's breath
            // target.
            double Resp_Count_Accuracy = ((double)TotalRespCount[Global.Selected_DeviceID]/(double)Global.guideLine.getRespCount())*100.0;

            if(Double.isNaN(CompAccuracy)) {
            }

            if(Double.isNaN(PositionAccuracy)) {
            }

            if(Double.isNaN(RelaxCompAccuracy)) {
            }

            if(Double.isNaN(CPRAccuracy)) {
            }

            if(Double.isNaN(Count_Accuracy)) {
            }

            if(Double.isNaN(RespAccuracy)) {
            }

            if(Double.isNaN(TimeAccuracy)) {
            }

            if(Double.isNaN(Resp_Count_Accuracy)) {
            }

            // Locale.KOREA fixes the number formatting for every count, so the counts do not
            // follow the device language's digit style.
            String str = String.format(Locale.KOREA, "%d", TotalCompCount[Global.Selected_DeviceID]);
            tvDlgTotalComp.setText(str);

            str = String.format(Locale.KOREA, "%d", TotalRespCount[Global.Selected_DeviceID]);
            tvDlgTotalResp.setText(str);

            //------ 깊이 ----------
            int Depth_Sufficient = (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[Global.Selected_DeviceID] * 100) +
                    Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[Global.Selected_DeviceID];
            // Only the sufficient and insufficient buckets are joined from the received data. The
            // excessive bucket is derived from them next.
            int Depth_Insufficient = (Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[Global.Selected_DeviceID] * 100) +
                    Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[Global.Selected_DeviceID];
            // Excessive is the remainder after the two reported buckets: 347 total, 300 sufficient
            // and 40 insufficient show 7. If the buckets add up to more than the total, the result
            // goes negative.
            int Depth_Excessive = TotalCompCount[Global.Selected_DeviceID] - Depth_Sufficient - Depth_Insufficient;

            str = String.format(Locale.KOREA, "%d", Depth_Sufficient);
            tvDlgAdequateDepth.setText(str);

            str = String.format(Locale.KOREA, "%d", Depth_Insufficient);
            tvDlgInsufficientDepth.setText(str);

            str = String.format(Locale.KOREA, "%d", Depth_Excessive);
            tvDlgExcessiveDepth.setText(str);

            //--------이완-----------
            int Relax_Complete = (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[Global.Selected_DeviceID] * 100) +
                    Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[Global.Selected_DeviceID];
            // Incomplete relaxation is the total minus the complete count; for example, 347 - 330
            // = 17.
            int Relax_Incomplete = TotalCompCount[Global.Selected_DeviceID] - Relax_Complete;

            str = String.format(Locale.KOREA, "%d", Relax_Complete);
            tvDlgComplete.setText(str);

            str = String.format(Locale.KOREA, "%d", Relax_Incomplete);
            tvDlgInComplete.setText(str);

            //--------속도------------
            int Rate_Sufficient = (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[Global.Selected_DeviceID] * 100) +
                    Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[Global.Selected_DeviceID];
            int Rate_Insufficient = (Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[Global.Selected_DeviceID] * 100) +
                    Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[Global.Selected_DeviceID];
            // Same remainder rule for rate: total minus sufficient minus insufficient, against the
            // compression total.
            int Rate_Excessive = TotalCompCount[Global.Selected_DeviceID] - Rate_Sufficient - Rate_Insufficient;

            str = String.format(Locale.KOREA, "%d", Rate_Sufficient);
            tvDlgAdequateRate.setText(str);

            str = String.format(Locale.KOREA, "%d", Rate_Insufficient);
            tvDlgInsufficientRate.setText(str);

            str = String.format(Locale.KOREA, "%d", Rate_Excessive);
            tvDlgExcessiveRate.setText(str);

            //------- Good--------------
            str = String.format(Locale.KOREA, "%d", GoodCompCount[Global.Selected_DeviceID]);
            tvDlgGoodComp.setText(str);

            str = String.format(Locale.KOREA, "%d", GoodRespCount[Global.Selected_DeviceID]);
            tvDlgGoodResp.setText(str);

            //--------- 압박위치 ---------
            CompPositionUpCnt = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[Global.Selected_DeviceID] & 0xFF;
            // Like the up count above it, each position count is masked with 0xFF, which keeps
            // only the low eight bits, so each lies in 0..255. Unlike the other counts, it is not
            // joined with an upper field.
            CompPositionDownCnt = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[Global.Selected_DeviceID] & 0xFF;
            CompPositionLeftCnt = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[Global.Selected_DeviceID] & 0xFF;
            CompPositionRightCnt = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[Global.Selected_DeviceID] & 0xFF;
            // Center is derived, not received: the total minus the four edge counts. For example,
            // 100 total with 5 up, 3 down, 2 left and 4 right leaves 86.
            CompPositionCenterCnt = TotalCompCount[Global.Selected_DeviceID] - (CompPositionUpCnt + CompPositionDownCnt + CompPositionLeftCnt + CompPositionRightCnt);

            str = String.format(Locale.KOREA, "%d", CompPositionCenterCnt);
            tvDlgCenter.setText(str);

            // The edge views reformat the same masked array values from which the position fields
            // above were just computed.
            str = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_up_position_count[Global.Selected_DeviceID] & 0xFF);
            tvDlgUp.setText(str);

            str = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_down_position_count[Global.Selected_DeviceID] & 0xFF);
            tvDlgDown.setText(str);

            str = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_right_position_count[Global.Selected_DeviceID] & 0xFF);
            tvDlgLeft.setText(str);

            str = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_left_position_count[Global.Selected_DeviceID] & 0xFF);
            tvDlgRight.setText(str);

            //---------적절한 용적-------
            int Volume_Sufficient = (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[Global.Selected_DeviceID] * 100) +
                    Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[Global.Selected_DeviceID];
            int Volume_Insufficient = (Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[Global.Selected_DeviceID] * 100) +
                    Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[Global.Selected_DeviceID];
            // Uses the remainder rule against the breath total rather than the compression total.
            int Volume_Excessive = TotalRespCount[Global.Selected_DeviceID] - Volume_Sufficient - Volume_Insufficient;

            str = String.format(Locale.KOREA, "%d", Volume_Sufficient);
            tvDlgAdequateVolume.setText(str);

            str = String.format(Locale.KOREA, "%d", Volume_Insufficient);
            tvDlgInsufficientVolume.setText(str);

            str = String.format(Locale.KOREA, "%d", Volume_Excessive);
            tvDlgExcessiveVolume.setText(str);

            //---------적절한 시간---------
            int Time_Sufficient = (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[Global.Selected_DeviceID] * 100) +
                    Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[Global.Selected_DeviceID];
            int Time_Insufficient = (Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[Global.Selected_DeviceID] * 100) +
                    Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[Global.Selected_DeviceID];
            // Excessive breath time is derived the same way from the breath total and the two
            // reported time buckets.
            int Time_Excessive = TotalRespCount[Global.Selected_DeviceID] - Time_Sufficient - Time_Insufficient;

            str = String.format(Locale.KOREA, "%d", Time_Sufficient);
            tvDlgAdequateTime.setText(str);

            str = String.format(Locale.KOREA, "%d", Time_Insufficient);
            tvDlgInsufficientTime.setText(str);

            str = String.format(Locale.KOREA, "%d", Time_Excessive);
            tvDlgExcessiveTime.setText(str);

            // Averages and hands-off time come from six separate per-device objects in Global, so
            // this chain maps ids 0..5 to compression1..6 and respiration1..6.
            if(Global.Selected_DeviceID == 0) {

                //-------------- 평균 깊이 --------------
                if(Global.System_Unit == 0) {
                    // Metric mode prints the average depth as a whole number of mm.
                    str = String.format(Locale.KOREA, "%d mm", Global.compression1.getCompressionData1().getAverageDepth());
                    tvDlgAvrDepth.setText(str);
                }
                else {
                    // Inch mode converts millimetres at 0.03937 in per mm with two decimals; for
                    // example, 52 mm becomes 2.04724, shown as 2.05 in.
                    str = String.format(Locale.KOREA, "%.2f in", 0.03937 * (float) Global.compression1.getCompressionData1().getAverageDepth());
                    tvDlgAvrDepth.setText(str);
                }

                //-------------- 평균 비율 --------------
                str = String.format(Locale.KOREA, "%d bpm", Global.compression1.getCompressionData1().getAverageVelocity());
                // The average rate is printed as a whole number followed by bpm, using the same
                // device object as the depth.
                tvDlgAvrRate.setText(str);

                //-------------- 평균 용적 --------------
                str = String.format(Locale.KOREA, "%d ml", Global.respiration1.getRespirationData1().getAverageVolume());
                tvDlgAvrVolume.setText(str);

                //----------손 떼는 시간--------------
                str = String.format(Locale.KOREA, "%s", Global.compression1.getCompressionData1().getTotalHandsOffTime());
                // Hands-off time is formatted with %s, so the view shows the string form of
                // whatever getTotalHandsOffTime returns.
                tvDlgHandsOffTime.setText(str);
            }
            else if(Global.Selected_DeviceID == 1) {

                //-------------- 평균 깊이 --------------
                if(Global.System_Unit == 0) {
                    // Same steps as for device 0, but using the second compression and respiration
                    // objects. The branches below repeat this for devices 2 to 5.
                    str = String.format(Locale.KOREA, "%d mm", Global.compression2.getCompressionData2().getAverageDepth());
                    tvDlgAvrDepth.setText(str);
                }
                else {
                    str = String.format(Locale.KOREA, "%.2f in", 0.03937 * (float) Global.compression2.getCompressionData2().getAverageDepth());
                    tvDlgAvrDepth.setText(str);
                }

                //-------------- 평균 비율 --------------
                str = String.format(Locale.KOREA, "%d bpm", Global.compression2.getCompressionData2().getAverageVelocity());
                tvDlgAvrRate.setText(str);

                //-------------- 평균 용적 --------------
                str = String.format(Locale.KOREA, "%d ml", Global.respiration2.getRespirationData2().getAverageVolume());
                tvDlgAvrVolume.setText(str);

                //----------손 떼는 시간--------------
                str = String.format(Locale.KOREA, "%s", Global.compression2.getCompressionData2().getTotalHandsOffTime());
                tvDlgHandsOffTime.setText(str);
            }
            else if(Global.Selected_DeviceID == 2) {

                //-------------- 평균 깊이 --------------
                if(Global.System_Unit == 0) {
                    // The third device's objects are used here, with the same unit choice and inch
                    // conversion as above.
                    str = String.format(Locale.KOREA, "%d mm", Global.compression3.getCompressionData3().getAverageDepth());
                    tvDlgAvrDepth.setText(str);
                }
                else {
                    str = String.format(Locale.KOREA, "%.2f in", 0.03937 * (float) Global.compression3.getCompressionData3().getAverageDepth());
                    tvDlgAvrDepth.setText(str);
                }

                //-------------- 평균 비율 --------------
                str = String.format(Locale.KOREA, "%d bpm", Global.compression3.getCompressionData3().getAverageVelocity());
                tvDlgAvrRate.setText(str);

                //-------------- 평균 용적 --------------
                str = String.format(Locale.KOREA, "%d ml", Global.respiration3.getRespirationData3().getAverageVolume());
                tvDlgAvrVolume.setText(str);

                //----------손 떼는 시간--------------
                str = String.format(Locale.KOREA, "%s", Global.compression3.getCompressionData3().getTotalHandsOffTime());
                tvDlgHandsOffTime.setText(str);
            }
            else if(Global.Selected_DeviceID == 3) {

                //-------------- 평균 깊이 --------------
                if(Global.System_Unit == 0) {
                    str = String.format(Locale.KOREA, "%d mm", Global.compression4.getCompressionData4().getAverageDepth());
                    tvDlgAvrDepth.setText(str);
                }
                else {
                    str = String.format(Locale.KOREA, "%.2f in", 0.03937 * (float) Global.compression4.getCompressionData4().getAverageDepth());
                    tvDlgAvrDepth.setText(str);
                }

                //-------------- 평균 비율 --------------
                str = String.format(Locale.KOREA, "%d bpm", Global.compression4.getCompressionData4().getAverageVelocity());
                tvDlgAvrRate.setText(str);

                //-------------- 평균 용적 --------------
                str = String.format(Locale.KOREA, "%d ml", Global.respiration4.getRespirationData4().getAverageVolume());
                tvDlgAvrVolume.setText(str);

                //----------손 떼는 시간--------------
                str = String.format(Locale.KOREA, "%s", Global.compression4.getCompressionData4().getTotalHandsOffTime());
                tvDlgHandsOffTime.setText(str);
            }
            else if(Global.Selected_DeviceID == 4) {

                //-------------- 평균 깊이 --------------
                if(Global.System_Unit == 0) {
                    str = String.format(Locale.KOREA, "%d mm", Global.compression5.getCompressionData5().getAverageDepth());
                    tvDlgAvrDepth.setText(str);
                }
                else {
                    str = String.format(Locale.KOREA, "%.2f in", 0.03937 * (float) Global.compression5.getCompressionData5().getAverageDepth());
                    tvDlgAvrDepth.setText(str);
                }

                //-------------- 평균 비율 --------------
                str = String.format(Locale.KOREA, "%d bpm", Global.compression5.getCompressionData5().getAverageVelocity());
                tvDlgAvrRate.setText(str);

                //-------------- 평균 용적 --------------
                str = String.format(Locale.KOREA, "%d ml", Global.respiration5.getRespirationData5().getAverageVolume());
                tvDlgAvrVolume.setText(str);

                //----------손 떼는 시간--------------
                str = String.format(Locale.KOREA, "%s", Global.compression5.getCompressionData5().getTotalHandsOffTime());
                tvDlgHandsOffTime.setText(str);
            }
            else if(Global.Selected_DeviceID == 5) {

                //-------------- 평균 깊이 --------------
                if(Global.System_Unit == 0) {
                    str = String.format(Locale.KOREA, "%d mm", Global.compression6.getCompressionData6().getAverageDepth());
                    tvDlgAvrDepth.setText(str);
                }
                else {
                    str = String.format(Locale.KOREA, "%.2f in", 0.03937 * (float) Global.compression6.getCompressionData6().getAverageDepth());
                    tvDlgAvrDepth.setText(str);
                }

                //-------------- 평균 비율 --------------
                str = String.format(Locale.KOREA, "%d bpm", Global.compression6.getCompressionData6().getAverageVelocity());
                tvDlgAvrRate.setText(str);

                //-------------- 평균 용적 --------------
                str = String.format(Locale.KOREA, "%d ml", Global.respiration6.getRespirationData6().getAverageVolume());
                tvDlgAvrVolume.setText(str);

                //----------손 떼는 시간--------------
                str = String.format(Locale.KOREA, "%s", Global.compression6.getCompressionData6().getTotalHandsOffTime());
                tvDlgHandsOffTime.setText(str);
            }
        }
    }


    /**
     * One listener that dispatches on the view id. Only btnDlgExit acts, and any other id falls
     * through to default and is ignored.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()){

                case R.id.btnDlgExit:
                    // flag is cleared before finish so that the refresh thread stops posting
                    // without waiting for onDestroy, which clears it again and removes any queued
                    // posts.
                    flag = false;
                    finish();
                    break;

                default:
                    break;
            }
        }
    };


}
