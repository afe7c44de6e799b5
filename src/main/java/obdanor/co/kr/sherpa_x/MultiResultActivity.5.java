package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Result screen for a multi-device session. Per-device totals are kept in six-slot arrays indexed
 * by DeviceID, so device ids are 0..5.
 */
public class MultiResultActivity extends Activity {

    private Button btnResultSave      = null;
    private TextView tvCCF            = null;
    private TextView tvResultRuntime  = null;
    private TextView tvResultRate     = null;
    private TextView tvResultDepth    = null;
    private TextView tvResultHandsOffTime = null;
    private TextView tvResultRespirationVolume = null;
    private TextView tvResultVentilationVolScr = null;
    private TextView tvResultVentilationTimeScr = null;
    private TextView tvResultVentilationCountScr = null;
    private TextView tvResultVentilationVolAcc = null;
    private TextView tvResultVentilationTimeAcc = null;
    private TextView tvResultVentilationCountAcc = null;
    private TextView tvResultVentilationVolWgt = null;
    private TextView tvResultVentilationTimeWgt = null;
    private TextView tvResultVentilationCountWgt = null;
    private TextView tvEvaluationTotalScore = null;

    private TextView tvResultDate = null;
    private TextView tvUserName = null;

    private TextView tvResultCompressionCount = null;
    private TextView tvResultRespirationCount = null;
    private TextView tvResultGoodVentCount = null;

    private TextView tvResultSufficient = null;
    private TextView tvResultInSufficient = null;
    private TextView tvResultExcess = null;

    private TextView tvResultCenter = null;
    private TextView tvResultUp = null;
    private TextView tvResultDown = null;
    private TextView tvResultRight = null;
    private TextView tvResultLeft = null;

    private TextView tvResultComplete = null;
    private TextView tvResultInComplete = null;

    private TextView tvResultSufficientRate = null;
    private TextView tvResultInsufficientRate = null;
    private TextView tvResultExcessiveRate = null;

    private TextView tvResultVolumeSufficient = null;
    private TextView tvResultVolumeInSufficient = null;
    private TextView tvResultVolumeExcess = null;

    private TextView tvResultTimeSufficient = null;
    private TextView tvResultTimeInSufficient = null;
    private TextView tvResultTimeExcess = null;

    private TextView tvResultDepthAcc = null;
    private TextView tvResultPositionAcc = null;
    private TextView tvResultRelaxationAcc = null;
    private TextView tvResultRateAcc = null;
    private TextView tvResultCountAcc = null;
    private TextView tvResultHandsOffTimeAcc = null;

    private TextView tvResultDepthScr = null;
    private TextView tvResultPositionScr = null;
    private TextView tvResultRelaxationScr = null;
    private TextView tvResultRateScr = null;
    private TextView tvResultCountScr = null;
    private TextView tvResultHandsOffTimeScr = null;

    private TextView tvResultDepthWgt = null;
    private TextView tvResultPositionWgt = null;
    private TextView tvResultRelaxationWgt = null;
    private TextView tvResultRateWgt = null;
    private TextView tvResultCountWgt = null;
    private TextView tvResultHandsOffTimeWgt = null;

    private double comp_depth_accuracy = 0;
    private double comp_position_accuracy = 0;
    private double comp_relaxation_accuracy = 0;
    private double comp_rate_accuracy = 0;
    private double comp_count_accuracy = 0;

    private double resp_volume_accuracy = 0;
    private double resp_time_accuracy = 0;
    private double resp_count_accuracy = 0;

    String getDate = "";

    private int[] TotalCompCount = new int[6];
    private int[] TotalRespCount = new int[6];
    private int[] GoodCompCount = new int[6];
    private int[] GoodRespCount = new int[6];
    private int[] CompPositionUpCnt = new int[6];
    private int[] CompPositionDownCnt = new int[6];
    private int[] CompPositionLeftCnt = new int[6];
    private int[] CompPositionRightCnt = new int[6];
    private int[] CompPositionCenterCnt = new int[6];

    private ArrayList<String> eventList = null;

