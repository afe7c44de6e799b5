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
 * One device panel shows live compression and ventilation feedback, tallies, scores and checklist
 * events. Its state lives in slot 2 of the Global arrays.
 */
public class Evaluation_Mode_BluetoothDevice3 extends Fragment {

	/**
	 * These are static, so the most recently created view replaces them for every instance.
	 */
	public static ScalableLayout checklist3;		//체크리스트 뷰
	public static ScalableLayout ble3;			//블루투스뷰
	
	private TextView tvNotConnMsg3;			//기기 미연결 텍스트
    public TextView tvProgressComp;			//가슴압박 진행 횟수 텍스트
    public TextView tvProgressResp;			//인공호흡 진행 횟수 텍스트
    public TextView tvHandsOffTimeEval3;				//핸즈오프 시간 텍스트
    public Handler HANDS_OFF_TIME_HANDLER;				//핸즈오프 시간 핸들러
    public CountDownTimer VENTILATION_INIT_TIMER;			//인공호흡 초기화 타이머
    public CountDownTimer INIT_TEXT_TIMER;			//텍스트 초기화 타이머
    public ImageView imgCirle;			//굿좃 이미지
    public ImageView imgCPR;			//가슴압박, 인공호흡 이미지
    public ImageView imgRelease;			//리코일 이미지
    public ImageView imgCompCycle3;	//가슴압박 방향 이미지
    public TextView tvCprValue;		//압박깊이, 인공호흡량 수치 텍스트
    public TextView tvCprVelocity;		//압박 속도, 인공호흡 시간 수치 텍스트
    public TextView tvInReleaseCount;		//리코일 미완료 횟수 텍스트
    private ImageView imgTotalScore;	//총점 텍스트 박스 이미지
	private TextView tvLeftCount3;		//압박 방향 좌 횟수 텍스트
	private TextView tvRightCount3;		//압박 방향 우 횟수 텍스트
	private TextView tvCenterCount3;	//압박 방향 중 횟수 텍스트
	private TextView tvUpCount3;		//압박 방향 상 횟수 텍스트
	private TextView tvDownCount3;		//압박 방향 하 횟수 텍스트
	public TextView tvTotalScore;		//총점 텍스트
	
	public Button btnRotate3;			//상세화면 버튼
	
	private Button btnChecklist1;		//체크리스트 버튼1
	private Button btnChecklist2;		//체크리스트 버튼2
	private Button btnChecklist3;		//체크리스트 버튼3
	private Button btnChecklist4;		//체크리스트 버튼4

	private double TotalScore = 0, CompScore = 0, RespScore = 0;		//CPR 총점,가슴압박 점수,인공호흡 점수 변수
	private String CurrScore;		//현재 점수 변수
	Context context = null;		//Context

	public TimeInfo3 timeInfo = null;	//TimeInfo 초기화
	
	public int INIT_TEXT_FLAG=0;		//압박 텍셋트 초기화 체크 플래그
	
    private View v;		//view 객체

	private AssetManager assetManager;	//AssetManager 객체

    public Compression3 compression3 = null;		//Compression 초기화
	public Respiration3 respiration3 = null;		//Respiration 초기화
	
	public int GOOD_DEPTH_FLAG=0;					//깊이 업데이트 플래그
	public int GOOD_RESP_VAL_FLAG=0;				//인공호흡 업데이트 플래그

	private int tempDepth = 0;							//압박깊이 데이터 임시 저장 변수
	
    public int GoodCompCount = 0;								//가슴압박 굿좃 횟수
    public int TotalCompCount = 0;							//총 압박횟수
	public int TempTotalCompCount = 0;						//총 압박횟수 임시 저장 변수
	public int GoodRespCount = 0;							//인공호흡 굿좃 횟수
	public int TotalRespCount = 0;							//총 인공호흡 횟수
	public int TempTotalRespCount = 0;						//총 인공호흡 횟수 임시 저장 변수

	public String[] checkedMessage = new String[4];//체크리스트 메시지

	private int InsufficientRateCnt = 0;								//압박속도 부족
	private int SufficientRateCnt = 0;								//압박속도 적당
	private int ExcessiveRateCnt = 0;									//압박속도 과다
	private int TempInsufficientRateCnt = 0;							//압박금도 부족 임시 저장 변수
	private int TempSufficientRateCnt = 0;								//압박속도 적당 임시 저장 변수
	private int TempExcessiveRateCnt = 0;								//압박속도 과다 임시 저장 변수
	private int InsufficientDepthCnt = 0;									//압박깊이 부족
	private int SufficientDepthCnt = 0;									//압박깊이 적당
	private int ExcessiveDepthCnt = 0;									//압박깊이 과다
	private int TempInsufficientDepthCnt = 0;								//압박깊이 부족 임시 저장 변수
	private int TempSufficientDepthCnt = 0;									//압박깊이 적당 임시 저장 변수
	private int TempExcessiveDepthCnt = 0;									//압박깊이 과다 임시 저장 변수
	private int CompleteRelaxationCnt = 0;									//리코일 완료
	private int IncompleteRelaxationCnt = 0;								//리코일 미완료
	private int TempCompleteRelaxationCnt = 0;								//리코일 완료 임시 저장 변수
	private int TempIncompleteRelaxationCnt = 0;							//리코일 미완료 임시 저장 변수
	private int CompPositionUpCnt = 0;										//압박 위치 상
	private int CompPositionDownCnt = 0;									//압박 위치 하
	private int CompPositionLeftCnt = 0;									//압박 위치 좌
	private int CompPositionRightCnt = 0;									//압박 위치 우
	private int CompPositionCenterCnt = 0;									//압박 위치 중
	private int TempCompPositionUpCnt = 0;									//압박 위치 상 임시 저장 변수
	private int TempCompPositionDownCnt = 0;								//압박 위치 하 임시 저장 변수
	private int TempCompPositionLeftCnt = 0;								//압박 위치 좌 임시 저장 변수
	private int TempCompPositionRightCnt = 0;								//압박 위치 우 임시 저장 변수
	private int TempCompPositionCenterCnt = 0;								//압박 위치 중 임시 저장 변수
	private int InsufficientVolumeCnt = 0;								//인공호흡량 부족
	private int SufficientVolumeCnt = 0;								//인공호흡량 적당
	private int ExcessiveVolumeCnt = 0;								//인공호흡량 과다
	private int TempInsufficientVolumeCnt = 0;							//인공호흡량 부족 임시 저장 변수
	private int TempSufficientVolumeCnt = 0;							//인공호흡량 적당 임시 저장 변수
	private int TempExcessiveVolumeCnt = 0;								//인공호흡량 과다 임시 저장 변수
	private int InsufficientTimeCnt = 0;								//인공호흡 시간 부족
	private int SufficientTimeCnt = 0;								//인공호흡 시간 적당
	private int ExcessiveTimeCnt = 0;								//인공호흡 시간 과다
	private int TempInsufficientTimeCnt = 0;							//인공호흡 시간 부족 임시 저장 변수
	private int TempSufficientTimeCnt = 0;								//인공호흡 시간 적당 임시 저장 변수
	private int TempExcessiveTimeCnt = 0;								//인공호흡 시간 과다 임시 저장 변수
	private int GoodCheck = 0;								//굿좃작 체크
	
	public ArrayList<String> eventList = null; //이벤트 리스트

	public ArrayList<Integer> CompressionList = new ArrayList<>(); // 점수 저장 리스트
	public ArrayList<Integer> VentilationList = new ArrayList<>(); // 점수 저장 리스트
	public ArrayList<Integer> CompDepthList = new ArrayList<>(); // 실시간 그래프용 리스트

	private ArrayList<Integer> MaxCompDepthList = new ArrayList<>(); // 압박깊이 최대값 리스트
	private ArrayList<Integer> VentilVolumeList = new ArrayList<>(); // 환기량 리스트
	private ArrayList<Integer> MaxVentilVolumeList = new ArrayList<>(); // 인공호흡 거품 최대값 리스트

