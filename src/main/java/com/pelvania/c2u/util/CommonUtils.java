/*
 * Converts ints to and from four big-endian bytes, with readInt filling those bytes from a stream,
 * and builds masked forms of strings that keep only a few characters from each end.
 */
package com.pelvania.c2u.util;

import java.io.IOException;
import java.io.InputStream;

public final class CommonUtils {

	/**
	 * 从输入流中读取一个Integer
	 * 
	 * @param input
	 *            InputStream
	 * @return Int
	 * @throws IOException
	 */
	public static int readInt(InputStream input) throws IOException {
		byte[] bytes = new byte[4];
		// Reads until all 4 bytes are in; end of stream (-1) is rejected.
		int len = 0;
		while (len < 4) {
			// read may return fewer bytes than asked for, so the offset advances by n and only the
			// remaining count is requested on the next pass.
			int n = input.read(bytes, len, 4 - len);
			if (-1 == n)
				throw new IOException("CommonUtils::readInteger$trigger");
			len += n;
		}
		Logger.log("CommonUtils", "input.read len:" + len);

		// 0xff removes sign extension so each byte adds 0..255; bytes 00 00 01 02 give 258, and a
		// first byte of 0x80 or more yields a negative int.
		int mask = 0xff;
		int res = 0;

		if (null != bytes && 4 == bytes.length) {
			res += ((bytes[0] & mask) << 24);
			res += ((bytes[1] & mask) << 16);
			res += ((bytes[2] & mask) << 8);
			res += ((bytes[3] & mask) << 0);
		} else {
			throw new IllegalArgumentException(
					"The byte arrays length must be 4 !");
		}

		return res;
	}

	/**
	 * 将一个Int变成字节数组
	 * 
	 * @param value
	 *            要被转换的Int
	 * @return 被转换的byte数组
	 */
	public static byte[] toBytes(int value) {
		byte[] bytes = new byte[4];
		int mask = 0xff;
		// Inverse of readInt, most significant byte first: 258 becomes {0, 0, 1, 2}.
		bytes[0] = (byte) ((value >> 24) & mask);
		bytes[1] = (byte) ((value >> 16) & mask);
		bytes[2] = (byte) ((value >> 8) & mask);
		bytes[3] = (byte) (value & mask);
		return bytes;
	}

    /**
     * Keeps up to two characters from each end around "***": "abcdef" gives "ab***ef", "abc" gives
     * "ab***c", "ab" gives "a***b", "a" gives "a***", and an empty string stays empty.
     */
    public static String maskString(String string) {
        if (string == null) {
            return null;
        } else if (string.length() > 3) {
            return new StringBuilder().append(string.charAt(0)).append(string.charAt(1)).append("***")
                    .append(string.charAt(string.length() - 2)).append(string.charAt(string.length() - 1)).toString();
        } else if (string.length() > 2) {
            return new StringBuilder().append(string.charAt(0)).append(string.charAt(1)).append("***")
                    .append(string.charAt(string.length() - 1)).toString();
        } else if (string.length() > 1) {
            return new StringBuilder().append(string.charAt(0)).append("***")
                    .append(string.charAt(string.length() - 1)).toString();
        } else if (string.length() == 1) {
            return new StringBuilder().append(string).append("***").toString();
        } else {
            return "";
        }
    }
}
