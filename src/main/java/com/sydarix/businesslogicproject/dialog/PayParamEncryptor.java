package com.sydarix.businesslogicproject.dialog;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the pay page's parameters with DES under up to three keys in turn (an empty key is
 * skipped), and gives the result as upper-case hexadecimal.
 */
public final class PayParamEncryptor {

	public static String encrypt(String data, String firstKey, String secondKey, String thirdKey) {
		try {
			byte[] bytes = data.getBytes("UTF-8");
			for (String key : new String[] { firstKey, secondKey, thirdKey }) {
				if (key != null && key.length() > 0) {
					bytes = des(bytes, key);
				}
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02X", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** DES/ECB with PKCS5 padding; the key is the first 8 bytes of the text, padded with zeros. */
	private static byte[] des(byte[] data, String key) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] text = key.getBytes("UTF-8");
		System.arraycopy(text, 0, keyBytes, 0, Math.min(text.length, keyBytes.length));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
		return cipher.doFinal(data);
	}
}
