/*
 * Runs BluetoothComm_Conn under Robolectric, with every handler message it posts recorded in got.
 * waitFor polls a condition while draining the main looper, so posted messages are delivered
 * between checks. frames() and events() reduce the recorded messages to the received frames and to
 * a readable trace of states and connection info. The first test feeds raw bytes in awkward chunks
 * and checks how frames are cut. The second uses the Manikin shadows to check the order of states
 * and that only a connected link delivers writes.
 */
package obdanor.co.kr.sherpa_x;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The manikin link (BluetoothComm_Conn). */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLinkTest {
    /**
     * A is paired through Manikin.pair in the second test; B is never paired, so connecting to it
     * fails.
     */
    private static final String A = "00:11:22:33:44:01", B = "00:11:22:33:44:02";
    private final Context app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy, since the looper recycles the original message after handleMessage returns.
            got.add(Message.obtain(msg));
        }
    };

    /**
     * Up to 2000 rounds of 5 ms, about 10 seconds, idling the main looper each round; the final
     * assert fails the test on timeout.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle delivers messages posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private List<byte[]> frames() {
        List<byte[]> frames = new ArrayList<>();
        for (Message m : got) {
            // what 2 carries a frame; its arg1 byte count must be 36.
            if (m.what == 2) {
                assertEquals(36, m.arg1);
                frames.add((byte[]) m.obj);
            }
        }
        return frames;
    }

    private String events() {
        StringBuilder s = new StringBuilder();
        for (Message m : got) {
            // A trace such as "1:2 4:SHERPA-1" lists states, then device name and connection info.
            if (m.what == 1) s.append(" 1:").append(m.arg1);
            if (m.what == 4) s.append(" 4:").append(m.getData().getString("DEVICE_NAME"));
            if (m.what == 4 || m.what == 5) s.append(" ").append(m.what).append(":").append(app.getString(m.getData().getInt("CONNECTION_INFO")));
        }
        return s.toString().trim();
    }

    /**
     * Frame n is 36 bytes of n with the stop byte 0x37 at index 35.
     */
    private static byte[] frame(int n) {
        byte[] f = new byte[36];
        Arrays.fill(f, (byte) n);
        f[35] = 0x37;
        return f;
    }

    // Robolectric's own socket (no manikin shadows here), fed chunk by chunk.
    @Test
    public void framesAreCutOnTheStopByteWhateverTheReads() throws Exception {
        BluetoothDevice device = adapter.getRemoteDevice(A);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        OutputStream feed = shadowOf(socket).getInputStreamFeeder();
        InputStream linkIn = socket.getInputStream();
        BluetoothComm_Conn link = new BluetoothComm_Conn(app, handler);
        link.connect(device, true);
        // State 3 is the state the link reaches once connected.
        waitFor(() -> link.getState() == 3);

        // starts mid-frame (the tail of a), b has a data byte equal to the stop byte, b is split
        byte[] a = frame(1), b = frame(2), c = frame(3);
        // A data byte equal to the stop byte, mid-frame.
        b[15] = 0x37;
        // The stream opens with a's last 20 bytes, and b arrives split after byte 10.
        byte[][] chunks = {Arrays.copyOfRange(a, 16, 36), Arrays.copyOfRange(b, 0, 10), Arrays.copyOfRange(b, 10, 36), c};
        for (byte[] chunk : chunks) {
            feed.write(chunk);
            feed.flush();
            while (linkIn.available() > 0) Thread.sleep(2);
        }
        // Only b and c are expected: the partial a is dropped, while b comes out whole despite its
        // inner 0x37 and the split.
        waitFor(() -> frames().size() == 2);
        assertArrayEquals(b, frames().get(0));
        assertArrayEquals(c, frames().get(1));
        link.stop();
        feed.close();
    }

    @Test
    @Config(shadows = {Manikin.ShadowDevice.class, Manikin.ShadowSocket.class})
    public void statesInOrderAndWritesOnlyWhenConnected() throws Exception {
        Manikin manikin = Manikin.pair(A, "SHERPA-1", new Manikin.Script());
        BluetoothComm_Conn link = new BluetoothComm_Conn(app, handler);
        // A 12-byte command sent unchanged through write.
        byte[] pause = {2, 3, 0, 50, 60, 100, 120, 50, 60, 10, 15, (byte) 0xFF};
        // Written before any connect; the event trace shows it changes nothing.
        link.write(pause);
        link.connect(adapter.getRemoteDevice(A), true);
        waitFor(() -> link.getState() == 3);
        link.write(pause);
        waitFor(() -> manikin.lastCommand() != null);
        // The manikin received exactly the bytes written.
        assertArrayEquals(pause, manikin.lastCommand());
        link.stop();
        // Written after stop; the trace again shows no effect.
        link.write(pause);

        link.connect(adapter.getRemoteDevice(B), true);
        waitFor(() -> link.getState() == 1);
        // Expected order: connecting, the name and ready info, connected, stopped, connecting to
        // B, the failure info, then state 1.
        assertEquals("1:2 4:SHERPA-1 4:" + app.getString(R.string.link_ready) + " 1:3 1:0 1:2 5:"
                + app.getString(R.string.link_connect_failed) + " 1:1", events());
        link.stop();
    }
}
