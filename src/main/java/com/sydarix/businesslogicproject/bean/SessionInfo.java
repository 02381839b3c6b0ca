/*
 * Serializable holder of one token string, with a getter but no setter.
 */
package com.sydarix.businesslogicproject.bean;

import java.io.Serializable;

public final class SessionInfo implements Serializable {

	private String token;

	public final String getToken() {
		return token;
	}

}
