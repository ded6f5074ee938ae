/*
 * Process-wide singleton that ties login state to the database and the device link. init restores
 * a saved account id and restarts the upload thread, and login and logout keep that id in the
 * default SharedPreferences. The sync methods rebuild summary rows whenever raw pedometer or sleep
 * rows are stored. Summaries get ids from detailId and are written with saveOrUpdate, so running a
 * rebuild again replaces rows instead of adding them. Month summaries are built from the day
 * summaries just written, so each sync method finishes its day pass first. init must run before
 * any other method, since db and context start unset.
 */
package com.calrovia.datasync;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calrovia.ble.BleManager;
import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.common.CompletionListener;
import com.calrovia.dp.common.RecordConverter;
import com.calrovia.dp.db.DatabaseManager;
import com.calrovia.dp.util.TimeRangeUtil;
import com.calrovia.ui.UiHelper;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The app's data: the logged-in account, the stored records, summaries, goals and settings, the
 * upload queue and the receiving of device data.
 */
public class SyncManager {
	/**
	 * Created once when the class loads; a later call to init resets its fields again.
	 */
	private static final SyncManager instance = new SyncManager();

	public Context context;
	public String accountId;
	public MessageQueue messageQueue;
	/**
	 * volatile because SyncThread reads it on its own thread to find out whether it is still the
	 * current one.
	 */
	public volatile Thread syncThread;
	public DataListener dataListener;
	public GoogleApiClient googleApiClient;
	/** 1 while a PedometerSaveThread collects pedometerBuffer. */
	public volatile int pedometerState;
	public List<PedometerData> pedometerBuffer;
	ConnectionState connectionState = new ConnectionState();
	private DatabaseManager db;

	public static SyncManager getInstance() {
		return instance;
	}

