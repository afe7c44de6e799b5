/*
 * Dialog-style screen that lets the user pick a device count from 1 to 6 on one custom number
 * picker, saves it to a shared global as a byte, and opens one of two evaluation screens depending
 * on the global evaluation mode. onCreate first configures the pickers from parallel arrays, then
 * builds the title and both buttons inside a scalable layout that uses a fixed 580 by 350 unit
 * space. Cancel closes the screen. OK leaves it open beneath the screen it starts.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ssomai.android.scalablelayout.ScalableLayout;

public class DialogBluetoothDevice  extends Activity {
	
	private Activity act;
	
	private ScalableLayout layoutBluetoothDevice;
	
	private Button btnOk;
	private Button btnCancel;
	
	private LinearLayout Linear1;
	private LinearLayout Linear2;
	
	public int width;
	public int height;
	
	private TextView DialogTitle;
	
	
    /**
     * Sizes the picker array. The loop in onCreate runs over numberPickerResId, so that array and
     * step must not hold more entries than this.
     */
    private static final int LENGTH = 1;                

    /**
     * Picker range is 1 to 6 inclusive, and it starts at 1.
     */
    private final int min = 1;      
    private final int max = 6;   
    private final int values = 1;  

    private final CustomNumberPicker[] numberPickers = new CustomNumberPicker[LENGTH]; 

	
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        int[] step = {1};
        int[] numberPickerResId = {R.id.numberPickerBluetoothNum};
        
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_bluetooth_devices);
		
		act=this;
		
		((Global) this.getApplication()).hideStatusBar(this.getWindow()); 
		
        ActivityStacks.getInstance().addActivity(this); 
        
        
        
		// Entry i of numberPickerResId and step both configure numberPickers[i], so the arrays
		// stay index-aligned.
		for(int i=0; i<numberPickerResId.length; i++){
			numberPickers[i] = findViewById(numberPickerResId[i]);
			
			numberPickers[i].setIndex(i);
			numberPickers[i].setMax(max);
			numberPickers[i].setMin(min);
			numberPickers[i].setValue(values);
			numberPickers[i].setStep(step[i]);
		}
		
		
		
		Bluetooth_Device_Control_Init();
    }
	
	
  	private void Bluetooth_Device_Control_Init()
  	{
  		layoutBluetoothDevice = findViewById(R.id.layoutBluetoothDevice);

  		Linear1 = findViewById(R.id.Linear1);
  		Linear2 = findViewById(R.id.Linear2);
  		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		 // Screen size in pixels, kept in public fields.
		 width = size.x;
		 height = size.y;
		 
		 
		// Every position given to addView and moveChildView below is in this 580 by 350 unit
		// space, not in pixels.
		layoutBluetoothDevice.setScaleHeight(350.0f);
		layoutBluetoothDevice.setScaleWidth(580.0f);
  		
  		DialogTitle = new TextView(this);
  		// The title spans the full 580-unit width, 20 units from the top.
  		layoutBluetoothDevice.addView(DialogTitle, 0.0f, 20.0f, 580.0f, 35.0f);
		DialogTitle.setText(R.string.bluetooth_device_number1);
		DialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		DialogTitle.setTypeface(null, Typeface.BOLD);
		DialogTitle.setTextColor(Color.WHITE);		
		layoutBluetoothDevice.setScale_TextSize(DialogTitle, 25.0f);

		
				
		btnOk = new Button(this);
  		// OK covers x 300 to 525 and Cancel covers x 60 to 285, both on the band starting at y
  		// 290.
  		layoutBluetoothDevice.addView(btnOk, 300.0f, 290.0f, 225.0f, 44.0f);
  		btnOk.setBackgroundResource(R.drawable.bg_dialog_ok);
  		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast to byte is lossless because the picker only yields 1 to 6.
				Global.BluetoothDevice_Number = (byte)numberPickers[0].getValue();
				
				// For any mode other than 1 or 2, the count is stored but nothing opens, and this
				// dialog stays on screen.
				if(Global.Evaluation_Mode == 1){		// 블루투스 총
					Intent intent = new Intent(DialogBluetoothDevice.this, Evaluation_Mode_Activity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				}
				else if(Global.Evaluation_Mode == 2){	// 와이파이 총
					Intent intent = new Intent(DialogBluetoothDevice.this, Evaluation_Mode_WiFi_Activity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				}
			}
  		});
  		
		
		
  		btnCancel = new Button(this);
  		layoutBluetoothDevice.addView(btnCancel, 60.0f, 290.0f, 225.0f, 44.0f);
  		btnCancel.setBackgroundResource(R.drawable.bg_dialog_cancel);
  		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
  		});
  		
  		

		// Places Linear1 in the band from y 120 to 320, between the title and the buttons.
		layoutBluetoothDevice.moveChildView(Linear1, 0.0f, 120.0f, 580.0f, 200.0f);
 	}
   	

}
