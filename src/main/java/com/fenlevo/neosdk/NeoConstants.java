/*
 * Collects SDK-wide string and int constants plus one bit-test helper. Region codes and
 * environment codes reuse the same strings "1" to "3", so a value alone does not tell which group
 * it belongs to.
 */
package com.fenlevo.neosdk;

public class NeoConstants {
    public static final String UTC_UNKNOW = "0";
    public static final String ASIA = "1";
    public static final String AMERICA = "2";
    public static final String EUROPE = "3";

    public static final String TEST = "1";
    public static final String REVIEW = "2";
    public static final String RELEASE = "3";

    public static final String DST = "19";
    /**
     * Field names joined by '|': five names here and twelve in ENTER_COLUMNS.
     */
    public static final String COLUMNS = "server_id|server_name|first_opentime|utcIdentifier|status";
    public static final String ENTER_COLUMNS = "server_id|server_name|socket_domain|socket_port|timezone|job|level|img|role_id|role_name|roleId|roleName";

    /**
     * Returns true when the two masks share any set bit. For has(6, 2), 6 & 2 = 2, so the result
     * is true; for has(4, 2), 4 & 2 = 0, so it is false.
     */
    public static boolean has(int per, int permission) {
        return (per & permission) != 0;
    }

    /**
     * Login types run from 1 to 9 with no gaps, so each value names exactly one type.
     */
    public static final int LOGIN_TYPE_GUEST = 1;
    public static final int LOGIN_TYPE_NEO = 2;
    public static final int LOGIN_TYPE_REG = 3;
    public static final int LOGIN_TYPE_PHONE = 4;
    public static final int LOGIN_TYPE_FB = 5;
    public static final int LOGIN_TYPE_GG = 6;
    public static final int LOGIN_TYPE_APPLE = 7;
    public static final int LOGIN_TYPE_OTHER = 8;

    public static final int LOGIN_TYPE_GUEST_AUTO = 9;


    public static final int LOGIN_PHONE_NOTICE_CANCEL = -1;

    public static final int BIND_EMAIL = 1;
    public static final int BIND_MOBILE = 2;
}
