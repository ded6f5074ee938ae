/*
 * Stored row. SyncManager lists only the rows whose deleted is 0, so deleted bindings stay stored
 * but hidden.
 */
package com.calrovia.dp.bean;

/** Binds a device to a member: bindStyle 1 own member, 3 a family member's account. */
public class DeviceBinding {
	public String id;
	public String deviceId;
	public String accountId;
	public String memberId;
	public int bindStyle;
	public int userNo;
	public int deleted;
}
