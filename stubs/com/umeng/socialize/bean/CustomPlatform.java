/*
 * Stand-in for umeng socialize's com.umeng.socialize.bean.CustomPlatform (not served): a platform
 * entry of the share panel as a handler builds it, with the word shown and what a click on it does.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;

public class CustomPlatform {

    public final String keyword;
    public String showWord;
    public final int icon;
    public OnSnsPlatformClickListener clickListener;

    public CustomPlatform(String keyword, String showWord, int icon) {
        this.keyword = keyword;
        this.showWord = showWord;
        this.icon = icon;
    }
}
