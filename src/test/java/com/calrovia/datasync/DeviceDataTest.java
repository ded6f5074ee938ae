/*
 * Robolectric tests that feed readings through BleManager's data callback. They then check the
 * stored records, the member changes, the messages that ApiClient.uploaded collects, and the data
 * types reported to this class, which registers as SyncManager's data listener. setUp logs in
 * member m1 and notes the upload count, so uploads() sees only messages sent during the current
 * test. Helper methods build readings at fixed local times with fixed device ids. Some work
 * finishes on other threads, so tests poll with bounded sleeps before asserting.
 */
package com.calrovia.datasync;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrovia.TestSupport;
import com.calrovia.api.ApiClient;
import com.calrovia.ble.BleDataCallback;
import com.calrovia.ble.BleManager;
import com.calrovia.ble.bean.*;
import com.calrovia.dp.bean.*;
import com.calrovia.dp.common.RecordConverter;
import com.calrovia.dp.common.SyncMessage;
import com.calrovia.dp.db.DatabaseManager;
import com.calrovia.ui.acitvity.MainActivity;
import com.google.android.gms.fitness.c.p;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Device readings reach the database, the details, the server and Google Fit. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataTest implements DataListener {
	/**
	 * A copy-on-write list, because tests poll it while callbacks may add to it from another
	 * thread.
	 */
	final List<Integer> heard = new CopyOnWriteArrayList<Integer>();
	SyncManager m;
	DatabaseManager db;
	/**
	 * Size of ApiClient.uploaded at setUp; that static list may already hold earlier messages, so
	 * only entries past this index belong to the running test.
	 */
	int up;

	public void onDataReceived(int type) {
		heard.add(type);
	}

	public void onDeviceEvent(String mac, String event) {
	}

	@Before
	public void setUp() {
		TestSupport.login();
		m = SyncManager.getInstance();
		// The test itself receives the data notifications and records their types in heard.
		m.dataListener = this;
		db = DatabaseManager.getInstance(m.context);
		up = ApiClient.uploaded.size();
	}

	/**
	 * Readings go in through the callback BleManager hands out, not straight to SyncManager.
	 */
	static BleDataCallback cb() {
		return BleManager.getInstance().getDataCallback();
	}

	/** 2024-05-day hour:min, local time. */
	static long t(int day, int hour, int min) {
		Calendar c = Calendar.getInstance();
		// clear() drops the seconds and milliseconds of the current time, so equal arguments
		// always give equal timestamps; month index 4 reflects Calendar's zero-based months.
		c.clear();
		c.set(2024, 4, day, hour, min);
		return c.getTimeInMillis();
	}

	/**
	 * Sets the device and measure time and returns the same object with its own type, so the
	 * builders below can use it inline.
	 */
	static <T extends MeasureData> T at(T d, String device, long time) {
		d.deviceId = device;
		d.measureTime = time;
		return d;
	}

	static BloodPressureData bp(float s, float d, float p) {
		BloodPressureData b = at(new BloodPressureData(), "bp1", t(14, 8, 0));
		b.systolic = s;
		b.diastolic = d;
		b.pulseRate = p;
		return b;
	}

	static WeightData_A2 a2(String device, double kg) {
		WeightData_A2 w = at(new WeightData_A2(), device, t(14, 7, 0));
		w.weight = kg;
		w.resistance = 500;
		return w;
	}

	static WeightData_A3 a3(int userNo, double kg) {
		WeightData_A3 w = at(new WeightData_A3(), "w3", t(14, 7, 0));
		w.userNo = userNo;
		w.weight = kg;
		return w;
	}

	static PedometerData step(int day, int hour, int min, int steps) {
		PedometerData d = at(new PedometerData(), "p1", t(day, hour, min));
		d.steps = steps;
		// Distance is half the steps: 100 steps give 50, so the single-reading test's 180 steps
		// give the 90 it checks.
		d.distance = steps * 0.5;
		return d;
	}

	static SleepInfo sleep(long start, String states) {
		SleepInfo s = at(new SleepInfo(), "p1", start);
		s.startTime = start;
		s.states = states;
		return s;
	}

	/** The messages uploaded since setUp, once n have come (bounded wait). */
	List<SyncMessage> uploads(int n) throws InterruptedException {
		// Waits up to about 5 seconds (500 times 10 ms), then returns whatever has arrived, so a
		// shortfall shows up in the caller's size assertion.
		for (int i = 0; i < 500 && ApiClient.uploaded.size() - up < n; i++)
			Thread.sleep(10);
		// Copied, so uploads arriving later cannot change the list the test is checking.
		return new ArrayList<SyncMessage>(ApiClient.uploaded.subList(up, ApiClient.uploaded.size()));
	}

	/**
	 * One row matching the where clause, with its ? placeholders filled from args in order.
	 */
	Object one(Class c, String where, String... args) {
		return db.queryOne(c, where, args);
	}

	DBStepInfoDetail steps(int day, int category) {
		// Category 1 starts at midnight of the given day; other categories start at day 1 of the
		// month, as the month checks need.
		long start = category == 1 ? t(day, 0, 0) : t(1, 0, 0);
		return m.getStepInfo("m1", start, category);
	}

	@Test
	public void bloodPressureStoredUploadedHeard() throws Exception {
		// bp1 is bound to m1 and also to m2, so one reading is expected to store a record for each
		// member.
		TestSupport.addDevice("bp1", "01", 1, 0);
		TestSupport.bind("bp1", "m2", 3, 0);
		BleDataCallback cb = cb();
		cb.onBloodPressureData(bp(120, 80, 70));
		BPRecord r = (BPRecord) one(BPRecord.class, "memberId = ?", "m1");
		assertNotNull(one(BPRecord.class, "memberId = ?", "m2"));
		assertArrayEquals(new int[] { 120, 80, 70 }, new int[] { r.systolic, r.diastolic, r.heartRate });
		// Waits for two uploads, as many as the records stored; the first one has type 8.
		assertEquals(8, uploads(2).get(0).type);
		assertEquals(Arrays.asList(2), heard);
		// bp3 is bound to m1 through addDevice with bind style 3.
		TestSupport.addDevice("bp3", "01", 3, 0);
		cb.onBloodPressureData(at(bp(120, 80, 70), "bp3", t(14, 9, 0)));
		assertNotNull(one(BPRecord.class, "deviceId = ? and memberId = ?", "bp3", "m1"));
		// The final count of three (m1, m2, bp3) shows that neither this zero-pulse reading nor
		// the one after logout is stored, and heard gains one entry only, from bp3.
		cb.onBloodPressureData(bp(120, 80, 0));
		m.logout(new TestSupport());
		cb.onBloodPressureData(bp(120, 80, 70));
		assertEquals(3, db.queryList(BPRecord.class, null, null).size());
		assertEquals(Arrays.asList(2, 2), heard);
	}

	@Test
	public void heightSetsMemberOrIsKeptWithoutOne() throws Exception {
		TestSupport.addDevice("h1", "02", 1, 0);
		// m2 is bound to the height device as well, so it also gets a record.
		TestSupport.bind("h1", "m2", 1, 0);
		HeightData h = at(new HeightData(), "h1", t(14, 9, 0));
		h.height = 180;
		cb().onHeightData(h);
		assertEquals(180, ((HeightRecord) one(HeightRecord.class, "memberId = ?", "m1")).height, 0);
		assertEquals(9, uploads(2).get(0).type);
		// The reading also writes 180 into m1's stored member height.
		assertEquals(180, m.getMember("m1").height, 0);
		assertNotNull(one(HeightRecord.class, "memberId = ?", "m2"));
		// h2 has no device row, so the reading is kept with a null member and does not add to
		// heard.
		cb().onHeightData(at(h, "h2", t(14, 9, 5)));
		assertNotNull(one(HeightRecord.class, "deviceId = ? and memberId is null", "h2"));
		assertEquals(Arrays.asList(3), heard);
	}

	@Test
	public void weightA2BodyValues() throws Exception {
		Member member = m.getMember("m1");
		// Weight is zeroed first, so the later check proves the reading wrote 70 back to the
		// member.
		member.weight = 0;
		m.saveMember(member);
		TestSupport.addDevice("w2", "03", 1, 0);
		TestSupport.bind("w2", "m2", 3, 0);
		cb().onWeightDataA2(a2("w2", 70));
		assertNotNull(one(WeightRecord.class, "memberId = ?", "m2"));
		WeightRecord r = (WeightRecord) one(WeightRecord.class, "memberId = ?", "m1");
		// Expected values for the fixture member (175 cm, male, 30) at 70 kg and resistance 500;
		// the BMI is 70 / 1.75² = 22.86, rounded to 22.9.
		assertArrayEquals(new double[] { 22.9, 15.4, 62.9, 44.9, 3.3 },
				new double[] { r.bmi, r.pbf, r.bodyWater, r.muscle, r.bone }, 1e-9);
		assertEquals(6, uploads(2).get(0).type);
		assertEquals(Arrays.asList(1), heard);
		assertEquals(70, m.getMember("m1").weight, 0);
		// A device with no stored row; the total of two records shows its reading is not stored.
		cb().onWeightDataA2(a2("unbound", 70));
		assertEquals(2, db.queryList(WeightRecord.class, null, null).size());
	}

	@Test
	public void weightA3ByUserNo() throws Exception {
		// m2 needs a stored height for its BMI: 64 / 1.6² = 25.0.
		Member m2 = new Member();
		m2.id = "m2";
		m2.height = 160;
		m.saveMember(m2);
		// w3 is stored with user number 1 for m1, and bound to m2 with user number 2.
		TestSupport.addDevice("w3", "03", 1, 1);
		TestSupport.bind("w3", "m2", 1, 2);
		// User number 2 selects m2 only, so m1 keeps its 70.
		cb().onWeightDataA3(a3(2, 64));
		assertEquals(70, m.getMember("m1").weight, 0);
		assertEquals(64, m.getMember("m2").weight, 0);
		assertEquals(25.0, ((WeightRecord) one(WeightRecord.class, "memberId = ?", "m2")).bmi, 0);
		// User number 0 updates both bound members, which makes three records and three uploads in
		// all.
		cb().onWeightDataA3(a3(0, 66));
		assertEquals(66, m.getMember("m1").weight, 0);
		assertEquals(66, m.getMember("m2").weight, 0);
		assertEquals(3, uploads(3).size());
		assertEquals(3, db.queryList(WeightRecord.class, null, null).size());
	}

	@Test
	public void singlePedometerReadingsMakeBatchesLosingNone() throws Exception {
		TestSupport.addDevice("p1", "04", 1, 0);
		// Three readings a few minutes apart; the test expects them to be merged into one upload
		// carrying three items.
		cb().onPedometerData(step(14, 10, 0, 100));
		cb().onPedometerData(step(14, 10, 5, 50));
		cb().onPedometerData(step(14, 11, 0, 30));
		// Waits up to about 3 seconds for the batch to be reported.
		for (int i = 0; i < 300 && heard.isEmpty(); i++)
			Thread.sleep(10);
		DBStepInfoDetail day = steps(14, 1);
		assertEquals(24, day.getStepList().length);
		// The readings at 10:00 and 10:05 land in slot 11 and the one at 11:00 in slot 12, so the
		// hour slots here run one above the hour.
		assertEquals(150, day.getOneStepInfo(11));
		assertEquals(30, day.getOneStepInfo(12));
		assertEquals(90, day.getOneDistanceInfo(11) + day.getOneDistanceInfo(12), 0);
		assertEquals(180, steps(14, 3).getOneStepInfo(14));
		List<SyncMessage> sent = uploads(1);
		assertEquals(1, sent.size());
		assertEquals(3, sent.get(0).type);
		assertEquals(3, sent.get(0).dataList.size());
		assertEquals(Arrays.asList(4), heard);
		// 250 one-step readings, 6 ms apart and a minute apart in time from midnight, check that
		// batches formed while readings keep arriving lose none.
		for (int i = 0; i < 250; i++) {
			cb().onPedometerData(step(15, i / 60, i % 60, 1));
			Thread.sleep(6);
		}
		// Waits up to about 3 seconds for the day total to reach 250; steps(15, 1) can be null
		// before the first batch is stored.
		for (int i = 0; i < 300 && (steps(15, 1) == null || steps(15, 1).allSteps < 250); i++)
			Thread.sleep(10);
		assertEquals(250, steps(15, 1).allSteps);
	}

	@Test
	public void pedometerListOverTwoDaysOnce() throws Exception {
		TestSupport.addDevice("p1", "04", 1, 0);
		List list = Arrays.asList(step(14, 10, 0, 100), step(14, 11, 0, 50), step(15, 9, 0, 200));
		// The same list goes in twice and the totals stay the same, so repeated readings are not
		// counted again.
		for (int i = 0; i < 2; i++) {
			cb().onPedometerListA4(list, 3);
			assertEquals(150, steps(14, 1).allSteps);
			// The 9:00 reading on day 15 lands in slot 10.
			assertEquals(200, steps(15, 1).getOneStepInfo(10));
			DBStepInfoDetail month = steps(1, 3);
			assertEquals(350, month.allSteps);
			// The fixture month has 31 days, so the month list has 31 slots.
			assertEquals(31, month.getStepList().length);
			assertEquals(200, month.getOneStepInfo(15));
		}
		// Two uploads are awaited and the first has type 3; heard gets one entry per list call.
		assertEquals(3, uploads(2).get(0).type);
		assertEquals(Arrays.asList(4, 4), heard);
	}

	@Test
	public void sleepListNightsAndSummaries() throws Exception {
		TestSupport.addDevice("p1", "04", 1, 0);
		// In the expected values each state stands for 5 minutes: the first night's six states run
		// from 23:30 to midnight, which the endTime check confirms.
		cb().onSleepInfoA4(Arrays.asList(sleep(t(13, 23, 30), "0,0,0,1,2,1"), sleep(t(14, 13, 0), "0,0,0,0,0,0,1")));
		assertEquals(2, db.queryList(SleepInfoA4.class, "memberId = ?", new String[] { "m1" }).size());
		// Category 1 from midnight of day 14 lists both nights separately, the one that ends at
		// midnight first.
		List nights = m.getSleepDetails(t(14, 0, 0), "m1", 1);
		assertEquals(2, nights.size());
		DBSleepInfoDetail a = (DBSleepInfoDetail) nights.get(0), b = (DBSleepInfoDetail) nights.get(1);
		assertArrayEquals(new int[] { 15, 10, 5, 25, 1, 2 }, sleepValues(a));
		assertEquals(t(14, 0, 0), a.endTime);
		assertArrayEquals(new int[] { 30, 5, 0, 35, 0, 0 }, sleepValues(b));
		// The summaries add the two nights: 15+30 deep, 10+5 light, 5+0 awake, 25+35 asleep, 1+0
		// for timeWakeUp, and avgLevel is 1, the mean of 2 and 0.
		int[] sum = { 45, 15, 5, 60, 1, 1 };
		assertArrayEquals(sum, sleepValues((DBSleepInfoDetail) m.getSleepDetails(t(14, 0, 0), "m1", 2).get(0)));
		// Category 4 queried from day 1 gives the same sum.
		assertArrayEquals(sum, sleepValues((DBSleepInfoDetail) m.getSleepDetails(t(1, 0, 0), "m1", 4).get(0)));
		SyncMessage sent = uploads(1).get(0);
		assertEquals(3, sent.type);
		assertEquals(2, sent.dataList.size());
		assertEquals(Arrays.asList(4), heard);
	}

	@Test
	public void listsAndEventsBeforeAnyListener() {
		// With no data listener, list callbacks must still store their data, and device events
		// must not throw.
		m.dataListener = null;
		TestSupport.addDevice("p1", "04", 1, 0);
		cb().onSleepInfoA4(Arrays.asList(sleep(t(13, 23, 30), "0,0,1")));
		cb().onPedometerListA4(Arrays.asList(step(14, 10, 0, 100)), 1);
		cb().onDeviceInfo("info", "mac");
		cb().onDeviceStatus("status", "mac");
		cb().onDeviceError("error", "mac");
		assertEquals(1, db.queryList(SleepInfoA4.class, null, null).size());
		assertEquals(100, steps(14, 1).allSteps);
	}

	static int[] sleepValues(DBSleepInfoDetail d) {
		return new int[] { d.deepSleep, d.somnolence, d.wakeUp, d.inSleep, d.timeWakeUp, d.avgLevel };
	}

	@Test
	public void deviceEventsShowAsToastsAfterMainScreenCloses() {
		// MainActivity is created and destroyed first; device events must still show as toasts
		// afterwards.
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		cb().onDeviceInfo("info", "mac");
		assertEquals("info", toast());
		cb().onDeviceStatus("status", "mac");
		assertEquals("status", toast());
		cb().onDeviceError("error", "mac");
		assertEquals("error", toast());
	}

	static String toast() {
		// Runs pending main-looper tasks, so a toast posted by the callback exists before its text
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void syncThreadUploadsQueueWhenWoken() throws Exception {
		// Waits up to about 3 seconds until the sync thread is in a timed wait, so the interrupt
		// below reaches it while it sleeps.
		for (int i = 0; i < 300 && m.syncThread.getState() != Thread.State.TIMED_WAITING; i++)
			Thread.sleep(10);
		SyncMessage a = new SyncMessage(), b = new SyncMessage();
		m.messageQueue.enqueue(a);
		m.messageQueue.enqueue(b);
		// The interrupt wakes the thread early; both queued messages are expected to be uploaded
		// in queue order.
		m.syncThread.interrupt();
		assertEquals(Arrays.asList(a, b), uploads(2));
	}

	@Test
	public void googleFitPointsOnceMainScreenConnectsClient() {
		// Readings are sent both before and after MainActivity is set up.
		TestSupport.addDevice("bp1", "01", 1, 0);
		TestSupport.addDevice("w3", "03", 1, 0);
		int n = p.inserted.size();
		cb().onBloodPressureData(bp(120, 80, 70));
		cb().onWeightDataA2(a2("w3", 70));
		// Nothing is inserted before MainActivity has been set up.
		assertEquals(n, p.inserted.size());
		Robolectric.buildActivity(MainActivity.class).setup();
		cb().onBloodPressureData(bp(120, 80, 70));
		cb().onWeightDataA2(a2("w3", 71));
		// Three data sets are expected, one per reading and in order, carrying 70, then 71, then
		// 72.
		cb().onWeightDataA3(a3(0, 72));
		List<DataSet> sets = p.inserted.subList(n, p.inserted.size());
		assertEquals(3, sets.size());
		assertPoint(sets.get(0), DataType.l, Field.e, 70);
		assertPoint(sets.get(1), DataType.w, Field.l_2, 71);
		assertPoint(sets.get(2), DataType.w, Field.l_2, 72);
	}

	static void assertPoint(DataSet set, DataType type, Field field, float value) {
		// Only the type and the first point of each set are checked.
		assertEquals(type, set.source.dataType);
		assertEquals(value, set.points.get(0).values.get(field).value, 0);
	}

	@Test
	public void roundsHalfUp() {
		// 2.25 is exact in binary and rounds up to 2.3. 1.005 is stored slightly below itself, so
		// the expected 1.01 shows that the halfway case is rounded as a decimal.
		assertEquals(2.3, RecordConverter.round(2.25), 0);
		assertEquals(1.01, RecordConverter.roundToScale(1.005, 2), 0);
	}
}
