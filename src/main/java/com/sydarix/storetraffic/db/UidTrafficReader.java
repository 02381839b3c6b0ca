/*
 * Reads the per-uid TCP byte counters that the kernel exposes under /proc/uid_stat. Each uid has
 * its own directory there, holding one file for sent bytes and one for received bytes. A counter
 * that cannot be found or read counts as 0.
 */
package com.sydarix.storetraffic.db;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * 从系统底层获取到流量数据。
 * UidStat中保存着所有应用的流量统计信息，可根据应用的UID获取指定应用的流量
 * 
 */
public final class UidTrafficReader {

	public static long getTcpSendBytes(int uid) {
		return readUidCounter(uid, true);
	}

	public static long getTcpRecvBytes(int uid) {
		return readUidCounter(uid, false);
	}

	/**
	 * For example, uid 10023 with send set to false reads the first line of
	 * /proc/uid_stat/10023/tcp_rcv.
	 */
	private static Long readUidCounter(int uid, final boolean send) {
		Long traffic = 0L;
		String[] uidNames = new File("/proc/uid_stat/").list();
		// list() returns null when the directory is missing or cannot be read, and 0 is returned
		// in that case.
		if (uidNames == null) {
			return traffic;
		}
		List<String> uids = Arrays.asList(uidNames);
		// A uid that has no directory, such as one that has not used TCP, keeps the starting value
		// of 0.
		if (uids.contains(String.valueOf(uid))) {
			File uid_dir = new File("/proc/uid_stat/" + String.valueOf(uid));
			String fileName = send ? "tcp_snd" : "tcp_rcv";
			File uid_file = new File(uid_dir, fileName);
			String uid_traffic = "0";
			BufferedReader bufferedReader = null;
			try {
				bufferedReader = new BufferedReader(
						new FileReader(uid_file));
				uid_traffic = bufferedReader.readLine();
				// An empty file gives null from readLine, and this is treated as 0.
				if (uid_traffic == null) {
					uid_traffic = "0";
				}
			} catch (IOException e) {
			} finally {
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
					}
				}
			}
			// I/O errors leave the string as "0". A line that is not a plain decimal number makes
			// Long.valueOf throw, and nothing here catches it.
			traffic = Long.valueOf(uid_traffic);
		}
		return traffic;
	}
}
