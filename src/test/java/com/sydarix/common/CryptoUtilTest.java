package com.sydarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

	private static final String KEY = "web_aes_code_key";

	@Test
	public void roundTripAndPlainJavaReadsIt() throws Exception {
		// The non-ASCII key makes the UTF-8 encoding count both ways.
		String text = "{\"phone\":\"13800000000\",\"名\":1}";
		String sealed = CryptoUtil.encrypt(KEY, text.getBytes("utf-8"));
		assertEquals(text, CryptoUtil.decrypt(KEY, sealed));

		// what a server on a plain JVM does with it
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("utf-8"), "AES"));
		assertEquals(text, new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), "utf-8"));
	}

	@Test
	public void failuresGiveNull() throws Exception {
		// A 5-byte key, a null key and a wrong key all give null instead of throwing.
		assertNull(CryptoUtil.encrypt("short", "x".getBytes("utf-8")));
		assertNull(CryptoUtil.encrypt(null, "x".getBytes("utf-8")));
		assertNull(CryptoUtil.decrypt("0123456789abcdef", CryptoUtil.encrypt(KEY, "x".getBytes("utf-8"))));
	}
}
