// Stand-in for the Easemob (Hyphenate) IM SDK client (com.hyphenate.chat.EMClient). No chat server
// is reachable here: it keeps the session locally (initialised, signed-in user, connection state,
// the push token handed to it).
package com.hyphenate.chat;

import android.content.Context;
import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private Context context;
    private EMOptions options;
    private boolean debugMode;
    private String currentUser;
    private boolean connected;
    private String pushToken;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isConnected() {
        return connected;
    }

    /** True when a user has signed in and not signed out (the SDK then logs in again by itself). */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser == null ? "" : currentUser;
    }

    /** Signs in (the session is local); then reports success. */
    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        connected = true;
        if (callback != null) callback.onSuccess();
    }

    /** Signs in with a token instead of a password (the session is local); then reports success. */
    public void loginWithToken(String username, String token, EMCallBack callback) {
        login(username, token, callback);
    }

    /** Signs out: the user's conversations and joined groups go with it. */
    public int logout(boolean unbindToken) {
        currentUser = null;
        chatManager.getAllConversations().clear();
        groupManager.forget();
        connected = false;
        if (unbindToken) pushToken = null;
        return 0;
    }

    public void sendHMSPushTokenToServer(String token) {
        pushToken = token;
    }
}
