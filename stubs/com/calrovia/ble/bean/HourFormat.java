// Stand-in for the device SDK's clock format.
package com.calrovia.ble.bean;

public enum HourFormat { HOUR_12, HOUR_24 }
