/*
 * Abstract service that looks up phone information by a string argument. One QueryService instance
 * is shared through getInstance, which also refreshes the static RemoteRequestHandler that
 * subclasses use.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.network.ConnectionLostException;
import com.sydarix.businesslogicproject.repository.RemoteRequestHandler;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public abstract class PhoneInfoQueryService {
    protected Context context;
    protected static RemoteRequestHandler
            phoneStore;
    private static PhoneInfoQueryService
            instance;

    protected PhoneInfoQueryService(Context context) {
        this.context = context;
    }

    /**
     * The instance is created once and keeps the first context; phoneStore is reassigned with the
     * current context on every call.
     */
    public static PhoneInfoQueryService getInstance(Context context) {
        if (instance == null) {
            instance = new QueryService(context);
        }
        phoneStore = RemoteRequestHandler.getInstance(context);
        return instance;
    }

    /**
     * Callers must handle connection-lost, socket, timeout and JSON failures.
     */
    public abstract String getPhoneInfo(String str) throws ConnectionLostException, SocketException, SocketTimeoutException, Exception, JSONException;

}
