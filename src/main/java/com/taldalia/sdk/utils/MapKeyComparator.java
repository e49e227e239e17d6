/*
 * Orders strings by natural String.compareTo, that is, lexicographic UTF-16 order.
 */
package com.taldalia.sdk.utils;

import java.util.Comparator;

public class MapKeyComparator implements Comparator<String> {
	@Override
	public int compare(String str1, String str2) {
		// 返回正数为后置，返回负数为前置
		return str1.compareTo(str2);
	}
}
