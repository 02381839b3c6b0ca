package com.sydarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;


import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

	private static final String KEY = "web_aes_code_key";

	@Test
	public void roundTripAndPlainJavaReadsIt() throws Exception {
		String text = "{\"phone\":\"13800000000\",\"名\":1}";
		String sealed = CryptoUtil.encrypt(KEY, text.getBytes("utf-8"));
		assertEquals(text, CryptoUtil.decrypt(KEY, sealed));
		// the same text sealed again looks different
		assertNotEquals(sealed, CryptoUtil.encrypt(KEY, text.getBytes("utf-8")));

		// what a server on a plain JVM does with it: the first 16 bytes are the IV
		byte[] in = Base64.getDecoder().decode(sealed);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("utf-8"), "AES"),
				new IvParameterSpec(Arrays.copyOf(in, 16)));
		assertEquals(text, new String(cipher.doFinal(in, 16, in.length - 16), "utf-8"));
	}

	@Test
	public void failuresGiveNull() throws Exception {
		assertNull(CryptoUtil.encrypt("short", "x".getBytes("utf-8")));
		assertNull(CryptoUtil.encrypt(null, "x".getBytes("utf-8")));
		// "x" sealed under KEY with a zero IV
		String sealed = "AAAAAAAAAAAAAAAAAAAAAKDLhx13clX+g5CUsGlUdP4=";
		assertEquals("x", CryptoUtil.decrypt(KEY, sealed));
		assertNull(CryptoUtil.decrypt("0123456789abcdef", sealed));
	}
}
