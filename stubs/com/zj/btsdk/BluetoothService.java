/*
 * Stand-in for BluetoothService of the zj Bluetooth printer SDK (com.zj.btsdk): a connection to the
 * printer at a Bluetooth address; each printer keeps what it receives, readable by its address.
 */
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class BluetoothService {
    private static final Map<String, ByteArrayOutputStream> PRINTERS = new HashMap<>();
    private String address;

    /**
     * The context and handler are ignored, so no connection-state messages ever reach the handler,
     * unlike the SDK.
     */
    public BluetoothService(Context context, Handler handler) {
    }

    /** Connects to the printer at a MAC address such as 00:11:22:AA:BB:CC; returns whether it is connected. */
    public synchronized boolean connect(String address) {
        this.address = BluetoothAdapter.checkBluetoothAddress(address) ? address : null;
        return this.address != null;
    }

    /** Sends bytes to the connected printer; nothing is sent while not connected. */
    public synchronized void write(byte[] data) {
        if (address == null) return;
        synchronized (PRINTERS) {
            PRINTERS.computeIfAbsent(address, a -> new ByteArrayOutputStream()).write(data, 0, data.length);
        }
    }

    public synchronized void stop() {
        address = null;
    }

    /** Everything the printer at this address has received so far. */
    public static byte[] received(String address) {
        synchronized (PRINTERS) {
            ByteArrayOutputStream printer = PRINTERS.get(address);
            return printer == null ? new byte[0] : printer.toByteArray();
        }
    }
}
