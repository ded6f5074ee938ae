/*
 * Stored row; syncRecord copies height onto the member it names.
 */
package com.calrovia.dp.bean;

/** A height reading in cm. */
public class HeightRecord {
	public String id;
	public String deviceId;
	public String accountId;
	public String memberId;
	public long measurementTime;
	public double height;
}
