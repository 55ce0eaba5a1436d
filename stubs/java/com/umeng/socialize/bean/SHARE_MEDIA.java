// Stand-in for the Umeng share SDK's SHARE_MEDIA (not served by any registry): the platforms the
// app shares to, with the name the share chooser shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only these four platforms exist in this stub; the Umeng SDK's SHARE_MEDIA has more, such as
     * SINA.
     */
    QQ("QQ"), QZONE("QQ空间"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
