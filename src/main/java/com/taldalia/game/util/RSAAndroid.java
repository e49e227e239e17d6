/*
 * Holds the cipher transformation and charset that RSAUtils also uses, and encrypts a UTF-8 string
 * with a Base64 PKCS#8 private key. The input is split into chunks and the ciphertext is returned
 * as Base64 text.
 */
package com.taldalia.game.util;

import com.taldalia.game.utils.Base64Utils;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

public class RSAAndroid {

    /**
     * 117 is a 128-byte block minus the 11 bytes of PKCS#1 v1.5 padding, which matches a 1024-bit
     * key.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    public static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    /**
     * RSA加密填充方式
     */
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";

    /**
     * 128 bytes is one ciphertext block for a 1024-bit key.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * 私钥加密
     *
     * @param content
     * @param privateKey
     * @return
     */
    public static String encryptByPrivateKey(String content, String privateKey) {
        // Each chunk of at most 117 bytes is encrypted by its own doFinal call, and the blocks are
        // joined. Example: 300 bytes split into 117, 117 and 66 gives three 128-byte blocks with a
        // 1024-bit key, 384 bytes in all. Empty input skips the loop and encodes an empty array.
        // Any failure returns "".
        try {
            byte[] byteArray = content.getBytes(CHARSET_UTF8);
            Cipher cipher = Cipher.getInstance(RSAAndroid.ECB_PKCS1_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, RSAUtils.getPrivateKey(privateKey));
            int inputLen = byteArray.length;
            int offSet = 0;
            byte[] cache;
            int i = 0;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(byteArray, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(byteArray, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the block count, so it always lands on a 117-byte
                // boundary.
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();

            return Base64Utils.encode(encryptedData);
        } catch (Exception e) {
            return "";
        }
    }

}
