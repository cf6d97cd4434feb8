/*
 * Shows two printer lists and keeps the stored print settings in step with the user's taps. The
 * Bluetooth list is built once in onCreate from the paired devices, and its connect and count
 * changes go to ValueStoreUtil. The cloud list is filled from biz/printer/items, and each toggle
 * is sent to biz/printer/set. After every cloud change, saveCloud works out the active cloud
 * printer and writes Hawk "cloud", Api.cloud_id and Api.cloud_num. The Printer objects given to
 * each adapter are the same ones kept in bles and clouds, so state set through an adapter shows in
 * these lists.
 */
package com.common.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.common.adapter.PrintAdapter;
import com.common.bleutils.ValueStoreUtil;
import com.common.utils.NumberParse;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.activity.BaseActivity;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Printer settings: the paired Bluetooth printers (one connected at a time) and the server's cloud
 * printers, each with its copy count. It writes what the print paths read: the connected
 * Bluetooth printer's address and count, Hawk "cloud" while a cloud printer is on, each cloud
 * printer's count under its plat_id, and Api.cloud_id / cloud_num.
 */
public class PrintSettingActivity extends BaseActivity {
    private final ValueStoreUtil store = ValueStoreUtil.getInstance();
    private final List<Printer> bles = new ArrayList<>();
    private final List<Printer> clouds = new ArrayList<>();
    private PrintAdapter bleAdapter;
    private PrintAdapter cloudAdapter;

    /**
     * Row model for both lists: id is the Bluetooth address or the cloud plat_id, and count is the
     * copy count as text.
     */
    static class Printer implements PrintAdapter.PrintInfo {
        final String id;
        final String name;
        String count;
        boolean connect;

        Printer(String id, String name, String count, boolean connect) {
            this.id = id;
            this.name = name;
            this.count = count;
            this.connect = connect;
        }

        @Override
        public void setCount(String count) {
            this.count = count;
        }

        @Override
        public String getCount() {
            return count;
        }

        @Override
        public boolean isConnect() {
            return connect;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setConnect(boolean connected) {
            connect = connected;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting);
        ((TextView) findViewById(com.xiaoleida.communitybiz.R.id.title_name)).setText(R.string.打印机管理);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());

        bleAdapter = new PrintAdapter(this);
        bleAdapter.setDeviceType(true);
        String saved = store.getValue(ValueStoreUtil.KEY_BLUETOOTH);
        // getDefaultAdapter is null on a device without Bluetooth, which leaves the Bluetooth list
        // empty.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth != null) {
            for (BluetoothDevice device : bluetooth.getBondedDevices()) {
                // Only the device whose address matches the saved one starts connected and takes
                // the stored count. Every other row, or a connected one with no stored count,
                // shows "1".
                boolean on = device.getAddress().equals(saved);
                String count = on ? store.getValue(ValueStoreUtil.KEY_PRINT_COUNT) : null;
                Printer printer = new Printer(device.getAddress(), device.getName(), count == null ? "1" : count, on);
                bles.add(printer);
                bleAdapter.addItem(printer);
            }
        }
        // Keeps at most one Bluetooth printer connected. Every other row is switched off, then the
        // store gets the clicked row's address and count, or loses the address if that row ended
        // up off. The count key is left as it is in that case.
        bleAdapter.setOnClickConnectListener((pre, cur) -> {
            for (Printer printer : bles) {
                if (printer != cur) {
                    printer.setConnect(false);
                }
            }
            if (cur.isConnect()) {
                store.putValue(ValueStoreUtil.KEY_BLUETOOTH, ((Printer) cur).id);
                store.putValue(ValueStoreUtil.KEY_PRINT_COUNT, cur.getCount());
            } else {
                store.deleteValue(ValueStoreUtil.KEY_BLUETOOTH);
            }
            bleAdapter.notifyDataSetChanged();
        });
        // Only the connected printer's count is stored; changes on other rows stay in the row
        // until that row is connected through the handler above.
        bleAdapter.setOnCountChangeListener((info, count) -> {
            if (info.isConnect()) {
                store.putValue(ValueStoreUtil.KEY_PRINT_COUNT, String.valueOf(count));
            }
        });
        show(R.id.rv_ble, bleAdapter);

        cloudAdapter = new PrintAdapter(this);
        cloudAdapter.setDeviceType(false);
        // Cloud printers are not made exclusive here: each toggle is sent to the server on its
        // own, and saveCloud picks the first one on.
        cloudAdapter.setOnClickConnectListener((pre, cur) -> setCloud((Printer) cur));
        cloudAdapter.setOnCountChangeListener((info, count) -> {
            // Stored under the printer's plat_id, where the list load and saveCloud read it back;
            // saveCloud then refreshes Api.cloud_num in case this is the active printer.
            Hawk.put(((Printer) info).id, count);
            saveCloud();
        });
        show(R.id.rv_cloud, cloudAdapter);
        HttpRequestUtil.httpRequest("biz/printer/items", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // A non-zero error is toasted and leaves the cloud list empty.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(PrintSettingActivity.this, response.message);
                    return;
                }
                // A "0" answer is expected to carry data.items. Each item becomes a row with its
                // saved count (1 when none) and is connected only when status is "1".
                for (Item item : response.data.items) {
                    Printer printer = new Printer(item.plat_id, item.title, String.valueOf(Hawk.get(item.plat_id, 1)), "1".equals(item.status));
                    clouds.add(printer);
                    cloudAdapter.addItem(printer);
                }
                // Derives the active printer from the fresh list, so the Api values match the
                // server before any tap.
                saveCloud();
                cloudAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Gives each list a vertical layout manager before its adapter.
     */
    private void show(int id, PrintAdapter adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /** Switches a cloud printer on or off on the server; the toggle is undone if that fails. */
    private void setCloud(final Printer printer) {
        JSONObject json = new JSONObject();
        try {
            json.put("plat_id", printer.id);
            // Sends the printer's current connect state as "1" or "0".
            json.put("status", printer.connect ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("biz/printer/set", json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if ("0".equals(response.error)) {
                    // The count is saved as an int under plat_id, so the next load shows the same
                    // value.
                    Hawk.put(printer.id, NumberParse.parseInt(printer.count));
                    saveCloud();
                    cloudAdapter.notifyDataSetChanged();
                } else {
                    // A server-side error goes through the same path as a transport failure, with
                    // code 0, so the toggle is undone in that case as well.
                    onFailure(0, response.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Flips connect back to its state before the tap and redraws, so the row matches
                // the server again.
                printer.setConnect(!printer.connect);
                ToastUtil.show(PrintSettingActivity.this, msg);
                cloudAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The first connected cloud printer in list order wins. With none, Hawk "cloud" is false and
     * both Api values are -1. Example: rows A off, B on with id "7" and count "2", and C on give
     * cloud true, cloud_id 7 and cloud_num 2.
     */
    private void saveCloud() {
        Printer on = null;
        for (Printer printer : clouds) {
            if (printer.connect && on == null) {
                on = printer;
            }
        }
        Hawk.put("cloud", on != null);
        Api.cloud_id = on == null ? -1 : NumberParse.parseInt(on.id);
        Api.cloud_num = on == null ? -1 : NumberParse.parseInt(on.count);
    }
}
