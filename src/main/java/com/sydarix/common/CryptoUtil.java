package com.sydarix.common;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding under the UTF-8 bytes of a 16-character key; the cipher text travels as
 * Base64 without line breaks. A failure (no key, wrong key length, bad text) gives null.
 */
public final class CryptoUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private CryptoUtil() {
	}

	public static String encrypt(String key, byte[] data) {
		try {
			// NO_WRAP keeps the cipher text on one line; decrypt decodes with DEFAULT, which also
			// accepts text with line breaks.
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String decrypt(String key, String data) {
		try {
			// A null key or data, or text that is not Base64 (IllegalArgumentException), fails
			// unchecked and also ends in null.
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT)), UTF8);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// AES accepts only 16, 24 or 32 key bytes. A 16-character ASCII key gives 16 bytes; other
		// lengths throw InvalidKeyException.
		cipher.init(mode, new SecretKeySpec(key.getBytes(UTF8), "AES"));
		return cipher;
	}
}
