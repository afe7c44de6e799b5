package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import java.util.Locale;

/**
 * Result screen with two modes switched by ResultViewMode. Mode 0 shows the pie charts. Any other
 * mode shows the bar charts and the detail text panel.
 */
public class MultiResultActivity extends Activity {

    /** Views for the result panel and its detail panel */
    private TextView tvResult60,tvResult61,tvResult62;

    private TextView tvCompressionList,tvCompressionGoodCount,tvCompressionRate,tvCompressionScore;
    private TextView tvVentilationList,tvVentilationGoodCount,tvVentilationRate,tvVentilationScore,tvTotalScore;
    private Button btnDetail;
    private ImageView imgEvaluationCPR;
    private ImageView imgResultDetailBG;
    private TextView tvDetail1,tvDetail2,tvDetail3,tvDetail4,tvDetail5,tvDetail6,tvDetail7,tvDetail8;

    private TextView tvDetail9,tvDetail10,tvDetail11,tvDetail12,tvDetail13,tvDetail14,tvDetail15;
    private TextView tvDetail16,tvDetail17,tvDetail18,tvDetail19,tvDetail20,tvDetail21,tvDetail22,tvDetail23,tvDetail24;
    private TextView tvDetail25,tvDetail26,tvDetail27,tvDetail28,tvDetail29;
    private TextView tvDetail30,tvDetail31;
    private TextView tvDetail32;

    private TextView tvDetailInsufficientDepth,tvDetailSufficientDepth,tvDetailExcessiveDepth;
    private TextView tvDetailInsufficientRate,tvDetailSufficientRate,tvDetailExcessiveRate;
    private TextView tvDetailIncomplete,tvDetailComplete;
    private TextView tvDetailUp,tvDetailDown,tvDetailCenter,tvDetailLeft,tvDetailRight;

    private TextView tvDetailInsufficientVolume,tvDetailSufficientVolume,tvDetailExcessiveVolume;
    private TextView tvDetailInsufficientTime,tvDetailSufficientTime,tvDetailExcessiveTime;

    private TextView tvDetailChecklist1,tvDetailChecklist2,tvDetailChecklist3,tvDetailChecklist4;

    /**
     * The pie charts are visible only in mode 0 and the bar charts only in the other mode, so
     * exactly one pair is shown at a time.
     */
    private PieChart PieChart_PressureAccuracy,PieChart_RespAccuracy;
    private BarChart compressionChart,respirationChart;

    //ventilation
    private int[] GoodRespCount = new int[6];

