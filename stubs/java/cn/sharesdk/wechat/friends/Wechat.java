// Stands in for ShareSDK (Mob vendor repository only): third-party sign-in host service. No WeChat
// client exists here; the WeChat platform's name.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
