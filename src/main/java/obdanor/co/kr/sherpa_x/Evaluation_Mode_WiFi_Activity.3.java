package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ssomai.android.scalablelayout.ScalableLayout;
import java.util.Locale;

/**
 * Evaluation screen with up to six device panels, a row of control buttons, and name and status
 * labels for each slot. Every position and size is given in a 1280 x 800 reference grid and scaled
 * to the real display. Each value multiplies first and divides last, so integer division truncates
 * only once. On a 1920 x 1200 display the panel width 425*1920/1280 gives 637.
 */
public class Evaluation_Mode_WiFi_Activity extends Activity {
    //--------------------------------------------//
    // LAYOUT
    //--------------------------------------------//
    private ScalableLayout layoutEvaluation;
	private FrameLayout fmEvaluationBG;
	public GuideLine guideLine;
    //--------------------------------------------//
    // BUTTON
    //--------------------------------------------//
	private Button btnStartEval, btnPauseEval, btnStopEval, btnResultEval, btnChecklistEval;
    //--------------------------------------------//
    // TEXTVIEW
    //--------------------------------------------//
	private TextView tvTimeEval;
	/**
	 * One status label and one name label per device slot, 0 to 5 in order.
	 */
	public TextView tvBleStatus1, tvBleStatus2, tvBleStatus3, tvBleStatus4, tvBleStatus5, tvBleStatus6;
	public TextView tvUserName1, tvUserName2, tvUserName3, tvUserName4, tvUserName5, tvUserName6;
	public TextView tvGroup,tvUserNameMul;
	public Button btnGroup, btnUserNameMul;
    //--------------------------------------------//
    // IMAGE VIEW
    //--------------------------------------------//
	private ImageView imgTabletID;
    //--------------------------------------------//
    // TIMER
    //--------------------------------------------//
	private CountDownTimer ETC_BLE_TIMER,START_ALERT_TIMER;
    //--------------------------------------------//
    // FLAG
    //--------------------------------------------//
    private int Action_Flag, Checklist_Flag;
    //--------------------------------------------//
    // DEVICE
    //--------------------------------------------//
    private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
    private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
    private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
    private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
    private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
    private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;

    /**
     * Display size in pixels, set from the default display in Evaluation_Mode_Control_Init. Every
     * layout value on this screen is scaled from these two numbers.
     */
    public int width, height;
    /**
     * Set to true by the pause button, which also re-enables Start and disables Pause. Nothing in
     * this method sets it back to false.
     */
    boolean Pause;

