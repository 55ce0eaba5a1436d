/*
 * Holds one topic's thumbnail, title and news-list link as plain fields with a getter and setter
 * each, unchecked, so null and any string read back exactly as set.
 */
package net.nordazo.publish.bean;

/**
 * A topic; datalinks is the URL of its news list.
 */
public class ZTBean {
    private String thumb;
    private String title;
    private String datalinks;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatalinks() {
        return datalinks;
    }

    public void setDatalinks(String datalinks) {
        this.datalinks = datalinks;
    }
}
