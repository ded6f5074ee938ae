/*
 * Shared test fixtures. login resets UiHelper's member id and clock mode, then logs in a fixed
 * account and member through SyncManager with a TestSupport as the completion listener. addDevice
 * and bind write device and binding rows straight into the DatabaseManager built from the sync
 * manager's context. Rows always use account a1, so tests should call login first. The
 * DeviceDataTest cases rely on these fixed ids.
 */
package com.calrovia;

import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.common.CompletionListener;
import com.calrovia.dp.db.DatabaseManager;
import com.calrovia.ui.UiHelper;

/** Test input: a logged-in account with one member, devices and bindings as stored rows. */
public final class TestSupport implements CompletionListener {
	public boolean finished;

	public void onFinished() {
		finished = true;
	}

	/** Logs in account "a1" with member "m1" (175 cm, 70 kg, male, 30 years, every module on). */
	public static Member login() {
		// Clearing the member id before logging in keeps an earlier test's member from being the
		// current one.
		UiHelper.setMemberId(null);
		UiHelper.setClockMode(0);
		Account account = new Account();
		account.id = "a1";
		account.username = "user@example.com";
		Member member = new Member();
		member.id = "m1";
		member.sex = 1;
		member.height = 175;
		member.weight = 70;
		// Born on the first of January thirty years before the current year, so the member is 30
		// whenever the tests run.
		member.birthday = (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 30) + "-01-01";
		// A chained assignment sets all four module flags to true.
		member.enableBloodPressure = member.enableWeight = member.enablePedometer = member.enableHeight = true;
		// Returns the same local Member object that was handed to login.
		SyncManager.getInstance().login(account, member, new TestSupport());
		return member;
	}

	/** Stores a device of the logged-in account and, when bindStyle is not 0, a binding to m1. */
	public static void addDevice(String deviceId, String type, int bindStyle, int userNo) {
		Device device = new Device();
		device.id = deviceId;
		device.accountId = "a1";
		device.deviceType = type;
		DatabaseManager db = DatabaseManager.getInstance(SyncManager.getInstance().context);
		db.saveOrUpdate(device);
		// With bindStyle 0 the device row is stored and no binding is written.
		if (bindStyle != 0)
			bind(deviceId, "m1", bindStyle, userNo);
	}

	/** A binding of the device to a member of account a1. */
	public static void bind(String deviceId, String memberId, int bindStyle, int userNo) {
		DeviceBinding binding = new DeviceBinding();
		// Example: device bp1 and member m2 give the id bp1_m2, one id per device and member pair.
		binding.id = deviceId + "_" + memberId;
		binding.deviceId = deviceId;
		binding.accountId = "a1";
		binding.memberId = memberId;
		binding.bindStyle = bindStyle;
		binding.userNo = userNo;
		DatabaseManager.getInstance(SyncManager.getInstance().context).saveOrUpdate(binding);
	}
}
