package com.draderex.openability.net.handler;

import org.apache.http.HttpResponse;

import com.draderex.openability.net.exception.EmptyResponseException;
import com.draderex.openability.net.model.HeaderHolder;

/**
 * Turns an HTTP response into a HeaderHolder subtype.
 */
public interface ResponseParser<T extends HeaderHolder> {

	T parse(final HttpResponse response) throws EmptyResponseException;
	
}
