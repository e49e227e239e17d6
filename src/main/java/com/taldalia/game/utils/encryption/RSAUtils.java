/*
 * Produces a Base64 RSA signature of a string using a Base64-encoded PKCS#8 private key.
 */
package com.taldalia.game.utils.encryption;

import com.taldalia.game.utils.Base64Utils;
import com.taldalia.game.utils.log.LeLanLog;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 *  * @Description:RSA加密
 *  
 */
public class RSAUtils {
	/**
	 * 加密算法RSA
	 */
	public static final String KEY_ALGORITHM = "RSA";

	

	/**
	 * Decodes the key, signs the content's bytes in input_charset with the named Signature
	 * algorithm (for example SHA256withRSA), and returns the Base64 signature; any failure is
	 * printed, logged and returns null.
	 */
	public static String sign(String content, String privateKey, String input_charset,String signType) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64Utils.decode(privateKey));
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);

			java.security.Signature signature = java.security.Signature
					.getInstance(signType);

			signature.initSign(priKey);
			signature.update(content.getBytes(input_charset));

			byte[] signed = signature.sign();

			return Base64Utils.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
			LeLanLog.d("RSAUtil signException="+e);
		}
		return null;
	}
}
