/*
 * Carries one short video entry: ids, video address, text, author alias and avatar, plus a boolean
 * flag. It implements Serializable so whole instances can travel in a Bundle or Intent extra. It
 * holds only fields and accessors.
 */
package net.nordazo.publish.bean;

import java.io.Serializable;

/**
 * A short video of the UGC list; parse is the liked state of the signed-in member.
 */
public class SmallVideoBean implements Serializable {
    private String ugcId;
    private String videoUrl;
    private String textContent;
    private String alias;
    private String avatar;
    /**
     * A primitive boolean, so it reads false when never set; its accessors follow the
     * isParse/setParse naming.
     */
    private boolean parse;

    public String getUgcId() {
        return ugcId;
    }

    public void setUgcId(String ugcId) {
        this.ugcId = ugcId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isParse() {
        return parse;
    }

    public void setParse(boolean parse) {
        this.parse = parse;
    }
}
