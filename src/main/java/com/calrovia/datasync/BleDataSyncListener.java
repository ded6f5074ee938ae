/*
 * Receives measurements pushed by the BLE layer and turns them into stored, queued and synced
 * records for the logged-in account. The blood pressure, height and weight handlers convert the
 * reading with RecordConverter and drop it unless SyncManager reports a login with a non-empty
 * accountId. They then look up the device's active DeviceBinding rows and build one record per
 * binding: bindStyle 1 keeps it for the binding's member, and bindStyle 3 moves it to the
 * binding's account and member. A kept record is saved through DatabaseManager, wrapped in a
 * SyncMessage on manager.messageQueue, followed by an interrupt of manager.syncThread, and pushed
 * with syncRecord, after which dataListener gets a numeric event code. Blood pressure and weight
 * values are also written to the fitness history when googleApiClient is present, while A4 step
 * and sleep batches are stored in bulk against the first binding's member.
 */
package com.calrovia.datasync;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.calrovia.ble.BleDataCallback;
import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.SleepInfo;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;
import com.calrovia.log.Logger;
import com.calrovia.dp.task.PedometerSaveThread;
import com.calrovia.dp.common.RecordConverter;
import com.calrovia.dp.common.SyncMessage;
import com.calrovia.dp.util.TimeRangeUtil;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.db.DatabaseManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every callback reads and updates state on the one SyncManager given at construction, and does
 * its database work inline in the callback itself.
 */
class BleDataSyncListener extends BleDataCallback {
	/**
	 * Shared source of login state, accountId, context, message queue, sync thread, data listener
	 * and googleApiClient for every handler.
	 */
	final SyncManager manager;


	BleDataSyncListener(SyncManager manager)
    {
        this.manager = manager;
    }

