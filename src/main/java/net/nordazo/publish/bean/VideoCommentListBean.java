/*
 * Holds one video comment row: photo, creator name, content and creation time, all strings.
 * VideoCommentListActivity parses a page's "items" array into a list of these. The nested
 * CommentEntityListBean has creatorName, parentName and content. No field in either class links
 * the two.
 */
package net.nordazo.publish.bean;

/**
 * A comment on a video; CommentEntityListBean is a reply (ChildCommentAdapter).
 */
public class VideoCommentListBean {
    private String photo;
    private String creatorName;
    private String content;
    /**
     * createTime stays as the server's text; nothing here parses or formats it.
     */
    private String createTime;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Static nested, so an instance exists without any enclosing VideoCommentListBean. parentName
     * sits beside creatorName, and nothing here fills or reads it.
     */
    public static class CommentEntityListBean {
        private String creatorName;
        private String parentName;
        private String content;

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
