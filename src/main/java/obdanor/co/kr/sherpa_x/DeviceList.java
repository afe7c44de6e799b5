/*
 * Builds the chooser from the default adapter's bonded devices and fills two lists in the same
 * loop: display labels for the ListView and bare addresses for the result. A tapped row's position
 * indexes straight into the address list, so the two lists must stay in the same order. Nothing is
 * kept after finish.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists the adapter's paired devices. Tapping one returns RESULT_OK with its address in the
 * "DEVICE_ADDRESS" extra; Back returns no result.
 */
public class DeviceList extends Activity {

    /**
     * Parallel to the label list built in onCreate, so index i here is the address of row i.
     */
    private final List<String> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_device_list);

        // 페어링된 장치 목록
        List<String> names = new ArrayList<>();
        Set<BluetoothDevice> paired = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        for (BluetoothDevice device : paired) {
            // Label is the device name and, on a second line, the address.
            names.add(device.getName() + "\n" + device.getAddress());
            addresses.add(device.getAddress());
        }

        ListView lvDevices = (ListView) findViewById(R.id.lvPairedDevices);
        lvDevices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Safe to index by position only because this list and the adapter's labels were
                // appended together, one entry per device.
                intent.putExtra("DEVICE_ADDRESS", addresses.get(position));
                setResult(Activity.RESULT_OK, intent);
                // The result is set before finish, so the caller's onActivityResult receives
                // RESULT_OK with the address.
                finish();
            }
        });
    }
}
