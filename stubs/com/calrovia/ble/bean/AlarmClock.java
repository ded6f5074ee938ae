// Stand-in for the device SDK's alarm clock of a sleep and step band.
package com.calrovia.ble.bean;

/**
 * Four alarm slots (hour, minute, days: bit i is a day, Sunday first; state: 0 off, 1 one day,
 * 2 repeating) and the wake alarm (switchState, hour, minute, repeatWeekdays). Fields are
 * instance fields so the database stores them; id keys the stored row.
 */
public class AlarmClock {
    /** Bit of each day, Sunday first; the eighth wraps Saturday's tomorrow to Sunday. */
    public static final int[] DAY_FLAGS = { 1, 2, 4, 8, 16, 32, 64, 1 };

    public String id, deviceId, memberId;
    public int firstHour, firstMinute, firstDays, firstState;
    public int secondHour, secondMinute, secondDays, secondState;
    public int thirdHour, thirdMinute, thirdDays, thirdState;
    public int fourthHour, fourthMinute, fourthDays, fourthState;
    public int switchState, hour, minute, repeatWeekdays;

    public int getFirstHour() { return firstHour; }
    public void setFirstHour(int v) { firstHour = v; }
    public int getFirstMinute() { return firstMinute; }
    public void setFirstMinute(int v) { firstMinute = v; }
    public int getFirstDays() { return firstDays; }
    public void setFirstDays(int v) { firstDays = v; }
    public int getFirstState() { return firstState; }
    public void setFirstState(int v) { firstState = v; }
    public int getSecondHour() { return secondHour; }
    public void setSecondHour(int v) { secondHour = v; }
    public int getSecondMinute() { return secondMinute; }
    public void setSecondMinute(int v) { secondMinute = v; }
    public int getSecondDays() { return secondDays; }
    public void setSecondDays(int v) { secondDays = v; }
    public int getSecondState() { return secondState; }
    public void setSecondState(int v) { secondState = v; }
    public int getThirdHour() { return thirdHour; }
    public void setThirdHour(int v) { thirdHour = v; }
    public int getThirdMinute() { return thirdMinute; }
    public void setThirdMinute(int v) { thirdMinute = v; }
    public int getThirdDays() { return thirdDays; }
    public void setThirdDays(int v) { thirdDays = v; }
    public int getThirdState() { return thirdState; }
    public void setThirdState(int v) { thirdState = v; }
    public int getFourthHour() { return fourthHour; }
    public void setFourthHour(int v) { fourthHour = v; }
    public int getFourthMinute() { return fourthMinute; }
    public void setFourthMinute(int v) { fourthMinute = v; }
    public int getFourthDays() { return fourthDays; }
    public void setFourthDays(int v) { fourthDays = v; }
    public int getFourthState() { return fourthState; }
    public void setFourthState(int v) { fourthState = v; }

    public int getSwitchState() { return switchState; }
    public void setSwitchState(int v) { switchState = v; }
    public void setHour(int v) { hour = v; }
    public void setMinute(int v) { minute = v; }
    public void setRepeatWeekdays(int v) { repeatWeekdays = v; }
    public void setDeviceId(String v) { deviceId = v; }
    public void setMemberId(String v) { memberId = v; }
}
