// Stand-in for the device SDK's manager: Bluetooth checks, the data callback and the pedometer user info.
package com.calrovia.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calrovia.ble.bean.PedometerUserInfo;

/**
 * No device is attached: readings enter through getDataCallback(), and the last user info sent
 * to a pedometer stays in getPedometerUserInfo().
 */
public class BleManager {
    private static final BleManager instance = new BleManager();
    private Context context;
    private volatile BleDataCallback dataCallback;
    private PedometerUserInfo pedometerUserInfo;

    public static BleManager getInstance() {
        return instance;
    }

    /** A new context is a new app: it starts with no callback and no user info. */
    public synchronized void setContext(Context context) {
        if (this.context != context) {
            dataCallback = null;
            pedometerUserInfo = null;
        }
        this.context = context;
    }

    public boolean isBleSupported() {
        return context != null && BluetoothAdapter.getDefaultAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public synchronized void setPedometerUserInfo(PedometerUserInfo info) {
        pedometerUserInfo = info;
    }

    public synchronized PedometerUserInfo getPedometerUserInfo() {
        return pedometerUserInfo;
    }

    public void startDataReceive(BleDataCallback callback) {
        dataCallback = callback;
    }

    public void stopDataReceive() {
        dataCallback = null;
    }

    /** Where device readings are delivered; null while not receiving. */
    public BleDataCallback getDataCallback() {
        return dataCallback;
    }
}
