package com.draderex.openability.net.exception;

/**
 * Checked error for a response that could not be used; the message is the status line or another
 * text.
 */
public class ResponseException extends Exception {

	public ResponseException(String error) {
		super(error);
	}

}
