/*
 * Receives messages from three Bluetooth device links and applies them to the evaluation screen,
 * with one Handler subclass per link writing to slots 3, 4 and 5 of the shared per-device arrays.
 * A what-2 message carries a raw sensor packet. If the session is running, the handler rebuilds
 * that device's running compression and respiration totals from Global.pf and feeds the packet to
 * that device's display objects. A what-1 message reports connection state, and the handler
 * updates the Global socket flags, the status views, BluetoothStatus and the main buttons to
 * match. What-4 and what-5 messages show toasts, and the device name from a what-4 message is kept
 * in one field that all three handlers share.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Three handler types (devices 4, 5 and 6) are inner classes, so each reads and writes this
 * activity's fields directly, and all of them share the per-device arrays below.
 */
public class Evaluation_Mode_Activity extends Activity {
	/**
	 * Provides the target compression and respiration counts. Once a device's running total
	 * reaches its target, the handlers stop feeding new samples to that device's compression or
	 * respiration display.
	 */
	public GuideLine guideLine;
	// the information from the Bluetooth device (3)
	private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
	// the information from the Bluetooth device (4)
	private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
	// the information from the Bluetooth device (5)
	private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;

	/**
	 * Written only by what-4 messages. The connected state of any handler shows whatever name
	 * arrived last, from any of the three devices.
	 */
	private String connectedDeviceName = null;
	/**
	 * Indexed by device slot, with 3, 4 and 5 used here, so the array needs at least six elements.
	 * Each entry is rebuilt on every accepted packet rather than added to.
	 */
	private int TotalCompCount[];
	private int TotalRespCount[];
	private Protocol pf;
	/**
	 * While true, sensor packets are dropped entirely, but connection-state and toast messages are
	 * still handled.
	 */
	boolean Pause;
	/**
	 * Sensor packets are processed only when this equals 1, in addition to Global.startEnable
	 * being 1.
	 */
	private int Action_Flag;
	/**
	 * Set true on connect and false on disconnect, at the device's slot (3, 4 or 5 here).
	 */
	public boolean[] BluetoothStatus;

	/**
	 * Each of these status views turns to the enabled icon on connect and the disabled icon on
	 * disconnect. It is disabled while connecting and re-enabled on either outcome.
	 */
	public TextView tvBleStatus4;
	public TextView tvBleStatus5;
	public TextView tvBleStatus6;

private class BluetoothDevice4_Handler extends Handler {
	final WeakReference<Evaluation_Mode_Activity> mMainAct;

	BluetoothDevice4_Handler(Evaluation_Mode_Activity activity) {
		mMainAct = new WeakReference<Evaluation_Mode_Activity>(activity);
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case 2: // sensor data
				if (Pause)
					return;
				if (Global.startEnable == 1) {
					if (Action_Flag == 1) {
						byte[] readBuf = (byte[]) msg.obj;
						// Only 36-byte packets whose last byte (index 35) matches the marker are
						// accepted, and the length check comes first so that index 35 always
						// exists.
						if (msg.arg1 == 36) {
							if (readBuf[35] == (byte) 0x37) {
								// The device reports each total as two parts combined as
								// upper*100+lower. For example, upper 1 and lower 23 give 123.
								TotalCompCount[3] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[3] * 100
										+ Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[3];
								TotalRespCount[3] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[3] * 100
										+ Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[3];
								// The time stamp is taken before the display updates, which use
								// timeInfo.
								evaluation_mode_bluetoothDevice4.timeInfo.setTime();
								// readBuf[0] is a signed byte, so a value of 100 gives Depth 0,
								// which marks evaluation as started for slot 3. A negative byte
								// would give a Depth above 100.
								int Depth = 100 - readBuf[0];
								if (Depth == 0) {
									Global.isEvaluationStart[3] = true;
								}
								// Compression samples come from bytes 0 and 1, and respiration
								// samples from bytes 20 and then 14. Each is forwarded only while
								// its total is below the guideline count.
								if (TotalCompCount[3] < guideLine.getCompCount()) {
									evaluation_mode_bluetoothDevice4.compression4.update(new byte[]{readBuf[0], readBuf[1]}, evaluation_mode_bluetoothDevice4.timeInfo,
											new String[]{getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString()}, evaluation_mode_bluetoothDevice4);
								}
								if (TotalRespCount[3] < guideLine.getRespCount()) {
									evaluation_mode_bluetoothDevice4.respiration4.update(new byte[]{readBuf[20], readBuf[14]}, evaluation_mode_bluetoothDevice4.timeInfo,
											new String[]{getResources().getText(R.string.event_3).toString()}, evaluation_mode_bluetoothDevice4);
								}
								// The whole packet is passed on regardless of whether either
								// display was updated above.
								evaluation_mode_bluetoothDevice4.Bluetooth_Message_Read_Action(3, readBuf, guideLine);
							}
						}
					}
				}
				break;

					case 1: //   State Change
						switch(msg.arg1){ // State
							case 0: // not connected status
							case 1: // disconnected
							// The Global flag is cleared before ReadyToStart_GUI_ACTION reads all
							// six flags, so the readiness check sees this device as gone.
							Global.isBluetoothSocket4 = false;
							ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1, Global.isBluetoothSocket2, Global.isBluetoothSocket3, Global.isBluetoothSocket4, Global.isBluetoothSocket5, Global.isBluetoothSocket6);
							ChangeDeviceName(3,getString(R.string.bluetooth_state_3));
							evaluation_mode_bluetoothDevice4.Bluetooth4_Connected_Mode(false);
							tvBleStatus4.setEnabled(true);
							tvBleStatus4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable,0,0,0);
							BluetoothStatus[3] = false;
							// The button pattern after a disconnect depends on whether a session
							// has already been started.
							if(Global.startEnable == 1)
								Main_Button_Action(false, true, true, false, true);
							else
								Main_Button_Action(false,false,false,false, true);
							restoreBluetooth(3);
							// Re-initialises after restoring the link; the third argument passed
							// here is 1.
							initialize((byte) 0, (byte) 3, 1);
						break;

