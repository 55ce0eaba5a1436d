/*
 * Holds one service group, a title and a list of entries. Each entry has a thumbnail, a title and
 * a linkerapp string. It is plain data with getters and setters, grouped by nesting ListBean
 * inside FwBean.
 */
package net.nordazo.publish.bean;

import java.util.List;

/**
 * A service group: its title and its links.
 */
public class FwBean {
    private String title;
    /**
     * Null until set, as any unset Java reference field is; callers iterating it must allow for
     * that.
     */
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry in the group. linkerapp is kept as a plain string, and how it is used is up to the
     * caller.
     */
    public static class ListBean {
        private String thumb;
        private String title;
        private String linkerapp;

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

        public String getLinkerapp() {
            return linkerapp;
        }

        public void setLinkerapp(String linkerapp) {
            this.linkerapp = linkerapp;
        }
    }
}
