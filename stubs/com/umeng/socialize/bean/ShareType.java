/*
 * Stand-in for umeng socialize's com.umeng.socialize.bean.ShareType (not served): whether a share
 * comes from the shake gesture, which carries its own message, or from the panel.
 */
package com.umeng.socialize.bean;

public enum ShareType {
    SHAKE, NORMAL
}
