package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Locale;

public class MultiResultActivity extends Activity {

    /**
     * Indexed by device ID. Valid IDs are 0 to 5.
     */
    private int[] GoodCompCount = new int[6];

    private TextView tvCompressionList, tvCompressionScore, tvVentilationList, tvVentilationScore;
    private TextView tvCompressionGoodCount, tvCompressionRate;
    private TextView tvVentilationGoodCount, tvVentilationRate;
    private TextView tvTotalScore;
    private TextView tvResult60, tvResult61, tvResult62;
    private ImageView imgEvaluationCPR;

    private ArrayList<String> labels = new ArrayList<String>();

    /**
     * Appends one label per entry of the selected user's TimeLabels list to the labels field and
     * returns that same list object.
     */
    private ArrayList<String> getXAxisValues() {
        for (int i = 0; i< Global.TimeLabels[Global.USER_SELECT_ID].size(); i++){
            String strLabel = String.format("%s",Global.TimeLabels[Global.USER_SELECT_ID].get(i));
            labels.add(strLabel);
        }
        return labels;
    }

    /**
     * The thread only posts back to the UI thread, so every step below runs on the UI thread in
     * the order written.
     */
    private void All_Saves_Action(final int Ble_Count) {
        Thread All_Saves_Thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MultiResultActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // An empty device name ends the action with nothing updated or saved.
                        if(Global.DeviceName[Ble_Count].length() < 1){
                            return;
                        }
                        StringBuilder sb = new StringBuilder(Global.DeviceName[Ble_Count].length());
                        sb.append(Global.DeviceName[Ble_Count]);
                        // UserName is assigned from this device's name before the result, detail
                        // and save steps run.
                        Global.UserName = sb.toString();
                        Result_SetText_Gui_Action(Ble_Count);
                        Evaluation_Mode_Additional(Ble_Count);
                        Result_Detail_SetText(Ble_Count);
                        SAVE_RESULT_PAPER();
                    }
                });
            }
        });
        All_Saves_Thread.start();

    }

    private void Evaluation_Result_Method_View(int DeviceID) {
        // A value of 0 hides every scoring view. Any other value shows all of them.
        if(Global.Evaluation_Scoring == 0) { //일반 모드
            imgEvaluationCPR.setVisibility(View.INVISIBLE);
            tvCompressionList.setVisibility(View.INVISIBLE);
            tvCompressionGoodCount.setVisibility(View.INVISIBLE);
            tvCompressionRate.setVisibility(View.INVISIBLE);
            tvCompressionScore.setVisibility(View.INVISIBLE);
            tvVentilationGoodCount.setVisibility(View.INVISIBLE);
            tvVentilationRate.setVisibility(View.INVISIBLE);
            tvVentilationScore.setVisibility(View.INVISIBLE);
            tvVentilationList.setVisibility(View.INVISIBLE);
            tvTotalScore.setVisibility(View.INVISIBLE);
            tvResult60.setVisibility(View.INVISIBLE);
            tvResult61.setVisibility(View.INVISIBLE);
            tvResult62.setVisibility(View.INVISIBLE);
        } else {
            imgEvaluationCPR.setVisibility(View.VISIBLE);
            tvCompressionList.setVisibility(View.VISIBLE);
            imgEvaluationCPR.setVisibility(View.VISIBLE);
            tvCompressionGoodCount.setVisibility(View.VISIBLE);
            tvCompressionRate.setVisibility(View.VISIBLE);
            tvCompressionScore.setVisibility(View.VISIBLE);
            tvVentilationGoodCount.setVisibility(View.VISIBLE);
            tvVentilationRate.setVisibility(View.VISIBLE);
            tvVentilationScore.setVisibility(View.VISIBLE);
            tvVentilationList.setVisibility(View.VISIBLE);
            tvTotalScore.setVisibility(View.VISIBLE);
            tvResult60.setVisibility(View.VISIBLE);
            tvResult61.setVisibility(View.VISIBLE);
            tvResult62.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds the compression formula lines in two views: the good count over the card's
     * compression count, the resulting percentage, and the minimum rate from the guideline.
     * Selected numbers are colored by fixed character offsets that depend on the UI language.
     */
    private void CompScoreSetText(int DeviceID, double CompProgress) {

        //====================Compression score Display====================

        tvCompressionGoodCount.setText("");
        tvCompressionRate.setText("");

        Locale mLocale = getResources().getConfiguration().locale;
        String language = mLocale.getLanguage();
//Good Compression (**)
        String strGoodCount = String.format("%s", GoodCompCount[DeviceID]);
        String strChange = getResources().getString(R.string.result_txt50) + "(" + strGoodCount + ")";
        SpannableStringBuilder stringBuild = new SpannableStringBuilder(strChange);
        // Each offset below is the length of the localized result_txt50 text plus one for "(", so
        // the color starts on the first digit. If that string resource changes, its offset here
        // has to change too. An offset past the end of the text makes setSpan throw. Languages not
        // listed get the text with no color.
        if (language.contains("ko")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 6, 6 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("en")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 19, 19 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("it")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 19, 19 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("pl")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 18, 18 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("cs")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 16, 16 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("ru")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 28, 28 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("sk")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 16, 16 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("zh")) {
            stringBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_GREEN)), 3, 3 + strGoodCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvCompressionGoodCount.append(stringBuild);


//선택한 모드의 컴프레션 총 카운트 , Good Compression = 정상 컴프레션 카운트/선택한 모드의 컴프레션 카드 카운트
        String strCompCount = String.format("%s", Global.guideLine.getCompCount());
        // The text starts with "/" and a newline, so these offsets are two plus the length of
        // button_text_1 plus one for "(".
        String strChange2 = "/\n" + getResources().getString(R.string.button_text_1) + "(" + strCompCount + ") = (";
        SpannableStringBuilder stringBuild2 = new SpannableStringBuilder(strChange2);
        if (language.contains("ko")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 8, 8 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("en")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 12, 12 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("it")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 14, 14 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("pl")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 11, 11 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("cs")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 10, 10 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("ru")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 15, 15 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("sk")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 12, 12 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("zh")) {
            stringBuild2.setSpan(new ForegroundColorSpan(Color.BLUE), 5, 5 + strCompCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvCompressionGoodCount.append(stringBuild2);

//good comp 값
        String strCalcuScore = String.format(Locale.KOREAN, "%.2f", CompProgress * 100);
        String strChange3 = strCalcuScore + "%)";
        SpannableStringBuilder stringBuild3 = new SpannableStringBuilder(strChange3);
        stringBuild3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 0, strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCompressionGoodCount.append(stringBuild3);


//Compression Rate(%) = Good Compression(*) X 100
        String strChange4 = getResources().getString(R.string.compression_text_5) + "(" + strCalcuScore + ") X";
        SpannableStringBuilder stringBuild4 = new SpannableStringBuilder(strChange4);
        // These offsets are the length of compression_text_5 plus one for "(", and the span covers
        // the whole formatted percentage. For example, "87.34" covers five characters.
        if (language.contains("ko")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 7, 7 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("en")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 18, 18 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("it")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 22, 22 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("pl")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 20, 20 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("cs")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 28, 28 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("ru")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 16, 16 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("sk")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 19, 19 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("zh")) {
            stringBuild4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_BLUE)), 6, 6 + strCalcuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvCompressionRate.append(stringBuild4);

        String strCompRate = String.format("%s", Global.guideLine.getAllotCompResp_Min());
        String strChange5 = "\n" + getResources().getString(R.string.menu_txt_35) + "(" + strCompRate + "%)";
        SpannableStringBuilder stringBuild5 = new SpannableStringBuilder(strChange5);
        // The leading newline counts as one character, so these offsets are one plus the length of
        // menu_txt_35 plus one for "(".
        if (language.contains("ko")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 12, 12 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("en")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 33, 33 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("it")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 43, 43 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("pl")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 25, 25 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("cs")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 29, 29 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("ru")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 31, 31 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("sk")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 26, 26 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (language.contains("zh")) {
            stringBuild5.setSpan(new ForegroundColorSpan(Color.BLUE), 9, 9 + strCompRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvCompressionRate.append(stringBuild5);
    }

}
