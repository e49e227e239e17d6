/*
 * Computes hex digests of strings: md5 and sha both go through one private routine that hashes the
 * UTF-8 bytes with MessageDigest and formats the digest as lowercase hex.
 */
package com.taldalia.game.utils.encryption;

import java.security.MessageDigest;

/**
 * @ClassName: MD5Utils
 * @Description:算法型通用工具类
 */
public class MD5Utils {

    public static String md5(String source) {
        return encrypt(source, "md5");
    }

    public static String sha(String source) {
        return encrypt(source, "sha");
    }

    // Hashes the UTF-8 bytes of str with the given algorithm (MD5 by default) and returns lowercase hex, or null
    private static String encrypt(String str, String algorithm) {
        // Null, empty or whitespace-only input yields null rather than a digest of nothing.
        if (str == null || str.trim().length() == 0) {
            return null;
        }
        if (algorithm == null || algorithm.trim().length() == 0) {
            algorithm = "MD5";
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.reset();
            md.update(str.getBytes("UTF-8"));
            return hex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; ++i) {
            // OR-ing with 0x100 forces three hex digits, so the substring keeps a zero-padded
            // pair: byte 0x0A becomes 10a, then 0a.
            sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100)
                    .substring(1, 3));
        }
        return sb.toString();
    }
}
