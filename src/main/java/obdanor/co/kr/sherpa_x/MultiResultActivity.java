package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.ssomai.android.scalablelayout.ScalableLayout;
import java.util.ArrayList;

//////////////////////////////////////평가 결과////////////////////////////////////////////////

public class MultiResultActivity extends Activity  {

    //레이아웃
    private ScalableLayout layoutMultiResult;
    private Activity MultiResultAct;

    int ViewMode = 0;

    //스케일 사이즈
    private int width;
    private  int height;

    //API version
    private int currentApiVersion;

    private CountDownTimer SaveTimer;
    /**
     * Zero-based device index given to All_Saves_Action on each timer tick.
     */
    private int Ble_Count = 0;
    private int Ble_Number = 0;
    // 정확도 정보
    private double comp_depth_accuracy = 0;
    private double comp_position_accuracy = 0;
    private double comp_relaxation_accuracy = 0;
    private double comp_rate_accuracy = 0;
    private double comp_count_accuracy = 0;
    private double resp_volume_accuracy = 0;
    private double resp_time_accuracy = 0;
    private double resp_count_accuracy = 0;


    String getDate = "";

    //통합결과창 카운트 정보
    private int[] TotalCompCount = new int[6];
    private int[] TotalRespCount = new int[6];
    private int[] GoodCompCount = new int[6];
    private int[] GoodRespCount = new int[6];
    private int[] CompPositionUpCnt = new int[6];
    private int[] CompPositionDownCnt = new int[6];
    private int[] CompPositionLeftCnt = new int[6];
    private int[] CompPositionRightCnt = new int[6];
    private int[] CompPositionCenterCnt = new int[6];

    ArrayList<String> PressureAccuracy_PieEntryLabels;
    ArrayList<Entry> PressureAccuracy_entries;
    PieDataSet PressureAccuracy_pieDataSet;
    PieData PressureAccuracy_pieData;
    private PieChart PieChart_PressureAccuracy;

    ArrayList<String> RespAccuracy_PieEntryLabels;
    ArrayList<Entry> RespAccuracy_entries;
    PieDataSet RespAccuracy_pieDataSet;
    PieData RespAccuracy_pieData;
    private PieChart PieChart_RespAccuracy;

    private ArrayList<String> labels = new ArrayList<String>();

    private LineDataSet lineDataSet;
    private LineData lineData;
    private BarDataSet barDataSet;
    private BarData data, CompressionbarData, VentilationbarData;
    private ArrayList<BarEntry> CompressionDepth = new ArrayList<>();
    private ArrayList<BarEntry> VentilationVolume = new ArrayList<>();

    private double CompScore = 0;
    private double RespScore = 0;

    private ArrayList<String> eventList = null;

    /* 변수 선언 */
    //버튼
    private Button btnResultSave;
    private Button btnResultBack;

    //결과창 관련 변수 (상세내용)
    /*이미지 뷰*/
    private ImageView imgResultDetailBG;
    /*TextView 관련*/
    //깊이 레이블
    private TextView tvResultExcess, tvResultInSufficient, tvResultSufficient; //레이블
    private TextView tvResultDepthWgt, tvResultDepthAcc;
    //위치 레이블
    private TextView tvResultUp, tvResultDown, tvResultLeft, tvResultRight, tvResultCenter, tvResultComplete,tvResultInComplete;
    private TextView tvResultPositionWgt, tvResultPositionAcc;
    //relaxation 레이블
    private TextView tvResultSufficientRate, tvResultExcessiveRate, tvResultInsufficientRate; //레이블
    private TextView tvResultRelaxationWgt, tvResultRelaxationAcc;
    //Chest Recoil 레이블
    private TextView tvResultTimeSufficient, tvResultTimeExcess, tvResultTimeInSufficient;
    private TextView tvResultVolumeSufficient, tvResultVolumeExcess, tvResultVolumeInSufficient;
    private TextView tvResultHandsOffTimeWgt, tvResultHandsOffTimeAcc;
    /*사용자 정보*/
    private TextView tvResultName;
    private TextView tvResultDate;
    private TextView tvResultRuntime;

    //속도 레이블
    private TextView  tvResultCountWgt;
    private TextView tvResultCountScr;
    private TextView tvResultCountAcc;
    private TextView tvResultRateWgt, tvResultRateScr, tvResultRateAcc;
    //깊이 레이블
    private TextView tvResultDepthScr;
    private TextView tvResultCompressionCount;
    private TextView tvResultDepth;
    private TextView tvResultRate;
    private TextView tvResultGoodCompCount;
    private TextView tvResultGoodVentCount;

    //결과 값 텍스트
    private TextView tvResult0, tvResult1, tvResult2, tvResult3, tvResult4, tvResult5, tvResult6, tvResult7, tvResult8, tvResult9;
    private TextView tvResult10, tvResult11, tvResult12, tvResult13, tvResult14, tvResult15, tvResult16, tvResult17, tvResult18, tvResult19;
    private TextView tvResult20, tvResult21, tvResult22, tvResult23, tvResult24, tvResult25, tvResult26, tvResult27, tvResult28, tvResult29;
    private TextView tvResult30, tvResult31, tvResult32, tvResult33, tvResult34, tvResult35, tvResult36, tvResult37, tvResult38, tvResult39;
    private TextView tvResult40, tvResult41, tvResult42, tvResult43, tvResult44, tvResult45, tvResult46, tvResult47, tvResult48, tvResult49;
    private TextView tvResult50, tvResult51, tvResult52, tvResult53, tvResult54, tvResult55, tvResult56, tvResult57, tvResult58, tvResult59;
    private TextView tvResult60, tvResult61, tvResult62, tvResult63, tvResult64, tvResult65, tvResult66, tvResult67, tvResult68;

