/*
 * Stand-in for umeng socialize's com.umeng.socialize.bean.CustomPlatform (not served): a platform
 * entry of the share panel as a handler builds it, with the word shown and what a click on it does.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;

public class CustomPlatform {

    public String showWord;
    public OnSnsPlatformClickListener clickListener;

    /**
     * This stub drops keyword and icon, unlike umeng socialize, which keeps them for the panel
     * entry.
     */
    public CustomPlatform(String keyword, String showWord, int icon) {
        this.showWord = showWord;
    }
}
