/*
 * Wraps the standard RSA cipher with PKCS#1 padding, using Base64 text for keys, ciphertext and
 * encrypted output. Private keys are read as PKCS#8 and public keys as X.509 encoded keys. decrypt
 * and decryptPublic split ciphertext into 512-byte chunks and join the decrypted pieces. Key
 * parsing and decryption failures propagate unchecked through sneakyThrow, while encryptByPublic
 * returns null on any exception.
 */
package com.taldalia.game.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA
 */
public class RSAUtils {

    /**
     * The Base64-decoded ciphertext is decrypted in 512-byte chunks, one doFinal each, so each
     * chunk must be exactly one RSA block, which for 512 bytes means a 4096-bit key; a 1024-byte
     * input gives two calls.
     */
    public static String decrypt(String data, String key, String charset) {
        try {
            PrivateKey privateKey = getPrivateKey(key);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] dataBytes = Base64Utils.decode(data);
            InputStream ins = new ByteArrayInputStream(dataBytes);
            ByteArrayOutputStream outs = new ByteArrayOutputStream();
            int bufferSize = 512;
            byte[] buf = new byte[bufferSize];
            int bufl;
            while ((bufl = ins.read(buf)) != -1) {
                byte[] block;
                // A full read reuses buf directly; a short last read is copied into an exact-size
                // array, so 700 bytes are handled as 512, then 188.
                if (bufferSize == bufl) {
                    block = buf;
                } else {
                    block = new byte[bufl];
                    for (int i = 0; i < bufl; i++) {
                        block[i] = buf[i];
                    }
                }
                outs.write(cipher.doFinal(block));
            }
            // charset names the encoding of the joined plaintext; an unsupported name throws.
            return new String(outs.toByteArray(), charset);
        } catch (Throwable throwable) {
            // Rethrows the original exception unchanged; writing throw here tells the compiler the
            // method ends.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * key must be Base64 text of a PKCS#8-encoded RSA private key.
     */
    public static PrivateKey getPrivateKey(String key) {
        try {
            byte[] keyBytes = Base64Utils.decode(key);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePrivate(keySpec);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same chunked scheme as decrypt but with a public key, for data encrypted with the matching
     * private key.
     */
    public static String decryptPublic(String data, String key, String charset) {
        try {
            PublicKey publicKey = getPublicKeyFromX509(key);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] dataBytes = Base64Utils.decode(data);
            InputStream ins = new ByteArrayInputStream(dataBytes);
            ByteArrayOutputStream outs = new ByteArrayOutputStream();
            int bufferSize = 512;
            byte[] buf = new byte[bufferSize];
            int bufl;
            while ((bufl = ins.read(buf)) != -1) {
                byte[] block = null;
                if (bufferSize == bufl) {
                    block = buf;
                } else {
                    block = new byte[bufl];
                    for (int i = 0; i < bufl; i++) {
                        block[i] = buf[i];
                    }
                }
                outs.write(cipher.doFinal(block));
            }
            return new String(outs.toByteArray(), charset);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static PublicKey getPublicKeyFromX509(String RSA_PUBLIC) {
        try {
            byte[] keyBytes = Base64Utils.decode(RSA_PUBLIC);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Uses a single doFinal, so the UTF-8 bytes must fit in one block, which is the key size in
     * bytes minus 11 for PKCS#1 padding; any failure, including input that is too long, returns
     * null.
     */
    public static String encryptByPublic(String data, String publicKey) {
        try {
            PublicKey pubKey = getPublicKeyFromX509(publicKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] s = cipher.doFinal(data.getBytes("UTF-8"));
            return new String(Base64Utils.encode(s));
        } catch (Exception e) {
            return null;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
