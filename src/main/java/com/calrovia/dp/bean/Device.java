/*
 * Stored row keyed by id; SyncManager lists the rows whose accountId matches.
 */
package com.calrovia.dp.bean;

/** A device of the account; deviceType "04" is the sleep and step band. */
public class Device {
	public String id;
	public String accountId;
	public String deviceType;
	public int communicationType;
}