	/** Starts from a clean state for the app of this context; restores a saved login. */
	public void init(Context context) {
		this.context = context;
		db = DatabaseManager.getInstance(context);
		messageQueue = new MessageQueue();
		dataListener = null;
		googleApiClient = null;
		pedometerState = 0;
		pedometerBuffer = null;
		accountId = prefs().getString(UiHelper.autoLoginAKey, null);
		BleManager.getInstance().setContext(context);
		// Stops any receiving left from an earlier init before the check below decides whether to
		// start again.
		closeConnection();
		Thread old = syncThread;
		// The new thread is published before the old one is interrupted, so the old thread wakes,
		// sees it is no longer syncThread and leaves its loop.
		syncThread = new SyncThread(this);
		syncThread.start();
		if (old != null)
			old.interrupt();
		// Receiving resumes only when the saved id is non-empty.
		if (isLoggedIn())
			BleManager.getInstance().startDataReceive(new BleDataSyncListener(this));
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The order matters: the member gets the account id before it is saved, and the id is
	 * committed to preferences so that a later init logs in again.
	 */
	public void login(Account account, Member member, CompletionListener listener) {
		db.saveOrUpdate(account);
		member.accountId = account.id;
		db.saveOrUpdate(member);
		accountId = account.id;
		prefs().edit().putString(UiHelper.autoLoginAKey, accountId).commit();
		BleManager.getInstance().startDataReceive(new BleDataSyncListener(this));
		connectionState.connected = BleManager.getInstance().isBluetoothEnabled();
		// The finishing listener runs at once on the calling thread; nothing here waits on the
		// device.
		new ConnectionFinishListener(this, listener).onFinished();
	}

	public void logout(CompletionListener listener) {
		// Clearing the id first makes isLoggedIn false for everything that runs after this point.
		accountId = null;
		prefs().edit().remove(UiHelper.autoLoginAKey).commit();
		new ConnectionCloseListener(this, listener).onFinished();
	}

	void closeConnection() {
		BleManager.getInstance().stopDataReceive();
		connectionState.connected = false;
	}

	public boolean isLoggedIn() {
		// An empty id counts as logged out, the same as null.
		return accountId != null && accountId.length() > 0;
	}

	/** The logged-in account, or null. */
	public Account getAccount() {
		// id is the primary key, so at most one row can match.
		return isLoggedIn() ? (Account) db.queryOne(Account.class, "id = ?", new String[] { accountId }) : null;
	}

	public void setWeightUnit(String unit) {
		// Needs a login, because getAccount returns null otherwise and the field write throws
		// NullPointerException; the other unit setters work the same way.
		Account account = getAccount();
		account.weightUnit = unit;
		db.saveOrUpdate(account);
	}

	public void setHeightUnit(String unit) {
		Account account = getAccount();
		account.heightUnit = unit;
		db.saveOrUpdate(account);
	}

	public void setBpUnit(String unit) {
		Account account = getAccount();
		account.bpUnit = unit;
		db.saveOrUpdate(account);
	}

	public void setDistanceUnit(String unit) {
		Account account = getAccount();
		account.distanceUnit = unit;
		db.saveOrUpdate(account);
	}

	/** The account's members, or null when there are none. */
	public List getMembers() {
		// The query runs even when logged out: DatabaseManager binds a null id as an empty string,
		// and the result is then discarded. An empty result gives null, not an empty list.
		List list = db.queryList(Member.class, "accountId = ?", new String[] { accountId });
		return isLoggedIn() && list.size() > 0 ? list : null;
	}

	public Member getMember(String id) {
		return (Member) db.queryOne(Member.class, "id = ?", new String[] { id });
	}

	public void saveMember(Member member) {
		db.saveOrUpdate(member);
	}

	public List getDevices() {
		return db.queryList(Device.class, "accountId = ?", new String[] { accountId });
	}

	public List getDeviceBindings(String deviceId) {
		return db.queryList(DeviceBinding.class, "deviceId = ? and deleted = 0", new String[] { deviceId });
	}

	/** A record applies to its member: a weight sets the weight, a height the height. */
	public void syncRecord(Object record, int action) {
		// Records of other classes change nothing, and neither does a record whose member is not
		// found.
		if (record instanceof WeightRecord) {
			Member member = getMember(((WeightRecord) record).memberId);
			if (member != null) {
				member.weight = ((WeightRecord) record).weight;
				saveMember(member);
			}
		} else if (record instanceof HeightRecord) {
			Member member = getMember(((HeightRecord) record).memberId);
			if (member != null) {
				member.height = ((HeightRecord) record).height;
				saveMember(member);
			}
		}
	}

	/**
	 * Primary key for summary rows. Category 1, time 1000 and member m7 give C1T1000Mm7, so there
	 * is one row per category, period and member.
	 */
	private static String detailId(int category, long marTime, String memberId) {
		return "C" + category + "T" + marTime + "M" + memberId;
	}

	/**
	 * periodStart must equal the marTime used when saving, such as the start of the day for
	 * category 1, because the id has to match exactly.
	 */
	public DBStepInfoDetail getStepInfo(String memberId, long periodStart, int category) {
		return (DBStepInfoDetail) db.queryOne(DBStepInfoDetail.class, "id = ?",
				new String[] { detailId(category, periodStart, memberId) });
	}

	public List getStepInfoList(String memberId, long start, long end, int category) {
		return db.queryList(DBStepInfoDetail.class, "memberId = ? and category = ? and marTime between ? and ? order by marTime",
				new String[] { memberId, "" + category, "" + start, "" + end });
	}

	/**
	 * Stores the records unless stored, then rebuilds the day records (a slot an hour) and the
	 * month records (a slot a day) of the members and days they touch.
	 */
	public void syncPedometerRecords(List<PedometerRecord> records, boolean stored) {
		// insert ignores an id that is already stored, and pedometer ids are deviceId_time, so a
		// re-sent batch adds no rows.
		if (!stored)
			db.insertAll(records);
		// One set serves both passes. Month keys carry an M, so they never clash with day keys,
		// and each member and period is rebuilt only once per call.
		Set<String> done = new HashSet<String>();
		Calendar c = Calendar.getInstance();
		for (PedometerRecord r : records) {
			long day = TimeRangeUtil.startOfDay(r.measurementTime);
			if (r.memberId == null || !done.add(r.memberId + "|" + day))
				continue;
			// Five rows (steps, calories, distance, exercise time, examount) by 24 hours. The
			// whole day is read again from the table, so the summary covers every stored record of
			// that day, not just this batch.
			double[][] slots = new double[5][24];
			List list = db.queryList(PedometerRecord.class, "memberId = ? and measurementTime between ? and ?",
					new String[] { r.memberId, "" + day, "" + TimeRangeUtil.endOfDay(day) });
			for (Object o : list) {
				PedometerRecord p = (PedometerRecord) o;
				c.setTimeInMillis(p.measurementTime);
				// A record at 14:30 with 120 steps adds 120 to slots[0][14].
				addSlot(slots, c.get(Calendar.HOUR_OF_DAY), p.steps, p.calories, p.distance, p.exerciseTime, p.examount);
			}
			saveStepInfo(r.memberId, day, 1, slots);
		}
		// Runs after the day pass because months are summed from the day rows (category 1) that
		// pass has just saved.
		for (PedometerRecord r : records) {
			long month = TimeRangeUtil.startOfMonth(r.measurementTime);
			if (r.memberId == null || !done.add(r.memberId + "|M" + month))
				continue;
			c.setTimeInMillis(month);
			// One slot per day of that month, which getActualMaximum gives as 28 to 31.
			double[][] slots = new double[5][c.getActualMaximum(Calendar.DAY_OF_MONTH)];
			for (Object o : getStepInfoList(r.memberId, month, TimeRangeUtil.getMonthEnd(month), 1)) {
				DBStepInfoDetail d = (DBStepInfoDetail) o;
				c.setTimeInMillis(d.marTime);
				// Day 5 goes to index 4.
				addSlot(slots, c.get(Calendar.DAY_OF_MONTH) - 1, d.allSteps, d.allCalories, d.allDistance, d.allExerciseTime,
						d.allExamount);
			}
			saveStepInfo(r.memberId, month, 3, slots);
		}
	}

	private static void addSlot(double[][] slots, int i, double steps, double calories, double distance, double exerciseTime,
			double examount) {
		slots[0][i] += steps;
		slots[1][i] += calories;
		slots[2][i] += distance;
		slots[3][i] += exerciseTime;
		slots[4][i] += examount;
	}

	/**
	 * Sums each row and joins its slots with '*'. Steps [0, 120, 30] give "0*120*30" and allSteps
	 * 150; the other rows use double text such as 0.0 or 12.5.
	 */
	private void saveStepInfo(String memberId, long marTime, int category, double[][] slots) {
		double[] sums = new double[5];
		String[] status = new String[5];
		for (int k = 0; k < 5; k++) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < slots[k].length; i++) {
				sums[k] += slots[k][i];
				sb.append(i == 0 ? "" : "*").append(k == 0 ? String.valueOf((long) slots[k][i]) : String.valueOf(slots[k][i]));
			}
			status[k] = sb.toString();
		}
		DBStepInfoDetail d = new DBStepInfoDetail();
		d.id = detailId(category, marTime, memberId);
		d.category = category;
		d.marTime = marTime;
		d.memberId = memberId;
		d.allSteps = (int) sums[0];
		d.allCalories = sums[1];
		d.allDistance = sums[2];
		d.allExerciseTime = sums[3];
		d.allExamount = sums[4];
		d.stepsStatus = status[0];
		d.caloriesStatus = status[1];
		d.distanceStatus = status[2];
		d.exerciseTimeStatus = status[3];
		d.examountStatus = status[4];
		// Replaces the earlier summary that has the same id.
		db.saveOrUpdate(d);
	}

	/** Records whose marTime is periodStart, ordered by startTime. */
	public List getSleepDetails(long periodStart, String memberId, int category) {
		return db.queryList(DBSleepInfoDetail.class, "memberId = ? and marTime = ? and category = ? order by startTime",
				new String[] { memberId, "" + periodStart, "" + category });
	}

	public List getSleepDetailsInRange(long start, long end, String memberId, int category) {
		return db.queryList(DBSleepInfoDetail.class, "memberId = ? and category = ? and marTime between ? and ? order by marTime",
				new String[] { memberId, "" + category, "" + start, "" + end });
	}

	/** "0,1,2" to its states. */
	public int[] parseSleepStates(String states) {
		// An empty string throws NumberFormatException, since split gives one empty part; spaces
		// around a part are trimmed.
		String[] parts = states.split(",");
		int[] result = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			result[i] = Integer.parseInt(parts[i].trim());
		return result;
	}

	/** Stores the nights of the raw records, then rebuilds the day and month summaries they touch. */
	public void syncSleepRecords(List<SleepInfoA4> list) {
		// Night ids come from start time and member, so saveOrUpdate replaces a night that is sent
		// again.
		List<DBSleepInfoDetail> nights = RecordConverter.toSleepRecordList(list);
		for (DBSleepInfoDetail d : nights)
			db.saveOrUpdate(d);
		Set<String> done = new HashSet<String>();
		// The day summary (category 2) is built from all stored nights ending that day, not only
		// the new ones.
		for (DBSleepInfoDetail d : nights)
			if (d.memberId != null && done.add(d.memberId + "|" + d.marTime))
				saveSleepSummary(getSleepDetails(d.marTime, d.memberId, 1), d.memberId, d.marTime, 2);
		for (DBSleepInfoDetail d : nights) {
			long month = TimeRangeUtil.startOfMonth(d.marTime);
			// The month summary (category 4) is built from the day summaries written just above,
			// so it must come after that loop.
			if (d.memberId != null && done.add(d.memberId + "|M" + month))
				saveSleepSummary(getSleepDetailsInRange(month, TimeRangeUtil.getMonthEnd(month), d.memberId, 2), d.memberId,
						month, 4);
		}
	}

	private void saveSleepSummary(List parts, String memberId, long marTime, int category) {
		DBSleepInfoDetail s = new DBSleepInfoDetail();
		s.id = detailId(category, marTime, memberId);
		s.category = category;
		s.marTime = marTime;
		s.memberId = memberId;
		for (Object o : parts) {
			DBSleepInfoDetail p = (DBSleepInfoDetail) o;
			// Parts arrive sorted, by startTime or by marTime, so the first part gives startTime
			// and the last one gives endTime.
			if (s.startTime == 0)
				s.startTime = p.startTime;
			s.endTime = p.endTime;
			s.deepSleep += p.deepSleep;
			s.somnolence += p.somnolence;
			s.wakeUp += p.wakeUp;
			s.inSleep += p.inSleep;
			s.timeWakeUp += p.timeWakeUp;
		}
		// Computed from the summed minutes, not averaged from the levels of the parts.
		s.avgLevel = RecordConverter.sleepLevel(s);
		db.saveOrUpdate(s);
	}

	/** The latest goal set on or before time, or null. */
	public MemberGoal getMemberGoal(String memberId, long time, int type, int category) {
		// Descending order plus queryOne gives the newest goal at or before time; goals set later
		// are ignored.
		return (MemberGoal) db.queryOne(MemberGoal.class,
				"memberId = ? and type = ? and category = ? and marTime <= ? order by marTime desc",
				new String[] { memberId, "" + type, "" + category, "" + time });
	}

	/** A day goal a day from start to the earlier of end and today: the one in force at its end, or goal 0. */
	public List getMemberGoals(String memberId, int type, long start, long end) {
		List goals = new ArrayList();
		// Days after now get no entry.
		long last = Math.min(end, System.currentTimeMillis());
		// The millisecond after endOfDay starts the next pass. From Monday 10:00 to Wednesday,
		// with now Tuesday 15:00, this yields entries for Monday and Tuesday.
		for (long day = TimeRangeUtil.startOfDay(start); day <= last; day = TimeRangeUtil.endOfDay(day) + 1) {
			// Looked up at the end of the day, so a goal set during that day already applies; only
			// day goals (category 1) are read.
			MemberGoal goal = getMemberGoal(memberId, TimeRangeUtil.endOfDay(day), type, 1);
			// The placeholder has goal 0 and a null memberId.
			goals.add(goal != null ? goal : new MemberGoal());
		}
		return goals;
	}

	public void saveStepGoal(String memberId, int category, long time, int goal) {
		saveGoal(memberId, 1, category, time, goal);
	}

	public void saveSleepGoal(String memberId, int category, long time, int goal) {
		saveGoal(memberId, 2, category, time, goal);
	}

	/** One goal per member, type, category and day. */
	private void saveGoal(String memberId, int type, int category, long time, int goal) {
		MemberGoal g = new MemberGoal();
		g.memberId = memberId;
		g.type = type;
		g.category = category;
		// Set to the start of the day, so saving twice in one day gives the same id and the second
		// save replaces the first. Type 1, category 1, day 1000 and member m7 give G1C1T1000Mm7.
		g.marTime = TimeRangeUtil.startOfDay(time);
		g.goal = goal;
		g.id = "G" + type + detailId(category, g.marTime, memberId);
		db.saveOrUpdate(g);
	}

	public SleepTime getSleepTime(String memberId) {
		// rowid desc picks the row inserted last when several exist.
		return (SleepTime) db.queryOne(SleepTime.class, "memberId = ? order by rowid desc", new String[] { memberId });
	}

	/** False when end is not after start (the pickers set whole minutes); replace keeps one row per member. */
	public boolean saveSleepTime(String memberId, long start, long end, int isEnable, boolean replace) {
		// Rejects any window shorter than a minute, including one whose end comes before its
		// start.
		if (end - start < 60000)
			return false;
		// Without replace, rows pile up and getSleepTime shows the newest.
		if (replace)
			db.delete(SleepTime.class, "memberId = ?", new String[] { memberId });
		SleepTime t = new SleepTime();
		// A random id never conflicts, so insert always adds a row.
		t.id = UUID.randomUUID().toString();
		t.memberId = memberId;
		t.startTime = start;
		t.endTime = end;
		t.isEnable = isEnable;
		db.insert(t);
		return true;
	}

	/** The stored clock of the member, or a new one. */
	public AlarmClock getAlarmClock(String memberId) {
		AlarmClock clock = (AlarmClock) db.queryOne(AlarmClock.class, "memberId = ?", new String[] { memberId });
		// The new clock is not stored until saveAlarmClock is called.
		return clock != null ? clock : new AlarmClock();
	}

	public void saveAlarmClock(String memberId, AlarmClock clock) {
		clock.setMemberId(memberId);
		// Delete then insert keeps one row per member, whatever id the clock has.
		db.delete(AlarmClock.class, "memberId = ?", new String[] { memberId });
		db.insert(clock);
	}
}
