package com.sydarix.common;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Host names of addresses: the domain (www.example.com.cn) and the top domain (example.com.cn).
 */
public final class UrlUtils {

	private static final List<String> SECOND_LEVEL = Arrays.asList("com", "net", "org", "gov", "edu", "ac", "co");

	private UrlUtils() {
	}

	/** The host of the address, "" when it has none. */
	public static String getDomain(String url) {
		if (url == null) {
			return "";
		}
		String text = url.trim();
		if (!text.contains("://")) {
			if (text.matches("[a-zA-Z][a-zA-Z0-9+.-]*:(?!\\d).*")) {
				// about:, javascript:, mailto: and the like name no host
				return "";
			}
			text = "http://" + text;
		}
		String host = Uri.parse(text).getHost();
		return host == null ? "" : host.toLowerCase(Locale.US);
	}

	/** The registered name of the host: its last two labels, or three under com.cn and the like. */
	public static String getTopDomain(String url) {
		String host = getDomain(url);
		// IPv4 addresses are returned whole.
		if (host.matches("[0-9.]+")) {
			return host;
		}
		String[] labels = host.split("\\.");
		int count = labels.length;
		if (count < 3) {
			return host;
		}
		int keep = labels[count - 1].length() == 2 && SECOND_LEVEL.contains(labels[count - 2]) ? 3 : 2;
		StringBuilder builder = new StringBuilder(labels[count - keep]);
		for (int i = count - keep + 1; i < count; i++) {
			builder.append('.').append(labels[i]);
		}
		return builder.toString();
	}
}
