package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Screen that manages up to six Bluetooth slots, indexed 0 to 5. Each slot has its own connection
 * in Global, its own status view and its own preferences file.
 */
public class Evaluation_Mode_WiFi_Activity extends Activity {

	
	public TextView tvBleStatus1;
	public TextView tvBleStatus2;
	public TextView tvBleStatus3;
	public TextView tvBleStatus4;
	public TextView tvBleStatus5;
	public TextView tvBleStatus6;
	
	private final String[] permissions;
	private final int[] PERMISSIONS_REQUEST;
	
	
	private int Action_Flag;
	private PowerManager.WakeLock wakeLock;
	private CountDownTimer BLE_CONNECT_TIMER;
	private CountDownTimer ETC_BLE_TIMER;

	
	BroadcastReceiver cmReceiver;

	// Connects the chosen slot to the picked device and remembers its address
	private void connectDevice(int DeviceID, Intent data, boolean secure)
	{
		// Any exception is swallowed here, including a missing DEVICE_ADDRESS extra or an address
		// that getRemoteDevice rejects. In that case the slot stays unconnected and no address is
		// saved.
		try
		{
			String address = data.getExtras().getString("DEVICE_ADDRESS");
			BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
			
			// A DeviceID outside 0 to 5 matches no branch, so nothing happens.
			if(DeviceID==0)
			{
				// The slot's connection is set up only when absent, so an existing one is reused
				// for the new device.
				if( Global.bluetooth_commConn1 == null)
				{
					SETUP_BLUETOOTH_COMM(0);
				}
				Global.bluetooth_commConn1.connect(device, secure);
				// The address is saved after connect is called. Ble_Connect reads it back from the
				// same file and key, so both names must stay in step.
				SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID1", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = Bluetooth_Address.edit();
				editor.putString("BLUETOOTH_ID1", address);
				editor.apply();
			}
			else if(DeviceID==1)
			{
				if( Global.bluetooth_commConn2 == null)
				{
					SETUP_BLUETOOTH_COMM(1);
				}
				Global.bluetooth_commConn2.connect(device, secure);
				SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID2", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = Bluetooth_Address.edit();
				editor.putString("BLUETOOTH_ID2", address);
				editor.apply();
			}
			else if(DeviceID==2)
			{
				if( Global.bluetooth_commConn3 == null)
				{
					SETUP_BLUETOOTH_COMM(2);
				}
				Global.bluetooth_commConn3.connect(device, secure);
				SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID3", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = Bluetooth_Address.edit();
				editor.putString("BLUETOOTH_ID3", address);
				editor.apply();
			}
			else if(DeviceID==3)
			{
				if( Global.bluetooth_commConn4 == null)
				{
					SETUP_BLUETOOTH_COMM(3);
				}
				Global.bluetooth_commConn4.connect(device, secure);
				SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID4", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = Bluetooth_Address.edit();
				editor.putString("BLUETOOTH_ID4", address);
				editor.apply();
			}
			else if(DeviceID==4)
			{
				if( Global.bluetooth_commConn5 == null)
				{
					SETUP_BLUETOOTH_COMM(4);
				}
				Global.bluetooth_commConn5.connect(device, secure);
				SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID5", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = Bluetooth_Address.edit();
				editor.putString("BLUETOOTH_ID5", address);
				editor.apply();
			}
			else if(DeviceID==5)
			{
				if( Global.bluetooth_commConn6 == null)
				{
					SETUP_BLUETOOTH_COMM(5);
				}
				Global.bluetooth_commConn6.connect(device, secure);
				SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID6", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = Bluetooth_Address.edit();
				editor.putString("BLUETOOTH_ID6", address);
				editor.apply();
			}
		}
		catch(Exception e)
		{
			
		}
	}