    // Fills the result screen for one device: timing, rate, depth, position, ventilation,
    // accuracy and score figures, then refreshes the charts.
    private void Result_SetText_Gui_Action(int DeviceID) {
        // DeviceID must be 0..5. Any other value throws ArrayIndexOutOfBoundsException at the
        // first array write, because every count array has six slots.
        String mStr = "";

        btnResultSave.setEnabled(true);

        long curDate = System.currentTimeMillis();
        Date date = new Date(curDate);
        // The calendar date uses the device's default time zone, because it marks when the result
        // was shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        getDate = simpleDateFormat.format(date);
        tvResultDate.setText(getDate);

        SimpleDateFormat ssdf;
        ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        // Global.mPlayTime is an elapsed duration in milliseconds, not a point in time. Formatting
        // it in UTC stops the local offset from being added. For example, 125000 ms prints
        // "00:02:05". The HH field wraps after 24 hours.
        ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        date = new java.sql.Date(Global.mPlayTime);
        Global.mStrRuntime = ssdf.format(date);
        tvResultRuntime.setText(Global.mStrRuntime);

        // This holds the same list object as Global.eventList[DeviceID], so changes through either
        // reference are seen by both.
        eventList = Global.eventList[DeviceID];

        //CPR : Lower + Upper * 100
        TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID]*100 +
                                   Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
        // Counts arrive as two parts, hundreds and units, and are rebuilt as upper*100 + lower.
        // For example, upper 1 and lower 23 give 123. Every count below follows the same rule.
        GoodCompCount[DeviceID] =  Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[DeviceID] *100 +
                                   Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[DeviceID];

