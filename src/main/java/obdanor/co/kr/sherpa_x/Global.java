/*
 * Holds the app's shared state, mostly as static fields on the Application subclass, so activities
 * and handlers read and write the same values through the class rather than through an instance.
 * It covers request and handler codes, preference file names and keys, scoring limits, and
 * per-sensor arrays sized for six device slots. init() resets single-session counters.
 * multi_init() resets the per-slot arrays and creates new per-slot lists, so it must run before
 * any per-slot list is read. decimalText and average are stateless helpers.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.view.Window;
import android.view.WindowManager;

import com.github.mikephil.charting.data.Entry;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.nio.channels.DatagramChannel;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Locale;

// 전역 변수 및 변수형 정의
public class Global extends Application {

    // Debugging
    public static final String DEBUG_BLUETOOTH = "DEBUG_BLUETOOTH";     // 블루투스 디버깅 태그

    /**
     * These are instance fields, unlike almost everything else here: they live on the Application
     * object, so code must reach them through that object rather than through the class.
     */
    public final int BUFFER_SIZE = 1024;
    /**
     * All four UDP fields start null and nothing in this class assigns them, so any reader must
     * handle null.
     */
    public Selector selector = null;
    public DatagramChannel mSocket = null;           // UDP Socket
    public DatagramPacket mPacket = null;            // UDP Packet (byte[] data, int length)
    public InetAddress serverAddr = null;

    /**
     * Only adds flags, leaving any already set on the window; the first hides the status bar and
     * the second lets the layout cover the whole screen area.
     */
    public void hideStatusBar(Window window) {
        // hiding notification bar
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 화면 전체 영역에 레이아웃 배치
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    // Intent request code
    public static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    public static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    public static final int REQUEST_ENABLE_BT = 3;
    public static final int REQUEST_SETTING = 4;
    public static final int REQUEST_RESULTS = 5;
    public static final int REQUEST_USERNAME = 6;
    public static final int REQUEST_GROUPNAME = 7;
    public static final int REQUEST_DATE = 8;
    public static final int REQUEST_EVALUATIONNAME = 9;
    public static final int REQUEST_IPADDR = 10;
    public static final int REQUEST_METRONOME = 10;

    // Handler message types
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * Handler message codes reuse the values 1 to 5 that the intent request codes also use, so the
     * two sets must not be mixed in one switch.
     */
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_CONNECTION_INFO = 5;

    /**
     * Both start null; guideLine must be built with a GuideLine before any code reads thresholds
     * through it.
     */
    public static BluetoothAdapter mBluetoothAdapter = null;
    public static GuideLine guideLine = null;
    public static final Protocol pf = new Protocol();

    // Key names for handler messages
    public final static String KEY_DEVICE_NAME = "DEVICE_NAME";
    public final static String KEY_CONNECTION_INFO = "CONNECTION_INFO";

    // Intent extra
    public static final String EVALUATION_NAME = "EVALUATION_NAME";
    public static final String USER_NAME = "USER_NAME";
    public static final String GROUP_NAME = "GROUP_NAME";
    public static final String IP_ADDR = "IP_ADDR";
    public static final String METRONOME_SELECT = "METRONOME_SELECT";
    public static final String MESSAGE = "MESSAGE";

    // 설정 저장 파일명
    public static final String FILE_BLUETOOTH_ID = "SEEM2_BLUETOOTH_ID";
    /**
     * The numbered file names and the numbered CONTENT_ keys below run in parallel from 1 to 6,
     * plus one unnumbered entry each, matching the six device slots.
     */
    public static final String FILE_BLUETOOTH_ID1 = "SEEM2_BLUETOOTH_ID1";
    public static final String FILE_BLUETOOTH_ID2 = "SEEM2_BLUETOOTH_ID2";
    public static final String FILE_BLUETOOTH_ID3 = "SEEM2_BLUETOOTH_ID3";
    public static final String FILE_BLUETOOTH_ID4 = "SEEM2_BLUETOOTH_ID4";
    public static final String FILE_BLUETOOTH_ID5 = "SEEM2_BLUETOOTH_ID5";
    public static final String FILE_BLUETOOTH_ID6 = "SEEM2_BLUETOOTH_ID6";
    public static final String FILE_SET_EVALIST_SETTING_VALUE1 = "SEEM2_SET_EVALIST_VALUE1";
    public static final String FILE_SET_EVALIST_SETTING_VALUE2 = "SEEM2_SET_EVALIST_VALUE2";
    public static final String FILE_SET_EVALIST_SETTING_VALUE3 = "SEEM2_SET_EVALIST_VALUE3";
    public static final String FILE_SET_EVALUATION_MODE = "FILE_EVALUATION_MODE";
    public static final String FILE_SET_EVALUATION_VALUE1 = "SEEM2_TRAINING_VALUE1";
    public static final String FILE_SET_EVALUATION_VALUE2 = "SEEM2_TRAINING_VALUE2";
    public static final String FILE_SET_EVALUATION_VALUE3 = "SEEM2_TRAINING_VALUE3";
    public static final String FILE_SET_INCH_VALUE1 = "SEEM2_SET_INCH_VALUE1";
    public static final String FILE_SET_INCH_VALUE2 = "SEEM2_SET_INCH_VALUE2";
    public static final String FILE_SET_INCH_VALUE3 = "SEEM2_SET_INCH_VALUE3";
    public static final String FILE_SET_IP_ADDR = "FILE_IP_ADDR";
    public static final String FILE_SET_MAIN_SETTING_VALUE = "SEEM2_SET_MAIN_VALUE";
    public static final String FILE_SET_TABLET_ID = "FILE_TABLET_ID";

    // 설정 저장 키
    public static final String CONTENT_BLUETOOTH_ID = "BLUETOOTH_ID";
    public static final String CONTENT_BLUETOOTH_ID1 = "BLUETOOTH_ID1";
    public static final String CONTENT_BLUETOOTH_ID2 = "BLUETOOTH_ID2";
    public static final String CONTENT_BLUETOOTH_ID3 = "BLUETOOTH_ID3";
    public static final String CONTENT_BLUETOOTH_ID4 = "BLUETOOTH_ID4";
    public static final String CONTENT_BLUETOOTH_ID5 = "BLUETOOTH_ID5";
    public static final String CONTENT_BLUETOOTH_ID6 = "BLUETOOTH_ID6";
    public static final String CONTENT_SET_EVALIST_VALUE1 = "SET_EVALIST_VALUE1";
    public static final String CONTENT_SET_EVALIST_VALUE2 = "SET_EVALIST_VALUE2";
    public static final String CONTENT_SET_EVALIST_VALUE3 = "SET_EVALIST_VALUE3";
    public static final String CONTENT_SET_EVALUATION_MODE = "CONTENT_EVALUATION_MODE";
    public static final String CONTENT_SET_EVALUATION_VALUE1 = "SET_TRAINING_VALUE1";
    public static final String CONTENT_SET_EVALUATION_VALUE2 = "SET_TRAINING_VALUE2";
    public static final String CONTENT_SET_EVALUATION_VALUE3 = "SET_TRAINING_VALUE3";
    public static final String CONTENT_SET_INCH_VALUE1 = "SET_INCH_VALUE1";
    public static final String CONTENT_SET_INCH_VALUE2 = "SET_INCH_VALUE2";
    public static final String CONTENT_SET_INCH_VALUE3 = "SET_INCH_VALUE3";
    public static final String CONTENT_SET_IP_ADDR = "CONTENT_IP_ADDR";
    public static final String CONTENT_SET_MAIN_VALUE = "SET_MAIN_VALUE";
    public static final String CONTENT_SET_TABLET_ID = "CONTENT_TABLET_ID";

    // Layout size 변수
    public static float DENSITY = 1.0f;

    // Constants
    public static final int NORMAL = 0;   // 일반 모드
    /**
     * These groups share small integers, so a stored int only has meaning together with the field
     * it came from; for example, 1 is FAST, VELOCITY_VALUE, INSUFFICIENT, CHECKED, INCOMPLETE, NO
     * and MAX alike.
     */
    public static final int FAST = 1;
    public static final int MAX_VALUE = 0;
    public static final int VELOCITY_VALUE = 1;
    public static final int TIME_VALUE = 2;
    public static final int COUNT_VALUE = 3;
    public static final int INSUFFICIENT = 1;
    public static final int PROPER = 0;
    public static final int EXCESSIVE = 2;

    public static final int UNCHECKED = 0;
    public static final int CHECKED = 1;

    public static final int COMPLETE = 0;
    public static final int INCOMPLETE = 1;

    /**
     * NULL here is the int -1, a third state beside NO and YES, not a Java null reference.
     */
    public static final int NULL = -1;
    public static final int NO = 1;
    public static final int YES = 2;

    public static final int MAX = 1;
    public static final int MIN = 0;

    // 방향
    public static final int CENTER = 0;
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    // 데이터 관련 상수
    public static final int DATA_LENGTH = 36;
    public static final int STOP_BIT = 55;
    public static final int SAMPLING_RATE = 2;

    // 압박 및 호흡 제한값
    public static final int COMP_VALUE_LIMIT = 100;
    public static final int COMP_VELOCITY_LIMIT = 220;
    public static final float RESP_TIME_LIMIT = 3.0f;
    public static final int RESP_VALUE_LIMIT = 1000;
    public static final int RESP_VELOCITY_LIMIT = 2200;

    // 이름 최대 길이
    public static final int MAX_LENGTH_GROUP_NAME = 12;
    public static final int MAX_LENGTH_USER_NAME = 16;

    // 설정 값 불러오기 관련
    public static int GameDifficulty = 1;
    public static int GuideLines = 1;
    public static int FND_Mode = 3;
    public static int System_Unit = 1;
    public static int Evaluation_Scoring = 1;

    /**
     * Each step array has three entries, like the three numbered EVALUATION, INCH and EVALIST
     * preference files, and every entry starts at 0.
     */
    public static int[] Step_Comp_Depth = new int[3];
    public static int[] Step_Comp_Position = new int[3];
    public static int[] Step_Comp_Recoil = new int[3];
    public static int[] Step_Comp_Rate = new int[3];
    public static int[] Step_Vent_Time = new int[3];
    public static int[] Step_Vent_Volume = new int[3];

    // 디스플레이 시간 설정
    public static final String DATE = "2018-05-28";

    // 메인 설정값 설정
    public static final int[] MAIN_SETTINGS_VALUES = {1, 1, 3, 0, 0};

    // 값 설정
    public static final int[] DEFAULT_VALUES = {100, 120, 50, 60, 15, 25, 35, 20, 0, 10, 10, 400, 600, 45, 45, 10, 150, 10, 100, PROPER, 10};

    // 평가 항목 선택
    public static final int[] EVALIST_VALUES = {1, 1, 1, 1, 1, 1};

    // inch 크기 설정
    public static final float[] DEFAULT_INCH_VALUE = {0.5f, 1.5f, 2.0f, 2.4f};

    // 평가자 이름 및 그룹명
    public static String UserName = "Name";
    public static String ResultName = "Name";
    public static String IPAddr = "192.168.0.2";

    // 표시시간
    public static String mStrRuntime = null;
    /**
     * Both display strings stay null until something assigns them, so UI code must handle null
     * before then.
     */
    public static String mStrPlaytime = null;

    // 메트로놈 카운트
    public static int metronomeCount = 0;

    // 시간변수
    public static long mRunTime = 0;
    /**
     * multi_init() sets both timers to 0, while init() leaves them, so a single-session reset
     * keeps the elapsed times.
     */
    public static long mPlayTime = 0;

    // 평균 BPM
    public static int AvrBpm = 0;

    // 블루투스 인스턴스 및 소켓 생성
    public static BluetoothComm_Conn bluetooth_commConn = null;
    /**
     * Each device slot has its own field of its own type, and every field starts null; the
     * isBluetoothSocket1..6 flags below track each slot's socket state separately and start false.
     */
    public static BluetoothComm_Conn1 bluetooth_commConn1 = null;
    public static BluetoothComm_Conn2 bluetooth_commConn2 = null;
    public static BluetoothComm_Conn3 bluetooth_commConn3 = null;
    public static BluetoothComm_Conn4 bluetooth_commConn4 = null;
    public static BluetoothComm_Conn5 bluetooth_commConn5 = null;
    public static BluetoothComm_Conn6 bluetooth_commConn6 = null;

    // 블루투스 소켓 연결 상태 점검
    public static boolean isBluetoothSocket1 = false;
    public static boolean isBluetoothSocket2 = false;
    public static boolean isBluetoothSocket3 = false;
    public static boolean isBluetoothSocket4 = false;
    public static boolean isBluetoothSocket5 = false;
    public static boolean isBluetoothSocket6 = false;

    // 측정 시작 및 종료
    public static byte startEnable = 0x00;

    // String buffer for outgoing messages
    public static StringBuffer mOutStringBuffer = null;

    // Evaluation Motion
    public static boolean UserMotion = true;

    // 압박 및 호흡 이벤트 리스너
    public static Compression compression = null;
    public static Respiration respiration = null;

    // 효과음 터치 변수
    public static boolean AnimationTouch = true;
    public static boolean ArrowBGTouch = false;

    // 측정 클래스 초기화 변수
    public static int comp_check_flag = 0;

    // 누적 변수
    public static int GoodCompCount = 0;
    /**
     * init() zeroes all five counters together.
     */
    public static int TrainingGoodCompCount = 0;
    public static int TotalCompCount = 0;
    public static int GoodRespCount = 0;
    public static int TotalRespCount = 0;

    // 연습모드 탭 값
    public static String UserScorePer = "0 %%";

    // Evaluation Mode
    public static boolean ProgramMode = false;
    /**
     * Both init() and multi_init() clear Save_Database; neither one clears ProgramMode.
     */
    public static boolean Save_Database = false;

    // 멀티모드 변수
    public static int BluetoothDevice_Number = 0;

    /**
     * The per-slot arrays have six entries, indexed by device slot 0 to 5. multi_init() resets
     * only the first BluetoothDevice_Number entries, so that count must stay between 0 and 6.
     */
    public static long[] mHandsOffTime = new long[6];
    public static long[] mStartTime = new long[6];
    public static long[] mFinishTime = new long[6];
    public static boolean[] compFirst = new boolean[6];
    public static boolean[] UserAct = new boolean[6];
    public static int Evaluation_Mode = 1;
    public static int TabletID = 1;

    // 멀리모드 클래스 인스턴스
    public static Compression1 compression1 = null;
    public static Respiration1 respiration1 = null;

    public static Compression2 compression2 = null;
    public static Respiration2 respiration2 = null;

    public static Compression3 compression3 = null;
    public static Respiration3 respiration3 = null;

    public static Compression4 compression4 = null;
    public static Respiration4 respiration4 = null;

    public static Compression5 compression5 = null;
    public static Respiration5 respiration5 = null;

    public static Compression6 compression6 = null;
    public static Respiration6 respiration6 = null;

    // 멀티 센서에 따른 어퍼뎁스 생성자 설정
    public static boolean[] isEvaluationStart = new boolean[6];
    /**
     * multi_init() resets both of these for the active slots, to false and to 0.
     */
    public static int[] Max_Value = new int[6];

    // 이벤트와 측정 Boolean
    public static int VIEW_PAGE = 1;
    public static boolean MultiEnable = false;
    public static boolean ResultEnable = false;
    public static boolean Check_EvaluationStart = false;       // 측정 활성화 여부 판별

    // Evaluation View Invisible
    public static String GroupName = "";                                          // 평가 그룹명

    /**
     * Only the array reference is final; its six entries start null and can still be replaced.
     */
    public static final CharSequence[] DeviceName = new CharSequence[6];

    public static int Selected_DeviceID = 0;

    public static boolean[] first = new boolean[6];

    /**
     * inch is a boxed Double starting at 0. The multi_inch entries start null, because a new
     * Double[] holds null rather than 0, and multi_init() does not fill them.
     */
    public static Double inch = 0d;
    public static Double[] multi_inch = new Double[6];
    public static int USER_SELECT_ID = 0;

    public static boolean Saves_Mode = false;

    // 멀티 모드 데이터 판별 byte 변수
    public static byte[] sendMsg = new byte[6];
    /**
     * multi_init() zeroes both byte arrays for the active slots.
     */
    public static byte[] checkedMsg = new byte[6];

    // 멀티 시간 측정 라인 저장용
    public static ArrayList<String>[] TimeLabels = (ArrayList<String>[]) new ArrayList[6];

    // 멀티 스코어 측정 리스트
    public static ArrayList<Float> list_Score_Value1 = new ArrayList<>();
    /**
     * Neither init() nor multi_init() clears these score lists, so they keep their data across
     * resets.
     */
    public static ArrayList<Entry> list_Score1 = new ArrayList<>();

    public static ArrayList<Float> list_Score_Value2 = new ArrayList<>();
    public static ArrayList<Entry> list_Score2 = new ArrayList<>();

    // 기타 업무 수행
    public static String Date = "";
    /**
     * Each Max_..._Standard array holds three entries, like the Step_ arrays, and all start at 0.
     */
    public static String EvaluationName = "";
    public static int[] Max_Comp_Rate_Standard = new int[3];
    public static int[] Max_Comp_Depth_Standard = new int[3];
    public static int[] Max_Comp_Relaxation_Standard = new int[3];
    public static int[] Max_Comp_HandsOffTime_Standard = new int[3];
    public static int[] Max_Comp_Position_Standard = new int[3];
    public static int[] Max_Comp_Count_Standard = new int[3];
    public static int[] Max_Resp_Time_Standard = new int[3];
    public static int[] Max_Resp_Volume_Standard = new int[3];
    public static int[] Max_Resp_Count_Standard = new int[3];
    public static int[] Max_Comp_Ratio_Standard = new int[3];
    public static int[] Max_Resp_Ratio_Standard = new int[3];
    /**
     * TotalScore is per slot and holds doubles; multi_init() sets the active entries to 0.
     */
    public static double[] TotalScore = new double[6];


    // 이벤트 리스트 변수
    public static ArrayList<String>[] eventList = (ArrayList<String>[]) new ArrayList[6];

    // 압박 선 차트에 필요한 데이터
    public static ArrayList<Entry> CompressionLine = new ArrayList<>();

    // Max Depth 배열 Index Matching 처리 관련
    public static ArrayList<Integer>[] CompressionList = (ArrayList<Integer>[]) new ArrayList[6];
    /**
     * These arrays of lists are made by casting a raw new ArrayList[6] to the generic type, so
     * each element is null until multi_init() puts a new list in it for slots below
     * BluetoothDevice_Number. MaxCompressionList is a single shared list and is only cleared.
     */
    public static ArrayList<Integer>[] VentilationList = (ArrayList<Integer>[]) new ArrayList[6];
    public static ArrayList<Integer> MaxCompressionList = new ArrayList<>();
    public static ArrayList<Integer>[] MaxVentilationList = (ArrayList<Integer>[]) new ArrayList[6];

    // 멀티 Max취득 리스트
    public static ArrayList<Integer>[] MaxCompressionDepthList = (ArrayList<Integer>[]) new ArrayList[6];

    // 멀티모드 BPM 측정
    public static ArrayList<Integer>[] AverageRate = (ArrayList<Integer>[]) new ArrayList[6];

    // 멀티 BPM 카운터
    public static int[] CPR_COUNT = new int[6];

    // 기타 시스템 변수 : Compression Fraction
    public static double CompCCF_Fraction = 0;

    // 전역 변수 초기화
    public void init() {
        // Resets only the single-session counters and flags; timers, per-slot arrays and lists are
        // left to multi_init().
        metronomeCount = 0;
        GoodCompCount = 0;
        GoodRespCount = 0;
        TotalCompCount = 0;
        TotalRespCount = 0;
        Save_Database = false;
        AnimationTouch = true;

        // 측정 클래스 초기화 변수
        comp_check_flag = 0;
        AvrBpm = 0;
        CompCCF_Fraction= 0;
        TrainingGoodCompCount=0;
    }

    // 변수 초기화 / 멀티모드
    public void multi_init() {

        mRunTime = 0;
        mPlayTime = 0;

        Saves_Mode = false;
        Save_Database = false;

        // 스코어 표현을 위한 리스트
        CompressionLine.clear();
        // The two shared chart lists are cleared in place, so any reference held elsewhere also
        // sees them empty.
        MaxCompressionList.clear();

        // The loop covers only the active slots: with BluetoothDevice_Number 0 no slot changes,
        // and with a value above 6 the array writes throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < BluetoothDevice_Number; i++) {

            mStartTime[i] = 0;
            mFinishTime[i] = 0;
            compFirst[i] = false;
            mHandsOffTime[i] = 0;
            // UserAct restarts as true, while the other per-slot flags restart as false.
            UserAct[i] = true;
            isEvaluationStart[i] = false;
            Max_Value[i] = 0;
            first[i] = false;
            sendMsg[i] = 0;
            checkedMsg[i] = 0;
            TotalScore[i] = 0;
            CPR_COUNT[i] = 0;
            // New lists are created rather than cleared, so references taken before the reset keep
            // the old data.
            MaxCompressionDepthList[i] = new ArrayList<>();
            VentilationList[i] = new ArrayList<>();
            MaxVentilationList[i] = new ArrayList<>();
            CompressionList[i] = new ArrayList<>();
            TimeLabels[i] = new ArrayList<>();
            AverageRate[i] = new ArrayList<>();
        }
    }

    // decimal 표시 함수
    public static String decimalText(float val, int num) {

        // Builds the pattern from the digit count; for example, num 2 gives "%.2f", and 3.14159f
        // then formats as "3.14". Locale.KOREA fixes the separator whatever the device locale is.
        String docformat = "%." + num + "f";
        return String.format(Locale.KOREA, docformat, val);
    }

    // ArrayList 평균 도출 함수
    public static int average (ArrayList<Integer> avg) {

        // Sums into an int, so a very large total can overflow. The later integer division drops
        // the fraction; for example, {100, 101} gives 201 / 2 = 100.
        int total = 0;
        for (int i = 0; i < avg.size(); i++) {
            total += avg.get(i);
        }

        // An empty list makes this a division by zero, which throws ArithmeticException, so
        // callers must pass at least one element.
        return total / avg.size();
    }
}
