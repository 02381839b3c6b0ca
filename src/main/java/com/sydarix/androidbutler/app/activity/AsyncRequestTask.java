package com.sydarix.androidbutler.app.activity;

/**
 * Requests the SMS random code for a phone off the UI thread.
 */
final class AsyncRequestTask implements Runnable {

	final AccountServiceImpl service;

	private final String phoneNum;

	AsyncRequestTask(AccountServiceImpl service, String phoneNum) {
		this.service = service;
		this.phoneNum = phoneNum;
	}

	@Override
	public final void run() {
		// Any failure is printed and dropped; the caller is never told.
		try {
			this.service.requestRandomCode(this.phoneNum, "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
