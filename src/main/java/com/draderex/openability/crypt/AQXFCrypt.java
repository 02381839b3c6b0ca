package com.draderex.openability.crypt;

/**
 * Native crypt routine. The library path is read when the class is first loaded.
 */
public class AQXFCrypt {
    static {
        String jniLibPath = System.getProperty("jni.libpath");
        // When the jni.libpath property is set and non-empty, the library is loaded from that
        // directory instead of the default search path.
        if (jniLibPath != null && jniLibPath.length() > 0) {
            System.load(jniLibPath + "/libAQXFCrypt.so");
        } else {
            System.loadLibrary("AQXFCrypt");

        }
    }

    public static native byte[] crypt(byte[] data, int flag, Object xorPoint);
}
