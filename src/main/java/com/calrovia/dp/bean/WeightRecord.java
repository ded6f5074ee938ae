/*
 * Stored row. RecordConverter fills weight, plus resistance for A2 readings, and syncRecord copies
 * weight onto the member.
 */
package com.calrovia.dp.bean;

/** A weight reading with its body values. */
public class WeightRecord {
	public String id;
	public String deviceId;
	public String accountId;
	public String memberId;
	public long measurementTime;
	public double weight;
	public double resistance;
	public double bmi;
	public double pbf;
	public double bodyWater;
	public double muscle;
	public double bone;
}
