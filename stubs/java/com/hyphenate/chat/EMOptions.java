// Stand-in for the Easemob (Hyphenate) IM SDK's client options (com.hyphenate.chat.EMOptions).
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    public boolean getAutoLogin() { return autoLogin; }
    public void setAutoLogin(boolean autoLogin) { this.autoLogin = autoLogin; }
}
