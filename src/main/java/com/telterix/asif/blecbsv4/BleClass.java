package com.telterix.asif.blecbsv4;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * The Bluetooth LE link to the HC module. The link is static: every fragment makes its own
 * BleClass, and all of them write to the one module that start() found.
 */
public class BleClass {
    /** The serial service and characteristic that HC Bluetooth LE modules serve. */
    static final UUID HC_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID HC_SERIAL = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    private static BluetoothGatt gatt;
    private static BluetoothGattCharacteristic serial;

    /** 1 while an HC module is linked and its serial characteristic found, else 0. */
    public static int get_hc_found() {
        return serial == null ? 0 : 1;
    }

    /** Scans for the first device whose name starts with "HC" and connects to it. */
    static void start(Context context) {
        final Context app = context.getApplicationContext();
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null)
            return;
        adapter.startLeScan(new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                String name = device.getName();
                if (name != null && name.startsWith("HC")) {
                    adapter.stopLeScan(this);
                    gatt = device.connectGatt(app, false, link);
                }
            }
        });
    }

    private static final BluetoothGattCallback link = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED)
                g.discoverServices();
            else if (newState == BluetoothProfile.STATE_DISCONNECTED)
                serial = null;
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(HC_SERVICE);
            if (service != null)
                serial = service.getCharacteristic(HC_SERIAL);
        }
    };

    /** Writes the code's characters to the module; throws when there is no link or it refuses. */
    public void write_data(String data) throws IOException {
        BluetoothGattCharacteristic ch = serial;
        if (ch == null || !ch.setValue(data) || !gatt.writeCharacteristic(ch))
            throw new IOException("the HC module did not take " + data);
    }
}