    /*TextView 관련*/
    private ImageView imgEvaluationCPR;
    private TextView tvCCF;

    private TextView tvCompressionGoodCount;
    private TextView tvCompressionScore;
    private TextView tvCompressionRate;
    private TextView tvCompressionList;

    /*Split Text (Heart)*/
    private TextView tvDetail1, tvDetail2, tvDetail3, tvDetail4, tvDetail5, tvDetail6, tvDetail7, tvDetail8, tvDetail9, tvDetail10;
    private TextView tvDetailInsufficientRate, tvDetailSufficientRate, tvDetailExcessiveRate;
    private TextView tvDetailUp, tvDetailDown, tvDetailLeft, tvDetailRight, tvDetailCenter, tvDetailComplete,tvDetailIncomplete;
    private TextView tvDetailInsufficientDepth, tvDetailSufficientDepth, tvDetailExcessiveDepth;

    //Split Text (Lung)
    private TextView tvDetail11, tvDetail12, tvDetail13, tvDetail14, tvDetail15, tvDetail16, tvDetail17, tvDetail18, tvDetail19, tvDetail20;
    private TextView tvDetailInsufficientTime, tvDetailSufficientTime, tvDetailExcessiveTime;
    private TextView tvDetailInsufficientVolume, tvDetailSufficientVolume, tvDetailExcessiveVolume;

    //Split Text (Detail Info)
    private TextView tvDetail21, tvDetail22, tvDetail23, tvDetail24, tvDetail25, tvDetail26, tvDetail27, tvDetail28, tvDetail29, tvDetail30;
    private Button btnDetail;
    private TextView tvDetailChecklist1, tvDetailChecklist2, tvDetailChecklist3, tvDetailChecklist4;

    //Split Text(Weighted Scoring Method)
    private TextView tvTotalScore;
    private TextView tvDetail31, tvDetail32;
    private TextView tvEvaluationTotalScore;
    private TextView tvVentilationList;
    private TextView tvVentilationRate;
    private TextView tvVentilationGoodCount;
    private TextView tvVentilationScore;
    private TextView tvUserName;

    /*Chart*/
    private BarChart compressionChart;
    private BarChart respirationChart;

    //캡쳐
    private ScalableLayout CaptureLayout;
    private int Page = 1;

    //Resp 결과창 변수
    private TextView tvResultRespirationCount;
    private TextView tvResultRespirationVolume;
    //호흡 레이블
    private TextView tvResultVentilationTimeWgt, tvResultVentilationTimeScr, tvResultVentilationTimeAcc;
    private TextView tvResultVentilationCountWgt, tvResultVentilationCountScr, tvResultVentilationCountAcc;
    private TextView tvResultVentilationVolWgt, tvResultVentilationVolScr, tvResultVentilationVolAcc;
    private TextView tvResultHandsOffTime, tvResultHandsOffTimeScr;
    //포지션 레이블
    private TextView tvResultPositionScr; //레이블
    //relaxation 레이블
    private TextView tvResultRelaxationScr; //레이블


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate to be called before other setup.
        super.onCreate(savedInstanceState);

        // Must come before any view lookup, because findViewById returns null until a content view
        // is set.
        setContentView(R.layout.activity_multi_result);

        //액티비티 정의
        MultiResultAct = this;

        ((Global)getApplication()).hideStatusBar(getWindow());

//        액티비티 작업 작업 관리자에 현재 엑티비티 추가
        ActivityStacks.getInstance().addActivity(this);

        currentApiVersion = Build.VERSION.SDK_INT;

        // The LAYOUT_* flags keep the content laid out as if the bars were hidden, so it does not
        // resize when they appear. IMMERSIVE_STICKY lets swiped-in bars hide again on their own.
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(flags);

        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // When the system shows the bars (for example after a swipe), the
                        // fullscreen bit is cleared. The same flags are then applied again to
                        // return to immersive mode.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(flags);
                        }
                    }
                });

        //결과분석 저장은 블루투스 갯수 * 1초 -> Ex) 5개 * 1초 = 5초로 처리..0.5초 * 5개 x
        SaveTimer = new CountDownTimer(Global.BluetoothDevice_Number * 1000 , 1000) {
            // Android's CountDownTimer calls onTick right after start() and then about once a
            // second. So Ble_Count is 0 on the first tick, and each later tick passes the next
            // device index. The total length is Global.BluetoothDevice_Number * 1000 ms, for
            // example 5 devices give 5000 ms, which limits the number of ticks to about one per
            // device.
            @Override
            public void onTick(long millisUntilFinished) {
                All_Saves_Action(Ble_Count);
                // The increment comes after the save, so the index used always starts at 0. Moving
                // it above the call would skip device 0.
                Ble_Count++;
            }
            @Override
            public void onFinish() {
                // Reset so that a restarted SaveTimer saves from device 0 again instead of going
                // on from the last index.
                Ble_Count = 0;
                // The screen is left when the timer finishes, and the toast is built from this
                // activity's context right after.
                onBackPressed();
                CustomToast mCustomToast = new CustomToast(MultiResultActivity.this);
                mCustomToast.show(getResources().getString(R.string.alarm_msg7), 22f,new int[]{0, 0},0);
            }
        };

        // Runs last, after the content view, the system UI flags and SaveTimer are all in place.
        Result_Control_Init();
    }
}
