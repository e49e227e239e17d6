/*
 * RSA helpers using PKCS#1 padding. They parse Base64 PKCS#8 private keys and X.509 public keys,
 * decrypt Base64 ciphertext one block at a time, and encrypt strings in a single block. The key
 * and data decoding differs between methods: some use Base64Utils, while useRSA and
 * encryptByPrivateKey use android.util.Base64 with DEFAULT flags, whose output contains line
 * breaks. Error handling also differs: the decrypt methods and encryptByPrivateKey throw, while
 * encryptByPublic and useRSA return null.
 */
package com.taldalia.game.util;

import com.taldalia.game.utils.Base64Utils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /**
     * 公钥解密
     * @param data
     * @param publicKeyFromX509
     * @param charset
     * @return
     * @throws Exception
     */
    public static String decryptPublic(String data, String publicKeyFromX509, String charset) throws Exception {
        // Reads the ciphertext in blocks the size of the modulus, decrypts each block separately
        // and joins the plaintext. It then decodes the result with the given charset. The
        // ciphertext length should be a multiple of the modulus size.
        PublicKey publicKey = getPublicKeyFromX509(publicKeyFromX509);
        Cipher cipher = Cipher.getInstance(RSAAndroid.ECB_PKCS1_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        InputStream ins = new ByteArrayInputStream(Base64Utils.decode(data));
        ByteArrayOutputStream writer =  new  ByteArrayOutputStream();
        //将需要解密的内容按密钥长度拆开解密
        byte[] buf = new byte[(((RSAKey) publicKey).getModulus().bitLength() + 7) / 8];
        int bufl;
        while ((bufl = ins.read(buf)) != -1) {
            byte[] block = null;
            // A short final read is copied into an array of exact length, so that leftover bytes
            // from the previous block do not reach doFinal.
            if (buf.length == bufl) {
                block = buf;
            } else {
                block = new byte[bufl];
                for (int i = 0; i < bufl; i++) {
                    block[i] = buf[i];
                }
            }
            writer.write(cipher.doFinal(block));
        }
        return new String(writer.toByteArray(), charset);
    }

    /**
     * 私钥解密
     * @param data 待解密数据
     * @param privateKey 私钥
     * @param charset
     * @return
     * @throws Exception
     */
    public static String decrypt(String data, String privateKey, String charset) throws Exception {
        // Works like decryptPublic, but uses a PKCS#8 private key.
        PrivateKey priKey = getPrivateKey(privateKey);
        Cipher cipher = Cipher.getInstance(RSAAndroid.ECB_PKCS1_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        InputStream ins = new ByteArrayInputStream(Base64Utils.decode(data));
        ByteArrayOutputStream writer =  new  ByteArrayOutputStream();
        //将需要解密的内容按密钥长度拆开解密
        byte[] buf = new byte[(((RSAKey) priKey).getModulus().bitLength() + 7) / 8];
        int bufl;
        while ((bufl = ins.read(buf)) != -1) {
            byte[] block = null;
            if (buf.length == bufl) {
                block = buf;
            } else {
                block = new byte[bufl];
                for (int i = 0; i < bufl; i++) {
                    block[i] = buf[i];
                }
            }
            writer.write(cipher.doFinal(block));
        }
        return new String(writer.toByteArray(), charset);
    }

    /**
     * 字符串转私钥
     * @param key String
     * @return PrivateKey
     * @throws Exception
     */
    public static PrivateKey getPrivateKey(String key) throws Exception {
        // Expects Base64 of a DER PKCS#8 key. RSAAndroid.encryptByPrivateKey builds its key here.
        byte[] keyBytes;
        keyBytes = Base64Utils.decode(key);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        return privateKey;
    }

    /**
     * @param publicKey
     * @return 公钥
     * @throws NoSuchAlgorithmException
     */
    private static PublicKey getPublicKeyFromX509(String publicKey)
            throws NoSuchAlgorithmException, Exception {
        // Expects Base64 of a DER X.509 SubjectPublicKeyInfo.
        byte[] pubKey = Base64Utils.decode(publicKey);

        PublicKey publicKey1 = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pubKey));
        return publicKey1;
    }

    /**
     * 用公钥加密指定字符串
     * @param data 待加密数据
     * @param publicKeyFromX509 公钥
     * @return 加密字符串
     */
    public static String encryptByPublic(String data, String publicKeyFromX509){
        // A single doFinal call, so the UTF-8 data must fit one block: modulus bytes minus 11, for
        // example 117 bytes with a 1024-bit key. Longer input throws and null is returned.
        try {
            PublicKey publicKey = getPublicKeyFromX509(publicKeyFromX509);
            Cipher cipher = Cipher.getInstance(RSAAndroid.ECB_PKCS1_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptBytes = cipher.doFinal(data.getBytes("UTF-8"));
            return new String(Base64Utils.encode(encryptBytes));
        } catch(Exception e){
        }
        return null;
    }

    /**
     * 使用RSA 【非对称加密】
     * @param content     待加密的内容
     * @param privateKey    加密私钥
     * @return 密文
     */
    public static String useRSA(String content,String privateKey) {
        // Also a single-block encryption. content.getBytes uses the platform default charset. Any
        // failure returns null.
        try {
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey.getBytes(), Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(pkcs8EncodedKeySpec);
            Cipher cipher = Cipher.getInstance(RSAAndroid.ECB_PKCS1_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, priKey);
            return Base64.encodeToString(cipher.doFinal(content.getBytes()),Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Note the argument order (key, data), which is the reverse of RSAAndroid.encryptByPrivateKey.
     * The key factory comes from the "BC" provider, and failures are thrown rather than returned
     * as null.
     */
    public static String encryptByPrivateKey(String privateKey, String data) throws Exception {
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey.getBytes(), Base64.DEFAULT));
        KeyFactory keyf = KeyFactory.getInstance("RSA", "BC");
        PrivateKey priKey = keyf.generatePrivate(pkcs8EncodedKeySpec);
        Cipher cipher = Cipher.getInstance(RSAAndroid.ECB_PKCS1_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, priKey);
        return Base64.encodeToString(cipher.doFinal(data.getBytes()),Base64.DEFAULT);
    }
}
