package com.dorronor.shbbiz.utils;

import com.zj.btsdk.BluetoothService;

/**
 * Holds the Bluetooth printer service a print screen was given.
 */
public class BtPrintUtil {
    private final BluetoothService bluetoothService;

    public BtPrintUtil(BluetoothService bluetoothService) {
        this.bluetoothService = bluetoothService;
    }
}
