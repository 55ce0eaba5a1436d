/*
 * Holds a single title string with a getter and setter.
 */
package net.nordazo.publish.bean;

/**
 * A channel tab title.
 */
public class TitleTabBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
