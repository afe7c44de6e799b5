/*
 * Shows the start screen from which the user picks game, training or evaluation mode, placing
 * every control in code on a 1280 by 800 reference grid scaled to the real display. onCreate
 * requests permissions, builds the controls, loads the saved server address and starts
 * Receiver_Service; onStart restores the saved evaluation method into the two radio buttons. For
 * the Wi-Fi evaluation method, a click sends a server-check packet and starts a two-second timer,
 * while cmReceiver, registered only between onResume and onPause, sets SERVER_OnOff when a reply
 * broadcast arrives. The timer's onFinish reads that flag to open the Wi-Fi evaluation screen or
 * show a toast. The evaluation method and server address live in Global fields and are mirrored
 * into SharedPreferences.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Implements View.OnClickListener only for the two evaluation-method radio buttons; every other
 * control gets its own anonymous listener.
 */
public class SelectModeActivity extends Activity implements View.OnClickListener {

    Button BtnExit, BtnSetting;
    Button BtnGameMode, BtnTrainingMode, BtnEvaluationMode;
    TextView tvFix1, tvIPAddr, tvVersion;
    private Context mContext;
    /**
     * Used wherever an Activity is needed inside the anonymous listeners and the timer, such as
     * for the loading dialog, toasts and finishing the screen.
     */
    private Activity SelectModeAct;                    // Extened 된 Activity를 갖고 있는 변수.
    /**
     * Must be set before SelectMode_Control_Init runs, since every position, size and text size
     * there is scaled from these two values.
     */
    private int width, height;                          // 단말기의 Width x Height / Pixel
    private int currentApiVersion;                      // API_Version 정보를 갖고 있는 변수.
    private ScalableLayout layoutSelectMode;
    private RadioGroup groupEvaluation;                 // 평가모드 - 평가방법 Group Object.
    /**
     * Its server-check send and receive packets are reused for every request and reply, and each
     * use calls initPacket first to clear the previous contents.
     */
    private Protocol pf = new Protocol();
    /**
     * Created at the end of onCreate and restarted by each valid Wi-Fi evaluation click; its
     * onFinish is the only place SERVER_OnOff is read.
     */
    private CountDownTimer SERVER_CHECK_TIMER;
    /**
     * Set to true by REPORT_SERVER_CHECK when a reply arrives and cleared only after the Wi-Fi
     * evaluation screen is opened, so a reply that lands after the timer ended still counts at the
     * end of the next click's countdown.
     */
    private boolean SERVER_OnOff = false;
    /**
     * Counts taps on the version label; the sixth tap reveals the server address controls and
     * resets the count to zero.
     */
    private int clickCount = 0;

    /* 평가방법 선택용 Radio Button. */
    public RadioButton cbBlutooth, cbWiFi;

