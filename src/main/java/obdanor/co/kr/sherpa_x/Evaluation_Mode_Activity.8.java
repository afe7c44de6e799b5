/*
 * Runs an evaluation screen that keeps up to six Bluetooth links, each kept in a numbered slot
 * from 0 to 5 that maps to Global.bluetooth_commConn1..6, tvBleStatus1..6 and the preference file
 * SEEM2_BLUETOOTH_ID1..6. onStart either asks the system to turn Bluetooth on (request code 3) or
 * starts BLE_CONNECT_TIMER, and onResume restarts idle links through Ble_Start. Device picks come
 * back through onActivityResult with codes 1 and 2, and connectDevice connects the link and saves
 * the chosen address for later. The options menu toggles all links, the FND mode and exit.
 * onDestroy stops every link and kills the process.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.util.HashMap;

public class Evaluation_Mode_Activity extends Activity {
    /**
     * Menu items are cached from onCreateOptionsMenu so that later clicks can change their icons
     * or enabled state; they stay null until the menu is built.
     */
    private MenuItem menuStats = null;
    private MenuItem menuBluetoothControl = null;
    private MenuItem menuFnd = null;
    /**
     * Tracks the FND checkbox state; false (the default) means the next click sets Global.FND_Mode
     * to 2, and true means it sets it to 3.
     */
    private boolean mode_fnd;
    /**
     * Settings array persisted by Save_FndMode; slots 0 to 4 are refreshed from Global before
     * saving, and any further slots are written as they already stand. It must be non-null before
     * the FND menu item is used.
     */
    public int[] main_value;

    /**
     * Holds which action goes with the current ETC_BLE_TIMER run: 6 when all links are being
     * disabled, 4 on exit.
     */
    private int Action_Flag;

    /**
     * Parallel to permissions: on older platforms, entry i is the request code used for
     * permissions[i], so both arrays must be the same length.
     */
    private final int[] PERMISSIONS_REQUEST;
    private final String[] permissions;

    /**
     * One handler per slot, created in Ble_Connect just before that slot's link is set up.
     */
    private BluetoothDevice1_Handler mHandler1;
    private BluetoothDevice2_Handler mHandler2;
    private BluetoothDevice3_Handler mHandler3;
    private BluetoothDevice4_Handler mHandler4;
    private BluetoothDevice5_Handler mHandler5;
    private BluetoothDevice6_Handler mHandler6;

    /**
     * Status labels indexed by device slot (tvBleStatus1 is slot 0); a cancelled device pick
     * re-enables the label and turns it white.
     */
    public TextView tvBleStatus1;
    public TextView tvBleStatus2;
    public TextView tvBleStatus3;
    public TextView tvBleStatus4;
    public TextView tvBleStatus5;
    public TextView tvBleStatus6;

    private String tableGroup;
    String group_name;

    /**
     * Bluetooth menu toggle state: 1 means links are on, and 0 (the initial value) means the next
     * click turns them on by starting BLE_CONNECT_TIMER.
     */
    private int menuBleStatus;

    private CountDownTimer ETC_BLE_TIMER;
    private CountDownTimer BLE_BUTTON_TIMER;
    private CountDownTimer BLE_CONNECT_TIMER;

    /**
     * Connects the slot DeviceID to the address that the picker returned in the "DEVICE_ADDRESS"
     * extra. If the slot's link has not been created yet, it is built first. The address is saved
     * to that slot's preference file only after connect returns, so a throw at any step (missing
     * extras, a malformed address rejected by getRemoteDevice, a failing connect) is swallowed and
     * leaves the saved address unchanged. A DeviceID outside 0..5 does nothing.
     */
    private void connectDevice(int DeviceID, Intent data, boolean secure) {
        try {
            String address = data.getExtras().getString("DEVICE_ADDRESS");

            // getRemoteDevice validates the address format and throws on a malformed string, which
            // sends control to the catch below.
            BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);

            if (DeviceID == 0) {
                if (Global.bluetooth_commConn1 != null) {
                    Global.bluetooth_commConn1.connect(device, secure);

                    // The key inside the file repeats the file name, and Ble_Connect reads back
                    // exactly this pair, so both names must stay in step.
                    SharedPreferences pref_id1 = getSharedPreferences("SEEM2_BLUETOOTH_ID1", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID1 = pref_id1.edit();
                    BLUETOOTH_ID1.putString("BLUETOOTH_ID1", address);
                    // apply writes asynchronously; the new address is in memory at once, while the
                    // disk write may finish later.
                    BLUETOOTH_ID1.apply();

                } else {
                    // Lazily creates the link for slot 0 so that the connect on the next line has
                    // a non-null target.
                    SETUP_BLUETOOTH_COMM(0);
                    Global.bluetooth_commConn1.connect(device, secure);

                    SharedPreferences pref_id1 = getSharedPreferences("SEEM2_BLUETOOTH_ID1", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID1 = pref_id1.edit();
                    BLUETOOTH_ID1.putString("BLUETOOTH_ID1", address);
                    BLUETOOTH_ID1.apply();
                }
            } else if (DeviceID == 1) {
                if (Global.bluetooth_commConn2 != null) {
                    Global.bluetooth_commConn2.connect(device, secure);

                    SharedPreferences pref_id2 = getSharedPreferences("SEEM2_BLUETOOTH_ID2", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID2 = pref_id2.edit();
                    BLUETOOTH_ID2.putString("BLUETOOTH_ID2", address);
                    BLUETOOTH_ID2.apply();

                } else {
                    SETUP_BLUETOOTH_COMM(1);
                    Global.bluetooth_commConn2.connect(device, secure);

                    SharedPreferences pref_id2 = getSharedPreferences("SEEM2_BLUETOOTH_ID2", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID2 = pref_id2.edit();
                    BLUETOOTH_ID2.putString("BLUETOOTH_ID2", address);
                    BLUETOOTH_ID2.apply();
                }
            } else if (DeviceID == 2) {
                if (Global.bluetooth_commConn3 != null) {
                    Global.bluetooth_commConn3.connect(device, secure);

                    SharedPreferences pref_id3 = getSharedPreferences("SEEM2_BLUETOOTH_ID3", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID3 = pref_id3.edit();
                    BLUETOOTH_ID3.putString("BLUETOOTH_ID3", address);
                    BLUETOOTH_ID3.apply();

                } else {
                    SETUP_BLUETOOTH_COMM(2);
                    Global.bluetooth_commConn3.connect(device, secure);

                    SharedPreferences pref_id3 = getSharedPreferences("SEEM2_BLUETOOTH_ID3", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID3 = pref_id3.edit();
                    BLUETOOTH_ID3.putString("BLUETOOTH_ID3", address);
                    BLUETOOTH_ID3.apply();
                }
            } else if (DeviceID == 3) {
                if (Global.bluetooth_commConn4 != null) {
                    Global.bluetooth_commConn4.connect(device, secure);

                    SharedPreferences pref_id4 = getSharedPreferences("SEEM2_BLUETOOTH_ID4", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID4 = pref_id4.edit();
                    BLUETOOTH_ID4.putString("BLUETOOTH_ID4", address);
                    BLUETOOTH_ID4.apply();

                } else {
                    SETUP_BLUETOOTH_COMM(3);
                    Global.bluetooth_commConn4.connect(device, secure);

                    SharedPreferences pref_id4 = getSharedPreferences("SEEM2_BLUETOOTH_ID4", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID4 = pref_id4.edit();
                    BLUETOOTH_ID4.putString("BLUETOOTH_ID4", address);
                    BLUETOOTH_ID4.apply();
                }
            } else if (DeviceID == 4) {
                if (Global.bluetooth_commConn5 != null) {
                    Global.bluetooth_commConn5.connect(device, secure);

                    SharedPreferences pref_id5 = getSharedPreferences("SEEM2_BLUETOOTH_ID5", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID5 = pref_id5.edit();
                    BLUETOOTH_ID5.putString("BLUETOOTH_ID5", address);
                    BLUETOOTH_ID5.apply();

                } else {
                    SETUP_BLUETOOTH_COMM(4);
                    Global.bluetooth_commConn5.connect(device, secure);

                    SharedPreferences pref_id5 = getSharedPreferences("SEEM2_BLUETOOTH_ID5", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID5 = pref_id5.edit();
                    BLUETOOTH_ID5.putString("BLUETOOTH_ID5", address);
                    BLUETOOTH_ID5.apply();
                }
            } else if (DeviceID == 5) {
                if (Global.bluetooth_commConn6 != null) {
                    Global.bluetooth_commConn6.connect(device, secure);

                    SharedPreferences pref_id6 = getSharedPreferences("SEEM2_BLUETOOTH_ID6", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID6 = pref_id6.edit();
                    BLUETOOTH_ID6.putString("BLUETOOTH_ID6", address);
                    BLUETOOTH_ID6.apply();

                } else {
                    SETUP_BLUETOOTH_COMM(5);
                    Global.bluetooth_commConn6.connect(device, secure);

                    SharedPreferences pref_id6 = getSharedPreferences("SEEM2_BLUETOOTH_ID6", MODE_PRIVATE);
                    SharedPreferences.Editor BLUETOOTH_ID6 = pref_id6.edit();
                    BLUETOOTH_ID6.putString("BLUETOOTH_ID6", address);
                    BLUETOOTH_ID6.apply();
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Global.Selected_DeviceID has to be set before the picker was launched,
                    // because it alone decides which slot receives the result.
                    connectDevice(Global.Selected_DeviceID, data, true);
                } else {
                    // On cancel the slot's label is made usable again; for example,
                    // Selected_DeviceID 2 re-enables tvBleStatus3 and paints it white.
                    if (Global.Selected_DeviceID == 0) {
                        tvBleStatus1.setEnabled(true);
                        tvBleStatus1.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 1) {
                        tvBleStatus2.setEnabled(true);
                        tvBleStatus2.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 2) {
                        tvBleStatus3.setEnabled(true);
                        tvBleStatus3.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 3) {
                        tvBleStatus4.setEnabled(true);
                        tvBleStatus4.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 4) {
                        tvBleStatus5.setEnabled(true);
                        tvBleStatus5.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 5) {
                        tvBleStatus6.setEnabled(true);
                        tvBleStatus6.setTextColor(Color.WHITE);
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Same as case 1, except that the connection is requested with secure set to
                    // false.
                    connectDevice(Global.Selected_DeviceID, data, false);
                } else {
                    if (Global.Selected_DeviceID == 0) {
                        tvBleStatus1.setEnabled(true);
                        tvBleStatus1.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 1) {
                        tvBleStatus2.setEnabled(true);
                        tvBleStatus2.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 2) {
                        tvBleStatus3.setEnabled(true);
                        tvBleStatus3.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 3) {
                        tvBleStatus4.setEnabled(true);
                        tvBleStatus4.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 4) {
                        tvBleStatus5.setEnabled(true);
                        tvBleStatus5.setTextColor(Color.WHITE);
                    } else if (Global.Selected_DeviceID == 5) {
                        tvBleStatus6.setEnabled(true);
                        tvBleStatus6.setTextColor(Color.WHITE);
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth was switched on, so a link is created for every configured slot;
                    // indices above 5 match no slot in SETUP_BLUETOOTH_COMM's callers here.
                    for (int i = 0; i < Global.BluetoothDevice_Number; i++)
                        SETUP_BLUETOOTH_COMM(i);

                } else {
                    // Refusing to enable Bluetooth shows a message and closes the screen, because
                    // every feature here depends on the adapter.
                    CustomToast toast = new CustomToast(this);
                    toast.show(getResources().getText(R.string.bluetooth_msg_1).toString(), 22.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);
                    finish();
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    // The returned name is stored globally first, because SetUserName is called
                    // without it and takes only the slot number.
                    Global.UserName = data.getStringExtra("USER_NAME");

                    SetUserName(Global.Selected_DeviceID);
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    Global.GroupName = data.getStringExtra("GROUP_NAME");

                    SetGroupName();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (!Global.mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 3);

            } else {
                BLE_CONNECT_TIMER.start();
            }
        } catch (Exception e) {
        }
        updateGuideline();
        Runtime_SetText_Init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the Back key so that this screen cannot be left that way; leaving goes through
        // the Exit menu item instead.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Links are stopped before the process is killed; killProcess does not return, so nothing
        // placed after it would run, and all Global statics are lost with the process.
        Ble_Finish();
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Stops every link that exists for slots 0 to 5; missing slots are skipped, and loop indices
     * above 5 match no branch.
     */
    private void Ble_Finish() {
        for (int i = 0; i < Global.BluetoothDevice_Number; i++) {
            if (i == 0) {
                if (Global.bluetooth_commConn1 != null)
                    Global.bluetooth_commConn1.stop();
            } else if (i == 1) {
                if (Global.bluetooth_commConn2 != null)
                    Global.bluetooth_commConn2.stop();
            } else if (i == 2) {
                if (Global.bluetooth_commConn3 != null)
                    Global.bluetooth_commConn3.stop();
            } else if (i == 3) {
                if (Global.bluetooth_commConn4 != null)
                    Global.bluetooth_commConn4.stop();
            } else if (i == 4) {
                if (Global.bluetooth_commConn5 != null)
                    Global.bluetooth_commConn5.stop();
            } else if (i == 5) {
                if (Global.bluetooth_commConn6 != null)
                    Global.bluetooth_commConn6.stop();
            }
        }
    }

    /**
     * Called from onResume. It calls start only on existing links whose getState() is 0, so links
     * in any other state are left alone. Each slot has its own try, so a throw in one slot does
     * not stop the others from being checked.
     */
    private void Ble_Start() {
        for (int i = 0; i < Global.BluetoothDevice_Number; i++) {
            if (i == 0) {
                try {
                    if (Global.bluetooth_commConn1 != null) {
                        if (Global.bluetooth_commConn1.getState() == 0)
                            Global.bluetooth_commConn1.start();
                    }
                } catch (Exception e) {
                }
            } else if (i == 1) {
                try {
                    if (Global.bluetooth_commConn2 != null) {
                        if (Global.bluetooth_commConn2.getState() == 0)
                            Global.bluetooth_commConn2.start();
                    }
                } catch (Exception e) {
                }
            } else if (i == 2) {
                try {
                    if (Global.bluetooth_commConn3 != null) {
                        if (Global.bluetooth_commConn3.getState() == 0)
                            Global.bluetooth_commConn3.start();
                    }
                } catch (Exception e) {
                }
            } else if (i == 3) {
                try {
                    if (Global.bluetooth_commConn4 != null) {
                        if (Global.bluetooth_commConn4.getState() == 0)
                            Global.bluetooth_commConn4.start();
                    }
                } catch (Exception e) {
                }
            } else if (i == 4) {
                try {
                    if (Global.bluetooth_commConn5 != null) {
                        if (Global.bluetooth_commConn5.getState() == 0)
                            Global.bluetooth_commConn5.start();
                    }
                } catch (Exception e) {
                }
            } else if (i == 5) {
                try {
                    if (Global.bluetooth_commConn6 != null) {
                        if (Global.bluetooth_commConn6.getState() == 0)
                            Global.bluetooth_commConn6.start();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Creates the handler and link for DeviceID and connects to the address saved in that slot's
     * preference file. It does nothing if the slot's link already exists, so repeated calls do not
     * replace a live link. Without a saved address, the fixed default string is passed to
     * getRemoteDevice. Only the block whose DeviceID matches can run, and each block has its own
     * try so that a failure there is caught locally.
     */
    private void Ble_Connect(int DeviceID) {
        try {
            if (DeviceID == 0 && Global.bluetooth_commConn1 == null) {
                // The handler is assigned before SETUP_BLUETOOTH_COMM on the next line, keeping
                // the order of creation per slot.
                mHandler1 = new BluetoothDevice1_Handler(this);

                SETUP_BLUETOOTH_COMM(0);

                SharedPreferences pref_id1 = getSharedPreferences("SEEM2_BLUETOOTH_ID1", MODE_PRIVATE);
                String id1 = pref_id1.getString("BLUETOOTH_ID1", "00:00:00:00:00:00");

                BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(id1);
                Global.bluetooth_commConn1.connect(device, true);
            }
        } catch (Exception e) {
        }
        try {
            if (DeviceID == 1 && Global.bluetooth_commConn2 == null) {
                mHandler2 = new BluetoothDevice2_Handler(this);

                SETUP_BLUETOOTH_COMM(1);

                SharedPreferences pref_id2 = getSharedPreferences("SEEM2_BLUETOOTH_ID2", MODE_PRIVATE);
                String id2 = pref_id2.getString("BLUETOOTH_ID2", "00:00:00:00:00:00");

                BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(id2);
                Global.bluetooth_commConn2.connect(device, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (DeviceID == 2 && Global.bluetooth_commConn3 == null) {
                mHandler3 = new BluetoothDevice3_Handler(this);

                SETUP_BLUETOOTH_COMM(2);

                SharedPreferences pref_id3 = getSharedPreferences("SEEM2_BLUETOOTH_ID3", MODE_PRIVATE);
                String id3 = pref_id3.getString("BLUETOOTH_ID3", "00:00:00:00:00:00");

                BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(id3);
                Global.bluetooth_commConn3.connect(device, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (DeviceID == 3 && Global.bluetooth_commConn4 == null) {
                mHandler4 = new BluetoothDevice4_Handler(this);

                SETUP_BLUETOOTH_COMM(3);

                SharedPreferences pref_id4 = getSharedPreferences("SEEM2_BLUETOOTH_ID4", MODE_PRIVATE);
                String id4 = pref_id4.getString("BLUETOOTH_ID4", "00:00:00:00:00:00");

                BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(id4);
                Global.bluetooth_commConn4.connect(device, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (DeviceID == 4 && Global.bluetooth_commConn5 == null) {
                mHandler5 = new BluetoothDevice5_Handler(this);

                SETUP_BLUETOOTH_COMM(4);

                SharedPreferences pref_id5 = getSharedPreferences("SEEM2_BLUETOOTH_ID5", MODE_PRIVATE);
                String id5 = pref_id5.getString("BLUETOOTH_ID5", "00:00:00:00:00:00");


                BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(id5);
                Global.bluetooth_commConn5.connect(device, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (DeviceID == 5 && Global.bluetooth_commConn6 == null) {
                mHandler6 = new BluetoothDevice6_Handler(this);

                SETUP_BLUETOOTH_COMM(5);

                SharedPreferences pref_id6 = getSharedPreferences("SEEM2_BLUETOOTH_ID6", MODE_PRIVATE);
                String id6 = pref_id6.getString("BLUETOOTH_ID6", "00:00:00:00:00:00");

                BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(id6);
                Global.bluetooth_commConn6.connect(device, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sherpa_x_evaluation, menu);

        menuBluetoothControl = menu.getItem(0);
        menuBluetoothControl.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        menuFnd = menu.getItem(1);
        menuFnd.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        menuStats = menu.getItem(2);
        menuStats.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        MenuItem menuExit = menu.getItem(3);
        menuExit.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuBluetoothControl:
                // The Bluetooth item is disabled and BLE_BUTTON_TIMER started on every click,
                // before either branch runs, so rapid repeated taps cannot start a second toggle
                // at once.
                menuBluetoothControl.setEnabled(false);

                BLE_BUTTON_TIMER.start();

                // Toggle: from state 1 it turns links off, and from state 0 it turns them on. The
                // first click after launch finds 0 and goes to the connect branch.
                if (menuBleStatus == 1) {
                    menuBleStatus = 0;
                    menuBluetoothControl.setIcon(R.drawable.bg_ic_bluetooth_disconn);

                    try {
                        // The per-slot Bluetooth_Disable calls are posted to run 500 ms later on
                        // this thread's Handler, so this menu callback returns first; the exit
                        // flag and timer below start right away, before those calls run.
                        Handler delayHandler = new Handler();
                        Runnable runnable = new Runnable() {
                            public void run() {
                                for (int i = 0; i < Global.BluetoothDevice_Number; i++) {
                                    Bluetooth_Disable(i);
                                }
                            }
                        };
                        delayHandler.postDelayed(runnable, 500L);
                    } catch (Exception e) {
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    Action_Flag = 6;
                    ETC_BLE_TIMER.start();
                } else {
                    menuBleStatus = 1;
                    menuBluetoothControl.setIcon(R.drawable.bg_ic_bluetooth);

                    BLE_CONNECT_TIMER.start();
                }
                return true;
            case R.id.menuStats:
                Intent intent_stats = new Intent(this, StatsActivity.class);
                startActivity(intent_stats);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return true;
            case R.id.menuFnd:
                // The FND item flips between the checked mode 2 and unchecked mode 3, then saves
                // all main settings so that the new mode persists.
                if (!mode_fnd) {
                    menuFnd.setIcon(R.drawable.checkbox_checked);
                    mode_fnd = true;

                    Global.FND_Mode = 2;
                    Save_FndMode();
                } else {
                    menuFnd.setIcon(R.drawable.checkbox_enable);
                    mode_fnd = false;

                    Global.FND_Mode = 3;
                    Save_FndMode();
                }
                return true;
            case R.id.menuExit:
                // Exit only sets the action flag and starts ETC_BLE_TIMER; the screen is not
                // finished directly here.
                Action_Flag = 4;
                ETC_BLE_TIMER.start();
                return true;
        }
        return false;
    }

    /**
     * Copies five Global settings into main_value slots 0 to 4 and writes every entry of
     * main_value to SEEM2_SET_MAIN_VALUE under one-based keys. For example, position 2 holds
     * Global.FND_Mode and is saved as "SET_MAIN_VALUE3". If main_value has fewer than five
     * entries, only those are written; if it has more, the extra entries are saved with their
     * current values.
     */
    private void Save_FndMode() {
        SharedPreferences pref_main = getSharedPreferences("SEEM2_SET_MAIN_VALUE", MODE_PRIVATE);
        SharedPreferences.Editor main_edit = pref_main.edit();

        for (int position = 0; position < main_value.length; position++) {
            if (position == 0) {
                main_value[0] = Global.GameDifficulty;
            } else if (position == 1) {
                main_value[1] = Global.GuideLines;
            } else if (position == 2) {
                main_value[2] = Global.FND_Mode;
            } else if (position == 3) {
                main_value[3] = Global.System_Unit;
            } else if (position == 4) {
                main_value[4] = Global.Evaluation_Scoring;
            }
            // Keys are one-based (position + 1), so code reading these settings must use
            // SET_MAIN_VALUE1 to SET_MAIN_VALUE5 for slots 0 to 4.
            main_edit.putInt(String.format("%s%d", "SET_MAIN_VALUE", position + 1), main_value[position]);
        }
        main_edit.apply();
    }

    /**
     * Reads every row of the tableGroup table in the local group-list database, ordered by the
     * column named in Query in descending order. For example, Query "id" gives the order clause
     * "id desc". For each row it reads the value of the column named by group_name. An
     * SQLiteException (a missing table, or a bad column in Query) is swallowed.
     */
    protected void showList(String Query) {
        try {
            SQLiteDatabase ReadDB = openOrCreateDatabase("BT-SherpaPlus-GroupList", 0, null);
            Cursor c = ReadDB.query(tableGroup, null, null, null, null, null, Query + " desc");

            String tempName = "";

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        // getColumnIndex returns -1 when group_name names no column, and getString
                        // then throws an exception that is not an SQLiteException, so the catch
                        // below does not handle it.
                        String Name = c.getString(c.getColumnIndex(group_name));

                        HashMap<String, Object> persons = new HashMap<>();

                        persons.put(group_name, Name);

                        if (!tempName.equals(Name)) {
                            tempName = Name;
                        }
                    } while (c.moveToNext());
                }
            }
            ReadDB.close();
        } catch (SQLiteException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts idle links each time the screen comes to the foreground, including after
        // returning from StatsActivity or a picker.
        Ble_Start();
    }

    /**
     * On API 23 and newer, all permissions are requested in one call with request code 1000. On
     * older platforms each denied permission is requested on its own, using the matching
     * PERMISSIONS_REQUEST code.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 1000);

        } else {
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this, new String[]{permissions[i]}, PERMISSIONS_REQUEST[i]);
                }
            }
        }
    }
}
