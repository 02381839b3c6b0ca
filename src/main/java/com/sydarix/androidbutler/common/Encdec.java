/*
 * Loads the native library "encdec" when the class loads and exposes its single native method,
 * which takes an object and two strings and returns a string.
 */
package com.sydarix.androidbutler.common;

public class Encdec {
    static {
        try {
            System.loadLibrary("encdec");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static native String getEncdec(Object obj, String str, String str2);
}
