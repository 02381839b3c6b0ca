package com.sydarix.businesslogicproject.app.activity;

/**
 * Asks for the state of the user's 139 mailbox. The mailbox service is outside the app and no
 * address for its state query is known here, so it reports a failed query (what 2).
 */
final class MailStatusRequestTask implements Runnable {
	final DialTrafficActivity activity;
	private final String phone;

	MailStatusRequestTask(DialTrafficActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void run() {
		activity.messageHandler.sendEmptyMessage(2);
	}
}
