/*
 * Static helpers that build random strings (alphanumeric, digit-only, user names and an IMEI-like
 * id with a check digit) and convert between query strings and maps.
 */
package com.taldalia.game.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class StringUtils {
    /**
     * 生成指定个数的数字和字母的组合字符串
     *
     * @param length
     * @return
     */
    public static String getStringRandom(int length) {

        // Each position is a letter or a digit with equal chance; a letter starts from 65 ('A') or
        // 97 ('a') and adds 0 to 25, e.g. base 97 plus 2 gives 'c'. A length of zero or less
        // returns "".
        String val = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * 随机生成指定位数的数字字符串
     *
     * @param num
     * @return
     */
    public static String getNumRandom(int num) {
        // Each position is a digit 0 to 9, so leading zeros occur, e.g. "007341" for 6.
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < num; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    /**
     * 随机生成用户名，格式是两位字母加6位数字
     *
     * @return
     */
    public static String getRandomUserName() {

        // Two lowercase letters from Math.random followed by six digits, e.g. "kq048213".
        Random r = new Random();
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < 2; i++) {
            builder.append((char) (Math.random() * 26 + 'a'));
        }

        return builder.append(getNumRandom(6)).toString();
    }

    /**
     * 判断字符串是否为空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        return false;
    }


    /**
     * Splits on '&' and then '=', keeping only pieces with exactly two parts, so "a=1&b&c=2=3"
     * yields just {a=1}, and "d=" is dropped because split discards the trailing empty part.
     * Values are not URL-decoded, a repeated name keeps its last value, and null or empty input
     * gives an empty map.
     */
    public static Map<String, Object> getUrlParams(String param) {
        Map<String, Object> map = new HashMap<String, Object>(0);
        if (TextUtils.isEmpty(param)) {
            return map;
        }
        String[] params = param.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] p = params[i].split("=");
            if (p.length == 2) {
                map.put(p[0], p[1]);
            }
        }
        return map;
    }

    /**
     * Joins entries as key=value separated by '&' in the map's iteration order, without URL
     * encoding, and drops the final '&'; null or an empty map gives "".
     */
    public static String getUrlParamsByMap(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue());
            sb.append("&");
        }
        String s = sb.toString();
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 获取 SY + 15位字符串
     *
     * @return
     */
    public static String createIMEI() {

        // Concatenates two random numbers from 1000000 to 9999999 into 14 digits and appends a
        // Luhn check digit. Even indexes are summed, odd ones are doubled with the digits of the
        // result added, and the check digit lifts the total to a multiple of ten. E.g.
        // "10000001000000" sums to 1 + 2 = 3, giving check digit 7 and "Sy100000010000007", so the
        // result is always "Sy" plus 15 digits.
        String imei = "";

        imei += (int) (new Random().nextInt(9000000)) + 1000000;
        imei += (int) (new Random().nextInt(9000000)) + 1000000;
        char[] chars = imei.toCharArray();
        int value = 0;
        int jiNum = 0;
        int ouNum = 0;
        for (int i = 0; i < chars.length; i++) {
            value = Integer.parseInt("" + chars[i]);
            if (i % 2 == 0) {
                jiNum = jiNum + value;
            } else {
                int temp = value * 2;
                ouNum = ouNum + temp / 10 + temp % 10;
            }
        }
        int sumA = (jiNum + ouNum) % 10;
        int sumB = sumA == 0 ? 0 : 10 - sumA;
        return "Sy" + imei + sumB;
    }


}
