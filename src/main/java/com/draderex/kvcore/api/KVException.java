package com.draderex.kvcore.api;

/**
 * Thrown by a checker that cannot open, load its signature data or scan.
 */
public class KVException extends Exception {

	/**
	 * The message is all the caller gets; no cause is kept.
	 */
	public KVException(String message) {
		super(message);
	}

}
