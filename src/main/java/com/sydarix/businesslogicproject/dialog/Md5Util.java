/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hex digits, or null if
 * any exception is thrown.
 */
package com.sydarix.businesslogicproject.dialog;

import java.security.MessageDigest;

public final class Md5Util {

    /**
     * md5加密
     *
     * @param md5Src 待加密字符串
     * @return 返回大写16进制加密字符串
     */
    public static String md5Hex(String md5Src) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() with no charset uses the platform default, so non-ASCII input can hash
            // differently under another default.
            md.update(md5Src.getBytes());
            byte[] encryptData = md.digest();

            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < encryptData.length; i++) {
                int v = encryptData[i];
                // Digest bytes are signed: -1 becomes 255 and prints as "ff", while 10 is under 16
                // and gets a leading zero to give "0a", keeping two digits per byte.
                if (v < 0) {
                    v += 256;
                }

                if (v < 16) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(v));
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
