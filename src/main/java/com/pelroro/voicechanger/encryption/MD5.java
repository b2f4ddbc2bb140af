package com.pelroro.voicechanger.encryption;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * The lowercase hex MD5 of the UTF-8 bytes.
	 */
	public static String MD5Encode(String origin) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(origin.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
