package com.draderex.openability.net.client;

import java.io.IOException;

import org.apache.http.client.methods.HttpRequestBase;

import com.draderex.openability.net.exception.EmptyResponseException;
import com.draderex.openability.net.exception.ResponseException;
import com.draderex.openability.net.handler.ResponseParser;
import com.draderex.openability.net.model.HeaderHolder;

/**
 * Sends one request and hands the response to a parser, returning what the parser builds.
 */
public interface HttpExecutor {

    /**
     * Non-success status codes and network failures are reported as exceptions, not as a null
     * result.
     */
    HeaderHolder execute(
            final HttpRequestBase request,
            final ResponseParser<? extends HeaderHolder> parser)
            throws EmptyResponseException, ResponseException, IOException;

}
