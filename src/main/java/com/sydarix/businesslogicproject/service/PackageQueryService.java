/*
 * Abstract service that returns the list of packages as SessionInfo objects. One ProductService
 * instance is shared through getInstance, which also refreshes the static ItemListLoader that
 * subclasses read.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.SessionInfo;
import com.sydarix.businesslogicproject.network.ConnectionLostException;
import com.sydarix.businesslogicproject.repository.ItemListLoader;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;

public abstract class PackageQueryService {
    protected Context context;
    protected static ItemListLoader
            packageStore;
    private static PackageQueryService
            instance;

    protected PackageQueryService(Context context) {
        this.context = context;
    }

    /**
     * Creates ProductService on the first call and keeps the first context. packageStore is
     * fetched again with the current context on every call.
     */
    public static PackageQueryService getInstance(Context context) {
        if (instance == null) {
            instance = new ProductService(context);
        }
        packageStore = ItemListLoader.getInstance(context);
        return instance;
    }

    /**
     * Implementations may fail with socket, timeout, JSON or ConnectionLostException errors, so
     * callers must handle all of them.
     */
    public abstract ArrayList<SessionInfo> getPackageList() throws SocketTimeoutException, SocketException, Exception, JSONException, ConnectionLostException;
}
