/*
 * Carries one video entry as five strings: id, title, source, thumbnail and video address. It has
 * only getters and setters.
 */
package net.nordazo.publish.bean;

/**
 * A video of the CMS douyin list.
 */
public class DouYinBean {
    private String id;
    private String title;
    private String source;
    /**
     * The underscore is kept in the accessor names, getRm_thumb and setRm_thumb, so a name-based
     * mapper links them to an "rm_thumb" key.
     */
    private String rm_thumb;
    private String video;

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

    public String getRm_thumb() {
        return rm_thumb;
    }

    public void setRm_thumb(String rm_thumb) {
        this.rm_thumb = rm_thumb;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
