package com.common.bleutils;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Bluetooth on/off state as the print paths check it: 18 means on, 17 off (or no adapter).
 */
public class BluetoothStateReceiver extends BroadcastReceiver {
    /**
     * These are this class's own codes, not BluetoothAdapter's STATE_ constants, so compare only
     * with them.
     */
    public static final int STATE_ON = 18;
    public static final int STATE_OFF = 17;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is read from the adapter whenever it is asked for, so nothing is kept here.
    }

    public static int getCurrentBlutoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without a Bluetooth adapter is reported as off.
        return adapter != null && adapter.isEnabled() ? STATE_ON : STATE_OFF;
    }
}
