/*
 * Holds the member record as four strings: member id, alias, avatar and ftoken. In these files
 * UpdatePwdActivity and UserInfoActivity read it from the "user_info" preference entry, and
 * SettingActivity removes that entry.
 */
package net.nordazo.publish.bean;

/**
 * The signed-in member as stored under "user_info"; ftoken comes from member/app/info.
 */
public class VIPInfo {
    /**
     * UpdatePwdActivity sends this value as the "memberId" parameter of the password change
     * request.
     */
    private String memberId;
    private String alias;
    private String avatar;
    private String ftoken;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFtoken() {
        return ftoken;
    }

    public void setFtoken(String ftoken) {
        this.ftoken = ftoken;
    }
}
