/*
 * Holds process-wide UI state in static fields (current account, binding, device list, cached
 * member id, alarm-setting mode, parsed score map) alongside stateless helpers for week
 * boundaries, BMI labels and icons, and one-decimal rounding. getMemberId and getResourceMap fill
 * their cache on the first call and return it afterwards, and setMemberId overwrites the id cache
 * directly. The member and BMI-label lookups go through the SyncManager singleton, so it must
 * already hold members and a context when they run. ClockActivity reads and resets clockMode and
 * listens for setClockAction.
 */
package com.calrovia.ui;

import android.content.Context;

import com.ade.adeVitalplus.R;
import com.calrovia.util.HealthScoreHandler;
import com.calrovia.util.HealthScoreParser;
import com.calrovia.ble.bean.DeviceInfo;
import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;
import com.calrovia.dp.bean.Member;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class UiHelper {

	/**
	 * Each action string is the fully qualified name of the R class plus a suffix, so the actions
	 * share the app's resource package prefix.
	 */
	public static String newAccountAction = R.class.getName() + ".newAccount";
	public static String logoutAccountAction = R.class.getName()
			+ ".LogoutAccount";
	public static String exitAction = R.class.getName() + ".Exit";
	public static String setClockAction = R.class.getName() + ".setmyclock";

	public static String autoLoginAKey = "automatic_login_a";
	public static String autoLoginNKey = "automatic_login_n";

	public static Account account; // 当前账号
	public static AccountBinding accountBinding;
	public static List deviceList; // 当前设备列表

	private static String memberId; // 当前账号ID
	/**
	 * ClockActivity.setData picks its cue text from this value, and ClockActivity.submitSetting
	 * puts it back to 0.
	 */
	private static int clockMode = 0; // 闹钟状态 0 正常 1 设置中
	/**
	 * Filled once by getResourceMap and never cleared here, so later calls return the first parse
	 * whatever context they pass.
	 */
	private static Map resourceMap = null; // 解析结果缓存

	/**
	 * Monday is set as the first day of the week before the date is moved, so a Sunday input goes
	 * back six days to the Monday of its week, not forward one. The time of day is then cleared to
	 * 00:00:00.000 in the default time zone.
	 */
	public static long getWeekStartMillis(long time) {
		Calendar cld = Calendar.getInstance();
		cld.setFirstDayOfWeek(Calendar.MONDAY);
		cld.setTimeInMillis(time);
		cld.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		cld.set(Calendar.HOUR_OF_DAY, cld.getActualMinimum(Calendar.HOUR_OF_DAY));
		cld.set(Calendar.MINUTE, cld.getActualMinimum(Calendar.MINUTE));
		cld.set(Calendar.SECOND, cld.getActualMinimum(Calendar.SECOND));
		cld.set(Calendar.MILLISECOND, cld.getActualMinimum(Calendar.MILLISECOND));
		return cld.getTimeInMillis();
	}

	/**
	 * Mirror of getWeekStartMillis: with a Monday-first week, Sunday is the last day, and each
	 * time field is set to its actual maximum, giving 23:59:59.999.
	 */
	public static long getWeekEndMillis(long time) {
		Calendar cld = Calendar.getInstance();
		cld.setFirstDayOfWeek(Calendar.MONDAY);
		cld.setTimeInMillis(time);
		cld.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		cld.set(Calendar.HOUR_OF_DAY, cld.getActualMaximum(Calendar.HOUR_OF_DAY));
		cld.set(Calendar.MINUTE, cld.getActualMaximum(Calendar.MINUTE));
		cld.set(Calendar.SECOND, cld.getActualMaximum(Calendar.SECOND));
		cld.set(Calendar.MILLISECOND, cld.getActualMaximum(Calendar.MILLISECOND));
		return cld.getTimeInMillis();
	}

	/**
	 * 获取第一个member的id
	 */
	public static String getMemberId() {
		// An empty string counts as not cached, so while there are no members SyncManager is
		// queried again on every call.
		if (memberId != null && !memberId.equals("")) {
			return memberId;
		} else {
			List memberList = SyncManager.getInstance().getMembers();
			if (memberList == null || memberList.isEmpty()) {
				memberId = "";
			} else {
				// Only the first member is used. A null first entry is cached as "" just like an
				// empty list.
				Member member = (Member) memberList.get(0);
				if (member == null) {
					memberId = "";
				} else {
					memberId = member.id;
				}
			}
		}
		return memberId;
	}

	/**
	 * 根据bmi返回体型指数描述
	 */
	public static String getBmiLabel(double bmi) {
		// Bands: below 18.5 gives type1, 18.5 up to 25 gives type2, 25 up to 30 gives type3, and
		// 30 or more gives type4. A NaN BMI fails every comparison and also lands on type4.
		Context context = SyncManager.getInstance().context;
		if (bmi < 18.5)
			return context.getResources().getString(R.string.textview_bmi_type1);
		else if (bmi < 25)
			return context.getResources().getString(R.string.textview_bmi_type2);
		else if (bmi < 30)
			return context.getResources().getString(R.string.textview_bmi_type3);
		else
			return context.getResources().getString(R.string.textview_bmi_type4);
	}

	/*
	 * 根据BMI获取体型指数描述
	 */
	public static String getBmiLabelByHeightWeight(double height, double weight) {
		// Height is taken in centimetres and converted to metres: 170 cm and 65 kg give 65 / (1.7
		// * 1.7) ≈ 22.5, which is type2. A zero height yields an infinite or NaN BMI, and both map
		// to type4.
		height = height / 100;
		double bmi = weight / (height * height);
		return getBmiLabel(bmi);
	}

	/*
	 * 解析并缓存资源映射
	 */
	public static Map getResourceMap(Context mContext) {
		if (resourceMap == null) {
			// The handler gathers the parsed entries and its score map becomes the cache; parsing
			// happens only while the cache is null.
			HealthScoreParser mHealthParser = new HealthScoreParser(mContext);
			HealthScoreHandler healthscoremap = new HealthScoreHandler();
			mHealthParser.parse(healthscoremap);
			resourceMap = healthscoremap.getScoreMap();
		}
		return resourceMap;
	}

	/**
	 * 设置menber的id
	 */
	public static void setMemberId(String value) {
		memberId = value;
	}

	/**
	 * 修改闹钟状态 0 正常 1 设置中
	 */
	public static void setClockMode(int status) {
		clockMode = status;
	}

	/**
	 * 获取闹钟状态
	 */
	public static int getClockMode() {
		return clockMode;
	}

	/**
	 * 设置当前设备列表
	 */
	public static void setDeviceList(List deviceList) {
		// Builds a new list on each call instead of keeping the caller's. Null or empty input
		// leaves an empty list, not null, and any element that is not a DeviceInfo throws
		// ClassCastException at the cast.
		UiHelper.deviceList = new ArrayList();
		if (deviceList != null && deviceList.size() > 0) {
			for (int i = 0; i < deviceList.size(); i++)
				UiHelper.deviceList.add((DeviceInfo) deviceList.get(i));
		}
	}

	/**
	 * 设置一位小数
	 */
	public static double roundToOneDecimal(double value) {
		// new BigDecimal(double) keeps the exact binary value, so 2.25 rounds to 2.3, but 0.15,
		// stored just below 0.15, rounds to 0.1.
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}

	/**
	 * Returns one of six table entries. Checks run top to bottom and the first match wins.
	 * Example: height 170, weight 70 passes weight < 85, fails height < 160 and meets height <
	 * 180, so it returns result[4]. Height under 50 or weight under 35 returns result[0]. Weight
	 * 110 or more always returns result[5].
	 */
	public static int getBmiIconRes(double Height, double Weight) {
		int[] result = { 2131165548, 2131165549, 2131165550, 2131165551, 2131165552, 2131165553 };
		if (Height < 50 || Weight < 35)
			return result[0];
		// In this lightest band no height maps to result[1]; heights under 130 fall to result[0].
		if (Weight < 60) {
			if (Height < 130)
				return result[0];
			if (Height < 140)
				return result[2];
			if (Height < 160)
				return result[3];
			if (Height < 180)
				return result[4];
			return result[5];
		}
		if (Weight < 85) {
			if (Height < 90)
				return result[0];
			if (Height < 130)
				return result[1];
			if (Height < 140)
				return result[2];
			if (Height < 160)
				return result[3];
			if (Height < 180)
				return result[4];
			return result[5];
		}
		if (Weight < 90) {
			if (Height < 140)
				return result[2];
			if (Height < 160)
				return result[3];
			if (Height < 180)
				return result[4];
			return result[5];
		}
		if (Weight < 100) {
			if (Height < 160)
				return result[3];
			if (Height < 180)
				return result[4];
			return result[5];
		}
		if (Weight < 110) {
			if (Height < 180)
				return result[4];
			return result[5];
		}
		return result[5];
	}

}
