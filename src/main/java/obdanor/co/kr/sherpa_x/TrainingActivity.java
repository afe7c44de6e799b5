/*
 * Runs a chest-compression and ventilation training session against a Bluetooth device. It sends
 * setting packets built from stored guideline values, decodes each fixed-length frame the device
 * returns, scores every new compression or ventilation, and drives two fragments that share one
 * container: an animated game view and a graph view. Buttons and menu items set Action_Flag and
 * start short CountDownTimers; each timer resends a command for about a second and then acts in
 * onFinish. Meanwhile Training_Handler delivers connection-state changes and frames. A session
 * begins when the user-name dialog returns: that starts SEND_BLE_TIMER, whose onFinish calls
 * Start_Action_Init. Frames are scored only while Action_Flag is 1, the packet init field is 1 and
 * Pause is false.
 */
package obdanor.co.kr.sherpa_x;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ssomai.android.scalablelayout.ScalableLayout;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * All session state lives in this one activity. The button listeners, CountDownTimers, the two
 * Handlers and Training_Handler are all created here on the main thread, so they read and write
 * these fields one at a time on that thread.
 */
public class TrainingActivity extends Activity {

    //============================================================================================ Context
    private Activity Training_Act;

    //============================================================================================ Control
    private ScalableLayout layoutTraining;

    /**
     * Both fragments are added to the same container. TrainingActivity_Control_Init shows one and
     * hides the other according to Global.ProgramMode, yet frame handling writes to views in both,
     * so both must stay attached.
     */
    private AnimationMode animation_mode;
    public GraphMode graph_mode;

    /**
     * Which of these buttons is enabled is switched as a group by Main_Button_Action, as the
     * connection state and the session phase change.
     */
    private Button btnStart, btnPause, btnStop, btnResult;

    private TextView tvUserName;
    private Button btnUserName;

    /**
     * Metronome_Sound_Action replaces this player for actions 1 to 4; action 5 only stops the
     * current one.
     */
    private MediaPlayer metronomeSound;

    // Screen size
    public int width;
    /**
     * These are the display size in pixels, read once. Every position and size in this layout is a
     * fraction of them, on a 1280 by 800 reference grid.
     */
    public int height;
    //Countdown Timer
    private CountDownTimer SEND_BLE_TIMER;
    /**
     * ETC_BLE_TIMER resends the command that Action_Flag selects for about one second, then
     * performs that flag's follow-up in onFinish.
     */
    private CountDownTimer ETC_BLE_TIMER;
    /**
     * VENTILATION_INIT_TIMER resets the lung image one second after the latest new ventilation.
     * Calling start again restarts the countdown, so back-to-back ventilations push the reset
     * later.
     */
    public CountDownTimer VENTILATION_INIT_TIMER;
    /**
     * INIT_TEXT_TIMER fires one second after the depth returns to zero. It runs
     * AnimationMode_Action_Init, which restarts the hands-off loop; a new press within that second
     * cancels it.
     */
    private CountDownTimer INIT_TEXT_TIMER;
    /**
     * HANDS_OFF_TIME_HANDLER reposts itself every 500 ms. It runs until removeMessages(0) is
     * called in Compression_Gui_Action or StopEvent.
     */
    private Handler HANDS_OFF_TIME_HANDLER;

    private TextView tvRunTime;
    /**
     * Milliseconds counted by the hands-off loop since the last press. It grows by 500 per tick
     * unless paused, and from 10000 on it makes the hands-off labels blink.
     */
    public long HANDS_OFF_TIME = 0;
    /**
     * This flag has two uses. The hands-off loop toggles it to blink the labels, and
     * Compression_Gui_Action reads 0 to mean a press has not yet reset the hands-off count. Its
     * value at a press therefore depends on the loop's phase.
     */
    public int HANDS_OFF_TIME_FLAG = 0;
    /**
     * Set to 1 when a press resets the hands-off count, and back to 0 on release or stop.
     */
    public int HANDS_OFF_TIME_SET_FLAG = 0;
    /**
     * Set to 1 by a press, so that the next zero-depth frame starts INIT_TEXT_TIMER exactly once.
     */
    public int INIT_TEXT_FLAG = 0;
    /**
     * The depth of the previous frame. Compression_Gui_Action compares against it to tell a rising
     * press from a falling release.
     */
    private int tempDepth = 0;

    //============================================================================================ Common Variables
    public static long mHandsOffTime = 0;

    /**
     * Wall-clock time of the first counted compression in the session. It starts the span used for
     * Global.CompCCF_Fraction.
     */
    public static long mStartTime = 0;

    /**
     * Wall-clock time of the latest new compression. It is the end of that same span.
     */
    public static long mFinishTime = 0;

    /**
     * Compressions judged good in this class (GoodCheck equal to Game_Value). This count is
     * separate from the device's own good count.
     */
    public int GoodCompCount = 0;

    /**
     * The device's good-compression count, decoded from the frame and copied to Global.
     */
    public int TrainingGoodCompCount = 0;

    /**
     * The device's total compression count for the session, decoded from each frame.
     */
    public int TotalCompCount = 0;

    /**
     * Set at a session's first compression, when mStartTime is taken; Start_Action_Init clears it.
     */
    public static boolean compFirst = false;

    /**
     * The total at the last scored frame. Frames that repeat the same total are therefore not
     * scored twice.
     */
    public int TempTotalCompCount = 0;

    /**
     * The device's total ventilation count, decoded from each frame.
     */
    public int TotalRespCount = 0;

    /**
     * The ventilation total at the last scored frame, playing the same role as TempTotalCompCount.
     */
    public int TempTotalRespCount = 0;

    /**
     * Each category group has three counts. Insufficient and sufficient are decoded from the
     * frame; excessive is the rest of the total.
     */
    private int InsufficientRateCnt = 0;
    private int SufficientRateCnt = 0;
    private int ExcessiveRateCnt = 0;

    /**
     * Snapshot of each count when it last changed. A difference from the new value marks the
     * category hit by the latest compression.
     */
    private int TempInsufficientRateCnt = 0;
    private int TempSufficientRateCnt = 0;
    private int TempExcessiveRateCnt = 0;

    /**
     * Depth categories, decoded and compared in the same way as the rate categories.
     */
    private int InsufficientDepthCnt = 0;
    private int SufficientDepthCnt = 0;
    private int ExcessiveDepthCnt = 0;

    private int TempInsufficientDepthCnt = 0;
    private int TempSufficientDepthCnt = 0;
    private int TempExcessiveDepthCnt = 0;

    /**
     * The device sends only the complete-relaxation count; the incomplete count is derived as the
     * rest of the total.
     */
    private int CompleteRelaxationCnt = 0;
    private int IncompleteRelaxationCnt = 0;

    private int TempCompleteRelaxationCnt = 0;
    private int TempIncompleteRelaxationCnt = 0;

    /**
     * Hand-position counts. Up, down, left and right come from single frame bytes; center is
     * whatever remains of the total.
     */
    private int CompPositionUpCnt = 0;
    private int CompPositionDownCnt = 0;
    private int CompPositionLeftCnt = 0;
    private int CompPositionRightCnt = 0;
    private int CompPositionCenterCnt = 0;

    private int TempCompPositionUpCnt = 0;
    private int TempCompPositionDownCnt = 0;
    private int TempCompPositionLeftCnt = 0;
    private int TempCompPositionRightCnt = 0;
    private int TempCompPositionCenterCnt = 0;

    /**
     * Ventilation volume categories, scored only while Global.UserMotion is false.
     */
    private int InsufficientVolumeCnt = 0;
    private int SufficientVolumeCnt = 0;
    private int ExcessiveVolumeCnt = 0;

    private int TempInsufficientVolumeCnt = 0;
    private int TempSufficientVolumeCnt = 0;
    private int TempExcessiveVolumeCnt = 0;

    /**
     * Ventilation time categories, scored alongside the volume categories.
     */
    private int InsufficientTimeCnt = 0;
    private int SufficientTimeCnt = 0;
    private int ExcessiveTimeCnt = 0;

    private int TempInsufficientTimeCnt = 0;
    private int TempSufficientTimeCnt = 0;
    private int TempExcessiveTimeCnt = 0;

    /**
     * One flag per bear pose. Each keeps its pose from being loaded again on every compression,
     * and StopEvent clears all five for the next session.
     */
    private boolean action1 = false;
    private boolean action2 = false;
    private boolean action3 = false;
    private boolean action4 = false;
    private boolean action5 = false;

    /**
     * Set when the pause command sequence finishes. While it is true, incoming frames are dropped
     * and the hands-off count stops growing. The Start button then acts as resume.
     */
    private boolean Pause = false;

    /**
     * The selection code from DialogMetronomeSetting, "1" to "5". It is parsed with
     * Integer.parseInt when a session starts or resumes. "5" only stops playback, and "4" plays
     * the heart sound on each good compression.
     */
    private String Metronome_Select = "5";

    //============================================================================================ Objects
    private TimeInfo timeInfo = null;
    /**
     * This handler is given to BluetoothComm_Conn. clear() drops it, and Bluetooth_Control builds
     * a new one before reconnecting.
     */
    private Training_Handler mTraining_Handler = null;

    /**
     * These objects turn raw frame bytes into compression and ventilation data, and they are
     * handed to Global for the result screens.
     */
    private Compression compression = null;
    private Respiration respiration = null;

    /**
     * Rebuilt by updateGuideline from the stored settings; it supplies the targets and the packet
     * limits.
     */
    private GuideLine guideLine;

    /**
     * These menu items stay null until onCreateOptionsMenu fills them.
     */
    private MenuItem menuBluetooth = null;
    private MenuItem menuMetronome = null;

    //============================================================================================ Attributes
    private String connectedDeviceName = null;

    /**
     * Tap timestamps used by Compression_Velocity_Action. The hands-off loop clears firstTab every
     * 500 ms.
     */
    private double firstTime = 0, secondTime = 0, calTime = 0;
    private boolean firstTab = false;

    /**
     * Set to true on connection state 3 and to false on 0 or 1. Bluetooth_Control uses it to
     * choose between tearing the link down and opening the device picker.
     */
    private boolean BluetoothStatus = false;

    /**
     * The number of checks scored per compression: 2, 3 or 4 for game difficulty 1, 2 or 3, and 4
     * in program mode. It is also the GoodCheck value that counts as good.
     */
    private int Game_Value = 0;
    /**
     * Starts each scored frame at Game_Value (or at 2 for a ventilation) and loses 1 for each bad
     * category found in that frame.
     */
    private int GoodCheck = 0;

    /**
     * Tick index inside SEND_BLE_TIMER; it chooses which step of the start sequence to send.
     */
    private int Send_Count = 0;
    /**
     * Tick index inside ETC_BLE_TIMER.
     */
    private int Etc_Count = 0;

    /**
     * Selects the command sequence and follow-up for ETC_BLE_TIMER. Resume and Start_Action_Init
     * set 1, Stop and game over set 2, Pause 3, Exit 4 and the Bluetooth menu 5. Frames are scored
     * only while it is 1.
     */
    private int Action_Flag = 0;

    /**
     * Velocity of each new compression. It is cleared in Start_Action_Init and averaged by the
     * Result button.
     */
    List<Integer> CompRate = new ArrayList<Integer>();

    //============================================================================================ Load XML Layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);

        // Held as the Context for the timers and for MediaPlayer.create.
        Training_Act = this;

        TrainingActivity_Control_Init();

        Global global = (Global) Training_Act.getApplication();
        global.hideStatusBar(this.getWindow());

        ActivityStacks.getInstance().addActivity(this);

