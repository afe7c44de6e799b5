/*
 * STAND-IN for the CPR manikin, a Bluetooth (SPP) device these machines lack. Test side only
 * (tests and the start example, under Robolectric); the app's own link is BluetoothComm_Conn.
 *
 * Use:
 *   @Config(shadows = {Manikin.ShadowDevice.class, Manikin.ShadowSocket.class})   // or robolectric.properties
 *   Manikin m = Manikin.pair("00:11:22:33:44:01", "SHERPA-1", new Manikin.Script()
 *           .rest(500)                                  // the app drops frames until its start countdown ends
 *           .compress(10, 55, Manikin.CENTER, 110, true) // 10 x: depth mm, hand position, rate /min, full release
 *           .compress(2, 40, Manikin.UP, 100, false)
 *           .breathe(2, 500, 1000));                    // 2 x: volume ml, inflation time ms
 *   ... the app connects (DeviceList lists it, or the saved address), sends its start command ...
 *   m.awaitScriptEnd(30000); shadowOf(Looper.getMainLooper()).idle();
 *
 * pair() names the device, adds it to the adapter's paired set and makes every socket to that
 * address reach this manikin (Robolectric alone gives one shared socket to all devices). An address
 * with no manikin refuses connections. m.framePeriodMs (default 50) may be lowered to run a script
 * faster; the frames still stand for 50 ms each, as the app counts them. Robolectric gives each
 * test new devices, so a test's manikins end with it. A connect takes 300 ms (real time), as a
 * real RFCOMM connect takes a while.
 *
 * Wire format. In: 12-byte command frames (byte 0: 1 start/resume, 0 stop, 2 pause, 3 exit;
 * 1 display mode; 2 unit; 3-4 depth min/max mm; 5-6 rate min/max; 7-8 volume min/max /10;
 * 9-10 breath time min/max /100 ms; 11 0xFF); the limits of the last start are kept. Out: every
 * frame period a 36-byte frame: 0 = 100 - depth mm (100 when released), 1 hand position code
 * (CENTER 0, UP 1, DOWN 2, RIGHT 3, LEFT 4), then counters (value % 100, value / 100) at 2 good /
 * 4 total compressions, 6 rate too low / 8 in range, 10 depth too low / 12 in range, 14 full
 * releases; single bytes 16 up, 17 down, 18 right, 19 left; 20 breath volume /10 (live), 21 last
 * breath time /100 ms; 22 good / 24 total breaths, 26 volume too low / 28 in range, 30 time too
 * low / 32 in range; 35 0x37. A compression is good when depth and rate are in range, the chest is
 * fully released and the hands are centred; a breath when volume and time are in range.
 * Before a start, and while paused, the manikin sends released idle frames; stop (and exit)
 * reset the counters and the script, pause holds them, start runs the script on.
 * A compression at rate r takes round(1200 / r) frames, its peak depth halfway; without full
 * release the chest stays at 20 mm until the next compression. A breath of time t rises over
 * t / 50 frames from half its volume to the full volume, then falls to 0 in as many frames.
 */
