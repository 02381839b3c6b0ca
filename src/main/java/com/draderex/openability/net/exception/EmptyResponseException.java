package com.draderex.openability.net.exception;

/**
 * The constructor is protected, so only this package or subclasses create it; its message is
 * always null.
 */
public final class EmptyResponseException extends ResponseException {

	protected EmptyResponseException() {
		super(null);
	}

}