        double HandsOffTime_score = 0;
        double CompCCF_Fraction = 0;
        // Both times are in milliseconds. CompCCF_Fraction below depends on that unit.
        double RealCompTime = Global.mStartTime[DeviceID] - Global.mFinishTime[DeviceID];
        // The six DeviceID branches are identical apart from which compressionN/respirationN pair
        // they read, so a change to one must be made to all six. If MultiEnable is false,
        // HandsOffTime_score and CompCCF_Fraction stay 0, and the rate, hands-off, volume and
        // depth fields are not written here.
        if (Global.MultiEnable){
            if(DeviceID == 0) {
                mStr = String.format(Locale.KOREA, "%d bpm", Global.compression1.getCompressionData1().getAverageVelocity());
                tvResultRate.setText(mStr);
                mStr = String.format(Locale.KOREA, "%s", Global.compression1.getCompressionData1().getTotalHandsOffTime());
                tvResultHandsOffTime.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d ml", Global.respiration1.getRespirationData1().getAverageVolume());
                tvResultRespirationVolume.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d %%", Global.compression1.getCompressionData1().getHandsOffTimeAccuracy(Global.guideLine));
                tvResultHandsOffTimeAcc.setText(mStr);
                // This turns the hands-off accuracy percentage into points out of its allotment.
                // For example, 80 % accuracy with an allotment of 10 gives 8.00.
                HandsOffTime_score = (double) Global.compression1.getCompressionData1().getHandsOffTimeAccuracy(Global.guideLine) * Global.guideLine.getAllotComp_HandsOffTime() / 100;
                // Total hands-off time is in whole seconds. Multiplying by 1000 puts it in
                // milliseconds to match RealCompTime.
                long HandsOffTime = Global.compression1.getCompressionData1().getTotalHandsOffTime_Long() * 1000L;
                // This is the percentage of the run spent compressing. For example, RealCompTime
                // 120000 ms with 12 s hands-off gives (120000 - 12000) / 120000 * 100 = 90.00 %.
                CompCCF_Fraction = ((RealCompTime - HandsOffTime) / RealCompTime) * 100;
                if(Global.System_Unit == 0) {
                    mStr = String.format(Locale.KOREA, "%d mm", Global.compression1.getCompressionData1().getAverageDepth());
                    tvResultDepth.setText(mStr);
                }
                else{
                    // Depth is converted from millimetres at 0.03937 in per mm. For example, 50 mm
                    // shows as "1.97 in".
                    mStr = String.format(Locale.KOREA, "%.2f in", (float) Global.compression1.getCompressionData1().getAverageDepth() * 0.03937);
                    tvResultDepth.setText(mStr);
                }
            }
            else if(DeviceID == 1) {
                mStr = String.format(Locale.KOREA, "%d bpm", Global.compression2.getCompressionData2().getAverageVelocity());
                tvResultRate.setText(mStr);
                mStr = String.format(Locale.KOREA, "%s", Global.compression2.getCompressionData2().getTotalHandsOffTime());
                tvResultHandsOffTime.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d ml", Global.respiration2.getRespirationData2().getAverageVolume());
                tvResultRespirationVolume.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d %%", Global.compression2.getCompressionData2().getHandsOffTimeAccuracy(Global.guideLine));
                tvResultHandsOffTimeAcc.setText(mStr);
                HandsOffTime_score = (double) Global.compression2.getCompressionData2().getHandsOffTimeAccuracy(Global.guideLine) * Global.guideLine.getAllotComp_HandsOffTime() / 100;
                long HandsOffTime = Global.compression2.getCompressionData2().getTotalHandsOffTime_Long() * 1000L;
                CompCCF_Fraction = ((RealCompTime - HandsOffTime) / RealCompTime) * 100;
                if(Global.System_Unit == 0) {
                    mStr = String.format(Locale.KOREA, "%d mm", Global.compression2.getCompressionData2().getAverageDepth());
                    tvResultDepth.setText(mStr);
                }
                else{
                    mStr = String.format(Locale.KOREA, "%.2f in", (float) Global.compression2.getCompressionData2().getAverageDepth() * 0.03937);
                    tvResultDepth.setText(mStr);
                }
            }
            else if(DeviceID == 2) {
                mStr = String.format(Locale.KOREA, "%d bpm", Global.compression3.getCompressionData3().getAverageVelocity());
                tvResultRate.setText(mStr);
                mStr = String.format(Locale.KOREA, "%s", Global.compression3.getCompressionData3().getTotalHandsOffTime());
                tvResultHandsOffTime.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d ml", Global.respiration3.getRespirationData3().getAverageVolume());
                tvResultRespirationVolume.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d %%", Global.compression3.getCompressionData3().getHandsOffTimeAccuracy(Global.guideLine));
                tvResultHandsOffTimeAcc.setText(mStr);
                HandsOffTime_score = (double) Global.compression3.getCompressionData3().getHandsOffTimeAccuracy(Global.guideLine) * Global.guideLine.getAllotComp_HandsOffTime() / 100;
                long HandsOffTime = Global.compression3.getCompressionData3().getTotalHandsOffTime_Long() * 1000L;
                CompCCF_Fraction = ((RealCompTime - HandsOffTime) / RealCompTime) * 100;
                if(Global.System_Unit == 0) {
                    mStr = String.format(Locale.KOREA, "%d mm", Global.compression3.getCompressionData3().getAverageDepth());
                    tvResultDepth.setText(mStr);
                }
                else{
                    mStr = String.format(Locale.KOREA, "%.2f in", (float) Global.compression3.getCompressionData3().getAverageDepth() * 0.03937);
                    tvResultDepth.setText(mStr);
                }
            }
            else if(DeviceID == 3) {
                mStr = String.format(Locale.KOREA, "%d bpm", Global.compression4.getCompressionData4().getAverageVelocity());
                tvResultRate.setText(mStr);
                mStr = String.format(Locale.KOREA, "%s", Global.compression4.getCompressionData4().getTotalHandsOffTime());
                tvResultHandsOffTime.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d ml", Global.respiration4.getRespirationData4().getAverageVolume());
                tvResultRespirationVolume.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d %%", Global.compression4.getCompressionData4().getHandsOffTimeAccuracy(Global.guideLine));
                tvResultHandsOffTimeAcc.setText(mStr);
                HandsOffTime_score = (double) Global.compression4.getCompressionData4().getHandsOffTimeAccuracy(Global.guideLine) * Global.guideLine.getAllotComp_HandsOffTime() / 100;
                long HandsOffTime = Global.compression4.getCompressionData4().getTotalHandsOffTime_Long() * 1000L;
                CompCCF_Fraction = ((RealCompTime - HandsOffTime) / RealCompTime) * 100;
                if(Global.System_Unit == 0) {
                    mStr = String.format(Locale.KOREA, "%d mm", Global.compression4.getCompressionData4().getAverageDepth());
                    tvResultDepth.setText(mStr);
                }
                else{
                    mStr = String.format(Locale.KOREA, "%.2f in", (float) Global.compression4.getCompressionData4().getAverageDepth() * 0.03937);
                    tvResultDepth.setText(mStr);
                }
            }
            else if(DeviceID == 4) {
                mStr = String.format(Locale.KOREA, "%d bpm", Global.compression5.getCompressionData5().getAverageVelocity());
                tvResultRate.setText(mStr);
                mStr = String.format(Locale.KOREA, "%s", Global.compression5.getCompressionData5().getTotalHandsOffTime());
                tvResultHandsOffTime.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d ml", Global.respiration5.getRespirationData5().getAverageVolume());
                tvResultRespirationVolume.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d %%", Global.compression5.getCompressionData5().getHandsOffTimeAccuracy(Global.guideLine));
                tvResultHandsOffTimeAcc.setText(mStr);
                HandsOffTime_score = (double) Global.compression5.getCompressionData5().getHandsOffTimeAccuracy(Global.guideLine) * Global.guideLine.getAllotComp_HandsOffTime() / 100;
                long HandsOffTime = Global.compression5.getCompressionData5().getTotalHandsOffTime_Long() * 1000L;
                CompCCF_Fraction = ((RealCompTime - HandsOffTime) / RealCompTime) * 100;
                if(Global.System_Unit == 0) {
                    mStr = String.format(Locale.KOREA, "%d mm", Global.compression5.getCompressionData5().getAverageDepth());
                    tvResultDepth.setText(mStr);
                }
                else{
                    mStr = String.format(Locale.KOREA, "%.2f in", (float) Global.compression5.getCompressionData5().getAverageDepth() * 0.03937);
                    tvResultDepth.setText(mStr);
                }
            }
            else if(DeviceID == 5) {
                mStr = String.format(Locale.KOREA, "%d bpm", Global.compression6.getCompressionData6().getAverageVelocity());
                tvResultRate.setText(mStr);
                mStr = String.format(Locale.KOREA, "%s", Global.compression6.getCompressionData6().getTotalHandsOffTime());
                tvResultHandsOffTime.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d ml", Global.respiration6.getRespirationData6().getAverageVolume());
                tvResultRespirationVolume.setText(mStr);
                mStr = String.format(Locale.KOREA, "%d %%", Global.compression6.getCompressionData6().getHandsOffTimeAccuracy(Global.guideLine));
                tvResultHandsOffTimeAcc.setText(mStr);
                HandsOffTime_score = (double) Global.compression6.getCompressionData6().getHandsOffTimeAccuracy(Global.guideLine) * Global.guideLine.getAllotComp_HandsOffTime() / 100;
                long HandsOffTime = Global.compression6.getCompressionData6().getTotalHandsOffTime_Long() * 1000L;
                CompCCF_Fraction = ((RealCompTime - HandsOffTime) / RealCompTime) * 100;
                if(Global.System_Unit == 0) {
                    mStr = String.format(Locale.KOREA, "%d mm", Global.compression6.getCompressionData6().getAverageDepth());
                    tvResultDepth.setText(mStr);
                }
                else{
                    mStr = String.format(Locale.KOREA, "%.2f in", (float) Global.compression6.getCompressionData6().getAverageDepth() * 0.03937);
                    tvResultDepth.setText(mStr);
                }
            }
            mStr = String.format(Locale.KOREA, "%.2f %%", CompCCF_Fraction);
            tvCCF.setText(mStr);
        }

