package com.jalnorio.teacher_rating_system.model;

/**
 * 登录用户信息. Stored as JSON in the "Cookies" preferences; psw and domianName are set by the
 * client after login, the rest comes from sys/login.
 */
public class UserInfo {
    private String uniqueId;
    private String userName;
    private String psw;
    private String realName;
    private String photoUrl;
    private String cloudAccountToken;  //头像下载用的令牌
    private String loginToken;         //每个请求的 loginToken 请求头
    private String domain;             //学校域名, 含 "."
    private String domianName;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getCloudAccountToken() {
        return cloudAccountToken;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomianName(String domianName) {
        this.domianName = domianName;
    }
}
