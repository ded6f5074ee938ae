// Stand-in for the device SDK's A3 scale reading: weight and the scale's user number.
package com.calrovia.ble.bean;

public class WeightData_A3 extends MeasureData {
    /** kg */
    public double weight;
    public int userNo;

    public double getWeight() { return weight; }
    public int getUserNo() { return userNo; }
}
