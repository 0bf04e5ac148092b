// Stand-in for EaseIMKit's chat user (com.hyphenate.easeui.domain.EaseUser): user name, nickname
// and avatar shown in the chat screens.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private String username;
    private String nickname;
    private String avatar;

    public EaseUser() {
    }

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
}
