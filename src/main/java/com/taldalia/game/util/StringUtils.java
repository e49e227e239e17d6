/*
 * Builds random strings and identifiers, and converts between query-string text and maps. Each
 * random helper creates its own java.util.Random per call, and getRandomUserName reuses
 * getNumRandom for its digits. createIMEI and makeimei use the same digits-plus-check-digit
 * recipe. makeimei keeps its first result in the static isRandom/randomStr pair so later calls
 * return that same string. getUrlParams splits "k=v&k=v" text into a map and getUrlParamsByMap
 * joins a map back with '&', neither encoding anything.
 */
package com.taldalia.game.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 描述：字符串工具类
 */
public class StringUtils {
    /**
     * Set by the first makeimei call; once true, makeimei returns randomStr without generating
     * anything.
     */
    public static boolean isRandom;
    public static String randomStr;

    /**
     * 生成随机字符串
     * @param lenth 字符串长度
     * @return 随机字符串
     */
    public static String getStringRandom(int lenth){
        String val = "";
        Random random = new Random();
        for (int i = 0; i < lenth; i++) {
            // Coin flip per position, so about half the characters are letters and half are
            // digits.
            String charOrNum = ((random.nextInt(2) % 2) == 0) ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum))
            {
                // A letter picks upper case (base 65) or lower case (base 97), then adds 0..25:
                // base 65 plus 2 gives 'C'.
                int temp = ((random.nextInt(2) % 2) == 0) ? 65 : 97;
                val += ((char) (random.nextInt(26) + temp));
            } else if ("num".equalsIgnoreCase(charOrNum))
            {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * 生成一个定长的随机数字字符串
     * @param length 字符串长度
     * @return 数字字符串
     */
    public static String getNumRandom(int length){
        StringBuilder sb = new StringBuilder();
        Random rand = new Random();
        for(int i =0; i < length; i++){
            sb.append(rand.nextInt(10));
        }
        return sb.toString();
    }

    public static String getRandomUserName(){
        Random srandom = new Random();
        StringBuilder sb = new StringBuilder();
        //随机产生2位小写字母
        for(int i = 0; i < 2; i++) {
            // Math.random() is in [0,1), so times 26 plus 97 truncates to 'a'..'z'; with the six
            // digits below, a name is eight characters, e.g. "kq042917".
            sb.append((char) (Math.random() * 26 + 97));
        }
        sb.append(getNumRandom(6));
        return sb.toString();
    }

    /**
     * 判断是为空
     * @param param
     * @return
     */
    public static boolean isEmpty(String param){
        // Only null or zero length counts as empty; " " is not empty.
        return param == null || param.length() == 0;
    }

    /**
     * 解析参数
     * @param param url链接上或字符串参数 (N=55555&b=666)
     * @return 返回Map类型键值对
     */
    public static Map<String, Object> getUrlParams(String param) {
        Map<String, Object> map = new HashMap<String, Object>(0);
        if (TextUtils.isEmpty(param)) {
            return map;
        }
        String[] params = param.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] p = params[i].split("=");
            // Only pieces with exactly two parts are kept: "a=1" maps a to 1, while "flag", "a="
            // (split drops the trailing empty part) and "a=1=2" are skipped; a repeated key keeps
            // its last value.
            if (p.length == 2) {
                map.put(p[0], p[1]);
            }
        }
        return map;
    }

    /**
     * 把map解析成 url链接后的参数
     * @param params HashMap<String,String>
     * @return String     N=55555&b=666
     */
    public static String getUrlParamsByMap(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys and values go in as they are, in the map's iteration order; a null value is
            // written as "null" by string concatenation.
            sb.append(entry.getKey() + "=" + entry.getValue());
            sb.append("&");
        }
        String s = sb.toString();
        // Removes the last '&'; an empty map gives "".
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 生成随机imei："Sy" + 14位随机数字 + 1位校验码
     * @return string
     */
    public static String createIMEI() {
        //两个7位随机数拼成14位数字
        String acc = "" + (new Random().nextInt(9000000) + 1000000) + (new Random().nextInt(9000000) + 1000000);
        int OO = 0;
        int EE = 0;
        // 首先把acc中的每一位数拆开，从左至右分为奇数位(O)和偶数位(E)
        char[] ms = acc.toCharArray();
        // Luhn-style sums: digits at even indexes are added as they are, while digits at odd
        // indexes are doubled and their two digits added, so 7 becomes 14 and adds 5.
        for (int i = 0; i < ms.length; i++) {
            int Orint = Integer.parseInt("" + ms[i]);
            if (i % 2 == 0) {
                OO += Orint;// 将奇数位数字相加
            } else {
                // 将偶数位乘2后各位数字相加
                Orint *= 2;
                EE = EE + Orint / 10 + Orint % 10;
            }
        }
        int All = OO + EE;
        int Over = All % 10;
        // Check digit that lifts the total to a multiple of ten: a total of 37 gives 3, and 40
        // gives 0. The result is "Sy" plus 14 digits plus 1, which is 17 characters.
        int Lcl = Over == 0 ? Over : 10 - Over;
        //最后一位是校验码
        return "Sy" + acc + Lcl;
    }

    /**
     * 生成随机imei，只生成一次，之后返回缓存的值
     * @return string
     */
    public static String makeimei(){
        // The first call falls through and builds a value the same way createIMEI does; later
        // calls return randomStr.
        if(isRandom){
            return randomStr;
        }else{
            isRandom = true;
        }

        //两个7位随机数拼成14位数字
        String acc = "" + (new Random().nextInt(9000000) + 1000000) + (new Random().nextInt(9000000) + 1000000);
        int OO = 0;
        int EE = 0;
        // 首先把acc中的每一位数拆开，从左至右分为奇数位(O)和偶数位(E)
        char[] ms = acc.toCharArray();
        for (int i = 0; i < ms.length; i++) {
            int oprint = Integer.parseInt("" + ms[i]);
            if (i % 2 == 0) {
                OO += oprint;// 将奇数位数字相加
            } else {
                // 将偶数位乘2后各位数字相加
                oprint *= 2;
                EE = EE + oprint / 10 + oprint % 10;
            }
        }
        int all = OO + EE;
        int over = all % 10;
        int lcl = over == 0 ? over : 10 - over;
        //最后一位是校验码
        randomStr = "Sy" + acc + lcl;
        return "Sy" + acc + lcl;
    }

}
