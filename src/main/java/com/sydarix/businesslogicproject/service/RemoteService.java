/*
 * Contract for fetching an UpdateApplicationInfo for a phone number, declaring the network,
 * timeout and JSON exceptions an implementation may throw.
 */
package com.sydarix.businesslogicproject.service;

import com.sydarix.businesslogicproject.bean.UpdateApplicationInfo;
import com.sydarix.businesslogicproject.network.ConnectionLostException;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public interface RemoteService {
    UpdateApplicationInfo fetch(String phoneNumber) throws ConnectionLostException, SocketTimeoutException, SocketException, JSONException, Exception;
}