    private final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 0;
    private final int PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;
    private final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 2;
    private final int PERMISSIONS_REQUEST_BLUETOOTH_SCAN = 3;
    private final int PERMISSIONS_REQUEST_BLUETOOTH_CONNECT = 4;
    private final int PERMISSIONS_REQUEST_BLUETOOTH_ADVERTISE = 5;
    /**
     * Request codes matched to the permissions array by index, used only on the per-permission
     * path in checkPermission.
     */
    private final int[] PERMISSIONS_REQUEST = {
            PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE,
            PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION,
            PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION,
            PERMISSIONS_REQUEST_BLUETOOTH_SCAN,
            PERMISSIONS_REQUEST_BLUETOOTH_CONNECT,
            PERMISSIONS_REQUEST_BLUETOOTH_ADVERTISE
    };
    // 필요한 권한 추가
    private final String[] permissions = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.BLUETOOTH_SCAN,
            android.Manifest.permission.BLUETOOTH_CONNECT,
            android.Manifest.permission.BLUETOOTH_ADVERTISE};

    /**
     * Order matters here: width and height must be read before SelectMode_Control_Init, and that
     * method must run before Load_IPAddr_Info because it creates tvIPAddr, which Load_IPAddr_Info
     * writes to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectmode);
        SelectModeAct = this;

        /* Android OS 버전이 6.0(API 23 이상일 경우) Permission을 부여 받는다. */
        checkPermission();

        /* Status 바를 사라지게 한다. */
        ((Global) SelectModeAct.getApplication()).hideStatusBar(getWindow());

        /* Screen Activity List에 Push한다. */
        ActivityStacks.getInstance().addActivity(this);

        /* 호출한 Activity의 Context를 갖는다. */
        mContext = getApplicationContext();

        /* WIDTH x HEIGHT를 저장한다. */
        final Display display = getWindowManager().getDefaultDisplay();
        // These pixel sizes become the scale for the 1280 by 800 reference layout; for example a
        // 1920-pixel width turns the grid left edge 140 into 140 * 1920 / 1280 = 210 pixels.
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;

        /* 단말기의 API 버전을 갖는다. */
        currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Immersive sticky full screen: the system bars stay hidden and a swipe shows them only
        // briefly, while the LAYOUT flags keep content laid out as if the bars were absent.
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        /* 전체화면 모드를 유지한다. */
        getWindow().getDecorView().setSystemUiVisibility(flags);
        final View decorView = getWindow().getDecorView();
        // If anything clears the full-screen bit, the listener reapplies the same flags so the
        // screen returns to immersive mode.
        decorView.setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                /* 전체화면이 해제되면 다시 전체화면 모드로 되돌린다. */
                if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(flags);
                }
            }
        });

        /* SelectMode Activity 버튼을 초기화한다. */
        SelectMode_Control_Init();

        /* IP Address 정보를 가져온 후 화면에 표시한다. */
        Load_IPAddr_Info();

        /* 평가모드(Wi-Fi) SERVER 수신 서비스 시작 (Server Check 전에 UDP 채널을 연다) */
        startService(new Intent(this, Receiver_Service.class));

        /* 평가모드(Wi-Fi) 사용시 SERVER 상태 확인을 위한 Server Check 기능 */
        SERVER_CHECK_TIMER = new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long l) {
                CDialog.showLoading(SelectModeAct);
            }

            @Override
            public void onFinish() {
                // The Wi-Fi evaluation screen opens only when a reply was flagged; the address
                // labels are hidden again and the flag is cleared so the next click needs a fresh
                // reply.
                if (SERVER_OnOff) {
                    Global.BluetoothDevice_Number = 6;
                    Intent intent = new Intent(SelectModeActivity.this, Evaluation_Mode_WiFi_Activity.class);
                    startActivity(intent);
                    tvFix1.setVisibility(View.INVISIBLE);
                    tvIPAddr.setVisibility(View.INVISIBLE);
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    SERVER_OnOff = false;
                } else {
                    // No reply arrived within the window, so a toast is shown and the user can
                    // press the evaluation button again.
                    CustomToast customToast = new CustomToast(mContext);
                    customToast.show(getString(R.string.server_msg_2), 22, new int[]{0, 0}, Toast.LENGTH_SHORT);
                }
                // Runs on both paths so the loading dialog shown during the countdown is dismissed
                // either way.
                CDialog.hideLoading();
            }
        };
    }

    /* SelectMode Activity 버튼을 초기화한다. */
    private void SelectMode_Control_Init() {
        // Builds every control in code and wires its listener; positions use the reference grid,
        // so a left of 820 is pixel 820 on a 1280-wide screen and pixel 1640 on a 2560-wide one.
        // The language code read here picks the Settings button size and the results folder name.
        String Language;
        Locale mLocale = getResources().getConfiguration().locale;
        Language = mLocale.getLanguage();
        layoutSelectMode = findViewById(R.id.layoutSelectMode);
        layoutSelectMode.setScaleHeight(height);
        layoutSelectMode.setScaleWidth(width);

        /* Application Title */
        TextView tvSelectModeTitle = new TextView(this);
        layoutSelectMode.addView(tvSelectModeTitle, 0, 130 * width / 1280, width, 100 * height / 800);
        tvSelectModeTitle.setText(R.string.app_korean_title);
        tvSelectModeTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tvSelectModeTitle.setTypeface(null, Typeface.BOLD);
        tvSelectModeTitle.setTextColor(Color.WHITE);
        layoutSelectMode.setScale_TextSize(tvSelectModeTitle, 80 * height / 800);

        /* 게임 모드 */
        BtnGameMode = new Button(this);
        // The three mode buttons share top 310 and a 310-unit height and sit at lefts 140, 480 and
        // 820; the top padding of 260 pushes each label near the bottom so the background image
        // shows above it.
        layoutSelectMode.addView(BtnGameMode, 140 * width / 1280, 310 * height / 800, 310 * width / 1280, 310 * height / 800);
        BtnGameMode.setText(R.string.mode_game);
        BtnGameMode.setGravity(Gravity.CENTER_HORIZONTAL);
        BtnGameMode.setTypeface(null, Typeface.BOLD);
        BtnGameMode.setTextColor(Color.WHITE);
        BtnGameMode.setBackgroundResource(R.drawable.bg_button_game_mode);
        BtnGameMode.setPadding(0, 260 * height / 800, 0, 0);
        layoutSelectMode.setScale_TextSize(BtnGameMode, width * 25.0F / 1280.0F);

        /* 트레이닝 모드 */
        BtnTrainingMode = new Button(this);
        layoutSelectMode.addView(BtnTrainingMode, 480 * width / 1280, 310 * height / 800, 310 * width / 1280, 310 * height / 800);
        BtnTrainingMode.setText(R.string.mode_training);
        BtnTrainingMode.setGravity(Gravity.CENTER_HORIZONTAL);
        BtnTrainingMode.setTypeface(null, Typeface.BOLD);
        BtnTrainingMode.setTextColor(Color.WHITE);
        BtnTrainingMode.setBackgroundResource(R.drawable.bg_button_training_mode);
        BtnTrainingMode.setPadding(0, 260 * height / 800, 0, 0);
        layoutSelectMode.setScale_TextSize(BtnTrainingMode, width * 25.0F / 1280.0F);

        /* 평가 모드 */
        BtnEvaluationMode = new Button(this);
        layoutSelectMode.addView(BtnEvaluationMode, 820 * width / 1280, 310 * height / 800, 310 * height / 800, 310 * height / 800);// Left,Top
        BtnEvaluationMode.setText(R.string.mode_evaluation);
        BtnEvaluationMode.setGravity(Gravity.CENTER_HORIZONTAL);
        BtnEvaluationMode.setTypeface(null, Typeface.BOLD);
        BtnEvaluationMode.setTextColor(Color.WHITE);
        BtnEvaluationMode.setBackgroundResource(R.drawable.bg_button_evaluation_mode);
        BtnEvaluationMode.setPadding(0, 260 * height / 800, 0, 0);
        layoutSelectMode.setScale_TextSize(BtnEvaluationMode, width * 25.0F / 1280.0F);

        /* 세팅 버튼 */
        BtnSetting = new Button(this);
        // Italian, Polish and Russian get a wider Settings button that starts further left (left
        // 890, width 220, instead of 950 and 140); Italian is matched with contains, the other two
        // only by the exact code.
        if((Language.contains("it"))  // Italy
                || (Language.equals("pl"))  // Polan
                || (Language.equals("ru"))) {  // Russia
            layoutSelectMode.addView(BtnSetting, 890 * width / 1280, 15 * height / 800, 220 * width / 1280, 80 * height / 800);
        } else {
            layoutSelectMode.addView(BtnSetting, 950 * width / 1280, 15 * height / 800, 140 * width / 1280, 80 * height / 800);
        }

        // The single-argument setTextAppearance exists only from API 23, so older devices use the
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT < 23) {
            BtnSetting.setTextAppearance(mContext, R.style.customSettingButton);
        } else {
            BtnSetting.setTextAppearance(R.style.customSettingButton);
        }
        BtnSetting.setText(R.string.action_bar_title_3);
        BtnSetting.setTextColor(Color.WHITE);
        BtnSetting.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_button_setting, 0, 0, 0);
        BtnSetting.setBackgroundColor(Color.TRANSPARENT);
        layoutSelectMode.setScale_TextSize(BtnSetting, width * 25.0F / 1280.0F);

        /* 종료하기 버튼 */
        BtnExit = new Button(this);
        layoutSelectMode.addView(BtnExit, 1120 * width / 1280, 15 * height / 800, 140 * width / 1280, 80 * height / 800);
        // Same API 23 split as for the Settings button above.
        if (Build.VERSION.SDK_INT < 23) {
            BtnExit.setTextAppearance(mContext, R.style.customExitButton);
        } else {
            BtnExit.setTextAppearance(R.style.customExitButton);
        }
        BtnExit.setText(R.string.action_bar_title_2);
        BtnExit.setTextColor(Color.WHITE);
        BtnExit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_button_exit, 0, 0, 0);
        BtnExit.setBackgroundColor(Color.TRANSPARENT);
        layoutSelectMode.setScale_TextSize(BtnExit, width * 25.0F / 1280.0F);

        /*******************************************************
         * 게임모드 버튼 Click 이벤트 처리
         *******************************************************/
        BtnGameMode.setOnClickListener(new View.OnClickListener() {
            Intent intent;

            @Override
            public void onClick(View v) {
                // Game mode and training mode open the same TrainingActivity and differ only in
                // Global.ProgramMode, false here and true for training.
                intent = new Intent(SelectModeActivity.this, TrainingActivity.class);
                startActivity(intent);
                Global.ProgramMode = false;
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        /*******************************************************
         * 트레이닝모드 버튼 Click 이벤트 처리
         *******************************************************/
        BtnTrainingMode.setOnClickListener(new View.OnClickListener() {
            Intent intent;

            @Override
            public void onClick(View v) {
                intent = new Intent(SelectModeActivity.this, TrainingActivity.class);
                startActivity(intent);
                Global.ProgramMode = true;
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        /*******************************************************
         * 평가모드 버튼 Click 이벤트 처리
         *******************************************************/
        BtnEvaluationMode.setOnClickListener(new View.OnClickListener() {
            Intent intent;

            @Override
            public void onClick(View v) {
                // BLUETOOTH
                if (Global.Evaluation_Mode == 1) {
                    intent = new Intent(SelectModeActivity.this, DialogBluetoothDevice.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);    // Activity 화면 전환 애니메이션
                } else { // WI_FI
                    String Regex_IPAddr = "^([1-9]|[1-9][0-9]|1[0-9][0-9]|2[0-4][0-9]|25[0-5])(\\.([0-9]|[1-9][0-9]|1[0-9][0-9]|2[0-4][0-9]|25[0-5])){3}$";
                    /* IP ADDRESS 유효성 검사 */
                    if (!Pattern.matches(Regex_IPAddr, Global.IPAddr)) {
                        CustomToast customToast = new CustomToast(SelectModeAct);
                        customToast.show(getString(R.string.alarm_msg32), 22, new int[]{0, 0}, Toast.LENGTH_SHORT);
                    } else {
                        // The request goes out before the timer starts, so any reply in the next
                        // two seconds sets SERVER_OnOff ahead of onFinish.
                        REQUEST_SERVER_CHECK();
                        SERVER_CHECK_TIMER.start();
                    }
                }
            }
        });

        /*******************************************************
         * 종료하기 버튼 Click 이벤트 처리
         *******************************************************/
        BtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing this screen leads to onDestroy, which ends the whole app rather than
                // returning anywhere.
                SelectModeAct.finish();
            }
        });

        /*******************************************************
         * 셋팅 버튼 Click 이벤트 처리
         *******************************************************/
        BtnSetting.setOnClickListener(new View.OnClickListener() {
            Intent intent;

            @Override
            public void onClick(View v) {
                intent = new Intent(SelectModeActivity.this, SettingsActivity.class);
                // Uses request code 4; onActivityResult below handles only code 10, so nothing is
                // read back from Settings here.
                startActivityForResult(intent, 4);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);    // Activity 화면 전환 애니메이션
            }
        });

        /*******************************************************
         * IP Address
         *******************************************************/
        tvFix1 = new TextView(this);
        // The server label and address start invisible and appear only after six taps on the
        // version text; tvIPAddr is also the tap target for editing the address.
        layoutSelectMode.addView(tvFix1, 920 * width / 1280, 700 * height / 800, 200 * width / 1280, 30 * height / 800);
        tvFix1.setText(R.string.server_msg_3);
        tvFix1.setGravity(Gravity.CENTER_HORIZONTAL);
        tvFix1.setTypeface(null, Typeface.BOLD);
        tvFix1.setTextColor(Color.WHITE);
        tvFix1.setVisibility(View.INVISIBLE);
        layoutSelectMode.setScale_TextSize(tvFix1, (height * 25) / 800);

        /*******************************************************
         * (IP ADDRESS 출력)
         *******************************************************/
        tvIPAddr = new TextView(this);
        layoutSelectMode.addView(tvIPAddr, 1100 * width / 1280, 700 * height / 800, 200 * width / 1280, 30 * height / 800);
        tvIPAddr.setText("IP_ADDR");
        tvIPAddr.setGravity(Gravity.CENTER_HORIZONTAL);
        tvIPAddr.setTypeface(null, Typeface.BOLD);
        tvIPAddr.setTextColor(Color.WHITE);
        tvIPAddr.setVisibility(View.INVISIBLE);
        layoutSelectMode.setScale_TextSize(tvIPAddr, (height * 25) / 800);
        tvIPAddr.setOnClickListener(new View.OnClickListener() {
            Intent intent;

            @Override
            public void onClick(View v) {
                // Opens the address dialog with request code 10; its RESULT_OK data is validated
                // and stored in onActivityResult.
                intent = new Intent(SelectModeActivity.this, DialogSetIP.class);
                startActivityForResult(intent, 10);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);    // Activity 화면 전환 애니메이션
            }
        });

        /*******************************************************
         * Version
         *******************************************************/
        TextView tvVersion = new TextView(this);
        layoutSelectMode.addView(tvVersion, 1030 * width / 1280, 750 * height / 800, 300 * width / 1280, 30 * height / 800);
        // Shows the package version name, or an empty label if the package lookup fails.
        tvVersion.setText(getAppVersionName());
        tvVersion.setGravity(Gravity.CENTER_HORIZONTAL);
        tvVersion.setTypeface(null, Typeface.BOLD);
        tvVersion.setTextColor(Color.WHITE);
        layoutSelectMode.setScale_TextSize(tvVersion, (height * 25) / 800);
        tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount ++;
                // Reloads the address from preferences while revealing it, so the label shows the
                // latest saved value.
                if (clickCount > 5) {
                    clickCount = 0;
                    tvFix1.setVisibility(View.VISIBLE);
                    tvIPAddr.setVisibility(View.VISIBLE);
                    Load_IPAddr_Info();
                }
            }
        });

        /*******************************************************
         * (Results 저장용 폴더 생성)
         *******************************************************/
        File externalEnv = Environment.getExternalStorageDirectory();
        String dirpath;
        // Creates the results folder on external storage if it is missing; Korean and English
        // locales use SherpaX_Results and every other language the alternate folder name, so
        // changing the language points to a different folder.
        if ((Language.contains("ko")) || (Language.contains("en"))) {
            dirpath = externalEnv.getAbsolutePath() + "/SherpaX_Results/";
        } else {
            dirpath = externalEnv.getAbsolutePath() + "/SherpaX_结果/";
        }
        File realpath = new File(dirpath);
        if (!realpath.exists()) realpath.mkdirs();  // 디렉토리 생성.

        /*******************************************************
         * 평가모드 - 평가방법 Radio Button 추가
         *******************************************************/
        groupEvaluation = new RadioGroup(this);
        // Placed under the evaluation button at the same left and width (820, 310), holding the
        // Bluetooth and Wi-Fi choices side by side.
        layoutSelectMode.addView(groupEvaluation, 820 * width / 1280, 610 * height / 800, 310 * width / 1280, 80 * height / 800);
        groupEvaluation.setOrientation(LinearLayout.HORIZONTAL);
        groupEvaluation.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The loop runs twice: pass 0 builds the Bluetooth button and pass 1 the Wi-Fi button with
        // a left margin of 10 grid units, for example 10 * 1920 / 1280 = 15 pixels on a 1920-wide
        // screen.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {               // BluetoothDevice
                cbBlutooth = new RadioButton(this);
                cbBlutooth.setButtonDrawable(R.drawable.radio_btn);
                // Each button gets a unique id, which the RadioGroup uses to track the checked
                // choice.
                cbBlutooth.setId(View.generateViewId());
                cbBlutooth.setText("1:6");
                cbBlutooth.setTextSize(21);
                cbBlutooth.setTextColor(Color.WHITE);
                cbBlutooth.setTypeface(null, Typeface.BOLD);
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                groupEvaluation.addView(cbBlutooth, Rprms);
            } else {                    // Wi-Fi
                cbWiFi = new RadioButton(this);
                cbWiFi.setButtonDrawable(R.drawable.radio_btn);
                cbWiFi.setId(View.generateViewId());
                cbWiFi.setText("1:30");
                cbWiFi.setTextSize(21);
                cbWiFi.setTextColor(Color.WHITE);
                cbWiFi.setTypeface(null, Typeface.BOLD);
                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                Rprms.leftMargin = 10 * width / 1280;
                groupEvaluation.addView(cbWiFi, Rprms);
            }
        }

        /*******************************************************
         * Radio Button Click Listener 등록
         *******************************************************/
        cbBlutooth.setOnClickListener(this);
        cbWiFi.setOnClickListener(this);
    }
    /*******************************************************
     * 평가모드(Wi-Fi) Server 연결 여부 확인 요청
     *******************************************************/
    public void REQUEST_SERVER_CHECK() {
        // Clears the shared send packet, fills its header fields and this tablet's id, then writes
        // it to the socket held by Global; the reply comes back asynchronously through cmReceiver.
        // TabletID is cast to byte, so only its low eight bits are sent, for example 300 goes out
        // as 44.
        pf.packet_wifi_send_server_check_data.initPacket();
        pf.packet_wifi_send_server_check_data.start_byte1 = 0x11;
        pf.packet_wifi_send_server_check_data.start_byte2 = 0x22;
        pf.packet_wifi_send_server_check_data.msg_id = 105;
        pf.packet_wifi_send_server_check_data.len = 5;
        pf.packet_wifi_send_server_check_data.tablet_id = (byte) Global.TabletID;
        pf.packet_wifi_send_server_check_data.Send_Packet(((Global) SelectModeAct.getApplication()).mSocket);
    }
    /*******************************************************
     * 평가 모드 저장하기
     *******************************************************/
    private void Save_EvaluationMode() {
        // SharedPreference Key / EDIT
        SharedPreferences pref_main = getSharedPreferences("FILE_EVALUATION_MODE", MODE_PRIVATE);
        // The format builds the key CONTENT_EVALUATION_MODE0; updateGuideline reads the same file
        // and key, so both must change together. apply writes in the background.
        SharedPreferences.Editor main_edit = pref_main.edit();
        main_edit.putInt(String.format("%s%d", "CONTENT_EVALUATION_MODE", 0), Global.Evaluation_Mode);
        main_edit.apply();
    }
    /*******************************************************
     * [함수명 ] updateGuideline
     * [기능설명] 평가 모드 가져오기
     *******************************************************/
    private void updateGuideline() {
        // SharedPreference Key / LOAD
        SharedPreferences pref_main = getSharedPreferences("FILE_EVALUATION_MODE", MODE_PRIVATE);
        // With nothing saved the default is 1, so a first launch selects Bluetooth; a stored value
        // other than 1 or 2 leaves both radio buttons unchanged.
        Global.Evaluation_Mode = pref_main.getInt(String.format("%s%d", "CONTENT_EVALUATION_MODE", 0), 1);
        if (Global.Evaluation_Mode == 1) {
            cbBlutooth.setChecked(true);
        } else if (Global.Evaluation_Mode == 2) {
            cbWiFi.setChecked(true);
        }
    }

    /* Android OS 버전이 6.0(API 23 이상일 경우) Permission을 부여 받는다. */
    private void checkPermission() {
        //API 버전 체크
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {	//마시멜로우 미만
            // On versions below M each missing permission is requested separately, with the
            // request code at the same index in PERMISSIONS_REQUEST.
            int ii = 0;
            //권한 여부 확인하여 승인안된 권한만 요구하기
            while (ii < permissions.length) {
                //권한 여부 확인
                if (ContextCompat.checkSelfPermission(this,
                        permissions[ii]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{permissions[ii]},
                            PERMISSIONS_REQUEST[ii]);
                }
                ii++;
            }
        } else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M on, all six permissions go in one request with code 1000, including any that
            // are already granted.
            requestPermissions(permissions, 1000);
        }
    }

    /* 앱 버전 명을 가져오는 함수  */
    public String getAppVersionName()
    {
        // Starts empty so a failed package lookup returns an empty string to the version label.
        String versionName = "";
        try
        {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName; // <-- String
        }
        catch(PackageManager.NameNotFoundException e) // getPackageInfo() 때문에
        {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onStart() {
        // Runs each time the screen becomes visible, reloading the saved method into
        // Global.Evaluation_Mode and the radio buttons before the user can press evaluation mode.
        super.onStart();
        /* Radio Button의 상태를 변경한다. */
        updateGuideline();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        /* Back 키 입력은 무시한다. */
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            switch(keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing this screen ends the app: finishAffinity finishes the activities in this task
        // and the process is then terminated.
        finishAffinity();
        System.runFinalization();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
        Intent intent = new Intent(this, Receiver_Service.class);
        stopService(intent);
    }

    @Override
    public void onClick(View v) {
        // Both checks run, but the group keeps at most one button checked, so one mode is saved
        // per click: 1 for Bluetooth, 2 for Wi-Fi.
        if (cbBlutooth.isChecked()) {
            Global.Evaluation_Mode = 1;
            Save_EvaluationMode();
        }
        if (cbWiFi.isChecked()) {
            Global.Evaluation_Mode = 2;
            Save_EvaluationMode();
        }
    }

    /*-------------------------------------------------------
     * [함수명 ] REPORT_SERVER_CHECK
     * [기능설명] SERVER에서 패킷 수신 시 결과분석 후 처리
     * [매개변수] buffer(in) - 수신된 데이터
     *------------------------------------------------------*/
    private void REPORT_SERVER_CHECK(byte[] buffer) {
        // The parsed reply is not inspected here; any SERVER_CHECK broadcast marks the server as
        // reachable for the running or next timer.
        pf.packet_wifi_recv_server_check_data.initPacket();
        pf.packet_wifi_recv_server_check_data.Recv_Packet(buffer);    // 패킷을 해석한다.
        SERVER_OnOff = true;
    }

    BroadcastReceiver cmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The mode extra selects the handler; only SERVER_CHECK is acted on and other modes
            // are ignored.
            String mode = intent.getStringExtra("mode");
            byte[] buffer = intent.getByteArrayExtra("buffer");
            if (mode.equals("SERVER_CHECK")) {       // SERVER 연결 검사용.
                REPORT_SERVER_CHECK(buffer);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver listens only while the screen is in the foreground, so a reply arriving
        // while paused is not seen; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        IntentFilter filter = new IntentFilter();
        filter.addAction("SERVER_CHECK_RESPONSE");

        ContextCompat.registerReceiver(this, cmReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, since unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(cmReceiver);
    }
    /*******************************************************
     * [함수명 ] Save_IPAddr_Info
     * [기능설명] 셋팅 정보중 IP ADDR 정보를 저장한다.
     *******************************************************/
    private void Save_IPAddr_Info() {
        // SharedPreference Key / EDIT
        SharedPreferences pref_main = getSharedPreferences("FILE_IP_ADDR", MODE_PRIVATE);
        // Written to the same file and key that Load_IPAddr_Info reads; called only after the
        // address has passed validation in onActivityResult.
        SharedPreferences.Editor main_edit = pref_main.edit();
        main_edit.putString("CONTENT_IP_ADDR", Global.IPAddr);
        main_edit.apply();
    }
    /*******************************************************
     * [함수명 ] Load_IPAddr_Info
     * [기능설명] 셋팅 정보중 IP ADDR 정보를 가져와서 화면에 표시한다.
     *******************************************************/
    private void Load_IPAddr_Info() {
        // SharedPreference Key / LOAD
        SharedPreferences pref_main = getSharedPreferences("FILE_IP_ADDR", MODE_PRIVATE);
        // Defaults to empty when nothing was saved; the label then shows the alarm_msg33 text and
        // Global.IPAddr stays empty, so a Wi-Fi evaluation click shows the invalid-address toast
        // until an address is set.
        Global.IPAddr = pref_main.getString("CONTENT_IP_ADDR", "");
        if (Global.IPAddr.equals("")) {
            tvIPAddr.setText(R.string.alarm_msg33);
        } else {
            tvIPAddr.setText(Global.IPAddr);
        }
    }
    /*******************************************************
     * [함수명 ] onActivityResult
     * [기능설명] 타Activity에서의 결과 처리
     * [매개변수] requestCode(in) - 타Activity를 호출할때 사용한 상수
     *        resultCode(in)  - 타Activity에서 처리한 처리 결과
     *        data(in)        - 타Activity에서 넘어온 Intent 데이터
     *******************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10, from the address dialog, is handled; a result other than RESULT_OK
        // leaves the address as it was.
        switch (requestCode) {
            case 10 :
                if (resultCode == Activity.RESULT_OK) {
                    String Regex_IPAddr = "^([1-9]|[1-9][0-9]|1[0-9][0-9]|2[0-4][0-9]|25[0-5])(\\.([0-9]|[1-9][0-9]|1[0-9][0-9]|2[0-4][0-9]|25[0-5])){3}$";
                    /* IP ADDRESS 값을 가져온다. */
                    Global.IPAddr = data.getStringExtra("IP_ADDR");
                    /* IP ADDRESS 유효성 검사 */
                    if (!Pattern.matches(Regex_IPAddr, Global.IPAddr)) {
                        CustomToast customToast = new CustomToast(SelectModeAct);
                        customToast.show(getString(R.string.alarm_msg32), 22, new int[]{0, 0}, Toast.LENGTH_SHORT);
                    } else {
                        tvIPAddr.setText(Global.IPAddr);
                        /* IP ADDRESS 값을 저장한다. */
                        Save_IPAddr_Info();
                    }
                }
                break;
        }
    }
}
