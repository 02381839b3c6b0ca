package com.sydarix.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Per-app network rules. Each rule the user sets is kept (file "firewall", key type_uid); on a
 * rooted phone the immediate ones become iptables rules in the chain "sydarix", through su, which
 * asks the user. Rule types: 0 Wi-Fi, 1 mobile, 2 Wi-Fi while locked, 3 mobile while locked.
 */
public final class FirewallUtil {

	private static final String CHAIN = "sydarix";
	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su" };
	private static final String[] MOBILE_INTERFACES = { "rmnet+", "ccmni+", "pdp+", "ppp+" };
	private static Boolean rooted;

	private FirewallUtil() {
	}

	/** Forgets the root check, so that the next one asks again. */
	public static synchronized void reset() {
		rooted = null;
	}

	/** Rebuilds the chain from the kept Wi-Fi and mobile rules; nothing without root. */
	public static void init(Context context) {
		if (!hasRootAccess()) {
			return;
		}
		List<String> commands = new ArrayList<String>();
		// -N fails when the chain already exists and -D fails when OUTPUT has no jump yet; the
		// shell goes on. Deleting before inserting leaves one jump however often init runs.
		commands.add("iptables -N " + CHAIN);
		commands.add("iptables -F " + CHAIN);
		commands.add("iptables -D OUTPUT -j " + CHAIN);
		commands.add("iptables -I OUTPUT -j " + CHAIN);
		for (Map.Entry<String, ?> rule : prefs(context).getAll().entrySet()) {
			String[] key = rule.getKey().split("_");
			// Only true values under keys of the form type_uid with type 0 or 1 become rules; the
			// locked types 2 and 3 are kept but not applied here.
			if (Boolean.TRUE.equals(rule.getValue()) && key.length == 2 && ("0".equals(key[0]) || "1".equals(key[0]))) {
				addRuleCommands(commands, key[1], Integer.parseInt(key[0]), "-A");
			}
		}
		runAsRoot(commands.toArray(new String[commands.size()]));
	}

	/** Whether su runs commands as root; checked once until reset. */
	public static synchronized boolean hasRootAccess() {
		if (rooted == null) {
			String output = runAsRoot("id");
			// No su, a failed id, or output without uid=0 counts as not rooted, and that answer
			// stays until reset.
			rooted = Boolean.valueOf(output != null && output.contains("uid=0"));
		}
		return rooted.booleanValue();
	}

	/** Keeps the rule; with applyNow and root it also takes effect at once. */
	public static void updateRule(Context context, String uid, int type, boolean forbid, boolean applyNow) {
		// commit writes synchronously, so the rule is kept even when root is missing.
		prefs(context).edit().putBoolean(type + "_" + uid, forbid).commit();
		if (applyNow && type < 2 && hasRootAccess()) {
			List<String> commands = new ArrayList<String>();
			// Deleting first keeps one uid from collecting duplicate REJECT rules; the delete only
			// fails when no such rule exists.
			addRuleCommands(commands, uid, type, "-D");
			if (forbid) {
				addRuleCommands(commands, uid, type, "-A");
			}
			runAsRoot(commands.toArray(new String[commands.size()]));
		}
	}

	public static boolean getWifiFirewallState(Context context, String uid) {
		return prefs(context).getBoolean("0_" + uid, false);
	}

	public static boolean getGprsFirewallState(Context context, String uid) {
		return prefs(context).getBoolean("1_" + uid, false);
	}

	public static boolean getWifiFirewallFlag(Context context, String uid) {
		return prefs(context).getBoolean("2_" + uid, false);
	}

	public static boolean getGprsFirewallFlag(Context context, String uid) {
		return prefs(context).getBoolean("3_" + uid, false);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("firewall", Context.MODE_PRIVATE);
	}

	private static void addRuleCommands(List<String> commands, String uid, int type, String action) {
		// Type 0 gives one wlan+ rule, any other type four mobile rules; a trailing + is the
		// iptables interface wildcard.
		String[] interfaces = type == 0 ? new String[] { "wlan+" } : MOBILE_INTERFACES;
		for (String name : interfaces) {
			commands.add("iptables " + action + " " + CHAIN + " -o " + name + " -m owner --uid-owner " + uid + " -j REJECT");
		}
	}

	/** Runs the commands in one su shell; its output, or null without su or when the last command fails. */
	static String runAsRoot(String... commands) {
		String su = null;
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				su = path;
				break;
			}
		}
		if (su == null) {
			return null;
		}
		Process process = null;
		try {
			// Merging stderr into the output lets one read drain both, so the shell cannot block
			// on a full error pipe.
			process = new ProcessBuilder(su).redirectErrorStream(true).start();
			OutputStream in = process.getOutputStream();
			for (String command : commands) {
				in.write((command + "\n").getBytes("UTF-8"));
			}
			// exit lets the shell end so the read loop below reaches end of stream; its status is
			// that of the last command.
			in.write("exit\n".getBytes("UTF-8"));
			in.close();
			StringBuilder output = new StringBuilder();
			InputStream out = process.getInputStream();
			byte[] buffer = new byte[1024];
			for (int n = out.read(buffer); n != -1; n = out.read(buffer)) {
				output.append(new String(buffer, 0, n, "UTF-8"));
			}
			return process.waitFor() == 0 ? output.toString() : null;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return null;
	}
}
