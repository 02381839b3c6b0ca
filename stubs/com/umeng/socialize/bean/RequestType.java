/*
 * Stand-in for umeng socialize's com.umeng.socialize.bean.RequestType (the share SDK is not served;
 * the app also calls it as bean.e): the kind of share service asked for.
 */
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
