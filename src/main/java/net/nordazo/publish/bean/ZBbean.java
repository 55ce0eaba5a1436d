/*
 * Carries one live-list item as mutable fields with a getter and setter for each, and performs no
 * checks or conversions, so any value set, null included, reads back unchanged. hits and
 * starttimes default to zero, and the strings default to null until their setters run.
 */
package net.nordazo.publish.bean;

/**
 * A live item; starttimes is in seconds, zbaddress the stream (empty for a recorded video).
 */
public class ZBbean {
    private String thumb;
    private String title;
    private int hits;
    private int starttimes;
    private String zbaddress;
    private String video;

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

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getStarttimes() {
        return starttimes;
    }

    public void setStarttimes(int starttimes) {
        this.starttimes = starttimes;
    }

    public String getZbaddress() {
        return zbaddress;
    }

    public void setZbaddress(String zbaddress) {
        this.zbaddress = zbaddress;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
