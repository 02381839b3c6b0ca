/*
 * Wraps a KVChecker for scanning installed packages. open() prepares the checker and its library
 * files, scan() turns each package's raw result into a ServiceDataBundle, and close() releases the
 * checker. The closed flag starts true and is cleared only after open() completes, so calling
 * open() again first closes the previous session. scan() returns null on any failure.
 */
package com.sydarix.businesslogicproject.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.draderex.kvcore.api.Factory;
import com.draderex.kvcore.api.KVChecker;
import com.draderex.kvcore.api.KVException;
import com.draderex.kvcore.impl.FactoryStatic;
import com.draderex.openability.protocol.OpenCapacityClient;
import com.sydarix.businesslogicproject.bean.ServiceDataBundle;

public final class KvScanner {
	private Context context;
	private final Factory factory = new FactoryStatic();
	private final KVChecker checker = factory.createKVChecker();
	private boolean closed = true;

	public KvScanner(Context context) {
		this.context = context;
	}

	public final void close() {
		checker.close();
		closed = true;
	}

	public final void open(int scanType) throws KVException {
		// kvscan开启前如果没关闭先关闭
		if (!closed) {
			close();
		}

		//上传本地缓存文件
		OpenCapacityClient occ = new OpenCapacityClient(context);
		// Only scanType 1 and 2 upload cached clicks; any other value goes straight to opening the
		// checker.
		if(scanType == 1){
			occ.uploadClicks();
		}else if(scanType == 2){
			occ.retryUploadClicks();
		}

		checker.open(context, "20000003", scanType);
		// The parent of the files directory, e.g. /data/data/app/files gives /data/data/app, so
		// updates are read from /data/data/app/kvcore/kvlib.
		String dataDir = context.getFilesDir().getParent().toString();
		String libDir = "/kvcore/kvlib";
		String updatePath = dataDir + libDir;
		checker.update(updatePath, ".dat");

		closed = false;
	}

	public final ServiceDataBundle scan(PackageInfo info) {
		ServiceDataBundle msg = null;
		try {
			String result = checker.scan(info);
			msg = ScanResultParser.parseScanResult(result);
		} catch (Exception e) {
		}
		return msg;
	}
}
