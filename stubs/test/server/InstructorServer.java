package server;

import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Semaphore;

/**
 * STAND-IN for the instructor's server of the Wi-Fi evaluation (the real one commands up to five
 * tablets and is not rebuilt here). A plain program on this machine's loopback, UDP port 9050:
 *
 *     java stubs/test/server/InstructorServer.java SCRIPT
 *
 * It answers each server check (0x69) with 11 22 69 05 TABLET. When a tablet registers (0x73) it
 * runs SCRIPT for that tablet, one command a line ('#' starts a comment):
 *
 *     set KEY=VALUE ...   change control/setting parameters (names as in PARAMS below)
 *     setting             send the settings frame (msg 0x62, 18 bytes)
 *     names A B C ...     send the trainee names (msg 0x63, 724 bytes, thirty 24-byte fields);
 *                         A.. fill this tablet's six fields (tablet n: fields 6n-5 .. 6n)
 *     start|pause|stop    send a control frame (msg 0x61, 28 bytes), ControlData 1|2|3, with every
 *                         parameter
 *     exit                send the server exit (msg 0x64, 4 bytes)
 *     wait MS             sleep
 *     go                  wait for Enter on the console (or go() from a test on the same machine)
 *     await N             wait until this tablet has sent N result reports (0x72) in all
 *
 * and prints every frame a tablet sends, decoded from its bytes (0x71, 0x72, 0x73, 0x74, 0x75).
 * The message ids 0x61-0x64 are the ones Receiver_Service dispatches on.
 */
public class InstructorServer {

    public static final int PORT = 9050;
    static final byte CONTROL = 0x61, SETTING = 0x62, GROUPNAME = 0x63, EXIT = 0x64;

    /** Parameters in the control frame's order (bytes 4..27); the settings frame uses a subset. */
    static final String PARAMS = "FND_MODE=1 ControlData=0 CompRate_Min=100 CompRate_Max=120 CompDepth_Min=50"
            + " CompDepth_Max=60 HandsOffTime=10 RespTime_Min=10 RespTime_Max=15 RespVolume_Min=50"
            + " RespVolume_Max=60 CompCount_Min=30 CompCount_Max=0 RespCount_Min=2 RespCount_Max=0"
            + " Evaluation_Time=2 CompRatio=70 RespRatio=30 Evaluation_CompDepth=1 Evaluation_CompPosition=1"
            + " Evaluation_CompRelaxation=1 Evaluation_CompRate=1 Evaluation_RespVolume=1 Evaluation_RespTime=1";
    static final String[] SETTING_PARAMS = {"CompRate_Min", "CompRate_Max", "CompDepth_Min", "CompDepth_Max",
            "HandsOffTime", "RespTime_Min", "RespTime_Max", "RespVolume_Min", "RespVolume_Max", "CompCount_Min",
            "CompCount_Max", "RespCount_Min", "RespCount_Max", "Evaluation_Time"};

    private final List<String> script;
    private final PrintStream out;
    private final DatagramSocket socket;
    private final Map<SocketAddress, Integer> reports = new HashMap<>();
    private final Semaphore go = new Semaphore(0);

    public InstructorServer(List<String> script, PrintStream out) throws Exception {
        this.script = script;
        this.out = out;
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
    }

