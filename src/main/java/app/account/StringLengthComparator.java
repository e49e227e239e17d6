/*
 * Orders strings longest first and breaks length ties with String.compareTo. A null counts as
 * length 0 and sorts just before an empty string.
 */
package app.account;

import java.util.Comparator;

/**
 * @Description: 字符长度比较器
 */

public final class StringLengthComparator implements Comparator {
    /**
     * 构造函数。
     */
    public StringLengthComparator() {
    }

    /**
     * 比较。
     *
     * @param obj1 字符串
     * @param obj2 字符串
     * @return 比较结果
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        // Non-String arguments make these casts throw ClassCastException.
        String firstStr = (String) obj1;
        String secondStr = (String) obj2;
        int firstLength = 0;
        int secondLength = 0;
        if (null != firstStr) {
            firstLength = firstStr.length();
        }
        if (null != secondStr) {
            secondLength = secondStr.length();
        }
        if (firstLength != secondLength) {
            // The reversed subtraction gives descending length: "abc" against "a" yields 1 - 3 =
            // -2, so "abc" comes first.
            return secondLength - firstLength;
        } else {
            if (firstStr != null && secondStr != null) {
                return firstStr.compareTo(secondStr);
            } else if (firstStr != null || secondStr != null) {
                return firstStr == null ? -1 : 1;
            } else {
                return 0;
            }
        }
    }
}