    /**
     * Builds the ventilation text. tvVentilationGoodCount gets "good count / total = (rate%)", and
     * tvVentilationRate gets the rate score line followed by the configured ratio. DeviceID
     * indexes GoodRespCount, so it must be 0 to 5 or an ArrayIndexOutOfBoundsException is thrown.
     * RespProgress is a fraction, so 0.8734 shows as 87.34.
     */
    private void VentScoreSetText(int DeviceID ,double RespProgress){
        //string parsing
        tvVentilationGoodCount.setText("");
        tvVentilationRate.setText("");

        // Only the language code picks the span offsets below. A language not listed gets the text
        // without colour and raises no error.
        Locale mLocale = getResources().getConfiguration().locale;
        String str = mLocale.getLanguage();

        //ventilation success quantity
        String array_spinner1=String.format("%s",GoodRespCount[DeviceID]);
        // The offsets below are fixed per language and must equal the length of the localized
        // result_txt50 plus one for "(" so that only the number is coloured. The Korean 6 implies
        // a 5-character label. Changing that string resource moves the coloured range, and a start
        // or end past the text length makes setSpan throw.
        String strChange=getResources().getString(R.string.result_txt50)+"("+array_spinner1+")";
        SpannableStringBuilder text1 = new SpannableStringBuilder(strChange);
        // contains on a two-letter language code acts as an equality test here. No listed code
        // contains another, so the order of these checks does not matter.
        if(str.contains("ko")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN) ), 6, 6 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        }else if(str.contains("en")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 19, 19 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("it")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 19, 19 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("pl")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 18, 18 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("cs")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 16, 16 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("ru")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 28, 28 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("sk")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 16, 16 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("zh")){
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 3, 3 + array_spinner1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvVentilationGoodCount.append(text1);

        //ventilation total quantity
        String strList=String.format("%s",Global.guideLine.getRespCount());
        // Offsets here count the leading "/\n" as two characters, so each one is 2, plus the
        // button_text_1 length, plus 1 for "(". The Korean 8 implies a 5-character label.
        String strChange1="/\n"+ getResources().getString(R.string.button_text_1)+"("+strList+") = (";
        SpannableStringBuilder textList = new SpannableStringBuilder(strChange1);

        if(str.contains("ko")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 8, 8 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("en")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 12, 12 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("it")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 14, 14 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("pl")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 11, 11 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("cs")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 10, 10 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("ru")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 15, 15 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("sk")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 12, 12 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("zh")){
            textList.setSpan(new ForegroundColorSpan(Color.BLUE), 5, 5 + strList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvVentilationGoodCount.append(textList);

        //ventilation success rate
        String Change2=String.format(Locale.KOREAN,"%.2f",(RespProgress*100));
        String strScore1=Change2+"%)";
        SpannableStringBuilder textScore1 = new SpannableStringBuilder(strScore1);

        // The number is at the start of this piece, so its span starts at 0 and needs no
        // per-language offset.
        textScore1.setSpan(new ForegroundColorSpan(getResources().getColor( R.color.COLOR_BLUE)), 0, Change2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVentilationGoodCount.append(textScore1);

        //ventilation quantity score parsing
        String array_Score1=Change2;
        // Offsets below must equal the respiration_text_4 length plus one for "(". The Korean 10
        // implies a 9-character label.
        String strScoreChange=getResources().getString(R.string.respiration_text_4)+"(" + array_Score1+ ") X";
        SpannableStringBuilder textScore = new SpannableStringBuilder(strScoreChange);

        if(str.contains("ko")){
            textScore.setSpan(new ForegroundColorSpan( getResources().getColor( R.color.COLOR_BLUE) ), 10, 10 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        }else if(str.contains("en")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 24, 24 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("it")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 22, 22 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("pl")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 22, 22 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("cs")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 19, 19 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("ru")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 20, 20 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("sk")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 20, 20 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("zh")){
            textScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 6, 6 + array_Score1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvVentilationRate.append(textScore);

        //ventilation configuration ratio
        String arrayList=String.format("%s",Global.guideLine.getAllotCompResp_Max());
        // The leading "\n" counts as one character in the offsets below, so each one is 1, plus
        // the menu_txt_36 length, plus 1 for "(". The Korean 12 implies a 10-character label.
        String strChanges="\n"+getResources().getString(R.string.menu_txt_36)+"(" + arrayList+ "%)";
        SpannableStringBuilder text = new SpannableStringBuilder(strChanges);

        if(str.contains("ko")){
            text.setSpan(new ForegroundColorSpan( Color.BLUE), 12, 12 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        }else if(str.contains("en")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 33, 33 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("it")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 43, 43 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("pl")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 27, 27 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("cs")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 30, 30 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("ru")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 31, 31 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("sk")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 27, 27 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(str.contains("zh")){
            text.setSpan(new ForegroundColorSpan(Color.BLUE), 9, 9 + arrayList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvVentilationRate.append(text);
    }

    /**
     * Mode 0 shows the summary: pie charts visible, detail panel and bar charts hidden, then the
     * evaluation views are rebuilt for Global.USER_SELECT_ID. Any value other than 0 shows the
     * detail panel and the bar charts. The two branches toggle the same list of views, so a view
     * added to the panel must be added to both, or it will stay in its last state when modes
     * switch.
     */
    private void ResultViewMode(int ViewMode) {
        if (ViewMode == 0) {
            btnDetail.setBackgroundResource(R.drawable.result_left_btn_bg);
            // INVISIBLE, not GONE, keeps each view's layout space, so switching modes does not
            // shift the views that remain.
            tvResult60.setVisibility(View.INVISIBLE);
            tvResult61.setVisibility(View.INVISIBLE);
            tvResult62.setVisibility(View.INVISIBLE);
            tvCompressionList.setVisibility(View.INVISIBLE);
            tvCompressionGoodCount.setVisibility(View.INVISIBLE);
            tvCompressionRate.setVisibility(View.INVISIBLE);
            tvCompressionScore.setVisibility(View.INVISIBLE);
            tvVentilationList.setVisibility(View.INVISIBLE);
            tvVentilationGoodCount.setVisibility(View.INVISIBLE);
            tvVentilationRate.setVisibility(View.INVISIBLE);
            tvVentilationScore.setVisibility(View.INVISIBLE);
            tvTotalScore.setVisibility(View.INVISIBLE);
            imgEvaluationCPR.setVisibility(View.INVISIBLE);
            imgResultDetailBG.setVisibility(View.INVISIBLE);
            tvDetail1.setVisibility(View.INVISIBLE);
            tvDetail2.setVisibility(View.INVISIBLE);
            tvDetail3.setVisibility(View.INVISIBLE);
            tvDetail4.setVisibility(View.INVISIBLE);
            tvDetail5.setVisibility(View.INVISIBLE);
            tvDetail6.setVisibility(View.INVISIBLE);
            tvDetail7.setVisibility(View.INVISIBLE);
            tvDetail8.setVisibility(View.INVISIBLE);
            tvDetail9.setVisibility(View.INVISIBLE);
            tvDetail10.setVisibility(View.INVISIBLE);
            tvDetail11.setVisibility(View.INVISIBLE);
            tvDetail12.setVisibility(View.INVISIBLE);
            tvDetail13.setVisibility(View.INVISIBLE);
            tvDetail14.setVisibility(View.INVISIBLE);
            tvDetail15.setVisibility(View.INVISIBLE);
            tvDetail16.setVisibility(View.INVISIBLE);
            tvDetail17.setVisibility(View.INVISIBLE);
            tvDetail18.setVisibility(View.INVISIBLE);
            tvDetail19.setVisibility(View.INVISIBLE);
            tvDetail20.setVisibility(View.INVISIBLE);
            tvDetail21.setVisibility(View.INVISIBLE);
            tvDetail22.setVisibility(View.INVISIBLE);
            tvDetail23.setVisibility(View.INVISIBLE);
            tvDetail24.setVisibility(View.INVISIBLE);
            tvDetail25.setVisibility(View.INVISIBLE);
            tvDetail26.setVisibility(View.INVISIBLE);
            tvDetail27.setVisibility(View.INVISIBLE);
            tvDetail28.setVisibility(View.INVISIBLE);
            tvDetail29.setVisibility(View.INVISIBLE);
            tvDetail30.setVisibility(View.INVISIBLE);
            tvDetail31.setVisibility(View.INVISIBLE);
            tvDetail32.setVisibility(View.INVISIBLE);
            tvDetailInsufficientDepth.setVisibility(View.INVISIBLE);
            tvDetailSufficientDepth.setVisibility(View.INVISIBLE);
            tvDetailExcessiveDepth.setVisibility(View.INVISIBLE);
            tvDetailInsufficientRate.setVisibility(View.INVISIBLE);
            tvDetailSufficientRate.setVisibility(View.INVISIBLE);
            tvDetailExcessiveRate.setVisibility(View.INVISIBLE);
            tvDetailIncomplete.setVisibility(View.INVISIBLE);
            tvDetailComplete.setVisibility(View.INVISIBLE);
            tvDetailUp.setVisibility(View.INVISIBLE);
            tvDetailDown.setVisibility(View.INVISIBLE);
            tvDetailCenter.setVisibility(View.INVISIBLE);
            tvDetailLeft.setVisibility(View.INVISIBLE);
            tvDetailRight.setVisibility(View.INVISIBLE);
            tvDetailInsufficientVolume.setVisibility(View.INVISIBLE);
            tvDetailSufficientVolume.setVisibility(View.INVISIBLE);
            tvDetailExcessiveVolume.setVisibility(View.INVISIBLE);
            tvDetailInsufficientTime.setVisibility(View.INVISIBLE);
            tvDetailSufficientTime.setVisibility(View.INVISIBLE);
            tvDetailExcessiveTime.setVisibility(View.INVISIBLE);
            tvDetailChecklist1.setVisibility(View.INVISIBLE);
            tvDetailChecklist2.setVisibility(View.INVISIBLE);
            tvDetailChecklist3.setVisibility(View.INVISIBLE);
            tvDetailChecklist4.setVisibility(View.INVISIBLE);

            PieChart_PressureAccuracy.setVisibility(View.VISIBLE);
            PieChart_RespAccuracy.setVisibility(View.VISIBLE);
            compressionChart.setVisibility(View.INVISIBLE);
            respirationChart.setVisibility(View.INVISIBLE);

            // Only the summary mode calls these two, and only after the detail views are hidden.
            // The detail branch never rebuilds them.
            Evaluation_Result_Method_View(Global.USER_SELECT_ID);

            Evaluation_Mode_Additional(Global.USER_SELECT_ID);
        } else {
            btnDetail.setBackgroundResource(R.drawable.result_right_btn_bg);

            PieChart_PressureAccuracy.setVisibility(View.INVISIBLE);
            PieChart_RespAccuracy.setVisibility(View.INVISIBLE);
            compressionChart.setVisibility(View.VISIBLE);
            respirationChart.setVisibility(View.VISIBLE);

            tvResult60.setVisibility(View.VISIBLE);
            tvResult61.setVisibility(View.VISIBLE);
            tvResult62.setVisibility(View.VISIBLE);
            tvCompressionList.setVisibility(View.VISIBLE);
            tvCompressionGoodCount.setVisibility(View.VISIBLE);
            tvCompressionRate.setVisibility(View.VISIBLE);
            tvCompressionScore.setVisibility(View.VISIBLE);
            tvVentilationList.setVisibility(View.VISIBLE);
            tvVentilationGoodCount.setVisibility(View.VISIBLE);
            tvVentilationRate.setVisibility(View.VISIBLE);
            tvVentilationScore.setVisibility(View.VISIBLE);
            tvTotalScore.setVisibility(View.VISIBLE);
            imgEvaluationCPR.setVisibility(View.VISIBLE);
            imgResultDetailBG.setVisibility(View.VISIBLE);
            tvDetail1.setVisibility(View.VISIBLE);
            tvDetail2.setVisibility(View.VISIBLE);
            tvDetail3.setVisibility(View.VISIBLE);
            tvDetail4.setVisibility(View.VISIBLE);
            tvDetail5.setVisibility(View.VISIBLE);
            tvDetail6.setVisibility(View.VISIBLE);
            tvDetail7.setVisibility(View.VISIBLE);
            tvDetail8.setVisibility(View.VISIBLE);
            tvDetail9.setVisibility(View.VISIBLE);
            tvDetail10.setVisibility(View.VISIBLE);
            tvDetail11.setVisibility(View.VISIBLE);
            tvDetail12.setVisibility(View.VISIBLE);
            tvDetail13.setVisibility(View.VISIBLE);
            tvDetail14.setVisibility(View.VISIBLE);
            tvDetail15.setVisibility(View.VISIBLE);
            tvDetail16.setVisibility(View.VISIBLE);
            tvDetail17.setVisibility(View.VISIBLE);
            tvDetail18.setVisibility(View.VISIBLE);
            tvDetail19.setVisibility(View.VISIBLE);
            tvDetail20.setVisibility(View.VISIBLE);
            tvDetail21.setVisibility(View.VISIBLE);
            tvDetail22.setVisibility(View.VISIBLE);
            tvDetail23.setVisibility(View.VISIBLE);
            tvDetail24.setVisibility(View.VISIBLE);
            tvDetail25.setVisibility(View.VISIBLE);
            tvDetail26.setVisibility(View.VISIBLE);
            tvDetail27.setVisibility(View.VISIBLE);
            tvDetail28.setVisibility(View.VISIBLE);
            tvDetail29.setVisibility(View.VISIBLE);
            tvDetail30.setVisibility(View.VISIBLE);
            tvDetail31.setVisibility(View.VISIBLE);
            tvDetail32.setVisibility(View.VISIBLE);
            tvDetailInsufficientDepth.setVisibility(View.VISIBLE);
            tvDetailSufficientDepth.setVisibility(View.VISIBLE);
            tvDetailExcessiveDepth.setVisibility(View.VISIBLE);
            tvDetailInsufficientRate.setVisibility(View.VISIBLE);
            tvDetailSufficientRate.setVisibility(View.VISIBLE);
            tvDetailExcessiveRate.setVisibility(View.VISIBLE);
            tvDetailIncomplete.setVisibility(View.VISIBLE);
            tvDetailComplete.setVisibility(View.VISIBLE);
            tvDetailUp.setVisibility(View.VISIBLE);
            tvDetailDown.setVisibility(View.VISIBLE);
            tvDetailCenter.setVisibility(View.VISIBLE);
            tvDetailLeft.setVisibility(View.VISIBLE);
            tvDetailRight.setVisibility(View.VISIBLE);
            tvDetailInsufficientVolume.setVisibility(View.VISIBLE);
            tvDetailSufficientVolume.setVisibility(View.VISIBLE);
            tvDetailExcessiveVolume.setVisibility(View.VISIBLE);
            tvDetailInsufficientTime.setVisibility(View.VISIBLE);
            tvDetailSufficientTime.setVisibility(View.VISIBLE);
            tvDetailExcessiveTime.setVisibility(View.VISIBLE);
            tvDetailChecklist1.setVisibility(View.VISIBLE);
            tvDetailChecklist2.setVisibility(View.VISIBLE);
            tvDetailChecklist3.setVisibility(View.VISIBLE);
            tvDetailChecklist4.setVisibility(View.VISIBLE);


            // These four are emptied right after being made visible, so the detail panel shows
            // blank score text until something appends to them again. VentScoreSetText also clears
            // the two ventilation views on its own before appending.
            tvCompressionGoodCount.setText("");
            tvVentilationGoodCount.setText("");
            tvCompressionRate.setText("");
            tvVentilationRate.setText("");
        }
    }
}
