package com.sydarix.businesslogicproject.dialog;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DesEncryptor {
	Cipher cipher = null;
	String key = null;

	/*
	 * Converts byte[] into a hexadecimal String.
	 */
	private static String toHex(byte[] ba) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < ba.length; i++) {

			// Converting each byte into an integer so that the Java API can do
			// proper formatting
			String s = Integer.toString(ba[i] & 0xFF, 16);
			if (s.length() == 1) {
				// Formatting to always produce 2 Hex chars
				s = "0" + s;
			}
			buf.append(s);
		}
		return (buf.toString());
	}

	/**
	 * Returns the ciphertext as lowercase hex, two characters per byte, or null if any step
	 * throws.
	 */
	public String encrypt(String key, String text) {
		try {
			this.key = key;
			byte[] s = key.getBytes();
			// The key is cut or zero-padded to 8 bytes: a 5-byte key gets three zero bytes, and a
			// 10-byte key keeps its first 8.
			byte[] keyBytes = new byte[8];// 密钥必须为8个字节
			for (int i = 0; i < keyBytes.length; i++)
				if (i < s.length) {
					keyBytes[i] = s[i];
				}

			SecretKeySpec securekey = new SecretKeySpec(keyBytes, "DES");
			cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, securekey);

			// Both key and text use the platform default charset.
			byte[] encrypttedTextBytes = cipher.doFinal(text.getBytes());
			return toHex(encrypttedTextBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
