/*
 * Stand-in for umeng socialize's com.umeng.socialize.bean.SHARE_MEDIA (the share SDK is not served;
 * the app also calls it as bean.f): the share platforms, in the order the share panel lists them,
 * each with the word the panel shows and the request code of its sign-in handler.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信", 5671),
    WEIXIN_CIRCLE("微信朋友圈", 5672),
    QZONE("QQ空间", 5657),
    TENCENT("腾讯微博", 5669),
    SINA("新浪微博", 5668),
    RENREN("人人网", 5673),
    DOUBAN("豆瓣", 5674),
    SMS("短信", 5670),
    EMAIL("邮件", 5675);

    private final String showWord;
    private final int reqCode;

    SHARE_MEDIA(String showWord, int reqCode) {
        this.showWord = showWord;
        this.reqCode = reqCode;
    }

    public String getShowWord() {
        return showWord;
    }

    public int getReqCode() {
        return reqCode;
    }
}
