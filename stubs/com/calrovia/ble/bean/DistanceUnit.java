// Stand-in for the device SDK's distance unit.
package com.calrovia.ble.bean;

public enum DistanceUnit { KILOMETER, MILE }