							case 2: // connecting
							ChangeDeviceName(3,getString(R.string.bluetooth_state_1));
							tvBleStatus4.setEnabled(false);
							break;

							case 3: // connected
							evaluation_mode_bluetoothDevice4.Bluetooth4_Connected_Mode(true);
							// Labels slot 3 with the last name received from any device, not
							// necessarily this one.
							ChangeDeviceName(3, connectedDeviceName);
							tvBleStatus4.setTextColor(Color.WHITE);
							tvBleStatus4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable,0,0,0);
							tvBleStatus4.setEnabled(true);
							BluetoothStatus[3] = true;
							// The flag is set true only after the views and BluetoothStatus are
							// updated, and just before the readiness check that reads it.
							Global.isBluetoothSocket4 = true;
							ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1, Global.isBluetoothSocket2, Global.isBluetoothSocket3, Global.isBluetoothSocket4, Global.isBluetoothSocket5, Global.isBluetoothSocket6);
							break;
						}
						break;
				// connected device name; falls through to the connection info toast
					case 4:
						// The name is kept in the shared field for the following connected-state
						// message and also shown at once in a toast.
						connectedDeviceName = msg.getData().getString("DEVICE_NAME");
						CustomToast toast = new CustomToast(getApplicationContext());
						toast.show(String.format("%s %s", getString(R.string.bluetooth_state_2), connectedDeviceName), 16.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);

				// toast message
					case 5:
						CustomToast toast1 = new CustomToast(getApplicationContext());
						// CONNECTION_INFO holds a string resource id that is resolved into the
						// toast text.
						toast1.show(getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString(), 16.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);
						break;
				}
		} catch (Exception e) {
			// errors while handling a message are ignored
		}
	}
}

	private class BluetoothDevice5_Handler extends Handler {
		final WeakReference<Evaluation_Mode_Activity> mMainAct;

		BluetoothDevice5_Handler(Evaluation_Mode_Activity activity) {
			mMainAct = new WeakReference<Evaluation_Mode_Activity>(activity);
		}

		public void handleMessage(Message msg) {
			try {
			switch (msg.what) {
				case 2: // sensor data
					if (Pause)
						return;
					if (Global.startEnable == 1) {
						if (Action_Flag == 1) {
							// This handler serves slot 4, covering TotalCompCount, TotalRespCount,
							// Global.pf's count arrays and Global.isEvaluationStart. It accepts
							// the same 36-byte packet with the marker in its last byte.
							byte[] readBuf = (byte[]) msg.obj;
							if (msg.arg1 == 36) {
								if (readBuf[35] == (byte) 0x37) {
									// The total is rebuilt as upper*100+lower from slot 4. For
									// example, upper 2 and lower 5 give 205.
									TotalCompCount[4] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[4] * 100
											+ Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[4];
									TotalRespCount[4] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[4] * 100
											+ Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[4];
									evaluation_mode_bluetoothDevice5.timeInfo.setTime();
									// A first byte of exactly 100 gives Depth 0 and marks slot 4
									// as started.
									int Depth = 100 - readBuf[0];
									if (Depth == 0) {
										Global.isEvaluationStart[4] = true;
									}
									// Each display is fed only while its slot-4 total is below the
									// guideline target. Once the target is reached, only
									// Bluetooth_Message_Read_Action below still sees the packet.
									if (TotalCompCount[4] < guideLine.getCompCount()) {
										evaluation_mode_bluetoothDevice5.compression5.update(new byte[]{readBuf[0], readBuf[1]}, evaluation_mode_bluetoothDevice5.timeInfo,
												new String[]{getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString()}, evaluation_mode_bluetoothDevice5);
									}
									if (TotalRespCount[4] < guideLine.getRespCount()) {
										evaluation_mode_bluetoothDevice5.respiration5.update(new byte[]{readBuf[20], readBuf[14]}, evaluation_mode_bluetoothDevice5.timeInfo,
												new String[]{getResources().getText(R.string.event_3).toString()}, evaluation_mode_bluetoothDevice5);
									}
									evaluation_mode_bluetoothDevice5.Bluetooth_Message_Read_Action(4, readBuf, guideLine);
								}
							}
						}
					}
					break;

				case 1: //   State Change
					switch(msg.arg1){ // State
						case 0: // not connecting status
						case 1: // disconnected
							// The socket flag is cleared first so that ReadyToStart_GUI_ACTION
							// sees device 5 as disconnected.
							Global.isBluetoothSocket5 = false;
							ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1, Global.isBluetoothSocket2, Global.isBluetoothSocket3, Global.isBluetoothSocket4, Global.isBluetoothSocket5, Global.isBluetoothSocket6);
							ChangeDeviceName(4,getString(R.string.bluetooth_state_3));
							evaluation_mode_bluetoothDevice5.Bluetooth5_Connected_Mode(false);
							tvBleStatus5.setEnabled(true);
							tvBleStatus5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable,0,0,0);
							BluetoothStatus[4] = false;
							if(Global.startEnable == 1)
								Main_Button_Action(false, true, true, false, true);
							else
								Main_Button_Action(false,false,false,false, true);
							restoreBluetooth(4);
							// Re-initialises after restoring the link; the third argument passed
							// here is 4.
							initialize((byte) 0, (byte) 3, 4);
							break;

						case 2: // connecting
							ChangeDeviceName(4,getString(R.string.bluetooth_state_1));
							tvBleStatus5.setEnabled(false);
							break;

						case 3: // connected
							evaluation_mode_bluetoothDevice5.Bluetooth5_Connected_Mode(true);
							// Uses the shared name from the most recent what-4 message on any
							// handler.
							ChangeDeviceName(4, connectedDeviceName);
							tvBleStatus5.setTextColor(Color.WHITE);
							tvBleStatus5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable,0,0,0);
							tvBleStatus5.setEnabled(true);
							BluetoothStatus[4] = true;
							Global.isBluetoothSocket5 = true;
							ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1, Global.isBluetoothSocket2, Global.isBluetoothSocket3, Global.isBluetoothSocket4, Global.isBluetoothSocket5, Global.isBluetoothSocket6);
                        break;
                    }
                    break;

				// connected device name; falls through to the connection info toast
				case 4:
					// Stores the name for a later connected-state message and shows it in a toast.
					connectedDeviceName = msg.getData().getString("DEVICE_NAME");
					CustomToast toast = new CustomToast(getApplicationContext());
					toast.show(String.format("%s %s", getString(R.string.bluetooth_state_2), connectedDeviceName), 16.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);

				// toast message
				case 5:
					CustomToast toast1 = new CustomToast(getApplicationContext());
					// The bundle's integer is treated as a string resource id.
					toast1.show(getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString(), 16.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);
					break;
			}
			} catch (Exception e) {
				// errors while handling a message are ignored
			}
		}
	}

	private class BluetoothDevice6_Handler extends Handler {
		final WeakReference<Evaluation_Mode_Activity> mMainAct;

		BluetoothDevice6_Handler(Evaluation_Mode_Activity activity) {
			mMainAct = new WeakReference<Evaluation_Mode_Activity>(activity);
		}

		public void handleMessage(Message msg) {
			try {
			switch (msg.what) {
				case 2: // sensor data
					if (Pause)
						return;
					if (Global.startEnable == 1) {
						if (Action_Flag == 1) {
							// This handler serves slot 5 and applies the same packet gate: not
							// paused, session started, Action_Flag 1, 36 bytes, and the marker at
							// index 35.
							byte[] readBuf = (byte[]) msg.obj;
							if (msg.arg1 == 36) {
								if (readBuf[35] == (byte) 0x37) {
									// Slot-5 totals are rebuilt from the two-part counters. For
									// example, upper 0 and lower 99 give 99, and upper 1 and lower
									// 0 give 100.
									TotalCompCount[5] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[5] * 100
											+ Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[5];
									TotalRespCount[5] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[5] * 100
											+ Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[5];
									evaluation_mode_bluetoothDevice6.timeInfo.setTime();
									// Depth 0, meaning a first byte of 100, sets
									// Global.isEvaluationStart[5].
									int Depth = 100 - readBuf[0];
									if (Depth == 0) {
										Global.isEvaluationStart[5] = true;
									}
									if (TotalCompCount[5] < guideLine.getCompCount()) {
										evaluation_mode_bluetoothDevice6.compression6.update(new byte[]{readBuf[0], readBuf[1]}, evaluation_mode_bluetoothDevice6.timeInfo,
												new String[]{getResources().getText(R.string.event_1).toString(), getResources().getText(R.string.event_2).toString()}, evaluation_mode_bluetoothDevice6);
									}
									if (TotalRespCount[5] < guideLine.getRespCount()) {
										evaluation_mode_bluetoothDevice6.respiration6.update(new byte[]{readBuf[20], readBuf[14]}, evaluation_mode_bluetoothDevice6.timeInfo,
												new String[]{getResources().getText(R.string.event_3).toString()}, evaluation_mode_bluetoothDevice6);
									}
									// Slot 5's full packet is forwarded after the optional display
									// updates.
									evaluation_mode_bluetoothDevice6.Bluetooth_Message_Read_Action(5, readBuf, guideLine);
								}
							}
						}
					}
					break;

				case 1: //   State Change
					switch(msg.arg1){ // State
						case 0: // not connecting status
						case 1: // disconnected
							// Cleared before the readiness check so that device 6 counts as
							// disconnected there.
							Global.isBluetoothSocket6 = false;
							ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1, Global.isBluetoothSocket2, Global.isBluetoothSocket3, Global.isBluetoothSocket4, Global.isBluetoothSocket5, Global.isBluetoothSocket6);
							ChangeDeviceName(5,getString(R.string.bluetooth_state_3));
							evaluation_mode_bluetoothDevice6.Bluetooth6_Connected_Mode(false);
							tvBleStatus6.setEnabled(true);
							tvBleStatus6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_disable,0,0,0);
							BluetoothStatus[5] = false;
							if(Global.startEnable == 1)
								Main_Button_Action(false, true, true, false, true);
							else
								Main_Button_Action(false,false,false,false, true);
							restoreBluetooth(5);
							// Re-initialises after restoring the link; the third argument passed
							// here is 5.
							initialize((byte) 0, (byte) 3, 5);
							break;

						case 2: // connecting
							ChangeDeviceName(5,getString(R.string.bluetooth_state_1));
							tvBleStatus6.setEnabled(false);
							break;

						case 3: // connected
							evaluation_mode_bluetoothDevice6.Bluetooth6_Connected_Mode(true);
							ChangeDeviceName(5, connectedDeviceName);
							tvBleStatus6.setTextColor(Color.WHITE);
							tvBleStatus6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_bluetooth_enable,0,0,0);
							tvBleStatus6.setEnabled(true);
							BluetoothStatus[5] = true;
							// Set after the connected visuals are applied, right before
							// ReadyToStart_GUI_ACTION reads all six flags.
							Global.isBluetoothSocket6 = true;
							ReadyToStart_GUI_ACTION(Global.isBluetoothSocket1, Global.isBluetoothSocket2, Global.isBluetoothSocket3, Global.isBluetoothSocket4, Global.isBluetoothSocket5, Global.isBluetoothSocket6);
							break;
					}
					break;

				// connected device name; falls through to the connection info toast
				case 4:
					// The name goes into the field shared by all three handlers and into a toast.
					connectedDeviceName = msg.getData().getString("DEVICE_NAME");
					CustomToast toast = new CustomToast(getApplicationContext());
					toast.show(String.format("%s %s", getString(R.string.bluetooth_state_2), connectedDeviceName), 16.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);

				// toast message
				case 5:
					CustomToast toast1 = new CustomToast(getApplicationContext());
					// Resolves the bundle's CONNECTION_INFO resource id into the toast text.
					toast1.show(getResources().getText(msg.getData().getInt("CONNECTION_INFO")).toString(), 16.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);
					break;
			}
			} catch (Exception e) {
				// errors while handling a message are ignored
			}
		}
	}
}
