package obdanor.co.kr.sherpa_x;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Serial (SPP/RFCOMM) link to one manikin. States: 0 none, 1 listen, 2 connecting, 3 connected.
 * The handler gets message 1 (arg1 = new state) on each state change, 4 (DEVICE_NAME and
 * CONNECTION_INFO) just before state 3, 2 (arg1 = 36, obj = a fresh frame) for each whole frame
 * read, and 5 (CONNECTION_INFO, a string resource id) when a connection fails or is lost.
 */
public class BluetoothComm_Conn {

    // Serial Port Profile
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private int mState = 0;

    public BluetoothComm_Conn(Context context, Handler handler) {
        mHandler = handler;
    }

    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(Global.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return mState;
    }

    private void cancelLinks() {
        if (mConnectThread != null) { mConnectThread.cancel(); mConnectThread = null; }
        if (mConnectedThread != null) { mConnectedThread.cancel(); mConnectedThread = null; }
    }

    /**
     * 대기 상태로 전환: drops any connection.
     */
    public synchronized void start() {
        cancelLinks();
        setState(1);
    }

    /**
     * secure picks an authenticated (paired) or an insecure RFCOMM socket.
     */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        cancelLinks();
        mConnectThread = new ConnectThread(device, secure);
        mConnectThread.start();
        setState(2);
    }

    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        cancelLinks();
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();

        // 연결된 장치 이름 전달
        Message msg = mHandler.obtainMessage(Global.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(Global.KEY_DEVICE_NAME, device.getName());
        bundle.putInt(Global.KEY_CONNECTION_INFO, R.string.link_ready);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        setState(3);
    }

    public synchronized void stop() {
        cancelLinks();
        setState(0);
    }

    /**
     * Bytes are written only while connected; otherwise they are dropped.
     */
    public void write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            if (mState != 3) return;
            r = mConnectedThread;
        }
        if (r != null) r.write(out);
    }

    // 연결 실패 / 끊김: notice, then back to state 1
    private void connectionEnded(int info) {
        Message msg = mHandler.obtainMessage(Global.MESSAGE_CONNECTION_INFO);
        Bundle bundle = new Bundle();
        bundle.putInt(Global.KEY_CONNECTION_INFO, info);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        start();
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice mDevice;
        private final boolean mSecure;
        private BluetoothSocket mSocket;
        private volatile boolean closed;

        ConnectThread(BluetoothDevice device, boolean secure) {
            mDevice = device;
            mSecure = secure;
        }

        public void run() {
            try {
                mSocket = mSecure ? mDevice.createRfcommSocketToServiceRecord(SPP_UUID)
                        : mDevice.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                mSocket.connect();
            } catch (IOException e) {
                cancel();
                synchronized (BluetoothComm_Conn.this) {
                    if (mConnectThread != this) return;
                    mConnectThread = null;
                }
                connectionEnded(R.string.link_connect_failed);
                return;
            }
            synchronized (BluetoothComm_Conn.this) {
                if (mConnectThread != this) { cancel(); return; }
                mConnectThread = null;
                connected(mSocket, mDevice);
            }
        }

        void cancel() {
            closed = true;
            try { if (mSocket != null) mSocket.close(); } catch (IOException e) { }
        }
    }

    /**
     * Reads the stream and cuts it into 36-byte frames whose last byte is the stop byte 0x37,
     * whatever chunks the socket returns. To find the frame edges (at the start, which may fall
     * mid-frame, or after a window that does not end in 0x37), bytes are skipped until a 0x37 is
     * followed by a window that ends in 0x37; from there frames follow one another.
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mSocket;
        private InputStream mIn;
        private OutputStream mOut;
        private volatile boolean closed;

        ConnectedThread(BluetoothSocket socket) {
            mSocket = socket;
            try {
                mIn = socket.getInputStream();
                mOut = socket.getOutputStream();
            } catch (IOException e) {
            }
        }

        public void run() {
            byte[] buf = new byte[1024];
            int len = 0;
            boolean synced = false;
            byte last = 0;
            try {
                while (true) {
                    int n = mIn.read(buf, len, buf.length - len);
                    if (n < 0) throw new IOException("end of stream");
                    len += n;
                    int i = 0;
                    while (len - i >= Global.DATA_LENGTH) {
                        if (buf[i + Global.DATA_LENGTH - 1] == Global.STOP_BIT && (synced || last == Global.STOP_BIT)) {
                            byte[] frame = new byte[Global.DATA_LENGTH];
                            System.arraycopy(buf, i, frame, 0, Global.DATA_LENGTH);
                            mHandler.obtainMessage(Global.MESSAGE_READ, Global.DATA_LENGTH, -1, frame).sendToTarget();
                            i += Global.DATA_LENGTH;
                            last = Global.STOP_BIT;
                            synced = true;
                        } else {
                            last = buf[i++];
                            synced = false;
                        }
                    }
                    System.arraycopy(buf, i, buf, 0, len - i);
                    len -= i;
                }
            } catch (Exception e) {
                if (!closed) {
                    cancel();
                    synchronized (BluetoothComm_Conn.this) {
                        if (mConnectedThread != this) return;
                        mConnectedThread = null;
                    }
                    connectionEnded(R.string.link_connection_lost);
                }
            }
        }

        void write(byte[] out) {
            try {
                mOut.write(out);
            } catch (Exception e) {
            }
        }

        void cancel() {
            closed = true;
            try { mSocket.close(); } catch (IOException e) { }
        }
    }
}
