// Stand-in for the device SDK's A4 sleep record.
package com.calrovia.ble.bean;

public class SleepInfo extends MeasureData {
    /** ms */
    public long startTime;
    /** One state a 5 minutes, "0,1,2,…": 0 deep, 1 light, other awake. */
    public String states;

    public long getStartTime() { return startTime; }
    public String getStates() { return states; }
}
