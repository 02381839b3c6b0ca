package com.draderex.openability.net.handler;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.draderex.openability.net.model.HeaderHolder;
import com.draderex.openability.net.util.FileUtil;

/**
 * Shared stream-reading helpers for parsers that download a body into memory or to a file.
 */
public abstract class AbstractDownloader<T extends HeaderHolder> implements ResponseParser<T> {

	protected Context context = null;
	
	private DownloadListener2 listener = null;
	
	private File file = null;
	
	/**
	 * 读取下载内容
	 */
	public final byte[] readBytes(
			final InputStream is, final long len) throws IOException {
		
		// Index 0 counts bytes read so far; index 1 holds the expected length, which may be -1.
		long[] flag = new long[] { 0, len };
		if (listener != null) {
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int read = 0;
		// Stops on the first read returning 0 or less; -1 marks end of stream.
		while ((read = is.read(buf)) > 0) {
			baos.write(buf, 0, read);
			flag[0] += read;
			if (listener != null) {
			}
		}
		byte[] result = baos.toByteArray();
		baos.close();
		return result;
	}
	
	/**
	 * 写入下载内容到文件
	 */
	public final void writeToFile(
			final InputStream is, final long len) throws IOException {
		
		// Data goes to a ".temp" file next to the target first, so a broken download does not
		// overwrite the old file. ensureFile returns null on failure, and opening the stream below
		// then throws.
		File temp = FileUtil.ensureFile(new File(file.toString()+".temp"));
		
		OutputStream os = new FileOutputStream(temp);
		long[] flag = new long[] { 0, len };
		if (listener != null) {
		}
		
		byte[] buf = new byte[1024];
		int read = 0;
		while ((read = is.read(buf)) > 0) {
			os.write(buf, 0, read);
			flag[0] += read;
			if (listener != null) {
			}
		}
		
		os.close();
		
		File output = file;
		if (temp.exists() && temp.isFile()) {
			// The target is replaced only if it is missing or is a regular file that could be
			// deleted; renameTo's result is not checked.
			if (!output.exists() || (output.isFile() && output.delete())) {
				temp.renameTo(output);
			}
		}
	}

	public final void setListener(final DownloadListener2 listener) {
		this.listener = listener;
	}

	public final void setContext(final Context context) {
		this.context = context;
	}
	
	public final void setFile(final File file) {
		this.file = file;
	}
	
}
