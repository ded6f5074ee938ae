// Stand-in for the device SDK's common part of a reading: which device sent it and when.
package com.calrovia.ble.bean;

public abstract class MeasureData {
    public String deviceId;
    /** ms */
    public long measureTime;

    public String getDeviceId() { return deviceId; }
    public long getMeasureTime() { return measureTime; }
}
