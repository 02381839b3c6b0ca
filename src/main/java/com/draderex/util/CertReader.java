package com.draderex.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the engine certificate that OpenCapacityClient.initFiles copies from the assets and
 * FetchService replaces: kvcore/cert.dat in the app's data folder.
 */
public final class CertReader {

	public static byte[] readCertificate(final Context context) throws IOException {
		final File file = new File(context.getFilesDir().getParent(), "kvcore/cert.dat");
		// A missing file throws FileNotFoundException, an IOException, to the caller.
		final InputStream is = new FileInputStream(file);
		try {
			final ByteArrayOutputStream os = new ByteArrayOutputStream();
			final byte[] buf = new byte[1024];
			int read;
			// read returns -1 at end of file; with a 1024-byte buffer it never returns 0.
			while ((read = is.read(buf)) > 0) {
				os.write(buf, 0, read);
			}
			return os.toByteArray();
		} finally {
			is.close();
		}
	}

}
