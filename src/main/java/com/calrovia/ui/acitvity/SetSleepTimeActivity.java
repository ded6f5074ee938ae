/*
 * Edits a member's sleep period and an alarm tied to the period's end. init reads the saved
 * SleepTime and the member's alarm clock through SyncManager into hour and minute fields and two
 * switch flags. onResume pushes those hours and minutes into the two TimePickers, and onClick
 * flips the switches. On back, submitSetting reads the pickers, builds start and end timestamps
 * and saves them. The alarm is updated and the screen closed only when that save succeeds.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TimePicker;

import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.ui.UiHelper;
import com.calrovia.log.Logger;
import com.calrovia.util.TimeUtil;

import java.util.Calendar;

public class SetSleepTimeActivity extends BaseActivity {
	public static final String TAG = "SetSleepTimeActivity";



	/* 用来记录时间选择器*/
	int startHour = 23;
	/**
	 * Together with startHour these default to a 23:00 start and an 08:00 end, used when no sleep
	 * time is saved.
	 */
	int startMinute = 0;
	int endHour = 8;
	int endMinute = 0;
	

	/* 用来表示各个开关状态 */
	boolean timeSwitch = false;
	/**
	 * sleepSwitch can only be turned on while timeSwitch is on, and turning timeSwitch off also
	 * clears it.
	 */
	boolean sleepSwitch = false;

	private ImageButton mySleepTimeSwitch;
	private ImageButton mySleepSwitch;
	TimePicker mySleepStartClock;
	TimePicker mySleepEndClock;
	private SleepTime savedSleepTime;
	private com.calrovia.ble.bean.AlarmClock alarmClock;
	private SyncManager syncManager;

	final Handler handler = new SleepTimeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setsleeptime);
		syncManager=SyncManager.getInstance();
		if(syncManager.getAccount()==null){
			finish();
			return ;
		}
		initBase();
		initTitle();
		init();

	}
	
	private void initTitle() {
		mTitleText.setText(R.string.set_sleep_time);	
		mTitleLeft.setOnClickListener(new SleepTimeBackClickListener(this));
	}

	private void init() {

		mySleepTimeSwitch = (ImageButton) this.findViewById(R.id.sleep_time_switch);
		mySleepSwitch = (ImageButton) this.findViewById(R.id.sleep_switch);

		// 时间选择器
		mySleepStartClock = (TimePicker) findViewById(R.id.sleep_start_clock);

		mySleepEndClock = (TimePicker) findViewById(R.id.sleep_end_clock);
		savedSleepTime = syncManager.getSleepTime(UiHelper.getMemberId());
		// Stored times are epoch milliseconds. Only the local hour and minute of each are kept, so
		// the saved date does not matter.
		if (savedSleepTime != null) {
			Calendar  c=Calendar.getInstance();
			c.setTimeInMillis(savedSleepTime.startTime);
			startHour = c.get(Calendar.HOUR_OF_DAY);
			startMinute = c.get(Calendar.MINUTE);
			c.setTimeInMillis(savedSleepTime.endTime);
			endHour = c.get(Calendar.HOUR_OF_DAY);
			endMinute = c.get(Calendar.MINUTE);
			// isEnable 0 means the period is off; any other value turns it on.
			if (savedSleepTime.isEnable == 0) {
				timeSwitch = false;
			} else {
				timeSwitch = true;
			}

		}
		alarmClock = syncManager.getAlarmClock(UiHelper.getMemberId());
		// Any nonzero switch state counts as on.
		sleepSwitch = alarmClock.getSwitchState()==0 ? false : true;
		// The pickers can be edited only while the period is enabled.
		mySleepStartClock.setEnabled(timeSwitch);
		mySleepEndClock.setEnabled(timeSwitch);
		if (timeSwitch) {
			mySleepTimeSwitch
					.setImageResource(R.drawable.sleep_switch_on_icon);
		} else {
			mySleepTimeSwitch
					.setImageResource(R.drawable.sleep_switch_off_icon);
		}

		if (sleepSwitch) {
			mySleepSwitch.setImageResource(R.drawable.sleep_switch_on_icon);
		} else {
			mySleepSwitch.setImageResource(R.drawable.sleep_switch_off_icon);
		}

	}

	@Override
	public void onBackPressed() {
		// Focus is moved to the title first, so a picker being edited loses focus before its
		// values are read.
		mTitleText.setFocusable(true);
		mTitleText.setFocusableInTouchMode(true);
		mTitleText.requestFocus();

		if (submitSetting()) {
			// 提交成功
			if (timeSwitch) {
				// With the period on, the alarm is written when the user wants it on or when it
				// was on before, so turning it off is saved too. It gets repeat mask 127, which
				// sets the seven low bits, and the period's end hour and minute.
				if (sleepSwitch || alarmClock.getSwitchState()!=0) {
					alarmClock.setSwitchState(sleepSwitch ? 1 : 0);
					alarmClock.setRepeatWeekdays(127);
					alarmClock.setHour(endHour);
					alarmClock.setMinute(endMinute);
					syncManager.saveAlarmClock(UiHelper.getMemberId(), alarmClock);
				}
			} else {
				// With the period off, the alarm is switched off and saved only if it was on,
				// avoiding a needless write.
				if (alarmClock.getSwitchState()!=0) {
					alarmClock.setSwitchState(0);
					syncManager.saveAlarmClock(UiHelper.getMemberId(), alarmClock);
				}

			}
			finish();

		} else {
			// A failed save keeps the screen open and shows a tip.
			showSimpleDialogTips(R.string.sleep_time_set_invalid);
		}

	}

	public void onClick(View v) {
		mTitleText.setFocusable(true);
		mTitleText.setFocusableInTouchMode(true);
		mTitleText.requestFocus();
		switch (v.getId()) {
		case R.id.sleep_time_switch:

			// Turning the period off also turns the alarm switch off in the same tap.
			timeSwitch = !timeSwitch;
			if (timeSwitch) {
				mySleepTimeSwitch
						.setImageResource(R.drawable.sleep_switch_on_icon);
			} else {
				mySleepTimeSwitch
						.setImageResource(R.drawable.sleep_switch_off_icon);
				sleepSwitch = false;
				mySleepSwitch
						.setImageResource(R.drawable.sleep_switch_off_icon);
			}
			mySleepStartClock.setEnabled(timeSwitch);
			mySleepEndClock.setEnabled(timeSwitch);
			break;

		case R.id.sleep_switch:
			// Taps on the alarm switch are ignored while the period is off.
			if (timeSwitch) {
				sleepSwitch = !sleepSwitch;
				if (sleepSwitch) {
					mySleepSwitch
							.setImageResource(R.drawable.sleep_switch_on_icon);
				} else {
					mySleepSwitch
							.setImageResource(R.drawable.sleep_switch_off_icon);
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The sync thread is started only when TimeUtil does not report "12" for the time format.
		// The pickers are then set from the fields, so they show the values last read in init or
		// submitSetting.
		if(!"12".equals(TimeUtil.getTimeFormat(getApplicationContext()))){
			new SleepTimeSyncThread(this).start();
		}
		mySleepStartClock.setCurrentHour(startHour);
		mySleepStartClock.setCurrentMinute(startMinute);
		mySleepEndClock.setCurrentHour(endHour);
		mySleepEndClock.setCurrentMinute(endMinute);
	}
	
	/**
	 * 提交表单
	 * 
	 * @return 提交成功 true 提交失败 false
	 */
	private boolean submitSetting() {
		// Reads the pickers back, overwriting the fields loaded in init.
		startHour = mySleepStartClock.getCurrentHour();
		startMinute = mySleepStartClock.getCurrentMinute();
		endHour = mySleepEndClock.getCurrentHour();
		endMinute = mySleepEndClock.getCurrentMinute();

		Logger.d(1, "开始时间 " + startHour + ":" + startMinute);
		Logger.d(1, "结束时间 " + endHour + ":" + endMinute);
		Logger.d(1, "开关1: " + sleepSwitch + " 开关2:" + timeSwitch);

		// Both calendars start from the current moment, so only hour and minute are replaced and
		// the current seconds and milliseconds stay in the timestamps.
		Calendar startCalendar = Calendar.getInstance();
		Calendar endCalendar = Calendar.getInstance();
		startCalendar.set(Calendar.HOUR_OF_DAY, startHour);
		startCalendar.set(Calendar.MINUTE, startMinute);
		// An end earlier than the start, for example 23:00 to 08:00, moves to the next day so the
		// end timestamp falls after the start. Equal times stay on the same day.
		if (endHour < startHour || (endHour == startHour&&endMinute<startMinute)) {
			endCalendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		endCalendar.set(Calendar.HOUR_OF_DAY, endHour);
		endCalendar.set(Calendar.MINUTE, endMinute);
		// The flag returned by saveSleepTime decides whether onBackPressed updates the alarm and
		// closes.
		return syncManager.saveSleepTime(UiHelper.getMemberId(), startCalendar.getTimeInMillis(),
				endCalendar.getTimeInMillis(), timeSwitch ? 1 : 0, true);
	}

}
