// Stand-in for the Easemob (Hyphenate) IM SDK's chat manager: conversations are kept locally.
package com.hyphenate.chat;

public class EMChatManager {
    private boolean loaded;

    /** Loads the locally kept conversations into memory. */
    public void loadAllConversations() {
        loaded = true;
    }
}
