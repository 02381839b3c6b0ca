package com.sydarix.businesslogicproject.dialog;

/**
 * Encrypts the pay page's parameters with DesEncryptor under up to three keys in turn (an empty
 * key is skipped).
 */
public final class PayParamEncryptor {

	public static String encrypt(String data, String firstKey, String secondKey, String thirdKey) {
		DesEncryptor encryptor = new DesEncryptor();
		// Order matters, because each key encrypts the previous output. If every key is skipped,
		// data comes back unchanged.
		for (String key : new String[] { firstKey, secondKey, thirdKey }) {
			if (key != null && key.length() > 0) {
				data = encryptor.encrypt(key, data);
			}
		}
		return data;
	}
}