    /**
     * Stores one blood pressure record per binding of the reading's device, then reports event
     * code 2 and sends the heart rate for the past hour to the fitness history.
     */
    @Override
    public void onBloodPressureData(BloodPressureData data) {
        if(data == null )
            return;
        // All three of systolic, diastolic and pulse must be nonzero; a zero in any of them
        // discards the reading before conversion or database access.
        if(data.getSystolic()==0.0f||data.getDiastolic()==0.0f||data.getPulseRate()==0.0f)
            return;
        BPRecord bpRecord = RecordConverter.toBPRecord(data);


        // Login gate shared by the single-reading handlers: isLoggedIn() must be true and
        // accountId non-null and non-empty (the length and equals("") tests check the same
        // condition); otherwise the reading is dropped silently.
        if (manager.isLoggedIn() && manager.accountId!=null&&manager.accountId.length()!=0&& !manager.accountId.equals("")) {
            bpRecord.accountId = manager.accountId;
        } else
            return;
        try {
            //根据设备信息读取设备绑定信息
            List<DeviceBinding> bindList = DatabaseManager.getInstance(manager.context)
                    .queryList(DeviceBinding.class, " deviceId = '?' and deleted = 0", new String[]{bpRecord.deviceId});
            // With an empty binding list the record is inserted with only accountId set and no
            // memberId; execution does not return, so the loop does nothing and the listener event
            // and fitness upload still run.
            if (bindList == null || bindList.size() == 0) {
                //插入数据但不绑定
                DatabaseManager.getInstance(manager.context).insert(bpRecord);
            }
            // One pass per binding; a binding whose bindStyle is neither 1 nor 3 produces no
            // record.
            for (DeviceBinding db : bindList) {
                // Each binding gets a record of its own, so one already stored or queued keeps
                // its account and member.
                bpRecord = RecordConverter.toBPRecord(data);
                bpRecord.accountId = manager.accountId;
                //根据绑定信息绑定不同数据
                if (db.bindStyle == 1) {
                    bpRecord.memberId =  db.memberId;
                    DatabaseManager.getInstance(manager.context).saveOrUpdate(bpRecord);
                    SyncMessage message = new SyncMessage();
                    message.bpRecord = bpRecord;
                    message.type = 8;
                    manager.messageQueue.enqueue(message);
                    // Enqueue comes first, so the message is already in the queue when syncThread
                    // is interrupted.
                    manager.syncThread.interrupt();

                    manager.syncRecord(bpRecord,0);
                } else if (db.bindStyle == 3) {//选择一个非本人的家庭成员
                    bpRecord.accountId = db.accountId;//设置为家庭成员的登录账户id
                    bpRecord.memberId = db.memberId;//设置为自定义的家庭成员id
                    if (manager.accountId.equals(db.accountId)) {//如果是当前登录用户，则可显示
                        DatabaseManager.getInstance(manager.context).saveOrUpdate(bpRecord);
                        manager.syncRecord(bpRecord,0);
                    }
                    SyncMessage message = new SyncMessage();
                    message.bpRecord = bpRecord;
                    message.type = 8;
                    manager.messageQueue.enqueue(message);
                    manager.syncThread.interrupt();
                }
            }
            // Event code 2 is reported after the loop, even when no binding produced a record.
            if (manager.dataListener != null)
                manager.dataListener.onDataReceived(2);
            // The upload runs only when googleApiClient is set and its b() check passes; the value
            // sent is heartRate of the last record built in the loop, or of the initial record
            // when there were no bindings.
            if(manager.googleApiClient != null && manager.googleApiClient.b()) {

                // The data point spans the hour before now, e.g. a reading at 14:30 is given the
                // range 13:30 to 14:30 in milliseconds.
                long endTime = System.currentTimeMillis();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                cal.add(Calendar.HOUR_OF_DAY, -1);
                long startTime = cal.getTimeInMillis();

                DataSet set = DataSet.a(new com.google.android.gms.fitness.data.b()
                        .a(manager.context)
                        .a(DataType.l)
                        .a("Examplecorp - heartRate")
                        .a(0)
                        .a());

                 DataPoint dp = set.a().a(startTime, endTime, TimeUnit.MILLISECONDS);
                 dp.a(Field.e).a((float)bpRecord.heartRate);
                 set.a(dp);

                Status status = (Status) com.google.android.gms.fitness.c.p.a(manager.googleApiClient, set).a(1L, TimeUnit.MINUTES);
                // The outcome is only logged; a failed upload leaves the stored and queued records
                // as they are.
                if (status.e()) {
                    Log.e("GOOGLE FIT", "Data insert was successful");
                } else {
                    Log.e("GOOGLE FIT", "Data insert was fail");
                }
            }
        } catch (Exception e) {
        	// Any exception from the lookup, storage or upload is printed and swallowed, so
        	// records saved before the failure stay saved.
        	e.printStackTrace();
        }
    }

