// Stands in for the Easemob chat SDK (com.hyphenate.chat): the client's conversations, created on
// first use and kept until sign-out.
package com.hyphenate.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new ConcurrentHashMap<>();

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** Drops the conversation (and, with deleteMessages, its messages). */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    /** Loads the locally kept conversations into memory (they are kept in memory already). */
    public void loadAllConversations() {
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : conversations.values()) conversation.markAllMessagesAsRead();
    }
}