        // One second with 100 ms ticks gives about ten onTick calls. Ticks 0 to 7 send the start
        // setting packets and later ticks only refresh the loading dialog. The sequence sends
        // 0x01, 0x00, 0x01, 0x00, then 0x01 four times, so it ends with the packet init field at
        // 1, which is what MESSAGE_READ requires.
        SEND_BLE_TIMER = new CountDownTimer(1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                CDialog.showLoading(Training_Act);

                if (Send_Count == 0) {
                    // The display-mode byte is 0x03 in game mode and Global.FND_Mode in program
                    // mode. The same choice is made in every step here and in ETC_BLE_TIMER flags
                    // 1 to 3.
                    if (Global.ProgramMode == false)
                        updateSetting((byte) 0x01, (byte) 0x03);
                    else
                        updateSetting((byte) 0x01, (byte) Global.FND_Mode);
                }
                if (Send_Count == 1) {
                    if (Global.ProgramMode == false)
                        updateSetting((byte) 0x00, (byte) 0x03);
                    else
                        updateSetting((byte) 0x00, (byte) Global.FND_Mode);
                }
                if (Send_Count == 2) {
                    if (Global.ProgramMode == false)
                        updateSetting((byte) 0x01, (byte) 0x03);
                    else
                        updateSetting((byte) 0x01, (byte) Global.FND_Mode);
                }
                if (Send_Count == 3) {
                    if (Global.ProgramMode == false)
                        updateSetting((byte) 0x00, (byte) 0x03);
                    else
                        updateSetting((byte) 0x00, (byte) Global.FND_Mode);
                }
                if (Send_Count == 4) {
                    if (Global.ProgramMode == false)
                        updateSetting((byte) 0x01, (byte) 0x03);
                    else
                        updateSetting((byte) 0x01, (byte) Global.FND_Mode);
                }
                if (Send_Count == 5) {
                    if (Global.ProgramMode == false)
                        updateSetting((byte) 0x01, (byte) 0x03);
                    else
                        updateSetting((byte) 0x01, (byte) Global.FND_Mode);
                }
                if (Send_Count == 6) {
                    if (Global.ProgramMode == false)
                        updateSetting((byte) 0x01, (byte) 0x03);
                    else
                        updateSetting((byte) 0x01, (byte) Global.FND_Mode);
                }
                if (Send_Count == 7) {
                    if (Global.ProgramMode == false)
                        updateSetting((byte) 0x01, (byte) 0x03);
                    else
                        updateSetting((byte) 0x01, (byte) Global.FND_Mode);
                }

                // Counting up on every tick means ticks past 7 match no branch and send nothing.
                Send_Count++;
            }

