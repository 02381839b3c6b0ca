package com.pelvania.c2u.exception;

/**
 * 协议组件的异常。
 * 
 */
public class ProtocolException extends Exception {
  /**
   * Used only as a log tag; the exception carries no state beyond what Exception provides.
   */
  private static final String TAG = ProtocolException.class.getSimpleName();
}
