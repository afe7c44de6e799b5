package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import java.util.ArrayList;
import java.util.Locale;

public class MultiResultActivity extends Activity {

    private TextView tvCompressionScore;
    private TextView tvVentilationScore;
    private TextView tvTotalScore;

    //Compression Detail Text Variables
    private TextView tvDetailInsufficientDepth;
    private TextView tvDetailSufficientDepth;
    private TextView tvDetailExcessiveDepth;
    private TextView tvDetailInsufficientRate;
    private TextView tvDetailSufficientRate;
    private TextView tvDetailExcessiveRate;
    private TextView tvDetailComplete;
    private TextView tvDetailIncomplete;
    private TextView tvDetailUp;
    private TextView tvDetailDown;
    private TextView tvDetailLeft;
    private TextView tvDetailRight;
    private TextView tvDetailCenter;

    private TextView tvDetail29;
    private TextView tvDetail30;
    private TextView tvDetail31;
    private TextView tvDetail32;

    private TextView tvDetailChecklist1;
    private TextView tvDetailChecklist2;
    private TextView tvDetailChecklist3;
    private TextView tvDetailChecklist4;

    //Ventilation Detail TextViews
    private TextView tvDetailInsufficientVolume;
    private TextView tvDetailSufficientVolume;
    private TextView tvDetailExcessiveVolume;

    private TextView tvDetailInsufficientTime;
    private TextView tvDetailSufficientTime;
    private TextView tvDetailExcessiveTime;

    //Compression Total Count(Upper + Lower)
    private int [] TotalCompCount = new int [6];
    private int [] TotalRespCount = new int [6];

    /**
     * These start at zero and are only read in the code shown. Both scores stay 0 unless they are
     * filled elsewhere before scoring.
     */
    private int [] GoodCompCount  = new int[6];
    private int [] GoodRespCount  = new int[6];

    private ArrayList<BarEntry> CompressionDepth = new ArrayList<>();

    private TextView tvCompressionList;
    private TextView tvVentilationList;


    private BarDataSet barDataSet;
    private BarData data;

    private double CompScore = 0;
    private double RespScore = 0;

    /**
     * Holds up to four checklist entries, each a title and a checklist text joined by a newline.
     */
    private ArrayList<String> eventList = null;

    private BarChart compressionChart;

    private BarData CompressionbarData; //Compression Chart Bar Data

