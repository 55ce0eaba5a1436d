/*
 * Holds the list of members attached to one item, each with an avatar and an alias. Both classes
 * implement Serializable so an instance can be passed whole in an extra.
 */
package net.nordazo.publish.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A UGC item with the members who liked it.
 */
public class UGCListBean implements Serializable {
    /**
     * Null until set; code reading it has to check before iterating.
     */
    private List<MemberListBean> memberList;

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberListBean> memberList) {
        this.memberList = memberList;
    }

    /**
     * The nested class is Serializable as well; otherwise serializing a non-empty memberList would
     * throw NotSerializableException.
     */
    public static class MemberListBean implements Serializable {
        private String avatar;
        private String alias;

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
    }
}
