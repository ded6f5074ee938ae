/*
 * Plain stored row. id is the primary key, so saveOrUpdate replaces the account that has the same
 * id.
 */
package com.calrovia.dp.bean;

/** A signed-up account and its unit choices. */
public class Account {
	public String id;
	public String username;
	public String email;
	public long mobile;
	/** Encoded, see PasswordUtil. */
	public String password;
	public String app;
	public String carrier;
	public String weightUnit;
	public String heightUnit;
	public String bpUnit;
	public String distanceUnit;
}
