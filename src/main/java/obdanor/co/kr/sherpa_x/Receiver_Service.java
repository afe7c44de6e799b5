package obdanor.co.kr.sherpa_x;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

/**
 * 평가모드(Wi-Fi) 서버 수신 서비스. Opens the UDP channel that Protocol sends every tablet frame
 * through (Global.mSocket), receives the instructor server's datagrams on that same channel on a
 * background thread, and broadcasts each one inside the app with the String extra "mode" and the
 * byte[] extra "buffer". The server's message id is the third byte of its frame.
 */
public class Receiver_Service extends Service {

    // SERVER -> TABLET message id (buffer[2])
    public static final byte MSG_SERVER_CHECK     = 0x69;   // 서버 확인 응답 (5 byte)
    public static final byte MSG_PROGRAM_CONTROL  = 0x61;   // 시작/일시정지/종료 (28 byte)
    public static final byte MSG_PROGRAM_SETTING  = 0x62;   // 평가 설정 (18 byte)
    public static final byte MSG_SERVER_GROUPNAME = 0x63;   // 교육생 이름 (724 byte)
    public static final byte MSG_SERVER_EXIT      = 0x64;   // 서버 종료 (4 byte)

    private Thread receiveThread = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Global global = (Global) getApplication();
        try {
            // The channel exists as soon as the service is created; it is not connected, so each
            // send goes to Global.IPAddr as it is at that moment.
            global.mSocket = DatagramChannel.open();
            global.mSocket.socket().bind(null);
            global.mSocket.configureBlocking(false);
            global.selector = Selector.open();
            global.mSocket.register(global.selector, SelectionKey.OP_READ);
            global.mPacket = new DatagramPacket(new byte[global.BUFFER_SIZE], global.BUFFER_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        receiveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                receiveLoop();
            }
        });
        receiveThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /*-------------------------------------------------------
     * [함수명 ] receiveLoop
     * [기능설명] SERVER 패킷을 받아 mode 별로 broadcast 한다.
     *------------------------------------------------------*/
    private void receiveLoop() {
        Global global = (Global) getApplication();
        try {
            global.serverAddr = InetAddress.getByName(Global.IPAddr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteBuffer buf = ByteBuffer.wrap(global.mPacket.getData());
        while (global.selector.isOpen()) {
            try {
                global.selector.select();
                global.selector.selectedKeys().clear();
                buf.clear();
                while (global.mSocket.receive(buf) != null) {
                    global.mPacket.setLength(buf.position());
                    byte[] buffer = new byte[buf.position()];
                    System.arraycopy(global.mPacket.getData(), 0, buffer, 0, buffer.length);
                    Dispatch(buffer);
                    buf.clear();
                }
            } catch (ClosedSelectorException | ClosedChannelException e) {
                // onDestroy closed them: the loop ends.
                break;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void Dispatch(byte[] buffer) {
        String action, mode;
        switch (buffer[2]) {
            case MSG_SERVER_CHECK:      action = "SERVER_CHECK_RESPONSE";    mode = "SERVER_CHECK";     break;
            case MSG_PROGRAM_CONTROL:   action = "PROGRAM_CONTROL_REQUEST";  mode = "PROGRAM_CONTROL";  break;
            case MSG_PROGRAM_SETTING:   action = "PROGRAM_SETTING_RESPONSE"; mode = "PROGRAM_SETTING";  break;
            case MSG_SERVER_GROUPNAME:  action = "SERVER_GROUPNAME_REPORT";  mode = "SERVER_GROUPNAME"; break;
            case MSG_SERVER_EXIT:       action = "SERVER_EXIT_REPORT";       mode = "SERVER_EXIT";      break;
            default:
                return;
        }
        Intent intent = new Intent(action);
        // 앱 내부로만 보낸다.
        intent.setPackage(getPackageName());
        intent.putExtra("mode", mode);
        intent.putExtra("buffer", buffer);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Global global = (Global) getApplication();
        try {
            if (global.selector != null)
                global.selector.close();
            if (global.mSocket != null)
                global.mSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
