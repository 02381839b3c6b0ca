/*
 * Callback that receives a single string result through onResult.
 */
package com.sydarix.businesslogicproject.browser.activity;

public abstract interface StringResultListener
{
	public abstract void onResult(String string);
}
