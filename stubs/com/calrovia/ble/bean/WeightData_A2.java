// Stand-in for the device SDK's A2 scale reading: weight and body resistance.
package com.calrovia.ble.bean;

public class WeightData_A2 extends MeasureData {
    /** kg */
    public double weight, resistance;

    public double getWeight() { return weight; }
    public double getResistance() { return resistance; }
}
