// Stand-in for the device SDK's gender.
package com.calrovia.ble.bean;

public enum Gender { MALE, FEMALE }
