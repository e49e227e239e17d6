/*
 * Hashes UTF-8 text with MessageDigest and returns lowercase hex, or null for blank input or any
 * failure.
 */
package com.taldalia.sdk.utils;

import java.security.MessageDigest;

public class EncryptUtils {
	public static String md5(String content) {
		return encrypt(content, "md5");
	}

	public static String sha(String content) {
		return encrypt(content, "sha");
	}

	private static String encrypt(String content, String algorithm) {
		if (content == null || content.trim().length() == 0) {
			return null;
		}

		String ret = null;
		if (algorithm == null || algorithm.trim().length() == 0) {
			algorithm = "MD5";
		}

		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			md.reset();
			md.update(content.getBytes("UTF-8"));
			ret = hex(md.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	private static String hex(byte[] digest) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digest.length; i++) {
			// Adding 0x100 forces three hex digits, so substring keeps two with a leading zero:
			// byte 0x0A gives "10a", then "0a".
			sb.append(Integer.toHexString((0x0100 + (digest[i] & 0x00FF))).substring(1, 3));
		}
		return sb.toString();
	}
}
