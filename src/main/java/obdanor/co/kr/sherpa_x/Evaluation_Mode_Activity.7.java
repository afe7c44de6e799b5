/*
 * Scores one rescuer's chest compressions and breaths for up to six devices (index 0..5) in
 * evaluation mode. TotalScore reads that device's paired upper/lower counters from
 * Global.pf.packet_bluetooth_recv_data and rebuilds its compression and breath totals. It turns
 * each aspect into a percentage, weights the percentages by the allotments in guideLine, and
 * blends the compression and breath sums into one total. The per-device count arrays are instance
 * state that each call overwrites for its index, and the result is also written to
 * Global.TotalScore. Before a call, the arrays need six slots, guideLine and the matching device
 * handler must be set, and Global.MultiEnable must be true.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;

public class Evaluation_Mode_Activity extends Activity {

    /**
     * One handler per device slot. TotalScore reads only their compression hands-off accuracy,
     * mapping index 0 to evaluation_mode_bluetoothDevice1 and so on up to index 5 and
     * evaluation_mode_bluetoothDevice6.
     */
    private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
    private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
    private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
    private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
    private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
    private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;
    /**
     * Supplies every allotment used in scoring. Branches 1 to 5 also take their compression and
     * breath targets from it, while branch 0 takes both targets from Global.guideLine instead.
     */
    public GuideLine guideLine;




    /**
     * Rebuilt for one device index on each TotalScore call, so it needs at least six slots. A slot
     * keeps its last value until that device is scored again.
     */
    private int TotalCompCount[];
    /**
     * Breath totals per device index, rebuilt from the upper and lower counters in the same way as
     * the compression totals.
     */
    private int TotalRespCount[];

    /**
     * Directional counts of off-centre compressions per device. Each is masked to 0..255 when read
     * from the packet.
     */
    private int CompPositionUpCnt[];
    private int CompPositionDownCnt[];
    private int CompPositionLeftCnt[];
    private int CompPositionRightCnt[];
    /**
     * Not read from the packet but derived as the compression total minus the four directional
     * counts. It is the numerator of position accuracy.
     */
    private int CompPositionCenterCnt[];




    // Computes the total score of one device from the received Bluetooth counters and returns it
    // formatted with two decimals; "0" when multi mode is off or the device id is unknown.
    public String TotalScore(int DeviceID)     {


        // Per-aspect percentages for the device being scored, each a count of good events over the
        // matching total times 100. The chosen branch overwrites all of them before they are used.
        Double comp_depth_accuracy=0.0d;
        Double comp_position_accuracy=0.0d;
        Double comp_relaxation_accuracy=0.0d;
        Double comp_rate_accuracy=0.0d;
        Double comp_count_accuracy=0.0d;
        Double resp_volume_accuracy=0.0d;
        Double resp_time_accuracy=0.0d;
        Double resp_count_accuracy=0.0d;



        // 점수
        double Comp_Depth_Score=0;
        // Points earned per aspect, computed as that aspect's guideline allotment times its
        // accuracy divided by 100, so 100 percent accuracy earns the whole allotment.
        double Comp_Position_Score=0;
        double Comp_HandsOffTime_Score=0;
        double Comp_Atony_Score=0;
        double Comp_Velocity_Score=0;
        double Comp_Count_Score=0;

        double Resp_Val_Score=0;
        double Resp_Time_Score=0;
        double Resp_Count_Score=0;

        // Unrounded weighted sum. It is stored in Global.TotalScore for the device, while the
        // returned string carries its two-decimal form.
        double Total_Score=0;
        // Only a branch for ids 0 to 5 replaces this value, so the early-out cases leave the count
        // arrays and Global.TotalScore untouched.
        String SRTotalScore= "0";

        // Checked on every call. The six branches below repeat the same steps and differ only in
        // which device handler gives hands-off accuracy and which guideline object gives the count
        // targets.
        if(Global.MultiEnable) {
            // Index 0 pairs with evaluation_mode_bluetoothDevice1 and takes both its compression
            // and breath targets from Global.guideLine.
            if (DeviceID == 0) {
                // 전체 압박횟수
                TotalCompCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
                // 압박 위치(Top, Bottom, Left, Right, Center)
                CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0xff;
                // As with the up count, & 0xff keeps only the low eight bits, so each directional
                // count lies in 0..255. If the packet holds signed bytes, a raw -1 is read as 255
                // rather than as a negative number.
                CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0xff;
                CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0xff;
                CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff;
                // The total just above is upper*100 + lower, so upper 1 and lower 23 give 123
                // compressions. With up 5, down 2, left 0 and right 4, the center count here is
                // 123 - 11 = 112. If the directional counts add up to more than the total, the
                // center count goes negative.
                CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

                // 압박 중 감지 -------------------------
                comp_depth_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // Share of compressions placed at the center, so 112 of 123 gives about 91.06.
                // With no compressions received this is 0/0, which is NaN, and it is reset to 0
                // below.
                comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / TotalCompCount[DeviceID] * 100;

                // Uses the same upper*100 + lower pairing as depth and rate. The int sum is formed
                // before the cast and then divided by the total, so 1*100 + 10 = 110 of 123 gives
                // about 89.43.
                comp_relaxation_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / (TotalCompCount[DeviceID]) * 100.0;

                // Counts compressions at a sufficient rate over all compressions. Depth, position,
                // relaxation and rate all divide by the same total, so an empty total with zero
                // counts makes all four NaN together.
                comp_rate_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // 압박 횟수 감지 -------------------------S

                if (TotalCompCount[DeviceID] > Global.guideLine.getCompCount()) {
                    // 과압박일 경우
                    int Count = Global.guideLine.getCompCount() - (TotalCompCount[DeviceID] - Global.guideLine.getCompCount());
                    // Above the target, the excess is subtracted from the target: target 30 with
                    // 36 given gives Count = 30 - 6 = 24, which is 80. At twice the target or
                    // more, Count reaches zero or below and this percentage becomes 0 or negative.
                    // Going 6 under (24 of 30 in the else path) also gives 80.
                    comp_count_accuracy = (double) (Count / (double) Global.guideLine.getCompCount()) * 100;
                } else {
                    // 기준 안의 압박
                    comp_count_accuracy = (double) (TotalCompCount[DeviceID] / (double) Global.guideLine.getCompCount()) * 100;
                }


                // 인공호흡 감지 -------------------------
                // 전체 인공호흡횟수
                TotalRespCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

                // The breath total above is rebuilt as upper*100 + lower, like the compression
                // total. Volume accuracy is breaths with enough volume over all breaths, so 1 of 2
                // gives 50.
                resp_volume_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // Divides by the same breath total, so a device that sent no breaths gets 0/0 for
                // both volume and time.
                resp_time_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // 인공호흡 횟수 감지 -------------------------S
                resp_count_accuracy = ((double) TotalRespCount[DeviceID]) / (Global.guideLine.getRespCount()) * 100.0;

                // Only NaN is replaced, which covers the 0/0 cases from empty totals. Each reset
                // makes that aspect earn zero points instead of turning the whole total into NaN.
                if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
                if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
                if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
                if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
                if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;
                if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
                if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
                // Breath-count accuracy has no upper cap, so 3 breaths against a target of 2 gives
                // 150 and its score exceeds its allotment. A zero target with zero breaths is
                // caught here as NaN.
                if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

                // Allotments act as maximum points for each aspect, so an allotment of 20 with
                // depth accuracy 89.43 yields 17.886.
                Comp_Depth_Score = guideLine.getAllotComp_Depth() * comp_depth_accuracy / 100.0;
                Comp_Position_Score = guideLine.getAllotComp_Position() * comp_position_accuracy / 100.0;
                Comp_Atony_Score = guideLine.getAllotComp_Atony() * comp_relaxation_accuracy / 100;
                Comp_Velocity_Score = guideLine.getAllotComp_Velocity() * comp_rate_accuracy / 100.0;
                Comp_Count_Score = guideLine.getAllotComp_Count() * comp_count_accuracy / 100.0;
                // Hands-off accuracy comes from device handler 1, not from the packet. This line
                // dereferences evaluation_mode_bluetoothDevice1 and its compression1, so both must
                // exist before index 0 is scored. The returned value is treated as a percentage
                // like the others.
                Comp_HandsOffTime_Score = guideLine.getAllotComp_HandsOffTime() * (double) evaluation_mode_bluetoothDevice1.compression1.getCompressionData1().getHandsOffTimeAccuracy(guideLine) / 100.0;

                Resp_Val_Score = guideLine.getAllotResp_Val() * resp_volume_accuracy / 100.0;
                Resp_Time_Score = guideLine.getAllotResp_Time() * resp_time_accuracy / 100.0;
                Resp_Count_Score = guideLine.getAllotResp_Count() * resp_count_accuracy / 100.0;

                // The compression points are scaled by getAllotCompResp_Min() as a percentage, so
                // 90 compression points at 70 contribute 63.
                Double dtemp3 = (Comp_Depth_Score + Comp_Position_Score + Comp_Atony_Score + Comp_Velocity_Score + Comp_Count_Score + Comp_HandsOffTime_Score)
                        * guideLine.getAllotCompResp_Min() / 100.0;

                // The breath points are scaled by getAllotCompResp_Max() in the same way, so 80
                // breath points at 30 contribute 24, giving a total of 87.
                Double dtemp4 = (Resp_Val_Score + Resp_Time_Score + Resp_Count_Score)
                        * guideLine.getAllotCompResp_Max() / 100.0;

                // 총점
                Total_Score = dtemp3 + dtemp4;
                // Formatting uses the default locale, so the decimal separator may be a comma on
                // some devices. A total of 87.0 becomes "87.00".
                String Score = String.format("%.2f", Total_Score);

                SRTotalScore = String.valueOf(Score);
                // Shared result read outside this method. It keeps the full double, not the
                // rounded text.
                Global.TotalScore[DeviceID] = Total_Score;
            } else if (DeviceID == 1) {
                // 전체 압박횟수
                TotalCompCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
                // 압박 위치(Top, Bottom, Left, Right, Center)
                CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0xff;
                // Index 1 pairs with evaluation_mode_bluetoothDevice2 and reads slot 1 of each
                // packet array. From here on, both count targets come from the instance field
                // guideLine rather than Global.guideLine.
                CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0xff;
                CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0xff;
                CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff;
                // With 50 compressions and all four directional counts at 0, the center count is
                // 50 and position accuracy is 100.
                CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

                // 압박 중 감지 -------------------------
                comp_depth_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / TotalCompCount[DeviceID] * 100;

                // Divides by the total without the extra parentheses used in branch 0, and the
                // result is the same.
                comp_relaxation_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_rate_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // 압박 횟수 감지 -------------------------S

                if (TotalCompCount[DeviceID] > guideLine.getCompCount()) {
                    // 과압박일 경우
                    int Count = guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount());
                    // The same over-target rule as branch 0, but using the field guideLine. Target
                    // 30 with 45 given leaves Count = 15, so accuracy is 50.
                    comp_count_accuracy = (double) (Count / (double) guideLine.getCompCount()) * 100;
                } else {
                    // 기준 안의 압박
                    comp_count_accuracy = (double) (TotalCompCount[DeviceID] / (double) guideLine.getCompCount()) * 100;
                }


                // 인공호흡 감지 -------------------------
                // 전체 인공호흡횟수
                TotalRespCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

                // Slot 1 of the breath counters is read here. Upper 0 and lower 2 give a total of
                // 2 breaths.
                resp_volume_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                resp_time_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // 인공호흡 횟수 감지 -------------------------S
                resp_count_accuracy = ((double) TotalRespCount[DeviceID]) / (guideLine.getRespCount()) * 100.0;

                // A device that has reported no compressions or no breaths reaches the weighting
                // with those aspects at 0 rather than NaN.
                if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
                if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
                if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
                if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
                if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;
                if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
                if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
                if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

                Comp_Depth_Score = guideLine.getAllotComp_Depth() * comp_depth_accuracy / 100.0;
                Comp_Position_Score = guideLine.getAllotComp_Position() * comp_position_accuracy / 100.0;
                Comp_Atony_Score = guideLine.getAllotComp_Atony() * comp_relaxation_accuracy / 100;
                Comp_Velocity_Score = guideLine.getAllotComp_Velocity() * comp_rate_accuracy / 100.0;
                Comp_Count_Score = guideLine.getAllotComp_Count() * comp_count_accuracy / 100.0;
                // Hands-off accuracy for index 1 comes from
                // evaluation_mode_bluetoothDevice2.compression2, which must be set before this
                // branch runs.
                Comp_HandsOffTime_Score = guideLine.getAllotComp_HandsOffTime() * (double) evaluation_mode_bluetoothDevice2.compression2.getCompressionData2().getHandsOffTimeAccuracy(guideLine) / 100.0;

                Resp_Val_Score = guideLine.getAllotResp_Val() * resp_volume_accuracy / 100.0;
                Resp_Time_Score = guideLine.getAllotResp_Time() * resp_time_accuracy / 100.0;
                Resp_Count_Score = guideLine.getAllotResp_Count() * resp_count_accuracy / 100.0;

                Double dtemp3 = (Comp_Depth_Score + Comp_Position_Score + Comp_Atony_Score + Comp_Velocity_Score + Comp_Count_Score + Comp_HandsOffTime_Score)
                        * guideLine.getAllotCompResp_Min() / 100.0;

                Double dtemp4 = (Resp_Val_Score + Resp_Time_Score + Resp_Count_Score)
                        * guideLine.getAllotCompResp_Max() / 100.0;

                // 총점
                Total_Score = dtemp3 + dtemp4;
                // An empty device, with every accuracy reset to 0 and a hands-off accuracy of 0,
                // formats as "0.00" rather than the "0" returned by the early-out.
                String Score = String.format("%.2f", Total_Score);

                SRTotalScore = String.valueOf(Score);
                // Only slot 1 of Global.TotalScore changes, and the scores already held for other
                // devices stay as they were.
                Global.TotalScore[DeviceID] = Total_Score;
            } else if (DeviceID == 2) {
                // 전체 압박횟수
                TotalCompCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
                // 압박 위치(Top, Bottom, Left, Right, Center)
                CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0xff;
                // Index 2 pairs with evaluation_mode_bluetoothDevice3 and the guideLine field, and
                // otherwise repeats branch 1 step for step at slot 2.
                CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0xff;
                CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0xff;
                CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff;
                // With 40 compressions, up 3, down 3, left 2 and right 2, the center count is 30,
                // so position accuracy below is 75.
                CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

                // 압박 중 감지 -------------------------
                comp_depth_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / TotalCompCount[DeviceID] * 100;

                comp_relaxation_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_rate_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // 압박 횟수 감지 -------------------------S

                if (TotalCompCount[DeviceID] > guideLine.getCompCount()) {
                    // 과압박일 경우
                    int Count = guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount());
                    // Exactly on target takes the else path, so 30 of a target of 30 gives 100.
                    // The over-target path starts only at 31, where Count is 29 and accuracy is
                    // about 96.67.
                    comp_count_accuracy = (double) (Count / (double) guideLine.getCompCount()) * 100;
                } else {
                    // 기준 안의 압박
                    comp_count_accuracy = (double) (TotalCompCount[DeviceID] / (double) guideLine.getCompCount()) * 100;
                }


                // 인공호흡 감지 -------------------------
                // 전체 인공호흡횟수
                TotalRespCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

                resp_volume_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                resp_time_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // 인공호흡 횟수 감지 -------------------------S
                resp_count_accuracy = ((double) TotalRespCount[DeviceID]) / (guideLine.getRespCount()) * 100.0;

                if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
                if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
                if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
                if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
                if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;
                if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
                if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
                if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

                Comp_Depth_Score = guideLine.getAllotComp_Depth() * comp_depth_accuracy / 100.0;
                Comp_Position_Score = guideLine.getAllotComp_Position() * comp_position_accuracy / 100.0;
                Comp_Atony_Score = guideLine.getAllotComp_Atony() * comp_relaxation_accuracy / 100;
                Comp_Velocity_Score = guideLine.getAllotComp_Velocity() * comp_rate_accuracy / 100.0;
                Comp_Count_Score = guideLine.getAllotComp_Count() * comp_count_accuracy / 100.0;
                // Hands-off accuracy for index 2 comes from
                // evaluation_mode_bluetoothDevice3.compression3, which must exist before this
                // branch runs.
                Comp_HandsOffTime_Score = guideLine.getAllotComp_HandsOffTime() * (double) evaluation_mode_bluetoothDevice3.compression3.getCompressionData3().getHandsOffTimeAccuracy(guideLine) / 100.0;

                Resp_Val_Score = guideLine.getAllotResp_Val() * resp_volume_accuracy / 100.0;
                Resp_Time_Score = guideLine.getAllotResp_Time() * resp_time_accuracy / 100.0;
                Resp_Count_Score = guideLine.getAllotResp_Count() * resp_count_accuracy / 100.0;

                Double dtemp3 = (Comp_Depth_Score + Comp_Position_Score + Comp_Atony_Score + Comp_Velocity_Score + Comp_Count_Score + Comp_HandsOffTime_Score)
                        * guideLine.getAllotCompResp_Min() / 100.0;

                Double dtemp4 = (Resp_Val_Score + Resp_Time_Score + Resp_Count_Score)
                        * guideLine.getAllotCompResp_Max() / 100.0;

                // 총점
                Total_Score = dtemp3 + dtemp4;
                String Score = String.format("%.2f", Total_Score);

                SRTotalScore = String.valueOf(Score);
                // Writes slot 2 only, using the unrounded total.
                Global.TotalScore[DeviceID] = Total_Score;
            } else if (DeviceID == 3) {
                // 전체 압박횟수
                TotalCompCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
                // 압박 위치(Top, Bottom, Left, Right, Center)
                CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0xff;
                // Index 3 pairs with evaluation_mode_bluetoothDevice4 and reads slot 3 of the
                // packet arrays, scored against the guideLine field.
                CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0xff;
                CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0xff;
                CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff;
                // If no compressions were sent, every count is 0, the center count is 0, and the
                // later ratios become NaN before they are reset.
                CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

                // 압박 중 감지 -------------------------
                comp_depth_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / TotalCompCount[DeviceID] * 100;

                comp_relaxation_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_rate_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // 압박 횟수 감지 -------------------------S

                if (TotalCompCount[DeviceID] > guideLine.getCompCount()) {
                    // 과압박일 경우
                    int Count = guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount());
                    // With a target of 30, a total of 60 gives Count = 0 and accuracy 0, while 70
                    // gives Count = -10 and accuracy of about -33.33.
                    comp_count_accuracy = (double) (Count / (double) guideLine.getCompCount()) * 100;
                } else {
                    // 기준 안의 압박
                    comp_count_accuracy = (double) (TotalCompCount[DeviceID] / (double) guideLine.getCompCount()) * 100;
                }


                // 인공호흡 감지 -------------------------
                // 전체 인공호흡횟수
                TotalRespCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

                resp_volume_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                resp_time_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // 인공호흡 횟수 감지 -------------------------S
                resp_count_accuracy = ((double) TotalRespCount[DeviceID]) / (guideLine.getRespCount()) * 100.0;

                if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
                if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
                if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
                if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
                if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;
                if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
                if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
                if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

                Comp_Depth_Score = guideLine.getAllotComp_Depth() * comp_depth_accuracy / 100.0;
                Comp_Position_Score = guideLine.getAllotComp_Position() * comp_position_accuracy / 100.0;
                Comp_Atony_Score = guideLine.getAllotComp_Atony() * comp_relaxation_accuracy / 100;
                Comp_Velocity_Score = guideLine.getAllotComp_Velocity() * comp_rate_accuracy / 100.0;
                Comp_Count_Score = guideLine.getAllotComp_Count() * comp_count_accuracy / 100.0;
                // Hands-off accuracy for index 3 comes from
                // evaluation_mode_bluetoothDevice4.compression4.
                Comp_HandsOffTime_Score = guideLine.getAllotComp_HandsOffTime() * (double) evaluation_mode_bluetoothDevice4.compression4.getCompressionData4().getHandsOffTimeAccuracy(guideLine) / 100.0;

                Resp_Val_Score = guideLine.getAllotResp_Val() * resp_volume_accuracy / 100.0;
                Resp_Time_Score = guideLine.getAllotResp_Time() * resp_time_accuracy / 100.0;
                Resp_Count_Score = guideLine.getAllotResp_Count() * resp_count_accuracy / 100.0;

                // Any negative aspect score, such as an over-compressed count, lowers this sum
                // below what the other aspects earned.
                Double dtemp3 = (Comp_Depth_Score + Comp_Position_Score + Comp_Atony_Score + Comp_Velocity_Score + Comp_Count_Score + Comp_HandsOffTime_Score)
                        * guideLine.getAllotCompResp_Min() / 100.0;

                Double dtemp4 = (Resp_Val_Score + Resp_Time_Score + Resp_Count_Score)
                        * guideLine.getAllotCompResp_Max() / 100.0;

                // 총점
                Total_Score = dtemp3 + dtemp4;
                String Score = String.format("%.2f", Total_Score);

                SRTotalScore = String.valueOf(Score);
                // Writes slot 3 only.
                Global.TotalScore[DeviceID] = Total_Score;
            } else if (DeviceID == 4) {
                // 전체 압박횟수
                TotalCompCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
                // 압박 위치(Top, Bottom, Left, Right, Center)
                CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0xff;
                // Index 4 pairs with evaluation_mode_bluetoothDevice5 and slot 4 of the packet
                // arrays, scored against the guideLine field.
                CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0xff;
                CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0xff;
                CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff;
                // Each directional count is at most 255, while the total can reach beyond that
                // through the upper counter. For example, upper 3 and lower 0 give 300.
                CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

                // 압박 중 감지 -------------------------
                comp_depth_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / TotalCompCount[DeviceID] * 100;

                comp_relaxation_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_rate_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // 압박 횟수 감지 -------------------------S

                if (TotalCompCount[DeviceID] > guideLine.getCompCount()) {
                    // 과압박일 경우
                    int Count = guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount());
                    // Same over-target deduction as the other branches. Target 30 with 33 given
                    // leaves Count = 27, so accuracy is 90.
                    comp_count_accuracy = (double) (Count / (double) guideLine.getCompCount()) * 100;
                } else {
                    // 기준 안의 압박
                    comp_count_accuracy = (double) (TotalCompCount[DeviceID] / (double) guideLine.getCompCount()) * 100;
                }


                // 인공호흡 감지 -------------------------
                // 전체 인공호흡횟수
                TotalRespCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

                resp_volume_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                resp_time_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // 인공호흡 횟수 감지 -------------------------S
                resp_count_accuracy = ((double) TotalRespCount[DeviceID]) / (guideLine.getRespCount()) * 100.0;

                if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
                if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
                if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
                if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
                if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;
                if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
                if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
                if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

                Comp_Depth_Score = guideLine.getAllotComp_Depth() * comp_depth_accuracy / 100.0;
                Comp_Position_Score = guideLine.getAllotComp_Position() * comp_position_accuracy / 100.0;
                Comp_Atony_Score = guideLine.getAllotComp_Atony() * comp_relaxation_accuracy / 100;
                Comp_Velocity_Score = guideLine.getAllotComp_Velocity() * comp_rate_accuracy / 100.0;
                Comp_Count_Score = guideLine.getAllotComp_Count() * comp_count_accuracy / 100.0;
                // Hands-off accuracy for index 4 comes from
                // evaluation_mode_bluetoothDevice5.compression5.
                Comp_HandsOffTime_Score = guideLine.getAllotComp_HandsOffTime() * (double) evaluation_mode_bluetoothDevice5.compression5.getCompressionData5().getHandsOffTimeAccuracy(guideLine) / 100.0;

                Resp_Val_Score = guideLine.getAllotResp_Val() * resp_volume_accuracy / 100.0;
                Resp_Time_Score = guideLine.getAllotResp_Time() * resp_time_accuracy / 100.0;
                Resp_Count_Score = guideLine.getAllotResp_Count() * resp_count_accuracy / 100.0;

                Double dtemp3 = (Comp_Depth_Score + Comp_Position_Score + Comp_Atony_Score + Comp_Velocity_Score + Comp_Count_Score + Comp_HandsOffTime_Score)
                        * guideLine.getAllotCompResp_Min() / 100.0;

                Double dtemp4 = (Resp_Val_Score + Resp_Time_Score + Resp_Count_Score)
                        * guideLine.getAllotCompResp_Max() / 100.0;

                // 총점
                Total_Score = dtemp3 + dtemp4;
                String Score = String.format("%.2f", Total_Score);

                SRTotalScore = String.valueOf(Score);
                // Writes slot 4 only.
                Global.TotalScore[DeviceID] = Total_Score;
            } else if (DeviceID == 5) {
                // 전체 압박횟수
                TotalCompCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
                // 압박 위치(Top, Bottom, Left, Right, Center)
                CompPositionUpCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0xff;
                // Index 5 is the last handled id and pairs with evaluation_mode_bluetoothDevice6.
                // Any id above 5 or below 0 falls through every branch.
                CompPositionDownCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0xff;
                CompPositionLeftCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0xff;
                CompPositionRightCnt[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff;
                CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] - (CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);

                // 압박 중 감지 -------------------------
                comp_depth_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_position_accuracy = (double) CompPositionCenterCnt[DeviceID] / TotalCompCount[DeviceID] * 100;

                comp_relaxation_accuracy = (double) (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                comp_rate_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]) / TotalCompCount[DeviceID] * 100;

                // 압박 횟수 감지 -------------------------S

                if (TotalCompCount[DeviceID] > guideLine.getCompCount()) {
                    // 과압박일 경우
                    int Count = guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount());
                    // Same over-target deduction. Target 30 with 40 given leaves Count = 20, so
                    // accuracy is about 66.67.
                    comp_count_accuracy = (double) (Count / (double) guideLine.getCompCount()) * 100;
                } else {
                    // 기준 안의 압박
                    comp_count_accuracy = (double) (TotalCompCount[DeviceID] / (double) guideLine.getCompCount()) * 100;
                }


                // 인공호흡 감지 -------------------------
                // 전체 인공호흡횟수
                TotalRespCount[DeviceID] = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

                resp_volume_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                resp_time_accuracy = ((double) (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100) + (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]) / TotalRespCount[DeviceID] * 100;

                // 인공호흡 횟수 감지 -------------------------S
                resp_count_accuracy = ((double) TotalRespCount[DeviceID]) / (guideLine.getRespCount()) * 100.0;

                if (Double.isNaN(comp_depth_accuracy)) comp_depth_accuracy = 0.0;
                if (Double.isNaN(comp_position_accuracy)) comp_position_accuracy = 0.0;
                if (Double.isNaN(comp_relaxation_accuracy)) comp_relaxation_accuracy = 0.0;
                if (Double.isNaN(comp_rate_accuracy)) comp_rate_accuracy = 0.0;
                if (Double.isNaN(comp_count_accuracy)) comp_count_accuracy = 0.0;
                if (Double.isNaN(resp_volume_accuracy)) resp_volume_accuracy = 0.0;
                if (Double.isNaN(resp_time_accuracy)) resp_time_accuracy = 0.0;
                if (Double.isNaN(resp_count_accuracy)) resp_count_accuracy = 0.0;

                Comp_Depth_Score = guideLine.getAllotComp_Depth() * comp_depth_accuracy / 100.0;
                Comp_Position_Score = guideLine.getAllotComp_Position() * comp_position_accuracy / 100.0;
                Comp_Atony_Score = guideLine.getAllotComp_Atony() * comp_relaxation_accuracy / 100;
                Comp_Velocity_Score = guideLine.getAllotComp_Velocity() * comp_rate_accuracy / 100.0;
                Comp_Count_Score = guideLine.getAllotComp_Count() * comp_count_accuracy / 100.0;
                // Hands-off accuracy for index 5 comes from
                // evaluation_mode_bluetoothDevice6.compression6, the last handler field.
                Comp_HandsOffTime_Score = guideLine.getAllotComp_HandsOffTime() * (double) evaluation_mode_bluetoothDevice6.compression6.getCompressionData6().getHandsOffTimeAccuracy(guideLine) / 100.0;

                Resp_Val_Score = guideLine.getAllotResp_Val() * resp_volume_accuracy / 100.0;
                Resp_Time_Score = guideLine.getAllotResp_Time() * resp_time_accuracy / 100.0;
                Resp_Count_Score = guideLine.getAllotResp_Count() * resp_count_accuracy / 100.0;

                Double dtemp3 = (Comp_Depth_Score + Comp_Position_Score + Comp_Atony_Score + Comp_Velocity_Score + Comp_Count_Score + Comp_HandsOffTime_Score)
                        * guideLine.getAllotCompResp_Min() / 100.0;

                Double dtemp4 = (Resp_Val_Score + Resp_Time_Score + Resp_Count_Score)
                        * guideLine.getAllotCompResp_Max() / 100.0;

                // 총점
                Total_Score = dtemp3 + dtemp4;
                // The same locale-dependent two-decimal formatting as the other branches.
                String Score = String.format("%.2f", Total_Score);

                SRTotalScore = String.valueOf(Score);
                // Writes slot 5 of Global.TotalScore, so that array needs six slots as well.
                Global.TotalScore[DeviceID] = Total_Score;
            }
        }
        // SRTotalScore is already a String, so this returns the same text: either the two-decimal
        // total or "0".
        return String.valueOf(SRTotalScore);
    }
}