	private int MaxVentilVolume = 0; // 인공호흡 거품 최대값
	public int MaxCompDepth = 0; // 압박깊이 거품 최대값

	private String[] title = new String[4];//체크리스트 타이틀
	int tempCompDepth = 0; // 압박깊이 최대값
	int tempVentilVolume = 0; // 환기량 최대값
	int oneFlag1 = 0; // 압박깊이 최대값 플래그
	int oneFlag2 = 0; // 환기량 최대값 플래그
	int oneFlag3 = 0; // 플래그

	int ReleaseFlag=1; // 리코일 플래그

	ArrayList<String> TimeLabels = new ArrayList<>(); // 시간 라벨 리스트
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.layout_evaluation_mode_bluetoothdevice3, container, false);

		//타이틀 스트링 세팅
		title = new String[] {
				getResources().getString(R.string.checklist_1),
				getResources().getString(R.string.checklist_2),
				getResources().getString(R.string.checklist_3),
				getResources().getString(R.string.checklist_4)
		};
		assetManager = getResources().getAssets();

        Evaluation_Mode_Bluetooth3_Control_Init(); // Evaluation_Mode_Bluetooth3 컨트롤 초기화
		// New lists are created on each view creation. Lists from a previous view that were handed
		// to Global stay as they were.
		CompressionList = new ArrayList<>(); // 압박깊이 저장 리스트 초기화
		VentilationList = new ArrayList<>(); // 환기량 저장 리스트 초기화

		//핸즈오프 핸들러 동작 처리
		HANDS_OFF_TIME_HANDLER = new Handler()
		{
			// This runs every 500 ms and adds 500 ms of hands-off time unless the host activity is
			// paused, then schedules itself again.
			@Override
			public void handleMessage (Message msg)
			{
				SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
				// Formatting in UTC makes the millisecond count read as a duration without the
				// local offset; for example 61500 ms shows as 00:01:01.
				ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

				if(Global.Evaluation_Mode ==1){
					if(!((Evaluation_Mode_Activity) getActivity()).Pause)Global.mHandsOffTime[2]+=500;
				}
				else{
					if(!((Evaluation_Mode_WiFi_Activity) getActivity()).Pause)Global.mHandsOffTime[2]+=500;
				}

				Date date = new Date(Global.mHandsOffTime[2]);
				String mStringHandsOffTime = ssdf.format(date);

				tvHandsOffTimeEval3.setText(mStringHandsOffTime); // 핸즈 오프 시간 텍스트 세팅
				// In compression state the value texts and cue images are kept in their idle form
				// while hands-off time runs.
				if(Global.UserAct[2]){
					imgCirle.setImageResource(R.drawable.circle_enable); // 굿좃 이미지 비활성화
					imgCPR.setImageResource(R.drawable.heart_enable); // 가슴압박 이미지 비활성화
					imgRelease.setVisibility(View.INVISIBLE); // 리코일 이미지 잠금
					tvInReleaseCount.setVisibility(View.INVISIBLE); // 리코일 이미지 잠금
					tvCprValue.setVisibility(View.INVISIBLE); // 가슴압박 텍스트 잠금
					tvCprVelocity.setVisibility(View.INVISIBLE); // 가슴압박 텍스트 잠금
					imgCompCycle3.setImageResource(R.drawable.comp_position_off); // 가슴압박 방향 이미지 비활성화
				}
				//0.5초 후 핸즈오프 시간 다시 갱신
				HANDS_OFF_TIME_HANDLER.sendEmptyMessageDelayed(0, 500);
			}
		};
		
	   	timeInfo = new TimeInfo3();				//시스템 시간 초기화

		// The container must not be null, so the fragment has to be added into a view container.
		context = container.getContext();		//Context 적용

		//인공호흡 후 화면 초기화를 위한 1500ms 타이머
		VENTILATION_INIT_TIMER = new CountDownTimer(1500, 1500) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				//시간이 완료되었을 때 처리할 부분
				VENTILATION_ACTION_INIT();
			}
		};
		
		//텍스트 초기화를 위한 1000ms 타이머
		INIT_TEXT_TIMER = new CountDownTimer(1000, 1000) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				//시간이 완료되었을 때 처리할 부분
				COMPRESSION_ACTION_INIT();
			}
		};

        compression3 = new Compression3(); // 가슴압박 초기화
		respiration3 = new Respiration3(); // 인공호흡 초기화

        return v;
    }



	//뷰 Bringtofront 메서드
	public void BringtoFrontView(){
		ble3.bringToFront();
	}

	//인공호흡 후 텍스트 초기화 메서드
	private void VENTILATION_ACTION_INIT(){
		if(!Global.UserAct[2]){
            imgCirle.setImageResource(R.drawable.circle_enable); // 굿좃 이미지 변경
			imgCPR.setImageResource(R.drawable.lung_enable); // 인공호흡 이미지 변경
			tvCprValue.setVisibility(View.INVISIBLE); // 깊이 텍스트 비활성화
			tvCprVelocity.setVisibility(View.INVISIBLE); // 속도 텍스트 비활성화
		}
	}

	//큄프레션 동작 후 동작 초기화
	private void COMPRESSION_ACTION_INIT(){
		INIT_TEXT_FLAG = 0; // 초기화 플래그 지정
		//첫가슴압박이 있을 시 핸즈 오프 타이머 시작
		if(TotalCompCount>0) HANDS_OFF_TIMER_ACTION(true);
	}

	//핸즈 오프 텍스트 액션
	public void HANDS_OFF_TIMER_ACTION(boolean isPlay){
		if(isPlay) {
			tvHandsOffTimeEval3.setVisibility(View.VISIBLE);
			HANDS_OFF_TIME_HANDLER.sendEmptyMessage(0);
		}
		else{
			// Stopping resets the hands-off time to zero. It also cancels INIT_TEXT_TIMER, so a
			// pending timer cannot start the count again afterwards.
			Global.mHandsOffTime[2]=0;
			INIT_TEXT_TIMER.cancel();
			tvHandsOffTimeEval3.setVisibility(View.INVISIBLE);
			HANDS_OFF_TIME_HANDLER.removeMessages(0);
		}
	}

	//CPR 뷰 Init
	private void Evaluation_Mode_Bluetooth3_Control_Init(){
		ble3 = (ScalableLayout)v.findViewById(R.id.ble3); // 블루투스 레이아웃 초기화
		checklist3 = (ScalableLayout)v.findViewById(R.id.checklist3); // 체크리스트 레이아웃 초기화
		checklist3.setVisibility(View.INVISIBLE);		// 체크리스트 레이아웃 비활성화
		
		eventList = new ArrayList<>();	// 이벤트 리스트 초기화
		
		imgTotalScore = (ImageView)v.findViewById(R.id.imgTotalScore); // 4구역 점수판 배경 이미지 초기화
		imgTotalScore.setVisibility(View.INVISIBLE); // 4구역 점수판 배경 이미지 비활성화
		
		tvNotConnMsg3 = (TextView)v.findViewById(R.id.tvNotConnMsg3); // 미연결 텍스트 초기화
		tvNotConnMsg3.setVisibility(View.VISIBLE); // 미연결 텍스트 활성화

		imgCirle = (ImageView)v.findViewById(R.id.imgCircle);// 굿좃 이미지 초기화
		imgCirle.setVisibility(View.INVISIBLE); // 굿좃 이미지 비활성화

		imgCPR = (ImageView)v.findViewById(R.id.imgCPR);// 가슴압박 이미지 초기화
		imgCPR.setVisibility(View.INVISIBLE); // 가슴압박 이미지 비활성화

		imgRelease = (ImageView)v.findViewById(R.id.imgRelease);// 리코일 이미지 초기화
		imgRelease.setVisibility(View.INVISIBLE); // 리코일 이미지 비활성화

		tvInReleaseCount = (TextView)v.findViewById(R.id.tvInReleaseCount);// 리코일 카운트 텍스트 초기화
		tvInReleaseCount.setVisibility(View.INVISIBLE); // 리코일 카운트 텍스트 비활성화

		tvCprValue = (TextView)v.findViewById(R.id.tvCprValue); // 거품 깊이 텍스트 초기화
		tvCprValue.setVisibility(View.INVISIBLE); // 거품 깊이 텍스트 비활성화

		tvCprVelocity = (TextView)v.findViewById(R.id.tvCprVelocity); // 거품 속도 텍스트 초기화
		tvCprVelocity.setVisibility(View.INVISIBLE); // 거품 속도 텍스트 비활성화

		tvHandsOffTimeEval3 = (TextView)v.findViewById(R.id.tvHandsOffTimeEval3); // 핸즈오프 텍스트 초기화
		tvHandsOffTimeEval3.setVisibility(View.INVISIBLE); // 핸즈오프 텍스트 비활성화

		imgCompCycle3 = (ImageView)v.findViewById(R.id.imgCompCycle3);// 가슴압박 방향 이미지 초기화
		imgCompCycle3.setVisibility(View.INVISIBLE); // 가슴압박 방향 이미지 비활성화
		imgCompCycle3.setImageResource(R.drawable.comp_position_off); // 가슴압박 방향 이미지 변경
		
		btnRotate3=(Button)v.findViewById(R.id.btnRotate3);// 회전버튼 초기화
		btnRotate3.setVisibility(View.INVISIBLE); // 회전버튼 비활성화
		btnRotate3.setOnClickListener(onClickListener); // 회전버튼 클릭 이벤트

		btnChecklist1=(Button)v.findViewById(R.id.btnChecklist1); // 체크리스트 버튼 초기화
		btnChecklist1.setVisibility(View.INVISIBLE); // 체크리스트 버튼 비활성화
		btnChecklist1.setOnClickListener(onClickListener); // 체크리스트 버튼 클릭 이벤트

		btnChecklist2=(Button)v.findViewById(R.id.btnChecklist2); // 체크리스트 버튼 초기화
		btnChecklist2.setVisibility(View.INVISIBLE); // 체크리스트 버튼 비활성화
		btnChecklist2.setOnClickListener(onClickListener); // 체크리스트 버튼 클릭 이벤트

		btnChecklist3=(Button)v.findViewById(R.id.btnChecklist3); // 체크리스트 버튼 초기화
		btnChecklist3.setVisibility(View.INVISIBLE); // 체크리스트 버튼 비활성화
		btnChecklist3.setOnClickListener(onClickListener); // 체크리스트 버튼 클릭 이벤트

		btnChecklist4=(Button)v.findViewById(R.id.btnChecklist4); // 체크리스트 버튼 초기화
		btnChecklist4.setVisibility(View.INVISIBLE); // 체크리스트 버튼 비활성화
		btnChecklist4.setOnClickListener(onClickListener); // 체크리스트 버튼 클릭 이벤트

		tvProgressComp = (TextView)v.findViewById(R.id.tvProgressComp); // 프로세스 막대 텍스트 초기화
		tvProgressComp.setVisibility(View.INVISIBLE); // 프로세스 막대 텍스트 비활성화

		tvProgressResp = (TextView)v.findViewById(R.id.tvProgressResp); // 프로세스 막대 텍스트 초기화
		tvProgressResp.setVisibility(View.INVISIBLE); // 프로세스 막대 텍스트 비활성화

		tvLeftCount3 = (TextView)v.findViewById(R.id.tvLeftCount3); // 좌 카운트 텍스트 초기화
		tvLeftCount3.setVisibility(View.INVISIBLE); // 좌 카운트 텍스트 비활성화

		tvRightCount3 = (TextView)v.findViewById(R.id.tvRightCount3); // 우 카운트 텍스트 초기화
		tvRightCount3.setVisibility(View.INVISIBLE); // 우 카운트 텍스트 비활성화

		tvCenterCount3 = (TextView)v.findViewById(R.id.tvCenterCount3); // 중 카운트 텍스트 초기화
		tvCenterCount3.setVisibility(View.INVISIBLE); // 중 카운트 텍스트 비활성화

		tvDownCount3 = (TextView)v.findViewById(R.id.tvDownCount3); // 하 카운트 텍스트 초기화
		tvDownCount3.setVisibility(View.INVISIBLE); // 하 카운트 텍스트 비활성화

		tvUpCount3 = (TextView)v.findViewById(R.id.tvUpCount3); // 상 카운트 텍스트 초기화
		tvUpCount3.setVisibility(View.INVISIBLE); // 상 카운트 텍스트 비활성화
		
		tvTotalScore = (TextView)v.findViewById(R.id.tvTotalScore); // 전체 점수 텍스트 초기화
		tvTotalScore.setVisibility(View.INVISIBLE); // 전체 점수 텍스트 비활성화
	}
	
	//체크리스트, 상세화면 버튼 클릭 액션
	private final View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
				switch(view.getId()){
				case R.id.btnChecklist1: Checklist_Action(0); break;		//체크리스트 1번 버튼 클릭 이벤트
				case R.id.btnChecklist2: Checklist_Action(1); break;		//체크리스트 2번 버튼 클릭 이벤트
				case R.id.btnChecklist3: Checklist_Action(2); break;		//체크리스트 3번 버튼 클릭 이벤트
				case R.id.btnChecklist4: Checklist_Action(3); break;		//체크리스트 4번 버튼 클릭 이벤트
				case R.id.btnRotate3: {

					// This fragment always uses slot 2 of the Global per-device arrays.
					Global.Selected_DeviceID=2;
					getCompression_Data();

					if(Global.Evaluation_Mode==1){
						Activity act = ((Evaluation_Mode_Activity)getActivity()).act;

						Intent intent = new Intent(act, Dialog_Evaluation_Detail.class);
						startActivity(intent);
					}
					else{
						Evaluation_Mode_WiFi_Activity act_wifi = (Evaluation_Mode_WiFi_Activity)getActivity();
						Activity act = Evaluation_Mode_WiFi_Activity.act;

						Intent intent = new Intent(act, Dialog_Evaluation_Detail.class);
						startActivity(intent);
					}
					Global.VIEW_PAGE=3;
				}
					break;
				}
		}
	};
	
	//상세화면으로 이동 시 보여줄 데이터 저장
	public void getCompression_Data(){
		// The detail screen receives these same objects, not copies.
		Global.compression3 = compression3;
		Global.respiration3 = respiration3;

	}

	//환기량 거품 최대값동작
	public void Ventilation_Max_Volume_Action(int Volume){

		if(Volume==0){
			MaxVentilVolume =0;
			tempVentilVolume =0;
			oneFlag2=0;

			VentilVolumeList.clear();
		}
		else if(Volume>0){
			//만일 입력된 환기량이 기존 환기량보다 크면 리스트에 추가
			if(Volume>tempVentilVolume){
				VentilVolumeList.add(Volume);
				tempVentilVolume=Volume;
			}
			else{
				// The list is never empty here. tempVentilVolume starts at 0 and is raised only
				// after an append, so the first positive volume after a reset always goes into the
				// list.
				MaxVentilVolume = Collections.max(VentilVolumeList);

				if (oneFlag2 == 0) {
					// Each closed breath advances CPR_COUNT[2]. That same index goes into both
					// VentilationList and CompressionList, and a 0 depth entry is added for the
					// breath.
					Global.CPR_COUNT[2]++;
					MaxVentilVolumeList.add(MaxVentilVolume);        //환기량 최대값 리스트 저장

					Global.MaxCompressionDepthList[2].add(0);

					VentilationList.add(Global.CPR_COUNT[2]);              //환기량 리스트 저장
				    CompressionList.add(Global.CPR_COUNT[2]);              //압박깊이 리스트 저장

					// This stores the list object itself, not a copy, so later peaks appear in
					// Global without being assigned again.
					Global.MaxVentilationList[2] = MaxVentilVolumeList;    //보여줄 리스트값에 저장
					TimeLabels.add(timeInfo.getTime(timeInfo.getCount())); //시간 포맷 저장

					oneFlag2 = 1;
				}
			}
		}
	}

	//데이터 업데이트 핸들러 액션
	public void Bluetooth_Message_Read_Action(int DeviceID, byte btBuf[], GuideLine guide){

		//가슴압박 옵션
		if(TotalCompCount<guide.getCompCount()) {
			Global.pf.packet_bluetooth_recv_data.depth[DeviceID] = btBuf[0];                        //가슴압박 깊이
			Global.pf.packet_bluetooth_recv_data.hand_position[DeviceID] = btBuf[1];                //가슴압박 방향
			Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[DeviceID] = btBuf[2];                        //가슴압백 굿좃작 낮은 바이트
			Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[DeviceID] = btBuf[3];                        //가슴압백 굿좃작 높은 바이트
			Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID] = btBuf[4];                        //가슴압박 총 눌림횟수 낮은 바이트
			Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] = btBuf[5];                        //가슴압박 총 눌림횟수 높은 바이트
			Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[DeviceID] = btBuf[6];                //압박속도 부족 낮은 바이트
			Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[DeviceID] = btBuf[7];                //압박속도 부족 높은 바이트
			Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID] = btBuf[8];                    //압박속도 적당 낮은 바이트
			Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] = btBuf[9];                    //압박속도 적당 높은 바이트
			Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[DeviceID] = btBuf[10];                //압박깊이 부족 낮은 바이트
			Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[DeviceID] = btBuf[11];                //압박깊이 부족 높은 바이트
			Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID] = btBuf[12];                //압박깊이 적당 낮은 바이트
			Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] = btBuf[13];                //압박깊이 적당 높은 바이트
			Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID] = btBuf[14];            //이퀄 완료 낮은바이트
			Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] = btBuf[15];            //이퀄 완료 높은바이트
			Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] = btBuf[16];                    //가슴압박 위치 상 횟수
			Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] = btBuf[17];                //가슴압박 위치 하 횟수
			Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] = btBuf[19];                    //가슴압박 위치 좌 횟수
			Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] = btBuf[18];                //가슴압박 위치 우 횟수
		}

		//인공호흡 옵션
		if(TotalRespCount<guide.getRespCount()) {
			Global.pf.packet_bluetooth_recv_data.resp_volume[DeviceID] = btBuf[20];                                 //환기량
			Global.pf.packet_bluetooth_recv_data.resp_time[DeviceID] = btBuf[21];                                   //환기 시간
			Global.pf.packet_bluetooth_recv_data.resp_good_count_lower[DeviceID] = btBuf[22];                        //인공호흡 굿좃작 낮은 바이트
			Global.pf.packet_bluetooth_recv_data.resp_good_count_upper[DeviceID] = btBuf[23];                        //인공호흡 굿좃작 높은 바이트
			Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID] = btBuf[24];                        //인공호흡 총 횟수 낮은 바이트
			Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] = btBuf[25];                        //인공호흡 총 횟수 높은 바이트
			Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[DeviceID] = btBuf[26];                //인공호흡량 부족 낮은 바이트
			Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[DeviceID] = btBuf[27];                //인공호흡량 부족 높은 바이트
			Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID] = btBuf[28];                //인공호흡량 적당 낮은 바이트
			Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] = btBuf[29];                //인공호흡량 적당 높은 바이트
			Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[DeviceID] = btBuf[30];                //인공호흡 시간 부족 낮은 바이트
			Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[DeviceID] = btBuf[31];                //인공호흡 시간 부족 높은 바이트
			Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID] = btBuf[32];                //인공호흡 시간 적당 낮은 바이트
			Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] = btBuf[33];                //인공호흡 시간 적당 높은 바이트
			Global.pf.packet_bluetooth_recv_data.resp_send_byte_flag[DeviceID] = btBuf[34];                        //인공호흡 전송 바이트 플래그
			Global.pf.packet_bluetooth_recv_data.stop_byte[DeviceID] = btBuf[35];                                //종료바이트

			// The volume byte is scaled by 10 before peak tracking; a byte of 50 is handled as
			// 500. A negative byte gives a negative volume, and that is ignored below.
			Ventilation_Max_Volume_Action(btBuf[20]*10);
		}

		//총 압박횟수
		TotalCompCount = Global.TotalCompCount = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID]*100) + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
		//총 인공호흡 횟수
        TotalRespCount = Global.TotalRespCount = (Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID]*100)+ Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];

		//총점
	    CurrScore = String.format(Locale.KOREAN, "%.2f", TotalScore);
		// CurrScore is formatted before this packet updates TotalScore, so the text shows the
		// score as it stood before this packet, for example 12.5 as 12.50. In any mode other than
		// scoring mode 1, the host activity supplies the score text.
		if(Global.Evaluation_Scoring==1){tvTotalScore.setText(CurrScore);}
		else{
			if(Global.Evaluation_Mode==1)tvTotalScore.setText(((Evaluation_Mode_Activity)getActivity()).TotalScore(2));
			else tvTotalScore.setText(((Evaluation_Mode_WiFi_Activity)getActivity()).TotalScore(2));
		}

  	   	//가슴압박 동작 상태일 시. . .
        if(Global.UserAct[2]){
			// Global.Evaluation_Mode decides the host type: 1 casts to Evaluation_Mode_Activity
			// and any other value casts to Evaluation_Mode_WiFi_Activity. The fragment must be
			// hosted by the matching activity, or the cast throws.
			if(Global.Evaluation_Mode==1)GoodCheck = ((Evaluation_Mode_Activity) getActivity()).Evaluation_Comp_Count;
			else GoodCheck = ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Comp_Count;

        	//최소 1회 이상 압박이 있을 시. . .
    	    if(TotalCompCount!=0&&(TempTotalCompCount!=TotalCompCount)){

				//첫 가슴압박 시작 시 시작 시간 저장
				if (!Global.compFirst[2]) {
					Global.mStartTime[2] = Global.mRunTime;
					Global.compFirst[2] = true;
				}

				//압박속도 데이터 계산 및 업데이트
            	InsufficientRateCnt = (Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[DeviceID];
           		SufficientRateCnt = (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID];
           		// Excessive is whatever the device did not report as insufficient or sufficient;
           		// for example a total of 40 with 5 insufficient and 30 sufficient leaves 5
           		// excessive.
           		ExcessiveRateCnt = TotalCompCount - (InsufficientRateCnt + SufficientRateCnt);
			
				//압박속도 텍스트 업데이트
				if (compression3.getCompressionData3().getVelocity()> 0) {
					tvCprVelocity.setVisibility(View.VISIBLE);
					String CprValue = String.format("%d bpm", compression3.getCompressionData3().getVelocity());
					tvCprVelocity.setText(CprValue);
				}

				//압박속도 이미지 업데이트
           		if (TempInsufficientRateCnt != InsufficientRateCnt) {
           			TempInsufficientRateCnt = InsufficientRateCnt;

        			// A failed rate check costs one point of GoodCheck. In scoring mode 1 this
        			// happens only when evalRate is enabled on the host activity; in scoring mode
        			// 0 it always happens.
        			if(Global.Evaluation_Mode==1){
						if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalRate==1)GoodCheck--;
					}
					else{
						if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalRate==1)GoodCheck--;
					}
           			if(Global.Evaluation_Scoring==0)GoodCheck--;
				
					imgCirle.setImageResource(R.drawable.circle_yellow); // 굿좃 이미지 부족으로 업데이트
                } else if (TempSufficientRateCnt != SufficientRateCnt) {
               	   TempSufficientRateCnt = SufficientRateCnt;
                   imgCirle.setImageResource(R.drawable.circle_green);  // 굿좃 이미지 적당으로 업데이트
                } else if (TempExcessiveRateCnt != ExcessiveRateCnt) {
               	   TempExcessiveRateCnt = ExcessiveRateCnt;

					if(Global.Evaluation_Mode==1){
						if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalRate==1)GoodCheck--;
					}
					else{
						if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalRate==1)GoodCheck--;
					}
        			if(Global.Evaluation_Scoring==0)GoodCheck--;
               	   imgCirle.setImageResource(R.drawable.circle_red); // 굿좃 이미지 과다으로 업데이트
                } 
            	
            	//압박깊이 데이터 계산 및 업데이트
            	InsufficientDepthCnt = (Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[DeviceID];
            	SufficientDepthCnt = (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID];
            	// Excessive depth is derived the same way as excessive rate: the total minus the
            	// insufficient and sufficient tallies.
            	ExcessiveDepthCnt = TotalCompCount - (InsufficientDepthCnt + SufficientDepthCnt);

				if (compression3.getCompressionData3().getDepth()> 0) {
					if (Global.System_Unit == 0) {
						tvCprValue.setVisibility(View.VISIBLE);
						String Value = String.format("%d " + getResources().getString(R.string.unit_init_mm), compression3.getCompressionData3().getDepth());
						tvCprValue.setText(Value);
					} else {
						tvCprValue.setVisibility(View.VISIBLE);
						// The depth is converted from millimetres to inches; for example 50 mm
						// times 0.03937 gives 1.97, which is shown as 2.0.
						String Value = String.format("%.1f " + getResources().getString(2131755341), compression3.getCompressionData3().getDepth() * 0.03937);
						tvCprValue.setText(Value);
					}
				}
            	
            	//압박깊이 이미지 업데이트
            	if (TempInsufficientDepthCnt != InsufficientDepthCnt) {
            		
            		if(Global.Evaluation_Mode==1){
						if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalDepth==1)GoodCheck--;
					}
					else{
						if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalDepth==1)GoodCheck--;
					}
        			if(Global.Evaluation_Scoring==0)GoodCheck--;
            		
            		TempInsufficientDepthCnt = InsufficientDepthCnt;
                    imgCPR.setImageResource(R.drawable.heart_yellow); // 가슴압박 이미지 부족으로 업데이트
                } else if (TempSufficientDepthCnt != SufficientDepthCnt) {
               	   TempSufficientDepthCnt = SufficientDepthCnt;
                   imgCPR.setImageResource(R.drawable.heart_green); // 가슴압박 이미지 적당으로 업데이트
                } else if (TempExcessiveDepthCnt != ExcessiveDepthCnt) {
               	   TempExcessiveDepthCnt = ExcessiveDepthCnt;

					if(Global.Evaluation_Mode==1){
						if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalDepth==1)GoodCheck--;
					}
					else{
						if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalDepth==1)GoodCheck--;
					}
        			if(Global.Evaluation_Scoring==0)GoodCheck--;
               	   imgCPR.setImageResource(R.drawable.heart_red); // 가슴압박 이미지 과다으로 업데이트
                }
            	
            	//Recoil 데이터
            	CompleteRelaxationCnt=(Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID]*100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID];
            	// Every compression not reported as fully released counts as incomplete recoil;
            	// for example 40 total with 37 complete gives 3.
            	IncompleteRelaxationCnt = TotalCompCount-CompleteRelaxationCnt;
            	
				// A new complete release hides the recoil warning. Only when the complete tally is
				// unchanged and the incomplete tally moved is the warning shown, with its running
				// count.
				if (TempCompleteRelaxationCnt != CompleteRelaxationCnt) {
            		TempCompleteRelaxationCnt = CompleteRelaxationCnt;
					tvInReleaseCount.setVisibility(View.INVISIBLE);
                    imgRelease.setVisibility(View.INVISIBLE);
                } else if (TempIncompleteRelaxationCnt != IncompleteRelaxationCnt) {
               	   TempIncompleteRelaxationCnt = IncompleteRelaxationCnt;
               	   imgRelease.setVisibility(View.VISIBLE);
                   tvInReleaseCount.setVisibility(View.VISIBLE);
                   
                   String mStrCount = String.format(Locale.KOREA,"%d", IncompleteRelaxationCnt);
      	          
                   tvInReleaseCount.setText(mStrCount);
                   
                   imgRelease.setImageResource(R.drawable.release_on);

					if(Global.Evaluation_Mode==1){
						if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalRecoil==1)GoodCheck--;
					}
					else{
						if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalRecoil==1)GoodCheck--;
					}
        			if(Global.Evaluation_Scoring==0)GoodCheck--;
                }
            	
            	//가슴압박 위치 데이터
            	CompPositionUpCnt = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[DeviceID] & 0xFF;
            	CompPositionDownCnt = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[DeviceID] & 0xFF;
            	CompPositionLeftCnt = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[DeviceID] & 0xFF;
            	CompPositionRightCnt = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xFF;
            	// The device sends no centre tally, so centre is the remainder after the four
            	// directions; for example 30 total with up 2, down 1, left 3 and right 0 gives 24.
            	CompPositionCenterCnt = TotalCompCount - (CompPositionUpCnt + CompPositionDownCnt + CompPositionLeftCnt + CompPositionRightCnt);
            	
            	//가슴압박 위치 이미지 업데이트
            	 if (TempCompPositionCenterCnt != CompPositionCenterCnt) {
            		 TempCompPositionCenterCnt = CompPositionCenterCnt;
                   imgCompCycle3.setImageResource(R.drawable.comp_position_center);

                 } else if (TempCompPositionUpCnt != CompPositionUpCnt) {
                   TempCompPositionUpCnt = CompPositionUpCnt;
                   imgCompCycle3.setImageResource(R.drawable.comp_position_up);

                     if(Global.Evaluation_Mode==1){
						 if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalPosition==1)GoodCheck--;
					}
					else{
						 if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition==1)GoodCheck--;
					}
                     if(Global.Evaluation_Scoring==0)GoodCheck--;

                 } else if (TempCompPositionDownCnt != CompPositionDownCnt) {
                   TempCompPositionDownCnt = CompPositionDownCnt;
                   imgCompCycle3.setImageResource(R.drawable.comp_position_down);

                     if(Global.Evaluation_Mode==1){
						 if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalPosition==1)GoodCheck--;
					}
					else{
						 if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition==1)GoodCheck--;
					}
                     if(Global.Evaluation_Scoring==0)GoodCheck--;

				} else if (TempCompPositionLeftCnt != CompPositionLeftCnt) {
					TempCompPositionLeftCnt = CompPositionLeftCnt;
					imgCompCycle3.setImageResource(R.drawable.comp_position_left);

					if(Global.Evaluation_Mode==1){
						 if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalPosition==1)GoodCheck--;
					}
					else{
						 if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition==1)GoodCheck--;
					}
                     if(Global.Evaluation_Scoring==0)GoodCheck--;

				} else if (TempCompPositionRightCnt != CompPositionRightCnt) {
					TempCompPositionRightCnt = CompPositionRightCnt;
					imgCompCycle3.setImageResource(R.drawable.comp_position_right);

					if(Global.Evaluation_Mode==1){
						 if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalPosition==1)GoodCheck--;
					}
					else{
						 if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition==1)GoodCheck--;
					}
					if(Global.Evaluation_Scoring==0)GoodCheck--;
				} else{

					if(Global.Evaluation_Mode==1){
						 if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalPosition==1)GoodCheck--;
					}
					else{
						 if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalPosition==1)GoodCheck--;
					}
					if(Global.Evaluation_Scoring==0)GoodCheck--;

					imgCompCycle3.setImageResource(R.drawable.comp_position_off);
				}
            	
            	//가슴압박 횟수 프로세스 바 업데이트
            	String mStrProgressComp = String.format(Locale.KOREA,"%d / %d", TotalCompCount, guide.getCompCount());
        		tvProgressComp.setText(mStrProgressComp);

				// The list object is shared with Global, so entries appended later are visible
				// there too.
				Global.CompressionList[2] = CompressionList;          //그래프 보여줄 가슴압박 점수 저장

				// One rate sample is added for each processed compression with a positive
				// velocity.
				if(compression3.getCompressionData3().getVelocity()>0){
					Global.AverageRate[2].add(compression3.getCompressionData3().getVelocity());
				}

				if(Global.Evaluation_Mode==1){
	        		// The compression is good only if no enabled criterion decremented GoodCheck.
	        		// For example, with Evaluation_Comp_Count 4 and a failed depth, GoodCheck
	        		// becomes 3 and no good count is added.
	        		if(GoodCheck==((Evaluation_Mode_Activity) getActivity()).Evaluation_Comp_Count){
	                	imgCirle.setImageResource(R.drawable.circle_green); // 굿좃 이미지
	                	imgCPR.setImageResource(R.drawable.heart_green); // 가슴압박 이미지 업데이트
						
	                	GoodCompCount++;									// 굿좃 카운트 추가
	                	// The compression score is the per-compression guide score times the
	                	// number of good compressions; for example 0.5 times 20 gives 10.0.
	                	CompScore = (((Evaluation_Mode_Activity) getActivity()).guideScore_Comp*GoodCompCount); // 가슴압박 점수 계산
                  }
	        		else{
						if (!Global.first[2]) {
							imgCirle.setImageResource(R.drawable.circle_enable); // 굿좃 이미지 비활성화
							imgCPR.setImageResource(R.drawable.heart_enable); // 가슴압박 이미지 비활성화
						}
                  }
	        	}
	        	else{
	        		if(GoodCheck==((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Comp_Count){
                    	GoodCompCount++;
                  	    imgCirle.setImageResource(R.drawable.circle_green); // 굿좃 이미지 업데이트
                    	imgCPR.setImageResource(R.drawable.heart_green); // 가슴압박 이미지 업데이트
                    	CompScore = (((Evaluation_Mode_WiFi_Activity) getActivity()).guideScore_Comp*GoodCompCount);
                    }
	        		else{
						if (!Global.first[2]) {
							imgCirle.setImageResource(R.drawable.circle_enable); // 굿좃 이미지 비활성화
							imgCPR.setImageResource(R.drawable.heart_enable); // 가슴압박 이미지 비활성화
						}
                  }
				}

            	String mStrLeftCount = String.format(Locale.KOREA,"%d", CompPositionLeftCnt); // 압박방향 좌 횟수
        		String mStrRightCount = String.format(Locale.KOREA,"%d", CompPositionRightCnt); // 압박방향 우 횟수
        		String mStrCenterCount = String.format(Locale.KOREA,"%d", CompPositionCenterCnt); // 압박방향 중 횟수
        		String mStrDownCount = String.format(Locale.KOREA,"%d", CompPositionDownCnt); // 압박방향 하 횟수
        		String mStrUpCount = String.format(Locale.KOREA,"%d", CompPositionUpCnt); // 압박방향 상 횟수
        		
        		tvLeftCount3.setText(mStrLeftCount); // 압박방향 좌 횟수 업데이트
            	tvRightCount3.setText(mStrRightCount); // 압박방향 우 횟수 업데이트
            	tvCenterCount3.setText(mStrCenterCount); // 압박방향 중 횟수 업데이트
            	tvDownCount3.setText(mStrDownCount); // 압박방향 하 횟수 업데이트
            	tvUpCount3.setText(mStrUpCount); // 압박방향 상 횟수 업데이트
            	// This must stay after all processing, so that the next packet with the same total
            	// is skipped by the check above.
            	TempTotalCompCount = TotalCompCount;		// 임시 압박횟수 변수
   	        	TotalScore = (RespScore+CompScore);			// 전체 점수 업데이트
				Global.TotalScore[2]=TotalScore;

   	        	// In mode 2 the score is reported to the WiFi activity after every processed
   	        	// compression, with 0 marking compression. The ventilation report below uses 1.
   	        	if(Global.Evaluation_Mode==2) {
					CurrScore = String.format(Locale.KOREAN, "%.2f", TotalScore); // 현재 점수 업데이트
					((Evaluation_Mode_WiFi_Activity) getActivity()).Send_Training_Result_Report(2, 0,CurrScore); // 현재 점수 보고
				}
   	        }

       } else {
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

		//인공호흡 동작 상태일 시. . .
        if(!Global.UserAct[2]){

			if(Global.Evaluation_Mode==1)GoodCheck = ((Evaluation_Mode_Activity) getActivity()).Evaluation_Vent_Count;
        	else GoodCheck = ((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Vent_Count;
        	
        	 //최소 1회 이상 환기가 있어 데이터 업데이트가 필요할시. . .
            if(TotalRespCount!=0){

            	 if(TempTotalRespCount!=TotalRespCount){
                	 TempTotalRespCount = TotalRespCount;

                	 //인공호흡 데이터 업데이트
          	        InsufficientVolumeCnt = (Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[DeviceID];
          	        SufficientVolumeCnt = (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID];
          	        // Excessive volume is the breath total minus the insufficient and sufficient
          	        // volume tallies.
          	        ExcessiveVolumeCnt = TotalRespCount - (InsufficientVolumeCnt+SufficientVolumeCnt);

					if (respiration3.getRespirationData3().getAverageVolume()> 0) {
						tvCprValue.setVisibility(View.VISIBLE);
						String Value = String.format("%d ml", respiration3.getRespirationData3().getAverageVolume());
						tvCprValue.setText(Value);
					}

          	        if (TempInsufficientVolumeCnt != InsufficientVolumeCnt) {

						if(Global.Evaluation_Mode==1){
							if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalVolume==1)GoodCheck--;
						}
						else{
							if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalVolume==1)GoodCheck--;
						}
		    			if(Global.Evaluation_Scoring==0)GoodCheck--;
          	        	
            		   TempInsufficientVolumeCnt = InsufficientVolumeCnt;
                       imgCPR.setImageResource(R.drawable.lung_yellow); // 환기 이미지 부족으로 업데이트
                    } else if (TempSufficientVolumeCnt != SufficientVolumeCnt) {
                   	   TempSufficientVolumeCnt = SufficientVolumeCnt;
                   	   
                       imgCPR.setImageResource(R.drawable.lung_green); // 환기 이미지 적당으로 업데이트
                    } else if (TempExcessiveVolumeCnt != ExcessiveVolumeCnt) {
                   	   TempExcessiveVolumeCnt = ExcessiveVolumeCnt;

						if(Global.Evaluation_Mode==1){
							if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalVolume==1)GoodCheck--;
						}
						else{
							if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalVolume==1)GoodCheck--;
						}
		    			if(Global.Evaluation_Scoring==0)GoodCheck--;

                   	   imgCPR.setImageResource(R.drawable.lung_red); // 환기 이미지 과다으로 업데이트
                    }
                	  
                    //환기시간 데이터 업데이트
          	        InsufficientTimeCnt = (Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[DeviceID];
          	        SufficientTimeCnt = (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID];
          	        ExcessiveTimeCnt = TotalRespCount - (InsufficientTimeCnt+SufficientTimeCnt);

              	   	//환기시간 텍스트 업데이트
					if (respiration3.getRespirationData3().getTime()> 0) {
						tvCprVelocity.setVisibility(View.VISIBLE);
						// The breath time is converted from milliseconds to seconds with one
						// decimal; 1200 is shown as 1.2.
						String Value = String.format("%.1f " + getResources().getString(R.string.unit_init_sec), respiration3.getRespirationData3().getTime() / 1000.f);
						tvCprVelocity.setText(Value);
					}

          	        if (TempInsufficientTimeCnt != InsufficientTimeCnt) {

						if(Global.Evaluation_Mode==1){
							if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalTime==1)GoodCheck--;
						}
						else{
							if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalTime==1)GoodCheck--;
						}
		    			if(Global.Evaluation_Scoring==0)GoodCheck--;

          	        	TempInsufficientTimeCnt = InsufficientTimeCnt;
                        imgCirle.setImageResource(R.drawable.circle_yellow); // 굿좃 이미지 부족으로 업데이트
                    } else if (TempSufficientTimeCnt != SufficientTimeCnt) {
                   	   TempSufficientTimeCnt = SufficientTimeCnt;
                       imgCirle.setImageResource(R.drawable.circle_green); // 굿좃 이미지 적당으로 업데이트
                    } else if (TempExcessiveTimeCnt != ExcessiveTimeCnt) {
                   	   TempExcessiveTimeCnt = ExcessiveTimeCnt;

						if(Global.Evaluation_Mode==1){
							if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_Activity) getActivity()).evalTime==1)GoodCheck--;
						}
						else{
							if(Global.Evaluation_Scoring==1&&((Evaluation_Mode_WiFi_Activity) getActivity()).evalTime==1)GoodCheck--;
						}
		    			if(Global.Evaluation_Scoring==0)GoodCheck--;

                   	   imgCirle.setImageResource(R.drawable.circle_red);	// 굿좃 이미지 과다으로 업데이트
                    }

                    //인공호흡 횟수 프로세스 업데이트
                    String mStrProgressResp = String.format(Locale.KOREA,"%d / %d", TotalRespCount, guide.getRespCount());
            		tvProgressResp.setText(mStrProgressResp);

                   	Global.CompressionList[2] = CompressionList;
				    Global.VentilationList[2] = VentilationList;          //그래프 보여줄 환기량 점수 저장

					//만일 굿좃 값이 적당일 시. . .
					if(Global.Evaluation_Mode==1) {
						if (GoodCheck == ((Evaluation_Mode_Activity) getActivity())
								.Evaluation_Vent_Count) {

							// A good breath adds to the score only in scoring mode 1 and only up
							// to the guide's ventilation count. In mode 0 RespScore is never
							// raised here.
							if (Global.Evaluation_Scoring == 1 && TotalRespCount <= guide.getRespCount()) {
								GoodRespCount++;
								imgCirle.setImageResource(R.drawable.circle_green); // 굿좃 이미지 업데이트
								imgCPR.setImageResource(R.drawable.lung_green); // 환기 이미지 업데이트
								RespScore = (((Evaluation_Mode_Activity) getActivity()).guideScore_Resp * GoodRespCount);
							}
						} else {
							if (!Global.first[2]) {
								imgCirle.setImageResource(R.drawable.circle_enable); // 굿좃 이미지 비활성화
								imgCPR.setImageResource(R.drawable.lung_enable); // 환기 이미지 비활성화
							}
						}
					}
					else{
						if(GoodCheck==((Evaluation_Mode_WiFi_Activity) getActivity()).Evaluation_Vent_Count) {
							if(Global.Evaluation_Scoring==1&&TotalRespCount<=guide.getRespCount()) {
								GoodRespCount++;
								imgCirle.setImageResource(R.drawable.circle_green); // 굿좃 이미지 업데이트
								imgCPR.setImageResource(R.drawable.lung_green); // 환기 이미지 업데이트
								RespScore = (((Evaluation_Mode_WiFi_Activity) getActivity()).guideScore_Resp * GoodRespCount);
							}
						}
						else{
							if (!Global.first[2]) {
								imgCirle.setImageResource(R.drawable.circle_enable); // 굿좃 이미지 비활성화
								imgCPR.setImageResource(R.drawable.lung_enable); // 환기 이미지 비활성화
							}
						}
					}

					// 1.5 s after the last processed breath, the ventilation value texts are
					// hidden again.
					VENTILATION_INIT_TIMER.start();

					TempTotalRespCount = TotalRespCount;
					TotalScore = (RespScore+CompScore);       //전체 점수 업데이트
					Global.TotalScore[2]=TotalScore;
					// The finish time is moved forward on every new breath, so it holds the time
					// of the last one.
					Global.mFinishTime[2]=Global.mRunTime;

					if(Global.Evaluation_Mode==2) {
						CurrScore = String.format(Locale.KOREAN, "%.2f", TotalScore);
						((Evaluation_Mode_WiFi_Activity) getActivity()).Send_Training_Result_Report(2, 1, CurrScore);
					}
                } 
            }else{
       		 	TempInsufficientVolumeCnt = InsufficientVolumeCnt;
       		 	TempSufficientVolumeCnt = SufficientVolumeCnt;
       		 	TempExcessiveVolumeCnt = ExcessiveVolumeCnt;
       		 	
       		 	TempInsufficientTimeCnt = InsufficientTimeCnt;
       		 	TempSufficientTimeCnt = SufficientTimeCnt;
       		 	TempExcessiveTimeCnt = ExcessiveTimeCnt;
       		 	
       		 	TempTotalRespCount = 0;
            }
        }
	}

	//데이터 카운트 초기화
    public void COUNT_INIT(){
		TempInsufficientRateCnt = InsufficientRateCnt = 0;
	    TempSufficientRateCnt = SufficientRateCnt = 0;
	    TempExcessiveRateCnt = ExcessiveRateCnt = 0;

	    TempInsufficientDepthCnt = InsufficientDepthCnt = 0;
	    TempSufficientDepthCnt = SufficientDepthCnt = 0;
	    TempExcessiveDepthCnt = ExcessiveDepthCnt = 0;

	    TempCompleteRelaxationCnt = CompleteRelaxationCnt = 0;
	    TempIncompleteRelaxationCnt = IncompleteRelaxationCnt = 0;

	    TempCompPositionUpCnt = CompPositionUpCnt = 0;
	    TempCompPositionDownCnt = CompPositionDownCnt = 0;
	    TempCompPositionLeftCnt = CompPositionLeftCnt = 0;
	    TempCompPositionRightCnt = CompPositionRightCnt = 0;
		TempCompPositionCenterCnt = CompPositionCenterCnt = 0;
	    TempTotalCompCount = TotalCompCount = 0;

	    TempInsufficientVolumeCnt = InsufficientVolumeCnt = 0;
	    TempSufficientVolumeCnt = SufficientVolumeCnt = 0;
	    TempExcessiveVolumeCnt = ExcessiveVolumeCnt = 0;

       	TempInsufficientTimeCnt = InsufficientTimeCnt = 0;
	    TempSufficientTimeCnt = SufficientTimeCnt = 0;
	    TempExcessiveTimeCnt = ExcessiveTimeCnt = 0;

       	TempTotalRespCount = TotalRespCount = 0;
		
		tvLeftCount3.setText("0");
       	tvRightCount3.setText("0");
       	tvCenterCount3.setText("0");
       	tvDownCount3.setText("0");
       	tvUpCount3.setText("0");
       	tvTotalScore.setText("0");
		tvInReleaseCount.setText("0");

		TempTotalCompCount = 0;

   	    GoodRespCount = 0;
   	    GoodCompCount = 0;
   	    TotalScore = RespScore = CompScore = 0;

		CompressionList.clear();          //압박깊이 초기화
		VentilationList.clear();          //환기량 초기화
		MaxCompDepthList.clear();         //압박깊이 Max값 리스트 초기화
		MaxVentilVolumeList.clear();      //환기량 Max값 리스트 초기화

		Global.CPR_COUNT[2]=0;
		// Global gets this list object, not a copy. TimeLabels is not cleared here, so earlier
		// labels remain.
		Global.TimeLabels[2] = TimeLabels;
    }

	//핸즈 오프 텍스트 업데이트
    public void SET_TEXT_HANDS_OFF_TIME(String mStrTime)
    {
    	 tvHandsOffTimeEval3.setText(mStrTime);
    }
    
    //디바이스 연결 혹은 미연결 시
    public void Bluetooth3_Connected_Mode(boolean Connected){
   	   if(Connected){
   		   tvNotConnMsg3.setVisibility(View.INVISIBLE); //미연결 텍스트 비활성화
			imgCompCycle3.setVisibility(View.VISIBLE); //가슴압박 이미지 활성화
			btnRotate3.setVisibility(View.VISIBLE); //회전 버튼 활성화
			btnChecklist1.setVisibility(View.VISIBLE); //체크리스트 1번 버튼 활성화
			btnChecklist2.setVisibility(View.VISIBLE); //체크리스트 2번 버튼 활성화
			btnChecklist3.setVisibility(View.VISIBLE); //체크리스트 3번 버튼 활성화
			btnChecklist4.setVisibility(View.VISIBLE); //체크리스트 4번 버튼 활성화
			tvProgressComp.setVisibility(View.VISIBLE); //압박 프로그레스바 활성화
       	   	tvProgressResp.setVisibility(View.VISIBLE); //환기 프로그레스바 활성화
       	    tvLeftCount3.setVisibility(View.VISIBLE); //좌 카운트 텍스트 활성화
       	    tvRightCount3.setVisibility(View.VISIBLE); //우 카운트 텍스트 활성화
       	    tvCenterCount3.setVisibility(View.VISIBLE); //중 카운트 텍스트 활성화
       	    tvDownCount3.setVisibility(View.VISIBLE); //하 카운트 텍스트 활성화
       	    tvUpCount3.setVisibility(View.VISIBLE); //상 카운트 텍스트 활성화
       	    tvTotalScore.setVisibility(View.VISIBLE); //총점 텍스트 활성화
			imgTotalScore.setVisibility(View.VISIBLE); //총점 텍스트 박스 이미지 활성화
			imgCirle.setVisibility(View.VISIBLE); //굿좃 이미지 활성화
			imgCPR.setVisibility(View.VISIBLE); //가슴압박  이미지 활성화
     	    			
		} 
	    else
	    {
	    	tvNotConnMsg3.setVisibility(View.VISIBLE); //미연결 텍스트 활성화
	    	imgCirle.setVisibility(View.INVISIBLE); //굿좃 이미지 비활성화
	    	imgCPR.setVisibility(View.INVISIBLE); //가슴압박  이미지 비활성화
			imgRelease.setVisibility(View.INVISIBLE); //리코일 이미지 비활성화
			tvInReleaseCount.setVisibility(View.INVISIBLE); //리코일 카운트 텍스트 비활성화
			imgCompCycle3.setVisibility(View.INVISIBLE); //가슴압박 방향 이미지 비활성화
	    	btnRotate3.setVisibility(View.INVISIBLE); //회전버튼 비활성화
	    	btnChecklist1.setVisibility(View.INVISIBLE); //체크리스트 1번 버튼 비활성화
	    	btnChecklist2.setVisibility(View.INVISIBLE); //체크리스트 2번 버튼 비활성화
	    	btnChecklist3.setVisibility(View.INVISIBLE); //체크리스트 3번 버튼 비활성화
	    	btnChecklist4.setVisibility(View.INVISIBLE); //체크리스트 4번 버튼 비활성화
	    	tvProgressComp.setVisibility(View.INVISIBLE); //압박 프로그레스바 비활성화
        	tvProgressResp.setVisibility(View.INVISIBLE); //환기 프로그레스바 비활성화
        	tvLeftCount3.setVisibility(View.INVISIBLE); //좌 카운트 텍스트 비활성화
        	tvRightCount3.setVisibility(View.INVISIBLE); //우 카운트 텍스트 비활성화
        	tvCenterCount3.setVisibility(View.INVISIBLE); //중 카운트 텍스트 비활성화
        	tvDownCount3.setVisibility(View.INVISIBLE); //하 카운트 텍스트 비활성화
        	tvUpCount3.setVisibility(View.INVISIBLE); //상 카운트 텍스트 비활성화
        	tvTotalScore.setVisibility(View.INVISIBLE); //총점 텍스트 비활성화
			imgTotalScore.setVisibility(View.INVISIBLE); //총점 텍스트 박스 이미지 비활성화

			// A disconnect stops hands-off timing and zeroes it.
			HANDS_OFF_TIMER_ACTION(false);
	    }
    }

	//CPR 화면 or 체크리스트 화면 결정 플래그
	public void ViewMode(boolean mode){
		if(mode) {
			ble3.setVisibility(View.VISIBLE);
			checklist3.setVisibility(View.INVISIBLE);
		}
		else{
			ble3.setVisibility(View.INVISIBLE);
			checklist3.setVisibility(View.VISIBLE);
		}
	}

	//체크리스트 데이터 비트맵 업데이트 및 메시지 리스트에 추가 및 삭제 액션
	private void Checklist_Action(int BtnNumber){

		if(BtnNumber==0){

			// The checkedMessage entries start as null. CheckListClear must fill them with ""
			// before the first tap, because isEmpty is called on them here.
			if(checkedMessage[0].isEmpty()) {

				btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_on));
				checkedMessage[0] = timeInfo.message(title[0],0,true);
				eventList.add(checkedMessage[0]);
			}
			else{

				btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_off));

				// remove takes out the first list entry equal to this string, so a duplicate
				// message string elsewhere in eventList stays.
				eventList.remove(checkedMessage[0]);

				checkedMessage[0] = "";
			}
		}

		if(BtnNumber==1){

			if(checkedMessage[1].isEmpty()) {

				btnChecklist2.setBackground(getResources().getDrawable(R.drawable.checklist_2_on));
				checkedMessage[1] = timeInfo.message(title[1],0,true);
				eventList.add(checkedMessage[1]);
			}
			else {
				btnChecklist2.setBackground(getResources().getDrawable(R.drawable.checklist_2_off));
                eventList.remove(checkedMessage[BtnNumber]);
				checkedMessage[BtnNumber] = "";
			}
		}

		if(BtnNumber==2){

			if(checkedMessage[2].isEmpty()) {

				btnChecklist3.setBackground(getResources().getDrawable(R.drawable.checklist_3_on));
				checkedMessage[2] = timeInfo.message(title[2],0,true);
				eventList.add(checkedMessage[2]);
			}
			else{

				btnChecklist3.setBackground(getResources().getDrawable(R.drawable.checklist_3_off));

				eventList.remove(checkedMessage[2]);

				checkedMessage[2] = "";
			}
		}

		if(BtnNumber==3){

			if(checkedMessage[3].isEmpty()) {

				btnChecklist4.setBackground(getResources().getDrawable(R.drawable.checklist_4_on));
				checkedMessage[3] = timeInfo.message(title[3],0,true);
				eventList.add(checkedMessage[3]);
			}
			else{

				btnChecklist4.setBackground(getResources().getDrawable(R.drawable.checklist_4_off));

				eventList.remove(checkedMessage[3]);

				checkedMessage[3] = "";
			}
		}
	}

	//클리어 Event CheckList  메서드
	public void CheckListClear(){

		// After this loop every entry is "", which Checklist_Action reads as unchecked.
		for(int t=0;t<checkedMessage.length;t++){
			checkedMessage[t] = "";
		}

		eventList.clear();

		btnChecklist1.setBackground(getResources().getDrawable(R.drawable.checklist_1_off)); // 체크리스트 버튼 비활성화 이미지
		btnChecklist2.setBackground(getResources().getDrawable(R.drawable.checklist_2_off)); // 체크리스트 버튼 비활성화 이미지
		btnChecklist3.setBackground(getResources().getDrawable(R.drawable.checklist_3_off)); // 체크리스트 버튼 비활성화 이미지
		btnChecklist4.setBackground(getResources().getDrawable(R.drawable.checklist_4_off)); // 체크리스트 버튼 비활성화 이미지
	}

	class TimeInfo3
	{
		private long count;

		/* 시작시간 문자열 포멧 생성 */
		private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);

		// 생성자
		TimeInfo3()
		{
			/* TimeZone(표준 시간대) 정의 - UTC 기준 */
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
			clear();
		}

		long getCount()
		{
			return count;
		}

		/**
		 * Each count is 50 ms of elapsed time (count*100/2); for example a count of 1200 gives
		 * 60000 ms, shown as 00:01:00.
		 */
		String getTime(long count)
		{
			/* 경과시간을 문자열로 반환 */
			Date date = new Date((count * 100) / 2);
			return simpleDateFormat.format(date);
		}

		void setTime()
		{
			count++; // 경과 카운트 증가
		}

		String message(String title, int delay, boolean toast)
		{
			String message;

			// The time shown is moved back by delay counts. If count is not greater than delay,
			// the time shown is 00:00:00.
			if (count > delay) // 딜레이만큼 앞선 시간으로 표시
			{
				message = String.format("%s.\n%s", title, getTime(count - delay));
			}
			else
			{
				message = String.format("%s.\n%s", title, getTime(0));
			}

			if (toast)
			{
				// This uses the fragment's context, which is set in onCreateView, so message must
				// not be called before the view exists.
				CustomToast ct_Toast = new CustomToast(context);
				ct_Toast.show(message, 18, new int[]{0, 0}, 0);
			}

			return message;
		}

		void clear()
		{
			count = 0;
		}
	}
}