    /**
     * Scores one device (DeviceID 0–5, the size of the count arrays) and fills the score and
     * checklist views. It also stores that device's totals in TotalCompCount and TotalRespCount,
     * which Result_Detail_SetText reads, so this must run first for the same DeviceID.
     */
    private void Evaluation_Mode_Additional(int DeviceID){
        Locale mLocale = getResources().getConfiguration().locale;

        mLocale.getLanguage();

        // GuideLines is 1-based, and the Step_ arrays are indexed with guideline-1.
        int guideline = Global.GuideLines;

        //Confirm Total Count of CPR and Ventilation.
        TotalCompCount [DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 +
                Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];

        TotalRespCount [DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 +
                Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

        // A zero good count over a zero target gives 0/0, which is NaN. The checks below turn it
        // into 0 before anything is shown or summed.
        double CompProgress = ((double) GoodCompCount[DeviceID] / Global.guideLine.getCompCount());
        CompScore = ( CompProgress * Global.guideLine.getAllotCompResp_Min());
        double RespProgress = ((double) GoodRespCount[DeviceID] / Global.guideLine.getRespCount());
        RespScore = ( RespProgress * Global.guideLine.getAllotCompResp_Max());

        if(Double.isNaN(CompProgress)) CompProgress = 0;
        if(Double.isNaN(RespProgress)) RespProgress = 0;
        if(Double.isNaN(CompScore)) CompScore = 0;
        if(Double.isNaN(RespScore)) RespScore = 0;

        CompScoreSetText(DeviceID, CompProgress);
        VentScoreSetText(DeviceID, RespProgress);

        // The scores are shown with two decimals, so a CompScore of 37.5 prints as "37.50".
        String strScore = String.format(Locale.KOREAN, "%.2f", CompScore);
        String strScoreVent = String.format(Locale.KOREAN, "%.2f", RespScore);
        // The total is formatted from the unrounded sum, so it can differ in the last digit from
        // adding the two shown values.
        String strTotalScore = String.format(Locale.KOREAN, "%.2f", CompScore + RespScore);

        String strEvaluationListDepth = getResources().getString(R.string.result_txt33) + "\n\n";
        String strEvaluationListRate = getResources().getString(R.string.result_txt36) + "\n\n";

        String strEvaluationListRecoil = getResources().getString(R.string.result_txt35) + "\n\n";
        String strEvaluationListPosition = getResources().getString(R.string.result_txt34);


        String strEvaluationListVolume = "";
        String strEvaluationListTime = "";

        strEvaluationListVolume =  getResources().getString(R.string.result_txt43) + "\n\n\n";
        strEvaluationListTime = getResources().getString(R.string.result_txt44);


        String SumStr = "";
        String SumStr_Vent = "";

        // A section's text is appended only when its flag for the current guideline is 1. If no
        // flag is set, the list view shows an empty string.
        if(Global.Step_Comp_Depth[guideline-1]==1) SumStr = SumStr + strEvaluationListDepth;

        if(Global.Step_Comp_Recoil[guideline-1]==1) SumStr = SumStr + strEvaluationListRate;

        if(Global.Step_Comp_Position[guideline-1]==1) SumStr = SumStr + strEvaluationListRecoil;

        if(Global.Step_Comp_Rate[guideline-1]==1) SumStr = SumStr + strEvaluationListPosition;

        if(Global.Step_Vent_Volume[guideline-1]==1) SumStr_Vent = SumStr_Vent + strEvaluationListVolume;

        if(Global.Step_Vent_Volume[guideline-1]==1) SumStr_Vent = SumStr_Vent + strEvaluationListTime;

        tvCompressionScore.setText(strScore);
        tvCompressionScore.setTextColor(getResources().getColor(R.color.COLOR_PURPLE));

        tvVentilationScore.setText(strScoreVent);
        tvVentilationScore.setTextColor(getResources().getColor(R.color.COLOR_PURPLE));

        tvCompressionList.setText(SumStr);
        tvVentilationList.setText(SumStr_Vent);

        tvTotalScore.setText(strTotalScore);
    }

    //Result Detailed Text Variables SetText.
    private void Result_Detail_SetText(int DeviceID){
        String InsufficientDepth;
        String SufficientDepth;
        String ExcessiveDepth;

        Locale mLocale = getResources().getConfiguration().locale;
        mLocale.getLanguage();

        //Compression Depth Instiction(Deficient,Adequate.)

        double InsufficientCount = (double) Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[DeviceID];

        // Java formats a NaN double as "NaN" whatever the locale. The check catches the 0/0 case
        // when no compressions were counted. For example, 45 of 180 shows as "25.00".
        InsufficientDepth = String.format(Locale.KOREA, "%.2f", (InsufficientCount / (double) TotalCompCount[DeviceID] * 100f));

        if (InsufficientDepth.equals("NaN")) {
            InsufficientDepth = "0";
        }

        tvDetailInsufficientDepth.setText(InsufficientDepth);

        double SufficientCount = (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID];

        SufficientDepth = String.format(Locale.KOREA, "%.2f", (SufficientCount / (double) TotalCompCount[DeviceID] * 100f));

        if (SufficientDepth.equals("NaN")) {
            SufficientDepth = "0";
        }

        tvDetailSufficientDepth.setText(SufficientDepth);

        // Excessive is not read from the packet. It is the remainder of the total, so total 100,
        // insufficient 20 and sufficient 70 give 10.00.
        double ExcessiveCount = (double) TotalCompCount[DeviceID] - InsufficientCount - SufficientCount;
        ExcessiveDepth = String.format(Locale.KOREA, "%.2f", (ExcessiveCount / (double) TotalCompCount[DeviceID] * 100f));

        if (ExcessiveDepth.equals("NaN")) {
            ExcessiveDepth = "0";
        }

        tvDetailExcessiveDepth.setText(ExcessiveDepth);

        //Compression Rate Instiction(Deficient,Adequate.)
        String InsufficientRate;
        String SufficientRate;
        String ExcessiveRate;

        double InsufficientRateCount = (double) Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[DeviceID];

        InsufficientRate = String.format(Locale.KOREA, "%.2f", (InsufficientRateCount / (double) TotalCompCount[DeviceID] * 100f));

        if (InsufficientRate.equals("NaN")) {
            InsufficientRate = "0";
        }

        tvDetailInsufficientRate.setText(InsufficientRate);

        double SufficientRateCount = (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID];

        SufficientRate = String.format(Locale.KOREA, "%.2f", (SufficientRateCount / (double) TotalCompCount[DeviceID] * 100f));

        if (SufficientRate.equals("NaN")) {
            SufficientRate = "0";
        }

        tvDetailSufficientRate.setText(SufficientRate);

        double ExcessiveRateCount = (double) TotalCompCount[DeviceID] - InsufficientRateCount - SufficientRateCount;
        ExcessiveRate = String.format(Locale.KOREA, "%.2f", (ExcessiveRateCount / (double) TotalCompCount[DeviceID] * 100f));

        if (ExcessiveRate.equals("NaN")) {
            ExcessiveRate = "0";
        }

        tvDetailExcessiveRate.setText(ExcessiveRate);

        //Complete,Incomplete를 검사 하고 UP,DOWN, LEFT,RIGHT, Center를 검사합니다.
        String Complete;
        String IncompleteStr;

        //Complete ,Incomplete 계산



        double CompleteCount = (double) Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID];

        Complete = String.format(Locale.KOREA, "%.2f", (CompleteCount / (double) TotalCompCount[DeviceID] * 100f));

        if (Complete.equals("NaN")) {
            Complete = "0";
        }

        tvDetailComplete.setText(Complete);

        // Incomplete is the remainder after complete recoils. For example, total 50 and complete
        // 40 give 20.00.
        double InCompleteCount = (double) TotalCompCount[DeviceID] - CompleteCount;

        IncompleteStr = String.format(Locale.KOREA, "%.2f", (InCompleteCount / (double) TotalCompCount[DeviceID] * 100f));

        if (IncompleteStr.equals("NaN")) {
            IncompleteStr = "0";
        }

        tvDetailIncomplete.setText(IncompleteStr);

        //UP,DOWN 계산
        String UpStr;
        String DownStr;
        String RightStr;
        String LeftStr;

        double UpCount = (double) Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID];