    public static void main(String[] args) throws Exception {
        InstructorServer server = new InstructorServer(Files.readAllLines(Paths.get(args[0])), System.out);
        System.out.println("instructor server stand-in on 127.0.0.1:" + PORT + ", script " + args[0]);
        server.start();
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            console.nextLine();
            server.go();
        }
        Thread.currentThread().join();
    }

    /** Serves on a background thread (for a test on the same machine). */
    public InstructorServer start() {
        Thread t = new Thread(this::receive, "instructor-server");
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** Lets a script that waits at "go" run on. */
    public void go() {
        go.release();
    }

    public void close() {
        socket.close();
    }

    void receive() {
        byte[] buf = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
            } catch (Exception e) {
                return;
            }
            byte[] f = new byte[p.getLength()];
            System.arraycopy(buf, 0, f, 0, f.length);
            handle(f, p.getSocketAddress());
        }
    }

    private static int u(byte b) {
        return b & 0xff;
    }

    private void handle(byte[] f, SocketAddress from) {
        if (f.length < 5) {
            out.println("short frame of " + f.length + " bytes from " + from);
            return;
        }
        switch (f[2]) {
            case 0x69:
                out.println("0x69 server check from tablet " + f[4]);
                send(from, new byte[]{0x11, 0x22, 0x69, 0x05, f[4]});
                break;
            case 0x73:
                out.println("0x73 tablet " + f[4] + " registered from " + from);
                final int tablet = f[4];
                Thread script = new Thread(() -> runScript(from, tablet), "script-" + tablet);
                script.setDaemon(true);
                script.start();
                break;
            case 0x71:
                out.println("0x71 tablet " + f[5] + " slot " + f[4] + " manikin connected");
                break;
            case 0x74:
                out.println("0x74 tablet " + f[4] + " slot " + f[5] + " manikin disconnected");
                break;
            case 0x75:
                out.println("0x75 tablet " + f[4] + " disconnected");
                break;
            case 0x72:
                synchronized (reports) {
                    reports.merge(from, 1, Integer::sum);
                    reports.notifyAll();
                }
                out.println(String.format("0x72 tablet %d slot %d %s: comp %d (good %d) resp %d (good %d)"
                                + " depth %d avg-depth %d avg-rate %d avg-volume %d hands-off %d:%02d"
                                + " CCF %d.%02d score %d.%02d up/down/left/right %d/%d/%d/%d",
                        f[52], f[4] + 1, f[39] == 1 ? "breath" : "compression",
                        f[10] * 100 + f[9], f[8] * 100 + f[7], f[30] * 100 + f[29], f[28] * 100 + f[27],
                        f[5], f[40], f[42] * 100 + f[41], f[44] * 100 + f[43], f[46], f[45],
                        f[48], f[47], f[49], f[50], f[21], f[22], f[23], f[24]));
                break;
            default:
                out.println(String.format("msg 0x%02x from %s, %d bytes", u(f[2]), from, f.length));
        }
    }

    private void send(SocketAddress to, byte[] frame) {
        try {
            socket.send(new DatagramPacket(frame, frame.length, to));
        } catch (Exception e) {
            out.println("send failed: " + e);
        }
    }

    private void runScript(SocketAddress tablet, int tabletId) {
        Map<String, Integer> p = new LinkedHashMap<>();
        for (String kv : PARAMS.split(" ")) set(p, kv);
        try {
            for (String line : script) {
                String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
                if (w[0].isEmpty()) continue;
                out.println("script: " + line.trim());
                switch (w[0]) {
                    case "set":
                        for (int i = 1; i < w.length; i++) {
                            if (!p.containsKey(w[i].split("=")[0])) throw new IllegalArgumentException(line);
                            set(p, w[i]);
                        }
                        break;
                    case "setting": {
                        byte[] f = new byte[18];
                        f[0] = 0x11; f[1] = 0x22; f[2] = SETTING;
                        for (int i = 0; i < SETTING_PARAMS.length; i++) f[3 + i] = (byte) (int) p.get(SETTING_PARAMS[i]);
                        f[17] = 18;
                        send(tablet, f);
                        break;
                    }
                    case "names": {
                        byte[] f = new byte[4 + 30 * 24];
                        f[0] = 0x11; f[1] = 0x22; f[2] = GROUPNAME; f[3] = 30;
                        for (int i = 1; i < w.length && i <= 6; i++) {
                            byte[] name = w[i].getBytes(StandardCharsets.UTF_8);
                            System.arraycopy(name, 0, f, 4 + ((tabletId - 1) * 6 + i - 1) * 24, Math.min(24, name.length));
                        }
                        send(tablet, f);
                        break;
                    }
                    case "start": case "pause": case "stop": {
                        p.put("ControlData", w[0].equals("start") ? 1 : w[0].equals("pause") ? 2 : 3);
                        byte[] f = new byte[28];
                        f[0] = 0x11; f[1] = 0x22; f[2] = CONTROL; f[3] = 28;
                        int i = 4;
                        for (int v : p.values()) f[i++] = (byte) v;
                        send(tablet, f);
                        break;
                    }
                    case "exit":
                        send(tablet, new byte[]{0x11, 0x22, EXIT, 0x04});
                        break;
                    case "go":
                        go.acquire();
                        break;
                    case "wait":
                        Thread.sleep(Long.parseLong(w[1]));
                        break;
                    case "await":
                        synchronized (reports) {
                            while (reports.getOrDefault(tablet, 0) < Integer.parseInt(w[1])) reports.wait();
                        }
                        break;
                    default:
                        out.println("unknown script command: " + line);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void set(Map<String, Integer> p, String kv) {
        String[] a = kv.split("=");
        p.put(a[0], Integer.parseInt(a[1]));
    }
}
