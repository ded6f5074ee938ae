// Stand-in for the device SDK's device description (no member is used).
package com.calrovia.ble.bean;

public class DeviceInfo {
}
