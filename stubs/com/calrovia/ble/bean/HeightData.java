// Stand-in for the device SDK's height reading.
package com.calrovia.ble.bean;

public class HeightData extends MeasureData {
    /** cm */
    public double height;

    public double getHeight() { return height; }
}
