package com.draderex.kvcore.impl;

import com.draderex.kvcore.api.Factory;
import com.draderex.kvcore.api.KVChecker;

/**
 * Creates the JNI checker. The engine library is loaded when the class is first used, from the
 * jni.libpath directory when that property is set.
 */
public class FactoryStatic implements Factory {
	static {
		String jniLibPath = System.getProperty("jni.libpath");
		// An empty property counts as unset, so the library is then looked up by name on the usual
		// library path.
		if (jniLibPath != null && jniLibPath.length() > 0) {
			// The property names a directory; the file name is appended to it.
			System.load(jniLibPath + "/libkvcore.so");
		} else {
			System.loadLibrary("kvcore");
		}
	}

	public KVChecker createKVChecker() {
		return new KVCheckerStatic();
	}

}