        // This runs after the MultiEnable block, so the rate text always comes from
        // Global.AverageRate and replaces any value set above. An empty list shows "0 bpm" instead
        // of calling average() on no samples.
        if (Global.AverageRate[DeviceID].size() == 0) {
            mStr = "0 bpm";
            tvResultRate.setText(mStr);
        }
        else {
            mStr = String.format(Locale.KOREA, "%d bpm", average(Global.AverageRate[DeviceID]));
            tvResultRate.setText(mStr);
        }

        // The mask reads each position count as an unsigned byte in 0..255. For example, a raw -56
        // becomes 200.
        CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0x000000FF;
        CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0x000000FF;
        CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0x000000FF;
        CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0x000000FF;
        // Center is not sent directly. It is whatever is left of the total after the four
        // off-center counts.
        CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

        // Each accuracy is a count over TotalCompCount as a percentage. With no compressions this
        // is 0/0, which gives NaN. That NaN is replaced by 0 further down.
        comp_depth_accuracy = (double) ( Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] *100 +
                Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;
        // The casts make the division floating-point. Integer division would truncate to 0 or 100.
        comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / (double) TotalCompCount[DeviceID] * 100;
        comp_relaxation_accuracy = (double) ( Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] *100 +
                Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;
        comp_rate_accuracy = (double) ( Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID]*100 +
                Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

        comp_count_accuracy = 0.0;

        // Going past the guideline count is penalised by the same amount as falling short. For
        // example, with a target of 30 and 36 done, 30 - 6 = 24 gives 80 %. At exactly the target
        // the result is 100 %. At twice the target it reaches 0.
        if (TotalCompCount[DeviceID] > Global.guideLine.getCompCount()) {
            int CompCount = Global.guideLine.getCompCount() - (TotalCompCount[DeviceID] - Global.guideLine.getCompCount());
            comp_count_accuracy = ((double) CompCount / (double) Global.guideLine.getCompCount()) * 100.0;
        }
        else {
            comp_count_accuracy = ((double) TotalCompCount[DeviceID] / (double) Global.guideLine.getCompCount()) * 100.0;
        }

