/*
 * Carries one news item: id, title, source, dateline, thumbnail, video address and a list of
 * picture addresses. It implements Serializable, so it can be put into a Bundle or Intent extra.
 * NewsHDViewHolder hands whole instances to NewsDetailActivity.actionStar.
 */
package net.nordazo.publish.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One news item of the CMS lists; dateline is a seconds timestamp string.
 */
public class NewsBean implements Serializable {
    private String id;
    private String title;
    private String source;
    /**
     * dateline is kept as a string; converting it to a time is left to whoever displays it.
     */
    private String dateline;
    private String thumb;
    private String video;
    /**
     * When the bean is serialized, this list object must be serializable too; ArrayList is, while
     * some other List implementations are not.
     */
    private List<String> pictures;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }
}