package obdanor.co.kr.sherpa_x;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channel;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Manikin {
    public static final int CENTER = 0, UP = 1, DOWN = 2, RIGHT = 3, LEFT = 4;
    private static final int COMPRESS = 0, BREATHE = 1, REST = 2, NOT_RELEASED_MM = 20;
    // counter offsets in the frame
    private static final int GOOD = 2, TOTAL = 4, RATE_LOW = 6, RATE_OK = 8, DEPTH_LOW = 10,
            DEPTH_OK = 12, RELEASED = 14, R_GOOD = 22, R_TOTAL = 24, VOL_LOW = 26, VOL_OK = 28,
            TIME_LOW = 30, TIME_OK = 32;

    /** What the trainee does, in order. */
    public static class Script {
        final List<int[]> items = new ArrayList<>();

        public Script compress(int times, int depthMm, int position, int rate, boolean fullRelease) {
            for (int i = 0; i < times; i++)
                items.add(new int[]{COMPRESS, depthMm, position, rate, fullRelease ? 1 : 0});
            return this;
        }

        public Script breathe(int times, int volumeMl, int timeMs) {
            for (int i = 0; i < times; i++) items.add(new int[]{BREATHE, volumeMl, timeMs});
            return this;
        }

        public Script rest(int ms) {
            items.add(new int[]{REST, ms});
            return this;
        }
    }

    public volatile int framePeriodMs = 50;
    private final List<int[]> items;
    private byte[] lastCommand, limits = new byte[12];
    private boolean running;
    private int item, frame, from, level, breathTime;
    private final int[] counter = new int[36];
    private Link link;

    private Manikin(Script script) {
        this.items = script.items;
    }

    /** A manikin at this address with this name, paired with the adapter, that acts out script. */
    public static Manikin pair(String address, String name, Script script) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        Set<BluetoothDevice> paired = new LinkedHashSet<>();
        if (adapter.getBondedDevices() != null) paired.addAll(adapter.getBondedDevices());
        paired.add(device);
        shadowOf(adapter).setBondedDevices(paired);
        Manikin m = new Manikin(script);
        ((ShadowDevice) Shadow.extract(device)).manikin = m;
        return m;
    }

    /** The last command frame received, or null. */
    public synchronized byte[] lastCommand() {
        return lastCommand;
    }

    /** Switches the manikin off: its link drops, as a real one's does when it goes out of range. */
    public synchronized void switchOff() {
        if (link != null) link.close();
    }

    /** Waits until a started script has played out and its last frames have been sent. */
    public boolean awaitScriptEnd(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!scriptEnded()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(5);
        }
        Thread.sleep(3L * framePeriodMs);
        return true;
    }

    private synchronized boolean scriptEnded() {
        return running && item >= items.size();
    }

    private void reset() {
        Arrays.fill(counter, 0);
        running = false;
        item = frame = level = breathTime = 0;
    }

    private synchronized void command(byte[] c) {
        lastCommand = c;
        if (c[0] == 1) {
            limits = c;
            running = true;
        } else if (c[0] == 2) {
            running = false;
        } else {
            reset();
        }
    }

    private int limit(int i, int scale) {
        return (limits[i] & 0xFF) * scale;
    }

    private void count(boolean low, boolean ok, int lowAt, int okAt) {
        if (low) counter[lowAt]++;
        else if (ok) counter[okAt]++;
    }

    private synchronized byte[] nextFrame() {
        int depth = level, position = CENTER, volume = 0;
        if (running && item < items.size()) {
            int[] it = items.get(item);
            frame++;
            if (it[0] == COMPRESS) {
                int n = Math.max(2, Math.round(1200f / it[3])), peak = n / 2, to = it[4] == 1 ? 0 : NOT_RELEASED_MM;
                if (frame == 1) from = level;
                position = it[2];
                depth = frame <= peak ? from + (it[1] - from) * frame / peak
                        : it[1] - (it[1] - to) * (frame - peak) / (n - peak);
                if (frame == peak + 1) {
                    boolean rateLow = it[3] < limit(5, 1), rateOk = it[3] <= limit(6, 1);
                    boolean depthLow = it[1] < limit(3, 1), depthOk = it[1] <= limit(4, 1);
                    counter[TOTAL]++;
                    count(rateLow, rateOk, RATE_LOW, RATE_OK);
                    count(depthLow, depthOk, DEPTH_LOW, DEPTH_OK);
                    if (it[4] == 1) counter[RELEASED]++;
                    if (position != CENTER) counter[15 + position]++;
                    if (!rateLow && rateOk && !depthLow && depthOk && it[4] == 1 && position == CENTER)
                        counter[GOOD]++;
                }
                if (frame == n) {
                    level = to;
                    next();
                }
            } else if (it[0] == BREATHE) {
                int k = Math.max(1, Math.round(it[2] / 50f)), f = frame - 1;
                depth = level = 0;
                volume = f <= k ? it[1] * (k + f) / (2 * k) : it[1] * (2 * k - f) / k;
                if (f == k + 1) {
                    boolean volLow = it[1] < limit(7, 10), volOk = it[1] <= limit(8, 10);
                    boolean timeLow = it[2] < limit(9, 100), timeOk = it[2] <= limit(10, 100);
                    breathTime = it[2];
                    counter[R_TOTAL]++;
                    count(volLow, volOk, VOL_LOW, VOL_OK);
                    count(timeLow, timeOk, TIME_LOW, TIME_OK);
                    if (!volLow && volOk && !timeLow && timeOk) counter[R_GOOD]++;
                }
                if (f == 2 * k) next();
            } else {
                depth = level = 0;
                if (frame >= Math.max(1, Math.round(it[1] / 50f))) next();
            }
        }
        byte[] b = new byte[36];
        b[0] = (byte) (100 - depth);
        b[1] = (byte) position;
        for (int at = GOOD; at <= TIME_OK; at += 2) {
            b[at] = (byte) (counter[at] % 100);
            b[at + 1] = (byte) (counter[at] / 100);
        }
        for (int at = 16; at <= 19; at++) b[at] = (byte) counter[at];
        b[20] = (byte) (volume / 10);
        b[21] = (byte) (breathTime / 100);
        b[35] = 0x37;
        return b;
    }

    private void next() {
        item++;
        frame = 0;
    }

    // A connection from the app: a fresh session, frames out every period, commands in.
    private synchronized Link answer() throws IOException {
        if (link != null && !link.closed) throw new IOException("manikin busy");
        final Link l = link = new Link();
        reset();
        Thread sender = new Thread(() -> {
            try (OutputStream out = Channels.newOutputStream(l.toApp.sink())) {
                while (!l.closed) {
                    out.write(nextFrame());
                    Thread.sleep(framePeriodMs);
                }
            } catch (Exception e) {
                l.close();
            }
        });
        Thread reader = new Thread(() -> {
            byte[] c = new byte[12];
            int n = 0, r;
            try (InputStream in = Channels.newInputStream(l.toManikin.source())) {
                while ((r = in.read()) >= 0) {
                    c[n++] = (byte) r;
                    if (n == 12 && c[11] == (byte) 0xFF) {
                        command(c.clone());
                        n = 0;
                    } else if (n == 12) {
                        System.arraycopy(c, 1, c, 0, --n);
                    }
                }
            } catch (Exception e) {
            }
            l.close();
        });
        sender.setDaemon(true);
        reader.setDaemon(true);
        sender.start();
        reader.start();
        return l;
    }

    private static final class Link {
        final Pipe toApp = Pipe.open(), toManikin = Pipe.open();
        final InputStream appIn = Channels.newInputStream(toApp.source());
        final OutputStream appOut = Channels.newOutputStream(toManikin.sink());
        volatile boolean closed;

        Link() throws IOException {
        }

        void close() {
            closed = true;
            for (Channel c : new Channel[]{toApp.source(), toApp.sink(), toManikin.source(), toManikin.sink()}) {
                try {
                    c.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** Gives each device address its own socket, reaching the manikin paired at that address. */
    @Implements(BluetoothDevice.class)
    public static class ShadowDevice extends ShadowBluetoothDevice {
        private Manikin manikin;

        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            ((ShadowSocket) Shadow.extract(socket)).manikin = manikin;
            return socket;
        }

        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) {
            return createRfcommSocketToServiceRecord(uuid);
        }
    }

    /** The app's end of a connection to a manikin. */
    @Implements(BluetoothSocket.class)
    public static class ShadowSocket extends ShadowBluetoothSocket {
        private Manikin manikin;
        private volatile Link link;
        private volatile boolean closed;

        @Implementation
        protected void connect() throws IOException {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (manikin == null) throw new IOException("no manikin answers");
            if (closed) throw new IOException("socket closed");
            link = manikin.answer();
        }

        @Implementation
        protected InputStream getInputStream() {
            return link.appIn;
        }

        @Implementation
        protected OutputStream getOutputStream() {
            return link.appOut;
        }

        @Implementation
        protected boolean isConnected() {
            return link != null && !link.closed;
        }

        @Implementation
        protected void close() {
            closed = true;
            if (link != null) link.close();
        }
    }
}