        // The respiration totals use the same upper*100 + lower encoding as the compression
        // totals.
        TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID]*100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
        GoodRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_good_count_upper[DeviceID]*100 + Global.pf.packet_bluetooth_recv_data.resp_good_count_lower[DeviceID];

        resp_volume_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID]*100 +
                Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;
        resp_time_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]*100 +
                Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;
        // Unlike the compression count, this has no penalty for going over the target. More
        // breaths than the guideline gives a figure above 100 %.
        resp_count_accuracy = (double) TotalRespCount[DeviceID] / (double) Global.guideLine.getRespCount() * 100.0;

        tvUserName.setText(Global.DeviceName[DeviceID]);

        // This is shown as good over total. For example, "27 / 30".
        mStr = String.format(Locale.KOREA, "%d / %d", GoodCompCount[DeviceID], TotalCompCount[DeviceID]);
        tvResultCompressionCount.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", TotalRespCount[DeviceID]);
        tvResultRespirationCount.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", GoodRespCount[DeviceID]);
        tvResultGoodVentCount.setText(mStr);

        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);
        tvResultSufficient.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[DeviceID]);
        tvResultInSufficient.setText(mStr);
        // Excess is not sent. It is the total minus the sufficient and insufficient depth counts.
        mStr = String.format(Locale.KOREA, "%d", TotalCompCount[DeviceID] - (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID]*100 +
                                                                             Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) -
                                                                            (Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[DeviceID]*100 +
                                                                             Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[DeviceID]));
        tvResultExcess.setText(mStr);

        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]);
        tvResultComplete.setText(mStr);
        // Incomplete relaxation is the total minus the completed count, so the two shown values
        // always add up to TotalCompCount.
        mStr = String.format(Locale.KOREA, "%d", TotalCompCount[DeviceID] - (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID]*100 +
                                                                             Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]));
        tvResultInComplete.setText(mStr);

        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);
        tvResultSufficientRate.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[DeviceID]);
        tvResultInsufficientRate.setText(mStr);
        // Excessive rate is derived the same way: what is left of the total after the sufficient
        // and insufficient rate counts.
        mStr = String.format(Locale.KOREA, "%d", (TotalCompCount[DeviceID] - Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID]*100 -
                                                  Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) -
                                                  Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[DeviceID]*100 -
                                                  Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[DeviceID]);
        tvResultExcessiveRate.setText(mStr);

        // Position counts are unsigned bytes
        mStr = String.format(Locale.KOREA, "%d", CompPositionCenterCnt[DeviceID]);
        tvResultCenter.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0x000000FF);
        tvResultUp.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0x000000FF);
        tvResultDown.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0x000000FF);
        tvResultLeft.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0x000000FF);
        tvResultRight.setText(mStr);

        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);
        tvResultVolumeSufficient.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[DeviceID]*100 +
                Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[DeviceID]);
        tvResultVolumeInSufficient.setText(mStr);
        // Volume excess is the respiration total minus the sufficient and insufficient volume
        // counts.
        mStr = String.format(Locale.KOREA, "%d", TotalRespCount[DeviceID] - (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID]*100 +
                                         Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) -
                                        (Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[DeviceID]*100 +
                                         Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[DeviceID]));
        tvResultVolumeExcess.setText(mStr);

        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]*100 +
                                                Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
        tvResultTimeSufficient.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[DeviceID]*100 +
                Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[DeviceID]);
        tvResultTimeInSufficient.setText(mStr);
        // Time excess is derived the same way from the respiration time counts.
        mStr = String.format(Locale.KOREA, "%d", TotalRespCount[DeviceID] - (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]*100 +
                                         Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) -
                                        (Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[DeviceID]*100 +
                                         Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[DeviceID]));
        tvResultTimeExcess.setText(mStr);

        // These guards must run before the score lines. A NaN accuracy would make each score and
        // the total print as "NaN". (int) NaN already yields 0, so the percentage texts would not
        // change.
        if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
        if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
        if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
        if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
        if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;

        if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
        if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
        if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

        // The cast truncates rather than rounds. For example, 99.9 shows as "99 %", while the
        // score below still uses the unrounded value.
        mStr = String.format(Locale.KOREA, "%d %%", (int) comp_depth_accuracy);
        tvResultDepthAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) comp_position_accuracy);
        tvResultPositionAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) comp_relaxation_accuracy);
        tvResultRelaxationAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) comp_rate_accuracy);
        tvResultRateAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) comp_count_accuracy);
        tvResultCountAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) resp_volume_accuracy);
        tvResultVentilationVolAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) resp_time_accuracy);
        tvResultVentilationTimeAcc.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", (int) resp_count_accuracy);
        tvResultVentilationCountAcc.setText(mStr);

        // Points for one item are its accuracy times that item's allotment, divided by 100. For
        // example, 80 % depth accuracy with an allotment of 30 gives 24.00.
        double comp_depth_score = (comp_depth_accuracy * Global.guideLine.getAllotComp_Depth()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", comp_depth_score);
        tvResultDepthScr.setText(mStr);
        double comp_position_score = (comp_position_accuracy * Global.guideLine.getAllotComp_Position()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", comp_position_score);
        tvResultPositionScr.setText(mStr);
        double comp_relaxation_score = (comp_relaxation_accuracy * Global.guideLine.getAllotComp_Atony()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", comp_relaxation_score);
        tvResultRelaxationScr.setText(mStr);
        double comp_rate_score = (comp_rate_accuracy * Global.guideLine.getAllotComp_Velocity()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", comp_rate_score);
        tvResultRateScr.setText(mStr);
        double comp_count_score = (comp_count_accuracy * Global.guideLine.getAllotComp_Count()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", comp_count_score);
        tvResultCountScr.setText(mStr);
        // HandsOffTime_score is computed in the MultiEnable branch. It is 0 when that flag is off.
        mStr = String.format(Locale.KOREA, "%.2f ", HandsOffTime_score);
        tvResultHandsOffTimeScr.setText(mStr);


        double resp_volume_score = (resp_volume_accuracy * Global.guideLine.getAllotResp_Val()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", resp_volume_score);
        tvResultVentilationVolScr.setText(mStr);
        double resp_time_score = (resp_time_accuracy * Global.guideLine.getAllotResp_Time()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", resp_time_score);
        tvResultVentilationTimeScr.setText(mStr);
        double resp_count_score = (resp_count_accuracy * Global.guideLine.getAllotResp_Count()) / 100;
        mStr = String.format(Locale.KOREA, "%.2f ", resp_count_score);
        tvResultVentilationCountScr.setText(mStr);
        // The compression points and the ventilation points are each scaled by their own share out
        // of 100 and then added. For example, compression points 70 with getAllotCompResp_Min 70
        // give 49, and ventilation points 60 with getAllotCompResp_Max 30 give 18, for 67.00 in
        // total.
        double total_score = ((comp_depth_score + comp_position_score + comp_relaxation_score + comp_rate_score + comp_count_score + HandsOffTime_score) * Global.guideLine.getAllotCompResp_Min()) / 100
                + ((resp_volume_score + resp_time_score + resp_count_score) * Global.guideLine.getAllotCompResp_Max()) / 100;

        mStr = String.format(Locale.KOREA, "%.2f ", total_score);
        tvEvaluationTotalScore.setText(mStr);

        // The weight column shows the raw allotments used in the score lines above, so the two
        // stay consistent only while both read the same guideLine getters.
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotComp_Depth());
        tvResultDepthWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotComp_Position());
        tvResultPositionWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotComp_Atony());
        tvResultRelaxationWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotComp_Velocity());
        tvResultRateWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotComp_Count());
        tvResultCountWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotComp_HandsOffTime());
        tvResultHandsOffTimeWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotResp_Val());
        tvResultVentilationVolWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotResp_Time());
        tvResultVentilationTimeWgt.setText(mStr);
        mStr = String.format(Locale.KOREA, "%d %%", Global.guideLine.getAllotResp_Count());
        tvResultVentilationCountWgt.setText(mStr);

        // 심폐소생술 정확도 히스토리 그래프
        Set_Depth_PieGraph(TotalCompCount[DeviceID], GoodCompCount[DeviceID]);
        // 호흡 정확도 히스토리 그래프
        Set_Resp_PieGraph(TotalRespCount[DeviceID], GoodRespCount[DeviceID]);

        // 심폐소생술 Bar 히스토리 그래프
        Set_Compression_HistoryBarChart(DeviceID);
        // 호흡 Bar 히스토리 그래프
        Set_Respiration_HistoryBarChart(DeviceID);
    }

}
