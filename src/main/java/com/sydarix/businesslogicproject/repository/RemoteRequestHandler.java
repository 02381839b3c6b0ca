/*
 * Sends a JSON request string and returns the response as a string. getInstance creates one
 * ComplaintSubmitRequest on first call and reuses it. request declares JSON, socket, timeout and
 * lost-connection exceptions, so each caller has to handle failures of the network call.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

import com.sydarix.businesslogicproject.network.ConnectionLostException;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public abstract class RemoteRequestHandler {

	private static RemoteRequestHandler instance;
	protected Context context;
	
	protected RemoteRequestHandler(Context context) {
		this.context = context;
	}

	public static RemoteRequestHandler getInstance(Context context) {
		if (instance == null) {
			instance = new ComplaintSubmitRequest(context);
		}
		return instance;
	}

	public abstract String request(String json) throws JSONException, Exception,
			ConnectionLostException, SocketException, SocketTimeoutException;

}
