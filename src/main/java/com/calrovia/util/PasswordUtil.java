/*
 * Hashes the password's UTF-8 bytes and writes each digest byte as two lowercase hex digits, 32
 * characters in all. Any failure comes back as a RuntimeException.
 */
package com.calrovia.util;

import java.security.MessageDigest;

/** Encodes a password as the hex of its MD5. */
public class PasswordUtil {

	public static String encode(String password) {
		try {
			StringBuilder hex = new StringBuilder();
			// Masking with 0xff turns a negative byte such as -1 into 255, so it prints as ff.
			for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8")))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
