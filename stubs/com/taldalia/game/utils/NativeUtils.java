/*
 * Stand-in for the SDK's native library (its .so is not part of this program). It decodes
 * nothing: hfuLfj hands back the configured value as it is. The signs are computed for real.
 */
package com.taldalia.game.utils;

import android.content.Context;

import java.security.MessageDigest;

public class NativeUtils {
    public static String hfuLfj(Context context, String value) {
        return value;
    }

    /** SHA-1 of the text, in hex. */
    public static String sha1Encrypt(Context context, String text) {
        return digest("SHA-1", text);
    }

    /** A request's sign: MD5 of the data followed by the key, in hex. */
    public static String getSign(Context context, String data, String key) {
        return digest("MD5", data + key);
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
