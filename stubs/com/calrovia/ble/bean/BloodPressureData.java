// Stand-in for the device SDK's blood pressure reading.
package com.calrovia.ble.bean;

public class BloodPressureData extends MeasureData {
    public float systolic, diastolic, pulseRate;

    public float getSystolic() { return systolic; }
    public float getDiastolic() { return diastolic; }
    public float getPulseRate() { return pulseRate; }
}
