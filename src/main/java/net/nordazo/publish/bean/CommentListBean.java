/*
 * Holds a page of news comments shaped like the JSON it is read from. An outer object has one
 * content field. That field carries the page id, the total page count and the list of comment
 * rows. There are only fields with getters and setters, and no logic.
 */
package net.nordazo.publish.bean;

import java.util.List;

/**
 * A page of news comments: {content:{pageid, totalpage, rslist}}; addtime is a seconds timestamp string.
 */
public class CommentListBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private int pageid;
        /**
         * pageid and totalpage together tell a reader which page this is and how many pages exist.
         */
        private int totalpage;
        /**
         * Stays null if the response carries no rslist, as any unset Java reference field does.
         */
        private List<RslistBean> rslist;

        public int getPageid() {
            return pageid;
        }

        public void setPageid(int pageid) {
            this.pageid = pageid;
        }

        public int getTotalpage() {
            return totalpage;
        }

        public void setTotalpage(int totalpage) {
            this.totalpage = totalpage;
        }

        public List<RslistBean> getRslist() {
            return rslist;
        }

        public void setRslist(List<RslistBean> rslist) {
            this.rslist = rslist;
        }

        /**
         * One comment row: author avatar and alias, the comment text and its time, all kept as
         * strings with no parsing.
         */
        public static class RslistBean {
            private String avatar;
            private String alias;
            private String content;
            private String addtime;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }
        }
    }
}