            @Override
            public void onFinish() {

                // Reset so that the next start sequence begins again at step 0.
                Send_Count = 0;

                // Start_Action_Init sets Action_Flag to 1 and clears session data, so frames that
                // arrive after this point are scored.
                Start_Action_Init();

                CDialog.hideLoading();
            }
        };

        // One second with 250 ms ticks gives about four ticks. Flags 1 to 3 send at ticks 0 and 1,
        // flags 4 and 5 at ticks 0 to 2, and any other flag sends nothing.
        ETC_BLE_TIMER = new CountDownTimer(1000, 250) {

            @Override
            public void onTick(long millisUntilFinished) {

                CDialog.showLoading(Training_Act);

                // Resume sends init 0x01, putting packet init back to 1 so frames are processed
                // again.
                if (Action_Flag == 1) {

                    if (Etc_Count == 0) {
                        if (Global.ProgramMode == false)
                            updateSetting((byte) 0x01, (byte) 0x03);
                        else
                            updateSetting((byte) 0x01, (byte) Global.FND_Mode);
                    }
                    if (Etc_Count == 1) {
                        if (Global.ProgramMode == false)
                            updateSetting((byte) 0x01, (byte) 0x03);
                        else
                            updateSetting((byte) 0x01, (byte) Global.FND_Mode);
                    }
                } else if (Action_Flag == 2) {
                    // Stop sends init 0x00. Packet init then leaves 1, and MESSAGE_READ ignores
                    // further frames.
                    if (Etc_Count == 0) {
                        if (Global.ProgramMode == false)
                            updateSetting((byte) 0x00, (byte) 0x03);
                        else
                            updateSetting((byte) 0x00, (byte) Global.FND_Mode);
                    }
                    if (Etc_Count == 1) {
                        if (Global.ProgramMode == false)
                            updateSetting((byte) 0x00, (byte) 0x03);
                        else
                            updateSetting((byte) 0x00, (byte) Global.FND_Mode);
                    }
                } else if (Action_Flag == 3) {
                    // Pause sends init 0x02. Packet init is no longer 1, so frames stop being
                    // scored from the first tick, before Pause is even set in onFinish.
                    if (Etc_Count == 0) {
                        if (Global.ProgramMode == false)
                            updateSetting((byte) 0x02, (byte) 0x03);
                        else
                            updateSetting((byte) 0x02, (byte) Global.FND_Mode);
                    }
                    if (Etc_Count == 1) {
                        if (Global.ProgramMode == false)
                            updateSetting((byte) 0x02, (byte) 0x03);
                        else
                            updateSetting((byte) 0x02, (byte) Global.FND_Mode);
                    }
                } else if (Action_Flag == 4) {
                    // Exit and the Bluetooth menu both send init 0x03 with a fixed display mode of
                    // 0x02, whatever Global.ProgramMode is.
                    if (Etc_Count == 0) {
                        updateSetting((byte) 0x03, (byte) 0x02);
                    }
                    if (Etc_Count == 1) {
                        updateSetting((byte) 0x03, (byte) 0x02);
                    }
                    if (Etc_Count == 2) {
                        updateSetting((byte) 0x03, (byte) 0x02);
                    }
                } else if (Action_Flag == 5) {
                    if (Etc_Count == 0) {
                        updateSetting((byte) 0x03, (byte) 0x02);
                    }
                    if (Etc_Count == 1) {
                        updateSetting((byte) 0x03, (byte) 0x02);
                    }
                    if (Etc_Count == 2) {
                        updateSetting((byte) 0x03, (byte) 0x02);
                    }
                }
                // Incremented after the branch, so each tick sends the step for the index it
                // entered with.
                Etc_Count++;
            }

            @Override
            public void onFinish() {

                // The resume follow-up restores the session UI without clearing any counters, so
                // the session continues from its previous totals.
                if (Action_Flag == 1) {

                    // GameOver 이미지뷰 안보이게 처리
                    animation_mode.imgGameOverAction.setVisibility(View.INVISIBLE);

                    graph_mode.tvHandsOffTimeGraph.setVisibility(View.INVISIBLE);
                    // 그래프 계산용 초기화 처리
                    String strCount = String.format(Locale.KOREA, "%d / %d", TotalCompCount, guideLine.getCompCount());
                    animation_mode.tvCount.setText(strCount);

                    graph_mode.tvCompDepth.setText(R.string.depth_init);

                    graph_mode.tvRespVolume.setText(R.string.volume_init);

                    // During a session only Pause and Stop are enabled; Start and Result stay off.
                    Main_Button_Action(
                            false,
                            true,
                            true,
                            false,
                            true);

                    // Metronome_Select is parsed again here, so a setting changed while paused
                    // takes effect on resume.
                    int numInt = Integer.parseInt(Metronome_Select);

                    Metronome_Sound_Action(numInt);

                } else if (Action_Flag == 2) {

                    // The stop follow-up calls StopEvent one more second later. A Stop press
                    // therefore takes about three seconds to complete: a 1 s delay, 1 s of stop
                    // commands, then 1 s more.
                    final Handler StopDelay = new Handler() {

                        @Override
                        public void handleMessage(Message msg) {
                            StopEvent();

                        }
                    };
                    StopDelay.sendEmptyMessageDelayed(0, 1000);
                } else if (Action_Flag == 3) {

                    // The pause follow-up re-enables Start, which resumes while Pause is true.
                    Pause = true;

                    btnStart.setEnabled(true);
                    btnPause.setEnabled(false);

                } else if (Action_Flag == 4) {

                    // The exit follow-up opens SelectModeActivity and then tears down the
                    // Bluetooth link; this activity itself is not finished here.
                    Intent mainToSelect = new Intent(TrainingActivity.this, SelectModeActivity.class);
                    startActivity(mainToSelect);
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    clear();
                } else if (Action_Flag == 5) {

                    // The Bluetooth-menu follow-up either disconnects or opens the device picker,
                    // depending on BluetoothStatus.
                    Bluetooth_Control();
                }

                // Reset so the next command sequence starts at step 0.
                Etc_Count = 0;

                // Every follow-up except resume stops the metronome; resume has already restarted
                // it above.
                if (Action_Flag != 1)
                    Metronome_Sound_Action(5);

                CDialog.hideLoading();

            }
        };

        // A single one-second countdown with no tick work; only onFinish matters.
        VENTILATION_INIT_TIMER = new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                VENTILATION_ACTION_INIT();
            }
        };

        // A one-second countdown whose onFinish restarts the hands-off display.
        // Compression_Gui_Action cancels it if the depth rises again first.
        INIT_TEXT_TIMER = new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                AnimationMode_Action_Init();
            }
        };


        // Ticks every 500 ms while hands are off. It counts HANDS_OFF_TIME, blinks the labels
        // after 10 s and refreshes their text.
        HANDS_OFF_TIME_HANDLER = new Handler() {
            public void handleMessage(Message msg) {
                SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
                ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

                // While paused, the ticks continue and the text is still refreshed, but the count
                // does not grow, so the blink state is held.
                if (Pause == false) {
                    HANDS_OFF_TIME = HANDS_OFF_TIME + 500;
                }

                // From 10000 ms on, visibility flips on each 500 ms tick, giving a one-second
                // blink. For example, at 10000 with flag 0 the labels hide, and at 10500 they show
                // again. Below 10 s they stay visible.
                if (HANDS_OFF_TIME >= 10000) {
                    if (HANDS_OFF_TIME_FLAG == 0) {
                        animation_mode.tvHandsOffTime.setVisibility(View.INVISIBLE);
                        graph_mode.tvHandsOffTimeGraph.setVisibility(View.INVISIBLE);
                        HANDS_OFF_TIME_FLAG = 1;
                    } else if (HANDS_OFF_TIME_FLAG == 1) {
                        animation_mode.tvHandsOffTime.setVisibility(View.VISIBLE);
                        graph_mode.tvHandsOffTimeGraph.setVisibility(View.VISIBLE);
                        HANDS_OFF_TIME_FLAG = 0;
                    }
                } else {
                    animation_mode.tvHandsOffTime.setVisibility(View.VISIBLE);
                    graph_mode.tvHandsOffTimeGraph.setVisibility(View.VISIBLE);
                }
                // The displayed text comes from the compression data; HANDS_OFF_TIME only decides
                // the blinking.
                animation_mode.tvHandsOffTime.setText(compression.getCompressionData().getHandsOffTime());
                graph_mode.tvHandsOffTimeGraph.setText(compression.getCompressionData().getHandsOffTime());

                // Clearing this every tick makes the next Compression_Velocity_Action call begin a
                // new tap pair.
                firstTab = false;

                // Rescheduling itself keeps the loop running until a press or StopEvent removes
                // message 0.
                HANDS_OFF_TIME_HANDLER.sendEmptyMessageDelayed(0, 500);
            }
        };
    }

    //============================================================================================ Objects Init
    private void TrainingActivity_Control_Init() {

        // The scalable layout holds the top strip of buttons, the runtime text and the user name,
        // with the fragment container placed below them.
        layoutTraining = (ScalableLayout) findViewById(R.id.layoutTraining);

        // 훈련모드에서 사용될 백그라운드 사이즈 및 레이아웃 설정 처리
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        width = size.x;
        height = size.y;

        // The layout's scale height is 745/800 of the screen height; on an 800-pixel-high screen
        // that is 745.
        layoutTraining.setScaleHeight(height * 745 / 800);
        layoutTraining.setScaleWidth(width);

        FrameLayout fmTrainingBG = (FrameLayout) findViewById(R.id.fmLayoutTrainingMode);
        // The fragment area starts at 95/800 of the height and fills 700/800 of it. On a 1280 by
        // 800 screen that is y 95, height 700, full width.
        layoutTraining.moveChildView(fmTrainingBG, 0, height * 95.0F / 800.0F, width * 1280.0F / 1280.0F, height * 700.0F / 800.0F);

        // updateGuideline runs before compression and respiration exist, so its push of guideLine
        // into them is skipped on this first call.
        timeInfo = new TimeInfo();

        updateGuideline();

        compression = new Compression();

        respiration = new Respiration();

        mTraining_Handler = new Training_Handler(this);

        animation_mode = (AnimationMode) getFragmentManager().findFragmentById(R.id.fmLayoutTrainingMode);
        graph_mode = (GraphMode) getFragmentManager().findFragmentById(R.id.fmLayoutTrainingMode);

        // Both fragments are added to the same container in separate transactions. The show and
        // hide calls that follow leave one of them visible.
        animation_mode = new AnimationMode();
        FragmentManager fmAnimation = getFragmentManager();
        FragmentTransaction fmTransAnimation = fmAnimation.beginTransaction();
        fmTransAnimation.add(R.id.fmLayoutTrainingMode, animation_mode);
        fmTransAnimation.commit();

        graph_mode = new GraphMode();
        FragmentManager fmGraph = getFragmentManager();
        FragmentTransaction fmTransGraph = fmGraph.beginTransaction();
        fmTransGraph.add(R.id.fmLayoutTrainingMode, graph_mode);
        fmTransGraph.commit();

        // Game mode shows the animation fragment and program mode shows the graph fragment.
        if (Global.ProgramMode == false) {
            replaceFragment_AnimationMode(true);
            replaceFragment_GraphMode(false);
        } else {
            replaceFragment_AnimationMode(false);
            replaceFragment_GraphMode(true);
        }

        // Without an adapter the activity finishes and returns before any button or label is
        // created.
        Global.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (Global.mBluetoothAdapter == null) {
            finish();
            return;
        }

        // The buttons sit at x 0, 90, 180 and 270 of 1280, each 100 wide, so neighbours overlap by
        // 10 units.
        btnStart = new Button(this);
        layoutTraining.addView(btnStart, 0, 0, width * 100.0F / 1280.0F, height * 100.0F / 800.0F);

        // setTextAppearance(Context, int) serves API levels below 23, and the single-argument form
        // serves 23 and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            btnStart.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        } else {
            btnStart.setTextAppearance(R.style.customSmallButton);
        }

        btnStart.setText(R.string.menu_txt_1);
        btnStart.setGravity(Gravity.CENTER_HORIZONTAL);
        btnStart.setTypeface(null, Typeface.BOLD);
        // Start stays disabled until connection state 3 enables it.
        btnStart.setEnabled(false);

        btnStart.setBackgroundResource(R.drawable.bg_start);
        btnStart.setPadding(0, height * 60 / 800, 0, 0);

        // Text size is 20/700 of the height using integer division; for example, 800 × 20 / 700
        // gives 22.
        layoutTraining.setScale_TextSize(btnStart, height * 20 / 700);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // When not paused, Start begins a new session by way of the name dialog. When
                // paused, it resumes by sending the resume sequence.
                if (Pause == false) {

                    // The name and label are reset to name_init, so the comparison below holds and
                    // the name dialog opens. Its request code 6 then starts SEND_BLE_TIMER
                    // whatever the dialog returns.
                    Global.UserName = getResources().getString(R.string.name_init);

                    tvUserName.setText(Global.UserName);

                    if (tvUserName.getText().toString().equals(getResources().getString(R.string.name_init))) {
                        Intent UserNameIntent = new Intent(TrainingActivity.this, DialogUserName.class);
                        startActivityForResult(UserNameIntent, 6);
                        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    }
                } else if (Pause == true) {
                    // Pause is cleared at once, but frames are still dropped until the first
                    // resume tick puts packet init back to 1.
                    Action_Flag = 1;
                    ETC_BLE_TIMER.start();
                    Pause = false;
                }
            }
        });


        btnPause = new Button(this);

        layoutTraining.addView(btnPause, width * 90 / 1280, 0, width * 100 / 1280, height * 100 / 800);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            btnPause.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        } else {
            btnPause.setTextAppearance(R.style.customSmallButton);
        }

        btnPause.setText(R.string.menu_txt_2);
        btnPause.setGravity(Gravity.CENTER_HORIZONTAL);
        btnPause.setTypeface(null, Typeface.BOLD);
        btnPause.setEnabled(false);

        btnPause.setBackgroundResource(R.drawable.bg_pause);
        btnPause.setPadding(0, height * 60 / 800, 0, 0);

        layoutTraining.setScale_TextSize(btnPause, height * 20 / 700);

        btnPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Pause only starts the pause sequence; Pause itself is set when that sequence
                // finishes.
                Action_Flag = 3;
                ETC_BLE_TIMER.start();

            }
        });

        btnStop = new Button(this);
        layoutTraining.addView(btnStop, width * 180 / 1280, 0, width * 100 / 1280, height * 100 / 800);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            btnStop.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        } else {
            btnStop.setTextAppearance(R.style.customSmallButton);
        }

        btnStop.setText(R.string.menu_txt_3);
        btnStop.setGravity(Gravity.CENTER_HORIZONTAL);
        btnStop.setEnabled(false);
        btnStop.setTypeface(null, Typeface.BOLD);

        btnStop.setBackgroundResource(R.drawable.bg_stop);
        btnStop.setPadding(0, height * 60 / 800, 0, 0);

        layoutTraining.setScale_TextSize(btnStop, height * 20 / 700);

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stop sequence begins one second after the press. The delayed Handler is
                // built on the main looper during the click.
                final Handler StopDelay = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        Action_Flag = 2;
                        ETC_BLE_TIMER.start();

                    }
                };
                StopDelay.sendEmptyMessageDelayed(0, 1000);
            }
        });

        btnResult = new Button(this);
        layoutTraining.addView(btnResult, width * 270 / 1280, 0, width * 100 / 1280, height * 100 / 800);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            btnResult.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        } else {
            btnResult.setTextAppearance(R.style.customSmallButton);
        }

        btnResult.setText(R.string.menu_txt_4);
        btnResult.setGravity(Gravity.CENTER_HORIZONTAL);
        btnResult.setEnabled(false);
        btnResult.setTypeface(null, Typeface.BOLD);

        btnResult.setBackgroundResource(R.drawable.bg_result);
        btnResult.setPadding(0, height * 60 / 800, 0, 0);
        btnResult.setSingleLine();

        layoutTraining.setScale_TextSize(btnResult, height * 20 / 700);

        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The live compression and respiration objects are published through Global for
                // the result screens.
                Global.compression = compression;
                Global.respiration = respiration;

                int result = 0;
                int count = 0;

                // Only positive entries are averaged. For example, [100, 0, 110] gives 210 / 2 =
                // 105. With no positive entries, result stays 0 and the division is skipped.
                if (CompRate.size() > 0) {
                    for (int i = 0; i < CompRate.size(); i++) {
                        if (CompRate.get(i) > 0) {
                            count++;
                            result += CompRate.get(i);
                        }
                    }

                    if (result == 0) {
                        Global.AvrBpm = 0;
                    } else {
                        Global.AvrBpm = result / count;
                    }
                } else {
                    Global.AvrBpm = 0;
                }

                // Game mode opens GameRankActivity and program mode opens ResultActivity; this
                // activity stays below the new one.
                if (Global.ProgramMode == false) {

                    Intent intent = new Intent(TrainingActivity.this, GameRankActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TrainingActivity.this, ResultActivity.class);
                    startActivity(intent);
                }
            }
        });

        tvRunTime = new TextView(this);
        // The runtime text spans the full width across the top 90/800 of the height, with its text
        // at 60/800.
        layoutTraining.addView(tvRunTime, 0, 0, width, height * 90 / 800);
        tvRunTime.setText(R.string.run_time);
        tvRunTime.setGravity(Gravity.CENTER_HORIZONTAL);
        tvRunTime.setTypeface(null, Typeface.BOLD);
        tvRunTime.setTextColor(Color.WHITE);

        layoutTraining.setScale_TextSize(tvRunTime, height * 60 / 800);

        btnUserName = new Button(this);

        // The name button sits at x 1030/1280 and is a square whose side is 72/800 of the height.
        layoutTraining.addView(btnUserName, width * 1030 / 1280, height * 15 / 800, height * 72 / 800, height * 72 / 800);
        btnUserName.setBackgroundResource(R.drawable.bg_user_name);
        btnUserName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent UserNameIntent = new Intent(TrainingActivity.this, DialogUserName.class);
                startActivityForResult(UserNameIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }

        });

        tvUserName = new TextView(this);

        // The label's width is computed from the height (280/1280 of it), not from the width.
        layoutTraining.addView(tvUserName, width * 1060.0F / 1280.0F, height * 15 / 800, height * 280.0F / 1280.0F, height * 72 / 800);
        tvUserName.setGravity(Gravity.CENTER);
        tvUserName.setTypeface(null, Typeface.BOLD);
        tvUserName.setBackgroundResource(R.drawable.tv_bg);
        tvUserName.setTextColor(Color.WHITE);
        tvUserName.setText(R.string.user_name_init);

        layoutTraining.setScale_TextSize(tvUserName, height * 22 / 800);

        // Every touch opens the name dialog. Returning false leaves the event to the view's normal
        // handling.
        tvUserName.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Intent UserNameIntent = new Intent(TrainingActivity.this, DialogUserName.class);
                startActivityForResult(UserNameIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        btnUserName.setEnabled(false);
        tvUserName.setEnabled(false);

        // The label starts at name_init, the value the Start listener compares against.
        tvUserName.setText(getResources().getString(R.string.name_init));
        tvUserName.setSingleLine(true);

        // 메트로놈 사운드 정의
        metronomeSound = MediaPlayer.create(Training_Act, R.raw.metronome_100bpm);

        // Game_Value stays 0 when the difficulty in game mode is outside 1 to 3.
        if (Global.ProgramMode == false) {
            if (Global.GameDifficulty == 1) {
                Game_Value = 2;
            } else if (Global.GameDifficulty == 2) {
                Game_Value = 3;
            } else if (Global.GameDifficulty == 3) {
                Game_Value = 4;
            }
        } else
            Game_Value = 4;


    }

    /**
     * Copies the fixed frame positions into slot receiver of the shared receive packet, then
     * derives this session's counts from that slot and scores the frame. Compressions are scored
     * when Global.UserMotion is true and ventilations when it is false. The handler here always
     * passes slot 0.
     */
    public void Bluetooth_Message_Read_Action(int receiver, byte[] Buffer) {

        // 수신 패킷 데이터를 index 위치에 저장
        Global.pf.packet_bluetooth_recv_data.depth[receiver] = Buffer[0];
        Global.pf.packet_bluetooth_recv_data.hand_position[receiver] = Buffer[1];
        Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[receiver] = Buffer[2];
        Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[receiver] = Buffer[3];
        Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[receiver] = Buffer[4];
        Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[receiver] = Buffer[5];
        Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[receiver] = Buffer[6];
        Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[receiver] = Buffer[7];
        Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[receiver] = Buffer[8];
        Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[receiver] = Buffer[9];
        Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[receiver] = Buffer[10];
        Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[receiver] = Buffer[11];
        Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[receiver] = Buffer[12];
        Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[receiver] = Buffer[13];
        Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[receiver] = Buffer[14];
        Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[receiver] = Buffer[15];
        Global.pf.packet_bluetooth_recv_data.comp_up_position_count[receiver] = Buffer[16];
        Global.pf.packet_bluetooth_recv_data.comp_down_position_count[receiver] = Buffer[17];
        Global.pf.packet_bluetooth_recv_data.comp_left_position_count[receiver] = Buffer[19];
        Global.pf.packet_bluetooth_recv_data.comp_right_position_count[receiver] = Buffer[18];

        Global.pf.packet_bluetooth_recv_data.resp_volume[receiver] = Buffer[20];
        Global.pf.packet_bluetooth_recv_data.resp_time[receiver] = Buffer[21];
        Global.pf.packet_bluetooth_recv_data.resp_good_count_lower[receiver] = Buffer[22];
        Global.pf.packet_bluetooth_recv_data.resp_good_count_upper[receiver] = Buffer[23];
        Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[receiver] = Buffer[24];
        Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[receiver] = Buffer[25];
        Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[receiver] = Buffer[26];
        Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[receiver] = Buffer[27];
        Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[receiver] = Buffer[28];
        Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[receiver] = Buffer[29];
        Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[receiver] = Buffer[30];
        Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[receiver] = Buffer[31];
        Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[receiver] = Buffer[32];
        Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[receiver] = Buffer[33];
        Global.pf.packet_bluetooth_recv_data.resp_send_byte_flag[receiver] = Buffer[34];
        Global.pf.packet_bluetooth_recv_data.stop_byte[receiver] = Buffer[35];

        // AvrBpm is overwritten on every frame; the Result button recomputes it from CompRate.
        Global.AvrBpm = compression.getCompressionData().getAverageVelocity();

        // 전체 압박 횟수, 적정 압박 횟수에 대한 데이터 추출
        TotalCompCount = (Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[receiver] * 100)
                + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[receiver];

        // Each two-byte count is split in decimal, value = upper * 100 + lower. For example, upper
        // 2 and lower 35 give 235.
        TrainingGoodCompCount = (Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[receiver] * 100)
                + Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[receiver];

        // Copied to Global so other screens can read the latest totals.
        Global.TotalCompCount = TotalCompCount;

        TotalRespCount = ((Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[receiver] * 100)
                + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[receiver]);

        Global.TotalRespCount = TotalRespCount;

        // Compression scoring and ventilation scoring exclude each other per frame. The mode not
        // in use has its counters and snapshots zeroed on every frame.
        if (Global.UserMotion == true) {

            // Each scored compression starts with full marks, and bad categories deduct from
            // there.
            GoodCheck = Game_Value;

            // Scoring happens once per change of a nonzero total, even if several frames carry the
            // same total.
            if (TotalCompCount != 0 && TempTotalCompCount != TotalCompCount) {
                // Only the first scored compression of a session sets mStartTime;
                // Start_Action_Init clears compFirst.
                if (compFirst == false) {
                    mStartTime = System.currentTimeMillis();
                    compFirst = true;
                }
                // One velocity is recorded per new compression, for the average shown by the
                // Result button.
                CompRate.add(compression.getCompressionData().getVelocity());

                // 속도 안좋은 Case
                InsufficientRateCnt = (Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[receiver] * 100)
                        + Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[receiver];

                // 속도 좋은 Case
                SufficientRateCnt = (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[receiver] * 100)
                        + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[receiver];

                // 속도 과한 Case
                ExcessiveRateCnt = (TotalCompCount - (InsufficientRateCnt + SufficientRateCnt));

                // Only the first changed category in this chain is applied, checked in the order
                // insufficient, sufficient, excessive. For example, with total 10, insufficient
                // rising 2 → 3 and sufficient 5, excessive is 10 − 8 = 2: the bad sign shows and
                // one point is deducted.
                if (TempInsufficientRateCnt != InsufficientRateCnt) {
                    TempInsufficientRateCnt = InsufficientRateCnt;

                    animation_mode.imgSign2.setImageResource(R.drawable.signal_bad);

                    GoodCheck--;
                } else if (TempSufficientRateCnt != SufficientRateCnt) {
                    TempSufficientRateCnt = SufficientRateCnt;

                    animation_mode.imgSign2.setImageResource(R.drawable.signal_good);

                } else if (TempExcessiveRateCnt != ExcessiveRateCnt) {
                    TempExcessiveRateCnt = ExcessiveRateCnt;

                    animation_mode.imgSign2.setImageResource(R.drawable.signal_bad);

                    GoodCheck--;
                }

                // 깊이 안좋은 Case
                InsufficientDepthCnt = (Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[receiver] * 100)
                        + Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[receiver];

                // 깊이 좋은 Case
                SufficientDepthCnt = (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[receiver] * 100)
                        + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[receiver];

                // 깊이 과한 Case
                ExcessiveDepthCnt = (TotalCompCount - (InsufficientDepthCnt + SufficientDepthCnt));

                // Depth follows the same first-change rule as rate, on imgSign1, with one
                // deduction for either bad depth category.
                if (TempInsufficientDepthCnt != InsufficientDepthCnt) {
                    TempInsufficientDepthCnt = InsufficientDepthCnt;

                    animation_mode.imgSign1.setImageResource(R.drawable.signal_bad);

                    GoodCheck--;
                } else if (TempSufficientDepthCnt != SufficientDepthCnt) {
                    TempSufficientDepthCnt = SufficientDepthCnt;

                    animation_mode.imgSign1.setImageResource(R.drawable.signal_good);

                } else if (TempExcessiveDepthCnt != ExcessiveDepthCnt) {
                    TempExcessiveDepthCnt = ExcessiveDepthCnt;

                    animation_mode.imgSign1.setImageResource(R.drawable.signal_bad);

                    GoodCheck--;
                }

                // The incomplete count is the rest of the total. For example, total 20 with 17
                // complete gives 3 incomplete.
                CompleteRelaxationCnt = (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[receiver] * 100)
                        + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[receiver];

                // 이완 불량
                IncompleteRelaxationCnt = (TotalCompCount - CompleteRelaxationCnt);

                // In game mode, relaxation shows a sign and deducts only at difficulty above 1. In
                // program mode incomplete relaxation always deducts and no sign is set.
                if (TempCompleteRelaxationCnt != CompleteRelaxationCnt) {
                    TempCompleteRelaxationCnt = CompleteRelaxationCnt;

                    if (Global.ProgramMode == false) {
                        if (Global.GameDifficulty > 1) {
                            animation_mode.imgSign3.setImageResource(R.drawable.signal_good);

                        }
                    }
                } else if (TempIncompleteRelaxationCnt != IncompleteRelaxationCnt) {
                    TempIncompleteRelaxationCnt = IncompleteRelaxationCnt;

                    if (Global.ProgramMode == false) {
                        if (Global.GameDifficulty > 1) {
                            animation_mode.imgSign3.setImageResource(R.drawable.signal_bad);

                            GoodCheck--;
                        }
                    } else {
                        GoodCheck--;
                    }
                }

                // Masking with 0xFF reads each single-byte position count as 0 to 255, so a byte
                // of -56 becomes 200.
                CompPositionUpCnt = ((int) Global.pf.packet_bluetooth_recv_data.comp_up_position_count[receiver] & 0xFF);
                CompPositionDownCnt = ((int) Global.pf.packet_bluetooth_recv_data.comp_down_position_count[receiver] & 0xFF);
                CompPositionLeftCnt = ((int) Global.pf.packet_bluetooth_recv_data.comp_left_position_count[receiver] & 0xFF);
                CompPositionRightCnt = ((int) Global.pf.packet_bluetooth_recv_data.comp_right_position_count[receiver] & 0xFF);
                // Center is the rest of the total. For example, total 50 with up 2, down 1, left
                // 3, right 4 gives center 40.
                CompPositionCenterCnt = TotalCompCount - (CompPositionUpCnt + CompPositionDownCnt + CompPositionLeftCnt + CompPositionRightCnt);

                // Center is checked first, then up, down, left and right. The graph's position
                // image always updates, while imgSign4 and its deduction in game mode apply only
                // at difficulty above 2.
                if (TempCompPositionCenterCnt != CompPositionCenterCnt) {
                    TempCompPositionCenterCnt = CompPositionCenterCnt;

                    graph_mode.imgPosition.setImageResource(R.drawable.position_center);

                    if (Global.ProgramMode == false) {
                        if (Global.GameDifficulty > 2) {
                            animation_mode.imgSign4.setImageResource(R.drawable.signal_good);
                        }
                    }
                } else if (TempCompPositionUpCnt != CompPositionUpCnt) {
                    TempCompPositionUpCnt = CompPositionUpCnt;

                    graph_mode.imgPosition.setImageResource(R.drawable.position_up);

                    if (Global.ProgramMode == false) {
                        if (Global.GameDifficulty > 2) {
                            animation_mode.imgSign4.setImageResource(R.drawable.signal_bad);

                            GoodCheck--;
                        }
                    } else {
                        GoodCheck--;
                    }


                } else if (TempCompPositionDownCnt != CompPositionDownCnt) {
                    TempCompPositionDownCnt = CompPositionDownCnt;

                    graph_mode.imgPosition.setImageResource(R.drawable.position_down);

                    if (Global.ProgramMode == false) {
                        if (Global.GameDifficulty > 2) {
                            animation_mode.imgSign4.setImageResource(R.drawable.signal_bad);

                            GoodCheck--;
                        }
                    } else {
                        GoodCheck--;
                    }
                } else if (TempCompPositionLeftCnt != CompPositionLeftCnt) {
                    TempCompPositionLeftCnt = CompPositionLeftCnt;

                    graph_mode.imgPosition.setImageResource(R.drawable.position_left);

                    if (Global.ProgramMode == false) {
                        if (Global.GameDifficulty > 2) {
                            animation_mode.imgSign4.setImageResource(R.drawable.signal_bad);
                            GoodCheck--;
                        }
                    } else {
                        GoodCheck--;
                    }
                } else if (TempCompPositionRightCnt != CompPositionRightCnt) {
                    TempCompPositionRightCnt = CompPositionRightCnt;

                    graph_mode.imgPosition.setImageResource(R.drawable.position_right);

                    if (Global.ProgramMode == false) {
                        if (Global.GameDifficulty > 2) {
                            animation_mode.imgSign4.setImageResource(R.drawable.signal_bad);
                            GoodCheck--;
                        }
                    } else {
                        GoodCheck--;
                    }
                }

                // The graph fragment's five position counters are refreshed on every scored
                // compression, whichever fragment is visible.
                String mStrLeftCount = String.format(Locale.KOREA, "%d", CompPositionLeftCnt);
                String mStrRightCount = String.format(Locale.KOREA, "%d", CompPositionRightCnt);
                String mStrCenterCount = String.format(Locale.KOREA, "%d", CompPositionCenterCnt);
                String mStrDownCount = String.format(Locale.KOREA, "%d", CompPositionDownCnt);
                String mStrUpCount = String.format(Locale.KOREA, "%d", CompPositionUpCnt);
                graph_mode.tvLeftCount.setText(mStrLeftCount);
                graph_mode.tvRightCount.setText(mStrRightCount);
                graph_mode.tvCenterCount.setText(mStrCenterCount);
                graph_mode.tvDownCount.setText(mStrDownCount);
                graph_mode.tvUpCount.setText(mStrUpCount);

                // This runs only after every deduction above, because it reads the final GoodCheck
                // for this frame.
                Compression_Animation_Action(guideLine);

                // 게임 클리어 여부 확인 및 클리어 이미지 처리 및 화면에 반영
                animation_mode.SetGameOverAction(TotalCompCount, guideLine);

                // GoodCompCount may have just been incremented by Compression_Animation_Action, so
                // it is shown after that call.
                String mStrGoodCompCount = String.format(Locale.KOREA, "%d", GoodCompCount);
                animation_mode.tvGoodCompressionCount.setText(mStrGoodCompCount);

                Global.TrainingGoodCompCount = TrainingGoodCompCount;

                // The snapshot that stops this total from being scored again.
                TempTotalCompCount = TotalCompCount;

                mFinishTime = System.currentTimeMillis();

                // The milliseconds between the first and the latest scored compression.
                double RealCompTime = mFinishTime - mStartTime;

                // Hands_Off_Time
                double HandsOffTime = compression.getCompressionData().getTotalHandsOffTime_Long() * 1000;

                // For example, RealCompTime 60000 and HandsOffTime 6000 give (60000 − 6000) /
                // 60000 × 100 = 90.
                Global.CompCCF_Fraction = ((RealCompTime - HandsOffTime) / RealCompTime) * 100;


                // In game mode, reaching exactly the target count shows game over and starts the
                // stop sequence through flag 2.
                if (Global.ProgramMode == false) {
                    if (TotalCompCount == guideLine.getCompCount()) {
                        animation_mode.imgGameOverAction.setVisibility(View.VISIBLE);
                        animation_mode.GameOverMsgAction();

                        Action_Flag = 2;
                        ETC_BLE_TIMER.start();
                    }
                }


            }
        } else {
            // Zeroing these while ventilating sets TempTotalCompCount to 0. When compressions
            // resume, the first nonzero total differs from it and is scored straight away.
            TempInsufficientRateCnt = 0;
            InsufficientRateCnt = 0;
            TempSufficientRateCnt = 0;
            SufficientRateCnt = 0;
            TempExcessiveRateCnt = 0;
            ExcessiveRateCnt = 0;

            TempInsufficientDepthCnt = 0;
            InsufficientDepthCnt = 0;
            TempSufficientDepthCnt = 0;
            SufficientDepthCnt = 0;
            TempExcessiveDepthCnt = 0;
            ExcessiveDepthCnt = 0;

            TempCompleteRelaxationCnt = 0;
            CompleteRelaxationCnt = 0;
            TempIncompleteRelaxationCnt = 0;
            IncompleteRelaxationCnt = 0;

            TempCompPositionUpCnt = 0;
            CompPositionUpCnt = 0;
            TempCompPositionDownCnt = 0;
            CompPositionDownCnt = 0;
            TempCompPositionLeftCnt = 0;
            CompPositionLeftCnt = 0;
            TempCompPositionRightCnt = 0;
            CompPositionRightCnt = 0;
            TempCompPositionCenterCnt = 0;
            CompPositionCenterCnt = 0;

            TempTotalCompCount = 0;
        }

        if (Global.UserMotion == false) {

            // A ventilation has two checks, volume and time, so full marks is 2.
            GoodCheck = 2;

            // Scored once per change of a nonzero ventilation total.
            if (TotalRespCount != 0 && TempTotalRespCount != TotalRespCount) {

                InsufficientVolumeCnt = (Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[receiver] * 100)
                        + Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[receiver];

                SufficientVolumeCnt = (Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[receiver] * 100)
                        + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[receiver];

                // Excessive volume is the rest of the total. For example, total 8 with 2
                // insufficient and 5 sufficient gives 1.
                ExcessiveVolumeCnt = (TotalRespCount - (InsufficientVolumeCnt + SufficientVolumeCnt));

                // Volume and time each apply only their first changed category, as with
                // compressions.
                if (TempInsufficientVolumeCnt != InsufficientVolumeCnt) {
                    TempInsufficientVolumeCnt = InsufficientVolumeCnt;

                    GoodCheck--;

                } else if (TempSufficientVolumeCnt != SufficientVolumeCnt) {
                    TempSufficientVolumeCnt = SufficientVolumeCnt;

                } else if (TempExcessiveVolumeCnt != ExcessiveVolumeCnt) {
                    TempExcessiveVolumeCnt = ExcessiveVolumeCnt;

                    GoodCheck--;

                }

                // Time categories are decoded the same way as volume, from their own pairs of
                // frame bytes.
                InsufficientTimeCnt = (Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[receiver] * 100)
                        + Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[receiver];

                SufficientTimeCnt = (Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[receiver] * 100)
                        + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[receiver];

                ExcessiveTimeCnt = (TotalRespCount - (InsufficientTimeCnt + SufficientTimeCnt));

                if (TempInsufficientTimeCnt != InsufficientTimeCnt) {
                    TempInsufficientTimeCnt = InsufficientTimeCnt;

                    GoodCheck--;

                } else if (TempSufficientTimeCnt != SufficientTimeCnt) {
                    TempSufficientTimeCnt = SufficientTimeCnt;

                } else if (TempExcessiveTimeCnt != ExcessiveTimeCnt) {
                    TempExcessiveTimeCnt = ExcessiveTimeCnt;

                    GoodCheck--;
                }

                // Only a ventilation with both checks good shows the normal lung and counts toward
                // Global.GoodRespCount. Any deduction shows the excessive image, and
                // VENTILATION_INIT_TIMER resets the image one second later.
                if (GoodCheck == 2) {

                    graph_mode.imgCPR.setImageResource(R.drawable.lung_normal);

                    Global.GoodRespCount++;
                } else

                    graph_mode.imgCPR.setImageResource(R.drawable.lung_excessive);

                // 1초 후 폐 이미지 초기화
                VENTILATION_INIT_TIMER.start();

                // The snapshot that stops this ventilation total from being scored again.
                TempTotalRespCount = TotalRespCount;
            }
        } else {
            // While compressions are scored, the ventilation counters and snapshots stay at zero.
            InsufficientVolumeCnt = 0;
            TempInsufficientVolumeCnt = 0;
            SufficientVolumeCnt = 0;
            TempSufficientVolumeCnt = 0;
            ExcessiveVolumeCnt = 0;
            TempExcessiveVolumeCnt = 0;

            InsufficientTimeCnt = 0;
            TempInsufficientTimeCnt = 0;
            SufficientTimeCnt = 0;
            TempSufficientTimeCnt = 0;
            ExcessiveTimeCnt = 0;
            TempExcessiveTimeCnt = 0;

            TempTotalRespCount = 0;
        }

    }

    /**
     * Actions 1 to 3 loop the 100, 110 or 120 bpm track, 4 plays the heart sound once and 5 stops
     * playback. Any other value does nothing.
     */
    public void Metronome_Sound_Action(int Action) {

        // Only the actions that create a new player release the old one. Action 5 keeps it so it
        // can be stopped.
        if (Action >= 1 && Action <= 4 && metronomeSound != null) {
            metronomeSound.release();
        }

        if (Action == 1) {
            metronomeSound = MediaPlayer.create(Training_Act, R.raw.metronome_100bpm);
            metronomeSound.setLooping(true);
            metronomeSound.start();
        } else if (Action == 2) {
            metronomeSound = MediaPlayer.create(Training_Act, R.raw.metronome_110bpm);
            metronomeSound.setLooping(true);
            metronomeSound.start();
        } else if (Action == 3) {
            metronomeSound = MediaPlayer.create(Training_Act, R.raw.metronome_120bpm);
            metronomeSound.setLooping(true);
            metronomeSound.start();
        } else if (Action == 4) {
            // The heart sound is not looped, so each call plays it once; with selection "4" that
            // happens on every good compression.
            metronomeSound = MediaPlayer.create(Training_Act, R.raw.heart_sound);
            metronomeSound.start();
        } else if (Action == 5) {

            // A MediaPlayer stopped here cannot be started again without being prepared, and
            // actions 1 to 4 create a new one instead.
            boolean isPlaying = metronomeSound.isPlaying();

            if (isPlaying) {
                metronomeSound.stop();
            }
        }
    }

    /**
     * Ends a session one second after the stop commands finish. It restores idle controls, stores
     * the game result, and zeroes the counters and snapshots so the next session starts clean.
     */
    public void StopEvent() {

        Pause = false;
        firstTab = false;

        animation_mode.tvHandsOffTime.setVisibility(View.INVISIBLE);
        graph_mode.tvHandsOffTimeGraph.setVisibility(View.INVISIBLE);

        graph_mode.imgPosition.setImageResource(R.drawable.position_off);
        graph_mode.imgCPR.setImageResource(R.drawable.heart_off);

        // Once idle, Start and Result are enabled and Pause and Stop are disabled.
        Main_Button_Action(
                true,
                false,
                false,
                true,
                true);

        // Start_Action_Init had disabled the Bluetooth menu for the length of the session.
        menuBluetooth.setEnabled(true);

        // Clearing these lets the bear poses load again next session.
        action1 = false;
        action2 = false;
        action3 = false;
        action4 = false;
        action5 = false;

        // 게임 모드: GameRankActivity ranks every finished game, kept one a line (name, good, target)
        if (Global.ProgramMode == false) {
            SharedPreferences pref = getSharedPreferences("SEEM2_GAME_RANK", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("GAME_RANK", pref.getString("GAME_RANK", "") + Global.UserName + "\t" + GoodCompCount + "\t" + guideLine.getCompCount() + "\n");
            editor.apply();
        }

        // The local and device totals shown in the count text start from zero next session.
        GoodCompCount = 0;

        TotalCompCount = 0;

        HANDS_OFF_TIME_FLAG = 0;

        HANDS_OFF_TIME_SET_FLAG = 0;

        // Both the pending timer and the loop must stop, or the hands-off display would keep
        // updating after the session.
        INIT_TEXT_TIMER.cancel();

        HANDS_OFF_TIME_HANDLER.removeMessages(0);

        // The label returns to name_init, the value the Start listener checks.
        tvUserName.setText(getResources().getString(R.string.name_init));

        TempInsufficientRateCnt = 0;
        InsufficientRateCnt = 0;
        TempSufficientRateCnt = 0;
        SufficientRateCnt = 0;
        TempExcessiveRateCnt = 0;
        ExcessiveRateCnt = 0;

        TempInsufficientDepthCnt = 0;
        InsufficientDepthCnt = 0;
        TempSufficientDepthCnt = 0;
        SufficientDepthCnt = 0;
        TempExcessiveDepthCnt = 0;
        ExcessiveDepthCnt = 0;

        TempCompleteRelaxationCnt = 0;
        CompleteRelaxationCnt = 0;
        TempIncompleteRelaxationCnt = 0;
        IncompleteRelaxationCnt = 0;

        TempCompPositionUpCnt = 0;
        CompPositionUpCnt = 0;
        TempCompPositionDownCnt = 0;
        CompPositionDownCnt = 0;
        TempCompPositionLeftCnt = 0;
        CompPositionLeftCnt = 0;
        TempCompPositionRightCnt = 0;
        CompPositionRightCnt = 0;
        TempCompPositionCenterCnt = 0;
        CompPositionCenterCnt = 0;

        TempTotalCompCount = 0;

        InsufficientVolumeCnt = 0;
        TempInsufficientVolumeCnt = 0;
        SufficientVolumeCnt = 0;
        TempSufficientVolumeCnt = 0;
        ExcessiveVolumeCnt = 0;
        TempExcessiveVolumeCnt = 0;

        InsufficientTimeCnt = 0;
        TempInsufficientTimeCnt = 0;
        SufficientTimeCnt = 0;
        TempSufficientTimeCnt = 0;
        ExcessiveTimeCnt = 0;
        TempExcessiveTimeCnt = 0;

        TempTotalRespCount = 0;

    }

    /**
     * Sets the four session buttons as a group. The metronome menu follows Start, so the metronome
     * can be changed only while a session can be started.
     */
    private void Main_Button_Action(boolean btnStart_Enable,
                                    boolean btnPause_Enable,
                                    boolean btnStop_Enable,
                                    boolean btnResult_Enable,
                                    boolean btnRotate_Enable) {
        btnStart.setEnabled(btnStart_Enable);
        btnPause.setEnabled(btnPause_Enable);
        btnStop.setEnabled(btnStop_Enable);
        btnResult.setEnabled(btnResult_Enable);

        menuMetronome.setEnabled(btnStart_Enable);
    }

    /**
     * Shows or hides the fragment rather than replacing it, so its views and fields stay available
     * to frame handling.
     */
    private void replaceFragment_AnimationMode(boolean isPlay) {

        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        if (isPlay == true) {
            fragmentTransaction.show(animation_mode);
        } else {
            fragmentTransaction.hide(animation_mode);
        }

        fragmentTransaction.commit();
    }

    private void replaceFragment_GraphMode(boolean isPlay) {

        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        if (isPlay == true) {
            fragmentTransaction.show(graph_mode);
        } else {
            fragmentTransaction.hide(graph_mode);
        }

        fragmentTransaction.commit();
    }

    /**
     * Resets the lung image only while ventilations are scored, leaving the heart image that
     * compressions use untouched.
     */
    private void VENTILATION_ACTION_INIT() {

        if (Global.UserMotion == false)
            graph_mode.imgCPR.setImageResource(R.drawable.lung_off);
    }

    /**
     * Runs one second after release. It restarts the hands-off loop with an immediate message and
     * turns the four signs, the velocity image and the position and heart images off.
     */
    private void AnimationMode_Action_Init() {

        INIT_TEXT_FLAG = 0;

        HANDS_OFF_TIME_FLAG = 0;

        HANDS_OFF_TIME_HANDLER.sendEmptyMessage(0);

        animation_mode.imgSign1.setImageResource(R.drawable.signal_off);
        animation_mode.imgSign2.setImageResource(R.drawable.signal_off);
        animation_mode.imgSign3.setImageResource(R.drawable.signal_off);
        animation_mode.imgSign4.setImageResource(R.drawable.signal_off);

        graph_mode.imgVelocity.setVisibility(View.INVISIBLE);

        graph_mode.imgPosition.setImageResource(R.drawable.position_off);

        graph_mode.imgCPR.setImageResource(R.drawable.heart_off);

    }

    /**
     * Feeds the graph and bars, then tracks pressing and releasing. A rise in depth resets
     * hands-off timing once, and the first zero-depth frame after a press schedules the hands-off
     * display to restart one second later.
     */
    private void Compression_Gui_Action(int Depth, GuideLine guideLine) {


        // The chart receives the depth negated.
        graph_mode.addEntry_Comp(-Depth);
        // Compression Changed Depth
        graph_mode.Comp_Depth_Bar_Gui_Action(Depth, guideLine);

        graph_mode.Compression_Velocity_Gui_Action(compression.getCompressionData());

        graph_mode.Set_Comp_Text_Action(guideLine);

        // Zero depth counts as a release only while Global.startEnable is 1, which the last
        // setting packet sent sets.
        if (Global.startEnable == 1 && Depth == 0) {

            // INIT_TEXT_FLAG limits this to the first zero-depth frame after a press.
            if (INIT_TEXT_FLAG == 1) {
                HANDS_OFF_TIME_SET_FLAG = 0;
                HANDS_OFF_TIME_FLAG = 0;

                INIT_TEXT_TIMER.start();
                INIT_TEXT_FLAG = 0;
            }

            tempDepth = 0;
        } else {

            // Rising depth means pressing. The arrow background changes only when
            // Global.ArrowBGTouch is false.
            if (Depth > tempDepth) {
                if (Global.ArrowBGTouch == false)
                    animation_mode.imgArrowActionBG.setBackgroundResource(R.drawable.cpr_animation_pressed);

                // The reset runs once per hands-off period: it zeroes the count, hides the labels
                // and stops the loop.
                if (HANDS_OFF_TIME_FLAG == 0) {
                    HANDS_OFF_TIME_SET_FLAG = 1;

                    HANDS_OFF_TIME = 0;

                    animation_mode.tvHandsOffTime.setVisibility(View.INVISIBLE);
                    graph_mode.tvHandsOffTimeGraph.setVisibility(View.INVISIBLE);

                    HANDS_OFF_TIME_HANDLER.removeMessages(0);

                    HANDS_OFF_TIME_FLAG = 1;

                    INIT_TEXT_FLAG = 1;

                    // If a press comes within one second of release, the pending restart is
                    // dropped, so hands-off timing does not begin.
                    INIT_TEXT_TIMER.cancel();
                }

                tempDepth = Depth;
            } else if (Depth < tempDepth) {
                if (Global.ArrowBGTouch == false)
                    animation_mode.imgArrowActionBG.setBackgroundResource(R.drawable.cpr_animation_enable);

                tempDepth = Depth;

            }
        }
    }

    /**
     * Passes the already-scaled volume to the graph and bars and refreshes the graph's ventilation
     * text.
     */
    private void Respiration_Gui_Action(int Volume, byte Upper, byte Lower, GuideLine guideLine, Respiration respiration) {
        graph_mode.addEntry_Resp(Volume);

        // Respiration Changed Volume
        graph_mode.Resp_Volume_Bar_Gui_Action(Volume, guideLine);

        graph_mode.Respiration_Velocity_Gui_Action(respiration.getRespirationData());

        graph_mode.Set_Resp_Text_Action(guideLine);

    }

    /**
     * Records tap times in firstTime and secondTime and shows the compression data's velocity as
     * text, for example "104 bpm".
     */
    public void Compression_Velocity_Action() {

        // The hands-off loop clears firstTab every 500 ms, so a call after a pause starts a new
        // pair.
        if (firstTab == false) {
            firstTime = System.currentTimeMillis();
            firstTab = true;
        } else {
            secondTime = System.currentTimeMillis();
        }

        calTime = 60000 / (secondTime - firstTime);
        firstTime = secondTime;

        String mStrBpm = String.format(Locale.KOREA, "%d bpm", compression.getCompressionData().getVelocity());

        graph_mode.tvVelocity.setText(mStrBpm);
    }

    /**
     * Turns GoodCheck into one of three outcomes. With Game_Value 4, a GoodCheck of 4 is good, 1
     * to 3 is "oops", and 0 or less is bad. It then updates the bear pose and the percentage of
     * the target reached.
     */
    public void Compression_Animation_Action(GuideLine guideLine) {

        if (Global.ArrowBGTouch == true) {

            if (animation_mode.animArcher.isRunning()) // 현재 애니메이션 진행되는 여부 확인
            {
                // 현재 진행된 애니메이션 정지
                animation_mode.animArcher.stop();
            }

            // 아처 애니메이션
            animation_mode.animArcher.start();

        }

        // Only a good result raises GoodCompCount, and with it the bear pose and the percentage.
        if (GoodCheck == Game_Value) {

            // With selection "4" the heart sound accompanies each good compression instead of a
            // looping metronome.
            if (Metronome_Select.equals("4")) {
                Metronome_Sound_Action(4);
            }

            if (Global.ArrowBGTouch == true) {

                // 화살날아 가는 애니메이션
                animation_mode.ArrowAction(1);
            }

            // 하트 이미지뷰 변경 애니메이션 처리
            graph_mode.imgCPR.setImageResource(R.drawable.heart_normal);

            animation_mode.HeartAction();

            animation_mode.GoodMsgAction();

            GoodCompCount++;

            Global.GoodCompCount = GoodCompCount;
        } else if (GoodCheck < Game_Value && GoodCheck > 0) {

            if (Global.ArrowBGTouch == true) {
                // 화살날아 가는 애니메이션
                animation_mode.ArrowAction(2);
            }

            // 하트 이미지뷰 변경 애니메이션 처리
            graph_mode.imgCPR.setImageResource(R.drawable.heart_excessive);

            animation_mode.OopsMsgAction();

        } else {

            if (Global.ArrowBGTouch == true) {
                // 화살날아 가는 애니메이션
                animation_mode.ArrowAction(3);
            }

            // 하트 이미지뷰 변경 애니메이션 처리
            graph_mode.imgCPR.setImageResource(R.drawable.heart_excessive);

            animation_mode.BadMsgAction();


        }


        // 목표 달성에 대한 달성율 기준으로 곰 캐릭터 움직임 처리
        if (GoodCompCount <= guideLine.getCompCount() * 0.20) {
            // The pose bands are at 20, 40, 60 and 80 percent of the target, each loaded once. For
            // a target of 30, good counts up to 6 use pose1, up to 12 pose2, up to 18 pose3, up to
            // 24 pose4, and 25 to 29 pose5. At 30, no branch matches and pose5 stays.
            if (!action1) {
                Glide.with(this).load(R.drawable.bear_pose1).into(animation_mode.gifImage);
                action1 = true;
            }
        } else if (GoodCompCount <= guideLine.getCompCount() * 0.40) {
            if (!action2) {
                Glide.with(this).load(R.drawable.bear_pose2).into(animation_mode.gifImage);
                action2 = true;
            }
        } else if (GoodCompCount <= guideLine.getCompCount() * 0.60) {
            if (!action3) {
                Glide.with(this).load(R.drawable.bear_pose3).into(animation_mode.gifImage);
                action3 = true;
            }
        } else if (GoodCompCount <= guideLine.getCompCount() * 0.80) {
            if (!action4) {
                Glide.with(this).load(R.drawable.bear_pose4).into(animation_mode.gifImage);
                action4 = true;
            }
        } else if (GoodCompCount < guideLine.getCompCount()) {
            if (!action5) {
                Glide.with(this).load(R.drawable.bear_pose5).into(animation_mode.gifImage);
                action5 = true;
            }

        }


        // 달성율 수치 구하는 표현식
        float mfloat = ((float) GoodCompCount / (float) guideLine.getCompCount()) * 100;

        // For example, 15 good of a 30 target gives 50.0, shown as "50.0 %".
        String mStrGoodCompPer = String.format(Locale.KOREA, "%.1f %%", mfloat);

        animation_mode.tvGoodCompressionPer.setText(mStrGoodCompPer);
    }

    /**
     * Does nothing when the activity has no action bar.
     */
    private void setStatus(int resId) {
        ActionBar actionBar = getActionBar();
        if (null == actionBar) {
            return;
        }
        actionBar.setSubtitle(resId);
    }

    /**
     * Does nothing when there is no action bar; this form takes text rather than a resource id.
     */
    private void setStatus(CharSequence subTitle) {
        ActionBar actionBar = getActionBar();
        if (null == actionBar) {
            return;
        }
        actionBar.setSubtitle(subTitle);
    }

    /**
     * Connects to the address returned by DeviceList and saves it, so onStart can reconnect to the
     * same device next time. Any exception, such as one from an invalid address string, is caught
     * and dropped.
     */
    private void connectDevice(Intent data,
                               boolean secure) {
        try {
            String address = data.getExtras().getString("DEVICE_ADDRESS");

            BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);

            // The address is saved only when a connection object exists to connect with.
            if (null != Global.bluetooth_commConn) {
                Global.bluetooth_commConn.connect(device, secure);

                SharedPreferences pref = getSharedPreferences("SEEM2_BLUETOOTH_ID", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("BLUETOOTH_ID", address);
                editor.apply();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the shared connection with a new one that reports to the current mTraining_Handler.
     * Any exception is dropped, leaving the previous value of Global.bluetooth_commConn in place.
     */
    private void SETUP_BLUETOOTH_COMM() {
        try {
            Global.bluetooth_commConn = new BluetoothComm_Conn(this, mTraining_Handler);
            Global.mOutStringBuffer = new StringBuffer("");
        } catch (Exception e) {
        }
    }

    /**
     * Sets the global start flag and sends a freshly reset packet carrying enable; with enable 1
     * it also clears the runtime tick count.
     */
    private void initialize(byte enable) {

        Global.startEnable = enable;

        if (enable == 1)
            timeInfo.clear();

        Global.pf.packet_bluetooth_send_data.initPacket();
        Global.pf.packet_bluetooth_send_data.Send_Packet(enable, (byte) 0x00);

    }

    //============================================================================================ Utility Methods
    private void Bluetooth_Control() {

        // When connected, the menu tears down the link. When not, it builds a new handler and
        // connection and opens the device picker.
        if (BluetoothStatus == true) {
            clear();
        } else {
            // clear() sets the handler to null, so a new one is needed before
            // SETUP_BLUETOOTH_COMM.
            mTraining_Handler = new Training_Handler(this);
            SETUP_BLUETOOTH_COMM();

            menuBluetooth.setEnabled(false);

            this.setProgressBarIndeterminateVisibility(true);

            Intent serverIntent = new Intent(this, DeviceList.class);
            // Request code 1 makes onActivityResult connect securely to the chosen device.
            startActivityForResult(serverIntent, 1);
        }

    }

    /**
     * Stops the shared connection and drops both it and the handler. Afterwards BluetoothStatus
     * changes only through later state messages.
     */
    private void clear() {
        {
            if (Global.bluetooth_commConn != null) {
                Global.bluetooth_commConn.stop();

                Global.bluetooth_commConn = null;
            }

            if (mTraining_Handler != null) {
                mTraining_Handler = null;
            }
        }
    }

    /**
     * Fills the send packet from guideLine and sends it. isStarted becomes both Global.startEnable
     * and the packet's init field, which MESSAGE_READ later checks for 1.
     */
    private void updateSetting(byte isStarted, byte DisplayMode) {

        Global.startEnable = isStarted;

        Global.pf.packet_bluetooth_send_data.initPacket();
        Global.pf.packet_bluetooth_send_data.init = isStarted;
        Global.pf.packet_bluetooth_send_data.display_mode = DisplayMode;
        Global.pf.packet_bluetooth_send_data.depth_unit = (byte) Global.System_Unit;

        // With System_Unit 0 the depth limits are sent as stored. Otherwise the inch limits are
        // converted to millimetres.
        if (Global.System_Unit == 0) {
            Global.pf.packet_bluetooth_send_data.min_depth = (byte) guideLine.getCompDepthMin();
            Global.pf.packet_bluetooth_send_data.max_depth = (byte) guideLine.getCompDepthMax();
        } else {
            // Dividing by 0.03937 inches per millimetre converts to millimetres. For example, 2.0
            // / 0.03937 ≈ 50.8, which the byte cast truncates to 50.
            Global.pf.packet_bluetooth_send_data.min_depth = (byte) (guideLine.getCompDepthMin_inch() / 0.03937);
            Global.pf.packet_bluetooth_send_data.max_depth = (byte) (guideLine.getCompDepthMax_inch() / 0.03937);
        }

        Global.pf.packet_bluetooth_send_data.min_comp_velocity = (byte) guideLine.getCompVelocityMin();
        Global.pf.packet_bluetooth_send_data.max_comp_velocity = (byte) guideLine.getCompVelocityMax();

        // Volume is sent in tens, so 500 becomes 50.
        Global.pf.packet_bluetooth_send_data.min_volume = (byte) (guideLine.getRespVolumeMin() / 10);
        Global.pf.packet_bluetooth_send_data.max_volume = (byte) (guideLine.getRespVolumeMax() / 10);
        // Ventilation time is sent in hundreds, so 1000 becomes 10.
        Global.pf.packet_bluetooth_send_data.min_resp_time = (byte) (int) (guideLine.getRespTimeMin() / 100.0F);
        Global.pf.packet_bluetooth_send_data.max_resp_time = (byte) (int) (guideLine.getRespTimeMax() / 100.0F);

        Global.pf.packet_bluetooth_send_data.Send_Packet(isStarted, (byte) 0x00);

    }

    /**
     * Receives messages from BluetoothComm_Conn on the main thread. Connection-state changes
     * update the menu, the buttons and the status subtitle; valid frames drive decoding and
     * scoring. Any exception while handling a message is caught and dropped.
     */
    private class Training_Handler extends Handler {

        /**
         * The activity is held through a WeakReference.
         */
        final WeakReference<TrainingActivity> mMainAct;

        Training_Handler(TrainingActivity mMainActRef) {
            mMainAct = new WeakReference<TrainingActivity>(mMainActRef);
        }

        @Override
        public void handleMessage(final Message msg) {

            try {
                final TrainingActivity theMain = mMainAct.get();

                switch (msg.what) {
                    // 연결 상태 변경
                    case Global.MESSAGE_STATE_CHANGE: {
                        switch (msg.arg1) {
                            // 연결됨
                            case 3: {

                                // Once connected, only Start is enabled, so a session can begin.
                                Main_Button_Action(
                                        true,
                                        false,
                                        false,
                                        false,
                                        true);

                                menuMetronome.setEnabled(true);
                                setStatus(theMain.getString(R.string.bluetooth_state_2) + " " + theMain.connectedDeviceName);
                                setProgressBarIndeterminateVisibility(false);

                                // Bluetooth_Control reads this to decide that the menu should
                                // disconnect.
                                BluetoothStatus = true;

                                menuBluetooth.setIcon(getResources().getDrawable(R.drawable.bg_ic_bluetooth));

                                menuBluetooth.setEnabled(true);

                            }
                            break;

                            // 연결 중
                            case 2: {

                                // While connecting, the Bluetooth menu is disabled.
                                setStatus(R.string.bluetooth_state_1);
                                setProgressBarIndeterminateVisibility(true);

                                menuBluetooth.setEnabled(false);

                            }
                            break;

                            // 연결 끊김
                            case 1:
                            case 0: {

                                // On disconnect, every session button and the metronome menu are
                                // disabled.
                                Main_Button_Action(
                                        false,
                                        false,
                                        false,
                                        false,
                                        false);


                                menuMetronome.setEnabled(false);

                                setStatus(R.string.bluetooth_state_3);
                                setProgressBarIndeterminateVisibility(false);

                                menuBluetooth.setEnabled(true);

                                BluetoothStatus = false;

                                menuBluetooth.setIcon(getResources().getDrawable(R.drawable.bg_ic_bluetooth_disconn));

                                // This also schedules the Bluetooth menu to be enabled again three
                                // seconds later.
                                restoreBluetooth(theMain);

                            }
                            break;
                        }
                    }
                    break;

                    // 데이터 수신
                    case Global.MESSAGE_READ: {

                        // While paused, incoming frames are discarded without touching the runtime
                        // or the counts.
                        if (Pause == true)
                            return;

                        // Frames count only after a setting packet with init 1 was sent and while
                        // the session flag is 1, so frames during the stop, pause, exit or
                        // Bluetooth sequences are ignored.
                        if (Global.pf.packet_bluetooth_send_data.init == 1) {
                            if (Action_Flag == 1) {

                                final byte[] readBuf = (byte[]) msg.obj;

                                // DATA_LENGTH is 36, the number of indices (0..35) copied out of
                                // the buffer. A frame whose byte 35 (stored as stop_byte) is not
                                // 0x37 is dropped whole.
                                if (msg.arg1 == Global.DATA_LENGTH) {
                                    if (readBuf[35] == Global.STOP_BIT) {

                                        // Each accepted frame adds one tick; the runtime text is
                                        // derived from the tick count.
                                        timeInfo.setTime();

                                        Global.mStrRuntime = timeInfo.getTime(timeInfo.getCount());

                                        tvRunTime.setText(Global.mStrRuntime);

                                        // Depth is 100 minus the first byte. For example, a byte
                                        // of 70 gives depth 30, and 100 gives 0, which counts as
                                        // released.
                                        int Depth = 100 - readBuf[0];
                                        // Both update calls come before
                                        // Bluetooth_Message_Read_Action, which reads the
                                        // compression data for AvrBpm and CompRate.
                                        theMain.compression.update(new byte[]{readBuf[0], readBuf[1]}, theMain.timeInfo, new String[]{
                                                theMain.getResources().getText(R.string.event_1).toString(),
                                                theMain.getResources().getText(R.string.event_2).toString()}, theMain);

                                        theMain.respiration.update(new byte[]{readBuf[20], readBuf[14]}, theMain.timeInfo, new String[]{
                                                theMain.getResources().getText(R.string.event_3).toString()}, theMain);

                                        theMain.Bluetooth_Message_Read_Action(0, readBuf);

                                        int compDepth = Depth;
                                        Compression_Gui_Action(compDepth, guideLine);

                                        // Volume is sent in tens, so a byte of 45 gives 450.
                                        int respVolume = readBuf[20] * 10;
                                        Respiration_Gui_Action(respVolume, readBuf[13], readBuf[12], guideLine, theMain.respiration);

                                    }
                                }
                            }
                        }
                    }
                    break;

                    // 연결된 장치 이름 수신 후 연결 정보 안내
                    case Global.MESSAGE_DEVICE_NAME: {
                        // Saved here for the status subtitle shown when state 3 arrives.
                        theMain.connectedDeviceName = msg.getData().getString("DEVICE_NAME");
                        final CustomToast customToast = new CustomToast(theMain.getApplicationContext());
                        customToast.show(String.format("%s %s", theMain.getString(R.string.bluetooth_state_2), theMain.connectedDeviceName), 16, new int[]{0, 0}, 0);
                    }
                    case Global.MESSAGE_CONNECTION_INFO: {
                        final CustomToast customToast = new CustomToast(theMain.getApplicationContext());
                        customToast.show(theMain.getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString(), 16, new int[]{0, 0}, 0);
                    }
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Counts accepted frames and formats them as elapsed time. Each tick adds 50 ms of displayed
     * time.
     */
    class TimeInfo {
        /**
         * The formatter uses UTC so the elapsed milliseconds format with no time-zone offset.
         */
        final private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        private long count = 0;

        TimeInfo() {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
            this.clear();
        }

        long getCount() {
            return count;
        }

        /**
         * For example, count 1200 gives 100 × 1200 / 2 = 60000 ms, shown as "00:01:00".
         */
        String getTime(long count) {
            long temp = (100 * count) / 2;
            return simpleDateFormat.format(new Date(temp));
        }

        /**
         * This also advances Global.metronomeCount.
         */
        void setTime() {
            Global.metronomeCount++;
            this.count++;
        }

        String message(String title, int delay, boolean toast) {
            String message;
            // The message subtracts delay ticks and stops at zero. For example, count 100 with
            // delay 40 gives 60 ticks = 3000 ms, "00:00:03", while count 30 gives "00:00:00".
            if (count > delay) message = String.format("%s  %s", title, getTime(count - delay));
            else message = String.format("%s  %s", title, getTime(0));

            if (toast) {
                final CustomToast customToast = new CustomToast(TrainingActivity.this);
                customToast.show(message, 18, new int[]{0, 0}, 0);
            }

            return message;
        }

        void clear() {
            this.count = 0;
        }
    }

    //============================================================================================ Menu Methods
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sherpa_plus_training, menu);

        // The items are taken by position, 0 to 2, so their order in the menu resource matters.
        menuBluetooth = menu.getItem(0);
        menuBluetooth.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        menuMetronome = menu.getItem(1);
        menuMetronome.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        MenuItem menuExit = menu.getItem(2);
        menuExit.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return true;
    }

    /**
     * Request codes: 3 is enabling Bluetooth, 1 and 2 are the device picker (secure and insecure),
     * 6 is the name dialog and 10 is the metronome dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // If Bluetooth is not enabled, the activity shows a message and finishes.
            case 3: {
                if (resultCode == Activity.RESULT_OK) {
                    SETUP_BLUETOOTH_COMM();
                } else {
                    // User did not enable Bluetooth or an error occurred
                    final CustomToast customToast = new CustomToast(this);
                    customToast.show(getResources().getText(R.string.bluetooth_msg_1).toString(), 22, new int[]{0, 0}, 0);
                    finish();
                }
            }
            break;

            // A cancelled pick re-enables the menu and stops the progress indicator.
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, true);
                } else {
                    setProgressBarIndeterminateVisibility(false);

                    menuBluetooth.setEnabled(true);
                }
            }
            break;

            case 2: {
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, false);
                } else {
                    setProgressBarIndeterminateVisibility(false);

                    menuBluetooth.setEnabled(true);
                }
            }
            break;

            // The start sequence runs whether or not a name was given. On cancel, Global.UserName
            // stays name_init.
            case 6: {
                if (resultCode == Activity.RESULT_OK) {

                    Global.UserName = data.getStringExtra("USER_NAME");

                    SEND_BLE_TIMER.start();

                } else {
                    SEND_BLE_TIMER.start();
                }
            }
            break;

            case 10: {
                if (resultCode == Activity.RESULT_OK) {

                    Metronome_Select = data.getStringExtra("METRONOME_SELECT");

                    // Selection "5" shows the off icon; "1" to "4" show the on icon with their own
                    // title. The sound itself changes at the next start or resume.
                    switch (Metronome_Select) {
                        case "1":
                            menuMetronome.setIcon(R.drawable.bg_ic_metronome_on);
                            menuMetronome.setTitle(R.string.metronome_title_2);
                            break;
                        case "2":
                            menuMetronome.setIcon(R.drawable.bg_ic_metronome_on);
                            menuMetronome.setTitle(R.string.metronome_title_3);
                            break;
                        case "3":
                            menuMetronome.setIcon(R.drawable.bg_ic_metronome_on);
                            menuMetronome.setTitle(R.string.metronome_title_4);
                            break;
                        case "4":

                            menuMetronome.setIcon(R.drawable.bg_ic_metronome_on);
                            menuMetronome.setTitle(R.string.metronome_title_5);
                            break;
                        case "5":

                            menuMetronome.setIcon(R.drawable.bg_ic_metronome_off);
                            menuMetronome.setTitle(R.string.metronome_title_1);
                            break;
                    }
                }

            }
            break;
        }
    }

    // 액션 바를 클릭했을때 분기
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each menu action goes through ETC_BLE_TIMER, so a command sequence is sent before the
        // follow-up runs.
        switch (item.getItemId()) {
            case R.id.menuBluetooth: {
                try {

                    Action_Flag = 5;

                    ETC_BLE_TIMER.start();

                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
            case R.id.menuMetronome: {
                try {
                    Intent metronomeSettings = new Intent(TrainingActivity.this, DialogMetronomeSetting.class);
                    startActivityForResult(metronomeSettings, 10);
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
            // Exit sends its sequence first; the follow-up then opens SelectModeActivity and
            // clears the link.
            case R.id.menuExit: {
                Action_Flag = 4;
                ETC_BLE_TIMER.start();

                return true;

            }
            default:
                break;
        }

        return false;
    }

    /**
     * Reloads the five main settings into Global and the stored values of the chosen guideline
     * set, then builds a new GuideLine and passes it to Global, this activity and, when they
     * exist, compression and respiration.
     */
    private void updateGuideline() {
        int[] values = new int[21];
        float[] inch = new float[4];

        int[] main_values = new int[5];

        // Stored values fall back to Global.MAIN_SETTINGS_VALUES. Indexes 0 to 4 map to
        // difficulty, guideline set, FND mode, unit and scoring.
        for (int i = 0; i < main_values.length; i++) {

            main_values[i] = getSharedPreferences("SEEM2_SET_MAIN_VALUE", Activity.MODE_PRIVATE).getInt(String.format("%s%d", "SET_MAIN_VALUE", i + 1), Global.MAIN_SETTINGS_VALUES[i]);

            // 메인 설정값 반영
            if (i == 0) {
                Global.GameDifficulty = main_values[0];
            } else if (i == 1) {
                Global.GuideLines = main_values[1];
            } else if (i == 2) {
                Global.FND_Mode = main_values[2];
            } else if (i == 3) {
                Global.System_Unit = main_values[3];
            } else if (i == 4) {
                Global.Evaluation_Scoring = main_values[4];
            }
        }

        // Only guideline sets 1 to 3 are read; any other value leaves every entry of values and
        // inch at 0.
        if (Global.GuideLines == 1) {
            SharedPreferences pref = getSharedPreferences("SEEM2_TRAINING_VALUE1", Activity.MODE_PRIVATE);
            getSharedPreferences("SEEM2_SET_INCH_VALUE1", Activity.MODE_PRIVATE);

            for (int i = 0; i < values.length; i++)
                values[i] = pref.getInt(String.format(Locale.KOREA, "%s%d", "SET_TRAINING_VALUE1", i + 1), Global.DEFAULT_VALUES[i]);

            for (int j = 0; j < inch.length; j++) {
                // The key appends j + 0.01 with two decimals. With a dot separator, j = 0 gives
                // "SET_INCH_VALUE10.01".
                inch[j] = getSharedPreferences("SEEM2_SET_INCH_VALUE1", Activity.MODE_PRIVATE).getFloat(String.format("%s%.2f", "SET_INCH_VALUE1", (j + 0.01f)), Global.DEFAULT_INCH_VALUE[j]);
            }
        } else if (Global.GuideLines == 2) {
            SharedPreferences pref = getSharedPreferences("SEEM2_TRAINING_VALUE2", Activity.MODE_PRIVATE);
            for (int i = 0; i < values.length; i++)
                values[i] = pref.getInt(String.format(Locale.KOREA, "%s%d", "SET_TRAINING_VALUE2", i + 1), Global.DEFAULT_VALUES[i]);

            for (int j = 0; j < inch.length; j++) {
                inch[j] = getSharedPreferences("SEEM2_SET_INCH_VALUE2", Activity.MODE_PRIVATE).getFloat(String.format("%s%.2f", "SET_INCH_VALUE2", (j + 0.01f)), Global.DEFAULT_INCH_VALUE[j]);
            }
        } else if (Global.GuideLines == 3) {
            SharedPreferences pref = getSharedPreferences("SEEM2_TRAINING_VALUE3", Activity.MODE_PRIVATE);
            for (int i = 0; i < values.length; i++)
                values[i] = pref.getInt(String.format(Locale.KOREA, "%s%d", "SET_TRAINING_VALUE3", i + 1), Global.DEFAULT_VALUES[i]);
            for (int j = 0; j < inch.length; j++) {
                inch[j] = getSharedPreferences("SEEM2_SET_INCH_VALUE3", Activity.MODE_PRIVATE).getFloat(String.format("%s%.2f", "SET_INCH_VALUE3", (j + 0.01f)), Global.DEFAULT_INCH_VALUE[j]);
            }
        }

        // The constructor takes the 21 stored values in order. Fixed numbers are placed at three
        // positions, and the first two inch values are scaled by 1000.
        Global.guideLine = guideLine = new GuideLine(
                values[0],
                values[1],
                values[2],
                values[3],
                10,
                values[4],
                values[5],
                values[6],
                values[7],
                values[8],
                values[9],
                values[10],
                inch[0] * 1000,
                inch[1] * 1000,
                values[11],
                values[12],
                values[13],
                values[14],
                values[15],
                1000, // Kvalue 1000
                100,  // Kvalue 100
                values[16],
                values[17],
                values[18],
                values[19],
                values[20],
                inch[2],
                inch[3]
        );

        // 사용자 설정값 및 환경변수값 변경시 관련 정보 클래스내 업데이트 처리
        if (compression != null && respiration != null) {
            // Both objects receive the new guideLine here only when they already exist; on the
            // first call from TrainingActivity_Control_Init they do not yet.
            compression.guideLine = guideLine;
            respiration.guideLine = guideLine;
        }
    }

    //============================================================================================ Activity Life Cycle Methods
    @Override
    public void onStart() {
        // If Bluetooth is off, asks for it to be enabled; otherwise, if no connection exists,
        // reconnects to the saved address. Then it reloads the guideline and refreshes the
        // difficulty display.
        super.onStart();

        try {
            if (!Global.mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 3);
            } else {

                if (Global.bluetooth_commConn == null) {
                    SETUP_BLUETOOTH_COMM();

                    // The address comes from the last successful connectDevice.
                    String BLUETOOTH_ADDRESS = getSharedPreferences("SEEM2_BLUETOOTH_ID", Activity.MODE_PRIVATE).getString("BLUETOOTH_ID", "00:00:00:00:00:00");

                    BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(BLUETOOTH_ADDRESS);

                    Global.bluetooth_commConn.connect(device, true);
                }
            }

            // This shares the try with the Bluetooth steps, so an exception there also skips the
            // guideline reload.
            updateGuideline();

            animation_mode.Game_Difficulty_Gui_Init(Global.GameDifficulty);

        } catch (Exception e) {
        }
    }

    /**
     * Called when SEND_BLE_TIMER finishes. It clears the session's time, data, charts and UI, sets
     * Action_Flag to 1 so frames get scored, and starts the selected metronome.
     */
    private void Start_Action_Init() {

        Action_Flag = 1;

        // Clearing this lets the first compression of the new session set mStartTime.
        compFirst = false;

        timeInfo.clear();

        compression.clear();
        respiration.clear();

        tvUserName.setText(Global.UserName);

        graph_mode.Comp_Chart_Init();
        graph_mode.Resp_Chart_Init();

        animation_mode.Game_Difficulty_Gui_Init(Global.GameDifficulty);

        Global global = (Global) Training_Act.getApplication();
        global.init();

        // GameOver 이미지뷰 안보이게 처리
        animation_mode.imgGameOverAction.setVisibility(View.INVISIBLE);

        // Hands Off Time Init
        animation_mode.tvHandsOffTime.setVisibility(View.INVISIBLE);

        graph_mode.tvHandsOffTimeGraph.setVisibility(View.INVISIBLE);
        // 그래프 계산용 초기화 처리
        String strCount = String.format(Locale.KOREA, "%d / %d", TotalCompCount, guideLine.getCompCount());
        animation_mode.tvCount.setText(strCount);
        animation_mode.tvGoodCompressionCount.setText(R.string.zero_init);
        animation_mode.tvGoodCompressionPer.setText("0 %");

        // Compression Depth
        if (Global.System_Unit == 0)
            graph_mode.tvCompDepth.setText(R.string.depth_init);
        else
            graph_mode.tvCompDepth.setText(R.string.depth_init_in);


        graph_mode.tvRespVolume.setText(R.string.volume_init);

        Main_Button_Action(
                false,
                true,
                true,
                false,
                true);

        // The Bluetooth menu stays disabled for the whole session; StopEvent enables it again.
        menuBluetooth.setEnabled(false);

        // The default "5" only stops playback, so no sound plays unless a selection was made.
        int numInt = Integer.parseInt(Metronome_Select);

        Metronome_Sound_Action(numInt);

        // CompRate is cleared so the Result button averages only this session's velocities.
        CompRate.clear();
    }

    /**
     * Re-enables the Bluetooth menu three seconds after a disconnect, but only when an adapter
     * exists.
     */
    private static void restoreBluetooth(final TrainingActivity theMain) {
        try {
            // 블루투스 복구 --------------------
            if (null != Global.mBluetoothAdapter) {

                // 3초 후 블루투스 메뉴 다시 활성화
                Handler mHandler = new Handler();
                // The Runnable checks the menu for null because the item is assigned only in
                // onCreateOptionsMenu.
                Runnable mRun = new Runnable() {
                    @Override
                    public void run() {
                        if (null != theMain.menuBluetooth)
                            theMain.menuBluetooth.setEnabled(true);
                    }
                };
                mHandler.postDelayed(mRun, 3000);
            }
        } catch (Exception e) {
            Toast.makeText(theMain, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed so it does not leave the screen; the Exit menu is the way out.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (Global.bluetooth_commConn != null) {
                // A connection in state 0 is started again when the activity returns to the
                // foreground.
                if (Global.bluetooth_commConn.getState() == 0) {
                    Global.bluetooth_commConn.start();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();

        // After stopping the shared connection, the task moves to the back and the process ends,
        // so static state such as compFirst and the Global values starts fresh on the next launch.
        if (Global.bluetooth_commConn != null) {
            Global.bluetooth_commConn.stop();
        }

        this.moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
