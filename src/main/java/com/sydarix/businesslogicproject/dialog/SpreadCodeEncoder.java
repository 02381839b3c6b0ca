package com.sydarix.businesslogicproject.dialog;

import java.util.Locale;

/**
 * The user's spread (invitation) code: the phone number written in base 36, so the server can tell
 * whose code a friend enters.
 */
public final class SpreadCodeEncoder {

	public static String encode(String phone) {
		try {
			// For example, "100" gives "2S". Input that is not a long comes back unchanged.
			return Long.toString(Long.parseLong(phone.trim()), 36).toUpperCase(Locale.US);
		} catch (NumberFormatException e) {
			return phone;
		}
	}
}
