/*
 * Pairs a tab title with a subscriber string. Both are set through the constructor and can be
 * replaced later through setters.
 */
package net.nordazo.publish.bean;

public class RmTabBean {

    private String tabTitle;
    private String subscriber;

    public RmTabBean(String tabTitle, String subscriber) {
        this.tabTitle = tabTitle;
        this.subscriber = subscriber;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }
}
