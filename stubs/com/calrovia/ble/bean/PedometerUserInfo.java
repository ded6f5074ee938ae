// Stand-in for the device SDK's user info sent to a pedometer.
package com.calrovia.ble.bean;

public class PedometerUserInfo {
    public String deviceId, memberId;
    public byte userNumber;
    /** kg, m */
    public float weight, height;
    public int age, profileType, weeklyStepTarget, infoType;
    public boolean pregnant;
    public Gender gender;
    public HourFormat hourFormat;
    public DistanceUnit distanceUnit;

    public void setDeviceId(String v) { deviceId = v; }
    public void setMemberId(String v) { memberId = v; }
    public void setUserNumber(byte v) { userNumber = v; }
    public void setWeight(float v) { weight = v; }
    public void setHeight(float v) { height = v; }
    public void setAge(int v) { age = v; }
    public void setPregnant(boolean v) { pregnant = v; }
    public void setProfileType(int v) { profileType = v; }
    public void setGender(Gender v) { gender = v; }
    public void setWeeklyStepTarget(int v) { weeklyStepTarget = v; }
    public void setHourFormat(HourFormat v) { hourFormat = v; }
    public void setDistanceUnit(DistanceUnit v) { distanceUnit = v; }
    public void setInfoType(int v) { infoType = v; }

    @Override
    public String toString() {
        return "PedometerUserInfo[deviceId=" + deviceId + ", memberId=" + memberId + ", userNumber=" + userNumber
                + ", weight=" + weight + ", height=" + height + ", age=" + age + ", gender=" + gender
                + ", pregnant=" + pregnant + ", profileType=" + profileType + ", weeklyStepTarget=" + weeklyStepTarget
                + ", hourFormat=" + hourFormat + ", distanceUnit=" + distanceUnit + ", infoType=" + infoType + "]";
    }
}
