/*
 * Lets the user choose weight, height, blood pressure and distance units with radio buttons, then
 * sends profile data to matching devices. onCreate loads the account and fills empty units with
 * defaults. onResume checks the buttons from the account. onBackPressed writes each changed unit
 * through SyncManager, then calls setMsgToBLE and closes. setMsgToBLE builds a PedometerUserInfo
 * for each device of type "04" and hands it to BleManager.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;

import com.calrovia.ble.BleManager;
import com.calrovia.ble.bean.DistanceUnit;
import com.calrovia.ble.bean.Gender;
import com.calrovia.ble.bean.HourFormat;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.ui.UiHelper;
import com.calrovia.util.PreferenceUtil;

import java.util.List;

public class UnitActivity extends BaseActivity {


	private RadioButton lbUnit;
	private RadioButton kgUnit;
	private RadioButton mUnit;
	private RadioButton ftUnit;
	private RadioButton mmHgUnit;
	private RadioButton kPaUnit;
	private RadioButton kmUnit;
	private RadioButton mileUnit;

	private Account account;
	private SyncManager syncManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit_set);
		syncManager=SyncManager.getInstance();
		account=syncManager.getAccount();
		if(account==null){
			finish();
			return ;
		}
		// A null or empty unit gets a default (kg, m, mmHg, km) on the loaded account, so the
		// equals calls in onResume and onBackPressed never run on null.
		if (account.weightUnit == null||account.weightUnit.equals("")){
			account.weightUnit = "kg";
		}
		if (account.heightUnit == null||account.heightUnit.equals("")){
			account.heightUnit = "m";
		}
		if (account.bpUnit == null || account.bpUnit.equals("")) {
			account.bpUnit = "mmHg";
		}
		if (account.distanceUnit == null || "".equals(account.distanceUnit)) {
			account.distanceUnit = "km";
		}
		initUI();

	}


	private void initUI() {
		initBase();
		mTitleLeft.setOnClickListener(new UnitBackClickListener(this));	
		mTitleText.setText(R.string.preference_unit_settings);

		// items
		kgUnit = (RadioButton) findViewById(R.id.kg);
		lbUnit = (RadioButton) findViewById(R.id.lb);
		mUnit = (RadioButton) findViewById(R.id.m);
		ftUnit = (RadioButton) findViewById(R.id.ft);
		mmHgUnit = (RadioButton) findViewById(R.id.mmHg);
		kPaUnit = (RadioButton) findViewById(R.id.kPa);
		kmUnit = (RadioButton) findViewById(R.id.km);
		mileUnit = (RadioButton) findViewById(R.id.mile);
		

	}

	@Override
	public void onBackPressed() {

		// A unit is written only when the checked button differs from the account's current value.
		// The else-if lets at most one setter per group run.
		if (lbUnit.isChecked() && !account.weightUnit.equals("lb")) {
			syncManager.setWeightUnit("lb");
		} else if (kgUnit.isChecked() && !account.weightUnit.equals("kg")) {
			syncManager.setWeightUnit("kg");
		}

		if (ftUnit.isChecked() && !account.heightUnit.equals("ft")) {
			syncManager.setHeightUnit("ft");
		} else if (mUnit.isChecked() && !account.heightUnit.equals("m")) {
			syncManager.setHeightUnit("m");
		}

		if (kPaUnit.isChecked() && !account.bpUnit.equals("kPa")) {
			syncManager.setBpUnit("kPa");
		} else if (mmHgUnit.isChecked() && !account.bpUnit.equals("mmHg")) {
			syncManager.setBpUnit("mmHg");
		}

		if (kmUnit.isChecked() && !account.distanceUnit.equals("km")) {
			syncManager.setDistanceUnit("km");
		} else if (mileUnit.isChecked() && !account.distanceUnit.equals("mile")) {
			syncManager.setDistanceUnit("mile");
		}

		// The devices are updated on every back press, even when no unit changed.
		setMsgToBLE();
		finish();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Any weight unit other than lb checks kg. The height and blood pressure groups work the
		// same way.
		if (account.weightUnit.equals("lb")) {
			lbUnit.setChecked(true);
		} else {
			kgUnit.setChecked(true);
		}
		if (account.heightUnit.equals("ft")) {
			ftUnit.setChecked(true);
		} else {
			mUnit.setChecked(true);
		}
		if (account.bpUnit.equals("kPa")) {
			kPaUnit.setChecked(true);
		} else {
			mmHgUnit.setChecked(true);
		}
		// Distance tests "km" first, so any value other than km, not only mile, checks mile.
		if (account.distanceUnit.equals("km")) {
			kmUnit.setChecked(true);
		} else {
			mileUnit.setChecked(true);
		}

	}
	/**
	 * 把涉及单位的信息传递到BLE手环
	 */
	public void setMsgToBLE() {
		List list = syncManager.getDevices();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Device device = (Device) list.get(i);
				// Only devices of type "04" receive the profile. The member is looked up for each
				// matching device, and a missing member skips that device.
				if ("04".equals(device.deviceType)) {
					Member member=syncManager.getMember(UiHelper.getMemberId());
					if (member == null)
						continue;
					// The step goal (type 1) is queried at the current time rather than at the
					// start of the day.
					MemberGoal goal=syncManager.getMemberGoal(member.id, System.currentTimeMillis(), 1, 1);
					Account account = syncManager.getAccount();
					PedometerUserInfo pinfo = new PedometerUserInfo();
					pinfo.setDeviceId(device.id);
					pinfo.setUserNumber((byte) 0x01);
					pinfo.setMemberId(member.id);
					pinfo.setWeight((float) member.weight);
					// Height is divided by 100, so a stored 175 is sent as 1.75.
					pinfo.setHeight((float) member.height / 100.0f);
					pinfo.setAge(member.getAgeFromBirthday(member.birthday));
					pinfo.setPregnant(false);
					pinfo.setProfileType(1);
					// sex 1 maps to MALE; any other value maps to FEMALE.
					pinfo.setGender(member.sex==1 ? Gender.MALE
										: Gender.FEMALE);
					if(goal!=null){
						// The weekly target is seven times the daily goal, or 70000 when there is
						// no goal.
						pinfo.setWeeklyStepTarget(goal.goal*7);
					}else{
						pinfo.setWeeklyStepTarget(70000);
					}
					// The preference defaults to true when unset, so the 24-hour format is sent
					// unless "setting_24hour" is false.
					boolean use24Hour = PreferenceUtil.getBoolean(getApplication(), "setting_24hour",true);
					if (use24Hour)
						pinfo.setHourFormat(HourFormat.HOUR_24);
					else
						pinfo.setHourFormat(HourFormat.HOUR_12);
					// Only "mile" selects miles; any other value sends kilometres.
					if ("mile".equals(account.distanceUnit)) {
						pinfo.setDistanceUnit(DistanceUnit.MILE);
					} else {
						pinfo.setDistanceUnit(DistanceUnit.KILOMETER);
					}
					pinfo.setInfoType(1);
					BleManager.getInstance().setPedometerUserInfo(pinfo);
					Log.e("UnitActivity", "PedometerUserInfo is " + pinfo.toString());
				}
			}
		}
	}



}
