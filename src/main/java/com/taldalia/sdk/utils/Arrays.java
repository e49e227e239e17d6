/*
 * Linear equals-based membership test; a null or empty array yields false.
 */
package com.taldalia.sdk.utils;

public class Arrays {
	public static boolean contain(Object[] os, Object o) {
		if (os == null || os.length == 0) {
			return false;
		}
		for (Object obj : os) {
			if (obj.equals(o)) {
				return true;
			}
		}
		return false;
	}
}