	@Override
	public void onActivityResult(int Request_Code, int Result_Code, Intent Device_Data) 
	{
		// Request codes: 1 is a secure connect, 2 is an insecure connect, 3 is the
		// enable-Bluetooth request from onStart, 6 is the user name and 7 is the group name.
		switch (Request_Code) 
		{
			case 6:
				if (Result_Code == Activity.RESULT_OK)
				{
					Global.UserName = Device_Data.getStringExtra("USER_NAME");
					SetUserName(Global.Selected_DeviceID);
				}
				break;
			case 7:
				if (Result_Code == Activity.RESULT_OK)
				{
					Global.GroupName = Device_Data.getStringExtra("GROUP_NAME");
					SetGroupName();
				}
				break;
				
			case 1:
				if (Result_Code == Activity.RESULT_OK) 
				{
					connectDevice(Global.Selected_DeviceID, Device_Data, true);
				}
				else
				{
					// When the picker is cancelled, the selected slot's status view is re-enabled
					// and its text set to white so the slot can be picked again.
					if(Global.Selected_DeviceID==0)
					{
						tvBleStatus1.setEnabled(true);	
						tvBleStatus1.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==1)
					{
						tvBleStatus2.setEnabled(true);	
						tvBleStatus2.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==2)
					{
						tvBleStatus3.setEnabled(true);	
						tvBleStatus3.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==3)
					{
						tvBleStatus4.setEnabled(true);	
						tvBleStatus4.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==4)
					{
						tvBleStatus5.setEnabled(true);	
						tvBleStatus5.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==5)
					{
						tvBleStatus6.setEnabled(true);	
						tvBleStatus6.setTextColor(Color.WHITE);
					}
				}	
				break;
				
			case 2:
				if (Result_Code == Activity.RESULT_OK) 
				{
					connectDevice(Global.Selected_DeviceID, Device_Data, false);
				}
				else
				{
					if(Global.Selected_DeviceID==0)
					{
						tvBleStatus1.setEnabled(true);	
						tvBleStatus1.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==1)
					{
						tvBleStatus2.setEnabled(true);	
						tvBleStatus2.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==2)
					{
						tvBleStatus3.setEnabled(true);	
						tvBleStatus3.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==3)
					{
						tvBleStatus4.setEnabled(true);	
						tvBleStatus4.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==4)
					{
						tvBleStatus5.setEnabled(true);	
						tvBleStatus5.setTextColor(Color.WHITE);
					}
					else if(Global.Selected_DeviceID==5)
					{
						tvBleStatus6.setEnabled(true);	
						tvBleStatus6.setTextColor(Color.WHITE);
					}
				}
				break;
				
			case 3: 
				if (Result_Code == Activity.RESULT_OK) 
				{
					// Once Bluetooth is on, a connection is set up for every slot below
					// BluetoothDevice_Number.
					for(int i=0;i<Global.BluetoothDevice_Number;i++)
						SETUP_BLUETOOTH_COMM(i);				
				} 
				else 
				{
					
					// If the user refuses to turn Bluetooth on, a message is shown and the screen
					// closes.
					CustomToast customToast = new CustomToast(this);
					customToast.show(getResources().getText(R.string.bluetooth_msg_1).toString(), 
							22, new int[]{0,0}, 0); 
					
					finish();
				}
			break;
		}
	}

	@Override
	public void onStart() 
	{
		super.onStart();
		
		try
		{
			// If Bluetooth is off, the user is asked to turn it on and the answer arrives as
			// request code 3. If anything here throws, the connect timer is not started, but the
			// guideline is still updated.
			if (!Global.mBluetoothAdapter.isEnabled()) 
			{
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, 3);
			} 
			else
			{
				BLE_CONNECT_TIMER.start();
			}
		}
		catch(Exception e)
		{		
			
		}
			
