/*
 * Key names for the tracker switch map that OpenAdSdk.adEvent checks before sending an event.
 */
package com.fenlevo.neosdk.openadsdk;

public class AdConstants {
    public static final String FIREBASE = "firebase";
    public static final String FACEBOOK = "facebook";
    public static final String ADJUST = "adjust";
    public static final String APPSFLYER = "Appsflyer";
}
