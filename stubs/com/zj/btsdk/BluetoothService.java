/*
 * Stand-in for BluetoothService of the zj Bluetooth printer SDK (com.zj.btsdk): a connection to one
 * printer by address that keeps every byte written to it; state changes go to the handler.
 */
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;

public class BluetoothService {
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 3;

    private final Handler handler;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int state = STATE_NONE;
    private String address;

    public BluetoothService(Context context, Handler handler) {
        this.handler = handler;
    }

    /** Connects to the printer at a MAC address such as 00:11:22:AA:BB:CC; returns whether it is connected. */
    public synchronized boolean connect(String address) {
        this.address = BluetoothAdapter.checkBluetoothAddress(address) ? address : null;
        setState(this.address == null ? STATE_NONE : STATE_CONNECTED);
        return this.address != null;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized String getAddress() {
        return address;
    }

    /** Sends bytes to the connected printer; nothing is sent while not connected. */
    public synchronized void write(byte[] data) {
        if (state == STATE_CONNECTED) written.write(data, 0, data.length);
    }

    /** Everything the printer has received so far. */
    public synchronized byte[] getWritten() {
        return written.toByteArray();
    }

    public synchronized void stop() {
        address = null;
        setState(STATE_NONE);
    }

    private void setState(int state) {
        this.state = state;
        if (handler != null) handler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }
}
