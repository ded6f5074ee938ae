// Stand-in for the device SDK's data callback: one empty method per kind of device data.
package com.calrovia.ble;

import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;

import java.util.List;

public class BleDataCallback {
    public void onBloodPressureData(BloodPressureData data) { }

    public void onHeightData(HeightData data) { }

    public void onPedometerData(PedometerData data) { }

    public void onWeightDataA2(WeightData_A2 data) { }

    public void onWeightDataA3(WeightData_A3 data) { }

    public void onDeviceInfo(String info, String macAddress) { }

    /** A list of SleepInfo. */
    public void onSleepInfoA4(List sleepInfoList) { }

    /** A list of PedometerData. */
    public void onPedometerListA4(List stepDataList, int totalNumber) { }

    public void onDeviceStatus(String deviceStatus, String deviceMac) { }

    public void onDeviceError(String deviceError, String deviceMac) { }
}
