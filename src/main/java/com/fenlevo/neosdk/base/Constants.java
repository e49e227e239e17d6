/*
 * Groups shared SDK constants: three permission request codes, sixteen numbered SDK step ids and a
 * set of string keys. The request codes 20001 to 20003 lie far above the step ids 1 to 16, so no
 * value appears in both sets.
 */
package com.fenlevo.neosdk.base;

public final class Constants {
    public static final int REQUEST_CODE_READPHONESTATE_PERMISSION = 20001;
    public static final int REQUEST_CODE_ACCESSWIFISTATE_PERMISSION = 20002;
    public static final int REQUEST_CODE_WRITEEXTERNALSTORAGE_PERMISSION = 20003;
    /**
     * Step ids run from 1 to 16 with no gaps; giving a new entry the next value, 17, keeps every
     * id unique.
     */
    public static final int NEO_SDK_INIT = 1;
    public static final int NEO_SDK_LOGIN = 2;
    public static final int NEO_SDK_SIGN_IN = 3;
    public static final int NEO_SDK_SERVICE = 4;
    public static final int NEO_SDK_RECHARGE = 5;
    public static final int NEO_SDK_CANCEL_ORDER = 6;
    public static final int NEO_SDK_PYA = 7;
    public static final int NEO_SDK_POP_UP = 8;
    public static final int NEO_SDK_PERMISSION = 9;
    public static final int NEO_SDK_AUTH_NOTICE = 10;
    public static final int NEO_SDK_ACCESS_REQUEST = 11;
    public static final int NEO_SDK_ACCESS_REQUEST_DENIED = 12;
    public static final int NEO_SDK_NO_GOOGLE = 13;
    public static final int NEO_SDK_SUPPORT = 14;
    public static final int NEO_SDK_PRODUCTS = 15;
    public static final int NEO_SDK_TRANS = 16;


    /**
     * Plain string keys whose values are all distinct, so no key can shadow another.
     */
    public static final String USER_INFO = "user_info";
    public static final String HAS_LOGIN = "has_login";
    public static final String ACCOUNT_INFO = "account_info";
    public static final String PAY_CONSUME = "pay_consume";
    public static final String PAY_ACCOUNT = "pay_account";
    public static final String LAST_LOGIN_ACCOUNT = "last_login_account";

    public static final String NEO_PRE = "neo_pre_product";
    public static final String NEO_SCHEME = "fenlevo";
    public static final String PUSH_REPORT = "neo_push_report";

    public static final String SET_LANGUAGE = "set_language";
    public static final String INIT_UPDATE = "init_update";
    public static final String NEO_RENDERER = "neo_renderer";
    public static final String LOG_SAVE = "log_save";
    public static final String LOG_REPORT = "log_report";

    public static final String LOGIN_GUEST = "login_guest";


    public static final String CONNECT_SERVER = "connect_server";

}
