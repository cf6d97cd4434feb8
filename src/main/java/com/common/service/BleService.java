/*
 * Turns a print job into an Intent, then writes it on the service's worker thread to the printer
 * whose address is saved under KEY_BLUETOOTH. startActionPrint packs the bytes and the copy count.
 * onHandleIntent opens a fresh BluetoothService, connects, writes the job once per copy and stops
 * it.
 */
package com.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.common.bleutils.ValueStoreUtil;
import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;

/**
 * Sends ESC/POS print jobs to the saved Bluetooth printer (ValueStoreUtil.KEY_BLUETOOTH), one
 * job at a time on the service's worker thread.
 */
public class BleService extends IntentService {
    private static final String EXTRA_PRINT_DATA = "printData";
    private static final String EXTRA_COPIES = "copies";

    public BleService() {
        super("BleService");
    }

    /**
     * Copies the boxed bytes into a primitive array, since an Intent extra carries byte[] and not
     * a list of Byte.
     */
    public static void startActionPrint(Context context, ArrayList<Byte> printData, int copies) {
        byte[] bytes = new byte[printData.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = printData.get(i);
        }
        Intent intent = new Intent(context, BleService.class);
        intent.putExtra(EXTRA_PRINT_DATA, bytes);
        intent.putExtra(EXTRA_COPIES, copies);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String address = ValueStoreUtil.getInstance().getValue(ValueStoreUtil.KEY_BLUETOOTH);
        byte[] bytes = intent.getByteArrayExtra(EXTRA_PRINT_DATA);
        // A missing copy count means one copy; a count of zero or less writes nothing but still
        // connects and stops.
        int copies = intent.getIntExtra(EXTRA_COPIES, 1);
        BluetoothService service = new BluetoothService(this, new Handler(Looper.getMainLooper()));
        service.connect(address);
        for (int i = 0; i < copies; i++) {
            service.write(bytes);
        }
        service.stop();
    }
}
