package com.sydarix.businesslogicproject.dialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP POST for the home's promotion calls.
 */
public final class NetworkUtil {

	private NetworkUtil() {
	}

	/** Posts body (UTF-8) to url and returns the reply's text; "" when the call fails. */
	public static String post(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// 10 seconds each to connect and to read.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			// The body is labelled as JSON, so callers pass JSON text.
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			// A null body throws inside the try and also ends in "".
			out.write(body.getBytes("UTF-8"));
			out.close();
			// An HTTP error status throws here, so it also returns "".
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				reply.write(buffer, 0, count);
			}
			in.close();
			// The reply is always decoded as UTF-8.
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (connection != null) {
				// Disconnects on success and failure alike.
				connection.disconnect();
			}
		}
	}
}
