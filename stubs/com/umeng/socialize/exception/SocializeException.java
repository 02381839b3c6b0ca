/*
 * Stand-in for umeng socialize's com.umeng.socialize.exception.SocializeException (not served): the
 * error a failed sign-in or share reports.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