        UpStr = String.format(Locale.KOREA, "%.2f", (UpCount / (double) TotalCompCount[DeviceID] * 100f));

        if (UpStr.equals("NaN")) {
            UpStr = "0";
        }

        tvDetailUp.setText(UpStr);

        double DownCount = (double) Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID];

        DownStr = String.format(Locale.KOREA, "%.2f", (DownCount / (double) TotalCompCount[DeviceID] * 100f));

        if (DownStr.equals("NaN")) {
            DownStr = "0";
        }

        tvDetailDown.setText(DownStr);

        double LeftCount = (double) Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID];

        LeftStr = String.format(Locale.KOREA, "%.2f", (LeftCount / (double) TotalCompCount[DeviceID] * 100f));

        if (LeftStr.equals("NaN")) {
            LeftStr = "0";
        }

        tvDetailLeft.setText(LeftStr);

        double RightCount = (double) Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID];

        RightStr = String.format(Locale.KOREA, "%.2f", (RightCount / (double) TotalCompCount[DeviceID] * 100f));

        if (RightStr.equals("NaN")) {
            RightStr = "0";
        }

        tvDetailRight.setText(RightStr);

        String CenterStr;

        // Center is whatever is left after the four direction counts. For example, total 100 with
        // up 5, down 3, left 2 and right 0 gives 90.00.
        double CenterCount = (double) TotalCompCount[DeviceID] - UpCount - DownCount - LeftCount - RightCount;

        CenterStr = String.format(Locale.KOREA, "%.2f", (CenterCount / (double) TotalCompCount[DeviceID] * 100f));

        if (CenterStr.equals("NaN")) {
            CenterStr = "0";
        }

        tvDetailCenter.setText(CenterStr);

        //Ventilation Detail

        String InsufficientVolume;
        String SufficientVolume;
        String ExcessiveVolume;

        double InsufficientVolumeCount = (double) Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[DeviceID];

        InsufficientVolume = String.format(Locale.KOREA, "%.2f", (InsufficientVolumeCount / (double) TotalRespCount[DeviceID] * 100f));

        if (InsufficientVolume.equals("NaN")) {
            InsufficientVolume = "0";
        }

        tvDetailInsufficientVolume.setText(InsufficientVolume);

        double SufficientVolumeCount = (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID];

        SufficientVolume = String.format(Locale.KOREA, "%.2f", (SufficientVolumeCount / (double) TotalRespCount[DeviceID] * 100f));

        if (SufficientVolume.equals("NaN")) {
            SufficientVolume = "0";
        }

        tvDetailSufficientVolume.setText(SufficientVolume);

        // Same remainder rule as depth, but over the ventilation total.
        double ExcessiveVolumeCount = (double) TotalRespCount[DeviceID] - InsufficientVolumeCount - SufficientVolumeCount;
        ExcessiveVolume = String.format(Locale.KOREA, "%.2f", (ExcessiveVolumeCount / (double) TotalRespCount[DeviceID] * 100f));

        if (ExcessiveVolume.equals("NaN")) {
            ExcessiveVolume = "0";
        }

        tvDetailExcessiveVolume.setText(ExcessiveVolume);

        String InsufficientTime;
        String SufficientTime;
        String ExcessiveTime;

        double InsufficientTimeCount = (double) Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[DeviceID];

        InsufficientTime = String.format(Locale.KOREA, "%.2f", (InsufficientTimeCount / (double) TotalRespCount[DeviceID] * 100f));

        if (InsufficientTime.equals("NaN")) {
            InsufficientTime = "0";
        }

        tvDetailInsufficientTime.setText(InsufficientTime);

        double SufficientTimeCount = (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100 +
                (double) Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID];

        SufficientTime = String.format(Locale.KOREA, "%.2f", (SufficientTimeCount / (double) TotalRespCount[DeviceID] * 100f));

        if (SufficientTime.equals("NaN")) {
            SufficientTime = "0";
        }

        tvDetailSufficientTime.setText(SufficientTime);

        double ExcessiveTimeCount = (double) TotalRespCount[DeviceID] - InsufficientTimeCount - SufficientTimeCount;
        ExcessiveTime = String.format(Locale.KOREA, "%.2f", (ExcessiveTimeCount / (double) TotalRespCount[DeviceID] * 100f));

        if (ExcessiveTime.equals("NaN")) {
            ExcessiveTime = "0";
        }

        tvDetailExcessiveTime.setText(ExcessiveTime);

        // Each event entry holds a title and a checklist text separated by ".\n"
        for(int i=0; i<eventList.size(); i++) {
            if(i == 0) {
                tvDetailChecklist1.setText(eventList.get(0).split(".\n")[1]);
                tvDetail29.setText(eventList.get(0).split(".\n")[0]);
            } else if(i == 1) {
                tvDetailChecklist2.setText(eventList.get(1).split(".\n")[1]);
                tvDetail30.setText(eventList.get(1).split(".\n")[0]);
            } else if(i == 2) {
                tvDetailChecklist3.setText(eventList.get(2).split(".\n")[1]);
                tvDetail31.setText(eventList.get(2).split(".\n")[0]);
            } else {
                tvDetailChecklist4.setText(eventList.get(3).split(".\n")[1]);
                tvDetail32.setText(eventList.get(3).split(".\n")[0]);
            }
        }
    }

    /**
     * Draws the per-compression depth bars for device ID, between two guideline limit lines.
     */
    private void Set_Compression_HistoryBarChart(int ID){
        //chart_compression_history BarChart Drawing.
        data = new BarData(getXAxisValues());

        // With no recorded depths, the chart is left as it was.
        if(Global.MaxCompressionDepthList[ID].size() == 0) return;

        int i;

        CompressionDepth = new ArrayList<>();

        // MaxCompressionDepthList and CompressionList must have the same length for ID. Each depth
        // becomes a bar value placed at the x index taken from the matching CompressionList entry.
        for (i = 0; i < Global.MaxCompressionDepthList[ID].size(); i++) {
            CompressionDepth.add(new BarEntry(Global.MaxCompressionDepthList[ID].get(i).intValue(), Global.CompressionList[ID].get(i).intValue()));
        }

        barDataSet = new BarDataSet(CompressionDepth, getResources().getString(R.string.result_txt33));
        // All bars share one color.
        barDataSet.setColors(new int[]{ContextCompat.getColor(this, R.color.COLOR_RED)});
        CompressionbarData = new BarData(getXAxisValues(), barDataSet);

        // Per-bar value labels are hidden.
        CompressionbarData.setDrawValues(false);

        // The upper and lower lines sit at the guideline's max and min compression depth. Both
        // must fall within the 0–80 axis range to be visible.
        LimitLine up_line = new LimitLine(Global.guideLine.getCompDepthMax());
        up_line.setLineColor(Color.GREEN);
        up_line.setLineWidth(2f);
        up_line.enableDashedLine(1f, 1f, 1f);

        LimitLine down_line = new LimitLine(Global.guideLine.getCompDepthMin());
        down_line.setLineColor(Color.GREEN);
        down_line.setLineWidth(2f);
        down_line.enableDashedLine(1f, 1f, 1f);

        // Size 0 and color 0 (fully transparent) hide the left axis labels while keeping its range
        // and limit lines.
        YAxis yl = compressionChart.getAxisLeft();
        yl.setTextSize(0f);
        yl.setTextColor(0);
        yl.setAxisMinValue(0f);
        yl.setLabelCount(5, true);
        yl.setAxisMinValue(0f);
        // Both axes are fixed at 0–80 so bars and limit lines line up the same on either side.
        yl.setAxisMaxValue(80f);

        yl.setDrawGridLines(true);
        yl.setDrawLimitLinesBehindData(true);

        yl.addLimitLine(down_line);
        yl.addLimitLine(up_line);

        yl.setDrawGridLines(false);

        // The same LimitLine objects are added to both axes.
        YAxis ylr = compressionChart.getAxisRight();
        ylr.setLabelCount(5, true);
        ylr.setAxisMinValue(0f);
        ylr.setAxisMaxValue(80f);

        ylr.setDrawGridLines(true);
        ylr.setDrawLimitLinesBehindData(true);

        ylr.addLimitLine(down_line);
        ylr.addLimitLine(up_line);

        compressionChart.getXAxis().setDrawGridLines(false);
        compressionChart.getAxisLeft().setDrawGridLines(false);


        compressionChart.setData(CompressionbarData);

        // An empty description keeps the chart's default description text from being drawn.
        compressionChart.setDescription("");

        compressionChart.invalidate();
    }
}
