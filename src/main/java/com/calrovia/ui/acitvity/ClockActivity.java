/*
 * Shows and edits the alarm slots of an AlarmClock tied to the first device of type "04" and the
 * current member id. onResume locates that device and loads or creates the AlarmClock, then
 * setData paints slots 0 to 2 through setClock. The toggle buttons change a slot's state and day
 * mask, and submitSetting then repaints, resets UiHelper's clock mode and saves through
 * SyncManager. The time buttons open a dialog with a TimePicker and seven weekday buttons whose
 * selection lives in a boolean array shared by the weekday and confirm listeners. A receiver for
 * UiHelper.setClockAction lives from onCreate to onDestroy.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ade.adeVitalplus.R;
import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.Device;
import com.calrovia.ui.UiHelper;
import com.calrovia.ui.view.CustomDialogBuilder;
import com.calrovia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClockActivity extends BaseActivity {
	private SyncManager syncManager;
	/**
	 * The four view lists run in parallel: index n in each one is slot n, filled in layout order
	 * by initUI.
	 */
	private List myClock12Time;
	private List myClockTime;
	private List myClockDay;
	private List myClockCheck;
	TextView myClockCue;
	AlarmClock alarmClock;
	private String[] weekArray;
	/**
	 * Used only to read the current hour and minute for the one-shot day choice in onClick.
	 */
	SimpleDateFormat timeFormat24hm = new SimpleDateFormat("HH:mm", Locale.getDefault());

	// 根据时钟设置广播接收器
	BroadcastReceiver mClockReceiver = new ClockSetReceiver(this);

	/**
	 * clock is a day bitmask: bit i maps to weekArray[i], Sunday first. For example 5 (bits 0 and
	 * 2) lists weekArray[0] and weekArray[2]. State 1 or an empty mask shows setThisTime.
	 */
	private String getClockDay(int clock, int bitVlue) {
		if (bitVlue == 1) {
			return getString(R.string.setThisTime);
		} else {
			StringBuffer days = new StringBuffer();
			// Reads at most the seven low bits and stops early once the remaining mask is zero.
			// Example: 66 skips bit 0, appends weekArray[1] at i=2, shifts through zeros, and
			// appends weekArray[6] at i=7.
			for (int i = 1; i < 8; i++) {
				if (clock == 0)
					break;
				if (clock % 2 == 1) {
					// Each name is followed by a space, so any non-empty result ends with a
					// trailing space.
					days.append(weekArray[i - 1]).append(" ");
				}
				clock /= 2;
			}
			return days.toString().equals("") ? getString(R.string.setThisTime) : days.toString();
		}
	}

	private void changeClockButton(int num, boolean isOpen) {
		if (isOpen) {
			((ImageButton) myClockCheck.get(num)).setImageResource(R.drawable.btn_open);
		} else {
			((ImageButton) myClockCheck.get(num)).setImageResource(R.drawable.btn_close);
		}
	}

	private void initTitle() {
		initBase();
		mTitleText.setText(R.string.string_set_alarm);
	}

	/**
	 * Views are added in order 1 to 4, so list index matches the slot index used by setClock and
	 * changeClockButton.
	 */
	private void initUI() {
		myClock12Time = new ArrayList();
		myClockTime = new ArrayList();
		myClockDay = new ArrayList();
		myClockCheck = new ArrayList();

		myClock12Time.add((TextView) findViewById(R.id.time1_12_text));
		myClock12Time.add((TextView) findViewById(R.id.time2_12_text));
		myClock12Time.add((TextView) findViewById(R.id.time3_12_text));
		myClock12Time.add((TextView) findViewById(R.id.time4_12_text));

		myClockTime.add((TextView) findViewById(R.id.time1_text));
		myClockTime.add((TextView) findViewById(R.id.time2_text));
		myClockTime.add((TextView) findViewById(R.id.time3_text));
		myClockTime.add((TextView) findViewById(R.id.time4_text));

		myClockDay.add((TextView) findViewById(R.id.time1_text_cc));
		myClockDay.add((TextView) findViewById(R.id.time2_text_cc));
		myClockDay.add((TextView) findViewById(R.id.time3_text_cc));
		myClockDay.add((TextView) findViewById(R.id.time4_text_cc));

		myClockCheck.add((ImageButton) findViewById(R.id.time1_checkBox));
		myClockCheck.add((ImageButton) findViewById(R.id.time2_checkBox));
		myClockCheck.add((ImageButton) findViewById(R.id.time3_checkBox));
		myClockCheck.add((ImageButton) findViewById(R.id.time4_checkBox));

		myClockCue = (TextView) findViewById(R.id.txt_set_cue);
	}

	/**
	 * Takes the first device of type "04", reuses the member's stored AlarmClock or creates a new
	 * one, then overwrites its device and member ids. A null device list or no matching device
	 * finishes the screen.
	 */
	private void judgeSleepDevice() {
		// 判断家庭设备里是否有睡眠仪；有的话从本地数据提取闹铃，否则退出该页面。
		List deviceList = syncManager.getDevices();
		if (deviceList == null) {
			finish();
			return;
		}
		for (int i = 0, m = deviceList.size(); i < m; i++) {
			if (!"04".equals(((Device) deviceList.get(i)).deviceType))
				continue;
			alarmClock = syncManager.getAlarmClock(UiHelper.getMemberId());
			if (alarmClock == null) {
				alarmClock = new AlarmClock();
			}
			alarmClock.setDeviceId(((Device) deviceList.get(i)).id);
			alarmClock.setMemberId(UiHelper.getMemberId());
			return;
		}
		finish();
	}

	/**
	 * In 12-hour mode, hours 12 to 23 take the afternoon label and 0 and 12 show as 12, so 13:05
	 * shows "01:05" afternoon and 00:30 "12:30" morning. Both parts are padded to two digits.
	 */
	private void setClock(int id, int hour, int minSum, int day, int value) {
		StringBuffer half = new StringBuffer();
		if ("12".equals(TimeUtil.getTimeFormat(mContext))) {
			((TextView) myClock12Time.get(id)).setVisibility(View.VISIBLE);
			if (hour > 11) {
				((TextView) myClock12Time.get(id)).setText(getString(R.string.afternoon));
			} else {
				((TextView) myClock12Time.get(id)).setText(getString(R.string.morning));
			}
			hour = (hour + 11) % 12 + 1;
		} else {
			((TextView) myClock12Time.get(id)).setVisibility(View.GONE);
		}
		if (hour < 10) {
			half.append("0");
		}
		// Minutes are appended as an int after optional padding, so hour 7 and minute 5 give
		// "07:05".
		half.append(hour + ":");
		if (minSum < 10) {
			half.append("0");
		}
		half.append(minSum);
		((TextView) myClockTime.get(id)).setText(half.toString());
		((TextView) myClockDay.get(id)).setText(getClockDay(day, value));
		((TextView) myClockDay.get(id)).setVisibility(View.VISIBLE);
		// State 1 shows the toggle on. State 0 shows it off and hides the day text with INVISIBLE,
		// which keeps its space. Any other state shows the toggle on.
		if (value == 1) {
			changeClockButton(id, true);
		} else if (value == 0) {
			changeClockButton(id, false);
			((TextView) myClockDay.get(id)).setVisibility(View.INVISIBLE);
		} else {
			changeClockButton(id, true);
		}
	}

	/**
	 * The cue text reflects UiHelper's clock mode: 1 shows settingClock, anything else clickToSet.
	 */
	private void setData() {
		if (UiHelper.getClockMode() == 1) {
			myClockCue.setText(R.string.settingClock);
		} else {
			myClockCue.setText(R.string.clickToSet);
		}
		setClock(0, alarmClock.getFirstHour(), alarmClock.getFirstMinute(), alarmClock.getFirstDays(), alarmClock.getFirstState());
		setClock(1, alarmClock.getSecondHour(), alarmClock.getSecondMinute(), alarmClock.getSecondDays(), alarmClock.getSecondState());
		setClock(2, alarmClock.getThirdHour(), alarmClock.getThirdMinute(), alarmClock.getThirdDays(), alarmClock.getThirdState());
	}

	/**
	 * Repaints first, then clears the setting mode, persists under the current member id, and
	 * finally resets the cue text that setData chose.
	 */
	final void submitSetting() {
		setData();
		UiHelper.setClockMode(0);
		syncManager.saveAlarmClock(UiHelper.getMemberId(), alarmClock);
		myClockCue.setText(R.string.clickToSet);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Dispatches by view id: the time buttons open the edit dialog for slots 1 to 3, and the
	 * toggle buttons flip slots 0 to 2 and then submit.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.time1_btn:
			showSimpleDialogTips(1);
			break;
		case R.id.time1_checkBox:
			// An off slot with no days becomes state 1 and gets one day flag. An off slot that
			// already has days becomes state 2 and keeps them.
			if (alarmClock.getFirstState() == 0) {
				if (alarmClock.getFirstDays() == 0) {
					alarmClock.setFirstState(1);
					String clock[] = timeFormat24hm.format(new Date()).split(":");
					// The current time becomes minutes since midnight: 07:30 gives 450. An alarm
					// at 08:00 (480) is later, so index getDayOfWeek()-1 is used; an alarm at or
					// before now uses the next index.
					int time = Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]);
					if ((alarmClock.getFirstHour() * 60 + alarmClock.getFirstMinute()) > time) {
						alarmClock.setFirstDays(AlarmClock.DAY_FLAGS[TimeUtil.getDayOfWeek() - 1]);
					} else {
						alarmClock.setFirstDays(AlarmClock.DAY_FLAGS[TimeUtil.getDayOfWeek()]);
					}
				} else {
					alarmClock.setFirstState(2);
				}
				changeClockButton(0, true);
			} else {
				// Switching off a state-1 slot clears its days, so the next switch-on recomputes
				// the single day. A state-2 slot keeps its days.
				if (alarmClock.getFirstState() == 1)
					alarmClock.setFirstDays(0);
				alarmClock.setFirstState(0);
				changeClockButton(0, false);
			}
			submitSetting();
			break;
		case R.id.time2_btn:
			showSimpleDialogTips(2);
			break;
		case R.id.time2_checkBox:
			// Same on/off logic as slot 1, applied to the second slot's fields.
			if (alarmClock.getSecondState() == 0) {
				if (alarmClock.getSecondDays() == 0) {
					alarmClock.setSecondState(1);
					String clock[] = timeFormat24hm.format(new Date()).split(":");
					int time = Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]);
					if ((alarmClock.getSecondHour() * 60 + alarmClock.getSecondMinute()) > time) {
						alarmClock.setSecondDays(AlarmClock.DAY_FLAGS[TimeUtil.getDayOfWeek() - 1]);
					} else {
						alarmClock.setSecondDays(AlarmClock.DAY_FLAGS[TimeUtil.getDayOfWeek()]);
					}

				} else {
					alarmClock.setSecondState(2);
				}
				changeClockButton(1, true);
			} else {
				if (alarmClock.getSecondState() == 1)
					alarmClock.setSecondDays(0);
				alarmClock.setSecondState(0);
				changeClockButton(1, false);
			}
			submitSetting();
			break;
		case R.id.time3_btn:
			showSimpleDialogTips(3);
			break;
		case R.id.time3_checkBox:
			// Same on/off logic as slot 1, applied to the third slot's fields.
			if (alarmClock.getThirdState() == 0) {
				if (alarmClock.getThirdDays() == 0) {
					alarmClock.setThirdState(1);
					String clock[] = timeFormat24hm.format(new Date()).split(":");
					int time = Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]);
					if ((alarmClock.getThirdHour() * 60 + alarmClock.getThirdMinute()) > time) {
						alarmClock.setThirdDays(AlarmClock.DAY_FLAGS[TimeUtil.getDayOfWeek() - 1]);
					} else {
						alarmClock.setThirdDays(AlarmClock.DAY_FLAGS[TimeUtil.getDayOfWeek()]);
					}

				} else {
					alarmClock.setThirdState(2);
				}
				changeClockButton(2, true);
			} else {
				if (alarmClock.getThirdState() == 1)
					alarmClock.setThirdDays(0);
				alarmClock.setThirdState(0);
				changeClockButton(2, false);
			}
			submitSetting();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clock);
		syncManager = SyncManager.getInstance();
		if (syncManager.getAccount() == null) {
			finish();
			return;
		}
		// getClockDay indexes this array by bit position, so it is loaded before any painting
		// happens.
		weekArray = getResources().getStringArray(R.array.week);
		initTitle();
		initUI();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UiHelper.setClockAction);
		registerReceiver(mClockReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Exceptions are ignored so destruction still completes when onCreate finished early and
		// never registered the receiver.
		try {
			unregisterReceiver(mClockReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so removing the device closes the screen. finish() does not end
		// onResume, which is why isFinishing guards setData against a null alarmClock.
		judgeSleepDevice();
		if (!isFinishing())
			setData();
	}

	@Override
	protected void showSimpleDialogTips(int event) {
		List btnArray = new ArrayList();
		int clock = 0, hour = 0, minSum = 0, value = 0;
		boolean[] clocks = new boolean[7];
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.clockset, null);
		// Events 1 to 4 load that slot's days, state, hour and minute. Any other event leaves all
		// four at 0.
		switch (event) {
		case 0:
			finish();
			break;
		case 1:
			clock = alarmClock.getFirstDays();
			value = alarmClock.getFirstState();
			hour = alarmClock.getFirstHour();
			minSum = alarmClock.getFirstMinute();
			break;
		case 2:
			clock = alarmClock.getSecondDays();
			value = alarmClock.getSecondState();
			hour = alarmClock.getSecondHour();
			minSum = alarmClock.getSecondMinute();
			break;
		case 3:
			clock = alarmClock.getThirdDays();
			value = alarmClock.getThirdState();
			hour = alarmClock.getThirdHour();
			minSum = alarmClock.getThirdMinute();
			break;
		case 4:
			clock = alarmClock.getFourthDays();
			value = alarmClock.getFourthState();
			hour = alarmClock.getFourthHour();
			minSum = alarmClock.getFourthMinute();
			break;
		}
		TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.tp_clock_timePicker);
		// The picker follows the same 12- or 24-hour setting from TimeUtil that setClock uses.
		if ("12".equals(TimeUtil.getTimeFormat(getApplicationContext()))) {
			timePicker.setIs24HourView(false);
		} else {
			timePicker.setIs24HourView(true);
		}
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minSum);
		btnArray.add((TextView) dialogView.findViewById(R.id.time1));
		btnArray.add((TextView) dialogView.findViewById(R.id.time2));
		btnArray.add((TextView) dialogView.findViewById(R.id.time3));
		btnArray.add((TextView) dialogView.findViewById(R.id.time4));
		btnArray.add((TextView) dialogView.findViewById(R.id.time5));
		btnArray.add((TextView) dialogView.findViewById(R.id.time6));
		btnArray.add((TextView) dialogView.findViewById(R.id.time7));
		String[] str = getResources().getStringArray(R.array.week);
		for (int i = 0; i < str.length; i++) {
			((TextView) btnArray.get(i)).setText(str[i]);
			((TextView) btnArray.get(i)).setOnClickListener(new WeekDayClickListener(this, clocks, i, btnArray));
		}

		// A state-1 slot shows no weekday selected, because its day mask was derived in onClick
		// rather than chosen by the user.
		if (value == 1) {
			clock = 0;
		}
		// Bit i of the mask drives button i. Days 3 highlights the first two buttons and sets
		// clocks[0] and clocks[1] to true.
		for (int i = 0; i < 7; i++) {
			if (clock % 2 == 0) {
				((TextView) btnArray.get(i)).setBackgroundResource(R.drawable.gray_stroke_bg);
				((TextView) btnArray.get(i)).setTextColor(getResources().getColor(R.color.content));
				clocks[i] = false;
			} else {
				((TextView) btnArray.get(i)).setBackgroundResource(R.drawable.on_green_stroke_bg);
				((TextView) btnArray.get(i)).setTextColor(getResources().getColor(R.color.ftv_textcolor_touch));
				clocks[i] = true;
			}
			clock = clock / 2;
		}

		// Any earlier dialog held in the inherited field is dismissed first, so only one is open
		// at a time.
		if (dialog != null)
			dialog.dismiss();
		CustomDialogBuilder builder = new CustomDialogBuilder(ClockActivity.this);
		builder.setTitle(R.string.clockName);
		builder.setContentView(dialogView);
		// The confirm listener receives the picker, the shared day array and the event, so it can
		// tell which slot it edits.
		builder.setPositiveButton(R.string.ok, new ClockConfirmListener(this, timePicker, clocks, event));
		builder.setNegativeButton(R.string.cancel, new ClockCancelListener(this));
		dialog = builder.create();
		dialog.show();
	}
}