    /**
     * Handles a height reading in the same way as blood pressure, but with message type 9, event
     * code 3, insert instead of saveOrUpdate, and no fitness upload.
     */
    @Override
    public void onHeightData(HeightData data) {
        if(data == null)
            return;
        HeightRecord heightRecord = RecordConverter.toHeightRecord(data);

        if (manager.isLoggedIn() && manager.accountId!=null&&manager.accountId.length()!=0&& !manager.accountId.equals("")) {
            heightRecord.accountId = manager.accountId;
        } else
            return;
        try {
            List<DeviceBinding> bindList = DatabaseManager.getInstance(manager.context)
                    .queryList(DeviceBinding.class, " deviceId = '?' and deleted = 0", new String[]{heightRecord.deviceId});
            // With no binding the record is inserted and the method returns, so unlike the blood
            // pressure path the listener gets no event.
            if (bindList == null || bindList.size() == 0) {
                DatabaseManager.getInstance(manager.context).insert(heightRecord);
                return;
            }
            for (DeviceBinding db : bindList) {
                // Each binding gets a record of its own, so one already stored or queued keeps
                // its account and member.
                heightRecord = RecordConverter.toHeightRecord(data);
                heightRecord.accountId = manager.accountId;
                if (db.bindStyle == 1) {
                    heightRecord.memberId =  db.memberId;
                    DatabaseManager.getInstance(manager.context).insert(heightRecord);
                    SyncMessage message = new SyncMessage();
                    message.heightRecord = heightRecord;
                    message.type = 9;
                    manager.messageQueue.enqueue(message);
                    manager.syncThread.interrupt();

                    manager.syncRecord(heightRecord,0);
                } else if (db.bindStyle == 3) {//选择一个非本人的家庭成员
                    if (manager.accountId == db.id) {
                        DatabaseManager.getInstance(manager.context).insert(heightRecord);
                    }
                    // The record takes the binding's account and member before the account check
                    // below; it is queued for that account whether or not it matches the logged-in
                    // one.
                    heightRecord.accountId = db.accountId;
                    heightRecord.memberId = db.memberId;
                    if (manager.accountId.equals(db.accountId)) {
                        DatabaseManager.getInstance(manager.context).insert(heightRecord);
                        manager.syncRecord(heightRecord,0);
                    }
                    SyncMessage message = new SyncMessage();
                    message.heightRecord = heightRecord;
                    message.type = 9;
                    manager.messageQueue.enqueue(message);
                    manager.syncThread.interrupt();
                }
            }
            if (manager.dataListener != null)
                manager.dataListener.onDataReceived(3);

        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Collects single step readings in manager.pedometerBuffer: when pedometerState is 0 a fresh
     * list is made, handed to a new PedometerSaveThread and the state set to 1; while the state is
     * 1, readings are only appended.
     */
    @Override
    public void onPedometerData(PedometerData data) {
        // Login is checked through SyncManager.getInstance() rather than manager, and before the
        // null check on data.
        if(SyncManager.getInstance().isLoggedIn() && SyncManager.getInstance().accountId!=null&&SyncManager.getInstance().accountId.length()!=0&& !SyncManager.getInstance().accountId.equals("")) {
            if(data == null)
                return;
            if(manager.pedometerState == 0){

                manager.pedometerBuffer = new ArrayList<PedometerData>();
                manager.pedometerBuffer.add(data);
                new PedometerSaveThread(manager.pedometerBuffer).start();
                manager.pedometerState = 1;
            }
            else{
                // Appends to the list that was handed to PedometerSaveThread when the state became
                // 1, so the thread and this callback work on one list object.
                manager.pedometerBuffer.add(data);
            }
        }
    }

    /**
     * Handles a type A2 weight reading: each bindStyle 1 binding gets BMI and body composition
     * derived from the member's height, sex, age and the scale's resistance, then the record is
     * saved, queued as type 6, synced and uploaded; bindStyle 3 bindings only re-target and queue
     * the raw record.
     */
    @Override
    public void onWeightDataA2(WeightData_A2 data) {
        if(data == null)
            return;
        WeightRecord weightRecord = RecordConverter.toWeightRecordA2(data);

        if (manager.isLoggedIn() && manager.accountId!=null&&manager.accountId.length()!=0&& !manager.accountId.equals("")) {
            weightRecord.accountId = manager.accountId;
        } else
            return;
        try {
            //根据设备信息读取设备绑定信息
            List<DeviceBinding> bindList = DatabaseManager.getInstance(manager.context)
                    .queryList(DeviceBinding.class, " deviceId = '?' and deleted = 0", new String[]{weightRecord.deviceId});

            // There is no empty-list branch: with no binding nothing is stored, but event code 1
            // is still reported.
            for (DeviceBinding db : bindList) {
                // Each binding gets a record of its own, so one already stored or queued keeps
                // its account and member.
                weightRecord = RecordConverter.toWeightRecordA2(data);
                weightRecord.accountId = manager.accountId;
                Member member;
                //根据绑定信息绑定不同数据
                if (db.bindStyle == 1) {
                    String memberId = db.memberId;
                    String memberSql = " id = '?'";
                    // The member row found by the binding's memberId supplies height, birthday and
                    // sex; height is divided by 100 before squaring, e.g. weight 70 and height 175
                    // give 70 / (1.75 * 1.75), about 22.86, before roundToScale with scale 1.
                    member = (Member) DatabaseManager.getInstance(manager.context).queryOne(Member.class, memberSql, new String[]{memberId});
                    weightRecord.memberId = memberId;
                    int age;
                    // A missing birthday counts as age 0, which removes the age terms from every
                    // formula below.
                    if (member.birthday == null)
                        age = 0;
                    else
                        age = member.getAgeFromBirthday(member.birthday);
                    weightRecord.bmi = RecordConverter.roundToScale((weightRecord.weight / ((member.height / 100.0) * (member.height / 100.0))), 1);
                    // resistance-based term used by the body composition formulas
                    double R;
                    if (weightRecord.resistance < 410)
                        R = 3;
                    else
                        R = (weightRecord.resistance - 400) * 0.3;
                    double fat;
                    double muscle;
                    double bodyWater;
                    // sex 1 selects the first coefficient set; any other value uses the second.
                    if (member.sex == 1) {
                        // Worked example for sex 1 with bmi 22.9, R 30 and age 30: (0.0132 +
                        // 1.479) * 22.9 + 3 - 21.764 is about 15.41.
                        fat = (0.00044 * R + 1.479) * weightRecord.bmi + 0.1 * age - 21.764;
                        bodyWater = -1.162 * weightRecord.bmi - 0.00813 * R + 0.07594 * age + 87.51;
                        muscle = -0.811 * weightRecord.bmi - 0.00565 * R - 0.367 * age + 74.627;
                        // The bracket is multiplied by weight / 100, so unlike fat, water and
                        // muscle, the bone value grows with body weight.
                        double boneMass = (-0.0855 * weightRecord.bmi - R * 0.000592 - age * 0.0389 + 7.829) * weightRecord.weight / 100.0;
                        weightRecord.pbf = RecordConverter.round(fat);
                        weightRecord.bodyWater = RecordConverter.round(bodyWater);
                        weightRecord.muscle = RecordConverter.round(muscle);
                        weightRecord.bone = RecordConverter.round(boneMass);
                    } else {
                        fat = (0.0003908 * R + 1.506) * weightRecord.bmi + 0.1 * age - 12.834;
                        bodyWater = -1.148 * weightRecord.bmi - 0.00573 * R + 0.06448 * age + 77.721;
                        muscle = -0.694 * weightRecord.bmi - 0.00344 * R - 0.255 * age + 57.0;
                        double boneMass = (-0.0973 * weightRecord.bmi - R * 0.000484 - age * 0.036 + 7.98) * weightRecord.weight / 100.0;
                        weightRecord.pbf = RecordConverter.round(fat);
                        weightRecord.bodyWater = RecordConverter.round(bodyWater);
                        weightRecord.muscle = RecordConverter.round(muscle);
                        weightRecord.bone = RecordConverter.round(boneMass);
                    }
                    // Only pbf has a floor: after rounding, any body-fat value under 5.0 becomes
                    // 5.0, while water, muscle and bone are stored as computed.
                    if (weightRecord.pbf < 5.0)
                        weightRecord.pbf = 5.0;
                    // Saving comes after every derived field is set, so the stored row and the
                    // queued message carry the same values.
                    DatabaseManager.getInstance(manager.context).saveOrUpdate(weightRecord);
                    SyncMessage message = new SyncMessage();
                    message.weightRecord = weightRecord;
                    message.type = 6;
                    manager.messageQueue.enqueue(message);
                    manager.syncThread.interrupt();

                    manager.syncRecord(weightRecord,0);


                    // This sits inside the bindStyle 1 branch, so the weight is uploaded once per
                    // such binding, with a data point covering the current day from
                    // TimeRangeUtil.startOfDay to endOfDay.
                    if (manager.googleApiClient != null && manager.googleApiClient.b()) {
                        long startTime = TimeRangeUtil.startOfDay(System.currentTimeMillis());
                        long endTime = TimeRangeUtil.endOfDay(System.currentTimeMillis());

                        DataSet set = DataSet.a(new com.google.android.gms.fitness.data.b()
                                .a(manager.context)
                                .a(DataType.w)
                                .a("Examplecorp - weight")
                                .a(0)
                                .a());

                        DataPoint dp = set.a().a(startTime, endTime, TimeUnit.MILLISECONDS);
                        dp.a(Field.l_2).a((float)weightRecord.weight);
                        set.a(dp);

                        Log.i("GOOGLE FIT", "Inserting the dataset in the History API");
                        Status status = (Status) com.google.android.gms.fitness.c.p.a(manager.googleApiClient, set).a(1L, TimeUnit.MINUTES);
                        if (status.e()) {
                            Log.i("GOOGLE FIT", "Data insert was successful!");
                            // Unlike the other uploads, this one also shows its result to the user
                            // as a toast through manager.context.
                            Toast.makeText(manager.context, "Data insert was successful!", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.i("GOOGLE FIT", "There was a problem inserting the dataset");
                            Toast.makeText(manager.context, "Data insert was fail!", Toast.LENGTH_SHORT).show();
                        }
                    }


                } else if (db.bindStyle == 3) {//选择一个非本人的家庭成员
                    weightRecord.accountId = db.accountId;//设置为家庭成员的登录账户id
                    weightRecord.memberId = db.memberId;//设置为自定义的家庭成员id
                    if (manager.accountId.equals(db.accountId)) {//如果是当前登录用户，则可显示
                        DatabaseManager.getInstance(manager.context).insert(weightRecord);
                        manager.syncRecord(weightRecord,0);
                    }
                    SyncMessage message = new SyncMessage();
                    message.weightRecord = weightRecord;
                    message.type = 6;
                    manager.messageQueue.enqueue(message);
                    manager.syncThread.interrupt();
                }
            }

            // Event code 1 is reported for A2 weights whether or not any binding produced a
            // record.
            if (manager.dataListener != null)
                manager.dataListener.onDataReceived(1);

        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Handles a type A3 weight reading; unlike A2 it derives only BMI, filters bindStyle 1
     * bindings by the scale's user number, and uploads once after the loop.
     */
    @Override
    public void onWeightDataA3(WeightData_A3 data) {
    	if(data == null)
            return;
    	Logger.d(3, "weight Data from BT is "+data.toString());
        WeightRecord weightRecord = RecordConverter.toWeightRecordA3(data);

        if (manager.isLoggedIn() && manager.accountId!=null&&manager.accountId.length()!=0&& !manager.accountId.equals("")) {
            weightRecord.accountId = manager.accountId;
        } else
            return;
        try {
            //根据设备信息读取设备绑定信息
            List<DeviceBinding> bindList = DatabaseManager.getInstance(manager.context)
                    .queryList(DeviceBinding.class, " deviceId = '?' and deleted = 0", new String[]{weightRecord.deviceId});

            for (DeviceBinding db : bindList) {
                // Each binding gets a record of its own, so one already stored or queued keeps
                // its account and member.
                weightRecord = RecordConverter.toWeightRecordA3(data);
                weightRecord.accountId = manager.accountId;
                Member member;
                String memberSql = " id = '?'";
                // The member is fetched for every binding before bindStyle is checked, though only
                // the bindStyle 1 path reads it.
                member = (Member) DatabaseManager.getInstance(manager.context).queryOne(Member.class, memberSql, new String[]{db.memberId});
                //根据绑定信息绑定不同数据
                if (db.bindStyle == 1) {
                    // A userNo of 0 from the scale matches every bindStyle 1 binding; otherwise
                    // only bindings with the same userNo get the record, so one reading may be
                    // stored for several members or for none.
                    if (data.getUserNo() == 0 || data.getUserNo() == db.userNo){
                    	weightRecord.memberId = db.memberId;
                        // BMI goes through roundToScale with scale 1, then doubleValue() and
                        // round, e.g. weight 70 and height 175 give about 22.86 before rounding.
                        weightRecord.bmi = RecordConverter.round( RecordConverter.roundToScale(weightRecord.weight / ((member.height / 100d) * (member.height / 100d)),1).doubleValue());
                        DatabaseManager.getInstance(manager.context).saveOrUpdate(weightRecord);
                        SyncMessage message = new SyncMessage();
                        message.weightRecord = weightRecord;
                        message.type = 6;
                        manager.messageQueue.enqueue(message);
                        manager.syncThread.interrupt();

                        manager.syncRecord(weightRecord,0);
                    }
                } else if (db.bindStyle == 3) {//选择一个非本人的家庭成员
                    weightRecord.accountId = db.accountId;//设置为家庭成员的登录账户id
                    weightRecord.memberId = db.memberId;//设置为自定义的家庭成员id
                    if (manager.accountId.equals(db.accountId)) {//如果是当前登录用户，则可显示
                        DatabaseManager.getInstance(manager.context).saveOrUpdate(weightRecord);
                        manager.syncRecord(weightRecord,0);
                    }
                    SyncMessage message = new SyncMessage();
                    message.weightRecord = weightRecord;
                    message.type = 6;
                    manager.messageQueue.enqueue(message);
                    manager.syncThread.interrupt();
                }
            }

            if (manager.dataListener != null)
                manager.dataListener.onDataReceived(1);

            // The upload runs once after the loop and sends the weight of weightRecord as last
            // assigned: the final binding's record, or the initial conversion when there is no
            // binding. The weight itself comes from data either way.
            if (manager.googleApiClient != null && manager.googleApiClient.b()) {
                long startTime = TimeRangeUtil.startOfDay(System.currentTimeMillis());
                long endTime = TimeRangeUtil.endOfDay(System.currentTimeMillis());

                DataSet set = DataSet.a(new com.google.android.gms.fitness.data.b()
                        .a(manager.context)
                        .a(DataType.w)
                        .a("Examplecorp - weight")
                        .a(0)
                        .a());

                DataPoint dp = set.a().a(startTime, endTime, TimeUnit.MILLISECONDS);
                dp.a(Field.l_2).a((float)weightRecord.weight);
                set.a(dp);

                Status status = (Status) com.google.android.gms.fitness.c.p.a(manager.googleApiClient, set).a(1L, TimeUnit.MINUTES);
                if (status.e()) {
                    Log.e("GOOGLE FIT", "Data insert was successful");
                } else {
                    Log.e("GOOGLE FIT", "Data insert was fail");
                }
            }

        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

	/**
	 * Forwards the info text with the MAC address as the first argument, the reverse of this
	 * callback's parameter order; onDeviceStatus and onDeviceError do the same.
	 */
	@Override
	public void onDeviceInfo(String info, String macAddress){
        if (manager.dataListener != null)
            manager.dataListener.onDeviceEvent(macAddress, info);
	}

	/**
	 * Stores a batch of A4 sleep entries under the logged-in account and the member of the first
	 * binding of the first entry's device, then queues and syncs them and reports event code 4.
	 */
	@Override
	public void onSleepInfoA4(List sleepInfoList) {
		Logger.d(3, "Receive SleepInfo For A4");
		// A null or empty list, or a missing login, is ignored silently; the whole batch takes the
		// device of its first entry.
		if (sleepInfoList!=null && sleepInfoList.size()>0 && manager.isLoggedIn() && manager.accountId!=null && manager.accountId.length()!=0 && !"".equals(manager.accountId)) {
			String deviceMac = ((SleepInfo)sleepInfoList.get(0)).getDeviceId();
			// memId stays null when the device has no binding, so every entry is stored without a
			// member.
			String memId = null;
			List list = manager.getDeviceBindings(deviceMac);
			if (list!=null && list.size()>0) {
				DeviceBinding db = (DeviceBinding)list.get(0);
				memId = db.memberId;
			} else{
				Logger.d(3, "deviceBinding is null");
			}
			List dataList = new ArrayList();
        	for (SleepInfo info : (List<SleepInfo>)sleepInfoList) {
        		Logger.d(3, "SleepInfo For A4 is"+info.toString());
        		SleepInfoA4 sleep = RecordConverter.toSleepInfoA4(info);
        		sleep.accountId = manager.accountId;
        		sleep.memberId = memId;
        		dataList.add(sleep);
        	}
        	// A failed bulk insert is printed and skipped, and queueing and syncing still go ahead
        	// with the same list.
        	try {
                DatabaseManager.getInstance(SyncManager.getInstance().context).insertAll(dataList);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        	SyncMessage message = new SyncMessage();
        	// Type 3 is also used for the A4 step batch; here the message holds a converted
        	// sleep-record list, while syncSleepRecords receives the SleepInfoA4 list itself.
        	message.type = 3;
        	message.dataList = RecordConverter.toSleepRecordList(dataList);
        	SyncManager.getInstance().messageQueue.enqueue(message);
        	SyncManager.getInstance().syncThread.interrupt();
        	manager.syncSleepRecords(dataList);
            if (manager.dataListener != null)
                manager.dataListener.onDataReceived(4);
		}
	}

	/**
	 * Follows the same flow as onSleepInfoA4 for a batch of A4 step entries, ending in
	 * syncPedometerRecords with true and event code 4.
	 */
	@Override
	public void onPedometerListA4(List stepDataList, int totalNumber) {
		Logger.d(3, "Receive PedometerData For A4");
		if (stepDataList!=null && stepDataList.size()>0 && manager.isLoggedIn() && manager.accountId!=null && manager.accountId.length()!=0 && !"".equals(manager.accountId)) {
			String deviceMac = ((PedometerData)stepDataList.get(0)).getDeviceId();
			String memId = null;
			List list = manager.getDeviceBindings(deviceMac);
			if (list!=null && list.size()>0) {
				DeviceBinding db = (DeviceBinding)list.get(0);
				memId = db.memberId;
				Logger.d(3, "memberId is "+memId);
			} else{
				Logger.d(3, "deviceBinding is null");
			}
			List dataList = new ArrayList();
			PedometerRecord pr = null;
        	for (PedometerData data : (List<PedometerData>)stepDataList) {
        		Logger.d(3, "PedometerData For A4 is "+data.toString());
        		pr = RecordConverter.toPedometerRecord(data);
        		pr.accountId = manager.accountId;
        		pr.memberId=memId;
        		dataList.add(pr);
        	}
        	try {
                DatabaseManager.getInstance(SyncManager.getInstance().context).insertAll(dataList);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        	SyncMessage message = new SyncMessage();
        	message.type = 3;
        	// The message gets its own ArrayList copy, so it and the list passed to
        	// syncPedometerRecords are separate list objects that share the same record objects.
        	message.dataList = new ArrayList(dataList);
        	SyncManager.getInstance().messageQueue.enqueue(message);
        	SyncManager.getInstance().syncThread.interrupt();
        	manager.syncPedometerRecords(dataList,true);
            if (manager.dataListener != null)
                manager.dataListener.onDataReceived(4);
		}
		
	}
	/**
	 * Status text reaches dataListener through onDeviceEvent, the same call used for info and
	 * errors.
	 */
	@Override
	public void onDeviceStatus(String deviceStatus, String deviceMac) {
		if (manager.dataListener != null)
			manager.dataListener.onDeviceEvent(deviceMac, deviceStatus);
	}
	@Override
	public void onDeviceError(String deviceError, String deviceMac) {
		if (manager.dataListener != null)
			manager.dataListener.onDeviceEvent(deviceMac, deviceError);
	}
}
