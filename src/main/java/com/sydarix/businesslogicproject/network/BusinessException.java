/*
 * Checked exception for business-level failures, built with or without a detail message.
 */
package com.sydarix.businesslogicproject.network;

public final class BusinessException extends Exception {
	public BusinessException() {
		
	}
	public BusinessException(String detailMessage){
		super(detailMessage);
	}
}
