package com.draderex.kvcore.api;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * A virus and ad checker: opened with a certificate, fed with signature data, then asked to scan
 * packages; each scan answers a JSON text.
 */
public interface KVChecker {

	/**
	 * Comes first, with the certificate file; update and scan only follow it.
	 */
	void open(Context context, String fileName, int flags) throws KVException;

	void close();

	int update(String filename, String content) throws KVException;

	/**
	 * Each scan answers a JSON text.
	 */
	String scan(PackageInfo anInfo) throws KVException;
}