		updateGuideline();
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The back key is consumed on press, so this screen is left through the Exit menu item.
		if ((event.getAction()==KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
		{
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	 
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		ActivityStacks.getInstance().removeActivity(this);
		
		finish();
		
	}

	/**
	 * Stops every existing connection for slots below BluetoothDevice_Number. Slots past index 5
	 * are ignored, as are null slots.
	 */
	private void Ble_Finish()
	{
		for(int i=0;i<Global.BluetoothDevice_Number;i++)
		{
			if(i==0)
			{
				if( Global.bluetooth_commConn1 != null)
				{
					Global.bluetooth_commConn1.stop();
				}
			}
			else if(i==1)
			{
				if( Global.bluetooth_commConn2 != null)
				{
					Global.bluetooth_commConn2.stop();
				}
			}
			else if(i==2)
			{
				if( Global.bluetooth_commConn3 != null)
				{
					Global.bluetooth_commConn3.stop();
				}
			}
			else if(i==3)
			{
				if( Global.bluetooth_commConn4 != null)
				{
					Global.bluetooth_commConn4.stop();
				}
			}
			else if(i==4)
			{
				if( Global.bluetooth_commConn5 != null)
				{
					Global.bluetooth_commConn5.stop();
				}
			}
			else if(i==5)
			{
				if( Global.bluetooth_commConn6 != null)
				{
					Global.bluetooth_commConn6.stop();
				}
			}
		}
	}
	
	/**
	 * Each slot has its own try block, so a failure in one slot does not keep the later slots from
	 * starting.
	 */
	private void Ble_Start()
	{
		for(int i=0;i<Global.BluetoothDevice_Number;i++)
		{
			if(i==0)
			{
				try
				{
					if( Global.bluetooth_commConn1 != null)
					{
						// start() runs only when getState() returns 0. Connections in any other
						// state are left alone.
						if (Global.bluetooth_commConn1.getState() == 0) 
						{
							Global.bluetooth_commConn1.start();
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}
			else if(i==1)
			{
				try
				{
					if( Global.bluetooth_commConn2 != null)
					{
						if (Global.bluetooth_commConn2.getState() == 0) 
						{
							Global.bluetooth_commConn2.start();
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}
			else if(i==2)
			{
				try
				{
					if( Global.bluetooth_commConn3 != null)
					{
						if (Global.bluetooth_commConn3.getState() == 0) 
						{
							Global.bluetooth_commConn3.start();
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}
			else if(i==3)
			{
				try
				{
					if( Global.bluetooth_commConn4 != null)
					{
						if (Global.bluetooth_commConn4.getState() == 0) 
						{
							Global.bluetooth_commConn4.start();
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}
			else if(i==4)
			{
				try
				{
					if( Global.bluetooth_commConn5 != null)
					{
						if (Global.bluetooth_commConn5.getState() == 0) 
						{
							Global.bluetooth_commConn5.start();
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}
			else if(i==5)
			{
				try
				{
					if( Global.bluetooth_commConn6 != null)
					{
						if (Global.bluetooth_commConn6.getState() == 0) 
						{
							Global.bluetooth_commConn6.start();
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}
		}
	}
	
	/**
	 * Connects only a slot whose connection is still null, using the address saved by
	 * connectDevice. A slot that already has a connection is left untouched.
	 */
	private void Ble_Connect(int Deviceid)
	{
		int i=Deviceid;
		
		try
		{
			if(i==0)
			{
				if( Global.bluetooth_commConn1 == null)
				{
					SETUP_BLUETOOTH_COMM(0);
					SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID1", Activity.MODE_PRIVATE);
			    	// When no address has been saved, the default string is passed on to
			    	// getRemoteDevice unchanged.
			    	String address = Bluetooth_Address.getString("BLUETOOTH_ID1", "00:00:00:00:00:00");
			    	
			    	BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
					Global.bluetooth_commConn1.connect(device, true);
				}
			}
		}
		catch(Exception e)
		{
			
		}
		
		
		try
		{
			if(i==1)
			{
				if( Global.bluetooth_commConn2 == null)
				{
					SETUP_BLUETOOTH_COMM(1);
					SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID2", Activity.MODE_PRIVATE);
			    	String address = Bluetooth_Address.getString("BLUETOOTH_ID2", "00:00:00:00:00:00");
	
			    	BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
					Global.bluetooth_commConn2.connect(device, true);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			if(i==2)
			{
				if( Global.bluetooth_commConn3 == null)
				{
					SETUP_BLUETOOTH_COMM(2);
					SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID3", Activity.MODE_PRIVATE);
			    	String address = Bluetooth_Address.getString("BLUETOOTH_ID3", "00:00:00:00:00:00");
			    	
					BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
					Global.bluetooth_commConn3.connect(device, true);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			if(i==3)
			{
				if( Global.bluetooth_commConn4 == null)
				{
					SETUP_BLUETOOTH_COMM(3);
					SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID4", Activity.MODE_PRIVATE);
			    	String address = Bluetooth_Address.getString("BLUETOOTH_ID4", "00:00:00:00:00:00");
	
			    	BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
					Global.bluetooth_commConn4.connect(device, true);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			if(i==4)
			{
				if( Global.bluetooth_commConn5 == null)
				{
					SETUP_BLUETOOTH_COMM(4);
					SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID5", Activity.MODE_PRIVATE);
			    	String address = Bluetooth_Address.getString("BLUETOOTH_ID5", "00:00:00:00:00:00");
			    	
			    	BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
					Global.bluetooth_commConn5.connect(device, true);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			if(i==5)
			{
				if( Global.bluetooth_commConn6 == null)
				{
					SETUP_BLUETOOTH_COMM(5);
					SharedPreferences Bluetooth_Address = getSharedPreferences("SEEM2_BLUETOOTH_ID6", Activity.MODE_PRIVATE);
			    	String address = Bluetooth_Address.getString("BLUETOOTH_ID6", "00:00:00:00:00:00");
			    	
			    	BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
					Global.bluetooth_commConn6.connect(device, true);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu_sherpa_x_evaluation_wifi, menu);
		// This assumes the inflated menu has at least one item; otherwise getItem(0) throws.
		menu.getItem(0).setShowAsActionFlags ( MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT );
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{ 
			case R.id.menuExit:
				
				// Action_Flag is set before ETC_BLE_TIMER starts, so the timer already sees 4.
				Action_Flag = 4;
				ETC_BLE_TIMER.start();
				
				// The wake lock is nulled after release, so choosing Exit a second time does not
				// release it again.
				if(wakeLock!=null)
				{
					wakeLock.release();
					wakeLock=null;		
				}
				
				return true;
				
			default:
				return false;
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Stopped connections are restarted before the broadcast receiver is registered.
		Ble_Start();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("PROGRAM_CONTROL_REQUEST");
		filter.addAction("PROGRAM_SETTING_RESPONSE");
		filter.addAction("SERVER_EXIT_REPORT");
		filter.addAction("SERVER_GROUPNAME_REPORT");
		// The receiver is registered on every resume for these four actions.
		registerReceiver(cmReceiver, filter);
		
	}
	
	private void checkPermission()
	{
		
		// Below API 23, each missing permission is requested on its own, using its matching code
		// from PERMISSIONS_REQUEST. So PERMISSIONS_REQUEST must be at least as long as
		// permissions.
		if(Build.VERSION.SDK_INT < 23)
		{
			for (int i = 0; i < permissions.length; i++) 
			{
				if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_DENIED) 
				{
					ActivityCompat.requestPermissions(this, new String[]{permissions[i]}, PERMISSIONS_REQUEST[i]);
				}
			}
		}
		else
        {
            // From API 23 on, Activity.requestPermissions is available and all permissions are
            // requested together under code 1000.
            requestPermissions(permissions, 1000);
        }
	}	
	
}
