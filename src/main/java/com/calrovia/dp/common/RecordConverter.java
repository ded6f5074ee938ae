/*
 * Stateless static helpers between device beans and stored rows. Most readings get random ids, so
 * each conversion adds a new row. Pedometer readings use deviceId_measureTime and nights use start
 * time and member, so data sent again stays one row. Sleep states count in 5-minute units, and
 * sleepLevel also serves SyncManager's summaries.
 */
package com.calrovia.dp.common;

import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.SleepInfo;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.util.TimeRangeUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Turns device readings into records, raw sleep records into nights, and rounds values.
 */
public class RecordConverter {
	private static final long FIVE_MINUTES = 5 * 60 * 1000L;

	private static String newId() {
		return UUID.randomUUID().toString();
	}

	public static BPRecord toBPRecord(BloodPressureData data) {
		BPRecord r = new BPRecord();
		r.id = newId();
		r.deviceId = data.getDeviceId();
		r.measurementTime = data.getMeasureTime();
		r.systolic = Math.round(data.getSystolic());
		// Math.round rounds half up to the nearest whole number, so 119.5 gives 120.
		r.diastolic = Math.round(data.getDiastolic());
		r.heartRate = Math.round(data.getPulseRate());
		return r;
	}

	public static HeightRecord toHeightRecord(HeightData data) {
		HeightRecord r = new HeightRecord();
		r.id = newId();
		r.deviceId = data.getDeviceId();
		r.measurementTime = data.getMeasureTime();
		r.height = data.getHeight();
		return r;
	}

	public static WeightRecord toWeightRecordA2(WeightData_A2 data) {
		WeightRecord r = new WeightRecord();
		r.id = newId();
		r.deviceId = data.getDeviceId();
		r.measurementTime = data.getMeasureTime();
		r.weight = data.getWeight();
		r.resistance = data.getResistance();
		return r;
	}

	public static WeightRecord toWeightRecordA3(WeightData_A3 data) {
		WeightRecord r = new WeightRecord();
		r.id = newId();
		r.deviceId = data.getDeviceId();
		r.measurementTime = data.getMeasureTime();
		r.weight = data.getWeight();
		return r;
	}

	public static PedometerRecord toPedometerRecord(PedometerData data) {
		PedometerRecord r = new PedometerRecord();
		r.deviceId = data.getDeviceId();
		r.measurementTime = data.getMeasureTime();
		// Device d1 at time 1000 gives d1_1000, and the same reading sent again gets the same id.
		r.id = r.deviceId + "_" + r.measurementTime;
		r.steps = data.getSteps();
		r.distance = data.getDistance();
		r.calories = data.getCalories();
		r.exerciseTime = data.getExerciseTime();
		r.examount = data.getExamount();
		return r;
	}

	public static SleepInfoA4 toSleepInfoA4(SleepInfo data) {
		SleepInfoA4 r = new SleepInfoA4();
		r.id = newId();
		r.deviceId = data.getDeviceId();
		r.startTime = data.getStartTime();
		// Raw sleep records use their start time as the measurement time.
		r.measurementTime = r.startTime;
		r.states = data.getStates();
		return r;
	}

	/**
	 * One night (category 1) per raw record: 5 minutes a state, marTime the day it ends, id by its
	 * start time so a re-sent night stays one row.
	 */
	public static List<DBSleepInfoDetail> toSleepRecordList(List<SleepInfoA4> list) {
		List<DBSleepInfoDetail> nights = new ArrayList<DBSleepInfoDetail>();
		for (SleepInfoA4 a : list) {
			DBSleepInfoDetail d = new DBSleepInfoDetail();
			d.category = 1;
			d.memberId = a.memberId;
			d.startTime = a.startTime;
			d.list = a.states;
			// A null or blank states string counts as no states: all minutes are 0 and endTime
			// equals startTime.
			String[] states = a.states == null || a.states.trim().length() == 0 ? new String[0] : a.states.split(",");
			boolean asleep = false;
			for (String s : states) {
				int state = Integer.parseInt(s.trim());
				if (state == 0)
					d.deepSleep += 5;
				else if (state == 1)
					d.somnolence += 5;
				else {
					d.wakeUp += 5;
					// Counts moves from deep or light into awake. A leading awake state adds
					// nothing, and a run of awake states adds one.
					if (asleep)
						d.timeWakeUp++;
				}
				asleep = state == 0 || state == 1;
			}
			d.inSleep = d.deepSleep + d.somnolence;
			// States 0,0,1,2,0 give deep 15, light 5, awake 5, one wake-up, inSleep 20, and an
			// endTime 25 minutes after the start.
			d.endTime = d.startTime + states.length * FIVE_MINUTES;
			// A night that crosses midnight belongs to the day it ends, which is the marTime that
			// getSleepDetails matches.
			d.marTime = TimeRangeUtil.startOfDay(d.endTime);
			d.avgLevel = sleepLevel(d);
			// Same shape as detailId for category 1 but keyed on startTime, so two nights ending
			// on the same day stay separate rows.
			d.id = "C1T" + d.startTime + "M" + d.memberId;
			nights.add(d);
		}
		return nights;
	}

	/** From deep / (deep + light + awake): above 0.85 gives 0, above 0.65 gives 1, else 2. */
	public static int sleepLevel(DBSleepInfoDetail d) {
		// In the example above, 15 / 25 = 0.6, which gives 2. With no minutes at all, 0/0 is NaN,
		// both tests fail and the result is 2.
		double ratio = (double) d.deepSleep / (d.deepSleep + d.somnolence + d.wakeUp);
		return ratio > 0.85 ? 0 : ratio > 0.65 ? 1 : 2;
	}

	/** One decimal, half up. */
	public static double round(double value) {
		return roundToScale(value, 1).doubleValue();
	}

	/** scale decimals, half up. */
	public static Double roundToScale(double value, int scale) {
		// BigDecimal.valueOf rejects NaN and infinities, so those values pass through unchanged.
		if (Double.isNaN(value) || Double.isInfinite(value))
			return Double.valueOf(value);
		// valueOf goes through Double.toString, so 0.15 rounds to 0.2 and not to the 0.1 that its
		// exact binary value would give.
		return Double.valueOf(BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue());
	}
}