    /**
     * Builds every view of the screen in code and attaches its listeners. It must run before any
     * click or touch handler here, since those use the fields it assigns.
     */
    private void Evaluation_Mode_Control_Init(){
        Global.Evaluation_Scoring = 1;
        layoutEvaluation = (ScalableLayout)findViewById(R.id.layoutEvaluation);
        Display mDisplay = getWindowManager().getDefaultDisplay();
        Point mSize = new Point();
        mDisplay.getSize(mSize);
        width = mSize.x;
        height = mSize.y;
        // The scale height is cut to 710/800 of the display. That is where the background frame
        // ends (110 + 600 = 710) and, within a unit, where the lower device row ends (446 + 265 =
        // 711). On an 800-pixel display this is 710; on 1200 it is 1065.
        layoutEvaluation.setScaleHeight(710 * height / 800);
        layoutEvaluation.setScaleWidth(width);

        checkPermission();

        ///////////////////////////////////////////////////////////////////////////////////////////
        //버튼및 텍스트생성
        ///////////////////////////////////////////////////////////////////////////////////////////
        fmEvaluationBG = (FrameLayout) findViewById(R.id.fmEvaluationBG);
        // The background frame covers the full 1280 width from y 110 to 710.
        layoutEvaluation.moveChildView(fmEvaluationBG, 0, 110*height/800, 1280*width/1280, 600*height/800);

        FrameLayout main_bluetooth_device1 = (FrameLayout) findViewById(R.id.fmBleDevice1);
        // Panels form a 3 x 2 grid. Columns start at x 0, 425 and 852 and are 425 wide, so the
        // last ends at 1277. Rows start at y 146 and 446 and are 265 high.
        layoutEvaluation.moveChildView(main_bluetooth_device1, 0, 146*height/800, 425*width/1280, 265*height/800);

        FrameLayout main_bluetooth_device2 = (FrameLayout) findViewById(R.id.fmBleDevice2);
        layoutEvaluation.moveChildView(main_bluetooth_device2, 425*width/1280, 146*height/800, 425*width/1280, 265*height/800);

        FrameLayout main_bluetooth_device3 = (FrameLayout) findViewById(R.id.fmBleDevice3);
        layoutEvaluation.moveChildView(main_bluetooth_device3, 852*width/1280, 146*height/800, 425*width/1280, 265*height/800);

        FrameLayout main_bluetooth_device4 = (FrameLayout) findViewById(R.id.fmBleDevice4);
        layoutEvaluation.moveChildView(main_bluetooth_device4, 0, 446*height/800, 425*width/1280, 265*height/800);

        FrameLayout main_bluetooth_device5 = (FrameLayout) findViewById(R.id.fmBleDevice5);
        layoutEvaluation.moveChildView(main_bluetooth_device5, 425*width/1280, 446*height/800, 425*width/1280, 265*height/800);

        FrameLayout main_bluetooth_device6 = (FrameLayout) findViewById(R.id.fmBleDevice6);
        layoutEvaluation.moveChildView(main_bluetooth_device6, 852*width/1280, 446*height/800, 425*width/1280, 265*height/800);


        btnStartEval = new Button(this);
        // Buttons sit at x 0, 90, 180, 270 and 360, each 100 wide, so neighbours overlap by 10
        // units.
        layoutEvaluation.addView(btnStartEval, 0, 0, 100*width/1280, 100*height/800);
        // The one-argument setTextAppearance exists only from API 23 (M); older versions need the
        // overload that takes a Context.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            btnStartEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else{
            btnStartEval.setTextAppearance(R.style.customSmallButton);
        }
        btnStartEval.setText(R.string.menu_txt_1);
        btnStartEval.setGravity(Gravity.CENTER_HORIZONTAL);
        btnStartEval.setTypeface(null, Typeface.BOLD);
        // All five buttons are created hidden, and nothing in this method shows them.
        btnStartEval.setVisibility(View.INVISIBLE);
        btnStartEval.setBackgroundResource(R.drawable.bg_start);
        // A top padding of 60 out of the 100-unit button height puts the label in the bottom 40
        // units, below the upper part of the background image.
        btnStartEval.setPadding(0, 60*height/800, 0, 0);
        // Button text scales by height/700 while the labels below scale by height/800. At height
        // 800 this gives 22 versus 20.
        layoutEvaluation.setScale_TextSize(btnStartEval, 20*height/700);
        btnStartEval.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v){
                // Started on every Start click, before any panel is reset.
                START_ALERT_TIMER.start();

                String StrComp, StrResp;

                // The leading space in " %d" separates the number from the event_4 text it is
                // appended to. Both counts are read once and shared by every panel.
                StrComp = String.format(" %d",guideLine.getCompCount());
                StrResp = String.format(" %d",guideLine.getRespCount());

                // Resets only the first Global.BluetoothDevice_Number panels; indexes beyond 5
                // match no branch. Each reset slot also has its name and status labels disabled
                // and greyed.
                for(int i=0; i< Global.BluetoothDevice_Number; i++){
                    if(i==0) {
                        evaluation_mode_bluetoothDevice1.ViewMode(true);
                        evaluation_mode_bluetoothDevice1.CheckListClear();
                        evaluation_mode_bluetoothDevice1.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice1.tvProgressComp.setText(getResources().getString(R.string.event_4) + StrComp);
                        evaluation_mode_bluetoothDevice1.tvProgressResp.setText(getResources().getString(R.string.event_4) + StrResp);

                        evaluation_mode_bluetoothDevice1.COUNT_INIT();
                        tvBleStatus1.setEnabled(false);
                        tvBleStatus1.setTextColor(Color.GRAY);
                        tvUserName1.setEnabled(false);
                        tvUserName1.setTextColor(Color.GRAY);
                    }else if(i==1) {
                        evaluation_mode_bluetoothDevice2.ViewMode(true);
                        evaluation_mode_bluetoothDevice2.CheckListClear();
                        evaluation_mode_bluetoothDevice2.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice2.tvProgressComp.setText(getResources().getString(R.string.event_4) + StrComp);
                        evaluation_mode_bluetoothDevice2.tvProgressResp.setText(getResources().getString(R.string.event_4) + StrResp);

                        evaluation_mode_bluetoothDevice2.COUNT_INIT();
                        tvBleStatus2.setEnabled(false);
                        tvBleStatus2.setTextColor(Color.GRAY);
                        tvUserName2.setEnabled(false);
                        tvUserName2.setTextColor(Color.GRAY);
                    }else if(i==2) {
                        evaluation_mode_bluetoothDevice3.ViewMode(true);
                        evaluation_mode_bluetoothDevice3.CheckListClear();
                        evaluation_mode_bluetoothDevice3.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice3.tvProgressComp.setText(getResources().getString(R.string.event_4) + StrComp);
                        evaluation_mode_bluetoothDevice3.tvProgressResp.setText(getResources().getString(R.string.event_4) + StrResp);

                        evaluation_mode_bluetoothDevice3.COUNT_INIT();
                        tvBleStatus3.setEnabled(false);
                        tvBleStatus3.setTextColor(Color.GRAY);
                        tvUserName3.setEnabled(false);
                        tvUserName3.setTextColor(Color.GRAY);
                    }else if(i==3) {
                        evaluation_mode_bluetoothDevice4.ViewMode(true);
                        evaluation_mode_bluetoothDevice4.CheckListClear();
                        evaluation_mode_bluetoothDevice4.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice4.tvProgressComp.setText(getResources().getString(R.string.event_4) + StrComp);
                        evaluation_mode_bluetoothDevice4.tvProgressResp.setText(getResources().getString(R.string.event_4) + StrResp);

                        evaluation_mode_bluetoothDevice4.COUNT_INIT();
                        tvBleStatus4.setEnabled(false);
                        tvBleStatus4.setTextColor(Color.GRAY);
                        tvUserName4.setEnabled(false);
                        tvUserName4.setTextColor(Color.GRAY);
                    }else if(i==4) {
                        evaluation_mode_bluetoothDevice5.ViewMode(true);
                        evaluation_mode_bluetoothDevice5.CheckListClear();
                        evaluation_mode_bluetoothDevice5.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice5.tvProgressComp.setText(getResources().getString(R.string.event_4) + StrComp);
                        evaluation_mode_bluetoothDevice5.tvProgressResp.setText(getResources().getString(R.string.event_4) + StrResp);

                        evaluation_mode_bluetoothDevice5.COUNT_INIT();
                        tvBleStatus5.setEnabled(false);
                        tvBleStatus5.setTextColor(Color.GRAY);
                        tvUserName5.setEnabled(false);
                        tvUserName5.setTextColor(Color.GRAY);
                    }else if(i==5) {
                        evaluation_mode_bluetoothDevice6.ViewMode(true);
                        evaluation_mode_bluetoothDevice6.CheckListClear();
                        evaluation_mode_bluetoothDevice6.TimeLabels.clear();
                        evaluation_mode_bluetoothDevice6.tvProgressComp.setText(getResources().getString(R.string.event_4) + StrComp);
                        evaluation_mode_bluetoothDevice6.tvProgressResp.setText(getResources().getString(R.string.event_4) + StrResp);

                        evaluation_mode_bluetoothDevice6.COUNT_INIT();
                        tvBleStatus6.setEnabled(false);
                        tvBleStatus6.setTextColor(Color.GRAY);
                        tvUserName6.setEnabled(false);
                        tvUserName6.setTextColor(Color.GRAY);
                    }
                }
            }
        });

        btnPauseEval = new Button(this);
        layoutEvaluation.addView(btnPauseEval, 90*width/1280, 0, 100*width/1280, 100*height/800);
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            btnPauseEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else{
            btnPauseEval.setTextAppearance(R.style.customSmallButton);
        }
        btnPauseEval.setText(R.string.menu_txt_2);
        btnPauseEval.setGravity(Gravity.CENTER_HORIZONTAL);
        btnPauseEval.setTypeface(null, Typeface.BOLD);
        btnPauseEval.setVisibility(View.INVISIBLE);
        btnPauseEval.setBackgroundResource(R.drawable.bg_pause);
        btnPauseEval.setPadding(0, 60*height/800, 0, 0);
        layoutEvaluation.setScale_TextSize(btnPauseEval, 20*height/700);
        btnPauseEval.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause, stop and all six status labels start the same ETC_BLE_TIMER and differ
                // only in Action_Flag: 3 for pause, 2 for stop, 5 for a status label. The flag has
                // to be assigned before start() is called, and a later assignment replaces an
                // earlier one.
                Action_Flag = 3;
                ETC_BLE_TIMER.start();

                Pause = true;
                btnStartEval.setEnabled(true);
                btnPauseEval.setEnabled(false);
            }
        });

        btnStopEval = new Button(this);
        layoutEvaluation.addView(btnStopEval, 180*width/1280, 0, 100*width/1280, 100*height/800);
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            btnStopEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else{
            btnStopEval.setTextAppearance(R.style.customSmallButton);
        }
        btnStopEval.setText(R.string.menu_txt_3);
        btnStopEval.setGravity(Gravity.CENTER_HORIZONTAL);
        btnStopEval.setVisibility(View.INVISIBLE);
        btnStopEval.setTypeface(null, Typeface.BOLD);
        btnStopEval.setBackgroundResource(R.drawable.bg_stop);
        btnStopEval.setPadding(0, 60*height/800, 0, 0);
        layoutEvaluation.setScale_TextSize(btnStopEval, 20*height/700);
        btnStopEval.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v){
                // The Handler is bound to the looper of the thread running onClick, the main
                // thread, so handleMessage runs there too. Action_Flag becomes 2 only when the
                // message arrives 1000 ms after the click, not at the click itself. Each click
                // creates a new Handler and queues one more message.
                Handler m1Handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        Action_Flag = 2;
                        ETC_BLE_TIMER.start();
                    }
                };
                m1Handler.sendEmptyMessageDelayed(0,1000);


            }
        });

        btnResultEval = new Button(this);
        layoutEvaluation.addView(btnResultEval, 270*width/1280, 0, 100*width/1280, 100*height/800);
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            btnResultEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else{
            btnResultEval.setTextAppearance(R.style.customSmallButton);
        }
        btnResultEval.setText(R.string.menu_txt_4);
        btnResultEval.setGravity(Gravity.CENTER_HORIZONTAL);
        // Result and checklist start disabled as well as hidden.
        btnResultEval.setEnabled(false);
        btnResultEval.setTypeface(null, Typeface.BOLD);
        btnResultEval.setBackgroundResource(R.drawable.bg_result);
        btnResultEval.setPadding(0, 60*height/800, 0, 0);
        btnResultEval.setVisibility(View.INVISIBLE);
        layoutEvaluation.setScale_TextSize(btnResultEval, 20*height/700);
        btnResultEval.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first Global.BluetoothDevice_Number devices are read. The if-chain
                // covers indexes 0 to 5, so a count above 6 handles no more than six.
                // Global.eventList needs at least as many slots as the count, and at most six are
                // written.
                for(int i=0; i< Global.BluetoothDevice_Number; i++) {
                    if (i == 0) {
                        evaluation_mode_bluetoothDevice1.getCompression_Data();
                        Global.eventList[0] = evaluation_mode_bluetoothDevice1.eventList;
                    }else if(i == 1){
                        evaluation_mode_bluetoothDevice2.getCompression_Data();
                        Global.eventList[1] = evaluation_mode_bluetoothDevice2.eventList;
                    }else if(i == 2){
                        evaluation_mode_bluetoothDevice3.getCompression_Data();
                        Global.eventList[2] = evaluation_mode_bluetoothDevice3.eventList;
                    }else if(i == 3){
                        evaluation_mode_bluetoothDevice4.getCompression_Data();
                        Global.eventList[3] = evaluation_mode_bluetoothDevice4.eventList;
                    }else if(i == 4){
                        evaluation_mode_bluetoothDevice5.getCompression_Data();
                        Global.eventList[4] = evaluation_mode_bluetoothDevice5.eventList;
                    }else if(i == 5){
                        evaluation_mode_bluetoothDevice6.getCompression_Data();
                        Global.eventList[5] = evaluation_mode_bluetoothDevice6.eventList;
                    }
                }

                // The event lists are copied into Global.eventList before the score screen is
                // started.
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, ScoreActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                // startActivity returns before ScoreActivity is created, so this flag is already
                // set when that activity starts on the main thread.
                Global.ResultEnable = true;
            }
        });
        btnChecklistEval = new Button(this);
        layoutEvaluation.addView(btnChecklistEval, 360*width/1280, 0, 100*width/1280, 100*height/800);
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            btnChecklistEval.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        }else{
            btnChecklistEval.setTextAppearance(R.style.customSmallButton);
        }
        btnChecklistEval.setText(R.string.button_text_5);
        btnChecklistEval.setGravity(Gravity.CENTER_HORIZONTAL);
        btnChecklistEval.setEnabled(false);
        btnChecklistEval.setTypeface(null, Typeface.BOLD);
        btnChecklistEval.setBackgroundResource(R.drawable.bg_nonchecklist);
        btnChecklistEval.setPadding(0, 60*height/800, 0, 0);
        btnChecklistEval.setVisibility(View.INVISIBLE);

        Locale mLocale = getResources().getConfiguration().locale;
        String strLanguage = mLocale.getLanguage();
        // Language codes are matched as text. Korean and Chinese keep the button at x 360 with
        // text size 20. Polish moves it to x 380 with size 14. Every other language moves it to x
        // 380 with size 19.
        if (strLanguage.contains("ko") || strLanguage.contains("zh")) {
            layoutEvaluation.setScale_TextSize(btnChecklistEval, 20*height/700);
        }else if(strLanguage.equals("pl")){
            layoutEvaluation.moveChildView(btnChecklistEval, 380 * width / 1280, 0, 100 * width / 1280, 100 * height / 800);
            layoutEvaluation.setScale_TextSize(btnChecklistEval, 14*height/700);
        } else {
            layoutEvaluation.moveChildView(btnChecklistEval, 380 * width / 1280, 0, 100 * width / 1280, 100 * height / 800);
            layoutEvaluation.setScale_TextSize(btnChecklistEval, 19*height/700);
        }

        btnChecklistEval.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checklist_Flag toggles between 0 and 1. Going to 1 shows bg_checklist and calls
                // ViewMode(false); going back to 0 shows bg_nonchecklist and calls ViewMode(true).
                // Only the first Global.BluetoothDevice_Number panels change.
                if (Checklist_Flag == 0) {
                    Checklist_Flag = 1;
                    btnChecklistEval.setBackgroundResource(R.drawable.bg_checklist);
                    for(int i=0; i< Global.BluetoothDevice_Number; i++){
                        if(i==0) {
                            evaluation_mode_bluetoothDevice1.ViewMode(false);
                        }else if(i==1) {
                            evaluation_mode_bluetoothDevice2.ViewMode(false);
                        }else if(i==2) {
                            evaluation_mode_bluetoothDevice3.ViewMode(false);
                        }else if(i==3) {
                            evaluation_mode_bluetoothDevice4.ViewMode(false);
                        }else if(i==4) {
                            evaluation_mode_bluetoothDevice5.ViewMode(false);
                        }else if(i==5) {
                            evaluation_mode_bluetoothDevice6.ViewMode(false);
                        }
                    }
                } else {
                    Checklist_Flag = 0;
                    btnChecklistEval.setBackgroundResource(R.drawable.bg_nonchecklist);
                    for(int i=0; i< Global.BluetoothDevice_Number; i++){
                        if(i==0) {
                            evaluation_mode_bluetoothDevice1.ViewMode(true);
                        }else if(i==1) {
                            evaluation_mode_bluetoothDevice2.ViewMode(true);
                        }else if(i==2) {
                            evaluation_mode_bluetoothDevice3.ViewMode(true);
                        }else if(i==3) {
                            evaluation_mode_bluetoothDevice4.ViewMode(true);
                        }else if(i==4) {
                            evaluation_mode_bluetoothDevice5.ViewMode(true);
                        }else if(i==5) {
                            evaluation_mode_bluetoothDevice6.ViewMode(true);
                        }
                    }
                }

            }
        });

        tvTimeEval = new TextView(this);
        // The time label spans the full width over the top 90 units. It is added after the
        // buttons, so it is drawn over them.
        layoutEvaluation.addView(tvTimeEval, 0, 0, width, 90*height/800);
        tvTimeEval.setText(R.string.run_time);
        tvTimeEval.setGravity(Gravity.CENTER_HORIZONTAL);
        tvTimeEval.setTypeface(null, Typeface.BOLD);
        tvTimeEval.setTextColor(Color.WHITE);

        layoutEvaluation.setScale_TextSize(tvTimeEval, 60*height/800);


        ///////////////////////////////////////////////////////////////////////////////////////////
        //기기번호별 사용자이름
        ///////////////////////////////////////////////////////////////////////////////////////////
        tvUserName1 = new TextView(this);
        // Name labels sit 55 units into each column, in the 35-unit strip just above each panel
        // row. The upper strip ends at 110 + 35 = 145, above the panel top at 146; the lower one
        // ends at 410 + 35 = 445, above 446.
        layoutEvaluation.addView(tvUserName1, 55*width/1280, 110*height/800, 200*width/1280, 35*height/800);
        tvUserName1.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName1.setTypeface(null, Typeface.BOLD);

        layoutEvaluation.setScale_TextSize(tvUserName1, 20*height/800);
        // onTouch is called for every event of a gesture (down, move, up), not only for a tap.
        // Returning false leaves the event to the view.
        tvUserName1.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The slot is stored globally before the dialog starts. Request code 6 is shared
                // by all six name labels, btnUserNameMul and tvUserNameMul, so the slot is known
                // only through Global.Selected_DeviceID.
                Global.Selected_DeviceID = 0;
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserName2 = new TextView(this);
        layoutEvaluation.addView(tvUserName2, 480*width/1280, 110*height/800, 200*width/1280, 35*height/800);
        tvUserName2.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName2.setTypeface(null, Typeface.BOLD);

        layoutEvaluation.setScale_TextSize(tvUserName2, 20*height/800);
        tvUserName2.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 1;
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserName3 = new TextView(this);
        layoutEvaluation.addView(tvUserName3, 905*width/1280, 110*height/800, 200*width/1280, 35*height/800);
        tvUserName3.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName3.setTypeface(null, Typeface.BOLD);

        layoutEvaluation.setScale_TextSize(tvUserName3, 20*height/800);
        tvUserName3.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 2;
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });


        tvUserName4 = new TextView(this);
        layoutEvaluation.addView(tvUserName4, 55*width/1280, 410*height/800, 200*width/1280, 35*height/800);
        tvUserName4.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName4.setTypeface(null, Typeface.BOLD);

        layoutEvaluation.setScale_TextSize(tvUserName4, 20*height/800);
        tvUserName4.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 3;
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserName5 = new TextView(this);
        layoutEvaluation.addView(tvUserName5, 480*width/1280, 410*height/800, 200*width/1280, 35*height/800);
        tvUserName5.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName5.setTypeface(null, Typeface.BOLD);

        layoutEvaluation.setScale_TextSize(tvUserName5, 20*height/800);
        tvUserName5.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 4;
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserName6 = new TextView(this);
        layoutEvaluation.addView(tvUserName6, 905*width/1280, 410*height/800, 200*width/1280, 35*height/800);
        tvUserName6.setTextColor(getResources().getColor(R.color.COLOR_ORANGE));
        tvUserName6.setTypeface(null, Typeface.BOLD);

        layoutEvaluation.setScale_TextSize(tvUserName6, 20*height/800);
        tvUserName6.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 5;
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        //--------------------------------------------//
        // BLE 이름표현
        //--------------------------------------------//
        tvBleStatus1 = new TextView(this);
        // Status labels sit at x 295, 720 and 1150, on the same rows as the name labels, and start
        // hidden.
        layoutEvaluation.addView(tvBleStatus1, 295*width/1280, 110*height/800, 160*width/1280, 35*height/800);
        tvBleStatus1.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus1.setTypeface(null, Typeface.BOLD);
        tvBleStatus1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable, 0, 0, 0);
        tvBleStatus1.setText(R.string.bluetooth_title_1);
        tvBleStatus1.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus1, 20*height/800);
        tvBleStatus1.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 0;
                // The slot and Action_Flag 5 are both set before the shared timer starts.
                Action_Flag = 5;
                ETC_BLE_TIMER.start();
                return false;
            }
        });

        tvBleStatus2 = new TextView(this);
        layoutEvaluation.addView(tvBleStatus2, 720*width/1280, 110*height/800, 160*width/1280, 35*height/800);
        tvBleStatus2.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus2.setTypeface(null, Typeface.BOLD);
        tvBleStatus2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
        tvBleStatus2.setText(R.string.bluetooth_title_1);
        tvBleStatus2.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus2, 20*height/800);
        tvBleStatus2.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 1;
                Action_Flag = 5;
                ETC_BLE_TIMER.start();
                return false;
            }
        });

        tvBleStatus3 = new TextView(this);
        layoutEvaluation.addView(tvBleStatus3, 1150*width/1280, 110*height/800, 160*width/1280, 35*height/800);
        tvBleStatus3.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus3.setTypeface(null, Typeface.BOLD);
        tvBleStatus3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
        tvBleStatus3.setText(R.string.bluetooth_title_1);
        tvBleStatus3.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus3, 20*height/800);
        tvBleStatus3.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 2;
                Action_Flag = 5;
                ETC_BLE_TIMER.start();
                return false;
            }
        });

        tvBleStatus4 = new TextView(this);
        layoutEvaluation.addView(tvBleStatus4, 295*width/1280, 410*height/800, 160*width/1280, 35*height/800);
        tvBleStatus4.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus4.setTypeface(null, Typeface.BOLD);
        tvBleStatus4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
        tvBleStatus4.setText(R.string.bluetooth_title_1);
        tvBleStatus4.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus4, 20*height/800);
        tvBleStatus4.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 3;
                Action_Flag = 5;
                ETC_BLE_TIMER.start();
                return false;
            }
        });

        tvBleStatus5 = new TextView(this);
        layoutEvaluation.addView(tvBleStatus5, 720*width/1280, 410*height/800, 160*width/1280, 35*height/800);
        tvBleStatus5.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus5.setTypeface(null, Typeface.BOLD);
        tvBleStatus5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
        tvBleStatus5.setText(R.string.bluetooth_title_1);
        tvBleStatus5.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus5, 20*height/800);
        tvBleStatus5.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 4;
                Action_Flag = 5;
                ETC_BLE_TIMER.start();
                return false;
            }
        });

        tvBleStatus6 = new TextView(this);
        layoutEvaluation.addView(tvBleStatus6, 1150*width/1280, 410*height/800, 160*width/1280, 35*height/800);
        tvBleStatus6.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
        tvBleStatus6.setTypeface(null, Typeface.BOLD);
        tvBleStatus6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable, 0, 0, 0);
        tvBleStatus6.setText(R.string.bluetooth_title_1);
        tvBleStatus6.setVisibility(View.INVISIBLE);

        layoutEvaluation.setScale_TextSize(tvBleStatus6, 20*height/800);
        tvBleStatus6.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Global.Selected_DeviceID = 5;
                Action_Flag = 5;
                ETC_BLE_TIMER.start();
                return false;
            }
        });
        UserNameSET(0xFF, false);

        //--------------------------------------------//
        // Visible State of Group/UserName connection
        //--------------------------------------------//
        btnGroup = new Button(this);
        // Width and height both scale by height/800, so the button stays square whatever the
        // display's aspect ratio.
        layoutEvaluation.addView(btnGroup, 1030*width/1280, 25*height/800, 72*height/800, 72*height/800);
        btnGroup.setBackgroundResource(R.drawable.bg_group);
        btnGroup.setVisibility(View.INVISIBLE);
        btnGroup.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DialogGroupName 액티비티 시작

                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogGroupName.class);
                // Request code 7 is shared with the tvGroup touch listener.
                startActivityForResult(mIntent, 7);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        btnUserNameMul = new Button(this);
        // btnUserNameMul uses the same rectangle as btnGroup, and tvUserNameMul uses the same one
        // as tvGroup. All four start hidden.
        layoutEvaluation.addView(btnUserNameMul, 1030*width/1280, 25*height/800, 72*height/800, 72*height/800);
        btnUserNameMul.setBackgroundResource(R.drawable.bg_group);
        btnUserNameMul.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the per-slot name labels, this leaves Global.Selected_DeviceID at
                // whatever value was last assigned.
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        tvGroup = new TextView(this);
        layoutEvaluation.addView(tvGroup, 1100*width/1280, 25*height/800, 178*height/1280, 72*height/800);
        tvGroup.setText(R.string.run_time);
        tvGroup.setGravity(Gravity.CENTER);
        tvGroup.setTypeface(null, Typeface.BOLD);
        tvGroup.setTextColor(Color.WHITE);
        tvGroup.setText(R.string.group_name_init);
        tvGroup.setVisibility(View.INVISIBLE);
        layoutEvaluation.setScale_TextSize(tvGroup, 22*height/800);
        tvGroup.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogGroupName.class);
                startActivityForResult(mIntent, 7);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        tvUserNameMul = new TextView(this);
        layoutEvaluation.addView(tvUserNameMul, 1100*width/1280, 25*height/800, 178*height/1280, 72*height/800);
        tvUserNameMul.setText(R.string.run_time);
        tvUserNameMul.setGravity(Gravity.CENTER);
        tvUserNameMul.setTypeface(null, Typeface.BOLD);
        tvUserNameMul.setTextColor(Color.WHITE);
        tvUserNameMul.setText(R.string.group_name_init);
        layoutEvaluation.setScale_TextSize(tvUserNameMul, 22*height/800);
        tvUserNameMul.setOnTouchListener(new TextView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Intent mIntent = new Intent(Evaluation_Mode_WiFi_Activity.this, DialogUserName.class);
                startActivityForResult(mIntent, 6);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return false;
            }
        });

        // Global.GroupName is reset to the group_name_init text every time this setup runs, and
        // tvGroup is then rewritten from it.
        Global.GroupName = tvGroup.getText().toString();
        tvGroup.setText(Global.GroupName);
        tvGroup.invalidate();

        btnUserNameMul.setVisibility(View.INVISIBLE);
        tvUserNameMul.setVisibility(View.INVISIBLE);

        // 사용 가능한 Device visible 처리
        for(int i = 0; i< Global.BluetoothDevice_Number; i++){
            if(i==0) {
                tvBleStatus1.setVisibility(View.VISIBLE);
            }else if(i==1) {
                tvBleStatus2.setVisibility(View.VISIBLE);
            }else if(i==2) {
                tvBleStatus3.setVisibility(View.VISIBLE);
            }else if(i==3) {
                tvBleStatus4.setVisibility(View.VISIBLE);
            }else if(i==4) {
                tvBleStatus5.setVisibility(View.VISIBLE);
            }else if(i==5) {
                tvBleStatus6.setVisibility(View.VISIBLE);
            }
        }

        //--------------------------------------------//
        // Tablet ID
        //--------------------------------------------//
        final TextView tvSetTabletID = new TextView(this);
        // Tablet ID text spans x 1000 to 1200 at y 40, just left of imgTabletID, which covers x
        // 1200 to 1240.
        layoutEvaluation.addView(tvSetTabletID, 1000*width/1280, 40*height/800, 200*width/1280, 40*height/800);
        tvSetTabletID.setText(R.string.alarm_msg30);
        tvSetTabletID.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CLIP_VERTICAL);
        tvSetTabletID.setTypeface(null, Typeface.BOLD);
        tvSetTabletID.setTextColor(Color.WHITE);
        layoutEvaluation.setScale_TextSize(tvSetTabletID, 30*height/800);

        imgTabletID = new ImageView(this);
        layoutEvaluation.addView(imgTabletID, 1200*width/1280, 40*height/800, 40*width/1280, 40*height/800);//X, Y, Width, Height

        // Both calls come after tvSetTabletID and imgTabletID have been added to the layout.
        Load_TabletID_Info();
        Send_Tablet_ID();

    }



}
